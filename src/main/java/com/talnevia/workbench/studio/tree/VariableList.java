/*
 * Turns a vector of Variable objects into name and type rows and shows them in a VariableTable. A
 * null vector shows an error message instead, and an empty one opens nothing.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.util.Vector;

import javax.swing.JOptionPane;

public class VariableList extends FriendlyDialog {
	Vector variableList;

	public VariableList(Vector variableList) {
		this.variableList = variableList;
		
		addDetails(variableList);
	}
	
	public void addDetails(Vector variableList) {
		Vector tableData = new Vector();
		Vector tableColumn = new Vector();

		tableColumn.add("Variable");
		tableColumn.add("Type");
		if (variableList ==null){
			String message=" This Workflow has no variables. ";
			JOptionPane.showMessageDialog(null, message, "Message",JOptionPane.ERROR_MESSAGE);
			return ;
		}
		if (variableList.size() > 0) {
			for (int i = 0; i < variableList.size(); i++) {
				Vector innerVect = new Vector();
				// Each element must be a Variable, or the cast fails.
				Variable variable = (Variable) variableList.get(i);
				
				innerVect.add(variable.getName());
				innerVect.add(variable.getType());
				tableData.add(innerVect);
			}
			// The table opens as its own window, built from the rows and the two column names.
			new VariableTable(tableData,tableColumn);

		}
	}

	private void okButton_actionPerformed() {
		this.dispose();
	}
}
