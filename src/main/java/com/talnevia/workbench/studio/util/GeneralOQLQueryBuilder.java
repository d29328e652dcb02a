/*
 * A modal Swing dialog that builds a SELECT query over the classes of one model. At construction
 * jbInit lays out the panels and fills the class combo through getClassNames, which also fixes
 * selectedPackage. Picking a class reloads the column list and the condition table's column editor
 * from getOtherDetails. "Show Query" writes a query into the text area from the selected columns,
 * the class and the filled condition rows. OK copies that text into queryBuffer for callers to
 * read through getQueryBuffer once the dialog is disposed.
 */
package com.talnevia.workbench.studio.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.sb.GTable;
import com.objectfrontier.integration.api.ModelInfo;
import com.objectfrontier.integration.api.ModelInfoFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

public class GeneralOQLQueryBuilder extends JDialog {
	/**
	 * Only stored and returned by setMode and getMode; nothing in the dialog reads it.
	 */
	private String mode = "";
	private JPanel mainPanel = new JPanel();
	private JPanel sessionDBPanel = new JPanel();
	private JLabel lbl_tableName = new JLabel();
	/**
	 * Backing vector of the class combo: the DefaultComboBoxModel built from it keeps this vector,
	 * so populateTableCombo adds class names here instead of calling the combo.
	 */
	private Vector tableVect_ses = new Vector();

	private JComboBox cbx_TableName = new JComboBox(tableVect_ses);
	private GTable condGTable;
	private JTable condJTable;
	/**
	 * Extra choices for the condition table's Value editor; it must be set before jbInit runs,
	 * since constructDBPanel reads it.
	 */
	private Vector val;
	private JPanel colNamePanel = new JPanel();
	private JScrollPane colScrlPane = new JScrollPane();
	private DefaultListModel listModel_colList = new DefaultListModel();
	private JList colList = new JList(listModel_colList);
	
	private JPanel operPanel = new JPanel();
	private JRadioButton rb_Select = new JRadioButton();
	private JPanel qryPanel = new JPanel();
	private JScrollPane qryScrlPane = new JScrollPane();
	private JTextArea qryTxtAr = new JTextArea();
	private JPanel qryCtrlPanel = new JPanel();
	/**
	 * Field names of the chosen class; it stays null until a class is first picked.
	 */
	private ArrayList colNameList;
	Vector colVector = new Vector();
	private ButtonGroup rb_group = new ButtonGroup();
	/**
	 * Shared with the "Column Name" cell editor's combo, so clearing and refilling it changes that
	 * editor's choices.
	 */
	private Vector dbColVal;

	private JPanel southPanel = new JPanel();
	private JLabel errLabel = new JLabel();
	private JButton btn_Cancel = new JButton();
	private JPanel southBtnPanel = new JPanel();
	private JButton btn_Ok = new JButton();
	private ArrayList selColNameList = new ArrayList();
	private ArrayList condNameList = new ArrayList();
	private Vector namesVec = new Vector();
	private JPanel eastPanel = new JPanel();
	private JButton btn_query = new JButton();
	private JPanel westPanel = new JPanel();
	private JButton brct_Btn = new JButton();
	private JButton help_btn = new JButton();
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.util.GeneralQueryBuilder");
	private Border conditionsBorder;
	private TitledBorder conditionsTitledBorder;
	private Border colNameBorder;
	private TitledBorder colNameTitledBorder;
	private Border operationsBorder;
	private TitledBorder operationsTitledBorder;
	private Border queryBorder;
	private TitledBorder queryTitledBorder;
	String selectedPackage;
	ModelInfo modelInfo;
	private Object parent;
	/**
	 * Holds the accepted query text; it is replaced only in setQueryBuffer.
	 */
	private StringBuffer queryBuffer = new StringBuffer();
	private String inputValues;
	private String className;
	/**
	 * Comma-joined columns of the last "Show Query"; empty means all columns, as read by
	 * getSelectedColumns.
	 */
	private String selCols ="";
	
	//Constructor with dialog parent.

	public GeneralOQLQueryBuilder(Dialog dialog, String title, boolean modal, String values,Vector varVal ) {
		// Fields are set before jbInit because init reads val and inputValues; an init failure is
		// only printed, leaving a partly built dialog.
		super(dialog, title, modal);
		this.parent = dialog;
		this.inputValues = values;
		this.val=varVal;
		try {
			jbInit();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//Constructor with the frame parent.

	public GeneralOQLQueryBuilder(Frame frame, String title, boolean modal, String values,Vector varVal) {
		super(frame, title, modal);
		this.parent = frame;
		this.inputValues = values;
		this.val=varVal;
		try {
			jbInit();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	//Component initialization.

	private void jbInit() {
		setLocation(100, 100);
		setSize(new Dimension(687, 540));

		//Construction of Database Panel

		constructDBPanel();

		//Adding components to DB Panel

		addDBPanelComps();
		
		//Adding Listeners to DB panel components
		
		addListeners_DBPanel();
		qryTxtAr.setForeground(Color.blue);
		southPanel.setLayout(new BorderLayout());
		errLabel.setForeground(Color.red);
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
		btn_query.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_query_actionPerformed();
			}
		});
		btn_query.setText("Show Query");
		brct_Btn.setText("( )");
		brct_Btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				brct_Btn_actionPerformed();
			}
		});
		help_btn.setText(" ?");
		help_btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				help_btn_actionPerformed();
			}
		});
		mainPanel.add(sessionDBPanel, BorderLayout.CENTER);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		southPanel.add(errLabel, BorderLayout.SOUTH);
		southPanel.add(southBtnPanel, BorderLayout.NORTH);
		southBtnPanel.add(btn_Ok, null);
		southBtnPanel.add(btn_Cancel, null);
		eastPanel.add(btn_query, null);
		westPanel.add(brct_Btn, null);
		westPanel.add(help_btn, null);
		// Escape closes without storing a query; Enter runs the same check as the OK button.
		addKeyListener(new KeyAdapter() {
			@Override
            public void keyPressed(KeyEvent ke) {
				window_KeyPressed(ke);
			}
		});
	}

	private void window_KeyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
			dispose();
		else if (ke.getKeyCode() == KeyEvent.VK_ENTER)

			btn_Ok_actionPerformed();
	}
	
	//Construction of the Session DB Panel	

	private void constructDBPanel() {
		conditionsBorder =
			BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
		colNameBorder =
			BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
		conditionsTitledBorder = new TitledBorder(conditionsBorder, "Conditions");
		colNameTitledBorder = new TitledBorder(colNameBorder, "Column Name");
		operationsBorder =
		BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
		operationsTitledBorder = new TitledBorder(operationsBorder, "Operations");
		queryBorder = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
		queryTitledBorder = new TitledBorder(queryBorder, "Query");
		// Header names must match the getColumn lookups below, or those lookups fail.
		String[] names = {"Logical condition", "Column Name", "Condition", "Value" };
		namesVec.addElement("Logical condition");
		namesVec.addElement("Column Name");
		namesVec.addElement("Condition");
		namesVec.addElement("Value");
		// A single blank row, which formDynamicWhereClause skips because all its cells are empty.
		Object[][] data = { { "", "", "", "" }, };
		condGTable = new GTable(data, names, true);
		condJTable = condGTable.handleTable();
		condJTable.getTableHeader().setReorderingAllowed(false);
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
		JComboBox dbColCombo = new JComboBox(dbColVal);
		TableColumn condTabColumn = condJTable.getColumn("Column Name");
		condTabColumn.setCellEditor(new DefaultCellEditor(dbColCombo));
		// The Value choices are "", the "?" placeholder, then every entry of val; entries may be
		// Variable objects, which formDynamicWhereClause turns into their names.
		Vector valuesVector = new Vector();
		valuesVector.addElement("");
		valuesVector.addElement("?");
		if (val != null)
			valuesVector.addAll(val);
		DefaultComboBoxModel model = new DefaultComboBoxModel(valuesVector);
		JComboBox valCmbx = new JComboBox(model);
		valCmbx.setEditable(true);
		TableColumn valTabColumn = condJTable.getColumn("Value");
		valTabColumn.setCellEditor(new DefaultCellEditor(valCmbx));
		mainPanel.setLayout(new BorderLayout());
		// Null layout, so every child of this panel is placed only by its setBounds rectangle.
		sessionDBPanel.setLayout(null);
		
		
		lbl_tableName.setForeground(Color.black);
		lbl_tableName.setText("Table Name :");
		lbl_tableName.setBounds(new Rectangle(26, 27, 82, 17));
		
		
		
		cbx_TableName.setBounds(new Rectangle(113, 22, 206, 26));
		
		
		
		condGTable.setBorder(conditionsTitledBorder);
		condGTable.setBounds(new Rectangle(334, 60, 322, 265));
		colNamePanel.setBorder(colNameTitledBorder);
		colNamePanel.setBounds(new Rectangle(24, 60, 297, 192));
		colNamePanel.setLayout(new BorderLayout());
		
		
		
		operPanel.setBorder(operationsTitledBorder);
		operPanel.setBounds(new Rectangle(28, 260, 291, 65));
		rb_Select.setText("Select");
		rb_Select.setSelected(true);		
		rb_group.add(rb_Select);
		mainPanel.add(southPanel, BorderLayout.SOUTH);

		//qryPanel
		qryPanel.setBorder(queryTitledBorder);
		qryPanel.setBounds(new Rectangle(28, 329, 627, 132));
		qryPanel.setLayout(new BorderLayout());
		
		
		qryCtrlPanel.setLayout(new BorderLayout());
	}

	// Adding components to session DB Panel

	private void addDBPanelComps() {
		operPanel.add(rb_Select, null);

		
		sessionDBPanel.add(qryPanel, null);
		qryPanel.add(qryScrlPane, BorderLayout.CENTER);
		qryPanel.add(qryCtrlPanel, BorderLayout.NORTH);
		qryCtrlPanel.add(eastPanel, BorderLayout.EAST);
		sessionDBPanel.add(operPanel, null);
		qryScrlPane.getViewport().add(qryTxtAr, null);
		sessionDBPanel.add(cbx_TableName, null);
		sessionDBPanel.add(lbl_tableName, null);
		sessionDBPanel.add(colNamePanel, null);
		colNamePanel.add(colScrlPane, BorderLayout.CENTER);
		sessionDBPanel.add(condGTable, null);
		colScrlPane.getViewport().add(colList, null);
		qryCtrlPanel.add(westPanel, BorderLayout.WEST);
	}

	// Adding Listeners to DB panel Components.

	private void addListeners_DBPanel(){
		// The combo is filled before the listener is added, so filling it triggers no column load.
		populateTableCombo();
		cbx_TableName.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				try{
					cbx_TableName_itemStateChanged();
				}catch(Exception e1){
					bpmsLogger.logSevere(e1.getMessage());
				}
			}
		});
	}
	
	
	// Handling cbx_TableName itemStateChanged Event

	private void cbx_TableName_itemStateChanged() {
		// Runs for both the deselect and the select event of one change; each run clears and
		// refills both lists, so the result is the same.
		className= (String)cbx_TableName.getSelectedItem();
		listModel_colList.clear();
		dbColVal.clear();
		colNameList = getOtherDetails(selectedPackage, className);
		Iterator iter = colNameList.iterator();
		while ( iter.hasNext() ){
			Object obj = iter.next();
			listModel_colList.addElement(obj);
			dbColVal.addElement(obj);
		}
	}
	
	//To get the class names from the input string and populate the table combo.
	
	private void populateTableCombo(){
		if(inputValues != null) {
			// A null result means the model lookup failed, and the combo stays empty.
			Vector classNames = this.getClassNames(inputValues);
			if (classNames != null)
				tableVect_ses.addAll(classNames);
		}
	}

	
	// Handling btn_Ok actionPerformed event.

	private void btn_Ok_actionPerformed() {
		String anyQry = qryTxtAr.getText().trim();
		// The check uses trimmed text, but the untrimmed text is what gets stored.
		if ("".equals(anyQry)) {
			errLabel.setText(" * No query found in query area");
		} else {
			errLabel.setText(" ");
			setQueryBuffer(qryTxtAr.getText());		
			dispose();
		}		
	}
	
	
	public Object[] getSelectedColumns(){
		// With no columns chosen at the last "Show Query", or before any, all fields of the
		// current class are returned; otherwise the list's current selection is read again, and
		// that selection may have changed since the query was built.
		if("".equals(selCols))
		{
			return colNameList.toArray();
		}
		else
		{
		return colList.getSelectedValues();
		}
	}
	
	// Handling btn_query actionPerformed event.

	private void btn_query_actionPerformed() {
		
			selColNameList.clear();
			Object[] selectedCols = colList.getSelectedValues();
			int selLen = selectedCols.length;
			for ( int i = 0; i < selLen; i++ ) {
				Object selObj = selectedCols[i];
				selColNameList.add(selObj);
			}
			// rb_Select is the only radio button and starts selected, so this branch is the one
			// that builds the query.
			if (rb_Select.isSelected() ) {
				qryTxtAr.setText("");
				int selColSize = selColNameList.size();
				selCols = "";
				for ( int z = 0; z < selColSize; z++ ) {
					String selCol = (String)selColNameList.get(z);
					// Example: selecting name then age gives selCols "name,age"; the comma goes in
					// only between entries.
					selCols = selCols + selCol;
					if ( selColSize != (z+1) )
						selCols = selCols + ",";
				}
				String query;
				if ( selColSize == 0 ) {
					
					// With no columns chosen, the whole object is selected through the alias, e.g.
					// "SELECT s FROM pkg.Person as s".
					query = "SELECT s FROM "+selectedPackage+"."+cbx_TableName.getSelectedItem()+" as s";
				}
				else {
					
				// Example: "SELECT name,age FROM pkg.Person", with the package taken from
				// getClassNames.
				query = 	"SELECT " + selCols +" FROM " + 
							selectedPackage+"."+cbx_TableName.getSelectedItem();
				}
				String value = this.formDynamicWhereClause();
				// On a partly filled row the query is still shown, without any WHERE clause, next
				// to the error message.
				if ( "Error".equals(value) ) {
					errLabel.setText("Incomplete input for Condtion table");		
				}
				else{
					query = query +  value;
				}
				qryTxtAr.setText(query);
			}
	}


	
	//Forming where clause using the condTable's inputs.

	private String formDynamicWhereClause() {
		condNameList.clear();
		StringBuffer sb = new StringBuffer();
		// The always-true "1=1" lets every row start with its logical operator, so no special case
		// is needed for the first condition.
		sb.append(" WHERE 1=1 ");
		int rows = condJTable.getRowCount();
		for ( int i = 0; i < rows; i++ ){
			String val = "";
			// The first three cells are cast to String, so editors that put other types there
			// would fail here.
			String logic = ((String)condJTable.getValueAt(i,0)).trim();
			String col	 = ((String)condJTable.getValueAt(i,1)).trim();
			String cond = ((String)condJTable.getValueAt(i,2)).trim();
			Object valObj = condJTable.getValueAt(i,3);
			// A Variable value contributes its name; a value of any other type leaves val empty.
			if (valObj instanceof Variable)
			{
				Variable temp = (Variable)valObj;
				val = temp.getName();
			}
			else if (valObj instanceof String)
			{
				String temp = (String)valObj;
				val = temp.trim();
			}
			// A row is used only when all four cells are filled; a partly filled row is an error.
			if (rows > 0 &&
					!"".equals(logic) &&
					!"".equals(col) &&
					!"".equals(val) &&
					!"".equals(cond)  ) {
				// Columns compared against "?" are recorded in condNameList, which is cleared at
				// the start of each call.
				if ("?".equals(val))
					condNameList.add(col);
				// Example: row AND, age, >, 30 gives " WHERE 1=1 AND age > #30# ", with the value
				// wrapped in # marks.
				sb.append(logic+' '+col+' '+cond+" #"+val+"# ");
			}
			else if (!"".equals(logic) ||
					!"".equals(col) ||
					!"".equals(val) ||
					!"".equals(cond)  ) {
				// The first row that has some cells filled but not all ends the scan, and the
				// caller sees the "Error" marker instead of a clause.
				return "Error";
			}
		}
		return sb.toString();
	}
	
	// Just for inner testing.

	public static void main (String[] arg) {
		Frame fr = new Frame();
		Dialog f = new Dialog(fr);
		String s ="kk";
		GeneralOQLQueryBuilder det = new GeneralOQLQueryBuilder( f, "DataBaseDetails", true,s,new Vector() );
		det.setVisible(true);
	}

	//	Handling btn_Cancel_actionPerformed event.
	private void btn_Cancel_actionPerformed() {
		dispose();
	}

	// Editable details are not applied by this builder.

	public void setEditableDetails( Hashtable editableValues) {
	}
	
    /**
     * To set the mode of the builder
     * @param mode the mode
     */
	public void setMode(String mode){
		this.mode = mode;
	}
	
	/**
	 * Method to get the mode of the builder
	 * @return the mode
	 */
	public String getMode(){
		return this.mode;
	}
	
	public void setTableName (String tableName) {
		// If the name is one of the combo's items and differs from the current choice, the item
		// listener fires and reloads the columns; a name not in the list leaves the selection as
		// it is.
		cbx_TableName.setSelectedItem(tableName);
	}
	
	public void setQuery(String query) {
		qryTxtAr.setText(query);
	}
	
	public void setMethodType(Character type) {
		// Only 'Q' changes anything, and it selects the one available operation.
		if ( type.equals(new Character('Q')) )
			rb_Select.setSelected(true);
	}
	
	
	private void brct_Btn_actionPerformed() {
		String selTxt = qryTxtAr.getSelectedText();
		int start = qryTxtAr.getSelectionStart();
		int end = qryTxtAr.getSelectionEnd();
		// Nothing happens without a non-empty selection; e.g. selecting "a=1" turns it into " (
		// a=1 ) " in place.
		if (( selTxt != null) && (!"".equals(selTxt))){
			String eclStr = " ( " + selTxt + " ) ";
			qryTxtAr.replaceRange(eclStr, start, end);
		}
	}
	private void help_btn_actionPerformed() {
		// Help is not implemented.
	}
	
	public void setQueryBuffer(String qry) {
		// Replaces the buffer with a new one rather than appending to it.
		queryBuffer = new StringBuffer(qry);
	}
	
	/**
	 * Stays empty until OK or the Enter key stores the query text.
	 */
	public String getQueryBuffer(){
		return queryBuffer.toString();
	}
	
	public void setClassName(String classname){
		this.className = classname;
	}
	
	public String getClassName(){
		return this.className;
	}
	
	public Vector getClassNames(String modelName) {
		//Get the Classnames from the modelname passed as parameter
		Vector vec = new Vector();
		try {
			// Only the part after the last dot is the model name, e.g. "x.y.Orders" gives
			// "Orders"; with no dot, lastIndexOf returns -1 and the whole string is used.
			modelInfo = ModelInfoFactory.getModelInfo(modelName.substring(modelName.lastIndexOf(".")+1));
			String[] pack = modelInfo.getpackageNames();
			// With a single package that package is used; with more, the second entry is used.
			if (pack.length == 1)
				selectedPackage = pack[0];
			else
				selectedPackage = pack[1];
			String[] classNames = modelInfo.getClassNames(selectedPackage);
			for (int i=0; i <classNames.length; i++) {
				vec.add(classNames[i]);
			}
			return vec;
		} catch (Exception d) {
			d.printStackTrace();
			return null;
		}
	}
	
	public ArrayList getOtherDetails (String pkgname, String className) {
		//Get the fieldnames from the classname passed as parameter
		ArrayList fieldlist = new ArrayList();
		  try
		  {
		  	  // The value-object class name is derived from the package and the class, e.g. "pkg"
		  	  // and "Person" give "pkg.client.vo.PersonValueObject".
		  	  Class cls = Class.forName(pkgname+".client.vo."+className+"ValueObject" );
		  	  // getFields lists public fields only, inherited ones included, so non-public fields
		  	  // never become columns.
		  	  Field[] fld = cls.getFields();
		  	  for (int j=0; j<fld.length; j++) {
		  	  	  fieldlist.add(fld[j].getName());
		  	  }
		  }
		  catch (ClassNotFoundException cx) {
		  	  // A missing class yields an empty list, so the column list and editor are simply
		  	  // left empty.
		  	  cx.printStackTrace();
		  }
		return fieldlist;
	}
}
