/*
 * Checks that building the ESB template links the Find Service subprocess to the GetServiceId
 * workflow of the ReadMessage package. The test first puts a package-to-workflows map into the
 * activator through reflection. It then builds the base chart and runs the ESB preparation over
 * it. Finally it finds Find Service inside the MainWF pool and resolves its stored package index
 * against the package names the activator reports.
 */
package com.peldetia.bpmn.tree.template;

import static org.junit.Assert.assertEquals;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/**
 * The ESB template's Find Service subprocess calls the workflow GetServiceId of the package
 * ReadMessage, as the repository lists them.
 */
public class ESBTemplateTest {

	@Test
	public void findServiceCallsGetServiceIdOfReadMessage() throws Exception {
		// The repository map the activator reads from Repository.xml: package name to workflow names.
		HashMap<String, ArrayList<String>> repository = new HashMap<String, ArrayList<String>>();
		// A second package sits beside ReadMessage, so the stored index has more than one package
		// name to choose from.
		repository.put("Orders", new ArrayList<String>(Arrays.asList("Order")));
		repository.put("ReadMessage", new ArrayList<String>(Arrays.asList("ReadHeader", "GetServiceId")));
		Activator activator = new Activator();
		// repoMap is a private field, so it is opened with setAccessible before the test map
		// replaces it on this instance.
		Field repoMap = Activator.class.getDeclaredField("repoMap");
		repoMap.setAccessible(true);
		repoMap.set(activator, repository);

		BPMNTemplate template = new BPMNTemplate();
		// The ESB preparation runs on the chart the base template returns, and it needs the same
		// template object passed along with it.
		Chart chart = template.prepareESBTemplate();
		new ESBTemplate(chart, template).prepareESBTemplate();

		IndependentSubprocess findService = null;
		// If no child of MainWF is named Find Service, findService stays null and the assertions
		// below fail with a NullPointerException rather than an assertion message.
		for (Activity pool : chart.getChildren()) {
			if ("MainWF".equals(pool.getName())) {
				for (Activity child : ((Pool) pool).getChildren()) {
					if ("Find Service".equals(child.getName()))
						findService = (IndependentSubprocess) child;
				}
			}
		}
		// The extended package id is an index into the array readPackages returns, and it is
		// expected to land on ReadMessage.
		assertEquals("ReadMessage", Activator.getDefault().readPackages()[findService.getExtendedPackageId()]);
		assertEquals("GetServiceId", findService.getWorkFlowName());
	}
}
