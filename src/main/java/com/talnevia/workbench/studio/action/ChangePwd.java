/*
 * Lets a user change a password in a dialog whose user name is copied, read-only, from the
 * ConnectDialogPanel passed in as parent. On OK it hashes the old password with PasswordService
 * (SHA1, UTF-16) and checks it with OrgAdminBO.validateUserAndPass. If the new and confirm fields
 * then match, it hashes the new password the same way and saves it with updatePassword. Each
 * failed step shows a message and leaves the dialog open; only a successful update closes it.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.security.encrypt.PasswordService;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class ChangePwd extends FriendlyDialog
{
 JPanel panel1 = new JPanel();
 JPanel jPanel1 = new JPanel();
 GridBagLayout gridBagLayout1 = new GridBagLayout();
 JLabel oldPassLbl = new JLabel();
 JPasswordField OldPwdTxt = new JPasswordField();
 JLabel newPwdLbl = new JLabel();
 JPasswordField NewPwdTxt = new JPasswordField();
 JLabel ConfirmLbl = new JLabel();
 JPasswordField CnfrmText = new JPasswordField();
 JLabel UsrnameLbl = new JLabel();
 JTextField UsrnameTxt = new JTextField();
 JPanel jPanel2 = new JPanel();
 BorderLayout borderLayout1 = new BorderLayout();
 JButton Ok_Button = new JButton();
 JButton Cncl_Button = new JButton();
private Object parent;
private Object parentCat;

 BorderLayout borderLayout2 = new BorderLayout();
 /**
  * parent must be a ConnectDialogPanel, because jbInit casts it. A wrong type throws inside
  * jbInit, which this catch prints, and pack is then skipped. When jbInit succeeds, pack replaces
  * the 250x200 size set above.
  */
 public ChangePwd(Frame frame, String title, boolean modal,Object parent,Object parentCat)
  {
    super(frame, title, modal);
    this.parent = parent;
    this.parentCat = parentCat;
	this.setSize(250, 200);
    try
      {
        jbInit();
	    pack();
      }
      catch(Exception ex)
       {
         ex.printStackTrace();
       }
   }
   public ChangePwd(String title, boolean modal,Object parent,Object parentCat)
    {
      // Passes a null owner frame to the main constructor.
      this(null, title, modal,parent,parentCat);
    }
    void jbInit() throws Exception
     {
        panel1.setLayout(borderLayout1);
        this.getContentPane().setLayout(borderLayout2);
        jPanel1.setLayout(gridBagLayout1);
        oldPassLbl.setText("Old Password ");
        OldPwdTxt.setColumns(10);
        UsrnameTxt.setColumns(14); 
        newPwdLbl.setText("New Password ");
        NewPwdTxt.setColumns(10);
        ConfirmLbl.setText("Confirm Password");
        CnfrmText.setColumns(10);
        UsrnameLbl.setText(" User Name");
        // The name is shown but cannot be edited, so the user cannot change whose password gets
        // updated.
        UsrnameTxt.setEditable(false);
        
        ConnectDialogPanel connectPanel = (ConnectDialogPanel)parent;
        String usrName = connectPanel.userName_txt.getText();
        
        // An empty name becomes the placeholder "No User Name", which Ok_Button_actionPerformed
        // rejects in the same way as a blank name.
        if(usrName.equals(""))
        	UsrnameTxt.setText("No User Name");
        else
        	UsrnameTxt.setText(usrName);
        
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        Ok_Button.setText("  OK  ");
        Cncl_Button.setText("Cancel");
        
        // Rows 1 to 4 each pair a right-aligned label in column 0 with a left-aligned field in
        // column 1. Zero weights keep the grid at its preferred size.
        jPanel1.add(UsrnameLbl, new GridBagConstraints(0,1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 10, 5));
        jPanel1.add(UsrnameTxt, new GridBagConstraints(1,1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),140, 8));
        jPanel1.add(oldPassLbl, new GridBagConstraints(0,2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 10, 5));
        jPanel1.add(OldPwdTxt,  new GridBagConstraints(1,2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),140, 8));
        jPanel1.add(newPwdLbl, new GridBagConstraints(0,3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 10, 5));
        jPanel1.add(NewPwdTxt,  new GridBagConstraints(1,3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),140, 8));
        jPanel1.add(ConfirmLbl, new GridBagConstraints(0,4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 10, 5));
        jPanel1.add(CnfrmText, new GridBagConstraints(1,4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),140, 8));
        
        this.getContentPane().add(panel1, BorderLayout.CENTER);
        panel1.add(jPanel1, BorderLayout.CENTER);
        jPanel2.add(Ok_Button, null);
        jPanel2.add(Cncl_Button, null);
        this.getContentPane().add(jPanel2,  BorderLayout.SOUTH);
        Ok_Button.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
           {
            try
              {
                // Any exception from the update path, such as a failure in hashing or in
                // OrgAdminBO, is printed and reported as one generic error, and the dialog stays
                // open.
                Ok_Button_actionPerformed(e);
              }
              catch(Exception exc)
               {
                 exc.printStackTrace();
                 JOptionPane.showMessageDialog(ChangePwd.this, "Unable to change password", "Error",JOptionPane.ERROR_MESSAGE);
               }
              
           }
        });
        Cncl_Button.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
           {
            try
			  {
                Cncl_Button_actionPerformed(e);
			  }
			  catch(Exception exc)
			   {
                 exc.printStackTrace();
			   }
           }
        });
     }     
     
     void Cncl_Button_actionPerformed(ActionEvent e) throws Exception
      {
	    this.dispose();
      }
     void Ok_Button_actionPerformed(ActionEvent e) throws Exception
      {
      	String usrName = UsrnameTxt.getText();
      	
      	// Checks for the placeholder text as well as blank input, because jbInit writes "No User
      	// Name" when the connect panel had no name.
      	if(usrName.trim().equals("") || usrName.equals("No User Name"))
      	{
			JOptionPane.showMessageDialog(this, "Please Enter User Name", "Invalid",JOptionPane.ERROR_MESSAGE); 	
			return ;	
      	}
      	
      	usrName  = usrName.trim();
      	String pass = String.valueOf(OldPwdTxt.getPassword());
      	
        OrgAdminBO adminBO = new OrgAdminBO();
		boolean bool = false;		
		// The old password is passed on only as a hash, made with the same algorithm and charset
		// used for the new password below, and that hash is what validateUserAndPass receives.
		String encrypted = PasswordService.getInstance().encrypt("SHA1","UTF-16",pass);
   		boolean status = adminBO.validateUserAndPass(usrName,encrypted);
	  	
        if(status)
        {
        	String NewPwd = String.valueOf(NewPwdTxt.getPassword());
        	String CnfrmPwd = String.valueOf(CnfrmText.getPassword());
        	
        	// The match is exact and case-sensitive. Two empty fields count as equal, so an empty
        	// new password passes this check.
        	if(NewPwd.equals(CnfrmPwd))
         	{	
         			encrypted = PasswordService.getInstance().encrypt("SHA1","UTF-16",CnfrmPwd);
         			bool = adminBO.updatePassword(usrName,encrypted);
         			// When the update fails, the dialog stays open so the user can try again.
         			if(!bool)
         			{
         				JOptionPane.showMessageDialog(this, "Password could not be changed", "Error",JOptionPane.ERROR_MESSAGE);
         				return ;
         			}
         			JOptionPane.showMessageDialog(this, "Password Successfully Changed", "Successfull",JOptionPane.INFORMATION_MESSAGE);
         			adminBO = null;
         			dispose();
         	}
         	else
         	{
         		JOptionPane.showMessageDialog(this, "New Password does not match with Confirm Password", "Invalid",JOptionPane.ERROR_MESSAGE); 	
         		return ;
         	}        	
        }
        else
        {
			JOptionPane.showMessageDialog(this, "UserName and Password does not exist", "Invalid",JOptionPane.ERROR_MESSAGE); 
			return;
        }        
      }
}
