/*
 * Holds the five settings of a receive task's publish message and turns them into the ordered list
 * that ESBTemplate passes to setExtRecTask.
 */
package com.peldetia.bpmn.tree.template;

import java.util.ArrayList;

public class ReceiveTaskPublishMessage {
	
	private String receiveFrom;
	private String fromProperty;
	private String serviceName;
	private String message;
	private String messageId;
	
	
	public String getReceiveFrom() {
		return receiveFrom;
	}

	public void setReceiveFrom(String receiveFrom) {
		this.receiveFrom = receiveFrom;
	}

	public String getFromProperty() {
		return fromProperty;
	}

	public void setFromProperty(String fromProperty) {
		this.fromProperty = fromProperty;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	/**
	 * Overwrites all five fields and then returns a new list in parameter order. For example,
	 * ("Dispatcher", "True", "", "listener_msg", "message_id") gives exactly that five-element
	 * list. Later calls replace the fields but do not change lists already returned.
	 */
	public ArrayList<String> setPublishList(String receiveFromText, String frmPropertyText,
			String serviceNameText, String messageText, String messageIdText) {
		
		setReceiveFrom(receiveFromText);
		setFromProperty(frmPropertyText);
		setServiceName(serviceNameText);
		setMessage(messageText);
		setMessageId(messageIdText);
		
		ArrayList<String> listOfPublishMsg = new ArrayList<String>();
		listOfPublishMsg.add(getReceiveFrom());
		listOfPublishMsg.add(getFromProperty());
		listOfPublishMsg.add(getServiceName());
		listOfPublishMsg.add(getMessage());
		listOfPublishMsg.add(getMessageId());
		
		return listOfPublishMsg;
	}
}
