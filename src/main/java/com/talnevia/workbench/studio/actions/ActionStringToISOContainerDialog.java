/*
 * Edits an ActionStringToISOContainer in a modal dialog with three editable combo boxes, seeded
 * with the definition's variable names, for container name, CCB string and length. A header check
 * box shows or hides the length row. The constructors build the lists, lay out the widgets and
 * load the action with updateDialog; the first shows the dialog, and the second keeps it hidden
 * and registers its label-to-value map. Ok validates the entries in order, saves them through
 * updateData and closes, while Cancel closes without saving. Toggling the check box only changes
 * what is visible until Ok is pressed.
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ActionStringToISOContainerDialog extends FriendlyDialog {

	private String[] bos;
	private String[] channels;
	private String[] messageTypes;
	/**
	 * Text form of the check box state, "true" or "false", set by updateData just before it is
	 * stored as the header.
	 */
	private String checkBoxStr = "";

	JPanel textPanel = new JPanel();
	
	JLabel ISOContainerLabel = new JLabel();
	
	JLabel CCBStringLabel = new JLabel();
	
	JLabel headerLabel = new JLabel();
	private JCheckBox HeaderCheckBox = new JCheckBox();
	
	JLabel lengthLabel = new JLabel();

	
	JComboBox ISOContainerCombo;
	JComboBox CCBStringCombo;
	
	ButtonGroup btgGroup;
	JComboBox lengthCombo;
	

	JPanel buttonPanel = new JPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();

	/**
	 * The action being edited; updateDialog returns early when it is null.
	 */
	ActionStringToISOContainer actionPublishMessage;
	ProcessDrawing studio;
	String tempDefID;
	Vector variableList;

	public ActionStringToISOContainerDialog(Dialog dialog, String title, ActionStringToISOContainer argActionPublishMessage, ProcessDrawing std, String defID) {
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;
		// studio and tempDefID are set first because getVariableList reads them.
		this.variableList = getVariableList();
		this.ISOContainerCombo = new JComboBox(variableList);
		// Editable combos accept typed text that is not in the list, so a literal can be entered
		// as well as a listed variable name.
		this.ISOContainerCombo.setEditable(true);
		this.CCBStringCombo = new JComboBox(variableList);
		this.CCBStringCombo.setEditable(true);
		this.lengthCombo = new JComboBox(variableList);
		this.lengthCombo.setEditable(true);
		// The action is assigned before updateDialog, which loads from it.
		actionPublishMessage = argActionPublishMessage;

		// The window is placed at a fixed screen position rather than aligned to its parent.
		setLocation(200, 200);
		init();
		updateDialog();
		pack();
		setVisible(true);
	}

	public ActionStringToISOContainerDialog(Dialog dialog, String title, ActionStringToISOContainer argActionPublishMessage, ProcessDrawing std, String defID, String caption) {
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;
		this.variableList = getVariableList();
		this.ISOContainerCombo = new JComboBox(variableList);
		this.ISOContainerCombo.setEditable(true);
		this.CCBStringCombo = new JComboBox(variableList);
		this.CCBStringCombo.setEditable(true);
		this.lengthCombo = new JComboBox(variableList);
		this.lengthCombo.setEditable(true);
		actionPublishMessage = argActionPublishMessage;

		setLocation(200, 200);
		init();
		updateDialog();
		// Runs after init, so the map keys are the label titles that init sets.
		setFieldhash(getDialogFields());
		pack();
		setVisible(false);

	}
	
	/**
	 * Builds the form on a GridBag content pane, with the field panel in row 0 and the button
	 * panel in row 2. In the field panel, the header and length rows (rows 3 and 4) sit beneath
	 * container name and CCB string. Also wires Ok, Cancel and the check box to their handlers.
	 */
	void init() {
		textPanel.setLayout(gridBagLayout1);
		ISOContainerLabel.setText("ISOContainer Name");
		CCBStringLabel.setText("CCB String");
		headerLabel.setText("Header");
		lengthLabel.setText("Length");
		btgGroup = new ButtonGroup();
		getContentPane().setLayout(gridBagLayout4);
		getContentPane().add(textPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(ISOContainerLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(ISOContainerCombo, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(CCBStringLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(CCBStringCombo, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(headerLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(HeaderCheckBox, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(lengthLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(lengthCombo, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		
		buttonPanel.setLayout(gridBagLayout2);
		okButton.setText("   Ok   ");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});
		
		// Each click re-reads the box state, so the length row follows the box immediately.
		HeaderCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				checkBoxSelected();
			}
		});
		
		getContentPane().add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
	}
	
	// The length field is only shown while the header check box is selected.
	private void checkBoxSelected() {

		if (this.HeaderCheckBox.isSelected()) {
			lengthLabel.setVisible(true);
			lengthCombo.setVisible(true);

		} else {
			lengthLabel.setVisible(false);
			lengthCombo.setVisible(false);
		}
	}

	/**
	 * The header is stored as the text "true" or "false". Values go through
	 * EBPACUtility.checkIfVariable, and updateDialog applies removeVar when loading the same
	 * fields. With the box cleared, the stored length is left as it was.
	 */
	void updateData() {
		if (this.HeaderCheckBox.isSelected()) {
			checkBoxStr = "true";
			// Example: with the box checked and 12 typed as the length, the action ends with
			// header "true" and its length set to checkIfVariable applied to "12".
			this.actionPublishMessage.setContainerName(EBPACUtility.checkIfVariable((String) this.ISOContainerCombo.getSelectedItem(), variableList));
			this.actionPublishMessage.setCCBString(EBPACUtility.checkIfVariable((String) this.CCBStringCombo.getSelectedItem(), variableList));
			this.actionPublishMessage.setHeader(checkBoxStr);
			this.actionPublishMessage.setLength(EBPACUtility.checkIfVariable((String) this.lengthCombo.getSelectedItem(), variableList));
			this.actionPublishMessage.setToString();
		} else {
			checkBoxStr = "false";
			this.actionPublishMessage.setContainerName(EBPACUtility.checkIfVariable((String) this.ISOContainerCombo.getSelectedItem(), variableList));
			this.actionPublishMessage.setCCBString(EBPACUtility.checkIfVariable((String) this.CCBStringCombo.getSelectedItem(), variableList));
			this.actionPublishMessage.setHeader(checkBoxStr);
			this.actionPublishMessage.setToString();
		}
	}

	void updateDialog() {
		// With no action there is nothing to load, and the widgets keep their initial state.
		if (actionPublishMessage == null) {
			return;
		}
		// Any header other than "true", in any letter case, hides the length row; a header of
		// "TRUE" also checks the box and shows the row.
		if (actionPublishMessage.getHeader().equalsIgnoreCase("true")) {

			lengthLabel.setVisible(true);
			lengthCombo.setVisible(true);
			HeaderCheckBox.setSelected(true);
		} else {
			lengthLabel.setVisible(false);
			lengthCombo.setVisible(false);
		}
		
		// Because the combos are editable, each stored value appears in its field even when it is
		// not one of the listed variable names.
		this.ISOContainerCombo.setSelectedItem(EBPACUtility.removeVar(actionPublishMessage.getContainerName()));
		this.CCBStringCombo.setSelectedItem(EBPACUtility.removeVar(actionPublishMessage.getCCBString()));
		// The length is loaded even while its row is hidden, so it is already filled in if the
		// user ticks the box.
		this.lengthCombo.setSelectedItem(EBPACUtility.removeVar(actionPublishMessage.getLength()));
		
		
	}

	/**
	 * Checks container name, CCB string and then length, stopping at the first entry that is
	 * missing or empty and returning JOptionPane.OK_OPTION (0) with the dialog still open. Returns
	 * 1 after saving and disposing. Example: with the header checked, container and CCB given and
	 * the length blank, the length error is shown and nothing is stored.
	 */
	public int okButton_actionPerformed() {

		if (this.ISOContainerCombo.getSelectedItem() == null || this.ISOContainerCombo.getSelectedItem().toString().equalsIgnoreCase("")) {
			statusMessage("Error Message", "Enter a valid Container Name", JOptionPane.OK_OPTION);
			return JOptionPane.OK_OPTION;
		}

		if (this.CCBStringCombo.getSelectedItem() == null || this.CCBStringCombo.getSelectedItem().toString().equalsIgnoreCase("")) {
			statusMessage("Error Message", "Enter a valid Message", JOptionPane.OK_OPTION);
			return JOptionPane.OK_OPTION;
		}

		// A length is required only while the header box is checked, as updateData stores it only then.
		if (this.HeaderCheckBox.isSelected() && (this.lengthCombo.getSelectedItem() == null || this.lengthCombo.getSelectedItem().toString().equalsIgnoreCase(""))) {
			statusMessage("Error Message", "Enter a valid Length", JOptionPane.OK_OPTION);
			return JOptionPane.OK_OPTION;
		}

		updateData();
		dispose();
		return 1;

	}
	void cancelButton_actionPerformed() {
		dispose();
	}

	/**
	 * Lists the definition's variable names in order; a null list gives an empty Vector, so the
	 * combos start empty.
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
	 * Keys are the label titles and values come from the action rather than the widgets, so the
	 * map shows saved data; the header value is its "true" or "false" text.
	 */
	public HashMap getDialogFields() {
		HashMap fields = new HashMap();
		fields.put(this.getISOContainerLabel().getText(), actionPublishMessage.getContainerName());
		fields.put(this.getCCBStringLabel().getText(), actionPublishMessage.getCCBString());
		fields.put(this.getHeaderLabel().getText(),  actionPublishMessage.getHeader());
		fields.put(this.getLengthLabel().getText(), actionPublishMessage.getLength());
		return fields;
	}

	public JLabel getISOContainerLabel() {
		return ISOContainerLabel;
	}

	public void setISOContainerLabel(JLabel ISOContainerLabel) {
		this.ISOContainerLabel = ISOContainerLabel;
	}

	public JLabel getCCBStringLabel() {
		return CCBStringLabel;
	}

	public void setCCBStringLabel(JLabel CCBStringLabel) {
		this.CCBStringLabel = CCBStringLabel;
	}

	

	public JLabel getLengthLabel() {
		return lengthLabel;
	}

	public void setLengthLabel(JLabel lengthLabel) {
		this.lengthLabel = lengthLabel;
	}
	
	public void setHeaderLabel(JLabel headerLabel) {
		this.headerLabel = headerLabel;
	}
	
	
	public JLabel getHeaderLabel() {
		return headerLabel;
	}

}
