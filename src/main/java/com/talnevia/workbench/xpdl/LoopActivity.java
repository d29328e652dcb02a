/*
 * Turns an XPDL activity's loop description into a pair of loop begin and end nodes wrapped around
 * an existing process node. processLoopActivity reads the LoopType attribute and its
 * LoopMultiInstance or LoopStandard child to pick a numeric loop kind (0 multi-instance, 1
 * standard, 2 standard tested before) and build a condition expression. processLoop then creates
 * the begin and end nodes with new ids from WorkflowProcess and splices them before and after the
 * node in transMap. Standard loops also get a TaskNode that resets LoopCounter ahead of the begin
 * node, plus an increment action on the wrapped node. Loop variables are added to
 * WorkflowProcess's local variables only when not already present.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.workbench.studio.actions.ActionEval;
import com.talnevia.workbench.studio.actions.ActionInitialize;
import com.talnevia.workbench.studio.figures.LoopBeginNode;
import com.talnevia.workbench.studio.figures.LoopEndNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.Variable;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LoopActivity {

    /**
     * Name of the integer iterator registered for multi-instance loops; sequential conditions
     * reference it as #loopItrVar#.
     */
    private final String loopItrVariable = "loopItrVar";
    private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

    public LoopActivity()
    {
        bpmsLogger.logInfo("LoopActivity::Constructor:::");
    }
 
    /**
     * Returns the begin node at index 0 and the end node at index 1, plus the counter-reset
     * TaskNode at index 2 for standard loops. Returns null when no loop kind is recognised, or
     * when any exception is caught, after printing its stack trace. transMap is changed in place,
     * and for standard loops nodeInf gains an action at index 0.
     */
    public ArrayList processLoopActivity(Node loopNode,NodeInf nodeInf, HashMap transMap)
    {
        // Stays -1 when LoopType is missing or not MultiInstance/Standard, or when a Standard loop
        // has no LoopStandard child; that leads to a null result.
        int ebPacLoopType = -1;
        String condExpression = null;
        String expression = null;
        TaskNode taskNode = null;
        try
        {
            NamedNodeMap loopAttrib = loopNode.getAttributes();
            Node loopTypeNode = null;
            if(loopAttrib!=null)
                loopTypeNode = loopAttrib.getNamedItem("LoopType");
            if(loopTypeNode!=null)
            {
                if("MultiInstance".equalsIgnoreCase(loopTypeNode.getNodeValue()))
                {
                    // multi-instance loop
                    ebPacLoopType = 0;
                    NodeList loopChildNodes = loopNode.getChildNodes();
                    if(loopChildNodes != null)
                    {
                        for(int l=0; l<loopChildNodes.getLength();l++)
                        {
                            Node multiNode = loopChildNodes.item(l);
                            // Every LoopMultiInstance child is processed, so a later one can
                            // overwrite the expression set by an earlier one.
                            if("LoopMultiInstance".equalsIgnoreCase(multiNode.getNodeName()))
                            {
                                NamedNodeMap muliNodeAttribs = multiNode.getAttributes();
                                Node miOrdNode = null;
                                Node miFlowCondNode =null;
                                if(muliNodeAttribs != null)
                                {
                                    miOrdNode = muliNodeAttribs.getNamedItem("MI_Ordering");
                                    miFlowCondNode = muliNodeAttribs.getNamedItem("MI_FlowCondition");
                                }
                                NodeList miCondList = multiNode.getChildNodes();
                                if(miCondList != null)
                                {
                                    // Only the text of the last MI_Condition child that has a
                                    // first child is kept; with none, expression stays null.
                                    for(int i=0; i<miCondList.getLength(); i++)
                                    {
                                        Node condNode = miCondList.item(i);
                                        if((condNode!=null) && "MI_Condition".equalsIgnoreCase(condNode.getNodeName()))
                                        {
                                            Node miCondNode = condNode.getFirstChild();
                                            if(miCondNode != null)
                                                expression = miCondNode.getNodeValue();
                                        }
                                    }
                                }
                                if(miOrdNode != null)
                                {
                                    String orderingValue = miOrdNode.getNodeValue();
                                    if("Sequential".equalsIgnoreCase(orderingValue))
                                    {
                                        // A sequential condition becomes a bound on the iterator;
                                        // for example, an MI_Condition of "5" gives
                                        // "#loopItrVar#<5".
                                        if(expression != null)
                                            expression = "#"+loopItrVariable+"#<" +expression;
                                    }   
                                    else if("Parallel".equalsIgnoreCase(orderingValue))
                                    {
                                        // For Parallel ordering the expression is replaced only
                                        // when MI_FlowCondition is Complex; otherwise the raw
                                        // MI_Condition text is kept without the iterator prefix.
                                        if((miFlowCondNode != null) && (miFlowCondNode.getNodeValue() != null) &&
                                        
                                        !"None".equalsIgnoreCase(miFlowCondNode.getNodeValue()) &&
                                        !"One".equalsIgnoreCase(miFlowCondNode.getNodeValue()) &&
                                        !"All".equalsIgnoreCase(miFlowCondNode.getNodeValue()) &&
                                        "Complex".equalsIgnoreCase(miFlowCondNode.getNodeValue())
                                                )
                                        {
                                            // The ComplexMI_FlowCondition is looked up among the
                                            // loop node's children, the siblings of
                                            // LoopMultiInstance, not inside LoopMultiInstance
                                            // itself.
                                            for(int n=0; n<loopChildNodes.getLength();n++)
                                            {
                                                Node complexElementNode = loopChildNodes.item(n);
                                                if((complexElementNode!=null)&&"ComplexMI_FlowCondition".equalsIgnoreCase(complexElementNode.getNodeName()))
                                                {
                                                    Node flowCondNode = complexElementNode.getFirstChild();
                                                    if(flowCondNode!=null)
                                                        expression = flowCondNode.getNodeValue();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else if("Standard".equalsIgnoreCase(loopTypeNode.getNodeValue()))
                {
                    NodeList loopChilds = loopNode.getChildNodes();
                    if(loopChilds!=null)
                    {
                        for(int j=0; j<loopChilds.getLength(); j++)
                        {
                            Node nodeStandard = loopChilds.item(j);

                            // ebPacLoopType becomes 1 only here, so a Standard LoopType without
                            // this child is treated as no loop.
                            if("LoopStandard".equalsIgnoreCase(nodeStandard.getNodeName()))
                            {
                                // standard loop
                                ebPacLoopType = 1;
                                String loopMaxValue = null;
                                NamedNodeMap loopStandAttribs = nodeStandard.getAttributes();
                                Node loopTestTime = null;
                                Node loopMax = null;
                                if(loopStandAttribs != null)
                                {
                                    loopTestTime = loopStandAttribs.getNamedItem("TestTime");
                                    loopMax = loopStandAttribs.getNamedItem("LoopMaximum");
                                }
                                if(loopMax != null)
                                {
                                    loopMaxValue =loopMax.getNodeValue();
                                    // A blank or whitespace-only maximum counts as no maximum;
                                    // otherwise the untrimmed attribute value is used.
                                    if(loopMaxValue.trim().equalsIgnoreCase(""))
                                        loopMaxValue = null;
                                    else
                                        loopMaxValue = loopMax.getNodeValue();
                                }

                                String loopCounterVarName = "LoopCounter";
                                // LoopCounter is registered once per process and reused by later
                                // standard loops, so they all share one counter variable.
                                if(!WorkflowProcess.checkVariableExistance(loopCounterVarName))
                                {
									Variable loopCounterVar = new Variable();
									loopCounterVar.setName(loopCounterVarName);
									loopCounterVar.setType("java.lang.Integer");
									WorkflowProcess.addLocalVariable(loopCounterVar);
                                }
                                // This task resets the counter before the loop starts. Its id must
                                // parse as an int; a failure is caught below and the method
                                // returns null.
                                taskNode = new TaskNode();
                                String taskId = WorkflowProcess.getUniqueebPACId(null, false);
								taskNode.setID(Integer.parseInt(taskId));			
								
								ActionInitialize actionInit = new ActionInitialize();
								actionInit.setVariable("LoopCounter");
								actionInit.setInitValue("0");
								taskNode.setAction(actionInit, 0);
                                // Placed at index 0 of the wrapped node, so each pass through the
                                // loop body raises LoopCounter by one.
                                ActionEval actEval = new ActionEval();
                                actEval.setVariable("#LoopCounter#+1");
                                actEval.setRetType("LoopCounter");
								nodeInf.setAction(actEval,0);

                                NodeList standList = nodeStandard.getChildNodes();
                                if(standList != null)
                                {
                                    for(int i=0; i<standList.getLength(); i++)
                                    {
                                        Node loopCondNode = standList.item(i);
                                        if((loopCondNode!=null) && "LoopCondition".equalsIgnoreCase(loopCondNode.getNodeName()))
                                        {
                                            Node standNode = loopCondNode.getFirstChild();
                                            if(standNode != null)
                                                condExpression = standNode.getNodeValue();
                                        }
                                    }
                                }
                                // condition tested before each iteration
                                if((loopTestTime != null) && "Before".equalsIgnoreCase(loopTestTime.getNodeValue()))
                                    ebPacLoopType = 2;
 
                                // With a condition of "#x#>0" and a maximum of 10 the result is
                                // "#x#>0&&#LoopCounter#<=10"; with neither of them, expression
                                // stays null.
                                if((condExpression !=null)&&(loopMaxValue!=null))
                                    expression = condExpression+"&&"+"#"+loopCounterVarName+"#"+"<="+loopMaxValue;
                                else if(condExpression!=null)
                                    expression = condExpression;
                                else if(loopMaxValue!=null)
                                    expression = "#"+loopCounterVarName+"#"+"<="+loopMaxValue;
                            }
                        }
                    }

                }
            }

            // Returning here leaves transMap untouched and creates no nodes or variables.
            if(ebPacLoopType == -1)
                return null;
            String baseTaskId = String.valueOf(nodeInf.getID());
            ArrayList loops = processLoop(ebPacLoopType, baseTaskId, transMap, expression);
            // taskNode is set only for standard loops. It goes in front of the begin node, so the
            // counter reset runs once before the loop rather than on every pass.
            if(taskNode != null)
            {
                LoopBeginNode loopBegin = (LoopBeginNode)loops.get(0);
                String orgID = String.valueOf(loopBegin.getID());
                String insertId = String.valueOf(taskNode.getID());
                XpdlUtils.insertNodeBefore(orgID, insertId, transMap);
                loops.add(taskNode);
            }
            return loops;
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Builds the begin/end pair for one loop, allocating the begin id before the end id, links the
     * begin node to its end node, and splices both around taskId in transMap. The list always
     * holds the begin node first and the end node second, which processLoopActivity relies on.
     */
    private ArrayList processLoop(int loopType, String taskId, HashMap transMap, String loopCondition)
    {
        LoopBeginNode loopBeginNode = new LoopBeginNode();
		String beginId = WorkflowProcess.getUniqueebPACId(null, false);
		loopBeginNode.setID(Integer.parseInt(beginId));
		loopBeginNode.setLoop(loopType);
		loopBeginNode.setName("LoopBegin");


        // multi-instance loops iterate over their own counter variable
        if(loopType == 0)
        {

            // Multi-instance loops iterate from 0 in steps of 1 over loopItrVar, which is
            // registered as an Integer local variable if missing.
            loopBeginNode.setIteratorValue("0");
			if(!WorkflowProcess.checkVariableExistance(loopItrVariable)){
				Variable loopVar = new Variable();
				loopVar.setName(loopItrVariable);
				loopVar.setType("java.lang.Integer");
				WorkflowProcess.addLocalVariable(loopVar);
            }
			loopBeginNode.setIteratorName(loopItrVariable);
            loopBeginNode.setIncrementValue("1");
        }
        // May be null when no condition or maximum was found.
        loopBeginNode.setConditionExpression(loopCondition);
		LoopEndNode loopEndNode = new LoopEndNode();
        String endId = WorkflowProcess.getUniqueebPACId(null, false);
		loopEndNode.setID(Integer.parseInt(endId));
		loopEndNode.setLoop(loopType);
		loopEndNode.setName("LoopEnd");
		// The begin node stores the end node's id so the two halves of the loop can be matched.
		loopBeginNode.setEndNodeID(String.valueOf(loopEndNode.getID()));

        // The begin node goes in front of the wrapped node and the end node after it, enclosing it
        // in the transition map.
        XpdlUtils.insertNodeBefore(taskId, beginId, transMap);
        XpdlUtils.insertNodeAfter(taskId, endId, transMap);
		ArrayList list = new ArrayList();
		list.add(loopBeginNode);
		list.add(loopEndNode);
        return list;
    }
}
