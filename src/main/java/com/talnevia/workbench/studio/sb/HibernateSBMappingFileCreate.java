/*
 * A Swing dialog that builds a Hibernate mapping XML file linking one database table to one class,
 * or reopens such a file to change it. Table names and columns come from a SchemaInteractor, and
 * class names come from the .class files in the hibernate folder. Property names are read from
 * those classes by reflection. The Vectors behind the combos are also the choices for the
 * two-column mapping table's editors, so picking a table or class refills every box that depends
 * on it. In Edit mode an existing .hbm.xml file is parsed with DOM to refill the form. OK checks
 * the form with isNotEmpty and then writes the XML, which holds the id, one property per table row
 * and an insert query. Callers are expected to call setDatabaseHandle after building the dialog,
 * since only that call fills the table and class combos.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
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

public class HibernateSBMappingFileCreate extends FriendlyDialog
{
    private JPanel contentPane;
    private JPanel mainPanel = new JPanel();
    private JPanel classPanel = new JPanel();
    private JLabel cls_nameLabel = new JLabel();
    private JTextField map_FilenameText = new JTextField();
    private JLabel tableLabel = new JLabel("Table");
    private JLabel classLabel =  new JLabel("Class");
    private SchemaInteractor schemaInteractor;
    /**
     * Each of these Vectors is the data of the combo built over it, so the code changes the Vector
     * and then sets a selected index rather than adding items through the combo. Index 0 is always
     * a blank entry, which the validation treats as "nothing chosen".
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
     * dbColBoxVal is shared by pr_KeyColBox and by the editor of the "Column Name" column, and
     * classPropBoxVal is shared in the same way by pr_KeyPropBox and the "Property Name" editor.
     * Refilling either Vector changes both the key combo and the table's drop-down.
     */
    private Vector dbColBoxVal = new Vector();
    private Vector classPropBoxVal = new Vector();
    private ArrayList colNameList, colTypeList,propNameList;
    private JLabel pr_KeyColLabel = new JLabel("Column Id");
    private JLabel pr_KeyPropLabel = new JLabel("Property Id");
    private JComboBox pr_KeyColBox = new JComboBox(dbColBoxVal);
    private JComboBox pr_KeyPropBox = new JComboBox(classPropBoxVal);
    private TitledBorder titledBorder3;
    private JPanel jPanel4 = new JPanel();
    private JLabel headingLabel = new JLabel();
    private JPanel ctrlPanel = new JPanel();
    private BorderLayout borderLayout2 = new BorderLayout();
    private JPanel btnPanel = new JPanel();
    private JButton cancelButton = new JButton();
    private JButton okButton = new JButton();
    private JLabel errLabel = new JLabel();
    private Object parent;
    Font font1 = new Font("Arial", Font.PLAIN, 12);
    Font font2 = new Font("Arial", Font.BOLD, 12);
    private String currDir;
    private JTextField activeDB_txt = new JTextField();
    private static Hashtable dbdetails = new Hashtable();
    BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.MappingFileCreator");
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton createButton;
    private JRadioButton editButton;
    /**
     * Names of the existing .hbm.xml files offered in Edit mode, after a leading blank entry.
     */
    Vector mapBoxVal = new Vector();
    private JComboBox mapfile_nameBox = new JComboBox(mapBoxVal);
    private String builderPath;
    /**
     * Folder, read from the hibernate_folder property, where classes are listed and where mapping
     * files are listed, read and written.
     */
    private String filePath;
    /**
     * Builds a dialog with no owner frame. The parent is only kept in a field.
     */
    public HibernateSBMappingFileCreate(Object parent) {
        super((java.awt.Frame)null, "Mapping File Creation");
       this.parent = parent;
       currDir = SystemProperty.userDir;
       jbInit();
    }

    public HibernateSBMappingFileCreate(Dialog parent, boolean model)
    {
        super(parent, "Mapping File Creation", model);
        this.parent = parent;
        currDir = SystemProperty.userDir;
        jbInit();
    }

    /**
     * Steps here run in a fixed order: filePath must be read before any directory listing, and
     * constructMappingTable must create condGTable before its border and bounds are set below. The
     * panels use absolute layout, so every widget is placed with explicit bounds.
     */
    private void jbInit()
    {
        border9 = BorderFactory.createEtchedBorder(Color.white, new Color(142, 142, 142));
        titledBorder11 = new TitledBorder(border9,"Mapping Table");
        filePath = getProperty("hibernate_folder");
        contentPane = (JPanel) this.getContentPane();
        titledBorder3 = new TitledBorder("");
        contentPane.setLayout(new BorderLayout());
		this.setSize(new Dimension(490, 515));
        this.setTitle( "Mapping File Creation" );
        createButton = new JRadioButton("Create");  
        editButton = new JRadioButton("Edit");
        buttonGroup.add(createButton);
        buttonGroup.add(editButton);
        createButton.setSelected(true);
        // Creates condGTable and condJTable and ties their column editors to the shared column and
        // property Vectors.
        constructMappingTable();
		mainPanel.setLayout(null);
		classPanel.setBorder(titledBorder3);
		classPanel.setBounds(new Rectangle(9, 20, 450, 365));
        classPanel.setLayout(null);
        
        createButton.setBounds(new Rectangle(120, 13, 85, 19));
        editButton.setBounds(new Rectangle(250, 13, 80, 19));
        cls_nameLabel.setForeground(Color.black);
        cls_nameLabel.setText( "Mapping File Name" );
        cls_nameLabel.setBounds(new Rectangle(13, 43, 140, 19));
        map_FilenameText.setBounds(new Rectangle(11, 67, 396, 21));
        // The text field and the file-name combo sit on the same spot, and only one of them is
        // visible at a time: the text field in Create mode and the combo in Edit mode.
        mapfile_nameBox.setBounds(new Rectangle(11, 67, 396, 21));
        map_FilenameText.setText("NewMapping.hbm.xml");
        tableLabel.setBounds(new Rectangle(27, 107, 110, 20));
        cBox_Table.setBounds(new Rectangle(79,107,114,20));
        classLabel.setBounds(new Rectangle(240, 107, 110, 20));
        cBox_Class.setBounds(new Rectangle(295,107,114,20));
        pr_KeyColLabel.setBounds(new Rectangle(13, 147, 110, 20));
        pr_KeyColBox.setBounds(new Rectangle(80,147,114,20));
        pr_KeyPropLabel.setBounds(new Rectangle(220, 147, 110, 20));
        pr_KeyPropBox.setBounds(new Rectangle(295, 147, 114, 20));
        condGTable.setBorder(titledBorder11);
        condGTable.setBounds(new Rectangle(13, 184, 386, 166));
        headingLabel.setForeground(Color.black);
        headingLabel.setText("Enter Mapping File Details");
        ctrlPanel.setLayout(borderLayout2);
        cancelButton.setForeground(Color.black);
        cancelButton.setText("Cancel");
        cancelButton.setMnemonic('C');
        cancelButton.addActionListener(new java.awt.event.ActionListener() 
		{
            public void actionPerformed(ActionEvent e)
            {
                cancelButton_actionPerformed();
            }
        });
        okButton.setText("Create/Update Mapping File");
        okButton.setMnemonic('r');
        okButton.addActionListener(new java.awt.event.ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {
                okButton_actionPerformed();
            }
        });
        editButton.addActionListener(new java.awt.event.ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {                
                editButton_actionPerformed();
            }
        });
        createButton.addActionListener(new java.awt.event.ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {                
                createButton_actionPerformed();
            }
        });
        mapfile_nameBox.addActionListener(new java.awt.event.ActionListener()
		{
            public void actionPerformed(ActionEvent e)
            {                
                mapfile_nameBox_actionPerformed();
            }
        });
        errLabel.setForeground(Color.red);
        errLabel.setText(" ");
        activeDB_txt.setEnabled(false);
        activeDB_txt.setBounds(new Rectangle(11, 198, 188, 21));
        mainPanel.add(classPanel, null);
        contentPane.add(jPanel4, BorderLayout.NORTH);
        jPanel4.add(headingLabel, null);
        contentPane.add(mainPanel, BorderLayout.CENTER);
        contentPane.add(ctrlPanel, BorderLayout.SOUTH);
        ctrlPanel.add(btnPanel, BorderLayout.CENTER);
        btnPanel.add(okButton, null);
        btnPanel.add(cancelButton, null);
        ctrlPanel.add(errLabel, BorderLayout.SOUTH);
        classPanel.add(createButton, null);
        classPanel.add(editButton, null);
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
		this.addKeyListener(new java.awt.event.KeyAdapter()
        {
            @Override
			public void keyPressed(KeyEvent ke)
            {
                window_KeyPressed(ke);
            }
        });
        // The handler reads the combo's current selection instead of the event, so it reloads for
        // each item event the combo fires. Failures are logged rather than shown in the dialog.
        cBox_Table.addItemListener(new java.awt.event.ItemListener()
		{
            public void itemStateChanged(ItemEvent e)
            {
                try {                    
                    cBox_Table_itemStateChanged();
                } catch (Exception e1) {                    
                    bpmsLogger.logSevere(e1.getMessage());
                }
            }
        });
        cBox_Class.addItemListener(new java.awt.event.ItemListener()
		{
            public void itemStateChanged(ItemEvent e)
            {
                try {                    
                    cBox_Class_itemStateChanged();
                } catch (Exception e1) {                    
                    bpmsLogger.logSevere(e1.getMessage());
                }
            }
        });        
    }   
	
    /**
     * Escape closes the dialog without saving, and Enter acts like the OK button, including its
     * validation.
     */
    private void window_KeyPressed(KeyEvent ke)
    {
        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		} else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
		    okButton_actionPerformed();
		}
    }

    /**
     * Disposes the dialog when its window is closed, as the Cancel button does.
     */
    protected void processWindowEvent(WindowEvent e) 
    {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        }
    }
	
	/**
	 * Runs only when isNotEmpty passes, so every combo value used below is non-blank and every
	 * table row is complete. On success the dialog closes. On any failure, such as a missing
	 * folder, the error goes to the status line and the dialog stays open.
	 */
	public void okButton_actionPerformed()
	{
		setStatus(" ");
		if(isNotEmpty()){
			// The rows are copied out first as column/property pairs, so the XML is built from
			// this snapshot.
			String mpTableValues[][] = new String[condJTable.getRowCount()][2];
			for(int i =0; i<condJTable.getRowCount();i++){
				mpTableValues[i][0] = (String)condJTable.getValueAt(i, 0);
				mpTableValues[i][1] = (String)condJTable.getValueAt(i, 1);
			}
			String fileName = "";
			try{
				// In Create mode the name comes from the text field, and in Edit mode from the
				// chosen existing file, which is then overwritten in place.
				if(createButton.isSelected()){
					fileName = map_FilenameText.getText().trim();
				}else{
					Object fileNameObj = mapfile_nameBox.getSelectedItem();
					fileName = fileNameObj.toString().trim();
				}
		        String clsName = (String)cBox_Class.getSelectedItem();
		        String tabName = (String)cBox_Table.getSelectedItem();
		        String primaryProp = (String)pr_KeyPropBox.getSelectedItem();
		        String primaryCol = (String)pr_KeyColBox.getSelectedItem();
		        // Opening the file stream replaces any existing content. Create mode has already
		        // refused names that exist.
		        FileOutputStream out = new FileOutputStream(filePath+SystemProperty.fileSeparator+fileName);
				PrintStream p = new PrintStream(out);
				StringBuffer bf = new StringBuffer();
				bf.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
				bf.append("\n<!DOCTYPE hibernate-mapping PUBLIC \"-//Hibernate/Hibernate Mapping DTD 3.0//EN\" \"http://hibernate.sourceforge.net/hibernate-mapping-3.0.dtd\">");
				bf.append("\n<hibernate-mapping default-lazy=\"false\">");
				bf.append("\n<class name=\""+clsName+"\" table=\""+tabName+"\">");
				// The id uses an assigned generator, so the application must supply key values
				// itself.
				bf.append("\n<id name=\""+primaryProp+"\"  column=\""+primaryCol+"\">");
				bf.append("\n<generator class=\"assigned\"/>");
				bf.append("\n</id>");
				// Each row becomes one property element whose column is written as a child
				// element. getColumnChildValue reads back this same form when the file is
				// reopened.
				for(int i=0; i<mpTableValues.length; i++){
					String columnName = mpTableValues[i][0];
					String propertyName = mpTableValues[i][1];
					bf.append("\n<property name=\""+propertyName+"\"> <column name=\""+columnName+"\" /> </property>");
				}
				bf.append("\n</class>");
				bf.append("\n");
				bf.append("\n");
				// The insert template is named after the class with "insertTemplate" appended, for
				// example "Orderbean" becomes "OrderbeaninsertTemplate".
				bf.append("<sql-query name=\""+clsName+"insertTemplate\"> <![CDATA[");
				// The query lists every column of the chosen table, not only the mapped ones. For
				// example, dbColBoxVal = ["", "ID", "NAME"] gives len 3. At j=1, ID is added with
				// a comma, since len != 2. At j=2, NAME is added with no comma, since len == 3.
				// The result is "INSERT INTO T (ID,NAME) VALUES (?,?) ]]>".
				int len = dbColBoxVal.size();
		        String totColName = "\nINSERT INTO "+tabName+" (";
		        String valuCol = "VALUES (";
		        // index 0 holds the blank combo entry, so the real columns start at 1
		        for(int j=1; j<len; j++){
		        	totColName = totColName + (String)dbColBoxVal.get(j);
		        	valuCol = valuCol + "?";
					if(len != j+1){
						totColName = totColName + ",";
						valuCol = valuCol + ",";
					}
				 }
		        totColName = totColName + ") ";
		        valuCol = valuCol + ") ]]>";
		        bf.append(totColName);
				bf.append(valuCol);
				bf.append("\n</sql-query>");
				bf.append("\n</hibernate-mapping>");
				p.println(bf.toString());
				p.close();
				dispose();
				}catch(Exception e){
					System.err.println ("Error writing to file"+e);
					setStatus(" File Canot be Created");
				}
		}
	}

	/**
	 * Checks the form in order and stops at the first problem, showing its message in the status
	 * line. The order is: file name, then whether it exists (Create mode only), then table, class,
	 * primary column, primary property, row count, blank cells, repeated columns and repeated
	 * properties. It returns true only if every check passes.
	 */
	public boolean isNotEmpty(){
		boolean valid = false;
		String mapFileName = "";
		String tblName = (String)cBox_Table.getSelectedItem();
		String clsName = (String)cBox_Class.getSelectedItem();
		String prColumn = (String)pr_KeyColBox.getSelectedItem();
		String prproperty = (String)pr_KeyPropBox.getSelectedItem();
		if(createButton.isSelected()){
			mapFileName = map_FilenameText.getText().trim();
		}else{
			Object fileNameObj = mapfile_nameBox.getSelectedItem();
			// In Edit mode a blank or missing selection becomes "" and fails the file-name check.
			mapFileName = fileNameObj == null ? "" : fileNameObj.toString().trim();
		}
		if(mapFileName == null || mapFileName.length()==0){
			setStatus(" Mapping File name is required");
			return false;
		}else{
			// Only Create mode refuses an existing file, because Edit mode is meant to overwrite
			// the file it loaded.
			if(createButton.isSelected()){
				File mpFile = new File(filePath+SystemProperty.fileSeparator+mapFileName);	
				if(mpFile.exists()){
					setStatus(" This Mapping File is already Existing");
					return false;
				}
			}
		}
		if(tblName == null || tblName.trim().length()==0){
			setStatus(" Table Name is required");
			return false;
		}
		if(clsName == null || clsName.trim().length()==0){
			setStatus(" Class Name is required");
			return false;
		}
		if(prColumn == null || prColumn.trim().length()==0){
			setStatus(" Primary Column is required");
			return false;
		}
		if(prproperty == null || prproperty.trim().length()==0){
			setStatus(" Primary Property is required");
			return false;
		}
		// A table with no rows can occur after an edit-mode selection is cleared, since
		// fillBoxesAndTable removes every row without adding a blank one.
		if(condJTable.getRowCount()<=0){
			setStatus(" Mapping Table is Empty");
			return false;
		}else{
			valid = true;
			ArrayList column = new ArrayList();
			ArrayList prop = new ArrayList();
			// The primary column and primary property go first in the lists, so a row that reuses
			// either of them is reported as a duplicate.
			column.add(prColumn);
			prop.add(prproperty);
			for(int i =0; i<condJTable.getRowCount();i++){
				String colName = (String)condJTable.getValueAt(i, 0);
				String propName = (String)condJTable.getValueAt(i, 1);
				column.add(colName);
				prop.add(propName);
				// Cells are checked without trimming, so the blank "" entry counts as missing but
				// a value of spaces would pass.
				if(colName !=null && colName.length() > 0 && propName != null && propName.length()>0){
					valid = true;					
				}else{
					valid = false;
					break;
				}
			}
			if(!valid){
				setStatus(" Mapping Table is incomplete");
			}else{
				// Duplicates are found by taking each name out of a copy once and checking whether
				// the copy still holds it. For example, with column = [ID, NAME, ID], the first
				// pass removes one ID from the copy, leaving [NAME, ID]. The copy still contains
				// ID, so the message names "ID".
				ArrayList columnCpy = (ArrayList)column.clone();
				ArrayList propCpy = (ArrayList)prop.clone();
				valid = true;
				String cName = "";
				Iterator it = column.iterator();
				while(it.hasNext()){
					cName = (String)it.next();
					columnCpy.remove(cName);
					if(columnCpy.contains(cName)){
						valid = false;
						break;
					}
				}
				if(!valid){
					setStatus(" Column Name \""+cName+"\" is Selected More than Once");
				}else{
					valid = true;
					String pName = "";
					Iterator it1 = prop.iterator();
					while(it1.hasNext()){
						pName = (String)it1.next();
						propCpy.remove(pName);
						if(propCpy.contains(pName)){
							valid = false;
							break;
						}
					}
					if(!valid){
						setStatus(" Property Name \""+pName+"\" is Selected More than Once");
					}
				}
			}
		}
		return valid;
	}
    private void cancelButton_actionPerformed()
    {
        dispose();
    }
    
    private void setStatus(String status)
    {
        errLabel.setText(status);
    }    
    public static Hashtable getDbdetails()
    {
        return HibernateSBMappingFileCreate.dbdetails;
    }

    public void setBuilderPath(String bldrPath)
    {
        builderPath = bldrPath;
    }
    /**
     * The table starts with one blank row. Its two columns edit through combos built over the
     * shared Vectors, so their choices follow the current table and class. Column reordering is
     * turned off because the code reads the cells by fixed column indexes 0 and 1.
     */
    public void constructMappingTable()
	{
		String[] names = {"Column Name", "Property Name"};
		Object[][] data = { {"",""} };
		condGTable = new GTable(data, names, true);
		condJTable = condGTable.handleTable();
		condJTable.getTableHeader().setReorderingAllowed(false);
		JComboBox dbColCombo = new JComboBox(dbColBoxVal);
		TableColumn condTabColumn = condJTable.getColumn("Column Name") ;
		condTabColumn.setCellEditor(new DefaultCellEditor(dbColCombo));
		JComboBox clsPropCombo = new JComboBox(classPropBoxVal);
		TableColumn logColumn = condJTable.getColumn("Property Name") ;
		logColumn.setCellEditor(new DefaultCellEditor(clsPropCombo));
	}

    /**
     * Fills the table and class combos. If Edit mode is already selected, it also lists the
     * mapping files and loads the current selection, so the form matches the chosen mode.
     */
    public void setDatabaseHandle(SchemaInteractor schemaInteractor)
    {
        this.schemaInteractor = schemaInteractor;
        populateTableCombo();
        populateClassCombo();
        if(editButton.isSelected()){
        	editButton_actionPerformed();
        	mapfile_nameBox_actionPerformed();
        }
    }
    
    /**
     * With no SchemaInteractor nothing happens. If the schema has no tables, the status line says
     * so and the combo keeps whatever it held before.
     */
    private void populateTableCombo()
    {
        if(schemaInteractor != null){
	        Vector tempVector = schemaInteractor.getTables();
	        if(tempVector.size() == 0){
	            errLabel.setText("No tables found in database !");
	            return;
	        }
            if(tableVect_ses.size()>0)
                tableVect_ses.clear();
            // The blank first entry lets index 0 mean "no table", which also clears the column
            // choices through the item handler.
            tableVect_ses.addElement("");
	        tableVect_ses.addAll(tempVector);
	        cBox_Table.setSelectedIndex(0);
        }
    }
    private void populateClassCombo()
    {
        // Unlike the table combo, this runs without a SchemaInteractor, because class names come
        // from the folder listing.
        Vector tempVector = getAvailableClasses();
	        if(tempVector.size() == 0){
	            errLabel.setText("No Classes found in the Directory");
	            return;
	        }
            if(classVect_ses.size()>0)
                classVect_ses.clear();
            classVect_ses.addElement("");
	        classVect_ses.addAll(tempVector);
	        cBox_Class.setSelectedIndex(0);
    }
    /**
     * Reloads the column choices for the chosen table. In Create mode the primary-key column is
     * reset to blank. In Edit mode it is left alone, so a column set by loadMappingFileInfo is
     * kept.
     */
    private void cBox_Table_itemStateChanged()
    {
    	String tableName = (String)cBox_Table.getSelectedItem();
    	if(tableName != null && tableName.trim().length() != 0){
	        dbColBoxVal.clear();
	        // The column names and types are both fetched again each time. The types are kept in a
	        // field, but nothing in this class reads them.
	        colNameList = schemaInteractor.getOtherDetails(tableName);
	        colTypeList = schemaInteractor.getDataTypeForTable(tableName);
	        dbColBoxVal.addElement("");
	        dbColBoxVal.addAll(colNameList);
	        if(createButton.isSelected()){
        	pr_KeyColBox.setSelectedIndex(0);
	        }
        }else{
        	// A blank table clears pr_KeyColBox. Because that combo is built over dbColBoxVal,
        	// this also empties the choices in the table's column editor.
        	pr_KeyColBox.removeAllItems();
        }
    }
    private void cBox_Class_itemStateChanged()
    {
    	String className = (String)cBox_Class.getSelectedItem();
    	if(className != null && className.trim().length() !=0){
	        classPropBoxVal.clear();
	        propNameList = getPropertyNames(className);
	        classPropBoxVal.addElement("");
	        classPropBoxVal.addAll(propNameList);
	        if(createButton.isSelected()){
        	pr_KeyPropBox.setSelectedIndex(0);
	        }
    	}else{
    		pr_KeyPropBox.removeAllItems();
    	}
    }
    /**
     * Switches to Edit mode. With a SchemaInteractor it rebuilds the file list as a blank entry
     * followed by the .hbm.xml files in the folder. Without one, the old list is shown unchanged.
     */
    private void editButton_actionPerformed()
    {
    	setStatus(" ");
    	if(schemaInteractor != null){
    		Vector tempVector = getAvailableMapFiles();
    		if(mapBoxVal.size()>0)
                mapBoxVal.clear();
    		mapBoxVal.add("");
    		if(tempVector.size() > 0){
                mapBoxVal.addAll(tempVector);
                mapfile_nameBox.setSelectedIndex(0);
            }
	    }
    	map_FilenameText.setVisible(false);
    	mapfile_nameBox.setVisible(true);
    }
    /**
     * Switches back to Create mode. It restores the default file name and resets the mapping table
     * to exactly one blank row, so there is a row to fill in.
     */
    private void createButton_actionPerformed()
    {
    	setStatus(" ");
    	mapfile_nameBox.setVisible(false);
    	map_FilenameText.setText("NewMapping.hbm.xml");
    	map_FilenameText.setVisible(true);
    	Object[] emptyRow = new String[]{"",""};
    	DefaultTableModel tableModel = condGTable.handleTableModel();
		int rowCount = tableModel.getRowCount();
		if(rowCount>0){
			for(int row = rowCount-1; row >= 0; row--){
				tableModel.removeRow(row);
			}
		}
		tableModel.addRow(emptyRow);
    	// Selecting the blank entries fires the item handlers, which clear the primary-key combos
    	// and the editors' choices. Without a SchemaInteractor the combos are emptied outright,
    	// which also clears values that loadMappingFileInfo had filled in.
    	if(schemaInteractor != null){
	    	if(tableVect_ses.size()>0)
	    		cBox_Table.setSelectedIndex(0);
	    	if(classVect_ses.size()>0)
	    		cBox_Class.setSelectedIndex(0);
    	}else{
    		cBox_Table.removeAllItems();
    		pr_KeyColBox.removeAllItems();
    		cBox_Class.removeAllItems();
    		pr_KeyPropBox.removeAllItems();
    	}
    }
    private void mapfile_nameBox_actionPerformed()
    {
    	String selFileName = (String)mapfile_nameBox.getSelectedItem();
    	fillBoxesAndTable(selFileName);
    }
	/**
	 * Lists the .class files directly in filePath, not in subfolders. A missing or unreadable
	 * folder makes listFiles return null, and the method then returns an empty Vector.
	 */
	private Vector getAvailableClasses() {
		Vector fileList = new Vector();
		File dir = new File(filePath);
		FilenameFilter fileFilter = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return name.endsWith(".class");
			}
		};
		File[] contents = dir.listFiles(fileFilter);
		if (contents != null && contents.length > 0) {
			for (int i=0;i<contents.length;i++) {
				String fileName = contents[i].getName();
				// Cuts at the last dot, so "Order.class" becomes "Order".
				fileList.add(fileName.substring(0,fileName.lastIndexOf(".")));
				System.out.println("The file is :" + contents[i]);
				System.out.println("The file name is :" + fileName.substring(0,fileName.lastIndexOf(".")));
			}
		}
		return fileList;
	}
	
	private  Vector getAvailableMapFiles() {
		Vector mapFileList = new Vector();
		File dir = new File(filePath);
		FilenameFilter fileFilter = new FilenameFilter() {
		public boolean accept(File dir, String name) {
			return name.endsWith(".hbm.xml");
			}
		};
		File[] contents = dir.listFiles(fileFilter);
		if (contents != null && contents.length > 0) {
			for (int i=0;i<contents.length;i++) {
				String fileName = contents[i].getName();
				mapFileList.add(fileName);
				System.out.println("The file is :" + contents[i]);
				System.out.println("The file name is :" + fileName);
			}
		}
		return mapFileList;
	}
	
	/**
	 * Returns the names of the fields the class declares itself, including private and static ones
	 * but not inherited ones. If the class cannot be loaded, the error is printed and an empty
	 * list is returned, so the property combos hold only the blank entry.
	 */
	private  ArrayList getPropertyNames(String className){
	    String curDir = System.getProperty("user.dir");
		System.out.println(curDir);
	    ArrayList propList = new ArrayList(); 
	  try{
		// The name is the bare file name from the folder, so loading succeeds only if a class of
		// that exact name is on the classpath.
		Class c = Class.forName(className); 
		Field[] f = c.getDeclaredFields();
	for(int i = 0; i < f.length; i++){
		propList.add(f[i].getName());
			}
	  }catch (Exception e) {
		System.out.println("Class Not found");
	}
	return propList;
	}
	
	/**
	 * Clears every row first. A blank selection resets the table and class combos and leaves the
	 * table empty. Any other name is parsed to refill the combos and rows.
	 */
	private void fillBoxesAndTable(String selFileName)
	{
		Object[] emptyRow = new String[]{"",""};
    	DefaultTableModel tableModel = condGTable.handleTableModel();
		int rowCount = tableModel.getRowCount();
		if(rowCount>0){
			for(int row = rowCount-1; row >= 0; row--){
				tableModel.removeRow(row);
			}
		}
		if(selFileName == null || selFileName.length() == 0){
			// Both combos are reset under one check on the table Vector, so the class combo is
			// assumed to hold at least its blank entry whenever the table combo does.
			if(tableVect_ses.size()>0){
				cBox_Table.setSelectedIndex(0);
				cBox_Class.setSelectedIndex(0);
			}
		}else{
			loadMappingFileInfo(selFileName,tableModel,emptyRow);
		}
	}
	/**
	 * Parses the chosen file from filePath. If parsing fails, only the status line changes and the
	 * form stays as it was.
	 */
	private void loadMappingFileInfo(String selFileName,DefaultTableModel tableModel,Object[] emptyRow)
	{
		Document doc = null;
		  DocumentBuilder builder;
		  DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		  InputSource is;
		  try {
		  	builder = dbf.newDocumentBuilder();
		    is = new InputSource(filePath+SystemProperty.fileSeparator+selFileName);
		    // resolve every external entity (e.g. the mapping DTD) to empty content
		    builder.setEntityResolver(new EntityResolver() {
	    	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
	    	{
	    	    return new InputSource(new StringReader(""));
	    	}
		    });
		    System.out.println("Parsing the xml file ================="+selFileName);
		    // Parsing uses the full path as the input's system id, so the file is read from disk
		    // by path.
		    doc = builder.parse(is);
		  } catch (Exception e) {
		    System.out.println("Error in Parsing file "+selFileName);
		    setStatus(" Mapping File cannot be read");
		    return;
		  }
		  
		// Only the first class element and the first id element are read. Their name, table and
		// column attributes are matched without regard to case, and any that are absent stay "".
		NodeList classNodlist = doc.getElementsByTagName("class");
		String clsName = "";
		String tblName = "";
		if(classNodlist.getLength()>0){
			Node classNode = classNodlist.item(0);
			NamedNodeMap classNdMap = classNode.getAttributes();
			for (int k = 0; k < classNdMap.getLength(); k++){
				Node chldNdMapNode = classNdMap.item(k);
				if (chldNdMapNode.getNodeName().equalsIgnoreCase("name"))
					clsName = chldNdMapNode.getNodeValue();
				else if (chldNdMapNode.getNodeName().equalsIgnoreCase("table"))
					tblName = chldNdMapNode.getNodeValue(); 
			}
		}	
		NodeList idNodlist = doc.getElementsByTagName("id");
		String propName = "";
		String colName = "";
		if(idNodlist.getLength()>0){
			Node idNode = idNodlist.item(0);
			NamedNodeMap idNdMap = idNode.getAttributes();
			for (int k = 0; k < idNdMap.getLength(); k++){
				Node idNdMapNode = idNdMap.item(k);
				if (idNdMapNode.getNodeName().equalsIgnoreCase("name"))
					propName = idNdMapNode.getNodeValue();
				else if (idNdMapNode.getNodeName().equalsIgnoreCase("column"))
					colName =  idNdMapNode.getNodeValue();
			}
		}
		
		// With no SchemaInteractor, each combo is rebuilt to hold only the value from the file, so
		// the form can still show the file's contents.
		if(schemaInteractor == null){
			if(tableVect_ses.size()>0)
                tableVect_ses.clear();
            tableVect_ses.addElement(tblName);
            if(dbColBoxVal.size()>0)
            	dbColBoxVal.clear();
            dbColBoxVal.addElement(colName);
            cBox_Table.setSelectedIndex(0);
        	pr_KeyColBox.setSelectedIndex(0);
        	if(classVect_ses.size()>0)
                classVect_ses.clear();
            classVect_ses.addElement(clsName);
            if(classPropBoxVal.size()>0)
            	classPropBoxVal.clear();
            classPropBoxVal.addElement(propName);
            cBox_Class.setSelectedIndex(0);
        	pr_KeyPropBox.setSelectedIndex(0);
		}else{
			// The table is set before its key column, and the class before its key property. Each
			// first selection fires the item handler that refills the choices the second selection
			// is picked from.
			cBox_Table.setSelectedItem(tblName);
			pr_KeyColBox.setSelectedItem(colName);
			cBox_Class.setSelectedItem(clsName);
			pr_KeyPropBox.setSelectedItem(propName);
		}
		
		// Each property element becomes one new row. The name attribute goes to column 1 and the
		// name of the column child goes to column 0, so a property with a child column named
		// "TITLE" and the name "title" becomes the row ["TITLE", "title"]. Rows are indexed by i
		// because the table was emptied first.
		NodeList nodlist = doc.getElementsByTagName("property");
		String nodeStr = null;
		for(int i = 0; i < nodlist.getLength(); i++) {
			tableModel.addRow(emptyRow);
			Node node = nodlist.item(i);
			NamedNodeMap nodeNamemp = node.getAttributes();
			for(int j = 0; j < nodeNamemp.getLength(); j++) {
				Node nd = nodeNamemp.item(j);
				if (nd.getNodeName().equalsIgnoreCase("name")) {
					nodeStr = nd.getNodeValue();
					if (nodeStr != null) {
						condJTable.setValueAt(nodeStr,i,1);
					}
				}
			}
			NodeList chldList = node.getChildNodes();
			String chldValue = getColumnChildValue(chldList);
			condJTable.setValueAt(chldValue,i,0);
		}
	}
	
	/**
	 * Returns the name attribute of the last column child, or "" if there is none. A property that
	 * gives its column as an attribute rather than a child element therefore loads with a blank
	 * column cell.
	 */
	private String getColumnChildValue(NodeList ndList){
		String chldAttrStr = "";
		for (int j = 0; j < ndList.getLength(); j++){
			Node chldNode = ndList.item(j);
			if(chldNode.getNodeName().equalsIgnoreCase("column")){
				NamedNodeMap chldNdMap = chldNode.getAttributes();
				for (int k = 0; k < chldNdMap.getLength(); k++){
					Node chldNdMapNode = chldNdMap.item(k);
					if (chldNdMapNode.getNodeName().equalsIgnoreCase("name"))
						chldAttrStr = chldNdMapNode.getNodeValue();
				}
			}
		}
		return chldAttrStr;
	}
}
