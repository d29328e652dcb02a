/*
 * Modal Swing dialog that edits an ActionSendJSP through an editable combo of variable names, a
 * description field and a notes area. updateDialog loads the action into the widgets. OnOK
 * requires a non-blank file name before updateData writes the values back and the dialog closes.
 * The first constructor shows the dialog. The second stays hidden and passes the label-to-value
 * map to setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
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

public class ActionSendJSPDialog extends FriendlyDialog {
	JPanel labelPanel = new JPanel();

	JPanel buttonPanel = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel varLabel1 = new JLabel();

	JLabel notesLabel = new JLabel();

	JLabel descriptionLabel = new JLabel();

	/**
	 * Built in the constructor on variableList itself, so the combo and the checkIfVariable lookup
	 * share one vector.
	 */
	JComboBox jspFileNameCombo;

	JTextField descriptionText = new JTextField(30);

	JTextArea notesText = new JTextArea(5, 30);

	JButton cancelButton = new JButton();

	JButton okButton = new JButton();

	ActionSendJSP myObject;

	String tempDefID;

	ProcessDrawing studio;

	/**
	 * Replaced in the constructor by the names returned from getVariableList.
	 */
	Vector variableList = new Vector();

	/**
	 * studio and tempDefID are set before getVariableList reads them. setVisible(true) on this
	 * modal dialog returns only after OnOK or OnCancel disposes it.
	 */
	public ActionSendJSPDialog(Dialog dialog, String title, ActionSendJSP obj,
	        ProcessDrawing std, String defID) {
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;
		variableList = getVariableList();
		jspFileNameCombo = new JComboBox(variableList);
		myObject = obj;
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * Same setup as the showing constructor, but getDialogFields is recorded through setFieldhash
	 * and the dialog stays hidden; obj must not be null because getDialogFields reads it.
	 */
	public ActionSendJSPDialog(Dialog dialog, String title, ActionSendJSP obj,
	        ProcessDrawing std, String defID, String title1) {
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;
		variableList = getVariableList();
		jspFileNameCombo = new JComboBox(variableList);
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
	 * Uses rows 0 to 2 with zero weights, and the text widgets use fill NONE, so they keep their
	 * preferred sizes when the dialog is resized.
	 */
	void init() {
		jspFileNameCombo.setEditable(true);
		labelPanel.setLayout(gridBagLayout1);
		varLabel1.setText("JSP File Name");
		notesLabel.setText("Notes");
		descriptionLabel.setText("Description");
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
		this.getContentPane().add(labelPanel, BorderLayout.CENTER);
		labelPanel.add(varLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
		        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,
		                10, 10, 10), 0, 0));
		labelPanel
		        .add(
		                jspFileNameCombo,
		                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
		                        GridBagConstraints.CENTER,
		                        GridBagConstraints.BOTH, new Insets(10,
		                                10, 10, 10), 0, 0));
		labelPanel.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1,
		        0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
		        new Insets(10, 10, 10, 10), 0, 0));
		labelPanel.add(descriptionText, new GridBagConstraints(1, 1, 1, 1, 0.0,
		        0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
		        new Insets(10, 10, 10, 10), 0, 0));
		labelPanel.add(notesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
		        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,
		                10, 10, 10), 0, 0));
		labelPanel.add(new JScrollPane(notesText), new GridBagConstraints(1, 2,
		        1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
		        new Insets(10, 10, 10, 10), 0, 0));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
	}

	/**
	 * A leading "$" is dropped before display, so "$page" shows as "page"; a null file name
	 * selects an empty string.
	 */
	public void updateDialog() {
		if (myObject == null)
			return;
		if (null != myObject.getJSPFileName()) {
			if (myObject.getJSPFileName().startsWith("$")) {
				jspFileNameCombo.setSelectedItem(myObject.getJSPFileName()
				        .substring(1));
			} else {
				jspFileNameCombo.setSelectedItem(myObject.getJSPFileName());
			}
		} else {
			jspFileNameCombo.setSelectedItem("");
		}
		notesText.setText(myObject.getNotes());
		descriptionText.setText(myObject.getDescription());
	}

	/**
	 * The combo text goes through EBPACUtility.checkIfVariable with variableList before it is
	 * stored as the file name, and the display text is refreshed last.
	 */
	public void updateData() {
		if (myObject == null)
			return;
		myObject.setJSPFileName(EBPACUtility.checkIfVariable((String) jspFileNameCombo
		        .getSelectedItem(), variableList));
		myObject.setNotes(notesText.getText());
		myObject.setDescription(descriptionText.getText());
		myObject.setToString();
	}

	/**
	 * A blank name, including one made only of spaces, is reported through statusMessage and the
	 * dialog stays open; otherwise the data is saved and the dialog closes.
	 */
	public void OnOK() {
		if (((String) jspFileNameCombo.getSelectedItem()).trim().length() == 0) {
			statusMessage("Error", "Enter a valid JSP FileName",
			        JOptionPane.ERROR_MESSAGE);
		} else {
			updateData();
			dispose();
		}
	}

	public void OnCancel() {
		dispose();
	}

	/**
	 * Maps each Variable for tempDefID to its name; a null list from the drawing gives an empty
	 * vector.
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
	 * Keys are the label texts "JSP File Name", "Description" and "Notes"; the values are read
	 * from myObject.
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();
		hm.put(getVarLabel1().getText(), myObject.getJSPFileName());
		hm.put(getDescriptionLabel().getText(), myObject.getDescription());
		hm.put(getNotesLabel().getText(), myObject.getNotes());
		return hm;
	}

	/**
	 * @return Returns the varLabel1.
	 */
	public JLabel getVarLabel1() {
		return varLabel1;
	}

	/**
	 * @param varLabel1 The varLabel1 to set.
	 */
	public void setVarLabel1(JLabel varLabel1) {
		this.varLabel1 = varLabel1;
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
}
