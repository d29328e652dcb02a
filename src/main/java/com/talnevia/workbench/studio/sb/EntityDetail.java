/*
 * Runs a modal dialog with two tabs, one for entity relationships and one for finder methods,
 * around a shared SchemaInteractor database handle. setDBConDetails or setDatabaseHandle supplies
 * that handle and passes it on to the relationship panel. Finish works only when the parent is a
 * J2eeFrame and a table is selected; it then hands this dialog to the frame, which reads values
 * back through the delegating accessors at the end. Cancel, Escape and the window's close box
 * close the handle and dispose the dialog.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.schemainteractor.InteractorFactory;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.table.DefaultTableModel;

/**
 * 
 * This class is the sec component of Wizard Gui for J2EE
 * It contains Entity Bean Realation Panel and FinderMath Mathod Panal
 * It Allow to select DataBase & Table to create CMP Entity Bean and FinderMathods
 * It Contain a DatabaseHandle to connect, get TableNames and it's Fields Details
 *
 */

class EntityDetail extends FriendlyDialog {
  
  private JTabbedPane detailsTabPane = new JTabbedPane();
  /**
   * Both panels receive this dialog, and field initializers run before jbInit, so the panels
   * already exist when constructAndAddTabs adds them as tabs.
   */
  private EntyRelatPanel entyRelatPanel = new EntyRelatPanel(this);
  private FinderMethPanel finderMethPanel = new FinderMethPanel(this);
  private JPanel ctrPanel = new JPanel();
  private JButton finishButton = new JButton();
  private JButton exitButton = new JButton();
  private JLabel errLabel = new JLabel();
  private JPanel ctrButtonPanel = new JPanel();
  /**
   * Null until setDBConDetails or setDatabaseHandle is called, which is why every closeConnection
   * call is guarded.
   */
  private SchemaInteractor schemaInteractor;
  private DBConnectionDetails DBCon;
  private Object parent;
  BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.EntityDetail");

  EntityDetail(Object parent) {
    // No owner frame is given, and the dialog is always modal.
    this(null,"Entity Details",true,parent);
  }

  private EntityDetail(Frame frame, String title, boolean modal,Object parent) {
    super(frame, title, modal);
    this.parent = parent ;
    jbInit();
    // Enables window events so that processWindowEvent receives WINDOW_CLOSING even without
    // registered listeners.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
  }

  private void jbInit() {
    this.setSize(new Dimension(690, 580));
    constructAndAddTabs();
    
    ctrPanel.setLayout(new BorderLayout());
    finishButton.setForeground(Color.black);
    finishButton.setText("Finish");
    finishButton.setMnemonic('F');
    finishButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        finishButton_actionPerformed();
      }
    });
    exitButton.setForeground(Color.black);
    exitButton.setText("Cancel");
    exitButton.setMnemonic('x');
    exitButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exitButton_actionPerformed();
      }
    });
    errLabel.setForeground(Color.red);
    errLabel.setText(" ");
    ctrPanel.add(ctrButtonPanel,BorderLayout.CENTER);
    ctrButtonPanel.add(finishButton, null);
    ctrButtonPanel.add(exitButton, null);
    ctrPanel.add(errLabel,BorderLayout.SOUTH);

    // Escape acts like Cancel and Enter like Finish, so Enter goes through the same table-name
    // check as the button.
    addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent ke) {
        window_KeyPressed(ke);
      }
    });
    
    addWindowListener(
                new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        window_Closing();
      }
    });
    
    getContentPane().add(detailsTabPane,BorderLayout.CENTER);
    getContentPane().add(ctrPanel,BorderLayout.SOUTH);
  }

  private void  window_KeyPressed(KeyEvent ke){
    if(ke.getKeyCode() == KeyEvent.VK_ESCAPE)    exitButton_actionPerformed();
    else if(ke.getKeyCode() == KeyEvent.VK_ENTER) finishButton_actionPerformed();
  }

  /**
   * The listener closes the connection; processWindowEvent then disposes the dialog for the same
   * closing event.
   */
  private void  window_Closing(){
    if(schemaInteractor != null) schemaInteractor.closeConnection();
    dispose();
  }

  private void constructAndAddTabs(){
    detailsTabPane.addTab("Entity Relationships",null,entyRelatPanel,"Entity Relationships");
    // Only the exact subtypes "Container" (false) and "Bean" (true) change the finder panel's
    // query status. Any other subtype, or a parent that is not a J2eeFrame, leaves the panel's own
    // setting in place.
    if(parent instanceof J2eeFrame){
      J2eeFrame j2eeFrame = (J2eeFrame)parent;
      String beanSubType = j2eeFrame.getBeanSubType();
      if("Container".equals(beanSubType))finderMethPanel.setFinderQryStatus(false);
      else if("Bean".equals(beanSubType)) finderMethPanel.setFinderQryStatus(true);
    }

    detailsTabPane.addTab("Finder Methods",null,finderMethPanel,"Finder Methods");
  }

  /**
   * super runs first so that the registered windowClosing listener, which closes the connection,
   * fires before dispose.
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose();
    }
  }

  private void exitButton_actionPerformed() {
    if(schemaInteractor != null) schemaInteractor.closeConnection();
    dispose();
  }

  /**
   * Does nothing unless the parent is a J2eeFrame. setMode is called before validation, so it
   * still runs when the check fails. For example, an empty selected table shows the warning,
   * returns early and leaves the dialog open.
   */
  private void  finishButton_actionPerformed(){
    if(parent instanceof J2eeFrame){
      J2eeFrame j2eeFrame = (J2eeFrame)parent;
      j2eeFrame.setMode();
      String tableName = getSelectedTable();
      if(tableName == null || "".equals(tableName)){
        String message = "Database Connection is not establised .\n(or)Table name not selected .";
        JOptionPane.showMessageDialog(this,message,"Alert",JOptionPane.WARNING_MESSAGE,null); 
        return ;
      }
      // The frame pulls the entity details from this dialog before dispose. The schema connection
      // is not closed on this path, so getDatabaseHandle still returns the open handle.
      j2eeFrame.setEntityDetails(this);
      dispose();
    }
  }

  public void setDynamicQuery(String qry){
    finderMethPanel.setDynamicQuery(qry);
  }

  public void setAllValues(){

  }

  public DBConnectionDetails getDBConDetails( ){
    return DBCon;
  }

  /**
   * A null argument is ignored and keeps the earlier details. Otherwise the factory chooses an
   * interactor by database name, and the handle is configured and connected before the
   * relationship panel receives it.
   */
  public void setDBConDetails(DBConnectionDetails DBCon){
    if(DBCon != null){
      this.DBCon = DBCon;
      String driverName = DBCon.getDriver();
      String urlName = DBCon.getUrl();
      String userName = DBCon.getUserName();
      String password = DBCon.getPass();
      String dbName = DBCon.getDBName();

      schemaInteractor = InteractorFactory.getInteractor(dbName);
      schemaInteractor.setConDetails(driverName,urlName,userName,password);
      schemaInteractor.connect();
      entyRelatPanel.setDatabaseHandle(schemaInteractor);
    }
  }

  /**
   * This accessor and those below pass straight through to one of the two panels.
   */
  public int fdrMethJTable_RowCount(){
   return  finderMethPanel.fdrMethJTable_RowCount();
  }

  public String finderMethGTable_descAt(int i){
    return finderMethPanel.finderMethGTable_descAt(i);
  }

  public String finderMethJTable_valAt(int row , int col){
    return finderMethPanel.finderMethJTable_valAt(row,col);
  }

  public String getSelectedTable(){
    return entyRelatPanel.getSelectedTable();
  }

  public SchemaInteractor getDatabaseHandle(){
    return schemaInteractor;
  }
  /**
   * Stores the handle as given and does not connect it, unlike setDBConDetails, so the caller must
   * supply a handle that is ready to use.
   */
  public void setDatabaseHandle(SchemaInteractor schemaInteractor) {
    this.schemaInteractor = schemaInteractor;
    entyRelatPanel.setDatabaseHandle(schemaInteractor);
  }
  public void setSelectedTable(String tableName) {
    entyRelatPanel.setSelectedTable(tableName);
  }
  public DefaultTableModel handleFinderMethTableModel(){
    return  finderMethPanel.handleFinderMethTableModel();
  }
  public void setFinderMethGtableDescSize(int size)
  {
    finderMethPanel.setFinderMethGtableDescSize(size);
  }

  public void addFinderMethGtable_Desc(String desc,int pos){
      finderMethPanel.addFinderMethGtable_Desc(desc,pos);
  }
}
