/*
 * Modal Swing dialog that edits an ActionGetXMLValue using three combo boxes, a description field
 * and a notes area. The combos are filled with the names of the process variables that
 * ProcessDrawing returns for the given definition ID. The constructor lays out the controls in
 * init, copies the action's values into them with updateDialog, then shows the dialog. Ok runs
 * updateData, which checks the three combos, writes every value back into the action and disposes;
 * Cancel disposes without writing. A second constructor does the same setup but stays hidden and
 * records a label-to-value map through setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ActionGetXMLValueDialog extends FriendlyDialog
{
  JPanel textPanel = new JPanel();
  JLabel tagNameLabel = new JLabel();
  JLabel xmlMessageLabel = new JLabel();
  JLabel returnValueLabel = new JLabel();
  JLabel notesLabel = new JLabel();
  JLabel descriptionLabel = new JLabel();
  JComboBox tagNameCombo;
  JComboBox xmlMessageCombo;
  JComboBox returnValueCombo;
  JTextField descriptionText = new JTextField(30);
  JTextArea notesText = new JTextArea(5,30);
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  ActionGetXMLValue actionGetXMLValue;
  ProcessDrawing studio;
  String tempDefID;
  /**
   * Names of the process variables; the same Vector backs all three combo boxes.
   */
  Vector variableList;

  /**
   * Fields must be set in this order: studio and tempDefID before getVariableList reads them, the
   * combos before init lays them out, and the action before updateDialog copies from it. Because
   * the dialog is modal, setVisible(true) blocks until Ok or Cancel disposes it. Exceptions are
   * printed and swallowed, which can leave a partly built dialog.
   */
  public ActionGetXMLValueDialog(Dialog dialog, String title, ActionGetXMLValue actionGetXMLValue, ProcessDrawing std, String defID)
  {
    super(dialog, title,true);
    try
    {
    	   studio = std;
           tempDefID = defID;
           variableList = getVariableList();
           tagNameCombo = new JComboBox(variableList);
           tagNameCombo.setEditable(true);
           
           xmlMessageCombo = new JComboBox(variableList);
           xmlMessageCombo.setEditable(true);
           
           // Unlike the other two, this combo is not editable, so only a listed variable name can
           // be picked. When updateDialog sets a non-null value that is not in the list, Swing
           // keeps the current selection.
           returnValueCombo = new JComboBox(variableList);
         
           this.actionGetXMLValue = actionGetXMLValue;
           init();
           updateDialog();
           pack();
           Point p = WindowAligner.alignWindow(this);
           this.setLocation(p);
           setVisible(true);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Same setup as the first constructor, but it stores getDialogFields through setFieldhash after
   * updateDialog and leaves the dialog hidden; the last parameter is never read.
   */
  public ActionGetXMLValueDialog(Dialog dialog, String title, ActionGetXMLValue actionGetXMLValue, ProcessDrawing std, String defID, String dummy)
  {
    super(dialog, title,true);
    try
    {
    	   studio = std;
           tempDefID = defID;
           variableList = getVariableList();
           tagNameCombo = new JComboBox(variableList);
           tagNameCombo.setEditable(true);
           
           xmlMessageCombo = new JComboBox(variableList);
           xmlMessageCombo.setEditable(true);
           
           returnValueCombo = new JComboBox(variableList);
         
           this.actionGetXMLValue = actionGetXMLValue;
           init();
           updateDialog();
           // getDialogFields reads the label texts set in init, so it must run after init.
           this.setFieldhash(this.getDialogFields());
           pack();
           Point p = WindowAligner.alignWindow(this);
           this.setLocation(p);
           setVisible(false);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  /**
   * Lays out textPanel as five rows, each with a label in column 0 and a control spanning columns
   * 1–2: tag name, XML message, return value, description, notes. The button panel sits at row 2
   * of the content pane. Row 1 holds nothing, and GridBagLayout gives an empty row no height, so
   * the buttons appear directly under the fields.
   */
  void init()throws Exception
  {
    textPanel.setLayout(gridBagLayout1);
    
    tagNameLabel.setText("Tag Name");
    
    xmlMessageLabel.setText("XML Message");
    
    returnValueLabel.setText("Return Value");
        
    notesLabel.setText("Notes");
    
    descriptionLabel.setText("Description");
    getContentPane().setLayout(gridBagLayout4);
    getContentPane().add(textPanel,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    
    
    textPanel.add(tagNameLabel,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    textPanel.add(tagNameCombo,    new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    
    textPanel.add(xmlMessageLabel,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
     textPanel.add(xmlMessageCombo,    new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
             ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    
     
     textPanel.add(returnValueLabel,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
     textPanel.add(returnValueCombo,    new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
 
     textPanel.add(descriptionLabel,    new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
         ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    textPanel.add(descriptionText,    new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    
    
    textPanel.add(notesLabel,        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    textPanel.add(notesText,    new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    buttonPanel.setLayout(gridBagLayout2);
    okButton.setText("   Ok   ");
    okButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelButton_actionPerformed(e);
      }
    });
    getContentPane().add(buttonPanel,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    buttonPanel.add(okButton,    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    buttonPanel.add(cancelButton,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
  }
  /**
   * Checks the three combos in the order tag name, XML message, return value. The first one that
   * is null or empty shows an error and returns, leaving the dialog open and the action unchanged.
   * Only when all three pass is each value written, passed through EBPACUtility.checkIfVariable
   * with the variable list; notes and description are written unchecked, so empty is allowed.
   * setToString follows the setters so it sees the new values, and dispose comes last to close the
   * dialog and end the modal wait.
   */
  void updateData()
  {
    
    if(actionGetXMLValue == null)
    {
      return;
    }
    if( (tagNameCombo.getSelectedItem() == null) || ("".equals(tagNameCombo.getSelectedItem())))
    {
      statusMessage("Error", "Please enter the tag name whose values are to be retrieved.",JOptionPane.ERROR_MESSAGE);
      return;
    }
    
    if((xmlMessageCombo.getSelectedItem() == null) || ("".equals(xmlMessageCombo.getSelectedItem())))
    {
      statusMessage("Error", "Please enter the xml  or its Equivalent variable defined",JOptionPane.ERROR_MESSAGE);
      return;
    }
    
    if((returnValueCombo.getSelectedItem() == null) || ("".equals(returnValueCombo.getSelectedItem())))
    {
      statusMessage("Error", "Please enter the return variable",JOptionPane.ERROR_MESSAGE);
      return;
    }
    
    //check if variable
    
    actionGetXMLValue.setTagName(EBPACUtility.checkIfVariable ((((String)tagNameCombo.getSelectedItem())),variableList));
    
    actionGetXMLValue.setXMLMessage(EBPACUtility.checkIfVariable ((((String)xmlMessageCombo.getSelectedItem())),variableList));
   
    
    actionGetXMLValue.setReturnValue(EBPACUtility.checkIfVariable ((((String)returnValueCombo.getSelectedItem())),variableList));
    
    actionGetXMLValue.setNotes(notesText.getText());
    actionGetXMLValue.setDescription(descriptionText.getText());
    actionGetXMLValue.setToString();
    dispose();
    
  }
  /**
   * Copies the action into the controls, passing the three combo values through
   * EBPACUtility.removeVar first; a null action leaves the controls at their defaults.
   */
  void updateDialog()
  {
    if(actionGetXMLValue == null)
    {
      return;
    }
    tagNameCombo.setSelectedItem(EBPACUtility.removeVar(actionGetXMLValue.getTagName()));
    
    xmlMessageCombo.setSelectedItem(EBPACUtility.removeVar(actionGetXMLValue.getXMLMessage()));
    
    returnValueCombo.setSelectedItem(EBPACUtility.removeVar(actionGetXMLValue.getReturnValue()));
    
    notesText.setText(actionGetXMLValue.getNotes());
    descriptionText.setText(actionGetXMLValue.getDescription());
    
    
  }
  /**
   * Any exception from updateData is dropped, so the dialog stays open with no message.
   */
  void okButton_actionPerformed(ActionEvent e)
  {
    try
    {
      updateData();
    }
    catch (Exception ex)
    {
    }
  }
  /**
   * Closes without touching the action, so any edits are discarded.
   */
  void cancelButton_actionPerformed(ActionEvent e)
  {
    try
    {
      dispose();
    }
    catch (Exception ex)
    {
    }
  }
  /**
   * Turns the Variable objects for tempDefID into a Vector of their names. A null result gives an
   * empty list, so the combos start with no items. studio must already be set.
   */
  private Vector getVariableList()
  {
    Vector var = studio.getVariableList(tempDefID);
    Vector temp = new Vector();
    if(var != null)
    {
      for(int i = 0; i < var.size(); i++ )
      {
        Variable variable = (Variable)var.elementAt(i);
        temp.addElement(variable.getName());
      }
    }

    return temp;
  }
  
  /**
   * Maps each label's text to the value stored in the action, not the one shown in the controls;
   * for example, "Tag Name" maps to the saved tag name without removeVar applied.
   */
  public HashMap getDialogFields()
  {
	  	HashMap hm = new HashMap();  
	    hm.put(getTagNameLabel().getText(),actionGetXMLValue.getTagName());
	    hm.put(getXmlMessageLabel().getText(), actionGetXMLValue.getXMLMessage());
	    hm.put(getReturnValueLabel().getText(), actionGetXMLValue.getReturnValue());
	    hm.put(getDescriptionLabel().getText(),actionGetXMLValue.getDescription());
		hm.put(getNotesLabel().getText(), actionGetXMLValue.getNotes());
	    return hm;
  }
  
public JLabel getTagNameLabel()
{
	return tagNameLabel;
}
  
/**
 * Replacing a label here does not swap the one already added to textPanel; only getDialogFields
 * picks up the new label's text.
 */
public void setTagNameLabel(JLabel tagNameLabel)
{
	this.tagNameLabel = tagNameLabel;
}

public JLabel getXmlMessageLabel()
{
	return xmlMessageLabel;
}

public void setXmlMessageLabel(JLabel xmlMessageLabel)
{
	this.xmlMessageLabel = xmlMessageLabel;
}

public JLabel getReturnValueLabel()
{
	return returnValueLabel;
}

public void setReturnValueLabel(JLabel returnValueLabel)
{
	this.returnValueLabel = returnValueLabel;
}

public JLabel getNotesLabel()
{
	return notesLabel;
}

public void setNotesLabel(JLabel notesLabel)
{
	this.notesLabel = notesLabel;
}

public JLabel getDescriptionLabel()
{
	return descriptionLabel;
}

public void setDescriptionLabel(JLabel descriptionLabel)
{
	this.descriptionLabel = descriptionLabel;
}

}
