package com.talnevia.workbench.studio.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.StudioStartTest;
import com.talnevia.workbench.studio.Workbench;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The project's CVS Import: the batch it writes runs through sh and imports the saved project into a repository,
 * leaving the project folder a working copy. */
public class ProjectCvsImportTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void importPutsTheSavedProjectIntoTheRepository() throws Exception {
		File repository = tmp.newFolder("cvsroot");
		assertEquals(0, new ProcessBuilder("cvs", "-d", repository.getPath(), "init").inheritIO().start().waitFor());
		String project = "P" + System.nanoTime();
		File projectDir = new File(SystemProperty.userDir, "Repository_Local" + File.separator + project);
		File pkg = new File(projectDir, "M1/PB/pk");
		pkg.mkdirs();
		Files.write(new File(pkg, "wf.xml").toPath(), "<Workflow/>".getBytes("UTF-8"));
		try {
			final Workbench[] workbench = new Workbench[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					try {
						workbench[0] = new Workbench("LOCAL", null);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(project);
			ProjectNodeHandler handler = new ProjectNodeHandler(node) {
				public boolean getCvsConfirm(String msg) {
					return true;
				}
			};
			handler.setRefs(workbench[0], node, null);
			// what the Import item does before addToCVS: open the batch file under BPMS_HOME/temp
			Method openStream = ProjectNodeHandler.class.getDeclaredMethod("openStream");
			openStream.setAccessible(true);
			openStream.invoke(handler);
			final ProjectNodeHandler importer = handler;
			final String root = repository.getPath();
			// on the event thread, as the menu item runs it
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						importer.addToCVS("/usr/bin", root);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});

			Dialog done = waitForDialog("Message");
			assertTrue(new File(repository, project + "/M1/PB/pk/wf.xml,v").isFile());
			// the project folder is now a working copy down to the workflow's folder
			assertTrue(new File(pkg, "CVS/Root").isFile());
			done.dispose();
		} finally {
			try (Stream<Path> files = Files.walk(projectDir.toPath())) {
				files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
			StudioStartTest.disposeAllWindows();
		}
	}

	/** Waits up to 60 s for the visible dialog with the title; another title ("Error") fails at once. */
	private static Dialog waitForDialog(String title) throws Exception {
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isVisible() && ((Dialog) w).getTitle() != null) {
					if (title.equals(((Dialog) w).getTitle()))
						return (Dialog) w;
					if ("Error".equals(((Dialog) w).getTitle()))
						throw new AssertionError("Error dialog instead of " + title);
				}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}
}
