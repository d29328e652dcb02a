/*
 * Carries a set of variables as separate string arrays for names, values, types, modes, XPath
 * expressions and UI types, plus an object array and a map, each exposed through a plain getter
 * and setter. Nothing links the arrays, so callers that read them by a shared index must set them
 * with matching lengths themselves.
 */
package com.peldetia.platform.util;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serializable, so every stored array element and map entry must itself be serializable for an
 * instance to be written.
 */
public class Variables implements Serializable{

    private String[] varNamesArray;
    private String[] varValuesArray;
    private String[] varTypesArray;
    private String[] varModeArray;
    private String[] varXpath;
    private String[] gitype;
    private Object[] objValuesArray;
    private HashMap variables;

    public void setObjValuesArray(Object[] obj){
       // Stores the caller's array reference, so later changes to that array show through the
       // getter; the other array setters behave the same way.
       objValuesArray = obj; 
    }  
    
    public Object[] getObjValuesArray(){
       return objValuesArray ; 
    }
    
    
    public Variables() {
    }
    public void setVariables(HashMap variables) {
        this.variables = variables;
    }
     public HashMap getVariables() 
     {
      return variables;
     }
      public String[] getVariableUIType() {
        return gitype;
      }
      public void setVariableUIType(String[] names) {
        this.gitype = names;
      }
    public String[] getVariablesNamesArray() {
        return varNamesArray;
    }

    public String[] getVariablesValuesArray() {
        return varValuesArray;
    }

    public void setVariableNamesArray(String[] names) {
        this.varNamesArray = names;
    }

    public void setVariableValuesArray(String[] values) {
        this.varValuesArray = values;
    }

    public void setVariableTypesArray(String[] types) {
        this.varTypesArray = types;
    }
    public String[] getVariableXpathArray() {
        return varXpath;
    }

    public String[] getVariableTypesArray() {
        return varTypesArray;
    }

    public void setVariableXpathArray(String[] xpath) {
        this.varXpath = xpath;
    }

    public String[] getVariableModeArray() {
        return varModeArray;
    }

    public void setVariableModeArray(String[] mode) {
        this.varModeArray = mode;
    }
}
