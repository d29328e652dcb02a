/*
 * Data holder for one transition: the id of the node it leads to, a condition type string and a
 * raw coordinates list, each read and replaced through getters and setters.
 */
package com.peldetia.bpmn.workbench.utils;

import java.util.ArrayList;

public class TransitionsObject {

	/**
	 * Public and static but not final, so any code can reassign these values.
	 */
	public static String NONE = "None";
	public static String CONDITION = "condition";

	private String nextNodeId = null;
	private String conditionType = null;
	/**
	 * Starts empty rather than null; the getter returns this same list, so a caller's changes show
	 * up here.
	 */
	private ArrayList coordinatesList = new ArrayList();

	public String getNextNodeId() {
		return nextNodeId;
	}

	public void setNextNodeId(String nextNodeId) {
		this.nextNodeId = nextNodeId;
	}

	public ArrayList getCoordinatesList() {
		return coordinatesList;
	}

	public void setCoordinatesList(ArrayList coordinatesList) {
		this.coordinatesList = coordinatesList;
	}

	public String getConditionType() {
		return conditionType;
	}

	public void setConditionType(String conditionType) {
		this.conditionType = conditionType;
	}
}
