/*
 * Shows a tree node labelled "Template" whose popup menu offers one "Create Template" action. The
 * action runs later on the Swing event thread and opens a TemplateTreeDialog for the parent
 * entity. If the dialog hands back a saved template, the action adds a TemplateTreeNode child,
 * sets that child's builder reference from the studio, expands this node and registers the child
 * with the studio under the template's entity ID.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

public class TemplateTree extends EBPACTreeNode{
		
	public TemplateTree(ProcessDrawing app, BuilderEntityInfo parentInfo) {
		super(app,true);
        this.parentInfo = parentInfo;
	}
    
    /**
     * The label comes from the static name field, so every node of this class shows "Template" in
     * the tree.
     */
    public java.lang.String toString() {
		return name;
	}
			
	public JPopupMenu popupMenu(){
		Action newTemplate = new AbstractAction("Create Template") {
                public void actionPerformed(ActionEvent evt) {
                    javax.swing.SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            try{
                                // The dialog is modal and is shown from inside its own
                                // constructor, so this line blocks until the user closes it.
                                TemplateTreeDialog templateDialog = new TemplateTreeDialog(parentInfo,getStudio(),"Create New Template");
                                // getTemplateInfo returns null unless the dialog's template ends
                                // up with an entity ID, so a cancelled or failed create adds no
                                // child.
                                if (templateDialog.getTemplateInfo() != null) {
                                    TemplateTreeNode  templateTree = new TemplateTreeNode(templateDialog.getTemplateInfo(),getStudio());                                    
                                    add(templateTree);
                                    templateTree.setBuilderRef(getStudio().getBuilderType());
                                    expand();
                                    //registers the created tree node with the template entity ID as the key
                                    getStudio().setTempIDTempTree(templateDialog.getTemplateInfo().getEntityID(),templateTree);
                                }
                            }catch(Exception ex){
                                // Any failure is only printed, so the menu and tree stay usable.
                                ex.printStackTrace();
                            }
                        }
                    });
                }
        };
        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add(newTemplate);
        return popupMenu;
    }

	private static String name ="Template";
	
	private BuilderEntityInfo parentInfo;
}
