/*
 * Pairs a request-side and a response-side set of message-number settings; both start as null and
 * each setter stores its argument as given.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ServiceID {

	private ServiceIDRequest request;
	
	private ServiceIDResponse response;

	public ServiceIDRequest getRequest() {
		return request;
	}

	public void setRequest(ServiceIDRequest request) {
		this.request = request;
	}

	public ServiceIDResponse getResponse() {
		return response;
	}

	public void setResponse(ServiceIDResponse response) {
		this.response = response;
	}
	
	
}
