package com.talnevia.core.bo;

import com.peldetia.platform.exception.WorkflowStatusException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.dao.WorkflowStatusDAO;
import com.talnevia.core.dao.WorkflowStatusDAOFactory;
import com.talnevia.core.entityinfo.BusinessInfo;

import java.util.List;

/**
  * The main bussiness object class for the Workflow Status. It is a proxy
  * object that delegates the calls of the client to the <CODE>WorkflowStatusDAO</CODE>
  */
public class WorkflowStatusBO implements BusinessInfo
{
	private WorkflowStatusDAO workflowStatusDAO;	

	/**
	 * Field initializers run before the constructor body, so this logger is ready for the catch
	 * below.
	 */
	BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.bo.WorkflowStatusBO");

	/**
	 * Constructor to instantiate the DAO from the DAOFactory
	 */
	public WorkflowStatusBO()
	{
		try		{
			workflowStatusDAO = WorkflowStatusDAOFactory.getDAO();
		}catch(Exception ex)		{
			// The message is logged and construction fails, since the object is unusable
			// without its DAO.
			bpmsLogger.logSevere(ex.getMessage());
			throw new IllegalStateException("Unable to obtain WorkflowStatusDAO", ex);
		}
	}

	public List getWorkflowStatus( int entityId, int entityDefintionID, int instanceID ) throws WorkflowStatusException
	{
		return workflowStatusDAO.getWorkflowStatus( entityId, entityDefintionID, instanceID );		
	}

	/**
	 * Same signature as WorkflowAdminBO.getInstanceInfo, but it goes through WorkflowStatusDAO and
	 * throws WorkflowStatusException.
	 */
	public List getInstanceInfo( int processTemplateID, int processTemplateDefinitionID ) throws WorkflowStatusException
	{
		return workflowStatusDAO.getInstanceInfo( processTemplateID, processTemplateDefinitionID );		
	}



}
