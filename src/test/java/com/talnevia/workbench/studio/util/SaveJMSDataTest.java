/*
 * Writes one queue and one topic through SaveJMSData into a destinations file in a temporary
 * folder. It reads them back with QueueXMLReader and checks each mbean's name attribute against
 * the destination kind taken from its code attribute. The second test expects
 * IllegalStateException when the target file's folder does not exist.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** JMS Destinations saves queues and topics into the destinations file, and reads them back. */
public class SaveJMSDataTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savesAQueueAndATopicUnderTheirOwnService() throws Exception {
		String file = new File(tmp.getRoot(), "jbossmq-destinations-service.xml").getPath();
		// Each destination is a one-element row Vector inside an outer Vector, here
		// [[OrderQueue]].
		Vector queues = new Vector(Arrays.asList(new Vector(Arrays.asList("OrderQueue"))));
		Vector topics = new Vector(Arrays.asList(new Vector(Arrays.asList("PriceTopic"))));
		new SaveJMSData(queues, topics, file);

		QueueXMLReader reader = new QueueXMLReader(file);
		// The reader must return the very structure that was saved, for queues and for topics.
		assertEquals(queues, reader.getQueueData());
		assertEquals(topics, reader.getTopicData());
		NodeList mbeans = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("mbean");
		for (int i = 0; i < mbeans.getLength(); i++) {
			Element mbean = (Element) mbeans.item(i);
			// The kind is the simple class name after the last dot of code; for example
			// "a.b.Queue" gives "Queue".
			String kind = mbean.getAttribute("code").substring(mbean.getAttribute("code").lastIndexOf('.') + 1);
			// The actual name is passed as the failure message. Any kind other than Queue is
			// expected to carry the topic name.
			assertEquals(mbean.getAttribute("name"), "jboss.mq.destination:service=" + kind + ",name="
					+ ("Queue".equals(kind) ? "OrderQueue" : "PriceTopic"), mbean.getAttribute("name"));
		}
	}

	@Test(expected = IllegalStateException.class)
	public void saveIntoAMissingFolderFails() {
		Vector queues = new Vector(Arrays.asList(new Vector(Arrays.asList("OrderQueue"))));
		// The jms subfolder is never created, so the file's parent folder is missing.
		new SaveJMSData(queues, new Vector(), new File(tmp.getRoot(), "jms/jbossmq-destinations-service.xml").getPath());
	}
}
