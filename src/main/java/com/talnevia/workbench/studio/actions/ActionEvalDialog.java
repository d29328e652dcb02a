/*
 * Modal Swing editor for an ActionEval that shows its expression, return variable, description and
 * notes and writes them back when OK succeeds. The return variable can only be chosen from the
 * names that ProcessDrawing lists for the given definition id, and the expression builder receives
 * those names with their types. The expression is kept in two forms: the stored text, which may
 * contain '#', and the text shown in the field, where each '#' becomes a space. updateData saves
 * the stored form unless the user has changed the shown text. A second constructor builds the same
 * dialog hidden so its values can be collected into a label-to-value map.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.exception.NullFieldException;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.Expn;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class ActionEvalDialog extends FriendlyDialog {
    /**
     * Stored form of the expression, as held by the ActionEval or as returned by the expression
     * builder.
     */
    String expression = "";

    /**
     * Shown form of the expression; updateData compares the field against it to tell whether the
     * user edited the text.
     */
    String exp = "";

    JPanel labelPanel = new JPanel();

    JPanel buttonPanel = new JPanel();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    JLabel varLabel1 = new JLabel();

    JLabel notesLabel = new JLabel();

    JLabel descriptionLabel = new JLabel();

    JTextField varText1 = new JTextField();

    JTextField descriptionText = new JTextField(30);

    JTextArea notesText = new JTextArea(5, 30);

    JButton cancelButton = new JButton();

    JButton okButton = new JButton();

    ActionEval myObject;

    JButton expressionBuilderButton = new JButton();

    JLabel varLabel2 = new JLabel();

    JComboBox returnTypeCombo;

    /**
     * Definition id used for every call to studio.getVariableList, so the combo and the builder
     * list the same variables.
     */
    String tempDefID;

    ProcessDrawing studio;

    public ActionEvalDialog(Dialog dialog, String title, ActionEval obj, ProcessDrawing std,
            String defID) throws NullFieldException {
        super(dialog, title, true);
        studio = std;
        tempDefID = defID;
        // studio and tempDefID must be set before this line, because getVariableList reads them,
        // and the combo must exist before init places it in the panel.
        returnTypeCombo = new JComboBox(getVariableList());
        myObject = obj;
        init();
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        // The dialog is modal, so this call blocks until OK or Cancel disposes the dialog.
        setVisible(true);

    }

    /**
     * Builds the dialog without showing it, only to collect its field values.
     */
    public ActionEvalDialog(Dialog dialog, String title, ActionEval obj, ProcessDrawing std,
            String defID, String hidden) throws NullFieldException {
        super(dialog, title, true);
        studio = std;
        tempDefID = defID;
        returnTypeCombo = new JComboBox(getVariableList());
        myObject = obj;
        init();
        updateDialog();
        // Runs after init, because the map keys are the label texts that init sets; before init
        // every label's text would be the same empty string and the entries would overwrite each
        // other.
        setFieldhash(getDialogFields());
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        // Stays hidden; the dialog exists only to supply its field map.
        setVisible(false);
    }

    /**
     * Lays out a four-row grid: variable with the builder button, return type, description and
     * notes, with OK and Cancel below.
     */
    void init() {
        labelPanel.setLayout(gridBagLayout1);

        varLabel1.setText("Variable");
        varText1.setColumns(15);
        varLabel2.setText("Return Type");
        notesLabel.setText("Notes");
        descriptionLabel.setText("Description");

        cancelButton.setText("Cancel");
        okButton.setText("   Ok   ");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                OnCancel();
            }
        });

        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OnOK();
            }
        });

        expressionBuilderButton.setText("..");
        expressionBuilderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OnExpressionBuilderClicked();
            }
        });

        getContentPane().add(labelPanel, java.awt.BorderLayout.CENTER);
        labelPanel.add(varLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

        labelPanel.add(varText1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                0, 0));
        labelPanel.add(expressionBuilderButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        labelPanel.add(varLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        labelPanel.add(returnTypeCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
                0));
        labelPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        labelPanel.add(descriptionText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
                0));
        labelPanel.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        labelPanel.add(new JScrollPane(notesText), new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
                0));

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);

    }

    /**
     * Set the values in the fields
     */

    public void updateDialog() {
        if (myObject == null)
            return;
        expression = myObject.getVariable();
        if (expression != null)
            exp = expression.replace('#', ' ');

        varText1.setText(exp);
        // A return type that is not among the combo's names leaves the current selection
        // unchanged.
        returnTypeCombo.setSelectedItem(myObject.getRetType());

        notesText.setText(myObject.getNotes());
        descriptionText.setText(myObject.getDescription());

    }

    /**
     * Function called to update the data/text fields and set the changes to the
     * object
     */

    public void updateData() throws NullFieldException {
        String initialValue = varText1.getText();
        // Only an exactly empty field is rejected here; whitespace-only text is caught earlier by
        // OnOK.
        if ("".equals(initialValue))
            throw new NullFieldException("Enter valid Variable Name");

        String variable = (String) returnTypeCombo.getSelectedItem();
        // The combo selection is null when it has no items, which happens when the definition
        // lists no variables.
        if (null == variable)
            throw new NullFieldException("Select valid ReturnType ");

        if (myObject == null)
            return;
        // If the text still equals the shown form, the '#' form is saved, so " a  + 1" goes back
        // as "#a# + 1"; any edit saves the typed text as it is.
        myObject.setVariable(initialValue.equals(exp) ? expression : initialValue);
        myObject.setRetType((String) returnTypeCombo.getSelectedItem());
        myObject.setDescription(descriptionText.getText());
        myObject.setNotes(notesText.getText());
        myObject.setToString();
    }

    /**
     * Function called on clicking Ok button
     */
    public void OnOK() {
        try {
            // Blank or whitespace-only text keeps the dialog open with an error, and so does a
            // validation failure from updateData; the dialog closes only after the ActionEval has
            // been updated.
            if ((varText1.getText()).trim().length() != 0) {
                updateData();
                this.dispose();
            } else
                statusMessage("Error", "Enter the Variable", JOptionPane.ERROR_MESSAGE);
        }

        catch (NullFieldException e) {
            statusMessage("Error", e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Function called on clicking Cancel button
     */
    public void OnCancel() {
        this.dispose();
    }

    /**
     * Function called on clicking Expression Builder button
     */
    void OnExpressionBuilderClicked() {
        // The builder starts from the current field text and is given each variable name mapped to
        // its type.
        Expn builder = new Expn(this, getVariableHashMap(), varText1.getText());

        varText1.setText(builder.getExpression());
        // Sets the shown and stored forms together from the builder's result, so an unedited
        // result is saved in its '#' form by updateData.
        exp = varText1.getText();
        expression = builder.getExpressionHash();
    }

    /**
     * Builds the combo items from variable names in list order; a null list gives an empty combo.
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
     * Maps each variable name to its type; when two variables share a name, the later entry
     * replaces the earlier one.
     */
    private Hashtable getVariableHashMap() {
        Vector var = studio.getVariableList(tempDefID);
        Hashtable temp = new Hashtable();
        if (var != null) {
            for (int i = 0; i < var.size(); i++) {
                Variable variable = (Variable) var.elementAt(i);
                temp.put(variable.getName(), variable.getType());
            }
        }
        return temp;
    }

    /**
     * Values are read from the ActionEval, not from the text fields, so this reports the saved
     * state and needs myObject to be non-null.
     */
    public HashMap getDialogFields() {
        HashMap hm = new HashMap();
        // Field 1 - varLabel1 : varText1
        hm.put(getVarLabel1().getText(), myObject.getVariable());
        // Field 2 - varLabel2 : returnTypeCombo
        hm.put(getVarLabel2().getText(), myObject.getRetType());
        // Field 3 - descriptionLabel : descriptionText
        hm.put(getDescriptionLabel().getText(), myObject.getDescription());
        // Field 4 - notesLabel : notesText
        hm.put(getNotesLabel().getText(), myObject.getNotes());
        return hm;
    }

    public JLabel getVarLabel1() {
        return varLabel1;
    }

    /**
     * Replaces only the field; the label already placed in the panel by init stays where it is.
     */
    public void setVarLabel1(JLabel varLabel1) {
        this.varLabel1 = varLabel1;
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

    public JLabel getVarLabel2() {
        return varLabel2;
    }

    public void setVarLabel2(JLabel varLabel2) {
        this.varLabel2 = varLabel2;
    }
}
