/*
 * Collects a JDBC driver, URL, user name and password in a fixed-layout dialog and prefills them
 * from properties whose keys end in the driver's combo index. It opens connections through a
 * SchemaInteractor chosen by the Active Database text. Test Connection connects and closes again.
 * Ok connects and records the details both in DBCon1 and in a static table. It then either hands
 * the open interactor to a MappingFileCreator parent or closes it, and disposes the dialog.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.InteractorFactory;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.sb.descriptor.HibernateDBConDetails;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.GeneralHibernate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class HibernateDatabaseConnector extends FriendlyDialog
{
   private JPanel contentPane;
   private JPanel mainPanel = new JPanel();
   private JPanel driverPanel = new JPanel();
   private TitledBorder titledBorder3;
   private JLabel urlLabel = new JLabel();
   private JTextField urlText = new JTextField();
   private JLabel driverLabel = new JLabel();
   private Vector driverComboValues = new Vector();
   private JComboBox driverCombo = new JComboBox(driverComboValues);
   private JLabel usrNmLabel = new JLabel();
   private JTextField usrNmText = new JTextField();
   private JLabel dbTyp_lbl = new JLabel();
   private JLabel pwdLabel = new JLabel();
   private JPanel jPanel4 = new JPanel();
   private JLabel headingLabel = new JLabel();
   private JPanel ctrlPanel = new JPanel();
   private BorderLayout borderLayout2 = new BorderLayout();
   private JPanel btnPanel = new JPanel();
   private JButton cancelButton = new JButton();
   private JButton okButton = new JButton();
   private JLabel errLabel = new JLabel();
   private JPanel conStatPanel = new JPanel();
   private BorderLayout borderLayout3 = new BorderLayout();
   private JButton testButton = new JButton();
   private JLabel statusLabel = new JLabel();
   private Object parent;
   private JPasswordField pwdText = new JPasswordField();
   Font font1 = new Font("Arial", Font.PLAIN, 12);
   Font font2 = new Font("Arial", Font.BOLD, 12);
	  private JLabel tableType_lbl = new JLabel();
	  private JComboBox tableTyp_Cbx;
	  private String currDir;
	  private JTextField activeDB_txt = new JTextField();;
	  /**
	   * Static, so every instance shares it; it keeps the details of the last successful Ok across
	   * dialogs and is read through getDbdetails.
	   */
	  private static Hashtable dbdetails = new Hashtable();
	  BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.HibernateDatabaseConnector");
	  
	/**
	 * The dialog has no owner, and the parent object is kept only for instanceof checks;
	 * updateDialog is not run here, so the fields show property values.
	 */
	public HibernateDatabaseConnector(Object parent)
	{
		super((Frame) null,"Database Connector");
		this.parent = parent;
		currDir = SystemProperty.userDir;
		jbInit();
	}
	/**
	 * For a GeneralHibernate or MappingFileCreator parent, updateDialog then replaces the property
	 * values with DBCon1. DBCon1 is filled in jbInit only for a MappingFileCreator, so for a
	 * GeneralHibernate parent it is still null here and nothing changes.
	 */
	public HibernateDatabaseConnector(Dialog parent,boolean model)
	{
		super(parent,"Database Connector",model);
		this.parent = parent;
		currDir = SystemProperty.userDir;
		jbInit();
		if(parent instanceof GeneralHibernate || parent instanceof MappingFileCreator)
		updateDialog();
	}
	 /**
	  * The driver is matched case-insensitively, so a stored "com.x.Driver" selects an item
	  * "COM.X.DRIVER"; with no match the selection stays as it was. Selecting an index fires the
	  * combo listener, which reloads the text fields from properties, so the text fields are set
	  * only after the loop.
	  */
	 private  void updateDialog()
	  {
		  if(DBCon1!=null)
		  {
			  String driverName = DBCon1.getDriver();
			  String urlName = DBCon1.getUrl() ;
			  String userName = DBCon1.getUserName();
			  String password = DBCon1.getPass();
			  String dbName = DBCon1.getDBName();
			  for(int i =0;i<driverCombo.getItemCount();i++)
			  {
				  if(((String)driverCombo.getItemAt(i)).equalsIgnoreCase(driverName))
				  {
					  driverCombo.setSelectedIndex(i);
					  break;
				  }
			  }
			  urlText.setText(urlName);
			  usrNmText.setText(userName);
			  pwdText.setText(password);
			  activeDB_txt.setText(dbName);
		  }
	  } 
   // Component initialization

    private void jbInit()
    {  
     // DBCon1 has to be taken from a MappingFileCreator parent here, because the constructor runs
     // updateDialog right after jbInit.
     if(parent instanceof MappingFileCreator) 	
      DBCon1 = ((MappingFileCreator)parent).getDBConDetails();
     // This unindexed Active-Database property alone decides which table types are offered further
     // down, whatever driver is selected.
     String activeDB = getProperty("Active-Database");
     
      contentPane = (JPanel) getContentPane();
      titledBorder3 = new TitledBorder("");
      contentPane.setLayout(new BorderLayout());
      setSize(new Dimension(431,421));
      setTitle("Database Connector");
      mainPanel.setLayout(null);
      driverPanel.setBorder(titledBorder3);
      driverPanel.setBounds(new Rectangle(9, 14, 409, 241));
      driverPanel.setLayout(null);
      urlLabel.setForeground(Color.black);
      urlLabel.setText("URL");
      urlLabel.setBounds(new Rectangle(13, 59, 41, 17));
      // The value is a comma-separated list, so "a.Driver,b.Driver" gives two items whose
      // positions 0 and 1 become property-key suffixes; with no property the combo starts empty.
      String dbDrive = getProperty("DATABASE_DRIVERS");
      if(dbDrive != null)
      {
      	StringTokenizer st = new StringTokenizer(dbDrive,",");
      	while(st.hasMoreTokens())
      	{
      		driverComboValues.addElement(st.nextToken());
      	}
      	 if(driverComboValues.size()>0)
     	 {
            // This runs before the listener is added, so no reload fires and selIndex stays at its
            // default 0, matching this selection.
            driverCombo. setSelectedIndex(0);
                          
         }
      	st = null;
      }
      driverCombo.addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e)
      {
         driverCombo_actionPerformed();
                    
      }});
      urlText.setText(getProperty("database_url"));
      urlText.setBounds(new Rectangle(11, 81, 386, 22));
      driverLabel.setForeground(Color.black);
      driverLabel.setText("Driver");
      driverLabel.setBounds(new Rectangle(13, 0, 98, 19));
      // Editable, so a driver that is not in the list can be typed; the ok and test handlers trim
      // whatever text is selected.
      driverCombo.setEditable(true);
      driverCombo.setBounds(new Rectangle(11, 24, 386, 21));
      usrNmLabel.setBounds(new Rectangle(13, 116, 115, 17));
      usrNmLabel.setForeground(Color.black);
      usrNmLabel.setText("UserName");
      usrNmText.setToolTipText("");
      usrNmText.setText(getProperty("uid"));
      usrNmText.setBounds(new Rectangle(11, 138, 188, 22));
      dbTyp_lbl.setBounds(new Rectangle(13, 173, 115, 17));
      dbTyp_lbl.setForeground(Color.black);
      dbTyp_lbl.setText("Active Database");
      pwdLabel.setForeground(Color.black);
      pwdLabel.setText("Password");
      pwdLabel.setBounds(new Rectangle(212, 115, 114, 17));
      headingLabel.setForeground(Color.black);
      headingLabel.setText("Enter Database Details");
     
      ctrlPanel.setLayout(borderLayout2);
      cancelButton.setForeground(Color.black);
      cancelButton.setText("Cancel");
      cancelButton.setMnemonic('C');
      cancelButton.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent e)
         {
            cancelButton_actionPerformed();
         }
      });
      okButton.setText("Ok");
      okButton.setMnemonic('O');
      okButton.addActionListener(new ActionListener()
      { public void actionPerformed(ActionEvent e)
      {
         okButton_actionPerformed();
      }
      });
      errLabel.setForeground(Color.red);
      errLabel.setText(" ");
      conStatPanel.setBorder(titledBorder3);
      conStatPanel.setBounds(new Rectangle(8, 272, 407, 35));
      conStatPanel.setLayout(borderLayout3);
      testButton.setText("Test Connection");
      testButton.addActionListener(new ActionListener()
         {
         public void actionPerformed(ActionEvent e)
            {
            testButton_actionPerformed();
            }
         });
      statusLabel.setForeground(Color.blue);
      statusLabel.setBorder(titledBorder3);
      statusLabel.setText("Status");
      // Replaces the unindexed URL set earlier; selIndex is 0 here, so the keys read are
      // database_url0, uid0, database_pwd0 and Active-Database0.
      urlText.setText(getProperty("database_url"+getIndex()));
      usrNmText.setText(getProperty("uid"+getIndex()));
      pwdText.setText(getProperty("database_pwd"+getIndex()));
      activeDB_txt.setText(getProperty("Active-Database"+getIndex()));
      pwdText.setBounds(new Rectangle(210, 138, 188, 22));
      tableType_lbl.setForeground(Color.black);
      tableType_lbl.setText("Supported Table Type");
	  tableType_lbl.setBounds(new Rectangle(212, 173, 188, 17));
	  
	  Vector tableTypeValues = new Vector();

 	  // Oracle gets three table types, while MySql, SQLServer and DB2 get two. Any other or
 	  // missing value gets none, and the combo is left with no selection.
 	  if(("Oracle").equalsIgnoreCase(activeDB))
	  {
	  
	  	tableTypeValues.addElement("Single Table");
	  	tableTypeValues.addElement("Multi Table");
	  	tableTypeValues.addElement("Stored Procedure");
	  }
	  else if(("MySql").equalsIgnoreCase(activeDB))
	  {
	  	tableTypeValues.addElement("Single Table");
	  	tableTypeValues.addElement("Multi Table");
	  }
	  else if(("SQLServer").equalsIgnoreCase(activeDB))
	  {
	  	tableTypeValues.addElement("Single Table");
	  	tableTypeValues.addElement("Multi Table");
	  }
	  else if(("DB2").equalsIgnoreCase(activeDB))
	  {
	  	tableTypeValues.addElement("Single Table");
	  	tableTypeValues.addElement("Multi Table");
	  }
		
	tableTyp_Cbx = new JComboBox(tableTypeValues);
	if(tableTypeValues.size()>0)
	tableTyp_Cbx.setSelectedIndex(0);
	tableTyp_Cbx.setBounds(new Rectangle(210, 197, 188, 22));
	// The field is shown but disabled, so it changes only through properties or passed details;
	// its text picks the SchemaInteractor on connect.
	activeDB_txt.setEnabled(false);
	activeDB_txt.setBounds(new Rectangle(11, 198, 188, 21));
 
      mainPanel.add(driverPanel, null);
      mainPanel.add(conStatPanel, null);
      conStatPanel.add(testButton, BorderLayout.WEST);
      conStatPanel.add(statusLabel, BorderLayout.CENTER);
      contentPane.add(jPanel4, BorderLayout.NORTH);
      jPanel4.add(headingLabel, null);
      contentPane.add(mainPanel, BorderLayout.CENTER);
      contentPane.add(ctrlPanel, BorderLayout.SOUTH);
      ctrlPanel.add(btnPanel, BorderLayout.CENTER);
      btnPanel.add(okButton, null);
      btnPanel.add(cancelButton, null);
     
      ctrlPanel.add(errLabel, BorderLayout.SOUTH);
      driverPanel.add(urlText, null);
      driverPanel.add(driverCombo, null);
      
        
      driverPanel.add(usrNmText, null);
      driverPanel.add(pwdText, null);
      driverPanel.add(usrNmLabel, null);
      driverPanel.add(driverLabel, null);
      driverPanel.add(urlLabel, null);
      driverPanel.add(pwdLabel, null);
      
     driverPanel.add(dbTyp_lbl, null);
     
     
     driverPanel.add(activeDB_txt,null);
     
      // Escape closes the dialog and Enter acts like Ok; the listener is registered on the dialog
      // window, not on its fields.
      addKeyListener(new KeyAdapter()
         {
         @Override
		public void keyPressed(KeyEvent ke)
            {
            window_KeyPressed(ke);
            }
         });
         
         
    }
    private void window_KeyPressed(KeyEvent ke)
    {
     if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
        dispose();
     else if(ke.getKeyCode() == KeyEvent.VK_ENTER)
     	okButton_actionPerformed();
    }
  /**
   * Closing from the window frame disposes the dialog after the default handling, the same as
   * Cancel or Escape.
   */
  protected void processWindowEvent(WindowEvent e)
  {
     super.processWindowEvent(e);
     if (e.getID() == WindowEvent.WINDOW_CLOSING)
        dispose();
  }
  /**
   * Combo index of the driver last chosen; it is the property-key suffix, so 2 reads
   * database_url2.
   */
  private int selIndex;
  /**
   * Null details change nothing, and a null or empty value leaves the current field text.
   * setSelectedItem fires the combo listener, which reloads the other fields from properties, so
   * the checks below then put back each non-empty value passed in. A driver that is not in the
   * list still shows because the combo is editable, and its index is -1.
   */
  public void setConnectionDetails(DBConnectionDetails connDetail)
  {
  	  if(connDetail!=null)
	  { 
		  DBCon = connDetail;
		  String driverName = connDetail.getDriver();
		  String urlName = connDetail.getUrl() ;
		  String userName = connDetail.getUserName();
		  String password = connDetail.getPass();
		  String dbName = connDetail.getDBName();
		  if(driverName!=null && !"".equals(driverName))
		  {	
		  	driverCombo.setSelectedItem(driverName);
		  }
		  if(urlName!=null && !"".equals(urlName))
		  {	  
		  	urlText.setText(urlName);
		  }
		  if(userName!=null && !"".equals(userName))
		  {	  
		  	usrNmText.setText(userName);
		  }
		  if(password!=null && !"".equals(password))
		  {	  
		  	pwdText.setText(password);
		  }
		  if(dbName!=null && !"".equals(dbName))
		  {	  
		  	activeDB_txt.setText(dbName);
		  }
	  } 
	
  }
  /**
   * Reloads all four fields from the properties for the chosen position, so index 1 reads
   * database_url1, uid1, database_pwd1 and Active-Database1. A typed driver that is not in the
   * list gives index -1.
   */
  private void driverCombo_actionPerformed()
  {
    	setSelectedIndex(driverCombo.getSelectedIndex());
    	urlText.setText(getProperty("database_url"+getIndex()));
    	usrNmText.setText(getProperty("uid"+getIndex()));
    	pwdText.setText(getProperty("database_pwd"+getIndex()));
    	activeDB_txt.setText(getProperty("Active-Database"+getIndex()));
    	
  }
  
  

  private void setSelectedIndex(int argSelIndex)
  {
  	selIndex = argSelIndex;
  }
  private String getIndex()
  {
  	return Integer.toString(selIndex);
  }
  
  private DBConnectionDetails DBCon;
  private HibernateDBConDetails DBCon1;
    /**
     * Driver and URL must both be non-empty after trimming, or only the error label changes. If no
     * interactor exists for the active database text, the dialog stays open. On success DBCon1 and
     * dbdetails get the values, and a MappingFileCreator parent receives the still-open interactor
     * and DBCon1. Any other parent gets the interactor closed, with close failures logged, and
     * then the dialog is disposed. A failed connect leaves the dialog open with a red status.
     */
    public void okButton_actionPerformed()
    {
		String dbName = activeDB_txt.getText();
        String driverName = driverCombo.getSelectedItem()==null ? "" : ((String)driverCombo.getSelectedItem()).trim();
        String urlName =urlText.getText().trim();
        String userName = usrNmText.getText().trim();
	String password = (new String(pwdText.getPassword())).trim();
	
	
	if(DBCon==null)
		DBCon = new DBConnectionDetails();
		
	if(DBCon1==null)
		DBCon1 = new HibernateDBConDetails();
	
	if(!"".equals(driverName) && !"".equals(urlName))
	{
		statusLabel.setText("Connecting....");
		SchemaInteractor schemaInteractor = InteractorFactory.getInteractor(activeDB_txt.getText());
		if(schemaInteractor==null){
			statusLabel.setText("No SchemaInteractor available for the details entered !");
		
		return ;
		}
	    schemaInteractor.setConDetails(driverName,urlName,userName,password);
	    boolean status = schemaInteractor.connect();
            if(status)                         //check whether the connection was established
            {
            	statusLabel.setForeground(Color.blue);
            	statusLabel.setText("Connected !");
           
		DBCon1.setDBName(dbName);
	    DBCon1.setDriver(driverName);
	    DBCon1.setUserName(userName);
	    DBCon1.setUrl(urlName);
	    DBCon1.setPass(password);
             
             // Each successful Ok replaces the values stored under these five keys.
             dbdetails.put("dbname",dbName);
	    dbdetails.put("drivername",driverName);
	    dbdetails.put("username",userName);
	    dbdetails.put("password",password);
	    dbdetails.put("urlname",urlName);
             
             if(parent instanceof MappingFileCreator)
             {
             	MappingFileCreator qryBldr = (MappingFileCreator)parent;
	        qryBldr.setDatabaseHandle(schemaInteractor);
	        qryBldr.setDBConDetails(DBCon1);
             }
             else
             {
             	try
             	{
             		schemaInteractor.closeConnection();
             	}catch(Exception e)
             	{ bpmsLogger.logException(e,Level.SEVERE);
             	}
             }
             
             dispose();
	        
	    }
	    else{
		statusLabel.setForeground(Color.red);
		statusLabel.setText("Connection Failed !");
		}
	}
	else
	{
		String status = " Please enter valid Drivername & url ! ";
		setStatus(status);
	}
    }
    /**
     * Makes the same checks and interactor lookup as Ok, but stores nothing and keeps the dialog
     * open, closing the connection after a successful connect. Any exception, including one from
     * closeConnection, is logged and rethrown as a BPMSRuntimeException.
     */
    public void testButton_actionPerformed()
     {
       	String driverName = driverCombo.getSelectedItem()==null ? "" : ((String)driverCombo.getSelectedItem()).trim();
       	String urlName =urlText.getText().trim();
     	String userName = usrNmText.getText().trim();
	    String password = (new String(pwdText.getPassword())).trim();
		try
		{
	        
	    if(!"".equals(driverName) && !"".equals(urlName))
	    {
	    	// Clears any earlier validation message, which is kept in errLabel rather than in the
	    	// status label.
	    	setStatus(" ");
	     statusLabel.setText("Connecting....");
	     SchemaInteractor schemaInteractor = InteractorFactory.getInteractor(activeDB_txt.getText());
	     if(schemaInteractor==null){
			statusLabel.setText("No SchemaInteractor available for the details entered !");
			return ;
	     }
	     
		 schemaInteractor.setConDetails(driverName,urlName,userName,password);
            boolean status = schemaInteractor.connect();
                if(status)
                {
                	statusLabel.setForeground(Color.blue);
                    statusLabel.setText("Test connection succeeded !");
                    schemaInteractor.closeConnection();
                }
           else{
              statusLabel.setForeground(Color.red);
              statusLabel.setText("Connection Failed !");
           	   }
	    }
	    
	    else
	    {
	    	String status = " Please enter Drivername & url ! ";
			setStatus(status);
		}
     }catch(Exception e)
     { bpmsLogger.logException(e,Level.SEVERE);
     	throw new BPMSRuntimeException(e);
     }
  }
    private void cancelButton_actionPerformed()
    {
        dispose();
    }
    private void setStatus(String status)
    {
        errLabel.setText(status);
    }

	/**
	 * Returns the shared table itself, so callers see later updates.
	 */
	public static Hashtable getDbdetails() {
		return dbdetails;
	}
}
