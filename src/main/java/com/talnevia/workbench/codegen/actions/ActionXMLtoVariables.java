/*
 * Holds a container name, an XML string, a description and notes for an action, and implements
 * IAction so that code generation emits only a marker comment line; executeAction does nothing and
 * getImports returns one blank entry.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionXMLtoVariables implements IAction {
  private String Containername;
  private String XMLString;
  private String Description;
  private String Notes;

  public void setContainername(String s) {
    Containername = s;
  }

  public void setXMLString(String s) {
    XMLString = s;
  }

  public void setNotes(String s) {
    Notes = s;
  }

  public void setDescription(String s) {
    Description = s;
  }

  public String getContainername() {
    return this.Containername;
  }

  public String getXMLString() {
    return this.XMLString;
  }

  public String getNotes() {
    return this.Notes;
  }

  public String getDescription() {
    return this.Description;
  }
public void executeAction(){

}
  /**
   * This overload takes plain text instead of an element and document and returns it unchanged.
   */
  public String generateCode(String text) {
    return text;
  }

  public String generateCode(Element etask,
                             org.w3c.dom.Document doc) throws Exception {

    StringBuffer buffer = new StringBuffer();
    // The marker is wrapped in newlines so that it sits on a line of its own in whatever output it
    // is appended to.
    buffer.append("\n" + "//ActionXMLtoVariableMapper dummy" + "\n");
    return buffer.toString();
  }

  public Vector getImports(Element e) {
    Vector vec = new Vector();
    vec.addElement(" ");
    return vec;

  }

}
