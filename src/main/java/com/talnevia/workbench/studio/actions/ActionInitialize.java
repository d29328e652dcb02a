package com.talnevia.workbench.studio.actions;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/** This is a data class to store the details of the initialize action.
 */
public class ActionInitialize extends ActionInf {

    private String variable;
    private String initvalue;
    private String retType;
    private String notes;
    private String description ="";

    /**
     Constructor, will inistialize the initialize string
     */
    public ActionInitialize() {
	toStr="Initialize value";
    }

    public String getDescription() {
	return description;
    }
/**
     Sets the description for this action
 */
    public void setDescription(String des) {
	description=des;
    }

    /**
     Gets the name of the variable which has to be initialized
     @return  name of the variable
*/
    public String getVariable() {
	return variable;
    }

    /**
     Sets the name of the variable which has to be initialized
     @param  argVariable name of the variable
*/
    public void setVariable(String argVariable) {
	this.variable = argVariable;
    }

    /**
     gets the intial/default value for the variable in the definition
     @return  init value of the variable
*/
    public String getInitValue() {
	return initvalue;
    }

    /**
     Sets the intial/default value for the variable in the definition
     @param  argInitValue init value of the variable
*/
    public void setInitValue(String argInitValue) {
	this.initvalue = argInitValue;
    }

    /**
     Generates action definition xml with the details of this action
     @param   document   the xml XML document object to which this action
     refers to
     @return  the generated xml Node for the action
*/
    public Element storeXML(Document document) {
	try {
	    Element initialize = document.createElement("ActionInitialize");
	    storeXML(document, initialize);

	    Element variableElement = document.createElement("variable");
	    //Text Node for String element variable
	    Text variableText = document.createTextNode('$'+variable);
	    variableElement.appendChild(variableText);
	    initialize.appendChild(variableElement);

	    Element initValueElement = document.createElement("initvalue");
	    //Text Node for initvalue String
	    Text initValueText = document.createTextNode(initvalue);
	    initValueElement.appendChild(initValueText);
	    initialize.appendChild(initValueElement);

	    // Written capitalized. loadXML compares names case-insensitively, so it still finds this
	    // element and Notes.
	    Element desElement = document.createElement("Description");
	    //Text Node for description String
	    Text desText = document.createTextNode(description);
	    desElement.appendChild(desText);
	    initialize.appendChild(desElement);

	    Element notesElement = document.createElement("Notes");
	    //Text Node for notes String
	    Text notesText = document.createTextNode(notes);
	    notesElement.appendChild(notesText);
	    initialize.appendChild(notesElement);

	    Element valueElement = document.createElement("rettype");
	    Text valueText = document.createTextNode('$'+variable);
	    valueElement.appendChild(valueText);
	    initialize.appendChild(valueElement);

	    return initialize;
	}
	catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }

    /**
     Loads the action definition from the xml node
     @param   action action node related to this actio from the doc object
*/
    public void loadXML(Node action) {
	Node nodes;
	String s;
	NodeList node = action.getChildNodes();
	// Loads the breakpoint flag from the same children first.
	loadXML(node);
	for(int i= 0;i < node.getLength();i++) {
	    nodes = node.item(i);
	    s = nodes.getNodeName();
	    if("variable".equalsIgnoreCase(s)){
		    String temp;
		    if(nodes.getFirstChild()!=null) {
			    // The text must carry the one-character prefix written by storeXML, because
			    // substring(1) drops the first character whatever it is. Text that is empty after
			    // trimming makes it throw StringIndexOutOfBoundsException.
			    temp= (((CharacterData)nodes.getFirstChild()).getData()).trim();
			    //Remove the $ symbol of the variable
			    setVariable(temp.substring(1));
		    }

	    }
	    else if("initvalue".equalsIgnoreCase(s)){
		    // Unlike the other fields, the initial value is not trimmed, so leading and trailing
		    // spaces are kept.
		    if(nodes.getFirstChild()!= null)
		    setInitValue(((CharacterData)nodes.getFirstChild()).getData());
	    }
	    else if("rettype".equalsIgnoreCase(s)){
		    if(nodes.getFirstChild()!= null)
		    setRetType(((CharacterData)nodes.getFirstChild()).getData().trim());
	    }
	    else if("description".equalsIgnoreCase(s)){
		    if(nodes.getFirstChild()!= null)
		    setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
	    }
	    else if("notes".equalsIgnoreCase(s)){
		    if(nodes.getFirstChild()!= null)
		    setNotes(((CharacterData)nodes.getFirstChild()).getData().trim());
	    }
	}
	// Rebuilds the base display string with the loaded description.
	setToString();
    }

    /**
     Gets the class name of this action implementation
     @return  the name of the implementation class of this action, without the package name
*/
    public String getClassName() {
	return "ActionInitialize";
    }

    /**
     * @return Returns the retType.
     */
    public String getRetType() {
        return retType;
    }
    /**
     * @param retType The retType to set.
     */
    public void setRetType(String retType) {
        this.retType = retType;
    }

    /**
     * @return Returns the notes.
     */
    public String getNotes() {
        return notes;
    }
    /**
     * @param notes The notes to set.
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }
   /**********************************************************************
     * To Retrieve Html String Of ActionInitialize
     **********************************************************************/
    public String toHtmlString(){
	    // Replaces the base version. The text is built from the fields on each call and does not
	    // use toStr. Null fields appear as the text null.
	    StringBuffer strBuf= new StringBuffer();
	    
	    strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
	    strBuf.append("Description:&nbsp;<font color=#8B3E2F>"+getDescription()+"</font><br>");
	    strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
	    strBuf.append("Initialize:&nbsp;<font color=#8B3E2F>"+getVariable()+"</font>&nbsp;to <font color=#8B3E2F>"+getInitValue()+"</font><br>");
	    strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
	    strBuf.append("Return Variable:&nbsp;<font color=#8B3E2F>"+getRetType()+"</font><br>");

	    return strBuf.toString();
	}
    
    /**
     * @return HashMap containing variable name and its class as strings.
     */
    public HashMap getVariables() {
    	// Holds at most one entry, and is empty when no variable is set.
    	HashMap variables = new HashMap();
    	if(variable != null) {
    		variables.put(variable, variable.getClass().getName());
    	}
    	return variables;
    }    
}
