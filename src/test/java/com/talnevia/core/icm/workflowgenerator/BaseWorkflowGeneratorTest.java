package com.talnevia.core.icm.workflowgenerator;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseWorkflowGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void generateMdbsWritesTheEjbJarXmlAndBuildsTheJar() throws Exception {
		String ejbs = ResourcePropertyManager.get("Ejbs");
		String axis = ResourcePropertyManager.get("Axis_files");
		ResourcePropertyManager.set("Ejbs", tmp.getRoot().getPath());
		ResourcePropertyManager.set("Axis_files", tmp.getRoot() + "/axis");
		try {
			new BaseWorkflowGenerator("ATM", "RMI", "Q1", "Q4", "Async").generateMdbs("T1");
		} finally {
			ResourcePropertyManager.set("Ejbs", ejbs);
			ResourcePropertyManager.set("Axis_files", axis);
		}
		File jarDir = new File(tmp.getRoot(), "DL_Q1_IN_LOG/DL_Q1_IN_LOGMDB/SB/DL_Q1_IN_LOG/jar");
		String ejbJar = new String(Files.readAllBytes(new File(jarDir, "ejb-jar.xml").toPath()));
		assertTrue(ejbJar, ejbJar.contains("<message-driven><display-name>DL_Q1_IN_LOG</display-name>"
				+ "<ejb-name>DL_Q1_IN_LOG</ejb-name><ejb-class>DL_Q1_IN_LOG.DL_Q1_IN_LOGBean</ejb-class>"));
		assertTrue(new File(jarDir, "DL_Q1_IN_LOG.jar").exists());
	}
}
