/*
 * Writes small WSDL documents into a temporary folder and parses them with WsdlParser.parseWSDL.
 * The result maps each portType name to a list of MessageObject operations. In the first document,
 * one operation's input part points to an element with one child. In the second, that element
 * refers to another top-level element by ref, and the parser must resolve the ref to that
 * element's children.
 */
package com.talnevia.core.util.wsdlparser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WsdlParserTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void parseWSDLMapsEachPortToItsOperations() throws Exception {
		File wsdl = tmp.newFile("temp.wsdl");
		FileWriter w = new FileWriter(wsdl);
		// The input part names tns:ToF, a complex type holding one celsius string; the output
		// names ToFResult, a plain string element.
		w.write("<definitions targetNamespace=\"urn:t\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:tns=\"urn:t\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><types><xsd:schema targetNamespace=\"urn:t\">"
				+ "<xsd:element name=\"ToF\"><xsd:complexType><xsd:sequence><xsd:element name=\"celsius\" type=\"xsd:string\"/>"
				+ "</xsd:sequence></xsd:complexType></xsd:element><xsd:element name=\"ToFResult\" type=\"xsd:string\"/></xsd:schema></types>"
				+ "<message name=\"in\"><part name=\"p\" element=\"tns:ToF\"/></message>"
				+ "<message name=\"out\"><part name=\"p\" element=\"tns:ToFResult\"/></message>"
				+ "<portType name=\"TempPort\"><operation name=\"ToF\"><input message=\"tns:in\"/><output message=\"tns:out\"/>"
				+ "</operation></portType></definitions>");
		w.close();

		HashMap ports = new WsdlParser().parseWSDL(wsdl.getPath());

		// Ports are keyed by portType name. TempPort has the one ToF operation, and its input
		// message lists one element.
		ArrayList operations = (ArrayList) ports.get("TempPort");
		assertEquals(1, operations.size());
		MessageObject op = (MessageObject) operations.get(0);
		assertEquals("ToF", op.getOperationName());
		assertEquals(1, op.getInputMessage().size());
	}

	@Test
	public void referencedElementIsLinked() throws Exception {
		File wsdl = tmp.newFile("ref.wsdl");
		FileWriter w = new FileWriter(wsdl);
		// Here ToF's only child is a ref to tns:Temp instead of an inline element.
		w.write("<definitions targetNamespace=\"urn:t\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:tns=\"urn:t\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><types><xsd:schema targetNamespace=\"urn:t\">"
				+ "<xsd:element name=\"Temp\"><xsd:complexType><xsd:sequence><xsd:element name=\"celsius\" type=\"xsd:string\"/>"
				+ "</xsd:sequence></xsd:complexType></xsd:element><xsd:element name=\"ToF\"><xsd:complexType><xsd:sequence>"
				+ "<xsd:element ref=\"tns:Temp\"/></xsd:sequence></xsd:complexType></xsd:element></xsd:schema></types>"
				+ "<message name=\"in\"><part name=\"p\" element=\"tns:ToF\"/></message>"
				+ "<portType name=\"TempPort\"><operation name=\"ToF\"><input message=\"tns:in\"/></operation></portType></definitions>");
		w.close();

		MessageObject op = (MessageObject) ((ArrayList) new WsdlParser().parseWSDL(wsdl.getPath()).get("TempPort")).get(0);
		// The input's first element is ToF, its first child is the resolved Temp, and Temp's first
		// child must be celsius, three levels down.
		WsdlElement temp = ((WsdlElement) op.getInputMessage().get(0)).getElementList().get(0);
		assertEquals("celsius", temp.getElementList().get(0).getName());
	}
}
