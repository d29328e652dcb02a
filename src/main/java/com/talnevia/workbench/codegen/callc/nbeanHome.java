/*
 * Home interface through which clients create the nbean remote dispatcher.
 */
package com.talnevia.workbench.codegen.callc;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface nbeanHome extends EJBHome {

	public nbean create() throws CreateException,RemoteException;
}
