/*
 * Tree node handler for application-template entities: gets its popup menu from treeNode cast to
 * ApplicationTemplateTreeNode, and its removeChilds does nothing.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode;

import javax.swing.JPopupMenu;

public class AFBEntityNodeHandler extends EntityNodeHandler
{
	
	public AFBEntityNodeHandler(Object obj)
	{
		super(obj);
	}
	
	public JPopupMenu popupMenu()
	{		
		return ((ApplicationTemplateTreeNode) treeNode).popupMenu();
	}
	
	public void removeChilds()
	{
	}
}
