/*
 * Lists kinds of XML Schema content models, with others as a catch-all.
 */
package com.talnevia.core.util.wsdlparser;

public enum ComplexType {

	all, choice, sequeunce,group,simpleContent,attributegroup,others;
}
