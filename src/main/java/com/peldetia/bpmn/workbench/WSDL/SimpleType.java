/*
 * Declares two constants, restriction and others, with no fields or methods.
 */
package com.peldetia.bpmn.workbench.WSDL;

public enum SimpleType {
	restriction,
	others
}
