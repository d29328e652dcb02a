/*
 * Builds a ProjectNodeHandler whose project id is "0", which the repository does not hold, and
 * opens a NodeDialog in EDIT mode on it. It then runs the private ok handler through reflection.
 * Since the update fails, the dialog must still be displayable afterwards. Every window is
 * disposed after each test.
 */
package com.talnevia.workbench.studio.tree;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.workbench.studio.StudioStartTest;
import com.talnevia.workbench.studio.Workbench;

import java.lang.reflect.Method;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Test;

/** The project, module and entity dialog of the repository tree. */
public class NodeDialogTest {

	@After
	public void closeWindows() throws Exception {
		// Disposes the dialog this test leaves open, along with the Workbench, so the next test
		// starts with no windows.
		StudioStartTest.disposeAllWindows();
	}

	@Test
	public void aProjectEditThatFailsKeepsTheDialogOpen() throws Exception {
		final NodeDialog[] dialog = new NodeDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					DefaultMutableTreeNode node = new DefaultMutableTreeNode("Gone");
					// a project that is no longer in the repository, so its update throws
					ProjectNodeHandler handler = new ProjectNodeHandler(node) {
						public String getProjId() {
							return "0";
						}
					};
					// Gives the handler a Workbench in LOCAL mode and the same tree node; the
					// third reference is null here.
					handler.setRefs(new Workbench("LOCAL", null), node, null);
					dialog[0] = new NodeDialog("Edit Project", handler);
					dialog[0].setMode("EDIT");
					ProjectInfo project = new ProjectInfo();
					project.setShortDesc("Gone");
					dialog[0].setProjectInfo(project);
					Method ok = NodeDialog.class.getDeclaredMethod("ok_Btn_actionPerformed");
					ok.setAccessible(true);
					// Method.invoke wraps anything the handler throws, and the catch below turns
					// every exception into a RuntimeException, so invokeAndWait fails the test
					// rather than hiding the error.
					ok.invoke(dialog[0]);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});

		// isDisplayable stays true until the dialog is disposed, so true here means the failing ok
		// path did not close it.
		assertTrue(dialog[0].isDisplayable());
	}
}
