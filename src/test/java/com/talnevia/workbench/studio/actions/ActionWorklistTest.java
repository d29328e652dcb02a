/*
 * Stores a worklist action with a URL into a Crimson document and writes the document to bytes. It
 * then parses those bytes with the default JAXP parser and loads them into a new action. The test
 * checks that the URL survives the round trip.
 */
package com.talnevia.workbench.studio.actions;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.crimson.jaxp.DocumentBuilderFactoryImpl;
import org.apache.crimson.tree.XmlDocument;
import org.junit.Test;
import org.w3c.dom.Document;

/** A worklist action written out as a workflow save does and read back keeps its settings. */
public class ActionWorklistTest {

	@Test
	public void aSavedUrlIsLoadedAgain() throws Exception {
		ActionWorklist action = new ActionWorklist();
		action.setUrl("http://localhost/worklist");
		// Crimson's own factory is used because only its document can be cast to XmlDocument for
		// writing.
		Document document = new DocumentBuilderFactoryImpl().newDocumentBuilder().newDocument();
		document.appendChild(action.storeXML(document));
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		((XmlDocument) document).write(saved);
		ActionWorklist loaded = new ActionWorklist();
		// The fresh action sees only what was written out, so a setting left out of storeXML or
		// loadXML would come back null.
		loaded.loadXML(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(saved.toByteArray())).getDocumentElement());
		assertEquals("http://localhost/worklist", loaded.getUrl());
	}
}
