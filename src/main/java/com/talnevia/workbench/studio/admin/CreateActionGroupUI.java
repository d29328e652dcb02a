/*
 * Asks for a new action group's name in a dialog that is built, shown and closed inside the
 * constructor. Ok copies the text field into groupName and Cancel leaves it null, so a caller
 * reads getGroupName once construction returns.
 */
package com.talnevia.workbench.studio.admin;

import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that asks for the name of a new action group. getGroupName stays null when the
 * dialog is cancelled.
 */
public class CreateActionGroupUI extends FriendlyDialog {

	private JTextField nameText = new JTextField(20);

	private JButton okButton = new JButton("Ok"), cancelButton = new JButton("Cancel");

	private String groupName;

	public CreateActionGroupUI(JFrame parent) {
		super(parent, "Create Action Group", true);
		this.setLocation(200, 200);
		JPanel mainPanel = new JPanel();
		mainPanel.add(new JLabel("Group Name"));
		mainPanel.add(nameText);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The text is stored untrimmed, and an empty field gives an empty string rather
				// than null. Only Cancel or closing the window leaves groupName null.
				groupName = nameText.getText();
				dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		pack();
		// Shown last, after pack, so the dialog opens at its packed size.
		setVisible(true);
	}

	public String getGroupName() {
		return groupName;
	}
}
