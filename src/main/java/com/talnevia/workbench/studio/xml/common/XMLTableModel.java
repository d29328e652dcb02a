/*
 * Shows the rows currently visible in a JTree as table rows, taking column count, names, classes
 * and cell values from an XMLTreeModel. Each table row index is the tree's row index: the row is
 * resolved to a TreePath, and the path's last node is handed to the model along with the column.
 * Expanding or collapsing a node refreshes the table at once. Changes to the tree model refresh it
 * later on the event dispatch thread.
 */
package com.talnevia.workbench.studio.xml.common;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreePath;

class XMLTableModel extends AbstractTableModel {

	private XMLTreeModel treeModel;	
	private JTree tree;



	/**
	 * Both arguments must be non-null, because listeners are attached to each of them here.
	 */
	public XMLTableModel(XMLTreeModel treeModel, JTree tree) {
		this.tree = tree;
		this.treeModel = treeModel; /* Add tree expansion listener to keep tree with same number of rows as table */
		tree.addTreeExpansionListener(new TreeExpansionListener() {
				public void treeExpanded(TreeExpansionEvent event) {
					fireTableDataChanged();
				}
		  
			public void treeCollapsed(TreeExpansionEvent event) {
				fireTableDataChanged();
			}});
		/* Refresh the table later whenever the tree model changes,
			so the table rows keep matching the JTree. */
		treeModel.addTreeModelListener(new TreeModelListener() {
				public void treeNodesChanged(TreeModelEvent e) {
					delayedFireTableDataChanged();
				}
		
			public void treeNodesInserted(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}

			public void treeNodesRemoved(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}

			public void treeStructureChanged(TreeModelEvent e) {
				delayedFireTableDataChanged();
			}

		});
	}

	public int getColumnCount() {
		return treeModel.getColumnCount();
	}

	public String getColumnName(int column) {
		return treeModel.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return treeModel.getColumnClass(column);
	}

	/**
	 * Counts only visible rows. For example, a shown root with three children gives 4 rows when
	 * expanded and 1 when collapsed.
	 */
	public int getRowCount() {
		return tree.getRowCount();
	}

	/**
	 * The node for a given row shifts whenever a node above it is expanded or collapsed.
	 */
	Object nodeForRow(int row) {
		TreePath treePath = tree.getPathForRow(row); 
		
		return treePath.getLastPathComponent(); 
	}

	TreePath treePathForRow(int row) {
		return tree.getPathForRow(row); 
		
	}

	public Object getValueAt(int row, int column) {
		return treeModel.getValueAt(nodeForRow(row), column);
	}
	
	/**
	 * Editability depends only on the column, so every row answers the same way.
	 */
	public boolean isCellEditable(int row, int column) {
		return treeModel.isCellEditable(column);
	}

	public void setValueAt(Object value, int row, int column) {
		treeModel.setValueAt();
	}

	/**
	 * invokeLater queues the refresh until events already pending on the dispatch thread have been
	 * processed.
	 */
	private void delayedFireTableDataChanged() { // Invoke fireTableDataChanged on the event dispatch thread
		SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireTableDataChanged();
				}
			});
			
		}
	
}
