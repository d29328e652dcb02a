/*
 * Shows a properties file as a tree and lets the user drag a node out as a slash-joined path
 * string. The constructor makes the tree a drag source, draws the borders and builds a right-click
 * menu. When given a non-empty path, it loads that file through loadPROP into a
 * DataMapperTreeModel. The popup's "Add Prop File" item opens a file chooser whose choice replaces
 * the model. getPropLocation reports the path of the last file that loaded, and getDocumentObject
 * passes on the model's Document.
 */
package com.talnevia.workbench.studio.datamapper;

import com.talnevia.core.properties.ResourcePropertyManager;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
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

public class PropPanel extends DisplayPanel implements ActionListener,
		DragGestureListener, DragSourceListener {
	private JTree tree = new JTree();
	private JPopupMenu popupMenu = new JPopupMenu();
	/**
	 * A one-element array; actionPerformed compares the event source with menuItem[0].
	 */
	private JMenuItem menuItem[];
	private DataMapperTreeModel treeModel;

	private DragSource dragSource = DragSource.getDefaultDragSource();
	/**
	 * Set when a drag starts and read in dragDropEnd to clear that selection.
	 */
	private TreePath selectedPath;
	/**
	 * Path of the file behind treeModel; it stays null when the constructor gets an empty path and
	 * no file is opened later.
	 */
	private String propLocation;
	private Border bevelBorder, viewportBorder;
	TreePath treepath;

	public PropPanel(String title, String path) {
		// The recognizer calls dragGestureRecognized when the user starts a drag in the tree.
		dragSource.createDefaultDragGestureRecognizer(tree,
				DnDConstants.ACTION_COPY_OR_MOVE, this);
		this.getViewport().add(tree, null);

		this.bevelBorder = BorderFactory.createBevelBorder(
				BevelBorder.LOWERED, Color.white, Color.white,
				new Color(148, 145, 140), new Color(103, 101, 98));
		this.viewportBorder = BorderFactory.createBevelBorder(
				BevelBorder.LOWERED, Color.white, Color.white,
				new Color(148, 145, 140), new Color(103, 101, 98));
		this.setViewportBorder(this.viewportBorder);
		this.setBorder(new TitledBorder(bevelBorder, title));

		createPopupMenu();

		MouseAdapter mouseAdapter = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The popup opens only for clicks with the third (right) button, at the click
				// position in tree coordinates.
				if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) == MouseEvent.BUTTON3_MASK) {
					JPopupMenu popupMenu = getPopupMenu();
					popupMenu.show(tree, e.getX(), e.getY());
				}
			}
		};
		tree.addMouseListener(mouseAdapter);

		// An empty path skips loading and leaves treeModel null, so drags then show an error
		// instead of starting.
		if (!"".equals(path)) {
			this.propLocation = path;
			File f = new File(propLocation);
			loadPROP(f);
			this.propLocation = path;
		}

	}

	/**
	 * treeModel is reassigned only when the DataMapperTreeModel constructor returns. On
	 * FileNotFoundException or IOException the old model stays and an error dialog is queued on
	 * the event thread, and open() relies on this to tell success from failure.
	 */
	private void loadPROP(final File f) {
		try {
			treeModel = new DataMapperTreeModel(f);
			tree.setModel(treeModel);

		} catch (FileNotFoundException e) {
			bpmsLogger.logException(e, Level.INFO);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(SwingUtilities
							.getRootPane(PropPanel.this), f + " file not found. ",
							"File not found error", JOptionPane.ERROR_MESSAGE);
				}
			});

		} catch (IOException e) {
			bpmsLogger.logException(e, Level.INFO);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(SwingUtilities
							.getRootPane(PropPanel.this), f + " file not found. ",
							"File not found error", JOptionPane.ERROR_MESSAGE);
				}
			});
		}

	}

	private JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	private void createPopupMenu() {

		JMenu openMenu = new JMenu("Open");
		menuItem = new JMenuItem[1];
		menuItem[0] = new JMenuItem("Add Prop File");
		menuItem[0].addActionListener(this);
		openMenu.add(menuItem[0]);

		popupMenu.add(openMenu);
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source.equals(menuItem[0])) {
			// Runs open() later on the event thread, after the menu action has returned.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					open();
				}
			});

		}
	}

	private void open() {
		String filePath = ResourcePropertyManager.get("BPMS_HOME");
		// The chooser starts in BPMS_HOME followed by "\properties", joined with a backslash.
		String filter = filePath + "\\properties";
		JFileChooser fileChooser = new JFileChooser(filter);

		fileChooser.setFileFilter(new EBPACFileFilter("properties"));

		int returnVal = fileChooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String location = fileChooser.getSelectedFile().getAbsolutePath();
			// Example: the location dir\conf\Orders.properties gives an index one past the last
			// backslash, so file is Orders.properties. With no backslash, lastIndexOf returns -1,
			// index is 0 and the whole path is used.
			int index = location.lastIndexOf("\\") + 1;

			String file = location.substring(index);
			// Any name ending in Logging.properties is refused, AppLogging.properties included.
			// propLocation still holds the previous path at this point.
			if (file.endsWith("Logging.properties")) {
				JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
						"Choose Some other Property File ", "Info",
						JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			File f = new File(location);
			// Comparing model identity shows whether loadPROP succeeded, because it replaces
			// treeModel only on success; propLocation is updated only in that case.
			DataMapperTreeModel previousModel = treeModel;
			loadPROP(f);
			if (treeModel != previousModel) {
				propLocation = location;
			}
			
		} else {
			return;
		}

	}

	private void remove() {

	}

	public String getXMLLocation() {
		return null;
	}

	public String getPropLocation() {
		return propLocation;
	}

	public Document getDocumentObject() {
		// Delegates to the loaded model; treeModel is null until a file has loaded.
		return treeModel.getDocumentObject();
	}

	/********************** Drag support **********************/
	public void dragGestureRecognized(DragGestureEvent e) {
		// Without a model nothing can be dragged, and an error dialog is queued instead.
		if (treeModel != null) {
			selectedPath = tree.getSelectionPath();
			StringBuffer xPath = new StringBuffer();

			if (selectedPath != null) {
				// Example: the selection root > Customer > Name yields "root/Customer/Name", built
				// from each component's toString. With no selection an empty string is dragged.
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
							.getRootPane(PropPanel.this), "Selected a source xml file ",
							"Not Draggable", JOptionPane.ERROR_MESSAGE);
				}
			});
		}

	}

	public void dragDropEnd(DragSourceDropEvent e) {
		if (e.getDropSuccess()) {
			// After a successful drop the dragged node is deselected; a failed or cancelled drop
			// keeps the selection.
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

}
