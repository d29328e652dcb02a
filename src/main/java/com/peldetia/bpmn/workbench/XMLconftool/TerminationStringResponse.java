/*
 * Holds the response-side termination character as a string that starts empty and is stored as
 * given.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class TerminationStringResponse {

	private String terminationChar="";

	public String getTerminationChar() {
		return terminationChar;
	}

	public void setTerminationChar(String terminationChar) {
		this.terminationChar = terminationChar;
	}
	
	
}
