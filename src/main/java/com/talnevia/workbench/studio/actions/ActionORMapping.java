/*
 * Holds the settings of an OR-mapping action and converts them to and from XML, plus an HTML
 * summary. The settings are the model, class and method names, query type, a where clause (type
 * and value), parameters, return variable, notes and description. storeXML writes them as child
 * elements of a new "ActionORMapping" element, and loadXML reads the same element names back, so
 * the two must agree on tag names and on the name/type/value order inside each parameter.
 * Parameters travel as a Vector of inner Vectors, each read by position 0 for name, 1 for type and
 * 2 for value. Both XML methods pass their input to the inherited overloads before handling the
 * action-specific children.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionORMapping extends ActionInf{

	/**
	 * Text written in place of any parameter type containing "[]" when storing XML.
	 */
	private static final String dataType = "java.lang.Object";
	private String modelname;
	private String classname;
	private String methodname;
	private String returnVariable;
	/**
	 * Vector of inner Vectors; storeXML and toHtmlString cast each entry to Vector and read
	 * indexes 0, 1 and 2, so every entry needs at least three elements.
	 */
	private Vector parameter;
	private String notes;
	/**
	 * Starts as an empty string, so toHtmlString shows nothing rather than the text "null" when no
	 * description was ever set.
	 */
	private String description = "";
	/**
	 * Only stored and returned through setStudioDoc and getStudioDoc in this class.
	 */
	ProcessDrawing studio;
	private String tempDefID = "";
	private String queryType;
	private String whereVal;
	private String whereType;
	
	/**
	 * Sets the inherited toStr label for this action type.
	 */
	public ActionORMapping() {
		toStr = "OR Mapping";
	}

	@Override
	public String getClassName() {
		return "ActionORMapping";
	}

	@Override
	public String getDescription() {
		return description;
	}
	public void setClsName(String clsName)
	{
		this.classname=clsName;
	}
	
	
	public void setWhereVal(String whereVal) 
	{
		this.whereVal=whereVal;
	}
	public void setWhereType(String wheretype) 
	{
		this.whereType=wheretype;
	}
	public void setQueryType(String qtype) 
	{
		this.queryType=qtype;
	}

	public void setMethodName(String argVariable) {
		this.methodname = argVariable;
	}
	
	public void setModelName(String argVariable) 
	{
		this.modelname=argVariable;
	}
	 public void setReturn(String argVariable) {
		this.returnVariable = argVariable;
	}

	public void setParameter(Vector argParameter) {
		this.parameter = argParameter;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public void setDescription(String des) 
	{
		this.description = des;
	}
	
	public String getNotes() {
		return notes;
	}
	
	public String getWhereVal() 
	{
		return whereVal;
	}
	public String getWhereType(){
		return whereType;
	}
	
	public String getQueryType(){
		return queryType;
	}
	
	public String getModelName()
	{
	  return modelname;	
	}
	public String getMethodName() {
		return methodname;
	}
	public String getClsName()
	{
		return classname;
	}
	public String getReturn() {
		return returnVariable;
	}

	public Vector getParameter() {
		return parameter;
	}
	
	public void setStudioDoc(ProcessDrawing studio) {
		this.studio = studio;
	}

	public ProcessDrawing getStudioDoc() {
		return studio;
	}
	
	/**
	 * Sets the process template definition ID.
	 */
	public void setTemplateDefinitionId(String tempDefID) {
		this.tempDefID = tempDefID;
	}
	
	/**
	 * returns the process template definition ID
	 */
	public String getTemplateDefinitionId() {
		return this.tempDefID;
	}

	/**
	 * Child order is modelname, classname, methodname, querytype, return, parameters, where,
	 * notes, description. Any exception is printed and the method returns null instead of a
	 * partial element.
	 */
	public Element storeXML(Document document) {
		try {
			Element api = document.createElement("ActionORMapping");

			// Hands api to the inherited overload first, so its content precedes the
			// action-specific children.
			storeXML(document, api);

			Element modelElement = document.createElement("modelname");
			Text modelText = document.createTextNode(this.modelname);
			modelElement.appendChild(modelText);
			api.appendChild(modelElement);
			
			Element classElement = document.createElement("classname");
			Text classText = document.createTextNode(this.classname);
			classElement.appendChild(classText);
			api.appendChild(classElement);
			
			
			Element methodElement = document.createElement("methodname");
			Text methodText = document.createTextNode(this.methodname);
			methodElement.appendChild(methodText);
			api.appendChild(methodElement);
			
			
			Element queryTypeElement = document.createElement("querytype");
			Text queryTypeText = document.createTextNode(queryType);
			queryTypeElement.appendChild(queryTypeText);
			api.appendChild(queryTypeElement);
			
			// The return element is always written; it stays empty when no return variable is set,
			// and loadXML then skips it.
			Element returnElement = document.createElement("return");
			if (this.returnVariable != null) {
				// appendVar here is undone by EBPACUtility.removeVar in loadXML, so a round trip
				// restores the plain variable name.
				Text returnText = document.createTextNode(EBPACUtility.appendVar(this.returnVariable));
				returnElement.appendChild(returnText);
			}
			api.appendChild(returnElement);
			
			

			// Appended before the loop, so an empty parameters element is still written when
			// parameter is null or empty.
			Element parameterElement = document.createElement("parameters");
			api.appendChild(parameterElement);

			if (parameter != null) {
				for (int i = 0; i < parameter.size(); i++) {
					Vector inner = (Vector) parameter.elementAt(i);
					Element argumentElement = document
							.createElement("parameter");
					parameterElement.appendChild(argumentElement);

					Element name = document.createElement("name");
					Text nameText = document.createTextNode((String) inner.elementAt(0));
					name.appendChild(nameText);
					argumentElement.appendChild(name);

					Element type = document.createElement("type");
					String str = (String) inner.elementAt(1);
					// lastIndexOf finds "[]" anywhere in the type. For example, "int[]" or
					// "String[][]" become "java.lang.Object", while "String" is kept as is.
					int index = str.lastIndexOf("[]");
					// array types are stored as a generic object type
					if ( index != -1) {
						str = dataType;
					}
					Text typeText = document.createTextNode(str);
					type.appendChild(typeText);
					argumentElement.appendChild(type);

					Element value = document.createElement("value");
					String text = (String) inner.elementAt(2);
					Text valueText = document.createTextNode(text);
					value.appendChild(valueText);
					argumentElement.appendChild(value);
				}
			}
			// Holds a type child followed by a value child; loadXML reads them by name, so their
			// order is not relied on there.
			Element whereElement = document.createElement("where");
			api.appendChild(whereElement);
			Element whereTypeElement = document.createElement("type");
			Text whereText = document.createTextNode(whereType);
			whereTypeElement.appendChild(whereText);
			
			Element whereValElement = document.createElement("value");
			Text whereValText = document.createTextNode(whereVal);
			whereValElement.appendChild(whereValText);
			
			whereElement.appendChild(whereTypeElement);
			whereElement.appendChild(whereValElement);
			
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(this.notes);
			notesElement.appendChild(notesText);
			api.appendChild(notesElement);
			
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(this.description);
			desElement.appendChild(desText);
			api.appendChild(desElement);
			
			return api;
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Tag names are matched case-insensitively, and a value is taken from the first child's
	 * trimmed text. An element with no children leaves the current field unchanged, but the
	 * parameter list is always replaced.
	 */
	public void loadXML(Node node) {
		// Built fresh on every call; if the node has no parameters element, parameter ends up as
		// an empty Vector rather than null.
		Vector outer = new Vector();
		NodeList nodeList = node.getChildNodes();
		// The inherited overload sees the same child list before the action-specific tags are
		// handled here.
		loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();

			if ("classname".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					// The first child must be a text or CDATA node; any other node type would
					// throw ClassCastException at this cast.
					this.setClsName(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			}else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					this.setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			}else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					this.setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			}else if ("methodname".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					this.setMethodName(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("return".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					this.setReturn(EBPACUtility.removeVar(temp));
				}
			} else if ("modelname".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					 String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					 this.setModelName(temp);
				}
			}
			else if ("querytype".equalsIgnoreCase(nodeName)) 
		    {
				if (nodes.getFirstChild() != null) {
					 String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					 this.setQueryType(temp);
				}
			}
			else if ("where".equalsIgnoreCase(nodeName)) 
		    {
				NodeList detArgNodes = nodes.getChildNodes();
				for (int k = 0; k < detArgNodes.getLength(); k++) {
					Node detArgNode = detArgNodes.item(k);
					String detArgNodeName = detArgNode.getNodeName();
					if ("type".equalsIgnoreCase(detArgNodeName)) {
						   if (detArgNode.getFirstChild() != null) {
								String keyText = ((CharacterData) detArgNode.getFirstChild()).getData().trim();
								if(keyText!=null){
									this.setWhereType(((CharacterData) detArgNode.getFirstChild()).getData().trim());
								}
							}
					}
					else if ("value".equalsIgnoreCase(detArgNodeName))
					{
					    if (detArgNode.getFirstChild() != null) 
					    {
						String keyText = ((CharacterData) detArgNode.getFirstChild()).getData().trim();
						if(keyText!=null)
						{
							this.setWhereVal(((CharacterData) detArgNode.getFirstChild()).getData().trim());
						}
					   }
					}
				}
			
			}
			else if ("parameters".equalsIgnoreCase(nodeName)) {
				NodeList argNodes = nodes.getChildNodes();
				for (int j = 0; j < argNodes.getLength(); j++) {
					Vector inner = new Vector();
					Node argNode = argNodes.item(j);
					String argNodeName = argNode.getNodeName();
					if ("parameter".equalsIgnoreCase(argNodeName)) {
						NodeList detArgNodes = argNode.getChildNodes();
						for (int k = 0; k < detArgNodes.getLength(); k++) {
							Node detArgNode = detArgNodes.item(k);
							String detArgNodeName = detArgNode.getNodeName();
							if ("name".equalsIgnoreCase(detArgNodeName)) {
								if (detArgNode.getFirstChild() != null) {
									inner.addElement(((CharacterData) detArgNode.getFirstChild()).getData().trim());
								} else {
									// A missing text becomes an empty string, so the inner Vector
									// keeps its position count.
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
									String temp = ((CharacterData)detArgNode.getFirstChild()).getData().trim();
									inner.addElement(temp);
								} else {
									inner.addElement(" ");
								}
							}
						}
					}
					// Non-parameter children, such as whitespace text between elements, leave
					// inner empty and are dropped here.
					if (!inner.isEmpty()) {
						outer.addElement(inner);
					}
				}
			} 
		}
		this.setParameter(outer);
		// Called only after all fields have been loaded.
		this.setToString();
	}

	/**
	 * Model, method and class names are all labeled "Operation" and appear only when non-null, in
	 * that order. The parameter list appears whenever the vector is non-null, even if it is empty.
	 */
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"+this.getDescription()+"</font><br>");

		String modelName = this.getModelName();
		if (modelName != null) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Operation:&nbsp;<font color=#8B3E2F>" +  modelName+"</font><br>");
		}
		
		String methodName = this.getMethodName();
		if (methodName != null) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Operation:&nbsp;<font color=#8B3E2F>" + methodName+"</font><br>");
		}
		
		
		String className = this.getClsName();
		if (className != null) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Operation:&nbsp;<font color=#8B3E2F>" + className+"</font><br>");
		}
		
		Vector parameters = this.getParameter();
		if (parameters != null) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Parameters:<br>");
			for (int i = 0; i < parameters.size(); i++) {
				Vector parameter = (Vector) parameters.elementAt(i);
				// Reads positions 0, 1 and 2 of each inner Vector, matching the name, type and
				// value order built by loadXML.
				strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;Parameter:&nbsp;<font color=#8B3E2F>"
						+ parameter.get(0));
				strBuf.append("</font>,&nbsp;Type:&nbsp;<font color=#8B3E2F>" + parameter.get(1));
				strBuf.append("</font>,&nbsp;Value:&nbsp;<font color=#8B3E2F>" + parameter.get(2)+"</font><br>");
			}
		}
			
		// Always printed; an unset return variable shows as the text "null" through string
		// concatenation.
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;Return Variable:&nbsp;<font color=#8B3E2F>" + this.getReturn()+"</font><br>");
			
		
		return strBuf.toString();
	}

}
