/*
 * Implements a modal dialog for editing a switch node's ID, name, notes, guard expression and list
 * of cases. The constructor wires the case list model and its listeners, builds the layout in
 * init, and copies the node's values into the fields through updateDialog. The expression is kept
 * in two forms: one for display, and the raw text that is saved. Add, delete and double-click edit
 * the case model through CaseDialog. OK writes everything back through updateData, while Cancel
 * puts back a deep copy of the cases taken when the dialog opened.
 */
package com.talnevia.workbench.studio.figures;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomListModel;
import com.talnevia.workbench.studio.util.Expn;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class SwitchDialog extends FriendlyDialog {
  private JPanel panel = new JPanel();
  private JPanel jPanel2 = new JPanel();
  private JPanel buttonPanel = new JPanel();

  private JLabel id = new JLabel();
  private JLabel name = new JLabel();
  private JLabel description = new JLabel();
  private JLabel expression = new JLabel();
  private JTextField idText = new JTextField();
  private JTextField nameText = new JTextField();
  private JTextField descriptionText = new JTextField();
  private JTextField expText = new JTextField();

  private JButton exp = new JButton();
  private JButton addCase = new JButton();
  private JButton deleteCase = new JButton();
  private JButton ok = new JButton();
  private JButton cancelButton = new JButton();

  private TitledBorder tBorder;
  private TitledBorder titledBorder2;
  private JScrollPane jScrollPane1 = new JScrollPane();

  /**
   * Backed by caseModel, which wraps the cases Vector; mouse double-clicks on it open the case
   * editor.
   */
  public JList jList1 = new JList();
  public CustomListModel caseModel;
  private CustomListDataListener caseListener;

  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  public SwitchNode myObject;

  private ProcessDrawing studio;
  private CaseDialog caseDialog;

  /**
   * expressionStr is the readable form shown in expText, and expressionStrHash is the raw form
   * written back to the node.
   */
  private String expressionStr = "", expressionStrHash = "";

  private Vector cases = new Vector();
  private MyListSelectionListener listListener;
  /**
   * Deep copy of the case list taken right after loading, which cancel restores.
   */
  private Vector tempData;

  /**
   * Set after the first addNotify, so the inset adjustment runs only once per dialog.
   */
  private boolean fComponentsAdjusted;

  public SwitchDialog(Frame owner, SwitchNode obj, ProcessDrawing std) {
    super(owner, "Switch Properties", true);
    myObject = obj;
    studio = std;

    // The model and its listener must be attached to jList1 before updateDialog loads the node's
    // cases into the model.
    caseModel = new CustomListModel(cases);
    caseListener = new CustomListDataListener(jList1);
    caseModel.addListDataListener(caseListener);
    jList1.setModel(caseModel);
    listListener = new MyListSelectionListener();
    jList1.addMouseListener(listListener);
    setLocation(200, 200);
    init();
    updateDialog();
    // The snapshot is taken after updateDialog, so it holds the node's cases as loaded rather than
    // the empty initial Vector.
    tempData = (Vector) DeepClone.deepClone(caseModel.getData());

    pack();
    // The dialog is modal, so this call blocks until OK or Cancel disposes it.
    setVisible(true);
  }

  /**
   * Builds and fills the same components as the first constructor but leaves the dialog hidden;
   * unlike that constructor it takes no copy of the cases.
   */
  public SwitchDialog(Frame owner, SwitchNode obj, ProcessDrawing std,
      Boolean visible) {
    super(owner, "Switch Properties", true);
    myObject = obj;
    studio = std;

    caseModel = new CustomListModel(cases);
    caseListener = new CustomListDataListener(jList1);
    caseModel.addListDataListener(caseListener);
    jList1.setModel(caseModel);
    listListener = new MyListSelectionListener();
    jList1.addMouseListener(listListener);
    setLocation(200, 200);
    init();
    updateDialog();
    pack();
    setVisible(false);
  }

  /**
   * Creates a bare modal dialog with no owner; init and updateDialog are not called, so no
   * components, model or listeners are set up.
   */
  public SwitchDialog() {
    super((Frame) null, "Switch Properties", true);
  }

  /**
   * Lays out rows 0 to 3 as right-aligned labels in column 0 and fields spanning columns 1 and 2.
   * The ".." button sits beside the expression in column 3, and the Add and Delete buttons are on
   * row 4. The case list fills the centre and OK and Cancel sit at the bottom.
   */
  private void init() {
    tBorder = new TitledBorder("Switch properties");
    titledBorder2 = new TitledBorder("CASE");

    getContentPane().setLayout(new BorderLayout());
    panel.setBorder(tBorder);
    panel.setLayout(gridBagLayout1);
    jPanel2.setBorder(titledBorder2);
    jPanel2.setLayout(gridBagLayout2);

    id.setHorizontalAlignment(SwingConstants.RIGHT);
    id.setText("ID");
    name.setHorizontalAlignment(SwingConstants.RIGHT);
    name.setText("Name");
    description.setHorizontalAlignment(SwingConstants.RIGHT);
    description.setText("Description");
    expression.setHorizontalAlignment(SwingConstants.RIGHT);
    expression.setText("Expression");

    exp.setText("..");
    exp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        showExpressionBuilder();
      }
    });
    idText.setEditable(false);
    nameText.setColumns(15);
    expText.setColumns(15);
    // The expression is read-only here and can only change through the builder opened by the ".."
    // button.
    expText.setEditable(false);

    addCase.setText("Add Case");
    addCase.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addCase_action();
      }
    });
    deleteCase.setText("Delete Case");
    deleteCase.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteCase_action();
      }
    });

    ok.setText(" Ok ");
    ok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        OnOk();
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel();
      }
    });

    panel.add(id, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(idText, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(name, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(nameText, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(description, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(descriptionText, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(expression, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(expText, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(exp, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(addCase, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    panel.add(deleteCase, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    jPanel2.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    jScrollPane1.setViewportView(jList1);
    buttonPanel.setLayout(new FlowLayout());
    buttonPanel.add(ok);
    buttonPanel.add(cancelButton);

    getContentPane().add(panel, BorderLayout.NORTH);
    getContentPane().add(jPanel2, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
  }

  private void updateDialog() {
    // With no node, such as after the no-argument constructor, the fields stay blank.
    if (myObject == null)
      return;
    idText.setText(Integer.toString(myObject.getID()));
    nameText.setText(myObject.getName());
    descriptionText.setText(myObject.getNotes());

    expressionStr = myObject.getExpression();
    // The raw text is saved before the markers are stripped for display; for example "a#b$" is
    // shown as "a b " but stored back unchanged.
    expressionStrHash = expressionStr;
    if (expressionStr != null) {
      expressionStr = expressionStr.replace('#', ' ');
      expressionStr = expressionStr.replace('$', ' ');
    }
    expText.setText(expressionStr);

    Vector temp = myObject.getCases();
    if (temp != null) {
      // Replaces the model's data only when the node already has a case list.
      caseModel.setData(temp);
    }
  }

  private void updateData() {
    if (myObject == null)
      return;
    myObject.setName(nameText.getText());
    myObject.setNotes(descriptionText.getText());

    // A blank expression shows an error and leaves the node's expression unchanged, but the name,
    // notes and cases are still written.
    if (expressionStrHash.trim().equalsIgnoreCase("")
        || expressionStrHash == null) {
      JOptionPane.showMessageDialog(this, "Enter valid Expression!",
          "Error Message", JOptionPane.ERROR_MESSAGE);
    } else
      myObject.setExpression(expressionStrHash);
    myObject.setCases(caseModel.getData());
  }

  public void addNotify() {
    // The size is read before super.addNotify creates the native peer, and the insets are only
    // known after that call.
    Dimension d = getSize();
    super.addNotify();
    if (fComponentsAdjusted)
      return;
    // Adjust components according to the insets
    Insets insets = getInsets();
    // Enlarges the window by the border insets and shifts each child by the left and top inset, so
    // the content keeps its size inside the frame.
    setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
        + d.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  /**
   * Maps each variable name of the node's template definition to its type; with a duplicate name,
   * the later entry replaces the earlier one.
   */
  private Hashtable getVariableHashMap() {
    String tempDefID = myObject.getTempDefID();
    Vector variables = studio.getVariableList(tempDefID);
    Hashtable temp = new Hashtable();
    if (variables != null) {
      for (int i = 0; i < variables.size(); i++) {
        Variable variable = (Variable) variables.elementAt(i);
        temp.put(variable.getName(), variable.getType());
      }
    }
    return temp;
  }

  private Vector getVariableList() {
    String tempDefID = myObject.getTempDefID();
    Vector variables = studio.getVariableList(tempDefID);
    Vector temp = new Vector();
    if (variables != null) {
      for (int i = 0; i < variables.size(); i++) {
        Variable variable = (Variable) variables.elementAt(i);
        temp.addElement(variable.getName());
      }
    }
    return temp;
  }

  private void showExpressionBuilder() {
    Expn builder = new Expn(this, getVariableHashMap(), expText.getText());
    // The builder's result is used only when its flag1 is set; otherwise both expression forms
    // keep their previous values.
    if (builder.flag1) {
      expText.setText(builder.getExpression());
      // The builder supplies both forms: the display text for the field and the raw text that is
      // kept for saving.
      expressionStr = builder.getExpressionHash();
      expressionStrHash = expressionStr;
    }
  }

  private void addCase_action() {
    caseDialog = new CaseDialog(this, myObject, studio, null);
    // A new case is added to the model only when CaseDialog reports success through its flag.
    if (caseDialog.flag) {
      CaseNode case1 = caseDialog.getCase();
      caseModel.addValue(case1);
    }
  }

  private void deleteCase_action() {
    CaseNode caseSelected = (CaseNode) (jList1.getSelectedValue());
    caseModel.remove(caseSelected);
  }

  private int OnOk() {
    // A null raw expression keeps the dialog open and returns 0; otherwise the node is updated,
    // the dialog disposed and 1 returned.
    if (expressionStrHash == null) {
      JOptionPane.showMessageDialog(this, "Enter valid Expression!",
          "Error Message", JOptionPane.ERROR_MESSAGE);
      return 0;
    }
    updateData();
    this.dispose();

    return 1;
  }

  private void cancel() {
    // Restore the cases as they were when the dialog was opened
    caseModel.setData(tempData);
    if (myObject != null) {
      myObject.setCases(tempData);
    }
    this.dispose();
  }

  class MyListSelectionListener extends MouseAdapter {
    public void mouseClicked(MouseEvent evt) {
      // Only double-clicks react; the selected case is passed to CaseDialog, and nothing is added
      // to the model on this path.
      if (evt.getClickCount() == 2) {
        CaseNode caseSelected = (CaseNode) (jList1.getSelectedValue());
        caseDialog = new CaseDialog(SwitchDialog.this, myObject, studio,
            caseSelected);
      }

    }
  }
}
