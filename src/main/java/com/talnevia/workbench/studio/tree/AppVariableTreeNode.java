/*
 * Represents one variable as a node under the variables node, labelled with the variable's name.
 * Its single Modify item opens AppVariableDialog in update mode on that same Variable object,
 * passing the variable's own XPath location.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class AppVariableTreeNode extends EBPACTreeNode implements ActionListener {
	private Variable variable;
	
	private JMenuItem[] menuItem;
	
	private ProcessDrawing studio;
	
	public AppVariableTreeNode(ProcessDrawing std, Variable variable) {
		this.studio = std;
		menuItem = new JMenuItem[1];
		menuItem[0] = new JMenuItem("Modify");
		menuItem[0].addActionListener(this);
		this.variable = variable;
	}
	
	public JPopupMenu popupMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(menuItem[0]);
		return menu;
	}
	
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source.equals(menuItem[0])) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The cast needs this node to sit under an AppVariableTree, where update
					// places it, and the dialog edits the variable in place.
					new AppVariableDialog(studio, (AppVariableTree)getParent(), variable, 1, variable.getXpathLocation());
				}
			});
		}
	}
	
	public Variable getVariable() {
		return variable;
	}
	
	public String toString() {
		return variable.getName();
	}
}
