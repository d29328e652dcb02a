/*
 * Represents one workflow (a template definition) as a node under its template in the application
 * builder's Swing tree, and acts as the listener for its own popup menu. Each menu action either
 * works through the shared ProcessDrawing studio (open, save, close, print, instances) or touches
 * files directly: the repository XML, the deployed copy, generated sources and an application
 * server's deploy folder. Most file locations are derived from this node's tree path with its last
 * two elements dropped, followed by the template name and the workflow name. open() must run
 * before save() or close(), because it creates variableTree, exceptionTree and myCurrentView, and
 * the XML loaders fill those trees. execute() and invokeTimer() first probe a server URL, and only
 * when that connection succeeds do they resolve the deployed XML and call the workflow engine.
 */
package com.talnevia.workbench.studio.AFB;

import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.core.workflow.loader.WorkflowLoaderFactory;
import com.talnevia.core.xmlhandler.WfNameAndVariableList;
import com.talnevia.engine.workflowprocessor.log.Stopwatch;
import com.talnevia.workbench.codegen.actions.CodeGenerator4Java;
import com.talnevia.workbench.codegen.uitl.CompileCode;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionCategoryData;
import com.talnevia.workbench.studio.metadata.MetaDataPanel;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessView;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.event.StatusBarEvent;
import com.talnevia.workbench.studio.standard.listener.StatusBarListener;
import com.talnevia.workbench.studio.stepper.InstanceDialog;
import com.talnevia.workbench.studio.tree.AFBMoveWorkFlow;
import com.talnevia.workbench.studio.tree.AppExceptionTree;
import com.talnevia.workbench.studio.tree.AppVariableTree;
import com.talnevia.workbench.studio.tree.CacheRowSetMappingTree;
import com.talnevia.workbench.studio.tree.ContainerMappingTree;
import com.talnevia.workbench.studio.tree.CreateStrutsWar;
import com.talnevia.workbench.studio.tree.CustomColumnTree;
import com.talnevia.workbench.studio.tree.ExceptionTreeNode;
import com.talnevia.workbench.studio.tree.ExecuteWorkflowDialog;
import com.talnevia.workbench.studio.tree.ExecuteWorkflowInputDialog;
import com.talnevia.workbench.studio.tree.PrintPanel;
import com.talnevia.workbench.studio.util.Codegeneric;
import com.talnevia.workbench.studio.util.ExecuteWorkflow;
import com.talnevia.workbench.util.FTPUpload;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jdom.input.SAXBuilder;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Being an EBPACTreeNode lets the surrounding tree expand it and show its popupMenu(), and being
 * an ActionListener lets each JMenuItem in menuItem report straight back to actionPerformed.
 */
public class ApplicationTemplateDefinitionTreeNode extends EBPACTreeNode implements ActionListener
{
	
	/**
	 * Parent template node. getTemplateID() and getTemplateName() delegate to it, and delete()
	 * removes this node from it.
	 */
	public ApplicationTemplateTreeNode template;
	/**
	 * Sixteen items in a fixed order: 0 Open, 1 Save, 2 Close, 3 Invoke Timer, 4 Delete, 5
	 * Instances, 6 Deploy, 7 Execute, 8 Print, 9 Generate Code, 10 ViewCode, 11 Compile Code, 12
	 * View Metadata, 13 Move, 14 Rename, 15 RemoteDeploy. actionPerformed, open() and close()
	 * address items by these positions.
	 */
	public JMenuItem[] menuItem;
	/**
	 * The ID and the name are set only by the three-argument constructor, so a node built with the
	 * two-argument one returns null from toString() and getTemplateDefinitionID().
	 */
	private String templateDefinitionID;
	private String templateDefinitionName;
	/**
	 * Assigned by open() from studio.loadXML. It stays null until then, which is why getFrame()
	 * returns null for a node that has never been opened.
	 */
	private ProcessView myCurrentView;
	private ProcessDrawing studio;
	/**
	 * Source of the workflow's ID, name, description and template ID. Many actions dereference it,
	 * so it must be set through the three-argument constructor.
	 */
	private EntityDefnInfo templateDefinition;
	/**
	 * Created anew on each open(). save() and close() read it, and loadVariableList() fills it
	 * only when it is not null.
	 */
	public AppVariableTree variableTree;
	public ContainerMappingTree mappingTree;
	private CacheRowSetMappingTree rowSetMapping;
	private CustomColumnTree customColumnTree;
	/**
	 * Created in open() with an empty builder ref. save() and close() read its exceptions, and
	 * loadExceptionList() adds handler nodes to it.
	 */
	private AppExceptionTree exceptionTree;
	private ExecuteWorkflowDialog dialog;
	private ExecuteWorkflowInputDialog input;
	/**
	 * Variables of the deployed workflow, read in execute(). When the list is not empty, they are
	 * shown in the input dialog.
	 */
	public Vector inputVector;
	private WfNameAndVariableList wfModeVar;
	/**
	 * True from a full open() until a close() that the studio accepts. delete() disposes the frame
	 * only while this is set.
	 */
	private boolean isOpen;
	/**
	 * Scratch buffer for log text, overwritten by each method before it is logged.
	 */
	private String log = "";
	
	/**
	 * These three values are read once from the studio in the constructor and form the
	 * project/module/builder part of the repository, deployed and generated-source paths.
	 */
	public String projectName;
	public String moduleName;
	public String builderType;
	
	/**
	 * Maps the upper-cased label of menu items 0 through 14 to the item itself. The constructor
	 * makes fifteen puts, so RemoteDeploy at index 15 is not in it.
	 */
	private Hashtable prevCheck = new Hashtable();
	
	/**
	 * Marker searched for in each file path in showDeploy(). The deployed relative path starts
	 * after the first separator that follows it.
	 */
	private static String repository = "Repository";
	private String delimitor = fileSeparator;
	private static MetaDataPanel metadataPanel;
	/**
	 * One-shot name override. getTempDetails() uses it once in place of the stored name and then
	 * clears it.
	 */
	public String saveAsValue;
	/**
	 * Fixed reference to this node, so that the anonymous Runnables and the parent-walking index
	 * helpers can reach it without qualifying this.
	 */
	private final ApplicationTemplateDefinitionTreeNode treeNode = this;
	Variable var;
	/**
	 * When true, open() enables the menus and creates the trees but skips loading the XML into a
	 * view.
	 */
	public boolean flag;
	private ExecuteWorkflow execute;
	/**
	 * Project, module and builder names, taken from the tree path by execute() and invokeTimer()
	 * and kept between calls.
	 */
	String  projName;
	String  modName;
	String  bldrName;
	private ApplicationTemplateDefinitionTreeNode currentNodeObj;
	
	/**
	 * Constructor
	 * @param tn				Parent of this node.
	 * @param std				Reference to the process drawing area.
	 */
	public ApplicationTemplateDefinitionTreeNode(ApplicationTemplateTreeNode tn, ProcessDrawing std)
	{
		// The project, module and builder values below come from the studio passed here, so the
		// studio must already have its project, module and builder info set.
		super(std);
		template = tn;
		studio = std;
		projectName = studio.getProjectInfo().getShortDesc();
		moduleName = studio.getModuleInfo().getShortDesc();
		builderType = studio.getBuilderInfo().getBuilderTypeID();
		
		//Initializing the menu list
		menuItem = new JMenuItem[16];
		// Each item is wired to this listener before i advances. Open takes no setEnabled call and
		// so starts enabled. Delete, Instances, View Metadata and Move are enabled explicitly, and
		// the rest stay disabled until open().
		int i=0;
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
		
		// i is reset so that the puts below walk the items again from index 0. Each put advances
		// i, so fifteen puts cover indices 0 through 14.
		i=0;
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
		
	}//constructor


	/**
	 * Constructor
	 * @param tn				Parent of this node.
	 * @param templateDefinitionInfo	Contains template Definition Information
	 * @param std				Reference to the process drawing area.
	 */
	public ApplicationTemplateDefinitionTreeNode(ApplicationTemplateTreeNode tn, EntityDefnInfo templateDefinitionInfo, ProcessDrawing std)
	{
		// templateDefinitionInfo must not be null, because its ID and name are read right away.
		this(tn, std);
		
		templateDefinition		= templateDefinitionInfo;
		templateDefinitionID	= templateDefinitionInfo.getTempDefnID();
		templateDefinitionName	= templateDefinitionInfo.getName();
		
	}//constructor

	/* Returns the template definition name as String representation of the node */
	public String toString()
	{
		return templateDefinitionName;
	}
	
	/* Returns the Parent of this node. */
	public ApplicationTemplateTreeNode getTemplate()
	{
		return template;
	}
	
	/* Returns the Template ID of the Parent of this node. */
	private String getTemplateID()
	{
		return template.getTemplateID();
	}
	
	/* Returns the Template Name of the Parent of this node. */
	public String getTemplateName()
	{
		return template.getTemplateName();
	}
	
	/* Returns the Template Definition ID of this node. */
	public String getTemplateDefinitionID()
	{
		return templateDefinitionID;
	}
	
	/* Returns the Studio Drawing area */
	public ProcessDrawing getStudio()
	{
		return studio;
	}
	
	/* Returns the file path where the workflow is to be saved */
	public String getTempTreeNodePath()
	{	
		// The result is <Repository_Folder>/<project>/<module>/<builderType>/, with
		// the platform separator and a trailing one.
		String actualDir = ResourcePropertyManager.get("Repository_Folder") + fileSeparator + projectName + fileSeparator + moduleName + fileSeparator + builderType + fileSeparator;
		// Only for logging; the returned path is built entirely from the repository property and
		// the three names read at construction.
		log = "[TemplateDefinitionTreeNode] File path for storing xml file  " + actualDir;
		bpmsLogger.logInfo(log);
		
		return actualDir;
	}
	
	
	/* Returns the repository path built from the tree path of this node */
	public String getFilePath()
	{
		// The user-object path runs from the tree root down to this node. The loop keeps all of it
		// except the last two elements (the template and this workflow) and puts a separator after
		// each one. For [Root, Sales, Orders, Billing, Tmpl, Approve], it yields
		// "Root/Sales/Orders/Billing/". Callers then append the template name, a separator and
		// "<workflow>.xml".
		StringBuffer sb = new StringBuffer();
		Object pth[] = getTemplatedefTreeNode().getUserObjectPath();
	
		for(int i=0; i< pth.length-2; i++)
		{
			String s = pth[i].toString();
			sb.append(pth[i].toString() +  fileSeparator);
		}
		String packPath = null;
		packPath  = sb.toString();
		return packPath;
	}
	
	/* Returns the builder folder of this workflow under the workflow deployed folder */
	public String getWfDeployedFilepath()
	{	
		// Same project/module/builder layout as getTempTreeNodePath(), but rooted at the
		// WORKFLOW_DEPLOYED_DIR property. delete() appends the template folder and the workflow
		// file to it.
		String currentDirectory = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		String actualDir = currentDirectory + fileSeparator + projectName + fileSeparator + moduleName + fileSeparator + builderType + fileSeparator;
		log = "[TemplatedefinitionTreeNode] File path for workflow deployed xml file" + actualDir;
		bpmsLogger.logInfo(log);
		
		return actualDir;
	}
	
	/* Returns the generated source folder of this workflow */
	public String getAFBGenFilepath()
	{	
		String wfName = templateDefinitionName;
		String currentDirectory = ResourcePropertyManager.get("WORKFLOW_AFBGEN_DIR");
		// Gives <WORKFLOW_AFBGEN_DIR>/Source/com/peldetia/<builderType>/<template,
		// lower-cased>/<workflow>; delete() removes this folder.
		String actualDir = currentDirectory + fileSeparator + "Source" +  fileSeparator +  "com" +  fileSeparator +  "bct" + fileSeparator + builderType + fileSeparator + getTemplateName().toLowerCase() + fileSeparator + wfName;
		log = "[TemplatedefinitionTreeNode] getAFBGenFilepath path for workflow deployed xml file" + actualDir;
		bpmsLogger.logInfo(log);
		
		return actualDir;
	}
	
	/* Returns the war folder of this workflow inside the deployed ear */
	public String getAFBEARFilepath()
	{	
		String wfName = templateDefinitionName;
		// Mixes "/" with the platform separator. With APP_SERVER_HOME "/opt/as", template
		// "Billing" and workflow "Approve", it gives
		// "/opt/as/server/default/deploy/billing.ear/Approve.war" on a system that uses "/".
		String repositoryPath = ResourcePropertyManager.get("APP_SERVER_HOME");
		String actualDir = repositoryPath + "/server/default/deploy/" + getTemplateName().toLowerCase()+ ".ear" + fileSeparator + wfName + ".war";
		log = "[TemplatedefinitionTreeNode] File path for workflow deployed xml file" + actualDir;
		bpmsLogger.logInfo(log);
		
		return actualDir;
	}
	
	/* Returns the internal Frame of the current view */
	
	public JInternalFrame getFrame()
	{
		// Null until open() has created a view. close() and delete() call dispose() on the result.
		if(myCurrentView != null)
			return myCurrentView.getInternalFrame();
		else
			return null;
	}

	/* Expands every Child of this node */
	public void willExpand()
	{
		// Runs only once: the check is on the inherited isExpanded flag, and completion is
		// recorded in expanded. Children that are already expanded are skipped, and every child
		// must be an EBPACTreeNode or the cast fails.
		if(isExpanded == false)
		{
			Enumeration e = children();
			while(e.hasMoreElements())
			{
				EBPACTreeNode node = (EBPACTreeNode) e.nextElement();
				if(!node.isExpanded())
					node.willExpand();
			}
			expanded = true;			
		}// if
	}// willExpand

	/*Creates a Hashtable and updates with the required values*/	
	public Hashtable getTempDetails()
	{
		// Builds the details map that studio.loadXML, save, close, print, instances and the XML
		// readers use. The keys are TemplateID, TemplateName, TemplateDefID, TemplateDefName,
		// FilePath and buildertype.
		Hashtable table = new Hashtable();
			
		table.put("TemplateID", templateDefinition.getTempID());
		table.put("TemplateName", getTemplateName());
		table.put("TemplateDefID", templateDefinition.getTempDefnID());		
		// The save-as name is consumed here, so only the first call after setSaveAsVal sees it.
		// getTriggerTime(), for example, calls this three times, and only the first of those calls
		// could get the override.
		if(saveAsValue != null){
				table.put("TemplateDefName", saveAsValue);
				saveAsValue = null;
				}
		else{			
			   table.put("TemplateDefName", templateDefinition.getName());
		}
		table.put("FilePath", getFilePath());
		table.put("buildertype", studio.getBuilderType());
			
		return table;
	}
		
	/* Defines and Defers the Popup Menu for this node */
	public JPopupMenu popupMenu()
	{
		// Shows the items in a grouping that differs from the array order. Each call builds a new
		// menu around the same shared JMenuItem objects, and a Swing component can belong to only
		// one parent at a time.
		JPopupMenu menu = new JPopupMenu();
		menu.add(menuItem[0]);
		menu.add(menuItem[1]);
		menu.add(menuItem[2]);
		menu.add(menuItem[4]);
		menu.add(menuItem[14]);
		menu.addSeparator();
		menu.add(menuItem[13]);	
		menu.addSeparator();
		menu.add(menuItem[3]);
		menu.add(menuItem[5]);	
		menu.add(menuItem[6]);
		menu.add(menuItem[15]);
		menu.addSeparator();
		menu.add(menuItem[7]);	//Execute
		menu.add(menuItem[8]);	//Print	
		menu.add(menuItem[9]);	//Generate Code
		menu.add(menuItem[10]);	//ViewCode
		menu.add(menuItem[11]);	//Compile Code
		menu.add(menuItem[12]);	//View Metadata	
		return menu;
	}
	
	/* Defers the call to the corresponding methods according to the action command */
	
	public void actionPerformed(ActionEvent e)
	{
		// The source is compared with menuItem[i++] in array order, so each test checks the next
		// index. Inserting or reordering items in the constructor shifts every action. Save, Close
		// and Execute run directly on the event thread; the other actions are queued with
		// invokeLater.
		Object source = e.getSource();
		int i = 0;
		
		if(source.equals(menuItem[i++])){
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run(){
				try{
					// Children are expanded before open() runs. Any exception from either step is
					// printed and nothing else is done.
					if(!expanded || !isExpanded)
						expand();
					open();}
				catch(Exception e){e.printStackTrace();}
			}});
			}
		if(source.equals(menuItem[i++])){
			save();}
		if(source.equals(menuItem[i++])){
			close();}
		if(source.equals(menuItem[i++])){
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
			invokeTimer();}});
			}
		if(source.equals(menuItem[i++])){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				delete();}});
		}
		if(source.equals(menuItem[i++])){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				showInstances();}});
			}
		if(source.equals(menuItem[i++])){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				showDeploy();}});
			}
		if(source.equals(menuItem[i++])){
			execute();}
		if(source.equals(menuItem[i++])){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				showPrintPanel();}});
			}
		if(source.equals(menuItem[i++])){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				generateCodeforWF();}});
			}
		if(source.equals(menuItem[i++])){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				viewCode();}});
			}
	
		if(source.equals(menuItem[i++])){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				compilegencode();}});
	 }
		if(source.equals(menuItem[i++])){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
				viewMetadata();}});
			}
		//move
		if(source.equals(menuItem[i++])){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
	
					// Rebuilds the getFilePath() prefix with "/" instead of the platform
					// separator. The source is then "<prefix><template>/<workflow>.xml", as
					// AFBMoveWorkFlow expects.
					StringBuffer sb = new StringBuffer();
					Object pth[] = getTemplatedefTreeNode().getUserObjectPath();
				
					for(int i=0; i< pth.length-2; i++)
					{	  
						  String s = pth[i].toString();
						  sb.append(pth[i].toString() +  "/");
						 
					}
					String packPath = null;
					packPath  = sb.toString();
					String srcPath = packPath + getTemplateName() + "/" + templateDefinition.getName() + ".xml";
	                new AFBMoveWorkFlow(workbench,templateDefinition.getTempDefnID(),srcPath,getTemplatedefTreeNode(),templateDefinition.getName(),
	                		templateDefinition.getDescription(),studio,myCurrentView);}});
	}
		//rename
		if(source.equals(menuItem[i++])){
			   SwingUtilities.invokeLater(new Runnable(){
			public void run(){
			// Passes treeNode and the parent template so that the dialog can update this node and
			// its siblings.
			new ApplicationRenameDialog(templateDefinition,studio,"Rename Workflow",treeNode,template);
			}});
			}
		
		if(source.equals(menuItem[i++])){
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
			// Remote deploy builds the same repository XML path as Move and hands it to FTPUpload.
			StringBuffer sb = new StringBuffer();
			Object pth[] = getTemplatedefTreeNode().getUserObjectPath();
		
			for(int i=0; i< pth.length-2; i++)
			{	  
				  String s = pth[i].toString();
				  sb.append(pth[i].toString() +  "/");
				 
			}
			String packPath = null;
			packPath  = sb.toString();
			String srcPath = packPath + getTemplateName() + "/" + templateDefinition.getName() + ".xml";
			 FTPUpload ft=new FTPUpload();
			 // A result of 0 from retriveDetails means that no server details are available, so
			 // nothing is uploaded.
			 int i=ft.retriveDetails();
			 if(i==0){
				 statusMessage("Error", "Please set Server Details.", JOptionPane.ERROR_MESSAGE);
			 }
			 	else{
				 // upload returns a keyword, and each known keyword maps to its own message,
				 // compared without regard to case. Any other result shows the generic upload
				 // error.
				 String z=ft.upload(srcPath);
				 if("FileNotFoundException".equalsIgnoreCase(z)){
					 JOptionPane.showMessageDialog(workbench, "Deploy " +templateDefinition.getName()+" Workflow locally,then deploy it in remote machine.", "Error", JOptionPane.ERROR_MESSAGE);
				 }else if("path".equalsIgnoreCase(z)){
					 JOptionPane.showMessageDialog(workbench, "Ensure that currect path available in remote machine.", "Error", JOptionPane.ERROR_MESSAGE);
				 }else if("hostname".equalsIgnoreCase(z)){
					 JOptionPane.showMessageDialog(workbench, "Please verify the HostName/IPAddress of remote machine.", "Error", JOptionPane.ERROR_MESSAGE);
				 }else if("user".equalsIgnoreCase(z)){
					 JOptionPane.showMessageDialog(workbench, "Please verify the UserName/password of remote machine.", "Error", JOptionPane.ERROR_MESSAGE);
				 }else if("port".equalsIgnoreCase(z)){
					 JOptionPane.showMessageDialog(workbench, "Please verify the specified HostName/Port of remote machine.", "Error", JOptionPane.ERROR_MESSAGE);
				 }else if("success".equalsIgnoreCase(z)){
					 JOptionPane.showMessageDialog(workbench, templateDefinition.getName()+" sucessfully moved to remote machine.", "Success",JOptionPane.PLAIN_MESSAGE);
				 }else{
					 JOptionPane.showMessageDialog(workbench, " Problem while uploading the file", "Error", JOptionPane.ERROR_MESSAGE);
				 }
				 
			 }
			
		 }});
			
		}
		
	}
	
	/*Locates the url and calls the workflow*/
	public void execute()
	{ 
		// The server check is a plain connection to a configured URL. The property key is the
		// upper-cased Active-AppServer value followed by "execute_URL", so "main" looks up
		// "MAINexecute_URL". A missing value makes the URL constructor throw
		// MalformedURLException.
		boolean errorChk=false;
		String server = ResourcePropertyManager.get("Active-AppServer");
		server = server.toUpperCase();
		String urlToHit = ResourcePropertyManager.get(server+"execute_URL");
		try
		{  
		   URL path = new URL(urlToHit);
		   URLConnection obj;	
		   obj = path.openConnection();
		   // Any failure to connect is taken to mean that the server is not running. The method
		   // shows that message and stops before looking at any files.
		   obj.connect();
			 
		}
		   catch(MalformedURLException e)
	       { 
			   bpmsLogger.logSevere("[ApplicationTemplateDefinitionTreeNode] Error starting the server. " + e.getMessage());				
			   JOptionPane.showMessageDialog(workbench, "Server is not started" ,"Error", JOptionPane.ERROR_MESSAGE);
				   return;
			
	       }	
	     catch(IOException e)
	       {  	
           bpmsLogger.logSevere("[ApplicationTemplateDefinitionTreeNode] Error starting the server. " + e.getMessage());				
			 JOptionPane.showMessageDialog(workbench, "Server is not started" ,"Error", JOptionPane.ERROR_MESSAGE);
				return;
           }
		// Same tree-path prefix as getFilePath(), but joined with "/" so that it can be split on
		// "/" below.
		StringBuffer sb = new StringBuffer();
		Object pth[] = getTemplatedefTreeNode().getUserObjectPath();
	
		for(int k=0; k< pth.length-2; k++)
		{	  
			  String s = pth[k].toString();
			  sb.append(pth[k].toString() +  "/");
			 
		}
		String BuilderPath = sb.toString();
		// split drops the trailing empty string, so "Root/Sales/Orders/Billing/" gives [Root,
		// Sales, Orders, Billing]. The last three become project Sales, module Orders and builder
		// Billing. The loop assigns the same three values on every pass, and with fewer than three
		// names the index is negative and throws.
		String[] Names = BuilderPath.split("/");
		
		for(int k=0; k< Names.length;k++)
		{
		  
			projName = Names[Names.length - 3];
	    	modName = Names[Names.length - 2];
	    	bldrName = Names[Names.length - 1];
		}
		String  templateName = template.getTemplateName();
		String wfName = templateDefinitionName;
		String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		// No separator is inserted after the WORKFLOW_DEPLOYED_DIR value, so that property must
		// end with one. The result is "<deployed
		// dir>Sales/Orders/Billing/<template>/<workflow>.xml".
		String executeWfPath = xmllocation + projName + "/" + modName + "/" + bldrName + "/" + templateName +"/"+ wfName + ".xml";
		// A null result is treated as "not deployed" and leads to the message in the else branch.
		// Otherwise the returned name is what callWorkflow receives, unless code mode replaces it
		// below.
		String wfPath = WorkflowLoaderFactory.getWorkflowLoader().getWorkflowName(xmllocation,executeWfPath);		
		StringBuffer inputBuffer = null;	
		if(wfPath != null)
		{
			// The workflow's variables are read from the deployed XML. Only a workflow that has
			// variables opens the input dialog, whose buffer becomes the call input and which can
			// cancel the run.
			wfModeVar = new WfNameAndVariableList(executeWfPath);
			inputVector = wfModeVar.getWFVariables();
			input = null;
			int size = inputVector.size();
			if(size>0){
				input = new ExecuteWorkflowInputDialog(inputVector,wfName);
				inputBuffer=input.getVariables();
				inputVector.toString();
				if(input.isCancel()) return; 
				} 
			
			 execute=new ExecuteWorkflow();
		     
			 // The stopwatch wraps only the callWorkflow call, so the elapsed time shown in the
			 // result dialog leaves out the dialogs and file reads.
			 Stopwatch stopwatch = new Stopwatch();

			    stopwatch.start();
			    // input is a field, cleared before each run, so for a workflow without variables
			    // the check is skipped.
			    if(input != null && input.isCode())
			    {
			    	// In code mode the workflow is called by class name. Project, module and
			    	// template are lower-cased, the workflow name is kept as is, and the builder
			    	// is left out, so Sales, Orders, Billing and Approve give
			    	// "com.peldetia.sales.orders.billing.Approve".
			    	wfPath="com.peldetia"+"."+ projName.toLowerCase() +"."+ modName.toLowerCase() +"."+ templateName.toLowerCase() +"."+ wfName;
			    }
		     	String str = execute.callWorkflow(wfPath,inputBuffer); 
	     
		    stopwatch.stop();
		    // A null result from callWorkflow ends the action silently, with no result dialog.
		    if(str == null)return;
		    dialog =new ExecuteWorkflowDialog(workbench,str, String.valueOf(stopwatch.getElapsedTime())); 	
		}
		else
		{
			statusMessage("Information ","You cannot execute the Workflow." +     
						  "Deploy the workflow before executing ",JOptionPane.ERROR_MESSAGE);
		}		
	}
	
	/*Displays the metadata panel*/	
	private void viewMetadata()
	{	
		// Builds the repository path of this workflow's XML. The file name is set on MetaDataPanel
		// before the shared instance is fetched and displayed.
		String xmlFileName = (getFilePath() + getTemplateName() +fileSeparator + templateDefinition.getName()+".xml");	
		MetaDataPanel.setXMLFileName(xmlFileName);	
		metadataPanel = MetaDataPanel.getInstance();
		metadataPanel.display();	
	}

	
	/**
	 * @return the currentNodeObj
	 */
	public ApplicationTemplateDefinitionTreeNode getCurrentNodeObj() {
		return currentNodeObj;
	}
	/**
	 * @param currentNodeObj the currentNodeObj to set
	 */
	public void setCurrentNodeObj(ApplicationTemplateDefinitionTreeNode currentNodeObj) {
		this.currentNodeObj = currentNodeObj;
	}
	
	/* Opens an editor area which has the required Menu Items and reads the xml 
	file in the background */
	
	public void open()
	{
		// Any exception while opening is logged and reported to the user, leaving whatever
		// menu and tree state was reached.
		try
		{
			// This node is made the studio's current template definition and registered before the
			// already-open check, so re-opening an open workflow still updates those settings.
			workbench.log("Opening " + templateDefinition.getName() + " workflow");
			setCurrentNodeObj(this);
			studio.setTemplateDefinitionId(templateDefinitionID);
			studio.setTempDefTreeNode(templateDefinitionID, this);
			studio.setFileName(templateDefinition.getName());
			// If a view is already registered for this ID, the node only expands its children and
			// returns, leaving the menus and trees as they were.
			if(studio.getTempDefIDView().containsValue(templateDefinitionID))
			{
				log = "[ApplicationTemplateDefinitionTreeNode] Error getting workflow properties file. ";
				bpmsLogger.logInfo(log);			
				willExpand();
				return;
			}//if
			
			// Fresh, empty trees replace any left from an earlier open. The XML loaders then fill
			// them through this node.
			variableTree = new AppVariableTree();
			variableTree.setBuilderRef("");			
			exceptionTree = new AppExceptionTree();
			exceptionTree.setBuilderRef("");		
			setIsOpen(true);
			// The eleven increments enable items 0 to 10 and leave i at 11. So i+3 enables 14
			// (Rename) and i+4 enables 15 (RemoteDeploy). Item 11 (Compile Code) is not touched,
			// and 12 and 13 were already enabled by the constructor.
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
			menuItem[i+3].setEnabled(true);
			menuItem[i+4].setEnabled(true);
			
			if(!flag)
			{
				// Loads the XML into a new view using the details map and the studio's variable
				// list for this ID. The view reports whether the XML loaded without errors.
				myCurrentView = studio.loadXML(getTempDetails(), studio.getVariableList(templateDefinitionID),this);
				
				if(myCurrentView.getErrorFreeXML())
				{
					isExpanded = true;
					expanded = true;			
					// Only an error-free load registers the frame and the name with the studio,
					// and that registration is what the check at the top of open() finds on a
					// second open.
					studio.setTempDefIDView(getFrame(), templateDefinitionID);
					studio.setTempDefIDTempDefName(templateDefinitionID, templateDefinitionName);			
				}//if
				else
				{
					// On a load error, the children and the studio process are removed, but
					// myCurrentView still points at the closed view and the menus remain enabled.
					removeAllChildren();
					studio.closeProcess(myCurrentView);
				}
				// The Edit menu is enabled whether or not the load succeeded, though only when the
				// XML was actually loaded (flag false).
				workbench.genMenuBar.menuEditCut.setEnabled(true);
				workbench.genMenuBar.menuEditCopy.setEnabled(true);
				workbench.genMenuBar.menuEditPaste.setEnabled(true);
				workbench.genMenuBar.menuEditDelete.setEnabled(true);
			}
		}//try
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("[ApplicationTemplateDefinitionTreeNode] Error opening workflow. " + e.getMessage());
			statusMessage("Open workflow ", "Error opening workflow " + e.toString(), JOptionPane.ERROR_MESSAGE);
		}
	}//open

	/* Defers the Save to the corresponding method of the process drawing */
	
	public void save()
	{
		// Must follow open(), because variableTree and exceptionTree are created there. The Save
		// item stays disabled until open() enables it.
		studio.AppsaveProcess(getTempDetails(), variableTree.getVariables(), 
									 exceptionTree.getException(), myCurrentView);
	}//save

	/* Defers the close to the corresponding method of the process drawing */
 
	public void close()
	{
		// AppcloseProcess returns true only when the process was closed. On false, the frame,
		// menus, registrations and Edit menu items stay as they are.
		boolean flag = studio.AppcloseProcess(getTempDetails(), variableTree.getVariables(), 
									 exceptionTree.getException(), myCurrentView);
		if(flag == true)
		{
		// getFrame() depends on myCurrentView, so this relies on open() having created a view.
		getFrame().dispose();
		
		setIsOpen(false);
		// The nine increments enable Open (0), disable items 1 to 8 and leave i at 9. Then i+5
		// disables 14 (Rename) and i+6 disables 15 (RemoteDeploy). Items 9 to 13 keep whatever
		// state open() left.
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
		menuItem[i+5].setEnabled(false);
		menuItem[i+6].setEnabled(false);
		
		// Unregisters the name and the variable list for this ID from the studio. The next open()
		// will load the XML again.
		removeAllChildren();
		studio.removeTempDefIDTempDefName(templateDefinitionID);
		studio.removeVariableList(templateDefinitionID);
		
		workbench.genMenuBar.menuEditCut.setEnabled(false);
		workbench.genMenuBar.menuEditCopy.setEnabled(false);
		workbench.genMenuBar.menuEditPaste.setEnabled(false);
		workbench.genMenuBar.menuEditDelete.setEnabled(false);
		}
	}//close

	/*Saves the workflow first and then sets the timer so that it executes based
	on the timer value */
	
	private void invokeTimer()
	{
		try
		{
			// Saves first so that the trigger type and the start time are read from the current
			// drawing. A failed save is only logged, and the method goes on with whatever file is
			// on disk.
			save();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			log = "[TemplateDefinitionTreeNode] Error saving the XML file." + e.getMessage();
			bpmsLogger.logSevere(log);
		}
		
		// getTriggerType() returns manual, auto, timed, event, called or null. Event and called
		// are refused with a message, while manual, auto, timed and null go on to execution.
		String triggerType = getTriggerType();
		if("event".equals(triggerType) || "called".equals(triggerType) ||"eventtrigger".equalsIgnoreCase(triggerType) || "MessageDriven".equals(triggerType))
		{
			statusMessage("Error", "Cannot execute this template definition. The trigger type is " + triggerType + ". To execute make the trigger type Auto or Manual or Timed.", JOptionPane.INFORMATION_MESSAGE);			
		}
		else
		{
			log = "[ApplicationTemplateDefinitionTreeNode] TriggerType is " + triggerType;
			bpmsLogger.logInfo(log);	
			String xmlInput = null;
			try
			{
				// Only a timed workflow passes input: the start-date text from its Start node.
				// Every other trigger type passes null.
				if("timed".equals(triggerType))
				{
					xmlInput = getTriggerTime();
				}
				// Same URL probe as execute(). On failure, the method returns after showing a
				// message and never reaches the engine.
				String server = ResourcePropertyManager.get("Active-AppServer");
				server = server.toUpperCase();
				String urlToHit = ResourcePropertyManager.get(server+"execute_URL");
				try
				{  
				   URL path = new URL(urlToHit);
				   URLConnection obj;	
				   obj = path.openConnection();
				   obj.connect();
					 
				}
				   catch(MalformedURLException e)
			       { 
					   bpmsLogger.logSevere("[TemplateDefinitionTreeNode] Error starting the server. " + e.getMessage());				
					   JOptionPane.showMessageDialog(workbench, "Server is not started" ,"Error", JOptionPane.ERROR_MESSAGE);
						   return;
					
			       }	
			     catch(IOException e)
			       {  	
		           bpmsLogger.logSevere("[TemplateDefinitionTreeNode] Error starting the server. " + e.getMessage());				
					 JOptionPane.showMessageDialog(workbench, "Server is not started" ,"Error", JOptionPane.ERROR_MESSAGE);
						return;
		           }
				
				// Same tree-path split as execute(), which sets projName, modName and bldrName
				// from the last three path names before the deployed path is built.
				StringBuffer sb = new StringBuffer();
				Object pth[] = getTemplatedefTreeNode().getUserObjectPath();
			
				for(int k=0; k< pth.length-2; k++)
				{	  
					  String s = pth[k].toString();
					  sb.append(pth[k].toString() +  "/");
					 
				}
				String BuilderPath = sb.toString();
				String[] Names = BuilderPath.split("/");
				
				for(int k=0; k< Names.length;k++)
				{
				  
					projName = Names[Names.length - 3];
			    	modName = Names[Names.length - 2];
			    	bldrName = Names[Names.length - 1];
				}
				String  templateName = template.getTemplateName();
				String wfName = templateDefinitionName;
				String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
				String executeWfPath = xmllocation + projName + "/" + modName + "/" + bldrName + "/" + templateName +"/"+ wfName + ".xml";
				WorkflowLoaderFactory.getWorkflowLoader().getWorkflowName(xmllocation,executeWfPath);
			
				ExecuteWorkflow execute = new ExecuteWorkflow();
				// This three-argument call is keyed by trigger type and workflow name, not by the
				// resolved workflow path that execute() uses.
				execute.callWorkflow(triggerType, templateDefinitionName, xmlInput);
				bpmsLogger.logInfo("Execution of workflow " + templateDefinitionName + " completed successfully");
				statusMessage("Timer Message", "Please Restart the Server", JOptionPane.INFORMATION_MESSAGE);
			}
			catch(Throwable ex)
			{
				ex.printStackTrace();
				log = "[TemplateDefinitionTreeNode] Error executing the template definition. " + ex.getMessage();
				bpmsLogger.logSevere(log);
				statusMessage("Error", "Error executing the template definition " + ex.toString(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}//invokeTimer
	
	
	/* To delete all frames */
	
	public void removeAllFrames()
	{
		// Clears every frame from the studio's shared pane, not only this workflow's frame.
		workbench.afbpanel.studio.afbPane.removeAll();
	}
	
	/*Deletes the workflow from folder*/
	
	private void delete()
	{
		try{
		String title = "Delete Workflow";
		int messageType = JOptionPane.QUESTION_MESSAGE;
		int optionType = JOptionPane.YES_NO_OPTION;
		// Two questions may be asked. The first is about the workflow itself; the second, held in
		// message1, is asked only when a deployed copy exists.
		Object message = "Do you want to delete the workflow " + templateDefinition.getName() + '?';
		Object message1 = new StringBuilder().append("Do you want to delete the ").append(templateDefinition.getName()).append(" from workflow_deployed ").append('?').toString();
		int answer = JOptionPane.showConfirmDialog(studio, message, title, optionType, messageType);
		
		if(answer == JOptionPane.YES_OPTION)
				{
					try
					{
						// The engine must agree to the deletion first. When it returns false,
						// nothing on disk is touched and the node stays in the tree.
						boolean deleted = studio.getWorkflowAdmin().deleteProcessTempDefn(new Integer(templateDefinitionID));
						if(!deleted)
						{
							statusMessage("Deletion Error ", "Cannot delete workflow " + templateDefinition.getName() + ". It has instances running.", JOptionPane.ERROR_MESSAGE);
							return;
						}						
					
					// Removes the repository XML. retVal reports only this file, not the companion
					// files removed below.
					String xmlPath = getFilePath() + getTemplateName() + fileSeparator + templateDefinition.getName() + ".xml";      
					File f = new File(xmlPath);
					boolean retVal = f.delete();
					File builderTemplate = new File(getFilePath() +getTemplateName());
					if(builderTemplate.isDirectory())
					{
						// Companion files sit next to the XML and are named
						// "<workflow>_mapping_..." or "<workflow>_xslt_...". For the workflow
						// "Approve", files such as "Approve_mapping_1.xml" and
						// "Approve_xslt_2.xsl" are removed.
						String workflowList[] = builderTemplate.list();
						for(int i=0; i<workflowList.length; i++)
						{
							String str = workflowList[i];
							String str1 = templateDefinition.getName()+"_mapping_";
							String str2 = templateDefinition.getName()+"_xslt_";
							if(str.startsWith(str1))
							{
								String mappingFilePath = getFilePath()+getTemplateName() + fileSeparator + str;
								File f1 = new File(mappingFilePath);
								f1.delete();
							}//if
							if(str.startsWith(str2))
							{
								String xsltFilePath = getFilePath()+getTemplateName() + fileSeparator + str;
								File f1 = new File(xsltFilePath);
								f1.delete();
							}//if
						}//for
					}//if
					// The success message appears only when the main XML was actually deleted.
					if(retVal)
							{
							statusMessage("Delete workflow", new StringBuilder().append("Deleted ").append(templateDefinition.getName()).append(" .xml ").append("from Repository_Local ").append('.').toString(), JOptionPane.INFORMATION_MESSAGE);
							}
					}
					catch(Exception e)
					{
						e.printStackTrace();
						statusMessage("Delete workflow ", e.toString(), JOptionPane.ERROR_MESSAGE);
						return;
					}
					// The deployed copy has the same template-folder layout under
					// WORKFLOW_DEPLOYED_DIR. If it is not there, no second question is asked and
					// the method goes straight to removing the node.
					String wfDeployedfile = getWfDeployedFilepath() + getTemplateName() + fileSeparator + templateDefinition.getName() + ".xml";      
					File f = new File(wfDeployedfile);
						
					if(f.exists())
						{
							int answer1 = JOptionPane.showConfirmDialog(studio, message1, title, optionType, messageType);
							if(answer1 == JOptionPane.YES_OPTION)
							{
								try
								{
	

								// On the second Yes, the deployed XML, its companion files, the
								// generated source folder and the deployed war are all removed,
								// and the module entry is taken out of both application.xml files.
								boolean retVal = f.delete();
								File builderTemplate = new File(getWfDeployedFilepath() +getTemplateName());
								if(builderTemplate.isDirectory())
								{
									String workflowList[] = builderTemplate.list();
									for(int i=0; i<workflowList.length; i++)
									{
										String str = workflowList[i];
										String str1 = templateDefinition.getName()+"_mapping_";
										String str2 = templateDefinition.getName()+"_xslt_";
										if(str.startsWith(str1))
										{
											String mappingFilePath = getWfDeployedFilepath()+getTemplateName() + fileSeparator + str;
											File f1 = new File(mappingFilePath);
											f1.delete();
										}//if
										if(str.startsWith(str2))
										{
											String xsltFilePath = getWfDeployedFilepath()+getTemplateName() + fileSeparator + str;
											File f1 = new File(xsltFilePath);
											f1.delete();
										}//if
									}//for
								}//if
								// Removes the generated source folder of this workflow, as
								// resolved by getAFBGenFilepath().
								File builderTemplate1 = new File(getAFBGenFilepath());
								if(builderTemplate1.isDirectory())
								{
									recursivelyDeleteDirectory(builderTemplate1);
									builderTemplate1.delete();
								}
								
								// Remove the workflow module from the generated application.xml
								String wfName = templateDefinitionName+".iml";
								String currentDirectory = ResourcePropertyManager.get("WORKFLOW_AFBGEN_DIR");
								String actualDir = currentDirectory + fileSeparator + "Source" +  fileSeparator +  "com" +  fileSeparator +  "bct" + fileSeparator + builderType + fileSeparator + getTemplateName().toLowerCase();
								File dir1 = new File(actualDir);
								if(dir1.isDirectory())
								{
									File[] files = dir1.listFiles();
									int size = files.length;
									String filepath = actualDir + "/META-INF/application.xml"; 
									// When the template's source folder holds only one entry, the
									// whole folder is removed. deleteApplicationxml then finds no
									// file and only prints a notice. Otherwise only the module
									// entry is removed.
									if(size == 1)
									{   
										dir1.delete();
										recursivelyDeleteDirectory(dir1);
									}	
									deleteApplicationxml(filepath,wfName);
								}
								
								File builderTemplate2 = new File(getAFBEARFilepath());
								if(builderTemplate2.isDirectory())
								{
									// File.delete removes only empty directories, so for a war
									// that still has content, the recursive call does the actual
									// removal.
									builderTemplate2.delete();
									recursivelyDeleteDirectory(builderTemplate2);
								}
								
								// Remove the workflow module from the deployed ear's application.xml
								String wfName1 = templateDefinitionName+".iml";
								String repositoryPath = ResourcePropertyManager.get("APP_SERVER_HOME");
								String actualDir1 =  repositoryPath + "/server/default/deploy/" + getTemplateName().toLowerCase() + ".ear";
								File dir = new File(actualDir1);
								// The deployed ear folder follows the same rule as the source
								// folder: a folder with a single entry is removed, otherwise only
								// its module entry is dropped.
								if(dir.isDirectory())
								{  
									 File[] files = dir.listFiles();
										int size = files.length;
										String filepath1 = actualDir1 + "/META-INF/application.xml"; 
										if(size == 1)
										{   
											dir.delete();
											recursivelyDeleteDirectory(dir);
										}
										 deleteApplicationxml(filepath1,wfName1);
								}
									
								// A failure to delete the deployed XML stops here, after the other
								// deployed artifacts have already been removed, and the node stays
								// in the tree.
								if(!retVal)
									{
										statusMessage("Deletion Error ", "Cannot delete workflow " + templateDefinition.getName() + ". It has instances running.", JOptionPane.ERROR_MESSAGE);
										return;
									}
								statusMessage("Delete workflow", new StringBuilder().
								append("Deleted ").append(templateDefinition.getName()).append(".xml").append("from  Workflow_deployed").append('.').toString(), JOptionPane.INFORMATION_MESSAGE);
								
								}
					catch(Exception e)
					{
						e.printStackTrace();
						statusMessage("Delete workflow ", e.toString(), JOptionPane.ERROR_MESSAGE);
					}
							
							}//if
							else if(answer1 == JOptionPane.NO_OPTION)
							{
								// Answering No to the second question removes the node from the
								// tree and from the studio's registries, but keeps the deployed
								// files.
								if(isOpen)
								{
									getFrame().dispose();
								}							
								template.remove(this);		
								if(myCurrentView != null)
								{
									studio.removeTempDefIDView(getFrame());
								}						
								Vector temp = (Vector)(studio.getTempIDTempDefTree(getTemplateID()));
								temp.removeElement(this);
								studio.setTempIDTempDefTree(getTemplateID(),temp);	
						return;	
							}//noif
							else if(answer1 == JOptionPane.CLOSED_OPTION)
							{
								// Closing the second dialog returns without removing the node,
								// even though the engine and repository deletions have already
								// happened.
								return;
							}//closedif
						 }
			}//yesif
			else if(answer == JOptionPane.NO_OPTION)
			{
				return;
				
			}//noif
			else if(answer == JOptionPane.CLOSED_OPTION)
			{
				return;
			}//closedif
			
			// Reached after a Yes to the first question when there is no deployed copy, or after
			// the deployed cleanup has finished. The node's frame, its tree entry and its studio
			// registrations are removed, in the same way as in the No branch above.
			if(isOpen)
			{
				getFrame().dispose();
			}			
			template.remove(this);	
			if(myCurrentView != null)
			{
			studio.removeTempDefIDView(getFrame());
			}					
			// The studio keeps one Vector of definition nodes per template ID, and this node is
			// taken out of it and written back.
			Vector temp = (Vector)(studio.getTempIDTempDefTree(getTemplateID()));
			temp.removeElement(this);
			studio.setTempIDTempDefTree(getTemplateID(),temp);	
	
		}//try	
		catch(Exception ex)
		{
			statusMessage("Delete template definition ", "Error deleting template definition " + ex.toString(), JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
		
	}
	
	/*
	 * To print the diagram using the print preview option
	 */
	private void showPrintPanel()
	{
		// The print panel gets the studio and this workflow's details map.
		new PrintPanel(studio, getTempDetails());
	}	
	
	/* Creates a instancedialog Object*/

	private void showInstances()
	{
		try
		{
			// Both IDs are parsed as ints, so an ID that is not numeric raises
			// NumberFormatException and lands in the catch below.
			Vector instances =  (Vector)studio.getWorkflowStatus().getInstanceInfo(Integer.parseInt(getTemplateID()),Integer.parseInt(getTemplateDefinitionID()));
			InstanceDialog instanceDialog = new InstanceDialog(studio, instances, getTempDetails());
		}
		catch(Exception ex)
		{
			statusMessage("Instances Details ", "Error getting instances for this template definition. " + ex.toString(), JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
	}//showInstances 

	/* Deploys the XML file to the Workflow_Deployed folder */
	public void showDeploy()
	{
		
		StatusBarListener statusListener = studio.getStatusBarListener();
		// Collects the files to deploy as a "~"-separated list: the workflow XML, plus every file
		// in the template folder whose name starts with "<workflow>_". getUniqueStrings then
		// splits the list back into paths.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(getFilePath() + getTemplateName() + fileSeparator +  templateDefinition.getName() + ".xml");
		File test = new File(getFilePath() +getTemplateName());
		log = "test is " + test.list();
		bpmsLogger.logInfo(log);	
		String testString[] = test.list();
		
		for(int i=0; i<testString.length; i++)
		{
			String str = testString[i];
			if(str.startsWith(templateDefinition.getName() + '_'))
			{
				stringBuffer.append('~');
				stringBuffer.append(getFilePath() + getTemplateName() + fileSeparator + testString[i]);
			}//if
		}//for
		String mode = ResourcePropertyManager.get("Login_Mode");
		log = "The mode is " + mode;
		bpmsLogger.logInfo(log);
		// Deployment runs only when Login_Mode is exactly "LOCAL", with case counted. Any other
		// value does nothing.
		if("DISTRIBUTED".equals(mode)==false && "LOCAL".equals(mode)==true)
		{
			BufferedInputStream bisLocal = null;
			byte[] b = null;
			String writePath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
			String[] files = EBPACUtility.getUniqueStrings(new StringTokenizer(stringBuffer.toString(), "~"));
			for(int i=0; i<files.length; i++)
			{
				try
				{
					// Reads each file fully into b. A read failure is shown on the status bar, and
					// that file is skipped with continue.
					bisLocal = new BufferedInputStream(new FileInputStream(files[i]));
					b = new byte[bisLocal.available()];
					bisLocal.read(b, 0, b.length);
				}
				catch(Exception e)
				{
					e.printStackTrace();							
					statusListener.messageChange(new StatusBarEvent(this, "Error reading file " + files[i]));
					continue;
				}
				finally
				{
					if(bisLocal != null)
					{
						try { bisLocal.close(); } catch(IOException ex) { ex.printStackTrace(); }
						bisLocal = null;
					}
				}
				// Derives the target path from the part of the source path after the "Repository"
				// marker. For "/data/Repository/Sales/Orders/Billing/Tmpl/Approve.xml", this is
				// "Sales/Orders/Billing/Tmpl/Approve.xml". The folder part is created under
				// WORKFLOW_DEPLOYED_DIR, which needs a trailing separator, and the file is written
				// there as "Approve.xml".
				int index = files[i].lastIndexOf(delimitor);
				String fileName = files[i].substring(index+1);
				int ind1 = files[i].indexOf(repository);
				String file_name = files[i].substring(ind1, files[i].length());
				int begin = file_name.indexOf(delimitor);
				file_name = file_name.substring(begin+1, file_name.length());
				int fileInd = file_name.lastIndexOf(delimitor);
				File file_new = new File(writePath + file_name.substring(0,fileInd));
				file_new.mkdirs();
				file_name = file_name.substring(fileInd+1,file_name.length());
				String message = "Deploying file " + fileName;
				statusListener.messageChange(new StatusBarEvent(this, message));
				try{
					File write_to = new File(file_new.getAbsolutePath() + delimitor + file_name);
					// A write failure is only printed; the status bar still reports the file as
					// deployed.
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(write_to));
					bos.write(b, 0, b.length);
					bos.flush();
					bos.close();
				}
				catch(Exception e){ e.printStackTrace();	}
				
				// Build the web application for the deployed workflow
				   String repositoryPath = ResourcePropertyManager.get("BPMS_HOME");
				   String  webrootName = templateDefinition.getName();
				   String path = repositoryPath + "/AFBCodeGeneration/Source/com/peldetia/"+builderType+fileSeparator + getTemplateName();
				   new CreateStrutsWar(path,webrootName, builderType,getTemplateName(),templateDefinition.getName());

				message = "Deployed file " + fileName;
				statusListener.messageChange(new StatusBarEvent(this, message));
			}//for
		}
	}//showDeploy
	
	
	
	/*Creates a Java file for the selected workflow */
	
	private void generateCodeforWF()
	{
		// mode1 is the constant "LOCAL", so the condition always holds and code generation always
		// runs.
		String mode1 = "LOCAL";
		if("DISTRIBUTED".equals(mode1)==false && "LOCAL".equals(mode1)==true)
		{
			try
			{	
				String    xmlfil = templateDefinition.getName();
				String    pathfil = getFilePath() + getTemplateName() + fileSeparator;
				String stm=getFilePath() + getTemplateName() + fileSeparator + templateDefinition.getName();      
			  	String genFileName=pathfil+xmlfil;
			  	genFileName = genFileName.replaceAll("Repository_Local" ,  " neration");
			  	// Points the generator at the deployed copy instead of the repository, by
			  	// replacing "Repository_Local" in the path with "workflow_deployed".
			  	stm = stm.replaceAll("Repository_Local" , "workflow_deployed");
			  	 CodeGenerator4Java codeGen = new CodeGenerator4Java();	      
			     codeGen.appgenerateJavaCode(stm,workbench,this);		
			}catch (Exception ex)
			{
				statusMessage("Java File Not Generated " ,"Java File Not Generated " + ex.toString(), JOptionPane.ERROR_MESSAGE);
				ex.printStackTrace();
			}
		}//if
		
	}//generateCodeforWF
	
	/*Compiles the generated java file */
	private void compilegencode()
	{
		 String  acpath = getFilePath() + getTemplateName() + fileSeparator;
		 String   xmlfil1 = templateDefinition.getName();
		 String  genFileName=acpath+xmlfil1;
			  // Generated sources live where the repository path has "Codegeneration" in place of
			  // "Repository_Local", in a folder named after the workflow.
			  genFileName = genFileName.replaceAll("Repository_Local" ,  "Codegeneration");
		  CompileCode compile = new CompileCode();
		  String productHome = ResourcePropertyManager.get("BPMS_HOME");
		// Copies the build.xml template into the source folder, and the four replacements below
		// fill its placeholders.
		compile.copyFile(productHome+"/CodeGenConfig/config/build.xml",(genFileName+"/build.xml"));
		 // 14 is the length of "Codegeneration", so firstHalf ends just after that word.
		 // "/data/Codegeneration/Sales/Orders/Billing/Tmpl/Approve" gives "/data/Codegeneration",
		 // and the classes go to "/data/Codegeneration/classes".
		 String firstHalf=genFileName.substring(0,(genFileName.indexOf("Codegeneration")+14));
		 String destLocation=firstHalf+"/classes";
		compile.replaceString(genFileName+"/build.xml","[SRC_DIR]",genFileName);
		compile.replaceString(genFileName+"/build.xml","[BPMS_HOME]",productHome);
		compile.replaceString(genFileName+"/build.xml","[DEST_DIR]",destLocation);
		// The jar is named after the template, not after the workflow.
		compile.replaceString(genFileName+"/build.xml","[JAR_NAME]",(getTemplateName()));
		compile.batchCreation(genFileName,"JAR");
		workbench.log("Created "+getTemplateName()+".jar file in "+productHome+"/Codegeneration/lib/ directory");
	}
	
	/*Displays the java file */
	private void viewCode()
	{
		try
		{
			 
			    String   javfil = templateDefinition.getName();
				String   pathfil = getFilePath() + getTemplateName() + fileSeparator;
				pathfil = pathfil.replaceAll("Repository_Local" ,  "Codegeneration");
			    // Both "<workflow>.java" and "<workflow>info.java" must exist in the workflow's
			    // generated folder. If either is missing, placeholder text is shown in both panes.
			    File fjav=new File(pathfil+"/"+javfil+"/"+javfil+".java");
			    File f1jav=new File(pathfil+"/"+javfil+"/"+javfil+"info.java");
			    String code,code1;
			    if(fjav.exists() && f1jav.exists())
			    {
			    	 code   = readfile(fjav);
				     code1   = readfile(f1jav);
			    }else
			    {
			    	code   = "No Source Code Available........"+"\n\n"+"Please Generate the Code........";
				     code1  = "No Source Code Available........"+"\n\n"+"Please Generate the Code.........";
				    
			    }
				   		
				  // Opens the viewer window at a fixed size of 1025 by 740 pixels.
				  Codegeneric codegeneric=new Codegeneric(code,code1,javfil);
				  codegeneric.setSize(1025,740);
				  codegeneric.setVisible(true);
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
		////read the java file
	private static String  readfile(File fjav)
	{
		// Reads one char at a time through the platform default charset. On an IOException,
		// whatever was read so far is returned, and the stream is closed only when no exception
		// occurs.
		StringBuffer coding = new StringBuffer();
		
        try
        {
           FileInputStream fis = new FileInputStream(fjav); 
           InputStreamReader isr = new InputStreamReader(fis);
           Reader in = new BufferedReader(isr);
           int i;
           while ((i = in.read()) > -1) {
        	   coding.append((char)i);
             
           }

           in.close();

        }
        catch (IOException ex)
        {
          ex.printStackTrace();
         
        }
       return coding.toString();
	}
	
	private void setIsOpen(boolean flag)
	{
		isOpen = flag;
	}//setIsOpen
	
	public boolean isOpen()
	{
		return isOpen;	
	}//isOpen	
	
	/**
	 * Displays a popup dialog with the passed message.
	 * 
	 * @param	title				Popup Dialog Title
	 * @param	ex					Message String.
	 * @param	msgType				Message TYpe
	 * @return	false
	 */
	
	public boolean statusMessage(String title, String ex, int msgType)
	{		
		// Shows a modal dialog over the studio with a single default button, so the caller blocks
		// until the user dismisses it. The return value is always false.
		int optionType = JOptionPane.DEFAULT_OPTION;
		JOptionPane pane = new JOptionPane(ex , msgType, optionType);		
		JDialog dialog = pane.createDialog(studio, title);		
		dialog.setVisible(true);
		return false;
	}//statusMessage
	
	/**
	 * Method to return Trigger Time of a timed node. 
	 */	
	private String getTriggerTime() throws Exception
	{
		// Stays "" when the XML has no start-date. For <nodes><Start><timed><start-date>
		// 2024-01-01 10:00 </start-date></timed></Start></nodes>, it returns the trimmed text. If
		// several start-date elements match, the last one wins.
		String time = "";	
		String fileName = (String)(getTempDetails().get("FilePath")) + ((String)getTempDetails().get("TemplateName")) + fileSeparator + ((String)getTempDetails().get("TemplateDefName")) + ".xml";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External general and parameter entities are turned off on this parser, and the same two
		// features are set in every XML reader in this class.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(new File(fileName));

		Element rootElement = document.getDocumentElement();
		NodeList list = rootElement.getChildNodes();
		for(int i=0; i<list.getLength(); i++)
		{
			Node node1 = list.item(i);
			String nodeName1 = node1.getNodeName();
			if("nodes".equalsIgnoreCase(nodeName1))
			{
				NodeList varsList = node1.getChildNodes();
				for(int j=0; j<varsList.getLength(); j++)
				{
					Node vars = varsList.item(j);
					String varsName = vars.getNodeName();
					if("Start".equalsIgnoreCase(varsName))
					{
						NodeList varList = vars.getChildNodes();
						for(int k=0; k<varList.getLength(); k++)
						{
							Node varNode = varList.item(k);
							String varName = varNode.getNodeName();
							if("timed".equalsIgnoreCase(varName))
							{						
								NodeList varList1 = varNode.getChildNodes();
								for(int m=0; m<varList1.getLength(); m++)
								{
									Node varNode1 = varList1.item(m);
									String varName1 = varNode1.getNodeName();
									if("start-date".equalsIgnoreCase(varName1))
									{
										if(varNode1.getFirstChild() != null)
											
											time = ((CharacterData)varNode1.getFirstChild()).getData().trim();
									}//if							
								}//for
							}//if
						}//for
					}//if							
				}//for					
			}//if				
		}//for
		
		return time;
	}//getTriggerTime

	
	
	/*Loads the Exception parameters to the GUI from XML file for the corresponding 
	nodes  */
	public void loadExceptionList(boolean flag) 
		throws ClassNotFoundException,IllegalAccessException, 
			ParserConfigurationException, InstantiationException, SAXException, IOException
	{
		// With flag true, the workflow's repository XML is read. With flag false, the file is
		// WORKFLOW_DEPLOYED_DIR followed by the defaultXML property, with no separator added
		// between them.
		Hashtable tempDetails = getTempDetails();
		String  fileName =(String)(tempDetails.get("FilePath")) + ((String)getTempDetails().get("TemplateName")) + fileSeparator 
			+ ((String)tempDetails.get("TemplateDefName")) + ".xml";
		
		if(!flag)
			fileName = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + ResourcePropertyManager.get("defaultXML");
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(new File(fileName));	
		
		Element rootElement = document.getDocumentElement();	
		NodeList list = rootElement.getChildNodes();		
		
		Vector categoryList = new Vector();
		Vector exceptionTreeNodes = new Vector();
		
		for(int listIndex=0; listIndex<list.getLength(); listIndex++)
		{
			Node node = list.item(listIndex);
			
			String nodeName = node.getNodeName();
			
			// Only direct children of the root named "exception" are read. Inside one,
			// categorylist holds category entries (id, name, exception text), and handlerlist
			// holds the handler definitions turned into ExceptionTreeNodes.
			if("exception".equalsIgnoreCase(nodeName))
			{
				flag = true;
				NodeList list1 = node.getChildNodes();
				for(int i=0; i<list1.getLength(); i++)					
				{
					Node node1 = list1.item(i);					
					String nodeName1 = node1.getNodeName();					
					if("categorylist".equalsIgnoreCase(nodeName1))
					{
						NodeList categoryList1 = node1.getChildNodes();						
						for(int j=0; j<categoryList1.getLength(); j++)
						{
							Node node2 = categoryList1.item(j);
							String nodeName2 = node2.getNodeName();
							if("category".equalsIgnoreCase(nodeName2))
							{
								ExceptionCategoryData categoryData = new ExceptionCategoryData();
								NodeList nodeList = node2.getChildNodes();
								for(int k=0; k<nodeList.getLength(); k++)									
								{
									
									Node node3 = nodeList.item(k);
									String nodeName3 = node3.getNodeName();									
									if("id".equalsIgnoreCase(nodeName3))
									{	
										if(node3.getFirstChild() != null)										
											categoryData.setId(((CharacterData)node3.getFirstChild()).getData().trim());
									}//if										
									else if("name".equalsIgnoreCase(nodeName3))
									{
										if(node3.getFirstChild() != null)										
											categoryData.setName(((CharacterData)node3.getFirstChild()).getData().trim());
									}//if										
									else if("exception".equalsIgnoreCase(nodeName3))
									{
										if(node3.getFirstChild() != null)										
											categoryData.setExceptions(((CharacterData)node3.getFirstChild()).getData().trim());
									}//if
								}//for
								categoryList.addElement(categoryData);
							}//if							
						}//for						
					}//if					
					else if("handlerlist".equalsIgnoreCase(nodeName1))
					{
						NodeList handlerList1 = node1.getChildNodes();
						for(int j=0; j<handlerList1.getLength(); j++)
						{
							Node node2 = handlerList1.item(j);
							String nodeName2 = node2.getNodeName();
							if("handler".equalsIgnoreCase(nodeName2))							
							{
								ExceptionTreeNode excpTreeNode = new ExceptionTreeNode(studio);
								NodeList nodeList = node2.getChildNodes();								
								for(int k=0; k<nodeList.getLength(); k++)									
								{									
									Node node3 = nodeList.item(k);									
									String nodeName3 = node3.getNodeName();									
									if("name".equalsIgnoreCase(nodeName3))										
									{
										if(node3.getFirstChild() != null)										
											excpTreeNode.setName(((CharacterData)node3.getFirstChild()).getData().trim());
									}//if										
									else if("default".equalsIgnoreCase(nodeName3))										
									{	
										if(node3.getFirstChild() != null)										
										{	
											// Boolean.valueOf gives true only for "true" in any
											// letter case, so any other text makes the handler a
											// non-default one.
											boolean b = (Boolean.valueOf(((CharacterData)node3.getFirstChild()).getData().trim())).booleanValue();										
											
											excpTreeNode.setDefaultHandler(b);
											}
									}//if										
									else if("category".equalsIgnoreCase(nodeName3))										
									{
										if(node3.getFirstChild() != null)										
										{
											String temp = ((CharacterData)node3.getFirstChild()).getData().trim();
											// Categories are stored as one "~"-separated string,
											// so "io~sql" becomes a handler category list of io
											// and sql.
											String[] strTemp = EBPACUtility.getStrings(new StringTokenizer(temp, "~"));
											Vector vectorTemp = new Vector();
											for(int m=0; m<strTemp.length; m++)
												vectorTemp.addElement(strTemp[m]);
											excpTreeNode.setCategory(vectorTemp);
										}//if										
									}//if										
									else if("commitactions".equalsIgnoreCase(nodeName3))										
									{
										NodeList commitList = node3.getChildNodes();
										for(int n=0; n<commitList.getLength(); n++)										
										{
											Node node4 = commitList.item(n);
											String nodeName4 = node4.getNodeName();
											if("actions".equalsIgnoreCase(nodeName4))										
											{
												NodeList node5 = node4.getChildNodes();
												
												for(int p=0; p<node5.getLength(); p++)												
												{
													Node action = node5.item(p);
													String nodeName5 = action.getNodeName();
													if(!"#text".equalsIgnoreCase(nodeName5))
													{
														// Each element under actions names a class in
														// com.talnevia.workbench.studio.actions, so an element X
														// creates com.talnevia.workbench.studio.actions.X. That
														// class must implement ActionInf and have a public
														// no-argument constructor. Whitespace "#text" nodes
														// are skipped; any other name that is not such a
														// class ends this method with an exception.
														ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions." + nodeName5).newInstance();
														actionClass.loadXML(action);
														excpTreeNode.addCommitAction(actionClass);
													}//if
												}//for												
											}//if											
											else if("actiontype".equalsIgnoreCase(nodeName4))											
											{												
												// The actiontype element must contain text. When it
												// is empty, getFirstChild() is null and the cast
												// throws, ending the load.
												excpTreeNode.setCommitActionType(((CharacterData)node4.getFirstChild()).getData().trim());
											}//if
										}//for										
									}//if										
									else if("rollbackactions".equalsIgnoreCase(nodeName3))										
									{	 
										NodeList rollbackList = node3.getChildNodes();
										for(int r=0; r<rollbackList.getLength(); r++)
										{
											Node node4 = rollbackList.item(r);
											String nodeName4 = node4.getNodeName();
											if("actions".equalsIgnoreCase(nodeName4))							
											{
												NodeList node5 = node4.getChildNodes();
												for(int p=0; p<node5.getLength(); p++)											
												{
													
													Node action = node5.item(p);
													String nodeName5 = action.getNodeName();
													if(!"#text".equalsIgnoreCase(nodeName5))
													{
														// Rollback actions follow the same class-name rule
														// as the commit actions above.
														ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions." + nodeName5).newInstance();
														actionClass.loadXML(action);
														excpTreeNode.addRollbackAction(actionClass);
													}//if;													
												}//for												
											}//if											
											else if("actiontype".equalsIgnoreCase(nodeName4))											
											{												
												excpTreeNode.setRollbackActionType(((CharacterData)node4.getFirstChild()).getData().trim());
											}//if											
										}//for	
									}//if										
								}//for								
								// Each handler becomes a child of this node, and once its
								// exception element is read, it is also added to exceptionTree,
								// which must already exist from open().
								add(excpTreeNode);								
								exceptionTreeNodes.addElement(excpTreeNode);								
							}//if							
						}//for						
					}//handlerList					
				}//for				
				
				for(int i=0; i<exceptionTreeNodes.size(); i++)
					exceptionTree.add((ExceptionTreeNode)exceptionTreeNodes.elementAt(i));				
				
				// Expanded once per exception element, after all its handlers have been added.
				exceptionTree.expand();				
			}//if			
		}//for
	}//loadExceptionList
	
	/*Loads the Variable parameters to the GUI from XML file for the corresponding 
	nodes  */
	public void loadVariableList(boolean flag) throws ParserConfigurationException, SAXException, IOException
	{
		Hashtable tempDetails = getTempDetails();
		
		String  fileName = (String)(tempDetails.get("FilePath")) + ((String)getTempDetails().get("TemplateName")) + fileSeparator 
			+ ((String)tempDetails.get("TemplateDefName")) + ".xml";
		// Same file choice as loadExceptionList: the default XML replaces the workflow's own file
		// when flag is false.
		if(!flag)
			fileName = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + ResourcePropertyManager.get("defaultXML");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(new File(fileName));	
		Element rootElement = document.getDocumentElement();
		NodeList list = rootElement.getChildNodes();
		
		for(int i=0; i<list.getLength(); i++)
		{
			Node node1 = list.item(i);
			
			String nodeName1 = node1.getNodeName();
			
			if("variables".equalsIgnoreCase(nodeName1))
			{
				NodeList varsList = node1.getChildNodes();
				
				for(int j=0; j<varsList.getLength(); j++)
				{
					Node vars = varsList.item(j);
					
					String varsName = vars.getNodeName();
					
					if("variable".equalsIgnoreCase(varsName))
					{
						// Each variable element becomes one Variable, tagged with the studio's
						// builder type. Child elements that are missing or empty leave the
						// matching property unset.
						Variable var = new Variable();
						var.setBuilderRef(studio.getBuilderType());
						NodeList varList = vars.getChildNodes();
						
						for(int k=0; k<varList.getLength(); k++)
						{
							Node varNode = varList.item(k);
							
							String varName = varNode.getNodeName();
							
							if("name".equalsIgnoreCase(varName))
							{
								if(varNode.getFirstChild() != null)
									var.setName(((CharacterData)varNode.getFirstChild()).getData().trim());
							}//if
							else if("type".equalsIgnoreCase(varName))									
							{
								if(varNode.getFirstChild() != null)
									var.setType(((CharacterData)varNode.getFirstChild()).getData().trim());
							}//if
							else if("in".equalsIgnoreCase(varName))
							{
								// in and out act as markers: any content at all sets the
								// direction, and their text is not read.
								if(varNode.getFirstChild() != null)
									var.setIn();
							}//if									
							else if("out".equalsIgnoreCase(varName))									
							{
								if(varNode.getFirstChild() != null)
									var.setOut();
							}//if									
							else if("expression".equalsIgnoreCase(varName))									
							{
								if(varNode.getFirstChild() != null)
									var.setExpression(((CharacterData)varNode.getFirstChild()).getData().trim());
							}//if
							else if("notes".equalsIgnoreCase(varName))									
							{
								if(varNode.getFirstChild() != null)
									var.setNotes(((CharacterData)varNode.getFirstChild()).getData().trim());
							}//if
							else if("uitype".equalsIgnoreCase(varName))									
							{
								if(varNode.getFirstChild() != null)
									var.setUiType(((CharacterData)varNode.getFirstChild()).getData().trim());
							}//if
							
							else if("mode".equalsIgnoreCase(varName))
							{
								if(varNode.getFirstChild() != null)
									var.setMode(((CharacterData)varNode.getFirstChild()).getData().trim());
							}
						}//for
						// Variables are parsed even when variableTree is null, for example before
						// open(), but in that case they are dropped.
						if(variableTree != null)
						{
							variableTree.addVariable(var);							
							variableTree.expand();	
						}
					}//if
				}//for					
			}//if								
		}//for
		
	}//loadVariableList
	
	/*Returns the TriggerType of the selected workflow*/
	
	private String getTriggerType()
	{
		String fileName = (String)(getTempDetails().get("FilePath")) + ((String)getTempDetails().get("TemplateName")) + fileSeparator + ((String)getTempDetails().get("TemplateDefName")) + ".xml";
		try
		{
			// Uses JDOM to look at root > nodes > Start. If nodes or Start is missing, the
			// dereference throws inside the try, and the method returns null.
			SAXBuilder builder = new SAXBuilder();
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			org.jdom.Document document = builder.build(fileName);
			org.jdom.Element root = document.getRootElement();
			org.jdom.Element nodes = root.getChild("nodes");
			org.jdom.Element start = nodes.getChild("Start");
			Iterator itr = start.getChildren().iterator();
			while(itr.hasNext())
			{
				org.jdom.Element child = (org.jdom.Element)itr.next();
				// The first recognised child of Start decides the result, and unrecognised
				// children are skipped. An eventtrigger element is reported as "event", which is
				// the spelling invokeTimer() refuses.
				if("manual".equalsIgnoreCase(child.getName()))
					return "manual";
				else if("auto".equalsIgnoreCase(child.getName()))
					return "auto";
				else if("timed".equalsIgnoreCase(child.getName()))
				{
					return "timed";
				}
				else if("eventtrigger".equalsIgnoreCase(child.getName()))
				{
					return "event";
				}
				else if("called".equalsIgnoreCase(child.getName()))
				{
					return "called";
				}//else				
			}//while			
			
		}//try
		catch(Exception e){e.printStackTrace();}
		return null;
	}//getTriggerType
	
	
	/*Returns the role id of the selected workflow */
	private String getRoleId_TemplateDef()
	{
		// Each helper walks up from this node and returns an index among siblings. Those indices
		// identify the definition to the workbench, which returns its details, including the role
		// ID.
		int node1 = getTemplateNodeIndex();
		int node2 = getDummyNodeIndex();
		int node3 = getNodeIndex();
		int node4 = getBuilderNodeIndex();
		int node5 = getModuleNodeIndex();
		int node6 = getProjectNodeIndex();
		
		EntityDefnInfo templateDefInfo = workbench.getTemplateDefDetails(node1,node2, node4, node5, node6);
		return templateDefInfo.getRoleID();
	}//getRoleId_TemplateDef
	
	
	private int getTemplateNodeIndex()
	{
		// Index of this node among its parent's children. Like the helpers below, it assumes that
		// every ancestor it walks through exists and is a DefaultMutableTreeNode.
		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode)( treeNode.getParent() );
		return entityNode.getIndex( treeNode );
	}
	
	private int getDummyNodeIndex()
	{
		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode)( treeNode.getParent() );		
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode)( entityNode.getParent() );		
		// Index of the parent among its own siblings, one level above getTemplateNodeIndex().
		return templateNode.getIndex(entityNode);
	}
	
		
	private int getNodeIndex()
	{
		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode)( treeNode.getParent() );		
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode)( entityNode.getParent() );		
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)( templateNode.getParent() );
		
		// Index of the node two levels up among its siblings.
		return builderNode.getIndex(templateNode);
	}
	
	
	private int getBuilderNodeIndex()
	{
		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode)( treeNode.getParent() );		
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode)( entityNode.getParent() );		
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)( templateNode.getParent() );
		DefaultMutableTreeNode moduleNode= (DefaultMutableTreeNode)( builderNode.getParent() );
		
		// Index of the node three levels up among its siblings.
		return moduleNode.getIndex(builderNode);
	}
	
	
	private int getModuleNodeIndex()
	{
		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode)( treeNode.getParent() );		
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode)( entityNode.getParent() );		
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)( templateNode.getParent() );
		DefaultMutableTreeNode moduleNode= (DefaultMutableTreeNode)( builderNode.getParent() );
		DefaultMutableTreeNode projectNode= (DefaultMutableTreeNode)( moduleNode.getParent() );
		
		// Index of the node four levels up among its siblings.
		return projectNode.getIndex(moduleNode);
	}//getModuleNodeIndex
	
	
	private int getProjectNodeIndex()
	{
		DefaultMutableTreeNode entityNode = (DefaultMutableTreeNode)( treeNode.getParent() );		
		DefaultMutableTreeNode templateNode = (DefaultMutableTreeNode)( entityNode.getParent() );		
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)( templateNode.getParent() );
		DefaultMutableTreeNode moduleNode= (DefaultMutableTreeNode)( builderNode.getParent() );
		DefaultMutableTreeNode projectNode= (DefaultMutableTreeNode)( moduleNode.getParent() );
		DefaultMutableTreeNode ebPACNode= (DefaultMutableTreeNode)( projectNode.getParent() );
		
		// Index of the node five levels up within its parent, the top level these helpers reach.
		return ebPACNode.getIndex(projectNode);
	}//getProjectNodeIndex
	
	public void setSaveAsVal(String saveAsVal){
		// The value is consumed by the next getTempDetails() call, which uses it as
		// TemplateDefName and then clears it.
		saveAsValue = saveAsVal;
	}
	
	public String getSaveAsVal(){
		return saveAsValue;
	}
	
	/**
	 * Returns this node. The anonymous Runnables in actionPerformed use it to reach the node's
	 * tree path.
	 */
	public ApplicationTemplateDefinitionTreeNode getTemplatedefTreeNode(){
		return treeNode;
	}
	
	public AppVariableTree getVariableTree(){
		return this.variableTree;
	}
	
	//Get Variable Type
	public  Variable getType(){
		return this.var;
	
	}
	
	/**
	 * Deletes a folder with all its files and subfolders.
	 * 
	 * @param	dir
	 */
	 public static void recursivelyDeleteDirectory(File dir) throws IOException {
		    // Basic validations

		    if (dir == null || dir.isDirectory() == false) {
		        // Throws IllegalArgumentException for null or a non-directory, so callers check
		        // isDirectory() first.
		        throw new IllegalArgumentException(dir + " not a directory");
		    }

		    // First delete files and recursively delete child directories

		    File[] files = dir.listFiles();

		    int size = files.length;

		    // Depth first: subfolders are emptied and removed before the parent. A file or folder
		    // that cannot be deleted is passed over without notice.
		    for (int i = 0; i < size; i++) {
		        if (files[i].isDirectory()) {
		            recursivelyDeleteDirectory(files[i]);
		        } else {
		            files[i].delete();
		        }
		    }

		    // Finally delete the empty top directory itself

		    dir.delete();
		}

	 /* Removes the module with the given id from application.xml */
	public static void deleteApplicationxml(String filepath,String strId) {

        try {
         String xmlFile = filepath;

            File file = new File(xmlFile);
            String remElement = "module";
            if (file.exists()) {

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                DocumentBuilder builder = factory.newDocumentBuilder();

                Document doc = builder.parse(xmlFile);

                TransformerFactory tFactory = TransformerFactory.newInstance();

                Transformer tFormer = tFactory.newTransformer();
                // Finds the first "module" element whose id attribute, trimmed, equals strId, and
                // removes it. With strId "Approve.iml", <module id="Approve.iml"> is dropped. The
                // element list is re-queried on each pass, and the loop stops after one removal.
                int length = doc.getElementsByTagName(remElement).getLength();

                for (int i = 0; i < length; i++) {

                    Element element = (Element) doc.getElementsByTagName(remElement).item(i);

                    NamedNodeMap att = element.getAttributes();

                    // Every module checked before a match must carry an id attribute. A missing
                    // one throws, and the exception handler below stops the method before anything
                    // is written.
                    String attVal = att.getNamedItem("id").getNodeValue().trim();
                    if (attVal.equals(strId)) 
                    {
                    	element.getParentNode().removeChild(element);
                        break;
                    }

                }

                doc.normalize();

                if (file.exists()) {
                    DOMSource source = new DOMSource(doc);
                    
                    // The whole document is rewritten through an identity transformer, replacing
                    // the file's previous content. The stream is closed even if the transform
                    // fails.
                    FileOutputStream out = new FileOutputStream(xmlFile);
                    try {
                        StreamResult dest = new StreamResult(out);
                        tFormer.transform(source, dest);
                    } finally {
                        out.close();
                    }
                    
	} else {
                    System.out.println("File not found!");
	}
            } else {
                System.out.println("File not found!");
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
	

};
