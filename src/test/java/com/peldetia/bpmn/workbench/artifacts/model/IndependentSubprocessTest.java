/*
 * Checks that an independent subprocess loads the MI_Condition of a multi-instance loop from XPDL.
 * The # markers are dropped, and the parser turns the escaped &gt; back into >.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IndependentSubprocessTest {

	/** The MI_Condition that storeXPDL writes for a multi-instance sub-process loads back as its multi-instance condition. */
	@Test
	public void multiInstanceConditionLoadsAsMultiInstanceCondition() throws Exception {
		Element activity = EmbeddedSubprocessTest.activity("<Activity Id=\"sub1\" Name=\"Sub\">"
				+ "<Loop LoopType=\"MultiInstance\"><LoopMultiInstance MI_Ordering=\"Sequential\"><MI_Condition>#n#&gt;1</MI_Condition></LoopMultiInstance></Loop>");
		IndependentSubprocess sub = new IndependentSubprocess();
		// The cast works because the JDK parser's element class also implements NodeList, listing
		// the element's children.
		sub.loadXPDL((NodeList) activity, sub);
		assertEquals("n>1", sub.getMultiInstanceCond());
	}
}
