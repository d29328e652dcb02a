package com.talnevia.workbench.studio.standard.model;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor of table columns that edits each column with the editor given for that column by
 * setEditorAt, and other columns with a text field.
 */
public class CustomTableCellEditor implements TableCellEditor {

	private Hashtable myEditors = new Hashtable();
	private TableCellEditor myDefaultEditor = new DefaultCellEditor(new JTextField());
	private TableCellEditor myEditor = myDefaultEditor;
	private JTable myTable;

	public CustomTableCellEditor(JTable table) {
		myTable = table;
	}

	public void setEditorAt(int column, TableCellEditor editor) {
		myEditors.put(Integer.valueOf(column), editor);
	}

	private void selectEditor(int column) {
		myEditor = (TableCellEditor) myEditors.get(Integer.valueOf(column));
		if (myEditor == null) {
			myEditor = myDefaultEditor;
		}
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		selectEditor(table.convertColumnIndexToModel(column));
		return myEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	// the column's editor (by model index) is chosen before JTable asks anything else: the clicked or selected column
	public boolean isCellEditable(EventObject e) {
		selectEditor(myTable.convertColumnIndexToModel(e instanceof MouseEvent ? myTable.columnAtPoint(((MouseEvent) e).getPoint())
				: myTable.getSelectedColumn()));
		return myEditor.isCellEditable(e);
	}

	public Object getCellEditorValue() {
		return myEditor.getCellEditorValue();
	}

	public boolean shouldSelectCell(EventObject e) {
		return myEditor.shouldSelectCell(e);
	}

	public boolean stopCellEditing() {
		return myEditor.stopCellEditing();
	}

	public void cancelCellEditing() {
		myEditor.cancelCellEditing();
	}

	public void addCellEditorListener(CellEditorListener l) {
		myEditor.addCellEditorListener(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		myEditor.removeCellEditorListener(l);
	}
}
