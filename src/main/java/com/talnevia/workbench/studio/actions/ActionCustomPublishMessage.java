/*
 * Holds the settings of a publish-message action and converts them to and from a DOM element named
 * ActionCustomPublishMessage. storeXML first lets the inherited overload write its own fields into
 * the new element, then appends one child element per field of this class. loadXML reads the
 * inherited fields from the same child list, then matches each child by name and sets a field from
 * its text. Each child name written by storeXML must still match, ignoring case, a name tested in
 * loadXML, or that value is lost on reload. toHtmlString and getVariables read the same fields for
 * display and for the variable map.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Publish-message action, saved to and loaded from an "ActionCustomPublishMessage" XML element.
 */
public class ActionCustomPublishMessage extends ActionInf {

	private String notes;

	private String description;

	private String queueName;

	/**
	 * message, id, jmsType, type and serviceName start as empty strings; notes, description,
	 * queueName and serviceType stay null until set or loaded.
	 */
	private String message = "";

	private String id = "";

	private String jmsType = "";
	private String type = "";	
	private String serviceName = "";
	private String serviceType;

	public ActionCustomPublishMessage() {
		// toStr is inherited; it is given the same text as the element name and getClassName.
		toStr = "ActionCustomPublishMessage";
	}

	/**
	 * On any exception the trace is printed and null is returned.
	 */
	@Override
	public Element storeXML(Document document) {
		try {

			Element publishMessage = document.createElement("ActionCustomPublishMessage");
			
			// The inherited fields are written as the first children, ahead of the fields of this
			// class.
			this.storeXML(document, publishMessage);
			
			// type
						Element type = document.createElement("type");
						Text typeText = document.createTextNode(getType());
						type.appendChild(typeText);
						publishMessage.appendChild(type);
						
							
						// service name
						Element serviceName = document.createElement("servicename");
						Text serviceText = document.createTextNode(getServiceName());
						serviceName.appendChild(serviceText);
						publishMessage.appendChild(serviceName);
						

						// destination name
						Element bosElement = document.createElement("destinationName");
						// queueName is written under the name destinationName; loadXML matches
						// that name, not queueName.
						Text bosText = document.createTextNode(queueName);
						bosElement.appendChild(bosText);
						publishMessage.appendChild(bosElement);

					
			// message
			Element msgElement = document.createElement("message");
			Text msgText = document.createTextNode(message);
			msgElement.appendChild(msgText);
			publishMessage.appendChild(msgElement);
		
		

			// id
			Element idElement = document.createElement("id");
			Text idText = document.createTextNode(id);
			idElement.appendChild(idText);
			publishMessage.appendChild(idElement);

			// jmsType
			Element jmsTypeElement = document.createElement("jmsType");
			Text jmsTypeText = document.createTextNode(jmsType);
			jmsTypeElement.appendChild(jmsTypeText);
			publishMessage.appendChild(jmsTypeElement);

			//notes
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			publishMessage.appendChild(notesElement);
			
			//description
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			publishMessage.appendChild(desElement);

			
			// servicetype
			Element servicetype = document.createElement("servicetype");
			Text servicetypeText = document.createTextNode(serviceType);
			servicetype.appendChild(servicetypeText);
			publishMessage.appendChild(servicetype);

			return publishMessage;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	}

	/**
	 * Inherited fields are read first. Text is trimmed, and names are matched ignoring case. An
	 * absent or empty element leaves the field at its current value.
	 */
	@Override
	public void loadXML(Node action) {
		
		// The same child list is read by both the inherited loader and the loop below.
		NodeList node = action.getChildNodes();
		this.loadXML(node);

		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();
			
			if("destinationName".equalsIgnoreCase(nodeName)) {
				// Only the first child is read, and it is cast to CharacterData. The first child
				// must therefore be a text or CDATA node. Text that is only whitespace passes this
				// check and trims to an empty string, so "<id>  42 </id>" gives "42" and "<id>
				// </id>" gives "".
				if (nodes.getFirstChild() != null)
					setQueueName(((CharacterData) (nodes.getFirstChild()))
							.getData().trim());
			} else if ("message".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setMessage(((CharacterData) (nodes.getFirstChild()))
							.getData().trim());					
			} else if ("id".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setId(((CharacterData) (nodes.getFirstChild())).getData()
							.trim());
			} else if ("jmsType".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setJmsType(((CharacterData) (nodes.getFirstChild()))
							.getData().trim());
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setDescription(((CharacterData) (nodes.getFirstChild()))
							.getData().trim());

			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setNotes(((CharacterData) (nodes.getFirstChild())).getData()
							.trim());
			}	else if ("servicename".equalsIgnoreCase(nodeName)) {	
				if (nodes.getFirstChild() != null)
					setServiceName(((CharacterData) (nodes.getFirstChild())).getData()
							.trim());
			} else if ("type".equalsIgnoreCase(nodeName)) {	
				if (nodes.getFirstChild() != null)
					setType(((CharacterData) (nodes.getFirstChild())).getData()
							.trim());
			} else if ("servicetype".equalsIgnoreCase(nodeName)) {	
				if (nodes.getFirstChild() != null)
					setServiceType(((CharacterData) (nodes.getFirstChild())).getData()
							.trim());
			}
		}

		// This runs once, after every child has been read, so it sees the final loaded values.
		setToString();
	}

	@Override
	public String getClassName() {
		// This returns the same text that storeXML uses as the element name.
		return "ActionCustomPublishMessage";
	}

	@Override
	public String getDescription() {
		return description;
	}


	public String getMessage() {
		return message;
	}

	public String getNotes() {
		return notes;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public String getId() {
		return id;
	}

	public String getJmsType() {
		return jmsType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJmsType(String jmsType) {
		this.jmsType = jmsType;
	}

	@Override
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription()
				+ "</font><br>");

		// Only notes is replaced with an empty string when null. A null description, jmsType or
		// queueName is concatenated and shows as the text "null".
		String notes = getNotes();
		if (notes == null) {
			notes = "";
		}
		// strip the leading variable prefix when there is one
		String messageVar = getMessage();
		if (messageVar != null && messageVar.length() > 0) {
			// This drops the first character, so "$order" is shown as "order". A one-character
			// message is shown as an empty string. A null or empty message is left as it is, which
			// keeps substring from failing on an empty string.
			messageVar = messageVar.substring(1);
		}
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		// A null message shows here as the text "null".
		strBuf.append("Message Variable:&nbsp;<font color=#8B3E2F>" + messageVar + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("JMS Destination Type:&nbsp;<font color=#8B3E2F>" + getJmsType()
				+ "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Destination Name:&nbsp;<font color=#8B3E2F>" + getQueueName()
				+ "</font><br>");
				
		return strBuf.toString();
	}
	
	/**
	 * The message is used as the key with its prefix kept, unlike toHtmlString. It always maps to
	 * "java.lang.String".
	 */
	public HashMap getVariables() {
		// This is a raw HashMap, so its keys and values are not type-checked.
		HashMap variables = new HashMap();
		
		// A null message gives an empty map. An empty message is still added, with "" as its key.
		if(message != null)
		{
		  variables.put(message, message.getClass().getName());
		}
		return variables;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

}
