/*
 * Pairs request-side and response-side multipart settings. Both references start null and change
 * only through the setters, so either side may be missing.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class MultiPart {
	private MultiPartRequest request = null;
	private MultiPartResponse response = null;
	
	public MultiPartRequest getRequest() {
		return request;
	}
	
	public void setRequest(MultiPartRequest request) {
		this.request = request;
	}
	
	public MultiPartResponse getResponse() {
		return response;
	}
	
	public void setResponse(MultiPartResponse response) {
		this.response = response;
	}
}
