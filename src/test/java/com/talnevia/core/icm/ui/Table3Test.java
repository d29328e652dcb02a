/*
 * Provides a flow-file builder that the flow table test shares. Its own test checks that removing
 * a selected row from the channel table drops that configuration from the file and keeps the
 * others.
 */
package com.talnevia.core.icm.ui;

import static org.junit.Assert.assertTrue;

import com.talnevia.workbench.studio.StudioStartTest;
import com.talnevia.workbench.studio.tree.ICMConfigurationUI;
import com.talnevia.workbench.studio.util.GeneralQueryBuilderTest;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Table3Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows() throws Exception {
		StudioStartTest.disposeAllWindows();
	}

	/** A flow file holding one icmconfiguration per name, written as Table1's save writes it. */
	static String flowFile(File file, String... names) throws Exception {
		// For names A and B it writes two icmconfiguration elements with MainWorkFlowName wfA and
		// wfB; fields with no value hold a single space.
		StringBuilder xml = new StringBuilder("<icmconfigurations>");
		for (String name : names)
			xml.append("<icmconfiguration><Name>").append(name).append("</Name><ListenerType>Socket</ListenerType>"
					+ "<ListenerName> </ListenerName><SendingQueue> </SendingQueue><RecievingQueue> </RecievingQueue>"
					+ "<MainWorkFlowName>wf").append(name).append("</MainWorkFlowName><SendingBackendQueue> </SendingBackendQueue>"
					+ "<RecievingBackendQueue> </RecievingBackendQueue><DispatcherType> </DispatcherType>"
					+ "<DispatcherName> </DispatcherName></icmconfiguration>");
		Files.write(file.toPath(), xml.append("</icmconfigurations>").toString().getBytes());
		// Returns the path as a string, the form ICMConfigurationUI takes.
		return file.getPath();
	}

	@Test
	public void removeRowDropsOnlyTheSelectedChannelsConfiguration() throws Exception {
		final String flow = flowFile(tmp.newFile("flow.xml"), "A", "B");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Table3 channels = new Table3(new ICMConfigurationUI(flow, flow, flow, flow, flow, new File(flow).getParent()));
				JTable table = (JTable) GeneralQueryBuilderTest.find(channels, JTable.class, null);
				((DefaultTableModel) table.getModel()).addRow(new Object[] { "B", "ACTIVE" });
				table.setRowSelectionInterval(0, 0);
				// The handler is called directly rather than through a button click.
				channels.removeButton_actionPerformed();
			}
		});
		String xml = new String(Files.readAllBytes(new File(flow).toPath()));
		// A must stay in the saved file and B must be gone from it.
		assertTrue(xml, xml.contains("<Name>A</Name>") && !xml.contains("<Name>B</Name>"));
	}
}
