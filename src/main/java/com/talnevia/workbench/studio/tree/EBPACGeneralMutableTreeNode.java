package com.talnevia.workbench.studio.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * <p>Title: EBPACGeneralMutableTreeNode.java</p>
 *
 * <p>Description: Mutable tree node containing general node.</p>
 *
 */
public class EBPACGeneralMutableTreeNode extends DefaultMutableTreeNode{

    /**
     * Constructor with user object.
     */
    public EBPACGeneralMutableTreeNode(Object obj){
        // A distinct type so the renderer can give general nodes their own icon. It adds no
        // behavior.
        super(obj);
    }   // Constructor

}   // end of EBPACGeneralMutableTreeNode
