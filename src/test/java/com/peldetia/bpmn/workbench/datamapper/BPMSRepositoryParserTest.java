package com.peldetia.bpmn.workbench.datamapper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.talnevia.core.properties.SystemProperty;

import org.junit.Test;

/**
 * The workbench plug-in's activator reads BPMS_HOME/config/Repository.xml at every start; without
 * the file the parser gets no nodes and ends in a NullPointerException.
 */
public class BPMSRepositoryParserTest {

	@Test
	public void repositoryFileShipsInTheHomeFolder() {
		String xmlFileName = BPMNUtils.getResourceProperty("BPMS_HOME") + SystemProperty.fileSeparator
				+ "config" + SystemProperty.fileSeparator + "Repository.xml";
		assertNotNull(BPMNUtils.readXML(xmlFileName, null));
	}

	@Test
	public void workflowMissingFromTheRepositoryHasNoPath() {
		assertNull(BPMSRepositoryParser.getWorkFlowPath("NoSuchWorkflow"));
	}
}
