/*
 * Declares named kinds of complex content; the constants carry no behaviour.
 */
package com.peldetia.bpmn.workbench.WSDL;

public enum ComplexType {
	all,
	choice,
	sequeunce,
	group,
	simpleContent,
	attributegroup,
	others
}
