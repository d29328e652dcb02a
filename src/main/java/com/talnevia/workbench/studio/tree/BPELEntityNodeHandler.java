package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.bpel.BBBuilderTemplateTreeNode;

import javax.swing.JPopupMenu;

/**
 * Tree node handler for BPEL entities. It is derived from EntityNodeHandler
 * and delegates its popup menu to the wrapped BBBuilderTemplateTreeNode.
 */

public class BPELEntityNodeHandler extends EntityNodeHandler {


	/**
	 * The BPELEntityNodeHandler constructor - Calls super class with the
	 * object to be set on this node
	 * 
	 * @param obj
	 *            Object
	 */
	public BPELEntityNodeHandler(Object obj) {

		super(obj);
	}

	/**
	 * The popupMenu is a callback function to construct the popup menus and
	 * various options for various node types.
	 */
	@Override
	public JPopupMenu popupMenu() {

		// treeNode must be a BBBuilderTemplateTreeNode, otherwise the cast throws
		// ClassCastException.
		return ((BBBuilderTemplateTreeNode) treeNode).popupMenu();
	}
	
	/**
	 * Deliberately empty, so children of this node are kept.
	 */
	@Override
	public void removeChilds() {
		
	}
}
