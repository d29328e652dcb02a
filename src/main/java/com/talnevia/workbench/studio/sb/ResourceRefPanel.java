/*
 * Edits a list of resource references in a table with Name, Type, Authentication and Sharing scope
 * columns. Each row's description and JNDI name are kept together in GTable's per-row description
 * store as one string joined by ~. Clicking or focusing the table copies the selected row's stored
 * string into the description area and the JNDI field, and leaving either of those writes both
 * back to that row. getResourceRef then reads the table and the stored strings together and builds
 * ResourceRef objects for the complete rows.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.workbench.sb.descriptor.ResourceRef;
import com.talnevia.workbench.studio.util.UICommonUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

class ResourceRefPanel extends JPanel{
  
  private GTable resRefGTable;
  private JTable resRefJTable;
  DefaultTableModel tableModel_resRefTable;
  private JPanel jndiPanel = new JPanel();
  private JTextField jndiText = new JTextField();
  private JLabel jndiLabel = new JLabel();
  private DescTextArea resRefDescTxtAr=new DescTextArea();
  private JTextArea resRefTxtAr;
  /**
   * Reused by every getResourceRef call, which clears and refills it, so a caller holding the
   * returned Vector sees it change on the next call.
   */
  private Vector resRefVector=new Vector();
  BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.ResourceRefPanel");
  
  ResourceRefPanel()
  {
    jbInit();
  }
  
  
  private void jbInit()
  {
    // Null layout: the description area at the top, the table and the JNDI row below it are all
    // placed by the setBounds calls further down.
    this.setLayout(null);
    // The table starts with one row of empty strings. Type, Authentication and Sharing scope get
    // combo-box editors below, while Name is edited as free text.
    String[] resRefNames = {"Name","Type","Authentication","Sharing scope"} ;
    Object[][] resRefData = {{"","","",""}} ;
    resRefGTable = new GTable(resRefData,resRefNames,true);
   
    JComboBox resRefTypeComboBox = new JComboBox();
    resRefTypeComboBox.addItem("javax.sql.DataSource");
    resRefTypeComboBox.addItem("java.net.URL");
    resRefTypeComboBox.addItem("javax.mail.Session");
    resRefTypeComboBox.addItem("javax.jms.QueueConnectionFactory");
    resRefTypeComboBox.addItem("javax.jms.TopicConnectionFactory");
    
    
    resRefJTable = resRefGTable.handleTable();
       
    // getColumn finds columns by header text, so these strings must match resRefNames exactly or
    // JTable throws IllegalArgumentException.
    TableColumn resRefTypeColumn = resRefJTable.getColumn("Type");
    resRefTypeColumn.setCellEditor(new DefaultCellEditor(resRefTypeComboBox));
    
    
    JComboBox resShareTypeComboBox = new JComboBox();
    resShareTypeComboBox.addItem("Shareable");
    resShareTypeComboBox.addItem("Unshareable");
    TableColumn resShareTypeColumn = resRefJTable.getColumn("Sharing scope");
    resShareTypeColumn.setCellEditor(new DefaultCellEditor(resShareTypeComboBox));
    
    
    JComboBox resAuthTypeComboBox = new JComboBox();
    resAuthTypeComboBox.addItem("Container");
    resAuthTypeComboBox.addItem("Application");
    TableColumn resAuthTypeColumn = resRefJTable.getColumn("Authentication");
    resAuthTypeColumn.setCellEditor(new DefaultCellEditor(resAuthTypeComboBox));
    
    this.setBorder(BorderFactory.createEtchedBorder());
    
    
    jndiPanel.setLayout(new BorderLayout(10,0));
    jndiLabel.setForeground(Color.black);
    jndiLabel.setText("JNDI Name");
    jndiPanel.add(jndiLabel,"West");
    jndiPanel.add(jndiText,"Center");
    resRefTxtAr = resRefDescTxtAr.getTextArea();
    resRefJTable = resRefGTable.handleTable();

    resRefGTable.setBounds(new Rectangle(20, 124, 631, 260));
    jndiPanel.setBounds(new Rectangle(19, 385, 628, 33));
    resRefDescTxtAr.setBounds(new Rectangle(20, 8, 632, 100));
    add(resRefGTable);
    add(resRefDescTxtAr);
    add(jndiPanel);
    
    
    
    // Focus and click both reload the detail fields, so keyboard and mouse navigation each show
    // the current row's values.
    resRefJTable.addFocusListener(new FocusAdapter()
    {
        public void focusGained(FocusEvent fe)
        {
          resRefJTable_Event();
        }
    });
    
    
    resRefJTable.addMouseListener(new MouseAdapter()
    {
        public void mouseClicked(MouseEvent fe)
        {
          resRefJTable_Event();
        }
    });
    
    
    resRefTxtAr.addFocusListener(new FocusAdapter()
    {
        public void focusLost(FocusEvent fe)
        {
          resRefTxtAr_FocusLost();
        }
    });
    
    
    // Shares the description area's handler, so leaving either field saves both values together
    // for the selected row.
    jndiText.addFocusListener(new FocusAdapter()
    {
        public void focusLost(FocusEvent fe)
        {
          resRefTxtAr_FocusLost();
        }
    });
  }
  
  
  /**
   * Rebuilds resRefVector from scratch. A row is kept only when name, type, authentication and
   * JNDI name are all non-empty after trimming; sharing scope and description may be empty. Every
   * cell is cast to String and trimmed, so each cell must hold a String.
   */
  private void setResourceRef()
  {
    int resRefRow = resRefJTable.getRowCount();	  
    resRefJTable.getColumnCount();
    resRefVector.clear();
    
    for(int i=0;i<resRefRow;i++)
    {
      ResourceRef resRefObj = new ResourceRef();
      
      // stored description has the form "description~jndiName"
      String desc = (String)resRefGTable.descAt_Gtable(i);
      // A row with no stored string counts as empty text, which yields an empty JNDI name, so that
      // row is skipped.
      desc = (desc == null) ? "" : desc.trim();
      // Splits at the first ~: Main pool~jdbc/main gives description Main pool and JNDI name
      // jdbc/main. With no ~ the whole text becomes the description and the JNDI name is empty.
      int sep = desc.indexOf('~');
      String jndiName = (sep == -1) ? "" : desc.substring(sep + 1);
      desc = (sep == -1) ? desc : desc.substring(0, sep);
      
      
      String name = ((String)resRefJTable.getValueAt(i,0)).trim();
      String type = ((String)resRefJTable.getValueAt(i,1)).trim();
      String auth = ((String)resRefJTable.getValueAt(i,2)).trim();
      String shScope = ((String)resRefJTable.getValueAt(i,3)).trim();
      if(resRefRow>0 && !"".equals(name) && !"".equals(type) && !"".equals(auth) && !"".equals(jndiName))
      {
        
        resRefObj.setDescription(desc);
        resRefObj.setResRefName(name);
        resRefObj.setResType(type);
        resRefObj.setResAuth(auth);
        resRefObj.setResSharingScope(shScope);
        resRefObj.setJndiName(jndiName);
        resRefVector.addElement(resRefObj);
      } 
       
       
    }
     
  }
  
  public Vector getResourceRef()
  {
    setResourceRef();
    return resRefVector;
  }
  
  /**
   * With no selected row, value stays empty and the split clears both fields. A selected row with
   * no stored string gives null, which clears them through the else branch.
   */
  private void resRefJTable_Event()
  {
    String value="";
    int selRow = resRefJTable.getSelectedRow();
    if(selRow!=-1)
      value= (String)resRefGTable.descAt_Gtable(selRow);
    
    if(value!=null)
    {
      int sep = value.indexOf('~');
      String descr = (sep == -1) ? value : value.substring(0, sep);
      String jndiNm = (sep == -1) ? "" : value.substring(sep + 1);
      resRefTxtAr.setText(descr);
      jndiText.setText(jndiNm);
    }
    else
    {
      resRefTxtAr.setText("");
      jndiText.setText("");
    }
      
      
  }
  /**
   * Joins the two fields as description~JNDI name, the form that setResourceRef and
   * resRefJTable_Event split. With no row selected, the typed text is not stored anywhere.
   */
  private void resRefTxtAr_FocusLost()
  {
    String descrValue = resRefTxtAr.getText();
    String jndiValue = jndiText.getText();
    String value = descrValue + '~' + jndiValue;
    int selRow   = resRefJTable.getSelectedRow();
    
    if(selRow !=-1)
      resRefGTable.addGtable_Desc(value,selRow);
  }
  
  
  
  public void setResRefGtableDescSize(int count) {
  	resRefGTable.setGtableDescSize(count);
  	
	}
  
  
  /**
   * Values must use the description~JNDI name form, so that setResourceRef finds the JNDI name and
   * keeps the row.
   */
  public  void setResRefGtableDesc(String value,int pos)
  {
  	resRefGTable.addGtable_Desc(value,pos);
  }
  
  public DefaultTableModel getHandleResRefTableModel()
  {
    return resRefGTable.handleTableModel();
  }
  
  
  
  public void stopJtableEditing()
  {
    UICommonUtility.stopEditing(resRefJTable)    ;
  }

}
