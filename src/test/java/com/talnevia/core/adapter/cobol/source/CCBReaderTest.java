/*
 * A two-line copybook is written to a temporary folder and parsed. The container must take its
 * name from the file name without .cpy, and fields are keyed by Integer from 1 in file order. The
 * expected length counts digits plus one for a sign: S9(5)V99 gives 5 + 2 + 1 = 8, and 9(3)V99
 * gives 5.
 */
package com.talnevia.core.adapter.cobol.source;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.util.CCBAttributesDAO;

public class CCBReaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void decimalFieldEndingWithPeriodGetsDigitsPlusSignAsLength() throws Exception {
		File ccb = new File(tmp.getRoot(), "ATMREQ.cpy");
		FileWriter out = new FileWriter(ccb);
		out.write("05 AMOUNT PIC S9(5)V99.\n05 RATE PIC 9(3)V99.\n");
		out.close();

		CCBContainer container = new CCBReader().parseCCB(ccb.getPath());

		assertEquals("ATMREQ", container.getName());
		assertEquals("8", ((CCBAttributesDAO) container.get(new Integer(1))).getDataLength());
		assertEquals("5", ((CCBAttributesDAO) container.get(new Integer(2))).getDataLength());
	}
}
