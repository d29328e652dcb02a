/*
 * Holds a set-value action: a source object, a method name, a value variable, a description and
 * notes. It converts them to and from an "ActionSetValue" DOM element whose children are
 * sourceobject, methodName, valueVariable, description and notes, with ActionInf's storeXML and
 * loadXML handling the shared data first. Both variable fields are wrapped with
 * EBPACUtility.appendVar when stored and unwrapped with removeVar when loaded, while methodName
 * goes through unchanged. getVariables reports the two variable names held in memory.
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

public class ActionSetValue extends ActionInf {
    private String sourceObject;

    private String methodName;

    private String valueVariable;

    private String notes;

    /**
     * Starts empty, while notes stays null until set or loaded.
     */
    private String description = "";

    public ActionSetValue() {
        super();
        // Inherited display text for this action type.
        toStr = "Set Value";
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String des) {
        //set description
        description = des;
    }

    // @return Returns the sourceObject.
    public String getSourceObject() {
        return sourceObject;
    }

    // @param sourceObject
    //            The sourceObject to set.
    public void setSourceObject(String argSourceObject) {
        sourceObject = argSourceObject;
    }

    // @return Returns the valueVariable.
    public String getValueVariable() {
        return valueVariable;
    }

    // @param valueVariable
    //            The valueVariable to set.
    public void setValueVariable(String argValueVariable) {
        valueVariable = argValueVariable;
    }

    // @return Returns the methodName.
    public String getMethodName() {
        return methodName;
    }

    // @param methodName
    //            The methodName to set.
    public void setMethodName(String argMethodName) {
        methodName = argMethodName;
    }

    // This function stores the ActionSetValue tag into the given XML document.
    public Element storeXML(Document document) {
        try {
            Element setValueElement = document.createElement("ActionSetValue");

            super.storeXML(document, setValueElement);

            Element sourceObjectElement = document.createElement("sourceobject");
            // The source object and the value variable are wrapped with appendVar, matching the
            // removeVar calls in loadXML; the method name is not wrapped.
            Text sourceObjectText = document.createTextNode(EBPACUtility
                    .appendVar(sourceObject));
            sourceObjectElement.appendChild(sourceObjectText);
            setValueElement.appendChild(sourceObjectElement);

            Element methodNameElement = document.createElement("methodName");
            Text methodNameText = document.createTextNode(methodName);
            methodNameElement.appendChild(methodNameText);
            setValueElement.appendChild(methodNameElement);

            Element valueVariableElement = document
                    .createElement("valueVariable");
            Text valueVariableText = document.createTextNode(EBPACUtility
                    .appendVar(valueVariable));
            valueVariableElement.appendChild(valueVariableText);
            setValueElement.appendChild(valueVariableElement);

            Element desElement = document.createElement("description");
            Text desText = document.createTextNode(description);
            desElement.appendChild(desText);
            setValueElement.appendChild(desElement);

            Element notesElement = document.createElement("notes");
            Text notesText = document.createTextNode(notes);
            notesElement.appendChild(notesText);
            setValueElement.appendChild(notesElement);

            return setValueElement;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // This function loads the attributes and values of ActionSetValue tag from
    // the given XML node.
    public void loadXML(Node action) {
        NodeList node = action.getChildNodes();
        super.loadXML(node);
        // parsing the SetValue tags
        int i;
        for (i = 0; i < node.getLength(); i++) {
            Node nodes = node.item(i);
            String nodeName = nodes.getNodeName();
            if ("sourceobject".equalsIgnoreCase(nodeName)) {
                if ((nodes.getFirstChild()) != null) {
                    // Unwrapping here keeps the field as a bare variable name, the same form the
                    // setter receives from other callers.
                    setSourceObject(EBPACUtility.removeVar(((CharacterData) nodes
                            .getFirstChild()).getData().trim()));
                }
            } else if ("methodName".equalsIgnoreCase(nodeName)) {
                if ((nodes.getFirstChild()) != null) {
                    setMethodName(((CharacterData) nodes.getFirstChild())
                            .getData().trim());
                }
            } else if ("valueVariable".equalsIgnoreCase(nodeName)) {
                if ((nodes.getFirstChild()) != null) {
                    setValueVariable(EBPACUtility
                            .removeVar(((CharacterData) nodes.getFirstChild())
                                    .getData().trim()));
                }
            }
            else if ("description".equalsIgnoreCase(nodeName)) {
                if ((nodes.getFirstChild()) != null) {
                    setDescription(((CharacterData) nodes.getFirstChild()).getData()
                            .trim());
                }
            } else if ("notes".equalsIgnoreCase(nodeName)) {
                if ((nodes.getFirstChild()) != null) {
                    setNotes(((CharacterData) nodes.getFirstChild()).getData()
                            .trim());
                }
            }
        } // end for
        // Called after the loop so that it sees all the loaded fields.
        setToString();
    }

    //  Returns the name of class.
    public String getClassName() {
        // A fixed name that matches the root element written by storeXML.
        return "ActionSetValue";
    }

    /**
     * @return Returns the notes.
     */
    public String getNotes() {
        return notes;
    }

    /**
     * @param notes
     *            The notes to set.
     */
    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Maps each non-null variable name to the runtime class name of that String, which is always
     * "java.lang.String". If sourceObject equals valueVariable, the map holds one entry, and with
     * both null it is empty. For example, valueVariable "total" and sourceObject "order" give two
     * entries, each valued java.lang.String.
     */
    public HashMap getVariables() {
        HashMap variables = new HashMap();
        if (valueVariable != null)
            variables.put(valueVariable, valueVariable.getClass().getName());
        if (sourceObject != null)
            variables.put(sourceObject, sourceObject.getClass().getName());
        return variables;
    }

}
