/*
 * When LicenseEnabled is yes, keeps a trial countdown in the properties file named by LicenseFile,
 * where No_of_Days and CurrentDate are stored encrypted. Each launch subtracts the whole days
 * elapsed since the stored date and rewrites the file. It then exits if the count has run out or
 * the clock went backwards, and otherwise builds the splash frame. When LicenseEnabled is no, the
 * splash frame is built directly; any other value does neither.
 */
package com.talnevia.workbench.studio;

import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.ImageHelper;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.peldetia.bpmn.rcp.licence.Encrypter;
import com.talnevia.workbench.studio.action.ConnectDialogPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.LineBorder;

/**
 * Checks the license, then shows the splash screen with the connection panel.
 */
public class Launcher {

	private JFrame splashScreen;
	private JLabel splashLabel;
	private JLabel version;
	private JLabel release;
	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass()
			.getName());

	/**
	 * These accessors return null until the widgets are built; splashScreen and version are only
	 * assigned inside getLauncher.
	 */
	public JFrame getSplashScreen() {
		return splashScreen;
	}

	public JLabel getSplashLabel() {
		return splashLabel;
	}

	public JLabel getVersion() {
		return version;
	}

	public JLabel getRelease() {
		return release;
	}

	public void launchWorkbench() {

		Properties prop = new Properties();

		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		GregorianCalendar calendar1 = new GregorianCalendar();

		// days stays 0 when no license file exists yet, so the backward-clock check below cannot
		// fire on a first run.
		int noofdays = 0;
		long days = 0;

		// Must be created here, before getLauncher, which places this label in the frame.
		splashLabel = new JLabel(ImageHelper.getBPMSIcon());

		// The same encrypter decrypts and encrypts every stored value, so reads and writes stay
		// compatible.
		Encrypter encrypter = new Encrypter("PASSPHRASE_PLACEHOLDER");

		String licenseEnabled = ResourcePropertyManager.get("LicenseEnabled");

		if (licenseEnabled.equalsIgnoreCase("yes")) {

			String licFile = ResourcePropertyManager.get("LicenseFile");

			File f = new File(licFile);
			try {
				if (f.exists()) {
					FileInputStream fileinput = new FileInputStream(f);
					prop.load(fileinput);
					// A stored count of exactly 30 is treated as a fresh license: today's date is
					// stamped and the count drops to 29.
					if (Integer.parseInt(encrypter.decrypt(prop
							.getProperty("No_of_Days"))) == 30) {
						prop.setProperty("CurrentDate", encrypter
								.encrypt(calendar.get(calendar.DAY_OF_MONTH)
										+ ":" + calendar.get(calendar.MONTH)
										+ ":" + calendar.get(calendar.YEAR)));
						noofdays = Integer.parseInt(encrypter.decrypt(prop
								.getProperty("No_of_Days"))) - 1;
						prop.setProperty("No_of_Days", encrypter
								.encrypt(String.valueOf(noofdays)));
					}
					String d = encrypter.decrypt(prop
							.getProperty("CurrentDate"));
					// The format is day:month:year with the zero-based Calendar month, so the
					// fifth day of the third month is written as 5:2: followed by the year.
					String date1 = calendar.get(calendar.DAY_OF_MONTH) + ":"
							+ calendar.get(calendar.MONTH) + ":"
							+ calendar.get(calendar.YEAR);

					int d2 = calendar.get(calendar.DAY_OF_MONTH);
					int m2 = calendar.get(calendar.MONTH);
					int y2 = calendar.get(calendar.YEAR);

					// Splits the stored string at its first and last colon to recover day, month
					// and year.
					int d1 = Integer.parseInt(d.substring(0, d.indexOf(":")));
					int m1 = Integer.parseInt(d.substring(
							d.indexOf(":") + 1, d.lastIndexOf(":")));
					int y1 = Integer.parseInt(d.substring(d.lastIndexOf(":") + 1));

					// Both dates become midnight timestamps in milliseconds, so their difference
					// counts whole days plus any daylight-saving shift.
					long to = new GregorianCalendar(y2, m2, d2).getTime()
							.getTime();
					long from = new GregorianCalendar(y1, m1, d1).getTime()
							.getTime();
					double difference = to - from;

					// Dividing by 86,400,000 ms and rounding absorbs a one-hour shift; for
					// example, 71 hours is 2.958 days and rounds to 3.
					days = Math.round(difference / (1000 * 60 * 60 * 24));

					// Only when the stored date differs from today and at least one day has passed
					// is the count reduced and today re-stamped. For example, a count of 20
					// stamped three days ago becomes 17.
					if (!date1.equals(encrypter.decrypt(prop
							.getProperty("CurrentDate"))) && days >= 1) {
						noofdays = Integer.parseInt(encrypter.decrypt(prop
								.getProperty("No_of_Days")))
								- (int) days;
						prop.setProperty("No_of_Days", encrypter
								.encrypt(String.valueOf(noofdays)));
						prop.setProperty("CurrentDate", encrypter
								.encrypt(date1));
					}
					// The file is rewritten on every launch, even when nothing changed.
					FileOutputStream fileoutput = new FileOutputStream(f);
					prop.save(fileoutput, "saved");
				} else {
					// With no license file, one is created with a count of 29 and today's date.
					String date1 = calendar.get(calendar.DAY_OF_MONTH) + ":"
							+ calendar.get(calendar.MONTH) + ":"
							+ calendar.get(calendar.YEAR);
					prop.setProperty("No_of_Days", encrypter.encrypt("29"));
					prop.setProperty("CurrentDate", encrypter.encrypt(date1));
					FileOutputStream fileoutput = new FileOutputStream(f);
					prop.save(fileoutput, "saved");
				}
			} catch (Exception e) {
				// Any load, parse or write failure is only printed, and the checks below still run
				// on whatever prop holds.
				e.printStackTrace();
			}

			// A count of zero or less exits. A negative days value means the stored date is later
			// than today, which also exits.
			if (Integer.parseInt(encrypter.decrypt(prop
					.getProperty("No_of_Days"))) <= 0) {
				JOptionPane.showMessageDialog(null, "License Expired",
						"License Expiry", JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			} else if ((int) days < 0) {
				JOptionPane.showMessageDialog(null,
						"Make sure the System date is correct",
						"License Expiry", JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			} else {
				getLauncher();
			}
		} else if (ResourcePropertyManager.get("LicenseEnabled")
				.equalsIgnoreCase("no")) {
			getLauncher();
		}

	}

	/**
	 * Builds an undecorated frame with the version label at the top right, the connection panel at
	 * the bottom and the splash image at the left. ConnectDialogPanel receives this launcher and
	 * the frame, so the frame must exist before the panel is created.
	 */
	private void getLauncher() {
		splashScreen = new JFrame();
		splashScreen.setUndecorated(true);
		splashScreen.getRootPane().setWindowDecorationStyle(JRootPane.NONE);

		JPanel insidePanel = new JPanel();
		insidePanel.setLayout(new BorderLayout());
		insidePanel.setBorder(new LineBorder(Color.white, 2, true));

		JPanel topPanel = new JPanel();
		topPanel.setBackground(Color.WHITE);
		FlowLayout flowlayout = new FlowLayout();
		flowlayout.setVgap(1);
		topPanel.setLayout(flowlayout);
		flowlayout.setAlignment(FlowLayout.RIGHT);
		JPanel versionPanel = new JPanel();
		Font f = new Font("Verdana", Font.PLAIN, 12);
		version = new JLabel(ResourcePropertyManager.get("version"));
		version.setForeground(new Color(71, 96, 127));
		version.setFont(f);
		topPanel.add(version);

		ConnectDialogPanel contentPanel = new ConnectDialogPanel(this,
				splashScreen);
		contentPanel.changeBGTo(Color.WHITE);

		insidePanel.add(topPanel, BorderLayout.NORTH);
		insidePanel.add(contentPanel, BorderLayout.SOUTH);
		insidePanel.add(splashLabel, BorderLayout.WEST);

		splashScreen.getContentPane().add(insidePanel, BorderLayout.CENTER);

		splashScreen.pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = splashScreen.getSize();
		// Centers the packed frame; for example, a 1920x1080 screen and a 600x400 frame give the
		// position (660, 340).
		splashScreen.setLocation(screenSize.width / 2 - (size.width / 2),
				screenSize.height / 2 - (size.height / 2));
		splashScreen.setVisible(true);

	}

	public static void main(String[] args) {
		new Launcher().launchWorkbench();
	}

}
