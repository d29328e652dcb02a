/*
 * Edits remote server connection details (host, port, user name, password, product directory) and
 * saves them to a properties file under BPMS_HOME. While the dialog is built, retriveDetails reads
 * the "Details" property into outer and the "Active" record into details1; jbInit then lists the
 * saved server names in the combo and fills the fields from the Active record. Picking a known
 * server in the combo copies its saved values into the fields. Update checks that every field is
 * non-blank, then storeDetils writes all records held in outer plus the current entry, and marks
 * the current entry as Active.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class FTPDetailsDialog extends FriendlyDialog {
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton ExitButton = new JButton();
	JButton clearBut = new JButton();
	JButton UpdateButton = new JButton();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel serLabel = new JLabel();
	JLabel appserLabel = new JLabel();
	JLabel MachLabel = new JLabel();
	JLabel PortLabel = new JLabel();
	JComboBox machineCombo = new JComboBox();
	JTextField PortText = new JTextField();
	JTextField userNametext = new JTextField();
	JTextField productdirtext = new JTextField();

	JPasswordField passwordText = new JPasswordField();
	JLabel userNameLab = new JLabel();
	JLabel passwordLab = new JLabel();
	JLabel productDirectoryLab = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	Connection con, con1, confetch;

	TitledBorder titledBorder1;

	/**
	 * Resolved once, when the class loads, from the BPMS_HOME resource property.
	 */
	static String filePath = ResourcePropertyManager
			.get("BPMS_HOME") + "/properties/FTPServerDetails.properties";
	/**
	 * Maps a server name to an inner HashMap with the keys "port", "user", "pass" and "dir";
	 * "pass" and "dir" are held unescaped.
	 */
	private HashMap outer = new HashMap();

	/**
	 * Raw Active record, with its password and directory still escaped; null when the file is
	 * missing or has no Active key.
	 */
	private String details1;

	/**
	 * Builds, positions and shows the dialog; any exception from building is only printed.
	 */
	public FTPDetailsDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			Point p = com.talnevia.workbench.studio.util.WindowAligner
					.alignWindow(this);
			this.setLocation(p);
			this.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public FTPDetailsDialog() {
		try {
			jbInit();
			Point p = com.talnevia.workbench.studio.util.WindowAligner
					.alignWindow(this);
			this.setLocation(p);
			this.setVisible(true);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * retriveDetails must run before the combo is filled and before details1 is applied, since
	 * both read what it loads.
	 */
	private void jbInit() throws Exception {
		this.setResizable(false);

		this.setSize(550, 250);

		this.setTitle("Remote Server Details");
		titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(148, 145, 140)), "");
		this.getContentPane().setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);

		jPanel1.setBorder(titledBorder1);
		jPanel2.setLayout(flowLayout1);

		ExitButton.setText("  Close  ");
		clearBut.setText("Clear");
		UpdateButton.setText(" Update   ");

		MachLabel.setText("Machine Name/ip Address");

		PortLabel.setText("Port No");

		userNameLab.setText("UserName");
		passwordLab.setText("Password");
		productDirectoryLab.setText("Product Directory");

		// Fills outer and details1 from the file; if the file is missing both stay empty and the
		// combo starts with no items.
		retriveDetails();
		if (outer.size() > 0) {
			Set set = outer.keySet();
			Iterator itr = set.iterator();
			while (itr.hasNext()) {
				machineCombo.addItem(itr.next());
			}
		}

		// Editable, so a server name not yet saved can be typed in.
		machineCombo.setEditable(true);
		// Column 0 holds the labels and column 1 the inputs; rows 1 to 5 are machine, port, user
		// name, password and product directory.
		jPanel1.add(MachLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						7, 0,0), 62, 17));

		jPanel1.add(productdirtext, new GridBagConstraints(1, 5, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 47), 240, 5));

		jPanel1.add(PortLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						6, 0, 0), 62, 17));
		jPanel1.add(userNameLab, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						6, 0, 0), 62, 17));
		jPanel1.add(passwordLab, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						5, 0, 5), 62, 17));
		jPanel1.add(productDirectoryLab, new GridBagConstraints(0, 5, 1, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 62, 17));

		jPanel1.add(machineCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 47), 115, 1));

		jPanel1.add(userNametext, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 47), 240, 5));

		jPanel1.add(PortText, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 240, 5));

		jPanel1.add(passwordText, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 47), 240, 5));

		jPanel1.revalidate();
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);

		jPanel2.add(UpdateButton, null);
		jPanel2.add(clearBut, null);
		jPanel2.add(ExitButton, null);
		jPanel2.revalidate();
		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);

		validate();

		UpdateButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent a) {
				on_ok();
			}
		});

		// Clear empties every field; the blank combo value fails the combo listener's check, so
		// nothing is filled back in.
		clearBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent a) {

				PortText.setText("");
				userNametext.setText("");
				passwordText.setText("");
				productdirtext.setText("");
				machineCombo.setSelectedItem("");

			}
		});
		ExitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent a) {
				dispose();
			}
		});

		// Fills the fields only when the selected name is non-blank and is a key in outer; a newly
		// typed name leaves the current field values unchanged.
		machineCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent a) {
				if (machineCombo.getSelectedItem() != null
						&& !((String) machineCombo.getSelectedItem()).trim()
								.equalsIgnoreCase("")
						&& outer.size() > 0
						&& outer.get(machineCombo.getSelectedItem()) != null) {

					PortText.setText((String) ((HashMap) outer.get(machineCombo
							.getSelectedItem())).get("port"));
					userNametext.setText((String) ((HashMap) outer.get(machineCombo
							.getSelectedItem())).get("user"));
					passwordText.setText((String) ((HashMap) outer.get(machineCombo
							.getSelectedItem())).get("pass"));
					productdirtext.setText((String) ((HashMap) outer.get(machineCombo
							.getSelectedItem())).get("dir"));
				}
			}
		});
		// Runs after the listeners are added, so setSelectedItem also fires the combo listener;
		// the explicit sets below then overwrite the fields with the Active record. For
		// "hostA~21~bob~p%7Eq~/opt" the password box shows "p~q".
		if(details1!=null){
			String[] details=details1.split("~");
			machineCombo.setSelectedItem(details[0]);
			PortText.setText(details[1]);
			userNametext.setText(details[2]);
			passwordText.setText(unescape(details[3]));
			productdirtext.setText(unescape(details[4]));
		}

	}

	/**
	 * Checks the machine, port, user name, password and directory in that order; the first blank
	 * one shows its own message and the dialog stays open.
	 */
	private void on_ok() {
		if (machineCombo.getSelectedItem() != null
				&& !((String) machineCombo.getSelectedItem()).trim()
						.equalsIgnoreCase("")) {
			if (PortText.getText() != null
					&& !PortText.getText().trim().equalsIgnoreCase("")) {
				if (userNametext.getText() != null
						&& !userNametext.getText().trim().equalsIgnoreCase("")) {
					if (passwordText.getText() != null
							&& !passwordText.getText().trim()
									.equalsIgnoreCase("")) {
						if (productdirtext.getText() != null
								&& !productdirtext.getText().trim()
										.equalsIgnoreCase("")) {
							// dispose follows even when storeDetils has shown a save error,
							// because storeDetils handles its own exceptions.
							storeDetils();
							this.dispose();
						} else {
							JOptionPane
									.showMessageDialog(this,
											"Please Enter Remote Product Directory",
											"Error", JOptionPane.ERROR_MESSAGE);
						}
					} else {
						JOptionPane.showMessageDialog(this,
								"Please Enter Password", "Error",
								JOptionPane.ERROR_MESSAGE);
					}

				} else {
					JOptionPane.showMessageDialog(this,
							"Please Enter UserName", "Error",
							JOptionPane.ERROR_MESSAGE);
				}

			} else {
				JOptionPane.showMessageDialog(this, "Please Enter Port No",
						"Error", JOptionPane.ERROR_MESSAGE);
			}

		} else {
			JOptionPane.showMessageDialog(this,
					"Please Select/Enter Server Name", "Error",
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Writes one of two layouts depending on whether the file already exists; in both, Details
	 * lists records separated by ',' and Active holds the current entry alone.
	 */
	public void storeDetils() {
		Properties prop = new Properties();
		FileInputStream fis = null;
		try {
			File f = new File(filePath);
			
			// First save: the new file gets a single record, which is both Details and Active.
			if (!f.exists()) {
				FileOutputStream out = new FileOutputStream(filePath);
				StringBuffer sb = new StringBuffer();
				sb.append(machineCombo.getSelectedItem());
				sb.append("~");
				sb.append(PortText.getText());
				sb.append("~");
				sb.append(userNametext.getText());
				sb.append("~");
				sb.append(escape(passwordText.getText()));
				sb.append("~");
				sb.append(escape(productdirtext.getText()));
				prop.setProperty("Details", sb.toString());
				prop.setProperty("Active", sb.toString());
				prop.store(out, "Updated file");
				out.close();
			} else {
				// Opening the FileOutputStream truncates the file, so Details is rebuilt from
				// outer rather than from the text just read.
				fis = new FileInputStream(f);
				Properties propres = new Properties();
				propres.load(fis);
				fis.close();
				FileOutputStream fos = new FileOutputStream(f);
				
				
				// Each record taken from outer ends with ','. With saved servers a and b and
				// current entry c, Details becomes "a~…,b~…,c~…". A current name that is already
				// in outer is written twice; on the next load the later record replaces the
				// earlier one in outer.
				StringBuffer sb = new StringBuffer();
				Set set = outer.keySet();
				Iterator itr = set.iterator();
				while (itr.hasNext()) {
					String serverName = (String) itr.next();
					HashMap temp = (HashMap) outer.get(serverName);

					sb.append(serverName);
					sb.append("~");
					sb.append(temp.get("port"));
					sb.append("~");
					sb.append(temp.get("user"));
					sb.append("~");
					sb.append(escape((String) temp.get("pass")));
					sb.append("~");
					sb.append(escape((String) temp.get("dir")));
					sb.append(",");	

				}
				// The current entry always goes last and carries no trailing ',', so a split on
				// ',' yields no empty record.
				String s=	machineCombo.getSelectedItem()+"~"+
				 PortText.getText()+"~"+
				 userNametext.getText()+"~"+
				 escape(passwordText.getText())+"~"+
				 escape(productdirtext.getText()); 
				
				prop.setProperty("Details", sb.toString() +s);
				prop.setProperty("Active",s);
				prop.store(fos, "Updated file");
				fos.close();

			}
			
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Unable to save details: "
					+ e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);

		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Each record is split on '~' into name, port, user, password and directory; the password and
	 * directory are unescaped before they go into outer.
	 */
	public void retriveDetails() {
		Properties prop = new Properties();
		FileInputStream fis = null;
		try {
			File f = new File(filePath);
			fis = new FileInputStream(f);
			prop.load(fis); 
			String details = prop.getProperty("Details");
			String[] details1 = details.split(",");
			for (int i = 0; i < details1.length; i++) {
				HashMap inner = new HashMap();
				String s = details1[i];
				String[] splitDetail = s.split("~");
				String serverName = splitDetail[0];
				inner.put("port", splitDetail[1]);
				inner.put("user", splitDetail[2]);
				inner.put("pass", unescape(splitDetail[3]));
				inner.put("dir", unescape(splitDetail[4]));
				outer.put(serverName, inner);
			}
			// "this." is needed because the local array details1 shadows the field.
			this.details1=prop.getProperty("Active");

		} catch (FileNotFoundException fne) {
			System.out.println(fne.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A password or directory is stored with '%', '~' and ',' written as %25, %7E and %2C, so the
	 * field and record separators '~' and ',' never occur inside it.
	 */
	public static String escape(String field) {
		// '%' is replaced first, so the '%' added by the later replacements is not escaped again:
		// "a%~" becomes "a%25%7E".
		return field.replace("%", "%25").replace("~", "%7E").replace(",", "%2C");
	}

	/** Reverses escape. */
	public static String unescape(String field) {
		// "%25" is restored last, so an escaped literal such as "%257E" (from "%7E") does not
		// match "%7E" and comes back as "%7E" rather than "~".
		return field.replace("%7E", "~").replace("%2C", ",").replace("%25", "%");
	}

	/**
	 * Opens the dialog with no owner frame, through the no-argument constructor.
	 */
	public static void main(String d[]) {
		new FTPDetailsDialog();
	}
}
