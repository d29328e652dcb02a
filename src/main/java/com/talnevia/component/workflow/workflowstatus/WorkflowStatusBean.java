package com.talnevia.component.workflow.workflowstatus;

import com.peldetia.platform.exception.WorkflowStatusException;
import com.talnevia.core.dao.WorkflowStatusDAOImpl_mysql;

import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

/**
 * The workflow-status service outside an EJB container: its own home (create gives the service)
 * and the remote view, answering from the database through WorkflowStatusDAOImpl_mysql. The naming
 * context hands it out for WorkflowStatusEJB. Handles, metadata and primary keys, which only a
 * container has, are null.
 */
public class WorkflowStatusBean implements WorkflowStatus, WorkflowStatusHome {

	public WorkflowStatus create() {
		return this;
	}

	public List getWorkflowStatus(int processId, int instanceId, int userId) throws WorkflowStatusException {
		return new WorkflowStatusDAOImpl_mysql().getWorkflowStatus(processId, instanceId, userId);
	}

	public List getInstanceInfo(int processId, int instanceId) throws WorkflowStatusException {
		return new WorkflowStatusDAOImpl_mysql().getInstanceInfo(processId, instanceId);
	}

	public EJBHome getEJBHome() {
		return this;
	}

	public Object getPrimaryKey() {
		return null;
	}

	public void remove() {
	}

	public Handle getHandle() {
		return null;
	}

	public boolean isIdentical(EJBObject obj) {
		return obj == this;
	}

	public void remove(Handle handle) {
	}

	public void remove(Object primaryKey) {
	}

	public EJBMetaData getEJBMetaData() {
		return null;
	}

	public HomeHandle getHomeHandle() {
		return null;
	}
}
