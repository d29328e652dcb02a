// Stand-in for the workflow engine's StartUpEjbPool (the engine is not shipped here), which the code generated for a
// bean method or a Publish Webservice service implemented by a workflow calls: the deployed workflow's XML
// (WORKFLOW_DEPLOYED_DIR/<name>.xml) and a workflow processor, whose run here answers the input values unchanged.
package com.talnevia.engine;

import com.talnevia.component.workflow.processor.WorkflowProcessor;
import com.talnevia.core.properties.ResourcePropertyManager;

public class StartUpEjbPool
{
	private static final StartUpEjbPool instance = new StartUpEjbPool();

	public static StartUpEjbPool getInstance()
	{
		return instance;
	}

	public static String getXmlLocation(String workflowName)
	{
		return ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + workflowName + ".xml";
	}

	public WorkflowProcessor getWorkflowProcessor()
	{
		return (triggerType, xmlLocation, workflowName, input) -> input;
	}
}
