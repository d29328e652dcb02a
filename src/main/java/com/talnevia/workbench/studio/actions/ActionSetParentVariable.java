/*
 * Holds the settings of a "Set Parent Variables" action (mapping file, mode, template definition
 * name, description and notes) and moves them to and from XML and an HTML summary. loadXML first
 * lets the inherited loadXML(NodeList) read the same children, then picks out this class's
 * elements by case-insensitive name. storeXML adds these elements in a fixed order after the
 * inherited storeXML(doc, element) has filled the shared part. toHtmlString renders one indented
 * label/value line per field.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSetParentVariable extends ActionInf {

    private String mappingFile;

    private String tempDefName;
    
    private String mode;
    
    private String notes;
    
    /**
     * The description starts as "", while the other fields start as null until they are set or
     * loaded.
     */
    private String description = "" ;
    
    public ActionSetParentVariable() {
        // toStr is the inherited display text, fixed here for this action type.
        toStr = "Set Parent Variables";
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

    public String getMode() {
        return mode;
    }

    public String getTempDefName() {
        return tempDefName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setTempDefName(String tempDefName) {
        this.tempDefName = tempDefName;
    }

    /**
     * Each matched element's first child is cast to CharacterData, so its content must be text or
     * CDATA. An element with no children leaves its field unchanged. Values are trimmed, unknown
     * element names are skipped, and when a name repeats, the last occurrence wins. setToString
     * runs after all children have been read.
     */
    public void loadXML(Node action) {
        NodeList node = action.getChildNodes();
        loadXML(node);
        for (int i = 0; i < node.getLength(); i++) {
            Node nodes = node.item(i);
            String nodeName = nodes.getNodeName();
            if ("mappingFile".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    setMappingFile(((CharacterData) nodes.getFirstChild()).getData().trim());
            } else if ("mode".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) 
                    setMode(((CharacterData) nodes.getFirstChild()).getData().trim());
            } else if ("tempDef".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    setTempDefName(((CharacterData) nodes.getFirstChild()).getData().trim());
            }else if("description".equalsIgnoreCase(nodeName)){
            	if(nodes.getFirstChild() != null)
            		setDescription((((CharacterData)nodes.getFirstChild()).getData()).trim());
            }else if("notes".equalsIgnoreCase(nodeName)){
            	if(nodes.getFirstChild() != null)
            		setNotes((((CharacterData)nodes.getFirstChild()).getData()).trim());
            }
        }
        setToString();
    }
    /**
     * Elements are appended in the order mappingFile, mode, tempDef, description, notes, after the
     * inherited content. Any exception prints a stack trace and returns null, so callers get null
     * instead of a partly built element.
     */
    public Element storeXML(Document doc) {
        Element setParentXML = null;
        try {
            setParentXML = doc.createElement("ActionSetParentVariable");
            
            storeXML(doc, setParentXML);
            
            Element xsltNameElement = doc.createElement("mappingFile");
            Text xsltNameText = doc.createTextNode(mappingFile);
            xsltNameElement.appendChild(xsltNameText);
            
            setParentXML.appendChild(xsltNameElement);
            
            Element modeElement = doc.createElement("mode");
            Text modeText = doc.createTextNode(mode);
            modeElement.appendChild(modeText);
            
            setParentXML.appendChild(modeElement);
            
            Element tempDefNameElement = doc.createElement("tempDef");
            Text tempDefNameText = doc.createTextNode(tempDefName);
            tempDefNameElement.appendChild(tempDefNameText);
            
            setParentXML.appendChild(tempDefNameElement);
            
            Element desElement = doc.createElement("description");
            Text desText = doc.createTextNode(description);
            desElement.appendChild(desText);
            
            setParentXML.appendChild(desElement);
            Element notesElement = doc.createElement("notes");
            Text notesText=doc.createTextNode(notes);
            notesElement.appendChild(notesText);
            setParentXML.appendChild(notesElement);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return setParentXML;
    }

    /**
     * The returned name matches the element name that storeXML creates.
     */
    public String getClassName() {
        return "ActionSetParentVariable";
    }
    public String getNotes(){
    	
    	return notes;
    }
    public void setNotes(String n){
    	
    	notes=n;
    }
    /**
     * Each line begins with ten non-breaking spaces for indentation. Only notes is replaced by ""
     * when null, so an unset mapping file, mode or template name appears as "null" through string
     * concatenation.
     */
    public String toHtmlString() {
    	 StringBuffer strBuf = new StringBuffer();
    	 strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
    	 strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() + "</font><br>");
    	 String notes=getNotes();
		 if(notes==null){
		   notes="";
		 }
		 strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		 strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes + "</font><br>");
    	 strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
         strBuf.append("Mapping File:&nbsp;<font color=#8B3E2F>" + getMappingFile() + "</font><br>");
         strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
         strBuf.append("Mode:&nbsp;<font color=#8B3E2F>" + getMode() + "</font><br>");
         strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
         strBuf.append("Template Definition Name:&nbsp;<font color=#8B3E2F>" + getTempDefName() + "</font><br>");
         return strBuf.toString();
    }
}
