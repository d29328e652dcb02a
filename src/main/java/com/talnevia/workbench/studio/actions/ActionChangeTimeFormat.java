/*
 * Holds a time-format change action (source and target format strings, source and target variable
 * names, notes and description) and stores it to and loads it from a DOM element. storeXML writes
 * an ActionChangeTimeFormat element with one child per field. loadXML reads those children back by
 * case-insensitive name and then calls setToString. Every field is written and read as plain text,
 * with no prefix added or removed.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionChangeTimeFormat extends ActionInf {
	private String notes;
	/**
	 * Has no initial value, so getDescription returns null until the description is set or loaded.
	 */
	private String description;
	private String fromFormat;
	private String toFormat;
	private String fromVariable;
	private String toVariable;

	public String getDescription() {
		return description;
	}

	public String getFromFormat() {
		return fromFormat;
	}

	public String getFromVariable() {
		return fromVariable;
	}

	public String getNotes() {
		return notes;
	}

	public String getToFormat() {
		return toFormat;
	}

	public String getToVariable() {
		return toVariable;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public void setFromFormat(String value) {
		this.fromFormat = value;
	}

	public void setFromVariable(String value) {
		this.fromVariable = value;
	}

	public void setNotes(String value) {
		this.notes = value;
	}

	public void setToFormat(String value) {
		this.toFormat = value;
	}

	public void setToVariable(String value) {
		this.toVariable = value;
	}

	/**
	 * Sets the inherited toStr to a fixed label before any data is loaded.
	 */
	public ActionChangeTimeFormat() {
		toStr = "Change Time Format";
	}

	/**
	 * Calls the inherited two-argument storeXML on the new element, then appends fromFormat,
	 * toFormat, fromVariable, toVariable, notes and description in that order. Any exception is
	 * printed and the method returns null, so callers must check for null.
	 */
	public Element storeXML(Document document) {
		try {
			Element timeFormat = document.createElement("ActionChangeTimeFormat");
			storeXML(document, timeFormat);

			Element fromFormatElement = document.createElement("fromFormat");
			Text ffText = document.createTextNode(fromFormat);
			fromFormatElement.appendChild(ffText);
			timeFormat.appendChild(fromFormatElement);

			Element toFormatElement = document.createElement("toFormat");
			Text toText = document.createTextNode(toFormat);
			toFormatElement.appendChild(toText);
			timeFormat.appendChild(toFormatElement);

			Element fromVariableElement = document.createElement("fromVariable");
			Text fvText = document.createTextNode(fromVariable);
			fromVariableElement.appendChild(fvText);
			timeFormat.appendChild(fromVariableElement);

			Element toVariableElement = document.createElement("toVariable");
			Text tvText = document.createTextNode(toVariable);
			toVariableElement.appendChild(tvText);
			timeFormat.appendChild(toVariableElement);

			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			timeFormat.appendChild(notesElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			timeFormat.appendChild(desElement);

			return timeFormat;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The inherited loadXML runs on the child list first. Each matching child's first node must be
	 * text or CDATA and is trimmed, while an element with no child leaves the field as it was.
	 * setToString runs after the loop, so it sees every loaded field.
	 */
	public void loadXML(Node action) {

		NodeList children = action.getChildNodes();
		loadXML(children);
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			String nodeName = child.getNodeName();

			if ("fromFormat".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setFromFormat(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("toFormat".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setToFormat(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("fromVariable".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setFromVariable(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("toVariable".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setToVariable(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setDescription(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setNotes(((CharacterData) child.getFirstChild()).getData().trim());
			}
		}
		setToString();
	}

	public String getClassName() {
		return "ActionChangeTimeFormat";
	}
}
