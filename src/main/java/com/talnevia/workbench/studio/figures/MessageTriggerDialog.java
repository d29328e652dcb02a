/*
 * Builds one labelled row per trigger key from the parallel KEYS and LABELS arrays, each prefilled
 * from the node's trigger property table. Row 1 is a fixed Queue/Topic choice, row 2 an editable
 * list of the process's variable names, and every other row is a text field. Ok runs updateData,
 * which reads each field in KEYS order and writes it back to the same table, while Cancel only
 * disposes.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * MessageTriggerDialog allows user to edit the Message Trigger Property: the queue or topic the
 * start node listens on and the variable that receives the message. Every key is stored, empty
 * when left blank, because the node writes each of them as a MessageDriven child.
 */
class MessageTriggerDialog extends FriendlyDialog {

	/**
	 * KEYS, LABELS and fields share their indexes. The constructor picks the combo rows by
	 * position (1 and 2), so inserting a key before "variable" would shift which rows become
	 * combos.
	 */
	private static final String[] KEYS = {"queue", "queuetype", "variable", "type", "jmsType", "fromproperty", "services"};

	private static final String[] LABELS = {"Queue", "Queue Type", "Variable", "Type", "JMS Type", "From Property", "Services"};

	private JComponent[] fields = new JComponent[KEYS.length];

	private Hashtable triggerList;

	public MessageTriggerDialog(Dialog dialog, String title, ProcessDrawing std, NodeInf argNode) {
		super(dialog, title, true);
		triggerList = argNode.getTriggerProperty();
		Vector names = new Vector();
		// Only the variable names are offered. A null list leaves the combo empty but still
		// editable.
		Vector variableList = std.getVariableList(argNode.getTempDefID());
		if (variableList != null)
			for (int i = 0; i < variableList.size(); i++)
				names.addElement(((Variable) variableList.elementAt(i)).getName());
		JPanel rootPanel = new JPanel(new GridBagLayout());
		for (int i = 0; i < KEYS.length; i++) {
			String value = (String) triggerList.get(KEYS[i]);
			if (i == 1) {
				JComboBox combo = new JComboBox(new String[] {"Queue", "Topic"});
				// An unset or empty queuetype keeps the first item. Ok then stores "Queue" rather
				// than an empty string.
				if (value != null && value.length() > 0)
					combo.setSelectedItem(value);
				fields[i] = combo;
			} else if (i == 2) {
				JComboBox combo = new JComboBox(names);
				combo.setEditable(true);
				// Editable, so a name not in the list can be typed. A null value leaves nothing
				// selected.
				combo.setSelectedItem(value);
				fields[i] = combo;
			} else {
				// A null value gives an empty field.
				fields[i] = new JTextField(value, 20);
			}
			rootPanel.add(new JLabel(LABELS[i]), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0));
			rootPanel.add(fields[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0));
		}
		getContentPane().add(rootPanel, BorderLayout.CENTER);
		JButton okButton = new JButton("   Ok   ");
		JButton cancelButton = new JButton("Cancel");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateData();
				dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		pack();
		setLocation(WindowAligner.alignWindow(this));
		setVisible(true);
	}

	private void updateData() {
		for (int i = 0; i < KEYS.length; i++) {
			// A combo with nothing selected yields null, which is stored as "". A typed " v1 " is
			// stored as "v1".
			Object value = fields[i] instanceof JComboBox ? ((JComboBox) fields[i]).getSelectedItem()
					: ((JTextField) fields[i]).getText();
			triggerList.put(KEYS[i], value == null ? "" : value.toString().trim());
		}
	}
}
