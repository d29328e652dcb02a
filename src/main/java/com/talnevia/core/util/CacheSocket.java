/*
 * Keeps one shared registry of client service settings and pools of client TCP sockets. The first
 * getInstance call runs the constructor, which reads settings from ResourcePropertyManager, parses
 * ClientServices.xml in the deployed workflow directory into one ClientServices object per Service
 * element in socketObjectHash, and then opens a pool of sockets for every service whose transport
 * protocol is socket, storing each pool as a Vector in hash under the service name. Callers take
 * channels with getChannel and give them back with refreshPool or refresh. When getChannel draws a
 * channel whose status is neither connected nor timed out, the whole pool for that service is
 * rebuilt and the old sockets are closed. The pool named by BAS_CLIENT_SOCKET_SERVICE_NAME can
 * also be grown or shrunk at its tail, and a separate socketHash maps service names to single
 * sockets supplied by callers.
 */
package com.talnevia.core.util;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.engine.workflowprocessor.util.XmlMapToVariablesHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Used as one shared instance. The pools are Vectors, so each single add or remove is synchronized
 * by the Vector itself, while getChannel, refreshPool, openBasSockets and closeBasSockets lock
 * this instance for their multi-step pool changes.
 */
public class CacheSocket {

	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static CacheSocket cSocket = null;
	/**
	 * Maps a service name to a Vector of ClientSocketObject, the live pool for that service. Only
	 * services whose transport is socket ever get an entry, so the pool methods throw
	 * NullPointerException when given any other name.
	 */
	public HashMap hash = null;
	/**
	 * Full path of the services file, built in the constructor. setPath changes it, but the change
	 * only takes effect on a later getSocketObject call.
	 */
	protected String path = null;
	/**
	 * Maps the BOName text of each Service to its parsed ClientServices settings. getSocketObject
	 * fills it, and establishConnection and the lookup methods read it.
	 */
	protected HashMap socketObjectHash = new HashMap();
	protected static int threshold = 3;
	/**
	 * Used only to size socketHash: (100000*2)+1 gives an initial capacity of 200001 with load
	 * factor 0.75, so about 150000 entries fit before the map first resizes.
	 */
	private static final int MAP_SIZE = 100000;
	private boolean SOP = false;
	/**
	 * The texts for these statuses are read from properties, and channels store one of them.
	 * getChannel compares statuses with equals, so the four property values must differ from each
	 * other for the connected and timeout checks to mean anything.
	 */
	private String SOCKET_CONNECTED = "";
	private String SOCKET_CLOSED = "";
	private String SOCKET_RESET = "";
	private String SOCKET_TIMEOUT = "";
	/**
	 * Names of the two services that getConnection rebuilds together, the heartbeat one first.
	 */
	private String BAS_CLIENT_SOCKET_SERVICE_NAME = "";
	private String BAS_HB_SERVICE_NAME = "";
	private int BAS_HEARTBEAT_PORT = 0;
	/**
	 * Chunk size in bytes for clearSocket reads, taken from ActionClientSocket_ByteLength. It
	 * stays 0 when that property, or any property read before it, fails to load.
	 */
	private int msgByteLength =0;

	/**
	 * Caller-managed map of service name to a single Socket. It is separate from the pools in
	 * hash, and only getSocketObjects and setSocketObjects touch it.
	 */
	private HashMap socketHash = new HashMap((MAP_SIZE*2)+1, .75F);
	/**
	 * Instance field that openBasSockets uses as its working pool reference. The other methods
	 * declare locals with the same name that hide it.
	 */
	private Vector collectSocket = null;
	private ArrayList listOfSockets = null;

	/**
	 * The order of steps matters. Settings are read first, then the services file is parsed, then
	 * the pools are opened, because establishConnection iterates socketObjectHash and
	 * getSocketObject is what fills it.
	 */
	private CacheSocket() {
		hash = new HashMap();
		// All settings are read in one try block. The first property that throws ends the block,
		// and every field read after it keeps its default of empty text or 0.
		try {
			path = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
			// The file name is appended directly, so the directory property must end with a path
			// separator: a value of deploy/ gives deploy/ClientServices.xml.
			path = path + "ClientServices.xml";
			// Boolean.valueOf returns true only for the text true, ignoring case. Any other value,
			// or null, gives false.
			SOP = Boolean.valueOf(ResourcePropertyManager.get("SOP")).booleanValue();
			SOCKET_CONNECTED = ResourcePropertyManager.get("SOCKET_CONNECTED");
			SOCKET_CLOSED = ResourcePropertyManager.get("SOCKET_CLOSED");
			SOCKET_RESET = ResourcePropertyManager.get("SOCKET_RESET");
			SOCKET_TIMEOUT = ResourcePropertyManager.get("SOCKET_TIMEOUT");
			BAS_HB_SERVICE_NAME = ResourcePropertyManager.get("BAS_HEARTBEAT_SERVICE_NAME");
			BAS_CLIENT_SOCKET_SERVICE_NAME = ResourcePropertyManager.get("BAS_CLIENT_SOCKET_SERVICE_NAME");
			// Integer.parseInt throws NumberFormatException on null or non-numeric text. It is
			// caught below, so msgByteLength stays 0 in that case.
			msgByteLength = Integer.parseInt(ResourcePropertyManager.get("ActionClientSocket_ByteLength"));
		} catch (Exception e) {
			// Settings failures are only printed, so construction goes on to parse and connect
			// with whatever values were loaded.
			e.printStackTrace();
		}
		getSocketObject();
		/* Creates the connections when the cache is created */
		establishConnection();
	}

	/**
	 * Because this method is static synchronized, concurrent first calls create only one instance.
	 * The constructor opens sockets, so the first call can block for as long as the network
	 * connects take.
	 */
	public static synchronized CacheSocket getInstance() {
		if (cSocket == null)
			cSocket = new CacheSocket();
		return cSocket;
	}

	/**
	 * Only the path field is updated; the already parsed services and the open pools are left as
	 * they are.
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * reads the client service details & stores them in socketObjectHash
	 */
	public void getSocketObject() {
		// If the file cannot be read or parsed, or it has no Services element (item(0) then
		// returns null), the outer catch is reached and socketObjectHash is left as it was.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Turning off external general and parameter entities stops the parser from loading
			// outside content that the file refers to.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(path);
			// normalize merges adjacent text nodes, so getFirstChild().getNodeValue() returns the
			// whole text of a simple element rather than just a fragment.
			document.normalize();
			// Only the first Services element in the document is read. Any later ones are ignored.
			NodeList nodeList = document.getElementsByTagName("Services");
			Node servicesNode = nodeList.item(0);
			NodeList servicesList = servicesNode.getChildNodes();
			ClientServices serverObject = null;
			ArrayList requestTerminateCharacters = null;
			ArrayList responseTerminateCharacters = null;
			// The child list also holds whitespace text nodes named #text. These match no branch
			// and are passed over here and in every inner loop below.
			for (int i = 0; i < servicesList.getLength(); i++) {
				Node childNodes = servicesList.item(i);
				if ("Service".equalsIgnoreCase(childNodes.getNodeName())) {
					// Each Service has its own try block. An exception inside it, such as bad
					// MinPortCount text, skips the put at the end, so only that one service is
					// left out of the map.
					try {
					serverObject = new ClientServices();
					// The termination lists are reset for each service so that lists read for an
					// earlier service are never applied to this one.
					requestTerminateCharacters = null;
					responseTerminateCharacters = null;
					String sName = "";
					NodeList serviceList = childNodes.getChildNodes();
					// The elements of a Service are matched by name, ignoring case, and may appear
					// in any order. If an element is repeated, the later one overwrites the value
					// the earlier one set.
					for (int j = 0; j < serviceList.getLength(); j++) {
						Node serviceChild = serviceList.item(j);
						String name = serviceChild.getNodeName();
						if ("BOName".equalsIgnoreCase(name)) {
							if (serviceChild.getFirstChild() != null) {
								sName = serviceChild.getFirstChild().getNodeValue();
							}
							serverObject.setServiceName(sName);
						} else if ("Active".equalsIgnoreCase(name)) {
							if (serviceChild.getFirstChild() != null) {
								String active = serviceChild.getFirstChild().getNodeValue();
								serverObject.setActiveStatus(active);
							}
						} else if ("TransportProtocol".equalsIgnoreCase(name)) {
							if (serviceChild.getFirstChild() != null) {
								String protocol = serviceChild.getFirstChild().getNodeValue();
								serverObject.setTransportProtocol(protocol);
								// The protocol text is compared without trimming. Whitespace
								// around it in the element makes it match none of the branches,
								// and then no transport details are read for the service.
								if (protocol.equalsIgnoreCase("socket")) {
									NodeList sChildrenList = serviceChild.getChildNodes();
									// The transport details come from a sibling of
									// TransportProtocol, not from its children. This loop walks
									// the whole Service child list looking for an element named
									// socket, so the socket block may come before or after
									// TransportProtocol.
									for (int k = 0; k < serviceList.getLength(); k++) {
										Node sChildNodes = serviceList.item(k);
										String socketName = sChildNodes.getNodeName();
										if ("socket".equalsIgnoreCase(socketName)) {
											NodeList innerNodeList = sChildNodes.getChildNodes();
											for (int l = 0; l < innerNodeList.getLength(); l++) {
												Node sinnerNodes = innerNodeList.item(l);
												String innerName = sinnerNodes.getNodeName();
												// The port is kept as text. establishConnection
												// later parses it with Integer.parseInt and uses it
												// as the first of a run of consecutive ports.
												if ("Port".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String portNo = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientSocketObj().setPortNo(portNo);
													}
												} else if ("ServerIP".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String ServerIP = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientSocketObj().setHostName(ServerIP);
													}
												} else if ("newSocketPerMessage".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String newSocketPerMessage = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientSocketObj().setNewSocketPerMessage(newSocketPerMessage);
													}
												}else if ("timeout".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String ipaddress = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientSocketObj().setTimeOut(ipaddress);
													}
												} else if ("MultiPortFlag".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String MultiPortFlag = sinnerNodes.getFirstChild().getNodeValue();
														// stringToBoolean maps 0, false and no to false and
														// anything else to true. A true value makes
														// establishConnection start a MaintainPoolSize
														// thread for this pool.
														serverObject.getClientSocketObj().setMultiFlag(stringToBoolean(MultiPortFlag));
													}
												} else if ("MinPortCount".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String MinPortCount = sinnerNodes.getFirstChild().getNodeValue();
														// MinPortCount must be a decimal integer. Any other
														// text throws, and that service is skipped.
														serverObject.getClientSocketObj().setMinCount(Integer.parseInt(MinPortCount));
													}
												} else if ("MaxPortCount".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String MaxPortCount = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientSocketObj().setMaxCount(MaxPortCount);
													}
												} else if ("MaximumNoBytes".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String maxNoBytes = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientSocketObj().setMaxNoBytes(maxNoBytes);
													}
												}
											}
										}
									}
								}
								else if (protocol.equalsIgnoreCase("webservice")) {
									// As with socket, the webservice details are read from a
									// sibling element named webservice, found by scanning every
									// child of the Service.
									for (int k = 0; k < serviceList.getLength(); k++) {
										Node sChildNodes = serviceList.item(k);
										String socketName = sChildNodes.getNodeName();
										if ("webservice".equalsIgnoreCase(socketName)) {
											NodeList innerNodeList = sChildNodes.getChildNodes();
											for (int l = 0; l < innerNodeList.getLength(); l++) {
												Node sinnerNodes = innerNodeList.item(l);
												String innerName = sinnerNodes.getNodeName();
												if ("Url".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String url = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientWSObj().setUrl(url);
													}
												} else if ("Namespace".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String nameSpace = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientWSObj().setNameSpace(nameSpace);
													}
												} else if ("Method".equalsIgnoreCase(innerName)) {
													// Method holds name, returntype and args. Children
													// that are empty elements have no first child and
													// are skipped.
													NodeList n = sinnerNodes.getChildNodes();
													for (int g = 0; g < n.getLength(); g++) {
														String names;
														Node m = n.item(g);
														if (m.getFirstChild() != null) {
															names = m.getNodeName();
															if ("args".equalsIgnoreCase(names)) {
																// A new list is built for each args element, so a
																// second args element replaces the list set by the
																// first.
																ArrayList argTypeList = new ArrayList();
																String argType;
																NodeList args = m.getChildNodes();
																for (int h = 0; h < args.getLength(); h++) {
																	Node argsType = args.item(h);
																	// Only argtype children that have text are kept, in
																	// document order.
																	if (argsType.getFirstChild() != null && "argtype".equalsIgnoreCase(argsType.getNodeName())) {
																		argType = argsType.getFirstChild().getNodeValue();
																		argTypeList.add(argType);
																	}
																}
																serverObject.getClientWSObj().setArgs(argTypeList);
															} else if ("name".equalsIgnoreCase(names)) {
																String methodName = m.getFirstChild().getNodeValue();
																serverObject.getClientWSObj().setMethodName(methodName);
															} else if ("returntype".equalsIgnoreCase(names)) {
																String returntype = m.getFirstChild().getNodeValue();
																serverObject.getClientWSObj().setReturnType(returntype);
															}
														}
													}
												} else if ("timeout".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String timeOut = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientWSObj().setTimeOut(timeOut);
													}
												}
											}
										}
									}
								}
								else if (protocol.equalsIgnoreCase("jms")) {
									// The jms block is a sibling of TransportProtocol, found by
									// name and read in the same way as the socket block.
									for (int k = 0; k < serviceList.getLength(); k++) {
										Node sChildNodes = serviceList.item(k);
										String socketName = sChildNodes.getNodeName();
										if ("jms".equalsIgnoreCase(socketName)) {
											NodeList innerNodeList = sChildNodes.getChildNodes();
											for (int l = 0; l < innerNodeList.getLength(); l++) {
												Node sinnerNodes = innerNodeList.item(l);
												String innerName = sinnerNodes.getNodeName();
												if ("JMSBOInQueue".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String listenerQueue = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientJmsObj().setListenerName(listenerQueue);
													}
												} else if ("JMSBOOutQueue".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String dispatcherQueue = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientJmsObj().setDispatcherName(dispatcherQueue);
													}
												} else if ("type".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String type = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientJmsObj().setType(type);
													}
												} else if ("timeout".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String type = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientJmsObj().setTimeOut(type);
													}
												}
											}
										}
									}
								}
								else if (protocol.equalsIgnoreCase("mq")) {
									// The mq block is a sibling of TransportProtocol, found by
									// name. Its timeout goes to setTimeout, not setTimeOut as in
									// the socket and jms blocks.
									for (int k = 0; k < serviceList.getLength(); k++) {
										Node sChildNodes = serviceList.item(k);
										String socketName = sChildNodes.getNodeName();
										if ("mq".equalsIgnoreCase(socketName)) {
											NodeList innerNodeList = sChildNodes.getChildNodes();
											for (int l = 0; l < innerNodeList.getLength(); l++) {
												Node sinnerNodes = innerNodeList.item(l);
												String innerName = sinnerNodes.getNodeName();
												if ("MQBOInQueue".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String listenerQueue = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientMQObj().setMqBOInQueue(listenerQueue);
													}
												} else if ("MQBOOutQueue".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String dispatcherQueue = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientMQObj().setMqBOOutQueue(dispatcherQueue);
													}
												} else if ("type".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String type = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientMQObj().setType(type);
													}
												} else if ("timeout".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String type = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientMQObj().setTimeout(type);
													}
												}
											}
										}
									}
								}
								else if (protocol.equalsIgnoreCase("http")) {
									// The http block is a sibling of TransportProtocol. Request
									// and response each give an ordered list of arg values.
									for (int k = 0; k < serviceList.getLength(); k++) {
										Node sChildNodes = serviceList.item(k);
										String socketName = sChildNodes.getNodeName();
										if ("http".equalsIgnoreCase(socketName)) {
											NodeList innerNodeList = sChildNodes.getChildNodes();
											for (int l = 0; l < innerNodeList.getLength(); l++) {
												Node sinnerNodes = innerNodeList.item(l);
												String innerName = sinnerNodes.getNodeName();
												if ("Url".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String url = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientHttpObj().setUrl(url);
													}
												} else if ("Request".equalsIgnoreCase(innerName)) {
													// A fresh list is built for each Request element, so
													// a repeated Request replaces the earlier list.
													// Empty arg elements are left out.
													ArrayList temp = new ArrayList();
													NodeList n = sinnerNodes.getChildNodes();
													for (int g = 0; g < n.getLength(); g++) {
														String names;
														Node m = n.item(g);
														if (m.getFirstChild() != null) {
															names = m.getNodeName();
															if ("arg".equalsIgnoreCase(names)) {
																String args = m.getFirstChild().getNodeValue();
																temp.add(args);
															}
														}
													}
													serverObject.getClientHttpObj().setRequestArg(temp);
												} else if ("response".equalsIgnoreCase(innerName)) {
													ArrayList temp = new ArrayList();
													NodeList n = sinnerNodes.getChildNodes();
													for (int g = 0; g < n.getLength(); g++) {
														String names;
														Node m = n.item(g);
														if (m.getFirstChild() != null) {
															names = m.getNodeName();
															if ("arg".equalsIgnoreCase(names)) {
																String args = m.getFirstChild().getNodeValue();
																temp.add(args);
															}
														}
													}
													serverObject.getClientHttpObj().setResponseArg(temp);
												} else if ("timeout".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String timeOut = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientHttpObj().setTimeout(timeOut);
													}
												}
											}
										}
									}
								}
								else if (protocol.equalsIgnoreCase("rmi")) {
									// The rmi block is a sibling of TransportProtocol and holds
									// the connection fields plus an ordered args list.
									for (int k = 0; k < serviceList.getLength(); k++) {
										Node sChildNodes = serviceList.item(k);
										String socketName = sChildNodes.getNodeName();
										if ("rmi".equalsIgnoreCase(socketName)) {
											NodeList innerNodeList = sChildNodes.getChildNodes();
											for (int l = 0; l < innerNodeList.getLength(); l++) {
												Node sinnerNodes = innerNodeList.item(l);
												String innerName = sinnerNodes.getNodeName();
												if ("Url".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String url = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientRmiObj().setUrl(url);
													}
												} else if ("jndi".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String jndi = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientRmiObj().setJndi(jndi);
													}
												} else if ("method".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String method = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientRmiObj().setMethodName(method);
													}
												} else if ("username".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String username = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientRmiObj().setUsername(username);
													}
												} else if ("password".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String password = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientRmiObj().setPassword(password);
													}
												} else if ("args".equalsIgnoreCase(innerName)) {
													// Only arg children with text are added, in document
													// order. A later args element replaces this list.
													ArrayList argList = new ArrayList();
													NodeList n = sinnerNodes.getChildNodes();
													for (int g = 0; g < n.getLength(); g++) {
														String names;
														Node m = n.item(g);
														if (m.getFirstChild() != null) {
															names = m.getNodeName();
															if ("arg".equalsIgnoreCase(names)) {
																String args = m.getFirstChild().getNodeValue();
																argList.add(args);
															}
														}
													}
													serverObject.getClientRmiObj().setArgs(argList);
												} else if ("timeout".equalsIgnoreCase(innerName)) {
													if (sinnerNodes.getFirstChild() != null) {
														String timeOut = sinnerNodes.getFirstChild().getNodeValue();
														serverObject.getClientRmiObj().setTimeout(timeOut);
													}
												}
											}
										}
									}
								}

							}
						} else if ("multiPart".equalsIgnoreCase(name)) {
							// multiPart holds a request group and a response group that use the
							// same child names but are stored through separate setters. ISOField
							// goes to the request or response ISO field setter.
							NodeList list = serviceChild.getChildNodes();
							for (int p = 0; p < list.getLength(); p++) {
								Node nodes = list.item(p);
								// Groups with no children are skipped.
								if (nodes.getFirstChild() != null) {
									String nodeName = nodes.getNodeName();
									if ("request".equalsIgnoreCase(nodeName)) {
										NodeList multiPartString = nodes.getChildNodes();
										for (int k = 0; k < multiPartString.getLength(); k++) {
											Node sChildNodes = multiPartString.item(k);
											String temp = sChildNodes.getNodeName();
											if ("enable".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String enable = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setMultiPart(enable);
												}
											} else if ("multipartFlag".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartFlag = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setMultipartFlag(multipartFlag);
												}
											} else if ("multipartStartPosition".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartStartPosition = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setMultipartStartPosition(multipartStartPosition);
												}
											} else if ("multipartEndPosition".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartEndPosition = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setMultipartEndPosition(multipartEndPosition);
												}
											} else if ("multipartFlagTag".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setMultipartFlagTag(multipartFlagTag);
												}
											} else if ("ISOField".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setMutilPartISOReqField(multipartFlagTag);
												}
											}
										}
									}else if ("response".equalsIgnoreCase(nodeName)) {
										NodeList multiPartString = nodes.getChildNodes();
										for (int k = 0; k < multiPartString.getLength(); k++) {
											Node sChildNodes = multiPartString.item(k);
											String temp = sChildNodes.getNodeName();
											if ("enable".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String enable = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setResponseMultiPartEnable(enable);
												}
											} else if ("multipartFlag".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartFlag = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setResponseMultipartFlag(multipartFlag);
												}
											} else if ("multipartStartPosition".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartStartPosition = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setResponseMultipartStartPosition(multipartStartPosition);
												}
											} else if ("multipartEndPosition".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartEndPosition = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setResponseMultipartEndPosition(multipartEndPosition);
												}
											} else if ("multipartFlagTag".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setResponseMultipartFlagTag(multipartFlagTag);
												}
											} else if ("ISOField".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setMutilPartISOResField(multipartFlagTag);
												}
											}
										}
									}
								}
							}
						} else if (name.equalsIgnoreCase("MessageType")) {
							// This top-level MessageType and the MessageType inside ServiceID
							// request both call setMessageType, so whichever of the two comes
							// later in the Service wins.
							if (serviceChild.getFirstChild() != null) {
								String messageType = serviceChild.getFirstChild().getNodeValue();
								serverObject.setMessageType(messageType);
							}
						} else if ("SendQueue".equalsIgnoreCase(name)) {
							// SendQueue entries are not read
						} else if ("ReceiveQueue".equalsIgnoreCase(name)) {
							if (serviceChild.getFirstChild() != null) {
								String ReceiveQueue = serviceChild.getFirstChild().getNodeValue();
								serverObject.setReceiveQueue(ReceiveQueue);
							}
						} else if ("TextLog".equalsIgnoreCase(name)) {
							if (serviceChild.getFirstChild() != null) {
								String txtLog = serviceChild.getFirstChild().getNodeValue();
								serverObject.setTextLogStatus(txtLog);
							}
						} else if ("Statics".equalsIgnoreCase(name)) {
							if (serviceChild.getFirstChild() != null) {
								String statics = serviceChild.getFirstChild().getNodeValue();
								serverObject.setStaticsStatus(statics);
							}
						} else if ("BOID".equalsIgnoreCase(name)) {
							if (serviceChild.getFirstChild() != null) {
								String ReceiveQueue = serviceChild.getFirstChild().getNodeValue();
								serverObject.setBOID(ReceiveQueue);
							}
						} else if ("terminationString".equalsIgnoreCase(name)) {
							// terminationString holds request and response groups, each a list of
							// terminationChar values.
							String terminateChar;
							Node sChildNodes;
							NodeList terminateString;
							NodeList list = serviceChild.getChildNodes();
							for (int p = 0; p < list.getLength(); p++) {
								Node nodes = list.item(p);
								if (nodes.getFirstChild() != null) {
									String nodeName = nodes.getNodeName();
									if ("request".equalsIgnoreCase(nodeName)) {
										// A new list is made for each request element, so a
										// repeated request group replaces the earlier list rather
										// than adding to it.
										requestTerminateCharacters = new ArrayList();
										terminateString = nodes.getChildNodes();
										for (int k = 0; k < terminateString.getLength(); k++) {
											sChildNodes = terminateString.item(k);
											terminateChar = sChildNodes.getNodeName();
											if ("terminationChar".equalsIgnoreCase(terminateChar)) {
												if (sChildNodes.getFirstChild() != null) {
													requestTerminateCharacters.add(sChildNodes.getFirstChild().getNodeValue());
												}
											}
										}
									} else if ("response".equalsIgnoreCase(nodeName)) {
										responseTerminateCharacters = new ArrayList();
										terminateString = nodes.getChildNodes();
										for (int k = 0; k < terminateString.getLength(); k++) {
											sChildNodes = terminateString.item(k);
											terminateChar = sChildNodes.getNodeName();
											if ("terminationChar".equalsIgnoreCase(terminateChar)) {
												if (sChildNodes.getFirstChild() != null)
													responseTerminateCharacters.add(sChildNodes.getFirstChild().getNodeValue());
											}
										}
									}
								}
								// These setters run inside the loop and hand over the same lists
								// again after each child, so the end result is the same as setting
								// them once. A group that never appears leaves its list null, and
								// its setter is not called.
								if (requestTerminateCharacters != null)
									serverObject.setRequestterminateChar(requestTerminateCharacters);
								if (responseTerminateCharacters != null)
									serverObject.setResponseterminateChar(responseTerminateCharacters);
							}
						} else if ("Messaging".equalsIgnoreCase(name)) {
							if (serviceChild.getFirstChild() != null) {
								String messaging = serviceChild.getFirstChild().getNodeValue();
								serverObject.setMessaging(messaging);
							}
						} else if ("MessageID".equalsIgnoreCase(name)) {

							// MessageID has request and response groups. Each gives the type, the
							// start and end positions, the tag, an enable flag and an ISO field.
							NodeList list = serviceChild.getChildNodes();
							for (int p = 0; p < list.getLength(); p++) {
								Node nodes = list.item(p);
								if (nodes.getFirstChild() != null) {
									String nodeName = nodes.getNodeName();
									if ("request".equalsIgnoreCase(nodeName)) {
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("MessageIDType".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MessageType = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageIDType(MessageType);
												}
											} else if ("MsgIDStartPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageIDStartPosition(MsgNoStartPosition);
												}
											} else if ("MsgIDEndPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageIDEndPosition(MsgNoEndPosition);
												}
											} else if ("MsgIDTag".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageIDTag(MsgNoTag);
												}
											} else if ("enable".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageIDEnable(enable);
												}
											}else if ("ISOField".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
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
												if (sinnerNodes.getFirstChild() != null) {
													String MessageType = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseMsgIDType(MessageType);
												}
											} else if ("MsgIDStartPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseMsgIDStartPosition(MsgNoStartPosition);
												}
											} else if ("MsgIDEndPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseMsgIDEndPosition(MsgNoEndPosition);
												}
											} else if ("MsgIDTag".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseMsgIDTag(MsgNoTag);
												}
											} else if ("enable".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseMsgIDEnable(enable);
												}
											}else if ("ISOField".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageIdISOResField(enable);
												}
											}
										}
									}
								}
							}
						} else if ("Message".equalsIgnoreCase(name)) {
							// Message gives the general message type and the ISO header enable
							// flag and length. The inner null checks repeat the outer one and
							// always pass.
							NodeList list = serviceChild.getChildNodes();
							for (int p = 0; p < list.getLength(); p++) {
								Node nodes = list.item(p);
								if (nodes.getFirstChild() != null) {
									String nodeName = nodes.getNodeName();
									if ("Type".equalsIgnoreCase(nodeName)) {
										if (nodes.getFirstChild() != null) {
											String enable = nodes.getFirstChild().getNodeValue();
											serverObject.setGeneralMessageType(enable);
										}
									} else if ("ISOHeaderEnabled".equalsIgnoreCase(nodeName)) {
										if (nodes.getFirstChild() != null) {
											String enable = nodes.getFirstChild().getNodeValue();
											serverObject.setIsoHeaderEnable(enable);
										}
									} else if ("ISOHeaderLength".equalsIgnoreCase(nodeName)) {
										if (nodes.getFirstChild() != null) {
											String enable = nodes.getFirstChild().getNodeValue();
											serverObject.setIsoHeaderLength(enable);
										}
									}
								}
							}
						} else if ("ProcessCode".equalsIgnoreCase(name)) {
							// ProcessCode has request and response groups with the same child
							// names, which are stored through separate request and response
							// setters.
							NodeList list = serviceChild.getChildNodes();
							for (int p = 0; p < list.getLength(); p++) {
								Node nodes = list.item(p);
								if (nodes.getFirstChild() != null) {
									String nodeName = nodes.getNodeName();
									if ("request".equalsIgnoreCase(nodeName)) {
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("enable".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MessageType = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setProcessCodeenable(MessageType);
												}
											} else if ("ProcessCodeType".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setProcessCodeType(MsgNoStartPosition);
												}
											} else if ("ProcessCodeStartPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setProcessCodeStartPosition(MsgNoEndPosition);
												}
											} else if ("ProcessCodeEndPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setProcessCodeEndPosition(MsgNoTag);
												}
											} else if ("ProcessCodeTag".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setProcessCodeTag(enable);
												}
											}
											else if ("ISOField".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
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
											if ("ProcessCodeType".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MessageType = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseprocessCodeType(MessageType);
												}
											} else if ("ProcessCodeStartPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseprocessCodeStartPosition(MsgNoStartPosition);
												}
											} else if ("ProcessCodeEndPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseprocessCodeEndPosition(MsgNoEndPosition);
												}
											} else if ("ProcessCodeTag".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseprocessCodeTag(MsgNoTag);
												}
											} else if ("enable".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseprocessCodeenable(enable);
												}
											}else if ("ISOField".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseprocessCodeISOField(enable);
												}
											}
										}
									}
								}
							}
						} else if ("ErrorCode".equalsIgnoreCase(name)) {
							// ErrorCode has request and response groups. Each gives enable,
							// message type, start and end positions, tag and ISO field.
							NodeList list = serviceChild.getChildNodes();
							for (int p = 0; p < list.getLength(); p++) {
								Node nodes = list.item(p);
								if (nodes.getFirstChild() != null) {
									String nodeName = nodes.getNodeName();
									if ("request".equalsIgnoreCase(nodeName)) {
										NodeList multiPartString = nodes.getChildNodes();
										for (int k = 0; k < multiPartString.getLength(); k++) {
											Node sChildNodes = multiPartString.item(k);
											String temp = sChildNodes.getNodeName();
											if ("enable".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String enable = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setErrorCodeEnable(enable);
												}
											} else if ("MessageType".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartFlag = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setErrorCodeMessageType(multipartFlag);
												}
											} else if ("ErrorCodeStartPosition".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartStartPosition = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setErrorCodeStartPosition(multipartStartPosition);
												}
											} else if ("ErrorCodeEndPosition".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartEndPosition = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setErrorCodeEndPosition(multipartEndPosition);
												}
											} else if ("ErrorCodeTag".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setErrorCodeTag(multipartFlagTag);
												}
											} else if ("ISOField".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String enable = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setErrorCodeISOReqField(enable);
												}
											}
										}
									}else if ("response".equalsIgnoreCase(nodeName)) {
										NodeList multiPartString = nodes.getChildNodes();
										for (int k = 0; k < multiPartString.getLength(); k++) {
											Node sChildNodes = multiPartString.item(k);
											String temp = sChildNodes.getNodeName();
											if ("enable".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String enable = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setResponseerrorCodeEnable(enable);
												}
											} else if ("MessageType".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartFlag = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setResponseerrorCodeMessageType(multipartFlag);
												}
											} else if ("ErrorCodeStartPosition".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartStartPosition = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setResponseerrorCodeStartPosition(multipartStartPosition);
												}
											} else if ("ErrorCodeEndPosition".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartEndPosition = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setResponseerrorCodeEndPosition(multipartEndPosition);
												}
											} else if ("ErrorCodeTag".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String multipartFlagTag = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setResponseerrorCodeTag(multipartFlagTag);
												}
											} else if ("ISOField".equalsIgnoreCase(temp)) {
												if (sChildNodes.getFirstChild() != null) {
													String enable = sChildNodes.getFirstChild().getNodeValue();
													serverObject.setErrorCodeISOResField(enable);
												}
											}
										}
									}
								}
							}
						} else if ("ServiceID".equalsIgnoreCase(name)) {
							// ServiceID has request and response groups. Request values go to the
							// plain setMessage setters and response values go to the
							// setResponsemessage setters.
							NodeList list = serviceChild.getChildNodes();
							for (int p = 0; p < list.getLength(); p++) {
								Node nodes = list.item(p);
								if (nodes.getFirstChild() != null) {
									String nodeName = nodes.getNodeName();
									if ("request".equalsIgnoreCase(nodeName)) {
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											// This MessageType shares setMessageType with the
											// top-level MessageType element.
											if ("MessageType".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MessageType = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageType(MessageType);
												}
											} else if ("MsgNoStartPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageStartPosition(MsgNoStartPosition);
												}
											} else if ("MsgNoEndPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageEndPosition(MsgNoEndPosition);
												}
											} else if ("MsgNoTag".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageTag(MsgNoTag);
												}
											} else if ("enable".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setMessageEnable(enable);
												}
											}else if ("ISOField".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setServiceIdISOReqField(enable);
												}
											}
										}
									}else if ("response".equalsIgnoreCase(nodeName)) {
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("MessageType".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MessageType = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponsemessageType(MessageType);
												}
											} else if ("MsgNoStartPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoStartPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponsemessageStartPosition(MsgNoStartPosition);
												}
											} else if ("MsgNoEndPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoEndPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponsemessageEndPosition(MsgNoEndPosition);
												}
											} else if ("MsgNoTag".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String MsgNoTag = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponsemessageTag(MsgNoTag);
												}
											} else if ("enable".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponsemessageEnable(enable);
												}
											}else if ("ISOField".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setServiceIdISOResField(enable);
												}
											}
										}
									}
								}
							}
						} else if ("Workflow".equalsIgnoreCase(name)) {
							// Workflow lists Detail entries, each tying a workflow Id to its own
							// TextLog and Statics values.
							NodeList details = serviceChild.getChildNodes();
							for (int k = 0; k < details.getLength(); k++) {
								Node sChildNodes = details.item(k);
								String terminateChar = sChildNodes.getNodeName();
								if ("Detail".equalsIgnoreCase(terminateChar)) {
									NodeList childDetails = sChildNodes.getChildNodes();
									// These values are reset for each Detail, so one entry never
									// takes values from another.
									String id = null;
									String wfName = null;
									String txtLog = null;
									String statics = null;
									for (int l = 0; l < childDetails.getLength(); l++) {
										Node innerChild = childDetails.item(l);
										if (innerChild != null) {
											String innerrCildName = innerChild.getNodeName();
											if (innerrCildName.equalsIgnoreCase("Id")) {
												// Id, TextLog and Statics must each have text. An
												// empty one throws NullPointerException, and that
												// service is skipped.
												id = innerChild.getFirstChild().getNodeValue();
											} else if (innerrCildName.equalsIgnoreCase("TextLog")) {
												txtLog = innerChild.getFirstChild().getNodeValue();
											} else if (innerrCildName.equalsIgnoreCase("Statics")) {
												statics = innerChild.getFirstChild().getNodeValue();
											}
											// An entry is stored at every element child once both
											// TextLog and Statics have been read, using whatever
											// id has been read by then. With Id listed first, each
											// Detail is stored under its own id. If Id comes last,
											// it is also stored first under the id value read up
											// to that point.
											if (!"#text".equalsIgnoreCase(innerrCildName) && txtLog != null && statics != null) {
												serverObject.setWfstaticsContainer(id, statics);
												serverObject.setWfTextLogStatusContainer(id, txtLog);
											}
										}
									}
								}
							}
						}else if ("Routing".equalsIgnoreCase(name)) {
							// Routing has request and response groups. Each gives the message
							// type, the start and end positions, the tag, an enable flag and an
							// ISO field.
							NodeList list = serviceChild.getChildNodes();
							for (int p = 0; p < list.getLength(); p++) {
								Node nodes = list.item(p);
								if (nodes.getFirstChild() != null) {
									String nodeName = nodes.getNodeName();
									if ("request".equalsIgnoreCase(nodeName)) {
										NodeList innerNodeList = nodes.getChildNodes();
										for (int l = 0; l < innerNodeList.getLength(); l++) {
											Node sinnerNodes = innerNodeList.item(l);
											String innerName = sinnerNodes.getNodeName();
											if ("RoutingMessageType".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String RoutingMessageType = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setRoutingMessageType(RoutingMessageType);
												}
											} else if ("RoutingStartPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String RoutingStartPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setRoutingStartPosition(RoutingStartPosition);
												}
											} else if ("RoutingEndPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String RoutingEndPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setRoutingEndPosition(RoutingEndPosition);
												}
											} else if ("RoutingTag".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String RoutingTag = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setRoutingTag(RoutingTag);
												}
											} else if ("enable".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setRoutingEnable(enable);
												}
											}else if ("ISOField".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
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
												if (sinnerNodes.getFirstChild() != null) {
													String RoutingMessageType = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseroutingMessageType(RoutingMessageType);
												}
											} else if ("RoutingStartPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String RoutingStartPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseroutingStartPosition(RoutingStartPosition);
												}
											} else if ("RoutingEndPosition".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String RoutingEndPosition = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseroutingEndPosition(RoutingEndPosition);
												}
											} else if ("RoutingTag".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String RoutingTag = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseroutingTag(RoutingTag);
												}
											} else if ("enable".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
													String enable = sinnerNodes.getFirstChild().getNodeValue();
													serverObject.setResponseroutingEnable(enable);
												}
											}else if ("ISOField".equalsIgnoreCase(innerName)) {
												if (sinnerNodes.getFirstChild() != null) {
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
					// The BOName text is the key, so a service with the same name as an earlier
					// one replaces it. The put happens even when no transport block was found.
					socketObjectHash.put(sName, serverObject);
					} catch (Exception e) {
						// Only this Service is dropped; the loop goes on to the next one.
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the configured timeout from the parsed settings, not the timeout of a live socket. A
	 * name missing from socketObjectHash throws NullPointerException.
	 */
	public int getSocketTimeout(String serviceName) {
		ClientServices socketObj = (ClientServices) socketObjectHash.get(serviceName);
		return socketObj.getClientSocketObj().getTimeOut();
	}

	/**
	 * Closes every socket in the pool and empties it in place. The same Vector stays in hash, so
	 * any code holding that reference sees it empty.
	 */
	public void closeClientSocket(String serviceName) {
		try {
			Vector clientSocketVector = (Vector) hash.get(serviceName);
			ClientSocketObject clientSocketObj = null;
			if (clientSocketVector.size() > 0) {
				for (int i = 0; i < clientSocketVector.size(); i++) {
					clientSocketObj = (ClientSocketObject) clientSocketVector.elementAt(i);
					// Channels whose connect failed have no socket and are passed over.
					if (clientSocketObj.getSocket() != null)
						clientSocketObj.getSocket().close();
					clientSocketObj = null;

				}

				clientSocketVector.clear();
				hash.put(serviceName, clientSocketVector);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports only whether the pool has entries, whatever their connection status. A name with no
	 * pool throws NullPointerException.
	 */
	public boolean getClientSocketStatus(String serviceName) {
		Vector clientSocket = (Vector) hash.get(serviceName);
		if (clientSocket.size() > 0)
			return true;
		else
			return false;

	}

	/**
	 * Puts a returned channel back into the pool in ascending id order, using a halving search
	 * over the current Vector. The inner block locks the same monitor the method already holds.
	 * Example: for pool ids 0,1,3,4 and returned id 2, the first probe at index 2 finds id 3,
	 * which is greater, so the upper bound becomes 2. The next probe at index 1 finds id 1, which
	 * is not greater, so the channel is inserted at the previous probe index 2, giving 0,1,2,3,4.
	 */
	public synchronized void refreshPool(String serviceName, ClientSocketObject sChannel) {
		synchronized (this) {
			Vector collectSocket = (Vector) hash.get(serviceName);
			int sizeOfCollectSocketVector = collectSocket.size();
			int midTempValue = 0;
			int oldmidTempValue = 0;
			int initialTempValue = 0;
			// The search range runs from initialTempValue up to finalTempValue, exclusive, and
			// starts as the whole pool.
			int finalTempValue = sizeOfCollectSocketVector;
			ClientSocketObject tempClientSocketObject = null;
			int tempChannelId = 0;
			int sChannelId = sChannel.getId();
			// ifFlag records that the search has moved left at least once and ifElse that it has
			// moved right. A change of direction means the insertion point lies between the last
			// two probes.
			boolean ifFlag = false;
			boolean ifElse = false;
			if (sizeOfCollectSocketVector != 0) {
				for (int iCount = 0; iCount < sizeOfCollectSocketVector; iCount++) {
					midTempValue = (initialTempValue + finalTempValue) / 2;
					// A probe at index 0 ends the search. The fallback below then inserts at the
					// front. Example: pool 1,2,3 with returned id 0 probes index 1, then index 0,
					// and the channel goes to the front.
					if (midTempValue == 0)
						break;

					tempClientSocketObject = (ClientSocketObject) collectSocket.elementAt(midTempValue);
					tempChannelId = tempClientSocketObject.getId();
					if (tempChannelId > sChannelId) {
						// After moving right, a greater id here means the channel belongs just
						// before this probe.
						if (ifElse) {
							collectSocket.add(midTempValue, sChannel);
							break;
						}
						finalTempValue = midTempValue;
						ifFlag = true;
					} else {
						// After moving left, a smaller or equal id here means the channel belongs
						// at the previous probe, which held the smallest greater id seen so far.
						if (ifFlag) {
							collectSocket.add(oldmidTempValue, sChannel);
							break;
						}
						initialTempValue = midTempValue;
						ifElse = true;
					}
					oldmidTempValue = midTempValue;
				}
			} else {
				collectSocket.add(sChannel);

			}
			// No insert happened inside the loop. The search either stopped at index 0 or ran out
			// of steps while still moving right. Example: pool 0,1,2 with id 3 probes indexes 1, 2
			// and 2, so the channel is appended at the end.
			if (sizeOfCollectSocketVector == collectSocket.size()) {
				if (midTempValue == 0) {
					collectSocket.add(0, sChannel);
				} else {
					collectSocket.add(sChannel);
				}
			}
			// The same Vector was changed in place, so this put only confirms the mapping.
			hash.put(serviceName, collectSocket);
		}

	}

	/**
	 * Returns null when the pool is empty. A name with no pool throws NullPointerException. The
	 * channel is removed from the pool, so the caller owns it until it is handed back through
	 * refreshPool or refresh.
	 */
	public synchronized ClientSocketObject getChannel(String serviceName) {
		// returns the first pooled channel; a channel that is neither connected nor timed out is reconnected first
		ClientSocketObject sChannel = null;
		synchronized (this) {
			Vector collectSocket = (Vector) hash.get(serviceName);
			if (collectSocket.size() <= 0) {
				return null;
			}

			sChannel = (ClientSocketObject) collectSocket.remove(0);
			// Connected and timed-out channels are handed out as they are. The pool minus this
			// channel stays in hash.
			if (sChannel != null && sChannel.getConnectionStatus().equals(SOCKET_CONNECTED)) {
				hash.put(serviceName, collectSocket);
			} else if (sChannel != null && sChannel.getConnectionStatus().equals(SOCKET_TIMEOUT)) {
				hash.put(serviceName, collectSocket);
			} else {
				// The old Vector is kept so the code can tell whether the rebuild put a new pool
				// into hash.
				Vector oldSocket = collectSocket;
				// getConnection rebuilds the service through establishConnection, which stores a
				// fresh Vector in hash. For the two BAS services, both pools are rebuilt.
				getConnection(sChannel);
				collectSocket = (Vector) hash.get(serviceName);
				if (collectSocket != oldSocket) {
					// The old pool and the dropped channel are no longer in hash, so their sockets
					// are closed here instead of being left open.
					closeSockets(oldSocket, sChannel);
				}
				// Takes the first channel of the rebuilt pool. Its status is closed if the connect
				// on the first port failed during the rebuild.
				sChannel = (ClientSocketObject) collectSocket.remove(0);
				hash.put(serviceName, collectSocket);
			}
			return sChannel;
		}
	}
	
	/**
	 * Closes the socket of every channel in oldSocket and of the dropped channel. A failing close
	 * is printed and the loop moves on to the next socket.
	 */
	private void closeSockets(Vector oldSocket, ClientSocketObject dropped) {
		// The list is copied first so that adding the dropped channel leaves the caller's Vector
		// unchanged.
		Vector all = new Vector(oldSocket);
		all.add(dropped);
		for (int i = 0; i < all.size(); i++) {
			Socket oldSock = ((ClientSocketObject) all.elementAt(i)).getSocket();
			try {
				if (oldSock != null)
					oldSock.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads and discards pending input. It returns false when a read throws IOException, including
	 * a socket read timeout, and true otherwise. The bytes read are never returned.
	 */
	public boolean clearSocket(InputStream inputStream) {
		try{
			// Each read fills at most msgByteLength bytes, so this property sets the chunk size.
			byte[] readByte = new byte[msgByteLength];
			int recdMsgLength = 0;
			boolean msgFlag = true;
			String recdString = "";
			int nullIndex = 0;
			String cache = "";
			
			// When nothing is already buffered, no read is made and true is returned at once. Once
			// reading starts, it goes on, blocking if needed, until a NUL arrives or the stream
			// ends.
			if(inputStream.available() > 0){
				while (msgFlag) {
					if ((recdMsgLength = inputStream.read(readByte)) != -1) {
						// Bytes are decoded with the platform default charset.
						recdString = new String(readByte, 0, recdMsgLength);

						// Example: with a chunk size of 8, reading ABCDEFGH and then IJ plus a NUL
						// stops after the second chunk. Any bytes after the NUL in that same chunk
						// are consumed as well.
						if ((nullIndex = recdString.indexOf("\0")) != -1) {
							cache = cache + recdString;
							msgFlag = false;
							continue;
						}
						cache = cache + recdString;
					} else {
						// stream ended before a terminator arrived
						msgFlag = false;
					}
				}
			}
		return true;
		}catch (IOException ioe) {
			return false;
		}
	}

	/**
	 * Rebuilds the pool for the channel's service. Only the service name is used from the channel.
	 * Exceptions are printed and not passed on.
	 */
	private void getConnection(ClientSocketObject clientObject) {
		String serviceName = clientObject.getServiceName();
		String machineName = clientObject.getHostName();
		int connectPort = clientObject.getPortNo();
		int iNumberOfSockets = clientObject.getId();
		int timeOut = clientObject.getTimeOut();
		Socket sock = null;
		boolean newConnectionStatus = false;
		try {
			// The heartbeat and BAS client-socket services are rebuilt together, heartbeat first.
			// The client-socket pool is rebuilt only if the heartbeat rebuild returned true.
			if(serviceName.equals(BAS_HB_SERVICE_NAME) || serviceName.equals(BAS_CLIENT_SOCKET_SERVICE_NAME))
			{
				newConnectionStatus = establishConnection(BAS_HB_SERVICE_NAME);
				if(newConnectionStatus)
					newConnectionStatus = establishConnection(BAS_CLIENT_SOCKET_SERVICE_NAME);
			}
			else
			{
				newConnectionStatus = establishConnection(serviceName);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Creates the connection */
	public void establishConnection() {
		// Opens a pool for every configured service whose transport is socket and stores it in
		// hash, replacing any earlier pool for that name. Services using other protocols get no
		// entry.
		Iterator socketObjectIterator = this.socketObjectHash.keySet().iterator();
		ClientServices socketObject = null;
		String machineName = null;
		String portNo = null;
		String serviceName = null;
		Vector collectSocket = null;
		ClientSocketObject clientObject = null;
		int timeOut = 0;
		int maxCount = 0;
		int connectPort = 0;
		int initialPortNo = 0;
		int count = 0;
		boolean multi = false;
		Socket sock = null;
		MaintainPoolSize poolSize = null;
		while (socketObjectIterator.hasNext()) {
			// A fresh Vector for each service, so pools never share entries.
			collectSocket = new Vector();
			serviceName = (String) socketObjectIterator.next();
			socketObject = (ClientServices) this.socketObjectHash.get(serviceName);
			if ("socket".equalsIgnoreCase(socketObject.getTransportProtocol())) {
				machineName = socketObject.getClientSocketObj().getHostName();
				portNo = socketObject.getClientSocketObj().getPortNo();
				// Port must be a decimal integer for every socket service. A NumberFormatException
				// here is not caught in this method, so services not yet handled get no pool.
				connectPort = Integer.parseInt(portNo);
				initialPortNo = connectPort;
				count = socketObject.getClientSocketObj().getCount();
				multi = socketObject.getClientSocketObj().isMultiFlag();
				timeOut = socketObject.getClientSocketObj().getTimeOut();
				maxCount = socketObject.getClientSocketObj().getMaxCount();
				// Channels use consecutive ports and take ids 0 to count-1. Example: port 5000
				// with a count of 3 connects to 5000, 5001 and 5002 with ids 0, 1 and 2.
				for (int iNumberOfSockets = 0; iNumberOfSockets < count; iNumberOfSockets++) {
					clientObject = new ClientSocketObject();
					connectPort = initialPortNo + iNumberOfSockets;
					clientObject.setServiceName(serviceName);
					clientObject.setHostName(machineName);
					clientObject.setPortNo(connectPort);
					clientObject.setId(iNumberOfSockets);
					clientObject.setTimeOut(timeOut);
					try {
						// A failed connect is recorded as closed with a null socket, and the
						// channel still goes into the pool. The pool size therefore always equals
						// count, and getChannel rebuilds the pool when it draws such a channel.
						sock = new Socket(machineName, connectPort);
						// setSoTimeout makes reads on this socket throw SocketTimeoutException
						// after timeOut milliseconds; a value of 0 means wait without limit.
						sock.setSoTimeout(timeOut);
						clientObject.setConnectionStatus(SOCKET_CONNECTED);
					} catch (Exception e) {
						clientObject.setConnectionStatus(SOCKET_CLOSED);
						sock = null;
					}
					clientObject.setSocket(sock);
					collectSocket.add(iNumberOfSockets, clientObject);
				}
				hash.put(serviceName, collectSocket);
				// The MaintainPoolSize thread is given the settings and the same Vector that is
				// stored in hash. The 10 ms pause follows the thread start before the next
				// service.
				if (multi) {
					poolSize = new MaintainPoolSize(socketObject, collectSocket);
					poolSize.start();
					try {
						Thread.sleep(10);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds the pool of one service that already has an entry in hash and returns false for any
	 * other name. Unlike the version with no arguments, it does not check the protocol, since only
	 * socket services have an entry in hash.
	 */
	public boolean establishConnection(String servName) {
		if(hash.containsKey(servName))
		{
		Iterator socketObjectIterator = this.socketObjectHash.keySet().iterator();
		ClientServices socketObject = null;
		String machineName = null;
		String portNo = null;
		String serviceName = null;
		Vector collectSocket = null;
		ClientSocketObject clientObject = null;
		int timeOut = 0;
		int maxCount = 0;
		int connectPort = 0;
		int initialPortNo = 0;
		int count = 0;
		boolean multi = false;
		Socket sock = null;
		MaintainPoolSize poolSize = null;
		while (socketObjectIterator.hasNext()) {
			collectSocket = new Vector();
			serviceName = (String) socketObjectIterator.next();
			// Every other service is skipped, so only the named pool is replaced.
			if(!serviceName.equals(servName))
				continue;
			
			socketObject = (ClientServices) this.socketObjectHash.get(serviceName);
			machineName = socketObject.getClientSocketObj().getHostName();
			portNo = socketObject.getClientSocketObj().getPortNo();
			connectPort = Integer.parseInt(portNo);
			initialPortNo = connectPort;
			count = socketObject.getClientSocketObj().getCount();
			multi = socketObject.getClientSocketObj().isMultiFlag();
			timeOut = socketObject.getClientSocketObj().getTimeOut();
			maxCount = socketObject.getClientSocketObj().getMaxCount();
			for (int iNumberOfSockets = 0; iNumberOfSockets < count; iNumberOfSockets++) {
					clientObject = new ClientSocketObject();
					connectPort = initialPortNo + iNumberOfSockets;
					clientObject.setServiceName(serviceName);
					clientObject.setHostName(machineName);
					clientObject.setPortNo(connectPort);
					clientObject.setId(iNumberOfSockets);
					clientObject.setTimeOut(timeOut);
					try {
						sock = new Socket(machineName, connectPort);
						sock.setSoTimeout(timeOut);
						clientObject.setConnectionStatus(SOCKET_CONNECTED);
					} catch (Exception e) {
						clientObject.setConnectionStatus(SOCKET_CLOSED);
						// Stops at the first failed connect. The partial pool, ending with the
						// failed channel, is stored and false is returned. Example: with a count
						// of 3 and port 5001 refusing, the pool holds the connected channel 0 and
						// the closed channel 1.
						collectSocket.add(iNumberOfSockets, clientObject);
						hash.put(serviceName, collectSocket);
						return false;
					}
				clientObject.setSocket(sock);
				collectSocket.add(iNumberOfSockets, clientObject);
			}
			hash.put(serviceName, collectSocket);

			// When the multi flag is set, a MaintainPoolSize thread is started on the new pool.
			// The result then depends only on whether the 10 ms sleep completes.
			if (multi) {
				poolSize = new MaintainPoolSize(socketObject, collectSocket);
				poolSize.start();
				try {
					Thread.sleep(10);
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			
		}
		// Also reached when the name is in hash but not in socketObjectHash; in that case nothing
		// is rebuilt.
		return true;
		}
		else
			return false;

	}
	
	/**
	 * Counts every entry in the BAS client-socket pool, whatever its connection status.
	 */
	public int getBASSocketsPoolSize(){
		Vector collectSocket = (Vector) hash.get(BAS_CLIENT_SOCKET_SERVICE_NAME);		
		return collectSocket.size();
	}
	
	/**
	 * Adds noOfPortsToBeOpened channels at the tail of the BAS client-socket pool, on ports that
	 * continue after the last channel's port. Always returns true, even when connects fail.
	 */
	public boolean openBasSockets(int noOfPortsToBeOpened){
		synchronized(this)
		{
		collectSocket = (Vector) hash.get(BAS_CLIENT_SOCKET_SERVICE_NAME);
		// lastElement throws NoSuchElementException on an empty Vector, so the pool must hold at
		// least one channel.
		ClientSocketObject lastClientObject = (ClientSocketObject) collectSocket.lastElement();
		String serviceName = lastClientObject.getServiceName();
		String machineName = lastClientObject.getHostName();
		// Example: if the last channel uses port 6004 and 2 channels are asked for, ports 6005 and
		// 6006 are tried.
		int initialPortNo = lastClientObject.getPortNo() + 1;
		int timeOut = lastClientObject.getTimeOut();
		int connectPort = 0;
		ClientSocketObject clientObject = null;
		Socket sock = null;
		int clientSocketSize = 0;
			for (int iNumberOfSockets = 0; iNumberOfSockets < noOfPortsToBeOpened; iNumberOfSockets++) {
					clientObject = new ClientSocketObject();
					
					connectPort = initialPortNo + iNumberOfSockets;
					clientObject.setServiceName(serviceName);
					clientObject.setHostName(machineName);
					clientObject.setPortNo(connectPort);
					// The id is set to the port number here, while establishConnection uses
					// indexes 0 to count-1. refreshPool orders channels by this id.
					clientObject.setId(connectPort);
					clientObject.setTimeOut(timeOut);
					// The current size is used as the insert index, so each new channel is
					// appended at the end.
					clientSocketSize = getBASSocketsPoolSize();
					try {
						sock = new Socket(machineName, connectPort);
						sock.setSoTimeout(timeOut);
						clientObject.setConnectionStatus(SOCKET_CONNECTED);
					} catch (Exception e) {
						clientObject.setConnectionStatus(SOCKET_CLOSED);
						// A failed connect still adds the channel, with closed status and no
						// socket, and the loop goes on to the next port.
						collectSocket.add(clientSocketSize, clientObject);
						hash.put(serviceName, collectSocket);
						continue;
					}
					clientObject.setSocket(sock);
					collectSocket.add(clientSocketSize, clientObject);
			}
			hash.put(serviceName, collectSocket);
		}
	return true;
	}
	
	/**
	 * Removes and closes noOfPortsToBeOpened channels from the tail of the BAS client-socket pool.
	 * Always returns true.
	 */
	public boolean closeBasSockets(int noOfPortsToBeOpened){
		synchronized(this)
		{
			Vector collectSocket = (Vector) hash.get(BAS_CLIENT_SOCKET_SERVICE_NAME);
			
			ClientSocketObject lastClientObject = (ClientSocketObject) collectSocket.lastElement();
			ClientSocketObject clientObject = null;
			Socket sock =null;
			for (int iNumberOfSockets = 0; iNumberOfSockets < noOfPortsToBeOpened; iNumberOfSockets++) {
				// Asking for more channels than the pool holds makes remove(-1) throw
				// ArrayIndexOutOfBoundsException. That happens outside the try block and ends the
				// method.
				clientObject = (ClientSocketObject) collectSocket.remove(collectSocket.size()-1);
				
				try {
					sock = clientObject.getSocket();
					// A channel with no socket throws NullPointerException here. The catch absorbs
					// it, and the channel stays removed.
					sock.close();
				} catch (Exception e) {
					hash.put(BAS_CLIENT_SOCKET_SERVICE_NAME, collectSocket);
				}
			}
			hash.put(BAS_CLIENT_SOCKET_SERVICE_NAME, collectSocket);		
		}
	return true;
	}

	/**
	 * Returns false for 0, false or no, ignoring case, and true for any other text, such as 1 or
	 * Y. A null argument throws NullPointerException.
	 */
	public static final boolean stringToBoolean(String str) {
		if (str.equalsIgnoreCase("0"))
			return false;

		str = str.toLowerCase();
		if (str.equalsIgnoreCase("false"))
			return false;

		if (str.equalsIgnoreCase("no"))
			return false;

		return true;
	}

	/**
	 * Returns the parsed settings for the service, or null if no Service with that BOName was
	 * loaded.
	 */
	public ClientServices getSocketObj(String serviceName) {
		return (ClientServices) socketObjectHash.get(serviceName);
	}

	/**
	 * Returns the Socket stored by setSocketObjects under this name, or null if none was stored.
	 * The pools are not consulted.
	 */
	public Socket getSocketObjects(String serviceName) {
		return (Socket) this.socketHash.get(serviceName);
	}

	/**
	 * Replaces any Socket already stored under this name without closing it.
	 */
	public void setSocketObjects(String serviceName, Socket socket) {
		this.socketHash.put(serviceName, socket);
	}

	/**
	 * Builds the path map of xmlMessage through XmlMapToVariablesHandler and returns the value
	 * stored under tagName, or null if there is none. The message is parsed again on every call.
	 */
	public String getXMLValue(String xmlMessage, String tagName) {
		XmlMapToVariablesHandler xPathHandler = new XmlMapToVariablesHandler(xmlMessage);
		HashMap xPathMap = xPathHandler.getXPathMap();
		return (String) xPathMap.get(tagName);
	}
	
	/**
	 * Appends the channel at the end of the pool without taking the instance lock and without
	 * ordering by id, unlike refreshPool. A name with no pool throws NullPointerException.
	 */
	public void refresh(String serviceName,ClientSocketObject socket){
		Vector temp = (Vector)hash.get(serviceName);
		temp.add(socket);
	}
	
}
