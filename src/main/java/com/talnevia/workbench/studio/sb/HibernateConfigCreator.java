/*
 * Provides a modal Swing dialog that creates or edits a Hibernate configuration XML file in the
 * folder named by the hibernate_folder property. In Create mode the user types a new file name. In
 * Edit mode a combo lists the existing .cfg.xml files, and choosing one loads its driver, dialect,
 * URL, credentials and mapping resources into the form through loadxmlData. Driver and dialect
 * choices come from comma-separated properties, and picking a driver fills the other connection
 * fields from index-suffixed properties. The OK button or the Enter key runs isNotEmpty to
 * validate, then okButton_actionPerformed rewrites the whole file from the form and closes the
 * dialog.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.sb.descriptor.HibernateDBConDetails;
import com.talnevia.workbench.studio.actions.ActionHibernateDialog;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.GeneralHibernate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Both constructors build the whole form in jbInit. The mode radio buttons, the two file-name
 * widgets and the mapping list model are the state that every handler reads and rewrites.
 */
public class HibernateConfigCreator extends FriendlyDialog{
    private JPanel              contentPane         ;
    private JPanel              mainPanel           = new JPanel();
    private JPanel              driverPanel         = new JPanel();
    private TitledBorder        titledBorder3;
    private JLabel              urlLabel            = new JLabel();
    private JTextField          urlText             = new JTextField( );
    private JLabel              driverLabel         = new JLabel();
    /**
     * jbInit fills this before the dialog is shown, with a blank entry at index 0. Because of that
     * entry, combo index n maps to property suffix n-1 in driverCombo_actionPerformed.
     */
    private Vector driverComboValues = new Vector();
    private JComboBox           driverCombo         = new JComboBox( driverComboValues);
    private JLabel              usrNmLabel          = new JLabel();
    private JTextField          usrNmText           = new JTextField( );
    /**
     * Filled like the driver list, with a blank first entry that stands for no dialect chosen.
     */
    private Vector dbDialectValue = new Vector();
    private JLabel dbDialectLabel= new JLabel("DB Dialect");
    private JComboBox dbDialectBox = new JComboBox(dbDialectValue);
    private JLabel mapFileLabel= new JLabel("Mapping Files");
    /**
     * Holds mapping resource file names only, not paths. okButton_actionPerformed writes from this
     * model, and loadxmlData refills it.
     */
    DefaultComboBoxModel mapFileBoxmodel = new DefaultComboBoxModel();
    private JComboBox mapFileBox = new JComboBox(mapFileBoxmodel);
    private JButton fileAddButton=new  JButton("Add");
    private JButton fileRemButton=new  JButton("Remove");
    private JFileChooser jfchoose ;
    private JLabel conFileLabel= new JLabel("Config File Name");
    private JTextField conFileText= new JTextField( );
    private JLabel dbTyp_lbl       = new JLabel();
    private JLabel              pwdLabel            = new JLabel();
    private JPanel ctrlPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel btnPanel = new JPanel();
    private JButton cancelButton = new JButton();
    private JButton okButton = new JButton();
    private JLabel errLabel = new JLabel();
    private JLabel statusLabel = new JLabel();
    private Object parent;
    private JPasswordField pwdText = new JPasswordField();
    Font font1 = new Font("Arial", Font.PLAIN,12);
    Font font2 = new Font("Arial", Font.BOLD,12);
    /**
     * Static, so every dialog instance shares this one table.
     */
    private static Hashtable dbdetails = new Hashtable();
    BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.HibernateConfigCreator");
    private HibernateDBConDetails DBCon;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private  JRadioButton createButton;
    private  JRadioButton editButton;
    /**
     * Rebuilt each time Edit is chosen, from the .cfg.xml files in hibernate_folder, with a blank
     * first entry meaning no file chosen.
     */
    private Vector conFileBoxVal  = new Vector();
    private JComboBox conFile_Box =new JComboBox(conFileBoxVal);
   
    public HibernateConfigCreator(Object parent)
    {
        // Keeps the given object as parent so jbInit can take connection details from it by type.
        // With no owner frame, the dialog is modal and unowned.
        super((Frame)null, "Config File Creation", true);
       this.parent=parent;
       jbInit();
    }
    /**
     * Same setup as the other constructor, but with an owner frame and a modality chosen by the
     * caller.
     */
    public HibernateConfigCreator(Frame parent, boolean model)
    {
        super(parent, "Hibernate - Config File Creation", model);
       this.parent=parent;
       jbInit();
    }

    private void jbInit()
    {
        // Connection details come from the parent only when it is one of these two types;
        // otherwise DBCon stays null.
        if (parent instanceof GeneralHibernate)
           DBCon=((GeneralHibernate)parent).getConnDetails();
        else if(parent instanceof ActionHibernateDialog)
           DBCon=((ActionHibernateDialog)parent).getDbConnection();
        
        getProperty("Active-Database");
        contentPane = (JPanel) getContentPane();
        titledBorder3 = new TitledBorder("Enter Hibernate Configuration Details");
        contentPane.setLayout(new BorderLayout());
        setSize(new Dimension(470,485));
        // The panels use absolute positioning, so every component below is placed with setBounds,
        // and moving a field means editing its rectangle.
        mainPanel.setLayout(null);
        driverPanel.setBorder(titledBorder3);
        driverPanel.setBounds(new Rectangle(15,50,428,347));
        driverPanel.setLayout(null);
        urlLabel.setForeground(Color.black);
        urlLabel.setText("URL");
        jfchoose = new JFileChooser();
        createButton = new JRadioButton("Create");
        createButton.setToolTipText("Creates a new Config File");
        editButton = new JRadioButton("Edit");
        editButton.setToolTipText("Edits the Existing Config File");
        buttonGroup.add(createButton);
        buttonGroup.add(editButton);
        createButton.setBounds(new Rectangle(100, 12, 80, 19));
        editButton.setBounds(new Rectangle(250, 12, 85, 19));
        try
        {
            String filePath=getProperty("hibernate_folder");
            // Any failure here, such as an unreadable folder path, is only printed and leaves the
            // chooser at its default folder without the filter.
            File f = new File( new File(filePath).getCanonicalPath());
            jfchoose.setCurrentDirectory(f);
            FileFilter filter = new FileFilter()
             {
                 public boolean accept(File file)
                    {
                        // Directories are accepted so the user can navigate into subfolders.
                        if (file.isDirectory()) return true;
                        String extn = getExtension(file);
                        if (extn != null && extn.equals("hbm.xml"))
                        {
                            return true;
                        }
                        return false;
                    }

                    public String getDescription()
                    {
                        return "*.hbm.xml";
                    }

                    public String getExtension(File f)
                    {
                        String ext = null;
                        String s = f.getName();
                        // The extension is everything after the first dot, in lower case.
                        // "Order.hbm.xml" gives "hbm.xml" and is accepted, "Order.v2.hbm.xml"
                        // gives "v2.hbm.xml" and is rejected, and a name that starts with a dot
                        // gives null.
                        int i = s.indexOf('.');

                        if (i > 0 && i < s.length() - 1)
                            ext = s.substring(i + 1).toLowerCase();

                        return ext;
                }
            };
            jfchoose.setFileFilter(filter);
        }
        catch(Exception e)
        {
           e.printStackTrace();
        }
        urlLabel.setBounds(new Rectangle(20, 179, 41, 17));
        String dbDrive = getProperty("DATABASE_DRIVERS");
        if(dbDrive!=null)
        {
            // The blank first entry is the no-driver choice, and driverCombo_actionPerformed
            // clears the connection fields when it is picked.
            driverComboValues.addElement("");
            StringTokenizer st = new StringTokenizer(dbDrive,",");
            while(st.hasMoreTokens())
            {
                driverComboValues.addElement(st.nextToken());
            }
            // After the loop no tokens remain, so this selects the blank entry at index 0.
            if(st.countTokens()>=0)
            driverCombo.setSelectedIndex(0);
            st=null;
        }
        String dbDialect = getProperty("DATABASE_DAILECTS");
        if(dbDialect!=null)
        {
            StringTokenizer dialToken = new StringTokenizer(dbDialect,",");
            dbDialectValue.addElement("");
            while(dialToken.hasMoreTokens())
            {
                dbDialectValue.addElement(dialToken.nextToken());
            }
            if(dialToken.countTokens()>=0)
            dbDialectBox.setSelectedIndex(0);
        }
        driverCombo.addActionListener(new java.awt.event.ActionListener()
                                   {
                                        public void actionPerformed(ActionEvent e)
                                        {
                                            driverCombo_actionPerformed();
                                        }
                                   });
        urlText.setBounds(new Rectangle(18, 201, 386, 22));
        driverLabel.setForeground(Color.black);
        driverLabel.setText("Driver");
        driverLabel.setBounds(new Rectangle(20,65, 98, 19));
        // An editable combo lets the user type a driver that is not in the configured list;
        // isNotEmpty only checks that the value is non-blank. The dialect combo below works the
        // same way.
        driverCombo.setEditable(true);
        driverCombo.setBounds(new Rectangle(18,89, 386, 21));
        usrNmLabel.setBounds(new Rectangle(20, 236, 115, 17));
        usrNmLabel.setForeground(Color.black);
        usrNmLabel.setText("UserName");
        conFileText.setForeground(Color.black);
        conFileText.setText("hibernate.cfg.xml");
        usrNmText.setToolTipText("");
        usrNmText.setBounds(new Rectangle(18, 258, 188, 22));
        dbTyp_lbl.setBounds(new Rectangle(20, 198, 115, 17));
        dbTyp_lbl.setForeground(Color.black);
        dbTyp_lbl.setText("Active Database");
        pwdLabel.setForeground(Color.black);
        pwdLabel.setText("Password");
        pwdLabel.setBounds(new Rectangle(219, 235, 114, 17));
        dbDialectLabel.setBounds(new Rectangle(20, 120, 114, 17));
        dbDialectBox.setEditable(true);
        conFileLabel.setBounds(new Rectangle(20, 38, 180, 17));
        // conFileText and conFile_Box occupy the same rectangle, and the Create and Edit handlers
        // make exactly one of them visible.
        conFileText.setBounds(new Rectangle(132, 38, 275, 22));
        conFile_Box.setBounds(new Rectangle(132, 38, 275, 22));
        conFile_Box.setVisible(false);
        dbDialectBox.setBounds(new Rectangle(20, 144, 386, 21));
        mapFileLabel.setBounds(new Rectangle(20, 303, 140, 21));
        mapFileBox.setBounds(new Rectangle(112, 303, 140, 23));
        fileAddButton.setBounds(new Rectangle(260, 303, 65, 23));
        fileRemButton.setBounds(new Rectangle(327, 303, 80, 23));
        ctrlPanel.setLayout(borderLayout2);
        cancelButton.setForeground(Color.black);
        cancelButton.setText("Cancel");
        cancelButton.setMnemonic('C');
        cancelButton.setToolTipText("Close the Window");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
                                   {
                                        public void actionPerformed(ActionEvent e)
                                        {
                                            cancelButton_actionPerformed();
                                        }
                                   });
        okButton.setText("Create/Update Config File");
        okButton.setToolTipText("Creates or Updates the Config File");
        okButton.setMnemonic('r');
        okButton.addActionListener(new java.awt.event.ActionListener()
                                   {
                                        public void actionPerformed(ActionEvent e)
                                        {
                                            okButton_actionPerformed();
                                        }
                                    });
        createButton.addActionListener(new java.awt.event.ActionListener()
                                {
                                         public void actionPerformed(ActionEvent e)
                                          {
                                            createButton_actionPerformed();
                                         }
                                   });
         editButton.addActionListener(new java.awt.event.ActionListener()
                                {
                                          public void actionPerformed(ActionEvent e)
                                               {
                                                     editButton_actionPerformed();
                                                }
                                   });
         conFile_Box.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
                conFile_Box_actionPerformed();
              
            }
        });
        fileAddButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Only the chosen file's name is kept, not its directory, and that name is written
                // as a mapping resource. The same name can be added twice; isNotEmpty rejects the
                // duplicate on save.
                int returnVal = jfchoose.showOpenDialog(driverPanel);
                if (returnVal ==JFileChooser.APPROVE_OPTION)
                {
                    File file = jfchoose.getSelectedFile();
                    mapFileBoxmodel.addElement(file.getName());
                    mapFileBox.setSelectedItem(file.getName());
                }
            }
        });
        fileRemButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Nothing is removed when the list is empty or has no selection.
                int index = mapFileBox.getSelectedIndex();
                if(index>=0)
                {
                    mapFileBoxmodel.removeElement(mapFileBoxmodel.getSelectedItem());
                }
            }
        });
        errLabel.setForeground(Color.red);
        errLabel.setText(" ");
        statusLabel.setForeground(Color.blue);
        statusLabel.setBorder(titledBorder3);
        statusLabel.setText("Status");
        pwdText.setBounds(new Rectangle(217, 258, 188, 22));
        mainPanel.add(createButton, null);
        mainPanel.add(editButton, null);
        mainPanel.add(driverPanel, null);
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
        driverPanel.add(urlLabel,null);
        driverPanel.add(pwdLabel, null);
        driverPanel.add(conFileLabel, null);
        driverPanel.add(conFileText, null);
        driverPanel.add(dbDialectLabel, null);
        driverPanel.add(dbDialectBox, null);
        driverPanel.add(mapFileLabel, null);
        driverPanel.add(fileAddButton, null);
        driverPanel.add(fileRemButton, null);
        driverPanel.add(mapFileBox, null);
        driverPanel.add(conFile_Box, null);
        createButton.setSelected(true);
        // The listener is registered on the dialog window itself, giving keyboard shortcuts for
        // Cancel and OK.
        addKeyListener(
                 new KeyAdapter()
                 {
                     public void keyPressed(KeyEvent ke)
                     {
                         window_KeyPressed(ke);
                     }
                 });
    }
   private void window_KeyPressed(KeyEvent ke)
   {
       if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
       {
           this.dispose();
       }
       else if (ke.getKeyCode() == KeyEvent.VK_ENTER)
       {
           // Enter runs the same validation and save as the OK button, so a failed check leaves
           // the dialog open with its message shown.
           okButton_actionPerformed();
       }
   }
   protected void processWindowEvent(WindowEvent e)
   {
        super.processWindowEvent(e);
        // Disposing on close releases the dialog's resources instead of only hiding it.
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            dispose();
        }
   }
   private void driverCombo_actionPerformed ()
   {
        int selIndex = driverCombo.getSelectedIndex();
        // Index 0 is the blank entry, so property suffixes start at 0 for the first real driver.
        // For example, selecting the third listed driver (index 3) reads dialect2, database_url2,
        // uid2 and database_pwd2.
        if(selIndex>0)
        {
           dbDialectBox.setSelectedItem(getProperty("dialect"+(selIndex-1)));
          urlText.setText(getProperty("database_url"+(selIndex-1)));
          usrNmText.setText(getProperty("uid"+(selIndex-1)));
          pwdText.setText(getProperty("database_pwd"+(selIndex-1)));
        }
        else
        {
            // Choosing the blank driver, or typing a driver not in the list (index -1), resets the
            // dialect to blank and empties the URL, user name and password.
            dbDialectBox.setSelectedIndex(0);
         urlText.setText("");
         usrNmText.setText("");
         pwdText.setText("");
        }
    }

   public void okButton_actionPerformed() 
   {
       
       // Clears any message from an earlier attempt, so only this attempt's validation result is
       // shown.
       setStatus(" ");
       ArrayList mapfList = new ArrayList();
       // Copies the mapping names out of the combo model so validation and writing work on a plain
       // list.
       for(int i=0;i<mapFileBoxmodel.getSize();i++)
        {
            mapfList.add((String)mapFileBoxmodel.getElementAt(i));
            
        }
       if( isNotEmpty(mapfList))
       {
           String conFilename = "";
           String dBaseDialect = (String)dbDialectBox.getSelectedItem();
           String dBaseDriver = (String)driverCombo.getSelectedItem();
           String dBaseUrl = urlText.getText();
           String dBaseUser =usrNmText.getText(); 
           // The password is trimmed before it is written, so leading or trailing spaces are not
           // saved.
           String dBasePwd = new String(pwdText.getPassword()).trim();
           if(dBasePwd == null) dBasePwd = "";
           String configPath= getProperty("hibernate_folder");
           try
           {
                // Create mode takes the name typed in conFileText. Edit mode takes the name of the
                // file chosen in conFile_Box, which isNotEmpty has already checked is not blank.
                if(createButton.isSelected())
                    conFilename = conFileText.getText().trim();
                else
                {
                    Object fileNameObj = conFile_Box.getSelectedItem();
                    conFilename =fileNameObj.toString().trim();
                }
                File fileDir = new File(configPath);
                // Creates the configured folder, with any missing parents, so the first save works
                // on a fresh setup.
                if(!fileDir.exists())
                {
                    System.out.println("Fie directory is not existing so creating");
                    fileDir.mkdirs();
                }
                // Opening the stream truncates an existing file, which is how Edit mode overwrites
                // the selected file. Create mode cannot reach this point for an existing name,
                // because isNotEmpty rejects it.
                FileOutputStream out = new FileOutputStream (new File(configPath+SystemProperty.fileSeparator+conFilename));
                // Writes UTF-8 to match the encoding named in the XML declaration below.
                PrintStream p = new PrintStream( out, false, "UTF-8" );
                StringBuffer bf = new StringBuffer();
                bf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                // loadxmlData expects this layout: property elements with a name attribute and a
                // text value, and mapping elements with a resource attribute.
                bf.append("\n<!DOCTYPE hibernate-configuration PUBLIC \"-//Hibernate/Hibernate Configuration DTD 3.0//EN\" \"http://hibernate.sourceforge.net/hibernate-configuration-3.0.dtd\">");
                bf.append("\n<hibernate-configuration>");
                bf.append("\n<session-factory>");
                bf.append("\n<property name=\"hibernate.dialect\">"+escapeXml(dBaseDialect)+"</property>");
                bf.append("\n<property name=\"hibernate.connection.driver_class\">"+escapeXml(dBaseDriver)+"</property>");
                bf.append("\n<property name=\"hibernate.connection.url\">"+escapeXml(dBaseUrl)+"</property>");
                bf.append("\n<property name=\"hibernate.connection.username\">"+escapeXml(dBaseUser)+"</property>");
                bf.append("\n<property name=\"hibernate.connection.password\">"+escapeXml(dBasePwd)+"</property>");
                // Mapping entries are written in the order they appear in the list.
                for(int i=0;i<mapfList.size();i++)
                {
                    String mapfName =(String) mapfList.get(i);
                    bf.append("\n<mapping resource=\""+escapeXml(mapfName)+"\"/>");
                }
                bf.append("\n</session-factory>");
                bf.append("\n</hibernate-configuration>");
                // The dialog closes only after the whole document has been written and the stream
                // closed.
                p.println(bf.toString());
                p.close();
                dispose();
           }
           catch(Exception e)
           {
               // On failure the exception is printed to standard output and the dialog stays open
               // with its fields unchanged.
               System.out.println("Cannot create file"+e);
               
           }
       }
       
   }
   // Escapes XML special characters so user-entered values keep the config file well-formed
   private String escapeXml(String value)
   {
       // A null value is passed through as null.
       if(value == null) return null;
       // The ampersand must be replaced first, or the entities added by the later replacements
       // would be escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c".
       return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;").replace("'","&apos;");
   }
   /**
    * Checks, in order: the file name, whether the file already exists (Create mode only), the
    * driver, the dialect, the URL, an empty mapping list, and duplicate mappings. It stops at the
    * first failure and shows that failure's message. User name and password may be empty.
    */
   public boolean isNotEmpty(ArrayList mpFlist )
   {
      boolean valid = true;
      String conFileName ="";
      String dbDialect = (String)dbDialectBox.getSelectedItem();
      String dbDriver = (String)driverCombo.getSelectedItem();
      String dbUrl = urlText.getText().trim();
      if(createButton.isSelected())
          conFileName = null==(conFileText.getText())?"":conFileText.getText().trim() ;
     else
          conFileName =null==conFile_Box.getSelectedItem()?"":conFile_Box.getSelectedItem().toString().trim();
      if( conFileName.length()== 0 )
      {
          setStatus(" Configuration File name is required" );
          return false;
      }
      if(createButton.isSelected())
      {
          // Create mode refuses a name that already exists in hibernate_folder; overwriting an
          // existing file is possible only through Edit mode.
          File conFile = new File(getProperty("hibernate_folder")+SystemProperty.fileSeparator+conFileName);
        if (conFile.exists()) 
          {
              setStatus(" This Config File is already Existing" );
              return false;
          }
      }
      if((dbDriver== null ) || dbDriver.trim().length()==0)
      {
          setStatus(" DB Driver is required" );
          return false;
      }
      if((dbDialect== null ) || dbDialect.trim().length()==0)
      {
          setStatus(" DB Dialect is required" );
          return false;
      }
      if((dbUrl== null ) || dbUrl.length()==0)
      {
          setStatus(" DB URL is required" );
          return false;
      }
      if((mpFlist== null ) || mpFlist.size()==0)
      {
          setStatus(" Mapping file is required" );
          return false;
      }
      String mpFlName ="";
      // Each name is removed once from a copy, and if the copy still holds it, the name occurs
      // again. For example, [A, B, A]: removing A leaves [B, A], which still contains A, so the
      // message names A.
      ArrayList mpFlistcpy = (ArrayList)mpFlist.clone();
      Iterator it = mpFlist.iterator();
      while (it.hasNext())
      {
         mpFlName = (String)it.next();
         mpFlistcpy.remove(mpFlName);
         if(mpFlistcpy.contains(mpFlName))
         {
             valid = false;
             break;
         }
      }
      if(!valid)
      {
          setStatus(" Mapping file \""+mpFlName+"\" is attached more than once "); 
          return false;
      }
      return valid;
   }
   private void cancelButton_actionPerformed() 
   {
     this.dispose();
   }
   private void editButton_actionPerformed() 
   {
       setStatus(" ");
       // Swaps the typed file-name field for the combo of existing files.
       conFileText.setVisible(false);
       conFile_Box.setVisible(true);
       Vector tempVector = getAvailableConfFiles();
       if(conFileBoxVal.size()>0)
        conFileBoxVal.clear();
       // The blank first entry lets the user return to a no-file state, which
       // conFile_Box_actionPerformed treats as a reset of the form.
       conFileBoxVal.add("");
    
       if(tempVector.size()>0)
       {
           conFileBoxVal.addAll(tempVector);
           // Starts on the blank entry, so no file is loaded until the user picks one.
           conFile_Box.setSelectedIndex(0);
       }
   }
   private void createButton_actionPerformed() 
   {
       setStatus(" ");
       conFile_Box.setVisible(false);
       conFileText.setVisible(true);
       // Resetting the driver to its blank entry lets driverCombo_actionPerformed clear the
       // dialect, URL, user name and password. Clearing the mapping list below then leaves an
       // empty form for a new file.
       driverCombo.setSelectedIndex(0);
       if(mapFileBoxmodel.getSize()>0)
        mapFileBoxmodel.removeAllElements();
    }
   private void conFile_Box_actionPerformed()
   {
       // A name whose file no longer exists is ignored, so the form keeps its current values.
       Object conFileObject = conFile_Box.getSelectedItem();
       String confFileName= "";
       if(conFileObject!=null)
            confFileName=conFileObject.toString();
       if(confFileName!=null&& confFileName.length()!=0)
       { 
         String fullPath=getProperty("hibernate_folder")+SystemProperty.fileSeparator+confFileName;
         File fileObj = new File(fullPath);
         if(fileObj.exists())
         {
              loadxmlData(fullPath);
              if(mapFileBoxmodel.getSize()>0)
                mapFileBox.setSelectedIndex(0);
         }
        }
       else
       {
           // The blank entry resets the connection fields through the driver combo and empties the
           // mapping list.
           driverCombo.setSelectedIndex(0);
           if(mapFileBoxmodel.getSize()>0)
            mapFileBoxmodel.removeAllElements();
       }
   }
   private void setStatus(String status)
   {
       errLabel.setText(status);
   }
   public static Hashtable getDbdetails()
   {
       // Returns the shared static table itself, so changes made by a caller are seen through
       // every instance.
       return dbdetails;
   }

   public void loadxmlData(String fileName)
   {
       Document doc = null;
       DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
       try
       {
         DocumentBuilder builder = dbf.newDocumentBuilder();
         InputSource is = new InputSource(fileName);
         // Returning an empty source for each external entity means the DOCTYPE's DTD is not
         // fetched, so parsing does not depend on that DTD being reachable.
         builder.setEntityResolver(new EntityResolver()
         {
             public InputSource resolveEntity(String publicId, String systemId) throws SAXException,IOException
             {
                 return new InputSource(new StringReader(""));
             }
         });
         System.out.println("Parsing the xml file ================="+fileName);
         doc = builder.parse(is);
       }
       catch(Exception e)
       {
           // A parse failure is only printed; doc stays null and is handled just below.
           System.out.println("Error in Parsing file "+fileName);
       }
       // If parsing fails, the driver and mapping list are cleared so no earlier file's values remain.
       if(doc == null)
       {
           driverCombo.setSelectedItem("");
           if(mapFileBoxmodel.getSize()>0)
               mapFileBoxmodel.removeAllElements();
           return;
       }
       //Load the Database driver details from the Config File into UI
       String dialect = "";
       String conDriver = "";
       String conUrl = "";
       String conUser = "";
       String conPass = "";
       // Each property element is matched by its name attribute, compared without regard to case.
       // Names that are not recognised are skipped, and settings absent from the file stay as
       // empty strings.
       NodeList nodlist = doc.getElementsByTagName("property");
       for(int j=0;j<nodlist.getLength();j++)
       {
          Node chldNode = nodlist.item(j);
          NamedNodeMap chldNdMap = chldNode.getAttributes();
          for(int k=0;k<chldNdMap.getLength();k++)
          {
            Node chldNdMapNode = chldNdMap.item(k);
          if(chldNdMapNode.getNodeName().equalsIgnoreCase("name"))
          {
              if(chldNdMapNode.getNodeValue().equalsIgnoreCase("hibernate.dialect"))
              {
                  dialect=chldNode.getFirstChild().getNodeValue();
              }
              else if(chldNdMapNode.getNodeValue().equalsIgnoreCase("hibernate.connection.driver_class"))
              {
                  conDriver=chldNode.getFirstChild().getNodeValue();
              }
              else if(chldNdMapNode.getNodeValue().equalsIgnoreCase("hibernate.connection.url"))
              {
                  conUrl=(chldNode.getFirstChild().getNodeValue());
              }
              else if(chldNdMapNode.getNodeValue().equalsIgnoreCase("hibernate.connection.username"))
              {
                  // The user name and password may be empty elements with no text child; in that
                  // case they stay as empty strings.
                  if(chldNode.getFirstChild()!=null)
                        conUser=((chldNode.getFirstChild().getNodeValue()));
              }
              else if(chldNdMapNode.getNodeValue().equalsIgnoreCase("hibernate.connection.password"))
              {
                  if(chldNode.getFirstChild()!= null)
                  conPass=chldNode.getFirstChild().getNodeValue();
              }
          }
          }
       }
       // The driver is set first because selecting it fires driverCombo_actionPerformed, which may
       // overwrite or clear the dialect, URL, user name and password. The four lines that follow
       // then replace those fields with the file's values.
       driverCombo.setSelectedItem(conDriver);
       dbDialectBox.setSelectedItem(dialect);
       urlText.setText(conUrl);
       usrNmText.setText(conUser);
       pwdText.setText(conPass);
       // The old list is emptied before reloading, so mappings from an earlier file do not
       // accumulate.
       if(mapFileBoxmodel.getSize()>0)
           mapFileBoxmodel.removeAllElements();
       Element el = doc.getDocumentElement();
       NodeList nodlist1 = el.getElementsByTagName("mapping");
       if(nodlist1.getLength()>0)
       {
          String nodeStr= null;
          for(int i=0;i<nodlist1.getLength();i++)
          {
            Node node = nodlist1.item(i);
            NamedNodeMap nodeNamemp = node.getAttributes();
            // When a resource attribute exists, the value taken is that of the element's first
            // attribute. For a mapping element with only a resource attribute, as
            // okButton_actionPerformed writes them, this is the resource value.
            Node nd = nodeNamemp.item(0);
            if(nodeNamemp.getNamedItem("resource") != null)
            {
                nodeStr= nd.getNodeValue();
                if(nodeStr!= null)
                mapFileBoxmodel.addElement(nodeStr);
            }
          }
       } 
   }
   private Vector getAvailableConfFiles()
   {
       Vector confFileList = new Vector();
       // If the folder is missing or cannot be read, listFiles returns null and the list stays
       // empty, so Edit mode shows only the blank entry.
       File dir = new File(getProperty("hibernate_folder"));
       FilenameFilter fileFilter = new FilenameFilter()
        {
             public boolean accept (File dir, String name)
             {
               // The match is case-sensitive. The default name hibernate.cfg.xml matches, so files
               // created in Create mode appear in the Edit list.
               return name.endsWith(".cfg.xml");
             }
        };
        File[] contents = dir.listFiles(fileFilter);
        if ( contents != null && contents.length > 0 )
        {
            for(int i=0;i<contents.length;i++)
            {
                String fileName = contents[i].getName();
                confFileList.add(fileName);
            }
        }
        return confFileList;
   }
}
