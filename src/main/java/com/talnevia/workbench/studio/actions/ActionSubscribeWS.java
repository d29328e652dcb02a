/*
 * Holds a web-service subscription as a Hashtable of string details and converts it to and from an
 * ActionSubscribeWS XML element. storeXML() lets the superclass write its shared content, then
 * appends seven child elements in a fixed order when a details table exists. loadXML() hands the
 * child list to the superclass, then copies the text of the recognised children back into the
 * table. The table is created lazily by getSubscribeWebserviceDetails(), which loadXML() and
 * outside callers both use, so they all work on the same live instance.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSubscribeWS extends ActionInf {
    private String description =null;
    /**
     * Uses the keys groupname, topicname, namespaceuri, url, methodname and returnvariable. It
     * stays null until the getter or the setter supplies a table.
     */
    private Hashtable<String, String> subscribeDetails;

    public ActionSubscribeWS() {
        // Sets the label text this action shows as, kept in the superclass's toStr.
        super.toStr = "Subscribe Webservice";

    }

    @Override
    public Element storeXML(Document document) {
        Element subscribeElement = document.createElement("ActionSubscribeWS");
        super.storeXML(document, subscribeElement);
        // With no table, no detail elements are written at all, not even applicationname. A table
        // that lacks a key still yields an empty element for that key.
        if(subscribeDetails != null) {

            Element applicationElement = document.createElement("applicationname");
            // applicationname is always written with this fixed text, and loadXML() does not read
            // it back.
            String applicationname = "ID";
            Text applicationText = document.createTextNode(applicationname);
            applicationElement.appendChild(applicationText);
            subscribeElement.appendChild(applicationElement);

            Element groupElement = document.createElement("groupname");
            String groupname = this.subscribeDetails.get("groupname");
            if (groupname != null)  {
                Text groupText = document.createTextNode(groupname);
                groupElement.appendChild(groupText);
            }
            subscribeElement.appendChild(groupElement);

            Element topicElement = document.createElement("topicname");
            String topicname = this.subscribeDetails.get("topicname");
            if(topicname != null) {
                Text topicText = document.createTextNode(topicname);
                topicElement.appendChild(topicText);
            }
            subscribeElement.appendChild(topicElement);

            Element nameSpaceElement = document.createElement("namespaceuri");
            String nameSpace = this.subscribeDetails.get("namespaceuri");
            if(nameSpace != null) {
                Text nameSpaceText = document.createTextNode(nameSpace);
                nameSpaceElement.appendChild(nameSpaceText);
            }
            subscribeElement.appendChild(nameSpaceElement);
                       
            Element urlElement = document.createElement("url");
            String url = this.subscribeDetails.get("url");
            if(url != null) {
                Text urlText = document.createTextNode(url);
                urlElement.appendChild(urlText);
            }
            subscribeElement.appendChild(urlElement);

            Element methodElement = document.createElement("methodname");
            String method = this.subscribeDetails.get("methodname");
            if(method != null) {
                Text methodText = document.createTextNode(method);
                methodElement.appendChild(methodText);
            }
            subscribeElement.appendChild(methodElement);
                   
            Element returnTypeElement = document.createElement("returnvar");
            // The table key is returnvariable but the element is returnvar. loadXML() maps it back
            // the same way, so both names must change together.
            String returnType = this.subscribeDetails.get("returnvariable");
            if(returnType != null) {
                Text returnTypeText = document.createTextNode(returnType);
                returnTypeElement.appendChild(returnTypeText);
            }
            subscribeElement.appendChild(returnTypeElement);
        }
        return subscribeElement;
    }

    @Override
    public void loadXML(Node action) {
        // Loads into the existing table when one is set, so keys absent from this XML keep their
        // earlier values rather than being cleared.
        Hashtable<String, String> subscribeDetails = getSubscribeWebserviceDetails();
        NodeList subscribeWSNodeList = action.getChildNodes();
               // The superclass reads its shared children from the same node list before the
               // detail children are scanned here.
               super.loadXML(subscribeWSNodeList);
               for (int i = 0; i < subscribeWSNodeList.getLength(); i++)  {
                            Node subscribeWSChildNode = subscribeWSNodeList.item(i);
                            String nodeName = subscribeWSChildNode.getNodeName();
                           // Element names match case-insensitively, and unknown names are
                           // ignored. Only the first child's node value is read. An empty element
                           // has no child and is skipped. A first child that is an element has a
                           // null value, which is why the null check guards Hashtable.put, since
                           // put throws on null.
                           if ("groupname".equalsIgnoreCase(nodeName))   {
                               if(subscribeWSChildNode.getFirstChild() != null) {
                                   String groupname = subscribeWSChildNode.getFirstChild().getNodeValue();
                                   if(groupname != null) {
                                       subscribeDetails.put("groupname", groupname);
                                   }
                               }
                           } else if ("topicname".equalsIgnoreCase(nodeName)) {

                               if (subscribeWSChildNode.getFirstChild() != null)  {
                               String topicname = subscribeWSChildNode.getFirstChild().getNodeValue();
                               if (topicname != null)  {
                                   subscribeDetails.put("topicname", topicname);
                               }
                               } 
                           } else if ("namespaceuri".equalsIgnoreCase(nodeName)) {

                               if (subscribeWSChildNode.getFirstChild() != null)  {
                               String namespaceuri = subscribeWSChildNode.getFirstChild().getNodeValue();
                               if (namespaceuri != null)  {
                                   subscribeDetails.put("namespaceuri", namespaceuri);
                               }
                               }
                           } else if ("url".equalsIgnoreCase(nodeName)) {

                               if (subscribeWSChildNode.getFirstChild() != null)  {
                               String url = subscribeWSChildNode.getFirstChild().getNodeValue();
                               if (url != null)  {
                                   subscribeDetails.put("url", url);
                               }
                               }
                           } else if ("methodname".equalsIgnoreCase(nodeName)) {

                               if (subscribeWSChildNode.getFirstChild() != null)  {
                               String methodname = subscribeWSChildNode.getFirstChild().getNodeValue();
                               if (methodname != null)  {
                                   subscribeDetails.put("methodname", methodname);
                               }
                               }
                           } else if ("returnvar".equalsIgnoreCase(nodeName)) {

                               if (subscribeWSChildNode.getFirstChild() != null)  {
                               String returnVar = subscribeWSChildNode.getFirstChild().getNodeValue();
                               if (returnVar != null)  {
                                   subscribeDetails.put("returnvariable", returnVar);
                               }
                               }
                           }

               }
    }
    @Override
    public String getClassName(){
        // Returns the same name that storeXML() uses for the element.
        return "ActionSubscribeWS";}
    @Override
    public String getDescription() {        
        return description;
    }

    /**
     * Creates an empty table on first use and returns the live instance. Changes made through it
     * show up in the next storeXML().
     */
    public Hashtable<String, String> getSubscribeWebserviceDetails() {
        if(subscribeDetails == null) {
            this.subscribeDetails = new Hashtable<String, String>();
        }
        return subscribeDetails;
    }

    /**
     * Replaces the table outright. Passing null makes storeXML() write no detail elements until
     * the getter creates a new empty table.
     */
    public void setSubscribeWebserviceDetails(Hashtable<String, String> subscribeDetails) {
        this.subscribeDetails = subscribeDetails;
    }
}
