/*
 * Lets the user edit a ProcessNode's name, notes and actions in a dialog that the constructor
 * builds, fills from the node, sizes, positions and shows. The ID is shown read-only in a label.
 * Actions are edited in an ActionPanel seeded with the node's current action list and template
 * definition ID. OK copies the fields and the panel's selected actions back to the node and
 * disposes the dialog; Cancel disposes it without touching the node.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.ActionPanel;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This class provides a dialog to edit an Process node.
 */

public class ProcessDialog extends FriendlyDialog
{
  //Dialog variables
  private JPanel labelPanel      = new JPanel();
  /**
   * Created in init rather than at declaration because it needs the node's actions and the
   * drawing.
   */
  private ActionPanel actionPanel;
  private JPanel buttonPanel = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel idLabel = new JLabel();
  private JLabel nameLabel = new JLabel();
  private JLabel notesLabel = new JLabel();
  private JLabel idText = new JLabel();
  private JTextField nameText = new JTextField();
  private JTextField notesText = new JTextField();
  private JButton cancelButton = new JButton();
  private JButton okButton = new JButton();

  private Border border2;
  private TitledBorder titledBorder2;
  /**
   * The node being edited; changes reach it only through updateData on OK.
   */
  private ProcessNode myObject;
  private ProcessDrawing studio;

  //Construct the dialog
  public ProcessDialog(Frame frame, ProcessNode obj, ProcessDrawing std)
  {
    super(frame, "Process Properties", true);
    studio=std;
    myObject = obj; //ProcessNode object 
    
    // Order matters: init creates actionPanel and lays out the components, updateDialog fills
    // them, and pack sizes the window to that content. Only then is the window placed and made
    // visible.
    init();
    updateDialog();
    pack();
    Point p = WindowAligner.alignWindow(this);
    setLocation(p);
    setVisible(true);
  }

  private void init()
  {
    Vector temp = new Vector(); 
    // ProcessNode ignores the flag and returns null when it has no actions yet, so the panel gets
    // an empty Vector instead.
    if(myObject.getAction(0) != null)
    {
      temp = myObject.getAction(0);
    }
   actionPanel = new ActionPanel(temp, this, studio, myObject.getTempDefID());
    border2 = BorderFactory.createLineBorder(SystemColor.controlText, 1); //border required for the panel inside the dialog
    titledBorder2 = new TitledBorder(border2,"Action"); //title border for the panel

    //Setup the ProcessDialog panel
    labelPanel.setLayout(gridBagLayout1);
    idLabel.setText("ID");
    nameLabel.setText("Name");
    notesLabel.setText("Notes");
    nameText.setColumns(25);
    notesText.setColumns(25);
    cancelButton.setText("Cancel");
    okButton.setText("   Ok   ");
    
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
    actionPanel.setBorder(titledBorder2);                           
    getContentPane().add(labelPanel, BorderLayout.NORTH);
    getContentPane().add(actionPanel , BorderLayout.CENTER);
    // Two-column grid: labels in column 0, and the ID, name and notes fields in column 1 on rows 0
    // to 2; the notes field spans two rows.
    labelPanel.add(idLabel,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    labelPanel.add(nameLabel,   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    labelPanel.add(notesLabel,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    labelPanel.add(nameText,    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0 ,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    labelPanel.add(idText,      new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    labelPanel.add(notesText,   new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
  }
  
  private void updateDialog()
  {
    if(myObject == null) return;
    
    //putting the object details into the dialog 
    idText.setText(Integer.toString(myObject.getID()));
    nameText.setText(myObject.getName());
    notesText.setText(myObject.getNotes());
  }
  
  private void updateData()
  {
    if(myObject == null) return;
    
    //getting the modified object properties from the dialog
    myObject.setName(nameText.getText());
    myObject.setNotes(notesText.getText());
    // Replaces the node's whole action list with the panel's selection rather than merging the
    // two.
    myObject.setActions(actionPanel.getSelectedActions());
  }

  private void OnOK()
  {
    updateData();
    dispose(); //will take dialog out from memory
  }

  /**
   * Closes without calling updateData, so the node keeps its earlier values.
   */
  private void OnCancel()
  {
    dispose(); //will take dialog out from memory
  }
}
