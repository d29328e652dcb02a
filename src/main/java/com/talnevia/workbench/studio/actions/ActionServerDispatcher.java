/*
 * Holds a dispatcher action's service type, service name, input, description and notes. It
 * converts the action to and from an "ActionServerDispatcher" XML element and renders a short HTML
 * summary. loadXML and storeXML each let the superclass handle its shared part first, then cover
 * the five own fields; toStr starts as "Client Interface".
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionServerDispatcher extends ActionInf {

	private String serviceName;

	private String notes;

	private String description;

	private String serviceType;
	
	/**
	 * Read from and written to the "input" child element; toHtmlString does not show it.
	 */
	private String input;

	public ActionServerDispatcher() {
		toStr = "Client Interface";
	}

	public String getClassName() {
		return "ActionServerDispatcher";
	}

	

	/**
	 * @return Returns the serviceName.
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * @param serviceName
	 *            The serviceName to set.
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return Returns the notes.
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * @param description
	 *            The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param notes
	 *            The notes to set.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public void loadXML(Node node) {
		NodeList nodeList = node.getChildNodes(); // gets all the child nodes
													// for action
		super.loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			// Matching ignores case. Only the first child is read, cast to CharacterData, so text
			// or CDATA content works, and an element with no child leaves its field unchanged.
			if ("serviceType".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setServiceType(temp);
				}
			} else if ("serviceName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setServiceName(temp);
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
			} else if ("input".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setInput(((CharacterData) nodes.getFirstChild()).getData().trim());
			}
		}
		setToString();
	}

	public Element storeXML(Document doc) {
		try {
			Element sender = doc.createElement("ActionServerDispatcher");
			// Superclass content goes into the element before the own fields, which are written as
			// serviceType, serviceName, input, notes, description; loadXML finds them by name, so
			// reading back does not need this order.
			storeXML(doc, sender);

			Element serviceTypeElement = doc.createElement("serviceType");
			Text serviceTypeText = doc.createTextNode(serviceType);
			serviceTypeElement.appendChild(serviceTypeText);
			sender.appendChild(serviceTypeElement);
			
			Element serviceElement = doc.createElement("serviceName");
			Text serviceText = doc.createTextNode(serviceName);
			serviceElement.appendChild(serviceText);
			sender.appendChild(serviceElement);

			Element inputElement = doc.createElement("input");
			Text inputText = doc.createTextNode(input);
			inputElement.appendChild(inputText);
			sender.appendChild(inputElement);
			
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
			return null;
		}
	}

	/**
	 * Builds three indented lines, Description, Notes and Service Name, each value in a colored
	 * font tag and followed by <br>; service type and input are left out.
	 */
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() + "</font><br>");
		String notes = getNotes();
		// Only notes gets a null substitute. A missing notes value prints as empty, while a null
		// description or service name is concatenated as the text "null".
		if(notes==null)
		notes="";
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Service Name:&nbsp;<font color=#8B3E2F>" + getServiceName() + "</font><br>");	
		return strBuf.toString();
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	
}
