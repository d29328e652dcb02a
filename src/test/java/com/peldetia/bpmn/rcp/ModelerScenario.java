package com.peldetia.bpmn.rcp;

import com.peldetia.bpmn.tree.TreeView;

import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Runs inside the modeler's runtime (ApplicationTest loads it through a test bundle): waits for the
 * window, reports its views, runs New on a package folder of project "BPMN" with the name typed into
 * the input box, reports the file and the editor, and closes the workbench.
 */
public class ModelerScenario implements Callable<String> {

	public String call() throws Exception {
		for (int i = 0; i < 1200 && !(PlatformUI.isWorkbenchRunning()
				&& PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0); i++)
			Thread.sleep(100);
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		final StringBuilder result = new StringBuilder();
		display.syncExec(() -> {
			try {
				IWorkbenchWindow window = workbench.getWorkbenchWindows()[0];
				IWorkbenchPage page = window.getActivePage();
				result.append("tree=").append(page.findView("BPMNTree.view1") instanceof TreeView)
						.append(" palette=").append(page.findView("org.eclipse.gef.ui.palette_view") != null)
						.append(" perspective=").append(page.getPerspective().getId());

				IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("BPMN");
				IFolder folder = project.getFolder("P");
				for (String name : new String[] { null, "M", "B", "K" }) {
					folder = name == null ? folder : folder.getFolder(name);
					folder.create(true, true, null);
				}
				TreeView.getTreeObject().refresh();
				TreeView.getTreeObject().setSelection(new StructuredSelection(folder), true);
				typeIntoInputBox(display, "Create BPD", "order");
				window.getService(IHandlerService.class).executeCommand("com.peldetia.bpmn.newfile", null);

				IFile file = folder.getFile("order.bpd");
				IEditorPart editor = page.getActiveEditor();
				result.append(" file=").append(file.exists()).append(" editor=")
						.append(editor == null ? null : editor.getClass().getSimpleName() + ":"
								+ ((IFileEditorInput) editor.getEditorInput()).getFile().getName());
				page.closeAllEditors(false);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				workbench.close();
			}
		});
		return result.toString();
	}

	/** Once the shell titled title is open, types text into its field and presses OK. */
	private static void typeIntoInputBox(final Display display, final String title, final String text) {
		display.timerExec(200, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells())
					if (title.equals(shell.getText()) && !shell.isDisposed()) {
						find(shell, Text.class).setText(text);
						find(shell, Button.class).notifyListeners(SWT.Selection, new Event());
						return;
					}
				display.timerExec(200, this);
			}
		});
	}

	/** The first control of the type under parent, depth first; for Button the one labelled OK. */
	private static <T extends Control> T find(Composite parent, Class<T> type) {
		for (Control c : parent.getChildren()) {
			if (type.isInstance(c) && (type != Button.class || "OK".equals(((Button) c).getText())))
				return type.cast(c);
			if (c instanceof Composite) {
				T found = find((Composite) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
