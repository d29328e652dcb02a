/*
 * Shows a vector-built tree in a titled scroll pane and lets the user drag a node out as
 * slash-separated path text. A constructor or subclass loader sets treeModel and the tree's model,
 * then init makes the tree a drag source and adds borders. dragGestureRecognized builds the text
 * from the current selection and remembers it, so dragDropEnd can clear that selection once a drop
 * succeeds.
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

public class BatchVariablePanel extends DisplayPanel implements DragGestureListener, DragSourceListener
{

	JTree tree=new JTree();

	/**
	 * Null after the no-argument constructor alone; dragGestureRecognized checks for that, while
	 * getDocumentObject needs it set.
	 */
	DataMapperTreeModel treeModel;

	private DragSource dragSource;

	private TreePath selectedPath;

	private Border border1;

	private TitledBorder border3;

	/**
	 * Subclass constructors run this implicitly, then call their own loader followed by init.
	 */
	public BatchVariablePanel()
	{
	}

	public BatchVariablePanel(Vector variableList, String location)
	{
		loadXMLFromVariable(variableList);
		init(location);
	}

	void init(String location)
	{
		dragSource = DragSource.getDefaultDragSource();
		dragSource.createDefaultDragGestureRecognizer(tree,
			DnDConstants.ACTION_COPY_OR_MOVE, this);
		border1 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
			Color.white, Color.white, new Color(148, 145, 140), new Color(103,
				101, 98));
		
		border3 = new TitledBorder(BorderFactory.createBevelBorder(
			BevelBorder.LOWERED, Color.white, Color.white, new Color(148, 145,
				140), new Color(103, 101, 98)), location);
		
		
		this.setViewportBorder(border1);
		this.setBorder(border3);
		
		this.getViewport().add(tree, null);
	}

	private void loadXMLFromVariable(Vector list)
	{

		treeModel = new DataMapperTreeModel(list);

		tree.setModel(treeModel);
	}

	public void dragGestureRecognized(DragGestureEvent e)
	{

		if (treeModel != null)
		{
			selectedPath = tree.getSelectionPath();

			StringBuffer xPath = new StringBuffer();
			if (selectedPath != null)
			{
				int pathCount = selectedPath.getPathCount();
				// Paths under two nodes start no drag, and a two-node path does so only when its
				// leaf is named Type.
				if (pathCount < 2 || (pathCount < 3
					&& !"Type".equals(selectedPath.getLastPathComponent().toString())))
					return;

				// Example: Root, Group, CommonColumn, Col appends Root/, then Group/ (third from
				// last), then Col~C, giving Root/Group/Col~C. A leaf named Type appends its parent
				// instead, so Root, Group, Type gives Root/Group/Type.
				xPath.append(selectedPath.getPathComponent(0) + "/");

				String lastBeforeComponenet = selectedPath.getPathComponent(
					selectedPath.getPathCount() - 2).toString();
				String lastComponent = selectedPath.getLastPathComponent()
					.toString();
				
				if("Type".equals(lastComponent))
				{
					xPath.append(lastBeforeComponenet)
						.append("/");
				}
				else
				{

					xPath.append(selectedPath.getPathComponent(
						selectedPath.getPathCount() - 3) + "/");
				}
				if ("CommonColumn".equals(lastBeforeComponenet))
					xPath.append(selectedPath.getLastPathComponent() + "~C");
				else
					xPath.append(selectedPath.getLastPathComponent());

			}
			e.startDrag(DragSource.DefaultCopyDrop, new StringSelection(xPath
				.toString()), this);
		}
		else
		{

			SwingUtilities.invokeLater(new Runnable()
			{

				public void run()
				{
					JOptionPane.showMessageDialog(SwingUtilities
						.getRootPane(BatchVariablePanel.this),
						"Selected a source xml file ", "Not Draggable",
						JOptionPane.ERROR_MESSAGE);
				}
			});

		}
	}

	public void dragDropEnd(DragSourceDropEvent e)
	{
		// A cancelled or failed drop leaves the remembered selection in place.
		if (e.getDropSuccess())
		{
			tree.removeSelectionPath(selectedPath);
		}
	}

	public void dragEnter(DragSourceDragEvent e)
	{
	}

	public void dragExit(DragSourceEvent e)
	{
	}

	public void dragOver(DragSourceDragEvent e)
	{
	}

	public void dropActionChanged(DragSourceDragEvent e)
	{
	}

	@Override
	public String getXMLLocation()
	{
		return null;
	}

	@Override
	public Document getDocumentObject()
	{
		return treeModel.getDocumentObject();
	}

	@Override
	public String getPropLocation() {
	return null;
	}
}
