/*
 * Edits the "event" entry of a start node's trigger property table. The constructor reads the
 * Hashtable the node returns, fills the text field from its "event" key and shows the dialog. Ok
 * writes the trimmed text back under "event" into that same table, and Cancel changes nothing.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDrawing;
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * EventTriggerDialog allows user to edit the Event Trigger Property: the event the start node
 * waits for, kept under "event" and written as eventtrigger/root.
 */
class EventTriggerDialog extends FriendlyDialog {

	private JTextField eventText = new JTextField(20);

	private NodeInf node;

	private Hashtable triggerList;

	public EventTriggerDialog(Dialog dialog, String title, ProcessDrawing std, NodeInf argNode) {
		super(dialog, title, true);
		node = argNode;
		triggerList = node.getTriggerProperty();
		JPanel rootPanel = new JPanel(new GridBagLayout());
		rootPanel.add(new JLabel("Event"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		rootPanel.add(eventText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
		getContentPane().add(rootPanel, BorderLayout.CENTER);
		JButton okButton = new JButton("   Ok   ");
		JButton cancelButton = new JButton("Cancel");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Trimmed, so a blank or all-space field stores an empty string under "event"; the
				// key is never removed.
				triggerList.put("event", eventText.getText().trim());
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
		// A missing key leaves the field empty. The field is filled before pack and setVisible, so
		// the dialog opens with the stored value.
		if (triggerList.get("event") != null)
			eventText.setText((String) triggerList.get("event"));
		pack();
		setLocation(WindowAligner.alignWindow(this));
		setVisible(true);
	}
}
