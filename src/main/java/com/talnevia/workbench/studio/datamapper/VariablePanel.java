/*
 * Shows a list of variables as a tree, built by DataMapperTreeModel from a Vector, and lets the
 * user drag a node out as a slash-joined path string in the same way as PropPanel. The
 * two-argument constructor builds the model first. init then registers the drag recognizer, sets
 * both borders and adds the tree to the viewport. No file stands behind the panel, so both
 * location getters return null.
 */
package com.talnevia.workbench.studio.datamapper;

import java.awt.Color;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;

public class VariablePanel extends DisplayPanel implements DragGestureListener,
		DragSourceListener {

	/**
	 * Package-private, so classes in this package can reach the tree and its model directly.
	 */
	JTree tree = new JTree();
	DataMapperTreeModel treeModel;
	private DragSource dragSource;
	private TreePath selectedPath;
	private Border viewportBorder;
	private TitledBorder titledBorder;

	/**
	 * Sets up nothing: no model, no drag recognizer and no borders, because init is not called
	 * here.
	 */
	public VariablePanel() {
	}

	public VariablePanel(Vector variableList, String title) {

		loadXMLFromVariable(variableList);
		init(title);
	}

	/**
	 * Creates two separate but identical bevel borders, one for the viewport and one wrapped in
	 * the titled border.
	 */
	void init(String title) {

		dragSource = DragSource.getDefaultDragSource();
		dragSource.createDefaultDragGestureRecognizer(tree,
				DnDConstants.ACTION_COPY_OR_MOVE, this);
		viewportBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
				Color.white, Color.white, new Color(148, 145, 140), new Color(
						103, 101, 98));
		titledBorder = new TitledBorder(BorderFactory.createBevelBorder(
				BevelBorder.LOWERED, Color.white, Color.white, new Color(148,
						145, 140), new Color(103, 101, 98)), title);
		setViewportBorder(viewportBorder);
		setBorder(titledBorder);
		getViewport().add(tree, null);

	}

	private void loadXMLFromVariable(Vector list) {

		treeModel = new DataMapperTreeModel(list);
		tree.setModel(treeModel);

	}

	/********************** Drag support **********************/
	public void dragGestureRecognized(DragGestureEvent e) {
		// Same path building as PropPanel: the selection root > a > b drags "root/a/b", no
		// selection drags an empty string, and a null model shows an error instead.
		if (treeModel != null) {
			selectedPath = tree.getSelectionPath();
			StringBuffer xPath = new StringBuffer();

			if (selectedPath != null) {
				for (int i = 0; i < selectedPath.getPathCount() - 1; i++) {
					xPath.append((selectedPath.getPathComponent(i)) + "/");
				}
				xPath.append((selectedPath.getLastPathComponent()));

			}

			e.startDrag(DragSource.DefaultCopyDrop, new StringSelection(xPath
					.toString()), this);
		} else {

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(SwingUtilities
							.getRootPane(VariablePanel.this), "Selected a source xml file ",
							"Not Draggable", JOptionPane.ERROR_MESSAGE);
				}
			});
		}

	}

	public void dragDropEnd(DragSourceDropEvent e) {
		if (e.getDropSuccess()) {
			// After a successful drop the dragged node is deselected.
			tree.removeSelectionPath(selectedPath);
		}
	}

	public void dragEnter(DragSourceDragEvent e) {
	}

	public void dragExit(DragSourceEvent e) {
	}

	public void dragOver(DragSourceDragEvent e) {
	}

	public void dropActionChanged(DragSourceDragEvent e) {
	}

	public String getXMLLocation() {
		return null;
	}

	public Document getDocumentObject() {

		return treeModel.getDocumentObject();
	}

	public String getPropLocation() {
		return null;
	}

}
