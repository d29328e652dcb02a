/*
 * Edits an ActionSocketListener through text fields for child workflow, send string, receive
 * string, description and notes. Both constructors build the form with init and load the action
 * with updateDialog. The first constructor then shows the dialog. The second keeps it hidden and
 * passes the label-to-value map from getDialogFields to the inherited setFieldhash. OnOK rejects a
 * blank child workflow, send string or receive string and keeps the dialog open; otherwise it
 * copies the fields into the action through updateData and disposes.
 */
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ActionSocketListenerDialog extends FriendlyDialog 
{
	ActionSocketListener actionSocketListener;
	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	JLabel childWorkflowLabel = new JLabel();
	JLabel sendStringLabel = new JLabel();
    JLabel receiveStringLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel notesLabel = new JLabel();
	JTextField childWorkflowText = new JTextField(30);
    JTextField sendStringText = new JTextField(30);
    JTextField receiveStringText = new JTextField(30);
    JTextField descriptionText = new JTextField(30);
    JTextArea notesText = new JTextArea(5, 30);
	JPanel jPanel1 = new JPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	ProcessDrawing studio;
	String tempDefID;
	String xmlLocation = "";

	/**
	 * Interactive form: it is filled from the action, fixed in size and made visible.
	 */
	public ActionSocketListenerDialog(Dialog dialog, String title, ActionSocketListener argActionSocketListener,ProcessDrawing std,String defID)
	{
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		actionSocketListener = argActionSocketListener;
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setResizable(false);
		setVisible(true);
	}
	/**
	 * Built like the first constructor but left hidden. getDialogFields is called after init has
	 * set the label texts it uses as keys, and after updateDialog.
	 */
	public ActionSocketListenerDialog(Dialog dialog, String title, ActionSocketListener argActionSocketListener,ProcessDrawing std,String defID , String title1)
	{
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		actionSocketListener = argActionSocketListener;
		init();
		updateDialog();
		setFieldhash( getDialogFields());
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setResizable(false);
		setVisible(false);
	}
	/**
	 * Each input sits in column 1 beside a west-aligned label in column 0, with a 25-pixel right
	 * inset and 5 pixels above and below. The grid goes in the center of the content pane and the
	 * button row at the south.
	 */
	void init()
	{
		panel1.setLayout(gridBagLayout1);
		getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(childWorkflowLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(childWorkflowText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
		panel1.add(sendStringLabel	, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(sendStringText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
		panel1.add(receiveStringLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(receiveStringText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
		panel1.add(descriptionLabel	, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
    			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(descriptionText, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
    			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
		panel1.add(notesLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(new JScrollPane(notesText), new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
      
		childWorkflowLabel.setText("Child Workflow");
		sendStringLabel.setText("Send String");
		receiveStringLabel.setText("Receive String");
		descriptionLabel.setText("Description");
		notesLabel.setText("Notes");
		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		okButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
				OnOK();
			}
		});
		cancelButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
				OnCancel();
			}
		});
		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1,BorderLayout.SOUTH);
		// Cancel spans grid columns 2 and 3 while Ok sits in column 0, so Ok appears on the left.
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}
	/**
	 * Writes all five fields into the action, including an empty description or notes, then calls
	 * setToString after the setters.
	 */
	void updateData()
	{
		actionSocketListener.setChildWorkflow(childWorkflowText.getText());
		actionSocketListener.setSendString(sendStringText.getText());
		actionSocketListener.setReceiveString(receiveStringText.getText());
		actionSocketListener.setDescription(descriptionText.getText());
		actionSocketListener.setNotes(notesText.getText());		
		actionSocketListener.setToString();
	}
	/**
	 * Reverse of updateData: it reads the five values from the action into the text components.
	 */
	void updateDialog()
	{
    	childWorkflowText.setText(actionSocketListener.getChildWorkflow());
        sendStringText.setText(actionSocketListener.getSendString());
        receiveStringText.setText(actionSocketListener.getReceiveString());
        descriptionText.setText(actionSocketListener.getDescription());
        notesText.setText(actionSocketListener.getNotes());
	}
	/**
	 * Returns 0 when a required field is blank and 1 after saving. The checks run in field order
	 * and stop at the first failure, so with both child workflow and send string empty only the
	 * child workflow error is shown. Because trim runs first, a value of only spaces also counts
	 * as blank. Description and notes are not checked.
	 */
	public int OnOK()
	{
		if(childWorkflowText.getText().trim().equalsIgnoreCase(""))
		{

			statusMessage("Error Message", "Enter a valid Child Workflow Name", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		if(sendStringText.getText().trim().equalsIgnoreCase(""))
		{
			statusMessage("Error Message", "Enter a valid SendString", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		if(receiveStringText.getText().trim().equalsIgnoreCase(""))
		{
			statusMessage("Error Message", "Enter a valid ReceiveString", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		updateData();
		dispose();
		return 1;
	}
	void OnCancel()
	{
		dispose();
	}
	
		
	/**
	 * Keys are the label texts set in init, such as "Child Workflow". Values come from the action,
	 * not from the text fields, so edits not yet saved by OnOK are absent. If two labels held the
	 * same text, the later put would replace the earlier value.
	 */
	public HashMap getDialogFields() {
	 	HashMap hm = new HashMap();
		hm.put(getChildWorkflowLabel().getText(),actionSocketListener.getChildWorkflow());
	 	hm.put(getSendStringLabel().getText(),actionSocketListener.getSendString());
	 	hm.put(getReceiveStringLabel().getText(),actionSocketListener.getReceiveString());
	 	hm.put(getDescriptionLabel().getText(),actionSocketListener.getDescription());
	 	hm.put(getNotesLabel().getText(),actionSocketListener.getNotes());
	 	return hm;
	 }
	 
	/**
	 * These accessors read or replace the labels that getDialogFields uses as keys. A label set
	 * through a setter replaces only the field, not the component already placed on the panel by
	 * init.
	 */
	public JLabel getChildWorkflowLabel()
	{
		return childWorkflowLabel;
	}
	public void setChildWorkflowLabel(JLabel childWorkflowLabel){
	this.childWorkflowLabel = childWorkflowLabel;
	}
	public JLabel getSendStringLabel()
	{
		return sendStringLabel;
	}
	public void setSendStringLabel(JLabel sendStringLabel){
	this.sendStringLabel = sendStringLabel;
	}
	public JLabel getReceiveStringLabel()
	{
		return receiveStringLabel;
	}
	public void setReceiveStringLabel(JLabel receiveStringLabel){
	this.receiveStringLabel = receiveStringLabel;
	}
	public JLabel getDescriptionLabel()
	{
		return descriptionLabel;
	}
	public void setDescriptionLabel(JLabel descriptionLabel){
	 this.descriptionLabel = descriptionLabel;
	 }
	 public JLabel getNotesLabel()
	 {
	 	return notesLabel;
	 }
	 public void setNotesLabel(JLabel notesLabel){
	 	this.notesLabel = notesLabel;
	 }


}
