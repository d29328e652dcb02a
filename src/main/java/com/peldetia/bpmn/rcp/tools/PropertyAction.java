/*
 * Brings up the workbench property sheet in the window's active page, registered under the
 * SHOW_PROPERY command id so that command's bindings trigger it; a failure to open is only
 * printed.
 */
package com.peldetia.bpmn.rcp.tools;

import com.peldetia.bpmn.rcp.ICommandIds;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;

/**
 * Opens the property sheet of the selected element.
 */
public class PropertyAction extends Action {

	private final IWorkbenchWindow window;

	public PropertyAction(String text, IWorkbenchWindow window) {
		super(text);
		this.window = window;
		this.setId(ICommandIds.SHOW_PROPERY);
		this.setActionDefinitionId(ICommandIds.SHOW_PROPERY);
	}

	public void run() {
		try {
			window.getActivePage().showView(IPageLayout.ID_PROP_SHEET);
		} catch (PartInitException E) {
			E.printStackTrace();
		}
	}
}
