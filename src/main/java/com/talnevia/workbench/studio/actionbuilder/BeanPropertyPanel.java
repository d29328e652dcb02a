/*
 * Shows the selected Swing component's name, text and bounds as rows of a two-column table and
 * writes edits back. setSelectedItem rebuilds the rows; the model's setValueAt stores the cell,
 * then passes the row's property and new value to apply. apply sets the component and repaints its
 * parent, while a non-numeric bound is reported through a "message-command" property change.
 */
package com.talnevia.workbench.studio.actionbuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

/**
 * The property sheet of the selected bean: its name (the mapping key of the generated dialog),
 * text and bounds; an edited value is set on the bean at once.
 */
class BeanPropertyPanel extends JPanel {

	private Component item;

	/**
	 * Only the Value column is editable; the cell is stored before apply runs, so rejected input
	 * still shows in the table.
	 */
	private DefaultTableModel model = new DefaultTableModel(new Object[] { "Property", "Value" }, 0) {
		public boolean isCellEditable(int row, int column) {
			return column == 1;
		}

		public void setValueAt(Object value, int row, int column) {
			super.setValueAt(value, row, column);
			apply((String) getValueAt(row, 0), String.valueOf(value));
		}
	};

	BeanPropertyPanel() {
		setLayout(new BorderLayout());
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		setPreferredSize(new Dimension(280, 300));
	}

	public void setSelectedItem(Object selected) {
		// The selection must be a Component or null; null leaves the table empty.
		item = (Component) selected;
		model.setRowCount(0);
		if (item == null)
			return;
		model.addRow(new Object[] { "name", item.getName() == null ? "" : item.getName() });
		// The text row exists only for labels, buttons and text components, the three kinds for
		// which text returns non-null.
		String text = text(item);
		if (text != null)
			model.addRow(new Object[] { "text", text });
		model.addRow(new Object[] { "x", String.valueOf(item.getX()) });
		model.addRow(new Object[] { "y", String.valueOf(item.getY()) });
		model.addRow(new Object[] { "width", String.valueOf(item.getWidth()) });
		model.addRow(new Object[] { "height", String.valueOf(item.getHeight()) });
	}

	/** True when the component has a non-empty name. */
	public boolean hasComponentName(Component c) {
		// A whitespace-only name such as "  " trims to length 0 and counts as unnamed.
		return c.getName() != null && c.getName().trim().length() > 0;
	}

	private static String text(Component c) {
		return c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText()
				: c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
	}

	private void apply(String property, String value) {
		try {
			// The last text branch casts to JTextComponent, which holds because a text row is only
			// offered for the three supported kinds.
			if ("name".equals(property))
				item.setName(value);
			else if ("text".equals(property) && item instanceof JLabel)
				((JLabel) item).setText(value);
			else if ("text".equals(property) && item instanceof AbstractButton)
				((AbstractButton) item).setText(value);
			else if ("text".equals(property))
				((JTextComponent) item).setText(value);
			else if ("x".equals(property))
				item.setLocation(Integer.parseInt(value), item.getY());
			else if ("y".equals(property))
				item.setLocation(item.getX(), Integer.parseInt(value));
			else if ("width".equals(property))
				item.setSize(Integer.parseInt(value), item.getHeight());
			else if ("height".equals(property))
				item.setSize(item.getWidth(), Integer.parseInt(value));
			item.getParent().repaint();
		} catch (NumberFormatException e) {
			// For example, width "abc" leaves the component unchanged and sends "abc is not a
			// number".
			firePropertyChange("message-command", null, value + " is not a number");
		}
	}
}
