package com.talnevia.workbench.studio.bpel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * The BPEL editor: a click on the process enables the activity buttons the schema lists for it,
 * an Invoke is added and the process is saved into its .bpel file; OK on a loaded node keeps its
 * type, so the process still saves.
 */
public class BPELMainTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** MouseEvent's class set-up takes the toolkit lock: done before any window is shown, as XToolkit's thread waits on it. */
	@BeforeClass
	public static void initMouseEvent() throws Exception {
		Class.forName(MouseEvent.class.getName());
	}

	@Test
	public void activityAddedToTheProcessIsSavedIntoTheBpel() throws Exception {
		final File bpel = new File(tmp.getRoot(), "Loan.bpel");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				BPELMain editor = new BPELMain();
				JTree tree = (JTree) find(editor, JTree.class, null);
				Rectangle r = tree.getRowBounds(0);
				tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_MASK,
						r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
				JButton invoke = (JButton) find(editor, JButton.class, "Invoke");
				assertTrue(invoke.isEnabled());
				invoke.doClick();
				new BPELMain((DefaultMutableTreeNode) editor.getTreeModel().getRoot(), bpel.getPath());
				editor.dispose();
			}
		});
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(bpel).getDocumentElement();
		assertEquals("process", root.getTagName());
		assertEquals(1, root.getElementsByTagName("invoke").getLength());
	}

	@Test
	public void okOnALoadedEventHandlersKeepsItsTypeAndSaves() throws Exception {
		final File bpel = new File(tmp.getRoot(), "Loan.bpel");
		java.nio.file.Files.write(bpel.toPath(),
				"<process name=\"Loan\"><eventHandlers><onAlarm for=\"'PT1H'\"><empty/></onAlarm></eventHandlers></process>".getBytes());
		final File saved = new File(tmp.getRoot(), "Saved.bpel");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				BPELMain editor = new BPELMain(bpel.getPath());
				JTree tree = (JTree) find(editor, JTree.class, null);
				tree.setSelectionRow(1);
				// eventHandlers has no attributes, so the property table holds no rows.
				((PropertyTableModel) ((javax.swing.JTable) find(editor, javax.swing.JTable.class, null)).getModel()).setRowCount(0);
				((JButton) find(editor, JButton.class, "OK")).doClick();
				new BPELMain((DefaultMutableTreeNode) editor.getTreeModel().getRoot(), saved.getPath());
				editor.dispose();
			}
		});
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(saved).getDocumentElement();
		assertEquals(1, root.getElementsByTagName("eventHandlers").getLength());
		assertEquals(1, root.getElementsByTagName("onAlarm").getLength());
	}

	/** The first component of the type whose tooltip or text is the given one (any when null). */
	private static Component find(Component c, Class type, String tip) {
		if (type.isInstance(c) && (tip == null || tip.equals(((JButton) c).getToolTipText()) || tip.equals(((JButton) c).getText())))
			return c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				Component found = find(child, type, tip);
				if (found != null)
					return found;
			}
		return null;
	}
}
