/*
 * Shows a modal dialog for editing an ActionContainerToContainer. It has source and destination
 * container combos, description and notes fields, and a ".." button that opens a DataMapper over
 * the two containers' attribute names. getVariableList runs first and fills ccbVariableList by
 * mapping each CCBContainer-typed variable of the definition to its attribute data names; init
 * then builds both combos from that table's keys. updateDialog copies the action's values into the
 * widgets and into mappings, and openMap replaces mappings with the mapper's result. OK writes
 * everything back through updateData; Cancel closes without writing.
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionContainerToContainerDialog extends FriendlyDialog {
    private ActionContainerToContainer myObject;
    private JPanel panel1 = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JLabel containerNameLabel1 = new JLabel();
    private JLabel containerNameLabel2 = new JLabel();
    private JLabel notesLabel = new JLabel();
    private JLabel descriptionLabel = new JLabel();
    private JComboBox containerNameCombo1;
    private JComboBox containerNameCombo2;
    private JTextField descriptionText = new JTextField(30);
    private JTextArea notesText = new JTextArea(5, 30);
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JButton openMapButton = new JButton();
    private ProcessDrawing studio;
    private String tempDefID;
    /**
     * Holds the type of each definition variable, by its position in studio's list.
     */
    private String[] toolTips;
    /**
     * Maps each container variable name to a Vector of its attribute data names. init cannot run
     * until getVariableList has filled it.
     */
    private Hashtable ccbVariableList;
    private Vector variableList;
    /**
     * The current mapping pairs. It starts empty, is replaced by updateDialog when the action
     * already has a mapping, and is replaced again by openMap after each mapper session.
     */
    private Vector mappings = new Vector();

    public ActionContainerToContainerDialog(Dialog dialog, String title, ActionContainerToContainer obj,
            ProcessDrawing std, String defID) {
        super(dialog, title, true);
        this.studio = std;
        this.tempDefID = defID;
        this.myObject = obj;
        // This call must come before init, which reads ccbVariableList's keys. setVisible(true) on
        // this modal dialog blocks until the dialog is disposed.
        this.variableList = getVariableList();
        init();
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    protected void init() {
        Vector temp = new Vector();
        // The blank first entry is the default selection and means no container is chosen. The
        // remaining names follow Hashtable key order, which is not sorted.
        temp.addElement("");
        for (Enumeration e = ccbVariableList.keys(); e.hasMoreElements();) {
            temp.addElement(e.nextElement());
        }

        // Both combos are built from the same list but get separate models, so their selections
        // stay independent.
        containerNameCombo1 = new JComboBox(temp);
        containerNameCombo2 = new JComboBox(temp);

        panel1.setLayout(gridBagLayout1);
        getContentPane().add(panel1, BorderLayout.CENTER);

        panel1.add(containerNameLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
        // The map button sits in column 2 of the destination row, to the right of the destination
        // combo.
        panel1.add(openMapButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 10), 0, 0));
        panel1.add(containerNameCombo1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
        panel1.add(containerNameLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
        panel1.add(containerNameCombo2, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
        panel1.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
        panel1.add(descriptionText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
        panel1.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
        panel1.add(notesText, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

        containerNameLabel1.setText("Source CCB Container Name");
        containerNameLabel2.setText("Destination CCB Container Name");
        descriptionLabel.setText("Description");
        notesLabel.setText("Notes");

        okButton.setText("   Ok   ");
        cancelButton.setText("Cancel");
        openMapButton.setText("..");

        okButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                OnOK();
            }
        });

        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                OnCancel();
            }
        });

        openMapButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                openMap();
            }
        });

        jPanel1.setLayout(gridBagLayout2);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Both combos must hold a non-blank name before the mapper opens. A missing name shows an
     * error and returns without touching mappings.
     */
    protected void openMap() {
        studio.getVariableList(tempDefID);
        String container1 = (String) containerNameCombo1.getSelectedItem();
        String container2 = (String) containerNameCombo2.getSelectedItem();
        if (container1 == null || "".equals(container1)) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please choose a source CCB container.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (container2 == null || "".equals(container2)) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please choose a destination CCB container.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Each container's attribute names become one of the mapper's two lists, and the current
        // pairs are passed under the "data" key.
        Vector values1 = (Vector) ccbVariableList.get(container1);
        Vector values2 = (Vector) ccbVariableList.get(container2);

        Hashtable table = new Hashtable();
        table.put("data", mappings);

        DataMapper dataMapper = new DataMapper(this, values1, values2, table, null, 3, 3, 16);
        // Whatever getMappingData returns becomes the new pair list, kept until OK stores it.
        mappings = dataMapper.getMappingData();

    }

    /**
     * A blank combo selection is stored as "" for that container name. setToString runs last to
     * refresh the action's label.
     */
    protected void updateData() {
        myObject.setSourceContainerName((String) containerNameCombo1.getSelectedItem());
        myObject.setDestinationContainerName((String) containerNameCombo2.getSelectedItem());
        myObject.setMapping(mappings);
        myObject.setNotes(notesText.getText());
        myObject.setDescription(descriptionText.getText());
        myObject.setToString();

    }

    protected void updateDialog() {
        // A name not found in a combo's list leaves the blank default selected.
        containerNameCombo1.setSelectedItem(myObject.getSourceContainerName());
        containerNameCombo2.setSelectedItem(myObject.getDestinationContainerName());
        // mappings is assigned the action's own Vector rather than a copy, so the pair list handed
        // to the mapper is the stored one.
        if (myObject.getMapping() != null) {
            mappings = myObject.getMapping();
        }
        descriptionText.setText(myObject.getDescription());
        notesText.setText(myObject.getNotes());

    }

    protected void OnOK() {
        updateData();
        dispose();
    }

    protected void OnCancel() {
        dispose();
    }

    /**
     * Rebuilds ccbVariableList and returns the names of the definition's non-container variables.
     * A null list from studio leaves the table empty and toolTips unset.
     */
    private Vector getVariableList() {
        ccbVariableList = new Hashtable();
        Variable variable;
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        Vector ccbVariableVector;
        if (var != null) {
            this.toolTips = new String[var.size()];
            for (int i = 0; i < var.size(); i++) {
                variable = (Variable) var.elementAt(i);
                toolTips[i] = variable.getType();
                // Containers are recognised by the type name string, not by the class of the
                // variable's value.
                if ("com.peldetia.platform.coreservice.util.CCBContainer".equals(variable.getType())) {
                    // Get CCB Variables from the container.
                    ccbVariableVector = new Vector();
                    String containerName = variable.getName();
                    CCBContainer data = ((CCBContainer) variable.getValues());
                    CCBAttributesDAO varDAO;
                    // Attributes are fetched with Integer keys 1 to size; for example, a container
                    // of size 2 reads keys 1 and 2 and adds their data names in that order.
                    for (int j = 0, k = 1; k <= data.size(); j++, k++) {
                        varDAO = (CCBAttributesDAO) data.get(new Integer(k));
                        ccbVariableVector.addElement(varDAO.getDataName());
                    }
                    ccbVariableList.put(containerName, ccbVariableVector);
                } else {
                    temp.addElement(variable.getName());
                }
            }
        }
        return temp;
    }
}
