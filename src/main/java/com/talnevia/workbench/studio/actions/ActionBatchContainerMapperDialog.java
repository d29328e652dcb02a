/*
 * Shows a modal dialog that edits an ActionBatchContainerMapper. In it the user picks a batch
 * query container, a mapping direction, an input variable and an iterator, and maps fields between
 * the container and the process variables. Each constructor builds the widgets in init, copies the
 * object's current values into them with updateDialog, then either shows the dialog or keeps it
 * hidden after recording its field map. The ".." button opens a DataMapper, and its result
 * replaces the shared mappings vector. Ok validates the choices in updateData and writes them all
 * back to the object before closing, while Cancel closes without writing anything.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.xmlhandler.BatchQueryContainer;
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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionBatchContainerMapperDialog extends FriendlyDialog {

    /** The dialog's object */
    private ActionBatchContainerMapper myObject;

    /** Layout manager for the panel */
    private JPanel panel1 = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();

    /** Labels / objects for the panel */
    private JLabel containerNameLabel = new JLabel();
    private JLabel notesLabel = new JLabel();
    private JLabel descriptionLabel = new JLabel();
    /* variable for input combo box */
    private JLabel inputLable = new JLabel();
    private JComboBox containerNameCombo;
    private JComboBox inputComboBox;
    private JTextField descriptionText = new JTextField(30);
    private JTextArea notesText = new JTextArea(5, 30);

    /** Panel holding the Ok / Cancel buttons */
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton openMapButton = new JButton();

    /** This keeps a reference to the studio of WS window */
    private ProcessDrawing studio;

    /** This keeps the current process's definition Id in it. */
    private String tempDefID;
    /**
     * Filled by getVariableList with the type of each studio variable and rebuilt on every call;
     * it is indexed like the studio's full list, not like the filtered name list.
     */
    private String[] toolTips;
    /**
     * Filtered variable names taken once during construction; the combo boxes built in init each
     * take a fresh list from their own getVariableList call.
     */
    private Vector variableList;

    /**
     * Shared mapping data: updateDialog seeds it from the object, openMap hands it to the
     * DataMapper and replaces it with the result, and updateData stores it back on the object.
     */
    private Vector mappings = new Vector();
    private JRadioButton requestButton = new JRadioButton();
    private JRadioButton responseButton = new JRadioButton();
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JLabel itrLable = new JLabel();
    private JComboBox iteratorComboBox;

    /**
     * Its map keys supply the batch names for containerNameCombo, and openMap looks up the
     * selected name in the same map to get the container value it hands to the DataMapper.
     */
    private BatchQueryContainer batchContainer = new BatchQueryContainer();

    /**
     * 
     * 
     * @param dialog
     *            A reference to the frame of the main window. This is used for making it a modal popup.
     * @param title
     *            Title for the dialog
     * @param obj
     *            A reference to the object whose properties are displayed and being changed on the dialog.
     * @param std
     *            A reference to the studio where the process is being edited
     * @param defID
     *            Current Process's ID
     */
    public ActionBatchContainerMapperDialog(Dialog dialog, String title, ActionBatchContainerMapper obj,
            ProcessDrawing std, String defID) {
        // Modal, so the setVisible(true) at the end blocks the caller until Ok or Cancel disposes
        // the dialog.
        super(dialog, title, true);
        this.studio = std;
        this.tempDefID = defID;
        this.myObject = obj;
        // studio and tempDefID must be assigned before this call, because getVariableList reads
        // both of them.
        variableList = getVariableList();
        init();
        // updateDialog writes into the combos and fields that init creates, so it must run after
        // init.
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    /**
     * Builds the same dialog but leaves it hidden, handing the label-to-value map from
     * getDialogFields to setFieldhash.
     */
    public ActionBatchContainerMapperDialog(Dialog dialog, String title, ActionBatchContainerMapper obj,
            ProcessDrawing std, String defID, String readOnly) {
        super(dialog, title, true);
        this.studio = std;
        this.tempDefID = defID;
        this.myObject = obj;
        variableList = getVariableList();
        init();
        updateDialog();
        // getDialogFields reads the object's values directly, not the widgets, so it gets the same
        // map before or after updateDialog.
        this.setFieldhash(getDialogFields());
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(false);
    }

    /**
     * This method creates the dialog's panel including panel
     * 
     */
    protected void init() {
        // Batch names are the container map's keys, placed after a leading empty entry so the
        // combo starts with no batch chosen; openMap and updateData both reject that empty entry.
        HashMap map = batchContainer.getBatchQueryContainer();
        Vector temp = new Vector();
        temp.addElement("");
        Set set = map.keySet();
        Iterator itr = set.iterator();
        while (itr.hasNext()) {
            temp.add(itr.next());
        }
        buttonGroup.add(requestButton);
        buttonGroup.add(responseButton);
        requestButton.setText("To Variables");
        responseButton.setText("To Container");
        // Default direction only; updateDialog replaces it with the direction stored in the
        // object's type.
        requestButton.setSelected(true);
        containerNameCombo = new JComboBox(temp);
        inputComboBox = new JComboBox(getVariableList());
        iteratorComboBox = new JComboBox(getVariableList());
        // Editable so a literal iterator can be typed in place of a variable name; "0" stays
        // selected unless updateDialog finds a stored iterator.
        iteratorComboBox.setEditable(true);
        iteratorComboBox.setSelectedItem("0");
        panel1.setLayout(gridBagLayout1);
        getContentPane().add(panel1, BorderLayout.CENTER);

        // Row 0 holds the two direction buttons and row 1 the batch combo with the ".." button in
        // column 2. Rows 2 to 5 follow for input, iterator, description and notes, with their
        // labels in column 0.
        panel1.add(requestButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(20, 0, 10, 0), 12, 0));

        panel1.add(responseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                GridBagConstraints.BOTH, new Insets(20, 0, 10, 0), 12, 0));

        panel1.add(containerNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        panel1.add(openMapButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 10), 0, 0));

        panel1.add(containerNameCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));

        panel1.add(inputLable, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        panel1.add(inputComboBox, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));

        panel1.add(itrLable, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        panel1.add(iteratorComboBox, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        panel1.add(descriptionLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        panel1.add(descriptionText, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        panel1.add(notesLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        panel1.add(new JScrollPane(notesText), new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        containerNameLabel.setText("Batch Name");

        descriptionLabel.setText("Description");

        notesLabel.setText("Notes");
        inputLable.setText("Input Container");
        itrLable.setText("Iterator");
        okButton.setText("   Ok   ");
        cancelButton.setText("Cancel");
        openMapButton.setText("..");

        // Each button listener simply delegates to a dialog method, so all of the behaviour lives
        // in OnOK, OnCancel and openMap.
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ActionBatchContainerMapperDialog.this.OnOK();
            }
        });

        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ActionBatchContainerMapperDialog.this.OnCancel();
            }
        });
        openMapButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ActionBatchContainerMapperDialog.this.openMap();
            }
        });
        // The buttons sit in a separate south panel, with Ok in column 0 and Cancel spanning
        // columns 2 and 3.
        jPanel1.setLayout(gridBagLayout2);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    protected void openMap() {
        Vector dest = null;
        String container = (String) containerNameCombo.getSelectedItem();
        // Without a chosen batch there is nothing to map, so only an error message is shown and
        // mappings is left as it is.
        if (container == null || "".equals(container)) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please choose a Query Name.", "Error",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            Vector source = null;
            Hashtable values = new Hashtable();
            // The current mappings travel to the DataMapper under the key "data", so earlier
            // mapping work is shown again.
            values.put("data", mappings);
            // Both sides start at 2 and only the container side is switched to 5. For example,
            // with "To Variables" selected, mode1 is 5 and the source is a one-element vector
            // holding the container's map value, while the destination is the process variables.
            int mode1 = 2;
            int mode2 = 2;
            // mode 5 marks the side that holds the batch container
            if (requestButton.isSelected()) {
                source = new Vector();
                mode1 = 5;
                source.add(batchContainer.getBatchQueryContainer().get(containerNameCombo.getSelectedItem()));
                dest = studio.getVariableList(tempDefID);

            } else if (responseButton.isSelected()) {
                mode2 = 5;
                source = studio.getVariableList(tempDefID);
                dest = new Vector();
                dest.add(batchContainer.getBatchQueryContainer().get(containerNameCombo.getSelectedItem()));
            }
            DataMapper dataMapper = new DataMapper(this, source, dest, values, null, mode1, mode2, 16);
            // Whatever getMappingData returns replaces the dialog's mappings; it reaches the
            // object only when Ok passes validation.
            mappings = dataMapper.getMappingData();
        }
    }

    /**
     * Runs its checks in this order: batch name, input container, input type, iterator. The first
     * check that fails shows a message and leaves both the dialog and the object untouched.
     */
    protected void updateData() {
        if (containerNameCombo.getSelectedItem() == null || "".equals(containerNameCombo.getSelectedItem())) {
            statusMessage("Error", "Please select a Query Name.", JOptionPane.ERROR_MESSAGE);
        } else {
            if (inputComboBox.getSelectedItem() == null || "".equals(inputComboBox.getSelectedItem())) {
                statusMessage("Error", "Please select a Input container.", JOptionPane.ERROR_MESSAGE);
            } else {
                // Only a variable whose name matches the selected input is type-checked, and the
                // type comparison ignores case. A selected name that matches no variable passes
                // this check.
                Vector var = studio.getVariableList(tempDefID);
                if (var != null) {
                    for (int i = 0; i < var.size(); i++) {
                        Variable variable = (Variable) var.elementAt(i);
                        if (inputComboBox.getSelectedItem().equals(variable.getName())) {
                            if (!variable.getType().equalsIgnoreCase("java.util.HashMap")) {
                                JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                                        "Input container should be of type java.util.HashMap.", "Error",
                                        JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }
                    }
                }
                if (iteratorComboBox.getSelectedItem() == null || "".equals(iteratorComboBox.getSelectedItem())) {
                    statusMessage("Error", "Please select/Enter a Iterator Value.", JOptionPane.ERROR_MESSAGE);
                } else {
                    // Every field is written only after all the checks above have passed.
                    myObject.setParentName((String) containerNameCombo.getSelectedItem());
                    myObject.setMapping(mappings);
                    myObject.setNotes(notesText.getText());
                    myObject.setDescription(descriptionText.getText());
                    myObject.setInputContainer((String) inputComboBox.getSelectedItem());
                    myObject.setIterator((String) iteratorComboBox.getSelectedItem());
                    // The direction is stored as the string "true" for To Variables and "false"
                    // for To Container, which updateDialog reads back with Boolean.valueOf.
                    if (requestButton.isSelected()) {
                        myObject.setType("true");
                    } else {
                        myObject.setType("false");
                    }
                    myObject.setToString();
                    dispose();
                }
            }
        }
    }

    protected void updateDialog() {
        // A non-editable JComboBox ignores a value that is not in its list, so a stored name that
        // is no longer listed leaves the combo on its current entry.
        containerNameCombo.setSelectedItem(myObject.getParentName());
        inputComboBox.setSelectedItem(myObject.getInputConatiner());
        // A null mapping keeps the dialog's own empty vector, so openMap always has a vector to
        // pass.
        if (myObject.getMapping() != null) {
            mappings = myObject.getMapping();
        }
        // Boolean.valueOf gives true only for "true" in any letter case; null or any other text
        // selects To Container.
        if (Boolean.valueOf(myObject.getType()).booleanValue()) {
            requestButton.setSelected(true);
        } else {
            responseButton.setSelected(true);
        }
        // A null iterator keeps the "0" default set in init.
        if (myObject.getIterator() != null) {
            iteratorComboBox.setSelectedItem(myObject.getIterator());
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
     * Returns the names of the process's variables, skipping any variable whose type equals the
     * one class name tested below. It returns an empty vector when the studio has no list.
     */
    private Vector getVariableList() {
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        if (var != null) {
            toolTips = new String[var.size()];
            for (int i = 0; i < var.size(); i++) {
                Variable variable = (Variable) var.elementAt(i);
                // toolTips gets the type of every variable, skipped ones included, so it can be
                // longer than the returned list. For example, with three variables where the
                // second is skipped, toolTips has three entries but only two names are returned.
                toolTips[i] = variable.getType();
                if (!"com.peldetia.platform.coreservice.util.CCBContainer".equals(variable.getType())) {
                    temp.addElement(variable.getName());
                }
            }
        }
        return temp;
    }

    /**
     * The keys are the labels' current text, so "Batch Name" maps to the parent name, and the
     * values come from the object rather than the widgets.
     */
    public HashMap getDialogFields() {
        HashMap hm = new HashMap();
        hm.put(getContainerNameLabel().getText(), myObject.getParentName());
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
