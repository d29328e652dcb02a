/*
 * Holds a WSDL's details map, target namespace and path as a serializable bean whose setters store
 * values unchecked.
 */
package com.peldetia.bpmn.workbench.WSDL;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Written by WsdlParser.serializeObject. writeObject succeeds only if everything inside
 * wsdlDetails is serializable too.
 */
public class WsdlSeriliazeObject implements Serializable{

	HashMap wsdlDetails;
	String targetNameSpace;
	String wsdlPath;

	public HashMap getWsdlDetails() {
		// Each call prints the whole map to standard output before returning the stored reference
		// itself, not a copy.
		System.out.print("wsdlDetails:"+wsdlDetails);
		return wsdlDetails;
	}

	public void setWsdlDetails(HashMap wsdlDetails) {
		this.wsdlDetails = wsdlDetails;
	}

	public String getTargetNameSpace() {
		return targetNameSpace;
	}

	public void setTargetNameSpace(String targetNameSpace) {
		this.targetNameSpace = targetNameSpace;
	}

	public String getWsdlPath() {
		return wsdlPath;
	}

	public void setWsdlPath(String wsdlPath) {
		this.wsdlPath = wsdlPath;
	}
}
