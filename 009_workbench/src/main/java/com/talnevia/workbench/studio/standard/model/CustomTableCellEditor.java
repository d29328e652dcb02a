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
 * Cell editor of a table column that edits each row with the editor given for that row by
 * setEditorAt, and other rows with a text field.
 */
public class CustomTableCellEditor implements TableCellEditor {

	private Hashtable myEditors = new Hashtable();
	private TableCellEditor myDefaultEditor = new DefaultCellEditor(new JTextField());
	private TableCellEditor myEditor = myDefaultEditor;
	private JTable myTable;

	public CustomTableCellEditor(JTable table) {
		myTable = table;
	}

	public void setEditorAt(int row, TableCellEditor editor) {
		myEditors.put(Integer.valueOf(row), editor);
	}

	private void selectEditor(int row) {
		myEditor = (TableCellEditor) myEditors.get(Integer.valueOf(row));
		if (myEditor == null) {
			myEditor = myDefaultEditor;
		}
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		selectEditor(row);
		return myEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	// the row's editor is chosen before JTable asks anything else: the clicked or selected row
	public boolean isCellEditable(EventObject e) {
		selectEditor(e instanceof MouseEvent ? myTable.rowAtPoint(((MouseEvent) e).getPoint()) : myTable.getSelectedRow());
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
