/*
 * Provides a dialog that builds query strings (SELECT, INSERT, UPDATE or DELETE) for one mapped
 * class found as a compiled .class file in a configured folder, and can run SELECT queries through
 * a Hibernate Session. The constructor stores the connection details and the workflow variable
 * names. jbInit builds the widgets, and updateDialog restores an earlier query, batch, operation
 * type and condition rows from those details. Picking a class loads its declared field names into
 * the property list and into the condition table's property editor. Show Query composes text from
 * the chosen fields, the condition table and the operation radio button, Fill Value replaces '?'
 * placeholders, and OK checks the #variable# names before writing the result back to the
 * connection details and the parent dialog.
 */
package com.talnevia.workbench.studio.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.InteractorFactory;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.core.schemainteractor.SchemaInteractorUser;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.sb.descriptor.HibernateDBConDetails;
import com.talnevia.workbench.studio.actions.ActionHibernateDialog;
import com.talnevia.workbench.studio.sb.BatchQueryViewer;
import com.talnevia.workbench.studio.sb.GTable;
import com.talnevia.workbench.studio.sb.HibernateQueryParamDetails;
import com.talnevia.workbench.studio.sb.ResultDisplay;
import com.talnevia.workbench.studio.sb.SQLTemplateDetails;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Implements SchemaInteractorUser only so a caller can hand in a SchemaInteractor through
 * setDatabaseHandle. That interactor is passed on unchanged to the multi-table dialog.
 */
public class GeneralHibernate extends JDialog implements SchemaInteractorUser {

	private String mode = "";
	/**
	 * Taken from the parent ActionHibernateDialog in the constructor or set through
	 * setSessionBuilder. Show Query, Fill Value and Execute all stop with a message on errLabel
	 * while it is null.
	 */
	private Session  sessionBuil;
	private JPanel mainPanel = new JPanel();	private JPanel outerPanel = new JPanel();	private JPanel sessionDBPanel = new JPanel();
	private JLabel lbl_tableName = new JLabel();

	/**
	 * The object combo's model is built on this same Vector, so populateObjectCombo refills it in
	 * place instead of replacing the model.
	 */
	private Vector ObjectVect_ses = new Vector();
	private JComboBox cbx_ObjectName = new JComboBox(ObjectVect_ses);
	private GTable condGTable;
	private JTable condJTable;
	/**
	 * listModel_colList holds the property names of the selected class. colList shows them, and
	 * its multi-selection drives Show Query.
	 */
	private JPanel colNamePanel = new JPanel();	private JScrollPane colScrlPane = new JScrollPane();	private DefaultListModel listModel_colList = new DefaultListModel();
	private JList colList = new JList(listModel_colList);
	private JPanel operPanel = new JPanel();
	private JRadioButton rb_Insert = new JRadioButton();	private JRadioButton rb_Update = new JRadioButton();	private JRadioButton rb_Delete = new JRadioButton();	private JRadioButton rb_Select = new JRadioButton();
	private JPanel qryPanel = new JPanel();	private JScrollPane qryScrlPane = new JScrollPane();	public JTextArea qryTxtAr = new JTextArea();	private JPanel qryCtrlPanel = new JPanel();
	private SchemaInteractor schemaInteractor;
	/**
	 * colNameList and colTypeList are parallel: entry i of each describes the same declared field.
	 * Types are stored as simple names, so "java.lang.String" becomes "String" and "int" stays
	 * "int". The Insert branch of Show Query replaces colTypeList with database column types.
	 */
	private ArrayList colNameList = new ArrayList();
	private ArrayList colTypeList= new ArrayList();
	Vector colVector = new Vector();
	
	
	/**
	 * dbColVal backs the combo editor of the "Prop Name" condition column. It is cleared and
	 * refilled together with listModel_colList whenever the class changes.
	 */
	private ButtonGroup rb_group = new ButtonGroup();	private Vector dbColVal;
	private JPanel southPanel = new JPanel();
	private JLabel errLabel = new JLabel();
	private JButton btn_Cancel = new JButton();
	private JPanel southBtnPanel = new JPanel();
	private JButton btn_Ok = new JButton();
	/**
	 * Names and types of the properties selected when Show Query was last pressed, kept in the
	 * same order. Fill Value passes the names to the value dialog and reads the types back by row
	 * index.
	 */
	private ArrayList selColNameList = new ArrayList();
	private ArrayList selColTypeList= new ArrayList();
	/**
	 * Rebuilt on each formDynamicWhereClause call with the property names of condition rows whose
	 * value is exactly "?".
	 */
	private ArrayList condNameList = new ArrayList();
	private Vector namesVec = new Vector();
	private JButton btn_Multi = new JButton();	private JPanel eastPanel = new JPanel();
	private JButton btn_query = new JButton();	private JButton exec_btn = new JButton();	private JButton fillValue_btn = new JButton();	private JPanel westPanel = new JPanel();
	private JButton brct_Btn = new JButton();	private JButton help_btn = new JButton();	private String configFileName;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.util.GeneralHibernate");
	
	
	private Border border9;
	private TitledBorder titledBorder11;
	private Border border10;
	private TitledBorder titledBorder12;
	private Border border11;
	private TitledBorder titledBorder13;
	private Border border12;
	private TitledBorder titledBorder14;
	private Object parent;
	/**
	 * Holds the final query text set on OK. In batch mode it holds every batch query, each
	 * followed by a newline.
	 */
	private StringBuffer queryBuffer = new StringBuffer();
	/**
	 * Names of the workflow variables. They are offered in the condition Value combo, they decide
	 * when a value is wrapped as #name#, and checkVariables requires every #name# in a query to be
	 * among them.
	 */
	private Vector inputValues;
	private ActionHibernateDialog actionBldrDialog;
	/**
	 * Comma-separated alias.property list built by the Select branch of Show Query. While it is
	 * empty, getSelectedColumns returns every property name.
	 */
	private String selCols = "";
	private JCheckBox batchQry = new JCheckBox("Batch");
	private JButton addBatch_btn = new JButton(new ImageIcon("./images/B.jpg"));
	private JButton viewBatch_btn = new JButton(new ImageIcon("./images/view.jpg"));
	/**
	 * Queries added with "Add to batch". After loadBatchQuery this is the very Vector held by the
	 * connection details, so added queries land in that Vector.
	 */
	private Vector batchVector = new Vector();
	private boolean isBachQuery;
	/**
	 * Set to true as soon as a batch query containing '?' is added; nothing in this class clears
	 * it.
	 */
	private boolean conditionExist_batch;

	private DBConnectionDetails ConnDetails1;
	private HibernateDBConDetails connDetails;
	private String filePath;
	

	/**
	 * Parent, connection details and variable names are stored before jbInit, because
	 * constructDBPanel reads inputValues to fill the Value combo and updateDialog reads
	 * connDetails. The session is taken only from an ActionHibernateDialog parent and stays null
	 * otherwise. Exceptions thrown during setup are printed and the dialog is still constructed.
	 */
	public GeneralHibernate(Dialog dialog, String title, boolean modal,Vector values,HibernateDBConDetails dbConnectionDetails) {
		super(dialog, title, modal);
		parent = dialog;
		connDetails = dbConnectionDetails;
		inputValues = values;
		
		if(parent instanceof ActionHibernateDialog){
			actionBldrDialog = (ActionHibernateDialog)parent;
			sessionBuil =  actionBldrDialog.getSessionBuilder();
		}
		try {
			jbInit();
			updateDialog();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	  /**
	   * Widgets are placed with absolute bounds. filePath must be read here, before updateDialog
	   * calls populateObjectCombo, which lists that folder. constructDBPanel must run before
	   * addDBPanelComps because it creates condGTable, the table that addDBPanelComps adds to the
	   * panel.
	   */
	  private void jbInit()
	  {  
		setLocation(100,100);
		  
	    setSize(new Dimension(725, 574));
	    mainPanel.setBounds(new Rectangle(10, 10, 697, 520));
	    filePath = ResourcePropertyManager.get("hibernate_folder");

	    constructDBPanel();
	    addDBPanelComps();
	    addListeners_DBPanel();

	    qryTxtAr.setForeground(Color.blue);
	    southPanel.setLayout(new BorderLayout());
	    errLabel.setForeground(Color.red);
	    errLabel.setText("  ");
	    btn_Cancel.setForeground(Color.black);
	    btn_Cancel.setText("Cancel");
	    btn_Cancel.setMnemonic('C');
	    btn_Cancel.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	        btn_Cancel_actionPerformed();
	      }
	    });
	    btn_Ok.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	        btn_Ok_actionPerformed();
	      }
	    });
	    btn_Ok.setForeground(Color.black);
	    btn_Ok.setText("OK");
	    btn_Ok.setMnemonic('O');
	    btn_Multi.setBounds(new Rectangle(337, 21, 153, 27));
	    btn_Multi.setText("Switch to Multi-Table");
	  btn_Multi.addActionListener(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	    	  
	    	  try {
		          btn_Multi_actionPerformed();
		     } catch (Exception e1) {
		          e1.printStackTrace();
		     }  	  
	        }
	      
	    });
	    btn_query.addActionListener(new ActionListener()
	    {

	      public void actionPerformed(ActionEvent e)
	      {
	        btn_query_actionPerformed();
	      }
	    });
	    btn_query.setText("Show Query");
	    exec_btn.setText("Execute");
	    // Execute already catches its own exceptions and shows a message. This outer catch only
	    // covers anything thrown outside that handler.
	    exec_btn.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	    	  try {
	    		  exec_btn_actionPerformed();
	    	  }
	    	  catch(Exception excp){
	    		  JOptionPane.showMessageDialog(null,"Invalid Query !", "Result",JOptionPane.WARNING_MESSAGE);
	    	  }
	      }
	    });
	    fillValue_btn.setText("Fill Value");
	    fillValue_btn.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {try {
	        fillValue_btn_actionPerformed();
			} catch (Exception e1) { 
				e1.printStackTrace();
			}
	      }
	    });
	    brct_Btn.setText("( )");
	    brct_Btn.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	    	  brct_Btn_actionPerformed();
	      }
	    });
	    help_btn.setText(" ?");
	    help_btn.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	    	  help_btn_actionPerformed();
	      }
	    });
	    mainPanel.setBorder(BorderFactory.createMatteBorder(3,3,3,3,(new Color(200,221,242))));
	    mainPanel.add(sessionDBPanel, BorderLayout.CENTER);
	   
	    // The content pane uses a null layout, so mainPanel is shown only because its bounds were
	    // set earlier in this method.
	    outerPanel=(JPanel)getContentPane();
	    outerPanel.setLayout(null);
	    outerPanel.add(mainPanel);
	    southPanel.add(errLabel, BorderLayout.SOUTH);
	    southPanel.add(southBtnPanel, BorderLayout.NORTH);
	    southBtnPanel.add(btn_Ok, null);
	    southBtnPanel.add(btn_Cancel, null);
	    eastPanel.add(fillValue_btn,null);
	    eastPanel.add(exec_btn,null);
	    eastPanel.add(btn_query,null);
	    westPanel.add(brct_Btn, null);
	    westPanel.add(help_btn, null);	    
	    westPanel.add(batchQry, null);	    
	    westPanel.add(addBatch_btn, null);
	    westPanel.add(viewBatch_btn, null);
	    // The batch buttons stay disabled until the Batch checkbox is ticked;
	    // batchQry_stateChanged switches them.
	    addBatch_btn.setEnabled(false);
	    viewBatch_btn.setEnabled(false);
	    addBatch_btn.setToolTipText("Add to batch");
	    viewBatch_btn.setToolTipText("View batch");
	    addBatch_btn.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent ae) {
	    	addBatch_btn_actionPerformed();
	    }
	 });
	    viewBatch_btn.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent ae) {
	    	viewBatch_btn_actionPerformed();
	    }
	 });
	    // A ChangeListener on a checkbox also fires on rollover and press, not only on ticking.
	    // batchQry_stateChanged sets the same state each time it runs, so the repeated calls do no
	    // harm.
	    batchQry.addChangeListener(new ChangeListener(){
	    public void stateChanged(ChangeEvent ce) {
	    	batchQry_stateChanged();
	    }
	    });   
	    addKeyListener(new KeyAdapter()
	    {
	      public void keyPressed(KeyEvent ke)
	      {
	        window_KeyPressed(ke);
	      }
	    });
	    
	  }
	  
	  /**
	   * populateObjectCombo runs first so that the object name parsed from a saved query matches
	   * an entry in the combo. Selecting that entry fires the combo listener, which reloads the
	   * properties. A saved single query takes precedence, and a saved batch is restored only when
	   * the query is null. The saved type is applied afterwards and overrides the Insert choice
	   * made for a batch.
	   */
	  private void updateDialog(){
		  populateObjectCombo();
		  if(connDetails.getQuery() != null){
			  qryTxtAr.setText(connDetails.getQuery());
			  String objName = getObjectName(connDetails.getQuery());
			  if(objName != null && objName.length() != 0){
				  cbx_ObjectName.setSelectedItem(objName);
			  }
		  }
		  else{ 
			  if(connDetails.getBatchQuery().size() > 0){
				  loadBatchQuery(connDetails.getBatchQuery());
				  batchQry.setSelected(true);
				  rb_Select.setEnabled(false);
				  rb_Insert.setSelected(true);
				  brct_Btn.setEnabled(true);
			  }
		  }
		  
		  // Only 'S', 'U', 'D' and 'I' are recognised here. Any other value leaves the default
		  // Select radio button chosen.
		  Character queryType = connDetails.getQueryType();
		  if(null != connDetails.getQueryType()){
			  if(queryType.compareTo(new Character('S')) == 0){
				  rb_Select.setSelected(true);
			  }else if(queryType.compareTo(new Character('U')) == 0){
				  rb_Update.setSelected(true);
			  }else if(queryType.compareTo(new Character('D')) == 0){
				  rb_Delete.setSelected(true);
			  }else if(queryType.compareTo(new Character('I')) == 0){
				  rb_Insert.setSelected(true);
			  }
		  }
		  
		  // The condition table starts with one empty row, so row 0 is overwritten and a row is
		  // appended before each later row. For example, 3 saved rows lead to 2 addRow calls. Each
		  // saved cell is cast to String.
		  if(connDetails.getcondJTable() != null){
			  JTable condATable = connDetails.getcondJTable();
		  int rwoCount = condATable.getRowCount();
		  System.out.println(rwoCount);
		  Object[] emptyRow = {"", "", "", ""};
		  DefaultTableModel tableModel = condGTable.handleTableModel();
		  for(int i = 0; i < rwoCount; i++){
			if(i != 0){
				tableModel.addRow(emptyRow);
			}
			  condJTable.setValueAt((String)condATable.getValueAt(i, 0), i, 0);
			  condJTable.setValueAt((String)condATable.getValueAt(i, 1), i, 1);
			  condJTable.setValueAt((String)condATable.getValueAt(i, 2), i, 2);
			  condJTable.setValueAt((String)condATable.getValueAt(i, 3), i, 3);
		  }
		  }
	  }

	  /**
	   * Batch mode forbids SELECT: Select is disabled and Insert is forced on. Unticking the box
	   * re-enables Select but leaves the current radio choice as it is.
	   */
	  private void batchQry_stateChanged(){
		  if(batchQry.isSelected()){
			  addBatch_btn.setEnabled(true);
			  viewBatch_btn.setEnabled(true);
			  rb_Select.setEnabled(false);
			  rb_Insert.setSelected(true);
		  }
		  else{
			  addBatch_btn.setEnabled(false);
			  viewBatch_btn.setEnabled(false);
			  rb_Select.setEnabled(true);
		  }
	  }

	  /**
	   * An empty batch only sets a message. Otherwise the viewer is opened, modally, on the live
	   * batch Vector.
	   */
	  private void viewBatch_btn_actionPerformed(){
		  Vector chkVector = getBatchQueryVec();
		  if(chkVector == null || chkVector.size() == 0){
			  errLabel.setText(" * No query added to batch.");
		  }
		  else{
			  errLabel.setText(" ");
			  BatchQueryViewer viewer = new BatchQueryViewer(this, true);
			  viewer.loadData(getBatchQueryVec());
			  Point p = WindowAligner.alignWindow(viewer);
			  viewer.setLocation(p);
			  viewer.setVisible(true);
		  }
	  }

	  /**
	   * The text is added untrimmed after a trimmed emptiness check, and the area is cleared so
	   * the next query can be typed.
	   */
	  private void addBatch_btn_actionPerformed(){
		  String anyQry = qryTxtAr.getText().trim();
		  if("".equals(anyQry)){
			  errLabel.setText(" * No query found in query area");
		  }
		  else{
			  errLabel.setText(" ");
			  String query = qryTxtAr.getText();
			  int index = query.indexOf('?');
			  if(index != -1){
				  conditionExist_batch = true;
			  }
			  batchVector.addElement(query);
			  qryTxtAr.setText("");
		  }
	  }
	  
	  /**
	   * Returns the live Vector, not a copy, so callers see and change the same list.
	   */
	  public Vector getBatchQueryVec(){
		  return batchVector;
	  }

	  public void loadBatchQuery(Vector vector){
		  batchVector = vector;
	  }

	  /**
	   * Esc closes the dialog without saving, and Enter behaves like OK.
	   */
	  private void window_KeyPressed(KeyEvent ke){
		  if(ke.getKeyCode() == KeyEvent.VK_ESCAPE)
		      dispose();
		 else if(ke.getKeyCode() == KeyEvent.VK_ENTER)
		        btn_Ok_actionPerformed();
	  }
	  
	 /**
	  * Builds the four-column condition table with one empty row. The Logical and Condition
	  * columns get read-only operator combos, "Prop Name" gets a combo backed by dbColVal, and
	  * Value gets an editable combo holding "" plus the workflow variables. getColumn finds
	  * columns by these header strings, so a change to an entry in names must be matched in the
	  * lookups below.
	  */
	 private void constructDBPanel(){
		 border9 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
		 border10 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
		 titledBorder11 = new TitledBorder(border9,"Conditions");
		 titledBorder12 = new TitledBorder(border10,"Property Name");
		 border11 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
		 titledBorder13 = new TitledBorder(border11,"Operations");
		 border12 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
		 titledBorder14 = new TitledBorder(border12,"Query");
	
		 String names[] = {"Logical condition", "Prop Name", "Condition", "Value"};
		 namesVec.addElement("Logical condition");
		 namesVec.addElement("Column Name");
		 namesVec.addElement("Condition");
		 namesVec.addElement("Value");
		 Object data[][] = {
		      {"", "", "", ""}};
		 condGTable = new GTable(data,names,true);
		 condJTable = condGTable.handleTable(); 
		 condJTable.getTableHeader().setReorderingAllowed(false);
		 
		 JComboBox logicalVal=new JComboBox();
		 CATUIHelper.populateLogicalOperators(logicalVal);
		 logicalVal.setEditable(false);
		 TableColumn logColumn = condJTable.getColumn("Logical condition");
	     logColumn.setCellEditor(new DefaultCellEditor(logicalVal));
	     		     
		 JComboBox condVal=new JComboBox();
		 CATUIHelper.populateRelationalOperators(condVal);
		 condVal.setEditable(false);
		 TableColumn condColumn = condJTable.getColumn("Condition");
	     condColumn.setCellEditor(new DefaultCellEditor(condVal));
	     
	     dbColVal=new Vector();
	     JComboBox dbColCombo = new JComboBox(dbColVal);
	     TableColumn condTabColumn = condJTable.getColumn("Prop Name");
	     condTabColumn.setCellEditor(new DefaultCellEditor(dbColCombo));	  
	     
	     Vector valuesVector = new Vector();
	     valuesVector.addElement("");
	     if(inputValues != null){
	    	 valuesVector.addAll(inputValues);
	     }
	     DefaultComboBoxModel model = new DefaultComboBoxModel(valuesVector);
	     JComboBox valCmbx = new JComboBox(model);
	     valCmbx.setEditable(true);
	     TableColumn valTabColumn = condJTable.getColumn("Value");
	     valTabColumn.setCellEditor(new DefaultCellEditor(valCmbx));
	     
	     mainPanel.setLayout(new BorderLayout());
	     sessionDBPanel.setLayout(null);
	     
	     lbl_tableName.setForeground(Color.black);
	     lbl_tableName.setText("Object Name :");
	     lbl_tableName.setBounds(new Rectangle(15, 27, 82, 17));
	     cbx_ObjectName.setBounds(new Rectangle(102, 22, 206, 26));
	     
	     condGTable.setBorder(titledBorder11);
	     condGTable.setBounds(new Rectangle(323, 60, 350, 265));
	     colNamePanel.setBorder(titledBorder12);
	     colNamePanel.setBounds(new Rectangle(13, 60, 297, 192));	     
	     colNamePanel.setLayout(new BorderLayout());
	     operPanel.setBorder(titledBorder13);
	     operPanel.setBounds(new Rectangle(17, 260, 291, 65));
	     rb_Insert.setText("Insert");
	     rb_Update.setText("Update");
	     rb_Delete.setText("Delete");
	     rb_Select.setText("Select");
	     rb_Select.setSelected(true);
	     rb_group.add(rb_Insert);
	     rb_group.add(rb_Update);
	     rb_group.add(rb_Delete);
	     rb_group.add(rb_Select);
	     mainPanel.add(southPanel, BorderLayout.SOUTH);
	     qryPanel.setBorder(titledBorder14);
	     qryPanel.setBounds(new Rectangle(17, 329, 657, 132));
	     qryPanel.setLayout(new BorderLayout());
	     qryCtrlPanel.setLayout(new BorderLayout());
	     
	    
	    // The listener is added after Select is made the default, so that initial selection does
	    // not trigger it.
	    rb_Select.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(java.awt.event.ItemEvent ie) {
	    	select_itemStateChanged();
	     }});
	     
	}
	 
	 /**
	  * Execute is only enabled while Select is chosen; the other operations can build text but not
	  * run it here.
	  */
	 private void select_itemStateChanged() {
		 if(rb_Select.isSelected()){
				exec_btn.setEnabled(true);
			}
			else  if(!rb_Select.isSelected()){
				exec_btn.setEnabled(false);
			}
	}

	private void addDBPanelComps(){
	     operPanel.add(rb_Select, null);
	     operPanel.add(rb_Insert, null);
	     operPanel.add(rb_Update, null);
	     operPanel.add(rb_Delete, null);
	     sessionDBPanel.add(qryPanel, null);
	     qryPanel.add(qryScrlPane, BorderLayout.CENTER);
	     qryPanel.add(qryCtrlPanel, BorderLayout.NORTH);
	     qryCtrlPanel.add(eastPanel, BorderLayout.EAST);	   
	     sessionDBPanel.add(operPanel, null);
	     qryScrlPane.getViewport().add(qryTxtAr, null);
	     sessionDBPanel.add(cbx_ObjectName, null);
	     sessionDBPanel.add(lbl_tableName, null);
	     sessionDBPanel.add(colNamePanel, null);
	     colNamePanel.add(colScrlPane, BorderLayout.CENTER);
	     sessionDBPanel.add(condGTable, null);
	     colScrlPane.getViewport().add(colList, null);
	     qryCtrlPanel.add(westPanel, BorderLayout.WEST);
	}
	 /**
	  * JComboBox sends one event for the deselected item and one for the newly selected item. The
	  * reload clears its lists each time, so running it twice gives the same result. Any exception
	  * is logged instead of reaching the event thread.
	  */
	 private void addListeners_DBPanel(){
		    cbx_ObjectName.addItemListener(new ItemListener()
		    {
		      public void itemStateChanged(ItemEvent e)
		      {
		    	  try{
		    		  cbx_ObjectName_itemStateChanged();
		    	     }
		    	     catch(Exception e1){
		    	    	 bpmsLogger.logSevere(e1.getMessage());
		    	     }
		      }
		    });
		  }
	 
	 /**
	  * Both list models are cleared before setPropertyNameAndType fills colNameList. Each name is
	  * then copied into the property list and the condition editor, so the two always show the
	  * same set. The types are only printed.
	  */
	 private void cbx_ObjectName_itemStateChanged(){

			String objectName = (String)cbx_ObjectName.getSelectedItem();
		    listModel_colList.clear();
		    dbColVal.clear();
		    setPropertyNameAndType(objectName);
		    Iterator iter = colNameList.iterator();
			while(iter.hasNext()){
				Object obj = iter.next();
				listModel_colList.addElement(obj);
				dbColVal.addElement(obj);
			}
		    Iterator it = colTypeList.iterator();
			while(it.hasNext()){
				System.out.println(it.next());
			}
			
		}

		public void setDBConDetails(HibernateDBConDetails connDetails){
			this.connDetails = connDetails;
		}
		
		public void setDatabaseHandle(SchemaInteractor schemaInteractor)
		  {
		    this.schemaInteractor = schemaInteractor;

		  }
		
		/**
		 * When the folder holds no class files, a message is shown and the combo keeps whatever it
		 * had. Otherwise the entries are replaced and index 0 is selected, which fires the
		 * listener and loads the first class's properties.
		 */
		private void populateObjectCombo(){
		  Vector tempVector = getAvailableClasses();
		  if(tempVector.size() == 0){
			  errLabel.setText(" No Classes found in Folder !");
			  return;
		  }
		  if(ObjectVect_ses.size() > 0){
			  ObjectVect_ses.clear();
		  }
		  ObjectVect_ses.addAll(tempVector);
		  cbx_ObjectName.setSelectedIndex(0);
	   }
		
		/**
		 * Returns file names without their extension; for example "Order.class" gives "Order", and
		 * "Order$Item.class" gives "Order$Item". A missing folder makes listFiles return null,
		 * which yields an empty Vector.
		 */
		private Vector getAvailableClasses(){
		  Vector fileList = new Vector();
		  File dir = new File(filePath);
		  FilenameFilter fileFilter = new FilenameFilter() {
		      public boolean accept(File dir, String name) {
		        return name.endsWith(".class");
		      }
		  };
		  File[] contents = dir.listFiles(fileFilter);
		  // listFiles returns null when the folder is missing or unreadable
		  if (contents != null && contents.length > 0) {
		      for(int i = 0; i < contents.length; i++) {
		    	  String fileName = contents[i].getName();
		    	  fileList.add(fileName.substring(0, fileName.lastIndexOf(".")));
		      }
		  }
		  return fileList;
		}
		
		/**
		 * Refreshes only colTypeList for the selected class, so Show Query can read a type at the
		 * index where a selected name sits in colNameList. A load failure is printed and leaves
		 * the list empty.
		 */
		private void getPropertyTypes(){

			String className = (String)cbx_ObjectName.getSelectedItem();
			colTypeList.clear();
			try{
				HibernateClassLoader  loader = new HibernateClassLoader();
				loader.setFilePath(filePath + SystemProperty.fileSeparator + className + ".class");
				Class c = loader.findClass(className.trim()); 
				Field f[]=c.getDeclaredFields();
				for(int i=0;i<f.length;i++){
					 String typeName = f[i].getType().getName();
					colTypeList.add(typeName.substring(typeName.lastIndexOf(".") + 1));
				}
			}catch(Exception e){
				e.printStackTrace();
			System.out.println("Class Not found");
			}
		}
		  
		  /**
		   * Checks run in this order: empty text (allowed in batch mode), then the #variable#
		   * check on the trimmed text. On success the query or batch, the condition table and the
		   * type are written into connDetails, the parent dialog receives them, and this dialog
		   * closes. Select is stored as 'S', which is the form updateDialog reads back.
		   */
		  private void btn_Ok_actionPerformed()
		  {
		    String anyQry = qryTxtAr.getText().trim();
		    if("".equals(anyQry) && !batchQry.isSelected())
		    {
		      errLabel.setText(" * No query found in query area");
		    }
		    else if(!checkVariables(anyQry)){
		    	errLabel.setText(" * Invalid workflow variables used in the query");
		    }
		    else
		    {
		    	errLabel.setText(" ");
		    	if(!batchQry.isSelected()){
		    		setQueryBuffer(qryTxtAr.getText());		    		
		    		connDetails.setQuery(qryTxtAr.getText());
		    	}
		    	else{
		    		String temp = new String();
		    		for(int i = 0; i < batchVector.size(); i++){
		    			temp += batchVector.get(i) + "\n";
		    		}
		    		isBachQuery = true;
		    		setQueryBuffer(temp);	
		    		connDetails.setBatchQuery(this.batchVector);
		    	}      
		    	connDetails.setcondJTable(condJTable);
		    	if(actionBldrDialog != null){
		    		actionBldrDialog.setDbConnection(connDetails);
		    		actionBldrDialog.setConfigFileName(configFileName);
		    	}
		    	if(rb_Select.isSelected()){
			    	connDetails.setQueryType('S');
			     }
			    if(rb_Insert.isSelected()){
			    	connDetails.setQueryType('I');
			     }
			    if(rb_Update.isSelected()){
			    	connDetails.setQueryType('U');
			     }
			    if(rb_Delete.isSelected()){
			    	connDetails.setQueryType('D');
			    }		
		      dispose();
		    }
		  }
		  
		  /**
		   * Collects every name enclosed in a pair of '#' and requires all of them to be in
		   * inputValues. For example, "a='#x#' AND b='#y#'" yields x and y, because each pass
		   * deletes the text up to the closing '#'. An unpaired '#', as in "#x", returns false at
		   * once. Text without any '#' passes.
		   */
		  private boolean checkVariables(String query){
			  StringBuffer queryBuffer = new StringBuffer(query);
			  Vector queryVariableList = new Vector();
			  int startIndex = 0;
			  int endIndex = 0;
			  if(queryBuffer.indexOf("#") > -1){
				  for(; startIndex != -1;){ 
					  startIndex = queryBuffer.indexOf("#");
					  endIndex = queryBuffer.indexOf("#", startIndex + 1);
					  if(endIndex == -1){
						  return false;
					  }
					  queryVariableList.add(queryBuffer.substring(startIndex + 1, endIndex));
					  queryBuffer.delete(0, endIndex+1);
					  startIndex = queryBuffer.indexOf("#"); 
				  }
				  return inputValues.containsAll(queryVariableList);
			  }
			  return true;
		  }

		  /**
		   * Returns 'Q' for Select, which is the letter setMethodType accepts. It returns '\0'
		   * when no radio button is selected.
		   */
		  public Character getQueryType(){
			  if(rb_Delete.isSelected()){
				  return (new Character('D'));
			  }
			  else if(rb_Select.isSelected()){
				  return (new Character('Q'));
			  }
			  else if(rb_Insert.isSelected()){
				  return (new Character('I'));
			  }
			  else if(rb_Update.isSelected()){
				  return (new Character('U'));
			  }
			  return (new Character('\0'));
		  }
		  /**
		   * When selCols is empty, every property name is returned. Otherwise the current list
		   * selection is returned, which may have changed since the SELECT text was built.
		   */
		  public Object[] getSelectedColumns(){
			  if("".equals(this.selCols) && colNameList != null){
				  return colNameList.toArray();
			  }
			  return  colList.getSelectedValues();
		  }
		  
		  public Vector getbactchQuery(){
			  return this.batchVector;
		  }
		  
		  public String getProcedureType(){
			  return null;
		  }
		  
		  /**
		   * Types are refreshed first, and each selected name's type is then looked up at that
		   * name's index in colNameList. Every operation first asks the session for the named
		   * query "<Object>insertTemplate" and stops with a message if it cannot be read. The
		   * alias lower-cases only the first letter, so "OrderItem" becomes "orderItem".
		   */
		  private void btn_query_actionPerformed(){
			  errLabel.setText(" ");
			  Session sess = getSessionBuilder();
			  if(sess == null){
				  errLabel.setText(" * Config has not been done *");
				  return;
			  }
			  
			  getPropertyTypes();
		    	selColNameList.clear();
		    	selColTypeList.clear();
		    	Object[] selectedCols = colList.getSelectedValues();
		    	int selLen = selectedCols.length;
		    	for(int i = 0; i < selLen; i++){
		    		Object selObj = selectedCols[i];
		    		selColNameList.add(selObj);
		    		int identifier = colNameList.indexOf(selObj);
		    		selColTypeList.add(colTypeList.get(identifier));
		    	}
		   
		    	String ObjectName = (String)cbx_ObjectName.getSelectedItem();	
		    	
		    	try {
		    		 sess.getNamedQuery(ObjectName+"insertTemplate").getQueryString();
		    	} 
		    	catch (Exception ex) {			 
		    		JOptionPane.showMessageDialog(this, "Mapping File miss match for this selected Object", "Show Query", JOptionPane.INFORMATION_MESSAGE);
		    		return;
		    	}
		    	
		    	String alias="";
		    	if(ObjectName!=null && ObjectName.length()!=0){
			    	alias=ObjectName.toLowerCase().charAt(0)+ObjectName.substring(1);			    	
		    	}
		    	
				// With id and total selected on Order this yields "SELECT order.id,order.total
				// FROM Order order". With nothing selected, every listed property is used instead.
				// If the condition table is incomplete, the query is still shown, without a WHERE
				// clause, alongside the message.
				if(rb_Select.isSelected()){
					qryTxtAr.setText("");
					selCols = "";
						int selColSize = selColNameList.size();
						for(int z = 0; z < selColSize; z++){
							String selCol = (String)selColNameList.get(z);
							selCols += alias+"."+selCol;
							if(selColSize != z + 1){
								selCols += ",";
							}
						}
					String query;
					if (0 == selColSize) {
						query = " FROM "+ObjectName;
						selCols = "";

						int listColSize = listModel_colList.getSize();
						for (int j = 0; j < listColSize; j++) {
							Object obj = listModel_colList.getElementAt(j);
							String selColName = obj.toString();
							selCols += alias+"."+selColName;
							if (listColSize != j + 1) {
								selCols += ",";
							}
						}
						query = "SELECT " + selCols + " FROM "+ObjectName+" "+alias;
					} 
					else {
						query = "SELECT " + selCols + " FROM " + ObjectName + " "+alias;
					}
					String value = formDynamicWhereClause();
					if("Error".equals(value)){
						errLabel.setText(" Incomplete input for " +
								"Condtion table");
					}
					else{
						query += value;
					}
					qryTxtAr.setText(query);
			              				      								  
			      }	
				 else if(rb_Insert.isSelected()){
					 selColNameList.clear();
				     selColTypeList.clear();
					 qryTxtAr.setText("");
					    String  query = "INSERT INTO "+ cbx_ObjectName.getSelectedItem()+" (";	
					  	if(sess!=null){					 
						  	String namQuery=sess.getNamedQuery(ObjectName+"insertTemplate").getQueryString();	
						  	qryTxtAr.setText(namQuery);	
						  	if(namQuery !=null){
							  	Vector selColVect = getColumnNames(namQuery);
							  	selColNameList.addAll(selColVect);
							    String tableName = getTableName(namQuery);				  
							  	if (connDetails!=null) {
									String dbName = null==connDetails.getDBName()?"":connDetails.getDBName();
									String driver = null==connDetails.getDriver()?"":connDetails.getDriver();
									String url = null==connDetails.getUrl()?"":connDetails.getUrl();
							  		String userName =null==connDetails.getUserName()?"":connDetails.getUserName();
						  			String pwd = 	null==connDetails.getPass()?"":connDetails.getPass();
											  	
								  	SchemaInteractor schemaInteractor=
											InteractorFactory.getInteractor(dbName);
								  	schemaInteractor.setConDetails(driver,url,userName,pwd);
								  	schemaInteractor.connect();
								  	colTypeList = schemaInteractor.
											getDataTypeForTable(tableName);
							  	}
						  	} 
					    }
				}
				else if(rb_Update.isSelected()){
					qryTxtAr.setText("");
					if(selColNameList.size() == 0){
						errLabel.setText(" * Please select the fields from column list for updating ! ");
					}
					else{
						errLabel.setText(" ");
						String query = "UPDATE "+cbx_ObjectName.getSelectedItem() +" SET ";
						int len = selColNameList.size();
						for(int i = 0; i < len; i++){
							if(i != 0){
								query += " , ";
							}
							query += (String)selColNameList.get(i);
							query += " = ? ";
						}
						String value = formDynamicWhereClause();
						if("Error".equals(value)){
							errLabel.setText(" Incomplete input for " +
									"Condtion table");
						}
						else{
							query += value;
							qryTxtAr.setText(query);
						}
					}
				}
				
				else if(rb_Delete.isSelected()){
					qryTxtAr.setText("");	
				    String query = "DELETE FROM "+cbx_ObjectName.getSelectedItem();
					   
					String value = formDynamicWhereClause();
					if("Error".equals(value)){
						errLabel.setText(" Incomplete input for " +
								"Condtion table");
						return;
					}else{
						query += value;
					}
					qryTxtAr.setText(query);				
				}			
				
		  }
		  
		  /**
		   * Starts with " WHERE 1=1 " so every row can be appended with its own leading logical
		   * operator. A row with all four cells filled is appended, a row with all four empty is
		   * skipped, and a partly filled row makes the method return the sentinel "Error". For
		   * example, AND / total / > / 100 under Select on Order gives " AND order.total > '100'",
		   * and the variable amt gives " AND order.total > '#amt#'".
		   */
		  private String formDynamicWhereClause(){
			  condNameList.clear();
			  StringBuffer sb = new StringBuffer();
			  sb.append(" WHERE 1=1 ");
			  int rows = condJTable.getRowCount();
			  for(int i = 0; i < rows; i++){
				  String val = "";
				  boolean check = false;
				  String logic = ((String)condJTable.getValueAt(i,0)).trim();
				  String col = ((String)condJTable.getValueAt(i,1)).trim();
				  String cond = ((String)condJTable.getValueAt(i,2)).trim();
				  Object valObj = condJTable.getValueAt(i,3);
				  // A value equal to a workflow variable name is wrapped as '#name#'. Any other
				  // String value is quoted as a literal. A value that is neither leaves val empty,
				  // so the row counts as missing a value.
				  if(inputValues.contains(valObj)){
					  String temp = (String)valObj;
					  val = temp.trim(); 
				  }
				  else{
					  if(valObj instanceof String){
						  check = true;
						  String temp = (String)valObj;
						  val = temp.trim(); 
					  }
				  }
				  if(rows > 0 && !"".equals(logic) && !"".equals(col) && !"".equals(val) && !"".equals(cond)){
					  // A "?" value is still appended quoted, but the property name is also
					  // recorded in condNameList.
					  if("?".equals(val)){
						  condNameList.add(col);
					  }
					  if(rb_Select.isSelected()){
							String ObjectName = (String)cbx_ObjectName.getSelectedItem();
					    	String alias=ObjectName.toLowerCase().charAt(0)+ObjectName.substring(1);
					    	if(check){
					    		sb.append(" " + logic + ' ' + alias+"."+col + ' ' + cond + " '" + val + "'");
					    	}else{
					    		sb.append(" " + logic + ' ' + alias+"."+col + ' ' + cond + " '#" + val + "#'");
					    	}
						  
					  }else{
					    if(check){
						  sb.append(" " + logic + ' ' + col+ ' ' + cond + " '" + val + "'");
					    }else{
					      sb.append(" " + logic + ' ' + col + ' ' + cond + " '#" + val + "#'");
					    }
					  }
				  }else if(!"".equals(logic) || !"".equals(col) || !"".equals(val) || !"".equals(cond)){
					  return "Error";
				  }
			  }
			  return sb.toString();
		  }
		  
		  private void btn_Cancel_actionPerformed()
		  {
		    dispose();
		  }
		  
		  public void setEditableDetails(Hashtable editableValues)
		  {
		  }
		  
		  public void setMode(String mode)
		  {
		    this.mode = mode;
		  }
		  
		  public String getMode()
		  {
		    return this.mode;
		  }
		  
		  /**
		   * Selecting an entry reloads that class's properties through the combo listener. Because
		   * the combo is not editable, a name that is not in the list leaves the selection
		   * unchanged.
		   */
		  public void setTableName(String tableName){
		    cbx_ObjectName.setSelectedItem(tableName);
		  }
		  
		  public void setQuery(String query){
		    qryTxtAr.setText(query);
		  }

		  /**
		   * Accepts 'I', 'U', 'D' and 'Q'; any other character leaves the radio buttons as they
		   * are.
		   */
		  public void setMethodType(Character type){
		    if(type.equals(new Character('I'))){
		      rb_Insert.setSelected(true);
		    }
		    else if(type.equals(new Character('U'))){
		      rb_Update.setSelected(true);
		    }
		    else if(type.equals(new Character('D'))){
		      rb_Delete.setSelected(true);
		    }
		    else if(type.equals(new Character('Q'))){
		      rb_Select.setSelected(true);
		    }
		  }
		  
		  /**
		   * This dialog is disposed before the modal multi-table dialog is opened, with this
		   * dialog as its owner.
		   */
		  private void btn_Multi_actionPerformed(){
			    dispose();
			    GeneralMultiTableJoin multiTbl = new GeneralMultiTableJoin(this, "Multi Table Join", true,inputValues,ConnDetails1);
			    multiTbl.setDatabaseHandle(schemaInteractor);
			    Point p = WindowAligner.alignWindow(multiTbl);
				multiTbl.setLocation(p);
				multiTbl.setResizable(false); 
				multiTbl.setVisible(true);
		  } 
		  
		  /**
		   * Works only for Insert or Update with text present. The value dialog gets the selected
		   * property names, and each row it returns replaces the next '?' from left to right, so
		   * row order must match placeholder order. Numeric types are inserted bare, a blank
		   * numeric value removes the '?', and other types are single-quoted, with a blank
		   * becoming ''. Matcher.quoteReplacement keeps any '$' or '\' in a value literal.
		   */
		  private void fillValue_btn_actionPerformed(){
			  errLabel.setText(" ");
			  Session sess = getSessionBuilder();
			  if(sess == null){
				  errLabel.setText(" * Session is Not Connected *");
				  return;
			  }
			  String[] columnNames = {"Columns", "Values"};
			  String anyQry = qryTxtAr.getText().trim();
			  if(rb_Insert.isSelected()){
				  if(!"".equals(anyQry)){
					  HibernateAssignValueDisplay d = new HibernateAssignValueDisplay(this,"Assign Values",true,columnNames,selColNameList,inputValues);
					  Vector data = d.getData();
					  for(int i = 0; i < data.size(); i++){
						  boolean chk = true;
						  Vector temp = (Vector)data.elementAt(i);
						  // For Insert, types come from colTypeList at the row index. Only the
						  // four database type names listed here count as numeric. For example,
						  // "VALUES (?, ?)" with 5 in a numeric column and abc in a text column
						  // becomes "VALUES (5, 'abc')".
						  String listName = (String)colTypeList.get(i);
						  if("MYSQL_decimal".equals(listName) || "ORACLE_NUMBER".equals(listName)|| "MYSQL_int".equals(listName) || "MYSQL_double".equals(listName)){
							  if(inputValues.contains(temp.elementAt(1))){
								  chk = false;
							  }
							  if("".equals(temp.elementAt(1))){
								  anyQry = anyQry.replaceFirst("\\?","");
							  }
							  else if(!chk){
								  anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement("#"+temp.elementAt(1)+'#'));
							  }
							  else{
								  anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement(temp.elementAt(1).toString()));
							  }  
						  }
						  else{
							  if(inputValues.contains(temp.elementAt(1))){
								  chk = false;
							  }
							  if("".equals(temp.elementAt(1))){
								  anyQry = anyQry.replaceFirst("\\?", "''");
							  }
							  else if(!chk){
								  anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement("'#"+temp.elementAt(1)+"#'"));
							  }
							  else{
								  anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement("'"+temp.elementAt(1)+"'"));
							  }
						  }
					  }
					  qryTxtAr.setText(anyQry);
				  }
			  }
			  else if(rb_Update.isSelected()){
				  if(!"".equals(anyQry)){
					  HibernateAssignValueDisplay d = new HibernateAssignValueDisplay(this,"Assign Values",true,columnNames,selColNameList,inputValues);
					  Vector data = d.getData();
					  for(int i = 0; i < data.size(); i++){
						  boolean chk = true;
						  Vector temp = (Vector)data.elementAt(i);
						  // For Update, the Java simple type names from Show Query are used, and
						  // only "int" is treated as numeric.
						  if("int".equals(this.selColTypeList.get(i))){
							  if(inputValues.contains(temp.elementAt(1))){
								  chk = false;
							  }
							  if("".equals(temp.elementAt(1))){
								  anyQry = anyQry.replaceFirst("\\?","");
							  }
							  else if(!chk){
								  anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement("#"+temp.elementAt(1)+'#'));
							  }
							  else{
								  anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement(temp.elementAt(1).toString()));
							  }  
						  }
						  else{
							  if(inputValues.contains(temp.elementAt(1))){
								  chk = false;
							  }
							  if("".equals(temp.elementAt(1))){
								  anyQry = anyQry.replaceFirst("\\?", "''");
							  }
							  else if(!chk){
								  anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement("'#"+temp.elementAt(1)+"#'"));
							  }
							  else{
								  anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement("'"+temp.elementAt(1)+"'"));
							  }
						  }
					  }
					  qryTxtAr.setText(anyQry);
				  }
			  }
		 }
		  
		  /**
		   * createQuery parses the text first, so malformed text throws and is reported as
		   * "Invalid Query". Text containing '?' opens the parameter dialog and returns without
		   * running the query here. Otherwise the result rows are shown with headers from
		   * getRowNames, or "No Row Found" is shown for an empty result.
		   */
		  private void exec_btn_actionPerformed(){
			  errLabel.setText(" ");
			  try{
				  String queryStr = qryTxtAr.getText().trim();
				  Session sess = getSessionBuilder();
				  if(sess == null){
					  errLabel.setText(" * Session is Not Connected *");
					  return;
				  }
				  if(queryStr == null || queryStr.length() == 0){
					  errLabel.setText(" * Query String Not found *");
					  return;
				  }
				  
				  Query query = sess.createQuery(queryStr);
				  Vector names = getRowNames(queryStr);
				  int index = queryStr.indexOf("?");
				  if(index != -1)
				  {
				    HibernateQueryParamDetails queryParameterDetails = new HibernateQueryParamDetails(this,"Parameter Details",queryStr);
					queryParameterDetails.setHeaderNames(names);
					queryParameterDetails.setSize(500,400);
					Point p = WindowAligner.alignWindow(queryParameterDetails);
					queryParameterDetails.setLocation(p);
					queryParameterDetails.setVisible(true);
					return;
				  }				  
				  System.out.println(queryStr);
				  Vector data = getDataRow(query,names);
				  if(data == null){
					  return;
				  }
				  if((data.size()) != 0){
					  ResultDisplay display = new ResultDisplay(this,"Result",false);
					  display.setDataVector(data,names);
					  Point p = WindowAligner.alignWindow(display);
					  display.setLocation(p);
					  display.setVisible(true);
					  return;
				  }else{						
					  JOptionPane.showMessageDialog(this,"No Row Found", "Result", JOptionPane.INFORMATION_MESSAGE);
					  return;
				  }
			  }catch(Exception ex){
				  JOptionPane.showMessageDialog(this,"Invalid Query", "Result", JOptionPane.INFORMATION_MESSAGE);
				  return;
			  }
		 }		  
		  
		  /**
		   * Wraps the selected text in brackets with spaces around them; for example, selecting
		   * "a=1 OR b=2" gives " ( a=1 OR b=2 ) ". Nothing happens when there is no selection.
		   */
		  private void brct_Btn_actionPerformed(){
			  String selTxt = qryTxtAr.getSelectedText();
			  int start = qryTxtAr.getSelectionStart();
			  int end = qryTxtAr.getSelectionEnd();
			  if(selTxt != null && !"".equals(selTxt)){
				  String eclStr = " ( " + selTxt + " ) ";
				  qryTxtAr.replaceRange(eclStr, start, end);
			  }
		  }
		  
		  private void help_btn_actionPerformed(){
			  SQLTemplateDetails templateDetails = new SQLTemplateDetails(this, "Function Details ", false, this.ConnDetails1);
			  Point p = WindowAligner.alignWindow(templateDetails);
			  templateDetails.setLocation(p);
			  templateDetails.setResizable(false);
			  templateDetails.setVisible(true);
		  }		  
		 		  
		  public void setSessionBuilder(Session sess){
			  this.sessionBuil = sess;
				if(sessionBuil!=null){
				}
		    }
			
			public Session  getSessionBuilder(){
				return sessionBuil;
			}
			
			 /**
			  * Replaces the buffer rather than appending to it, so only the latest OK result is
			  * kept.
			  */
			 public void setQueryBuffer(String qry){				 
				 this.queryBuffer = new StringBuffer(qry);
			 }

			  public String getQueryBuffer(){
				return queryBuffer.toString();
			}
			  
			  public String getDatabaseName(){
				  return connDetails.getDBName();
			  }
			  
			  public String getUrl(){
				  return connDetails.getUrl();
			  }
			  
			  public String getUserName(){
				  return connDetails.getUserName();
			  }
			  
			  public String getPass(){
				  return connDetails.getPass();
			  }
			  
			  public HibernateDBConDetails getConnDetails(){
				  return connDetails;
			  }

			  public boolean isBachQuery(){
				  return this.isBachQuery;
			  }
			  
			  public void setConfigFileName(String cfgName){
				  this.configFileName = cfgName;
			  }
			  
			  public String getConfigFileName(){
				  return configFileName;
			  }
			
				/**
				 * Loads the class from filePath through HibernateClassLoader and records each
				 * declared field's name and simple type; for example, a java.math.BigDecimal field
				 * amount gives "amount" and "BigDecimal". If loading fails, both lists stay empty
				 * and errLabel names the class.
				 */
				private void setPropertyNameAndType(String className){
					colNameList.clear();
					colTypeList.clear();
					 try{
						HibernateClassLoader  loader = new HibernateClassLoader();
					    loader.setFilePath(filePath + SystemProperty.fileSeparator + className + ".class");
						Class c = loader.findClass(className);
						Field f[] = c.getDeclaredFields();
						for(int i = 0; i < f.length; i++){
							  colNameList.add(f[i].getName());
						      String typeName = f[i].getType().getName();
							  colTypeList.add(typeName.substring(typeName.lastIndexOf(".") + 1));
						}
						}catch(Exception e){
							e.printStackTrace();
						  System.out.println("Class Not found");
						  errLabel.setText(" * Class Not found : " + className);
						}
					}
				

				/**
				 * Each result is cast to Object[], so the query must select more than one item.
				 */
				public Vector getDataRow(Query query){
					Vector outer = new Vector();
					Iterator it = query.iterate();
			       	while(it.hasNext()){
			       		Vector inner = new Vector();
			       		Object[] row = (Object[])it.next();
			       		for(int i = 0; i < row.length; i++){
			       			inner.addElement(row[i]);
			       		}
			       		if(inner.size() > 0){
			       			outer.addElement(inner);
			       		}
			       	}
				return outer;
			}

				/**
				 * With more than one header name, each result is an Object[] row. With one name or
				 * none, list() is used and each result is wrapped as a one-cell row, because a
				 * single-item projection returns the value itself rather than an array.
				 */
				public Vector getDataRow(Query query, Vector names){
					Vector outer = new Vector();
					if(names.size() > 1){
						Iterator it = query.iterate();
						while(it.hasNext()){
							Vector inner = new Vector();
							Object[] row = (Object[])it.next();
							for(int i = 0; i < row.length; i++){
								inner.addElement(row[i]);
							}
							if(inner.size() > 0){
								outer.addElement(inner);
							}
						}
					}
					else{
						List qList = query.list();
						Iterator it = qList.iterator();
						while(it.hasNext()){
							Vector inner = new Vector();
							inner.addElement(it.next());
							outer.addElement(inner);
						}
					}
					return outer;
				}
				
				/**
				 * Finds the first whole word FROM, ignoring case. When it lies before index 8,
				 * there is no select list, so the single header is the text after FROM; "FROM
				 * Order o" gives "Order o". Otherwise the list from index 7 up to the space before
				 * FROM is split on commas. A token containing " as " takes its alias, and any
				 * other token takes the text after its first dot, so "SELECT order.id,order.total
				 * FROM Order order" gives id and total.
				 */
				public Vector getRowNames(String queryStr){
					Vector colName=new Vector();
					Matcher from = Pattern.compile("\\bFROM\\b", Pattern.CASE_INSENSITIVE).matcher(queryStr);
					int fromIndex = from.find() ? from.start() : -1;
					if(fromIndex < 8){
						colName.addElement(queryStr.substring(fromIndex + 4).trim());
						return colName;
					}
					String subQuery=queryStr.substring(7,(fromIndex-1));
					StringTokenizer stoken=new StringTokenizer(subQuery,",");				
					int asIndex = 0;
					while(stoken.hasMoreTokens()){
						String token=stoken.nextToken();
						asIndex = token.toLowerCase().indexOf(" as ");
						String subToken;
						if(asIndex > 0){
							subToken = token.substring(asIndex + 4);
						}
						else{
							subToken=token.substring(token.indexOf(".")+1);
						}
						colName.addElement(subToken);
					}
					return colName;
				}
				
				/**
				 * Takes the text between the first '(' and the first ')' and splits it on commas
				 * without trimming. For example, "INSERT INTO ORDERS (ID, TOTAL) VALUES (?, ?)"
				 * gives "ID" and " TOTAL".
				 */
				public Vector getColumnNames(String queryStr){
					Vector finallist=new Vector();
					String subQuery=queryStr.substring(queryStr.indexOf('(')+1,queryStr.indexOf(')'));
					System.out.println("the substring is  "+subQuery);  
					StringTokenizer stoken=new StringTokenizer(subQuery,",");			
					
					while(stoken.hasMoreTokens()){
						String token=stoken.nextToken();
						
						finallist.addElement(token);
						
				           }	
			        return finallist;
				}
				
				/**
				 * Returns the text that starts five characters after the uppercase "INTO" and runs
				 * up to the next space; the example above gives "ORDERS".
				 */
				public String getTableName(String queryStr){
					String tbName="";
					int startIndex = queryStr.indexOf("INTO") + 5;
					int endIndex = queryStr.indexOf(" ", startIndex);
					tbName = queryStr.substring(startIndex, endIndex);
					return tbName.trim();
				}
				
				/**
				 * Matches only the uppercase keywords this dialog generates. For SELECT or DELETE
				 * it returns the word after the first "FROM ", running to the end of the text when
				 * no space follows, so "DELETE FROM Order" gives "Order". For INSERT it uses the
				 * word after INTO, and for UPDATE the word after "UPDATE ". Any other query gives
				 * "", and updateDialog then leaves the combo selection alone.
				 */
				public String getObjectName(String query){
					String queryResult = "";
					if(query.startsWith("SELECT") || query.startsWith("DELETE")){
						int startIndex = query.indexOf("FROM") + 5;
						int endIndex = query.indexOf(" ", startIndex);
						if(endIndex == -1){
							endIndex = query.length();
						}
						queryResult = query.substring(startIndex, endIndex);						
					}
					else if(query.startsWith("INSERT")){
						int startIndex = query.indexOf("INTO") + 5;
						int endIndex = query.indexOf(" ", startIndex);
						queryResult = query.substring(startIndex, endIndex);						
					}
					else if(query.startsWith("UPDATE")){
						int startIndex = query.indexOf("UPDATE") + 7;
						int endIndex = query.indexOf(" ", startIndex);
						queryResult = query.substring(startIndex, endIndex);						
					}
					return queryResult;
				}
	}
