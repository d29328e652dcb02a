/*
 * Lets the user pick one user for deletion from the list returned by LdapUserlist.dataRetrive(),
 * shown in an editable combo. Ok stores the selected or typed value under "username" in the public
 * hashTable and closes. Cancel closes without writing. Both buttons clear vt, the vector the combo
 * was built from, before disposing.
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

public class LdapDeleteDialog extends FriendlyDialog 
{

	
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
	private JLabel lab = new JLabel();
	private Font font1 = new Font("Arial", Font.PLAIN, 12);
	private Font font2 = new Font("Arial", Font.BOLD, 12);
	private JComboBox jcb;
	
	
	public String str;
	public Vector vect = new Vector();
	public Hashtable hashTable = new Hashtable();
	public String fName;
	public Vector vt=null;
	/**
	 * setBounds fixes the position at 375,125. The later setSize in jbInit then replaces the width
	 * and height with 350x325.
	 */
	public LdapDeleteDialog()
	{
		
		setBounds(375,125,475,575);
		jbInit();
		
	}

	

	private void jbInit() 
	{  
		// vt must be loaded before the combo is created, because the combo's entries are built
		// from it.
		vt=LdapUserlist.dataRetrive();
		jcb = new JComboBox(vt);
		lab.setText("Select User for Deletion");
		lab.setBounds(10,50,200,21);
		jcb.setBounds(150,50,130,21);
		// Editable, so a name not in the retrieved list can be typed and will be passed on as the
		// username.
		jcb.setEditable(true);
		contentPane = (JPanel) this.getContentPane();
		titledBorder3 = new TitledBorder("");
		contentPane.setLayout(new BorderLayout());
		this.setSize(new Dimension(350, 325));
		this.setTitle("OpenLdap Delete Usr/Group Dialog");
		mainPanel.setLayout(null);
		driverPanel.setBorder(titledBorder3);
		driverPanel.setBounds(new Rectangle(9, 14, 325, 175));
		
		driverPanel.setLayout(null);
		
		
		usrnameLabel.setText("*UserID:");
		
		
		headingLabel.setForeground(Color.black);
		headingLabel.setText("Enter the Details");
		cancelButton.setForeground(Color.black);
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				cancelButton_actionPerformed();
			}
		});
		jcb.addActionListener(new ActionListener()
		{
			   public void actionPerformed(ActionEvent e)
			   {
				   
							   
			   }
		});
		okButton.setText("Ok");
		okButton.setMnemonic(KeyEvent.VK_ENTER);
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
			
		});
		mainPanel.add(driverPanel, null);
		mainPanel.add(conStatPanel, null);
		contentPane.add(jPanel4, BorderLayout.NORTH);
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(ctrlPanel, BorderLayout.SOUTH);
		ctrlPanel.add(btnPanel, BorderLayout.CENTER);
		btnPanel.add(okButton, null);
		btnPanel.add(cancelButton, null);
		driverPanel.add(lab, null);
		driverPanel.add(jcb, null);

		// Shown from jbInit, so constructing the dialog is enough to display it.
		setVisible(true);
	}
	private void cancelButton_actionPerformed() 
	{
	    // Clears the shared list before closing, so vt is empty after the dialog closes either
	    // way.
	    vt.clear();
		this.dispose();
	}
	private void okButton_actionPerformed() 
	{
		Object sel = jcb.getSelectedItem();
		// getSelectedItem is null when nothing is selected or typed, for example with an empty
		// list. Ok then does nothing and the dialog stays open.
		if (sel == null)
			return;
		String str = sel.toString();
		hashTable.put("username",str);
		vt.clear();
		this.dispose();
		
		
	}	
}
