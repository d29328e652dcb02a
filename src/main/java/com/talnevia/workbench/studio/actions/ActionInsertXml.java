/*
 * Holds the settings of an "Insert XML" action: a mapping file name, input and output variable
 * names, a description and notes. It reads them from the child elements of an action node and
 * writes them back as child elements of a new ActionInsertXml element. Both directions first
 * delegate to the inherited loadXML(NodeList) or storeXML(Document, Element) for the common part.
 * The input and output values pass through EBPACUtility.removeVar on load and
 * EBPACUtility.appendVar on store.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionInsertXml extends ActionInf
{
  private String mappingFileName;
  private String inputValue;
  private String outputValue;
  private String notes;
  /**
   * Description starts as ""; the other fields stay null until they are set.
   */
  private String description = "";
  
  public ActionInsertXml()
  {
    // Sets the display label kept in the inherited toStr field.
    toStr = "Insert XML";
  }
  
  public String getDescription()
  {
    return description;
  }
  
  public void setDescription(String des)
  {
    description = des;
  }
  
  /**
   * Returns the same value as getMappingFileName.
   */
  public String getXsltName() {
    return mappingFileName;
  }
  
  public void setMappingFileName(String argMappingFileName) {
    mappingFileName = argMappingFileName;
  }
  
  public String getMappingFileName() {
    return mappingFileName;
  }
  
  public String getOutputValue() {
    return outputValue;
  }
  
  public void setOutputValue(String outputValue) {
    this.outputValue = outputValue;
  }
  
  public String getInputValue() {
    return inputValue;
  }
  
  public void setInputValue(String inputValue) {
    this.inputValue = inputValue;
  }
  
  /**
   * Child names are matched without regard to case, so <InputValue> fills inputValue. Only the
   * first child's text is used, trimmed, so " x " is stored as removeVar("x"). If a name appears
   * twice, the later element wins.
   */
  public void loadXML(Node action) {
    NodeList node = action.getChildNodes();
    
    loadXML(node);
    
    for (int i = 0; i < node.getLength(); i++) {
      Node nodes = node.item(i);
      
      String nodeName = nodes.getNodeName();
      
      if (nodeName.equalsIgnoreCase("mappingfile")) {
        // An empty element has no first child, so the field keeps its previous value. A first
        // child that is not character data makes the cast throw.
        if ((CharacterData)nodes.getFirstChild() != null)
        {
          setMappingFileName(((CharacterData)nodes.getFirstChild())
            .getData().trim());

        }
      }
      else if (nodeName.equalsIgnoreCase("inputvalue")) {
        if ((CharacterData)nodes.getFirstChild() != null)
        {
          setInputValue(EBPACUtility.removeVar(((CharacterData)nodes.getFirstChild()).getData().trim()));

        }
      }
      else if (nodeName.equalsIgnoreCase("outputvalue")) {
        if ((CharacterData)nodes.getFirstChild() != null)
        {
          setOutputValue(EBPACUtility.removeVar(((CharacterData)nodes.getFirstChild()).getData().trim()));

        }
      }
      else if (nodeName.equalsIgnoreCase("description")) {
        if ((CharacterData)nodes.getFirstChild() != null)
          setDescription(((CharacterData)nodes.getFirstChild())
            .getData().trim());
      }
      else if ((nodeName.equalsIgnoreCase("notes")) && 
        ((CharacterData)nodes.getFirstChild() != null)) {
        setNotes(((CharacterData)nodes.getFirstChild())
          .getData().trim());
      }
    }
    

    // Runs after every field is loaded, so the display string is refreshed once.
    setToString();
  }
  
  /**
   * Children are appended in this order: the inherited common content, then mappingfile,
   * inputvalue, outputvalue, description and notes. Any exception is printed and null is returned,
   * so callers must handle a null element.
   */
  public Element storeXML(Document document)
  {
    try {
      Element insertXML = document.createElement("ActionInsertXml");
      storeXML(document, insertXML);
      Element mappingFileElement = document.createElement("mappingfile");
      Text mappingFileText = document.createTextNode(mappingFileName);
      mappingFileElement.appendChild(mappingFileText);
      insertXML.appendChild(mappingFileElement);
      Element inputValueElement = document.createElement("inputvalue");
      // loadXML reads this element back through EBPACUtility.removeVar.
      Text inputValueText = document.createTextNode(EBPACUtility.appendVar(inputValue));
      



      inputValueElement.appendChild(inputValueText);
      insertXML.appendChild(inputValueElement);
      Element outputValueElement = document.createElement("outputvalue");
      

      Text outputValueText = document.createTextNode(EBPACUtility.appendVar(outputValue));
      






      outputValueElement.appendChild(outputValueText);
      insertXML.appendChild(outputValueElement);
      

      Element desElement = document.createElement("description");
      Text desText = document.createTextNode(description);
      desElement.appendChild(desText);
      insertXML.appendChild(desElement);
      
      Element notesElement = document.createElement("notes");
      Text notesText = document.createTextNode(notes);
      notesElement.appendChild(notesText);
      insertXML.appendChild(notesElement);
      
      return insertXML;
    }
    catch (Exception e) {
      e.printStackTrace(); }
    return null;
  }
  


  /**
   * Parses exactly as loadXML(Node) does, so both overloads must be changed together when an
   * element is added.
   */
  public void loadXML(Node action, Vector varList)
  {
    NodeList node = action.getChildNodes();
    
    loadXML(node);
    
    for (int i = 0; i < node.getLength(); i++) {
      Node nodes = node.item(i);
      
      String nodeName = nodes.getNodeName();
      
      if (nodeName.equalsIgnoreCase("mappingfile")) {
        if ((CharacterData)nodes.getFirstChild() != null)
        {
          setMappingFileName(((CharacterData)nodes.getFirstChild())
            .getData().trim());

        }
      }
      else if (nodeName.equalsIgnoreCase("inputvalue")) {
        if ((CharacterData)nodes.getFirstChild() != null)
        {
          setInputValue(EBPACUtility.removeVar(((CharacterData)nodes.getFirstChild()).getData().trim()));

        }
      }
      else if (nodeName.equalsIgnoreCase("outputvalue")) {
        if ((CharacterData)nodes.getFirstChild() != null)
        {
          setOutputValue(EBPACUtility.removeVar(((CharacterData)nodes.getFirstChild()).getData().trim()));

        }
      }
      else if (nodeName.equalsIgnoreCase("description")) {
        if ((CharacterData)nodes.getFirstChild() != null)
          setDescription(((CharacterData)nodes.getFirstChild())
            .getData().trim());
      }
      else if ((nodeName.equalsIgnoreCase("notes")) && 
        ((CharacterData)nodes.getFirstChild() != null)) {
        setNotes(((CharacterData)nodes.getFirstChild())
          .getData().trim());
      }
    }
    

    setToString();
  }
  
  public String getClassName()
  {
    // Matches the element name that storeXML creates.
    return "ActionInsertXml";
  }
  
  public String getNotes()
  {
    return notes;
  }
  
  public void setNotes(String notes)
  {
    this.notes = notes;
  }
}
