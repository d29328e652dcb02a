package com.talnevia.core.workflow.loader;

/**
 * Gives the WorkflowLoader the workflow code uses.
 */
public class WorkflowLoaderFactory {

	private static WorkflowLoader loader = new WorkflowLoaderImpl();

	public static WorkflowLoader getWorkflowLoader() {
		return loader;
	}
}
