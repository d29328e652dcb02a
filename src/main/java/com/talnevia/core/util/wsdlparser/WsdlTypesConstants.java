/*
 * Shared names for WSDL schema parsing: XML Schema component names in lower case, attribute names
 * in schema case, and the XML Schema namespace URI. As interface fields they are implicitly
 * public, static and final. Because the component names are lower case, a tag such as complexType
 * matches them only once it has been lower-cased.
 */
package com.talnevia.core.util.wsdlparser;

public interface WsdlTypesConstants {
	
	String complexType = "complextype";
	String complexContent = "complexcontent";
	String extension = "extension";
	String sequence = "sequence";
	String simpleType = "simpletype";
	String simpleContent = "simplecontent";
	String restriction = "restriction";
	String enumeration = "enumeration";
	String element = "element";
	String any = "any";
	String unique = "unique";
	String selector = "selector";
	String field = "field";
	String attribute = "attribute";
	String list = "list";
	String annotation = "annotation";
	String pattern = "pattern";
	String anyattribute = "anyattribute";
	String choice = "choice";
	String all = "all";
	String group = "group";
	String attributegroup = "attributegroup";
	String union = "union";
	String _import = "import";
	/**
	 * Unlike the component names above, these attribute names keep their exact schema spelling.
	 */
	String targetNameSpace = "targetNamespace";
	String schemaLocation = "schemaLocation";
	String name = "name";
	String type = "type";
	String ref = "ref";
	String value = "value";
	String base = "base";
	
	String header_namespace = "http://www.w3.org/2001/XMLSchema";

}
