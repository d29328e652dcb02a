/*
 * Holds one service's settings as a flat bean that other code fills and reads. The request side
 * and the response side each have their own groups of settings for message type, message ID,
 * multipart, error code, routing and process code: a position range, a tag and an enable flag,
 * plus the names of the ISO fields that carry them. Nearly every accessor stores or returns a raw
 * string unchanged. Only a few steps do real work: the termination getters join and decode a list
 * of pieces, the queue setters build and register named queues, the transport getters create their
 * object on first use, and the request process-code setter splits a comma list.
 */
package com.talnevia.core.util;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.queue.CustomQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Enable flags, positions and lengths are all kept as text, and nothing in this class checks or
 * converts them, so any numeric or boolean reading happens in the callers.
 */
public class ServerServices {

	private String serviceName = null;
	private String transportProtocol = null;
	private String multiPart;
	private String sendQueue = null;
	private String receiveQueue = null;
	private String terminationString = null;
	/**
	 * Holds the pieces of the request terminator in order. getRequestTerminationChar joins them
	 * and decodes a numeric reference, so one terminator may be split across several entries.
	 */
	private ArrayList requetTerminateChar = new ArrayList();
	/**
	 * Holds the response counterpart of requetTerminateChar, which only getResponseTerminationChar
	 * reads and joins.
	 */
	private ArrayList responseTerminateChar = new ArrayList();
	private String multiPartEnable;// applied only for requests
	private String multipartFlag = null;
	private String multipartStartPosition = null;
	private String multipartEndPosition = null;
	private String multipartFlagTag = null;
	private String messageType = null;
	private String messageStartPosition = null;
	private String messageEndPosition = null;
	private String messageTag = null;
	private String messageEnable = null;
	/**
	 * Holds the last value computed by getRequestTerminationChar. Each call of that getter
	 * overwrites this field from requetTerminateChar, so a value passed to
	 * setRequestTerminationChar is replaced before it can be read back.
	 */
	private String requestTerminationChar = null;
	/**
	 * Written only by getResponseTerminationChar, which recomputes it from responseTerminateChar
	 * on every call; there is no setter for it.
	 */
	private String responseTerminationChar = null;
	private String messaging;
/**
 * Stores the request message ID type. It is separate from responseMessageIDType and
 * responseMsgIDType, and each of these is set and read only through its own pair of accessors.
 */
private String messageIDType;
	
	private String msgIDStartPosition;
	private String msgIDEndPosition;
	private String msgIDTag;
	private String isMessageIDEnable;
	
	/***** for all messaging *****/
	private ServerSocketObject serverObject = new ServerSocketObject();
	/**
	 * This and the other transport objects below stay null until their getter runs, which then
	 * creates an empty one. serverObject above, by contrast, is built together with the instance.
	 */
	private ServerJMSObject jmsObject ;
	private ServerMQObject mqObject ;
private ServerWebServiceObject webServiceObject ;
private ServerRMIObject rmiObject;
private ServerHTTPObject httpObject;
	private String dlID;
	private String textLogStatus;
	private String staticsStatus;
	/**
	 * Maps a workflow id to its text log status string. The class-wide textLogStatus is a separate
	 * value and is never consulted by these lookups.
	 */
	private HashMap wfTextLogStatusContainer = new HashMap();
	/**
	 * Maps a workflow id to its statistics status string, independent of the class-wide
	 * staticsStatus.
	 */
	private HashMap wfstaticsContainer = new HashMap();

	/***** fields specific for responses ******/
	private String responsemessageType = null;
	private String responsemessageStartPosition = null;
	private String responsemessageEndPosition = null;
	private String responsemessageTag = null;
	private String responsemessageEnable = null;
	private String responseMessageIDType;
	private String responseMsgIDStartPosition;
	private String responseMsgIDEndPosition;
	private String responseMsgIDTag;
	private String isResponseMsgIDEnable;
	private String responseMultiPartEnable;// applied only for responses
	private String responseMultipartFlag = null;
	private String responseMultipartStartPosition = null;
	private String responseMultipartEndPosition = null;
	private String responseMultipartFlagTag = null;
	/**
	 * This is a second response message ID type, distinct from responseMessageIDType; the two are
	 * never synchronised.
	 */
	private String responseMsgIDType;
private String errorCodeEnable;
private String errorCodeMessageType;
private String errorCodeStartPosition;
private String errorCodeEndPosition;
private String errorCodeTag;

private String responseerrorCodeEnable;
private String responseerrorCodeMessageType;
private String responseerrorCodeStartPosition;
private String responseerrorCodeEndPosition;
private String responseerrorCodeTag;
private String routingEnable;
private String routingMessageType;
private String routingStartPosition;
private String routingEndPosition;
private String routingTag;

private String responseroutingEnable;
private String responseroutingMessageType;
private String responseroutingStartPosition;
private String responseroutingEndPosition;
private String responseroutingTag;

private String mutilPartISOReqField;
private String mutilPartISOResField;

private String serviceIdISOReqField;
private String serviceIdISOResField;

private String messageIdISOReqField;
private String messageIdISOResField;

private String errorCodeISOReqField;
private String errorCodeISOResField;

private String routingISOReqField;
private String routingISOResField;

private String activeStatus;
/**
 * Maps each queue name to its CustomQueue and is filled by setSendQueue and setReceiveQueue.
 * Hashtable rejects null keys, so those setters throw NullPointerException when given a null name.
 */
private Hashtable queueContainer = new Hashtable();
/**
 * Read once per instance while the fields initialise. If the property is absent or not a decimal
 * integer, parseInt throws NumberFormatException and construction fails.
 */
private int queueCapacity = Integer.parseInt(ResourcePropertyManager.get("QueueCapacity"));

private String generalMessageType;
private String isoHeaderEnable;
private String isoHeaderLength;
/***** process code ISO fields related to request ******/
private String processCodeType;
private String processCodeenable;
private String processCodeStartPosition;
private String processCodeEndPosition;
private String processCodeTag;
/**
 * Starts empty and only grows, because setProcessCodeISOField appends to it and never clears it.
 */
private Vector processCodeISOField= new Vector();

/***** process code ISO fields related to response ******/
private String responseprocessCodeType;
private String responseprocessCodeenable;
private String responseprocessCodeStartPosition;
private String responseprocessCodeEndPosition;
private String responseprocessCodeTag;
/**
 * The response process-code field list is kept as the raw string, unlike the request side, which
 * is split into a Vector.
 */
private String responseprocessCodeISOField;



	public String getActiveStatus() {
	return activeStatus;
}

public void setActiveStatus(String activeStatus) {
	this.activeStatus = activeStatus;
}

	public String getDlID() {
	return dlID;
}

public void setDlID(String dlID) {
	this.dlID = dlID;
}

	public String getTextLogStatus() {
	return textLogStatus;
}

public void setTextLogStatus(String textLogStatus) {
	this.textLogStatus = textLogStatus;
}

	public String getStaticsStatus() {
	return staticsStatus;
}

public void setStaticsStatus(String staticsStatus) {
	this.staticsStatus = staticsStatus;
}
	
	public String getMessageEnable() {
	return messageEnable;
}

/**
 * Despite the parameter name, the value is stored as messageEnable.
 */
public void setMessageEnable(String message) {
	this.messageEnable = message;
}
	// methods

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getTransportProtocol() {
		return transportProtocol;
	}

	public void setTransportProtocol(String transportProtocol) {
		this.transportProtocol = transportProtocol;
	}

	/**
	 * Returns the stored string as is, despite the "is" prefix, so callers compare text rather
	 * than test a boolean.
	 */
	public String isMultiPart() {
		return multiPart;
	}

	public void setMultiPart(String multiPart) {
		this.multiPart = multiPart;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getSendQueue() {
		return sendQueue;
	}

	/**
	 * Each call builds a new queue with the current queueCapacity, names it, and registers it
	 * under that name. put replaces any queue already stored under the same key. When the send
	 * name changes, the queue for the earlier name stays in the container.
	 */
	public void setSendQueue(String sendQueue) {
		CustomQueue queue = new CustomQueue(queueCapacity, true);
		queue.setName(sendQueue);
		queueContainer.put(sendQueue, queue);
		this.sendQueue = sendQueue;
	}

	public String getReceiveQueue() {
		return receiveQueue;
	}

	/**
	 * Works like setSendQueue and shares the same container. For example, setSendQueue("Q1")
	 * followed by setReceiveQueue("Q1") leaves one entry, the queue built by the second call.
	 */
	public void setReceiveQueue(String receiveQueue) {
		CustomQueue queue = new CustomQueue(queueCapacity, true);
		queue.setName(receiveQueue);
		queueContainer.put(receiveQueue, queue);
		this.receiveQueue = receiveQueue;
	}

	public String getTerminationString() {
		return terminationString;
	}

	public void setTerminationString(String terminationString) {
		this.terminationString = terminationString;
	}

	public ArrayList getRequetTerminateChar() {
		return requetTerminateChar;
	}

	/**
	 * Keeps the caller's list itself, so later changes to it show up in getRequestTerminationChar.
	 * Passing null makes that getter return null.
	 */
	public void setRequetTerminateChar(ArrayList requetTerminateChar) {		
		this.requetTerminateChar = requetTerminateChar;
	}

	public String isMultiPartEnable() {
		return multiPartEnable;
	}

	public void setMultiPartEnable(String multiPartEnable) {
		this.multiPartEnable = multiPartEnable;
	}

	public String getMultipartFlag() {
		return multipartFlag;
	}

	public void setMultipartFlag(String multipartFlag) {
		this.multipartFlag = multipartFlag;
	}

	public String getMultipartStartPosition() {
		return multipartStartPosition;
	}

	public void setMultipartStartPosition(String multipartStartPosition) {
		this.multipartStartPosition = multipartStartPosition;
	}

	public String getMultipartEndPosition() {
		return multipartEndPosition;
	}

	public void setMultipartEndPosition(String multipartEndPosition) {
		this.multipartEndPosition = multipartEndPosition;
	}

	public String getMultipartFlagTag() {
		return multipartFlagTag;
	}

	public void setMultipartFlagTag(String multipartFlagTag) {
		this.multipartFlagTag = multipartFlagTag;
	}

	public String getMessageStartPosition() {
		return messageStartPosition;
	}

	public void setMessageStartPosition(String messageStartPosition) {
		this.messageStartPosition = messageStartPosition;
	}

	public String getMessageEndPosition() {
		return messageEndPosition;
	}

	public void setMessageEndPosition(String messageEndPosition) {
		this.messageEndPosition = messageEndPosition;
	}

	public String getMessageTag() {
		return messageTag;
	}

	public void setMessageTag(String messageTag) {
		this.messageTag = messageTag;
	}

	/**
	 * Recomputes the result on every call and caches it in requestTerminationChar. The result is
	 * null when the list is null or empty, one decoded character when the joined text contains a
	 * reference, and the joined text otherwise, e.g. ["\n"] gives "\n".
	 */
	public String getRequestTerminationChar() {
		if (requetTerminateChar != null && requetTerminateChar.size() > 0) {
			StringBuffer temp = new StringBuffer(); 
			// Each element is appended through its toString, so a reference split across entries
			// still decodes. For example, ["&#", "13", ";"] joins to "&#13;".
			for(int i=0; i<requetTerminateChar.size();i++){
				temp.append(requetTerminateChar.get(i));
			}
			
			// When a reference is present, the result is that one decoded character only. Text
			// around it is dropped, so "X&#13;Y" yields "\r" and only the first reference counts.
			if ( temp.indexOf("&#") != -1 ){
				// decode the full numeric character reference, e.g. "&#13;"
				int start = temp.indexOf("&#") + 2;
				int end = temp.indexOf(";", start);
				// Without a ';' the digits run to the end, so "&#10" still decodes to 10.
				if (end == -1) end = temp.length();
				// Only decimal digits parse. "&#x0D;" or "&#;" throws NumberFormatException out of
				// this getter.
				int ch = Integer.parseInt(temp.substring(start, end));
				// The cast keeps only the low 16 bits, so "&#65601;" parses to 65601 and becomes
				// char 65601 - 65536 = 65.
				char c = (char)ch;   
				requestTerminationChar  = "" + c; 
			}else{
				requestTerminationChar =temp.toString();
				
			}
		}else{
			requestTerminationChar = null;
			
		}
		return requestTerminationChar;
	}

	
	/**
	 * Mirrors getRequestTerminationChar over responseTerminateChar. Joining, first-reference
	 * decoding, the missing-';' fallback and the NumberFormatException on non-decimal digits all
	 * behave the same; only the cache field differs.
	 */
	public String getResponseTerminationChar() {
		if (responseTerminateChar != null && responseTerminateChar.size() > 0) {
			StringBuffer temp = new StringBuffer(); 
			for(int i=0; i<responseTerminateChar.size();i++){
				temp.append(responseTerminateChar.get(i));
			}
			
			if ( temp.indexOf("&#") != -1 ){
				// decode the full numeric character reference, e.g. "&#13;"
				int start = temp.indexOf("&#") + 2;
				int end = temp.indexOf(";", start);
				if (end == -1) end = temp.length();
				int ch = Integer.parseInt(temp.substring(start, end));
				char c = (char)ch;   
				responseTerminationChar  = "" + c; 
			}else{
				responseTerminationChar =temp.toString();
				
			}
		}else{
			responseTerminationChar = null;
			
		}
		return responseTerminationChar;
	}



	/**
	 * Writes only the cached field. The next getRequestTerminationChar call overwrites it from
	 * requetTerminateChar, or sets it to null when that list is empty.
	 */
	public void setRequestTerminationChar(String requestTerminationChar) {
		this.requestTerminationChar = requestTerminationChar;
	}

	public void setMessaging(String messaging) {
		this.messaging = messaging;
	}

	public String getMessaging() {
		return messaging;
	}

	public void setMessageIDType(String messageIDType) {
		this.messageIDType = messageIDType;
	}

	/**
	 * Stored in msgIDStartPosition, which is read back through getMsgIDStartPosition.
	 */
	public void setMessageIDStartPosition(String msgIDStartPosition) {
		this.msgIDStartPosition = msgIDStartPosition;
	
	}

	public void setMessageIDEndPosition(String msgIDEndPosition) {
		this.msgIDEndPosition = msgIDEndPosition;
	}

	public void setMessageIDTag(String msgIDTag) {
		this.msgIDTag = msgIDTag;
		}

	/**
	 * Stored in isMessageIDEnable, which is read back through getMessageIDEnable.
	 */
	public void setMessageIDEnable(String messageIDenable) {
		this.isMessageIDEnable = messageIDenable;
	}

	public String getMessageIDType() {
		return messageIDType;
	}

	public String getMsgIDStartPosition() {
		return msgIDStartPosition;
	}

	public String getMsgIDEndPosition() {
		return msgIDEndPosition;
	}

	public String getMsgIDTag() {
		return msgIDTag;
	}

	public String getMessageIDEnable() {
		return isMessageIDEnable;
	}

	/**
	 * Created together with the instance, so this returns null only after setServerObject(null).
	 */
	public ServerSocketObject getServerObject() {
		return serverObject;
	}

	

public void setServerObject(ServerSocketObject serverObject) {
		this.serverObject = serverObject;
	}

/**
 * The first call creates an empty object and keeps it. After setJmsObject(null), the next call
 * creates a fresh one, so settings on the earlier object are no longer reachable from here.
 */
public ServerJMSObject getJmsObject() {
	if (jmsObject ==null){
		jmsObject = new ServerJMSObject();
	}
	return jmsObject;
}

public void setJmsObject(ServerJMSObject jmsObject) {
	this.jmsObject = jmsObject;
}

/**
 * Created on first use, the same way as getJmsObject.
 */
public ServerMQObject getMqObject() {
	if (mqObject ==null){
	mqObject = new ServerMQObject();
	}
	return mqObject;
}

public void setMqObject(ServerMQObject mqObject) {
	this.mqObject = mqObject;
}
/**
 * Created on first use, the same way as getJmsObject.
 */
public ServerWebServiceObject getWebServiceObject() {
	if (webServiceObject ==null){
		webServiceObject = new ServerWebServiceObject();
	}
	return webServiceObject;
}

public void setWebServiceObject(ServerWebServiceObject webServiceObject) {
	this.webServiceObject = webServiceObject;
	}


/**
 * Created on first use, the same way as getJmsObject.
 */
public ServerRMIObject getRmiObject() {
	if (rmiObject ==null){
		rmiObject = new ServerRMIObject();
	}
	return rmiObject;
}

public void setRmiObject(ServerRMIObject rmiObject) {
	this.rmiObject = rmiObject;
}


/**
 * Created on first use, the same way as getJmsObject.
 */
public ServerHTTPObject getHttpObject() {
	if (httpObject ==null){
		httpObject = new ServerHTTPObject();
	}
	return httpObject;
}

public void setHttpObject(ServerHTTPObject httpObject) {
	this.httpObject = httpObject;
}

/**
 * Returns null both for an id that was never set and for one stored with a null status. HashMap
 * also accepts a null id.
 */
public String getWfTextLogStatusContainer(String id) {
	return (String)wfTextLogStatusContainer.get(id);
}

/**
 * A second call with the same id overwrites the earlier status.
 */
public void setWfTextLogStatusContainer(String id, String status) {
	this.wfTextLogStatusContainer.put(id, status);
}

public String getWfstaticsContainer(String id) {
	return (String)wfstaticsContainer.get(id);
}

public void setWfstaticsContainer(String id, String status) {
	this.wfstaticsContainer .put(id, status);
}

public String getResponsemessageType() {
	return responsemessageType;
}

public void setResponsemessageType(String responsemessageType) {
	this.responsemessageType = responsemessageType;
}

public String getResponsemessageStartPosition() {
	return responsemessageStartPosition;
}

public void setResponsemessageStartPosition(String responsemessageStartPosition) {
	this.responsemessageStartPosition = responsemessageStartPosition;
}

public String getResponsemessageEndPosition() {
	return responsemessageEndPosition;
}

public void setResponsemessageEndPosition(String responsemessageEndPosition) {
	this.responsemessageEndPosition = responsemessageEndPosition;
}

public String getResponsemessageTag() {
	return responsemessageTag;
}

public void setResponsemessageTag(String responsemessageTag) {
	this.responsemessageTag = responsemessageTag;
}

public String getResponsemessageEnable() {
	return responsemessageEnable;
}

public void setResponsemessageEnable(String responsemessageEnable) {
	this.responsemessageEnable = responsemessageEnable;
}


public String getResponseMessageIDType() {
	return responseMessageIDType;
}

public void setResponseMessageIDType(String responseMessageIDType) {
	this.responseMessageIDType = responseMessageIDType;
}

public String getResponseMsgIDStartPosition() {
	return responseMsgIDStartPosition;
}

public void setResponseMsgIDStartPosition(String responseMsgIDStartPosition) {
	this.responseMsgIDStartPosition = responseMsgIDStartPosition;
}

public String getResponseMsgIDEndPosition() {
	return responseMsgIDEndPosition;
}

public void setResponseMsgIDEndPosition(String responseMsgIDEndPosition) {
	this.responseMsgIDEndPosition = responseMsgIDEndPosition;
}

public String getResponseMsgIDTag() {
	return responseMsgIDTag;
}

public void setResponseMsgIDTag(String responseMsgIDTag) {
	this.responseMsgIDTag = responseMsgIDTag;
}

/**
 * Reads isResponseMsgIDEnable, the field set by setResponseMsgIDEnable.
 */
public String getResponseMsgIDEnable() {
	return isResponseMsgIDEnable;
}

public void setResponseMsgIDEnable(String responseMsgIDEnable) {
	this.isResponseMsgIDEnable = responseMsgIDEnable;
}

	public String getResponseMultiPartEnable() {
	return responseMultiPartEnable;
}

public void setResponseMultiPartEnable(String responseMultiPartEnable) {
	this.responseMultiPartEnable = responseMultiPartEnable;
}

public String getResponseMultipartFlag() {
	return responseMultipartFlag;
}

public void setResponseMultipartFlag(String responseMultipartFlag) {
	this.responseMultipartFlag = responseMultipartFlag;
}

public String getResponseMultipartStartPosition() {
	return responseMultipartStartPosition;
}

public void setResponseMultipartStartPosition(
		String responseMultipartStartPosition) {
	this.responseMultipartStartPosition = responseMultipartStartPosition;
}

public String getResponseMultipartEndPosition() {
	return responseMultipartEndPosition;
}

public void setResponseMultipartEndPosition(String responseMultipartEndPosition) {
	this.responseMultipartEndPosition = responseMultipartEndPosition;
}


public String getResponseMultipartFlagTag() {
	return responseMultipartFlagTag;
}

public void setResponseMultipartFlagTag(String responseMultipartFlagTag) {
	this.responseMultipartFlagTag = responseMultipartFlagTag;
}

/**
 * Returns responseMsgIDType, not the responseMessageIDType returned by getResponseMessageIDType.
 */
public String getResponseMsgIDType() {
	return responseMsgIDType;
}

public void setResponseMsgIDType(String responseMsgIDType) {
	this.responseMsgIDType = responseMsgIDType;
}


public String getErrorCodeEnable() {
	return errorCodeEnable;
}

public void setErrorCodeEnable(String errorCodeEnable) {
	this.errorCodeEnable = errorCodeEnable;
}

public String getErrorCodeMessageType() {
	return errorCodeMessageType;
}

public void setErrorCodeMessageType(String errorCodeMessageType) {
	this.errorCodeMessageType = errorCodeMessageType;
}

public String getErrorCodeStartPosition() {
	return errorCodeStartPosition;
}

public void setErrorCodeStartPosition(String errorCodeStartPosition) {
	this.errorCodeStartPosition = errorCodeStartPosition;
}

public String getErrorCodeEndPosition() {
	return errorCodeEndPosition;
}

public void setErrorCodeEndPosition(String errorCodeEndPosition) {
	this.errorCodeEndPosition = errorCodeEndPosition;
}

public String getErrorCodeTag() {
	return errorCodeTag;
}

public void setErrorCodeTag(String errorCodeTag) {
	this.errorCodeTag = errorCodeTag;
}

public String getResponseerrorCodeEnable() {
	return responseerrorCodeEnable;
}

public void setResponseerrorCodeEnable(String responseerrorCodeEnable) {
	this.responseerrorCodeEnable = responseerrorCodeEnable;
}

public String getResponseerrorCodeMessageType() {
	return responseerrorCodeMessageType;
}

public void setResponseerrorCodeMessageType(String responseerrorCodeMessageType) {
	this.responseerrorCodeMessageType = responseerrorCodeMessageType;
}

public String getResponseerrorCodeStartPosition() {
	return responseerrorCodeStartPosition;
}

public void setResponseerrorCodeStartPosition(
		String responseerrorCodeStartPosition) {
	this.responseerrorCodeStartPosition = responseerrorCodeStartPosition;
}

public String getResponseerrorCodeEndPosition() {
	return responseerrorCodeEndPosition;
}

public void setResponseerrorCodeEndPosition(String responseerrorCodeEndPosition) {
	this.responseerrorCodeEndPosition = responseerrorCodeEndPosition;
}

public String getResponseerrorCodeTag() {
	return responseerrorCodeTag;
}

public void setResponseerrorCodeTag(String responseerrorCodeTag) {
	this.responseerrorCodeTag = responseerrorCodeTag;
}

/**
 * Returns the live list, so adding to it changes what getResponseTerminationChar produces next.
 */
public ArrayList getResponseTerminateChar() {
	return responseTerminateChar;
}

/**
 * Keeps the caller's list itself. A null or empty list makes getResponseTerminationChar return
 * null.
 */
public void setResponseTerminateChar(ArrayList responseTerminateChar) {
	this.responseTerminateChar = responseTerminateChar;
}

public String getRoutingEnable() {
	return routingEnable;
}

public void setRoutingEnable(String routingEnable) {
	this.routingEnable = routingEnable;
}

public String getRoutingMessageType() {
	return routingMessageType;
}

public void setRoutingMessageType(String routingMessageType) {
	this.routingMessageType = routingMessageType;
}

public String getRoutingStartPosition() {
	return routingStartPosition;
}

public void setRoutingStartPosition(String routingStartPosition) {
	this.routingStartPosition = routingStartPosition;
}

public String getRoutingEndPosition() {
	return routingEndPosition;
}

public void setRoutingEndPosition(String routingEndPosition) {
	this.routingEndPosition = routingEndPosition;
}

public String getRoutingTag() {
	return routingTag;
}

public void setRoutingTag(String routingTag) {
	this.routingTag = routingTag;
}

public String getResponseroutingEnable() {
	return responseroutingEnable;
}

public void setResponseroutingEnable(String responseroutingEnable) {
	this.responseroutingEnable = responseroutingEnable;
}

public String getResponseroutingMessageType() {
	return responseroutingMessageType;
}

public void setResponseroutingMessageType(String responseroutingMessageType) {
	this.responseroutingMessageType = responseroutingMessageType;
}

public String getResponseroutingStartPosition() {
	return responseroutingStartPosition;
}

public void setResponseroutingStartPosition(String responseroutingStartPosition) {
	this.responseroutingStartPosition = responseroutingStartPosition;
}

public String getResponseroutingEndPosition() {
	return responseroutingEndPosition;
}

public void setResponseroutingEndPosition(String responseroutingEndPosition) {
	this.responseroutingEndPosition = responseroutingEndPosition;
}

public String getResponseroutingTag() {
	return responseroutingTag;
}

public void setResponseroutingTag(String responseroutingTag) {
	this.responseroutingTag = responseroutingTag;
}

public String getMutilPartISOReqField() {
	return mutilPartISOReqField;
}

public void setMutilPartISOReqField(String mutilPartISOReqField) {
	this.mutilPartISOReqField = mutilPartISOReqField;
}

public String getMutilPartISOResField() {
	return mutilPartISOResField;
}

public void setMutilPartISOResField(String mutilPartISOResField) {
	this.mutilPartISOResField = mutilPartISOResField;
}

public String getServiceIdISOReqField() {
	return serviceIdISOReqField;
}

public void setServiceIdISOReqField(String serviceIdISOReqField) {
	this.serviceIdISOReqField = serviceIdISOReqField;
}

public String getServiceIdISOResField() {
	return serviceIdISOResField;
}

public void setServiceIdISOResField(String serviceIdISOResField) {
	this.serviceIdISOResField = serviceIdISOResField;
}

public String getMessageIdISOReqField() {
	return messageIdISOReqField;
}

public void setMessageIdISOReqField(String messageIdISOReqField) {
	this.messageIdISOReqField = messageIdISOReqField;
}

public String getMessageIdISOResField() {
	return messageIdISOResField;
}

public void setMessageIdISOResField(String messageIdISOResField) {
	this.messageIdISOResField = messageIdISOResField;
}

public String getErrorCodeISOReqField() {
	return errorCodeISOReqField;
}

public void setErrorCodeISOReqField(String errorCodeISOReqField) {
	this.errorCodeISOReqField = errorCodeISOReqField;
}

public String getErrorCodeISOResField() {
	return errorCodeISOResField;
}

public void setErrorCodeISOResField(String errorCodeISOResField) {
	this.errorCodeISOResField = errorCodeISOResField;
}

public String getRoutingISOReqField() {
	return routingISOReqField;
}

public void setRoutingISOReqField(String routingISOReqField) {
	this.routingISOReqField = routingISOReqField;
}

public String getRoutingISOResField() {
	return routingISOResField;
}

public void setRoutingISOResField(String routingISOResField) {
	this.routingISOResField = routingISOResField;
}

/**
 * Returns the live table, the same one the queue setters write into, so callers see queues
 * registered later.
 */
public Hashtable getQueueContainer() {
	return queueContainer;
}

/**
 * Swapping the table detaches the queues registered so far. Later setSendQueue and setReceiveQueue
 * calls add to the new table.
 */
public void setQueueContainer(Hashtable queueContainer) {
	this.queueContainer = queueContainer;
}



/**
 * Returns the same map that the id-based accessors read and write. Replacing it through the setter
 * below discards every stored status.
 */
public HashMap getWfTextLogStatusContainer() {
	return wfTextLogStatusContainer;
}

public void setWfTextLogStatusContainer(HashMap wfTextLogStatusContainer) {
	this.wfTextLogStatusContainer = wfTextLogStatusContainer;
}

public HashMap getWfstaticsContainer() {
	return wfstaticsContainer;
}

public void setWfstaticsContainer(HashMap wfstaticsContainer) {
	this.wfstaticsContainer = wfstaticsContainer;
}

public int getQueueCapacity() {
	return queueCapacity;
}

/**
 * Only queues built by later setSendQueue or setReceiveQueue calls use the new capacity; queues
 * already in the container keep the one they were built with.
 */
public void setQueueCapacity(int queueCapacity) {
	this.queueCapacity = queueCapacity;
}

public String getGeneralMessageType() {
	return generalMessageType;
}

public void setGeneralMessageType(String generalMessageType) {
	this.generalMessageType = generalMessageType;
}

public String getIsoHeaderEnable() {
	return isoHeaderEnable;
}

public void setIsoHeaderEnable(String isoHeaderEnable) {
	this.isoHeaderEnable = isoHeaderEnable;
}

public String getIsoHeaderLength() {
	return isoHeaderLength;
}

public void setIsoHeaderLength(String isoHeaderLength) {
	this.isoHeaderLength = isoHeaderLength;
}

public String getProcessCodeType() {
	return processCodeType;
}

public void setProcessCodeType(String processCodeType) {
	this.processCodeType = processCodeType;
}

public String getProcessCodeenable() {
	return processCodeenable;
}

public void setProcessCodeenable(String processCodeenable) {
	this.processCodeenable = processCodeenable;
}

public String getProcessCodeStartPosition() {
	return processCodeStartPosition;
}

public void setProcessCodeStartPosition(String processCodeStartPosition) {
	this.processCodeStartPosition = processCodeStartPosition;
}

public String getProcessCodeEndPosition() {
	return processCodeEndPosition;
}

public void setProcessCodeEndPosition(String processCodeEndPosition) {
	this.processCodeEndPosition = processCodeEndPosition;
}

public String getProcessCodeTag() {
	return processCodeTag;
}

public void setProcessCodeTag(String processCodeTag) {
	this.processCodeTag = processCodeTag;
}

/**
 * Returns the live Vector, which holds every piece appended by setProcessCodeISOField since
 * construction.
 */
public Vector getProcessCodeISOField() {
	return processCodeISOField;
}

/**
 * Splits on commas and appends each piece untrimmed, adding to what earlier calls stored. For
 * example, "3,4" then "7" gives [3, 4, 7]; "3, 4" gives "3" and " 4"; and "3,4," gives two
 * entries, because split drops trailing empty strings. A null argument throws
 * NullPointerException.
 */
public void setProcessCodeISOField(String processCodeISOField) {
	String [] s = processCodeISOField.split(",");
	for (int i=0;i<s.length;i++){
		String s1 = s[i];
		this.processCodeISOField.add(s1);
	}
}

public String getResponseprocessCodeType() {
	return responseprocessCodeType;
}

public void setResponseprocessCodeType(String responseprocessCodeType) {
	this.responseprocessCodeType = responseprocessCodeType;
}

public String getResponseprocessCodeenable() {
	return responseprocessCodeenable;
}

public void setResponseprocessCodeenable(String responseprocessCodeenable) {
	this.responseprocessCodeenable = responseprocessCodeenable;
}

public String getResponseprocessCodeStartPosition() {
	return responseprocessCodeStartPosition;
}

public void setResponseprocessCodeStartPosition(
		String responseprocessCodeStartPosition) {
	this.responseprocessCodeStartPosition = responseprocessCodeStartPosition;
}

public String getResponseprocessCodeEndPosition() {
	return responseprocessCodeEndPosition;
}

public void setResponseprocessCodeEndPosition(
		String responseprocessCodeEndPosition) {
	this.responseprocessCodeEndPosition = responseprocessCodeEndPosition;
}

public String getResponseprocessCodeTag() {
	return responseprocessCodeTag;
}

public void setResponseprocessCodeTag(String responseprocessCodeTag) {
	this.responseprocessCodeTag = responseprocessCodeTag;
}

public String getResponseprocessCodeISOField() {
	return responseprocessCodeISOField;
}

/**
 * Stores the string unchanged, with no splitting, unlike setProcessCodeISOField.
 */
public void setResponseprocessCodeISOField(String responseprocessCodeISOField) {
	this.responseprocessCodeISOField = responseprocessCodeISOField;
}


}
