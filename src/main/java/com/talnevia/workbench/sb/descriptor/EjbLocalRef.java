/*
 * Holds one reference from a bean to another bean's local interfaces: a description, reference
 * name and type, local home and local interface names, a link name and a JNDI name. Each is a
 * String with a matching getter and setter, null until set, with nothing checked or derived.
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;

public class EjbLocalRef implements Serializable
{
	
  //the descriptiopn
  private String _Description;
  //the ejb reference name
  private String _EjbRefName;
  //the ejb reference type
  private String _EjbRefType;
  //the local home
  private String _LocalHome;
  //the local interface
  private String _Local;
  //the link to another ejb from the same application
  private String _EjbLink;
  
  private String _JndiName;

  public String getDescription(){
    return _Description;
  }

  public void setDescription(String description){
    _Description = description;
  }

  public String getEjbRefName(){
    return _EjbRefName;
  }

  public void setEjbRefName(String ejbRefName){
    _EjbRefName = ejbRefName;
  }

  public String getEjbRefType(){
    return _EjbRefType;
  }

  public void setEjbRefType(String ejbRefType){
    _EjbRefType = ejbRefType;
  }

  public String getLocalHome(){
    return _LocalHome;
  }

  public void setLocalHome(String localHome){
    _LocalHome = localHome;
  }

  public String getLocal(){
    return _Local;
  }

  public void setLocal(String local){
    _Local = local;
  }

  public String getEjbLink(){
    return _EjbLink;
  }

  public void setEjbLink(String ejbLink){
    _EjbLink = ejbLink;
  }
  
  public String getJndiName(){
	    return _JndiName;
	  }

	  /**
	   * The parameter has the same name as the field, so the this. prefix is what makes the value
	   * reach the field; without it the assignment would only change the parameter and the field
	   * would stay null.
	   */
	  public void setJndiName(String _JndiName){
	    this._JndiName = _JndiName;
	  }
}
