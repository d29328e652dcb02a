/*
 * A properties dialog for a StartNode that shows its ID read-only and lets the user edit its name
 * and notes. The main constructor builds the form, fills it from the node, packs and positions it,
 * and shows it as its last step. OK copies name and notes back to the node before disposing, and
 * Cancel disposes without writing.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.process.ProcessDrawing;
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StartAFBDialog extends FriendlyDialog
{
private JPanel mainPanel = new JPanel();
private JPanel panel1 = new JPanel();
private JPanel labelPanel = new JPanel();
private JPanel buttonPanel = new JPanel();
private JLabel idLabel = new JLabel();
private JLabel nameLabel = new JLabel();
private JLabel noteLabel = new JLabel();
private JTextField idText = new JTextField();
private JTextField nameText = new JTextField();
private JTextField noteText = new JTextField();
private JButton cancelButton = new JButton();
private JButton okButton = new JButton();

private GridBagLayout gridBagLayout2 = new GridBagLayout();
/**
 * The node being edited. It stays null only with the no-arg constructor; updateDialog and
 * updateData check for null, but setAction does not.
 */
public StartNode myObject;
private ProcessDrawing studio;

    public StartAFBDialog(Frame frame, StartNode obj,ProcessDrawing app,String label)
    {
    super(frame,"Start Properties",true);
    myObject = obj;
    studio = app;
    // The form is built before updateDialog fills it, and pack runs after both so the size fits
    // the filled fields. Alignment then works from the packed size.
    appInit();
    updateDialog();
    pack();
    Point point =   WindowAligner.alignWindow(this);
    setLocation(point);
    setVisible(true);

    }

  /**
   * Lays out a two-column grid: labels in column 0 and fields in column 1, with rows 0 to 2 for
   * ID, Name and Notes. The buttons sit in row 3 of panel1. panel1 is placed NORTH, so extra
   * height goes below the form.
   */
  private void appInit()
  {

    mainPanel.setLayout(new BorderLayout());
    panel1.setLayout(new GridBagLayout());
    idLabel.setText("ID");
    nameLabel.setText("Name");
    noteLabel.setText("Notes");
    nameText.setColumns(10);
    noteText.setColumns(10);
    idText.setColumns(10);
    // Read-only because updateData never writes the ID back.
    idText.setEditable(false);
    labelPanel.setLayout(gridBagLayout2);
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        OnCancel();
      }
    });
    okButton.setText("    Ok    ");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        OnOK();
      }
    });

    mainPanel.add(panel1, BorderLayout.NORTH);
    getContentPane().add(mainPanel);

    panel1.add(labelPanel,new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

    labelPanel.add(noteText,           new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

    labelPanel.add(nameText,         new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

    labelPanel.add(idText,          new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

    labelPanel.add(noteLabel,        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

    labelPanel.add(nameLabel,        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    labelPanel.add(idLabel,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

    panel1.add(buttonPanel,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
  }

  /**
   * Builds no widgets, loads no data and does not show the dialog; myObject stays null.
   */
  public StartAFBDialog(){
    super((Frame)null,"Start Properties",true);
  }

private void updateDialog()
{
  if(myObject==null) return;

  idText.setText(Integer.toString(myObject.getID()));
  nameText.setText(myObject.getName());
  noteText.setText(myObject.getNotes());
  
  
}

private void updateData()
  {
  // Only name and notes are written back.
  if(myObject==null) return;
  myObject.setName(nameText.getText());
  myObject.setNotes(noteText.getText());
  
}

public void  setAction(ActionInf actionInf)
{
	// Forwards to the node with no null check, so this throws if there is no node.
	myObject.setAction(actionInf);
}


private void OnOK()
  {
  // The fields are copied before dispose; Cancel skips this step, so the node keeps its earlier
  // values.
  updateData();
  dispose();
  }

private void OnCancel()
  {
  dispose();
  }
}
