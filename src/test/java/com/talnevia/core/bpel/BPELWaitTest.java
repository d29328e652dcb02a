/*
 * Checks the code a wait generates. For a duration it checks the exact method text that sleeps for
 * that time; for an until date it checks that the begin and end source, wrapped in a class,
 * compiles.
 */
package com.talnevia.core.bpel;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class BPELWaitTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void waitForAnHourSleepsItsMilliseconds() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream("<wait name=\"pause\" for=\"'PT1H'\"/>".getBytes("UTF-8")));

		// The method is named after the wait's name attribute, and PT1H becomes 3600000 ms.
		assertEquals("public void pause(){\ntry{\nThread t = new Thread();\nt.sleep(3600000L);\n"
				+ "}catch(InterruptedException ie){ie.printStackTrace();}\n",
				new BPELWait().getBeginSource(doc, doc.getDocumentElement()));
	}

	@Test
	public void waitUntilADateGivesACompilingMethod() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream("<wait name=\"pause\" until=\"'2004-05-06T10:20:30'\"/>".getBytes("UTF-8")));
		BPELWait wait = new BPELWait();
		File source = new File(folder.getRoot(), "Flow.java");
		// The class supplies an ebUtil field of type EbpacBpelUtil for the generated code.
		Files.write(source.toPath(), ("public class Flow { com.talnevia.core.bpel.EbpacBpelUtil ebUtil; "
				+ wait.getBeginSource(doc, doc.getDocumentElement()) + wait.getEndSource(doc, doc.getDocumentElement()) + "}").getBytes("UTF-8"));

		// This needs a JDK, since getSystemJavaCompiler gives null without one. Passing the test
		// classpath lets EbpacBpelUtil resolve, and exit code 0 means the class compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-cp", System.getProperty("java.class.path"),
				"-d", folder.getRoot().getPath(), source.getPath()));
	}
}
