/*
 * Reads and edits an XML document loaded through the JaxpXmlHandler base. It looks up SQL text by
 * command id, writes a value into the first two field entries, removes an entry under
 * enterprise-beans and sets element values. initialize must load the document before any of these
 * methods runs, because they all read the inherited document.
 */
package com.talnevia.core.xmlhandler;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides means to PreParing the Query for the the entity
 * bean depending upon the database;
 */
public class QueryHandler extends JaxpXmlHandler {

 private Hashtable deploymentDescHash;
 private String mode ;
 Element session;

 public QueryHandler() {

 }


 //cat-db-sql
 private String getSQL(String commandId){
   String value ="";
   // Scans every cat-db-sql element without stopping, so the text of the last one with a matching
   // cmdid wins; with no match the result is "".
   NodeList nList = document.getElementsByTagName("cat-db-sql");
   int count = nList.getLength();
   Element queryNode;
   for(int i=0; i<count; i++) {
      queryNode = (Element)nList.item(i);
      String cmdId = queryNode.getAttribute("cmdid");
      if(cmdId.equals(commandId)) {
         value = queryNode.getFirstChild().getNodeValue();
        }
     }
   return value;
 }

public void updateField(String nodeName, String nodeValue) {
   Vector fieldNodeVector = new Vector();
   Node output;

   NodeList nodeListForFileds = document.getElementsByTagName("fields"); // fields
   // Only the first fields element is used; its field children are collected in document order,
   // skipping text and other nodes.
   Node nodeListForField = nodeListForFileds.item(0);

   int val =  nodeListForField.getChildNodes().getLength();
   String currentNode ="";
   for (int i=0; i< val; i++) {
    currentNode = nodeListForField.getChildNodes().item(i).getNodeName();
      if("field".equals(currentNode)){
       fieldNodeVector.addElement(nodeListForField.getChildNodes().item(i));
      }
   }

   // The first two field entries both get the new value, so the document needs at least two of
   // them.
   Node inputNode = (Node)fieldNodeVector.elementAt(0); /// field
   output = returnNode(inputNode,nodeName);
   setNodeValue(output, nodeValue);

   inputNode = (Node)fieldNodeVector.elementAt(1);
   output = returnNode(inputNode,nodeName);
   setNodeValue(output,nodeValue);

   inputNode = (Node)fieldNodeVector.elementAt(1);
   output = returnNode(inputNode,nodeName);
}

public String getNodeValue(Node inputNode){
  Node actionNodeValue =inputNode.getFirstChild();
  return actionNodeValue.getNodeValue();
}

private void setNodeValue(Node inputNode, String tagValue){
  // Writes into the node's first child, which is expected to be its text node.
  Node actionNodeValue = inputNode.getFirstChild();
  actionNodeValue.setNodeValue(tagValue);
}

/**
 * Returns the first direct child with that tag name, or null when there is none.
 */
private Node returnNode(Node inputNode, String tagName) {
  int val =  inputNode.getChildNodes().getLength();
  String currentNode ="";
  for (int i=0; i< val; i++){
    currentNode =  inputNode.getChildNodes().item(i).getNodeName();
    if(currentNode.equals(tagName)){
      return inputNode.getChildNodes().item(i);
    }
  }
  return null;
}

/**
 * Removes the last child of enterprise-beans with the given node name
 * @param nodeName
 */
public void removeNodes(String nodeName) {
   Node out= null;
   // Only the first enterprise-beans element is searched; the loop keeps the last matching child,
   // so one call removes one entry.
   NodeList nodeListForSession = document.getElementsByTagName("enterprise-beans");
   Node nodeValForSession = nodeListForSession.item(0);
   int val =  nodeValForSession.getChildNodes().getLength();
   String currentNode ="";
   for (int i=0; i< val; i++){
      currentNode =  nodeValForSession.getChildNodes().item(i).getNodeName();
      if(currentNode.equals(nodeName)){
        out = nodeValForSession.getChildNodes().item(i);
      }
   }
   if(out != null) {
     nodeValForSession.removeChild(out);
   }
}

/**
 * Sets the value of the element with the given tag name
 * @param tagName
 * @param tagValue
 */
public void setNodeValue(String tagName, String tagValue){
  // This public overload goes by tag name and hands off to the inherited setElementValue, not to
  // the private node-based overload.
  setElementValue(tagName,tagValue);
}

public static void main(String argv[]){
   	try{
   		QueryHandler generator1 = new QueryHandler();
   		// Loads the file named by the first argument, or a built-in path, then looks up the
   		// "update" command.
   		generator1.initialize(argv.length > 0 ? argv[0] : "D:/devuser/cat/ejbJars/sat/ComponentXml.xml");
   		generator1.getSQL("update");
   	} catch(Exception excep){
   		excep.printStackTrace();
   	}
 }
}
