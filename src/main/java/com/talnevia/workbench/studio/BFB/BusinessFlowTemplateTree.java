/*
 * A tree node labelled "Template" whose popup menu opens a dialog for creating a template from
 * parentInfo. When a template is created, it adds a child node for it, expands the tree and
 * registers that node with the studio under its entity ID.
 */
package com.talnevia.workbench.studio.BFB;

import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class BusinessFlowTemplateTree extends EBPACTreeNode {

	private static String name = "Template";
	private BuilderEntityInfo parentInfo;

	public BusinessFlowTemplateTree(ProcessDrawing app, BuilderEntityInfo parentInfo) {
		super(app, true);
		this.parentInfo = parentInfo;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public JPopupMenu popupMenu() {
		Action newTemplate = new AbstractAction("Create Template") {
			public void actionPerformed(ActionEvent evt) {
				// The dialog is opened in a later event so the menu action returns first; any
				// exception is only printed.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							BusinessFlowTemplateTreeDialog bfbtemplateDialog = new BusinessFlowTemplateTreeDialog(parentInfo,
									getStudio(), "Create New Template");
							// A null result means nothing with an entity ID was saved, so no node
							// is added.
							if (bfbtemplateDialog.getTemplateInfo() != null) {
								BusinessFlowTemplateTreeNode templateTree = new BusinessFlowTemplateTreeNode(
										bfbtemplateDialog.getTemplateInfo(), getStudio());
								add(templateTree);
								templateTree.setBuilderRef(getStudio().getBuilderType());
								expand();
								getStudio().setTempIDTempTree(bfbtemplateDialog.getTemplateInfo().getEntityID(),
										templateTree);
							}
						} catch (Exception ex) {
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
