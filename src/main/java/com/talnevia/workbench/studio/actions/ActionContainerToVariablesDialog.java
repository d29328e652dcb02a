/*
 * Modal Swing dialog that edits an ActionContainerToVariables: the user picks a CCB container
 * variable of the process definition, sets a description and notes, and opens a DataMapper to map
 * the container's entries to workflow variables. The constructor first collects the container
 * variables into ccbVariableList, then init builds the widgets from that list and updateDialog
 * copies the action's current values in. Mapping edits are held in the mappings field and reach
 * the action only when OK passes validation; Cancel disposes the dialog without writing anything
 * back.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.util.CCBAttributesDAO;
import com.talnevia.workbench.studio.datamapper.DataMapper;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionContainerToVariablesDialog extends FriendlyDialog
{
    private ActionContainerToVariables myObject;
    private JPanel panel1 = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JLabel containerNameLabel = new JLabel();
    private JLabel notesLabel = new JLabel();

    private JLabel descriptionLabel = new JLabel();
    private JComboBox containerNameCombo;
    private JTextField descriptionText = new JTextField(30);
    private JTextArea notesText = new JTextArea(5,30);
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton openMapButton = new JButton();
    /**
     * Source of the definition's variables, looked up by tempDefID.
     */
    private ProcessDrawing studio;
    private String tempDefID;
    private String []toolTips;
    /**
     * Maps each container variable's name to a Vector of the data names of its entries.
     * getVariableList fills it, and both the combo and openMap read it.
     */
    private Hashtable ccbVariableList;
    private Vector variableList;
    /**
     * Working copy of the mapping, in the same Vector-of-pairs shape the action stores.
     */
    private Vector mappings = new Vector();

    public ActionContainerToVariablesDialog(Dialog dialog, String title, ActionContainerToVariables obj,
            ProcessDrawing std, String defID)
    {
        // The dialog is modal, so setVisible(true) at the end does not return until the dialog is
        // closed.
        super(dialog, title, true);
        studio = std;
        tempDefID = defID;
        myObject = obj;
        // Must run before init, because init reads ccbVariableList to fill the combo, and init
        // must run before updateDialog, which sets the combo.
        variableList = getVariableList();
        init();
        updateDialog();
        // Packing first gives the window its size before WindowAligner computes a position for it.
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    public ActionContainerToVariablesDialog(Dialog dialog, String title, ActionContainerToVariables obj,
            ProcessDrawing std, String defID, String title1)
    {
        super(dialog, title, true);
        studio = std;
        tempDefID = defID;
        myObject = obj;
        variableList = getVariableList();
        init();
        updateDialog();
        // Builds the dialog without showing it and records the current field values keyed by label
        // text. getDialogFields relies on the labels that init has already set.
        setFieldhash(getDialogFields());
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(false);
    }

    protected void init()
    {
        // The empty first item means "no container". Container names come from the Hashtable's
        // keys, so their order in the combo is not defined.
        Vector temp = new Vector();
        temp.addElement("");
        Enumeration e = ccbVariableList.keys();
        while (e.hasMoreElements()) {
            temp.addElement(e.nextElement());
        }
        containerNameCombo = new JComboBox(temp);

        panel1.setLayout(gridBagLayout1);
        this.getContentPane().add(panel1, BorderLayout.CENTER);

        // Row 0 holds the label, the combo in column 1 and the ".." mapper button in column 2.
        // Rows 1 and 2 hold description and notes.
        panel1.add(containerNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        panel1.add(openMapButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 10), 0, 0));

        panel1.add(containerNameCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));

        panel1.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        panel1.add(descriptionText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        panel1.add(notesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
        panel1.add(new  JScrollPane(notesText), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        containerNameLabel.setText("CCB Container Name");
        descriptionLabel.setText("Description");
        notesLabel.setText("Notes");
        okButton.setText("   Ok   ");
        cancelButton.setText("Cancel");
        openMapButton.setText("..");

        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OnOK();
            }
        });
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OnCancel();
            }
        });
        openMapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openMap();
            }
        });
        jPanel1.setLayout(gridBagLayout2);
        this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        
    }

    protected void openMap(){
        // Every variable of the definition is offered as a target, including container variables.
        Vector varList=studio.getVariableList(tempDefID) ;
        String container=(String)containerNameCombo.getSelectedItem();
        if(!(container == null || "".equals(container))){
            // The source list is the chosen container's entry names, as collected by
            // getVariableList.
            Vector values=(Vector)ccbVariableList.get(container);
            Hashtable table= new Hashtable() ;
            // The current mappings are handed to the mapper under the key "data", so it starts
            // from the existing pairs.
            table.put("data",mappings);
            DataMapper dataMapper=new DataMapper(this, values,varList, table      ,null,3,2,16);
            // The mapper's result replaces the working copy. It is written to the action only by
            // updateData.
            mappings=dataMapper.getMappingData();
    }else{
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),"Please choose a CCB container.","Error",JOptionPane.ERROR_MESSAGE);
        }
    }
    protected void updateData() {
        // With no container selected, an error is shown and the dialog stays open. Otherwise every
        // field is copied into the action and the dialog closes.
        if(containerNameCombo.getSelectedItem() == null || "".equals(containerNameCombo.getSelectedItem())){
           statusMessage("Error","Please select a CCB container.", 
                         JOptionPane.ERROR_MESSAGE);
        }else{
            myObject.setContainerName((String)containerNameCombo.getSelectedItem());
            // The working Vector itself is stored in the action, not a copy.
            myObject.setMapping(mappings);
            myObject.setNotes(notesText.getText());
            myObject.setDescription(descriptionText.getText());
            myObject.setToString();
            dispose();
        }
    }
    protected void updateDialog() {
        containerNameCombo.setSelectedItem(myObject.getContainerName());
        if (myObject.getMapping()!=null) {
            // A null mapping on the action leaves mappings as the empty Vector, so openMap and
            // updateData never get null from here.
            mappings=myObject.getMapping();
        }
        descriptionText.setText(myObject.getDescription());
        notesText.setText(myObject.getNotes());
    }
    protected void OnOK() {
        updateData();
    }
    protected void OnCancel() {
        dispose();
    }

    /**
     * Fills ccbVariableList and toolTips as side effects and returns the names of all variables
     * that are not CCB containers. toolTips has one slot per variable, containers included, in the
     * same order.
     */
    private Vector getVariableList(){
        ccbVariableList=new Hashtable();
        Vector variables= studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        if(variables!=null) {
            toolTips = new String[variables.size()];
            for (int i=0; i<variables.size();i++) {
                Variable variable = (Variable) variables.elementAt(i);
                toolTips[i]=variable.getType();
                // A variable is treated as a container only when its type string exactly equals
                // the CCBContainer class name.
                if ("com.peldetia.platform.coreservice.util.CCBContainer".equals(variable.getType())){
                    Vector ccbVariableVector = new Vector();
                    String containerName = variable.getName();
                    CCBContainer data = (CCBContainer) variable.getValues();
                    // container entries are keyed from 1
                    int k=1;
                    int j=0;
                    // Reads keys 1 through size; a container of size 3 yields the data names at
                    // keys 1, 2 and 3, in that order.
                    while (k<=data.size()) {
                        CCBAttributesDAO varDAO= (CCBAttributesDAO) data.get(new Integer(k));
                        ccbVariableVector.addElement( varDAO.getDataName());
                        k++;
                        j++;
                    }
                    ccbVariableList.put(containerName,ccbVariableVector);
                }else{  
                    temp.addElement(variable.getName());
                }
            }
        }
        return temp;
     }

    /**
     * Values come from the action, not from the widgets, so they reflect the last saved state. For
     * example, the key "CCB Container Name" maps to the action's container name.
     */
    public HashMap getDialogFields(){
        HashMap hm = new HashMap();
        hm.put(getContainerNameLabel().getText(), myObject.getContainerName());
        hm.put(getDescriptionLabel().getText(), myObject.getDescription());
        hm.put(getNotesLabel().getText(), myObject.getNotes());
        return hm;
    }
    public JLabel getNotesLabel() {
        return notesLabel;
    }
    
    public void setNotesLabel(JLabel notesLabel) {
        this.notesLabel = notesLabel;
    }
    
    public JLabel getContainerNameLabel() {
        return containerNameLabel;
    }
    
    public void setContainerNameLabel(JLabel containerNameLabel) {
        this.containerNameLabel = containerNameLabel;
    }
    
    public JLabel getDescriptionLabel() {
        return descriptionLabel;
    }
    
    public void setDescriptionLabel(JLabel descriptionLabel) {
        this.descriptionLabel = descriptionLabel;
    }
}
