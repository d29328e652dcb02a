package com.talnevia.workbench.studio.sb;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of a query result under their column names; read only.
 */
public class ResultTableModel extends DefaultTableModel {

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
