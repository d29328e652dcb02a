/*
 * Builds a login panel with user name and password fields, OK and Cancel buttons, and a "Change
 * Password" label that acts as a link. Pressing OK, or Enter anywhere in the window, runs
 * ok_btn_actionPerformed. It rejects blank input, encrypts the password through PasswordService
 * and asks OrgAdminBO to validate the pair. On success it opens a Workbench window and disposes
 * the host window; on failure it clears both fields and shows an error. The constructor stores the
 * parent object and host window, which the Cancel, login and change-password handlers use later.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.exception.OrgAdminException;
import com.talnevia.core.security.encrypt.PasswordService;
import com.talnevia.workbench.studio.Launcher;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

public class ConnectDialogPanel extends JPanel {
	JPanel panel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel pwd_lbl = new JLabel();
	JLabel usr_lbl = new JLabel();
	JTextField userName_txt = new JTextField();
	JPasswordField pwd_txt = new JPasswordField();
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton cancel_btn = new JButton();
	JButton ok_btn = new JButton();
	JLabel changePwd = new JLabel();

	boolean bool = false;
	/**
	 * Checked against Launcher to choose Cancel's behaviour, and handed on to the ChangePwd
	 * dialog.
	 */
	Object parent;
	/**
	 * Host window of this panel; it is disposed on Cancel when the parent is a Launcher, and after
	 * a successful login.
	 */
	java.awt.Window window;

	/**
	 * Exceptions thrown while building the UI are printed rather than rethrown, so construction
	 * never fails, though the panel may then be only partly built.
	 */
	public ConnectDialogPanel(Object parent, java.awt.Window window) {
		this.window = window;
		this.parent = parent;
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Wires the listeners, applies the shared colour scheme and lays out the form grid. The grid
	 * rows start at 8, but GridBagLayout gives empty rows no height, so rows 8, 9 and 10 appear as
	 * the first three rows.
	 */
	void jbInit() throws Exception {
		panel1.setLayout(gridBagLayout1);
		cancel_btn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				cancel_btn_actionPerformed(e);
			}
		});
		ok_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Any exception from the login handler is printed here, so a click never
				// propagates an error to the event thread.
				try {
					ok_btn_actionPerformed();
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		});
		ok_btn.setBackground(Color.WHITE);
		ok_btn.setForeground(new Color(71, 96, 127));
		// A single border instance is shared by both buttons, so changing it restyles both.
		Border border = BorderFactory.createLineBorder(new Color(71, 96, 127),
				1);
		ok_btn.setBorder(border);
		cancel_btn.setBackground(Color.WHITE);
		cancel_btn.setForeground(new Color(71, 96, 127));
		cancel_btn.setBorder(border);

		pwd_lbl.setText("Password");
		usr_lbl.setText("User Name");
		Font f = new Font("Verdana", Font.PLAIN, 12);
		usr_lbl.setForeground(new Color(71, 96, 127));
		pwd_lbl.setForeground(new Color(71, 96, 127));
		usr_lbl.setFont(f);
		pwd_lbl.setFont(f);

		changePwd.setText("Change Password");
		changePwd.setFont(f);
		changePwd.setForeground(new Color(71, 96, 127));

		userName_txt.setColumns(15);

		Color c = new Color(255, 255, 128);
		userName_txt.setBackground(c);

		pwd_txt.setColumns(15);
		pwd_txt.setBackground(c);

		jPanel1.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		cancel_btn.setText("Cancel");
		ok_btn.setText("  Ok  ");

		KeyStroke enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

		ActionListener submitListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				ok_btn_actionPerformed();
				return;
			}
		};

		// WHEN_IN_FOCUSED_WINDOW makes Enter submit the form while focus is anywhere in the
		// window, not only in the password field.
		pwd_txt.registerKeyboardAction(submitListener, enterStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		panel1.add(usr_lbl, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		panel1.add(pwd_lbl, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
						5, 0, 0), 0, 0));
		panel1.add(pwd_txt, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		panel1
				.add(changePwd, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST,
						GridBagConstraints.VERTICAL, new Insets(5, 5, 0, 0),
						0, 0));
		panel1.add(userName_txt, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 5, 5, 0), 0, 0));
		this.add(panel1);
		this.add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(ok_btn, null);
		jPanel1.add(cancel_btn, null);
		// The label has no action of its own, so a click listener makes it open the
		// change-password dialog and a motion listener switches its cursor.
		changePwd.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				changePwd_mouseClicked(e);
			}
		});
		changePwd.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				changePwd_mouseMoved(e);
			}
		});
	}

	/**
	 * Builds a ChangePwd dialog that receives this panel and the stored parent, places it at the
	 * point WindowAligner computes for it, and shows it.
	 */
	void changePwd_mouseClicked(MouseEvent e) {
		e.getX();
		e.getY();
		ChangePwd chngpwd = new ChangePwd("Change Password", true, this,
				parent);
		chngpwd.setResizable(true);
		Point p = WindowAligner.alignWindow(chngpwd);
		chngpwd.setLocation(p);
		chngpwd.setVisible(true);
	}

	/**
	 * The hand cursor appears only inside a fixed box of x 1..85 and y 1..11 pixels; for example,
	 * a pointer at (90, 5) gets the default cursor.
	 */
	void changePwd_mouseMoved(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		if (x >= 1 && x <= 85 && y >= 1 && y <= 11)
			changePwd.setCursor(new Cursor(Cursor.HAND_CURSOR));
		else
			changePwd.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Inside a Launcher only the host window closes; in every other case Cancel ends the whole
	 * JVM.
	 */
	void cancel_btn_actionPerformed(ActionEvent e) {
		if (parent instanceof Launcher) {
			window.dispose();
		} else {
			System.exit(0);
		}

	}

	/**
	 * Checks the user name first, then the password, stopping at the first blank one. Both checks
	 * trim the text, so "   " counts as blank. The user name is trimmed before validation, but the
	 * password is encrypted exactly as typed, including any surrounding spaces.
	 */
	void ok_btn_actionPerformed() {
		try {
			String usrName = userName_txt.getText();

			if (usrName != null && usrName.trim().equalsIgnoreCase("")) {
				JOptionPane.showMessageDialog(this, "Enter Username",
						"Warning !!!", JOptionPane.WARNING_MESSAGE);
				return;
			}
			usrName = usrName.trim();
			String pass = String.valueOf(pwd_txt.getPassword());

			if (pass != null && pass.trim().equalsIgnoreCase("")) {
				JOptionPane.showMessageDialog(this, "Enter Password",
						"Warning !!!", JOptionPane.WARNING_MESSAGE);
				return;
			}
			OrgAdminBO adminBO = new OrgAdminBO();
			// Only the encrypted form of the password is passed to validateUserAndPass, never the
			// plain text.
			String strEncryptPwd = PasswordService.getInstance().encrypt("",
					"", pass);
			boolean status = adminBO.validateUserAndPass(usrName,
					strEncryptPwd);
			adminBO = null;
			if (status == true) {
				try {
					// The Workbench is created and shown before the host window is disposed. If
					// opening it throws, the login window stays open so the user can try again.
					Workbench workbench = new Workbench("LOCAL", null);
					workbench.validate();
					Point p = WindowAligner.alignWindow(workbench);
					workbench.setLocation(p);
					workbench.setVisible(true);
					window.dispose();
					return;
				} catch (OrgAdminException e1) {
					System.out.println("OrgAdminException = " + e1.getMessage());
					JOptionPane.showMessageDialog(this,
							"Unable to open the Workbench", "Error !!!",
							JOptionPane.ERROR_MESSAGE);
					return;
				} catch (Exception e1) {
					System.out.println("Exception = " + e1.getMessage());
					JOptionPane.showMessageDialog(this,
							"Unable to open the Workbench", "Error !!!",
							JOptionPane.ERROR_MESSAGE);
					return;
				}

			} else {
				// After a rejected login both fields are cleared, so the user must retype the user
				// name as well as the password.
				userName_txt.setText("");
				pwd_txt.setText("");
				JOptionPane.showMessageDialog(this,
						"Invalide Username/Password", "Error !!!",
						JOptionPane.ERROR_MESSAGE);
				userName_txt.setFocusable(true);
				return;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			return;
		}

	}

	/**
	 * The two inner panels are recoloured as well; otherwise their own default backgrounds would
	 * show over this panel's colour.
	 */
	public void changeBGTo(Color color) {
		this.setBackground(color);
		panel1.setBackground(color);
		jPanel1.setBackground(color);
	}

}
