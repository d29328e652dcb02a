package com.talnevia.core.util;

import java.io.Serializable;

/**
 * A channel request on its way to the workflow engine over JMS: the message, the workflow that
 * serves it and the message id the reply is matched by.
 */
public class ServiceExecutor implements Serializable {

	private String channelMessage;
	private String workflowName;
	private String messageID;
	private Object correlationID;

	public ServiceExecutor(String channelMessage, String workflowName, String messageID, Object correlationID) {
		this.channelMessage = channelMessage;
		this.workflowName = workflowName;
		this.messageID = messageID;
		this.correlationID = correlationID;
	}

	public String getChannelMesage() {
		return channelMessage;
	}

	public void setCorrelationID(Object correlationID) {
		this.correlationID = correlationID;
	}
}
