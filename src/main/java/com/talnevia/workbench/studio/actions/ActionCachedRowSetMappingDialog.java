/*
 * A modal Swing dialog lets the user pick a rowset variable and a record-number variable from the
 * process definition's variables, and edit the description and notes of an
 * ActionCachedRowSetMapping. Both constructors run init to build the widgets, then updateDialog to
 * copy the action's current values into them. The first constructor then shows the dialog and
 * blocks until it is disposed, while the second keeps it hidden and only registers the map from
 * getDialogFields with FriendlyDialog. Ok runs updateData, which checks both selections and writes
 * all four values back into the action before closing; Cancel closes without changing it.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.ComboBoxRenderer;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.TextArea;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ActionCachedRowSetMappingDialog extends FriendlyDialog
{	
    /**
     * The action being edited. updateDialog reads from it and updateData writes into it directly,
     * so Ok changes the caller's object with no separate save step.
     */
    ActionCachedRowSetMapping crsMapping;
	JPanel panel1 = new JPanel();
	JLabel nameLabel = new JLabel();
	JLabel cachedRowSetLabel = new JLabel();
	JLabel descriptionLabel = new JLabel();
	JLabel notesLabel = new JLabel();

	JComboBox nameCombo;
	JComboBox cachedRowSetCombo ;
	JTextField descriptionText = new JTextField();	
	TextArea notesText = new TextArea();

	JPanel jPanel1 = new JPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	
	/**
	 * Source of the variable list; getVariableList asks it for the variables of the definition
	 * named by tempDefID.
	 */
	ProcessDrawing studio;
	String tempDefID;
	/**
	 * Variable types that line up index for index with the combo items. They are filled as a side
	 * effect of getVariableList and stay null if the studio returns no list.
	 */
	private String[] toolTips ;
	private ComboBoxRenderer comboRenderer;
	
	public ActionCachedRowSetMappingDialog(Dialog dialog, String title,ActionCachedRowSetMapping crsMapping,ProcessDrawing std,String defID)
	{
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;
		this.crsMapping = crsMapping;
		init();
		updateDialog();
		pack();
		Point p=WindowAligner.alignWindow(this);
		setLocation(p);
		// Because the dialog is modal, this call does not return until OnOK or OnCancel disposes
		// the dialog.
		setVisible(true);
		
	}
	public ActionCachedRowSetMappingDialog(Dialog dialog, String title,ActionCachedRowSetMapping crsMapping,ProcessDrawing std,String defID,String title1)
	{
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;
		this.crsMapping = crsMapping;
		init();
		updateDialog();
		// Registers the map of label text to action value with FriendlyDialog; this variant never
		// becomes visible here.
		super.setFieldhash(getDialogFields());
		pack();
		Point p=WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}
	
	void init()
	{	
		// getVariableList runs twice, and the renderer is built only afterwards, so it gets the
		// toolTips from the second call. Both combos list the same names in the same order, so one
		// renderer serves both.
		nameCombo = new JComboBox(getVariableList());
		cachedRowSetCombo = new JComboBox(getVariableList());
		comboRenderer = new ComboBoxRenderer(toolTips);
		nameCombo.setRenderer(comboRenderer);
		cachedRowSetCombo.setRenderer(comboRenderer);
		descriptionText.setColumns(30);
		panel1.setLayout(gridBagLayout1);
		getContentPane().add(panel1, BorderLayout.CENTER);
		// The left column holds the labels and the right column holds the inputs, in rows 0 to 3
		// for rowset, record number, description and notes.
		panel1.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0
			, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(cachedRowSetLabel, new GridBagConstraints(0, 1, 1, 1, 0.0
			, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10,0 ), 0, 0));
		panel1.add(nameCombo, new GridBagConstraints(1, 0, 1, 1, 0.0
			, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,10,25), 0, 0));
		panel1.add(cachedRowSetCombo, new GridBagConstraints(1, 1, 1, 1, 0.0
			, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10,25), 0, 0));
		panel1.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0
			, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5,10,25), 0, 0));
		panel1.add(descriptionText, new GridBagConstraints(1, 2, 1, 1, 0.0
			, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));
		panel1.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0
			, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10,25), 0, 0));
		panel1.add(new JScrollPane(notesText), new GridBagConstraints(1, 3, 1, 1, 0.0
			, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5,10,25), 0, 0));
		
		nameLabel.setText("CachedRowSet");
		cachedRowSetLabel.setText("Record Number");
		descriptionLabel.setText("Description");
		notesLabel.setText("Notes");
		
		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		
		okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed (ActionEvent e) 
				{
					OnOK();
				}
			});
		cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed (ActionEvent e) 
				{
					OnCancel();
				}
			});
		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0
				, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0
				, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
		// Keeps the input column at least 150 pixels wide even when all variable names are short.
		setColumnMinWidth(gridBagLayout1, 1, 150);		
	}
	/**
	 * Makes sure GridBagLayout.columnWidths has a slot for column c, keeps any widths already set,
	 * and sets column c's minimum width to w. For example, with no widths set, c = 1 and w = 150
	 * give {0, 150}; with {80} already set, the result is {80, 150}.
	 */
	public void setColumnMinWidth(GridBagLayout gbl, int c, int w) {
	    int[] ws = gbl.columnWidths;
	    if (ws == null) {
	      ws = new int[c + 1];
	    } else if (ws.length < c + 1) {
	      ws = new int[c + 1];
	      // this is 0-initialized
	      System.arraycopy(gbl.columnWidths, 0, ws, 0, gbl.columnWidths.length);
	    }
	    ws[c] = w;
	    gbl.columnWidths = ws;
	  }
	
	void updateData()
	{
		// Both combos must hold a non-empty selection. On failure a message is shown and the
		// method returns with the dialog still open and the action unchanged.
		if(  (nameCombo.getSelectedItem()==null) ||("".equals(nameCombo.getSelectedItem())) )
		{
			statusMessage("Error","Please select the CacheRow name   .",JOptionPane.ERROR_MESSAGE);
			return;
		}
		else if((cachedRowSetCombo.getSelectedItem()==null)||("".equals(cachedRowSetCombo.getSelectedItem())))
		{
		    statusMessage("Error","Please select the record number .",JOptionPane.ERROR_MESSAGE);
			return;
		}
		else
		{
			// Stores the plain variable names from the combos; only on this path is the dialog
			// disposed.
			crsMapping.setName((String)nameCombo.getSelectedItem());
		    crsMapping.setrecordnumber((String)cachedRowSetCombo.getSelectedItem());
			crsMapping.setDescription(descriptionText.getText()); 
		    crsMapping.setNotes(notesText.getText());
			// Refreshes the action's display text after all four fields are set.
			crsMapping.setToString();
			dispose();
		}
	}
	void updateDialog()
	{		 

		// setSelectedItem on a non-editable JComboBox ignores a value that is not in its list. An
		// empty or unknown name therefore keeps the default selection, which is the first variable
		// when the list is not empty.
		nameCombo.setSelectedItem(crsMapping.getName());
		cachedRowSetCombo.setSelectedItem(crsMapping.getrecordnumber());
		descriptionText.setText(crsMapping.getDescription());
		notesText.setText(crsMapping.getNotes());	
	}
	void OnOK()
	{
		updateData();
	}
	
	void OnCancel()
	{
		dispose();
	}
	/**
	 * Asks the studio for the variables of tempDefID and returns their names in the same order. A
	 * null list gives an empty Vector and leaves toolTips as it was.
	 */
	private Vector getVariableList()
	{
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (var != null)
		{
			toolTips = new String[var.size()];
			for(int i=0;i<var.size();i++)
			{
				Variable variable =(Variable) var.elementAt(i);
				temp.addElement(variable.getName());
				toolTips[i]= variable.getType();
			}
		}
		return temp;
	}
	/**
	 * The keys are the label texts (CachedRowSet, Record Number, Description, Notes), so renaming
	 * a label in init changes the keys. The values come from the action, not from the widgets.
	 */
	public HashMap getDialogFields()
	{
		HashMap hm=new HashMap();
		
		hm.put(getNameLabel().getText(), crsMapping.getName());
		
		hm.put(getCachedRowSetLabel().getText(), crsMapping.getrecordnumber());
		hm.put(getDescriptionLabel().getText(), crsMapping.getDescription());
		hm.put(getNotesLabel().getText(), crsMapping.getNotes());
		
		return hm;
	}
	public JLabel getNameLabel()
	{
		return nameLabel;
	}
	public void setNameLabel(JLabel nameLabel)
	{
		this.nameLabel = nameLabel;
	}
	public JLabel getCachedRowSetLabel()
	{
		return cachedRowSetLabel;
	}
	public void setCachedRowSetLabel(JLabel cachedRowSetLabel)
	{
		this.cachedRowSetLabel = cachedRowSetLabel;
	}
	
	public JLabel getDescriptionLabel()
	{
		return descriptionLabel;
	}
	public void setDescriptionLabel(JLabel descriptionLabel)
	{
		this.descriptionLabel = descriptionLabel;
	}
	public JLabel getNotesLabel()
	{
		return notesLabel;
	}
}
