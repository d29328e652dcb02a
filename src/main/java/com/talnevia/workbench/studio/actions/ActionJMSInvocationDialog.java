package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The dialog box associated with the JMS Invocation Action.
 *
 */
public class ActionJMSInvocationDialog extends FriendlyDialog {

	/** The action associated with this dialog. */
	ActionJMSInvocation jmsInvocation;	

	/** A JPanel to hold the form elements. */
	JPanel panel1 = new JPanel();

	/** A layout manager for the panel. */
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/** The label for the destination type field. */
	JLabel destinationTypeLabel = new JLabel();

	/** The label for the destination name text edit control. */
	JLabel destinationNameLabel = new JLabel();

	/** The label for the message type field. */
	JLabel messageTypeLabel = new JLabel();

	/** The label for the message text edit control. */
	JLabel messageNameLabel = new JLabel();

	/** The label for the notes field. */
	JLabel notesLabel = new JLabel();

	/** The label for the connection factory JNDI name field. */
	JLabel jndiLabel = new JLabel();
	
	/**
	 * Label for the description field; its text is also a key in getDialogFields.
	 */
	JLabel descriptionLabel = new JLabel();

	/** The control used to edit the destination type. */
	JTextField destinationTypeText = new JTextField();

	/** The control used to edit the destination name. */
	JTextField destinationNameText = new JTextField();

	/** The control used to edit the message type. */
	JTextField messageTypeText = new JTextField();

	/** The control used to edit the message. */
	JTextField messageNameText = new JTextField();

	/** The control used to edit the notes for the instance. */
	JTextField notesText = new JTextField();

	/** The control used to edit the connection factory JNDI name. */
	JTextField jndiText = new JTextField();
	
	/**
	 * Edits the action's description.
	 */
	JTextField descriptionText = new JTextField();

	/** A panel to hold the OK and Cancel buttons. */
	JPanel jPanel1 = new JPanel();

	/** The OK button. */
	JButton okButton = new JButton();

	/** The Cancel button. */
	JButton cancelButton = new JButton();

	/** A layout manager for the buttons panel. */
	GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Creates and shows the modal dialog.
	 * @param dialog The owning dialog.
	 * @param title The title of the dialog.
	 * @param argJMSInvocation The JMS Invocation instance to edit.
	 */
	public ActionJMSInvocationDialog(Dialog dialog, String title, ActionJMSInvocation argJMSInvocation,
			ProcessDrawing std, String defID) {
		// The dialog is modal, so setVisible(true) blocks. The constructor returns only after OK
		// or Cancel disposes the dialog. pack() must follow init() so the size fits the added
		// components.
		super(dialog, title, true);
		this.jmsInvocation = argJMSInvocation;
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		this.setLocation(p);
		this.setVisible(true);
	}
	
	/**
	 * Builds the dialog without showing it and records its field values.
	 */
	public ActionJMSInvocationDialog(Dialog dialog, String title, ActionJMSInvocation argJMSInvocation,
			ProcessDrawing std, String defID,String title1) {
		// Builds the same dialog but never shows it. init() must run before getDialogFields(),
		// because the map keys are the label texts set there. Without it, every label text is "",
		// and all seven entries collapse into a single "" key.
		super(dialog, title, true);
		this.jmsInvocation = argJMSInvocation;
		init();
		updateDialog();
		setFieldhash(getDialogFields());
		pack();
		Point p = WindowAligner.alignWindow(this);
		this.setLocation(p);
		this.setVisible(false);
	}

	/**
	 * Initializes the dialog box.
	 */
	void init() {
		//Setting the layout
		notesText.setColumns(15);
		// Fifteen columns sets the preferred width that pack() uses.
		destinationTypeText.setColumns(15);
		destinationNameText.setColumns(15);
		messageTypeText.setColumns(15);
		messageNameText.setColumns(15);
		jndiText.setColumns(15);
		descriptionText.setColumns(15);
		panel1.setLayout(gridBagLayout1);
		this.getContentPane().add(panel1, BorderLayout.CENTER);
		// Labels go in column 0 and their edit fields in column 1 of the same row, rows 0 to 6.
		panel1.add(this.destinationTypeLabel,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(this.destinationNameLabel,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(this.messageTypeLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(this.messageNameLabel,        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(this.notesLabel,       new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(this.jndiLabel,     new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));		
		panel1.add(this.descriptionLabel,     new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(this.destinationTypeText,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(this.destinationNameText,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(this.messageTypeText,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(this.messageNameText,    new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 25), 0, 0));		
		panel1.add(this.notesText, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(this.jndiText,     new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 25), 0, 0));
		panel1.add(this.descriptionText,     new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 25), 0, 0));
		notesLabel.setText("Notes");
		destinationTypeLabel.setText("Destination Type");
		destinationNameLabel.setText("Destination Name");
		this.messageTypeLabel.setText("Message Type");
		this.messageNameLabel.setText("Message");
		this.jndiLabel.setText("Connection Factory JNDI");
		descriptionLabel.setText("Description");
		// The padding spaces widen the OK button.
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
		this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
		// Cancel starts at column 2 and OK at column 0, so OK sits to the left of Cancel.
		jPanel1.add(cancelButton,          new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Updates the action instance that was passed in with the input in the dialog.
	 */
	void updateData() {
		// Copies the field text as typed, without trimming, unlike loadXML. An empty field stores
		// "" rather than null.
		this.jmsInvocation.setDestinationType( this.destinationTypeText.getText());
		this.jmsInvocation.setDestinationName(this.destinationNameText.getText());
		this.jmsInvocation.setMessageType(this.messageTypeText.getText());
		this.jmsInvocation.setMessage(this.messageNameText.getText());
		this.jmsInvocation.setNotes(this.notesText.getText());
		this.jmsInvocation.setJNDIName(this.jndiText.getText());
		this.jmsInvocation.setDescription(descriptionText.getText());
		// Refreshes the action's display text after its fields change.
		this.jmsInvocation.setToString();
	}

	/**
	 * Updates the controls in the dialog based on the contents of the <code>ActionJMSInvocation</code> object
	 * that was passed in to the constructor of the class.
	 */
	void updateDialog() {		
		// JTextField.setText(null) shows an empty field. Pressing OK then turns a null value into
		// "".
		this.destinationTypeText.setText( this.jmsInvocation.getDestinationType());
		this.destinationNameText.setText( this.jmsInvocation.getDestinationName());
		this.messageTypeText.setText( this.jmsInvocation.getMessageType());
		this.messageNameText.setText( this.jmsInvocation.getMessage());
		this.notesText.setText(this.jmsInvocation.getNotes());
		this.jndiText.setText(this.jmsInvocation.getJNDIName());
		this.descriptionText.setText(this.jmsInvocation.getDescription());
	}

	/**
	 * Method invoked when OK button is pressed.
	 */
	void OnOK() {
		// Only OK writes back to the action; Cancel leaves it unchanged.
		updateData();
		dispose();
	}

	/**
	 * Method invoked when Cancel button is pressed.
	 */
	void OnCancel() {
		dispose();
	}
	
	/**
	 * Maps each label's current text to the action's stored value, not to the text being edited.
	 * Values may be null. Two labels with the same text would keep only the later entry.
	 */
	public HashMap getDialogFields()
	{
		HashMap hm= new HashMap();
		hm.put(getDestinationTypeLabel().getText(),this.jmsInvocation.getDestinationType());	
		hm.put(getDestinationNameLabel().getText(),this.jmsInvocation.getDestinationName());
		hm.put(getMessageTypeLabel().getText(),this.jmsInvocation.getMessageType());
		hm.put(getMessageNameLabel().getText(),this.jmsInvocation.getMessage());
		hm.put(getJndiLabel().getText(),this.jmsInvocation.getJNDIName());
		hm.put(getDescriptionLabel().getText(),this.jmsInvocation.getDescription());
		hm.put(getNotesLabel().getText(),this.jmsInvocation.getNotes());
		return hm;
	}

	public JLabel getDestinationTypeLabel() {
		return destinationTypeLabel;
	}

	/**
	 * Replacing a label does not change the panel, which still holds the old label.
	 * getDialogFields, however, uses the new label's text.
	 */
	public void setDestinationTypeLabel(JLabel destinationTypeLabel) {
		this.destinationTypeLabel = destinationTypeLabel;
	}

	public JLabel getDestinationNameLabel() {
		return destinationNameLabel;
	}

	public void setDestinationNameLabel(JLabel destinationNameLabel) {
		this.destinationNameLabel = destinationNameLabel;
	}

	public JLabel getMessageTypeLabel() {
		return messageTypeLabel;
	}

	public void setMessageTypeLabel(JLabel messageTypeLabel) {
		this.messageTypeLabel = messageTypeLabel;
	}

	public JLabel getMessageNameLabel() {
		return messageNameLabel;
	}

	public void setMessageNameLabel(JLabel messageNameLabel) {
		this.messageNameLabel = messageNameLabel;
	}

	public JLabel getNotesLabel() {
		return notesLabel;
	}

	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

	public JLabel getJndiLabel() {
		return jndiLabel;
	}

	public void setJndiLabel(JLabel jndiLabel) {
		this.jndiLabel = jndiLabel;
	}

	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}
	
	
}
