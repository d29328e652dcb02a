/*
 * Drives the Oracle9is deployment descriptor through setBeanDetails, createEjbJarXml and
 * createServerXml, with its template folder and header lines set in ResourcePropertyManager. It
 * then checks that the generated application.xml carries the Oracle9is application header and no
 * weblogic header. The global settings it changes are saved first and written back in finally, so
 * later tests see the values they had before.
 */
package com.talnevia.core.xmlhandler;

import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Oracle9isDeploymentDescGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void applicationXmlGetsTheOracle9isHeader() throws Exception {
		// The template folder's ejb-jar.xml and application.xml hold only a root element, so any
		// header in the output was added by the generator.
		File templates = tmp.newFolder("oracle9is");
		Files.write(new File(templates, "ejb-jar.xml").toPath(),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ejb-jar>\n</ejb-jar>\n".getBytes());
		Files.write(new File(templates, "application.xml").toPath(),
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<application>\n</application>\n".getBytes());
		String[] keys = {"Ejbs", "Active-AppServer", "Oracle9is_Template", "weblogic-ejb-jar", "Oracle9is-application-jar"};
		// kept holds each key's previous value at the same index as keys, for the finally block to
		// restore.
		String[] kept = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			kept[i] = ResourcePropertyManager.get(keys[i]);
		ResourcePropertyManager.set("Ejbs", tmp.getRoot().getPath());
		ResourcePropertyManager.set("Active-AppServer", "Oracle9is");
		ResourcePropertyManager.set("Oracle9is_Template", templates.getPath());
		// each target's header line, as a deployment sets them
		ResourcePropertyManager.set("weblogic-ejb-jar", "<!-- weblogic-ejb-jar -->");
		ResourcePropertyManager.set("Oracle9is-application-jar", "<!-- Oracle9is application -->");
		try {
			// Bean details as the generator reads them: a remote stateless session bean with
			// container transactions and empty Vectors for methods, fields, environment entries
			// and references.
			Hashtable h = new Hashtable();
			h.put("project-name", "Shop");
			h.put("module-name", "mod");
			h.put("package-name", "com.shop");
			h.put("ejb-name", "Quote");
			h.put("display-name", "Quote");
			h.put("bean-type", "Session Bean");
			h.put("session-type", "Stateless");
			h.put("transaction-type", "Container");
			h.put("interfaceType", "Remote");
			h.put("home", "com.shop.QuoteHome");
			h.put("remote", "com.shop.Quote");
			h.put("ejb-class", "com.shop.QuoteBean");
			h.put("jndi-name", "QuoteHome");
			for (String key : new String[] {"cat-methods", "cat-fields", "env-entry", "resource-ref", "ejb-ref", "ejb-local-ref"})
				h.put(key, new Vector());
			h.put("bean-creation-mode", new Vector(Arrays.asList("EJB")));
			// getDescInteractor picks the descriptor type by the server name it is given.
			DeploymentDescriptor d = DeploymentDescFactory.getDescInteractor("Oracle9is");
			d.setBeanDetails(h);
			d.createEjbJarXml();
			d.createServerXml();
		} finally {
			for (int i = 0; i < keys.length; i++)
				ResourcePropertyManager.set(keys[i], kept[i]);
		}
		// After both create calls, application.xml is read from
		// Ejbs/<project>/<module>/SB/<ejb-name>/jar, here Shop/mod/SB/Quote/jar.
		String app = new String(Files.readAllBytes(new File(tmp.getRoot(), "Shop/mod/SB/Quote/jar/application.xml").toPath()));
		assertTrue(app, app.contains("<!-- Oracle9is application -->") && !app.contains("weblogic"));
	}
}
