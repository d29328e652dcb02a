/*
 * Serializable holder that WsdlParser writes to disk: the port map of operation message lists, the
 * WSDL target namespace and the WSDL location it came from. Java serialization succeeds only if
 * the values held in wsdlDetails are themselves serializable.
 */
package com.talnevia.core.util.wsdlparser;

import java.io.Serializable;
import java.util.HashMap;

public class WsdlSeriliazeObject implements Serializable {

	HashMap wsdlDetails;
	String targetNameSpace;
	String wsdlPath;

	public HashMap getWsdlDetails() {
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
