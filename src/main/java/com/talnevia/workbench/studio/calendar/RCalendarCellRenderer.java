package com.talnevia.workbench.studio.calendar;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Centres the day numbers. RCalendarTable allows no row selection, so JTable reports no cell as
 * selected; the cell at the selected row and column is the selected day and is drawn selected
 * here.
 */
class RCalendarCellRenderer extends DefaultTableCellRenderer {

	RCalendarCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		boolean selectedDay = value != null && row == table.getSelectedRow()
				&& column == table.getSelectedColumn();
		return super.getTableCellRendererComponent(table, value, selectedDay,
				hasFocus, row, column);
	}
}
