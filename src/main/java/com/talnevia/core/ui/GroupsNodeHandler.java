/*
 * Handles the context menu of the group tree's top groups node, whose single item opens an
 * O_G_NodeDialog in CREATE mode. After the dialog saves a new group, it calls setGrpAddDetails.
 * That method adds a child node labelled with the group name, expands this node so the child
 * shows, and records the name and GroupInfo on the shared parent.
 */
package com.talnevia.core.ui;

import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class GroupsNodeHandler extends SecurityTreeHandler {

	/**
	 * As in the other handlers, this initializer runs before the constructor body, so grpParent is
	 * set when the tree model is read.
	 */
	Org_Grp_Usr_Relation grpParent = (Org_Grp_Usr_Relation) parent;

	public Workbench workbench = grpParent.getCatRef();

    public GroupsNodeHandler() {
		treeModel = this.grpParent.getGrpTreeModel();
	}

	public JPopupMenu getPopup() {
		JPopupMenu popup = new JPopupMenu();
		JMenuItem create = new JMenuItem("Create Group");

		popup.add(create);

		create.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				create_actionPerformed(ae);
			}
		});

		return popup;
	}

	private void create_actionPerformed(ActionEvent ae) {
		O_G_NodeDialog nd = new O_G_NodeDialog("Enter Group Details", this);
		nd.setMode("CREATE");
		Point p = WindowAligner.alignWindow(nd);
		nd.setLocation(p);
		nd.setResizable(false);
		nd.setVisible(true);
	}

	public void setGrpAddDetails(String desc, GroupInfo groupInfo) {

		// The node label is the group name, which GroupsChildNodeHandler later uses as the
		// group_tree key for edit and delete.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(desc);
		addChildToTree(node);
		grpParent.expandGrpTree(new TreePath(this.treeNode.getPath()));
	    grpParent.addGroup(desc);
	    grpParent.addGroup_tree(desc, groupInfo);
	}

}
