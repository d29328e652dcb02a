/*
 * Pairs a method name with its MethodParams holder; both stay null until set, so callers must
 * check getMethodParams before using it.
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;

public class QueryMethod implements Serializable
{

  private String _MethodName;
  
  private MethodParams _MethodParams;

  public String getMethodName(){
    return _MethodName;
  }

  public void setMethodName(String methodName){
    _MethodName = methodName;
  }

  public MethodParams getMethodParams(){
    return _MethodParams;
  }

  public void setMethodParams(MethodParams methodParams){
    _MethodParams = methodParams;
  }
}
