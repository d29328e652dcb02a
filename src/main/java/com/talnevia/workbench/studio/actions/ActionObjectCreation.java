/*
 * Models a workbench action that creates an object: it holds a class name, the variable that
 * receives the instance, notes, a description and a list of constructor argument rows. storeXML
 * writes these fields as child elements of an ActionObjectCreation element, and loadXML reads the
 * same element names back and rebuilds the rows. toHtmlString renders a short summary, and
 * getVariables exposes the declared variable with its class. Both XML methods first call their
 * overloads (storeXML with an element, loadXML with a NodeList) before handling the fields kept
 * here.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionObjectCreation extends ActionInf
{
	// Stored in place of array argument types
	private static final String dataType="java.lang.Object";
    private String classname;
	/**
	 * Each element is an inner Vector read by position: name at 0, type at 1, value at 2, as
	 * storeXML and toHtmlString index it.
	 */
	private Vector constructors;
	private String varName;
    private String notes;
	private String description="";

	public ActionObjectCreation()
	{
		// Initial label only; loadXML later calls setToString after the fields are filled.
		toStr="Object Creation";
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String Des)
	{
		description=Des;
	}

	public String getClsName()
	{
		return classname;
	}
	public void setClsName(String argVariable)
	{
		classname=argVariable;
	}
	public void setConstructors(Vector argConstructors)
	{
		constructors=argConstructors;
	}

	public Vector getConstructors()
	{
		return constructors;
	}

	/**
	 * Any exception is printed and turns the result into null, so callers must handle a null
	 * element.
	 */
	public Element storeXML(Document document)
	{
		try {
			Element api=document.createElement("ActionObjectCreation");
		    storeXML(document,api);

                Element notesElement=document.createElement("notes");
                Text notesText=document.createTextNode(notes);
                notesElement.appendChild(notesText);
                api.appendChild(notesElement);

			Element desElement=document.createElement("description");
			Text desText=document.createTextNode(description);
			desElement.appendChild(desText);
			api.appendChild(desElement);

		    Element class_Element=document.createElement("varType");
		    Text classText=document.createTextNode(classname);
		    class_Element.appendChild(classText);
		    api.appendChild(class_Element);

		    Element varElement=document.createElement("varName");
		    Text varText=document.createTextNode(varName);
		    varElement.appendChild(varText);
		    api.appendChild(varElement);

			Element constructor_Element=document.createElement("constructors");
			api.appendChild(constructor_Element);

			String str=null;
			int index=0;
			// With no rows the constructors element is still written, just empty.
			if (constructors!=null) {
				for (int i=0; i<constructors.size(); i++) {
					Vector inner=(Vector)constructors.elementAt(i);
					Element argumentElement=document.createElement("constructor");
					constructor_Element.appendChild(argumentElement);

					Element name=document.createElement("name");
					Text nameText=document.createTextNode((String)inner.elementAt(0));
					name.appendChild(nameText);
					argumentElement.appendChild(name);
					Element type=document.createElement("type");
					str=(String)inner.elementAt(1);
					// Any type containing "[]", such as "int[]" or "String[][]", is written as
					// java.lang.Object, and loadXML reads that back as is, so array types do not
					// survive a store and load.
					index=str.lastIndexOf("[]");
					if (index!=-1) {
						str=dataType;
					}
					Text typeText=document.createTextNode(str);
					type.appendChild(typeText);
					argumentElement.appendChild(type);

					Element value=document.createElement("value");
					String text=(String)inner.elementAt(2);
					Text valueText=document.createTextNode(text);
					value.appendChild(valueText);
					argumentElement.appendChild(value);
				}
			}
			return api;
		} catch (Exception e) {e.printStackTrace(); return null;}
	}

	public void loadXML(Node node)
	{
		// Built fresh and always passed to setConstructors, so loading replaces earlier rows, and
		// XML without a constructors element leaves an empty list rather than null.
		Vector outer=new Vector();
		NodeList nodeList=node.getChildNodes();
		loadXML(nodeList);
		for (int i=0; i<nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName=nodes.getNodeName();
			// Names match case-insensitively. The first child is cast to CharacterData, so it must
			// be text or CDATA; an empty element leaves the field unchanged.
			if(new String("varType").equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild()!=null)
					setClsName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if(new String("description").equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if(new String("notes").equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setNotes(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if(new String("varName").equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setVarName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if(new String("constructors").equalsIgnoreCase(nodeName))
			{
				NodeList argNodes = nodes.getChildNodes();
                                for (int j=0; j<argNodes.getLength(); j++) {
					// A new row is made for every child node, including whitespace text between
					// elements; such rows stay empty and are dropped below.
					Vector inner=new Vector();
					Node argNode=argNodes.item(j);   
					String argNodeName=argNode.getNodeName();
					if(new String("constructor").equalsIgnoreCase(argNodeName)) {
						NodeList detArgNodes=argNode.getChildNodes();
						for(int k=0; k<detArgNodes.getLength(); k++) {
							Node detArgNode=detArgNodes.item(k);   
							String detArgNodeName=detArgNode.getNodeName();
							if(new String("name").equalsIgnoreCase(detArgNodeName)){
								if(detArgNode.getFirstChild()!=null)
									inner.addElement(((CharacterData)detArgNode.getFirstChild()).getData().trim());
								else
									inner.addElement("");
							}
							else if(new String("type").equalsIgnoreCase(detArgNodeName)){
								if(detArgNode.getFirstChild()!=null){
									inner.addElement(((CharacterData)detArgNode.getFirstChild()).getData().trim());
								} else {
									// Missing text still adds an entry, keeping later entries at
									// their index; positions match name, type, value only if the
									// XML lists the children in that order.
									inner.addElement("");
								}
							}
							else if(new String("value").equalsIgnoreCase(detArgNodeName)){
								if(detArgNode.getFirstChild()!=null){
									String temp=((CharacterData)detArgNode.getFirstChild()).getData().trim();
									// A leading '$' marks a variable reference
									if(temp.startsWith("$")){
										inner.addElement(temp.substring(1));
									}
									else
										inner.addElement(temp);
								} else {
									// A value element with no text becomes a single space, unlike
									// name and type, which become empty strings.
									inner.addElement(" ");
								}
							}
						}
					}
					// Only constructor elements that yielded at least one entry become rows.
					if(!inner.isEmpty())
						outer.addElement(inner);
                                }
			}
		}
		setConstructors(outer);
		setToString();
	}

    /**
     * Fixed tag, matching the element name storeXML creates.
     */
    public String getClassName()
    {
        return "ActionObjectCreation";
    }

    public String getNotes()
    {
        return notes;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

	public String getVarName()
	{
		return varName;
	}
	public void setVarName(String name)
	{
		varName=name;
	}

	/**
	 * Builds an HTML fragment line by line; the notes line appears only when notes is non-null.
	 */
	public String toHtmlString() {
		StringBuffer strBuf=new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"+getDescription()+"</font><br>");

        String notes=getNotes();
        if(notes!=null) {
            strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
            strBuf.append("Notes:&nbsp;<font color=#8B3E2F>"+notes+"</font><br>");
        }

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Variable Name:&nbsp;<font color=#8B3E2F>"+getVarName()+"</font> Type:&nbsp;<font color=#8B3E2F>"+getClsName()+"</font><br>");
		Vector constructors=getConstructors();
		// Only the first row is shown, as "Constructor for name: new type( value )".
		if (constructors!=null && !constructors.isEmpty()) {
			Vector constructor=(Vector)constructors.elementAt(0);
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Constructor for &nbsp;<font color=#8B3E2F>"+constructor.elementAt(0)+"</font>:&nbsp;");
			strBuf.append("new &nbsp;<font color=#8B3E2F>"+constructor.elementAt(1)+"</font>(&nbsp;"
																+"<font color=#8B3E2F>"+constructor.elementAt(2)+"</font>)<br>");
		}
		return strBuf.toString();
	}
	/**
	 * Holds at most one entry, varName mapped to classname, and is empty when no variable name is
	 * set.
	 */
	public HashMap getVariables() {
		HashMap variables=new HashMap();
		if (varName!=null) {
			variables.put(varName,classname);
		}
		return variables;
	}
}
