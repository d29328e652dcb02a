/*
 * Drives the flow table on the Swing event thread. It loads a flow file with three configurations,
 * selects the middle row and presses Remove Row, then reads the file to check that only that
 * configuration was dropped.
 */
package com.talnevia.core.icm.ui;

import static org.junit.Assert.assertTrue;

import com.talnevia.workbench.studio.StudioStartTest;
import com.talnevia.workbench.studio.tree.ICMConfigurationUI;
import com.talnevia.workbench.studio.util.GeneralQueryBuilderTest;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Table1Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows() throws Exception {
		// Closes any window the test left open, so later UI tests start without leftovers.
		StudioStartTest.disposeAllWindows();
	}

	@Test
	public void removeRowDropsOnlyTheSelectedRowsConfiguration() throws Exception {
		final String flow = Table3Test.flowFile(tmp.newFile("flow.xml"), "A", "B", "C");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The same flow file path serves every file argument, with its folder as the last
				// one.
				Table1 flows = new Table1(new ICMConfigurationUI(flow, flow, flow, flow, flow, new File(flow).getParent()));
				// The row table sits in the CENTER of the first panel's BorderLayout.
				Container rows = (Container) ((BorderLayout) ((JPanel) flows.getComponent(0)).getLayout()).getLayoutComponent(BorderLayout.CENTER);
				((JTable) GeneralQueryBuilderTest.find(rows, JTable.class, null)).setRowSelectionInterval(1, 1);
				((AbstractButton) GeneralQueryBuilderTest.find(flows, AbstractButton.class, "Remove Row")).doClick();
			}
		});
		// invokeAndWait has returned, so the click's handling has finished before the file is
		// read.
		String xml = new String(Files.readAllBytes(new File(flow).toPath()));
		assertTrue(xml, xml.contains("<Name>A</Name>") && !xml.contains("<Name>B</Name>") && xml.contains("<Name>C</Name>"));
	}
}
