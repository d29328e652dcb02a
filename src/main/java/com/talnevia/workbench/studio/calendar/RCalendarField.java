/*
 * Shows a date as yyyy-MM-dd in a read-only text field and lets arrow keys change it. Left and
 * right step the held Calendar by one day and refresh the text. Down clicks the popup button,
 * whose action, like Enter in the field, only returns focus to the field.
 */
package com.talnevia.workbench.studio.calendar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicArrowButton;

public class RCalendarField extends JPanel implements ActionListener,
		KeyListener {

	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

	private Calendar date;

	private JTextField dateField;

	private BasicArrowButton popupButton;

	protected RCalendar calendar;

	public RCalendarField() {
		this(Calendar.getInstance());
	}

	private RCalendarField(Calendar date) {
		// Kept by reference, as in setCalendar, so the day steps change the caller's Calendar
		// object.
		this.date = date;

		setBorder(UIManager.getBorder("TextField.border"));
		setLayout(new BorderLayout());

		dateField = new JTextField(12);
		dateField.setBorder(null);
		dateField.setEditable(false);
		dateField.addActionListener(this);
		dateField.addKeyListener(this);
		add(dateField, BorderLayout.CENTER);
		formatDateField();

		popupButton = new BasicArrowButton(SwingConstants.SOUTH);
		popupButton.addActionListener(this);
	}

	public void setCalendar(Calendar date) {
		this.date = date;
		formatDateField();
	}

	public Calendar getCalendar() {
		return date;
	}

	public String getText() {
		return dateField.getText();
	}

	private void formatDateField() {
		dateField.setText(formatter.format(date.getTime()));
	}

	public void actionPerformed(ActionEvent event) {
		dateField.requestFocus();
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
		case (KeyEvent.VK_LEFT):
			// Calendar.add rolls over month and year, so stepping back from the 1st shows the
			// previous month's last day.
			date.add(Calendar.DAY_OF_MONTH, -1);
			formatDateField();
			break;
		case (KeyEvent.VK_RIGHT):
			date.add(Calendar.DAY_OF_MONTH, 1);
			formatDateField();
			break;
		case (KeyEvent.VK_DOWN):
			popupButton.doClick();
			break;
		}
	}
}
