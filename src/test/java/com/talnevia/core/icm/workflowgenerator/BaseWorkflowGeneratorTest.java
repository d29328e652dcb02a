/*
 * Runs the workflow generators against a temporary folder and checks what they write: the
 * message-driven bean descriptor and jar, logging workflows that are not rewritten once they
 * exist, the web-service listener's arguments, and query actions in start and task nodes. Settings
 * are redirected through ResourcePropertyManager and put back in finally blocks, so later tests
 * see the original values.
 */
package com.talnevia.core.icm.workflowgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.icm.workflowgenerator.util.ICMSocketInterface;
import com.talnevia.core.icm.workflowgenerator.util.ICMWSInterface;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

public class BaseWorkflowGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void generateMdbsWritesTheEjbJarXmlAndBuildsTheJar() throws Exception {
		String ejbs = ResourcePropertyManager.get("Ejbs");
		String axis = ResourcePropertyManager.get("Axis_files");
		// Ejbs and Axis_files are pointed into tmp, so the generated bean and jar land there.
		ResourcePropertyManager.set("Ejbs", tmp.getRoot().getPath());
		ResourcePropertyManager.set("Axis_files", tmp.getRoot() + "/axis");
		try {
			new BaseWorkflowGenerator("ATM", "RMI", "Q1", "Q4", "Async").generateMdbs("T1");
		} finally {
			ResourcePropertyManager.set("Ejbs", ejbs);
			ResourcePropertyManager.set("Axis_files", axis);
		}
		// The path follows from queue Q1: DL_Q1_IN_LOG names the folder, the bean and the jar.
		File jarDir = new File(tmp.getRoot(), "DL_Q1_IN_LOG/DL_Q1_IN_LOGMDB/SB/DL_Q1_IN_LOG/jar");
		String ejbJar = new String(Files.readAllBytes(new File(jarDir, "ejb-jar.xml").toPath()));
		assertTrue(ejbJar, ejbJar.contains("<message-driven><display-name>DL_Q1_IN_LOG</display-name>"
				+ "<ejb-name>DL_Q1_IN_LOG</ejb-name><ejb-class>DL_Q1_IN_LOG.DL_Q1_IN_LOGBean</ejb-class>"));
		assertTrue(new File(jarDir, "DL_Q1_IN_LOG.jar").exists());
	}

	@Test
	public void loggingWorkflowsThatExistAreNotGeneratedAgain() throws Exception {
		ICMSocketInterface icm = new ICMSocketInterface("ATM", "socket", "Q1", "Q4", "Sync");
		File dlOut = new File(tmp.getRoot(), "ATM/ATM_MODULE/PB/ATM_DL_LOGGING/DL_Q4_OUT_LOG.xml");
		File boIn = new File(tmp.getRoot(), "ATM/ATM_MODULE/PB/ATM_BO_LOGGING/BO_Q1_IN_LOG.xml");
		inTmpRepository(() -> {
			// The second pass must leave both files alone; if it regenerated them, kept would be
			// overwritten.
			for (int run = 0; run < 2; run++) {
				icm.generateDLLoggingWorkflows();
				icm.generateBOLoggingWorkflows();
				if (run == 0) {
					// Files.write needs the parent folders to exist, so the first pass must have
					// created them.
					Files.write(dlOut.toPath(), "kept".getBytes());
					Files.write(boIn.toPath(), "kept".getBytes());
				}
			}
		});
		assertEquals("kept", new String(Files.readAllBytes(dlOut.toPath())));
		assertEquals("kept", new String(Files.readAllBytes(boIn.toPath())));
	}

	@Test
	public void wsListenerWorkflowNamesEachArgument() throws Exception {
		ICMWSInterface icm = new ICMWSInterface("ATM", "WS", "Q1", "Q4", "Sync");
		inTmpRepository(() -> icm.generateDLWorkflows());
		String xml = new String(Files.readAllBytes(new File(tmp.getRoot(),
				"ATM/ATM_MODULE/PB/ATM_DL_INTERFACE/ATM_DLInterface.xml").toPath()));
		// The generated interface workflow must name its arguments 1 and 2.
		assertTrue(xml, xml.contains("<argument><name>1</name>") && xml.contains("<argument><name>2</name>"));
	}

	@Test
	public void startNodeQueryActionIsTypedFromItsStatement() throws Exception {
		ArrayList actions = new ArrayList();
		// An action is the action name, a tilde, then a brace map with the SQL under variable and
		// the return type under rettype.
		actions.add("ActionQueryBuilder1~{variable=SELECT * FROM ROUTING, rettype=$rows}");
		Element start = new CreateWorkflows(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument())
				.startNode("1", "Start", "", "10", "20", "2", actions);
		// The query type is taken from the statement, so SELECT gives Select.
		assertEquals("Select", start.getElementsByTagName("queryType").item(0).getTextContent());
	}

	@Test
	public void taskNodeQueryKeepsItsCondition() throws Exception {
		ArrayList actions = new ArrayList();
		actions.add("ActionQueryBuilder1~{variable=SELECT * FROM ROUTING WHERE BO='FIN1', rettype=$rows}");
		Element task = new CreateWorkflows(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument())
				.taskNode("2", "Task", "", "10", "20", "3", actions);
		// The variable text keeps the whole statement, WHERE clause and quoted value included.
		assertEquals("SELECT * FROM ROUTING WHERE BO='FIN1'", task.getElementsByTagName("variable").item(0).getTextContent());
	}

	/**
	 * Works like Runnable, except that run may throw checked exceptions, so generator calls can be
	 * passed in as lambdas.
	 */
	private interface Generation {
		void run() throws Exception;
	}

	/** Runs a generation with deployed workflows written under tmp and no repository files. */
	private void inTmpRepository(Generation generation) throws Exception {
		String deployed = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		String info = ResourcePropertyManager.get("Repository_Information");
		String folder = ResourcePropertyManager.get("Repository_Folder");
		// Deployed workflows go under tmp, which is where the tests look for generated files, and
		// both repository settings become none.
		ResourcePropertyManager.set("WORKFLOW_DEPLOYED_DIR", tmp.getRoot().getPath());
		ResourcePropertyManager.set("Repository_Information", "none");
		ResourcePropertyManager.set("Repository_Folder", "none");
		try {
			generation.run();
		} finally {
			ResourcePropertyManager.set("WORKFLOW_DEPLOYED_DIR", deployed);
			ResourcePropertyManager.set("Repository_Information", info);
			ResourcePropertyManager.set("Repository_Folder", folder);
		}
	}
}
