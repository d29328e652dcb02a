/*
 * Builds and shows a modal dialog that edits one ActionChangeTimeFormat. The constructor collects
 * variable names from the drawing for the given definition ID and lays out six labelled rows. It
 * then fills them from the action with updateDialog and shows the dialog. Because the dialog is
 * modal, setVisible blocks, so the constructor returns only after Ok or Cancel closes it. Ok runs
 * updateData, which copies every field back into the action, while Cancel leaves the action as it
 * was.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal editor for one ActionChangeTimeFormat: the variable read, its format, the format wanted
 * and the variable written. Variable names are stored with the "$" prefix the code generator
 * expects. Values are copied into the action only on Ok.
 */
public class ActionChangeTimeFormatDialog extends FriendlyDialog {
	private ActionChangeTimeFormat changeTimeFormat;
	/**
	 * Plain variable names taken from the drawing; both combos list them, and updateData passes
	 * the list to checkIfVariable.
	 */
	private Vector variableList = new Vector();
	private JPanel textPanel = new JPanel(new GridBagLayout());
	private JComboBox fromVariableCombo, toVariableCombo;
	private JTextField fromFormatText = new JTextField(20), toFormatText = new JTextField(20), descriptionText = new JTextField(20);
	private JTextArea notesText = new JTextArea(5, 20);

	/**
	 * The variable list is read before the combos are built, and the rows are added before init
	 * places textPanel. updateDialog comes after both, so the combos already hold their items when
	 * selections are set.
	 */
	public ActionChangeTimeFormatDialog(Dialog dialog, String title, ActionChangeTimeFormat argChangeTimeFormat, ProcessDrawing std, String defID) {
		super(dialog, title, true);
		changeTimeFormat = argChangeTimeFormat;
		Vector variables = std.getVariableList(defID);
		// A null list from the drawing leaves both combos empty.
		for (int i = 0; variables != null && i < variables.size(); i++) {
			variableList.addElement(((Variable) variables.elementAt(i)).getName());
		}
		fromVariableCombo = new JComboBox(variableList);
		toVariableCombo = new JComboBox(variableList);
		addRow("From Variable", fromVariableCombo, 0);
		addRow("From Format", fromFormatText, 1);
		addRow("To Format", toFormatText, 2);
		addRow("To Variable", toVariableCombo, 3);
		addRow("Description", descriptionText, 4);
		addRow("Notes", notesText, 5);
		init();
		updateDialog();
		pack();
		setLocation(WindowAligner.alignWindow(this));
		setVisible(true);
	}

	/**
	 * Puts the label in column 0 and the field across columns 1 and 2 of the given row, filling in
	 * both directions.
	 */
	private void addRow(String label, JComponent field, int row) {
		textPanel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 10), 0, 0));
		textPanel.add(field, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 10, 5, 5), 0, 0));
	}

	private void init() {
		JPanel buttonPanel = new JPanel();
		JButton okButton = new JButton("   Ok   ");
		JButton cancelButton = new JButton("Cancel");
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().add(textPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		getContentPane().add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The values are copied before dispose; the Cancel listener skips this step.
				updateData();
				dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	private void updateDialog() {
		// The stored name goes through removeVar so it can match the plain names in the combo. A
		// non-editable combo ignores a name that is not in its list and keeps its current
		// selection, so Ok would then write that selection.
		fromVariableCombo.setSelectedItem(EBPACUtility.removeVar(changeTimeFormat.getFromVariable()));
		toVariableCombo.setSelectedItem(EBPACUtility.removeVar(changeTimeFormat.getToVariable()));
		fromFormatText.setText(changeTimeFormat.getFromFormat());
		toFormatText.setText(changeTimeFormat.getToFormat());
		descriptionText.setText(changeTimeFormat.getDescription());
		notesText.setText(changeTimeFormat.getNotes());
	}

	/**
	 * An empty variable list leaves both variables unselected; they are then stored as "".
	 */
	private void updateData() {
		changeTimeFormat.setFromVariable(fromVariableCombo.getSelectedItem() == null ? "" : EBPACUtility.checkIfVariable((String) fromVariableCombo.getSelectedItem(), variableList));
		changeTimeFormat.setToVariable(toVariableCombo.getSelectedItem() == null ? "" : EBPACUtility.checkIfVariable((String) toVariableCombo.getSelectedItem(), variableList));
		changeTimeFormat.setFromFormat(fromFormatText.getText());
		changeTimeFormat.setToFormat(toFormatText.getText());
		changeTimeFormat.setDescription(descriptionText.getText());
		changeTimeFormat.setNotes(notesText.getText());
		// Runs last, so it sees all the new values.
		changeTimeFormat.setToString();
	}
}
