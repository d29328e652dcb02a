/*
 * Turns a map of channel settings into dispatcher definitions and writes them to a
 * ClientServices.xml file in the workspace. The constructor stores the map and at once calls
 * setProperties, so building an instance does all the work. For each map value, read as an
 * EsbModel, setProperties picks a TCP-socket, JMS or MQSeries dispatcher by its network protocol.
 * It fills socket, JMS, MQ and per-field extraction objects from the model and appends the
 * dispatcher to one shared XMLGenerator. After the loop, that generator writes a single file into
 * the location of a workspace project.
 */
package com.peldetia.bpmn.workbench.utils;

import com.talnevia.core.properties.SystemProperty;
import com.peldetia.bpmn.workbench.XMLconftool.ClientJMS;
import com.peldetia.bpmn.workbench.XMLconftool.ClientJMSService;
import com.peldetia.bpmn.workbench.XMLconftool.ClientMQ;
import com.peldetia.bpmn.workbench.XMLconftool.ClientMQService;
import com.peldetia.bpmn.workbench.XMLconftool.ClientService;
import com.peldetia.bpmn.workbench.XMLconftool.DispatcherSocket;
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
import com.peldetia.bpmn.workbench.XMLconftool.ServiceID;
import com.peldetia.bpmn.workbench.XMLconftool.ServiceIDRequest;
import com.peldetia.bpmn.workbench.XMLconftool.ServiceIDResponse;
import com.peldetia.bpmn.workbench.XMLconftool.TerminationString;
import com.peldetia.bpmn.workbench.XMLconftool.TerminationStringRequest;
import com.peldetia.bpmn.workbench.XMLconftool.TerminationStringResponse;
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

/**
 * Holds the objects built for the listener being processed; after construction the fields keep the
 * objects from the last map entry handled.
 */
public class ICMDispatcherProperties {

	/**
	 * At most one of the three dispatcher fields is non-null after each iteration, and which one
	 * decides the XMLGenerator append method used near the end of the loop.
	 */
	ClientService dispatcher = null;
	ClientJMSService JMSdispatcher = null;
	ClientMQService MQdispatcher = null;
	MultiPart multipart = null;
	DispatcherSocket socket = null;
	/**
	 * One generator is created per setProperties call and collects every appended dispatcher, so
	 * the written file holds all entries handled in that call.
	 */
	XMLGenerator xmlgenerator = null;
	/**
	 * Every value must be an EsbModel because setProperties casts each one; the keys are never
	 * read.
	 */
	HashMap listeners = null;
	Message message = null;
	MessageID messageid = null;

	/**
	 * Construction has side effects: it writes the XML file into the workspace and throws a
	 * RuntimeException if that output step fails.
	 */
	public ICMDispatcherProperties(HashMap listeners) {
		this.listeners = listeners;
		setProperties();
	}

	/**
	 * Each call starts a new generator, so calling it again rewrites the file from the current map
	 * contents rather than adding to the earlier output.
	 */
	public void setProperties() {
		xmlgenerator = new XMLGenerator();

		// Raw types are used throughout, so a value that is not an EsbModel only fails at the cast
		// inside the loop, with a ClassCastException.
		Set set = listeners.entrySet();

		EsbModel esbmodel = null;
		Map.Entry me = null;
		Iterator poolobjitr = set.iterator();
		// The loop runs size() times and calls next() once per pass, so the index i and the
		// iterator stay in step. The index gives each dispatcher's BOID in HashMap iteration
		// order: three entries get BOIDs 1, 2 and 3, whichever entries the map yields first.
		for (int i = 0; i < listeners.size(); i++) {
			// Every extraction object is created fresh for each entry, so no settings carry over
			// from one listener to the next.
			multipart = new MultiPart();
			MultiPartRequest multipartrequest = new MultiPartRequest();
			MultiPartResponse multipartresponse = new MultiPartResponse();
			socket = new DispatcherSocket();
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
			TerminationString terminationString = new TerminationString();
			TerminationStringRequest terminationStringRequest = new TerminationStringRequest();
			TerminationStringResponse terminationStringResponse = new TerminationStringResponse();
			ClientJMS jms = new ClientJMS();
			ClientMQ mqseries = new ClientMQ();
			try {
				// The cast throws ClassCastException for a non-EsbModel value. The
				// IllegalArgumentException catch below does not handle it, so it leaves
				// setProperties and no file is written.
				me = (Map.Entry) poolobjitr.next();
				esbmodel = (EsbModel) me.getValue();
				// Clearing all three before the branch means an unmatched protocol leaves them
				// null, and that entry is then skipped at append time. Its sub-objects are still
				// filled in below.
				dispatcher = null;
				JMSdispatcher = null;
				MQdispatcher = null;
				// The match is case-insensitive, so "tcp-socket" also selects this branch. A null
				// protocol throws NullPointerException here, which leaves the method.
				if (esbmodel.getNwProtocol().equalsIgnoreCase("TCP-SOCKET")) {
					dispatcher = new ClientService();
					JMSdispatcher = null;
					MQdispatcher = null;
					// The channel name becomes the dispatcher's BO name, and the BOID is
					// one-based.
					dispatcher.setBOName(esbmodel.getChannelName());
					dispatcher.setBOID(i + 1);
					if (esbmodel.getNwProtocol() != null)
						dispatcher.setTransportprotocol("socket");
					dispatcher.setSendQueue(esbmodel.getSendQueue());
					dispatcher.setReceiveQueue(esbmodel.getReceiveQueue());
					// Only the TCP dispatcher receives the socket object. The JMS and MQ branches
					// attach their own client objects instead.
					dispatcher.setSocket(socket);

					// The model's flags use "1" for on. Any other value, including an empty
					// string, maps to "N" here, "async" for messaging, and inactive for status.
					if (esbmodel.getTextLog().equals("1"))
						dispatcher.setTextLog("Y");
					else
						dispatcher.setTextLog("N");

					if (esbmodel.getMessaging().equals("1"))
						dispatcher.setMessaging("sync");
					else
						dispatcher.setMessaging("async");

					if (esbmodel.getStatus().equals("1"))
						dispatcher.setActive("Y");
					else
						dispatcher.setActive("N");

					// Statistics uses three codes: "1" gives Y, "2" gives N, "3" gives D. Any
					// other value leaves the statistics setting unset.
					if (esbmodel.getStatistics().equals("1"))
						dispatcher.setStatics("Y");
					else if (esbmodel.getStatistics().equals("2"))
						dispatcher.setStatics("N");
					else if (esbmodel.getStatistics().equals("3"))
						dispatcher.setStatics("D");
					// These objects are handed to the dispatcher here and only filled in further
					// down the loop body.
					dispatcher.setMessage(message);
					dispatcher.setMessageID(messageid);
					dispatcher.setMultiPart(multipart);
					dispatcher.setErrorCode(errorcode);
					dispatcher.setServiceID(serviceid);
					dispatcher.setProcessCode(processcode);
					dispatcher.setRouting(routing);
					dispatcher.setTerminationString(terminationString);

				} else if (esbmodel.getNwProtocol().equalsIgnoreCase("JMS")) {
					JMSdispatcher = new ClientJMSService();
					dispatcher = null;
					MQdispatcher = null;
					JMSdispatcher.setBOName(esbmodel.getChannelName());
					JMSdispatcher.setBOID(i + 1);
					if (esbmodel.getNwProtocol() != null)
						JMSdispatcher.setTransportprotocol(esbmodel
								.getNwProtocol());
					JMSdispatcher.setSendQueue(esbmodel.getSendQueue());
					JMSdispatcher.setReceiveQueue(esbmodel.getReceiveQueue());
					if (esbmodel.getTextLog().equals("1"))
						JMSdispatcher.setTextLog("Y");
					else
						JMSdispatcher.setTextLog("N");

					if (esbmodel.getMessaging().equals("1"))
						JMSdispatcher.setMessaging("sync");
					else
						JMSdispatcher.setMessaging("async");

					if (esbmodel.getStatus().equals("1"))
						JMSdispatcher.setActive("Y");
					else
						JMSdispatcher.setActive("N");

					if (esbmodel.getStatistics().equals("1"))
						JMSdispatcher.setStatics("Y");
					else if (esbmodel.getStatistics().equals("2"))
						JMSdispatcher.setStatics("N");
					else if (esbmodel.getStatistics().equals("3"))
						JMSdispatcher.setStatics("D");

					JMSdispatcher.setMessage(message);
					JMSdispatcher.setMessageID(messageid);
					JMSdispatcher.setMultiPart(multipart);
					JMSdispatcher.setErrorCode(errorcode);
					JMSdispatcher.setServiceID(serviceid);
					JMSdispatcher.setProcessCode(processcode);
					JMSdispatcher.setRouting(routing);
					JMSdispatcher.setTerminationString(terminationString);
					JMSdispatcher.setJms(jms);

				}

				else if (esbmodel.getNwProtocol()
						.equalsIgnoreCase("MQSeries")) {
					MQdispatcher = new ClientMQService();
					JMSdispatcher = null;
					dispatcher = null;

					MQdispatcher.setBOName(esbmodel.getChannelName());
					MQdispatcher.setBOID(i + 1);
					if (esbmodel.getNwProtocol() != null)
						MQdispatcher.setTransportprotocol("MQ");
					MQdispatcher.setSendQueue(esbmodel.getSendQueue());
					MQdispatcher.setReceiveQueue(esbmodel.getReceiveQueue());

					if (esbmodel.getTextLog().equals("1"))
						MQdispatcher.setTextLog("Y");
					else
						MQdispatcher.setTextLog("N");

					if (esbmodel.getMessaging().equals("1"))
						MQdispatcher.setMessaging("sync");
					else
						MQdispatcher.setMessaging("async");

					if (esbmodel.getStatus().equals("1"))
						MQdispatcher.setActive("Y");
					else
						MQdispatcher.setActive("N");

					if (esbmodel.getStatistics().equals("1"))
						MQdispatcher.setStatics("Y");
					else if (esbmodel.getStatistics().equals("2"))
						MQdispatcher.setStatics("N");
					else if (esbmodel.getStatistics().equals("3"))
						MQdispatcher.setStatics("D");

					MQdispatcher.setMessage(message);
					MQdispatcher.setMessageID(messageid);
					MQdispatcher.setMultiPart(multipart);
					MQdispatcher.setErrorCode(errorcode);
					MQdispatcher.setServiceID(serviceid);
					MQdispatcher.setProcessCode(processcode);
					MQdispatcher.setRouting(routing);
					MQdispatcher.setTerminationString(terminationString);

					MQdispatcher.setMQ(mqseries);

				}

				// Only ISO-8583-1993 requests change the message object. For RAWSTRING and XML
				// requests it stays as constructed.
				if (esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993")) {
					message.setType("iso85831993");
					message.setISOHeaderEnabled("true");
					message.setISOHeaderLength("11");
				}

				// Socket settings are copied for every entry whatever its protocol, but only the
				// TCP branch attached this object.
				socket.setServerIpaddress(esbmodel.getIpAddress());
				socket.setPort(esbmodel.getPortNo());
				socket.setTimeout(esbmodel.getDlTimeout());
				socket.setMinPortCount(esbmodel.getMinPortConfiguration());
				socket.setMaxPortCount(esbmodel.getMaxPortConfiguration());
				socket.setMaxNoOfBytes(esbmodel.getMaximumNoOfBytes());
				if (esbmodel.getSocketPerMsg().equals("1"))
					socket.setNewSocketPerMessage("true");
				else
					socket.setNewSocketPerMessage("false");

				if (esbmodel.getMultiPortFlag().equals("1"))
					socket.setMultiPortFlag("true");
				else
					socket.setMultiPortFlag("false");

				// JMS settings are likewise filled for every entry but only reach a JMS
				// dispatcher. A type flag of "1" means Queue, and any other value means Topic.
				jms.setJMSBOInQueue(esbmodel.getJms_dl_in_queueTxt());
				jms.setJMSBOOutQueue(esbmodel.getJms_dl_out_queueTxt());
				jms.setTimeout(esbmodel.getJms_timeoutTxt());
				if (esbmodel.getJms_typeTxt().equalsIgnoreCase("1"))
					jms.setType("Queue");
				else
					jms.setType("Topic");

				//MQs
				mqseries.setMQBOInQueue(esbmodel.getMq_dl_in_queueTxt());
				// MQ settings follow the same pattern: they are filled always, attached only by
				// the MQSeries branch, and use "1" for Queue and otherwise Topic.
				mqseries.setMQBOOutQueue(esbmodel.getMq_dl_out_queueTxt());
				mqseries.setTimeout(esbmodel.getMq_timeoutTxt());
				if (esbmodel.getMq_typeTxt().equalsIgnoreCase("1"))
					mqseries.setType("Queue");
				else
					mqseries.setType("Topic");
				
				// Message-ID extraction uses a different locator for each request format: an ISO
				// field for ISO-8583-1993, start and end positions for RAWSTRING, and a tag for
				// XML. Any other format leaves the request object untouched.
				if (esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993")) {
					if (esbmodel.getReq_ExtractMsg().equals("1")) {
						msgidreq.setEnable("true");
						msgidreq.setMessageIDType("iso85831993");
						msgidreq.setISOField(esbmodel.getReq_ExtractMsgTxt());
					} else
						msgidreq.setEnable("false");
				} else if (esbmodel.getReqMsg()
						.equalsIgnoreCase("RAWSTRING")) {
					if (esbmodel.getReq_messageID_RAWRadioTxt().equals("1")) {
						msgidreq.setEnable("true");
						// For RAWSTRING and XML the type is the format text as typed, so
						// "rawstring" is stored as "rawstring". The ISO branch always stores
						// "iso85831993".
						msgidreq.setMessageIDType(esbmodel.getReqMsg());
						msgidreq.setMsgIDStartPosition(esbmodel
								.getReqMessageStartPos());
						msgidreq.setMsgIDEndPosition(esbmodel
								.getReqMessageEndPos());
					} else
						msgidreq.setEnable("false");
				} else if (esbmodel.getReqMsg().equalsIgnoreCase("XML")) {
					if (esbmodel.getRadioReq_ExtractMsg().equals("1")) {
						msgidreq.setEnable("true");
						msgidreq.setMessageIDType(esbmodel.getReqMsg());
						msgidreq.setMsgIDTag(esbmodel.getReqXMLMessageID());
					} else
						msgidreq.setEnable("false");
				}

				// The response side mirrors the request side but reads the Res_ getters and
				// compares against the response format.
				if (esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993")) {
					if (esbmodel.getRes_ExtractMsg().equals("1")) {
						msgidres.setEnable("true");
						msgidres.setMessageIDType("iso85831993");
						msgidres.setISOField(esbmodel.getRes_ExtractMsgTxt());
					} else
						msgidres.setEnable("false");
				} else if (esbmodel.getResMsg()
						.equalsIgnoreCase("RAWSTRING")) {
					if (esbmodel.getRes_messageID_RAWRadioTxt().equals("1")) {
						msgidres.setEnable("true");
						msgidres.setMessageIDType(esbmodel.getResMsg());
						msgidres.setMsgIDStartPosition(esbmodel
								.getResMessageStartPos());
						msgidres.setMsgIDEndPosition(esbmodel
								.getResMessageEndPos());
					} else
						msgidres.setEnable("false");
				} else if (esbmodel.getResMsg().equalsIgnoreCase("XML")) {
					if (esbmodel.getRadioRes_ExtractMsg().equals("1")) {
						msgidres.setEnable("true");
						msgidres.setMessageIDType(esbmodel.getResMsg());
						msgidres.setMsgIDTag(esbmodel.getResXMLMessageID());
					} else
						msgidres.setEnable("false");
				}

				// The message ID is attached only after both halves are filled. This is the same
				// object already passed to the dispatcher above.
				messageid.setRequest(msgidreq);
				messageid.setResponse(msgidres);

				// Both termination-string halves are attached exactly as constructed; no model
				// value is copied into them.
				terminationString.setRequest(terminationStringRequest);
				terminationString.setResponse(terminationStringResponse);

				// On the request side each multipart flag is null-checked. A null flag leaves
				// enable unset, while any non-"1" value sets it to "false".
				if (esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993")) {
					if (esbmodel.getReq_MultiPart() != null) {
						if (esbmodel.getReq_MultiPart().equals("1")) {
							multipartrequest.setEnable("true");
							multipartrequest.setISOField(esbmodel
									.getMulti_ReqIdTxt());
						} else
							multipartrequest.setEnable("false");
					}
				} else if (esbmodel.getReqMsg()
						.equalsIgnoreCase("RAWSTRING")) {
					if (esbmodel.getReq_multipart_RAWRadioTxt() != null) {
						if (esbmodel.getReq_multipart_RAWRadioTxt().equals("1")) {
							multipartrequest.setEnable("true");
							multipartrequest.setMultipartStartPosition(esbmodel
									.getReq_MultiPartStartPosFlag());
							multipartrequest.setMultipartEndPosition(esbmodel
									.getReq_MultiPartEndPosFlag());
						} else
							multipartrequest.setEnable("false");
					}
				} else if (esbmodel.getReqMsg().equalsIgnoreCase("XML")) {
					if (esbmodel.getRadioReq_XMLMultiPart() != null) {
						if (esbmodel.getRadioReq_XMLMultiPart().equals("1")) {
							multipartrequest.setEnable("true");
							multipartrequest.setMultipartFlagTag(esbmodel
									.getReq_XMLMultiPart());
						} else
							multipartrequest.setEnable("false");
					}
				}

				multipart.setRequest(multipartrequest);

				// The response multipart flags are not null-checked, so a null flag for the chosen
				// format throws NullPointerException, which leaves setProperties.
				if (esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993")) {
					if (esbmodel.getRes_MultiPart().equals("1")) {
						multipartresponse.setEnable("true");
						multipartresponse.setISOField(esbmodel
								.getMulti_ResIdTxt());
					} else
						multipartresponse.setEnable("false");
				} else if (esbmodel.getResMsg()
						.equalsIgnoreCase("RAWSTRING")) {
					if (esbmodel.getRes_multipart_RAWRadioTxt().equals("1")) {
						multipartresponse.setEnable("true");
						multipartresponse.setMultipartStartPosition(esbmodel
								.getRes_MultiPartStartPosFlag());
						multipartresponse.setMultipartEndPosition(esbmodel
								.getRes_MultiPartEndPosFlag());
					} else
						multipartresponse.setEnable("false");
				} else if (esbmodel.getResMsg().equalsIgnoreCase("XML")) {
					if (esbmodel.getRadioRes_XMLMultiPart().equals("1")) {
						multipartresponse.setEnable("true");
						multipartresponse.setMultipartFlagTag(esbmodel
								.getRes_XMLMultiPart());
					} else
						multipartresponse.setEnable("false");
				}

				multipart.setResponse(multipartresponse);

				// Error-code request handling differs by format. ISO always records the message
				// type. XML records the type and tag only when enabled. RAWSTRING records the type
				// and both positions even when disabled.
				if (esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993")) {
					if (esbmodel.getReq_Errorcode().equals("1")) {
						errorcoderequest.setEnable("true");
						errorcoderequest.setISOField(esbmodel
								.getReq_ErrorCodeTxt());
					} else
						errorcoderequest.setEnable("false");

					errorcoderequest.setMessageType("iso85831993");
				} else if (esbmodel.getReqMsg().equalsIgnoreCase("XML")) {
					if (esbmodel.getRadioReq_XMLErrorcode().equals("1")) {
						errorcoderequest.setEnable("true");
						errorcoderequest.setMessageType("XML");
						errorcoderequest.setErrorCodeTag(esbmodel
								.getReq_XMLErrorcode());
					} else
						errorcoderequest.setEnable("false");
				} else if (esbmodel.getReqMsg()
						.equalsIgnoreCase("RAWSTRING")) {
					if (esbmodel.getReq_errorcode_RAWRadioTxt().equals("1")) {
						errorcoderequest.setEnable("true");
					} else
						errorcoderequest.setEnable("false");

					errorcoderequest.setMessageType("RAWSTRING");
					errorcoderequest.setErrorCodeStartPosition(esbmodel
							.getReq_ErrorcodeStartPosTag());
					errorcoderequest.setErrorCodeEndPosition(esbmodel
							.getReq_ErrorcodeEndPosTag());
				}

				errorcode.setRequest(errorcoderequest);

				// For the response, XML records the type and tag even when disabled, unlike the
				// request side. RAWSTRING again copies its positions in either case.
				if (esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993")) {
					if (esbmodel.getRes_Errorcode().equals("1")) {
						errorcoderesponse.setEnable("true");
						errorcoderesponse.setISOField(esbmodel
								.getRes_ErrorCodeTxt());
					} else
						errorcoderesponse.setEnable("false");

					errorcoderesponse.setMessageType("iso85831993");
				} else if (esbmodel.getResMsg().equalsIgnoreCase("XML")) {
					if (esbmodel.getRadioRes_XMLErrorcode().equals("1"))
						errorcoderesponse.setEnable("true");
					else
						errorcoderesponse.setEnable("false");

					errorcoderesponse.setMessageType("XML");
					errorcoderesponse.setErrorCodeTag(esbmodel
							.getRes_XMLErrorcode());
				} else if (esbmodel.getResMsg()
						.equalsIgnoreCase("RAWSTRING")) {

					if (esbmodel.getRes_errorcode_RAWRadioTxt().equals("1")) {
						errorcoderesponse.setEnable("true");
					} else
						errorcoderesponse.setEnable("false");

					errorcoderesponse.setMessageType("RAWSTRING");
					errorcoderesponse.setErrorCodeStartPosition(esbmodel
							.getRes_ErrorcodeStartPosTag());
					errorcoderesponse.setErrorCodeEndPosition(esbmodel
							.getRes_ErrorcodeEndPosTag());
				}

				errorcode.setResponse(errorcoderesponse);

				// Service-ID extraction reuses the message-number setters: an ISO field, RAWSTRING
				// start and end positions, or an XML tag. The message type is recorded only when
				// the feature is enabled.
				if (esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993")) {
					if (esbmodel.getReq_ServiceId().equals("1")) {
						serviceidrequest.setEnable("true");
						serviceidrequest.setMessageType("iso85831993");
						serviceidrequest.setISOField(esbmodel
								.getreq_ServiceIdTxt());
					} else
						serviceidrequest.setEnable("false");
				} else if (esbmodel.getReqMsg()
						.equalsIgnoreCase("RAWSTRING")) {
					if (esbmodel.getReq_ServiceId_RAWRadioTxt().equals("1")) {
						serviceidrequest.setEnable("true");
						serviceidrequest.setMsgNoStartPosition(esbmodel
								.getReq_ServiceIdStartPosFlag());
						serviceidrequest.setMsgNoEndPosition(esbmodel
								.getReq_ServiceIdEndPosFlag());
						serviceidrequest.setMessageType(esbmodel.getReqMsg());
					} else
						serviceidrequest.setEnable("false");
				} else if (esbmodel.getReqMsg().equalsIgnoreCase("XML")) {
					if (esbmodel.getReq_RadioXMLServiceId().equals("1")) {
						serviceidrequest.setEnable("true");
						serviceidrequest.setMsgNoTag(esbmodel
								.getReq_XMLServiceId());
						serviceidrequest.setMessageType(esbmodel.getReqMsg());
					} else
						serviceidrequest.setEnable("false");
				}
				serviceid.setRequest(serviceidrequest);

				if (esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993")) {
					if (esbmodel.getRes_ServiceId().equals("1")) {
						serviceidresponse.setEnable("true");
						serviceidresponse.setMessageType("iso85831993");
						serviceidresponse.setISOField(esbmodel
								.getres_ServiceIdTxt());
					} else
						serviceidresponse.setEnable("false");
				} else if (esbmodel.getResMsg()
						.equalsIgnoreCase("RAWSTRING")) {
					if (esbmodel.getRes_ServiceId_RAWRadioTxt().equals("1")) {
						serviceidresponse.setEnable("true");
						serviceidresponse.setMessageType(esbmodel.getResMsg());
						serviceidresponse
								.setMsgNoStartPosition(esbmodel
										.getRes_ServiceIdStartPosFlag());
						serviceidresponse.setMsgNoEndPosition(esbmodel
								.getRes_ServiceIdEndPosFlag());
					} else
						serviceidresponse.setEnable("false");
				} else if (esbmodel.getResMsg()
						.equalsIgnoreCase("XML")) {
					if (esbmodel.getRes_RadioXMLServiceId().equals("1")) {
						serviceidresponse.setEnable("true");
						serviceidresponse.setMessageType(esbmodel.getResMsg());
						serviceidresponse.setMsgNoTag(esbmodel
								.getRes_XMLServiceId());
					} else
						serviceidresponse.setEnable("false");
				}
				serviceid.setResponse(serviceidresponse);

				// Process code is only supported for ISO-8583-1993. In that case a null or non-"1"
				// flag leaves enable unset rather than "false".
				if (esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993")) {
					processcoderequest.setMessageType("iso85831993");

					if (esbmodel.getProcessingRequest() != null) {
						if (esbmodel.getProcessingRequest().equals("1")) {
							processcoderequest.setEnable("true");
							processcoderequest.setISOField(esbmodel
									.getReq_ProcessingCodeTxt());
						}
					}
				} else {
					// For non-ISO requests the code is disabled but still labelled with the ISO
					// message type.
					processcoderequest.setEnable("false");
					processcoderequest.setMessageType("iso85831993");
				}

				processcode.setRequest(processcoderequest);

				// For non-ISO responses only enable is set; the message type is left unset, unlike
				// the request side.
				if (esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993")) {
					processcoderesponse.setMessageType("iso85831993");
					if (esbmodel.getProcessingResponse() != null) {
						if (esbmodel.getProcessingResponse().equals("1")) {
							processcoderesponse.setEnable("true");
							processcoderesponse.setISOField(esbmodel
									.getRes_ProcessingCodeTxt());
						}
					}
				} else
					processcoderesponse.setEnable("false");

				processcode.setResponse(processcoderesponse);

				// Routing follows the same per-format pattern. A null ISO routing flag leaves the
				// whole request object unset, while XML and RAWSTRING always record their message
				// type before checking the flag.
				if (esbmodel.getReqMsg().equalsIgnoreCase("ISO-8583-1993")) {
					if (esbmodel.getReq_Routing() != null) {
						if (esbmodel.getReq_Routing().equals("1")) {
							routingrequest.setEnable("true");
							routingrequest
									.setRoutingMessageType("iso85831993");
							routingrequest.setISOField(esbmodel
									.getReq_RoutingTxt());
						} else
							routingrequest.setEnable("false");
					}
				} else if (esbmodel.getReqMsg().equalsIgnoreCase("XML")) {
					routingrequest.setRoutingMessageType("XML");
					if (esbmodel.getRadioReq_XMLRouting().equals("1")) {
						routingrequest.setEnable("true");
						routingrequest.setRoutingTag(esbmodel
								.getReq_XMLRouting());
					} else
						routingrequest.setEnable("false");
				} else if (esbmodel.getReqMsg()
						.equalsIgnoreCase("RAWSTRING")) {
					routingrequest.setRoutingMessageType("RAWSTRING");
					if (esbmodel.getReq_Routing_RAWRadioTxt().equals("1")) {
						routingrequest.setEnable("true");
						routingrequest.setRoutingStartPosition(esbmodel
								.getReq_RoutingStartPosTag());
						routingrequest.setRoutingEndPosition(esbmodel
								.getReq_RoutingEndPosTag());
					} else
						routingrequest.setEnable("false");
				}

				routing.setRequest(routingrequest);

				if (esbmodel.getResMsg().equalsIgnoreCase("ISO-8583-1993")) {
					if (esbmodel.getRes_Routing() != null) {
						if (esbmodel.getRes_Routing().equals("1")) {
							routingresponse.setEnable("true");
							routingresponse
									.setRoutingMessageType("iso85831993");
							routingresponse.setISOField(esbmodel
									.getRes_RoutingTxt());
						} else
							routingresponse.setEnable("false");
					}
				} else if (esbmodel.getResMsg().equalsIgnoreCase("XML")) {
					routingresponse.setRoutingMessageType("XML");
					if (esbmodel.getRadioRes_XMLRouting().equals("1")) {
						routingresponse.setEnable("true");
						routingresponse.setRoutingTag(esbmodel
								.getRes_XMLRouting());
					} else
						routingresponse.setEnable("false");
				} else if (esbmodel.getResMsg()
						.equalsIgnoreCase("RAWSTRING")) {
					routingresponse.setRoutingMessageType("RAWSTRING");
					if (esbmodel.getRes_Routing_RAWRadioTxt().equals("1")) {
						routingresponse.setEnable("true");
						routingresponse.setRoutingStartPosition(esbmodel
								.getRes_RoutingStartPosTag());
						routingresponse.setRoutingEndPosition(esbmodel
								.getRes_RoutingEndPosTag());
					} else
						routingresponse.setEnable("false");
				}

				routing.setResponse(routingresponse);

				// Any exception while appending is printed and swallowed, so one bad dispatcher
				// does not stop later entries or the file write.
				try {

					if (dispatcher != null)
						xmlgenerator.appendDispatcherObject(dispatcher);
					if (JMSdispatcher != null)
						xmlgenerator.appendJMSDispatcherObject(JMSdispatcher);

					if (MQdispatcher != null)
						xmlgenerator.appendMQDispatcherObject(MQdispatcher);

				} catch (Exception e1) {

					e1.printStackTrace();
				}

			} catch (IllegalArgumentException e) {

				e.printStackTrace();
			}
		}

		try {
			// The output location is taken from the Eclipse workspace, so this needs a running
			// workspace with at least one project.
			IWorkspace ws = ResourcesPlugin.getWorkspace();
			IProject[] ps = ws.getRoot().getProjects();
			IPath location1 = null;
			// the output file goes into the location of the last workspace project
			for (int i = 0; i < ps.length; i++) {
				IProject p = ps[i];

				IPath path = p.getFullPath();
				path = p.getFullPath().makeAbsolute();
				location1 = p.getLocation();
			}

			// If the workspace has no projects, location1 stays null and this line throws. The
			// outer catch then prints and rethrows it and no file is written.
			String fileName = location1.toFile().getAbsolutePath()
					+ SystemProperty.fileSeparator + "ClientServices.xml";
			// All dispatchers collected across the loop are written at once, and only after every
			// entry has been processed.
			xmlgenerator.generateXML(fileName, "dispatcher");

		} catch (Exception e) {

			// Any failure in locating or writing the file is printed and then rethrown unchecked,
			// so it propagates out of the constructor.
			e.printStackTrace();
			throw new RuntimeException(e);

		}

	}

}
