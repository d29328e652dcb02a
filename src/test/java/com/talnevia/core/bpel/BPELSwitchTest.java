/*
 * Checks the code generated for each Case of a switch: the first Case opens an if, and later ones
 * continue with else if.
 */
package com.talnevia.core.bpel;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class BPELSwitchTest {

	@Test
	public void firstCaseOfAnIndentedSwitchOpensTheIfChain() throws Exception {
		// The line breaks and spaces put whitespace text nodes before each Case, so the first Case
		// must not be taken for a later one.
		String bpel = "<Switch name=\"route\">\n  <Case condition=\"a\"/>\n  <Case condition=\"b\"/>\n</Switch>";
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(bpel.getBytes("UTF-8")));
		Node first = doc.getElementsByTagName("Case").item(0);
		Node second = doc.getElementsByTagName("Case").item(1);

		assertEquals("if(ebUtil.evaluateExpression(\"a\")){\n", new BPELSwitch().getBeginSource(doc, first));
		assertEquals("else if(ebUtil.evaluateExpression(\"b\")){\n", new BPELSwitch().getBeginSource(doc, second));
	}
}
