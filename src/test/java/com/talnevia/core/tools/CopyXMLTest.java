/*
 * Runs CopyXML over a small repository built in a temporary folder: one Bank/Loans/PB builder
 * whose approval package holds the Approve workflow. The workflow and its _mapping file under RL
 * must land in the package folder below newRL. The deployed map under WD must land in the matching
 * folder below newWD. readXML finishes with a modal message box, so the call runs on a second
 * thread while the test thread keeps closing dialogs.
 */
package com.talnevia.core.tools;

import static org.junit.Assert.assertEquals;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CopyXMLTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}

	private String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	@Test
	public void readXMLCopiesTheMapFilesBesideTheWorkflow() throws Exception {
		File root = tmp.getRoot();
		write(new File(root, "Repository.xml"), "<Repository><Project ShortDesc=\"Bank\"><Module ShortDesc=\"Loans\">"
				+ "<Builder ShortDesc=\"PB\"><Package ShortDesc=\"approval\">"
				+ "<WorkflowDefinition Name=\"Approve\" Data=\"Approve.xml\"/></Package></Builder></Module></Project></Repository>");
		write(new File(root, "RL/Bank/Loans/PB/Approve.xml"), "<wf/>");
		write(new File(root, "RL/Bank/Loans/PB/Approve_mapping.xml"), "<map class=\"com.ebpac.sb.X\"/>");
		write(new File(root, "WD/Approve.xml"), "<deployed/>");
		write(new File(root, "WD/Approve_map.xml"), "<deployedmap/>");
		final CopyXML copier = new CopyXML(root + "/Repository.xml", root + "/RL", root + "/newRL", root + "/WD", root + "/newWD");

		// readXML ends with a modal message box: run it aside and close the box.
		Thread run = new Thread() {
			public void run() {
				copier.readXML(new JPanel());
			}
		};
		run.start();
		// Each pass disposes any showing dialog, then waits up to 100 ms for the worker; the loop
		// ends only once readXML has returned, so a box shown late is still closed.
		while (run.isAlive()) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing())
					w.dispose();
			run.join(100);
		}

		// The expected texts show that each copy gains a trailing newline and that the mapping
		// file's class prefix is rewritten on the way.
		assertEquals("<wf/>\n", read(new File(root, "newRL/Bank/Loans/PB/approval/Approve.xml")));
		assertEquals("<map class=\"com.talnevia.component.cat.sb.X\"/>\n",
				read(new File(root, "newRL/Bank/Loans/PB/approval/Approve_mapping.xml")));
		assertEquals("<deployedmap/>\n", read(new File(root, "newWD/Bank/Loans/PB/approval/Approve_map.xml")));
	}
}
