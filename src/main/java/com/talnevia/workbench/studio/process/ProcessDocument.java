/*
 * Declares the document side of a process drawing. It covers handing out and releasing node ids,
 * listing the ids in use, linking an output connector to an input connector, a factory method for
 * each node kind, and walking the document's components by position.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.workbench.studio.figures.AndNode;
import com.talnevia.workbench.studio.figures.BreakNode;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
import com.talnevia.workbench.studio.figures.ConnectorEnd;
import com.talnevia.workbench.studio.figures.ConnectorStart;
import com.talnevia.workbench.studio.figures.ContinueNode;
import com.talnevia.workbench.studio.figures.DecisionNode;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.LoopBeginNode;
import com.talnevia.workbench.studio.figures.LoopEndNode;
import com.talnevia.workbench.studio.figures.OrNode;
import com.talnevia.workbench.studio.figures.ResolutionNode;
import com.talnevia.workbench.studio.figures.SendJSPNode;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.StrutsConfigNode;
import com.talnevia.workbench.studio.figures.SwitchNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.standard.NodeFlowLink;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.standard.TemplateConnector;

import java.util.Vector;

public interface ProcessDocument{
	String getName();

	boolean isModifiable();

	boolean isModified();

	void updateLocationModifiable();

	/**
	 * getNextNodeID hands out node numbers and removeIDFromList drops one.
	 */
	void removeIDFromList(int currentNodeNo);

	int getNextNodeID();
	/**
	 * The output connector comes first and the input connector second.
	 */
	NodeFlowLink newLink(TemplateConnector oport,TemplateConnector iport);

	/**
	 * Most node kinds have two factory methods: one taking only the template definition id, and
	 * one also taking an existing figure of that kind. The begin, process, end, transaction start
	 * and transaction end kinds have only the first form.
	 */
	NodeInf newStartNode(String templateDefnID);

	NodeInf newStartNode(String templateDefnID,StartNode startNode);

	NodeInf newTransactionStartNode(String templateDefnID);
	NodeInf newTransactionEndNode(String templateDefnID);

	NodeInf newTaskNode(String templateDefnID);
	NodeInf newStrutsConfigNode(String templateDefnID);
	NodeInf newStrutsConfigNode(String templateDefnID ,StrutsConfigNode strutsconfignode);

	NodeInf newResolutionNode(String templateDefnID);
	NodeInf newResolutionNode(String templateDefnID, ResolutionNode resmyNode);
	NodeInf newTaskNode(String templateDefnID, TaskNode myNode);

	NodeInf newDoneNode(String templateDefnID);
	NodeInf newDoneNode(String templateDefnID,DoneNode mydoneNode);

	NodeInf newAndNode(String templateDefnID);
	NodeInf newAndNode(String templateDefnID,AndNode myAndNode);

	NodeInf newOrNode(String templateDefnID);
	NodeInf newOrNode(String templateDefnID,OrNode myOrNode);

	NodeInf newDecisionNode(String templateDefnID);
	NodeInf newDecisionNode(String templateDefnID,DecisionNode myDecisionNode);

	NodeInf newEventNode(String templateDefnID);
	NodeInf newEventNode(String templateDefnID, EventNode evntNode);

	NodeInf newBeginNode(String templateDefnID);
	NodeInf newProcessNode(String templateDefnID);
	NodeInf newLoopBeginNode(String templateDefnID);

	NodeInf newLoopBeginNode(String templateDefnID, LoopBeginNode loopBegin);
	NodeInf newLoopEndNode(String templateDefnID);
	NodeInf newLoopEndNode(String templateDefnID, LoopEndNode loopEnd);
	NodeInf newEndNode(String templateDefnID);

	NodeInf newSplitterNode(String templateDefnID);
	NodeInf newSplitterNode(String templateDefnID,SplitterNode splitterNode);

	NodeInf newConditionalJoinNode(String templateDefnID);
	NodeInf newConditionalJoinNode(String templateDefnID, ConditionalJoinNode conditionalJoin);
	NodeInf newContinueNode(String templateDefnID);
	NodeInf newContinueNode(String templateDefnID,ContinueNode continueNode);
	NodeInf newBreakNode(String templateDefnID);
	NodeInf newBreakNode(String templateDefnID,BreakNode breakNode);

	/**
	 * ExceptionDialog adds each element of this Vector as an entry of its node id combo, after a
	 * leading empty entry.
	 */
	Vector getIDList();

	NodeInf newSwitchNode(String templateDefnID);
	NodeInf newSendJSPNode(String templateDefnID);
	NodeInf newSendJSPNode(String templateDefnID,SendJSPNode jspNode);
	NodeInf newSwitchNode(String templateDefnID,SwitchNode switchNode);
	/**
	 * Traversal goes by position: getFirstObjPos gives a starting position, getObjAtPos reads the
	 * component there, and getNextObjPosAtTop moves on from a position.
	 */
	TemplateComponentFlow getFirstObjPos();
	TemplateComponent getObjAtPos(TemplateComponentFlow position);
	TemplateComponentFlow getNextObjPosAtTop(TemplateComponentFlow position);
	NodeInf newConnectionNode(String templateDefnID);
	NodeInf newConnectionNode(String connection ,ConnectorStart connector);
	NodeInf newConnectorEndNode(String templateDefnID);
	NodeInf newConnectorEndNode(String connectorEnd ,ConnectorEnd connectorend);


}
