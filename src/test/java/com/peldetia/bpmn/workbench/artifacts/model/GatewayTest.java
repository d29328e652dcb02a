/*
 * Checks the transition restrictions an inclusive gateway writes when it has two outgoing sequence
 * flows. The result must be a single Split that refers to both transitions.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import static org.junit.Assert.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The transition restrictions an inclusive gateway with two outgoing sequence flows writes to XPDL.
 */
public class GatewayTest {

	@Test
	public void inclusiveGatewayWritesItsSplit() throws Exception {
		Gateway gateway = new Gateway("INCLUSIVE_DECISION_TEMPLATE", "g1");
		// Each pass makes one target task and a sequence flow from the gateway, attached at both
		// ends, so the gateway has two outgoing flows.
		for (String id : new String[] { "t1", "t2" }) {
			Task task = new Task();
			task.setObjectId(id);
			Path path = new Path(Path.SEQ_CONNECTION.intValue());
			path.setSource(gateway);
			path.setTarget(task);
			path.attachSource();
			path.attachTarget();
		}
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

		Element restrictions = gateway.getincDecTemp(document);

		assertEquals("TransitionRestrictions", restrictions.getNodeName());
		// Both counts include descendants at any depth, so one Split and two TransitionRef
		// elements anywhere inside the restrictions satisfy them.
		assertEquals(1, restrictions.getElementsByTagName("Split").getLength());
		assertEquals(2, restrictions.getElementsByTagName("TransitionRef").getLength());
	}
}
