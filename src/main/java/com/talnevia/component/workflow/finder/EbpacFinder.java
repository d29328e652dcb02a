package com.talnevia.component.workflow.finder;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

/**
 * Remote view of the finder bean, which runs a deployed workflow; calls go over RMI, so every
 * method must declare RemoteException.
 */
public interface EbpacFinder extends EJBObject {
	/**
	 * Runs the workflow on the input (workflow name to input XML) and gives its output map.
	 */
	public HashMap executeWorkFlow(String workflowName, HashMap input) throws RemoteException;
}
