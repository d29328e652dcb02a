/*
 * Holds the settings of a Retrieve Service Info action and converts them to and from a DOM
 * element. The settings are a service name, its service, protocol and message types, a message,
 * and a description and notes. storeXML writes an ActionRetrieveServiceInfo element, passes it to
 * the inherited storeXML overload, then appends one child per field. loadXML hands the child list
 * to the inherited loadXML overload and then copies back every child it recognises. toHtmlString
 * renders the description, notes and service name as indented HTML lines.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Action that retrieves the information of a service based on the service
 * name
 * 
 */
public class ActionRetrieveServiceInfo extends ActionInf {
	private String serviceName;

	private String notes;

	private String description;

	private String serviceType;

	private String protocolType;

	private String message;

	private String messageType;

	public ActionRetrieveServiceInfo() {
		toStr = "Retrieve Service Info";
	}

	public String getClassName() {
		return "ActionRetrieveServiceInfo";
	}

	/**
	 * Get the Service name
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * Set the Service name
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Get the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Get the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * Setting the description of the service
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Setting the notes
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Load the action from XML
	 */
	public void loadXML(Node node) {
		NodeList nodeList = node.getChildNodes();

		// The inherited overload is given the same child list before this loop reads the seven
		// fields below.
		loadXML(nodeList);

		for (int i = 0; i < nodeList.getLength(); i++) {
			String temp = null;

			Node nodes = nodeList.item(i);

			String nodeName = nodes.getNodeName();

			// Each branch matches a child name ignoring case, so element order in the XML does not
			// matter, and a repeated name lets the last one with text win. Only the first child
			// node is read, cast to CharacterData and trimmed. An element without children leaves
			// its field untouched, so a field absent from the XML keeps its current value, which
			// for a new action is null.
			if (("serviceType").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setServiceType(temp);
				}
			}

			if (("messageType").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setMessageType(temp);
				}
			}

			if (("protocolType").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setProtocolType(temp);
				}
			}

			if (("serviceName").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setServiceName(temp);
				}
			}

			if (("message").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setMessage(temp);
				}
			}

			if (("description").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String des = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setDescription(des);
				}
			}

			if (("notes").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String notess = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setNotes(notess);
				}
			}
		}

		// Runs after the loop, once every recognised field has been set from the XML.
		setToString();
	}

	/**
	 * Save the action as XML
	 */
	public Element storeXML(Document doc) {
		try {
			Element sender = doc.createElement("ActionRetrieveServiceInfo");

			// Called before any field child is appended, so whatever it adds comes before
			// serviceType.
			storeXML(doc, sender);

			// Children are written in the order serviceType, messageType, protocolType,
			// serviceName, message, notes, description. loadXML matches by name, so it does not
			// need this order to read them back.
			Element serviceTypeElement = doc.createElement("serviceType");

			Text serviceTypeText = doc.createTextNode(serviceType);

			serviceTypeElement.appendChild(serviceTypeText);

			sender.appendChild(serviceTypeElement);

			Element messageTypeElement = doc.createElement("messageType");

			Text messageTypeText = doc.createTextNode(messageType);

			messageTypeElement.appendChild(messageTypeText);

			sender.appendChild(messageTypeElement);

			Element protocolTypeElement = doc.createElement("protocolType");

			Text protocolTypeText = doc.createTextNode(protocolType);

			protocolTypeElement.appendChild(protocolTypeText);

			sender.appendChild(protocolTypeElement);

			Element serviceElement = doc.createElement("serviceName");

			Text serviceText = doc.createTextNode(serviceName);

			serviceElement.appendChild(serviceText);

			sender.appendChild(serviceElement);

			Element messageElement = doc.createElement("message");

			Text messageText = doc.createTextNode(message);

			messageElement.appendChild(messageText);

			sender.appendChild(messageElement);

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

	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();

		// Each line opens with ten non-breaking space entities as an indent. The value is wrapped
		// in a colored font and followed by a line break. For example, a description of lookup
		// yields the indent, then Description:&nbsp;<font color=#8B3E2F>lookup</font><br>.
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");

		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() + "</font><br>");

		String notes = getNotes();

		// A null notes value is shown as an empty value after the Notes label.
		if (notes == null)
			notes = "";

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");

		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes + "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");

		strBuf.append("Service Name:&nbsp;<font color=#8B3E2F>" + getServiceName() + "</font><br>");

		return strBuf.toString();
	}

	/**
	 * Within this class the type and message values are used only by loadXML and storeXML, and
	 * they do not appear in toHtmlString.
	 */
	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(String protocolType) {
		this.protocolType = protocolType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
}
