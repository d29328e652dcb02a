package com.talnevia.core.bpel;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class BPELWaitTest {

	@Test
	public void waitForAnHourSleepsItsMilliseconds() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream("<wait name=\"pause\" for=\"'PT1H'\"/>".getBytes("UTF-8")));

		assertEquals("public void pause(){\ntry{\nThread t = new Thread();\nt.sleep(3600000L);\n"
				+ "}catch(InterruptedException ie){ie.printStackTrace();}\n",
				new BPELWait().getBeginSource(doc, doc.getDocumentElement()));
	}
}
