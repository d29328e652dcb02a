/*
 * Edits the send string, receive string, description and notes of an ActionSocketSendMessage in a
 * modal dialog. Its two combo boxes list the names of the variables that the ProcessDrawing holds
 * for one definition ID. Each constructor fills the lists, lays out the widgets, copies the
 * action's values in with updateDialog and packs the window. The first constructor then shows the
 * dialog; the second leaves it hidden and registers the label-to-value map from getDialogFields
 * instead. Ok checks that both strings are chosen, writes every field back through updateData and
 * closes, while Cancel closes without writing anything.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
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

public class ActionSocketSendMessageDialog extends FriendlyDialog {

	/**
	 * The action being edited; updateDialog reads from it and updateData writes to it, so it must
	 * be set before either runs.
	 */
	ActionSocketSendMessage actionSocketSendMessage;
	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JLabel sendStringLabel = new JLabel();
	JLabel receiveStringLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel notesLabel = new JLabel();

    JComboBox sendStringCombo;
	JComboBox receiveStringCombo;
	JTextField descriptionText = new JTextField(30);
	JTextArea notesText = new JTextArea(5, 30);
	JPanel jPanel1 = new JPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();

	ProcessDrawing studio;
	String tempDefID;
	String xmlLocation = "";
	/**
	 * Names of the definition's variables, built once per dialog; both combo boxes are created
	 * from this one Vector.
	 */
	Vector variableList;

	public ActionSocketSendMessageDialog(Dialog dialog, String title, ActionSocketSendMessage argActionSocketSendMessage, ProcessDrawing std, String defID) {
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;
		this.actionSocketSendMessage = argActionSocketSendMessage;
        // studio and tempDefID are assigned first because getVariableList reads both of them.
        this.variableList = getVariableList();
        this.sendStringCombo = new JComboBox(variableList);
		this.receiveStringCombo = new JComboBox(variableList);
		
		// init must come before updateDialog and pack, so the combos are in the layout and the
		// labels titled before values are loaded and the window is sized.
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
        setVisible(true);
	}
	
	public ActionSocketSendMessageDialog(Dialog dialog, String title, ActionSocketSendMessage argActionSocketSendMessage, ProcessDrawing std, String defID,String caption) {
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;
		this.actionSocketSendMessage = argActionSocketSendMessage;
        this.variableList = getVariableList();
        this.sendStringCombo = new JComboBox(variableList);
		this.receiveStringCombo = new JComboBox(variableList);
		
		init();
		updateDialog();
	    // Runs after init because the map keys are the label texts that init assigns.
	    setFieldhash(getDialogFields());
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
        setVisible(false);
	}
	
	/**
	 * Places four label/field rows in a two-column grid in the centre and the Ok and Cancel
	 * buttons in a panel at the bottom, then wires the buttons to OnOK and OnCancel.
	 */
	void init() {
		panel1.setLayout(gridBagLayout1);
		getContentPane().add(panel1, java.awt.BorderLayout.CENTER);
		panel1.add(sendStringLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		panel1.add(sendStringCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		panel1.add(receiveStringLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		panel1.add(receiveStringCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		panel1.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        panel1.add(descriptionText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        panel1.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        // Notes sit in a scroll pane so text longer than the five visible rows stays reachable.
        panel1.add(new JScrollPane(notesText), new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		sendStringLabel.setText("Send String");
		receiveStringLabel.setText("Receive String");
        descriptionLabel.setText("Description");
        notesLabel.setText("Notes");
        okButton.setText("   Ok   ");
        cancelButton.setText("Cancel");
        okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
		// Cancel spans grid columns 2 to 3 and Ok sits in column 0, so Ok appears on the left.
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
	}

	/**
	 * Copies the chosen combo items and the two text fields into the action; setToString is called
	 * last, after every setter has run.
	 */
	void updateData() {
		actionSocketSendMessage.setSendString((String) sendStringCombo.getSelectedItem());
		actionSocketSendMessage.setReceiveString((String) receiveStringCombo.getSelectedItem());
		actionSocketSendMessage.setNotes(notesText.getText());
		actionSocketSendMessage.setDescription(descriptionText.getText());
		actionSocketSendMessage.setToString();
	}

	/**
	 * The combos are not editable, so a stored string that is not among the current variable names
	 * leaves its combo on the default selection: the first name in the list, or nothing when the
	 * list is empty.
	 */
	void updateDialog() {
		sendStringCombo.setSelectedItem(actionSocketSendMessage.getSendString());
		receiveStringCombo.setSelectedItem(actionSocketSendMessage.getReceiveString());
        descriptionText.setText(actionSocketSendMessage.getDescription());
		notesText.setText(actionSocketSendMessage.getNotes());
	}

	/**
	 * Returns JOptionPane.OK_OPTION (0) and keeps the dialog open when either string is missing,
	 * or 1 after saving and disposing. Example: with no variables defined, both combos have no
	 * selection, so the first check fails and nothing is written.
	 */
	public int OnOK() {
		if (sendStringCombo.getSelectedItem() == null || sendStringCombo.getSelectedItem().toString().equalsIgnoreCase("")) {
			statusMessage("Error Message", "Enter a valid SendString", JOptionPane.OK_OPTION);
			return JOptionPane.OK_OPTION;
		}
		if (receiveStringCombo.getSelectedItem() == null || receiveStringCombo.getSelectedItem().toString().equalsIgnoreCase("")) {
			statusMessage("Error Message", "Enter a valid ReceiveString", JOptionPane.OK_OPTION);
			return JOptionPane.OK_OPTION;
		}

		updateData();
		dispose();
		return 1;
	}

	void OnCancel() {
		dispose();
	}
	
	/**
	 * Maps the definition's Variable objects to their names in order; a null list from the drawing
	 * yields an empty Vector, so the combos are built empty rather than failing.
	 */
	private Vector getVariableList() {
		Vector variables = studio.getVariableList(tempDefID);
		Vector temp = new Vector();

		if (variables != null) {
			for (int i = 0; i < variables.size(); i++) {
				Variable variable = (Variable) variables.elementAt(i);
				temp.addElement(variable.getName());
			}
		}

		return temp;
	}
	/**
	 * Keys each field by its label text and takes the values from the action, not the widgets, so
	 * the map shows stored data and ignores unsaved edits.
	 */
	public HashMap getDialogFields() {
		HashMap fields = new HashMap();
		fields.put(this.getReceiveStringLabel().getText(), actionSocketSendMessage.getReceiveString());
		fields.put(this.getSendStringLabel().getText(), actionSocketSendMessage.getSendString());
		fields.put(this.getDescriptionLabel().getText(), actionSocketSendMessage.getDescription());
		fields.put(this.getNotesLabel().getText(), actionSocketSendMessage.getNotes());
		return fields;
	}

	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}

	public JLabel getReceiveStringLabel() {
		return receiveStringLabel;
	}

	public void setReceiveStringLabel(JLabel receiveStringLabel) {
		this.receiveStringLabel = receiveStringLabel;
	}

	public JLabel getSendStringLabel() {
		return sendStringLabel;
	}

	public void setSendStringLabel(JLabel sendStringLabel) {
		this.sendStringLabel = sendStringLabel;
	}

	public JLabel getNotesLabel() {
		return notesLabel;
	}

	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}
	

}
