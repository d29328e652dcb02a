/*
 * Edits an ActionServerSocketReceiver through a service name combo, a description field and a
 * notes area. The combo lists the services that CustomXMLReader.readServerServicesXML returns for
 * the fixed key "socket". A constructor runs init to build the widgets, then updateDialog to
 * reload the list and copy the object's values in. Ok writes back through updateData only when a
 * service name is selected and then disposes; Cancel disposes without writing. The six-argument
 * constructor keeps the dialog hidden and passes getDialogFields to setFieldhash.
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

/**
 * Dialog box for the server socket receiver activity.
 *
 */
public class ActionServerSocketReceiverDialog extends FriendlyDialog {
	private JLabel serviceNameLabel;
	private JLabel notesLabel;
	private JLabel descriptionLabel;
    
	private JComboBox<Object> serviceNameCombo;
	
	private TextArea notesText;
	
	private JTextField descriptionText;
	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JButton okButton;
	private JButton cancelButton;
	
	private ActionServerSocketReceiver myObject;
	private ProcessDrawing studio;
	private String tempDefID;
	private CustomComboBoxModel serviceNameComboModel;
	/**
	 * List last read for "socket"; init loads it and updateDialog reloads it.
	 */
	private Vector services;
	
	/**
	 * Creates and shows the server socket receiver activity dialog box.
	 * 
	 * @param frame
	 * @param title
	 * @param argActionServerDispatcher
	 * @param std
	 * @param defID
	 */
	public ActionServerSocketReceiverDialog(Dialog frame, String title,
			ActionServerSocketReceiver argActionServerDispatcher, ProcessDrawing std, String defID) {
		super(frame,title,true);
		myObject=argActionServerDispatcher;	
		studio=std;
		tempDefID = defID;
		// init must come before updateDialog, which writes into the widgets and model that init
		// creates.
		init();
		this.setLocation(200, 200);
		updateDialog();
		pack();
		setVisible(true);
	}
	public ActionServerSocketReceiverDialog(Dialog frame, String title,
			ActionServerSocketReceiver argActionServerDispatcher, ProcessDrawing std, String defID,String title1) {
		super(frame,title,true);
		myObject=argActionServerDispatcher;	
		studio=std;
		tempDefID = defID;
		init();
		this.setLocation(200, 200);
		updateDialog();
		// getDialogFields reads myObject without a null check, so this hidden variant needs a
		// non-null object.
		setFieldhash(this.getDialogFields());
		pack();
		setVisible(false);
	}
	protected void init() {
		
		// There is no type choice here, so the key "socket" is fixed.
		services = CustomXMLReader.readServerServicesXML("socket");
		
		
		mainPanel=new JPanel();
		buttonPanel=new JPanel();
		serviceNameLabel = new JLabel("Service Name");
		
		
		notesLabel = new JLabel("Notes");
		descriptionLabel = new JLabel("Description");
		
		serviceNameComboModel = new CustomComboBoxModel();
		serviceNameComboModel.setData(services);
		serviceNameCombo = new JComboBox<Object>();
		serviceNameCombo.setModel(serviceNameComboModel);
		
		descriptionText = new JTextField(20);
		
		notesText = new TextArea();
		
		mainPanel.setLayout(new GridBagLayout());
		
		// Components start at row 1 and row 0 is left empty; each label sits in column 0 and its
		// field spans columns 1 and 2.
		mainPanel.add(serviceNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(serviceNameCombo, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,	new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(descriptionText, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,	new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(notesText, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,	new Insets(10, 10, 10, 10), 0, 0));
		
		
		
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
		
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * This method updates the dialog from the activity data.
	 */
	protected void updateDialog() {
		if (myObject == null) {
			return;
		}
		
		// The list is re-read before the stored name is selected, so the name is looked up among
		// the current entries.
		services = CustomXMLReader.readServerServicesXML("socket");
    	serviceNameComboModel.clear();
    	serviceNameComboModel.setData(services);
        serviceNameCombo.setSelectedItem(myObject.getServiceName());
	
		notesText.setText(myObject.getNotes());
		descriptionText.setText(myObject.getDescription());
	}
	/**
	 * This method updates the activity data from the dialog.
	 */
	protected void updateData() {
		if (myObject == null) {
			return;
		}
		// The combo selection is cast to String, so the model's entries must be Strings.
		// setToString runs after the three setters so it sees the new values.
		myObject.setServiceName((String)serviceNameCombo.getSelectedItem());
		myObject.setNotes(notesText.getText());
		myObject.setDescription(descriptionText.getText());
		myObject.setToString();
	}
	/**
	 * This method is invoked when the Ok button is pressed.
	 */
	protected int onOk() {
		// Returns 0 and leaves the dialog open when nothing is selected, including when the
		// "socket" list is empty. Otherwise it stores the values, disposes and returns 1.
		if(serviceNameCombo.getSelectedItem() == null) {
    		statusMessage("Error Message","Select a Service Name",JOptionPane.ERROR_MESSAGE);
            return 0;
    	}
		updateData();
		dispose();
		return	1;
	}
	/**
	 * This method is invoked when the Cancel button is pressed.
	 */
	protected void onCancel() {
		// No updateData call here, so the object keeps its earlier values.
		dispose();
	}

	/**
	 * Maps each Variable that studio holds for tempDefID to its name, keeping the order. A null
	 * list gives an empty Vector. Needs a non-null studio.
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
    * Keys are the label texts "Service Name" and "Notes"; values are read from the object, not the
    * widgets, so the map reflects stored data. Description is not included.
    */
   public HashMap getDialogFields()
   {
	    HashMap hm = new HashMap();   
	    hm.put(this.getServiceNameLabel().getText(), myObject.getServiceName());
	    hm.put(this.getNotesLabel().getText(), myObject.getNotes());
	    
	    	    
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
