/*
 * EJB home whose create returns PBAdmin, the process builder's admin remote view.
 */
package com.talnevia.component.workflow.processbuilder;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PBAdminHome extends EJBHome {
	public PBAdmin create() throws CreateException, RemoteException;
}
