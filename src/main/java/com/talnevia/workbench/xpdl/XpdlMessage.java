/*
 * Reads one XPDL message element into fields: the Id, Name, From, To and FaultName attributes,
 * plus a list of data mappings parsed from a DataMappings child by XpdlUtils.readDataMapping. Call
 * processMessageInfo first; on a fresh object the getters return null for anything it did not
 * find. The one exception is the name: when the node has attributes but no Name, the name becomes
 * an empty string.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XpdlMessage {
private String msgId       	 = null;
private String msgName       = null;
private String msgFrom       = null;
private String msgTo         = null;
private String msgFaultName  = null;
private ArrayList<DataMapping> msgDataMappings  = null;
private BPMSLogger bpmsLogger= null;

public XpdlMessage(){
	bpmsLogger=BPMSLogger.getLogger(this.getClass().getName());
}
 
/**
 * Method intended to process Messages and its attributes  
 * @param messageNode :: Node object
 */
public void processMessageInfo(Node messageNode){
	bpmsLogger.logInfo("XpdlMessage::processMessageInfo");
	Node tempNode = null;
	NamedNodeMap messageAttr;
	try{
		// A null node leaves every field untouched, so on a fresh object the getters keep
		// returning null.
		if (messageNode == null) return;
	    messageAttr = messageNode.getAttributes();
	     // getAttributes returns null for non-element nodes; in that case only the children are
	     // scanned.
	     if (messageAttr != null)
	     {
	         tempNode = messageAttr.getNamedItem("Id");
	        if (tempNode != null) msgId = tempNode.getNodeValue();
	        
	        tempNode = messageAttr.getNamedItem("Name");
	        if (tempNode != null) {
	           msgName = tempNode.getNodeValue();
	        } else {
	           msgName = "";
	        }	        
	        
	        tempNode = messageAttr.getNamedItem("From");
	        if (tempNode != null) msgFrom = tempNode.getNodeValue();
	        
	        tempNode = messageAttr.getNamedItem("To");
	        if (tempNode != null) msgTo = tempNode.getNodeValue();
	        
	        tempNode = messageAttr.getNamedItem("FaultName");
	        if (tempNode != null) msgFaultName = tempNode.getNodeValue();
	        
	     }
	     NodeList messageChilds = messageNode.getChildNodes();
	     Node dataMappingsNode;
	     
	     // Each DataMappings child replaces the previous list, so only the last one counts;
	     // without such a child the list stays null.
	     for (int i=0; i<messageChilds.getLength(); ++i)
	     {
	    	       dataMappingsNode=messageChilds.item(i);
	    	       if ("DataMappings".equalsIgnoreCase(dataMappingsNode.getNodeName())){
	    	    	   msgDataMappings=XpdlUtils.readDataMapping(dataMappingsNode);
	    	       }
	          
	     }
	}catch(BPMSWorkbenchException bpmsWorkbenchExec){
		// Workbench exceptions, including any from readDataMapping, pass through unchanged; all
		// others are logged and wrapped.
		throw bpmsWorkbenchExec;
	}catch(Exception e){
		bpmsLogger.logSevere("XpdlMessage::processMessageInfo::"+e.getMessage());
		    throw new BPMSWorkbenchException("XpdlMessage::processMessageInfo::"+e.getMessage(),e);
	}
 }

public String getMsgId() {
	return msgId;
}

public String getMsgName() {
	return msgName;
}

public String getMsgFrom() {
	return msgFrom;
}

public String getMsgTo() {
	return msgTo;
}

public String getMsgFaultName() {
	return msgFaultName;
}

public ArrayList<DataMapping> getMsgDataMappings() {
	return msgDataMappings;
}
 
}
