/*
 * Remote EJB interface for querying workflow status and instance details; every call can fail with
 * RemoteException on transport errors or WorkflowStatusException.
 */
package com.talnevia.component.workflow.workflowstatus;

import com.peldetia.platform.exception.WorkflowStatusException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

public interface WorkflowStatus extends EJBObject {
	/**
	 * Returns a raw List, so callers must cast its elements.
	 */
	public java.util.List getWorkflowStatus(int processId, int instanceId, int userId) 
			throws RemoteException, WorkflowStatusException;
	
	public java.util.List getInstanceInfo (int processId, int instanceId)
		throws RemoteException, WorkflowStatusException;

}
