package com.talnevia.workbench.studio.tree;

import javax.swing.JPopupMenu;

/**
 * PBEntityNodeHandler is an entity node handler whose popup menu comes from
 * its template tree node
 *
 */
public class PBEntityNodeHandler extends EntityNodeHandler {

	/**
	 * @param obj -
	 *            Object
	 */
	public PBEntityNodeHandler(Object obj) {
		super(obj);
	}

	/**
	 * @return JPopupMenu
	 */
	public JPopupMenu popupMenu() {
		// treeNode must be a TemplateTreeNode, otherwise the cast throws ClassCastException.
		return ((TemplateTreeNode) treeNode).popupMenu();
	}

	/**
	 * Does nothing; child nodes are kept
	 */
	public void removeChilds() {

	}

}
