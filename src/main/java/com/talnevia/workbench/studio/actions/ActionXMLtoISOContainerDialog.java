/*
 * Lets the user edit one ActionXMLtoISOContainer step in a modal dialog: pick an ISO container
 * variable, a mapping file and a variable holding the XML string, and add a description and notes.
 * Each constructor stores the definition id, the process drawing and the model before init,
 * because init fills both combo boxes from the definition's variables. updateDialog then copies
 * the model into the widgets that init created. Ok runs updateData, which validates the fields and
 * writes them back into the model, and the dialog closes only when that succeeds; Cancel closes
 * without touching the model. The ".." button opens a DataMapper whose result becomes the mapping
 * file path.
 */
package com.talnevia.workbench.studio.actions;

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

public class ActionXMLtoISOContainerDialog extends FriendlyDialog {

    private JPanel panel;
    private JPanel mappingPanel;
    private JPanel buttonPanel;
    private JLabel containerNameLabel = new JLabel();
    private JComboBox containerNameCombo;
    private JLabel mappingLabel;
    private JLabel xmlStringLabel;

    private JLabel descriptionLabel;
    private JLabel notesLabel;

    private JTextField mappingText;
    private JComboBox xmlStringCombo;

    private JTextField descriptionText;
    private JTextArea notesText;

    private JButton mappingButton;
    private JButton okButton;
    private JButton closeButton;
    private GridBagLayout gridBagLayout1;
    private GridBagLayout gridBagLayout2;
    private ProcessDrawing studio;
    private String tempDefID;
    /**
     * Holds the type of every variable of the definition, in list order; it is replaced on each
     * getContainerList call when the drawing returns a list.
     */
    private String str[];
    private Hashtable ccbVariableList;
    /**
     * The model this dialog edits in place; updateDialog and getDialogFields read it, and
     * updateData writes it.
     */
    private ActionXMLtoISOContainer variableToXmlContainer;

    /**
     * Because the dialog is modal, setVisible(true) blocks here until Ok or Cancel disposes it.
     * setFieldhash receives the label-to-value map taken before any edit.
     */
    public ActionXMLtoISOContainerDialog(Dialog dialog, String title, ActionXMLtoISOContainer argVariableToXmlContainer, ProcessDrawing std, String defID) {
        super(dialog, title, true);
        tempDefID = defID;
        variableToXmlContainer = argVariableToXmlContainer;
        studio = std;
        init();
        updateDialog();
        setFieldhash(getDialogFields());
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    /**
     * Builds and lays out the same dialog but leaves it hidden and skips setFieldhash; the extra
     * title1 argument is not read.
     */
    public ActionXMLtoISOContainerDialog(Dialog dialog, String title, ActionXMLtoISOContainer argVariableToXmlContainer, ProcessDrawing std, String defID, String title1) {
        super(dialog, title, true);
        tempDefID = defID;
        variableToXmlContainer = argVariableToXmlContainer;
        studio = std;
        init();
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(false);
    }

    /**
     * Builds the widgets and the layout, and reads the combo contents only once, so a variable
     * added to the definition later shows up only in a new dialog. In the mapping panel, column 0
     * holds the labels and column 1 the inputs, and column 2 holds only the ".." button on the
     * container row. The rows run container, mapping file, XML string, description, notes.
     */
    void init() {
        containerNameCombo = new JComboBox(getContainerList());
        containerNameLabel = new JLabel();
        xmlStringCombo = new JComboBox(getVariableList());
        mappingText = new JTextField(30);
        mappingLabel = new JLabel();
        xmlStringLabel = new JLabel();
        descriptionLabel = new JLabel();
        notesLabel = new JLabel();
        descriptionText = new JTextField(30);
        notesText = new JTextArea(5, 30);
        panel = new JPanel();
        mappingPanel = new JPanel();
        buttonPanel = new JPanel();
        mappingButton = new JButton();
        okButton = new JButton();
        closeButton = new JButton();
        gridBagLayout1 = new GridBagLayout();
        gridBagLayout2 = new GridBagLayout();
        mappingPanel.setLayout(gridBagLayout1);
        getContentPane().add(mappingPanel, BorderLayout.CENTER);
        mappingPanel.add(containerNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(containerNameCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));
        mappingPanel.add(mappingButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(mappingLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(mappingText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));

        mappingPanel.add(xmlStringLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(xmlStringCombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));

        mappingPanel.add(descriptionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        mappingPanel.add(descriptionText, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));

        mappingPanel.add(notesLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The notes area sits in a scroll pane, so text beyond its 5 by 30 size scrolls inside the
        // dialog.
        mappingPanel.add(new JScrollPane(notesText), new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 5, 25), 0, 0));

        containerNameLabel.setText("ISOContainer Name");
        mappingLabel.setText("Mapping File");
        xmlStringLabel.setText("XML String");
        notesLabel.setText("Notes");
        descriptionLabel.setText("Description");
        okButton.setText("   Ok   ");
        closeButton.setText("Cancel");
        mappingButton.setText("..");
        okButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed();
            }
        });
        closeButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed();
            }
        });
        mappingButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                openMap();
            }
        });

        buttonPanel.setLayout(gridBagLayout2);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Ok sits in column 0 and Cancel in column 2, so Ok appears on the left.
        buttonPanel.add(closeButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    }

    /**
     * Returns 1 after copying every field into the model, or 0 after showing an error for the
     * first failed check; the checks run in the order mapping file, XML string, container. No
     * model setter runs until all three checks pass, so a rejected Ok leaves the model as it was.
     * Mapping text made only of spaces counts as empty, but accepted text is stored untrimmed,
     * e.g. " a.map " keeps its spaces.
     */
    int updateData() {
        if (mappingText.getText().trim().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Mappings has to be done .", "Error", JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        // The null test comes first, so toString is never called on a missing selection, for
        // example when the definition has no variables and the combo is empty.
        if (xmlStringCombo.getSelectedItem() == null || xmlStringCombo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please select the xml string .", "Error", JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        if (containerNameCombo.getSelectedItem() == null || containerNameCombo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please select a ISO Container", "Error", JOptionPane.ERROR_MESSAGE);
            return 0;
        } else {
            variableToXmlContainer.setContainerName(containerNameCombo.getSelectedItem().toString());
        }
        variableToXmlContainer.setMappingFile(mappingText.getText());
        variableToXmlContainer.setXmlString(xmlStringCombo.getSelectedItem().toString());
        variableToXmlContainer.setNotes(notesText.getText());
        variableToXmlContainer.setDescription(descriptionText.getText());
        variableToXmlContainer.setToString();

        return 1;
    }

    /**
     * For these non-editable combos, setSelectedItem ignores a value that is not in the list. A
     * saved container or XML string variable that no longer exists therefore leaves the combo on
     * its first entry, which a Vector-built model selects by default.
     */
    void updateDialog() {
        containerNameCombo.setSelectedItem(variableToXmlContainer.getContainerName());
        mappingText.setText(variableToXmlContainer.getMappingFile());
        xmlStringCombo.setSelectedItem(variableToXmlContainer.getXmlString());
        notesText.setText(variableToXmlContainer.getNotes());
        descriptionText.setText(variableToXmlContainer.getDescription());
    }

    void okButton_actionPerformed() {
        int status = updateData();
        if (status == 1) {
            dispose();
        }
    }

    void cancelButton_actionPerformed() {
        dispose();
    }

    /**
     * Opens a DataMapper that maps the definition's variables to the ISO message slots, passing
     * the current mapping text as the file to start from. A null variable list shows an error and
     * opens nothing, but an empty non-null list still opens the mapper.
     */
    void openMap() {
        Vector varList = studio.getVariableList(tempDefID);
        Hashtable templateDetails = studio.getTemplateDetails(tempDefID);
        if (varList != null) {
            String mappingFileName = mappingText.getText();
            // The target slots are three header names followed by Field1 to Field128, 131 entries
            // in all; the loop writes i + 1, so numbering starts at 1.
            Vector values = new Vector();
            values.add("ISOMessageLength");
            values.add("ISOHeader");
            values.add("ISOTypeIdentifier");
            for (int i = 0; i < 128; i++) {
                values.add("Field" + (i + 1));
            }
            DataMapper dataMapper = new DataMapper(this, varList, values, templateDetails, mappingFileName, 1, 3, 4);
            // The status is read once the DataMapper constructor returns. A false status clears
            // the mapping text and discards any file chosen earlier, so Ok then refuses until a
            // new mapping is made.
            if (dataMapper.getStatus()) {
                mappingText.setText(dataMapper.getMappingFile());
            } else if (!dataMapper.getStatus()) {
                mappingText.setText("");
            }
            return;
        }
        JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "This definition has no variables defined.", "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns the names of all the definition's variables in their order, or an empty Vector when
     * the drawing returns null, so the combo box can always be built.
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
     * Keeps only the variables whose type string exactly equals the fixed ISO attributes class
     * name, and returns their names in list order; with no variables it returns an empty Vector.
     * As a side effect it resets ccbVariableList and, when variables exist, replaces str with
     * their types.
     */
    private Vector getContainerList() {
        ccbVariableList = new Hashtable();
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        if (var != null) {
            str = new String[var.size()];
            for (int i = 0; i < var.size(); i++) {
                Variable variable = (Variable) var.elementAt(i);
                str[i] = variable.getType();
                if ("com.peldetia.platform.util.ISOAttributesDAO".equals(variable.getType())) {
                    String containerName = variable.getName();
                    temp.add(containerName);
                }
            }
        }
        return temp;
    }

    /**
     * Maps each label's text to the model's current value, for example "Mapping File" to the
     * stored path; the container name has no entry. The keys come from label text set in init, so
     * this must run after init.
     */
    public HashMap getDialogFields() {
        HashMap hm = new HashMap();
        hm.put(getMappingLabel().getText(), variableToXmlContainer.getMappingFile());
        hm.put(getXmlStringLabel().getText(), variableToXmlContainer.getXmlString());
        hm.put(getDescriptionLabel().getText(), variableToXmlContainer.getDescription());
        hm.put(getNotesLabel().getText(), variableToXmlContainer.getNotes());
        return hm;
    }

    public JLabel getMappingLabel() {
        return mappingLabel;
    }

    public void setMappingLabel(JLabel mappingLabel) {
        this.mappingLabel = mappingLabel;
    }

    public JLabel getXmlStringLabel() {
        return xmlStringLabel;
    }

    public void setXmlStringLabel(JLabel xmlStringLabel) {
        this.xmlStringLabel = xmlStringLabel;
    }

    public JLabel getDescriptionLabel() {
        return descriptionLabel;
    }

    public void setDescriptionLabel(JLabel descriptionLabel) {
        this.descriptionLabel = descriptionLabel;
    }

    public JLabel getNotesLabel() {
        return notesLabel;
    }

    public void setNotesLabel(JLabel notesLabel) {
        this.notesLabel = notesLabel;
    }
}
