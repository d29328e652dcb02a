package com.talnevia.workbench.studio.xml.common;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A table whose first column draws an XMLTreeModel as a tree, one table row per visible tree row;
 * the other columns show the model's values for that node.
 */
public class XMLTreeTable extends JTable {

	private TreeCellRenderer tree;

	public XMLTreeTable(XMLTreeModel treeModel) {
		setModel(treeModel);
	}

	public void setModel(XMLTreeModel treeModel) {
		tree = new TreeCellRenderer(treeModel);
		super.setModel(new XMLTableModel(treeModel, tree));
		setDefaultRenderer(XMLTreeModel.class, tree);
		setDefaultEditor(XMLTreeModel.class, new TreeCellEditor());
		setShowGrid(false);
		setRowHeight(tree.getRowHeight());
	}

	/** The tree path of the selected row, or null when no row is selected. */
	public TreePath getTreePathForRow() {
		return getSelectedRow() < 0 ? null : tree.getPathForRow(getSelectedRow());
	}

	/** The tree, drawn shifted so that only the row being rendered shows in the cell. */
	class TreeCellRenderer extends JTree implements TableCellRenderer {

		private int visibleRow;

		TreeCellRenderer(XMLTreeModel model) {
			super(model);
		}

		public void setBounds(int x, int y, int w, int h) {
			super.setBounds(x, 0, w, XMLTreeTable.this.getHeight());
		}

		public void paint(Graphics g) {
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			visibleRow = row;
			return this;
		}
	}

	/** Passes clicks in the tree column on to the tree (expand, collapse, select); never edits. */
	class TreeCellEditor extends AbstractCellEditor implements TableCellEditor {

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			return tree;
		}

		public Object getCellEditorValue() {
			return null;
		}

		public boolean isCellEditable(EventObject e) {
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent) e;
				tree.dispatchEvent(new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiers(), me.getX() - getCellRect(0, 0, true).x, me.getY(), me.getClickCount(), me.isPopupTrigger()));
			}
			return false;
		}
	}
}
