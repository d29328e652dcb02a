package com.peldetia.bpmn.workbench.artifacts.model;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import com.peldetia.bpmn.workbench.properties.participants.Participants;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TaskLoopTest {

	/** The MI_Condition that storeXPDL writes for a multi-instance task loads back as its multi-instance condition. */
	@Test
	public void multiInstanceConditionLoadsAsMultiInstanceCondition() throws Exception {
		String xml = "<Activity Id=\"t1\" Name=\"T\"><Implementation><Task/></Implementation>"
				+ "<Loop LoopType=\"MultiInstance\"><LoopMultiInstance MI_Ordering=\"Sequential\"><MI_Condition>#n#&gt;1</MI_Condition></LoopMultiInstance></Loop>"
				+ "<NodeGraphicsInfos><NodeGraphicsInfo Height=\"\" Width=\"\"><Coordinates XCoordinate=\"\" YCoordinate=\"\"/>"
				+ "</NodeGraphicsInfo></NodeGraphicsInfos></Activity>";
		Element activity = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
		Task task = new Task();
		task.loadXPDL((NodeList) activity, task, new ArrayList<Participants>(), new ArrayList<Participants>());
		assertEquals("n>1", task.getMultiInstanceCond());
	}
}
