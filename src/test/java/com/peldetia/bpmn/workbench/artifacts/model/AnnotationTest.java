/*
 * Checks that an annotation with two association paths writes one Association element for each, in
 * link order, each naming its target task.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import static org.junit.Assert.assertEquals;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An annotation linked to two tasks is saved with both of its associations.
 */
public class AnnotationTest {

	@Test
	public void annotationWithTwoAssociationsSavesBoth() throws Exception {
		Annotation annotation = new Annotation("a1");
		// The annotation is the source of both links, so both associations must come from its own
		// side.
		TaskTransitionTest.link(Path.ASSO_CONNECTION.intValue(), "p1", annotation, new Task("NONE_TASK_TEMPLATE", "t1"));
		TaskTransitionTest.link(Path.ASSO_CONNECTION.intValue(), "p2", annotation, new Task("NONE_TASK_TEMPLATE", "t2"));

		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element associations = document.createElement("Associations");
		// storeAssociationFlow returns a single element. getElementsByTagName then counts
		// Association elements at any depth beneath it.
		associations.appendChild(annotation.storeAssociationFlow(document));

		NodeList saved = associations.getElementsByTagName("Association");
		assertEquals(2, saved.getLength());
		assertEquals("t1", ((Element) saved.item(0)).getAttribute("Target"));
		assertEquals("t2", ((Element) saved.item(1)).getAttribute("Target"));
	}
}
