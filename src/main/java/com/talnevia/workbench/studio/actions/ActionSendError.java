/*
 * Holds the settings of a send-error action step (an error code, a description and notes) and
 * converts them to and from a DOM element. storeXML and loadXML first hand the shared part to the
 * ActionInf overloads. They then write or read this class's own child elements. loadXML ends by
 * refreshing the display text through setToString. toHtmlString and getVariables provide an HTML
 * summary and a variable map for callers that list actions.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSendError extends ActionInf {
	private String variable;

	private String errorCode;

	private String notes;

	private String description;

	/**
	 * Description starts as an empty string, so storeXML writes an empty text node for it;
	 * errorCode and notes stay null until set.
	 */
	public ActionSendError() {
		description = "";
		toStr = "Send Error";
	}

	public String getClassName() {
		return "ActionSendError";
	}

	/**
	 * The superclass overload fills the shared content of the same element first, then errorcode,
	 * Description and Notes are appended in that order; any exception is printed and null is
	 * returned instead of an element.
	 */
	public Element storeXML(Document document) {
		try {
			Element initialize = document.createElement("ActionSendError");
			storeXML(document, initialize);
			Element initValueElement = document.createElement("errorcode");
			Text initValueText = document.createTextNode(errorCode);
			initValueElement.appendChild(initValueText);
			initialize.appendChild(initValueElement);
			Element desElement = document.createElement("Description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			initialize.appendChild(desElement);
			Element notesElement = document.createElement("Notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			initialize.appendChild(notesElement);
			return initialize;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Child names are compared ignoring case, so the "Description" and "Notes" elements written by
	 * storeXML are matched here. Only each element's first child is read, cast to CharacterData;
	 * an empty element leaves the field unchanged. The error code is kept untrimmed while
	 * description and notes are trimmed.
	 */
	public void loadXML(Node action) {
		NodeList node = action.getChildNodes();
		loadXML(node);
		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();
			if ("errorcode".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setErrorCode(((CharacterData) nodes.getFirstChild())
							.getData());
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setDescription(((CharacterData) nodes.getFirstChild())
							.getData().trim());
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setNotes(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
			}
		}
		// Runs after all fields are filled so the display text reflects the loaded values.
		setToString();
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorcode) {
		this.errorCode = errorcode;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

	/**
	 * Builds three indented HTML fragments with the description and then the error code, each
	 * value in coloured font; a null value is concatenated as the text "null".
	 */
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf
				.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription()
						+ "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf
				.append("Initialize:&nbsp;<font color=#8B3E2F>" + getErrorCode()
						+ "</font>&nbsp;to <font color=#8B3E2F>" + getErrorCode()
						+ "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		return strBuf.toString();
	}

	/**
	 * Returns an empty map unless variable is set, in which case it maps that name to the class
	 * name of the String holding it.
	 */
	public HashMap getVariables() {
		HashMap variables = new HashMap();
		if (variable != null)
			variables.put(variable, variable.getClass().getName());
		return variables;
	}
}
