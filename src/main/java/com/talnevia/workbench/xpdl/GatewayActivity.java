/*
 * Adds gateway nodes to a transition map where the flow fans out or fans in. createSplitterNode
 * adds a parallel splitter after a node whose list in transMap holds more than one id.
 * createJoinNode adds an exclusive join before a node listed under more than one id. Both hand
 * transMap to XpdlUtils to rewire it and return null when no gateway is needed.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.process.NodeInf;

import java.util.ArrayList;
import java.util.HashMap;

public class GatewayActivity {

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	public NodeInf createSplitterNode(String baseTaskId, HashMap transMap) {
		// A missing entry or a list of zero or one id returns null and leaves transMap untouched;
		// a list of two ids yields a splitter.
		ArrayList nextIds = (ArrayList) transMap.get(baseTaskId);
		if (nextIds != null && nextIds.size() > 1) {
			SplitterNode splitterNode = new SplitterNode();
			splitterNode.setType("Parallel");
			// Generate ebPAC node id
			String splitIdebPAC = WorkflowProcess.getUniqueebPACId(null, false);
			splitterNode.setID(Integer.parseInt(splitIdebPAC));

			// Now modify transitions
			XpdlUtils.insertNodeAfter(baseTaskId, splitIdebPAC, transMap);
			return splitterNode;
		}
		return null;
	}

	public NodeInf createJoinNode(String baseNodeId, HashMap transMap) {

		// The reversed map gives, under baseNodeId, the ids whose lists contain it; two or more
		// such ids lead to a join.
		HashMap revTransMap = XpdlUtils.getReverseTransMap(transMap);
		ArrayList targetList = (ArrayList) revTransMap.get(baseNodeId);
		if (targetList != null && targetList.size() > 1) {
			ConditionalJoinNode conditionalJoinNode = new ConditionalJoinNode();

			String condIdebPAC = WorkflowProcess.getUniqueebPACId(null, false);
			conditionalJoinNode.setID(Integer.parseInt(condIdebPAC));
			conditionalJoinNode.setType("ExclusiveData");

			XpdlUtils.insertNodeBefore(baseNodeId, condIdebPAC, transMap);

			return conditionalJoinNode;
		}

		return null;
	}

}
