/*
 * Pairs request-side and response-side process-code settings. Both references start null and are
 * replaced only through the setters.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ProcessCode {
	private ProcessCodeRequest request = null;
	private ProcessCodeResponse response = null;
	
	public ProcessCodeRequest getRequest() {
		return request;
	}
	
	public void setRequest(ProcessCodeRequest request) {
		this.request = request;
	}
	
	public ProcessCodeResponse getResponse() {
		return response;
	}
	
	public void setResponse(ProcessCodeResponse response) {
		this.response = response;
	}
}
