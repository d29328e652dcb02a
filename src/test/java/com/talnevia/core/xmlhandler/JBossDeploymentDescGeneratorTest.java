/*
 * Builds bean artifacts in a JBossDescTest project below the folder named by the Ejbs property;
 * cleanUp deletes it after each test. The entity test drives the JBoss DeploymentDescriptor alone.
 * The session-bean test first generates home, remote and bean sources with BeanCreator. It then
 * calls ejb-jar, web-service settings, build and jar in that order, and reads the results to check
 * that names agree across the files.
 */
package com.talnevia.core.xmlhandler;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.BeanCreator;
import com.talnevia.workbench.studio.sb.J2eeFrame;

/**
 * A container-managed entity bean on JBoss, with the shipped settings: the server's template set is
 * copied and its JBoss.xml and jbosscmp-jdbc.xml get the bean's entries; a session bean in the
 * web-service mode (J2eeFrame's Execute with UserOption's "WEB") is built from the jboss4.0ws
 * templates into its sources, ejb-jar.xml, WSDL and jar.
 */
public class JBossDeploymentDescGeneratorTest {

	/**
	 * Both tests use the project name JBossDescTest, so all output lands in this one folder.
	 */
	private final File project = new File(ResourcePropertyManager.get("Ejbs"), "JBossDescTest");

	@After
	public void cleanUp() throws Exception {
		FileUtils.deleteDirectory(project);
	}

	@Test
	public void containerManagedEntityGetsTheJBossDescriptors() throws Exception {
		// Bean details are a Hashtable keyed by the names the generators read; bean-creation-mode
		// is a Vector of modes.
		Hashtable h = new Hashtable();
		h.put("project-name", "JBossDescTest");
		h.put("module-name", "mod");
		h.put("ejb-name", "Acct");
		h.put("bean-type", "Entity Bean");
		h.put("bean-creation-mode", new Vector(Arrays.asList("EJB")));
		h.put("jndi-name", "AcctHome");
		h.put("table-name", "acct");
		// setBeanDetails comes before the create calls, which write into the bean's folder.
		DeploymentDescriptor d = DeploymentDescFactory.getDescInteractor("JBoss");
		d.setBeanDetails(h);
		d.createServerXml();
		d.createDBMapperXml();
		// Output lands in project/module/SB/ejb-name/jar.
		File jar = new File(project, "mod/SB/Acct/jar");
		String server = new String(Files.readAllBytes(new File(jar, "JBoss.xml").toPath()));
		// The assertions expect the name tag and the jndi-name tag back to back, with no
		// whitespace between them.
		assertTrue(server, server.contains("<ejb-name>Acct</ejb-name><jndi-name>AcctHome</jndi-name>"));
		String mapper = new String(Files.readAllBytes(new File(jar, "jbosscmp-jdbc.xml").toPath()));
		assertTrue(mapper, mapper.contains("<ejb-name>Acct</ejb-name><table-name>acct</table-name>"));
	}

	@Test
	public void webServiceSessionBeanGetsItsWsdlAndJar() throws Exception {
		// One business method, quote(int qty), whose API entry names the QuoteFlow workflow of
		// type WF.
		Hashtable method = new Hashtable();
		method.put("cat-access-modifier", "public");
		method.put("cat-return-type", "String");
		method.put("cat-method-name", "quote");
		method.put("cat-method-params-names", new Vector(Arrays.asList("int qty")));
		method.put("cat-method-api-name", "QuoteFlow");
		method.put("cat-method-api-type", "WF");
		Hashtable h = new Hashtable();
		h.put("project-name", "JBossDescTest");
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
		h.put("homeSRC", "QuoteHome");
		h.put("remoteSRC", "Quote");
		h.put("ejb-classSRC", "QuoteBean");
		h.put("BOSRC", "QuoteBO");
		h.put("jndi-name", "QuoteHome");
		h.put("cat-methods", new Vector(Arrays.asList(method)));
		h.put("cat-fields", new Vector());
		// The reference lists are present but empty.
		for (String key : new String[] {"env-entry", "resource-ref", "ejb-ref", "ejb-local-ref"})
			h.put(key, new Vector());
		h.put("bean-creation-mode", new Vector(Arrays.asList("WEB")));
		// as J2eeFrame.execute for a session bean in the "WEB" mode on JBoss
		J2eeFrame.isWebService = true;
		try {
			BeanCreator creator = new BeanCreator(h);
			creator.createHome();
			creator.createRemote("WEB");
			creator.createBean();
			DeploymentDescriptor d = DeploymentDescFactory.getDescInteractor("JBoss");
			d.setBeanDetails(h);
			d.createEjbJarXml();
			d.createWebserviceConfigValues();
			d.createBuild();
			d.createJarFile();
			// Execute again: the descriptors start from the copied templates, not from the last run's files
			d.setBeanDetails(h);
			d.createEjbJarXml();
			d.createWebserviceConfigValues();
		} finally {
			J2eeFrame.isWebService = false;
		}
		File jar = new File(project, "mod/SB/Quote/jar");
		String bo = new String(Files.readAllBytes(new File(jar, "QuoteBO.java").toPath()));
		// The generated business object names the workflow QuoteFlow as a string literal.
		assertTrue(bo, bo.contains("\"QuoteFlow\""));
		String ejbJar = new String(Files.readAllBytes(new File(jar, "ejb-jar.xml").toPath()));
		// In web-service mode, the remote interface is named as the service endpoint.
		assertTrue(ejbJar, ejbJar.contains("<service-endpoint>com.shop.Quote</service-endpoint>"));
		String wsdl = new String(Files.readAllBytes(new File(jar, "build/meta-inf/wsdl/Quote.wsdl").toPath()));
		assertTrue(wsdl, wsdl.contains("QuoteService") && wsdl.contains("quote"));
		// webservices.xml and mapping.xml name the WSDL's namespace, port and binding
		Matcher names = Pattern.compile("(?s)targetNamespace=\"([^\"]+)\".*<wsdl:port name=\"(\\w+)\" binding=\"impl:(\\w+)\"").matcher(wsdl);
		assertTrue(wsdl, names.find());
		String webservices = new String(Files.readAllBytes(new File(jar, "webservices.xml").toPath()));
		assertTrue(webservices, webservices.contains("xmlns:impl=\"" + names.group(1) + "\">impl:" + names.group(2) + "<")
				&& webservices.indexOf("<port-component>") == webservices.lastIndexOf("<port-component>"));
		String mapping = new String(Files.readAllBytes(new File(jar, "mapping.xml").toPath()));
		assertTrue(mapping, mapping.contains("<port-name>" + names.group(2) + "<")
				&& mapping.contains("xmlns:bindingNS=\"" + names.group(1) + "\">bindingNS:" + names.group(3) + "<"));
		// The jar must hold the compiled bean and remote classes plus ejb-jar.xml, webservices.xml
		// and the WSDL under META-INF.
		try (JarFile ejbJarFile = new JarFile(new File(jar, "Quote.jar"))) {
			for (String entry : new String[] {"com/shop/QuoteBean.class", "com/shop/Quote.class", "META-INF/ejb-jar.xml",
					"META-INF/webservices.xml", "META-INF/wsdl/Quote.wsdl"})
				assertTrue(entry, ejbJarFile.getEntry(entry) != null);
		}
	}
}
