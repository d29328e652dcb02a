/*
 * Builds SQL text for a single table in a Swing dialog, after a schema handle is supplied through
 * setDatabaseHandle. Choosing a table loads its column names and types, which feed both the column
 * list and the column editor of a four-column conditions grid. Show Query turns the chosen
 * operation, the selected columns and the complete condition rows into SELECT, INSERT, UPDATE or
 * DELETE text in the query area. Fill Value replaces ? placeholders with assigned values, Execute
 * runs or parameterises the text, and batch mode collects several query texts in a vector. OK
 * copies either the query text or the joined batch into a buffer that callers read with
 * getQueryBuffer after the dialog is disposed.
 */
package com.talnevia.workbench.studio.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.core.schemainteractor.SchemaInteractorUser;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.studio.sb.BatchQueryViewer;
import com.talnevia.workbench.studio.sb.DatabaseConnector;
import com.talnevia.workbench.studio.sb.GTable;
import com.talnevia.workbench.studio.sb.QueryParameterDetails;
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
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;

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
import javax.swing.table.TableColumn;

/**
Generating dynamic queries for INSERT,DELETE,SELECT,UPDATE
*
*/
public class ExportDBDataQueryBuilder extends JDialog implements SchemaInteractorUser {

	private String mode = "";

	private JPanel mainPanel = new JPanel();

	private JPanel sessionDBPanel = new JPanel();

	private JLabel lbl_tableName = new JLabel();

	/**
	 * Backs the table combo box; populateTableCombo clears and refills this same vector rather
	 * than replacing it.
	 */
	private Vector tableVect_ses = new Vector();

	private JComboBox cbx_TableName = new JComboBox(tableVect_ses);

	private JButton btn_connectDB = new JButton();
	
	/**
	 * Wrapper that holds the conditions grid; condJTable is the JTable it hands out, with columns
	 * for logical operator, column name, relational operator and value.
	 */
	private GTable condGTable;
	private JTable condJTable;
	
	private JPanel colNamePanel = new JPanel();

	private JScrollPane colScrlPane = new JScrollPane();

	private DefaultListModel listModel_colList = new DefaultListModel();

	private JList colList = new JList(listModel_colList);

	private JRadioButton rb_Insert = new JRadioButton();

	private JRadioButton rb_Update = new JRadioButton();

	private JRadioButton rb_Delete = new JRadioButton();

	private JRadioButton rb_Select = new JRadioButton();

	private JPanel qryPanel = new JPanel();

	private JScrollPane qryScrlPane = new JScrollPane();

	public JTextArea qryTxtAr = new JTextArea();

	private JPanel qryCtrlPanel = new JPanel();

	private SchemaInteractor schemaInteractor;

	/**
	 * Column names of the chosen table, null until a table is loaded; index i here matches index i
	 * in colTypeList, which btn_query_actionPerformed relies on to find a column's type.
	 */
	private ArrayList colNameList;
	
	private ArrayList colTypeList;
	
	Vector colVector = new Vector();

	private ButtonGroup rb_group = new ButtonGroup();

	/**
	 * Shared with the combo editor of the "Column Name" grid column, so refilling it on a table
	 * change updates the choices offered in that editor.
	 */
	private Vector dbColVal;

	private JPanel southPanel = new JPanel();

	private JLabel errLabel = new JLabel();

	private JButton btn_Cancel = new JButton();

	private JPanel southBtnPanel = new JPanel();

	private JButton btn_Ok = new JButton();
	
	/**
	 * Columns used by the last Show Query, all columns for INSERT and the list selection
	 * otherwise; Fill Value reads types from selColTypeList by the same index.
	 */
	private ArrayList selColNameList = new ArrayList();
	
	private ArrayList selColTypeList = new ArrayList();
	
	/**
	 * Columns of condition rows whose value is exactly "?", rebuilt on every call to
	 * formDynamicWhereClause.
	 */
	private ArrayList condNameList = new ArrayList();
	
	private Vector namesVec = new Vector();
	
	private JButton btn_Multi = new JButton();
	
	private JPanel eastPanel = new JPanel();
	
	private JButton btn_query = new JButton();
	
	private JButton exec_btn = new JButton();
	
	private JButton fillValue_btn = new JButton();
	
	private JPanel westPanel = new JPanel();
	
	private JButton brct_Btn = new JButton();
	
	private JButton help_btn = new JButton();
	
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.util.GeneralQueryBuilder");

	private Border conditionsBorder;

	private TitledBorder conditionsTitledBorder;

	private Border columnNameBorder;

	private TitledBorder columnNameTitledBorder;

	private Border operationsBorder;

	private TitledBorder operationsTitledBorder;

	private Border queryBorder;

	private TitledBorder queryTitledBorder;

	/**
	 * The owning dialog; setDatabaseHandle disposes it when it is a DatabaseConnector.
	 */
	private Object parent;

	/**
	 * Result handed to callers; it stays empty until OK is pressed.
	 */
	private StringBuffer queryBuffer = new StringBuffer();
	
	/**
	 * Values offered in the Value editor and in Fill Value. Any value found in this vector is
	 * written between # markers instead of as a plain literal; constructDBPanel accepts null here.
	 */
	private Vector inputValues;
	
	private DBConnectionDetails connDetails;
	
	/**
	 * Comma-separated columns from the last SELECT build; while it is empty, getSelectedColumns
	 * reports every column of the table.
	 */
	private String selCols = "";
	
	private JCheckBox batchQry = new JCheckBox("Batch");
	
	private JButton addBatch_btn = new JButton(new ImageIcon("./images/B.jpg"));
	
	private JButton viewBatch_btn = new JButton(new ImageIcon("./images/view.jpg"));
	
	/**
	 * Query texts added in batch mode, in the order they were added; loadBatchQuery can swap in
	 * the caller's own vector.
	 */
	private Vector batchVector = new Vector();
	
	/**
	 * Set to true only when OK is pressed with batch mode on.
	 */
	private boolean isBachQuery;
	
	/**
	 * Becomes true once any query added to the batch contains ?, and nothing in this class sets it
	 * back to false.
	 */
	private boolean conditionExist_batch;
	
	/**
	 * inputValues is assigned before jbInit because constructDBPanel reads it to fill the Value
	 * editor. updateDialog runs after the components exist so it can override the default Select
	 * choice. An exception from either step is printed and the dialog is still returned.
	 */
	public ExportDBDataQueryBuilder(Dialog dialog,String title,boolean modal,Vector values,DBConnectionDetails dbConnectionDetails) {
		super(dialog, title, modal);
		parent = dialog;
		connDetails = dbConnectionDetails;
		inputValues = values;
		try {
			jbInit();
			updateDialog();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Configures the buttons, wires every handler and assembles the south and query-control
	 * panels; constructDBPanel must run before addDBPanelComps, because it creates condGTable and
	 * sets the bounds that the null-layout panel needs.
	 */
	private void jbInit() {
		setLocation(100,100);
		setSize(new Dimension(725, 510));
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
		btn_Cancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				btn_Cancel_actionPerformed();
			}
		});
		btn_Ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				btn_Ok_actionPerformed();
			}
		});
		btn_Ok.setForeground(Color.black);
		btn_Ok.setText("OK");
		btn_Ok.setMnemonic('O');
		btn_Multi.setBounds(new Rectangle(337, 21, 153, 27));
		btn_Multi.setText("Switch to Multi-Table");
		btn_Multi.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try {
					btn_Multi_actionPerformed();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		btn_query.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				btn_query_actionPerformed();
			}
		});
		btn_query.setText("Show Query");
		exec_btn.setText("Execute");
		exec_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try{
					exec_btn_actionPerformed();
				}catch(Exception excp){
					// Any runtime failure while executing, such as a null schema handle or bad
					// SQL, ends up as this warning rather than an error trace.
					JOptionPane.showMessageDialog(null,"Invalid Query !","Result",JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		fillValue_btn.setText("Fill Value");
		fillValue_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				try {
					fillValue_btn_actionPerformed();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		brct_Btn.setText("( )");
		brct_Btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				brct_Btn_actionPerformed();
			}
		});
		help_btn.setText(" ?");
		help_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				help_btn_actionPerformed();
			}
		});	
		
		mainPanel.add(sessionDBPanel, java.awt.BorderLayout.CENTER);
		getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
		southPanel.add(errLabel, java.awt.BorderLayout.SOUTH);
		southPanel.add(southBtnPanel, java.awt.BorderLayout.NORTH);
		southBtnPanel.add(btn_Ok, null);
		southBtnPanel.add(btn_Cancel, null);
		eastPanel.add(fillValue_btn,null);
		eastPanel.add(exec_btn,null);
		eastPanel.add(btn_query,null);
		westPanel.add(brct_Btn,null);
		westPanel.add(help_btn,null);
		
		addBatch_btn.setEnabled(false);
		viewBatch_btn.setEnabled(false);
		addBatch_btn.setToolTipText("Add to batch");
		viewBatch_btn.setToolTipText("View batch");
		
		addBatch_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				addBatch_btn_actionPerformed();
			}
		});
		viewBatch_btn.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				viewBatch_btn_actionPerformed();
			}
		});
		
		batchQry.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent ce){
				batchQry_stateChanged();
			}
		});
		
		// Escape and Enter are handled by window_KeyPressed.
		addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent ke){
				window_KeyPressed(ke);
			}
		});	
	}
	
	/**
	 * A stored single query takes precedence, so the batch is loaded only when there is none. The
	 * stored type then picks the radio button, and here 'S' selects Select, whereas getQueryType
	 * reports Select as 'Q'.
	 */
	private void updateDialog(){
		if(connDetails.getQuery() != null){
			qryTxtAr.setText(connDetails.getQuery());
		}else if(connDetails.getBatchQuery().size() > 0){
			loadBatchQuery(connDetails.getBatchQuery());
			// Selecting the box fires batchQry_stateChanged, which enables the batch buttons;
			// Select is disabled and Insert chosen because batch mode does not offer Select.
			batchQry.setSelected(true);
			rb_Select.setEnabled(false);
			rb_Insert.setSelected(true);
			brct_Btn.setEnabled(true);
		}
		Character queryType = connDetails.getQueryType();
		// A null type leaves the radio button chosen by constructDBPanel or by the batch branch
		// above.
		if(null != connDetails.getQueryType()){
			if(queryType.compareTo(new Character('S'))==0){
				rb_Select.setSelected(true);
			}else if(queryType.compareTo(new Character('U'))==0){
				rb_Update.setSelected(true);
			}else if(queryType.compareTo(new Character('D'))==0){
				rb_Delete.setSelected(true);
			}else if(queryType.compareTo(new Character('I'))==0){
				rb_Insert.setSelected(true);
			}
		} 
	}
	/**
	 * A ChangeListener also fires on press and rollover changes, so this may run several times per
	 * click; its effects are the same each time. Turning batch on forces Insert, since Select is
	 * disabled in that mode.
	 */
	private void batchQry_stateChanged(){
		if(batchQry.isSelected()){
			addBatch_btn.setEnabled(true);
			viewBatch_btn.setEnabled(true);
			rb_Select.setEnabled(false);
			rb_Insert.setSelected(true);
		}
		else
		{
			addBatch_btn.setEnabled(false);
			viewBatch_btn.setEnabled(false);
			rb_Select.setEnabled(true);
		}
	}

	/**
	 * The viewer is modal and owned by this dialog; an empty batch only sets the error label.
	 */
	private void viewBatch_btn_actionPerformed(){
		Vector chkVector=getBatchQueryVec();
		if(chkVector!=null && chkVector.size()!=0){
			errLabel.setText(" ");
			BatchQueryViewer viewer = new BatchQueryViewer(this , true);
			viewer.loadData(getBatchQueryVec());
			Point p = WindowAligner.alignWindow(viewer);
			viewer.setLocation(p);
			viewer.setVisible(true);
		}
		else
		{
			errLabel.setText(" * No query added to batch.");
		}
	}
	
	/**
	 * Blank text is rejected. Otherwise the untrimmed text is appended to the batch and the area
	 * is cleared for the next query.
	 */
	private void addBatch_btn_actionPerformed(){
		String anyQry = qryTxtAr.getText().trim();
		if("".equals(anyQry)){
			errLabel.setText(" * No query found in query area");
			return;
		}else{
			errLabel.setText(" ");
		}
		String query = qryTxtAr.getText();
		int index = query.indexOf('?');
		if(index != -1){
			conditionExist_batch = true;
		}
		batchVector.addElement(query);
		qryTxtAr.setText("");
	}
	
	/**
	 * Returns the live batch vector, not a copy, as getbactchQuery also does.
	 */
	public Vector getBatchQueryVec(){
		return batchVector;
	}
	
	/**
	 * Keeps the given vector itself, so later additions from addBatch_btn_actionPerformed go into
	 * the caller's vector.
	 */
	public void loadBatchQuery(Vector vector){
		batchVector=vector;
	}
	
	/**
	 * Escape closes the dialog without storing the text, and Enter runs the OK handling. Other
	 * keys are ignored.
	 */
	private void window_KeyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		} else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			btn_Ok_actionPerformed();
		}
	}

	/**
	 * Creates the titled borders and the conditions grid, which starts with one empty row, and
	 * gives each grid column its own combo editor. The logical and condition editors are fixed
	 * lists, the column editor follows dbColVal, and the value editor is editable. sessionDBPanel
	 * uses no layout manager, so every component placed in it needs the bounds set here.
	 */
	private void constructDBPanel(){

		conditionsBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));

		columnNameBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));

		conditionsTitledBorder = new TitledBorder(conditionsBorder, "Conditions");

		columnNameTitledBorder = new TitledBorder(columnNameBorder, "Column Name");

		operationsBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));

		operationsTitledBorder = new TitledBorder(operationsBorder, "Operations");

		queryBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));

		queryTitledBorder = new TitledBorder(queryBorder, "Query");

		// getColumn looks the editors up by these exact header strings, so renaming a header means
		// changing the lookups below.
		String[] names = {"Logical condition", "Column Name", "Condition", "Value" };
		namesVec.addElement("Logical condition");
		namesVec.addElement("Column Name");
		namesVec.addElement("Condition");
		namesVec.addElement("Value");

		Object[][] data = {
		       	{"", "", "", "" },
			 };

		condGTable = new GTable(data, names, true);
		condJTable = condGTable.handleTable();
		condJTable.getTableHeader().setReorderingAllowed(false);
				
		JComboBox logicalVal = new JComboBox();
		CATUIHelper.populateLogicalOperators(logicalVal);		
		logicalVal.setEditable(false);
		TableColumn logColumn = condJTable.getColumn("Logical condition");		
		logColumn.setCellEditor(new DefaultCellEditor(logicalVal));
		
		JComboBox condVal = new JComboBox();
		CATUIHelper.populateRelationalOperators(condVal);
		condVal.setEditable(false);
		TableColumn condColumn = condJTable.getColumn("Condition");
		condColumn.setCellEditor(new DefaultCellEditor(condVal));
		
		dbColVal = new Vector();
		JComboBox dbColCombo = new JComboBox(dbColVal);		
		TableColumn condTabColumn = condJTable.getColumn("Column Name");
		condTabColumn.setCellEditor(new DefaultCellEditor(dbColCombo));
		
		// The leading empty entry lets a row's value be set back to empty, and
		// formDynamicWhereClause skips fully empty rows.
		Vector valuesVector = new Vector();
		valuesVector.addElement("");
		if(inputValues != null)
			valuesVector.addAll(inputValues);
		DefaultComboBoxModel model = new DefaultComboBoxModel(valuesVector);
		JComboBox valCmbx = new JComboBox(model);			
		valCmbx.setEditable(true);
		TableColumn valTabColumn = condJTable.getColumn("Value");
		valTabColumn.setCellEditor(new DefaultCellEditor(valCmbx));
		
		mainPanel.setLayout(new BorderLayout());
		sessionDBPanel.setLayout(null);
		lbl_tableName.setForeground(Color.black);
		lbl_tableName.setText("Table Name :");
		lbl_tableName.setBounds(new Rectangle(26, 27, 82, 17));
		cbx_TableName.setBounds(new Rectangle(113, 22, 206, 26));
		btn_connectDB.setBounds(new Rectangle(499, 22, 153, 26));
		btn_connectDB.setForeground(Color.black);
		btn_connectDB.setText("Connect to Database");		
		condGTable.setBorder(conditionsTitledBorder);
		condGTable.setBounds(new Rectangle(334, 60, 297, 192));				
		colNamePanel.setBorder(columnNameTitledBorder);
		colNamePanel.setBounds(new Rectangle(24, 60, 297, 192));
		colNamePanel.setLayout(new BorderLayout());		
		rb_Insert.setText("Insert");		
		rb_Update.setText("Update");		
		rb_Delete.setText("Delete");
		rb_Select.setText("Select");
		// Select is chosen before its listener is added, so select_itemStateChanged does not run
		// here and Execute keeps its default enabled state.
		rb_Select.setSelected(true);
		rb_group.add(rb_Insert);
		rb_group.add(rb_Update);
		rb_group.add(rb_Delete);
		rb_group.add(rb_Select);
		mainPanel.add(southPanel, java.awt.BorderLayout.SOUTH);
		qryPanel.setBorder(queryTitledBorder);
		qryPanel.setBounds(new Rectangle(28, 279, 675, 132));
		qryPanel.setLayout(new BorderLayout());
		qryCtrlPanel.setLayout(new BorderLayout());
		rb_Select.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent ie){
				select_itemStateChanged();
			}
		});
	}

	/**
	 * Execute is enabled only while Select is chosen; the listener fires both when Select gains
	 * the selection and when it loses it.
	 */
	private void select_itemStateChanged(){
		if(rb_Select.isSelected()){
			exec_btn.setEnabled(true);
		}else if (!rb_Select.isSelected()){
			exec_btn.setEnabled(false);
		}
	}// end of select_itemStateChanged()

	/**
	 * The query area sits in the center of qryPanel, with Fill Value, Execute and Show Query on
	 * the east of the control strip and the bracket and help buttons on the west.
	 */
	private void addDBPanelComps(){
		sessionDBPanel.add(qryPanel, null);
		qryPanel.add(qryScrlPane, java.awt.BorderLayout.CENTER);
		qryPanel.add(qryCtrlPanel, java.awt.BorderLayout.NORTH);
		qryCtrlPanel.add(eastPanel,java.awt.BorderLayout.EAST);
		qryScrlPane.getViewport().add(qryTxtAr, null);
		sessionDBPanel.add(cbx_TableName, null);
		sessionDBPanel.add(lbl_tableName, null);
		sessionDBPanel.add(btn_connectDB, null);
		sessionDBPanel.add(colNamePanel, null);
		colNamePanel.add(colScrlPane, java.awt.BorderLayout.CENTER);
		sessionDBPanel.add(condGTable, null);
		colScrlPane.getViewport().add(colList, null);
		qryCtrlPanel.add(westPanel,java.awt.BorderLayout.WEST);
	}// end of addDBPanelComps()

	private void addListeners_DBPanel(){

		btn_connectDB.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e){
				btn_connectDB_actionPerformed();
			}
		});		
		
		// A combo box fires one deselect and one select event per change, so the columns are
		// reloaded twice; failures are only logged.
		cbx_TableName.addItemListener(new ItemListener(){

			public void itemStateChanged(ItemEvent e){
				try {
					cbx_TableName_itemStateChanged();
				} catch (Exception e1) {
					bpmsLogger.logSevere(e1.getMessage());
				}
			}
		});		
	}// end of addListeners_DBPanel()

	/**
	 * Needs schemaInteractor to be set. Both the list and the column editor are cleared before the
	 * reload, and colNameList and colTypeList are replaced together so their indices stay aligned.
	 */
	private void cbx_TableName_itemStateChanged(){

		 String tableName = (String) cbx_TableName.getSelectedItem();		 
		 listModel_colList.clear();
		 dbColVal.clear();
		 colNameList = schemaInteractor.getOtherDetails(tableName);
		 colTypeList = schemaInteractor.getDataTypeForTable(tableName);
		 Iterator iter = colNameList.iterator();
		 while(iter.hasNext()){
		 	Object obj = iter.next();
			listModel_colList.addElement(obj);
			dbColVal.addElement(obj);
		}		 
	}// end of cbx_TableName_itemStateChanged()

	/**
	 * The connector is modal and owned by this dialog, so setVisible blocks until it is closed.
	 */
	private void btn_connectDB_actionPerformed(){
		DatabaseConnector dbCon = new DatabaseConnector(this,true);
		Point p = WindowAligner.alignWindow(dbCon);
		dbCon.setLocation(p);
		dbCon.setResizable(false);
		dbCon.setVisible(true);
	}// end of btn_connectDB_actionPerformed()
	
	public void setDBConDetails(DBConnectionDetails connDetails){
		this.connDetails = connDetails; 
	}// end of setDBConDetails()

	/**
	 * Stores the handle and fills the table combo right away, then closes the parent if it is a
	 * DatabaseConnector.
	 */
	public void setDatabaseHandle(SchemaInteractor schemaInteractor){
		this.schemaInteractor = schemaInteractor;
		populateTableCombo();
		if(parent instanceof DatabaseConnector){
				((Dialog)parent).dispose();
		}
	} // end of setDatabaseHandle()

	/**
	 * Does nothing without a handle. An empty table list only shows a message and keeps the
	 * previous entries. Otherwise it replaces the entries and selects the first one, which loads
	 * that table's columns through the item listener when the selection changes.
	 */
	private void populateTableCombo(){

		if(schemaInteractor != null){
		   Vector tempVector = schemaInteractor.getTables();
		   if(tempVector.size() == 0){
				errLabel.setText("No tables found in database !");
				return;
		   }
		   if(tableVect_ses.size() > 0){
			  tableVect_ses.clear();
		   }
		   tableVect_ses.addAll(tempVector);
		   cbx_TableName.setSelectedIndex(0);
		}
	} //end of populateTableCombo()

	/**
	 * Outside batch mode, blank text is refused and the untrimmed text is stored. In batch mode
	 * each query is followed by a newline, so the batch "A","B" becomes "A\nB\n", and an empty
	 * batch stores "". The dialog is disposed only after the buffer is set.
	 */
	private void btn_Ok_actionPerformed(){
		String anyQry = qryTxtAr.getText().trim();
		if("".equals(anyQry) && !batchQry.isSelected()){
			errLabel.setText(" * No query found in query area");
			return;
		}else{
			errLabel.setText(" ");
			if(!batchQry.isSelected())
				setQueryBuffer(qryTxtAr.getText());
			else{
				String temp=new String();
				for(int i=0;i<batchVector.size();i++){
					temp=temp+batchVector.get(i)+'\n';
				}
				isBachQuery=true;
				setQueryBuffer(temp);
			}
			dispose();
		}
	}//end of btn_Ok_actionPerformed()
	
	/**
	 * Returns '\0' when no operation button is selected.
	 */
	public Character getQueryType(){
		if(rb_Delete.isSelected()){
			return new Character('D');
		}else if(rb_Select.isSelected()){
			return new Character('Q');
		}else if(rb_Insert.isSelected()){
			return new Character('I');
		}else if(rb_Update.isSelected()){
			return new Character('U');
		}
		return new Character('\0');
	}
	
	/**
	 * The list selection may have changed since selCols was last built, so the returned columns
	 * can differ from those in the SELECT text.
	 */
	public Object[] getSelectedColumns(){
		if("".equals(selCols) && colNameList != null)
			return colNameList.toArray();		
		return colList.getSelectedValues();
	}
	
	public Vector getbactchQuery(){
		return batchVector;
	}
	
	/**
	 * Each selected column's type is found through its position in colNameList; with no selection
	 * the loop runs zero times, so colNameList is not touched before a table is loaded. For
	 * SELECT, picking ID and NAME in table EMP gives "SELECT ID,NAME FROM EMP WHERE 1=1 ", and
	 * with no columns chosen it gives "SELECT * FROM EMP" followed by the WHERE clause.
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
		}
		if(rb_Select.isSelected()){
			qryTxtAr.setText("");
			selCols = "";
			int selColSize = selColNameList.size();
			for(int z=0;z<selColSize;z++){
				String selCol = (String)selColNameList.get(z);
				selCols = selCols + selCol;
				if(selColSize != z+1){
					selCols = selCols + ",";
				}
			}
			String query;
			if(selColSize == 0){
				query = "SELECT * FROM " + cbx_TableName.getSelectedItem();
			}else{
				query = "SELECT " + selCols + " FROM " + cbx_TableName.getSelectedItem();	
			}
			String value = formDynamicWhereClause();
			// For SELECT an incomplete condition row still shows the query, just without the WHERE
			// clause, along with the message.
			if("Error".equals(value)){
				errLabel.setText("Incomplete input for Condtion table");
			}else{
				query = query + value;
			}
			qryTxtAr.setText(query);
		}else if(rb_Insert.isSelected()){
			if(colNameList == null){
				errLabel.setText(" * Please select a table first");
				return;
			}
			// INSERT ignores the list selection and uses every column, so Fill Value sees one
			// placeholder per column.
			selColNameList.clear();
			selColTypeList.clear();
			selColNameList.addAll(colNameList);
			selColTypeList.addAll(colTypeList);
			qryTxtAr.setText("");
			// Columns are upper-cased and each gets a ?, e.g. id and name in EMP give "INSERT INTO
			// EMP (ID,NAME ) VALUES ( ?,?)".
			String query = "INSERT INTO " + cbx_TableName.getSelectedItem() + " (";			
			int len = colNameList.size();
			for(int i=0;i<len;i++){
				if(i!=0)
					query = query + ",";				
				query = query + ((String)colNameList.get(i)).toUpperCase();				
			}
			query = query + " ) VALUES ( ";
			for(int i=0;i<len;i++){
				if(i!=0)
					query = query + ",";
				query = query + "?" ;				
			}
			query = query + ")";
			qryTxtAr.setText(query);			
		}else if(rb_Delete.isSelected()){
			qryTxtAr.setText("");
			String query = "DELETE FROM " + cbx_TableName.getSelectedItem();
			String value = formDynamicWhereClause();
			// For DELETE an incomplete row leaves the query area empty.
			if("Error".equals(value)){
				errLabel.setText("Incomplete input for Condtion table");
				return;
			}else{
				query = query + value;
			}
			qryTxtAr.setText(query);
		}else if(rb_Update.isSelected()){
			qryTxtAr.setText("");
			if(selColNameList.size() == 0){
				errLabel.setText("   * Please select the fields from column list for updating ! ");
			}else{
				errLabel.setText(" ");
				// Each selected column becomes "COL = ? ", e.g. NAME in EMP gives "UPDATE EMP SET
				// NAME = ? " before the WHERE clause.
				String query = "UPDATE " + cbx_TableName.getSelectedItem() + " SET ";
				int len = selColNameList.size();
				for(int i=0;i<len;i++){
					if(i!=0)
						query = query + " , ";				
					query = query + ((String)selColNameList.get(i)).toUpperCase();
					query = query + " = ? ";			
				}			
				String value = formDynamicWhereClause();				
				if("Error".equals(value)){
					errLabel.setText("Incomplete input for Condtion table");
				}else{
					query = query + value;
					qryTxtAr.setText(query);
				}
			}
		}
	}//end of btn_query_actionPerformed()
	
	/**
	 * Always starts with " WHERE 1=1 ", so each complete row can add its own logical operator.
	 * With no complete rows the result is just that prefix, and the text "Error" signals a partly
	 * filled row. Every grid cell is cast to String, so the rows must hold strings. A value found
	 * in inputValues is wrapped as '#v#', any other string is quoted as 'v', and a non-string
	 * value counts as empty.
	 */
	private String formDynamicWhereClause(){
		condNameList.clear();
	    StringBuffer sb = new StringBuffer();
	    sb.append(" WHERE 1=1 ");
	    int rows = condJTable.getRowCount();
	    for(int i=0;i<rows;i++){
	    	String val = "";
	    	boolean check = false;
			String logic =((String) condJTable.getValueAt(i,0)).trim();
			String col =((String) condJTable.getValueAt(i,1)).trim();
			String cond =((String) condJTable.getValueAt(i,2)).trim();
			Object valObj = condJTable.getValueAt(i,3);
			// The inputValues test comes first, so a value that is also a plain string still gets
			// the # markers.
			if(inputValues.contains(valObj)){
				String temp = (String)valObj;
				val = temp.trim();
			}
			else if(valObj instanceof String) {
				check = true;
				String temp = (String)valObj;
				val = temp.trim();
			}		
			// A row is used only when logic, column, condition and value are all non-empty, and a
			// row with only some of them is an error. For example, the row AND, NAME, =, abc gives
			// " WHERE 1=1 AND NAME ='abc'".
			if(rows > 0 && !"".equals(logic) && !"".equals(col) && !"".equals(val) && !"".equals(cond)){
				// A "?" value is still quoted as '?', and only its column name is recorded.
				if("?".equals(val)){
					condNameList.add(col);	
				}
				if(check){
					sb.append(logic + ' ' + col + ' ' + cond + "'" + val + "'");
				}else{
					sb.append(logic + ' ' + col + ' ' + cond + "'#" + val + "#'");
				}
			}else if(!"".equals(logic) || !"".equals(col) || !"".equals(val) || !"".equals(cond)){
				return "Error";
			}
	    }
		return sb.toString();
	}//end of formDynamicWhereClause()

	private void btn_Cancel_actionPerformed(){
		dispose();
	}

	public void setEditableDetails(Hashtable editableValues) {
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	/**
	 * This has an effect only if the name is among the loaded tables, and a change reloads the
	 * columns through the item listener.
	 */
	public void setTableName(String tableName){
		cbx_TableName.setSelectedItem(tableName);
	}

	public void setQuery(String query){
		qryTxtAr.setText(query);
	}
	
	/**
	 * Uses 'Q' for Select and ignores any other letter; the argument must not be null.
	 */
	public void setMethodType(Character type){
		if(type.equals(new Character('I'))){
			rb_Insert.setSelected(true);
		}else if(type.equals(new Character('U'))){
			rb_Update.setSelected(true);
		}else if(type.equals(new Character('D'))){
			rb_Delete.setSelected(true);
		}else if(type.equals(new Character('Q'))){
			rb_Select.setSelected(true);
		}
	}
	
	/**
	 * This dialog is disposed first and then owns the join dialog, which gets the same values,
	 * connection details and schema handle. The handle is set before setVisible because the modal
	 * join dialog blocks there.
	 */
	private void btn_Multi_actionPerformed(){
		dispose();
		GeneralMultiTableJoin multiTbl = new GeneralMultiTableJoin(this,"Multi Table Join",true,inputValues,connDetails);
		multiTbl.setDatabaseHandle(schemaInteractor);
		Point p = WindowAligner.alignWindow(multiTbl);
		multiTbl.setLocation(p);
		multiTbl.setResizable(false);
		multiTbl.setVisible(true);
	}
	
	/**
	 * Works only for Insert and Update with non-blank text. Row i returned by AssignValueDisplay
	 * holds the value for column i of selColNameList, and each replaceFirst fills the leftmost ?
	 * still left. The values therefore have to follow the placeholder order, and for UPDATE the
	 * SET placeholders come before any in the WHERE clause. Matcher.quoteReplacement keeps $ and \
	 * in values literal.
	 */
	private void fillValue_btn_actionPerformed() {		
		String[] columnNames={"Columns","Values"};
		String anyQry = qryTxtAr.getText().trim();
		if(rb_Insert.isSelected()){			
			if(!"".equals(anyQry)){				
				AssignValueDisplay d = new AssignValueDisplay(this,"Assign Values", true,columnNames,selColNameList,inputValues,null);
				Vector data = d.getData();
				for(int i=0;i<data.size();i++){
					boolean chk = true;					
					Vector temp = (Vector)data.elementAt(i);					
					// Only these four type names count as numeric and are written without quotes;
					// every other type is quoted. For example, "VALUES ( ?,?)" with ID of type
					// MYSQL_int = 5 and NAME = Bob becomes "VALUES ( 5,'Bob')".
					if (!("MYSQL_decimal".equals(selColTypeList.get(i))) &&  !("ORACLE_NUMBER".equals(selColTypeList.get(i)))&&!("MYSQL_int".equals(selColTypeList.get(i)))&&!("MYSQL_double".equals(selColTypeList.get(i)))) {			
						if(inputValues.contains(temp.elementAt(1))){
							chk = false;
						}
						if ("".equals(temp.elementAt(1))) {
							// An empty text value becomes '', while an empty numeric value below
							// simply removes the placeholder.
							anyQry = anyQry.replaceFirst("\\?","''");	
						}else if(!chk){
							anyQry = anyQry.replaceFirst("\\?",Matcher.quoteReplacement("'#" + temp.elementAt(1) + "#'"));
						}else{
							anyQry = anyQry.replaceFirst("\\?",Matcher.quoteReplacement("'" + temp.elementAt(1) + "'"));
						}	
					}else{
						if(inputValues.contains(temp.elementAt(1))){
							chk = false;
						}						
						if ("".equals(temp.elementAt(1))) {
							anyQry = anyQry.replaceFirst("\\?", "");	
						}else if(!chk){
							anyQry = anyQry.replaceFirst("\\?",Matcher.quoteReplacement("#" + temp.elementAt(1) +'#'));
						}else {
							anyQry = anyQry.replaceFirst("\\?",Matcher.quoteReplacement(temp.elementAt(1).toString()));
						}	
					}
				}
				qryTxtAr.setText(anyQry);							
			}
		}else if(rb_Update.isSelected()){			
			if(!"".equals(anyQry)){				
				AssignValueDisplay d = new AssignValueDisplay(this,"Assign Values", true,columnNames,selColNameList,inputValues,null);
				Vector data = d.getData();							
					// chk is reset for each row, so only values picked from inputValues are
					// wrapped with #.
					for(int i=0;i<data.size();i++){
						boolean chk = true;
						Vector temp = (Vector)data.elementAt(i);
						if (!("MYSQL_decimal".equals(selColTypeList.get(i))) &&  !("ORACLE_NUMBER".equals(selColTypeList.get(i)))&&!("MYSQL_int".equals(selColTypeList.get(i)))&&!("MYSQL_double".equals(selColTypeList.get(i)))) {			
							if(inputValues.contains(temp.elementAt(1))){
								chk = false;
							}						
							if ("".equals(temp.elementAt(1))) {
								anyQry = anyQry.replaceFirst("\\?","''");	
							}else if(!chk){
								anyQry = anyQry.replaceFirst("\\?",Matcher.quoteReplacement("'#" + temp.elementAt(1) + "#'"));
							}else{
								anyQry = anyQry.replaceFirst("\\?",Matcher.quoteReplacement("'" + temp.elementAt(1) + "'"));
							}	
						}else{
							// Here the inputValues test replaces the chk flag used in the text
							// branch, with the same result.
							if ("".equals(temp.elementAt(1))) {
								anyQry = anyQry.replaceFirst("\\?","");	
							}else if(inputValues.contains(temp.elementAt(1))){
							 anyQry = anyQry.replaceFirst("\\?",Matcher.quoteReplacement("#" + temp.elementAt(1) +'#'));
							}else{
							 anyQry = anyQry.replaceFirst("\\?",Matcher.quoteReplacement(temp.elementAt(1).toString()));
							}	
						}
					}
					qryTxtAr.setText(anyQry);							
			}
		}
	}

	/**
	 * Text with no ? runs at once; a null result shows nothing, an empty one shows "No Row Found",
	 * and rows open a non-modal result window with their column names. Text with any ? goes to the
	 * parameter dialog instead, which gets the schema handle before it is shown.
	 */
	private void exec_btn_actionPerformed(){
		String query = qryTxtAr.getText().trim();
		int index = query.indexOf("?");
		if(index == -1){
			Vector data = schemaInteractor.execute(query);
			if(data != null){
				Vector names = schemaInteractor.getColumnNames(query);
				if(data.size() == 0){
					JOptionPane.showMessageDialog(this, "No Row Found","Result",JOptionPane.INFORMATION_MESSAGE);
					return ;
				}
				ResultDisplay display = new ResultDisplay(this,"Result",false);
				display.setDataVector(data,names);
				Point p = WindowAligner.alignWindow(display);
				display.setLocation(p);
				display.setVisible(true);
			}
		}else{
			QueryParameterDetails queryParameterDetails = new QueryParameterDetails(this,"Parameter Details",query);
			queryParameterDetails.setDatabaseHandle(schemaInteractor);
			queryParameterDetails.setSize(500,400);
			Point p = WindowAligner.alignWindow(queryParameterDetails);
			queryParameterDetails.setLocation(p);
			queryParameterDetails.setVisible(true);
		}
	}//end of exec_btn_actionPerformed()
	
	/**
	 * Wraps the current selection in spaced brackets, so selecting "A=1 OR B=2" gives " ( A=1 OR
	 * B=2 ) "; nothing happens when no text is selected.
	 */
	private void brct_Btn_actionPerformed(){
		String selTxt = qryTxtAr.getSelectedText();
		int start = qryTxtAr.getSelectionStart();
		int end = qryTxtAr.getSelectionEnd();
		if(selTxt != null && !"".equals(selTxt)){
			String eclStr = " ( "+ selTxt + " ) ";		
			qryTxtAr.replaceRange(eclStr,start,end);			
		}		
	}//end of brct_Btn_actionPerformed()
	
	/**
	 * Opens a non-modal template window that gets the current connection details.
	 */
	private void help_btn_actionPerformed(){
		SQLTemplateDetails templateDetails = new SQLTemplateDetails(this, "Function Details ", false, connDetails);
		Point p = WindowAligner.alignWindow(templateDetails);
		templateDetails.setLocation(p);
		templateDetails.setResizable(false);
		templateDetails.setVisible(true);
	}
	
	/**
	 * Replaces the buffer instead of appending to it, so only the last OK result is kept.
	 */
	public void setQueryBuffer(String qry){
		queryBuffer = new StringBuffer(qry);
	}
	
	public String getQueryBuffer(){
		return queryBuffer.toString();
	}
	
	/**
	 * This and the next three getters read connDetails, which must not be null; updateDialog
	 * already dereferences it during construction.
	 */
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
	public DBConnectionDetails getConnDetails(){
		return connDetails;
	}
	
	/**
	 * Stays false after Cancel or after an OK without batch mode.
	 */
	public boolean isBachQuery(){
		return isBachQuery;
	}

	public String getProcedureType() {
		return null;
	}

}
