/*
 * Swing dialog that edits an ActionXmlMapToVariables. Each constructor builds the widgets (init),
 * copies the action's values into them (updateDialog), packs the dialog and places it with
 * WindowAligner. The first constructor also records a label-to-value map and shows the dialog; the
 * second leaves it hidden. Ok copies the fields back into the action only when both a mapping file
 * and an XML variable are chosen, and then disposes the dialog; Cancel disposes it without writing
 * anything. The mapping button and the XML-string combo both draw on the variables of the process
 * definition tempDefID, which studio supplies.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.datamapper.DataMapper;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionXmlMapToVariablesDialog extends FriendlyDialog
{
	private JPanel panel;
	private JPanel mappingPanel;
	private JPanel buttonPanel;
	private JLabel mappingLabel;
	private JLabel xmlStringLabel;
	private JLabel descriptionLabel;
	private JLabel notesLabel;
	private JTextField mappingText;
	private JComboBox xmlStringCombo;
	private JTextField descriptionText;
	private JTextArea notesText;
	private JButton mappingButton;
	private JButton okButton;
	private JButton closeButton;
	private GridBagLayout gridBagLayout1;
	private GridBagLayout gridBagLayout2;
	/**
	 * Supplies the variable list and template details, looked up by tempDefID, for both the combo
	 * and the data mapper.
	 */
	private ProcessDrawing studio;
	private String tempDefID;
	/**
	 * The action being edited; updateData changes it in place, and only when validation passes.
	 */
	private ActionXmlMapToVariables variableToXmlMapper;
	
	public ActionXmlMapToVariablesDialog(Dialog dialog, String title ,ActionXmlMapToVariables argVariableToXmlMapper, 
									ProcessDrawing std, String defID) {
		super(dialog, title, true);
		tempDefID = defID;
		variableToXmlMapper = argVariableToXmlMapper;
		studio = std;
		init();
		// Must follow init, because it writes into the widgets that init creates.
		updateDialog();
		// Needs the label texts set in init, because they are used as the map keys; the values are
		// taken from the action before any edit.
		setFieldhash(getDialogFields());
		pack();		
			java.awt.Point p=WindowAligner.alignWindow(this);		
			setLocation(p);							
		    setVisible(true);
						
	}

/*
* Functionality Exclusively for Load Mode
*
*/
public ActionXmlMapToVariablesDialog(Dialog dialog, String title,
			ActionXmlMapToVariables argVariableToXmlMapper, ProcessDrawing std,
			String defID, String title1) {
		// Follows the same setup as the first constructor but skips setFieldhash and ends with the
		// dialog hidden.
		super(dialog, title, true);
		tempDefID = defID;
		variableToXmlMapper = argVariableToXmlMapper;
		studio = std;
		init();
		updateDialog();
		pack();
		java.awt.Point p = WindowAligner.alignWindow(this);		
		setLocation(p);							
		setVisible(false);
	}
	
	void init()
	{
		// The list of variable names is read once, when the dialog is built, so variables added
		// afterwards do not appear until a new dialog is made.
		xmlStringCombo = new JComboBox(getVariableList());
		mappingText = new JTextField(30);
		mappingLabel = new JLabel();
		xmlStringLabel = new JLabel();
		descriptionLabel = new JLabel();
		notesLabel = new JLabel();
		descriptionText = new JTextField(30);
		notesText = new JTextArea(5, 30);
		panel = new JPanel();
		mappingPanel = new JPanel();
		buttonPanel = new JPanel();
		mappingButton = new JButton();
		okButton = new JButton();
		closeButton = new JButton();
		gridBagLayout1 = new GridBagLayout();
		gridBagLayout2 = new GridBagLayout();
		
		mappingPanel.setLayout(gridBagLayout1);
		getContentPane().add(mappingPanel, BorderLayout.CENTER);
		mappingPanel.add(mappingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		mappingPanel.add(mappingText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
		mappingPanel.add(mappingButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		mappingPanel.add(xmlStringLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		mappingPanel.add(xmlStringCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
		mappingPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		mappingPanel.add(descriptionText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
		mappingPanel.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The notes area is wrapped in a scroll pane so that text longer than its 5 rows can
		// scroll.
		mappingPanel.add(new JScrollPane(notesText), new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));		
		mappingLabel.setText("Mapping File");
		xmlStringLabel.setText("XML String");
		notesLabel.setText("Notes");
		descriptionLabel.setText("Description");
		okButton.setText("   Ok   ");
		closeButton.setText("Cancel");
		mappingButton.setText("..");	
		okButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					okButton_actionPerformed();
				}
				});
		closeButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelButton_actionPerformed();
				}
				});
		mappingButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openMap();// Open the DataMapDialog
			}
		});
		buttonPanel.setLayout(gridBagLayout2);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Cancel sits in grid column 2 and Ok in column 0, so Ok appears to the left of Cancel.
		buttonPanel.add(closeButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
					
	}
	
	/**
	 * Returns 1 after writing the fields into the action, or 0 after showing an error; on 0 the
	 * action is left unchanged.
	 */
	int updateData()
	{
		// A mapping made only of spaces is rejected as well, because the text is trimmed before
		// the check.
		if(mappingText.getText().trim().equalsIgnoreCase("")){					
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Mappings has to be done .", "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		// An empty combo returns null from getSelectedItem, which is rejected here together with a
		// blank name.
		if(xmlStringCombo.getSelectedItem() == null || xmlStringCombo.getSelectedItem().toString().trim().equalsIgnoreCase("")){					
					JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please select the xml string .", "Error", JOptionPane.ERROR_MESSAGE);
					return 0;
		}
				
		// Stores the untrimmed text, even though the check above trims it.
		variableToXmlMapper.setMappingFile(mappingText.getText());
		variableToXmlMapper.setXmlString(xmlStringCombo.getSelectedItem().toString());		
		variableToXmlMapper.setNotes(notesText.getText());		
		variableToXmlMapper.setDescription(descriptionText.getText());
		// Rebuilds the action's display label so that it matches the values just written.
		variableToXmlMapper.setToString();
		return 1;
		
	}
	void updateDialog()
	{	
		// A null mapping file or notes value simply clears the field, because
		// JTextComponent.setText treats null as empty.
		mappingText.setText(variableToXmlMapper.getMappingFile());
		// The combo is not editable, so a stored name that is not among the definition's variables
		// leaves the current selection (the first variable) in place, and Ok would then save that
		// variable instead.
		xmlStringCombo.setSelectedItem(variableToXmlMapper.getXmlString());
		notesText.setText(variableToXmlMapper.getNotes());
		descriptionText.setText(variableToXmlMapper.getDescription());		
	}
	void okButton_actionPerformed()
	{
		// The dialog stays open when validation fails, so the user can correct the fields.
		int status = updateData();
		if(status == 1)
		{
			this.dispose();
		}
	}
	void cancelButton_actionPerformed()
	{
		this.dispose();
	}
	
	void openMap() {
		// Get the variable details
		
		Vector varList = studio.getVariableList(tempDefID);
		Hashtable templateDetails = studio.getTemplateDetails(tempDefID);		
		if (varList != null) {		
			String mappingFileName = mappingText.getText();		
			// Passes the current field text so that the mapper can start from the existing mapping
			// file.
			DataMapper dataMapper = new DataMapper(this, null, varList, templateDetails, mappingFileName, 1, 2, 4);
			// When the status is true the field takes the mapper's file; when it is false the
			// field is cleared, so Ok then refuses until a new mapping is made.
			if (dataMapper.getStatus()) {
				mappingText.setText(dataMapper.getMappingFile());
			} else if (dataMapper.getStatus() == false){
				mappingText.setText("");
			}
		}
		else {
			// Shown only when studio returns no variable list at all; an empty list still opens
			// the mapper.
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "This definition has no variables defined.", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * Builds the combo's items from the Variable names; a null list yields an empty combo, which
	 * updateData then rejects.
	 */
	private Vector getVariableList()
    {
		
		Vector var = studio.getVariableList(tempDefID);
       	// Create a Dummy vector
       	Vector temp = new Vector();
		   if(var != null){		   		  
			for(int i = 0; i<var.size();i++)
		   	{
			   // Each element is assumed to be a Variable; any other type would throw
			   // ClassCastException here.
			   Variable variable = (Variable)var.elementAt(i);
			   temp.addElement(variable.getName());
		   	}
      	 }
		 return temp;	 
    }
	// Maps each field label to its current value
	public HashMap getDialogFields()
	{
		HashMap hm = new HashMap(); 
		// The values come from the action object, not from the widgets, so the map reflects the
		// last stored state; because the keys are label texts, renaming a label changes its key.
		hm.put(this.getMappingLabel().getText(),this.variableToXmlMapper.getMappingFile());
		hm.put(this.getXmlStringLabel().getText(),this.variableToXmlMapper.getXmlString());
		hm.put(this.getDescriptionLabel().getText(),this.variableToXmlMapper.getDescription());
		hm.put(this.getNotesLabel().getText(),this.variableToXmlMapper.getNotes());
		 return hm;
	}
	/**
	 * Returns the descriptionLabel.
	 * @return JLabel
	 */
	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	/**
	 * Returns the mappingLabel.
	 * @return JLabel
	 */
	public JLabel getMappingLabel() {
		return mappingLabel;
	}

	/**
	 * Returns the notesLabel.
	 * @return JLabel
	 */
	public JLabel getNotesLabel() {
		return notesLabel;
	}

	/**
	 * Returns the xmlStringLabel.
	 * @return JLabel
	 */
	public JLabel getXmlStringLabel() {
		return xmlStringLabel;
	}

	/**
	 * Sets the descriptionLabel.
	 * @param descriptionLabel The descriptionLabel to set
	 */
	public void setDescriptionLabel(JLabel descriptionLabel) {
		// Replaces only the reference that getDialogFields reads; the label already placed in the
		// panel stays on screen.
		this.descriptionLabel = descriptionLabel;
	}

	/**
	 * Sets the mappingLabel.
	 * @param mappingLabel The mappingLabel to set
	 */
	public void setMappingLabel(JLabel mappingLabel) {
		this.mappingLabel = mappingLabel;
	}

	/**
	 * Sets the notesLabel.
	 * @param notesLabel The notesLabel to set
	 */
	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

	/**
	 * Sets the xmlStringLabel.
	 * @param xmlStringLabel The xmlStringLabel to set
	 */
	public void setXmlStringLabel(JLabel xmlStringLabel) {
		this.xmlStringLabel = xmlStringLabel;
	}

}
