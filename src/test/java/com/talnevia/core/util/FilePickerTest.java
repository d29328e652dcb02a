/*
 * Points WORKFLOW_DEPLOYED_DIR at a temporary tree, asks FilePicker for the workflows started a
 * given way, and restores the property afterwards. A filedriven entry carries the directory path
 * and the time check, joined by semicolons. A _mapping file, a manual start and a file outside the
 * pb folder are all left out.
 */
package com.talnevia.core.util;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilePickerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	@Test
	public void picksTheDeployedWorkflowsStartedByTheType() throws Exception {
		File deployed = tmp.getRoot();
		write(new File(deployed, "Bank/pb/loans/Approve.xml"), "<workflow><Start><filedriven>"
				+ "<directorypath>/in</directorypath><timecheck>30</timecheck></filedriven></Start></workflow>");
		write(new File(deployed, "Bank/pb/loans/Approve_mapping_1.xml"), "<workflow><Start><filedriven/></Start></workflow>");
		write(new File(deployed, "Bank/pb/loans/Manual.xml"), "<workflow><Start><manual/></Start></workflow>");
		write(new File(deployed, "Bank/other/x/Loose.xml"), "<workflow><Start><filedriven/></Start></workflow>");
		String old = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		ResourcePropertyManager.set("WORKFLOW_DEPLOYED_DIR", deployed.getPath());
		try {
			// Only Approve qualifies: its name, directorypath and timecheck give Approve;/in;30.
			assertEquals(Arrays.asList("Approve;/in;30"), new FilePicker().fetchWorkflowNamesForType("filedriven"));
		} finally {
			ResourcePropertyManager.set("WORKFLOW_DEPLOYED_DIR", old);
		}
	}

	@Test
	public void listsAnAutoStartedWorkflowOnce() throws Exception {
		write(new File(tmp.getRoot(), "Bank/pb/loans/Order.xml"), "<workflow><Start><auto><queue>q1</queue></auto></Start></workflow>");
		String old = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
		ResourcePropertyManager.set("WORKFLOW_DEPLOYED_DIR", tmp.getRoot().getPath());
		try {
			// An auto start contributes just the name, listed once, though its start element has a
			// queue child.
			assertEquals(Arrays.asList("Order"), new FilePicker().fetchWorkflowNamesForType("auto"));
		} finally {
			ResourcePropertyManager.set("WORKFLOW_DEPLOYED_DIR", old);
		}
	}
}
