/*
 * Holds one XPDL data mapping in three mutable fields, each written by its setter and read back by
 * its getter. Every field stays null until its setter runs, and no setter checks its argument, so
 * null can be stored again.
 */
package com.talnevia.workbench.xpdl;

/**
 * One XPDL DataMapping: the Formal parameter, the Actual expression and the Direction.
 */
public class DataMapping {
private String formal = null;
private String actual = null;
private XpdlConstants.MappingDirection mappingType = null;

public String getFormal() {
	return formal;
}

public void setFormal(String formal) {
	this.formal = formal;
}

public String getActual() {
	return actual;
}

public void setActual(String actual) {
	this.actual = actual;
}

public XpdlConstants.MappingDirection getMappingType() {
	return mappingType;
}

public void setMappingType(XpdlConstants.MappingDirection mappingType) {
	this.mappingType = mappingType;
}
}
