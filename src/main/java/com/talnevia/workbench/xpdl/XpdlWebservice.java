package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads one XPDL WebServiceOperation element: its OperationName, the Service's PortName and the
 * location and namespace of the EndPoint's ExternalReference.
 */
public class XpdlWebservice {
private String operationName = null;
private String portName      = null;
private String endPtLocation  = null;
private String endPtNamespace = null;
private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

/**
 * Method intended to process a WebServiceOperation and its Service end point
 * @param webserviceNode :: Node object
 */
public void processWebserviceInfo(Node webserviceNode){
	bpmsLogger.logInfo("XpdlWebservice::processWebserviceInfo");
	try{
		if (webserviceNode == null) return;
		Element operation = (Element) webserviceNode;
		operationName = operation.getAttribute("OperationName");
		Element service = child(operation, "Service");
		if (service == null) return;
		portName = service.getAttribute("PortName");
		Element reference = child(child(service, "EndPoint"), "ExternalReference");
		if (reference == null) return;
		endPtLocation = reference.getAttribute("location");
		endPtNamespace = reference.getAttribute("namespace");
	}catch(Exception e){
		bpmsLogger.logSevere("XpdlWebservice::processWebserviceInfo::"+e.getMessage());
		throw new BPMSWorkbenchException("XpdlWebservice::processWebserviceInfo::"+e.getMessage(),e);
	}
}

/** The first child element of parent with the given name, prefix ignored; null if none. */
private static Element child(Element parent, String name){
	if (parent == null) return null;
	NodeList childs = parent.getChildNodes();
	for (int i = 0; i < childs.getLength(); ++i){
		Node node = childs.item(i);
		if (node instanceof Element && name.equalsIgnoreCase(node.getNodeName().substring(node.getNodeName().indexOf(':') + 1)))
			return (Element) node;
	}
	return null;
}

public String getOperationName() {
	return operationName;
}

public String getPortName() {
	return portName;
}

public String getEndPtLocation() {
	return endPtLocation;
}

public String getEndPtNamespace() {
	return endPtNamespace;
}
}
