/*
 * Shows a small dialog that asks for one topic or queue name and hands the accepted name back to
 * the caller. It rejects a blank name and any name already in the rows the caller supplied. The
 * constructor builds the form and shows it. Add either closes the dialog or keeps it open, and
 * getdataVector returns the result afterwards. When the dialog is modal, the constructor returns
 * only once the dialog is disposed, so the caller can read the result right after constructing it.
 */
package com.talnevia.workbench.studio.admin;

import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class AddNewJMSService extends FriendlyDialog {

	private Vector dataVector;

	/**
	 * Rows supplied by the caller; each row is a Vector whose element 0 is compared as a name
	 * string.
	 */
	private Vector existingDataVector;

	private Vector innerVector;

	private JPanel mainPanel;

	private JTextField nameField;

	private JLabel nameLabel;

	private JButton addButton;

	private JButton cancelButton;

	private GridBagLayout layout = new GridBagLayout();

	/*
	 * To get new entries and existing values
	 */

	AddNewJMSService(Frame frame, String title, boolean modal,
			Vector _existingDataVector, String jmsType) {

		super(frame, title, modal);
		this.setSize(200, 100);
		this.existingDataVector = _existingDataVector;
		nameField = new JTextField(12);
		// Any other jmsType, including null, gets the queue label; "topic" matches in any letter
		// case.
		if ("topic".equalsIgnoreCase(jmsType)) {
			nameLabel = new JLabel("Topic Name");
		} else {
			nameLabel = new JLabel("Queue Name");
		}
		mainPanel = new JPanel();
		mainPanel.setLayout(layout);

		addButton = new JButton(" Add ");
		cancelButton = new JButton("Cancel");

		mainPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
		mainPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(addButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(cancelButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));

		addButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed();
			}
		});
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});

		getContentPane().add(mainPanel);
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/*
	 * To add new entries.
	 */

	private void addButton_actionPerformed() {
		// check becomes -1 when any rule fails, and the dialog closes only while it stays 0, so a
		// rejected name leaves the dialog open for another try.
		int check = 0;
		if ("".equals(nameField.getText().trim())) {
			JOptionPane
					.showMessageDialog(null, "Name should not be blank",
							"error", JOptionPane.ERROR_MESSAGE);
			check = -1;
		}
		int dataCount = existingDataVector.size();

		for (int i = 0; i < dataCount; i++) {
			innerVector = (Vector) existingDataVector.elementAt(i);
			// The typed text is trimmed and case is ignored, so " orders " is rejected when a row
			// holds "Orders"; the loop stops at the first match.
			if (nameField.getText().trim().equalsIgnoreCase(
					(String) innerVector.elementAt(0))) {
				JOptionPane.showMessageDialog(null,
						"nameField already exist", "error", JOptionPane.ERROR_MESSAGE);
				check = -1;
				break;
			}

		}
		if (check == 0) {

			// The result is a fresh one-element Vector holding the trimmed name, and it is built
			// only on success.
			dataVector = new Vector();
			dataVector.addElement(nameField.getText().trim());
			dispose();
		}
	}

	private void cancelButton_actionPerformed() {
		dispose();
	}

	/**
	 * Returns null if the dialog was cancelled or closed, or while no valid name has been added.
	 */
	public Vector getdataVector() {
		return dataVector;
	}

}
