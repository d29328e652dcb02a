package com.peldetia.bpmn.workbench.properties.participants;

import java.io.Serializable;

/**
 * A participant of the process (XPDL Participant): its id, name and type (ROLE or RESOURCE).
 */
public class Participants implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
