/*
 * Ends an in-progress text edit in a JTable cell so the typed value is committed to the table
 * model before it is read.
 */
package com.talnevia.workbench.studio.util;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class UICommonUtility {

	private UICommonUtility() {

	}

	public static boolean stopEditing(JTable table, int row, int col) {
		TableCellEditor cellEditor = table.getCellEditor(row, col);
		DefaultCellEditor editor = (DefaultCellEditor) cellEditor;
		if (editor.getComponent() instanceof JTextField) {
			editor.stopCellEditing();
			return true;
		}
		return false;
	}
	
	/**
	 * Works on the selected cell; it returns true whenever a cell is selected, even when that
	 * cell's editor is not a text field, and false when the row or column is -1.
	 */
	public static boolean stopEditing(JTable table) {
		int row = table.getSelectedRow();
		int col = table.getSelectedColumn();
		if (row > -1 && col > -1) {
			TableCellEditor cellEditor = table.getCellEditor(row, col);
			DefaultCellEditor editor = (DefaultCellEditor) cellEditor;
			if (editor.getComponent() instanceof JTextField) {
				editor.stopCellEditing();
			}
			return true;
		}
		return false;
	}

}
