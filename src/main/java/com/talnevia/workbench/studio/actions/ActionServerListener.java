/*
 * Holds the service type, service name, description and notes of a server listener action, and
 * moves them to and from XML and HTML. loadXML and storeXML each hand the inherited part to
 * inherited overloads before handling these four child elements. loadXML ends by calling
 * setToString. toHtmlString renders the description, notes and service name, but not the service
 * type.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionServerListener extends ActionInf {
	private String serviceName;
	private String notes;
	private String description;
	private String serviceType;
	
	public ActionServerListener() {
		 // Starts the inherited toStr field at a fixed label.
		 toStr = "Server Interface";
	}
	
	public String getClassName(){
		return "ActionServerListener";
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

	/**
	 * Child element names match case-insensitively; an element with no child node is skipped, so
	 * that field keeps its previous value.
	 */
	public void loadXML(Node node) {
		NodeList nodeList = node.getChildNodes();
		// Inherited fields are read from the same children first; the loop then picks out the four
		// fields of this class.
		loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			if ("serviceType".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					// The first child is cast to CharacterData, so it must be text or CDATA;
					// surrounding whitespace is trimmed.
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					this.setServiceType(temp);
				}
			} else if ("serviceName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					this.setServiceName(temp);
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					this.setDescription(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					this.setNotes(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}
			}
		}
		// Called only after all fields are read, so it works from the loaded values.
		this.setToString();
	}

	public Element storeXML(Document doc) {

		Element sender = null;
		try {
			sender = doc.createElement("ActionServerListener");
			// Inherited fields are written into the element before the four children, which follow
			// in the order serviceType, serviceName, notes, description.
			storeXML(doc, sender);
			Element serviceTypeElement = doc.createElement("serviceType");
			Text serviceTypeText = doc.createTextNode(this.serviceType);
			serviceTypeElement.appendChild(serviceTypeText);
			sender.appendChild(serviceTypeElement);
			
			Element serviceElement = doc.createElement("serviceName");
			Text serviceText = doc.createTextNode(this.serviceName);
			serviceElement.appendChild(serviceText);
			sender.appendChild(serviceElement);
			Element notesElement = doc.createElement("notes");
			Text notesText = doc.createTextNode(this.notes);
			notesElement.appendChild(notesText);
			sender.appendChild(notesElement);

			Element desElement = doc.createElement("description");
			Text desText = doc.createTextNode(this.description);
			desElement.appendChild(desText);
			sender.appendChild(desElement);

		} catch (Exception e) {
			// Any exception makes the method return null instead of a partly built element.
			e.printStackTrace();
			sender = null;
		}
		return sender;
	}
	/**
	 * Builds three indented HTML lines, each ending in a line break, with the value set in a font
	 * color.
	 */
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"
				+ getDescription() + "</font><br>");
		// Only notes is defaulted to empty; a null description or service name is concatenated as
		// the text null.
		String notes = getNotes();
		if (notes == null)
			notes = "";
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes
				+ "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Service Name:&nbsp;<font color=#8B3E2F>"
				+ getServiceName() + "</font><br>");
		
		return strBuf.toString();
	}
	
	public String getServiceType() {
		return this.serviceType;
	}
	
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	
}
