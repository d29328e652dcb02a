package com.peldetia.bpmn.workbench.artifacts.model;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EmbeddedSubprocessTest {

	/** A multi-instance sub-process saved without a condition (LoopMultiInstance has no child) loads again. */
	@Test
	public void multiInstanceWithoutConditionLoadsAsMultiInstanceLoop() throws Exception {
		Element activity = activity("<Activity Id=\"sub1\" Name=\"Sub\"><BlockActivity ActivitySetId=\"sub1\"/>"
				+ "<Loop LoopType=\"MultiInstance\"><LoopMultiInstance MI_Ordering=\"Sequential\"/></Loop>");
		EmbeddedSubprocess sub = new EmbeddedSubprocess();
		sub.loadXPDL((NodeList) activity, sub);
		assertEquals("Multi Instance Loop", sub.getLoopType());
	}

	/** The MI_Condition that storeXPDL writes loads back as the multi-instance condition. */
	@Test
	public void multiInstanceConditionLoadsAsMultiInstanceCondition() throws Exception {
		Element activity = activity("<Activity Id=\"sub1\" Name=\"Sub\"><BlockActivity ActivitySetId=\"sub1\"/>"
				+ "<Loop LoopType=\"MultiInstance\"><LoopMultiInstance MI_Ordering=\"Sequential\"><MI_Condition>#n#&gt;1</MI_Condition></LoopMultiInstance></Loop>");
		EmbeddedSubprocess sub = new EmbeddedSubprocess();
		sub.loadXPDL((NodeList) activity, sub);
		assertEquals("n>1", sub.getMultiInstanceCond());
	}

	/** Parses an Activity element from its opening and loop elements, closed with empty graphics. */
	static Element activity(String head) throws Exception {
		String xml = head + "<NodeGraphicsInfos><NodeGraphicsInfo Height=\"\" Width=\"\"><Coordinates XCoordinate=\"\" YCoordinate=\"\"/>"
				+ "</NodeGraphicsInfo></NodeGraphicsInfos></Activity>";
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
	}
}
