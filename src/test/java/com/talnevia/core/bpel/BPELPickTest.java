/*
 * Parses a pick whose alarm waits PT1H and checks that the generated start code adds 3600000 ms
 * (60 × 60 × 1000) to the start time.
 */
package com.talnevia.core.bpel;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class BPELPickTest {

	@Test
	public void alarmForAnHourWaitsItsMilliseconds() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream("<pick name=\"choose\"><onAlarm name=\"late\" for=\"'PT1H'\"/></pick>".getBytes("UTF-8")));

		assertTrue(new BPELPick().getBeginSource(doc, doc.getDocumentElement()).contains("long duration = starttime+3600000L;\n"));
	}
}
