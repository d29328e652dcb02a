/*
 * Modal Swing dialog for editing an ActionTimeStamp inside a process definition. The constructors
 * fetch the names of the definition's variables from ProcessDrawing for a non-editable combo box,
 * build the layout, then copy the action's current values into the fields through updateDialog. Ok
 * validates the input and writes the fields back into the action through updateData, closing only
 * on success; Cancel closes without touching the action. The six-argument constructor builds the
 * same dialog but keeps it hidden and instead passes a label-to-value map of the action's fields
 * to the inherited setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionTimeStampDialog extends FriendlyDialog
{
        JLabel dateLabel = new JLabel("Date Format");
        JLabel variableLabel = new JLabel("Variable Name");
	JLabel notesLabel = new JLabel("Notes");
	JLabel descriptionLabel = new JLabel("Description");

	JTextField dateText = new JTextField(30);

	JTextField descriptionText = new JTextField(30);
	JTextArea notesText = new JTextArea(5,30);
	/**
	 * Created in the constructors rather than here, because its items come from getVariableList,
	 * which needs studio and tempDefID.
	 */
	JComboBox variableCombo;

	JPanel textPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	GridBagLayout gridbagLayout1 = new GridBagLayout();
	GridBagLayout gridbagLayout2 = new GridBagLayout();
	GridBagLayout gridbagLayout3 = new GridBagLayout();

	JButton okButton = new JButton();
	JButton cancelButton = new JButton();


	ActionTimeStamp actionTimeStamp;

	ProcessDrawing studio;
	String tempDefID;
  Vector variableList;

	public ActionTimeStampDialog(Dialog dialog,
					    String title,
					    ActionTimeStamp argActionTimeStamp,
					    ProcessDrawing std,
					    String defID)
	{
		super(dialog, title, true);

		// studio and tempDefID must be assigned before getVariableList runs, and the combo must
		// exist before init adds it to the panel. updateDialog comes after init so it fills
		// components that are already laid out.
		this.studio = std;
		this.tempDefID = defID;
    variableList= getVariableList();
		actionTimeStamp = argActionTimeStamp;
    variableCombo = new JComboBox(variableList);
    variableCombo.setEditable(false);
		setLocation(200,200);
		init();
		updateDialog();
		pack();

		// For a modal dialog setVisible(true) blocks until Ok or Cancel disposes it, so this
		// constructor returns only after editing ends.
		setVisible(true);
	}

	public ActionTimeStampDialog(Dialog dialog,
					    String title,
					    ActionTimeStamp argActionTimeStamp,
					    ProcessDrawing std,
					    String defID, String appName)
	{
		super(dialog, title, true);

		this.studio = std;
		this.tempDefID = defID;
    variableList= getVariableList();
		actionTimeStamp = argActionTimeStamp;
    variableCombo = new JComboBox(variableList);
    variableCombo.setEditable(false);
		setLocation(200,200);
		init();
		updateDialog();
		// Called after updateDialog, though the map reads its values from the action object rather
		// than from the fields.
		this.setFieldhash(getDialogFields());
		pack();

		setVisible(false);
	}

	void init()
	{
		textPanel.setLayout(gridbagLayout1);
		buttonPanel.setLayout(gridbagLayout2);
		// Three separate GridBagLayouts are used. The text panel holds label-and-field rows 0 to
		// 3, the button panel holds Ok and Cancel side by side, and the content pane stacks the
		// two panels.
		getContentPane().setLayout(gridbagLayout3);

		// text panel
		getContentPane().add(textPanel,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.NONE,
						  new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(dateLabel,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.NONE,
						  new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(dateText,
			new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.BOTH,
						  new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(variableLabel,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.NONE,
						  new Insets(10, 10, 10, 10), 0, 0));
    textPanel.add(variableCombo,
			new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.BOTH,
						  new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(descriptionLabel,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.NONE,
						  new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(descriptionText,
			new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.BOTH,
						  new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(notesLabel,
			new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.NONE,
						  new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(notesText,
			new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.BOTH,
						  new Insets(10, 10, 10, 10), 0, 0));

		okButton.setText("   Ok   ");
		okButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					okButton_actionPerformed();
				}
			});

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					cancelButton_actionPerformed();
				}
			});

		getContentPane().add(buttonPanel,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.NONE,
						  new Insets(10, 10, 10, 10), 0, 0));
		buttonPanel.add(okButton,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.NONE,
						  new Insets(10, 10, 10, 10), 0, 0));
		buttonPanel.add(cancelButton,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						  GridBagConstraints.CENTER,
						  GridBagConstraints.NONE,
						  new Insets(10, 10, 10, 10), 0, 0));
	}

	void okButton_actionPerformed()
	{
		// updateData returns 1 when the action was updated and 0 otherwise. On 0 the dialog stays
		// open so the user can correct the input.
		int status = updateData();
		if(status == 1)
			this.dispose();
	}

	void cancelButton_actionPerformed()
	{
		this.dispose();
	}
  private Vector getVariableList()
  {
    // studio.getVariableList returns Variable objects, and only their names go into the combo. A
    // null result yields an empty list, which leaves the combo without entries.
    Vector var = studio.getVariableList(tempDefID);
    Vector temp = new Vector();
    if(var != null)
    {
      for(int i=0;i < var.size();i++)
      {
        Variable variable = (Variable)var.elementAt(i);
        temp.addElement(variable.getName());
      }
    }
    return temp;
  }

	int updateData()
	{
		if(actionTimeStamp==null)
		{
			return 0;
		}
		// The date format is the only required field, and text made only of spaces counts as
		// empty. The action is left unchanged when this check fails.
		if(dateText.getText().trim().equalsIgnoreCase(""))
		{
			JOptionPane.showMessageDialog
				(SwingUtilities.getRootPane(this),"Please enter the date format .","Error",JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		actionTimeStamp.setDateFormat(dateText.getText().trim());
    // The selected name is passed with the full name list through EBPACUtility.checkIfVariable.
    // updateDialog runs the stored value through removeVar before selecting it when the dialog is
    // reopened.
    actionTimeStamp.setVariableName(EBPACUtility.checkIfVariable((String)variableCombo.getSelectedItem(),variableList));
		// Notes and description are stored untrimmed, unlike the date format.
		actionTimeStamp.setNotes(notesText.getText());
                actionTimeStamp.setDescription(descriptionText.getText());
		// Refreshes the action's display text after its fields change.
		actionTimeStamp.setToString();
		return 1;
	}

	void updateDialog()
	{
		if(actionTimeStamp == null)
		{
			return;
		}

    // If the name is not one of the combo's items, the non-editable combo keeps its current
    // selection.
    variableCombo.setSelectedItem(EBPACUtility.removeVar(actionTimeStamp.getVariableName()));
		dateText.setText(actionTimeStamp.getDateFormat());
		notesText.setText(actionTimeStamp.getNotes());
		descriptionText.setText(actionTimeStamp.getDescription());

	}
	/**
	 * Keys are the label texts, such as "Date Format", and values come from the action object, so
	 * actionTimeStamp must be set before this is called.
	 */
	public HashMap getDialogFields()
	{
		HashMap hm = new HashMap();
		hm.put(this.getDateLabel().getText(), this.actionTimeStamp.getDateFormat());
		hm.put(this.getVariableLabel().getText(), this.actionTimeStamp.getVariableName());
		hm.put(this.getDescriptionLabel().getText(), this.actionTimeStamp.getDescription());
		hm.put(this.getNotesLabel().getText(), this.actionTimeStamp.getNotes());
		return hm;
	}

	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}
	public JLabel getDateLabel() {
		return dateLabel;
	}

	public void setDateLabel(JLabel dateLabel) {
		this.dateLabel = dateLabel;
	}

	public JLabel getVariableLabel() {
		return variableLabel;
	}

	public void setVariableLabel(JLabel variableLabel) {
		this.variableLabel = variableLabel;
	}

	public JLabel getNotesLabel() {
		return notesLabel;
	}

	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

}
