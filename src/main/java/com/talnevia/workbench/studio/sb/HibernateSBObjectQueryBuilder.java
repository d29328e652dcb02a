package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.sb.descriptor.MultiTableEntries;
import com.talnevia.workbench.studio.util.CATUIHelper;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.HibernateClassLoader;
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
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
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
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Description: This is the Hibernate-Query Builder jDialog. This dialog lets
 * the user pick a Hibernate configuration file, build queries over the mapped
 * objects and execute them against the configured database.
 */
public class HibernateSBObjectQueryBuilder extends FriendlyDialog {
	private String mode = "";
	private HashSet relationTableName;
	
	private JPanel mainPanel = new JPanel();
	private JPanel sessionDBPanel = new JPanel(); // panel for all db related
													// components
	private JLabel lbl_tableName = new JLabel();
	private Vector tableVect_ses = new Vector();
	private JComboBox cbx_TableName = new JComboBox(tableVect_ses); // combo
																	// box for
																	// namaing
																	// tables
	private GTable condGTable;
	private JTable condJTable;
	private Border border9;
	private TitledBorder titledBorder11;
	private JPanel colNamePanel = new JPanel();
	private JPanel condTblePanel = new JPanel();
	private BorderLayout borderLayout5 = new BorderLayout();
	private BorderLayout borderLayout8 = new BorderLayout();
	private JScrollPane colScrlPane = new JScrollPane(); // panel for column
															// list
	private DefaultListModel listModel_colList = new DefaultListModel(); // default
																			// list
																			// model
																			// for
																			// setting
																			// values
																			// in
																			// list
	private JList colList = new JList(listModel_colList); // list for storing
															// the column name
															// from the user
															// selected table
	private Border border10;
	private TitledBorder titledBorder12;
	private JPanel operPanel = new JPanel();
	private JRadioButton rb_Insert = new JRadioButton();
	private JRadioButton rb_Update = new JRadioButton();
	private JRadioButton rb_Delete = new JRadioButton();
	private JRadioButton rb_Select = new JRadioButton();
	private Border border11;
	private TitledBorder titledBorder13;
	private JPanel qryPanel = new JPanel(); // panel for displaying the query
	private Border border12;
	private TitledBorder titledBorder14;
	private BorderLayout borderLayout6 = new BorderLayout();
	private JScrollPane qryScrlPane = new JScrollPane();
	JTextArea qryTxtAr = new JTextArea(); // text area for query displaying
	private JPanel qryCtrlPanel = new JPanel();
	private BorderLayout borderLayout7 = new BorderLayout();
	private ArrayList colNameList = new ArrayList();// list for storing the
													// column name for user
													// selected table
	private Dialog parent;
	private Vector colVector = new Vector(); // vector for storing the values
												// for column table
	private ButtonGroup rb_group = new ButtonGroup(); // button for grouping of
														// the radio buttons
	private Vector dbColVal; // vector for storing the column values from the
								// selected table
	private JPanel jPanel2 = new JPanel();
	private BorderLayout borderLayout1 = new BorderLayout();
	private JLabel errLabel = new JLabel();
	private JButton btn_Cancel = new JButton();
	private JPanel jPanel1 = new JPanel();
	private JButton btn_Ok = new JButton();
	private ArrayList selColNameList = new ArrayList();// list for storing the
														// column names selected
														// by the user in
														// collist
	private Hashtable colTypeMap = new Hashtable(); // hashtable for storing the
													// column name and their
													// type in key/value pair
	private ArrayList condNameList = new ArrayList();
	private Hashtable editableValues;
	private Vector namesVec = new Vector();
	private Object grandParent;
	private JPanel eastPanel = new JPanel();
	private JButton btn_query = new JButton();
	private JButton exec_btn = new JButton();
	private JPanel westPanel = new JPanel();
	private JButton brct_Btn = new JButton();
	private JButton help_btn = new JButton();
	private JCheckBox dynamicQry = new JCheckBox("Dynamic");
	private JCheckBox batchQry = new JCheckBox("Batch");
	private JButton addBatch_btn = new JButton(new ImageIcon("./images/B.jpg"));
	private JButton viewBatch_btn = new JButton(new ImageIcon(
			"./images/view.jpg"));
	private Vector batchVector = new Vector();
	private boolean conditionExist_batch;

	// Logger
	private BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.workbench.studio.sb.HibernateSBObjectQueryBuilder");
	private DBConnectionDetails DatabaseCon;
	private String selCols = "";

	private Session sessionBuil;

	// Multi Table Operation
	private String configFile;
	private JTabbedPane contentTab = new JTabbedPane();
	private GTable condMultGTable;
	private JTable condMultJTable;

	private JTable relationJTable;
	private GTable relationGTable;

	private GTable selectGTable;
	private JTable selectJTable;

	private GTable orderGTable;
	private JTable orderJTable;

	private JComboBox fromTable;
	private JComboBox fromColumn;
	private JComboBox toTable;
	private JComboBox toColumn;
	private JComboBox selectTable;
	private JComboBox selectCol;
	private JComboBox orderTable;
	private JComboBox orderCol;
	private JComboBox condMultiTab;
	private JComboBox condMultiCol;

	private DefaultComboBoxModel condMultiTabVal;
	private DefaultComboBoxModel condMultiColVal;
	private DefaultComboBoxModel fromTableVal;
	private DefaultComboBoxModel fromColVal;
	private DefaultComboBoxModel toTableVal;
	private DefaultComboBoxModel toColVal;
	private DefaultComboBoxModel selectTableVal;
	private DefaultComboBoxModel selectColVal;
	private DefaultComboBoxModel orderTableVal;
	private DefaultComboBoxModel orderColVal;

	private JRadioButton singleObjectBttn;
	private JRadioButton multiObjectBttn;
	private ButtonGroup rb_modeGrp = new ButtonGroup();

	private Vector confFileBoxVal = new Vector();
	private JButton btn_ViewConfig = new JButton();
	private JComboBox confFileBox = new JComboBox(confFileBoxVal);
	private JLabel confFileLabel = new JLabel();

	/**
	 * Constructor for HibernateBuilderJdialog. Initialize the variables of the
	 * jDialog
	 * 
	 * @param dialog -
	 *            this is the jDialog that calls the hibernate query jDialog
	 * @param title -
	 *            title for Hibernate query builder jDailog
	 * @param modal -
	 *            these is boolean value for modality of the jDailog
	 * @param DatabaseCon -
	 *            this objects contains the details of the database
	 */
	public HibernateSBObjectQueryBuilder(Dialog dialog, String title,
			boolean modal, DBConnectionDetails DatabaseCon) {
		super(dialog, title, modal);
		this.parent = dialog;
		this.DatabaseCon = DatabaseCon;
		try {
			jbInit(); // Initialize the jDialog
			updateDialog(); // populates the config file and object combo
							// boxes
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initalize all the components in jDialog
	 * 
	 */
	private void jbInit() {
		this.setSize(new Dimension(687, 600));
		btn_ViewConfig.setText("View Config File");
		confFileLabel.setText("Configuration File");
		constructDBPanel();
		addDBPanelComps();
		constructRelationTablePanel();
		constructCondMultiPanel();
		constructSelectPanel();
		constructOrderPanel();
		addListeners_DBPanel();

		qryTxtAr.setForeground(Color.blue);
		jPanel2.setLayout(borderLayout1);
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
		btn_ViewConfig.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_ViewConfig_actionPerformed();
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
		contentTab.setBounds(new Rectangle(28, 97, 625, 260));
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
				} catch (Exception excp) {
					JOptionPane.showMessageDialog(null,
							"Invalid Query !",
							"Result", JOptionPane.WARNING_MESSAGE);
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

		this.mainPanel.add(sessionDBPanel, BorderLayout.CENTER);
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		this.jPanel2.add(errLabel, BorderLayout.SOUTH);
		this.jPanel2.add(jPanel1, BorderLayout.NORTH);
		this.jPanel1.add(btn_Ok, null);
		this.jPanel1.add(btn_Cancel, null);
		this.eastPanel.add(exec_btn, null);
		eastPanel.add(btn_query, null);

		westPanel.add(brct_Btn, null);
		westPanel.add(help_btn, null);
		westPanel.add(batchQry, null);
		addBatch_btn.setEnabled(false);
		viewBatch_btn.setEnabled(false);
		addBatch_btn.setToolTipText("Add to batch");
		viewBatch_btn.setToolTipText("View batch");
		westPanel.add(addBatch_btn, null);
		westPanel.add(viewBatch_btn, null);
		addBatch_btn.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				addBatch_btn_actionPerformed();
			}
		});

		viewBatch_btn.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {
				viewBatch_btn_actionPerformed();
			}
		});
		batchQry.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ce) {
				batchQry_stateChanged();
			}

		});
		dynamicQry.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent ce) {
				dynamicQry_stateChanged();
			}
		});
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				window_KeyPressed(ke);
			}
		});
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				window_closing();
			}
		});
	}

	/**
	 * Fills the configuration file combo box and the object combo box.
	 */
	private void updateDialog() {
		updateConfigFileBox();
		populateObjectCombo();
	}

	/**
	 * invoke when window is closed
	 */
	private void window_closing() {
		dispose();
	}

	/**
	 * This function is invoked when any key is pressed for the jDailog
	 */
	private void window_KeyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			btn_Ok_actionPerformed();
		}
	}

	/**
	 * Invoke when add to batch button is pressed. This collect all the query
	 * written in the textArea(qryTxtAr)
	 */
	private void addBatch_btn_actionPerformed() {
		String anyQry = qryTxtAr.getText().trim();
		if ("".equals(anyQry)) {
			errLabel.setText(" * No query found in query area");
			return;
		}
		errLabel.setText(" ");
		String query = this.qryTxtAr.getText();
		int index = query.indexOf('?');
		if (index != -1) {
			conditionExist_batch = true;
		}
		batchVector.addElement(query);
		if (batchQry.isSelected() && conditionExist_batch) {
			SBMethodDetail sbDet;
			if ("Modify".equals(mode)) {
				sbDet = (SBMethodDetail) parent;
			} else {
				sbDet = (SBMethodDetail) grandParent;
			}
			String argType = ResourcePropertyManager.get("METH_ARG_TYPE");
			sbDet.addMethArgs("argValues", argType);
		}
		qryTxtAr.setText("");
	}

	/**
	 * Invoke when view batch button is pressed. This display the bacth query
	 * vector in a separate dialog.
	 */
	private void viewBatch_btn_actionPerformed() {
		Vector chkVector = getBatchQueryVec();
		if ((chkVector == null) || (chkVector.size() == 0)) {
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

	/**
	 * invoke when the dynamic query check box is selected. Here the add to
	 * batch button is disabled seting to false
	 */
	private void dynamicQry_stateChanged() {
		if ((batchQry.isSelected()) && (!dynamicQry.isSelected())) {
			addBatch_btn.setEnabled(true);
			viewBatch_btn.setEnabled(true);
		} else {
			addBatch_btn.setEnabled(false);
			viewBatch_btn.setEnabled(false);
		}
	}

	/**
	 * Invoke when the batch query check box is selected. Here the add to batch
	 * button is enbled by setting it to true.
	 */
	private void batchQry_stateChanged() {
		if ((batchQry.isSelected()) && (!dynamicQry.isSelected())) {
			addBatch_btn.setEnabled(true);
			viewBatch_btn.setEnabled(true);
		} else {
			addBatch_btn.setEnabled(false);
			viewBatch_btn.setEnabled(false);
		}
	}

	/**
	 * Builds the borders, the condition table and the other components of the
	 * single object panel.
	 */

	private void constructDBPanel() {
		this.border9 = BorderFactory.createEtchedBorder(Color.white, new Color(
				142, 142, 142));
		this.border10 = BorderFactory.createEtchedBorder(Color.white,
				new Color(142, 142, 142));
		this.titledBorder11 = new TitledBorder(border9, "Conditions");
		this.titledBorder12 = new TitledBorder(border10, "Property Name");
		this.border11 = BorderFactory.createEtchedBorder(Color.white,
				new Color(142, 142, 142));
		this.titledBorder13 = new TitledBorder(border11, "Operations");
		this.border12 = BorderFactory.createEtchedBorder(Color.white,
				new Color(142, 142, 142));
		this.titledBorder14 = new TitledBorder(border12, "Query");

		String[] names = { "Logical condition", "Prop Name", "Condition",
				"Value" };
		Object[][] data = { { "", "", "", "" } };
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
		TableColumn condTabColumn = condJTable.getColumn("Prop Name");
		condTabColumn.setCellEditor(new DefaultCellEditor(dbColCombo));

		JComboBox valCmbx = new JComboBox();
		valCmbx.addItem("?");
		valCmbx.setEditable(true);
		TableColumn valTabColumn = condJTable.getColumn("Value");
		valTabColumn.setCellEditor(new DefaultCellEditor(valCmbx));

		this.mainPanel.setLayout(new BorderLayout());

		this.sessionDBPanel.setLayout(null);

		this.lbl_tableName.setForeground(Color.black);
		this.lbl_tableName.setText("Object Name :");
		this.lbl_tableName.setBounds(new Rectangle(26, 97, 82, 17));

		this.cbx_TableName.setBounds(new Rectangle(113, 92, 206, 23));

		colNamePanel.setBorder(titledBorder12);
		colNamePanel.setBounds(new Rectangle(24, 123, 297, 172));
		colNamePanel.setLayout(borderLayout5);

		condTblePanel.setBounds(new Rectangle(334, 88, 322, 271));
		condTblePanel.setBorder(titledBorder11);

		colNamePanel.setLayout(borderLayout8);

		condTblePanel.setLayout(borderLayout5);

		operPanel.setBorder(titledBorder13);
		operPanel.setBounds(new Rectangle(28, 300, 291, 60));
		rb_Insert.setText("Insert");
		rb_Update.setText("Update");
		rb_Delete.setText("Delete");
		rb_Select.setText("Select");
		rb_Select.setSelected(true);
		rb_Select.addItemListener(new ItemListener() { // on select is choosed
			// by user the Execute
			// is enabled
			public void itemStateChanged(ItemEvent ie) {
				select_itemStateChanged();
			}
		});
		rb_group.add(rb_Insert);
		rb_group.add(rb_Update);
		rb_group.add(rb_Delete);
		rb_group.add(rb_Select);
		this.mainPanel.add(jPanel2, BorderLayout.SOUTH);

		qryPanel.setBorder(titledBorder14);
		qryPanel.setBounds(new Rectangle(28, 364, 627, 150));
		qryPanel.setLayout(borderLayout6);

		qryCtrlPanel.setLayout(borderLayout7);

		singleObjectBttn = new JRadioButton("Single Object Selection");
		multiObjectBttn = new JRadioButton("Multi Object Selection");
		rb_modeGrp.add(singleObjectBttn);
		rb_modeGrp.add(multiObjectBttn);
		singleObjectBttn.setBounds(new Rectangle(110, 10, 190, 25));
		multiObjectBttn.setBounds(new Rectangle(350, 10, 190, 25));
		confFileLabel.setBounds(new Rectangle(85, 50, 190, 25));
		confFileBox.setBounds(new Rectangle(200, 50, 190, 25));
		btn_ViewConfig.setBounds(new Rectangle(400, 50, 160, 25));
	}

	/**
	 * This function take all the components and add the components to db panel
	 */

	private void addDBPanelComps() {
		this.sessionDBPanel.add(singleObjectBttn, null);
		this.sessionDBPanel.add(multiObjectBttn, null);
		sessionDBPanel.add(confFileLabel, null);
		sessionDBPanel.add(confFileBox, null);
		sessionDBPanel.add(btn_ViewConfig, null);

		this.operPanel.add(rb_Select, null);
		this.operPanel.add(rb_Insert, null);
		this.operPanel.add(rb_Update, null);
		this.operPanel.add(rb_Delete, null);
		this.sessionDBPanel.add(qryPanel, null);
		this.qryPanel.add(this.qryScrlPane, BorderLayout.CENTER);
		this.qryPanel.add(qryCtrlPanel, BorderLayout.NORTH);
		this.qryCtrlPanel.add(this.eastPanel, BorderLayout.EAST);
		this.sessionDBPanel.add(operPanel, null);
		this.qryScrlPane.getViewport().add(qryTxtAr, null);
		this.sessionDBPanel.add(this.cbx_TableName, null);
		this.sessionDBPanel.add(this.lbl_tableName, null);
		this.sessionDBPanel.add(colNamePanel, null);
		this.sessionDBPanel.add(condTblePanel, null);
		colNamePanel.add(colScrlPane, BorderLayout.CENTER);
		condTblePanel.add(condGTable, BorderLayout.CENTER);
		this.sessionDBPanel.add(condTblePanel, null);
		this.sessionDBPanel.add(contentTab, null);
		contentTab.setVisible(false);
		Vector optionValues = new Vector();
		String activeDB = getProperty("Active-Database");

		if ("Oracle".equalsIgnoreCase(activeDB)) {
			optionValues.addElement("Multi Table");
			optionValues.addElement("Stored Procedure");
		} else if ("MySql".equalsIgnoreCase(activeDB)) {

			optionValues.addElement("Multi Table");
		} else if ("SQLServer".equalsIgnoreCase(activeDB)) {
			optionValues.addElement("Multi Table");
			optionValues.addElement("Stored Procedure");
		}

		this.colScrlPane.getViewport().add(colList, null);
		qryCtrlPanel.add(westPanel, BorderLayout.WEST);
	}

	/**
	 * All the listeners for the gui components of data base panel
	 */
	private void addListeners_DBPanel() {

		singleObjectBttn.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				singleObjectBttn_actionPerformed();
			}
		});

		multiObjectBttn.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				multiObjectBttn_actionPerformed();
			}
		});

		cbx_TableName.addItemListener(new ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				try {
					cbx_ObjectName_itemStateChanged();
				} catch (Exception e1) {

					e1.printStackTrace();
					bpmsLogger.logSevere(e1.getMessage());
				}
			}
		});
		confFileBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				try {
					confFileBox_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
					bpmsLogger.logSevere(e1.getMessage());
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
		toTable.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_toTableName_itemStateChanged();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		condMultiTab.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_CondMultiTableName_itemStateChanged();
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
	 * called when the any of the tableName is selected from the combo box
	 */
	private void cbx_ObjectName_itemStateChanged() {

		String objectName = (String) cbx_TableName.getSelectedItem();

		listModel_colList.clear();
		dbColVal.clear();
		setPropertyNameAndType(objectName);
		Iterator iter = colNameList.iterator();
		while (iter.hasNext()) {
			Object obj = iter.next();
			listModel_colList.addElement(obj);
			dbColVal.addElement(obj);
		}

	}

	private void setPropertyNameAndType(String className) {
		colNameList.clear();
		colTypeMap.clear();

		try {

			String filePath = ResourcePropertyManager.get("hibernate_folder");
			HibernateClassLoader loader = new HibernateClassLoader();
			loader.setFilePath(filePath + SystemProperty.fileSeparator
					+ className + ".class");
			Class c = loader.findClass(className.trim());

			Field[] f = c.getDeclaredFields();
			for (int i = 0; i < f.length; i++) {
				colNameList.add(f[i].getName());
				String typeName = f[i].getType().getName();
				// This for getting only the type name as java.lang.string would
				// be shrinked as string
				colTypeMap.put(f[i].getName(), typeName
						.substring(typeName.lastIndexOf(".") + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Class Not found: " + className);
			errLabel.setText(" * Class Not found: " + className);
		}
	}

	private Vector getPropertyForCondTable(String className) {
		colTypeMap.clear();
		Vector paramList = new Vector();

		try {
			String filePath = ResourcePropertyManager.get("hibernate_folder");
			HibernateClassLoader loader = new HibernateClassLoader();
			loader.setFilePath(filePath + SystemProperty.fileSeparator
					+ className + ".class");
			Class c = loader.findClass(className.trim());
			Field[] f = c.getDeclaredFields();
			for (int i = 0; i < f.length; i++) {
				paramList.add(f[i].getName());
				String typeName = f[i].getType().getName();
				colTypeMap.put(f[i].getName(), typeName
						.substring(typeName.lastIndexOf(".") + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Class Not found: " + className);
		}
		return paramList;
	}

	private Vector getAllFields(String className) {
		Vector paramList = new Vector();
		try {
			String filePath = ResourcePropertyManager.get("hibernate_folder");
			HibernateClassLoader loader = new HibernateClassLoader();
			loader.setFilePath(filePath + SystemProperty.fileSeparator
					+ className + ".class");
			Class c = loader.findClass(className.trim());
			Field[] f = c.getDeclaredFields();
			for (int i = 0; i < f.length; i++) {
				paramList.addElement(f[i].getName());
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Class Not found" + className);
		}
		return paramList;
	}

	/**
	 * called when the user selects the any radio buttons for the query
	 * operation. Here if the "Select" radio button is selected then it enables
	 * the Execute button, otherwise it disables it.
	 */
	private void select_itemStateChanged() {
		if (rb_Select.isSelected()) {
			exec_btn.setEnabled(true);
		} else if (rb_Select.isSelected() == false) {
			exec_btn.setEnabled(false);
		}
	}

	/**
	 * Fills the object combo box with the classes found in the hibernate
	 * folder, keeping the previous selection when possible.
	 */
	private void populateObjectCombo() {
		int selIndex = cbx_TableName.getSelectedIndex();
		Vector tempVector = getAvailableClasses();
		if (tempVector.size() == 0) {
			errLabel.setText(" No Classes found in the folder !");
			return;
		}
		if (tableVect_ses.size() > 0) {
			tableVect_ses.clear();
		}
		this.tableVect_ses.addAll(tempVector);
		if (selIndex > 0) {
			cbx_TableName.setSelectedIndex(selIndex);
		} else {
			cbx_TableName.setSelectedIndex(0);
		}
	}

	/**
	 * Returns whether the query in the query area contains a '?' parameter.
	 */
	private boolean checkValue() {
		String testVal = qryTxtAr.getText();
		int index = testVal.indexOf('?');
		return (index != -1);
	}

	/**
	 * called when OK button is clicked. It passes the query, its arguments and
	 * the configuration file to the method detail dialog and closes this
	 * jDialog.
	 */
	private void btn_Ok_actionPerformed() {
		Object confFileObj = confFileBox.getSelectedItem();
		if (confFileObj != null) {
			configFile = confFileObj.toString();
		}
		if ((configFile == null) || (configFile.length() == 0)) {
			JOptionPane.showMessageDialog(this,
					"Please Select Configuration File", "Error",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (singleObjectBttn.isSelected()) {
			SBMethodDetail sbDet;
			if ("Modify".equals(mode)) {
				sbDet = (SBMethodDetail) parent;
			} else {
				sbDet = (SBMethodDetail) grandParent;
			}
			if (!batchQry.isSelected()) {
				String anyQry = qryTxtAr.getText().trim();
				if ("".equals(anyQry)) {
					errLabel.setText(" * No query found in query area");
					return;
				}
				errLabel.setText(" ");
				if (sbDet.getArgsCount() > 0) {
					sbDet.removeAllMethArg();
					sbDet.clearMethArgs();
				}
				boolean isArgAdded = false;
				if (rb_Update.isSelected() || (rb_Insert.isSelected())) {
					boolean isContainerReq = false;

					if (rb_Update.isSelected()) {
						isContainerReq = checkValue();

					} else if (rb_Insert.isSelected()) {
						isContainerReq = true;
					}
					if (isContainerReq) {
						String argType = ResourcePropertyManager
								.get("METH_ARG_TYPE");
						boolean status = sbDet.addMethArgs("argValues", argType);
						if (!status) {
							errLabel.setText(" * Argument already existing ! ");
							return;
						}
						isArgAdded = true;
					}
				} else if (rb_Select.isSelected() || (rb_Delete.isSelected())) {
					if (checkValue()) {

						String argType = ResourcePropertyManager
								.get("METH_ARG_TYPE");
						boolean status = sbDet.addMethArgs("argValues", argType);
						if (status) {
							isArgAdded = true;
						}
					}
				}
				if (dynamicQry.isSelected()) {
					String argType = ResourcePropertyManager
							.get("METH_ARG_TYPE");
					sbDet.addMethArgs("argValues", argType);
					boolean status = sbDet.addMethArgs("dynamicQry",
							"java.lang.String");
					if (!status) {
						errLabel.setText(" * Argument already existing ! ");
						return;
					}
					isArgAdded = true;
				}
				sbDet.setDBDetails_SessionBean("Single-Table",
						(String) cbx_TableName.getSelectedItem(), colVector,
						getQueryType(), this.qryTxtAr.getText(),
						condGTable.handleTableModel().getDataVector());
				sbDet.setDBDetails_Advanced("Single-Table", getQueryType(),
						dynamicQry.isSelected(), batchQry.isSelected(),
						getBatchQueryVec());
				if (rb_Update.isSelected() || (rb_Insert.isSelected())
						|| (rb_Delete.isSelected())) {
					sbDet.setRetType("int");
					sbDet.retTypCombo.setEnabled(false);
				} else if (rb_Select.isSelected()) {
					String retType = ResourcePropertyManager
							.get("METH_RET_TYPE");
					sbDet.setRetType(retType);
					sbDet.retTypCombo.setEnabled(false);
				}
			} else if ((batchQry.isSelected()) && (dynamicQry.isSelected())) {
				sbDet.setDBDetails_Advanced("Single-Table", getBatchQueryType(),
						dynamicQry.isSelected(), batchQry.isSelected(),
						getBatchQueryVec());
				String retType = ResourcePropertyManager.get("METH_RET_TYPE");
				sbDet.setRetType(retType);
				String argType = ResourcePropertyManager.get("METH_ARG_TYPE");
				sbDet.addMethArgs("argValues", argType);
				sbDet.addMethArgs("dynamicQry", "java.lang.Object");
			} else {
				Vector tstVec = getBatchQueryVec();
				if ((tstVec == null) || (tstVec.size() == 0)) {
					errLabel.setText(" * No query added to batch.");
					return;
				}
				errLabel.setText(" ");
				sbDet.setDBDetails_Advanced("Single-Table", getBatchQueryType(),
						dynamicQry.isSelected(), batchQry.isSelected(),
						getBatchQueryVec());
				String retType = ResourcePropertyManager.get("METH_RET_TYPE");
				sbDet.setRetType(retType);
			}
			sbDet.setConfigFile(configFile);
		} else {
			String anyQry = qryTxtAr.getText().trim();
			if ("".equals(anyQry)) {
				errLabel.setForeground(Color.red);
				errLabel.setText(" * No query found in query area");
				return;
			}
			errLabel.setForeground(Color.blue);
			errLabel.setText(" ");
			SBMethodDetail sbDet;
			if ("Modify".equals(mode)) {
				sbDet = (SBMethodDetail) parent;
			} else {
				sbDet = (SBMethodDetail) grandParent;
			}
			if (sbDet.getArgsCount() > 0) {
				sbDet.removeAllMethArg();
				sbDet.clearMethArgs();
			}
			if (checkValue()) {
				String argType = ResourcePropertyManager.get("METH_ARG_TYPE");
				boolean status = sbDet.addMethArgs("argValues", argType);
				if (!status) {
					errLabel.setForeground(Color.red);
					errLabel.setText(" * Argument already existing ! ");
					return;
				}
			}
			if (dynamicQry.isSelected()) {
				boolean status = sbDet.addMethArgs("dynamicQry",
						"java.lang.String");
				if (!status) {
					errLabel.setText(" * Argument already existing ! ");
					return;
				}
			}
			MultiTableEntries entries = new MultiTableEntries();
			entries.setTableJoinParams(relationGTable.handleTableModel()
					.getDataVector());
			entries.setTableConds(condMultGTable.handleTableModel()
					.getDataVector());
			entries.setSelectedCols(selectGTable.handleTableModel()
					.getDataVector());
			entries.setOrderByConds(orderGTable.handleTableModel()
					.getDataVector());
			entries.setSqlQuery(qryTxtAr.getText());
			entries.setDynQuery(dynamicQry.isSelected());
			sbDet.setDBDetails_MultiTable("Multi-Table", entries);
			String retType = ResourcePropertyManager.get("METH_RET_TYPE");
			sbDet.setRetType(retType);
			sbDet.retTypCombo.setEnabled(false);
			sbDet.setConfigFile(configFile);
		}
		dispose();
	}

	private Character getBatchQueryType() {
		return new Character('B');
	}

	public void setObjectType(String tblType) {
		if ("Single-Table".equals(tblType)) {
			singleObjectBttn.setSelected(true);
		} else if ("Multi-Table".equals(tblType)) {
			multiObjectBttn.setSelected(true);
			multiObjectBttn_actionPerformed();
		}
	}

	/**
	 * Returns the type code of the query operation selected by the user.
	 */
	private Character getQueryType() {
		if (rb_Delete.isSelected()) {
			return new Character('D');
		} else if (rb_Select.isSelected()) {
			return new Character('Q');
		} else if (rb_Insert.isSelected()) {
			return new Character('I');
		} else if (rb_Update.isSelected()) {
			return new Character('U');
		}
		return new Character('\u0000');
	}

	/**
	 * Show Query is the button. when ever this button is clicked it select the
	 * selected tables details from the cols and then create/build the query for
	 * the tables of the collected details.
	 */
	private void btn_query_actionPerformed() {
		errLabel.setText(" ");
		Session sess = getSessionBuilder();
		if (sess == null) {
			errLabel.setText(" * Config has not been done *");
			return;
		}
		if (singleObjectBttn.isSelected()) {
			selColNameList.clear();
			Object selectedCols[] = colList.getSelectedValues();
			int selLen = selectedCols.length;
			for (int i = 0; i < selLen; i++) {
				Object selObj = selectedCols[i];
				selColNameList.add(selObj);
				int colNumber = colNameList.indexOf(selObj);
			}

			String ObjectName = (String) cbx_TableName.getSelectedItem();

			try {
				sess.getNamedQuery(ObjectName + "insertTemplate")
						.getQueryString();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this,
						"Mapping File miss match for this selected Object",
						"Show Query", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			String alias = "";
			if ((ObjectName != null) && (ObjectName.length() != 0)) {
				alias = ObjectName.toLowerCase();
			}
			if (rb_Select.isSelected()) {
				this.qryTxtAr.setText("");
				selCols = "";
				int selColSize = selColNameList.size();
				for (int z = 0; z < selColSize; z++) {

					String selCol = (String) selColNameList.get(z);
					selCols = selCols + alias + "." + selCol;
					if (selColSize != (z + 1)) {
						selCols = selCols + ",";
					}

				}
				String query;
				if (selColSize == 0) {
					query = " FROM " + ObjectName;
					selCols = "";
					int listColSize = listModel_colList.getSize();
					for (int j = 0; j < listColSize; j++) {
						Object obj = listModel_colList.getElementAt(j);
						String selColName = obj.toString();
						selCols = selCols + alias + "." + selColName;
						if (listColSize != (j + 1)) {
							selCols = selCols + ",";
						}
					}
					query = "SELECT " + selCols + " FROM " + ObjectName + " "
							+ alias;
				} else {
					query = "SELECT " + selCols + " FROM " + ObjectName + " "
							+ alias;
				}

				String value = formDynamicWhereClause();
				if ("Error".equals(value)) {

					errLabel.setText(" Incomplete input for Condtion table");

				} else {
					query = query + value;
				}
				qryTxtAr.setText(query);
			} else if (rb_Insert.isSelected()) {
				this.qryTxtAr.setText("");

				String namQuery = null;

				if (sess != null) {
					namQuery = sess.getNamedQuery(ObjectName + "insertTemplate")
							.getQueryString();
					qryTxtAr.setText(namQuery);
				}

			} else if (rb_Delete.isSelected()) {
				this.qryTxtAr.setText("");
				String query = "DELETE FROM " + cbx_TableName.getSelectedItem();

				String value = formDynamicWhereClause();
				if ("Error".equals(value)) {

					errLabel.setText(" Incomplete input for Condtion table");
					return;

				} else {
					query = query + value;
				}
				qryTxtAr.setText(query);
			} else if (rb_Update.isSelected()) {
				this.qryTxtAr.setText("");
				if (selColNameList.size() == 0) {
					errLabel
							.setText("   * Please select the fields from column list for updating ! ");
					return;
				}
				errLabel.setText(" ");
				String query = "UPDATE " + cbx_TableName.getSelectedItem()
						+ " SET ";
				int len = this.selColNameList.size();
				for (int i = 0; i < len; i++) {
					if (i != 0) {
						query = query + " , ";
					}
					query = query + (String) selColNameList.get(i);
					query = query + " = ? ";
				}

				String value = formDynamicWhereClause();
				if ("Error".equals(value)) {

					errLabel.setText(" * Incomplete input for Condtion table *");

				} else {
					query = query + value;
					qryTxtAr.setText(query);
				}
			}
		} else {
			formDynamicRealtionClause();
			Object[] tablename = relationTableName.toArray();
			int count = tablename.length;
			String tabList = "";
			for (int i = 0; i < count; i++) {
				if (i == (count - 1)) {
					tabList = tabList + tablename[i].toString() + " "
							+ tablename[i].toString().toLowerCase();
				} else {
					tabList = tabList + tablename[i].toString() + " "
							+ tablename[i].toString().toLowerCase() + ',';
				}
			}
			if ("".equals(tabList)) {
				errLabel.setForeground(Color.red);
				errLabel.setText(" * Select table not chosen");
				return;
			}
			errLabel.setText(" ");
			String formDynamicRealtionClauseResult = formDynamicRealtionClause();
			if ((formDynamicRealtionClauseResult == null)
					|| (formDynamicRealtionClauseResult.length() == 0)) {
				errLabel.setText(" * Incomplete input for Relational table");
				return;
			}
			errLabel.setText(" ");
			String formDynamicSelectClauseResult = formDynamicSelectClause();
			if ((formDynamicSelectClauseResult == null)
					|| (formDynamicSelectClauseResult.length() == 0)) {
				errLabel.setText(" * Incomplete input for Select Column table");
				return;
			}

			errLabel.setText(" ");
			String query = " SELECT " + formDynamicSelectClauseResult
					+ SystemProperty.lineSeparator + "  FROM " + tabList
					+ SystemProperty.lineSeparator;
			String value = query + formDynamicWhereClauseForMulti()
					+ formDynamicRealtionClauseResult;
			String orderClause = formDynamicOrderClause();
			if (!"".equals(orderClause)) {
				value = value + " ORDER BY " + orderClause;
			}

			this.qryTxtAr.setText(value);
		}
	}

	/**
	 * This function is used to form the where clause to retrieve the data for
	 * the preparing query. It take the value from the database panel for the
	 * "Conditions" panel value. This function will contain the values that are
	 * selected by the user
	 * 
	 * @return String - the where clause string for retrieve the query from this
	 *         jDialog
	 */

	private String formDynamicWhereClause() {
		condNameList.clear();
		StringBuffer sb = new StringBuffer();
		sb.append(" WHERE 1=1 ");
		int rows = condJTable.getRowCount();
		for (int i = 0; i < rows; i++) {

			String logic = ((String) condJTable.getValueAt(i, 0)).trim();
			String col = ((String) condJTable.getValueAt(i, 1)).trim();
			String cond = ((String) condJTable.getValueAt(i, 2)).trim();
			String val = ((String) condJTable.getValueAt(i, 3)).trim();
			if ((rows > 0) && (!"".equals(logic)) && (!"".equals(col))
					&& (!"".equals(val)) && (!"".equals(cond))) {
				if ("?".equals(val)) {
					this.condNameList.add(col);
				} else {
					String colType = (String) this.colTypeMap.get(col);
					if ((colType != null)
							&& (!colType.equalsIgnoreCase("int"))) {
						val = "'" + val + "'";
					}
				}

				if (rb_Select.isSelected()) {
					String ObjectName = (String) cbx_TableName.getSelectedItem();

					String alias = ObjectName.toLowerCase();
					sb
							.append(logic + ' ' + alias + '.' + col + ' ' + cond
									+ ' ' + val + ' ');
				} else {
					sb.append(logic + ' ' + col + ' ' + cond + ' ' + val + ' ');
				}
			} else if ((!"".equals(logic)) || (!"".equals(col))
					|| (!"".equals(val)) || (!"".equals(cond))) {
				return "Error";
			}
		}
		return sb.toString();
	}

	/**
	 * Closes this jDialog without passing anything back.
	 */
	private void btn_Cancel_actionPerformed() {
		this.dispose();
	}

	public void setEditableDetails(Hashtable editableValues) {
		this.editableValues = editableValues;
	}

	public void setGrandParent(Object grandParent) {
		this.grandParent = grandParent;
	}

	/**
	 * sets the mode of the jDialog
	 * 
	 * @param mode -
	 *            e.g. "Modify"
	 */
	public void setMode(String mode) {
		this.mode = mode;

	}

	/**
	 * return the mode of the jDialog
	 * 
	 * @return String - the current mode of the jDailog
	 */
	public String getMode() {
		return this.mode;
	}

	public void setDataVector_condGTable(Vector v) {
		if (v != null) {

			DefaultTableModel tableModel = this.condGTable.handleTableModel();
			while (tableModel.getRowCount() > 0) {
				tableModel.removeRow(0);
			}
			int rows = v.size();

			for (int i = 0; i < rows; i++) {
				tableModel.addRow((Vector) v.elementAt(i));
			}
		}
	}

	public void setTableName(String tableName) {
		this.cbx_TableName.setSelectedItem(tableName);
	}

	public void setQuery(String query) {
		qryTxtAr.setText(query);
	}

	/**
	 * sets method type and sets the other attributes related to the method
	 * type.
	 * 
	 * @param type -
	 *            is the option which is selected by this user for the query
	 *            build
	 */
	public void setMethodType(Character type) {
		if (type.equals(new Character('I'))) {
			rb_Insert.setSelected(true);

		}
		if (type.equals(new Character('U'))) {
			rb_Update.setSelected(true);

		}
		if (type.equals(new Character('D'))) {
			rb_Delete.setSelected(true);

		}
		if (type.equals(new Character('Q'))) {
			rb_Select.setSelected(true);

		}
	}

	private void exec_btn_actionPerformed() {
		errLabel.setText(" ");
		try {
			String queryStr = this.qryTxtAr.getText().trim();
			Session sess = getSessionBuilder();
			if (sess == null) {
				errLabel.setText(" * Session is Not Connected *");
				return;
			}
			if ((queryStr == null) || (queryStr.length() == 0)) {
				errLabel.setText(" * Query String Not found *");
				return;
			}
			Query query = sess.createQuery(queryStr);
			Vector names = getRowNames(queryStr);

			int index = queryStr.indexOf("?");
			if (index != -1) {
				HibernateQueryParamDetails queryParameterDetails = new HibernateQueryParamDetails(
						this, "Parameter Details", queryStr);
				queryParameterDetails.setHeaderNames(names);
				queryParameterDetails.setSize(500, 400);
				Point p = WindowAligner.alignWindow(queryParameterDetails);
				queryParameterDetails.setLocation(p);
				queryParameterDetails.setVisible(true);
				return;
			} else {
				System.out.println(queryStr);
				Vector data = getDataRow(query, names);
				if (data == null) {
					return;
				}
				if (data.size() != 0) {
					ResultDisplay display = new ResultDisplay(this, "Result",
							false);
					display.setDataVector(data, names);
					Point p = WindowAligner.alignWindow(display);
					display.setLocation(p);
					display.setVisible(true);
				} else {
					JOptionPane.showMessageDialog(this, "No Row Found",
							"Result", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, "Invalid Query", "Result",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void brct_Btn_actionPerformed() {
		String selTxt = this.qryTxtAr.getSelectedText();
		int start = qryTxtAr.getSelectionStart();
		int end = qryTxtAr.getSelectionEnd();
		if ((selTxt != null) && (!("".equals(selTxt)))) {
			String eclStr = " ( " + selTxt + " ) ";
			qryTxtAr.replaceRange(eclStr, start, end);
		}
	}

	private void help_btn_actionPerformed() {
		SQLTemplateDetails templateDetails = new SQLTemplateDetails(this,
				"Function Details ", false, DatabaseCon);
		Point p = WindowAligner.alignWindow(templateDetails);
		templateDetails.setLocation(p);
		templateDetails.setResizable(false);
		templateDetails.setVisible(true);
	}

	public void setHasDynamicQry(boolean status) {
		this.dynamicQry.setSelected(status);

	}

	public void setHasBatchQry(boolean status) {
		this.batchQry.setSelected(status);
	}

	private Vector getBatchQueryVec() {
		return batchVector;
	}

	public void loadBatchQuery(Vector vector) {
		batchVector = vector;
	}

	private void constructCondMultiPanel() {

		String[] names = { "Logical condition", "Object Name", "Property Name",
				"Condition", "Value" };
		Object[][] data = { { "", "", "", "", "" } };
		condMultGTable = new GTable(data, names, true);
		condMultJTable = condMultGTable.handleTable();
		condMultJTable.getTableHeader().setReorderingAllowed(false);

		JComboBox logicalVal = new JComboBox();
		CATUIHelper.populateLogicalOperators(logicalVal);
		TableColumn logColumn = condMultJTable.getColumn("Logical condition");
		logColumn.setCellEditor(new DefaultCellEditor(logicalVal));

		JComboBox condVal = new JComboBox();
		CATUIHelper.populateRelationalOperators(condVal);
		condVal.setEditable(true);
		TableColumn condColumn = condMultJTable.getColumn("Condition");
		condColumn.setCellEditor(new DefaultCellEditor(condVal));

		this.condMultiTabVal = new DefaultComboBoxModel();
		condMultiTab = new JComboBox(this.condMultiTabVal);

		TableColumn condTabColumn1 = condMultJTable.getColumn("Object Name");
		condTabColumn1.setCellEditor(new DefaultCellEditor(condMultiTab));

		this.condMultiColVal = new DefaultComboBoxModel();
		condMultiCol = new JComboBox(this.condMultiColVal);
		TableColumn condTabColumn = condMultJTable.getColumn("Property Name");
		condTabColumn.setCellEditor(new DefaultCellEditor(condMultiCol));

		JComboBox valCmbx = new JComboBox();
		valCmbx.addItem("?");
		valCmbx.setEditable(true);
		TableColumn valTabColumn = condMultJTable.getColumn("Value");
		valTabColumn.setCellEditor(new DefaultCellEditor(valCmbx));

		contentTab.addTab("Condition", null, condMultGTable, "Condition");
	}

	private void constructRelationTablePanel() {

		String[] names = { "From Object", "From Property", "Relation",
				"To Object", "To Property" };
		Object[][] data = { { "", "", "", "", "" } };
		this.relationGTable = new GTable(data, names, true);
		this.relationJTable = this.relationGTable.handleTable();
		this.relationJTable.getTableHeader().setReorderingAllowed(false);

		fromTableVal = new DefaultComboBoxModel();
		fromTable = new JComboBox(fromTableVal);
		TableColumn logColumn = this.relationJTable
				.getColumn("From Object");
		logColumn.setCellEditor(new DefaultCellEditor(fromTable));
		fromColVal = new DefaultComboBoxModel();
		fromColumn = new JComboBox(fromColVal);
		TableColumn condColumn = this.relationJTable
				.getColumn("From Property");
		condColumn.setCellEditor(new DefaultCellEditor(fromColumn));

		JComboBox condVal = new JComboBox();
		CATUIHelper.populateRelationalOperators(condVal);
		condVal.setEditable(true);
		condColumn = this.relationJTable.getColumn("Relation");
		condColumn.setCellEditor(new DefaultCellEditor(condVal));
		toTableVal = new DefaultComboBoxModel();
		toTable = new JComboBox(toTableVal);
		TableColumn condTabColumn = this.relationJTable
				.getColumn("To Object");
		condTabColumn.setCellEditor(new DefaultCellEditor(toTable));

		toColVal = new DefaultComboBoxModel();
		this.toColumn = new JComboBox(toColVal);
		TableColumn valTabColumn = this.relationJTable.getColumn("To Property");
		valTabColumn.setCellEditor(new DefaultCellEditor(toColumn));

		contentTab.addTab("Relationship", null, this.relationGTable,
				"RelationShip");
	}

	private void constructSelectPanel() {

		String[] names = { "Object Name", "Property Name" };
		Object[][] data = { { "", "" } };
		this.selectGTable = new GTable(data, names, true);
		this.selectJTable = this.selectGTable.handleTable();
		this.selectJTable.getTableHeader().setReorderingAllowed(false);
		selectTableVal = new DefaultComboBoxModel();
		selectTable = new JComboBox(selectTableVal);
		TableColumn logColumn = this.selectJTable
				.getColumn("Object Name");
		logColumn.setCellEditor(new DefaultCellEditor(selectTable));
		selectColVal = new DefaultComboBoxModel();
		selectCol = new JComboBox(selectColVal);
		TableColumn condColumn = this.selectJTable
				.getColumn("Property Name");
		condColumn.setCellEditor(new DefaultCellEditor(selectCol));

		contentTab.addTab("Select Columns", null, this.selectGTable,
				"Select Columns");
	}

	private void constructOrderPanel() {

		String[] names = { "Object Name", "Property Name" };
		Object[][] data = { { "", "" } };
		this.orderGTable = new GTable(data, names, true);
		this.orderJTable = this.orderGTable.handleTable();
		this.orderJTable.getTableHeader().setReorderingAllowed(false);
		orderTableVal = new DefaultComboBoxModel();
		orderTable = new JComboBox(orderTableVal);
		TableColumn logColumn = this.orderJTable.getColumn("Object Name");
		logColumn.setCellEditor(new DefaultCellEditor(orderTable));

		orderColVal = new DefaultComboBoxModel();
		orderCol = new JComboBox(orderColVal);
		TableColumn condColumn = this.orderJTable.getColumn("Property Name");
		condColumn.setCellEditor(new DefaultCellEditor(orderCol));

		contentTab.addTab("Order By", null, this.orderGTable, "Order By");
	}

	private void multiObjectBttn_actionPerformed() {
		this.setTitle("Hibernate Multi Object Query Builder");
		lbl_tableName.setVisible(false);
		cbx_TableName.setVisible(false);
		colNamePanel.setVisible(false);
		condTblePanel.setVisible(false);
		operPanel.setVisible(false);
		qryTxtAr.setText("");
		populateMultiObjectCombo();
		contentTab.setVisible(true);
	}

	private void singleObjectBttn_actionPerformed() {
		this.setTitle("Hibernate Single Object Query Builder");
		lbl_tableName.setVisible(true);
		cbx_TableName.setVisible(true);
		colNamePanel.setVisible(true);
		condTblePanel.setVisible(true);
		fromTableVal.removeAllElements();
		selectTableVal.removeAllElements();
		orderTableVal.removeAllElements();
		condMultiTabVal.removeAllElements();
		qryTxtAr.setText("");
		operPanel.setVisible(true);
		contentTab.setVisible(false);
		populateObjectCombo();
	}

	private void confFileBox_itemStateChanged() {
		String confFileName = "";
		Object confFileObj = this.confFileBox.getSelectedItem();
		if (confFileObj != null) {
			confFileName = confFileObj.toString();
		}
		if ((confFileName != null) && (confFileName.length() != 0)) {
			updateSession(confFileName);
		}
	}

	private void cbx_FromTableName_itemStateChanged() {

		String objectName = (String) fromTable.getSelectedItem();

		if (objectName != null) {
			fromColVal.removeAllElements();

			Vector propList = getAllFields(objectName);
			String propName = "";
			if (propList.size() > 0) {
				Iterator iter = propList.iterator();
				while (iter.hasNext()) {
					propName = (String) iter.next();
					fromColVal.addElement(propName);
				}
			}
		}
	}

	private void cbx_toTableName_itemStateChanged() {
		String objectName = (String) toTable.getSelectedItem();

		if (objectName != null) {
			toColVal.removeAllElements();
			Vector propList = getAllFields(objectName);
			String propName = "";
			if (propList.size() > 0) {
				Iterator iter = propList.iterator();
				while (iter.hasNext()) {
					propName = (String) iter.next();
					toColVal.addElement(propName);
				}
			}
		}
	}

	private void cbx_CondMultiTableName_itemStateChanged() {
		String objectName = (String) condMultiTab.getSelectedItem();

		if (objectName != null) {
			condMultiColVal.removeAllElements();
			Vector propList = getPropertyForCondTable(objectName);

			String propName = "";
			if (propList.size() > 0) {
				Iterator iter = propList.iterator();
				while (iter.hasNext()) {
					propName = (String) iter.next();
					condMultiColVal.addElement(propName);
				}
			}
		}
	}

	private void cbx_SelectTableName_itemStateChanged() {
		String objectName = (String) selectTable.getSelectedItem();

		if (objectName != null) {
			selectColVal.removeAllElements();
			Vector propList = getAllFields(objectName);
			String propName = "";
			if (propList.size() > 0) {
				Iterator iter = propList.iterator();
				while (iter.hasNext()) {
					propName = (String) iter.next();
					selectColVal.addElement(propName);
				}
			}
		}
	}

	private void cbx_OrderTableName_itemStateChanged() {
		String objectName = (String) orderTable.getSelectedItem();

		if (objectName != null) {
			orderColVal.removeAllElements();
			Vector propList = getAllFields(objectName);
			String propName = "";
			if (propList.size() > 0) {
				Iterator iter = propList.iterator();
				while (iter.hasNext()) {
					propName = (String) iter.next();
					orderColVal.addElement(propName);
				}
			}
		}
	}

	private String formDynamicRealtionClause() {
		relationTableName = new HashSet();
		StringBuffer sb = new StringBuffer();

		int rows = this.relationJTable.getRowCount();
		for (int i = 0; i < rows; i++) {

			String fromTableName = (String) relationJTable.getValueAt(i, 0);
			String fromColName = (String) relationJTable.getValueAt(i, 1);
			String cond = (String) relationJTable.getValueAt(i, 2);
			String toTableName = (String) relationJTable.getValueAt(i, 3);
			String toCol = (String) relationJTable.getValueAt(i, 4);

			fromTableName = (null == fromTableName) ? "" : fromTableName.trim();
			fromColName = (null == fromColName) ? "" : fromColName.trim();
			cond = (null == cond) ? "" : cond.trim();
			toTableName = (null == toTableName) ? "" : toTableName.trim();
			toCol = (null == toCol) ? "" : toCol.trim();
			if (!"".equals(fromTableName)) {
				relationTableName.add(fromTableName);
			}
			if (!"".equals(toTableName)) {
				relationTableName.add(toTableName);
			}
			if ((rows > 0) && (!"".equals(fromTableName))
					&& (!"".equals(fromColName)) && (!"".equals(cond))
					&& (!"".equals(toTableName)) && (!"".equals(toCol))) {
				sb.append(" And " + fromTableName.toLowerCase() + '.'
						+ fromColName + ' ' + cond + ' '
						+ toTableName.toLowerCase() + '.' + toCol);
				sb.append(SystemProperty.lineSeparator);
			}
		}
		return sb.toString();
	}

	private String formDynamicSelectClause() {
		StringBuffer sb = new StringBuffer();

		int rows = this.selectJTable.getRowCount();
		for (int i = 0; i < rows; i++) {
			String fromTableName = (String) selectJTable.getValueAt(i, 0);
			String fromColName = (String) selectJTable.getValueAt(i, 1);

			fromTableName = (null == fromTableName) ? "" : fromTableName.trim();
			fromColName = (null == fromColName) ? "" : fromColName.trim();
			if ((rows > 0) && (!"".equals(fromTableName))
					&& (!"".equals(fromColName))) {
				if (i == (rows - 1)) {
					sb.append(fromTableName.toLowerCase() + '.' + fromColName
							+ ' ');
				} else {
					sb.append(fromTableName.toLowerCase() + '.' + fromColName
							+ ',');
				}
			}
		}
		if (sb.length() > 0) {
			char lstChar = sb.charAt(sb.length() - 1);
			if (lstChar == ',') {
				sb.deleteCharAt(sb.length() - 1);
			}
		}

		return sb.toString().trim();

	}

	private String formDynamicOrderClause() {
		StringBuffer sb = new StringBuffer();

		int rows = this.orderJTable.getRowCount();
		for (int i = 0; i < rows; i++) {
			String fromTableName = ((String) orderJTable.getValueAt(i, 0))
					.trim();
			String fromColName = ((String) orderJTable.getValueAt(i, 1)).trim();
			if ((rows > 0) && (!"".equals(fromTableName))
					&& (!"".equals(fromColName))) {
				if (i == (rows - 1)) {
					sb.append(fromTableName.toLowerCase() + '.' + fromColName
							+ ' ');
				} else {
					sb.append(fromTableName.toLowerCase() + '.' + fromColName
							+ ',');
				}
			}
		}
		if (sb.length() > 0) {
			char lstChar = sb.charAt(sb.length() - 1);
			if (lstChar == ',') {
				sb.deleteCharAt(sb.length() - 1);
			}
		}
		return sb.toString();
	}

	private String formDynamicWhereClauseForMulti() {
		StringBuffer sb = new StringBuffer();
		sb.append(" WHERE 1=1 ");
		int rows = condMultJTable.getRowCount();

		for (int i = 0; i < rows; i++) {

			String logic = ((String) this.condMultJTable.getValueAt(i, 0))
					.trim();
			String table = ((String) this.condMultJTable.getValueAt(i, 1))
					.trim();
			String col = ((String) this.condMultJTable.getValueAt(i, 2)).trim();
			String cond = ((String) this.condMultJTable.getValueAt(i, 3))
					.trim();
			String val = ((String) this.condMultJTable.getValueAt(i, 4)).trim();
			if ((rows > 0) && (!"".equals(logic)) && (!"".equals(table))
					&& (!"".equals(col)) && (!"".equals(val))
					&& (!"".equals(cond))) {
				if (!"?".equals(val)) {
					getPropertyForCondTable(table);
					String colType = (String) this.colTypeMap.get(col);
					if ((colType != null)
							&& (!colType.equalsIgnoreCase("int"))) {
						val = "'" + val + "'";
					}
				}
				sb
						.append(' ' + logic + ' ' + table.toLowerCase() + '.'
								+ col + ' ' + cond + ' ' + val + ' ');
				sb.append(SystemProperty.lineSeparator);
			}
		}
		return sb.toString();
	}

	/**
	 * @param sess
	 *            the Hibernate session used for building and executing queries
	 */
	public void setSessionBuilder(Session sess) {
		this.sessionBuil = sess;
		if (this.sessionBuil != null) {
			System.out.println("Session info ********* Session is not Null ");
		} else {
			System.out.println("Session info ********* Session is Null ");
		}

	}

	/**
	 * @return the current Hibernate session, or null if none was created
	 */
	public Session getSessionBuilder() {
		return sessionBuil;
	}

	/**
	 * @param cfgFile
	 *            the configuration file to select
	 */
	public void setConfigFile(String cfgFile) {
		this.configFile = cfgFile;
		confFileBox.setSelectedItem(configFile);
	}

	/**
	 * Opens a session for the current configuration file.
	 */
	public void updateSession() {
		Session sess = null;
		String filePath = ResourcePropertyManager.get("hibernate_folder");
		if ((configFile != null) && (configFile.length() != 0)) {
			File file = new File(filePath + SystemProperty.fileSeparator
					+ configFile);
			if (file.exists()) {
				SessionFactory sessionFactory = new Configuration().configure(
						file).buildSessionFactory();
				sess = sessionFactory.openSession();
			}
		}
		this.setSessionBuilder(sess);
	}

	/**
	 * @param configFile
	 *            the configuration file in the hibernate folder to open a
	 *            session for
	 */
	public void updateSession(String configFile) {
		Session sess = null;
		try {
			String filePath = ResourcePropertyManager.get("hibernate_folder");
			File file = new File(filePath + SystemProperty.fileSeparator
					+ configFile);
			if (file.exists()) {
				SessionFactory sessionFactory = new Configuration().configure(
						file).buildSessionFactory();
				sess = sessionFactory.openSession();
			}
		} catch (Exception ex) {
			JOptionPane
					.showMessageDialog(this,
							"Not able to Create a Session, there is a problem in Config file",
							"Message", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		this.setSessionBuilder(sess);
	}

	/**
	 * @param queryStr -
	 *            the select query whose column names are extracted
	 */
	public Vector getRowNames(String queryStr) {
		Vector colName = new Vector();
		Matcher from = Pattern.compile("\\bFROM\\b", Pattern.CASE_INSENSITIVE).matcher(queryStr);
		int fromIndex = from.find() ? from.start() : -1;
		if (fromIndex < 8) {
			colName.addElement(queryStr.substring(fromIndex + 4).trim());
			return colName;
		}
		String subQuery = queryStr.substring(7, fromIndex - 1);
		StringTokenizer stoken = new StringTokenizer(subQuery, ",");
		int asIndex = 0;
		String subToken;
		while (stoken.hasMoreTokens()) {
			String token = stoken.nextToken();
			asIndex = token.toLowerCase().indexOf(" as ");
			if (asIndex > 0) {
				subToken = token.substring(asIndex + 4);
			} else {
				subToken = token.substring(token.indexOf(".") + 1);
			}
			colName.addElement(subToken);
		}
		return colName;
	}

	/**
	 * @param query
	 * @return the result rows, each as a vector of column values
	 */
	public Vector getDataRow(Query query) {
		Vector outer = new Vector();

		Iterator it = query.iterate();
		while (it.hasNext()) {
			Vector inner = new Vector();
			Object row[] = (Object[]) it.next();
			for (int i = 0; i < row.length; i++) {
				inner.addElement(row[i]);
			}
			if (inner.size() > 0) {
				outer.addElement(inner);
			}
		}
		return outer;
	}

	/**
	 * @param query
	 * @param names
	 * @return the result rows, each as a vector of column values
	 */
	public Vector getDataRow(Query query, Vector names) {

		Vector outer = new Vector();
		if (names.size() > 1) {
			Iterator it = query.iterate();

			while (it.hasNext()) {
				Vector inner = new Vector();
				Object row[] = (Object[]) it.next();
				for (int i = 0; i < row.length; i++) {
					inner.addElement(row[i]);
				}
				if (inner.size() > 0) {
					outer.addElement(inner);
				}
			}
		} else {
			List qList = query.list();
			Iterator it = qList.iterator();
			while (it.hasNext()) {
				Vector inner = new Vector();
				inner.addElement(it.next());
				outer.addElement(inner);
			}

		}
		return outer;
	}

	private void populateMultiObjectCombo() {

		Vector clsList = getAvailableClasses();
		fromTableVal.removeAllElements();
		toTableVal.removeAllElements();
		selectTableVal.removeAllElements();
		orderTableVal.removeAllElements();
		condMultiTabVal.removeAllElements();
		if (clsList.size() > 0) {
			for (int i = 0; i < clsList.size(); i++) {
				this.fromTableVal.addElement(clsList.elementAt(i));
				this.toTableVal.addElement(clsList.elementAt(i));
				this.selectTableVal.addElement(clsList.elementAt(i));
				this.orderTableVal.addElement(clsList.elementAt(i));
				condMultiTabVal.addElement(clsList.elementAt(i));
			}
		}
	}

	private void updateConfigFileBox() {
		Vector tempVector = getAvailableConfFiles();
		confFileBoxVal.add("");
		if (tempVector.size() > 0) {
			confFileBoxVal.addAll(tempVector);
			confFileBox.setSelectedIndex(0);
		}
	}

	public void setValues(MultiTableEntries entries) {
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

		boolean hasDynQry = entries.getDynQuery();
		setHasDynamicQry(hasDynQry);
	}

	private void setValues_RelTable(Vector values) {
		DefaultTableModel tableModel = this.relationGTable.handleTableModel();
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		int count = values.size();
		for (int i = 0; i < count; i++) {
			tableModel.addRow((Vector) values.elementAt(i));
		}
	}

	private void setValues_CondTable(Vector values) {
		DefaultTableModel tableModel = this.condMultGTable.handleTableModel();
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		int count = values.size();
		for (int i = 0; i < count; i++) {
			tableModel.addRow((Vector) values.elementAt(i));
		}
	}

	private void setValues_SelColTable(Vector values) {
		DefaultTableModel tableModel = this.selectGTable.handleTableModel();
		while (tableModel.getRowCount() > 0) {
			tableModel.removeRow(0);
		}
		int count = values.size();
		for (int i = 0; i < count; i++) {
			tableModel.addRow((Vector) values.elementAt(i));
		}
	}

	private void setValues_OrderByTable(Vector values) {
		DefaultTableModel tableModel = this.orderGTable.handleTableModel();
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

	private Vector getAvailableClasses() {
		String filePath = ResourcePropertyManager.get("hibernate_folder");
		Vector fileList = new Vector();
		File dir = new File(filePath);
		FilenameFilter fileFilter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".class");
			}
		};
		File[] contents = dir.listFiles(fileFilter);
		if ((contents != null) && (contents.length > 0)) {
			for (int i = 0; i < contents.length; i++) {
				String fileName = contents[i].getName();
				fileList.add(fileName.substring(0, fileName.lastIndexOf(".")));
			}
		}

		return fileList;
	}

	private Vector getAvailableConfFiles() {
		Vector confFileList = new Vector();

		File dir = new File(getProperty("hibernate_folder"));
		FilenameFilter fileFilter = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.endsWith(".cfg.xml");
			}
		};
		File[] contents = dir.listFiles(fileFilter);
		if ((contents != null) && (contents.length > 0)) {
			for (int i = 0; i < contents.length; i++) {
				String fileName = contents[i].getName();
				confFileList.add(fileName);
			}
		}

		return confFileList;
	}

	private void btn_ViewConfig_actionPerformed() {
		Object selObject = confFileBox.getSelectedItem();
		String selFile = "";
		if (selObject != null) {
			selFile = selObject.toString();
		}
		if ((selFile != null) && (selFile.length() > 0)) {
			StringBuffer stBuff = new StringBuffer();
			try {
				FileInputStream fstream = new FileInputStream(
						getProperty("hibernate_folder")
								+ SystemProperty.fileSeparator + selFile);
				DataInputStream in = new DataInputStream(fstream);
				BufferedReader buffReader = new BufferedReader(
						new InputStreamReader(in));
				String strLine;
				// Read File Line By Line
				while ((strLine = buffReader.readLine()) != null) {
					stBuff.append(strLine + "\n");
				}
				// Close the input stream
				in.close();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(this, "Not able to open File",
						"Message", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			final JScrollPane jScrollPane1 = new JScrollPane(
					JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
					JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			final JPanel textPanel = new JPanel();
			textPanel.setPreferredSize(new Dimension(400, 300));
			FriendlyDialog frame = new FriendlyDialog(this,
					"Viewing Configuration File - " + selFile, true);
			frame.setSize(500, 300);
			JTextArea textArea = new JTextArea(15, 40);
			textArea.setText(stBuff.toString());
			textArea.setEditable(false);
			jScrollPane1.getViewport().add(textArea, null);
			textPanel.add(jScrollPane1, BorderLayout.CENTER);

			frame.getContentPane().add(textPanel);
			Point p = WindowAligner.alignWindow(frame);
			frame.setLocation(p);
			frame.setVisible(true);
		}
	}
}
