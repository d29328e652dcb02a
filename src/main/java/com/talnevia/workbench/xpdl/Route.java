/*
 * Converts an XPDL Route (gateway) element into a workbench node. processRoute maps the XPDL id to
 * an ebPAC id, looks up that id's transition list in transMap, and builds a SplitterNode or a
 * ConditionalJoinNode. getGatewayType normalises the GatewayType attribute to ExclusiveData,
 * ExclusiveEvent, Inclusive, Parallel or Complex.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.process.NodeInf;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Route {

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());
	
	public Route()
	{
		bpmsLogger.logInfo("Route :: Constructor");
	}
	
	/**
	 * Returns a node whose id is the mapped ebPAC id. BPMSWorkbenchException passes through
	 * unchanged; any other failure, including a missing transMap entry, is logged and wrapped in
	 * one.
	 */
	public NodeInf processRoute(Node routeNode, String xpdlid, String nodeName, HashMap transMap,HashMap transObjMap,HashMap outSeqMap)
	{
		try{
		// The mapped id must parse as an int, since both node types call setID with
		// Integer.parseInt.
		String ebPACID = WorkflowProcess.getUniqueebPACId(xpdlid, true);
		bpmsLogger.logInfo("Route :: processRoute :: xpdlid "+xpdlid);	
		String gatewayType = getGatewayType(routeNode);
		bpmsLogger.logInfo("Route :: processRoute :: GatewayType "+gatewayType);
		// more than one outgoing transition makes the gateway a splitter
		ArrayList values = (ArrayList)transMap.get(ebPACID);
		// For example, three transition entries produce a splitter, while one entry produces a
		// join.
		if(values.size() > 1)
		{
			SplitterNode splitNode = new SplitterNode();
			splitNode.setID(Integer.parseInt(ebPACID));
			// A null or empty name falls back to "Splitter".
			if((nodeName != null)&&(!"".equalsIgnoreCase(nodeName)))
			{
				splitNode.setName(nodeName);
			}
			else
				splitNode.setName("Splitter");
			splitNode.setType(gatewayType);
			
			return splitNode;
		}
		else {
			ConditionalJoinNode contNode = new ConditionalJoinNode();
			contNode.setID(Integer.parseInt(ebPACID));
			// A null or empty name falls back to "Join".
			if((nodeName != null)&&(!"".equalsIgnoreCase(nodeName)))
				contNode.setName(nodeName);
			else
				contNode.setName("Join");
			contNode.setType(gatewayType);
			return contNode;
		}
		}catch(BPMSWorkbenchException bpmsWorkbenchExec){
			throw bpmsWorkbenchExec;
		}	
		catch(Exception e)
		{
			bpmsLogger.logSevere("Route :: processEvent  ::"+e.getMessage());
			throw new BPMSWorkbenchException("Route :: processEvent ::"+e.getMessage(),e);
		}	
	}	
  
  /**
   * Case-insensitive mapping: Exclusive checks ExclusiveType and XOR checks XORType, and either
   * gives ExclusiveEvent only when that subtype is Event. OR or Inclusive give Inclusive, AND or
   * Parallel give Parallel, and Complex stays Complex.
   */
  private String getGatewayType(Node evtNode)
  {
  	NamedNodeMap attributes = evtNode.getAttributes();
	
	if(attributes!=null)
	{
		Node gatewayTypeNode = attributes.getNamedItem("GatewayType");
		
		if(gatewayTypeNode!=null)
		{
			String gatewayType = gatewayTypeNode.getNodeValue();
			
			if((gatewayType!=null)&&(!"".equalsIgnoreCase(gatewayType)))
			{
				if("Exclusive".equalsIgnoreCase(gatewayType))
				{
					Node exclusiveTypeNode = attributes.getNamedItem("ExclusiveType");
					
					if(exclusiveTypeNode!=null)
					{
						String exclusiveType = exclusiveTypeNode.getNodeValue();
						
						if("Event".equalsIgnoreCase(exclusiveType))
							return "ExclusiveEvent";
						else
							return "ExclusiveData";
					}
					else
						return "ExclusiveData";
				}	
				else if("XOR".equalsIgnoreCase(gatewayType))
				{
					Node exclusiveTypeNode = attributes.getNamedItem("XORType");
					
					if(exclusiveTypeNode!=null)
					{
						String exclusiveType = exclusiveTypeNode.getNodeValue();
						
						if("Event".equalsIgnoreCase(exclusiveType))
							return "ExclusiveEvent";
						else
							return "ExclusiveData";
					}
					else
						return "ExclusiveData";
				}	
				else if(("OR".equalsIgnoreCase(gatewayType)) || ("Inclusive".equalsIgnoreCase(gatewayType)))
					return "Inclusive";
				else if(("AND".equalsIgnoreCase(gatewayType)) || ("Parallel".equalsIgnoreCase(gatewayType)))
					return "Parallel";
				else if("Complex".equalsIgnoreCase(gatewayType))
					return "Complex";	
			}
		}
	}	
	// Default for a missing attribute map, a missing or empty GatewayType, or an unrecognised
	// value.
	return "ExclusiveData";
  }
}
