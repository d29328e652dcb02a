/*
 * Stacks a month's title over its day table and keeps a private copy of the month's calendar. The
 * day of that copy is rewritten from the table selection whenever getCalendar is called. Requests
 * to select a day or place the arrow buttons are passed on to its parts, and it reports itself to
 * the owning RCalendar as the active month.
 */
package com.talnevia.workbench.studio.calendar;

import java.awt.BorderLayout;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class RCalendarMonth extends JPanel {

	private static Border border = BorderFactory.createLoweredBevelBorder();

	private Calendar date;

	private RCalendar parent;

	private RCalendarTitle title;

	private RCalendarDays days;

	public RCalendarMonth(Calendar date, RCalendar parent) {
		// Cloned so the caller can keep advancing its calendar. The title and day table below get
		// the caller's object, and the day table sets that object to the 1st.
		this.date = (Calendar) date.clone();
		this.parent = parent;

		setBorder(border);
		setLayout(new BorderLayout());

		title = new RCalendarTitle(date);
		add(title);

		days = new RCalendarDays(date);
		add(days, BorderLayout.SOUTH);
	}

	public Calendar getCalendar() {
		int day = days.getSelectedDay();
		date.set(Calendar.DAY_OF_MONTH, day);
		// Returns a clone, so callers may shift it without changing this month.
		return (Calendar) date.clone();
	}

	public void setSelectedDay(int day) {
		days.setSelectedDay(day);
	}

	public void selectStartOfMonth() {
		days.selectStartOfMonth();
	}

	public void selectEndOfMonth() {
		days.selectEndOfMonth();
	}

	public void addButton(JButton button, String location) {
		title.add(button, location);
	}

	public void removeButton(JButton button) {
		title.remove(button);
	}

	public void setActiveMonth() {
		parent.setActiveMonth(this);
	}

}
