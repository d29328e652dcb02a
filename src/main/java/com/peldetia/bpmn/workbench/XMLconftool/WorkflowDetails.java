/*
 * Holds the settings of one workflow: an id, a workflow name, and text log, statics and active
 * values. Each is a string that starts empty and is stored by its setter as given, with no
 * checking or conversion.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class WorkflowDetails {

	/**
	 * The id is text, so an unset id is the empty string, not 0.
	 */
	private String Id="";
	
	private String WorkflowName="";
	
	private String TextLog="";
	
	private String Statics="";
	
	private String  Active="";

	public String getActive() {
		return Active;
	}

	public void setActive(String active) {
		Active = active;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getStatics() {
		return Statics;
	}

	public void setStatics(String statics) {
		Statics = statics;
	}

	public String getTextLog() {
		return TextLog;
	}

	public void setTextLog(String textLog) {
		TextLog = textLog;
	}

	public String getWorkflowName() {
		return WorkflowName;
	}

	public void setWorkflowName(String workflowName) {
		WorkflowName = workflowName;
	}
	
	
}
