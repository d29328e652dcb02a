/*
 * Pairs a request-side and a response-side termination setting; both start as null, so a caller
 * must check each side for null before calling getTerminationChar on it.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class TerminationString {

	private TerminationStringResponse response=null;
	
	private TerminationStringRequest request=null;

	public TerminationStringRequest getRequest() {
		return request;
	}

	public void setRequest(TerminationStringRequest request) {
		this.request = request;
	}

	public TerminationStringResponse getResponse() {
		return response;
	}

	public void setResponse(TerminationStringResponse response) {
		this.response = response;
	}
	
	
}
