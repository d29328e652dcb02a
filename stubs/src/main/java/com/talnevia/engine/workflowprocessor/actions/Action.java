// Stand-in for the workflow engine's Action (engine not here): the base of the engine classes the
// custom action builder writes, which run at a process node and leave their result in retValue.
package com.talnevia.engine.workflowprocessor.actions;

public abstract class Action {

	protected Object retValue;

	public abstract void executeAction(NonParallelProcess npp);
}
