/*
 * Edits a DoneNode's name and notes, shows its ID read-only, and offers five radio buttons that
 * choose a trigger kind. Each of the three full constructors stores the node and drawing and then
 * runs one of init, appInit or bfbInit, which differ mainly in how they construct the ActionPanel
 * from the node's first action vector. updateDialog then fills the fields and selects the radio
 * button that matches the node's callSelect code. Choosing Message, WebService or Error constructs
 * a sub-dialog on the node's trigger properties. Ok runs updateData, which writes name, notes, a
 * callSelect code from 0 to 4 and the ActionPanel's selected actions back onto the node; Cancel
 * only disposes.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.actions.ActionPublishWSDialog;
import com.talnevia.workbench.studio.figures.eventfigures.ErrorEventDialog;
import com.talnevia.workbench.studio.figures.eventfigures.PublishMessageDialog;
import com.talnevia.workbench.studio.process.ActionPanel;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class DoneDialog extends FriendlyDialog {

    //declare type variables here
    private JPanel panel1                =   new JPanel();
    private JPanel labelPanel            =   new JPanel();
    private JPanel buttonPanel           =   new JPanel();

    /**
     * Built by whichever init variant runs, from the node's first action vector; updateData reads
     * its selected actions when Ok is pressed.
     */
    public ActionPanel actionPanel;


    private JLabel idLabel               =   new JLabel();
    private JLabel nameLabel             =   new JLabel();
    private JLabel noteLabel             =   new JLabel();
    private JTextField idText            =   new JTextField();
    private JTextField nameText          =   new JTextField();
    private JTextField noteText          =   new JTextField();


    private GridBagLayout gridBagLayout2 =   new GridBagLayout();
    GridBagLayout gridBagLayout1         =   new GridBagLayout();
    private JButton cancelButton         =   new JButton();
    private JButton okButton             =   new JButton();
    private Border border2;
    TitledBorder titledBorder1;
    private TitledBorder titledBorder2;

    //declare object types
    public DoneNode myObject;

    private ProcessDrawing studio;

    //define panel for event trigger
    private JPanel triggerPanel            =   new JPanel();
    private JRadioButton noneButton        =   new JRadioButton();
    private JRadioButton messageButton     =   new JRadioButton();
    private JRadioButton errorButton        =   new JRadioButton();
    private JRadioButton wsButton          =   new JRadioButton();
    private JRadioButton terminateButton   =   new JRadioButton();
    private ButtonGroup  eventGroup        =   new ButtonGroup();
    private FlowLayout flowLayout1         =   new FlowLayout();
    private Border border1;


    /**
     * Starts false and is set once addNotify has grown the window and shifted its components, so a
     * later addNotify does not add the insets a second time.
     */
    private boolean fComponentsAdjusted;   //needed     to extract the insets


    // Constructor used to edit Done
    public DoneDialog(Frame frame, DoneNode dn, ProcessDrawing processDrawing

                     ) {

        super(frame, "Done Properties", true);


        // The node is stored before init runs, because init reads the node's actions and template
        // definition ID through it.
        myObject = dn;
        studio = processDrawing;

        init();
        updateDialog();

        // A fixed 450 by 250 size is used instead of pack; addNotify enlarges it by the frame
        // insets when the native peer is created, at the latest when setVisible shows the dialog.
        setSize(450,250);
        Point p = WindowAligner.alignWindow(this);

        setLocation(p);
        setVisible(true);
    }

    // default construtor
    public DoneDialog() {
        // Creates the dialog with no owner frame and runs none of the init methods, so no widgets
        // are added and myObject stays null.
        super((Frame)null, "Done Properties", true);
    }

    /**
     * Same steps as the first constructor but builds the widgets with appInit; tempDefID does not
     * reach ActionPanel, which gets the node's own getTempDefID instead.
     */
    public DoneDialog(Frame frame, DoneNode DoneProperties, ProcessDrawing processDrawing
                      , String tempDefID) {

        super(frame, "Done Properties", true);


        myObject = DoneProperties;
        this.studio = processDrawing;

        appInit();
        updateDialog();

        setSize(450,250);
        Point p = WindowAligner.alignWindow(this);

        setLocation(p);

        setVisible(true);
    }

    public DoneDialog(Frame frame, DoneNode DoneProperties, ProcessDrawing processDrawing
                      , String tempDefID, String isBFB) {

        super(frame, "Done Properties", true);


        myObject = DoneProperties;
        this.studio = processDrawing;

        // The extra String parameter only selects this overload, which builds the widgets with
        // bfbInit.
        bfbInit();
        updateDialog();

        setSize(450,250);
        Point p = WindowAligner.alignWindow(this);

        setLocation(p);

        setVisible(true);
    }




    private void appInit()

    {

        // A missing first action vector is replaced by an empty Vector, so ActionPanel gets a
        // non-null list. The null string is passed as ActionPanel's fifth argument.
        String object = null;
        Vector temp = new Vector();
        if(myObject.getAction(0) != null)
        { temp = myObject.getAction(0); }
        actionPanel = new ActionPanel(temp,
                                      this,studio,myObject.getTempDefID(),
                                      object);
        // The "Action" titled border is kept in titledBorder2 and applied to actionPanel further
        // down.
        border2 = BorderFactory.createLineBorder(SystemColor.controlText,1);
        titledBorder2 = new TitledBorder(border2,"Action");



        border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
        titledBorder1 = new TitledBorder(border1,"Trigger");
        triggerPanel.setBorder(titledBorder1);
        triggerPanel.setLayout(flowLayout1);
        noneButton.setText("None ");
        messageButton.setText("Message ");
        wsButton.setText("WebService ");
        errorButton.setText("Error ");
        terminateButton.setText("Terminate ");
        // One listener instance serves all five buttons and tells them apart by comparing the
        // event source, not the action command.
        MyRadioButtonSelectionListener MyRadioButtonSelectionListener = new MyRadioButtonSelectionListener(this);
        // These action commands are the strings updateData maps to callSelect codes, so renaming
        // one here needs the same change there.
        noneButton.setActionCommand("none");
        noneButton.addActionListener(MyRadioButtonSelectionListener);
        messageButton.setActionCommand("message");
        messageButton.addActionListener(MyRadioButtonSelectionListener);
        wsButton.setActionCommand("webservice");
        wsButton.addActionListener(MyRadioButtonSelectionListener);
        errorButton.setActionCommand("error");
        errorButton.addActionListener(MyRadioButtonSelectionListener);
        terminateButton.setActionCommand("terminate");
        terminateButton.addActionListener(MyRadioButtonSelectionListener);


        // One ButtonGroup keeps at most one trigger selected. Once updateDialog has chosen a
        // button, exactly one stays selected, which updateData depends on when it calls
        // getSelection.
        eventGroup.add(noneButton);
        eventGroup.add(messageButton);
        eventGroup.add(wsButton);
        eventGroup.add(errorButton);
        eventGroup.add(terminateButton);

        triggerPanel.add(noneButton, null);
        triggerPanel.add(messageButton, null);
        triggerPanel.add(wsButton, null);
        triggerPanel.add(errorButton, null);
        triggerPanel.add(terminateButton, null);


        panel1.setLayout(new BorderLayout());
        idLabel.setText("ID");
        nameLabel.setText("Name");
        noteLabel.setText("Notes");
        // 25 columns sets the fields' preferred width; the fixed dialog size and the HORIZONTAL
        // fill in column 1 then decide the width actually shown.
        nameText.setColumns(25);
        noteText.setColumns(25);
        idText.setColumns(25);
        idText.setEditable(false);
        labelPanel.setLayout(gridBagLayout2);

        actionPanel.setBorder(titledBorder2);
        cancelButton.setText("Cancel");
        okButton.setText("    Ok    ");
        cancelButton.addActionListener
            (new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {OnCancel();}});
        okButton.addActionListener
            (new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {OnOK();}});
        // panel1 fills the content pane as a BorderLayout: fields NORTH, trigger radios CENTER, Ok
        // and Cancel SOUTH.
        this.getContentPane().add(panel1);
        panel1.add(labelPanel,  BorderLayout.NORTH);
        // As in the other init methods, gridx/gridy place labels in column 0 (no fill, weightx 0)
        // and fields in column 1 (HORIZONTAL fill, weightx 1.0), with rows ID, name and notes.
        labelPanel.add(noteText,   new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(nameText,   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(idText,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(noteLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(nameLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(idLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));


        panel1.add(triggerPanel,BorderLayout.CENTER);
        panel1.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);



    }//end appInit()

    private void bfbInit()

    {

        String object = null;
        Vector temp = new Vector();
        if(myObject.getAction(0) != null)
        { temp = myObject.getAction(0); }
        // bfbInit passes the null string twice, to the six-argument ActionPanel constructor; the
        // trigger radios, fields and buttons are laid out as in appInit.
        actionPanel = new ActionPanel(temp, this,studio,myObject.getTempDefID(), object, object);
        
        border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
        titledBorder1 = new TitledBorder(border1,"Trigger");
        triggerPanel.setBorder(titledBorder1);
        triggerPanel.setLayout(flowLayout1);
        noneButton.setText("None ");
        messageButton.setText("Message ");
        wsButton.setText("WebService ");
        errorButton.setText("Error ");
        terminateButton.setText("Terminate ");
        MyRadioButtonSelectionListener MyRadioButtonSelectionListener = new MyRadioButtonSelectionListener(this);
        noneButton.setActionCommand("none");
        noneButton.addActionListener(MyRadioButtonSelectionListener);
        messageButton.setActionCommand("message");
        messageButton.addActionListener(MyRadioButtonSelectionListener);
        wsButton.setActionCommand("webservice");
        wsButton.addActionListener(MyRadioButtonSelectionListener);
        errorButton.setActionCommand("error");
        errorButton.addActionListener(MyRadioButtonSelectionListener);
        terminateButton.setActionCommand("terminate");
        terminateButton.addActionListener(MyRadioButtonSelectionListener);

        eventGroup.add(noneButton);
        eventGroup.add(messageButton);
        eventGroup.add(wsButton);
        eventGroup.add(errorButton);
        eventGroup.add(terminateButton);

        triggerPanel.add(noneButton, null);
        triggerPanel.add(messageButton, null);
        triggerPanel.add(wsButton, null);
        triggerPanel.add(errorButton, null);
        triggerPanel.add(terminateButton, null);

        panel1.setLayout(new BorderLayout());
        idLabel.setText("ID");
        nameLabel.setText("Name");
        noteLabel.setText("Notes");
        nameText.setColumns(25);
        noteText.setColumns(25);
        idText.setColumns(25);
        idText.setEditable(false);
        labelPanel.setLayout(gridBagLayout2);

        actionPanel.setBorder(titledBorder2);
        cancelButton.setText("Cancel");
        okButton.setText("    Ok    ");
        cancelButton.addActionListener
            (new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {OnCancel();}});
        okButton.addActionListener
            (new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {OnOK();}});
        this.getContentPane().add(panel1);
        panel1.add(labelPanel,  BorderLayout.NORTH);
        labelPanel.add(noteText,   new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(nameText,   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(idText,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(noteLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(nameLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(idLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));


        panel1.add(triggerPanel,BorderLayout.CENTER);
        panel1.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);

    }//end bfbInit()





    //initial method
    private void init() {

        // Same empty-Vector fallback as appInit; getAction(0) is called twice, once for the null
        // test and once for the value.
        Vector temp = new Vector();
        if(myObject.getAction(0) != null)
        { temp = myObject.getAction(0); }
        // init uses the four-argument ActionPanel constructor, with no extra string arguments.
        actionPanel = new ActionPanel(temp, this,studio,myObject.getTempDefID());


        border2 = BorderFactory.createLineBorder(SystemColor.controlText,1);
        titledBorder2 = new TitledBorder(border2,"Action");



        border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
        titledBorder1 = new TitledBorder(border1,"Trigger");
        triggerPanel.setBorder(titledBorder1);
        triggerPanel.setLayout(flowLayout1);
        noneButton.setText("None ");
        messageButton.setText("Message ");
        wsButton.setText("WebService ");
        errorButton.setText("Error ");
        terminateButton.setText("Terminate ");
        MyRadioButtonSelectionListener MyRadioButtonSelectionListener = new MyRadioButtonSelectionListener(this);
        // Command strings must stay in step with the comparisons in updateData.
        noneButton.setActionCommand("none");
        noneButton.addActionListener(MyRadioButtonSelectionListener);
        messageButton.setActionCommand("message");
        messageButton.addActionListener(MyRadioButtonSelectionListener);
        wsButton.setActionCommand("webservice");
        wsButton.addActionListener(MyRadioButtonSelectionListener);
        errorButton.setActionCommand("error");
        errorButton.addActionListener(MyRadioButtonSelectionListener);
        terminateButton.setActionCommand("terminate");
        terminateButton.addActionListener(MyRadioButtonSelectionListener);


        eventGroup.add(noneButton);
        eventGroup.add(messageButton);
        eventGroup.add(wsButton);
        eventGroup.add(errorButton);
        eventGroup.add(terminateButton);

        triggerPanel.add(noneButton, null);
        triggerPanel.add(messageButton, null);
        triggerPanel.add(wsButton, null);
        triggerPanel.add(errorButton, null);
        triggerPanel.add(terminateButton, null);


        panel1.setLayout(new BorderLayout());
        idLabel.setText("ID");
        nameLabel.setText("Name");
        noteLabel.setText("Notes");
        nameText.setColumns(25);
        noteText.setColumns(25);
        idText.setColumns(25);
        idText.setEditable(false);
        labelPanel.setLayout(gridBagLayout2);

        actionPanel.setBorder(titledBorder2);


        cancelButton.setText("Cancel");
        okButton.setText("    Ok    ");
        cancelButton.addActionListener
            (new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {OnCancel();}});
        okButton.addActionListener
            (new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {OnOK();}});
        this.getContentPane().add(panel1);
        panel1.add(labelPanel,  BorderLayout.NORTH);
        labelPanel.add(noteText,   new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(nameText,   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(idText,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(noteLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(nameLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        labelPanel.add(idLabel,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0

                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));


        panel1.add(triggerPanel,BorderLayout.CENTER);
        panel1.add(buttonPanel, BorderLayout.SOUTH);
        // Ok is added before Cancel, so with FlowLayout it appears on the left.
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);



    }//end init()

    private void updateDialog() {
        // With no node the method returns before the switch, so no radio button gets selected.
        if (myObject == null)
        { return; }
        else {
            idText.setText(Integer.toString(myObject.getID()));
            nameText.setText(myObject.getName());
            noteText.setText(myObject.getNotes());
        }
        //set the content of panel screen base on data carry-on, for edit option
        int callSelect = myObject.getCallSelect();
        // Codes 1 to 4 select Message, WebService, Error and Terminate; anything else, such as 0
        // or 9, selects None. setSelected fires no ActionEvent, so loading the state here does not
        // construct any trigger sub-dialog.
        switch(callSelect)
        {
        case 1:
            messageButton.setSelected(true);
            break;
        case 2:
            wsButton.setSelected(true);
            break;
        case 3:
            errorButton.setSelected(true);
            break;
        case 4:
            terminateButton.setSelected(true);
            break;
        default:
            noneButton.setSelected(true);
            break;
        }


        return;
    }

    //update done info
    private void updateData() {

        // The null check matches updateDialog, so a dialog without a node writes nothing.
        if (this.myObject == null)
        {
            return;
        }
        else {
            myObject.setName(nameText.getText());
            myObject.setNotes(noteText.getText());
            // Maps the selected button's command to the codes updateDialog reads, so "error" gives
            // 3 and "none" gives 0. An unrecognised command leaves callSelect as it was.
            String command = eventGroup.getSelection().getActionCommand();
            if (command.equals("none"))
            { myObject.setCallSelect(0); }
            else if(command.equals("message"))
            { myObject.setCallSelect(1); }
            else if(command.equals("webservice"))
            { myObject.setCallSelect(2); }
            else if(command.equals("error"))
            { myObject.setCallSelect(3); }
            else if(command.equals("terminate"))
            { myObject.setCallSelect(4); }
            // Replaces the node's actions with whatever the ActionPanel reports as selected at the
            // moment Ok is pressed.
            myObject.setActions(actionPanel.getSelectedActions());
        }
    }

    //override method
    @Override
    public void addNotify() {
        // Size is read before super.addNotify, because the insets are only real once the native
        // peer exists. For example, 450 by 250 with insets of 8 left, 8 right, 30 top and 8 bottom
        // becomes 466 by 288.
        Dimension size = getSize();
        super.addNotify();

        // if the insets and menubar component has been initialized.
        // they are initialized in the super.addNotify method.
        if (fComponentsAdjusted)
        { return; }

        // adjust the size of the insets
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width,
                insets.top + insets.bottom + size.height);

        // Each direct child is moved right by the left inset and down by the top inset, so it
        // starts inside the frame border rather than under it.
        Component[] components = getComponents();
        // shift the components by the insets
        for (int i = 0; i < components.length; i++) {
            Point p = components[i].getLocation();
            p.translate(insets.left , insets.top );
            components[i].setLocation(p);
        }

        fComponentsAdjusted = true;
    }


    public void setAction(ActionInf actionInf){
        // Delegates to the node with no null check, so a node must be set.
        myObject.setAction(actionInf);
    }

    private void OnOK() {
        // Name, notes, trigger code and actions are written before dispose. OnCancel skips this,
        // so field edits are lost; trigger properties changed in a sub-dialog are not rolled back
        // here.
        updateData();
        this.dispose();
    }

    private void OnCancel() {
        this.dispose();
    }

    //message type for the event
    class MyRadioButtonSelectionListener implements ActionListener {
        /**
         * The outer dialog is passed as owner to each trigger sub-dialog. The button fields,
         * myObject and studio are read straight from the enclosing instance.
         */
        private DoneDialog doneDialog;

        MyRadioButtonSelectionListener(DoneDialog doneDialog)
        {  this.doneDialog =  doneDialog;  }

        /**
         * Runs on every click, including a click on the button that is already selected, so the
         * Message, WebService or Error sub-dialog is constructed again each time. Each one
         * receives the node's trigger properties object, the drawing and the template definition
         * ID. None and Terminate construct nothing.
         */
        public void actionPerformed(ActionEvent e) {
            JRadioButton button = (JRadioButton)  e.getSource();
            if (button.equals(noneButton)) {
                //no activity is set
            }else if (button.equals(messageButton)) {
                PublishMessageDialog publishMessageDialog = new PublishMessageDialog(doneDialog, "Message Trigger", myObject.getTriggerProperties(), studio, myObject.getTempDefID());
            }else if (button.equals(wsButton)) {
                ActionPublishWSDialog  publishWSDialog = new ActionPublishWSDialog(doneDialog, "Publish Webservice", myObject.getTriggerProperties(), studio, myObject.getTempDefID());
            }else if (button.equals(errorButton)) {
                ErrorEventDialog errDialog = new ErrorEventDialog(doneDialog, "Called Trigger", myObject.getTriggerProperties(), studio, myObject.getTempDefID());
            }else if (button.equals(terminateButton)) {
                //no dialog for terminate
            }
        }
    }
}
