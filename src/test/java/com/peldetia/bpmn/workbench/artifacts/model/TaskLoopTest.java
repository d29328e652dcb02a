/*
 * Checks that a multi-instance task loads the MI_Condition from XPDL as its multi-instance
 * condition, without the # markers and with &gt; read as >.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import com.peldetia.bpmn.workbench.properties.participants.Participants;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TaskLoopTest {

	/** The MI_Condition that storeXPDL writes for a multi-instance task loads back as its multi-instance condition. */
	@Test
	public void multiInstanceConditionLoadsAsMultiInstanceCondition() throws Exception {
		// The Implementation element holding Task makes this a task activity, with the loop
		// element after it.
		Element activity = EmbeddedSubprocessTest.activity("<Activity Id=\"t1\" Name=\"T\"><Implementation><Task/></Implementation>"
				+ "<Loop LoopType=\"MultiInstance\"><LoopMultiInstance MI_Ordering=\"Sequential\"><MI_Condition>#n#&gt;1</MI_Condition></LoopMultiInstance></Loop>");
		Task task = new Task();
		task.loadXPDL((NodeList) activity, task, new ArrayList<Participants>(), new ArrayList<Participants>());
		assertEquals("n>1", task.getMultiInstanceCond());
	}
}
