/*
 * Edits an ActionXMLtoVariables step in a modal dialog. Two combo boxes list every variable of the
 * definition, one for the container name and one for the XML string variable, next to description
 * and notes fields. A single ComboBoxRenderer serves both combos and receives the variables' types
 * in the same order as the names. Ok copies the widgets into the model without any check and
 * closes; Cancel closes and leaves the model alone.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.ComboBoxRenderer;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ActionXMLtoVariablesDialog extends FriendlyDialog {

    /**
     * The model edited in place; updateDialog and getDialogFields read it, and updateData writes
     * it.
     */
    ActionXMLtoVariables xmlToVar;
    JPanel panel1 = new JPanel();
    JLabel nameLabel = new JLabel();
    JLabel ccbStringLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel notesLabel = new JLabel();
    JComboBox nameCombo;
    JComboBox ccbStringCombo;
    JTextField descriptionText = new JTextField(30);
    JTextArea notesText = new JTextArea(5, 30);
    JPanel jPanel1 = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    ProcessDrawing studio;
    String tempDefID;
    /**
     * Types of the variables, index-aligned with the combo entries; each getVariableList call
     * fills it, and it stays null when the drawing has no list.
     */
    private String[] toolTips;
    private ComboBoxRenderer comboRenderer;

    /**
     * Because the dialog is modal, setVisible(true) blocks until Ok or Cancel disposes it; this
     * path does not call setFieldhash.
     */
    public ActionXMLtoVariablesDialog(Dialog dialog, String title, ActionXMLtoVariables xmlToVar, ProcessDrawing std, String defID) {
        super(dialog, title, true);
        studio = std;
        tempDefID = defID;
        this.xmlToVar = xmlToVar;
        init();
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(true);
    }

    /**
     * Builds the dialog hidden and passes the label-to-value map to setFieldhash; title1 is not
     * read.
     */
    public ActionXMLtoVariablesDialog(Dialog dialog, String title, ActionXMLtoVariables xmlToVar, ProcessDrawing std, String defID, String title1) {
        super(dialog, title, true);
        studio = std;
        tempDefID = defID;
        this.xmlToVar = xmlToVar;
        init();
        updateDialog();
        setFieldhash(getDialogFields());
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(false);
    }

    /**
     * getVariableList is called up to three times, and each call queries the drawing afresh. The
     * renderer is built after these calls so that toolTips holds the latest types. When the
     * drawing returns null, both combos start empty and the renderer gets no types.
     */
    void init() {
        if (getVariableList() != null) {
            nameCombo = new JComboBox(getVariableList());
            ccbStringCombo = new JComboBox(getVariableList());
            comboRenderer = new ComboBoxRenderer(toolTips);
        } else {
            nameCombo = new JComboBox();
            ccbStringCombo = new JComboBox();
            comboRenderer = new ComboBoxRenderer();
        }
        nameCombo.setRenderer(comboRenderer);
        ccbStringCombo.setRenderer(comboRenderer);
        panel1.setLayout(gridBagLayout1);
        getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(ccbStringLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
        panel1.add(nameCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));
        panel1.add(ccbStringCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));
        // The rows run name, XML string, description, notes, with labels in column 0 and inputs in
        // column 1.
        panel1.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));
        panel1.add(descriptionText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));
        panel1.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));
        panel1.add(new JScrollPane(notesText), new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));
        nameLabel.setText("Container Name");
        ccbStringLabel.setText("XML String");
        descriptionLabel.setText("Description");
        notesLabel.setText("Notes");
        okButton.setText("   Ok   ");
        cancelButton.setText("Cancel");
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
        jPanel1.setLayout(gridBagLayout2);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
        jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));
        // Keeps the input column at least 150 pixels wide even when the combos have short entries
        // or none.
        setColumnMinWidth(gridBagLayout1, 1, 150);
    }

    /**
     * Sets the minimum width w of column c in gbl, growing the columnWidths array to c + 1 entries
     * and keeping the existing values. For example, with no widths set, c = 1 and w = 150 give the
     * array {0, 150}, and the zero entry places no limit on column 0.
     */
    public void setColumnMinWidth(GridBagLayout gbl, int c, int w) {
        int[] ws = gbl.columnWidths;
        if (ws == null) {
            ws = new int[c+1];
        } else if (ws.length < c + 1) {
            ws = new int[c + 1];
            System.arraycopy(gbl.columnWidths, 0, ws, 0, gbl.columnWidths.length);
        }
        ws[c] = w;
        gbl.columnWidths = ws;
    }

    /**
     * Casts the selected items to String, so an empty combo yields null for both names.
     */
    void updateData() {
        xmlToVar.setName((String)nameCombo.getSelectedItem());
        xmlToVar.setXMLString((String) ccbStringCombo.getSelectedItem());
        xmlToVar.setNotes(notesText.getText());
        xmlToVar.setDescription(descriptionText.getText());
        xmlToVar.setToString();
    }

    /**
     * A name that is not among the combo entries does not change the selection, so the combo keeps
     * its first entry.
     */
    void updateDialog() {
        nameCombo.setSelectedItem(xmlToVar.getName());
        ccbStringCombo.setSelectedItem(xmlToVar.getXMLString());
        descriptionText.setText(xmlToVar.getDescription());
        notesText.setText(xmlToVar.getNotes());
    }

    void OnOK() {
        updateData();
        dispose();
    }

    void OnCancel() {
        dispose();
    }

    /**
     * Returns the variable names in list order and fills toolTips with their types at the same
     * indexes, e.g. variable 0's type at toolTips[0]. It returns null, not an empty Vector, when
     * the drawing has no variable list.
     */
    private Vector getVariableList() {
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        if (var != null) {
            toolTips = new String[var.size()];
            for (int i = 0; i < var.size(); i++) {
                Variable variable = (Variable) var.elementAt(i);
                temp.addElement(variable.getName());
                toolTips[i] = variable.getType();
            }

        } else {
            temp = var;
        }

        return temp;
    }

    /**
     * The keys are the label texts set in init, such as "Container Name", so this must run after
     * init; the values are the model's current fields.
     */
    public HashMap getDialogFields() {
        HashMap hm = new HashMap();
        hm.put(getNameLabel().getText(), xmlToVar.getName());
        hm.put(getCcbStringLabel().getText(), xmlToVar.getXMLString());
        hm.put(getDescriptionLabel().getText(), xmlToVar.getDescription());
        hm.put(getNotesLabel().getText(), xmlToVar.getNotes());
        return hm;
    }

    public JLabel getNameLabel() {
        return nameLabel;
    }

    public void setNameLabel(JLabel nameLabel) {
        this.nameLabel = nameLabel;
    }

    public JLabel getCcbStringLabel() {
        return ccbStringLabel;
    }

    public void setCcbStringLabel(JLabel ccbStringLabel) {
        this.ccbStringLabel = ccbStringLabel;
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
