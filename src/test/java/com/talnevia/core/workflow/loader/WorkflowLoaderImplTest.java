/*
 * Builds project, module, PB and package folders under a temporary root. It checks that
 * WorkflowLoaderImpl returns the full path of the file it looks up.
 */
package com.talnevia.core.workflow.loader;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WorkflowLoaderImplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void workflowIsFoundByProjectAndPackage() throws Exception {
		File pkg = tmp.newFolder("Shop", "Sales", "PB", "Order");
		new File(pkg, "Order_1_1.xml").createNewFile();
		String root = tmp.getRoot().getPath();
		// Only the root, the file name, the project and the package are passed; the Sales module
		// level has to be found by searching.
		assertEquals(root + "/Shop/Sales/PB/Order/Order_1_1.xml",
				new WorkflowLoaderImpl().getWorkflow(root, "Order_1_1", "Shop", "Order"));
	}

	@Test
	public void mappingFileIsFoundByItsWholeName() throws Exception {
		File pkg = tmp.newFolder("Shop", "Sales", "PB", "Order");
		// The other names share the Order_mapping_1 prefix and must not match; only the exact file
		// name is accepted.
		for (String name : new String[] {"Order_mapping_1.xml", "Order_mapping_10.xml", "Order_mapping_11.xml"})
			new File(pkg, name).createNewFile();
		String root = tmp.getRoot().getPath();
		assertEquals(root + "/Shop/Sales/PB/Order/Order_mapping_1.xml",
				new WorkflowLoaderImpl().getMappingFile(root, "Order_mapping_1.xml"));
	}
}
