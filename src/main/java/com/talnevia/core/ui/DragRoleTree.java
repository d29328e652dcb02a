/*
 * On a drag gesture, stores the tree's current selection path in the inherited treepath field and,
 * when something is selected, casts that path's last component to a tree node.
 */
package com.talnevia.core.ui;

import com.talnevia.workbench.studio.tree.DragTree;

import java.awt.dnd.DragGestureEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class DragRoleTree extends DragTree {
	
	public DragRoleTree(TreeModel treemodel)
	{
		super(treemodel);
	}

	public void dragGestureRecognized(DragGestureEvent event) 
	{	
		Object selected = getSelectionPath();
		treepath= (TreePath)selected;
		DefaultMutableTreeNode selnode = null;
		if (treepath != null)
		{
			selnode = (DefaultMutableTreeNode)treepath.getLastPathComponent();
		}
	} 
}
