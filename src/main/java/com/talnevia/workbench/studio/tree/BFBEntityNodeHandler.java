/*
 * Delegates the popup menu to the inherited treeNode, which must be a
 * BusinessFlowTemplateTreeNode, and does nothing on removeChilds.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode;

import javax.swing.JPopupMenu;

public class BFBEntityNodeHandler extends EntityNodeHandler {
	public BFBEntityNodeHandler(Object obj) {
		super(obj);
	}
	public JPopupMenu popupMenu() {
		return ((BusinessFlowTemplateTreeNode)treeNode).popupMenu();
	}
	
	public void removeChilds() {
	}
}
