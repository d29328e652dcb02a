/*
 * Turns one XPDL Activity element into the workbench node it stands for, plus any extra nodes that
 * node needs. processActivity first has prepareActivityInfo sort the element's children into
 * fields, and those fields are the state every later step reads. It then sends the typed child to
 * Event, Route or TaskActivity, depending on the child found. Next it wraps the result with
 * gateway, loop and assignment helper nodes, and finally lays them all out around the activity's
 * coordinates. The caller's transMap, transObjMap and outSeqMap are read, and may be changed by
 * the helpers they are passed to. After processing, the caller collects the extra nodes from
 * getAddedActivities and reads the event target and sub-flow details from the two getters.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.actions.ActionCallWorkflow;
import com.talnevia.workbench.studio.actions.ActionEval;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**This class contains the methods to parse Activity node in XPDL
 *  <br>And returns corresponding NodeInfo Object for Activity
 */
public class Activity {

	/**
	 * Read from the element's Id and Name attributes, and only when those attributes are present.
	 * A field is never cleared, so an instance that is used again keeps earlier values for any
	 * attribute the new element lacks.
	 */
	private String xpdlId = null;
	private String activityName = null;
	/**
	 * Starts as "Implementation", so an element with no Event, Route, Implementation or
	 * BlockActivity child still goes to the task branch, with a null subActivityNode.
	 */
	private String activityType = null;
	/**
	 * Holds the child element whose name chose activityType. When several such children exist, the
	 * last one in document order wins.
	 */
	private Node subActivityNode = null;
	private Node nodeGraphicsInfos = null;
	private Node loopNode = null;
	private Node extendedAttrNode = null;
	private Node dataFieldNode = null;
	private Node assignmentNode = null;
	private Node transRestrictionsNode = null;
	/**
	 * Set only in the Event branch, from the Event helper's target id; it stays null for routes
	 * and tasks.
	 */
	private String targetActivity = null;
	/**
	 * Set only in the task branch, from TaskActivity; it is null when the task is not a sub-flow.
	 */
	private SubFlowDAO subFlowDao = null;
	/**
	 * Collects every node created in addition to the main node, in creation order: splitter, join,
	 * loop start, loop end, loop pre-task, then the assignment tasks.
	 */
	private ArrayList<NodeInf> addedActivities = new ArrayList<NodeInf>();
	private BPMSLogger bpmsLogger= BPMSLogger.getLogger(this.getClass().getName());
	
	public Activity() {
		bpmsLogger.logInfo("Activity :: Constructor ::: ");
		this.activityType = "Implementation";
	}
	
	
	
	/**This method process the API specific Information from Node
	 * <br>And returns the corresponding NodeInfo Object for Activity
	 * @param activityNode	DOM Node object
	 * @return				NodeInfo object
	 */
	public NodeInf processActivity(Node activityNode,HashMap transMap,HashMap  transObjMap,HashMap  outSeqMap) {
		
		// The helper nodes are tracked separately because setNodeCoordinates places each of them
		// relative to the main node.
		NodeInf nodeInf = null;
		NodeInf loopStart = null;
		NodeInf loopEnd = null;
		NodeInf taskNodeBefore = null;
		ArrayList<NodeInf> taskNodeAfter = new ArrayList<NodeInf>();
		NodeInf splitterNode = null;
		NodeInf joinNode = null;
		
		try {
			// This must run first, because every branch below reads the fields it fills in.
			this.prepareActivityInfo(activityNode);
			bpmsLogger.logInfo("Activity :: processActivity :: activityType ::  " + this.activityType);
			bpmsLogger.logInfo("Activity :: processActivity :: XpdlId ::  " + this.xpdlId);
		    bpmsLogger.logInfo("Activity :: processActivity :: activityName ::  " + this.activityName);  

			// Runs for every activity type, so local DataFields are registered with
			// WorkflowProcess even when they are only needed by the embedded sub-flow.
			ArrayList<Variable> localVariableList = processDataFieldInfo(this.dataFieldNode);
			if(this.activityType.equalsIgnoreCase("Event")) {
				Event event = new Event();
				nodeInf = event.processEvent(subActivityNode, this.xpdlId, this.activityName, extendedAttrNode);
				// The target id is kept so the caller can read it later through getTargetActivity.
				this.targetActivity = event.getTargetId();
				
				// Create Splitter/Join Nodes if Multiple Sequence Flows found
				String nodeId = String.valueOf(nodeInf.getID());
				GatewayActivity gatewayAct = new GatewayActivity();
				// The gateway helper decides from transMap whether this node has several outgoing
				// or incoming flows. A null splitter or join means no gateway was needed on that
				// side.
				splitterNode = gatewayAct.createSplitterNode(nodeId, transMap);
				// The flows are read with the node's own id as the base, so TransitionRestrictions
				// Split and Join types are applied to the new splitter.
				if(splitterNode != null) {
					addedActivities.add(splitterNode);
					// Process Sequence Flows to Corresponding Splitter Node, if not Already created
					this.ReadSequenceFlows(this.transRestrictionsNode, nodeId,splitterNode,transObjMap,outSeqMap);
				}
				joinNode = gatewayAct.createJoinNode(nodeId, transMap);
				if(joinNode != null) {
					addedActivities.add(joinNode);
				}
				
				// Set Event Group Name Attribute
				if(nodeInf instanceof EventNode) {
					// Only EventNode results can carry a subscribe group name.
					EventNode eventNode = (EventNode) nodeInf;
					this.setEventGroupNameAttribute(eventNode);
				}
				
			}
			else if(this.activityType.equalsIgnoreCase("Route")) {
				Route route = new Route();
				// Unlike events and tasks, the Route helper returns the gateway itself, so no
				// separate splitter or join node is created here.
				nodeInf = route.processRoute(subActivityNode, this.xpdlId, this.activityName, transMap, transObjMap,outSeqMap);
				
				// Process Sequence Flows to Corresponding Splitter Node
				if(nodeInf instanceof SplitterNode)
					this.ReadSequenceFlows(this.transRestrictionsNode, null, nodeInf,transObjMap,outSeqMap);
				// Process Complex Type
				if(nodeInf instanceof ConditionalJoinNode) {
					ConditionalJoinNode conJoinNode = (ConditionalJoinNode) nodeInf;
					// Only Complex joins get rule data from the ExtendedAttributes.
					if("Complex".equalsIgnoreCase(conJoinNode.getType())) {
						this.setComplexGatewayConditions(conJoinNode);
					}
				}
				
			}
			else {
				TaskActivity task = new TaskActivity();
				// Implementation and BlockActivity children both end up here, so embedded
				// sub-processes are built as task nodes.
				nodeInf = task.processTask(subActivityNode, this.xpdlId, this.activityName, transMap, extendedAttrNode);
				this.subFlowDao = task.getSubFlowDao(); 
				
				// Create Splitter/Join Nodes if Multiple Sequence Flows found
				String nodeId = String.valueOf(nodeInf.getID());
				GatewayActivity gatewayAct = new GatewayActivity();
				splitterNode = gatewayAct.createSplitterNode(nodeId, transMap);
				if(splitterNode != null) {
					addedActivities.add(splitterNode);
					// Process Sequence Flows to Corresponding Splitter Node, if not Already created
					this.ReadSequenceFlows(this.transRestrictionsNode, nodeId,splitterNode,transObjMap,outSeqMap);
				}
				joinNode = gatewayAct.createJoinNode(nodeId, transMap);
				if(joinNode != null) {
					addedActivities.add(joinNode);
				}
				
				// Create Loop Start/End Nodes
				if(this.loopNode != null) {
					LoopActivity loopActivity = new LoopActivity();
					// processLoopActivity returns null when no loop nodes are needed. Otherwise it
					// returns start and end, plus an optional third node that sits before the
					// task.
					ArrayList loopStEnd = loopActivity.processLoopActivity(this.loopNode, nodeInf, transMap);
					if(loopStEnd != null) {
						loopStart = (NodeInf) loopStEnd.get(0);
						addedActivities.add(loopStart);
						loopEnd = (NodeInf) loopStEnd.get(1);
						addedActivities.add(loopEnd);
						if(loopStEnd.size() == 3) {
							taskNodeBefore = (NodeInf) loopStEnd.get(2);
							addedActivities.add(taskNodeBefore);
						}
					}
				}
				
				// Update the Local Variables of Sub Flow (nested) workflow and mapping details	
				if(this.subFlowDao != null) {
					// Only embedded sub-flows get local variables and a mapping file here; other
					// sub-flow types are left as TaskActivity built them.
					if(this.subFlowDao.getSubFlowType() == XpdlConstants.SubFlowType.EMBEDED) {
						// Set Local Variables
						ArrayList<Variable> subFlowVarList = new ArrayList<Variable>();
						// A fresh list is always set, so an embedded sub-flow with no DataFields
						// gets an empty list rather than null.
						if(localVariableList != null)
							subFlowVarList.addAll(localVariableList);
						subFlowDao.setTaskLocalVaribles(subFlowVarList);
						// Create the Data Mappings for Sub Flow
						ArrayList<Variable> processVariables = WorkflowProcess.getProcessVariables();
						// Process variables come from WorkflowProcess's shared list, so earlier
						// activities' registrations are included.
						this.setDataMappingsToEmbededSubprocess(nodeInf, processVariables, localVariableList);
					}
				}	
			}
			
			
			// Process and add the Assignments to Activity Node
			ArrayList<AssignmentDAO> assignmentList = this.processAssignmentsInfo(this.assignmentNode);
			// For Start and Task nodes the actions are merged into the node itself and null comes
			// back. For the other node types, index 0 is the task before the node and the later
			// entries are tasks after it, and any of them may be null.
			ArrayList<NodeInf> newTasks = this.initializeVariables(nodeInf, assignmentList, transMap);
			if(newTasks != null) {
				// A null first entry means there were no start assignments, so no task goes before
				// the node.
				if((newTasks.size() > 0) && (newTasks.get(0) != null)) {
						taskNodeBefore = newTasks.get(0);
						addedActivities.add(taskNodeBefore);
				}
				if(newTasks.size() > 1) {
					// Splitters can return one after-task per outgoing flow, so every entry after
					// the first is collected.
					for(int i = 1; i < newTasks.size(); i++) {
						NodeInf aNewTask = newTasks.get(i);
						if(aNewTask != null) {
							taskNodeAfter.add(aNewTask);
							addedActivities.add(aNewTask);
						}
					}
				}
			}
			
			// Set the Coordinates for all nodes (Activity node,its before Node, loop before Node,after Node, loop after Node)
			this.setNodeCoordinates(this.nodeGraphicsInfos, nodeInf, taskNodeBefore, taskNodeAfter, loopStart, loopEnd, splitterNode, joinNode);
		}catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			throw	bpmsWorkbenchExec;
		} catch (Exception e) {
			// Any other failure is logged and wrapped, for example a NullPointerException from a
			// missing map entry or a NumberFormatException from a bad coordinate.
			bpmsLogger.logSevere("Activity :: processActivity  ::" + e.getMessage());
			throw  new BPMSWorkbenchException("Activity :: processActivity::" + e.getMessage(), e); 
		}
		// Callers still need getAddedActivities for the helper nodes; only the main node is
		// returned.
		return nodeInf;
	}
	
	/**<br>This method processes the local variables
	 * 
	 * @param dataFieldsNode
	 * @return ArrayList<Variable>
	 * 
	 */
	private ArrayList<Variable> processDataFieldInfo(Node dataFieldsNode) {

		// Stays null both when there is no DataFields child and when the parser yields null; the
		// callers treat the two cases the same.
		ArrayList<Variable> localVariableList = null; 
		if(dataFieldsNode != null) {
			DataFileds dataFiledsObj = new DataFileds();
			localVariableList = dataFiledsObj.procesDataFields(dataFieldsNode);
			if(localVariableList != null) {
				for(Variable aLocalVariable : localVariableList) {
					// A name already known to the workflow is not registered again. It is still
					// returned, so it still gets a mapping in embedded sub-flows.
					if(!WorkflowProcess.checkVariableExistance(aLocalVariable.getName())) {
						WorkflowProcess.addLocalVariable(aLocalVariable);
					}
				}
			}
		}
		return localVariableList;
	}
	
	
	/**
	 * Builds one AssignmentDAO per Assignment child, taking its Target and Expression text. It
	 * returns null when there is no Assignments node, and an empty list when that node has no
	 * Assignment children.
	 */
	private ArrayList<AssignmentDAO> processAssignmentsInfo(Node assignmentsNode) {
		String target = null;
		String expression = null;
		ArrayList<AssignmentDAO> assignmentList = null;
		// The name is checked again here, even though prepareActivityInfo only stores a node with
		// this name.
		if((assignmentsNode != null) && "Assignments".equalsIgnoreCase(assignmentsNode.getNodeName())) {
			assignmentList = new ArrayList<AssignmentDAO>();
			NodeList assignmentsChildList = assignmentsNode.getChildNodes();
			for(int j=0; j < assignmentsChildList.getLength(); j++) {
				Node assignmentNode = assignmentsChildList.item(j);
					if("Assignment".equalsIgnoreCase(assignmentNode.getNodeName())) {
						AssignmentDAO assignDAO = new AssignmentDAO();
						// Read Assign Time Attrib
							NamedNodeMap assignAttribute = assignmentNode.getAttributes();
							if(assignAttribute != null) {
								Node attributeName = assignAttribute.getNamedItem("AssignTime");
								if(attributeName != null) {
									String assignTime = attributeName.getNodeValue();
									// Only "End" is copied; any other AssignTime value, or a
									// missing one, leaves whatever default AssignmentDAO sets.
									if("End".equalsIgnoreCase(assignTime))
										assignDAO.setAssignTime("End");
								}
							}
							
						NodeList assignmentChilds = assignmentNode.getChildNodes();
						for(int k=0; k < assignmentChilds.getLength(); k++) {
							Node childNode = assignmentChilds.item(k);
								// Whitespace text nodes between elements are skipped.
								if(!"#text".equalsIgnoreCase(childNode.getNodeName())) {
									if("Target".equalsIgnoreCase(childNode.getNodeName())) {
										// Only the first child's value is used. An empty Target or
										// Expression element leaves that DAO field unset.
										Node targetChild = childNode.getFirstChild();
										if(targetChild != null) {
											target = targetChild.getNodeValue();
											assignDAO.setTarget(target);
										}
									}
									if("Expression".equalsIgnoreCase(childNode.getNodeName())) {
										Node expressionChild = childNode.getFirstChild();
										if(expressionChild != null) {
											expression = expressionChild.getNodeValue();
											assignDAO.setExpression(expression);
										}
									}	
								}
						}
						// The DAO is added even when Target or Expression was missing.
						assignmentList.add(assignDAO);
					}	
			}
		}
		return assignmentList;
	}
	
	// Add the Variable assignments as Actions on Start/End of the task, Create a New Task if necessary
	private ArrayList<NodeInf> initializeVariables(NodeInf nodeInf, ArrayList<AssignmentDAO> assignmentList, HashMap transMap) {
		
		// Assignments are sorted into start and end groups by AssignTime. The node type then
		// decides whether they are merged into the node or placed on new task nodes inserted into
		// transMap.
		ActionEval action = null;
		Vector<ActionInf> startActions = new Vector<ActionInf>();
		Vector<ActionInf> endActions = new Vector<ActionInf>();
		ArrayList<NodeInf> newNodeList = null;
		
		if(assignmentList != null) {
			for(int i=0; i < assignmentList.size(); i++) {
				AssignmentDAO assignmentDAO = assignmentList.get(i);
				String assignTime = assignmentDAO.getAssignTime();
				String variableName = assignmentDAO.getTarget();
				String expression = assignmentDAO.getExpression();
				// The target is passed as createAction's first parameter and the expression as its
				// second.
				action = this.createAction(variableName, expression);
				// Assignments whose AssignTime is neither Start nor End are dropped.
				if("Start".equalsIgnoreCase(assignTime)) {
						startActions.add(action);
				}
				else if("End".equalsIgnoreCase(assignTime)) {
						endActions.add(action);
				}
			}
		}
		
		// With no usable assignments, nothing changes and null is returned.
		if((startActions.size() > 0) || (endActions.size() > 0)) {
			if(nodeInf instanceof StartNode) {
				StartNode startNode = (StartNode) nodeInf;
				Vector activatedActions = startNode.getAction();
				// The merged order is start actions, then the node's existing actions, then end
				// actions. For example, S1 with existing A1 and end E1 gives [S1, A1, E1].
				Vector<ActionInf> finalVector = new Vector<ActionInf>();
				if(startActions.size() > 0)
					finalVector.addAll(startActions);
				if((activatedActions != null) && (activatedActions.size() > 0))
					finalVector.addAll(activatedActions);
				if(endActions.size() > 0)
					finalVector.addAll(endActions);
				startNode.setActions(finalVector);
			}
			else if(nodeInf instanceof TaskNode) {
				TaskNode taskNode = (TaskNode) nodeInf;
				Vector activatedActions = taskNode.getActivatedActions();
				Vector<ActionInf> finalVector = new Vector<ActionInf>();
				if(startActions.size() > 0)
					finalVector.addAll(startActions);
				if((activatedActions != null) && (activatedActions.size() > 0))
					finalVector.addAll(activatedActions);
				if(endActions.size() > 0)
					finalVector.addAll(endActions);
				taskNode.setActivatedActions(finalVector);
			}
			else if(nodeInf instanceof EventNode) {
				// Event nodes cannot hold these actions, so separate tasks are created and linked
				// in before or after the event.
				EventNode node = (EventNode) nodeInf;
				
				// The list always has exactly two entries, [before or null, after or null], which
				// matches how processActivity reads it.
				newNodeList = new ArrayList<NodeInf>();
				String currentId = String.valueOf(node.getID());
				
				if(startActions.size() > 0) {
					TaskNode taskBeforeEventNode = new TaskNode();          
					// Each new task gets a fresh id, which is parsed as an int and must therefore
					// be numeric.
					String newTaskId_Before = WorkflowProcess.getUniqueebPACId(null, false);
					taskBeforeEventNode.setID(Integer.parseInt(newTaskId_Before));
					// insertNodeBefore gets transMap, which is how the new task is linked into the
					// flow graph before the event.
					XpdlUtils.insertNodeBefore(currentId, newTaskId_Before, transMap);
					taskBeforeEventNode.setActivatedActions(startActions);
					newNodeList.add(taskBeforeEventNode);
				}
				else
					newNodeList.add(null);
				if(endActions.size() > 0) {
					TaskNode taskAfterEventNode = new TaskNode();
					String newTaskId_After = WorkflowProcess.getUniqueebPACId(null, false);
					taskAfterEventNode.setID(Integer.parseInt(newTaskId_After));
					XpdlUtils.insertNodeAfter(currentId, newTaskId_After, transMap);
					taskAfterEventNode.setActivatedActions(endActions);
					newNodeList.add(taskAfterEventNode);
				}
				else 
					newNodeList.add(null);
			}
			else if(nodeInf instanceof DoneNode) {	
				// Done nodes only get a task before them; the second entry is always null.
				DoneNode node = (DoneNode) nodeInf;
				newNodeList = new ArrayList<NodeInf>();
				String currentId = String.valueOf(node.getID());
				if(startActions.size() > 0) {
					TaskNode taskBeforeDone = new TaskNode();           
					String newTaskId_Before = WorkflowProcess.getUniqueebPACId(null, false);
					taskBeforeDone.setID(Integer.parseInt(newTaskId_Before));
					XpdlUtils.insertNodeBefore(currentId, newTaskId_Before, transMap);
					taskBeforeDone.setActivatedActions(startActions);
					newNodeList.add(taskBeforeDone);
				}
				else
					newNodeList.add(null);
				newNodeList.add(null);
				if(endActions.size() > 0) {
					// End assignments on a Done node are only logged and otherwise ignored.
					bpmsLogger.logWarning("Activity :: initializeVariables() :: DoneNode should not have EndAssignments");
				}
			}
			else if(nodeInf instanceof SplitterNode) {
				// A splitter fans out, so end assignments are applied on every outgoing branch
				// rather than on one task after the node.
				String currentNodeId = null,newNodeId = null;
				SplitterNode node = (SplitterNode) nodeInf;
				newNodeList = new ArrayList<NodeInf>();
				String currentId = String.valueOf(node.getID());
				if(startActions.size() > 0) {
					TaskNode taskBeforeSplitterNode = new TaskNode();  
					String newTaskId_Before = WorkflowProcess.getUniqueebPACId(null, false);
					taskBeforeSplitterNode.setID(Integer.parseInt(newTaskId_Before));
					XpdlUtils.insertNodeBefore(currentId, newTaskId_Before, transMap);
					taskBeforeSplitterNode.setActivatedActions(startActions);
					newNodeList.add(taskBeforeSplitterNode);
				}
				else
					newNodeList.add(null);
				if(endActions.size() > 0) {
					// Create New Tasks with End Assignments Actions after this
					ArrayList<String> nexdIds = (ArrayList<String>) transMap.get(currentId);
					// The loop runs over a copy of the original targets. A missing transMap entry
					// makes this constructor throw, and processActivity wraps the error.
					ArrayList<String> orgNextIdList = new ArrayList<String>(nexdIds);
					for(int i=0; i < orgNextIdList.size(); i++) {
						TaskNode newNode = new TaskNode();
						currentNodeId = orgNextIdList.get(i);
						newNodeId = WorkflowProcess.getUniqueebPACId(null, false);
						newNode.setID(Integer.parseInt(newNodeId));
						// Each target gets its own new task in front of it. For example, a
						// splitter going to 12 and 13 yields [before-or-null, T12, T13].
						XpdlUtils.insertNodeBefore(currentNodeId, newNodeId, transMap);
						newNode.setActivatedActions(endActions);
						newNodeList.add(newNode);
					}
				}
				else 
					newNodeList.add(null);
			}
		}
		// Returns null for Start and Task nodes and for node types not handled above.
		return newNodeList;
	}
	
	/**
	 * Builds an ActionEval whose return type is the first argument and whose variable is the
	 * second.
	 */
	private ActionEval createAction(String returnType, String variableName) { 
		ActionEval actionEval = new ActionEval();
		actionEval.setVariable(variableName);
		actionEval.setRetType(returnType);
		return actionEval;
	}	
	
	/**
	 * Fills the instance fields from the Activity element, and nothing else. Children are matched
	 * by name, ignoring case, and for each field the last matching child wins.
	 */
	private void prepareActivityInfo(Node activityNode) {
		
		try {
			// A missing Name or Id attribute leaves the previous field value in place.
			NamedNodeMap activityAttrib = activityNode.getAttributes();
			if(activityAttrib != null) {
				Node nameAttrib = activityAttrib.getNamedItem("Name");
				if(nameAttrib != null)
					this.activityName = nameAttrib.getNodeValue();
				Node idAttrib = activityAttrib.getNamedItem("Id");
				if(idAttrib != null) 
					this.xpdlId = idAttrib.getNodeValue();
			}
			NodeList actChildNodes = activityNode.getChildNodes();
			if(actChildNodes != null) {
				for(int i=0; i < actChildNodes.getLength(); i++) {
					Node actChild = actChildNodes.item(i);
					if(actChild != null) {
						String nodeName = actChild.getNodeName();
						// Event, Implementation, BlockActivity and Route are exclusive choices:
						// whichever of them appears last sets both activityType and
						// subActivityNode.
						if("Event".equalsIgnoreCase(nodeName)) {
							this.activityType = "Event";
							this.subActivityNode = actChild;
						}
						else if(("Implementation".equalsIgnoreCase(nodeName)) || 
								("BlockActivity".equalsIgnoreCase(nodeName))){ // Embedded Sub Process goes into Task
							this.activityType = "Implementation";
							this.subActivityNode = actChild;
						}
						else if("Route".equalsIgnoreCase(nodeName)) {
							this.activityType = "Route";
							this.subActivityNode = actChild;
						}
						else if("NodeGraphicsInfos".equalsIgnoreCase(nodeName))
							this.nodeGraphicsInfos = actChild;
						else if("Loop".equalsIgnoreCase(nodeName))
							this.loopNode = actChild;
						else if("ExtendedAttributes".equalsIgnoreCase(nodeName))
							this.extendedAttrNode = actChild;
						else if("DataFields".equalsIgnoreCase(nodeName))
							this.dataFieldNode = actChild;
						else if("Assignments".equalsIgnoreCase(nodeName))
							this.assignmentNode = actChild;
						else if("TransitionRestrictions".equalsIgnoreCase(nodeName))
							this.transRestrictionsNode = actChild;
					}
				}
			}
		}catch (BPMSWorkbenchException bpmsWorkbenchExec) { 
			throw	bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger.logSevere("Activity :: prepareActivityInfo  ::" + e.getMessage());
			throw  new BPMSWorkbenchException("Activity :: prepareActivityInfo::" + e.getMessage(), e);
		}
	}
	
	// Set the Coordinates for all nodes (Activity node,its before Node, loop before Node,after Node, loop after Node)
	private void setNodeCoordinates(Node graphicsInfo, NodeInf baseNode, NodeInf taskNodeBefore, ArrayList<NodeInf> taskNodeAfter, 
							NodeInf loopStart, NodeInf loopEnd, NodeInf splitNode, NodeInf joinNode) {
		
		// Helper nodes are staggered around the activity's XPDL position: nodes before it go 70 up
		// and 20 left, nodes after it go 70 down and 40 right, and each node placed before it
		// pushes the main node 20 to the right.
		String xCoord = null, yCoord = null; 
		int tempY =0, tempX = 0, lastDotIndex = 0, x = 0, y = 0;
		
		// Without a NodeGraphicsInfos child or Coordinates, no node is positioned at all.
		ArrayList xyCoordinates = (graphicsInfo == null) ? null : this.getXYCoordinates(graphicsInfo);
		if(xyCoordinates == null)
			return;
		xCoord = (String) xyCoordinates.get(0);
		// The text after the last dot is dropped to turn decimal text into an int, so "250.7"
		// becomes 250 without rounding. A value like "1.2.3" still fails to parse.
		lastDotIndex = xCoord.lastIndexOf('.');
	    if (lastDotIndex != -1) {
	    	xCoord = xCoord.substring(0, lastDotIndex);
	  	}
	    yCoord = (String) xyCoordinates.get(1);
	    lastDotIndex = yCoord.lastIndexOf('.');
	    if (lastDotIndex != -1) {
	    	yCoord = yCoord.substring(0, lastDotIndex);
	  	}
	    tempX = Integer.parseInt(xCoord);
		tempY = Integer.parseInt(yCoord);
		
		// For example, with (200,300) and only a join and a splitter, the join goes to (180,230),
		// the main node to (220,300) and the splitter to (260,230).
		if(joinNode != null) {
			tempX = tempX - 20;
			tempY = tempY - 70;
			// Only the helper nodes are clamped to 0; the running tempX and tempY keep their
			// negative values.
			x = (tempX < 0) ? 0 : tempX;
			y = (tempY < 0) ? 0 : tempY;
			joinNode.setLocation(x,y);
			// These steps undo the vertical offset and shift the base 20 to the right of where it
			// was, so that later nodes are not drawn on top of this one.
			tempX = tempX + 40;
			tempY = tempY + 70;
		}
		if(taskNodeBefore != null) {
			tempX = tempX - 20;
			tempY = tempY - 70;
			x = (tempX < 0) ? 0 : tempX;
			y = (tempY < 0) ? 0 : tempY;
			 taskNodeBefore.setLocation(x,y);
			 tempX = tempX + 40;
			tempY = tempY + 70;
		}
		if(loopStart != null) {
			tempX = tempX - 20;
			tempY = tempY - 70;
			x = (tempX < 0) ? 0 : tempX;
			y = (tempY < 0) ? 0 : tempY;
			loopStart.setLocation(x,y);
			tempX = tempX + 40;
			tempY = tempY + 70;
		}
		
		// The main node is not clamped, so it can get a negative position when the XPDL
		// coordinates are negative.
		baseNode.setLocation(tempX,tempY);
		
		// tempX and tempY keep this offset, so any after-tasks and the splitter are placed
		// relative to the loop end and not to the main node.
		if(loopEnd != null) {
			tempX = tempX + 40;
			tempY = tempY + 70;
			x = (tempX < 0) ? 0 : tempX;
			y = (tempY < 0) ? 0 : tempY;
			loopEnd.setLocation(x,y);
		}
		// After-tasks share one column and are stacked 70 apart. For example, two tasks after a
		// base at (100,100) land at (140,170) and (140,240).
		if((taskNodeAfter != null) && (taskNodeAfter.size() > 0)) {
			tempX = tempX + 40;
			for(int i=0; i < taskNodeAfter.size(); i++) {
				tempY = tempY + 70;
				x = (tempX < 0) ? 0 : tempX;
				y = (tempY < 0) ? 0 : tempY;
				taskNodeAfter.get(i).setLocation(x,y);
			}
			// This resets tempY to the first after-task's row, so the splitter is placed relative
			// to it.
			tempY = tempY - (70 * (taskNodeAfter.size() -1));
		}
		// The splitter sits 40 right of and 70 above the last reference point.
		if(splitNode != null) {
			tempX = tempX + 40;
			tempY = tempY - 70;
			x = (tempX < 0) ? 0 : tempX;
			y = (tempY < 0) ? 0 : tempY;
			splitNode.setLocation(x,y);
		}
	}

	/**
	 * Returns [x, y] as strings from the last Coordinates element under any NodeGraphicsInfo, or
	 * null if there is none. A Coordinates element without XCoordinate or YCoordinate throws, and
	 * the error is wrapped.
	 */
	private ArrayList getXYCoordinates(Node nodeGraphicsInfos) {
		
		ArrayList xyCordinates = null;
		
		try {
			NodeList graphicsInfosChilds = nodeGraphicsInfos.getChildNodes();
			if(graphicsInfosChilds != null) {
				for(int i=0; i < graphicsInfosChilds.getLength(); i++) {
					Node graphicsInfo = graphicsInfosChilds.item(i);
					if("NodeGraphicsInfo".equalsIgnoreCase(graphicsInfo.getNodeName())) {
						NodeList graphicsInfoChilds = graphicsInfo.getChildNodes();
						if(graphicsInfoChilds != null) {
							for(int j=0; j < graphicsInfoChilds.getLength(); j++) {
								Node coordinates = graphicsInfoChilds.item(j);
								// A later Coordinates element replaces the list built for an
								// earlier one.
								if("Coordinates".equalsIgnoreCase(coordinates.getNodeName())) {
									xyCordinates = new ArrayList<String>();
									String x = coordinates.getAttributes().getNamedItem("XCoordinate").getNodeValue();
									String y = coordinates.getAttributes().getNamedItem("YCoordinate").getNodeValue();
									xyCordinates.add(x);
									xyCordinates.add(y);
								}
							}
						}
						
					}
				}
			}
		}catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			throw	bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger.logSevere("Activity :: getXYCoordinates  ::" + e.getMessage());
			throw  new BPMSWorkbenchException("Activity :: getXYCoordinates::" + e.getMessage(), e);
		}
		bpmsLogger.logInfo("Activity :: processActivity  :: getXYCoordinates :: " + xyCordinates);
		return xyCordinates;
	}

	
	/**Returns Target Activity(Sequence flow) Id from Event Node<br>
	 * Returns null for Non-Event Types
	 * @return Target Activity ID
	 */
	public String getTargetActivity() {
		// Set only after processActivity has handled an Event activity.
		return this.targetActivity;
	}
	
	/**Returns Sub Workflow Details from Task  Node<br>
	 * Returns null for Non-Task Types
	 * @return SubFlowDao Object
	 */
	public SubFlowDAO getSubFlowDao() {
		// Set only after processActivity has handled a task activity.
		return this.subFlowDao;
	}
	
	/**
	 * Returns null rather than an empty list, so callers have to check for null.
	 */
	public ArrayList<NodeInf> getAddedActivities() {
		if(this.addedActivities.size() > 0)
			return this.addedActivities;
		else
			return null;
	}
	/**<br><br>Reads SequenceFlows for a Split Type TransitionRestrictions Element and store it in respective Node and 
	 * also sets the variable table of the Splitter Node which holds the expression for Each Target Node
	 * @param transRestrictNode
	 * @param baseNodeId
	 * @param node current Node
	 * 
	 */
	private void ReadSequenceFlows(Node transRestrictNode, String baseNodeId, NodeInf node, HashMap transObjMap, HashMap outSeqMap) {
		
		String trasResSplitType = null;
		String trasResJoinType = null;
		String nextId = null;
		String expression = null;
		String transId = null;
		String splitterType = null;
		String forkValue = null;
		XpdlConstants.TranstionType type = null;
		ArrayList transitionList = null;
		TransitionDAO transDao = null;
		// Keyed by the splitter type; at most one entry is ever put into it.
		HashMap multiCastVarSplitterNode = new HashMap();
		SplitterNode splitterNode = null;
		ConditionalJoinNode joinNode = null;
		
		// Only a SplitterNode is written to below; if node is not one, the method returns after
		// the join-type step.
		if(node instanceof SplitterNode)
			splitterNode = (SplitterNode) node;
		if(node instanceof ConditionalJoinNode)
			joinNode = (ConditionalJoinNode) node;
		
		
		// The XPDL Split and Join types are only read for the Event and task splitters; for Route
		// splitters the base id is null and this whole block is skipped.
		if(baseNodeId != null) {
			if(transRestrictNode != null) {
				NodeList transChild = transRestrictNode.getChildNodes();
				if(transChild != null) {
					for(int i=0; i < transChild.getLength(); i++) {
						Node transChildNode = transChild.item(i);
						if("TransitionRestriction".equalsIgnoreCase(transChildNode.getNodeName())) {
							NodeList transChild1 = transChildNode.getChildNodes();
							if(transChild1 != null) {
								for(int j=0; j < transChild1.getLength(); j++) {
									Node transChild1Node = transChild1.item(j);
									if("Split".equalsIgnoreCase(transChild1Node.getNodeName())) {
										NamedNodeMap attrTrasResType = transChild1Node.getAttributes();
										if(attrTrasResType != null) {
											Node attrType = attrTrasResType.getNamedItem("Type");
											// A Split or Join element without a Type attribute
											// causes a NullPointerException here, and
											// processActivity wraps it.
											trasResSplitType = attrType.getNodeValue();
										}
									}
									// When several restrictions are given, the last Split and the
									// last Join value win.
									if("Join".equalsIgnoreCase(transChild1Node.getNodeName())) {
										NamedNodeMap attrTrasResType = transChild1Node.getAttributes();
										if(attrTrasResType != null) {
											Node attrType = attrTrasResType.getNamedItem("Type");
											trasResJoinType = attrType.getNodeValue();
										}
									}
								}
							}
						}
					}
				}	
			}
			// Check for Default Type and Decide the type
			if(splitterNode != null) {
				// With no declared split type, any CONDITION flow makes the splitter Inclusive.
				// Otherwise it keeps the type GatewayActivity gave it.
				if(trasResSplitType == null) {
					// outSeqMap must hold the base id, and transObjMap must hold each of its
					// transition ids; a missing entry throws.
					transitionList = (ArrayList) outSeqMap.get(baseNodeId);
					for(int i=0; i<transitionList.size(); i++) {
						transId = (String) transitionList.get(i);
						transDao = (TransitionDAO) transObjMap.get(transId);
						if(transDao.getTranstionType() == XpdlConstants.TranstionType.CONDITION) {
							splitterNode.setType("Inclusive");
							break;
						}
					}	
				}
				else {
					String ebPacSplitType = this.getEbPacSplitJoinType(trasResSplitType);
					splitterNode.setType(ebPacSplitType);
				}	
			}
			// The join type is set only when the passed node is a ConditionalJoinNode.
			if(trasResJoinType != null) {
				String ebPacJoinType = this.getEbPacSplitJoinType(trasResJoinType); 
				if(joinNode != null)
					joinNode.setType(ebPacJoinType);
			}
		}	
		
		// Everything below builds the splitter's table of branch conditions.
		if(splitterNode == null) 
			return;
		
		// Read Out Going Sequence Flows 
		if(baseNodeId == null)
			baseNodeId = String.valueOf(splitterNode.getID());
		
		// The table holds one row per outgoing transition, in outSeqMap order.
		transitionList = (ArrayList) outSeqMap.get(baseNodeId);
		Vector expressionTable = new Vector();
		for(int i=0; i < transitionList.size(); i++) {
			Vector innerExpTable = new Vector();
			transId = (String) transitionList.get(i);
			transDao = (TransitionDAO) transObjMap.get(transId);
			nextId = transDao.getToId();
			expression = transDao.getExpression();
			type = transDao.getTranstionType();
			forkValue = transDao.getForkValues();
			// The OTHERWISE flow becomes the default target and gets no row, so a splitter with
			// only that flow gets no variable table.
			if(type == XpdlConstants.TranstionType.OTHERWISE) {
				splitterNode.setDefaultNodeId(Integer.parseInt(nextId));
				continue;
			}
			innerExpTable.add(nextId);
			
			// The type is read inside the loop, so a type set earlier in this method is the one
			// used.
			splitterType = splitterNode.getType();
			// The row layout depends on the type: ExclusiveData and Complex give [to, expression],
			// Inclusive gives [to, expression, fork], Parallel gives [to, fork], and any other
			// type gives just [to].
			if("ExclusiveData".equalsIgnoreCase(splitterType) || "Complex".equalsIgnoreCase(splitterType)) {
				if(expression != null)
					innerExpTable.add(expression);
				else
					innerExpTable.add("");
			}
			else if("Inclusive".equalsIgnoreCase(splitterType)) {
				// For example, an Inclusive flow to "12" with expression "a>1" and no fork value
				// gives ["12", "a>1", ""].
				if(expression != null)
					innerExpTable.add(expression);
				else
					innerExpTable.add("");
				if(forkValue != null)
					innerExpTable.add(forkValue);
				else
					innerExpTable.add("");
			}
			else if("Parallel".equalsIgnoreCase(splitterType)) {
				// Parallel rows carry no expression, only the fork value.
				if(forkValue != null)
					innerExpTable.add(forkValue);
				else
					innerExpTable.add("");
			}
			// Null values have already become "", so every row of a given type has the same
			// length.
			expressionTable.add(innerExpTable);
		}
		
		// If the type is none of the four, an empty map is still set.
		if(expressionTable.size() > 0) {
			if("ExclusiveData".equalsIgnoreCase(splitterType))
				multiCastVarSplitterNode.put("ExclusiveData", expressionTable);
			else if("Parallel".equalsIgnoreCase(splitterType)) 
				multiCastVarSplitterNode.put("Parallel", expressionTable);
			else if("Inclusive".equalsIgnoreCase(splitterType)) 
				multiCastVarSplitterNode.put("Inclusive", expressionTable);
			else if("Complex".equalsIgnoreCase(splitterType)) 
				multiCastVarSplitterNode.put("Complex", expressionTable);
			splitterNode.setVariableTable(multiCastVarSplitterNode);
		}
	}
	
	/**
	 * Maps XPDL gateway names, ignoring case, to the workbench type names. For example "AND"
	 * becomes "Parallel" and "XOR" becomes "ExclusiveData".
	 */
	private String getEbPacSplitJoinType(String xpdlGatewayType) {
	
		if(xpdlGatewayType != null && !"".equalsIgnoreCase(xpdlGatewayType)) {
			if("Exclusive".equalsIgnoreCase(xpdlGatewayType) || "XOR".equalsIgnoreCase(xpdlGatewayType))
				return "ExclusiveData";
			else if("OR".equalsIgnoreCase(xpdlGatewayType) || "Inclusive".equalsIgnoreCase(xpdlGatewayType))
				return "Inclusive";
			else if("AND".equalsIgnoreCase(xpdlGatewayType) || "Parallel".equalsIgnoreCase(xpdlGatewayType))
				return "Parallel";
			else if("Complex".equalsIgnoreCase(xpdlGatewayType))
				return "Complex";
		}
		// Null, empty and unrecognised types all fall back to ExclusiveData.
		return "ExclusiveData";			// Default Type
	}
	
	/**
	 * Builds a map from Name to Value over the ExtendedAttribute children. Entries missing either
	 * attribute are skipped, and a repeated Name keeps its last value.
	 */
	private HashMap<String,String> readExtendedAttributesNode(Node extAttrb) {
		
		bpmsLogger.logInfo("Activity ::readExternalAttrNode ::" + extAttrb);
		HashMap<String, String> extAttrMap = new HashMap<String, String>();
		// A null node would throw here; both callers check for null first.
		NodeList extAttrChild = extAttrb.getChildNodes();
		if(extAttrChild != null) {
			for(int j=0; j<extAttrChild.getLength(); j++) {
				Node extAttrNode = extAttrChild.item(j);
				if(extAttrNode != null) {
					String extAttrChildName = extAttrNode.getNodeName();
					if("ExtendedAttribute".equalsIgnoreCase(extAttrChildName)) {
						NamedNodeMap extAttrs = extAttrNode.getAttributes();
						if(extAttrs != null) {
							Node nameNode = extAttrs.getNamedItem("Name");
							Node valueNode = extAttrs.getNamedItem("Value");
							if((nameNode != null) && (valueNode != null))
								extAttrMap.put(nameNode.getNodeValue(), valueNode.getNodeValue());
						}	
					}
				}
			}
		}
		bpmsLogger.logInfo("Activity ::readExternalAttrNode :: HashMap :" + extAttrMap);
		return extAttrMap;
	}
	
	/** <br>Process the Complex Gateway Condition value
	 *  <br>For Compulsory Gateway Conditions, it splits the comma separated Activity IDs into ebPAC IDs
	 * @param conJoinNode
	 */
	private void setComplexGatewayConditions(ConditionalJoinNode conJoinNode) {
		
		bpmsLogger.logInfo("Activity ::setComplexGatewayConditions ::");
		// Complex joins without ExtendedAttributes are left with no complex rule.
		if(this.extendedAttrNode != null) {
			HashMap<String,String> extAttrMap = this.readExtendedAttributesNode(this.extendedAttrNode);
			// The ComplexCondition value names a second attribute, and that attribute's value
			// holds the actual setting.
			String complexCond = extAttrMap.get("ComplexCondition");
			if(complexCond != null) {
				// For example, ComplexCondition="CompulsoryForks" with CompulsoryForks="A1,A2"
				// gives rule COMP with the workbench ids of A1 and A2.
				if("CompulsoryForks".equalsIgnoreCase(complexCond)) {
					String forkListIds = extAttrMap.get(complexCond);
					if(forkListIds != null) {
						Vector<String> compForkVector = new Vector<String>();
						// The ids are split on commas only, so any spaces stay part of the id
						// passed on.
						String[] forkIds = forkListIds.split(",");
						for(String forkId : forkIds) {
							// Each XPDL id is converted through WorkflowProcess, so the fork list
							// uses the workbench node ids.
							String ebPACid = WorkflowProcess.getUniqueebPACId(forkId, false);
							compForkVector.add(ebPACid);
						}
						conJoinNode.setComplexType("ruletype", "COMP");
						conJoinNode.setComplexType("forkids", compForkVector);
					}
				}
				else {	// Number of Forks
					// Any other condition name is treated as a fork count, for example
					// ComplexCondition="Count" with Count="2" gives NUM with "2". The count is
					// stored as text, without checking that it is a number.
					String numFork = extAttrMap.get(complexCond);
					if(numFork != null) {
						conJoinNode.setComplexType("ruletype", "NUM");
						conJoinNode.setComplexType("count", numFork);
					}
				}
			}
		}
	}
	
	/** When Call Select is WebService, it read the ExtendedAttribute GroupName and set it as suGroup Name attribut
	 * @param eventNode
	 * 
	 */
	private void setEventGroupNameAttribute(EventNode eventNode) {
		
		bpmsLogger.logInfo("Activity ::setEventGroupNameAttribute ::");
		int callSelect = eventNode.getCallSelect();
		// The group name is applied only when the event's call select value is 7.
		if(this.extendedAttrNode != null && callSelect == 7) {
			try {
				HashMap<String,String> extAttrMap = this.readExtendedAttributesNode(this.extendedAttrNode);
				String groupName = extAttrMap.get("GroupName");
				if( groupName != null) {
					// The details table is changed and then set back. A null table would throw
					// here, and the error is wrapped.
					Hashtable<String, String> subWsDetails = eventNode.getSubscribeWebserviceDetails();
					subWsDetails.put("groupname", groupName);
					eventNode.setSubscribeWebserviceDetails(subWsDetails);
				}
			}catch (BPMSWorkbenchException bpmsWorkbenchExec) {
				throw	bpmsWorkbenchExec;
			} catch (Exception e) {
				bpmsLogger.logSevere("Activity :: setEventGroupNameAttribute  ::" + e.getMessage());
				throw  new BPMSWorkbenchException("Activity :: setEventGroupNameAttribute::" + e.getMessage(), e);
			}
		}
	}
	
	/**<br>Sets the Mapping XSLT for Embedded subprocess and also adds the mapping details into the defined XSLT location
	 * @param taskNode
	 * @param processVariableList
	 * @param localVariableList
	 * 
	 */
	private void setDataMappingsToEmbededSubprocess(NodeInf taskNode, ArrayList<Variable> processVariableList
			,ArrayList<Variable> localVariableList)	{
		
		// Each process variable and each local variable maps to a variable of the same name; a
		// name found in both lists gives two mappings.
		ArrayList<DataMapping> dataMappings = new ArrayList<DataMapping>();
		
		if(processVariableList != null) {
			for(Variable aVariable : processVariableList) {
				DataMapping data = new DataMapping();
				data.setActual(aVariable.getName());
				data.setFormal(aVariable.getName());
				dataMappings.add(data);
			}
		}
		// Mapping must be done for Local Variables of Parent if they are in Subprocess also
		if(localVariableList != null) {
			for(Variable aVariable : localVariableList) {
				DataMapping data = new DataMapping();
				data.setActual(aVariable.getName());
				data.setFormal(aVariable.getName());
				dataMappings.add(data);
			}
		}
		// No mapping file is written when both lists are empty or null.
		if(dataMappings.size() > 0 ) {
			StringBuffer mappingFilePath = new StringBuffer();
			mappingFilePath.append(XpdlProcessor.getCurrentPackagePath());
			mappingFilePath.append("/");
			mappingFilePath.append(XpdlProcessor.getPackageName());
			mappingFilePath.append("/");
			// For example, workflow "Order" with task id 15 gives "Order_mapping_15.xml" under the
			// current package path and package name.
			String fileName = XpdlProcessor.getCurrentWorkflowName() + "_" + "mapping" + "_" + taskNode.getID() + ".xml";
			mappingFilePath.append(fileName);
			// The file is written before the action is updated, so a write failure leaves the
			// action unchanged.
			XpdlUtils.createMappingXMLFile(dataMappings, "variables", "variables", mappingFilePath.toString());
			// This expects group 0 of the task's actions to start with an ActionCallWorkflow;
			// anything else throws, and processActivity wraps the error.
			ActionCallWorkflow actCallWorkflow = (ActionCallWorkflow) taskNode.getAction(0).get(0);
			// Only the file name is stored, not the full path that was written.
			actCallWorkflow.setXSLTLocation(fileName);
			actCallWorkflow.setMapMode("Variables");
		}
	}	
}
