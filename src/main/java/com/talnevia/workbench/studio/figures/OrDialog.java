/*
 * Edits an OrNode's name and notes in a dialog that builds, loads, packs, places and shows itself
 * from the constructor. The name and notes fields are the only path back to the node, through
 * updateData(). Ok runs updateData() and then disposes the dialog. Cancel only disposes it, so
 * nothing typed is kept. The ID field is filled from the node but is never read back.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal property dialog for an OrNode. It shows the node's ID read-only and edits its name and
 * notes, which are written back only when Ok is pressed.
 */
public class OrDialog extends FriendlyDialog {
   
  private JPanel mainpanel = new JPanel();
  private JPanel panel1 = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JLabel	descriptionLabel = new JLabel();
  private JLabel	nameLabel = new JLabel();
  private JLabel	idLabel = new JLabel();
  private JTextField	nameText = new JTextField(15);
  private JTextField	descriptionText = new JTextField(15);
  private JTextField	idText = new JTextField(15);
  private JPanel jPanel1 = new JPanel();
  private JButton okButton = new JButton();
  private JButton cancelButton = new JButton();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  public OrNode myObject ;
  private boolean fComponentsAdjusted;
  /**
   * Order matters here: fields are filled before pack(), so the packed size allows for the text
   * they hold, and the window is placed only after pack() has fixed its size.
   */
  public OrDialog(java.awt.Frame parent, OrNode obj) {
    super(parent, "Or Properties", true);
      myObject	= obj;
      init();
      updateDialog();
      pack();
      Point p	= WindowAligner.alignWindow(this);
      setLocation(p);
    setVisible(true);
  }
  private void init(){
    nameLabel.setText("Name");// NOI18N
    mainpanel.setLayout(new BorderLayout());
    panel1.setLayout(gridBagLayout1);
    // The form is a two-column grid: row 0 ID, row 1 Name, row 2 Notes. Labels sit in column 0
    // with weightx 0, and the text fields sit in column 1 with weightx 1.0 and HORIZONTAL fill, so
    // only the fields stretch when the dialog is widened.
    panel1.add(idLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
    GridBagConstraints.NONE, new Insets(10,10,10,10), 0, 0));
    panel1.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
    GridBagConstraints.NONE, new Insets(10,10,10,10), 0, 0));
    panel1.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
    GridBagConstraints.NONE, new Insets(10,10,10,10), 0, 0));
    panel1.add(idText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
    GridBagConstraints.HORIZONTAL, new Insets(10,10,10,10), 0, 0));
    panel1.add(nameText, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
    GridBagConstraints.HORIZONTAL, new Insets(10,10,10,10), 0, 0));
    panel1.add(descriptionText, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
    GridBagConstraints.HORIZONTAL, new Insets(10,10,10,10), 0, 0));
    descriptionLabel.setText("Notes");// NOI18N
    idLabel.setText("ID");// NOI18N
    idText.setEditable(false);
    okButton.setText("    Ok    ");
    cancelButton.setText("Cancel");
    okButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
	        OnOK();
        }
    });
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
	        OnCancel();
        }
    });
    jPanel1.setLayout(gridBagLayout2);
    mainpanel.add(panel1,BorderLayout.NORTH);
    mainpanel.add(jPanel1,BorderLayout.SOUTH);
    getContentPane().add(mainpanel);
    // Cancel starts at gridx 2 and Ok at gridx 0, so Ok appears to the left of Cancel even though
    // it is added second.
    jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
    GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
    jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
    GridBagConstraints.HORIZONTAL, new Insets(0,0,0,0), 0, 0));
  }
    private void updateDialog(){
	    // With no node the fields stay blank, and updateData() does nothing either, so pressing Ok
	    // just closes the dialog.
	    if(myObject == null) return;
	    idText.setText(Integer.toString(myObject.getID()));
	    nameText.setText(myObject.getName());
	    descriptionText.setText(myObject.getNotes());
    }
    private void updateData(){
	    if(myObject == null) return;
	    myObject.setName(nameText.getText());
	    myObject.setNotes(descriptionText.getText());
    }
    /**
     * The size is read before super.addNotify() creates the native window. On the first call only,
     * the window grows by its insets and every direct child is shifted by the left and top inset.
     * For example, 300x200 with insets of 24 top, 4 on the other sides becomes 308x228. The flag
     * stops later calls from growing the window again.
     */
    public void addNotify() {
	    Dimension d = getSize();
	    super.addNotify();
	    if (fComponentsAdjusted) return;
	    // Adjust components according to the insets
	    Insets insets = getInsets();
	    setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
	    Component components[] = getComponents();
	    for (int i = 0; i < components.length; i++) {
	        Point p = components[i].getLocation();
	        p.translate(insets.left, insets.top);
	        components[i].setLocation(p);
	    }
	    fComponentsAdjusted = true;
    }
    private void OnOK(){
	    // updateData() must run before dispose(), while the field text is still read from this
	    // dialog.
	    updateData();
	    dispose();
    }
    private void OnCancel(){
	    dispose();
    }
}
