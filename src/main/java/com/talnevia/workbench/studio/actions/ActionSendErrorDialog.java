/*
 * Modal Swing dialog that edits an ActionSendError through an editable combo of process variable
 * names, a description field and a notes area. updateDialog copies the action's values into the
 * widgets. OnOK checks that an error code was entered, then updateData writes the widgets back and
 * the dialog is disposed. The variable names come from the ProcessDrawing for the given definition
 * id. The first constructor shows the dialog at once. The second keeps it hidden and records a
 * label-to-value map through setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.exception.NullFieldException;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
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

public class ActionSendErrorDialog extends FriendlyDialog {
	JPanel labelPanel = new JPanel();

	JPanel buttonPanel = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel errorLabel = new JLabel();

	JLabel descriptionLabel = new JLabel();

	JLabel notesLabel = new JLabel();

	JTextField descriptionText = new JTextField(30);

	JTextArea notesText = new JTextArea(5, 30);

	JButton cancelButton = new JButton();

	JButton okButton = new JButton();

	/**
	 * The action being edited; when null, updateDialog and updateData return without doing
	 * anything.
	 */
	ActionSendError myObject;

	JComboBox variableListCombo;

	String tempDefID;

	ProcessDrawing studio;

	/**
	 * Names of the definition's variables, passed with the entered text to
	 * EBPACUtility.checkIfVariable when the error code is saved.
	 */
	private Vector variableList;

	/**
	 * studio and tempDefID must be assigned before getVariableList runs because it reads both.
	 * Because the dialog is modal, setVisible(true) blocks until OnOK or OnCancel disposes it.
	 */
	public ActionSendErrorDialog(Dialog dialog, String title,
			ActionSendError obj, ProcessDrawing std, String defID) {
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;
		variableList = getVariableList();
		// The combo gets its own freshly built vector, separate from variableList but with the
		// same names at this point.
		variableListCombo = new JComboBox(getVariableList());
		myObject = obj;
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * Builds the same dialog without showing it and stores getDialogFields through setFieldhash;
	 * that call reads from obj, so obj must not be null here.
	 */
	public ActionSendErrorDialog(Dialog dialog, String title,
			ActionSendError obj, ProcessDrawing std, String defID, String title1) {
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;
		variableList = getVariableList();
		variableListCombo = new JComboBox(getVariableList());
		myObject = obj;
		init();
		updateDialog();
		setFieldhash(getDialogFields());
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}

	/**
	 * Rows 0, 2 and 3 are used, so the error code sits above the description and notes; the combo
	 * is editable so a code that is not in the variable list can be typed.
	 */
	void init() {
		labelPanel.setLayout(gridBagLayout1);
		errorLabel.setText("Error Code:");
		notesLabel.setText("Notes");
		descriptionLabel.setText("Description");
		variableListCombo.setEditable(true);
		cancelButton.setText("Cancel");
		okButton.setText("   Ok   ");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});
		labelPanel.add(errorLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 12, 0));
		labelPanel.add(variableListCombo, new GridBagConstraints(1, 0, 1, 1,
				1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		labelPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 12, 0));
		labelPanel.add(descriptionText, new GridBagConstraints(1, 2, 1, 1, 1.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		labelPanel
				.add(
						notesLabel,
						new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 12, 0));
		labelPanel.add(new JScrollPane(notesText), new GridBagConstraints(1, 3,
				1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(labelPanel, BorderLayout.CENTER);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
	}

	/**
	 * The stored error code is passed through EBPACUtility.removeVar before it is selected in the
	 * combo.
	 */
	public void updateDialog() {
		if (myObject == null)
			return;
		variableListCombo.setSelectedItem(EBPACUtility.removeVar(myObject
				.getErrorCode()));
		notesText.setText(myObject.getNotes());
		descriptionText.setText(myObject.getDescription());
	}

	/**
	 * Throws NullFieldException when the combo has no selection; otherwise the selection, checked
	 * against variableList, becomes the error code, and the display text is refreshed last.
	 */
	public void updateData() throws NullFieldException {
		if (myObject == null)
			return;
		String variable = (String) variableListCombo.getSelectedItem();
		if (null == variable) {
			throw new NullFieldException("Variable cannot be Null");
		}
		myObject.setErrorCode(EBPACUtility.checkIfVariable((String) variableListCombo
				.getSelectedItem(), variableList));
		myObject.setNotes(notesText.getText());
		myObject.setDescription(descriptionText.getText());
		myObject.setToString();
	}

	/**
	 * A missing or blank entry opens an error box and leaves the dialog open; a NullFieldException
	 * is reported through statusMessage and also keeps the dialog open.
	 */
	public void OnOK() {
		try {
			if (variableListCombo.getSelectedItem() != null && variableListCombo.getSelectedItem().toString().trim().length() != 0) {
				updateData();
				dispose();
			} else {
				JOptionPane.showMessageDialog(null, "Initialize a value",
						"Invalid Entry", JOptionPane.ERROR_MESSAGE);
			}
		} catch (NullFieldException ex) {
			statusMessage("Error", ex.getLocalizedMessage(),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	public void OnCancel() {
		dispose();
	}

	/**
	 * Converts the Variable objects for tempDefID into their names; a null list from the drawing
	 * yields an empty vector, leaving the combo with no entries.
	 */
	private Vector getVariableList() {
		Vector var = this.studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (var != null) {
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

	/**
	 * Keys are the current label texts ("Error Code:", "Description", "Notes") and values come
	 * from myObject, not from the widgets.
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();
		hm.put(getErrorLabel().getText(), myObject.getErrorCode());
		hm.put(getDescriptionLabel().getText(), myObject.getDescription());
		hm.put(getNotesLabel().getText(), myObject.getNotes());
		return hm;
	}

	/**
	 * @return Returns the errorLabel.
	 */
	public JLabel getErrorLabel() {
		return errorLabel;
	}

	/**
	 * @param errorLabel The errorLabel to set.
	 */
	public void setErrorLabel(JLabel errorLabel) {
		this.errorLabel = errorLabel;
	}

	/**
	 * @return Returns the descriptionLabel.
	 */
	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	/**
	 * @param descriptionLabel The descriptionLabel to set.
	 */
	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}

	/**
	 * @return Returns the notesLabel.
	 */
	public JLabel getNotesLabel() {
		return notesLabel;
	}

	/**
	 * @param notesLabel The notesLabel to set.
	 */
	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}
}
