// Stand-in for the workflow engine's WorkflowProcessor (the engine is not shipped here), which the code generated for
// a bean method or service implemented by a workflow calls through StartUpEjbPool: runs the workflow on its input
// values and answers its output values.
package com.talnevia.component.workflow.processor;

import java.util.HashMap;

public interface WorkflowProcessor
{
	HashMap executeWorkFlow(String triggerType, String xmlLocation, String workflowName, HashMap input) throws Exception;
}
