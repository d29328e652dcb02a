/*
 * Checks that RepositoryManager adds a PB builder to the repository file after the project, the
 * module and an SB builder have been created in that order. The file starts as a bare Repository
 * element in a temporary folder. The test points the Repository_Information property at that file
 * before it builds the manager.
 */
package com.talnevia.core.icm.workflowgenerator.util;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RepositoryManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pbBuilderIsAddedAfterAnSbBuilderOfTheSameManager() throws Exception {
		File info = tmp.newFile("RepositoryInformation.xml");
		Files.write(info.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Repository Id=\"1\"/>".getBytes());
		ResourcePropertyManager.set("Repository_Information", info.getPath());
		RepositoryManager manager = new RepositoryManager("Shop", "Sales", "SB", "Orders", null);
		manager.createProjectInRepository();
		manager.createModuleInRepository();
		manager.createSBInRepository();
		manager.createPBInRepository();
		String xml = new String(Files.readAllBytes(info.toPath()));
		// The whole file text is the assertion message, so a failure shows what was written.
		assertTrue(xml, xml.contains("ShortDesc=\"PB\""));
	}
}
