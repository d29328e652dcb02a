/*
 * Holds one subflow reference: its type, its id, the package it refers to and its task-local
 * variables. SubFlow fills it while parsing, and callers read it back through the getters.
 */
package com.talnevia.workbench.xpdl;

import com.talnevia.workbench.studio.process.Variable;

import java.util.ArrayList;

public class SubFlowDAO {
    
    /**
     * Stays NONE unless set. SubFlow sets EMBEDED for a block activity that has an ActivitySetId,
     * and REUSE only when a PackageRef is present.
     */
    private XpdlConstants.SubFlowType subFlowType = XpdlConstants.SubFlowType.NONE;
    
    private String subFlowId = null;
    private String packageRefId = null;
    
    private ArrayList<Variable> taskLocalVaribles = null;
    
    public SubFlowDAO() {
    }
    
    public String getSubFlowId() {
        return subFlowId;
    }
    public void setSubFlowId(String subFlowId) {
        this.subFlowId = subFlowId;
    }
    public String getPackageRefId() {
        return packageRefId;
    }
    public void setPackageRefId(String packageRefId) {
        this.packageRefId = packageRefId;
    }
    public ArrayList<Variable> getTaskLocalVaribles() {
        return taskLocalVaribles;
    }
    public void setTaskLocalVaribles(ArrayList<Variable> taskLocalVaribles) {
        this.taskLocalVaribles = taskLocalVaribles;
    }
    public XpdlConstants.SubFlowType getSubFlowType() {
        return subFlowType;
    }
    public void setSubFlowType(XpdlConstants.SubFlowType subFlowType) {
        this.subFlowType = subFlowType;
    }
}
