/*
 * Holds a sender action's service name, queue name, description and notes, and converts it to and
 * from an "ActionSender" XML element. loadXML reads the fields from child elements and storeXML
 * writes them back, each letting the superclass handle its shared part first.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSender extends ActionInf{
	private String serviceName;
	private String queueName;
	private String notes;
	private String description;
	
	public ActionSender()
	{
		// toStr is the inherited field; it starts as "Sender".
		toStr="Sender";
	}
	public String getClassName()
	{
		return "ActionSender";
	}
	
	public String getQueueName() {
		return queueName;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setQueueName(String queueName) {
		this.queueName = queueName;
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
		NodeList nodeList = node.getChildNodes(); //gets all the child nodes for action
		// The superclass gets the same child list first; this loop then picks out only its own
		// four elements and ignores the rest.
		super.loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			// Names match case-insensitively and only the first child is read, as CharacterData,
			// so text or CDATA both work. An empty element such as <queueName/> leaves the field
			// as it was.
			if ("serviceName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setServiceName(temp);
				}
			} else if ("queueName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setQueueName(temp);
				}
			} else if("description".equalsIgnoreCase(nodeName)){
				if (nodes.getFirstChild() != null)
					setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
			} else if("notes".equalsIgnoreCase(nodeName)){
				if (nodes.getFirstChild() != null) 
					setNotes(((CharacterData)nodes.getFirstChild()).getData().trim());
			} 
		}
		setToString();
	}
	public Element storeXML(Document doc) {
		try
		{
		Element sender = doc.createElement("ActionSender");
		// Superclass content is written into sender before the four fields, in the order
		// serviceName, queueName, notes, description; loadXML finds them by name and does not
		// depend on that order.
		storeXML(doc,sender);
		Element serviceElement = doc.createElement("serviceName");
		Text serviceText = doc.createTextNode(serviceName);
		serviceElement.appendChild(serviceText);
		sender.appendChild(serviceElement);
		
		Element queueElement = doc.createElement("queueName");
		Text queueText = doc.createTextNode(queueName);
		queueElement.appendChild(queueText);
		sender.appendChild(queueElement);
		
		Element notesElement = doc.createElement("notes");
		Text notesText = doc.createTextNode(notes);
		notesElement.appendChild(notesText);
		sender.appendChild(notesElement);
		
		Element desElement = doc.createElement("description");
		Text desText = doc.createTextNode(description);
		desElement.appendChild(desText);
		sender.appendChild(desElement);
		
		return sender;
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
		
	}
	
	
}
