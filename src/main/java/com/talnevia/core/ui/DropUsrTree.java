package com.talnevia.core.ui;

import com.talnevia.workbench.studio.tree.DragTree;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This tree extends DragTree and only starts drags, with the same payload as DragUsrTree.
 */
public class DropUsrTree extends DragTree {
	/**
	 * Instantiates the DragTree with the given TreeModel
	 */
	
	public DropUsrTree(TreeModel treemodel)
	{
		super(treemodel);
	}

	/**
	 * This will be an invoking function when we try to drag a node from the tree
	 */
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
				// Sends the name tagged "_Usr", e.g. "clerk_Usr", which DropGrpTree and the Users
				// node of DropOrgTree accept. Nodes labelled "Users" cannot be dragged.
				event.startDrag(DragSource.DefaultCopyDrop, new StringSelection(selnode.toString()+"_"+"Usr"), this); 
			}
		}
	} 
}
