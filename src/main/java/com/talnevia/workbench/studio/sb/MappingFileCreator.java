/*
 * Builds or rewrites a Hibernate mapping XML file in the folder named by the hibernate_folder
 * property. The file is assembled from a chosen table, a chosen class, their id column and id
 * property, and a two-column grid that pairs database columns with class properties. Table and
 * column choices come from a SchemaInteractor handed in through setDatabaseHandle. Class and
 * property choices come from .class files in that same folder, whose declared fields are read by
 * reflection. Several combo boxes use shared Vectors as their model storage, so refilling a Vector
 * changes what those boxes offer. In Edit mode an existing .hbm.xml file is parsed with DOM to
 * preload the boxes and rows, and the OK action checks the input with isNotEmpty before writing
 * the whole file in one pass.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.workbench.sb.descriptor.HibernateDBConDetails;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.HibernateClassLoader;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MappingFileCreator extends FriendlyDialog {
	
	private JPanel contentPane;
	private JPanel mainPanel = new JPanel();
	private JButton btn_connectDB = new JButton("Connect to Database");
	private JPanel classPanel = new JPanel();
	private JLabel cls_nameLabel = new JLabel();
	private JTextField map_FilenameText = new JTextField(); 
	private JLabel tableLabel = new JLabel("Table");
	private JLabel classLabel = new JLabel("Class");
	private SchemaInteractor schemaInteractor;
	/**
	 * These two Vectors become the storage of the table and class box models, so clearing or
	 * refilling them changes the choices those boxes show.
	 */
	private Vector tableVect_ses = new Vector();
	private Vector classVect_ses = new Vector();
	private JComboBox cBox_Table = new JComboBox(tableVect_ses);
	private JComboBox cBox_Class = new JComboBox(classVect_ses);
	private GTable condGTable;
	private JTable condJTable;
	private Border border9;
	private TitledBorder titledBorder11;
	/**
	 * Shared by pr_KeyColBox and the "Column Name" cell editor built in constructMappingTable, so
	 * the key box and the grid offer the same columns. Index 0 always holds the blank entry "".
	 */
	private Vector dbColBoxVal = new Vector();
	/**
	 * Shared by pr_KeyPropBox and the "Property Name" cell editor, with a blank entry at index 0
	 * in the same way as dbColBoxVal.
	 */
	private Vector classPropBoxVal = new Vector();
	private ArrayList colNameList;
	private ArrayList colTypeList;
	private ArrayList propNameList;
	private JLabel pr_KeyColLabel = new JLabel("Column Id");
	private JLabel pr_KeyPropLabel = new JLabel("Property Id");
	private JComboBox pr_KeyColBox = new JComboBox(dbColBoxVal);
	private JComboBox pr_KeyPropBox = new JComboBox(classPropBoxVal);
	private TitledBorder titledBorder3;
	private JPanel ctrlPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel btnPanel = new JPanel();
	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();
	private JLabel errLabel = new JLabel();
	/**
	 * Kept only so that setDatabaseHandle can close it when it is a HibernateDatabaseConnector.
	 */
	private Object parent;
	Font font1 = new Font("Arial", Font.PLAIN, 12);
	Font font2 = new Font("Arial", Font.BOLD, 12);
	private JTextField activeDB_txt = new JTextField();
	/**
	 * Static, so every instance of this dialog shares one table, reached through getDbdetails.
	 */
	private static Hashtable dbdetails = new Hashtable();
	BPMSLogger bpmsLogger = BPMSLogger.getLogger(MappingFileCreator.class.getName());
	/**
	 * Starts as a fresh HibernateDBConDetails in jbInit and can be replaced through
	 * setDBConDetails.
	 */
	private HibernateDBConDetails DBCon;
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton createButton;
	private JRadioButton editButton;
	/**
	 * Backs mapfile_nameBox, the Edit-mode list of existing mapping files.
	 */
	Vector mapBoxVal = new Vector();
	private JComboBox mapfile_nameBox = new JComboBox(mapBoxVal);
	/**
	 * Folder read once in jbInit. It serves as the output folder, the folder scanned for .class
	 * and .hbm.xml files, and the folder the class loader reads from.
	 */
	private String filePath;
	
	/**
	 * Passes a null Frame, so the dialog has no owner window. The parent is kept only for the
	 * check in setDatabaseHandle.
	 */
	public MappingFileCreator(Object parent){
		super((Frame)null,"Mapping File Creation");	
		this.parent = parent;
		
		jbInit();
	}
	
	public MappingFileCreator(Frame parent, boolean model){
		super(parent,"Hibernate - Mapping File Creation", model);
		this.parent = parent;
		jbInit();
	}
	
	/**
	 * Builds and lays out every component and wires all listeners. Create mode is selected at
	 * start, so the text field is shown and the file-name box is hidden.
	 */
	private void jbInit() {
		DBCon = new HibernateDBConDetails();
		border9 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
		titledBorder11 = new TitledBorder(border9,"Mapping Table");		
		filePath = getProperty("hibernate_folder");
		btn_connectDB.setToolTipText("Connect the DataBase");
		contentPane = (JPanel)getContentPane();
		titledBorder3 = new TitledBorder("Enter Mapping File Details");
		contentPane.setLayout(new BorderLayout());
		setSize(new Dimension(490, 540));
        createButton = new JRadioButton("Create");
        createButton.setToolTipText("Creates a new Mapping File");
        editButton = new JRadioButton("Edit");
        editButton.setToolTipText("Edits the existing Mapping File");
		buttonGroup.add(createButton);
		buttonGroup.add(editButton);
		createButton.setSelected(true);
		// Must run before condGTable is given its border and bounds below, because this call is
		// what creates condGTable and condJTable.
		constructMappingTable();
		// Absolute layout: every child below is placed by its own setBounds rectangle.
		mainPanel.setLayout(null);
		btn_connectDB.setBounds(new Rectangle(300, 15, 153, 26));
		classPanel.setBorder(titledBorder3);
		classPanel.setBounds(new Rectangle(9, 55, 460, 390));
		classPanel.setLayout(null);
		createButton.setBounds(new Rectangle(75, 15, 85, 19));
		editButton.setBounds(new Rectangle(200, 15, 80, 19));
		cls_nameLabel.setForeground(Color.black);
		cls_nameLabel.setText("Mapping File Name");
		cls_nameLabel.setBounds(new Rectangle(23, 40, 140, 19));
		map_FilenameText.setBounds(new Rectangle(150, 40, 289, 21));
		// The text field and the file-name box share one rectangle. The Create and Edit handlers
		// swap their visibility so that only one is shown at a time.
		mapfile_nameBox.setBounds(new Rectangle(150, 40, 289, 21));
		map_FilenameText.setText("NewMapping" + ".hbm.xml");
		tableLabel.setBounds(new Rectangle(45, 82, 110, 20));
		cBox_Table.setBounds(new Rectangle(87, 82, 124, 20));
		classLabel.setBounds(new Rectangle(268, 82, 110, 20));
		cBox_Class.setBounds(new Rectangle(313, 82, 124, 20));
		pr_KeyColLabel.setBounds(new Rectangle(21, 122, 110, 20));
		pr_KeyColBox.setBounds(new Rectangle(88, 122, 124, 20));
		pr_KeyPropLabel.setBounds(new Rectangle(238, 122, 110, 20));
		pr_KeyPropBox.setBounds(new Rectangle(313, 122, 124, 20));
		condGTable.setBorder(titledBorder11);
		condGTable.setBounds(new Rectangle(33, 164, 391, 210));
		ctrlPanel.setLayout(borderLayout2);
		cancelButton.setForeground(Color.black);
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.setToolTipText("Close the Window");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});

		okButton.setText("Create/Update Mapping File");
		okButton.setMnemonic('r');
		okButton.setToolTipText("Creates or Updates Mapping File");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
		});
		  
		editButton.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	editButton_actionPerformed();
		    }
		});
		  
		createButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createButton_actionPerformed();
			}
		});
		  
		mapfile_nameBox.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	mapfile_nameBox_actionPerformed();
		    }
		});
		  
		errLabel.setForeground(Color.red);
		errLabel.setText(" ");
		activeDB_txt.setEnabled(false);
		activeDB_txt.setBounds(new Rectangle(11, 198, 188, 21));
		mainPanel.add(createButton, null);
		mainPanel.add(editButton, null);
		mainPanel.add(btn_connectDB, null);
		mainPanel.add(classPanel, null);
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(ctrlPanel, BorderLayout.SOUTH);
		ctrlPanel.add(btnPanel, BorderLayout.CENTER);
		btnPanel.add(okButton, null);
		btnPanel.add(cancelButton, null);
		ctrlPanel.add(errLabel, BorderLayout.SOUTH);
		classPanel.add(cls_nameLabel, null);
		classPanel.add(map_FilenameText, null);
		classPanel.add(mapfile_nameBox, null);
		classPanel.add(tableLabel, null);
		classPanel.add(cBox_Table, null);
		classPanel.add(classLabel, null);
		classPanel.add(cBox_Class, null);
		classPanel.add(pr_KeyColLabel, null);
		classPanel.add(pr_KeyColBox, null);
		classPanel.add(pr_KeyPropLabel, null);
		classPanel.add(pr_KeyPropBox, null);
		mapfile_nameBox.setVisible(false);
		classPanel.add(condGTable, null);
		// Escape closes the dialog and Enter runs the same path as the OK button.
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				window_KeyPressed(ke);
			}
		});
		
		btn_connectDB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_connectDB_actionPerformed();
			}
		});
		// An ItemListener is told of both the deselection and the selection, so the refresh can
		// run more than once for a single choice. Each run clears and refills the list, so
		// repeating it gives the same result. Any failure is only logged.
		cBox_Table.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent itemEvent) {
				try {
					cBox_Table_itemStateChanged();
				} catch (Exception e) {
				bpmsLogger.logSevere(e.getMessage());
				}
			}
		});
		cBox_Class.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent itemEvent) {
				try {
					cBox_Class_itemStateChanged();
				} catch (Exception e) {
				bpmsLogger.logSevere(e.getMessage());
				}
			}
		});
	}
	
	private void window_KeyPressed(KeyEvent ke) {
		if(ke.getKeyCode() == KeyEvent.VK_ESCAPE)
			dispose();
		else if(ke.getKeyCode() == KeyEvent.VK_ENTER)
			okButton_actionPerformed();			
		
	}
	
	/**
	 * Lets the superclass handle the event first, then frees the dialog when the window is
	 * closing.
	 */
	protected void processWindowEvent(WindowEvent e) {
	    super.processWindowEvent(e);
	    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	    	dispose();
	    }
	  }
	
	/**
	 * Writes the mapping file only when isNotEmpty passes. On success the dialog closes. On any
	 * exception the dialog stays open and shows a status message.
	 */
	public void okButton_actionPerformed(){
		setStatus(" ");
		if(isNotEmpty())	{
			// Copies the grid into a plain array first. The cells are cast to String because their
			// editors offer only String entries.
			String mpTableValues[][] = new String[condJTable.getRowCount()][2];
			for(int i=0; i<condJTable.getRowCount(); i++){
				mpTableValues[i][0] = (String)condJTable.getValueAt(i,0);
				mpTableValues[i][1] = (String)condJTable.getValueAt(i,1);
			}

			String fileName = "";
			try
			{
				// The file name comes from the text field in Create mode and from the selected
				// existing file in Edit mode.
				if(createButton.isSelected()){
					fileName = map_FilenameText.getText().trim();
				}
				else{
					Object fileNameObj = mapfile_nameBox.getSelectedItem();
					fileName = fileNameObj.toString().trim();
				}
				String clsName =(String)cBox_Class.getSelectedItem();
				String tabName = (String)cBox_Table.getSelectedItem();
				String primaryProp = (String)pr_KeyPropBox.getSelectedItem();
				String primaryCol = (String)pr_KeyColBox.getSelectedItem();
				
				// Opening the stream replaces any existing file. That is how Edit mode rewrites a
				// file; in Create mode, isNotEmpty has already refused a name that exists.
				FileOutputStream out=new FileOutputStream(filePath+SystemProperty.fileSeparator+fileName);
		    	PrintStream p=new PrintStream(out);
		    	StringBuffer bf = new StringBuffer();
		    	bf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		    	bf.append("\n<!DOCTYPE hibernate-mapping PUBLIC \"-//Hibernate/Hibernate Mapping DTD 3.0//EN\" \"http://hibernate.sourceforge.net/hibernate-mapping-3.0.dtd\">");
		    	bf.append("\n<hibernate-mapping default-lazy=\"false\">");
		    	bf.append("\n<class name=\""+clsName+"\" table=\""+tabName+"\">");
		    	bf.append("\n<id name=\""+primaryProp+"\"  column=\""+primaryCol+"\">");
		    	// An "assigned" generator means the id value is supplied by the application rather
		    	// than generated by Hibernate.
		    	bf.append("\n<generator class=\"assigned\"/>");
		    	bf.append("\n</id>");
		    	
		    	// Each grid row becomes one property element, with column 0 as the column name and
		    	// column 1 as the property name. loadMappingFileInfo reads back this same shape.
		    	for(int i=0; i<mpTableValues.length; i++){
		    		String columnName = mpTableValues[i][0];
		    		String propertyName = mpTableValues[i][1];
		    		bf.append("\n<property name=\""+propertyName+"\"> <column name=\""+columnName+"\" /> </property>");
		    	}
		    	bf.append("\n</class>");
		    	
		    	bf.append("\n");
		    	bf.append("\n");
		    	
		    	// The query name is the class name followed by insertTemplate, so class Emp gives
		    	// EmpinsertTemplate.
		    	bf.append("<sql-query name=\""+clsName+"insertTemplate\"> <![CDATA[");
		    	
		    	// Insert template over all table columns; index 0 is the blank entry of the combo box
		    	int len = dbColBoxVal.size();
                String totColName = "\nINSERT INTO "+tabName+" (";
                String valuCol = "VALUES (";
                // Starting at j=1 skips the blank entry. For example, with table EMP and
                // dbColBoxVal ["", ID, NAME], len is 3, and the loop yields "INSERT INTO EMP
                // (ID,NAME) VALUES (?,?) ]]>".
                for(int j=1; j<len; j++){
                	totColName += (String)dbColBoxVal.get(j);
                	valuCol += "?";
                	// Adds a comma after every entry except the last, whose index is len-1.
                	if(len != j+1){
                		totColName += ",";
                		valuCol += ",";
                	}
                }
	            totColName += ") ";
	            valuCol += ") ]]>";
	            bf.append(totColName);
	            bf.append(valuCol);
	            bf.append("\n</sql-query>");
	            
		    	bf.append("\n</hibernate-mapping>");
		    	
			    // println adds a final line separator, and close releases the file.
			    p.println(bf.toString());
			    p.close();
			    
			    // Reached only after the file has been written, so a failed write leaves the
			    // dialog open.
			    dispose();
		    }		
			catch(Exception e)
			{
				System.err.println("Error writing to file" +e);
				setStatus( " File Canot be Created");			
			}
		}

	}
	
	/**
	 * Stops at the first failed check, shows one message for it and returns false. The checks run
	 * in this order: file name, file existence (Create mode only), table, class, key column, key
	 * property, a non-empty grid, complete rows, and finally no column or property chosen twice.
	 */
	public boolean isNotEmpty() {
		String mapFileName = "";
		String tblName = (String)cBox_Table.getSelectedItem();
		String clsName = (String)cBox_Class.getSelectedItem();
		String prColumn = (String)pr_KeyColBox.getSelectedItem();
		String prproperty = (String)pr_KeyPropBox.getSelectedItem();
		if(createButton.isSelected()){
			mapFileName =  (null == map_FilenameText.getText()) ? "" : map_FilenameText.getText().trim();
		}
		else{
			mapFileName =  (null == mapfile_nameBox.getSelectedItem()) ? "" : mapfile_nameBox.getSelectedItem().toString().trim();
		}
		
		if(mapFileName == null || mapFileName.length() == 0){
			setStatus(" Mapping File name is required");
			return false;
		}
		if(createButton.isSelected()){
			// Only Create mode refuses an existing file; Edit mode is expected to overwrite one.
			File mpFile = new File(filePath+SystemProperty.fileSeparator+mapFileName);
			if(mpFile.exists()){
				setStatus(" This Mapping File is already Existing");
				return false;
			}
		}
		if(tblName == null || tblName.trim().length() == 0){
			setStatus( " Table Name is required");
			return false;
		}
		if(clsName == null || clsName.trim().length() == 0){
			setStatus( " Class Name is required");
			return false;
		}
		if(prColumn == null || prColumn.trim().length() == 0){
			setStatus( " Primary Column is required");
			return false;
		}
		if(prproperty == null || prproperty.trim().length() == 0){
			setStatus( " Primary Property is required");
			return false;
		}

		// constructMappingTable starts the grid with one blank row, so an empty grid can arise
		// only after rows were removed, for example by a blank Edit-mode selection.
		if(condJTable.getRowCount() <= 0){
			setStatus( " Mapping Table is Empty");
			return false;
		}			
		boolean valid = true;
		ArrayList column = new ArrayList();
		ArrayList prop = new ArrayList();
		// The key column and key property are seeded first, so a grid row that reuses either of
		// them is reported as a duplicate.
		column.add(prColumn);
		prop.add(prproperty);
		
		for(int i=0; i<condJTable.getRowCount(); i++){
			String colName = (String) condJTable.getValueAt(i,0);
			String propName = (String) condJTable.getValueAt(i,1);
			column.add(colName);
			prop.add(propName);
			if(colName == null || propName == null || colName.length() <= 0 || propName.length() <= 0){
				valid = false;
				break;
			}
		}
		if(!valid){
			setStatus( " Mapping Table is incomplete");
			return false;
		}
		
		// The copies are trimmed while the originals are iterated, which avoids changing a list
		// during its own iteration.
		ArrayList columnCpy = (ArrayList)column.clone();
		ArrayList propCpy = (ArrayList)prop.clone();
		
		// A name still present after removing one occurrence was chosen more than once
		valid = true;
		String cName = "";
		// ArrayList.remove drops only the first match. For example, with [ID, NAME, ID], removing
		// "ID" leaves [NAME, ID], which still contains ID, so the message names ID.
		for(Iterator it=column.iterator(); it.hasNext(); ){
			cName = (String)it.next();
			columnCpy.remove(cName);
			if(columnCpy.contains(cName)){
				valid = false;
				break;
			}
		}
		if(!valid){
			setStatus( " Column Name \""+cName+"\" is Selected More than Once");
			return false;
		}
		valid = true;
		String pName = "";
		for(Iterator it=prop.iterator(); it.hasNext(); ){
			pName = (String)it.next();
			propCpy.remove(pName);
			if(propCpy.contains(pName)){
				valid = false;
				break;
			}
		}
		if(!valid){
			setStatus( " Property Name \""+pName+"\" is Selected More than Once");
			return false;
		}
		return valid;
	}
	
	private void cancelButton_actionPerformed() {
		dispose();
	}

	private void setStatus( String status ) {
	  errLabel.setText( status );	  
	}
	
	public static Hashtable getDbdetails() {
		return dbdetails;
	}
	
	/**
	 * Creates the grid with one blank row and two columns. Each column's cell editor is a combo
	 * box over the shared Vectors, so the cells offer the same choices as the key boxes.
	 */
	public void constructMappingTable(){
		String[] names = {"Column Name", "Property Name"};		
		Object[][] data = {{"",""}};
		condGTable = new GTable(data, names ,true);
		condJTable = condGTable.handleTable();
		// Fixed column order keeps view indexes 0 and 1 meaning column name and property name,
		// which getValueAt and setValueAt depend on throughout this class.
		condJTable.getTableHeader().setReorderingAllowed(false);
		JComboBox dbColCombo = new JComboBox(dbColBoxVal);
		TableColumn condTabColumn = condJTable.getColumn("Column Name");
		condTabColumn.setCellEditor(new DefaultCellEditor(dbColCombo));
		JComboBox clsPropCombo = new JComboBox(classPropBoxVal);
		TableColumn logColumn = condJTable.getColumn("Property Name");
		logColumn.setCellEditor(new DefaultCellEditor(clsPropCombo));
		
	}
	
	/**
	 * Stores the schema handle, then refills the table and class boxes. In Edit mode it also
	 * reloads the file list and the selected file, because editButton_actionPerformed fills the
	 * list only when a handle exists. Finally it closes the parent when that is a
	 * HibernateDatabaseConnector.
	 */
	public void setDatabaseHandle(SchemaInteractor schemaInteractor) {
		this.schemaInteractor = schemaInteractor;
		populateTableCombo();
		populateClassCombo();
		if(editButton.isSelected()){
			editButton_actionPerformed();
			mapfile_nameBox_actionPerformed();
		}		
		if(parent instanceof HibernateDatabaseConnector){
			((Dialog)parent).dispose();
		}
	}
	
	/**
	 * Does nothing without a schema handle. If no tables are returned, it shows a message and
	 * leaves the old list in place. Otherwise it puts a blank entry first and selects it, so no
	 * table is chosen yet.
	 */
	private void populateTableCombo(){
		if(schemaInteractor != null){
			Vector tempVector = schemaInteractor.getTables();
			if(tempVector.size() == 0)
			{
				errLabel.setText("No tables found in database !");
				return;
			}
			if (tableVect_ses.size() > 0) {
				tableVect_ses.clear();
			}
            tableVect_ses.addElement("");
			tableVect_ses.addAll(tempVector);
			cBox_Table.setSelectedIndex(0);
		}
	}

	/**
	 * Needs no database. If the folder holds no .class files, it shows a message and keeps the
	 * previous list.
	 */
	private void populateClassCombo(){
		Vector tempVector = getAvailableClasses();
		if(tempVector.size() == 0){
			errLabel.setText("No Classes found in the Directory");
			return;
		}
		if (classVect_ses.size() > 0) {
			classVect_ses.clear();
		}
        classVect_ses.addElement("");
		classVect_ses.addAll(tempVector);
		cBox_Class.setSelectedIndex(0);
	}
	
	public void setDBConDetails(HibernateDBConDetails connDetails) {
		 DBCon = connDetails;
	}
	   	   
	   public HibernateDBConDetails getDBConDetails() {
		   return DBCon;
	   }
	   
	/**
	 * Opens the connection dialog with this dialog as its owner, placed by WindowAligner and not
	 * resizable.
	 */
	private void btn_connectDB_actionPerformed() {
		HibernateDatabaseConnector dbCon = new HibernateDatabaseConnector(this, true);
		Point p = WindowAligner.alignWindow(dbCon);
		dbCon.setLocation(p);
		dbCon.setResizable(false);
		dbCon.setVisible(true);
			
	}
		
	/**
	 * Refreshes the column choices for the selected table. A blank selection empties pr_KeyColBox,
	 * and because dbColBoxVal is that model's storage, the "Column Name" cell editor loses its
	 * choices too.
	 */
	private void cBox_Table_itemStateChanged() {
		String tableName = (String) cBox_Table.getSelectedItem();
		if(tableName == null || tableName.trim().length() == 0){
			pr_KeyColBox.removeAllItems();
			return;
		}
		dbColBoxVal.clear();
		// Needs schemaInteractor; a non-blank table can only be selected after populateTableCombo
		// or the no-database branch of loadMappingFileInfo.
		colNameList = schemaInteractor.getOtherDetails(tableName);
		colTypeList = schemaInteractor.getDataTypeForTable(tableName);
		dbColBoxVal.addElement("");
		dbColBoxVal.addAll(colNameList);
		// The key column is reset only in Create mode. In Edit mode, loadMappingFileInfo sets the
		// key column after changing the table, and that choice is kept.
		if(createButton.isSelected()){
			pr_KeyColBox.setSelectedIndex(0);
		}
	}
	
	/**
	 * Same flow as the table handler, but the property names come from reflection on the class
	 * file instead of from the database.
	 */
	private void cBox_Class_itemStateChanged() {
		String className = (String) cBox_Class.getSelectedItem();
		if(className == null || className.trim().length() == 0){
			pr_KeyPropBox.removeAllItems();
			return;
		}
		classPropBoxVal.clear();
		propNameList = getPropertyNames(className);
		classPropBoxVal.addElement("");
		classPropBoxVal.addAll(propNameList);
		if(createButton.isSelected()){
			pr_KeyPropBox.setSelectedIndex(0);
		}
	}
	
	/**
	 * With a schema handle, refills the file list with a blank entry first. The box is shown in
	 * place of the text field either way.
	 */
	private void editButton_actionPerformed() {
		setStatus(" ");
		if(schemaInteractor != null){
			Vector tempVector = getAvailableMapFiles();
			if(mapBoxVal.size() >0 ){
				mapBoxVal.clear();
			}
			mapBoxVal.add("");
			if(tempVector.size() > 0 ){
				mapBoxVal.addAll(tempVector);
				mapfile_nameBox.setSelectedIndex(0);
			}
		}
		map_FilenameText.setVisible(false);
		mapfile_nameBox.setVisible(true);		
	}
	
	/**
	 * Returns to Create mode: resets the file name, clears the grid to a single blank row and
	 * resets the selections. Without a handle it empties all four boxes, which also clears their
	 * shared Vectors.
	 */
	private void createButton_actionPerformed(){
		setStatus(" ");
		mapfile_nameBox.setVisible(false);
		map_FilenameText.setText("NewMapping" + ".hbm.xml");
		map_FilenameText.setVisible(true);
		// DefaultTableModel.addRow copies the array into a new row, so one array can seed any
		// number of rows.
		Object[] emptyRow = new String[]{"",""};
		DefaultTableModel tableModel = condGTable.handleTableModel();
		int rowCount = tableModel.getRowCount();
		if(rowCount > 0){
			// Rows are removed from last to first so the remaining indexes stay valid.
			for(int row = rowCount-1 ; row >= 0 ; row--){
				tableModel.removeRow(row);
			}
		}
		tableModel.addRow(emptyRow);
		if(schemaInteractor != null){
			if(tableVect_ses.size() > 0 ){
				cBox_Table.setSelectedIndex(0);
			}
			if(classVect_ses.size() > 0 ){
				cBox_Class.setSelectedIndex(0);
			}
		}
		else{
			cBox_Table.removeAllItems();
			pr_KeyColBox.removeAllItems();
			cBox_Class.removeAllItems();
			pr_KeyPropBox.removeAllItems();
		}
	}
		
	/**
	 * Runs for every selection, including the blank entry, which clears the grid.
	 */
	private void mapfile_nameBox_actionPerformed(){
		String selFileName = (String)mapfile_nameBox.getSelectedItem();
		fillBoxesAndTable(selFileName);
	}
	
	/**
	 * Lists only the top folder of filePath and strips the extension, so Emp.class becomes Emp. A
	 * missing folder makes listFiles return null and gives an empty Vector.
	 */
	private Vector getAvailableClasses(){
		Vector fileList = new Vector();
		File dir = new File(filePath);
		FilenameFilter fileFilter = new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return name.endsWith(".class");
			}
		};
		File[] contents = dir.listFiles(fileFilter);
		if ((contents != null) && (contents.length > 0)){
			for (int i = 0; i < contents.length; i++){
				String fileName = contents[i].getName();
				fileList.add(fileName.substring(0,fileName.lastIndexOf(".")));
			}
		}
		return fileList;
	}
	
	/**
	 * Keeps each name whole, extension included, since that name is joined directly onto filePath
	 * when the file is written or parsed.
	 */
	private Vector getAvailableMapFiles() {
		Vector mapFileList = new Vector();
		File dir = new File(filePath);
		FilenameFilter fileFilter = new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return name.endsWith(".hbm.xml");
			}
		};
		File[] contents = dir.listFiles(fileFilter);
		if(contents != null && contents.length > 0 ){
			for(int i=0; i<contents.length; i++){
				String fileName = contents[i].getName();
				mapFileList.add(fileName);
			}
		}
		return mapFileList;
	}
	
	/**
	 * Returns the names of every field declared by the class itself, whatever their modifiers, but
	 * not inherited ones. Any loading failure is printed and gives an empty list.
	 */
	private ArrayList getPropertyNames(String className){
		ArrayList propList = new ArrayList();
		try{
			HibernateClassLoader loader = new HibernateClassLoader();
			loader.setFilePath(filePath+SystemProperty.fileSeparator+className+".class");
			Class clazz = loader.findClass(className);
			Field fields[] = clazz.getDeclaredFields();
			for( int i=0; i<fields.length; i++){
				propList.add(fields[i].getName());
			}
		}
		catch(Exception e){
			System.out.println("Class Not found");
		}
		return propList;
	}
	
	/**
	 * Always empties the grid first. A blank name resets the table and class boxes to their blank
	 * entries and leaves the grid without rows.
	 */
	private void fillBoxesAndTable(String selFileName){
		Object[] emptyRow = new String[]{"",""};
		DefaultTableModel tableModel = condGTable.handleTableModel();
		int rowCount = tableModel.getRowCount();
		if(rowCount > 0){
			for(int row = rowCount-1 ; row >= 0 ; row--){
				tableModel.removeRow(row);
			}
		}
		
		if(selFileName == null || selFileName.length() == 0){
			if(tableVect_ses.size() > 0 ){
				cBox_Table.setSelectedIndex(0);
				cBox_Class.setSelectedIndex(0);
			}
			return;
		}
		loadMappingFileInfo(selFileName,tableModel,emptyRow);
	}
	
	/**
	 * When parsing fails, doc stays null and the grid stays empty. Otherwise the method reads the
	 * name and table of the first class element and the name and column of the first id element,
	 * then adds one grid row per property element.
	 */
	private void loadMappingFileInfo(String selFileName,DefaultTableModel tableModel, Object[] emptyRow ){
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			DocumentBuilder builder = dbf.newDocumentBuilder();
			// The path string is used as the system id, so the parser opens the file from that
			// location.
			InputSource is = new InputSource(filePath+SystemProperty.fileSeparator+selFileName);
			
			// External entities such as the mapping DTD resolve to empty input
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity (String publicId, String systemId)
					throws SAXException, IOException {
						return new InputSource(new StringReader(""));
							}
					});
	      System.out.println("Parsing the xml file ================="+selFileName);
	      doc = builder.parse(is);
	    } catch (Exception e) {
	      System.out.println("Error in Parsing file "+selFileName);
	    }
		if(doc == null){
			return;
		}
		
		// getElementsByTagName searches the whole document in document order; only the first class
		// element is used.
		NodeList classNodlist =  doc.getElementsByTagName("class");
		String clsName = "";
		String tblName = "";
		if(classNodlist.getLength() > 0){
			Node classNode = classNodlist.item(0);
			NamedNodeMap classNdMap = classNode.getAttributes();
			for(int k=0; k<classNdMap.getLength(); k++){
				Node chldNdMapNode = classNdMap.item(k);
				if( chldNdMapNode.getNodeName().equalsIgnoreCase("name") ){
					clsName =  chldNdMapNode.getNodeValue();
				}
				else if( chldNdMapNode.getNodeName().equalsIgnoreCase("table") ){
					tblName = chldNdMapNode.getNodeValue();
				}
			}
		}
		NodeList idNodlist =  doc.getElementsByTagName("id");
		String propName = "";
		String colName = "";
		if(idNodlist.getLength() > 0){
			Node idNode = idNodlist.item(0);
			NamedNodeMap idNdMap = idNode.getAttributes();
			for(int k=0; k<idNdMap.getLength(); k++){
				Node idNdMapNode = idNdMap.item(k);
				if( idNdMapNode.getNodeName().equalsIgnoreCase("name") ){
					propName = idNdMapNode.getNodeValue();
				}
				else if( idNdMapNode.getNodeName().equalsIgnoreCase("column") ){
					colName = idNdMapNode.getNodeValue();
				}
			}
		}
		// Without a database connection the boxes only hold the values read from the file
		if(schemaInteractor == null){
			if(tableVect_ses.size() > 0 ){
				tableVect_ses.clear();
			}
			tableVect_ses.addElement(tblName);
			if(dbColBoxVal.size() > 0 ){
				dbColBoxVal.clear();
			}
			dbColBoxVal.addElement(colName);
			cBox_Table.setSelectedIndex(0);
			pr_KeyColBox.setSelectedIndex(0);
			if(classVect_ses.size() > 0 ){
				classVect_ses.clear();
			}
			classVect_ses.addElement(clsName);
			if(classPropBoxVal.size() > 0 ){
				classPropBoxVal.clear();
			}
			classPropBoxVal.addElement(propName);
			cBox_Class.setSelectedIndex(0);
			pr_KeyPropBox.setSelectedIndex(0);
		}
		else{
			// The table is selected before its key column, and the class before its key property.
			// The item listeners refill the column and property lists first, so the key values can
			// be found in them.
			cBox_Table.setSelectedItem(tblName);
			pr_KeyColBox.setSelectedItem(colName);
			cBox_Class.setSelectedItem(clsName);
			pr_KeyPropBox.setSelectedItem(propName);
		}
		NodeList nodlist =  doc.getElementsByTagName("property");
		String nodeStr = null;
		// Row indexes start at 0 because fillBoxesAndTable has removed every row, so row i always
		// matches property element i.
		for(int i=0; i<nodlist.getLength(); i++){
			tableModel.addRow(emptyRow);
			Node node = nodlist.item(i);
			NamedNodeMap nodeNamemp =node.getAttributes();
			for(int j=0; j<nodeNamemp.getLength(); j++){
				Node nd = nodeNamemp.item(j);				
				if( nd.getNodeName().equalsIgnoreCase("name") ){
					nodeStr = nd.getNodeValue();
					if(nodeStr != null){
						condJTable.setValueAt(nodeStr,i,1);
					}
				}
			}
			NodeList chldList = node.getChildNodes();
			// For example, a property element named empName with a nested column named EMP_NAME
			// gives the row (EMP_NAME, empName). A property without a nested column element gets
			// "" in column 0.
			String chldValue = getColumnChildValue(chldList);
			condJTable.setValueAt(chldValue,i,0);
		}
	}
	
	/**
	 * Returns the name attribute of the matching column child, where a later column child
	 * overrides an earlier one. If there is none, it returns "".
	 */
	private String getColumnChildValue(NodeList ndList){
		String chldAttrStr = "";
		for(int j=0; j<ndList.getLength(); j++){
			Node chldNode = ndList.item(j);
			if(chldNode.getNodeName().equalsIgnoreCase("column")){
				NamedNodeMap chldNdMap = chldNode.getAttributes();
				for(int k=0; k<chldNdMap.getLength(); k++){
					Node chldNdMapNode = chldNdMap.item(k);
					if( chldNdMapNode.getNodeName().equalsIgnoreCase("name") ){
						chldAttrStr = chldNdMapNode.getNodeValue();
					}
				}
			}
		}
		return chldAttrStr;
	}
	
}
