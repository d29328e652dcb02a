/*
 * GetElementValue runs over a document with three b elements. Matches must come back in document
 * order, with "" for the empty b. An expression that matches nothing, or one that is malformed,
 * must give an empty array.
 */
package com.peldetia.platform.coreservice.util.xmlhelpers;

import static org.junit.Assert.assertArrayEquals;

import org.w3c.dom.Document;
import org.junit.Test;

public class XPathHelperTest {

	private final Document doc = GenericXMLHelpers.CreateXMLDocumentFromString(
			"<a><b>one</b><b/><b>three</b></a>");

	@Test
	public void valuesInDocumentOrderWithEmptyValueForEmptyElement() {
		assertArrayEquals(new String[] { "one", "", "three" }, XPathHelper.GetElementValue("//a/b", doc));
	}

	@Test
	public void noMatchOrBadExpressionGivesEmptyArray() {
		assertArrayEquals(new String[0], XPathHelper.GetElementValue("//a/c", doc));
		assertArrayEquals(new String[0], XPathHelper.GetElementValue("//a[", doc));
	}
}
