/*
 * Turns one XPDL process element (a DOM Node) into a WorkflowProcessDAO holding the process
 * variables, a TreeMap of NodeInf objects keyed by numeric ebPAC ID strings, and a sub flow map.
 * processWorkflow resets the static ID maps, finds the Transitions, Activities and DataFields
 * children, and parses data fields into process variables. It then turns transitions into an
 * adjacency map and activities into node objects, and post-processes that graph: start and end
 * checks, link pairing, next IDs, folding attached events into tasks, and splitter/join pairing.
 * The ID counter, the XPDL/ebPAC ID maps and the latest DAO are static and shared by every
 * instance. The static variable helpers read whatever DAO the latest processWorkflow call built.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.actions.ActionInitialize;
import com.talnevia.workbench.studio.actions.ActionPublishWS;
import com.talnevia.workbench.studio.actions.ActionSubscribeWS;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
import com.talnevia.workbench.studio.figures.ConnectorEnd;
import com.talnevia.workbench.studio.figures.ConnectorStart;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * WorkflowProcess class purpose of this class is to process 1. Workflow Process
 * Info
 * 
 * 
 */
public class WorkflowProcess {
	/**
	 * Last ebPAC ID handed out; it is incremented before use, so after resetebPACId the first ID
	 * issued is "1".
	 */
	private static int ebPACId = 0;

	/**
	 * XPDL ID to ebPAC ID. Null until resetebPACId runs, which processWorkflow does before any
	 * lookup.
	 */
	private static HashMap<String, String> xpdlIdMap = null;

	/**
	 * Reverse of xpdlIdMap (ebPAC ID to XPDL ID), used to put XPDL IDs in error messages and to
	 * set each node's BPMN ID.
	 */
	private static HashMap<String, String> ebPACIdMap = null;

	/**
	 * Static so that the static helpers below (addLocalVariable, checkVariableExistance,
	 * checkIfVariable, getProcessVariables) reach the DAO of the latest processWorkflow call.
	 */
	private static WorkflowProcessDAO wfProcessorDAO = null;

	/**
	 * From ebPAC ID to the list of target ebPAC IDs, with duplicate targets excluded.
	 * processLinkNodes and processAttachedEvents change it after parsing, and setNextID and the
	 * fork/join walk read it.
	 */
	private HashMap transitionMap = new HashMap();

	/**
	 * Transition XPDL Id to its TransitionDAO, handed to each Activity while it is parsed.
	 */
	private HashMap<String,TransitionDAO> transitionObjMap = new HashMap<>();
	/**
	 * From ebPAC ID to the transition Ids leaving it, in document order.
	 */
	private HashMap<String,ArrayList<String>> outSequenceFlows = new HashMap<>();
	/**
	 * ebPAC IDs already walked by parseWorkFlowForForkJoinPair.
	 */
	private HashSet<String> walkedForkJoinNodes = new HashSet<>();
	/**
	 * Holds the Id of the process
	 */
	String xpdlId = null;

	/**
	 * Holds the DataFields node
	 */
	Node dataFieldsNode = null;

	/**
	 * holds the Transitions node
	 */
	Node transitionsNode = null;

	/**
	 * holds the Activities node
	 */
	Node activitiesNode = null;

	/**
	 * Creates an instance of <code> WorkflowProcess </code>
	 * 
	 * 
	 */
	public WorkflowProcess() {
		bpmsLogger.logInfo("WorkflowProcess :: Constructor ::");
	}

	/**
	 * processWorkflow method use to process all the elements available in
	 * process element
	 * 
	 * @param workflowNode
	 *            <code> Node </code> type of Object
	 */
	public WorkflowProcessDAO processWorkflow(Node workflowNode, HashMap<String, String> messageFlowMap) {
		try {
			bpmsLogger.logInfo("WorkflowProcess :: processWorkflow ::");
			// Reset first so IDs restart at 1 and no XPDL IDs from a previously parsed process
			// stay in the shared static maps.
			WorkflowProcess.resetebPACId();
			prepareWorkflowInfo(workflowNode);
			// The DAO must exist before processTransitions, because createVariableList reads the
			// process variables from it to type the fork variables.
			wfProcessorDAO = new WorkflowProcessDAO();
			wfProcessorDAO.setXpdlId(xpdlId);

			DataFileds dataFiledsObj = new DataFileds();
			ArrayList<Variable> processVariableList = dataFiledsObj.procesDataFields(dataFieldsNode);
			if (processVariableList != null) {
				wfProcessorDAO.setProcessVariableList(processVariableList);
				// Gives "" when no variable is flagged as a correlation variable.
				wfProcessorDAO.setCorrelationVar(this.getCorrelationVariable(processVariableList));
			}

			// Transitions go before activities, because Activity.processActivity receives
			// transitionMap, transitionObjMap and outSequenceFlows.
			processTransitions(transitionsNode);

			processsActivities(activitiesNode, wfProcessorDAO, messageFlowMap);
			// Runs last because it reads the object map that processsActivities stores in the DAO
			// at its end.
			initializeVariable();

		} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			// Workbench exceptions pass through unchanged; any other exception is logged and
			// wrapped with this method's name as prefix.
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger.logSevere("WorkflowProcess :: processWorkflow  ::" + e.getMessage());
			throw new BPMSWorkbenchException("WorkflowProcess :: processWorkflow  ::" + e.getMessage(), e);
		}
		return wfProcessorDAO;
	}

	/**
	 * prepareWorkflowInfo use to retrive the process info.
	 * 
	 * 
	 */
	private void prepareWorkflowInfo(Node workflowNode) {
		try {
			// Only direct children are examined, with names compared ignoring case. If a name
			// repeats, the later child wins; a missing child leaves its field null.
			NamedNodeMap workflowAttribs = workflowNode.getAttributes();
			// SET Workflow Process ID
			if (workflowAttribs != null) {
				Node idAttrib = workflowAttribs.getNamedItem("Id");
				if (idAttrib != null) {
					// Without an Id attribute, xpdlId keeps its earlier value.
					xpdlId = idAttrib.getNodeValue();
				}
			}

			NodeList workflowChildNodes = workflowNode.getChildNodes();
			if (workflowChildNodes != null) {
				for (int i = 0; i < workflowChildNodes.getLength(); i++) {
					Node workflowChild = workflowChildNodes.item(i);
					if (workflowChild != null) {
						String nodeName = workflowChild.getNodeName();
						if ("Transitions".equalsIgnoreCase(nodeName)) {
							transitionsNode = workflowChild;
						} else if ("Activities".equalsIgnoreCase(nodeName)) {
							activitiesNode = workflowChild;
						} else if ("DataFields".equalsIgnoreCase(nodeName)) {
							dataFieldsNode = workflowChild;
						}
					}
				}
			}
		} catch (Exception e) {
			bpmsLogger.logSevere("WorkflowProcess :: prepareWorkflowInfo  ::" + e.getMessage());
			throw new BPMSWorkbenchException("WorkflowProcess :: prepareWorkflowInfo::" + e.getMessage(), e);
		}
	}

	/**
	 * processTransitions use to process all the <code>Transition</code> tags and based on Transition condition(CONDITION,OTHERWISE,NONE)
	 * create the <code>TransitionDAO</code> objects
	 * 
	 * @param transitions
	 *            <code>Node</code> type Object
	 */
	private void processTransitions(Node transitions) {
		// For each Transition child, Id, From and To are required, or a workbench exception is
		// thrown. From and To are mapped with addToMap true, so any endpoint gets an ebPAC ID even
		// if no activity has that XPDL ID; setNextID reports such a target later.
		try {
			if (transitions != null) {
				NodeList transList = transitions.getChildNodes();
				if (transList != null) {
					for (int i = 0; i < transList.getLength(); i++) {
						Node trans = transList.item(i);
						String transName = trans.getNodeName();
						if ("Transition".equalsIgnoreCase(transName)) {
							String toId = null;
							ArrayList nodeList = null;
							String fromId = null;
							NamedNodeMap attributes = trans.getAttributes();
							if (attributes != null) {
								Node idNode = attributes.getNamedItem("Id");
								String transId = null;
								if (idNode != null) {
									transId = idNode.getNodeValue();
								} else {
									throw new BPMSWorkbenchException("Error in XPDL : 'Transition' element does not contain 'Id' attribute");
								}
								Node fromNode = attributes.getNamedItem("From");
								if (fromNode != null) {
									String fromXpdlId = fromNode
											.getNodeValue();
									fromId = WorkflowProcess
											.getUniqueebPACId(fromXpdlId, true);
								} else {
									throw new BPMSWorkbenchException("Error in XPDL : Transition entity with ID: "
											+ transId + " does not contain 'From' attribute.");
								}
								Node toNode = attributes.getNamedItem("To");
								if (toNode != null) {
									String toXpdlId = toNode.getNodeValue();
									toId = WorkflowProcess.getUniqueebPACId(
											toXpdlId, true);
								} else {
									throw new BPMSWorkbenchException("Error in XPDL : Transition entity with ID: "
											+ transId + " does not contain 'To' attribute.");
								}
								// A second transition with the same From and To is dropped with a
								// warning and gets no TransitionDAO. For example, T1 A to B then
								// T2 A to B keeps only T1, even if T2 has another condition.
								if (transitionMap.containsKey(fromId)) {
									nodeList = (ArrayList) transitionMap
											.get(fromId);
								}
								boolean isToIdExist = false;
								if (nodeList != null) {
									for (int idlist = 0; idlist < nodeList
											.size(); idlist++) {
										if (nodeList.get(idlist).equals(toId)) {
											isToIdExist = true;
											break;
										}
									}
								} else {
									nodeList = new ArrayList();
								}
								if (!isToIdExist) {
									nodeList.add(toId);
									transitionMap.put(fromId, nodeList);
									// Defaults to NONE; a Type other than CONDITION or OTHERWISE
									// also gives NONE. If several Condition or Expression elements
									// appear, the last one read wins.
									XpdlConstants.TranstionType transType = XpdlConstants.TranstionType.NONE;
									String transCondition = null;
									String forkVariables = null;
									NodeList transChilds = trans.getChildNodes();
									if (transChilds != null) {
										for (int k = 0; k < transChilds.getLength(); k++) {
											Node transChild = transChilds
													.item(k);
											if (transChild != null) {
												String transChildName = transChild
														.getNodeName();
												if ("Condition"
														.equalsIgnoreCase(transChildName)) {
													NamedNodeMap conditionAttrib = transChild
															.getAttributes();
													if (conditionAttrib != null) {
														Node typeItem = conditionAttrib
																.getNamedItem("Type");
														if (typeItem != null) {
															String conditionType = typeItem
																	.getNodeValue();
															if ("CONDITION"
																	.equalsIgnoreCase(conditionType)) {
																transType = XpdlConstants.TranstionType.CONDITION;
															} else if ("OTHERWISE"
																	.equalsIgnoreCase(conditionType)) {
																transType = XpdlConstants.TranstionType.OTHERWISE;
															} else {
																transType = XpdlConstants.TranstionType.NONE;
															}
														}
													}
													NodeList conditionChilds = transChild
															.getChildNodes();
													if (conditionChilds != null) {
														for (int l = 0; l < conditionChilds
																.getLength(); l++) {
															Node expNode = conditionChilds
																	.item(l);
															if (expNode != null) {
																String expNodeName = expNode
																		.getNodeName();
																if ("Expression"
																		.equalsIgnoreCase(expNodeName)) {
																	// Only the first child of Expression (normally its
																	// text node) is read; an empty Expression leaves the
																	// condition null.
																	Node condition = expNode
																			.getFirstChild();
																	if (condition != null) {
																		transCondition = condition
																				.getNodeValue();
																	}
																}
															}
														}
													}
												}
												if ("ExtendedAttributes"
														.equalsIgnoreCase(transChildName)) {
													NodeList extAttbChilds = transChild
															.getChildNodes();
													if (extAttbChilds != null) {
														for (int m = 0; m < extAttbChilds
																.getLength(); m++) {
															Node extAttbNode = extAttbChilds
																	.item(m);
															if (extAttbNode != null) {
																NamedNodeMap extAttbNodeAttr = extAttbNode
																		.getAttributes();
																if (extAttbNodeAttr != null) {
																	Node extAttbNodeAttrName = extAttbNodeAttr
																			.getNamedItem("Name");
																	if (extAttbNodeAttrName != null) {
																		String extAttbNodeAttrNameValue = extAttbNodeAttrName
																				.getNodeValue();
																		// Only the extended attribute named Variables is
																		// used; its Value is a comma separated list of
																		// variable names.
																		if ("Variables"
																				.equalsIgnoreCase(extAttbNodeAttrNameValue)) {
																			// Parse Variables
																			Node extAttbNodeAttrValue = extAttbNodeAttr
																					.getNamedItem("Value");
																			if (extAttbNodeAttrValue != null) {
																				forkVariables = extAttbNodeAttrValue
																						.getNodeValue();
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
									TransitionDAO transObj = new TransitionDAO(
											transId);
									transObj.setTranstionType(transType);
									transObj.setExpression(transCondition);
									transObj.setFromId(fromId);
									transObj.setToId(toId);
									// Turns the names into "name/type" entries separated by "~",
									// using the process variables already in the DAO.
									transObj.seForkValues(createVariableList(forkVariables));
									transitionObjMap.put(transId, transObj);
									
									// Store the transition by the 'fromId'
									// in HashMap
									ArrayList<String> outList = null;
									if (outSequenceFlows.containsKey(fromId)) {
										outList = outSequenceFlows
												.get(fromId);
									}
									if (outList == null) {
										outList= new ArrayList<>();
									}
									// Only kept transitions are recorded, so each Id in these
									// lists has a TransitionDAO in transitionObjMap.
									outList.add(transId);
									outSequenceFlows.put(fromId, outList);
								} else {
									bpmsLogger.logWarning("Ignoring the duplicated Taransition entity with ID:" + transId);
								}
							} else {
								throw new BPMSWorkbenchException("Error in XPDL : 'transition' element does not have any attributes.");
							}
						}
					}
				}
			}
			bpmsLogger.logInfo("WorkflowProcess :: processTransitions :: transitionMap :: " + transitionMap);
		} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger.logSevere("WorkflowProcess :: processTransitions  ::" + e.getMessage());
			throw new BPMSWorkbenchException("WorkflowProcess :: processTransitions  ::" + e.getMessage(), e);
		}
	}

	/**
	 * processsActivities use to process all the <code>Activity</code> elements and build the node object map of the process
	 * 
	 * @param activities
	 *            <code>Node</code> type of object
	 */
	private void processsActivities(Node activities, WorkflowProcessDAO wfProcessorDAO, HashMap<String, String> messageFlowMap) {
		// Keys are ebPAC IDs as strings, so the TreeMap orders them as text ("10" sorts before
		// "2"). Every later pass iterates in that order.
		TreeMap objectMap = new TreeMap();
		// To check Task with attached event
		HashMap attachedEventMap = new HashMap();
		// To check Task with sub flow
		HashMap subFlowMap = new HashMap();
		try {
			if (activities != null) {
				NodeList activityList = activities.getChildNodes();
				if (activityList != null) {
					for (int i = 0; i < activityList.getLength(); i++) {
						Node activityNode = activityList.item(i);
						// Children that are not Activity elements, such as whitespace text nodes,
						// fail the name test and are skipped.
						String activityName = activityNode.getNodeName();
						if ("Activity"
								.equalsIgnoreCase(activityName)) {
							Activity activity = new Activity();
							NodeInf nodeInf = activity.processActivity(
									activityNode, transitionMap,
									this.transitionObjMap,this.outSequenceFlows);
							String nodeID = String.valueOf(nodeInf.getID());
							// Null when the node's ID was not handed out for an XPDL ID.
							String bpmnId = ebPACIdMap.get(nodeID);
							nodeInf.setBpmnNodeId(bpmnId);

							objectMap.put(nodeID, nodeInf);
							// Extra nodes an activity produces are added to the same map under
							// their own IDs.
							ArrayList addedActivities = activity
									.getAddedActivities();
							if (addedActivities != null) {
								for (int num = 0; num < addedActivities
										.size(); num++) {
									NodeInf addedNode = (NodeInf) addedActivities
											.get(num);
									objectMap.put(
											String.valueOf(addedNode.getID()),
											addedNode);
								}
							}

							String targetId = null;
							String taskId = null;
							targetId = activity.getTargetActivity();
							taskId = String.valueOf(nodeInf.getID());

							// processAttachedEvents later looks this target up in objectMap and
							// casts it to TaskNode.
							if (targetId != null) {
								ArrayList eventList = null;
								if (attachedEventMap.containsKey(targetId)) {
									eventList = (ArrayList) attachedEventMap
											.get(targetId);
								}
								if (eventList == null) {
									eventList = new ArrayList();
								}
								eventList.add(taskId);
								attachedEventMap.put(targetId, eventList);
								bpmsLogger.logInfo("WorkflowProcess :: processsActivities :: attachedEventMap :: "
										+ attachedEventMap);
							}
							SubFlowDAO subFlowDao = activity.getSubFlowDao();
							if (subFlowDao != null) {
								subFlowMap.put(taskId, subFlowDao);
								bpmsLogger
										.logInfo("WorkflowProcess :: processsActivities :: subFlowMap :: "
												+ subFlowMap);
							}
						}
					}
				}
			}
			bpmsLogger.logInfo("complete objectMap ::: " + objectMap);
			Set objectSet = objectMap.entrySet();
			Iterator mapEntry = objectSet.iterator();
			int startNodeCount = 0;
			int endNodeCount = 0;
			while (mapEntry.hasNext()) {
				Map.Entry objectMapEntry = (Map.Entry) mapEntry.next();
				Object objectValue = objectMapEntry.getValue();
				if (objectValue instanceof StartNode) {
					startNodeCount++;
				}
				if (objectValue instanceof DoneNode) {
					endNodeCount++;
				}
			}
			// A process must have exactly one StartNode and at least one DoneNode.
			if (startNodeCount == 0) {
				throw new BPMSWorkbenchException("XPDL Error : XPDL file does not contain 'Start Event' activity");
			} else if (startNodeCount > 1) {
				throw new BPMSWorkbenchException("XPDL Error : XPDL file contains multiple 'Start Event' activities");
			}
			if (endNodeCount < 1) {
				throw new BPMSWorkbenchException("XPDL Error : XPDL file does not contain 'End Event' activity");
			}
			// Order matters. Links are added to transitionMap before setNextIds reads it, and
			// attached events are folded after next IDs exist and before the fork/join walk, so
			// the walk never sees them.
			processMessageFlows(objectMap, messageFlowMap);
			processLinkNodes(objectMap, transitionMap);
			this.setNextIds(objectMap);
			processAttachedEvents(objectMap, attachedEventMap);
			// The pairing is applied through setNextForkId on the splitter nodes.
			getForkJoinPair(objectMap);

			wfProcessorDAO.setSubFlowMap(subFlowMap);
			wfProcessorDAO.setObjectMap(objectMap);
		} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			throw bpmsWorkbenchExec;
		}
		catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("WorkflowProcess :: processsActivities  ::" + e.getMessage());
			throw new BPMSWorkbenchException("WorkflowProcess :: processsActivities  ::" + e.getMessage(), e);
		}
	}

	private void processLinkNodes(TreeMap objectMap, HashMap transMap) {
		// Pairs each ConnectorStart with the ConnectorEnd of the same name. Each pair becomes a
		// transition from start to end, replacing any list that transitionMap held for the start.
		ArrayList< ConnectorStart > beginList = new ArrayList<ConnectorStart>();
		ArrayList< ConnectorEnd > endList = new ArrayList<ConnectorEnd>();
		Set nodeObjectCollection = objectMap.entrySet();
		Iterator iter = nodeObjectCollection.iterator();
		while (iter.hasNext()) {
			Map.Entry nodeObject = (Map.Entry) iter.next();
			Object nodeObjectValue = nodeObject.getValue();
			if (nodeObjectValue instanceof ConnectorStart) {
				ConnectorStart connStart = (ConnectorStart) nodeObjectValue;
				beginList.add(connStart);
			} else if (nodeObjectValue instanceof ConnectorEnd) {
				ConnectorEnd connEnd = (ConnectorEnd) nodeObjectValue;
				endList.add(connEnd);
			}
		}
		// Counts must match first. For example, start ID 7 named "L1" and end ID 12 named "L1"
		// give transMap "7" -> ["12"].
		if (beginList.size() != endList.size()) {
			throw new BPMSWorkbenchException("Error in XPDL : Intermediate throw link event and catch link event count is not same");
		} else {
			for (ConnectorStart conBeginNode : beginList) {
				boolean isMatched = false;
				for (ConnectorEnd conEndNode : endList) {
					// If several ends share a start's name, the last one checked overwrites the
					// earlier entries.
					if (conBeginNode.getName().equals(conEndNode.getName())) {
						isMatched = true;
						String key = Integer.toString(conBeginNode.getID());
						ArrayList< String > values = new ArrayList<String>();
						values.add(Integer.toString(conEndNode.getID()));
						
						transMap.put(key, values);
					}
				}
				if (!isMatched) {
					String ebPACID = String.valueOf(conBeginNode.getID());
					// The message shows the XPDL ID, which is null if the start node's ID has no
					// XPDL mapping.
					String xpdlID = getXpdlId(ebPACID);
					throw new BPMSWorkbenchException("Error in XPDL : Can not find corresponding catch link event for throw link event with ID: "
							+ xpdlID);
				}
			}
		}
	}

	/**
	 * Calls setNextID for every node, in TreeMap key order.
	 */
	private void setNextIds(TreeMap objectMap) {
		Set set = objectMap.keySet();
		Iterator itr = set.iterator();
		while (itr.hasNext()) {
			String nodeId = (String) itr.next();
			NodeInf node = (NodeInf) objectMap.get(nodeId);

			setNextID(objectMap, node, nodeId);
		}
	}

	/**
	 * setNextID set the next Activity Id in this NodeInf
	 * 
	 * @param nodeInf
	 *            NodeInf
	 * @param ebPacId
	 *            String
	 */
	private void setNextID(TreeMap objectMap, NodeInf nodeInf, String ebPacId) {
		int intNextID;
		String nextId = null;
		// Each successor listed for this node must be a key of objectMap. setNextID is called once
		// per successor in list order, with the ID parsed as an int.
		ArrayList nextIdList = (ArrayList) transitionMap.get(ebPacId);
		if (nextIdList != null) {
			for (int i = 0; i < nextIdList.size(); i++) {
				nextId = (String) nextIdList.get(i);
				if (nextId != null) {
					if (objectMap.containsKey(nextId)) {
						intNextID = Integer.parseInt(nextId);
						nodeInf.setNextID(intNextID);
					} else {
						StringBuffer buff = new StringBuffer();
						buff.append("WorkflowProcess :: setNextID  :: Invalid Transition");
						buff.append("\nThere is no activity defined with XPDL ID: ");
						// The message names the missing target by its XPDL ID.
						buff.append(ebPACIdMap.get(nextId));
						throw new BPMSWorkbenchException("Error in XPDL : "
								+ buff.toString());

					}
				}
			}
		}
	}

	/**
	 * For each task with attached events, each event's successors become successors of the task,
	 * both on the node and in transitionMap. Each event is summarised on the task, then removed
	 * from transitionMap and objectMap.
	 */
	private void processAttachedEvents(TreeMap objectMap, HashMap attachedEventMap) {
		bpmsLogger.logInfo("WorkflowProcess :: processAttachedEvents  :: ");
		try {
			Set set = attachedEventMap.keySet();
			Iterator itr = set.iterator();
			while (itr.hasNext()) {
				String taskId = (String) itr.next();
				// A target that is not a TaskNode fails this cast; the ClassCastException is
				// wrapped below.
				TaskNode taskNode = (TaskNode) objectMap.get(taskId);
				ArrayList eventList = (ArrayList) attachedEventMap.get(taskId);
				Vector eventdetails = new Vector();
				HashMap eventdetailsmap = new HashMap();
				for (int i = 0; i < eventList.size(); i++) {
					String eventId = (String) eventList.get(i);
					EventNode event = (EventNode)objectMap.get(eventId);
					ArrayList eventNextIds = (ArrayList) transitionMap.get(eventId);
					for (int j = 0; j < eventNextIds.size(); j++) {
						taskNode.setNextID(Integer.parseInt((String) eventNextIds.get(j)));
					}
					// Each summary row holds the 1-based serial number, a type label and the
					// event's first next ID. eventdetailsmap maps the same serial number to the
					// event's properties.
					Vector inner = new Vector();
					Hashtable details = new Hashtable();
					Integer slno = new Integer(i + 1);
					inner.add(slno);
					// Only codes 3, 5, 7, 8 and 9 get a label and properties; any other code
					// leaves the row with just the serial number and next ID.
					switch (event.getCallSelect()) {
					case 3:
						inner.add("timed");
						eventdetailsmap.put(slno, event.getTimedEventProperties());
						break;
					case 5:
						inner.add("ErrorEvent");
						eventdetailsmap.put(slno, event.getErrorEventProperties());
						break;
					case 7:
						inner.add("SubscribeWebservice");
						eventdetailsmap.put(slno, event.getSubscribeWebserviceDetails());
						break;
					case 8:
						inner.add("Subscribemessage");
						eventdetailsmap.put(slno, event.getSubscribeMessageProperties());
						break;
					case 9:
						inner.add("ConditionEvent");
						eventdetailsmap.put(slno, event.getConditionEventProperties());
						break;
					default:
					}
					if (event.getNextID() != null) {
						inner.add(event.getNextID().get(0));
					}
					eventdetails.add(inner);
					ArrayList taskNextIds = (ArrayList) transitionMap.get(taskId);
					taskNextIds.addAll(eventNextIds);
					// Removing the event from both maps keeps later passes from treating it as a
					// separate node.
					transitionMap.remove(eventId);
					objectMap.remove(eventId);
				}
				taskNode.setAttachedEventDetails(eventdetails);
				taskNode.setAttachedEvent(eventdetailsmap);
			}
		} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger.logSevere("WorkflowProcess :: processAttachedEvents  ::" + e.getMessage());
			throw new BPMSWorkbenchException("WorkflowProcess :: processAttachedEvents  ::" + e.getMessage(), e);
		}
	}

	/**
	 * Sub flow {@link HashMap} getter; always returns null.
	 */
	public HashMap getSubFlowHashMap() {
		return null;
	}

	/**
	 * Returns a new ebPAC ID if a new XPDL ID is passed. If an existing XPDL ID is passed then the same ebPAC ID is returned. If the XPDL ID is
	 * null then a new ebPAC ID is returned without being mapped. If the XPDL ID is unknown and addToMap is false then null is returned.
	 */
	public static String getUniqueebPACId(String xpdlId, boolean addToMap) {
		// Example after a reset: "A" gives "1" and "B" gives "2". "A" again gives "1", null gives
		// "3" with nothing mapped, and an unknown "C" with addToMap false gives null.
		if (xpdlId == null) {
			ebPACId++;
			return String.valueOf(ebPACId);
		} else if (xpdlIdMap.containsKey(xpdlId)) {
			return xpdlIdMap.get(xpdlId);
		} else if (addToMap) {
			ebPACId++;
			xpdlIdMap.put(xpdlId, String.valueOf(ebPACId));
			ebPACIdMap.put(String.valueOf(ebPACId), xpdlId);
			return String.valueOf(ebPACId);
		}

		return null;
	}

	public static void resetebPACId() {
		// New maps rather than cleared ones; any map fetched earlier stays unchanged.
		ebPACId = 0;
		xpdlIdMap = new HashMap<>();
		ebPACIdMap = new HashMap();
	}

	public static String getXpdlId(String id) {
		// Null for an ebPAC ID with no XPDL mapping.
		if (ebPACIdMap.containsKey(id))
			return ebPACIdMap.get(id);
		else
			return null;
	}

	/** Logger object */
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

	private HashMap getForkJoinPair(TreeMap objectMap) {
		// Builds the reverse of transitionMap (target to list of sources), so a node with outgoing
		// but no incoming transitions can be taken as the walk's start.
		HashMap revTransMap = new HashMap();
		HashMap joinForkMap = null;
		String startNodeId = null;
		for (Object key : transitionMap.keySet()) {
			ArrayList valList = (ArrayList) transitionMap.get(key);
			if (valList != null) {
				for (Object aValList : valList) {
					if (revTransMap.containsKey(aValList)) {
						ArrayList prevList = (ArrayList) revTransMap.get(aValList);
						prevList.add(key);
					} else {
						ArrayList newList = new ArrayList();
						newList.add(key);
						revTransMap.put(aValList, newList);
					}
				}
			}
		}
		// Iteration follows HashMap order, so if several such nodes exist, which one is picked
		// does not depend on document order.
		for (Object key : transitionMap.keySet()) {
			if (!revTransMap.containsKey(key)) {
				startNodeId = (String) key;
				break;
			}
		}
		if (startNodeId != null) {
			joinForkMap = new HashMap();
			// Clear the walked set so the new walk is not blocked by a previous one.
			walkedForkJoinNodes.clear();
			parseWorkFlowForForkJoinPair(startNodeId, objectMap, joinForkMap, null);
			// Gives null when no pair was found or no start node was found; otherwise the map from
			// splitter ID to join ID.
			if (joinForkMap.size() == 0) {
				return null;
			}
		}

		return joinForkMap;
	}

	/**
	 * Walks from startNodeId along single successors. At a node with several successors, each
	 * branch is walked recursively, and that node becomes the current fork only if it is a
	 * SplitterNode; the walk then continues from what the last branch returned. At a
	 * ConditionalJoinNode, the first join reached records the pair for the current fork, once per
	 * fork, and sets the splitter's next fork ID. It then returns the join's successor to the
	 * caller. The walk stops at a node with no transitionMap entry, or at a node already walked
	 * other than a join with a single successor.
	 */
	private String parseWorkFlowForForkJoinPair(String startNodeId, TreeMap objectMap, HashMap forkJoinPair, String curForkId) {
		String nextId = startNodeId;
		while (true) {
			ArrayList toList = (ArrayList) transitionMap.get(nextId);
			if (toList == null) {
				break;
			}
			// A join with one successor is exempt from the walked check, so every branch arriving
			// at it can reach it and return. Any other node reached a second time, as in a loop,
			// stops the walk.
			if (!(toList.size() == 1 && objectMap.get(nextId) instanceof ConditionalJoinNode)
					&& !walkedForkJoinNodes.add(nextId)) {
				break;
			}
			// Example: splitter "2" leads to "3" and "4", both lead to join "5", and "5" leads to
			// "6". Branch "3" reaches "5", records "2" -> "5" and returns "6". Branch "4" reaches
			// "5", finds the pair already stored and returns "6". The walk then goes on from "6".
			if (toList.size() > 1) {
				String tempForkId = null;
				// A node with several successors that is not a SplitterNode passes null as the
				// fork, so joins in its branches record nothing.
				if (objectMap.get(nextId) instanceof SplitterNode) {
					tempForkId = nextId;
				}
				for (int i = 0; i < toList.size(); i++) {
					nextId = parseWorkFlowForForkJoinPair((String) toList.get(i), objectMap, forkJoinPair, tempForkId);
				}
				// nextId now holds what the last branch returned, and the loop continues from
				// there.
				continue;
			} else {
				if (objectMap.get(nextId) instanceof ConditionalJoinNode) {
					// Only the first join reached is paired with a fork. The cast relies on
					// curForkId having been set only for SplitterNode objects.
					if (curForkId != null && !forkJoinPair.containsKey(curForkId)) {
						forkJoinPair.put(curForkId, nextId);
						SplitterNode split = (SplitterNode) objectMap.get(curForkId);
						split.setNextForkId(Integer.parseInt(nextId));
					}
					nextId = (String) toList.get(0);
					return nextId;
				}
				nextId = (String) toList.get(0);
			}
		}

		// The ID where the walk stopped: a node with no outgoing transitions or a node already
		// walked.
		return nextId;
	}

	// Keep the defined variables in the static variable
	public static void addLocalVariable(Variable localVar) {
		// Adds to the DAO of the latest processWorkflow call.
		wfProcessorDAO.addLocalVariable(localVar);
	}

	public static boolean checkVariableExistance(String variableName) {
		// Exact, case-sensitive name match, checking process variables first and then local
		// variables.
		ArrayList< Variable > variables = wfProcessorDAO.getProcessVariableList();
		if (variables != null) {
			for (Variable var : variables) {
				if (var.getName().equals(variableName)) {
					return true;
				}
			}
		}

		variables = wfProcessorDAO.getLocalVariableList();
		if (variables != null) {
			for (Variable var : variables) {
				if (var.getName().equals(variableName)) {
					return true;
				}
			}
		}
		return false;
	}

	private void initializeVariable() {
		TreeMap objMap = wfProcessorDAO.getObjectMap();
		// Uses the first StartNode in TreeMap order. processsActivities has already ensured there
		// is exactly one.
		StartNode startNode = null;
		Set set = objMap.entrySet();
		Iterator iterator = set.iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			Object node = entry.getValue();
			if (node instanceof StartNode) {
				startNode = (StartNode) node;
				break;
			}
		}

		if (startNode != null) {
			ArrayList< Variable > processVariableList = wfProcessorDAO.getProcessVariableList();
			if (processVariableList != null) {
				// Every process variable, then every local variable, that has a non-null
				// expression gets an ActionInitialize on the start node. setAction is called once
				// per such variable, in list order.
				for (Variable variable : processVariableList) {
					String expression = variable.getExpression();
					if (expression != null) {
						ActionInitialize actionInit = new ActionInitialize();
						actionInit.setVariable(variable.getName());
						actionInit.setInitValue(expression);
						startNode.setAction(actionInit);
					}
				}
			}
			ArrayList< Variable > localVariables = wfProcessorDAO.getLocalVariableList();
			if (localVariables != null) {
				for (Variable variable : localVariables) {
					String expression = variable.getExpression();
					if (expression != null) {
						ActionInitialize actionInit = new ActionInitialize();
						actionInit.setVariable(variable.getName());
						actionInit.setInitValue(expression);
						startNode.setAction(actionInit);
					}
				}
			}
		}
	}

	// Set the topic names from the message flows on the web service publish/subscribe nodes
	private void processMessageFlows(TreeMap objectMap, HashMap<String, String> messageFlowMap) {
		bpmsLogger.logInfo("WorkflowProcess::processMessageFlows::");
		// Keys of messageFlowMap are XPDL IDs, and the values are the topic names to set.
		if (messageFlowMap == null) {
			return;
		}
		Set< String > keyMessage = messageFlowMap.keySet();
		for (String xpdlID : keyMessage) {
			// addToMap is false, so an unknown XPDL ID yields null and is skipped rather than
			// creating a new ebPAC ID.
			String ebPACID = getUniqueebPACId(xpdlID, false);
			if (ebPACID != null) {
				Object objectMapValue = objectMap.get(ebPACID);
				if (objectMapValue instanceof TaskNode) {
					TaskNode taskNode = (TaskNode) objectMapValue;
					Vector actions = taskNode.getActivatedActions();
					if (actions != null) {
						for (Object action : actions) {
							if (action instanceof ActionSubscribeWS) {
								ActionSubscribeWS actSubWs = (ActionSubscribeWS) action;
								Hashtable<String, String> prop = actSubWs.getSubscribeWebserviceDetails();
								// On task nodes the topic overwrites any existing "topicname" on
								// every publish and subscribe web service action.
								prop.put("topicname", messageFlowMap.get(xpdlID));
								actSubWs.setSubscribeWebserviceDetails(prop);
							} else if (action instanceof ActionPublishWS) {
								ActionPublishWS actPubWs = (ActionPublishWS) action;
								Hashtable<String, String> prop = actPubWs.getPublishWebserviceDetails();
								prop.put("topicname", messageFlowMap.get(xpdlID));
								actPubWs.setPublishWebserviceDetails(prop);
							}
						}
					}
				} else if (objectMapValue instanceof StartNode) {
					StartNode startNode = (StartNode) objectMapValue;
					// On a start node only call select code 7 gets the topic, stored under the key
					// "topic" instead of "topicname".
					if (startNode.getCallSelect() == 7) {
						Hashtable triggerProperty = startNode.getTriggerProperty();
						triggerProperty.put("topic", messageFlowMap.get(xpdlID));
						startNode.setTriggerProperty(triggerProperty);

					}
				} else if (objectMapValue instanceof EventNode) {
					EventNode eventNode = (EventNode) objectMapValue;
					int callSelVal = eventNode.getCallSelect();
					if (callSelVal == 6) {
						Hashtable<String, String> details = eventNode.getPublishWebserviceDetails();
						// On event nodes, codes 6 and 7 get the topic only if "topicname" is
						// absent, so an existing value is kept.
						if (!details.containsKey("topicname")) {
							details.put("topicname", messageFlowMap.get(xpdlID));
							eventNode.setPublishWebserviceDetails(details);
						}
					} else if (callSelVal == 7) {
						Hashtable<String, String> details = eventNode.getSubscribeWebserviceDetails();
						if (!details.containsKey("topicname")) {
							details.put("topicname", messageFlowMap.get(xpdlID));
							eventNode.setSubscribeWebserviceDetails(details);
						}
					}
				}
			}
		}
	}

	public static String checkIfVariable(String varName) {
		ArrayList< String > existingVarNames = wfProcessorDAO.getVariableNameList();
		String modifiedVarName = varName;
		// Each list entry equal to the current name adds one '$', and later entries are compared
		// with the prefixed name. With the list ["x", "$x"], "x" becomes "$$x"; a name not in the
		// list comes back unchanged.
		for (int i = 0; i < existingVarNames.size(); i++) {
			if (modifiedVarName.equals(existingVarNames.get(i))) {
				modifiedVarName = '$' + modifiedVarName;
			}
		}
		return modifiedVarName;
	}

	public static ArrayList< Variable > getProcessVariables() {
		return wfProcessorDAO.getProcessVariableList();
	}

	/**
	 * This method is used to create the Variable list.
	 * 
	 * @param forkVariables
	 * @return
	 */
	private String createVariableList(String forkVariables) {
		// Returns null for null input. Each name is looked up in the process variables by trimmed,
		// case-insensitive match, and each name slot ends in "~".
		StringBuffer sb = new StringBuffer();
		String finalString = null;
		ArrayList< Variable > processVarList = wfProcessorDAO.getProcessVariableList();
		if (forkVariables != null) {
			String[] forkVariableArray = forkVariables.split(",");
			if (forkVariableArray != null) {
				for (String forkVariable : forkVariableArray) {					
					if (processVarList != null) {
						for (Variable var : processVarList) {
							if (var.getName().trim().equalsIgnoreCase(forkVariable.trim())) {
								sb.append(forkVariable.trim()).append("/").append(var.getType());
							}
						}
					}
					sb.append("~");
				}
				// Only the last "~" is removed. For input "a, b" with only a of type String, the
				// text is "a/String~~" and the result is "a/String~", so an unmatched name leaves
				// an empty slot.
				int lastTildeIndex = sb.lastIndexOf("~");
				finalString = sb.substring(0, lastTildeIndex);
			}

		}

		return finalString;
	}
	
	public String getCorrelationVariable(ArrayList VariableList) {
		String correlationVar = "";
		Variable var = null;
		// Returns the name of the first variable whose correlation flag is set, or "" if none is
		// set or the list is empty.
		if (VariableList.size() > 0) {
			for (Iterator iter = VariableList.iterator(); iter.hasNext();) {
				var = (Variable) iter.next();
				if (var.getCorrelationType()) {
					correlationVar = var.getName();
					break;
				}
			}
		}
		return correlationVar;
	}
}
