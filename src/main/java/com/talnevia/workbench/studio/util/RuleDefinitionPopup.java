/*
 * Lets the user pick a variable for each key of one rule definition in a two-column table, and
 * saves the rows into the parent RuleDefinitionDialog's expression map under definitionName. The
 * constructor builds the table, fills it from the given keys, and then replaces them with any rows
 * already saved for the same definitionName, so earlier edits win. It then centres and shows the
 * dialog. Ok rejects any row whose variable cell is empty, records the outcome in popupstatus and
 * writes the table data back to the map. Cancel closes without touching the map.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.core.util.RuleDataGenerator;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.listener.CustomTableDataListener;
import com.talnevia.workbench.studio.standard.model.CustomTableCellEditor;
import com.talnevia.workbench.studio.standard.model.CustomTableModel;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class RuleDefinitionPopup extends FriendlyDialog {
   
	Border border2;
	TitledBorder titledBorder2;

	ProcessDrawing studio;
	String tempDefID;

	JPanel panel1 = new JPanel();
	String expression = null;
	JButton Okbutton = new JButton("Ok");
	JButton Cancelbutton = new JButton("Cancel");

	/**
	 * Column order matters: index 0 holds the read-only key name and index 1 the chosen variable,
	 * which is the column onOk reads.
	 */
	String columns[] = { "Key Name", "Key Value" };
	JTable table;
	JComboBox tableVarCombo;
	JScrollPane conScrollPane = new JScrollPane();
	Dimension d1 = new Dimension(150, 200);

	DefaultTableModel model;

	RuleDefinitionDialog parent;
	CustomTableModel tableModel;
	CustomTableCellEditor cellEditorVar;
	CustomTableCellEditor chkcellEditorVar;
	CustomTableDataListener tablelistener;
	RuleDataGenerator datasetgen = null;
	HashMap rule = null;
	/**
	 * Stays null until Ok is pressed; it is then "failure" when some row lacks a variable and
	 * "success" otherwise, and getStatus reads it.
	 */
	String popupstatus = null;
	String definitionName = null;

	/**
	 * Instantiates a new rule definition pop up.
	 * 
	 * @param frame
	 *            the frame
	 * @param title
	 *            the title
	 * @param studio
	 *            the studio
	 * @param tempDefID
	 *            the temp def id
	 * @param keys
	 *            the keys
	 * @param definitionName
	 *            the definition name
	 */
	public RuleDefinitionPopup(Dialog frame, String title,
			ProcessDrawing studio, String tempDefID, Vector keys, String definitionName) {
		super(frame, title, true);
		// The owner must be a RuleDefinitionDialog or this cast throws ClassCastException; its
		// expression map is both the source of saved rows and the target of onOk.
		parent = (RuleDefinitionDialog) frame;
		this.definitionName = definitionName;

		this.tempDefID = tempDefID;
		this.studio = studio;
		jbInit();
		tableModel.setData(keys);
		// Runs after setData(keys), so a vector already saved for this definitionName replaces the
		// keys passed in.
		updateDialog();

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);

		setVisible(true);
	}

	/**
	 * Inits the component.
	 */
	public void jbInit() {
		border2 = BorderFactory.createLineBorder(Color.lightGray, 1);
		titledBorder2 = new TitledBorder(border2, "Table Key");

		setSize(400, 400);

		// Null layout, so every component below is placed only by its setBounds rectangle.
		panel1.setLayout(null);

		tableModel = new CustomTableModel(columns);
		tableModel.setNonEditable(new int[] { 0 });
		table = new JTable(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(25);
		tablelistener = new CustomTableDataListener(table);
		tableModel.addTableModelListener(tablelistener);
		// The combo list starts with a blank entry, so an untouched or cleared variable cell holds
		// the empty string that onOk rejects.
		tableVarCombo = new JComboBox(getVariableList());
		tableVarCombo.setEditable(true);
		cellEditorVar = new CustomTableCellEditor(table);
		// The editable combo is registered for column index 1, so users may pick a listed variable
		// name or type another.
		cellEditorVar.setEditorAt(1, new DefaultCellEditor(tableVarCombo));
		table.getColumn(columns[1]).setCellEditor(cellEditorVar);

		conScrollPane.setBorder(titledBorder2);
		conScrollPane.setPreferredSize(d1);
		conScrollPane.setViewportView(table);
		conScrollPane.getViewport().add(table, null);

		conScrollPane.setBounds(new Rectangle(37, 30, 320, 250));
		table.setBounds(new Rectangle(37, 40, 320, 230));

		Okbutton.setBounds(new Rectangle(80, 300, 79, 27));
		Cancelbutton.setBounds(new Rectangle(220, 300, 79, 27));

		panel1.add(Okbutton, null);
		panel1.add(Cancelbutton, null);
		panel1.add(conScrollPane, null);
		getContentPane().add(panel1);
		Cancelbutton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				OnCancel();
			}

		});
		Okbutton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onOk();
			}
		});

	}

	/**
	 * On ok.
	 */
	public void onOk() {
		int row = tableModel.getRowCount();
		// Stops at the first row whose variable cell is empty and keeps the dialog open.
		// "".equalsIgnoreCase matches only the empty string, so a null cell passes.
		for (int i = 0; i < row; i++) {

			String combovalue = (String) tableModel.getValueAt(i, 1);
			if ("".equalsIgnoreCase(combovalue)) {
				statusMessage("Error", "Please Select Variable For Key",
						JOptionPane.ERROR_MESSAGE);
				this.popupstatus = "failure";
				return;
			}
			// With zero rows the loop never runs, popupstatus keeps its previous value, and the
			// empty table is still saved.
			this.popupstatus = "success";
		}

		createExpression();
	}

	/**
	 * Creates the expression.
	 */
	private void createExpression() {
		Vector outer = tableModel.getData();

		// Replaces any earlier entry for this definitionName with the model's data vector;
		// updateDialog reads it back when the popup is opened again for the same name.
		parent.getExpressionMap().put(this.definitionName, outer);
		dispose();
	}

	/**
	 * On cancel.
	 */
	protected void OnCancel() {
		// Closes without writing to the expression map, so previously saved rows stay as they
		// were.
		dispose();
	}

	/**
	 * Gets the variable list.
	 * 
	 * @return the variable list
	 */
	private Vector getVariableList() {
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		// Blank first entry, then one name per Variable in order. For example, variables amount
		// and rate give "", "amount", "rate"; a null list gives only "".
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
	 * Update dialog.
	 */
	private void updateDialog() {
		// Skips a null or empty map; a name with no saved vector keeps the rows from the
		// constructor's keys.
		if (parent.getExpressionMap() != null && parent.getExpressionMap().size() > 0) {
			HashMap map = parent.getExpressionMap();
			Vector v = (Vector) map.get(this.definitionName);
			if (v != null) {
				tableModel.setData(v);
			}

		}
	}

	/**
	 * Gets the expression.
	 * 
	 * @return the expression
	 */
	public String getExpression() {
		return expression;
	}

	/**
	 * Sets the expression.
	 * 
	 * @param expression
	 *            the new expression
	 */
	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getStatus() {
		return this.popupstatus;
	}

	public void setStatus(String popupstatus) {
		this.popupstatus = popupstatus;
	}

}
