/*
 * Root tree node labelled "Template" whose popup offers one action, creating a template under the
 * given builder. The action opens a dialog on the event queue. When the dialog yields template
 * info, a new template node is added, tagged with the builder type, expanded and registered in the
 * studio under the template's entity ID.
 */
package com.talnevia.workbench.studio.bpel;

import com.talnevia.core.entityinfo.BuilderEntityInfo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class BBBuilderTemplateTree extends BBBuilderEBPACTreeNode
{
	private static String name = "Template";
	private BBBuilderStudio studio;
	private BuilderEntityInfo parentInfo;

	public BBBuilderTemplateTree(BBBuilderStudio studio, BuilderEntityInfo parentInfo) {
		super(studio);
		this.parentInfo = parentInfo;
		this.studio = studio;
	}

	public String toString() {
		return name;
	}

	public JPopupMenu popupMenu() {
		Action newTemplate = new AbstractAction("Create Template") {
			public void actionPerformed(final ActionEvent evt) {
				SwingUtilities.invokeLater(
					new Runnable() {
						public void run()
						 {
							BBBuilderTemplateTreeDialog templateDialog = new BBBuilderTemplateTreeDialog(parentInfo,studio, "Create New Template");
							// When the dialog yields no info, the tree and the studio registry
							// stay unchanged.
							if (templateDialog.getTemplateInfo() != null) {
								BBBuilderTemplateTreeNode templateTree = new BBBuilderTemplateTreeNode(templateDialog.getTemplateInfo(), studio);
								add(templateTree);
								templateTree.setBuilderRef(getStudio().getBuilderType());
								expand();
								getStudio().setTempIDTempTree(templateDialog.getTemplateInfo().getEntityID(),
														   templateTree);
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
