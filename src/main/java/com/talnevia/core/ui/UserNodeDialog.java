/*
 * Modal form for entering a user's name, user ID, password, email and organization, used both to
 * create a user and to edit one. The handler passed in as parent decides the path. A
 * UsersNodeHandler in CREATE mode validates the entries, checks the user ID with OrgAdminBO,
 * inserts the user and has the handler add a tree node. A UsersChildNodeHandler in EDIT mode saves
 * the changes and has the handler rename the node. Callers set the mode, and for editing call
 * setUserInfo, before showing the dialog; organizations are loaded once in jbInit into orgHash,
 * keyed by the short description shown in the combo box.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.security.encrypt.PasswordService;
import com.talnevia.workbench.studio.util.EBPACTextField;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class UserNodeDialog extends FriendlyDialog {

	private JPanel panel1 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JPanel centerPanel = new JPanel();
	private JPanel ctrlPanel = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JLabel name_lbl = new JLabel();
	private JLabel shName_lbl = new JLabel();
	private JLabel emailID_lbl = new JLabel();
	private JLabel password_lbl = new JLabel();
	private JLabel org_lbl = new JLabel();
	/**
	 * Filled in jbInit with the keys of orgHash, so items come in Hashtable enumeration order, not
	 * sorted.
	 */
	private DefaultComboBoxModel model = new DefaultComboBoxModel();
	private JComboBox org_cmbx = new JComboBox(model);
	/**
	 * Holds the value labelled User_ID; it is stored as the user's short description, and
	 * checkUserDuplication checks it.
	 */
	private EBPACTextField shName_txt = new EBPACTextField();
	private EBPACTextField name_txt = new EBPACTextField();
	private EBPACTextField emailID_txt = new EBPACTextField();
	private JPasswordField password_txt = new JPasswordField();
	private OrgAdminBO orgAdminBo;
	private JButton cancel_btn = new JButton();
	private JButton ok_btn = new JButton();
	private JLabel err_lbl = new JLabel(" ");
	/**
	 * Either "CREATE" or "EDIT" via setMode; with the empty default, OK runs validation and then
	 * does nothing.
	 */
	private String mode = "";
	/**
	 * The handler that opened the dialog; its runtime type, together with mode, selects create or
	 * edit in ok_btn_actionPerformed, and it is cast to that type there.
	 */
	public Object parent;
	/**
	 * The user being edited, set by setUserInfo; its password is the stored value that
	 * editUserDetails compares against the field.
	 */
	private UserInfo userInfo;
	/**
	 * Result of the most recent OrgAdminBO save.
	 */
	private boolean status = false;

	/**
	 * Maps an organization's short description to its OrganizationInfo; filled in jbInit and read
	 * whenever the combo selection is turned into an org ID.
	 */
	Hashtable orgHash;

	public UserNodeDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
	}

	public UserNodeDialog() {
		this(null, "", false);
	}

	/**
	 * parent must be assigned before jbInit, because jbInit hides the organization row based on
	 * its type. Only this constructor builds the form; an exception from jbInit is printed and
	 * leaves a partly built dialog.
	 */
	public UserNodeDialog(String title, Object parent) {
		this(null, title, true);
		this.parent = parent;
		try {
			jbInit();
			pack();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		centerPanel.setLayout(gridBagLayout1);
		ctrlPanel.setLayout(new BorderLayout());
		shName_lbl.setText("User_ID");
		emailID_lbl.setText("Email ID");
		shName_txt.setColumns(15);
		name_txt.setColumns(15);
		emailID_txt.setColumns(15);
		name_lbl.setText("Name");
		password_lbl.setText("Password");
		password_txt.setColumns(15);
		org_lbl.setText("Organization");

		orgAdminBo = new OrgAdminBO();
		orgHash = orgAdminBo.getOrgInfo();
		orgAdminBo = null;
		Enumeration e = orgHash.keys();
		while (e.hasMoreElements()) {
			String shortDesc = (String) e.nextElement();
			model.addElement(shortDesc);
		}

		// Editing hides the organization row, but the combo still holds the selection made by
		// setUserInfo, which editUserDetails reads, so the user's organization is saved unchanged.
		if (parent instanceof UsersChildNodeHandler) {
			org_lbl.setVisible(false);
			org_cmbx.setVisible(false);
			org_cmbx.setVisible(false);
		}

		cancel_btn.setText("Cancel");
		ok_btn.setText("OK");
		getContentPane().add(panel1);
		panel1.add(centerPanel, BorderLayout.CENTER);
		panel1.add(ctrlPanel, BorderLayout.SOUTH);
		centerPanel.add(
				name_lbl,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 20, 5, 10), 0, 0));
		centerPanel.add(
				name_txt,
				new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 10, 5, 20), 0, 0));
		centerPanel.add(
				shName_lbl,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 20, 5, 10), 0, 0));
		centerPanel.add(
				shName_txt,
				new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 10, 5, 20), 0, 0));
		centerPanel.add(
				password_lbl,
				new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 20, 5, 10), 0, 0));
		centerPanel.add(
				password_txt,
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 10, 5, 20), 0, 0));
		centerPanel.add(
				emailID_lbl,
				new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 20, 5, 10), 0, 0));
		centerPanel.add(
				emailID_txt,
				new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 10, 5, 20), 0, 0));
		centerPanel.add(
				org_lbl,
				new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 20, 5, 10), 0, 0));
		centerPanel.add(
				org_cmbx,
				new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.BOTH,
						new Insets(5, 10, 5, 20), 0, 0));

		// ERROR MESSAGE PANEL

		JPanel errPanel = new JPanel();
		errPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		err_lbl.setForeground(Color.red);
		errPanel.add(err_lbl);

		JPanel btnPanel = new JPanel();
		btnPanel.add(ok_btn, null);
		btnPanel.add(cancel_btn, null);

		ctrlPanel.add(btnPanel, BorderLayout.CENTER);
		ctrlPanel.add(errPanel, BorderLayout.SOUTH);

		cancel_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel_btn_actionPerformed(e);
			}
		});
		ok_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok_btn_actionPerformed(e);
			}
		});

	}

	/**
	 * Builds a new UserInfo from the fields with the edited user's existing ID, saves it through
	 * OrgAdminBO and, on success, lets the handler re-key the cache and rename the node from the
	 * old name to the new one.
	 */
	public void editUserDetails() throws Exception {
		String userID = userInfo.getUserID();
		String oldName = userInfo.getName();
		String name = name_txt.getText();
		String shName = shName_txt.getText();
		String password = password_txt.getText();
		// The field starts out holding the stored password from setUserInfo. If it is left as is,
		// that stored value is saved untouched; any other text is treated as a new password and
		// encrypted.
		if (!password.equals(userInfo.getPassword())) {
			password = PasswordService.getInstance().encrypt("", "", password);
		}
		String email = emailID_txt.getText();
		UserInfo userInfo1 = new UserInfo();
		OrgAdminBO bo = new OrgAdminBO();
		userInfo1.setUserID(userID);
		userInfo1.setName(name);
		userInfo1.setShortDesc(shName);
		userInfo1.setPassword(password);
		userInfo1.setEmailID(email);
		Object shortDesc_obj = org_cmbx.getSelectedItem();
		String shortDesc = "";
		if (shortDesc_obj != null) {
			shortDesc = String.valueOf(shortDesc_obj);
		}
		// The selected item is one of the orgHash keys, so this lookup yields the matching
		// organization.
		OrganizationInfo orgInfo = (OrganizationInfo) orgHash.get(shortDesc);
		userInfo1.setOrgId(orgInfo.getOrgID());
		orgInfo = null;
		userInfo1.setUpdatedBy("1");
		status = bo.setUserInfo(userInfo1);
		if (status) {
			String message = "User  Edited Successfully";
			JOptionPane.showMessageDialog(null, message, "Creation",
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			String message = "Failed while Editing the User ";
			JOptionPane.showMessageDialog(null, message, "Creation",
					JOptionPane.INFORMATION_MESSAGE);
		}
		// Only a saved edit renames the tree node and the user cache.
		UsersChildNodeHandler handler = (UsersChildNodeHandler) parent;
		if (status) {
			handler.setUserEditDetails(oldName, name, userInfo1);
		}
		userInfo1 = null;
		bo = null;
		name = null;
		shName = null;
		password = null;
		email = null;
		// The dialog closes whether or not the save succeeded.
		this.dispose();

	}// editUserDetails()

	/**
	 * The Name field is first checked case-insensitively against the existing child nodes by
	 * handler.checkDuplication, which shows its own error when it finds a match.
	 */
	public void insertUserDetails() throws Exception {
		UsersNodeHandler handler = (UsersNodeHandler) parent;
		String shName = shName_txt.getText();
		String name = name_txt.getText();
		boolean duplicate = handler.checkDuplication(name);

		if (!duplicate) {
			UserInfo userInfo = new UserInfo();
			OrgAdminBO bo = new OrgAdminBO();
			String emailID = emailID_txt.getText();
			String password = password_txt.getText();
			// A newly created user's password is always encrypted before storing.
			String strEncryptPwd = PasswordService.getInstance().encrypt("", "",
					password);
			userInfo.setName(name);
			userInfo.setShortDesc(shName);
			userInfo.setEmailID(emailID);
			userInfo.setPassword(strEncryptPwd);

			Object shortDesc_obj = org_cmbx.getSelectedItem();
			String shortDesc = "";
			if (shortDesc_obj != null) {
				shortDesc = String.valueOf(shortDesc_obj);
			}
			OrganizationInfo orgInfo = (OrganizationInfo) orgHash
					.get(shortDesc);
			userInfo.setOrgId(orgInfo.getOrgID());
			orgInfo = null;
			userInfo.setUpdatedBy("1");
			userInfo.setCreatedBy("1");

			status = bo.addUser(userInfo);
			if (status) {
				String message = "User  Created Successfully";
				JOptionPane.showMessageDialog(null, message, "Duplication",
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				String message = "User Creation Failed";
				JOptionPane.showMessageDialog(null, message, "Duplication",
						JOptionPane.INFORMATION_MESSAGE);
				// Returning here skips dispose, so the dialog stays open with the entered values.
				return;
			}
			// Only a stored user gets a tree node and cache entry. The dialog is disposed before
			// logging, and handler is still usable after that.
			handler.setUserAddDetails(name, userInfo);
			userInfo = null;
			bo = null;
			shName = null;
			emailID = null;
			password = null;
			this.dispose();

			handler.workbench.log("New User " + name + " Created.");

		}

	}// insertUserDetails

	/**
	 * Validation runs first. In create mode, insertion also needs checkUserDuplication to return
	 * true. An exception is printed, and since dispose comes last in both paths, the dialog then
	 * stays open.
	 */
	void ok_btn_actionPerformed(ActionEvent e) {
		boolean flag = validateEntry();
		if (!flag) {
			return;
		}

		try {
			if (parent instanceof UsersNodeHandler) {
				if (mode.equals("CREATE")) {
					String message = "";
					// Insertion proceeds only when the OrgAdminBO check returns true; false shows
					// the duplication error instead.
					boolean chk = checkUserDuplication();
					if (chk) {
						insertUserDetails();

					} else {
						message = "Duplication not allowed !";
						JOptionPane.showMessageDialog(null, message,
								"Duplication", JOptionPane.ERROR_MESSAGE);
					}
				}

			} else if (parent instanceof UsersChildNodeHandler) {
				if (mode.equals("EDIT")) {
					editUserDetails();
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}// ok_btn_actionPerformed()

	/**
	 * Passes the User_ID field text to OrgAdminBO and returns its answer unchanged.
	 */
	public boolean checkUserDuplication() throws Exception {
		String shortDesc = shName_txt.getText();
		boolean duplicate = false;
		OrgAdminBO bo = new OrgAdminBO();
		return bo.checkUserDuplication(shortDesc);
	}// checkUserDuplication()

	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * Copies the stored user into the fields, including the stored password text, and selects the
	 * user's organization.
	 */
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		name_txt.setText(userInfo.getName());
		shName_txt.setText(userInfo.getShortDesc());
		shName_txt.setEnabled(true);
		password_txt.setText(userInfo.getPassword());
		emailID_txt.setText(userInfo.getEmailID());
		String orgId = userInfo.getOrgId();
		String orgName = "";
		// Walks orgHash for the organization whose ID equals the user's orgId and takes its short
		// description. If none matches, orgName is left as the last key enumerated, and that entry
		// gets selected.
		Enumeration e = orgHash.keys();
		while (e.hasMoreElements()) {
			OrganizationInfo orgInfo;
			orgName = (String) e.nextElement();

			orgInfo = (OrganizationInfo) orgHash.get(orgName);
			String tempOrgId = orgInfo.getOrgID();
			if (tempOrgId.equals(orgId)) {
				orgName = orgInfo.getShortDesc();
				break;
			}
		}

		org_cmbx.setSelectedItem(orgName);
	}// setUserInfo

	void cancel_btn_actionPerformed(ActionEvent e) {
		this.dispose();
	}

	/**
	 * Checks User_ID, then Name, then email, then password, and stops at the first failure after
	 * showing a message. A non-empty result from validateText is the error text to show.
	 */
	private boolean validateEntry() {

		shName_txt.setColumns(12);
		String result = shName_txt.validateText(false, false, false, true, true);
		if (!result.equals("")) {

			JOptionPane.showMessageDialog(null, result, "Invalid User name",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		name_txt.setColumns(12);
		result = name_txt.validateText(false, false, false, true, true);
		if (!result.equals("")) {

			JOptionPane.showMessageDialog(null, result, "Invalid  User ID",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}

		emailID_txt.setColumns(12);
		String emailId = emailID_txt.getText();
		if (!emailId.equals("")) {
			if (emailId.indexOf("@") == -1 || emailId.indexOf(".") == -1) {

				JOptionPane.showMessageDialog(null,
						"Enter valid Email address", "Error",
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		}

		// The password must be 1 to 12 characters; an empty field or a 13-character one is
		// rejected.
		char[] pswd = password_txt.getPassword();
		if (pswd == null || pswd.length == 0) {
			JOptionPane.showMessageDialog(null, "Password null.",
					"Invalid password", JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (pswd.length > 12) {
			JOptionPane.showMessageDialog(null,
					"Password length exceed 12.", "Invalid password",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;

	}// validateEntry()

}// UserNodeDialog
