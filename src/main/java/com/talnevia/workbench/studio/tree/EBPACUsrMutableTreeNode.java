/*
 * A tree node that only wraps a user object, adding nothing to DefaultMutableTreeNode.
 */
package com.talnevia.workbench.studio.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public class EBPACUsrMutableTreeNode extends DefaultMutableTreeNode {
	
	public EBPACUsrMutableTreeNode(Object obj){
		super(obj);
	}
}
