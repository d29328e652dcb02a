/*
 * Holds the settings of a call-workflow action (template name, template definition name, map mode,
 * input and output XSLT locations, notes and description) and converts them to and from a DOM
 * element and an HTML summary. storeXML builds an ActionCallWorkflow element and prefixes '$' to
 * either name found in the list passed to setVariableList. loadXML reads the child elements back
 * by name and then calls setToString. The variable list must be set before storeXML for the prefix
 * to appear, and loadXML keeps any '$' it reads as part of the stored value.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionCallWorkflow extends ActionInf {
	private String templateName;
	private String templateDefinitionName;
	private String xsltLocation;
	private String xsltLocationOut;
	private String mapMode;
	private String notes;

	/**
	 * Starts as an empty string, unlike most other text fields here, so getDescription returns ""
	 * rather than null until a value is set.
	 */
	private String description = "";
	/**
	 * template and templatedef are kept only in memory; neither storeXML nor loadXML reads or
	 * writes them.
	 */
	private String template = "";
	private String templatedef = "";

	/**
	 * May stay null, and isVariable then reports false for every name.
	 */
	private Vector variablelist; // to check variable existence, for variables
									// in look up table
	public ActionCallWorkflow() {
		toStr = "Call Workflow";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		description = des;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String argTemplateName) {
		templateName = argTemplateName;
	}

	public String getTemplateDefinitionName() {
		return templateDefinitionName;
	}

	public void setTemplateDefinitionName(String argTemplateDefinitionName) {
		templateDefinitionName = argTemplateDefinitionName;
	}

	public void setTemplateSelect(String template) {
		this.template = template;
	}

	public String getTemplateSelect() {
		return template;
	}

	public void setTemplateDefSelect(String templatedef) {
		this.templatedef = templatedef;
	}

	public String getTemplateDefSelect() {
		return templatedef;
	}

	public void setVariableList(Vector variableList) {
		this.variablelist = variableList;
	}

	public Vector getVariableList() {
		return variablelist;
	}

	/**
	 * Looks for an exact, case-sensitive match of var against each element's toString and stops at
	 * the first hit; a null or empty list gives false. For example, with the list holding
	 * "wfName", isVariable("wfName") is true but isVariable("WFName") is false.
	 */
	private boolean isVariable(String var) {
		boolean result = false;

		if (variablelist == null)
			return false;

		for (int i = 0; i < variablelist.size(); i++) {
			if (var.equals(variablelist.get(i).toString())) {
				result = true;
				break;
			}
		}
		return result;
	}

	public String getXSLTLocation() {
		return xsltLocation;
	}

	public void setXSLTLocation(String argXSLTLocation) {
		xsltLocation = argXSLTLocation;
	}

	public String getMapMode() {
		return mapMode;
	}

	public void setMapMode(String mapMode) {
		this.mapMode = mapMode;
	}

	public String getXsltLocationOut() {
		return xsltLocationOut;
	}

	public void setXsltLocationOut(String xsltLocationOut) {
		this.xsltLocationOut = xsltLocationOut;
	}

	/**
	 * Calls the inherited two-argument storeXML on the new element first, then appends the
	 * children in a fixed order: templateName, templateDefinitionName, mode, xsltLocation,
	 * xsltLocationOut, notes and description. loadXML matches children by name, so this order is
	 * not needed for reading. Any exception is printed and turned into a null return, so callers
	 * must handle null.
	 */
	public Element storeXML(Document document) {
		try {
			Element callWorkflow = document.createElement("ActionCallWorkflow");
			storeXML(document, callWorkflow);

			Element templateNameElement = document.createElement("templateName");
			// A name found in the variable list is written with a leading '$', so "wfName" listed
			// as a variable is stored as "$wfName"; other names are stored as they are.
			String templateNameValue = templateName;
			if (isVariable(templateName))
				templateNameValue = "$".concat(templateName);

			Text templateNameText = document.createTextNode(templateNameValue);
			templateNameElement.appendChild(templateNameText);
			callWorkflow.appendChild(templateNameElement);

			Element templateDefinitionNameElement = document.createElement("templateDefinitionName");
			String templateDefinitionNameValue = templateDefinitionName;
			if (isVariable(templateDefinitionName))
				templateDefinitionNameValue = "$".concat(templateDefinitionName);

			Text templateDefinitionNameText = document.createTextNode(templateDefinitionNameValue);
			templateDefinitionNameElement.appendChild(templateDefinitionNameText);
			callWorkflow.appendChild(templateDefinitionNameElement);

			// The map mode is written under the element name "mode", not the field name, and
			// loadXML maps "mode" back to setMapMode.
			Element mapElement = document.createElement("mode");
			Text mapText = document.createTextNode(mapMode);
			mapElement.appendChild(mapText);
			callWorkflow.appendChild(mapElement);

			Element xsltLocationElement = document.createElement("xsltLocation");
			Text xsltLocationText = document.createTextNode(xsltLocation);
			xsltLocationElement.appendChild(xsltLocationText);
			callWorkflow.appendChild(xsltLocationElement);

			Element xsltLocationElementOut = document.createElement("xsltLocationOut");
			Text xsltLocationTextOut = document.createTextNode(xsltLocationOut);
			xsltLocationElementOut.appendChild(xsltLocationTextOut);
			callWorkflow.appendChild(xsltLocationElementOut);

			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			callWorkflow.appendChild(notesElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			callWorkflow.appendChild(desElement);

			return callWorkflow;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Calls the inherited loadXML on the child list first, then scans the same children and
	 * matches each known element name case-insensitively, so "TEMPLATENAME" also matches. An
	 * element with no child node keeps the field's current value, and setToString runs once, after
	 * every field has been read.
	 */
	public void loadXML(Node action) {
		NodeList children = action.getChildNodes();
		loadXML(children);
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			String nodeName = child.getNodeName();
			if ("templateName".equalsIgnoreCase(nodeName)) {
				// Only the first child node is read, and it is cast to CharacterData, so the value
				// must be a text or CDATA node. Its text is trimmed, so "  main " becomes "main".
				if (child.getFirstChild() != null)
					setTemplateName(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("templateDefinitionName".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setTemplateDefinitionName(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("xsltLocation".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setXSLTLocation(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("xsltLocationOut".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setXsltLocationOut(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("mode".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setMapMode(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setNotes(((CharacterData) child.getFirstChild()).getData().trim());
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (child.getFirstChild() != null)
					setDescription(((CharacterData) child.getFirstChild()).getData().trim());
			}
		}
		setToString();
	}

	public String getClassName() {
		return "ActionCallWorkflow";
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	/**
	 * Builds one indented line per field, with each value inside a coloured font tag and followed
	 * by a br tag. Values are concatenated as they are, so an unset notes or template name shows
	 * as the text null.
	 */
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + getNotes() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Template Name:&nbsp;<font color=#8B3E2F>" + getTemplateName() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Template Definition Name:&nbsp;<font color=#8B3E2F>"
				+ getTemplateDefinitionName() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Mode:&nbsp;<font color=#8B3E2F>" + getMapMode() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Xslt File:&nbsp;<font color=#8B3E2F>" + getXSLTLocation() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Xslt File Out:&nbsp;<font color=#8B3E2F>" + getXsltLocationOut()
				+ "</font><br>");
		return strBuf.toString();
	}	
}
