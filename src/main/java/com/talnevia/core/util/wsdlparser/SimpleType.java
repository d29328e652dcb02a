/*
 * Marks a simple type as a restriction or as others.
 */
package com.talnevia.core.util.wsdlparser;

public enum SimpleType {

	restriction,others;
	
}
