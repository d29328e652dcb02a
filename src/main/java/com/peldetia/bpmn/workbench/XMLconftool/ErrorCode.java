/*
 * Pairs a request-side and a response-side error-code setting. Both start null and change only
 * through the setters, so either side may be absent.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ErrorCode {
	private ErrorCodeRequest request = null;
	private ErrorCodeResponse response = null;
	
	public ErrorCodeRequest getRequest() {
		return request;
	}
	
	public void setRequest(ErrorCodeRequest request) {
		this.request = request;
	}
	
	public ErrorCodeResponse getResponse() {
		return response;
	}
	
	public void setResponse(ErrorCodeResponse response) {
		this.response = response;
	}
}
