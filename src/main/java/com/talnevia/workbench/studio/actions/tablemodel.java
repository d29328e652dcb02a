package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only rows of the CVS revision table in HistoryList; each row is a Vector of column values.
 */
class tablemodel extends AbstractTableModel {
	private String[] names;
	private Vector data = new Vector();

	tablemodel(String[] names) {
		this.names = names;
	}

	public int getColumnCount() {
		return names.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getColumnName(int column) {
		return names[column];
	}

	public Object getValueAt(int row, int col) {
		return ((Vector) data.elementAt(row)).elementAt(col);
	}

	/**
	 * Inserts the row at the given index and fires the notification.
	 */
	public void addRow(int row, Vector newData) {
		data.insertElementAt(newData, row);
		fireTableRowsInserted(row, row);
	}
}
