/*
 * Shows a dialog that edits the timing of an event, kept in a Hashtable under the keys
 * "start-date", "reschedule-every" and "selected". Each constructor builds the widgets in jbInit,
 * loads any stored values through updateData and setFields, then sizes, places and shows the
 * dialog. Two grouped radio buttons choose between a fixed start date and time and a WaitFor count
 * with a unit. Their listeners enable one set of inputs and clear the other. OK checks the chosen
 * mode, writes all three keys back into the same table and sets attachedflag, while Cancel closes
 * without writing.
 */
package com.talnevia.workbench.studio.figures.eventfigures;

import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.TestCalendar;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TimedEventDialog extends FriendlyDialog {
	private JPanel panel1 = new JPanel();

	private JTabbedPane jTabbedPane1 = new JTabbedPane();

	private JPanel TriggerTime = new JPanel();

	private JLabel strtLabel = new JLabel();

	private JComboBox SecComboBox = new JComboBox();

	private JComboBox MinComboBox = new JComboBox();

	private JPanel Trigger = new JPanel();

	private JTextField StrtDateText = new JTextField();

	private JComboBox HrComboBox = new JComboBox();

	private JLabel TimeLabel1 = new JLabel();

	private JButton CalenderButton1 = new JButton();

	String globalDate = "";

	int months = 1;

	private TitledBorder titledBorder1;

	private JPanel jPanel2 = new JPanel();

	private JComboBox jComboBox3 = new JComboBox();

	private JTextField jTextField2 = new JTextField();

	private JRadioButton EveryRadio1 = new JRadioButton();

	private TitledBorder titledBorder3;

	private JButton OkButton = new JButton();

	private JButton cancelButton = new JButton();

	private JPanel jPanel1 = new JPanel();

	private FlowLayout flowLayout1 = new FlowLayout();

	private javax.swing.ButtonGroup bg = new javax.swing.ButtonGroup();

	/**
	 * Property table that is read when the dialog opens and written by OK with put. The caller
	 * therefore sees the result through its own reference to the table it supplied, or to the one
	 * the node returned.
	 */
	private Hashtable timedHash = null;

	JRadioButton startRadio = new JRadioButton();

	private EventNode node;

	private Border border1;

	private GridBagLayout gridBagLayout3 = new GridBagLayout();

	private JRadioButton startRadioButton = new JRadioButton();

	/**
	 * Filled by OK only in start mode. In WaitFor mode it keeps its initial empty string, and that
	 * empty string is what gets stored under "start-date".
	 */
	private String startDate = "";

	private BorderLayout borderLayout2 = new BorderLayout();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private BorderLayout borderLayout1 = new BorderLayout();

	private GridBagLayout gridBagLayout5 = new GridBagLayout();

	/**
	 * Set to true only after OK passes its checks and the table has been updated. It stays false
	 * after Cancel.
	 */
	public boolean attachedflag;

	public TimedEventDialog(Dialog frame, String title, EventNode node,
			ProcessDrawing std, String defID) {
		super(frame, title, true);
		this.node = node;
		timedHash = node.getTimedEventProperties();
		jbInit();
		// Runs after jbInit so the hour, minute, second and unit combo boxes already hold the
		// items that setFields selects by value. Before then, a stored value would have no
		// matching item to select.
		updateData();
		this.setBounds(new Rectangle(200, 200, 250, 160));
		// pack sizes the dialog to the preferred size of its layout before WindowAligner chooses
		// where to place it.
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	public TimedEventDialog(Dialog frame, String title, Hashtable tableProps,
			ProcessDrawing std, String defID) {
		super(frame, title, true);
		// There is no node here: the caller passes the table directly, and the results of OK land
		// in that table.
		this.node = null;
		this.timedHash = tableProps;
		jbInit();
		updateData();
		this.setBounds(new Rectangle(200, 200, 250, 160));
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * Builds a single TriggerTime tab as one GridBag column. It holds the Trigger panel (start
	 * date, Date button and time combos), the WaitFor panel (count field and unit list) and the
	 * OK/Cancel row. It ends in WaitFor mode with the start inputs disabled.
	 */
	private void jbInit() {
		this.border1 = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
				Color.white, new Color(148, 145, 140)), "");
		this.titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "Trigger Time");
		this.titledBorder3 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "WaitFor");
		panel1.setLayout(borderLayout2);
		jPanel2.setLayout(gridBagLayout3);
		jPanel2.setBorder(titledBorder3);
		// OK trims this text, so leaving the two spaces counts as no count entered.
		jTextField2.setText("  ");
		EveryRadio1.setText("WaitFor");
		this.getContentPane().setLayout(borderLayout1);

		strtLabel.setText("Start Date");
		Trigger.setLayout(gridBagLayout1);
		TimeLabel1.setText("Start Time");
		CalenderButton1.setText("Date");
		TriggerTime.setLayout(gridBagLayout5);
		Trigger.setBorder(titledBorder1);
		EveryRadio1.setSelected(true);
		jPanel1.setLayout(flowLayout1);

		// Index 0 is a placeholder that OK rejects. The unit names after it are stored word for
		// word after the "~" and are matched back by name in setFields.
		jComboBox3.addItem("Choose One");
		jComboBox3.addItem("Seconds");
		jComboBox3.addItem("Minutes");
		jComboBox3.addItem("Hours");
		jComboBox3.addItem("Days");
		jComboBox3.addItem("Months");
		jComboBox3.addItem("Years");

		startRadioButton.setText("Start Date And Time");
		CalenderButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CalenderButton1_actionPerformed();
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				cancelButton_actionPerformed();

			}

		});

		OkButton.setText("  OK    ");

		OkButton.setMnemonic('O');
		OkButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				OkButton_actionPerformed();

			}

		});

		jPanel1.add(OkButton, null);

		jPanel1.add(cancelButton, null);

		TriggerTime.add(
				jPanel1,
				new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(8, 16, 1, 73),
						190, -3));
		jPanel2.add(jTextField2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 120, 2));
		jPanel2.add(EveryRadio1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 22, 1));
		jPanel2.add(jComboBox3, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 2, 2));
		TriggerTime.add(
				Trigger,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(18, 10, 0, 73),
						-239, -11));

		Trigger.add(StrtDateText, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 244, 5));
		Trigger.add(HrComboBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 1, 1));
		Trigger.add(MinComboBox, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 1, 1));
		Trigger.add(SecComboBox, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 1, 1));
		Trigger.add(CalenderButton1, new GridBagConstraints(4, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 9, 1));

		Trigger.add(TimeLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 21, 7));
		Trigger.add(strtLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 21, 7));

		Trigger.add(startRadioButton, new GridBagConstraints(0, 0, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 2, 0));

		TriggerTime.add(
				jPanel2,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
						GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(8, 10, 0, 73),
						-24, -11));
		// Grouping makes the two radio buttons exclusive, so normally only one of the two mode
		// branches in OK is taken.
		bg.add(EveryRadio1);
		bg.add(startRadioButton);

		this.getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(TriggerTime, "TriggerTime");

		// Each time list starts with a placeholder at index 0, so index n holds the value n-1.
		// Single digits get a leading zero because int 0 joined with a String gives, for example,
		// "07" at index 8. Hours run from 00 to 23 and minutes and seconds from 00 to 59.
		HrComboBox.addItem("HH");
		HrComboBox.addItem("00");
		for (int h1 = 1; h1 < 10; h1++) {
			String hr1 = String.valueOf(h1);
			hr1 = 0 + hr1;
			HrComboBox.addItem(hr1);
		}
		for (int h = 10; h <= 23; h++) {
			String hr = String.valueOf(h);
			HrComboBox.addItem(hr);
		}

		MinComboBox.addItem("MM");
		MinComboBox.addItem("00");
		for (int m1 = 1; m1 < 10; m1++) {
			String min1 = String.valueOf(m1);
			min1 = 0 + min1;
			MinComboBox.addItem(min1);
		}

		for (int m = 10; m < 60; m++) {
			String min = String.valueOf(m);
			MinComboBox.addItem(min);
		}
		SecComboBox.addItem("sec");

		SecComboBox.addItem("00");
		for (int s1 = 1; s1 < 10; s1++) {
			String sec1 = String.valueOf(s1);
			sec1 = 0 + sec1;
			SecComboBox.addItem(sec1);
		}

		for (int s = 10; s < 60; s++) {
			String sec = String.valueOf(s);
			SecComboBox.addItem(sec);
		}
		// Switching to start mode turns on the date and time inputs. It also resets the WaitFor
		// count to empty and the unit to its placeholder, so no old WaitFor value is kept.
		startRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				StrtDateText.setEnabled(true);
				SecComboBox.setEnabled(true);
				MinComboBox.setEnabled(true);
				HrComboBox.setEnabled(true);
				CalenderButton1.setEnabled(true);

				EveryRadio1.setSelected(false);

				jComboBox3.setEnabled(false);
				jComboBox3.setSelectedIndex(0);
				jTextField2.setEnabled(false);
				jTextField2.setText("");

			}

		});
		// The reverse switch turns on the WaitFor inputs, puts the time combos back on their
		// placeholders and clears the date text.
		EveryRadio1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

				jComboBox3.setEnabled(true);
				jTextField2.setEnabled(true);

				SecComboBox.setEnabled(false);
				SecComboBox.setSelectedIndex(0);
				MinComboBox.setEnabled(false);
				MinComboBox.setSelectedIndex(0);
				HrComboBox.setEnabled(false);
				HrComboBox.setSelectedIndex(0);
				CalenderButton1.setEnabled(false);
				StrtDateText.setEnabled(false);
				StrtDateText.setText("");
				startRadioButton.setSelected(false);

			}

		});

		// These match the default WaitFor selection made above; setFields turns them back on when
		// a start date is stored.
		StrtDateText.setEnabled(false);

		SecComboBox.setEnabled(false);
		MinComboBox.setEnabled(false);
		HrComboBox.setEnabled(false);
		CalenderButton1.setEnabled(false);
	}

	/**
	 * Opens TestCalendar with this dialog as its parent. setMyText is the public method that fills
	 * the date field from outside the class.
	 */
	private void CalenderButton1_actionPerformed() {
		new TestCalendar(this, "North", 1);

	}

	/**
	 * On any missing input it shows an alert and returns, leaving the table untouched and the
	 * dialog open. Only a full pass writes the table and closes the dialog.
	 */
	private void OkButton_actionPerformed() {
		String every = "";
		String selected = "";
		if (startRadioButton.isSelected()) {
			selected = "start";
			// The time is checked before the date, so when both are missing only the time alert
			// appears.
			if (HrComboBox.getSelectedIndex() == 0
					|| MinComboBox.getSelectedIndex() == 0
					|| SecComboBox.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(this,
						"Enter A Valid Start Time", "Alert",
						JOptionPane.ERROR_MESSAGE);
				return;
			} else if ("".equals(StrtDateText.getText())) {
				JOptionPane.showMessageDialog(this, "Enter A Start Date",
						"Alert", JOptionPane.ERROR_MESSAGE);
				return;
			}
			String calDate = StrtDateText.getText();
			String hour = (String) HrComboBox.getSelectedItem();
			String mn = (String) MinComboBox.getSelectedItem();
			String secs = (String) SecComboBox.getSelectedItem();
			// For example, date text D with 09, 05 and 30 selected gives "D 09:05:30". setFields
			// later splits this value at its last space.
			String time = hour + ':' + mn + ':' + secs;
			startDate = calDate + ' ' + time;

		}

		if (EveryRadio1.isSelected()) {
			selected = "waitfor";
			if ("".equals(jTextField2.getText().trim())
					|| jComboBox3.getSelectedIndex() == 0) {
				JOptionPane.showMessageDialog(this, "InComplete Details",
						"Alert", JOptionPane.ERROR_MESSAGE);
				return;
			}
			String no = jTextField2.getText().trim();
			String cmb = jComboBox3.getSelectedItem().toString();
			// For example, a count of "5" with the unit "Minutes" gives "5~Minutes", the form that
			// setFields splits on "~".
			every = no + '~' + cmb;
		}

		if ("".equals(every))
			every = "";
		// All three keys are written on every successful OK. The mode that was not chosen stores
		// an empty string, and "selected" holds the mode name set above.
		timedHash.put("start-date", startDate);
		timedHash.put("reschedule-every", every.trim());
		timedHash.put("selected", selected);
		attachedflag = true;
		dispose();

	}

	/**
	 * The text is trimmed because setFields splits the stored value at its last space.
	 */
	public void setMyText(String date) {
		StrtDateText.setText(date.trim());
	}

	/**
	 * Closes the dialog without touching the table or attachedflag.
	 */
	private void cancelButton_actionPerformed() {
		dispose();
	}

	/**
	 * Does nothing when no table was supplied. Otherwise it passes the two stored strings, either
	 * of which may be null, to setFields.
	 */
	private void updateData() {

		if (timedHash != null) {
			String startdate = (String) timedHash.get("start-date");

			String resc_every = (String) timedHash.get("reschedule-every");
			setFields(startdate, resc_every);
			String type = (String) timedHash.get("Type");

		}
	}

	// date is "<date> HH:MM:SS", time is "<count>~<unit>"
	private void setFields(String date, String time) {
		// A missing or empty date leaves the controls as jbInit set them.
		if (date != null && !"".equals(date)) {
			startRadioButton.setSelected(true);
			// The stored value is split at its last space: the part before it is the date, which
			// may itself hold spaces, and the part after it is "HH:MM:SS".
			String trimmed = date.trim();
			int cut = trimmed.lastIndexOf(' ');
			StrtDateText.setText(trimmed.substring(0, cut).trim());
			StringTokenizer time_split = new StringTokenizer(
					trimmed.substring(cut + 1), ":");
			// The parts are matched against the two-digit strings in the lists, so a stored "07"
			// selects the item at index 8.
			HrComboBox.setSelectedItem(time_split.nextElement());
			MinComboBox.setSelectedItem(time_split.nextElement());
			SecComboBox.setSelectedItem(time_split.nextElement());
			StrtDateText.setEnabled(true);
			SecComboBox.setEnabled(true);
			MinComboBox.setEnabled(true);
			HrComboBox.setEnabled(true);
			CalenderButton1.setEnabled(true);
			EveryRadio1.setSelected(false);
			jComboBox3.setEnabled(false);
			jTextField2.setEnabled(false);
		}
		// This runs after the date block, so when both values are stored WaitFor mode wins. The
		// date controls are then disabled, but the text loaded into them stays.
		if (time != null && !"".equals(time)) {
			EveryRadio1.setSelected(true);
			StringTokenizer split = new StringTokenizer(time.trim(), "~");
			jTextField2.setText(split.nextElement().toString());
			// The unit only gets selected if it equals one of the jComboBox3 items, which is how
			// OK stores it.
			jComboBox3.setSelectedItem(split.nextElement());
			jComboBox3.setEnabled(true);
			jTextField2.setEnabled(true);
			SecComboBox.setEnabled(false);
			MinComboBox.setEnabled(false);
			HrComboBox.setEnabled(false);
			CalenderButton1.setEnabled(false);
			StrtDateText.setEnabled(false);
			startRadioButton.setSelected(false);
		}

	}
}
