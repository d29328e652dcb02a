/*
 * EJB home interface; clients call create to obtain a WorkflowStatus remote reference before
 * making any query.
 */
package com.talnevia.component.workflow.workflowstatus;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface WorkflowStatusHome extends EJBHome {
	public WorkflowStatus create() throws CreateException, RemoteException;

}
