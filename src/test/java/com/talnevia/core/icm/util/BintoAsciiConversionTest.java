/*
 * Compares the whole sample message, non-printing characters included, against one fixed expected
 * string.
 */
package com.talnevia.core.icm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BintoAsciiConversionTest {

	@Test
	public void sampleMessageKeepsTheBitmapBytes() {
		String msg = new BintoAsciiConversion().sampleMsg();
		assertEquals("00371200\u00e0" + new String(new char[15]) + "09123456789123456", msg);
	}
}
