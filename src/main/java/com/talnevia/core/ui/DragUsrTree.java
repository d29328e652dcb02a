package com.talnevia.core.ui;

import com.talnevia.workbench.studio.tree.DragTree;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

//This is a class for implementing the drag functionality for the 
//User Tree
public class DragUsrTree extends DragTree {
	
	public DragUsrTree(TreeModel treemodel)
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
			if (!(selnode.toString().equals("Users")))
			{
				// "_Usr" is accepted by DropGrpTree and by the Users node of DropOrgTree, e.g.
				// "clerk" travels as "clerk_Usr". Any node labelled "Users" is also undraggable.
				event.startDrag(DragSource.DefaultCopyDrop, new StringSelection(selnode.toString()+"_"+"Usr"), this); 
			}
		}
	} 
}
