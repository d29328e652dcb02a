/*
 * Runs Axis2Generator.createAAR for a PB workflow and checks the .aar it writes into the services
 * folder under JBOSS_DEPLOY_LOCATION. The archive must hold the compiled service class and a
 * services.xml naming the service, its namespace and its class. The paths are fields built from
 * ResourcePropertyManager when the test instance is created. cleanUp removes the archive, the
 * emptied folders up to bpms.ear and the generated project under BPMS_HOME.
 */
package com.talnevia.workbench.sb.beangenerator.axis;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;

/** Publish Webservice's job as WebServiceDialog.callAxis2 runs it on a saved PB workflow. */
public class Axis2GeneratorTest {

	private final File services = new File(ResourcePropertyManager.get("JBOSS_DEPLOY_LOCATION"), "bpms.ear/axis2.war/WEB-INF/services");

	private final File aar = new File(services, "Order_1_1Service.aar");

	private final File project = new File(ResourcePropertyManager.get("BPMS_HOME"), "cat/config/ejbjars/Axis2Shop");

	@Test
	public void createAarBuildsTheServiceIntoTheDeployFolder() throws Exception {
		// Variables pass as name/Type strings: input qty of Integer and output total of String.
		// The service class lands in package Order, named after the template folder.
		new Axis2Generator().createAAR("Axis2Shop/Sales/PB/Order", "Order_1_1", "OrderService", "order", "Orders",
				new Vector<String>(Arrays.asList("qty/Integer")), new Vector<String>(Arrays.asList("total/String")));
		ZipFile zip = new ZipFile(aar);
		try {
			assertNotNull(zip.getEntry("Order/Order_1_1Service.class"));
			String descriptor = new String(zip.getInputStream(zip.getEntry("META-INF/services.xml")).readAllBytes());
			assertTrue(descriptor, descriptor.contains("<service name=\"OrderService\" targetNamespace=\"http://ebPACEngine/Order/Order_1_1\">")
					&& descriptor.contains("<parameter name=\"ServiceClass\">Order.Order_1_1Service</parameter>"));
		} finally {
			zip.close();
		}
	}

	@After
	public void cleanUp() throws Exception {
		aar.delete();
		// Deletes services, then each parent while the delete succeeds, stopping after bpms.ear.
		// File.delete removes only empty folders, so a folder still holding other files ends the
		// walk.
		for (File dir = services; dir.delete() && !dir.getName().equals("bpms.ear"); dir = dir.getParentFile())
			;
		FileUtils.deleteDirectory(project);
		// The ejbjars folder is removed only if the project was its last entry.
		project.getParentFile().delete();
	}
}
