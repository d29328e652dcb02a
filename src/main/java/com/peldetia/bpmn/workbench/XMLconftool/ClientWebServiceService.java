/*
 * Holds one configuration entry as plain mutable state: a set of text settings plus references to
 * the request/response sub-objects for service ID, process code, multipart, message ID, error code
 * and routing, and to a workflow and a web service object. Nothing is computed or checked here.
 * Each setter stores its argument as given, null included, and each getter hands back the stored
 * value. String settings start as empty strings, BOID starts at 0, and every object reference
 * starts as null, so a reader must test a sub-object for null before walking into it.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ClientWebServiceService {
	private String BOName = "";
	/**
	 * Primitive int, so a value that was never set reads as 0 rather than null and cannot be told
	 * apart from an explicit 0.
	 */
	private int BOID;
	private String transportprotocol = "";
	private String Messaging = "";
	private String SendQueue = "";
	private String ReceiveQueue = "";
	private String TextLog = "";
	private String Statics = "";
	private String Active = "";

	/**
	 * The ServiceID, Message, MessageID, ErrorCode and Routing fields share their type's name;
	 * inside this class the bare name in an expression means the field, so static members of those
	 * types need a qualified name.
	 */
	private ServiceID ServiceID = null;
	private ProcessCode processCode = null;
	private TerminationString terminationString = null;
	private Message Message = null;
	private MultiPart multiPart = null;
	private MessageID MessageID = null;
	private ErrorCode ErrorCode = null;
	private Routing Routing = null;
	private Workflow workflow = null;
	private ClientWebService webservice = null;

	public String getBOName() {
		return BOName;
	}

	public void setBOName(String boName) {
		BOName = boName;
	}

	public int getBOID() {
		return BOID;
	}

	public void setBOID(int boid) {
		BOID = boid;
	}

	public String getTransportprotocol() {
		return transportprotocol;
	}

	public void setTransportprotocol(String transportprotocol) {
		this.transportprotocol = transportprotocol;
	}

	public String getMessaging() {
		return Messaging;
	}

	public void setMessaging(String messaging) {
		Messaging = messaging;
	}

	public String getSendQueue() {
		return SendQueue;
	}

	public void setSendQueue(String sendQueue) {
		SendQueue = sendQueue;
	}

	public String getReceiveQueue() {
		return ReceiveQueue;
	}

	public void setReceiveQueue(String receiveQueue) {
		ReceiveQueue = receiveQueue;
	}

	public String getTextLog() {
		return TextLog;
	}

	public void setTextLog(String textLog) {
		TextLog = textLog;
	}

	public String getStatics() {
		return Statics;
	}

	public void setStatics(String statics) {
		Statics = statics;
	}

	public String getActive() {
		return Active;
	}

	public void setActive(String active) {
		Active = active;
	}

	public ServiceID getServiceID() {
		return ServiceID;
	}

	public void setServiceID(ServiceID serviceID) {
		ServiceID = serviceID;
	}

	public ProcessCode getProcessCode() {
		return processCode;
	}

	public void setProcessCode(ProcessCode processCode) {
		this.processCode = processCode;
	}

	public TerminationString getTerminationString() {
		return terminationString;
	}

	public void setTerminationString(TerminationString terminationString) {
		this.terminationString = terminationString;
	}

	public Message getMessage() {
		return Message;
	}

	public void setMessage(Message message) {
		Message = message;
	}

	public MultiPart getMultiPart() {
		return multiPart;
	}

	public void setMultiPart(MultiPart multiPart) {
		this.multiPart = multiPart;
	}

	public MessageID getMessageID() {
		return MessageID;
	}

	public void setMessageID(MessageID messageID) {
		MessageID = messageID;
	}

	public ErrorCode getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(ErrorCode errorCode) {
		ErrorCode = errorCode;
	}

	public Routing getRouting() {
		return Routing;
	}

	public void setRouting(Routing routing) {
		Routing = routing;
	}

	public Workflow getWorkflow() {
		return workflow;
	}

	public void setWorkflow(Workflow workflow) {
		this.workflow = workflow;
	}

	/**
	 * Returns the stored reference itself, not a copy, so changes made through it are seen by
	 * everything that holds this object.
	 */
	public ClientWebService getWebservice() {
		return webservice;
	}

	public void setWebservice(ClientWebService webservice) {
		this.webservice = webservice;
	}
}
