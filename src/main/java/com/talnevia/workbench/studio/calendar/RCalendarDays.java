/*
 * Lays out one month as a 6 × 7 table of day numbers, with columns from Sunday to Saturday headed
 * by the first letter of each localized weekday name. It maps between a day of the month and its
 * cell: day d sits at offset d + firstDayOfMonth - 1, read as row offset / 7 and column offset %
 * 7. Key presses step the selection within the month, hand over to the enclosing RCalendar at the
 * first or last day, and page its month window.
 */
package com.talnevia.workbench.studio.calendar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

class RCalendarDays extends JPanel implements KeyListener {

	private static String[] columnNames = new String[7];
	private JTable table;
	private int firstDayOfMonth, daysInMonth;

	RCalendarDays(Calendar date) {
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] weekdays = dfs.getWeekdays();
		for (int i = 0; i < columnNames.length; i++) {
			// getWeekdays leaves index 0 empty and puts Sunday at 1, hence i + 1.
			columnNames[i] = weekdays[i + 1].substring(0, 1);
		}

		setLayout(new BorderLayout());

		// Sets the passed calendar itself to the 1st.
		date.set(Calendar.DAY_OF_MONTH, 1);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this is the zero-based column
		// of day 1.
		firstDayOfMonth = date.get(Calendar.DAY_OF_WEEK) - 1;
		daysInMonth = date.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Six rows cover the widest spread: a 31-day month starting on Saturday puts day 31 at
		// offset 36, which is row 5. Cells without a day stay null.
		String[][] data = new String[6][7];
		int offset = firstDayOfMonth;
		for (int day = 1; day <= daysInMonth; day++) {
			int row = offset / 7;
			int column = offset % 7;
			data[row][column] = Integer.toString(day);
			offset++;
		}

		DefaultTableModel model = new DefaultTableModel(data, columnNames);

		table = new RCalendarTable(model);
		table.setRowSelectionInterval(0, 0);
		table.setColumnSelectionInterval(firstDayOfMonth, firstDayOfMonth);
		table.addKeyListener(this);

		add(table.getTableHeader(), BorderLayout.NORTH);
		add(table, BorderLayout.CENTER);
	}

	public void selectStartOfMonth() {
		setSelectedDay(1);
	}

	public void selectEndOfMonth() {
		setSelectedDay(daysInMonth);
	}

	public void setSelectedDay(int day) {
		// For a month starting on Wednesday, firstDayOfMonth is 3, so day 31 gives offset 33,
		// which is row 4, column 5.
		setSelectedCell(day + firstDayOfMonth - 1);
	}

	private void setSelectedCell(int offset) {
		int row = offset / 7;
		int column = offset % 7;
		table.setRowSelectionInterval(row, row);
		table.setColumnSelectionInterval(column, column);
	}

	public int getSelectedDay() {
		int row = table.getSelectedRow();
		int column = table.getSelectedColumn();
		int offset = row * 7 + column;
		// Inverse of setSelectedDay's offset formula.
		return offset - firstDayOfMonth + 1;
	}

	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
		case (KeyEvent.VK_ENTER):
			// Consumed so the table's own Enter handling does not move the selection.
			e.consume();
			break;
		case (KeyEvent.VK_PAGE_UP):
			processPageUp();
			break;
		case (KeyEvent.VK_PAGE_DOWN):
			processPageDown();
			break;
		case (KeyEvent.VK_LEFT):
			processLeft(e);
			break;
		case (KeyEvent.VK_RIGHT):
			processRight(e);
			break;
		}
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	private void processRight(KeyEvent e) {
		int day = getSelectedDay();
		// Only one of the two tests can hold, since day is read once. At the last day, the parent
		// moves focus to the next month's 1st instead.
		if (day < daysInMonth) {
			e.consume();
			setSelectedDay(day + 1);
		}
		if (day == daysInMonth) {
			e.consume();
			Component parent = RCalendar.findParent(this, RCalendar.class);
			if (parent != null)
				((RCalendar) parent).focusNextMonth();
		}
	}

	private void processLeft(KeyEvent e) {
		int day = getSelectedDay();
		if (day > 1) {
			e.consume();
			setSelectedDay(day - 1);
		}
		if (day == 1) {
			e.consume();
			Component parent = RCalendar.findParent(this, RCalendar.class);
			if (parent != null)
				((RCalendar) parent).focusPreviousMonth();
		}
	}

	private void processPageDown() {
		Component parent = RCalendar.findParent(this, RCalendar.class);
		if (parent != null)
			((RCalendar) parent).addNextMonth();
	}

	private void processPageUp() {
		Component parent = RCalendar.findParent(this, RCalendar.class);
		if (parent != null)
			((RCalendar) parent).addPreviousMonth();
	}
}
