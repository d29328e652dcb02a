/*
 * Holds one resource reference: description, reference name, resource type, authentication value,
 * sharing scope and JNDI name. Each is a String with a plain getter and setter, null until set.
 * Values are stored as given, with no check against any allowed set.
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;

public class ResourceRef implements Serializable
{
	//a description
  private String _Description;
  //the resource name
  private String _ResRefName;
  //the resource type
  private String _ResType;
  //the resource Authentication
  private String _ResAuth;
  //the identifier that is used to optionally facilitate sharing of resource managers
  private String _ResSharingScope;
  
  private String _JndiName;

  public String getDescription(){
    return _Description;
  }

  public void setDescription(String description){
    _Description = description;
  }

  public String getResRefName(){
    return _ResRefName;
  }

  public void setResRefName(String resRefName){
    _ResRefName = resRefName;
  }

  public String getResType(){
    return _ResType;
  }

  public void setResType(String resType){
    _ResType = resType;
  }

  /**
   * Returns the stored string as it is; no default is filled in when the value was never set.
   */
  public String getResAuth(){

    return _ResAuth;
  }

  public void setResAuth(String resAuth){
    _ResAuth = resAuth;
  }

  public String getResSharingScope(){
    return _ResSharingScope;
  }

  public void setResSharingScope(String resSharingScope){
    _ResSharingScope = resSharingScope;
  }

  public String getJndiName(){
    return _JndiName;
  }

  public void setJndiName(String jndiName){
    _JndiName = jndiName;
  }
}
