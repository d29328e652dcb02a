// Stand-in for the workflow engine's WorkflowProcessor (engine not shipped here): the remote interface through which
// generated services (Publish Webservice, Service Builder beans) run a workflow with its input values.
package com.talnevia.component.workflow.processor;

import java.util.HashMap;

public interface WorkflowProcessor
{
	HashMap executeWorkFlow(String triggerType, String xmlLocation, String workflowName, HashMap values) throws Exception;
}
