/*
 * Holds one service's id, name, forward and backward workflow names, dispatcher queue list and
 * condition through plain getters and setters.
 */
package com.peldetia.bpmn.workbench.MBLLProperties;

import java.util.ArrayList;

//Service entry with its workflows, dispatcher queues and condition
public class Service {
	
	/**
	 * String fields start as "" so their getters return an empty string rather than null until
	 * set.
	 */
	public String Id="";
	public String Name="";
	public String forwardWorkflow="";
	public String backwordWorkflow="";
	/**
	 * Unlike the string fields, this list has no initial value and stays null until
	 * setDispatcherqueues is called.
	 */
	public ArrayList DispatcherQueues;
	public String Condition ="";

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getForwardWorkflow() {
		return forwardWorkflow;
	}

	public void setForwardWorkflow(String forwardWorkflow) {
		this.forwardWorkflow = forwardWorkflow;
	}

	public ArrayList getDispatcherqueues() {
		return DispatcherQueues;
	}
	
	public void setDispatcherqueues(ArrayList dispatcherqueues) {
		DispatcherQueues = dispatcherqueues;
	}
	public String getCondition() {
		return Condition;
	}

	public void setCondition(String condition) {
		Condition = condition;
	}


	

	public String getBackwordWorkflow() {
		return backwordWorkflow;
	}

	public void setBackwordWorkflow(String backwordWorkflow) {
		this.backwordWorkflow = backwordWorkflow;
	}
	

	
}
