/*
 * Holds one operation's name and the pieces of its request and response messages, which
 * WSDLMessageReader fills through the add methods. Each direction's element and part add methods
 * append to the same raw list. That list can therefore mix WsdlElement and PartDetails entries in
 * arrival order.
 */
package com.peldetia.bpmn.workbench.WSDL;

import com.talnevia.core.util.wsdlparser.WsdlElement;
import com.talnevia.core.util.wsdlparser.PartDetails;
import java.io.Serializable;
import java.util.ArrayList;

public class MessageObject implements Serializable {
	String operationName;
	ArrayList inputMessage=new ArrayList();
	ArrayList outputMessage=new ArrayList();
	ArrayList partNameList=new ArrayList();
	
	public String getOperationName() {
		return operationName;

	}

	public void setOperationName(String operationName) {

		this.operationName = operationName;

	}



	public ArrayList getInputMessage() {
		return inputMessage;
	}

	/**
	 * Replaces the list outright, so entries added earlier through the add methods are dropped.
	 */
	public void setInputMessage(ArrayList inputMessage) {
		this.inputMessage = inputMessage;
	}

	public ArrayList getOutputMessage() {
		return outputMessage;
	}

	public void setOutputMessage(ArrayList outputMessage) {
		this.outputMessage = outputMessage;
	}

	public void addInputElement(WsdlElement element){
		inputMessage.add(element);
	}
	public void addOutputElement(WsdlElement element){
		outputMessage.add(element);
	}
	public void addInputPart(PartDetails partDetails){
		inputMessage.add(partDetails);
	}
	public void addOutputPart(PartDetails partDetails){
		outputMessage.add(partDetails);
	}

	public ArrayList getPartNameList() {
		// Every read prints the list to standard output, then returns the live list rather than a
		// copy.
		System.out.println("partNameListpartNameList:"+partNameList);
		return partNameList;
	}

	public void setPartNameList(ArrayList partNameList) {
		this.partNameList = partNameList;
	}
}
