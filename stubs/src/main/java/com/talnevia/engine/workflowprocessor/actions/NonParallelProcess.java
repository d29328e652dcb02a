// Stand-in for the workflow engine's NonParallelProcess (engine not here): the running process an
// Action's executeAction is handed.
package com.talnevia.engine.workflowprocessor.actions;

public class NonParallelProcess {
}
