/*
 * String constants for XML Schema handling: the names of schema constructs in lowercase, then
 * attribute names such as targetNamespace and schemaLocation in their XML casing, and the XML
 * Schema namespace URI.
 */
package com.peldetia.bpmn.workbench.WSDL;

public interface WsdlTypesConstants {

	public static final String complexType = "complextype";
	public static final String complexContent = "complexcontent";
	public static final String extension = "extension";
	public static final String sequence = "sequence";
	public static final String simpleType = "simpletype";
	public static final String simpleContent = "simplecontent";
	public static final String restriction = "restriction";
	public static final String enumeration = "enumeration";
	public static final String element = "element";
	public static final String any = "any";
	public static final String unique = "unique";
	public static final String selector = "selector";
	public static final String field = "field";
	public static final String attribute = "attribute";
	public static final String list = "list";
	public static final String annotation = "annotation";
	public static final String pattern = "pattern";
	public static final String anyattribute = "anyattribute";
	public static final String choice = "choice";
	public static final String all = "all";
	public static final String group = "group";
	public static final String attributegroup = "attributegroup";
	public static final String union = "union";
	/**
	 * Prefixed with an underscore because import is a reserved word in Java.
	 */
	public static final String _import = "import";
	/**
	 * Unlike the construct names above, these attribute names keep the mixed case used in schema
	 * documents.
	 */
	public static final String targetNameSpace = "targetNamespace";
	public static final String schemaLocation = "schemaLocation";
	public static final String name = "name";
	public static final String type = "type";
	public static final String ref = "ref";
	public static final String value = "value";
	public static final String base = "base";
	public static final String header_namespace = "http://www.w3.org/2001/XMLSchema";
	
}
