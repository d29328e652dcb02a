/*
 * Holds the settings of an action that reads a batch container's size as five string fields, and
 * converts them to and from a DOM element. storeXML creates an ActionGetBatchContainerSize
 * element, calls the two-argument storeXML overload on it and appends one child per field. loadXML
 * hands the node's children to the NodeList overload of loadXML, copies the trimmed text of each
 * recognised child into the matching field, then calls setToString.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionGetBatchContainerSize extends ActionInf {
    /**
     * The XML tag names differ from the field names: inputcontainer holds inputBatchContainer,
     * containername holds containerName and countvariable holds fieldCount.
     */
    private String containerName;

    private String inputBatchContainer;

    private String fieldCount;

    private String notes;
    
    /**
     * Starts as "" while the other fields start null, so a fresh object writes an empty
     * description element.
     */
    private String description = "";

    public ActionGetBatchContainerSize() {
        super();

        toStr = "GetBatchContainerSize";
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String des) {
        description = des;
    }

    public Element storeXML(Document document) {
        try {
            Element ofsmlCount = document.createElement("ActionGetBatchContainerSize");
            // Called before the field children are appended, so anything it appends precedes
            // inputcontainer.
            storeXML(document, ofsmlCount);

            // Children are written in this order: inputcontainer, containername, countvariable,
            // notes, description. loadXML matches by name, so reading does not depend on this
            // order.
            Element nameElement = document.createElement("inputcontainer");
            Text fieldNameText = document.createTextNode(inputBatchContainer);
            nameElement.appendChild(fieldNameText);
            ofsmlCount.appendChild(nameElement);

            Element dataelement = document.createElement("containername");
            Text inputMap = document.createTextNode(containerName);
            dataelement.appendChild(inputMap);
            ofsmlCount.appendChild(dataelement);

            Element count = document.createElement("countvariable");
            Text countVarText = document.createTextNode(fieldCount);
            count.appendChild(countVarText);
            ofsmlCount.appendChild(count);

            Element notesElement = document.createElement("notes");
            Text notesText = document.createTextNode(notes);
            notesElement.appendChild(notesText);
            ofsmlCount.appendChild(notesElement);
            
            Element desElement = document.createElement("description");
                        Text desText = document.createTextNode(description);
            desElement.appendChild(desText);
            ofsmlCount.appendChild(desElement);
            
            return ofsmlCount;
        } catch (Exception e) {
            // Any exception is printed and the method returns null instead of a partial element.
            e.printStackTrace();
        }
        return null;
    }

    public void loadXML(Node node) {
        String temp;

        Vector v = new Vector();
        NodeList nodeList = node.getChildNodes();
        // The inherited NodeList handling runs first, and the loop then sets this class's own
        // fields.
        loadXML(nodeList);
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node nodes = nodeList.item(i);

            String nodeName = nodes.getNodeName();
            // Names are compared case-insensitively, and unrecognised children are skipped. A
            // repeated tag overwrites the earlier value.
            if (nodeName.equalsIgnoreCase("inputcontainer")) {
                if (nodes.getFirstChild() != null) {
                    // The text is trimmed, so " batchA " is stored as "batchA".
                    temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setInputBatchContainer(temp);
                }
            } else if (nodeName.equalsIgnoreCase("containername")) {
                // The cast leaves a null unchanged, so this is a null test. An element with no
                // child leaves containerName as it was.
                if (((CharacterData) nodes.getFirstChild()) != null) {
                    temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setContainerName(temp);
                }
            } else if (nodeName.equalsIgnoreCase("countvariable")) {
                if (((CharacterData) nodes.getFirstChild()) != null) {
                    temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setFieldCount(temp);
                }
            } else if (nodeName.equalsIgnoreCase("notes")) {
                if (((CharacterData) nodes.getFirstChild()) != null) {
                    temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setNotes(temp);
                }
            } else if (nodeName.equalsIgnoreCase("description")) {
                if (((CharacterData) nodes.getFirstChild()) != null) {
                    temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setDescription(temp);
                }
            }
        }
        // Runs after every field has been loaded, so it sees the new values.
        setToString();
    }

    /**
     * @return Returns the containerName.
     */
    public String getContainerName() {
        return containerName;
    }

    /**
     * @param containerName
     *            The containerName to set.
     */
    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    /**
     * @return Returns the fieldCount.
     */
    public String getFieldCount() {
        return fieldCount;
    }

    /**
     * @param fieldCount
     *            The fieldCount to set.
     */
    public void setFieldCount(String fieldCount) {
        this.fieldCount = fieldCount;
    }

    /**
     * @return Returns the inputBatchContainer.
     */
    public String getInputBatchContainer() {
        return inputBatchContainer;
    }

    /**
     * @param inputBatchContainer
     *            The inputBatchContainer to set.
     */
    public void setInputBatchContainer(String inputBatchContainer) {
        this.inputBatchContainer = inputBatchContainer;
    }

    public String getClassName() {
        // Returns the same literal that storeXML uses as the element name.
        return "ActionGetBatchContainerSize";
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
