/*
 * Wraps an Axis fault received as a RemoteException, keeping only its fault reason, which toString
 * shows inside a labelled bracket.
 */
package com.talnevia.workbench.exception;

import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

class EbpacWSException extends Exception{
    private String faultstring;

    public EbpacWSException(RemoteException re) {
        AxisFault af = (AxisFault)re;
        faultstring = af.getFaultReason();

    }
    public String toString() {
        return "EbpacWebServiceException[" + faultstring + ']';
    }
}
