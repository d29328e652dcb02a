/*
 * Tree node labelled "Template" whose popup menu creates a template under the parent entity given
 * at construction. Choosing the menu item opens an ApplicationTemplateTreeDialog later on the
 * Swing event queue. A saved template becomes a new child node, which is expanded and registered
 * with the studio.
 */
package com.talnevia.workbench.studio.AFB;

import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class ApplicationTemplateTree extends EBPACTreeNode {

  private static String name = "Template";
	private BuilderEntityInfo parentInfo;	

  public ApplicationTemplateTree(ProcessDrawing app,BuilderEntityInfo parentInfo) {
    super(app,true);
		this.parentInfo = parentInfo;
  }


	public String toString(){
		return name;
	}
		

  public JPopupMenu popupMenu() {
	Action newTemplate = new AbstractAction("Create Template"){
		public void actionPerformed(final ActionEvent evt){
			SwingUtilities.invokeLater(
				new Runnable(){
					public void run(){
						try{
							final ApplicationTemplateTreeDialog templateDialog = new ApplicationTemplateTreeDialog(parentInfo,getStudio(),"Create New Template");
							// The dialog returns null when no entity ID was assigned, as after
							// Cancel or a failed save, so no node is added.
							if(templateDialog.getTemplateInfo() != null){
								ApplicationTemplateTreeNode templateTree = new ApplicationTemplateTreeNode(templateDialog.getTemplateInfo(),getStudio());
								add(templateTree);
								templateTree.setBuilderRef(getStudio().getBuilderType());
								expand();
								// Records the new node in the studio under the template's entity
								// ID.
								getStudio().setTempIDTempTree(templateDialog.getTemplateInfo().getEntityID(),templateTree);
							}
						}catch(Exception ex){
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
}
