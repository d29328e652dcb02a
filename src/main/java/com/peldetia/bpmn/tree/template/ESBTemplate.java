/*
 * Builds a fixed ESB workflow diagram into the given chart: a main pool holding a start event, a
 * service-lookup subprocess, two gateways around two service subprocesses, send and receive tasks,
 * and an end event. prepareESBTemplate drives everything. Each element comes from the shared
 * modelDocument factory, is placed by insertActivity, and is configured by one of the set…Property
 * helpers. Once all elements exist, createConnection wires them with sequence flows inside the
 * pool and with message flows to the fo and bo pools taken from the BPMNTemplate. Those two pools
 * exist before this runs; this class only adds to them.
 */
package com.peldetia.bpmn.tree.template;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.IModelDocument;
import com.peldetia.bpmn.workbench.artifacts.model.ITemplateActivity;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.ModelDocumentView;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;

import java.util.ArrayList;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Holds the target chart and template only, so each call to prepareESBTemplate adds a complete new
 * set of elements to the same chart.
 */
public class ESBTemplate {

	private Chart parentChart = null;
	/**
	 * Factory for every new pool, event, gateway, subprocess and task; it is not otherwise read.
	 */
	private IModelDocument modelDocument = new ModelDocumentView();
	/**
	 * Provides the fo and bo pools that the message flows attach to.
	 */
	private BPMNTemplate template;

	public ESBTemplate(Chart parentChart, BPMNTemplate template) {
		this.parentChart = parentChart;
		this.template = template;
	}

	/**
	 * Prepare ESB Template
	 */
	public void prepareESBTemplate() {
		// The main pool is created and attached to the chart first, because every activity below
		// is inserted into it.
		Pool mainWF = getMainPool();
		setMainPoolProperty(mainWF);
		Pool fo = template.getFo();
		setFOPoolProperty(fo);
		// bo receives no properties here; it is used only as a message-flow endpoint.
		Pool bo = template.getBo();
		Parent mainWFParent = mainWF;

		ITemplateActivity start = modelDocument.newStartEvent();
		insertActivity(mainWFParent, start, "Start",
				"MESSAGE_START_TEMPLATE", 27, 90);
		setStartProperty(start);
		
		ITemplateActivity indProcess = modelDocument.newIndependentSubProcess();
		insertActivity(mainWFParent, indProcess, "Find Service",
				"INDEPEND_SUBPROC_TEMPLATE", 140, 90);
		// The lookup subprocess gets a one-entry input map, the pair ["Input", "Input"], which
		// setSubProcessProperty passes to setICMInMap.
		ArrayList<ArrayList<String>> inputList = new ArrayList<ArrayList<String>>();
		ArrayList<String> input = new ArrayList<String>();
		input.add("Input");
		input.add("Input");

		inputList.add(input);

		setSubProcessProperty(indProcess, "ReadMessage", "GetServiceId",
				inputList);

		ITemplateActivity gateway1 = modelDocument.newGateway();
		insertActivity(mainWFParent, gateway1, "Service ID ?",
				"DECISION_TEMPLATE", 230, 90);
		
		ITemplateActivity indProcess1 = modelDocument.newIndependentSubProcess();
		insertActivity(mainWFParent, indProcess1, "Ser1_200",
				"INDEPEND_SUBPROC_TEMPLATE", 310, 20);
		// Passing null as the input map means setICMInMap is not called, so these two subprocesses
		// keep whatever in-map they were created with.
		setSubProcessProperty(indProcess1, "", "", null);

		ITemplateActivity indProcess2 = modelDocument.newIndependentSubProcess();
		insertActivity(mainWFParent, indProcess2, "Ser2_200",
				"INDEPEND_SUBPROC_TEMPLATE", 310, 170);
		setSubProcessProperty(indProcess2, "", "", null);

		ITemplateActivity gateway2 = modelDocument.newGateway();
		insertActivity(mainWFParent, gateway2, "Gateway",
				"DECISION_TEMPLATE", 380, 90);

		ITemplateActivity sendToDispatcher = modelDocument.newTask();
		insertActivity(mainWFParent, sendToDispatcher, "Send To Dispatcher",
				"NONE_TASK_TEMPLATE", 500, 90);

		// The assignment row is the three arguments in order, ["disp_outgoing_msg", "input",
		// "Start"], wrapped as the single row of the task's assignment list.
		TaskAssignment taskAssignment = new TaskAssignment();
		ArrayList<ArrayList<String>> assignmentList = new ArrayList<ArrayList<String>>();
		ArrayList<String> assignment = taskAssignment.setAssignmentList("disp_outgoing_msg", "input", "Start");
		assignmentList.add(assignment);
		
		TaskCustomMessage publishMessage = new TaskCustomMessage();
		ArrayList<String> taskPublishList = publishMessage.setPublishList("Listener", "True", "", "");
		
		// Task type 1 takes the else branch of setTaskProperty, so the publish list is stored as
		// the send-task attributes.
		setTaskProperty(sendToDispatcher, 1, 1, assignmentList, taskPublishList);

		ITemplateActivity receiveFromDispatcher = modelDocument.newTask();
		insertActivity(mainWFParent, receiveFromDispatcher, "Receive From Dispatcher",
				"NONE_TASK_TEMPLATE", 600, 90);
		ReceiveTaskPublishMessage receivepublishMessage = new ReceiveTaskPublishMessage();
		
		taskPublishList = receivepublishMessage.setPublishList("Dispatcher", "True", "", "listener_msg", "message_id");
		
		// Task type 2 takes the receive branch, which sets instantiate to 0 and stores the
		// five-element list as receive-task attributes; a null assignment leaves the task's
		// assignment untouched.
		setTaskProperty(receiveFromDispatcher, 2, 1, null, taskPublishList);

		ITemplateActivity sendToListener = modelDocument.newTask();
		insertActivity(mainWFParent, sendToListener, "Send To Listener",
				"NONE_TASK_TEMPLATE", 700, 90);
		
		// A fresh TaskCustomMessage is used, but the returned list depends only on the arguments,
		// so reusing the old one would give the same result.
		publishMessage = new TaskCustomMessage();
		taskPublishList = publishMessage.setPublishList("Listener", "True", "ATM", "listener_msg");
		
		setTaskProperty(sendToListener, 1, 1, null, taskPublishList);
		
		ITemplateActivity end = modelDocument.newEndEvent();
		insertActivity(mainWFParent, end, "End",
				"NONE_END_TEMPLATE", 780, 90);

		// Sequence flows run in one chain, except that gateway1 forks through two out anchors to
		// the two service subprocesses, and they rejoin at gateway2 through two different in
		// anchors.
		createConnection(start, indProcess, "out_proc5", "in_proc12",
				Path.SEQ_CONNECTION);
		createConnection(indProcess, gateway1, "out_proc5", "inAnchor10",
				Path.SEQ_CONNECTION);
		createConnection(gateway1, indProcess1, "outAnchor2", "in_proc13",
				Path.SEQ_CONNECTION);
		createConnection(gateway1, indProcess2, "outAnchor6", "in_proc13",
				Path.SEQ_CONNECTION);
		createConnection(indProcess1, gateway2, "out_proc6", "inAnchor2",
				Path.SEQ_CONNECTION);
		createConnection(indProcess2, gateway2, "out_proc6", "inAnchor9",
				Path.SEQ_CONNECTION);
		createConnection(gateway2, sendToDispatcher, "outAnchor5", "in_proc12",
				Path.SEQ_CONNECTION);
		createConnection(sendToDispatcher, receiveFromDispatcher, "out_proc5", "in_proc12",
				Path.SEQ_CONNECTION);
		createConnection(receiveFromDispatcher, sendToListener, "out_proc5", "in_proc12",
				Path.SEQ_CONNECTION);
		createConnection(sendToListener, end, "out_proc5", "in_proc12",
				Path.SEQ_CONNECTION);
		
		
		// Each message flow gets a three-element [interface, direction, name] list. The fo pool
		// exchanges Listener messages with the start event and sendToListener, and the bo pool
		// exchanges Dispatcher messages with the two dispatcher tasks.
		ArrayList<String> msgServiceList = null;

		Path inListener1 = createConnection(fo, start, "out_proc617", "in_proc81", Path.MESG_CONNECTION);
		msgServiceList = setMsgFlowService("Listener", "In", "");
		inListener1.setServiceMsg(msgServiceList);

		Path inListener2 = createConnection(sendToListener, fo, "out_proc21", "in_proc762", Path.MESG_CONNECTION);
		msgServiceList = setMsgFlowService("Listener", "Out", "");
		inListener2.setServiceMsg(msgServiceList);

		Path outListener1 = createConnection(sendToDispatcher, bo, "out_proc13", "in_proc120", Path.MESG_CONNECTION);
		msgServiceList = setMsgFlowService("Dispatcher", "Out", "");
		outListener1.setServiceMsg(msgServiceList);

		Path outListener2 = createConnection(bo, receiveFromDispatcher, "out_proc145", "in_proc30", Path.MESG_CONNECTION);
		msgServiceList = setMsgFlowService("Dispatcher", "In", "");
		outListener2.setServiceMsg(msgServiceList);

	}

	/**
	 * The size comes from the child's own minimum dimension, so only the position is chosen by the
	 * caller. The parent and child links are set both ways so that each side sees the other.
	 */
	private void insertActivity(Parent parent, ITemplateActivity child,
			String name, String type, int xPosition, int yPosition) {
		Dimension size = child.getMinimumDimension();

		child.setType(type);
		child.setName(name);
		child.setBound(new Rectangle(xPosition, yPosition, size.width,
				size.height));
		parent.addChild((Activity) child);
		((Activity) child).setParent(parent);
	}

	/**
	 * Both endpoints must really be Activity instances, or the casts throw ClassCastException. The
	 * path is registered on the outgoing list of its source and the incoming list of its target,
	 * and it gets a fresh unique id, so each call adds a distinct edge even for repeated
	 * endpoints.
	 */
	private Path createConnection(ITemplateActivity source,
			ITemplateActivity destination, String sourceName,
			String destinationName, Integer pathStyle) {
		Activity srcActivity = (Activity) source;
		Activity dstActivity = (Activity) destination;

		Path path = new Path(pathStyle);
		path.setSourceName(sourceName);
		path.setSource(srcActivity);
		path.setTargetName(destinationName);
		path.setTarget(dstActivity);
		path.attachSource();
		path.attachTarget();
		path.setObjectId(BPMNUtils.uniqueId());
		path.getSource().addOutgoingPathToList(path);
		path.getTarget().addIncomingPathToList(path);
		return path;
	}

	/**
	 * The start event gets a two-element list, [queue type, message type], taken from a new
	 * StartExtendedAttribute, plus implementation 1.
	 */
	private void setStartProperty(ITemplateActivity start) {
		StartExtendedAttribute property = new StartExtendedAttribute();
		ArrayList<String> listOfExAttribute = new ArrayList<String>();
		listOfExAttribute.add(property.getQueueType());
		listOfExAttribute.add(property.getMsgType());
		
		Start startActivity = (Start) start;
		startActivity.setImplementation(1);
		startActivity.setExtendedStartMsg(listOfExAttribute);
	}

	/**
	 * Always sets extended implementation 1. It then resolves the called workflow through
	 * Template.setCalledWorkflow and replaces the in-map only when one is given.
	 */
	private void setSubProcessProperty(ITemplateActivity subprocess,
			String pckName, String wfName, ArrayList<ArrayList<String>> inputMap) {
		IndependentSubprocess subprocessActivity = (IndependentSubprocess) subprocess;
		subprocessActivity.setExtendedImplementation(1);
		Template.setCalledWorkflow(subprocessActivity, pckName, wfName);
		if (inputMap != null) {
			subprocessActivity.setICMInMap(inputMap);
		}
	}

	private void setTaskProperty(ITemplateActivity task, int taskType,
			int implementation, ArrayList<ArrayList<String>> assignment, ArrayList<String> extAttribute) {
		Task taskActivity = (Task) task;
		taskActivity.setTaskType(taskType);
		taskActivity.setImplementation(implementation);
		if (assignment != null) {
			taskActivity.setAssignment(assignment);
		}
		// task type 2 is a receive task
		if (taskType == 2) {
			taskActivity.setInstantiate(0);
			taskActivity.setExtRecTask(extAttribute);
		} else {
			taskActivity.setExtSendTask(extAttribute);
		}
	}

	/**
	 * For example, ("Listener", "In", "") returns ["Listener", "In", ""]; each call builds a new
	 * list, so no two paths share one.
	 */
	private ArrayList<String> setMsgFlowService(String interfac,
			String direction, String name) {
		ArrayList<String> msgService = new ArrayList<String>();
		msgService.add(interfac);
		msgService.add(direction);
		msgService.add(name);

		return msgService;
	}

	/**
	 * The pool is placed at (20, 170) with size 900 × 240, and the activity coordinates used above
	 * fall inside that width.
	 */
	private Pool getMainPool() {
		Pool mainWF = modelDocument.newPool();
		mainWF.setType("Pool");
		mainWF.setName("MainWF");
		mainWF.setBound(new Rectangle(20, 170, 900, 240));
		parentChart.addChild(mainWF);
		mainWF.setParent(parentChart);

		return mainWF;

	}

	/**
	 * All five property rows are added to one list by successive setPropertyList calls, and that
	 * list is then set on the pool. Only service_id is given a non-empty fourth argument, "200".
	 */
	private void setMainPoolProperty(ITemplateActivity pool) {
		ArrayList<ArrayList<String>> listOfProperty = new ArrayList<ArrayList<String>>();
		PoolProperty property = new PoolProperty();
		
		property.setPropertyList(listOfProperty, "disp_outgoing_msg", "String", "", "");
		property.setPropertyList(listOfProperty, "input", "String", "", "");
		property.setPropertyList(listOfProperty, "message_id", "String", "", "");
		property.setPropertyList(listOfProperty, "service_id", "String", "200", "");
		property.setPropertyList(listOfProperty, "listener_msg", "String", "", "");
		
		Pool poolActivity = (Pool) pool;
		poolActivity.setProperty(listOfProperty);
	}
	
	/**
	 * Same structure as the main pool's properties, but with dispatcher_msg and input_msg in place
	 * of disp_outgoing_msg and input, and with no service_id value.
	 */
	private void setFOPoolProperty(ITemplateActivity pool) {
		ArrayList<ArrayList<String>> listOfProperty = new ArrayList<ArrayList<String>>();
		PoolProperty property = new PoolProperty();
		
		property.setPropertyList(listOfProperty, "dispatcher_msg", "String", "", "");
		property.setPropertyList(listOfProperty, "input_msg", "String", "", "");
		property.setPropertyList(listOfProperty, "message_id", "String", "", "");
		property.setPropertyList(listOfProperty, "service_id", "String", "", "");
		property.setPropertyList(listOfProperty, "listener_msg", "String", "", "");
		
		Pool poolActivity = (Pool) pool;
		poolActivity.setProperty(listOfProperty);
	}
}
