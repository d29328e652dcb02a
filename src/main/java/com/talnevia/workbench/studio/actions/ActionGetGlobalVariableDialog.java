/*
 * A dialog that edits one ActionGetGlobalVariable through a key field, a variable combo, a
 * description field and a notes area. The variable names are fetched once, in the constructor,
 * into variableList. That list feeds both the combo and the checkIfVariable call that maps the
 * chosen name back. The first constructor shows the dialog. The second builds and fills it,
 * records getDialogFields through setFieldhash, and leaves it hidden. OK requires a non-blank key
 * and a selected variable before updateData writes the values to the action.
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

public class ActionGetGlobalVariableDialog extends FriendlyDialog

{

    private JLabel keyLabel;
    private JLabel variableLabel;
    private JLabel notesLabel;
    private JLabel descriptionLabel;

    private JComboBox variableCombo;
    private JTextField keyText;
    private TextArea notesText;
    private JTextField descriptionText;
    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Target action. updateDialog and updateData return early when it is null, but getDialogFields
     * does not check it.
     */
    private ActionGetGlobalVariable myObject;
    private ProcessDrawing studio;
    private String tempDefID;
    /**
     * Shared by the combo model and by updateData, so both see the same snapshot of names taken at
     * construction.
     */
    private Vector variableList;

    public ActionGetGlobalVariableDialog(Dialog frame,String title,ActionGetGlobalVariable argActiongetGlobal,ProcessDrawing std,String defID)
    {
        super(frame,title,true);
        myObject= argActiongetGlobal;
        studio=std;
        tempDefID=defID;
        // Must be set before init, because init builds the combo from it.
        variableList=getVariableList();
        init();
        setLocation(200,200);
        updateDialog();
        pack();
        setVisible(true);

    }
    // builds the dialog without showing it and records its field values
  public ActionGetGlobalVariableDialog(Dialog frame,String title,ActionGetGlobalVariable argActiongetGlobal,ProcessDrawing std,String defID,String title1){
    super(frame,title,true);
    myObject= argActiongetGlobal;
    studio=std;
    tempDefID=defID;
    variableList=getVariableList();
    init();
    setLocation(200,200);
    updateDialog();
    // getDialogFields reads from myObject, not from the widgets, so this constructor needs a
    // non-null action.
    setFieldhash(getDialogFields());
    pack();
    setVisible(false);

  }


    /**
     * The content pane places mainPanel in row 0 and buttonPanel in row 2. In mainPanel the labels
     * sit in column 0 and each input spans columns 1 and 2.
     */
    protected void init()
    {
        GridBagLayout gridbagLayout3 = new GridBagLayout();

        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        keyLabel = new JLabel("Key Name");
        variableLabel = new JLabel("Variable Name");
        notesLabel = new JLabel("Notes");
        descriptionLabel = new JLabel("Description");

        okButton = new JButton();
        cancelButton = new JButton();

        // There is no blank entry. A non-empty list therefore selects its first name by default,
        // and an empty list leaves the selection null.
        variableCombo = new JComboBox(variableList);
        keyText = new JTextField(20);
        descriptionText = new JTextField(20);
        notesText = new TextArea();

        mainPanel.setLayout(new GridBagLayout());
        buttonPanel.setLayout(new GridBagLayout());
        this.getContentPane().setLayout(gridbagLayout3);

        this.getContentPane().add(mainPanel,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));

        mainPanel.add(keyLabel,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
        mainPanel.add(keyText,new GridBagConstraints(1,0,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
        mainPanel.add(variableLabel,new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
        mainPanel.add(variableCombo,new GridBagConstraints(1,1,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
        mainPanel.add(descriptionLabel,new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
        mainPanel.add(descriptionText,new GridBagConstraints(1,2,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
        mainPanel.add(notesLabel,new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));
        mainPanel.add(notesText,new GridBagConstraints(1,3,2,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(10,10,10,10),0,0));

        okButton.setText("   Ok   ");
        okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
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

        this.getContentPane().add(buttonPanel,new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
        buttonPanel.add(okButton,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));
        buttonPanel.add(cancelButton,new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(10,10,10,10),0,0));

    }

    /**
     * A key made only of spaces is rejected here before updateData runs. A NullFieldException from
     * updateData is shown as an error and keeps the dialog open.
     */
    void okButton_actionPerformed()
    {
        try
        {
	    if(keyText.getText().trim().length()>0)
	    {
	    	updateData();
            dispose();
	    }
	    else
	    {
            statusMessage("Error","Enter valid Key Name",JOptionPane.ERROR_MESSAGE);
	    }
        }
        catch(NullFieldException e)
        {
            statusMessage("Error",e.getLocalizedMessage(),JOptionPane.ERROR_MESSAGE);
        }
    }

    void cancelButton_actionPerformed()
    {
        try{
            dispose();
        }catch(Exception ex)
        {}
    }

    /**
     * Returns the variable names in list order, or an empty Vector when the drawing has no list.
     */
    private Vector getVariableList()
	    {
	        Vector var= studio.getVariableList(tempDefID);
	        Vector temp = new Vector();

	        if(var!=null)
	        {
	            for(int i=0;i<var.size();i++)
	            {
	                Variable variable=(Variable)var.elementAt(i);
	                temp.addElement(variable.getName());
	            }
	        }
	        return temp;
	    }

    /**
     * These checks run before the null check on myObject, so they still throw when there is no
     * action. The key is stored trimmed, and the variable goes through checkIfVariable against the
     * same variableList the combo shows.
     */
    void updateData() throws NullFieldException
    {
        String initialValue=keyText.getText();
        if("".equals(initialValue))
            throw new NullFieldException("Key Name cannot be Null");
        String variable=(String)variableCombo.getSelectedItem();
        // The selection is null only when the variable list is empty.
        if(null==variable)
            throw new NullFieldException("Variable Name cannot be Null");
        if (myObject == null)
            return;
        myObject.setKey(keyText.getText().trim());
        myObject.setVariable(EBPACUtility.checkIfVariable((String)variableCombo.getSelectedItem(),variableList));
        myObject.setNotes(notesText.getText());
        myObject.setDescription(descriptionText.getText());
        myObject.setToString();
    }

    void updateDialog()
    {
        if (myObject == null)
            return;
        // On this non-editable combo, a name not in variableList leaves the default selection in
        // place.
        variableCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getVariable()));
        keyText.setText(myObject.getKey()); 
        notesText.setText(myObject.getNotes());
        descriptionText.setText(myObject.getDescription());
    }

  /**
   * Keys are the current label texts, such as "Key Name". Values come from myObject and may be
   * null, which HashMap accepts.
   */
  public HashMap getDialogFields(){
    HashMap hm=new HashMap();
    hm.put(getKeyLabel().getText(),myObject.getKey());
    hm.put(getVariableLabel().getText(),myObject.getVariable());
    hm.put(getDescriptionLabel().getText(),myObject.getDescription());
    hm.put(getNotesLabel().getText(),myObject.getNotes());


    return hm;

  }

    public JLabel getKeyLabel() {
        return keyLabel;
    }

    /**
     * The setters only swap the field. The new label is not added to mainPanel, but
     * getDialogFields takes its key from the new label's text.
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
