/*
 * A modal Swing dialog that edits an ActionCharAt. It has three combo boxes for the variable,
 * position and return type, each filled from the variable names the ProcessDrawing returns for the
 * template definition ID. The constructor builds the layout, copies the action's current values
 * into the combos and then shows the dialog; because the dialog is modal, showing it blocks until
 * OK or Cancel disposes it. OK copies the selections back into the action and calls its
 * setToString, while Cancel discards them.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActionCharAtDialog extends FriendlyDialog {
	private JPanel labelPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel varLabel1 = new JLabel();
	private JLabel varLabel2 = new JLabel();
	private JLabel varLabel3 = new JLabel();
	private JComboBox variableCombo;
	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();
	private ActionCharAt myObject;
	private JComboBox positionCombo;
	private JComboBox returnTypeCombo;
	private String tempDefID;
	private ProcessDrawing studio;

	/**
	 * The constructor the action panels call by reflection; the title is always "CharAt Property".
	 */
	public ActionCharAtDialog(Dialog dialog, String title, ActionCharAt charAt, ProcessDrawing drawing, String defID) {
		this(dialog, charAt, drawing, defID);
	}

	public ActionCharAtDialog(Dialog dialog, ActionCharAt charAt, ProcessDrawing drawing, String defID) {
		super(dialog, "CharAt Property", true);
		// studio and tempDefID must be assigned before getVariableList runs for the combos below,
		// and myObject must be assigned before updateDialog.
		studio = drawing;
		tempDefID = defID;
		variableCombo = new JComboBox(getVariableList());
		positionCombo = new JComboBox(getVariableList());
		returnTypeCombo = new JComboBox(getVariableList());
		myObject = charAt;
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);

		this.setLocation(p);
		// Execution blocks here while the modal dialog is open, so the constructor returns only
		// after OK or Cancel.
		this.setVisible(true);
	}

	void init() {
		labelPanel.setLayout(gridBagLayout1);
		varLabel1.setText("Variable");
		varLabel3.setText("Return Type");
		cancelButton.setText("Cancel");
		okButton.setText("   Ok   ");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				OnCancel();
			}

		});
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				OnOK();
			}

		});
		varLabel2.setText("Position");
		getContentPane().add(labelPanel, BorderLayout.CENTER);
		// Labels go in column 0 and their combos in column 1, with one row each for variable,
		// position and return type.
		labelPanel.add(varLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		labelPanel.add(variableCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		labelPanel.add(varLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		labelPanel.add(positionCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		labelPanel.add(varLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		labelPanel.add(returnTypeCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);

	}

	/**
	 * On a non-editable combo, setSelectedItem leaves the selection unchanged when the value is
	 * not in the list. A stored name missing from the current variables therefore shows the list's
	 * first entry instead.
	 */
	public void updateDialog() {
		if (myObject == null)
			return;
		variableCombo.setSelectedItem(myObject.getVariable());
		positionCombo.setSelectedItem(myObject.getPosition());
		returnTypeCombo.setSelectedItem(myObject.getRetType());
	}

	public void updateData() {
		if (myObject == null)
			return;
		// getSelectedItem returns null when the variable list is empty, which leaves the field
		// null; ActionCharAt.storeXML then writes an empty variable or position element. The cast
		// requires the list to hold Strings.
		myObject.setVariable((String) variableCombo.getSelectedItem());
		myObject.setPosition((String) positionCombo.getSelectedItem());
		myObject.setRetType((String) returnTypeCombo.getSelectedItem());
		myObject.setToString();
	}

	public void OnOK() {
		updateData();
		this.dispose();
	}

	public void OnCancel() {
		this.dispose();
	}
	
	/**
	 * Falls back to a new empty Vector when the drawing returns null for this ID, so the combo
	 * constructors always get a non-null Vector.
	 */
	private Vector getVariableList(){
		Vector var = new Vector();
		Vector temp = studio.getVariableList(tempDefID);
		if(temp != null)
			var = temp;
		return var;
		
	}
}
