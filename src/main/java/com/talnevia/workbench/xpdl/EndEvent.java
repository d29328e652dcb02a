/*
 * Turns an end-event DOM element into a DoneNode for the workflow model. processEvent reads the
 * Result and Implementation attributes. For message and signal results it walks the trigger child
 * elements, passes Message and WebServiceOperation children to XpdlMessage and XpdlWebservice, and
 * turns their values into trigger properties. A web service result also registers a process-local
 * payload variable through the static WorkflowProcess calls. Any failure other than
 * BPMSWorkbenchException is logged and rethrown wrapped in one.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.Variable;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EndEvent {

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

	public EndEvent() {
		bpmsLogger.logInfo("EndEvent :: Constructor :: ");
	}

	/**
	 * The call selector set on the returned DoneNode records the result kind: 0 for None, 1 for
	 * JMS, 2 for web service, 3 for Error and 4 for Terminate. A null or empty nodeName becomes
	 * Done through getName.
	 */
	public NodeInf processEvent(Node endNode, String xpdlid, String nodeName) {
		try {
			bpmsLogger.logInfo("EndEvent :: processEvent :: xpdlid " + xpdlid);

			DoneNode node = new DoneNode();
			Hashtable triggerProperty = null;

			// The id string must parse as an int; a non-numeric id throws NumberFormatException,
			// which the generic catch below wraps in BPMSWorkbenchException.
			String ebPACID = WorkflowProcess.getUniqueebPACId(xpdlid, true);
			node.setID(Integer.parseInt(ebPACID));
			node.setName(getName(nodeName));
			/*
			 * EndEvent Types: Cancel Compensate Error Message - Processed Multiple None Signal -
			 * Processed Terminate
			 */
			NamedNodeMap attributes = endNode.getAttributes();
			// These defaults hold when the attribute map or the attribute is absent. The later
			// tests use equalsIgnoreCase, so the default Webservice matches WebService, and an end
			// event with no Implementation attribute takes the web service path.
			String resultType = "None";
			String implType = "Webservice";
			if (attributes != null) {
				Node resultNode = attributes.getNamedItem("Result");
				if (resultNode != null) {
					resultType = resultNode.getNodeValue();
				}
				Node implNode = attributes.getNamedItem("Implementation");
				if (implNode != null) {
					implType = implNode.getNodeValue();
				}
			}

			if ("Message".equalsIgnoreCase(resultType)) {
				ArrayList<DataMapping> dataMappingValues = null;
				String operationName = null;
				String wsdlURL = null;
				String namespaceURI = null;
				String topicName = null;

				// Multiple children can be there under TriggerResultMessage
				NodeList triggerMessageList = endNode.getChildNodes();
				// Every TriggerResultMessage child and every Message or WebServiceOperation under
				// it is visited. A later match overwrites values from an earlier one, so the last
				// wins; values never found stay null and are defaulted further down.
				for (int i = 0; i < triggerMessageList.getLength(); i++) {
					Node triggerNode = triggerMessageList.item(i);
					{
						if (triggerNode != null
								&& "TriggerResultMessage".equalsIgnoreCase(triggerNode
										.getNodeName())) {

							// Now check its childreen
							NodeList triggerChildList = triggerNode.getChildNodes();
							if (triggerChildList != null) {
								for (int j = 0; j < triggerChildList.getLength(); j++) {
									Node taskEndNode = triggerChildList.item(j);
									if (taskEndNode != null) {
										String triggerChildName = taskEndNode.getNodeName();
										if ("Message".equalsIgnoreCase(triggerChildName)) {
											XpdlMessage xpdlMessage = new XpdlMessage();
											xpdlMessage.processMessageInfo(taskEndNode);
											dataMappingValues = xpdlMessage.getMsgDataMappings();
											topicName = xpdlMessage.getMsgName();
										} else if ("WebServiceOperation"
												.equalsIgnoreCase(triggerChildName)) {
											XpdlWebservice xpdlWebservice = new XpdlWebservice();
											xpdlWebservice.processWebserviceInfo(taskEndNode);
											operationName = xpdlWebservice.getOperationName();
											wsdlURL = xpdlWebservice.getEndPtLocation();
											namespaceURI = xpdlWebservice.getEndPtNamespace();
										}
									}
								}// end of for
							}// end of if
						}
					}
				}// End of for

				// Now prepare property's
				if ("WebService".equalsIgnoreCase(implType)) {

					// dataMappingValues is still null here if no Message child was found, and it
					// is passed on as it is.
					String soapString = XpdlUtils.getPayloadString(dataMappingValues);
					// For ebPACID 17 the name built is var17payLoadIn, so the payload variable
					// name is tied to this node's id.
					StringBuffer payLoadVarBuf = new StringBuffer("var");
					payLoadVarBuf.append(ebPACID);
					payLoadVarBuf.append("payLoadIn");

					String payLoadVarName = payLoadVarBuf.toString();
					// Now check for variable existance
					if (!WorkflowProcess.checkVariableExistance(payLoadVarName)) {
						Variable payLoadVar = new Variable();
						payLoadVar.setName(payLoadVarName);
						payLoadVar.setType("java.lang.String");
						payLoadVar.setExpression(soapString);
						WorkflowProcess.addLocalVariable(payLoadVar);
					}

					// select webservice and prepare properties
					Hashtable<String, String> pubWsDetails = new Hashtable<String, String>();
					// Each missing endpoint detail falls back to a fixed default location,
					// operation and namespace. topicname is put only when a message name was
					// found, because Hashtable throws NullPointerException on a null value.
					if (wsdlURL == null)
						wsdlURL = "http://localhost:8080/axis2/services/Publish?wsdl";
					pubWsDetails.put("url", wsdlURL);

					if (operationName == null)
						operationName = "publishMessage";
					pubWsDetails.put("methodname", operationName);
					if (topicName != null)
						pubWsDetails.put("topicname", topicName);

					if (namespaceURI == null)
						namespaceURI = "http://publish.ws.engine.talnevia.com";

					pubWsDetails.put("namespaceuri", namespaceURI);

					// Prepare Payload expression
					pubWsDetails.put("payload", WorkflowProcess.checkIfVariable(payLoadVarName));
					node.setCallSelect(2);
					node.setTriggerProperties(pubWsDetails);
				} else {
					// send JMS Message- queue
					Hashtable messageProps = new Hashtable();
					// by default it will be Queue
					messageProps.put("JmsType", "Queue");
					node.setCallSelect(1);
					node.setTriggerProperties(messageProps);
				}

			} else if ("Signal".equalsIgnoreCase(resultType)) {

				// Parsing here mirrors the message branch but scans TriggerResultSignal children.
				// Apart from that, the only difference is the JMS fallback, which publishes to a
				// topic.
				ArrayList<DataMapping> dataMappingValues = null;
				String operationName = null;
				String wsdlURL = null;
				String namespaceURI = null;
				String topicName = null;
				NodeList endNodeChilds = endNode.getChildNodes();
				for (int i = 0; i < endNodeChilds.getLength(); i++) {
					Node triggerNode = endNodeChilds.item(i);
					String msgTypeName = triggerNode.getNodeName();
					if ("TriggerResultSignal".equalsIgnoreCase(msgTypeName)) {
						NodeList triggerChilds = triggerNode.getChildNodes();
						if (triggerChilds != null) {
							for (int j = 0; j < triggerChilds.getLength(); j++) {
								Node triggerChild = triggerChilds.item(j);
								if (triggerChild != null) {
									String triggerChildName = triggerChild.getNodeName();
									if ("Message".equalsIgnoreCase(triggerChildName)) {
										XpdlMessage xpdlMessage = new XpdlMessage();
										xpdlMessage.processMessageInfo(triggerChild);
										dataMappingValues = xpdlMessage.getMsgDataMappings();
										topicName = xpdlMessage.getMsgName();
									} else if ("WebServiceOperation"
											.equalsIgnoreCase(triggerChildName)) {
										XpdlWebservice xpdlWebservice = new XpdlWebservice();
										xpdlWebservice.processWebserviceInfo(triggerChild);
										operationName = xpdlWebservice.getOperationName();
										wsdlURL = xpdlWebservice.getEndPtLocation();
										namespaceURI = xpdlWebservice.getEndPtNamespace();
									}
								}
							}// End of for
						}// End if
					}// End of If
				}// End of for

				// Now prepare property's
				if ("WebService".equalsIgnoreCase(implType)) {

					StringBuffer payLoadVarBuf = new StringBuffer("var");
					payLoadVarBuf.append(ebPACID);
					payLoadVarBuf.append("payLoadIn");

					String payLoadVarName = payLoadVarBuf.toString();

					String soapString = XpdlUtils.getPayloadString(dataMappingValues);

					if (!WorkflowProcess.checkVariableExistance(payLoadVarName)) {
						Variable payLoadVar = new Variable();
						payLoadVar.setName(payLoadVarName);
						payLoadVar.setType("java.lang.String");
						payLoadVar.setExpression(soapString);
						WorkflowProcess.addLocalVariable(payLoadVar);
					}

					// select webservice and prepare properties
					Hashtable<String, String> pubWsDetails = new Hashtable<String, String>();
					if (wsdlURL == null)
						wsdlURL = "http://localhost:8080/axis2/services/Publish?wsdl";
					pubWsDetails.put("url", wsdlURL);

					if (operationName == null)
						operationName = "publishMessage";
					pubWsDetails.put("methodname", operationName);
					if (topicName != null)
						pubWsDetails.put("topicname", topicName);

					if (namespaceURI == null)
						namespaceURI = "http://publish.ws.engine.talnevia.com";

					pubWsDetails.put("namespaceuri", namespaceURI);

					// Prepare Payload expression
					pubWsDetails.put("payload", WorkflowProcess.checkIfVariable(payLoadVarName));
					node.setCallSelect(2);
					node.setTriggerProperties(pubWsDetails);

				} else {
					// Now use JMS
					Hashtable messageProps = new Hashtable();
					// Topic rather than Queue is what separates a signal from a message on the JMS
					// path.
					messageProps.put("JmsType", "Topic");
					node.setCallSelect(1);
					node.setTriggerProperties(messageProps);
				}

			} else if ("Error".equalsIgnoreCase(resultType)) {

				String errorCode = null;
				String childInterEventName;
				// The table is created before the scan, so an Error end event without a
				// ResultError ErrorCode still gets an empty property table. With several, the last
				// ErrorCode wins.
				triggerProperty = new Hashtable();
				NodeList childsInterEvent = endNode.getChildNodes();
				for (int i = 0; i < childsInterEvent.getLength(); i++) {
					Node childInterEventNode = childsInterEvent.item(i);
					if (childInterEventNode != null) {
						childInterEventName = childInterEventNode.getNodeName();
						if ("ResultError".equalsIgnoreCase(childInterEventName)) {
							NamedNodeMap errorAttribs = childInterEventNode.getAttributes();
							if (errorAttribs != null) {
								Node errorCodeNode = errorAttribs.getNamedItem("ErrorCode");
								if (errorCodeNode != null) {
									errorCode = errorCodeNode.getNodeValue();
									triggerProperty.put("errorcode", errorCode);
								}
							}
						}
					}
				}

				node.setCallSelect(3);
				node.setTriggerProperties(triggerProperty);

			} else if ("Cancel".equalsIgnoreCase(resultType)) {

			} else if ("Compensate".equalsIgnoreCase(resultType)) {

			} else if ("Terminate".equalsIgnoreCase(resultType)) {
				// Terminate sets only the selector; no trigger properties are attached.
				node.setCallSelect(4);

			} else if ("Multiple".equalsIgnoreCase(resultType)) {

			} else if ("None".equalsIgnoreCase(resultType)) {
				node.setCallSelect(0);

			}
			bpmsLogger.logInfo("EndEvent :: processEvent :: DoneNode " + node);

			return node;

		} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger.logSevere("EndEvent :: processEvent  ::" + e.getMessage());
			String message = "Error while parsing End Event with XPDL ID :: " + xpdlid;
			throw new BPMSWorkbenchException(message, e);
		}
	}

	/**
	 * A null or empty name maps to Done; any other name, including one made of blanks, is kept as
	 * given.
	 */
	private String getName(String nodeName) {
		if (nodeName == null || "".equalsIgnoreCase(nodeName))
			return "Done";
		return nodeName;
	}
}
