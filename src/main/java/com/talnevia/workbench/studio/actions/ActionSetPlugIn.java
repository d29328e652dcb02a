/*
 * Holds a plug-in action's settings: the plug-in id, the return variable, a description and notes.
 * It converts them to and from an "ActionSetPlugIn" DOM element whose child elements are pluginid,
 * return, description and notes. ActionInf's storeXML and loadXML handle the shared data before
 * these children. The return variable is wrapped with EBPACUtility.appendVar on store and
 * unwrapped with removeVar on load, so the field keeps the bare name.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSetPlugIn extends ActionInf {
    private String plugInID;

    private String returnVariable;

    private String notes;

    /**
     * Starts empty, unlike notes, which stays null until set or loaded.
     */
    private String description = "";

    public ActionSetPlugIn() {
        super();
        // Inherited display text for this action type.
        toStr = "Set PlugIn";
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String des) {
        //set description
        description = des;
    }

    // @return Returns the plugInID.
    public String getPlugInID() {
        return plugInID;
    }

    // @param plugInID
    //            The plugInID to set.
    public void setPlugInID(String argPlugInID) {
        plugInID = argPlugInID;
    }

    // @return Returns the returnVariable.
    public String getReturnVariable() {
        return returnVariable;
    }

    // @param returnVariable
    //            The returnVariable to set.
    public void setReturnVariable(String argReturnVariable) {
        returnVariable = argReturnVariable;
    }

    // This function stores the SetPlugIn tag into the given XML document.
    public Element storeXML(Document document) {
        try {
            Element setPlugInElement = document.createElement("ActionSetPlugIn");

            super.storeXML(document, setPlugInElement);

            Element plugInIDElement = document.createElement("pluginid");
            Text plugInIDText = document.createTextNode(plugInID);
            plugInIDElement.appendChild(plugInIDText);
            setPlugInElement.appendChild(plugInIDElement);

            Element returnVariableElement = document.createElement("return");
            Text returnVariableText = document
                    .createTextNode(EBPACUtility.appendVar(returnVariable));
            returnVariableElement.appendChild(returnVariableText);
            setPlugInElement.appendChild(returnVariableElement);

            Element desElement = document.createElement("description");
            Text desText = document.createTextNode(description);
            desElement.appendChild(desText);
            setPlugInElement.appendChild(desElement);

            Element notesElement = document.createElement("notes");
            Text notesText = document.createTextNode(notes);
            notesElement.appendChild(notesText);
            setPlugInElement.appendChild(notesElement);

            return setPlugInElement;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // This function loads the attributes and values of SetPlugIn tag from the
    // given XML node.
    public void loadXML(Node action) {
        NodeList node = action.getChildNodes();
        super.loadXML(node);
        // parsing the PlugIn interface tags
        int i;
        for (i = 0; i < node.getLength(); i++) {
            Node nodes = node.item(i);
            String nodeName = nodes.getNodeName();
            if ("pluginid".equalsIgnoreCase(nodeName)) {
                if ((nodes.getFirstChild()) != null) {
                    setPlugInID(((CharacterData) nodes.getFirstChild())
                            .getData().trim());
                }
            } else if ("return".equalsIgnoreCase(nodeName)) {
                if ((nodes.getFirstChild()) != null) {
                    setReturnVariable(EBPACUtility
                            .removeVar(((CharacterData) nodes.getFirstChild())
                                    .getData().trim()));
                }
            }
            else if ("notes".equalsIgnoreCase(nodeName)) {
            	if ((nodes.getFirstChild()) != null) {
            		setNotes(((CharacterData) nodes.getFirstChild())
            				.getData().trim());
            	}
            }else if ("description".equalsIgnoreCase(nodeName)) {
            	if ((nodes.getFirstChild()) != null) {
            		setDescription(((CharacterData) nodes.getFirstChild()).getData()
            				.trim());
            	}
            }
        } // end for
        // Runs after every child has been read, so it sees the loaded values.
        setToString();
    }

    // Returns the name of class.
    public String getClassName() {
        // A fixed name that matches the root element written by storeXML.
        return "ActionSetPlugIn";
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
}
