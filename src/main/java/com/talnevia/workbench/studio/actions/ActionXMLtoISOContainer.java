/*
 * Holds the settings of an action that carries a mapping file, a container name and an XML string,
 * and saves them to and loads them from a DOM element. storeXML writes an ActionXMLtoISOContainer
 * element with five named children, and loadXML reads children with the same names back. The
 * container name and the XML string pass through EBPACUtility.appendVar when stored and removeVar
 * when loaded, while the mapping file, description and notes are written as they are.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionXMLtoISOContainer extends ActionInf {
	
	private String mappingFile ;
	private String containerName;
	private String xmlString;
	private String notes;
	private String description = "";
    private String conLabel;
	
     
	public ActionXMLtoISOContainer () { 
		// toStr is the inherited display text and starts as this fixed label.
		toStr = "Xml To ISOContainer";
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
		 
	public void setContainerName(String containerName) {
		this.containerName=containerName;
     }

     public String getContainerName() {
		 return containerName;
	 }
	 
	 public String getXmlString() {
		 return xmlString;
	 }
	 
	 public void setXmlString(String xmlString) {
		this.xmlString=xmlString;
	 }

	 /**
	  * The new element first goes to the two-argument storeXML, so that content comes before the
	  * five children added here. Any exception is printed and null is returned instead of a partly
	  * built element.
	  */
	 public Element storeXML(Document doc)
	 {
		 try {
		
			 Element element = doc.createElement("ActionXMLtoISOContainer");
	
			 this.storeXML(doc,element);
	
			 Element elmActionXMLtoISOContainerName = doc.createElement("ISOContainerName");
			 Text txtActionXMLtoISOContainer = doc.createTextNode(EBPACUtility.appendVar(this.containerName));
			 elmActionXMLtoISOContainerName.appendChild(txtActionXMLtoISOContainer);
			 element.appendChild(elmActionXMLtoISOContainerName);

			 Element elmMappingFileName = doc.createElement("mappingFile");
			 Text txtmappingFileName = doc.createTextNode(mappingFile);
			 elmMappingFileName.appendChild(txtmappingFileName);
			 element.appendChild(elmMappingFileName);
			  
			 Element elmXmlString = doc.createElement("xmlString");
			 Text txtXmlString  = doc.createTextNode(EBPACUtility.appendVar(xmlString));
			 elmXmlString.appendChild(txtXmlString);
			 element.appendChild(elmXmlString);
  
			 Element elmDescription = doc.createElement("description");
			 Text txtElmDescription = doc.createTextNode(description);
			 elmDescription.appendChild(txtElmDescription);
			 element.appendChild(elmDescription);
  
			 Element elmnotes = doc.createElement("notes");
			 Text txtElmnotes= doc.createTextNode(notes);
			 elmnotes.appendChild(txtElmnotes);
			 element.appendChild(elmnotes);
  
			 return element;
		}

	  catch(Exception e){
			  e.printStackTrace();
			  return null;
		  }

	 }

	 /**
	  * Runs the inherited NodeList loader first, then scans only the direct children by name. Each
	  * value is the trimmed text of the first child. A child with no content leaves its field
	  * unchanged, unknown names are skipped, and if a name repeats the last one wins. setToString
	  * runs after every field is loaded.
	  */
	 public void loadXML(Node node)
	 {
	  NodeList nodelist = node.getChildNodes();
	  loadXML(nodelist);

	  for (int i=0; i<nodelist.getLength(); i++){
		  Node n =    nodelist.item(i);
		  String defName = n.getNodeName();
		  
		  if ("mappingFile".equals(defName)) {
			  if (n.getFirstChild() != null){
				  String fileName = ((CharacterData)n.getFirstChild()).getData().trim();
				  setMappingFile(fileName);
			  }	
		  }
		 
		  else if ("xmlString".equals(defName)) {
			  if (n.getFirstChild() != null){
				  String xmlstr = ((CharacterData)n.getFirstChild()).getData().trim();
				  setXmlString(EBPACUtility.removeVar(xmlstr));
			  }	
		   }
	   	
		  else if ("description".equals(defName)) {
			  if (n.getFirstChild() != null){
				  String des = ((CharacterData)n.getFirstChild()).getData().trim();
				  setDescription(des);
			  }	
		  }
  
		  else if ("notes".equals(defName)) {
			  if (n.getFirstChild() != null){
				  String note = ((CharacterData)n.getFirstChild()).getData().trim();
				  setNotes(note);
			  }	
		 }
	 
	     else if ("ISOContainerName".equals(defName)) {
		    if (n.getFirstChild() != null)  {
			   String doName = ((CharacterData)n.getFirstChild()).getData().trim();
			   setContainerName(EBPACUtility.removeVar(doName));
		  } 
	    }
	  }
	  setToString();
	  
 }

 /**
  * Returns the same name that storeXML uses for the element it creates.
  */
 public String getClassName() {
	 return "ActionXMLtoISOContainer";
 }

	/**
	 * Return the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * Set The notes
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

    
}
