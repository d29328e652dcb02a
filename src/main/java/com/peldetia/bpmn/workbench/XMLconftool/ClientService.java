package com.peldetia.bpmn.workbench.XMLconftool;

/**
 * Settings of one client service whose transport details are kept in a DispatcherSocket. String
 * fields start empty, object fields start null, and BOID starts at 0.
 */
public class  ClientService{
	
	private String BOName = "";
	
	private int BOID;
	
	private String transportprotocol = "";
	
	private String Messaging = "";
	
	private String SendQueue = "";
	
	private String ReceiveQueue = "";
	
	private String TextLog = "";
	
	private String Statics = "";
	
	private String Active = "";
	
	private ServiceID ServiceID = null;
	
	private ProcessCode processCode = null;
	
	private TerminationString terminationString = null;
	
	/**
	 * Unlike the JMS and MQ variants, this field is named in lower case, message.
	 */
	private Message message = null;
	
	private MultiPart multiPart = null;
	
	private MessageID MessageID = null;
	
	private ErrorCode ErrorCode = null;
	
	private Routing Routing = null;
	
	private Workflow workflow = null;
	
	/**
	 * DispatcherSocket is not imported, so it is a class in this package. The field is null until
	 * setSocket is called.
	 */
	private DispatcherSocket Socket = null;

	/**
	 * @return the active
	 */
	public String getActive() {
		// Held as text, not as a boolean, with no check on its value.
		return Active;
	}

	/**
	 * @param active the active to set
	 */
	public void setActive(String active) {
		Active = active;
	}
	
	/**
	 * @return the boid
	 * @uml.property  name="bOID"
	 */
	public int getBOID() {
		// Returns 0 when setBOID was never called.
		return BOID;
	}

	/**
	 * @param boid the boid to set
	 * @uml.property  name="bOID"
	 */
	public void setBOID(int boid) {
		BOID = boid;
	}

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
	 * @return the serviceID
	 * @uml.property  name="serviceID"
	 */
	public ServiceID getServiceID() {
		return ServiceID;
	}

	/**
	 * @param ServiceID the serviceID to set
	 * @uml.property  name="serviceID"
	 */
	public void setServiceID(ServiceID ServiceID) {
		// Without this., the parameter would be assigned to itself and the field would stay null.
		this.ServiceID = ServiceID;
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
	 * @return the message
	 * @uml.property  name="message"
	 */
	public Message getMessage() {
		return message;
	}

	/**
	 * @param message the message to set
	 * @uml.property  name="message"
	 */
	public void setMessage(Message message) {
		this.message = message;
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
	 * @param MessageID the messageID to set
	 * @uml.property  name="messageID"
	 */
	public void setMessageID(MessageID MessageID) {
		this.MessageID = MessageID;
	}
	
	/**
	 * @return the errorCode
	 * @uml.property  name="errorCode"
	 */
	public ErrorCode getErrorCode() {
		return ErrorCode;
	}

	/**
	 * @param ErrorCode the errorCode to set
	 * @uml.property  name="errorCode"
	 */
	public void setErrorCode(ErrorCode ErrorCode) {
		this.ErrorCode = ErrorCode;
	}

	/**
	 * @return the routing
	 * @uml.property  name="routing"
	 */
	public Routing getRouting() {
		return Routing;
	}

	/**
	 * @param Routing the routing to set
	 * @uml.property  name="routing"
	 */
	public void setRouting(Routing Routing) {
		this.Routing = Routing;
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
	 * @return the socket
	 * @uml.property  name="socket"
	 */
	public DispatcherSocket getSocket() {
		// May be null. No default DispatcherSocket is created.
		return Socket;
	}

	/**
	 * @param Socket the socket to set
	 * @uml.property  name="socket"
	 */
	public void setSocket(DispatcherSocket Socket) {
		this.Socket = Socket;
	}
}
