/*
 * Provides a Swing dialog for building a single-table SQL statement for a session bean method and
 * storing it on an SBMethodDetail. setDatabaseHandle must supply a SchemaInteractor first; it
 * fills the table combo, and each table selection loads that table's column names and types. The
 * user picks columns, fills the four-column condition table and chooses one of four operations,
 * and "Show Query" writes generated SQL into the query area, where it can be edited, executed,
 * bracketed or added to a batch. OK writes the query, conditions, query type and batch vector to
 * the parent (in "Modify" mode) or to the grand-parent object, sets arguments and return type,
 * then closes the connection and disposes the dialog.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.studio.util.CATUIHelper;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

public class SessionBeanDBDetails extends FriendlyDialog {
	
	/**
	 * Only the value "Modify" is tested; any other value, including this empty default, makes OK
	 * and Add to batch cast grandParent to SBMethodDetail instead of parent.
	 */
	private String mode = "";
	
	private JPanel mainPanel = new JPanel();
	private JPanel sessionDBPanel = new JPanel();
	private JLabel lbl_tableName = new JLabel();

	/**
	 * Backing data of cbx_TableName: a JComboBox built from a Vector keeps that Vector as its
	 * model data, so populateTableCombo can append to it directly.
	 */
	private Vector tableVect_ses = new Vector();
	private JComboBox cbx_TableName = new JComboBox(tableVect_ses);
	private JButton btn_connectDB = new JButton();

	/**
	 * condGTable is the bordered component placed on the panel; condJTable is the table it returns
	 * from handleTable and is the one read cell by cell when forming the WHERE clause.
	 */
	private GTable condGTable;
	private JTable condJTable;
	private Border border9;
	private TitledBorder titledBorder11;
	private JPanel colNamePanel = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JScrollPane colScrlPane = new JScrollPane();
	private DefaultListModel listModel_colList = new DefaultListModel();
	private JList colList = new JList(listModel_colList);
	private Border border10;
	private TitledBorder titledBorder12;
	private JPanel operPanel = new JPanel();
	
	private JRadioButton rb_Insert = new JRadioButton();
	private JRadioButton rb_Update = new JRadioButton();
	private JRadioButton rb_Delete = new JRadioButton();
	private JRadioButton rb_Select = new JRadioButton();
	
	private Border border11;
	private TitledBorder titledBorder13;
	private JPanel qryPanel = new JPanel();
	private Border border12;
	private TitledBorder titledBorder14;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JScrollPane qryScrlPane = new JScrollPane();
	JTextArea qryTxtAr = new JTextArea();
	private JPanel qryCtrlPanel = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private SchemaInteractor schemaInteractor;
	/**
	 * Parallel lists for the current table: index i of colNameList names the column whose type is
	 * at index i of colTypeList; btn_query_actionPerformed relies on this pairing.
	 */
	private ArrayList colNameList;
	private ArrayList colTypeList;
	
	/**
	 * The owning dialog; cast to SBMethodDetail when mode is "Modify", and disposed by
	 * setDatabaseHandle when it is a DatabaseConnector.
	 */
	private Dialog parent;
	private Vector colVector = new Vector();
	
	private ButtonGroup rb_group = new ButtonGroup();

	/**
	 * Backing Vector of the "Column Name" cell editor combo; it is the same object given to that
	 * combo, so clearing and refilling it on table change changes the editor's choices.
	 */
	private Vector dbColVal;

	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JLabel errLabel = new JLabel();
	private JButton btn_Cancel = new JButton();
	private JPanel jPanel1 = new JPanel();
	private JButton btn_Ok = new JButton();
	
	/**
	 * Rebuilt on each "Show Query": the selected column names and their matching types, and the
	 * columns whose condition value is exactly "?".
	 */
	private ArrayList selColNameList = new ArrayList();
	private ArrayList selColTypeList = new ArrayList();
	private ArrayList condNameList = new ArrayList();
		
	private Hashtable editableValues;
	private Vector namesVec = new Vector();
	/**
	 * Target SBMethodDetail outside "Modify" mode; also handed on to the Multi Table and Stored
	 * Procedure dialogs.
	 */
	private Object grandParent;
	private JButton switch_to = new JButton();
	private JComboBox switch_option;
	
	private JPanel eastPanel = new JPanel();
	private JButton btn_query = new JButton();
	private JButton exec_btn = new JButton();
	private JPanel westPanel = new JPanel();
	private JButton brct_Btn = new JButton();
	private JButton help_btn = new JButton();
	
	private JCheckBox dynamicQry =  new JCheckBox("Dynamic");
	private JCheckBox batchQry =  new JCheckBox("Batch");
	private JButton addBatch_btn = new JButton(new ImageIcon("./images/B.jpg"));
	private JButton viewBatch_btn = new JButton(new ImageIcon("./images/view.jpg"));
	
	/**
	 * Query strings collected by "Add to batch"; loadBatchQuery replaces this reference with the
	 * caller's Vector, so later additions go into that Vector.
	 */
	private Vector batchVector = new Vector();
	
	/**
	 * Set when any batched query holds a '?' and never cleared in this class.
	 */
	private boolean conditionExist_batch;
	private BPMSLogger bpmsLogger= BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.SessionBeanDBDetails");
	private DBConnectionDetails DatabaseCon;	
	
	/**
	 * Exceptions from building the UI are printed and the dialog is still constructed.
	 */
	public SessionBeanDBDetails(Dialog dialog, String title, boolean modal,DBConnectionDetails DatabaseCon) {
		super(dialog, title, modal);
		parent = dialog;
		this.DatabaseCon=DatabaseCon;
		try {
			jbInit();
				}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Order matters: addDBPanelComps creates switch_option, which is given bounds further down in
	 * this method, so it must run before that line or a NullPointerException follows.
	 */
	private void jbInit() {
		
		setSize(new Dimension(687, 560));
		
		//Construct the panel
		constructDBPanel();
		
		//Add the components to the corrsponding panels
		addDBPanelComps();
		
		//Add the Listeners for all the components of the panel
		addListeners_DBPanel();
		
		//Set the color of the text in the text area query to BLUE
		qryTxtAr.setForeground(Color.blue);
		jPanel2.setLayout(borderLayout1);
		
		errLabel.setForeground(Color.red);
		// Two spaces rather than empty text so the label keeps a line height before any message is
		// shown.
		errLabel.setText("  ");
		
		btn_Cancel.setForeground(Color.black);
		btn_Cancel.setText("Cancel");
		btn_Cancel.setMnemonic('C');
		btn_Cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_Cancel_actionPerformed();
			}
		});
		
		btn_Ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_Ok_actionPerformed();
			}
		});
		btn_Ok.setForeground(Color.black);
		btn_Ok.setText("OK");
		btn_Ok.setMnemonic('O');
		// Absolute bounds are needed because sessionDBPanel uses a null layout.
		switch_to.setBounds(new Rectangle(337, 21, 130, 27));
		switch_option.setBounds(new Rectangle(482, 21, 160, 27));
		switch_to.setText("Switch to");
		switch_to.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					switch_to_actionPerformed();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		
		
		btn_query.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_query_actionPerformed();
			}
		});
		btn_query.setText("Show Query");
		
		
		exec_btn.setText("Execute");
		// Any exception thrown while executing is reported only as an "Invalid Query" warning;
		// nothing else about the failure is shown.
		exec_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					exec_btn_actionPerformed();
				} catch (Exception excp) {
					JOptionPane.showMessageDialog(null, "Invalid Query !","Result", JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		
		
		brct_Btn.setText("( )");
		brct_Btn.setToolTipText("put bracket");
		brct_Btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brct_Btn_actionPerformed();
			}
		});
		help_btn.setText(" ?");
		help_btn.setToolTipText("Help");
		help_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				help_btn_actionPerformed();
			}
		});
		
		mainPanel.add(sessionDBPanel, BorderLayout.CENTER);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		jPanel2.add(errLabel, BorderLayout.SOUTH);
		jPanel2.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(btn_Ok, null);
		jPanel1.add(btn_Cancel, null);
		
		eastPanel.add(exec_btn,null);
		eastPanel.add(btn_query,null);
			
		westPanel.add(brct_Btn,null);
		westPanel.add(help_btn,null);
		westPanel.add(dynamicQry,null);
		westPanel.add(batchQry,null);
		
		// The batch buttons start disabled and are enabled only while Batch is checked and Dynamic
		// is not, as enforced by the two checkbox listeners below.
		addBatch_btn.setEnabled(false);
		viewBatch_btn.setEnabled(false);
		addBatch_btn.setToolTipText("Add to batch");
		viewBatch_btn.setToolTipText("View batch");
		westPanel.add(addBatch_btn,null);
		westPanel.add(viewBatch_btn,null);
		
		addBatch_btn.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent ae) { addBatch_btn_actionPerformed(); }
					});
		viewBatch_btn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent ae) { viewBatch_btn_actionPerformed(); }
				});
		batchQry.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(ChangeEvent ce) { batchQry_stateChanged(); }
				});
	  
	   dynamicQry.addChangeListener(new javax.swing.event.ChangeListener() {
					public void stateChanged(ChangeEvent ce) { dynamicQry_stateChanged(); }
				});
	   // Enter pressed while the dialog window holds key focus runs the same path as the OK
	   // button.
	   this.addKeyListener(new KeyAdapter() {
		   public void keyPressed (KeyEvent ke) { window_KeyPressed(ke);} 
			});
	   
	   // Closing through the window frame releases the schema connection just as Cancel does.
	   this.addWindowListener(new WindowAdapter() {
		   public void windowClosing(WindowEvent we) { window_closing(); }
			});
	}//END jbInit()
	private void window_closing(){
		
		if(schemaInteractor!=null){
		schemaInteractor.closeConnection();
		}
		this.dispose();

	} 
	private void window_KeyPressed(KeyEvent ke){
		if(ke.getKeyCode()==KeyEvent.VK_ENTER){
			btn_Ok_actionPerformed();
		}
	}
	
	/**
	 * Appends the untrimmed query text to batchVector and clears the area for the next one; blank
	 * text only sets an error. Once any batched query holds a '?', conditionExist_batch stays
	 * true, so every later addition with Batch checked also asks the SBMethodDetail for the
	 * argValues argument, whose result is ignored here.
	 */
	private void addBatch_btn_actionPerformed(){
		String anyQry = qryTxtAr.getText().trim();
		if("".equals(anyQry)){
			errLabel.setText(" * No query found in query area");
			return;}
		else{
			errLabel.setText(" ");
			
			
			String query = qryTxtAr.getText();
			
			int index = query.indexOf('?');
			if(index!=-1) conditionExist_batch = true; // to identify whether condition added.

			batchVector.addElement(query);
			
			if(batchQry.isSelected() && conditionExist_batch){
				
				SBMethodDetail sbDet;
				if("Modify".equals(mode)) sbDet = (SBMethodDetail)parent;
				else sbDet = (SBMethodDetail)grandParent;
				
				String argType = ResourcePropertyManager.get("METH_ARG_TYPE");
				sbDet.addMethArgs("argValues", argType);
			}
			
			qryTxtAr.setText("");
		}
		return;
	}
	
	
	/**
	 * The viewer is given batchVector itself, so anything it changes in that Vector is what OK
	 * later saves; an empty or null batch only shows an error.
	 */
	private void viewBatch_btn_actionPerformed(){
		Vector chkVector = getBatchQueryVec();
		if(chkVector==null || chkVector.size()==0){
			errLabel.setText(" * No query added to batch.");
			return;
			}else{
				errLabel.setText(" ");
				BatchQueryViewer viewer = new BatchQueryViewer(this,true);
				viewer.loadData(getBatchQueryVec());
				Point p = WindowAligner.alignWindow(viewer);
				viewer.setLocation(p);
				viewer.setVisible(true);
				return;
			}
		}
	
	/**
	 * Both checkbox listeners apply one rule: the batch buttons are enabled exactly when Batch is
	 * checked and Dynamic is not.
	 */
	private void dynamicQry_stateChanged(){
		
		if(batchQry.isSelected() && !dynamicQry.isSelected()){
			addBatch_btn.setEnabled(true);
			viewBatch_btn.setEnabled(true);
		}else{
			addBatch_btn.setEnabled(false);
			viewBatch_btn.setEnabled(false);
		}
	}
	
	private void batchQry_stateChanged(){
		if(batchQry.isSelected() && !dynamicQry.isSelected()){
		addBatch_btn.setEnabled(true);
		viewBatch_btn.setEnabled(true);
		}else{
		addBatch_btn.setEnabled(false);
		viewBatch_btn.setEnabled(false);
		}
	}
	
	/**
	 * Builds the titled borders, the condition table with its cell editors, the operation radio
	 * buttons and the absolute bounds of the fixed panels.
	 */
	private void constructDBPanel(){
		
		border9 = BorderFactory.createEtchedBorder
		(Color.white,new Color(142, 142, 142));
		border10 = BorderFactory.createEtchedBorder
		(Color.white,new Color(142, 142, 142));
		titledBorder11 = new TitledBorder(border9, "Conditions");
		titledBorder12 = new TitledBorder(border10, "Column Name");
		border11 = BorderFactory.createEtchedBorder
		(Color.white,new Color(142, 142, 142));
		titledBorder13 = new TitledBorder(border11, "Operations");
		border12 = BorderFactory.createEtchedBorder
		(Color.white,new Color(142, 142, 142));
		titledBorder14 = new TitledBorder(border12, "Query");

		String[] names = { "Logical condition", "Column Name",
				"Condition", "Value" };

		namesVec.addElement("Logical condition");
		namesVec.addElement("Column Name");
		namesVec.addElement("Condition");
		namesVec.addElement("Value");
		
		// One blank row gives the user a row to edit; fully blank rows are skipped by
		// formDynamicWhereClause, so it adds nothing to a query.
		Object[][] data = { { "", "", "", "" } };

		condGTable = new GTable(data, names, true);
		
		condJTable=condGTable.handleTable();
		
		//disable the column reordering in the condition table
		condJTable.getTableHeader().setReorderingAllowed(false);
		// The logical and relational operator combos are editable, so a cell may hold typed text
		// as well as a listed operator.
		JComboBox logicalVal = new JComboBox();
		CATUIHelper.populateLogicalOperators(logicalVal);
		logicalVal.setEditable(true);
		TableColumn logColumn = condJTable.getColumn("Logical condition");
		logColumn.setCellEditor(new DefaultCellEditor(logicalVal));
		JComboBox condVal = new JComboBox();
		CATUIHelper.populateRelationalOperators(condVal);
		
		condVal.setEditable(true);
		TableColumn condColumn = condJTable.getColumn("Condition");
		condColumn.setCellEditor(new DefaultCellEditor(condVal));
		dbColVal = new Vector();
		// Not editable, so a Column Name cell can only take a column of the currently selected
		// table.
		JComboBox dbColCombo = new JComboBox(dbColVal);
		TableColumn condTabColumn = condJTable.getColumn("Column Name");
		condTabColumn.setCellEditor(new DefaultCellEditor(dbColCombo));
		// The Value cell offers the "?" placeholder but accepts any typed value; "?" is what makes
		// checkValue and condNameList treat a condition as a method argument.
		JComboBox valCmbx = new JComboBox();
		valCmbx.addItem("?");
		valCmbx.setEditable(true);
		TableColumn valTabColumn = condJTable.getColumn("Value");
		valTabColumn.setCellEditor(new DefaultCellEditor(valCmbx));
		mainPanel.setLayout(new BorderLayout());
		// With a null layout every child of sessionDBPanel needs explicit bounds to appear.
		sessionDBPanel.setLayout(null);
		lbl_tableName.setForeground(Color.black);
		lbl_tableName.setText("Table Name :");
		lbl_tableName.setBounds(new Rectangle(26, 27, 82, 17));
		cbx_TableName.setBounds(new Rectangle(113, 22, 206, 26));
		
		btn_connectDB.setBounds(new Rectangle(499, 22, 153, 26));
		btn_connectDB.setForeground(Color.black);
		btn_connectDB.setText("Connect to Database");
		btn_connectDB.setEnabled(false);
		condGTable.setBorder(titledBorder11);
		condGTable.setBounds(new Rectangle(334, 60, 322, 265));
		
		colNamePanel.setBorder(titledBorder12);
		colNamePanel.setBounds(new Rectangle(24, 60, 297, 192));
		colNamePanel.setLayout(borderLayout5);
		operPanel.setBorder(titledBorder13);
		operPanel.setBounds(new Rectangle(28, 260, 291, 65));
	
		rb_Insert.setText("Insert");
		rb_Update.setText("Update");
		rb_Delete.setText("Delete");
		rb_Select.setText("Select");
		// Select is the default operation, so Execute starts enabled.
		rb_Select.setSelected(true);
		
		// Only Select has a listener; because all four buttons share one group, choosing another
		// operation deselects Select and fires this listener too, which disables Execute.
		rb_Select.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				select_itemStateChanged();
			}
		});
		rb_group.add(rb_Insert);
		rb_group.add(rb_Update);
		rb_group.add(rb_Delete);
		rb_group.add(rb_Select);
		
		mainPanel.add(jPanel2, BorderLayout.SOUTH);
		qryPanel.setBorder(titledBorder14);
		qryPanel.setBounds(new Rectangle(28, 329, 627, 150));
		qryPanel.setLayout(borderLayout6);
		qryCtrlPanel.setLayout(borderLayout7);
		

	}//END constructDBPanel()
	
	private void addDBPanelComps(){
		
		operPanel.add(rb_Select, null);
		operPanel.add(rb_Insert, null);
		operPanel.add(rb_Update, null);
		operPanel.add(rb_Delete, null);
		
		sessionDBPanel.add(qryPanel, null);
		qryPanel.add(qryScrlPane, BorderLayout.CENTER);
		
		qryPanel.add(qryCtrlPanel,BorderLayout.NORTH);
		qryCtrlPanel.add(eastPanel,BorderLayout.EAST);
		
		sessionDBPanel.add(operPanel, null);
		qryScrlPane.getViewport().add(qryTxtAr, null);
		
		sessionDBPanel.add(cbx_TableName, null);
		sessionDBPanel.add(lbl_tableName, null);
		
		sessionDBPanel.add(colNamePanel, null);
		colNamePanel.add(colScrlPane, BorderLayout.CENTER);
		
		sessionDBPanel.add(condGTable, null);
		
		sessionDBPanel.add(switch_to, null);
		// Switch options depend on the active database
		Vector optionValues = new Vector();
		// Oracle and SQLServer offer both switch options and MySql only "Multi Table"; any other
		// or missing value yields an empty combo, in which case Switch to only disposes the
		// dialog.
		String activeDB =getProperty("Active-Database");
		if("Oracle".equalsIgnoreCase(activeDB)){
			optionValues.addElement("Multi Table");
			optionValues.addElement("Stored Procedure");
		}else if("MySql".equalsIgnoreCase(activeDB)){
			optionValues.addElement("Multi Table");
		}else if("SQLServer".equalsIgnoreCase(activeDB)){
			optionValues.addElement("Multi Table");
			optionValues.addElement("Stored Procedure");
		}
		switch_option = new JComboBox(optionValues);
		sessionDBPanel.add(switch_option, null);
		
		colScrlPane.getViewport().add(colList, null);
		qryCtrlPanel.add(westPanel,BorderLayout.WEST);
		
		

	}//END addDBPanelComps()
	
	private void addListeners_DBPanel(){
		
		// A combo fires one item event for the deselected item and one for the newly selected one,
		// so the reload runs twice per change; each run clears first, so the result is the same.
		// Exceptions, such as a missing SchemaInteractor, are only logged.
		cbx_TableName.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_TableName_itemStateChanged();
				} catch (Exception e1) {
					bpmsLogger.logSevere(e1.getMessage());
				}
			}});
		
	}//END addListeners_DBPanel()
	
	
	/**
	 * Clears the column list and the Column Name editor choices, then reloads both from the
	 * schema; with no selected table both stay empty.
	 */
	private void cbx_TableName_itemStateChanged(){
		
		String tableName = (String)cbx_TableName.getSelectedItem();
		
		
		listModel_colList.clear();
		dbColVal.clear();

		if(tableName!=null){
			
			colNameList = schemaInteractor.getOtherDetails(tableName);
			colTypeList  = schemaInteractor.getDataTypeForTable(tableName);

			Iterator iter=colNameList.iterator();

			while(iter.hasNext()){
				
				Object obj = iter.next();
				listModel_colList.addElement(obj);
				dbColVal.addElement(obj);
			}
	}
	}//END cbx_TableName_itemStateChanged()
	
	
	/**
	 * Execute is enabled only while Select is chosen.
	 */
	private void select_itemStateChanged(){
		
			if(rb_Select.isSelected()){
					exec_btn.setEnabled(true);
			}
			else if(!rb_Select.isSelected()){
			exec_btn.setEnabled(false);
		}
	}
	
	/**
	 * Opens a modal DatabaseConnector owned by this dialog.
	 */
	void btn_connectDB_actionPerformed() {

		DatabaseConnector dbCon = new DatabaseConnector(this, true);
		Point p = WindowAligner.alignWindow(dbCon);
		dbCon.setLocation(p);
		dbCon.setResizable(false);
		dbCon.setVisible(true);
		
   }//END btn_connectDB_actionPerformed
	/**
	 * Stores the schema handle and fills the table combo; when this dialog's owner is a
	 * DatabaseConnector, that owner is disposed.
	 */
	public void setDatabaseHandle(SchemaInteractor schemaInteractor){
		this.schemaInteractor=schemaInteractor;
		populateTableCombo();
		if(this.parent instanceof DatabaseConnector){
			parent.dispose();
		}	
		
	}
	
	/**
	 * With no handle nothing happens; an empty table list only shows an error. Otherwise tables
	 * are appended (not replaced) and index 0 is selected, which fires the item listener and loads
	 * the first table's columns.
	 */
	private void populateTableCombo(){
	
	if(schemaInteractor!=null){
	
	Vector tempVector = schemaInteractor.getTables();
		
		if(tempVector.size()==0){
			errLabel.setText("No tables found in database !");
			return;
		}
		tableVect_ses.addAll(tempVector);
		cbx_TableName.setSelectedIndex(0);
	
		}
}//END populateTableCombo()
	
	
	/**
	 * True when the query text holds a '?' anywhere, including inside quoted literals.
	 */
	private boolean checkValue(){
		
		String testVal = qryTxtAr.getText();
		int index = testVal.indexOf('?');
		if(index!=-1) return true; else return false;
	}
	
	/**
	 * Three paths: without Batch the query text is saved with its arguments; Batch with Dynamic
	 * saves the batch plus two arguments; Batch alone requires a non-empty batch. Any early return
	 * leaves the dialog open and the connection unclosed.
	 */
	private void btn_Ok_actionPerformed(){
		
		SBMethodDetail sbDet ;
		if("Modify".equals(mode)){
		sbDet=(SBMethodDetail)parent;}
		else{sbDet = (SBMethodDetail)grandParent;}
		
		if(!batchQry.isSelected()){
		String anyQry = qryTxtAr.getText().trim();
		if("".equals(anyQry)){
			errLabel.setText(" * No query found in query area");
			return;}
		else errLabel.setText(" ");
			
		
		// Existing arguments are removed first, so a repeated OK in Modify mode rebuilds the
		// argument list from scratch.
		if(sbDet.getArgsCount() > 0) {
			sbDet.removeAllMethArg();
			sbDet.clearMethArgs();
		}

		boolean isArgAdded = false;
		// Insert always needs argValues because the generated INSERT uses only '?' values; Update
		// needs it only if the text holds a '?'. If the argument cannot be added, OK stops before
		// any details are saved.
		if(rb_Update.isSelected() || rb_Insert.isSelected()){
			
			boolean isContainerReq = false;
			
			if(rb_Update.isSelected()) isContainerReq = checkValue();
			else if(rb_Insert.isSelected()) isContainerReq = true;
			
			if(isContainerReq){
				
				String argType = ResourcePropertyManager.get("METH_ARG_TYPE");
				boolean status = sbDet.addMethArgs("argValues", argType);
				if(status == false) {
					errLabel.setText(" * Argument already existing ! ");
					return; 
				} 
				isArgAdded = true; 
			}
		} else if(rb_Select.isSelected() || rb_Delete.isSelected()){ 
			if(checkValue()){
				
				String argType = ResourcePropertyManager.get("METH_ARG_TYPE");
				boolean status = sbDet.addMethArgs("argValues", argType);
				if(status == true) isArgAdded = true;
			}
		}
		
		// The argValues result is ignored here because the branch above may already have added it;
		// failing to add the String argument "dynamicQry" stops OK.
		if(dynamicQry.isSelected()){
			String argType = ResourcePropertyManager.get("METH_ARG_TYPE");
			sbDet.addMethArgs("argValues", argType);
				
			boolean status = sbDet.addMethArgs("dynamicQry", "java.lang.String");
			if(status == false) {
				errLabel.setText(" * Argument already existing ! ");
				return; 
			} 
			isArgAdded = true; 
		}
						
		// Saves the raw, untrimmed query text together with the condition table's row data, so the
		// rows can be restored later through setDataVector_condGTable.
		sbDet.setDBDetails_SessionBean("Single-Table", 
									   (String)cbx_TableName.getSelectedItem(),
									   colVector,
									   getQueryType(),	
									   qryTxtAr.getText(),
									   condGTable.handleTableModel().getDataVector());
		sbDet.setDBDetails_Advanced("Single-Table", getQueryType(),dynamicQry.isSelected(), batchQry.isSelected(),getBatchQueryVec());
		
		// Insert, Update and Delete return an int; Select takes the METH_RET_TYPE property. The
		// return-type combo is locked in both cases.
		if(rb_Update.isSelected() || rb_Insert.isSelected() || rb_Delete.isSelected()){
			sbDet.setRetType("int");
			sbDet.retTypCombo.setEnabled(false);
		} else if(rb_Select.isSelected()){
		    String retType = ResourcePropertyManager.get("METH_RET_TYPE");
			sbDet.setRetType(retType);
			sbDet.retTypCombo.setEnabled(false);
		}
			
		}else if(batchQry.isSelected() && dynamicQry.isSelected() ){//batch with dynamic query: the dynamic arguments are added to the business method
			sbDet.setDBDetails_Advanced("Single-Table", getBatchQueryType(),dynamicQry.isSelected(), batchQry.isSelected(),getBatchQueryVec());
			String retType = ResourcePropertyManager.get("METH_RET_TYPE");
			sbDet.setRetType(retType);
			
			String argType = ResourcePropertyManager.get("METH_ARG_TYPE");
			sbDet.addMethArgs("argValues", argType);
			sbDet.addMethArgs("dynamicQry", "java.lang.Object");
		}else{//batch without dynamic query
			Vector tstVec = getBatchQueryVec();
			if( tstVec == null || tstVec.size()==0){
				errLabel.setText(" * No query added to batch.");
		 	return;
			}else{
				errLabel.setText(" ");
				sbDet.setDBDetails_Advanced("Single-Table", getBatchQueryType(),dynamicQry.isSelected(), batchQry.isSelected(),getBatchQueryVec());
				String retType = ResourcePropertyManager.get("METH_RET_TYPE");
				sbDet.setRetType(retType);
		}
		}//END batch &! dynamic
		// Reached only after a successful save; the connection is closed before disposing.
		if(schemaInteractor!=null){
			schemaInteractor.closeConnection();
			}
		this.dispose();

}//END btn_Ok_actionPerformed()

	private Character getBatchQueryType(){
		return new Character('B');
		}
	
	private Character getQueryType() {
		
		if(rb_Delete.isSelected()) return new Character('D');
		else if(rb_Select.isSelected()) return new Character('Q');
		else if(rb_Insert.isSelected()) return new Character('I');
		else if(rb_Update.isSelected()) return new Character('U');
		
		return new Character('\0');
	}
	
	/**
	 * Builds SQL from the selections. The selected values come from colList, which holds
	 * colNameList's entries, so indexOf finds each one and picks the type at the same position.
	 */
	private void btn_query_actionPerformed(){
		
		selColNameList.clear();
		selColTypeList.clear();
		Object[] selectedCols = colList.getSelectedValues();
		int selLen = selectedCols.length;
		
		for(int i=0;i<selLen;i++){
		
			Object selObj = selectedCols[i];
			selColNameList.add(selObj);
			int identifier = colNameList.indexOf(selObj);
			selColTypeList.add(colTypeList.get(identifier));
		}//END for Loop
		
		if(rb_Select.isSelected()){
			
			qryTxtAr.setText("");
			
			// chkColSize is the last index, so a comma follows every column but the last:
			// selecting ID and NAME gives "ID,NAME".
			String selCols = "";
			int selColSize = selColNameList.size();
			int chkColSize = selColSize;
			--chkColSize;
			
			for(int z=0;z<selColSize;z++){
				
				String selCol = (String)selColNameList.get(z);
				selCols += selCol;
				if(chkColSize != z) selCols = selCols + ",";
			}//END for Loop
			
			String query = "";
			
			// With no columns selected, every column is selected: on table EMP this gives "SELECT
			// * FROM EMP".
			if(selColSize == 0){
				query = "SELECT * FROM " + cbx_TableName.getSelectedItem();
			}else{				
				query = "SELECT " + selCols + " FROM " + cbx_TableName.getSelectedItem();
			}//END if/else 
			
			// Adds the WHERE clause; on "Error" an error is shown and the area stays empty,
			// because it was cleared above.
			String value = formDynamicWhereClause();
			
			if( "Error".equals(value)){
				errLabel.setText("Incomplete input for Condtion table");
				return;
			}else query = query + value;
				
			qryTxtAr.setText(query);
		
		}else if(rb_Insert.isSelected()){
			// Insert ignores the column selection and uses every column: columns ID and NAME of
			// table T give "INSERT INTO T (ID,NAME ) VALUES ( ?,?)".
			selColNameList.clear();
			selColTypeList.clear();
			selColNameList.addAll(colNameList);
			selColTypeList.addAll( colTypeList);
			qryTxtAr.setText("");
			String query = "INSERT INTO " + cbx_TableName.getSelectedItem() +" (" ;
			int len = colNameList.size();
			
			for(int i=0;i<len; i++){
				if( i!= 0) query += ",";
				query += (String)colNameList.get(i); 
			}
			
			query += " ) VALUES ( " ;
			
			for(int i=0;i<len; i++){
				if( i!= 0) query += ",";
				query += "?"; 
			}
			
			query += ")" ;
			
			qryTxtAr.setText(query);
		}else if(rb_Delete.isSelected()){
			qryTxtAr.setText("");
			
			String query = "DELETE FROM " + cbx_TableName.getSelectedItem();
			String value = formDynamicWhereClause();
			if( "Error".equals(value)){
				errLabel.setText("Incomplete input for Condtion table");
				return;
			}else query = query + value;
				
			qryTxtAr.setText(query);
			
		}else if(rb_Update.isSelected()){
			qryTxtAr.setText("");
			if(selColNameList.size() == 0){
				 errLabel.setText("   * Please select the fields from column list for updating ! ");
				 return;
			}

			else{
				errLabel.setText(" ");
				String query = "UPDATE " + cbx_TableName.getSelectedItem() + " SET " ;
				int len = selColNameList.size();
				for( int i=0;i<len;i++){
					if(i!=0) query += " , " ;
					query += (String)selColNameList.get(i);
					query += " = ? ";
				}//END Loop
				String value = formDynamicWhereClause();
				// On a condition error the area stays empty, because it was cleared on entering
				// this branch.
				if( "Error".equals(value)) errLabel.setText("Incomplete input for Condtion table");
				else{
					query = query + value;
					qryTxtAr.setText(query);
					}
				}//END else
			}
		}//END btn_query_actionPerformed()
	
	/**
	 * Always starts with " WHERE 1=1 " so each row can be appended with its own logical operator:
	 * a row AND, ID, =, ? on table EMP gives " WHERE 1=1 AND EMP.ID = ? ". Rows with all four
	 * cells blank are skipped, while a row filled only in part returns the sentinel "Error", which
	 * the callers compare against. Each cell is cast to String and trimmed, so every cell must
	 * hold a non-null String.
	 */
	private String formDynamicWhereClause(){
		
		condNameList.clear();
		
		StringBuffer sb = new StringBuffer();
		sb.append(" WHERE 1=1 ");
		
		int rows = condJTable.getRowCount();
		
		for(int i=0;i<rows; i++){
			
			String logic = (String)condJTable.getValueAt(i,0);
			logic = logic.trim();
			
			String col =  (String)condJTable.getValueAt(i,1);
			col = col.trim();
			
			String cond = (String)condJTable.getValueAt(i,2);
			cond = cond.trim();
			
			String val = (String)condJTable.getValueAt(i,3);
			val = val.trim();
			
			// A row is used only when all four cells are non-blank after trimming; a partly filled
			// row is an error. A value of exactly "?" also records the column in condNameList.
			if( rows > 0 && ! "".equals(logic) && !"".equals(col) && !"".equals(val) && ! "".equals(cond) ){
				
				if("?".equals(val)){
					condNameList.add(col);
				}
				 
				sb.append( logic +' '+ cbx_TableName.getSelectedItem() + '.' + col + ' ' + cond + ' ' + val + ' ');
			}else if( !"".equals(logic) || !"".equals(col) || !"".equals(val) || !"".equals(cond) ){
				return "Error";
			}
			
		}//END for Loop
		
	return sb.toString();
		
	}//END formDynamicWhereClause()
	
	/**
	 * Cancel saves nothing; it only releases the connection and disposes the dialog.
	 */
	private void btn_Cancel_actionPerformed(){
		if(schemaInteractor!=null){
			schemaInteractor.closeConnection();
			}
		this.dispose();
	}
	
 	public void setEditableDetails(Hashtable editableValues){
		this.editableValues = editableValues;
	}
 	
 	public void setGrandParent(Object grandParent){
		this.grandParent = grandParent;
	}
 	
 	public void setMode(String mode){
		this.mode = mode;
	}
 	public String getMode(){
		return this.mode;
 		}
 	
 	/**
 	 * Replaces every row with the given rows; each element must itself be a Vector of cell values.
 	 * A null argument leaves the table unchanged.
 	 */
 	public void setDataVector_condGTable(Vector v){
		if(v != null){
			DefaultTableModel tableModel = condGTable.handleTableModel();
			while(tableModel.getRowCount() > 0){
				
				tableModel.removeRow(0);
			}
			int rows = v.size();
			for(int i=0;i<rows;i++){
				
				tableModel.addRow((Vector)v.elementAt(i));
			}
		}
	}
 	
 	/**
 	 * If the table differs from the current selection, the item listener fires and reloads that
 	 * table's columns.
 	 */
 	public void setTableName( String tableName ) { cbx_TableName.setSelectedItem(tableName); }
 	
 	public void setQuery( String query ) { qryTxtAr.setText(query); }
 	
 	/**
 	 * Selecting a button through the group deselects the others; a character other than I, U, D or
 	 * Q leaves the current choice as it is.
 	 */
 	public void setMethodType( Character type ) { 
 		
 		if( type.equals(new Character('I'))) rb_Insert.setSelected  (true);
 		else if( type.equals(new Character('U'))) rb_Update.setSelected  (true);
 		else if( type.equals(new Character('D'))) rb_Delete.setSelected  (true);
 		else if( type.equals(new Character('Q'))) rb_Select.setSelected (true);
 		}
 	
 	/**
 	 * Disposes this dialog first and then opens the chosen dialog with this as its owner, passing
 	 * the same schema handle; the connection is not closed here because the new dialog goes on
 	 * using it.
 	 */
 	private void switch_to_actionPerformed()  {
		
		this.dispose();
		SBMethodDetail pr2 = (SBMethodDetail)grandParent;
		String selItem = (String)switch_option.getSelectedItem();
		if("Multi Table".equalsIgnoreCase(selItem)){
	    MultiTableJoin dlg = new MultiTableJoin(this,"Multi Table Join",true,DatabaseCon);
	    dlg.setDatabaseHandle(schemaInteractor);
	    dlg.setGrandParent(grandParent);
	    Point p = WindowAligner.alignWindow(dlg);
		dlg.setLocation(p);
	    dlg.setResizable(false);
	    dlg.setVisible(true);
		}else if("Stored Procedure".equalsIgnoreCase(selItem)){
		    StoredProcedureFrame dlg = new StoredProcedureFrame(this,"Stored Procedure",true);
		    dlg.setDatabaseHandle(schemaInteractor);
		    dlg.setGrandParent(grandParent);
		    Point p = WindowAligner.alignWindow(dlg);
			dlg.setLocation(p);
		    dlg.setResizable(false);
		    dlg.setVisible(true);
			
			
		}
		
	} //END switch_to_actionPerformed()
 	
 	
 	/* exec_btn_actionPerformed()
 	 * Executes the query and shows the rows in a ResultDisplay.
 	 * If the query contains placeholders, asks for the parameter values first.
 	 */	
			private void exec_btn_actionPerformed() {
				// A null result from execute shows nothing; for a query with '?',
				// QueryParameterDetails is given the query and the schema handle instead of
				// running it here.
				String query = qryTxtAr.getText().trim();
				int index = query.indexOf("?");
				if (index == -1) {
					Vector data = schemaInteractor.execute(query);
					if (data != null) {
						Vector names = schemaInteractor.getColumnNames(query);
						if(data.size()==0)
						{
							JOptionPane.showMessageDialog(this,"No Row Found","Result",JOptionPane.INFORMATION_MESSAGE);
							return;
						}
						ResultDisplay display = new ResultDisplay(this,"Result",false);
						display.setDataVector(data, names);
						Point p = WindowAligner.alignWindow(display);
		    			display.setLocation(p);
						display.setVisible(true);
					}
					
				} else {
					QueryParameterDetails queryParameterDetails = new QueryParameterDetails(this, "Parameter Details", query);
					queryParameterDetails.setDatabaseHandle(schemaInteractor);
					queryParameterDetails.setSize(500,400);
					Point p = WindowAligner.alignWindow(queryParameterDetails);
	    			queryParameterDetails.setLocation(p);
					queryParameterDetails.setVisible(true);
				}
			}
 	
		/*
 	 * 	brct_Btn_actionPerformed()
 	 *  Puts brackets around the selected part of the query.
 	 */
 	private void brct_Btn_actionPerformed(){
 		// Wraps the selection in spaces and brackets: selecting "A=1 OR B=2" gives " ( A=1 OR B=2
 		// ) ". With no selection the text is left unchanged.
 		String selTxt = qryTxtAr.getSelectedText();
 		int start = qryTxtAr.getSelectionStart();
 		int end  = qryTxtAr.getSelectionEnd();
 		if(!( selTxt == null || "".equals(selTxt))){
 		String eclStr = " ( " + selTxt +" ) ";
 		qryTxtAr.replaceRange(eclStr,start,end);
 		}
 	}
 	/* help_btn_actionPerformed()
 	 * Shows SQL function templates to help the user write valid queries.
 	 */
 	 private void help_btn_actionPerformed(){
 	 	// Opens non-modal, so the user can keep editing the query while the templates are shown.
 	 	SQLTemplateDetails templateDetails = new SQLTemplateDetails(this, "Function Details ", false,DatabaseCon);
 	 	Point p = WindowAligner.alignWindow(templateDetails);
		templateDetails.setLocation(p);
 	 	templateDetails.setResizable(false);
 	 	templateDetails.setVisible(true);
 	 
 	 	
 	 	
 	 }
 	 
 	 /**
 	  * setSelected fires the checkbox's change listener, so the batch buttons are updated as well.
 	  */
 	 public void setHasDynamicQry(boolean status){
 	 	dynamicQry.setSelected(status);
 	 }
 	 
 	 public void setHasBatchQry(boolean status){
 	 	batchQry.setSelected(status);
 	 }
 	 
 	 /**
 	  * Returns the live Vector rather than a copy, so callers see later additions.
 	  */
 	 private Vector getBatchQueryVec(){
 	  		return batchVector;
 	  		}
 	 
 	 /**
 	  * Keeps the caller's Vector itself; later Add to batch calls append to it.
 	  */
 	 public void loadBatchQuery(Vector vector){
 	 	batchVector = vector;
 	   	}
 	 
}//END SessionBeanDBDetails Class
