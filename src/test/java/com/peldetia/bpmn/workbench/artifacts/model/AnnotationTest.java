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

	private static Path associate(String id, Activity source, Activity target) {
		Path path = new Path(Path.ASSO_CONNECTION.intValue());
		path.setObjectId(id);
		path.setSource(source);
		path.setTarget(target);
		path.attachSource();
		path.attachTarget();
		return path;
	}

	@Test
	public void annotationWithTwoAssociationsSavesBoth() throws Exception {
		Annotation annotation = new Annotation("a1");
		associate("p1", annotation, new Task("NONE_TASK_TEMPLATE", "t1"));
		associate("p2", annotation, new Task("NONE_TASK_TEMPLATE", "t2"));

		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element associations = document.createElement("Associations");
		associations.appendChild(annotation.storeAssociationFlow(document));

		NodeList saved = associations.getElementsByTagName("Association");
		assertEquals(2, saved.getLength());
		assertEquals("t1", ((Element) saved.item(0)).getAttribute("Target"));
		assertEquals("t2", ((Element) saved.item(1)).getAttribute("Target"));
	}
}
