package com.talnevia.core.ui;

import com.talnevia.workbench.studio.tree.DragTree;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

//This is a class for implementing the drag functionality for the 
//Organization Tree

public class DragOrgTree extends DragTree {
	
	public DragOrgTree(TreeModel treemodel)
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
		
			//Check if the selected node is not the root node, it can be dragged
			if (!(selnode.toString().equals("Organizations")))
			{
				// No kind tag is appended, so DropGrpTree, DropOrgTree and DropRoleTree, which
				// require "_Usr", "_Grp" or "_Priv", ignore a node dragged from here.
				event.startDrag(DragSource.DefaultCopyDrop, new StringSelection(selnode.toString()+""), this); 
			}
		}
	} 
	    
}
