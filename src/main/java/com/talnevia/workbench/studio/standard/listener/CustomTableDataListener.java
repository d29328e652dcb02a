/*
 * Redraws a table after any model change: every TableModelEvent, whatever rows or columns it
 * names, leads to a full revalidate and repaint.
 */
package com.talnevia.workbench.studio.standard.listener;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Redraws a table when its model's data change.
 */
public class CustomTableDataListener implements TableModelListener {

	private JTable myTable;

	public CustomTableDataListener(JTable table) {
		myTable = table;
	}

	public void tableChanged(TableModelEvent e) {
		myTable.revalidate();
		myTable.repaint();
	}
}
