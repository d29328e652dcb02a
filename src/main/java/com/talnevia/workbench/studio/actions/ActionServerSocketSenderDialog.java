/*
 * Modal editor for an ActionServerSocketSender. init builds a grid with a service combo filled
 * from CustomXMLReader.readServerServicesXML, an ICM check box, two editable queue combos listing
 * the variable names of the current process definition, a description field and a notes area.
 * updateDialog copies the model into the widgets, while onOk validates the input, writes it back
 * through updateData and closes; onCancel closes without touching the model. Ticking ICM hides the
 * two queue rows and makes updateData blank both queue names. One constructor shows the dialog at
 * once, the other builds it hidden and records its field map.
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

public class ActionServerSocketSenderDialog extends FriendlyDialog {
	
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
	private ActionServerSocketSender myObject;
	
	private ProcessDrawing studio;
	private String tempDefID;
	private Vector variableList;
	private JCheckBox icmCheck;
	/**
	 * Queue type value written when ICM is ticked; reads compare against it ignoring case.
	 */
	private String QUEUE_TYPE="ICM";
	
	public ActionServerSocketSenderDialog(Dialog frame,String title,ActionServerSocketSender argActionServerSocket,ProcessDrawing std,String defID) {
		super(frame, title, true);		
		
		myObject = argActionServerSocket;
		studio = std;
		tempDefID=defID;
		// The variable names must be loaded before init, because init builds both queue combos
		// from this list.
		variableList=getVariableList();
	
		init();
		// Must run after init because it removes rows that init added. With ICM saved, init has
		// already ticked the box, so this call hides the queue rows.
		if(myObject.getQueueType()!=null && myObject.getQueueType().equalsIgnoreCase(QUEUE_TYPE)){
    		icmCheck_actionPerformed();
    	}
		setLocation(200, 200);
		updateDialog();
		pack();
		// The dialog is modal, so this call blocks until onOk or onCancel disposes it.
		setVisible(true);
	}
	
	public ActionServerSocketSenderDialog(Dialog frame,String title,ActionServerSocketSender argActionServerSocket,ProcessDrawing std,String defID,String dialogTitle) {
		super(frame, title, true);		
		
		myObject = argActionServerSocket;
		studio = std;
		tempDefID=defID;
		variableList=getVariableList();
	
		init();
		
		if(myObject.getQueueType()!=null && myObject.getQueueType().equalsIgnoreCase(QUEUE_TYPE)){
    		icmCheck_actionPerformed();
    	}
		setLocation(200, 200);
		updateDialog();
		// Records label-to-value pairs from the model after updateDialog; this dialog is then left
		// hidden instead of shown.
		this.setFieldhash(getDialogFields());
		pack();
		setVisible(false);
	}
	
	protected void init() {
		Vector services = CustomXMLReader.readServerServicesXML();
		mainPanel = new JPanel();
		buttonPanel = new JPanel();
		icmCheck=new JCheckBox("ICM");
		if(myObject.getQueueType()!=null && myObject.getQueueType().equalsIgnoreCase(QUEUE_TYPE)){
    		icmCheck.setSelected(true);
    	}
		icmCheck.addActionListener(new ActionListener(){
	    		public void actionPerformed(ActionEvent e){
	    			icmCheck_actionPerformed();
	    		}
		});
		serviceNameLabel = new JLabel("Service Name");
		queueNameLabel = new JLabel("Outgoing Queue Name");
		recQueueLabel = new JLabel("Incoming Queue Name");
		notesLabel = new JLabel("Notes");
		descriptionLabel = new JLabel("Description");
		
		serviceNameCombo = new JComboBox(services);
		// Both queue combos are built on the same variable-name Vector and are made editable, so a
		// queue name can be typed as well as picked from the list.
		queueNameCombo = new JComboBox(variableList);
		recQueueCombo = new JComboBox(variableList);
		
		recQueueCombo.setEditable(true);
		queueNameCombo.setEditable(true);
		
		descriptionText = new JTextField(20);
		notesText = new TextArea();
		
		mainPanel.setLayout(new GridBagLayout());
		mainPanel.add(serviceNameLabel , new GridBagConstraints(0 , 0 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		mainPanel.add(serviceNameCombo , new GridBagConstraints(1 , 0 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		mainPanel.add(icmCheck , new GridBagConstraints(2 , 0 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		
		mainPanel.add(queueNameLabel , new GridBagConstraints(0 , 1 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		mainPanel.add(queueNameCombo , new GridBagConstraints(1 , 1 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		
		mainPanel.add(recQueueLabel , new GridBagConstraints(0 , 2 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		mainPanel.add(recQueueCombo , new GridBagConstraints(1 , 2 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		
		mainPanel.add(descriptionLabel , new GridBagConstraints(0 , 3 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		mainPanel.add(descriptionText , new GridBagConstraints(1 , 3 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		
		mainPanel.add(notesLabel , new GridBagConstraints(0 , 4 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		mainPanel.add(notesText , new GridBagConstraints(1 , 4 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
		
		okButton = new JButton("Ok");
		cancelButton = new JButton("Cancel");

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				onOk();
			}
		});

		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				onCancel();
			}			
		});
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);	
		
	}
	/**
	 * Toggles the two queue rows. When ticked, the labels and combos are removed; otherwise they
	 * are put back at grid rows 1 and 2 with the same constraints init used. pack then resizes the
	 * window to the new content.
	 */
	private void icmCheck_actionPerformed(){
		if(icmCheck.isSelected()){
			mainPanel.remove(queueNameLabel);
			mainPanel.remove(queueNameCombo);
			mainPanel.remove(recQueueLabel);
			mainPanel.remove(recQueueCombo);
			
			mainPanel.updateUI();
			mainPanel.revalidate();
			
		}else{
			
			mainPanel.add(queueNameLabel , new GridBagConstraints(0 , 1 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
			mainPanel.add(queueNameCombo , new GridBagConstraints(1 , 1 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
			
			mainPanel.add(recQueueLabel , new GridBagConstraints(0 , 2 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));
			mainPanel.add(recQueueCombo , new GridBagConstraints(1 , 2 , 1 , 1 , 0.0,0.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0 , 0));

			mainPanel.updateUI();
			mainPanel.revalidate();
			
		}
		pack();
		}

	protected void updateDialog(){
		if(myObject == null)
			return;
	
		// Queue names pass through EBPACUtility.removeVar before selection. The queue combos are
		// editable, so a saved name missing from the variable list is still shown. The
		// non-editable service combo keeps its current selection when a saved service is not in
		// its list.
		queueNameCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getQueueName()));
		serviceNameCombo.setSelectedItem(myObject.getServiceName());
		recQueueCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getRecQueueName()));
		notesText.setText(myObject.getNotes());
		descriptionText.setText(myObject.getDescription());
		
	}

	protected void updateData(){
		if(myObject == null)
			return;
	
		// The service is written in both modes; only the queue fields depend on the ICM box.
		myObject.setServiceName((String)serviceNameCombo.getSelectedItem());
	
	if(icmCheck.isSelected()){
			myObject.setQueueType(QUEUE_TYPE);
			myObject.setQueueName("");
			myObject.setRecQueueName("");
		}else{
			myObject.setQueueType("Others");
			
			// Each typed or picked queue name is passed with the variable list to
			// EBPACUtility.checkIfVariable, and the result is stored.
			myObject.setQueueName(EBPACUtility.checkIfVariable( (String)queueNameCombo.getSelectedItem(), variableList ));
				myObject.setRecQueueName(EBPACUtility.checkIfVariable( (String)recQueueCombo.getSelectedItem(), variableList ));
		}
		myObject.setNotes(notesText.getText());
		myObject.setDescription(descriptionText.getText());
		
	
		// Refreshes the action's display text after all fields are set.
		myObject.setToString();
	}
	
	/**
	 * Returns 0 and leaves the dialog open when a check fails, or 1 after writing the data back
	 * and disposing. A service must be selected. Unless ICM is ticked, both queue names must also
	 * be non-empty, so text made only of spaces still passes. The checks run in order and only the
	 * first failure is reported.
	 */
	protected int onOk(){	
		if(serviceNameCombo.getSelectedItem()==null){
			statusMessage("Error Message" ,"Select a Service Name",JOptionPane.ERROR_MESSAGE); 
			return 0;
		}else{
			if(!icmCheck.isSelected() && (queueNameCombo.getSelectedItem()==null || (queueNameCombo.getSelectedItem().toString()).equalsIgnoreCase("")) ){
				statusMessage("Error Message" ,"Enter a valid Outgoing Queue Name",JOptionPane.ERROR_MESSAGE); 
				return 0;
			}else if(!icmCheck.isSelected() && (recQueueCombo.getSelectedItem()==null || (recQueueCombo.getSelectedItem().toString()).equalsIgnoreCase("")) ){
				statusMessage("Error Message" ,"Enter a valid Incoming Queue Name",JOptionPane.ERROR_MESSAGE); 
				return 0;
			}
		}
	
		updateData();
		dispose();
		return 1;
	}
	
	protected void onCancel(){
		// Closes without calling updateData, so the action keeps its previous values.
		dispose();
	}
	
	/**
	 * Maps the definition's Variable objects to their names. When studio returns null the list is
	 * empty, and the queue combos start with no entries.
	 */
	private Vector getVariableList(){
		Vector var=studio.getVariableList(tempDefID);
		Vector temp=new Vector();
		
		if (var != null){
			for(int i=0;i<var.size();i++){
				Variable variable=(Variable)var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

	 /**
	  * To get Fields from the dialog
	  */
	 public HashMap getDialogFields() {
		 // Keys are the label texts, such as Outgoing Queue Name. Values come from the model, not
		 // the widgets, so the map reflects the action as last saved. The queue type is not
		 // included.
		 HashMap hm=new HashMap();
		 hm.put(getServiceNameLabel().getText(), myObject.getServiceName());
		 hm.put(getQueueNameLabel().getText(), myObject.getQueueName());
		 hm.put(getRecQueueLabel().getText(), myObject.getRecQueueName());
		 hm.put(getDescriptionLabel().getText(),myObject.getDescription());
		 hm.put(getNotesLabel().getText(),myObject.getNotes());
		 return hm;
	 }
	public JLabel getServiceNameLabel() {
		return serviceNameLabel;
	}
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
