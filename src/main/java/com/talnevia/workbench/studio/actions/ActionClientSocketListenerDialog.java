/*
 * Shows a modal dialog for editing an ActionClientSocketListener, with a service-name combo filled
 * from CustomXMLReader.readServiceXML("socket"), a one-line description and a multi-line notes
 * area. Construction builds the widgets in init and then copies the action's values in with
 * updateDialog. OK copies them back through updateData and closes; Cancel closes without writing.
 * init must run before updateDialog, because updateDialog refills the combo model that init
 * creates. The second constructor prepares the same dialog without showing it and hands its
 * label-to-value map to setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.CustomXMLReader;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.TextArea;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ActionClientSocketListenerDialog extends FriendlyDialog {
	private JLabel serviceNameLabel;
	private JLabel notesLabel;
	private JLabel descriptionLabel;

	private JComboBox serviceNameCombo;
	private TextArea notesText;
	private JTextField descriptionText;

	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JButton okButton;
	private JButton cancelButton;

	/**
	 * The action being edited. updateDialog and updateData both return at once when it is null,
	 * which leaves the widgets unbound.
	 */
	private ActionClientSocketListener myObject;
	private ProcessDrawing studio;
	private String tempDefID;

	private CustomComboBoxModel serviceNameComboModel;

	/**
	 * Holds the service list last returned for the "socket" kind, replaced on each updateDialog.
	 */
	private Vector services;

	public ActionClientSocketListenerDialog(Dialog frame, String title,
			ActionClientSocketListener argActionServerDispatcher,
			ProcessDrawing std, String defID) {
		// Passing true makes the dialog modal, so the setVisible(true) at the end blocks the
		// caller until onOk or onCancel disposes it.
		super(frame, title, true);
		myObject = argActionServerDispatcher;
		studio = std;
		tempDefID = defID;

		init();
		setLocation(200, 200);
		updateDialog();
		pack();
		setVisible(true);
	}

	/**
	 * Builds and fills the dialog like the first constructor but leaves it hidden, then registers
	 * its Service Name and Notes values through setFieldhash.
	 */
	public ActionClientSocketListenerDialog(Dialog frame, String title,
			ActionClientSocketListener argActionServerDispatcher,
			ProcessDrawing std, String defID, String title1) {
		super(frame, title, true);
		this.myObject = argActionServerDispatcher;
		studio = std;
		this.tempDefID = defID;
		init();
		setLocation(200, 200);
		updateDialog();
		// Runs after updateDialog so the map holds the action's current values. getDialogFields
		// reads the action directly, so this path requires a non-null action.
		setFieldhash(getDialogFields());
		pack();
		setVisible(false);
	}

	protected void init() {
		services = CustomXMLReader.readServiceXML("socket");

		mainPanel = new JPanel();
		buttonPanel = new JPanel();

		serviceNameLabel = new JLabel("Service Name");
		notesLabel = new JLabel("Notes");
		descriptionLabel = new JLabel("Description");

		serviceNameComboModel = new CustomComboBoxModel();
		serviceNameComboModel.setData(services);

		serviceNameCombo = new JComboBox();
		serviceNameCombo.setModel(serviceNameComboModel);
		descriptionText = new JTextField(20);
		notesText = new TextArea();

		// put on the main panel
		mainPanel.setLayout(new GridBagLayout());
		// In each row the label sits in column 0 and its field spans columns 1 and 2. Rows start
		// at 1, and every cell uses BOTH fill with 10-pixel insets.
		mainPanel.add(serviceNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(serviceNameCombo, new GridBagConstraints(1, 1, 2, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(descriptionText, new GridBagConstraints(1, 2, 2, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						10, 10, 10, 10), 0, 0));
		mainPanel.add(notesText, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(
						10, 10, 10, 10), 0, 0));

		// put on the button panel
		okButton = new JButton("Ok");
		cancelButton = new JButton("Cancel");
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		// add action listeners
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOk();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		});

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Rereads the service list and clears the model before loading the fresh list into it, then
	 * copies the stored name, notes and description in.
	 */
	protected void updateDialog() {

		if (myObject == null) {
			return;
		}
		services = CustomXMLReader.readServiceXML("socket");
		serviceNameComboModel.clear();
		serviceNameComboModel.setData(services);
		// A non-editable JComboBox ignores a name that is not in its list, so a service that
		// readServiceXML no longer returns leaves the selection unchanged.
		serviceNameCombo.setSelectedItem(myObject.getServiceName());
		notesText.setText(myObject.getNotes());
		descriptionText.setText(myObject.getDescription());
	}

	/**
	 * The selected item is cast to String, and setToString is called last so the action's display
	 * text follows the new values.
	 */
	protected void updateData() {
		if (myObject == null) {
			return;
		}
		myObject.setServiceName((String) serviceNameCombo.getSelectedItem());
		myObject.setNotes(notesText.getText());
		myObject.setDescription(descriptionText.getText());
		myObject.setToString();
	}

	/**
	 * When no service is selected, shows an error through statusMessage, returns 0 and leaves the
	 * dialog open. Otherwise it writes back, disposes and returns 1.
	 */
	protected int onOk() {
		if (serviceNameCombo.getSelectedItem() == null) {
			statusMessage("Error Message", "Select a Service Name",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		updateData();
		dispose();
		return 1;
	}

	protected void onCancel() {
		dispose();
	}

	/**
	 * Collects the names of the definition's variables in list order. A null list from studio
	 * gives an empty Vector, never null.
	 */
	private Vector getVariableList() {
		Vector var = studio.getVariableList(tempDefID);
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
	 * Maps the label texts "Service Name" and "Notes" to the action's stored values, read from the
	 * action rather than from the widgets.
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();
		hm.put(getServiceNameLabel().getText(), myObject.getServiceName());
		hm.put(getNotesLabel().getText(), myObject.getNotes());
		return hm;
	}

	public JLabel getServiceNameLabel() {
		return serviceNameLabel;
	}

	public void setServiceNameLabel(JLabel serviceNameLabel) {
		this.serviceNameLabel = serviceNameLabel;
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

}
