/*
 * EJB home whose create returns the work list bean's WorkList remote view.
 */
package com.talnevia.component.workflow.worklist;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface WorkListHome extends EJBHome {
	public WorkList create() throws CreateException, RemoteException;
}
