/*
 * Packs a message flow's interface, direction and name into a three-element list, in that order.
 */
package com.peldetia.bpmn.tree.template;

import java.util.ArrayList;

public class BPMNFlowProperty {
	
	public ArrayList<String> getMessageFlowServiceMsg(String interfac, String direction, String name){
		ArrayList<String> msgService = new ArrayList<String>();
		msgService.add(interfac);
		msgService.add(direction);
		msgService.add(name);
		
		return msgService;
	}
	

}
