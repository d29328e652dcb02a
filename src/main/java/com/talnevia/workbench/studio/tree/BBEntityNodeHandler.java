/*
 * Delegates the popup menu to the inherited treeNode, which must be a BBBuilderTemplateTreeNode,
 * and does nothing on removeChilds.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.bpel.BBBuilderTemplateTreeNode;

import javax.swing.JPopupMenu;

public class BBEntityNodeHandler extends EntityNodeHandler {
	public BBEntityNodeHandler(Object obj) {
		super(obj);
	}
	
	public JPopupMenu popupMenu() {
		return ((BBBuilderTemplateTreeNode)treeNode).popupMenu();
	}
	
	public void removeChilds() {
	}
}
