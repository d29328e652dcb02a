package com.talnevia.core.xmlhandler;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

import com.talnevia.core.properties.ResourcePropertyManager;

/**
 * A container-managed entity bean on JBoss, with the shipped settings: the server's template set is
 * copied and its JBoss.xml and jbosscmp-jdbc.xml get the bean's entries.
 */
public class JBossDeploymentDescGeneratorTest {

	private final File project = new File(ResourcePropertyManager.get("Ejbs"), "JBossDescTest");

	@After
	public void cleanUp() throws Exception {
		FileUtils.deleteDirectory(project);
	}

	@Test
	public void containerManagedEntityGetsTheJBossDescriptors() throws Exception {
		Hashtable h = new Hashtable();
		h.put("project-name", "JBossDescTest");
		h.put("module-name", "mod");
		h.put("ejb-name", "Acct");
		h.put("bean-type", "Entity Bean");
		h.put("bean-creation-mode", new Vector(Arrays.asList("EJB")));
		h.put("jndi-name", "AcctHome");
		h.put("table-name", "acct");
		DeploymentDescriptor d = DeploymentDescFactory.getDescInteractor("JBoss");
		d.setBeanDetails(h);
		d.createServerXml();
		d.createDBMapperXml();
		File jar = new File(project, "mod/SB/Acct/jar");
		String server = new String(Files.readAllBytes(new File(jar, "JBoss.xml").toPath()));
		assertTrue(server, server.contains("<ejb-name>Acct</ejb-name><jndi-name>AcctHome</jndi-name>"));
		String mapper = new String(Files.readAllBytes(new File(jar, "jbosscmp-jdbc.xml").toPath()));
		assertTrue(mapper, mapper.contains("<ejb-name>Acct</ejb-name><table-name>acct</table-name>"));
	}
}
