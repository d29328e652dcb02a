/*
 * Checks that WsdlParser.serializeObject writes a WsdlSeriliazeObject to the path getFilePath
 * reports afterwards, holding the WSDL path it was given. The test deserializes the file and
 * deletes it in a finally block, so it is removed even when the assertion fails.
 */
package com.peldetia.bpmn.workbench.WSDL;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

import org.junit.Test;

public class WsdlParserTest {

	@Test
	public void serializeObjectWritesTheDetailsToTheFileItNames() throws Exception {
		WsdlParser parser = new WsdlParser();
		parser.serializeObject(new HashMap(), "urn:t", "temp.wsdl");

		File f = new File(parser.getFilePath());
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
			WsdlSeriliazeObject obj = (WsdlSeriliazeObject) in.readObject();
			in.close();
			assertEquals("temp.wsdl", obj.getWsdlPath());
		} finally {
			f.delete();
		}
	}
}
