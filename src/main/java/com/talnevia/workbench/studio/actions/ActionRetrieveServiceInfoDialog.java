/*
 * A modal Swing dialog that edits an ActionRetrieveServiceInfo object: service kind (DL or BO,
 * chosen by radio buttons), message type, transport protocol, service name, message variable,
 * description and notes. init builds and wires the widgets, updateDialog copies the object's
 * values into them, and onOk checks the input before updateData writes the values back. The
 * service and protocol lists come from CustomXMLReader. Which reader method is used depends on the
 * serviceType field, which the radio handler, the protocol listener, updateDialog and onOk all
 * share. Workflow variable names come from the ProcessDrawing for the given definition id.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ActionRetrieveServiceInfoDialog extends FriendlyDialog 
{

	private JLabel protocolNameLabel;
	private JLabel serviceNameLabel;
	private JLabel messageTypeLabel;
	private JLabel notesLabel;
	private JLabel descriptionLabel;
	private JComboBox serviceNameCombo;
	private TextArea notesText;
	private JTextField descriptionText;
	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JButton okButton;
	private JButton cancelButton;
	private ActionRetrieveServiceInfo myObject;
	private ProcessDrawing studio;
	private String tempDefID;
	/**
	 * Names (Strings) of the workflow variables for tempDefID, read once in the constructor. They
	 * fill the message combo and are the set onOk checks the mandatory names against.
	 */
	private Vector variableList;
	private CustomComboBoxModel serviceNameComboModel;
	/**
	 * Holds "DL" or "BO" and follows the radio selection. It decides which CustomXMLReader methods
	 * load the service and protocol lists.
	 */
	private String serviceType;
	private Vector services;
	/**
	 * The protocol currently chosen, passed as the argument to both service readers whenever the
	 * service list is reloaded.
	 */
	private String protocolType;
	private JLabel messageLabel;
	private JComboBox messageCombo;
	private JRadioButton boRadio;
	private JRadioButton dlRadio;
	private ButtonGroup serviceBtgGroup;
	private JComboBox messageTypeCombo;
	private String messageType;
	private JComboBox protocolNameCombo;
	private final String BO_SERVICES = "BO";
	private final String DL_SERVICES = "DL";
	private final String [] messageTypeArray = {"Request", "Response"};
	private Vector protocolList;
	
	/**
	 * Mandatory workflow variables checked in onOk. The DL and BO arrays hold the same ten names
	 * with a dl_ or bo_ prefix.
	 */
	private final String [] icmDLVariablesArray = {"dl_service_id", "dl_icm_no", "dl_text_log_status", "dl_statistics_status", "dl_wf_text_log_status", "dl_wf_statics_log_status", "dl_id", "dl_error_code", "dl_stage", "dl_status"};
	private final String [] icmBOVariablesArray = {"bo_service_id", "bo_icm_no", "bo_text_log_status", "bo_statistics_status", "bo_wf_text_log_status", "bo_wf_statics_log_status", "bo_id", "bo_error_code", "bo_stage", "bo_status"};
	/**
	 * Kept as lists so onOk can copy one and remove the names that already exist, leaving only the
	 * missing ones.
	 */
	private final List icmDLVariablesList = new ArrayList(Arrays.asList(icmDLVariablesArray));
	private final List icmBOVariablesList = new ArrayList(Arrays.asList(icmBOVariablesArray));
	private CustomComboBoxModel protocolNameComboModel;

	/**
	 * Order matters: variableList must be set before init, because init builds messageCombo from
	 * it, and init must run before updateDialog, which fills the widgets init creates. The dialog
	 * is packed and shown only after it is filled.
	 */
	public ActionRetrieveServiceInfoDialog(Dialog frame, String title, ActionRetrieveServiceInfo argActionRetrieveServiceInfo, ProcessDrawing std, String defID) 
	{
		super(frame, title, true);
		myObject = argActionRetrieveServiceInfo;
		studio = std;
		this.tempDefID = defID;
		//workflow variables
		this.variableList = getVariableList();
		init();
		setLocation(200, 200);
		updateDialog();
		pack();
		setVisible(true);
	}

	/**
	 * Same setup as the first constructor, but it also records getDialogFields through
	 * setFieldhash and leaves the dialog hidden.
	 */
	public ActionRetrieveServiceInfoDialog(Dialog frame, String title, ActionRetrieveServiceInfo argActionRetrieveServiceInfo, ProcessDrawing std, String defID, String title1) 
	{
		super(frame, title, true);
		myObject = argActionRetrieveServiceInfo;
		studio = std;
		this.tempDefID = defID;
		this.variableList = getVariableList();
		init();
		setLocation(200, 200);
		updateDialog();
		setFieldhash(getDialogFields());
		pack();
		setVisible(false);
	}

	protected void init() 
	{
		dlRadio = new JRadioButton("DL");	
		boRadio = new JRadioButton("BO");
		serviceBtgGroup = new ButtonGroup();
		serviceBtgGroup.add(dlRadio);
		serviceBtgGroup.add(boRadio);
		// Starts in DL mode with the first message type ("Request"), so serviceType matches the
		// preselected radio button.
		dlRadio.setSelected(true);
		serviceType =DL_SERVICES;
		messageType = messageTypeArray[0];
		this.protocolList = CustomXMLReader.getServerServicesProtocols();
		// The first protocol becomes the default. Calling iterator().next() on an empty list
		// throws NoSuchElementException, so the reader must return at least one protocol.
		this.protocolType = (String)this.protocolList.iterator().next();
		this.messageTypeLabel = new JLabel("Message Type");
		this.messageTypeCombo = new JComboBox(this.messageTypeArray);
		//call for populating server services protocol ONLY FOR DL protocol
		this.protocolNameLabel = new JLabel("Transport Protocol");
		this.protocolNameCombo =  new JComboBox();
		this.protocolNameComboModel=new CustomComboBoxModel();
		this.protocolNameComboModel.setData(protocolList);
		this.protocolNameCombo.setModel(this.protocolNameComboModel);
		//call for populating workflow variables
		this.messageLabel = new JLabel("Message");
		// The combo is built directly on the variableList vector, so its entries are plain
		// variable names.
		this.messageCombo = new JComboBox(variableList);
		//call for populating server services
		this.serviceNameLabel = new JLabel("Service Name");
		serviceNameComboModel = new CustomComboBoxModel();
		// The initial service list is read for DL with the default protocol, matching the state
		// set above.
		services = CustomXMLReader.readServerServicesXML(protocolType);
		//assign values to the models
		serviceNameComboModel.setData(services);
		//assign the models to the combo
		serviceNameCombo = new JComboBox();
		serviceNameCombo.setModel(serviceNameComboModel);
		mainPanel = new JPanel();
		buttonPanel = new JPanel();
		notesLabel = new JLabel("Notes");
		descriptionLabel = new JLabel("Description");
		descriptionText = new JTextField(20);
		notesText = new TextArea();	
			
		mainPanel.setLayout(new GridBagLayout());
		
		// Column 0 holds labels and columns 1–2 hold inputs. Row 0 holds the radios and rows 1–6
		// hold the fields.
		mainPanel.add(dlRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));	
		mainPanel.add(boRadio, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(messageTypeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(messageTypeCombo, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(protocolNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(protocolNameCombo, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		
		mainPanel.add(serviceNameLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(serviceNameCombo, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,	GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,0));
		mainPanel.add(messageLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(messageCombo, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,0));
		mainPanel.add(descriptionLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(descriptionText, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0,0));
		mainPanel.add(notesLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		mainPanel.add(notesText, new GridBagConstraints(1, 6, 2, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
	
	

		okButton = new JButton("Ok");
		cancelButton = new JButton("Cancel");
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		dlRadio.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent e)
									{
										radioButton_actionPerformed(e);
									}
								});
		
		boRadio.addActionListener(new ActionListener()
						  {
							  public void actionPerformed(ActionEvent e)
							  {
								  radioButton_actionPerformed(e);
							  }
						  });
		
		// A JComboBox fires an item event for the deselected item and another for the selected
		// one, so the handler can run twice per change. Each run reads the current selection, so
		// the result is the same.
		this.protocolNameCombo.addItemListener(new ItemListener()
			{
					public void itemStateChanged(ItemEvent e)
					{
						protocolNameCombo_itemStateChanged(e);
					}
			});

		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				onOk();

			}
		});
		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				onCancel();
			}
		});
		// Add panels to dialog
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	
	
	/**
	 * Reloads the service list for the selected protocol, using the DL reader
	 * (readServerServicesXML) or the BO reader (readServiceXML) according to serviceType. It reads
	 * the combo rather than the event, so it behaves the same for deselect and select events.
	 */
	private void protocolNameCombo_itemStateChanged(ItemEvent e) 
	{
		this.protocolType=String.valueOf(this.protocolNameCombo.getSelectedItem());
		if(DL_SERVICES.equalsIgnoreCase(serviceType))
		{
			services=CustomXMLReader.readServerServicesXML(protocolType);
		}
		else if(BO_SERVICES.equalsIgnoreCase(serviceType))
		{
			services=CustomXMLReader.readServiceXML(protocolType);
		}
        serviceNameComboModel.clear();
        serviceNameComboModel.setData(services);		
	}


	/**
	 * Switches serviceType, then reloads the services using the protocolType still stored. After
	 * that it replaces the protocol list with the one for the new type. For example, choosing BO
	 * calls readServiceXML(protocolType) and getServicesProtocols().
	 */
	public void radioButton_actionPerformed(ActionEvent e)
	{
		if(e.getSource().equals(dlRadio))
		{
			serviceType=DL_SERVICES;
		    services=CustomXMLReader.readServerServicesXML(protocolType);
		    protocolList=CustomXMLReader.getServerServicesProtocols();
		}
		else if(e.getSource().equals(boRadio))
		{
			serviceType=BO_SERVICES;
			services=CustomXMLReader.readServiceXML(protocolType);
			protocolList=CustomXMLReader.getServicesProtocols();
		}
        serviceNameComboModel.clear();
        serviceNameComboModel.setData(services);	
        protocolNameComboModel.clear();
        protocolNameComboModel.setData(protocolList);	
	}

	/**
	 * Does nothing when there is no object to edit. If the stored service type is neither DL nor
	 * BO, init's DL defaults stay in place, and the lists are refilled from the current services
	 * and protocolList.
	 */
	protected void updateDialog()
	{
		if (myObject == null)
		{
			return;
		}
		this.protocolType=myObject.getProtocolType();
		if(DL_SERVICES.equals(myObject.getServiceType()))
		{
			dlRadio.setSelected(true);
			serviceType=DL_SERVICES;
			services=CustomXMLReader.readServerServicesXML(protocolType);
			protocolList=CustomXMLReader.getServerServicesProtocols();
		}
		else if(BO_SERVICES.equals(myObject.getServiceType()))
		{
			boRadio.setSelected(true);
			serviceType=BO_SERVICES;
			this.services=CustomXMLReader.readServiceXML(protocolType);
			this.protocolList=CustomXMLReader.getServicesProtocols();
		}
		// The protocol model is refilled before setSelectedItem, so the stored protocol can be
		// found among the items for the chosen service type.
		this.protocolNameComboModel.clear();
		this.protocolNameComboModel.setData(this.protocolList);
		this.protocolNameCombo.setSelectedItem(myObject.getProtocolType());
		this.messageTypeCombo.setSelectedItem(String.valueOf(myObject.getMessageType()));
		messageCombo.setSelectedItem(EBPACUtility.removeVar(String.valueOf(myObject.getMessage())));
        // The service list is refilled after serviceType and protocolType are restored, so the
        // stored service name is matched against the correct list.
        this.serviceNameComboModel.clear();
        this.serviceNameComboModel.setData(this.services);
        serviceNameCombo.setSelectedItem(myObject.getServiceName());
		notesText.setText(myObject.getNotes());
		descriptionText.setText(myObject.getDescription());
		
	}

	/**
	 * Copies the widget values back into the object. The service type comes from the radio
	 * buttons, not the serviceType field. The variable list passed to checkIfVariable is fetched
	 * again from the studio. setToString runs last so it sees every value set above.
	 */
	protected void updateData()
	{
		if (myObject == null)
		{
			return;
		}
		if(dlRadio.isSelected())
		{
			myObject.setServiceType(DL_SERVICES);
		}
		else if(boRadio.isSelected())
		{
			myObject.setServiceType(BO_SERVICES);
		}
		myObject.setMessageType(String.valueOf(this.messageTypeCombo.getSelectedItem()));
		myObject.setProtocolType(String.valueOf(this.protocolNameCombo.getSelectedItem()));
		myObject.setMessage(EBPACUtility.checkIfVariable(String.valueOf(messageCombo.getSelectedItem()), getVariableList()));
		// This cast can be reached with a null selection only if updateData is called directly,
		// because onOk rejects an empty service choice first.
		myObject.setServiceName((String)serviceNameCombo.getSelectedItem());
		myObject.setNotes(notesText.getText());
		myObject.setDescription(descriptionText.getText());
		myObject.setToString();
	}

	/**
	 * Returns 1 after saving and closing, or 0 when a check fails and the dialog stays open. It
	 * first checks that all ten mandatory variables for the current serviceType exist, then that a
	 * service name is selected.
	 */
	protected int onOk() 
	{
			List tempIcmList = null;
			if(DL_SERVICES.equalsIgnoreCase(serviceType))
			{
				tempIcmList = new ArrayList(icmDLVariablesList);
			}
			else if(BO_SERVICES.equalsIgnoreCase(serviceType))
			{
				tempIcmList = new ArrayList(icmBOVariablesList);
			}
		
			// Example: in DL mode with every name except dl_stage and dl_status defined,
			// containsAll is false. After removeAll, the list holds [dl_stage, dl_status], which
			// the message shows one per line.
			boolean variablesAvailable = variableList.containsAll(tempIcmList);
			tempIcmList.removeAll(variableList);
			StringBuffer variablesUnavailable = new StringBuffer("");
			if(tempIcmList!=null)
			{
				int size = tempIcmList.size();
				for(int i=0;i<size;i++)
				{
					variablesUnavailable.append(tempIcmList.get(i));
					if(i<size-1)
					{
						variablesUnavailable.append("\n");
					}
				}
			}
			if(!variablesAvailable)
			{
				statusMessage("Error Message", "Workflow variable(s): \n" + variablesUnavailable + "\nare mandatory and has to be created", JOptionPane.ERROR_MESSAGE);
				return 0;
			}
			//if none of the services are selected
			else if(serviceNameCombo.getSelectedItem()==null)
			{
				statusMessage("Error Message", "Select a Service Name", JOptionPane.ERROR_MESSAGE);
				return 0;
			}
				// Data is written back before dispose, so the object is updated by the time the
				// dialog closes.
				updateData();
				dispose();
				return 1;
		
	}

	protected void onCancel()
	{
		dispose();
	}

	/**
	 * Maps each Variable to its name. If the studio returns null, the result is an empty Vector,
	 * and onOk then reports all ten mandatory names as missing.
	 */
	private Vector getVariableList() 
	{
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();

		if (var != null) 
		{
			for (int i = 0; i < var.size(); i++) 
			{
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

	/**
	 * Keys are the label texts ("Service Name", "Notes"). Values are taken from myObject rather
	 * than the widgets, so they reflect the object's saved state, not unsaved edits.
	 */
	public HashMap getDialogFields() 
	{
		HashMap hm = new HashMap();

		hm.put(this.getServiceNameLabel().getText(), this.myObject.getServiceName());
		hm.put(this.getNotesLabel().getText(), this.myObject.getNotes());
		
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
