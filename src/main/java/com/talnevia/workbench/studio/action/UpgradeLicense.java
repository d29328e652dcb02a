/*
 * Lets the user pick a license data file, either typed into the location field or chosen with the
 * browse button, and on Upgrade copies its license values to the file named by the DATA_FILE
 * resource property. The browse button is handled by the dialog's own actionPerformed, which also
 * replaces the shared Properties object. upgrade then loads the chosen file into that object,
 * decrypts three values and writes them back encrypted, together with every other loaded entry.
 * The dialog disposes itself after Upgrade whether or not the upgrade succeeded.
 */
package com.talnevia.workbench.studio.action;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.peldetia.bpmn.rcp.licence.Encrypter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog to upgrade the license: the license details are read from a
 * selected data file and written to the configured DATA_FILE.
 */
public class UpgradeLicense 
			extends JDialog 
			implements ActionListener 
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
	
	Font font1 = new Font("Arial", Font.PLAIN, 12);
    Font font2 = new Font("Arial", Font.BOLD, 12);
    public String str;
    public Vector vt = new Vector();
    public Hashtable hashTable = new Hashtable();
    public String fName;
    private JTextField jText = new JTextField();
	Properties property = new Properties();
	private JButton button = new JButton();

	private String filename;
	private String filePath;


	public UpgradeLicense() 
	{
		// jbInit sets no size of its own, so these bounds give the final 350 by 225 window.
		this.setBounds(375, 125, 350, 225);
		jbInit();
	}

	/**
     * Initialization
     */
    private void jbInit() 
	{
		
		contentPane = (JPanel) getContentPane();
        titledBorder3 = new TitledBorder("");
        contentPane.setLayout(new BorderLayout());
        this.setTitle("Upgrade License");	
        mainPanel.setLayout(null);
        driverPanel.setBorder(titledBorder3);
        driverPanel.setBounds(new Rectangle(9, 14, 325, 100));
        driverPanel.setLayout(null);
	
        usrnameLabel.setBounds(new Rectangle(13, 35, 98, 19));
        usrnameLabel.setText("Location");
        usrnameLabel.setForeground(Color.black);

		jText.setBounds(new Rectangle(80,35,170,20));
		
		button.setBounds(new Rectangle(270,35,30,21));
		button.setText(". . .");
		// Clicks on the browse button go to this dialog's actionPerformed, unlike OK and Cancel,
		// which use anonymous listeners.
		button.addActionListener(this);

		headingLabel.setForeground(Color.black);
        headingLabel.setText("Enter the Location of Data file to Upgrade");
        cancelButton.setForeground(Color.black);
        cancelButton.setText("Cancel");
        cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e) {
            cancelButton_actionPerformed();
             }
        });
        okButton.setText("Upgrade");
        okButton.setMnemonic(KeyEvent.VK_ENTER);
        okButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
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
	
		driverPanel.add(usrnameLabel,null);
		driverPanel.add(jText,null);
		driverPanel.add(button,null);
        
		this.setVisible(true);
	}
		private void cancelButton_actionPerformed() 
		{
			
			this.dispose();
			
		}

		private void okButton_actionPerformed() 
		{
			// upgrade shows its own error messages, so the dialog is disposed on every outcome,
			// including a missing file.
			upgrade();
			this.dispose();
		}

		private void upgrade()
		{
			// One Encrypter with a fixed pass phrase both decrypts the values read from the source
			// file and re-encrypts them for the target, so the output is readable with the same
			// phrase.
			Encrypter encrypter = new Encrypter("CHANGE_ME_PASS_PHRASE");
			String limit;
			String time;
			String number;

			File f = new File(jText.getText());
			// A path that does not exist shows an error, and nothing is written.
			if(!f.exists())
			{
				JOptionPane.showMessageDialog(null,"No Such file specified path !",
					"Error",JOptionPane.PLAIN_MESSAGE);
			}
			else
			{
				try	{
					String dataFile;
					FileInputStream f1 = new FileInputStream(f);
						
						// load adds to whatever property already holds. It starts empty only if
						// browse has just replaced it or no upgrade has run yet.
						property.load(f1);

						 limit = encrypter.decrypt
									 (property.getProperty("ExtensionCount"));
						time = encrypter.decrypt
									 (property.getProperty("UpdatedDate"));
					 number = encrypter.decrypt
									 (property.getProperty("updations"));

						 // The target path comes from the DATA_FILE resource property. Opening it
						 // with FileOutputStream creates or truncates that file before anything is
						 // stored.
						 dataFile = ResourcePropertyManager.get("DATA_FILE");

						 FileOutputStream f2 = new FileOutputStream(dataFile);

						 property.setProperty("ExtensionCount",
									 encrypter.encrypt(limit));
						 property.setProperty("UpdatedDate",
									 encrypter.encrypt(time));
						 property.setProperty("Updations",
									 encrypter.encrypt(number));
						 // store writes every entry loaded from the source, not only the three set
						 // above, under the header comment updated.
						 property.store(f2,"updated");

						JOptionPane.showMessageDialog(null,"Upgraded Successfully",
							"Success",JOptionPane.ERROR_MESSAGE);

						f1.close();
						f2.close();
					 }
					 catch (FileNotFoundException e)
					 {
						 // Opening either the source or the DATA_FILE target can raise
						 // FileNotFoundException, and both get this same message. A chosen
						 // directory also ends here, because the chooser allows directories and
						 // the exists check passes for them.
						 JOptionPane.showMessageDialog(null,"No Such file specified path !",
							"Error",JOptionPane.PLAIN_MESSAGE);
					 }
					 catch (IOException e)
					 {
						 // Other I/O failures are only printed to standard error, and no message
						 // is shown to the user.
						 e.printStackTrace();
					 }
				 }
		}
		/**
		 * Constructing the dialog is enough to show it, because jbInit ends with setVisible.
		 */
		public static void main(String[] args)
		{
			new UpgradeLicense();
		 }
		public void actionPerformed(ActionEvent e)
		{
			new Encrypter("CHANGE_ME_PASS_PHRASE");
			property = new Properties();
			
			// Only the browse button is handled here, since it is the one component registered
			// with this listener.
			if(e.getSource() == button)
			{
				  //Create a file chooser
				JFileChooser filechooser = new JFileChooser();
				 // Directories can be selected too, and their path is put into the field the same
				 // way as a file's.
				 filechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				//In response to a button click:
				filechooser.showOpenDialog(this);
			
				File f = filechooser.getSelectedFile();

				// A new chooser is made on each click, so a cancelled choice gives null and the
				// field keeps its previous text.
				if (f != null)
				{
					filename = f.getName();
					filePath = f.getAbsolutePath();
					jText.setText(filePath);
				}
			}	
		}	     
}
