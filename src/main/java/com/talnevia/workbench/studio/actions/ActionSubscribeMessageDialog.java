/*
 * Edits one ActionSubscribeMessage through a Swing form. The constructor builds the combo boxes
 * from the process variable names, init() lays out the fields and wires the listeners, and
 * updateDialog() copies the model into the widgets. The From Property check box switches the first
 * row between two combos: an editable queue-name combo over the variables, and a combo listing
 * services. That combo is rebuilt on every switch. Ok checks the queue/service and message
 * entries, then updateData() writes the fields back into the same model object and disposes the
 * dialog. Cancel disposes without writing anything.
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
 * Dialog class to insert/modify a subscribe message action.
 */


public class ActionSubscribeMessageDialog extends FriendlyDialog {
    private String[] bos = null;
    private String[] channels = null;
    private String[] messageTypes = null;
    /**
     * Set to "Queue" by init() and changed by the radio handler. updateData() reads the radio
     * buttons themselves, not this field.
     */
    private String jmsType = null;
    JPanel textPanel = new JPanel();
    JLabel queueNameLabel = new JLabel();
    JLabel messageLabel = new JLabel();
    JLabel idLabel = new JLabel();
    JLabel notesLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel jmsTypeLabel = new JLabel();
    JLabel timeOutLabel = new JLabel();
    JLabel serviceName = new JLabel();
    /**
     * Not fixed for the dialog's lifetime: checkBoxSelected() swaps in a new combo on every
     * toggle, so any reference to an earlier instance no longer points at the combo shown in the
     * panel.
     */
    JComboBox queueNameCombo;
    JComboBox messageCombo;
    JComboBox idCombo;
    JComboBox timeOutCombo;
    JComboBox serviceNameCombo;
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
     * The model edited in place. When it is null, updateDialog() and updateData() return at once
     * without touching widgets or model.
     */
    ActionSubscribeMessage ActionSubscribeMessage;
    ProcessDrawing studio;
    String tempDefID;
    /**
     * Names of the process definition's variables, built once per dialog. It feeds the message, ID
     * and time-out combos and the queue-mode first-row combo. updateData() also passes it to
     * checkIfVariable.
     */
    Vector variableList;
    /**
     * Checked means service mode: the first row lists services, and the time-out row is hidden.
     */
    JCheckBox fromPropertyCheckBox = new JCheckBox();


    /**
     * Builds the form, fills it from the model and shows it at once.
     */
    public ActionSubscribeMessageDialog(Dialog dialog, String title,
                                        ActionSubscribeMessage argActionSubscribeMessage, ProcessDrawing std,
                                        String defID) {
        super(dialog, title, true);
        studio = std;
        tempDefID = defID;
        // studio and tempDefID must be assigned before this call, because getVariableList() reads
        // both.
        variableList = getVariableList();
        queueNameCombo = new JComboBox(variableList);
        queueNameCombo.setEditable(true);

        messageCombo = new JComboBox(variableList);
        messageCombo.setEditable(true);
        idCombo = new JComboBox(variableList);
        timeOutCombo = new JComboBox(variableList);
        timeOutCombo.setEditable(true);

        idCombo.setEditable(true);
        this.ActionSubscribeMessage = argActionSubscribeMessage;
        setLocation(200, 200);
        // init() must run before updateDialog(). updateDialog() calls checkBoxSelected(), which
        // removes and re-adds queueNameCombo in textPanel, and textPanel only has its layout and
        // rows once init() has run.
        init();
        updateDialog();
        pack();
        setVisible(true);
    }

    /**
     * Builds the same form but leaves it hidden, and hands the label-to-value map from
     * getDialogFields() to setFieldhash.
     */
    public ActionSubscribeMessageDialog(Dialog dialog, String title,
                                        ActionSubscribeMessage argActionSubscribeMessage, ProcessDrawing std,
                                        String defID, String title1) {
        super(dialog, title, true);
        studio = std;
        tempDefID = defID;
        variableList = getVariableList();
        queueNameCombo = new JComboBox(variableList);
        queueNameCombo.setEditable(true);

        messageCombo = new JComboBox(variableList);
        messageCombo.setEditable(true);
        idCombo = new JComboBox(variableList);
        timeOutCombo = new JComboBox(variableList);
        timeOutCombo.setEditable(true);

        idCombo.setEditable(true);
        this.ActionSubscribeMessage = argActionSubscribeMessage;
        setLocation(200, 200);
        init();
        updateDialog();
        // Must come after updateDialog(). That call sets the first label to Queue, Topic or
        // Service Name, and the map keys are taken from the labels' current text.
        setFieldhash(getDialogFields());
        pack();
        setVisible(false);
    }

    /**
     * Each label goes in column 0 of textPanel and its editor spans columns 1-2, one row per
     * field. textPanel sits in row 0 of the content pane and the button panel in row 2.
     */
    void init() {
        fromPropertyCheckBox.setText("From Property");
        textPanel.setLayout(gridBagLayout1);        
        serviceName.setText("Service Name");
        queueNameLabel.setText("Queue Name");
        messageLabel.setText("Message");
        idLabel.setText("Message ID");
        notesLabel.setText("Notes");
        descriptionLabel.setText("Description");
        jmsTypeLabel.setText("JMS Type");
        timeOutLabel.setText("Time Out");
        this.topicRadio = new JRadioButton("Topic");
        this.queueRadio = new JRadioButton("Queue");
        this.btgGroup = new ButtonGroup();
        btgGroup.add(topicRadio);
        btgGroup.add(queueRadio);
        // Queue is the starting choice. updateDialog() changes it only when the model's JMS type
        // is exactly "Topic" or "Queue".
        queueRadio.setSelected(true);
        jmsType = "Queue";
        this.getContentPane().setLayout(gridBagLayout4);
        this.getContentPane().add(textPanel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(10, 10, 10, 10), 0, 0));       

        textPanel.add(queueNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(queueNameCombo, new GridBagConstraints(1, 0, 2, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10), 0, 0)); 
         // Columns 3 to 5 hold nothing, so GridBagLayout gives them no width and the check box
         // lands to the right of the first-row combo.
         textPanel.add(fromPropertyCheckBox, new GridBagConstraints(6, 0, 2, 1, 0.0,
                 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH,
                 new Insets(10, 10, 10, 10), 0, 0));      
       
        textPanel.add(messageLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(messageCombo, new GridBagConstraints(1, 1, 2, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(idLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(idCombo, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10), 0, 0));        
        textPanel.add(timeOutLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(timeOutCombo, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10), 0, 0));        
        // Placed in row 6, below notes in row 5, even though it is added before description and
        // notes. GridBagLayout orders cells by gridy, not by the order of add calls.
        textPanel.add(jmsTypeLabel, new GridBagConstraints(0, 6, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(queueRadio,
                new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(topicRadio,
                new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                        new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(descriptionLabel, new GridBagConstraints(0, 4, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(descriptionText, new GridBagConstraints(1, 4, 2, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(notesLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10), 0, 0));
        textPanel.add(notesText, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(10, 10, 10, 10), 0, 0));
        buttonPanel.setLayout(gridBagLayout2);
        // Both radios share one handler. The ButtonGroup already keeps exactly one of them
        // selected; the handler only records which.
        topicRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                radioButton_actionPerformed(e);

            }

        });

        queueRadio.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                radioButton_actionPerformed(e);

            }
        });
        okButton.setText("   Ok   ");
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

        this.getContentPane().add(buttonPanel,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(10, 10, 10, 10), 0, 0));
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10), 0, 0));
        buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(10, 10, 10, 10), 0, 0));

        // Toggling rebuilds the first-row combo; the logic is in checkBoxSelected().
        fromPropertyCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                checkBoxSelected();
            }
        });
    }

    /**
     * Checked: the label reads Service Name, the time-out row is hidden, and a non-editable combo
     * over CustomXMLReader.getServices() replaces the queue combo. Unchecked: the label returns to
     * Queue Name, time-out reappears, and a new editable combo over variableList is preselected
     * with the model's raw queue name. The old combo is always removed before the new one is added
     * with the same constraints, so row 0 never holds two. Anything typed into the old combo is
     * dropped.
     */
    private void checkBoxSelected() {
         if (fromPropertyCheckBox.isSelected() ) {
             queueNameLabel.setText("Service Name");
             timeOutCombo.setVisible(false);
             timeOutLabel.setVisible(false);
             textPanel.remove(queueNameCombo);
             Vector serviceList = CustomXMLReader.getServices();
             // Left non-editable, so setSelectedItem on it only takes effect for a value already
             // in the service list. Any other value leaves the selection unchanged.
             queueNameCombo = new JComboBox(serviceList);
             textPanel.add(queueNameCombo, new GridBagConstraints(1, 0, 2, 1, 0.0,
                     0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                     new Insets(10, 10, 10, 10), 0, 0));
             // The new combo can differ in width, so the panel is refreshed and the dialog
             // re-packed to fit it.
             textPanel.updateUI();
             this.pack();
         } else {
             queueNameLabel.setText("Queue Name");
             textPanel.remove(queueNameCombo);
             queueNameCombo = new JComboBox(variableList);
             timeOutCombo.setVisible(true);
             timeOutLabel.setVisible(true);
             queueNameCombo.setEditable(true);
             // Reads the model directly, so the model must be non-null whenever the box is
             // toggled. When reached from updateDialog(), this raw value is then replaced by the
             // removeVar form.
             queueNameCombo.setSelectedItem(ActionSubscribeMessage.getQueueName());
             textPanel.add(queueNameCombo, new GridBagConstraints(1, 0, 2, 1, 0.0,
                     0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                     new Insets(10, 10, 10, 10), 0, 0));
             textPanel.updateUI();          
             this.pack();
         }
    }

    /**
     * Called only from okButton_actionPerformed() after its checks pass. In service mode ICM
     * becomes "ICM", the service name is stored as displayed without checkIfVariable, and the
     * time-out is cleared. In queue mode ICM becomes empty, and the queue name and time-out go
     * through checkIfVariable. The name field not used by the current mode keeps its old value.
     */
    void updateData() {
        if (ActionSubscribeMessage == null) {
            return;
        }

        if (fromPropertyCheckBox.isSelected()) {
            ActionSubscribeMessage.setIcm("ICM");
            ActionSubscribeMessage.setServiceName(queueNameCombo.getSelectedItem().toString());
            ActionSubscribeMessage.setTimeOut("");
        }
        else {
            ActionSubscribeMessage.setIcm("");
            ActionSubscribeMessage.setQueueName(EBPACUtility.checkIfVariable((String)queueNameCombo.getSelectedItem(), variableList));
            ActionSubscribeMessage.setTimeOut(EBPACUtility.checkIfVariable((String)timeOutCombo.getSelectedItem(), variableList));
        }
        ActionSubscribeMessage.setMessage(EBPACUtility.checkIfVariable((String)messageCombo.getSelectedItem(), variableList));
        ActionSubscribeMessage.setId(EBPACUtility.checkIfVariable((String)idCombo.getSelectedItem(), variableList));
        ActionSubscribeMessage.setNotes(notesText.getText());
        ActionSubscribeMessage.setDescription(descriptionText.getText());
        // One radio is always selected, because init() selects Queue and the ButtonGroup keeps one
        // on. So one of these two branches always runs.
        if (queueRadio.isSelected()) {
            ActionSubscribeMessage.setJmsType("Queue");
        } else if (topicRadio.isSelected()) {
            ActionSubscribeMessage.setJmsType("Topic");
        }
        // Called after every setter so it sees all the values just written.
        ActionSubscribeMessage.setToString();     
    }

    /**
     * A case-insensitive "ICM" flag selects service mode. checkBoxSelected() is called explicitly
     * because setSelected() does not fire the check box's ActionListener. Without the call, the
     * first row would not match the mode.
     */
    void updateDialog() {
        if (ActionSubscribeMessage == null) {
            return;
        }
        if ( ActionSubscribeMessage.getIcm() != null && "ICM".equalsIgnoreCase(ActionSubscribeMessage.getIcm()) ) {
            fromPropertyCheckBox.setSelected(true);
            checkBoxSelected();
            // Stored values pass through EBPACUtility.removeVar before being selected. For the
            // non-editable service combo, a name missing from the list leaves the selection as it
            // was.
            queueNameCombo.setSelectedItem(EBPACUtility.removeVar(ActionSubscribeMessage.getServiceName()));
        }
        else {
            fromPropertyCheckBox.setSelected(false);
            checkBoxSelected();
            queueNameCombo.setSelectedItem(EBPACUtility.removeVar(ActionSubscribeMessage.getQueueName()));
            timeOutCombo.setSelectedItem(EBPACUtility.removeVar(ActionSubscribeMessage.getTimeOut()));
        }
        messageCombo.setSelectedItem(EBPACUtility.removeVar(ActionSubscribeMessage.getMessage()));
        idCombo.setSelectedItem(EBPACUtility.removeVar(ActionSubscribeMessage.getId()));

        // This comes after checkBoxSelected(), which resets the label to "Queue Name" or, in
        // service mode, "Service Name", so "Topic Name" is not overwritten and service mode keeps
        // its label. A JMS type that is neither value leaves the Queue default from init().
        if ("Topic".equals(ActionSubscribeMessage.getJmsType()))  {
            this.queueNameLabel.setText(fromPropertyCheckBox.isSelected() ? "Service Name" : "Topic Name");
            topicRadio.setSelected(true);
        } else if ("Queue".equals(ActionSubscribeMessage.getJmsType()))  {
            queueRadio.setSelected(true);
        } 

        this.notesText.setText(ActionSubscribeMessage.getNotes());
        this.descriptionText.setText(ActionSubscribeMessage.getDescription());
    }

    /**
     * Returns 0 and keeps the dialog open when the first-row combo or the message combo has no
     * selection or an empty string. Otherwise it writes the model, disposes and returns 1. A value
     * of only spaces passes, and the message ID and time-out may be left empty.
     */
    public int okButton_actionPerformed() {
        if (queueNameCombo.getSelectedItem() == null || queueNameCombo.getSelectedItem().toString().equalsIgnoreCase("")) {
            statusMessage("Error Message", "Enter a valid Queue Name",
                    JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        if (messageCombo.getSelectedItem() == null || messageCombo.getSelectedItem().toString().equalsIgnoreCase("")) {
            statusMessage("Error Message", "Enter a valid Message",
                    JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        updateData();
        this.dispose();
        return 1;
    }

    /**
     * The source is compared with each radio, so a click from any other component changes nothing.
     */
    void radioButton_actionPerformed(ActionEvent e) {
        if (e.getSource().equals(topicRadio))  {
            jmsType = "Topic";
        } else if (e.getSource().equals(queueRadio))  {
            jmsType = "Queue";
        }
    }

    void cancelButton_actionPerformed() {
        this.dispose();
    }

    /**
     * Maps each Variable of the process definition to its name. A null list gives an empty Vector,
     * so the combos start empty instead of failing. Each element is cast to Variable, so an
     * element of any other type throws ClassCastException.
     */
    private Vector getVariableList() {
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();              
        if ((var != null) )   {
            for ( int i = 0; i < var.size(); i++ )  {
                Variable variable = (Variable) var.elementAt(i);
                temp.addElement(variable.getName());                
            }
        }
        return temp;
    }

    /**
     * Keys are the current label texts, so the first key may read "Queue Name", "Topic Name" or
     * "Service Name". The value under it is the stored service name in service mode and the
     * stored queue name otherwise.
     */
    public HashMap getDialogFields() {
        // Values come from the model, not the widgets, so the map reflects the last committed
        // state and the model must be non-null here. The seven label texts are distinct, giving
        // seven entries. HashMap accepts the null values a model field may hold.
        HashMap hm= new HashMap();
        hm.put(this.getQueueNameLabel().getText(), fromPropertyCheckBox.isSelected() ? ActionSubscribeMessage.getServiceName() : ActionSubscribeMessage.getQueueName());
        hm.put(this.getMessageLabel().getText(), ActionSubscribeMessage.getMessage());
        hm.put(this.getIdLabel().getText(), ActionSubscribeMessage.getId());
        hm.put(this.getJmsTypeLabel().getText(), ActionSubscribeMessage.getJmsType());
        hm.put(this.getTimeOutLabel().getText(), ActionSubscribeMessage.getTimeOut());
        hm.put(this.getDescriptionLabel().getText(), ActionSubscribeMessage.getDescription());
        hm.put(this.getNotesLabel().getText(), ActionSubscribeMessage.getNotes());
        return hm;
    }

    /**
     * These label getters supply the map keys used in getDialogFields().
     */
    public JLabel getQueueNameLabel() {
        return queueNameLabel;
    }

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

    public JLabel getTimeOutLabel() {
        return timeOutLabel;
    }

    public void setTimeOutLabel(JLabel timeOutLabel) {
        this.timeOutLabel = timeOutLabel;
    }
    

}
