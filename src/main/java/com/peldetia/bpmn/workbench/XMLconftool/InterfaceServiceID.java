/*
 * Declares six constants that are implicitly public static final and fixed to empty strings, so an
 * implementing class cannot change them.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public interface InterfaceServiceID {
	String enable = "";
	String MessageType = "";
	String MsgNoStartPosition = "";
	String MsgNoEndPosition = "";
	String MsgNoTag = "";
	String ISOField = "";
}
