package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;

/**
 * One parameter of a query method: its name and its type.
 */
public class MethodParam implements Serializable
{
  private String _ParamName;

  private String _ParamType;

  public String getParamName(){
    return _ParamName;
  }

  public void setParamName(String paramName){
    _ParamName = paramName;
  }

  public String getParamType(){
    return _ParamType;
  }

  public void setParamType(String paramType){
    _ParamType = paramType;
  }
}
