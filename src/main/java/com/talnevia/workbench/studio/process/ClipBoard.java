/*
 * Process-wide holder for whatever the user last copied or cut: a template component, a tree node
 * of one of three kinds, cut and copy flags, and a process template view. Callers share the single
 * instance from getInstance and use the getter/setter pairs, so a value set by one caller is seen
 * by all.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;

public class ClipBoard {
	/**
	 * Private, so getInstance is the only way to obtain the clipboard.
	 */
	private ClipBoard(){
		
	}
	private boolean cutFlag=false;
	private static ClipBoard INSTANCE;
	private TemplateComponent CopyObject;
	private TemplateDefinitionTreeNode cpyNode;
	private ApplicationTemplateDefinitionTreeNode appcpyNode;
	private BusinessFlowTemplateDefinitionTreeNode bfbcpyNode;
	private boolean copyFlag;
	private ProcessTemplateView pview;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ClipBoard getInstance() {
		 if (INSTANCE == null) {
			 INSTANCE=new ClipBoard();
		 }
		 return INSTANCE;
	 }
	public void appsetCopyNodeObj(ApplicationTemplateDefinitionTreeNode appcpyNode) {
		this.appcpyNode=appcpyNode;
		
	}
	public ApplicationTemplateDefinitionTreeNode appgetCopyNodeObj() {
		return appcpyNode;
	}
	public void bfbsetCopyNodeObj(BusinessFlowTemplateDefinitionTreeNode bfbcpyNode) {
		this.bfbcpyNode=bfbcpyNode;	
	}
	
	public BusinessFlowTemplateDefinitionTreeNode bfbgetCopyNodeObj() {
		return bfbcpyNode;
	}
	public void setCopyObject(TemplateComponent CopyObject) {
		this.CopyObject=CopyObject;
		
	}
	public TemplateComponent getCopyObject() {
		return CopyObject;
		
	}
	public boolean isCopyFlag() {
		return copyFlag;
	}
	/**
	 * Copy and cut flags are independent fields; setting one does not clear the other.
	 */
	public void setCopyFlag(boolean copyFlag) {
		this.copyFlag = copyFlag;
	}
	public boolean isCutFlag() {
		return cutFlag;
	}
	public void setCutFlag(boolean cutFlag) {
		this.cutFlag = cutFlag;
	}
	public void setCopyNodeObj(TemplateDefinitionTreeNode cpyNode) {
		this.cpyNode = cpyNode;
	}
	public TemplateDefinitionTreeNode getCopyNodeObj() {
		return cpyNode;
	}
	/**
	 * Keeps the process template view alongside the copied items.
	 */
	public void setdf(ProcessTemplateView pview) {
     this.pview = pview;
 }
 public ProcessTemplateView getdf() {
     return pview;
 }
}
