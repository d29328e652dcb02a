/*
 * Holds the settings of one workflow action (a mapping file path, the name of a variable holding
 * XML, a description and notes) and converts them to and from a DOM element. storeXML first lets
 * the parent class write its shared content into a new ActionXmlMapToVariables element, then
 * appends one child element per field. loadXML lets the parent read the same child list, copies
 * the trimmed text of each known child into its field, and then calls setToString. The XML
 * variable name is passed through EBPACUtility.appendVar when stored and through
 * EBPACUtility.removeVar when loaded, so these two calls must be changed together.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionXmlMapToVariables extends ActionInf {
	
//	 File path of the mapping file
	 private String mappingFile;
	 
	// XML String . source for data mapping
	 private String xmlString; 	
	 
	 /**
	  * Starts as null until a setter or loadXML assigns it; storeXML writes whatever value it
	  * holds at that moment.
	  */
	 private String notes;
	 
	 /**
	  * Starts as an empty string rather than null, unlike the other three fields.
	  */
	 private String description = "";

    public ActionXmlMapToVariables() {
         // Sets the label inherited from ActionInf that is used to display this action.
         toStr = "Xml To Variable Mapper";
    }

    public String getDescription() {
         return description;
    }

    public void setDescription(String des) {
         description = des;
    }
    
    public String getMappingFile() {
    	return mappingFile;
    }
    
    public void setMappingFile(String mappingFile) {
    	this.mappingFile = mappingFile;
    }
    
    public String getXmlString() {
    	return xmlString;
    }

    public void setXmlString(String xmlString) {
    	this.xmlString = xmlString;
    }

    public Element storeXML(Document document) {
         try {
        	 
        	 // ActionXmlMapToVariables
              Element element = document.createElement("ActionXmlMapToVariables");
              // The parent writes its shared content into the same element first, and the four
              // fields of this action are appended after it.
              storeXML(document, element) ;
              
              // mappingFile
              Element element1 = document.createElement("mappingFile") ;
  	  		  Text text = document.createTextNode(mappingFile) ;
 	  		  element1.appendChild(text) ;
 	  		  element.appendChild(element1) ;
  	  		  
 	  		  
 	  		  // xmlString
 	  		  Element element2 = document.createElement("xmlString");
 	  		  // The stored text is the result of appendVar, not the raw variable name; loadXML
 	  		  // passes the text it reads through removeVar.
 	  		  Text text1 = document.createTextNode(EBPACUtility.appendVar(xmlString));
 	  		  element2.appendChild(text1);
 	  		  element.appendChild(element2);

              // description
              Element element3 = document.createElement("description");
	  		  Text text2 = document.createTextNode(description) ;	  		  
	  		  element3.appendChild(text2) ;	  		  
  	  		  element.appendChild(element3) ;
  	  		  
  	  		  // notes
              Element element4 = document.createElement("notes");
	  		  Text text3 = document.createTextNode(notes) ;	  		  
	  		  element4.appendChild(text3) ;	  		  
	  		  element.appendChild(element4) ;

              return element;
         } catch (Exception exception) {
              // Any failure is printed and reported to the caller only as a null return value,
              // never as an exception.
              exception.printStackTrace();
              return null;
         }
    }

    public void loadXML(Node node) {
         NodeList nodelist = node.getChildNodes();
         // The parent reads its own children from the same list before this loop picks out the
         // four fields of this class.
         loadXML(nodelist);
         for (int i = 0; i < nodelist.getLength(); i++) {
              Node node1 = nodelist.item(i);
              String s = node1.getNodeName();
              if("mappingFile".equals(s)) {
            	  // An empty element has no first child and is skipped, so the field keeps its
            	  // previous value (for example, the initial "" for description).
            	  if (node1.getFirstChild() != null) {
                      // The cast assumes the first child is text or CDATA; any other node type
                      // there throws ClassCastException.
                      String s1 = ((CharacterData) node1.getFirstChild()).getData().trim();
                      setMappingFile(s1);
                 }
              } else if ("xmlString".equals(s)) {
                  if (node1.getFirstChild() != null) {
                      String s1 = ((CharacterData) node1.getFirstChild()).getData().trim();
                      // removeVar is applied after trimming, which mirrors the appendVar call in
                      // storeXML.
                      setXmlString(EBPACUtility.removeVar(s1));
                 }
              } else if ("description".equals(s)) {
                   if (node1.getFirstChild() != null) {
                        String s1 = ((CharacterData) node1.getFirstChild()).getData().trim();
                        setDescription(s1);
                   }
         		  } else if ("notes".equals(s)) {
                      if (node1.getFirstChild() != null) {
                         String s1 = ((CharacterData) node1.getFirstChild()).getData().trim();
                         setNotes(s1);     
                  }         	
         }
    }

         // Runs after every field has been assigned, so the label it rebuilds reflects the loaded
         // values.
         setToString();
    }
    public String getClassName(){
        // Matches the element name that storeXML creates.
        return "ActionXmlMapToVariables";
    }

    public String getNotes() {
            return notes;
    }

    public void setNotes(String notes) {
            this.notes = notes;
    }
}
