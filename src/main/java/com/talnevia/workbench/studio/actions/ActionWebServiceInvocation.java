/*
 * Holds the settings of a web service invocation step and converts them to and from an XML
 * element. The settings are endpoint URL, namespace URI, method, mode, port name, payload, return
 * variable, notes, description and an argument list. storeXML writes the inherited content first,
 * then one child element each for mode, port name, payload, URL, namespace URI, method, return
 * variable, notes and description, followed by an arguments list. loadXML runs the inherited
 * loader and then reads those element names back, ignoring case. Each argument is a Vector of
 * name, type and value; the value is written with a leading "$", which is stripped again on load.
 * toHtmlString and getVariables expose the fields for display and for variable listing.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionWebServiceInvocation extends ActionInf {

	private String url;

	private String namespaceURI;

	private String qNamepart;

	private String method;

	/**
	 * List of arguments, each itself a Vector holding name, type and value at indexes 0, 1 and 2;
	 * storeXML and loadXML both rely on that layout.
	 */
	private Vector argument;

	/**
	 * Name of the variable that receives the result; a leading "$" changes how toHtmlString labels
	 * it.
	 */
	private String returnVar;

	private String notes;

	/**
	 * Starts empty rather than null; loadXML overwrites it only when a description element has
	 * text.
	 */
	private String description = "";

	private String mode;

	private String payLoad;

	private String portName;

	public ActionWebServiceInvocation() {

		toStr = "WebService Invocation";
	}

	/**
	 * @return the description
	 */
	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

	public String getReturnVar() {
		return returnVar;
	}

	public void setReturnVar(String argReturnVar) {
		this.returnVar = argReturnVar;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String argURL) {
		this.url = argURL;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String argMethod) {
		this.method = argMethod;
	}

	public String getnamespaceURI() {
		return namespaceURI;
	}

	public String getQNamepart() {
		return qNamepart;
	}

	public void setnamespaceURI(String argnamespaceURI) {
		this.namespaceURI = argnamespaceURI;
	}

	public void setQNamepart(String argQNamepart) {
		this.qNamepart = argQNamepart;
	}

	public Vector getArgument() {
		return argument;
	}

	public void setArgument(Vector argArgument) {
		this.argument = argArgument;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getPayLoad() {
		return payLoad;
	}

	public void setPayLoad(String payLoad) {
		this.payLoad = payLoad;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
	}

	/*
	 * Stores the content of the ActionWebServiceInvocation into XML
	 * 
	 * @param Document @return Element
	 */
	@Override
	public Element storeXML(Document document) {

		try {
			Element wsInvocation = document.createElement("ActionWebServiceInvocation");
			// Writes the inherited content into the new element before any of the children below,
			// so those children follow it.
			storeXML(document, wsInvocation);

			// Appending mode Element and Text
			Element modeElement = document.createElement("mode");
			Text modeText = document.createTextNode(getMode());
			modeElement.appendChild(modeText);
			wsInvocation.appendChild(modeElement);

			// Appending portname Element and Text
			Element portNameElement = document.createElement("portname");
			Text portNameText = document.createTextNode(getPortName());
			portNameElement.appendChild(portNameText);
			wsInvocation.appendChild(portNameElement);

			// Appending payload Element and Text
			Element payLoadElement = document.createElement("payload");
			Text payLoadText = document.createTextNode(getPayLoad());
			payLoadElement.appendChild(payLoadText);
			wsInvocation.appendChild(payLoadElement);

			// Appending url Element and Text
			Element urlElement = document.createElement("url");
			Text urlText = document.createTextNode(url);
			urlElement.appendChild(urlText);
			wsInvocation.appendChild(urlElement);

			// Appending namespaceuri Element and Text
			Element namespaceURIElement = document.createElement("namespaceuri");
			Text namespaceURIText = document.createTextNode(namespaceURI);
			namespaceURIElement.appendChild(namespaceURIText);
			wsInvocation.appendChild(namespaceURIElement);

			// Appending method Element and Text
			Element methodElement = document.createElement("method");
			Text methodText = document.createTextNode(method);
			methodElement.appendChild(methodText);
			wsInvocation.appendChild(methodElement);

			// Appending return Element and Text
			Element returnElement = document.createElement("return");
			Text returnText = document.createTextNode(returnVar);
			returnElement.appendChild(returnText);
			wsInvocation.appendChild(returnElement);

			// Appending Notes Element and Text
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			wsInvocation.appendChild(notesElement);

			// Appending description Element and Text
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			wsInvocation.appendChild(desElement);

			// Appending arguments Element
			Element arguments = document.createElement("arguments");
			wsInvocation.appendChild(arguments);

			// Each argument becomes an argument element with name, type and value children, and
			// the value gets a "$" prefix. For example, [qty, int, amount] is stored with value
			// "$amount".
			if (argument != null) {
				for (int i = 0; i < argument.size(); i++) {
					Vector inner = (Vector) argument.elementAt(i);
					Element argumentElement = document.createElement("argument");
					arguments.appendChild(argumentElement);

					// Appending name Element and Text
					Element name = document.createElement("name");
					Text nameText = document.createTextNode((String) inner.elementAt(0));
					name.appendChild(nameText);
					argumentElement.appendChild(name);

					// Appending type Element and Text
					Element type = document.createElement("type");
					Text typeText = document.createTextNode((String) inner.elementAt(1));
					type.appendChild(typeText);
					argumentElement.appendChild(type);

					// Appending value Element and value
					Element value = document.createElement("value");
					Text valueText = document.createTextNode("$" + inner.elementAt(2));
					value.appendChild(valueText);
					argumentElement.appendChild(value);
				}
			}
			return wsInvocation;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loads the content of xml into ActionWebServiceInvocation.
	 * 
	 * @param Node
	 */
	@Override
	public void loadXML(Node action) {
		// Collects the parsed arguments. It replaces the stored list even when no arguments
		// element is present, which leaves an empty Vector.
		Vector outer = new Vector();

		NodeList node = action.getChildNodes();
		// The inherited loader sees the same child list first. The loop below handles only this
		// class's element names and ignores any others.
		loadXML(node);
		for (int i = 0; i < node.getLength(); i++) {

			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();

			if ("url".equalsIgnoreCase(nodeName)) {
				// Each field is set from the trimmed text of the element's first child, and only
				// when that child exists, so an empty element leaves the previous value in place.
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();

					setURL(temp);
				}
			} else if ("mode".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();

					setMode(temp);
				}
			} else if ("portname".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();

					setPortName(temp);
				}
			} else if ("payload".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();

					setPayLoad(temp);
				}
			} else if ("method".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();

					// Remove StdVarIdentifier from ProcVariable Name
					temp = EBPACUtility.removeVar(temp);
					setMethod(temp);
				}
			} else if ("namespaceuri".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();

					setnamespaceURI(temp);
				}
			} else if ("return".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setReturnVar(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("arguments".equalsIgnoreCase(nodeName)) {

				NodeList argNodes = nodes.getChildNodes();

				// A fresh inner Vector is made for each child node. Text nodes between argument
				// elements leave it empty, and the isEmpty check drops it.
				for (int j = 0; j < argNodes.getLength(); j++) {
					Vector inner = new Vector();

					Node argNode = argNodes.item(j);
					String argNodeName = argNode.getNodeName();

					if ("argument".equalsIgnoreCase(argNodeName)) {

						NodeList detArgNodes = argNode.getChildNodes();

						// Entries are appended in the order the name, type and value children
						// appear. The index layout that storeXML assumes therefore holds only when
						// the XML keeps that order, as storeXML writes it. An empty name or type
						// adds "", and an empty value adds a single space.
						for (int k = 0; k < detArgNodes.getLength(); k++) {
							Node detArgNode = detArgNodes.item(k);
							String detArgNodeName = detArgNode.getNodeName();

							if ("name".equalsIgnoreCase(detArgNodeName)) {
								if (detArgNode.getFirstChild() != null) {
									inner.addElement(((CharacterData) detArgNode.getFirstChild()).getData().trim());
								} else {
									inner.addElement("");
								}
							} else if ("type".equalsIgnoreCase(detArgNodeName)) {
								if (detArgNode.getFirstChild() != null) {
									inner.addElement(((CharacterData) detArgNode.getFirstChild()).getData().trim());
								} else {
									inner.addElement("");
								}
							} else if ("value".equalsIgnoreCase(detArgNodeName)) {
								if (detArgNode.getFirstChild() != null) {
									// strip the leading "$" written by storeXML
									String temp = ((CharacterData) detArgNode.getFirstChild()).getData().trim();
									// substring(1) drops the first character whatever it is; for
									// example, "$amount" becomes "amount".
									inner.addElement(temp.substring(1));
								} else {
									inner.addElement(" ");
								}
							}
						}
					}
					if (!inner.isEmpty()) {
						outer.addElement(inner);
					}
				}

			}
		}
		// setToString runs only after every field has been loaded.
		setArgument(outer);
		setToString();
	}

	@Override
	public String getClassName() {
		return "ActionWebServiceInvocation";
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
		// Each line is indented with non-breaking spaces, shows its value in a colored font and
		// ends with a line break.
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + getNotes() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("URL:&nbsp;<font color=#8B3E2F>" + getURL() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("NamespaceURI:&nbsp;<font color=#8B3E2F>" + getnamespaceURI() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Method:&nbsp;<font color=#8B3E2F>" + getMethod() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		String returnVar = getReturnVar();

		// A return variable starting with "$" is labeled as obtained at runtime and shown without
		// the "$"; for example, "$total" is shown as "total".
		if (returnVar != null && returnVar.startsWith("$")) {
			strBuf.append("Return Variable (obtained @ Runtime from):&nbsp;<font color=#8B3E2F>" + getReturnVar().substring(1) + "</font><br>");
		} else {
			strBuf.append("Return Variable:&nbsp;<font color=#8B3E2F>" + getReturnVar() + "</font><br>");
		}

		return strBuf.toString();
	}

	/**
	 * Maps the return variable's name to the class name of that name. Because returnVar is a
	 * String, the value is always "java.lang.String". The map is empty when no return variable is
	 * set.
	 */
	public HashMap getVariables() {

		HashMap variables = new HashMap();

		if (returnVar != null) {
			variables.put(returnVar, returnVar.getClass().getName());
		}
		return variables;
	}

}
