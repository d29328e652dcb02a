/*
 * Action that lets the user pick a .bpd file in a native dialog that starts in a workspace
 * project's folder. The chosen file is opened in an editor straight from the local file system.
 * Cancelling the dialog does nothing, and open failures are printed and shown in an error dialog.
 */
package com.peldetia.bpmn.rcp.tools;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class FileOpen extends Action {

	private IWorkbenchWindow window;

	private Shell shell = null;

	public FileOpen(String text, IWorkbenchWindow window) {
		super(text);
		this.window = window;
		this.setId("CVS Action");

	}
	
	/**
	 * Opens a BPD file chosen by the user.
	 */
	public void run() {
		shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		FileDialog fd = new FileDialog(shell, SWT.OPEN);
		fd.setText("Open BPD File");
		// The start folder comes from getFilePath, which returns null when no project has a
		// location.
		fd.setFilterPath(getFilePath());

		String[] filterExt = { "*.bpd" };
		fd.setFilterExtensions(filterExt);
		String selected = fd.open();
		// dialog was cancelled
		if (selected == null) {
			return;
		}
		IPath path = new Path(selected);
		System.out.println("Location: " + path);

		IWorkbenchPage page = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		try {
			// The chosen absolute path is wrapped as a local file store, so
			// IDE.openEditorOnFileStore can open files outside the workspace.
			IFileStore fileStore = EFS.getLocalFileSystem().getStore(path);
			IDE.openEditorOnFileStore(page, fileStore);
		} catch (Exception E) {
			System.out.println("File Open Exception: " + E);
			MessageDialog.openError(shell, "Open BPD File",
					"The file could not be opened: " + E);
		}
	}
	/*
	 * It will use to get the project location
	 */
	public String getFilePath() {
		String filePath = null;
		IWorkspace Ispace = ResourcesPlugin.getWorkspace();

		IProject[] proj = Ispace.getRoot().getProjects();

		IPath location = null;
		// Each pass overwrites location, so the result is the last project in the array; with no
		// projects it stays null and null is returned.
		for (int i = 0; i < proj.length; i++) {
			IProject p = proj[i];
			location = p.getLocation();
		}

		if (location != null) {
			filePath = location.toFile().getAbsolutePath();
		}

		return filePath;
	} 
}
