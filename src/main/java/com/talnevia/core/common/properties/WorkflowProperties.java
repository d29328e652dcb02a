/*
 * Eager singleton: built once when the class loads, then handed out by getInstance each time.
 */
package com.talnevia.core.common.properties;

/**
 * The one shared WorkflowProperties object.
 */
public class WorkflowProperties {

	private static WorkflowProperties instance = new WorkflowProperties();

	private WorkflowProperties() {
	}

	public static WorkflowProperties getInstance() {
		return instance;
	}
}
