package com.talnevia.core.ui;

import com.talnevia.workbench.studio.tree.DragTree;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This is a class for implementing the drag functionality for the 
 * Groups tree, which displays all the group hierarchy.
 * This class extends the tree class : DragTree
 */

public class DragGrpTree extends DragTree {
	
	/**
	 * The model is handed to DragTree unchanged, and dragging is driven only by
	 * dragGestureRecognized below.
	 */
	public DragGrpTree(TreeModel treemodel)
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
			if (!(selnode.toString().equals("Groups")))
			{
				// Tags the name with "_Grp" so drop trees can tell a group from a user or
				// privilege and strip the tag, e.g. "Admins" travels as "Admins_Grp". The root
				// test compares text, so any node labelled "Groups" is also undraggable.
				event.startDrag(DragSource.DefaultCopyDrop, new StringSelection(selnode.toString()+"_Grp"), this); 
			}
		}
	} 
}
