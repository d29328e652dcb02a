package com.peldetia.bpmn.rcp;

import com.peldetia.bpmn.tree.utils.TreeState;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Opens the modeler's window in its perspective, which becomes the registry's default perspective.
 * Saves the tree and open-editor state that TreeView restores, and the workspace, on shutdown.
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor {

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	public String getInitialWindowPerspectiveId() {
		return Perspective.ID;
	}

	public boolean preShutdown() {
		TreeState state = new TreeState();
		state.saveTreeState();
		state.saveFilesState();
		return true;
	}

	public void postShutdown() {
		try {
			ResourcesPlugin.getWorkspace().save(true, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
