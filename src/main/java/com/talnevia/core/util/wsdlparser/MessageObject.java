/*
 * Collects what one operation's messages carry: the operation name, an input list, an output list
 * and a separate list of part names. The element adder and the part adder for each direction write
 * to the same list, so inputMessage may hold WsdlElement and PartDetails objects mixed in the
 * order they were added.
 */
package com.talnevia.core.util.wsdlparser;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageObject implements Serializable {
	
        String operationName;
        /**
         * The lists are untyped, so readers must check each entry's class before using it.
         */
        ArrayList inputMessage = new ArrayList();
        ArrayList outputMessage = new ArrayList();
        
        ArrayList partNameList=new ArrayList();
       
	public String getOperationName() {
		return operationName;
	}
	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}
	/**
	 * @return Returns the inputMessage.
	 */
	public ArrayList getInputMessage() {
		return inputMessage;
	}
	/**
	 * @param inputMessage The inputMessage to set.
	 */
	public void setInputMessage(ArrayList inputMessage) {
		// Replaces the list outright, so later adders append to the list passed in here.
		this.inputMessage = inputMessage;
	}
	/**
	 * @return Returns the outputMessage.
	 */
	public ArrayList getOutputMessage() {
		return outputMessage;
	}
	/**
	 * @param outputMessage The outputMessage to set.
	 */
	public void setOutputMessage(ArrayList outputMessage) {
		this.outputMessage = outputMessage;
	}
    
    public void addInputElement (WsdlElement element){
    	inputMessage.add(element);
    }
    
    public void  addOutputElement (WsdlElement element){
    	
    	outputMessage.add(element);
    }
    public void addInputPart(PartDetails partDetails){
    	// Appends to the same list as addInputElement.
    	inputMessage.add(partDetails);
    }
    public void  addOutputPart(PartDetails partDetails){
    	outputMessage.add(partDetails);
    	
    }
	/**
	 * @return Returns the partNameList.
	 */
	public ArrayList getPartNameList() {
		return partNameList;
	}
	/**
	 * @param partNameList The partNameList to set.
	 */
	public void setPartNameList(ArrayList partNameList) {
		this.partNameList = partNameList;
	}

}
