/*
 * Declares what a workflow view must offer. It inserts each kind of flow node, given a flow
 * string. It exposes the view's document, frame and XML error state. It edits and deletes the
 * selection, and copies, pastes and cuts workflow objects for three kinds of tree node. It also
 * checks connector and loop components against the view. Callers use only this interface, so every
 * view implementation has to supply each of these methods.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateGroup;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;

import java.awt.Point;

import javax.swing.JInternalFrame;

/**
 *  Interface for a workflow view. Defines exported in object methods and the
 *  core functionality.
 */

public interface ProcessView {

	/**
	 * Each insert method takes the flow as its only argument and returns nothing, so the interface
	 * gives the caller no result to check.
	 */
	void insertStart(String Flow);

	void insertTask(String Flow);

	void insertStrutsNode(String Flow);

	void insertResolution(String Flow);

	void insertTransactionStart(String Flow);

	void insertTransactionEnd(String Flow);

	void insertDone(String Flow);

	void insertAnd(String Flow);

	void insertOr(String Flow);

	void insertDecision(String Flow);

	void insertEvent(String Flow);

	void insertBegin(String Flow);

	void insertProcess(String Flow);

	void insertForBegin(String Flow);

	void insertForEnd(String Flow);

	void insertEnd(String Flow);

	void insertContinue(String Flow);

	void insertBreak(String Flow);

	void insertSwitch(String Flow);

	void insertSendJSP(String Flow);

	void insertSplitter(String Flow);

	void insertConditionalJoin(String Flow);

	void insertConnectStart(String Flow);

	void insertConnectorEnd(String Flow);

	ProcessDocument getDoc();

	void editObjectProperties();

	void editObjectException(String dataStr);

	JInternalFrame getInternalFrame();

	/**
	 * Reports as a boolean whether the view's XML is free of errors.
	 */
	boolean getErrorFreeXML();

	void deleteSelection();

	TemplateGroup getSelection();

	/**
	 * Overloads deleteSelection with a flag that limits the delete to the group. The no-argument
	 * form and the form that takes one TemplateComponent are separate methods, and an
	 * implementation must provide all three.
	 */
	void deleteSelection(boolean onlyGroup);

	void deleteSelection(TemplateComponent object);

	public void setBreakPoint(int status);

	/**
	 * Copy, paste and cut come in three parallel sets, one per tree node type:
	 * TemplateDefinitionTreeNode here, and the app and bfb variants below. Each set is chosen by
	 * the node type the caller holds.
	 */
	public void copyWorkflow(TemplateDefinitionTreeNode wNode);

	public void pasteWorkflow(TemplateDefinitionTreeNode wNode);

	public void cutWorkflowObject(TemplateDefinitionTreeNode wNode);
    
    public boolean isNodeSelected();
	
	public void enableIcon();
	
	public void disableIcon();
	
	public void showPropertyTable();
	
	public void appcopyWorkflow(ApplicationTemplateDefinitionTreeNode wNode);

	public void apppasteWorkflow(ApplicationTemplateDefinitionTreeNode wNode);

	public void appcutWorkflowObject(ApplicationTemplateDefinitionTreeNode wNode);
	
	public void bfbcopyWorkflow(BusinessFlowTemplateDefinitionTreeNode wNode);

	public void bfbpasteWorkflow(BusinessFlowTemplateDefinitionTreeNode wNode);

	public void bfbcutWorkflowObject(BusinessFlowTemplateDefinitionTreeNode wNode);
	
	/**
	 * The two connector checks take no arguments and return a TemplateComponent, while the two
	 * loop checks below are given a canvas Point.
	 */
	public TemplateComponent connectorEndCheck();
	
	public TemplateComponent connectorStartCheck();
	
	public TemplateComponent loopEndCheck(Point p) ;
	
	public TemplateComponent loopBeginCheck(Point p) ;
        
	public void editAttachedEventDetails();
        
}
