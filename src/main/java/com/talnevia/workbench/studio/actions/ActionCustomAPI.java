/*
 * Holds an action's settings for calling a named method on a named class. These settings are an
 * optional object variable, a return variable, and lists of parameter and constructor entries,
 * each entry a three-item vector of name, type and value. storeXML writes them into an
 * ActionCustomAPI element, and loadXML reads the same child element names back, each first
 * delegating to a superclass overload for the shared fields. Variable names gain a prefix in the
 * XML that loading strips again. toHtmlString renders the settings as an HTML summary, and
 * getVariables maps the names the action uses to type names.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionCustomAPI extends ActionInf {
	
	
	/**
	 * Type name written in place of any parameter or constructor type containing "[]", so array
	 * types are saved as a plain object type.
	 */
	private static final String dataType="java.lang.Object";
	
	private String classname;

	private String methodname;

	private String returnVariable;

	private String classVariable;
	
	/**
	 * Vector of entries, each itself a Vector with name, type and value at indexes 0, 1 and 2;
	 * storeXML, toHtmlString and getVariables all read those three indexes.
	 */
	private Vector parameter;

	/**
	 * Same three-item entry layout as parameter; toHtmlString displays only the first entry.
	 */
	private Vector constructors;
	
	private String notes;
	
	/**
	 * Starts as an empty string so an unset description renders as empty text in toHtmlString
	 * instead of the word null.
	 */
	private String description="";
	
	ProcessDrawing studio;
	
	private String tempDefID="";
	
	

	public ActionCustomAPI() {
		toStr = "Custom API";
	}

	

	@Override
	public String getDescription() {
		return description;
	}



	public void setDescription(String des) {
		description = des;
	}



	public String getMethodName() {
		return methodname;
	}

	public void setMethodName(String argVariable) {
		methodname = argVariable;
	}

	public String getClsName() {
		return classname;
	}

	public void setClsName(String argVariable) {

		classname = argVariable;
	}

	public String getReturn() {
		return returnVariable;
	}

	public void setReturn(String argVariable) {
		returnVariable = argVariable;
	}
	
	public void setParameter(Vector argParameter) {
		parameter = argParameter;
	}
	
	public Vector getParameter() {
		return parameter;
	}
	
	public void setStudioDoc(ProcessDrawing studio){
		this.studio = studio;
	}
	public ProcessDrawing getStudioDoc(){
		return studio;
	}
	
	public void setTemplateDefinitionId(String tempDefID){
		this.tempDefID = tempDefID;
	}
	public String getTemplateDefinitionId(){
		return this.tempDefID;
	}
	
	public void setConstructors(Vector argConstructors) {
		constructors = argConstructors;
	}
	
	public Vector getConstructors() {
		return constructors;
	}

	
	@Override
	public Element storeXML(Document document) {
		try {
			Element api = document.createElement("ActionCustomAPI");
			Vector variableList = null;
			 
			// The superclass overload writes the shared fields into api before any of the children
			// below are added.
			storeXML(document, api);

			//notes
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			api.appendChild(notesElement);
			
			//description
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			api.appendChild(desElement);
			

			//classname
			Element classElement = document.createElement("classname");
			Text classText = document.createTextNode(classname);
			classElement.appendChild(classText);
			api.appendChild(classElement);
			
			//methodname
			Element methodElement = document.createElement("methodname");
			Text methodText = document.createTextNode(methodname);
			methodElement.appendChild(methodText);
			api.appendChild(methodElement);


			//return
			Element returnElement = document.createElement("return");
			// A null or blank return variable leaves the return element empty; otherwise the name
			// goes through EBPACUtility.appendVar, and loadXML passes the stored text through
			// EBPACUtility.removeVar.
			if(returnVariable !=null && !returnVariable.trim().equalsIgnoreCase(""))
			{
			 Text returnText = document.createTextNode(EBPACUtility.appendVar( returnVariable));
			returnElement.appendChild(returnText);
			}
			api.appendChild(returnElement);
			
			//parameters
			Element parameterElement = document.createElement("parameters");
			// Appended now but filled in the loop further down, so parameters comes before
			// classvariable in the output even though its children are added later.
			api.appendChild(parameterElement);

			Element classVariableElement = document.createElement("classvariable");
			if(classVariable !=null && !"".equals(classVariable)) {
				// loadXML strips this prefix with substring(1): "order" is written as "$order" and
				// read back as "order".
				Text classVarText = document.createTextNode('$' + classVariable);
				classVariableElement.appendChild(classVarText);
			}
			api.appendChild(classVariableElement);
			

			if(parameter != null)
				for(int i=0; i< parameter.size(); i++)
				{
				// Each entry must be a Vector holding Strings at indexes 0 to 2; a shorter entry
				// or a non-String item throws, and the catch below then returns null for the whole
				// action.
				Vector inner = (Vector) parameter.elementAt(i);
				Element argumentElement = document.createElement("parameter");
				parameterElement.appendChild(argumentElement);
		
				Element name = document.createElement("name");
				Text nameText = document.createTextNode((String)inner.elementAt(0));
				name.appendChild(nameText);
				argumentElement.appendChild(name);
				
				Element type = document.createElement("type");
				String str = "";
				
				str = (String)inner.elementAt(1);
				// array types are stored as plain objects
				int index = str.lastIndexOf("[]");
				// For example "int[]" gives index 3, so the saved type becomes java.lang.Object
				// and loadXML cannot restore the array type.
				if(index != -1) {
					str = dataType;
				}
				
				Text typeText = document.createTextNode(str);
				type.appendChild(typeText);
				argumentElement.appendChild(type);
				
				Element value = document.createElement("value");
				String text = "";
				text = (String)inner.elementAt(2);
				
				Text valueText = document.createTextNode(text);
				value.appendChild(valueText);
				argumentElement.appendChild(value);	
		
			   }

			//constructor
			Element constructorElement = document.createElement("constructors");
			api.appendChild(constructorElement);
			
			// Constructor entries are written exactly like parameter entries, including the
			// array-type replacement.
			if(constructors != null)
				for(int i=0; i< constructors.size(); i++)
				{
				Vector inner = (Vector) constructors.elementAt(i);
				Element argumentElement = document.createElement("constructor");
				constructorElement.appendChild(argumentElement);
		
				Element name = document.createElement("name");
				Text nameText = document.createTextNode((String)inner.elementAt(0));
				name.appendChild(nameText);
				argumentElement.appendChild(name);
				
				Element type = document.createElement("type");
				String str = "";
				
				str = (String)inner.elementAt(1);
				int index = str.lastIndexOf("[]");
				if(index != -1) {
					str = dataType;
				}
				
				Text typeText = document.createTextNode(str);
				type.appendChild(typeText);
				argumentElement.appendChild(type);
				
				Element value = document.createElement("value");
				String text = "";
				text = (String)inner.elementAt(2);
				
				Text valueText = document.createTextNode(text);
				value.appendChild(valueText);
				argumentElement.appendChild(value);	
		
			   }
			return api;

		} catch (Exception e) {
			// Any failure discards the partly built element, and the caller receives null.
			e.printStackTrace();
			return null;
		}

	}

	

	@Override
	public void loadXML(Node node) {
		// Fresh lists mean loading replaces earlier parameters and constructors; a node with no
		// parameters or constructors child leaves both as empty vectors rather than null.
		Vector outer = new Vector();
		Vector constructorList = new Vector();
		NodeList nodeList = node.getChildNodes();
		// The superclass overload reads the shared fields from the same children before this loop
		// picks out the ones specific to this action.
		loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			
			if ("classname".equalsIgnoreCase(nodeName)) {
				// An element with no child keeps the field's previous value; a first child that is
				// not character data makes the cast throw ClassCastException.
				if (nodes.getFirstChild() != null)
				   setClsName(((CharacterData) (nodes.getFirstChild())).getData().trim());
			}
			else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
				   setDescription(((CharacterData) (nodes.getFirstChild())).getData().trim());
			}
			else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
				   setNotes(((CharacterData) (nodes.getFirstChild())).getData().trim());
			}
			else if ("methodname".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
				   setMethodName(((CharacterData) (nodes.getFirstChild())).getData().trim());
			}
			else
				if ("return".equalsIgnoreCase(nodeName)) {
					if (nodes.getFirstChild() != null) {
						String temp = ((CharacterData) (nodes.getFirstChild())).getData().trim();
						setReturn(EBPACUtility.removeVar(temp));
					}
				} else if ("classvariable".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) (nodes.getFirstChild())).getData().trim();
					// Drops the first character, the '$' that storeXML writes.
					setClassVariable(temp.substring(1));
				}
			} else if ("parameters".equalsIgnoreCase(nodeName)) {
				NodeList argNodes = nodes.getChildNodes();
				for (int j = 0; j < argNodes.getLength(); j++) {
					// Items are added in the order the name, type and value children appear, so
					// indexes 0 to 2 match storeXML's layout only while the children keep that
					// order.
					Vector inner = new Vector();
					Node argNode = argNodes.item(j);
					String argNodeName = argNode.getNodeName();

					if ("parameter".equalsIgnoreCase(argNodeName)) {
						NodeList detArgNodes = argNode.getChildNodes();

						for (int k = 0; k < detArgNodes.getLength(); k++) {
							Node detArgNode = detArgNodes.item(k);
							String detArgNodeName = detArgNode.getNodeName();

							if ("name".equalsIgnoreCase(detArgNodeName)) {
								// An empty name element is stored as "" so the entry keeps its
								// layout.
								if (detArgNode.getFirstChild() != null)
									inner.addElement(((CharacterData) detArgNode.getFirstChild()).getData().trim());
								else
									inner.addElement("");
							} else if ("type".equalsIgnoreCase(detArgNodeName)) {
								// An empty type is stored as "" so later values keep their
								// position in the entry.
								if (detArgNode.getFirstChild() != null)
									inner.addElement(((CharacterData) detArgNode.getFirstChild()).getData().trim());
								else
									inner.addElement("");
							} else if ("value".equalsIgnoreCase(detArgNodeName)) {
								if(detArgNode.getFirstChild() != null) {
									// Unlike name and type, a parameter value is kept untrimmed.
									String temp = ((CharacterData) detArgNode.getFirstChild()).getData();
								    inner.addElement(temp);
								
								
								}
								else {
									// A missing value becomes a single space, not an empty string,
									// so the entry still has three items.
									inner.addElement(" ");
								}
							}
						}
					}
					// Skips whitespace text nodes between parameter elements, and parameter
					// elements with no recognised children.
					if (!inner.isEmpty())
						outer.addElement(inner);
				}
			} else if ("constructors".equalsIgnoreCase(nodeName)) {
				NodeList argNodes = nodes.getChildNodes();
				for (int j = 0; j < argNodes.getLength(); j++) {
					Vector inner = new Vector();
					Node argNode = argNodes.item(j);
					String argNodeName = argNode.getNodeName();

					if ("constructor".equalsIgnoreCase(argNodeName)) {
						NodeList detArgNodes = argNode.getChildNodes();

						for (int k = 0; k < detArgNodes.getLength(); k++) {
							Node detArgNode = detArgNodes.item(k);
							String detArgNodeName = detArgNode.getNodeName();

							if ("name".equalsIgnoreCase(detArgNodeName)) {
								if (detArgNode.getFirstChild() != null)
									inner.addElement(((CharacterData) detArgNode.getFirstChild()).getData().trim());
								else
									inner.addElement("");
							} else if ("type".equalsIgnoreCase(detArgNodeName)) {
								if (detArgNode.getFirstChild() != null)
									inner.addElement(((CharacterData) detArgNode.getFirstChild()).getData().trim());
								else
									inner.addElement("");
							} else if ("value".equalsIgnoreCase(detArgNodeName)) {
								if(detArgNode.getFirstChild() != null) {
									// Constructor values, unlike parameter values, are trimmed.
									String temp = ((CharacterData) detArgNode.getFirstChild()).getData().trim();
									inner.addElement(temp);
								}
								else {
									inner.addElement(" ");
								}
							}
						}
					}
					if (!inner.isEmpty())
						constructorList.addElement(inner);
				}
			} 
		}
		
		setParameter(outer);
		setConstructors(constructorList);
		// Runs last, after every field above has been loaded.
		setToString();

		
	}

	@Override
	public String getClassName() {

		return "ActionCustomAPI";
	}

	public String getClassVariable() {
		return classVariable;
	}

	public void setClassVariable(String classVariable) {
		this.classVariable = classVariable;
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
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" +getDescription()+"</font><br>");
		
		String wfVariable = getClassVariable();
		// The object line appears only when a class variable is set, with the class name shown
		// beside it as its type.
		if (wfVariable != null) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Object:&nbsp;<font color=#8B3E2F>"
							+ wfVariable + "</font>,&nbsp&nbsp;Type:&nbsp;<font color=#8B3E2F>"
							+ getClsName() + "</font><br>");
		}
		String methodName = getMethodName();
		
		if (methodName != null) {
			
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Operation:&nbsp;<font color=#8B3E2F>" + methodName + "</font><br>");
		}
		
		Vector constructors = getConstructors();
		if (constructors != null && !constructors.isEmpty()) {
			// Only the first constructor entry is shown, as its name followed by new, its type and
			// its value in parentheses.
			Vector constructor = (Vector) constructors.elementAt(0);
			strBuf.append("      Constructor for " + constructor.elementAt(0) + ":<br>");
			strBuf.append("        new " + constructor.elementAt(1) + '(' + constructor.elementAt(2) + ")<br>");	
		}
				
		Vector parameters = getParameter();
		// A non-null but empty list still prints the Parameters heading, with no rows under it.
		if (parameters != null) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Parameters:<br>");
			for (int i = 0; i < parameters.size(); i++) {
				Vector parameter = (Vector) (parameters.elementAt(i));
				strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;Parameter:&nbsp;<font color=#8B3E2F>" + parameter.get(0));
				strBuf.append("</font>,&nbsp;Type:&nbsp;<font color=#8B3E2F>" + parameter.get(1));
				strBuf.append("</font>,&nbsp;Value:&nbsp;<font color=#8B3E2F>" + parameter.get(2) + "</font><br>");
			}
		} 
				
		// Printed unconditionally, so an unset return variable shows as null.
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;Return Variable:&nbsp;<font color=#8B3E2F>"+getReturn()+"</font><br>");
		return strBuf.toString();
	}
	
	public HashMap getVariables() {
		HashMap variables = new HashMap();
		
		// get return variables if exists
		if(returnVariable != null)
		{
		  variables.put(returnVariable, returnVariable.getClass().getName());
		}
		
		// get class variable
		if(classVariable != null)
		{
		  variables.put(classVariable, classVariable.getClass().getName());
		}
		// get parameters' variables
		
		if (parameter!= null){
			for (int i = 0; i < parameter.size(); i++) {
				Vector variable = (Vector)parameter.get(i);
				// Only complete three-item entries contribute; shorter or longer entries are
				// skipped silently.
				if(variable!= null && variable.size()==3){
					
					// the value carries a one-character variable prefix
						String varName = variable.get(2).toString();
						// The key is the value minus its first character, mapped to the entry's
						// type: value "$amount" with type "int" adds amount to int. A loaded blank
						// value " " gives the key "". An empty value throws
						// StringIndexOutOfBoundsException. A later entry with the same key
						// overwrites an earlier one, including the class variable's entry.
						variables.put(varName.substring(1, varName.length()), variable.get(1));	
					
					
				}
			 
			}
		}
		  
		return variables;
	}
}
