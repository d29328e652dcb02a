/*
 * Edits a message's queue name, message, message ID, optional time out, JMS type, description and
 * notes in a Hashtable owned by the caller, offering the process's variable names as editable
 * choices. The constructor adds the rows, fills them from the table, then packs and shows the
 * modal dialog, so it returns only once the dialog closes. Ok checks the two required fields
 * before writing anything back. SubscribeMessageDialog reuses the whole dialog, with the TimeOut
 * row turned on.
 */
package com.talnevia.workbench.studio.figures.eventfigures;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Modal editor of a publish message event or trigger. It edits the caller's table in place under
 * the keys the nodes store: QueueName, Message, MessageID, JmsType, Notes and Description. Names
 * are stored without the "$" that marks a variable; the nodes add it when they write the XML.
 */
public class PublishMessageDialog extends FriendlyDialog {

	/**True once Ok has stored the values.*/
	public boolean attachedflag;

	/**
	 * The caller's table. updateDialog() reads it, and only a valid Ok writes it, so the caller
	 * sees the changes in the same object it passed in.
	 */
	private Hashtable properties;

	/**
	 * Names of the process variables for defID, used as the choices of every combo box.
	 */
	private Vector variableList = new Vector();

	private JPanel textPanel = new JPanel(new GridBagLayout());

	/**
	 * timeOutCombo stays null unless withTimeOut is true, and every use checks for that.
	 */
	private JComboBox queueNameCombo, messageCombo, idCombo, timeOutCombo;

	private JRadioButton queueRadio = new JRadioButton("Queue"), topicRadio = new JRadioButton("Topic");

	private JTextField descriptionText = new JTextField(30);

	private JTextArea notesText = new JTextArea(5, 30);

	public PublishMessageDialog(Dialog frame, String title, Hashtable properties, ProcessDrawing std, String defID) {
		this(frame, title, properties, std, defID, false);
	}

	/**
	 * withTimeOut adds the TimeOut field of a subscribe message.
	 */
	PublishMessageDialog(Dialog frame, String title, Hashtable properties, ProcessDrawing std, String defID, boolean withTimeOut) {
		super(frame, title, true);
		this.properties = properties;
		// A null list from the drawing leaves the choices empty, because the loop condition tests
		// it before each pass.
		Vector variables = std.getVariableList(defID);
		for (int i = 0; variables != null && i < variables.size(); i++) {
			variableList.addElement(((Variable) variables.elementAt(i)).getName());
		}
		queueNameCombo = (JComboBox) addRow("Queue Name", new JComboBox(variableList), 0);
		messageCombo = (JComboBox) addRow("Message", new JComboBox(variableList), 1);
		idCombo = (JComboBox) addRow("Message ID", new JComboBox(variableList), 2);
		// Without a time out, row 3 is left empty. An empty GridBagLayout row takes no height, so
		// JMS Type follows Message ID directly.
		if (withTimeOut) {
			timeOutCombo = (JComboBox) addRow("Time Out", new JComboBox(variableList), 3);
		}
		ButtonGroup group = new ButtonGroup();
		group.add(queueRadio);
		group.add(topicRadio);
		// Queue is the default. In a ButtonGroup, setSelected(false) changes nothing, so
		// updateDialog() leaves Queue selected for any JmsType other than "Topic", including a
		// missing one.
		queueRadio.setSelected(true);
		JPanel typePanel = new JPanel();
		typePanel.add(queueRadio);
		typePanel.add(topicRadio);
		addRow("JMS Type", typePanel, 4);
		addRow("Description", descriptionText, 5);
		addRow("Notes", notesText, 6);
		init();
		updateDialog();
		pack();
		setLocation(WindowAligner.alignWindow(this));
		setVisible(true);
	}

	/**
	 * Combo boxes are made editable so that a name outside the variable list can be typed. Labels
	 * sit in column 0, and fields start at column 1, span two columns and fill their cell.
	 */
	private JComponent addRow(String label, JComponent field, int row) {
		if (field instanceof JComboBox) {
			((JComboBox) field).setEditable(true);
		}
		textPanel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		textPanel.add(field, new GridBagConstraints(1, row, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		return field;
	}

	private void init() {
		JPanel buttonPanel = new JPanel();
		JButton okButton = new JButton("   Ok   ");
		JButton cancelButton = new JButton("Cancel");
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().setLayout(new GridBagLayout());
		getContentPane().add(textPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		getContentPane().add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
	}

	private void updateDialog() {
		// An editable combo box shows the given item even when it is not in its list, so a stored
		// name that is not a current variable still appears.
		queueNameCombo.setSelectedItem(EBPACUtility.removeVar((String) properties.get("QueueName")));
		messageCombo.setSelectedItem(EBPACUtility.removeVar((String) properties.get("Message")));
		idCombo.setSelectedItem(EBPACUtility.removeVar((String) properties.get("MessageID")));
		if (timeOutCombo != null) {
			timeOutCombo.setSelectedItem(EBPACUtility.removeVar((String) properties.get("TimeOut")));
		}
		topicRadio.setSelected("Topic".equals(properties.get("JmsType")));
		// setText(null) leaves the field empty, so a missing key shows as blank.
		descriptionText.setText((String) properties.get("Description"));
		notesText.setText((String) properties.get("Notes"));
	}

	/**
	 * Keeps the dialog open while the queue name or the message is empty, as the message actions
	 * do.
	 */
	private void okButton_actionPerformed() {
		// A failed check returns before any put, so the table keeps its old values and
		// attachedflag stays false.
		if (queueNameCombo.getSelectedItem() == null || "".equals(queueNameCombo.getSelectedItem().toString())) {
			statusMessage("Error Message", "Enter a valid Queue Name", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (messageCombo.getSelectedItem() == null || "".equals(messageCombo.getSelectedItem().toString())) {
			statusMessage("Error Message", "Enter a valid Message", JOptionPane.ERROR_MESSAGE);
			return;
		}
		properties.put("QueueName", queueNameCombo.getSelectedItem().toString());
		properties.put("Message", messageCombo.getSelectedItem().toString());
		// Message ID and time out are optional, and an empty choice is stored as an empty string.
		properties.put("MessageID", idCombo.getSelectedItem() == null ? "" : idCombo.getSelectedItem().toString());
		if (timeOutCombo != null) {
			properties.put("TimeOut", timeOutCombo.getSelectedItem() == null ? "" : timeOutCombo.getSelectedItem().toString());
		}
		properties.put("JmsType", topicRadio.isSelected() ? "Topic" : "Queue");
		properties.put("Description", descriptionText.getText());
		properties.put("Notes", notesText.getText());
		// Cancel disposes without reaching this line, so only a valid Ok sets the flag.
		attachedflag = true;
		dispose();
	}
}
