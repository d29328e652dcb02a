package com.talnevia.core.ui;

import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/*
 * SecurityTreeHandler is the abstract class which will be extended by nodehandlers in the Security Window
 * It implemets the definition of the Popup menu, which would differ from node to node
 */
public abstract class SecurityTreeHandler {

	/**
	 * These fields are static, so they hold the state of the most recent analyzeNode call and are
	 * shared by every handler instance. Subclasses read parent in their field initialisers, so it
	 * must be set before a handler is created.
	 */
	protected static Object parent;
	protected static DefaultTreeModel treeModel;
	protected static DefaultMutableTreeNode treeNode;
	protected static TreePath path;

	/**
	 * This method should return the popup menu for the node. The menu shall
	 * be added with the names and actionlisteners of the various options that
	 * can be performed
	 * 
	 */
	public abstract JPopupMenu getPopup();

	/**
	 * Stores the selection state and returns the handler for the node: the
	 * root gets a "...NodeHandler", its direct children a
	 * "...ChildNodeHandler" named after the root.
	 */
	public static SecurityTreeHandler analyzeNode(Object orgParent,
			DefaultMutableTreeNode node, TreePath treePath) throws Exception {
		SecurityTreeHandler nodeHandler = null;
		// This is set before getParentInstance or getChildInstance runs, because the new handler
		// reads parent while it is being constructed.
		parent = orgParent;
		treeNode = node;
		path = treePath;
		int pathCount = path.getPathCount();
		// Only the root (path count 1) and its direct children (path count 2) get a handler.
		// Deeper paths return null, so callers must check for null.
		switch (pathCount) {
		case 1:
			nodeHandler = getParentInstance(treeNode);
			break;
		case 2:
			nodeHandler = getChildInstance(treeNode.getParent());
			break;

		}

		return nodeHandler;

	}

	/**
	 * The class name is built from the node's text, e.g. a root shown as "Users" loads
	 * com.talnevia.core.ui.UsersNodeHandler. This throws if there is no such class, if it is not a
	 * SecurityTreeHandler, or if it has no public no-arg constructor.
	 */
	public static SecurityTreeHandler getParentInstance(TreeNode identifier)
			throws Exception {

		Class classObj = Class.forName("com.talnevia.core.ui."
				+ ((DefaultMutableTreeNode) identifier).toString()
				+ "NodeHandler");
		return (SecurityTreeHandler) classObj
				.newInstance();

	}

	/**
	 * This takes the parent node's text, e.g. a child of "Users" loads UsersChildNodeHandler.
	 */
	public static SecurityTreeHandler getChildInstance(TreeNode identifier)
			throws Exception {

		Class classObj = Class.forName("com.talnevia.core.ui."
				+ ((DefaultMutableTreeNode) identifier).toString()
				+ "ChildNodeHandler");
		return (SecurityTreeHandler) classObj
				.newInstance();

	}

	/*
	 * Add child to tree
	 */
	public void addChildToTree(MutableTreeNode child) {
		// Inserting at the current child count appends the new node as the last child.
		treeModel.insertNodeInto(child, treeNode, treeNode.getChildCount());
	}

	/**
	 * Prompts for confirmation
	 * 
	 * @return boolean - True - User Selected Yes False - User Selected No
	 */
	public boolean confirm() {

		boolean confirm = false;
		String msg = "Sure to delete " + treeNode.toString() + " ?";
		int option = JOptionPane.showConfirmDialog(null, msg,
				"Select an Option", JOptionPane.YES_NO_OPTION);

		// A closed dialog does not return YES_OPTION, so it counts as No.
		if (option == JOptionPane.YES_OPTION) {
			confirm = true;
		}

		return confirm;
	}

	/*
	 * Delete child node from tree
	 * 
	 */
	public void deleteChildFromTree() {
		treeModel.removeNodeFromParent(treeNode);
	}

	/*
	 * Rename child node in tree
	 * 
	 */
	public void renameChildNode(String newValue) {
		treeModel.valueForPathChanged(path, newValue);
	}

	/*
	 * Return the node index in the parent child hierarchy
	 * 
	 */
	public int getNodeIndex() {
		// The root has no parent, so this only works for non-root nodes.
		DefaultMutableTreeNode orgNode = (DefaultMutableTreeNode) treeNode
				.getParent();
		return orgNode.getIndex(treeNode);
	}

	/*
	 * Check for Duplicate entry
	 * 
	 */
	public boolean checkDuplication(String child) {
		boolean duplicate = false;
		DefaultMutableTreeNode tempNode;
		for (Enumeration e = treeNode.children(); e.hasMoreElements();) {
			tempNode = (DefaultMutableTreeNode) e.nextElement();
			String tempVal = tempNode.toString();
			// The comparison ignores case, so "Admin" and "admin" count as duplicates.
			if (tempVal.equalsIgnoreCase(child)) {
				duplicate = true;
				break;
			}

		}
		if (duplicate) {
			String message = "Duplication not allowed !";
			JOptionPane.showMessageDialog(null, message, "Duplication",
					JOptionPane.ERROR_MESSAGE);
		}
		return duplicate;
	}
}
