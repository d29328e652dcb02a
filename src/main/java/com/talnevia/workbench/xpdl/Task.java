/*
 * Translates the task element of one XPDL activity into a workbench process node. processTask
 * walks the task's child elements: receive and send tasks attach subscribe, publish, initialize or
 * service-invocation actions to a TaskNode, while an instantiating receive becomes a StartNode,
 * and a user task becomes an EventNode or, when extended attributes are supplied, a SendJSPNode
 * built by processSendJSP. Both methods read and add process-wide state through WorkflowProcess's
 * static methods, declaring payload variables only when WorkflowProcess reports they don't exist
 * yet, and they resolve participants through XpdlProcessor.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.actions.ActionCustomPublishMessage;
import com.talnevia.workbench.studio.actions.ActionCustomSubscribeMessage;
import com.talnevia.workbench.studio.actions.ActionInitialize;
import com.talnevia.workbench.studio.actions.ActionPublishMessage;
import com.talnevia.workbench.studio.actions.ActionPublishWS;
import com.talnevia.workbench.studio.actions.ActionSendToDL;
import com.talnevia.workbench.studio.actions.ActionSubscribeMessage;
import com.talnevia.workbench.studio.actions.ActionSubscribeWS;
import com.talnevia.workbench.studio.actions.ActionWebServiceInvocation;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.SendJSPNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to process tasks.
 */
public class Task {
	/**
	 * Per-instance logger named after the runtime class; used for the constructor trace and for
	 * the severe entry written before a parse failure is wrapped.
	 */
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

	public Task() {
		bpmsLogger.logInfo("Task :: Constructor ::");
	}
	

	/**
	 * Returns the TaskNode it built unless a branch returns early: a StartNode for an
	 * instantiating receive, an EventNode for a user task, or a SendJSPNode whenever extAttributes
	 * is non-null for a user or service task. Any BPMSWorkbenchException passes through unchanged,
	 * and every other exception is wrapped with the XPDL id.
	 */
	public NodeInf processTask(Node taskNode, String xpdlid,
			String activityName,HashMap transMap, Node extAttributes) {
		try {
			
			TaskNode node = new TaskNode(); 
			// One id is drawn per call, before the node type is known, and the same parsed integer
			// becomes the id of whichever node is returned; a value that isn't a number makes
			// parseInt throw, which the outer catch wraps.
			String ebPACID=WorkflowProcess.getUniqueebPACId(xpdlid,true);
			node.setID(Integer.parseInt(ebPACID));			
			if(activityName!=null){
				node.setName(activityName);
			}
			
			NodeList taskChilds = null;
			if (taskNode != null) {
				taskChilds = taskNode.getChildNodes();
				if (taskChilds != null) {

					// Every child element is examined in document order, so several TaskReceive or
					// TaskSend children each register an action on the same TaskNode, until an
					// early return ends the scan.
					for (int i = 0; i < taskChilds.getLength(); i++) {
						Node taskChild = taskChilds.item(i);
						String taskChildName = taskChild.getNodeName();
						// Check if Receive Task
						if ("TaskReceive".equalsIgnoreCase(taskChildName)) {
							// With no attributes, the receive defaults to a non-instantiating
							// WebService receive.
							NamedNodeMap attributes = taskChild
									.getAttributes();
							String instAttrib="false";
							String implAttrib="WebService";
							if (attributes != null) {
								Node instNode=attributes.getNamedItem("Instantiate");
								if(instNode!=null){
									instAttrib=instNode.getNodeValue();
								}
								Node implNode = attributes
										.getNamedItem("Implementation");
								if (implNode != null) {
									implAttrib = implNode.getNodeValue();
								}
							}
							if ("WebService".equalsIgnoreCase(implAttrib)) {
								NodeList taskReciveChilds = taskChild
										.getChildNodes();

								ActionSubscribeWS actSubWs = new ActionSubscribeWS();

								String payLoadVarName ;
								// An instantiating receive delivers its message into payLoadIn;
								// any other receive writes into payLoadOut.
								if("true".equalsIgnoreCase(instAttrib)){
									payLoadVarName = "payLoadIn";
								}else{
									payLoadVarName = "payLoadOut";
								}
								String topicName="";
								// The last Message child wins for the topic and the last
								// WebServiceOperation child wins for operation, endpoint and
								// namespace; if neither appears, the defaults below are used.
								if (taskReciveChilds != null) {

									ArrayList<DataMapping> dataMappingValues = null;
									String operationName = null;
									String wsdlURL = null;
									String namespaceURI = null;

									for (int j = 0; j < taskReciveChilds
											.getLength(); j++) {
										Node taskReciveChild = taskReciveChilds
												.item(j);
										if (taskReciveChild != null) {
											String triggerChildName = taskReciveChild
													.getNodeName();

											if ("Message"
													.equalsIgnoreCase(triggerChildName)) {
												XpdlMessage xpdlMessage = new XpdlMessage();
												xpdlMessage
														.processMessageInfo(taskReciveChild);
												dataMappingValues = xpdlMessage
														.getMsgDataMappings();
												topicName = xpdlMessage
														.getMsgName();
											} else if ("WebServiceOperation"
													.equalsIgnoreCase(triggerChildName)) {
												XpdlWebservice xpdlWebservice = new XpdlWebservice();
												xpdlWebservice
														.processWebserviceInfo(taskReciveChild);
												operationName = xpdlWebservice
														.getOperationName();
												wsdlURL = xpdlWebservice
														.getEndPtLocation();
												namespaceURI = xpdlWebservice
														.getEndPtNamespace();
											}
										}

									}
									
									// Declares the payload variable as a local String only once
									// per process, so repeated receives reuse it.
									if (!WorkflowProcess
											.checkVariableExistance(payLoadVarName)) {
										Variable payLoadVar = new Variable();
										payLoadVar.setName(payLoadVarName);
										payLoadVar
												.setType("java.lang.String");
										WorkflowProcess
												.addLocalVariable(payLoadVar);
									}
									Hashtable<String, String> subWSDetails = new Hashtable<String, String>();

									// Each missing endpoint detail falls back to a built-in
									// default, so the details table always has url, methodname and
									// namespaceuri entries.
									if (wsdlURL == null) {
										wsdlURL = "http://localhost:8080/axis2/services/WSEvent?wsdl";
										
									}
									subWSDetails.put("url", wsdlURL);
									if (operationName == null) {
										operationName = "processMessage";
									}
									subWSDetails.put("methodname", operationName);
									if (namespaceURI == null) {
										namespaceURI = "http://event.ws.engine.talnevia.com";
									}
									subWSDetails.put("namespaceuri",
											namespaceURI);

									// The return variable entry holds whatever
									// WorkflowProcess.checkIfVariable returns for the payload
									// name, not the raw name.
									subWSDetails
											.put(
													"returnvariable",
													WorkflowProcess
															.checkIfVariable(payLoadVarName));
									subWSDetails.put("topicname", topicName);
									actSubWs.setSubscribeWebserviceDetails(subWSDetails);
								}
								// An instantiating receive returns a StartNode with call select 7,
								// whose trigger properties carry the payload variable as input and
								// the message topic; the subscribe action built above is not
								// attached in this case.
								if("true".equalsIgnoreCase(instAttrib)){										
									StartNode startNode = new StartNode();
									startNode.setID(Integer.parseInt(ebPACID));
									startNode.setName(activityName);
									startNode.setCallSelect(7);										
									Hashtable triggerProperty = new Hashtable();
									triggerProperty.put("input",payLoadVarName);
									triggerProperty.put("topic",topicName);										
									startNode.setTriggerProperty(triggerProperty);
									return startNode;
								}
								// A non-instantiating WebService receive ends up as a subscribe
								// action on the TaskNode.
								node.setAction(actSubWs, 0);
							}else if("Unspecified".equalsIgnoreCase(implAttrib)){
								
								// Unspecified receives are configured from the ExtendedAttribute
								// children of extAttributes rather than from the TaskReceive
								// element itself.
								ActionCustomSubscribeMessage customSubMsg = new ActionCustomSubscribeMessage();
								
								if (extAttributes != null) {
									String taskEventChild = extAttributes
											.getNodeName();

									if ("ExtendedAttributes"
											.equalsIgnoreCase(taskEventChild)) {
										NodeList extAttrs = extAttributes
												.getChildNodes();

										if (extAttrs != null) {

											for (int j = 0; j < extAttrs
													.getLength(); j++) {
												Node extAttrNode = extAttrs
														.item(j);

												String extAttbNodeAttrName = extAttrNode
														.getNodeName();

												// 3. ExtendedAttribute Node
												if ("ExtendedAttribute"
														.equalsIgnoreCase(extAttbNodeAttrName)) {
													NamedNodeMap extAttbNodeAttr = extAttrNode
															.getAttributes();

													// <xpdl:TaskService
													// Implementation="CBPMN">
													// 4. ExtendedAttribute
													// --Name attribute;
													if (extAttbNodeAttr != null) {
														Node extAttrNameNode = extAttbNodeAttr
																.getNamedItem("Name");
														String name = extAttrNameNode
																.getNodeValue();

														NodeList cbpmnNodeList = extAttrNode
																.getChildNodes();

														for (int cbpmnCount = 0; cbpmnCount < cbpmnNodeList
																.getLength(); cbpmnCount++) {
															
															Node cbpmnNode = cbpmnNodeList
																	.item(cbpmnCount);

															// 5. <ListenTo
															// SendTo=DL
															// Name="DLServiceName">
															if (cbpmnNode != null) {
																String cbpmnTagName = cbpmnNode
																		.getNodeName();
																// Only a child whose tag equals "cbpmn:" plus the
																// ExtendedAttribute's Name, ignoring case, is read;
																// for Name="ListenTo" the child <cbpmn:ListenTo ...>
																// matches and any other child is skipped.
																String tempCbpmnName ="cbpmn:"+ name;

																if (!"".equalsIgnoreCase(cbpmnTagName)
																		&& cbpmnTagName != null
																		&& tempCbpmnName
																				.equalsIgnoreCase(cbpmnTagName)) {
																	NamedNodeMap cbpmnAttrib = cbpmnNode
																			.getAttributes();																	
																	if(cbpmnAttrib != null){
																		String value=null;
																		Node receiveFromNode = cbpmnAttrib.getNamedItem("ReceiveFrom");
																		if(receiveFromNode!=null){
																			value=receiveFromNode.getNodeValue();
																			// ReceiveFrom="Listener" maps to service type DL and
																			// any other present value to BO; with no ReceiveFrom
																			// attribute the service type is left unset.
																			if("Listener".equalsIgnoreCase(value)){
																				customSubMsg.setServiceType("DL");
																			}else{
																				customSubMsg.setServiceType("BO");
																			}
																		}
																		
																		Node nameNode = cbpmnAttrib.getNamedItem("Name");
																		if(nameNode!=null){
																			value=nameNode.getNodeValue();																		
																			customSubMsg.setServiceName(value);
																		}
																		Node msgNode = cbpmnAttrib.getNamedItem("Message");
																		if(msgNode!=null){
																			value=msgNode.getNodeValue();																		
																			customSubMsg.setMessage(WorkflowProcess
																					.checkIfVariable(value));
																		}																	
																		Node msgIdNode = cbpmnAttrib.getNamedItem("MessageId");
																		if(msgIdNode!=null){
																			value=msgIdNode.getNodeValue();																		
																			customSubMsg.setId(WorkflowProcess
																					.checkIfVariable(value));
																		}
																		// Set for every matching element, after its
																		// attributes; when several elements match, later
																		// ones overwrite earlier values.
																		customSubMsg.setIcm("ICM");
																	}																	
																	
																}
															}
														}
													}
												}
											}
										}

									}
								}		
								// An instantiating Unspecified receive returns a StartNode with
								// call select 5 and a Queue JMS trigger, so the custom subscribe
								// details gathered above are not used.
								if("true".equalsIgnoreCase(instAttrib)){										
									StartNode startNode = new StartNode();
									startNode.setID(Integer.parseInt(ebPACID));
									startNode.setName(activityName);
									startNode.setCallSelect(5);										
									Hashtable triggerProperty = new Hashtable();
									triggerProperty.put("jmsType","Queue");										
									startNode.setTriggerProperty(triggerProperty);
									return startNode;
								}
								node.setAction(customSubMsg, 0);
							}
							else {
								// Any other implementation value is treated as a queue
								// subscription, starting the process with call select 5 when
								// Instantiate is true.
								if("true".equalsIgnoreCase(instAttrib)){									
									StartNode startNode = new StartNode();
									startNode.setID(Integer.parseInt(ebPACID));
									startNode.setName(activityName);
									startNode.setCallSelect(5);										
									Hashtable triggerProperty = new Hashtable();
									triggerProperty.put("jmsType","Queue");										
									startNode.setTriggerProperty(triggerProperty);
									return startNode;
								}
								ActionSubscribeMessage actSubscribe = new ActionSubscribeMessage();
								actSubscribe.setJmsType("Queue");
								node.setAction(actSubscribe, 0);
							}

						} 
						// Check if Task Event is Send Task
						else if ("TaskSend".equalsIgnoreCase(taskChildName)) {

							// A send task reads only the Implementation attribute; missing
							// attributes default to WebService.
							NamedNodeMap attributes = taskChild.getAttributes();
							String implAttrib = "WebService";
							if (attributes != null) {
								Node implNode = attributes
										.getNamedItem("Implementation");
								if (implNode != null) {
									implAttrib = implNode.getNodeValue();
								}
							}
							if ("WebService".equalsIgnoreCase(implAttrib)) {
								NodeList taskReciveChilds = taskChild
										.getChildNodes();

								ActionPublishWS actionPubWs = new ActionPublishWS();

								if (taskReciveChilds != null) {

									ArrayList<DataMapping> dataMappingValues = null;
									String operationName = null;
									String wsdlURL = null;
									String namespaceURI = null;
									String topicName="";
									for (int j = 0; j < taskReciveChilds
											.getLength(); j++) {
										Node taskReciveChild = taskReciveChilds
												.item(j);
										if (taskReciveChild != null) {
											String triggerChildName = taskReciveChild
													.getNodeName();

											if ("Message"
													.equalsIgnoreCase(triggerChildName)) {
												XpdlMessage xpdlMessage = new XpdlMessage();
												xpdlMessage
														.processMessageInfo(taskReciveChild);
												dataMappingValues = xpdlMessage
														.getMsgDataMappings();
												topicName = xpdlMessage.getMsgName();
												
											} else if ("WebServiceOperation"
													.equalsIgnoreCase(triggerChildName)) {
												XpdlWebservice xpdlWebservice = new XpdlWebservice();
												xpdlWebservice
														.processWebserviceInfo(taskReciveChild);
												operationName = xpdlWebservice
														.getOperationName();
												wsdlURL = xpdlWebservice
														.getEndPtLocation();
												namespaceURI = xpdlWebservice
														.getEndPtNamespace();
											}
										}

									}

									// The payload text is built from the last Message child's data
									// mappings and stored as the initial value of payLoadIn by the
									// initialize action below.
									String soapString = XpdlUtils
											.getPayloadString(dataMappingValues);
									if (!WorkflowProcess
											.checkVariableExistance("payLoadIn")) {
										Variable payLoadVar = new Variable();
										payLoadVar.setName("payLoadIn");
										payLoadVar
												.setType("java.lang.String");
										WorkflowProcess
												.addLocalVariable(payLoadVar);
									}

									// Code to set Initialize Action
									ActionInitialize actionInit = new ActionInitialize();
									// The initialize action is registered before the publish
									// action, so payLoadIn has its SOAP text before the publish
									// details refer to it.
									actionInit.setVariable("payLoadIn");
									actionInit.setInitValue(soapString);
									node.setAction(actionInit, 0);
									Hashtable<String, String> pubWsDetails = new Hashtable<String, String>();
									// As with receives, each missing endpoint detail falls back to
									// a built-in publish default.
									if (wsdlURL == null) {
										wsdlURL = "http://localhost:8080/axis2/services/Publish?wsdl";
									}
									pubWsDetails.put("url", wsdlURL);
									if (operationName == null) {
										operationName = "publishMessage";
									}
									pubWsDetails.put("methodname", operationName);
									if (namespaceURI == null) {
										namespaceURI = "http://publish.ws.engine.talnevia.com";
									}
									pubWsDetails.put("namespaceuri",namespaceURI);
									pubWsDetails.put("payload",WorkflowProcess.checkIfVariable("payLoadIn"));
									pubWsDetails.put("topicname",topicName);
									actionPubWs
											.setPublishWebserviceDetails(pubWsDetails);
								}

								// The publish action is attached even when the send element has no
								// children, in which case its details were never set.
								node.setAction(actionPubWs, 0);
							}
							 else if ("Unspecified".equalsIgnoreCase(implAttrib)) {
									// Both candidate actions are created up front; which one is
									// attached depends on the SendTo value found in the extended
									// attributes.
									ActionCustomPublishMessage actionCustomPubMsg = new ActionCustomPublishMessage();
									ActionSendToDL actionSendToDL = new ActionSendToDL();
									
									String sendTo=null;
									String fromProperty=null;
									String serviceName=null;
									String CCBString=null;
									String accumulate=null;
									String continuee=null;
									String messageID=null;
									String multiPart=null;
									String message=null;
									// When extAttributes is null, neither custom action is
									// attached to the node.
									if (extAttributes != null) {
										String taskEventChild = extAttributes
												.getNodeName();
										if ("ExtendedAttributes"
												.equalsIgnoreCase(taskEventChild)) {
											NodeList extAttrs = extAttributes
													.getChildNodes();
											if (extAttrs != null) {
												for (int j = 0; j < extAttrs
														.getLength(); j++) {
													Node extAttrNode = extAttrs
															.item(j);
													String extAttbNodeAttrName = extAttrNode
															.getNodeName();
													// 3. ExtendedAttribute Node
													if ("ExtendedAttribute"
															.equalsIgnoreCase(extAttbNodeAttrName)) {
														NamedNodeMap extAttbNodeAttr = extAttrNode.getAttributes();
														
														// <xpdl:TaskService
														// Implementation="CBPMN">
														// 4. ExtendedAttribute
														// --Name attribute;
														if (extAttbNodeAttr != null) {
															Node extAttrNameNode = extAttbNodeAttr.getNamedItem("Name");
															String name = extAttrNameNode.getNodeValue();
															
															NodeList cbpmnNodeList = extAttrNode.getChildNodes();
															
															for (int cbpmnCount = 0; cbpmnCount < cbpmnNodeList.getLength(); cbpmnCount++) {

																Node cbpmnNode = cbpmnNodeList.item(cbpmnCount);

																// 5. <ListenTo SendTo=DL Name="DLServiceName">
																if (cbpmnNode != null) {
																	String cbpmnTagName = cbpmnNode.getNodeName();
																	String tempCbpmnName ="cbpmn:"+ name;
	
																	if (!"".equalsIgnoreCase(cbpmnTagName)
																			&& cbpmnTagName != null
																			&& tempCbpmnName
																					.equalsIgnoreCase(cbpmnTagName)) {
																		NamedNodeMap cbpmnAttrib = cbpmnNode.getAttributes();																	
																		if(cbpmnAttrib != null){
																			String value=null;
																			Node sendToNode = cbpmnAttrib.getNamedItem("SendTo");
																			if(sendToNode!=null){
																				value=sendToNode.getNodeValue();
																				if("Listener".equalsIgnoreCase(value)){
																					sendTo="DL";
																				}else{
																					sendTo="BO";
																				}
																			}
																			Node nameNode = cbpmnAttrib.getNamedItem("Name");
																			if(nameNode!=null){
																				value=nameNode.getNodeValue();																		
																				serviceName=value;	
																			}
																			Node msgNode = cbpmnAttrib.getNamedItem("Message");
																			if(msgNode!=null){
																				value=msgNode.getNodeValue();																		
																				message=value;
																			}
																			Node msgIdNode = cbpmnAttrib.getNamedItem("MessageId");
																			if(msgIdNode!=null){
																				value=msgIdNode.getNodeValue();																		
																				messageID=value;
																			}															
																			fromProperty="ICM";
																		}																	
																		
																	}
																}
															}
														}
													}
												}
											}
										}
										// Only SendTo values other than "Listener" produce "BO";
										// "Listener" gives "DL", and a missing SendTo leaves
										// sendTo null, which also falls to the DL branch. For
										// example, SendTo="Listener" Name="svc" MessageId="id"
										// yields an ActionSendToDL with service name "svc" and its
										// ismp number taken from checkIfVariable("id").
										if("BO".equals(sendTo)){
											node.setAction(actionCustomPubMsg, 0);
											actionCustomPubMsg.setType(fromProperty);
											actionCustomPubMsg.setServiceType(sendTo);
											actionCustomPubMsg.setServiceName(serviceName);
											if(message!=null){
												actionCustomPubMsg.setMessage(WorkflowProcess.checkIfVariable(message));
											}
											if(messageID!=null){
												actionCustomPubMsg.setId(WorkflowProcess.checkIfVariable(messageID));
											}
										}else{
											// In the DL branch the Message attribute becomes the
											// container name and MessageId becomes the ismp
											// number, both passed through checkIfVariable.
											node.setAction(actionSendToDL, 0);
											actionSendToDL.setIcm(fromProperty);
											if(accumulate!=null){
												actionSendToDL.setAccumulate(WorkflowProcess.checkIfVariable(accumulate));
											}
											actionSendToDL.setMultipart(multiPart);
											actionSendToDL.setServiceName(serviceName);
											if(messageID!=null){
												actionSendToDL.setIsmpNo(WorkflowProcess.checkIfVariable(messageID));
											}
											if(message!=null){
												actionSendToDL.setContainerName(WorkflowProcess.checkIfVariable(message));
											}
											if(continuee!=null){
												actionSendToDL.setContinueFlag(WorkflowProcess.checkIfVariable(continuee));
											}
										}										
									}
							}else {
								ActionPublishMessage actPublish = new ActionPublishMessage();
								actPublish.setJmsType("Queue");
								node.setAction(actPublish, 0);
							}
						}
						// Else check if Task Event is Basic Task
						else {
							// Call select 0 marks the user task's EventNode; its worklist
							// properties are filled from MessageIn and MessageOut below.
							if ("TaskUser".equalsIgnoreCase(taskChildName)) {																
								
								EventNode eventNode = new EventNode();
								Hashtable<String, String> worklistPropertiesMap = new Hashtable<String, String>();
								
								eventNode.setID(Integer.parseInt(ebPACID));
								eventNode.setName(activityName);
								eventNode.setCallSelect(0);
								
								NodeList taskReciveChilds = taskChild.getChildNodes();
								
								// Extended attributes take priority: the user task becomes a
								// SendJSPNode and its MessageIn and MessageOut children are never
								// read.
								if(extAttributes!=null){
									//Task is a SendJSPNode
									return processSendJSP(extAttributes, ebPACID, activityName);
								}
								if (taskReciveChilds != null) {
									for (int j = 0; j < taskReciveChilds
											.getLength(); j++) {
										
										Node userNode = taskReciveChilds.item(j);
										
										if (userNode != null) {										
											String taskUserNode = userNode.getNodeName();										
											if ("MessageIn"
													.equalsIgnoreCase(taskUserNode)) {
												
												XpdlMessage xpdlMsg = new XpdlMessage();
												xpdlMsg.processMessageInfo(userNode);
												
												ArrayList<DataMapping> dataMappingsIn = xpdlMsg.getMsgDataMappings();
												String messageFrom = xpdlMsg.getMsgFrom();
												String messageTo = xpdlMsg.getMsgTo();											
												
												// Both the From and To participants must resolve; a
												// missing one throws a BPMSWorkbenchException naming
												// the participant and activity, which the outer
												// catch rethrows unchanged.
												ParticipantDAO participantDAO = XpdlProcessor.getParticipantInfo(messageFrom);
												if(participantDAO==null){
													throw new BPMSWorkbenchException("Error in XPDL :  Can not find a participant with ID: " + messageFrom+"\n which is referred in Activity: "+xpdlid);													
												}
												
												worklistPropertiesMap.put("AssignedBy",participantDAO.getParticipantName());
												
												participantDAO = XpdlProcessor.getParticipantInfo(messageTo);
												if(participantDAO==null){
													throw new BPMSWorkbenchException("Error in XPDL :  Can not find a participant with ID: " + messageTo+"\n which is referred in Activity: "+xpdlid);													
												}												
												// AssignedTo holds the participant type and
												// AssignedTo1 the participant name; a type equal to
												// "group", ignoring case, also sets VariableCheck to
												// "true".
												String participantType = participantDAO.getParticipantType().toString();
												worklistPropertiesMap.put("AssignedTo",participantType);
												
												if(participantType.equalsIgnoreCase("group")){
													worklistPropertiesMap.put("VariableCheck","true");
												}												
												worklistPropertiesMap.put("AssignedTo1",participantDAO.getParticipantName());
												worklistPropertiesMap.put("ApplicationName",activityName);
												
												// get values of MessageIn
												for (int l = 0; l < dataMappingsIn
														.size(); l++) {

													// Mappings with a null formal or actual are skipped,
													// and a repeated formal name overwrites the earlier
													// entry. For example, formal "ApplicationId" with
													// actual "appId" stores checkIfVariable("appId")
													// under RecordKey, while ApplicationName, DetailsURL
													// and Comments are stored as raw text.
													DataMapping data = dataMappingsIn.get(l);
													String formalValue = data.getFormal();
													String actualValue = data.getActual();
													if(formalValue!=null && actualValue!=null){
														if ("ApplicationId".equalsIgnoreCase(formalValue)) {
															worklistPropertiesMap.put("RecordKey",WorkflowProcess.checkIfVariable(actualValue));
														} else if ("ApplicationName".equalsIgnoreCase(formalValue)) {
															worklistPropertiesMap.put("recordName",actualValue);
														} else if ("DetailsURL".equalsIgnoreCase(formalValue)) {
															worklistPropertiesMap.put("detailURL",actualValue);
														}  else if ("EffectiveFrom".equalsIgnoreCase(formalValue)) {
															worklistPropertiesMap.put("EffectiveFrom",WorkflowProcess.checkIfVariable(actualValue));
														}  else if ("Comments".equalsIgnoreCase(formalValue)) {
															worklistPropertiesMap.put("Comments",actualValue);
														}
											
													}
													
												}												
											}else if ("MessageOut"
													.equalsIgnoreCase(taskUserNode)) {
												XpdlMessage xpdlMsg = new XpdlMessage();
												xpdlMsg.processMessageInfo(userNode);

												ArrayList<DataMapping> dataMappingsOut = xpdlMsg.getMsgDataMappings();

												// get values of MessageOut
												for (int l = 0; l < dataMappingsOut
														.size(); l++) {

													DataMapping data = dataMappingsOut.get(l);
													String formValue = data.getFormal();
													String actualValue = data.getActual();
													// From MessageOut only the Status mapping is kept,
													// stored as the checkIfVariable result for its
													// actual value.
													if ("Status"
															.equalsIgnoreCase(formValue)) {
														worklistPropertiesMap.put("Status",WorkflowProcess.checkIfVariable(actualValue));
													}													
												}
											}
										}
									}	
								}								
								eventNode.setWorklistproperties(worklistPropertiesMap);
								return eventNode;
							}
							else if ("TaskService".equalsIgnoreCase(taskChildName)) {								
								//<xpdl:TaskService Implementation="CBPMN"> or 												
								//<xpdl:TaskService Implementation="WebService">												
								NamedNodeMap attributes = taskChild.getAttributes();										
								// A service task with no attributes adds no action and falls
								// through to return the plain TaskNode.
								if (attributes != null) {
									Node implNode = attributes.getNamedItem("Implementation");
									String implName="WebService";								
									if(implNode!=null){
										implName = implNode.getNodeValue();
									}
									
									// As for user tasks, extended attributes turn the service task
									// into a SendJSPNode before the implementation is considered.
									if(extAttributes!=null){
										//Task is a SendJSPNode
										return processSendJSP(extAttributes, ebPACID, activityName);
									}
									 // Only WebService service tasks get an action; any other
									 // implementation returns the TaskNode without one.
									 if ("WebService".equalsIgnoreCase(implName)) {										
										ArrayList<DataMapping> dataMappingsIn = null;
										ArrayList<DataMapping> dataMappingsOut = null;
										String operationName=null;
										String portName=null;
										String nameSpace=null;
										
										NodeList taskServChilds = taskChild.getChildNodes();

										ActionWebServiceInvocation servInvocation = new ActionWebServiceInvocation();

										if (taskServChilds != null) {
											for (int j = 0; j < taskServChilds.getLength(); j++) {
												Node taskServChildNode = taskServChilds.item(j);												
														
												if (taskServChildNode != null) {
													String taskServChildNodeName = taskServChildNode.getNodeName();
													// Each WebServiceOperation child configures the
													// invocation directly with method, URL, port,
													// namespace and asynchronous mode; a later operation
													// child overwrites the earlier settings.
													if("WebServiceOperation".equalsIgnoreCase(taskServChildNodeName)){													
														XpdlWebservice webservice = new XpdlWebservice();
														webservice.processWebserviceInfo(taskServChildNode);													
														operationName = webservice.getOperationName();
														portName  = webservice.getPortName();
														String location  = webservice.getEndPtLocation();
														nameSpace = webservice.getEndPtNamespace();
														
														servInvocation.setMethod(operationName);
														servInvocation.setURL(location);
														servInvocation.setPortName(portName);	
														servInvocation.setnamespaceURI(nameSpace);
														servInvocation.setMode("Asynchronous");
													}else if("MessageIn".equalsIgnoreCase(taskServChildNodeName)){													
														XpdlMessage xpdlMsg = new XpdlMessage();
														xpdlMsg.processMessageInfo(taskServChildNode);
														
														dataMappingsIn = xpdlMsg.getMsgDataMappings();
														// MessageIn and MessageOut each keep their data
														// mappings and make sure the matching payload
														// variable exists; either list stays null if its
														// message is absent.
														if (!WorkflowProcess
																.checkVariableExistance("payLoadIn")) {
															Variable loopVar = new Variable();
															loopVar.setName("payLoadIn");
															loopVar.setType("java.lang.String");
															WorkflowProcess.addLocalVariable(loopVar);
														}
													}else if("MessageOut".equalsIgnoreCase(taskServChildNodeName)){														
														XpdlMessage xpdlMsg = new XpdlMessage();
														xpdlMsg.processMessageInfo(taskServChildNode);
														dataMappingsOut = xpdlMsg.getMsgDataMappings();
														if (!WorkflowProcess
																.checkVariableExistance("payLoadOut")) {
															Variable loopVar = new Variable();
															loopVar.setName("payLoadOut");
															loopVar.setType("java.lang.String");
															WorkflowProcess.addLocalVariable(loopVar);
														}
													} 
												}												
											}
												
											// Both SOAP payloads use the namespace and operation
											// from the last WebServiceOperation child and may
											// receive null mappings when the matching message was
											// absent.
											String payLoadIn = XpdlUtils.getSoapPayloadString(nameSpace,operationName,dataMappingsIn);
											String payLoadOut = XpdlUtils.getSoapPayloadString(nameSpace,operationName,dataMappingsOut);													
											
											servInvocation.setPayLoad(payLoadIn);
											servInvocation.setReturnVar(payLoadOut);
																						
											// The invocation is attached only when the service
											// task has a child list; it is the last step before
											// the TaskNode is returned.
											node.setAction(servInvocation, 0);
										}																			
									}	
								}								
							}
						}
					}
				}				
			}
			// Reached when no branch returned early; the TaskNode may carry no action at all, for
			// example when the task element is null or unrecognised.
			return node;

		} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			// Rethrown as is so that participant-lookup messages reach the caller without being
			// wrapped again.
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			// Any other failure, such as a non-numeric id or a runtime exception while reading the
			// DOM, is logged and wrapped with the activity's XPDL id as context.
			bpmsLogger.logSevere("Task :: processEvent  ::" + e.getMessage());
			String message = "Error while parsing Task Event with XPDL ID :: " +xpdlid;
			throw new BPMSWorkbenchException(message, e);
		}
	
	}	
	

	/**
	 * Builds a SendJSPNode from the UIInfo extended attribute.
	 *
	 * @param extAttributes
	 * @param ebPACID
	 * @param activityName
	 */
	private SendJSPNode processSendJSP(Node extAttributes,String ebPACID, String activityName) {
		
		// The node is returned even if no UIInfo URL is found, in which case its id, name and JSP
		// name are never set.
		SendJSPNode jspNode = new SendJSPNode();
		
		String taskEventChild = extAttributes.getNodeName();																								
		if ("ExtendedAttributes".equalsIgnoreCase(taskEventChild)) {
			NodeList extAttrs = extAttributes.getChildNodes();																										
			if (extAttrs != null) {
				for (int j = 0; j < extAttrs.getLength(); j++) {
					Node extAttrNode = extAttrs.item(j);																									
					String extAttbNodeAttrName = extAttrNode.getNodeName();
					// 3. ExtendedAttribute Node
					if ("ExtendedAttribute" .equalsIgnoreCase(extAttbNodeAttrName)) {
						NamedNodeMap extAttbNodeAttr = extAttrNode.getAttributes();
						// 4. ExtendedAttribute --Name attribute;
						if (extAttbNodeAttr != null) {
							Node extAttrNameNode = extAttbNodeAttr.getNamedItem("Name");
							String name = extAttrNameNode.getNodeValue();
							NodeList cbpmnNodeList = extAttrNode.getChildNodes();
							for (int cbpmnCount = 0; cbpmnCount < cbpmnNodeList.getLength(); cbpmnCount++) {
								Node cbpmnNode = cbpmnNodeList.item(cbpmnCount);
								// 5. <UIInfo  URL="MessageId">
								if (cbpmnNode != null) {
									String cbpmnTagName = cbpmnNode.getNodeName();
									// Only an ExtendedAttribute named UIInfo counts, and within it
									// only a child tagged cbpmn:UIInfo, compared ignoring case;
									// for example <ExtendedAttribute Name="UIInfo"><cbpmn:UIInfo
									// URL="page"/></ExtendedAttribute> sets the JSP name to
									// "page".
									if("UIInfo".equalsIgnoreCase(name)){
										String tempCbpmnName ="cbpmn:"+ name;
										if (!"".equalsIgnoreCase(cbpmnTagName)
												&& cbpmnTagName != null
												&& tempCbpmnName.equalsIgnoreCase(cbpmnTagName)) {
											NamedNodeMap cbpmnAttrib = cbpmnNode.getAttributes();
											if(cbpmnAttrib != null){
												String value=null;
												Node msgIdNode = cbpmnAttrib.getNamedItem("URL");
												if(msgIdNode!=null){
													value=msgIdNode.getNodeValue();			
													String jspName="bpmsjspname";
													String instanceId="bpmsinstanceid";
													// The bpmsjspname and bpmsinstanceid variables are
													// declared as String locals once per process, the
													// first time a URL is found.
													if (!WorkflowProcess.checkVariableExistance(jspName)) {																
														Variable payLoadVar = new Variable();
														payLoadVar.setName(jspName);
														payLoadVar.setType("java.lang.String");													
														WorkflowProcess.addLocalVariable(payLoadVar);
													}
													if (!WorkflowProcess.checkVariableExistance(instanceId)) {																
														Variable payLoadVar = new Variable();
														payLoadVar.setName(instanceId);
														payLoadVar.setType("java.lang.String");													
														WorkflowProcess.addLocalVariable(payLoadVar);
													}
													// A later matching UIInfo element overwrites the JSP
													// name, while id and name are set again to the same
													// values.
													jspNode.setJspName(value);
													jspNode.setID(Integer.parseInt(ebPACID));
													jspNode.setName(activityName);		
												}																																								
											}																	
										}
									}
								}
							}
						}
					}
				}
			}			
		}
		// Callers return this node directly, so it replaces the user or service task node for the
		// activity.
		return jspNode;
	}

	
	
}
