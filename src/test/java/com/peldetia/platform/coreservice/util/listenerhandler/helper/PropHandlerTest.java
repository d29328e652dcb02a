/*
 * The test writes a file holding only init-port and min-ports, then checks each getter. The
 * expectations show that reading stops at the first missing property: max ports falls back to 20
 * and records one message, min ports reads as the default 5 although the file says 7, and the
 * connection string stays null.
 */
package com.peldetia.platform.coreservice.util.listenerhandler.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropHandlerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readingStopsAtFirstMissingProperty() throws Exception {
		File f = tmp.newFile("props.xml");
		FileWriter w = new FileWriter(f);
		w.write("<econnect-properties><server-properties><init-port>3000</init-port>"
				+ "<min-ports>7</min-ports></server-properties></econnect-properties>");
		w.close();

		PropHandler props = new PropHandler(f.getPath());

		assertEquals(3000, props.GetInitPort());
		assertEquals(20, props.GetMaxPort());
		assertEquals(5, props.GetMinPort());
		assertNull(props.GetConnectionString());
		assertEquals("No maximum number of ports defined, using default port number 20\n",
				props.GetErrorMessages().toString());
	}
}
