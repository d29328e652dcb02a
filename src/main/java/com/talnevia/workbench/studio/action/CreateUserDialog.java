/*
 * Provides a dialog for creating a user from a user name, password and email. OK first runs
 * validateEntry, which stops at the first invalid field with a warning. Only then does
 * insertUserDetails fill a UserInfo, hash the password through PasswordService and store the user
 * with OrgAdminBO. The dialog is disposed only when the insert succeeds; otherwise an error
 * message appears and the entered values stay. setUserInfo can prefill the fields from an existing
 * user and locks the user name.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.security.encrypt.PasswordService;
import com.talnevia.workbench.studio.util.EBPACTextField;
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class CreateUserDialog extends FriendlyDialog{
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel centerPanel = new JPanel();
  JPanel ctrlPanel = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel userName_lbl = new JLabel();
  JLabel emailID_lbl = new JLabel();
  JLabel password_lbl = new JLabel();
  JLabel role_lbl = new JLabel();
  EBPACTextField userName_txt = new EBPACTextField();
  EBPACTextField emailID_txt = new EBPACTextField();
  JPasswordField password_txt = new JPasswordField();
  DefaultComboBoxModel model = new DefaultComboBoxModel();
  JButton cancel_btn = new JButton();
  JButton ok_btn = new JButton();
  /**
   * Starting with a space rather than empty text keeps the red error row at one line's height when
   * the dialog is packed.
   */
  JLabel err_lbl = new JLabel(" ");
  Object parent;
  /**
   * Filled only by setUserInfo; insertUserDetails builds its own local UserInfo and does not read
   * this field.
   */
  UserInfo userInfo ;

  /**
   * pack() runs after jbInit so the dialog is sized to the components just added.
   */
  public CreateUserDialog(Frame frame, String title, boolean modal){
  super(frame, title, modal);
    try {
      jbInit();

      pack();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates a non-modal dialog with no owner frame and an empty title.
   */
  public CreateUserDialog(){
     this(null,"", false);
  }

  /**
   * Opens a modal dialog at once. The parent is stored before setVisible, so it is already set
   * while the dialog is on screen.
   */
  public CreateUserDialog(String title,Object parent) {
    this(null,title, true);
    this.parent = parent;
    Point p = WindowAligner.alignWindow(this);
    setLocation(p);
    setVisible(true);
  }

  /**
   * Labels go in grid column 0 and fields in column 1, on rows 0 to 2. The south control panel
   * stacks the button row above the red error label.
   */
  void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    centerPanel.setLayout(gridBagLayout1);
    ctrlPanel.setLayout(new BorderLayout());
    userName_lbl.setText("UserName");
    emailID_lbl.setText("Email");

    userName_txt.setColumns(15);
    emailID_txt.setColumns(15) ;
    password_lbl.setText("Password");
    password_txt.setColumns(15);
    cancel_btn.setText("Cancel");
    ok_btn.setText("OK");
    this.getContentPane().add(panel1);
    panel1.add(centerPanel,BorderLayout.CENTER);
    panel1.add(ctrlPanel,BorderLayout.SOUTH);
	centerPanel.add(userName_lbl,
				 new GridBagConstraints(0,0,1,1,0.0,0.0
					,GridBagConstraints.WEST,GridBagConstraints.BOTH,
					new Insets(5,20,5,10),0,0));
	centerPanel.add(userName_txt,
				 new GridBagConstraints(1,0,1,1,0.0,0.0
					,GridBagConstraints.WEST,GridBagConstraints.BOTH,
					new Insets(5,10,5,20),0,0));
	centerPanel.add(password_lbl,
				 new GridBagConstraints(0,1,1,1,0.0,0.0
					,GridBagConstraints.WEST,GridBagConstraints.BOTH,
					new Insets(5,20,5,10),0,0));
	centerPanel.add(password_txt,
				 new GridBagConstraints(1,1,1,1,0.0,0.0
					,GridBagConstraints.WEST,GridBagConstraints.BOTH,
					new Insets(5,10,5,20),0,0));
	centerPanel.add(emailID_lbl,
					 new GridBagConstraints(0,2,1,1,0.0,0.0
						,GridBagConstraints.WEST,GridBagConstraints.BOTH,
						new Insets(5,20,5,10),0,0));
    centerPanel.add(emailID_txt,
					new GridBagConstraints(1,2,1,1,0.0,0.0
						,GridBagConstraints.WEST,GridBagConstraints.BOTH,
						new Insets(5,10,5,20),0,0));

	JPanel errPanel = new JPanel();
	errPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	err_lbl.setForeground(java.awt.Color.red);
	errPanel.add(err_lbl);

	JPanel btnPanel = new JPanel();
	btnPanel.add(ok_btn,null);
	btnPanel.add(cancel_btn,null);
	ctrlPanel.add(btnPanel, BorderLayout.CENTER);
	ctrlPanel.add(errPanel, BorderLayout.SOUTH);

	this.cancel_btn.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(ActionEvent e)  {
	  cancel_btn_actionPerformed(e);
	}
	} );
	ok_btn.addActionListener(new java.awt.event.ActionListener() {
	public void actionPerformed(ActionEvent e)  {
	  ok_btn_actionPerformed(e);
	}
	} );
  }

  /**
   * Every new user gets the short description "DES", created-by and updated-by values of "1", and
   * a password encrypted with "SHA1" and "UTF-16". dispose() is reached only if addUser returns
   * normally, so a failed insert leaves the dialog open with its values.
   */
  public void insertUserDetails() throws Exception{
	String desc = "DES";
	String username = userName_txt.getText();
	String password = password_txt.getText();
	String email=emailID_txt.getText();

	UserInfo userInfo = new UserInfo();

	OrgAdminBO bo = new OrgAdminBO();
	userInfo.setName(username);
	userInfo.setShortDesc(desc);

	String encrypted = PasswordService.getInstance().encrypt("SHA1","UTF-16", password);
	userInfo.setPassword(encrypted);
	userInfo.setEmailID(email);
	userInfo.setCreatedBy("1");
	userInfo.setUpdatedBy("1");


	bo.addUser(userInfo);
	userInfo = null;
	bo = null;
	username = null;
	password = null;
	password = null;
	email = null;
	dispose();

  }
	private boolean checkDuplication(String shName) {
		return false ;
	}

  /**
   * Nothing is inserted unless validation passes. Insert failures are reported with the
   * exception's message and keep the dialog open.
   */
  void ok_btn_actionPerformed(ActionEvent e) {

	  boolean flag = validateEntry();
	  if(!flag)return;
	try {
	  insertUserDetails();
	}
	catch (Exception e1) {
		e1.printStackTrace();
		JOptionPane.showMessageDialog(this, "Unable to create user: " + e1.getMessage(),
									  "Error", JOptionPane.ERROR_MESSAGE);
	}

  }

  /**
   * Copies the name, stored password and email from the given user into the form and disables the
   * user-name field so it cannot be edited. A null argument throws.
   */
  public void setUserInfo(UserInfo userInfo){
	this.userInfo = userInfo ;
	userName_txt.setText(userInfo.getName());
	userName_txt.setEnabled(false);
	password_txt.setText(userInfo.getPassword());
	emailID_txt.setText(userInfo.getEmailID());
	String roleid = userInfo.getRoleId();
  }

  void cancel_btn_actionPerformed(ActionEvent e) {
	dispose();

  }
  /**
   * validateText returns an empty string when the text passes and a message otherwise, and that
   * message is shown as the warning. Checks run in the order user name, email, password. The
   * password must be 1 to 12 characters, so 13 characters are rejected, as is an empty field.
   */
  private boolean validateEntry(){
	userName_txt.setColumns(12);
	String result = userName_txt.validateText(false, false, false, true, true);
	if (!result.equals("")) {
	  JOptionPane.showMessageDialog(null, result, "Invalid short name",
									JOptionPane.WARNING_MESSAGE);
	  return false;
	}
	emailID_txt.setColumns(12);
	result = emailID_txt.validateText(false, false, false, false, true);
	if (!result.equals("")) {
	  JOptionPane.showMessageDialog(null, result, "Invalid email",
									JOptionPane.WARNING_MESSAGE);
	  return false;
	}

	char[] pswd = password_txt.getPassword();
	if (pswd == null || pswd.length == 0) {
	  JOptionPane.showMessageDialog(null, "Null value not allowed.", "Invalid password", JOptionPane.WARNING_MESSAGE);
	  return false;
	}
	if (pswd.length > 12) {
	  JOptionPane.showMessageDialog(null, "Password length exceed 12.", "Invalid password", JOptionPane.WARNING_MESSAGE);
	  return false;
	}
	return true;
  }

}
