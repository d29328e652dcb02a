package com.peldetia.bpmn.workbench.XMLconftool;

/**
 * Routing settings of a service, one set for the request and one for the response.
 */
public class Routing {
	private RoutingRequest request = null;
	private RoutingResponse response = null;

	public RoutingRequest getRequest() {
		return request;
	}

	public void setRequest(RoutingRequest request) {
		this.request = request;
	}

	public RoutingResponse getResponse() {
		return response;
	}

	public void setResponse(RoutingResponse response) {
		this.response = response;
	}
}
