/*
 * Shows row × column consecutive months in a grid, starting at the month of the given calendar,
 * and reports the day picked in the active month. Arrow buttons sit in the titles of the first and
 * last month of the top row. Pressing one inserts a month at one end and drops the month at the
 * other, so the grid keeps the same count. activeMonth is set when a month's table gains focus,
 * and by paging and focus moves. getCalendar and getText read it, so it must be set before they
 * are called.
 */
package com.talnevia.workbench.studio.calendar;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class RCalendar extends JPanel implements ActionListener {

	private static Insets buttonInsets = new Insets(0, 0, 0, 0);

	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Month whose selected day getCalendar and getText report.
	 */
	public RCalendarMonth activeMonth;

	/**
	 * Scratch reference reused by the paging and button helpers; it has no lasting meaning between
	 * calls.
	 */
	private RCalendarMonth workMonth;

	private JButton previousButton, nextButton;

	private int row, column;

	public RCalendar() {
		this(Calendar.getInstance());
	}

	public RCalendar(int row, int column) {
		this(Calendar.getInstance(), row, column);
	}

	private RCalendar(Calendar date) {
		// Cloned because the next constructor moves the calendar's day and month forward.
		this((Calendar) date.clone(), 1, 1);
	}

	private RCalendar(Calendar date, int row, int column) {
		this.row = row;
		this.column = column;
		setLayout(new GridLayout(row, column));

		int totalMonths = row * column;

		// Keeps the original day, then moves to the 1st so that stepping month by month never
		// clamps the day. Each month clones the calendar, so advancing it here does not touch
		// months already added.
		int day = date.get(Calendar.DAY_OF_MONTH);
		date.set(Calendar.DAY_OF_MONTH, 1);

		for (int i = 0; i < totalMonths; i++) {
			add(new RCalendarMonth(date, this));
			date.add(Calendar.MONTH, 1);
		}

		// Only the first month gets the original day; the others keep day 1 selected.
		workMonth = (RCalendarMonth) getComponent(0);
		workMonth.setSelectedDay(day);

		previousButton = new BasicArrowButton(SwingConstants.WEST);
		previousButton.addActionListener(this);
		nextButton = new BasicArrowButton(SwingConstants.EAST);
		nextButton.addActionListener(this);
		addButtonsToCalendar();
	}

	public Calendar getCalendar() {
		return activeMonth.getCalendar();
	}

	private Date getDate() {
		return getCalendar().getTime();
	}

	public String getText() {
		return format.format(getDate());
	}

	public void setFormat(SimpleDateFormat format) {
		this.format = format;
	}

	public void setActiveMonth(RCalendarMonth activeMonth) {
		this.activeMonth = activeMonth;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source.equals(previousButton))
			addPreviousMonth();
		if (source.equals(nextButton))
			addNextMonth();
	}

	public void addPreviousMonth() {
		// The buttons live in the titles of specific grid positions, so they come out before the
		// grid shifts and go back in afterwards.
		removeButtonsFromCalendar();
		workMonth = (RCalendarMonth) getComponent(0);
		// The month hands back a clone carrying its selected day, so moving it back a month
		// changes nothing on screen.
		Calendar date = workMonth.getCalendar();
		date.add(Calendar.MONTH, -1);
		RCalendarMonth newMonth = new RCalendarMonth(date, this);
		add(newMonth, 0);
		// Removing the last component after inserting at 0 keeps the count at row × column.
		int last = getComponentCount();
		remove(last - 1);
		addButtonsToCalendar();
		validate();
		newMonth.setSelectedDay(1);
		activeMonth = newMonth;
	}

	public void addNextMonth() {
		removeButtonsFromCalendar();
		int last = getComponentCount();
		workMonth = (RCalendarMonth) getComponent(last - 1);
		Calendar date = workMonth.getCalendar();
		date.add(Calendar.MONTH, 1);
		RCalendarMonth newMonth = new RCalendarMonth(date, this);
		add(newMonth);
		remove(0);
		addButtonsToCalendar();
		validate();
		newMonth.setSelectedDay(1);
		activeMonth = newMonth;
	}

	private void addButtonsToCalendar() {
		workMonth = (RCalendarMonth) getComponent(0);
		workMonth.addButton(previousButton, "West");
		// column - 1 is the last month of the top row; for example, a 2 × 3 grid puts the next
		// arrow on component 2.
		workMonth = (RCalendarMonth) getComponent(column - 1);
		workMonth.addButton(nextButton, "East");
	}

	private void removeButtonsFromCalendar() {
		workMonth = (RCalendarMonth) getComponent(0);
		workMonth.removeButton(previousButton);
		workMonth = (RCalendarMonth) getComponent(column - 1);
		workMonth.removeButton(nextButton);
	}

	public void focusNextMonth() {
		changeFocusMonth(1);
		// Landing on day 1 after moving forward lets the arrow keys walk straight across a month
		// border.
		activeMonth.selectStartOfMonth();
	}

	public void focusPreviousMonth() {
		changeFocusMonth(-1);
		// Landing on the last day after moving back mirrors focusNextMonth.
		activeMonth.selectEndOfMonth();
	}

	private void changeFocusMonth(int direction) {
		Component[] components = getComponents();
		int i = 0;
		while (!components[i].equals(activeMonth)) {
			i++;
		}
		// Adding the length keeps the value non-negative before the modulo, so focus wraps. With 3
		// months, index 0 and direction -1 gives (0 - 1 + 3) % 3 = 2. The loop above needs
		// activeMonth to be one of the panel's months.
		i = (i + direction + components.length) % components.length;
		activeMonth = (RCalendarMonth) components[i];
	}

	// Walks up the container hierarchy to the first ancestor of exactly the given class.
	public static Component findParent(Component current, Class className) {
		Component parent = current;
		while ((parent = parent.getParent()) != null
				&& !parent.getClass().equals(className))
			;
		// null when no ancestor matches.
		return parent;
	}

	public static void main(String[] args) {
		new RCalendar(1, 1);
	}
}
