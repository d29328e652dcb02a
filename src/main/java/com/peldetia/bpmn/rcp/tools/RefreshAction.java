/*
 * Action that refreshes the workspace project named BPMN from disk, opening it first if it is
 * closed. It then reloads the tree view with a new content provider over the workspace root.
 */
package com.peldetia.bpmn.rcp.tools;

import com.peldetia.bpmn.tree.TreeContentProvider;
import com.peldetia.bpmn.tree.TreeView;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Refreshes the BPMN project and the tree view
 */
public class RefreshAction extends Action {
	private IWorkbenchWindow window = null;

	private Shell shell = null;

	private TreeViewer tree = null;

	public RefreshAction() {
	}

	public RefreshAction(String text, IWorkbenchWindow window) {
		super(text);
		this.window = window;
		this.setId("Refresh Action");

	}

	/**
	 * runs BPMN refresh action
	 */
	public void run() {
		shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		tree = TreeView.getTreeObject();
		// getProject returns a handle even when no such project exists, which is why the exists
		// check is needed.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(
				"BPMN");
		if (project.exists()) {
			try {
				// Refresh failures are printed and ignored, so the tree is still rebuilt.
				project.refreshLocal(-1,
						new NullProgressMonitor());
			} catch (Exception E) {
				E.printStackTrace();
			}
		}
		try {
			if (!project.isOpen()) {
				project.open(new NullProgressMonitor());
				project.refreshLocal(IResource.DEPTH_INFINITE,
						new NullProgressMonitor());
			}
		} catch (Exception E) {
			E.printStackTrace();
		}
		tree.setAutoExpandLevel(7);
		// The content provider is set before the input because the viewer needs it to read the
		// workspace root's children.
		tree.setContentProvider(new TreeContentProvider());
		tree.setInput(ResourcesPlugin.getWorkspace().getRoot());
		System.out.println("Refresh Clicked");
	}
}
