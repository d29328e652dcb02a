/*
 * Seeds config.xml with a domain whose JMSServer BPMSJMSServer already holds OrderQueue, and
 * creates PriceQueue under that server. It then reads the file back through a second
 * WeblogicJMSServices instance.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A queue or topic created under an existing WebLogic JMS server is written into config.xml. */
public class WeblogicJMSServicesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void createsAQueueUnderAnExistingServer() throws Exception {
		File config = tmp.newFile("config.xml");
		Files.write(config.toPath(), ("<Domain Name=\"mydomain\"><JMSServer Name=\"BPMSJMSServer\" Targets=\"myserver\">"
				+ "<JMSQueue Name=\"OrderQueue\" JNDIName=\"OrderQueue\"/></JMSServer></Domain>").getBytes("UTF-8"));
		new WeblogicJMSServices(config.getPath()).createJmsQueue("PriceQueue", "BPMSJMSServer");

		// A fresh instance rereads the file, so this proves the queue was written to disk; each
		// queue entry is a list holding its name.
		assertTrue(new WeblogicJMSServices(config.getPath()).getQueueVector().contains(Arrays.asList("PriceQueue")));
	}
}
