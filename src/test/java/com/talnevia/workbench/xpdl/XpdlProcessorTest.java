/*
 * Sets up a temporary repository with an empty information file, plus deployed and app-server
 * folders, and writes an XPDL file with a single process of one start and one end event. It
 * imports the file as package Orders of Shop/Sales. It then checks that the information file names
 * Shop and Orders, and that Order_1.xml has a Start element and the end activity's bpmnid. Finally
 * it checks that a copy of Order_1.xml exists under the deployed folder.
 */
package com.talnevia.workbench.xpdl;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** XpdlProcessor imports the processes of an XPDL file as workflows of a BFB package in the repository. */
public class XpdlProcessorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void importsProcessIntoRepository() throws Exception {
		File repository = tmp.newFolder("repository");
		File info = new File(repository, "RepositoryInformation.xml");
		// The information file starts as an empty Repository with Id 1.
		Files.write(info.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Repository Id=\"1\"/>".getBytes());
		ResourcePropertyManager.set("Repository_Information", info.getPath());
		ResourcePropertyManager.set("Repository_Folder", repository.getPath());
		// Ends with "/" because the NON_CLONEABLE_WFS entry is appended to it directly.
		String deployed = tmp.newFolder("deployed").getPath() + "/";
		ResourcePropertyManager.set("WORKFLOW_DEPLOYED_DIR", deployed);
		ResourcePropertyManager.set("APP_SERVER_HOME", tmp.newFolder("appserver").getPath());
		// Listed already, so the import does not save the settings file with these test paths.
		ResourcePropertyManager.set("NON_CLONEABLE_WFS", deployed + "Shop/Sales/BFB/Orders/Order_1.xml,");

		File xpdl = tmp.newFile("orders.xpdl");
		FileWriter w = new FileWriter(xpdl);
		// Pool Order points at process wp1, and the workflow file expected from it is Order_1.xml.
		w.write("<Package Id=\"pkg1\" Name=\"Orders\"><PackageHeader><XPDLVersion>2.0</XPDLVersion></PackageHeader>"
				+ "<Pools><Pool Id=\"pool1\" Name=\"Order\" Process=\"wp1\" BoundaryVisible=\"true\"/></Pools>"
				+ "<WorkflowProcesses><WorkflowProcess Id=\"wp1\" Name=\"Order\"><Activities>"
				+ activity("a1", "Begin", "<StartEvent Trigger=\"None\"/>", 10)
				+ activity("a2", "Finish", "<EndEvent Result=\"None\"/>", 200)
				+ "</Activities><Transitions><Transition Id=\"t1\" From=\"a1\" To=\"a2\"/></Transitions>"
				+ "</WorkflowProcess></WorkflowProcesses></Package>");
		w.close();

		// The fifth argument is the base path under which the package folder Orders is created.
		XpdlProcessor processor = new XpdlProcessor("Orders", "1", "Shop", "Sales", repository + "/Shop/Sales/BFB/", tmp.getRoot().getPath());
		processor.processXpdl(xpdl.getPath());

		String repositoryXml = new String(Files.readAllBytes(info.toPath()));
		// The whole information file is the failure message.
		assertTrue(repositoryXml, repositoryXml.contains("Shop") && repositoryXml.contains("Orders"));
		String workflow = new String(Files.readAllBytes(new File(repository, "Shop/Sales/BFB/Orders/Order_1.xml").toPath()));
		// a2 is the end activity, so its bpmnid shows the second activity was written.
		assertTrue(workflow, workflow.contains("<Start>") && workflow.contains("<bpmnid>a2</bpmnid>"));
		assertTrue(new File(deployed, "Shop/Sales/BFB/Orders/Order_1.xml").exists());
	}

	/**
	 * Only the x coordinate varies (10 and 200), which keeps the two events apart; y is fixed at
	 * 10.
	 */
	private static String activity(String id, String name, String event, int x) {
		return "<Activity Id=\"" + id + "\" Name=\"" + name + "\"><Event>" + event + "</Event>"
				+ "<NodeGraphicsInfos><NodeGraphicsInfo><Coordinates XCoordinate=\"" + x + "\" YCoordinate=\"10\"/>"
				+ "</NodeGraphicsInfo></NodeGraphicsInfos></Activity>";
	}
}
