/*
 * Edits one container mapping in a modal dialog: the user picks one of the template's variables in
 * the top combo box and fills a Name, Type and Variables table, whose last two columns have
 * combo-box editors. When an existing BfbContainerMappingTreeNode is passed in, the dialog loads
 * its name and rows, and Ok writes them back through update. When null is passed, Ok builds a new
 * node, adds it to the mapping tree and reloads the studio tree model through updateData. A deep
 * copy of the rows is taken before the dialog shows, which lets Cancel restore them.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

class BfbContainerMappingDialog
    extends FriendlyDialog { //inheriting FriendlyDialog

  //Declare all the variable needed to be used in this class
  private JPanel varPanel = new JPanel();
  private TitledBorder titledBorder1;
  private JLabel varLabel = new JLabel();
  private JComboBox varComboBox;
  private JPanel tablePanel = new JPanel();
  private TitledBorder titledBorder2;
  Vector variables = new Vector();
  Vector type = new Vector();
  private JComboBox tableTypeCombo;
  private JComboBox tableVarCombo;
  private FlowLayout layoutbutton = new FlowLayout();
  private JPanel buttonPanel = new JPanel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable table;
  private JButton removeButton = new JButton("Remove");
  private JButton addButton = new JButton("Add Row");
  private JButton okButton = new JButton("Ok");
  private JButton cancelButton = new JButton("Cancel");
  private String[] tableColNames = {
      "Name", "Type", "Variables"};
  private CustomTableModel tableModel;
  private CustomTableCellEditor cellEditorType;
  private CustomTableCellEditor cellEditorVar;
  private BusinessFlowTemplateDefinitionTreeNode templateNode;
  private ProcessDrawing studio;
  private BfbContainerMappingTree mappingTree;
  private BfbContainerMappingTreeNode treeNode;
  /**
   * Chooses the Ok path: 0, the default int value, creates a new node; 1, set when a node is
   * passed in, edits that node.
   */
  private int flag;
  /**
   * Deep copy of the table rows taken just before the dialog is shown; Cancel puts it back into
   * both the table and the edited node.
   */
  private Vector tempData;

  public BfbContainerMappingDialog(BfbContainerMappingTree argMappingTree,
                                   BfbContainerMappingTreeNode treeNode,
                                   BusinessFlowTemplateDefinitionTreeNode
                                   templateNode, ProcessDrawing std) {
    super(std, "Container Mapping", true);
    this.templateNode = templateNode;
    this.mappingTree = argMappingTree;
    this.treeNode = treeNode;
    this.studio = std;

    init();

    // A non-null node switches to edit mode and loads its name and rows before the snapshot below
    // is taken, so the snapshot holds the node's own data.
    if (treeNode != null) {
      flag = 1;
      this.treeNode = treeNode;
      updateDialog();
    }

    // Deep-cloned so that later edits to the table's rows cannot alter the snapshot.
    tempData = (Vector) DeepClone.deepClone(tableModel.getData());
    setLocation(200, 150);
    setSize(500, 500);
    // The dialog is modal, so the constructor returns only after Ok or Cancel disposes it.
    setVisible(true);

  }

//Init method to generate UI

  private void init() {
    titledBorder1 = new TitledBorder("Variables");
    titledBorder2 = new TitledBorder("Table");

    //Setting JPanels Layout
    getContentPane().setLayout(new BorderLayout());

    //Setting variable panel combobox

    varComboBox = new JComboBox(getVariableList());
    varPanel.setBorder(titledBorder1);
    varPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    varLabel.setText("Variables");

    tableModel = new CustomTableModel(tableColNames);
    table = new JTable(tableModel);
    table.setRowHeight(25);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    //Setting the editor
    tableVarCombo = new JComboBox(getVariableList());
    // Choices for the Type column; the empty first item stands for no choice.
    tableTypeCombo = new JComboBox();
    tableTypeCombo.addItem("");
    tableTypeCombo.addItem("Individual");
    tableTypeCombo.addItem("CachedRowSet");
    cellEditorType = new CustomTableCellEditor(table);
    // CustomTableCellEditor receives the combo editor for column index 1 and is installed on the
    // Type column; the Variables column gets the same setup with index 2.
    cellEditorType.setEditorAt(1, new DefaultCellEditor(tableTypeCombo));
    table.getColumn(tableColNames[1]).setCellEditor(cellEditorType);
    cellEditorVar = new CustomTableCellEditor(table);
    cellEditorVar.setEditorAt(2, new DefaultCellEditor(tableVarCombo));
    table.getColumn(tableColNames[2]).setCellEditor(cellEditorVar);

    tablePanel.setLayout(new BorderLayout());
    buttonPanel.setLayout(layoutbutton);
    jScrollPane1.setViewportView(table);

    //Adding button to panel
    buttonPanel.add(addButton);
    buttonPanel.add(removeButton);
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    tablePanel.add(jScrollPane1, BorderLayout.CENTER);
    tablePanel.add(buttonPanel, BorderLayout.SOUTH);

    //Add ActionListener
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // addRow receives the selected row, which is -1 when no row is selected.
        tableModel.addRow(table.getSelectedRow());
      }
    });

    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tableModel.removeRow(table.getSelectedRow());
      }
    });

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Ends any edit still open so that the value typed into a cell reaches the model before it
        // is validated.
        if (table.isEditing())
          table.getCellEditor().stopCellEditing();
        if (flag == 0)
          updateData();
        else if (flag == 1)
          update();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The table and, in edit mode, the node both get the snapshot back, which undoes edits
        // written to the node; in create mode there is no node to restore.
        tableModel.setData(tempData);
        if (treeNode != null) {
          treeNode.setData(tempData);
        }
        dispose();
      }
    });

    tablePanel.setBorder(titledBorder2);
    getContentPane().add(varPanel, BorderLayout.NORTH);
    varPanel.add(varLabel);
    varPanel.add(varComboBox);
    getContentPane().add(tablePanel, BorderLayout.CENTER);
  }

  private void updateDialog() {
    varComboBox.setSelectedItem(treeNode.getName());
    tableModel.setData(treeNode.getData());
  }

  /**
   * Edit mode: an empty table, or data that EBPACUtility.checkVectorForNull rejects, shows a
   * message and keeps the dialog open; otherwise the combo's variable name and the rows go into
   * the existing node.
   */
  private void update() {
    if (tableModel.getData().isEmpty()) {
      statusMessage("Error", "No mapping has been made.", JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    if (!EBPACUtility.checkVectorForNull(tableModel.getData())) {
      statusMessage("Error", "Incomplete Data entry.",
                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    treeNode.setName( (String) varComboBox.getSelectedItem());
    treeNode.setData(tableModel.getData());
    dispose();

  }

//update method invoked clicking ok button.
  private void updateData() {
    // Runs the same checks as update, and a failed check likewise keeps the dialog open so the
    // rows can be corrected.
    if (tableModel.getData().isEmpty()) {
      statusMessage("Error", "No mapping has been made.", JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    if (!EBPACUtility.checkVectorForNull(tableModel.getData())) {
      statusMessage("Error", "Incomplete Data entry.",
                    JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Create mode: a new node for the template is filled, added to the mapping tree, and the
    // studio tree model is reloaded from it so that the node appears.
    BfbContainerMappingTreeNode mappingTreeNode = new
        BfbContainerMappingTreeNode(templateNode, studio);
    mappingTreeNode.setName( (String) varComboBox.getSelectedItem());
    mappingTreeNode.setData(tableModel.getData());

    mappingTree.addMapping(mappingTreeNode);

    studio.getTreeModel().reload(mappingTreeNode);
    dispose();
  }
  /**
   * Lists the names of the template's variables after a leading empty entry; a null list from
   * studio yields just the empty entry. Each call builds a new Vector, so the two combo boxes do
   * not share one.
   */
  private Vector getVariableList() {
    String tempDefID = templateNode.getTemplateDefinitionID();
    Vector var = studio.getVariableList(tempDefID);
    Vector temp = new Vector();
    temp.addElement("");
    if(var!=null) {
      for (int i = 0; i < var.size(); i++) {
        Variable variable = (Variable) var.elementAt(i);
        temp.addElement(variable.getName());
      }
    }
    return temp;
  }
}
