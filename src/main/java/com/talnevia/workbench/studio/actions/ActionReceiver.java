/*
 * Maps a receiver action's service name, queue name, notes and description to and from a DOM
 * element. loadXML reads them from child elements whose names match case-insensitively. storeXML
 * writes them back as children of an ActionReceiver element. Both methods first hand work to
 * inherited overloads, so the superclass content is loaded and stored alongside these four fields.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionReceiver extends ActionInf {
	private String serviceName;
	private String queueName;
	private String notes;
	private String description; 
	
	public ActionReceiver() {
		this.toStr = "Receiver";
	}
	@Override
	public String getClassName() {
		return "ActionReceiver";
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
	@Override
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


	@Override
	public void loadXML(Node node) {
		NodeList nodeList = null;
		nodeList = node.getChildNodes();
		// The whole child list goes to the inherited overload first; this loop then picks out only
		// the four receiver fields and ignores other children.
		loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			if (("serviceName").equalsIgnoreCase(nodeName)) {
				// An element with no children leaves the field as it was. Otherwise only the first
				// child is read, as character data, and trimmed, so "  svcA " becomes "svcA".
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();					
					setServiceName(temp);
				}
			} 
			else if (("queueName").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setQueueName(temp);
				}
			} 
			else if ("description".equalsIgnoreCase(nodeName)) {				
					if (nodes.getFirstChild() != null) {
						setDescription(((CharacterData) nodes.getFirstChild())
								.getData().trim());
				}
			} 
			else if ("notes".equalsIgnoreCase(nodeName)) {				
					if (nodes.getFirstChild() != null) {
						setNotes(((CharacterData) nodes.getFirstChild())
								.getData().trim());
					}
			} 
			
		}
		// Called after the loop, so it sees every field loaded above.
		setToString();
	}
	@Override
	public Element storeXML(Document doc) {
		try {
			Element sender = doc
					.createElement("ActionReceiver");
			// The inherited overload fills the element first. The four children below are appended
			// in a fixed order, while loadXML matches them by name in any order.
			storeXML(doc, sender);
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
		} catch (Exception e) {
	
			// On any failure the trace is printed and null is returned rather than a partly built
			// element.
			e.printStackTrace();
		}
		return null;
	}
	
}
