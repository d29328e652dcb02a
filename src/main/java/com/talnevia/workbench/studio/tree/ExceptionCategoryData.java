/*
 * Holds one exception category: an id, a name and a Vector of exception entries. The entries can
 * be read or set either as a list or as one '~'-separated string: getException joins the list into
 * that string, and setExceptions(String) splits such a string and appends its parts.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.util.EBPACUtility;

import java.util.StringTokenizer;
import java.util.Vector;

class ExceptionCategoryData {

  private String    id;
  private String    name;
  private Vector    exceptions;


  ExceptionCategoryData() {
    exceptions	= new Vector();
  }

  ExceptionCategoryData(String argId, String argName, Vector exception) {
    id		= argId;
    name	= argName;
    // Copies the given Vector, so later changes to the caller's Vector do not affect this
    // category.
    exceptions	= new Vector(exception);
  }

  public Vector getExceptions() {
    return(exceptions);
  }

  public String getException() {
    StringBuffer buffer = new StringBuffer();
    for(int i=0; i<exceptions.size(); i++) {
	buffer.append(exceptions.elementAt(i));
	buffer.append('~');
    }
    // Drops the trailing separator. For example, entries A and B give "A~B~" and then "A~B"; an
    // empty list gives "".
    String str = buffer.toString();
    if(str.lastIndexOf("~") != -1)
        str = str.substring(0, str.lastIndexOf("~"));
    return(str);
  }

  public String getId() {
    return(id);
  }

  public String getName() {
    return(name);
  }

  public void setExceptions(Vector exceptions) {
    this.exceptions = exceptions;
  }

  /**
   * Appends to the current entries instead of replacing them.
   */
  public void setExceptions(String exception) {
    String[] temp = EBPACUtility.getStrings(new StringTokenizer(exception, "~"));
    for(int i=0; i<temp.length; i++)
	exceptions.addElement(temp[i]);
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("Category ID = ").append(id).append(", ");
    buf.append("Category Name = ").append(name).append(", ");
    buf.append("Exception list = ").append(exceptions);
    return(buf.toString());
  }


}
