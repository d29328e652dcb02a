/*
 * Asks for the UserID of an LDAP entry to modify, offering the users returned by
 * LdapUserlist.dataRetrive in an editable combo box so that a name can also be typed. Construction
 * builds and shows the dialog. On OK the chosen name is stored in hashTable under username. On
 * Cancel hashTable becomes null, so the caller tells the two outcomes apart by checking for null.
 * Both paths clear vt and dispose the dialog.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.core.security.ldap.LdapUserlist;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The LdapModifyDlg class is used to get the UserID to Modify a 
 * User.
 */
public class LdapModifyDlg extends FriendlyDialog {
    private JPanel contentPane;
    private JPanel mainPanel = new JPanel();
    private JPanel driverPanel = new JPanel();
    private TitledBorder titledBorder3;
    private JLabel usrnameLabel = new JLabel();
    private JPanel jPanel4 = new JPanel();
    private JLabel headingLabel = new JLabel();
    private JPanel ctrlPanel = new JPanel();
    private JButton cancelButton = new JButton();
    private JPanel btnPanel = new JPanel();
    private JButton okButton = new JButton();
    private JPanel conStatPanel = new JPanel();
    Font font1 = new Font("Arial", Font.PLAIN, 12);
    Font font2 = new Font("Arial", Font.BOLD, 12);
    public String str;
    public Vector vt = new Vector();
    public Hashtable hashTable = new Hashtable();
    public String fName;
    private JComboBox jcb;

    public LdapModifyDlg() 
    {
        this.setBounds(375, 125, 475, 575);
        this.hashTable.clear();
        jbInit();
    }

    /**
 	* Builds the dialog and fills the UserID combo box with the 
 	* users retrieved from LDAP.
     */
    private void jbInit() 
    {
	 	// vt is replaced by the retrieved list before the combo is built from it, so the combo
	 	// offers exactly that list in its order.
	 	vt = LdapUserlist.dataRetrive();
    	jcb = new JComboBox(vt);
	 	jcb.setBounds(11, 24, 200, 21);
  	  	// Because the combo is editable, the selected item may be free text that is not in the
  	  	// retrieved list.
  	  	jcb.setEditable(true);
        contentPane = (JPanel) getContentPane();
        titledBorder3 = new TitledBorder("");
        contentPane.setLayout(new BorderLayout());
        // This size overrides the 475 by 575 set in the constructor, while the location 375, 125
        // stays.
        this.setSize(new Dimension(350, 325));
        this.setTitle("OpenLdap Modify Usr/Group Dialog");
        mainPanel.setLayout(null);
        driverPanel.setBorder(titledBorder3);
        driverPanel.setBounds(new Rectangle(9, 14, 325, 175));
        driverPanel.setLayout(null);
        usrnameLabel.setBounds(new Rectangle(13, 0, 98, 19));
        usrnameLabel.setText("*UserID:");
        usrnameLabel.setForeground(Color.black);
        headingLabel.setForeground(Color.black);
        headingLabel.setText("Enter the UserID to Modify");
        cancelButton.setForeground(Color.black);
        cancelButton.setText("Cancel");
        cancelButton.setMnemonic('C');
        cancelButton
			.addActionListener(new java.awt.event.ActionListener() 
			{
            	public void actionPerformed(ActionEvent e) {
                	cancelButton_actionPerformed();
            	}
            });//close of addActionListener
        okButton.setText("Ok");
        // Using VK_ENTER as the mnemonic binds the OK button to Alt+Enter rather than to a letter.
        okButton.setMnemonic(KeyEvent.VK_ENTER);
        okButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                okButton_actionPerformed();
            }
        });
        mainPanel.add(driverPanel, null);
        mainPanel.add(conStatPanel, null);
        contentPane.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(headingLabel, null);
        contentPane.add(mainPanel, BorderLayout.CENTER);
        contentPane.add(ctrlPanel, BorderLayout.SOUTH);
        ctrlPanel.add(btnPanel, BorderLayout.CENTER);
		btnPanel.add(okButton, null);
        btnPanel.add(cancelButton, null);
		driverPanel.add(usrnameLabel, null);
		driverPanel.add(jcb, null);
        this.setVisible(true);
    }


    /**
 	* This method is used to cancel the current Operation.
 	* The hash table is set to null to signal the cancellation.
     */
    private void cancelButton_actionPerformed() {
        this.hashTable = null;
        this.vt.clear();
        this.dispose();

    }

    /**
     * Stores the selected UserID under "username" in the hash table 
 	* and closes the dialog.
 	*/
    private void okButton_actionPerformed() 
	{
    	Object item = jcb.getSelectedItem();
    	// A null selection becomes an empty string because Hashtable rejects null values. An empty
    	// username therefore means nothing was chosen or typed.
    	String str =  item == null ? "" : item.toString();

		hashTable.put("username",str);
        // The selection has already been read into str and stored, so clearing the user list
        // afterwards does not change the stored username.
        this.vt.clear();
        this.dispose();
    }

}
