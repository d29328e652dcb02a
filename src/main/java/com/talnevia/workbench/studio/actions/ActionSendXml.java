/*
 * Holds the settings of a send-XML action and converts them to and from a DOM element. storeXML
 * builds an ActionSendXml element, lets the inherited storeXML(Document, Element) write the common
 * fields into it, then appends xsltLocation, return, description and notes children. loadXML reads
 * the same tags back after the inherited loadXML(NodeList) has processed the children. The return
 * variable is wrapped with EBPACUtility.appendVar when stored and unwrapped with removeVar when
 * loaded. toHtmlString renders the values for display, and getVariables reports the return
 * variable.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSendXml extends ActionInf {

	private String xsltName;

	private String returnVariable;

	private String notes;

	/**
	 * Starts empty rather than null, unlike the other fields.
	 */
	private String description = "";

	public ActionSendXml() {
		super();
		// toStr is inherited display text; it holds this fixed label until setToString runs.
		toStr = "Send XML";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		description = des;
	}

	public String getXsltName() {
		return xsltName;
	}

	public void setXsltName(String argXsltName) {
		this.xsltName = argXsltName;
	}

	public String getReturnVariable() {
		return this.returnVariable;
	}

	public void setReturnVariable(String returnVariable) {
		this.returnVariable = returnVariable;
	}

	public Element storeXML(Document document) {
		try {
			Element sendXML = document.createElement("ActionSendXml");
			// The common fields are written before the four children, so they come first in the
			// element.
			storeXML(document, sendXML);

			Element xsltNameElement = document.createElement("xsltLocation");
			Text xsltNameText = document.createTextNode(xsltName);
			xsltNameElement.appendChild(xsltNameText);
			sendXML.appendChild(xsltNameElement);

			Element returnElement = document.createElement("return");
			Text returnText = document.createTextNode(EBPACUtility
					.appendVar(returnVariable));
			returnElement.appendChild(returnText);
			sendXML.appendChild(returnElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			sendXML.appendChild(desElement);

			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			sendXML.appendChild(notesElement);

			return sendXML;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void loadXML(Node action) {
		NodeList childNodes = action.getChildNodes();
		// The inherited loader reads the common fields from the same children; this loop then
		// picks out its own tags.
		loadXML(childNodes);
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node childNode = childNodes.item(i);
			String nodeName = childNode.getNodeName();
			// Tag names match case-insensitively, and unknown tags are skipped. An element with no
			// child leaves the current value as it was; otherwise its first child's text is
			// trimmed and stored.
			if ("xsltLocation".equalsIgnoreCase(nodeName)) {
				if (childNode.getFirstChild() == null) {

				} else {
					setXsltName(((CharacterData) childNode.getFirstChild())
							.getData().trim());
				}
			} else if ("return".equalsIgnoreCase(nodeName)) {
				if (childNode.getFirstChild() == null) {

				} else {
					setReturnVariable(EBPACUtility
							.removeVar(((CharacterData) childNode
									.getFirstChild()).getData().trim()));
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (childNode.getFirstChild() == null) {

				} else {
					setDescription(((CharacterData) childNode.getFirstChild())
							.getData().trim());
				}
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (childNode.getFirstChild() == null) {

				} else {
					setNotes(((CharacterData) childNode.getFirstChild())
							.getData().trim());
				}
			}
		}
		// Rebuilds the display text once every field has been loaded.
		setToString();
	}

	public String getClassName() {
		return "ActionSendXml";
	}

	public String getNotes() {
		return this.notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * Null notes and a null return variable print as empty, but description and xslt name are
	 * concatenated as they are, so a null xslt name shows as "null".
	 */
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"
				+ getDescription() + "</font><br>");
		String notes = getNotes();
		if (notes == null) {
			notes = "";
		}
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes
				+ "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Xslt Name:&nbsp;<font color=#8B3E2F>" + getXsltName()
				+ "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Return Variable:&nbsp;<font color=#8B3E2F>"
				+ (getReturnVariable() == null ? "" : getReturnVariable())
				+ "</font><br>");
		return strBuf.toString();
	}

	/**
	 * Maps the return variable's name to its type name. Because the field is a String, a return
	 * variable "result" gives result → java.lang.String, and a null one gives an empty map.
	 */
	public HashMap getVariables() {
		HashMap variables = new HashMap();
		if (returnVariable != null) {
			variables.put(returnVariable, returnVariable.getClass().getName());
		}
		return variables;
	}
}
