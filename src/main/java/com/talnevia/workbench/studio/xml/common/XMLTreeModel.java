/*
 * Extends TreeModel with column metadata and values for each node and column, so one model can
 * drive both a tree and a table that has one row per visible node.
 */
package com.talnevia.workbench.studio.xml.common;

import javax.swing.tree.TreeModel;

public interface XMLTreeModel extends TreeModel {
	
	public int getColumnCount();

	public String getColumnName(int column);

	public Class getColumnClass(int column);

	public Object getValueAt(Object node, int column);

	public boolean isCellEditable(int columnIndex);

	public void setValueAt(); 
}
