/*
 * Shows a form for editing one ActionClientSocket and writes the form back into it on Ok. The
 * constructor first builds the list of variable names from the ProcessDrawing for the given
 * definition id, then builds the widgets. It then applies the ICM checkbox state, which adds or
 * removes the send-queue row, and loads the object's values into the widgets. onOk checks the
 * entries and calls updateData, which copies them back into the object. The second constructor
 * follows the same steps without showing the dialog and records getDialogFields through
 * setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.CustomXMLReader;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ActionClientSocketDialog extends FriendlyDialog {

	private JLabel serviceNameLabel;
	private JLabel queueNameLabel;
	private JLabel recQueueLabel;
	private JLabel notesLabel;
	private JLabel descriptionLabel;
	private JComboBox serviceNameCombo;
	private JComboBox queueNameCombo;
	private JComboBox recQueueCombo;
	private TextArea notesText;
	private JTextField descriptionText;
	
	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * The action being edited; updateDialog reads it and updateData writes it.
	 */
	private ActionClientSocket myObject;
	private ProcessDrawing studio;
	private String tempDefID;
	/**
	 * Names of the process variables; this list feeds both queue combos and is passed to
	 * checkIfVariable when saving.
	 */
	private Vector variableList;
		private JCheckBox icmCheck;
		
	/**
	 * Type value stored when the ICM box is ticked; a stored type that matches it, ignoring case,
	 * ticks the box on opening.
	 */
	private String QUEUE_TYPE="ICM";

	public ActionClientSocketDialog(Dialog frame, String title,ActionClientSocket argActionClientSocket , ProcessDrawing std, String defID) {

		super(frame, title, true);

		this.myObject = argActionClientSocket;
		this.studio=std;
		this.tempDefID = defID;
	    // Must run before init, which builds the queue combos from this list.
	    variableList = getVariableList();

		init();
		if(myObject.getType()!=null && myObject.getType().equalsIgnoreCase(QUEUE_TYPE))
	    	icmCheck.setSelected(true);
	    else
	    	icmCheck.setSelected(false);
		// Called even when the box is unticked, because only this method puts the send-queue label
		// and combo into row 1 of the panel.
		icmCheck_actionPerformed();
		setLocation(200, 200);

		updateDialog();

		pack();
		setVisible(true);
	}
	
	public ActionClientSocketDialog(Dialog frame, String title,ActionClientSocket argActionClientSocket , ProcessDrawing std, String defID, String title1) {

		super(frame, title, true);

		this.myObject = argActionClientSocket;
		this.studio=std;
		this.tempDefID = defID;
	    variableList = getVariableList();

		init();
		if(myObject.getType()!=null && myObject.getType().equalsIgnoreCase(QUEUE_TYPE))
	    	icmCheck.setSelected(true);
	    else
	    	icmCheck.setSelected(false);
		icmCheck_actionPerformed();
		setLocation(200, 200);

		updateDialog();
		// By this point icmCheck_actionPerformed has run, so with ICM ticked the receive-queue key
		// is "Input message" rather than "Receive Queue Name".
		this.setFieldhash(this.getDialogFields());
		pack();
		// This variant builds and fills the dialog but leaves it hidden.
		setVisible(false);
	}

	protected void init() {
		// Service names come from CustomXMLReader and fill a non-editable combo, so only listed
		// services can be picked.
		Vector services=CustomXMLReader.readServiceXML();
		icmCheck = new JCheckBox("ICM");
	    if(myObject.getType()!=null && myObject.getType().equalsIgnoreCase(QUEUE_TYPE))
	    	icmCheck.setSelected(true);
	    icmCheck.addActionListener( new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				icmCheck_actionPerformed();
			}
		});

		mainPanel = new JPanel();
		buttonPanel = new JPanel();

		serviceNameLabel = new JLabel("Service Name");
		queueNameLabel = new JLabel("Send Queue Name");
		recQueueLabel = new JLabel("Receive Queue Name");
		notesLabel = new JLabel("Notes");
		descriptionLabel = new JLabel("Description");
		serviceNameCombo = new JComboBox(services);
		queueNameCombo = new JComboBox(variableList);
		recQueueCombo   = new JComboBox(variableList);
		// Both queue combos are editable, so a queue name that is not among the variables can be
		// typed in.
		recQueueCombo.setEditable(true);
		queueNameCombo.setEditable(true);
		descriptionText = new JTextField(20);
		notesText =new TextArea();
		

		mainPanel.setLayout(new GridBagLayout());
		mainPanel.add(serviceNameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(serviceNameCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(icmCheck, new GridBagConstraints(2, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		// Row 1 is left free for the send-queue row, which icmCheck_actionPerformed adds or
		// removes.
		mainPanel.add(recQueueLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(recQueueCombo, new GridBagConstraints(1, 2, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(descriptionLabel, new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(descriptionText, new GridBagConstraints(1, 3, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(notesLabel, new GridBagConstraints(0, 4, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(notesText, new GridBagConstraints(1, 4, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));


		okButton = new JButton("Ok");
		cancelButton = new JButton("Cancel");
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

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

	// ICM hides the send queue row and relabels the receive queue as the input message
	private void icmCheck_actionPerformed(){

		if(icmCheck.isSelected()==true){
			mainPanel.remove(queueNameLabel);
			mainPanel.remove(queueNameCombo);
			recQueueLabel.setText("Input message");
			mainPanel.updateUI();
			mainPanel.revalidate();
		}else{
			// Adding a component that is already in this panel first removes it, so unticking
			// again does not duplicate the row; removing a component that is not in the panel does
			// nothing.
			mainPanel.add(queueNameLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));
			mainPanel.add(queueNameCombo, new GridBagConstraints(1, 1, 1, 1, 0, 0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(10, 10, 10, 10), 0, 0));
			recQueueLabel.setText("Receive Queue Name");
		}
		pack();
	}

	protected void updateDialog() {
		if (myObject == null) {
			return;
		}

		// Stored queue names pass through removeVar before being shown; updateData turns the
		// chosen text back with checkIfVariable against variableList.
		queueNameCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getQueueName()));
		
		// The service combo is not editable, so a stored name missing from the service list leaves
		// the selection where it was.
		serviceNameCombo.setSelectedItem(myObject.getServiceName());
		recQueueCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getRecQueueName()));
		notesText.setText(myObject.getNotes());
		descriptionText.setText(myObject.getDescription());

	}

	protected void updateData() {

		if (myObject == null) {
			return;
		}

		myObject.setServiceName((String) serviceNameCombo.getSelectedItem());
		// The send queue is written even while ICM hides its row, taking whatever the hidden combo
		// holds.
		myObject.setQueueName(EBPACUtility.checkIfVariable((String) queueNameCombo.getSelectedItem(),variableList));
		
		if(icmCheck.isSelected() == true)
			myObject.setType(QUEUE_TYPE);
		else
			myObject.setType("Others");
		myObject.setRecQueueName(EBPACUtility.checkIfVariable((String) recQueueCombo.getSelectedItem(),variableList));
		myObject.setNotes(notesText.getText());
		myObject.setDescription(descriptionText.getText());
		// Runs last so the object's display text is set after all the new values.
		myObject.setToString();
	}

	/**
	 * Validates the input and, if valid, updates our wrapped object and closes
	 * the dialog. Returns 1 on success and 0 when validation fails.
	 */
	protected int onOk() {
		// Checks run in the order service, send queue, receive queue. The first failure shows a
		// message and returns 0, leaving the dialog open and the object untouched.
		if(serviceNameCombo.getSelectedItem() == null)
		{
			statusMessage("Error Message", "Select a Service Name", JOptionPane.ERROR_MESSAGE);
			return 0;

		}			
		
		// The text is compared without trimming, so a name made only of spaces passes. This check
		// is skipped while ICM is checked.
		if(!icmCheck.isSelected() && (queueNameCombo.getSelectedItem() == null || queueNameCombo.getSelectedItem().toString().equalsIgnoreCase("")))
		{
			
			statusMessage("Error Message", "Enter a valid Send Queue Name", JOptionPane.ERROR_MESSAGE);
			return 0;

		}			
		// With ICM ticked, the same empty receive-queue check reports a missing input message
		// instead.
		if(recQueueCombo.getSelectedItem() == null || recQueueCombo.getSelectedItem().toString().equalsIgnoreCase(""))
		{
			if(icmCheck.isSelected()){
				statusMessage("Error Message", "Enter a Input message Name", JOptionPane.ERROR_MESSAGE);
			}else
				statusMessage("Error Message", "Enter a valid Receive Queue Name", JOptionPane.ERROR_MESSAGE);
			return 0;

		}			
		updateData();
		dispose();
		return 1;
	}

	/**
	 * Closes the dialog without updating our wrapped object.
	 */
	protected void onCancel() {
		dispose();
	}
	
	/**
	 * Turns the Variable objects for tempDefID into their names, in the same order. A null result
	 * from the ProcessDrawing gives an empty list, so both queue combos start empty.
	 */
	private Vector getVariableList()
	{
		Vector variables = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (variables!=null)
		{
			for (int i=0;i<variables.size();i++)
			{
				Variable variable = (Variable)variables.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		
		
		return temp;
		
	}
	/**
	 * Keys are the current label texts, and values come from the wrapped object rather than the
	 * widgets, so the map reflects saved values. For example, with ICM ticked the receive queue
	 * name is keyed "Input message".
	 */
	public  HashMap getDialogFields(){
		HashMap fields=new HashMap();
		fields.put(this.getServiceNameLabel().getText(),this.myObject.getServiceName());
		fields.put(this.getQueueNameLabel().getText(),this.myObject.getQueueName());
		fields.put(this.getRecQueueLabel().getText(),this.myObject.getRecQueueName());
		fields.put(this.getDescriptionLabel().getText(),this.myObject.getDescription());
		fields.put(this.getNotesLabel().getText(),this.myObject.getNotes());
		
		return fields;
	}
	public JLabel getServiceNameLabel() {
		return serviceNameLabel;
	}
	/**
	 * Replacing a label only changes this field; the panel keeps showing the old label, while
	 * getDialogFields reads the new label's text.
	 */
	public void setServiceNameLabel(JLabel serviceNameLabel) {
		this.serviceNameLabel = serviceNameLabel;
	}
	public JLabel getQueueNameLabel() {
		return queueNameLabel;
	}
	public void setQueueNameLabel(JLabel queueNameLabel) {
		this.queueNameLabel = queueNameLabel;
	}
	public JLabel getRecQueueLabel() {
		return recQueueLabel;
	}
	public void setRecQueueLabel(JLabel recQueueLabel) {
		this.recQueueLabel = recQueueLabel;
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
