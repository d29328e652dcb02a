/*
 * Edits one container mapping in a modal dialog: a variable chosen in the top combo box, plus a
 * table of rows with name, type and variable columns. The variable names come from the studio for
 * the template definition of templateNode and feed both the top combo and the Variables column
 * editor. With no treeNode, Ok builds a new ContainerMappingTreeNode and adds it to the mapping
 * tree; with a treeNode, the dialog loads that node's name and rows and writes changes back into
 * it. Cancel restores a deep copy of the rows taken when the dialog opened.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.core.util.EBPACUtility;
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

class ContainerMappingDialog extends FriendlyDialog {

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
    private String[] tableColNames = {"Name", "Type", "Variables"};
    private CustomTableModel tableModel;
    private CustomTableCellEditor cellEditorType;
    private CustomTableCellEditor cellEditorVar;
    private TemplateDefinitionTreeNode templateNode;
    private ProcessDrawing studio;
    private ContainerMappingTree mappingTree;
    private ContainerMappingTreeNode treeNode;
    /**
     * Set to 0 when creating a new mapping and 1 when editing the given treeNode; chooses which
     * save path Ok takes.
     */
    private int flag;
    /**
     * Deep copy of the rows taken when the dialog opened; Cancel restores it.
     */
    private Vector tempData;

    public ContainerMappingDialog(ContainerMappingTree argMappingTree,
            ContainerMappingTreeNode treeNode, TemplateDefinitionTreeNode templateNode,
            ProcessDrawing std) {

        super(std, "Container Mapping", true);
        this.templateNode = templateNode;
        mappingTree = argMappingTree;
        this.treeNode = treeNode;
        studio = std;
        // init reads templateNode and studio to build the variable lists, so both are set first.
        init();

        if (treeNode != null) {

            flag = 1;
            this.treeNode = treeNode;
            updateDialog();
        }

        // The copy is taken after the node's rows are loaded, so Cancel restores what the node
        // held; for a new mapping it copies the table as init left it. setVisible then blocks
        // until the modal dialog closes.
        tempData = (Vector) DeepClone.deepClone(tableModel.getData());
        setLocation(200, 150);
        setSize(500, 500);
        setVisible(true);
    }

    private void init() {

        titledBorder1 = new TitledBorder("Variables");
        titledBorder2 = new TitledBorder("Table");
        getContentPane().setLayout(new BorderLayout());
        varComboBox = new JComboBox(getVariableList());
        varPanel.setBorder(titledBorder1);
        varPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        varLabel.setText("Variables");
        tableModel = new CustomTableModel(tableColNames);
        table = new JTable(tableModel);
        table.setRowHeight(25);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableVarCombo = new JComboBox(getVariableList());
        tableTypeCombo = new JComboBox();
        // A blank first item lets a cell show no type.
        tableTypeCombo.addItem("");
        tableTypeCombo.addItem("Individual");
        tableTypeCombo.addItem("CachedRowSet");
        // Column 1 is edited through the type combo and column 2 through a combo of the variable
        // names.
        cellEditorType = new CustomTableCellEditor(table);
        cellEditorType.setEditorAt(1, new DefaultCellEditor(tableTypeCombo));
        table.getColumn(tableColNames[1]).setCellEditor(cellEditorType);
        cellEditorVar = new CustomTableCellEditor(table);
        cellEditorVar.setEditorAt(2, new DefaultCellEditor(tableVarCombo));
        table.getColumn(tableColNames[2]).setCellEditor(cellEditorVar);
        tablePanel.setLayout(new BorderLayout());
        buttonPanel.setLayout(layoutbutton);
        jScrollPane1.setViewportView(table);
        buttonPanel.add(addButton);
        buttonPanel.add(removeButton);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        tablePanel.add(jScrollPane1, BorderLayout.CENTER);
        tablePanel.add(buttonPanel, BorderLayout.SOUTH);
        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Passes the selected row, or -1 when none is selected, to the model, which
                // decides where the new row goes.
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

                // Ends any cell edit still open so the value being typed reaches the model before
                // the checks; otherwise that last edit would be lost.
                if (table.isEditing()) {

                    table.getCellEditor().stopCellEditing();
                }

                if (flag == 0)
                    updateData();
                else if (flag == 1) {

                    update();
                }
            }
        });
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Puts the copy back into the table and, when editing, into the node, then closes
                // without saving.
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
     * Saves into the existing node. An empty table, or rows that fail checkVectorForNull, show a
     * message and keep the dialog open.
     */
    private void update() {

        if (tableModel.getData().isEmpty()) {

            statusMessage("Error", "No mapping has been made.", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        if (!EBPACUtility.checkVectorForNull(tableModel.getData())) {

            statusMessage("Error", "Incomplete Data entry.", JOptionPane.ERROR_MESSAGE);
            return;
        }

        treeNode.setName((String) varComboBox.getSelectedItem());
        treeNode.setData(tableModel.getData());
        dispose();
    }

    /**
     * Runs the same checks as update, then builds a new node from the combo choice and the rows,
     * adds it to the mapping tree and reloads the studio's tree model at that node so it appears.
     */
    private void updateData() {

        if (tableModel.getData().isEmpty()) {

            statusMessage("Error", "No mapping has been made.", JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        if (!EBPACUtility.checkVectorForNull(tableModel.getData())) {

            statusMessage("Error", "Incomplete Data entry.", JOptionPane.ERROR_MESSAGE);
            return;
        }

        ContainerMappingTreeNode mappingTreeNode = new ContainerMappingTreeNode(templateNode,
                studio);
        mappingTreeNode.setName((String) varComboBox.getSelectedItem());
        mappingTreeNode.setData(tableModel.getData());
        mappingTree.addMapping(mappingTreeNode, true);
        studio.getTreeModel().reload(mappingTreeNode);
        dispose();
    }

    /**
     * Returns the variable names for the template definition, led by an empty entry so the combos
     * can start blank. A null list from the studio gives just the empty entry.
     */
    private Vector getVariableList() {

        String tempDefID = templateNode.getTemplateDefinitionID();
        Vector var = studio.getVariableList(tempDefID);
        Vector temp = new Vector();
        temp.addElement("");

        if (var != null) {

            for (int i = 0; i < var.size(); i++) {

                Variable variable = (Variable) var.elementAt(i);
                temp.addElement(variable.getName());
            }
        }

        return temp;
    }
}
