/*
 * Presents a Hashtable of class name to subclass-name Vector as a Swing tree. The constructor
 * picks the root once, and every tree query looks up the node's child Vector on demand. The
 * listener and edit methods do nothing, so later changes to the table are never announced.
 */
package com.talnevia.workbench.studio.standard.model;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeModel;

/**
 * Tree of exception class names over a table of class name to the Vector of its subclass names.
 * The root is the class that is no other class's subclass.
 */
public class ExceptionDataTreeModel implements TreeModel {

	private Hashtable mySubClasses;
	private Object myRoot;

	public ExceptionDataTreeModel(Hashtable subClasses) {
		mySubClasses = subClasses;
		// Keys are tried in Hashtable order, and the first key found in no child Vector becomes
		// the root. With several such keys the choice depends on that order; with none the root
		// stays null.
		for (Enumeration e = subClasses.keys(); e.hasMoreElements() && myRoot == null;) {
			Object key = e.nextElement();
			boolean isChild = false;
			for (Enumeration v = subClasses.elements(); v.hasMoreElements() && !isChild;) {
				isChild = ((Vector) v.nextElement()).contains(key);
			}
			if (!isChild) {
				myRoot = key;
			}
		}
	}

	private Vector getChildren(Object parent) {
		// A class with no entry counts as a leaf with zero children.
		Vector v = (Vector) mySubClasses.get(parent);
		return v != null ? v : new Vector();
	}

	public Object getRoot() {
		return myRoot;
	}

	public Object getChild(Object parent, int index) {
		return getChildren(parent).get(index);
	}

	public int getChildCount(Object parent) {
		return getChildren(parent).size();
	}

	public boolean isLeaf(Object node) {
		return getChildren(node).isEmpty();
	}

	public int getIndexOfChild(Object parent, Object child) {
		return getChildren(parent).indexOf(child);
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public void addTreeModelListener(TreeModelListener l) {
	}

	public void removeTreeModelListener(TreeModelListener l) {
	}
}
