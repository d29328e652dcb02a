/*
 * Writes a four-node workflow XML (a Start, a Decision and two Ends) to a temporary file, parses
 * it with MetaDataGenerator and checks the map of node models it returns. Nodes are keyed by
 * Integer id. A Decision's next ids are keyed 1 for its true branch and 0 for its false branch,
 * and its details show the condition with the # marks dropped and spaces around the operator.
 */
package com.talnevia.workbench.studio.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MetaDataGenerator reads the nodes of a PB workflow XML into node models. */
public class MetaDataGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsStartDecisionAndEndNodes() throws Exception {
		File xml = tmp.newFile("Order_1_1.xml");
		FileWriter w = new FileWriter(xml);
		// The condition is escaped as &gt; inside the XML, so it parses to #qty#>#5#; the details
		// are expected to show it as qty > 5.
		w.write("<Workflow><name>Order</name><nodes>"
				+ "<Start><id>1</id><name>Begin</name><notes>first</notes><nexts><next>2</next></nexts></Start>"
				+ "<Decision><id>2</id><name>Big</name><notes>n</notes><condition>#qty#&gt;#5#</condition>"
				+ "<truenexts><next>3</next></truenexts><falsenexts><next>4</next></falsenexts></Decision>"
				+ "<End><id>3</id><name>Yes</name><notes>n</notes></End>"
				+ "<End><id>4</id><name>No</name><notes>n</notes></End>"
				+ "</nodes></Workflow>");
		w.close();

		MetaDataGenerator generator = new MetaDataGenerator(xml.getPath());
		generator.parseWorkflowXml();
		HashMap nodes = generator.getWFNodes();

		assertEquals(4, nodes.size());
		// The map's keys are Integer objects, so a lookup with the String "1" would find nothing.
		WFNodeModel start = (WFNodeModel) nodes.get(new Integer(1));
		assertEquals("Start", start.getWFNodeType());
		// The next node id comes back as the String "2", not as a number.
		assertEquals("2", start.getNextNodeId());
		WFNodeModel decision = (WFNodeModel) nodes.get(new Integer(2));
		assertEquals("3", decision.getNextNodeIds().get(new Integer(1)));
		assertEquals("4", decision.getNextNodeIds().get(new Integer(0)));
		assertTrue(decision.getNodeDetails(), decision.getNodeDetails().contains("[Condition: qty > 5]"));
		assertEquals("End", ((WFNodeModel) nodes.get(new Integer(4))).getWFNodeType());
	}
}
