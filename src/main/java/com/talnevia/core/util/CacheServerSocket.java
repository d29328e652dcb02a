/*
 * Parses ServerServices.xml in WORKFLOW_DEPLOYED_DIR into one ServerServices object per Service
 * element, keyed by its DLName, and keeps them in a single shared instance that callers reach
 * through getInstance. The constructor reads its properties and parses the XML before it opens any
 * listening ServerSockets, because openConnection walks the services that parsing stored in
 * objectHash. Each socket service whose SocketClientFlag is "false" gets a Vector of sockets bound
 * to consecutive ports, which callers can close and later rebind one service at a time. Workflow
 * Detail entries fill two tables shared by all services. Two synchronized writers append
 * timestamped lines to daily, size-rotated exception and dump files under LogFilePath.
 */
package com.talnevia.core.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.icm.util.RefreshServices;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.engine.bo.WFProcessorBO;
import com.talnevia.engine.util.MbllProperties;
import com.talnevia.engine.workflowprocessor.util.XmlMapToVariablesHandler;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *This Class CacheServerSocket is read server services xml file and storing all details in HashMap 
 *i.e servername,portno and open vector of socket node object in hashmap.
 *This is singleton class
 */

public class CacheServerSocket {

	/**
	 * Created once, lazily, by getInstance while it holds the class lock; it stays null if the
	 * constructor throws, so the next call tries again.
	 */
	private static CacheServerSocket instance;

	/**
	 * Maps each service's DLName text to its parsed ServerServices. A service without DLName text
	 * is stored under the empty string, and a later Service with the same DLName replaces the
	 * earlier one.
	 */
	private HashMap objectHash;

	/**
	 * Maps a DLName to a Vector of ServerSocket, where index j is bound to portNo plus j. An entry
	 * exists only for socket services whose SocketClientFlag is "false" and whose ports all bound.
	 */
	private  HashMap socketHash;

	/**
	 * Location of the services XML, built in the constructor; setPath changes it only for a later
	 * explicit getSocketObject call.
	 */
	private String path;
	
	private int count = 0;

	/**
	 * Workflow Detail Id to WorkFlowName, gathered from every service into one table, so an Id
	 * repeated in another service keeps the value parsed last. Hashtable refuses null keys and
	 * values, which is why each put is guarded by null checks.
	 */
	private Hashtable workflowTable = new Hashtable();

	/**
	 * Workflow Detail Id to its Active text, filled the same way as workflowTable.
	 */
	private Hashtable workflowStatus = new Hashtable();

	/**
	 * Supplies the message numbers that getEIBMsgNum puts in front of messages.
	 */
	private WFProcessorBO wfPocessor = new WFProcessorBO();
	
/**
 * Service name to a client Socket registered through setSocketHash; kept apart from socketHash,
 * which holds listening sockets.
 */
private  HashMap sochetHash = new HashMap();
	
	/**
	 * Directory for both log files; the constructor creates it if it is absent.
	 */
	private String filePath = null;

	private String fileSeperator = null;
	
	/**
	 * LogFileSize in megabytes, as text; it becomes the byte limit in fileSize_int.
	 */
	private String fileSize = null;
	
	/**
	 * Rotation limit in bytes: a LogFileSize of 5 gives 5 * 1024 * 1024 = 5242880. Values of 2048
	 * or more exceed the int range and wrap around.
	 */
	private int fileSize_int = 0;
	
	/**
	 * Current exception log file during one writeToFile call, reset to null when the call ends.
	 * Because it is an instance field, writeToFile has to be synchronized.
	 */
	private File file;
	
	/**
	 * Same role for the dump log during one DumpMessage call.
	 */
	private File file1;

	/**
	 * Open stream to file while openFile writes; it is closed and nulled before writeToFile
	 * returns.
	 */
	private DataOutputStream doStream;
	
	/**
	 * Stream to file1, handled the same way by DumpMessage.
	 */
	private DataOutputStream doStream1;

	/**
	 * Dump log path without the ".txt" suffix, used as the base for rotated names.
	 */
	private String fileName1 = null;
	
	/**
	 * Exception log path without ".txt"; rotated copies add "_N" before the suffix.
	 */
	private String fileName = null;
	/**
	 * Read from DUMP_FLAG. Boolean.valueOf yields true only for "true" in any letter case. The
	 * field is public, so callers read it directly.
	 */
	public boolean dumpFlag=false;
	/**
	 * Created in the constructor and used to log the queue names found while parsing.
	 */
	private BPMSLogger bpmsLogger=null;
	
	/**
	 * Loads the configuration, reads the server services xml and opens the server sockets.
	 * 
	 */

	private CacheServerSocket() {
		// The logger must exist before getSocketObject runs, because parsing logs the SendQueue
		// and ReceiveQueue values.
		bpmsLogger=BPMSLogger.getLogger("com.talnevia.core.util.CacheServerSocket");
		objectHash = new HashMap();
		socketHash = new HashMap();
		path = ResourcePropertyManager
				.get("WORKFLOW_DEPLOYED_DIR");
		// The XML is always the file ServerServices.xml directly inside the deployed directory.
		path = path + "/ServerServices.xml";
		filePath = ResourcePropertyManager.get("LogFilePath");
		fileSize = ResourcePropertyManager.get("LogFileSize");
		// Joins LogFilePath to the daily file names in writeToFile and DumpMessage.
		fileSeperator = System.getProperty("file.separator");
		// Integer.parseInt throws NumberFormatException for text that is not a whole number; that
		// exception leaves the constructor, so getInstance fails and instance stays null.
		fileSize_int = Integer.parseInt(fileSize) * 1024 *1024;
		File f = new File(filePath);
		// mkdirs also creates missing parent directories; its result is not checked, and an
		// existing directory is left as is.
		f.mkdirs();
		// Must run before openConnection, which only iterates what this call stored in objectHash.
		getSocketObject();
		// Ports that fail to bind are handled per service inside openConnection, but a non-numeric
		// portNo or portCount throws out of the constructor.
		openConnection();
		// As with DUMP_FLAG, only "true" in any letter case turns the refresh on.
		boolean isRefresh = Boolean.valueOf(ResourcePropertyManager.get("SERVICEREFRESH")).booleanValue();
		dumpFlag = Boolean.valueOf(ResourcePropertyManager.get("DUMP_FLAG")).booleanValue();
		//Refreshing the Services
		if (isRefresh) {
			// The RefreshServices object is built for the effect of its constructor; no reference
			// is kept here.
			new RefreshServices();
		}
	}

	/**
	 * Instance of CacheServerSocket class.
	 */
	public static synchronized CacheServerSocket getInstance() {
		// The check and the construction run under the class lock, so concurrent first calls still
		// build only one instance.
		if (instance == null) {
			instance = new CacheServerSocket();
		}
		return instance;
	}

	/**
	 * Puts a fresh number from wfPocessor and a tilde in front of the message: a number 1001 and a
	 * message ABC give "1001~ABC". The method is synchronized on the instance, so callers fetch
	 * numbers one at a time, and it also excludes writeToFile and DumpMessage while it runs.
	 */
	public synchronized String getEIBMsgNum(String message) {
		String messageNo = wfPocessor.getICMMessageNo();
		return (messageNo + "~" + message);
	}

	/**
	 * Builds the whole xpath map of the message on every call and returns the entry stored under
	 * tagName. tagName must match a key as XmlMapToVariablesHandler forms it; an unknown key gives
	 * null.
	 */
	public String getXMLValue(String xmlMessage,String tagName){
		XmlMapToVariablesHandler xPathHandler = new XmlMapToVariablesHandler(
				xmlMessage);
		HashMap xPathMap = xPathHandler.getXPathMap();
		return (String) xPathMap.get(tagName);
		
	}
	
	/**
	 * set server service xml file path
	 * 
	 * @param path
	 */

	public void setPath(String path) {
		// Does not reload anything. Calling getSocketObject again adds to and overwrites the
		// existing maps rather than clearing them.
		this.path = path;
	}

	/**
	 * reading server service xml and store it in server socket object.
	 */

	public void getSocketObject() {
		
		// One try covers the whole parse. A missing file, malformed XML or a document without
		// Services is printed and ends parsing; services already stored are kept, and the one in
		// progress is dropped.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// These three settings stop the parser from resolving external entities or loading an
			// external DTD. If the factory lacks one of these features, setFeature throws and the
			// catch skips the whole file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// parse(String) takes path as a URI string.
			Document document = builder.parse(path);
			// Merges adjacent text nodes, so getFirstChild().getNodeValue() below returns an
			// element's whole text rather than a fragment of it.
			document.normalize();
			NodeList nodeList = document.getElementsByTagName("Services");
			// Only the first Services element is read; without one, item(0) is null and the next
			// line throws into the catch.
			Node servicesNode = nodeList.item(0);
			NodeList servicesList = servicesNode.getChildNodes();
			// These lists are reset at the start of each Service, so a service only receives the
			// termination characters that its own terminationString defines.
			ArrayList requestTerminateCharacters=null;
			ArrayList responseTerminateCharacters=null;
			// Walks the direct children of Services, including whitespace text nodes, which the
			// name test below passes over. Every tag name comparison in this method ignores letter
			// case.
			for (int i = 0; i < servicesList.getLength(); i++) {
				ServerServices serverObject = null;
				Node childNodes = servicesList.item(i);
				if ("Service".equalsIgnoreCase(childNodes
						.getNodeName())) {
					serverObject = new ServerServices();
					requestTerminateCharacters=null;
					responseTerminateCharacters=null;

					// Starts empty, so a Service whose DLName is missing or empty is still stored,
					// under the empty string.
					String sName = "";
					NodeList serviceList = childNodes.getChildNodes();
					for (int j = 0; j < serviceList.getLength(); j++) {
						Node serviceChild = serviceList.item(j);
						String name = serviceChild.getNodeName();
						if ("DLName".equalsIgnoreCase(name)) {
							if(serviceChild.getFirstChild() != null)
								sName = serviceChild.getFirstChild().getNodeValue();
							
							// Called even when the DLName element is empty, in which case the name
							// is the empty string.
							serverObject.setServiceName(sName);
						}
						else if ("DLID".equalsIgnoreCase(name)) {
							// As with every leaf below, an element with no child node leaves the
							// setter uncalled, so ServerServices keeps whatever value it holds for
							// that field.
							if(serviceChild.getFirstChild() != null){
								String dlid = serviceChild.getFirstChild().getNodeValue();
								serverObject.setDlID(dlid);
							}
						}
						else if ("Active".equalsIgnoreCase(name)) {
							if(serviceChild.getFirstChild() != null) {
								String dlid = serviceChild.getFirstChild().getNodeValue();
								// Active for the whole service, kept apart from the per-workflow
								// Active values read under Workflow.
								serverObject.setActiveStatus(dlid);
							}
						}
						else if ("TextLog".equalsIgnoreCase(name)) {
							if(serviceChild.getFirstChild() != null) {
								String txtLog  = serviceChild.getFirstChild().getNodeValue();
								// TextLog and Statics at service level; Detail children with the
								// same names under Workflow go to per-workflow containers instead.
								serverObject.setTextLogStatus(txtLog);
							}
						}
						else if ("Statics".equalsIgnoreCase(name)) {
							if(serviceChild.getFirstChild() != null)  {
								String statics  = serviceChild.getFirstChild().getNodeValue();
								serverObject.setStaticsStatus(statics);
							}
						}
						else if ("TransportProtocol"
								.equalsIgnoreCase(name)) {
							if(serviceChild.getFirstChild() != null){
							// The protocol text selects which transport element is read next,
							// compared without regard to letter case.
							String protocol = serviceChild.getFirstChild()
									.getNodeValue();
							serverObject.setTransportProtocol(protocol);
							
							if (protocol.equalsIgnoreCase("socket")) {
								// Rescans all children of this Service, so the socket element may
								// come before or after TransportProtocol. If there are several
								// socket elements, each is applied in order and later values
								// overwrite earlier ones.
								for (int k = 0; k < serviceList.getLength(); k++) {
									Node sChildNodes = serviceList.item(k);
									String socketName = sChildNodes
											.getNodeName();
									if ("socket"
											.equalsIgnoreCase(socketName)) {
										NodeList innerNodeList = sChildNodes
												.getChildNodes();
										for (int l = 0; l < innerNodeList
												.getLength(); l++) {
											Node sinnerNodes = innerNodeList
													.item(l);
											String innerName = sinnerNodes
													.getNodeName();
											if ("portNo"
													.equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												// Kept as text; openConnection parses portNo and
												// portCount later and throws on values that are not
												// whole numbers.
												String portNo = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												// Each socket field goes onto the holder that
												// getServerObject returns for this service, so the
												// fields of one service accumulate on one holder.
												serverObject.getServerObject()
														.setPortNo(portNo);
												}
											} else if ("portCount"
													.equalsIgnoreCase(innerName)){
												if(sinnerNodes.getFirstChild() != null){
												String portCount = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.getServerObject()
														.setPortCount(portCount);
												}
											}
											else if ("newSocketPerMessage"
													.equalsIgnoreCase(innerName)){
												if(sinnerNodes.getFirstChild() != null){
												String newSocketPerMessage = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getServerObject()
														.setNewSocketPerMessage(
																newSocketPerMessage);
												}
											} else if ("ipaddress"
													.equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String ipaddress = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												// Only stored; openConnection binds with new
												// ServerSocket(port), which listens on all local
												// addresses without using this value.
												serverObject.getServerObject()
														.setIpaddress(ipaddress);
												}
											}
											else if ("dlismptimeout"
													.equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String dlismptimeout = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getServerObject()
														.setDlismptimeout(
																dlismptimeout);
												}
											} else if ("ServerSocketSender_TimeOut"
													.equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String ServerSocketSender_TimeOut = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getServerObject()
														.setServerSocketSender_TimeOut(
																ServerSocketSender_TimeOut);
												}
											}
											else if ("SocketClientFlag"
													.equalsIgnoreCase(innerName)){
												if(sinnerNodes.getFirstChild() != null){
												// In openConnection, only "false" in any letter case
												// opens listening sockets for the service.
												String socketClientFlag = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getServerObject()
														.setSocketClientFlag(
																socketClientFlag);
												}
											}
										}
									}
								}
							} else if (protocol
									.equalsIgnoreCase("webservice")) {

							} else if (protocol.equalsIgnoreCase("jms")) {
								// Same rescan as for socket, reading the jms element's queue
								// names, type and timeout into the JMS holder. A Service that
								// names jms but has no jms element keeps the holder as it was.
								for (int k = 0; k < serviceList.getLength(); k++) {
									Node sChildNodes = serviceList.item(k);
									String socketName = sChildNodes
											.getNodeName();
									if ("jms"
											.equalsIgnoreCase(socketName)) {
										NodeList innerNodeList = sChildNodes
												.getChildNodes();
										for (int l = 0; l < innerNodeList
												.getLength(); l++) {
											Node sinnerNodes = innerNodeList
													.item(l);
											String innerName = sinnerNodes
													.getNodeName();
											if ("JMSDLInQueue"
													.equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String listenerQueue = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												// JMSDLInQueue becomes the listener name and
												// JMSDLOutQueue the dispatcher name.
												serverObject.getJmsObject()
														.setListenerName(
																listenerQueue);
												}
											} else if ("JMSDLOutQueue"
													.equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String dispatcherQueue = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getJmsObject()
														.setDispatcherName(
																dispatcherQueue);
												}
											} else if ("Type"
													.equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String type = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getJmsObject()
														.setType(type);
												}
											}
											else if ("Timeout"
													.equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String type = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getJmsObject()
														.setTimeOut(type);
												}
											}
										}
									}
								}
							} else if (protocol.equalsIgnoreCase("mq")) {
								// Same rescan for the mq element. Type and Timeout here go to the
								// MQ holder, even though the tag names match those under jms.
								for (int k = 0; k < serviceList.getLength(); k++) {
									Node sChildNodes = serviceList.item(k);
									String socketName = sChildNodes
											.getNodeName();
									if ("mq"
											.equalsIgnoreCase(socketName)) {
										NodeList innerNodeList = sChildNodes
												.getChildNodes();
										for (int l = 0; l < innerNodeList
												.getLength(); l++) {
											Node sinnerNodes = innerNodeList
													.item(l);
											String innerName = sinnerNodes
													.getNodeName();
											if ("MQDLInQueue"
													.equalsIgnoreCase(innerName)){
												if(sinnerNodes.getFirstChild() != null){
												String listenerQueue = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getMqObject()
														.setMqDLInQueue(
																listenerQueue);
												}
											} else if ("MQDLOutQueue"
													.equalsIgnoreCase(innerName)){
												if(sinnerNodes.getFirstChild() != null) {
												String dispatcherQueue = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getMqObject()
														.setMqDLOutQueue(
																dispatcherQueue);
												}
											} else if ("Type"
													.equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String type = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getMqObject()
														.setType(type);
												}
											}
											else if ("Timeout"
													.equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String type = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getMqObject()
														.setTimeOut(type);
												}
											}
										}
									}
								}
							} else if (protocol.equalsIgnoreCase("HTTP")) {
								// Only Requeststring is read from the HTTP element.
								for (int k = 0; k < serviceList.getLength(); k++) {
									Node sChildNodes = serviceList.item(k);
									String socketName = sChildNodes
											.getNodeName();
									if ("HTTP"
											.equalsIgnoreCase(socketName)) {
										NodeList innerNodeList = sChildNodes
												.getChildNodes();
										for (int l = 0; l < innerNodeList
												.getLength(); l++) {
											Node sinnerNodes = innerNodeList
													.item(l);
											String innerName = sinnerNodes
													.getNodeName();
											if ("Requeststring"
													.equalsIgnoreCase(innerName)){
												if(sinnerNodes.getFirstChild() != null){
												String requestString = sinnerNodes
														.getFirstChild()
														.getNodeValue();
												serverObject.getHttpObject()
														.setRequestString(
																requestString);
												}
											}
										}
									}
								}
							} else if (protocol.equalsIgnoreCase("rmi")) {

							}
							}
						} else if ("multiPart".equalsIgnoreCase(name)) {
							// multiPart has request and response sections with the same tag names;
							// the section decides whether the request setters or the Response
							// setters receive the values.
							NodeList list = serviceChild.getChildNodes();
							for(int p = 0; p<list.getLength();p++){
								Node nodes= list.item(p);
								// Whitespace text nodes and empty sections have no first child, so
								// they are passed over.
								if(nodes.getFirstChild()!=null){
									String nodeName=nodes.getNodeName();
									if("request".equalsIgnoreCase(nodeName)){
										NodeList multiPartString = nodes.getChildNodes();
										for(int k =0 ; k < multiPartString.getLength();k++){
											Node sChildNodes = multiPartString.item(k);
											String temp = sChildNodes.getNodeName();
											if("enable".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String enable = sChildNodes.getFirstChild().getNodeValue();
												// The request enable goes to setMultiPart; the
												// response enable goes to
												// setResponseMultiPartEnable.
												serverObject.setMultiPart(enable);
												}
											}else if("multipartFlag".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartFlag = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setMultipartFlag(multipartFlag);
												}
											}else if("multipartStartPosition".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartStartPosition = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setMultipartStartPosition(multipartStartPosition);
												}
											}else if("multipartEndPosition".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartEndPosition = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setMultipartEndPosition(multipartEndPosition);
												}
											}else if("multipartFlagTag".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setMultipartFlagTag(multipartFlagTag);
												}
											}else if("ISOField".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setMutilPartISOReqField(multipartFlagTag);
												}
											}
										}
										
									}else if("response".equalsIgnoreCase(nodeName)){
										NodeList multiPartString = nodes.getChildNodes();
										for(int k =0 ; k < multiPartString.getLength();k++){
											Node sChildNodes = multiPartString.item(k);
											String temp = sChildNodes.getNodeName();
											if("enable".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String enable = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setResponseMultiPartEnable(enable);
												}
											}else if("multipartFlag".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartFlag = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setResponseMultipartFlag(multipartFlag);
												}
											}else if("multipartStartPosition".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartStartPosition = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setResponseMultipartStartPosition(multipartStartPosition);
												}
											}else if("multipartEndPosition".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartEndPosition = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setResponseMultipartEndPosition(multipartEndPosition);
												}
											}else if("multipartFlagTag".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild()!=null){
												String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setResponseMultipartFlagTag(multipartFlagTag);
												}
											}else if("ISOField".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild()!=null){
												String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setMutilPartISOResField(multipartFlagTag);
												}
											}
										}
										
									}
								}
							}
						}else if ("Message".equalsIgnoreCase(name)) {
							// Message children are read directly, without request and response
							// sections.
							NodeList list = serviceChild.getChildNodes();
							for(int p = 0; p<list.getLength();p++){
								Node nodes= list.item(p);
								// Only children with content are read; the whitespace text between
								// them has no child and is passed over.
								if(nodes.getFirstChild()!=null){
									String nodeName=nodes.getNodeName();
									if("Type".equalsIgnoreCase(nodeName)){
										if(nodes.getFirstChild() !=null){
										String enable = nodes.getFirstChild().getNodeValue();
										serverObject.setGeneralMessageType(enable);
										}
									}else if("ISOHeaderEnabled".equalsIgnoreCase(nodeName)){
										if(nodes.getFirstChild() != null){
										String enable = nodes.getFirstChild().getNodeValue();
										serverObject.setIsoHeaderEnable(enable);
										}
									}
									else if("ISOHeaderLength".equalsIgnoreCase(nodeName)){
										if(nodes.getFirstChild() != null){
										String enable = nodes.getFirstChild().getNodeValue();
										serverObject.setIsoHeaderLength(enable);
										}
									}
								}
							}
						}
						else if ("ServiceID".equalsIgnoreCase(name)) {
							// ServiceID, ProcessCode, MessageID, ErrorCode and Routing share one
							// layout: request and response sections, each with an enable flag, a
							// type, start and end positions, a tag and an ISO field.
							NodeList list = serviceChild.getChildNodes();
							for(int p = 0; p<list.getLength();p++){
								Node nodes= list.item(p);
								if(nodes.getFirstChild()!=null){
									String nodeName=nodes.getNodeName();
									if("request".equalsIgnoreCase(nodeName)){
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("MessageType".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MessageType = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setMessageType(MessageType);
												}
											}else if ("MsgNoStartPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild()!= null){
												String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
												// Positions are stored as the text written in the
												// file, with no conversion here.
												serverObject.setMessageStartPosition(MsgNoStartPosition);
												}
											}else if ("MsgNoEndPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setMessageEndPosition(MsgNoEndPosition);
												}
											}else if ("MsgNoTag".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setMessageTag(MsgNoTag);
												}
											}
											else if ("enable".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setMessageEnable(enable);
												}
											}
											else if ("ISOField".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild()!=null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												// The request ISOField goes to the request setter;
												// the response section's ISOField goes to
												// setServiceIdISOResField.
												serverObject.setServiceIdISOReqField(enable);
												}
											}
										}
									}else if("response".equalsIgnoreCase(nodeName)){
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("MessageType".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MessageType = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponsemessageType(MessageType);
												}
											}else if ("MsgNoStartPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponsemessageStartPosition(MsgNoStartPosition);
												}
											}else if ("MsgNoEndPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponsemessageEndPosition(MsgNoEndPosition);
												}
											}else if ("MsgNoTag".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponsemessageTag(MsgNoTag);
												}
											}
											else if ("enable".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() !=null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponsemessageEnable(enable);
												}
											}
											else if ("ISOField".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setServiceIdISOResField(enable);
												}
											}
										}
									}
								}
							}
						}
						
						else if ("ProcessCode".equalsIgnoreCase(name)) {
							NodeList list = serviceChild.getChildNodes();
							for(int p = 0; p<list.getLength();p++){
								Node nodes= list.item(p);
								if(nodes.getFirstChild() != null){
									String nodeName=nodes.getNodeName();
									if("request".equalsIgnoreCase(nodeName)){
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("enable".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MessageType = sinnerNodes.getFirstChild().getNodeValue();
												// Request values use the ProcessCode setters and
												// response values the Responseprocess ones.
												serverObject.setProcessCodeenable(MessageType);
												}
											}
											else if ("ProcessCodeType".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setProcessCodeType(MsgNoStartPosition);
												}
											}										
											else if ("ProcessCodeStartPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setProcessCodeStartPosition(MsgNoEndPosition);
												}
											}
											else if ("ProcessCodeEndPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setProcessCodeEndPosition(MsgNoTag);
												}
											}
											else if ("ProcessCodeTag".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setProcessCodeTag(enable);
												}
											}
											else if ("ISOField".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild()!=null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setProcessCodeISOField(enable);
												}
											}
										}
									}else if ("response".equalsIgnoreCase(nodeName)) {
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											 if ("ProcessCodeType".equalsIgnoreCase(innerName)){
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseprocessCodeType(MsgNoStartPosition);
												}
											}										
											else if ("ProcessCodeStartPosition".equalsIgnoreCase(innerName)){
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseprocessCodeStartPosition(MsgNoStartPosition);
												}
											}
											else if ("ProcessCodeEndPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseprocessCodeEndPosition(MsgNoEndPosition);
												}
											}
											else if ("ProcessCodeTag".equalsIgnoreCase(innerName)){
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseprocessCodeTag(MsgNoTag);
												}
											}
											else if ("enable".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseprocessCodeenable(enable);
												}
											}
											else if ("ISOField".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild()!=null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseprocessCodeISOField(enable);
												}
											}
										}
									}
								}
							}
						}
						
						else if ("MessageID".equalsIgnoreCase(name)) {
							// Same request and response layout as ServiceID, using the MsgID tag
							// names.
							NodeList list = serviceChild.getChildNodes();
							for(int p = 0; p<list.getLength();p++){
								Node nodes= list.item(p);
								if(nodes.getFirstChild() != null){
									String nodeName=nodes.getNodeName();
									if("request".equalsIgnoreCase(nodeName)){
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("MessageIDType".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MessageType = sinnerNodes.getFirstChild().getNodeValue();
												
												serverObject.setMessageIDType(MessageType);
											  }
											}
											else if ("MsgIDStartPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setMessageIDStartPosition(MsgNoStartPosition);
												}
											}										
											else if ("MsgIDEndPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setMessageIDEndPosition(MsgNoEndPosition);
												}
											}
											else if ("MsgIDTag".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setMessageIDTag(MsgNoTag);
												}
											}
											else if ("enable".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setMessageIDEnable(enable);
												}
											}
											else if ("ISOField".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild()!=null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setMessageIdISOReqField(enable);
												}
											}
										}
									}else if ("response".equalsIgnoreCase(nodeName)) {
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("MessageIDType".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MessageType = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseMsgIDType(MessageType);
												}
											}
											else if ("MsgIDStartPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild()!=null){
												String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseMsgIDStartPosition(MsgNoStartPosition);
												}
											}										
											else if ("MsgIDEndPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseMsgIDEndPosition(MsgNoEndPosition);
												}
											}
											else if ("MsgIDTag".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseMsgIDTag(MsgNoTag);
												}
											}
											else if ("enable".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseMsgIDEnable(enable);
												}
											}
											else if ("ISOField".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild()!=null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setMessageIdISOResField(enable);
												}
											}
										}
									}
								}
							}
						}
						else if ("SendQueue".equalsIgnoreCase(name)) {
							// Besides being stored, the SendQueue name is passed to the
							// MbllProperties singleton as each service is parsed, so with several
							// services that singleton receives each one in turn.
							if(serviceChild.getFirstChild() != null){
							String SendQueue = serviceChild.getFirstChild().getNodeValue();
							serverObject.setSendQueue(SendQueue);
							MbllProperties instance=MbllProperties.getInstance();
							bpmsLogger.logInfo("Cache Server Socket :: :: SendQueue :: "
									+ SendQueue);
							instance.setQueueInstance(SendQueue);
							}
					
						} else if ("ReceiveQueue"
								.equalsIgnoreCase(name)) {
							// ReceiveQueue is logged and stored but is not passed to
							// MbllProperties.
							if(serviceChild.getFirstChild() != null){
							String ReceiveQueue = serviceChild.getFirstChild()
									.getNodeValue();
							bpmsLogger.logInfo("CacheServerSocket :: :: ReceiveQueue :: "
									+ ReceiveQueue);
							serverObject.setReceiveQueue(ReceiveQueue);
							}
						}
						else if ("terminationString".equalsIgnoreCase(name)) {
							// Each terminationChar's text is collected in document order; a
							// request section with three terminationChar elements gives a list of
							// three strings.
							NodeList list = serviceChild.getChildNodes();
							for(int p = 0; p<list.getLength();p++){
								Node nodes= list.item(p);
								if(nodes.getFirstChild()!=null){
									String nodeName=nodes.getNodeName();
									if("request".equalsIgnoreCase(nodeName)){
										// A new list for each request section, so a second request
										// section replaces the first rather than adding to it.
										requestTerminateCharacters = new ArrayList();
										NodeList terminateString = nodes.getChildNodes();
										for(int k =0 ; k < terminateString.getLength();k++){
											Node sChildNodes = terminateString.item(k);
											String terminateChar = sChildNodes.getNodeName();
											if("terminationChar".equalsIgnoreCase(terminateChar)){
												if(sChildNodes.getFirstChild()!=null){
												requestTerminateCharacters.add(sChildNodes.getFirstChild().getNodeValue());
												}
											}
										}
									}else if("response".equalsIgnoreCase(nodeName)){
										responseTerminateCharacters = new ArrayList();
										NodeList terminateString = nodes.getChildNodes();
										for(int k =0 ; k < terminateString.getLength();k++){
											Node sChildNodes = terminateString.item(k);
											String terminateChar = sChildNodes.getNodeName();
											if("terminationChar".equalsIgnoreCase(terminateChar)){
												if(sChildNodes.getFirstChild() !=null){
												responseTerminateCharacters.add(sChildNodes.getFirstChild().getNodeValue());
												}
											}
										}
									}
								}
								// Runs after every child of terminationString, so the setters may
								// be called several times with the same list; the last call holds
								// the complete lists. A Service with no terminationString never
								// calls them.
								if(requestTerminateCharacters!=null){
									serverObject.setRequetTerminateChar(requestTerminateCharacters);
								}
								if(responseTerminateCharacters!=null){
									serverObject.setResponseTerminateChar(responseTerminateCharacters);
								}
							}
						}
						else if ("Workflow".equalsIgnoreCase(name)) {
							// Each Detail is read on its own; its values start null and are set
							// only from children with content.
							NodeList details = serviceChild.getChildNodes();
							for(int k =0 ; k < details.getLength();k++){
								Node sChildNodes = details.item(k);
								String terminateChar = sChildNodes.getNodeName();
								if("Detail".equalsIgnoreCase(terminateChar)){
									NodeList childDetails = sChildNodes.getChildNodes();
									String id = null;
									String wfName = null;
									String txtLog = null;
									String statics = null;
									String activeFlag = null;
									for(int l = 0 ; l < childDetails.getLength(); l++){
										Node innerChild = childDetails.item(l);
										if(innerChild != null && innerChild.getFirstChild() != null){
											String innerrCildName = innerChild.getNodeName();
											// Children without content are skipped above, so an
											// empty Id, WorkFlowName, TextLog, Statics or Active
											// leaves its value unset instead of ending the parse.
											if(innerrCildName.equalsIgnoreCase("Id")) {
												id = innerChild.getFirstChild().getNodeValue();
											}else if(innerrCildName.equalsIgnoreCase("WorkFlowName")) {
												wfName = innerChild.getFirstChild().getNodeValue();
											}else if(innerrCildName.equalsIgnoreCase("TextLog")) {
												txtLog= innerChild.getFirstChild().getNodeValue();
											}else if(innerrCildName.equalsIgnoreCase("Statics")) {
												statics = innerChild.getFirstChild().getNodeValue();
											}else if(innerrCildName.equalsIgnoreCase("Active")) {
												activeFlag = innerChild.getFirstChild().getNodeValue();
											}
											// These checks run after every child, so a put is
											// repeated as later children are read, and the final
											// values remain. Example: a Detail with Id 7,
											// WorkFlowName Pay and Active Y yields 7 to Pay in
											// workflowTable and 7 to Y in workflowStatus.
											if(!"#text".equalsIgnoreCase(innerrCildName) && (id != null) && (wfName != null))
												workflowTable.put(id,wfName);
											if(!"#text".equalsIgnoreCase(innerrCildName) && (txtLog != null) && (statics != null))	{
												// Fires once both TextLog and Statics have been
												// read, with id as read so far. If Id comes after
												// them, the first calls pass a null id, and the
												// later children repeat the calls with the real id.
												serverObject.setWfstaticsContainer(id,statics);
												serverObject.setWfTextLogStatusContainer(id,txtLog);
											}
											if(!"#text".equalsIgnoreCase(innerrCildName) && (id != null) && (activeFlag != null)){
												workflowStatus.put(id,activeFlag);
											}
										}
									}
								}
							}
						}else if ("Messaging".equalsIgnoreCase(name)) {
							// Messaging is stored as plain text.
							if(serviceChild.getFirstChild() != null){
							String messaging = serviceChild.getFirstChild().getNodeValue();
							serverObject.setMessaging(messaging);
							}
						}
						else if ("ErrorCode".equalsIgnoreCase(name)) {
							// Same request and response layout as ServiceID, using the ErrorCode
							// tag names.
							NodeList list = serviceChild.getChildNodes();
							for(int p = 0; p<list.getLength();p++){
								Node nodes= list.item(p);
								if(nodes.getFirstChild()!=null){
									String nodeName=nodes.getNodeName();
									if("request".equalsIgnoreCase(nodeName)){
										NodeList multiPartString = nodes.getChildNodes();
										for(int k =0 ; k < multiPartString.getLength();k++){
											Node sChildNodes = multiPartString.item(k);
											String temp = sChildNodes.getNodeName();
											if("enable".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String enable = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setErrorCodeEnable(enable);
												}
											}else if("MessageType".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartFlag = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setErrorCodeMessageType(multipartFlag);
												}
											}else if("ErrorCodeStartPosition".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartStartPosition = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setErrorCodeStartPosition(multipartStartPosition);
												}
											}else if("ErrorCodeEndPosition".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartEndPosition = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setErrorCodeEndPosition(multipartEndPosition);
												}
											}else if("ErrorCodeTag".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setErrorCodeTag(multipartFlagTag);
												}
											}else if("ISOField".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String enable = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setErrorCodeISOReqField(enable);
												}
											}
										}
									}else if("response".equalsIgnoreCase(nodeName)){
										NodeList multiPartString = nodes.getChildNodes();
										for(int k =0 ; k < multiPartString.getLength();k++){
											Node sChildNodes = multiPartString.item(k);
											String temp = sChildNodes.getNodeName();
											if("enable".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String enable = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setResponseerrorCodeEnable(enable);
												}
											}else if("MessageType".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartFlag = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setResponseerrorCodeMessageType(multipartFlag);
												}
											}else if("ErrorCodeStartPosition".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartStartPosition = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setResponseerrorCodeStartPosition(multipartStartPosition);
												}
											}else if("ErrorCodeEndPosition".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartEndPosition = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setResponseerrorCodeEndPosition(multipartEndPosition);
												}
											}else if("ErrorCodeTag".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setResponseerrorCodeTag(multipartFlagTag);
												}
											}else if("ISOField".equalsIgnoreCase(temp)){
												if(sChildNodes.getFirstChild() != null){
												String enable = sChildNodes.getFirstChild().getNodeValue();
												serverObject.setErrorCodeISOResField(enable);
												}
											}
										}
									}
								}
							}
						}
						else if ("Routing".equalsIgnoreCase(name)) {
							// Same request and response layout again, for the routing fields.
							NodeList list = serviceChild.getChildNodes();
							for(int p = 0; p<list.getLength();p++){
								Node nodes= list.item(p);
								if(nodes.getFirstChild()!=null){
									String nodeName=nodes.getNodeName();
									if("request".equalsIgnoreCase(nodeName)){
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("RoutingMessageType".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String RoutingMessageType = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setRoutingMessageType(RoutingMessageType);
												}
											}else if ("RoutingStartPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String RoutingStartPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setRoutingStartPosition(RoutingStartPosition);
												}
											}else if ("RoutingEndPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String RoutingEndPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setRoutingEndPosition(RoutingEndPosition);
												}
											}else if ("RoutingTag".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() !=null){
												String RoutingTag = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setRoutingTag(RoutingTag);
												}
											}
											else if ("enable".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setRoutingEnable(enable);
												}
											}
											else if ("ISOField".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild()!= null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setRoutingISOReqField(enable);
												}
											}
										}
									}else if ("response".equalsIgnoreCase(nodeName)) {
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("RoutingMessageType".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String RoutingMessageType = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setRoutingMessageType(RoutingMessageType);
												}
											}else if ("RoutingStartPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String RoutingStartPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseroutingStartPosition(RoutingStartPosition);
												}
											}else if ("RoutingEndPosition".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null) {
												String RoutingEndPosition = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseroutingEndPosition(RoutingEndPosition);
												}
											}
											else if ("RoutingTag".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String RoutingTag = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseroutingTag(RoutingTag);
												}
											}
											else if ("enable".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() != null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setResponseroutingEnable(enable);
												}
											}
											else if ("ISOField".equalsIgnoreCase(innerName)) {
												if(sinnerNodes.getFirstChild() !=null){
												String enable = sinnerNodes.getFirstChild().getNodeValue();
												serverObject.setRoutingISOResField(enable);
												}
											}
										}
									}
								}
							}
						}
					}
					// Stored once all children have been read. The put happens even when DLName
					// was absent, and it replaces any earlier service with the same key.
					objectHash.put(sName, serverObject);
				}
			}
		} catch (Exception e) {
			// The exception is printed and not rethrown, so the constructor goes on to
			// openConnection with whatever services were stored.
			e.printStackTrace();
		}

	}

	/**
	 * Open all the node socket connection opened by socket flag is false.
	 */

	private void openConnection() {
		// Visits services in HashMap order, which is unspecified, so the order in which ports are
		// bound can differ between runs.
		Iterator i = objectHash.keySet().iterator();
		String sPortCount = "";
		String socketClientFlag = null;
		while (i.hasNext()) {
			// A fresh Vector for each service, so a failure affects only that service's sockets.
			Vector serverSocketVector = new Vector();
			String key = (String) i.next();
			ServerServices serverObject = (ServerServices) objectHash.get(key);
			if ("socket".equalsIgnoreCase(serverObject
					.getTransportProtocol())) {
				String sPort = serverObject.getServerObject().getPortNo();
				// Parsed outside the try: a portNo that is not a whole number throws out of this
				// method and out of the constructor, so no later service is opened either.
				int port = Integer.parseInt(sPort);
				
				socketClientFlag = serverObject.getServerObject()
				.getSocketClientFlag();
				
				sPortCount = serverObject.getServerObject().getPortCount();
				// Also parsed outside the try, with the same effect for a bad portCount.
				int portCount = Integer.parseInt(sPortCount);
				
				
				int newPort = port;
				try {
				
					// Only "false" in any letter case opens listeners; any other value leaves the
					// service without a socketHash entry. A null flag throws a
					// NullPointerException inside the try, which the catch handles like a bind
					// failure.
					if (socketClientFlag.equalsIgnoreCase("false")){
					for (int j = 0; j < portCount; j++) {
						newPort = port;
						// Ports run from portNo to portNo + portCount - 1: portNo 5000 with
						// portCount 3 binds 5000, 5001 and 5002. A portCount of 0 stores an empty
						// Vector.
						newPort = port + j;
						ServerSocket serverSocket = new ServerSocket(newPort);
						serverSocketVector.add(j, serverSocket);
					}
					// Stored only after every port has bound.
					socketHash.put(key, serverSocketVector);
					}
				} catch (Exception e) {
					e.printStackTrace();
					for (int j = 0; j < serverSocketVector.size(); j++) {
						try {
							((ServerSocket) serverSocketVector.get(j)).close();
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Get Server socket from hash map corresponding to node name.
	 * 
	 * @param serviceName
	 * @return
	 */

	public Vector getServerSocket(String serviceName) {
		// Returns the shared Vector itself, so openConnection(String) and closeConnection change
		// what earlier callers hold. Gives null for unknown names and for services that opened no
		// listeners.
		return (Vector) socketHash.get(serviceName);
	}

	/**
	 * Get server service object from hash object.corresponding to service name
	 * 
	 * @param serviceName
	 * @return
	 */

	public ServerServices getServerObject(String serviceName) {

		// Null when no Service had this DLName.
		return (ServerServices) objectHash.get(serviceName);
	}

	/**
	 * Reopen socket connection corresponding to node name if it is closed.
	 * 
	 * @param serviceName
	 */

	public void openConnection(String serviceName) {
		// Requires a socketHash entry for serviceName; without one, sockVector is null and the
		// loop below throws.
		Vector sockVector = (Vector) socketHash.get(serviceName);
		ServerServices serverObject = (ServerServices) objectHash
				.get(serviceName);
		String sPort = serverObject.getServerObject().getPortNo();
		int port = Integer.parseInt(sPort);
		// Only closed slots are rebound, each to port + j as in the first open, and the new socket
		// replaces the old one in the same shared Vector. If binding fails, the slot keeps its
		// closed socket and a later call tries again.
		for (int j = 0; j < sockVector.size(); j++) {
			ServerSocket sock = (ServerSocket) sockVector.get(j);
			if (sock.isClosed()) {
				try {
					ServerSocket s = new ServerSocket(port + j);
					sockVector.set(j, s);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Close socket connection corresponding to node name.
	 * 
	 * @param serviceName
	 */

	public void closeConnection(String serviceName) {
		// Closes each bound socket but keeps it in the Vector, so openConnection(String) can later
		// find it closed and rebind the same port. Requires a socketHash entry for serviceName.
		Vector sockVector = (Vector) socketHash.get(serviceName);
		for (int j = 0; j < sockVector.size(); j++) {
			ServerSocket sock = (ServerSocket) sockVector.get(j);
			// A socket that never bound is skipped; closing one that is already closed has no
			// effect.
			if (sock.isBound()) {
				try {
					sock.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public long getIsmpNo() {
		return 0;
	}
	/**
	 * Get default Workflow table
	 *
	 */
	public Hashtable getWorkflowTable(){
		// Returns the live table, so entries a caller adds or removes are seen by every other user
		// of the instance.
		return this.workflowTable;
	}
	/**
	 * Set default worklfow table
	 * @param workflowTable
	 */
	public void setWorkflowTable(Hashtable workflowTable){
		// Replaces the table as a whole; a later getSocketObject call adds to the replacement.
		this.workflowTable = workflowTable;
	}

	/**
	 * @param serviceName
	 * @return Socket
	 */
	public Socket getSocketHash(String serviceName) {
		// Returns the Socket last stored under this name by setSocketHash, or null if none was
		// stored.
		return (Socket)sochetHash.get(serviceName);
	}
	/**
	 * @param serviceName
	 * @param socketObj
	 */
	public void setSocketHash(String serviceName,Socket socketObj) {
		// Overwrites any earlier Socket stored under the same name without closing it.
		sochetHash.put(serviceName,socketObj);
	}
	
	/**
	 * @param path
	 * @param serviceName
	 * @param actMsg
	 */
	public synchronized void writeToFile(String path,String serviceName,String actMsg) {
		// Synchronized because file, fileName and doStream carry state from openFile to closeFile.
		// The lock is the instance, shared with DumpMessage and getEIBMsgNum. The path parameter
		// is written into the line and is not used as a file location.
		try{
			// One file per day, named from LogFilePath, the separator, ICM_EXCEPTIONS_ and the
			// date as ddMMyyyy.
			fileName = filePath + fileSeperator + "ICM_EXCEPTIONS" + "_" +getDate("ddMMyyyy");
			file = new File(fileName + ".txt");
			// Does nothing if the day's file already exists; on a new day it creates the file, so
			// the size check in openFile starts at zero.
			file.createNewFile();
			openFile(path,serviceName, actMsg);
			closeFile();
			// Nulling here marks the stream as already closed, so the finally block closes it only
			// when openFile or closeFile threw first.
			doStream = null;
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		finally{
			// Reset so that no path or stream from this call stays in the shared fields.
			fileName = null;
			file = null;
			if(doStream != null){
				try{
					doStream.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			doStream = null;
		}
	}

	/**
	 * @param path
	 * @param serviceName
	 * @param actMsg
	 * @throws IOException
	 */
	private void openFile(String path,String serviceName,String actMsg) throws IOException {
		// Suffix number for rotated copies, starting at 1 on every call.
		int count = 1;
		File newFile = null;
				// Compares the file size in bytes plus the message length in chars with the limit,
				// leaving out the prefix and line ending. With a 5242880 limit, a 5242800-byte
				// file and a 100-character message give 5242900, so the file rotates before the
				// write.
				if(file.length() + actMsg.length() >= fileSize_int) {
			newFile = new File(fileName + "_" + count + ".txt");
			// createNewFile returns false while the numbered name exists, so the loop stops at the
			// first free number: with _1 and _2 present, count reaches 3.
			while(!newFile.createNewFile()) {
				count++;
				newFile = new File(fileName + "_" + count + ".txt");
			}
			// The current file is renamed to the numbered name, and a new empty file takes the
			// daily name.
			file.renameTo(newFile);
			file = new File(fileName + ".txt");
			file.createNewFile();
		}
		// Opens in append mode, so each call adds to the day's file rather than replacing it.
		doStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file,true)));
		// writeBytes keeps only the low eight bits of each char, so characters outside Latin-1 are
		// altered in the file. The line holds the path, a tab, the service name, and the time as
		// day, month name, year and kk:mm:ss:SSS with hours 1 to 24, then " :\t " and the message.
		doStream.writeBytes(path+"\t" + serviceName + " " + getDate("dd MMM yyyy kk:mm:ss:SSS") + " :\t " + actMsg);
		// Every line ends in CRLF, whatever the platform's line separator.
		doStream.writeBytes("\r\n");
		}

	/**
	 * @throws IOException
	 */
	private void closeFile() throws IOException {
		// Closing flushes the buffered stream, which writes the line to the file.
		doStream.close();
	}
	
	
	/**
	 * Builds a new SimpleDateFormat on every call, so callers share no formatter state; the time
	 * is the moment of the call in the default time zone and locale.
	 */
	private String getDate(String form){
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(form);
		return sdf.format(d);
	}

	/**
	 * @return Hashtable
	 */
	public Hashtable getWorkflowStatus() {
		// The live table, shared in the same way as workflowTable.
		return workflowStatus;
	}

	/**
	 * @param hashtable
	 */
	public void setWorkflowStatus(Hashtable hashtable) {
		// Replaces the table; later parsing writes into the replacement.
		workflowStatus = hashtable;
	}

	/**
	 * @param path
	 * @param actMsg
	 */
	public synchronized void DumpMessage(String path,String actMsg) {
		// Same daily file and rotation scheme as writeToFile, but under the ATM_DUMP_LOG name and
		// with its own fields. It holds the same instance lock, so it never runs at the same time
		// as writeToFile.
		try{
			fileName1 = filePath + fileSeperator + "ATM_DUMP_LOG" + "_" +getDate("ddMMyyyy");
			file1 = new File(fileName1 + ".txt");
			file1.createNewFile();
			openLogFile(path, actMsg);
			closeLogFile();
			// As in writeToFile, nulling marks the stream as closed, so the finally block acts
			// only after an exception.
			doStream1 = null;
		}catch(IOException ioe){
			ioe.printStackTrace();
			
		}
		finally{
			file1 = null;
			if(doStream1 != null){
				try{
					doStream1.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			doStream1 = null;
			fileName1 = null;
		}
	}

	/**
	 * @param path
	 * @param actMsg
	 * @throws IOException
	 */
	private void openLogFile(String path, String actMsg) throws IOException {
		// Same rotation as openFile, with the same byte limit, applied to the dump file.
		int count = 1;
		File newFile = null;
				if(file1.length() + actMsg.length() >= fileSize_int) {
			newFile = new File(fileName1 + "_" + count + ".txt");
			while(!newFile.createNewFile()) {
				count++;
				newFile = new File(fileName1 + "_" + count + ".txt");
			}
			file1.renameTo(newFile);
			file1 = new File(fileName1 + ".txt");
			file1.createNewFile();
		}
		doStream1 = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file1,true)));
		// Same line layout as the exception log, without the service name.
		doStream1.writeBytes(path+"\t" + getDate("dd MMM yyyy kk:mm:ss:SSS") + " :\t " + actMsg);
		doStream1.writeBytes("\r\n");
	}

	/**
	 * @throws IOException
	 */
	private void closeLogFile() throws IOException {
		// Flushes and closes the dump stream.
		doStream1.close();
	}

}
