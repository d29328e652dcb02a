/*
 * Holds the settings for a step that calls a named method in a DLL: the DLL name, the method name,
 * the variable that takes the return value, and a list of parameters. storeXML turns these into an
 * ActionCallVB element, and loadXML reads the same child tags back, matching names without regard
 * to case. Each parameter is an inner Vector of three strings in the order name, type, value. The
 * dialog's table reads and writes the parameters in this same layout.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionCallVB extends ActionInf {
	private String dllName;
	private String methodName;
	private String returnVariable;

//	argument = name,type,parameter value
	private Vector parameter;
	
	private String notes;
	private String description = "";

	public ActionCallVB() {
		// Sets the inherited toStr field to the label "Call VB" when the action is first created.
		toStr = "Call VB";
	}

	public String getDllName() {
		return dllName;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		description = des;
	}

	public String getMethodName() {
		return methodName;
	}

	public Vector getParameters() {
		return parameter;
	}

	public String getReturnVariable() {
		return returnVariable;
	}

	public void setDllName(String dllName) {
		this.dllName = dllName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setParameters(Vector parameters) {
		 this.parameter = parameters;
	}

	public void setReturnVariable(String returnVariable) {
		this.returnVariable = returnVariable;
	}

	@Override
	public Element storeXML(Document document) {
		try {
			Element vb = document.createElement("ActionCallVB");
			// The inherited two-argument storeXML adds the common action data to the element
			// before the call-specific children are appended.
			storeXML(document, vb);
			Element clas = document.createElement("dllName");
			Text stringText = document.createTextNode(dllName);
			clas.appendChild(stringText);
			vb.appendChild(clas);
			Element method = document.createElement("methodname");
			Text parText = document.createTextNode(methodName);
			method.appendChild(parText);
			vb.appendChild(method);
			Element ret = document.createElement("return");
			Text retText = document.createTextNode(returnVariable);
			ret.appendChild(retText);
			vb.appendChild(ret);
			Element pars = document.createElement("parameters");
			vb.appendChild(pars);
			// A null parameter list still writes an empty parameters element, which loadXML reads
			// back as an empty Vector.
			if (parameter != null) {
				for(int i=0;i<parameter.size();i++){
					// Each entry must be a Vector of at least three elements, read as name, type
					// and value; any other shape throws, and the catch below makes the method
					// return null.
					Vector inner=(Vector) parameter.elementAt(i);
					Element par = document.createElement("parameter");
					pars.appendChild(par);

					Element name = document.createElement("name");
					Text nameText = document.createTextNode((String) inner.elementAt(0));
					name.appendChild(nameText);
					par.appendChild(name);
					
					Element type = document.createElement("type");
					String str=(String) inner.elementAt(1);
					Text typeText = document.createTextNode(str);
					type.appendChild(typeText);
					par.appendChild(type);

					Element value = document.createElement("value");
					// The value is written with a "$" prefix, so a value x is stored as "$x";
					// loadXML removes the first character again when it reads it.
					Text valueText = document.createTextNode("$"+inner.elementAt(2));
					value.appendChild(valueText);
					par.appendChild(value);
				}
			}
			return vb;
		} catch (Exception e) {
			// Any exception while building the element is printed, and null is returned in place
			// of a partial element.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void loadXML(Node node) {
		//argument = name,type,parameter value
		 Vector outer = new Vector();
		 Vector inner = new Vector();
		NodeList nodeList = node.getChildNodes();
		// The inherited loadXML reads the common action fields from the same child list before the
		// call-specific tags are handled.
		loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			if ("dllName".equalsIgnoreCase(nodeName)) {
				// Only the first child node's text is read, and it is trimmed; an empty element
				// leaves the current DLL name unchanged.
				if (nodes.getFirstChild() != null)
					setDllName(((CharacterData) nodes.getFirstChild()).getData().trim());
			} else if ("methodname".equalsIgnoreCase(nodeName)){
				if (nodes.getFirstChild() != null)
					setMethodName(((CharacterData) nodes.getFirstChild()).getData().trim());
			} else if ("return".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp=((CharacterData) nodes.getFirstChild()).getData().trim();
					setReturnVariable(temp);
				}
			} else if ("parameters".equalsIgnoreCase(nodeName)) {
				NodeList argNodes = nodes.getChildNodes();
				for (int j = 0; j < argNodes.getLength(); j++) {
					// A new Vector is made for each child of parameters, so whitespace text nodes
					// produce empty vectors that the check below drops.
					inner = new Vector();
					Node argNode = argNodes.item(j);
					String argNodeName = argNode.getNodeName();
					if ("parameter".equalsIgnoreCase(argNodeName)) {
						NodeList detArgNodes = argNode
								.getChildNodes();
						for (int k = 0; k < detArgNodes.getLength(); k++) {
							Node detArgNode = detArgNodes.item(k);
							String detArgNodeName = detArgNode
									.getNodeName();
							// Entries are added in document order, so the name, type, value
							// positions hold only when the children appear in the order storeXML
							// writes them.
							if ("name".equalsIgnoreCase(detArgNodeName)) {
								if (detArgNode.getFirstChild() != null) {
									inner
											.addElement(((CharacterData) detArgNode
													.getFirstChild()).getData().trim());
								} else
									inner.addElement("");
							} else if ("type".equalsIgnoreCase(detArgNodeName)) {
								if (detArgNode.getFirstChild() != null)
									inner
											.addElement(((CharacterData) detArgNode.getFirstChild()).getData().trim());
								else
									inner.addElement("");
							} else if ("value".equalsIgnoreCase(detArgNodeName)) {
								// An empty value element becomes a single space, while empty name
								// or type elements become empty strings.
								if (detArgNode.getFirstChild() != null) {
									String temp=((CharacterData) detArgNode.getFirstChild())
											.getData().trim();
									// drop the "$" prefix written by storeXML
									inner.addElement(temp.substring(1));
								} else
									inner.addElement(" ");
							}
						}
					}
					// Children that are not parameter elements add nothing to inner, so they never
					// become rows.
					if(!inner.isEmpty())
						outer.addElement(inner);
				}
			}

		}
		// The parameter list is always replaced, so XML with no parameters element leaves an empty
		// Vector rather than the earlier list.
		setParameters(outer);
		setToString();
	}

	@Override
	public String getClassName() {
		// Returns the same tag name that storeXML uses for the root element.
		return "ActionCallVB";
	}

	/**
	 * @return Returns the string form of this action.
	 */
	public String getNotes() {
		 return toString();
	}

	/**
	 * @param notes
	 *            The notes to set.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
}
