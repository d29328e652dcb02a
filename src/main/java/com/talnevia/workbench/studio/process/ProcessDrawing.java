/*
 * Forms the abstract base for a process drawing window. Subclasses supply the popup, tree, admin
 * and finder objects, and the maps that tie template definition ids to views, variables,
 * templates, security data and helper objects. They also supply the loading, saving and closing of
 * processes. The concrete part keeps the current template definition id, a tree node per
 * definition id, a file name and WSDL details, and builds the repository directory from the login
 * mode and the current project, module and builder. The login mode is read once, when the drawing
 * is constructed.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.component.workflow.finder.EbpacFinder;
import com.talnevia.component.workflow.processbuilder.PBAdmin;
import com.talnevia.component.workflow.workflowstatus.WorkflowStatus;
import com.talnevia.core.bo.WorkflowAdminBO;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.standard.EBPACDrawing;
import com.talnevia.workbench.studio.standard.listener.StatusBarListener;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;

import java.awt.Frame;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

public abstract class ProcessDrawing extends EBPACDrawing
{
	private String builderType;
	private String moduleName;
	private String projectName;
	private String fileName;

	/**
	 * Stays empty until setTemplateDefinitionId is called.
	 */
	private String tempDefnId = "";
	/**
	 * Being a Hashtable, it makes setTempDefTreeNode throw NullPointerException for a null id or
	 * tree node.
	 */
	private Hashtable tempDefTree = new Hashtable();
	/**
	 * Read in the constructor and used by getFilePath to pick which RepositoryLocation_ property
	 * applies.
	 */
	private final String loginMode;		
	/**
	 * constructor
	 * 
	 * @param title
	 */
	protected ProcessDrawing(String title)
	{
		super(title);
		loginMode = ResourcePropertyManager.get("Login_Mode");
	}
	
	public abstract JPopupMenu getPopup();

	public abstract String getApplication();

	public abstract ProcessView getCurrentView();

	public abstract Frame getMyFrame();

	public abstract DefaultTreeModel getTreeModel();

	public abstract JTree getTree();

	public abstract WorkflowAdminBO getWorkflowAdmin();

	public abstract WorkflowStatus getWorkflowStatus();

	public abstract PBAdmin getAdmin();

	public abstract EbpacFinder getFinder();

	public abstract Hashtable getTempDefIDView();

	/**
	 * loadXML has three overloads that differ only in tree node type: this general one and the
	 * application and business flow forms further down.
	 */
	public abstract ProcessView loadXML(Hashtable tempView, Vector tempVar, TemplateDefinitionTreeNode treeNode);

	public abstract void newProcess();

	public abstract void saveProcess(Hashtable tempView, Vector tempVar, Vector tempIDTemp, Vector componentDefView, Vector secBean, Vector tempDef, Object[] obj, ProcessView processView);

	public abstract void closeProcess(ProcessView processView);

	/**
	 * Unlike the void closeProcess that takes only the view, this form and the Bfb and App close
	 * methods return a boolean result.
	 */
	public abstract boolean closeProcess(Hashtable tempView, Vector tempVar, Vector tempIDTemp, Vector componentDefView, Vector secBean, Vector tempDef, Object[] obj, ProcessView processView);

	public abstract StatusBarListener getStatusBarListener();

	public abstract String getBuilderType();

	public abstract ProjectInfo getProjectInfo();

	public abstract ModuleInfo getModuleInfo();

	public abstract BuilderInfo getBuilderInfo();

	public abstract void setTempDefIDView(Object obj, Object obj1);

	public abstract void removeTempDefIDView(Object obj);

	public abstract void addVariableList(Object obj, Object obj1);

	public abstract void removeVariableList(Object obj);

	public abstract Vector getVariableList(Object obj);

	public abstract void removeAllVariableList();

	public abstract Hashtable getAllVariableList();

	public abstract void setTempIDTempTree(Object obj, Object obj1);

	public abstract void removeTempIDTempTree(Object obj);

	public abstract Hashtable getAllTempIDTempTree();

	public abstract Object getTempIDTempTree(Object obj);

	public abstract void setTempIDTempDefTree(Object obj, Object obj1);

	public abstract void removeTempIDTempDefTree(Object obj);

	public abstract Hashtable getAllTempIDTempDefTree();

	public abstract Object getTempIDTempDefTree(Object obj);

	public abstract void setTempDefIDTempDefName(Object obj, Object obj1);

	public abstract Object getTempDefIDTempDefName(Object obj);

	public abstract void removeTempDefIDTempDefName(Object obj);

	public abstract Hashtable getTempDefIDTempDefName();

	public abstract void setTemplateDetails(Object obj, Object obj1);

	public abstract Hashtable getTemplateDetails(Object obj);

	public abstract void setSecurityDetails(Object objTempDefId, Object objSecBean);

	public abstract Hashtable getSecurityDetails(Object objTempDefId);

	public abstract void addHelperObject(Object defID, Object helperObj);

	public abstract void removeHelperObject(Object defID);

	/**
	 * ExceptionDialog calls this with its template definition id and reads category data from the
	 * result without a null check, so a helper must be registered for that id through
	 * addHelperObject first.
	 */
	public abstract StudioHelper getHelperObject(Object defID);

	public void setTemplateDefinitionId(String templateDefinitionId)
	{
		this.tempDefnId = templateDefinitionId;
	}

	public String getTemplateDefinitionId()
	{
		return this.tempDefnId;
	}

	public void setTempDefTreeNode(String templateDefinitionId, Object treeNode)
	{
		tempDefTree.put(templateDefinitionId, treeNode);
	}

	protected Object getTempDefTreeNode(String templateDefinitionId)
	{
		return tempDefTree.get(templateDefinitionId);
	}

	/**
	 * Builds the repository directory for the current login mode, project, module and builder type.
	 * 
	 * @return String
	 */
	protected String getFilePath()
	{
		// The three fields are overwritten on every call, so they keep the values of the last path
		// built; getProjectInfo, getModuleInfo and getBuilderInfo must not return null here.
		projectName = getProjectInfo().getShortDesc();
		moduleName = getModuleInfo().getShortDesc();
		builderType = getBuilderInfo().getBuilderTypeID();
		// Gives <RepositoryLocation_ + login mode>/<project>/<module>/<builderType>/, ending in a
		// separator so a file name can be appended; a null part appears as "null".
		String actualDir = ResourcePropertyManager.get("RepositoryLocation_" + loginMode) + SystemProperty.fileSeparator + projectName + SystemProperty.fileSeparator + moduleName + SystemProperty.fileSeparator + builderType + SystemProperty.fileSeparator;
		// With separator "/", project "P", module "M" and builder type "B", the result is the
		// repository location followed by "/P/M/B/".
		return actualDir;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	protected String getFileName()
	{
		return fileName;
	}

	public abstract ProcessView loadXML(Hashtable nodeHashtable, Vector flowVector, ApplicationTemplateDefinitionTreeNode aFBDefinitionTreeNode);

	public abstract ProcessView loadXML(Hashtable nodeHashtable, Vector flowVector, BusinessFlowTemplateDefinitionTreeNode bFBDefTreeNode);

	public abstract void BfbsaveProcess(Hashtable nodeHashtable, Vector componentDefView, Vector tempIDTemp, Vector tempIDTempDef, Object[] configData, ProcessView currentView);

	public abstract void AppsaveProcess(Hashtable nodeHashtable, Vector componentDefView, Object[] bfgData, ProcessView currentView);

	public abstract boolean BfbcloseProcess(Hashtable nodeHashtable, Vector componentDefView, Vector tempIDTemp, Vector tempIDTempDef, Object[] configData, ProcessView currentView);

	public abstract boolean AppcloseProcess(Hashtable nodeHashtable, Vector componentDefView, Object[] bfgData, ProcessView currentView);

	/**
	 * Starts as an empty table; getWsdlDetails returns the table itself, so changes made by
	 * callers show here, while setWsdlDetails replaces it with the caller's table.
	 */
	private Hashtable wsdlDetails = new Hashtable();

	public Hashtable getWsdlDetails()
	{
		return wsdlDetails;
	}

	public void setWsdlDetails(Hashtable ht)
	{
		this.wsdlDetails = ht;
	}
}
