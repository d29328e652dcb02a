/*
 * Holds the container name, CCB string, header flag and length of a string-to-ISO-container action
 * and round-trips them through XML. storeXML writes each value as a child element under an
 * ActionStringToISOContainer element, after the content written by the two-argument overload.
 * loadXML reads the same element names back and then refreshes the display string. toHtmlString
 * renders the values as indented HTML lines.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionStringToISOContainer extends ActionInf {

	private String notes;
	private String description;
	private String message = "";
	/**
	 * header holds the text "true" or "false" as written by the dialog, not a boolean.
	 */
	private String header = "";
	/**
	 * These fields start as empty strings rather than null, so the getters, toHtmlString and
	 * storeXML can use them before anything is loaded.
	 */
	private String CCBString="";
	private String ContainerName="";
	private String headerLength="";
	
	public ActionStringToISOContainer() {
		super();
		toStr = "String To ISOContainer";
	}

	public Element storeXML(Document document) {
		try {
			Element publishMessage = document.createElement("ActionStringToISOContainer");
			// The two-argument overload runs first, so its content comes before the four elements
			// appended below.
			storeXML(document, publishMessage);
			
			Element ContainerName = document.createElement("ContainerName");
			Text typeText = document.createTextNode(getContainerName());
			ContainerName.appendChild(typeText);
			publishMessage.appendChild(ContainerName);
			
			Element CCBString = document.createElement("CCBString");
			Text serviceText = document.createTextNode(getCCBString());
			CCBString.appendChild(serviceText);
			publishMessage.appendChild(CCBString);

			Element headerCheckBox = document.createElement("Header");
			Text bosText = document.createTextNode(getHeader());
			headerCheckBox.appendChild(bosText);
			publishMessage.appendChild(headerCheckBox);

			Element lenElement = document.createElement("Length");
			Text msgText = document.createTextNode(getLength());
			lenElement.appendChild(msgText);
			publishMessage.appendChild(lenElement);

			return publishMessage;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public void loadXML(Node action) {

		NodeList node = action.getChildNodes();
		
		// The inherited loader sees the same child list; the loop below then picks out this
		// action's own elements.
		loadXML(node);
		
		// Element names match case-insensitively, and a child with no content is skipped so its
		// field keeps its previous value. Each value is trimmed, so "  Q1 \n" loads as "Q1". The
		// first child must be a character-data node for the cast to succeed.
		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();
			if ("ContainerName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					this.setContainerName(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("CCBString".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					this.setCCBString(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("Header".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					this.setHeader(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("Length".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					this.setLength(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			}
		}
		// Called once, after all fields are loaded, so the display string reflects the final
		// values.
		setToString();
	}

	public String getClassName() {
		return "ActionStringToISOContainer";
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();

		// Ten non-breaking spaces indent each line of the HTML summary.
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + this.getHeader() + "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + this.getLength() + "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		// The first character of the CCB string is dropped; an empty CCB string is shown as is.
		strBuf.append("Message Variable:&nbsp;<font color=#8B3E2F>" + (this.getCCBString().length() > 0 ? this.getCCBString().substring(1) : this.getCCBString()) + "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Destination Name:&nbsp;<font color=#8B3E2F>" + this.getContainerName() + "</font><br>");

		return strBuf.toString();
	}

	/**
	 * Maps the message text to the name of its runtime class; nothing is added when message is
	 * null.
	 */
	public HashMap getVariables() {
		HashMap variables = new HashMap();
		if (message != null) {
			variables.put(message, message.getClass().getName());
		}

		return variables;
	}
	
	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getCCBString() {
		return CCBString;
	}

	public void setCCBString(String CCBString) {
		this.CCBString = CCBString;
	}

	public String getContainerName() {
		return ContainerName;
	}

	public void setContainerName(String ContainerName) {
		this.ContainerName = ContainerName;
	}
	public String getLength() {
		return headerLength;
	}

	public void setLength(String headerLength) {
		this.headerLength = headerLength;
	}
	
	
}
