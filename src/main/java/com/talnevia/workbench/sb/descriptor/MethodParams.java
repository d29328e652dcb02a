/*
 * Collects method parameters in a Vector created by the constructor, so getMethodParam never
 * returns null.
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;
import java.util.Vector;

public class MethodParams implements Serializable
{
  //the method parameters
  private Vector _MethodParam ;
  
  public MethodParams ()
  {
    _MethodParam = new Vector ();
  }
  
  public Vector getMethodParam(){
    return _MethodParam;
  }

  /**
   * Each call appends rather than replaces; duplicates are kept in call order.
   */
  public void setMethodParam(MethodParam methodParam){
    _MethodParam.add (methodParam);
  }
}
