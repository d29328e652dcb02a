package com.talnevia.workbench.studio.tree;

import javax.swing.JPopupMenu;

public class LBEntityNodeHandler extends EntityNodeHandler{
	public LBEntityNodeHandler(Object obj){
		super(obj);
	}
	//Uses the popup menu of the underlying template tree node.
	public JPopupMenu popupMenu(){
		// treeNode must be a TemplateTreeNode here; any other node fails the cast.
		return ((TemplateTreeNode)treeNode).popupMenu();
	}
	
	public void removeChilds(){
	}
}
