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
 * This class creates the user interface for query builder it allows user to
 * create query and execute that query on the selected database.
 */
public class GeneralQueryBuilder extends JDialog implements SchemaInteractorUser {
  /**
   * Variable holds the mode of selected button clicked
   */
  private String mode = "";
  /**
   * Main panel which contains panel for database connection details and buttons to
   * perform relevant operations
   */
  private JPanel mainPanel = new JPanel();
  /**
   * Panel which accepts database connection details from user
   */
  private JPanel sessionDBPanel = new JPanel();
  /**
   * Label for table name combo box
   */
  private JLabel lbl_tableName = new JLabel();
  /**
   * Vector to hold the database table names
   */
  private Vector tableVect_ses = new Vector();
  /**
   * Combo box to choose the database table name
   */
  private JComboBox cbx_TableName = new JComboBox(tableVect_ses);
  /**
   * Button to connect to database
   */
  private JButton btn_connectDB = new JButton();
  /**
   * Table which displays the entered conditions for query
   */
  private GTable condGTable;
  private JTable condJTable;
  /**
   * Panel for column from selected database table
   */
  private JPanel colNamePanel = new JPanel();
  /**
   * Scroll pane to hold section to select column names
   */
  private JScrollPane colScrlPane = new JScrollPane();
  /**
   * Mode for storing column names List
   */
  private DefaultListModel listModel_colList = new DefaultListModel();
  /**
   * List to hold column nameswhich can be selected for query
   */
  private JList colList = new JList(listModel_colList);
  /**
   * Panel for different operations to be performed in query
   */
  private JPanel operPanel = new JPanel();
  /**
   * Radio button to select insert operation
   */
  private JRadioButton rb_Insert = new JRadioButton();
  /**
   * Radio button to select update operation
   */
  private JRadioButton rb_Update = new JRadioButton();
  /**
   * Radio button to select delete operation
   */
  private JRadioButton rb_Delete = new JRadioButton();
  /**
   * Radio button to select select operation
   */
  private JRadioButton rb_Select = new JRadioButton();
  /**
   * Panel to contain complete query
   */
  private JPanel qryPanel = new JPanel();
  /**
   * Scroll pane to hold the text area for query
   */
  private JScrollPane qryScrlPane = new JScrollPane();
  /**
   * Text area for query
   */
  public JTextArea qryTxtAr = new JTextArea();
  /**
   * Panel to hold control buttons which perfoms different operations like,
   * execcute, show query
   */
  private JPanel qryCtrlPanel = new JPanel();
  /**
   * Variable to hold schema interactor handle
   */
  private SchemaInteractor schemaInteractor;
  /**
   * ArrayList to hold column names
   */
  private ArrayList colNameList;
  /**
   * ArrayList to hold column types
   */
  private ArrayList colTypeList;
  /**
   * Vector holding columns
   */
  Vector colVector = new Vector();
  /**
   * Button group for operations
   */
  private ButtonGroup rb_group = new ButtonGroup();
  private Vector dbColVal;
  /**
   * Panel to hold buttons and error messages
   */
  private JPanel southPanel = new JPanel();
  /**
   * Label to display error messages
   */
  private JLabel errLabel = new JLabel();
  /**
   * Canel button
   */
  private JButton btn_Cancel = new JButton();
  /**
   * Panel for displaying buttons
   */
  private JPanel southBtnPanel = new JPanel();
  /**
   * OK button
   */
  private JButton btn_Ok = new JButton();
  /**
   * Array list of seleted column names from list of column
   */
  private ArrayList selColNameList = new ArrayList();
  /**
   * Array list of selected column types
   */
  private ArrayList selColTypeList = new ArrayList();
  private ArrayList condNameList = new ArrayList();
  private Vector namesVec = new Vector();
  /**
   * Button to switch to multi table join
   */
  private JButton btn_Multi = new JButton();
  private JPanel eastPanel = new JPanel();
  private JButton btn_query = new JButton();
  private JButton exec_btn = new JButton();
  private JButton fillValue_btn = new JButton();
  private JPanel westPanel = new JPanel();
  private JButton brct_Btn = new JButton();
  private JButton help_btn = new JButton();
  private BPMSLogger bpmsLogger = BPMSLogger.
      getLogger("com.talnevia.workbench.studio.util.GeneralQueryBuilder");
  private Border conditionsEtchedBorder;
  private TitledBorder conditionsBorder;
  private Border columnNameEtchedBorder;
  private TitledBorder columnNameBorder;
  private Border operationsEtchedBorder;
  private TitledBorder operationsBorder;
  private Border queryEtchedBorder;
  private TitledBorder queryBorder;
  private Object parent;
  private StringBuffer queryBuffer = new StringBuffer();
  private Vector inputValues;
  /**
   *   Object to hold the database connection details
   */
  private DBConnectionDetails connDetails;
  private String selCols = "";
  private JCheckBox batchQry = new JCheckBox("Batch");
  private JButton addBatch_btn = new JButton(new ImageIcon("./images/B.jpg"));
  private JButton viewBatch_btn = new JButton(new ImageIcon("./images/view.jpg"));
  private Vector batchVector = new Vector();
  private boolean isBachQuery;
  private boolean conditionExist_batch;
  public GeneralQueryBuilder(Dialog dialog, String title, boolean modal,
                             Vector values, DBConnectionDetails
                             dbConnectionDetails) {
    super(dialog, title, modal);
    parent = dialog;
    connDetails = dbConnectionDetails;
    inputValues = values;
    try {
      jbInit();
      updateDialog();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Method which creates the dialog
   */
  private void jbInit() {
    this.setLocation(100, 100);
    this.setSize(new Dimension(725, 560));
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
    btn_Multi.setBounds(new Rectangle(337, 21, 153, 27));
    btn_Multi.setText("Switch to Multi-Table");
    btn_Multi.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          btn_Multi_actionPerformed();
        }
        catch (Exception e1) {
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
    exec_btn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          exec_btn_actionPerformed();
        }
        catch (Exception excp) {
          JOptionPane.showMessageDialog(null, "Invalid Query !", "Result",
                                        JOptionPane.WARNING_MESSAGE);
          return;
        }
      }
    });

    fillValue_btn.setText("Fill Value");
    fillValue_btn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          fillValue_btn_actionPerformed();
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });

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
    this.getContentPane().add(mainPanel, BorderLayout.CENTER);
    southPanel.add(errLabel, BorderLayout.SOUTH);
    southPanel.add(southBtnPanel, BorderLayout.NORTH);
    southBtnPanel.add(btn_Ok, null);
    southBtnPanel.add(btn_Cancel, null);

    eastPanel.add(fillValue_btn, null);
    eastPanel.add(exec_btn, null);
    eastPanel.add(btn_query, null);
    westPanel.add(brct_Btn, null);
    westPanel.add(help_btn, null);
    westPanel.add(batchQry, null);
    westPanel.add(addBatch_btn, null);
    westPanel.add(viewBatch_btn, null);
    addBatch_btn.setEnabled(false);
    viewBatch_btn.setEnabled(false);
    addBatch_btn.setToolTipText("Add to batch");
    viewBatch_btn.setToolTipText("View batch");
    addBatch_btn.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent ae) {
              addBatch_btn_actionPerformed();
            }
    });
    viewBatch_btn.addActionListener(new ActionListener() {
            public void actionPerformed (ActionEvent ae) {
              viewBatch_btn_actionPerformed();
            }
    });
    batchQry.addChangeListener(new ChangeListener() {
            public void stateChanged (ChangeEvent ce) {
              batchQry_stateChanged();
            }
    });
    this.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent ke) {
        window_KeyPressed(ke);
      }
    });
  }
  private void updateDialog(){
    if(connDetails.getQuery() != null){
      qryTxtAr.setText(connDetails.getQuery());
    }else if(connDetails.getBatchQuery().size() > 0){
        loadBatchQuery(connDetails.getBatchQuery());
        batchQry.setSelected(true);
        rb_Select.setEnabled(false);
        rb_Insert.setSelected(true);
        brct_Btn.setEnabled(true);
    }
    Character queryType = connDetails.getQueryType();
     if (null != connDetails.getQueryType()){
      if (queryType.compareTo(new Character('S')) == 0) {
       rb_Select.setSelected(true);
      }else  if (queryType.compareTo(new Character('U')) == 0) {
       rb_Update.setSelected(true);
      }else  if (queryType.compareTo(new Character('D')) == 0) {
       rb_Delete.setSelected(true);
      }else  if (queryType.compareTo(new Character('I')) == 0) {
       rb_Insert.setSelected(true);
      }
    }
  }
    private void batchQry_stateChanged () {
      if (batchQry.isSelected()) {
        addBatch_btn.setEnabled(true);
        viewBatch_btn.setEnabled(true);
        rb_Select.setEnabled(false);
        rb_Insert.setSelected(true);
      } else {
        addBatch_btn.setEnabled(false);
        viewBatch_btn.setEnabled(false);
        rb_Select.setEnabled(true);
      }
    }
    private void viewBatch_btn_actionPerformed () {
      Vector chkVector = getBatchQueryVec();
      if (chkVector == null || chkVector.size() == 0) {
        errLabel.setText(" * No query added to batch.");
        return;
      }
      errLabel.setText(" ");
      BatchQueryViewer viewer = new BatchQueryViewer(this, true);
      viewer.loadData(getBatchQueryVec());
      Point p = WindowAligner.alignWindow(viewer);
      viewer.setLocation(p);
      viewer.setVisible(true);
    }
    private void addBatch_btn_actionPerformed () {
      String selectQuery = "";
      String anyQry = qryTxtAr.getText().trim();
      if (anyQry.length() >= 6) {
        selectQuery = anyQry.substring(0, 6);
      }
      if (selectQuery.equalsIgnoreCase("select")){
        JOptionPane.showMessageDialog(null, "Select Query can not be added to Batch !!", "Warning", JOptionPane.WARNING_MESSAGE);
      } else {
        if ("".equals(anyQry)) {
          errLabel.setText(" * No query found in query area");
          return;
        }
        errLabel.setText(" ");
        String query = qryTxtAr.getText();
        int index = query.indexOf((int) '?');
        if (index != -1) {
          conditionExist_batch = true;
        }
        batchVector.addElement(query);
        qryTxtAr.setText("");
      }
    }
    public Vector getBatchQueryVec () {
      return batchVector;
    }
    public void loadBatchQuery (Vector vector) {
      batchVector = vector;
    }
  private void window_KeyPressed(KeyEvent ke) {
    if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
      this.dispose();
    else if (ke.getKeyCode() == KeyEvent.VK_ENTER)
      btn_Ok_actionPerformed();
  }

  /**
   * Method to construct a panel for entering connection details
   */
  private void constructDBPanel() {

    conditionsEtchedBorder = BorderFactory.createEtchedBorder(Color.white,
        new Color(142, 142, 142));
    columnNameEtchedBorder = BorderFactory.createEtchedBorder(Color.white,
        new Color(142, 142, 142));
    conditionsBorder = new TitledBorder(conditionsEtchedBorder, "Conditions");
    columnNameBorder = new TitledBorder(columnNameEtchedBorder, "Column Name");
    operationsEtchedBorder = BorderFactory.createEtchedBorder(Color.white,
        new Color(142, 142, 142));
    operationsBorder = new TitledBorder(operationsEtchedBorder, "Operations");
    queryEtchedBorder = BorderFactory.createEtchedBorder(Color.white,
        new Color(142, 142, 142));
    queryBorder = new TitledBorder(queryEtchedBorder, "Query");

    String[] names = {"Logical condition", "Column Name", "Condition", "Value"};
    namesVec.addElement("Logical condition");
    namesVec.addElement("Column Name");
    namesVec.addElement("Condition");
    namesVec.addElement("Value");
    Object[][] data = {
        {
        "", "", "", ""}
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

    Vector valuesVector = new Vector();
    valuesVector.addElement("");
    if (inputValues != null) {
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
    lbl_tableName.setText("Table Name :");
    lbl_tableName.setBounds(new Rectangle(26, 27, 82, 17));
    cbx_TableName.setBounds(new Rectangle(113, 22, 206, 26));
    btn_connectDB.setBounds(new Rectangle(499, 22, 153, 26));
    btn_connectDB.setForeground(Color.black);
    btn_connectDB.setText("Connect to Database");
    condGTable.setBorder(conditionsBorder);
    condGTable.setBounds(new Rectangle(334, 60, 322, 265));
    colNamePanel.setBorder(columnNameBorder);
    colNamePanel.setBounds(new Rectangle(24, 60, 297, 192));
    colNamePanel.setLayout(new BorderLayout());
    operPanel.setBorder(operationsBorder);
    operPanel.setBounds(new Rectangle(28, 260, 291, 65));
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
    qryPanel.setBorder(queryBorder);
    qryPanel.setBounds(new Rectangle(28, 329, 675, 132));
    qryPanel.setLayout(new BorderLayout());
    qryCtrlPanel.setLayout(new BorderLayout());
    rb_Select.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent ie) {
        select_itemStateChanged();
      }
    });
  }
  private void select_itemStateChanged() {
    if(rb_Select.isSelected()){
      exec_btn.setEnabled(true);
    }else if(!rb_Select.isSelected()){
      exec_btn.setEnabled(false);
    }
  }

  /**
   * Method which adds the components to Database Connection panel
   */
  private void addDBPanelComps() {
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
    sessionDBPanel.add(cbx_TableName, null);
    sessionDBPanel.add(lbl_tableName, null);
    sessionDBPanel.add(btn_connectDB, null);
    sessionDBPanel.add(colNamePanel, null);
    colNamePanel.add(colScrlPane, BorderLayout.CENTER);
    sessionDBPanel.add(condGTable, null);
    colScrlPane.getViewport().add(colList, null);
    qryCtrlPanel.add(westPanel, BorderLayout.WEST);

  }

  /**
   * Method which has listeners for the Database Connection panel elements
   */
  private void addListeners_DBPanel() {
    btn_connectDB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btn_connectDB_actionPerformed();
      }
    });
    cbx_TableName.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        try {
          cbx_TableName_itemStateChanged();
        }
        catch (Exception e1) {
          bpmsLogger.logSevere(e1.getMessage());
        }
      }
    });

  }

  /**
   * Method which loads the columns of the selected table into the column list
   * and the condition table
   */
  private void cbx_TableName_itemStateChanged() {
    String tableName = (String) cbx_TableName.getSelectedItem();
    listModel_colList.clear();
    dbColVal.clear();
    colNameList = schemaInteractor.getOtherDetails(tableName);
    colTypeList = schemaInteractor.getDataTypeForTable(tableName);
    Iterator iter = colNameList.iterator();
    while (iter.hasNext()) {
      Object obj = iter.next();
      listModel_colList.addElement(obj);
      dbColVal.addElement(obj);
    }

  }

  private void btn_connectDB_actionPerformed() {
    DatabaseConnector dbCon = new DatabaseConnector(this, true);
    Point p = WindowAligner.alignWindow(dbCon);
    dbCon.setLocation(p);
    dbCon.setResizable(false);
    dbCon.setVisible(true);
  }

  /**
   * Method to set the database connection details.
   * @param connDetails DBConnectionDetails
   */
  public void setDBConDetails(DBConnectionDetails connDetails) {
    this.connDetails = connDetails;
  }

  /**
   * Method which stores the schema interactor handle and populates the table names
   * @param schemaInteractor SchemaInteractor handle to the database
   */
  public void setDatabaseHandle(SchemaInteractor schemaInteractor) {
    this.schemaInteractor = schemaInteractor;
    populateTableCombo();
    if (parent instanceof DatabaseConnector) {
      ( (Dialog) parent).dispose();
    }
  }

  /**
   * Method to popilate the table name combo box
   */
  private void populateTableCombo() {
    if (schemaInteractor != null) {
      Vector tempVector = schemaInteractor.getTables();
      if (tempVector.size() == 0) {
        errLabel.setText("No tables found in database !");
        return;
      }
      if (tableVect_ses.size() > 0) {
        tableVect_ses.clear();
      }
      tableVect_ses.addAll(tempVector);
      cbx_TableName.setSelectedIndex(0);
    }
  }

  private void btn_Ok_actionPerformed() {
    String anyQry = qryTxtAr.getText().trim();
    if ( ("".equals(anyQry))&&(!batchQry.isSelected())) {
      errLabel.setText(" * No query found in query area");
    } else if (!checkVariables(anyQry)) {
      errLabel.setText(" * Invalid workflow variables used in the query");
    } else {
      errLabel.setText(" ");
      if (!batchQry.isSelected()) {
        setQueryBuffer(qryTxtAr.getText());
      } else {
        String temp = new String();
        for (int i = 0; i < batchVector.size(); i++) {
          temp = temp + batchVector.get(i) + "\n";
        }
        isBachQuery = true;
        setQueryBuffer(temp);
      }
      dispose();
    }
  }

  /**
   * Collects the #variable# names used in the query and checks that all of them
   * are known workflow variables.
   */
  private boolean checkVariables(String query) {
    StringBuffer queryBuffer = new StringBuffer(query);
    Vector queryVariableList = new Vector();
    int startIndex = 0;
    int endIndex = 0;
    if (queryBuffer.indexOf("#") <= -1) {
      return true;
    }
    while (startIndex != -1) {
      startIndex = queryBuffer.indexOf("#");
      endIndex = queryBuffer.indexOf("#", startIndex + 1);
      if (endIndex == -1) {
        return false;
      }
      queryVariableList.add(queryBuffer.substring(startIndex + 1, endIndex));
      queryBuffer.delete(0, endIndex + 1);
      startIndex = queryBuffer.indexOf("#");
    }
    return inputValues.containsAll(queryVariableList);
  }

  public Character getQueryType() {
    if (rb_Delete.isSelected()) {
      return new Character('D');
    }
    else if (rb_Select.isSelected()) {
      return new Character('Q');
    }
    else if (rb_Insert.isSelected()) {
      return new Character('I');
    }
    else if (rb_Update.isSelected()) {
      return new Character('U');
    }
    else {
      return new Character('\u0000');
    }
  }

  public Object[] getSelectedColumns() {
    if ("".equals(selCols) && colNameList != null) {
      return colNameList.toArray();
    }
    return colList.getSelectedValues();
  }

  public Vector getbactchQuery(){
    return batchVector;
  }

  private void btn_query_actionPerformed() {
    selColNameList.clear();
    selColTypeList.clear();

    Object selectedCols[] = colList.getSelectedValues();
    int selLen = selectedCols.length;
    for (int i = 0; i < selLen; i++) {
      Object selObj = selectedCols[i];
      selColNameList.add(selObj);

      int identifier = colNameList.indexOf(selObj);
      selColTypeList.add(colTypeList.get(identifier));
    }

    // if select operation is selected
    if (rb_Select.isSelected()) {
      qryTxtAr.setText("");
       selCols = "";
      int selColSize = selColNameList.size();
      for (int z = 0; z < selColSize; z++) {
        String selCol = (String) selColNameList.get(z);
        selCols += selCol;
        if (selColSize != z + 1) {
          selCols = selCols + ",";
        }
      }

      String query = "SELECT " + selCols + " FROM " +
          cbx_TableName.getSelectedItem();
      if (selColSize == 0) {
        query = "SELECT * FROM " + cbx_TableName.getSelectedItem();
      }
      String value = formDynamicWhereClause();

      if (("Error").equals(value)) {
        errLabel.setText("Incomplete input for Condtion table");
      }
      else {
        query += value;
      }
      qryTxtAr.setText(query);
    }
    else if (rb_Insert.isSelected()) {
      if (colNameList == null) {
        errLabel.setText(" * Please select a table first");
        return;
      }
      selColNameList.clear();
      selColTypeList.clear();
      selColNameList.addAll(colNameList);
      selColTypeList.addAll(colTypeList);
      qryTxtAr.setText("");
      String query = "INSERT INTO " + cbx_TableName.getSelectedItem() + " (";
      int len = colNameList.size();
      for (int i = 0; i < len; i++) {
        if (i != 0) {
          query += ",";
        }
        query += ( (String) colNameList.get(i)).toUpperCase();
      }
      query += " ) VALUES ( ";
      for (int i = 0; i < len; i++) {
        if (i != 0) {
          query += ",";
        }
        query += "?";
      }
      query += ")";

      qryTxtAr.setText(query);
    }
    else if (rb_Delete.isSelected()) {
      qryTxtAr.setText("");
      String query = "DELETE FROM " + cbx_TableName.getSelectedItem();
      String value = formDynamicWhereClause();
      if (("Error").equals(value)) {
        errLabel.setText("Incomplete input for Condtion table");
        return;
      }
      else {
        query += value;
      }
      qryTxtAr.setText(query);
    }
    else if (rb_Update.isSelected()) {
      qryTxtAr.setText("");
      if (selColNameList.size() == 0) {
        errLabel.setText(
            "   * Please select the fields from column list for updating ! ");
      }
      else {
        errLabel.setText(" ");
        String query = "UPDATE " + cbx_TableName.getSelectedItem() + " SET ";
        int len = selColNameList.size();
        for (int i = 0; i < len; i++) {
          if (i != 0) {
            query += " , ";
          }
          query += ( (String) selColNameList.get(i)).toUpperCase();
          query += " = ? ";
        }
        String value = formDynamicWhereClause();
        if (("Error").equals(value)) {
          errLabel.setText("Incomplete input for Condtion table");
        }
        else {
          query += value;
          qryTxtAr.setText(query);
        }
      }
    }
  }

  private String formDynamicWhereClause() {
    String val;
    condNameList.clear();
    StringBuffer sb = new StringBuffer();
    sb.append(" WHERE 1=1 ");
    int rows = condJTable.getRowCount();
    for (int i = 0; i < rows; i++) {
      val = "";
      boolean check = false;
      String logic = ( (String) condJTable.getValueAt(i, 0)).trim();
      String col = ( (String) condJTable.getValueAt(i, 1)).trim();
      String cond = ( (String) condJTable.getValueAt(i, 2)).trim();
      Object valObj = condJTable.getValueAt(i, 3);

      if (inputValues.contains(valObj)) {
        String temp = (String) valObj;
        val = temp.trim();
      }
      else if (valObj instanceof String) {
        check = true;
        String temp = (String) valObj;
        val = temp.trim();
      }
      if (rows > 0 &&
          ! ("").equals(logic) && !("").equals(col) &&
          ! ("").equals(val) && !("").equals(cond)) {
        if ("?".equals(val)) {
          condNameList.add(col);
        }
        if (check) {
          sb.append(logic + ' ' + col + ' ' + cond + "'" + val + "'");
        }
        else {
          sb.append(logic + ' ' + col + ' ' + cond + "'#" + val + "#'");
        }
      }
      else if (! ("").equals(logic) || !("").equals(col) ||
          ! ("").equals(val) || !("").equals(cond)) {
        return "Error";
      }
    }
    return sb.toString();
  }

  private void btn_Cancel_actionPerformed() {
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

  public void setTableName(String tableName) {
    cbx_TableName.setSelectedItem(tableName);
  }

  public void setQuery(String query) {
    qryTxtAr.setText(query);
  }

  public void setMethodType(Character type) {
    if (type.equals(new Character('I'))) {
      rb_Insert.setSelected(true);
    }
    else if (type.equals(new Character('U'))) {
      rb_Update.setSelected(true);
    }
    else if (type.equals(new Character('D'))) {
      rb_Delete.setSelected(true);
    }
    else if (type.equals(new Character('Q'))) {
      rb_Select.setSelected(true);
    }
  }

  private void btn_Multi_actionPerformed() {
    this.dispose();
    GeneralMultiTableJoin multiTbl = new GeneralMultiTableJoin(this,
        "Multi Table Join", true, inputValues, connDetails);
    multiTbl.setDatabaseHandle(schemaInteractor);
    Point p = WindowAligner.alignWindow(multiTbl);
    multiTbl.setLocation(p);
    multiTbl.setResizable(false);
    multiTbl.setVisible(true);
  }

  private void fillValue_btn_actionPerformed() {
    String columnNames[] = {
        "Columns", "Values"};
    String anyQry = qryTxtAr.getText().trim();

    if (rb_Insert.isSelected()) {
      if (!("").equals(anyQry)) {
        AssignValueDisplay d = new AssignValueDisplay(this, "Assign Values", true,
            columnNames, selColNameList, inputValues, null);
        Vector data = d.getData();
        boolean chk;
        for (int i = 0; i < data.size(); i++) {
          chk = true;
          Vector temp = (Vector) data.elementAt(i);
          if ( ("MYSQL_decimal").equals(selColTypeList.get(i)) ||
              ("ORACLE_NUMBER").equals(selColTypeList.get(i)) ||
              ("MYSQL_int").equals(selColTypeList.get(i)) ||
              ("MYSQL_double").equals(selColTypeList.get(i))) {
            if (inputValues.contains(temp.elementAt(1))) {
              chk = false;
            }
            if (! ("").equals(temp.elementAt(1))) {
              if (!chk) {
                anyQry = anyQry.replaceFirst("\\?",
                                             Matcher.quoteReplacement("#" + temp.elementAt(1) +
                                             '#'));
              }
              else {
                anyQry = anyQry.replaceFirst("\\?",
                                             Matcher.quoteReplacement(temp.elementAt(1).toString()));
              }
            }
            else {
              anyQry = anyQry.replaceFirst("\\?", "");
            }
          }
          else {
            if (inputValues.contains(temp.elementAt(1))) {
              chk = false;
            }
            if (! ("").equals(temp.elementAt(1))) {
              if (!chk) {
                anyQry = anyQry.replaceFirst("\\?",
                                             Matcher.quoteReplacement("'#" + temp.elementAt(1) + "#'"));
              }
              else {
                anyQry = anyQry.replaceFirst("\\?",
                                             Matcher.quoteReplacement("'" + temp.elementAt(1) + "'"));
              }
            }
            else {
              anyQry = anyQry.replaceFirst("\\?", "''");
            }
          }
        }
        qryTxtAr.setText(anyQry);
      }
    }
    else if (rb_Update.isSelected()) {
      if (!("").equals(anyQry)) {
        AssignValueDisplay d = new AssignValueDisplay(this, "Assign Values", true,
            columnNames, selColNameList, inputValues,
            null);
        Vector data = d.getData();
        boolean chk;
        for (int i = 0; i < data.size(); i++) {
          chk = true;
          Vector temp = (Vector) data.elementAt(i);
          if (! ("MYSQL_decimal").equals(selColTypeList.get(i)) &&
              !("ORACLE_NUMBER").equals(selColTypeList.get(i)) &&
              !("MYSQL_int").equals(selColTypeList.get(i)) &&
              !("MYSQL_double").equals(selColTypeList.get(i))) {
            if (inputValues.contains(temp.elementAt(1))) {
              chk = false;
            }
            if (! ("").equals(temp.elementAt(1))) {
              if (!chk) {
                anyQry = anyQry.replaceFirst("\\?",
                                             Matcher.quoteReplacement("'#" + temp.elementAt(1) + "#'"));
              }
              else {
                anyQry = anyQry.replaceFirst("\\?",
                                             Matcher.quoteReplacement("'" + temp.elementAt(1) + "'"));
              }
            }
            else {
              anyQry = anyQry.replaceFirst("\\?", "''");
            }
          }
          else {
            if (! ("").equals(temp.elementAt(1))) {
              if (inputValues.contains(temp.elementAt(1))) {
                anyQry = anyQry.replaceFirst("\\?",
                                             Matcher.quoteReplacement("#" + temp.elementAt(1) +
                                             '#'));
              }
              else {
                anyQry = anyQry.replaceFirst("\\?",
                                             Matcher.quoteReplacement(temp.elementAt(1).toString()));
              }
            }
            else {
              anyQry = anyQry.replaceFirst("\\?", "");
            }
          }
        }
        qryTxtAr.setText(anyQry);
      }
    }
  }

  private void exec_btn_actionPerformed() {
    String query = qryTxtAr.getText().trim();
    int index = query.indexOf("?");
    if (index == -1) { // query does not contain any parameter to execute
      Vector data = schemaInteractor.execute(query);
      if (data != null) {
        Vector names = schemaInteractor.getColumnNames(query);
        if (data.size() == 0) {
          JOptionPane.showMessageDialog(this, "No Row Found", "Result",
                                        JOptionPane.INFORMATION_MESSAGE);
          return;
        }
        ResultDisplay display = new ResultDisplay(this, "Result", false);
        display.setDataVector(data, names);
        Point p = WindowAligner.alignWindow(display);
        display.setLocation(p);
        display.setVisible(true);
      }

    }
    else { // query has parameters execute in new screen
      QueryParameterDetails queryParameterDetails = new QueryParameterDetails(
          this, "Parameter Details", query);
      queryParameterDetails.setDatabaseHandle(this.schemaInteractor);
      queryParameterDetails.setSize(500, 400);
      Point p = WindowAligner.alignWindow(queryParameterDetails);
      queryParameterDetails.setLocation(p);
      queryParameterDetails.setVisible(true);

    }
  }

  private void brct_Btn_actionPerformed() {
    String selTxt = this.qryTxtAr.getSelectedText();
    int start = this.qryTxtAr.getSelectionStart();
    int end = this.qryTxtAr.getSelectionEnd();
    if (selTxt != null && ! ("").equals(selTxt)) {
      String eclStr = " ( " + selTxt + " ) ";
      this.qryTxtAr.replaceRange(eclStr, start, end);
    }
  }

  private void help_btn_actionPerformed() {
    SQLTemplateDetails templateDetails = new SQLTemplateDetails(this,
        "Function Details ", false, connDetails);
    Point p = WindowAligner.alignWindow(templateDetails);
    templateDetails.setLocation(p);
    templateDetails.setResizable(false);
     templateDetails.setVisible(true);
  }

  public void setQueryBuffer(String qry) {
    queryBuffer = new StringBuffer(qry);
  }

  public String getQueryBuffer() {
    return queryBuffer.toString();
  }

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

  public DBConnectionDetails getConnDetails() {
    return connDetails;
  }

  public boolean isBachQuery() {
    return isBachQuery;
  }

  public String getProcedureType() {
    return null;
  }

}
