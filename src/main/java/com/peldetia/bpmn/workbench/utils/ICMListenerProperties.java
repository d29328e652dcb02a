/*
 * Turns a map of EsbModel channel settings into listener configuration objects and writes them,
 * through one XMLGenerator, to a ServerServices.xml file inside a workspace project. All the work
 * happens during construction, because the constructor stores the map and calls setProperties at
 * once. For each entry the network protocol picks one of three listener kinds, and the request and
 * response message formats decide how the message, message ID, service ID, multipart, error code,
 * processing code and routing parts are filled. After the loop the file is written once, and the
 * instance fields are left holding the last entry's objects and the path written.
 */
package com.peldetia.bpmn.workbench.utils;

import com.talnevia.core.properties.SystemProperty;
import com.peldetia.bpmn.workbench.XMLconftool.ErrorCode;
import com.peldetia.bpmn.workbench.XMLconftool.ErrorCodeRequest;
import com.peldetia.bpmn.workbench.XMLconftool.ErrorCodeResponse;
import com.peldetia.bpmn.workbench.XMLconftool.Message;
import com.peldetia.bpmn.workbench.XMLconftool.MessageID;
import com.peldetia.bpmn.workbench.XMLconftool.MessageIDRequest;
import com.peldetia.bpmn.workbench.XMLconftool.MessageIDResponse;
import com.peldetia.bpmn.workbench.XMLconftool.MultiPart;
import com.peldetia.bpmn.workbench.XMLconftool.MultiPartRequest;
import com.peldetia.bpmn.workbench.XMLconftool.MultiPartResponse;
import com.peldetia.bpmn.workbench.XMLconftool.ProcessCode;
import com.peldetia.bpmn.workbench.XMLconftool.ProcessCodeRequest;
import com.peldetia.bpmn.workbench.XMLconftool.ProcessCodeResponse;
import com.peldetia.bpmn.workbench.XMLconftool.Routing;
import com.peldetia.bpmn.workbench.XMLconftool.RoutingRequest;
import com.peldetia.bpmn.workbench.XMLconftool.RoutingResponse;
import com.peldetia.bpmn.workbench.XMLconftool.ServerJMS;
import com.peldetia.bpmn.workbench.XMLconftool.ServerJMSService;
import com.peldetia.bpmn.workbench.XMLconftool.ServerMQ;
import com.peldetia.bpmn.workbench.XMLconftool.ServerMQService;
import com.peldetia.bpmn.workbench.XMLconftool.ServerService;
import com.peldetia.bpmn.workbench.XMLconftool.ServiceID;
import com.peldetia.bpmn.workbench.XMLconftool.ServiceIDRequest;
import com.peldetia.bpmn.workbench.XMLconftool.ServiceIDResponse;
import com.peldetia.bpmn.workbench.XMLconftool.Socket;
import com.peldetia.bpmn.workbench.XMLconftool.XMLGenerator;
import com.peldetia.bpmn.workbench.esbaction.EsbModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

public class ICMListenerProperties {
	
	/**
	 * Only one of these three listener fields is non-null after an entry is built, and that one
	 * decides which append call runs at the end of the pass.
	 */
	ServerService listener=null;
	ServerJMSService JMSListener=null;
	ServerMQService MQListener = null;
	MultiPart multipart = null;
	/**
	 * Replaced at the start of every setProperties call, so it gathers only the listeners from
	 * that one pass over the map.
	 */
	XMLGenerator xmlgenerator = null;
	/**
	 * Values must be EsbModel instances; keys are never read, only the iteration order matters.
	 */
	HashMap listeners = null;
	Message message =null;
	MessageID messageid = null;
	Socket socket = null;
	/**
	 * Set only once the output path is built; it stays null if finding the workspace location
	 * fails.
	 */
	String fileName = null;
	
	/**
	 * Constructing runs the whole generation and the file write, so a RuntimeException from
	 * writing the file escapes from here; a null map fails at once in entrySet with a
	 * NullPointerException.
	 */
	public ICMListenerProperties(HashMap listeners) {
		this.listeners = listeners;
		setProperties();
	}

	/**
	 * Sets values to the properties that inturn generates the XML<br>
	 * and stores the XML in ServerServices.xml of the workspace project.<br>
	 */
	public void setProperties()
	{
		// A new generator per call means calling setProperties again rebuilds the XML from scratch
		// instead of adding to the listeners of an earlier run.
		xmlgenerator = new XMLGenerator();
		EsbModel esbmodel=null;
		Set set = listeners.entrySet();
		Iterator poolobjitr = set.iterator();
		Map.Entry me = null;
		// The counter only bounds the loop and supplies the DLID while the iterator is advanced by
		// hand, so the map must not change size during the pass.
		for (int i = 0; i < listeners.size(); i++) {

			// Every part object is created fresh for each entry, so settings from one channel
			// never carry over into the next.
			multipart = new MultiPart();
			MultiPartRequest multipartrequest = new MultiPartRequest();
			MultiPartResponse multipartresponse = new MultiPartResponse();
			socket = new Socket();
			message = new Message();
			messageid = new MessageID();
			MessageIDRequest msgidreq = new MessageIDRequest();
			MessageIDResponse msgidres = new MessageIDResponse();
			ErrorCode errorcode = new ErrorCode();
			ErrorCodeRequest errorcoderequest = new ErrorCodeRequest();
			ErrorCodeResponse errorcoderesponse = new ErrorCodeResponse();
			ProcessCode processcode = new ProcessCode();
			ProcessCodeRequest processcoderequest = new ProcessCodeRequest();
			ProcessCodeResponse processcoderesponse = new ProcessCodeResponse();
			Routing routing = new Routing();
			RoutingRequest routingrequest = new RoutingRequest();
			RoutingResponse routingresponse = new RoutingResponse();
			ServiceID serviceid = new ServiceID();
			ServiceIDRequest serviceidrequest = new ServiceIDRequest();
			ServiceIDResponse serviceidresponse = new ServiceIDResponse();
			ServerJMS jms = new ServerJMS();
			ServerMQ mqseries = new ServerMQ();
			try 
				{
					// A value that is not an EsbModel throws ClassCastException here, which the
					// IllegalArgumentException handler below does not catch.
					me = (Map.Entry) poolobjitr.next();
					esbmodel =  (EsbModel) me.getValue();
					// Matching ignores case, so "tcp-socket" also selects this branch; a null
					// protocol throws NullPointerException here.
					if(esbmodel.getNwProtocol().equalsIgnoreCase("TCP-SOCKET"))
					{
						/* Listener Generation Objects */
						listener = new ServerService();
						JMSListener = null;
						MQListener = null;
						listener.setDLName(esbmodel.getChannelName());
						// DLIDs follow the HashMap's iteration order, which is not insertion
						// order; for example entries seen as TCP, an unknown protocol, then JMS
						// receive DLIDs 1 and 3, because the counter still advances on the skipped
						// entry.
						listener.setDLID(i + 1);
						if(esbmodel.getNwProtocol()!=null)
						{
							// The socket listener always gets the fixed word "socket", whatever
							// casing the model used.
							listener.setTransportprotocol("socket");
						}
						listener.setSendQueue(esbmodel.getSendQueue());
						listener.setReceiveQueue(esbmodel.getReceiveQueue());
						// Each flag maps "1" to the enabled form and any other value, including an
						// empty string, to the disabled one; for example a text log of "0" gives
						// "N" and messaging of "0" gives "async".
						if(esbmodel.getTextLog().equals("1")){listener.setTextLog("Y");}else{listener.setTextLog("N");}
						if(esbmodel.getMessaging().equals("1")){listener.setMessaging("sync");}else{listener.setMessaging("async");}
						if(esbmodel.getStatus().equals("1")){listener.setActive("Y");}else{listener.setActive("N");}
						// Statistics values other than "1", "2" or "3" leave setStatics uncalled,
						// so the listener keeps whatever default it was created with.
						if(esbmodel.getStatistics().equals("1")){listener.setStatics("Y");}else if(esbmodel.getStatistics().equals("2")){listener.setStatics("N"); }else if(esbmodel.getStatistics().equals("3")){listener.setStatics("D");}
						// These part objects are handed over here but only filled further down in
						// this same pass, so the final XML relies on the listener keeping these
						// same instances rather than copies.
						listener.setMessage(message);
						listener.setSocket(socket);
						listener.setMessageID(messageid);
						listener.setServiceID(serviceid);
						listener.setMultiPart(multipart);
						listener.setErrorCode(errorcode);
						listener.setProcessCode(processcode);
						listener.setRouting(routing);
					}
					else if(esbmodel.getNwProtocol().equalsIgnoreCase("JMS"))
					{
						JMSListener = new ServerJMSService();
						listener = null;
						MQListener = null;
						JMSListener.setDLName(esbmodel.getChannelName());
						JMSListener.setDLID(i+1);
						if(esbmodel.getNwProtocol()!=null)
						{
							// Unlike the socket and MQ branches, JMS takes the model's own
							// protocol string, so a model value of "jms" is written as "jms"
							// rather than "JMS".
							JMSListener.setTransportprotocol(esbmodel.getNwProtocol());
						}
						JMSListener.setSendQueue(esbmodel.getSendQueue());
						JMSListener.setReceiveQueue(esbmodel.getReceiveQueue());
						if(esbmodel.getTextLog().equals("1")){JMSListener.setTextLog("Y");}else{JMSListener.setTextLog("N");}
						if(esbmodel.getMessaging().equals("1")){JMSListener.setMessaging("sync");}else{JMSListener.setMessaging("async");}
						if(esbmodel.getStatus().equals("1")){JMSListener.setActive("Y");}else{JMSListener.setActive("N");}
						if(esbmodel.getStatistics().equals("1")){JMSListener.setStatics("Y");}else if(esbmodel.getStatistics().equals("2")){JMSListener.setStatics("N"); }else if(esbmodel.getStatistics().equals("3")){JMSListener.setStatics("D");}
						JMSListener.setMessage(message);
						// The JMS listener gets the jms part instead of the socket part, although
						// the socket object is still filled below for this entry.
						JMSListener.setJMS(jms);
						JMSListener.setMessageID(messageid);
						JMSListener.setServiceID(serviceid);
						JMSListener.setMultiPart(multipart);
						JMSListener.setErrorCode(errorcode);
						JMSListener.setProcessCode(processcode);
						JMSListener.setRouting(routing);
					}
					else if(esbmodel.getNwProtocol().equalsIgnoreCase("MQSeries"))
					{
						MQListener = new ServerMQService();
						JMSListener = null;
						listener = null;
						
						MQListener.setDLName(esbmodel.getChannelName());
						MQListener.setDLID(i+1);
						if(esbmodel.getNwProtocol()!=null)
						{
							// The MQ listener gets the fixed word "MQ", not the "MQSeries" string
							// that selected this branch.
							MQListener.setTransportprotocol("MQ");
						}
						MQListener.setSendQueue(esbmodel.getSendQueue());
						MQListener.setReceiveQueue(esbmodel.getReceiveQueue());
						if(esbmodel.getTextLog().equals("1")){MQListener.setTextLog("Y");}else{MQListener.setTextLog("N");}
						if(esbmodel.getMessaging().equals("1")){MQListener.setMessaging("sync");}else{MQListener.setMessaging("async");}
						if(esbmodel.getStatus().equals("1")){MQListener.setActive("Y");}else{MQListener.setActive("N");}
						if(esbmodel.getStatistics().equals("1")){MQListener.setStatics("Y");}else if(esbmodel.getStatistics().equals("2")){MQListener.setStatics("N"); }else if(esbmodel.getStatistics().equals("3")){MQListener.setStatics("D");}
						MQListener.setMessage(message);
						// The MQ listener gets the mqseries part instead of the socket part.
						MQListener.setMQ(mqseries);
						MQListener.setMessageID(messageid);
						MQListener.setServiceID(serviceid);
						MQListener.setMultiPart(multipart);
						MQListener.setErrorCode(errorcode);
						MQListener.setProcessCode(processcode);
						MQListener.setRouting(routing);
					}
					else
					{
						// An unrecognised protocol produces no listener, yet all the part-building
						// below still runs for this entry and its getters must still be non-null.
						listener = null;
						JMSListener = null;
						MQListener = null;
					}
					
				
					// Only the request format decides the message type; the response format is
					// never consulted here, and any format other than ISO-8583-1993 leaves the
					// message as created.
					if(esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						message.setType("iso85831993");
						message.setISOHeaderEnabled("true");
						message.setISOHeaderLength("11");
					}

					// Socket, JMS and MQ parts are filled for every entry whatever the protocol,
					// so a getter such as getSocketPerMsg or getJms_typeTxt must be non-null even
					// on a channel that never uses that part.
					socket.setIpaddress(esbmodel.getIpAddress());   
					socket.setDlismptimeout(esbmodel.getDlTimeout());
					socket.setPortNo(esbmodel.getPortNo());
					socket.setPortCount(esbmodel.getPortCount());
					socket.setServerSocketSender_TimeOut(esbmodel.getServer_dl_Timeout());
					if(esbmodel.getSocketPerMsg().equals("1")){socket.setNewSocketPerMessage("true");}else{socket.setNewSocketPerMessage("false");}
					jms.setJMSDLInQueue(esbmodel.getJms_dl_in_queueTxt());
					jms.setJMSDLOutQueue(esbmodel.getJms_dl_out_queueTxt());
					jms.setTimeout(esbmodel.getJms_timeoutTxt());
					// "1" gives "Queue" and every other value, such as "2" or "", gives "Topic";
					// the MQ part below follows the same rule.
					if(esbmodel.getJms_typeTxt().equalsIgnoreCase("1")){jms.setType("Queue");}else {jms.setType("Topic");}
					mqseries.setMQDLInQueue(esbmodel.getMq_dl_in_queueTxt());
					mqseries.setMQDLOutQueue(esbmodel.getMq_dl_out_queueTxt());
					mqseries.setTimeout(esbmodel.getMq_timeoutTxt());
					if(esbmodel.getMq_typeTxt().equalsIgnoreCase("1")){mqseries.setType("Queue");}else {mqseries.setType("Topic");}
					
					// The three format checks exclude one another, since one string can equal at
					// most one of the names ignoring case; a format matching none of them leaves
					// the request's enable flag unset.
					if(esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						if(esbmodel.getReq_ExtractMsg().equals("1")){msgidreq.setEnable("true");msgidreq.setMessageIDType("iso85831993");msgidreq.setISOField(esbmodel.getReq_ExtractMsgTxt());}else{msgidreq.setEnable("false");} 
					}
					if(esbmodel.getReqMsg().equalsIgnoreCase("RAWSTRING"))
					{
						if(esbmodel.getReq_messageID_RAWRadioTxt().equals("1"))
						{ msgidreq.setEnable("true");msgidreq.setMessageIDType("RAWSTRING");msgidreq.setMsgIDStartPosition(esbmodel.getReqMessageStartPos()); msgidreq.setMsgIDEndPosition(esbmodel.getReqMessageEndPos()); }else{msgidreq.setEnable("false");}
					}
					if(esbmodel.getReqMsg().equalsIgnoreCase("XML"))
					{
						if(esbmodel.getRadioReq_ExtractMsg().equals("1"))
						{ msgidreq.setEnable("true");msgidreq.setMessageIDType("XML");msgidreq.setMsgIDTag(esbmodel.getReqXMLMessageID());}
						else{msgidreq.setEnable("false");}
					}
					
					// For RAWSTRING and XML the response copies getResMsg as typed, so a model
					// value of "xml" is written as "xml", while the request side always writes the
					// fixed "XML".
					if(esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						if(esbmodel.getRes_ExtractMsg().equals("1"))
						{
							msgidres.setEnable("true");
							msgidres.setMessageIDType("iso85831993");
							msgidres.setISOField(esbmodel.getRes_ExtractMsgTxt());
						}
						else
						{
							msgidres.setEnable("false");
						}
					}
					if(esbmodel.getResMsg().equalsIgnoreCase("RAWSTRING"))
					{
						if(esbmodel.getRes_messageID_RAWRadioTxt().equals("1"))
						{
							msgidres.setEnable("true");msgidres.setMessageIDType(esbmodel.getResMsg());msgidres.setMsgIDStartPosition(esbmodel.getResMessageStartPos());
							msgidres.setMsgIDEndPosition(esbmodel.getResMessageEndPos());}else{msgidres.setEnable("false");
						}
					}
					if(esbmodel.getResMsg().equalsIgnoreCase("XML"))
					{
						if(esbmodel.getRadioRes_ExtractMsg().equals("1")){msgidres.setEnable("true");msgidres.setMessageIDType(esbmodel.getResMsg());msgidres.setMsgIDTag(esbmodel.getResXMLMessageID());}else{msgidres.setEnable("false");}
					}
					
					// The request and response parts are attached only after both are filled, and
					// this messageid object is the one every listener kind was given above.
					messageid.setRequest(msgidreq);
					messageid.setResponse(msgidres);
					
					// ISO service IDs always get the fixed type "iso85831993"; the RAWSTRING and
					// XML branches below copy getReqMsg as typed, so their casing follows the
					// model.
					if(esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						if(esbmodel.getReq_ServiceId().equals("1"))
						{
							serviceidrequest.setEnable("true");serviceidrequest.setMessageType("iso85831993");serviceidrequest.setISOField(esbmodel.getreq_ServiceIdTxt());
						}
						else
						{
							serviceidrequest.setEnable("false");
						}
					}
					
					if(esbmodel.getReqMsg().equalsIgnoreCase("RAWSTRING"))
					{
						if(esbmodel.getReq_ServiceId_RAWRadioTxt().equals("1"))
						{
							serviceidrequest.setEnable("true");serviceidrequest.setMessageType(esbmodel.getReqMsg());
							serviceidrequest.setMsgNoStartPosition(esbmodel.getReq_ServiceIdStartPosFlag());
							serviceidrequest.setMsgNoEndPosition(esbmodel.getReq_ServiceIdEndPosFlag());
						}
						else
						{
							serviceidrequest.setEnable("false");
						}
					}
					if(esbmodel.getReqMsg().equalsIgnoreCase("XML"))
					{
						if(esbmodel.getReq_RadioXMLServiceId().equals("1"))
						{
							serviceidrequest.setEnable("true");serviceidrequest.setMessageType(esbmodel.getReqMsg());serviceidrequest.setMsgNoTag(esbmodel.getReq_XMLServiceId());
						}
						else
						{
							serviceidrequest.setEnable("false");
						}
					}
					
					// The service ID request is attached before the response is built; both belong
					// to the serviceid object already given to the listener.
					serviceid.setRequest(serviceidrequest);
					
					if(esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						if(esbmodel.getRes_ServiceId().equals("1"))
						{
							serviceidresponse.setEnable("true");serviceidresponse.setISOField(esbmodel.getres_ServiceIdTxt());serviceidresponse.setMessageType("iso85831993");
						}
						else
						{
							serviceidresponse.setEnable("false");
						}
					}
					if(esbmodel.getResMsg().equalsIgnoreCase("RAWSTRING"))
					{
						if(esbmodel.getRes_ServiceId_RAWRadioTxt().equals("1"))
						{
							serviceidresponse.setEnable("true");serviceidresponse.setMessageType(esbmodel.getResMsg());serviceidresponse.setMsgNoStartPosition(esbmodel.getRes_ServiceIdStartPosFlag());
							serviceidresponse.setMsgNoEndPosition(esbmodel.getRes_ServiceIdEndPosFlag());
						}
						else
						{
							serviceidresponse.setEnable("false");
						}
					}
					if(esbmodel.getResMsg().equalsIgnoreCase("XML"))
					{
						if(esbmodel.getRes_RadioXMLServiceId().equals("1"))
						{
							serviceidresponse.setEnable("true");serviceidresponse.setMessageType(esbmodel.getResMsg());serviceidresponse.setMsgNoTag(esbmodel.getRes_XMLServiceId());
						}
						else
						{
							serviceidresponse.setEnable("false");
						}
					}
					
					serviceid.setResponse(serviceidresponse);
					
					// On the request side a null radio value leaves the enable flag unset instead
					// of failing, and no message type is written for multipart at all.
					if(esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						if(  esbmodel.getReq_MultiPart()!=null)
						{
							if(esbmodel.getReq_MultiPart().equals("1"))
							{
								multipartrequest.setEnable("true");multipartrequest.setISOField(esbmodel.getMulti_ReqIdTxt());
							}
							else
							{
								multipartrequest.setEnable("false");
							}
						}
					}
					if(esbmodel.getReqMsg().equalsIgnoreCase("RAWSTRING"))
					{
						if(esbmodel.getReq_multipart_RAWRadioTxt()!=null)
						{
							if(esbmodel.getReq_multipart_RAWRadioTxt().equals("1"))
							{
								multipartrequest.setEnable("true");multipartrequest.setMultipartStartPosition(esbmodel.getReq_MultiPartStartPosFlag());
								multipartrequest.setMultipartEndPosition(esbmodel.getReq_MultiPartEndPosFlag());
							}
							else
							{
								multipartrequest.setEnable("false");
							}
						}
					}
					if(esbmodel.getReqMsg().equalsIgnoreCase("XML"))
					{
						if(esbmodel.getRadioReq_XMLMultiPart()!=null)
						{
							if(esbmodel.getRadioReq_XMLMultiPart().equals("1"))
							{
								multipartrequest.setEnable("true");multipartrequest.setMultipartFlagTag(esbmodel.getReq_XMLMultiPart());
							}
							else
							{
								multipartrequest.setEnable("false");
							}
						}
					}
					
					multipart.setRequest(multipartrequest);
					
					// The response side dereferences its radio values without a null check, so
					// each must be non-null whenever the response format matches.
					if(esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						if(esbmodel.getRes_MultiPart().equals("1"))
						{
							multipartresponse.setEnable("true");multipartresponse.setISOField(esbmodel.getMulti_ResIdTxt());
						}
						else
						{
							multipartresponse.setEnable("false");
						}
					}
					if(esbmodel.getResMsg().equalsIgnoreCase("RAWSTRING"))
					{
						if(esbmodel.getRes_multipart_RAWRadioTxt().equals("1"))
						{
							multipartresponse.setEnable("true");multipartresponse.setMultipartStartPosition(esbmodel.getRes_MultiPartStartPosFlag());
							multipartresponse.setMultipartEndPosition(esbmodel.getRes_MultiPartEndPosFlag());
						}
						else
						{
							multipartresponse.setEnable("false");
						}
					}
					if(esbmodel.getResMsg().equalsIgnoreCase("XML"))
					{
						if(esbmodel.getRadioRes_XMLMultiPart().equals("1"))
						{
							multipartresponse.setEnable("true");multipartresponse.setMultipartFlagTag(esbmodel.getRes_XMLMultiPart());
						}
						else
						{
							multipartresponse.setEnable("false");
						}
					}
					
					multipart.setResponse(multipartresponse);
					
					
					// The ISO type is written whether or not the error code is enabled, but the
					// ISO field only when the flag is "1".
					if(esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						if(esbmodel.getReq_Errorcode().equals("1"))
						{
							errorcoderequest.setEnable("true");errorcoderequest.setISOField(esbmodel.getReq_ErrorCodeTxt());
						}
						else
						{errorcoderequest.setEnable("false");}
						errorcoderequest.setMessageType("iso85831993");
					}
					else if(esbmodel.getReqMsg().equalsIgnoreCase("XML"))
					{
						// For an XML request the type and tag are written only when enabled, so a
						// disabled XML error code carries no type.
						if(esbmodel.getRadioReq_XMLErrorcode().equals("1"))
						{
							errorcoderequest.setEnable("true");
							errorcoderequest.setMessageType("XML");
							errorcoderequest.setErrorCodeTag(esbmodel.getReq_XMLErrorcode());
						}
						else
						{
							errorcoderequest.setEnable("false");
						}
					}
					else if(esbmodel.getReqMsg().equalsIgnoreCase("RAWSTRING"))
					{
						// For RAWSTRING the type and both positions are written even when
						// disabled; only the enable flag follows the radio value.
						if(esbmodel.getReq_errorcode_RAWRadioTxt().equals("1"))
						{
							errorcoderequest.setEnable("true");
						}
						else
						{
							errorcoderequest.setEnable("false");
						}
						errorcoderequest.setMessageType("RAWSTRING");
						errorcoderequest.setErrorCodeStartPosition(esbmodel.getReq_ErrorcodeStartPosTag());
						errorcoderequest.setErrorCodeEndPosition(esbmodel.getReq_ErrorcodeEndPosTag());						
					}
					
					errorcode.setRequest(errorcoderequest);
					
					if(esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						if(esbmodel.getRes_Errorcode().equals("1"))
						{
							errorcoderesponse.setEnable("true");errorcoderesponse.setISOField(esbmodel.getRes_ErrorCodeTxt());
							
						}
						else
						{errorcoderesponse.setEnable("false");}
						errorcoderesponse.setMessageType("iso85831993");
					}
					else if(esbmodel.getResMsg().equalsIgnoreCase("XML"))
					{
						
						// Unlike the XML request branch, the XML response always writes its type
						// and tag, leaving only the enable flag to the radio value.
						if(esbmodel.getRadioRes_XMLErrorcode().equals("1"))
						{
							errorcoderesponse.setEnable("true");
						}
						else
						{
							errorcoderesponse.setEnable("false");
						}
						errorcoderesponse.setMessageType("XML");
						errorcoderesponse.setErrorCodeTag(esbmodel.getRes_XMLErrorcode());
					}
					else if(esbmodel.getResMsg().equalsIgnoreCase("RAWSTRING"))
					{
						if(esbmodel.getRes_errorcode_RAWRadioTxt().equals("1"))
						{
							errorcoderesponse.setEnable("true");
						}
						else
						{
							errorcoderesponse.setEnable("false");
						}
						errorcoderesponse.setMessageType("RAWSTRING");
						errorcoderesponse.setErrorCodeStartPosition(esbmodel.getRes_ErrorcodeStartPosTag());
						errorcoderesponse.setErrorCodeEndPosition(esbmodel.getRes_ErrorcodeEndPosTag());
					}
					errorcode.setResponse(errorcoderesponse);
					
					// Processing codes apply only to ISO; there a null flag or a value other than
					// "1" sets only the type and leaves enable unset, while every other format
					// gets "false" with no type.
					if(esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						/*** ProcessingCode ***/
						processcoderequest.setMessageType("iso85831993");
						if(esbmodel.getProcessingRequest()!=null)
						{
							if(esbmodel.getProcessingRequest().equals("1"))
							{
								processcoderequest.setEnable("true");
								processcoderequest.setISOField(esbmodel.getReq_ProcessingCodeTxt());
							}
						}
					}
					else
					{processcoderequest.setEnable("false");}
					
					processcode.setRequest(processcoderequest);
					
					if(esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						processcoderesponse.setMessageType("iso85831993");
						if(esbmodel.getProcessingResponse()!=null)
						{
							if(esbmodel.getProcessingResponse().equals("1"))
							{
								processcoderesponse.setEnable("true");
								processcoderesponse.setISOField(esbmodel.getRes_ProcessingCodeTxt());
							}
						}
					}
					else
					{processcoderesponse.setEnable("false");}
					processcode.setResponse(processcoderesponse);
					
					// For ISO routing a null flag leaves enable unset, but the "iso85831993" type
					// is still written.
					if(esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						if(esbmodel.getReq_Routing()!=null)
						{
							if(esbmodel.getReq_Routing().equals("1"))
							{
								routingrequest.setEnable("true");
								routingrequest.setISOField(esbmodel.getReq_RoutingTxt());
							}
							else
							{
								routingrequest.setEnable("false");
							}
						}
						routingrequest.setRoutingMessageType("iso85831993");
					}
					else if(esbmodel.getReqMsg().equalsIgnoreCase("XML"))
					{
						// The XML routing type is written before the flag check, so it appears
						// even when routing is disabled; the RAWSTRING branch below does the same.
						routingrequest.setRoutingMessageType("XML");
						if(esbmodel.getRadioReq_XMLRouting().equals("1"))
						{
							routingrequest.setEnable("true");
							routingrequest.setRoutingTag(esbmodel.getReq_XMLRouting());
						}
						else
						{
							routingrequest.setEnable("false");
						}
					}
					else if(esbmodel.getReqMsg().equalsIgnoreCase("RAWSTRING"))
					{
						routingrequest.setRoutingMessageType("RAWSTRING");
						if(esbmodel.getReq_Routing_RAWRadioTxt().equals("1"))
						{
							routingrequest.setEnable("true");
							routingrequest.setRoutingStartPosition(esbmodel.getReq_RoutingStartPosTag());
							routingrequest.setRoutingEndPosition(esbmodel.getReq_RoutingEndPosTag());
						}
						else
						{
							routingrequest.setEnable("false");
						}
					}
					routing.setRequest(routingrequest);
					
					// The response routing rules mirror the request ones, keyed on getResMsg
					// instead of getReqMsg.
					if(esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993"))
					{
						if(esbmodel.getRes_Routing()!=null)
						{
							if(esbmodel.getRes_Routing().equals("1"))
							{
								routingresponse.setEnable("true");
								routingresponse.setISOField(esbmodel.getRes_RoutingTxt());
							}
							else
							{
								routingresponse.setEnable("false");
							}
						}
						routingresponse.setRoutingMessageType("iso85831993");
					}
					else if(esbmodel.getResMsg().equalsIgnoreCase("XML"))
					{
						routingresponse.setRoutingMessageType("XML");
						if(esbmodel.getRadioRes_XMLRouting().equals("1"))
						{
							routingresponse.setEnable("true");
							routingresponse.setRoutingTag(esbmodel.getRes_XMLRouting());
						}
						else
						{
							routingresponse.setEnable("false");
						}
					}
					else if(esbmodel.getResMsg().equalsIgnoreCase("RAWSTRING"))
					{
						routingresponse.setRoutingMessageType("RAWSTRING");
						if(esbmodel.getRes_Routing_RAWRadioTxt().equals("1"))
						{
							routingresponse.setEnable("true");
							routingresponse.setRoutingStartPosition(esbmodel.getRes_RoutingStartPosTag());
							routingresponse.setRoutingEndPosition(esbmodel.getRes_RoutingEndPosTag());
						}
						else
						{
							routingresponse.setEnable("false");
						}
					}
					routing.setResponse(routingresponse);
					
					// At most one of the three listeners is non-null, so each entry adds at most
					// one listener; an exception while adding is printed and the loop moves on
					// without that entry.
					try
						{

							if(listener!=null)
							{
								xmlgenerator.appendListenerObject(listener);
							}
							if(JMSListener!=null)
							{
								xmlgenerator.appendJMSListenerObject(JMSListener);
							}
							if(MQListener!=null)
							{
								xmlgenerator.appendMQListenerObject(MQListener);
							}
						}
					catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			catch (IllegalArgumentException e) 
				{
					// Only IllegalArgumentException is caught per entry; any other runtime
					// exception, such as a NullPointerException from a null getter, ends the loop
					// and the method before any file is written.
					e.printStackTrace();
				}
		}
		
			// This runs once after the loop, even when the map was empty or no entry produced a
			// listener.
			try 
			{
				// If the workspace has no projects, location1 stays null. The resulting
				// NullPointerException is printed and rethrown, no file is written, and fileName stays null.
				IWorkspace ws = ResourcesPlugin.getWorkspace();
				// The project order comes from the workspace root; the loop below keeps only the
				// location of the final project in that array.
				IProject[] ps = ws.getRoot().getProjects();
				IPath location1 = null;
				IProject p = null;
				// The file goes into the location of the last project in the workspace
				for (int i = 0; i < ps.length; i++) 
				{
					p = ps[i];
					IPath path1 = p.getFullPath();
					path1.makeAbsolute();
					location1 = p.getLocation();
				}

				
				// The path joins the project location, the platform separator and the fixed name;
				// for example a project at /ws/demo gives /ws/demo/ServerServices.xml on a system
				// using "/".
				fileName = location1.toFile().getAbsolutePath()+SystemProperty.fileSeparator+"ServerServices.xml";
				// The path is kept in the fileName field, and everything gathered by the generator
				// is written in one call under the "listener" section.
				xmlgenerator.generateXML(fileName, "listener");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// Wrapping in an unchecked exception lets any write failure escape both
				// setProperties and the constructor without a throws clause.
				throw new RuntimeException(e);
			}
	}
}
