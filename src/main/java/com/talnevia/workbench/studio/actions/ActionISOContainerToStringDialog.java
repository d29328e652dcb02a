/*
 * Edits an ActionISOContainerToString: the ISO container name, the return string, and an optional
 * ISO header. The constructor fills three editable combos with the names of the process variables.
 * init lays out the rows and wires the listeners, and updateDialog copies the action's stored
 * values into the widgets. The Ok path checks the inputs and writes them back through updateData.
 * The Header check box shows or hides the ISOHeader row, both when the dialog loads and when it is
 * clicked. One constructor shows the dialog; the other leaves it hidden and records its field
 * values through setFieldhash.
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

public class ActionISOContainerToStringDialog extends FriendlyDialog {

	/**
	 * Text form of the check box state, set by updateData just before it is passed to setHeader on
	 * the action.
	 */
	private String checkBoxStr = "";

	JPanel textPanel = new JPanel();

	JLabel ISOContainerLabel = new JLabel();

	JLabel CCBStringLabel = new JLabel();

	JLabel headerLabel = new JLabel();

	private JCheckBox HeaderCheckBox = new JCheckBox();

	JLabel lengthLabel = new JLabel();

	JComboBox ISOContainerCombo;


	JComboBox HeaderCombo;

	JComboBox CCBStringCombo;

	ButtonGroup btgGroup;

	JPanel buttonPanel = new JPanel();

	JButton okButton = new JButton();

	JButton cancelButton = new JButton();

	

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	GridBagLayout gridBagLayout4 = new GridBagLayout();

	/**
	 * Action being edited: updateDialog reads from it and updateData writes to it. When it is
	 * null, updateDialog returns early and the widgets keep their defaults.
	 */
	ActionISOContainerToString ISOToString;

	ProcessDrawing studio;

	String tempDefID;

	/**
	 * Names of the process variables, built once by getVariableList and given to all three combos
	 * as their items. EBPACUtility.checkIfVariable also receives this list when values are written
	 * back.
	 */
	Vector variableList;

	public ActionISOContainerToStringDialog(Dialog dialog, String title, ActionISOContainerToString argActionPublishMessage, ProcessDrawing std, String defID) {

		super(dialog, title, true);

		studio = std;

		tempDefID = defID;

		// Must run after studio and tempDefID are set, since getVariableList reads both.
		variableList = getVariableList();

		ISOContainerCombo = new JComboBox(variableList);
		// Editable, so a value that is not in the variable list can also be typed in.
		ISOContainerCombo.setEditable(true);

		
		CCBStringCombo = new JComboBox(variableList);
		CCBStringCombo.setEditable(true);
		
		
		HeaderCombo = new JComboBox(variableList);
		HeaderCombo.setEditable(true);

		ISOToString = argActionPublishMessage;

		this.setLocation(200, 200);

		// Order matters: init places the widgets, and updateDialog then hides the ISOHeader row
		// when the header flag is off. pack runs last, so the size fits only the rows left
		// visible, because GridBagLayout skips invisible components.
		init();
		updateDialog();
		pack();
		setVisible(true);

	}

	/**
	 * Builds the same widgets but leaves the dialog hidden. It passes getDialogFields to
	 * setFieldhash, which yields the stored settings keyed by label without any user input.
	 */
	public ActionISOContainerToStringDialog(Dialog dialog, String title, ActionISOContainerToString argActionPublishMessage, ProcessDrawing std, String defID, String title1) {

		super(dialog, title, true);

		studio = std;

		tempDefID = defID;

		variableList = getVariableList();

		ISOContainerCombo = new JComboBox(variableList);
		ISOContainerCombo.setEditable(true);

		
		CCBStringCombo = new JComboBox(variableList);
		CCBStringCombo.setEditable(true);
		
		
		HeaderCombo = new JComboBox(variableList);
		HeaderCombo.setEditable(true);

		ISOToString = argActionPublishMessage;

		this.setLocation(200, 200);

		init();
		updateDialog();
		setFieldhash(getDialogFields());
		pack();
		setVisible(false);

	}

	void init() {
		
		textPanel.setLayout(gridBagLayout1);

		ISOContainerLabel.setText("ISOContainer Name");
		
		CCBStringLabel.setText("Return ISOString");
		headerLabel.setText("Header");
		lengthLabel.setText("ISOHeader");

		btgGroup = new ButtonGroup();

		getContentPane().setLayout(gridBagLayout4);

		getContentPane().add(textPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

		
		// Grid rows are 0 for the container, 1 for the return string, 3 for the header box and 4
		// for the ISOHeader combo. Each combo spans two columns and fills its cell.
		textPanel.add(ISOContainerLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

		
		textPanel.add(ISOContainerCombo, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(CCBStringLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(CCBStringCombo, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		

		

		textPanel.add(headerLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(HeaderCheckBox, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		
		textPanel.add(lengthLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(HeaderCombo, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

		buttonPanel.setLayout(gridBagLayout2);

		okButton.setText("   Ok   ");
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();

			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();

			}

		});

		// Clicking the box only toggles the ISOHeader row; the flag reaches the action only when
		// Ok succeeds.
		HeaderCheckBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {

				checkBoxSelected();

			}

		});

		getContentPane().add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

		buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

	}

	/**
	 * Shows the ISOHeader label and combo while the box is ticked and hides them otherwise. The
	 * dialog is not packed again, so its size stays as first packed.
	 */
	private void checkBoxSelected() {

		if (HeaderCheckBox.isSelected()) {

			lengthLabel.setVisible(true);

			HeaderCombo.setVisible(true);

		} else {

			lengthLabel.setVisible(false);

			HeaderCombo.setVisible(false);

		}

	}

	/**
	 * Copies each combo value to the action after passing it through EBPACUtility.checkIfVariable
	 * with the variable list. The header flag is stored as the text "true" or "false". The
	 * ISOHeader value is written only when the box is ticked, so unticking it leaves any earlier
	 * ISOHeader value on the action unchanged.
	 */
	void updateData() {

		if (HeaderCheckBox.isSelected()) {

			checkBoxStr = "true";

			ISOToString.setContainerName(EBPACUtility.checkIfVariable((String) ISOContainerCombo.getSelectedItem(), variableList));

			ISOToString.setCCBString(EBPACUtility.checkIfVariable((String) CCBStringCombo.getSelectedItem(), variableList));
			
			ISOToString.setHeader(checkBoxStr);

			ISOToString.setISOHeader(EBPACUtility.checkIfVariable((String) HeaderCombo.getSelectedItem(), variableList));

		} else {

			checkBoxStr = "false";

			ISOToString.setContainerName(EBPACUtility.checkIfVariable((String) ISOContainerCombo.getSelectedItem(), variableList));
			
			ISOToString.setCCBString(EBPACUtility.checkIfVariable((String) CCBStringCombo.getSelectedItem(), variableList));
			
			ISOToString.setHeader(checkBoxStr);

		}

	}

	void updateDialog() {

		if (ISOToString == null) {

			return;

		}
		// Only a header text equal to "true", in any letter case, ticks the box and shows the row.
		// Any other text leaves the box in its default unticked state and hides the row.
		if (ISOToString.getHeader().equalsIgnoreCase("true")) {

			lengthLabel.setVisible(true);

			HeaderCombo.setVisible(true);

			HeaderCheckBox.setSelected(true);

		} else {

			lengthLabel.setVisible(false);

			HeaderCombo.setVisible(false);

		}
		
		// Stored values go through EBPACUtility.removeVar before display, mirroring the
		// checkIfVariable step in updateData. Because the combos are editable, a value that is not
		// in the list is still shown as the selection.
		ISOContainerCombo.setSelectedItem(EBPACUtility.removeVar(ISOToString.getContainerName()));
		
		CCBStringCombo.setSelectedItem(EBPACUtility.removeVar(ISOToString.getCCBString()));
		
		HeaderCombo.setSelectedItem(EBPACUtility.removeVar(ISOToString.getISOheader()));

	}

	/**
	 * Returns 1 after writing the values and disposing the dialog. Returns 0 after an error
	 * message when a required field is empty, and the dialog stays open. For example, a blank
	 * container name stops at the first check, and nothing is written to the action.
	 */
	public int okButton_actionPerformed() {

		if (ISOContainerCombo.getSelectedItem().toString().equalsIgnoreCase("")) {

			this.statusMessage("Error Message", "Enter a valid Container Name", JOptionPane.ERROR_MESSAGE);

			return 0;

		}
		
		if (CCBStringCombo.getSelectedItem().toString().equalsIgnoreCase("")) {

			this.statusMessage("Error Message", "Enter a valid Message", JOptionPane.ERROR_MESSAGE);

			return 0;

		}
		
		
		// The ISOHeader combo is checked only when the header box is ticked.
		if (HeaderCheckBox.isSelected() && HeaderCombo.getSelectedItem().toString().equalsIgnoreCase("")) {

			this.statusMessage("Error Message", "Enter a valid ISOHeader", JOptionPane.ERROR_MESSAGE);

			return 0;

		}
		

		updateData();

		
		this.dispose();

		return 1;

	}

	/**
	 * Closes without calling updateData, so the action keeps its earlier values.
	 */
	void cancelButton_actionPerformed() {

		dispose();

	}

	/**
	 * Maps the variables of definition tempDefID to their names, in the same order. Returns an
	 * empty Vector when the studio returns null.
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
	 * Keys are the label texts: ISOContainer Name, Return ISOString, Header and ISOHeader. Values
	 * are read from the action, not from the widgets, so the map reflects what was last stored.
	 */
	public HashMap getDialogFields(){
		HashMap hm = new HashMap();
		hm.put(getISOContainerLabel().getText(), ISOToString.getContainerName());
		hm.put(getCCBStringLabel().getText(), ISOToString.getCCBString());
		hm.put(getHeaderLabel().getText(), ISOToString.getHeader());
		hm.put(getLengthLabel().getText(), ISOToString.getISOheader());
		return hm;
	}
	
	
	public JLabel getISOContainerLabel() {
		return ISOContainerLabel;
	}

	public void setISOContainerLabel(JLabel containerLabel) {
		this.ISOContainerLabel = containerLabel;
	}

	public JLabel getCCBStringLabel() {
		return CCBStringLabel;
	}

	public void setCCBStringLabel(JLabel messageLabel) {
		this.CCBStringLabel = messageLabel;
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
