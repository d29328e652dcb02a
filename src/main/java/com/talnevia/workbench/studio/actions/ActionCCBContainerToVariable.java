/*
 * Holds the settings of one workflow action (a CCB container variable, a target variable, a
 * container name, a description and notes) and converts them to and from a DOM element. storeXML
 * writes each setting as a child element of an ActionCCBContainerToVariable element, and loadXML
 * reads the same child names back into the fields through the setters. The three variable-name
 * fields are written through EBPACUtility.appendVar and read back through EBPACUtility.removeVar.
 * Description and notes are stored as they are.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionCCBContainerToVariable extends ActionInf {
    
    private String ccbContainerVariable;
    private String variable;
    private String containerName;
    private String notes;
    /**
     * Starts as an empty string rather than null, so a freshly built action has a description
     * value before one is set.
     */
    private String description = "";
    
    public ActionCCBContainerToVariable() {
        // toStr is inherited; this is the label the action shows until loadXML or the dialog calls
        // setToString.
        toStr="Assign CCBContainer To Variable";
    }

    public String getDescription()
    {
        return description;
    }
    public void setDescription(String des)
    {
       description=des;
    }

    /**
     * The base-class overload gets the new element first, before the action's own children are
     * appended to it. Any exception is printed and null is returned, so a caller must handle a
     * null result.
     */
    public Element storeXML(Document document) {
        try {
            Element ccbToVar = document.createElement("ActionCCBContainerToVariable");
            storeXML(document, ccbToVar);
            Element ccbVar = document.createElement("ccbvariable");
            // Only the three variable-name fields are wrapped with appendVar; loadXML unwraps the
            // same three with removeVar, so the pair must stay matched.
            Text ccbText = document.createTextNode(EBPACUtility.appendVar(ccbContainerVariable));
            ccbVar.appendChild(ccbText);
            ccbToVar.appendChild(ccbVar);
            Element var = document.createElement("variable");
            Text varText = document.createTextNode(EBPACUtility.appendVar(variable));
            var.appendChild(varText);
            ccbToVar.appendChild(var);
            Element containerNameElement = document.createElement("containername");
            Text containerNameText = document.createTextNode(EBPACUtility.appendVar(containerName));
            containerNameElement.appendChild(containerNameText);
            ccbToVar.appendChild(containerNameElement);
            Element desElement = document.createElement("description");
            Text desText = document.createTextNode(description);
            desElement.appendChild(desText);
            ccbToVar.appendChild(desElement);
            Element notesElement = document.createElement("notes");
            Text notesText = document.createTextNode(notes);
            notesElement.appendChild(notesText);
            ccbToVar.appendChild(notesElement);
            return ccbToVar ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * The base-class overload reads the same child list before this loop. Each child is matched by
     * name, ignoring case, so order does not matter, and a repeated tag leaves the last value.
     * Unknown children are skipped. A child with no first child leaves its field unchanged.
     */
    public void loadXML(Node action) {
        NodeList node = action.getChildNodes();
        loadXML(node);
        for (int i = 0; i < node.getLength(); i++)
        {
            Node nodes = node.item(i);
            String nodeName = nodes.getNodeName();
            if ("ccbvariable".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setCcbContainerVariable(EBPACUtility.removeVar(((CharacterData) nodes.getFirstChild()).getData()
                            .trim()));
                }
            } else if ("variable".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setVariable(EBPACUtility.removeVar(((CharacterData) nodes.getFirstChild()).getData().trim()));
                }
            } else if ("containername".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setContainerName(EBPACUtility.removeVar(((CharacterData) nodes.getFirstChild()).getData().trim()));
                }
            } else if ("description".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("notes".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            }
        }
        // Rebuilds the display label once all fields are loaded.
        setToString();

    }

    public String getClassName() {
        return "ActionCCBContainerToVariable";
    }

    public String getCcbContainerVariable() {
        return ccbContainerVariable;
    }

    public String getVariable() {
        return variable;
    }

    public void setCcbContainerVariable(String ccbContainerVariable) {
        this.ccbContainerVariable = ccbContainerVariable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
	
	public String getContainerName() {
		return containerName;
	}
	
	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

}
