/*
 * Holds one reference to another bean through its home and remote interfaces: description,
 * reference name and type, home and remote names, a link name and a JNDI name. Every field is a
 * String with a plain getter and setter, null until set; nothing is validated or derived.
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;

public class EjbRef implements Serializable
{
	
  //Description
  private String _Description;
  //EjbRefName
  private String _EjbRefName;
  //EjbRefType
  private String _EjbRefType;
  //Home
  private String _Home;
  //Remote 
  private String _Remote;
  //EjbLink
  private String _EjbLink;
  
  /**
   * Read and written only through getJndiName and setJndiName; like the other fields, it stays
   * null when never set.
   */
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

  public String getHome(){
    return _Home;
  }

  public void setHome(String home){
    _Home = home;
  }

  public String getRemote(){
    return _Remote;
  }

  public void setRemote(String remote){
    _Remote = remote;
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

  public void setJndiName(String jndiName){
    _JndiName = jndiName;
  }
}
