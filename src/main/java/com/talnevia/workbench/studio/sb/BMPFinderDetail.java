package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.workbench.studio.util.CATUIHelper;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * The BMPFinderDetail is the front end for building a finder query
 * on a table.
 * <p>
 * It shows the details of the table selected from the EntityDetail
 * dialog. The left panel lists the column names of the table, the
 * right panel enables the user to add where conditions. The south
 * panel shows the query formed from the where conditions added in
 * the conditions panel.
 * </p>
 *
 */
	
public class BMPFinderDetail extends FriendlyDialog {
	private JPanel mainPanel = new JPanel();
	private JPanel bmpFinderPanel = new JPanel();
	private JLabel lbl_tableName = new JLabel();
	private JTextField tf_tableName = new JTextField();
	private GTable condGTable;
	private JTable condJTable;
	private Border conditionsBorder;
	private TitledBorder conditionsTitledBorder;
	private JPanel colNamePanel = new JPanel();
	private BorderLayout colNameLayout = new BorderLayout();
	private JScrollPane colScrlPane = new JScrollPane();
	private DefaultListModel listModel_colList = new DefaultListModel();
	private JList colList = new JList(listModel_colList);
	private Border columnNameBorder;
	private TitledBorder columnNameTitledBorder;
	private Border operationsBorder;
	private TitledBorder operationsTitledBorder;
	private JPanel qryPanel = new JPanel();
	private Border queryBorder;
	private TitledBorder queryTitledBorder;
	private BorderLayout qryLayout = new BorderLayout();
	private JScrollPane qryScrlPane = new JScrollPane();
	private JTextArea qryTxtAr = new JTextArea();
	private JPanel queryButtonPanel = new JPanel();
	private BorderLayout queryButtonLayout = new BorderLayout();
	private JButton btn_query = new JButton();
	private SchemaInteractor schemaInteractor;
	private Dialog parent;
	Vector colVector = new Vector();
	private JPanel southPanel = new JPanel();
	private BorderLayout southLayout = new BorderLayout();
	private JLabel errLabel = new JLabel();
	private JButton btn_Cancel = new JButton();
	private JPanel buttonPanel = new JPanel();
	private JButton btn_Ok = new JButton();
	private ArrayList selColNameList = new ArrayList();
	private ArrayList selColTypeList = new ArrayList();
	private ArrayList condNameList = new ArrayList();
	
	private JList colListDisplay = new JList(listModel_colList);
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.BMPFinderDetail");
	private Vector dbColVal;
	

	/**
	 * Constructor function which set the parent dialog as dialog and title for
	 * the new BMPFinderDetail frame.
	 * @param dialog (Dialog): The parent dialog.
	 * @param title (String): The title of the new BMPFinderDetail frame.
	 * @param modal (boolean): The status of the modal.    
	 */

	public BMPFinderDetail(Dialog dialog, String title, boolean modal) {
		super(dialog, title, modal);
		parent = dialog;
		jbInit();
	}

	/**
	 * Creates a non-modal dialog without parent and title.
	 */
	
	public BMPFinderDetail() {
		this(null, "", false);
	}

	/**
	 * Initialises all the static parts of the BMPFinderDetail frame
	 */
	
	private void jbInit() {
		// Builds the panels, places their components and then attaches listeners; each step fills
		// in fields the next one uses.
		setSize(new Dimension(687, 540));
		constructDBPanel();
		addDBPanelComps();
		addListeners_DBPanel();
		qryTxtAr.setForeground(Color.blue);
		southPanel.setLayout(southLayout);
		errLabel.setText("  ");
		btn_Cancel.setForeground(Color.black);
		btn_Cancel.setText("Cancel");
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
		btn_Ok.setForeground(Color.blue);
		btn_Ok.setText("OK");
		// The display list is disabled, so the user cannot change it. It only shows the primary
		// key selection made in setTableColumns.
		colListDisplay.setEnabled(false);
		mainPanel.add(bmpFinderPanel, BorderLayout.CENTER);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		southPanel.add(errLabel, BorderLayout.SOUTH);
		southPanel.add(buttonPanel, BorderLayout.NORTH);
		buttonPanel.add(btn_Ok, null);
		buttonPanel.add(btn_Cancel, null);
		colScrlPane.getViewport().add(colListDisplay, null);
	}

	/**
	 * Initialises all the visible parts of the BMPFinderDetail frame
	 */
	
	private void constructDBPanel() {
		conditionsBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
		columnNameBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
		conditionsTitledBorder = new TitledBorder(conditionsBorder, "Conditions");
		columnNameTitledBorder = new TitledBorder(columnNameBorder, "Column Name");
		operationsBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
		operationsTitledBorder = new TitledBorder(operationsBorder, "Operations");
		queryBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
		queryTitledBorder = new TitledBorder(queryBorder, "Query");
		String[] names = { "Logical condition", "Column Name", "Condition", "Value" };
		// Starts with one row of empty strings. formDynamicWhereClause casts and trims every cell,
		// so a cell must never be null.
		Object[][] data = { {
			"",
			"",
			"",
			"" } };
		condGTable = new GTable(data, names, true);
		condJTable = condGTable.handleTable();
		condJTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		condJTable.getColumnModel().getColumn(0).setMinWidth(120);
		condJTable.getColumnModel().getColumn(1).setMinWidth(100);
		condJTable.getColumnModel().getColumn(2).setMinWidth(70);
		condJTable.getColumnModel().getColumn(3).setMinWidth(70);
		JComboBox logicalVal = new JComboBox();
		CATUIHelper.populateLogicalOperators(logicalVal);
		// Editable, so operators outside the populated list can be typed in.
		logicalVal.setEditable(true);
		TableColumn logColumn = condJTable.getColumn("Logical condition");
		logColumn.setCellEditor(new DefaultCellEditor(logicalVal));
		JComboBox condVal = new JComboBox();
		CATUIHelper.populateRelationalOperators(condVal);
		condVal.setEditable(true);
		TableColumn condColumn = condJTable.getColumn("Condition");
		condColumn.setCellEditor(new DefaultCellEditor(condVal));

		// The column-name combo is built over this Vector. setTableColumns clears and refills it
		// for each table.
		dbColVal = new Vector();
		JComboBox dbColCombo = new JComboBox(dbColVal);
		TableColumn condTabColumn = condJTable.getColumn("Column Name");
		condTabColumn.setCellEditor(new DefaultCellEditor(dbColCombo));
		
		JComboBox valCmbx = new JComboBox();
		// A "?" value marks a bind parameter. formDynamicWhereClause records the column of such
		// rows in condNameList.
		valCmbx.addItem("?");
		valCmbx.setEditable(true);

		TableColumn valTabColumn = condJTable.getColumn("Value");
		valTabColumn.setCellEditor(new DefaultCellEditor(valCmbx));
		
		mainPanel.setLayout(new BorderLayout());
		// With a null layout, each child of bmpFinderPanel shows only through the setBounds call
		// made for it.
		bmpFinderPanel.setLayout(null);
		lbl_tableName.setForeground(Color.black);
		lbl_tableName.setText("Table Name :");
		lbl_tableName.setBounds(new Rectangle(26, 27, 82, 17));
		tf_tableName.setEditable(false);
		tf_tableName.setBounds(new Rectangle(113, 22, 206, 26));
		tf_tableName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tf_tableName_actionPerformed();
			}
		});
		condGTable.setBorder(conditionsTitledBorder);
		condGTable.setBounds(new Rectangle(334, 60, 322, 265));
		colNamePanel.setBorder(columnNameTitledBorder);
		colNamePanel.setBounds(new Rectangle(24, 60, 297, 261));
		colNamePanel.setLayout(colNameLayout);
		btn_query.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_query_actionPerformed();
			}
		});
		mainPanel.add(southPanel, BorderLayout.SOUTH);
		qryPanel.setBorder(queryTitledBorder);
		qryPanel.setBounds(new Rectangle(28, 329, 627, 132));
		qryPanel.setLayout(qryLayout);
		queryButtonPanel.setLayout(queryButtonLayout);
		btn_query.setText("Show Query");
	}

	/**
	 * Add all the visible JComponents to the BMPFinderDetail frame
	 */
	
	private void addDBPanelComps() {
		bmpFinderPanel.add(qryPanel, null);
		qryPanel.add(qryScrlPane, BorderLayout.CENTER);
		qryPanel.add(queryButtonPanel, BorderLayout.NORTH);
		queryButtonPanel.add(btn_query, BorderLayout.EAST);
		qryScrlPane.getViewport().add(qryTxtAr, null);
		bmpFinderPanel.add(tf_tableName, null);
		bmpFinderPanel.add(lbl_tableName, null);
		bmpFinderPanel.add(colNamePanel, null);
		colNamePanel.add(colScrlPane, BorderLayout.CENTER);
		bmpFinderPanel.add(condGTable, null);
	}

	/**
	 * Placeholder for panel listeners; none are registered.
	 */
	
	private void addListeners_DBPanel() {
	} // end of addListeners_DBPanel

	/**
	 * Shows the database connection dialog aligned on screen.
	 */
	
	void btn_connectDB_actionPerformed() {
		// The location is set before setVisible, because a modal dialog blocks inside setVisible.
		DatabaseConnector dbCon = new DatabaseConnector(this, true);
		Point p = WindowAligner.alignWindow(dbCon);
		dbCon.setLocation(p);
		dbCon.setResizable(false);
		dbCon.setVisible(true);
	}

	/**
	 * Sets the schema interactor used to read the table details.
	 * @param interactor (SchemaInteractor): The schema interactor.
	 */
	
	public void setDatabaseHandle(SchemaInteractor interactor) {
		schemaInteractor = interactor;
	}

	/**
	 * Sets the table name shown in the table name field.
	 * @param tableName (String): The name of the table.
	 */
	
	public void setTableField(String tableName) {
		tf_tableName.setText(tableName);
	}


	/**
	 *method having the code to be executed
	 * after the user click on the ok button
	 * will check and throw an error in case of
	 * insufficient input. 
	 */
	
	private void btn_Ok_actionPerformed() {
		// An empty or whitespace-only query area blocks OK and leaves the dialog open.
		String anyQry = qryTxtAr.getText().trim();
		if("".equals(anyQry) ) {
			errLabel.setForeground(Color.red);
			errLabel.setText(" * No query found in query area");
			return;
		}
		else errLabel.setText(" ");
		
		// The query is handed back and the dialog closed only for an EntityDetail parent. For any
		// other parent, OK leaves the dialog open.
		if (parent instanceof EntityDetail) {
			EntityDetail entityDetail = (EntityDetail) parent;
			entityDetail.setDynamicQuery(anyQry);
			this.dispose();
		}
	}

	/**
	 *method having the code to be executed
	 * after the user click on the query button 
	 */
	
	
	private void btn_query_actionPerformed() {
		// Cleared on every click, so selections from earlier clicks do not pile up.
		selColNameList.clear();
		selColTypeList.clear();
		Object[] selectedCols = colList.getSelectedValues();
		int selLen = selectedCols.length;
		for (int i = 0; i < selLen; i++) {
			Object selObj = selectedCols[i];
			
			selColNameList.add(selObj);
			// colNameList must already be loaded by setTableColumns, and colTypeList must list the
			// types in the same order. The index found in one list is used to read the other.
			int identifier = colNameList.indexOf(selObj);
			selColTypeList.add(colTypeList.get(identifier));
		}
		qryTxtAr.setText("");
		// The table name is inserted as it appears in the read-only field filled by setTableField.
		String query = "SELECT * FROM " + tf_tableName.getText();
		String value = formDynamicWhereClause();
		boolean errorArg = value.equals("Error");
		if (errorArg) {
			errLabel.setForeground(Color.red);
			errLabel.setText("Incomplete input for Condtion table");
			return;
		}
		query = query + value;
		qryTxtAr.setText(query);

	}

	/**
	 * method for creating the dynamic where clause in the form of a string
	 * @return String : contains the whole where clause
	 */
	
	private String formDynamicWhereClause() {
		condNameList.clear();
		StringBuffer sb = new StringBuffer();
		// "1=1" lets every condition begin with its logical operator. If no row is complete, the
		// clause still matches all rows.
		sb.append(" WHERE 1=1 ");
		int rows = 0;
		rows = condJTable.getRowCount();
		for (int i = 0; i < rows; i++) {
			// Each cell is cast to String and trimmed. A non-String value fails the cast, and a
			// null value fails the trim.
			String logic = ((String) condJTable.getValueAt(i, 0)).trim();
			String col = ((String) condJTable.getValueAt(i, 1)).trim();
			String cond = ((String) condJTable.getValueAt(i, 2)).trim();
			String val = ((String) condJTable.getValueAt(i, 3)).trim();
			// A row with every cell blank is skipped. A row with only some cells blank is an error.
			if (rows > 0 && !"".equals(logic) && !"".equals(col) && !"".equals(val) && !"".equals(cond)) {
				if("?".equals(val) ) {
					condNameList.add(col);
				}
				
				// For example, the cells "AND", "ID", "=", "?" append "AND ID = ? ". The full
				// query then reads "SELECT * FROM T WHERE 1=1 AND ID = ? ".
				sb.append(
					logic + ' ' + col + ' ' + cond + ' ' + val + ' ');
			} else if (!"".equals(logic) || !"".equals(col) || !"".equals(val) || !"".equals(cond)) {
				return "Error";
			}
		}
		return sb.toString();
	}

	/**
	 * main method for testing purpose only
	 */
	
	public static void main(String[] arg) {
		Frame fr = new Frame();
		Dialog f = new Dialog(fr);
		BMPFinderDetail det = new BMPFinderDetail(f, "DataBaseDetails", true);
		det.setVisible(true);

	}

	/**
	 * Executed after the user clicks on the cancel button
	 */
	
	private void btn_Cancel_actionPerformed() {
		this.dispose();
	}

	/**
	 * called on an action in the table name text field 
	 */
	
	private void tf_tableName_actionPerformed() {
	}

	private ArrayList colNameList;
	private ArrayList colTypeList;

	/**
	 * Method to set the columns of the table in the list, selecting the
	 * primary key columns
	 */
	
	void setTableColumns() {
		String tableName = tf_tableName.getText();
		listModel_colList.clear();
		dbColVal.clear();
		// setDatabaseHandle must be called before this method, because all three lookups go
		// through schemaInteractor.
		colNameList = schemaInteractor.getOtherDetails(tableName);
		colTypeList = schemaInteractor.getDataTypeForTable(tableName);
		ArrayList pkColumns = schemaInteractor.getPrimaryKeyDetails(tableName);
		//get Other details and add to list
		Iterator iter = colNameList.iterator();
		// Sized to the number of primary key columns. count fills the array in the order the
		// columns appear in colNameList.
		int[] pkindices = new int[pkColumns.size()];
		int count = 0;
		while (iter.hasNext()) {
			Object obj = iter.next();
			// Both JLists share listModel_colList, so this one add fills the selectable list and
			// the display list alike.
			listModel_colList.addElement(obj);
			dbColVal.addElement(obj);
			if (pkColumns.contains(obj)) {
				// indexOf returns the first match, so a name listed twice always maps to its first
				// position.
				pkindices[count] = listModel_colList.indexOf(obj);
				count++;
			}
		}
		// Highlights the primary key columns in the disabled display list.
		colListDisplay.setSelectedIndices(pkindices);
	}
}
