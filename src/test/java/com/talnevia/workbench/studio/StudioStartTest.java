/*
 * Drives the real Swing screens. Each test starts a Launcher or Workbench on the event thread,
 * acts through helpers that right-click tree rows and click buttons or menu items, and polls
 * Window.getWindows or the tree for up to 30 seconds for the result. Tests that change the
 * repository file named by Repository_Information save its bytes first; in finally they write them
 * back and reload through RepositoryHandler. The workbench field is the window the helpers act on
 * and must be set before clickMenu, rowOf, expandAll or waitForTab run. Every window is disposed
 * after each test.
 */
package com.talnevia.workbench.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.action.ConnectDialogPanel;
import com.talnevia.workbench.studio.tree.EBPACTreeHandler;
import com.talnevia.workbench.studio.tree.ProjectNodeHandler;
import com.talnevia.workbench.studio.util.ErrScrollPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The studio's start (licence check, splash with the login panel, login against MariaDB, the
 * Workbench window) and the project tree writing what is created in it to the repository XML.
 */
public class StudioStartTest {

	private Workbench workbench;

	/** MouseEvent's class set-up takes the toolkit lock: done before any window is shown, as XToolkit's thread waits on it. */
	@BeforeClass
	public static void initMouseEvent() throws Exception {
		Class.forName(MouseEvent.class.getName());
	}

	@After
	public void closeWindows() throws Exception {
		disposeAllWindows();
	}

	/** Disposes every window on the event thread, so that no screen of one test stays open for the next. */
	public static void disposeAllWindows() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows())
					w.dispose();
			}
		});
	}

	@Test
	public void trialLicenceIsWrittenAndOnlyTheShippedUserOpensTheWorkbench() throws Exception {
		// A fresh temporary name is created and its file deleted, so no licence exists at
		// LicenseFile and one with No_of_Days and CurrentDate must be written there.
		File licence = File.createTempFile("license", ".dat");
		licence.delete();
		ResourcePropertyManager.set("LicenseFile", licence.getPath());
		final Launcher launcher = new Launcher();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				launcher.launchWorkbench();
			}
		});
		Properties written = new Properties();
		written.load(new FileInputStream(licence));
		assertNotNull(written.getProperty("No_of_Days"));
		assertNotNull(written.getProperty("CurrentDate"));
		assertTrue(launcher.getSplashScreen().isVisible());

		ConnectDialogPanel login = find(launcher.getSplashScreen(), ConnectDialogPanel.class, null);
		// An empty user name must bring a Warning dialog, and a wrong password an Error dialog
		// holding an option pane. Each is disposed through invokeLater, and no Workbench may be
		// visible after either.
		login(login, "", "admin");
		closeLater(waitFor(Dialog.class, "Warning !!!"));
		login(login, "admin", "wrong");
		Dialog error = waitFor(Dialog.class, "Error !!!");
		assertNotNull(find(error, JOptionPane.class, null));
		closeLater(error);
		assertNull(visibleWorkbench());

		login(login, "admin", "admin");
		workbench = waitFor(Workbench.class, null);
		// The Start tab must be the first, at index 0.
		assertEquals(0, workbench.getTabbedPane().indexOfTab("Start"));
		assertNotNull(workbench.getJMenuBar());
		assertNotNull(find(workbench, GenToolBar.class, null));
		assertNotNull(find(workbench, StatusBar.class, null));
		assertEquals(ResourcePropertyManager.get("Repository_Folder"), workbench.getCompTree().getModel().getRoot().toString());
	}

	@Test
	public void projectModuleAndProcessBuilderCreatedInTheTreeAreWrittenToTheRepository() throws Exception {
		File repository = new File(ResourcePropertyManager.get("Repository_Information"));
		// saved is null when the repository file does not exist yet, and then nothing is restored.
		byte[] saved = repository.exists() ? Files.readAllBytes(repository.toPath()) : null;
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						workbench = new Workbench("LOCAL", null);
						workbench.setVisible(true);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			// nanoTime makes the project name unique, so rowOf and the XML search cannot match a
			// project left by another run.
			String project = "P" + System.nanoTime();
			create(0, "Create Project", project);
			int projectRow = rowOf(project);
			create(projectRow, "Create Module", "M1");
			// The new module is expected on the row just below the project.
			clickMenu(projectRow + 1, "Create Builder");
			Dialog select = waitFor(Dialog.class, "SelectBuilder");
			((JCheckBox) find(select, JCheckBox.class, "PB-Process Builder")).setSelected(true);
			click(find(select, AbstractButton.class, "Ok"));
			// Waits up to 30 s for the selection dialog to close.
			for (int i = 0; i < 300 && select.isVisible(); i++)
				Thread.sleep(100);
			// An empty task run with invokeAndWait returns only after the events already queued,
			// such as those from the Ok click, have run.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});

			String xml = new String(Files.readAllBytes(repository.toPath()), "UTF-8");
			// The project, then M1, then "PB" must appear in that order, each search starting at
			// the previous hit.
			int p = xml.indexOf("ShortDesc=\"" + project + "\"");
			assertTrue(xml, p > 0);
			int m = xml.indexOf("ShortDesc=\"M1\"", p);
			assertTrue(xml, m > p);
			assertTrue(xml, xml.indexOf("\"PB\"", m) > m);
			assertTrue(workbench.getTabbedPane().indexOfTab("Process Builder") > 0);
		} finally {
			if (saved != null) {
				Files.write(repository.toPath(), saved);
				RepositoryHandler.getInstance().initializeRepository();
			}
		}
	}

	@Test
	public void processBuilderOpensAgainAfterARestart() throws Exception {
		File repository = new File(ResourcePropertyManager.get("Repository_Information"));
		byte[] saved = Files.readAllBytes(repository.toPath());
		try {
			int builderRow = createProcessBuilder();
			// Disposing every window and building a new Workbench makes the tree come from the
			// saved repository again.
			closeWindows();
			newWorkbench();
			expandAll();
			// Passing null only right-clicks the row, setting the handler. Open is then clicked
			// directly on its popup on the event thread.
			clickMenu(builderRow, null);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					find(((EBPACTreeHandler) Workbench.nodeObjReturn).popupMenu(), JMenuItem.class, "Open").doClick();
				}
			});
			assertTrue(workbench.getTabbedPane().isEnabledAt(workbench.getTabbedPane().indexOfTab("Process Builder")));
		} finally {
			Files.write(repository.toPath(), saved);
			RepositoryHandler.getInstance().initializeRepository();
		}
	}

	@Test
	public void deleteBuilderRemovesTheBuilderFromTheTree() throws Exception {
		File repository = new File(ResourcePropertyManager.get("Repository_Information"));
		byte[] saved = Files.readAllBytes(repository.toPath());
		try {
			int builderRow = createProcessBuilder();
			clickMenu(builderRow, "Delete Builder");
			click(find(waitFor(Dialog.class, "Alert"), AbstractButton.class, "Yes"));
			// Deletion is confirmed through the message pane of ErrScrollPane, polled for up to 30
			// s.
			JTextArea messages = (JTextArea) ErrScrollPane.getInstance().getViewport().getView();
			for (int i = 0; i < 300 && !messages.getText().contains("Deleted PB !"); i++)
				Thread.sleep(100);
			assertTrue(messages.getText(), messages.getText().contains("Deleted PB !"));
			// Either the row no longer exists, or the node now on that row is not a PB node.
			assertTrue(workbench.getCompTree().getRowCount() <= builderRow
					|| !"PB".equals(workbench.getCompTree().getPathForRow(builderRow).getLastPathComponent().toString()));
		} finally {
			Files.write(repository.toPath(), saved);
			RepositoryHandler.getInstance().initializeRepository();
		}
	}

	@Test
	public void aProjectWithoutNameLeavesTheTreeAndTheOtherProjectsRight() throws Exception {
		File repository = new File(ResourcePropertyManager.get("Repository_Information"));
		byte[] saved = Files.readAllBytes(repository.toPath());
		try {
			// The first project has an empty ShortDesc. Clicking the Named project must still give
			// the handler of project Id 2.
			Files.write(repository.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Repository Id=\"1\" Location=\"repository/RepositoryInformation.xml\">"
					+ "<Project Description=\"\" Id=\"1\" ShortDesc=\"\"/><Project Description=\"\" Id=\"2\" ShortDesc=\"Named\"/></Repository>").getBytes("UTF-8"));
			RepositoryHandler.getInstance().initializeRepository();
			newWorkbench();
			clickMenu(rowOf("Named"), null);
			assertEquals("2", ((ProjectNodeHandler) Workbench.nodeObjReturn).getProjId());
		} finally {
			Files.write(repository.toPath(), saved);
			RepositoryHandler.getInstance().initializeRepository();
		}
	}

	/** Creates a project with a module and a PB builder in a new workbench; returns the builder's row. */
	private int createProcessBuilder() throws Exception {
		// Builds the project, a module under it and a PB builder under the module. After expanding
		// all rows, the builder sits two rows below the project.
		newWorkbench();
		String project = "P" + System.nanoTime();
		create(0, "Create Project", project);
		int projectRow = rowOf(project);
		create(projectRow, "Create Module", "M1");
		clickMenu(projectRow + 1, "Create Builder");
		Dialog select = waitFor(Dialog.class, "SelectBuilder");
		((JCheckBox) find(select, JCheckBox.class, "PB-Process Builder")).setSelected(true);
		click(find(select, AbstractButton.class, "Ok"));
		waitForTab("Process Builder");
		expandAll();
		assertEquals("PB", workbench.getCompTree().getPathForRow(projectRow + 2).getLastPathComponent().toString());
		return projectRow + 2;
	}

	private void newWorkbench() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					workbench = new Workbench("LOCAL", null);
					workbench.setVisible(true);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	private void expandAll() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTree tree = workbench.getCompTree();
				for (int i = 0; i < tree.getRowCount(); i++)
					tree.expandRow(i);
			}
		});
	}

	private void waitForTab(String title) throws Exception {
		// Polls up to 30 s. The assertion needs an index above 0, because Start holds index 0.
		for (int i = 0; i < 300 && workbench.getTabbedPane().indexOfTab(title) < 0; i++)
			Thread.sleep(100);
		assertTrue(title, workbench.getTabbedPane().indexOfTab(title) > 0);
	}

	/** Opens the popup of the tree row through the workbench, fills the node dialog and presses Ok. */
	private void create(int row, String menu, String name) throws Exception {
		// The dialog's first text field (not the password field) gets the name, and the button
		// labelled with the ok resource is pressed. The polling waits up to 30 s for a row with
		// that label but does not fail if none appears.
		clickMenu(row, menu);
		Dialog dialog = waitFor(Dialog.class, null);
		((JTextField) find(dialog, JTextField.class, null)).setText(name);
		click(find(dialog, AbstractButton.class, ResourcePropertyManager.get("ok")));
		for (int i = 0; i < 300 && rowOf(name) < 0; i++)
			Thread.sleep(100);
	}

	/** Right-clicks the tree row through the workbench, then chooses the item of the node's popup (none when menu is null). */
	private void clickMenu(final int row, final String menu) throws Exception {
		final JTree tree = workbench.getCompTree();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					// A right-click just inside the row bounds, with BUTTON3 and popupTrigger
					// true, is passed straight to compTree_mouseClicked rather than through the
					// event queue. Workbench.nodeObjReturn is read afterwards as the clicked
					// node's handler.
					Rectangle r = tree.getRowBounds(row);
					workbench.compTree_mouseClicked(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0,
							InputEvent.BUTTON3_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		JPopupMenu popup = ((EBPACTreeHandler) Workbench.nodeObjReturn).popupMenu();
		if (menu != null)
			click(find(popup, JMenuItem.class, menu));
	}

	private int rowOf(final String label) throws Exception {
		// Keeps the last row whose label equals the text, or -1 when none does.
		final int[] row = {-1};
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTree tree = workbench.getCompTree();
				for (int i = 0; i < tree.getRowCount(); i++)
					if (tree.getPathForRow(i).getLastPathComponent().toString().equals(label))
						row[0] = i;
			}
		});
		return row[0];
	}

	private static void login(ConnectDialogPanel login, String user, String password) throws Exception {
		((JTextField) find(login, JTextField.class, null)).setText(user);
		((JPasswordField) find(login, JPasswordField.class, null)).setText(password);
		// The Ok button's label has two spaces on each side.
		click(find(login, AbstractButton.class, "  Ok  "));
	}

	private static void click(final AbstractButton button) {
		// invokeLater returns at once, so a modal dialog opened by the click does not block the
		// test thread, which then polls with waitFor.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	private static void closeLater(final Window window) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				window.dispose();
			}
		});
	}

	private static Workbench visibleWorkbench() {
		// Returns the first visible Workbench frame, or null.
		for (Frame f : Frame.getFrames())
			if (f instanceof Workbench && f.isVisible())
				return (Workbench) f;
		return null;
	}

	/** The first component of the type in the container's tree whose text (or title) is the given one. */
	@SuppressWarnings("unchecked")
	private static <T> T find(Component c, Class<T> type, String text) {
		// Searches depth first, testing a parent before its children. A JPasswordField is also a
		// JTextField, so it is skipped when a JTextField is asked for; this lets the user field be
		// found before the password field.
		if (type.isInstance(c) && (text == null || text.equals(textOf(c)))
				&& !(type == JTextField.class && c instanceof JPasswordField))
			return (T) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static String textOf(Component c) {
		if (c instanceof AbstractButton)
			return ((AbstractButton) c).getText();
		if (c instanceof JTextComponent)
			return ((JTextComponent) c).getText();
		if (c instanceof Dialog)
			return ((Dialog) c).getTitle();
		if (c instanceof JFrame)
			return ((JFrame) c).getTitle();
		// Other components have no text, so they match only when find is given a null text.
		return null;
	}

	/** Waits up to 30 s for a visible window of the type (and title). */
	@SuppressWarnings("unchecked")
	private static <T extends Window> T waitFor(Class<T> type, String title) throws Exception {
		// Makes 300 tries 100 ms apart, then fails with an AssertionError naming the type and
		// title.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isVisible() && (title == null || title.equals(textOf(w))))
					return (T) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " " + title);
	}

}
