package com.talnevia.workbench.studio.calendar;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class RCalendarTest {

	private static String day(int monthsAhead, int day) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, monthsAhead);
		c.set(Calendar.DAY_OF_MONTH, day < 0 ? c.getActualMaximum(Calendar.DAY_OF_MONTH) : day);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	@Test
	public void focusWrapsAndPagingFollowTheActiveMonth() {
		RCalendar calendar = new RCalendar(1, 3);
		RCalendarMonth first = (RCalendarMonth) calendar.getComponent(0);
		first.setSelectedDay(15);
		first.setActiveMonth();
		assertEquals(day(0, 15), calendar.getText());

		// left of the first month goes to the last shown month, at its last day
		calendar.focusPreviousMonth();
		assertEquals(day(2, -1), calendar.getText());

		// paging on adds the month after the last one and selects its first day
		calendar.addNextMonth();
		assertEquals(day(3, 1), calendar.getText());
		assertEquals(3, calendar.getComponentCount());
	}
}
