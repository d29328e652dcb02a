/*
 * Holds the settings of one service entry whose transport block is a ServerWebService object, as
 * plain mutable fields with one getter and setter pair each and no other logic. Text settings
 * start empty, except the name, which starts as "DLName", and the messaging mode, which starts as
 * "Synchronous". The id starts at 0 and nested objects start as null. Setters store what they are
 * given without checks or copies. The transport protocol accessors here are spelled
 * getTransportProtocol and setTransportProtocol, with a capital P, unlike the other service
 * holders.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ServerWebServiceService {
	
	 /**
	  * Starts as the literal text "DLName", so an unnamed entry reads as that text, not as an
	  * empty string.
	  */
	 private String DLName="DLName";
	 /**
	  * Primitive int, so it reads 0 until setDLID is called.
	  */
	 private int DLID;
	 private String TransportProtocol="";
	private String Messaging="Synchronous";
	
	private String SendQueue="";

	private String ReceiveQueue="";
	private String TextLog="";
	private String Statics="";
	private String Active="";
	private ProcessCode processCode=null;
	private TerminationString terminationString=null;
	private Message Message=null;
	private MultiPart multiPart=null;
	private MessageID MessageID=null;
	private ErrorCode ErrorCode=null;
	private Routing Routing=null;
	private Workflow Workflow=null;
	/**
	 * ServerWebService has no members, so this field can only tell whether a block was set, not
	 * carry settings.
	 */
	private ServerWebService webservice=null;
	private ServiceID ServiceID=null;
	public String getDLName() {
		return DLName;
	}
	public void setDLName(String dLName) {
		DLName = dLName;
	}
	public int getDLID() {
		return DLID;
	}
	public void setDLID(int dLID) {
		DLID = dLID;
	}
	public String getTransportProtocol() {
		return TransportProtocol;
	}
	public void setTransportProtocol(String transportProtocol) {
		TransportProtocol = transportProtocol;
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
		return Workflow;
	}
	public void setWorkflow(Workflow workflow) {
		Workflow = workflow;
	}
	public ServerWebService getWebservice() {
		return webservice;
	}
	public void setWebservice(ServerWebService webservice) {
		this.webservice = webservice;
	}
	public ServiceID getServiceID() {
		return ServiceID;
	}
	public void setServiceID(ServiceID serviceID) {
		ServiceID = serviceID;
	}
	
	
	
}
