package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 *
 * <p>Description: This is an action class for mapping an ISO container variable
 * to an xml variable.</p>
 */
public class ActionISOContainertoXML extends ActionInf {

   private String mappingFile;
   private String xmlString;
   private String notes;
   private String description = "";
   private String containerName;

   public ActionISOContainertoXML() {
       toStr = "ISOContainer To XML";
   }

   public String getDescription() {
       return description;
   }

   /**
    * Sets the description for this action.
    * @param des the description.
    */
   public void setDescription(String des) {
       description = des;
   }

   /**
    * Gets the mapping file that is to be used by this action.
    * @return mapping file.
    */
   public String getMappingFile() {
       return mappingFile;
   }

   /**
    * Sets the mapping file for this action.
    * @param mappingFile
    */
   public void setMappingFile(String mappingFile) {
       this.mappingFile = mappingFile;
   }

   /**
    * Gets name of the xml variable that stores the xml.
    * @return the string variable name.
    */
   public String getXmlString() {
       return xmlString;
   }

   /**
    * Sets the  variable name.for xml variable that
    * stores the generated xml.
    * @param xmlString the variable name.
    */
   public void setXmlString(String xmlString) {
       this.xmlString = xmlString;
   }

   /**
    * Generates action definition xml with the details of this action.
    *
    * @param document the definition document to which this action object
    * refers to.
    */
   public Element storeXML(Document document) {
       try {
           // The element and child names written here must match the names loadXML compares
           // against, and loadXML compares them case-sensitively.
           Element element = document.createElement("ActionISOContainertoXML");
           // Writes the breakpoint marker first when one is set. loadXML finds children by name,
           // so their order does not matter on reload.
           storeXML(document, element);

           Element containerElement= document.createElement("ISOContainerName");
           // Container and XML variable names pass through appendVar here and through removeVar in
           // loadXML, so the fields hold the form that removeVar returns.
           Text containerText = document.createTextNode(EBPACUtility.appendVar(containerName));
           containerElement.appendChild(containerText);
           element.appendChild(containerElement); 
           
           Element element1 = document.createElement("mappingFile");
           Text text = document.createTextNode(mappingFile);
           element1.appendChild(text);
           element.appendChild(element1);

           Element element2 = document.createElement("xmlString");
           Text text1 = document.createTextNode(EBPACUtility.appendVar(xmlString));
           element2.appendChild(text1);
           element.appendChild(element2);

           Element element3 = document.createElement("description");
           Text text2 = document.createTextNode(description);
           element3.appendChild(text2);
           element.appendChild(element3);


           Element element4 = document.createElement("notes");
           Text text3 = document.createTextNode(notes);
           element4.appendChild(text3);
           element.appendChild(element4);

           return element;
       } catch (Exception exception) {
           exception.printStackTrace();
       }
       return null;
   }

   /**
    * Loads the action definition from the xml node.
    *
    * @param node action node related to this action from the doc object.
    */
   public void loadXML(Node node) {
       String s;
       NodeList nodelist = node.getChildNodes();
       // The base class loads the breakpoint state from the same children before the fields below
       // are read.
       loadXML(nodelist);
       for (int i = 0; i < nodelist.getLength(); i++) {
           Node node1 = nodelist.item(i);
           s = node1.getNodeName();
           if ("mappingFile".equals(s)) {
               if (node1.getFirstChild() != null) {
                   // Only the first child is read, and it must be a text or CDATA node, or the
                   // cast throws ClassCastException. All values are trimmed.
                   String s1 = ( (CharacterData) node1.getFirstChild()).
                           getData().trim();
                   setMappingFile(s1);
               }
           } else if ("xmlString".equals(s)) {
               if (node1.getFirstChild() != null) {
                   String s1 = ( (CharacterData) node1.getFirstChild()).
                           getData().trim();
                   setXmlString(
                           EBPACUtility.removeVar(s1));
               }
           } else if ("description".equals(s)) {
               if (node1.getFirstChild() != null) {
                   String s1 = ( (CharacterData) node1.getFirstChild()).
                           getData().trim();
                   setDescription(s1);
               }
           } else if ("notes".equals(s)) {
               if (node1.getFirstChild() != null) {
                   String s1 = ( (CharacterData) node1.getFirstChild()).
                           getData().trim();
                   setNotes(s1);
               }
           } else if ("ISOContainerName".equals(s)) {
               if (node1.getFirstChild() != null) {
                   String s1 = ( (CharacterData) node1.getFirstChild()).
                           getData().trim();
                   setContainerName(
                           EBPACUtility.removeVar(s1));
               }
           }
       }
       // Rebuilds the display string so toHtmlString shows the loaded description.
       setToString();
   }

   public String getClassName() {
       return "ActionISOContainertoXML";
   }

   public String getNotes() {
       return notes;
   }

   public String getContainerName() {
       return containerName;
   }

   public void setNotes(String notes) {
       this.notes = notes;
   }

   public void setContainerName(String containerName) {
       this.containerName = containerName;
   }
}
