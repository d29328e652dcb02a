/*
 * Holds one task assignment as to, from and time fields, and emits it as a three-element row for a
 * task's assignment list.
 */
package com.peldetia.bpmn.tree.template;

import java.util.ArrayList;

public class TaskAssignment {
	
	private String assignTo;
	private String assignFrom;
	private String assignTime;
	
	public String getAssignTo() {
		return assignTo;
	}

	public void setAssignTo(String assignTo) {
		this.assignTo = assignTo;
	}

	public String getAssignFrom() {
		return assignFrom;
	}

	public void setAssignFrom(String assignFrom) {
		this.assignFrom = assignFrom;
	}

	public String getAssignTime() {
		return assignTime;
	}

	public void setAssignTime(String assignTime) {
		this.assignTime = assignTime;
	}

	/**
	 * Stores the three arguments and returns them as [to, from, time]. For example,
	 * ("disp_outgoing_msg", "input", "Start") gives that list in that order.
	 */
	public ArrayList<String> setAssignmentList(String assignTo, 
			String assignFrom, String assignTime) {
		
		setAssignTo(assignTo);
		setAssignFrom(assignFrom);
		setAssignTime(assignTime);
		
		ArrayList<String> assignmentList = new ArrayList<String>();
		assignmentList.add(getAssignTo());
		assignmentList.add(getAssignFrom());
		assignmentList.add(getAssignTime());
		
		return assignmentList;
	}
}
