package com.talnevia.workbench.studio.actions;

import static org.junit.Assert.assertNotNull;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.junit.Test;

/** A Query Builder action is written to the workflow XML. */
public class ActionQueryBuilderTest {

	@Test
	public void actionAddedButNotYetEditedIsStored() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// As the action panel adds it: no query and no query type yet.
		assertNotNull(new ActionQueryBuilder().storeXML(doc));
	}
}
