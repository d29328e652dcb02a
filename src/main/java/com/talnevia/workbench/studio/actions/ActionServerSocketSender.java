/*
 * Holds six string settings of a process action: a service name, a send queue name, a receive
 * queue name, a queue type, notes and a description. loadXML fills these fields from the child
 * elements of an action node, and storeXML writes them back under the same tag names, so stored
 * values read back into the same fields. Both methods first hand the common content to the
 * inherited ActionInf overloads. toHtmlString renders the settings as indented HTML lines for
 * display.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionServerSocketSender extends ActionInf {
	private String serviceName;
	private String queueName;
	private String notes;
	private String description;
	private String recQueueName;
	private String queueType;
	
	public ActionServerSocketSender() {		
		toStr = "Server Socket Sender";
	}
	public String getClassName() {
		return "ActionServerSocketSender";
	}
	
	public String getQueueName() {
		return queueName;
	}
	public String getServiceName() {
		return serviceName;
	}
	
	public void setQueueName(String string) {
		queueName = string;
	}
	public void setServiceName(String string) {
		serviceName = string;
	}
	
	public String getDescription() {
		return description;
	}
	public String getNotes() {
		return notes;
	}
	public void setDescription(String string) {
		description = string;
	}
	public void setNotes(String string) {
		notes = string;
	}
	
	public void loadXML(Node node){
		NodeList nodeList = node.getChildNodes();
    	loadXML(nodeList);
    	
	// Each child element is matched by name ignoring case. The XML tag sendQueueName fills
	// queueName and receiveQueueName fills recQueueName. Text is trimmed, so an element holding "
	// Aout " gives "Aout". A child with no content is skipped and leaves its field as it was. A
	// repeated tag overwrites the earlier value.
	for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			
			if ("serviceName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData()
							.trim();
					setServiceName(temp);
				}
			} else if ("sendQueueName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData()
							.trim();
					setQueueName(temp);
				}
			} else if ("receiveQueueName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData()
							.trim();
					setRecQueueName(temp);
				}
			}  
			else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDescription(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
					
				}
			}
			else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setNotes(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
					
				}
			}
			else if ("queueType".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setQueueType(((CharacterData) nodes.getFirstChild()).getData()
						.trim());
				}
			}
		}
	// Runs after the loop so the inherited display text is built from the fully loaded fields.
	setToString();
}

		
	/**
	 * Builds an element named after this class, lets the inherited overload add the common
	 * content, then appends one child per field using the tag names loadXML reads. Any exception
	 * is printed and null is returned instead of a partial element.
	 */
	public Element storeXML(Document doc){
		try{
		Element sender = doc.createElement("ActionServerSocketSender");
		storeXML(doc,sender);
		
		Element serviceElement = doc.createElement("serviceName");
		Text serviceText = doc.createTextNode(serviceName);
		serviceElement.appendChild(serviceText);
		sender.appendChild(serviceElement);
			
		Element queueElement = doc.createElement("sendQueueName");
		Text queueText = doc.createTextNode(queueName);
		queueElement.appendChild(queueText);
		sender.appendChild(queueElement);
		
		Element recQueueElement = doc.createElement("receiveQueueName");
		Text recQueueText = doc.createTextNode(recQueueName);
		recQueueElement.appendChild(recQueueText);
		sender.appendChild(recQueueElement);
	
		Element notesElement = doc.createElement("notes");
		Text notesText = doc.createTextNode(notes);
		notesElement.appendChild(notesText);
		sender.appendChild(notesElement);
	
		Element desElement = doc.createElement("description");
		Text desText = doc.createTextNode(description);
		desElement.appendChild(desText);
		sender.appendChild(desElement);
		
		Element typeElement = doc.createElement("queueType");
		Text typeText = doc.createTextNode(queueType);
		typeElement.appendChild(typeText);
		sender.appendChild(typeElement);	

		return sender;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	
	public String getRecQueueName() {
		return recQueueName;
	}

	
	public void setRecQueueName(String recQueueName) {
		this.recQueueName = recQueueName;
	}
	
	
	/**
	 * Builds one indented HTML line per setting, with each value in a coloured font tag. Notes
	 * that are null print as empty. A null description or service name is joined by string
	 * concatenation as the text null.
	 */
	public String toHtmlString(){
		StringBuffer strBuf = new StringBuffer();
		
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
	
		// queue names are stored with a one-character prefix; ICM queues are empty
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		// A null or empty name prints as empty; otherwise the first character is dropped, so
		// Aorders shows as orders.
		strBuf.append("Send Queue Name:&nbsp;<font color=#8B3E2F>"+(getQueueName() == null || getQueueName().isEmpty() ? "" : getQueueName().substring(1))+"</font><br>");
		
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Receive Queue Name:&nbsp;<font color=#8B3E2F>"+(getRecQueueName() == null || getRecQueueName().isEmpty() ? "" : getRecQueueName().substring(1))+"</font><br>");
		
		return strBuf.toString();
	}

	public String getQueueType() {
		return queueType;
	}

	public void setQueueType(String string) {
		queueType = string;
	}

}
