package com.talnevia.core.util.wsdlparser;

/**
 * Kind of a schema element: complex children are walked, simple ones are flattened, others are
 * leaves of a built-in type.
 */
public enum Type {
	simple,
	complex,
	others
}
