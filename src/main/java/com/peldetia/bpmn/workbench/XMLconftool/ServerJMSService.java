/*
 * Holds the settings of one service entry whose transport block is a ServerJMS object, as plain
 * mutable fields with one getter and setter pair each and no other logic. Text settings start as
 * empty strings, except the name, which starts as "DLName", and the messaging mode, which starts
 * as "Synchronous". The numeric id starts at 0 and every nested object starts as null. Setters
 * store the argument as given, with no checking or copying, so a caller that reads a nested object
 * and changes it changes the object this holder keeps.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ServerJMSService {
	
	/**
	 * Starts as the literal text "DLName", not empty, so an entry whose name was never set still
	 * reads as that text.
	 */
	private String DLName="DLName";
    
	 /**
	  * Primitive int, so it reads 0, never null, until setDLID is called.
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
	
	/**
	 * The field has the same name as its type, which Java allows because field and type names are
	 * kept apart, so inside this class Message in an expression means this field.
	 */
	private Message Message=null;
	
	private MultiPart multiPart=null;
	
	private MessageID MessageID=null;
	
	private ErrorCode ErrorCode=null;
	
	private Routing Routing=null;
	
	private Workflow Workflow=null;
	
	private ServiceID ServiceID=null;
	
	/**
	 * Transport block for this entry; it stays null until setJMS is called, so a caller must check
	 * it before reading its settings.
	 */
	private ServerJMS JMS=null;

	public String getActive() {
		return Active;
	}

	public void setActive(String active) {
		Active = active;
	}

	public String getMessaging() {
		return Messaging;
	}

	public void setMessaging(String messaging) {
		Messaging = messaging;
	}

	public String getReceiveQueue() {
		return ReceiveQueue;
	}

	public void setReceiveQueue(String receiveQueue) {
		ReceiveQueue = receiveQueue;
	}

	public String getSendQueue() {
		return SendQueue;
	}

	public void setSendQueue(String sendQueue) {
		SendQueue = sendQueue;
	}

	public ServiceID getServiceID() {
		return ServiceID;
	}

	public void setServiceID(ServiceID serviceID) {
		ServiceID = serviceID;
	}

	public String getStatics() {
		return Statics;
	}

	public void setStatics(String statics) {
		Statics = statics;
	}

	public String getTextLog() {
		return TextLog;
	}

	public void setTextLog(String textLog) {
		TextLog = textLog;
	}

	public String getTransportprotocol() {
		return TransportProtocol;
	}

	public void setTransportprotocol(String transportprotocol) {
		TransportProtocol = transportprotocol;
	}

	public String getDLName() {
		return DLName;
	}

	public void setDLName(String dLName) {
		DLName = dLName;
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

	public int getDLID() {
		return DLID;
	}

	public void setDLID(int dLID) {
		DLID = dLID;
	}

	public ServerJMS getJMS() {
		return JMS;
	}

	public void setJMS(ServerJMS jMS) {
		JMS = jMS;
	}
	
	
	
}
