/*
 * Holds the service name, notes and description of a server socket receiver action, reads and
 * writes them as XML, and renders them as an HTML fragment. loadXML hands the child nodes to the
 * inherited loadXML first, then picks out the three fields by element name. storeXML creates an
 * ActionServerSocketReceiver element, lets the inherited storeXML fill it, then appends the
 * serviceName, notes and description elements in that order.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Defines the action information for the server socket receiver activity.  
 *
 */
public class ActionServerSocketReceiver extends ActionInf {
	private String serviceName;
	private String notes;
	private String description;
    
    
	/**
	 * Constructs the action information for the server socket receiver activity.
	 */
	public ActionServerSocketReceiver() {
		// Display text used until setToString is called.
		toStr="Server Socket Receiver";
	}
	/* (non-Javadoc)
	 * @see com.talnevia.workbench.studio.actions.ActionInf#getClassName()
	 */
	public String getClassName() {
		return "ActionServerSocketReceiver";
	}

	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	
	public String getDescription() {
		return description;
	}
	public String getNotes() {
		return notes;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public void loadXML(Node node) {
		NodeList nodeList = node.getChildNodes();
		// The inherited overload receives the same child list first; the loop below reads only the
		// three fields defined here.
		loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			// Names match without regard to case, so "ServiceName" also matches. An element with
			// no child leaves the field unchanged. The first child is cast to CharacterData, so
			// text or CDATA content is read and trimmed.
			if ("serviceName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setServiceName(temp);
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			}
			else if("notes".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null) {
					setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			}
		}
		// Called after all fields are loaded, so the display text uses the new values.
		setToString();
	}

	/**
	 * Any exception is printed and null is returned instead of the element. loadXML does not
	 * depend on the order of the three child elements.
	 */
	public Element storeXML(Document doc) {
		try {
			Element sender = doc.createElement("ActionServerSocketReceiver");
			storeXML(doc, sender);
			Element serviceElement = doc.createElement("serviceName");
			Text serviceText = doc.createTextNode(serviceName);
			serviceElement.appendChild(serviceText);
			sender.appendChild(serviceElement);
			
			
			Element notesElement = doc.createElement("notes");
			Text notesText = doc.createTextNode(notes);
			notesElement.appendChild(notesText);
			sender.appendChild(notesElement);
			
			Element desElement = doc.createElement("description");
			Text desText = doc.createTextNode(description);
			desElement.appendChild(desText);
			sender.appendChild(desElement);

			return sender;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Each line starts with the same run of non-breaking spaces and ends with a line break. A null
	 * notes value prints as empty text; description and service name are concatenated as they are.
	 */
	public String toHtmlString(){
		StringBuffer strBuf=new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"+getDescription()+"</font><br>");
		String notes=getNotes();
		if(notes==null){
			notes="";
		}
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>"+notes+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Service Name:&nbsp;<font color=#8B3E2F>"+getServiceName()+"</font><br>");		
		return strBuf.toString();
	}


}
