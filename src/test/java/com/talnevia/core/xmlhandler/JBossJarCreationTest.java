/*
 * Checks that constructing JBossJarCreation on a folder holding a build.xml runs an Ant build
 * there. The build's javac step must see the project's own classes, and the test asserts that the
 * jar named in the build file then exists.
 */
package com.talnevia.core.xmlhandler;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JBossJarCreationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text to f with the platform's default charset, then closes the writer.
	 */
	private void write(File f, String text) throws Exception {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	@Test
	public void theWrittenBatchRunsAntWithThisProgramsClassPath() throws Exception {
		File dir = tmp.getRoot();
		// the source needs the project's classes, which reach ant through the batch's class path
		write(new File(dir, "A.java"), "class A { com.talnevia.core.properties.SystemProperty p; }");
		write(new File(dir, "build.xml"), "<project default=\"jar\"><target name=\"jar\"><mkdir dir=\"build\"/>"
				+ "<javac srcdir=\".\" destdir=\"build\" includeantruntime=\"true\"/>"
				+ "<jar jarfile=\"cat.jar\" basedir=\"build\"/></target></project>");
		// The folder path is passed with a trailing slash. cat.jar can only exist afterwards if
		// javac compiled A.java, which refers to SystemProperty.
		new JBossJarCreation(dir.getPath() + "/");
		assertTrue(new File(dir, "cat.jar").exists());
	}
}
