/*
 * Holds the settings of an "XML To Variables" process step and converts them to and from a DOM
 * element. The settings are a container variable name, the variable holding the XML string, a
 * description and notes. storeXML writes the two variable references with a '$' prefix and loadXML
 * strips that first character again, so the two methods must stay in step.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionXMLtoVariables extends ActionInf {

    /**
     * Defaults to empty, so a step that was never edited is stored as "$".
     */
    private String name = "";
    private String xmlString = "";
    private String notes;
    private String description = "";

    public ActionXMLtoVariables() {
        toStr = "XML To Variables";
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String des) {
        description = des;
    }

    public String getXMLString() {
        return xmlString;
    }

    public String getName() {
        return name;
    }

    public void setXMLString(String xmlString) {
        this.xmlString = xmlString;
    }
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Element storeXML(Document document) {
        try {
            Element ccbToVar = document.createElement("ActionXMLtoVariables");

            storeXML(document, ccbToVar);

            Element nameElement = document.createElement("ccbcontainername");
            Text nameText = document.createTextNode('$' + (name == null ? "" : name));
            nameElement.appendChild(nameText);
            ccbToVar.appendChild(nameElement);

            Element ccbElement = document.createElement("xmlstring");
            Text ccbText = document.createTextNode('$' + (xmlString == null ? "" : xmlString));
            ccbElement.appendChild(ccbText);
            ccbToVar.appendChild(ccbElement);

            Element desElement = document.createElement("description");
            Text desText = document.createTextNode(description);
            desElement.appendChild(desText);
            ccbToVar.appendChild(desElement);

            Element notesElement = document.createElement("notes");
            Text notesText = document.createTextNode(this.notes);
            notesElement.appendChild(notesText);
            ccbToVar.appendChild(notesElement);

            return ccbToVar;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void loadXML(Node node) {
        Vector v = new Vector();
        NodeList nodeList = node.getChildNodes();
        loadXML(nodeList);

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node nodes = nodeList.item(i);
            String nodeName = nodes.getNodeName();
            if ("ccbcontainername".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    // The text is trimmed before its first character is dropped, so "$order"
                    // becomes "order" and any surrounding spaces are lost; the first character is
                    // removed whatever it is.
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    String varName = temp.substring(1);
                    setName(varName);
                }
            } else if ("xmlstring".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    String varName = temp.substring(1);
                    setXMLString(varName);
                }
            } else if ("description".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setDescription(temp);
                }
            } else if ("notes".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setNotes(temp);
                }
            }
        }
        setToString();
    }

    @Override
    public String getClassName() {
        return "ActionXMLtoVariables";
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
