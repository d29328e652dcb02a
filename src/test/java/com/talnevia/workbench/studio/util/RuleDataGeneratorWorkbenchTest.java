/*
 * Temporarily replaces BPMS_HOME/config/RuleDefinition.xml with one rule whose first column has an
 * empty alias. It reads the rule back as nested maps, project then workflow then definition, and
 * checks that the column-name and alias lists stay index-aligned. The original file is restored in
 * finally, or deleted if there was none.
 */
package com.talnevia.workbench.studio.util;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** The rule definitions of config/RuleDefinition.xml pair each column's name with its alias. */
public class RuleDataGeneratorWorkbenchTest {

	@Test
	public void columnWithEmptyAliasKeepsTheOthersPaired() throws Exception {
		File f = new File(ResourcePropertyManager.get("BPMS_HOME") + "/config/RuleDefinition.xml");
		// The old bytes are kept so finally can restore them; null means the file did not exist
		// and is removed afterwards.
		byte[] old = f.exists() ? Files.readAllBytes(f.toPath()) : null;
		String xml = "<RuleDefinitions><Project><ProjectName>P</ProjectName><Workflow><WorkflowName>W</WorkflowName>"
				+ "<Rule><DefinitionName>D</DefinitionName><TabelName>ORDERS</TabelName><columns>"
				+ "<column><ColumnName>ID</ColumnName><ColumnAlias></ColumnAlias></column>"
				+ "<column><ColumnName>AMT</ColumnName><ColumnAlias>Amount</ColumnAlias></column>"
				+ "</columns></Rule></Workflow></Project></RuleDefinitions>";
		try {
			Files.write(f.toPath(), xml.getBytes("UTF-8"));
			// Keys P, W and D are the ProjectName, WorkflowName and DefinitionName in the XML.
			HashMap rule = (HashMap) ((HashMap) ((HashMap) new RuleDataGeneratorWorkbench().getRuleDefinitionMap()
					.get("P")).get("W")).get("D");
			List names = (List) rule.get("columnname");
			List aliases = (List) rule.get("columnalias");
			// With names [ID, AMT] and aliases ["", Amount], "Amount" is at index 1, and
			// names.get(1) is AMT. A list missing the empty alias would shift the pairing and give
			// ID.
			assertEquals("AMT", names.get(aliases.indexOf("Amount")));
		} finally {
			if (old != null)
				Files.write(f.toPath(), old);
			else
				f.delete();
		}
	}
}
