package com.talnevia.core.Admin;

import com.talnevia.workbench.studio.admin.MappingTableModel;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The card of ViewMappingDetails that shows the mapping rows in a scrolling table.
 */
public class TableEntryPanel extends JPanel {

	private MappingTableModel tableModel = new MappingTableModel();
	private JTable table = new JTable(tableModel);

	public TableEntryPanel() {
		super(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public MappingTableModel getTableModel() {
		return tableModel;
	}

	public JTable getJTable() {
		return table;
	}
}
