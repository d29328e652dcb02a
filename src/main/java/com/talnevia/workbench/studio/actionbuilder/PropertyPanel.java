package com.talnevia.workbench.studio.actionbuilder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The custom action's properties, edited in place in the holder's entity data: one row
 * [name, type, value, mapping key, component type] per property.
 */
class PropertyPanel extends JPanel {

	private static final Vector COLUMNS = new Vector(java.util.Arrays.asList(new String[] { "Name", "Type", "Value", "Mapping",
			"Component" }));

	private DefaultTableModel model = new DefaultTableModel();

	private CustomActionDataHolder dataHolder;

	PropertyPanel(CustomActionDataHolder dataHolder) {
		setLayout(new BorderLayout());
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		JButton add = new JButton("Add");
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				model.addRow(new Object[] { "", "String", "", "", "JTextField" });
			}
		});
		JButton remove = new JButton("Remove");
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (model.getRowCount() > 0)
					model.removeRow(model.getRowCount() - 1);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(add);
		buttons.add(remove);
		add(buttons, BorderLayout.SOUTH);
		setDataHolder(dataHolder);
	}

	/** The table then edits this holder's entity data vector itself. */
	public void setDataHolder(CustomActionDataHolder customActionDataHolder) {
		dataHolder = customActionDataHolder;
		model.setDataVector(dataHolder.getEntityData(), COLUMNS);
	}
}
