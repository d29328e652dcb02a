/*
 * EJB home whose create returns EbpacFinder, the remote view that runs workflows.
 */
package com.talnevia.component.workflow.finder;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EbpacFinderHome extends EJBHome {
	public EbpacFinder create() throws CreateException, RemoteException;
}
