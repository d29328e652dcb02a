/*
 * Edits an ActionSendToDL in a modal Swing dialog. The constructors collect the process
 * definition's variable names, build editable combos from them, lay out the form in init, then
 * copy the action's stored values into the widgets with updateDialog. A checkbox switches the
 * first row between a queue name chosen from those variables and a service picked from the
 * configured server services, and the queue combo is rebuilt on each switch. Ok checks three
 * required fields, writes every widget back into the action through updateData and disposes the
 * dialog; Cancel only disposes it. The six-argument constructor builds the same state but stays
 * hidden and hands a label-to-value map to setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.CustomXMLReader;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ActionSendToDLDialog extends FriendlyDialog {

	JPanel textPanel = new JPanel();

	JLabel ccbLabel = new JLabel();

	JLabel queueNameLabel = new JLabel();

	JLabel notesLabel = new JLabel();

	JLabel descriptionLabel = new JLabel();

	JLabel accumulateLabel = new JLabel();

	JLabel continueLabel = new JLabel();

	JLabel ismpNoLabel = new JLabel();

	JLabel multipartLabel = new JLabel();

	JComboBox ccbCombo;

	JComboBox queueNameCombo;

	JTextField descriptionText = new JTextField(30);

	JTextArea notesText = new JTextArea(5, 30);

	JComboBox accumulateCombo;

	JComboBox continueCombo;

	JComboBox ismpNoCombo;

	JCheckBox multiPart = new JCheckBox();

	JPanel buttonPanel = new JPanel();

	JButton okButton = new JButton();

	JButton cancelButton = new JButton();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	GridBagLayout gridBagLayout4 = new GridBagLayout();

	/**
	 * The action being edited; updateData and updateDialog do nothing when it is null, but
	 * getDialogFields reads it directly, so it must be non-null there.
	 */
	ActionSendToDL actionSendToDL;

	ProcessDrawing studio;

	String tempDefID;

	/**
	 * Names of the variables of definition tempDefID, used as the choices of every editable combo
	 * and passed to EBPACUtility.checkIfVariable with each entered value.
	 */
	Vector variableList;

	/**
	 * Selected means the action uses ICM mode with a service name; cleared means it uses a queue
	 * name.
	 */
	JCheckBox fromPropertyCheckBox = new JCheckBox();

	public ActionSendToDLDialog(Dialog dialog, String title,
			ActionSendToDL actionSendToDL, ProcessDrawing studio, String defID) {
		super(dialog, title, true);
		this.studio = studio;
		this.tempDefID = defID;
		// Runs after studio and tempDefID are assigned, because getVariableList reads both, and
		// before the combos are built from its result.
		variableList = getVariableList();

		ccbCombo = new JComboBox(variableList);

		ccbCombo.setEditable(true);

		queueNameCombo = new JComboBox(variableList);

		queueNameCombo.setEditable(true);

		accumulateCombo = new JComboBox(variableList);

		accumulateCombo.setEditable(true);

		continueCombo = new JComboBox(variableList);

		continueCombo.setEditable(true);

		ismpNoCombo = new JComboBox(variableList);

		ismpNoCombo.setEditable(true);

		multiPart.setSelected(false);

		this.actionSendToDL = actionSendToDL;
		setLocation(200, 200);
		// init must place queueNameCombo in textPanel before updateDialog runs, because
		// updateDialog calls checkBoxSelected, which removes that combo from textPanel and adds a
		// replacement.
		init();
		updateDialog();

		pack();
		// The dialog is modal, so this call blocks the caller until Ok or Cancel disposes it.
		setVisible(true);
	}

	public ActionSendToDLDialog(Dialog dialog, String title,
			ActionSendToDL actionSendToDL, ProcessDrawing studio,
			String defID, String processNodeName) {
		super(dialog, title, true);
		this.studio = studio;
		this.tempDefID = defID;
		variableList = getVariableList();

		ccbCombo = new JComboBox(variableList);

		ccbCombo.setEditable(true);

		queueNameCombo = new JComboBox(variableList);

		queueNameCombo.setEditable(true);

		accumulateCombo = new JComboBox(variableList);

		accumulateCombo.setEditable(true);

		continueCombo = new JComboBox(variableList);

		continueCombo.setEditable(true);

		ismpNoCombo = new JComboBox(variableList);

		ismpNoCombo.setEditable(true);

		multiPart.setSelected(false);

		this.actionSendToDL = actionSendToDL;
		setLocation(200, 200);
		init();
		updateDialog();
		// Called after updateDialog so the queue row's label already reads "Service Name" or
		// "Queue Name" to match the stored mode, and that label text is the key getDialogFields
		// uses for the row.
		setFieldhash(getDialogFields());

		pack();
		// This form is never shown; it only prepares the field map from the action's values.
		setVisible(false);
	}

	/**
	 * Lays out one label and control per row in textPanel: queue 0, CCB 1, accumulate 2, continue
	 * 3, message ID 4, multipart 5, description 6 and notes 7, with the buttons in their own panel
	 * below. checkBoxSelected reuses the row-0 constraints when it swaps the queue combo.
	 */
	void init() {
		fromPropertyCheckBox.setText("From Property");
		textPanel.setLayout(gridBagLayout1);

		ccbLabel.setText("CCB String");

		queueNameLabel.setText("Queue Name");

		notesLabel.setText("Notes");

		descriptionLabel.setText("Description");

		continueLabel.setText("Continue");

		accumulateLabel.setText("Accumulate");

		ismpNoLabel.setText("Message ID");

		multipartLabel.setText("MultiPart");

		getContentPane().setLayout(gridBagLayout4);
		getContentPane().add(
				textPanel,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(queueNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(queueNameCombo, new GridBagConstraints(1, 0, 2, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));
		// GridBagLayout gives the empty columns 3 to 5 no width, so the checkbox sits just right
		// of the queue combo.
		textPanel.add(fromPropertyCheckBox, new GridBagConstraints(6, 0, 2, 1,
				0.0, 0.0, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(ccbLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));

		textPanel.add(ccbCombo, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,

				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(accumulateLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(accumulateCombo, new GridBagConstraints(1, 2, 2, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(continueLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(continueCombo, new GridBagConstraints(1, 3, 2, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(ismpNoLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));

		textPanel.add(ismpNoCombo, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(multipartLabel, new GridBagConstraints(0, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(multiPart, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(descriptionLabel, new GridBagConstraints(0, 6, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(descriptionText, new GridBagConstraints(1, 6, 2, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		textPanel.add(notesLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));

		// Only the scroll pane is added, so notesText scrolls once its text exceeds five rows.
		textPanel.add(new JScrollPane(notesText), new GridBagConstraints(1, 7,
				2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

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
		getContentPane().add(
				buttonPanel,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(10, 10, 10, 10), 0, 0));

		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));

		buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		// Each click rebuilds the queue combo through checkBoxSelected; calls to setSelected
		// elsewhere do not fire this listener.
		fromPropertyCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				checkBoxSelected();
			}
		});
	}

	/**
	 * Swaps the queue name combo between the configured server services and
	 * the editable process variable list.
	 */
	private void checkBoxSelected() {
		if (fromPropertyCheckBox.isSelected()) {
			queueNameLabel.setText("Service Name");
			// The combo is replaced rather than refilled, so every later read of queueNameCombo
			// sees the new instance, and the old one and its selection are dropped.
			textPanel.remove(queueNameCombo);
			Vector serviceList = CustomXMLReader.getServerServices();
			// This combo is not made editable, so only listed services can be chosen, and it
			// starts on the first service if the list has any.
			queueNameCombo = new JComboBox(serviceList);
			textPanel.add(queueNameCombo, new GridBagConstraints(1, 0, 2, 1,
					0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10),
					0, 0));
			// updateUI and pack make the swapped component appear and resize the dialog to fit it.
			textPanel.updateUI();
			pack();
		} else {
			queueNameLabel.setText("Queue Name");
			textPanel.remove(queueNameCombo);
			queueNameCombo = new JComboBox(variableList);
			queueNameCombo.setEditable(true);
			// Switching back restores the action's saved queue name rather than anything typed
			// before the switch.
			queueNameCombo.setSelectedItem(actionSendToDL.getQueueName());
			textPanel.add(queueNameCombo, new GridBagConstraints(1, 0, 2, 1,
					0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10),
					0, 0));
			textPanel.updateUI();
			pack();
		}
	}

	/**
	 * Copies every widget into the action. It is reached from okButton_actionPerformed only after
	 * the checks pass, so the queue combo's selection is not null there.
	 */
	void updateData() {
		if (actionSendToDL == null) {
			return;
		}
		// ICM mode stores the selected service unchanged; the other mode stores the result of
		// checkIfVariable on the queue name. Only the field for the active mode is set.
		if (fromPropertyCheckBox.isSelected()) {
			actionSendToDL.setIcm("ICM");
			actionSendToDL.setServiceName(queueNameCombo.getSelectedItem()
					.toString());
		} else {
			actionSendToDL.setIcm("Others");
			actionSendToDL.setQueueName(EBPACUtility
					.checkIfVariable((String) queueNameCombo.getSelectedItem(),
							variableList));
		}
		actionSendToDL
				.setContainerName(EBPACUtility.checkIfVariable(
						(String) ccbCombo.getSelectedItem(), variableList));
		actionSendToDL.setNotes(notesText.getText());
		actionSendToDL.setDescription(descriptionText.getText());

		actionSendToDL.setAccumulate(EBPACUtility.checkIfVariable(
				(String) accumulateCombo.getSelectedItem(), variableList));
		actionSendToDL.setContinueFlag(EBPACUtility.checkIfVariable(
				(String) continueCombo.getSelectedItem(), variableList));
		actionSendToDL.setIsmpNo(EBPACUtility.checkIfVariable(
				(String) ismpNoCombo.getSelectedItem(), variableList));
		// Stored as the text "True" or "False"; updateDialog reads it back with a case-insensitive
		// match on "True".
		if (multiPart.isSelected()) {
			actionSendToDL.setMultipart("True");
		} else {
			actionSendToDL.setMultipart("False");
		}
		// Called last so the action's display text is rebuilt from all the values just set.
		actionSendToDL.setToString();

	}

	/**
	 * Does the reverse of updateData: it fills the widgets from the action, passing each
	 * variable-backed value through EBPACUtility.removeVar first.
	 */
	void updateDialog() {
		if (actionSendToDL == null) {
			return;
		}

		// Any icm value other than "ICM" in any case, including null, selects queue-name mode.
		if (actionSendToDL.getIcm() != null
				&& "ICM".equalsIgnoreCase(actionSendToDL.getIcm())) {
			fromPropertyCheckBox.setSelected(true);
			// setSelected does not fire the checkbox's ActionListener, so the combo swap is
			// triggered here, before a value is selected in the new combo.
			checkBoxSelected();
			// The service combo is not editable, so if the stored service is not among the server
			// services, JComboBox keeps its current selection instead.
			queueNameCombo
					.setSelectedItem(EBPACUtility.removeVar(actionSendToDL
							.getServiceName()));
		} else {
			fromPropertyCheckBox.setSelected(false);
			checkBoxSelected();
			queueNameCombo
					.setSelectedItem(EBPACUtility.removeVar(actionSendToDL
							.getQueueName()));
		}

		ccbCombo.setSelectedItem(EBPACUtility.removeVar(actionSendToDL
				.getContainerName()));
		notesText.setText(actionSendToDL.getNotes());
		descriptionText.setText(actionSendToDL.getDescription());

		accumulateCombo.setSelectedItem(EBPACUtility.removeVar(actionSendToDL
				.getAccumulate()));
		continueCombo.setSelectedItem(EBPACUtility.removeVar(actionSendToDL
				.getContinueFlag()));
		ismpNoCombo.setSelectedItem(EBPACUtility.removeVar(actionSendToDL
				.getIsmpNo()));
		// Any multipart value other than "True" in any case, including null, leaves the box
		// cleared.
		if ("True".equalsIgnoreCase(actionSendToDL.getMultipart())) {
			multiPart.setSelected(true);
		} else {
			multiPart.setSelected(false);
		}

	}

	/**
	 * Returns 1 when the action was updated and the dialog closed, and 0 when a check failed and
	 * the dialog stays open. Queue, CCB and message ID are checked in that order, and the first
	 * empty one stops the method. For example, with a queue name entered and a blank CCB, the user
	 * sees "Enter a valid CCB String" and nothing is written. Accumulate and continue are not
	 * required.
	 */
	public int okButton_actionPerformed() {
		if (queueNameCombo.getSelectedItem() == null
				|| queueNameCombo.getSelectedItem().toString().equalsIgnoreCase("")) {
			statusMessage("Error Message", "Enter a valid Queue Name",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		if (ccbCombo.getSelectedItem() == null
				|| ccbCombo.getSelectedItem().toString().equalsIgnoreCase("")) {
			statusMessage("Error Message", "Enter a valid CCB String",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		if (ismpNoCombo.getSelectedItem() == null
				|| ismpNoCombo.getSelectedItem().toString().equalsIgnoreCase("")) {
			statusMessage("Error Message", "Enter a valid ISMP No",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		// The data is written before dispose, so the action holds the new values by the time a
		// blocked caller resumes.
		updateData();
		dispose();
		return 1;
	}

	void cancelButton_actionPerformed() {
		dispose();
	}

	/**
	 * Builds the name list from the studio's variables for tempDefID. A null result gives an empty
	 * list, which leaves the combos with no choices but still accepting typed text.
	 */
	private Vector getVariableList() {
		Vector studioVariables = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (studioVariables != null) {
			for (int i = 0; i < studioVariables.size(); i++) {
				Variable variable = (Variable) studioVariables.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

	/**
	 * Maps each label's current text to the value stored in the action, not to the widgets'
	 * contents. The queue row key is "Service Name" or "Queue Name", and its value comes from the
	 * matching field.
	 */
	public HashMap getDialogFields() {
		HashMap fields = new HashMap();
		fields.put(getCcbLabel().getText(), actionSendToDL.getContainerName());
		fields.put(getQueueNameLabel().getText(), fromPropertyCheckBox
				.isSelected() ? actionSendToDL.getServiceName()
				: actionSendToDL.getQueueName());
		fields.put(getAccumulateLabel().getText(), actionSendToDL
				.getAccumulate());
		fields
				.put(getContinueLabel().getText(), actionSendToDL
						.getContinueFlag());
		fields.put(getIsmpNoLabel().getText(), actionSendToDL.getIsmpNo());
		fields.put(getMultipartLabel().getText(), actionSendToDL
				.getMultipart());
		fields.put(getDescriptionLabel().getText(), actionSendToDL
				.getDescription());
		fields.put(getNotesLabel().getText(), actionSendToDL.getNotes());
		return fields;
	}

	public JLabel getCcbLabel() {
		return ccbLabel;
	}

	/**
	 * Replacing a label changes only this field, which getDialogFields reads for its key; the
	 * label already added to textPanel stays on screen.
	 */
	public void setCcbLabel(JLabel ccbLabel) {
		this.ccbLabel = ccbLabel;
	}

	public JLabel getQueueNameLabel() {
		return queueNameLabel;
	}

	public void setQueueNameLabel(JLabel queueNameLabel) {
		this.queueNameLabel = queueNameLabel;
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

	public JLabel getAccumulateLabel() {
		return accumulateLabel;
	}

	public void setAccumulateLabel(JLabel accumulateLabel) {
		this.accumulateLabel = accumulateLabel;
	}

	public JLabel getContinueLabel() {
		return continueLabel;
	}

	public void setContinueLabel(JLabel continueLabel) {
		this.continueLabel = continueLabel;
	}

	public JLabel getIsmpNoLabel() {
		return ismpNoLabel;
	}

	public void setIsmpNoLabel(JLabel ismpNoLabel) {
		this.ismpNoLabel = ismpNoLabel;
	}

	public JLabel getMultipartLabel() {
		return multipartLabel;
	}

	public void setMultipartLabel(JLabel multipartLabel) {
		this.multipartLabel = multipartLabel;
	}
}
