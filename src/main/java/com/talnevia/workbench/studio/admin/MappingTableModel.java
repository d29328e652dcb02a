package com.talnevia.workbench.studio.admin;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of the component-to-level-and-role mapping tables. Each row is a Vector of a Boolean
 * delete check box followed by the component, level and role labels; only the check box can be
 * edited.
 */
public class MappingTableModel extends AbstractTableModel {
	private String[] names = { "Delete", "Component", "Level", "Role" };

	private Vector data = new Vector();

	public int getColumnCount() {
		return names.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getColumnName(int column) {
		return names[column];
	}

	public Class getColumnClass(int col) {
		return col == 0 ? Boolean.class : String.class;
	}

	public boolean isCellEditable(int row, int col) {
		return col == 0;
	}

	public Object getValueAt(int row, int col) {
		return ((Vector) data.elementAt(row)).elementAt(col);
	}

	public void setValueAt(Object value, int row, int col) {
		((Vector) data.elementAt(row)).setElementAt(value, col);
		fireTableCellUpdated(row, col);
	}

	/**
	 * Inserts the row at the given index; the rows from there on move down by one.
	 */
	public void addRow(int row, Vector newData) {
		data.insertElementAt(newData, row);
		fireTableRowsInserted(row, row);
	}

	public void removeRow(int row) {
		data.removeElementAt(row);
		fireTableRowsDeleted(row, row);
	}
}
