/*
 * Pairs request-side and response-side message-ID settings. Both references start null and change
 * only through the setters.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class MessageID {
	
	private MessageIDResponse response = null;
	private MessageIDRequest request = null;

	public MessageIDRequest getRequest() {
		return request;
	}
	public void setRequest(MessageIDRequest request) {
		this.request = request;
	}
	public MessageIDResponse getResponse() {
		return response;
	}
	public void setResponse(MessageIDResponse response) {
		this.response = response;
	}
}
