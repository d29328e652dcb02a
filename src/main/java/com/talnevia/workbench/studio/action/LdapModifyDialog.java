/*
 * Collects the details for an LDAP user entry in a fixed-position form and, once OK passes its
 * checks, places them in the public hashTable. The constructor builds and shows the dialog, and
 * values appear in hashTable only when OK succeeds, which also disposes the dialog. Every
 * component is placed with absolute bounds inside null-layout panels, so moving or adding a field
 * means adjusting the y values of the fields below it. Cancel disposes the dialog without writing
 * anything.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class LdapModifyDialog extends FriendlyDialog 
{
	private JPanel contentPane;
	private JPanel mainPanel = new JPanel();
	private JPanel driverPanel = new JPanel();
	private TitledBorder titledBorder3;
	private JLabel FirstNaLabel = new JLabel();
	private JTextField FirstNaText = new JTextField();
	private JLabel SecondNaLabel = new JLabel();
	private JTextField SecondNaText = new JTextField();
	private JLabel nameLabel = new JLabel();
	private JTextField nameText = new JTextField();
	private JLabel usrnameLabel = new JLabel();
	private JComboBox combo;
	private JLabel pwdLabel = new JLabel();
	private JPasswordField pwdText = new JPasswordField();
	private JLabel cpwdLabel = new JLabel();
	private JPasswordField cpwdText = new JPasswordField();
	private JLabel eMaillabel = new JLabel();
	private JTextField eMailText = new JTextField();
	private JPanel jPanel4 = new JPanel();
	private JLabel headingLabel = new JLabel();
	private JPanel ctrlPanel = new JPanel();
	private JButton cancelButton = new JButton();
	private JPanel btnPanel = new JPanel();
	private JButton okButton = new JButton();
	private JPanel conStatPanel = new JPanel();
	private JLabel noteLabel = new JLabel();
	private JLabel groLabel = new JLabel();
	private JComboBox groCombo;
	Font font1 = new Font("Arial",Font.PLAIN,12);
        Font font2 = new Font("Arial",Font.BOLD,12);
	public String str;
	public Vector vect = new Vector();
	/**
	 * Filled only by a successful OK, with seven entries: userid, givenname, surname and email as
	 * strings, password as the char array from the password field, and ou and cn as the selected
	 * combo items.
	 */
	public Hashtable hashTable = new Hashtable(); 
	public String fName ;

	public LdapModifyDialog() {
		// The location set here stays, but jbInit later replaces this 475 by 575 size with 400 by
		// 625.
		this.setBounds(375,125,475,575);
		jbInit();
	}
	private void jbInit() {
		contentPane = (JPanel) getContentPane();
		titledBorder3 = new TitledBorder("");
		contentPane.setLayout(new BorderLayout());
		this.setSize(new Dimension(400, 625));
		this.setTitle("OpenLDAP Modify entry dialog.");
		// With null layouts the panels ignore preferred sizes, and each child below is placed only
		// by its setBounds call; for example, the first text field sits at x 11, y 24 and is 200
		// by 21 pixels.
		mainPanel.setLayout(null);
		driverPanel.setBorder(titledBorder3);
		driverPanel.setBounds(new Rectangle(9, 14, 300, 500));
		driverPanel.setLayout(null);
		FirstNaLabel.setBounds(new Rectangle(13, 0, 98, 19));
		FirstNaLabel.setForeground(Color.black);
		FirstNaLabel.setText("* UserID:");
		FirstNaText.setBounds(new Rectangle(11, 24, 200, 21));
				
		SecondNaLabel.setForeground(Color.black);
		SecondNaLabel.setText("* Given Name:");
		SecondNaLabel.setBounds(new Rectangle(13, 59, 98, 17));

		SecondNaText.setBounds(new Rectangle(11, 81, 200, 21));
		nameLabel.setBounds(new Rectangle(13, 118, 98, 16));
		nameLabel.setText("* SurName");
		nameLabel.setForeground(Color.black);
		nameText.setBounds(new Rectangle(11, 138, 200, 21));
		usrnameLabel.setBounds(new Rectangle(13, 177, 130, 25));
		usrnameLabel.setText("Organizational unit");
		usrnameLabel.setForeground(Color.black);		
		// This local array shadows the public str field. A JComboBox built from an array selects
		// its first entry, so getSelectedItem is not null when OK stores it.
		String str[] = {"People","Roles","Groups"};
		combo = new JComboBox(str);
		combo.setBounds(11,195,200,21);
		pwdLabel.setBounds(new Rectangle(13, 234, 98, 12));
		pwdLabel.setText("Password:");
		pwdLabel.setForeground(Color.black);
		pwdText.setBounds(11, 252, 200, 21);
		cpwdLabel.setBounds(new Rectangle(13, 291, 110, 15));
		cpwdLabel.setText("Confirm Password:");
		cpwdLabel.setForeground(Color.black);
		cpwdText.setBounds(11, 309, 200, 21);
		eMaillabel.setBounds(new Rectangle(13, 349, 98, 15));
		eMaillabel.setText("E-mail");
		eMaillabel.setForeground(Color.black);
		eMailText.setBounds(11, 366, 200, 21);
		groLabel.setBounds(new Rectangle(13, 410, 98, 15));
		groLabel.setText("Common Name ");
		groLabel.setForeground(Color.black);
		// The same holds here: Authenticated_users stays selected until the user picks another.
		// The combo is not editable, so only these three values can reach the cn key.
		String stri[] = {"Authenticated_users","Administrator","Restricted_users"};
		groCombo = new JComboBox(stri);
		groCombo.setBounds(11,435,200,21);
		headingLabel.setForeground(Color.black);
		headingLabel.setText("Enter the Details");

		noteLabel.setForeground(Color.RED);
		noteLabel.setText("*-indicates a required field");
		noteLabel.setBounds(13, 477, 170, 15);


		cancelButton.setForeground(Color.black);
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener( new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				cancelButton_actionPerformed();
			}
		});
		okButton.setText("Ok");
		okButton.setMnemonic('O');
		okButton.addActionListener( new java.awt.event.ActionListener()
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
		 	
		driverPanel.add(FirstNaText, null);
		driverPanel.add(SecondNaText, null);
		driverPanel.add(FirstNaLabel, null);
		driverPanel.add(SecondNaLabel, null);
		driverPanel.add(nameLabel, null);
		driverPanel.add(nameText, null);
		driverPanel.add(usrnameLabel, null);
		driverPanel.add(combo, null);
		driverPanel.add(pwdLabel, null);
		driverPanel.add(pwdText, null);
		driverPanel.add(cpwdLabel, null);
		driverPanel.add(cpwdText, null);
		driverPanel.add(eMaillabel, null);
		driverPanel.add(eMailText, null);
		driverPanel.add(groLabel, null);
		driverPanel.add(groCombo, null);
		driverPanel.add(noteLabel, null);		
		// The dialog is shown as the last step of construction, after every component has been
		// added.
		setVisible(true);
	}

	private void cancelButton_actionPerformed() 
	{
			// Nothing is written to hashTable, so an empty table after the dialog closes means OK
			// was never completed.
			this.dispose();
	}

	private void okButton_actionPerformed() 
	{
		// The password pair is compared first, so a mismatch is reported even when required fields
		// are empty. Two empty password fields are equal and pass this check.
		if (pwdText.getText().equals(cpwdText.getText()))
		{
			// The required text fields are checked in order, and only the first empty one is
			// reported. The comparison is with the exact empty string, so a value made of spaces
			// passes.
			if(FirstNaText.getText().equals(""))
      		{
				JOptionPane.showMessageDialog(null,"First Name field should not Blank","Error",JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
				if(SecondNaText.getText().equals(""))
      	   			{
      	        			JOptionPane.showMessageDialog(null,"Given Name field should not Blank","Error",JOptionPane.INFORMATION_MESSAGE);

				}
				else if(nameText.getText().equals(""))
      				{
				        JOptionPane.showMessageDialog(null,"UserID field should not Blank","Error",JOptionPane.INFORMATION_MESSAGE);
					
				}
				else if(eMailText.getText().equals(""))
				{
					JOptionPane.showMessageDialog(null,"Email field should not Blank","Error",JOptionPane.INFORMATION_MESSAGE);
				}
				else
				{
					// This point is reached only when all four text fields are non-empty and the
					// passwords match. Hashtable rejects null values, and the field texts and
					// default combo selections are never null here.
					hashTable.put("userid",FirstNaText.getText());
					hashTable.put("givenname",SecondNaText.getText());
					hashTable.put("surname",nameText.getText());
					hashTable.put("password",pwdText.getPassword());
					hashTable.put("email",eMailText.getText());
					hashTable.put("ou",combo.getSelectedItem());
					hashTable.put("cn",groCombo.getSelectedItem());
					// The dialog closes only on this path. After any error message it stays open
					// so the user can correct the fields.
					this.dispose();
				}
			}
		}
	   		else
	   		{
				// The fields are not cleared on a mismatch, so the user edits them and presses OK
				// again.
				JOptionPane.showMessageDialog(null,"Enter the Passowrd correctly","Error",JOptionPane.INFORMATION_MESSAGE);

			}
		}
	}
