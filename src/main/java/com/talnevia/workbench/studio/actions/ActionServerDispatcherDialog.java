/*
 * Modal Swing dialog that edits an ActionServerDispatcher: a service type chosen with five radio
 * buttons, a service name picked from a combo, a description and notes. Each constructor stores
 * the object, drawing and definition id, builds the controls in init, then copies the object's
 * values into them with updateDialog. Choosing a type re-reads the combo contents through
 * CustomXMLReader.readServiceXML, so serviceType, services and the combo model change together. Ok
 * copies the controls back with updateData and closes only when a service name is selected. Cancel
 * closes without writing anything.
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ActionServerDispatcherDialog extends FriendlyDialog {
	// Controls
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

	private ActionServerDispatcher myObject;
	private ProcessDrawing studio;
	/**
	 * Definition id passed to studio.getVariableList to pick which process's variables are read.
	 */
	private String tempDefID;

	/**
	 * Names of the process variables as Strings, built once in the constructor from the Variable
	 * objects.
	 */
	private Vector variableList; // String
	private CustomComboBoxModel serviceNameComboModel;
	private JLabel serviceTypeLabel;
	private JRadioButton jmsRadio;
	private JRadioButton mqRadio;
	private JRadioButton wsRadio;
	private	JRadioButton rmiRadio;
	private JRadioButton httpRadio;
	private ButtonGroup btgGroup;
	/**
	 * Type whose services currently fill the combo; it starts as JMS in init, then follows the
	 * radio choice or the loaded object.
	 */
	private String serviceType;
	/**
	 * Last list returned by readServiceXML, handed to the combo model as its data.
	 */
	private Vector services;
	private final String JMS_DISPATCHER = "JMS";
	private final String MQ_DISPATCHER = "MQ";
	/**
	 * The stored value differs from the radio label: choosing Webservices writes WEBSERVICE to the
	 * object.
	 */
	private final String WS_DISPATCHER = "WEBSERVICE";
	private final String RMI_DISPATCHER = "RMI";
	private final String HTTP_DISPATCHER = "HTTP";


	public ActionServerDispatcherDialog(Dialog frame, String title,
			ActionServerDispatcher argActionServerDispatcher,ProcessDrawing std,String defID) {
		// The third argument true makes the dialog modal, so the setVisible(true) at the end
		// blocks until onOk or onCancel disposes it.
		super(frame, title, true);

		myObject = argActionServerDispatcher;
		studio = std;
		tempDefID = defID;
		// studio and tempDefID must be assigned before this call, because getVariableList reads
		// both.
		this.variableList = getVariableList();
		init();
		setLocation(200, 200);
		// updateDialog needs the controls built by init; calling it earlier would dereference null
		// radio buttons.
		updateDialog();
		pack();
		this.setVisible(true);
	}

	public ActionServerDispatcherDialog(Dialog frame, String title,
			ActionServerDispatcher argActionServerDispatcher,ProcessDrawing std,String defID,String argTitle) {
		// Builds and fills the same dialog but leaves it hidden, and hands the label-to-value map
		// from getDialogFields to setFieldhash.
		super(frame, title, true);
		myObject = argActionServerDispatcher;
		studio = std;
		tempDefID = defID;
		this.variableList = getVariableList();
		init();
		setLocation(200, 200);
		updateDialog();
		// getDialogFields reads myObject directly, so this constructor needs a non-null object,
		// unlike updateDialog, which returns early on null.
		setFieldhash(getDialogFields());
		pack();
		this.setVisible(false);
	}

	protected void init() {
		serviceTypeLabel = new JLabel("Service Type");
		jmsRadio = new JRadioButton("JMS");
		mqRadio = new JRadioButton("MQ");
		wsRadio = new JRadioButton("Webservices");
		rmiRadio = new JRadioButton("RMI");
		httpRadio = new JRadioButton("Http/Https");
		btgGroup = new ButtonGroup();
		btgGroup.add(jmsRadio);
		btgGroup.add(mqRadio);
		btgGroup.add(httpRadio);
		btgGroup.add(wsRadio);
		btgGroup.add(rmiRadio);
		// JMS is only the starting choice; updateDialog moves the selection if the object holds
		// another type.
		jmsRadio.setSelected(true); /// Default set to JMS
		serviceType = JMS_DISPATCHER;
		services = CustomXMLReader.readServiceXML(JMS_DISPATCHER);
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
		mainPanel.setLayout(new GridBagLayout());
		// Row 0 holds this label and the five radios in columns 1 to 5; rows 1 to 3 put each field
		// in column 1 with a width of 5, so every field spans the full width under the radios.
		mainPanel.add(serviceTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));

		mainPanel.add(jmsRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(mqRadio, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(wsRadio, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(rmiRadio, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(httpRadio, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 10, 10), 0, 0));

		mainPanel.add(serviceNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		mainPanel.add(serviceNameCombo, new GridBagConstraints(1, 1, 5, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		mainPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		mainPanel.add(descriptionText, new GridBagConstraints(1, 2, 5, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		mainPanel.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		mainPanel.add(notesText, new GridBagConstraints(1, 3, 5, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10), 0, 0));

		okButton = new JButton("Ok");
		cancelButton = new JButton("Cancel");

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		// All five radios share one handler, which tells them apart by the event source.
		jmsRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButton_actionPerformed(e);
			}
		});
		mqRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButton_actionPerformed(e);
			}
		});
		wsRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButton_actionPerformed(e);
			}
		});
		rmiRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButton_actionPerformed(e);
			}
		});
		httpRadio.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				radioButton_actionPerformed(e);
			}
		});

		
		// The int returned by onOk is discarded here; when the check fails, the dialog simply
		// stays open.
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
	 * Sets serviceType from the clicked radio and reloads the combo. For example, clicking MQ
	 * reads the MQ list, clears the old entries, then loads the new ones. A source that matches no
	 * radio leaves serviceType unchanged but still reloads.
	 */
	public void radioButton_actionPerformed(ActionEvent e){
		if(e.getSource().equals(jmsRadio)){
			serviceType = JMS_DISPATCHER;
		}else if(e.getSource().equals(mqRadio)){
			serviceType = MQ_DISPATCHER;
		}else if (e.getSource().equals(wsRadio)){
			serviceType = WS_DISPATCHER;
		}else if (e.getSource().equals(rmiRadio)){
			serviceType = RMI_DISPATCHER;
		}else if (e.getSource().equals(httpRadio)){
			serviceType = HTTP_DISPATCHER;
		}
		services = CustomXMLReader.readServiceXML(serviceType);
		// Clearing first keeps the names of the previous type out of the combo.
		serviceNameComboModel.clear();
		serviceNameComboModel.setData(services);
	}
	/**
	 * Copies the object into the controls; with a null object the defaults from init stay.
	 */
	protected void updateDialog() {
		if (myObject == null) {
			return;
		}
		// A type matching none of the five constants, such as null, keeps the current selection
		// (JMS after init) and reloads that type's list.
		if (JMS_DISPATCHER.equals(myObject.getServiceType())) {
			jmsRadio.setSelected(true);
			serviceType = JMS_DISPATCHER;
		}else if (MQ_DISPATCHER.equals(myObject.getServiceType())) {
			mqRadio.setSelected(true);
			serviceType = MQ_DISPATCHER;
		}else if (WS_DISPATCHER.equals(myObject.getServiceType())) {
			wsRadio.setSelected(true);
			serviceType = WS_DISPATCHER;
		}else if (RMI_DISPATCHER.equals(myObject.getServiceType())) {
			rmiRadio.setSelected(true);
			serviceType = RMI_DISPATCHER;
		}else if (HTTP_DISPATCHER.equals(myObject.getServiceType())) {
			httpRadio.setSelected(true);
			serviceType = HTTP_DISPATCHER;
		}
		services = CustomXMLReader.readServiceXML(serviceType);
		serviceNameComboModel.clear();
		serviceNameComboModel.setData(services);
		// The name is selected only after the new list is loaded, so it can match an entry of that
		// type.
		serviceNameCombo.setSelectedItem(myObject.getServiceName());
		notesText.setText(myObject.getNotes());
		descriptionText.setText(myObject.getDescription());
	}

	/**
	 * Writes the controls back into the object, checking the radios in the same order that
	 * updateDialog uses.
	 */
	protected void updateData() {
		if (myObject == null) {
			return;
		}
		if(jmsRadio.isSelected()){
			myObject.setServiceType(JMS_DISPATCHER);
		}else if(mqRadio.isSelected()){
			myObject.setServiceType(MQ_DISPATCHER);
		}else if(wsRadio.isSelected()){
			myObject.setServiceType(WS_DISPATCHER);
		}else if(rmiRadio.isSelected()){
			myObject.setServiceType(RMI_DISPATCHER);
		}else if(httpRadio.isSelected()){
			myObject.setServiceType(HTTP_DISPATCHER);
		}
		// This cast requires the combo entries to be Strings.
		myObject.setServiceName((String) serviceNameCombo.getSelectedItem());
		myObject.setNotes(notesText.getText());
		myObject.setDescription(descriptionText.getText());
		// Runs after every setter, so it sees the new values.
		myObject.setToString();
	}

	/**
	 * Returns JOptionPane.ERROR_MESSAGE and keeps the dialog open when no service name is
	 * selected; otherwise it saves through updateData, closes the dialog and returns 1.
	 */
	protected int onOk() {
		if (serviceNameCombo.getSelectedItem() == null) { 
			statusMessage("Error Message", "Select a Service Name",
					JOptionPane.ERROR_MESSAGE);
			return JOptionPane.ERROR_MESSAGE;
		}else{
			updateData();
			// dispose comes after updateData, so the object is already written when the modal
			// constructor returns.
			dispose();
			return 1;
		}
	}

	protected void onCancel() {
		// Closes without calling updateData, so the object keeps its previous values.
		dispose();
	}

	/* returns the names of the variables of the particular process */
	private Vector getVariableList(){
		// A null result yields an empty vector; otherwise there is one name per Variable, in the
		// same order.
		Vector var = studio.getVariableList(tempDefID);
		Vector temp  = new Vector();
		if(var != null){
			for(int i=0;i<var.size();i++){
				Variable variable =(Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

	/**
	 * Maps the Service Name and Notes label texts to the object's current values; the description
	 * is left out.
	 */
	public HashMap getDialogFields(){
		HashMap hm = new HashMap();
		hm.put(getServiceNameLabel().getText(),myObject.getServiceName());
		hm.put(getNotesLabel().getText(),myObject.getNotes());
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
