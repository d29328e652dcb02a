/*
 * Builds a multi-table SQL SELECT from four editable grids (Relationship, Condition, Select
 * Columns, Order By) and hands the result to an SBMethodDetail. Once setDatabaseHandle supplies a
 * SchemaInteractor, every table-name combo is filled, and picking a table in a grid row reloads
 * the shared column list for that grid. Show Query joins the four grids into text in the query
 * area, where it can be edited, bracketed or executed. OK stores the raw grid rows, the query text
 * and the dynamic flag in a MultiTableEntries, and setValues loads such an entry back. In any mode
 * other than "Modify", setGrandParent must be called before OK, because OK writes into that
 * object.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.sb.descriptor.MultiTableEntries;
import com.talnevia.workbench.studio.util.CATUIHelper;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

class MultiTableJoin extends FriendlyDialog {
	/**
	 * Distinct table names taken from the Relationship rows. It is rebuilt on every
	 * formDynamicRealtionClause call and is null until the first call. It is the only source of
	 * the FROM list.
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

	private DefaultComboBoxModel condTableVal;

	private DefaultComboBoxModel dbTableVal;

	/**
	 * Column names for every row's Column Name cell on the Condition tab. Since all rows share one
	 * model, it holds the columns of whichever table was picked most recently in any row.
	 */
	private DefaultComboBoxModel dbColVal;

	private DefaultComboBoxModel dbFromColVal;

	private DefaultComboBoxModel selectTableVal;

	private DefaultComboBoxModel selectColVal;

	private DefaultComboBoxModel orderTableVal;

	private DefaultComboBoxModel orderColVal;

	private DefaultComboBoxModel toColVal;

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

	JTextArea qryTxtAr = new JTextArea();

	private Container outerPanel;

	private JPanel condPanel = new JPanel();

	private JPanel relationPanel = new JPanel();

	private BorderLayout borderLayout3 = new BorderLayout();

	private GTable selectGTable;

	private JTable selectJTable;

	private GTable orderGTable;

	private JTable orderJTable;

	private Border border9;

	private BorderLayout borderLayout4 = new BorderLayout();

	private BorderLayout borderLayout5 = new BorderLayout();

	private JButton brct_btn = new JButton();

	private JButton help_btn = new JButton();

	private JPanel editPanel = new JPanel();

	private JPanel qryFuncPanel = new JPanel();

	private JButton switch_to = new JButton();

	private JComboBox switch_option;

	/**
	 * Owner dialog. In "Modify" mode OK casts it to SBMethodDetail and writes into it.
	 * setDatabaseHandle also disposes it when it is a DatabaseConnector.
	 */
	private Dialog parent;

	/**
	 * Object that OK writes into outside "Modify" mode. It is also passed on to the builder opened
	 * by Switch to.
	 */
	private Object grandParent;

	private JLabel errLabel = new JLabel();

	/**
	 * Compared with "Modify" in ok_btn_actionPerformed to choose between parent and grandParent as
	 * the target.
	 */
	private String mode = "";

	private JButton execQry_btn = new JButton();

	private JButton showQry_btn = new JButton();

	private JTabbedPane contentTab = new JTabbedPane();

	private JCheckBox dynamicQry = new JCheckBox("Has Dynamic query");

	private DBConnectionDetails connectionDetails;

	MultiTableJoin(Dialog parent, String title, boolean model,
			DBConnectionDetails dbConnection) {
		super(parent, title, model);
		this.connectionDetails = dbConnection;
		this.parent = parent;
		// Any exception from building the UI is only printed, so the constructor still returns a
		// dialog that may be partly built.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() {
		this.setSize(new Dimension(725, 600));
		outerPanel = this.getContentPane();
		// With a null layout, each child is placed only by its setBounds rectangle. A child added
		// without bounds has zero size.
		outerPanel.setLayout(null);
		TitledBorder titledBorder9 = new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(142, 142, 142)),
				"Query");
		titledBorder9.setTitleColor(Color.black);
		border9 = BorderFactory.createCompoundBorder(titledBorder9,
				BorderFactory.createEmptyBorder(2, 2, 2, 2));
		btn_connectDB.setBounds(new Rectangle(370, 20, 164, 27));
		btn_connectDB.setText("Connect to Database");
		btn_connectDB.setEnabled(false);
		status_lbl.setForeground(Color.blue);
		status_lbl.setBorder(BorderFactory.createEtchedBorder());
		status_lbl.setText("Connection status....");

		status_lbl.setBounds(new Rectangle(538, 20, 152, 27));
		ok_btn.setBounds(new Rectangle(259, 512, 81, 27));
		ok_btn.setText("OK");
		ok_btn.setMnemonic('O');
		ok_btn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ok_btn_actionPerformed();
			}
		});
		cancel_btn.setBounds(new Rectangle(354, 512, 81, 27));
		cancel_btn.setForeground(Color.black);
		cancel_btn.setText("Cancel");
		cancel_btn.setMnemonic('C');
		cancel_btn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel_btn_actionPerformed();
			}
		});
		qryPanel.setBorder(border9);
		qryPanel.setBounds(new Rectangle(28, 310, 662, 184));
		qryPanel.setLayout(borderLayout4);

		northPanel.setLayout(borderLayout5);
		qryTxtAr.setForeground(Color.blue);
		qryTxtAr.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				qryTxtAr_focusLost();
			}
		});
		condPanel.setBounds(new Rectangle(316, 67, 308, 188));
		condPanel.setLayout(new BorderLayout());
		// Called before the other construct methods, so Relationship becomes the first tab, ahead
		// of Condition, Select Columns and Order By.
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
		switch_to.setBounds(new Rectangle(30, 19, 120, 27));
		switch_to.setText("Switch to ");
		switch_to.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					switch_to_actionPerformed();
				} catch (Exception excp) {
					excp.printStackTrace();
				}
			}
		});
		// The Switch to choices depend on the Active-Database property. Any other value leaves the
		// combo empty, and Switch to then only closes this dialog.
		Vector optionValues = new Vector();
		String activeDB = ResourcePropertyManager.get("Active-Database");
		if ("Oracle".equalsIgnoreCase(activeDB)) {
			optionValues.addElement("Single Table");
			optionValues.addElement("Stored Procedure");
		} else if ("MySql".equalsIgnoreCase(activeDB)) {
			optionValues.addElement("Single Table");
		} else if ("SQLServer".equalsIgnoreCase(activeDB)) {
			optionValues.addElement("Single Table");
			optionValues.addElement("Stored Procedure");
		}
		switch_option = new JComboBox(optionValues);
		switch_option.setBounds(new Rectangle(152, 19, 160, 27));
		errLabel.setBounds(new Rectangle(2, 575, 653, 20));
		execQry_btn.setText("Execute");
		execQry_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					execQry_btn_actionPerformed();
				} catch (Exception excp) {
					// Any exception thrown while running the query, whatever its cause, is
					// reported as this single warning.
					JOptionPane.showMessageDialog(null, "Invalid Query !",
							"Result", JOptionPane.WARNING_MESSAGE);
				}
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
		outerPanel.add(ok_btn, null);
		outerPanel.add(cancel_btn, null);
		outerPanel.add(qryPanel, null);
		qryPanel.add(qryScrlPn, BorderLayout.CENTER);
		qryPanel.add(northPanel, BorderLayout.NORTH);
		northPanel.add(editPanel, BorderLayout.WEST);
		editPanel.add(brct_btn, null);
		editPanel.add(help_btn, null);
		editPanel.add(dynamicQry);
		northPanel.add(qryFuncPanel, BorderLayout.EAST);

		qryScrlPn.getViewport().add(qryTxtAr, null);
		constructConditionPanel();
		constructSelectPanel();
		// constructOrderPanel adds switch_option and errLabel to outerPanel, so both must already
		// exist, which is why switch_option is created above this call.
		constructOrderPanel();
		contentTab.setBounds(30, 54, 659, 250);
		outerPanel.add(contentTab, null);
		// Must run after the construct methods, because it registers listeners on the table combos
		// that those methods create.
		addListeners_DBPanel();
		addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				window_KeyPressed(ke);
			}
		});
	}

	/**
	 * Escape closes the dialog without saving. Enter behaves like the OK button, including its
	 * validation.
	 */
	private void window_KeyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
			dispose();
		else if (ke.getKeyCode() == KeyEvent.VK_ENTER)
			ok_btn_actionPerformed();
	}

	/**
	 * Grid columns 0 to 4 are read by position in formDynamicWhereClause, so the header order here
	 * must match. It starts with one row of empty strings.
	 */
	private void constructConditionPanel() {
		String[] names = { "Logical condition", "Table Name", "Column Name",
				"Condition", "Value" };
		Object data[][] = { { "", "", "", "", "" } };
		condGTable = new GTable(data, names, true);
		condJTable = condGTable.handleTable();
		condJTable.getTableHeader().setReorderingAllowed(false);
		JComboBox logicalVal = new JComboBox();
		CATUIHelper.populateLogicalOperators(logicalVal);
		TableColumn logColumn = condJTable.getColumn("Logical condition");
		logColumn.setCellEditor(new DefaultCellEditor(logicalVal));
		JComboBox condVal = new JComboBox();
		CATUIHelper.populateRelationalOperators(condVal);
		// Editable, so an operator not in the list can be typed in.
		condVal.setEditable(true);
		TableColumn condColumn = condJTable.getColumn("Condition");
		condColumn.setCellEditor(new DefaultCellEditor(condVal));
		condTableVal = new DefaultComboBoxModel();
		condTable = new JComboBox(condTableVal);
		TableColumn condTabColumn1 = condJTable.getColumn("Table Name");
		condTabColumn1.setCellEditor(new DefaultCellEditor(condTable));
		dbColVal = new DefaultComboBoxModel();
		JComboBox dbColCombo = new JComboBox(dbColVal);
		TableColumn condTabColumn = condJTable.getColumn("Column Name");
		condTabColumn.setCellEditor(new DefaultCellEditor(dbColCombo));
		JComboBox valCmbx = new JComboBox();
		// "?" is offered as a placeholder value. A query containing it is routed to the parameter
		// dialog by execQry_btn_actionPerformed instead of being executed.
		valCmbx.addItem("?");
		valCmbx.setEditable(true);
		TableColumn valTabColumn = condJTable.getColumn("Value");
		valTabColumn.setCellEditor(new DefaultCellEditor(valCmbx));
		condPanel.add(condGTable, BorderLayout.CENTER);
		contentTab.addTab("Condition", null, condPanel, "Condition");
	}

	/**
	 * Relationship grid. Its columns 0 to 4 (from table, from column, operator, to table, to
	 * column) are read by position in formDynamicRealtionClause.
	 */
	private void constructMultiTablePanel() {
		String[] names = { "From Table", "From Column", "Relation", "To Table",
				"To Column" };
		Object data[][] = { { "", "", "", "", "" } };
		relationGTable = new GTable(data, names, true);
		relationJTable = relationGTable.handleTable();
		relationJTable.getTableHeader().setReorderingAllowed(false);
		dbTableVal = new DefaultComboBoxModel();
		fromTable = new JComboBox(dbTableVal);
		TableColumn logColumn = relationJTable.getColumn("From Table");
		logColumn.setCellEditor(new DefaultCellEditor(fromTable));
		dbFromColVal = new DefaultComboBoxModel();
		fromColumn = new JComboBox(dbFromColVal);
		TableColumn condColumn = relationJTable.getColumn("From Column");
		condColumn.setCellEditor(new DefaultCellEditor(fromColumn));
		JComboBox condVal = new JComboBox();
		CATUIHelper.populateRelationalOperators(condVal);
		condVal.setEditable(true);
		condColumn = relationJTable.getColumn("Relation");
		condColumn.setCellEditor(new DefaultCellEditor(condVal));
		// From and To tables each have their own model, and populateTableCombo fills both lists.
		toTable = new JComboBox(new DefaultComboBoxModel());
		TableColumn condTabColumn = relationJTable.getColumn("To Table");
		condTabColumn.setCellEditor(new DefaultCellEditor(toTable));
		toColVal = new DefaultComboBoxModel();
		toColumn = new JComboBox(toColVal);
		TableColumn valTabColumn = relationJTable.getColumn("To Column");
		valTabColumn.setCellEditor(new DefaultCellEditor(toColumn));
		relationPanel.setLayout(borderLayout3);
		relationPanel.add(relationGTable, BorderLayout.CENTER);
		contentTab
				.addTab("Relationship", null, relationPanel, "RelationShip");
	}

	/**
	 * Grid of table/column pairs read by formDynamicSelectClause. An empty grid yields SELECT *.
	 */
	private void constructSelectPanel() {
		String[] names = { "Table Name", "Column Name" };
		Object data[][] = { { "", "" } };
		selectGTable = new GTable(data, names, true);
		selectJTable = selectGTable.handleTable();
		selectJTable.getTableHeader().setReorderingAllowed(false);
		selectTableVal = new DefaultComboBoxModel();
		selectTable = new JComboBox(selectTableVal);
		TableColumn logColumn = selectJTable.getColumn("Table Name");
		logColumn.setCellEditor(new DefaultCellEditor(selectTable));
		selectColVal = new DefaultComboBoxModel();
		selectCol = new JComboBox(selectColVal);
		TableColumn condColumn = selectJTable.getColumn("Column Name");
		condColumn.setCellEditor(new DefaultCellEditor(selectCol));
		contentTab.addTab("Select Columns", null, selectGTable,
				"Select Columns");
	}

	/**
	 * Grid of table/column pairs read by formDynamicOrderClause. It also places the bottom
	 * buttons, the switch controls and the error label on the content pane.
	 */
	private void constructOrderPanel() {
		String[] names = { "Table Name", "Column Name" };
		Object data[][] = { { "", "" } };
		orderGTable = new GTable(data, names, true);
		orderJTable = orderGTable.handleTable();
		orderJTable.getTableHeader().setReorderingAllowed(false);
		orderTableVal = new DefaultComboBoxModel();
		orderTable = new JComboBox(orderTableVal);
		TableColumn logColumn = orderJTable.getColumn("Table Name");
		logColumn.setCellEditor(new DefaultCellEditor(orderTable));
		orderColVal = new DefaultComboBoxModel();
		orderCol = new JComboBox(orderColVal);
		TableColumn condColumn = orderJTable.getColumn("Column Name");
		condColumn.setCellEditor(new DefaultCellEditor(orderCol));
		outerPanel.add(qryPanel, null);
		outerPanel.add(ok_btn, null);
		outerPanel.add(cancel_btn, null);
		outerPanel.add(switch_to, null);
		outerPanel.add(switch_option, null);
		outerPanel.add(errLabel, null);
		outerPanel.add(cancel_btn, null);
		outerPanel.add(ok_btn, null);
		outerPanel.add(qryPanel, null);
		contentTab.addTab("Order By", null, orderGTable, "Order By");
	}

	/**
	 * Each table combo gets its own listener, which reloads the column model of the same grid. A
	 * table chosen in one grid does not affect the column lists of the others.
	 */
	private void addListeners_DBPanel() {
		btn_connectDB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_connectDB_actionPerformed();
			}
		});
		// The handlers ignore the event's state. Because a selection change fires both a deselect
		// and a select event, the column list can be reloaded more than once per change.
		toTable.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_TableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		fromTable.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_FromTableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		selectTable.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_SelectTableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});

		condTable.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_CondTableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		orderTable.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_OrderTableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
	}

	/**
	 * Assembles SELECT, FROM, WHERE, the join conditions and ORDER BY in that order. It writes the
	 * text to the query area, or shows an error when no table is known.
	 */
	private void showQry_btn_actionPerformed() {

		// Called first for its side effect of filling relationTableName, which the FROM list below
		// is built from.
		formDynamicRealtionClause();
		// Tables chosen only on the Select, Condition or Order By tabs do not reach FROM. Since
		// the set is a HashSet, duplicates collapse and the order of names is not fixed.
		Object[] tablename = relationTableName.toArray();
		int count = tablename.length;
		String tabList = "";
		// Joins names with bare commas. For example, {orders, customers} gives "orders,customers"
		// (in either order), and a single name gets no comma.
		for (int i = 0; i < count; i++) {
			if (i == count - 1) {
				tabList = tabList + tablename[i].toString();
			} else {
				tabList = tabList + tablename[i].toString() + ',';
			}
		}
		// With only the blank starting row, the set stays empty, so the list stays empty and
		// this error shows instead of a query.
		if ("".equals(tabList)) {
			errLabel.setForeground(Color.red);
			errLabel.setText(" * Select table not chosen");
			return;
		}
		errLabel.setText(" ");
		// For example, one relation row orders.cust_id = customers.id with no select rows gives "
		// SELECT *  FROM orders,customers", a line break, " WHERE 1=1 ", then " And orders.cust_id
		// = customers.id".
		String query = " SELECT "
				+ formDynamicSelectClause() + "  FROM " + tabList + SystemProperty.lineSeparator;
		// The second call rebuilds relationTableName from the same rows. Its return value supplies
		// the " And ..." join lines after the WHERE conditions.
		String value = query + formDynamicWhereClause()
				+ formDynamicRealtionClause();
		String orderClause = formDynamicOrderClause();
		if (!"".equals(orderClause))
			value += (" ORDER BY " + orderClause);
		qryTxtAr.setText(value);
		execQry_btn.setEnabled(true);
	}

	private void cbx_TableName_itemStateChanged() {
		String tableName = (String) toTable.getSelectedItem();
		// Requires setDatabaseHandle to have run, because schemaInteractor is dereferenced here.
		// Each returned element is cast to String and used as a column name.
		ArrayList colNameList = schemaInteractor.getOtherDetails(tableName);
		Iterator iter = colNameList.iterator();
		// Cleared before refilling, so the list shows only the columns of the table just chosen.
		toColVal.removeAllElements();
		while (iter.hasNext()) {
			String obj = (String) iter.next();
			toColVal.addElement(obj);
		}
	}

	private void cbx_FromTableName_itemStateChanged() {
		String tableName = (String) fromTable.getSelectedItem();
		ArrayList colNameList = schemaInteractor.getOtherDetails(tableName);
		Iterator iter = colNameList.iterator();
		dbFromColVal.removeAllElements();
		while (iter.hasNext()) {
			String obj = (String) iter.next();
			dbFromColVal.addElement(obj);
		}
	}

	private void cbx_SelectTableName_itemStateChanged() {
		String tableName = (String) selectTable.getSelectedItem();
		ArrayList colNameList = schemaInteractor.getOtherDetails(tableName);
		Iterator iter = colNameList.iterator();
		selectColVal.removeAllElements();
		while (iter.hasNext()) {
			String obj = (String) iter.next();
			selectColVal.addElement(obj);
		}
	}

	private void cbx_CondTableName_itemStateChanged() {
		String tableName = (String) condTable.getSelectedItem();
		ArrayList colNameList = schemaInteractor.getOtherDetails(tableName);
		Iterator iter = colNameList.iterator();
		dbColVal.removeAllElements();
		while (iter.hasNext()) {
			String obj = (String) iter.next();
			dbColVal.addElement(obj);
		}
	}

	private void cbx_OrderTableName_itemStateChanged() {
		String tableName = (String) orderTable.getSelectedItem();
		ArrayList colNameList = schemaInteractor.getOtherDetails(tableName);
		Iterator iter = colNameList.iterator();
		orderColVal.removeAllElements();
		while (iter.hasNext()) {
			String obj = (String) iter.next();
			orderColVal.addElement(obj);
		}
	}

	/**
	 * Builds the WHERE clause from the Condition grid. Only rows with all five cells non-blank
	 * after trimming are used.
	 */
	private String formDynamicWhereClause() {
		StringBuffer sb = new StringBuffer();
		// "1=1" gives every following condition, and the " And " join lines, something to attach
		// to. With no usable rows the clause is just " WHERE 1=1 ".
		sb.append(" WHERE 1=1 ");
		int rows = condJTable.getRowCount();
		for (int i = 0; i < rows; i++) {
			// Each cell must hold a non-null String, as the initial blank row does, because of the
			// cast and trim.
			String logic = ((String) condJTable.getValueAt(i, 0)).trim();
			String table = ((String) condJTable.getValueAt(i, 1)).trim();
			String col = ((String) condJTable.getValueAt(i, 2)).trim();
			String cond = ((String) condJTable.getValueAt(i, 3)).trim();
			String val = ((String) condJTable.getValueAt(i, 4)).trim();
			if (rows > 0 && !"".equals(logic) && !"".equals(table)
					&& !"".equals(col) && !"".equals(val) && !"".equals(cond)) {
				if ("?".equals(val)) {

				}
				// For example, a row with logic AND, table orders, column total, operator > and
				// value 100 adds " AND orders.total > 100 " followed by a line break. The value is
				// inserted exactly as typed.
				sb.append(' ' + logic + ' ' + table + '.' + col + ' ' + cond + ' '
						+ val + ' ');
				sb.append(SystemProperty.lineSeparator);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns one " And from.col op to.col" line per complete relation row, and refills
	 * relationTableName as it goes.
	 */
	private String formDynamicRealtionClause() {
		// A new set on each call, so tables from rows that were deleted or cleared drop out.
		relationTableName = new HashSet();
		StringBuffer sb = new StringBuffer();
		int rows = relationJTable.getRowCount();
		for (int i = 0; i < rows; i++) {
			String fromTableName = ((String) relationJTable.getValueAt(i, 0))
					.trim();
			String fromColName = ((String) relationJTable.getValueAt(i, 1))
					.trim();
			String cond = ((String) relationJTable.getValueAt(i, 2)).trim();
			String toTableName = ((String) relationJTable.getValueAt(i, 3))
					.trim();
			String toCol = ((String) relationJTable.getValueAt(i, 4)).trim();

			// Table names are recorded even for incomplete rows. A row with only From Table filled
			// adds its table to FROM but produces no join condition.
			if (!"".equals(fromTableName))
				relationTableName.add(fromTableName);
			if (!"".equals(toTableName))
				relationTableName.add(toTableName);
			if (rows > 0 && !"".equals(fromTableName) && !"".equals(fromColName)
					&& !"".equals(cond) && !"".equals(toTableName)
					&& !"".equals(toCol)) {
				sb.append(" And " + fromTableName + '.' + fromColName + ' '
						+ cond + ' ' + toTableName + '.' + toCol);
				sb.append(SystemProperty.lineSeparator);
			}
		}
		return sb.toString();
	}

	/**
	 * Joins complete table/column rows into a comma list, falling back to "*" when none qualify.
	 */
	private String formDynamicSelectClause() {

		StringBuffer sb = new StringBuffer();
		int rows = selectJTable.getRowCount();
		for (int i = 0; i < rows; i++) {
			String fromTableName = ((String) selectJTable.getValueAt(i, 0))
					.trim();
			String fromColName = ((String) selectJTable.getValueAt(i, 1))
					.trim();
			if (rows > 0 && !"".equals(fromTableName) && !"".equals(fromColName)) {
				// The comma depends on the row index, not on whether later rows qualify. With rows
				// (a,x) and a blank last row, the text is "a.x,", and the trailing comma is
				// stripped below.
				if (i == rows - 1) {
					sb.append(fromTableName + '.' + fromColName + ' ');
				} else {
					sb.append(fromTableName + '.' + fromColName + ',');
				}
			}
		}
		String result = sb.toString().trim();
		if (result.endsWith(","))
			result = result.substring(0, result.length() - 1);
		if ("".equals(result))
			result = "*";
		return result;
	}

	/**
	 * Same joining as the select clause, but each entry is followed by a line break. An empty
	 * result means the caller adds no ORDER BY.
	 */
	private String formDynamicOrderClause() {

		StringBuffer sb = new StringBuffer();
		int rows = orderJTable.getRowCount();
		for (int i = 0; i < rows; i++) {
			String fromTableName = ((String) orderJTable.getValueAt(i, 0))
					.trim();
			String fromColName = ((String) orderJTable.getValueAt(i, 1))
					.trim();
			if (rows > 0 && !"".equals(fromTableName) && !"".equals(fromColName)) {
				if (i == rows - 1) {
					sb.append(fromTableName + '.' + fromColName + ' ');
					sb.append(SystemProperty.lineSeparator);
				} else {
					sb.append(fromTableName + '.' + fromColName + ',');
					sb.append(SystemProperty.lineSeparator);
				}
			}
		}
		// trim removes the final line break before the comma check. For example, "a.x," plus a
		// separator trims to "a.x,", then becomes "a.x".
		String result = sb.toString().trim();
		if (result.endsWith(","))
			result = result.substring(0, result.length() - 1);
		return result;
	}

	/**
	 * Opens the connection dialog with this dialog as owner, presumably to deliver a
	 * SchemaInteractor back through setDatabaseHandle.
	 */
	private void btn_connectDB_actionPerformed() {
		DatabaseConnector dbCon = new DatabaseConnector(this, true);
		Point p = WindowAligner.alignWindow(dbCon);
		dbCon.setLocation(p);
		dbCon.setResizable(false);
		dbCon.setVisible(true);
	}

	/**
	 * Stores the handle before filling the combos, because filling them can fire the item
	 * listeners, which call schemaInteractor.
	 */
	public void setDatabaseHandle(SchemaInteractor schemaInteractor) {
		this.schemaInteractor = schemaInteractor;
		populateTableCombo();
		if (parent instanceof DatabaseConnector)
			parent.dispose();
	}

	/**
	 * Appends every table name to all five table models without clearing them, so each call adds
	 * the full list again. Adding the first element to an empty DefaultComboBoxModel selects it,
	 * so the first table's columns are loaded straight away.
	 */
	private void populateTableCombo() {
		if (this.schemaInteractor != null) {
			Vector tables = schemaInteractor.getTables();
			int count = tables.size();
			for (int i = 0; i < count; i++) {
				dbTableVal.addElement(tables.elementAt(i));
				((DefaultComboBoxModel) toTable.getModel()).addElement(tables.elementAt(i));
				selectTableVal.addElement(tables.elementAt(i));
				orderTableVal.addElement(tables.elementAt(i));
				condTableVal.addElement(tables.elementAt(i));
			}
		}
	}

	/**
	 * Opens a non-modal details dialog owned by this one, passing along the stored connection
	 * details.
	 */
	private void help_btn_actionPerformed() {
		SQLTemplateDetails templateDetails = new SQLTemplateDetails(this,
				"Function Details ", false, connectionDetails);
		Point p = WindowAligner.alignWindow(templateDetails);
		templateDetails.setLocation(p);
		templateDetails.setResizable(false);
		templateDetails.setVisible(true);
	}

	public void setGrandParent(Object grandParent) {
		this.grandParent = grandParent;
	}

	/**
	 * This dialog is disposed before the other builder opens. The chosen builder receives the same
	 * schema handle and grandParent, so it can write into the same target.
	 */
	private void switch_to_actionPerformed() {
		this.dispose();
		String selItem = (String) switch_option.getSelectedItem();
		if ("Single Table".equalsIgnoreCase(selItem)) {
			SessionBeanDBDetails sbDB = new SessionBeanDBDetails(this,
					"Query Builder", true, connectionDetails);
			sbDB.setGrandParent(grandParent);
			sbDB.setDatabaseHandle(schemaInteractor);
			Point p = WindowAligner.alignWindow(sbDB);
			sbDB.setLocation(p);
			sbDB.setResizable(false);
			sbDB.setVisible(true);
		} else if ("Stored Procedure".equalsIgnoreCase(selItem)) {
			StoredProcedureFrame dlg = new StoredProcedureFrame(this,
					"Stored Procedure", true);
			dlg.setDatabaseHandle(schemaInteractor);
			dlg.setGrandParent(grandParent);
			Point p = WindowAligner.alignWindow(dlg);
			dlg.setLocation(p);
			dlg.setResizable(false);
			dlg.setVisible(true);
		}
	}

	/**
	 * Wraps the selected query text in spaced brackets. For example, selecting "a=1 OR b=2" gives
	 * " ( a=1 OR b=2 ) ". If nothing is selected, the text is left unchanged.
	 */
	private void brct_btn_actionPerformed() {
		String selTxt = qryTxtAr.getSelectedText();
		int start = qryTxtAr.getSelectionStart();
		int end = qryTxtAr.getSelectionEnd();
		if (selTxt != null && !"".equals(selTxt)) {
			String eclStr = " ( " + selTxt + " ) ";
			qryTxtAr.replaceRange(eclStr, start, end);
		}
	}

	/**
	 * Rejects an empty query area. Otherwise it resets the target's arguments, registers the
	 * arguments the query needs, saves all grid rows and the query text, fixes the return type,
	 * and closes.
	 */
	private void ok_btn_actionPerformed() {
		String anyQry = qryTxtAr.getText().trim();
		if ("".equals(anyQry)) {
			errLabel.setForeground(Color.red);
			errLabel.setText(" * No query found in query area");
			return;
		}
		errLabel.setForeground(Color.blue);
		errLabel.setText(" ");
		SBMethodDetail sbDet;
		// A cast failure or a null target here means the mode and the setMode/setGrandParent calls
		// do not match how the dialog was opened.
		if ("Modify".equals(mode))
			sbDet = (SBMethodDetail) parent;
		else
			sbDet = (SBMethodDetail) grandParent;

		// Existing method arguments are removed first, so only the arguments added below remain.
		if (sbDet.getArgsCount() > 0) {
			sbDet.removeAllMethArg();
			sbDet.clearMethArgs();
		}
		// An "argValues" argument is added whenever the Condition grid has any row, even one left
		// blank, with its type read from METH_ARG_TYPE.
		if (condJTable.getRowCount() > 0) {
			String argType = ResourcePropertyManager.get("METH_ARG_TYPE");
			boolean status = sbDet.addMethArgs("argValues", argType);
			if (status == false) {
				errLabel.setForeground(Color.red);
				errLabel.setText(" * Argument already existing ! ");
				return;
			}
		}
		// A ticked dynamic-query box adds a String argument named "dynamicQry". A false return
		// stops OK before anything is saved.
		if (dynamicQry.isSelected()) {
			boolean status = sbDet.addMethArgs("dynamicQry", "java.lang.String");
			if (status == false) {
				errLabel.setText(" * Argument already existing ! ");
				return;
			}
		}
		// Saves each grid's row data as it stands, not the generated clauses. This lets setValues
		// restore the grids exactly.
		MultiTableEntries entries = new MultiTableEntries();
		entries
				.setTableJoinParams(relationGTable.handleTableModel()
						.getDataVector());
		entries.setTableConds(condGTable.handleTableModel().getDataVector());
		entries
				.setSelectedCols(selectGTable.handleTableModel()
						.getDataVector());
		entries.setOrderByConds(orderGTable.handleTableModel().getDataVector());
		entries.setSqlQuery(qryTxtAr.getText());
		entries.setDynQuery(dynamicQry.isSelected());
		sbDet.setDBDetails_MultiTable("Multi-Table", entries);
		// The return type comes from the METH_RET_TYPE property and is then locked, because its
		// combo is disabled.
		String retType = ResourcePropertyManager.get("METH_RET_TYPE");
		sbDet.setRetType(retType);
		sbDet.retTypCombo.setEnabled(false);
		this.dispose();
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	private void cancel_btn_actionPerformed() {
		this.dispose();
	}

	/**
	 * Restores a saved entry. Each grid's rows are replaced, then the query text and dynamic flag
	 * are set. The loaded query is not regenerated from the grids.
	 */
	public void setValues(MultiTableEntries entries) {

		//Rel Table
		Vector relValues = entries.getTableJoinParams();
		setValues_RelTable(relValues);
		//Con Table
		Vector condValues = entries.getTableConds();
		setValues_CondTable(condValues);
		//Sel Col Table
		Vector selCols = entries.getSelectedCols();
		setValues_SelColTable(selCols);
		//Order By Table
		Vector orderBy = entries.getOrderByConds();
		setValues_OrderByTable(orderBy);
		String query = entries.getSqlQuery();
		setValues_queryTxtAr(query);

		boolean hasDynQry = entries.getDynQuery();
		setHasDynamicQry(hasDynQry);
	} //End of setvalues..

	/**
	 * Removes row 0 until the model is empty, then appends each saved element. Every element must
	 * be a Vector that holds the row's cells.
	 */
	private void setValues_RelTable(Vector values) {
		DefaultTableModel tableModel = relationGTable.handleTableModel();
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		int count = values.size();
		for (int i = 0; i < count; i++) {
			tableModel.addRow((Vector) values.elementAt(i));
		}
	}

	private void setValues_CondTable(Vector values) {
		DefaultTableModel tableModel = condGTable.handleTableModel();
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		int count = values.size();
		for (int i = 0; i < count; i++) {
			tableModel.addRow((Vector) values.elementAt(i));
		}
	}

	private void setValues_SelColTable(Vector values) {
		DefaultTableModel tableModel = selectGTable.handleTableModel();
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		int count = values.size();
		for (int i = 0; i < count; i++) {
			tableModel.addRow((Vector) values.elementAt(i));
		}
	}

	private void setValues_OrderByTable(Vector values) {
		DefaultTableModel tableModel = orderGTable.handleTableModel();
		while (tableModel.getRowCount() > 0) {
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

	/**
	 * Any "?" in the text, even one inside a quoted literal, sends the query to the parameter
	 * dialog. Otherwise the query is run directly and its rows are shown.
	 */
	private void execQry_btn_actionPerformed() {
		String query = qryTxtAr.getText().trim();
		int index = query.indexOf("?");
		if (index == -1) {
			Vector data = schemaInteractor.execute(query);
			Vector names = schemaInteractor.getColumnNames(query);
			// A null result shows nothing. An empty result shows "No Rows Found" instead of a
			// result window.
			if (data != null) {
				if (data.size() == 0) {
					JOptionPane
							.showMessageDialog(this, "No Rows Found", "Result",
									JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				ResultDisplay display = new ResultDisplay(this, "Result", false);
				display.setDataVector(data, names);
				Point p = WindowAligner.alignWindow(display);
				display.setLocation(p);
				display.setVisible(true);
			}
		} else {
			QueryParameterDetails queryParameterDetails = new QueryParameterDetails(
					this, "Parameter Details", query);
			queryParameterDetails.setDatabaseHandle(schemaInteractor);
			queryParameterDetails.setSize(500, 400);
			Point p = WindowAligner.alignWindow(queryParameterDetails);
			queryParameterDetails.setLocation(p);
			queryParameterDetails.setVisible(true);
		}
	}

	/**
	 * Used only by setValues to restore the saved dynamic-query flag.
	 */
	private void setHasDynamicQry(boolean status) {
		dynamicQry.setSelected(status);
	}

	private void qryTxtAr_focusLost() {

	}
}
