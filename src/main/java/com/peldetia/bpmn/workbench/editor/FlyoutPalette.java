package com.peldetia.bpmn.workbench.editor;

import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.server.Server;

import java.util.Vector;

import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;

/**
 * Graphical editor with the flyout palette that also carries what an instance view of a chart
 * needs: the workflow server and repository manager that InstanceAction hands it, and the
 * instances shown by InstanceComposite.
 */
public abstract class FlyoutPalette extends GraphicalEditorWithFlyoutPalette {

	private Server server;
	private RepositoryManager repositoryManager;

	public Server getServer() {
		return server;
	}

	public void setServer(Server server) {
		this.server = server;
	}

	public RepositoryManager getRepositoryManager() {
		return repositoryManager;
	}

	public void setRepositoryManager(RepositoryManager repositoryManager) {
		this.repositoryManager = repositoryManager;
	}

	/** The instances the edited chart was made for; null for an ordinary chart. */
	public abstract Vector<InstanceInfo> getInstances();
}
