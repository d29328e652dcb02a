/*
 * Builds the MBLL pool of an ESB chart. Its flow starts on a message, runs a Find Service
 * subprocess, and routes each service id through service subprocesses to the dispatcher pools and
 * back. It then passes the results to listener tasks before ending. prepareESBTemplate is the
 * entry point: createMBLL creates the pool, groups services that share a dispatcher list with
 * getDispatcherServiceRelation, and calls addMbllChild to place and connect every element from
 * left to right. Each placement feeds updateMaxPos, whose running maxima then size the pool, and
 * the dispatcher pools are moved below it last.
 */
package com.peldetia.bpmn.tree.template;

import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.ITemplateActivity;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.PoolMandatoryProperty;
import com.peldetia.bpmn.workbench.esbaction.EsbModel;
import com.peldetia.bpmn.workbench.properties.services.PoolService;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.core.runtime.IPath;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Relies on the inherited modelDocument factory and on insertActivity, createConnection and the
 * property setters, which every layout step here calls.
 */
public class ESBGenerator extends Template {

	private static final int SEQ_FLOW_LENGTH = 10;

	/**
	 * Vertical gap between the MBLL pool and the dispatcher pools, and also the margin added to
	 * the largest placed x and y when sizing the pool.
	 */
	private static final int HEIGHT = 80;

	/**
	 * Gap left between neighbouring elements, both across and down.
	 */
	private static final int DISTANCE = 10;

	/**
	 * Maps service id to PoolService and is taken from the chart in createMBLL. getServiceName,
	 * getFwdWorkflowName and getDispatcherIndex dereference it, so addMbllChild needs createMBLL
	 * to have set it first.
	 */
	private Map<String, PoolService> services;

	private Chart chart = null;

	private IPath path;

	/**
	 * Largest x and y passed to updateMaxPos; both start at 0 and only grow over the generator's
	 * life.
	 */
	int xMaxPos;

	int yMaxPos;

	public ESBGenerator(Chart chart, IPath path) {
		super();
		this.chart = chart;
		this.path = path;
	}

	/**
	 * Creation must come first because the dispatcher pools are placed relative to the finished
	 * MBLL bounds, which createMBLL sets from the layout maxima.
	 */
	public void prepareESBTemplate() {
		Pool mbll = createMBLL(this.chart);
		setDispatchPoolPosition(this.chart, mbll);
	}

	/**
	 * Puts each dispatcher pool's top edge HEIGHT below the MBLL bottom; with the MBLL at y 170
	 * and height 300, each lands at y 550. Only y changes.
	 */
	private void setDispatchPoolPosition(Chart chart, Pool mbll) {
		for (Pool pool : chart.getDispatcherPool()) {
			pool.getBound().y = mbll.getBound().y + mbll.getBound().height + HEIGHT;
		}
	}

	/**
	 * The 900 by 240 size set here is overwritten once addMbllChild has run: width and height
	 * become the layout maxima plus HEIGHT, while x 20 and y 170 stay.
	 */
	private Pool createMBLL(Chart chart) {
		Pool mbll = this.modelDocument.newPool();

		mbll.setType("Pool");
		mbll.setName("MBLL");
		mbll.setEsbPool(3);
		mbll.setBound(new Rectangle(20, 170, 900, 240));
		chart.addChild(mbll);
		mbll.setParent(chart);
		setMbllProperty(mbll);

		this.services = chart.getPoolServices();
		Map<String, ArrayList<String>> listenerServices = chart.getListenerServiceMapping();
		HashMap<String, ArrayList<String>> serviceDisps = chart.getServiceDispMapping();
		HashMap<String, Pool> namePoolMapping = chart.getNamePoolMapping();
		// Groups services with equal dispatcher lists; each group becomes one branch of the
		// dispatcher section in addMbllChild.
		ArrayList<ArrayList<String>> dispatcherServiceRelationList = getDispatcherServiceRelation(serviceDisps);

		addMbllChild(mbll, listenerServices, serviceDisps, dispatcherServiceRelationList, namePoolMapping);

		// set Max X and Y position of Event
		mbll.getBound().height = this.yMaxPos + HEIGHT;
		// Example: if the farthest element was placed at x 700 and y 260, the pool becomes 780
		// wide and 340 high.
		mbll.getBound().width = this.xMaxPos + HEIGHT;

		return mbll;
	}

	/**
	 * Lays out the flow in sections along the top row at y 20: start and Find Service, the
	 * dispatcher groups, the listener subprocesses, then the listener tasks ending in End.
	 * Gateways are added only where a section has several branches; otherwise the single branch
	 * connects straight through. Layer 1 coordinates track the main row, layer 2 the current
	 * dispatcher group row, and layer 3 the stacked service subprocesses inside it. prevActivity
	 * carries the element the next section connects from, and anchor names depend on whether it is
	 * a gateway or a task.
	 */
	public void addMbllChild(Pool mbll, Map<String, ArrayList<String>> listenerServiceMapping,
			Map<String, ArrayList<String>> serviceDispMapping, ArrayList<ArrayList<String>> dispServiceMapping,
			HashMap<String, Pool> namePoolMapping) {
		int xPosLayer1 = 25;
		int yPosLayer1 = 20;
		int xPosLayer2 = 25;
		int yPosLayer2 = 20;
		int xPosLayer3 = 25;
		int yPosLayer3 = 20;

		ITemplateActivity[] listenerServicePrevActivity = null;
		int listenerServicetemp = 0;

		// add start event and Service id extraction subprocess
		Dimension childSize = null;
		ITemplateActivity start = this.modelDocument.newStartEvent();
		childSize = start.getSize();
		insertActivity(mbll, start, "Start",
				"MESSAGE_START_TEMPLATE", xPosLayer1, yPosLayer1);
		updateMaxPos(xPosLayer1, yPosLayer1);
		setStartProperty(start);

		ITemplateActivity indProcess = this.modelDocument.newIndependentSubProcess();
		// Each next element is placed one DISTANCE past the previous element's width, so childSize
		// must still hold the last placed element's size before it is refreshed.
		xPosLayer1 += childSize.width + DISTANCE;
		childSize = indProcess.getSize();
		insertActivity(mbll, indProcess, "Find Service",
				"INDEPEND_SUBPROC_TEMPLATE", xPosLayer1, yPosLayer1);
		updateMaxPos(xPosLayer1, yPosLayer1);
		setSubprocessProperty(indProcess);

		createConnection(start, indProcess, "out_proc5", "in_proc12",
				Path.SEQ_CONNECTION);
		ITemplateActivity prevActivity = indProcess;
		String findServiceAnchor = "out_proc5";
		ITemplateActivity gateway = null;
		// add Dispatcher gateway conditionally if we have more than one
		// dispatcher group.
		if (dispServiceMapping.size() > 1) {
			gateway = this.modelDocument.newGateway();
			xPosLayer1 += childSize.width + DISTANCE;
			childSize = gateway.getSize();
			insertActivity(mbll, gateway, "Dispatcher", "DECISION_TEMPLATE", xPosLayer1,
					yPosLayer1);
			updateMaxPos(xPosLayer1, yPosLayer1);
			createConnection(prevActivity, gateway, "out_proc5", "inAnchor10",
					Path.SEQ_CONNECTION);
			prevActivity = gateway;
		}

		int outerIndex = 0;

		// One slot per dispatcher group, holding that group's final Receive task so the dispatcher
		// join can collect them.
		ITemplateActivity[] outerObjectList = new ITemplateActivity[dispServiceMapping.size()];
		ITemplateActivity receiveFromBo = null;

		xPosLayer2 = xPosLayer1;
		yPosLayer2 = yPosLayer1;
		// Farthest x reached by any group's Receive task; the dispatcher join and everything after
		// it start from here so no branch overlaps them.
		int tempJoinDispXPos = xPosLayer2;
		int dispServiceCount = 0;

		for (ArrayList<String> innerDispServiceMapping : dispServiceMapping) {

			String expression = getExpression(innerDispServiceMapping);
			// if there are more than one dispatcher then we need anchor inside
			// the findService Gateway.
			if (dispServiceMapping.size() > 1) {
				// With several groups, the first group's branch leaves the Dispatcher gateway at
				// outAnchor5 and every later one at outAnchor7.
				if (dispServiceCount == 0) {
					dispServiceCount++;
					findServiceAnchor = "outAnchor5";
				} else {
					findServiceAnchor = "outAnchor7";
				}

			}
			ITemplateActivity serviceForkGw;
			xPosLayer2 = xPosLayer1;

			int innerIndex = 0;
			ITemplateActivity innerPrevActivity = prevActivity;
			yPosLayer3 = yPosLayer2;
			xPosLayer3 = xPosLayer2;

			// All services in a group have equal dispatcher lists by construction, so the first
			// service's list stands for the whole group.
			String dispService = innerDispServiceMapping.get(0);

			ArrayList<String> tempSerDispMapping = serviceDispMapping.get(dispService);

			// The group's dispatchers are chained in sequence. For group [S1, S2] with dispatchers
			// [D1, D2] this gives ServiceId?, S1 and S2, join, SendToD1, Receive From D1, then the
			// same pattern again ending in Receive From D2.
			for (String dispatcherId : tempSerDispMapping) {
				ITemplateActivity[] innerObjectList = new ITemplateActivity[innerDispServiceMapping.size()];
				innerIndex = 0;
				if (innerDispServiceMapping.size() > 1) {

					// After the first dispatcher the predecessor is a Receive task, whose outgoing
					// anchor is out_proc5 rather than a gateway anchor.
					if (innerPrevActivity instanceof Task) {
						findServiceAnchor = "out_proc5";
					}

					serviceForkGw = this.modelDocument.newGateway();
					childSize = serviceForkGw.getSize();

					xPosLayer2 += childSize.width + DISTANCE;
					insertActivity(mbll, serviceForkGw, "ServiceId?", "DECISION_TEMPLATE",
							xPosLayer2, yPosLayer2);
					updateMaxPos(xPosLayer2, yPosLayer2);
					Path path1 = createConnection(innerPrevActivity, serviceForkGw, findServiceAnchor, "inAnchor10",
							Path.SEQ_CONNECTION);
					// The fork is entered under the OR of all service ids in the group.
					path1.setGateExpression(expression);
					innerPrevActivity = serviceForkGw;
				}
				yPosLayer3 = yPosLayer2;
				xPosLayer3 = xPosLayer2;
				int serviceCount = 0;
				String dispatcherId1 = dispatcherId;
				// Service subprocesses are stacked downward, one height plus DISTANCE apart, all
				// at the same x.
				for (String aService : innerDispServiceMapping) {
					String innerServiceExpression = getExpression(aService);
					String innerServiceAnchor = null;
					if (innerDispServiceMapping.size() > 1) {
						if (serviceCount++ == 0) {
							innerServiceAnchor = "outAnchor5";
						} else {
							innerServiceAnchor = "outAnchor7";
						}
					} else {
						innerServiceAnchor = findServiceAnchor;
					}
					if (innerPrevActivity instanceof Task) {
						innerServiceAnchor = "out_proc5";
					}
					xPosLayer3 = xPosLayer2;
					ITemplateActivity indProcess1 = this.modelDocument.newIndependentSubProcess();
					childSize = indProcess.getSize();
					xPosLayer3 += childSize.width + DISTANCE;
					String serviceName = getServiceName(aService);
					insertActivity(mbll, indProcess1, serviceName + "_" + aService,
							"INDEPEND_SUBPROC_TEMPLATE", xPosLayer3, yPosLayer3);
					// getFwdWorkflowName returns a list read in parallel with the service's
					// dispatcher list, so the workflow is picked at the current dispatcher's
					// position.
					String fwdWorkflowName = (getFwdWorkflowName(aService))
							.get(getDispatcherIndex(aService, dispatcherId1)).toString();
					setServiceSubprocessProperty(indProcess1, fwdWorkflowName);
					updateMaxPos(xPosLayer3, yPosLayer3);
					Path path1 = createConnection(innerPrevActivity, indProcess1, innerServiceAnchor,
							"in_proc12", Path.SEQ_CONNECTION);
					// Each branch carries the single-id condition for its own service.
					path1.setGateExpression(innerServiceExpression);
					innerObjectList[innerIndex++] = indProcess1;
					// Without a fork the subprocess itself becomes the Send task's predecessor;
					// with a fork, the join gateway built below takes that role.
					if (innerDispServiceMapping.size() <= 1) {
						innerPrevActivity = indProcess1;
					}
					yPosLayer3 += childSize.height + DISTANCE;
				}
				xPosLayer2 = xPosLayer3;
				if (innerDispServiceMapping.size() > 1) {
					ITemplateActivity serviceJoinGw = this.modelDocument.newGateway();
					childSize = serviceJoinGw.getSize();
					xPosLayer2 += childSize.width + DISTANCE;
					insertActivity(mbll, serviceJoinGw, "", "DECISION_TEMPLATE", xPosLayer2,
							yPosLayer2);
					updateMaxPos(xPosLayer2, yPosLayer2);

					String innerObjectGatewayAnchor = "inAnchor10";
					int innerObjectCount = 0;
					// The first incoming flow uses inAnchor10 and every later one inAnchor8.
					for (ITemplateActivity aObject : innerObjectList) {

						if (innerObjectCount != 0) {
							innerObjectGatewayAnchor = "inAnchor8";
						}

						createConnection(aObject, serviceJoinGw, "out_proc5", innerObjectGatewayAnchor,
								Path.SEQ_CONNECTION);
						innerObjectCount++;
					}
					innerPrevActivity = serviceJoinGw;
				}

				String anchor = null;
				ITemplateActivity sendToBo1 = this.modelDocument.newTask();
				xPosLayer2 += childSize.width + DISTANCE;

				childSize = sendToBo1.getSize();
				// A join gateway is left from outAnchor5, a subprocess from out_proc5.
				if (innerPrevActivity instanceof Gateway) {
					anchor = "outAnchor5";
				} else {
					anchor = "out_proc5";
				}
				insertActivity(mbll, sendToBo1, "SendTo" + dispatcherId,
						"NONE_TASK_TEMPLATE", xPosLayer2, yPosLayer2);
				// The dispatcher id names a pool in namePoolMapping; the Send task gets a message
				// flow to that pool and the Receive task one back from it.
				ITemplateActivity aPool = namePoolMapping.get(dispatcherId);
				setSendTaskProperty(sendToBo1, aPool);
				updateMaxPos(xPosLayer2, yPosLayer2);
				createConnection(innerPrevActivity, sendToBo1, anchor, "in_proc12",
						Path.SEQ_CONNECTION);
				ITemplateActivity aObject = namePoolMapping.get(dispatcherId);
				createConnection(sendToBo1, aObject, "out_proc13", "in_proc66", Path.MESG_CONNECTION);
				innerPrevActivity = sendToBo1;
				ITemplateActivity receiveFromBO1 = this.modelDocument.newTask();
				childSize = receiveFromBO1.getSize();
				xPosLayer2 += childSize.width + DISTANCE;
				insertActivity(mbll, receiveFromBO1, "Receive From " + dispatcherId,
						"NONE_TASK_TEMPLATE", xPosLayer2, yPosLayer2);
				setReceiveTaskProperty(receiveFromBO1, aPool);
				updateMaxPos(xPosLayer2, yPosLayer2);
				createConnection(innerPrevActivity, receiveFromBO1, "out_proc5", "in_proc12",
						Path.SEQ_CONNECTION);
				createConnection(aObject, receiveFromBO1, "out_proc157", "in_proc30",
						Path.MESG_CONNECTION);
				receiveFromBo = receiveFromBO1;
				innerPrevActivity = receiveFromBO1;

				if (xPosLayer2 > tempJoinDispXPos) {
					tempJoinDispXPos = xPosLayer2;
				}
				innerObjectList = null;
			}
			// Only the Receive task of the group's last dispatcher is kept, since the chain ends
			// there.
			if (receiveFromBo != null) {
				outerObjectList[outerIndex++] = receiveFromBo;
			}
			// The next group starts one DISTANCE below the lowest stacked service of this one.
			yPosLayer2 = yPosLayer3;
			yPosLayer2 += DISTANCE;
		}
		// With one group the flow continues from its Receive task; with several, the join gateway
		// below replaces it as predecessor.
		prevActivity = outerObjectList[0];
		String forkListenerAnchor = "out_proc5";

		xPosLayer1 = tempJoinDispXPos;
		if (dispServiceMapping.size() > 1) {
			ITemplateActivity joinDispatch = this.modelDocument.newGateway();
			xPosLayer1 += childSize.width + DISTANCE;
			childSize = joinDispatch.getSize();
			insertActivity(mbll, joinDispatch, "", "DECISION_TEMPLATE", xPosLayer1, yPosLayer1);
			updateMaxPos(xPosLayer1, yPosLayer1);
			int dispatcherCount = 0;
			for (ITemplateActivity aObject : outerObjectList) {
				String joinDispatchAnchor = "inAnchor10";
				if (dispatcherCount++ > 0) {
					joinDispatchAnchor = "inAnchor7";
				}
				createConnection(aObject, joinDispatch, "out_proc5", joinDispatchAnchor,
						Path.SEQ_CONNECTION);
			}
			prevActivity = joinDispatch;
			forkListenerAnchor = "outAnchor5";
		}

		// add Listener Gateway conditionally if we have more than one listener.
		if (listenerServiceMapping.size() > 1) {
			// The Listener gateway is fed from the dispatcher join's outAnchor5 when there are
			// several groups, or else from the single Receive task's out_proc5.
			ITemplateActivity forkListener = this.modelDocument.newGateway();
			xPosLayer1 += childSize.width + DISTANCE;
			childSize = forkListener.getSize();
			insertActivity(mbll, forkListener, "Listener", "DECISION_TEMPLATE", xPosLayer1,
					yPosLayer1);
			updateMaxPos(xPosLayer1, yPosLayer1);
			createConnection(prevActivity, forkListener, forkListenerAnchor, "inAnchor10",
					Path.SEQ_CONNECTION);
			prevActivity = forkListener;
		}

		int temp_listenerXPos = xPosLayer1;
		int temp_listenerYPos = yPosLayer1;

		temp_listenerXPos = temp_listenerXPos + childSize.width + DISTANCE;
		int tempInnerXPos1 = xPosLayer1;
		int tempInnerYPos1 = 20;
		tempInnerXPos1 += childSize.height;
		int temp_childlistenerXPos = xPosLayer1;
		int temp_childlistenerYPos = 20;
		int tempOuterYPos1 = 20;

		ITemplateActivity[] listenerObjectList = new ITemplateActivity[listenerServiceMapping.size()];
		int listenerCount = 0;
		listenerServicePrevActivity = new ITemplateActivity[listenerServiceMapping.size()];
		String dispatcherListenerAnchor;
		// The first listener branch leaves a gateway at outAnchor5 or a task at out_proc5; every
		// later branch uses outAnchor8.
		if (prevActivity instanceof Gateway) {
			dispatcherListenerAnchor = "outAnchor5";
		} else {
			dispatcherListenerAnchor = "out_proc5";
		}
		// A listener with one service gets a single subprocess stacked down the listener column.
		// One with several gets a ServiceId? fork, one subprocess per service and an unnamed join.
		// Each branch's last element is stored in listenerServicePrevActivity in key order for the
		// task loop below.
		for (String aServiceName : listenerServiceMapping.keySet()) {
			if (listenerServiceMapping.get(aServiceName).size() == 1) {
				ITemplateActivity fo = this.modelDocument.newIndependentSubProcess();
				listenerServicePrevActivity[listenerServicetemp] = fo;
				childSize = fo.getSize();
				String ss = listenerServiceMapping.get(aServiceName).get(0);
				String serviceName = getServiceName(ss);
				String Name = serviceName + "_" + ss;
				insertActivity(mbll, fo, Name, "INDEPEND_SUBPROC_TEMPLATE", temp_listenerXPos,
						temp_listenerYPos);
				updateMaxPos(temp_listenerXPos, temp_listenerYPos);
				// The workflow comes from the listener pool's first PoolService.
				String workflowName = namePoolMapping.get(aServiceName).getPoolService().get(0)
						.getDispatcherMapping().getFwdWorkFlowName();

				setServiceSubprocessProperty(fo, workflowName);
				listenerServicetemp++;
				temp_listenerYPos += childSize.height + DISTANCE;

				if (listenerCount != 0) {
					dispatcherListenerAnchor = "outAnchor8";
				}

				listenerObjectList[listenerCount] = fo;
				listenerCount++;

				createConnection(prevActivity, fo, dispatcherListenerAnchor, "in_proc12",
						Path.SEQ_CONNECTION);
				ITemplateActivity activity = namePoolMapping.get(aServiceName);

				xPosLayer1 = temp_listenerXPos + childSize.width + DISTANCE;
				tempInnerYPos1 = temp_listenerYPos;
			}

			if (listenerServiceMapping.get(aServiceName).size() > 1) {
				ITemplateActivity[] serviceJoinList = new ITemplateActivity[listenerServiceMapping.get(aServiceName)
						.size()];

				ITemplateActivity forkListener = this.modelDocument.newGateway();
				childSize = forkListener.getSize();
				insertActivity(mbll, forkListener, "ServiceId?", "DECISION_TEMPLATE", tempInnerXPos1,
						tempInnerYPos1);
				updateMaxPos(tempInnerXPos1, tempInnerYPos1);
				// The next fork moves down 45 per service of this listener, so a listener with 3
				// services pushes it 135 lower.
				tempInnerYPos1 += listenerServiceMapping.get(aServiceName).size() * 45;
				if (listenerCount != 0) {
					dispatcherListenerAnchor = "outAnchor8";
				}
				listenerCount++;
				createConnection(prevActivity, forkListener, dispatcherListenerAnchor, "inAnchor10",
						Path.SEQ_CONNECTION);
				ITemplateActivity listenerForkPrevActivity = forkListener;
				temp_childlistenerXPos = temp_listenerXPos;
				int listenerchildCount = 0;
				String dispatcherchildListenerAnchor = "outAnchor5";
				temp_childlistenerXPos += childSize.width;
				for (String childServiceName : listenerServiceMapping.get(aServiceName)) {
					ITemplateActivity fo = this.modelDocument.newIndependentSubProcess();
					childSize = fo.getSize();
					String serviceName = getServiceName(childServiceName);
					insertActivity(mbll, fo, serviceName + "_" + childServiceName,
							"INDEPEND_SUBPROC_TEMPLATE", temp_childlistenerXPos,
							temp_childlistenerYPos);
					temp_childlistenerYPos = temp_childlistenerYPos + childSize.height + DISTANCE;
					updateMaxPos(temp_childlistenerXPos, temp_childlistenerYPos);

					serviceJoinList[listenerchildCount] = fo;

					if (listenerchildCount != 0) {
						dispatcherchildListenerAnchor = "outAnchor8";
					}
					// Workflows come from the listener pool's PoolService at the same index as the
					// child service, so that list and the mapped service list are read in
					// parallel.
					String workflowName = namePoolMapping.get(aServiceName).getPoolService()
							.get(listenerchildCount).getDispatcherMapping().getFwdWorkFlowName();
					setServiceSubprocessProperty(fo, workflowName);
					Path independentpath = createConnection(listenerForkPrevActivity, fo,
							dispatcherchildListenerAnchor, "in_proc12",
							Path.SEQ_CONNECTION);
					ArrayList<String> servicesIdList1 = listenerServiceMapping.get(aServiceName);
					independentpath.setGateExpression(getExpression(servicesIdList1.get(listenerchildCount)));
					listenerchildCount++;
				}
				int tempOuterXPos1 = temp_childlistenerXPos;
				tempOuterXPos1 += childSize.height;
				tempInnerYPos1 = temp_childlistenerYPos + DISTANCE;
				tempOuterXPos1 += childSize.height;

				ITemplateActivity joinDispatch = this.modelDocument.newGateway();
				listenerServicePrevActivity[listenerServicetemp] = joinDispatch;
				listenerServicetemp++;
				childSize = joinDispatch.getSize();
				insertActivity(mbll, joinDispatch, " ", "DECISION_TEMPLATE", tempOuterXPos1,
						tempOuterYPos1);
				// The join column moves down the same 45 per service as the fork column, plus the
				// join's height and DISTANCE below.
				tempOuterYPos1 += listenerServiceMapping.get(aServiceName).size() * 45;
				updateMaxPos(tempOuterXPos1, tempOuterYPos1);
				tempOuterXPos1 += childSize.height;
				tempOuterYPos1 += childSize.height + DISTANCE;
				int dispatcherCount = 0;
				for (ITemplateActivity aObject : serviceJoinList) {

					String joinDispatchAnchor = "inAnchor10";

					if (dispatcherCount++ > 0) {
						joinDispatchAnchor = "inAnchor8";
					}
					createConnection(aObject, joinDispatch, "out_proc5", joinDispatchAnchor,
							Path.SEQ_CONNECTION);
				}

				forkListenerAnchor = "outAnchor5";
				xPosLayer1 = tempOuterXPos1;
			}
		}

		int temp_listenerXPos1 = xPosLayer1;
		int temp_listenerYPos1 = 20;

		ITemplateActivity[] listenerObjectList1 = new ITemplateActivity[listenerServiceMapping.size()];
		int listenerCount1 = 0;
		String dispatcherListenerAnchor1;
		if (listenerServicePrevActivity[listenerCount1] instanceof Gateway) {
			String dispatcherListenerAnchor11 = "outAnchor5";
		} else {
			dispatcherListenerAnchor1 = "out_proc5";
		}
		int temp = 0;
		// Walks the keys in the same order as the loop above, so index listenerCount1 pairs each
		// listener task with the subprocess or join gateway built for the same key.
		for (String aServiceName : listenerServiceMapping.keySet()) {
			temp_listenerXPos1 = xPosLayer1 + childSize.height + DISTANCE;
			ITemplateActivity fo = this.modelDocument.newTask();
			childSize = fo.getSize();
			insertActivity(mbll, fo, aServiceName, "NONE_TASK_TEMPLATE", temp_listenerXPos1,
					temp_listenerYPos1);

			if (listenerServiceMapping.keySet().size() > 1) {
				temp_listenerXPos1 += +childSize.width;
			}

			// Each task moves the next one down 70 per service of this listener.
			temp_listenerYPos1 += listenerServiceMapping.get(aServiceName).size() * 70;
			updateMaxPos(temp_listenerXPos1, temp_listenerYPos1);
			// A multi-service listener ends in a join gateway, left from outAnchor5; a
			// single-service listener ends in a subprocess, left from out_proc5.
			if (listenerServiceMapping.get(aServiceName).size() > 1) {
				dispatcherListenerAnchor1 = "outAnchor5";
			} else {
				dispatcherListenerAnchor1 = "out_proc5";
			}
			listenerObjectList1[listenerCount1] = fo;

			Path path1 = createConnection(listenerServicePrevActivity[listenerCount1], fo, dispatcherListenerAnchor1,
					"in_proc12", Path.SEQ_CONNECTION);

			ArrayList<String> servicesIdList = listenerServiceMapping.get(fo.getName());

			// The flow into the task is guarded by the OR of that listener's service ids.
			path1.setGateExpression(getExpression(servicesIdList));

			// Each listener pool sends a message flow into Start and receives one from its task,
			// closing the loop from incoming message to reply.
			ITemplateActivity aObject = (ITemplateActivity) namePoolMapping.get(aServiceName);
			createConnection(aObject, start, "out_proc715", "in_proc81", Path.MESG_CONNECTION);
			createConnection(fo, aObject, "out_proc22", "in_proc752", Path.MESG_CONNECTION);
			listenerTaskProperty(fo, aObject);
			listenerCount1++;
			temp++;
		}
		xPosLayer1 = temp_listenerXPos1;
		String listenerEndAnchor = "out_proc5";
		prevActivity = listenerObjectList1[0];
		// Several listener tasks are merged by an unnamed join before End; with one listener, End
		// follows its task directly.
		if (listenerServiceMapping.size() > 1) {
			ITemplateActivity joinListener = this.modelDocument.newGateway();
			childSize = joinListener.getSize();
			insertActivity(mbll, joinListener, "", "DECISION_TEMPLATE", xPosLayer1, yPosLayer1);
			updateMaxPos(xPosLayer1, yPosLayer1);
			int listenerObjectCount = 0;
			String listenerJoinAnchor = "inAnchor10";
			for (ITemplateActivity aObject : listenerObjectList1) {
				if (listenerObjectCount != 0) {
					listenerJoinAnchor = "inAnchor8";
				}
				createConnection(aObject, joinListener, "out_proc5", listenerJoinAnchor,
						Path.SEQ_CONNECTION);
				listenerObjectCount++;
			}
			prevActivity = joinListener;
			listenerEndAnchor = "outAnchor5";
		}

		ITemplateActivity end = this.modelDocument.newEndEvent();
		xPosLayer1 += childSize.width;
		childSize = end.getSize();
		insertActivity(mbll, end, "End",
				"NONE_END_TEMPLATE", xPosLayer1, yPosLayer1);

		updateMaxPos(xPosLayer1, yPosLayer1);
		createConnection(prevActivity, end, listenerEndAnchor, "in_proc13", Path.SEQ_CONNECTION);
	}

	/**
	 * Splits services into groups whose dispatcher lists are equal element by element, in order.
	 * Each round takes and removes the first remaining entry, then moves every matching entry into
	 * the same group. Example: {A=[d1], B=[d1], C=[d2]} gives [[A, B], [C]], with group order
	 * following the map's iteration order. An empty map gives an empty list.
	 */
	public static ArrayList<ArrayList<String>> getDispatcherServiceRelation(HashMap<String, ArrayList<String>> serviceDispRel) {
		ArrayList<ArrayList<String>> dispServiceRel = new ArrayList<ArrayList<String>>();

		// The clone is shallow, so removals leave the caller's map intact while the dispatcher
		// lists themselves are shared.
		HashMap<String, ArrayList<String>> tempServiceDispRel = (HashMap<String, ArrayList<String>>) serviceDispRel
				.clone();
		while (tempServiceDispRel.size() != 0) {
			Set<Entry<String, ArrayList<String>>> keySet = tempServiceDispRel.entrySet();
			Iterator<Entry<String, ArrayList<String>>> iter = keySet.iterator();
			ArrayList<String> serviceList = new ArrayList<String>();
			ArrayList<String> dispList = null;
			if (iter.hasNext()) {
				Entry<String, ArrayList<String>> entry = iter.next();
				dispList = entry.getValue();

				String serviceId = entry.getKey();
				serviceList.add(serviceId);
				tempServiceDispRel.remove(serviceId);
				keySet = tempServiceDispRel.entrySet();
				iter = keySet.iterator();
			}

			while (iter.hasNext()) {
				Entry<String, ArrayList<String>> entry = iter.next();
				ArrayList<String> tempDispList = entry.getValue();
				if (tempDispList.equals(dispList)) {
					String serviceId = entry.getKey();
					serviceList.add(serviceId);
					// A fresh iterator is taken after each removal because removing through the
					// map invalidates the old iterator; the scan restarts from the first remaining
					// entry.
					tempServiceDispRel.remove(serviceId);
					keySet = tempServiceDispRel.entrySet();
					iter = keySet.iterator();
				}
			}

			dispServiceRel.add(serviceList);

		}

		return dispServiceRel;
	}

	private String getServiceName(String id) {
		PoolService service = this.services.get(id);
		return service.getServiceName();
	}

	
	private ArrayList getFwdWorkflowName(String id) {
		PoolService service = this.services.get(id);
		return service.getDispatcherMapping().getWorkFlowName();
	}
	
	
	/**
	 * Returns the last index whose dispatcher matches ignoring case, or 0 when none does; for list
	 * [D1, D2, d2] and "D2" the result is 2.
	 */
	private int getDispatcherIndex(String id,String dispatcherId1) {
		PoolService service = this.services.get(id);
		int position=0;
		for(int i=0;i<service.getDispatcherMapping().getListDispatcher().size();i++)
		{
			if(dispatcherId1.equalsIgnoreCase(service.getDispatcherMapping().getListDispatcher().get(i)))
				position=i;
		}
		return position;
	}
	
	
	private void updateMaxPos(int xPos, int yPos) {
		if (xPos > this.xMaxPos) {
			this.xMaxPos = xPos;
		}
		if (yPos > this.yMaxPos) {
			this.yMaxPos = yPos;
		}
	}

	/**
	 * Declares the pool's String variables. service_id is what every gate expression tests, and
	 * input, message_id and listener_msg are named in the publish lists and subprocess mappings.
	 */
	private void setMbllProperty(Pool pool) {
		ArrayList<ArrayList<String>> listOfProperty = new ArrayList<ArrayList<String>>();
		PoolProperty property = new PoolProperty();

		property.setPropertyList(listOfProperty, "disp_outgoing_msg", "String", "", "");
		property.setPropertyList(listOfProperty, "input", "String", "", "");
		property.setPropertyList(listOfProperty, "message_id", "String", "", "");
		property.setPropertyList(listOfProperty, "service_id", "String", "", "");
		property.setPropertyList(listOfProperty, "listener_msg", "String", "", "");
		pool.setProperty(listOfProperty);
	}

	/**
	 * The extended attribute list holds queue, message and message type in that order.
	 */
	private void setStartProperty(ITemplateActivity aStart) {
		Start start = (Start) aStart;
		start.setImplementation(1);
		String queueName = getQueueName();
		StartExtendedAttribute property = new StartExtendedAttribute();
		property.setQueueType(queueName);
		property.setMessage("input");
		property.setMsgType("Asynchronous");
		ArrayList<String> listOfExAttribute = new ArrayList<String>();
		listOfExAttribute.add(property.getQueueType());
		listOfExAttribute.add(property.getMessage());
		listOfExAttribute.add(property.getMsgType());
		start.setExtendedStartMsg(listOfExAttribute);
	}

	/**
	 * Uses only the first listener pool: its listener configuration index picks a name from the
	 * listener array, and that name's EsbModel supplies the send queue.
	 */
	private String getQueueName() {
		List<Pool> listenerPools = this.chart.getListenerPool();
		Pool listenerPool = listenerPools.get(0);
		String[] listenerArray = PoolMandatoryProperty.getListenerArray();
		String configurationName = listenerArray[listenerPool.getListenerConfiguration()];
		EsbModel esb = Activator.getDefault().getListenerObject(configurationName);
		
		return esb.getSendQueue();
	}

	/**
	 * Joins one condition per id with || and cuts the final three characters. For [A, B] the
	 * result is service_id.equals( "A") || service_id.equals( "B") followed by a space. An empty
	 * list gives an empty string.
	 */
	private String getExpression(ArrayList<String> innerDispServiceMapping) {

		StringBuilder expression = new StringBuilder();
		for (String aString : innerDispServiceMapping) {
			expression.append("service_id.equals( ");
			expression.append("\"");
			expression.append(aString);
			expression.append("\") || ");

		}

		String exp = "";
		if (expression.length() > 3) {
			exp = expression.substring(0, expression.length() - 3);
		}
		return exp;

	}

	/**
	 * Same form for a single id: for A the result is service_id.equals( "A").
	 */
	private String getExpression(String serviceId) {

		StringBuilder expression = new StringBuilder();
		expression.append("service_id.equals( ");
		expression.append("\"");
		expression.append(serviceId);
		expression.append("\")");

		
		return expression.toString();
		
	}

	
	/**
	 * The dispatcher pool's configuration index selects the dispatcher name, which is published
	 * together with the variables input and message_id.
	 */
	private void setSendTaskProperty(ITemplateActivity aActivity, ITemplateActivity aPool) {
		Pool pool = (Pool) aPool;
		TaskAssignment taskAssignment = new TaskAssignment();
		ArrayList<ArrayList<String>> assignmentList = new ArrayList<ArrayList<String>>();
		ArrayList<String> assignment = taskAssignment.setAssignmentList("setAssignmentList", "input", "Start");
		assignmentList.add(assignment);

		TaskCustomMessage publishMessage = new TaskCustomMessage();
		String[] dispatcherArray = PoolMandatoryProperty.getDispatcherarray();
		String dispatcherName = dispatcherArray[pool.getDispatcherConfiguration()];
		ArrayList<String> taskPublishList = publishMessage.setPublishList("Dispatcher", dispatcherName, "input", "message_id");
		setTaskProperty(aActivity, 1, 1, (ArrayList<ArrayList<String>>) null, taskPublishList);
	}

	/**
	 * Follows the Send task's setup but passes 2 as the first numeric argument and publishes
	 * listener_msg instead of input.
	 */
	private void setReceiveTaskProperty(ITemplateActivity aActivity, ITemplateActivity aPool) {
		Pool pool = (Pool) aPool;

		TaskCustomMessage publishMessage = new TaskCustomMessage();

		String[] dispatcherArray = PoolMandatoryProperty.getDispatcherarray();
		String dispatcherName = dispatcherArray[pool.getDispatcherConfiguration()];

		ArrayList<String> taskPublishList = publishMessage.setPublishList("Dispatcher", dispatcherName, "listener_msg", "message_id");
		setTaskProperty(aActivity, 2, 1, (ArrayList<ArrayList<String>>) null, taskPublishList);
	}

	/**
	 * Like the dispatcher tasks but names the listener pool's listener configuration and publishes
	 * listener_msg with message_id.
	 */
	private void listenerTaskProperty(ITemplateActivity aActivity, ITemplateActivity aPool) {
		Pool pool = (Pool) aPool;

		TaskCustomMessage publishMessage = new TaskCustomMessage();

		String[] listenerArray = PoolMandatoryProperty.getListenerArray();
		String listenerName = listenerArray[pool.getListenerConfiguration()];

		ArrayList<String> taskPublishList = publishMessage.setPublishList("Listener", listenerName, "listener_msg", "message_id");
		setTaskProperty(aActivity, 1, 1, (ArrayList<ArrayList<String>>) null, taskPublishList);
	}

	/**
	 * Configures the Find Service subprocess as ReadMessage with GetServiceId, with one input pair
	 * for input and three output pairs, the last pairing actualinput with input.
	 */
	private void setSubprocessProperty(ITemplateActivity aActivity) {

		ArrayList<ArrayList<String>> inputList = new ArrayList<ArrayList<String>>();
		ArrayList<String> input = new ArrayList<String>();
		input.add("input");
		input.add("input");
		inputList.add(input);

		ArrayList<ArrayList<String>> outputList = new ArrayList<ArrayList<String>>();
		ArrayList<String> output1 = new ArrayList<String>();
		output1.add("message_id");
		output1.add("message_id");
		outputList.add(output1);
		ArrayList<String> output2 = new ArrayList<String>();
		output2.add("service_id");
		output2.add("service_id");
		outputList.add(output2);
		ArrayList<String> output3 = new ArrayList<String>();
		output3.add("actualinput");
		output3.add("input");
		outputList.add(output3);

		setSubProcessProperty(aActivity, "ReadMessage", "GetServiceId", inputList, outputList);
	}

	private void setServiceSubproecessProperty(ITemplateActivity aActivity) {
		IndependentSubprocess aSubprocess = (IndependentSubprocess) aActivity;
		aSubprocess.setExtendedImplementation(1);

	}

	/**
	 * Searches the Activator's map of workflow lists for the name, ignoring case. The entry's
	 * position in iteration order becomes the package id and the index within its list the
	 * workflow id. Each match overwrites earlier ones, so the last match wins; with no match only
	 * the extended implementation is set.
	 */
	private void setServiceSubprocessProperty(ITemplateActivity aActivity, String workflowName) {
		IndependentSubprocess aSubprocess = (IndependentSubprocess) aActivity;
		aSubprocess.setExtendedImplementation(1);
		Set set = Activator.getDefault().getworkflowNames().entrySet();
		Entry me = null;
		Iterator poolobjitr = set.iterator();
		for (int i = 0; i < Activator.getDefault().getworkflowNames().size(); i++) {
			me = (Entry) poolobjitr.next();
			for (int j = 0; j < ((ArrayList)me.getValue()).size(); j++) {
				if (workflowName.equalsIgnoreCase(((ArrayList)me.getValue()).get(j).toString())) {
					aSubprocess.setExtendedPackageId(i);
					aSubprocess.setExtendedWfId(j);
				}
			}
		}
	}
}
