package com.peldetia.bpmn.rcp;

/**
 *	<p>This Interface maintains the Id of the CoolItems and MenuItems of the BPMN Tool.</p>
 * 
 */
public interface ICommandIds 
{
	/**
	 * Ids carry the com.peldetia.bpmn prefix and are matched by exact string.
	 */
	public static final String NEW_FILE="com.peldetia.bpmn.newfile",OPEN_File="com.peldetia.bpmn.openfile";
	public static final String SHOW_PROPERY="com.peldetia.bpmn.showproperty";
	public static final String GENERATE_ESB="com.peldetia.bpmn.generateesb";
	
}
