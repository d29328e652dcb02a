/*
 * Shows a modal Swing dialog for editing an ActionPublishMessage, offering the current
 * definition's variable names in editable combo boxes for the destination, message and message id.
 * Each constructor builds the combos, lays out the widgets in init and copies the action into them
 * with updateDialog. The first constructor then shows the dialog and blocks; the second keeps it
 * hidden and records getDialogFields through setFieldhash. Checking From Property swaps the
 * destination combo for the service list and marks the action type ICM. Ok checks the destination
 * and message, writes every field back through updateData and disposes; Cancel disposes without
 * writing.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.CustomXMLReader;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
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
 * This class will display a dialog for editing a Publish Message object.
 */
public class ActionPublishMessageDialog extends FriendlyDialog{

    private String[] bos;
    private String[] channels;
    private String[] messageTypes;
    /**
     * Follows the selected radio button; updateData reads the radio buttons themselves when saving
     * the JMS type.
     */
    private String jmsType;
    JPanel textPanel = new JPanel();
    JLabel queueNameLabel = new JLabel();
    JLabel messageLabel = new JLabel();
    JLabel idLabel = new JLabel();
    JLabel notesLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel jmsTypeLabel = new JLabel();
    /**
     * checkBoxSelected replaces this combo whenever From Property toggles, so code must read the
     * field when it needs it rather than keep a reference.
     */
    JComboBox queueNameCombo;
    JComboBox messageCombo;
    JComboBox idCombo;
    JRadioButton topicRadio;
    JRadioButton queueRadio;
    ButtonGroup btgGroup;
    JTextField descriptionText = new JTextField(30);
    JTextArea notesText = new JTextArea(5, 30);
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    /**
     * The action being edited; updateData writes into it directly, so there is no separate result
     * object.
     */
    ActionPublishMessage actionPublishMessage;
    ProcessDrawing studio;
    String tempDefID;
    /**
     * Variable names of the definition, built once per dialog and given to all three combos and to
     * any rebuilt destination combo.
     */
    Vector variableList;
    
    /**
     * When selected, the destination is a service name and the action type becomes ICM.
     */
    private JCheckBox fromPropertyCheckBox = new JCheckBox();

    /**
     * Constructor; shows the dialog modally.
     * @param frame
     * @param title
     * @param action
     * @param drawing
     * @param defID
     */
    public ActionPublishMessageDialog(Dialog frame, String title,
    		ActionPublishMessage action, ProcessDrawing drawing, String defID) {
        super(frame, title, true);
        studio = drawing;
        tempDefID = defID;
        
        // getVariableList needs studio and tempDefID, so those are assigned first; the combos must
        // exist before init adds them to the panel.
        variableList = getVariableList();
        queueNameCombo = new JComboBox(variableList);
        queueNameCombo.setEditable(true);
        
        messageCombo = new JComboBox(variableList);
        messageCombo.setEditable(true);
        
        idCombo = new JComboBox(variableList);
        idCombo.setEditable(true);

        this.actionPublishMessage = action;
        this.setLocation(200,200);
        init();
        // updateDialog must follow init because it selects radio buttons that init creates.
        updateDialog();
        pack();
        // The dialog is modal, so this call does not return until Ok or Cancel disposes it.
        this.setVisible(true);
    }
    
    /**
     * Constructor; builds the dialog without showing it and fills the field hash.
     * @param frame
     * @param title
     * @param action
     * @param drawing
     * @param defID
     * @param hintTitle
     */
    public ActionPublishMessageDialog(Dialog frame, String title,
    		ActionPublishMessage action, ProcessDrawing drawing, String defID, String hintTitle) {
        super(frame, title, true);
        studio = drawing;
        tempDefID = defID;
        
        variableList = getVariableList();
        queueNameCombo = new JComboBox(variableList);
        queueNameCombo.setEditable(true);
        
        messageCombo = new JComboBox(variableList);
        messageCombo.setEditable(true);
        
        idCombo = new JComboBox(variableList);
        idCombo.setEditable(true);

        this.actionPublishMessage = action;
        this.setLocation(200,200);
        init();
        updateDialog();
        // Runs after updateDialog so the label texts used as keys match the action's mode, for
        // example Service Name for an ICM action.
        setFieldhash(	getDialogFields());
        pack();
        // Left hidden; the field hash is ready once the constructor returns.
        this.setVisible(false);
    }
    
    /**
     * Initializes the components
     */
    void init(){
    	
        // Rows of textPanel: 0 destination, with From Property at column 6; 1 message; 2 id; 3
        // description; 4 notes; 5 JMS type radios. They are added out of order, but GridBag places
        // them by gridy.
        textPanel.setLayout(gridBagLayout1);
        
        fromPropertyCheckBox.setText("From Property");
        
        queueNameLabel.setText("Queue Name");
        
        messageLabel.setText("Message");
       
        idLabel.setText("Message ID");
       
        notesLabel.setText("Notes");
        
        descriptionLabel.setText("Description");
        
        jmsTypeLabel.setText("JMS Type");
        
        topicRadio = new JRadioButton("Topic");
        queueRadio = new JRadioButton("Queue");
        // The group keeps the two radios exclusive; Queue is selected by default, matching the
        // initial jmsType.
        btgGroup = new ButtonGroup();
        btgGroup.add(topicRadio);
        btgGroup.add(queueRadio);
        queueRadio.setSelected(true);
        
        jmsType	= "Queue";
        

        this.getContentPane().setLayout(gridBagLayout4);
        this.getContentPane().add(textPanel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        
        textPanel.add(queueNameLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(queueNameCombo,
                new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(fromPropertyCheckBox,
                new GridBagConstraints(6, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        
        textPanel.add(messageLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(messageCombo,
                new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
       
        textPanel.add(idLabel,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(idCombo,
                new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        
        textPanel.add(jmsTypeLabel,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

        textPanel.add(queueRadio,
                new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(topicRadio,
                new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        
        textPanel.add(descriptionLabel,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(descriptionText,
                new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
   
        textPanel.add(notesLabel,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(notesText,
                new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

        buttonPanel.setLayout(gridBagLayout2);
        
        topicRadio.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    radioButton_actionPerformed(e);
                }
            });
        queueRadio.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    radioButton_actionPerformed(e);
                }
            });
        
        okButton.setText("   Ok   ");
        okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The returned 0 or 1 is ignored here; on 0 the dialog simply stays open.
                    okButton_actionPerformed();
                }
            });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    cancelButton_actionPerformed();
                }
            });
        
        // Toggling swaps the destination combo at once; the action itself changes only when Ok
        // succeeds.
        fromPropertyCheckBox.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				checkBoxSelected();
			}
        });
        
        // The button panel sits at gridy 2 of the content pane, below textPanel at gridy 0; the
        // empty row 1 takes no space.
        this.getContentPane().add(buttonPanel,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        buttonPanel.add(okButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        buttonPanel.add(cancelButton,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        
    }
    
    
    /**
     * Swaps the queue name combo between the service list and the variable list,
     * depending on the "From Property" check box.
     */
    private void checkBoxSelected(){
    	if(fromPropertyCheckBox.isSelected()){
    		queueNameLabel.setText("Service Name");
    		// The old combo is removed and a new one built, so typed text or a selection on it is
    		// lost; updateDialog sets the selection after this returns.
    		textPanel.remove(queueNameCombo);
    		Vector serviceList = CustomXMLReader.getServices();
    		// The service combo is not editable, so only a listed service can be chosen.
    		queueNameCombo = new JComboBox(serviceList);
    		textPanel.add(queueNameCombo,
                    new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    		// updateUI and pack re-lay out the panel so the new combo appears and the dialog
    		// resizes to fit.
    		textPanel.updateUI();
    		this.pack();
    	}else{
    		queueNameLabel.setText("Queue Name");
    		textPanel.remove(queueNameCombo);
    		queueNameCombo = new JComboBox(variableList);
    		queueNameCombo.setEditable(true);
    		// Preselects the stored queue name unchanged; updateDialog then replaces this
    		// selection with its removeVar form.
    		queueNameCombo.setSelectedItem(actionPublishMessage.getQueueName());
    		textPanel.add(queueNameCombo,
    				new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
    						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    		textPanel.updateUI();
    		this.pack();
    	}
    }

    /**
     * copy the dialog information into the activity.
     */
    void updateData(){

        //if the activity is null, then just return with no action
        if( actionPublishMessage == null )
            return;
        
        // In ICM mode only serviceName is written and queueName keeps its last value; otherwise
        // type is cleared and only queueName is written, leaving serviceName as it was.
        if(fromPropertyCheckBox.isSelected()){
        	actionPublishMessage.setType("ICM");
        	actionPublishMessage.setServiceName((String)queueNameCombo.getSelectedItem());
        }else{
        	actionPublishMessage.setType("");
        	// Typed or chosen entries go through checkIfVariable with the variable list;
        	// updateDialog applies removeVar to stored values before showing them.
        	actionPublishMessage.setQueueName(EBPACUtility.checkIfVariable((String)queueNameCombo.getSelectedItem(),variableList));
        }
        actionPublishMessage.setMessage(EBPACUtility.checkIfVariable((String)messageCombo.getSelectedItem(),variableList));
        actionPublishMessage.setId(EBPACUtility.checkIfVariable((String)idCombo.getSelectedItem(),variableList));
        actionPublishMessage.setNotes(notesText.getText());
        actionPublishMessage.setDescription(descriptionText.getText());
        
        // After init the button group always has one radio selected, so one of these branches
        // applies.
        if(queueRadio.isSelected()){
            actionPublishMessage.setJmsType("Queue");
        }else if(topicRadio.isSelected()){
            actionPublishMessage.setJmsType("Topic");
        }
    	// Refreshes the action's display text after all fields have changed.
    	actionPublishMessage.setToString();
    }
    
    /**
     * copy the action information into the dialog.
     */
    void updateDialog(){
    	
    	//If the activity is null, then just return with no action.
    	if(actionPublishMessage == null){
    		return;
        }
    	
		// ICM is matched case-insensitively, while the JMS type below is matched exactly. Both
		// branches call checkBoxSelected so the destination combo matches the check-box state
		// before a selection is set on it.
		if("ICM".equalsIgnoreCase(actionPublishMessage.getType()))
		{
			fromPropertyCheckBox.setSelected(true);
			checkBoxSelected();
			queueNameCombo.setSelectedItem(actionPublishMessage.getServiceName());
		}else{
			checkBoxSelected();
			queueNameCombo.setSelectedItem(EBPACUtility.removeVar(actionPublishMessage.getQueueName()));
		}
    	// Values pass through removeVar before display; a value that is not in the variable list
    	// still shows because these combos are editable.
    	messageCombo.setSelectedItem(EBPACUtility.removeVar(actionPublishMessage.getMessage()));
    	idCombo.setSelectedItem(EBPACUtility.removeVar(actionPublishMessage.getId()));
    	 
    	 // Runs after checkBoxSelected(), so a Topic or Queue JMS type overwrites the label;
    	 // ICM mode sets "Service Name" again below. Any other value leaves the default Queue radio
    	 // from init().
    	 if("Topic".equals(actionPublishMessage.getJmsType())){    	
 			topicRadio.setSelected(true);
            queueNameLabel.setText("Topic Name");    

    	}else if("Queue".equals(actionPublishMessage.getJmsType())){
    		queueRadio.setSelected(true);
    		queueNameLabel.setText("Queue Name");
    		}
         
        if(fromPropertyCheckBox.isSelected()){
            queueNameLabel.setText("Service Name");
        }
        notesText.setText(actionPublishMessage.getNotes());
        descriptionText.setText(actionPublishMessage.getDescription()); 
        
    }
    
    /**
     * Method that handles the action for when the ok button is pressed. A
     * status message is shown if the queue name or message is not valid.
     */
    public int okButton_actionPerformed(){
        
        // The destination is required in both modes, so in ICM mode this checks the service name.
        // Text made only of spaces is not rejected, and the message id is not checked at all.
        if(queueNameCombo.getSelectedItem() == null || queueNameCombo.getSelectedItem().toString().equalsIgnoreCase("")){
            statusMessage("Error Message", "Enter a valid Queue Name", JOptionPane.ERROR_MESSAGE);
            return 0;
        }else if(messageCombo.getSelectedItem() == null || messageCombo.getSelectedItem().toString().equalsIgnoreCase("")){
            statusMessage("Error Message", "Enter a valid Message", JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        
        // Fields are written back only after both checks pass, so a failed attempt leaves the
        // action unchanged.
        updateData();
        dispose();
        return 1;
    }
    
    /**
     * Method that handles the action for JMS type radio button.
     * @param e
     */
    public void radioButton_actionPerformed(ActionEvent e) {
        // Changes the destination label even while From Property is checked, so the label can read
        // Topic Name while the combo lists services.
        if(e.getSource().equals(topicRadio)){
            jmsType = "Topic";     
            queueNameLabel.setText("Topic Name");        
        }else if(e.getSource().equals(queueRadio)){
            jmsType = "Queue";
            queueNameLabel.setText("Queue Name");
        }
    }
    
    /**
     * Method that handles the action for the cancel button.
     */
    void cancelButton_actionPerformed() {
        // Closes without calling updateData, so the action keeps its earlier values.
        dispose();
    }
    
    //getter for the variable list
    private Vector getVariableList() {   
    	// studio and tempDefID must already be set. A null list from the drawing gives an empty
    	// vector; otherwise each element is cast to Variable and reduced to its name.
    	Vector var = studio.getVariableList(tempDefID);
    	Vector temp = new Vector();

    	if (var != null) {
    		for(int i = 0 ; i < var.size(); i++){
    			Variable variable = (Variable)var.elementAt(i);
    			temp.addElement(variable.getName());
    		}
    	}	
    	return temp;
    }
    
    /**
     * @return the action's field values keyed by their label text
     */
    public HashMap getDialogFields(){
        // Reads the action, not the widgets, so edits made in the dialog but not yet saved are not
        // included.
        HashMap hm = new HashMap();

        // Keys are the current label texts, so the first key is "Queue Name", "Topic Name" or
        // "Service Name" depending on updateDialog(). Its value is the service name in ICM mode
        // and the queue name otherwise.
        hm.put(getQueueNameLabel().getText(), fromPropertyCheckBox.isSelected() ? actionPublishMessage.getServiceName() : actionPublishMessage.getQueueName());
        hm.put(getMessageLabel().getText(), actionPublishMessage.getMessage());
        hm.put(getIdLabel().getText(), actionPublishMessage.getId());
        hm.put(getJmsTypeLabel().getText(), actionPublishMessage.getJmsType());
        hm.put(getDescriptionLabel().getText(), actionPublishMessage.getDescription());
        hm.put(getNotesLabel().getText(), actionPublishMessage.getNotes());
       
        return hm;
    }
    
    public JLabel getQueueNameLabel() {
        return queueNameLabel;
    }

    /**
     * Label setters only replace the field reference; the label already added to textPanel stays
     * on screen, and later text changes go to the new object.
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
    
    public JLabel getJmsTypeLabel() {
        return jmsTypeLabel;
    }

    public void setJmsTypeLabel(JLabel jmsTypeLabel) {
        this.jmsTypeLabel = jmsTypeLabel;
    }

}
