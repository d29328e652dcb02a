/*
 * Holds an action's container name, a string kept in CCBString but stored under the ISOString
 * element, a header and an ISO header, and converts them to and from a DOM element. storeXML
 * writes these four after the inherited ActionInf content. loadXML matches the same element names
 * ignoring case, then calls setToString. toHtmlString renders the values as indented HTML lines.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionISOContainerToString extends ActionInf {

	private String notes;

	private String description;
	private String message = "";
	private String header = "";
	private String CCBString ="";
	private String ContainerName = ""; 
	/**
	 * The four stored settings start as empty strings, so toHtmlString can call
	 * getCCBString().length() before any load.
	 */
	private String ISOheader="";
    
	public ActionISOContainerToString() {
		toStr = "ISOContainer To String";
	}

	/**
	 * Writes ContainerName, ISOString, Header and ISOHeader in that order; any exception is
	 * printed and null is returned.
	 */
	public Element storeXML(Document document) {
		try {
			Element publishMessage = document
					.createElement("ActionISOContainerToString");
			super.storeXML(document, publishMessage);

			// Store Container Name
			Element ContainerName = document.createElement("ContainerName");
			Text typeText = document.createTextNode((getContainerName()));
			ContainerName.appendChild(typeText);
			publishMessage.appendChild(ContainerName);
			
			// Store CCBString
			Element CCBString = document.createElement("ISOString");
			Text serviceText = document.createTextNode((getCCBString()));
			CCBString.appendChild(serviceText);
			publishMessage.appendChild(CCBString);

			// Store Header
			Element headerCheckBox = document.createElement("Header");
			Text bosText = document.createTextNode((getHeader()));
			headerCheckBox.appendChild(bosText);
			publishMessage.appendChild(headerCheckBox);
		
			// Store ISO Header
			Element lenElement = document.createElement("ISOHeader");
			Text msgText = document.createTextNode((getISOheader()));
			lenElement.appendChild(msgText);
			publishMessage.appendChild(lenElement);


			return publishMessage;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Each matched element's first child is cast to CharacterData and trimmed. An element with no
	 * child leaves its field unchanged, and other names are ignored here.
	 */
	public void loadXML(Node action) {
		NodeList node = action.getChildNodes();
		super.loadXML(node);
		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();
			if ("ContainerName".equalsIgnoreCase(nodeName)) {
				CharacterData characterData = (CharacterData) nodes
						.getFirstChild();
				if (characterData != null)
					setContainerName((characterData.getData().trim()));
			} else if ("ISOString".equalsIgnoreCase(nodeName)) {
				// Here the null check comes before the cast; either order skips an empty element,
				// since casting null succeeds.
				if (nodes.getFirstChild() != null) {
					CharacterData characterDataCCBString = (CharacterData) nodes
								.getFirstChild();
					setCCBString(characterDataCCBString.getData().trim());
				}
			} else if ("Header".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					CharacterData headerCheckBox = (CharacterData) nodes
					.getFirstChild();
					setHeader((headerCheckBox.getData().trim()));
				}
			} else if ("ISOHeader".equalsIgnoreCase(nodeName)) {
				CharacterData characterData = (CharacterData) nodes
						.getFirstChild();
				if (characterData != null)
					setISOHeader((characterData.getData().trim()));
			}
			
		}
		setToString();
	}

	public String getClassName() {
		return "ActionISOContainerToString";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Builds four lines, each prefixed by non-breaking spaces and ending in <br>, with the value
	 * inside a colored font tag. The lines show, in order: header, ISO header, CCBString,
	 * container name.
	 */
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"
				+ getHeader() + "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"
				+ getISOheader() + "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		// substring(1) drops the first character, for example "Xabc" becomes "abc". An empty
		// CCBString is shown as empty.
		strBuf.append("Message Variable:&nbsp;<font color=#8B3E2F>"
				+ (getCCBString().length() > 0 ? getCCBString().substring(1) : "") + "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Destination Name:&nbsp;<font color=#8B3E2F>"
				+ getContainerName() + "</font><br>");

		return strBuf.toString();
	}

	/**
	 * Returns at most one entry, message mapped to its runtime class name, such as
	 * java.lang.String; a null message gives an empty map.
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


	public String getISOheader() {
		return ISOheader;
	}

	public void setISOHeader(String ISOheader) {
		this.ISOheader = ISOheader;
	}

   
}
