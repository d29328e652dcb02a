// Stand-in for the workflow engine's StartUpEjbPool (engine not shipped here), which generated services (Publish
// Webservice, Service Builder beans) call: the WorkflowProcessor is looked up by that name in the default
// InitialContext, a workflow's file is WORKFLOW_DEPLOYED_DIR/NAME.xml.
package com.talnevia.engine;

import com.talnevia.component.workflow.processor.WorkflowProcessor;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class StartUpEjbPool
{
	private static StartUpEjbPool instance = new StartUpEjbPool();

	public static StartUpEjbPool getInstance()
	{
		return instance;
	}

	public WorkflowProcessor getWorkflowProcessor() throws NamingException
	{
		return (WorkflowProcessor) new InitialContext().lookup("WorkflowProcessor");
	}

	public static String getXmlLocation(String workflowName)
	{
		return new File(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR"), workflowName + ".xml").getPath();
	}
}
