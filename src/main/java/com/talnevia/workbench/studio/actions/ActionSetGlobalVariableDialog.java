/*
 * A modal Swing dialog for editing an ActionSetGlobalVariable: a key name, a variable picked from
 * the process's variable names, a description and notes. The constructors ask the ProcessDrawing
 * for the variables of the given definition id, build the layout over those names, and copy the
 * action's current values into the fields. OK validates the input and writes it back into the
 * action before disposing; Cancel only disposes. The first constructor shows the dialog. The
 * second leaves it hidden and passes a label-to-value map from getDialogFields to setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.exception.NullFieldException;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.TextArea;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ActionSetGlobalVariableDialog extends FriendlyDialog {
	private JLabel				keyLabel;

	private JLabel      		variableLabel;

    private JLabel              notesLabel;

    private JLabel              descriptionLabel;

    private JComboBox      variableCombo;

    private JTextField          keyText;

    private TextArea            notesText;

    private JTextField          descriptionText;

    private JPanel mainPanel;

    private JPanel              buttonPanel;

    private JButton okButton;

    private JButton cancelButton;

    private ActionSetGlobalVariable       myObject;

    private ProcessDrawing studio;

    private String tempDefID;
    
    private Vector variableList;

    /**
     * The order of steps matters: variableList must be filled before init(), because init builds
     * the combo from it, and init must run before updateDialog(), which writes into the components
     * init creates.
     */
    public ActionSetGlobalVariableDialog(Dialog frame, String title, ActionSetGlobalVariable argActiongetGlobal, ProcessDrawing std,
            String defID) {
        super(frame, title, true);
        myObject = argActiongetGlobal;
        studio = std;
        tempDefID = defID;
        variableList = getVariableList();
        init();
        setLocation(200, 200);
        updateDialog();
        pack();
        setVisible(true);
    }
    
    /**
     * The setup is the same as in the first constructor, but the dialog is built and filled
     * without being shown, and the field map is recorded before pack().
     */
    public ActionSetGlobalVariableDialog(Dialog frame, String title, ActionSetGlobalVariable argActiongetGlobal, ProcessDrawing std,
            String defID, String title1) {
        super(frame, title, true);
        myObject = argActiongetGlobal;
        studio = std;
        tempDefID = defID;
        variableList = getVariableList();
        init();
        setLocation(200, 200);
        updateDialog();
        setFieldhash(getDialogFields());
        pack();
        setVisible(false);
    }
    /**
     * Four label/field rows go into mainPanel at gridy 0 to 3, each label in column 0 and each
     * field spanning columns 1 and 2. The content pane holds mainPanel at gridy 0 and buttonPanel
     * at gridy 2, and GridBagLayout gives the empty row 1 no height.
     */
    protected void init() {
        GridBagLayout gridbagLayout3 = new GridBagLayout();
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        keyLabel = new JLabel("Key Name");
        variableLabel = new JLabel("Variable Name");
        notesLabel = new JLabel("Notes");
        descriptionLabel = new JLabel("Description");
        okButton = new JButton();
        cancelButton = new JButton();
        // The combo takes its items from variableList, so an empty list from getVariableList gives
        // an empty combo with no selection.
        variableCombo = new JComboBox(variableList);
        keyText = new JTextField(20);
        descriptionText = new JTextField(20);
        notesText = new TextArea();
        mainPanel.setLayout(new GridBagLayout());
        buttonPanel.setLayout(new GridBagLayout());
        this.getContentPane().setLayout(gridbagLayout3);
        this.getContentPane().add(mainPanel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel
                .add(keyLabel,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel
                .add(keyText,
                        new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel
                .add(variableLabel,
                        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel
                .add(variableCombo,
                        new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel
                .add(descriptionLabel,
                        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel
                .add(descriptionText,
                        new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel
                .add(notesLabel,
                        new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
        mainPanel
                .add(notesText,
                        new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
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
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        buttonPanel
                .add(okButton,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
        buttonPanel
                .add(cancelButton,
                        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

    }

    void okButton_actionPerformed() {
        try {
        	// The dialog closes only when the key is non-blank after trimming; a key of "   "
        	// shows the error and keeps the dialog open. A NullFieldException from updateData,
        	// such as one for no selected variable, is also reported and leaves the dialog open.
        	if(keyText.getText().trim().length() > 0){
        		updateData();
        		dispose();
        	}else{
        		statusMessage("Error", "Enter valid Key Name", JOptionPane.ERROR_MESSAGE);
        	}
        } catch (NullFieldException e) {
            statusMessage("Error", e.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
        }
    }
    void cancelButton_actionPerformed() {
        dispose();
    }
    /**
     * Converts the Variable objects for tempDefID into a Vector of their names. A null result from
     * the studio gives an empty Vector instead of an exception. The method reads studio and
     * tempDefID, so the constructors assign both fields before calling it.
     */
    private Vector getVariableList() {
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        if(var!=null){
	        for (int i = 0; i < var.size(); i++) {
	            Variable variable = (Variable) var.elementAt(i);
	            temp.addElement(variable.getName());
	        }
        }
        return temp;
    }
    /**
     * Checks the input first and then copies every field into myObject. The key check compares the
     * untrimmed text with "", so it rejects only a truly empty field. When the combo has no
     * selection, getSelectedItem returns null and the method throws. When myObject is null,
     * nothing is written and no error is raised, so OK still disposes the dialog.
     */
    void updateData() throws NullFieldException {
        String initialValue = keyText.getText();
    	if("".equals(initialValue)){
            throw new NullFieldException("Key Name cannot be Null");
    	}
        initialValue = (String) variableCombo.getSelectedItem();
        if (null == initialValue) {
            throw new NullFieldException("Variable Name cannot be Null");
        }
        if (myObject == null) {
            return;
        }
        // The key is stored trimmed, so " id " becomes "id". Notes and description are stored as
        // typed.
        myObject.setKey(keyText.getText().trim());
        myObject.setVariable(EBPACUtility.checkIfVariable((String) variableCombo.getSelectedItem(),variableList));
        myObject.setNotes(notesText.getText());
        myObject.setDescription(descriptionText.getText());
        // setToString is called last, after all four setters have run.
        myObject.setToString();
    }
    
    /**
     * Reverses updateData. The stored variable passes through EBPACUtility.removeVar before it is
     * selected, and if the result is not one of the combo's items, the non-editable combo keeps
     * its current selection.
     */
    void updateDialog() {
        if (myObject == null) {
            return;
        }
        variableCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getVariable()));
        keyText.setText(myObject.getKey());
        notesText.setText(myObject.getNotes());
        descriptionText.setText(myObject.getDescription());
    }
    /**
     * Keys are the current label texts, such as "Key Name", and values come from the action's
     * stored fields, not from the text being edited. The variable is put in unchanged, without
     * removeVar. Unlike updateData and updateDialog, this method has no null check, so it expects
     * myObject to be set.
     */
    public HashMap getDialogFields(){
        
         HashMap hm = new HashMap();
         
         hm.put(getKeyLabel().getText(), myObject.getKey());
         hm.put(getVariableLabel().getText(), myObject.getVariable());
         hm.put(getDescriptionLabel().getText(), myObject.getDescription());
         hm.put(getNotesLabel().getText(), myObject.getNotes());
         return hm;
    }
    public JLabel getKeyLabel() {
        return keyLabel;
    }
    /**
     * Replacing a label changes only the key that getDialogFields uses. The new label is not added
     * to mainPanel.
     */
    public void setKeyLabel(JLabel keyLabel) {
        this.keyLabel = keyLabel;
    }
    public JLabel getVariableLabel() {
        return variableLabel;
    }
    public void setVariableLabel(JLabel variableLabel) {
        this.variableLabel = variableLabel;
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
