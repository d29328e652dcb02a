package com.talnevia.workbench.studio.tree;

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
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

/*
 * Class for creating the dialog box for mapping the Objects to the variables.
 */

public class ORMappingDialog extends FriendlyDialog {

	private JRadioButton rb_objToVarMap = new JRadioButton(); // radio button that
	// specifies if
	// mapping is from
	// object to
	// variable

	private JRadioButton rb_varToObjMap = new JRadioButton(); // radio button that
	// specifies if
	// mapping is from
	// variable to
	// object

	private JLabel mapVariable = new JLabel();

	private JTable mapTable = new JTable(); // a table which holds the mapping
	// data between objects and variables

	private String[] tableColNames = { "Objects", "Variables" }; // an array containing the
	//column names

	private CustomTableModel tableModel; // a table model for the table

	private JLabel varLabel = new JLabel(); // a JLabel which contains the string
	// 'Variables'

	public JPanel varPanel = new JPanel();

	private JButton okButton = new JButton("Ok"); // a JButton for clicking on the ok
	// button

	private JButton cancelButton = new JButton("Cancel"); // a JButton for
	// clicking on the cancel button

	private JButton removeButton = new JButton("Remove"); // a JButton for
	// clicking on the remove
	// button

	private JButton addButton = new JButton("Add Row"); // a JButton for clicking on
	// the add row button

	private JComboBox tableVarCombo; // a combo box that contains the Variables to be
	// mapped

	private JComboBox tableObjCombo; // a combo box that contains the Objects to be
	// mapped

	private JComboBox varComboBox; // a combo box that contains the Variables to be
	// mapped

	private FlowLayout layoutbutton = new FlowLayout(); // FlowLayout for the
	// button panel

	private JScrollPane jScrollPane1 = new JScrollPane(); // a scroll pane for
	// containing the table

	private ProcessDrawing studio; // object referencing the process drawing
	// screen

	private ORMappingTree mappingTree; // a tree for managing the mapping

	private ORMappingTreeNode treeNode; // a tree node which represents a mapping

	private TemplateDefinitionTreeNode templateNode; // template definition tree node

	private int flag; // if flag is 1 then data is to be updated otherwise
	// the data is meant for insertion

	private JPanel tablePanel = new JPanel();

	private JPanel buttonPanel = new JPanel();

	private TitledBorder titledBorder1;

	private TitledBorder titledBorder2;

	private CustomTableCellEditor cellEditorType;

	private CustomTableCellEditor cellEditorVar;

	private ButtonGroup rb_group = new ButtonGroup();

	private Vector objVector = new Vector();

	/**
	 * Constructor that initializes the mapping tree, mapping tree node and the
	 * studio object.
	 * 
	 * @param argMappingTree
	 *            a mapping tree variable
	 * @param treeNode
	 *            a mapping tree node variable
	 * @param templateNode
	 *            a template tree node variable
	 * @param std
	 *            a ProcessDrawing variable
	 */
	public ORMappingDialog(ORMappingTree argMappingTree,
			ORMappingTreeNode treeNode,
			TemplateDefinitionTreeNode templateNode, ProcessDrawing std) {
		// The dialog is created modal and owned by the process drawing screen.
		super(std, "OR Mapping", true);

		this.templateNode = templateNode;
		this.mappingTree = argMappingTree;
		this.treeNode = treeNode;
		studio = std;
		init();

		// A non-null node means editing an existing mapping (flag 1). Otherwise flag stays 0 and
		// OK creates a new node.
		if (treeNode != null) {
			flag = 1;
			this.treeNode = treeNode;
			updateDialog();
		}

		// setVisible comes last so the combo, table and edit data are in place before the dialog
		// appears.
		this.setLocation(200, 150);
		pack();
		setVisible(true);
	}

	/**
	 * Initializes the GUI components of the mapping dialog.
	 */
	public void init() {
		titledBorder1 = new TitledBorder("Mapping");
		titledBorder2 = new TitledBorder("Table");

		this.getContentPane().setLayout(new BorderLayout());

		// The list starts with a blank entry. Picking a variable refills objVector, which is the
		// same Vector backing tableObjCombo, so the object column's choices follow the variable
		// chosen here.
		varComboBox = new JComboBox(getVariableList());
		varComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				getObjectList(varComboBox.getSelectedItem());

			}
		});
		varPanel.setBorder(titledBorder1);
		varPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		varLabel.setText("Variables");

		rb_objToVarMap.setText("ObjectToVariable");
		rb_varToObjMap.setText("variableToObject");

		rb_objToVarMap.setSelected(true);

		rb_group.add(rb_objToVarMap);
		rb_group.add(rb_varToObjMap);

		rb_objToVarMap.setSelected(true);

		tableModel = new CustomTableModel(tableColNames);
		mapTable = new JTable(tableModel);
		mapTable.setRowHeight(25);
		mapTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		tableVarCombo = new JComboBox(getVariableList());
		tableObjCombo = new JComboBox(objVector);

		cellEditorType = new CustomTableCellEditor(mapTable);
		cellEditorType.setEditorAt(0, new DefaultCellEditor(tableObjCombo));
		mapTable.getColumn(tableColNames[0]).setCellEditor(cellEditorType);

		// var comboBox added to table

		cellEditorVar = new CustomTableCellEditor(mapTable);
		cellEditorVar.setEditorAt(1, new DefaultCellEditor(tableVarCombo));
		mapTable.getColumn(tableColNames[1]).setCellEditor(cellEditorVar);

		tablePanel.setLayout(new BorderLayout());

		buttonPanel.setLayout(layoutbutton);

		jScrollPane1.setViewportView(mapTable);
		buttonPanel.add(addButton);
		buttonPanel.add(removeButton);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		tablePanel.add(jScrollPane1, BorderLayout.CENTER);
		tablePanel.add(buttonPanel, BorderLayout.SOUTH);

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				tableModel.addRow(); // adds a row in the table

			}
		});

		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// With no row selected, the index passed is -1.
				tableModel.removeRow(mapTable.getSelectedRow());
				// removes a selected row
				// from the table
			}
		});

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// flag 0 adds a new mapping node to the tree. flag 1 rewrites the node passed to
				// the constructor.
				if (flag == 0) {
					updateData();
				} else if (flag == 1) {
					update();
				}
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		tablePanel.setBorder(titledBorder2);
		this.getContentPane().add(varPanel, BorderLayout.NORTH);
		varPanel.add(varLabel);
		varPanel.add(varComboBox);
		varPanel.add(rb_objToVarMap);
		varPanel.add(rb_varToObjMap);

		this.getContentPane().add(tablePanel, BorderLayout.CENTER);

	}

	/**
	 * Updates the GUI components of the mapping dialog.
	 */
	private void updateDialog() {
		// Setting the selection fires the combo's action listener, so the object list for this
		// variable is loaded before the table data is set.
		varComboBox.setSelectedItem(treeNode.getName());
		tableModel.setData(treeNode.getData());

		if ("VariableToObject".equals(treeNode.getMapType()))
			rb_varToObjMap.setSelected(true);
	}

	/**
	 * Gets the <i>mapping type</i> ie: if mapping is from object to variable or
	 * from variable to object.
	 * 
	 * @return the <i>mapping type</i> as a string
	 */
	public String getMapType() {
		// The stored value is always "ObjectToVariable" or "VariableToObject". The second radio
		// label is written differently, so compare against these strings, not the button text.
		if (rb_objToVarMap.isSelected())
			return new String("ObjectToVariable");
		else
			return new String("VariableToObject");
	}

	/**
	 * Updates the data of <i>mapping table</i> and <i>mapping tree node</i>.
	 */
	private void update() {

		// An empty table, or any row with an unfilled cell, is rejected before the tree node is
		// touched, and the dialog stays open.
		if (tableModel.getData().isEmpty()) {
			statusMessage("Error", "No mapping has been made.",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		} else if (!(EBPACUtility.checkVectorForNull(tableModel.getData()))) {
			statusMessage("Error", "Incomplete Data entry.",
					JOptionPane.ERROR_MESSAGE);

			return;
		}

		// If the blank entry is selected, the node name becomes "".
		treeNode.setName((String) varComboBox.getSelectedItem());
		treeNode.setData(tableModel.getData());
		treeNode.setMapType(getMapType());
		dispose();
	}

	/**
	 * Creates a new <i>mapping tree node</i> from the <i>mapping table</i> and
	 * adds it to the mapping tree.
	 */
	private void updateData() {
		if (tableModel.getData().isEmpty()) {
			statusMessage("Error", "No mapping has been made.",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		} else if (!(EBPACUtility.checkVectorForNull(tableModel.getData()))) {
			statusMessage("Error", "Incomplete Data entry.",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The new node is tied to the template it was opened for and is added to the tree only
		// after validation passes.
		ORMappingTreeNode mappingTreeNode = new ORMappingTreeNode(templateNode,
				studio);
		mappingTreeNode.setName((String) varComboBox.getSelectedItem());
		mappingTreeNode.setData(tableModel.getData());
		mappingTreeNode.setMapType(getMapType());

		mappingTree.addMapping(mappingTreeNode);

		dispose();
	}

	/**
	 * Return the vector that holds the variables list in the scope of the
	 * given template.
	 * 
	 * @return the variable list
	 */
	private Vector getVariableList() {
		// The leading "" lets the combos start with nothing chosen. If the screen has no variable
		// list for this template, only the blank entry is offered.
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

	/**
	 * Return a vector containing the object list in the scope of the variable
	 * field selected.
	 * 
	 * @param varname
	 * @return the object list
	 */
	public Vector getObjectList(Object varname) {
		// drop the fields of the previously selected variable
		objVector.clear();
		// The blank entry matches no variable, so choosing it leaves the object list empty.
		try {
			String tempDefID = templateNode.getTemplateDefinitionID();
			Vector var = studio.getVariableList(tempDefID);

			if (var != null) {
				for (int i = 0; i < var.size(); i++) {
					Variable variable = (Variable) var.elementAt(i);

					// load class for the selected variable
					if (variable.getName().equals(varname.toString())) {

						// The variable's type string is loaded as a class by name. getFields lists
						// only public fields, inherited ones included.
						Class cls = Class.forName(variable.getType());

						// get the variable list
						Field[] fld = cls.getFields();

						for (int j = 0; j < fld.length; j++) {
							objVector.add(fld[j].getName());
						}
					}

				}
			}

		} catch (Exception x) {
			// The method still returns the vector, holding whatever field names were added before
			// the failure.
			x.printStackTrace();
		} catch (Throwable t) {
			// errors while loading the variable's class are ignored
		}
		return objVector;
	}

}
