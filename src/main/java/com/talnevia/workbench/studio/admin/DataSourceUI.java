/*
 * Edits database connection details and registers them as a data source on the application server
 * named by the Active-AppServer property. jbInit fills the form from stored properties and shows
 * it, and choosing another driver reloads the fields from index-suffixed properties. OK collects
 * the fields into hashMap. For JBoss it hands them to XmlDataReader with a -ds.xml file name. For
 * WebLogic it creates a pool and data source through WeblogicPoolCreation. For WebSphere it writes
 * and launches a batch file that runs the pool creation class. Any other server value closes the
 * dialog without registering anything.
 */
package com.talnevia.workbench.studio.admin;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WeblogicPoolCreation;
import com.talnevia.workbench.studio.util.XmlDataReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.CommunicationException;
import javax.naming.NamingException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DataSourceUI extends FriendlyDialog 
{
	BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.admin.DataSourceUI");

	private JPanel contentPane;

	private JPanel mainPanel = new JPanel();
	private JPanel driverPanel = new JPanel();

	private TitledBorder titledBorder3;
	private JLabel urlLabel = new JLabel();
	private JTextField urlText = new JTextField();
	private JLabel jndiLabel = new JLabel();
	private JTextField jndiText = new JTextField();

	private JLabel driverLabel = new JLabel();

	/**
	 * Items for the driver combo, filled from the DATABASE_DRIVERS property in jbInit.
	 */
	private Vector driverComboValues = new Vector();

	private JComboBox driverCombo = new JComboBox(driverComboValues);

	private JLabel usrNmLabel = new JLabel();
	private JTextField usrNmText = new JTextField();

	private JLabel dbTyp_lbl = new JLabel();

	private JLabel pwdLabel = new JLabel();

	private JPanel jPanel4 = new JPanel();

	private JLabel headingLabel = new JLabel();

	private JPanel ctrlPanel = new JPanel();

	private JButton cancelButton = new JButton();

	private JPanel btnPanel = new JPanel();

	private JButton okButton = new JButton();

	private JPanel conStatPanel = new JPanel();


	private JPasswordField pwdText = new JPasswordField();
	Font font1 = new Font("Arial", Font.PLAIN,12);
	Font font2 = new Font("Arial", Font.BOLD,12);

   
	private JTextField activeDB_txt = new JTextField();
public   String str;
    public Vector vect= new Vector();
	    /**
	     * Field values collected on OK under the keys driver, URL, name, pass and jndi, then
	     * passed to the server-specific code.
	     */
	    public HashMap hashMap = new HashMap();

    public String fName;

	public DataSourceUI(Frame _frame, String title, boolean modal, String fileName, boolean defaultButtonEvent) {
		super(_frame, title, modal);

		fName = fileName;
		jbInit();
	}
			

	private void jbInit()
	{
		getProperty("Active-Database");
		contentPane = (JPanel) this.getContentPane();
		titledBorder3 = new TitledBorder("");
		contentPane.setLayout(new BorderLayout());
		setBounds(350, 90, 431, 421);
		setTitle("Database Connector");

		mainPanel.setLayout(null);

		driverPanel.setBorder(titledBorder3);
		driverPanel.setBounds(new Rectangle(9, 14, 409, 241));
		driverPanel.setLayout(null);
		
		urlLabel.setForeground(Color.black);
		urlLabel.setText("URL");
		urlLabel.setBounds(new Rectangle(13, 59, 41, 17));

		// DATABASE_DRIVERS is a comma-separated list; each token becomes one combo item, and the
		// first item is preselected when at least one exists.
		String dbDrive = getProperty("DATABASE_DRIVERS");
		if(dbDrive != null) 
		{
			StringTokenizer st = new StringTokenizer(dbDrive,",");
			while(st.hasMoreTokens())
			{	driverComboValues.addElement(st.nextToken());
			}
			if(driverComboValues.size() > 0 ) {
				// No listener is attached yet at this point, so this selection does not reload
				// fields; the initial values come from the unsuffixed keys read below.
				driverCombo.setSelectedIndex(0);
			}

			st = null;
		}

		urlText.setText(getProperty("database_url"));
		urlText.setBounds(new Rectangle(11, 81, 386, 22));
		jndiLabel.setForeground(Color.black);
		jndiLabel.setText("JNDI Name");
		jndiLabel.setBounds(new Rectangle(212, 173, 188, 17));
		jndiText.setToolTipText("");
		jndiText.setText("");
		jndiText.setBounds(new Rectangle(210, 197, 188, 22));
		driverLabel.setForeground(Color.black);
		driverLabel.setText("Driver");
		driverLabel.setBounds(new Rectangle(13, 0, 98, 19));
		// The combo is editable, so a driver can be typed rather than picked.
		driverCombo.setEditable(true);
		driverCombo.setBounds(new Rectangle(11, 24, 386, 21));
		usrNmLabel.setBounds(new Rectangle(13, 116, 115, 17));
		usrNmLabel.setForeground(Color.black);
		usrNmLabel.setText("UserName");
		usrNmText.setToolTipText("");
		usrNmText.setText( getProperty("uid"));
		usrNmText.setBounds(new Rectangle(11, 138, 188, 22));
		dbTyp_lbl.setBounds(new Rectangle(13, 173, 115, 17));
		dbTyp_lbl.setForeground(Color.black);
		dbTyp_lbl.setText("Active Database");
		pwdLabel.setForeground(Color.black);
		pwdLabel.setText("Password");
		pwdLabel.setBounds(new Rectangle(212, 115, 114, 17));
		headingLabel.setForeground(Color.black);
		headingLabel.setText("Enter Database Details");
		cancelButton.setForeground(Color.black);
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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
		driverCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				driverCombo_actionPerformed();
			}
		});


		pwdText.setText(getProperty("database_pwd"));

		activeDB_txt.setText(getProperty("Active-Database"));

		pwdText.setBounds(new Rectangle(210, 138, 188, 22));
		// The active database is read-only here and changes only through the driver combo; it
		// picks the file name on JBoss and supplies the last argument on the other servers.
		activeDB_txt.setEnabled(false);
		activeDB_txt.setBounds(new Rectangle(11, 198, 188, 21));

		mainPanel.add(driverPanel, null);

		mainPanel.add(conStatPanel, null);

		contentPane.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(headingLabel, null);
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(ctrlPanel, BorderLayout.SOUTH);
		ctrlPanel.add(btnPanel, BorderLayout.CENTER);
		btnPanel.add(okButton, null);
		btnPanel.add(cancelButton, null);
		
		driverPanel.add(urlText, null);
		driverPanel.add(driverCombo, null);
		driverPanel.add(usrNmText, null);
		driverPanel.add(pwdText, null);
		driverPanel.add(usrNmLabel, null);
		driverPanel.add(driverLabel, null);
		driverPanel.add(urlLabel, null);
		driverPanel.add(pwdLabel, null);
		driverPanel.add(dbTyp_lbl, null);
		driverPanel.add(activeDB_txt, null);
		driverPanel.add(jndiLabel, null);
		driverPanel.add(jndiText, null);

		setVisible(true);

	}

	private void cancelButton_actionPerformed()
	{
		
		dispose();

	}
	
	private void okButton_actionPerformed() 
	{

		// A null combo selection is stored as an empty driver string, so later reads of this key
		// have a value.
		hashMap.put("driver", driverCombo.getSelectedItem() == null ? "" : driverCombo.getSelectedItem().toString());
		hashMap.put("URL",urlText.getText());
		hashMap.put("name", usrNmText.getText());
		hashMap.put("pass", pwdText.getText());
		hashMap.put("jndi", jndiText.getText());
		String filename = "";
		String appServer = ResourcePropertyManager.get("Active-AppServer");
		// Only MySql and Oracle select a file name under JBOSS_DEPLOY_LOCATION, matched ignoring
		// case and surrounding spaces.
		if("JBoss".equalsIgnoreCase(appServer)){
			if(activeDB_txt.getText().trim().equalsIgnoreCase("MySql")){
				filename = "mysql-ds.xml";
				filename = ResourcePropertyManager.get("JBOSS_DEPLOY_LOCATION")+"/"+filename;
			}else if(activeDB_txt.getText().trim().equalsIgnoreCase("Oracle")){
				filename = "oracle-ds.xml";
				filename = ResourcePropertyManager.get("JBOSS_DEPLOY_LOCATION")+"/"+filename;
			}
			XmlDataReader xmlDataReader = new XmlDataReader(filename,hashMap);
			
			// An IllegalStateException from the transform is logged and reported, and the dialog
			// still closes.
			try {
				xmlDataReader.transformer();
			} catch (IllegalStateException e) {
				bpmsLogger.logSevere(e.getMessage());
				JOptionPane.showMessageDialog(null, "Data source could not be saved: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
		
		}else if("Weblogic".equalsIgnoreCase(appServer)){
			WeblogicPoolCreation web = null;
				// CommunicationException is a subclass of NamingException, so it must be caught
				// first to get its own message; after either failure web stays null and no pool is
				// created.
				try {
					web = new WeblogicPoolCreation(hashMap,activeDB_txt.getText().trim());
				} catch (CommunicationException com1) {
					JOptionPane.showMessageDialog(null, "Server not started", "Error", JOptionPane.ERROR_MESSAGE);
				} catch (NamingException e) {
					bpmsLogger.logSevere(e.getMessage());
					JOptionPane.showMessageDialog(null, "Connection pool could not be created: " + e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}

			if (web != null) {
				web.createConnectionPool();
				web.createDataSource();
			} 
		} else if ("Websphere".equalsIgnoreCase(appServer)) {
			
			FileWriter fw = null;
			// Both paths are turned into backslash form because they are written into a Windows
			// batch file.
			String appServerHome = ResourcePropertyManager.get("APP_SERVER_HOME").replace('/', '\\');
			String bpmsHome = ResourcePropertyManager.get("BPMS_HOME").replace('/', '\\');
			// The path is relative, so it resolves against the working directory of this process.
			File f = new File("bin\\WebspherePoolCreation.bat");
			// blank credentials are passed as "-" so the argument positions stay fixed
			String username = "-";
			String password = "-";
			if (!hashMap.get("name").toString().trim().equalsIgnoreCase("")) {
				username = (String)hashMap.get("name");
			}
			if (!hashMap.get("pass").toString().trim().equalsIgnoreCase("")) {
				password = (String)hashMap.get("pass");
			}
			
			// Every argument goes through batchArgument so that spaces, quotes and percent signs
			// in a value cannot split it or be expanded when cmd runs the file; the order must
			// match the echoed argument list written below.
			StringBuffer inputs = new StringBuffer(batchArgument(hashMap.get("driver")) + " " + batchArgument(hashMap.get("URL")) + " " + batchArgument(username) + " " + batchArgument(password) + " " + batchArgument(hashMap.get("jndi")));
			inputs.append(" ").append(batchArgument(activeDB_txt.getText().trim()));
			
			// The batch file sets the path to the server's java\bin and builds a classpath from
			// three server jars, three product jars and the properties directory. It then changes
			// to BPMS_HOME and runs the WebSphere pool creation class with the quoted arguments.
			StringBuffer str = new StringBuffer("set path="+appServerHome+"\\java\\bin;\n");
			str.append("set classpath=").append(appServerHome).append("\\lib\\wasjmx.jar;");
			str.append(appServerHome).append("\\lib\\wasx.jar;");
			str.append(appServerHome).append("\\lib\\wsexception.jar;");
			str.append(bpmsHome).append("\\lib\\bpms_core.jar;");
			str.append(bpmsHome).append("\\lib\\bpms_workbench.jar;");
			str.append(bpmsHome).append("\\lib\\bct_platform.jar;");
			str.append(bpmsHome).append("\\properties\n");
			str.append("echo #Arguments: driver DB_URL appserver_username appserver_password datasource_name active_database\n\n");
			str.append("cd ").append(bpmsHome).append("\n");
			str.append("java com.talnevia.workbench.studio.util.WebspherePoolCreation ").append(inputs.toString());
			// if the file exists, delete it.
			if (f.exists()) {
				f.delete();
			}
			
			// write the contents of the string to the file.
			try {
				fw = new FileWriter(f);
				fw.write(str.toString());
				
			} catch (IOException e) {
				bpmsLogger.logSevere(e.getMessage());
			} finally {
				try {
					if (fw != null) {
						fw.close();
					}
				} catch (IOException e) {
					bpmsLogger.logSevere(e.getMessage());
				}
			}			
			try {
				// run the file.
				// this will open up a dos window and will run the batch file.
				Runtime.getRuntime().exec(new String[] {"rundll32", "SHELL32.DLL,ShellExec_RunDLL", f.getAbsolutePath()});
			} catch(IOException e) {
				bpmsLogger.logSevere(e.getMessage());
			}
		}

		// Every server branch ends here, failed ones included, so errors never keep the dialog
		// open.
		dispose();
	}

	/**
	 * Quotes a value as one batch argument. Embedded quotes are doubled, backslashes directly
	 * before a quote or before the closing quote are doubled, percent signs are doubled so cmd
	 * does not expand them, and line breaks become spaces. For example, a\"b% gives "a\\""b%%" and
	 * C:\dir\ gives "C:\dir\\". A null value becomes the text null.
	 */
	private static String batchArgument(Object value)
	{
		String text = String.valueOf(value);
		StringBuffer sb = new StringBuffer("\"");
		// Counts the run of backslashes just copied; any other character resets it, so only a run
		// ending at a quote or at the end of the value is doubled.
		int backslashes = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\\') {
				backslashes++;
				sb.append(c);
				continue;
			}
			if (c == '"') {
				for (int j = 0; j < backslashes; j++) {
					sb.append('\\');
				}
				sb.append("\"\"");
			} else if (c == '%') {
				sb.append("%%");
			} else if (c == '\r' || c == '\n') {
				sb.append(' ');
			} else {
				sb.append(c);
			}
			backslashes = 0;
		}
		for (int j = 0; j < backslashes; j++) {
			sb.append('\\');
		}
		sb.append('"');
		return sb.toString();
	}

	/**
	 * Selecting combo entry n reloads the URL, user, password and active database from keys ending
	 * in n, so index 2 reads database_url2, uid2, database_pwd2 and Active-Database2. A typed
	 * driver that matches no item gives index -1 and keys such as uid-1.
	 */
	private void driverCombo_actionPerformed()
	{
		setSelectedIndex(driverCombo.getSelectedIndex());
		urlText.setText(getProperty("database_url"+getIndex()));
		usrNmText.setText(getProperty("uid"+getIndex()));
		pwdText.setText(getProperty("database_pwd"+getIndex()));
		activeDB_txt.setText(getProperty("Active-Database"+getIndex()));
	}

	/**
	 * The last index chosen in the driver combo; only driverCombo_actionPerformed sets it, and
	 * getIndex turns it into the key suffix.
	 */
	private int selIndex;

	private void setSelectedIndex(int argSelIndex)
	{
		selIndex = argSelIndex;
	} 

	private String getIndex()
	{
		return Integer.toString(selIndex);
	}
}
