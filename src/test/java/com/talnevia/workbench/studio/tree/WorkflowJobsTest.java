/*
 * Builds a studio home in a temporary folder once for the whole class. It holds a repository
 * index, a saved PB workflow Order_1_1 with variable qty, an AFB workflow Flow_1_1 with its
 * struts-config and one generated Struts action, and copies of two build files. Properties point
 * the studio at all of it, and an execute server is started on a free port. Before each test a
 * visible Workbench opens with the tree expanded down to the Order package. The tests pick items
 * from tree menus on the event thread and poll for files or dialogs at 100 ms intervals.
 */
package com.talnevia.workbench.studio.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.StudioStartTest;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.action.FTPDetailsDialog;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.util.FileFinder;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDocument;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateView;
import com.talnevia.workbench.studio.figures.StrutsConfigNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.standard.TemplateComponent;

import com.talnevia.engine.ExecuteServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The studio's jobs on saved workflows, chosen from the tree nodes' menus as a user does: a PB
 * workflow's Deploy, Generate Code, Execute (against the engine stand-in), Instances and Remote
 * Deploy (to a local FTP server), its package's Compile Code, an AFB workflow's Deploy, and an AFB Struts Config
 * node whose form property comes from the PB workflow's variable.
 */
public class WorkflowJobsTest {

	/**
	 * One temporary folder serves every test because the home is built once; files a test writes,
	 * such as a deployed EAR, are still there for the next test.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Rebuilt by openTree before each test and disposed with every other window after it.
	 */
	private Workbench workbench;

	/** A home holding project Shop / module Sales / PB / package Order / workflow Order_1_1 and AFB / Pages / Flow_1_1. */
	@BeforeClass
	public static void savedWorkflow() throws Exception {
		File home = tmp.getRoot();
		File repository = new File(home, "RepositoryInformation.xml");
		// The index nests project Shop, module Sales, builders PB and AFB, and one package with
		// one workflow definition each. The ids 91404/91405 and 91407/91408 are the ones the
		// instance rows and the AFB nodes below reuse.
		Files.write(repository.toPath(), ("<Repository Id=\"1\" Location=\"x\"><Project Id=\"1\" ShortDesc=\"Shop\" Description=\"\">"
				+ "<Module Id=\"2\" ShortDesc=\"Sales\" Description=\"\"><Builder Id=\"3\" ShortDesc=\"PB\" Description=\"\" TypeID=\"PB\">"
				+ "<Package Id=\"91404\" ShortDesc=\"Order\" Description=\"\"><WorkflowDefinition Id=\"91405\" TempId=\"91404\" Data=\"\" "
				+ "EffectiveFrom=\"\" EffectiveTo=\"\" Active=\"true\" Manual=\"false\" Called=\"false\" Name=\"Order_1_1\" "
				+ "Description=\"\"/></Package></Builder><Builder Id=\"6\" ShortDesc=\"AFB\" Description=\"\" TypeID=\"AFB\">"
				+ "<Package Id=\"91407\" ShortDesc=\"Pages\" Description=\"\"><WorkflowDefinition Id=\"91408\" TempId=\"91407\" "
				+ "Data=\"\" EffectiveFrom=\"\" EffectiveTo=\"\" Active=\"true\" Manual=\"false\" Called=\"false\" Name=\"Flow_1_1\" "
				+ "Description=\"\"/></Package></Builder></Module></Project></Repository>").getBytes());
		// The workflow lives under Repository_Local/project/module/builder/package, the folder
		// that Repository_Folder is set to below.
		File flow = new File(home, "Repository_Local/Shop/Sales/PB/Order");
		flow.mkdirs();
		// Two nodes, Start 1 leading to End 2, and one In variable qty of type Integer with
		// expression 5; deploy checks that qty is still present in the deployed copy.
		Files.write(new File(flow, "Order_1_1.xml").toPath(), ("<Workflow><name>Order_1_1</name><buildertype>PB</buildertype>"
				+ "<templatename>Order</templatename><templatedefname>Order_1_1</templatedefname><nodes>"
				+ "<Start><id>1</id><bpmnid>0</bpmnid><name>Begin</name><notes/><x>10</x><y>10</y><manual><userid/></manual>"
				+ "<nexts><next>2</next></nexts><actions/><handler/></Start><End><id>2</id><bpmnid>0</bpmnid><name>Finish</name>"
				+ "<notes/><x>90</x><y>10</y><actions/><handler/></End></nodes><variables><variable><name>qty</name>"
				+ "<type>Integer</type><mode>In</mode><uitype/><expression>5</expression><notes/></variable></variables>"
				+ "<variablemapping/><rowsetmapping/><ccbmapping/><ormapping/><custom/><exception><categorylist/><handlerlist/>"
				+ "</exception><parameter/></Workflow>").getBytes());
		// An AFB workflow, saved with the struts-config.xml that the AFB save writes beside its generated code.
		File afb = new File(home, "Repository_Local/Shop/Sales/AFB/Pages");
		afb.mkdirs();
		Files.write(new File(afb, "Flow_1_1.xml").toPath(), ("<Workflow><name>Flow_1_1</name><buildertype>AFB</buildertype>"
				+ "<templatename>Pages</templatename><templatedefname>Flow_1_1</templatedefname><nodes/><variables/></Workflow>")
				.getBytes());
		// Mirrors the AFB generated-source layout for package Pages and workflow Flow_1_1, where
		// the struts-config.xml is placed.
		File web = new File(home, "AFBCodeGeneration/Source/com/peldetia/AFB/Pages/Flow_1_1");
		web.mkdirs();
		Files.write(new File(web, "struts-config.xml").toPath(), "<struts-config><action-mappings/></struts-config>".getBytes());
		new File(home, "AFBCodegeneration").mkdirs();
		// A relative Paths.get resolves against the working directory, so the tests must run from
		// the folder that holds AFBCodegeneration/build.xml and CodeGenConfig/config/build.xml.
		Files.copy(Paths.get("AFBCodegeneration/build.xml"), new File(home, "AFBCodegeneration/build.xml").toPath());
		// These properties are global for the whole run; the AFB deploy tests look for their
		// output under appserver in this home.
		ResourcePropertyManager.set("APP_SERVER_HOME", home.getPath() + "/appserver");
		new File(home, "workflow_deployed").mkdir();
		new File(home, "CodeGenConfig/config").mkdirs();
		Files.copy(Paths.get("CodeGenConfig/config/build.xml"), new File(home, "CodeGenConfig/config/build.xml").toPath());
		ResourcePropertyManager.set("BPMS_HOME", home.getPath());
		// ... and the Struts action that the AFB save writes beside it (a Struts Config node's SaveOrder)
		StrutsConfigNode action = new StrutsConfigNode();
		action.setActionName("SaveOrder");
		action.settemplateName("Order_1_1");
		Hashtable details = new Hashtable();
		details.put("buildertype", "AFB");
		details.put("TemplateName", "Pages");
		details.put("TemplateDefName", "Flow_1_1");
		action.createActionClass(null, details);
		ResourcePropertyManager.set("Repository_Information", repository.getPath());
		ResourcePropertyManager.set("Repository_Folder", home.getPath() + "/Repository_Local");
		ResourcePropertyManager.set("WORKFLOW_DEPLOYED_DIR", home.getPath() + "/workflow_deployed/");
		// Binding port 0 gets a free port from the system; the socket is closed at once, and only
		// the number is kept for the execute URL.
		ServerSocket free = new ServerSocket(0);
		ResourcePropertyManager.set("JBOSSexecute_URL", "http://localhost:" + free.getLocalPort() + "/engine/execute");
		free.close();
		ExecuteServer.start();
		// MouseEvent's class set-up takes the toolkit lock: done before any window is shown, as XToolkit's thread waits on it
		Class.forName(MouseEvent.class.getName());
	}

	/** The workbench with the tree opened down to the workflow. */
	@Before
	public void openTree() throws Exception {
		// Builds and shows the Workbench on the event thread; any exception is rethrown so that
		// invokeAndWait fails the setup.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					workbench = new Workbench("LOCAL", null);
					workbench.setVisible(true);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// Each double-click expands its node so the next label gets a row; the order follows the
		// tree's nesting.
		for (String label : new String[] {"Shop", "Sales", "PB", "Order"})
			doubleClick(label);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Expanding Order's row shows Order_1_1 beneath it, which deploy then clicks.
				workbench.getCompTree().expandRow(rowOf("Order"));
			}
		});
	}

	@After
	public void closeWindows() throws Exception {
		// Disposes every window, so the next test's new Workbench is the only one open.
		StudioStartTest.disposeAllWindows();
	}

	@Test
	public void deployGenerateCodeAndCompileCode() throws Exception {
		File home = tmp.getRoot();
		// deploy opens and deploys Order_1_1 and returns its tree node, whose popup menu the rest
		// of the test uses.
		TemplateDefinitionTreeNode workflow = deploy();

		onEdt(workflow.popupMenu(), "Generate Code");
		// Waits up to 60 s for the message with this exact title, then disposes it later on the
		// event thread.
		closeDialog("Created Java File(s) Order_1_1.java");
		// The generated class is written under Codegeneration/Source, in a package path ending in
		// the lower-cased project, module and package names: shop, sales, order.
		File source = new File(home, "Codegeneration/Source/com/peldetia/shop/sales/order/Order_1_1.java");
		waitFor(source);
		assertTrue(new String(Files.readAllBytes(source.toPath())).contains("class Order_1_1"));

		// A single click selects the Order package row, whose node offers Compile Code.
		click("Order", 1);
		onEdt(((TemplateTreeNode) node("Order")).popupMenu(), "Compile Code");
		// The message pane announces Shop.jar in Codegeneration/lib.
		File jar = new File(home, "Codegeneration/lib/Shop.jar");
		// waitFor polls up to 600 times at 100 ms, 60 s in all, and fails if the jar never
		// appears.
		waitFor(jar);
		assertTrue(jar.length() > 0);
	}

	@Test
	public void executeShowsTheEngineReplyForTheInputs() throws Exception {
		final TemplateDefinitionTreeNode workflow = deploy();
		// invokeLater leaves the test thread free to find and fill the input dialog while the
		// Execute item is still running on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				choose(workflow.popupMenu(), "Execute");
			}
		});
		final Dialog input = dialog("Input Window for Order_1_1");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Column 2 of the first row takes the value of the only variable, qty; 7 replaces
				// the saved 5.
				find(input, JTable.class).getModel().setValueAt("7", 0, 2);
				// Only buttons placed directly in the content pane are looked at, and they are
				// matched by their trimmed text.
				for (Component c : ((JDialog) input).getContentPane().getComponents())
					if (c instanceof AbstractButton && "Ok".equals(((AbstractButton) c).getText().trim()))
						((AbstractButton) c).doClick();
			}
		});
		Dialog output = dialog("Output Window");
		// The reply names the workflow's full path and echoes the input, here {qty=7}.
		assertTrue(find(output, JTextArea.class).getText().startsWith("Shop/Sales/PB/Order/Order_1_1 executed: {qty=7}"));
	}

	@Test
	public void invokeTimerShowsTheEngineReply() throws Exception {
		// A workflow started by hand (or auto) has no timer input.
		TemplateDefinitionTreeNode workflow = deploy();
		onEdt(workflow.popupMenu(), "Invoke Timer");
		String message = (String) find(dialog("Timer Message"), JOptionPane.class).getMessage();
		// The message must begin with the workflow name and the manual trigger.
		assertTrue(message, message.startsWith("Order_1_1 executed on trigger manual"));
	}

	@Test
	public void instancesListTheWorkflowsInstanceRows() throws Exception {
		// Connects with the database URL, user and password read from the properties.
		Connection db = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"));
		try {
			// Inserts two rows with package id 91404 and definition id 91405, as in the repository
			// index; instance ids are 71 and 72, correlation ids c-71 and c-72.
			PreparedStatement insert = db.prepareStatement("INSERT INTO T_PB_INSTANCE (ENTITY_ID, ENTY_DEF_ID, INSTANCE_ID, STARTED,"
					+ " COMPLETED, INITIATOR, STATE_ID, DATA, PARENT_ID, NODE_ID, CORRELATION_ID) VALUES (91404, 91405, ?,"
					+ " '2026-12-01 10:00:00', '2026-12-01 10:05:00', 1, 5, 'qty=7', 0, '2', ?)");
			for (int id = 71; id <= 72; id++) {
				insert.setInt(1, id);
				insert.setString(2, "c-" + id);
				insert.executeUpdate();
			}
			click("Order_1_1", 1);
			onEdt(((TemplateDefinitionTreeNode) node("Order_1_1")).popupMenu(), "Instances");
			JTable rows = find(dialog("Instance Details "), JTable.class);
			// Both inserted rows must be listed, the first showing correlation id c-71 in column 0
			// and Completed in column 4.
			assertEquals(2, rows.getRowCount());
			assertEquals("c-71", rows.getValueAt(0, 0));
			assertEquals("Completed", rows.getValueAt(0, 4));
		} finally {
			// Deletes every instance row of package 91404 in the finally block, so the rows are
			// removed even when an assertion fails.
			db.createStatement().executeUpdate("DELETE FROM T_PB_INSTANCE WHERE ENTITY_ID = 91404");
			db.close();
		}
	}

	@Test
	public void remoteDeployPutsTheWorkflowOnTheFtpServer() throws Exception {
		remoteDeploy("bpms");
	}

	@Test
	public void remoteDeployLogsInWithAPasswordHoldingACommaAndATilde() throws Exception {
		// The password holds a comma and a tilde. The tilde also separates the fields of the saved
		// line, so the password goes through FTPDetailsDialog.escape first.
		remoteDeploy("pa,ss~1");
	}

	/** Remote Deploy to a local FTP server whose user bpms has the password, saved as Admin > Remote Server saves it. */
	private void remoteDeploy(String password) throws Exception {
		// The server's root is the parent folder, and the saved details name the deploy subfolder,
		// which is where the workflow file is expected.
		File served = new File(tmp.newFolder(), "deploy");
		served.mkdir();
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		Process ftp = new ProcessBuilder("/usr/bin/python3", "-m", "pyftpdlib", "-i", "127.0.0.1", "-p", String.valueOf(port),
				"-w", "-d", served.getParent(), "-u", "bpms", "-P", password).redirectErrorStream(true).start();
		try {
			new File(tmp.getRoot(), "properties").mkdir();
			// The Active line holds host, port, user, escaped password and remote folder,
			// separated by ~.
			Files.write(new File(tmp.getRoot(), "properties/FTPServerDetails.properties").toPath(),
					("Active=127.0.0.1~" + port + "~bpms~" + FTPDetailsDialog.escape(password) + "~deploy\n").getBytes());
			// Polls up to 100 times at 100 ms, 10 s in all, until a connection to the port
			// succeeds.
			for (int i = 0; i < 100 && !listens(port); i++)
				Thread.sleep(100);
			TemplateDefinitionTreeNode workflow = deploy();
			onEdt(workflow.popupMenu(), "RemoteDeploy");
			closeDialog("Success");
			assertTrue(new String(Files.readAllBytes(new File(served, "Order_1_1.xml").toPath())).contains("<name>qty</name>"));
		} finally {
			// The FTP process is destroyed whether the deploy passed or failed.
			ftp.destroy();
		}
	}

	private static boolean listens(int port) {
		try {
			new Socket("127.0.0.1", port).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void afbDeployWritesTheWorkflowsWar() throws Exception {
		ApplicationTemplateDefinitionTreeNode workflow = openAfbFlow();
		onEdt(workflow.popupMenu(), "Deploy");
		// The EAR is an exploded folder, named after the package in lower case, so its contents
		// are checked as plain files.
		File ear = new File(tmp.getRoot(), "appserver/server/default/deploy/pages.ear");
		// the EAR's application.xml is the last file the build copies
		waitFor(new File(ear, "META-INF/application.xml"));
		assertTrue(new File(ear, "Flow_1_1.war/WEB-INF/web.xml").isFile());
		assertTrue(new File(ear, "Flow_1_1.war/WEB-INF/struts-config.xml").isFile());
		// the action compiled against Struts
		assertTrue(new File(ear, "Flow_1_1.war/WEB-INF/classes/com/peldetia/afb/pages/flow_1_1/SaveOrder.class").isFile());
		assertTrue(new String(Files.readAllBytes(new File(ear, "META-INF/application.xml").toPath())).contains(
				"<web-uri>Flow_1_1.war</web-uri>"));
	}

	@Test
	public void workflowFinderSelectsAWorkflowAPackageAndAProjectByName() throws Exception {
		final FileFinder[] finder = new FileFinder[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				finder[0] = new FileFinder(workbench);
			}
		});
		// Order_1_1, Order and Shop name a workflow, a package and a project; Nowhere names
		// nothing.
		for (final String name : new String[] {"Order_1_1", "Order", "Shop", "Nowhere"}) {
			// later: a name not found answers in a modal message
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					find(finder[0].getContentPane(), JTextField.class).setText(name);
					find(finder[0].getContentPane(), AbstractButton.class).doClick();
				}
			});
			// An empty invokeAndWait returns only after the event queued above has run, so the
			// selection can be read right after it.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			// Nowhere selects nothing; its answer is a message dialog, checked after the loop.
			if (!"Nowhere".equals(name))
				assertEquals(name, workbench.getCompTree().getSelectionPath().getLastPathComponent().toString());
		}
		// Polls up to 100 times at 100 ms for the finder's message dialog.
		for (int i = 0; i < 100 && answer(finder[0]) == null; i++)
			Thread.sleep(100);
		assertEquals("No workflow named Nowhere found.", find(answer(finder[0]), JOptionPane.class).getMessage());
	}

	/** The Workflow Finder's message beside the finder itself (both are titled Workflow Finder). */
	private static Dialog answer(FileFinder finder) {
		// The finder and its message share a title, so the finder itself is skipped by identity.
		for (Window w : Window.getWindows())
			if (w instanceof Dialog && w != finder && w.isVisible() && "Workflow Finder".equals(((Dialog) w).getTitle()))
				return (Dialog) w;
		return null;
	}

	@Test
	public void afbStrutsConfigNodeTakesAFormPropertyFromAPbWorkflowsVariable() throws Exception {
		final ApplicationTemplateDefinitionTreeNode workflow = openAfbFlow();
		// Start -> Struts Config -> Done, the Struts Config node edited in its dialog as on a double-click
		// (the studio's current view is set while the workflow opens: read between events, once the open is over)
		final ApplicationTemplateView[] open = new ApplicationTemplateView[1];
		// Polls every 100 ms, up to 100 times, reading the studio's current view on the event
		// thread until it is set.
		for (int i = 0; i < 100 && open[0] == null; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					open[0] = (ApplicationTemplateView) workflow.getStudio().getCurrentView();
				}
			});
		}
		final ApplicationTemplateView view = open[0];
		final StrutsConfigNode[] struts = new StrutsConfigNode[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ApplicationTemplateDocument doc = (ApplicationTemplateDocument) view.getDoc();
				// The three nodes are created with id 91408, the AFB workflow definition's id in
				// the repository index.
				NodeInf start = doc.newStartNode("91408");
				struts[0] = (StrutsConfigNode) doc.newStrutsConfigNode("91408");
				NodeInf done = doc.newDoneNode("91408");
				struts[0].setTopLeft(new Point(250, 120));
				((TemplateComponent) done).setTopLeft(new Point(400, 220));
				// Each link runs from an output port to an input port: Start to Struts Config,
				// then Struts Config to Done.
				doc.newLink(start.getOutputPort(), struts[0].getInputPort());
				doc.newLink(struts[0].getOutputPort(), done.getInputPort());
			}
		});
		// invokeLater leaves the test thread free to wait for the properties dialog by its title.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				view.getSelection().selectObject(struts[0]);
				view.editObjectProperties();
			}
		});
		final Dialog dialog = dialog("Struts Configuration Details");
		final Object[] properties = new Object[2];
		SwingUtilities.invokeAndWait(new Runnable() {
			// The dialog's combos are told apart by their items: the one listing Order_1_1 is set
			// to it, and the one listing DynaActionForm is set to that class.
			public void run() {
				// the workflow whose variables the form's properties take: the PB workflow Order_1_1 (variable qty)
				for (JComboBox box : all(dialog, JComboBox.class))
					if (indexOf(box, "Order_1_1") >= 0)
						box.setSelectedItem("Order_1_1");
					else if (indexOf(box, "org.apache.struts.action.DynaActionForm") >= 0)
						box.setSelectedItem("org.apache.struts.action.DynaActionForm");
				JTable table = null;
				// The property table is the one with four columns; if there were several, the last
				// one found would win.
				for (JTable t : all(dialog, JTable.class))
					if (t.getColumnCount() == 4)
						table = t;
				// The name column's editor is a combo of the chosen workflow's variables, and qty
				// is expected as its first item.
				JComboBox names = (JComboBox) table.getCellEditor(0, 0).getTableCellEditorComponent(table, null, true, 0, 0);
				properties[0] = indexOf(names, "qty");
				// each column has its own editor: the mode column offers In and Out
				JComboBox modes = (JComboBox) table.getCellEditor(0, 3).getTableCellEditorComponent(table, null, true, 0, 3);
				properties[1] = indexOf(modes, "In");
				// Add Property adds row 0, which the model calls below fill: name qty, type
				// String, form property quantity, mode In.
				press(dialog, "Add Property");
				table.getModel().setValueAt("qty", 0, 0);
				table.getModel().setValueAt("java.lang.String", 0, 1);
				table.getModel().setValueAt("quantity", 0, 2);
				table.getModel().setValueAt("In", 0, 3);
				press(dialog, "Add Forward");
				// The forward table is the two-column one; row 0 of every such table is set to
				// success and /done.jsp.
				for (JTable t : all(dialog, JTable.class))
					if (t.getColumnCount() == 2) {
						t.getModel().setValueAt("success", 0, 0);
						t.getModel().setValueAt("/done.jsp", 0, 1);
					}
				List<JTextField> fields = all(dialog, JTextField.class);
				// Text fields are picked by their depth-first position in the dialog: the third
				// gets action name PlaceOrder and the fourth gets form name orderForm.
				fields.get(2).setText("PlaceOrder");
				fields.get(3).setText("orderForm");
				press(dialog, "Ok");
			}
		});
		assertEquals(0, properties[0]);
		assertTrue((Integer) properties[1] >= 0);
		// Saved first, so that reopening reads the edited node back from the file.
		onEdt(workflow.popupMenu(), "Save");
		// closed and opened again from the saved file, then deployed
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				choose(workflow.popupMenu(), "Close");
			}
		});
		// A fixed one-second pause gives Close time to show its confirmation dialog, if it shows
		// one.
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// If the studio asks about a modified document, No is pressed, so the saved file
				// is what gets reopened.
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isVisible() && "Closing modified document".equals(((Dialog) w).getTitle()))
						press((Dialog) w, "No");
			}
		});
		onEdt(workflow.popupMenu(), "Open");
		// the EAR's application.xml is the last file the build copies; an EAR that an earlier test deployed goes
		// first, as the build's copy keeps a file written less than a second before the new one
		File ear = new File(tmp.getRoot(), "appserver/server/default/deploy/pages.ear");
		CreateStrutsWar.recursivelyDeleteDirectory(ear);
		onEdt(workflow.popupMenu(), "Deploy");
		File war = new File(ear, "Flow_1_1.war/WEB-INF");
		waitFor(new File(ear, "META-INF/application.xml"));
		// PlaceOrder, the action name typed in the dialog, must be compiled into the WAR, and the
		// qty property must appear as quantity of type String.
		assertTrue(new File(war, "classes/com/peldetia/afb/pages/flow_1_1/PlaceOrder.class").isFile());
		assertTrue(new String(Files.readAllBytes(new File(war, "struts-config.xml").toPath())).contains(
				"<form-property name=\"quantity\" type=\"java.lang.String\""));
	}

	@Test
	public void importWorkflowCopiesTheFileIntoThePackage() throws Exception {
		// The imported workflow holds only its name, a Start node and a Done node.
		File source = new File(tmp.newFolder("import"), "Ship_1_1.xml");
		Files.write(source.toPath(), "<Workflow><name>Ship_1_1</name><nodes><Start/><Done/></nodes></Workflow>".getBytes());
		click("Order", 1);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				choose(((TemplateTreeNode) node("Order")).popupMenu(), "Import Workflow");
			}
		});
		// The file chooser is found inside the dialog titled Open.
		final JFileChooser chooser = find(dialog("Open"), JFileChooser.class);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				chooser.setSelectedFiles(new File[] {source});
				chooser.approveSelection();
			}
		});
		// Import must copy the file into the Order package's folder and add a definition named
		// Ship_1_1 to the repository index.
		waitFor(new File(tmp.getRoot(), "Repository_Local/Shop/Sales/PB/Order/Ship_1_1.xml"));
		assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "RepositoryInformation.xml").toPath())).contains("Name=\"Ship_1_1\""));
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> all(Component c, Class<T> type) {
		// Collects every component of the type under c, c included, in depth-first order; the
		// Struts test relies on this order to pick text fields by index.
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add((T) c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(all(child, type));
		return found;
	}

	/**
	 * A linear search by equals over the combo's items, returning -1 when nothing matches.
	 */
	private static int indexOf(JComboBox box, Object item) {
		for (int i = 0; i < box.getItemCount(); i++)
			if (item.equals(box.getItemAt(i)))
				return i;
		return -1;
	}

	/**
	 * Clicks only the first button whose trimmed text matches, and does nothing if none does.
	 */
	private static void press(Container c, String label) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (label.equals(b.getText().trim())) {
				b.doClick();
				return;
			}
	}

	/** Opens the AFB workflow Flow_1_1. */
	private ApplicationTemplateDefinitionTreeNode openAfbFlow() throws Exception {
		// Expands AFB, then Pages, then Pages' row so that Flow_1_1 shows, and opens the workflow
		// from its node's menu.
		doubleClick("AFB");
		doubleClick("Pages");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				workbench.getCompTree().expandRow(rowOf("Pages"));
			}
		});
		click("Flow_1_1", 1);
		ApplicationTemplateDefinitionTreeNode workflow = (ApplicationTemplateDefinitionTreeNode) node("Flow_1_1");
		onEdt(workflow.popupMenu(), "Open");
		return workflow;
	}

	/** Opens the workflow and deploys it. */
	private TemplateDefinitionTreeNode deploy() throws Exception {
		click("Order_1_1", 1);
		TemplateDefinitionTreeNode workflow = (TemplateDefinitionTreeNode) node("Order_1_1");
		// Deploy and Generate Code are enabled once the workflow is open.
		onEdt(workflow.popupMenu(), "Open");
		onEdt(workflow.popupMenu(), "Deploy");
		// The deployed copy is written under WORKFLOW_DEPLOYED_DIR, in the same
		// project/module/builder/package path.
		File deployed = new File(tmp.getRoot(), "workflow_deployed/Shop/Sales/PB/Order/Order_1_1.xml");
		waitFor(deployed);
		assertTrue(new String(Files.readAllBytes(deployed.toPath())).contains("<name>qty</name>"));
		return workflow;
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(Component c, Class<T> type) {
		// A depth-first search returning the first component of the type, c included, or null when
		// there is none.
		if (type.isInstance(c))
			return (T) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Presses the item of the node's popup menu. */
	private static void choose(JPopupMenu menu, String label) {
		// Clicks every item whose text equals the label exactly; unlike press, the text is not
		// trimmed.
		for (Component c : menu.getComponents())
			if (c instanceof JMenuItem && label.equals(((JMenuItem) c).getText()))
				((JMenuItem) c).doClick();
	}

	/**
	 * Runs choose on the event thread and waits, so whatever the item does before returning is
	 * finished when this call returns.
	 */
	private static void onEdt(final JPopupMenu menu, final String label) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				choose(menu, label);
			}
		});
	}

	/**
	 * Waits for the dialog on the test thread, then disposes it on the event thread without
	 * waiting for that to happen.
	 */
	private static void closeDialog(String title) throws Exception {
		final Dialog d = dialog(title);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				d.dispose();
			}
		});
	}

	private static Dialog dialog(String title) throws Exception {
		// Checks every window for a visible dialog with exactly this title, up to 600 times at 100
		// ms, 60 s in all.
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isVisible() && title.equals(((Dialog) w).getTitle()))
					return (Dialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	private static void waitFor(File file) throws Exception {
		for (int i = 0; i < 600 && !file.exists(); i++)
			Thread.sleep(100);
		// On a timeout, the assertion message names the missing file.
		assertTrue(file + " missing", file.exists());
	}

	private Object node(String label) {
		JTree tree = workbench.getCompTree();
		// The label must be on a visible row; rowOf fails the test when it is not.
		return tree.getPathForRow(rowOf(label)).getLastPathComponent();
	}

	private int rowOf(String label) {
		JTree tree = workbench.getCompTree();
		// Compares each visible row's last path component by toString; only expanded rows are
		// searched, and the first exact match wins.
		for (int i = 0; i < tree.getRowCount(); i++)
			if (tree.getPathForRow(i).getLastPathComponent().toString().equals(label))
				return i;
		throw new AssertionError("no row " + label);
	}

	private void doubleClick(String label) throws Exception {
		click(label, 2);
	}

	/** Clicks the tree row through the workbench: a double-click also expands the node first, as the tree does. */
	private void click(final String label, final int clicks) throws Exception {
		// Calls compTree_mouseClicked directly rather than posting events. Two clicks send two
		// events, with click counts 1 and then 2, as a real double-click does.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTree tree = workbench.getCompTree();
				if (clicks == 2)
					tree.expandRow(rowOf(label));
				// The event point is placed 2 pixels inside the row's top-left corner.
				Rectangle r = tree.getRowBounds(rowOf(label));
				try {
					for (int count = 1; count <= clicks; count++)
						workbench.compTree_mouseClicked(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0,
								InputEvent.BUTTON1_MASK, r.x + 2, r.y + 2, count, false, MouseEvent.BUTTON1));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
