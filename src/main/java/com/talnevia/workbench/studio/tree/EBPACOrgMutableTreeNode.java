package com.talnevia.workbench.studio.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public class EBPACOrgMutableTreeNode extends DefaultMutableTreeNode{
        /**
     * Constructor with user object.
     */
    public EBPACOrgMutableTreeNode(Object obj){
        // Exists so the renderer can pick the organization icon by type.
        super(obj);
    }   // Constructor
    
} // end of class
