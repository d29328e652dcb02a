/*
 * Holds the settings of a client socket sender action and moves them between a DOM element and its
 * fields. loadXML first hands the child list to the inherited NodeList overload, then copies each
 * recognised child's text into a field. storeXML writes the same six fields back as child elements
 * of an ActionClientSocket element. ActionClientSocketDialog edits these fields through the
 * getters and setters, and toHtmlString renders five of them as indented HTML lines.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionClientSocket extends ActionInf{
	
	private String serviceName;
	/**
	 * Send queue name, read from and written to the sendQueueName element rather than an element
	 * named after the field.
	 */
	private  String queueName;
	
	private String notes;
	private String description;
	/**
	 * Receive queue name, stored under the receiveQueueName element.
	 */
	private String recQueueName;
	/**
	 * The dialog sets this to ICM when its checkbox is ticked and to Others otherwise;
	 * toHtmlString does not show it.
	 */
	private String type;
	
	public ActionClientSocket()
	{
		toStr = "Client Socket Sender";
	}
	public  String getClassName()
	{
		return "ActionClientSocket";
	}
	public  String getQueueName() {
		return queueName;
	}
	public  String getServiceName() {
		return serviceName;
	}
	public  void setQueueName(String queueName) {
		this.queueName = queueName;
	}
	public  void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	
	public  String getDescription() {
		return description;
	}
	public  String getNotes() {
		return notes;
	}
	public  void setDescription(String description) {
		this.description = description;
	}
	public  void setNotes(String notes) {
		this.notes = notes;
	}
	public  void loadXML(Node node) {

		NodeList nodeList = node.getChildNodes();

		loadXML(nodeList);

		// Element names are matched ignoring case, so SERVICENAME also fills serviceName. If a
		// name occurs twice, the later element overwrites the earlier one. Unrecognised children,
		// including whitespace text nodes, fall through every branch.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);

			String nodeName = nodes.getNodeName();

			if ("serviceName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					// Only the first child's data is taken and trimmed, so "  Svc1  " is stored as
					// "Svc1". An empty element has no first child and leaves the field unchanged.
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setServiceName(temp);
				}
			} else if ("sendQueueName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setQueueName(temp);
				}
			}
			else if ("receiveQueueName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setRecQueueName(temp);
				}
			}
			else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
			}
			else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
			}
			else if ("type".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setType(((CharacterData) nodes.getFirstChild()).getData().trim());
			}
		}
		setToString();
	}
	/**
	 * Any exception while building the element is printed, and null is returned instead of a
	 * partial element.
	 */
	public  Element storeXML(Document doc)
	{
		try
		{
			Element sender =doc.createElement("ActionClientSocket");
			// The inherited two-argument overload receives the new element before any of this
			// class's fields are appended.
			storeXML(doc,sender);
			// Children are written in the order serviceName, sendQueueName, receiveQueueName,
			// notes, description, type; loadXML does not depend on that order.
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
			
			Element typeElement = doc.createElement("type");
			Text typeText = doc.createTextNode(type);
			typeElement.appendChild(typeText);
			sender.appendChild(typeElement);
			return sender;
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public  String getRecQueueName() {
		return recQueueName;
	}
	public  void setRecQueueName(String recQueueName) {
		this.recQueueName = recQueueName;
	}
	
	/**
	 * Each line starts with the same run of non-breaking spaces and shows its value in a coloured
	 * font, one field per line, ending in a br tag.
	 */
	public String  toHtmlString(){
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() +"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + getNotes() +"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Service Name:&nbsp;<font color=#8B3E2F>" + getServiceName() +"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Send Queue Name:&nbsp;<font color=#8B3E2F>" + getQueueName() +"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Receive Queue Name:&nbsp;<font color=#8B3E2F>" + getRecQueueName() +"</font><br>");
		return  strBuf.toString();
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}	
}
