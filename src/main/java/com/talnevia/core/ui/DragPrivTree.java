package com.talnevia.core.ui;

import com.talnevia.workbench.studio.tree.DragTree;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Drag source for privileges, read by DropRoleTree.
 */
public class DragPrivTree extends DragTree {

	    /**
	     * Instantiates the DragTree with the given TreeModel
	     */
	    
	    public DragPrivTree(TreeModel treemodel)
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
				if (!(selnode.toString().equals("Privileges")))
				{
					// The "_Priv" tag is the only form DropRoleTree accepts; it is stripped there,
					// e.g. "Read_Priv" becomes "Read". Any node whose text is "Privileges", not
					// just the root, cannot be dragged.
					event.startDrag(DragSource.DefaultCopyDrop, new StringSelection(selnode.toString()+"_"+"Priv"), this); 
				}
			}
		}

}
