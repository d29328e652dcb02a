package com.talnevia.core.xmlhandler;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JBossJarCreationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void theWrittenBatchRunsTheJarCommandInTheFolder() throws Exception {
		File dir = tmp.getRoot();
		new File(dir, "a.txt").createNewFile();
		String old = ResourcePropertyManager.get("line2");
		ResourcePropertyManager.set("line2", "jar cf cat.jar a.txt");
		try {
			new JBossJarCreation(dir.getPath() + "/");
		} finally {
			ResourcePropertyManager.set("line2", old);
		}
		assertTrue(new File(dir, "cat.jar").exists());
	}
}
