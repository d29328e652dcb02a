/*
 * Holds data for a service entry: four string properties that start empty, plus two raw lists that
 * start as null. The fields are public, so they can also be read and written directly.
 */
package com.peldetia.bpmn.workbench.utils;

import java.util.ArrayList;

public class MbllBeanProperties {

	public MbllBeanProperties()
	{
				
	}
	
	public String serviceId="";
	public String serviceName="";
	public String Condition="";
	public String backwardWorkflow="";
	public ArrayList Queue;
	public ArrayList Workflow;
	

	public String getServiceId()
	{
		// Only this getter turns a null value into an empty string; the other getters return null
		// if it was set.
		if(this.serviceId==null)
			return "";
		else
			return serviceId;
	}

	public void setServiceId(String serviceId) 
	{
		this.serviceId = serviceId;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}

	public String getCondition()
	{
		return Condition;
	}

	public void setCondition(String condition) 
	{
		Condition = condition;
	}

	public String getBackwardWorkflow()
	{
		return backwardWorkflow;
	}

	public void setBackwardWorkflow(String backwardWorkflow) 
	{
		this.backwardWorkflow = backwardWorkflow;
	}

	public ArrayList getQueue() 
	{
		return Queue;
	}
	
	public void setQueue(ArrayList queue) 
	{
		Queue = queue;
	}

	public ArrayList getWorkflow() {
		return Workflow;
	}

	public void setWorkflow(ArrayList workflow) 
	{
		Workflow = workflow;
	}
	
}
