/*
 * Edits an ActionCCBtoXML action in a modal dialog. init lists the definition's variable names in
 * both the container-name and XML-string combo boxes, with each variable's type as a tooltip, and
 * updateDialog copies the action's values into the widgets. OK writes whatever is selected back
 * through updateData, even no selection, and always closes; Cancel closes without touching the
 * action. One constructor shows the dialog and blocks until it closes; the other builds it hidden
 * and registers a label-to-value map through setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.ComboBoxRenderer;
import com.talnevia.workbench.studio.util.FriendlyDialog;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ActionCCBtoXMLDialog extends FriendlyDialog
{

	/**
	 * The action shared with the caller; updateData changes it in place.
	 */
	ActionCCBtoXML                ccbToXML;

	JPanel                   panel1              = new JPanel();
	JLabel                   nameLabel            = new JLabel();
	JLabel                   ccbStringLabel        = new JLabel();
	JLabel                   descriptionLabel    = new JLabel();
	JLabel                   notesLabel          = new JLabel();
	JComboBox                nameCombo;
	JComboBox                ccbStringCombo;
	JTextField               descriptionText     = new JTextField(30);
	JTextArea                notesText           = new JTextArea(5,30);
	JPanel                   jPanel1             = new JPanel();
	JButton                  okButton            = new JButton();
	JButton                  cancelButton        = new JButton();
	GridBagLayout            gridBagLayout1      = new GridBagLayout();
	GridBagLayout            gridBagLayout2      = new GridBagLayout();
	ProcessDrawing           studio;             //ref to the "mother frame"
	String                   tempDefID;          // defID needed to get variables
	/**
	 * Variable types, index-parallel to the names in the combos, handed to the renderer for
	 * per-item tooltips.
	 */
	private String[]           toolTips;
	private ComboBoxRenderer   comboRenderer;

	/***
		Creates and shows the dialog.
		@param dialog Dialog
		@param title String
		@param ccbToXML ActionCCBtoXML
		@serial exclude
	**/
	public ActionCCBtoXMLDialog( Dialog dialog, String title, ActionCCBtoXML ccbToXML, ProcessDrawing std, String defID )
	{
		super( dialog, title, true );
		studio = std;
		tempDefID = defID;
		this.ccbToXML = ccbToXML;

		// init must create the combos before updateDialog selects values in them, and pack follows
		// so the size is computed from the filled widgets.
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		this.setLocation(p);
		// Because the dialog is modal, this call returns only after OnOK or OnCancel disposes it.
		setVisible( true );

	}

	/**
	 * Builds the dialog without showing it and fills its field map.
	 * */
	public ActionCCBtoXMLDialog( Dialog dialog, String title, ActionCCBtoXML ccbToXML, ProcessDrawing std, String defID, String title1 )
	{
		super( dialog, title, true );
		studio = std;
		tempDefID = defID;
		this.ccbToXML = ccbToXML;

		init();
		updateDialog();
		// The keys are the label texts set in init, so this must follow init; the values are read
		// from the action.
		setFieldhash(getDialogFields());
		pack();
		Point p = WindowAligner.alignWindow(this);
		this.setLocation(p);
		setVisible( false );
	}
	/***
		   Loads the dialog box.
	   @serial exclude
	***/
	void init()
	{
		// getVariableList returns null only when the studio has no list for tempDefID. Each call
		// re-queries the studio and rebuilds toolTips.
		if (getVariableList() != null)
		{
			nameCombo = new JComboBox(getVariableList());
			ccbStringCombo = new JComboBox(getVariableList());
			comboRenderer = new ComboBoxRenderer(toolTips);
		}
		else
		{
			nameCombo = new JComboBox();
			ccbStringCombo = new JComboBox();
			comboRenderer = new ComboBoxRenderer();
		}
		//  we add this renderer wich gives tooltips to the items in the combobox
		nameCombo.setRenderer(comboRenderer);
		ccbStringCombo.setRenderer(comboRenderer);

		panel1.setLayout( gridBagLayout1 );
		getContentPane().add( panel1, BorderLayout.CENTER );
		// Labels go in column 0 and fields in column 1, one row each for name, XML string,
		// description and notes.
		panel1.add(nameLabel,new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0 ) );
		panel1.add(ccbStringLabel,new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets( 0, 0, 10, 0), 0, 0 ) );
		panel1.add(descriptionLabel,new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets( 0, 0, 10, 0), 0, 0 ) );
		panel1.add(notesLabel,new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets( 0, 0, 10, 0), 0, 0 ) );

		panel1.add( nameCombo, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25), 0, 0 ) );
		panel1.add( ccbStringCombo, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25), 0, 0 ) );
		panel1.add( descriptionText, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25), 0, 0 ) );
		panel1.add(new JScrollPane(notesText), new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25), 0, 0 ) );

		nameLabel.setText("Container Name");
		ccbStringLabel.setText("XML String");
		descriptionLabel.setText("Description");
		notesLabel.setText("Notes");

		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OnOK();
			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OnCancel();
			}
		});
		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		// OK is placed at grid column 0, left of Cancel at column 2.
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));

		// Keeps the field column at least 150 pixels wide.
		setColumnMinWidth(gridBagLayout1,1,150);

	}
	//int c is the column whose minimum width is set
	public void setColumnMinWidth(GridBagLayout gbl, int c, int w)
	{
		// columnWidths sets minimum column widths. A null or too-short array is replaced by a
		// zeroed one of c+1 entries that keeps the old values, and zeros add no minimum. Example:
		// null, c=1, w=150 gives {0, 150}.
		int[] ws = gbl.columnWidths;
		if (ws == null)
			ws = new int[c + 1];
		else if (ws.length < c+1) {
			ws = new int[c + 1];
			System.arraycopy(gbl.columnWidths, 0, ws, 0, gbl.columnWidths.length);
		}

		ws[c] = w;

		gbl.columnWidths = ws;
	}
	/***
			Updates the information, passed back to the diagram.
		@serial exclude
	***/
	void updateData()
	{
		// No check is made here: a combo with no selection passes null to the setter.
		ccbToXML.setName((String) nameCombo.getSelectedItem());
		ccbToXML.setXMLString((String) ccbStringCombo.getSelectedItem());
		ccbToXML.setDescription(descriptionText.getText());
		ccbToXML.setNotes(notesText.getText());
		// Runs after the four setters so it sees the new values.
		ccbToXML.setToString();
	}

	/***
			  Updates the information in the dialog.
		@serial exclude
	***/
	void updateDialog()
	{
		// The combos are never made editable, so a stored value not among the listed variables
		// leaves the first item selected.
		nameCombo.setSelectedItem(ccbToXML.getName());
		ccbStringCombo.setSelectedItem(ccbToXML.getXMLString());
		descriptionText.setText(ccbToXML.getDescription());
		notesText.setText(ccbToXML.getNotes());
	}

	/***
		   Processes the "OK" button of this dialog box.
	   @serial exclude
	***/
	void OnOK()
	{
		// The dialog always closes after the values are written, whatever was selected.
		updateData();
		this.dispose();
	}
	/***
		Processes the "Cancel" button of this dialog box.
	   @serial exclude
	***/
	void OnCancel()
	{
		this.dispose();
	}

	/**
	* Gets the variables of the definition and returns their names,
	* keeping their types as tooltips.
	*/
	private Vector getVariableList()
	{
		// The lookup uses the definition id passed to the constructor.
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if(var != null)
		{
			// Example: variables A of type String and B of type int give the names {A, B} and the
			// toolTips {String, int}.
			toolTips = new String[var.size()];
			for(int i=0;i<var.size();i++)
			{
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
				toolTips[i] = variable.getType();
			}
		}
		else
		{
			// var is null here, so null is returned and toolTips keeps any earlier contents.
			temp = var;
		}
		return temp;
	}
	/**
	* Maps each label text to the current value of its field.
	*/
	public HashMap getDialogFields()
	{
		HashMap hm = new HashMap();
		// Example: the key "XML String" maps to the action's stored XML string, not to the current
		// combo selection.
		hm.put(getCcbStringLabel().getText(),ccbToXML.getXMLString());
		hm.put(getNameLabel().getText(), ccbToXML.getName());
		hm.put(getDescriptionLabel().getText(),ccbToXML.getDescription());
		hm.put(getNotesLabel().getText(), ccbToXML.getNotes());
		return hm;
	}
	
	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}
	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}
	public JLabel getCcbStringLabel() {
		return ccbStringLabel;
	}
	public void setCcbStringLabel(JLabel ccbStringLabel) {
		this.ccbStringLabel = ccbStringLabel;
	}
	public JLabel getNameLabel() {
		return nameLabel;
	}
	public void setNameLabel(JLabel nameLabel) {
		this.nameLabel = nameLabel;
	}

	public JLabel getNotesLabel() {
		return notesLabel;
	}

	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}
}
