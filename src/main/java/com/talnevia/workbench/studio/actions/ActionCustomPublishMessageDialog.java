/*
 * A modal Swing dialog that edits one ActionCustomPublishMessage. It builds its widgets, then
 * copies the action's stored values into them (updateDialog). On OK it checks the input and writes
 * the widget values back (updateData). The dialog has two modes, switched by the "From Property"
 * check box: a queue mode, where the queue combo lists the process variable names, and a service
 * mode, where that same combo lists service names from CustomXMLReader and two hidden radio
 * buttons pick the DL or BO list. queueNameComboComboModel is the one model whose contents each
 * mode swap replaces. variableList is built once and shared by all three combos.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.CustomXMLReader;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Each constructor runs in a fixed order. studio and tempDefID must be set before getVariableList,
 * variableList must exist before init fills the combos, and actionPublishMessage must be set
 * before updateDialog reads it.
 */
public class ActionCustomPublishMessageDialog extends FriendlyDialog { 
    JPanel textPanel = new JPanel(); 
    JLabel queueNameLabel = new JLabel();
    JLabel messageLabel = new JLabel();
    JLabel idLabel = new JLabel();
    JLabel notesLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JComboBox queueNameCombo;
    /**
     * Backs queueNameCombo so checkBoxSelected and radioButton_actionPerformed can clear and
     * refill its entries without swapping the combo itself.
     */
    private CustomComboBoxModel queueNameComboComboModel;    
    JComboBox messageCombo;
    JComboBox idCombo;
    ButtonGroup btgGroup;
    JTextField descriptionText = new JTextField(30); 
    JTextArea notesText = new JTextArea(5, 30);
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    ActionCustomPublishMessage actionPublishMessage; 
    ProcessDrawing studio;
    String tempDefID;
    /**
     * Holds the names (Strings) of the process variables for tempDefID, never null, as built by
     * getVariableList. It fills the queue combo in queue mode and is the list that checkIfVariable
     * tests typed values against.
     */
    Vector variableList;
    private JRadioButton boRadio;
    private JRadioButton dlRadio;
    private ButtonGroup serviceBtgGroup;
    private final String BO_SERVICES="BO";
    private final String DL_SERVICES="DL";
    private JCheckBox fromPropertyCheckBox=new JCheckBox();


    /**
     * The dialog is modal and shown last, so setVisible(true) blocks until OK or Cancel calls
     * dispose.
     */
    public ActionCustomPublishMessageDialog(Dialog parent, String title,ActionCustomPublishMessage argAction,ProcessDrawing std,String defID) {
        super(parent, title, true);
        studio=std;
        tempDefID=defID;
        variableList=getVariableList();
        actionPublishMessage = argAction;
        setLocation(200,200);
        init();
        updateDialog();
        pack();
        setVisible(true);
    }

    /**
     * Builds and fills the dialog exactly like the visible constructor, but leaves it hidden. It
     * passes the label-to-value map from getDialogFields to setFieldhash. That map is taken after
     * updateDialog so the queue label already reflects the action's mode.
     */
    public ActionCustomPublishMessageDialog(Dialog parent, String title,ActionCustomPublishMessage argAction,ProcessDrawing std,String defID,String readonly) {
        super(parent, title, true);
        studio=std;
        tempDefID=defID;
        variableList=getVariableList();
        actionPublishMessage = argAction;
        setLocation(200,200);
        init();
        updateDialog();
        setFieldhash(getDialogFields());
        pack();
        setVisible(false);
    }

    /**
     * Creates the combos and radios, lays out every widget and wires the listeners. The message
     * and ID combos are editable, so a value not in variableList can be typed. The queue combo is
     * not editable and takes only listed entries.
     */
    void init() {
    	queueNameComboComboModel = new CustomComboBoxModel();
        queueNameCombo =new JComboBox();   
        queueNameCombo.setModel(queueNameComboComboModel);
        queueNameComboComboModel.setData(variableList);
        messageCombo =new JComboBox(variableList);
        messageCombo.setEditable(true);   
        idCombo =new JComboBox(variableList);  
        idCombo.setEditable(true);  
        dlRadio = new JRadioButton("DL");
        boRadio = new JRadioButton("BO");
        serviceBtgGroup = new ButtonGroup();
        serviceBtgGroup.add(dlRadio);
        serviceBtgGroup.add(boRadio);  
        // The radios start hidden because the dialog opens in queue mode. checkBoxSelected shows
        // them only in service mode.
        dlRadio.setVisible(false);
        boRadio.setVisible(false);
            
        textPanel.setLayout(gridBagLayout1);
        
        fromPropertyCheckBox.setText("From Property");
        queueNameLabel.setText("Queue Name");
        messageLabel.setText("Message");
        idLabel.setText("Message ID");    
        notesLabel.setText("Notes");   
        descriptionLabel.setText("Description");
        
        btgGroup = new ButtonGroup();
        // In textPanel, row 0 holds the DL/BO radios in columns 1 and 2 and the check box from
        // column 6. Rows 1 to 5 pair a label in column 0 with an input spanning columns 1 and 2.
        textPanel.add(dlRadio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));   
        textPanel.add(boRadio, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));  
        textPanel.add(fromPropertyCheckBox,  new GridBagConstraints(6, 0, 2, 1, 0.0, 0.0
        		,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(queueNameLabel,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(queueNameCombo,            new GridBagConstraints(1, 1,2, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(messageLabel,             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(messageCombo,             new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(idLabel,                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(idCombo,             new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));     
        textPanel.add(descriptionLabel,        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(descriptionText,         new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0)); 
        textPanel.add(notesLabel,               new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0)); 
        textPanel.add(notesText,               new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));       
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        buttonPanel.setLayout(gridBagLayout2);
        getContentPane().setLayout(gridBagLayout4);
        getContentPane().add( buttonPanel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        getContentPane().add( textPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        
        okButton.setText("   Ok   ");
        // The buttons, check box and radios all delegate to named methods, so updateDialog can run
        // the same logic directly when it sets state in code.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed();
            }
        });
        
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed();
            }
        });
        
        fromPropertyCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                checkBoxSelected();
            }
        });
        
        dlRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                radioButton_actionPerformed();
            }
        });
        
        boRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                radioButton_actionPerformed();
            }
        });
        
    }
    
    /**
     * Reloads the queue combo for the chosen service type: DL loads getServerServices and BO loads
     * getServices. If neither radio is selected, the list is left as it was.
     */
    public void radioButton_actionPerformed(){
        if(dlRadio.isSelected()){
        	queueNameComboComboModel.clear();
            queueNameComboComboModel.setData(CustomXMLReader.getServerServices());
        }
        
        else if (boRadio.isSelected()){
        	queueNameComboComboModel.clear();
            queueNameComboComboModel.setData(CustomXMLReader.getServices());
        }
    }

    /**
     * Switches modes and always reloads the combo, so any previous selection is lost. Turning
     * service mode on loads the server-services list, the same one as DL, even before a radio is
     * chosen. pack() then resizes the dialog for the shown or hidden radios.
     */
    private void checkBoxSelected() {
        if (fromPropertyCheckBox.isSelected()) {
            queueNameLabel.setText("Service Name");
            queueNameComboComboModel.clear();
            final Vector serviceList = CustomXMLReader.getServerServices();
            queueNameComboComboModel.setData(serviceList);
            dlRadio.setVisible(true);
            boRadio.setVisible(true);
            pack();
        }
        else {
            queueNameLabel.setText("Queue Name");
            queueNameComboComboModel.clear();
            queueNameComboComboModel.setData(variableList);  
            dlRadio.setVisible(false);
            boRadio.setVisible(false);
            pack();
        }
    }
    
    /**
     * Writes the widget values into the action; without an action it does nothing. In service mode
     * the type becomes "ICM" and the service name is stored unchanged. The service type is "DL"
     * only when the DL radio is selected and "BO" otherwise, including when no radio is selected.
     * In queue mode the type becomes "" and the queue name goes through checkIfVariable. The field
     * belonging to the other mode is not touched.
     */
    void updateData(){
        if(actionPublishMessage==null){
            return ;
        }
        if (fromPropertyCheckBox.isSelected()) {
            actionPublishMessage.setType("ICM");
            actionPublishMessage.setServiceName((String)queueNameCombo.getSelectedItem());
            if (dlRadio.isSelected()) {
                actionPublishMessage.setServiceType("DL");
            }
            else {
                actionPublishMessage.setServiceType("BO");
            }
        }
        else {
            actionPublishMessage.setType("");
            actionPublishMessage.setQueueName(EBPACUtility.checkIfVariable((String)queueNameCombo.getSelectedItem(),variableList));
        }
        // Message and ID go through checkIfVariable in both modes, tested against the same
        // variableList.
        actionPublishMessage.setMessage(EBPACUtility.checkIfVariable((String)messageCombo.getSelectedItem(),variableList));
        actionPublishMessage.setId(EBPACUtility.checkIfVariable((String)idCombo.getSelectedItem(),variableList));
        actionPublishMessage.setNotes(notesText.getText());
        actionPublishMessage.setDescription(descriptionText.getText());
    }
    
    /**
     * Copies the action's values into the widgets. setSelected on a check box or radio does not
     * fire its ActionListener, so checkBoxSelected and radioButton_actionPerformed are called by
     * hand to load the matching list before an item is selected. Any service type other than "DL",
     * including null, selects BO.
     */
    void updateDialog(){
        if(actionPublishMessage==null){
            return;
        }
       if ("ICM".equalsIgnoreCase(actionPublishMessage.getType())) {
           fromPropertyCheckBox.setSelected(true);
           checkBoxSelected();
           if ("DL".equalsIgnoreCase(actionPublishMessage.getServiceType())) {
               dlRadio.setSelected(true);
           }
           else {
               boRadio.setSelected(true);
           }
           radioButton_actionPerformed();
           // The service name is selected only after radioButton_actionPerformed has loaded the
           // list for the stored type. It is passed through unchanged, matching how updateData
           // stores it without checkIfVariable.
           queueNameCombo.setSelectedItem(actionPublishMessage.getServiceName());
        }
       else {
    	   checkBoxSelected();
           // Queue mode reloads variableList through checkBoxSelected first. The stored queue name
           // then goes through removeVar before it is selected.
           queueNameCombo.setSelectedItem(EBPACUtility.removeVar(actionPublishMessage.getQueueName()));
       }
       messageCombo.setSelectedItem(EBPACUtility.removeVar(actionPublishMessage.getMessage()));
       idCombo.setSelectedItem(EBPACUtility.removeVar(actionPublishMessage.getId()));
       notesText.setText(actionPublishMessage.getNotes());
       descriptionText.setText(actionPublishMessage.getDescription());
    }
    
    /**
     * Returns 0 and keeps the dialog open when a check fails, and returns 1 after saving and
     * closing. The queue check also covers the service name in service mode. Only an empty string
     * fails; for example " " passes. The message ID is not checked, so it may be empty.
     */
    public int okButton_actionPerformed() {
        if((queueNameCombo.getSelectedItem()==null)||(queueNameCombo.getSelectedItem().toString().equalsIgnoreCase(""))){
            statusMessage("Error Message","Enter a valid Queue Name",JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        if((messageCombo.getSelectedItem()==null)||(messageCombo.getSelectedItem().toString().equalsIgnoreCase(""))){
            statusMessage("Error Message","Enter a valid Message",JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        
        // The values are saved before dispose so they reach the action while the widgets still
        // hold the user's input.
        updateData();
        dispose();
        return 1;
    }
    
    void cancelButton_actionPerformed() {
        dispose();
    }
    
    /**
     * Maps each Variable for tempDefID to its name. If studio returns null, this yields an empty
     * Vector, so the combos start empty instead of failing.
     */
    private Vector getVariableList(){
           
         Vector var= studio.getVariableList(tempDefID);
         Vector temp = new Vector();
         if(var!=null){
             for(int i =0;i<var.size();i++){
                 Variable variable=(Variable)var.elementAt(i);
                 temp.addElement(variable.getName());
             }
         }
         return temp;
    }
    
    /**
     * Each key is a label's current text. For an "ICM" action, updateDialog has set the queue
     * label to "Service Name", so that key maps to getServiceName; otherwise the key is "Queue
     * Name" and maps to getQueueName. All values are read from the action, not from the widgets.
     */
    public HashMap getDialogFields(){
        HashMap hm=new HashMap();
        hm.put(getQueueNameLabel().getText(),"ICM".equalsIgnoreCase(actionPublishMessage.getType())?actionPublishMessage.getServiceName():actionPublishMessage.getQueueName());
        hm.put(getMessageLabel().getText(),actionPublishMessage.getMessage());
        hm.put(getIdLabel().getText(),actionPublishMessage.getId());
        hm.put(getDescriptionLabel().getText(),actionPublishMessage.getDescription());
        hm.put(getNotesLabel().getText(),actionPublishMessage.getNotes());
       return hm;
    }
    
    public JLabel getQueueNameLabel() {
        return queueNameLabel;
    }
    
    /**
     * Only the field is replaced. The label already added to textPanel stays on screen, while
     * checkBoxSelected and getDialogFields then use the new object.
     */
    public void setQueueNameLabel(JLabel queueNameLabel) {
        this.queueNameLabel = queueNameLabel;
    }
    
    public JLabel getMessageLabel() {
        return messageLabel;
    }
    
    public void setMessageLabel(JLabel messageLabel) {
        this.messageLabel = messageLabel;
    }
    
    public JLabel getIdLabel() {
        return idLabel;
    }
    
    public void setIdLabel(JLabel idLabel) {
        this.idLabel = idLabel;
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
