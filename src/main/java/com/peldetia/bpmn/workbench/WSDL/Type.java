/*
 * Declares three constants, simple, complex and others, with no fields or methods.
 */
package com.peldetia.bpmn.workbench.WSDL;

public enum Type {
	simple,
	complex,
	others
}
