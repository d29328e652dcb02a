package com.talnevia.workbench.studio.process;

import com.talnevia.core.util.EBPACUtility;

import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Tree of the actions ActionPanel offers, built from a group list property ("data", "appdata" or
 * "bfbdata") in the form GroupActionUI writes: "group*action1~action2,group2*action3". Each group
 * is a folder and each action name a leaf, so "g1*a~b,g2*c" gives Actions > g1 > a, b and
 * Actions > g2 > c. A null or empty value gives the root alone.
 */
public class ActionPanelTreeModel extends DefaultTreeModel {

	public ActionPanelTreeModel(String data) {
		super(new DefaultMutableTreeNode("Actions"));
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) getRoot();
		if (data == null)
			return;
		String[] groups = EBPACUtility.getStrings(new StringTokenizer(data, ","));
		for (int i = 0; i < groups.length; i++) {
			String[] parts = EBPACUtility.getStrings(new StringTokenizer(groups[i], "*"));
			if (parts.length == 0)
				continue;
			DefaultMutableTreeNode group = new DefaultMutableTreeNode(parts[0].trim());
			root.add(group);
			if (parts.length > 1) {
				String[] actions = EBPACUtility.getStrings(new StringTokenizer(parts[1], "~"));
				for (int j = 0; j < actions.length; j++)
					group.add(new DefaultMutableTreeNode(actions[j].trim(), false));
			}
		}
	}
}
