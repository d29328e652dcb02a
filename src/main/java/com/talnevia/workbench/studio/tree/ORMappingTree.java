/*
 * Holds the OR mapping child nodes of a template definition and offers a popup to add ("Map") or
 * delete ("Delete Mapping") them. Each mapping is kept both in mappingList and as a tree child,
 * and is registered with the template definition's StudioHelper under its name. Deleting opens a
 * DeletePanel over mappingList, then update rebuilds the children and the helper cache from
 * whatever the list holds afterwards. "Delete Mapping" is disabled whenever the list is null or
 * empty.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.StudioHelper;
import com.talnevia.workbench.studio.util.DeletePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * ORMappingTree is class for ORMapping node
 *
 */
public class ORMappingTree extends EBPACTreeNode implements ActionListener {

	/**
	 * Leaves the drawing, template definition and menu items unset, so popupMenu, addMapping and
	 * the actions need the two-argument constructor.
	 */
	public ORMappingTree(){
		
	}

	/**
	 * @param templateDef -
	 *            Template Definition
	 * @param studio -
	 *            ProcessDrawing
	 */
	public ORMappingTree(TemplateDefinitionTreeNode templateDef, ProcessDrawing studio) {
		super(studio);
		std = studio;
		templateDefinitionTree = templateDef;
		// The items are built once and shared by every popup, so an enabled state set here or in
		// addMapping and update carries over between popups.
		menuItem = new JMenuItem[2];
		menuItem[0] = new JMenuItem("Map");
		menuItem[0].addActionListener(this);
		menuItem[1] = new JMenuItem("Delete Mapping");
		menuItem[1].addActionListener(this);
	}

	/**
	 * @return JPopupMenu
	 */
	public JPopupMenu popupMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(menuItem[0]);
		menu.add(menuItem[1]);
		// This only disables; enabling again happens in addMapping once a node has been added.
		if (isEmpty()) {
			menuItem[1].setEnabled(false);
		}
		return menu;
	}

	/** 
	 * @param node -
	 *            ORMappingTreeNode
	 */
	public void addMapping(ORMappingTreeNode node) {
		// A list given through setMappingList is appended to directly; only a null list is
		// replaced.
		if (mappingList == null) {
			mappingList = new Vector();
		}
		mappingList.addElement(node);
		add(node);
		if (!isEmpty()) {
			menuItem[1].setEnabled(true);
		}
		// The node is registered under its current name with the helper for this template
		// definition, matching what update does for each node.
		StudioHelper helper = std.getHelperObject(templateDefinitionTree.getTemplateDefinitionID());
		helper.setContainerCachedRowSet(node.getName(), node);
	}

	/**
	 * Handles the action events
	 * 
	 * @param e -
	 *            ActionEvent Object
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source.equals(menuItem[0])) {
			// The dialog is opened later on the Swing event queue, not inside the menu event
			// itself.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					String tempDefID = templateDefinitionTree.getTemplateDefinitionID();
					Vector variables = std.getVariableList(tempDefID);
					// The mapping dialog opens only when the drawing has at least one variable for
					// this template definition; otherwise an error dialog is shown instead.
					if ((null != variables) && !variables.isEmpty()) {
						// This tree is passed with a null node, the reverse of the Modify action
						// in ORMappingTreeNode.
						new ORMappingDialog(ORMappingTree.this, null, templateDefinitionTree, std);
						expand();
					} else {
						statusMessage("Error", "There are no variables to Map. Create variables first.",
								JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			
		}
		if (source.equals(menuItem[1])) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// update runs once the DeletePanel constructor has returned and rebuilds from
					// mappingList as it stands then.
					new DeletePanel(mappingList, "Delete OR Mapping");
					update();
				}
			});
			
		}
	}

	/**
	 * Updates the nodes
	 */
	private void update() {
		// Children and the helper cache are both cleared first, so a mapping no longer in the list
		// drops out of both.
		removeAllChildren();
		StudioHelper helper = std.getHelperObject(templateDefinitionTree.getTemplateDefinitionID());
		helper.clearContainerCachedRowSet();
		for (int i = 0; i < mappingList.size(); i++) {
			ORMappingTreeNode node = (ORMappingTreeNode) mappingList.elementAt(i);
			add(node);
			helper.setContainerCachedRowSet(node.getName(), node);
		}
		if (isEmpty()) {
			menuItem[1].setEnabled(false);
		}
		expand();
	}

	/**
	 * @getMapping - returns Vector
	 */
	public Vector getMappingList() {
		return mappingList;
	}

	/**
	 * @setMapping - sets Vector
	 */
	public void setMappingList(Vector argMapping) {
		mappingList = argMapping;
	}

	/**
	 * Empties the list in place without touching the tree children, the helper cache or the menu
	 * state.
	 */
	public void clearMappingList() {
		if (mappingList != null) {
			mappingList.clear();
		}
	}

	/**
	 * @return true if there are no mappings
	 */
	private boolean isEmpty() {
		if ((mappingList == null) || (mappingList.size() == 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @return String
	 */
	public String toString() {
		// name is static, so every instance shows "OR Mapping".
		return name;
	}

	/**
	 * 
	 * @param title -
	 *            String
	 * @param message -
	 *            String
	 * @param messageType -
	 *            int
	 * @return boolean
	 */
	private boolean statusMessage(String title, String message, int messageType) {
		// createDialog makes a modal dialog, so setVisible
		// blocks until it is closed. The result is always false.
		int optionType = JOptionPane.DEFAULT_OPTION;
		JOptionPane pane = new JOptionPane(message, messageType, optionType);
		JDialog dialog = pane.createDialog(std, title);
		dialog.setVisible(true);
		return false;
	}

	private static String name = "OR Mapping";

	private TemplateDefinitionTreeNode templateDefinitionTree;

	private JMenuItem[] menuItem;

	private Vector mappingList;
	
	private ProcessDrawing std;

}
