package com.talnevia.workbench.studio.sb;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

/**
 * The bean's method table: the method name and the icon of its API type; not edited in place.
 */
public class MethodTableModel extends DefaultTableModel {

	public MethodTableModel() {
		super(new Object[] { "Method Name", "Type" }, 0);
	}

	public void addRow(int row, Vector v) {
		insertRow(row, v);
	}

	public Class getColumnClass(int column) {
		return column == 1 ? ImageIcon.class : String.class;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
