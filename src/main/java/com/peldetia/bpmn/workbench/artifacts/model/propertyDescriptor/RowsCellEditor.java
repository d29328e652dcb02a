/*
 * Shows the rows in a modal table where a click on a cell opens an inline text field. Add, Remove,
 * OK and Cancel act on the table, and only OK rebuilds the result from the table items.
 * openDialogBox runs its own event loop and returns only after the shell is disposed.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import java.util.ArrayList;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog editor of a property held as rows of strings (ArrayList of ArrayList of String), one
 * table column per row entry. With fixed rows only the cells can be changed; otherwise rows can
 * be added and removed. OK returns the edited rows, Cancel the rows it started with.
 */
public class RowsCellEditor extends DialogCellEditor {

	private String title;
	private String[] columns;
	private ArrayList<ArrayList<String>> rows;
	private boolean fixedRows;
	/**
	 * Value returned by openDialogBox. It is reset to rows at each opening, so Cancel or closing
	 * the window yields the starting rows.
	 */
	private ArrayList<ArrayList<String>> result;

	public RowsCellEditor(Composite parent, String title, String[] columns,
			ArrayList<ArrayList<String>> rows, boolean fixedRows) {
		super(parent);
		this.title = title;
		this.columns = columns;
		this.rows = rows;
		this.fixedRows = fixedRows;
	}

	/**
	 * A one-row table from a list of values (a null list gives empty cells), for properties
	 * held as a single list.
	 */
	static ArrayList<ArrayList<String>> oneRow(ArrayList list, int size) {
		// For example, a list holding "a" with size 2 gives one row ["a", ""]. Extra list items
		// are ignored, and a null item becomes the text "null".
		ArrayList<String> row = new ArrayList<String>();
		for (int i = 0; i < size; i++)
			row.add(list != null && i < list.size() ? String.valueOf(list.get(i)) : "");
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		rows.add(row);
		return rows;
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		result = rows;
		final Shell shell = new Shell(cellEditorWindow.getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
		shell.setText(title);
		// Four grid columns place the four buttons side by side, under a table that spans all
		// four.
		shell.setLayout(new GridLayout(4, false));
		final Table table = new Table(shell, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
		for (String column : columns) {
			TableColumn tc = new TableColumn(table, SWT.NONE);
			tc.setText(column);
			tc.setWidth(120);
		}
		if (rows != null)
			for (ArrayList<String> row : rows) {
				TableItem item = new TableItem(table, SWT.NONE);
				// Row entries beyond the column count are dropped, and short rows leave trailing
				// cells blank.
				for (int i = 0; i < columns.length && i < row.size(); i++)
					item.setText(i, row.get(i) == null ? "" : row.get(i));
			}
		// A click on a cell opens a text field over it.
		final TableEditor editor = new TableEditor(table);
		editor.grabHorizontal = true;
		table.addListener(SWT.MouseDown, new Listener() {
			public void handleEvent(Event e) {
				// A click below the last row or outside the rows finds no item and is ignored.
				final TableItem item = table.getItem(new org.eclipse.swt.graphics.Point(e.x, e.y));
				if (item == null)
					return;
				for (int i = 0; i < columns.length; i++) {
					if (!item.getBounds(i).contains(e.x, e.y))
						continue;
					final int column = i;
					// Each click makes a new Text. Modify copies every keystroke into the cell, so
					// OK reads the current text even while the field still has focus. FocusOut
					// disposes the field.
					final Text text = new Text(table, SWT.NONE);
					text.setText(item.getText(i));
					text.addListener(SWT.Modify, new Listener() {
						public void handleEvent(Event m) {
							item.setText(column, text.getText());
						}
					});
					text.addListener(SWT.FocusOut, new Listener() {
						public void handleEvent(Event f) {
							text.dispose();
						}
					});
					editor.setEditor(text, item, i);
					text.setFocus();
				}
			}
		});
		final Button add = new Button(shell, SWT.PUSH);
		add.setText("Add");
		final Button remove = new Button(shell, SWT.PUSH);
		remove.setText("Remove");
		// With fixed rows, Add and Remove stay disabled, so the row count stays as it was passed
		// in.
		add.setEnabled(!fixedRows);
		remove.setEnabled(!fixedRows);
		final Button ok = new Button(shell, SWT.PUSH);
		ok.setText("OK");
		final Button cancel = new Button(shell, SWT.PUSH);
		cancel.setText("Cancel");
		Listener buttons = new Listener() {
			public void handleEvent(Event e) {
				if (e.widget == add) {
					new TableItem(table, SWT.NONE);
				} else if (e.widget == remove && table.getSelectionIndex() >= 0) {
					table.remove(table.getSelectionIndex());
				} else if (e.widget == ok) {
					// OK builds new lists with one string per column. Cells never edited, such as
					// those in added rows, give "".
					result = new ArrayList<ArrayList<String>>();
					for (TableItem item : table.getItems()) {
						ArrayList<String> row = new ArrayList<String>();
						for (int i = 0; i < columns.length; i++)
							row.add(item.getText(i));
						result.add(row);
					}
					shell.dispose();
				} else if (e.widget == cancel) {
					shell.dispose();
				}
			}
		};
		add.addListener(SWT.Selection, buttons);
		remove.addListener(SWT.Selection, buttons);
		ok.addListener(SWT.Selection, buttons);
		cancel.addListener(SWT.Selection, buttons);
		// The width is 125 per column, but at least 360. For example, 3 columns give 375.
		shell.setSize(Math.max(360, columns.length * 125), 300);
		shell.open();
		Display display = shell.getDisplay();
		// Blocks here until OK, Cancel or the window close disposes the shell.
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		return result;
	}
}
