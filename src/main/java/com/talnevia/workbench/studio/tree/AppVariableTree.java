/*
 * Holds an application template's variables under a "Variables" tree node and rebuilds its child
 * nodes whenever the list changes. A popup menu offers new, delete, import from a ccb file,
 * variable import and a detail view, and each choice runs later on the Swing event thread. Changes
 * made through addVariable, the delete action and a ccb import go through update. It sorts the
 * shared list, re-creates one AppVariableTreeNode per variable, drops CCB containers without a
 * matching variable and registers the list with the studio under the template's ID.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.talnevia.core.adapter.cobol.source.CCBReader;
import com.talnevia.core.util.classfinder.util.Sortable;
import com.talnevia.core.util.classfinder.util.SortableObject;
import com.talnevia.core.util.classfinder.util.Sorter;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.DeletePanel;
import com.talnevia.workbench.studio.util.EBPACFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class AppVariableTree extends EBPACTreeNode implements ActionListener {
	
	private static String name = "Variables";
	
	private ApplicationTemplateDefinitionTreeNode apptemplateDefinitionTree;
	
	/**
	 * The items are created once and reused by every popup, so their enabled state carries over
	 * from one popup to the next.
	 */
	private JMenuItem[] menuItem;
	
	/**
	 * Null until the first addVariable or setVariableList; the same Vector is registered with the
	 * studio, so it is sorted and changed in place.
	 */
	private Vector variableList;
	
	private String xpathLocation;
	
	private ProcessDrawing studio;
	
	/**
	 * Containers parsed from imported ccb files; update keeps only those whose name matches a
	 * variable name.
	 */
	private Vector ccbList = new Vector();
	
	public AppVariableTree() {
	}
	
	public AppVariableTree(ApplicationTemplateDefinitionTreeNode apptemplateDef, ProcessDrawing std) {
		super(std);
		this.studio = std;
		apptemplateDefinitionTree = apptemplateDef;
		menuItem = new JMenuItem[5];
		menuItem[0] = new JMenuItem("New");
		menuItem[0].addActionListener(this);
		menuItem[1] = new JMenuItem("Delete");
		menuItem[1].addActionListener(this);
		menuItem[2] = new JMenuItem("Import");
		menuItem[2].addActionListener(this);
		menuItem[3] = new JMenuItem("Import Variables");
		menuItem[3].addActionListener(this);
		menuItem[4] = new JMenuItem("Show Detail");
		menuItem[4].addActionListener(this);
	}
	
	public JPopupMenu popupMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(menuItem[0]);
		menu.add(menuItem[1]);
		menu.add(menuItem[2]);
		menu.add(menuItem[3]);
		menu.add(menuItem[4]);
		// Delete is disabled for an empty or null list, and addVariable turns it back on.
		if(isEmpty()) {
			menuItem[1].setEnabled(false);
		}
		return menu;
	}
	
	public Vector getVariables() {		
		return variableList;
	}
	
	public Vector getCCBList() {		
		return ccbList;
	}
	
	public void setVariableList(Vector argVariable) {
		variableList = argVariable;
	}
	
	/**
	 * Exact, case-sensitive name match; a null list holds no names.
	 */
	public boolean variableExists(String argVariable) {
		if(variableList != null) {
			for(int i = 0;i < variableList.size();i++) {
				String varName = ((Variable)variableList.elementAt(i)).getName();
				if(varName.equals(argVariable)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public void addCCBList(CCBContainer ccb) {
		ccbList.addElement(ccb);
	}
	
	/**
	 * Creates the list on first use, so the update call after it always sees a non-null list.
	 */
	public void addVariable(Variable var) {
		if(variableList == null) {
			variableList = new Vector();
		}
		variableList.addElement(var);
		update();
		if(!isEmpty()) {
			menuItem[1].setEnabled(true);
		}
	}
	
	public void clearVariableList() {
		if(this.variableList != null) {
			this.variableList.clear();
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source.equals(menuItem[0])) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The dialog is modal, so the next line runs only after it closes and keeps
					// its XPath location as the default for the next new variable.
					AppVariableDialog variableDialog = new AppVariableDialog(studio, AppVariableTree.this, null, 0, xpathLocation);
					xpathLocation = variableDialog.getXpathLocation(); 
					expand();
				}
			});
		}
		
		if(source.equals(menuItem[1])) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// update then rebuilds the nodes and prunes ccbList from whatever the list
					// holds afterwards.
					new DeletePanel(variableList, "Delete Variable");
					update();
				}
			});
		}
		
		if(source.equals(menuItem[2])) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					String path = null;
					JFileChooser fileChooser = new JFileChooser();
					fileChooser.setFileFilter(new EBPACFileFilter("ccb"));
					int returnVal = fileChooser.showOpenDialog(SwingUtilities.getRootPane(apptemplateDefinitionTree.getStudio()));
					if(returnVal == JFileChooser.APPROVE_OPTION) {
						path = fileChooser.getSelectedFile().getAbsolutePath();
					}
					// A cancelled chooser leaves path null and nothing is imported.
					if(path == null) {
						return;
					}
					CCBReader handler = new CCBReader();
					CCBContainer ccbContainer = handler.parseCCB(path);
					generateVariablesFromContainer(ccbContainer);
				}
			});
		}
		
		if(source.equals(menuItem[3])) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					new AppImportVariables(workbench, apptemplateDefinitionTree, getVariables());
				}
			});
		}
		
		if(source.equals(menuItem[4])) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					new VariableList(variableList);
				}
			});
		}
	}
	
	/**
	 * Wraps a parsed container as a variable named after it, with the container as its values and
	 * an empty mode. The container joins ccbList after addVariable, and later updates keep it
	 * because its name matches the new variable.
	 */
	private void generateVariablesFromContainer(CCBContainer data) {
		Variable var = new Variable();
		var.setName(data.getName());
		var.setType("com.peldetia.platform.coreservice.util.CCBContainer");
		var.setValues(data);
		var.setMode("");
		addVariable(var);
		ccbList.addElement(data);	
	}
	
	// Rebuilds the child nodes and drops CCB containers that no longer have a matching variable
	private void update() {
		removeAllChildren();
		// The studio's registration for this template is removed first and added back at the end,
		// after sorting and pruning.
		apptemplateDefinitionTree.getStudio().removeVariableList(apptemplateDefinitionTree.getTemplateDefinitionID());
		sort();
		for(int i = 0; i < variableList.size(); i++) {
			add(new AppVariableTreeNode(studio, (Variable)variableList.elementAt(i)));
		}
		// Walks ccbList backwards so removeElementAt does not shift entries still to be checked;
		// with containers A, B and C and only a variable named C, C is kept, then B and A are
		// removed.
		for(int j = ccbList.size() - 1; j >= 0 ; j--) {
			CCBContainer ccb = (CCBContainer)ccbList.elementAt(j);
			String ccbName = ccb.getName();
			boolean status = false;
			for(int k = 0; k < variableList.size(); k++) {
				Variable var = (Variable)variableList.elementAt(k);
				String varName = var.getName();
				if(ccbName.equals(varName)) {
					status = true;
				}
			}
			if(!status) {
				ccbList.removeElementAt(j);
			}
		}
		apptemplateDefinitionTree.getStudio().addVariableList(apptemplateDefinitionTree.getTemplateDefinitionID(), variableList);
		if(isEmpty()) {
			menuItem[1].setEnabled(false);
		}
		expand();
	}
	
	/**
	 * Refills the same Vector in the order Sorter returns instead of replacing it, since
	 * getVariables and the studio registration hand out this object.
	 */
	private void sort() {
		Object[] obj = variableList.toArray();
		SortableObject[] sortableObj = SortableObject.toSortableObjects(obj);
		Sortable[] sortedObj = Sorter.sortI((Sortable[])sortableObj);
		variableList.clear();
		for(int i = 0; i < sortedObj.length; i++) {
			variableList.addElement(sortedObj[i].getObject());
		}
	}
	
	private boolean isEmpty() {
		if(variableList == null || variableList.size() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The fixed label "Variables" is what the tree shows for this node.
	 */
	public String toString() {
		return name;
	}
}
