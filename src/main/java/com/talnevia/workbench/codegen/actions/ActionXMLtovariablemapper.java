/*
 * Holds mapping-file, XML string, description and notes values through setters and getters, and as
 * a code generator emits only a fixed placeholder comment line and no imports.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionXMLtovariablemapper implements IAction {
  private String MappingFile;
  private String XMLString;
  private String Description;
  private String Notes;

  /**
   * Unlike the other setters, this one is named without the set prefix.
   */
  public void MappingFile(String s) {
    MappingFile = s;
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

  public String getMappingFile() {
    return this.MappingFile;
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

  public void executeAction() {
  }

  public String generateCode(Element etask,
                             org.w3c.dom.Document doc) throws
      Exception {
    // The output is the same placeholder comment whatever the task element and document contain.
    String code = "";
    code = "\n" + "//ActionXMLtovariablemapper dummy" + "\n";
    return code;
  }

  public Vector getImports(Element e) {
    Vector vec = new Vector();
    return vec;
  }

}
