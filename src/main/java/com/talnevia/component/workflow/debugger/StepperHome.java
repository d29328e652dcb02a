/*
 * EJB home for the stepper bean; create returns its Stepper remote view.
 */
package com.talnevia.component.workflow.debugger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface StepperHome extends EJBHome {
	public Stepper create() throws CreateException, RemoteException;
}
