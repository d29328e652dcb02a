package com.talnevia.workbench.studio.xml.common;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the XML tree-table models: holds the root and the listeners; the tree column (of class
 * XMLTreeModel) is the editable one, so clicks reach the tree drawn in it.
 */
public abstract class AbstractXMLTreeModel implements XMLTreeModel {

	protected Object root;

	protected EventListenerList listenerList = new EventListenerList();

	public AbstractXMLTreeModel(Object root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public int getIndexOfChild(Object parent, Object child) {
		for (int i = 0; i < getChildCount(parent); i++)
			if (getChild(parent, i).equals(child))
				return i;
		return -1;
	}

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	public Class getColumnClass(int column) {
		return Object.class;
	}

	public boolean isCellEditable(int column) {
		return getColumnClass(column) == XMLTreeModel.class;
	}

	public void setValueAt() {
	}
}
