/*
 * Declares two read operations that return Lists, are selected by integer ids, and signal failure
 * with WorkflowStatusException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.exception.WorkflowStatusException;

import java.util.List;

public interface WorkflowStatusDAO {

	public List getWorkflowStatus(int entityId, int entityDefId, int instanceId) 
		throws WorkflowStatusException ;
	
	public List getInstanceInfo(int entId, int entityDefId) 
		throws WorkflowStatusException ;
}
