/*
 * Chooses the icon and tooltip for each tree row by testing the node's class in a fixed chain of
 * instanceof checks, after the default renderer has set up the text and colors. Icon files are
 * read from imageDir plus a file name, so imageDir needs a trailing separator: with images/ the
 * entity icon becomes images/type.gif. The chosen icon is kept in a field, which getIconHeight and
 * getIconWidth report and which the next row matching no branch reuses.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode;
import com.talnevia.workbench.studio.bpel.BBBuilderTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.bpel.BBBuilderTemplateTree;
import com.talnevia.workbench.studio.bpel.BBBuilderTemplateTreeNode;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class EBPACTreeCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * Holds the icon of the most recently rendered row; it stays null until a row matches a
	 * branch.
	 */
	private ImageIcon icon;
	private String imageDir;

	public EBPACTreeCellRenderer(String imageDir) {
		this.imageDir = imageDir;
	}

	// constructor

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		// The default rendering runs first so its label text and selection colors stay, and the
		// icon set below replaces its default icon.
		super.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);

		// The first matching branch wins, so a node whose class passes several tests gets the icon
		// of the earliest one; the order matters wherever one class extends another.
		if (value instanceof ProjectNodeHandler) {
			// A new ImageIcon is loaded from the file on every render call.
			icon = new ImageIcon(imageDir + "packagefolder_obj.gif");
			setToolTipText(null);

		} else if (value instanceof ModuleNodeHandler) {
			icon = new ImageIcon(imageDir + "package_obj.gif");
			setToolTipText(null);
		} else if (value instanceof BuilderNodeHandler) {
			icon = new ImageIcon(imageDir + "prj_obj.gif");
			setIcon(icon);
			setToolTipText(null);
		}

		else if (value instanceof EntityNodeHandler) {
			icon = new ImageIcon(imageDir + "type.gif");
			// Entity and definition nodes show their text as a tooltip, while the other branches
			// clear it.
			setToolTipText(value.toString());
		} else if (value instanceof EBPACGeneralMutableTreeNode) {
			icon = new ImageIcon(imageDir + "probmrk_tsk.gif");
			setToolTipText(null);
		} else if (value instanceof EBPACOrgMutableTreeNode) {
			icon = new ImageIcon(imageDir + "organization.jpg");
			setToolTipText(null);
		} else if (value instanceof EBPACGrpMutableTreeNode) {
			icon = new ImageIcon(imageDir + "group.jpg");
			setToolTipText(null);
		} else if (value instanceof EBPACUsrMutableTreeNode) {
			icon = new ImageIcon(imageDir + "user.jpg");
			setToolTipText(null);
		} else if (value instanceof TemplateTree) {
			icon = new ImageIcon(imageDir + "prj_obj.gif");
			setToolTipText(null);
		} else if (value instanceof TemplateTreeNode) {
			icon = new ImageIcon(imageDir + "type.gif");
			setToolTipText(null);
		} else if (value instanceof BBBuilderTemplateTree) {
			icon = new ImageIcon(imageDir + "prj_obj.gif");
			setToolTipText(null);
		} else if (value instanceof BBBuilderTemplateTreeNode) {
			icon = new ImageIcon(imageDir + "type.gif");
			setToolTipText(null);
		}

		else if (value instanceof BBBuilderTemplateDefinitionTreeNode) {
			icon = new ImageIcon(imageDir + "types.gif");
			setToolTipText(value.toString());
		}

		else if (value instanceof TemplateDefinitionTreeNode) {
			icon = new ImageIcon(imageDir + "types.gif");
			setToolTipText(value.toString());
		} else if (value instanceof ApplicationTemplateTreeNode) {
			icon = new ImageIcon(imageDir + "type.gif");
			setToolTipText(null);
		} else if (value instanceof BusinessFlowTemplateDefinitionTreeNode) {
			icon = new ImageIcon(imageDir + "BFB_16.jpg");
			setToolTipText(value.toString());
		} else if (value instanceof BusinessFlowTemplateTreeNode) {
			icon = new ImageIcon(imageDir + "type.gif");
			setToolTipText(null);
		} else if (value instanceof ApplicationTemplateDefinitionTreeNode) {
			icon = new ImageIcon(imageDir + "AFB_16.jpg");
			setToolTipText(value.toString());
		} else if (value instanceof AppVariableTree) {
			icon = new ImageIcon(imageDir + "members.gif");
			setToolTipText(null);
		} else if (value instanceof AppVariableTreeNode) {
			icon = new ImageIcon(imageDir + "methpub_obj.gif");
			setToolTipText(null);
		} else if (value instanceof BfbVariableTree) {
			icon = new ImageIcon(imageDir + "members.gif");
			setToolTipText(null);
		} else if (value instanceof BfbVariableTreeNode) {
			icon = new ImageIcon(imageDir + "methpub_obj.gif");
			setToolTipText(null);
		} else if (value instanceof BfbContainerMappingTree) {
			icon = new ImageIcon(imageDir + "members.gif");
			setToolTipText(null);
		} else if (value instanceof BfbContainerMappingTreeNode) {
			icon = new ImageIcon(imageDir + "methpub_obj.gif");
			setToolTipText(null);
		} else if (value instanceof VariableTree) {
			icon = new ImageIcon(imageDir + "members.gif");
			setToolTipText(null);
		} else if (value instanceof VariableTreeNode) {
			icon = new ImageIcon(imageDir + "methpub_obj.gif");
			setToolTipText(null);
		} else if (value instanceof CacheRowSetMappingTree) {
			icon = new ImageIcon(imageDir + "members.gif");
			setToolTipText(null);
		} else if (value instanceof CacheRowSetMappingTreeNode) {
			icon = new ImageIcon(imageDir + "methpub_obj.gif");
			setToolTipText(null);
		} else if (value instanceof ContainerMappingTree) {
			icon = new ImageIcon(imageDir + "members.gif");
			setToolTipText(null);
		} else if (value instanceof ContainerMappingTreeNode) {
			icon = new ImageIcon(imageDir + "methpub_obj.gif");
			setToolTipText(null);
		} else if (value instanceof ORMappingTree) {
			icon = new ImageIcon(imageDir + "members.gif");
			setToolTipText(null);
		} else if (value instanceof CustomColumnTree) {
			// Custom column nodes share the member-list icon used for the variable and mapping
			// trees.
			icon = new ImageIcon(imageDir + "members.gif");
			setToolTipText(null);
		} else if (value instanceof ORMappingTreeNode) {
			icon = new ImageIcon(imageDir + "methpub_obj.gif");
			setToolTipText(null);
		} else if (value instanceof EBPACNodeHandler) {
			icon = new ImageIcon(imageDir + "logo1.jpg");
			setToolTipText(null);
		}
		// When no branch matched, icon still holds the previous row's image, so this row gets that
		// image instead of the default icon; before any match it is null and the row shows no
		// icon.
		setIcon(icon);
		return this;
	}

	public int getIconHeight() {
		// Reports the size of the last chosen icon, or 0 when none has been chosen yet.
		if (icon != null)
			return icon.getIconHeight();
		else
			return 0;

	}

	public int getIconWidth() {
		if (icon != null)
			return icon.getIconWidth();
		else
			return 0;

	}

}
