/*
 * Holds one public argtype string that starts empty and can be read or set directly or through its
 * accessors.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class WebServiceArgs {

	public String argtype="";

	public String getArgtype() {
		return argtype;
	}

	public void setArgtype(String argtype) {
		this.argtype = argtype;
	}
	
	
}
