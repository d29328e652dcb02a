/*
 * Stores the settings of an invoke action and converts them to and from a DOM element. Seven
 * string fields are set either through the setters or by loadXML. storeXML writes each field as a
 * child element below the content added by the base class. It puts a "$" in front of the input and
 * output variable names. loadXML reads those children back but keeps the "$". ActionInvokeDialog
 * is the code that strips it for display.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionInvoke extends ActionInf{

    /**
     * portType, operation and namespace are plain text. inputXML and outputXML hold variable
     * names. sendXML and receiveXML hold the "yes" or "no" flags that ActionInvokeDialog writes.
     */
    private String portType;
    private String operation;
    private String inputXML;
    private String outputXML;
    private String namespace;
    private String sendXML;
    private String receiveXML;

    public ActionInvoke() {
        toStr = new String("Action Invoke");
    }

    public String getClassName(){
        return "ActionInvoke";
    }

    public String getNameSpace() {
        return namespace;
    }

    public String getPortType() {
        return portType;
    }

    public String getOperation() {
        return operation;
    }

    /**
     * Always returns null. This action keeps no description, unlike ActionJCAInvocation.
     */
    public String getDescription() {
        return null;
    }

    public String getInputXML() {
        return inputXML;
    }

    public String getOutputXML() {
        return outputXML;
    }

    public String getSendXML() {
        return sendXML;
    }

    public String getReceiveXML() {
        return receiveXML;
    }

    public void setNameSpace(String s) {
        namespace = s;
    }

    public void setPortType(String s) {
        portType = s;
    }

    public void setOperation(String s) {
        operation = s;
    }

    public void setInputXML(String s) {
        inputXML = s;
    }

    public void setOutputXML(String s) {
        outputXML = s;
    }

    public void setSendXML(String s) {
        sendXML = s;
    }

    public void setReceiveXML(String s) {
        receiveXML = s;
    }

    /**
     * Adds the "$" only once, so saving again does not stack prefixes. For example, "order"
     * becomes "$order", "$order" stays "$order", and null becomes "".
     */
    private static String withPrefix(String s) {
        if (s == null) {
            return "";
        }
        return s.startsWith("$") ? s : "$" + s;
    }

    /**
     * Children are appended in a fixed order: base-class content, then namespace, porttype,
     * operation, inputxml, outputxml, sendxml, receivexml. loadXML matches on names, so this order
     * is not required when reading.
     */
    public Element storeXML(Document document) {
        Element temp = null;
        try {
            temp = document.createElement("ActionInvoke");
            // The base class writes its own children into temp first, so they come before this
            // action's elements.
            super.storeXML(document,temp);
            Element action1 = document.createElement("namespace");
            Text cdata = document.createTextNode(namespace);
            action1.appendChild(cdata);
            temp.appendChild(action1);

            action1 = document.createElement("porttype");
            cdata = document.createTextNode(portType);
            action1.appendChild(cdata);
            temp.appendChild(action1);
			
			action1 = document.createElement("operation");
            cdata = document.createTextNode(operation);
            action1.appendChild(cdata);
            temp.appendChild(action1);

            action1 = document.createElement("inputxml");
            // Input and output are the only fields passed through withPrefix; the other five are
            // written exactly as stored.
            cdata = document.createTextNode(withPrefix(inputXML));
            action1.appendChild(cdata);
            temp.appendChild(action1);

            action1 = document.createElement("outputxml");
            cdata = document.createTextNode(withPrefix(outputXML));
            action1.appendChild(cdata);
            temp.appendChild(action1);

            action1 = document.createElement("sendxml");
            cdata = document.createTextNode(sendXML);
            action1.appendChild(cdata);
            temp.appendChild(action1);

            action1 = document.createElement("receivexml");
            cdata = document.createTextNode(receiveXML);
            action1.appendChild(cdata);
            temp.appendChild(action1);

            return temp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scans the direct children of the node and picks out the tags it knows, ignoring case. A
     * missing tag, or a tag with no child node, leaves the current field value unchanged.
     */
    public void loadXML(Node action) {
        NodeList actionList = action.getChildNodes();
        String name;
        // The base class reads its own fields from the same child list before this loop handles
        // the action-specific tags.
        super.loadXML(actionList);
        for (int temp = 0; temp < actionList.getLength(); temp++) {
            Node nodeChild = actionList.item(temp);
            name = nodeChild.getNodeName();
            if ("namespace".equalsIgnoreCase(name)) {
                if (nodeChild.getFirstChild() != null) {
                    // The cast requires the first child to be a text or CDATA node. Any other node
                    // type throws a ClassCastException, which is not caught here. trim drops
                    // whitespace left by indented XML.
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    setNameSpace(str);
                }
            } else if ("porttype".equalsIgnoreCase(name)) {
                if (nodeChild.getFirstChild() != null) {
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    setPortType(str);
                }
            } else if ("operation".equalsIgnoreCase(name)) {
                if (nodeChild.getFirstChild() != null) {
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    setOperation(str);
                }
            } else if ("inputxml".equalsIgnoreCase(name)) {
                if (nodeChild.getFirstChild() != null) {
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    // The value keeps the "$" written by storeXML. ActionInvokeDialog.updateDialog
                    // strips it before matching combo items.
                    setInputXML(str);
                }
            } else if ("outputxml".equalsIgnoreCase(name)) {
                if (nodeChild.getFirstChild() != null) {
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    setOutputXML(str);
                }
            } else if ("sendxml".equalsIgnoreCase(name)) {
                if (nodeChild.getFirstChild() != null) {
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    setSendXML(str);
                }
            } else if ("receivexml".equalsIgnoreCase(name)) {
                if (nodeChild.getFirstChild() != null) {
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    setReceiveXML(str);
                }
            }

        }
        // Called only after every field is loaded, so the display string reflects the new values.
        setToString();
    }
}
