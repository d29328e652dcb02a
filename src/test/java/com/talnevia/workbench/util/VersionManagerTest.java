/*
 * Builds a home folder containing properties/UIResource.properties with version 5.1 and runs
 * VersionManager.main twice with an output folder and that home. It expects Version.ver to record
 * build 2 and getVersion to report 5.1.
 */
package com.talnevia.workbench.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VersionManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mainCountsBuildsInTheVersionFile() throws Exception {
		// newFolder("home", "properties") creates home/properties and returns the inner folder, so
		// its parent is the home.
		File home = tmp.newFolder("home", "properties").getParentFile();
		FileWriter w = new FileWriter(new File(home, "properties/UIResource.properties"));
		w.write("version=5.1\n");
		w.close();
		// args[0] is the output folder for Version.ver and args[1] the home holding the
		// properties.
		String[] args = { tmp.newFolder("out").getPath(), home.getPath() };

		VersionManager.main(args);
		// Two runs must leave BuildNo at 2, so each run adds one to the count.
		VersionManager.main(args);

		Properties ver = new Properties();
		FileInputStream in = new FileInputStream(new File(args[0], "Version.ver"));
		ver.load(in);
		in.close();
		assertEquals("2", ver.getProperty("BuildNo"));
		assertEquals("5.1", new VersionManager().getVersion(args[0]));
	}
}
