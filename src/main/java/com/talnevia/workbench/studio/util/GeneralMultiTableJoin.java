/*
 * Swing dialog for building a multi-table SQL SELECT from four editable grids: join relations,
 * filter conditions, selected columns and order-by columns. The query can then be shown, edited,
 * run or handed back. setDatabaseHandle stores the schema handle and fills the table-name vectors
 * behind the grids' table combos. Picking a table in any grid reloads that grid's column combo
 * from schemaInteractor. "Show Query" calls the formDynamic* builders, which read grid cells by
 * column position, and writes the result to qryTxtAr. OK copies that text into queryBuffer for
 * getQueryBuffer, and setValues restores grids and text from a saved MultiTableEntries.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.core.schemainteractor.SchemaInteractorUser;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.sb.descriptor.MultiTableEntries;
import com.talnevia.workbench.studio.sb.DatabaseConnector;
import com.talnevia.workbench.studio.sb.GTable;
import com.talnevia.workbench.studio.sb.QueryParameterDetails;
import com.talnevia.workbench.studio.sb.ResultDisplay;
import com.talnevia.workbench.studio.sb.SQLTemplateDetails;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * <p>
 * Title: A help to develop SQL query in easy way for multiple tables
 * </p>
 * 
 */

public class GeneralMultiTableJoin extends JDialog implements SchemaInteractorUser {

	/**
	 * Table names for the FROM list, rebuilt on each formDynamicRealtionClause call and null
	 * before the first one. Being a HashSet, it drops duplicate names but keeps no fixed order.
	 */
	private HashSet relationTableName;
	private JComboBox fromTable;
	private JComboBox fromColumn;
	private JComboBox toTable;
	private JComboBox toColumn;
	private JComboBox selectTable;
	private JComboBox selectCol;
	private JComboBox orderTable;
	private JComboBox orderCol;
	private JComboBox condTable;
	/**
	 * Backing vectors for the table and column combos. A JComboBox built from a Vector reads its
	 * items from that vector, so clearing and refilling these fields changes what the combos list.
	 */
	private Vector condTableVal;
	/**
	 * Shared by both fromTable and toTable, so the two relation-side table lists always hold the
	 * same names.
	 */
	private Vector dbTableVal;
	/**
	 * Column names for the condition grid's Column Name combo, reloaded whenever the condition
	 * table choice changes.
	 */
	private Vector dbColVal;
	private Vector dbFromColVal;
	private Vector selectTableVal;
	private Vector selectColVal;
	private Vector orderTableVal;
	private Vector orderColVal;
	private JComboBox dbColCombo;
	private Vector toColVal;
	private GTable condGTable;
	private JTable condJTable;
	private JTable relationJTable;
	private SchemaInteractor schemaInteractor;
	private GTable relationGTable;
	private JButton btn_connectDB = new JButton();
	private JLabel status_lbl = new JLabel();
	private JButton ok_btn = new JButton();
	private JButton cancel_btn = new JButton();
	private JPanel qryPanel = new JPanel();
	private JPanel northPanel = new JPanel();
	private JScrollPane qryScrlPn = new JScrollPane();
	/**
	 * The text here, not the grids, is what OK stores and Execute runs, so hand edits made after
	 * Show Query are kept.
	 */
	public JTextArea qryTxtAr = new JTextArea();
	private Container outerPanel;
	private JPanel condPanel = new JPanel();
	private JPanel relationPanel = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private GTable selectGTable;
	private JTable selectJTable;
	private GTable orderGTable;
	private JTable orderJTable;
	private Border border9;
	private Border border15;
	private Border border17;
	private Border border19;
	private Border border21;
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	private BorderLayout borderLayout4 = new BorderLayout();
	private BorderLayout borderLayout5 = new BorderLayout();
	private JButton brct_btn = new JButton();
	private JButton help_btn = new JButton();
	private JPanel editPanel = new JPanel();
	private JPanel qryFuncPanel = new JPanel();
	private JButton btn_sgleTbl = new JButton();
	/**
	 * Disposed by setDatabaseHandle only when it is a DatabaseConnector.
	 */
	private Dialog parent;
	/**
	 * Only stored by setGrandParent; nothing in this class reads it.
	 */
	private Object grandParent;
	private JLabel errLabel = new JLabel();
	/**
	 * Only stored and returned; this class never branches on it.
	 */
	private String mode = "";
	/**
	 * Set to true when a complete condition row has the value "?". This class only ever assigns
	 * true.
	 */
	private boolean isConditionAvailable;
	private JButton execQry_btn = new JButton();
	private JButton showQry_btn = new JButton();
	/**
	 * Empty until OK succeeds; then holds the trimmed query text.
	 */
	private StringBuffer queryBuffer = new StringBuffer();
	/**
	 * Optional extra choices for the condition Value combo; may be null.
	 */
	private Vector inputValues;
	private DBConnectionDetails connDetails;
	
	 
	
	/**
	 * Constructor function
	 * 
	 * @param parent -
	 *            Parent frame instance
	 * @param title -
	 *            Title string
	 * @param model -
	 *            Dialog type
	 */
	
	public GeneralMultiTableJoin(Dialog parent, String title, boolean model, Vector values, DBConnectionDetails connDetails) {
		// The boolean is passed straight to JDialog as its modal flag.
		super(parent, title, model);
		this.parent = parent;
		this.inputValues = values;
		this.connDetails = connDetails;
		// A failure while building the UI is printed and swallowed, so the constructor still
		// returns a dialog, possibly only partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() {
		this.setSize(new Dimension(725, 700));
		outerPanel = this.getContentPane();
		// With a null layout, each direct child is placed only by its setBounds call, which is why
		// every panel and button below gets explicit bounds.
		outerPanel.setLayout(null);

		// Create border for relationship panel
		TitledBorder titledBorder15 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(142, 142, 142)),
				"RelationShip");
		titledBorder15.setTitleColor(Color.black);
		border15 = BorderFactory.createCompoundBorder(titledBorder15,
				BorderFactory.createEmptyBorder(0, 5, 0, 5));

		// Create border for condition panel
		TitledBorder titledBorder17 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(142, 142, 142)),
				"Condition");
		titledBorder17.setTitleColor(Color.black);
		border17 = BorderFactory.createCompoundBorder(titledBorder17,
				BorderFactory.createEmptyBorder(0, 5, 0, 5));

		// Create border for select column panel
		TitledBorder titledBorder19 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(142, 142, 142)),
				"Selected Columns");
		titledBorder19.setTitleColor(Color.black);
		border19 = BorderFactory.createCompoundBorder(titledBorder19,
				BorderFactory.createEmptyBorder(0, 5, 0, 5));

		// Create border for order by column panel
		TitledBorder titledBorder21 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(142, 142, 142)),
				"Order By");
		titledBorder21.setTitleColor(Color.black);
		border21 = BorderFactory.createCompoundBorder(titledBorder21,
				BorderFactory.createEmptyBorder(0, 5, 0, 5));

		// Create border for Query panel
		TitledBorder titledBorder9 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(142, 142, 142)),
				"Query");
		titledBorder9.setTitleColor(Color.black);
		border9 = BorderFactory.createCompoundBorder(titledBorder9,
				BorderFactory.createEmptyBorder(2, 2, 2, 2));

		// Create Connect DB button
		btn_connectDB.setBounds(new Rectangle(370, 20, 164, 27));
		btn_connectDB.setText("Connect to Database");

		status_lbl.setForeground(Color.blue);
		status_lbl.setBorder(BorderFactory.createEtchedBorder());
		status_lbl.setText("Connection status....");
		status_lbl.setBounds(new Rectangle(538, 20, 152, 27));
		ok_btn.setBounds(new Rectangle(259, 612, 81, 27));
		ok_btn.setText("OK");
		ok_btn.setMnemonic('O');
		ok_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok_btn_actionPerformed();
			}
		});

		cancel_btn.setBounds(new Rectangle(354, 612, 81, 27));
		cancel_btn.setForeground(Color.black);
		cancel_btn.setText("Cancel");
		cancel_btn.setMnemonic('C');
		cancel_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel_btn_actionPerformed();
			}
		});

		qryPanel.setBorder(border9);
		qryPanel.setBounds(new Rectangle(28, 416, 662, 184));
		qryPanel.setLayout(borderLayout4);
		northPanel.setLayout(borderLayout5);
		qryTxtAr.setForeground(Color.blue);

		qryTxtAr.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				qryTxtAr_focusLost();
			}
		});
		condPanel.setBorder(border17);
		condPanel.setBounds(new Rectangle(316, 67, 308, 188));
		condPanel.setLayout(new BorderLayout());

		// Function to construct 'Multi Table Join' query panel on UI
		constructMultiTablePanel();
		brct_btn.setText("( )");
		brct_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brct_btn_actionPerformed();
			}
		});
		brct_btn.setBounds(new Rectangle(0, 0, 45, 27));
		brct_btn.setToolTipText("Enclose with bracket");
		help_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				help_btn_actionPerformed();
			}
		});
		help_btn.setText("?");
		help_btn.setBounds(new Rectangle(48, 0, 44, 27));
		help_btn.setToolTipText("Functions help");
		btn_sgleTbl.setBounds(new Rectangle(27, 19, 322, 27));
		btn_sgleTbl.setText("Switch to Single-Table");
		btn_sgleTbl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_sgleTbl_actionPerformed();
			}
		});
		errLabel.setBounds(new Rectangle(2, 644, 653, 20));
		execQry_btn.setText("Execute");
		execQry_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				execQry_btn_actionPerformed();
			}
		});
		
		showQry_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showQry_btn_actionPerformed();
			}
		});
		showQry_btn.setText("Show Query");
		qryFuncPanel.add(showQry_btn, null);
		qryFuncPanel.add(execQry_btn, null);
		outerPanel.add(btn_connectDB, null);
		outerPanel.add(status_lbl, null);
		outerPanel.add(ok_btn, null);
		outerPanel.add(cancel_btn, null);
		outerPanel.add(qryPanel, null);
		qryPanel.add(qryScrlPn, "Center");
		qryPanel.add(northPanel, "North");
		northPanel.add(editPanel, "West");
		editPanel.add(brct_btn, null);
		editPanel.add(help_btn, null);
		northPanel.add(qryFuncPanel, "East");
		qryScrlPn.getViewport().add(qryTxtAr, null);

		// Function to construct 'Condition' panel on UI
		constructConditionPanel();

		// Function to construct 'Select column name ' panel on UI
		constructSelectPanel();

		// Function to construct 'order by column name' panel on UI
		constructOrderPanel();
		// Must run after the construct* calls, since it attaches listeners to the combos they
		// create; running it earlier would throw a NullPointerException.
		addListeners_DBPanel();
		
		// Key events reach this listener only while the dialog itself, not a child component,
		// holds focus.
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent ke) {
				window_KeyPressed(ke);
			}
		});
	}

	/**
	 * Escape closes without storing anything; Enter behaves like the OK button, including its
	 * empty-text check.
	 */
	private void window_KeyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		} else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			ok_btn_actionPerformed();
		}
	}

	/**
	 * Function to construct a panel in right side of UI to get the filter
	 * condition from user
	 */

	private void constructConditionPanel() {
		// getColumn below looks these headers up by name, and formDynamicWhereClause reads cells
		// at positions 0 to 4, so names and order must change together.
		String[] names = { "Logical condition", "Table Name",
				"Column Name", "Condition", "Value" };
	
		Object[][] data = { 
				{ "", "", "", "", "" } };

		// The grid starts with one row of empty strings, so every cell the builders cast to String
		// is non-null from the start.
		this.condGTable = new GTable(data, names, true);
		this.condJTable = condGTable.handleTable();
		// getValueAt takes view column indices, so letting users drag columns would make the
		// builders read the wrong cells.
		this.condJTable.getTableHeader().setReorderingAllowed(false);
		JComboBox logicalVal = new JComboBox();
		CATUIHelper.populateLogicalOperators(logicalVal);
		
		TableColumn logColumn = this.condJTable.getColumn("Logical condition");
		logColumn.setCellEditor(new DefaultCellEditor(logicalVal));

		// we populated the Condition JComboBox.
		JComboBox condVal = new JComboBox();
		CATUIHelper.populateRelationalOperators(condVal);
		// Editable, so an operator missing from the list can still be typed in.
		condVal.setEditable(true);
		
		TableColumn condColumn = this.condJTable.getColumn("Condition");
		condColumn.setCellEditor(new DefaultCellEditor(condVal));
		this.condTableVal = new Vector();
		// Empty until populateTableCombo fills condTableVal after a connection.
		this.condTable = new JComboBox(this.condTableVal);
		TableColumn condTabColumn1 = this.condJTable.getColumn("Table Name");
		condTabColumn1.setCellEditor(new DefaultCellEditor(this.condTable));
		this.dbColVal = new Vector();
		this.dbColCombo = new JComboBox(this.dbColVal);
		TableColumn condTabColumn = this.condJTable.getColumn("Column Name");
		condTabColumn.setCellEditor(new DefaultCellEditor(this.dbColCombo));
		
		// this jcombobox holds values from which the user have to select in
		// order to comtemplate the query.
		Vector valuesVector = new Vector();
		// The blank first entry lets the user clear a value. Later, a value that matches one of
		// inputValues is wrapped as '#value#' in the WHERE text, while other text gets plain
		// quotes.
		valuesVector.addElement(""); // a blank string
		if (inputValues != null) {
			valuesVector.addAll(inputValues);
		}
		DefaultComboBoxModel model = new DefaultComboBoxModel(valuesVector);
		JComboBox valCmbx = new JComboBox(model);

		valCmbx.setEditable(true);

		TableColumn valTabColumn = condJTable.getColumn("Value");
		valTabColumn.setCellEditor(new DefaultCellEditor(valCmbx));

		this.condPanel.setBounds(new Rectangle(368, 54, 322, 169));
		this.outerPanel.add(this.condPanel, null);
		this.outerPanel.add(btn_connectDB, null);
		this.outerPanel.add(status_lbl, null);
		this.condPanel.add(this.condGTable, BorderLayout.CENTER);
	}

	/**
	 * Function to construct a panel on UI to get the relationship among the multiple tables from user 
	 */

	private void constructMultiTablePanel() {
		String[] names = {"From Table", "From Column", "Relation", "To Table", "To Column" };
	
		Object[][] data = { 
				{ "", "", "", "", "" } };

		// Same one-blank-row start as the condition grid; the relation builder reads columns 0 to
		// 4 in this header order.
		this.relationGTable = new GTable(data, names, true);
		this.relationJTable = relationGTable.handleTable();
		this.relationJTable.getTableHeader().setReorderingAllowed(false);
		
		// 'Table Name' Combo box declaration and definition
		this.dbTableVal = new Vector();
		this.fromTable = new JComboBox(this.dbTableVal);
		TableColumn logColumn = this.relationJTable.getColumn("From Table");
		logColumn.setCellEditor(new DefaultCellEditor(this.fromTable));
			
		// 'Column Name' Combo box Declaration and Definition
		this.dbFromColVal = new Vector();
		this.fromColumn = new JComboBox(this.dbFromColVal);
		TableColumn condColumn = this.relationJTable.getColumn("From Column");
		condColumn.setCellEditor(new DefaultCellEditor(this.fromColumn));
			
		// we populated the Condition JCombox.  
		JComboBox condVal = new JComboBox();
		CATUIHelper.populateRelationalOperators(condVal);
		condVal.setEditable(true);
		
		condColumn = this.relationJTable.getColumn("Relation");
		condColumn.setCellEditor(new DefaultCellEditor(condVal));
			
		// 'Table Name' Combo box declaration and definition
		this.toTable = new JComboBox(this.dbTableVal);
		TableColumn condTabColumn = this.relationJTable.getColumn("To Table");
		condTabColumn.setCellEditor(new DefaultCellEditor(this.toTable));
			
		this.toColVal = new Vector();
		this.toColumn = new JComboBox(this.toColVal);
		TableColumn valTabColumn = this.relationJTable.getColumn("To Column");
		valTabColumn.setCellEditor(new DefaultCellEditor(this.toColumn));
			
		relationPanel.setLayout(borderLayout3);
		relationPanel.setBorder(border15);
		relationPanel.setBounds(new Rectangle(27, 54, 322, 169));
		outerPanel.add(relationPanel);
		relationPanel.add(relationGTable, BorderLayout.CENTER);
	}

	/**
	 * Function to construct a panel in left side of UI to select the columns
	 * from a table
	 */

	
	private void constructSelectPanel() {
		String[] names = { "Table Name", "Column Name" };
	
		Object[][] data = { 
				{ "", "" } };

		// This grid gets its border and bounds directly, with no wrapping panel as the relation
		// and condition grids have.
		this.selectGTable = new GTable(data, names, true);
		this.selectJTable = selectGTable.handleTable();
		this.selectJTable.getTableHeader().setReorderingAllowed(false);
		this.selectTableVal = new Vector();
		this.selectTable = new JComboBox(this.selectTableVal);
		
		TableColumn logColumn = this.selectJTable.getColumn("Table Name");
		logColumn.setCellEditor(new DefaultCellEditor(this.selectTable));
		this.selectColVal = new Vector();
		this.selectCol = new JComboBox(this.selectColVal);
		
		TableColumn condColumn = this.selectJTable.getColumn("Column Name");
		
		condColumn.setCellEditor(new DefaultCellEditor(this.selectCol));
		
		
		selectGTable.setBorder(border19);
		selectGTable.setBounds(new Rectangle(27, 239, 322, 169));
		outerPanel.add(selectGTable, null);
	}

	public Character getQueryType() {
		// Always the constant 'M' for this dialog.
		return new Character('M');
	}

	/**
	 * Function to construct a panel in right side of UI for selecting the
	 * order by columns
	 */

	private void constructOrderPanel() {
		String[] names = { "Table Name", "Column Name" };
	
		Object[][] data = { 
				{ "", "" } };

		this.orderGTable = new GTable(data, names, true);
		this.orderJTable = orderGTable.handleTable();
		this.orderJTable.getTableHeader().setReorderingAllowed(false);
		this.orderTableVal = new Vector();
		this.orderTable = new JComboBox(this.orderTableVal);
		
		TableColumn logColumn = this.orderJTable.getColumn("Table Name");
		logColumn.setCellEditor(new DefaultCellEditor(this.orderTable));
			
		this.orderColVal = new Vector();
		this.orderCol = new JComboBox(this.orderColVal);
		TableColumn condColumn = this.orderJTable.getColumn("Column Name");
		condColumn.setCellEditor(new DefaultCellEditor(this.orderCol));
		
		
		orderGTable.setBorder(border21);
		orderGTable.setBounds(new Rectangle(368, 239, 322, 169));
		outerPanel.add(qryPanel, null);
		outerPanel.add(ok_btn, null);
		outerPanel.add(cancel_btn, null);
		outerPanel.add(relationPanel);
		outerPanel.add(condPanel, null);
		outerPanel.add(btn_connectDB, null);
		outerPanel.add(selectGTable, null);
		outerPanel.add(orderGTable, null);
		outerPanel.add(errLabel, null);
		outerPanel.add(cancel_btn, null);
		outerPanel.add(ok_btn, null);
		outerPanel.add(qryPanel, null);
		outerPanel.add(selectGTable, null);
		outerPanel.add(btn_connectDB, null);
	}

	private void addListeners_DBPanel() {
		// Opens the connection dialog described in btn_connectDB_actionPerformed.
		btn_connectDB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_connectDB_actionPerformed();
			}
		});

		// None of these listeners checks the event's state change, so a combo change can run the
		// reload for both the deselect and the select event. Each run clears the list first, so
		// the result is the same. A failure, such as schemaInteractor still being null, is only
		// printed.
		this.toTable.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_TableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		this.fromTable.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_FromTableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		this.selectTable.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_SelectTableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		this.condTable.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_CondTableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		this.orderTable.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_OrderTableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	}
	private void showQry_btn_actionPerformed() {
		
			formDynamicRealtionClause();
			// Order comes from the HashSet, so the FROM list order can differ between runs for the
			// same grids.
			Object[] tablename = relationTableName.toArray();
			int count = tablename.length;
			String tabList = "";
			for (int i = 0; i < count; i++) {
				// Every name except the last gets a trailing comma: {emp, dept} gives "EMP,DEPT"
				// (in either order).
				if(i == count-1){
					tabList += tablename[i].toString().toUpperCase();
				}
				else{
				tabList = tabList + tablename[i].toString().toUpperCase()+ ',';
				}
			}
			// Example: relation emp.dept_id = dept.id and select emp.name, with no conditions or
			// order rows, give " SELECT EMP.NAME  FROM EMP,DEPT", a line break, " WHERE 1=1 ",
			// then " AND EMP.DEPT_ID = DEPT.ID" and a line break.
			String query = " SELECT " + formDynamicSelectClause() + " "
					+ " FROM " + tabList + SystemProperty.lineSeparator;
			// The order and relation builders run again here. They re-read the same grids, so
			// their output matches the earlier calls.
			if (formDynamicOrderClause().length() > 0) {
				String value = query + formDynamicWhereClause()
						+ formDynamicRealtionClause()
						+ " ORDER BY " + formDynamicOrderClause();
						
				qryTxtAr.setText(value);
			} else {
				String value = query 
						+ formDynamicWhereClause()
						+ formDynamicRealtionClause();
				qryTxtAr.setText(value);
			}
		this.execQry_btn.setEnabled(true);
	}

	/**
	 * <p>
	 * When any "Table Name" is selected then this method is called
	 * </p>
	 */
	private void cbx_TableName_itemStateChanged(){
		// Handles the To Table combo. getOtherDetails must return column names as Strings, or the
		// cast below throws and the listener prints the error.
		String tableName = (String) this.toTable.getSelectedItem();
		ArrayList colNameList = this.schemaInteractor.getOtherDetails(tableName);
		Iterator iter = colNameList.iterator();
		// Clearing and then selecting null drops any stale column choice before the new list is
		// added.
		this.toColVal.clear();
		this.toColumn.setSelectedItem(null);
		this.toColumn.repaint();
			// A blank first entry lets "no column" stay selected until the user picks one.
			this.toColVal.addElement("");
			while (iter.hasNext()) {
				String obj = (String)iter.next();
				this.toColVal.addElement(obj);
			}
		
	}

	/**
	 * <p>
	 * When any "Table Name" is selected then this method is called
	 * </p>
	 */
	private void cbx_FromTableName_itemStateChanged(){
		// Same reload as for To Table, but fills the From Column list from the From Table choice.
		String tableName = (String) this.fromTable.getSelectedItem();
		ArrayList colNameList = this.schemaInteractor.getOtherDetails(tableName);
		Iterator iter = colNameList.iterator();
		this.dbFromColVal.clear();
		this.fromColumn.setSelectedItem(null);
		this.fromColumn.repaint();
			this.dbFromColVal.addElement("");
			while (iter.hasNext()) {
				String obj = (String)iter.next();
				this.dbFromColVal.addElement(obj);
			}
		
	}

	/**
	 * <p>
	 * When any "Table Name" is selected then this method is called
	 * </p>
	 */
	private void cbx_SelectTableName_itemStateChanged(){
		// Reloads the Selected Columns grid's column list. validate() is called here, unlike in
		// the relation handlers.
		String tableName = (String) this.selectTable.getSelectedItem();
		ArrayList colNameList = this.schemaInteractor.getOtherDetails(tableName);
		Iterator iter = colNameList.iterator();
		this.selectColVal.clear();
		this.selectCol.setSelectedItem(null);
		this.selectCol.repaint();
			this.selectColVal.addElement("");
			while (iter.hasNext()) {
				String obj = (String)iter.next();
				this.selectColVal.addElement(obj);
			}
			this.selectCol.validate();
		
	}

	/**
	 * <p>
	 * When any "Table Name" is selected then this method is called
	 * </p>
	 */
	private void cbx_CondTableName_itemStateChanged(){
		// Reloads the condition grid's column combo from the chosen condition table.
		String tableName = (String) this.condTable.getSelectedItem();
		ArrayList colNameList = this.schemaInteractor.getOtherDetails(tableName);
		Iterator iter = colNameList.iterator();
		this.dbColVal.clear();
		this.dbColCombo.setSelectedItem(null);
		this.dbColCombo.repaint();
			this.dbColVal.addElement("");
			while (iter.hasNext()) {
				String obj = (String)iter.next();
				this.dbColVal.addElement(obj);
			}
			this.dbColCombo.validate();
		
	}

	/**
	 * <p>
	 * When any "Table Name" is selected then this method is called
	 * </p>
	 */
	private void cbx_OrderTableName_itemStateChanged(){
		// Reloads the order-by grid's column list from the chosen table.
		String tableName = (String) this.orderTable.getSelectedItem();
		ArrayList colNameList =this.schemaInteractor.getOtherDetails(tableName);
		Iterator iter = colNameList.iterator();
		this.orderColVal.clear();
		this.orderCol.setSelectedItem(null);
		this.orderCol.repaint();
			this.orderColVal.addElement("");
			while (iter.hasNext()) {
				String obj = (String)iter.next();
				this.orderColVal.addElement(obj);
			}
			this.orderCol.validate();
		
	}

	
	private String formDynamicWhereClause() {
		StringBuffer sb = new StringBuffer();
		// Each condition row is written with its own logical operator in front, so the constant
		// true "1=1" gives the first row something to attach to. An empty grid leaves just " WHERE
		// 1=1 ".
		sb.append(" WHERE 1=1 ");
		int rows = this.condJTable.getRowCount();

		for (int i = 0; i < rows; i++) {
			String val = "";
			boolean check = false;
			// Every cell in columns 0 to 3 must hold a String, since each is cast and trimmed.
			// Table and column are uppercased, but the operator and value keep their case.
			String logic = ((String) this.condJTable.getValueAt(i, 0)).trim();
			String table = ((String) this.condJTable.getValueAt(i, 1)).trim().toUpperCase();
			String col = ((String) this.condJTable.getValueAt(i, 2)).trim().toUpperCase();
			String cond = ((String) this.condJTable.getValueAt(i, 3)).trim();
			Object valObj = this.condJTable.getValueAt(i, 4);
			// A value found in inputValues leaves check false and is later wrapped in '#...#'. Any
			// other String sets check and gets plain quotes. A non-String value leaves val blank,
			// so the row is skipped.
			if (inputValues != null && inputValues.contains(valObj)) {
				String temp = (String) valObj;
				val = temp.trim();
			} else if (valObj instanceof String) {
				check = true;
				String temp = (String) valObj;
				val = temp.trim();
			}

			// A row is used only when all five parts are non-blank; a partly filled row adds
			// nothing.
			if (rows > 0 && !"".equals(logic) && !"".equals(table) 
					&& !"".equals(col) && !"".equals(val) && !"".equals(cond)) {
				if ("?".equals(val)) {
					isConditionAvailable = true;
				}
				if (check) {
					// Example: AND, emp, sal, >, 1000 typed by hand gives " AND EMP.SAL >'1000'"
					// and a line break.
					sb.append(' ' + logic + ' '+table+'.' + col + ' ' + cond + "'" + val
							+ "'");
				sb
							.append(SystemProperty.lineSeparator);
				} else {
					// Example: the same row with value x picked from inputValues gives " AND
					// EMP.SAL >'#x#'".
					sb.append(' ' + logic +' '+ table+'.' + col + ' ' + cond + "'#" + val
									+ "#'");
				sb
							.append(SystemProperty.lineSeparator);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * This rebuilds relationTableName on every call. The FROM list in showQry_btn_actionPerformed
	 * depends on it being filled first. The non-blank table names of every row are added, whether
	 * or not the row is complete, along with the tables of complete select rows.
	 */
	private String formDynamicRealtionClause() {
		relationTableName = new HashSet();

		StringBuffer sb = new StringBuffer();
		int rows = this.relationJTable.getRowCount();

		for (int i = 0; i < rows; i++) {
			String fromTableName = ((String) this.relationJTable.getValueAt(i,0)).trim();
			String fromColName = ((String) this.relationJTable.getValueAt(i,1)).trim();
			String cond = ((String) this.relationJTable.getValueAt(i, 2)).trim();
			String toTableName = ((String) this.relationJTable.getValueAt(i, 3)).trim();
			String toCol = ((String) this.relationJTable.getValueAt(i, 4)).trim();
			if (!"".equals(fromTableName))
				relationTableName.add(fromTableName);
			if (!"".equals(toTableName))
				relationTableName.add(toTableName);
			
			if (rows > 0 && !"".equals(fromTableName) 
					&& !"".equals(fromColName) && !"".equals(cond) && !"".equals(toTableName) && !"".equals(toCol)) {
				// Example: emp, dept_id, =, dept, id gives " And emp.dept_id = dept.id", which
				// becomes " AND EMP.DEPT_ID = DEPT.ID" once the whole result is uppercased on
				// return.
				sb.append(" And "+ fromTableName +'.'+fromColName + ' '
						+ cond + ' ' +toTableName+'.'+toCol);
				sb.append(SystemProperty.lineSeparator);
				}
		}
		// Adding the select grid's tables means a table used only in the select list still reaches
		// the FROM list.
		int selRows = this.selectJTable.getRowCount();
		for (int i = 0; i < selRows; i++) {
			String selTableName = ((String) this.selectJTable.getValueAt(i, 0)).trim();
			String selColName = ((String) this.selectJTable.getValueAt(i, 1)).trim();
			if (!"".equals(selTableName) && !"".equals(selColName)) {
				relationTableName.add(selTableName);
			}
		}
		return sb.toString().toUpperCase();
	}

	
	private String formDynamicSelectClause() {
		StringBuffer sb = new StringBuffer();
		
		// If no select row is complete the result is "", and the query text becomes " SELECT  FROM
		// ...".
		int rows = this.selectJTable.getRowCount();

		for (int i = 0; i < rows; i++) {
			String fromTableName = ((String) this.selectJTable.getValueAt(i,0)).trim();
			String fromColName = ((String) this.selectJTable.getValueAt(i,1)).trim();
			if (rows > 0 && !"".equals(fromTableName) 
					&& !"".equals(fromColName)) {
				// The separator is chosen by row index: only the table's last row ends with a
				// space, and every other complete row ends with a comma. The result is trimmed and a
				// trailing comma dropped, so two complete rows emp.name and dep.id give
				// "EMP.NAME,DEP.ID".
				if (i == (rows - 1)) {
					sb.append(fromTableName + '.'+ fromColName + ' ');
				} else {
					sb.append(fromTableName + '.'+ fromColName + ',');
					
				}
			}
		}

		String result = sb.toString().trim();
		if (result.endsWith(","))
			result = result.substring(0, result.length() - 1);
		return result.toUpperCase();
	}

	
	private String formDynamicOrderClause() {
		StringBuffer sb = new StringBuffer();
		
		int rows = this.orderJTable.getRowCount();

		for (int i = 0; i < rows; i++) {
			String fromTableName = ((String) this.orderJTable.getValueAt(i,0)).trim();
			String fromColName = ((String) this.orderJTable.getValueAt(i,1)).trim();
			if (rows > 0 && !"".equals(fromTableName) 
					&& !"".equals(fromColName)) {

				// Each entry is followed by a line break, so rows emp.name and dept.id give
				// "EMP.NAME," then a line break, then "DEPT.ID". Trimming removes the final break,
				// and a comma left by an incomplete last row is dropped.
				if (i == (rows - 1)) {
					sb.append(fromTableName+ '.'+ fromColName + ' ');
					sb.append(SystemProperty.lineSeparator);

				} else {
					sb.append(fromTableName+ '.'+ fromColName + ',');
					sb.append(SystemProperty.lineSeparator);

				}
			}
		}
		String result = sb.toString().trim();
		if (result.endsWith(","))
			result = result.substring(0, result.length() - 1);
		return result.toUpperCase();
	}

	private void btn_connectDB_actionPerformed() {
		// Opens a modal DatabaseConnector owned by this dialog, centred by WindowAligner.
		DatabaseConnector dbCon = new DatabaseConnector(this, true);
		Point p = WindowAligner.alignWindow(dbCon);
		dbCon.setLocation(p);
		dbCon.setResizable(false);
		dbCon.setVisible(true);
	}

	/**
	 * Stores the handle, then refills every table list. A failure while filling is printed, and
	 * the handle stays set.
	 */
	public void setDatabaseHandle(SchemaInteractor schemaInteractor) {
		this.schemaInteractor = schemaInteractor;
		try {
			populateTableCombo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Closes the owner only when this dialog was opened from a DatabaseConnector.
		if (this.parent instanceof DatabaseConnector) {
			this.parent.dispose();
		}
	}

	private void populateTableCombo() {
		if (this.schemaInteractor != null) {
			
			// The combos read these vectors directly, so the new names appear the next time a list
			// is opened.
			Vector tables = this.schemaInteractor.getTables();
			
			int count = tables.size();
			// Each list is emptied first, so connecting again replaces names instead of adding
			// duplicates.
			if(dbTableVal.size()>0)
				this.dbTableVal.clear();
			
			if (selectTableVal.size()>0)
				selectTableVal.clear();
			if (orderTableVal.size() > 0)
				orderTableVal.clear();
			if (condTableVal.size() > 0)
				condTableVal.clear();
			
			// Each of the four vectors gets the same names in the order getTables returned them.
			for (int i = 0; i < count; i++) {
				this.dbTableVal.addElement(tables.elementAt(i));
				selectTableVal.addElement(tables.elementAt(i));	
				orderTableVal.addElement(tables.elementAt(i));
				condTableVal.addElement(tables.elementAt(i));
			}
		}
	}

	private void help_btn_actionPerformed() {
		// Opens a non-modal SQLTemplateDetails with the current connection details.
		SQLTemplateDetails templateDetails = new SQLTemplateDetails(this,
				"Function Details ", false, connDetails);
		Point p = WindowAligner.alignWindow(templateDetails);
		templateDetails.setLocation(p);
		templateDetails.setResizable(false);
		templateDetails.setVisible(true);
	}

	public void setGrandParent(Object grandParent) {
		this.grandParent = grandParent;
	}

	private void btn_sgleTbl_actionPerformed() {
		// This dialog is disposed first, then a GeneralQueryBuilder is opened with the same input
		// values and connection details. The current handle is passed on, which is null if no
		// connection was made here.
		dispose();
		GeneralQueryBuilder sbDB = new GeneralQueryBuilder(this,
				 "Query Details", true,inputValues, connDetails);
		sbDB.setDatabaseHandle(this.schemaInteractor);
		Point p = WindowAligner.alignWindow(sbDB);
		sbDB.setLocation(p);
		sbDB.setResizable(false);
		sbDB.setVisible(true);
	}

	private void brct_btn_actionPerformed() {
		// Example: selecting "A.X = 1" replaces it with " ( A.X = 1 ) ". An empty or missing
		// selection leaves the text unchanged.
		String selTxt = qryTxtAr.getSelectedText();
		int start = qryTxtAr.getSelectionStart();
		int end = qryTxtAr.getSelectionEnd();
		
		if (selTxt != null && !"".equals(selTxt)) {
			String eclStr = " ( " + selTxt + " ) ";
			qryTxtAr.replaceRange(eclStr, start, end);
		}
	}

	private void ok_btn_actionPerformed() {
		// Blank or whitespace-only text keeps the dialog open with a red message and leaves
		// queryBuffer as it was.
		String anyQry = qryTxtAr.getText().trim();
		if ("".equals(anyQry)) {
			errLabel.setForeground(Color.red);
			errLabel.setText(" * No query found in query area");
		} else {
			 
			errLabel.setForeground(Color.blue);
			errLabel.setText(" ");
	
			// Stored before dispose, so a caller reading getQueryBuffer once the dialog closes
			// sees this text.
			setQueryBuffer(anyQry);
			dispose();
		}
	}

	public void setQueryBuffer(String qry) {
		queryBuffer = new StringBuffer(qry);
	}

	public String getQueryBuffer() {
		return queryBuffer.toString();
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return mode;
	}

	private void cancel_btn_actionPerformed() {
		dispose();
	}

	/**
	 * <p>
	 * Setting the table entries to set the multitable join query.
	 * </p>
	 * 
	 * @param entries
	 *            Contains the table entries for multi table join query details.
	 */

	public void setValues(MultiTableEntries entries) {

		// Each grid is replaced in turn, and the saved query text is set last. Nothing here
		// regenerates the text from the grids, so the area shows the stored SQL even if the grids
		// would build something different.
		Vector relValues = entries.getTableJoinParams();
		setValues_RelTable(relValues);
		Vector condValues = entries.getTableConds();
		setValues_CondTable(condValues);
		Vector selCols = entries.getSelectedCols();
		setValues_SelColTable(selCols);
		Vector orderBy = entries.getOrderByConds();
		setValues_OrderByTable(orderBy);
		String query = entries.getSqlQuery();
		setValues_queryTxtAr(query);
	}

	/**
	 * <p>
	 * Getting the selected columns.
	 * </p>
	 * 
	 * @return Always null for this dialog.
	 */

	public Object[] getSelectedColumns() {
		return null;
	}

	/**
	 * <p>
	 * Getting the data value vector for batch query
	 * </p>
	 * 
	 * @return Always null for this dialog.
	 */

	public Vector getbactchQuery() {
		return null;
	}

	/**
	 * <p>
	 * Tells whether the query is a batch query
	 * </p>
	 * 
	 * @return Always false for this dialog.
	 */

	public boolean isBachQuery() {
		return false;
	}

	/**
	 * <p>
	 * Returns the procedure type
	 * </p>
	 * 
	 * @return Always null for this dialog.
	 */

	public String getProcedureType() {
		return null;
	}

	/**
	 * values must be non-null, and each element must be a Vector of cells in the grid's column
	 * order. An empty values leaves the grid with no rows, and the builders then skip it.
	 */
	private void setValues_RelTable(Vector values) {
		DefaultTableModel tableModel = this.relationGTable.handleTableModel();
		// Removing row 0 until the count is zero clears the grid however many rows it had.
		while(tableModel.getRowCount() > 0){
			tableModel.removeRow(0);
		}
		int count = values.size();
		for (int i = 0; i < count; i++) {
			tableModel.addRow((Vector) values.elementAt(i));
		}
	}

	private void setValues_CondTable(Vector values) {
		DefaultTableModel tableModel = this.condGTable.handleTableModel();
		while(tableModel.getRowCount() > 0){
			tableModel.removeRow(0);
		}
		int count = values.size();
		for (int i = 0; i < count; i++) {
			tableModel.addRow((Vector) values.elementAt(i));
		}
	}

	private void setValues_SelColTable(Vector values) {
		DefaultTableModel tableModel = this.selectGTable.handleTableModel();
		while(tableModel.getRowCount() > 0){
			tableModel.removeRow(0);
		}
		int count = values.size();
		for (int i = 0; i < count; i++) {
			tableModel.addRow((Vector) values.elementAt(i));
		}
	}

	private void setValues_OrderByTable(Vector values) {
		DefaultTableModel tableModel = this.orderGTable.handleTableModel();
		while(tableModel.getRowCount() > 0){
			tableModel.removeRow(0);
		}
		int count = values.size();
		for (int i = 0; i < count; i++) {
			tableModel.addRow((Vector) values.elementAt(i));
		}
	}

	private void setValues_queryTxtAr(String query) {
		qryTxtAr.setText(query);
	}

	private void execQry_btn_actionPerformed() {
		// Without a handle, nothing is run, and the user only sees a message.
		if (schemaInteractor == null) {
			JOptionPane.showMessageDialog(this, "Not connected to a database", "Result", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		String query = qryTxtAr.getText().trim();
		// A "?" anywhere in the text, even inside a quoted literal, sends the query to the
		// parameter dialog instead of running it directly.
		int index = query.indexOf("?");
		if (index == -1) {
			// A null result shows nothing; an empty one shows "No Row Found".
			Vector data = schemaInteractor.execute(query);
			if (data != null) {
				Vector names = schemaInteractor.getColumnNames(query);
				if(data.size() == 0){
					JOptionPane.showMessageDialog(this, "No Row Found","Result", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
					
				// The result window is non-modal, so the builder stays usable while it is open.
				ResultDisplay display = new ResultDisplay(this, "Result", false);
				display.setDataVector(data, names);
				Point p = WindowAligner.alignWindow(display);
                display.setLocation(p);
                display.setVisible(true);
			}
		} else {
			// The parameter dialog gets the full text and the current handle.
			QueryParameterDetails queryParameterDetails = new QueryParameterDetails(
					this, "Parameter Details", query);
			queryParameterDetails.setDatabaseHandle(schemaInteractor);
			queryParameterDetails.setSize(500, 400);
			Point p = WindowAligner.alignWindow(queryParameterDetails);
			queryParameterDetails.setLocation(p);
			queryParameterDetails.setVisible(true);

		}
	}

	private void qryTxtAr_focusLost() {
		
	}
	/**
	 * These getters read connDetails, which must be non-null; it is set by the constructor or
	 * setDBConDetails.
	 */
	public String getDatabaseName() {
		return connDetails.getDBName();
	}
	public String getUrl() {
		return connDetails.getUrl();
	}
	public String getUserName() {
		return connDetails.getUserName();
	}
	public String getPass() {
		return connDetails.getPass();
	}
	public void setDBConDetails(DBConnectionDetails connDetails) {
		this.connDetails = connDetails;
	}
	public DBConnectionDetails getConnDetails(){
		return connDetails;
	}
}
