/*
 * Edits an ActionInsertXml in a dialog: a mapping file name, which the ".." button can set through
 * a DataMapper, input and output variables chosen from the definition's variable names, a
 * description and notes. The constructor fetches the variable names, lays out the rows, copies the
 * action's values into the fields, packs, positions and shows the dialog. The whole setup runs
 * inside a try whose catch is empty, so a failure during construction is discarded. OK copies
 * every field back onto the action and disposes; Cancel disposes without writing.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.workbench.studio.datamapper.DataMapper;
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

public class ActionInsertXmlDialog extends FriendlyDialog
{
  /**
   * Edited in place and must be non-null, because updateDialog reads it without a check.
   */
  ActionInsertXml actionInsertXml;
  JPanel panel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JLabel mappingFileLabel = new JLabel();
  JLabel inputValueLabel = new JLabel();
  JLabel outputValueLabel = new JLabel();
  JLabel notesLabel = new JLabel();
  JLabel descriptionLabel = new JLabel();
  JTextField mappingFileText = new JTextField(30);
  JComboBox inputValueCombo;
  JComboBox outputValueCombo;
  JTextField descriptionText = new JTextField(30);
  JTextArea notesText = new JTextArea(5, 30);
  JPanel jPanel1 = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton openMapButton = new JButton();
  ProcessDrawing studio;
  String tempDefID;
  String xmlLocation = "";
  BPMSLogger logWriter;
  /**
   * Reused buffer holding each message before it is passed to logWriter.
   */
  String log = "";
  

  public ActionInsertXmlDialog(Dialog parent, String title, ActionInsertXml argActionInsertXml, ProcessDrawing std, String defID)
  {
    super(parent, title, true);
    try {
      studio = std;
      tempDefID = defID;
      actionInsertXml = argActionInsertXml;
      
      logWriter = BPMSLogger.getInstance();
      // Each combo gets its own Vector from a separate call, so the two models do not share a
      // list.
      inputValueCombo = new JComboBox(getVariableList());
      outputValueCombo = new JComboBox(getVariableList());
      init();
      updateDialog();
      pack();
      Point p = WindowAligner.alignWindow(this);
      setLocation(p);
      setVisible(true);
    }
    catch (Exception e) {}
  }
  
  /**
   * Row 0 has three cells: label, text field and the ".." button. Labels anchor WEST (17); fields
   * fill BOTH (1) with a right inset of 25. All weights are 0, so extra space does not stretch any
   * cell.
   */
  void init() throws Exception {
    panel1.setLayout(gridBagLayout1);
    getContentPane().add(panel1, "Center");
    
    panel1.add(mappingFileLabel, new GridBagConstraints(0, 0, 1, 1, 
      0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 
      0));
    panel1.add(mappingFileText, new GridBagConstraints(1, 0, 1, 1, 
      0.0D, 0.0D, 10, 1, new Insets(5, 0, 5, 25), 0, 
      0));
    panel1.add(openMapButton, new GridBagConstraints(2, 0, 1, 1, 
      0.0D, 0.0D, 10, 2, new Insets(0, 
      0, 0, 0), 0, 0));
    panel1.add(inputValueLabel, new GridBagConstraints(0, 1, 1, 
      1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 
      0));
    panel1.add(inputValueCombo, new GridBagConstraints(1, 1, 1, 
      1, 0.0D, 0.0D, 10, 1, new Insets(5, 0, 5, 25), 0, 
      0));
    panel1.add(outputValueLabel, new GridBagConstraints(0, 2, 1, 
      1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 
      0));
    panel1.add(outputValueCombo, new GridBagConstraints(1, 2, 1, 
      1, 0.0D, 0.0D, 10, 1, new Insets(5, 0, 5, 25), 0, 
      0));
    panel1.add(descriptionLabel, new GridBagConstraints(0, 3, 1, 
      1, 0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 
      0));
    panel1.add(descriptionText, new GridBagConstraints(1, 3, 1, 
      1, 0.0D, 0.0D, 10, 1, new Insets(5, 0, 5, 25), 
      0, 0));
    panel1.add(notesLabel, new GridBagConstraints(0, 4, 1, 1, 
      0.0D, 0.0D, 17, 0, new Insets(0, 0, 0, 0), 0, 
      0));
    panel1.add(new JScrollPane(notesText), new GridBagConstraints(1, 4, 
      1, 1, 0.0D, 0.0D, 10, 1, new Insets(5, 0, 5, 25), 
      0, 0));
    
    mappingFileLabel.setText("Mapping File");
    inputValueLabel.setText("Input Value");
    outputValueLabel.setText("Output Value");
    descriptionLabel.setText("Description");
    notesLabel.setText("Notes");
    okButton.setText("   Ok   ");
    cancelButton.setText("Cancel");
    openMapButton.setText("..");
    
    okButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae) {
        ActionInsertXmlDialog.this.OnOK();
      }
      
    });
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae) {
        ActionInsertXmlDialog.this.OnCancel();
      }
      
    });
    openMapButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        ActionInsertXmlDialog.this.openMap();
      }
      
    });
    jPanel1.setLayout(gridBagLayout2);
    getContentPane().add(jPanel1, "South");
    
    // OK sits at gridx 0 and Cancel at gridx 2; column 1 holds nothing and has no width, so the
    // buttons end up side by side.
    jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 
      0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0, 
      0));
    jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 
      0.0D, 0.0D, 10, 2, new Insets(0, 
      0, 0, 0), 0, 0));
  }
  
  /**
   * Passes the current mapping file name to a new DataMapper, and replaces the text only when
   * getStatus() reports true. A null variable list shows an error instead, while an empty but
   * non-null list still opens the mapper.
   */
  void openMap()
  {
    log = ("[ActionSendXmlDialog] Template Definition ID is " + tempDefID);
    logWriter.logInfo(log);
    Vector varList = studio.getVariableList(tempDefID);
    log = ("[ActionSendXmlDialog] Variables are " + varList);
    logWriter.logInfo(log);
    Hashtable templateDetails = studio.getTemplateDetails(tempDefID);
    if (varList != null) {
      String mappingFileName = mappingFileText.getText();
      DataMapper dataMapper = new DataMapper(this, varList, null, templateDetails, mappingFileName, 
        2, 1, 4);
      if (dataMapper.getStatus()) {
        mappingFileText.setText(dataMapper.getMappingFile());
      }
    } else {
      JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "This definition has no variables defined.", "Error", JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * No validation is done here. When a combo is empty, getSelectedItem returns null and null is
   * stored.
   */
  void updateData()
  {
    actionInsertXml.setMappingFileName(mappingFileText.getText());
    actionInsertXml.setInputValue((String)inputValueCombo.getSelectedItem());
    actionInsertXml.setOutputValue((String)outputValueCombo.getSelectedItem());
    actionInsertXml.setDescription(descriptionText.getText());
    actionInsertXml.setNotes(notesText.getText());
    actionInsertXml.setToString();
  }
  
  /**
   * A stored name that is missing from the list leaves the combo's default first item selected.
   */
  void updateDialog() {
    mappingFileText.setText(actionInsertXml.getMappingFileName());
    inputValueCombo.setSelectedItem(actionInsertXml.getInputValue());
    outputValueCombo.setSelectedItem(actionInsertXml.getOutputValue());
    descriptionText.setText(actionInsertXml.getDescription());
    notesText.setText(actionInsertXml.getNotes());
  }
  
  /**
   * If updateData throws, dispose is skipped, so the dialog stays open with nothing reported.
   */
  void OnOK() {
    try { updateData();
      dispose();
    } catch (Exception ex) {}
  }
  
  void OnCancel() {
    try {
      dispose();
    } catch (Exception ex) {}
  }
  
  /**
   * Same mapping as in ActionInitializeDialog: the variables become a list of names, and a null
   * list from studio becomes an empty Vector.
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
}
