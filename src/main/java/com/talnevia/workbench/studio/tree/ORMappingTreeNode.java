/*
 * A single OR mapping entry, carrying a name, a data vector and a map type, with a one-item
 * "Modify" popup. Modify opens ORMappingDialog on the event queue with a null parent tree and this
 * node. Once the dialog constructor returns, update registers the node again with the template
 * definition's StudioHelper under its name as it stands at that point.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.StudioHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class ORMappingTreeNode extends EBPACTreeNode implements ActionListener {

	public ORMappingTreeNode(TemplateDefinitionTreeNode treeNode, ProcessDrawing std) {
		this.treeNode = treeNode;
		this.studio = std;
		menuItem = new JMenuItem[1];
		menuItem[0] = new JMenuItem("Modify");
		menuItem[0].addActionListener(this);
	}

	public JPopupMenu popupMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(menuItem[0]);
		return menu;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source.equals(menuItem[0])) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					new ORMappingDialog(null, ORMappingTreeNode.this, treeNode, studio);
					update();
				}
			});
			
		}
	}

	private void update() {
		StudioHelper helper = studio.getHelperObject(treeNode.getTemplateDefinitionID());
		helper.setContainerCachedRowSet(getName(), this);
	}

	public String getName() {
		return name;
	}

	public void setName(String argName) {
		name = argName;
	}

	public Vector getData() {
		return data;
	}

	public void setData(Vector argData) {
		data = argData;
	}

	/**
	 * The node is shown in the tree by its mapping name, which is null until setName is called.
	 */
	public String toString() {
		return name;
	}

	public void setMapType(String type) {
		mapType = type;
	}

	public String getMapType() {
		return mapType;
	}

	private String name;

	private Vector data;

	private String mapType;

	private JMenuItem[] menuItem;

	private TemplateDefinitionTreeNode treeNode;

	private ProcessDrawing studio;

}
