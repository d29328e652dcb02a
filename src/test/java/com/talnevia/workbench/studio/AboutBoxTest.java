/*
 * Opens AboutBox on the event thread with versionPath pointing at a folder and collects its label
 * texts. One run uses a bpms_workbench.jar holding the test resource Version.ver; the other uses
 * an empty folder, where the build number shown is blank.
 */
package com.talnevia.workbench.studio;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Help > About shows the build number and date of the Version.ver that the build packs into bpms_workbench.jar. */
public class AboutBoxTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Joins label texts one per line in component order, searching nested containers; other
	 * components add nothing.
	 */
	private static String labels(Container c) {
		StringBuilder text = new StringBuilder();
		for (Component child : c.getComponents())
			text.append(child instanceof JLabel ? ((JLabel) child).getText() + "\n" : child instanceof Container ? labels((Container) child) : "");
		return text.toString();
	}

	@Test
	public void showsTheBuildNumberAndDate() throws Exception {
		JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(tmp.getRoot(), "bpms_workbench.jar")));
		jar.putNextEntry(new ZipEntry("Version.ver"));
		// The jar holds only Version.ver, copied from the test classpath root. A missing resource
		// makes getResourceAsStream return null, and this line throws.
		AboutBoxTest.class.getResourceAsStream("/Version.ver").transferTo(jar);
		jar.close();
		String shown = about(tmp.getRoot());
		// The date must have the form yyyy-MM-dd; (?s) lets .* cross the newlines between labels.
		assertTrue(shown, shown.contains("Build #1\n") && shown.matches("(?s).*Build on \\d{4}-\\d{2}-\\d{2}\n.*"));
	}

	@Test
	public void opensWithoutTheVersionJar() throws Exception {
		String shown = about(tmp.newFolder("empty"));
		assertTrue(shown, shown.contains("Build #\n"));
	}

	/** The labels of the About box opened with versionPath set to the folder. */
	private static String about(File versionPath) throws Exception {
		ResourcePropertyManager.set("versionPath", versionPath.getPath());
		final String[] shown = new String[1];
		// invokeAndWait builds and disposes the box on the event thread and returns only
		// afterwards, so shown[0] is set by then. The one-element array lets the inner class hand
		// the text back.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				AboutBox about = new AboutBox();
				shown[0] = labels(about.getContentPane());
				about.dispose();
			}
		});
		return shown[0];
	}
}
