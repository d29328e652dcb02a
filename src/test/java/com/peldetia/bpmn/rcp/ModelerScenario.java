package com.peldetia.bpmn.rcp;

import com.peldetia.bpmn.tree.TreeView;
import com.peldetia.bpmn.tree.utils.ImportAction;
import com.peldetia.bpmn.tree.utils.TreeConfirmBox;
import com.peldetia.bpmn.tree.utils.TreeInputBox;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Runs inside the modeler's runtime (ApplicationTest loads it through a test bundle): waits for the
 * window, reports its views, runs New on a package folder of project "BPMN" with the name typed into
 * the input box, reports the file and the editor, then Edit > Delete and Undo on its task, whether the
 * Syntax Validator menu holds its action, Help > About's image, and the import of a copy of the file
 * into another package (the file dialog's choice given as its path), a Confirm Delete and an input box
 * closed by their window buttons; then closes the workbench.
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

				// Edit > Delete on the selected task, then Edit > Undo
				GraphicalViewer viewer = (GraphicalViewer) editor.getAdapter(GraphicalViewer.class);
				Pool pool = (Pool) ((BPMNEditor) editor).getChart().getChildren().get(0);
				for (Object part : viewer.getEditPartRegistry().values())
					if (((EditPart) part).getModel() instanceof Task)
						viewer.select((EditPart) part);
				result.append(" nodes=").append(pool.getChildren().size());
				menuItem(window, "Edit", "Delete").notifyListeners(SWT.Selection, new Event());
				result.append(" delete=").append(pool.getChildren().size());
				menuItem(window, "Edit", "Undo").notifyListeners(SWT.Selection, new Event());
				result.append(" undo=").append(pool.getChildren().size());

				MenuItem syntax = menuItem(window, "Syntax Validator", "SyntaxValidator");
				result.append(" syntax=").append(syntax != null && syntax.isEnabled());

				// Help > About: its dialog shows the image read from the bundle folder, then is closed
				display.timerExec(500, new Runnable() {
					public void run() {
						for (Shell shell : display.getShells())
							if (shell.getText().startsWith("About") && !shell.isDisposed()) {
								result.append(" about=").append(find(shell, Label.class).getImage() != null);
								shell.dispose();
								return;
							}
						display.timerExec(200, this);
					}
				});
				menuItem(window, "Help", "About").notifyListeners(SWT.Selection, new Event());

				// Import of a .bpd chosen in the file dialog (here its path) into package L
				File chosen = new File(System.getProperty("java.io.tmpdir"), "invoice.bpd");
				Files.copy(file.getLocation().toFile().toPath(), chosen.toPath(), StandardCopyOption.REPLACE_EXISTING);
				IFolder l = folder.getParent().getFolder(new Path("L"));
				l.create(true, true, null);
				ImportAction importAction = new ImportAction("Import", window);
				set(importAction, "tree", TreeView.getTreeObject());
				set(importAction, "msgBox", new MessageBox(window.getShell()));
				Method createBpdFile = ImportAction.class.getDeclaredMethod("createBpdFile", String.class, String.class, IFolder.class);
				createBpdFile.setAccessible(true);
				createBpdFile.invoke(importAction, chosen.getPath(), chosen.getName(), l);
				chosen.delete();
				editor = page.getActiveEditor();
				result.append(" import=").append(l.getFile("invoice.bpd").exists()).append(":")
						.append(((IFileEditorInput) editor.getEditorInput()).getFile().getName()).append(":")
						.append(((BPMNEditor) editor).getChart().getChildren().size());

				// Confirm Delete answered Yes, then the next one closed by its window button: no consent;
				// an input box closed by its window button gives no name
				onShell(display, "Confirm Delete", shell -> button(shell, "Yes").notifyListeners(SWT.Selection, new Event()));
				boolean yes = TreeConfirmBox.confirmBox("Delete File 'order.bpd' ?");
				onShell(display, "Confirm Delete", Shell::close);
				result.append(" confirm=").append(yes).append(",").append(TreeConfirmBox.confirmBox("Delete File 'order.bpd' ?"));
				onShell(display, "Create BPD", Shell::close);
				result.append(" input=").append(TreeInputBox.inputBox("Create BPD", "Enter BPD File Name:", null));
				page.closeAllEditors(false);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				workbench.close();
			}
		});
		return result.toString();
	}

	/** Bundle activator of the scenario bundle when the modeler runs in its own process: chooses File > Exit. */
	public static class Exit implements BundleActivator {
		public void start(BundleContext context) {
			Thread exit = new Thread(() -> {
				try {
					for (int i = 0; i < 1200 && !(PlatformUI.isWorkbenchRunning()
							&& PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0); i++)
						Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				IWorkbench workbench = PlatformUI.getWorkbench();
				workbench.getDisplay().asyncExec(() -> menuItem(workbench.getWorkbenchWindows()[0], "File", "Exit")
						.notifyListeners(SWT.Selection, new Event()));
			});
			exit.setDaemon(true);
			exit.start();
		}

		public void stop(BundleContext context) {
		}
	}

	/** The item labelled item... of the menu bar's menu labelled menu, once that menu is shown. */
	private static MenuItem menuItem(IWorkbenchWindow window, String menu, String item) {
		for (MenuItem top : window.getShell().getMenuBar().getItems())
			if (top.getText().replace("&", "").equals(menu)) {
				top.getMenu().notifyListeners(SWT.Show, new Event());
				for (MenuItem i : top.getMenu().getItems())
					if (i.getText().replace("&", "").startsWith(item))
						return i;
			}
		return null;
	}

	private static void set(Object target, String field, Object value) throws Exception {
		Field f = target.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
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

	/** Once the shell titled title is open, hands it to action. */
	private static void onShell(final Display display, final String title, final Consumer<Shell> action) {
		display.timerExec(200, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells())
					if (title.equals(shell.getText()) && !shell.isDisposed()) {
						action.accept(shell);
						return;
					}
				display.timerExec(200, this);
			}
		});
	}

	/** The button labelled text under parent, depth first. */
	private static Button button(Composite parent, String text) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Button && text.equals(((Button) c).getText()))
				return (Button) c;
			if (c instanceof Composite) {
				Button found = button((Composite) c, text);
				if (found != null)
					return found;
			}
		}
		return null;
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
