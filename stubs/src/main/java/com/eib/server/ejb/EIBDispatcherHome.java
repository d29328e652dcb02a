// Stand-in for the integration server's EIBDispatcher EJB home interface (server not shipped here).
package com.eib.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EIBDispatcherHome extends EJBHome
{
	public EIBDispatcher create() throws CreateException, RemoteException;
}
