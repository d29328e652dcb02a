/*
 * Edits an ActionCCBtoVariables action in a modal dialog. init lists the definition's variable
 * names in two combo boxes, with each variable's type as a tooltip, and updateDialog copies the
 * action's current values into the widgets. OK runs updateData, which writes the widgets back to
 * the action only when both combos have a non-blank selection. The action object is shared with
 * the caller, so accepted changes land in it directly, and Cancel closes without touching it. One
 * constructor shows the dialog at once; the other builds it hidden and records a label-to-value
 * map of the action's fields through setFieldhash.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionCCBtoVariablesDialog extends FriendlyDialog
{

	/**
	 * The action being edited: updateDialog reads from it and updateData writes into it.
	 */
	ActionCCBtoVariables              ccbToVariables;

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
	 * Variable types, index-parallel to the names getVariableList puts in the combos, handed to
	 * the renderer for per-item tooltips.
	 */
	private String[]           toolTips;
	private ComboBoxRenderer   comboRenderer;
    

	public ActionCCBtoVariablesDialog( Dialog dialog, String title, ActionCCBtoVariables argccbToVariables, ProcessDrawing std, String defID )
	{
        super( dialog, title, true );
        studio = std;
		tempDefID = defID;
        ccbToVariables = argccbToVariables;

        // init must create the combos before updateDialog selects values in them, and pack follows
        // both so the size is computed from the filled widgets.
        init();
        updateDialog();
        pack();

		Point p = WindowAligner.alignWindow(this);
		this.setLocation(p);

        // The dialog is modal, so this call blocks until OnOK or OnCancel disposes it.
        setVisible( true );
    }

	/**
	 * Builds the dialog without showing it and fills its field map.
	 * */
	public ActionCCBtoVariablesDialog( Dialog dialog, String title, ActionCCBtoVariables argccbToVariables, ProcessDrawing std, String defID, String title1 )
	{
		super( dialog, title, true );
		studio = std;
		tempDefID = defID;
		ccbToVariables = argccbToVariables;

		init();
		updateDialog();
		// The map's keys are the label texts set in init, so this has to run after init; its
		// values come from the action, not from the widgets.
		setFieldhash(getDialogFields());
		pack();

		Point p = WindowAligner.alignWindow(this);
		this.setLocation(p);
		 setVisible( false );
	}

	void init()
	{
		// getVariableList returns null only when the studio returns null for tempDefID. Each call
		// re-queries the studio and refills toolTips, so each combo gets its own Vector.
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
			// With no variable list both combos start empty and the renderer is built without a
			// tooltip array.
			comboRenderer = new ComboBoxRenderer();
		}
		//  we add this renderer wich gives tooltips to the items in the combobox
		nameCombo.setRenderer(comboRenderer);
		ccbStringCombo.setRenderer(comboRenderer);

		panel1.setLayout( gridBagLayout1 );
        getContentPane().add( panel1, BorderLayout.CENTER );
		// Labels go in column 0 and their fields in column 1, one row each in the order name, CCB
		// string, description, notes.
		panel1.add(nameLabel,new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets( 0, 0, 0, 0), 0, 0 ) );
		panel1.add(ccbStringLabel,new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets( 0, 0, 10, 0), 0, 0 ) );
		panel1.add(descriptionLabel,new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets( 0, 0, 10, 0), 0, 0 ) );
		panel1.add(notesLabel,new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST , GridBagConstraints.NONE, new Insets( 0, 0, 10, 0), 0, 0 ) );

		panel1.add( nameCombo, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25), 0, 0 ) );
		panel1.add( ccbStringCombo, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25), 0, 0 ) );
		panel1.add( descriptionText, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25), 0, 0 ) );
		panel1.add(new JScrollPane(notesText), new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER , GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 10, 25), 0, 0 ) );

		nameLabel.setText("Container Name");
		ccbStringLabel.setText("Cobol Copy Book String");
		notesLabel.setText("Notes");
		descriptionLabel.setText("Description");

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
		// OK sits at grid column 0 and Cancel at column 2, so OK appears on the left.
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));

		// Keeps the field column at least 150 pixels wide.
		setColumnMinWidth(gridBagLayout1,1,150);

	}//int c is the column whose minimum width is set
    public void setColumnMinWidth(GridBagLayout gbl, int c, int w)
    {
        // columnWidths sets minimum column widths. When it is null or too short, a zeroed array of
        // c+1 entries replaces it and keeps the old entries; a zero entry adds no minimum.
        // Example: null, c=1, w=150 gives {0, 150}.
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

	int updateData()
	{
		// The name is checked first, so when both combos are blank only the name error appears. A
		// selection that is null or only whitespace counts as blank.
		if (!(nameCombo.getSelectedItem()==null||nameCombo.getSelectedItem().toString().trim().equalsIgnoreCase("")))
		{
			if (!(ccbStringCombo.getSelectedItem()==null|| ccbStringCombo.getSelectedItem().toString().trim().equalsIgnoreCase("")))
			{
				ccbToVariables.setName((String) nameCombo.getSelectedItem());
				ccbToVariables.setCcbString((String) ccbStringCombo.getSelectedItem());
				ccbToVariables.setNotes(notesText.getText());
				ccbToVariables.setDescription(descriptionText.getText());
				// Runs after all four setters, so it sees the new values.
				ccbToVariables.setToString();
				// 1 tells OnOK to close the dialog; the 0 below keeps it open after the error
				// message.
				return 1;
			}
			else
			{
				JOptionPane.showMessageDialog(
						SwingUtilities.getRootPane(this),
						"Select the CCB String ." 
						, "Error"
						,JOptionPane.ERROR_MESSAGE);
			}
		}
		else
		{
			JOptionPane.showMessageDialog(
					SwingUtilities.getRootPane(this),
					"Select the CCB name ." 
					, "Error"
					,JOptionPane.ERROR_MESSAGE);
		}
		return 0;
	}

    void updateDialog()
	{
		// The combos are never made editable, so a stored value that is not among the listed
		// variables leaves the current selection in place, which is the first item.
		nameCombo.setSelectedItem(ccbToVariables.getName());
		ccbStringCombo.setSelectedItem(ccbToVariables.getCcbString());
		notesText.setText(ccbToVariables.getNotes());
		descriptionText.setText(ccbToVariables.getDescription());
    }

    void OnOK()
	{
		// The dialog closes only when updateData accepted the input; otherwise the user can
		// correct the selection.
		int status = updateData();
		if(status == 1)
        this.dispose();
	}

    void OnCancel()
	{
        this.dispose();
    }

	private Vector getVariableList()
	{
		// The lookup uses the definition id passed to the constructor.
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if(var != null)
		{
			// Example: variables A of type String and B of type int yield the names {A, B} and the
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
			// var is null here, so the method returns null and toolTips keeps whatever an earlier
			// call set.
			temp = var;
		}
		return temp;
	}

	/**
	 * Maps each label text to the current value of its field.
	 * */
	public HashMap getDialogFields()
	{
		HashMap hm = new HashMap();
		// Example: the key "Cobol Copy Book String" maps to the action's stored CCB string, even
		// if the combo currently shows something else.
		hm.put(getCcbStringLabel().getText(),ccbToVariables.getCcbString());
		hm.put(getNameLabel().getText(), ccbToVariables.getName());
		hm.put(getDescriptionLabel().getText(),ccbToVariables.getDescription());
		hm.put(getNotesLabel().getText(), ccbToVariables.getNotes());
		return hm;
	}
	
	public JLabel getNotesLabel() {
		return notesLabel;
	}
	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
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
}
