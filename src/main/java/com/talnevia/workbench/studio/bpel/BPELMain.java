/*
 * Edits a BPEL process document in a Swing internal frame. It parses an XML file into a JTree
 * whose nodes each carry a BPELInfoNode map of attribute names to values, lets toolbar buttons add
 * child nodes, lets a two-column Property/Value table rewrite a node's attributes, and hands the
 * tree to GenerateCode to save. A left click on a node clears the element buttons, reloads the
 * WSDL alias properties, fills the table through PopulateTable, then asks XmlSchemaParsing which
 * element names apply and re-enables the matching buttons. A right click records the node name and
 * offers breakpoint rows that are inserted into or deleted from a database table through
 * StudioConnection. The handlers share rootNode, treeModel, tree, fileName, the variable and
 * partner name vectors, aliasName and wsdlFileName, and nodeName. The no-arg constructor must
 * build the components before a file is opened; the two-argument constructor builds no UI at all.
 */
package com.talnevia.workbench.studio.bpel;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.server.util.StudioConnection;
import com.talnevia.workbench.studio.action.ExitAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 *
 * Main class which has the entire init routine and listeners.
 *
 */
public class BPELMain extends JInternalFrame implements TreeSelectionListener {

	/**
	 * Breakpoint key, taken from the "name" attribute of the node under the pointer on mouse move
	 * or right click; a node without a name leaves it unchanged, so it may still be null if no
	 * named node has been pointed at.
	 */
	private String nodeName;
	/**
	 * Path of the BPEL file being edited; it is passed to GenerateCode, PopulateTable and
	 * retrieveElements, and cut down to a bare stem for breakpoint rows.
	 */
	private  String fileName;
    /**
     * Names of the process-level variables, filled from the parsed file and adjusted by the OK and
     * delete handlers; a fresh PopulateTable receives it on every table fill.
     */
    private Vector variableVector = new Vector();
    /**
     * Partner link names, collected and adjusted the same way as variableVector.
     */
    private Vector partnerVector = new Vector();
    /**
     * Maps a schema element name, as returned by retrieveElements, to its toolbar button;
     * elementsEnable looks buttons up only here, so keys must equal those names exactly, e.g.
     * "variables" rather than the "variable" string that button's own listener passes.
     */
    private HashMap btnHashMap = new HashMap();
    /**
     * Element names last returned by retrieveElements for the clicked node.
     */
    private Vector vecelem;
    Object elements[];
    JButton elemenabled;
    /**
     * Alias-to-WSDL-path entries read from wsdlfile on each left click; load adds into this same
     * object, so entries from earlier loads remain until overwritten by the same key.
     */
    Properties wsdlproperties;
    /**
     * Path of BPELResource.properties under BPMS_HOME; getAliasName appends to it and
     * tree_mouseClicked reads it back.
     */
    String wsdlfile;
    /**
     * Set true by every toolbar press in button_actionPerformed and passed to each PopulateTable.
     */
    boolean newone = false;
    /**
     * Supplies, through retrieveElements, the element names that decide which toolbar buttons
     * appear for a node.
     */
    private XmlSchemaParsing xspelem = new XmlSchemaParsing();

	private DefaultMutableTreeNode rootNode;
	private DefaultTreeModel treeModel;
	private JTree tree;
	private TreeNodeCellRenderer treeNodeCellRenderer;
	/**
	 * Relative, backslash-separated folder; ImageIcon reads these files relative to the process's
	 * working directory.
	 */
	private String imageDir = "images\\gifs\\small\\";
	private JScrollPane scrollPane;
	/**
	 * wsdlFileName is the WSDL path paired with aliasName; both are set by the import flow, and
	 * also per alias while a left click walks the properties.
	 */
	private String wsdlFileName, aliasName;

	//Toolbars and buttons used in the entire page
	private JToolBar mainToolBar = new JToolBar();
	/**
	 * Vertical toolbar in the east panel that receives the partner link, variable and correlation
	 * set buttons whenever elementsEnable offers them.
	 */
	private JToolBar outlineProcessToolBar = new JToolBar();
	private JButton okButton, deleteButton, assignButton, caseButton,
	catchButton, catchAllButton, compensateButton, copyButton, correlationButton,
	corrSetButton, corrPropButton, emptyButton, flowButton, invokeButton, linkButton,
	onAlarmButton, onMessageButton, partnerButton, pickButton, receiveButton, replyButton,
	scopeButton, sequenceButton, switchButton, terminateButton, throwButton, variableButton,
	waitButton, whileButton, compensationHandlerButton, faultHandlerButton, eventHandlerButton,
	otherwiseButton, configButton;
	private Icon deleteIcon, assignIcon, caseIcon, catchIcon, catchAllIcon, compensateIcon, copyIcon, correlationIcon,
	corrSetIcon, corrPropIcon, emptyIcon, flowIcon, invokeIcon, linkIcon,
	onAlarmIcon, onMessageIcon, partnerIcon, pickIcon, receiveIcon, replyIcon,
	scopeIcon, sequenceIcon, switchIcon, terminateIcon, throwIcon, variableIcon,
	waitIcon, whileIcon, compensationHandlerIcon, faultHandlerIcon, eventHandlerIcon,
	otherwiseIcon, configIcon;
	private JToolBar outlineScopeToolBar = new JToolBar();

	//Variable
	private JButton outlineScopeVariableButton;

	//CorrelationSet
	private JButton outlineScopeCorrSetButton;

	//CorrelationProperty
	private JButton outlineScopeCorrPropButton;
	JToolTip  outlineScopeVariableToolTip , outlineScopeCorrSetToolTip, outlineScopeCorrPropToolTip;
	private Icon outlineScopeVariableIcon, outlineScopeCorrSetIcon, outlineScopeCorrPropIcon;
	private JToolBar outlineFlowToolBar = new JToolBar();

	//Link used in the flow element
	private JButton outlineFlowLinkButton;
	JToolTip  outlineFlowLinkToolTip;
	private Icon outlineFlowLinkIcon;
	private JToolBar outlineEmptyToolBar = new JToolBar();
	private JToolBar outlineAssignToolBar = new JToolBar();

	//Copy inside assign element
	private JButton outlineAssignCopyButton;
	JToolTip  outlineAssignCopyToolTip;
	private Icon outlineAssignCopyIcon;
	private JToolBar outlineMessageToolBar = new JToolBar();

	//Correlation used in Invoke tag or Receive Tag or Reply tag
	private JButton outlineMessageCorrButton;
	JToolTip  outlineMessageCorrToolTip;
	private Icon outlineMessageCorrIcon;
	private JToolBar outlineEventToolBar = new JToolBar();

	//CorrelationProperty
	private JButton outlineEventCorrPropButton;
	JToolTip  outlineEventCorrPropToolTip;
	private Icon outlineEventCorrPropIcon;

	private JMenuBar menuBar = new JMenuBar();
	private JMenu fileMenu;
	private JMenuItem newMenuItem, openMenuItem, saveMenuItem, exitMenuItem;
	/**
	 * Vertical split with the tree on top and the property editor below; the open and New handlers
	 * swap in a new top component.
	 */
	private JSplitPane splitPane;

	//end of Toolbar
	private JPanel menuToolBar = new JPanel(),
	eastPanel = new JPanel(),
	eastPanel1 = new JPanel(),
	flowPanel = new JPanel(),
	outlinePanel = new JPanel(),
	outlinePanel1 = new JPanel(),
	processPanel = new JPanel();

	private JTable table;
	private PropertyTableModel tableModel;
	private JScrollPane tableScrlPane;
	/**
	 * Column headers; the constructor looks the columns up by these exact strings.
	 */
	private Object names[] = { "Property", "Value" };
	/**
	 * The model starts with one blank row.
	 */
	private Object data[][] = { { "", "" } };
	Object emptyRow[] = { "", "" };

	/**
	 * Builds no menus, tree or table: it only stores the given tree and file name and at once
	 * passes them to GenerateCode through the save handler.
	 */
	public BPELMain(DefaultMutableTreeNode rootNode, String fileNm) {
		super();

		this.rootNode = rootNode;
		this.fileName = fileNm;

		saveMenuItem_actionPerformed();
	}

	public DefaultTreeModel getTreeModel(){
		return treeModel;
	}

	/**
	 * Runs the no-arg constructor first so the tree, model and split pane exist, then loads the
	 * file; in the other order the open handler would find those fields null.
	 */
	public BPELMain(String fileNm) {
		this();
		this.fileName = fileNm;

		openMenuItem_actionPerformed(fileName);
    }

	/**
	 * Builds the full frame: File menu, property table, icons and buttons with their listeners,
	 * the button map, the process tree with a BPELInfoNode root typed "process", and the layout.
	 * The button map must be filled before any click reaches elementsEnable, and the tree must
	 * exist before a file is opened.
	 */
	public BPELMain() {
		super();

	    fileMenu = new JMenu("File");
		newMenuItem = new JMenuItem ("New");
		openMenuItem = new JMenuItem ("Open");
		saveMenuItem = new JMenuItem ("Save");
		exitMenuItem = new JMenuItem("Exit");

		fileMenu.add(newMenuItem);
		fileMenu.add(openMenuItem);
		fileMenu.add(saveMenuItem);
		fileMenu.add(exitMenuItem);
		menuBar.add(fileMenu);

		wsdlproperties=new Properties();
		// Path from BPMS_HOME plus the platform separator; a home of H on a system whose separator
		// is / gives H/properties/BPELResource.properties.
		wsdlfile= ResourcePropertyManager.get("BPMS_HOME")+System.getProperties().getProperty("file.separator")+"properties"+System.getProperties().getProperty("file.separator")+"BPELResource.properties" ;

		// Open reuses the current fileName instead of asking for a file; Exit delegates to
		// ExitAction with the same event.
		newMenuItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
										newMenuItem_actionPerformed();
							}
						});

		openMenuItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
										openMenuItem_actionPerformed(fileName);
							}
						});

		saveMenuItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
										saveMenuItem_actionPerformed();
							}
						});

		exitMenuItem.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							new ExitAction().actionPerformed(e);
				 	}
				});

		// configuring the panes
		eastPanel.setLayout(new BorderLayout());

		// panel containing the optionBox
		outlinePanel.setLayout(new BorderLayout());
		outlinePanel1.setLayout(new FlowLayout());
		flowPanel.setLayout(new FlowLayout());

		outlinePanel.setBackground(Color.white);
		eastPanel1.setLayout(new BorderLayout());

		//table structure for properties and values
		tableModel = new PropertyTableModel(data, names);
		table = new JTable(tableModel);
		table.setBackground(Color.white);
		table.setRowHeight(15);
	    // Widths are read from the frame's size at this point, before pack; the two columns take
	    // 35% and 55% of it, so a 400-pixel width gives preferred widths of 140 and 220.
	    Dimension dim = getSize();
	    int totalWidth = dim.width;

	    TableColumn tc = table.getColumn("Property");
	    tc.setPreferredWidth(totalWidth*35/100);
	    tc = table.getColumn("Value");
	    tc.setPreferredWidth(totalWidth*55/100);

	    // Columns stay in place so column 0 is always Property and column 1 Value, which the OK
	    // handler reads by index.
	    table.getTableHeader().setReorderingAllowed(false);
		tableScrlPane = new JScrollPane(table);

		// end of Properties table

		// image icons for the toolbar buttons
		deleteIcon = new ImageIcon(imageDir+"delete.gif");
	    assignIcon = new ImageIcon(imageDir+"assign.gif");
	    caseIcon = new ImageIcon(imageDir+"case.gif");
	    catchIcon = new ImageIcon(imageDir+"catch.gif");
	    catchAllIcon = new ImageIcon(imageDir+"catch-all.gif");
		compensateIcon = new ImageIcon(imageDir+"compensate.gif");
	    copyIcon = new ImageIcon(imageDir+"copy.gif");
	    // A few icons come from the parent folder .\images\gifs rather than from imageDir.
	    correlationIcon = new ImageIcon(".\\images\\gifs\\correlationicon.gif");
	    corrSetIcon = new ImageIcon(".\\images\\gifs\\correlationseticon.gif");
	    corrPropIcon = new ImageIcon(".\\images\\gifs\\correlationpropertyicon.gif");
	    emptyIcon = new ImageIcon(imageDir+"empty.gif");
	    flowIcon = new ImageIcon(imageDir+"flow.gif");
	    invokeIcon = new ImageIcon(imageDir+"invoke.gif");
	    linkIcon = new ImageIcon(imageDir+"link.gif");
	    onAlarmIcon = new ImageIcon(imageDir+"on-alarm.gif");
	    onMessageIcon = new ImageIcon(imageDir+"on-message.gif");
	    partnerIcon = new ImageIcon(imageDir+"partner.gif");
	    pickIcon = new ImageIcon(imageDir+"pick.gif");
	    receiveIcon = new ImageIcon(imageDir+"receive.gif");
	    replyIcon = new ImageIcon(imageDir+"reply.gif");
	    scopeIcon = new ImageIcon(imageDir+"scope.gif");
	    sequenceIcon = new ImageIcon(imageDir+"sequence.gif");
	    switchIcon = new ImageIcon(".\\images\\gifs\\switchicon.gif");
	    terminateIcon = new ImageIcon(imageDir+"terminate.gif");
	    throwIcon = new ImageIcon(imageDir+"throw.gif");
	    variableIcon = new ImageIcon(imageDir+"variable.gif");
	    waitIcon = new ImageIcon(imageDir+"wait.gif");
	    whileIcon = new ImageIcon(imageDir+"while.gif");
	    compensationHandlerIcon = new ImageIcon(".\\images\\gifs\\compensationhandlericon.gif");
	    faultHandlerIcon = new ImageIcon(".\\images\\gifs\\faulthandlersicon.gif");
	    eventHandlerIcon = new ImageIcon(".\\images\\gifs\\eventhandlericon.gif");
	    otherwiseIcon = new ImageIcon(imageDir+"otherwise.gif");
	    // The configuration button reuses the otherwise image.
	    configIcon = new ImageIcon(imageDir+"otherwise.gif");

	    //buttons for the correseponding icons
	    okButton= new JButton("OK");
	    deleteButton = new JButton(deleteIcon);
	    assignButton = new JButton(assignIcon);
	    caseButton = new JButton(caseIcon);
	    catchButton = new JButton(catchIcon);
	    catchAllButton = new JButton(catchAllIcon);
	    compensateButton = new JButton(compensateIcon);
	    copyButton = new JButton(copyIcon);
	    correlationButton = new JButton(correlationIcon);
	    corrSetButton = new JButton(corrSetIcon);
	    corrPropButton = new JButton(corrPropIcon);
	    emptyButton = new JButton(emptyIcon);
	    flowButton = new JButton(flowIcon);
	    invokeButton = new JButton(invokeIcon);
	    linkButton = new JButton(linkIcon);
	    onAlarmButton = new JButton(onAlarmIcon);
	    onMessageButton = new JButton(onMessageIcon);
	    partnerButton = new JButton(partnerIcon);
	    pickButton = new JButton(pickIcon);
	    receiveButton = new JButton(receiveIcon);
	    replyButton = new JButton(replyIcon);
	    scopeButton = new JButton(scopeIcon);
	    sequenceButton = new JButton(sequenceIcon);
	    switchButton = new JButton(switchIcon);
	    terminateButton = new JButton(terminateIcon);
	    throwButton = new JButton(throwIcon);
	    variableButton = new JButton(variableIcon);
	    waitButton = new JButton(waitIcon);
	    whileButton = new JButton(whileIcon);
	    compensationHandlerButton = new JButton(compensationHandlerIcon);
	    faultHandlerButton = new JButton(faultHandlerIcon);
	    eventHandlerButton = new JButton(eventHandlerIcon);
	    otherwiseButton = new JButton(otherwiseIcon);
	    configButton = new JButton(configIcon);

	    //map of the toolbar buttons keyed by element name
	    btnHashMap.put("assign", assignButton);
	    btnHashMap.put("case", caseButton);
	    btnHashMap.put("catch",catchButton);
	    btnHashMap.put("catchAll",catchAllButton);
	    btnHashMap.put("compensate",compensateButton);
	    btnHashMap.put("copy", copyButton);
	    // Container elements are keyed by their plural element names, so elementsEnable finds, for
	    // example, the link button under "links" and the partner button under "partnerLinks".
	    btnHashMap.put("correlations", correlationButton);
	    btnHashMap.put("correlationSets", corrSetButton);
	    btnHashMap.put("correlationProperty", corrPropButton);
	    btnHashMap.put("empty", emptyButton);
	    btnHashMap.put("flow", flowButton);
	    btnHashMap.put("invoke", invokeButton);
	    btnHashMap.put("links", linkButton);
	    btnHashMap.put("onAlarm", onAlarmButton);
	    btnHashMap.put("onMessage", onMessageButton);
	    btnHashMap.put("partnerLinks", partnerButton);
	    btnHashMap.put("pick", pickButton);
	    btnHashMap.put("receive", receiveButton);
	    btnHashMap.put("reply", replyButton);
	    btnHashMap.put("scope", scopeButton);
	    btnHashMap.put("sequence", sequenceButton);
	    btnHashMap.put("switch", switchButton);
	    btnHashMap.put("terminate", terminateButton);
	    btnHashMap.put("throw", throwButton);
	    btnHashMap.put("variables", variableButton);
	    btnHashMap.put("wait", waitButton);
	    btnHashMap.put("while", whileButton);
	    btnHashMap.put("compensationHandler", compensationHandlerButton);
	    btnHashMap.put("faultHandlers", faultHandlerButton);
	    btnHashMap.put("eventHandlers", eventHandlerButton);
	    btnHashMap.put("otherwise", otherwiseButton);
	    btnHashMap.put("configuration",configButton);

	    // Every button except OK and configuration is drawn without a border.
	    deleteButton.setBorderPainted(false);
	    assignButton.setBorderPainted(false);
	    caseButton.setBorderPainted(false);
	    catchButton.setBorderPainted(false);
	    catchAllButton.setBorderPainted(false);
	    compensateButton.setBorderPainted(false);
	    copyButton.setBorderPainted(false);
	    correlationButton.setBorderPainted(false);
	    corrSetButton.setBorderPainted(false);
	    corrPropButton.setBorderPainted(false);
	    emptyButton.setBorderPainted(false);
	    flowButton.setBorderPainted(false);
	    invokeButton.setBorderPainted(false);
	    linkButton.setBorderPainted(false);
	    onAlarmButton.setBorderPainted(false);
	    onMessageButton.setBorderPainted(false);
	    partnerButton.setBorderPainted(false);
	    pickButton.setBorderPainted(false);
	    receiveButton.setBorderPainted(false);
	    replyButton.setBorderPainted(false);
	    scopeButton.setBorderPainted(false);
	    sequenceButton.setBorderPainted(false);
	    switchButton.setBorderPainted(false);
	    terminateButton.setBorderPainted(false);
	    throwButton.setBorderPainted(false);
	    variableButton.setBorderPainted(false);
	    waitButton.setBorderPainted(false);
	    whileButton.setBorderPainted(false);
	    compensationHandlerButton.setBorderPainted(false);
	    faultHandlerButton.setBorderPainted(false);
	    eventHandlerButton.setBorderPainted(false);
	    otherwiseButton.setBorderPainted(false);



	    // Every element button starts disabled; the calls after disableAll also enable
	    // configuration, and elementsEnable later turns on what the clicked node allows.
	    disableAll();
	    corrPropButton.setEnabled(false);
	    caseButton.setEnabled(false);
	    otherwiseButton.setEnabled(false);
	    catchButton.setEnabled(false);
	    catchAllButton.setEnabled(false);
	    onAlarmButton.setEnabled(false);
	    onMessageButton.setEnabled(false);
	    configButton.setEnabled(true);

		// Event listeners for all the buttons
		deleteButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				deleteButton_actionPerformed();
				}
			});

		assignButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("assign");
				}
			});

		configButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("configuration");
				}
			});

	    // Case and otherwise are enabled again when a switch is added, catch and catchAll after
	    // fault handlers, and onAlarm and onMessage after event handlers; see
	    // button_actionPerformed.
	    caseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("case");
			}
		});

	    otherwiseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("otherwise");
			}
		});

	    catchButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("catch");
			}
		});

	    catchAllButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("catchAll");
			}
		});

	    compensateButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("compensate");
			}
		});

	    copyButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("copy");
			}
		});

	    correlationButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Strings passed here are button_actionPerformed inputs and differ in places from
				// btnHashMap keys, e.g. "correlation" here versus "correlations" in the map.
				button_actionPerformed("correlation");
			}
		});

		emptyButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("empty");
			}
		});

		flowButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("flow");
			}
		});

		invokeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("invoke");
			}
		});

		linkButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("link");
			}
		});

		onAlarmButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("onAlarm");
			}
		});

		onMessageButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("onMessage");
			}
		});

		pickButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("pick");
			}
		});

		receiveButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("receive");
			}
		});

		replyButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("reply");
			}
		});

		scopeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("scope");
			}
		});

		sequenceButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("sequence");
			}
		});

		switchButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("switch");
			}
		});

		terminateButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("terminate");
			}
		});

		throwButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("throw");
			}
		});

		waitButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("wait");
			}
		});

		whileButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("while");
			}
		});

		compensationHandlerButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("compensationHandler");
			}
		});

		faultHandlerButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("faultHandlers");
			}
		});

		eventHandlerButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("eventHandlers");
			}
		});

		partnerButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The singular "partnerLink" picks the branch that finds or creates the
				// PartnerLinks container before adding the link.
				button_actionPerformed("partnerLink");
			}
		});

		corrSetButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("correlationSet");
			}
		});

		corrPropButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				button_actionPerformed("correlationProperty");
			}
		});

		variableButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// "variable" picks the branch that finds or creates the Variables container under
				// which the new variable goes.
				button_actionPerformed("variable");
			}
		});

		// OK writes the table rows back into the selected node's map.
		okButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					okButton_actionPerformed();
				}
			});

		//Desc about the icons in the toolBar
		deleteButton.setToolTipText("Delete");
		assignButton.setToolTipText("Assignment");
		caseButton.setToolTipText("Case");
		otherwiseButton.setToolTipText("Otherwise");
		catchButton.setToolTipText("Catch fault");
		catchAllButton.setToolTipText("Catch all");
		compensateButton.setToolTipText("Compensate");
		copyButton.setToolTipText("Copy");
		correlationButton.setToolTipText("Corelation");
		corrSetButton.setToolTipText("Correlation Set");
		corrPropButton.setToolTipText("Correlation Property");
		emptyButton.setToolTipText("Empty");
		flowButton.setToolTipText("Flow");
		invokeButton.setToolTipText("Invoke");
		linkButton.setToolTipText("Link");
		onAlarmButton.setToolTipText("On Alarm");
		onMessageButton.setToolTipText("On Message");
		partnerButton.setToolTipText("PartnerLink");
		pickButton.setToolTipText("Pick");
		receiveButton.setToolTipText("Receive");
		replyButton.setToolTipText("Reply");
		scopeButton.setToolTipText("Scope");
		sequenceButton.setToolTipText("Sequence");
		switchButton.setToolTipText("Switch");
		terminateButton.setToolTipText("Terminate");
		throwButton.setToolTipText("Throw");
		variableButton.setToolTipText("Variable");
		waitButton.setToolTipText("Wait");
		whileButton.setToolTipText("While");
		compensationHandlerButton.setToolTipText("Compensationhandler");
		faultHandlerButton.setToolTipText("Faulthandler");
		eventHandlerButton.setToolTipText("Eventhandler");
		configButton.setToolTipText("Configuration");

        //addding to the tool bar
		mainToolBar.add(deleteButton);

		//scope toolbar buttons used in the scope element
		    outlineScopeCorrSetIcon = new ImageIcon(".\\images\\gifs\\correlationseticon.gif");
			outlineScopeCorrPropIcon = new ImageIcon(".\\images\\gifs\\correlationpropertyicon.gif");
			outlineScopeVariableIcon = new ImageIcon(imageDir+"variable.gif");
			outlineScopeCorrSetButton = new JButton(outlineScopeCorrSetIcon);
			outlineScopeCorrPropButton = new JButton(outlineScopeCorrPropIcon);
			outlineScopeVariableButton = new JButton(outlineScopeVariableIcon);
			// Correlation property starts disabled, like its main toolbar counterpart.
			outlineScopeCorrPropButton.setEnabled(false);
			outlineScopeVariableButton.setToolTipText("Variable");
			outlineScopeCorrSetButton.setToolTipText("Correlation Set");
			outlineScopeCorrPropButton.setToolTipText("Correlation Property");
			outlineScopeVariableButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					button_actionPerformed("variable");
				}
				});

			outlineScopeCorrSetButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					button_actionPerformed("correlationSet");
				}
				});

			outlineScopeCorrPropButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					button_actionPerformed("correlationProperty");
				}
				});

	    //outline toolbar buttons for flow, assign, message and event elements

			outlineFlowLinkIcon = new ImageIcon(imageDir+"link.gif");
			outlineFlowLinkButton = new JButton(outlineFlowLinkIcon);
			outlineFlowLinkButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					button_actionPerformed("link");
				}
				});
			outlineFlowLinkButton.setToolTipText("Link");


			outlineAssignCopyIcon = new ImageIcon(imageDir+"copy.gif");
			outlineAssignCopyButton = new JButton(outlineAssignCopyIcon);
			outlineAssignCopyButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					button_actionPerformed("copy");
				}
				});
			outlineAssignCopyButton.setToolTipText("Copy");


			outlineMessageCorrIcon = new ImageIcon(".\\images\\gifs\\correlationicon.gif");
			outlineMessageCorrButton = new JButton(outlineMessageCorrIcon);
			outlineMessageCorrButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					button_actionPerformed("correlation");
				}
				});
			outlineMessageCorrButton.setToolTipText("Corelation");

			outlineEventCorrPropIcon = new ImageIcon(".\\images\\gifs\\correlationpropertyicon.gif");
			outlineEventCorrPropButton = new JButton(outlineEventCorrPropIcon);
			outlineEventCorrPropButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					button_actionPerformed("correlationProperty");
				}
				});
			outlineEventCorrPropButton.setToolTipText("Correlation Property");

            // tree view for showing the process tree/////////////

			rootNode = new DefaultMutableTreeNode("process");
			BPELInfoNode rootNodeInfo = new BPELInfoNode();
			rootNodeInfo.setType("process");
			rootNode.setUserObject(rootNodeInfo);

			treeModel = new DefaultTreeModel(rootNode);
	        	treeModel.addTreeModelListener(new MyTreeModelListener());

	        	tree = new JTree(treeModel);
		        // Single selection makes getSelectionPath name one node, which addObject, OK,
		        // delete and populateJTable rely on.
		        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		        tree.setShowsRootHandles(true);

		        tree.addTreeSelectionListener(this);
		        // Registration lets the renderer tooltip, set on each mouse move, actually show.
		        ToolTipManager.sharedInstance().registerComponent(tree);

		        // Clicks, not selection events, drive the table and toolbars, since valueChanged
		        // does nothing.
		        tree.addMouseListener(new MouseAdapter(){
			        public void mouseClicked(MouseEvent e){
						 tree_mouseClicked(e);
				   }
		        });

		        tree.addMouseMotionListener(new MouseMotionListener(){
			       public void mouseMoved(MouseEvent e){
				    	tree_mouseEntered(e);
			       }

			       public void mouseDragged(MouseEvent e){
				    }
		        });

		      scrollPane = new JScrollPane(tree);
	            treeNodeCellRenderer = new TreeNodeCellRenderer();
	            tree.setCellRenderer(treeNodeCellRenderer);
	            // Selecting the root up front gives addObject a parent and the table a node before
	            // the first click.
	            tree.setSelectionPath(new TreePath(rootNode));

	setVisible(true);
	getContentPane().setLayout(new BorderLayout());

	mainToolBar.setOrientation(JToolBar.VERTICAL);
	mainToolBar.setFloatable(false);
	menuToolBar.setLayout(new GridLayout(0, 1, 0, 0));
	menuToolBar.add(mainToolBar);

	outlineProcessToolBar.setOrientation(JToolBar.VERTICAL);
	outlineProcessToolBar.setFloatable(false);

	outlinePanel1.add(outlineProcessToolBar);


	getContentPane().add(menuToolBar,BorderLayout.WEST);
	getContentPane().add(outlinePanel1,BorderLayout.EAST);

      // Tree above, property editor below, divider 500 pixels down; open resets it to 500 and New
      // to 300.
      splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollPane , eastPanel);
	splitPane.setDividerLocation(500);
	getContentPane().add(splitPane,BorderLayout.CENTER);

	flowPanel.add(okButton);

	// The property table gets the top 100 pixels of the editor and the OK panel the rest, with a
	// 1-pixel divider.
	JSplitPane splitPane1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tableScrlPane, flowPanel);
	splitPane1.setDividerLocation(100);
	splitPane1.setDividerSize(1);
	eastPanel.add(splitPane1,BorderLayout.NORTH);

	validate();
	pack();

	}

	/**
	 * Turns off only the element buttons; delete, OK and configuration keep their current state.
	 */
	private void disableAll(){
	    assignButton.setEnabled(false);
	    caseButton.setEnabled(false);
	    catchButton.setEnabled(false);
	    catchAllButton.setEnabled(false);
	    compensateButton.setEnabled(false);
	    copyButton.setEnabled(false);
	    correlationButton.setEnabled(false);
	    corrSetButton.setEnabled(false);
	    corrPropButton.setEnabled(false);
	    emptyButton.setEnabled(false);
	    flowButton.setEnabled(false);
	    invokeButton.setEnabled(false);
	    linkButton.setEnabled(false);
	    onAlarmButton.setEnabled(false);
	    onMessageButton.setEnabled(false);
	    partnerButton.setEnabled(false);
	    pickButton.setEnabled(false);
	    receiveButton.setEnabled(false);
	    replyButton.setEnabled(false);
	    scopeButton.setEnabled(false);
	    sequenceButton.setEnabled(false);
	    switchButton.setEnabled(false);
	    terminateButton.setEnabled(false);
	    throwButton.setEnabled(false);
	    variableButton.setEnabled(false);
	    waitButton.setEnabled(false);
	    whileButton.setEnabled(false);
	    compensationHandlerButton.setEnabled(false);
	    faultHandlerButton.setEnabled(false);
	    eventHandlerButton.setEnabled(false);
	    otherwiseButton.setEnabled(false);
	    onMessageButton.setEnabled(false);
	    compensationHandlerButton.setEnabled(false);
	}

/**
 * Stores the chosen WSDL path in wsdlFileName and opens a PopupDialog on this frame; a cancelled
 * chooser returns without touching wsdlFileName. setAliasName needs wsdlFileName already set, so
 * the file must be chosen first.
 */
public void importWsdlItem_actionPerformed(){

    JFileChooser fileChooser = new JFileChooser();
    if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
        return;
    }
    wsdlFileName=fileChooser.getSelectedFile().toString();
    new PopupDialog(this);
    }

/**
 * Stores the alias, then appends the alias=path line through getAliasName; the returned alias is
 * not used here.
 */
public void setAliasName(String aName){

	this.aliasName=aName;
	getAliasName();
}

// appends the alias name and the imported wsdl file to the wsdl properties file
private String getAliasName(){
    // A null alias writes nothing and returns null.
    if(aliasName != null){
    	DataOutputStream out = null;
    	try {
    		// true opens the file in append mode, so earlier aliases stay; a repeated alias adds a
    		// second line, and Properties.load keeps whichever of them it reads last.
    		FileOutputStream fout=new FileOutputStream(wsdlfile,true);
    		out = new DataOutputStream(fout);
    		// Backslashes become slashes because Properties.load treats a backslash as an escape;
    		// alias bank with C:\wsdl\bank.wsdl is written as the line bank=C:/wsdl/bank.wsdl.
    		String wfile=wsdlFileName.replace('\\','/');
    	    // The newline comes first so each entry starts on its own line even when the file does
    	    // not end with one; writeBytes keeps only the low eight bits of each character.
    	    out.writeBytes("\n"+aliasName+"="+wfile);
    		} catch (FileNotFoundException fnfe){
    		    fnfe.printStackTrace();
    		} catch (IOException ioex){
    		ioex.printStackTrace();
    	} finally {
    		if (out != null) {
    			try {
    				out.close();
    			} catch (IOException ioex) {
    				ioex.printStackTrace();
    			}
    		}
    	}
    }
    return aliasName;
 }

//contains all the varible in the assoicated BPEL file with name value
private void populateVariableVector() {

	// Only direct children of the root are searched, so a variables block inside a scope is not
	// collected; the vector is appended to, so opening again adds the same names a second time.
	DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();

	Enumeration children = rootNode.children();
	while (children.hasMoreElements()){

	    DefaultMutableTreeNode childElement = (DefaultMutableTreeNode)children.nextElement();

	    // The container is found by its label ignoring case, matching both "variables" from a
	    // parsed file and "Variables" from button_actionPerformed.
	    if("Variables".equalsIgnoreCase(childElement.getUserObject().toString())){

	    Enumeration varChildren = childElement.children();

	    	while(varChildren.hasMoreElements()){

	    		DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) varChildren.nextElement();

	    		BPELInfoNode childHashMap = (BPELInfoNode)childNode.getUserObject();
	    		// Entries without attributes, such as a variable just added and not yet saved
	    		// through OK, are skipped; one with attributes but no name adds null.
	    		if(!childHashMap.values().isEmpty()){
	    			variableVector.addElement(childHashMap.get("name"));
	    		}

	    	}
		}
	}
}

//contains all the partnerLinks in the associated BPEL File
private void populatePartnerVector() {

	// Same walk as populateVariableVector, for the PartnerLinks container and its name attributes.
	DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();

	Enumeration children = rootNode.children();
	while (children.hasMoreElements()){

		DefaultMutableTreeNode childElement = (DefaultMutableTreeNode)children.nextElement();

	    if("PartnerLinks".equalsIgnoreCase(childElement.getUserObject().toString())){

	    Enumeration varChildren = childElement.children();

	    	while(varChildren.hasMoreElements()){

	    		DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) varChildren.nextElement();


	    		BPELInfoNode childHashMap = (BPELInfoNode)childNode.getUserObject();

	    		if(!childHashMap.values().isEmpty()){

	    			partnerVector.addElement(childHashMap.get("name"));
	    		}

	    	}
		}
	}
}

/**
 * The root tree node takes its BPELInfoNode straight from the constructor, so its label is that
 * map's string form.
 */
private DefaultMutableTreeNode buildTree(Element rootElement) {
	DefaultMutableTreeNode rootTreeNode = new DefaultMutableTreeNode(treeNodeLabel(rootElement));

	addChildren(rootTreeNode, rootElement);

	return rootTreeNode;
}

/**
 * Depth-first copy of the DOM: each child that is neither text nor comment becomes a tree node, in
 * document order, and recursion depth equals the XML nesting depth.
 */
private void addChildren(DefaultMutableTreeNode parentTreeNode, Node parentXMLElement) {

	// Recurse through the DOM, finding each element and its attributes
	NodeList childElements = parentXMLElement.getChildNodes();

	for(int i =0;i<childElements.getLength();i++){
	    // CDATA sections are Text nodes in DOM and are skipped too; what this mostly drops is
	    // whitespace between elements.
	    Node childElement = childElements.item(i);
	    // Only process the nodes we're interested in
		if((childElement instanceof Text) || (childElement instanceof Comment)){

		// Skip all text and comments (e.g. \n etc...)

		} else {

			// treeNodeLabel runs twice per node; the map built here replaces the one handed to the
			// node's constructor.
			BPELInfoNode infoNode = treeNodeLabel(childElement);
	
			DefaultMutableTreeNode childTreeNode = new DefaultMutableTreeNode(treeNodeLabel(childElement));
			childTreeNode.setUserObject(infoNode);
			parentTreeNode.add(childTreeNode);
	
			addChildren(childTreeNode, childElement);
		}
	}
}

/**
 * Copies every attribute of the node into a new map and sets its type to the tree label: the
 * element name, plus the name attribute in parentheses when one exists.
 */
private BPELInfoNode treeNodeLabel(Node childElement) {
	BPELInfoNode hashMap = new BPELInfoNode();

	NamedNodeMap elementAttributes = childElement.getAttributes();
	String treeNodeLabel = childElement.getNodeName();

	// Both branches copy all attributes the same way; they differ only in the type label.
	if ((elementAttributes != null) && (elementAttributes.getLength() > 0)) {

		if (elementAttributes.getNamedItem("name") != null)
			{
				String nodeName = elementAttributes.getNamedItem("name").getNodeValue();

				int numAttributes = elementAttributes.getLength();

				for (int i = 0; i < numAttributes; i++) {
				    Node attribute = elementAttributes.item(i);
				    hashMap.put(attribute.getNodeName(),attribute.getNodeValue());
				}

				hashMap.setType(treeNodeLabel + " ( " + nodeName + " ) " );

			} else {

				int numAttributes = elementAttributes.getLength();

				for (int i = 0; i < numAttributes; i++) {
				    Node attribute = elementAttributes.item(i);
				    hashMap.put(attribute.getNodeName(),attribute.getNodeValue());
				}

				hashMap.setType(treeNodeLabel);
			}

	} else {
		// Elements without attributes, and non-element nodes whose getAttributes is null, get only
		// the node name, e.g. "sequence".
		hashMap.setType(treeNodeLabel);
	}

	return hashMap;
}

/**
 * Replaces the root with a bare node labelled "Process", the label that the OK handler's first
 * branch and showOutlineToolBar's process case match; the name vectors keep their contents.
 */
private void newMenuItem_actionPerformed() {
	rootNode = new DefaultMutableTreeNode("Process");
	treeModel.setRoot(rootNode);
	// Every New adds one more listener to the same model.
	treeModel.addTreeModelListener(new MyTreeModelListener());
	tree.setModel(treeModel);
	// A new scroll pane wraps the same tree and becomes the split pane's top component, followed
	// by a full relayout.
	getContentPane().remove(scrollPane);
	scrollPane = new JScrollPane(tree);
	tree.setShowsRootHandles(true);
	splitPane.setTopComponent(scrollPane);
	splitPane.setBottomComponent(eastPanel);
	splitPane.setDividerLocation(300);
	tree.revalidate();
	tree.repaint();
	validate();
	pack();
	getContentPane().repaint();
}

/**
 * Parses fileNm into a DOM, rebuilds the tree from its root element, resets the view, then
 * collects variable and partner names from the new tree.
 */
private void openMenuItem_actionPerformed(String fileNm) {

	fileName = fileNm;
	try {
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or external DTDs
		builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		builderFactory.setExpandEntityReferences(false);
		DocumentBuilder builder = builderFactory.newDocumentBuilder();

		// A relative path resolves against the working directory; a read or parse failure is
		// printed and the tree stays as it was, since the root is replaced only after parsing.
		Document document = builder.parse(new FileInputStream(fileName));

		// normalize merges adjacent text nodes; addChildren drops text anyway.
		document.getDocumentElement().normalize();

		Element rootElement = document.getDocumentElement();

		DefaultMutableTreeNode rootTreeNode = buildTree(rootElement);
		rootNode = rootTreeNode;
		treeModel.setRoot(rootTreeNode);
		tree.setModel(treeModel);
		// Selecting the new root gives addObject and the OK handler a path to work on.
		tree.setSelectionPath(new TreePath(rootTreeNode));
		getContentPane().remove(scrollPane);
		scrollPane = new JScrollPane(tree);
		tree.setShowsRootHandles(true);
		splitPane.setTopComponent(scrollPane);
		splitPane.setBottomComponent(eastPanel);
		splitPane.setDividerLocation(500);
		tree.revalidate();
		tree.repaint();
		validate();
		pack();

		// These run after setRoot because both walk treeModel's current root.
		populateVariableVector();
		populatePartnerVector();

		} catch (ParserConfigurationException e) {
				   e.printStackTrace();
				   } catch (FileNotFoundException e) {
						 e.printStackTrace();
						 } catch (SAXException e) {
								e.printStackTrace();
								} catch (IOException e) {
									 e.printStackTrace();
									 }
}

/**
 * Passes the current root and file name to GenerateCode and calls getInfo; nothing here checks
 * that fileName is set.
 */
private void saveMenuItem_actionPerformed() {

	 GenerateCode generateCode = new GenerateCode(rootNode, fileName);
	 generateCode.getInfo();
}

/**
 * Registered as the tree's selection listener but empty; tree_mouseClicked does the selection
 * work.
 */
public void valueChanged(TreeSelectionEvent event) {

}

// populates the table with the basic tag name and property
private void populateJTable(String selectionNode) {

	// PopulateTable receives the current file, alias, name lists and newone as they stand at this
	// call.
	PopulateTable popTab = new PopulateTable(fileName,selectionNode,tableModel,table,aliasName,variableVector,partnerVector,newone);

	// The node comes from the tree's selection, not from selectionNode, so a node must be
	// selected.
	TreePath currentSelection = tree.getSelectionPath();

	DefaultMutableTreeNode currNode = (DefaultMutableTreeNode)currentSelection.getLastPathComponent();


	BPELInfoNode hashMap = (BPELInfoNode)currNode.getUserObject();

	HashMap parameters = (HashMap) hashMap;

	// A node with no attribute values, such as one just added by a button, gets the empty template
	// for its type; otherwise its stored values fill the table.
	if(parameters.values().isEmpty()){
		popTab.populateTable();
	}else{
		popTab.populateTableWithValues(parameters);
	}
}

//populates the changes done to the table (property table)
private void okButton_actionPerformed() {

		// Rebuilds the selected node's map from the table, keeps the name vectors in step, then
		// types the map by the node's label. A node must be selected.
		BPELInfoNode subHashMap = new BPELInfoNode();
		TreePath currentSelection = tree.getSelectionPath();

		// Label text, e.g. "variable" for a node added by the Variable button or "invoke (
		// callBank ) " for a named element from a parsed file.
		String selectionNode = tree.getLastSelectedPathComponent().toString();

		DefaultMutableTreeNode currNode = (DefaultMutableTreeNode)currentSelection.getLastPathComponent();

		int rowCount = table.getRowCount();

		// Every row is copied; a property repeated in two rows keeps the later value, and the
		// blank starting row stores "" as a key.
		for(int i = 0 ;i< rowCount; i++){
		String property =(String) table.getValueAt(i,0);
		String value = (String) table.getValueAt(i,1);

			subHashMap.put(property,value);

			// Runs only when the whole label is "variable" in any case: the node's old name leaves
			// variableVector and the new value joins, so renaming v1 to v2 turns [v1] into [v2].
			if ("variable".equalsIgnoreCase(selectionNode) && "name".equalsIgnoreCase(property)) {
			BPELInfoNode hashMap = (BPELInfoNode)currNode.getUserObject();
			variableVector.removeElement(hashMap.get("name"));
			variableVector.addElement(value);
		}

			// Same update for partner links, whose added nodes are labelled "partnerLink".
			if (("partnerlink".equalsIgnoreCase(selectionNode) || "partner".equalsIgnoreCase(selectionNode)) && "name".equalsIgnoreCase(property)){
			BPELInfoNode hashMap = (BPELInfoNode)currNode.getUserObject();
			partnerVector.removeElement(hashMap.get("name"));
			partnerVector.addElement(value);
		}

		}
		// The type is picked by label prefix so that named labels such as "invoke ( callBank ) "
		// still match, while From and To compare whole labels. If no branch matches, setType is
		// never called for the new map.
		if ("Process".equalsIgnoreCase(selectionNode) || selectionNode.startsWith("Process") || selectionNode.startsWith("process")) {

			subHashMap.setType("process");
	    } else if (selectionNode.startsWith("Assign") || selectionNode.startsWith("assign")) {

			subHashMap.setType("assign");

			} else if (selectionNode.startsWith("Configuration") || selectionNode.startsWith("configuration")) {

				subHashMap.setType("configuration");

			}else if (selectionNode.startsWith("Compensate") || selectionNode.startsWith("compensate")) {

				subHashMap.setType("compensate");

			} else if (selectionNode.startsWith("Empty") || selectionNode.startsWith("empty")) {

				subHashMap.setType("empty");

				} else if (selectionNode.startsWith("Flow") || selectionNode.startsWith("flow")) {

					subHashMap.setType("flow");

				} else if (selectionNode.startsWith("Invoke") || selectionNode.startsWith("invoke")) {

					subHashMap.setType("invoke");

					} else if (selectionNode.startsWith("Pick") || selectionNode.startsWith("pick")) {

						subHashMap.setType("pick");

					} else if (selectionNode.startsWith("Receive") || selectionNode.startsWith("receive")) {

						subHashMap.setType("receive");

						} else if (selectionNode.startsWith("Reply") || selectionNode.startsWith("reply")) {

							subHashMap.setType("reply");

							} else if (selectionNode.startsWith("Scope") || selectionNode.startsWith("scope")) {

								subHashMap.setType("scope");

								} else if (selectionNode.startsWith("Sequence") || selectionNode.startsWith("sequence")) {

									subHashMap.setType("sequence");

									} else if (selectionNode.startsWith("Switch") || selectionNode.startsWith("switch")) {

										subHashMap.setType("switch");

										} else if (selectionNode.startsWith("Terminate") || selectionNode.startsWith("terminate")) {

											subHashMap.setType("terminate");

										} else if (selectionNode.startsWith("Case") || selectionNode.startsWith("case")) {

											subHashMap.setType("case");

										} else if (selectionNode.startsWith("Otherwise") || selectionNode.startsWith("otherwise")){

											subHashMap.setType("otherwise");

										} else if (selectionNode.startsWith("Throw") || selectionNode.startsWith("throw")) {

											subHashMap.setType("throw");

										} else if (selectionNode.startsWith("Wait") || selectionNode.startsWith("wait")) {

											subHashMap.setType("wait");

										} else if (selectionNode.startsWith("While") || selectionNode.startsWith("while")) {

											subHashMap.setType("while");

									    } else if (selectionNode.startsWith("Compensationhandler") || selectionNode.startsWith("compensationhandler") || selectionNode.startsWith("compensationHandler")) {

								 			subHashMap.setType("compensationHandler");

								 		} else if (selectionNode.startsWith("Faulthandler") || selectionNode.startsWith("faulthandler") ||selectionNode.startsWith("FaultHandlers")||selectionNode.startsWith("faultHandlers")) {

								 			subHashMap.setType("faultHandlers");

								 		} else if (selectionNode.startsWith("Eventhandler") || selectionNode.startsWith("EventHandlers") || selectionNode.startsWith("eventhandler") || selectionNode.startsWith("eventHandlers")) {

								 			subHashMap.setType("eventHandlers");

								 		} else if (selectionNode.startsWith("CatchAll") || selectionNode.startsWith("catchAll")) {

								 			subHashMap.setType("catchAll");

								 		} else if (selectionNode.startsWith("Catch") || selectionNode.startsWith("catch")) {

								 			// Reached only for labels not taken by the catchAll
								 			// branch, which has to come first because "catchAll"
								 			// also starts with "catch".
								 			subHashMap.setType("catch");

								 		} else if (selectionNode.startsWith("Onalarm") || selectionNode.startsWith("OnAlarm") || selectionNode.startsWith("onalarm") || selectionNode.startsWith("onAlarm")) {

								 			subHashMap.setType("onAlarm");

								 		} else if (selectionNode.startsWith("Onmessage") || selectionNode.startsWith("OnMessage") || selectionNode.startsWith("onmessage") || selectionNode.startsWith("onMessage")) {

								 			subHashMap.setType("onMessage");

									 	} else if (selectionNode.startsWith("PartnerLink") || selectionNode.startsWith("partnerlink") || selectionNode.startsWith("partnerLink")) {

					                        subHashMap.setType("partnerLink");

				                        } else if (selectionNode.startsWith("Variable") || selectionNode.startsWith("variable")) {

				                        	subHashMap.setType("variable");

				                        } else if (selectionNode.startsWith("CorrelationSet") || selectionNode.startsWith("correlationSet")) {

				                        	subHashMap.setType("correlationSet");

				                        } else if (selectionNode.startsWith("CorrelationProperty") || selectionNode.startsWith("correlationProperty")) {

				                        	subHashMap.setType("correlationProperty");

				                        } else if (selectionNode.startsWith("Copy") || selectionNode.startsWith("copy")) {

				                        	subHashMap.setType("copy");

									} else if ("From".equalsIgnoreCase(selectionNode)) {

										// From and To match whole labels only; the Copy button
										// creates them as "from" and "to".
										subHashMap.setType("from");

									} else if ("To".equalsIgnoreCase(selectionNode)) {

										subHashMap.setType("to");

									} else if (selectionNode.startsWith("Link") || selectionNode.startsWith("link")) {
										subHashMap.setType("link");

									} else if (selectionNode.startsWith("Correlation") || selectionNode.startsWith("correlation")) {

										// Kept last so that correlationSet and correlationProperty
										// labels are typed by their own branches first.
										subHashMap.setType("correlation");
									}

	// The new map replaces the old one, so attributes not present as table rows are dropped.
	currNode.setUserObject(subHashMap);
	tree.revalidate();
	tree.repaint();
}

// loads the properties of the process node and enables its toolbar buttons
public void enableProcessNode() {

	// Fills the table from the tree's current selection, then enables the buttons that
	// retrieveElements returns for "process"; the " ( " cut below never changes this fixed string.
	String selectionNode="process";

	populateJTable(selectionNode);

	if (selectionNode.indexOf(" ( ") != -1) {

			   selectionNode = selectionNode.substring(0, selectionNode.indexOf(" ( "));

	}

	// Element names allowed under the process, looked up in the current file.
	vecelem=xspelem.retrieveElements(selectionNode,fileName);

	elementsEnable(vecelem);
}

// Set breakpoint
private void setBreakPoint(){
	// Inserts one breakpoint row of (file stem, nodeName) using the studio database connection;
	// SQL errors are printed and the row is simply not written.
	PreparedStatement pst=null;
	try{
		Connection conn=StudioConnection.getConnection();
		pst=conn.prepareStatement("insert into bpel_breakpoint(filename,nodename) values(?,?)");
		// Keeps the text after the last backslash minus its last five characters:
		// C:\flows\order.bpel gives order. Without a backslash lastIndexOf is -1, so the cut
		// starts at 0.
		String bpelFileName = fileName.substring(fileName.lastIndexOf("\\")+1,fileName.length()-5);
		pst.setString(1, bpelFileName);
		pst.setString(2, nodeName);
		pst.execute();
	}catch(SQLException se){
		se.printStackTrace();
	}finally{
		if(pst!=null){
			try{
				pst.close();
			}catch(SQLException se){
				se.printStackTrace();
			}
		}
	}
}

// Remove breakpoint
private void removeBreakPoint(){
	// Deletes every row with the same stem and node name, so duplicates left by repeated sets all
	// go at once.
	PreparedStatement pst=null;
	try{
		Connection conn=StudioConnection.getConnection();
		pst=conn.prepareStatement("delete from bpel_breakpoint where filename=? and nodename=?");
		String bpelFileName = fileName.substring(fileName.lastIndexOf("\\")+1,fileName.length()-5);
		pst.setString(1, bpelFileName);
		pst.setString(2, nodeName);
		pst.execute();
	}catch(SQLException se){
		se.printStackTrace();
	}finally{
		if(pst!=null){
			try{
				pst.close();
			}catch(SQLException se){
				se.printStackTrace();
			}
		}
	}
}

//creates a popup menu
private JPopupMenu getPopUpMenu() {
		// Built fresh on each right click; its items act on nodeName as it stands when an item is
		// chosen.
		JPopupMenu menu = new JPopupMenu();
		JMenuItem menuItem[] = new JMenuItem[2];
		menuItem[0] = new JMenuItem("Set Breakpoint");
		menuItem[0].addActionListener(
		new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setBreakPoint();
			}
		});

		menuItem[1] = new JMenuItem("Remove Breakpoint");
		menuItem[1].addActionListener(
		new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeBreakPoint();
			}
		});

		menu.add(menuItem[0]);
		menu.add(menuItem[1]);
		return menu;
}

//updates the tooltip and the current node name on mouse move
private void tree_mouseEntered(MouseEvent me){
	// On each mouse move, shows the hovered node's name as the tooltip, or its map's string form
	// when it has none, and records the name as the breakpoint target.
	TreePath tp = tree.getPathForLocation(me.getX(), me.getY());

       if(tp != null){

	     DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)tp.getLastPathComponent();

	      BPELInfoNode bNode=(BPELInfoNode)currentNode.getUserObject();

	     // An unnamed node changes only the tooltip; nodeName keeps the last named node's value.
	     if(bNode.containsKey("name")){
		   nodeName = bNode.get("name").toString();
		   treeNodeCellRenderer.setToolTipText(nodeName);
	      }else{
		  treeNodeCellRenderer.setToolTipText(bNode.toString());
	     }
	}
}

// tree -click event
private void tree_mouseClicked(MouseEvent me) {
	// Exact comparison, so only a plain right click opens the menu; a right click with Shift or
	// Ctrl held falls through to the selection branch.
	if (me.getModifiers() == MouseEvent.BUTTON3_MASK) {
		JPopupMenu menu = getPopUpMenu();
		if (menu != null) {
			Component parent;
			parent = me.getComponent();
			menu.setLightWeightPopupEnabled(false);
			menu.show(parent, me.getX(), me.getY());
			// The invoker is the component passed to show, here the tree that was clicked.
			JTree tree = (JTree) menu.getInvoker();
			tree.getLastSelectedPathComponent().toString();
			TreePath tp = tree.getPathForLocation(me.getX(), me.getY());
			if (tp == null) {
				return;
			}
			// The breakpoint target is the node under the pointer, not the selected one; an
			// unnamed node leaves nodeName as it was.
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
			BPELInfoNode bNode=(BPELInfoNode)currentNode.getUserObject();
			if(bNode.containsKey("name"))
			nodeName=(bNode.get("name")).toString();
		}
	} else {
	      // Left click: clear the element buttons, refill the table, then enable the buttons the
	      // schema allows for the selected node.
	      disableAll();
	      String selectionNode=this.tree.getLastSelectedPathComponent().toString();
	      FileInputStream win = null;
	      try{
			// The file is reread on every click, so aliases appended by setAliasName show up
			// without a restart; a missing file is printed and the loop below runs over whatever
			// was loaded before.
			win = new FileInputStream(wsdlfile);
			wsdlproperties.load(win);
		  } catch (FileNotFoundException fe){
			  fe.printStackTrace();
		  } catch (IOException ie){
		  	  ie.printStackTrace();
		  } finally {
			  if (win != null) {
				  try {
					  win.close();
				  } catch (IOException ie) {
					  ie.printStackTrace();
				  }
			  }
		  }

		  // The table is filled once per alias with aliasName and wsdlFileName set to that pair;
		  // with aliases a and b it is filled twice and the pair enumerated last stays in the
		  // fields. With no aliases the table is not refilled at all.
		  Enumeration aliases=wsdlproperties.propertyNames();

		  while(aliases.hasMoreElements()){
			  aliasName=(String)aliases.nextElement();
			  wsdlFileName=wsdlproperties.getProperty(aliasName);
			  populateJTable(selectionNode);
		  }

	      // Cuts a spaced label to its element name: "invoke ( callBank ) " becomes "invoke".
	      if (selectionNode.indexOf(" ( ") != -1) {
			   selectionNode = selectionNode.substring(0, selectionNode.indexOf(" ( "));
		  }

	        vecelem=xspelem.retrieveElements(selectionNode,fileName);

	        elementsEnable(vecelem);
	}
}

// enable the elements in the toolbar
private void elementsEnable(Vector vecelem){

	// Rebuilds both toolbars from vecelem: delete always comes first, then each returned name that
	// has a button.
	mainToolBar.removeAll();
	mainToolBar.add(deleteButton);
	outlineProcessToolBar.removeAll();

	int size = vecelem.size();

	for(int e=0;e<size;e++){

			Object val = vecelem.elementAt(e);
			// Names with no entry in btnHashMap are ignored, and a name returned twice adds the
			// same button again, which Swing moves rather than duplicates.
			if(btnHashMap.containsKey(val)){
				JButton btn=(JButton)btnHashMap.get(val);
				// Routing is by tooltip text: partner link, variable and correlation set buttons
				// go to the east process toolbar, every other button to the main one.
				if("PartnerLink".equalsIgnoreCase(btn.getToolTipText())){
					outlineProcessToolBar.add(btn);
				}else if("Variable".equalsIgnoreCase(btn.getToolTipText())){
					outlineProcessToolBar.add(btn);
				}else if("Correlation Set".equalsIgnoreCase(btn.getToolTipText())){
					outlineProcessToolBar.add(btn);
				}else{
					mainToolBar.add(btn);
			    }
				((JButton)btnHashMap.get(val)).setEnabled(true);
			}
      }
      // Only the main toolbar is revalidated here.
      mainToolBar.revalidate();
      mainToolBar.repaint();
}

//Creates the corresponding tool bar based on select tree
public void showOutlineToolBar(String selection){

	// Picks the east outline toolbar by label prefix; "Process" must match the whole label, other
	// types match labels such as "scope ( s1 ) " by prefix, and anything else gets the empty
	// toolbar.
	outlinePanel1.removeAll();
	if ("Process".equalsIgnoreCase(selection)) {
		outlinePanel1.add(outlineProcessToolBar);
	} else if (selection.startsWith("Scope") || selection.startsWith("scope")) {
		outlinePanel1.add(outlineScopeToolBar);
	} else if (selection.startsWith("Flow") || selection.startsWith("flow")) {
			outlinePanel1.add(outlineFlowToolBar);
	} else if (selection.startsWith("Assign") || selection.startsWith("assign")){
		outlinePanel1.add(outlineAssignToolBar);
	} else if (selection.startsWith("Reply") || selection.startsWith("reply")  ||
			   selection.startsWith("Receive") || selection.startsWith("receive")||
			   selection.startsWith("Invoke") || selection.startsWith("invoke") || selection.startsWith("OnMessage") || selection.startsWith("On message")) {
			outlinePanel1.add(outlineMessageToolBar);
	} else if (selection.startsWith("CorrelationSet") || selection.startsWith("correlationSet")){
			// Correlation set labels get the event toolbar.
			outlinePanel1.add(outlineEventToolBar);
	}else{
			outlinePanel1.add(outlineEmptyToolBar);
	}
	// Re-adding to EAST replaces whatever occupied that region under BorderLayout.
	getContentPane().add(outlinePanel1,BorderLayout.EAST);
	repaint();
	outlinePanel1.revalidate();
}

/**
 * Removes the selected node unless it is the root, drops process panel components named after its
 * label, and removes its name from the variable or partner list when the label matches.
 */
private void deleteButton_actionPerformed() {
	       TreePath currentSelection = tree.getSelectionPath();

    	  if (currentSelection != null) {
     	   String currSelection = tree.getLastSelectedPathComponent().toString();
			 DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) currentSelection.getLastPathComponent();

			 MutableTreeNode parent = (MutableTreeNode) (currentNode.getParent());

			 // The root has no parent and is never removed, though the name-list checks below
			 // still run for it.
			 if (parent != null) {
				 treeModel.removeNodeFromParent(currentNode);

			 for(int i = 0; i<processPanel.getComponentCount();i++){
				if(processPanel.getComponent(i).getName().equals(currSelection)){
				   processPanel.remove(i);
			     }
			   }
			}

			// Only a whole label of "Variable" or "partner" in any case updates the lists;
			// "variable ( x ) " does not.
			if ("Variable".equalsIgnoreCase(currSelection)) {
			   BPELInfoNode hashMap = (BPELInfoNode)currentNode.getUserObject();
			   variableVector.removeElement(hashMap.get("name"));
			}

			if ("partner".equalsIgnoreCase(currSelection)) {
				BPELInfoNode hashMap = (BPELInfoNode)currentNode.getUserObject();
				partnerVector.removeElement(hashMap.get("name"));
		   }
		 }
	  }

/**
 * Maps a button's input string to a new child node. Most types go under the selected node;
 * variables, partner links and correlation sets go inside a matching top-level container that is
 * found or made first. Input that matches no branch adds nothing, but newone is still set.
 */
private void button_actionPerformed(String input) {

		newone = true;
		TreePath newPath = null;

		if ("Assign".equalsIgnoreCase(input)) {

			addObject(input);
		} else if ("Configuration".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("Flow".equalsIgnoreCase(input)) {
			addObject(input);
 		}else if ("Compensate".equalsIgnoreCase(input)) {
			addObject(input);
 		}else if ("Empty".equalsIgnoreCase(input)) {
			addObject(input);
 		}else if ("Invoke".equalsIgnoreCase(input)) {
			addObject(input);
 		}else if ("Pick".equalsIgnoreCase(input)) {
			 addObject(input);
 		}else if ("Receive".equalsIgnoreCase(input)) {
			addObject(input);
 		}else if ("Reply".equalsIgnoreCase(input)) {
			addObject(input);
 		}else if ("Scope".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("Sequence".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("Switch".equalsIgnoreCase(input)) {
			// A new switch enables case and otherwise so they can be added beneath it; disableAll
			// on the next left click turns them off again.
			addObject(input);
			caseButton.setEnabled(true);
			otherwiseButton.setEnabled(true);
		}else if ("Case".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("otherwise".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("Terminate".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("Throw".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("Wait".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("While".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("CompensationHandler".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("FaultHandlers".equalsIgnoreCase(input)) {
			addObject(input);
			catchButton.setEnabled(true);
			catchAllButton.setEnabled(true);
		} else if ("Catch".equalsIgnoreCase(input)) {
			addObject(input);
		} else if ("Catch All".equals(input) || "catchAll".equals(input)) {
			addObject(input);
		}else if ("EventHandlers".equalsIgnoreCase(input)) {
			addObject(input);
			onAlarmButton.setEnabled(true);
			onMessageButton.setEnabled(true);
		}else if ("OnAlarm".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("OnMessage".equalsIgnoreCase(input)) {
			addObject(input);
		}else if ("Copy".equalsIgnoreCase(input)) {

		    // A copy node is made under the selection and gets "from" and "to" children, both
		    // scrolled into view.
		    DefaultMutableTreeNode newNode = addObject(input);
		    newPath = new TreePath(treeModel.getPathToRoot(newNode));
		    addObject((DefaultMutableTreeNode) newPath.getLastPathComponent(), "from", true);
		    addObject((DefaultMutableTreeNode) newPath.getLastPathComponent(), "to", true);
	    }else if (input.startsWith("Event handler") || input.startsWith("EventHandlers")) {
			onAlarmButton.setEnabled(true);
			onMessageButton.setEnabled(true);
		}else if ("Variable".equalsIgnoreCase(input)) {

		    // Searches the root's direct children for a label equal to "variables" ignoring case;
		    // if several match, the last one wins.
		    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
            Enumeration children =  rootNode.children();

		    while (children.hasMoreElements()) {
			DefaultMutableTreeNode childElement = (DefaultMutableTreeNode)children.nextElement();
		       if ("variables".equalsIgnoreCase(childElement.getUserObject().toString())){
			newPath = new TreePath(treeModel.getPathToRoot(childElement));
		      }
		    }

		    if (newPath == null) {
			// Without a container, "Variables" is added under the selected node, and under the
			// root only when nothing is selected.
			DefaultMutableTreeNode newNode = addObject("Variables");
			newPath = new TreePath(treeModel.getPathToRoot(newNode));
		    }

		    // The variable is labelled "variable", the whole label the OK handler checks when
		    // renaming.
		    addObject((DefaultMutableTreeNode) newPath.getLastPathComponent(), input, true);


	    }else if ("PartnerLink".equalsIgnoreCase(input)) {
		     // Same find-or-create walk for the PartnerLinks container.
		     DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();

		     Enumeration children = rootNode.children();

		     while (children.hasMoreElements()) {
			DefaultMutableTreeNode childElement = (DefaultMutableTreeNode)children.nextElement();

			if ("PartnerLinks".equalsIgnoreCase(childElement.getUserObject().toString())){

			    newPath =  new TreePath(treeModel.getPathToRoot(childElement));
			}
		    }

		    if (newPath == null) {

			DefaultMutableTreeNode newNode = addObject("PartnerLinks");

			newPath = new TreePath(treeModel.getPathToRoot(newNode));
		    }

		    addObject((DefaultMutableTreeNode) newPath.getLastPathComponent(), input, true);
	    }else if ("CorrelationSet".equalsIgnoreCase(input)) {

		    // Same find-or-create walk for the CorrelationSets container.
		    DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) treeModel.getRoot();

		    Enumeration children = rootNode.children();

		    while (children.hasMoreElements()) {

			DefaultMutableTreeNode childElement = (DefaultMutableTreeNode)children.nextElement();

			if ("CorrelationSets".equalsIgnoreCase(childElement.getUserObject().toString())){

			    newPath =  new TreePath(treeModel.getPathToRoot(childElement));

			}
		    }

		    if (newPath == null) {
			DefaultMutableTreeNode newNode = addObject("CorrelationSets");
			newPath = new TreePath(treeModel.getPathToRoot(newNode));
		    }

		    addObject((DefaultMutableTreeNode) newPath.getLastPathComponent(), input, true);
	    }else if ("correlationProperty".equalsIgnoreCase(input)) {

			addObject(input);


	    } else if ("Link".equalsIgnoreCase(input)) {
			addObject(input);
	    }else if ("Correlation".equalsIgnoreCase(input)) {
			addObject(input);
	    }

}

/**
 * Adds under the selected node, or under rootNode when nothing is selected, and always scrolls the
 * new node into view.
 */
private DefaultMutableTreeNode addObject(Object child) {
	 DefaultMutableTreeNode parentNode = null;
  TreePath parentPath = tree.getSelectionPath();

   if (parentPath == null) {
    parentNode = rootNode;
	} else {
		 parentNode = (DefaultMutableTreeNode) (parentPath.getLastPathComponent());
	    }
  return addObject(parentNode, child, true);
}

/**
 * Public form that adds under the given parent without scrolling.
 */
public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, Object child) {
	return addObject(parent, child, false);
}

/**
 * Appends the child as the parent's last child, then swaps its user object for a BPELInfoNode
 * typed with the child's string; a null parent means rootNode.
 */
private DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, Object child, boolean shouldBeVisible) {
		DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);

		if (parent == null) {
			parent = rootNode;
		}

		// insertNodeInto fires the model's insert event while the node still holds the plain child
		// object.
		treeModel.insertNodeInto(childNode, parent, parent.getChildCount());

		// Make sure the user can see the new node
		if (shouldBeVisible) {

			tree.scrollPathToVisible(new TreePath(childNode.getPath()));
		}

		BPELInfoNode childInfoNode = new BPELInfoNode();

		// childNode.toString is the child's own string at this point, so addObject("switch") gives
		// a node typed "switch" with an empty map.
		childInfoNode.setType(childNode.toString());

		childNode.setUserObject(childInfoNode);

		return childNode;
}

public void putLyrdPaneRef(){

}

/**
 * Replaces only this field; the JTree keeps the model it already has.
 */
public void setTreeModel(DefaultTreeModel treeModel){
		this.treeModel=treeModel;
}

/**
 * Listener of the process tree's model. Nodes change only through addObject and the remove
 * handler, which keep the tree and its BPELInfoNode objects in step themselves, so the events need
 * no further handling.
 */
class MyTreeModelListener implements javax.swing.event.TreeModelListener {
	public void treeNodesChanged(javax.swing.event.TreeModelEvent e) {
	}

	public void treeNodesInserted(javax.swing.event.TreeModelEvent e) {
	}

	public void treeNodesRemoved(javax.swing.event.TreeModelEvent e) {
	}

	public void treeStructureChanged(javax.swing.event.TreeModelEvent e) {
	}
}
}
