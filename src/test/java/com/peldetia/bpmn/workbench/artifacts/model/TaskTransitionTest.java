/*
 * Checks that a task receiving one message flow and two sequence flows writes a Join whose
 * TransitionRef elements list only the sequence flows. The shared link helper builds a path and
 * attaches it at both ends, and AnnotationTest uses it too.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import static org.junit.Assert.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A task that receives a message flow and two sequence flows lists only the sequence flows in its
 * Join.
 */
public class TaskTransitionTest {

	/**
	 * Both attach calls are made because AnnotationTest reads the links from their source and this
	 * test reads them from their target.
	 */
	static Path link(int lineStyle, String id, Activity source, Activity target) {
		Path path = new Path(lineStyle);
		path.setObjectId(id);
		path.setSource(source);
		path.setTarget(target);
		path.attachSource();
		path.attachTarget();
		return path;
	}

	@Test
	public void joinListsTheSequenceFlowsOfATaskThatAlsoReceivesAMessage() throws Exception {
		Task task = new Task("NONE_TASK_TEMPLATE", "t3");
		// The message flow is linked first, yet the expected refs are p1 then p2. So message flows
		// are left out, and the sequence flows keep the order they were linked in.
		link(Path.MESG_CONNECTION.intValue(), "m1", new Task("NONE_TASK_TEMPLATE", "t0"), task);
		link(Path.SEQ_CONNECTION.intValue(), "p1", new Task("NONE_TASK_TEMPLATE", "t1"), task);
		link(Path.SEQ_CONNECTION.intValue(), "p2", new Task("NONE_TASK_TEMPLATE", "t2"), task);

		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element restriction = task.getTransitionRestrictions(document);

		NodeList refs = restriction.getElementsByTagName("TransitionRef");
		assertEquals(2, refs.getLength());
		assertEquals("p1", ((Element) refs.item(0)).getAttribute("Id"));
		assertEquals("p2", ((Element) refs.item(1)).getAttribute("Id"));
	}
}
