package com.talnevia.core.util.wsdlparser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An element or type of a WSDL's schema: its name, the type it refers to (local name, null when
 * declared inline), its kind and its children. A simple type with a restriction lists its
 * enumeration values (Strings) as children.
 */
public class WsdlElement implements Serializable {

	private String name;
	private String type;
	private Type elementType;
	private ComplexType complexType;
	private SimpleType simpleType;
	private ArrayList<WsdlElement> elementList = new ArrayList<WsdlElement>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Type getElementType() {
		return elementType;
	}

	public void setElementType(Type elementType) {
		this.elementType = elementType;
	}

	public ComplexType getComplexType() {
		return complexType;
	}

	public void setComplexType(ComplexType complexType) {
		this.complexType = complexType;
	}

	public SimpleType getSimpleType() {
		return simpleType;
	}

	public void setSimpleType(SimpleType simpleType) {
		this.simpleType = simpleType;
	}

	public ArrayList<WsdlElement> getElementList() {
		return elementList;
	}

	public void addElement(Object element) {
		((ArrayList) elementList).add(element);
	}

	public void sout() {
		System.out.println("WsdlElement name=" + name + " type=" + type + " elementType=" + elementType + " complexType="
				+ complexType + " simpleType=" + simpleType + " children=" + elementList.size());
	}
}
