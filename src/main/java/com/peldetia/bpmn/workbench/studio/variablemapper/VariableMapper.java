package com.peldetia.bpmn.workbench.studio.variablemapper;

import java.io.Serializable;

/** 
 * VariableMapper.java
 * Class under com.peldetia.bpmn.workbench.studio.variablemapper
 */
public class VariableMapper implements Serializable {

	/**
	 * Stores id
	 */
	private String id;
	/**
	 * Stores name
	 */
	private String name;
	/**
	 * store path attribute
	 */
	private String mapVariable;

	/**
	 * Getter method to get name
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Setter method to set name 
	 * @param name
	 */
	public void setName(String name) {
		// The setters call equals on the argument, so null throws NullPointerException. An equal
		// value leaves the field as it is.
		if (name.equals(this.name)) return;
		this.name = name;
	}

	/**
	 * Getter method to get mapVariable
	 * @return mapVariable
	 */
	public String getMapVariable() {
		return mapVariable;
	}
	/**
	 * Getter method to get id
	 * @return id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Setter method to set id
	 * @param id
	 */
	public void setId(String id) {
		if(id.equals(this.getId())) return;
		this.id = id;
	}

	/**
	 * Setter method to set mapVariable
	 * @param mapVariable
	 */
	public void setMapVariable(String mapVariable) {
		if(mapVariable.equals(this.mapVariable)) return;
		this.mapVariable = mapVariable;
	}
}
