/*
 * Action that lets the user choose a perspective from the workbench registry and switches the
 * stored window to it. run shows the selection dialog, refreshes the tree view and passes the
 * chosen id to openPerspective. openPerspective either changes the active page's perspective or
 * opens a new page with the default input. Errors from both steps are logged rather than shown to
 * the user.
 */
package com.peldetia.bpmn.rcp.tools;

import com.peldetia.bpmn.tree.TreeView;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.dialogs.SelectPerspectiveDialog;

public class PerspectiveAction extends Action {

	private String id = null;

	private IWorkbenchWindow window = null;
	
	private IPerspectiveDescriptor desc = null;
	public PerspectiveAction() {

	}

	public PerspectiveAction(String name, String id, IWorkbenchWindow window) {
		super(name);
		this.id = id;
		this.window = window;
		this.setId("Perspective");

	}

	/**
	 * runs action if it activated
	 */
	public void run() {
		try
		{
		SelectPerspectiveDialog dlg = new SelectPerspectiveDialog(window.getShell(), window.getWorkbench().getPerspectiveRegistry());
		dlg.open();
		// The tree is refreshed whether or not a perspective was chosen.
		TreeView.getTreeObject().refresh();
		IPerspectiveDescriptor desc = dlg.getSelection();
		// A null selection leaves the current perspective unchanged.
		if (desc != null) {
			try {
				IWorkbench workbench = window.getWorkbench();
				((Workbench)workbench).getDefaultPageInput();
				window.setActivePage(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage());
				openPerspective(desc.getId(), window);
			} catch (Exception e) {
				WorkbenchPlugin.log("Error opening perspective ", e);
			}
		}
		}
		catch(Exception E)
		{
		WorkbenchPlugin.log("Error selecting perspective ", E);
		}
	}
	/**
	 * Opens the perspective with the given id
	 * in the given window
	 */
	private final void openPerspective(String perspectiveId, IWorkbenchWindow activeWorkbenchWindow)
			throws ExecutionException {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
		IPerspectiveDescriptor desc = activeWorkbenchWindow
				.getWorkbench().getPerspectiveRegistry()
				.findPerspectiveWithId(perspectiveId);
		// The id came from the registry dialog but is looked up again here; an unknown id raises
		// ExecutionException, which run logs.
		if (desc == null) {
			throw new ExecutionException("Perspective " + perspectiveId + " cannot be found.");
		}
		try {
			// With no active page there is no perspective to switch, so a new page is opened on
			// the workbench's default input.
			if (activePage != null) {
				activePage.setPerspective(desc);
			} else {// If we're not in any perspective, open the default page
					// then switch.
				IAdaptable input = ((Workbench) workbench).getDefaultPageInput();
				activeWorkbenchWindow.openPage(perspectiveId, input);
			}
		} catch (WorkbenchException e) {
			throw new ExecutionException("Perspective could not be opened.", e);
		}
	}
}
