/*
 * Holds one operation variable's name, type and candidate values, and builds SWT widgets for them
 * on the composite given at construction. Each setter stores its value and creates a new read-only
 * widget every time it is called. The value combo is made on first request from variableList, so
 * setVariableList must run before getVarValueText to fill it.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class OperationDetails implements Serializable{
	
	 String variableName;
	
	 boolean isCombo;
	
	 Vector comboDetails;
	
	 String variabletype;
	
	 Text variableNamelabel;
	
	 Text varTypeField;
	
	 Combo varValueCombo;
	
	 Combo simpleTypeCombo;
	
	 Vector variableList=new Vector();
	
	 Composite composite;
	
	 public OperationDetails(Composite composite){
	
	  this.composite =composite;
	 }
	
	 public String getVariableName() {
	  return variableName;
	 }

	 public void setVariableName(String labelName){
	  this.variableName=labelName;
	  variableNamelabel = new Text(composite,SWT.READ_ONLY);
	  variableNamelabel.setText(labelName);
	  variableNamelabel.setEditable(false);
	 }
	
	 public boolean isCombo() {
	  return isCombo;
	 }
	
	 /**
	  * The type combo is created only when combo is true; otherwise getSimpleType returns null
	  * unless an earlier call made one.
	  */
	 public void setCombo(boolean combo,Vector comboDetails) {
	  this.isCombo=combo;
	  this.comboDetails=comboDetails;
	  if(isCombo)
	   simpleTypeCombo=new Combo(composite,SWT.DROP_DOWN|SWT.READ_ONLY|SWT.BORDER);
	 }
	
	 public Combo getSimpleType() {
	  return simpleTypeCombo;
	 }
	
	 public String getVariableType() {
	  return variabletype;
	 }
	
	 public void setVariableType(String type){
	  this.variabletype=type;
	  varTypeField=new Text(composite,SWT.READ_ONLY);
	  varTypeField.setText(type);
	  varTypeField.setEditable(false);
	 }
	
	 public Text getVariableNamelabel() {
	  return variableNamelabel;
	 }
   
	 public Text getVarTypeField() {
	  return varTypeField;
	 }
   
	 /**
	  * Created once; values added to variableList after this do not reach an existing combo.
	  */
	 public Combo getVarValueText() {
	  if(varValueCombo==null){
	   varValueCombo=new Combo(composite,SWT.SINGLE|SWT.BORDER);
	   for (int i=0;i<variableList.size();i++){
	    varValueCombo.add(variableList.get(i).toString());
	   }   
	  }
	  return varValueCombo;
	 }
  
	 /**
	  * Appends rather than replaces; a null argument adds a single empty string as a choice.
	  */
	 public void setVariableList(Vector vect) {
	  if (vect!= null) {
	   Iterator iter = vect.iterator();
	   while (iter.hasNext())
	    variableList.add(iter.next());
	     }
	     else
	  variableList.add("");  		
   }
	
	 public Composite getcomposite() {
	  return composite;
	 }
	
}
