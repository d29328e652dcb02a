package com.talnevia.workbench.studio.sb;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The entity bean's field table: one field name a row; not edited in place.
 */
public class FieldTableModel extends DefaultTableModel {

	public FieldTableModel() {
		super(new Object[] { "Field Name" }, 0);
	}

	public void addRow(int row, Vector v) {
		insertRow(row, v);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
