/*
 * A non-editable day grid whose selection only lands on cells that hold a day. When it gains
 * focus, it marks its enclosing month as active.
 */
package com.talnevia.workbench.studio.calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class RCalendarTable extends JTable implements FocusListener {

	private static TableCellRenderer cellRenderer;
	static {
		cellRenderer = new RCalendarCellRenderer();
	}

	public RCalendarTable(TableModel model) {
		super(model);
		setBackground(Color.cyan);
		// The selected cell is still tracked through the row and column selection models, which
		// RCalendarDays reads.
		setRowSelectionAllowed(false);

		setDefaultRenderer(Object.class, cellRenderer);

		addFocusListener(this);

		JTableHeader header = getTableHeader();
		// A fixed column order keeps each column index equal to the weekday position RCalendarDays
		// computes.
		header.setReorderingAllowed(false);
		header.setResizingAllowed(false);

		// Each column prefers three widths of 'w' in the table's font.
		int characterWidth = getFontMetrics(getFont()).charWidth('w') * 3;
		int columns = model.getColumnCount();
		for (int i = 0; i < columns; i++) {
			TableColumn column = getColumnModel().getColumn(i);
			column.setPreferredWidth(characterWidth);
		}
	}

	public void changeSelection(int row, int column, boolean toggle,
			boolean extend) {
		// Blank cells before day 1 and after the last day are null, so clicks and key moves onto
		// them leave the selection unchanged.
		Object value = getValueAt(row, column);
		if (value != null)
			super.changeSelection(row, column, toggle, extend);
	}

	public boolean isCellEditable(int rowIndex, int colIndex) {
		return false;
	}

	public boolean isManagingFocus() {
		return false;
	}

	public void focusGained(FocusEvent e) {
		// Makes RCalendar.getCalendar read this table's month.
		Component parent = RCalendar.findParent(this, RCalendarMonth.class);
		if (parent != null)
			((RCalendarMonth) parent).setActiveMonth();
	}

	public void focusLost(FocusEvent e) {
	}
}
