package com.talnevia.workbench.studio.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public class EBPACGrpMutableTreeNode extends DefaultMutableTreeNode{
    /**
     * Constructor with user object.
     */
    public EBPACGrpMutableTreeNode(Object obj){
        // Exists so the renderer can pick the group icon by type.
        super(obj);
    }   // Constructor
    
}   // end of class
