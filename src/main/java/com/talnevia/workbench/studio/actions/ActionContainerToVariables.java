/*
 * Holds the settings of a workflow action that maps the entries of a CCB container onto workflow
 * variables, and writes them to and reads them from a DOM element. storeXML adds the container
 * name, notes, description and one "mapping" element per mapping entry to the element, after the
 * base class has written its own part; loadXML reads the same child names back. The mapping is a
 * Vector of inner Vectors, each holding the container variable at index 0 and the workflow
 * variable at index 1.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Each setter only stores its value. The mapping Vector is kept as passed, so later changes by the
 * caller also show up here.
 */
public class ActionContainerToVariables extends ActionInf {
    private String containerName;
    private Vector mapping;
    private String notes;
    /**
     * Starts empty rather than null, so a description that was never set is still written as an
     * empty text node.
     */
    private String description="";


    public ActionContainerToVariables ()
    {
        toStr="Container To Variable Mapper";
    }

    public Element storeXML (Document document)
    {
        try {
            Element conToVar = document.createElement("ActionContainerToVariables");
            // The base class writes its own children first, so they come before the action's own
            // elements.
            storeXML(document,conToVar);
            Element conNameElement = document.createElement("containername");
            // The name goes through EBPACUtility.appendVar when written; loadXML passes the read
            // text through removeVar.
            Text conText = document.createTextNode(EBPACUtility.appendVar(containerName));
            conNameElement.appendChild(conText);
            conToVar.appendChild(conNameElement);
            Element notesElement = document.createElement("notes");
            Text notesText = document.createTextNode(notes);
            notesElement.appendChild(notesText);
            conToVar.appendChild(notesElement);
            Element desElement = document.createElement("description");
            Text desText = document.createTextNode(description);
            desElement.appendChild(desText);
            conToVar.appendChild(desElement);
            if(mapping != null){
                for (int i=0; i<mapping.size();i++) {
                    // Each entry needs a String at index 0, and a missing value at index 1 is
                    // written empty; an empty entry or a non-String value throws, and the catch
                    // below returns null.
                    Vector inner = (Vector) mapping.elementAt(i);
                    Element mappingElement = document.createElement("mapping");
                    conToVar.appendChild(mappingElement);
                    Element conVarName = document.createElement("containerVariable");
                    Text conVarText = document.createTextNode((String) inner.elementAt(0));
                    conVarName.appendChild(conVarText);
                    mappingElement.appendChild(conVarName);
                    Element wfVarName = document.createElement("wfvariable");
                    Text wfVarText = document.createTextNode(inner.size() > 1 ? (String)inner.elementAt(1) : "");
                    wfVarName.appendChild(wfVarText);
                    mappingElement.appendChild(wfVarName);
                }
            }
            return conToVar;
        } catch (Exception  e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Children are matched by name without regard to case. Each value is read from the element's
     * first child, so that child must be text or CDATA; a different node type throws a
     * ClassCastException, which this method does not catch.
     */
    public void loadXML (Node node)   {
        // The mapping is rebuilt from scratch, so a stored element with no mapping children still
        // replaces any earlier mapping with an empty Vector.
        Vector outer = new Vector();
        NodeList nodeList = node.getChildNodes();
        // The base class reads its own fields from the same child list before this loop reads the
        // action's fields.
        loadXML (nodeList);
        for(int i=0; i<nodeList.getLength();i++) {
            Node nodes = nodeList.item(i);
            String nodeName = nodes.getNodeName();
            if ("containername".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild()!=null) {
                String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
                setContainerName(EBPACUtility.removeVar(temp));
                }
            }else if ("notes".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild()!=null) {
                String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
                setNotes(temp);
                }
            }else if ("description".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild()!=null) {
                String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
                setDescription(temp);
                }
            }else if ("mapping".equalsIgnoreCase(nodeName)) {
                NodeList argNodes = nodes.getChildNodes();
                Vector inner = new Vector();
                // Values are appended in document order, and an empty container variable is
                // kept as an empty string, so the workflow variable stays second.
                for (int j=0;j<argNodes.getLength();j++) {
                    Node argNode = argNodes.item(j);
                    String argNodeName = argNode.getNodeName();
                    if ("containerVariable".equalsIgnoreCase(argNodeName)) {
                        if (argNode.getFirstChild() != null) {
                            inner.addElement(((CharacterData)argNode.getFirstChild()).getData().trim());
                        } else {
                            inner.addElement("");
                        }
                    }else if ("wfvariable".equalsIgnoreCase(argNodeName)) {
                        // An empty wfvariable adds nothing. For example, a mapping with
                        // containerVariable "amt" and an empty wfvariable becomes ["amt"], and
                        // storeXML then writes that missing second value as "".
                        if (argNode.getFirstChild()!=null){
                        inner.addElement(((CharacterData)argNode.getFirstChild()).getData().trim());
                        }
                    }
                }
                // A mapping element that adds no values is dropped.
                if(!inner.isEmpty()){
                    outer.addElement(inner);
                }
            }
        }
        setMapping(outer);
        // Called only after every field has been loaded.
        setToString();
    }

    public String getDescription(){
        return description;
    }
    
    public void setDescription(String des){
        description=des;
    }
    public String getClassName(){
        return "ActionContainerToVariables";
    }

    public String getNotes () {
        return notes;
    }

    public void setNotes(String argNotes) {
        notes=argNotes ;
    }

    public String getContainerName () {
        return containerName;
    }

    public Vector getMapping () {
        return mapping;
    }

    public void setContainerName (String containerName) {
        this.containerName=containerName;
    }

    public void setMapping (Vector mapping) {
        this.mapping=mapping;
    }
}
