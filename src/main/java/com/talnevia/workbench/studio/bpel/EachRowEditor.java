package com.talnevia.workbench.studio.bpel;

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
 * Cell editor of the property table's Value column that edits each row with the editor set for
 * that row by setEditorAt, and every other row with a text field.
 */
class EachRowEditor implements TableCellEditor {

    private Hashtable editors = new Hashtable();

    private TableCellEditor defaultEditor = new DefaultCellEditor(new JTextField());

    /**The editor of the row being edited.*/
    private TableCellEditor editor = defaultEditor;

    private JTable table;

    EachRowEditor(JTable table) {
        this.table = table;
    }

    void setEditorAt(int row, TableCellEditor editor) {
        editors.put(Integer.valueOf(row), editor);
    }

    private void selectEditor(int row) {
        editor = (TableCellEditor) editors.get(Integer.valueOf(row));
        if (editor == null) {
            editor = defaultEditor;
        }
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        selectEditor(row);
        return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * Picks the row's editor before JTable asks it anything else: the clicked row for a mouse
     * event, else the selected row.
     */
    public boolean isCellEditable(EventObject e) {
        selectEditor(e instanceof MouseEvent ? table.rowAtPoint(((MouseEvent) e).getPoint()) : table.getSelectedRow());
        return editor.isCellEditable(e);
    }

    public Object getCellEditorValue() {
        return editor.getCellEditorValue();
    }

    public boolean shouldSelectCell(EventObject e) {
        return editor.shouldSelectCell(e);
    }

    public boolean stopCellEditing() {
        return editor.stopCellEditing();
    }

    public void cancelCellEditing() {
        editor.cancelCellEditing();
    }

    public void addCellEditorListener(CellEditorListener l) {
        editor.addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        editor.removeCellEditorListener(l);
    }
}
