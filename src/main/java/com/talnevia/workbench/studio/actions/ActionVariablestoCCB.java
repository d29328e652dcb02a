/*
 * Holds a CCB container name and a CCB string variable name for an action, saves them to XML,
 * loads them back and renders them as HTML. storeXML writes both names with a "$" prefix, and
 * loadXML drops the first character to undo it, so the two methods must stay matched. The base
 * class reads and writes its own fields on the same element before this class handles its fields.
 * loadXML ends with setToString, so the display text reflects the loaded values.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionVariablestoCCB extends ActionInf {

	/**
	 * Shown as "Output Container" in toHtmlString and stored under the ccbcontainername tag.
	 */
	private String name;
	/**
	 * Shown as "Variable Name" in toHtmlString and stored under the ccbString tag.
	 */
	private String ccbString;
	private String notes;
	private String description = "";

	public ActionVariablestoCCB() {
		this.toStr = "CCB Container To CCB String";
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

	public String getCcbString() {
		return ccbString;
	}

	public String getName() {
		return name;
	}

	public void setCcbString(String ccbString) {
		this.ccbString = ccbString;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Element storeXML(Document document) {
		try {
			Element ccbToVar = document.createElement("ActionVariablestoCCB");
			super.storeXML(document, ccbToVar);

			// Adding name
			Element nameElement = document.createElement("ccbcontainername");
			// A null name is written as "$" alone, which loadXML reads back as "" rather than
			// null.
			Text nameText = document.createTextNode('$' + (name == null ? "" : name));
			nameElement.appendChild(nameText);
			ccbToVar.appendChild(nameElement);

			// Adding ccbString
			Element ccbElement = document.createElement("ccbString");
			Text ccbText = document.createTextNode('$' + (ccbString == null ? "" : ccbString));
			ccbElement.appendChild(ccbText);
			ccbToVar.appendChild(ccbElement);

			// description
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			ccbToVar.appendChild(desElement);

			// notes
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			ccbToVar.appendChild(notesElement);

			return ccbToVar;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void loadXML(Node node) {
		Vector outer = new Vector();

		NodeList nodeList = node.getChildNodes();
		// The base class reads its fields from the same child list before the loop below reads
		// this class's tags.
		super.loadXML(nodeList);

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			// Tags are matched ignoring case, in any order; an empty element leaves the field
			// unchanged rather than clearing it.
			if ("ccbcontainername".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					// Drops the "$" written by storeXML, so "$orders" becomes "orders" and "$"
					// becomes "".
					String varName = temp.substring(1);
					this.setName(varName);
				}
			} else if ("ccbString".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					String varName = temp.substring(1);
					this.setCcbString(varName);
				}
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					this.setNotes(temp);
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					this.setDescription(temp);
				}
			}
		}
		// Runs only after every field is set.
		this.setToString();
	}

	public String getClassName() {
		return "ActionVariablestoCCB";
	}

	public String getNotes() {
		return this.notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() + "</font><br>");
		// Only notes gets a null guard; any other null field prints as the text null through
		// string concatenation.
		String notes = getNotes();
		if (notes == null)
			notes = "";
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Variable Name:&nbsp;<font color=#8B3E2F>" + getCcbString() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Output Container:&nbsp;<font color=#8B3E2F>" + getName() + "</font><br>");

		return strBuf.toString();
	}

}
