/*
 * Holds an "Evaluate Function" step: an expression, the variable that receives its result, a
 * description and notes, and moves these to and from a DOM element and an HTML summary. storeXML
 * writes the fields as child elements of an ActionEval element, and loadXML reads the same child
 * names back, so the two methods must keep their tag names in step. The return type is passed
 * through EBPACUtility.appendVar when stored and through EBPACUtility.removeVar when loaded. The
 * dialog edits the same fields through the public setters.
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

public class ActionEval extends ActionInf {

	/**
	 * Expression text as stored; it may contain '#' characters, which toHtmlString strips for
	 * display.
	 */
	private String variable;

	private String rettype;

	private String notes;

	/**
	 * Starts as an empty string, so storeXML and toHtmlString have text even if no description was
	 * ever set.
	 */
	private String description = "";

	public ActionEval() {

		toStr = "Evaluate Function";
	}

	 @Override
     public String getDescription() {
		return description;
	}

     public void setDescription(String des) {
		this.description = des;
	}

	public String getVariable() {

		return variable;

	}

	public void setVariable(String argVariable) {

		this.variable = argVariable;

	}

	public String getRetType() {

		return rettype;

	}

	public void setRetType(String argRetType) {

		this.rettype = argRetType;

	}

	@Override
	public Element storeXML(Document document) {
           
		try {
			Element eval = document.createElement("ActionEval");
			// Hands the new element to the two-argument overload before the child elements below
			// are appended.
			storeXML(document, eval);

			Element variableElement = document.createElement("variable");
			Text variableText = document.createTextNode(this.variable);
			variableElement.appendChild(variableText);
			eval.appendChild(variableElement);

			
			Element retTypeElement = document.createElement("rettype");
			Text retTypeText = document
					.createTextNode(EBPACUtility.appendVar(rettype));
			retTypeElement.appendChild(retTypeText);
			eval.appendChild(retTypeElement);
			
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			eval.appendChild(notesElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			eval.appendChild(desElement);

			return eval;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	@Override
	public void loadXML(Node action) {
		// Passes the whole child list to the NodeList overload first, then scans the same list for
		// this class's own tags.
		NodeList node = action.getChildNodes();
		loadXML(node);

		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();
			if ("variable".equalsIgnoreCase(nodeName)) { // Element tag found
				// An empty element has no first child, so the field keeps its current value
				// instead of being cleared; a non-text first child would fail the CharacterData
				// cast.
				if (nodes.getFirstChild() != null) {
					setVariable(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			}
			else if ("rettype".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setRetType(EBPACUtility.removeVar(((CharacterData) nodes
							.getFirstChild()).getData().trim()));
				}
			}
			else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setNotes(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
				}
			}
			else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDescription(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}
			}
		}
		// Rebuilds the display string only after every field has been read.
		setToString();
	}

	@Override
	public String getClassName() {
		return "ActionEval";
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	@Override
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"
				+ getDescription() + "</font><br>");
		String notes = getNotes();
		if (notes == null)
			notes = "";
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes
				+ "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		String exp = getVariable();
		// Removes every '#', so a stored "#a# + 1" is shown as "a + 1"; a null variable would fail
		// here.
		exp = exp.replaceAll("#", "");
		strBuf.append("Evaluate Expression:&nbsp;<font color=#8B3E2F>" + exp
				+ "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Return Variable:&nbsp;<font color=#8B3E2F>"
				+ getRetType().substring(1) + "</font><br>");
		return strBuf.toString();
	}

	public HashMap getVariables() {
		HashMap variables = new HashMap();
		if (rettype != null)
			variables.put(rettype, rettype.getClass().getName());
		return variables;
	}
	
}
