/*
 * A modal dialog for defining or editing one method: return type, name, transaction attribute,
 * isolation level, arguments, and an optional implementation that is a workflow, a database query
 * or a Hibernate query. The owning J2eeFrame supplies the parent frame, the database connection
 * and the method table. On Add or Modify, getMethodDetails packs the form into a Hashtable that
 * J2eeFrame.setMethodDetails accepts or rejects. Arguments are held twice: listModel has "type
 * name" signatures and argNameVector has the bare names at the same positions, and the add,
 * replace, delete, reset and workflow-loading paths update both together. Database settings arrive
 * from child builder dialogs through the setDBDetails_* and setConfigFile callbacks into
 * dbDetailHash, while editableDetails holds the saved method being modified. Callers pick the mode
 * with setActionCommand_addButton and, for Modify, also call setMethodIndex and setEditableValues
 * before showing the dialog.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.InteractorFactory;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.core.workflow.loader.WorkflowLoaderFactory;
import com.talnevia.core.xmlhandler.WfNameAndVariableList;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.sb.descriptor.MultiTableEntries;
import com.talnevia.workbench.studio.util.CATUIHelper;
import com.talnevia.workbench.studio.util.EBPACTextField;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

class SBMethodDetail extends FriendlyDialog {
	private DBConnectionDetails DBCon;	//all database related connection details..
	/**
	 * Mirrors the string last passed to setActionCommand_addButton; the openDB handlers compare it
	 * with "Modify" to decide whether to reopen saved database details, and it is handed on to
	 * every child builder.
	 */
	private String mode="";
	private JLabel headingLabel = new JLabel();
	private JPanel centerPanel = new JPanel();
	private JLabel retTypLabel = new JLabel();
	private EBPACTextField methNameText = new EBPACTextField();
	/**
	 * Editable, so a return type missing from the populated list can be typed in; getRetType then
	 * returns the typed text.
	 */
	JComboBox retTypCombo = new JComboBox();
	private JLabel methLabel = new JLabel();
	private JLabel argLabel = new JLabel();
	/**
	 * Backs methArgList. Each entry is a "type name" string with the type as the first
	 * space-separated token and the name as the second, which the delete, modify and load code
	 * rely on when they tokenize.
	 */
	private DefaultListModel listModel = new DefaultListModel();
	private JScrollPane methArgScroll = new JScrollPane();
	private JList methArgList = new JList(listModel);
	private JButton addButton = new JButton();
	private JButton exitButton = new JButton();
	private JButton addIcoButton = new JButton();
	private JButton delIcoButton = new JButton();
	private JButton modiIcoButton = new JButton();
	/**
	 * Index-aligned with listModel, so replaceMethArg can compare indexOf(name) with the row being
	 * edited.
	 */
	private Vector argNameVector = new Vector();		//to hold all the argument names

	/**
	 * Set to the owning J2eeFrame by the package constructor or by setParent; Add and Modify do
	 * nothing unless it is a J2eeFrame, and the database handlers cast it directly.
	 */
	private Object parent;
	/**
	 * Row of the method being modified; sent to setMethodDetails and used as cat-sql-id in Modify
	 * mode.
	 */
	private int index;

	private JLabel transLabel = new JLabel();
	private JComboBox transCombo;
	private JLabel isolLabel = new JLabel();
	private JComboBox isolCombo;
	/**
	 * These start values are replaced in the constructor by the user directory and its images
	 * folder, before jbInit loads any icon.
	 */
	private String currDir="D:/dev/CAT/JBuilder/CAT/";
	private String imageDir="D:/dev/CAT/JBuilder/CAT/images/";
	private javax.swing.ButtonGroup rbg_apiType= new javax.swing.ButtonGroup();
	private JLabel errLabel = new JLabel();
	private JTextField tf_apiName = new JTextField();//workflow name chosen through the file chooser
	private JComboBox cmb_apiName;
	private JLabel lbl_apiName = new JLabel();
	private Border border2;
	private TitledBorder titledBorder3;
	private JRadioButton rb_workFlow = new JRadioButton();
	private JRadioButton rb_database = new JRadioButton();
	private JButton browseBtn = new JButton();
	private JCheckBox chk_needed = new JCheckBox();
	/**
	 * Rebuilt by getMethodDetails on every Add or Modify attempt; it is null after an attempt
	 * whose database details were incomplete.
	 */
	private Hashtable details;		//to hold method details
	/**
	 * Filled by the setDBDetails_* callbacks and setConfigFile. getMethodDetails prefers it over
	 * editableDetails, and reset sets it to null after a successful Add so the next method starts
	 * without database settings.
	 */
	private Hashtable dbDetailHash; 	//to hold the database details
	/**
	 * Its icon path is relative to the working directory, not built from imageDir like the other
	 * icons.
	 */
	private JButton openDB = new JButton(new ImageIcon("./images/open.gif"));
	private Hashtable editableDetails; // To be populated when Modify option is selected & used inside MultiTableJoin Frame
	private JLabel mand2_lbl = new JLabel();
	private JLabel mand1_lbl = new JLabel();
	/**
	 * Text shown in errLabel when checkMethodDetails fails; switched to the database message when
	 * details are null and back to defaultErrMsg otherwise.
	 */
	private String errMessage = "* Please enter all valid data";	//validation message
	private String defaultErrMsg = "* Please enter all valid data";	//to hold the default error message..
	Font font1 = new Font("Arial", Font.PLAIN, 12);
	Font font2 = new Font("Arial", Font.BOLD, 12);
	/**
	 * API name read from the saved details in setEditableValues and applied to cmb_apiName when
	 * the saved API type is not NORMAL.
	 */
	String apiName;
	boolean firstLoad;
	private String configFile;
	/**
	 * Third member of rbg_apiType; getAPIType maps it to "HIB".
	 */
	private JRadioButton hiberBtn = new JRadioButton("Hibernate");
	BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.SBMethodDetail");

	/**
	 * Builds the dialog on the owner's parent frame and keeps the owner as parent, which Add,
	 * Modify and the database handlers need.
	 */
	SBMethodDetail(J2eeFrame owner) {
		this(owner.getParentFrame(), "Method Details");
		parent = owner;
	}

	/**
	 * imageDir must be set before jbInit because jbInit builds the icon buttons from it; for
	 * example a user directory "/home/u" with separator "/" gives "/home/u/images/".
	 */
	private SBMethodDetail(Frame frame, String title) {
		super(frame, title, true);
		currDir=SystemProperty.userDir;
		imageDir=currDir+SystemProperty.fileSeparator+"images"+SystemProperty.fileSeparator;
		jbInit();
	}

	/**
	 * Creates, places and wires every component. Placement is done by GridBagLayout in centerPanel
	 * and methImplPanel, so the setBounds values are overridden by the layout managers. The API
	 * type radios start disabled and only become usable once Needed is ticked.
	 */
	private void jbInit() {
		this.firstLoad = true;
		Container contentPane = this.getContentPane();
		// The API name choices are read once, here, from the repository's workflow list.
		RepositoryHandler r = RepositoryHandler.getInstance();
		this.cmb_apiName = new JComboBox(r.getWorkflowList());
		
		this.border2 = BorderFactory.createEtchedBorder(Color.white,new Color(142, 142, 142));
		this.titledBorder3 = new TitledBorder(border2,"Method Implementation");
		this.headingLabel.setForeground(Color.black);
		this.headingLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.setSize(500,500);

		contentPane.setLayout(new BorderLayout());
		
		//Return Type
		this.retTypLabel.setForeground(Color.black);
		this.retTypLabel.setText(" Return Type");
		this.retTypLabel.setBounds(new Rectangle(23, 30, 106, 18));
		this.methNameText.setBounds(new Rectangle(137, 60, 214, 20));
		this.retTypCombo.setEditable(true);

		//populate the datatypes...
		CATUIHelper.populateSBMethodDataTypes(this.retTypCombo);

		this.retTypCombo.setBounds(new Rectangle(137, 29, 214, 20));
		
		//Method Name
		this.methLabel.setForeground(Color.black);
		this.methLabel.setText(" Method Name");
		this.methLabel.setBounds(new Rectangle(22, 64, 106, 18));

		//Argument Name
		this.argLabel.setForeground(Color.black);
		this.argLabel.setText("  Argument          :");
		this.argLabel.setBounds(new Rectangle(29, 299, 106, 26));

		this.addButton.setBounds(new Rectangle(101, 433, 81, 28));
		this.addButton.setText("Add");
		this.addButton.setMnemonic('A');

		this.exitButton.setBounds(new Rectangle(204, 433, 81, 28));
		this.exitButton.setForeground(Color.black);
		this.exitButton.setText("Cancel");
		this.exitButton.setMnemonic('x');

		//add button
		this.addIcoButton.setBounds(new Rectangle(264, 299, 26, 26));
		this.addIcoButton.setBorder(null);
		this.addIcoButton.setPreferredSize(new Dimension(17, 17));
		this.addIcoButton.setToolTipText("Add Argument");
		this.addIcoButton.setIcon(new ImageIcon(imageDir+"add_new.gif"));

		//delete button
		this.delIcoButton.setBounds(new Rectangle(293, 299, 26, 26));
		this.delIcoButton.setBorder(null);
		this.delIcoButton.setPreferredSize(new Dimension(17, 17));
		this.delIcoButton.setToolTipText("Delete Argument");
		this.delIcoButton.setIcon(new ImageIcon(imageDir+"delete_new.gif"));

		//modify button
		this.modiIcoButton.setBounds(new Rectangle(322, 299, 26, 26));
		this.modiIcoButton.setBorder(null);
		this.modiIcoButton.setPreferredSize(new Dimension(17, 17));
		this.modiIcoButton.setToolTipText("Modify Argument");
		this.modiIcoButton.setIcon(new ImageIcon(imageDir+"edit_new.gif"));

		//Transaction
		this.transLabel.setForeground(Color.black);
		this.transLabel.setText(" Transaction");
		this.transLabel.setBounds(new Rectangle(22, 93, 106, 18));
		Vector transValues=new Vector();
		transValues.addElement("NotSupported");
		transValues.addElement("Supports");
		transValues.addElement("Required");
		transValues.addElement("RequiresNew");
		transValues.addElement("Mandatory");
		transValues.addElement("Never");

		this.transCombo=new JComboBox(transValues);
		// Index 2 is "Required", the default transaction attribute; reset restores the same index.
		this.transCombo.setSelectedIndex(2);

		this.transCombo.setBounds(new Rectangle(137, 92, 214, 20));

		//isolation level
		this.isolLabel.setForeground(Color.black);
		this.isolLabel.setToolTipText("");
		this.isolLabel.setText(" Isolation Level");
		this.isolLabel.setBounds(new Rectangle(22, 124, 106, 18));
		Vector isolValues=new Vector();
		isolValues.addElement("Transaction_Serializable");
		isolValues.addElement("Transaction_Read_Commited");
		isolValues.addElement("Transaction_Read_Commited_For_Update");
		isolValues.addElement("Transaction_Read_Uncommited");
		isolValues.addElement("Transaction_Repeatable_Read");

		// No index is set, so the first entry, "Transaction_Serializable", is selected; reset
		// restores index 0 to match.
		this.isolCombo=new JComboBox(isolValues);
		this.isolCombo.setBounds(new Rectangle(137, 123, 214, 20));

		//Method Arguments list
		this.methArgScroll.setBounds(new Rectangle(34, 330, 316, 94));

		//workflow selection
		this.rb_workFlow.setToolTipText("");
		// chk_needed_itemStateChanged enables the three API type buttons when Needed is ticked.
		this.rb_workFlow.setEnabled(false);
		this.rb_workFlow.setText("Process Bldr");
		this.rb_workFlow.setBounds(new Rectangle(95, 84, 93, 25));
		this.rb_workFlow.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				rb_workFlow_itemStateChanged();
			}
		});
		this.errLabel.setForeground(Color.red);
		this.errLabel.setText(" ");

		this.cmb_apiName.setBounds(new Rectangle(92, 56, 133, 21));
		this.lbl_apiName.setForeground(Color.black);
		this.lbl_apiName.setToolTipText("");
		this.lbl_apiName.setText("API Name ");
		this.lbl_apiName.setBounds(new Rectangle(18, 56, 67, 21));
		this.browseBtn.setBounds(new Rectangle(225, 57, 85, 21));
		this.browseBtn.setText("Variables");
		this.browseBtn.setToolTipText("Add arguments");
		this.chk_needed.setText("Needed");
		this.chk_needed.setBounds(new Rectangle(11, 20, 71, 25));
		this.rb_database.setEnabled(false);
		this.hiberBtn.setEnabled(false);
		this.rb_database.setText("DB related");
		this.rb_database.setBounds(new Rectangle(198, 83, 80, 25));
		this.openDB.setBounds(new Rectangle(280, 86, 29, 19));
		this.openDB.setBorder(null);
		this.openDB.setEnabled(false);
		// Routes to the plain query builder or the Hibernate one depending on which API type radio
		// is selected; with neither selected the click does nothing.
		this.openDB.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(rb_database.isSelected())
					openDB_actionPerformed();
				else if(hiberBtn.isSelected())
					openDB_hiber_actionPerformed();
			}
		});
		this.cmb_apiName.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});
		this.cmb_apiName.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {

			}
		});
		this.mand2_lbl.setForeground(Color.red);
		this.mand2_lbl.setText("*");
		this.mand2_lbl.setBounds(new Rectangle(352, 61, 10, 17));
		this.mand1_lbl.setBounds(new Rectangle(353, 31, 10, 17));
		this.mand1_lbl.setText("*");
		this.mand1_lbl.setForeground(Color.red);
		// Grouping makes WF, DB and HIB mutually exclusive, so getAPIType finds at most one
		// selected, and picking one fires a deselect event on the previously chosen one.
		this.rbg_apiType.add(rb_workFlow);
		this.rbg_apiType.add(rb_database);
		this.rbg_apiType.add(hiberBtn);
		contentPane.add(this.headingLabel, BorderLayout.NORTH);

		this.centerPanel.setLayout(new GridBagLayout());
		contentPane.add(this.centerPanel, BorderLayout.CENTER);

		// One constraints object is reused for most cells; each block overwrites only the fields
		// it changes, so values such as insets, fill and ipady carry over to later cells unless
		// reset.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.insets = new Insets(10,10,10,10);
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.ipady = 0;

		this.centerPanel.add(this.retTypLabel, gridBagConstraints);

		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		this.centerPanel.add(this.retTypCombo, gridBagConstraints);

		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		// Zero insets keep the red asterisk right beside its field; the next row sets insets back
		// to 10.
		gridBagConstraints.insets = new Insets(0,0,0,0);
		this.centerPanel.add(this.mand1_lbl, gridBagConstraints);

		//method name
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.insets = new Insets(10,10,10,10);

		this.centerPanel.add(this.methLabel, gridBagConstraints);

		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		this.centerPanel.add(this.methNameText, gridBagConstraints);
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.insets = new Insets(0,0,0,0);

		this.centerPanel.add(this.mand2_lbl, gridBagConstraints);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;

		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(10,10,10,10);
		this.centerPanel.add(this.transLabel, gridBagConstraints);

		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

		this.centerPanel.add(this.transCombo, gridBagConstraints);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.gridwidth = 2;
		
		gridBagConstraints.fill = GridBagConstraints.NONE;
		this.centerPanel.add(this.isolLabel, gridBagConstraints);

		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 6;

		gridBagConstraints.gridwidth = 4;
		
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		this.centerPanel.add(this.isolCombo, gridBagConstraints);

		JPanel methImplPanel=new JPanel();
		methImplPanel.setBorder(this.titledBorder3);
		methImplPanel.setBounds(new Rectangle(25, 157, 327, 121));
		methImplPanel.setLayout(new GridBagLayout());
		
		//API details
		methImplPanel.add(this.chk_needed, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		methImplPanel.add(this.lbl_apiName, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		methImplPanel.add(this.cmb_apiName, new GridBagConstraints(2, 1, 4, 2, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 2, 0));
		methImplPanel.add(this.browseBtn, new GridBagConstraints(6, 1, 1, 2, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 1, 0));
		methImplPanel.add(this.rb_workFlow, new GridBagConstraints(1, 2, 2, 2, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		methImplPanel.add(this.rb_database, new GridBagConstraints(2, 2, 2, 2, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		methImplPanel.add(hiberBtn, new GridBagConstraints(4, 2, 2, 2, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		methImplPanel.add(this.openDB, new GridBagConstraints(6, 2, 4, 2, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
						
		// The implementation panel spans 8 columns and rows 8 to 11 of centerPanel, below the
		// isolation level row.
		this.centerPanel.add(methImplPanel, new GridBagConstraints(0, 8, 8, 4, 1.0, 0.0
		,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));


		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		this.centerPanel.add(this.argLabel, gridBagConstraints);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(this.modiIcoButton, null);
		buttonPanel.add(this.delIcoButton, null);
		buttonPanel.add(this.addIcoButton, null);
		// The three argument icon buttons sit in a FlowLayout panel at column 5 of row 12, beside
		// the argument label.
		this.centerPanel.add(buttonPanel, new GridBagConstraints(5, 12, 3, 1
		, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL
		, new Insets(5, 5, 5, 5), 0, 0));


		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 13;

		this.methArgScroll.getViewport().add(this.methArgList);

		gridBagConstraints.gridwidth = 8;

		gridBagConstraints.gridheight = 1;
		// ipady 30 gives the argument list extra height; it is set back to 0 before the Add and
		// Cancel buttons are placed.
		gridBagConstraints.ipady = 30;
		gridBagConstraints.insets = new Insets(10,10,10,10);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		this.centerPanel.add(this.methArgScroll, gridBagConstraints);

		gridBagConstraints.gridx = 2;		
		gridBagConstraints.gridy = 18;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;

		this.centerPanel.add(this.addButton, gridBagConstraints);

		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 18;

		this.centerPanel.add(this.exitButton, gridBagConstraints);
		// errLabel starts with a single space so it keeps a line of height before any message is
		// shown.
		contentPane.add(this.errLabel,BorderLayout.SOUTH);

		//events
		this.browseBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				workflowSelection_actionPerformed();
			}
		});

		this.addButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed(e);
			}
		});

		this.exitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exitButton_actionPerformed();
			}
		});

		this.addIcoButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addIcoButton_actionPerformed();
			}
		});

		this.delIcoButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delIcoButton_actionPerformed();
			}
		});

		this.modiIcoButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				modiIcoButton_actionPerformed();
			}
		});
		this.chk_needed.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				chk_needed_itemStateChanged();
			}
		});
		this.rb_database.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				rb_database_itemStateChanged();
			}
		});
		this.hiberBtn.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				hiberBtn_itemStateChanged();
			}
		});
		// Escape closes the dialog and Enter saves, through window_KeyPressed.
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				window_KeyPressed(ke);
			}
		});
	}

	/**
	 * Enter builds a synthetic ActionEvent carrying the button's current action command, so it
	 * runs Add or Modify exactly as a click on addButton would.
	 */
	private void window_KeyPressed(KeyEvent ke) {
		if ( ke.getKeyCode()==KeyEvent.VK_ESCAPE ) // exit
	        this.dispose();
		else if(ke.getKeyCode()==KeyEvent.VK_ENTER) // Add
			addButton_actionPerformed(new ActionEvent(addButton,0,addButton.getActionCommand()));
	  }

	//  ACTION Methods ************************************************************************
	private void exitButton_actionPerformed() {
		this.dispose();
	}


	/**
	 * Opens the argument dialog in Add mode with this dialog as owner; addMethArgs and
	 * replaceMethArg are the public entry points here for storing an argument.
	 */
	private void addIcoButton_actionPerformed() {
		SBMethodArgDetail argDetail=new SBMethodArgDetail(this , "Argument Detail", true);
		argDetail.setActionCommand_addButton("Add");
		Point p=WindowAligner.alignWindow(argDetail);
		argDetail.setLocation(p);
		argDetail.setResizable(false);
		argDetail.setVisible(true);
	}

	private void browsebtn_actionPerformed()
	{
		String location = com.talnevia.core.properties.ResourcePropertyManager.get("workflow_deployed");

		JFileChooser filechooser = new JFileChooser(location);

		filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		int retVal = filechooser.showOpenDialog(this);

		if(retVal == JFileChooser.APPROVE_OPTION)
		{
			File f = filechooser.getSelectedFile();

			if(f != null)
			{
				location = f.getAbsolutePath();

				tf_apiName.setText(this.getWFNamefromFullPath(location));
			}
			else
			{
				cmb_apiName.setSelectedItem("");
			}
		}
	}
	
	/**
	 * Takes the text after the last file separator up to the last dot, e.g. "/flows/Order.xml"
	 * gives "Order".
	 */
	private String getWFNamefromFullPath(String fullPath)
	{
		int index1 = fullPath.lastIndexOf(SystemProperty.fileSeparator);
		int index2 = fullPath.lastIndexOf(".");

		String wfName = fullPath.substring((index1 + 1),index2);

		return wfName;
	}

	/**
	 * Removes every selected entry. For each, the first token is the type and the second the name,
	 * so for "int count" the list loses "int count" and argNameVector loses "count".
	 */
	private void delIcoButton_actionPerformed() {
		Object[] selected=getSelectedMethArgs();		
		for(int i=0;i<selected.length;i++) {
			//remove the selected method arguments
			removeMethArg(selected[i]);

			StringTokenizer st=new StringTokenizer((String)selected[i]," ");
			st.nextToken();	//to neglect the data type
			String name=st.nextToken();

			if(name != null && !"".equals(name)) {
				// Vector.remove drops only the first equal name; addMethArgs refuses a name
				// already present, so arguments added through it have one entry each.
				argNameVector.remove(name);	//remove the stored arg name..
			}
		}
	}


	/**
	 * Acts only when a row is selected. The selected signature is split on whitespace into type
	 * and name, and these are passed with the row index so the child dialog can write back to the
	 * same row through replaceMethArg.
	 */
	private void modiIcoButton_actionPerformed() {
		if(!methArgList.isSelectionEmpty()) {
			SBMethodArgDetail argDet=new SBMethodArgDetail(this , "Arguments", true);
			argDet.setActionCommand_addButton("Modify");
			//get selected argument
			String value = (String)getSelectedMethArg();
			StringTokenizer st=new StringTokenizer(value);
			String argType=st.nextToken();
			String argName=st.nextToken();
			argDet.setArgType(argType);
			argDet.setArgName(argName);
			// With several rows selected, JList reports the lowest selected index.
			argDet.setMethodArgIndex(getSelectedMethArgIndex());			
			Point p=WindowAligner.alignWindow(argDet);
			argDet.setLocation(p);
			argDet.setResizable(false);
			argDet.setVisible(true);
		}
	}
	
	//to add method arguments
	public boolean addMethArgs(String argName , String argType) {
		String argSign=argType+' '+argName;	//data type + argument name
		if(this.argNameVector.contains(argName))
			return false;
		this.argNameVector.addElement(argName);			//add it to name vector
		this.listModel.addElement(argSign);
		return true;
	}

	//to replace the method argument at the given index...
	public boolean replaceMethArg(int index,String argName , String argType) {
		if(this.argNameVector.contains(argName)) {		//if the name given exists in name vector
			if(index==this.argNameVector.indexOf(argName)) {	//and its existing index is same as the selected index..
				String element=argType+' '+argName;		//form the signature
				this.argNameVector.set(index , argName);	//set name to name vector
				this.listModel.set(index , element);		//set the complete signature to list
				return true;
			}
			else {											//existing index is different from the selected index..
				return false;
			}
		}
		else {												//name does not exist in name vector
			String element=argType+' '+argName;				//form the signature
			this.argNameVector.set(index , argName);		//set name to name vector
			this.listModel.set(index , element);			//set signature to list
			return true;
		}
	}


	//to remove the method argument passed...
	private void removeMethArg(Object element) {
		this.listModel.removeElement(element);
	}

	//remove all method arguments...
	public void removeAllMethArg() {
		//remove all the elements present in the list...
		this.listModel.removeAllElements();
	}

	//to get all the method arguments
	private Vector getAllMethArgs() {
		Vector methArgs = new Vector();
		Enumeration e=this.listModel.elements();
		while(e.hasMoreElements()) {
			methArgs.addElement(e.nextElement());
		}
		return methArgs;
	}

	//to set method arguments...
	private void setAllMethodsArgs(Vector items) {
		String element,name;
		int size=items.size();
		for(int i=0; i <size;i++) {
			element=(String)items.elementAt(i);
			StringTokenizer st=new StringTokenizer(element, " ");
			st.nextToken(); 	//neglect data type
			name=st.nextToken();		//get name
			this.argNameVector.addElement(name);
			this.listModel.addElement(element);
		}		
	}
	
	//to get the selected arguments
	private Object[] getSelectedMethArgs() {
		return methArgList.getSelectedValues();
	}

	//to get selected element
	private Object getSelectedMethArg() {
		return methArgList.getSelectedValue();
	}

	//to get the index ... of selected item
	private int getSelectedMethArgIndex() {
		return this.methArgList.getSelectedIndex();
	}
	
	//to get the no of arguments
	public int getArgsCount() {
		return this.listModel.size();
	}

	//to set Add Button Action Command.
	public void setActionCommand_addButton(String arg){
		this.addButton.setActionCommand(arg);
		this.addButton.setText(arg);
		setMode(arg);
	}

	//to return the Add Button Action Command.
	public String getActionCommand_addButton(){
		return this.addButton.getActionCommand();
	}
	
	/** To validate the method name*/
	private boolean validateEntry(){
		String result=this.methNameText.validateText(false , false , false , false, true);
		if(!"".equals(result)) {
			JOptionPane.showMessageDialog( null , result, "Alert", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}
	
	/**
	 * Stores the configuration file name both in the field and in dbDetailHash under
	 * config-file-name, creating the table if needed; null becomes the empty string.
	 * getMethodDetails copies this entry for HIB methods.
	 */
	public void setConfigFile(String cfgName)
	{
		this.configFile = cfgName;
		if(this.dbDetailHash == null)
			this.dbDetailHash = new Hashtable();

		if(this.configFile == null)
			this.configFile = "";

		this.dbDetailHash.put("config-file-name", configFile);
	}

	//to add the method details...
	private void addButton_actionPerformed(ActionEvent e) {
		if(!validateEntry())
			return;
		// For the Enter key the command comes from addButton, so both paths branch the same way.
		if("Add".equals(e.getActionCommand())) {
			if(this.parent instanceof J2eeFrame) {
				J2eeFrame j2eeFrame=(J2eeFrame)this.parent;
				if(checkMethodDetails()) {
					boolean check=j2eeFrame.setMethodDetails(details , "Add" , this.index);					
					if(check) {			//Method added successfully...
						// reset also clears dbDetailHash, so database settings do not carry over
						// into the next method.
						reset();		//reset all components
						errLabel.setForeground(Color.blue);
						errLabel.setText("Add Next.. ");
						this.retTypCombo.setRequestFocusEnabled(true);
						this.retTypCombo.requestFocus();
					}
					else {
						errLabel.setForeground(Color.red);
						errLabel.setText("* Method already existing ! ");
						this.retTypCombo.requestFocus();
					}
				}
				else {	//validation error...
					errLabel.setForeground(Color.red);
					errLabel.setText(errMessage);
					this.retTypCombo.requestFocus();
				}
			}
		}
		else if("Modify".equals(e.getActionCommand())) {
			if(this.parent instanceof J2eeFrame) {
				J2eeFrame j2eeFrame=(J2eeFrame)this.parent;
				if(checkMethodDetails()) {			
					boolean check=j2eeFrame.setMethodDetails(details , "Modify" , this.index);
					if(check)				//method modified successfully..
						this.dispose();		//Exit
					else {
						errLabel.setForeground(Color.red);
						errLabel.setText("* Method already existing ! ");
						this.retTypCombo.requestFocus();
					}
				}
				else {	//validation error..
					errLabel.setForeground(Color.red);
					errLabel.setText(errMessage);
					this.retTypCombo.requestFocus();
				}
			}
		}
	}

	//to set the connection details
	public void setDBConDetails(DBConnectionDetails DBCon)
	{
		this.DBCon = DBCon;
	}

	//  utilities ************************************************************************

	//reset all components...
	private void reset() {		
		this.retTypCombo.setSelectedItem("");	//reset return type
		this.methNameText.setText("");			//reset method name

		this.transCombo.setSelectedIndex(2);	//reset transaction attributes

		this.isolCombo.setSelectedIndex(0);		//reset isolation level		

		this.cmb_apiName.setSelectedItem("");		//reset API name

		// doClick unticks Needed through the normal click path, so chk_needed_itemStateChanged
		// runs and disables the API controls.
		if(this.chk_needed.isSelected())
			this.chk_needed.doClick();

		removeAllMethArg();						//remove all method arguments..
		this.argNameVector.clear();			//remove all argument names..

		this.dbDetailHash = null;			//remove the database details of the previous method..
	}
	
	/**
	 * Read from the resource property "access-modifier"; a null or empty value makes
	 * checkMethodDetails fail.
	 */
	private String getAccessModifier() {
		return com.talnevia.core.properties.ResourcePropertyManager.get("access-modifier");
	}

	private String getRetType() {
		return (String)this.retTypCombo.getSelectedItem();
	}
	
	//to set the return type..
	public void setRetType(String arg) {
		this.retTypCombo.setSelectedItem(arg);
	}

	private String getMethName() {
		return this.methNameText.getText();
	}

	private void setMethName(String arg) {
		this.methNameText.setText(arg);
	}

	private String getAPIName() {
		return (String)this.cmb_apiName.getSelectedItem();
	}
	
	private void setAPIName(String arg)
	{
		this.cmb_apiName.setSelectedItem(arg);
	}

	/**
	 * Maps the selected radio to "WF", "DB" or "HIB", or the empty string when none is selected.
	 */
	private String getAPIType() {
		if(this.rb_workFlow.isSelected())
			return "WF";
		else if(this.rb_database.isSelected())
			return "DB";
		else if(this.hiberBtn.isSelected())
			return "HIB";
		else
			return "";
	}
	
	/**
	 * Any other code leaves the current radio selection as it is.
	 */
	private void setAPIType(String argType)
	{
		if("WF".equals(argType))
			this.rb_workFlow.setSelected(true);
		else if("DB".equals(argType))
			this.rb_database.setSelected(true);
		else if("HIB".equals(argType))
			this.hiberBtn.setSelected(true);
	}

	/**
	 * setSelected fires the item listener when the state changes, so the API controls are enabled
	 * or disabled as by a click.
	 */
	private void setChkStatus(boolean status) {
		this.chk_needed.setSelected(status);
	}

	public boolean getChkStatus() {
		return this.chk_needed.isSelected();
	}

	private String getTransValue() {
		return (String)this.transCombo.getSelectedItem();
	}

	private void setTransValue(String arg) {
		this.transCombo.setSelectedItem(arg);
	}

	private String getIsolationLevel() {
		return (String)this.isolCombo.getSelectedItem();
	}

	private void setIsolationLevel(String arg) {
		this.isolCombo.setSelectedItem(arg);
	}

	public void setMethodIndex(int index) {
		this.index=index;
	}

	public int getMethodIndex() {
		return this.index;
	}
	
	//To set the argument names..
	public void setArgNames(Vector argNames) {
		this.argNameVector=argNames;
	}

	/**
	 * Builds the Hashtable for J2eeFrame.setMethodDetails. cat-sql-id is the frame's method table
	 * row count in Add mode (3 existing rows gives "3") and the edited index in Modify mode.
	 * Without Needed the API type is NORMAL. For DB and HIB the database settings come from
	 * dbDetailHash, else from editableDetails; with neither, or with no table type stored, it
	 * returns null, which checkMethodDetails reports as missing database details.
	 */
	private Hashtable getMethodDetails() {
		// The field is assigned directly, so details also holds the result of the most recent
		// build.
		details=new Hashtable();
		int count=0;
		if("Add".equals(this.getActionCommand_addButton())) {
			J2eeFrame j2eeFrame=(J2eeFrame)this.parent;
			count=j2eeFrame.methodTable.getRowCount();
		}
		else if("Modify".equals(this.getActionCommand_addButton())) {
			count=this.index;
		}
		details.put("cat-sql-id",count+"");
		details.put("cat-access-modifier",getAccessModifier());
		details.put("cat-return-type",getRetType());
		details.put("cat-method-name",getMethName());
		details.put("cat-method-params-names",getAllMethArgs());
		details.put("cat-transaction-attribute",getTransValue());
		details.put("cat-isolation-level",getIsolationLevel());

		if(this.chk_needed.isSelected()) {
			// A workflow method stores only its API type and the API name chosen in cmb_apiName.
			if("WF".equals(getAPIType()) || "FC".equals(getAPIType())) {
				details.put("cat-method-api-type",getAPIType());
				details.put("cat-method-api-name",this.getAPIName());
			}
			else if("DB".equals(getAPIType()) || "HIB".equals(getAPIType())) {
				details.put("cat-method-api-type",this.getAPIType());
				Hashtable actual;
				if(this.dbDetailHash == null) {
					if(this.editableDetails == null) 	//no database details entered => return null
						return null;
					actual = this.editableDetails;
				}
				else {
					actual = this.dbDetailHash;
				}
				
				//One of single-table / Multi-table / stored procedure - string value
				String tableType = (String)actual.get("cat-db-table-type");
				if(tableType == null)	//no table type - so its incomplete
					return null;

				// A true batch flag stores the batch vector, method type and dynamic flag instead
				// of table name, columns, conditions and SQL; a missing or false flag takes the
				// plain query branch.
				if("Single-Table".equals(tableType)) { //Single		
					details.put("cat-db-table-type",tableType);					
					if("HIB".equals(getAPIType())) 
						details.put("config-file-name",actual.get("config-file-name"));										
					//batch query details
					Boolean batStatus = ((Boolean)actual.get("cat-db-batchQry"));
					if(batStatus != null && batStatus.booleanValue() == true) {
						details.put("cat-db-batchQry",batStatus);
						details.put("cat-db-method-type",actual.get("cat-db-method-type"));//Character
						details.put("cat-db-dynamicQry",actual.get("cat-db-dynamicQry")); //Boolean value
						
						details.put("cat-db-batchVec",actual.get("cat-db-batchVec"));//Vector
					}
					else {
						details.put("cat-db-table-name",actual.get("cat-db-table-name"));//string value
						details.put("cat-db-col-names",actual.get("cat-db-col-names"));//String Vector
						
						details.put("cat-db-method-type",actual.get("cat-db-method-type"));//Character

						details.put("cat-db-table-data",actual.get("cat-db-table-data"));//Vector
						details.put("cat-db-sql",actual.get("cat-db-sql"));//Sql Statement
						details.put("cat-db-dynamicQry",actual.get("cat-db-dynamicQry")); //Boolean value
					}

				}
				else if("Multi-Table".equals(tableType)) { //Multi
					if("HIB".equals(getAPIType())) 
						details.put("config-file-name",actual.get("config-file-name"));										
					details.put("cat-db-table-type",tableType);
					details.put("cat-db-multi-data",actual.get("cat-db-multi-data"));//MultiTableEntries object

					//empty single-table values
					details.put("cat-db-table-name","");
					details.put("cat-db-col-names","");
					details.put("cat-db-method-type",new Character('Q')); //query type
					details.put("cat-db-table-data","");
					
					details.put("cat-db-sql",actual.get("cat-db-sql"));//Sql Statement
					details.put("cat-db-dynamicQry",actual.get("cat-db-dynamicQry")); //Boolean value
				}
				else if("Stored-Procedure".equals(tableType)) { //Stored Proc
					details.put("cat-db-table-type",tableType);
					details.put("cat-proc-signature",actual.get("cat-proc-signature")); //String value
					details.put("cat-proc-type",actual.get("cat-proc-type")); //String value
					details.put("cat-proc-name",actual.get("cat-proc-name")); //String value					
					details.put("cat-db-method-type",new Character('Q')); //query type
				}
			}
		}
		else	//not needed so value = NORMAL
			details.put("cat-method-api-type","NORMAL");

		return details;
	}

	//To check the Method Details Object
	private boolean checkMethodDetails() {
		details=getMethodDetails();
		if(details == null) {
			this.errMessage="* Database Details not entered !";
			return false;
		}
		// Restoring the default message keeps an earlier database error from lingering after the
		// details have been entered.
		this.errMessage=this.defaultErrMsg;
		//Main details
		Object objModi=details.get("cat-access-modifier");
		Object objType=details.get("cat-return-type");
		Object objName=details.get("cat-method-name");
		if( objModi == null || "".equals(String.valueOf(objModi))
		|| objType == null || "".equals(String.valueOf(objType))
		|| objName == null || "".equals(String.valueOf(objName)))
			return false;		
		return true;
	}

	/**
	 * Ticking enables the API name combo and the three type radios, and enables browse only if the
	 * workflow radio is already selected. Unticking clears the API name, disables browse and the
	 * radios, and re-enables the argument icons that a DB or HIB selection may have disabled.
	 */
	private void chk_needed_itemStateChanged() {
		if(chk_needed.isSelected()) {			
			this.cmb_apiName.setEnabled(true);	//enable labels
			if(this.rb_workFlow.isSelected())
				this.browseBtn.setEnabled(true);
			this.rb_workFlow.setEnabled(true);
			this.rb_database.setEnabled(true);
			this.hiberBtn.setEnabled(true);
		}
		else {
			//disable components
			this.cmb_apiName.setSelectedItem("");	//reset
			this.browseBtn.setEnabled(false);
			this.rb_workFlow.setEnabled(false);
			this.rb_database.setEnabled(false);
			this.hiberBtn.setEnabled(false);
			this.modiIcoButton.setEnabled(true);
			this.addIcoButton.setEnabled(true);
			this.delIcoButton.setEnabled(true);
		}
	}

	/**
	 * Selecting DB clears and disables the API name, disables browse and the argument icons, and
	 * enables openDB. The deselect branch runs when another type in the group is picked and turns
	 * those back to workflow-style settings, except for the combo, which
	 * rb_workFlow_itemStateChanged re-enables.
	 */
	private void rb_database_itemStateChanged() {
		if(this.rb_database.isSelected()) {
			this.browseBtn.setEnabled(false);	//workflow is not needed here
			this.cmb_apiName.setSelectedItem("");//reset APIName
			this.cmb_apiName.setEnabled(false);
			this.modiIcoButton.setEnabled(false);
			this.addIcoButton.setEnabled(false);
			this.delIcoButton.setEnabled(false);
			this.openDB.setEnabled(true);
		}
		else {	//database related not needed
			this.browseBtn.setEnabled(true);
			this.modiIcoButton.setEnabled(true);
			this.addIcoButton.setEnabled(true);
			this.delIcoButton.setEnabled(true);
			this.openDB.setEnabled(false);
		}
	}
	
	/**
	 * Same enable and disable rules as rb_database_itemStateChanged, applied to the Hibernate
	 * choice.
	 */
	private void hiberBtn_itemStateChanged() {
		if(this.hiberBtn.isSelected()) {
			this.browseBtn.setEnabled(false);	//workflow is not needed here
			this.cmb_apiName.setSelectedItem("");//reset APIName
			this.cmb_apiName.setEnabled(false);
			this.modiIcoButton.setEnabled(false);
			this.addIcoButton.setEnabled(false);
			this.delIcoButton.setEnabled(false);
			this.openDB.setEnabled(true);
		}
		else {	//database related not needed
			this.browseBtn.setEnabled(true);
			this.modiIcoButton.setEnabled(true);
			this.addIcoButton.setEnabled(true);
			this.delIcoButton.setEnabled(true);
			this.openDB.setEnabled(false);
		}
	}

	private void setMode(String mode) {
		this.mode = mode;
	}

	public String getMode() {
		return this.mode;
	}

	/**
	 * Merges plain single-table settings into dbDetailHash, creating it if needed and keeping keys
	 * already stored, such as batch settings from setDBDetails_Advanced. A null table type or name
	 * becomes the empty string and a null query type becomes 'S'.
	 */
	public void setDBDetails_SessionBean(String tableType,String tableName,Vector colNames,Character queryType, String query,Vector condData) {
		if(this.dbDetailHash == null)
			this.dbDetailHash = new Hashtable();

		if(tableType == null)
			tableType = "";
		if(tableName == null)
			tableName = "";
		if(queryType == null)
			queryType = new Character('S');

		this.dbDetailHash.put("cat-db-table-type", tableType);
		this.dbDetailHash.put("cat-db-table-name",tableName);
		this.dbDetailHash.put("cat-db-col-names",colNames);
		this.dbDetailHash.put("cat-db-method-type",queryType);

		this.dbDetailHash.put("cat-db-sql",query);
		this.dbDetailHash.put("cat-db-table-data",condData);
	}
	
	/**
	 * Merges the batch and dynamic-query settings; the booleans are stored as Boolean objects,
	 * which getMethodDetails and the openDB handlers cast back.
	 */
	public void setDBDetails_Advanced(String tableType,Character queryType, boolean hasDynamicQry,boolean hasBatchQry, Vector batchQryVec) {
		if(this.dbDetailHash == null)
			this.dbDetailHash = new Hashtable();
		
		this.dbDetailHash.put("cat-db-table-type", tableType);
		this.dbDetailHash.put("cat-db-method-type",queryType);//Character
		this.dbDetailHash.put("cat-db-dynamicQry", hasDynamicQry);
		this.dbDetailHash.put("cat-db-batchQry", hasBatchQry);
		this.dbDetailHash.put("cat-db-batchVec", batchQryVec);
	}

	/**
	 * Starts a fresh table, discarding anything stored earlier, then stores the join object
	 * together with its SQL and dynamic-query flag.
	 */
	public void setDBDetails_MultiTable(String tableType, MultiTableEntries data) {
		this.dbDetailHash = new Hashtable();
		this.dbDetailHash.put("cat-db-table-type", tableType);
		this.dbDetailHash.put("cat-db-multi-data", data);
		this.dbDetailHash.put("cat-db-sql", data.getSqlQuery());
		this.dbDetailHash.put("cat-db-dynamicQry", data.getDynQuery());
	}

	private void alterQuery(String sql) {
		StringBuffer result = new StringBuffer();

		result.append('\"');

		StringTokenizer st = new StringTokenizer(sql,SystemProperty.lineSeparator);
		int i = 0;

		while(st.hasMoreTokens()) {
			String token = st.nextToken();

			if(i == 0)
				result.append(token+'\"');
			else {
				result.append("\n   ");
				result.append("+\""+token+'\"');
			}
			i++;
		}
	}

	/**
	 * Starts a fresh table holding only the table type and the procedure name, signature and type.
	 */
	public void setDBDetails_StoredProc(String tableType, String selProc,String procSign,String procType) {
		this.dbDetailHash = new Hashtable();
		this.dbDetailHash.put("cat-db-table-type", tableType);
		this.dbDetailHash.put("cat-proc-name",selProc);
		this.dbDetailHash.put("cat-proc-signature",procSign);
		this.dbDetailHash.put("cat-proc-type",procType);
	}

	/**
	 * Clears the names only; the signatures in listModel stay as they are.
	 */
	public void clearMethArgs() {
		this.argNameVector.clear();
	}

	//to open Single-Table / Multi-Table / StoredProc Query Builder according to the selection
	private void openDB_actionPerformed() {

		if("Modify".equals(this.mode)) {
			String methodType = (String)this.editableDetails.get("cat-method-api-type");

			if("DB".equals(methodType)) {	//DB is selected
				J2eeFrame j2eeFrame=(J2eeFrame)this.parent;
				// Connection details are fetched from the frame on each click, so changes made in
				// the frame after the dialog opened are used.
				DBConnectionDetails DatabaseCon=j2eeFrame.getDBConDetails();
				String driverName=DatabaseCon.getDriver();
				String urlName=DatabaseCon.getUrl();
				String userName=DatabaseCon.getUserName();
				String password=DatabaseCon.getPass();
				String dbName=DatabaseCon.getDBName();

				String tableType = (String)this.editableDetails.get("cat-db-table-type");

				if("Single-Table".equals(tableType)) {	//Single Table Builder
					SessionBeanDBDetails metDet = new SessionBeanDBDetails(this , "Query Builder", true,DatabaseCon);
				
					metDet.setMode(this.mode);
					metDet.setGrandParent(this);
					Vector conditions = (Vector)this.editableDetails.get("cat-db-table-data");
					metDet.setDataVector_condGTable(conditions);

					String query = (String)this.editableDetails.get("cat-db-sql");
					metDet.setQuery(query);

					Character type = (Character)this.editableDetails.get("cat-db-method-type");
					metDet.setMethodType(type);

					Boolean chkStatus = (Boolean)this.editableDetails.get("cat-db-dynamicQry");
					if(chkStatus != null)
						metDet.setHasDynamicQry(chkStatus.booleanValue());

					Boolean batStatus = (Boolean)this.editableDetails.get("cat-db-batchQry");
					if(batStatus != null) {
						metDet.setHasBatchQry(batStatus.booleanValue());
					}
					
					Vector values = (Vector)this.editableDetails.get("cat-db-batchVec");
					if(values != null)
						metDet.loadBatchQuery(values);

					setDBConDetails(DatabaseCon);

					// In this branch a failed connection shows an error and aborts; the
					// multi-table and stored-procedure branches still open their dialogs, only
					// without a database handle.
					SchemaInteractor schemaInteractor = InteractorFactory.getInteractor(dbName);
					schemaInteractor.setConDetails(driverName,urlName,userName,password);

					boolean status=schemaInteractor.connect();
					if(!status) {
						JOptionPane.showMessageDialog( null , "Check the Connection details", "Error in DB Connection", JOptionPane.ERROR_MESSAGE);
						return;
					}
					metDet.setDatabaseHandle(schemaInteractor);

					String tabName = (String)this.editableDetails.get("cat-db-table-name");

					metDet.setTableName(tabName);
					Point p=WindowAligner.alignWindow(metDet);
					metDet.setLocation(p);
					metDet.setVisible(true);
				}
				else if("Multi-Table".equals(tableType)) { //Multi Table Join
					MultiTableJoin multiTbl=new MultiTableJoin(this,"Multi-Table Join",true,DatabaseCon);
					multiTbl.setMode(this.mode);
					SchemaInteractor schemaInteractor = InteractorFactory.getInteractor(dbName);
					
					schemaInteractor.setConDetails(driverName,urlName,userName,password);

					boolean status = schemaInteractor.connect();
					if(status)
						multiTbl.setDatabaseHandle(schemaInteractor);
					multiTbl.setGrandParent(this);
					String mode=getActionCommand_addButton();
					setDBConDetails(this.DBCon);
					if("Modify".equals(mode))
					{}
					multiTbl.setValues((MultiTableEntries)this.editableDetails.get("cat-db-multi-data"));
					Point p=WindowAligner.alignWindow(multiTbl);
					multiTbl.setLocation(p);
					multiTbl.setResizable(false);
					multiTbl.setVisible(true);
				}
				else if("Stored-Procedure".equals(tableType)) {	//Stored Procedure
					StoredProcedureFrame spFrame = new StoredProcedureFrame(this,"Stored Procedure",true);
					spFrame.setMode(this.mode);

					SchemaInteractor schemaInteractor = InteractorFactory.getInteractor(dbName);
					schemaInteractor.setConDetails(driverName,urlName,userName,password);
						
					boolean status=schemaInteractor.connect();
					if(status)
					spFrame.setDatabaseHandle(schemaInteractor);
						
					spFrame.setGrandParent(this);
					setDBConDetails(this.DBCon);

					spFrame.setValues(String.valueOf(this.editableDetails.get("cat-proc-name")), String.valueOf(this.editableDetails.get("cat-proc-signature")),String.valueOf(this.editableDetails.get("cat-proc-type")));
					Point p=WindowAligner.alignWindow(spFrame);
					spFrame.setLocation(p);
					spFrame.setResizable(false);
					spFrame.setVisible(true);
				}
			}
			else {	//wrong API selected
				showQueryBuilder();
			}
		}
		else {
			showQueryBuilder();
		}
	}
	
	/**
	 * The Hibernate counterpart of openDB_actionPerformed. It opens no database connection itself;
	 * instead the saved table type is passed as the object type and the saved config-file-name is
	 * passed to the builder. Only Single-Table and Multi-Table are handled here, and anything
	 * outside Modify mode, or a saved method of another API type, goes to showHibernateBuilder.
	 */
	private void openDB_hiber_actionPerformed() {
		
		if("Modify".equals(this.mode)) {
			String methodType = (String)this.editableDetails.get("cat-method-api-type");

			if("HIB".equals(methodType)) {	//Hibernate is selected
				J2eeFrame j2eeFrame=(J2eeFrame)this.parent;
				DBConnectionDetails DatabaseCon=j2eeFrame.getDBConDetails();
				String driverName=DatabaseCon.getDriver();
				String urlName=DatabaseCon.getUrl();
				String userName=DatabaseCon.getUserName();
				String password=DatabaseCon.getPass();
				String dbName=DatabaseCon.getDBName();

				String tableType = (String)this.editableDetails.get("cat-db-table-type");

				if("Single-Table".equals(tableType)) {	//Single Table Builder
					HibernateSBObjectQueryBuilder metDet = new HibernateSBObjectQueryBuilder(this , "Hibernate Single Object Query Builder", true,DatabaseCon);
				
					metDet.setMode(this.mode);
					metDet.setGrandParent(this);
					Vector conditions = (Vector)this.editableDetails.get("cat-db-table-data");
					metDet.setDataVector_condGTable(conditions);

					String query = (String)this.editableDetails.get("cat-db-sql");
					metDet.setQuery(query);

					metDet.setObjectType(tableType);
					
					String confFile = (String)this.editableDetails.get("config-file-name");
					System.out.println("Config file name in sbmethoddetail ******"+confFile);
					metDet.setConfigFile(confFile);
					
					Character type = (Character)this.editableDetails.get("cat-db-method-type");
					metDet.setMethodType(type);

					Boolean chkStatus = (Boolean)this.editableDetails.get("cat-db-dynamicQry");
					if(chkStatus != null)
						metDet.setHasDynamicQry(chkStatus.booleanValue());

					Boolean batStatus = (Boolean)this.editableDetails.get("cat-db-batchQry");
					if(batStatus != null) 
						metDet.setHasBatchQry(batStatus.booleanValue());					
					
					Vector values = (Vector)this.editableDetails.get("cat-db-batchVec");
					if(values != null)
						metDet.loadBatchQuery(values);

					setDBConDetails(DatabaseCon);

					String tabName = (String)this.editableDetails.get("cat-db-table-name");

					metDet.setTableName(tabName);
					
					Point p=WindowAligner.alignWindow(metDet);					
					metDet.setLocation(p);
					metDet.setVisible(true);
				}
				else if("Multi-Table".equals(tableType)) { //Multi Table Join
					HibernateSBObjectQueryBuilder multiTbl=new HibernateSBObjectQueryBuilder (this , "Hibernate Multi Object Query Builder", true , DatabaseCon);
					multiTbl.setMode(this.mode);
					multiTbl.setObjectType(tableType);
					
					String confFile = (String)this.editableDetails.get("config-file-name");
					System.out.println("Config file name in sbmethoddetail ******"+confFile);
					multiTbl.setConfigFile(confFile);
					
					multiTbl.setGrandParent(this);
					String mode=getActionCommand_addButton();
					setDBConDetails(this.DBCon);
					if("Modify".equals(mode))
					{}
					multiTbl.setValues((MultiTableEntries)this.editableDetails.get("cat-db-multi-data"));
					Point p=WindowAligner.alignWindow(multiTbl);
					multiTbl.setLocation(p);
					multiTbl.setResizable(false);
					multiTbl.setVisible(true);
				}
				
			}
			else {	//wrong API selected
				showHibernateBuilder();
			}
		}
		else {
			showHibernateBuilder();
		}
	}

	//To show the Query Builder
	private void showQueryBuilder() {
		J2eeFrame j2eeFrame=(J2eeFrame)this.parent;
		DBConnectionDetails DatabaseCon=j2eeFrame.getDBConDetails();
		if(DatabaseCon==null)
		{
			String message="Database Connection is not establised!.\nPlease select Database link\nto establish connection !.";
			String title="Alert";
			JOptionPane.showMessageDialog(this,message,title,JOptionPane.WARNING_MESSAGE,null);
			return;
		}
		String driverName=DatabaseCon.getDriver();
		String urlName=DatabaseCon.getUrl();
		String userName=DatabaseCon.getUserName();
		String password=DatabaseCon.getPass();
		String dbName=DatabaseCon.getDBName();
		if(driverName==null||"".equals(driverName)||urlName==null||"".equals(urlName))
		{
			String message="Database Connection details missing !.\nPlease select Database link\nto enter missing values !.";
			String title="Alert";
			JOptionPane.showMessageDialog(this,message,title,JOptionPane.WARNING_MESSAGE,null);
			return;
		}
		SessionBeanDBDetails metDet = new SessionBeanDBDetails(this , "Query Builder", true,DatabaseCon);
		
		// The mode field is passed, so the builder knows whether the method is being added or
		// modified.
		metDet.setMode(mode);
		metDet.setGrandParent(this);
		setDBConDetails(DatabaseCon);

		SchemaInteractor schemaInteractor = InteractorFactory.getInteractor(dbName);
		schemaInteractor.setConDetails(driverName,urlName,userName,password);

		boolean status=schemaInteractor.connect();
		if(status)
		{
			metDet.setDatabaseHandle(schemaInteractor);
			Point p=WindowAligner.alignWindow(metDet);
			metDet.setLocation(p);
			metDet.setVisible(true);
		}
		else
		{   //To pass if connection is failed.
			String message="Database Connection Failed !.\n";
			JOptionPane.showMessageDialog(this,message,"Alert",JOptionPane.WARNING_MESSAGE,null);
		}
	}
	
	/**
	 * Checks only that the frame has connection details; driver and URL are not checked and no
	 * connection is made here. The builder always starts in Single-Table object mode.
	 */
	private void showHibernateBuilder()
	{
		J2eeFrame j2eeFrame=(J2eeFrame)this.parent;
		DBConnectionDetails DatabaseCon=j2eeFrame.getDBConDetails();
		if(DatabaseCon==null)
		{
			String message="Database Connection is not establised!.\nPlease select Database link\nto establish connection !.";
			String title="Alert";
			JOptionPane.showMessageDialog(this,message,title,JOptionPane.WARNING_MESSAGE,null);
			return;
		}		
		HibernateSBObjectQueryBuilder metDet = new HibernateSBObjectQueryBuilder (this , "Hibernate Query Builder", true, DatabaseCon);
		
		metDet.setMode(mode);
		metDet.setGrandParent(this);
		metDet.setObjectType("Single-Table");
		setDBConDetails(DatabaseCon);
		
		Point p=WindowAligner.alignWindow(metDet);
		metDet.setLocation(p);
		metDet.setVisible(true);
	}	

	/**
	 * Loads a saved method into the form and keeps the table for the openDB handlers and as the
	 * fallback in getMethodDetails. Arguments are appended through setAllMethodsArgs. A missing,
	 * empty or NORMAL API type leaves Needed unticked; otherwise ticking Needed enables the radios
	 * first, then selecting the type runs its listener, and the API name is applied last.
	 */
	public void setEditableValues(Hashtable editableDetails) {
		this.editableDetails = editableDetails;
		
		setRetType((String)editableDetails.get("cat-return-type")); //return type
		setMethName((String)editableDetails.get("cat-method-name")); //method name
		setTransValue((String)editableDetails.get("cat-transaction-attribute")); //transaction attribute
		setIsolationLevel((String)editableDetails.get("cat-isolation-level")); //isolation level
		
		setAllMethodsArgs((Vector)editableDetails.get("cat-method-params-names")); //arguments names
		
		//API details
		String apiType = (String)editableDetails.get("cat-method-api-type");
		this.apiName = (String)editableDetails.get("cat-method-api-name");
		
		if(apiType != null && !"".equals(apiType)) {
			if(!"NORMAL".equalsIgnoreCase(apiType)) {
				setChkStatus(true);
				setAPIType(apiType);
				setAPIName(this.apiName);				
			}
		}		
	}

	/**
	 * Returns the same table that setEditableValues stored, not a copy.
	 */
	public Hashtable getEditableValues() {
		return this.editableDetails;
	}

	/**
	 * Only the select event is handled: it re-enables the return type combo and the API name
	 * combo, which a DB or Hibernate selection may have disabled.
	 */
	private void rb_workFlow_itemStateChanged() {
		if(this.rb_workFlow.isSelected()) {
			retTypCombo.setEnabled(true);			//enable return type combo box
			this.cmb_apiName.setEnabled(true);		//enable APi name combo box
		}
	}

	//loads the variables of the selected workflow into the argument list
	public void workflowSelection_actionPerformed()
	{		
		String wfName = (String)cmb_apiName.getSelectedItem();

		String xmllocation = com.talnevia.core.properties.ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");

		String wfPath = WorkflowLoaderFactory.getWorkflowLoader().getWorkflow(xmllocation, wfName);

		if(!wfPath.trim().equals(""))
		{
			WfNameAndVariableList wfList = new WfNameAndVariableList(wfPath);

			Vector variables = wfList.getVariables();

			// Both stores are cleared together so earlier arguments neither mix in nor leave names
			// out of step with rows.
			listModel.removeAllElements();
			argNameVector.clear();

			for(int i=0;i<variables.size();i++) {
				listModel.addElement(variables.get(i));
				String name = "";
				StringTokenizer st = new StringTokenizer(String.valueOf(variables.get(i)), " ");
				while(st.hasMoreTokens())
					name = st.nextToken();
				argNameVector.addElement(name);
			}
		}		
	}

	/**
	 * Replaces the owner; Add and Modify act only when the new parent is a J2eeFrame.
	 */
	public void setParent(Object newParent) {
		this.parent = newParent;
	}
}
