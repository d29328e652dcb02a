package com.peldetia.platform.coreservice.util;

import static org.junit.Assert.assertEquals;

import com.peldetia.platform.util.CCBAttributesDAO;

import org.junit.Test;

/** A ccbmapping entry, as the process files store it, read back into a container keyed from 1. */
public class CCBTokenizerTest {

	@Test
	public void nthNameGoesWithNthTypeAndLength() {
		CCBTokenizer tokens = new CCBTokenizer();
		tokens.variablenames = "cust_name,amount";
		tokens.variabletypes = "java.lang.String,java.lang.Double";
		tokens.variablelength = "20,8";

		CCBContainer container = tokens.getAttributes();

		assertEquals(2, container.size());
		CCBAttributesDAO second = (CCBAttributesDAO) container.get(new Integer(2));
		assertEquals("amount", second.getDataName());
		assertEquals("java.lang.Double", second.getDataType());
		assertEquals("8", second.getDataLength());
	}
}
