/*
 * Edits an ActionServerListener through a service type choice (JMS or MQ), a service name combo, a
 * description field and a notes area. The combo is filled from
 * CustomXMLReader.readServerServicesXML for the chosen type and is reloaded each time a type radio
 * is clicked. A constructor runs init to build the widgets, then updateDialog to copy the object's
 * values in, then pack. Ok writes the widget values back through updateData only when a service
 * name is selected; Cancel closes without writing. The six-argument constructor leaves the dialog
 * hidden and passes a label-to-value map to setFieldhash.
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

public class ActionServerListenerDialog extends FriendlyDialog {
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

    private ActionServerListener myObject;
    private ProcessDrawing studio;
    private String tempDefID;
    /**
     * Names of the process variables for tempDefID, collected once by getVariableList during
     * construction.
     */
    private Vector variableList;
    private CustomComboBoxModel serviceNameComboModel;
    private JLabel serviceTypeLabel;
    private JRadioButton jmsRadio;
    private JRadioButton mqRadio;
    private ButtonGroup btgGroup;
    /**
     * Service type whose services fill the combo, always "JMS" or "MQ"; set by init, by the radio
     * handler and by updateDialog, and kept in step with the selected radio.
     */
    private String serviceType;
    
    /**
     * List last read from CustomXMLReader for serviceType; replaced whenever the type changes or
     * the dialog is refreshed.
     */
    private Vector services;
    final private String JMS_LISTENER = "JMS";
    final private String MQ_LISTENER = "MQ";

    public ActionServerListenerDialog(Dialog frame, String title, ActionServerListener argActionServerListener,
            ProcessDrawing std, String defID) {
        super(frame, title, true);
        myObject = argActionServerListener;
        studio = std;
        tempDefID = defID;
        // Must follow the assignments of studio and tempDefID, because getVariableList reads both.
        variableList = getVariableList();
        // init has to run before updateDialog, since updateDialog writes into widgets and the
        // combo model that init creates.
        init();
        this.setLocation(200, 200);
        updateDialog();
        pack();
        setVisible(true);
    }

    /**
     * Builds the same dialog without showing it and records the object's field values through
     * setFieldhash.
     */
    public ActionServerListenerDialog(Dialog frame, String title, ActionServerListener argActionServerListener,
            ProcessDrawing std, String defID, String title1) {
        super(frame, title, true);
        myObject = argActionServerListener;
        studio = std;
        tempDefID = defID;
        variableList = getVariableList();
        init();
        this.setLocation(200, 200);
        updateDialog();
        // getDialogFields reads myObject directly, so this constructor needs a non-null object,
        // unlike the first one, where updateDialog returns early on null.
        setFieldhash(getDialogFields());
        pack();
        setVisible(false);
    }

    protected void init() {
    	serviceTypeLabel = new JLabel("Service Type");
    	jmsRadio = new JRadioButton("JMS");
    	mqRadio = new JRadioButton("MQ");
    	btgGroup = new ButtonGroup();
    	btgGroup.add(jmsRadio);
    	btgGroup.add(mqRadio);
    	// JMS is the default, so a new object with no stored type opens with the JMS service list;
    	// serviceType is set to match the selected radio.
    	jmsRadio.setSelected(true);
    	serviceType = JMS_LISTENER;
    	// Read before the model is created, because setData below loads this list into the combo.
    	services = CustomXMLReader.readServerServicesXML(JMS_LISTENER);
    	
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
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
        // Row 0 holds the type label and both radios; rows 1 to 3 put a label in column 0 and a
        // field spanning columns 1 and 2, so each field lines up under both radios.
        mainPanel.add(serviceTypeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

        mainPanel.add(jmsRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        
        mainPanel.add(mqRadio, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

        mainPanel.add(serviceNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel.add(serviceNameCombo, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel.add(descriptionText, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel.add(notesText, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

        okButton = new JButton("Ok");
        cancelButton = new JButton("Cancel");

        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        // Both radios share radioButton_actionPerformed, which tells them apart by the event
        // source.
        jmsRadio.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				radioButton_actionPerformed(e);
				
			}
        
        });
        mqRadio.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				radioButton_actionPerformed(e);								
			}
        
        });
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
     * Maps the clicked radio to its type and reloads the combo from that type's services, e.g.
     * clicking MQ sets serviceType to "MQ" and loads the list read for "MQ". A click on the radio
     * that is already selected still fires and reloads the same list.
     */
    public void radioButton_actionPerformed(ActionEvent e) {
    	if(e.getSource().equals(jmsRadio)) {
    		serviceType = JMS_LISTENER;
    	}
    	else if(e.getSource().equals(mqRadio)) {
    		serviceType = MQ_LISTENER;
     	}
		
    	services = CustomXMLReader.readServerServicesXML(serviceType);
    	serviceNameComboModel.clear();
		serviceNameComboModel.setData(services);
	}

    /**
     * Copies the object into the widgets. A stored type other than "JMS" or "MQ" (null included)
     * keeps the radio and serviceType left by init, which is JMS. The list is reloaded for the
     * type before the stored name is selected, so the name is looked up among that type's entries.
     */
    protected void updateDialog() {
        if (myObject == null) {
            return;
        }

        if (JMS_LISTENER.equals(myObject.getServiceType())) {
        	jmsRadio.setSelected(true);
        	serviceType = JMS_LISTENER;
		}
        else if(MQ_LISTENER.equals(myObject.getServiceType())) {
        	mqRadio.setSelected(true);
        	serviceType = MQ_LISTENER;
		}
        services = CustomXMLReader.readServerServicesXML(serviceType);
    	serviceNameComboModel.clear();
    	serviceNameComboModel.setData(services);
        serviceNameCombo.setSelectedItem(myObject.getServiceName());
        notesText.setText(myObject.getNotes());       
        descriptionText.setText(myObject.getDescription());
    }

    /**
     * Writes the widgets back into the object, with the selected radio deciding the stored type.
     * The combo selection is cast to String, so the model's entries must be Strings. setToString
     * comes last so it sees every new value.
     */
    protected void updateData() {
        if (myObject == null) {
            return;
        }
        if(jmsRadio.isSelected()) {
        	myObject.setServiceType(JMS_LISTENER);
        }
        else if(mqRadio.isSelected()) {
        	myObject.setServiceType(MQ_LISTENER);
        }
        myObject.setServiceName((String)serviceNameCombo.getSelectedItem());
        myObject.setNotes(notesText.getText());       
        myObject.setDescription(descriptionText.getText());
        myObject.setToString();
    }

    /**
     * Returns 0 and keeps the dialog open when no service name is selected, which also happens
     * when the list for the type is empty. Otherwise it stores the values, disposes the dialog and
     * returns 1.
     */
    protected int onOk() {
    	if(serviceNameCombo.getSelectedItem() == null) {
    		statusMessage("Error Message","Select a Service Name",JOptionPane.ERROR_MESSAGE);
            return 0;
    	}
        updateData();
        dispose();
        return 1;
    }

    /**
     * Closes without calling updateData, so the object keeps its earlier values.
     */
    protected void onCancel() {
        dispose();
    }

    /**
     * Turns the Variable list that studio holds for tempDefID into a Vector of names in the same
     * order. A null list gives an empty Vector, and each element must be a Variable or the cast
     * throws.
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
     * Keys are the label texts ("Service Name" and "Notes") and values come from the object, not
     * the widgets, so the map reflects stored data. Type and description are not included.
     */
    public HashMap getDialogFields() {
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
