/*
 * Collects the details of a new directory entry and hands them back through the public hashTable.
 * The constructor builds the fixed-position layout in jbInit, then centres and shows the dialog.
 * Ok first checks that both passwords match, then checks the mandatory fields in order, then
 * checks the e-mail. Only when all checks pass are the values copied into hashTable and the dialog
 * disposed. Any failure shows a message and leaves the dialog open. Cancel disposes without
 * writing, so a caller that finds hashTable empty can treat the dialog as cancelled.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.workbench.studio.util.WindowAligner;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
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

public class LdapAddDlg extends FriendlyDialog 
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
	private JTextField usrnameText = new JTextField();
	private JLabel pwdLabel = new JLabel();
	private JPasswordField pwdText = new JPasswordField();
	private JLabel cpwdLabel = new JLabel();
	private JPasswordField cpwdText = new JPasswordField();
	private JLabel eMaillabel = new JLabel();
	private JTextField eMailText = new JTextField();
	private JLabel phLabel = new JLabel();
	private JTextField phText = new JTextField();
	private JPanel jPanel4 = new JPanel();
	private JLabel headingLabel = new JLabel();
	private JPanel ctrlPanel = new JPanel();
	private JButton cancelButton = new JButton();
	private JPanel btnPanel = new JPanel();
	private JButton okButton = new JButton();
	private JPanel conStatPanel = new JPanel();
	private JLabel noteLabel = new JLabel();
	private JComboBox combo;
	private JLabel cNLabel = new JLabel();
	private JComboBox cnCombo;
	Font font1 = new Font("Arial", Font.PLAIN, 12);
	Font font2 = new Font("Arial", Font.BOLD, 12);
	public String str;
	public Vector vect = new Vector();
	/**
	 * Result map, filled only by a successful Ok. The keys are "userid", "givenname", "surname",
	 * "password", "email", "ou" and "cn". "password" holds the char[] from getPassword(), and "ou"
	 * and "cn" hold the selected item Objects.
	 */
	public Hashtable hashTable = new Hashtable();
	public String fName;
	/**
	 * jbInit runs first so the dialog already has its 400x625 size when its centred position is
	 * computed and when it is shown.
	 */
	public LdapAddDlg()
	{
		
		jbInit();
		
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
		
	}

	

	private void jbInit() 
	{
		contentPane = (JPanel) this.getContentPane();
		titledBorder3 = new TitledBorder("");
		contentPane.setLayout(new BorderLayout());
		this.setSize(new Dimension(400, 625));
		this.setTitle("OpenLDAP Add entry dialog.");
		// With a null layout every child is placed only by its setBounds rectangle, so the
		// BorderLayout constraints passed when adding to mainPanel have no effect.
		mainPanel.setLayout(null);
		driverPanel.setBorder(titledBorder3);
		driverPanel.setBounds(new Rectangle(10, 14, 350, 500));
		
		driverPanel.setLayout(null);
		// Each row puts its label at x=13 and its field at x=130 with width 200. The fields end at
		// x=330, inside the 350-wide driverPanel, and the rows sit about 58 pixels apart.
		FirstNaLabel.setBounds(new Rectangle(13, 10, 98, 19));
		FirstNaLabel.setForeground(Color.black);
		FirstNaLabel.setText("* UserID:");
		FirstNaText.setBounds(new Rectangle(130, 10, 200, 21));
		
		SecondNaLabel.setForeground(Color.black);
		SecondNaLabel.setText("* Given Name:");
		SecondNaLabel.setBounds(new Rectangle(13, 69, 98, 17));
		SecondNaText.setBounds(new Rectangle(130, 69, 200, 21));
		
		nameLabel.setBounds(new Rectangle(13, 128, 98, 16));
		nameLabel.setText("* SurName:");
		nameLabel.setForeground(Color.black);
		nameText.setBounds(new Rectangle(130, 128, 200, 21));
		
		
		

		usrnameLabel.setBounds(new Rectangle(13, 187, 130, 25));
		usrnameLabel.setText("Organizational unit:");
		usrnameLabel.setForeground(Color.black);
		// The combo is editable, so the user may type a unit that is not in the list.
		// getSelectedItem then returns the typed text.
		String[] ouItems = {"People","Groups","Roles"};
		  combo = new JComboBox(ouItems);
		  combo.setBounds(130,187,200,21);
		  combo.setEditable(true);
		
		
		
		
		
		pwdLabel.setBounds(new Rectangle(13, 244, 98, 12));
		pwdLabel.setText("Password:");
		pwdLabel.setForeground(Color.black);
		pwdText.setBounds(130, 244, 200, 21);
		
		
		

		cpwdLabel.setBounds(new Rectangle(13, 301, 110, 15));
		cpwdLabel.setText("Confirm Password:");
		cpwdLabel.setForeground(Color.black);
		cpwdText.setBounds(130, 301, 200, 21);
		
		
		eMaillabel.setBounds(new Rectangle(13, 359, 98, 15));
		eMaillabel.setText("E-mail:");
		eMaillabel.setForeground(Color.black);
		eMailText.setBounds(130, 359, 200, 21);
		
	
		
		
		  cNLabel.setBounds(new Rectangle(13,420,98,15));
		  cNLabel.setText("Common Name: ");
		  cNLabel.setForeground(Color.black);
		 
		  // Also editable, so "cn" may be free text rather than one of these three entries.
		  String[] cn = {"Authenticated_users","Administrator","Restricted_users"};
		  cnCombo = new JComboBox(cn);
		  cnCombo.setBounds(130,420,200,21);
		  cnCombo.setEditable(true);
		 
		  headingLabel.setForeground(Color.black);
		  headingLabel.setText("Enter the Details:");
		  noteLabel.setForeground(Color.RED);
		 noteLabel.setText("* indicates Mandatory field");
		 noteLabel.setBounds(90,477,200,15);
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
		okButton.setText("Ok");
		okButton.setMnemonic('O');
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
			
		});
		mainPanel.add(driverPanel, BorderLayout.CENTER);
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
		driverPanel.add(cNLabel,null);
		driverPanel.add(cnCombo,null);
		driverPanel.add(noteLabel,null);

		
	}
	/**
	 * Leaves hashTable untouched, so it stays empty after a cancel.
	 */
	private void cancelButton_actionPerformed() 
	{
	
		this.dispose();
	}
	private void okButton_actionPerformed() 
	{
		// The match check runs before the blank checks. Two empty password fields therefore pass
		// here and are then stopped by the blank-password check below.
		if(pwdText.getText().equals(cpwdText.getText()))
		{    
			// Only the first failing check shows a message. A blank value is detected only by an
			// exact comparison with "", so a value of spaces passes.
			if(FirstNaText.getText().equalsIgnoreCase(""))
				JOptionPane.showMessageDialog(null,"First Name filed should not Blank","Error",JOptionPane.INFORMATION_MESSAGE);
			else if(SecondNaText.getText().equalsIgnoreCase(""))
				JOptionPane.showMessageDialog(null,"Second Name filed should not Blank","Error",JOptionPane.INFORMATION_MESSAGE);
			else if(nameText.getText().equalsIgnoreCase(""))
				JOptionPane.showMessageDialog(null,"Sur Name filed should not Blank","Error",JOptionPane.INFORMATION_MESSAGE);
			else if(pwdText.getText().equalsIgnoreCase(""))
				JOptionPane.showMessageDialog(null,"Password Field should not Blank","Error",JOptionPane.INFORMATION_MESSAGE);
			else if(eMailText.getText().equalsIgnoreCase(""))
				JOptionPane.showMessageDialog(null,"E-Mail Field should not Blank","Error",JOptionPane.INFORMATION_MESSAGE);
			else if(( eMailText.getText().indexOf("@")!= -1 ) && ( eMailText.getText().indexOf(".")!=-1))
		    {   
				// The e-mail test only needs an "@" and a "." somewhere in the text. For example,
				// "a.b@c" is accepted and "ab@c" is rejected.
				hashTable.put("userid",FirstNaText.getText());       
				hashTable.put("givenname",SecondNaText.getText());
				hashTable.put("surname",nameText.getText());
				hashTable.put("password",pwdText.getPassword());
				hashTable.put("email",eMailText.getText());
				hashTable.put("ou",combo.getSelectedItem());
				hashTable.put("cn",cnCombo.getSelectedItem()); 
				// Disposing only here means every validation failure above keeps the dialog open
				// for correction.
				dispose();
			}
			else
				JOptionPane.showMessageDialog(null,"Enter valid Email address","Error",JOptionPane.INFORMATION_MESSAGE);
		}
		else
			JOptionPane.showMessageDialog(null,"Re-Enter the Passowrd correctly","Error",JOptionPane.INFORMATION_MESSAGE);
	}
		
}
