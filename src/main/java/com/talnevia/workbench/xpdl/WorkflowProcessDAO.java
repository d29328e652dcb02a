/*
 * Collects the parsed parts of one workflow process: its id, header data, object and sub-flow
 * maps, process and local variables and a correlation variable. Besides storing the lists,
 * setProcessVariableList and addLocalVariable both append names to the shared variableNameList,
 * which therefore holds the names of both kinds in call order.
 */
package com.talnevia.workbench.xpdl;

import com.talnevia.workbench.studio.process.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;

public class WorkflowProcessDAO {
	private String xpdlId;
	private Hashtable headerInfo;
	private TreeMap objectMap;
	private HashMap subFlowMap;
	private ArrayList<Variable> processVariableList;
	private ArrayList<Variable> localVariableList;
	/**
	 * Null until either variable method runs. Names are appended without any duplicate check, and
	 * a second call to setProcessVariableList adds its names again instead of replacing the
	 * earlier ones.
	 */
	private ArrayList<String> variableNameList;
	private String correlationVar;
	
    public String getXpdlId() {
		return xpdlId;
	}
	public void setXpdlId(String xpdlId) {
		this.xpdlId = xpdlId;
	}
	public Hashtable getHeaderInfo() {
		return headerInfo;
	}
	public void setHeaderInfo(Hashtable headerInfo) {
		this.headerInfo = headerInfo;
	}
	public TreeMap getObjectMap() {
		return objectMap;
	}
	public void setObjectMap(TreeMap objectMap) {
		this.objectMap = objectMap;
	}
	public HashMap getSubFlowMap() {
		return subFlowMap;
	}
	public void setSubFlowMap(HashMap subFlowMap) {
		this.subFlowMap = subFlowMap;
	}
	public ArrayList<Variable> getProcessVariableList() {
		return processVariableList;
	}
	public void setProcessVariableList(ArrayList<Variable> processVariableList) 
	{
		if(variableNameList == null){
			variableNameList = new ArrayList();
		}
		if(processVariableList != null){
			for (Variable processVariable:processVariableList) 
			{	 
				 variableNameList.add(processVariable.getName());				 
			}
		}
		
		this.processVariableList = processVariableList;
	}
	
	public ArrayList<Variable> getLocalVariableList() {
		return localVariableList;
	}
	
	public void addLocalVariable(Variable variable) {
		if(localVariableList == null){
			localVariableList = new ArrayList();
		}
		if(variableNameList == null){
			variableNameList = new ArrayList();
		}
		// The variable must be non-null, since its name is read before anything is stored.
		variableNameList.add(variable.getName());
		localVariableList.add(variable);
	}
	
	public ArrayList<String> getVariableNameList() {
		return variableNameList;
	}
	public String getCorrelationVar() {
		return correlationVar;
	}
	public void setCorrelationVar(String correlVar) {
		this.correlationVar = correlVar;
	}
	
}
