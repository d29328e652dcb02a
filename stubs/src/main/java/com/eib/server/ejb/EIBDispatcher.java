// Stand-in for the integration server's EIBDispatcher EJB remote interface (server not shipped here).
package com.eib.server.ejb;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.EJBObject;

public interface EIBDispatcher extends EJBObject
{
	public void updateStatus(String channel, String status) throws RemoteException;

	public Hashtable getHashtable() throws RemoteException;
}
