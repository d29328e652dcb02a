/*
 * Shows a month's full name and year in a centred label with a raised bevel. The label fills the
 * centre of a BorderLayout, leaving West and East free for the arrow buttons that RCalendarMonth
 * adds.
 */
package com.talnevia.workbench.studio.calendar;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

class RCalendarTitle extends JPanel {

	private static SimpleDateFormat titleFormat = new SimpleDateFormat(
			"MMMM yyyy");

	private static Border border = BorderFactory.createRaisedBevelBorder();

	RCalendarTitle(Calendar date) {
		setLayout(new BorderLayout());

		JLabel title = new JLabel();
		title.setText(titleFormat.format(date.getTime()));
		title.setBorder(border);
		title.setHorizontalAlignment(SwingConstants.CENTER);
		add(title);
	}
}
