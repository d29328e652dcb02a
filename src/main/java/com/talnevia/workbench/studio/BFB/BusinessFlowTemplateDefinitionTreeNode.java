/*
 * Represents one business flow under a BFB template in the project tree and drives the studio for
 * it through a popup menu whose items the constructor creates and actionPerformed dispatches. open
 * rebuilds the variable, container mapping and exception child trees by parsing the workflow XML
 * at the repository path from getFilePath, then asks the studio to load the diagram. save and
 * close hand those trees' contents back to the studio. The studio keeps shared entries keyed by
 * the template definition ID, which open fills and close or delete remove. Delete, deploy, execute
 * and code generation each work on the repository copy, the copy under the WORKFLOW_DEPLOYED_DIR
 * property, or both.
 */
package com.talnevia.workbench.studio.BFB;

import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.core.workflow.loader.WorkflowLoaderFactory;
import com.talnevia.core.xmlhandler.WfNameAndVariableList;
import com.talnevia.engine.workflowprocessor.log.Stopwatch;
import com.talnevia.workbench.codegen.actions.CodeGenerator4Java;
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
import com.talnevia.workbench.studio.tree.BFBMoveWorkFlow;
import com.talnevia.workbench.studio.tree.BfbContainerMappingTree;
import com.talnevia.workbench.studio.tree.BfbExceptionTree;
import com.talnevia.workbench.studio.tree.BfbExceptionTreeNode;
import com.talnevia.workbench.studio.tree.BfbVariableTree;
import com.talnevia.workbench.studio.tree.ExecuteWorkflowDialog;
import com.talnevia.workbench.studio.tree.ExecuteWorkflowInputDialog;
import com.talnevia.workbench.studio.tree.PrintPanel;
import com.talnevia.workbench.studio.util.ExecuteWorkflow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A business flow (workflow) under a BFB template in the project tree. Like its AFB and PB
 * siblings it opens the workflow in the BFB studio with its variable, container mapping and
 * exception trees as children, and saves, closes, deletes, deploys, executes, prints, generates
 * code for and moves it from its popup menu.
 */
public class BusinessFlowTemplateDefinitionTreeNode extends EBPACTreeNode implements ActionListener
{
	/**
	 * Parent template node; getTemplateID and getTemplateName read it, and every path built here
	 * puts the template name between the builder folder and the workflow file.
	 */
	private BusinessFlowTemplateTreeNode template;
	/**
	 * Menu items in the label order set by the constructor; actionPerformed, open, close and
	 * popupMenu all address them by index.
	 */
	private JMenuItem[] menuItem;
	private String templateDefinitionID;
	private String templateDefinitionName;
	/**
	 * View returned by studio.loadXML in open; it stays null until open loads a diagram, and
	 * getFrame, save and close read it.
	 */
	private ProcessView myCurrentView;
	private ProcessDrawing studio;
	/**
	 * Set only by the second constructor; the first leaves it, the ID and the name null, while
	 * getTempDetails and most menu actions dereference it.
	 */
	private EntityDefnInfo templateDefinition;
	/**
	 * The three child trees are created by open; save and close read all three, so open must have
	 * run first.
	 */
	private BfbVariableTree variableTree;
	private BfbContainerMappingTree mappingTree;
	private BfbExceptionTree exceptionTree;
	/**
	 * Input dialog of the most recent execute call; execute reads isCode from it after the call
	 * that showed it.
	 */
	private ExecuteWorkflowInputDialog input;
	/**
	 * Set by open and cleared by close; delete disposes the frame only when this is true.
	 */
	private boolean isOpen;
	/**
	 * Scratch text for the next logger call; each use overwrites it.
	 */
	private String log = "";

	/**
	 * Read once from the studio in the constructor; getWfDeployedFilepath joins these three into
	 * the deployed folder path.
	 */
	public String projectName;
	public String moduleName;
	public String builderType;

	/**
	 * Marker that showDeploy searches for in a repository path to cut off everything before the
	 * project folder.
	 */
	private static String repository = "Repository";
	/**
	 * Separator showDeploy uses to split and rebuild file paths.
	 */
	private String delimitor = fileSeparator;
	/**
	 * One-shot name set by setSaveAsVal; the next getTempDetails call uses it as TemplateDefName
	 * and clears it.
	 */
	private String saveAsValue;
	/**
	 * Set by the variable import while it opens this node for its variables: open then builds
	 * the trees and menu but loads no diagram.
	 */
	public boolean flag;
	/**
	 * Project, module and builder names that execute takes from the last three folders of the tree
	 * path.
	 */
	String  projName;
	String  modName;
	String  bldrName;

	/**
	 * Constructor
	 * @param tn				Parent of this node.
	 * @param std				Reference to the process drawing area.
	 */
	public BusinessFlowTemplateDefinitionTreeNode(BusinessFlowTemplateTreeNode tn, ProcessDrawing std)
	{
		super(std);
		template = tn;
		studio = std;
		// Copied from the studio at construction, so these three strings do not follow later
		// changes in the studio.
		projectName = studio.getProjectInfo().getShortDesc();
		moduleName = studio.getModuleInfo().getShortDesc();
		builderType = studio.getBuilderInfo().getBuilderTypeID();

		// Index order is used by actionPerformed, open and close. Only Open, Delete, Instances
		// and Move start enabled.
		String[] labels = {"Open", "Save", "Close", "Delete", "Instances", "Deploy", "Execute",
				"Print", "Generate Code", "View Metadata", "Move"};
		menuItem = new JMenuItem[labels.length];
		for (int i = 0; i < labels.length; i++) {
			menuItem[i] = new JMenuItem(labels[i]);
			menuItem[i].addActionListener(this);
			menuItem[i].setEnabled(i == 0 || i == 3 || i == 4 || i == 10);
		}
	}//constructor

	/**
	 * Constructor
	 * @param tn				Parent of this node.
	 * @param templateDefinitionInfo	Contains template Definition Information
	 * @param std				Reference to the process drawing area.
	 */
	public BusinessFlowTemplateDefinitionTreeNode(BusinessFlowTemplateTreeNode tn, EntityDefnInfo templateDefinitionInfo, ProcessDrawing std)
	{
		this(tn, std);
		// Name and ID come from the entity info and stay fixed for the node's life; toString shows
		// the name in the tree.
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
	public BusinessFlowTemplateTreeNode getTemplate()
	{
		return template;
	}

	private String getTemplateID()
	{
		return template.getTemplateID();
	}

	private String getTemplateName()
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

	
	/* Returns the repository path built from the tree path of this node */
	public String getFilePath()
	{
		// Joins every user-object path entry except the last two, which are the template and this
		// node. A path Repository_Local, Sales, Orders, BFB, Billing, Approve gives
		// Repository_Local/Sales/Orders/BFB/ with the platform separator; callers append the
		// template name and workflow file.
		StringBuffer sb = new StringBuffer();
		Object pth[] = this.getUserObjectPath();
	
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
		String currentDirectory = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		// The property value is followed by a separator, so a deployed directory D gives
		// D/Sales/Orders/<builder type>/, ending in a separator for callers to append the template
		// folder.
		String actualDir = currentDirectory + fileSeparator + projectName + fileSeparator + moduleName + fileSeparator + builderType + fileSeparator;
		log = "[TemplatedefinitionTreeNode] File path for workflow deployed xml file" + actualDir;
		bpmsLogger.logInfo(log);
		
		return actualDir;
	}
	
	/* Returns the internal Frame of the current view */
	
	public JInternalFrame getFrame()
	{
		// Returns null until open has loaded a view; close and the delete paths call dispose on
		// the result.
		if(myCurrentView != null)
			return myCurrentView.getInternalFrame();
		else
			return null;
	}

	/* Expands every Child of this node */
	public void willExpand()
	{
		// Recurses into each child that reports not expanded, then marks this node expanded so a
		// second call does nothing.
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
		// Builds the details map that the studio's save, close and load calls, the print panel,
		// the instance dialog and both XML loaders read.
		Hashtable table = new Hashtable();
			
		table.put("TemplateID", templateDefinition.getTempID());
		table.put("TemplateName", getTemplateName());
		table.put("TemplateDefID", templateDefinition.getTempDefnID());		
		// The save-as name wins once: after setSaveAsVal("Copy") the next call returns
		// TemplateDefName Copy and clears it, so every later call falls back to the definition's
		// own name.
		if(saveAsValue != null){
				table.put("TemplateDefName", saveAsValue);
				saveAsValue = null;
				}
		else{			
			   table.put("TemplateDefName", templateDefinition.getName());
		}
		// FilePath is the repository folder above the template; loaders append TemplateName, a
		// separator and TemplateDefName plus .xml.
		table.put("FilePath", getFilePath());
		table.put("buildertype", studio.getBuilderType());
			
		return table;
	}
		

	/* Defines and Defers the Popup Menu for this node */
	public JPopupMenu popupMenu()
	{
		// Menu order is Open, Save, Close, Delete, Move, Instances, Deploy, Execute, Print,
		// Generate Code, View Metadata, which differs from the index order used everywhere else.
		JPopupMenu menu = new JPopupMenu();
		for (int i = 0; i < 4; i++)
			menu.add(menuItem[i]);
		menu.addSeparator();
		menu.add(menuItem[10]);	//Move
		menu.addSeparator();
		menu.add(menuItem[4]);	//Instances
		menu.add(menuItem[5]);	//Deploy
		menu.addSeparator();
		for (int i = 6; i < 10; i++)
			menu.add(menuItem[i]);	//Execute, Print, Generate Code, View Metadata
		return menu;
	}

	/* Defers the call to the corresponding methods according to the action command */
	public void actionPerformed(ActionEvent e)
	{
		final Object source = e.getSource();
		// Save, Close and Execute run on the calling thread; the others are queued.
		if (source.equals(menuItem[1])) {
			save();
			return;
		}
		if (source.equals(menuItem[2])) {
			close();
			return;
		}
		if (source.equals(menuItem[6])) {
			execute();
			return;
		}
		// The remaining actions run later on the event thread; any exception they throw is only
		// printed, so the menu stays usable.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					if (source.equals(menuItem[0])) {
						// Open expands the node first when either expansion flag is still false.
						if (!expanded || !isExpanded)
							expand();
						open();
					} else if (source.equals(menuItem[3]))
						delete();
					else if (source.equals(menuItem[4]))
						showInstances();
					else if (source.equals(menuItem[5]))
						showDeploy();
					else if (source.equals(menuItem[7]))
						new PrintPanel(studio, getTempDetails());
					else if (source.equals(menuItem[8]))
						generateCodeforWF();
					else if (source.equals(menuItem[9]))
						viewMetadata();
					else if (source.equals(menuItem[10]))
						move();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/* Opens the move frame; the source path uses "/" like the tree path. */
	private void move()
	{
		// Repository path of the workflow file with separators turned into "/":
		// Repository_Local\Sales\Orders\BFB\ plus Billing and Approve gives
		// Repository_Local/Sales/Orders/BFB/Billing/Approve.xml.
		String srcPath = getFilePath().replace(fileSeparator, "/") + getTemplateName() + "/" + templateDefinition.getName() + ".xml";
		new BFBMoveWorkFlow(workbench, templateDefinition.getTempDefnID(), srcPath, this, templateDefinition.getName(),
				templateDefinition.getDescription(), studio, myCurrentView);
	}

	/*Locates the url and calls the workflow*/
	public void execute()
	{ 
		boolean errorChk=false;
		// The active server name, upper-cased, is the prefix of the URL property key, so a value
		// app1 reads the key APP1execute_URL.
		String server = ResourcePropertyManager.get("Active-AppServer");
		server = server.toUpperCase();
		String urlToHit = ResourcePropertyManager.get(server+"execute_URL");
		try
		{  
		   // The connection only probes that the server answers; a malformed URL or any I/O
		   // failure shows "Server is not started" and ends execute before anything runs.
		   URL path = new URL(urlToHit);
		   URLConnection obj;	
		   obj = path.openConnection();
		   obj.connect();
			 
		}
		   catch(MalformedURLException e)
	       { 
			   bpmsLogger.logSevere("[BusinessFlowTemplateDefinitionTreeNode] Error starting the server. " + e.getMessage());				
			   JOptionPane.showMessageDialog(workbench, "Server is not started" ,"Error", JOptionPane.ERROR_MESSAGE);
				   return;
			
	       }	
	     catch(IOException e)
	       {  	
           bpmsLogger.logSevere("[BusinessFlowTemplateDefinitionTreeNode] Error starting the server. " + e.getMessage());				
			 JOptionPane.showMessageDialog(workbench, "Server is not started" ,"Error", JOptionPane.ERROR_MESSAGE);
				return;
           }
		StringBuffer sb = new StringBuffer();
		Object pth[] = this.getUserObjectPath();
	
		// Rebuilds the getFilePath folders with "/" so the split below works on every platform.
		for(int k=0; k< pth.length-2; k++)
		{	  
			  String s = pth[k].toString();
			  sb.append(pth[k].toString() +  "/");
			 
		}
		String BuilderPath = sb.toString();
		String[] Names = BuilderPath.split("/");
		
		// Each pass assigns the same last three segments: Repository_Local/Sales/Orders/BFB/
		// splits to Repository_Local, Sales, Orders, BFB, giving Sales, Orders and BFB. The tree
		// path therefore needs at least three folders above the template.
		for(int k=0; k< Names.length;k++)
		{
		  
			projName = Names[Names.length - 3];
	    	modName = Names[Names.length - 2];
	    	bldrName = Names[Names.length - 1];
		}
		String  templateName = template.getTemplateName();
		String wfName = templateDefinitionName;
		String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		// Joins the folders with "/" directly after the property value, so the deployed directory
		// is expected to end with a separator: D/ gives D/Sales/Orders/BFB/Billing/Approve.xml.
		String executeWfPath = xmllocation + projName + "/" + modName + "/" + bldrName + "/" + templateName +"/"+ wfName + ".xml";
		// A null result means the loader found no deployed workflow, and the else branch tells the
		// user to deploy first.
		String wfPath = WorkflowLoaderFactory.getWorkflowLoader().getWorkflowName(xmllocation,executeWfPath);		
		StringBuffer inputBuffer = null;	
		if(wfPath != null)
		{
			// Workflow variables come from the deployed file, not the repository copy.
			WfNameAndVariableList wfModeVar = new WfNameAndVariableList(executeWfPath);
			Vector inputVector = wfModeVar.getWFVariables();
			int size = inputVector.size();
			// The input dialog appears only when the workflow has variables; otherwise inputBuffer
			// stays null and callWorkflow gets no input. Cancelling the dialog ends execute.
			if(size>0){
				input = new ExecuteWorkflowInputDialog(inputVector,wfName);
				inputBuffer=input.getVariables();
				inputVector.toString();
				if(input.isCancel()) return; 
				} 
			
			 ExecuteWorkflow execute = new ExecuteWorkflow();
		     
			 // The stopwatch spans only the callWorkflow call, so dialog time is not counted.
			 Stopwatch stopwatch = new Stopwatch();

			    stopwatch.start();
			    // input is a field. The code-mode check applies only when the input dialog was
			    // shown for this call.
			    if(size>0 && input.isCode())
			    {
			    	// In code mode the workflow is called by class name. Project, module and
			    	// template are lower-cased, the workflow name is kept as is, and the builder
			    	// is left out, so Sales, Orders, Billing and Approve give
			    	// "com.peldetia.sales.orders.billing.Approve".
			    	wfPath="com.peldetia"+"."+ projName.toLowerCase() +"."+ modName.toLowerCase() +"."+ templateName.toLowerCase() +"."+ wfName;
			    }
		     	String str = execute.callWorkflow(wfPath,inputBuffer); 
	     
		    stopwatch.stop();
		    // A null result ends execute without showing a result dialog.
		    if(str == null)return;
		    // Shows the returned text with the elapsed time from the stopwatch.
		    new ExecuteWorkflowDialog(workbench,str, String.valueOf(stopwatch.getElapsedTime())); 	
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
		// The metadata panel is given the repository XML path through a static setter before its
		// shared instance displays it.
		MetaDataPanel.setXMLFileName(getFilePath() + getTemplateName() + fileSeparator + templateDefinition.getName() + ".xml");
		MetaDataPanel.getInstance().display();
	}

	/* Opens the workflow in the studio with its variable, mapping and exception trees as
	children, read from the workflow's XML file */
	public void open()
	{
		workbench.log("Opening " + templateDefinition.getName() + " workflow");
		// The studio gets this node's ID, tree node and file name before the duplicate-view check,
		// so they are updated even when open returns early.
		studio.setTemplateDefinitionId(templateDefinitionID);
		studio.setTempDefTreeNode(templateDefinitionID, this);
		studio.setFileName(templateDefinition.getName());
		// A view for this definition is already open, so no second frame is loaded.
		if(studio.getTempDefIDView().containsValue(templateDefinitionID))
		{
			log = "[BusinessFlowTemplateDefinitionTreeNode] Error getting workflow properties file. ";
			bpmsLogger.logInfo(log);
			return;
		}
		try
		{
			// Children are rebuilt from scratch on each open so variables and handlers are not
			// duplicated.
			removeAllChildren();
			variableTree = new BfbVariableTree(this, studio);
			variableTree.setBuilderRef(studio.getBuilderType());
			add(variableTree);
			variableTree.clearVariableList();
			mappingTree = new BfbContainerMappingTree(this, studio);
			mappingTree.setBuilderRef(studio.getBuilderType());
			add(mappingTree);
			mappingTree.clearMappingList();
			exceptionTree = new BfbExceptionTree(this, studio);
			exceptionTree.setBuilderRef(studio.getBuilderType());
			add(exceptionTree);
			// Both loaders take true to read the repository file; the exception tree must already
			// exist because the exception loader adds handler nodes to it.
			loadVariableList(true);
			loadExceptionList(true);
			expand();
		}
		catch (Exception e)
		{
			// A parse failure only shows a message and logs it; open still marks the node open and
			// goes on to load the diagram.
			statusMessage("Error", "Error opening xml files " + e.toString(), JOptionPane.ERROR_MESSAGE);
			bpmsLogger.logSevere(e.getMessage());
		}
		setIsOpen(true);
		// While open, every item except Open is enabled.
		for (int i = 0; i < menuItem.length; i++)
			menuItem[i].setEnabled(i != 0);

		if(flag)
			return;
		// The studio loads the diagram with the details map and the variable list it keeps for
		// this ID, returning the view this node then tracks.
		myCurrentView = studio.loadXML(getTempDetails(), studio.getVariableList(templateDefinitionID), this);
		// Only an error-free load registers the frame and name with the studio; otherwise the
		// children are dropped and the studio closes the process.
		if(myCurrentView.getErrorFreeXML())
		{
			isExpanded = true;
			expanded = true;
			studio.setTempDefIDView(getFrame(), templateDefinitionID);
			studio.setTempDefIDTempDefName(templateDefinitionID, templateDefinitionName);
		}
		else
		{
			removeAllChildren();
			studio.closeProcess(myCurrentView);
		}
		// The Edit menu items are enabled whether or not the diagram loaded without errors.
		workbench.genMenuBar.menuEditCut.setEnabled(true);
		workbench.genMenuBar.menuEditCopy.setEnabled(true);
		workbench.genMenuBar.menuEditPaste.setEnabled(true);
		workbench.genMenuBar.menuEditDelete.setEnabled(true);
	}//open

	/* Defers the Save to the corresponding method of the process drawing */
	public void save()
	{
		// Sends the current contents of all three trees and the open view to the studio; a pending
		// save-as name is consumed by getTempDetails here.
		studio.BfbsaveProcess(getTempDetails(), variableTree.getVariables(), mappingTree.getMappingList(),
				variableTree.getCCBList(), exceptionTree.getException(), myCurrentView);
	}//save

	/* Defers the close to the corresponding method of the process drawing */
	private void close()
	{
		// BfbcloseProcess returns true only when the process was closed.
		boolean closed = studio.BfbcloseProcess(getTempDetails(), variableTree.getVariables(), mappingTree.getMappingList(),
				variableTree.getCCBList(), exceptionTree.getException(), myCurrentView);
		if(closed)
		{
			// After a successful close the frame is disposed, the menu returns to its constructor
			// state, the children are dropped and the studio's name and variable entries for this
			// ID are removed.
			getFrame().dispose();
			setIsOpen(false);
			for (int i = 0; i < menuItem.length; i++)
				menuItem[i].setEnabled(i == 0 || i == 3 || i == 4 || i == 10);
			removeAllChildren();
			studio.removeTempDefIDTempDefName(templateDefinitionID);
			studio.removeVariableList(templateDefinitionID);
			workbench.genMenuBar.menuEditCut.setEnabled(false);
			workbench.genMenuBar.menuEditCopy.setEnabled(false);
			workbench.genMenuBar.menuEditPaste.setEnabled(false);
			workbench.genMenuBar.menuEditDelete.setEnabled(false);
		}
	}//close

	/*Deletes the workflow from folder*/
	
	private void delete()
	{
		try{
		String title = "Delete Workflow";
		int messageType = JOptionPane.QUESTION_MESSAGE;
		int optionType = JOptionPane.YES_NO_OPTION;
		Object message = "Do you want to delete the workflow " + templateDefinition.getName() + '?';
		Object message1 = new StringBuilder().append("Do you want to delete the ").append(templateDefinition.getName()).append(" from workflow_deployed ").append('?').toString();
		// The first answer decides everything: No or closing the dialog returns with nothing
		// changed.
		int answer = JOptionPane.showConfirmDialog(studio, message, title, optionType, messageType);
		
		if(answer == JOptionPane.YES_OPTION)
				{
					try
					{
						// The server-side definition is deleted before any file; false means
						// instances are running, and the method returns without touching the disk.
						// A non-numeric ID throws here and lands in the catch below.
						boolean deleted = studio.getWorkflowAdmin().deleteProcessTempDefn(new Integer(templateDefinitionID));
						if(!deleted)
						{
							statusMessage("Deletion Error ", "Cannot delete workflow " + templateDefinition.getName() + ". It has instances running.", JOptionPane.ERROR_MESSAGE);
							return;
						}						
					
					// Deletes the repository XML, then every sibling whose name starts with the
					// workflow name plus _mapping_ or _xslt_, such as Approve_mapping_1.xml,
					// whether or not the main file was removed.
					String xmlPath = getFilePath() + getTemplateName() + fileSeparator + templateDefinition.getName() + ".xml";      
					File f = new File(xmlPath);
					boolean retVal = f.delete();
					File builderTemplate = new File(getFilePath() +getTemplateName());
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
					// The success message appears only when the main XML file itself was deleted.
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
					// The deployed copy is handled only if it exists; otherwise control falls
					// through to the tree cleanup at the end.
					String wfDeployedfile = getWfDeployedFilepath() + getTemplateName() + fileSeparator + templateDefinition.getName() + ".xml";      
					File f = new File(wfDeployedfile);
						
					if(f.exists())
						{
							// A second question asks whether to delete the deployed copy as well.
							int answer1 = JOptionPane.showConfirmDialog(studio, message1, title, optionType, messageType);
							if(answer1 == JOptionPane.YES_OPTION)
							{
								try
								{
	

								// Removes the deployed XML and its _mapping_ and _xslt_ siblings
								// the same way as the repository copy.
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
									
								// If the deployed XML could not be deleted the method returns
								// before the tree cleanup, leaving this node in place.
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
								// Answering No keeps the deployed files but still removes this
								// node from the tree and from the studio's records.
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
								// Closing the second dialog returns before the node is removed
								// from the tree or the studio, although the repository files are
								// already gone.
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
			
			// Reached after the deployed copy was deleted, after a caught error while deleting it,
			// or when no deployed copy existed.
			if(isOpen)
			{
				getFrame().dispose();
			}			
			template.remove(this);	
			if(myCurrentView != null)
			{
			studio.removeTempDefIDView(getFrame());
			}					
			// The studio keeps a Vector of definition nodes per template ID; this node is removed
			// from it and the Vector is stored back.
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

	/* Creates a instancedialog Object*/

	private void showInstances()
	{
		try
		{
			// Both IDs are parsed as ints; a parse or lookup failure is shown in a message and
			// printed.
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
	private void showDeploy()
	{
		
		StatusBarListener statusListener = studio.getStatusBarListener();
		StringBuffer stringBuffer = new StringBuffer();
		// Collects a "~"-joined list starting with the repository XML, then every file in the
		// template folder named with the workflow name and "_", such as Approve_mapping_1.xml.
		stringBuffer.append(getFilePath() + getTemplateName() + fileSeparator +  templateDefinition.getName() + ".xml");
		File test = new File(getFilePath() +getTemplateName());
		log = "test is " + test.list();
		bpmsLogger.logInfo(log);	
		// list returns null when the template folder does not exist, and the loop then throws out
		// of showDeploy.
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
		// Files are copied only when the login mode is LOCAL; in any other mode the list is built
		// and nothing is written.
		if("DISTRIBUTED".equals(mode)==false && "LOCAL".equals(mode)==true)
		{
			BufferedInputStream bisLocal = null;
			byte[] b = null;
			String writePath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
			// getUniqueStrings receives a tokenizer over the "~"-joined list and returns the file
			// paths to copy.
			String[] files = EBPACUtility.getUniqueStrings(new StringTokenizer(stringBuffer.toString(), "~"));
			for(int i=0; i<files.length; i++)
			{
				try
				{
					bisLocal = new BufferedInputStream(new FileInputStream(files[i]));
					// Reads the whole file into a buffer sized by available(); a file that cannot
					// be opened or read is printed and skipped.
					b = new byte[bisLocal.available()];
					bisLocal.read(b, 0, b.length);
				}
				catch(Exception e)
				{
					e.printStackTrace();							
					continue;
				}
				finally
				{
					try { if(bisLocal != null) bisLocal.close(); } catch(IOException ioe) { ioe.printStackTrace(); }
				}
				// For work/Repository_Local/Sales/Orders/BFB/Billing/Approve.xml, the text from
				// "Repository" onward loses its first folder, leaving
				// Sales/Orders/BFB/Billing/Approve.xml. The folders are created under the deployed
				// directory, so that value should end with a separator, and the file keeps its
				// name Approve.xml.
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
				// The status bar shows each file as it is deployed.
				statusListener.messageChange(new StatusBarEvent(this, message));
				try{
					File write_to = new File(file_new.getAbsolutePath() + delimitor + file_name);
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(write_to));
					bos.write(b, 0, b.length);
					bos.flush();
					bos.close();
				}
				catch(Exception e){ e.printStackTrace();	}
				

				message = "Deployed file " + fileName;
				statusListener.messageChange(new StatusBarEvent(this, message));
			}//for
		}
	}//showDeploy
	

	/*Creates a Java file for the selected workflow */
	private void generateCodeforWF()
	{
		try
		{
			// Code generation reads the deployed copy: the repository path without .xml has
			// Repository_Local replaced by workflow_deployed, so
			// .../Repository_Local/Sales/.../Approve becomes
			// .../workflow_deployed/Sales/.../Approve.
			String stm = getFilePath() + getTemplateName() + fileSeparator + templateDefinition.getName();
			stm = stm.replaceAll("Repository_Local" , "workflow_deployed");
			new CodeGenerator4Java().bfbgenerateJavaCode(stm, workbench, this);
		}catch (Exception ex)
		{
			statusMessage("Java File Not Generated " ,"Java File Not Generated " + ex.toString(), JOptionPane.ERROR_MESSAGE);
			ex.printStackTrace();
		}
	}//generateCodeforWF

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
	
	private boolean statusMessage(String title, String ex, int msgType)
	{		
		// Shows a modal dialog over the studio and always returns false; no caller here uses the
		// result.
		int optionType = JOptionPane.DEFAULT_OPTION;
		JOptionPane pane = new JOptionPane(ex , msgType, optionType);		
		JDialog dialog = pane.createDialog(studio, title);		
		dialog.setVisible(true);
		return false;
	}//statusMessage

	
	/*Loads the Exception parameters to the GUI from XML file for the corresponding 
	nodes  */
	private void loadExceptionList(boolean flag) 
		throws ClassNotFoundException,IllegalAccessException, 
			ParserConfigurationException, InstantiationException, SAXException, IOException
	{
		// With flag true the file is the repository XML of this workflow; with false it is the
		// defaultXML file under the deployed directory.
		Hashtable tempDetails = getTempDetails();
		String  fileName =(String)(tempDetails.get("FilePath")) + ((String)getTempDetails().get("TemplateName")) + fileSeparator 
			+ ((String)tempDetails.get("TemplateDefName")) + ".xml";
		
		if(!flag)
			fileName = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + ResourcePropertyManager.get("defaultXML");
		
		// External general and parameter entities are turned off, so the parser does not fetch
		// content the XML file points to.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(new File(fileName));	
		
		Element rootElement = document.getDocumentElement();	
		NodeList list = rootElement.getChildNodes();		
		
		Vector categoryList = new Vector();
		Vector exceptionTreeNodes = new Vector();
		
		// Only direct children of the root named exception, in any letter case, are read; other
		// elements are ignored.
		for(int listIndex=0; listIndex<list.getLength(); listIndex++)
		{
			Node node = list.item(listIndex);
			
			String nodeName = node.getNodeName();
			
			if("exception".equalsIgnoreCase(nodeName))
			{
				flag = true;
				NodeList list1 = node.getChildNodes();
				for(int i=0; i<list1.getLength(); i++)					
				{
					Node node1 = list1.item(i);					
					String nodeName1 = node1.getNodeName();					
					// Each category element becomes an ExceptionCategoryData filled from its id,
					// name and exception children.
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
								// Each handler element becomes a BfbExceptionTreeNode filled from
								// its name, default, category, commit and rollback children.
								BfbExceptionTreeNode excpTreeNode = new BfbExceptionTreeNode(studio);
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
											// letter case; any other text makes the handler
											// non-default.
											boolean b = (Boolean.valueOf(((CharacterData)node3.getFirstChild()).getData().trim())).booleanValue();										
											
											excpTreeNode.setDefaultHandler(b);
											}
									}//if										
									else if("category".equalsIgnoreCase(nodeName3))										
									{
										if(node3.getFirstChild() != null)										
										{
											String temp = ((CharacterData)node3.getFirstChild()).getData().trim();
											// The category text is tokenized at "~" and
											// getStrings' array is copied into the Vector the
											// handler keeps.
											String[] strTemp = EBPACUtility.getStrings(new StringTokenizer(temp, "~"));
											Vector vectorTemp = new Vector();
											for(int m=0; m<strTemp.length; m++)
												vectorTemp.addElement(strTemp[m]);
											excpTreeNode.setCategory(vectorTemp);
										}//if										
									}//if										
									else if("commitactions".equalsIgnoreCase(nodeName3))										
									{
										// Commit actions hold an actions list and an actiontype
										// value; each element in the list is loaded as an action
										// class.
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
												if(node4.getFirstChild() != null)
													excpTreeNode.setCommitActionType(((CharacterData)node4.getFirstChild()).getData().trim());
											}//if
										}//for										
									}//if										
									else if("rollbackactions".equalsIgnoreCase(nodeName3))										
									{	 
										// Rollback actions are read the same way as commit
										// actions, with the same class lookup for each element
										// under actions.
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
														ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions." + nodeName5).newInstance();
														actionClass.loadXML(action);
														excpTreeNode.addRollbackAction(actionClass);
													}//if;													
												}//for												
											}//if											
											else if("actiontype".equalsIgnoreCase(nodeName4))											
											{												
												if(node4.getFirstChild() != null)
													excpTreeNode.setRollbackActionType(((CharacterData)node4.getFirstChild()).getData().trim());
											}//if											
										}//for	
									}//if										
								}//for								
								// Each handler is added under this node first, then, after the
								// whole exception element is read, under the exception tree.
								add(excpTreeNode);								
								exceptionTreeNodes.addElement(excpTreeNode);								
							}//if							
						}//for						
					}//handlerList					
				}//for				
				
				for(int i=0; i<exceptionTreeNodes.size(); i++)
					exceptionTree.add((BfbExceptionTreeNode)exceptionTreeNodes.elementAt(i));				
				
				// The exception tree is expanded once its handlers are in place.
				exceptionTree.expand();				
			}//if			
		}//for
	}//loadExceptionList
	
	/*Loads the Variable parameters to the GUI from XML file for the corresponding 
	nodes  */
	public void loadVariableList(boolean flag) throws ParserConfigurationException, SAXException, IOException
	{
		// getTempDetails clears a pending save-as name, so only this first map can carry it; the
		// second call on the next line is used just for TemplateName.
		Hashtable tempDetails = getTempDetails();
		
		String  fileName = (String)(tempDetails.get("FilePath")) + ((String)getTempDetails().get("TemplateName")) + fileSeparator 
			+ ((String)tempDetails.get("TemplateDefName")) + ".xml";
		if(!flag)
			fileName = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + ResourcePropertyManager.get("defaultXML");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		// Parsed with the same external-entity settings as the exception loader.
		Document document = builder.parse(new File(fileName));	
		Element rootElement = document.getDocumentElement();
		NodeList list = rootElement.getChildNodes();
		
		for(int i=0; i<list.getLength(); i++)
		{
			Node node1 = list.item(i);
			
			String nodeName1 = node1.getNodeName();
			
			// Only direct children of the root named variables are read; each variable child
			// inside becomes one Variable.
			if("variables".equalsIgnoreCase(nodeName1))
			{
				NodeList varsList = node1.getChildNodes();
				
				for(int j=0; j<varsList.getLength(); j++)
				{
					Node vars = varsList.item(j);
					
					String varsName = vars.getNodeName();
					
					if("variable".equalsIgnoreCase(varsName))
					{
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
								// Any non-empty in or out element marks the variable as input or
								// output; the element's text itself is not read.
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
						// Without a variable tree the parsed variables are dropped; open creates
						// the tree before it calls this method.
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

	/**
	 * Null until open has built the child trees.
	 */
	public BfbVariableTree getVariableTree(){
		return variableTree;
	}

	/**
	 * Consumed by the next getTempDetails call, which the save path makes.
	 */
	public void setSaveAsVal(String saveAsVal){
		saveAsValue = saveAsVal;
	}
}
