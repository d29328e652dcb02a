/*
 * Shows an XML file as a tree and lets the user drag any node out as a slash-joined path string. A
 * right-click popup offers Open > XML File, which runs a file chooser and reloads the tree through
 * loadXML. Load failures are logged and reported in an error dialog queued on the event thread.
 * treeModel and xmlLocation are the shared state: a drag can start only once treeModel is set, and
 * xmlLocation changes only when a new model actually loads.
 */
package com.talnevia.workbench.studio.datamapper;

import com.talnevia.workbench.studio.util.EBPACFileFilter;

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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XmlPanel extends DisplayPanel implements ActionListener, DragGestureListener,
		DragSourceListener {

	private JTree tree = new JTree();

	private JPopupMenu popupMenu = new JPopupMenu();

	private JMenuItem[] menuItem;

	private DataMapperTreeModel treeModel;

	private DragSource dragSource = DragSource.getDefaultDragSource();

	private TreePath selectedPath;

	private String xmlLocation;

	private Border border6;

	private Border border3;
	
	public XmlPanel( String title, String xmllocation ) {
		// Makes this panel the drag-gesture listener for the tree, so dragging a node calls
		// dragGestureRecognized.
		dragSource.createDefaultDragGestureRecognizer(tree, DnDConstants.ACTION_COPY_OR_MOVE, this);
		getViewport().add(tree, null);
		
		// The two borders are identical lowered bevels: one frames the viewport, the other sits
		// inside the titled outer border.
		border6 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
			Color.white, Color.white, new Color(148, 145, 140), new Color(103,
					101, 98));
		
		border3 = BorderFactory.createBevelBorder(BevelBorder.LOWERED,
			Color.white, Color.white, new Color(148, 145, 140), new Color(103,
					101, 98));
		
		setViewportBorder(border3);
		setBorder(new TitledBorder(border6, title));
		
		createPopupMenu();
		
		MouseAdapter mouseAdapter = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a right-button click shows the popup, placed at the click point relative to
				// the tree.
				if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
					JPopupMenu popup = getPopupMenu();
					popup.show(tree, e.getX(), e.getY());
				}
			}
		};
		tree.addMouseListener(mouseAdapter);
		// With an empty location nothing is loaded, treeModel stays null, and any drag only shows
		// an error until a file is opened.
		if(!"".equals(xmllocation)){
			xmlLocation = xmllocation;
			loadXML(xmlLocation);
		}
	}

	private void loadXML(final String path){
		try {
			// treeModel is assigned only after the constructor returns, so any failure keeps the
			// previous model both here and in the tree; open() relies on this.
			treeModel = new DataMapperTreeModel(path);
			tree.setModel(treeModel);
		} catch (FileNotFoundException e) {
			bpmsLogger.logException(e, Level.INFO);
			// All three failure types show the same message. It is queued with invokeLater so the
			// dialog appears after the current event finishes.
			SwingUtilities.invokeLater(new Runnable() {
			 	public void run() {
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(XmlPanel.this), path
						+ " file not found. ", "File not found error",JOptionPane.ERROR_MESSAGE);
			 	}
		 	});
		} catch (IOException e) {
			bpmsLogger.logException(e, Level.INFO);
			SwingUtilities.invokeLater(new Runnable() {
			 	public void run() {
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(XmlPanel.this), path
						+ " file not found. ", "File not found error",JOptionPane.ERROR_MESSAGE);
			 	}
		 	});			
		} catch (SAXException e) {
			bpmsLogger.logException(e, Level.INFO);
			SwingUtilities.invokeLater(new Runnable() {
			 	public void run() {
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(XmlPanel.this), path
						+ " file not found. ", "File not found error",JOptionPane.ERROR_MESSAGE);
			 	}
		 	});	
		}
	}

	private JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	private void createPopupMenu() {
		JMenu open = new JMenu("Open");
		menuItem = new JMenuItem[2];
		menuItem[0] = new JMenuItem("XML File");
		menuItem[0].addActionListener(this);
		open.add(menuItem[0]);
		popupMenu.add(open);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source.equals(menuItem[0])) {
			// The chooser is opened later on the event thread rather than inside the menu
			// callback.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					open();
			}
		});

		} else if (source.equals(menuItem[1])) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				}
			});
		}
	}

	private void open() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new EBPACFileFilter("xml"));
			
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String location = chooser.getSelectedFile().getAbsolutePath();
			// Comparing references tells whether loadXML succeeded, so a failed load leaves
			// xmlLocation on the last file that loaded.
			DataMapperTreeModel previousModel = treeModel;
			loadXML(location);
			if (treeModel != previousModel) {
				xmlLocation = location;
			}
		} else {
			return;
		}		
	}
	
	public String getXMLLocation(){
		return xmlLocation;
	}
	
	/**
	 * Requires a loaded file; with treeModel still null this call throws a NullPointerException.
	 */
	public Document getDocumentObject(){
		return treeModel.getDocumentObject();
	}
	
	public String getPropLocation(){
		return null;
	}

	public void dragGestureRecognized(DragGestureEvent dge) {
		// Without a model the drag is refused and the user is told to pick a source file.
		if( ( treeModel != null )){
			selectedPath = tree.getSelectionPath();
			StringBuffer xPath = new StringBuffer();
			if( selectedPath != null ){
				// Joins each path component's string form with "/", so components root, order and
				// item produce "root/" and "order/" in the loop and then "item", giving
				// "root/order/item". With no selection the drag still starts, carrying an empty
				// string.
				for ( int i = 0; i < selectedPath.getPathCount()-1; i++ ) {
					xPath.append(selectedPath.getPathComponent(i)+ "/");
				}
				xPath.append(selectedPath.getLastPathComponent());
			}
			// Passing this panel as the listener makes dragDropEnd run when the drop completes.
			dge.startDrag(DragSource.DefaultCopyDrop, new StringSelection(xPath.toString()), this);			
		}else{
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(XmlPanel.this), "Selected a source xml file ",
					"Not Draggable",JOptionPane.ERROR_MESSAGE);
			 	}
		 	});				
		}
	}

	public void dragDropEnd(DragSourceDropEvent dsde) {
		// Clears the selection that was saved when the drag began, since the current selection may
		// have changed by now; a failed drop keeps it.
		if (dsde.getDropSuccess()) {
			tree.removeSelectionPath(selectedPath);
		}
	}

	/**
	 * The remaining drag-source callbacks need no action.
	 */
	public void dragEnter(DragSourceDragEvent dsde) {
	}

	public void dragExit(DragSourceEvent dse) {
	}

	public void dragOver(DragSourceDragEvent dsde) {
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

}
