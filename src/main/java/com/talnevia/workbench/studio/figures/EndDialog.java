/*
 * A properties dialog for an EndNode. The full constructor builds the widgets, copies the node's
 * id, name and notes into text fields, then packs, positions and shows itself, passing true for
 * modal. OK writes the name, notes and the action panel's result back to the node and closes;
 * Cancel closes without writing. The id is shown read-only. The no-argument constructor builds no
 * widgets and leaves the node null.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.process.ActionPanel;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Component;
import java.awt.Dimension;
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

public class EndDialog
    extends FriendlyDialog {
  private JPanel panel1 = new JPanel();
  private JPanel labelPanel = new JPanel();
  private JPanel buttonPanel = new JPanel();
  /**
   * Seeded in init with the node's current actions; what it returns becomes the node's action list
   * on OK.
   */
  private ActionPanel actionPanel;
  private JLabel idLabel = new JLabel();
  private JLabel nameLabel = new JLabel();
  private JLabel noteLabel = new JLabel();
  private JTextField idText = new JTextField();
  private JTextField nameText = new JTextField();
  private JTextField noteText = new JTextField();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JButton cancelButton = new JButton();
  private JButton okButton = new JButton();
  private Border border2;
  private TitledBorder titledBorder2;
  /**
   * Null only after the no-argument constructor, which is why updateDialog and updateData check
   * for it.
   */
  private EndNode myObject;
  private ProcessDrawing studio;

  /**
   * Lets addNotify apply the inset adjustment only once, even if the peer is created again.
   */
  private boolean fComponentsAdjusted;

  /**
   * init needs myObject and studio already set; fields are filled after the widgets exist, and
   * pack runs before alignWindow so the dialog's size is known when it is positioned.
   */
  public EndDialog(Frame frame, EndNode obj, ProcessDrawing std) {
    super(frame, "End Properties", true);
    myObject = obj;
    studio = std;
    init();
    updateDialog();
    pack();
    Point p = WindowAligner.alignWindow(this);
    setLocation(p);
    setVisible(true);
  }

  public EndDialog() {
    super((Frame)null, "End Properties", true);
  }

  /**
   * Called from constructor to init the interface...
   */
  private void init() {
    // Falls back to an empty vector, so ActionPanel is never given null when the node has no
    // actions.
    Vector temp = new Vector();
    if (myObject.getAction(0) != null) {
      temp = myObject.getAction(0);
    }
    actionPanel = new ActionPanel(temp, this, studio,myObject.getTempDefID());
    border2 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
    titledBorder2 = new TitledBorder(border2, "Action");
    panel1.setLayout(gridBagLayout1);
    idLabel.setText("ID");
    nameLabel.setText("Name");
    noteLabel.setText("Notes");
    nameText.setColumns(25);
    noteText.setColumns(25);
    idText.setColumns(25);
    // Display only; updateData never writes the id back.
    idText.setEditable(false);
    labelPanel.setLayout(gridBagLayout2);
    actionPanel.setBorder(titledBorder2);
    cancelButton.setText("Cancel");
    okButton.setText("    Ok    ");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        OnCancel();
      }
    });
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        OnOK();
      }
    });
    getContentPane().add(panel1);
    // Outer grid rows are labelPanel 0, actionPanel 2 and buttonPanel 3. Inside labelPanel, labels
    // sit in column 0 and fields in column 1, in rows id 0, name 1 and notes 2; only the fields
    // stretch horizontally.
    panel1.add(labelPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                  GridBagConstraints.CENTER,
                                                  GridBagConstraints.NONE,
                                                  new Insets(0, 0, 0, 0), 0, 0));
    labelPanel.add(noteText, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(10, 10, 10, 10),
                                                    0, 0));
    labelPanel.add(nameText, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(10, 10, 10, 10),
                                                    0, 0));
    labelPanel.add(idText, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.WEST,
                                                  GridBagConstraints.HORIZONTAL,
                                                  new Insets(10, 10, 10, 10), 0,
                                                  0));
    labelPanel.add(noteLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(10, 10, 10, 10),
                                                     0, 0));
    labelPanel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(10, 10, 10, 10),
                                                     0, 0));
    labelPanel.add(idLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.WEST,
                                                   GridBagConstraints.NONE,
                                                   new Insets(10, 10, 10, 10), 0,
                                                   0));
    panel1.add(actionPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 0, 0, 0), 0, 0));
    panel1.add(buttonPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                   GridBagConstraints.CENTER,
                                                   GridBagConstraints.NONE,
                                                   new Insets(0, 0, 0, 0), 0, 0));
    // Null constraints add the buttons in order under the panel's default layout, OK before
    // Cancel.
    buttonPanel.add(okButton, null);
    buttonPanel.add(cancelButton, null);
  }

  /**
   * Update the dialog with the data from the end node
   */
  private void updateDialog() {
    if (myObject == null) {
      return;
    }
    idText.setText(Integer.toString(myObject.getID()));
    nameText.setText(myObject.getName());
    noteText.setText(myObject.getNotes());
  }

  /**
   * Update the data in the end node
   */
  private void updateData() {
    if (myObject == null) {
      return;
    }

    // Copies the edited text straight into the node; an empty field stores an empty string.
    myObject.setName(nameText.getText());
    myObject.setNotes(noteText.getText());
    // Replaces the node's whole action list with what the panel returns, rather than merging it.
    myObject.setActions(actionPanel.getSelectedActions());
  }

  /**
   * Prevent Appearing Border of Menu and Tool Bar
   */
  public void addNotify() {
    // The size is read before super.addNotify, then grown by the insets so the content keeps its
    // size. For example, 300x200 with insets left 4, right 4, top 23 and bottom 4 becomes 308x227,
    // and each component shifts by (4,23).
    Dimension d = getSize();
    super.addNotify();
    if (fComponentsAdjusted) {
      return;
    }
    // Adjust components according to the insets
    Insets insets = getInsets();
    setSize(insets.left + insets.right + d.width,
            insets.top + insets.bottom + d.height);
    Component[] components = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  /**
   * Adds an action to the end node
   */
  public void setAction(ActionInf actionInf) {
    myObject.setAction(actionInf);
  }

  /**
   * Writes the fields back before disposing, so OK is the only path that changes the node's name,
   * notes or action list.
   */
  private void OnOK() {
    updateData();
    this.dispose();
  }

  /**
   * Closes without updateData, so edits in the text fields and action panel are dropped.
   */
  private void OnCancel() {
    this.dispose();
  }
}
