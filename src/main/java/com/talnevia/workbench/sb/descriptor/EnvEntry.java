/*
 * Holds one environment entry as four Strings: description, name, type and value. The value stays
 * text whatever the type says, since nothing here converts or checks it, and each field is null
 * until its setter runs.
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;

public class EnvEntry implements Serializable
{
  private String _Description;
  
  private String _EnvEntryName;
  
  private String _EnvEntryType;
  
  private String _EnvEntryValue;

  public String getDescription(){
    return _Description;
  }

  public void setDescription(String description){
    _Description = description;
  }

  public String getEnvEntryName(){
    return _EnvEntryName;
  }

  public void setEnvEntryName(String envEntryName){
    _EnvEntryName = envEntryName;
  }

  public String getEnvEntryType(){
    return _EnvEntryType;
  }

  public void setEnvEntryType(String envEntryType){
    _EnvEntryType = envEntryType;
  }

  public String getEnvEntryValue(){
    return _EnvEntryValue;
  }

  public void setEnvEntryValue(String envEntryValue){
    _EnvEntryValue = envEntryValue;
  }
}
