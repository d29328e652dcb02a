/*
 * Parses a workflow file holding one In variable and one Out variable through
 * WfNameAndVariableList and checks its getters. getVariables lists only qty, as a "type name"
 * entry, getWFVariables holds one entry, and getOutVariables holds the bare name total.
 */
package com.talnevia.core.xmlhandler;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WfNameAndVariableListTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void eachGetterListsEachVariableOnce() throws Exception {
		File wf = tmp.newFile("Order.xml");
		Files.write(wf.toPath(), ("<Workflow><variables>"
				+ "<variable><name>qty</name><type>int</type><mode>In</mode></variable>"
				+ "<variable><name>total</name><type>int</type><mode>Out</mode></variable>"
				+ "</variables></Workflow>").getBytes());
		WfNameAndVariableList list = new WfNameAndVariableList(wf.getPath());

		// Called once before the asserted call, so a second call must return the same single entry
		// rather than adding the variables again.
		list.getVariables();
		assertEquals(Arrays.asList("int qty"), list.getVariables());
		assertEquals(1, list.getWFVariables().size());
		assertEquals(Arrays.asList("total"), list.getOutVariables());
	}
}
