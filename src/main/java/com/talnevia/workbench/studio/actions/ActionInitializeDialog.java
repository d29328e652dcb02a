/*
 * Edits an ActionInitialize in a dialog: the variable is chosen from the names of the variables of
 * the process definition, and the initial value, description and notes are typed in. Each
 * constructor stores the studio and definition ID, builds the variable combo and the layout,
 * copies the object's values into the fields, packs and positions the window. OK validates the
 * input and writes it back to the object before disposing, while Cancel disposes without writing.
 * The second constructor stays hidden and records a label-to-value map through setFieldhash
 * instead of showing the dialog.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.exception.NullFieldException;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ActionInitializeDialog extends FriendlyDialog {
  JPanel labelPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel varLabel1 = new JLabel();
  JLabel varLabel2 = new JLabel();
  JLabel descriptionLabel = new JLabel();
  JLabel notesLabel = new JLabel();
  JTextField varText3 = new JTextField();
  JTextField descriptionText = new JTextField(30);
  JTextArea notesText = new JTextArea(5, 30);
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  
  /**
   * Definition ID that getVariableList passes to studio; it must be assigned before the combo is
   * built.
   */
  String tempDefID;
  ActionInitialize myObject;
  JComboBox variableListCombo;
  ProcessDrawing studio;
  
  /**
   * Assignment order matters: studio and tempDefID must be set before getVariableList reads them,
   * and myObject before updateDialog copies from it.
   */
  public ActionInitializeDialog(Dialog parent, String title, ActionInitialize obj, ProcessDrawing std, String defID) {
    super(parent, title, true);
    studio = std;
    tempDefID = defID;
    variableListCombo = new JComboBox(getVariableList());
    myObject = obj;
    init();
    updateDialog();
    pack();
    Point p = WindowAligner.alignWindow(this);
    
    setLocation(p);
    setVisible(true);
  }
  
  /**
   * Builds the same dialog but leaves it hidden, after storing the map from getDialogFields.
   */
  public ActionInitializeDialog(Dialog parent, String title, ActionInitialize obj, ProcessDrawing std, String defID, String status)
  {
    super(parent, title, true);
    studio = std;
    tempDefID = defID;
    variableListCombo = new JComboBox(getVariableList());
    myObject = obj;
    init();
    updateDialog();
    // This needs a non-null obj, because getDialogFields reads myObject without the null check
    // that updateDialog has.
    setFieldhash(getDialogFields());
    pack();
    Point p = WindowAligner.alignWindow(this);
    setLocation(p);
    setVisible(false);
  }
  
  void init()
  {
    labelPanel.setLayout(gridBagLayout1);
    
    varLabel1.setText("Variable");
    varLabel2.setText("Initial Value");
    notesLabel.setText("Notes");
    descriptionLabel.setText("Description");
    varText3.setColumns(30);
    cancelButton.setText("Cancel");
    okButton.setText("   Ok   ");
    
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae) {
        ActionInitializeDialog.this.OnCancel();
      }
      
    });
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae) {
        ActionInitializeDialog.this.OnOK();
      }
      
    });
    getContentPane().add(labelPanel, "Center");
    // Labels sit in column 0 with anchor CENTER (10), no fill (0) and 12 pixels of ipadx; each
    // field sits in column 1 with weightx 1.0 and fill BOTH (1), so the fields take any extra
    // width.
    labelPanel.add(varLabel1, new GridBagConstraints(0, 0, 1, 1, 
      0.0D, 0.0D, 10, 0, new Insets(10, 10, 10, 10), 12, 0));
    labelPanel.add(variableListCombo, new GridBagConstraints(1, 
      0, 1, 1, 1.0D, 0.0D, 
      10, 1, new Insets(10, 10, 10, 
      10), 0, 0));
    labelPanel.add(varLabel2, new GridBagConstraints(0, 1, 1, 1, 
      0.0D, 0.0D, 10, 0, new Insets(10, 10, 10, 10), 12, 0));
    labelPanel.add(varText3, new GridBagConstraints(1, 1, 1, 1, 
      1.0D, 0.0D, 10, 1, new Insets(10, 10, 10, 
      10), 0, 0));
    labelPanel.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 
      1, 0.0D, 0.0D, 10, 0, new Insets(10, 10, 10, 10), 
      12, 0));
    labelPanel.add(descriptionText, new GridBagConstraints(1, 
      2, 1, 1, 1.0D, 0.0D, 10, 1, new Insets(10, 
      10, 10, 10), 0, 0));
    labelPanel.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 
      0.0D, 0.0D, 10, 0, new Insets(10, 10, 10, 10), 12, 0));
    
    // The notes area is wrapped in a scroll pane so that text beyond its 5 rows scrolls.
    labelPanel.add(new JScrollPane(notesText), new GridBagConstraints(1, 3, 
      1, 1, 1.0D, 0.0D, 10, 1, new Insets(10, 10, 10, 
      10), 0, 0));
    getContentPane().add(buttonPanel, "South");
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
  }
  
  /**
   * With a null myObject the fields stay blank. A variable name that is not in the list does not
   * change the selection of the non-editable combo, so its first item stays selected.
   */
  public void updateDialog()
  {
    if (myObject == null) {
      return;
    }
    variableListCombo.setSelectedItem(myObject.getVariable());
    varText3.setText(myObject.getInitValue());
    notesText.setText(myObject.getNotes());
    descriptionText.setText(myObject.getDescription());
  }
  
  /**
   * Throws before writing the initial value if the text is exactly "". By then the selected
   * variable has already been stored on myObject. A null selection only happens when the combo is
   * empty.
   */
  public void updateData()
    throws NullFieldException
  {
    if (myObject == null) {
      return;
    }
    
    String variable = (String)variableListCombo.getSelectedItem();
    if (null == variable) {
      throw new NullFieldException("Variable cannot be Null");
    }
    myObject.setVariable((String)variableListCombo.getSelectedItem());
    
    String initialValue = varText3.getText();
    if ("".equals(initialValue)) {
      throw new NullFieldException("Initial Value cannot be Null");
    }
    myObject.setInitValue(varText3.getText());
    myObject.setNotes(notesText.getText());
    myObject.setDescription(descriptionText.getText());
    myObject.setToString();
  }
  
  
  /**
   * Whitespace-only input such as "  " trims to length 0 and shows a message box with the dialog
   * left open, so updateData's "" check is never what rejects input from here. A
   * NullFieldException also leaves the dialog open.
   */
  public void OnOK()
  {
    try
    {
      if (varText3.getText().trim().length() != 0) {
        updateData();
        dispose();
      }
      else {
        JOptionPane.showMessageDialog(null, "Initialize a value", 
          "Invalid Entry", JOptionPane.ERROR_MESSAGE);
      }
    }
    catch (NullFieldException ex) {
      statusMessage("Error", ex.getLocalizedMessage(), JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * Closes without touching myObject, so the values typed in are dropped.
   */
  public void OnCancel() {
    dispose();
  }
  
  /**
   * Returns the names in the order studio gives them; a null list from studio gives an empty
   * Vector and an empty combo. Each element must be a Variable, or the cast throws.
   */
  private Vector getVariableList()
  {
    Vector variables = studio.getVariableList(tempDefID);
    Vector temp = new Vector();
    if (variables != null) {
      for (int i = 0; i < variables.size(); i++) {
        Variable variable = (Variable)variables.elementAt(i);
        temp.addElement(variable.getName());
      }
    }
    return temp;
  }
  
  /**
   * Keys are the current label texts ("Variable", "Initial Value", "Description", "Notes"). Values
   * come from myObject, not from the edited fields, and may be null.
   */
  public HashMap getDialogFields()
  {
    HashMap hm = new HashMap();
    hm.put(getVarLabel1().getText(), myObject.getVariable());
    hm.put(getVarLabel2().getText(), myObject.getInitValue());
    hm.put(getDescriptionLabel().getText(), myObject.getDescription());
    hm.put(getNotesLabel().getText(), myObject.getNotes());
    return hm;
  }
  
  public JLabel getVarLabel1() {
    return varLabel1;
  }
  
  /**
   * Replacing a label only swaps this reference; the label already added to labelPanel stays on
   * screen, while getDialogFields uses the new label's text.
   */
  public void setVarLabel1(JLabel varLabel1)
  {
    this.varLabel1 = varLabel1;
  }
  
  public JLabel getVarLabel2()
  {
    return varLabel2;
  }
  
  public void setVarLabel2(JLabel varLabel2)
  {
    this.varLabel2 = varLabel2;
  }
  
  public JLabel getDescriptionLabel()
  {
    return descriptionLabel;
  }
  
  public void setDescriptionLabel(JLabel descriptionLabel)
  {
    this.descriptionLabel = descriptionLabel;
  }
  
  public JLabel getNotesLabel()
  {
    return notesLabel;
  }
  
  public void setNotesLabel(JLabel notesLabel)
  {
    this.notesLabel = notesLabel;
  }
}
