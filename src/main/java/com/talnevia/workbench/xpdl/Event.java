/*
 * Dispatches an event element to the StartEvent, IntermediateEvent or EndEvent handler, chosen by
 * which kind of child element it holds. It passes that child on and returns the handler's node.
 * preapreEventInfo stores the chosen type and child in instance fields, which processEvent reads
 * right after. The intermediate handler's target id is also kept in a field for getTargetId.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.process.NodeInf;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Event {

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());
	private String targetActivity;
	/**
	 * The constructor sets eventType to StartEvent, so a null element, or one with no recognised
	 * child, is handled as a start event with a null sub-event node.
	 */
	private String eventType = null;
	private Node subEventNode = null;

	public Event() {
		bpmsLogger.logInfo("Event :: Constructor ::");
		eventType = "StartEvent";
	}

	/**
	 * extAttribs reaches only the start-event handler; the other two handlers take no extended
	 * attributes.
	 */
	public NodeInf processEvent(Node eventNode, String xpdlid, String activityName, Node extAttribs) {
		try {
			preapreEventInfo(eventNode);
			bpmsLogger.logInfo("Event :: processEvent :: eventType ::" + eventType);

			if (eventType.equalsIgnoreCase("StartEvent")) {
				StartEvent event = new StartEvent();
				return event.processEvent(subEventNode, xpdlid, activityName, extAttribs);

			} else if (eventType.equalsIgnoreCase("IntermediateEvent")) {
				IntermediateEvent event = new IntermediateEvent();
				NodeInf nodeInf = event.processEvent(subEventNode, xpdlid, activityName);
				// targetActivity is set only on the intermediate path; on the other paths it keeps
				// its previous value, which is null for a new Event.
				targetActivity = event.getTargetId();
				return nodeInf;

			} else {
				// Every type other than the two above, in practice EndEvent, goes to the end-event
				// handler.
				EndEvent event = new EndEvent();
				return event.processEvent(subEventNode, xpdlid, activityName);
			}

		} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger.logSevere("Event :: processEvent  ::" + e.getMessage());
			throw new BPMSWorkbenchException("Event :: processEvent ::" + e.getMessage(), e);
		}

	}

	private void preapreEventInfo(Node eventNode) {
		if (eventNode == null)
			return;
		try {
			NodeList eventChilds = eventNode.getChildNodes();
			if (eventChilds != null) {
				// When several event children are present, the last recognised one sets both
				// fields.
				for (int i = 0; i < eventChilds.getLength(); i++) {
					Node eventChild = eventChilds.item(i);
					String eventChildName = eventChild.getNodeName();
					if ("StartEvent".equalsIgnoreCase(eventChildName)) {
						eventType = "StartEvent";
						subEventNode = eventChild;
					} else if ("IntermediateEvent".equalsIgnoreCase(eventChildName)) {
						eventType = "IntermediateEvent";
						subEventNode = eventChild;
					} else if ("EndEvent".equalsIgnoreCase(eventChildName)) {
						eventType = "EndEvent";
						subEventNode = eventChild;
					}
				}
			}

		} catch (BPMSWorkbenchException bpmsWorkbenchExec) {
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger.logSevere("Event :: preapreEventInfo  ::" + e.getMessage());
			throw new BPMSWorkbenchException("Event :: preapreEventInfo ::" + e.getMessage(), e);
		}

	}

	public String getTargetId() {
		return targetActivity;
	}

}
