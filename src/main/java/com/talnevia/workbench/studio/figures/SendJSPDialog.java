/*
 * Modal Swing editor for a SendJSP node's JSP file name, query string, node name, description and
 * notes, with the node ID shown read-only. Both constructors fill the two editable combo boxes
 * with the workflow variable names of the node's template definition, build the layout in init and
 * copy the node's values in with updateDialog; one constructor shows the dialog and the other
 * leaves it hidden. OK validates the inputs, writes them back through updateData and disposes the
 * dialog, while Cancel disposes it without writing anything.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Frame;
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

/**
 * This class represents the SendJSP node dialog.
 */
public class SendJSPDialog extends FriendlyDialog 
{
  
  JPanel labelPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel varLabel1 = new JLabel();
  JLabel nameLbl = new JLabel();
  JLabel queryStringLbl = new JLabel();
  
  private JLabel idLabel = new JLabel();  
  private JTextField idText = new JTextField();
  JLabel notesLabel = new JLabel();
  JLabel descriptionLabel = new JLabel();
  JComboBox jspFileNameCombo;
  JComboBox queryStringCombo;
  JTextField  descriptionText = new JTextField(30);
  JTextField nametext = new JTextField(30);
  JTextArea notesText = new JTextArea(5, 30);
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  SendJSPNode myObject;
  String tempDefID;	
  /**
   * Only the showing constructor sets this; when it is null, no variable names are available.
   */
  ProcessDrawing studio;
  
  /**
   * Variable names for the node's template definition, reloaded in each constructor and empty when
   * there is no ProcessDrawing.
   */
  Vector variableList = new Vector();
  
  /**
    * Creates and shows the modal properties dialog of the SendJSP node.
    *
    */
  public SendJSPDialog(Frame frame, SendJSPNode obj, ProcessDrawing std)
  {
	  super(frame, "SendJSP Properties", true);
	  studio = std;
	  myObject = obj;
	  // Must come after the studio assignment, because getVariableList reads it.
	  variableList = getVariableList();
	  jspFileNameCombo = new JComboBox(variableList);
	  queryStringCombo = new JComboBox(variableList);
	  // init makes the combos editable before updateDialog selects values, so names that are not
	  // in the variable list can still be shown.
	  init();
	  updateDialog();		
	  pack();
	  Point p = WindowAligner.alignWindow(this);
	  setLocation(p);
	  setVisible(true);
  }

  /**
    * Builds the properties dialog of the SendJSP node without showing it.
    *
    */
  public SendJSPDialog(Frame frame, SendJSPNode obj, Boolean bn)
  {
    super(frame, "SendJSP Properties", true);
    // studio stays null here, so getVariableList returns an empty list and both combos start with
    // no entries.
    myObject = obj;
    variableList = getVariableList();
    jspFileNameCombo = new JComboBox(variableList);
    queryStringCombo = new JComboBox(variableList);
    init();
    updateDialog();		
    pack();
    Point p = WindowAligner.alignWindow(this);
    setLocation(p);
    setVisible(false);
  }

  /**
   * Lays out a two-column grid with labels in column 0 and editors in column 1 for rows 0 to 5:
   * name, ID, JSP file, query string, description and notes. OK and Cancel sit below the grid.
   */
  void init()
  {
	jspFileNameCombo.setEditable(true);
	queryStringCombo.setEditable(true);
    labelPanel.setLayout(gridBagLayout1);
    varLabel1.setText("JSP File Name");
    nameLbl.setText("Node Name");
    queryStringLbl.setText("QueryString");
    notesLabel.setText("Notes");
    descriptionLabel.setText("Description");
    idLabel.setText("ID");
    
    idText.setEditable(false);
    cancelButton.setText("Cancel");
    okButton.setText("   Ok   ");
    // The ID is taken from the node when the dialog is built and cannot be edited.
    idText.setText(Integer.toString(myObject.getID()));
    
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        OnCancel();
      }
    });
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        OnOK();
      }
    });
	getContentPane().add(labelPanel, BorderLayout.CENTER);
	labelPanel.add(nameLbl,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
	labelPanel.add(nametext,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    labelPanel.add(idLabel,
    		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
    				GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    labelPanel.add(idText,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    
    labelPanel.add(varLabel1,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

    labelPanel.add(jspFileNameCombo,
        new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    
    labelPanel.add(queryStringLbl,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

    labelPanel.add(queryStringCombo,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    
    labelPanel.add(descriptionLabel,
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

    labelPanel.add(descriptionText,
        new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

    labelPanel.add(notesLabel,
        new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

     labelPanel.add(new JScrollPane(notesText),
        new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                               GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
     
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
  }
  
  /**
   * Copies the node's stored values into the widgets. A leading "$" is stripped so the combo shows
   * the bare variable name, for example "$page" selects "page". A null or empty query string
   * clears that combo.
   */
  public void updateDialog()
  {
    if(myObject == null)
      return;

    if(null != myObject.getJspName())
    {    	
        if("$".equals(myObject.getJspName().substring(0, 1)))
       {
    	   jspFileNameCombo.setSelectedItem(myObject.getJspName().substring(1));
       }
       else
       {
    	   jspFileNameCombo.setSelectedItem(myObject.getJspName());
       }
    }
    else
    {
    	jspFileNameCombo.setSelectedItem("");
    	queryStringCombo.setSelectedItem("");
    }
    
    if(null != myObject.getQueryString() && !("".equalsIgnoreCase(myObject.getQueryString())))
    {    	
        if("$".equals(myObject.getQueryString().substring(0, 1))){
     	   queryStringCombo.setSelectedItem(myObject.getQueryString().substring(1));
        }else{
     	   queryStringCombo.setSelectedItem(myObject.getQueryString());
        }        
    }
    else
    {    	
    	queryStringCombo.setSelectedItem("");
    }    
    notesText.setText(myObject.getNotes());
    nametext.setText(myObject.getName());
    descriptionText.setText(myObject.getDescription());
  }
  /**
   * Writes the widget values back to the node. Each combo selection is passed with the variable
   * list through EBPACUtility.checkIfVariable, and the node stores that result.
   */
  public void updateData()
  {
    if(myObject == null)
      return;

    myObject.setJspName(EBPACUtility.checkIfVariable((String)jspFileNameCombo.getSelectedItem(), variableList));
    myObject.setQueryString(EBPACUtility.checkIfVariable((String)queryStringCombo.getSelectedItem(), variableList));
    myObject.setNotes(notesText.getText());
    myObject.setDescription(descriptionText.getText());
    myObject.setName(nametext.getText());
    
  }

  /**
   * Validates in order and stops at the first failure: a non-empty JSP name, then every #name# in
   * a non-empty query string must be a known variable, then the variable list must include
   * bpmsjspname. Only the first two failures show a message; the last returns silently and leaves
   * the dialog open. Once all checks pass, the node is updated and the dialog closed.
   */
  public void OnOK()
  {		
	if(("".equalsIgnoreCase(jspFileNameCombo.getSelectedItem().toString())))
	{
		statusMessage("Error", "Please Select/Enter JSP Name Variable", JOptionPane.ERROR_MESSAGE);
		return;
	}
	
	if(!("".equalsIgnoreCase(queryStringCombo.getSelectedItem().toString())))
	{
		// A separate buffer is passed because checkVariables deletes from it while scanning.
		StringBuffer sb = new StringBuffer((String)queryStringCombo.getSelectedItem());
		if(!checkVariables(sb))
		{
			statusMessage("Error", "Invalid workflow variables used in the QueryString", JOptionPane.ERROR_MESSAGE);
			return;
		}
	}
	if(!checkVariables())
	{
		return;
	}	
    updateData();
    dispose();    		
  }

  /**
   * Closes without calling updateData, so the node keeps its previous values.
   */
  public void OnCancel()
  {		  
    dispose();
  }
  
  /**
   * Asks the drawing for the Variable objects of the node's template definition and keeps only
   * their names. The list is empty when there is no drawing or it returns null. Validation calls
   * this again, so the checks see the drawing's current variables.
   */
  private Vector getVariableList()
  {			
		String tempDefID = myObject.getTempDefID();
		Vector var = (studio != null) ? studio.getVariableList(tempDefID) : null;
		Vector temp = new Vector();
		if(var != null)
		{
			for(int i = 0; i < var.size(); i++)
			{
				Variable variable = (Variable)var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}
  
  /**
   * Keys are the label texts and values come from the node, not the widgets, so edits that were
   * not applied are left out.
   */
  public HashMap getDialogFields()
  {
    HashMap hm = new HashMap();
    hm.put(getVarLabel1().getText(),myObject.getJspName());    
    hm.put(getDescriptionLabel().getText(),myObject.getDescription());
    hm.put(getNotesLabel().getText(),myObject.getNotes());
    return hm;
  }
  public JLabel getVarLabel1() {
    return varLabel1;
  }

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
  
  /**
   * Scans #name# pairs from left to right and deletes each consumed prefix. For "a=#x#&b=#y#", the
   * # at 2 and 4 gives x and leaves "&b=#y#", then the # at 3 and 5 gives y and empties the
   * buffer. A query with no # passes, an unmatched # as in "a=#x" fails, and every collected name
   * must be in the variable list.
   */
  private boolean checkVariables(StringBuffer query)
  {
    StringBuffer queryBuffer = query;    
    Vector queryVariableList = new Vector();
    int startIndex = 0;
    int endIndex = 0;
	if(!(queryBuffer.indexOf("#") > -1))
	{
		return true;
	}
    // collect every #name# variable referenced in the query
    while(startIndex != -1)
    {
      startIndex = queryBuffer.indexOf("#");      
      endIndex = queryBuffer.indexOf("#",startIndex+1);
      if(endIndex == -1)
        return false;
      queryVariableList.add(queryBuffer.substring(startIndex+1,endIndex));
      // Dropping everything through the closing # lets the next indexOf find the following pair;
      // the caller's buffer is changed by this.
      queryBuffer.delete(0,endIndex+1);
      startIndex = queryBuffer.indexOf("#");
    }    
    return getVariableList().containsAll(queryVariableList);    
  }
  
  /**
   * Passes only when the template's variables include one named bpmsjspname.
   */
  private boolean checkVariables()
  {
	  return (getVariableList().contains("bpmsjspname"));
  }
}
