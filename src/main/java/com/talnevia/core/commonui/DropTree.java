package com.talnevia.core.commonui;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

/**
 * A tree that takes string drops; subclasses decide in drop() where the dropped value s goes
 * (dropnode) and insert it through treemodel.
 */
public abstract class DropTree extends JTree implements DropTargetListener {

	protected DefaultTreeModel treemodel;
	protected DefaultMutableTreeNode dropnode;
	protected String s;

	public DropTree(TreeModel treemodel) {
		super(treemodel);
		this.treemodel = (DefaultTreeModel) treemodel;
		new DropTarget(this, this);
	}

	public void dragEnter(DropTargetDragEvent event) {
	}

	public void dragOver(DropTargetDragEvent event) {
	}

	public void dropActionChanged(DropTargetDragEvent event) {
	}

	public void dragExit(DropTargetEvent event) {
	}
}
