package com.peldetia.bpmn.workbench.XMLconftool;

/**
 * Settings of one client service with MQ transport. It adds request and response message types to
 * the fields of the JMS variant. String fields start empty, object fields start null, and BOID
 * starts at 0.
 */
public class  ClientMQService{ 
	
	private String BOName = "";
	
	private int BOID;
	
	private String transportprotocol = "";
	
	/**
	 * Free text. Nothing here checks it against a known set of message types.
	 */
	private String MessageRequestType = "";
	
	private String MessageResponseType = "";
	
	private String Messaging = "";
	
	private String SendQueue = "";
	
	private String ReceiveQueue = "";
	
	private String TextLog = "";
	
	private String Statics = "";
	
	private String Active = "";
	
	/**
	 * These setters take parameters that differ from the field in case only, so plain assignment
	 * reaches the field without this.
	 */
	private ServiceID ServiceID = null;
	
	private ProcessCode processCode = null;
	
	private TerminationString terminationString = null;
	
	/**
	 * Not imported, so Message names a class in this package.
	 */
	private Message Message = null;
	
	private MultiPart multiPart = null;
	
	private MessageID MessageID = null;
	
	private ErrorCode ErrorCode = null;
	
	private Routing Routing = null;
	
	private Workflow workflow = null;
	
	/**
	 * MQ queue settings. They are null until setMQ is called, and no default ClientMQ is created.
	 */
	private ClientMQ MQ = null;

	/**
	 * @return the bOName
	 * @uml.property  name="bOName"
	 */
	public String getBOName() {
		return BOName;
	}

	/**
	 * @param name the bOName to set
	 * @uml.property  name="bOName"
	 */
	public void setBOName(String name) {
		BOName = name;
	}

	/**
	 * @return the bOID
	 * @uml.property  name="bOID"
	 */
	public int getBOID() {
		// Returns 0 when setBOID was never called.
		return BOID;
	}

	/**
	 * @param boid the bOID to set
	 * @uml.property  name="bOID"
	 */
	public void setBOID(int boid) {
		BOID = boid;
	}

	/**
	 * @return the transportprotocol
	 * @uml.property  name="transportprotocol"
	 */
	public String getTransportprotocol() {
		return transportprotocol;
	}

	/**
	 * @param transportprotocol the transportprotocol to set
	 * @uml.property  name="transportprotocol"
	 */
	public void setTransportprotocol(String transportprotocol) {
		this.transportprotocol = transportprotocol;
	}

	/**
	 * @return the messageRequestType
	 * @uml.property  name="messageRequestType"
	 */
	public String getMessageRequestType() {
		return MessageRequestType;
	}

	/**
	 * @param messageRequestType the messageRequestType to set
	 * @uml.property  name="messageRequestType"
	 */
	public void setMessageRequestType(String messageRequestType) {
		MessageRequestType = messageRequestType;
	}

	/**
	 * @return the messageResponseType
	 * @uml.property  name="messageResponseType"
	 */
	public String getMessageResponseType() {
		return MessageResponseType;
	}

	/**
	 * @param messageResponseType the messageResponseType to set
	 * @uml.property  name="messageResponseType"
	 */
	public void setMessageResponseType(String messageResponseType) {
		MessageResponseType = messageResponseType;
	}

	/**
	 * @return the messaging
	 * @uml.property  name="messaging"
	 */
	public String getMessaging() {
		return Messaging;
	}

	/**
	 * @param messaging the messaging to set
	 * @uml.property  name="messaging"
	 */
	public void setMessaging(String messaging) {
		Messaging = messaging;
	}

	/**
	 * @return the sendQueue
	 * @uml.property  name="sendQueue"
	 */
	public String getSendQueue() {
		return SendQueue;
	}

	/**
	 * @param sendQueue the sendQueue to set
	 * @uml.property  name="sendQueue"
	 */
	public void setSendQueue(String sendQueue) {
		SendQueue = sendQueue;
	}

	/**
	 * @return the receiveQueue
	 * @uml.property  name="receiveQueue"
	 */
	public String getReceiveQueue() {
		return ReceiveQueue;
	}

	/**
	 * @param receiveQueue the receiveQueue to set
	 * @uml.property  name="receiveQueue"
	 */
	public void setReceiveQueue(String receiveQueue) {
		ReceiveQueue = receiveQueue;
	}

	/**
	 * @return the textLog
	 * @uml.property  name="textLog"
	 */
	public String getTextLog() {
		return TextLog;
	}

	/**
	 * @param textLog the textLog to set
	 * @uml.property  name="textLog"
	 */
	public void setTextLog(String textLog) {
		TextLog = textLog;
	}

	/**
	 * @return the statics
	 * @uml.property  name="statics"
	 */
	public String getStatics() {
		return Statics;
	}

	/**
	 * @param statics the statics to set
	 * @uml.property  name="statics"
	 */
	public void setStatics(String statics) {
		Statics = statics;
	}

	/**
	 * @return the active
	 * @uml.property  name="active"
	 */
	public String getActive() {
		return Active;
	}

	/**
	 * @param active the active to set
	 * @uml.property  name="active"
	 */
	public void setActive(String active) {
		Active = active;
	}

	/**
	 * @return the serviceID
	 * @uml.property  name="serviceID"
	 */
	public ServiceID getServiceID() {
		return ServiceID;
	}

	/**
	 * @param serviceID the serviceID to set
	 * @uml.property  name="serviceID"
	 */
	public void setServiceID(ServiceID serviceID) {
		// The left side is the field ServiceID. The parameter serviceID differs only in its first
		// letter.
		ServiceID = serviceID;
	}

	/**
	 * @return the processCode
	 * @uml.property  name="processCode"
	 */
	public ProcessCode getProcessCode() {
		return processCode;
	}

	/**
	 * @param processCode the processCode to set
	 * @uml.property  name="processCode"
	 */
	public void setProcessCode(ProcessCode processCode) {
		this.processCode = processCode;
	}

	/**
	 * @return the terminationString
	 * @uml.property  name="terminationString"
	 */
	public TerminationString getTerminationString() {
		return terminationString;
	}

	/**
	 * @param terminationString the terminationString to set
	 * @uml.property  name="terminationString"
	 */
	public void setTerminationString(TerminationString terminationString) {
		this.terminationString = terminationString;
	}

	/**
	 * @return the message
	 * @uml.property  name="message"
	 */
	public Message getMessage() {
		return Message;
	}

	/**
	 * @param message the message to set
	 * @uml.property  name="message"
	 */
	public void setMessage(Message message) {
		Message = message;
	}

	/**
	 * @return the multiPart
	 * @uml.property  name="multiPart"
	 */
	public MultiPart getMultiPart() {
		return multiPart;
	}

	/**
	 * @param multiPart the multiPart to set
	 * @uml.property  name="multiPart"
	 */
	public void setMultiPart(MultiPart multiPart) {
		this.multiPart = multiPart;
	}

	/**
	 * @return the messageID
	 * @uml.property  name="messageID"
	 */
	public MessageID getMessageID() {
		return MessageID;
	}

	/**
	 * @param messageID the messageID to set
	 * @uml.property  name="messageID"
	 */
	public void setMessageID(MessageID messageID) {
		MessageID = messageID;
	}

	/**
	 * @return the errorCode
	 * @uml.property  name="errorCode"
	 */
	public ErrorCode getErrorCode() {
		return ErrorCode;
	}

	/**
	 * @param errorCode the errorCode to set
	 * @uml.property  name="errorCode"
	 */
	public void setErrorCode(ErrorCode errorCode) {
		ErrorCode = errorCode;
	}

	/**
	 * @return the routing
	 * @uml.property  name="routing"
	 */
	public Routing getRouting() {
		return Routing;
	}

	/**
	 * @param routing the routing to set
	 * @uml.property  name="routing"
	 */
	public void setRouting(Routing routing) {
		Routing = routing;
	}

	/**
	 * @return the workflow
	 * @uml.property  name="workflow"
	 */
	public Workflow getWorkflow() {
		return workflow;
	}

	/**
	 * @param workflow the workflow to set
	 * @uml.property  name="workflow"
	 */
	public void setWorkflow(Workflow workflow) {
		this.workflow = workflow;
	}

	/**
	 * @return the mQ
	 * @uml.property  name="mQ"
	 */
	public ClientMQ getMQ() {
		// Callers must check for null before reading queue names.
		return MQ;
	}

	/**
	 * @param mq the mQ to set
	 * @uml.property  name="mQ"
	 */
	public void setMQ(ClientMQ mq) {
		MQ = mq;
	}
}
