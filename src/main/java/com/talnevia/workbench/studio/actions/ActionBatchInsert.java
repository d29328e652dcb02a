/*
 * Holds the settings of a batch-insert action: input and output variable names, batch query name,
 * property, data source, notes and description. It converts these settings to and from an XML
 * element. storeXML lets the base class write its shared content into an ActionBatchInsert element
 * first, then appends a fixed sequence of child elements. loadXML first lets the base class read
 * the same child list, then reads those children back by name. In both directions the values pass
 * through the plain getters and setters, which do no checking.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionBatchInsert extends ActionInf {

    /** This holds the name of the input variable. */
    private String inputVariable, outPutVariable;
    private String notes;
    /**
     * Starts as an empty string rather than null, unlike the other fields.
     */
    private String description = "";
    private String dataSource;
    private String fromProperty;
    private String containerName;

    public ActionBatchInsert() {
        // Sets the inherited toStr to a fixed label, which holds until something else sets it.
        toStr = "Batch Insert"; //$NON-NLS-1$
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String des) {
        description = des;

    }

    /**
     * Stores the task information in an XML format.
     * 
     * @param document
     *            The related XML document.
     * @return The element node saved into this related XML document.
     */
    public Element storeXML(Document document) {
        // Any exception is printed and null is returned, so callers get no partial element.
        try {
            Element batchInsertNode = document.createElement("ActionBatchInsert"); //$NON-NLS-1$
            // The base class writes its own content into the same element first, so the children
            // below come after it.
            storeXML(document, batchInsertNode);

            // queryname carries the container name, which loadXML passes to setContainerName.
            Element conElement = document.createElement("queryname");
            Text conText = document.createTextNode(getContainerName());
            conElement.appendChild(conText);
            batchInsertNode.appendChild(conElement);

            Element inputElement = document.createElement("inputvar");
            // Variable names are saved with a "$" prefix that loadXML strips: "orders" becomes
            // "$orders" and loads back as "orders". A null name is saved as an empty element.
            Text inputText = document.createTextNode("$" + inputVariable);
            if (inputVariable != null) {
                inputElement.appendChild(inputText);
            }
            batchInsertNode.appendChild(inputElement);
            
             
            Element outputElement = document.createElement("outputvar");
            // Uses the same "$" prefix and null rule as inputvar.
            Text outputText = document.createTextNode("$" + outPutVariable);
            if (outPutVariable != null) {
                outputElement.appendChild(outputText);
            }
            batchInsertNode.appendChild(outputElement);

            // Property, data source, notes and description are written as they are, with no prefix
            // and no null check.
            Element propertyElement = document.createElement("property");
            Text propertyText = document.createTextNode(fromProperty);
            propertyElement.appendChild(propertyText);
            batchInsertNode.appendChild(propertyElement);
 
            Element dsElement = document.createElement("datasource");
            Text dsText = document.createTextNode(dataSource);
            dsElement.appendChild(dsText);
            batchInsertNode.appendChild(dsElement);

            Element notesElement = document.createElement("notes");
            Text notesText = document.createTextNode(notes);
            notesElement.appendChild(notesText);
            batchInsertNode.appendChild(notesElement);

            Element desElement = document.createElement("description");
            Text desText = document.createTextNode(description);
            desElement.appendChild(desText);
            batchInsertNode.appendChild(desElement);

            return batchInsertNode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the task information from an XML node to the task.
     * 
     * @param node
     *            The related XML node.
     */
    public void loadXML(Node node) {
        Vector parameters = new Vector();
        NodeList nodeList = node.getChildNodes();
        // The base class reads its own fields from the same child list before the loop below runs.
        loadXML(nodeList);
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node nodes = nodeList.item(i);
            String nodeName = nodes.getNodeName();
            // Element names match regardless of letter case, and children with other names are
            // skipped. An element with no child node leaves its field at its current value.
            if (nodeName.equalsIgnoreCase("inputvar")) {
                if (nodes.getFirstChild() != null) {
                    // Only the first child node is read; it is cast to CharacterData and trimmed,
                    // then substring(1) drops its first character. For example, " $items " trims
                    // to "$items" and yields "items".
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    String varName = temp.substring(1);
                    setInputVariable(varName);
                }
            } else if (nodeName.equalsIgnoreCase("outputvar")) {
                if (nodes.getFirstChild() != null) {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    String varName = temp.substring(1);
                    setOutPutVariable(varName);
                }
            } else if (nodeName.equalsIgnoreCase("notes")) {
                if (nodes.getFirstChild() != null) {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    // Notes, description, data source, property and queryname keep their trimmed
                    // text whole, with no character removed.
                    setNotes(temp);
                }
            } else if (nodeName.equalsIgnoreCase("description")) {
                if (nodes.getFirstChild() != null) {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setDescription(temp);
                }
            } else if (nodeName.equalsIgnoreCase("datasource")) {
                if (nodes.getFirstChild() != null) {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setDataSource(temp);
                }
            } else if (nodeName.equalsIgnoreCase("property")) {
                if (nodes.getFirstChild() != null) {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setFromProperty(temp);
                }
            } else if (nodeName.equalsIgnoreCase("queryname")) {
                if (nodes.getFirstChild() != null) {
                    String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
                    setContainerName(temp);
                }
            }
        }
        // Called once, after every recognised child has been applied.
        setToString();
    }

    public String getInputVariable() {
        return inputVariable;
    }

    public void setInputVariable(String inputVariable) {
        this.inputVariable = inputVariable;
    }

    public String getOutPutVariable() {
        return outPutVariable;
    }

    public void setOutPutVariable(String outPutVariable) {
        this.outPutVariable = outPutVariable;
    }

    /**
     * Returns the same text that storeXML uses as the element name.
     */
    public String getClassName() {
        return "ActionBatchInsert";
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setDataSource(String text) {
        this.dataSource = text;        
    }
    
    public String getDataSource(){
       return dataSource; 
    }

    public String getFromProperty() {
        return fromProperty;
    }

    public void setFromProperty(String fromProperty) {
        this.fromProperty = fromProperty;
    }

    public void setContainerName(String s) {
        this.containerName = s;        
    }
    
    public String getContainerName(){
       return containerName; 
    }
}
