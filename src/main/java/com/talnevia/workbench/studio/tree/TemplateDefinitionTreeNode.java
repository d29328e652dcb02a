/*
 * Backs one workflow definition node in the studio tree and carries out each menu action on it.
 * The constructor builds 21 menu items whose array positions are fixed, and actionPerformed
 * dispatches a click by that position, mostly through SwingUtilities.invokeLater. open builds five
 * child trees, fills them by parsing the workflow XML in loadVariableList and loadExceptionList,
 * and then asks the ProcessDrawing to load the editing view; save and close hand the same trees'
 * contents back to it. Deploy, delete, execute, code generation and metadata work on paths derived
 * from the tree path and from repository properties. The CVS actions share the writer, file and
 * progressMonitor fields: openStream opens a batch file, a worker thread writes cvs commands into
 * it, runs it through batchPath and scans the process output for known phrases.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.util.CCBAttributesDAO;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.core.workflow.loader.WorkflowLoaderFactory;
import com.talnevia.core.xmlhandler.WfNameAndVariableList;
import com.talnevia.engine.workflowprocessor.log.Stopwatch;
import com.talnevia.workbench.codegen.actions.CodeGenerator4Java;
import com.talnevia.workbench.codegen.uitl.CompileCode;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.action.CVSDetailsDialog;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.cvsconfig.CVSInteractor;
import com.talnevia.workbench.studio.metadata.MetaDataPanel;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessView;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.event.StatusBarEvent;
import com.talnevia.workbench.studio.standard.listener.StatusBarListener;
import com.talnevia.workbench.studio.stepper.InstanceDialog;
import com.talnevia.workbench.studio.util.CVSInfo;
import com.talnevia.workbench.studio.util.Codegeneric;
import com.talnevia.workbench.studio.util.ExecuteWorkflow;
import com.talnevia.workbench.studio.util.WindowAligner;
import com.talnevia.workbench.util.FTPUpload;

import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jdom.input.SAXBuilder;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The class used to handle and display workflow definition in the treeview.
 * This class implements ActionListener.
 */
public class TemplateDefinitionTreeNode extends EBPACTreeNode implements ActionListener
{

	/**
	 * Parent template node. It supplies the template ID and name, and the template name is the
	 * package folder between the builder folder and the workflow XML in every path built here.
	 */
	public TemplateTreeNode template;
	/**
	 * Fixed positions that actionPerformed, popupMenu, open and close all index by number: 0 Open,
	 * 1 Save, 2 Close, 3 Invoke Timer, 4 Delete, 5 Instances, 6 Deploy, 7 Execute, 8 Print, 9
	 * Generate Code, 10 ViewCode, 11 Compile Code, 12 View Metadata, 13 Move, 14 Rename, 15
	 * RemoteDeploy, 16 Publish Webservice, 17 Show History, 18 Add To CVS, 19 Update, 20 Commit.
	 */
	public JMenuItem[] menuItem;
	/**
	 * Set only by the three-argument constructor; with the two-argument one it stays null, and
	 * open and the CVS paths then work with a null ID and name.
	 */
	private String templateDefinitionID;
	private String templateDefinitionName;
	/**
	 * Set by open through studio.loadXML; until then getFrame returns null and close or delete
	 * cannot reach a frame.
	 */
	private ProcessView myCurrentView;
	private ProcessDrawing studio;
	/**
	 * Source of the definition ID, name, template ID and description; most actions dereference it,
	 * so they need the three-argument constructor.
	 */
	private EntityDefnInfo templateDefinition;
	/**
	 * The five child trees are created by open and read by save and close, so both need open to
	 * have run first.
	 */
	public VariableTree variableTree;
	public ContainerMappingTree mappingTree;
	private CacheRowSetMappingTree rowSetMapping;
	private CustomColumnTree customColumnTree;
	private ExceptionTree exceptionTree;
	private ExecuteWorkflowDialog dialog;
	private ExecuteWorkflowInputDialog input;
	/**
	 * Variables of the deployed workflow, read by execute to decide whether an input dialog is
	 * needed.
	 */
	public Vector inputVector;
	private WfNameAndVariableList wfModeVar;
	private boolean isOpen;
	/**
	 * Scratch text for logger messages; each use overwrites it.
	 */
	private String log = "";
	public String projectName;
	public String moduleName;
	public String builderType;
	/**
	 * Maps the upper-cased action command of menu items 0 to 15, and of the CVS submenu, to the
	 * component; for example "OPEN" maps to item 0.
	 */
	private Hashtable prevCheck = new Hashtable();
	/**
	 * Marker searched for in showDeploy; the part of a source path after the first segment
	 * containing it becomes the path below the deployed folder.
	 */
	private static String repository = "Repository";
	/**
	 * Separator used by showDeploy to cut file paths; it must match the separators getFilePath
	 * puts in.
	 */
	private String delimitor = fileSeparator;
	private static MetaDataPanel metadataPanel;
	/**
	 * One-shot name override: getTempDetails uses it once as TemplateDefName and then clears it.
	 */
	public String saveAsValue;
	/**
	 * Lets the anonymous Runnables and worker threads below reach this node, since inside them
	 * this names the Runnable.
	 */
	private final TemplateDefinitionTreeNode treeNode;
	Variable var;
	/**
	 * When true, open skips loading the editing view and generateCodeforWF refuses to generate;
	 * this file only ever sets it to true, after a rejected workflow name.
	 */
	public boolean flag;
	private ExecuteWorkflow execute;
	/**
	 * projName, modName and bldrName are filled from the last three tree-path segments by execute
	 * and invokeTimer and then used to build the deployed XML path.
	 */
	String projName;
	String modName;
	String bldrName;
	/**
	 * Set to this node by open, so the current node is the one most recently opened.
	 */
	private TemplateDefinitionTreeNode currentNodeObj;

	RepositoryManager repositoryManager = new RepositoryManager();
	/**
	 * Submenu holding items 17 to 20; popupMenu adds it as a single entry.
	 */
	private JMenu cvsop = new JMenu("CVS");
	/**
	 * Shared batch file handle: openStream assigns both, and each CVS run closes the writer and
	 * deletes the file, or closeStream does so when the run is abandoned.
	 */
	private FileWriter writer;
	private File file;

	/**
	 * Cached CVS settings; getallcvsInfo re-reads all seven from the CVSInfo singleton each time
	 * it is called.
	 */
	private CVSInfo info = null;
	private String cvsType = null;
	private String cvsRepository = null;
	private String cvsServer = null;
	private String cvsPort = null;
	private String cvsPath = null;
	private String cvsUsername = null;
	private String cvsPassword = null;

	private String systemRepository = "Repository_Local";
	private String tempPath = "temp";
	/**
	 * Runs the batch file written by openStream through cmd (sh elsewhere than on Windows). BPMS_HOME
	 * is read once, when the node is built.
	 */
	private String batchPath = SystemProperty.batchRunner + ResourcePropertyManager.get("BPMS_HOME")
			+ SystemProperty.fileSeparator + tempPath + SystemProperty.fileSeparator + "cvsbat.bat";

	private ProjectNodeHandler prjNodeHandler;

	/**
	 * Getting the current Workflow Definition TreeNode Object which is selected
	 * currently which is used in TemplateDefinitionTreeNode Class
	 */

	public TemplateDefinitionTreeNode getCurrentNodeObj() {
		return currentNodeObj;
	}

	public void setCurrentNodeObj(TemplateDefinitionTreeNode obj) {
		this.currentNodeObj = obj;
	}

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Created anew by each CVS run once the user has confirmed, and closed on its error or success
	 * paths.
	 */
	private ProgressMonitor progressMonitor;


	/**
	 * TemplateDefinitionTreeNode Default Constructor
	 * 
	 */

	public TemplateDefinitionTreeNode()
	{
		// Builds no menus and no studio link, so only the getters and setters are usable on a node
		// made this way.
		treeNode = this;
	}

	/**
	 * Parameterized Constructor which is initializing this Class Variables with
	 * the passed values and using the values of some passed parameters
	 * 
	 * @param template
	 * @param std
	 * 
	 */

	public TemplateDefinitionTreeNode(TemplateTreeNode template, ProcessDrawing std)
	{
		super(std);
		treeNode = this;
		this.template = template;
		studio = std;
		// The project and module short descriptions and the builder type ID taken here name the
		// folders in getTempTreeNodePath, getWfDeployedFilepath, getCVSFilePath and
		// generateWebService.
		projectName = studio.getProjectInfo().getShortDesc();
		moduleName = studio.getModuleInfo().getShortDesc();
		builderType = studio.getBuilderInfo().getBuilderTypeID();
		// Items are created in the exact order of the index list on the menuItem field;
		// actionPerformed relies on that order, so a new item must go into the same position in
		// both places.
		menuItem = new JMenuItem[21];
		int i = 0;
		// Open, Delete, Instances, View Metadata, Move and the four CVS items start enabled; the
		// rest stay disabled until open enables them.
		menuItem[i] = new JMenuItem("Open");
		menuItem[i++].addActionListener(this);
		menuItem[i] = new JMenuItem("Save");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("Close");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("Invoke Timer");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("Delete");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		menuItem[i] = new JMenuItem("Instances");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		menuItem[i] = new JMenuItem("Deploy");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("Execute");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("Print");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("Generate Code");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("ViewCode");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("Compile Code");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("View Metadata");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		menuItem[i] = new JMenuItem("Move");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		menuItem[i] = new JMenuItem("Rename");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("RemoteDeploy");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("Publish Webservice");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(false);
		menuItem[i] = new JMenuItem("Show History");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		menuItem[i] = new JMenuItem("Add To CVS");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		menuItem[i] = new JMenuItem("Update");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		menuItem[i] = new JMenuItem("Commit");
		menuItem[i].addActionListener(this);
		menuItem[i++].setEnabled(true);
		// Items 17 to 20 go only into the CVS submenu, not directly into the popup.
		cvsop.add(menuItem[17]);
		cvsop.add(menuItem[18]);
		cvsop.add(menuItem[19]);
		cvsop.add(menuItem[20]);
		// i restarts at 0 and the sixteen puts below advance it to 16, so items 0 to 15 are
		// registered and the CVS items are represented by the submenu entry.
		i = 0;
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);

		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		prevCheck.put(menuItem[i].getActionCommand().toUpperCase(), menuItem[i++]);
		// A JMenu with no explicit action command reports its text, so this key is "CVS".
		prevCheck.put(cvsop.getActionCommand().toUpperCase(), cvsop);
	}

	/**
	 * Parameterized Constructor which is initializing this Class Variables with
	 * the passed values and using the values of some passed parameters
	 * 
	 * @param template
	 * @param templateDefinitionInfo
	 * @param std
	 * 
	 */

	public TemplateDefinitionTreeNode(TemplateTreeNode template, EntityDefnInfo templateDefinitionInfo,
			ProcessDrawing std)
	{
		// Chains to the two-argument constructor first so the menus exist; a null info object
		// throws NullPointerException at the next line.
		this(template, std);
		templateDefinition = templateDefinitionInfo;
		templateDefinitionID = templateDefinitionInfo.getTempDefnID();
		templateDefinitionName = templateDefinitionInfo.getName();
	}

	/**
	 * This returns the Workflow Definition Name.
	 * 
	 * @return java.lang.String
	 */

	public String toString()
	{
		// The tree shows this name, and the CVS methods use toString() + ".xml" as the workflow
		// file name, so the label must equal the file's base name.
		return templateDefinitionName;
	}

	/**
	 * This returns the TemplateTreeNode.
	 * 
	 * @return com.talnevia.workbench.studio.tree.TemplateTreeNode
	 */

	public TemplateTreeNode getTemplate()
	{
		return template;
	}

	/**
	 * This returns the Workflow ID.
	 * 
	 * @return java.lang.String
	 */

	private String getTemplateID()
	{
		// Delegates to the parent template node; delete and showInstances use this ID, the latter
		// parsing it as an int.
		return template.getTemplateID();
	}

	/**
	 * This returns the Workflow Name.
	 * 
	 * @return java.lang.String
	 */

	public String getTemplateName()
	{

		return template.getTemplateName();
	}

	/**
	 * This returns the Workflow Definition ID.
	 * 
	 * @return java.lang.String
	 */

	public String getTemplateDefinitionID()
	{
		return templateDefinitionID;
	}

	/**
	 * This returns the ProcessDrawing.
	 * 
	 * @return com.talnevia.workbench.studio.process.ProcessDrawing
	 */

	public ProcessDrawing getStudio()
	{
		return studio;
	}

	/**
	 * This returns the repository directory of this workflow's builder for the
	 * current login mode.
	 * 
	 * @return java.lang.String
	 */

	public String getTempTreeNodePath()
	{
		// Example: Repository_Folder C:\w\Repository_Local gives C:\w\Repository_Local\P\M\B\, including the
		// trailing separator.
		String actualDir = (ResourcePropertyManager.get("Repository_Folder") + fileSeparator + projectName + fileSeparator + moduleName + fileSeparator + builderType
				+ fileSeparator);
		// The directory comes from the Repository_Folder property plus this node's project, module
		// and builder names.
		log = "[TemplateDefinitionTreeNode] File path for storing xml file  "
				+ actualDir;
		bpmsLogger.logInfo(log);
		return actualDir;
	}

	/***************************************************************************
	 * This returns the FilePath.
	 * 
	 * @return java.lang.String
	 */
	public String getFilePath()
	{
		// Walks the user-object path from the root, drops the last two entries (the template node
		// and this node), and joins the rest, each followed by fileSeparator. Example: [R, P, M,
		// B, T, W] gives R\P\M\B\ on Windows. Callers append the template name, a separator and
		// the file name, and compilegencode and delete read the project, module and builder from
		// the last three segments.
		StringBuffer sb = new StringBuffer();
		String packPath;
		Object path[] = getTemplatedefTreeNode().getUserObjectPath();
		for(int i = 0; i < path.length - 2; i++)
		{
			path[i].toString();
			sb.append(path[i].toString() + fileSeparator);
		}
		packPath = null;
		packPath = sb.toString();
		return packPath;
	}

	/***************************************************************************
	 * This returns the FilePath where workflow is Deployed In Workflow Deployed.
	 * 
	 * @return java.lang.String
	 */
	public String getWfDeployedFilepath()
	{
		String currentDirectory;

		String actualDir = null;

		// Same P\M\B\ layout as the repository path but rooted at WORKFLOW_DEPLOYED_DIR; delete
		// uses it to find the deployed copy and its mapping and xslt files.
		currentDirectory = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");

		actualDir = (currentDirectory + fileSeparator + projectName + fileSeparator + moduleName + fileSeparator
				+ builderType + fileSeparator);

		log = "[TemplatedefinitionTreeNode] File path for workflow deployed xml file" + actualDir;
		bpmsLogger.logInfo(log);

		return actualDir;
	}

	/**
	 * This returns the JInternalFrame.
	 * 
	 * @return javax.swing.JInternalFrame
	 */

	public JInternalFrame getFrame()
	{

		// Null until open has loaded a view.
		if(myCurrentView != null)
		{
			return myCurrentView.getInternalFrame();
		}
		return null;
	}

	/**
	 * This method is used to load all the details in the tree if, it is not
	 * already done.
	 * 
	 */
	public void willExpand()
	{
		// Expands each child not yet expanded before marking this node, so one call expands the
		// whole subtree once.
		if(!isExpanded)
		{
			Enumeration e = children();
			while(e.hasMoreElements())
			{

				// Expand each child
				EBPACTreeNode node = (EBPACTreeNode) e.nextElement();

				if(!node.isExpanded())
				{
					node.willExpand();
				}
			}
			// Set this node's state to expanded
			expanded = true;
		}
	}

	/**
	 * This method returns the Table that contains information about the
	 * Workflow.
	 * 
	 * @return java.util.Hashtable
	 */

	public Hashtable getTempDetails()
	{
		// Builds the key table that studio.loadXML, saveProcess, closeProcess, PrintPanel and
		// InstanceDialog receive, and from which the XML loaders build the file path: FilePath +
		// TemplateName + separator + TemplateDefName + ".xml". The keys are TemplateID,
		// TemplateName, TemplateDefID, TemplateDefName, FilePath, buildertype and, when present,
		// correlationVarId.
		Hashtable table = new Hashtable();
		table.put("TemplateID", templateDefinition.getTempID());
		table.put("TemplateName", getTemplateName());
		table.put("TemplateDefID", templateDefinition.getTempDefnID());
		// The save-as name is consumed here. Example: after setSaveAsVal("Copy") the next call
		// returns TemplateDefName "Copy" and every later call returns the definition's own name
		// again, so in a method that calls this more than once only the first call sees "Copy".
		if(saveAsValue != null)
		{
			table.put("TemplateDefName", saveAsValue);
			saveAsValue = null;
		}
		else
		{
			table.put("TemplateDefName", templateDefinition.getName());
		}
		table.put("FilePath", getFilePath());
		table.put("buildertype", studio.getBuilderType());

		// The correlation variable comes from the studio's details for this definition ID and is
		// added only when that map exists and holds a non-null value.
		Hashtable ht = studio.getTemplateDetails(templateDefinition
				.getTempDefnID());
		if(ht != null)
		{
			String correlationVarId = (String) ht
					.get("correlationVarId");
			if(correlationVarId != null)
			{
				table.put("correlationVarId", correlationVarId);
			}
		}
		return table;
	}

	/**
	 * This method is used to create a popup menu options when the user right
	 * clicks on a treenode that is in an expanded state.
	 * 
	 * @return javax.swing.JPopupMenu
	 */

	public JPopupMenu popupMenu()
	{
		// The popup order differs from the array order, and items 10, 11 and 12 (ViewCode, Compile
		// Code, View Metadata) are not placed in this menu.
		JPopupMenu menu = new JPopupMenu();
		menu.add(menuItem[0]); // open
		menu.add(menuItem[1]); // save
		menu.add(menuItem[2]); // close
		menu.add(menuItem[4]); // delete
		menu.add(menuItem[14]); // rename
		menu.addSeparator();
		menu.add(menuItem[13]); // move
		menu.addSeparator();
		menu.add(menuItem[3]); // invoke timer

		menu.add(menuItem[5]); // instances
		menu.add(menuItem[6]); // deploy
		menu.add(menuItem[15]); // remote deploy
		menu.addSeparator();

		menu.add(menuItem[7]); // execute
		menu.add(menuItem[8]); // print
		menu.add(menuItem[9]); // generate code
		menu.addSeparator();
		menu.add(menuItem[16]); // publish webservice
		menu.addSeparator();

		menu.add(cvsop); // CVS menu

		return menu;
	}

	/*******************************************************************************
	 * This method is used to perform actions based on the user selected option.
	 * 
	 * @param e
	 */

	public void actionPerformed(ActionEvent e)
	{
		// Tests the source against each item in array order, with i advanced inside every test, so
		// each test's index equals its position in the array. Most actions are queued with
		// invokeLater so they run after the menu event finishes; save, close and execute run at
		// once.
		Object source = e.getSource();
		int i = 0;
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					open();
				}
			});
		}
		if(source.equals(menuItem[i++]))
		{
			save();
		}
		if(source.equals(menuItem[i++]))
		{
			close();
		}
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					invokeTimer();
				}
			});
		}
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					delete();
				}
			});
		}
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					showInstances();
				}
			});
		}
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					showDeploy();
				}
			});
		}
		if(source.equals(menuItem[i++]))
		{
			execute();
		}
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					showPrintPanel();
				}
			});
		}
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					generateCodeforWF();
				}
			});
		}
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					viewCode();
				}
			});
		}
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					compilegencode();
				}
			});
		}
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					viewMetadata();
				}
			});
		}

		if(source.equals(menuItem[i++]))
		{ // Move
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// The loop's i belongs to run() and does not touch the dispatch counter. The
					// source path is "/"-joined and relative to the tree root: [R, P, M, B, T, W]
					// gives R/P/M/B/T/W.xml, with the definition name as the last part.
					StringBuffer sb = new StringBuffer();
					String packPath;
					Object path[] = getTemplatedefTreeNode().getUserObjectPath();
					for(int i = 0; i < path.length - 2; i++)
					{
						path[i].toString();
						sb.append(path[i].toString() + "/");
					}
					packPath = null;
					packPath = sb.toString();

					String srcPath = packPath + getTemplateName() + "/"
							+ templateDefinition.getName() + ".xml";

					// MoveWorkFlow receives the definition ID, the source path, this node, the
					// name, the description, the studio and the current view, which is null if the
					// workflow was never opened.
					new MoveWorkFlow(workbench, templateDefinition
							.getTempDefnID(), srcPath, getTemplatedefTreeNode(),
							templateDefinition.getName(), templateDefinition
									.getDescription(), studio, myCurrentView);
				}
			});
		}
		// Rename
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// treeNode is passed instead of this because this would name the Runnable
					// here.
					new RenameDialog(templateDefinition,
							studio, "Rename Workflow", treeNode, template);
				}

			});
		}
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					StringBuffer sb = new StringBuffer();
					String packPath;
					Object path[] = getTemplatedefTreeNode().getUserObjectPath();
					for(int i = 0; i < path.length - 2; i++)
					{
						path[i].toString();
						sb.append(path[i].toString() + "/");
					}
					packPath = null;
					packPath = sb.toString();
					String srcPath = packPath + getTemplateName() + "/"
							+ templateDefinition.getName() + ".xml";

					int option;

					// retriveDetails returns 0 when no server details are set. Otherwise upload
					// returns a keyword that is compared case-insensitively:
					// FileNotFoundException, path, hostname, user, port or success; any other
					// value gets the generic upload error.
					FTPUpload ftp = new FTPUpload();
					option = ftp.retriveDetails();
					if(option == 0)
					{
						statusMessage("Error", "Please set Server Details.", JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						String result = ftp.upload(srcPath);
						if("FileNotFoundException".equalsIgnoreCase(result))
						{
							JOptionPane.showMessageDialog(workbench, "Deploy "
									+ templateDefinition.getName()
									+ " Workflow locally,then deploy it in remote machine.", "Error",
									JOptionPane.ERROR_MESSAGE);
						}
						else if("path".equalsIgnoreCase(result))
						{
							JOptionPane.showMessageDialog(workbench,
									"Ensure that currect path available in remote machine.",
									"Error", JOptionPane.ERROR_MESSAGE);
						}
						else if("hostname".equalsIgnoreCase(result))
						{
							JOptionPane.showMessageDialog(workbench,
									"Please verify the HostName/IPAddress of remote machine.",
									"Error", JOptionPane.ERROR_MESSAGE);
						}
						else if("user".equalsIgnoreCase(result))
						{
							JOptionPane.showMessageDialog(workbench,
									"Please verify the UserName/password of remote machine.",
									"Error", JOptionPane.ERROR_MESSAGE);
						}
						else if("port".equalsIgnoreCase(result))
						{
							JOptionPane
									.showMessageDialog(
											workbench,
											"Please verify the specified HostName/Port of remote machine.",
											"Error", JOptionPane.ERROR_MESSAGE);
						}
						else if("success".equalsIgnoreCase(result))
						{
							JOptionPane.showMessageDialog(workbench, templateDefinition
									.getName()
									+ " sucessfully moved to remote machine.", "Success",
									JOptionPane.PLAIN_MESSAGE);
						}
						else
						{
							JOptionPane.showMessageDialog(workbench,
									" Problem while uploading the file", "Error",
									JOptionPane.ERROR_MESSAGE);
						}
					}
				}
			});

		}
		if(source.equals(menuItem[i++]))
		{
			// Publishing As WebService
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					generateWebService();
				}
			});
		}

		// CVS operations
		// showHistory
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					showHistory();
				}
			});
		}
		// addtoCVS
		if(source.equals(menuItem[i++]))
		{
			// Failures in the three CVS entry points are only printed, so the user sees whatever
			// dialogs the methods below raised before throwing.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					try
					{
						addcvsactionPerformed(); //To perform Add to CVS
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}

		// Update
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{

				public void run()
				{
					try
					{
						update_actionPerformed();
					}
					catch (Exception e2)
					{
						e2.printStackTrace();
					}
				}

			});
		}

		// Commit
		if(source.equals(menuItem[i++]))
		{
			SwingUtilities.invokeLater(new Runnable()
			{

				public void run()
				{
					try
					{
						commit_actionPerformed();
					}
					catch (Exception e2)
					{
						e2.printStackTrace();
					}
				}

			});
		}
	}

	/**
	 * Disables the CVS menu items when the workflow file does not exist locally.
	 * 
	 */
	private void disable_menus()
	{
		// Builds userDir + separator + Repository_Local + \P\M\B\ + template + separator +
		// name.xml, turns every "/" into the platform separator's first character, and disables
		// items 17 to 20 when that file is absent. Nothing here re-enables them.
		String imprdir = treeNode.toString();
		String path = getCVSFilePath();
		String root = (SystemProperty.userDir + System.getProperties().getProperty(
				"file.separator"));
		String dir = root + systemRepository + path + getTemplateName()
				+ System.getProperties().getProperty("file.separator") + imprdir + ".xml";
		String actualDir;
		actualDir = dir.replace('/', SystemProperty.fileSeparator.charAt(0));
		File f = new File(actualDir);
		if(!f.exists())
		{
			menuItem[17].setEnabled(false); // Show History
			menuItem[18].setEnabled(false); // Add to CVS
			menuItem[19].setEnabled(false); // Update
			menuItem[20].setEnabled(false); // Commit
		}

	}

	/**
	 * This method returns the CVSFilePath used in Repository.
	 * 
	 * @return java.lang.String
	 */

	public String getCVSFilePath()
	{
		// Leading and trailing separators are both needed: callers append this directly after
		// Repository_Local and then append the template name. Example: P, M, B give \P\M\B\ on
		// Windows and /P/M/B/ elsewhere.
		String actualDir = (System.getProperties().getProperty("file.separator")
				+ projectName + System.getProperties().getProperty("file.separator")
				+ moduleName + System.getProperties().getProperty("file.separator")
				+ builderType + System.getProperties().getProperty("file.separator"));
		return actualDir;
	}

	/**
	 * Getting CVSInfo Instance and Getting All The Required Details That Neeeds
	 * to Perform There Concern Operations
	 * 
	 */
	public void getallcvsInfo()
	{
		// The singleton is fetched once per node, but the seven values are copied on every call so
		// that later changes to the CVS configuration are seen.
		if(info == null)
		{
			info = CVSInfo.getInstance();
		}
		cvsType = info.getCvsType();
		cvsRepository = info.getCvsRepository();
		cvsServer = info.getCvsServer();
		cvsPort = info.getCvsPort();
		cvsPath = info.getCvsPath();
		cvsUsername = info.getCvsUsername();
		cvsPassword = info.getCvsPassword();
	}

	/**
	 * Builds the CVSROOT string from the configured CVS details.
	 * 
	 * @return java.lang.String
	 */
	private String constructCVSRoot()
	{
		getallcvsInfo();
		// The result has the form :type:user:password@server:port/repository, e.g.
		// :pserver:u:pw@host:2401/repo. It refreshes the cvs fields first, so callers that pass
		// cvsPath must read it after this call.
		String cvsroot = ":" + cvsType + ":" + cvsUsername + ":" + cvsPassword
				+ "@" + cvsServer + ":" + cvsPort + "/" + cvsRepository;
		return cvsroot;
	}

	/**
	 * Creates the project, module, builder, package and workflow in the repository.
	 */

	public void generateRepository()
	{
		// Runs the five creation steps from project down to workflow on the node's own
		// RepositoryManager.
		repositoryManager.createProjectInRepository();
		repositoryManager.createModuleInRepository();
		repositoryManager.createPBInRepository();
		repositoryManager.createPackageInRepository();
		repositoryManager.createWorkflowInRepository();
	}

	/**
	 * Opens the writer for the CVS batch file
	 */
	private void openStream()
	{
		try
		{
			// Every CVS run writes this file and then executes it through batchPath, which points
			// at the same BPMS_HOME/temp/cvsbat.bat. FileWriter truncates the file. Each run
			// closes the writer and deletes the file, so openStream must be called again before
			// the next batch. If opening fails, the error is only logged and writer keeps its
			// previous value.
			String tempDir = ResourcePropertyManager.get("BPMS_HOME") + "/"
					+ tempPath + SystemProperty.fileSeparator + "cvsbat.bat";
			file = new File(tempDir);
			writer = new FileWriter(file);
		}
		catch (IOException e)
		{  
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	/**
	 * Closes the writer for the CVS batch file and removes the file
	 */
	private void closeStream()
	{
		// Used on the paths that stop before any batch runs, such as a declined confirmation or an
		// unsaved workflow, so the half-written batch file does not stay on disk. The delete needs
		// file to be set by a preceding openStream.
		try
		{
			if(writer != null)
			{
				writer.close();
			}
		}
		catch (IOException e)
		{
			bpmsLogger.logSevere(e.getMessage());
		}
		file.delete();
	}

	/**
	 * Quotes a file or directory name for a line of the CVS batch file
	 * 
	 * @param value
	 * @return java.lang.String
	 */
	private static String quoteBatchArgument(String value)
	{
		// Strips double quotes, doubles each percent sign so cmd does not expand it as a variable,
		// and wraps the result in quotes. Example: ab"c%d becomes "abc%%d".
		return "\"" + value.replace("\"", "").replace("%", "%%") + "\"";
	}

	/**
	 * Here Showing the History of the Selected Workflow from CVS
	 * 
	 */
	public void showHistory()
	{
		try
		{
			// History goes through a separate CVSInteractor that builds its own CVSROOT, so this
			// action does not use the batch file, writer or file fields.
			CVSInteractor interactor = new CVSInteractor();
			String cvsroot = interactor.constructCVSRoot();
			// getCVSFilePath ends with a separator, and cutting at the last one turns \P\M\B\
			// into \P\M\B.
			interactor.listHistory(templateDefinition.getName()+ ".xml", (getCVSFilePath()).substring(
							0, (getCVSFilePath()).lastIndexOf(SystemProperty.fileSeparator)), cvsroot,
							getTemplateName());

		}
		catch (NullPointerException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in showHistory  method "+getClass().getName()+"Cause :: "+ne.getCause());
			throw new BPMSRuntimeException("CVS::001 Exception in showHistory  method  "+ne.getMessage());
		}
		catch (IOException ce)
		{
			ce.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in showHistory  method "+getClass().getName()+"Cause :: "+ce.getCause());
            throw new BPMSRuntimeException("CVS::002 Exception in showHistory  method  "+ce.getMessage());
		}
		catch (StringIndexOutOfBoundsException se)
		{
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in showHistory  method "+getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in showHistory  method  "+se.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in showHistory  method "+getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in showHistory  method  "+e.getMessage());
		}
	}

	/**
	 * Here Adding the Selected Workflow to CVS
	 * 
	 */
	private void addcvsactionPerformed()
	{
		try
		{
			// constructCVSRoot runs first because it also refreshes cvsPath, which is passed next.
			// openStream follows, and addToCVS either hands the open writer to a worker run or
			// calls closeStream.
			String cvsroot = constructCVSRoot();
			openStream();
			addToCVS(cvsPath, cvsroot);
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
	}

	/**
	 * Here Updating the Selected Workflow from CVS
	 * 
	 * @throws Exception
	 */

	private void update_actionPerformed() throws Exception
	{
		// The same order as the add action. Exceptions propagate to the Runnable in
		// actionPerformed, which prints them.
		String cvsroot = constructCVSRoot();
		openStream();
		doUpdate(cvsPath, cvsroot);
	}

	/**
	 * Here Committing the Selected Workflow to CVS
	 * 
	 * @throws Exception
	 */
	private void commit_actionPerformed() throws Exception
	{
		String cvsroot = constructCVSRoot();
		openStream();
		doCommit(cvsPath, cvsroot);
	}

	/**
	 * Here Checking Wether the Selected Workflow has Saved or not
	 * 
	 * @return boolean
	 */

	public boolean workflow_Add()
	{
		// Climbs four parents, the template, builder, module and project nodes, and uses each
		// node's label as a folder: userDir\Repository_Local\P\M\B\T\W.xml. The CVS actions treat
		// the existence of this file as "saved". A node with fewer ancestors throws
		// NullPointerException at the first missing parent.
		boolean exists = false;
		DefaultMutableTreeNode workflow = treeNode;
		DefaultMutableTreeNode pack = (DefaultMutableTreeNode) workflow
				.getParent();
		DefaultMutableTreeNode bldr = (DefaultMutableTreeNode) pack.getParent();
		DefaultMutableTreeNode mod = (DefaultMutableTreeNode) bldr.getParent();
		DefaultMutableTreeNode prj = (DefaultMutableTreeNode) mod.getParent();
		String root = (SystemProperty.userDir + System.getProperties().getProperty(
				"file.separator"));
		String dir = root + systemRepository
				+ System.getProperties().getProperty("file.separator") + prj
				+ System.getProperties().getProperty("file.separator") + mod
				+ System.getProperties().getProperty("file.separator") + bldr
				+ System.getProperties().getProperty("file.separator") + pack
				+ System.getProperties().getProperty("file.separator") + workflow
				+ ".xml";
		String actualDir;
		actualDir = dir.replace('/', SystemProperty.fileSeparator.charAt(0));
		File f = new File(actualDir);
		if(f.exists())
		{
			exists = true;
		}
		return exists;
	}

	/**
	 * This Method used Returning The Confirmation Dialog Messages
	 * 
	 * @param msg
	 * @return boolean
	 */
	public boolean getCvsConfirm(String msg)
	{
		boolean confirm = false;

		// Closing the dialog returns CLOSED_OPTION, which counts
		// as no.
		int option = JOptionPane
				.showConfirmDialog(workbench, msg, "Alert", JOptionPane.YES_NO_OPTION);
		if(option == JOptionPane.YES_OPTION)
		{
			confirm = true;
		}
		return confirm;

	}

	/**
	 * Adding the Workflow In To CVS
	 * 
	 * @param path
	 * @param cvsroot
	 * @throws Exception
	 */
	public void addToCVS(String path, String cvsroot) throws Exception
	{
		// Runs on the event thread after invokeLater. After the confirmation and saved-file check,
		// the cvs work goes to a new thread so the interface stays responsive while the batch
		// runs. Both refusal branches call closeStream to drop the batch file opened by the
		// caller.
		try
		{
			String confirmMsg = "Sure to add this Workflow  \""
					+ treeNode.toString() + "\" \nin to CVS ?";
			boolean confirmAdd = getCvsConfirm(confirmMsg);
			if(confirmAdd)
			{
				boolean exists = workflow_Add();
				if(exists)
				{
					// Final copies let the anonymous Runnable capture the arguments.
					final String cvsPath = path;
					final String cvsRoot = cvsroot;
					String root = (SystemProperty.userDir + System
							.getProperties().getProperty("file.separator"));
					String dir = root
							+ systemRepository
							+ getCVSFilePath()
							+ getTemplateName();
					File file = new File(dir);
					// Lists the template folder so getXmlFileNames can collect the workflow XML
					// and its name_ companions.
					String[] fileNames = file.list();
					final Vector xmlFileNames = getXmlFileNames(fileNames,
							templateDefinition.getName());
					Thread execThread = new Thread(new Runnable()
					{
						public void run()
						{
							try
							{
								addEtyDefns((templateDefinition.getName() + ".xml"),
										getCVSFilePath(), xmlFileNames, getTemplateName(),
										cvsPath, cvsRoot);

							}
							catch (Exception e)
							{
								// A failure in the worker, including a BPMSRuntimeException
								// rethrown by addEtyDefns, ends here: it is shown and logged and
								// never reaches addToCVS's caller.
								String message = "Workflow  Failed to add in to CVS !";
								JOptionPane.showMessageDialog(null, message,
										"Error", JOptionPane.ERROR_MESSAGE);
								bpmsLogger.logException(e);
							}
						}
					});
					execThread.start();
				}
				else
				{
					String message = "This Workflow has not yet saved,Try after Saving the Workflow!";
					JOptionPane.showMessageDialog(null, message, "Message",
							JOptionPane.ERROR_MESSAGE);
					closeStream();
				}
			}
			else
			{
				closeStream();
			}
		}
		catch (NullPointerException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in addToCVS  method "+getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in addToCVS  method  "+ne.getMessage());
		}
		catch (StringIndexOutOfBoundsException se)
		{
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in addToCVS  method "+getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in addToCVS  method  "+se.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in addToCVS  method "+getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in addToCVS  method  "+e.getMessage());
		}
	}

	/**
	 * Adding the Workflow to CVS
	 * 
	 * @param entity
	 * @param location
	 * @param etyDefns
	 * @param temp
	 * @param path
	 * @param cvsroot
	 */
	public void addEtyDefns(String entity, String location, Vector etyDefns,
			String temp, String path, String cvsroot)
	{
		// Writes a four-line batch (set path, set cvsroot, cd to the template folder, cvs add of
		// the workflow XML), runs it through batchPath, and polls stdout and stderr until the
		// process has ended and both streams are drained. Known stderr phrases set error, which
		// suppresses the success dialog.
		try
		{
			workbench.status("Adding Workflow to CVS Started...");
			progressMonitor = new ProgressMonitor(workbench, "",
					"Adding Workflow to CVS is Under Progress...", 0, 100);
			progressMonitor.setProgress(0);
			progressMonitor.setMillisToPopup(100);
			// ProgressMonitor decides whether to pop up only on a setProgress call made after its
			// decide delay. After this 1000 ms pause, progress 20 of 100 predicts about 5000 ms in
			// total, above the 100 ms popup threshold, so the dialog appears.
			Thread.sleep(1000);
			progressMonitor.setProgress(20);
			// The regex matches a single backslash or slash. getCVSFilePath starts with a
			// separator, so \P\M\B\ or /P/M/B/ splits into "", P, M, B, and index 1 is the project.
			String dir1[] = location.split("[\\\\/]");
			String prjName = dir1[1];
			String[] env = new String[2];
			// cmd variable names ignore case, so these lines set PATH and CVSROOT for the cvs
			// command that follows. PATH is replaced, not extended, so cvsPath must contain the
			// folder of the cvs executable.
			env[0] = "path=" + path;
			env[1] = "cvsroot=" + cvsroot;
			String root = (SystemProperty.userDir + System.getProperties().getProperty(
					"file.separator"));
			String dir = root + systemRepository + location + temp;
			String importDir = systemRepository;
			String repo = root + importDir;
			writer.write("set " + env[0] + "\n");
			writer.write("set " + env[1] + "\n");
			String actualDir = "cd " + quoteBatchArgument(dir);
			actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
			String command = "cvs add " + quoteBatchArgument(entity);
			writer.write(actualDir + "\n");
			writer.write(command + "\n");
			writer.flush();
			// Closing puts the text on disk before the batch runs, and it leaves the writer
			// unusable: the next batch needs a new openStream.
			writer.close();
			String[] batfile = new String[1];
			batfile[0] = file.getPath();
			Process p = Runtime.getRuntime().exec(batchPath);
			BufferedInputStream inbr = new BufferedInputStream(p
					.getInputStream());
			BufferedInputStream errbr = new BufferedInputStream(p
					.getErrorStream());
			// Each pass reads at most 2000 bytes from a stream, and only when some are available,
			// and appends them decoded with the platform charset.
			byte[] inbyt = new byte[2000];
			byte[] errbyt = new byte[2000];
			String inputstream = "";
			String errorstream = "";
			boolean error = false;
			boolean finish = false;
			// Busy loop: exitValue throws IllegalThreadStateException while the process runs, the
			// empty catch below swallows it, and the loop goes round again. After exit it keeps
			// reading until both streams report nothing available, so output written just before
			// exit is not lost.
			while(!finish)
			{
				try
				{
					progressMonitor.setProgress(30);
					if(inbr.available() > 0)
					{
						int inlen = inbr.read(inbyt);
						inputstream = inputstream + new String(inbyt, 0, inlen);
					}
					progressMonitor.setProgress(50);
					if(errbr.available() > 0)
					{
						int errlen = errbr.read(errbyt);
						errorstream = errorstream + new String(errbyt, 0, errlen);
						// The tests run on all stderr text gathered so far, not just the newest
						// chunk. Each match closes the monitor, shows its own message and marks
						// the run as failed.
						if(errorstream.contains("failed")
								|| errorstream.contains("access method is not installed")
								|| errorstream.contains("no such repository")
								|| errorstream.contains("Bad CVSROOT")
								|| errorstream.contains("'cvs' is not recognized as"))
						{
							progressMonitor.close();
							JOptionPane
									.showMessageDialog(
											null,
											"Problem in connecting CVS Server\n Check CVS Configuration !",
											"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
						if(errorstream.contains("cannot open"))
						{
							progressMonitor.close();
							JOptionPane
									.showMessageDialog(
											null,
											"If You need to Add this Workflow along with this Project means,"
													+ "\nthen First CheckIn the Correspoding Project of the Workflow,\n Else if you want to add the Workflow Separately after checking in the Project means, \n You have to Checkout that particular Project then add that Workflow in to "
													+ "\nCVS only after adding  all its immediate parent in to CVS",
											"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
						// The code treats stderr mentioning "cvs commit" as added but not yet
						// committed: the user is told to commit, and because error is set, the
						// success dialog below is not shown.
						if(errorstream.contains("cvs commit"))
						{
							progressMonitor.close();
							JOptionPane
									.showMessageDialog(
											null,
											"The Workflow has been added in to cvs\n But in order to  save this permanently in to CVS click on Commit ",
											"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
						if(errorstream.contains("already"))
						{
							progressMonitor.close();
							JOptionPane
									.showMessageDialog(null,
											"This Workflow has been already added in to CVS",
											"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
					}
					// throws IllegalThreadStateException while the process is still running
					p.exitValue();
					if(inbr.available() > 0 || errbr.available() > 0)
						continue;
					finish = true;
					inbr.close();
					errbr.close();
				}
				catch (java.lang.IllegalThreadStateException e)
				{
				}
			}
			// The batch file is removed and file is cleared at the end, so closeStream must not
			// follow this run without a new openStream.
			file.delete();
			if(!error)
			{
				progressMonitor.setProgress(80);
				progressMonitor.setProgress(99);
				String impMessage = "Workflow Added Successfully!";
				progressMonitor.setNote(impMessage);
				Thread.sleep(1000);
				progressMonitor.setProgress(100);
				workbench.status("Workflow Added Successfully ");
				String message = "Workflow Added to CVS !";
				JOptionPane.showMessageDialog(null, message, "Message",
						JOptionPane.INFORMATION_MESSAGE);
				progressMonitor.close();

			}
			env = null;
			batfile = null;
			file = null;
		}
		catch (NullPointerException ne)
		{
			// This dialog is shown before the rethrow, and the worker in addToCVS then shows its
			// own failure message as well.
			JOptionPane.showMessageDialog(null,
					"Problem in connecting cvs server", "Error",
					JOptionPane.ERROR_MESSAGE);
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in addEtyDefns  method "+getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in addEtyDefns  method  "+ne.getMessage());
		}
		catch (IOException ce)
		{
			ce.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in   addEtyDefns "+getClass().getName()+"Cause :: "+ce.getCause());
            throw new BPMSRuntimeException("CVS::002 Exception in addEtyDefns  method  "+ce.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in addEtyDefns  method "+getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in addEtyDefns  method  "+e.getMessage());
		}
	}

	/**
	 * Here starting the WorkBench Class after Refreshing the Repository After
	 * Updating Project In To Local
	 * 
	 * @throws Exception
	 */

	public void callCat() throws Exception
	{

		// Opens a fresh LOCAL-mode workbench window positioned by WindowAligner;
		// startWorkflowUpdateProgress disposes the old window just before calling this.
		Workbench frame = new Workbench("LOCAL");
		frame.validate();
		Point p;

		p = WindowAligner.alignWindow(frame);

		frame.setLocation(p);
        frame.setVisible(true);
	}

	/**
	 * This Returns File Is Changed Or Not
	 * 
	 * @param path
	 * @param cvsroot
	 * @param prj_mod_bldr
	 * @param packName
	 * @param repLocal
	 * @param workFlowName
	 * @return java.lang.String
	 * @throws Exception
	 */
	public String cvsStatus(String path, String cvsroot, String prj_mod_bldr, String packName,
			String repLocal, String workFlowName) throws Exception
	{
		// Returns "YES" or "NO". "Locally Modified" in stdout asks the user, and only Yes gives
		// YES; "Unknown" gives YES without asking; closing the dialog keeps the previous value. In
		// the "SB" mode it opens its own batch file and cds into repLocal. Otherwise it writes
		// into the batch the caller opened and cds into repLocal + prj_mod_bldr + packName. It
		// closes the writer and clears file without deleting the batch file, so the caller must
		// call openStream before its next batch.
		String workflowModified = "NO";
		try
		{
			String command, actualDir;
			String[] env = new String[2];
			env[0] = ("path=" + path);
			env[1] = ("cvsroot=" + cvsroot);
			final String updateWorkflowMsg;
			if(prj_mod_bldr.equalsIgnoreCase("SB"))
			{
				openStream();
				updateWorkflowMsg = "This SB Entity has been Modified Locally,"
						+ "\n Do You want to get the Latest Version of it from the CVS";
				actualDir = "cd " + quoteBatchArgument(repLocal);
				command = ("cvs status " + quoteBatchArgument(workFlowName + ".xml"));
			}
			else
			{
				updateWorkflowMsg = "This Workflow has been Modified Locally,"
						+ "\n Do You want to get the Latest Version of it from the CVS";
				actualDir = "cd " + quoteBatchArgument(repLocal + prj_mod_bldr + packName);
				command = ("cvs status " + quoteBatchArgument(workFlowName + ".xml"));
			}
			actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
			writer.write("set " + env[0] + "\n");
			writer.write("set " + env[1] + "\n");
			writer.write(actualDir + "\n");
			writer.write(command + "\n");
			writer.flush(); // important to flush or else it would not write in the file
			writer.close();
			String batfile[] = new String[1];
			batfile[0] = file.getPath();
			Process p = Runtime.getRuntime().exec(batchPath);
			BufferedInputStream inbr = new BufferedInputStream(p
					.getInputStream());
			BufferedInputStream errbr = new BufferedInputStream(p
					.getErrorStream());
			byte[] inbyt = new byte[2000];
			byte[] errbyt = new byte[2000];
			String inputstream = "";
			String errorstream = "";
			boolean error = false;
			boolean finish = false;
			while(!finish)
			{
				try
				{
					if(inbr.available() > 0)
					{
						int inlen = inbr.read(inbyt);
						inputstream = inputstream + new String(inbyt, 0, inlen);
						new StringTokenizer(inputstream, "\n");
						if(inputstream.contains("Locally Modified"))
						{
							// The dialog's null parent puts it on no particular window, and it is
							// raised from the worker thread that runs this method.
							int option = JOptionPane.showConfirmDialog(null,
									updateWorkflowMsg, "Select an Option",
									JOptionPane.YES_NO_OPTION);
							if(option == JOptionPane.YES_OPTION)
							{
								workflowModified = "YES";
							}
							else if(option == JOptionPane.NO_OPTION)
							{
								workflowModified = "NO";
							}
						}
						if(inputstream.contains("Unknown"))
						{
							workflowModified = "YES";
						}
					}
					if(errbr.available() > 0)
					{
						int errlen = errbr.read(errbyt);
						errorstream = errorstream + new String(errbyt, 0, errlen);
						if(errorstream.contains("failed")
								|| errorstream.contains("access method is not installed")
								|| errorstream.contains("no such repository")
								|| errorstream.contains("Bad CVSROOT")
								|| errorstream.contains("'cvs' is not recognized as"))
						{
							JOptionPane
									.showMessageDialog(
											null,
											"Problem in connecting CVS Server\n Check CVS Configuration !",
											"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
					}
					p.exitValue();
					if(inbr.available() > 0 || errbr.available() > 0)
						continue;
					finish = true;
					inbr.close();
					errbr.close();
				}
				catch (java.lang.IllegalThreadStateException ie)
				{
				}
			}
			env = null;
			batfile = null;
			file = null;
			return workflowModified;
		}
		catch (NullPointerException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in cvsStatus  method "+getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in cvsStatus  method  "+ne.getMessage());
		}
		catch (IOException ce)
		{
			ce.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in cvsStatus  method "+getClass().getName()+"Cause :: "+ce.getCause());
            throw new BPMSRuntimeException("CVS::002 Exception in cvsStatus  method  "+ce.getMessage());
		}
		catch (StringIndexOutOfBoundsException se)
		{
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in cvsStatus  method "+getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in cvsStatus  method  "+se.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in cvsStatus  method "+getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in cvsStatus  method  "+e.getMessage());
		}
	}

	/**
	 * Doing the update Of the Workflow
	 * 
	 * @param path
	 * @param cvsroot
	 * @throws Exception
	 */
	private void doUpdate(String path, String cvsroot) throws Exception
	{
		try
		{
			// Same shape as addToCVS: confirm, check the local file, then start
			// startWorkflowUpdateProgress on its own thread, or call closeStream when refused.
			final String cvsPath = path;
			final String cvsRoot = cvsroot;
			String confirmMsg = ("Sure to Update this Workflow  \""
					+ treeNode.toString() + "\" \nfrom CVS ?");
			boolean confirmUpdate = getCvsConfirm(confirmMsg);
			if(confirmUpdate)
			{
				boolean exists = workflow_Add();
				if(exists)
				{
					Thread execThread = new Thread(new Runnable()
					{
						public void run()
						{
							try
							{
								startWorkflowUpdateProgress(cvsRoot, cvsPath);
							}
							catch (Exception e)
							{
								String message = "Updating Workflow Failed !";
								JOptionPane.showMessageDialog(null, message,
										"Error", JOptionPane.ERROR_MESSAGE);
								bpmsLogger.logException(e);
							}
						}
					});
					execThread.start();
				}
				else
				{
					String message = "This Workflow has not yet saved,Try after Saving the Workflow!";
					JOptionPane.showMessageDialog(null, message, "Message",
							JOptionPane.ERROR_MESSAGE);
					closeStream();
				}
			}
			else
			{
				closeStream();
			}
		}
		catch (NullPointerException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in doUpdate  method  "+ne.getMessage());
		}
		catch (StringIndexOutOfBoundsException se)
		{
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in doUpdate  method  "+se.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in doUpdate  method "+getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in doUpdate  method  "+e.getMessage());
		}
	}

	/**
	 * Start the progress of The Updation of the Workflow
	 * 
	 * @param cvsroot
	 * @param path
	 */
	private void startWorkflowUpdateProgress(String cvsroot, String path)
	{
		try
		{
			DefaultMutableTreeNode workFlow = treeNode;
			DefaultMutableTreeNode pack = (DefaultMutableTreeNode) workFlow.getParent();
			DefaultMutableTreeNode bldr = (DefaultMutableTreeNode) pack.getParent();
			DefaultMutableTreeNode mod = (DefaultMutableTreeNode) bldr.getParent();
			DefaultMutableTreeNode proj = (DefaultMutableTreeNode) mod.getParent();
			String fullPath = getCVSFilePath();
			String packName = getTemplateName();
			String root = (SystemProperty.userDir + System.getProperties().getProperty(
					"file.separator"));
			String imprdir = treeNode.toString();
			String dir = root + systemRepository;
			// fullPath is never "SB", so cvsStatus writes into the batch file
			// update_actionPerformed opened and closes it. When it returns NO the method ends
			// without a message.
			String cvsStatus = cvsStatus(path, cvsroot, fullPath, packName, dir,
					imprdir);
			if(cvsStatus.equalsIgnoreCase("YES"))
			{
				workbench.status("Workflow Updation Started...");
				progressMonitor = new ProgressMonitor(workbench, "",
						"Workflow Updation is Under Progress...", 0, 100);
				progressMonitor.setProgress(0);
				progressMonitor.setMillisToPopup(100);
				Thread.sleep(1000);
				progressMonitor.setProgress(20);
				// A second openStream is needed because cvsStatus closed the writer and cleared
				// file.
				openStream();
				String[] env = new String[2];
				env[0] = ("path=" + path);
				env[1] = ("cvsroot=" + cvsroot);
				writer.write("set " + env[0] + "\n");
				writer.write("set " + env[1] + "\n");
				String actualDir = "cd " + quoteBatchArgument(dir + fullPath + packName);
				actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
				writer.write(actualDir + "\n");
				// -C replaces the local file with a clean repository copy, discarding local edits,
				// which is why cvsStatus asks first; -P prunes empty directories.
				String command = "cvs update -P -C " + quoteBatchArgument(imprdir + ".xml");
				writer.write(command + "\n");
				writer.flush(); // important to flush or else it would not write in the file
				writer.close();
				String[] batfile = new String[1];
				batfile[0] = file.getPath();
				Process p = Runtime.getRuntime().exec(batchPath);
				BufferedInputStream inbr = new BufferedInputStream(p
						.getInputStream());
				BufferedInputStream errbr = new BufferedInputStream(p
						.getErrorStream());
				byte[] inbyt = new byte[2000];
				byte[] errbyt = new byte[2000];
				String inputstream = "";
				String errorstream = "";
				boolean error = false;
				boolean finish = false;
				while(!finish)
				{
					try
					{
						progressMonitor.setProgress(30);
						if(inbr.available() > 0)
						{
							int inlen = inbr.read(inbyt);
							inputstream = inputstream + new String(inbyt, 0, inlen);
							StringTokenizer st = new StringTokenizer(inputstream, "\n");
							while(st.hasMoreElements())
							{
								String element = st.nextElement().toString().trim();
								if(element.startsWith("U"))
								{
									String arr2 = element.trim().substring(1,
											element.length());
									arr2.substring(0, arr2.indexOf("."));
								}
							}
						}
						progressMonitor.setProgress(50);
						if(errbr.available() > 0)
						{
							int errlen = errbr.read(errbyt);
							errorstream = errorstream + new String(errbyt, 0, errlen);
							if(errorstream.contains("failed")
									|| errorstream.contains("access method is not installed")
									|| errorstream.contains("no such repository")
									|| errorstream.contains("Bad CVSROOT")
									|| errorstream.contains("'cvs' is not recognized as"))
							{
								progressMonitor.close();
								JOptionPane
										.showMessageDialog(
												null,
												"Problem in connecting CVS Server\n Check CVS Configuration !",
												"Error",
												JOptionPane.ERROR_MESSAGE);
								error = true;
							}
							if(errorstream.contains("cannot open"))
							{
								progressMonitor.close();
								JOptionPane
										.showMessageDialog(
												null,
												"You Need to CheckIn and CheckOut the corresponding \nProject of the Workflow inorder to Update it",
												"Error",
												JOptionPane.ERROR_MESSAGE);
								error = true;
							}
							// This phrase marks a file cvs does not track yet, and the user is
							// told to add it first.
							if(errorstream.contains("use `cvs add'"))
							{
								progressMonitor.close();
								JOptionPane
										.showMessageDialog(
												null,
												"The Workflow has not yet added in to cvs for Updating it",
												"Error",
												JOptionPane.ERROR_MESSAGE);
								error = true;
							}
						}
						p.exitValue();
						if(inbr.available() > 0 || errbr.available() > 0)
							continue;
						finish = true;
						inbr.close();
						errbr.close();
					}
					catch (java.lang.IllegalThreadStateException ie)
					{
					}
				}
				file.delete();
				if(!error)
				{
					progressMonitor.setProgress(80);
					progressMonitor.setProgress(99);
					String impMessage = "Workflow Updated Successfully!";
					progressMonitor.setNote(impMessage);
					Thread.sleep(1000);
					progressMonitor.setProgress(100);
					workbench.status("Workflow Updated Successfully ");
					String message = "Update Successful !";
					JOptionPane.showMessageDialog(null, message, "Message",
							JOptionPane.INFORMATION_MESSAGE);
					progressMonitor.close();
					// On success the current workbench window is disposed and a new one opened
					// through callCat; a failure there is only printed.
					try
					{
						workbench.dispose();
						callCat();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				env = null;
				batfile = null;
				file = null;
			}
		}
		catch (NullPointerException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in startWorkflowUpdateProgress  method "+getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in startWorkflowUpdateProgress  method  "+ne.getMessage());
		}
		catch (IOException ce)
		{
			ce.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in startWorkflowUpdateProgress  method "+getClass().getName()+"Cause :: "+ce.getCause());
            throw new BPMSRuntimeException("CVS::002 Exception in startWorkflowUpdateProgress  method  "+ce.getMessage());
		}
		catch (StringIndexOutOfBoundsException se)
		{
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in startWorkflowUpdateProgress  method "+getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in startWorkflowUpdateProgress  method  "+se.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in startWorkflowUpdateProgress  method "+getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in startWorkflowUpdateProgress  method  "+e.getMessage());
		}
	}

	/**
	 * Here Deleting the Data Directory
	 * 
	 * @param files
	 * @throws Exception
	 */

	public void deleteDataDirectory(File files) throws Exception
	{
		// Deletes depth-first: each subfolder is emptied before its own delete, then the folder
		// itself goes. Example: a containing b/c.txt deletes c.txt, then b, then a. listFiles
		// returns null when the argument is not a directory, and the loop then throws
		// NullPointerException.
		File children[] = files.listFiles();
		for(int i = 0; i < children.length; i++)
		{
			if(children[i].isDirectory())
			{
				deleteDataDirectory(children[i]);
				children[i].delete();
			}
			else
			{
				children[i].delete();
			}

		}
		if(files.exists())
		{
			files.delete();
		}
	}

	/**
	 * Get XmlFile Names
	 * 
	 * @param argfileNames
	 * @param argFileName
	 * @return List of File Names
	 */
	private Vector getXmlFileNames(String[] argfileNames, String argFileName)
	{
		// Keeps names starting with the workflow name plus an underscore and always appends
		// name.xml last. Example: [W.xml, W_mapping_1.xml, W2.xml] for W gives [W_mapping_1.xml,
		// W.xml]; W2.xml is left out because the prefix needs the underscore. A null array throws
		// NullPointerException.
		Vector xmlFileNames1 = new Vector();
		for(int y = 0; y < argfileNames.length; y++)
		{
			if(argfileNames[y].startsWith(argFileName + "_"))
			{
				xmlFileNames1.add(argfileNames[y]);
			}
		}
		xmlFileNames1.add(argFileName + ".xml");
		return xmlFileNames1;
	}

	/**
	 * Here Committing the Workflow to CVS
	 * 
	 * @param path
	 * @param cvsroot
	 * @throws Exception
	 */
	private void doCommit(String path, String cvsroot) throws Exception
	{
		// Same shape as doUpdate, starting startWorkflowCommitProgress on a worker thread.
		try
		{
			final String cvsPath = path;
			final String cvsRoot = cvsroot;
			String commitMsg = null;
			String confirmMsg = "Sure to Commit this Workflow  \""
					+ treeNode.toString() + "\" \nin to CVS ?";
			boolean confirmCommit = getCvsConfirm(confirmMsg);
			if(confirmCommit)
			{
				boolean exists = workflow_Add();
				if(exists)
				{
					Thread execThread = new Thread(new Runnable()
					{
						public void run()
						{
							try
							{
								startWorkflowCommitProgress(cvsRoot, cvsPath);

							}
							catch (Exception e)
							{
								String message = "Workflow Failed to Commit !";
								JOptionPane.showMessageDialog(null, message,
										"Error", JOptionPane.ERROR_MESSAGE);
								bpmsLogger.logException(e);
							}
						}
					});
					execThread.start();
				}
				else
				{
					String message = "This Workflow has not yet saved,Try after Saving the Workflow!";
					JOptionPane.showMessageDialog(null, message, "Message",
							JOptionPane.ERROR_MESSAGE);
					closeStream();
				}
			}
			else
			{
				closeStream();
			}
		}
		catch (NullPointerException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in doCommit  method "+getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in doCommit  method  "+ne.getMessage());
		}
		catch (StringIndexOutOfBoundsException se)
		{
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in doCommit  method "+getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in doCommit  method  "+se.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in doCommit  method "+getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in doCommit  method  "+e.getMessage());
		}
	}

	/**
	 * Start the progress of the Committing the Workflow
	 * 
	 * @param cvsroot
	 * @param path
	 */
	private void startWorkflowCommitProgress(String cvsroot, String path)
	{
		try
		{
			// Relies on the writer that commit_actionPerformed opened. The set and cd lines are
			// written before the message question, so each branch that quits must call closeStream
			// to drop the partial batch.
			workbench.status("Committing of Workflow Started...");
			String[] batfile = new String[1];
			String command = null;
			boolean error = false;
			boolean confirm = false;
			DefaultMutableTreeNode workFlow = treeNode;
			DefaultMutableTreeNode pack = (DefaultMutableTreeNode) workFlow.getParent();
			DefaultMutableTreeNode bldr = (DefaultMutableTreeNode) pack.getParent();
			DefaultMutableTreeNode mod = (DefaultMutableTreeNode) bldr.getParent();
			// Of these ancestors only proj is used below: its label goes to the commit message
			// dialog.
			DefaultMutableTreeNode proj = (DefaultMutableTreeNode) mod.getParent();
			String fullPath = getCVSFilePath();
			String packName = getTemplateName();
			String root = (SystemProperty.userDir + System.getProperties().getProperty(
					"file.separator"));
			String imprdir = treeNode.toString() + ".xml";
			String dir = root + systemRepository;
			File file1 = new File(dir);
			file1.list();
			String[] env = new String[2];
			env[0] = ("path=" + path);
			env[1] = ("cvsroot=" + cvsroot);
			writer.write("set " + env[0] + "\n");
			writer.write("set " + env[1] + "\n");
			String actualDir = "cd " + quoteBatchArgument(dir + fullPath + packName);
			actualDir = actualDir.replace('/', SystemProperty.fileSeparator.charAt(0));
			writer.write(actualDir + "\n");
			String commitMesg = null;
			String msg = "Do You Want To Give any Message while Committing ?";
			// Yes asks for a message through CVSDetailsDialog, No commits with the fixed word
			// nomessage, and closing the question abandons the commit without a progress monitor.
			int option = JOptionPane
					.showConfirmDialog(null, msg, "Select an Option",
							JOptionPane.YES_NO_OPTION);
			if(option == JOptionPane.YES_OPTION)
			{
				progressMonitor = new ProgressMonitor(workbench, "",
						"WorkFlow Commit is under progress...", 0, 100);
				progressMonitor.setProgress(0);
				progressMonitor.setMillisToPopup(100);
				Thread.sleep(1000);
				progressMonitor.setProgress(20);
				if(!(CVSDetailsDialog.commitText.getText().equals("")))
				{
				}
				// commitText and status are static on CVSDetailsDialog, so the text is cleared
				// here to keep a previous commit's message from being reused.
				CVSDetailsDialog.commitText.setText("");
				new CVSDetailsDialog(workbench,
						"commit", true, proj.toString());
				// Reading status right after the constructor relies on the constructor returning
				// only once the dialog is closed.
				if(CVSDetailsDialog.status.equalsIgnoreCase("ok"))
				{
					String ss = CVSDetailsDialog.status;
					// Example of the quoting below: fix "a" 5% becomes -m "fix 'a' 5%%", so the
					// message stays one argument.
					commitMesg = CVSDetailsDialog.commitText.getText();
					// quote the message so it stays a single argument in the batch file
					command = "cvs commit -m \"" + commitMesg.replace("\"", "'").replace("%", "%%")
							+ "\" " + quoteBatchArgument(imprdir);
				}
				if(CVSDetailsDialog.status.equalsIgnoreCase("cancel"))
				{
					String message = "The Workflow has not yet Committed,Commit Cancelled!";
					JOptionPane.showMessageDialog(null, message, "Message",
							JOptionPane.ERROR_MESSAGE);
					error = true;
					// Cancel closes the monitor and drops the batch file before anything runs.
					progressMonitor.close();
					closeStream();
					return;
				}
			}
			else if(option == JOptionPane.NO_OPTION)
			{
				progressMonitor = new ProgressMonitor(workbench, "",
						"WorkFlow Commit is under progress...", 0, 100);
				progressMonitor.setProgress(0);
				progressMonitor.setMillisToPopup(100);
				Thread.sleep(1000);
				progressMonitor.setProgress(20);
				// A single word needs no quoting.
				commitMesg = "nomessage";
				command = "cvs commit -m " + commitMesg + " " + quoteBatchArgument(imprdir);
			}
			else
			{
				closeStream();
				return;
			}
			writer.write(command + "\n");
			writer.flush(); // important to flush or else it would not write in the file
			writer.close();
			Process p = Runtime.getRuntime().exec(batchPath);
			BufferedInputStream inbr = new BufferedInputStream(p
					.getInputStream());
			BufferedInputStream errbr = new BufferedInputStream(p
					.getErrorStream());
			byte[] inbyt = new byte[2000];
			byte[] errbyt = new byte[2000];
			String inputstream = "";
			String errorstream = "";
			boolean finish = false;
			while(!finish)
			{
				try
				{
					progressMonitor.setProgress(30);
					if(inbr.available() > 0)
					{
						int inlen = inbr.read(inbyt);
						inputstream = inputstream + new String(inbyt, 0, inlen);
					}
					progressMonitor.setProgress(50);
					if(errbr.available() > 0)
					{
						int errlen = errbr.read(errbyt);
						errorstream = errorstream + new String(errbyt, 0, errlen);
						if(errorstream.contains("failed")
								|| errorstream.contains("access method is not installed")
								|| errorstream.contains("no such repository")
								|| errorstream.contains("Bad CVSROOT")
								|| errorstream.contains("'cvs' is not recognized as"))
						{
							progressMonitor.close();
							JOptionPane
									.showMessageDialog(
											null,
											"Problem in connecting CVS Server\n Check CVS Configuration !",
											"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
						// The "use `cvs add'" and "no version" phrases both mean the file is not
						// tracked yet.
						if(errorstream.contains("use `cvs add'"))
						{
							progressMonitor.close();
							JOptionPane
									.showMessageDialog(
											null,
											"The Workflow has not yet added in to cvs for Commiting it",
											"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
						if(errorstream.contains("no version"))
						{
							progressMonitor.close();
							JOptionPane
									.showMessageDialog(
											null,
											"You need to add this Workflow in to CVS in order for Committing it",
											"Error", JOptionPane.ERROR_MESSAGE);
							error = true;
						}
					}
					p.exitValue();
					if(inbr.available() > 0 || errbr.available() > 0)
						continue;
					finish = true;
					inbr.close();
					errbr.close();
				}
				catch (java.lang.IllegalThreadStateException ie)
				{
				}
			}
			// As in addEtyDefns, the batch file is removed after the process ends, whether or not
			// it failed.
			file.delete();
			if(!error)
			{
				progressMonitor.setProgress(80);
				progressMonitor.setProgress(99);
				String impMessage = "WorkFlow Committed Successfully!";
				progressMonitor.setNote(impMessage);
				Thread.sleep(1000);
				progressMonitor.setProgress(100);
				workbench.status("WorkFlow Committed Successfully ");
				String message = "Commit Successful !";
				JOptionPane.showMessageDialog(null, message, "Message",
						JOptionPane.INFORMATION_MESSAGE);
				progressMonitor.close();
			}
			env = null;
			batfile = null;
			file = null;
		}
		catch (NullPointerException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("CVS::001:Exception in startWorkflowCommitProgress  method "+getClass().getName()+"Cause :: "+ne.getCause());
            throw new BPMSRuntimeException("CVS::001 Exception in startWorkflowCommitProgress  method  "+ne.getMessage());
		}
		catch (IOException ce)
		{
			ce.printStackTrace();
			bpmsLogger.logSevere("CVS::002:Exception in startWorkflowCommitProgress  method "+getClass().getName()+"Cause :: "+ce.getCause());
            throw new BPMSRuntimeException("CVS::002 Exception in startWorkflowCommitProgress  method  "+ce.getMessage());
		}
		catch (StringIndexOutOfBoundsException se)
		{
			se.printStackTrace();
			bpmsLogger.logSevere("CVS::003:Exception in startWorkflowCommitProgress  method "+getClass().getName()+"Cause :: "+se.getCause());
            throw new BPMSRuntimeException("CVS::003 Exception in startWorkflowCommitProgress  method  "+se.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("CVS::004:Exception in startWorkflowCommitProgress  method "+getClass().getName()+"Cause :: "+e.getCause());
            throw new BPMSRuntimeException("CVS::004 Exception in startWorkflowCommitProgress  method  "+e.getMessage());
		}
	}

	// End CVS Methods

	/**
	 * This method used to execute the workflows.
	 * 
	 */

	public void execute()
	{

		// Probes the application server first: Active-AppServer upper-cased picks the URL key, for
		// example tomcat gives TOMCATexecute_URL. A failed connection shows "Server is not
		// started" and stops before any workflow lookup.
		boolean errorChk = false;
		String server = ResourcePropertyManager.get("Active-AppServer");
		server = server.toUpperCase();
		String urlToHit = ResourcePropertyManager.get(server + "execute_URL");
		try
		{
			URL path = new URL(urlToHit);
			URLConnection obj;
			obj = path.openConnection();
			obj.connect();
		}
		catch (MalformedURLException e)
		{
			bpmsLogger.logSevere("[TemplateDefinitionTreeNode] Error starting the server. "
							+ e.getMessage());
			JOptionPane.showMessageDialog(workbench, "Server is not started", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		catch (IOException e)
		{
			bpmsLogger.logSevere("[TemplateDefinitionTreeNode] Error starting the server. "
							+ e.getMessage());
			JOptionPane.showMessageDialog(workbench, "Server is not started", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		StringBuffer sb = new StringBuffer();
		Object path[] = getTemplatedefTreeNode().getUserObjectPath();
		for(int k = 0; k < path.length - 2; k++)
		{
			path[k].toString();
			sb.append(path[k].toString() + "/");
		}
		String BuilderPath = sb.toString();
		String[] Names = BuilderPath.split("/");
		// Every pass writes the same three values, so the result is the last three segments.
		// Example: R/P/M/B/ gives projName P, modName M and bldrName B.
		for(int k = 0; k < Names.length; k++)
		{
			projName = Names[Names.length - 3];
			modName = Names[Names.length - 2];
			bldrName = Names[Names.length - 1];
		}

		String templateName = template.getTemplateName();
		String wfName = templateDefinitionName;
		String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		// No separator is put between the deployed folder and the project name, so
		// WORKFLOW_DEPLOYED_DIR must end with one.
		String executeWfPath = xmllocation + projName + "/" + modName  + "/" +
		 bldrName
				+ "/" + templateName + "/" + wfName + ".xml";
		String wfPath = WorkflowLoaderFactory.getWorkflowLoader().getWorkflowName(
				xmllocation, executeWfPath);

		StringBuffer inputBuffer = null;
		String str;

		// A null result from the loader is taken to mean the workflow is not deployed.
		if(wfPath != null)
		{
			// The variable list comes from the deployed XML. When it is empty no input dialog
			// appears and inputBuffer stays null.
			wfModeVar = new WfNameAndVariableList(executeWfPath);
			inputVector = wfModeVar.getWFVariables();
			input = null;
			int size = inputVector.size();

			if(size > 0)
			{
				input = new ExecuteWorkflowInputDialog(inputVector, wfName);
				inputBuffer = input.getVariables();
				inputVector.toString();
				if(input.isCancel())
				{
					return;
				}
			}

			execute = new ExecuteWorkflow();

			Stopwatch stopwatch = new Stopwatch();
			stopwatch.start();
			// input is a field, cleared before each run, so for a workflow without variables it is
			// null.
			if(input != null && input.isCode())
			{
				if(projName.contains("."))
				{
					projName = projName.substring(0, projName.indexOf("."));
				}
				if(modName.contains("."))
				{
					modName = modName.substring(0, modName.indexOf("."));
				}
				if(templateName.contains("."))
				{
					templateName = templateName.substring(0, templateName.indexOf("."));
				}
				// For the generated-code path, each name is cut at its first dot and lower-cased.
				// Example: project Sales.v1, module Orders, template Main and workflow W give
				// com.peldetia.sales.orders.main.W.
				wfPath = "com.peldetia." + projName.toLowerCase() + "." + modName.toLowerCase()
						+ "." + templateName.toLowerCase() + "." + wfName;
				// The dotted name built above goes with true; the else branch passes the loader's
				// result with false.
				str = execute.callWorkflow(wfPath, inputBuffer, true);
			}
			else
			{
				str = execute.callWorkflow(wfPath, inputBuffer, false);
			}
			stopwatch.stop();
			// A null reply ends the run without a result dialog; otherwise the dialog shows the
			// reply and the stopwatch's elapsed time.
			if(str == null)
			{
				return;
			}
			dialog = new ExecuteWorkflowDialog(workbench, str, String.valueOf(stopwatch
					.getElapsedTime()));
		}
		else
		{
			statusMessage("Information ",
					"You cannot execute the Workflow.Deploy the workflow before executing ", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Open the metadata panel
	 * 
	 */
	private void viewMetadata()
	{
		// The file name is set on MetaDataPanel before getInstance, so the shared panel shows this
		// workflow's XML.
		String xmlFileName = getFilePath() + getTemplateName() + fileSeparator
				+ templateDefinition.getName() + ".xml";
		MetaDataPanel.setXMLFileName(xmlFileName);
		metadataPanel = MetaDataPanel.getInstance();
		metadataPanel.display();
	}

	/**
	 * Open the WebService Dialog for Publishing the Workflow as WebService
	 * 
	 */
	private void generateWebService()
	{
		// Web service details
		DefaultMutableTreeNode workFlow = treeNode;
		DefaultMutableTreeNode pack = (DefaultMutableTreeNode) workFlow
				.getParent();

		// A path relative to the repository, P\M\B\T, where T is the label of the parent node.
		String actualDir = (projectName + System.getProperties().getProperty(
				"file.separator")
				+ moduleName
				+ System.getProperties().getProperty("file.separator")
				+ builderType
				+ System.getProperties().getProperty("file.separator") + pack);
		/*
		 * Web Service Dialog calling and passing the Values
		 */
		new WebServiceDialog(workbench,
				studio, actualDir, workFlow.toString());
	}

	public void open()
	{
		// Registration with the studio happens before the early return, so even an already-open
		// definition becomes the studio's current one.
		workbench.log("Opening " + templateDefinition.getName() + " workflow");
		setCurrentNodeObj(this);
		studio.setTemplateDefinitionId(templateDefinitionID);
		studio.setTempDefTreeNode(templateDefinitionID, this);
		studio.setFileName(templateDefinition.getName());
		// Returns early when the studio's view map already holds this definition ID, leaving the
		// existing view as it is.
		if(studio.getTempDefIDView().containsValue(templateDefinitionID))
		{
			log = "[TemplateDefinitionTreeNode] Error getting workflow properties file. ";
			bpmsLogger.logInfo(log);
			return;
		}
		try
		{
			// Each child tree must exist before loadVariableList and loadExceptionList, because
			// they add parsed entries straight into those fields. Passing true makes both read the
			// workflow's own XML rather than the default file.
			removeAllChildren();
			variableTree = new VariableTree(this, studio);
			variableTree.setBuilderRef(studio.getBuilderType());
			add(variableTree);
			variableTree.clearVariableList();
			variableTree.removeAllChildren();

			mappingTree = new ContainerMappingTree(this, studio);
			mappingTree.setBuilderRef(studio.getBuilderType());
			add(mappingTree);
			mappingTree.clearMappingList();
			mappingTree.removeAllChildren();

			// Cache Rowset Mapping
			rowSetMapping = new CacheRowSetMappingTree(this, studio);
			rowSetMapping.setBuilderRef(studio.getBuilderType());
			add(rowSetMapping);
			rowSetMapping.clearMappingList();
			rowSetMapping.removeAllChildren();
			// End Cache Rowset Mapping

			customColumnTree = new CustomColumnTree(this, studio);
			customColumnTree.setBuilderRef(studio.getBuilderType());
			add(customColumnTree);
			customColumnTree.clearData();
			customColumnTree.removeAllChildren();

			exceptionTree = new ExceptionTree(this, studio);
			exceptionTree.setBuilderRef(studio.getBuilderType());
			add(exceptionTree);
			loadVariableList(true);
			loadExceptionList(true);
			expand();
		}
		catch (ClassNotFoundException | IllegalAccessException | InstantiationException | FileNotFoundException e)
		{
			statusMessage("Error", "Error opening xml files " + e.toString(), JOptionPane.ERROR_MESSAGE);
			bpmsLogger.logSevere(e.getMessage());
			removeAllChildren();
			return;
		}
		catch (IOException e)
		{
			statusMessage("Error", "Error opening xml files " + e.toString(), JOptionPane.ERROR_MESSAGE);
			bpmsLogger.logSevere(e.getMessage());
		}
		catch (ParserConfigurationException e)
		{
			statusMessage("Error", "Error opening xml files " + e.toString(), JOptionPane.ERROR_MESSAGE);
			bpmsLogger.logSevere(e.getMessage());
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			statusMessage("Error", "Error opening xml files " + e.toString(), JOptionPane.ERROR_MESSAGE);
			bpmsLogger.logSevere(e.getMessage());
			e.printStackTrace();
		}
		// Reached also after an I/O or parser error above. The menus are enabled and the view is
		// loaded with whatever the trees received.
		setIsOpen(true);
		// After eleven increments i is 11, so the three lines below enable items 14, 15 and 16.
		// Items 11 to 13 keep their state: Compile Code stays disabled, View Metadata and Move
		// were already enabled.
		int i = 0;
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);

		menuItem[i++].setEnabled(true);
		menuItem[i++].setEnabled(true);
		menuItem[i + 3].setEnabled(true);
		menuItem[i + 4].setEnabled(true);
		menuItem[i + 5].setEnabled(true);
		// Once flag is true, the trees are rebuilt but no view is loaded.
		if(!flag)
		{
			myCurrentView = studio.loadXML(getTempDetails(), studio
					.getVariableList(templateDefinitionID), this);
			// Only an error-free load registers the frame and name with the studio; otherwise the
			// children are removed and the view closed. The edit menu items are enabled either
			// way.
			if(myCurrentView.getErrorFreeXML())
			{
				studio.setTempDefIDView(getFrame(), templateDefinitionID);
				studio.setTempDefIDTempDefName(templateDefinitionID, templateDefinitionName);
			}
			else
			{
				removeAllChildren();
				studio.closeProcess(myCurrentView);
			}

			workbench.genMenuBar.menuEditCut.setEnabled(true);
			workbench.genMenuBar.menuEditCopy.setEnabled(true);
			workbench.genMenuBar.menuEditPaste.setEnabled(true);
			workbench.genMenuBar.menuEditDelete.setEnabled(true);
			
		}
	}

	/**
	 * This method is for saving the Template Definition file.
	 */
	public void save()
	{
		// Needs the five child trees that open creates; the Save item is enabled only by open.
		studio.saveProcess(getTempDetails(), variableTree.getVariables(), mappingTree
				.getMappingList(), rowSetMapping.getMappingList(), variableTree.getCCBList(),
				customColumnTree.getData(), exceptionTree.getException(), myCurrentView);
	}

	/**
	 * This methods close all the windows that are opened.
	 */
	public void close()
	{
		// This local flag shadows the field and holds closeProcess's answer. Only when it is true
		// are the frame disposed and the per-definition entries removed and the edit menu disabled.
		boolean flag = studio.closeProcess(getTempDetails(), variableTree
				.getVariables(), mappingTree.getMappingList(), rowSetMapping
				.getMappingList(), variableTree.getCCBList(), customColumnTree
				.getData(), exceptionTree.getException(), myCurrentView);
		// After nine increments i is 9, so the three lines after the loop disable items 14, 15 and
		// 16; Open is enabled and items 9 to 13 keep their state.
		if(flag)
		{
			getFrame().dispose();
			setIsOpen(false);
			int i = 0;
			menuItem[i++].setEnabled(true);
			menuItem[i++].setEnabled(false);
			menuItem[i++].setEnabled(false);
			menuItem[i++].setEnabled(false);
			menuItem[i++].setEnabled(false);
			menuItem[i++].setEnabled(false);
			menuItem[i++].setEnabled(false);
			menuItem[i++].setEnabled(false);
			menuItem[i++].setEnabled(false);

			menuItem[i + 5].setEnabled(false);
			menuItem[i + 6].setEnabled(false);
			menuItem[i + 7].setEnabled(false);
			removeAllChildren();
			studio.removeTempDefIDTempDefName(templateDefinitionID);
			studio.removeVariableList(templateDefinitionID);
			workbench.genMenuBar.menuEditCut.setEnabled(false);
			workbench.genMenuBar.menuEditCopy.setEnabled(false);
			workbench.genMenuBar.menuEditPaste.setEnabled(false);
			workbench.genMenuBar.menuEditDelete.setEnabled(false);
		}
	}

	/**
	 * This method is used to invoke the timer.
	 */

	private void invokeTimer()
	{

		// Saving first makes the trigger read from the file match the editor. A save failure is
		// only logged, and the method continues with whatever is on disk.
		try
		{
			save();
		} catch(Exception e)
		{
			e.printStackTrace();
			log = "[TemplateDefinitionTreeNode] Error saving the XML file."
					+ e.getMessage();
			bpmsLogger.logSevere(log);
		}
		// getTriggerType returns manual, auto, timed, event, called or null. Event and called are
		// refused below; the others, null included, continue.
		String triggerType = getTriggerType();

		if("event".equals(triggerType) || "called".equals(triggerType)
				|| "eventtrigger".equalsIgnoreCase(triggerType)
				|| "MessageDriven".equals(triggerType))
		{
			statusMessage("Error", "Cannot execute this template definition. The trigger type is "
			        + triggerType + ". To execute make the trigger type Auto or Manual or Timed.", JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			log = "[TemplateDefinitionTreeNode] TriggerType is " + triggerType;
			bpmsLogger.logInfo(log);
			String xmlInput = null;
            try {
    			if ("timed".equals(triggerType))
    			{
    				// Only timed workflows send input: the start-date text from the XML.
    				xmlInput = getTriggerTime();
    			}
    			
    		      // The same server probe as execute, with the same early return.
    		      String server = ResourcePropertyManager.get("Active-AppServer");
    		      server = server.toUpperCase();
    		      String urlToHit = ResourcePropertyManager.get(server + "execute_URL");
    		      try
    		        {
    		          URL path = new URL(urlToHit);
    		          URLConnection obj;
    		          obj = path.openConnection();
    		          obj.connect();
    		        }
    		        catch (MalformedURLException e)
    		        {
    		          bpmsLogger.logSevere("[TemplateDefinitionTreeNode] Error starting the server. "
    		              + e.getMessage());
    		          JOptionPane.showMessageDialog(workbench, "Server is not started", "Error",
    		              JOptionPane.ERROR_MESSAGE);
    		          return;
    		        }
    		        catch (IOException e)
    		        {
    		          bpmsLogger.logSevere("[TemplateDefinitionTreeNode] Error starting the server. "
    		              + e.getMessage());
    		          JOptionPane.showMessageDialog(workbench, "Server is not started", "Error",
    		              JOptionPane.ERROR_MESSAGE);
    		          return;
    		        }
    		        
    			StringBuffer sb = new StringBuffer();
    			Object path[] = getTemplatedefTreeNode().getUserObjectPath();
    			for(int k = 0; k < path.length - 2; k++)
    			{
    				path[k].toString();
    				sb.append(path[k].toString() + "/");
    			}
    			String BuilderPath = sb.toString();
    			String[] Names = BuilderPath.split("/");
    			for(int k = 0; k < Names.length; k++)
    			{
    				projName = Names[Names.length - 3];
    				modName = Names[Names.length - 2];
    				bldrName = Names[Names.length - 1];
    			}// project, module and builder names from the tree path

    			String templateName = template.getTemplateName();
    			String wfName = templateDefinitionName;
    	      String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
    	      String executeWfPath = xmllocation + projName + "/" + modName  + "/" + bldrName
    	                  + "/" + templateName + "/" + wfName + ".xml";
    	      WorkflowLoaderFactory.getWorkflowLoader().getWorkflowName(xmllocation, executeWfPath);

    	      ExecuteWorkflow execute = new ExecuteWorkflow();   	      
    	      // The three-string overload gets the trigger type, the definition name and the timed
    	      // input; the reply is shown together with the restart note.
    	      String reply = execute.callWorkflow(triggerType, templateDefinitionName, xmlInput);
    			bpmsLogger.logInfo("Execution of workflow "	+ templateDefinitionName + " completed successfully");
    			statusMessage("Timer Message", reply + "\nPlease Restart the Server", JOptionPane.INFORMATION_MESSAGE);
            } catch (Throwable ex)
            {
                ex.printStackTrace();
                log = "[TemplateDefinitionTreeNode] Error executing the template definition. " + ex.getMessage();
                bpmsLogger.logSevere(log);
                statusMessage("Error", "Error executing the template definition " + ex.toString(), JOptionPane.ERROR_MESSAGE);
            }
		}
		
	}

	public void removeAllFrames()
	{

		// Empties the studio's workflow pane reached through the workbench.
		workbench.wfPanel.studio.wfPane.removeAll();
	}
	
	/**
	 * This method is used to delete workflow xml file.
	 */
	private void delete()
	{
		// Order of steps: confirm; ask the workflow admin to delete the definition (false means it
		// has running instances and nothing else happens); delete the local XML, the folder under
		// hibernate_folder and the name_mapping_ and name_xslt_ files; then, if a deployed copy
		// exists, ask again. Yes deletes the deployed files and falls through to the tree removal
		// at the end; No removes the node and returns; closing the dialog returns and leaves the
		// node in the tree.
		try
		{
			final String title = "Delete Workflow";
			final int messageType = JOptionPane.QUESTION_MESSAGE;
			final int optionType = JOptionPane.YES_NO_OPTION;
			final Object message = new StringBuilder().append("Do you want to delete the workflow ")
					.append(templateDefinition.getName()).append('?').toString();
			final Object message1 = new StringBuilder().append("Do you want to delete the ").append(
					templateDefinition.getName()).append(" from workflow_deployed ").append('?')
					.toString();
			int answer;
			boolean retVal;
			answer = JOptionPane.showConfirmDialog(studio, message, title, optionType,
					messageType);
			if(answer == JOptionPane.YES_OPTION)
			{
				try
				{

					// new Integer parses the ID string, so a non-numeric ID throws
					// NumberFormatException, which the inner catch reports.
					boolean deleted = studio.getWorkflowAdmin().deleteProcessTempDefn(new Integer(templateDefinitionID));

					if(!deleted)
					{
						statusMessage("Deletion Error ", "Cannot delete workflow "
								+ templateDefinition.getName() + ". It has instances running.", JOptionPane.ERROR_MESSAGE);
						return;

					}

					// delete the workflow xml
					String xmlPath = getFilePath() + getTemplateName() + fileSeparator + templateDefinition.getName() + ".xml";
					File f = new File(xmlPath);

					retVal = f.delete();
					// delete the workflow's files in the hibernate folder
					String hibPath = getFilePath() + getTemplateName() + fileSeparator + templateDefinition.getName();
					hibPath = hibPath.replace("\\", "/");
					String hibPathSplit[] = hibPath.split("/");
					String projName = hibPathSplit[hibPathSplit.length-5];
					String modName = hibPathSplit[hibPathSplit.length-4];
					String bldrName = hibPathSplit[hibPathSplit.length-3];
					String packName = hibPathSplit[hibPathSplit.length-2];
					String fileName = hibPathSplit[hibPathSplit.length-1];

					String hibFolder  = ResourcePropertyManager.get("hibernate_folder");
					String deletePath = hibFolder + "/" + projName + "/" + modName + "/" + bldrName + "/" + packName + "/" + fileName;
					File deletePathFile = new File(deletePath);
					if (deletePathFile.exists())
					{
						// Only the folder's direct entries are deleted, and File.delete removes a
						// folder only when it is empty, so the folder survives if it held
						// subfolders.
						File [] listOfFile = deletePathFile.listFiles();
						if (listOfFile != null && listOfFile.length > 0)
						{
							for (int j1=0; j1 < listOfFile.length; j1++)
							{
								listOfFile[j1].delete();
							}
						}

						deletePathFile.delete();								
					}

					// remove the mapping and xslt xmls
					File builderTemplate = new File(getFilePath()+getTemplateName());
					if(builderTemplate.isDirectory()){
						String [] workflowList = builderTemplate.list();
						for(int i=0; i<workflowList.length; i++){
							String str = workflowList[i];
							String str1 = templateDefinition.getName() + "_mapping_";
							String str2 = templateDefinition.getName() + "_xslt_";
							// Prefix tests: for workflow W, W_mapping_1.xml matches and
							// W2_mapping_1.xml does not.
							if(str.startsWith(str1)){
								String mappingFilePath = getFilePath()+getTemplateName()+fileSeparator+str;
								File f1 = new File(mappingFilePath);
								f1.delete();
							}
							if(str.startsWith(str2)){
								String xsltFilePath = getFilePath()+getTemplateName()+fileSeparator+str;
								File f1 = new File(xsltFilePath);
								f1.delete();
							}
						}
					}

					// Success is reported only for the local XML; the other deletions are silent.
					if(retVal)
						statusMessage("Delete workflow", new StringBuilder().append(
								"Deleted ").append(templateDefinition.getName()).append(
								" .xml ").append("from Repository_Local ").append('.').toString(),
								JOptionPane.INFORMATION_MESSAGE);
				} catch(Exception e)
				{
					e.printStackTrace();
					statusMessage("Delete workflow ", e.toString(), JOptionPane.ERROR_MESSAGE);
					return;
				}

				String wfDeployedfile = getWfDeployedFilepath() + getTemplateName() + fileSeparator
						+ templateDefinition.getName() + ".xml";
				File f = new File(wfDeployedfile);
				if(f.exists())
				{
					answer = JOptionPane.showConfirmDialog(studio, message1, title,
							optionType, messageType);
					if(answer == JOptionPane.YES_OPTION)
					{
						{
							try
							{
								retVal = f.delete();
								
								// remove the deployed mapping and xslt xmls
								File builderTemplate = new File(getWfDeployedFilepath()+getTemplateName());
								if(builderTemplate.isDirectory()){
									String [] workflowList = builderTemplate.list();
									for(int i=0; i<workflowList.length; i++){
										String str = workflowList[i];
										String str1 = templateDefinition.getName() + "_mapping_";
										String str2 = templateDefinition.getName() + "_xslt_";
										if(str.startsWith(str1)){
											String mappingFilePath = getWfDeployedFilepath()+getTemplateName()+fileSeparator+str;
											File f1 = new File(mappingFilePath);
											f1.delete();
										}
										if(str.startsWith(str2)){
											String xsltFilePath = getWfDeployedFilepath()+getTemplateName()+fileSeparator+str;
											File f1 = new File(xsltFilePath);
											f1.delete();
										}
									}
								}
								// A failed delete of the deployed XML returns with the
								// running-instances message and leaves the node in the tree.
								if(!retVal)
								{
									statusMessage("Deletion Error ", "Cannot delete workflow "
											+ templateDefinition.getName() + ". It has instances running.", JOptionPane.ERROR_MESSAGE);
									return;
								}
								statusMessage("Delete workflow", new StringBuilder().append(
										"Deleted ").append(templateDefinition.getName())
										.append(".xml").append("from  Workflow_deployed").append(
												'.').toString(), JOptionPane.INFORMATION_MESSAGE);
							} catch(Exception e)
							{
								e.printStackTrace();
								statusMessage("Delete workflow ", e.toString(), JOptionPane.ERROR_MESSAGE);
							}
						}
					}
					else if(answer == JOptionPane.NO_OPTION)
					{
						// No keeps the deployed files but still removes the node, the same way as
						// the block at the end.
						if(isOpen)
						{
							getFrame().dispose();
						}
						template.remove(this);
						if(myCurrentView != null)
						{
							studio.removeTempDefIDView(getFrame());
						}
						Vector temp = (Vector) studio.getTempIDTempDefTree(getTemplateID());
						temp.removeElement(this);
						studio.setTempIDTempDefTree(getTemplateID(), temp);
						return;
					}
					else if(answer == JOptionPane.CLOSED_OPTION)
					{
						return;
					}
				}
			}
			else if(answer == JOptionPane.NO_OPTION)
			{
				return;
			}
			else if(answer == JOptionPane.CLOSED_OPTION)
			{
				return;
			}
		
			
			// Reached after Yes on the first question when no deployed copy exists, or after the
			// deployed files were removed. getFrame still returns the disposed frame because
			// myCurrentView is kept.
			if(isOpen)
			{
				getFrame().dispose();
			}
			template.remove(this);
			if(myCurrentView != null)
			{
				studio.removeTempDefIDView(getFrame());
			}
			// The studio holds one vector of definition nodes per template ID; this node is
			// removed from it and the vector stored back.
			Vector temp = (Vector) studio.getTempIDTempDefTree(getTemplateID());
			temp.removeElement(this);
			studio.setTempIDTempDefTree(getTemplateID(), temp);
			
		} catch(Exception ex)
		{
			statusMessage("Delete template definition ",
					"Error deleting template definition " + ex.toString(), JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
	}

	/**
	 * This method is used to show the print panel.
	 */
	private void showPrintPanel()
	{
		new PrintPanel(studio, getTempDetails());
	}

	/**
	 * This method is for displaying the instances of the workflow.
	 */
	private void showInstances()
	{
		try
		{
			// Both IDs are parsed as ints; a non-numeric ID ends in the error message below.
			Vector instances = (Vector) studio.getWorkflowStatus().getInstanceInfo(
					Integer.parseInt(getTemplateID()),
					Integer.parseInt(getTemplateDefinitionID()));
			new InstanceDialog(studio, instances, getTempDetails());
		} catch(Exception ex)
		{
			statusMessage("Instances Details ",
					"Error getting instances for this template definition. " + ex.toString(), JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
	}

	/**
	 * This method is used to deploy the file to workflow deployed
	 */
	public void showDeploy()
	{
		final StatusBarListener statusListener = studio.getStatusBarListener();
		StringBuffer stringBuffer = new StringBuffer();
		// Collects a "~"-separated list: the workflow XML first, then every file in the template
		// folder whose name starts with name_. Only the LOCAL login mode copies anything; other
		// modes return without a message.
		stringBuffer.append(getFilePath() + getTemplateName() + fileSeparator
				+ templateDefinition.getName() + ".xml");
		File test = new File(getFilePath() + getTemplateName());
		log = "test is " + test.list();
		bpmsLogger.logInfo(log);
		String[] testString = test.list();
		for(int i = 0; i < testString.length; i++)
		{
			String str = testString[i];
			if(str.startsWith(templateDefinition.getName() + '_'))
			{
				stringBuffer.append('~');
				stringBuffer.append(getFilePath() + getTemplateName() + fileSeparator
						+ testString[i]);
			}
		}
		String mode = ResourcePropertyManager.get("Login_Mode");
		log = "The mode is " + mode;
		bpmsLogger.logInfo(log);
		if(!"DISTRIBUTED".equals(mode))
		{
			if("LOCAL".equals(mode))
			{
				BufferedInputStream bisLocal = null;
				byte[] b = null;
				String writePath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
				// The list's tokens pass through EBPACUtility.getUniqueStrings before the copy.
				String[] files = EBPACUtility.getUniqueStrings(new StringTokenizer(stringBuffer
						.toString(), "~"));
				for(int i = 0; i < files.length; i++)
				{
					try
					{
						bisLocal = new BufferedInputStream(new FileInputStream(files[i]));
						b = new byte[bisLocal.available()];
						bisLocal.read(b, 0, b.length);
					} catch(Exception e)
					{
						e.printStackTrace();
						statusListener.messageChange(new StatusBarEvent(this, "Error reading file " + files[i]));
						// A file that cannot be read is reported on the status bar and skipped.
						try { if(bisLocal != null) bisLocal.close(); } catch(IOException ioe) { ioe.printStackTrace(); }
						continue;
					}
					int index = files[i].lastIndexOf(delimitor);
					String fileName = files[i].substring(index + 1);
					int ind1 = files[i].indexOf(repository);
					String file_name = files[i].substring(ind1, files[i].length());
					int begin = file_name.indexOf(delimitor);
					file_name = file_name.substring(begin + 1, file_name.length());
					int fileInd = file_name.lastIndexOf(delimitor);
					File file_new = new File(writePath + file_name.substring(0, fileInd));
					file_new.mkdirs();
					file_name = file_name.substring(fileInd + 1, file_name.length());
					String message = "Deploying file " + fileName;
					statusListener.messageChange(new StatusBarEvent(this, message));
					try
					{
						File write_to = new File(file_new.getAbsolutePath() + delimitor
								+ file_name);
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
								write_to));
						bos.write(b, 0, b.length);
						bos.flush();
						bos.close();
						bisLocal.close();
					} catch(Exception e)
					{
						e.printStackTrace();
					}
					message = "Deployed file " + fileName;
					statusListener.messageChange(new StatusBarEvent(this, message));
				}
			}
		}
	}

	/**
	 * code for generating the Java files
	 * 
	 */

	private void generateCodeforWF()
	{
		// mode1 is fixed to LOCAL, so both mode checks pass. The name scan allows letters, digits
		// and underscores: Order_2 goes on to generation, while Order-2 shows an error and sets
		// flag, which blocks later generation and view loading for this node.
		boolean status=true;
		String underScore="NO";
		String specialChar="NO";
		String mode1 = "LOCAL";
		if(!"DISTRIBUTED".equals(mode1))
		{
			if("LOCAL".equals(mode1))
			{
				try
				{
					String xmlfil = templateDefinition.getName();
					char[] tempChars = xmlfil.toCharArray();
					for(int i = 0; i < tempChars.length; i++)
					{
						status=Character.isLetterOrDigit(tempChars[i]);
						if(!status)
						{
						if(tempChars[i]=='_')
						   underScore="YES";
						else
						specialChar="YES";
						}
					}
					if(underScore.equalsIgnoreCase("YES") && specialChar.equalsIgnoreCase("YES"))
					{
						JOptionPane.showMessageDialog(workbench,
								"Workflow name contains Underscore with other special chracters,\n so unable to  Generate Code", "Error",
								JOptionPane.ERROR_MESSAGE);
						flag = true;
					}
					if(underScore.equalsIgnoreCase("NO") && specialChar.equalsIgnoreCase("YES"))
					{
						JOptionPane.showMessageDialog(workbench,
								"Workflow name contains special chracters,\n so unable to  Generate Code", "Error",
								JOptionPane.ERROR_MESSAGE);
						flag = true;
					}
					
					// Equivalent to: no special character found and flag not set.
					if((underScore.equalsIgnoreCase("NO") &&  specialChar.equalsIgnoreCase("NO") || underScore.equalsIgnoreCase("YES") && specialChar.equalsIgnoreCase("NO"))	&& flag != true)
					{
						String pathfil = getFilePath() + getTemplateName() + fileSeparator;
						String stm=getFilePath() + getTemplateName() + fileSeparator + templateDefinition.getName();
						String genFileName = pathfil + xmlfil;
						genFileName=genFileName.replaceAll("Repository_Local", "Codegeneration");
						// Passes the deployed definition's path without the .xml extension, made
						// by replacing Repository_Local with workflow_deployed; the literal holds
						// no regex metacharacters, so replaceAll acts as a plain replace.
						stm=stm.replaceAll("Repository_Local", "workflow_deployed");
						// function to Convert workflow into java file
						CodeGenerator4Java codeGen = new CodeGenerator4Java();
						
						codeGen.generateJavaCode(stm,workbench,this);
					}
				} catch(Exception ex)
				{
					statusMessage("Java File Not Generated ", "Java File Not Generated "
							+ex.toString(), JOptionPane.ERROR_MESSAGE);
					ex.printStackTrace();
				}
			}
		}
	}
	
	

	/**
	 * Compiles the generated code into a JAR file in the Codegeneration lib
	 * directory.
	 * 
	 */
	private void compilegencode()
	{
		// After the slashes are unified, the split puts the template name at s[len-1], the builder
		// at s[len-2], the module at s[len-3] and the project at s[len-4]; the builder is not part
		// of the package folder.
		String acpath;
		
		acpath=getFilePath()+getTemplateName()+fileSeparator;
		while(acpath.indexOf("\\")!=-1)
		{
			
			acpath=acpath.replace('\\', '/');
			
			
		}
	
		String[] s = acpath.split("/");
		CompileCode compile = new CompileCode();
		String productHome = ResourcePropertyManager.get("BPMS_HOME");
		String projName = s[s.length - 4].toLowerCase();
		String modName = s[s.length - 3].toLowerCase();
		String packName = s[s.length - 1].toLowerCase();
		String genFileName;
		// Each name is lower-cased and, when it has a dot, cut at the first one. Example:
		// Sales.v1/Orders/B/Main gives the source folder Codegeneration/Source/ followed by the
		// fixed two-level com package prefix and then sales/orders/main, under BPMS_HOME.
		if(!(projName.contains(".") || modName.contains(".") || packName.contains(".")))
		{
			genFileName = productHome + "/Codegeneration/Source/com/peldetia/"
					+ s[s.length - 4].toLowerCase() + "/"
					+ s[s.length - 3].toLowerCase() + "/"
					+ s[s.length - 1].toLowerCase();
		}
		else
		{
			if(projName.contains("."))
			{
				projName = projName.substring(0, projName.indexOf("."));
			}
			if(modName.contains("."))
			{
				modName = modName.substring(0, modName.indexOf("."));
			}
			if(packName.contains("."))
			{
				packName = packName.substring(0, packName.indexOf("."));
			}
			
				genFileName = productHome + "/Codegeneration/Source/com/peldetia/" + projName + "/" + modName + "/" + packName;
			
		}

		// Creating build.xml file

		compile.copyFile(productHome + "/"+"CodeGenConfig" +"/config/build.xml", genFileName + "/build.xml");
		// 14 is the length of "Codegeneration", so firstHalf ends at that folder, and classes and
		// lib sit beside Source. Example: H/Codegeneration/Source/com/peldetia/p/m/t gives
		// H/Codegeneration.
		String firstHalf = genFileName.substring(0, genFileName.indexOf("Codegeneration") + 14) ;
		String destLocation=firstHalf+"/classes";
		String destLocation1=firstHalf+"/lib";

		// filling in the build.xml placeholders

		compile.replaceString(genFileName + "/build.xml", "[SRC_DIR]", genFileName);
		compile.replaceString(genFileName + "/build.xml", "[BPMS_HOME]", productHome);
		compile.replaceString(genFileName + "/build.xml", "[DEST_DIR]", destLocation);
		compile.replaceString(genFileName + "/build.xml", "[DEST_DIR1]", destLocation1);
		// WF_PROJECT_NAME gets the name cut at its first dot, while JAR_NAME below always gets the
		// uncut lower-cased project name.
		if(!s[s.length - 4].toLowerCase().contains("."))
		{
			compile.replaceString(genFileName
					+ "/build.xml", "[WF_PROJECT_NAME]",
					s[s.length - 4].toLowerCase());
		}
		else
		{
			compile.replaceString(genFileName
					+ "/build.xml", "[WF_PROJECT_NAME]", projName);
		}

		compile.replaceString(genFileName + "/build.xml",
				"[JAR_NAME]", s[s.length - 4].toLowerCase());

		// Creating batch file to create Jar
		compile.batchCreation(genFileName, "JAR");
		workbench.log("Created " + getTemplateName() + ".jar file in "
				+ productHome + "/Codegeneration/lib/ directory");

	}

	/**
	 * This method is to view generated Java Code files.
	 * 
	 */
	private void viewCode(){
		// Looks for W.java and Winfo.java in the generated source folder; the template segment is
		// only lower-cased here, not cut at a dot. Unless both files exist, placeholder text is
		// shown in both panes.
		String javfil,pathfil;
		File fjav,f1jav;
		try{
			javfil = templateDefinition.getName();
			pathfil = getFilePath()+getTemplateName()  + fileSeparator;
			while(pathfil.indexOf("\\")!=-1) pathfil=pathfil.replace('\\', '/');
			String[] s1 = pathfil.split("/");
			String moduleName = s1[s1.length - 3].toLowerCase();
			String projectName = s1[s1.length-4].toLowerCase();
			pathfil=ResourcePropertyManager.get("BPMS_HOME")+"/Codegeneration/Source/com/peldetia/"+projectName+"/"+moduleName+"/"+getTemplateName().toLowerCase();
			fjav  = new File(pathfil+"/"+javfil+".java");
			f1jav = new File(pathfil+"/"+javfil+"info.java");
			String code,code1;
			if(fjav.exists() && f1jav.exists()){
				code  = readfile(fjav);
				code1 = readfile(f1jav);
			}else{
				code  = "No Source Code Available........\n\nPlease Generate the Code........";
				code1 = "No Source Code Available........\n\nPlease Generate the Code.........";
			}
			Codegeneric codegeneric = new Codegeneric(code, code1,javfil);
			codegeneric.setSize(1025, 740);
			codegeneric.setVisible(true);

		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Reads one char at a time through the platform charset. On an IOException the text read so
	 * far, possibly empty, is returned.
	 */
	private static String readfile(File fjav) {
		StringBuffer coding = new StringBuffer();
		try{

			FileInputStream fis = new FileInputStream(fjav);
			InputStreamReader isr = new InputStreamReader(fis);
			Reader in = new BufferedReader(isr);
			int i = 0;
			while((i=in.read())>-1){

				coding.append((char)i);
			}

			in.close();
		}catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return coding.toString();
	}

	/**
	 * This method is used to set the window as Open.
	 * 
	 * @param isOpen
	 *            boolean
	 * 
	 */
	private void setIsOpen(boolean isOpen)
	{
		this.isOpen = isOpen;
	}

	/**
	 * This is to know whether the property window is Open or Close.
	 * 
	 * @return isOpen
	 */
	public boolean isOpen()
	{
		return isOpen;
	}

	/**
	 * This method is used to display the information about each workflow.
	 * 
	 * @param title
	 *            java.lang.String
	 * @param ex
	 *            java.lang.String
	 * @param messageType
	 *            int
	 * 
	 * @return boolean
	 */
	
	public boolean statusMessage(String title, String ex, int messageType)
	{
		// Shows a modal dialog over the studio and blocks until it is closed; the return value is
		// always false.
		int optionType = JOptionPane.DEFAULT_OPTION;
		JOptionPane pane = new JOptionPane(ex, messageType, optionType);
		JDialog dialog = pane.createDialog(studio, title);
		dialog.setVisible(true);
		return false;
	}

	/**
	 * Walks root, nodes, Start, timed, start-date and returns the trimmed text of the last
	 * start-date found, or "" when there is none. The path comes from getTempDetails, so a pending
	 * save-as name affects only the first of the three calls.
	 */
	private String getTriggerTime() throws Exception
	{
		String time = "";
		String fileName = (String) getTempDetails().get("FilePath")
				+ (String) getTempDetails().get("TemplateName") + fileSeparator
				+ (String) getTempDetails().get("TemplateDefName") + ".xml";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// no external entities in workflow files
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(new File(fileName));
		Element rootElement = document.getDocumentElement();
		NodeList list = rootElement.getChildNodes();
		for(int i = 0; i < list.getLength(); i++)
		{
			Node node1 = list.item(i);
			String nodeName1 = node1.getNodeName();
			if("nodes".equalsIgnoreCase(nodeName1))
			{
				NodeList varsList = node1.getChildNodes();
				for(int j = 0; j < varsList.getLength(); j++)
				{
					Node vars = varsList.item(j);
					String varsName = vars.getNodeName();
					if("Start".equalsIgnoreCase(varsName))
					{
						NodeList varList = vars.getChildNodes();
						for(int k = 0; k < varList.getLength(); k++)
						{
							Node varNode = varList.item(k);
							String varName = varNode.getNodeName();
							if("timed".equalsIgnoreCase(varName))
							{
								NodeList varList1 = varNode.getChildNodes();
								for(int m = 0; m < varList1.getLength(); m++)
								{
									Node varNode1 = varList1.item(m);
									String varName1 = varNode1.getNodeName();
									if("start-date".equalsIgnoreCase(varName1))
									{
										if(varNode1.getFirstChild() != null)
										{
											time = ((CharacterData) varNode1.getFirstChild())
													.getData().trim();
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return time;
	}

	/***************************************************************************
	 * For loading the exception categories and handlers of the workflow.
	 * 
	 * @param status
	 * 
	 */
	public void loadExceptionList(boolean status) throws ClassNotFoundException,
			IllegalAccessException, ParserConfigurationException, InstantiationException,
			SAXException, IOException
	{
		// status false switches to WORKFLOW_DEPLOYED_DIR joined directly to the defaultXML
		// property. Each handler under handlerlist becomes an ExceptionTreeNode. It is added first
		// to this node and then to exceptionTree, and DefaultMutableTreeNode moves a child on
		// insert, so each handler ends up only under exceptionTree, which open must already have
		// created.
		Hashtable tempDetails = getTempDetails();
		String fileName = (String) tempDetails.get("FilePath")
				+ (String) getTempDetails().get("TemplateName") + fileSeparator
				+ (String) tempDetails.get("TemplateDefName") + ".xml";
		if(!status)//If file is not exists then default xml file will be loaded.
		{
			fileName = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")
					+ ResourcePropertyManager.get("defaultXML");
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// no external entities in workflow files
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(new File(fileName));
		Element rootElement = document.getDocumentElement();
		NodeList list = rootElement.getChildNodes();
		Vector categoryList = new Vector();
		Vector exceptionTreeNodes = new Vector();
		for(int a = 0; a < list.getLength(); a++)
		{
			Node node = list.item(a);
			String nodeName = node.getNodeName();
			if("exception".equalsIgnoreCase(nodeName))
			{
				status = true;
				NodeList list1 = node.getChildNodes();
				for(int i = 0; i < list1.getLength(); i++)
				{
					Node node1 = list1.item(i);
					String nodeName1 = node1.getNodeName();
					if("categorylist".equalsIgnoreCase(nodeName1))
					{
						NodeList categoryList1 = node1.getChildNodes();
						for(int j = 0; j < categoryList1.getLength(); j++)
						{
							Node node2 = categoryList1.item(j);
							String nodeName2 = node2.getNodeName();
							if("category".equalsIgnoreCase(nodeName2))
							{
								com.talnevia.workbench.studio.datamodel.ExceptionCategoryData categoryData = new com.talnevia.workbench.studio.datamodel.ExceptionCategoryData();
								NodeList nodeList = node2.getChildNodes();
								for(int k = 0; k < nodeList.getLength(); k++)
								{
									Node node3 = nodeList.item(k);
									String nodeName3 = node3.getNodeName();
									if("id".equalsIgnoreCase(nodeName3))
									{
										if(node3.getFirstChild() != null)
										{
											categoryData.setId(((CharacterData) node3
													.getFirstChild()).getData().trim());
										}
									}
									else if("name".equalsIgnoreCase(nodeName3))
									{
										if(node3.getFirstChild() != null)
										{
											categoryData.setName(((CharacterData) node3
													.getFirstChild()).getData().trim());
										}
									}
									else if("exception".equalsIgnoreCase(nodeName3))
									{
										if(node3.getFirstChild() != null)
										{
											categoryData
													.setExceptions(((CharacterData) node3
															.getFirstChild()).getData().trim());
										}
									}
								}
								categoryList.addElement(categoryData);
							}
						}
					}
					else if("handlerlist".equalsIgnoreCase(nodeName1))
					{
						NodeList handlerList1 = node1.getChildNodes();
						for(int j = 0; j < handlerList1.getLength(); j++)
						{
							Node node2 = handlerList1.item(j);
							String nodeName2 = node2.getNodeName();
							if("handler".equalsIgnoreCase(nodeName2))
							{
								ExceptionTreeNode excpTreeNode = new ExceptionTreeNode(studio);
								NodeList nodeList = node2.getChildNodes();
								for(int k = 0; k < nodeList.getLength(); k++)
								{
									Node node3 = nodeList.item(k);
									String nodeName3 = node3.getNodeName();
									if("name".equalsIgnoreCase(nodeName3))
									{
										if(node3.getFirstChild() != null)
										{
											excpTreeNode
													.setName(((CharacterData) node3.getFirstChild())
															.getData().trim());
										}
									}
									else if("default".equalsIgnoreCase(nodeName3))
									{
										if(node3.getFirstChild() != null)
										{
											// Boolean.valueOf gives true only for "true" in any
											// case; anything else makes the handler non-default.
											boolean b = Boolean
													.valueOf(((CharacterData) node3.getFirstChild())
															.getData().trim()).booleanValue();
											excpTreeNode.setDefaultHandler(b);
										}
									}
									else if("category".equalsIgnoreCase(nodeName3))
									{
										if(node3.getFirstChild() != null)
										{
											String temp = ((CharacterData) node3.getFirstChild())
													.getData().trim();
											// Categories are "~"-separated. Example: A~B gives the
											// vector [A, B].
											String[] strTemp = EBPACUtility
													.getStrings(new StringTokenizer(temp, "~"));
											Vector vectorTemp = new Vector();
											for(int m = 0; m < strTemp.length; m++)
												vectorTemp.addElement(strTemp[m]);
											excpTreeNode.setCategory(vectorTemp);
										}
									}
									else if("commitactions".equalsIgnoreCase(nodeName3))
									{
										NodeList commitList = node3.getChildNodes();
										for(int n = 0; n < commitList.getLength(); n++)
										{
											Node node4 = commitList.item(n);
											String nodeName4 = node4.getNodeName();
											if("actions".equalsIgnoreCase(nodeName4))
											{
												NodeList node5 = node4.getChildNodes();
												for(int p = 0; p < node5.getLength(); p++)
												{
													Node action = node5.item(p);
													String nodeName5 = action.getNodeName();
													// Every child that is not a text node is loaded as a
													// class of that name in
													// com.talnevia.workbench.studio.actions and must
													// implement ActionInf. A comment node or an unknown
													// name throws, which ends the whole load.
													if(!"#text".equalsIgnoreCase(nodeName5))
													{
														ActionInf actionClass = (ActionInf) Class
																.forName(
																		"com.talnevia.workbench.studio.actions."
																				+ nodeName5)
																.newInstance();
														actionClass.loadXML(action);
														excpTreeNode.addCommitAction(actionClass);
													}
												}
											}
											else if("actiontype".equalsIgnoreCase(nodeName4))
											{
												if(node4.getFirstChild() != null)
													excpTreeNode
															.setCommitActionType(((CharacterData) node4
																	.getFirstChild()).getData().trim());
											}
										}
									}
									else if("rollbackactions".equalsIgnoreCase(nodeName3))
									{
										NodeList rollbackList = node3.getChildNodes();
										for(int r = 0; r < rollbackList.getLength(); r++)
										{
											Node node4 = rollbackList.item(r);
											String nodeName4 = node4.getNodeName();
											if("actions".equalsIgnoreCase(nodeName4))
											{
												NodeList node5 = node4.getChildNodes();
												for(int p = 0; p < node5.getLength(); p++)
												{
													Node action = node5.item(p);
													String nodeName5 = action.getNodeName();
													if(!"#text".equalsIgnoreCase(nodeName5))
													{
														ActionInf actionClass = (ActionInf) Class
																.forName(
																		"com.talnevia.workbench.studio.actions."
																				+ nodeName5)
																.newInstance();
														actionClass.loadXML(action);
														excpTreeNode.addRollbackAction(actionClass);
													}
												}
											}
											else if("actiontype".equalsIgnoreCase(nodeName4))
											{
												if(node4.getFirstChild() != null)
													excpTreeNode
															.setRollbackActionType(((CharacterData) node4
																	.getFirstChild()).getData().trim());
											}
										}
									}
								}
								add(excpTreeNode);
								exceptionTreeNodes.addElement(excpTreeNode);
							}
						}
					}
				}
				for(int i = 0; i < exceptionTreeNodes.size(); i++)
					exceptionTree
							.add((ExceptionTreeNode) exceptionTreeNodes.elementAt(i));
				exceptionTree.expand();
			}
		}
	}

	/***************************************************************************
	 * For loading the all variables used in the workflow.
	 * 
	 * @param status
	 * 
	 */
	public void loadVariableList(boolean status) throws ParserConfigurationException,
			SAXException, IOException
	{
		// Reads five top-level sections of the workflow XML into the child trees: variables,
		// variablemapping, rowsetmapping, ccbmapping and custom. The sections are handled in
		// document order. Entries are added with false and each tree is refreshed once afterwards
		// if it received any.
		Hashtable tempDetails = getTempDetails();
		String fileName = (String) tempDetails.get("FilePath")
				+ (String) getTempDetails().get("TemplateName") + fileSeparator
				+ (String) tempDetails.get("TemplateDefName") + ".xml";
		if(!status)//If xml file is not exists then the workflow modeller will load default xml file.
		{
			fileName = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")
					+ ResourcePropertyManager.get("defaultXML");
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// no external entities in workflow files
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(new File(fileName));
		Element rootElement = document.getDocumentElement();
		NodeList list = rootElement.getChildNodes();
		for(int i = 0; i < list.getLength(); i++)
		{
			Node node1 = list.item(i);
			String nodeName1 = node1.getNodeName();
			if("variables".equalsIgnoreCase(nodeName1))
			{
				NodeList varsList = node1.getChildNodes();
				for(int j = 0; j < varsList.getLength(); j++)
				{
					Node vars = varsList.item(j);
					String varsName = vars.getNodeName();
					if("variable".equalsIgnoreCase(varsName))
					{
						Variable var = new Variable();
						var.setBuilderRef(studio.getBuilderType());
						NodeList varList = vars.getChildNodes();
						for(int k = 0; k < varList.getLength(); k++)
						{
							Node varNode = varList.item(k);
							String varName = varNode.getNodeName();
							if("name".equalsIgnoreCase(varName))
							{
								if(varNode.getFirstChild() != null)
								{
									var.setName(((CharacterData) varNode.getFirstChild()).getData()
											.trim());
								}
							}
							else if("type".equalsIgnoreCase(varName))
							{
								if(varNode.getFirstChild() != null)
								{
									var.setType(((CharacterData) varNode.getFirstChild()).getData()
											.trim());
								}
							}
							else if("in".equalsIgnoreCase(varName))
							{
								// in and out count only as flags, set when the element has any
								// child content; the text itself is not read.
								if(varNode.getFirstChild() != null)
								{
									var.setIn();
								}
							}
							else if("out".equalsIgnoreCase(varName))
							{
								if(varNode.getFirstChild() != null)
								{
									var.setOut();
								}
							}
							else if("expression".equalsIgnoreCase(varName))
							{
								if(varNode.getFirstChild() != null)
								{
									var.setExpression(((CharacterData) varNode.getFirstChild())
											.getData().trim());
								}
							}
							else if("notes".equalsIgnoreCase(varName))
							{
								if(varNode.getFirstChild() != null)
								{
									var.setNotes(((CharacterData) varNode.getFirstChild()).getData()
											.trim());
								}
							}
							else if("uitype".equalsIgnoreCase(varName))
							{
								if(varNode.getFirstChild() != null)
								{
									var.setUiType(((CharacterData) varNode.getFirstChild())
											.getData().trim());
								}
							}
							else if("mode".equalsIgnoreCase(varName))
							{
								if(varNode.getFirstChild() != null)
								{
									var.setMode(((CharacterData) varNode.getFirstChild()).getData()
											.trim());
								}
							}
						}
						if(variableTree != null)
						{
							variableTree.addVariable(var, false);
						}
					}
				}
				if(variableTree != null)
				{
					Vector variableList = variableTree.getVariables();
					if(variableList != null && variableList.size() > 0)
					{
						variableTree.updateVariableTree();
					}
				}
			}
			else if("variablemapping".equalsIgnoreCase(nodeName1))
			{
				NodeList conMapping = node1.getChildNodes();
				int conMappingLen = conMapping.getLength();
				for(int m = 0; m < conMappingLen; m++)
				{
					Vector outer = new Vector();
					Node conMap = conMapping.item(m);
					String conMapName = conMap.getNodeName();
					if("name".equalsIgnoreCase(conMapName))
					{
						// This local shadows the treeNode field for the rest of the block.
						ContainerMappingTreeNode treeNode = new ContainerMappingTreeNode(this,
								studio);
						treeNode.setBuilderRef(studio.getBuilderType());
						NodeList nameList = conMap.getChildNodes();
						for(int n = 0; n < nameList.getLength(); n++)
						{
							Node nameMap = nameList.item(n);
							String nameMapName = nameMap.getNodeName();
							if("value".equalsIgnoreCase(nameMapName))
							{
								treeNode.setName(((CharacterData) nameMap.getFirstChild())
										.getData().trim());
							}
							else if("innervariable".equalsIgnoreCase(nameMapName))
							{
								NodeList innerList = nameMap.getChildNodes();
								Vector temp = new Vector();
								for(int p = 0; p < innerList.getLength(); p++)
								{
									Node innerMap = innerList.item(p);
									String innerMapName = innerMap.getNodeName();
									if("variableName".equalsIgnoreCase(innerMapName))
									{
										temp.insertElementAt(((CharacterData) innerMap
												.getFirstChild()).getData().trim(), 0);
									}
									else if("assignname".equalsIgnoreCase(innerMapName))
									{
										temp.insertElementAt(((CharacterData) innerMap
												.getFirstChild()).getData().trim(), 2);
									}
									else if("type".equalsIgnoreCase(innerMapName))
									{
										String str = ((CharacterData) innerMap.getFirstChild())
												.getData().trim();
										if("I".equalsIgnoreCase(str))
										{
											temp.insertElementAt("Individual", 1);
										}
										else if("C".equalsIgnoreCase(str))
										{
											temp.insertElementAt("CachedRowSet", 1);
										}
									}
								}
								outer.addElement(temp);
							}
						}
						// outer holds one three-element vector per innervariable element of this
						// mapping.
						treeNode.setData(outer);
						mappingTree.addMapping(treeNode, false);
					}
				}
				if(mappingTree != null)
				{
					Vector mappingList = mappingTree.getMappingList();
					if(mappingList != null && mappingList.size() > 0)
					{
						mappingTree.updateContainerMappingTree();
					}
				}
			}
			else if("rowsetmapping".equalsIgnoreCase(nodeName1))
			{
				NodeList rowSetMappingList = node1.getChildNodes();
				int rowsetMapLen = rowSetMappingList.getLength();
				for(int m = 0; m < rowsetMapLen; m++)
				{
					Vector outer = new Vector();
					Node conMap = rowSetMappingList.item(m);
					String rowSetMapName = conMap.getNodeName();
					if("name".equalsIgnoreCase(rowSetMapName))
					{
						CacheRowSetMappingTreeNode treeNode = new CacheRowSetMappingTreeNode(this,
								studio);
						treeNode.setBuilderRef(studio.getBuilderType());
						NodeList nameList = conMap.getChildNodes();
						for(int n = 0; n < nameList.getLength(); n++)
						{
							Node nameMap = nameList.item(n);
							String nameMapName = nameMap.getNodeName();
							if("value".equalsIgnoreCase(nameMapName))
							{
								treeNode.setName(((CharacterData) nameMap.getFirstChild())
										.getData().trim());
							}
							else if("innervariable".equalsIgnoreCase(nameMapName))
							{
								NodeList innerList = nameMap.getChildNodes();
								Vector temp = new Vector();
								for(int p = 0; p < innerList.getLength(); p++)
								{
									Node innerMap = innerList.item(p);
									String innerMapName = innerMap.getNodeName();
									// Same positional rule: recordno, columnname, assignto must
									// come in that order to give [record, column, target].
									if("recordno".equalsIgnoreCase(innerMapName))
									{
										temp.insertElementAt(((CharacterData) innerMap
												.getFirstChild()).getData().trim(), 0);
									}
									else if("columnname".equalsIgnoreCase(innerMapName))
									{
										temp.insertElementAt(((CharacterData) innerMap
												.getFirstChild()).getData().trim(), 1);
									}
									else if("assignto".equalsIgnoreCase(innerMapName))
									{
										temp.insertElementAt(((CharacterData) innerMap
												.getFirstChild()).getData().trim(), 2);
									}
								}
								outer.addElement(temp);
							}
						}
						treeNode.setData(outer);
						rowSetMapping.addMapping(treeNode, false);
					}
				}
				if(rowSetMapping != null)
				{
					Vector mappingList = rowSetMapping.getMappingList();
					if(mappingList != null && mappingList.size() > 0)
					{
						rowSetMapping.updateCacheRowSetMappingTree();
					}
				}
			}
			else if("ccbmapping".equalsIgnoreCase(nodeName1))
			{
				String[] varNames = null;
				String[] varTypes = null;
				String[] varLength = null;
				CCBContainer ccbContainer;
				NodeList ccbMapping = node1.getChildNodes();
				for(int m = 0; m < ccbMapping.getLength(); m++)
				{
					Node ccbMap = ccbMapping.item(m);
					String ccbMapName = ccbMap.getNodeName();
					ccbContainer = null;
					if("name".equals(ccbMapName))
					{
						ccbContainer = new CCBContainer();
						NodeList nameList = ccbMap.getChildNodes();
						for(int n = 0; n < nameList.getLength(); n++)
						{
							Node valueNode = nameList.item(n);
							String valueNodeStr = valueNode.getNodeName();
							if("value".equals(valueNodeStr))
							{
								ccbContainer.setName(((CharacterData) valueNode.getFirstChild())
										.getData().trim());
							}
							else if("variablenames".equals(valueNodeStr))
							{
								varNames = EBPACUtility.getStrings(new StringTokenizer(
										((CharacterData) valueNode.getFirstChild()).getData()
												.trim(), ","));
							}
							else if("variabletypes".equals(valueNodeStr))
							{
								varTypes = EBPACUtility.getStrings(new StringTokenizer(
										((CharacterData) valueNode.getFirstChild()).getData()
												.trim(), ","));
							}
							else if("variableLength".equals(valueNodeStr))
							{
								varLength = EBPACUtility.getStrings(new StringTokenizer(
										((CharacterData) valueNode.getFirstChild()).getData()
												.trim(), ","));
							}
						}
						int b = 0;
						// Keys run from 1 while the arrays are read from 0. Example: names a,b,
						// types int,str and lengths 4,8 give key 1 to (a, int, 4) and key 2 to (b,
						// str, 8). Types and lengths need at least as many entries as names.
						for(int a = 1; a < varNames.length + 1; a++)
						{
							CCBAttributesDAO data = new CCBAttributesDAO();
							data.setDataName(varNames[b]);
							data.setDataType(varTypes[b]);
							data.setDataLength(varLength[b]);
							ccbContainer.put(new Integer(a), data);
							b++;
						}
					}
					if(ccbContainer != null)
					{
						// The last variable with the container's name gets the values. With no
						// match the values go to a new Variable that is not added to the tree,
						// while the container is still added to the CCB list.
						Variable ccbVar = null;
						String name = ccbContainer.getName();
						Vector vars = variableTree.getVariables();
						for(int j = 0; j < vars.size(); j++)
						{
							Variable tempVar = (Variable) vars.elementAt(j);
							String temp = tempVar.getName();
							if(temp.equals(name))
							{
								ccbVar = tempVar;
							}
						}
						if(ccbVar == null)
						{
							ccbVar = new Variable();
						}
						ccbVar.setValues(ccbContainer);
						variableTree.addCCBList(ccbContainer);
					}
				}
			}
			else if("custom".equalsIgnoreCase(nodeName1))
			{
				NodeList customMapping = node1.getChildNodes();
				for(int m = 0; m < customMapping.getLength(); m++)
				{
					Node customMap = customMapping.item(m);
					String customMapName = customMap.getNodeName();
					if("customcolumn".equals(customMapName))
					{
						NodeList nameList = customMap.getChildNodes();
						Vector temp = new Vector();
						for(int n = 0; n < nameList.getLength(); n++)
						{
							Node valueNode = nameList.item(n);
							String valueNodeStr = valueNode.getNodeName();
							if("columnname".equals(valueNodeStr))
							{
								// columnname goes to index 0 and columnvalue to 1, so columnname
								// must come first.
								temp
										.insertElementAt(((CharacterData) valueNode.getFirstChild())
												.getData().trim(), 0);
							}
							else if("columnvalue".equals(valueNodeStr))
							{
								temp
										.insertElementAt(((CharacterData) valueNode.getFirstChild())
												.getData().trim(), 1);
							}
						}
						customColumnTree.addToVector(temp);
					}
				}
			}
		}
	}

	/**
	 * This method is used to get the Trigger type from the xml file
	 * 
	 */
	private String getTriggerType()
	{
		// Returns on the first recognised child of Start, mapping eventtrigger to "event".
		// Example: Start holding timed gives "timed". A missing file, nodes or Start element, or
		// no recognised child, gives null; errors are printed.
		String fileName = (String) getTempDetails().get("FilePath")
				+ (String) getTempDetails().get("TemplateName") + fileSeparator
				+ (String) getTempDetails().get("TemplateDefName") + ".xml";
		try
		{
			SAXBuilder builder = new SAXBuilder();
			// no external entities in workflow files
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			org.jdom.Document document = builder.build(fileName);
			org.jdom.Element root = document.getRootElement();
			org.jdom.Element nodes = root.getChild("nodes");
			org.jdom.Element start = nodes.getChild("Start");
			Iterator itr = start.getChildren().iterator();
			org.jdom.Element child;
			while(itr.hasNext())
			{
				child = (org.jdom.Element) itr.next();
				if("manual".equalsIgnoreCase(child.getName())) return "manual";
				if("auto".equalsIgnoreCase(child.getName())) return "auto";
				if("timed".equalsIgnoreCase(child.getName())) return "timed";
				if("eventtrigger".equalsIgnoreCase(child.getName())) return "event";
				if("called".equalsIgnoreCase(child.getName())) return "called";
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This method is used to get the Role Id from the TemplateDefinition file.
	 * 
	 */
	private String getRoleId_TemplateDef()
	{
		// Passes the position of this node and of each ancestor within its own parent, from the
		// immediate parent up to the project, to the workbench, and returns the role ID of the
		// definition found.
		int node1 = getTemplateNodeIndex();
		int node2 = getDummyNodeIndex();
		getNodeIndex();
		int node4 = getBuilderNodeIndex();
		int node5 = getModuleNodeIndex();
		int node6 = getProjectNodeIndex();
		EntityDefnInfo templateDefInfo = workbench.getTemplateDefDetails(node1, node2, node4,
				node5, node6);
		return templateDefInfo.getRoleID();
	}

	/**
	 * To get the Template Node index.
	 * 
	 */
	private int getTemplateNodeIndex()
	{
		// Each of these helpers climbs one level further and returns the position of that ancestor
		// within its parent, or -1 when getIndex does not find it.
		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode) treeNode.getParent();
		return entityNode.getIndex(treeNode);
	}

	/**
	 * To get the Dummy node index
	 * 
	 */
	private int getDummyNodeIndex()
	{

		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode) treeNode.getParent();
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) entityNode.getParent();
		return templateNode.getIndex(entityNode);

	}

	/**
	 * To get the Node index
	 * 
	 */
	private int getNodeIndex()
	{

		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode) treeNode.getParent();
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) entityNode.getParent();
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
		return builderNode.getIndex(templateNode);
	}

	/**
	 * To get the Builder node index.
	 * 
	 */
	private int getBuilderNodeIndex()
	{

		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode) treeNode.getParent();
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) entityNode.getParent();
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
		DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode.getParent();
		return moduleNode.getIndex(builderNode);
	}

	/**
	 * To get the Module node index
	 * 
	 */
	private int getModuleNodeIndex()
	{

		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode) treeNode.getParent();
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) entityNode.getParent();
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
		DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode.getParent();
		DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) moduleNode.getParent();
		return projectNode.getIndex(moduleNode);
	}

	/**
	 * To get the Project node index
	 * 
	 */
	private int getProjectNodeIndex()
	{

		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode) treeNode.getParent();
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode) entityNode.getParent();
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode) templateNode.getParent();
		DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode) builderNode.getParent();
		DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) moduleNode.getParent();
		DefaultMutableTreeNode ebPACNode = (DefaultMutableTreeNode) projectNode.getParent();
		return ebPACNode.getIndex(projectNode);
	}

	/**
	 * This is to set the save as value which is used for saving TemplateDefinitionValue
	 * 
	 */

	public void setSaveAsVal(String saveAsVal)
	{
		// One-shot: consumed and cleared by the next getTempDetails call.
		saveAsValue = saveAsVal;
	}

	/**
	 * This is to get the save as value which is used for saving TemplateDefinitionValue
	 * 
	 */
	public String getSaveAsVal()
	{
		return saveAsValue;
	}

	public TemplateDefinitionTreeNode getTemplatedefTreeNode()
	{
		// Returns this node; the path builders call getUserObjectPath on it.
		return this;
	}

	public VariableTree getVariableTree()
	{
		return variableTree;
	}
	
	public Variable getType()
	{
		return var;
	}
}
