/*
 * Holds the configuration for one client service: the transport and its per-transport settings
 * object, the send and receive queue names, terminator strings, and request-side and response-side
 * extraction settings (enable flag, type, start and end positions, tag, ISO field) for message id,
 * multipart flag, error code, routing and process code. Most members just store and return a
 * string unchanged. The exceptions are the terminator-list setters, which turn a list of pieces
 * into one termination string; setReceiveQueue, which also builds and registers a CustomQueue; and
 * the transport getters, which create their holder on first use. Queue capacity is read from the
 * properties when an instance is built.
 */
package com.talnevia.core.util;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.queue.CustomQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ClientServices
{
	private String serviceName = null;
	private String transportProtocol = null;
	private String multiPart;
	private String sendQueue = null;
	private String receiveQueue = null;
	/**
	 * Both termination strings start as "", but the list setters store null when given a null or
	 * empty list, so readers may see "", null or a real terminator.
	 */
	private String responseterminationString = "";
	private String requestterminationString = "";
	/**
	 * Keep the list reference exactly as passed to the public setters; the matching termination
	 * string is derived from it only at the moment the setter runs.
	 */
	private ArrayList responseterminateChar = new ArrayList();
	private ArrayList requestterminateChar = new ArrayList();
	private String multiPartEnable;
	private String multipartFlag = null;
	private String multipartStartPosition = null;
	private String multipartEndPosition = null;
	private String multipartFlagTag = null;
	private String messaging = null;
	private String messageIDType;
	private String msgIDStartPosition;
	private String msgIDEndPosition;
	private String msgIDTag;
    private String isMessageIDEnable;

    /**
     * The socket holder is created together with the instance, unlike the other transport holders,
     * which their getters create lazily.
     */
    private SocketObject clientSocketObj = new SocketObject();

    /**
     * Each of these starts null and is built on the first call to its getter; setting one back to
     * null makes the next get build a fresh default object.
     */
    private ClientJMSObject clientJmsObj;
	private ClientMQObject clientMQObj;
	private ClientWebserviceObject clientWSObj;
	private ClientHttpObject clientHttpObj;
	private ClientRMIObject clientRmiObj;

	private String responsemessageType = null;

	private String responsemessageStartPosition = null;

	private String responsemessageEndPosition = null;

	private String responsemessageTag = null;

	private String responsemessageEnable = null;

	/**
	 * responseMessageIDType and responseMsgIDType below are two distinct fields with separate
	 * accessor pairs; writing through one pair never changes what the other pair returns.
	 */
	private String responseMessageIDType;
	private String responseMsgIDStartPosition;
	private String responseMsgIDEndPosition;
	private String responseMsgIDTag;
    private String isResponseMsgIDEnable;
    private String responseMsgIDType;

	private String responseMultiPartEnable;
	private String responseMultipartFlag = null;
	private String responseMultipartStartPosition = null;
	private String responseMultipartEndPosition = null;
	private String responseMultipartFlagTag = null;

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

    private String BOID;

    private String messageType = null;
    private String messageStartPosition = null;
    private String messageEndPosition = null;
    private String messageTag = null;
    private String messageEnable = null;
    private String textLogStatus;
    private String staticsStatus;
    /**
     * Map a workflow id to a status string; an id that was never set reads back as null.
     */
    private HashMap wfTextLogStatusContainer = new HashMap();
    private HashMap wfstaticsContainer = new HashMap();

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

    /**
     * Each value that can be extracted has an ISO field name for the request side (Req) and one
     * for the response side (Res), stored as plain strings.
     */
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
     * Maps each receive queue name to the CustomQueue that setReceiveQueue built for it; being a
     * Hashtable, it rejects null keys and values.
     */
    private Hashtable queueContainer = new Hashtable();
    /**
     * Parsed once while the instance is constructed; if the "QueueCapacity" lookup gives null or
     * non-digits, Integer.parseInt throws NumberFormatException and construction fails.
     */
    private int queueCapacity = Integer.parseInt(ResourcePropertyManager.get("QueueCapacity"));

    private String generalMessageType;
    private String isoHeaderEnable;
    private String isoHeaderLength;


    private String processCodeType;
    private String processCodeenable;
    private String processCodeStartPosition;
    private String processCodeEndPosition;
    private String processCodeTag;
    private String processCodeISOField;




    private String responseprocessCodeType;
    private String responseprocessCodeenable;
    private String responseprocessCodeStartPosition;
    private String responseprocessCodeEndPosition;
    private String responseprocessCodeTag;
    private String responseprocessCodeISOField;


    public String getActiveStatus()
    {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus)
    {
        this.activeStatus = activeStatus;
    }

    /**
     * Lazily creates a default holder so callers never get null here unless they call get after
     * setting null and another thread races; in single-threaded use the result is always non-null.
     */
    public ClientWebserviceObject getClientWSObj()
	{
		if (clientWSObj == null) {
			clientWSObj = new ClientWebserviceObject();
		}
		return clientWSObj;
	}

	public void setClientWSObj(ClientWebserviceObject clientWSObj)
	{
		this.clientWSObj = clientWSObj;
	}

	public ClientHttpObject getClientHttpObj()
	{
		if (clientHttpObj == null) {
			clientHttpObj = new ClientHttpObject();
		}
		return clientHttpObj;
	}

	public void setClientHttpObj(ClientHttpObject clientHttpObj)
	{
		this.clientHttpObj = clientHttpObj;
	}

	public ClientRMIObject getClientRmiObj()
	{
		if (clientRmiObj == null) {
			clientRmiObj = new ClientRMIObject();
		}
		return clientRmiObj;
	}

	public void setClientRmiObj(ClientRMIObject clientRmiObj)
	{
		this.clientRmiObj = clientRmiObj;
	}

	/**
	 * Returns whatever was last set, with no lazy creation, so it returns null after
	 * setClientSocketObj(null).
	 */
	public SocketObject getClientSocketObj()
	{
		return clientSocketObj;
	}

	public void setClientSocketObj(SocketObject clientSocketObj)
	{
		this.clientSocketObj = clientSocketObj;
	}

	public String getMessaging()
	{
		return messaging;
	}

	public void setMessaging(String messaging)
	{
		this.messaging = messaging;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}

	public String getTransportProtocol()
	{
		return transportProtocol;
	}

	public void setTransportProtocol(String transportProtocol)
	{
		this.transportProtocol = transportProtocol;
	}

	/**
	 * Returns the stored string as is; the caller decides what counts as enabled.
	 */
	public String isMultiPart()
	{
		return multiPart;
	}

	public void setMultiPart(String multiPart)
	{
		this.multiPart = multiPart;
	}

	public String getMessageType()
	{
		return messageType;
	}

	public void setMessageType(String messageType)
	{
		this.messageType = messageType;
	}

	public String getSendQueue()
	{
		return sendQueue;
	}

    public void setSendQueue(String sendQueue)
    {
        this.sendQueue = sendQueue;
    }

    public String getReceiveQueue()
    {
        return receiveQueue;
    }

    /**
     * Registers a new CustomQueue named after the receive queue with the configured capacity,
     * before storing the name. Calling it twice with the same name replaces the earlier queue in
     * queueContainer, and queues for earlier, different names stay in the table. A null name ends
     * in an exception before the field is assigned, because Hashtable rejects null keys.
     */
    public void setReceiveQueue(String receiveQueue)
    {
        CustomQueue queue = new CustomQueue(queueCapacity, true);
        queue.setName(receiveQueue);
        queueContainer.put(receiveQueue, queue);
        this.receiveQueue = receiveQueue;
    }

    public String getResponseterminationString()
    {
        return responseterminationString;
    }

    /**
     * Builds the response terminator from a list of pieces. Unlike setResponseterminateChar, this
     * public path does not update responseterminateChar, so the list getter may then disagree with
     * the string.
     */
    public void setResponseterminationString(ArrayList terminationList)
    {
        // A null or empty list gives a null terminator, not the initial "".
        if(terminationList !=null && terminationList.size()>0)
        {
            StringBuffer temp = new StringBuffer();
            for(int i=0; i<terminationList.size();i++)
            {
                // Pieces are joined by their string form with no separator, so ["ab", "c"] gives
                // "abc".
                temp.append(terminationList.get(i));
            }
            // "&#" marks a character code: the digits after it become the terminator
            if(temp.indexOf("&#")!=-1)
            {
                // Only the first "&#" counts, and any text before it is ignored. Leading digits
                // after it are kept and the rest is dropped: "x&#65;" gives substring "65;", which
                // reduces to "65" and parses to 65. If no digit follows, the regex leaves the text
                // unchanged and parseInt throws NumberFormatException, as it does for a digit run
                // beyond int range.
                int i = Integer.parseInt(temp.substring(temp.indexOf("&#")+2).replaceFirst("(?s)^(\\d+).*", "$1"));
                // The cast keeps only the low 16 bits, so 65601 becomes 65, the same char as 65.
                char c = (char)i;
                this.responseterminationString = ""+c;
            }
            else
            {
                // Without "&#", the joined text itself is the terminator, possibly several
                // characters long.
                this.responseterminationString = temp.toString();
            }
        }
        else
        {
          this.responseterminationString = null;
        }
    }

    public String getRequestterminationString()
    {
        return requestterminationString;
    }

    public ArrayList getResponseterminateChar()
    {
        return responseterminateChar;
    }

    public ArrayList getRequestterminateChar()
    {
        return requestterminateChar;
    }

    /**
     * Stores the list first and then derives requestterminationString from it. Changing the list
     * in place afterwards does not refresh the string until this setter runs again.
     */
    public void setRequestterminateChar(ArrayList requestterminateChar)
    {
        this.requestterminateChar = requestterminateChar;

        setRequestterminationString(requestterminateChar);
    }

    public void setResponseterminateChar(ArrayList responseterminateChar)
    {
        this.responseterminateChar = responseterminateChar;

        setResponseterminationString(responseterminateChar);
    }

    /**
     * The request twin of setResponseterminationString, with the same rules. It is private, so the
     * request string can only change through setRequestterminateChar.
     */
    private void setRequestterminationString(ArrayList requestterminateChar)
    {
        if(requestterminateChar !=null && requestterminateChar.size()>0)
        {
            StringBuffer temp = new StringBuffer();
            for(int i=0; i<requestterminateChar.size();i++)
            {
                temp.append(requestterminateChar.get(i));
            }
            // "&#" marks a character code: the digits after it become the terminator
            if(temp.indexOf("&#")!=-1)
            {
                // For ["&#", "10"] the joined text is "&#10", the substring after the marker is
                // "10", and the terminator becomes the single char with code 10.
                int i = Integer.parseInt(temp.substring(temp.indexOf("&#")+2).replaceFirst("(?s)^(\\d+).*", "$1"));
                char c = (char)i;
                this.requestterminationString = ""+c;
            }
            else
            {
                this.requestterminationString = temp.toString();
            }
        }
        else
        {
          // A null or empty request list likewise leaves null rather than "".
          this.requestterminationString = null;
        }
    }

    public String isMultiPartEnable()
    {
      return multiPartEnable;
    }

    public void setMultiPartEnable(String multiPartEnable)
    {
        this.multiPartEnable = multiPartEnable;
    }
    public String getMultipartFlag()
    {
        return multipartFlag;
    }

    public void setMultipartFlag(String multipartFlag)
    {
        this.multipartFlag = multipartFlag;
    }

    public String getMultipartStartPosition()
    {
        return multipartStartPosition;
    }

    public void setMultipartStartPosition(String multipartStartPosition)
    {
        this.multipartStartPosition = multipartStartPosition;
    }

    public String getMultipartEndPosition()
    {
        return multipartEndPosition;
    }

    public void setMultipartEndPosition(String multipartEndPosition)
    {
        this.multipartEndPosition = multipartEndPosition;
    }

    public String getMultipartFlagTag()
    {
        return multipartFlagTag;
    }

    public void setMultipartFlagTag(String multipartFlagTag)
    {
        this.multipartFlagTag = multipartFlagTag;
    }


    /**
     * These setters carry "MessageID" names but write the msgID fields, which the getMsgID*
     * getters read back. setMessageIDEnable writes isMessageIDEnable, read by getMessageIDEnable.
     */
    public void setMessageIDType(String messageIDType)
    {
        this.messageIDType = messageIDType;
    }

    public void setMessageIDStartPosition(String msgIDStartPosition)
    {
        this.msgIDStartPosition = msgIDStartPosition;
    }

    public void setMessageIDEndPosition(String msgIDEndPosition)
    {
        this.msgIDEndPosition = msgIDEndPosition;
    }

    public void setMessageIDTag(String msgIDTag)
    {
        this.msgIDTag = msgIDTag;
    }

    public void setMessageIDEnable(String messageIDenable)
    {
        this.isMessageIDEnable = messageIDenable;
    }

    public String getMessageIDType()
    {
        return messageIDType;
    }

    public String getMsgIDStartPosition()
    {
        return msgIDStartPosition;
    }

    public String getMsgIDEndPosition()
    {
        return msgIDEndPosition;
    }

    public String getMsgIDTag()
    {
        return msgIDTag;
    }

    public String getMessageIDEnable()
    {
        return isMessageIDEnable;
    }

    /**
     * Same lazy creation as the other transport getters: the first call creates a default
     * ClientJMSObject and later calls return that same instance until it is replaced.
     */
    public ClientJMSObject getClientJmsObj()
    {
        if(clientJmsObj == null)
        {
            clientJmsObj = new ClientJMSObject();
        }
        return clientJmsObj;
    }

    public void setClientJmsObj(ClientJMSObject clientJmsObj)
    {
        this.clientJmsObj = clientJmsObj;
    }

    public String getResponseerrorCodeTag()
    {
        return responseerrorCodeTag;
    }

    public void setResponseerrorCodeTag(String responseerrorCodeTag)
    {
        this.responseerrorCodeTag = responseerrorCodeTag;
    }

    public String getResponsemessageType()
    {
        return responsemessageType;
    }

    public void setResponsemessageType(String responsemessageType)
    {
        this.responsemessageType = responsemessageType;
    }

    public String getResponsemessageStartPosition()
    {
        return responsemessageStartPosition;
    }

    public void setResponsemessageStartPosition(String responsemessageStartPosition)
    {
        this.responsemessageStartPosition = responsemessageStartPosition;
    }

    public String getResponsemessageEndPosition()
    {
        return responsemessageEndPosition;
    }

    public void setResponsemessageEndPosition(String responsemessageEndPosition)
    {
        this.responsemessageEndPosition = responsemessageEndPosition;
    }

    public String getResponsemessageTag()
    {
        return responsemessageTag;
    }

    public void setResponsemessageTag(String responsemessageTag)
    {
        this.responsemessageTag = responsemessageTag;
    }

    public String getResponsemessageEnable()
    {
        return responsemessageEnable;
    }

    public void setResponsemessageEnable(String responsemessageEnable)
    {
        this.responsemessageEnable = responsemessageEnable;
    }

    public String getResponseMessageIDType()
    {
        return responseMessageIDType;
    }

    public void setResponseMessageIDType(String responseMessageIDType)
    {
        this.responseMessageIDType = responseMessageIDType;
    }

    public String getResponseMsgIDStartPosition()
    {
        return responseMsgIDStartPosition;
    }

    public void setResponseMsgIDStartPosition(String responseMsgIDStartPosition)
    {
        this.responseMsgIDStartPosition = responseMsgIDStartPosition;
    }

    public String getResponseMsgIDEndPosition()
    {
        return responseMsgIDEndPosition;
    }

    public void setResponseMsgIDEndPosition(String responseMsgIDEndPosition)
    {
        this.responseMsgIDEndPosition = responseMsgIDEndPosition;
    }

    public String getResponseMsgIDTag()
    {
        return responseMsgIDTag;
    }

    public void setResponseMsgIDTag(String responseMsgIDTag)
    {
        this.responseMsgIDTag = responseMsgIDTag;
    }

    public String getResponseMsgIDEnable()
    {
        return isResponseMsgIDEnable;
    }

    public void setResponseMsgIDEnable(String responseMsgIDEnable)
    {
        this.isResponseMsgIDEnable = responseMsgIDEnable;
    }

    /**
     * Backed by responseMsgIDType, not by responseMessageIDType, which getResponseMessageIDType
     * reads.
     */
    public String getResponseMsgIDType()
    {
        return responseMsgIDType;
    }

    public void setResponseMsgIDType(String responseMsgIDType)
    {
        this.responseMsgIDType = responseMsgIDType;
    }

    public String getResponseMultiPartEnable()
    {
        return responseMultiPartEnable;
    }

    public void setResponseMultiPartEnable(String responseMultiPartEnable)
    {
        this.responseMultiPartEnable = responseMultiPartEnable;
    }

    public String getResponseMultipartFlag()
    {
        return responseMultipartFlag;
    }

    public void setResponseMultipartFlag(String responseMultipartFlag)
    {
        this.responseMultipartFlag = responseMultipartFlag;
    }

    public String getResponseMultipartStartPosition()
    {
        return responseMultipartStartPosition;
    }

    public void setResponseMultipartStartPosition(String responseMultipartStartPosition)
    {
        this.responseMultipartStartPosition = responseMultipartStartPosition;
    }

    public String getResponseMultipartEndPosition()
    {
        return responseMultipartEndPosition;
    }

    public void setResponseMultipartEndPosition(String responseMultipartEndPosition)
    {
        this.responseMultipartEndPosition = responseMultipartEndPosition;
    }

    public String getResponseMultipartFlagTag()
    {
        return responseMultipartFlagTag;
    }

    public void setResponseMultipartFlagTag(String responseMultipartFlagTag)
    {
        this.responseMultipartFlagTag = responseMultipartFlagTag;
    }

    public String getErrorCodeEnable()
    {
        return errorCodeEnable;
    }

    public void setErrorCodeEnable(String errorCodeEnable)
    {
        this.errorCodeEnable = errorCodeEnable;
    }

    public String getErrorCodeMessageType()
    {
        return errorCodeMessageType;
    }

    public void setErrorCodeMessageType(String errorCodeMessageType)
    {
        this.errorCodeMessageType = errorCodeMessageType;
    }

    public String getErrorCodeStartPosition()
    {
        return errorCodeStartPosition;
    }

    public void setErrorCodeStartPosition(String errorCodeStartPosition)
    {
        this.errorCodeStartPosition = errorCodeStartPosition;
    }

    public String getErrorCodeEndPosition()
    {
        return errorCodeEndPosition;
    }

    public void setErrorCodeEndPosition(String errorCodeEndPosition)
    {
        this.errorCodeEndPosition = errorCodeEndPosition;
    }

    public String getErrorCodeTag()
    {
        return errorCodeTag;
    }

    public void setErrorCodeTag(String errorCodeTag)
    {
        this.errorCodeTag = errorCodeTag;
    }

    public String getResponseerrorCodeEnable()
    {
        return responseerrorCodeEnable;
    }

    public void setResponseerrorCodeEnable(String responseerrorCodeEnable)
    {
        this.responseerrorCodeEnable = responseerrorCodeEnable;
    }

    public String getResponseerrorCodeMessageType()
    {
        return responseerrorCodeMessageType;
    }

    public void setResponseerrorCodeMessageType(String responseerrorCodeMessageType)
    {
        this.responseerrorCodeMessageType = responseerrorCodeMessageType;
    }

    public String getResponseerrorCodeStartPosition()
    {
        return responseerrorCodeStartPosition;
    }

    public void setResponseerrorCodeStartPosition(String responseerrorCodeStartPosition)
    {
        this.responseerrorCodeStartPosition = responseerrorCodeStartPosition;
    }

    public String getResponseerrorCodeEndPosition()
    {
        return responseerrorCodeEndPosition;
    }

    public void setResponseerrorCodeEndPosition(String responseerrorCodeEndPosition)
    {
        this.responseerrorCodeEndPosition = responseerrorCodeEndPosition;
    }

    /**
     * Stored and returned as given, with no validation.
     */
    public void setBOID(String BOID)
    {
        this.BOID = BOID;
    }

    public String getBOID()
    {
        return BOID;
    }

    public String getMessageStartPosition()
    {
        return messageStartPosition;
    }

    public void setMessageStartPosition(String messageStartPosition)
    {
        this.messageStartPosition = messageStartPosition;
    }

    public String getMessageEndPosition()
    {
        return messageEndPosition;
    }

    public void setMessageEndPosition(String messageEndPosition)
    {
        this.messageEndPosition = messageEndPosition;
    }

    public String getMessageTag()
    {
        return messageTag;
    }

    public void setMessageTag(String messageTag)
    {
        this.messageTag = messageTag;
    }

    public String getMessageEnable()
    {
        return messageEnable;
    }

    public void setMessageEnable(String messageEnable)
    {
        this.messageEnable = messageEnable;
    }

    public String getTextLogStatus()
    {
        return textLogStatus;
    }

    public void setTextLogStatus(String textLogStatus)
    {
        this.textLogStatus = textLogStatus;
    }

    public String getStaticsStatus()
    {
        return staticsStatus;
    }

    public void setStaticsStatus(String staticsStatus)
    {
        this.staticsStatus = staticsStatus;
    }

    /**
     * Returns null for an unknown id; the cast to String holds because setWfTextLogStatusContainer
     * is the only writer shown and it puts Strings.
     */
    public String getWfTextLogStatusContainer(String id)
    {
        return (String) wfTextLogStatusContainer.get(id);
    }

    /**
     * Putting an id again overwrites its earlier status.
     */
    public void setWfTextLogStatusContainer(String id, String status)
    {
        this.wfTextLogStatusContainer.put(id, status);
    }

    public String getWfstaticsContainer(String id)
    {
        return (String) wfstaticsContainer.get(id);
    }

    /**
     * Same keyed storage as the text-log map, kept in a separate HashMap so the two statuses for
     * one id are independent.
     */
    public void setWfstaticsContainer(String id, String status)
    {
        this.wfstaticsContainer.put(id, status);
    }

    public String getRoutingEnable()
    {
        return routingEnable;
    }

    public void setRoutingEnable(String routingEnable)
    {
        this.routingEnable = routingEnable;
    }

    public String getRoutingMessageType()
    {
        return routingMessageType;
    }

    public void setRoutingMessageType(String routingMessageType)
    {
        this.routingMessageType = routingMessageType;
    }

    public String getRoutingStartPosition()
    {
        return routingStartPosition;
    }

    public void setRoutingStartPosition(String routingStartPosition)
    {
        this.routingStartPosition = routingStartPosition;
    }

    public String getRoutingEndPosition()
    {
        return routingEndPosition;
    }

    public void setRoutingEndPosition(String routingEndPosition)
    {
        this.routingEndPosition = routingEndPosition;
    }

    public String getRoutingTag()
    {
        return routingTag;
    }

    public void setRoutingTag(String routingTag)
    {
        this.routingTag = routingTag;
    }

    public String getResponseroutingEnable()
    {
        return responseroutingEnable;
    }

    public void setResponseroutingEnable(String responseroutingEnable)
    {
        this.responseroutingEnable = responseroutingEnable;
    }

    public String getResponseroutingMessageType()
    {
        return responseroutingMessageType;
    }

    public void setResponseroutingMessageType(String responseroutingMessageType)
    {
        this.responseroutingMessageType = responseroutingMessageType;
    }

    public String getResponseroutingStartPosition()
    {
        return responseroutingStartPosition;
    }

    public void setResponseroutingStartPosition(String responseroutingStartPosition)
    {
        this.responseroutingStartPosition = responseroutingStartPosition;
    }

    public String getResponseroutingEndPosition()
    {
        return responseroutingEndPosition;
    }

    public void setResponseroutingEndPosition(String responseroutingEndPosition)
    {
        this.responseroutingEndPosition = responseroutingEndPosition;
    }

    public String getResponseroutingTag()
    {
        return responseroutingTag;
    }

    public void setResponseroutingTag(String responseroutingTag)
    {
        this.responseroutingTag = responseroutingTag;
    }

    /**
     * Lazily creates the MQ holder on first access, like the other transport getters.
     */
    public ClientMQObject getClientMQObj()
    {
        if(clientMQObj == null)
        {
            clientMQObj = new ClientMQObject();
        }
        return clientMQObj;
    }

    public void setClientMQObj(ClientMQObject clientMQObj)
    {
        this.clientMQObj = clientMQObj;
    }

    public String getMutilPartISOReqField()
    {
        return mutilPartISOReqField;
    }

    public void setMutilPartISOReqField(String mutilPartISOReqField)
    {
        this.mutilPartISOReqField = mutilPartISOReqField;
    }

    public String getMutilPartISOResField()
    {
        return mutilPartISOResField;
    }

    public void setMutilPartISOResField(String mutilPartISOResField)
    {
        this.mutilPartISOResField = mutilPartISOResField;
    }

    public String getServiceIdISOReqField()
    {
        return serviceIdISOReqField;
    }

    public void setServiceIdISOReqField(String serviceIdISOReqField)
    {
        this.serviceIdISOReqField = serviceIdISOReqField;
    }

    public String getServiceIdISOResField()
    {
        return serviceIdISOResField;
    }

    public void setServiceIdISOResField(String serviceIdISOResField)
    {
        this.serviceIdISOResField = serviceIdISOResField;
    }

    public String getMessageIdISOReqField()
    {
        return messageIdISOReqField;
    }

    public void setMessageIdISOReqField(String messageIdISOReqField)
    {
        this.messageIdISOReqField = messageIdISOReqField;
    }

    public String getMessageIdISOResField()
    {
        return messageIdISOResField;
    }

    public void setMessageIdISOResField(String messageIdISOResField)
    {
        this.messageIdISOResField = messageIdISOResField;
    }

    public String getErrorCodeISOReqField()
    {
        return errorCodeISOReqField;
    }

    public void setErrorCodeISOReqField(String errorCodeISOReqField)
    {
        this.errorCodeISOReqField = errorCodeISOReqField;
    }

    public String getErrorCodeISOResField()
    {
        return errorCodeISOResField;
    }

    public void setErrorCodeISOResField(String errorCodeISOResField)
    {
        this.errorCodeISOResField = errorCodeISOResField;
    }

    public String getRoutingISOReqField()
    {
        return routingISOReqField;
    }

    public void setRoutingISOReqField(String routingISOReqField)
    {
        this.routingISOReqField = routingISOReqField;
    }

    public String getRoutingISOResField()
    {
        return routingISOResField;
    }

    public void setRoutingISOResField(String routingISOResField)
    {
        this.routingISOResField = routingISOResField;
    }

    /**
     * Returns the live table, not a copy, so callers see queues added later by setReceiveQueue and
     * may change it directly.
     */
    public Hashtable getQueueContainer()
    {
        return queueContainer;
    }

    /**
     * Replaces the whole table: queues registered earlier are no longer reachable here, and later
     * setReceiveQueue calls add to the new table. Passing null makes a later setReceiveQueue fail.
     */
    public void setQueueContainer(Hashtable queueContainer)
    {
        this.queueContainer = queueContainer;
    }

    /**
     * The process code settings come in a request-side group (processCode*) and a response-side
     * group (responseprocessCode*), each with its own type, enable flag, positions, tag and ISO
     * field.
     */
    public String getResponseprocessCodeISOField() {
        return responseprocessCodeISOField;
    }

    public void setResponseprocessCodeISOField(String responseprocessCodeISOField) {
        this.responseprocessCodeISOField = responseprocessCodeISOField;
    }

    public String getResponseprocessCodeTag() {
        return responseprocessCodeTag;
    }

    public void setResponseprocessCodeTag(String responseprocessCodeTag) {
        this.responseprocessCodeTag = responseprocessCodeTag;
    }

    public String getResponseprocessCodeEndPosition() {
        return responseprocessCodeEndPosition;
    }

    public void setResponseprocessCodeEndPosition(String responseprocessCodeEndPosition) {
        this.responseprocessCodeEndPosition = responseprocessCodeEndPosition;
    }

    public String getResponseprocessCodeStartPosition() {
        return responseprocessCodeStartPosition;
    }

    public void setResponseprocessCodeStartPosition(String responseprocessCodeStartPosition) {
        this.responseprocessCodeStartPosition = responseprocessCodeStartPosition;
    }

    public String getResponseprocessCodeenable() {
        return responseprocessCodeenable;
    }

    public void setResponseprocessCodeenable(String responseprocessCodeenable) {
        this.responseprocessCodeenable = responseprocessCodeenable;
    }

    public String getResponseprocessCodeType() {
        return responseprocessCodeType;
    }

    public void setResponseprocessCodeType(String responseprocessCodeType) {
        this.responseprocessCodeType = responseprocessCodeType;
    }

    public String getProcessCodeISOField() {
        return processCodeISOField;
    }

    public void setProcessCodeISOField(String processCodeISOField) {
        this.processCodeISOField = processCodeISOField;
    }

    public String getProcessCodeTag() {
        return processCodeTag;
    }

    public void setProcessCodeTag(String processCodeTag) {
        this.processCodeTag = processCodeTag;
    }

    public String getProcessCodeEndPosition() {
        return processCodeEndPosition;
    }

    public void setProcessCodeEndPosition(String processCodeEndPosition) {
        this.processCodeEndPosition = processCodeEndPosition;
    }

    public String getProcessCodeStartPosition() {
        return processCodeStartPosition;
    }

    public void setProcessCodeStartPosition(String processCodeStartPosition) {
        this.processCodeStartPosition = processCodeStartPosition;
    }

    public String getProcessCodeenable() {
        return processCodeenable;
    }

    public void setProcessCodeenable(String processCodeenable) {
        this.processCodeenable = processCodeenable;
    }

    public String getProcessCodeType() {
        return processCodeType;
    }

    public void setProcessCodeType(String processCodeType) {
        this.processCodeType = processCodeType;
    }

    /**
     * Kept as a string; this class does no numeric parsing of the header length.
     */
    public String getIsoHeaderLength() {
        return isoHeaderLength;
    }

    public void setIsoHeaderLength(String isoHeaderLength) {
        this.isoHeaderLength = isoHeaderLength;
    }

    public String getIsoHeaderEnable() {
        return isoHeaderEnable;
    }

    public void setIsoHeaderEnable(String isoHeaderEnable) {
        this.isoHeaderEnable = isoHeaderEnable;
    }

    /**
     * Stored separately from messageType and responsemessageType; setting one never changes the
     * others.
     */
    public String getGeneralMessageType() {
        return generalMessageType;
    }

    public void setGeneralMessageType(String generalMessageType) {
        this.generalMessageType = generalMessageType;
    }
}
