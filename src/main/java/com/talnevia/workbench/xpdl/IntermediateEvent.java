/*
 * Turns one XPDL intermediate-event DOM element into a workbench process node. processEvent reads
 * the element's Trigger and Implementation attributes, defaulting to None and WebService, and
 * branches on the trigger. Message and Signal build publish or subscribe settings for either a web
 * service or a JMS queue or topic, chosen by the CatchThrow flag. Timer, Error and Conditional
 * fill a property table from child elements, and Link returns a connector start or end instead of
 * an event node. Message and Signal register a payload variable through WorkflowProcess's static
 * methods, and an attached event's target ID is kept in an instance field that getTargetId returns
 * after the call.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.figures.ConnectorEnd;
import com.talnevia.workbench.studio.figures.ConnectorStart;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.Variable;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IntermediateEvent {

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass()
			.getName());
	/**
	 * Set only when the parsed element has IsAttached="true"; otherwise it keeps whatever an
	 * earlier call or setTargetActivityId left, so a reused instance can report a previous event's
	 * target.
	 */
	private String targetActivityId;

	/**
	 * xpdlid is the event's XPDL Id and nodeName its display name; the result is an EventNode, or
	 * a ConnectorStart or ConnectorEnd for Link triggers.
	 */
	public NodeInf processEvent(Node intermediateNode, String xpdlid,
			String nodeName) {

		bpmsLogger.logInfo("IntermediateEvent:::processEvent::Start");
		// These defaults apply when the element has no Trigger or Implementation attribute, so a
		// bare element takes the None path and returns the node with only ID and name set.
		String triggerType = "None";
		String implementationType = "WebService";
		EventNode node = new EventNode();
		Hashtable triggerProperty = new Hashtable();
		try {
			// The XPDL id is mapped to the workbench ID string that later becomes the node ID, the
			// payload variable suffix and the Link connector IDs; parseInt requires it to be
			// numeric, and a NumberFormatException ends up in the generic catch below.
			String ebPACID = WorkflowProcess.getUniqueebPACId(xpdlid, true);
			node.setID(Integer.parseInt(ebPACID));
			node.setName(getName(nodeName));
			NamedNodeMap namedNodeMap = intermediateNode.getAttributes();
			if (namedNodeMap != null) {
				// For boundary events, the Target attribute names the activity the event sits on,
				// and its mapped ID is kept for getTargetId.
				if (isAttached(namedNodeMap)) {
					Node target = namedNodeMap.getNamedItem("Target");
					String targetId = null;
					if (target != null) {
						targetId = target.getNodeValue();
					}
					targetActivityId = WorkflowProcess.getUniqueebPACId(
							targetId, true);
				}
				Node triggerAttr = namedNodeMap.getNamedItem("Trigger");
				if (triggerAttr != null) {
					triggerType = triggerAttr.getNodeValue();
				}
				Node implAttribute = namedNodeMap
						.getNamedItem("Implementation");
				if (implAttribute != null) {
					implementationType = implAttribute.getNodeValue();
				}
			}
			if (triggerType.equalsIgnoreCase("Message")) {
				ArrayList<DataMapping> dataMappingValues = null;
				String operationName = null;
				String wsdlURL = null;
				String namespaceURI = null;
				String soapString = null;
				// A message without a CatchThrow attribute is treated as a catching (subscribe)
				// event, and the catching side reads into the shared variable payLoadOut.
				String catchThrowValue = "CATCH";
				String payLoadVarName = "payLoadOut";
				NodeList interNodeChilds = intermediateNode.getChildNodes();
				String topicName = "";
				// Each TriggerResultMessage child overwrites the values gathered so far, so with
				// several of them the last one wins.
				for (int i = 0; i < interNodeChilds.getLength(); i++) {
					Node triggerNode = interNodeChilds.item(i);
					String msgTypeName = triggerNode.getNodeName();
					if ("TriggerResultMessage".equalsIgnoreCase(msgTypeName)) {
						NamedNodeMap triggerAttribs = triggerNode
								.getAttributes();
						if (triggerAttribs != null) {
							Node catchThrowNode = triggerAttribs
									.getNamedItem("CatchThrow");
							if (catchThrowNode != null) {
								catchThrowValue = catchThrowNode
										.getNodeValue();
							}
						}
						NodeList triggerChilds = triggerNode
								.getChildNodes();
						if (triggerChilds != null) {
							for (int j = 0; j < triggerChilds.getLength(); j++) {
								Node triggerChild = triggerChilds.item(j);
								if (triggerChild != null) {
									String triggerChildName = triggerChild
											.getNodeName();
									if ("Message"
											.equalsIgnoreCase(triggerChildName)) {
										XpdlMessage xpdlMessage = new XpdlMessage();
										xpdlMessage
												.processMessageInfo(triggerChild);
										dataMappingValues = xpdlMessage
												.getMsgDataMappings();
										topicName = xpdlMessage.getMsgName();
										System.out.println("TopicName = "
												+ topicName);

									} else if ("WebServiceOperation"
											.equalsIgnoreCase(triggerChildName)) {
										XpdlWebservice xpdlWebservice = new XpdlWebservice();
										xpdlWebservice
												.processWebserviceInfo(triggerChild);
										operationName = xpdlWebservice
												.getOperationName();
										wsdlURL = xpdlWebservice
												.getEndPtLocation();
										namespaceURI = xpdlWebservice
												.getEndPtNamespace();
									}
								}
							}
							// A throwing event gets its own payload variable, named from the node
							// ID: for ID 42 the name is var42payLoadIn, so two throw events never
							// share one payload.
							if ("THROW".equalsIgnoreCase(catchThrowValue)) {
								StringBuffer payLoadVarBuf = new StringBuffer(
										"var");
								payLoadVarBuf.append(ebPACID);
								payLoadVarBuf.append("payLoadIn");
								payLoadVarName = payLoadVarBuf.toString();
							}
							// The SOAP payload text is built from the Message child's data
							// mappings; dataMappingValues stays null when no Message child was
							// found.
							soapString = XpdlUtils
									.getPayloadString(dataMappingValues);
						}
					}
				}
				// The implementation type is compared case-insensitively; any value other than
				// WebService falls to the JMS branch.
				if ("WebService".equalsIgnoreCase(implementationType)) {
					Variable payLoadVar = new Variable();
					// The variable is registered only once per name, so several catch events all
					// reuse a single payLoadOut variable.
					if (!WorkflowProcess
							.checkVariableExistance(payLoadVarName)) {
						payLoadVar.setName(payLoadVarName);
						payLoadVar.setType("java.lang.String");
						WorkflowProcess.addLocalVariable(payLoadVar);
					}
					Hashtable<String, String> messageProps = new Hashtable<String, String>();
					messageProps.put("topicname", topicName);
					// Only an exact CATCH, ignoring case, takes the subscribe path; THROW or any
					// unknown CatchThrow value publishes.
					if ("CATCH".equalsIgnoreCase(catchThrowValue)) {
						node.setCallSelect(7);
						messageProps
								.put("returnvariable", WorkflowProcess
										.checkIfVariable(payLoadVarName));
						// Address, operation and namespace from a WebServiceOperation child take
						// precedence; each missing one falls back to a fixed default of its own.
						if (wsdlURL == null) {
							wsdlURL = "http://localhost:8080/axis2/services/WSEvent?wsdl";
						}
						messageProps.put("url", wsdlURL);
						if (operationName == null) {
							operationName = "processMessage";
						}
						messageProps.put("methodname", operationName);
						if (namespaceURI == null) {
							namespaceURI = "http://event.ws.engine.talnevia.com";
						}
						messageProps.put("namespaceuri", namespaceURI);
						node
								.setSubscribeWebserviceDetails(messageProps);
					} else {
						// The publish side sends the payload built from the data mappings, which
						// becomes the variable's expression.
						payLoadVar.setExpression(soapString);
						node.setCallSelect(6);
						messageProps.put("payload", WorkflowProcess
								.checkIfVariable(payLoadVarName));
						if (wsdlURL == null) {
							wsdlURL = "http://localhost:8080/axis2/services/Publish?wsdl";
						}
						messageProps.put("url", wsdlURL);
						if (operationName == null) {
							operationName = "publishMessage";
						}
						messageProps.put("methodname", operationName);
						if (namespaceURI == null) {
							namespaceURI = "http://publish.ws.engine.talnevia.com";
						}
						messageProps.put("namespaceuri", namespaceURI);
						node.setPublishWebserviceDetails(messageProps);
					}
				} else {
					// Non-web-service messages go to a JMS queue; Signal uses a topic instead, and
					// no address or operation is read here.
					Hashtable messageProps = new Hashtable();
					messageProps.put("JmsType", "Queue");
					if ("CATCH".equalsIgnoreCase(catchThrowValue)) {
						node.setCallSelect(8);
						node.setSubscribeMessageProperties(messageProps);
					} else {
						node.setCallSelect(2);
						node
								.setpublishMessageProperties(messageProps);
					}
				}
				return node;

			} else if (triggerType.equalsIgnoreCase("Signal")) {
				String catchThrowValue = "CATCH";
				String triggerResSigNameValue = null;
				String payLoadVarName = "payLoadOut";
				NodeList interNodeChilds = intermediateNode.getChildNodes();
				// Signals read only CatchThrow and Name from TriggerResultSignal; unlike Message
				// there is no data mapping or web-service child, so the endpoint values below are
				// fixed.
				for (int i = 0; i < interNodeChilds.getLength(); i++) {
					Node triggerNode = interNodeChilds.item(i);
					String interNodeChildName = triggerNode.getNodeName();
					if ("TriggerResultSignal"
							.equalsIgnoreCase(interNodeChildName)) {
						NamedNodeMap triggerAttribs = triggerNode
								.getAttributes();
						if (triggerAttribs != null) {
							Node catchThrowNode = triggerAttribs
									.getNamedItem("CatchThrow");
							if (catchThrowNode != null) {
								catchThrowValue = catchThrowNode
										.getNodeValue();
							}
							Node triggerResSigNameNode = triggerAttribs
									.getNamedItem("Name");
							if (triggerResSigNameNode != null) {
								triggerResSigNameValue = triggerResSigNameNode
										.getNodeValue();
							}
						}
						if ("THROW".equalsIgnoreCase(catchThrowValue)) {
							StringBuffer payLoadVarBuf = new StringBuffer(
									"var");
							payLoadVarBuf.append(ebPACID);
							payLoadVarBuf.append("payLoadIn");
							payLoadVarName = payLoadVarBuf.toString();
						}
					}
				}
				// The signal Name becomes the topic, and is left out of the table when the
				// attribute is absent.
				if ("WebService".equalsIgnoreCase(implementationType)) {
					Hashtable<String, String> messageProps = new Hashtable<String, String>();
					if (triggerResSigNameValue != null) {
						messageProps.put("topicname", triggerResSigNameValue);
					}
					Variable payLoadVar = new Variable();
					// The signal payload is built with no data mappings.
					String soapString = XpdlUtils.getPayloadString(null);
					if (!WorkflowProcess.checkVariableExistance(payLoadVarName)) {
						payLoadVar.setName(payLoadVarName);
						payLoadVar.setType("java.lang.String");
						WorkflowProcess.addLocalVariable(payLoadVar);
					}
					if ("CATCH".equalsIgnoreCase(catchThrowValue)) {
						node.setCallSelect(7);
						messageProps.put("returnvariable", WorkflowProcess
								.checkIfVariable(payLoadVarName));
						messageProps
								.put("url",
										"http://localhost:8080/axis2/services/WSEvent?wsdl");
						messageProps.put("methodname", "processMessage");
						messageProps.put("namespaceuri",
								"http://event.ws.engine.talnevia.com");
						node.setSubscribeWebserviceDetails(messageProps);
					} else {
						payLoadVar.setExpression(soapString);
						node.setCallSelect(6);
						messageProps.put("payload", WorkflowProcess
								.checkIfVariable(payLoadVarName));
						messageProps
								.put("url",
										"http://localhost:8080/axis2/services/Publish?wsdl");
						messageProps.put("methodname", "publishMessage");
						messageProps.put("namespaceuri",
								"http://publish.ws.engine.talnevia.com");
						node.setPublishWebserviceDetails(messageProps);
					}
				} else {
					Hashtable messageProps = new Hashtable();
					messageProps.put("JmsType", "Topic");
					if ("CATCH".equalsIgnoreCase(catchThrowValue)) {
						node.setCallSelect(8);
						node.setSubscribeMessageProperties(messageProps);
					} else {
						node.setCallSelect(2);
						node.setpublishMessageProperties(messageProps);
					}
				}
				return node;
			} else if (triggerType.equalsIgnoreCase("Timer")) {
				node.setCallSelect(3);
				NodeList intermediateEventChild = intermediateNode
						.getChildNodes();
				for (int i = 0; i < intermediateEventChild.getLength(); i++) {
					Node intermediateEventChildNode = intermediateEventChild
							.item(i);
					String interEventChildName = intermediateEventChildNode
							.getNodeName();
					if (intermediateEventChildNode != null) {
						if ("TriggerTimer"
								.equalsIgnoreCase(interEventChildName)) {
							NamedNodeMap triggerTimerAttr = intermediateEventChildNode
									.getAttributes();
							String timeDateValue = null;
							String timeCycleValue = null;
							if (triggerTimerAttr != null
									&& triggerTimerAttr.getLength() > 0) {
								Node timeDateNode = triggerTimerAttr
										.getNamedItem("TimeDate");
								if (timeDateNode != null) {
									timeDateValue = timeDateNode.getNodeValue();
								}
								Node timeCycleNode = triggerTimerAttr
										.getNamedItem("TimeCycle");
								if (timeCycleNode != null) {
									timeCycleValue = timeCycleNode
											.getNodeValue();
								}
							} else {
								NodeList triggerTimerChild = intermediateEventChildNode
										.getChildNodes();
								if (triggerTimerChild != null) {
									for (int j = 0; j < triggerTimerChild
											.getLength(); j++) {
										Node triggerTimerChildNode = triggerTimerChild
												.item(j);
										String timeName = triggerTimerChildNode
												.getNodeName();
										if ("TimeDate"
												.equalsIgnoreCase(timeName)) {
											Node dateNode = triggerTimerChildNode
													.getFirstChild();
											if (dateNode != null) {
												timeDateValue = dateNode
														.getNodeValue();
											}
										}
										if ("TimeCycle"
												.equalsIgnoreCase(timeName)) {
											Node cycleNode = triggerTimerChildNode
													.getFirstChild();
											if (cycleNode != null) {
												timeCycleValue = cycleNode
														.getNodeValue();
											}
										}
									}
								}
							}
							if (timeCycleValue != null) {
								// cycle is given in milliseconds; scale it to seconds, minutes or hours
								String units = "~Seconds";
								// A non-numeric cycle throws NumberFormatException here, which the
								// generic catch wraps with the XPDL id.
								Integer time = Integer.valueOf(timeCycleValue);
								time = time / 1000;
								// Integer division truncates at each step: 50000 ms gives
								// 50~Seconds, 300000 gives 5~Minutes, 150000 gives 2~Minutes, and
								// 7200000 becomes 7200 s, then 120 min, then 2~Hours.
								if (time > 100) {
									time = time / 60;
									if (time > 100) {
										time = time / 60;
										units = "~Hours";
									} else {
										units = "~Minutes";
									}
								}
								timeCycleValue = time.toString() + units;
							}
							// A fixed date takes precedence over a cycle when both are present;
							// with neither, the table gets no selected entry.
							if (timeDateValue != null) {
								triggerProperty.put("selected", "start");
								triggerProperty.put("start-date", timeDateValue);
							} else if (timeCycleValue != null) {
								triggerProperty.put("selected", "waitfor");
								triggerProperty.put("reschedule-every",
										timeCycleValue);
							}
						}
					}
				}
				// The table is attached even when no TriggerTimer child was found, leaving it
				// empty.
				node.setTimedEventProperties(triggerProperty);
				return node;
			} else if (triggerType.equalsIgnoreCase("error")) {
				node.setCallSelect(5);
				NodeList interNodeChilds = intermediateNode.getChildNodes();
				for (int errorCount = 0; errorCount < interNodeChilds
						.getLength(); errorCount++) {
					Node errorNode = interNodeChilds.item(errorCount);
					// Each ResultError child with an ErrorCode overwrites the previous errorcode
					// entry, so the last one wins.
					if ("ResultError"
							.equalsIgnoreCase(errorNode.getNodeName())) {
						NamedNodeMap attributes = errorNode.getAttributes();
						if (attributes != null) {
							Node attrNode = attributes
									.getNamedItem("ErrorCode");
							if (attrNode != null) {
								String attrValue = attrNode.getNodeValue();
								triggerProperty.put("errorcode", attrValue);
							}

						}
					}
				}
				node.setErrorEventProperties(triggerProperty);
				return node;
			} else if (triggerType.equalsIgnoreCase("Compensate")) {

			} else if (triggerType.equalsIgnoreCase("Conditional")) {
				node.setCallSelect(9);
				NodeList interNodeChilds = intermediateNode.getChildNodes();
				for (int condCount = 0; condCount < interNodeChilds
						.getLength(); condCount++) {
					Node condNode = interNodeChilds.item(condCount);
					if ("TriggerConditional".equalsIgnoreCase(condNode
							.getNodeName())) {
						NodeList condList = condNode.getChildNodes();
						for (int condListCount = 0; condListCount < condList
								.getLength(); condListCount++) {
							Node innerNode = condList
									.item(condListCount);
							// Only the first child of Expression is read, normally its text node;
							// an empty Expression element adds nothing.
							if ("Expression"
									.equalsIgnoreCase(innerNode
											.getNodeName())) {
								Node innerChild = innerNode
										.getFirstChild();
								if (innerChild != null) {
									String condValue = innerChild
											.getNodeValue();
									triggerProperty.put("conditionvalue",
											condValue);
								}
							}
						}
					}

				}
				node.setConditionEvenProperties(triggerProperty);
				return node;
			} else if (triggerType.equalsIgnoreCase("Link")) {
				// Link events produce connectors rather than the EventNode built above, reusing
				// the same mapped ID.
				NodeList childsInterEvent = intermediateNode.getChildNodes();
				for (int i = 0; i < childsInterEvent.getLength(); i++) {
					Node childInterEventNode = childsInterEvent.item(i);
					String childInterEventName = childInterEventNode
							.getNodeName();
					if ("TriggerResultLink"
							.equalsIgnoreCase(childInterEventName)) {
						NamedNodeMap catchThrowAttr = childInterEventNode
								.getAttributes();
						if (catchThrowAttr != null) {
							Node catchThrowNode = catchThrowAttr
									.getNamedItem("CatchThrow");
							Node nameNode = catchThrowAttr
									.getNamedItem("Name");
							String catchThrowValue = "CATCH";
							if (catchThrowNode != null) {
								catchThrowValue = catchThrowNode
										.getNodeValue();
							}
							String nameValue = "";
							if (nameNode != null) {
								nameValue = nameNode.getNodeValue();
							}
							// An empty or missing link Name falls back to the raw nodeName
							// argument, not the Intermediate default that getName gives the event
							// node.
							if (nameValue.equalsIgnoreCase("")) {
								nameValue = nodeName;
							}

							// Throwing links become connector starts and catching links connector
							// ends, so a same-named THROW/CATCH pair forms the two ends of one
							// jump.
							if ("THROW".equalsIgnoreCase(catchThrowValue)) {
								ConnectorStart connStart = new ConnectorStart();
								connStart
										.setID(Integer.parseInt(ebPACID));
								connStart.setName(nameValue);
								return connStart;
							} else if ("CATCH"
									.equalsIgnoreCase(catchThrowValue)) {
								ConnectorEnd connEnd = new ConnectorEnd();
								connEnd.setID(Integer.parseInt(ebPACID));
								connEnd.setName(nameValue);
								return connEnd;
							}

						}
					}
				}
				// Reached when no TriggerResultLink child has CatchThrow THROW or CATCH, so a Link
				// event without a usable direction is rejected.
				bpmsLogger.logSevere("Invalid Link Intermediate Event");
				throw new BPMSWorkbenchException(
						"Invalid Link Intermediate Event");
			} else if (triggerType.equalsIgnoreCase("Multiple")
					|| triggerType.equalsIgnoreCase("None")) {

			}

		} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			// Caught before the generic handler so workbench exceptions keep their own message
			// instead of being wrapped a second time.
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			// Any other failure, such as a bad number or a missing node, is logged and rethrown
			// with the XPDL id for context.
			bpmsLogger.logSevere("IntermediateEvent :: processEvent  ::"
					+ e.getMessage());
			String message = "Error while parsing Intermedaite Event with XPDL ID :: "
					+ xpdlid;
			throw new BPMSWorkbenchException(message, e);
		}
		// Compensate, Multiple, None and unknown triggers reach this point and return the node
		// with only ID and name set.
		return node;
	}

	/**
	 * True only when the IsAttached attribute is present and equals true, ignoring case; a missing
	 * attribute means not attached.
	 */
	private boolean isAttached(NamedNodeMap attributes) {
		boolean result = false;
		try {
			Node isAttached = attributes.getNamedItem("IsAttached");
			if (isAttached != null) {
				String attachValue = isAttached.getNodeValue();
				if (attachValue.equalsIgnoreCase("true")) {
					result = true;
				}
			}
		} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger.logSevere("IntermediateEvent :: isAttached  ::"
					+ e.getMessage());
			throw new BPMSWorkbenchException("IntermediateEvent :: isAttached ::"+e.getMessage(), e);
		}
		return result;
	}

	/**
	 * Returns the mapped ID of the activity the last attached event was bound to, or null if none
	 * was ever set.
	 */
	public String getTargetId() {
		return targetActivityId;
	}

	public void setTargetActivityId(String targetActivityId) {
		this.targetActivityId = targetActivityId;
	}

	/**
	 * A null or empty name becomes Intermediate, so every event node gets a visible label.
	 */
	private String getName(String nodeName) {
		if (null == nodeName || "".equalsIgnoreCase(nodeName)) {
			return "Intermediate";
		} 
		return nodeName;
	}
}
