/*
 * Wraps one WorkflowDetails object, which stays null until setDetails is called.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class Workflow {
 
	private WorkflowDetails details=null;

	public WorkflowDetails getDetails() {
		return details;
	}

	public void setDetails(WorkflowDetails details) {
		this.details = details;
	}
	
	
}
