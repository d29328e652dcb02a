/*
 * Holds the response-side routing settings, with the same six string fields as RoutingRequest. The
 * values start empty and are stored and returned unchanged, so any numeric meaning of the
 * positions must be worked out by the code that reads them. The two classes share no type, so each
 * has to be filled separately.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class RoutingResponse {
	private String enable = "";
	private String RoutingMessageType = "";
	private String RoutingStartPosition = "";
	private String RoutingEndPosition = "";
	private String RoutingTag = "";
	private String ISOField = "";
	
	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public String getISOField() {
		return ISOField;
	}
	public void setISOField(String field) {
		ISOField = field;
	}
	public String getRoutingEndPosition() {
		return RoutingEndPosition;
	}
	public void setRoutingEndPosition(String routingEndPosition) {
		RoutingEndPosition = routingEndPosition;
	}
	public String getRoutingMessageType() {
		return RoutingMessageType;
	}
	public void setRoutingMessageType(String routingMessageType) {
		RoutingMessageType = routingMessageType;
	}
	public String getRoutingStartPosition() {
		return RoutingStartPosition;
	}
	public void setRoutingStartPosition(String routingStartPosition) {
		RoutingStartPosition = routingStartPosition;
	}
	public String getRoutingTag() {
		return RoutingTag;
	}
	public void setRoutingTag(String routingTag) {
		RoutingTag = routingTag;
	}
}
