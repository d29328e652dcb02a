/*
 * Each test composes an XPDL package from the string helpers and imports it with XpdlProcessor. It
 * then reads the generated workflow XML back by file name. Before each test, emptyRepository
 * rewrites the shared repository-information file and points the settings at new per-test folders.
 * importXpdl lists the expected workflow paths in NON_CLONEABLE_WFS before importing. The helpers
 * nest as follows: pkg wraps pools and processes, process wraps activities and transitions, and
 * activity adds fixed coordinates.
 */
package com.talnevia.workbench.xpdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * XpdlProcessor imports of XPDL files that are valid but not plain: loops, a package calling
 * itself, several processes and activity sets, optional elements left out. The repository file
 * is shared by the class, because RepositoryHandler keeps the first path it is given.
 */
public class XpdlImportTest {

	/**
	 * Created once for the class and removed after its last test, so the information file's path
	 * stays valid for every test.
	 */
	@ClassRule
	public static TemporaryFolder shared = new TemporaryFolder();

	/**
	 * A per-test folder for the repository, deployed and app-server folders, and the XPDL file.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Body of an activity that is a plain start event.
	 */
	private static final String START = "<Event><StartEvent Trigger=\"None\"/></Event>";
	private static final String END = "<Event><EndEvent Result=\"None\"/></Event>";
	/**
	 * Body of a task activity with no implementation.
	 */
	private static final String TASK = "<Implementation><No/></Implementation>";

	/**
	 * Folder of package Orders, where the import writes each workflow and read looks for it.
	 */
	private File packageDir;
	/**
	 * Ends with "/" because importXpdl appends the package path to it directly.
	 */
	private String deployed;

	@Before
	public void emptyRepository() throws Exception {
		File info = new File(shared.getRoot(), "RepositoryInformation.xml");
		// Rewritten to an empty Repository before every test, so entries from earlier imports do
		// not remain.
		Files.write(info.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Repository Id=\"1\"/>".getBytes());
		ResourcePropertyManager.set("Repository_Information", info.getPath());
		File repository = tmp.newFolder("repository");
		ResourcePropertyManager.set("Repository_Folder", repository.getPath());
		deployed = tmp.newFolder("deployed").getPath() + "/";
		ResourcePropertyManager.set("WORKFLOW_DEPLOYED_DIR", deployed);
		ResourcePropertyManager.set("APP_SERVER_HOME", tmp.newFolder("appserver").getPath());
		// Runs after all four settings are set, since it is initialised from them.
		RepositoryHandler.getInstance().initializeRepository();
		// Shop, Sales and Orders are the names passed to XpdlProcessor, and BFB is the folder
		// level between them.
		packageDir = new File(repository, "Shop/Sales/BFB/Orders");
		packageDir.mkdirs();
	}

	@Test
	public void processLoopingBackThroughGatewayIsImported() throws Exception {
		// Gateway g1 is entered from a1 and again from a2, forming the loop g1 to a2 to g1 before
		// leaving to a3.
		importXpdl(pkg(pool("wp1", "Order"), process("wp1", "Order",
				activity("a1", START) + activity("g1", "<Route GatewayType=\"Exclusive\"/>")
				+ activity("a2", TASK) + activity("a3", END),
				flow("a1", "g1") + flow("g1", "a2") + flow("a2", "g1") + flow("g1", "a3"))), "Order_1");
		assertTrue(read("Order_1").contains("<bpmnid>g1</bpmnid>"));
	}

	@Test
	public void packageCallingItsOwnProcessIsImported() throws Exception {
		// The SubFlow calls process wp2 in its own package pkg1, mapping qty inward.
		String call = "<Implementation><SubFlow Id=\"wp2\" PackageRef=\"pkg1\"><DataMappings>"
				+ "<DataMapping Formal=\"qty\" Direction=\"IN\"><Actual>qty</Actual></DataMapping>"
				+ "</DataMappings></SubFlow></Implementation>";
		// Two processes are imported; the expected files are Order_1 for the pooled process and
		// Sub for the called one.
		importXpdl(pkg(pool("wp1", "Order"), process("wp1", "Order",
				activity("a1", START) + activity("a2", call) + activity("a3", END), flow("a1", "a2") + flow("a2", "a3"))
				+ process("wp2", "Sub", activity("b1", START) + activity("b2", END), flow("b1", "b2"))), "Order_1", "Sub");
		assertTrue(read("Order_1").contains("Sub"));
	}

	@Test
	public void processesAndActivitySetsGetDistinctDefinitionIds() throws Exception {
		String plain = activity("a1", START) + activity("a2", END);
		// Prefixes s and u give the sets distinct activity ids: s1, s2, u1 and u2.
		String sets = "<ActivitySets>" + activitySet("SetA", "s") + activitySet("SetB", "u") + "</ActivitySets>";
		// The activity sets are spliced in just before wp1's Activities element.
		importXpdl(pkg(pool("wp1", "Order") + pool("wp2", "Stock"),
				process("wp1", "Order", plain, flow("a1", "a2")).replace("<Activities>", sets + "<Activities>")
				+ process("wp2", "Stock", activity("c1", START) + activity("c2", END), flow("c1", "c2"))),
				"Order_1", "Stock_1", "SetA", "SetB");
		// A set keeps only distinct ids, so four entries means no two definitions share one.
		Set<String> ids = new HashSet<String>();
		for (String name : new String[] { "Order_1", "Stock_1", "SetA", "SetB" }) {
			// Only the first templatedefid in each file is compared.
			Matcher m = Pattern.compile("<templatedefid>(\\d+)</templatedefid>").matcher(read(name));
			assertTrue(name, m.find());
			ids.add(m.group(1));
		}
		assertEquals(ids.toString(), 4, ids.size());
	}

	@Test
	public void poolWithEmptyNameGivesNamedWorkflow() throws Exception {
		// Both the pool and the process lack a usable name; the workflow is expected to be named
		// Process1_0.
		importXpdl(pkg("<Pool Id=\"pool1\" Name=\"\" Process=\"wp1\"/>",
				"<WorkflowProcess Id=\"wp1\"><Activities>" + activity("a1", START) + activity("a2", END)
				+ "</Activities><Transitions>" + flow("a1", "a2") + "</Transitions></WorkflowProcess>"), "Process1_0");
		assertTrue(read("Process1_0").contains("<templatedefname>Process1_0</templatedefname>"));
	}

	@Test
	public void activityWithoutGraphicsIsImported() throws Exception {
		// Activity a2 is written by hand without NodeGraphicsInfos.
		importXpdl(pkg(pool("wp1", "Order"), process("wp1", "Order",
				activity("a1", START) + "<Activity Id=\"a2\" Name=\"a2\">" + TASK + "</Activity>" + activity("a3", END),
				flow("a1", "a2") + flow("a2", "a3"))), "Order_1");
		assertTrue(read("Order_1").contains("<bpmnid>a2</bpmnid>"));
	}

	@Test
	public void initialValueBesideDataTypeIsKept() throws Exception {
		// InitialValue follows DataType inside the DataField, and the import must keep the value
		// 5.
		String field = "<DataFields><DataField Id=\"d1\" Name=\"qty\" Correlation=\"false\"><DataType>"
				+ "<BasicType Type=\"INTEGER\"/></DataType><InitialValue>5</InitialValue></DataField></DataFields>";
		importXpdl(pkg(pool("wp1", "Order"), process("wp1", "Order", activity("a1", START) + activity("a2", END),
				flow("a1", "a2")).replace("<Activities>", field + "<Activities>")), "Order_1");
		assertTrue(read("Order_1"), read("Order_1").contains("<expression>5</expression>"));
	}

	@Test
	public void messageEventKeepsItsTopicBesideFormattingWhitespace() throws Exception {
		// The newlines and indentation put whitespace text nodes beside TriggerResultMessage.
		String event = "<Event><IntermediateEvent Trigger=\"Message\">\n  <TriggerResultMessage CatchThrow=\"THROW\">"
				+ "<Message Id=\"m1\" Name=\"orders\"/></TriggerResultMessage>\n</IntermediateEvent></Event>";
		importXpdl(pkg(pool("wp1", "Order"), process("wp1", "Order",
				activity("a1", START) + activity("a2", event) + activity("a3", END),
				flow("a1", "a2") + flow("a2", "a3"))), "Order_1");
		assertTrue(read("Order_1"), read("Order_1").contains("<topicname>orders</topicname>"));
	}

	@Test
	public void queueMessageEventsKeepTheirJmsType() throws Exception {
		// %s is filled with CATCH for a2 and THROW for a3, giving one subscribing and one
		// publishing event.
		String event = "<Event><IntermediateEvent Trigger=\"Message\" Implementation=\"Other\"><TriggerResultMessage CatchThrow=\"%s\">"
				+ "<Message Id=\"m1\" Name=\"orders\"/></TriggerResultMessage></IntermediateEvent></Event>";
		importXpdl(pkg(pool("wp1", "Order"), process("wp1", "Order", activity("a1", START) + activity("a2", String.format(event, "CATCH"))
				+ activity("a3", String.format(event, "THROW")) + activity("a4", END), flow("a1", "a2") + flow("a2", "a3") + flow("a3", "a4"))), "Order_1");
		String xml = read("Order_1");
		// Each substring runs from the opening tag to its closing tag; a missing tag makes indexOf
		// return -1 and substring throw.
		String subscribe = xml.substring(xml.indexOf("<SubscribeMessage>"), xml.indexOf("</SubscribeMessage>"));
		String publish = xml.substring(xml.indexOf("<PublishMessage>"), xml.indexOf("</PublishMessage>"));
		assertTrue(xml, subscribe.contains("<jmsType>Queue</jmsType>") && publish.contains("<jmsType>Queue</jmsType>"));
	}

	/**
	 * workflows are the expected file names without ".xml". For example, Order_1 becomes
	 * "<deployed>Shop/Sales/BFB/Orders/Order_1.xml," with a trailing comma.
	 */
	private void importXpdl(String body, String... workflows) throws Exception {
		// Listed already, so the import does not save the settings file with these test paths.
		StringBuilder listed = new StringBuilder();
		for (String workflow : workflows) {
			listed.append(deployed).append("Shop/Sales/BFB/Orders/").append(workflow).append(".xml,");
		}
		ResourcePropertyManager.set("NON_CLONEABLE_WFS", listed.toString());
		// newFile throws if orders.xpdl already exists, so importXpdl can run only once per test.
		File xpdl = tmp.newFile("orders.xpdl");
		Files.write(xpdl.toPath(), body.getBytes());
		// packageDir.getParent() plus "/" is repository/Shop/Sales/BFB/, the base path under which
		// package Orders is written.
		new XpdlProcessor("Orders", "1", "Shop", "Sales", packageDir.getParent() + "/", tmp.getRoot().getPath())
				.processXpdl(xpdl.getPath());
	}

	private String read(String workflow) throws Exception {
		// Decoded with the platform's default charset.
		return new String(Files.readAllBytes(new File(packageDir, workflow + ".xml").toPath()));
	}

	private static String pkg(String pools, String processes) {
		return "<Package Id=\"pkg1\" Name=\"Orders\"><PackageHeader><XPDLVersion>2.0</XPDLVersion></PackageHeader>"
				+ "<Pools>" + pools + "</Pools><WorkflowProcesses>" + processes + "</WorkflowProcesses></Package>";
	}

	private static String pool(String process, String name) {
		// The pool's Id is "pool_" plus the process id, and its Process attribute links it to that
		// process.
		return "<Pool Id=\"pool_" + process + "\" Name=\"" + name + "\" Process=\"" + process + "\"/>";
	}

	private static String process(String id, String name, String activities, String transitions) {
		return "<WorkflowProcess Id=\"" + id + "\" Name=\"" + name + "\"><Activities>" + activities
				+ "</Activities><Transitions>" + transitions + "</Transitions></WorkflowProcess>";
	}

	private static String activitySet(String name, String prefix) {
		return "<ActivitySet Id=\"" + name + "\" Name=\"" + name + "\"><Activities>" + activity(prefix + "1", START)
				+ activity(prefix + "2", END) + "</Activities><Transitions>" + flow(prefix + "1", prefix + "2")
				+ "</Transitions></ActivitySet>";
	}

	private static String activity(String id, String kind) {
		// Name equals Id, and every activity is placed at coordinates 10,10.
		return "<Activity Id=\"" + id + "\" Name=\"" + id + "\">" + kind + "<NodeGraphicsInfos><NodeGraphicsInfo>"
				+ "<Coordinates XCoordinate=\"10\" YCoordinate=\"10\"/></NodeGraphicsInfo></NodeGraphicsInfos></Activity>";
	}

	private static String flow(String from, String to) {
		// The transition Id joins the two activity ids with an underscore, for example a1_a2.
		return "<Transition Id=\"" + from + "_" + to + "\" From=\"" + from + "\" To=\"" + to + "\"/>";
	}
}
