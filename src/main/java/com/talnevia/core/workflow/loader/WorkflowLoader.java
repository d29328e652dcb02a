/*
 * Declares string-based lookups resolved against a location argument; WorkflowLoaderFactory hands
 * every caller the same single WorkflowLoaderImpl instance.
 */
package com.talnevia.core.workflow.loader;

import java.util.Collection;

/**
 * Finds deployed workflow and mapping files below a location.
 */
public interface WorkflowLoader {

	public String getWorkflow(String xmlLocation, String xmlFile);

	public String getWorkflow(String xmlLocation, String xmlFile, String projectName, String packageName);

	public String getMappingFile(String xmlLocation, String xmlFile);

	public String getWorkflowName(String xmllocation, String executeWfPath);

	public Collection getmappingfiles(String xmlLocation);
}
