/*
 * Panel wrapping a single-selection JTable with Add and Remove buttons, an error label, and a
 * parallel Vector holding one description per row. The default handlers append an empty row and
 * grow the description list with null entries, or remove the selected row together with its
 * description, keeping row i aligned with description i. Passing false for defaultButtonEvent
 * leaves the buttons without handlers, and handleAddButton and handleRemoveButton return them.
 * Descriptions are read and written by row index through addGtable_Desc and descAt_Gtable.
 */
package com.talnevia.workbench.studio.sb;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/* This GTable builds the table data with table properties and dynamic rows
        and columns with predefined properties of the table,
        and keeps a description for each row. */
public class GTable extends JPanel {
	private BorderLayout mainPanelLyout = new BorderLayout();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JPanel ctrPanel = new JPanel();
	private BorderLayout ctrPanelLyout = new BorderLayout();
	private JPanel ctrButtonPanel = new JPanel();
	private JButton removeButton = new JButton();
	private JButton addButton = new JButton();
	/**
	 * Read only in jbInit; changing it later through setDefaultButtonEventEnabled neither attaches
	 * nor removes listeners.
	 */
	private boolean defaultButtonEvent = true;
	/**
	 * Index i holds the description of table row i; entries may be null.
	 */
	private Vector tableDesc = new Vector();
	private Object[] tableColNames = new String[] { "Column 1 ", "Column 2", "Column 3" };
	private Object[][] tableData = new Object[][] { { "", "", "" }};
	private Object[] emptyRow = new String[] { "", "", "" };
	private JTable table;
	private DefaultTableModel tableModel;
	private JLabel errLabel_Gtable = new JLabel();

	public GTable() {
	this(null, null, true);
	}

	public GTable(Object[][] tableData, Object[] tableColNames,
	boolean defaultButtonEvent) {
	if (tableData != null)
	this.tableData = tableData;

	if (tableColNames != null)
	this.tableColNames = tableColNames;

	this.defaultButtonEvent = defaultButtonEvent;
	jbInit();
	}

	private void jbInit() {
	// The single "" matches one initial row. With more initial rows, setGtableDescSize is needed
	// before the later rows' descriptions can be read or set, because elementAt and setElementAt
	// reject indexes past the size.
	tableDesc.add("");
	int len = tableColNames.length;
	// Sized to the actual column count, so 2 columns give {"", ""}.
	emptyRow = new String[len];
	for (int i = 0; i < len; i++)
	emptyRow[i] = "";

	tableModel = new DefaultTableModel(tableData, tableColNames);
	table = new JTable(tableModel);
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	this.setLayout(mainPanelLyout);
	ctrPanel.setLayout(ctrPanelLyout);

	removeButton.setText("Remove");
	addButton.setText("Add");
	errLabel_Gtable.setForeground(Color.red);
	errLabel_Gtable.setText("   ");
	ctrPanel.setToolTipText("");

	jScrollPane1.getViewport().add(table, null);
	ctrButtonPanel.add( addButton, null );
	ctrButtonPanel.add( removeButton, null );
	ctrPanel.add( ctrButtonPanel, BorderLayout.EAST );
	this.add( jScrollPane1, BorderLayout.CENTER );
	this.add( ctrPanel, BorderLayout.SOUTH );

	ctrPanel.add(errLabel_Gtable, BorderLayout.WEST);
	if( defaultButtonEvent == true ) {
	addButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	addButton_actionPerformed();
	}
	});

	removeButton.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	removeButton_actionPerformed();
	}
	});
	}
	}

	// replaces the stored table data and column names
	public void setColAndRowDetail(Object[][] data, Object[] columnNames) {
	// Only the fields change; the model and table built in jbInit keep their data and columns.
	tableData = data;
	tableColNames = columnNames;
	}

	//This action performed on addButton...
	private void addButton_actionPerformed() {
	// With 1 row, Add makes the count 2, and setSize(2) pads the description list with null at
	// index 1.
	tableModel.addRow(emptyRow);
	int count = tableModel.getRowCount();
	tableDesc.setSize(count);
	}

	//This action performed on removeButton...
	private void removeButton_actionPerformed() {
	int row = table.getSelectedRow();
	if (row != -1) {
	// Editing is stopped first, so a cell still being edited is committed to its row before that
	// row is removed.
	TableCellEditor cellEditor = table.getCellEditor(
	table.getSelectedRow(), table.getSelectedColumn());
	DefaultCellEditor editor = (DefaultCellEditor) cellEditor;
	editor.stopCellEditing();

	tableModel.removeRow(row);

	// Removing the same index keeps later descriptions aligned with their shifted rows; a list
	// shorter than the table is tolerated.
	try {
	tableDesc.remove(row);
	} catch (ArrayIndexOutOfBoundsException aie) {
	// the description list may be shorter than the table
	}
	}
	// Reselects the last row only when lastRow > 0: with 3 rows left row 2 is selected, but with 1
	// row left nothing is selected here.
	int lastRow = table.getRowCount() - 1;
	if (lastRow > 0)
	table.setRowSelectionInterval(lastRow, lastRow);
	}

	//public method to set/return the status of the Buttons/table
	public boolean isDefaultButtonEventEnabled() {
	return defaultButtonEvent;
	}

	public void setDefaultButtonEventEnabled(boolean status) {
	defaultButtonEvent = status;
	}

	public JButton handleAddButton() {
	return addButton;
	}

	public JButton handleRemoveButton() {
	return removeButton;
	}

	public JTable handleTable() {
	return table;
	}

	public DefaultTableModel handleTableModel() {
	return tableModel;
	}

	public void setErrorStatus(String status) {
	errLabel_Gtable.setText(status);
	}

	public void addGtable_Desc(String val, int index) {
	// The index must be below the description list's size; setElementAt does not grow it.
	tableDesc.setElementAt(val, index);
	}

	public void setGtableDescSize(int size) {
	tableDesc.setSize(size);
	}

	public Object descAt_Gtable(int index) {
	return tableDesc.elementAt(index);
	}
}
