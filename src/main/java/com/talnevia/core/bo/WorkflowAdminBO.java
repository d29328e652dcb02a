package com.talnevia.core.bo;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.dao.WorkflowAdminDAO;
import com.talnevia.core.dao.WorkflowAdminDAOFactory;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BusinessInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;

import java.util.List;
import java.util.Vector;

/**
  * The main bussiness object class for a Workflow Admin. It is a proxy
  * object that delegates the calls of the client to the <CODE>WorkflowAdminDAO</CODE>
  */
public class WorkflowAdminBO implements BusinessInfo
{
	/**
	 * Every method below returns the DAO's result unchanged and adds no checks of its own.
	 */
	private WorkflowAdminDAO workflowAdminDAO;	
	private EntityDefnInfo processTempDefnInfo;

	/**
	 * Constructor to instantiate the DAO from the DAOFactory
	 */
	public WorkflowAdminBO() throws WorkflowAdminException
	{
		// Unlike most of the other BO classes, a factory failure here is rethrown, so no
		// WorkflowAdminBO exists with a null DAO.
		try
		{
			String Var="hiiiiiiiii";
			workflowAdminDAO = WorkflowAdminDAOFactory.getDAO();
		}
		catch(Exception ex )
		{
			String errMsg =  "Exception while getting DAO "+ ex;
			// Only the message is carried into WorkflowAdminException. The original exception and
			// its stack trace are not attached.
			throw new WorkflowAdminException( ex.getMessage() );
		}
		// Reached only when getDAO returned, since the catch always throws.
		processTempDefnInfo = new EntityDefnInfo( );
	}

	/**
	 * This method calls the WorkflowAdminDAO.getTempDescriptions() method
	 * that returns the List of ProcessTemplate ID and Description
	 * for a given Project, Module and Builder ID
	 * @param projectId Project id 
	 * @param moduleId Module Id
	 * @param builderId Builder Id
	 * @return List containing ID and description of ProcessTemplates
	 * @throws WorkflowAdminException If there is any problem
	 */
	public List getTempDescriptions(int projectId,int moduleId,int builderId) throws WorkflowAdminException
	{			
		return workflowAdminDAO.getTempDescriptions(projectId,moduleId,builderId);
	}


	/**
	 * This method calls the WorkflowAdminDAO.getTempDefnDescriptions() method
	 * that returns the List of ProcessTemplate Definition descriptions
	 * for a given ProcessTemplate ID
	 * @param templateId ProcessTemplate id
	 * @return List containing the descriptions of ProcessTemplate Definitions
	 * @throws WorkflowAdminException If there is any problem
	 */
	public List getTempDefnDescriptions(int templateId) throws WorkflowAdminException
	{			
		return workflowAdminDAO.getTempDefnDescriptions( templateId );
	}


	/**
	 * This method calls the WorkflowAdminDAO.setProcessTemp() method
	 * to update the ProcessTemplate Information in its
	 * underlying Data Source
	 *
	 * @param builderEntityInfo ProcessTemplate object that is to be updated
	 * @return boolean <code>true</code> if the ProcessTemplate Updated Successfully to its Data Source. false otherwise.
	 * @throws WorkflowAdminException If there is any problem
	 */
	public boolean setProcessTemp( BuilderEntityInfo builderEntityInfo ) throws WorkflowAdminException
	{				
		return workflowAdminDAO.setProcessTemp( builderEntityInfo );
	}

	/**
	 * This method calls the WorkflowAdminDAO.setProcessTempDefn() method
	 * to update the ProcessTemplate Definition Information in its
	 * underlying Data Source
	 *
	 * @param entityDefnInfo ProcessTemplate Definition object that is to be updated
	 * @return boolean <code>true</code> if the ProcessTemplate Definition Updated Successfully to its Data Source. false otherwise.
	 * @throws WorkflowAdminException If there is any problem
	 */
	public boolean setProcessTempDefn( EntityDefnInfo entityDefnInfo ) throws WorkflowAdminException
	{				
		return workflowAdminDAO.setProcessTempDefn( entityDefnInfo );
	}


	/**
	 * This method calls the WorkflowAdminDAO.addProcessTemp() method to add
	 * the ProcessTemplates in its underlying Data Source
	 *
	 * @param builderEntityInfo ProcessTemplate object that is to be added
	 * @throws WorkflowAdminException If there is any problem
	 */
	public BuilderEntityInfo addProcessTemp( BuilderEntityInfo builderEntityInfo ) throws WorkflowAdminException
	{						
		// Returns the DAO's BuilderEntityInfo rather than a boolean, so success is not reported by
		// a flag here.
		return workflowAdminDAO.addProcessTemp( builderEntityInfo );
	}

	/**
	 * This method calls the WorkflowAdminDAO.addProcessTempDefn() method to add
	 * the ProcessTemplate Definitions in its underlying Data Source
	 *
	 * @param entityDefnInfo ProcessTemplate Definition object that is to be added
	 * @throws WorkflowAdminException If there is any problem
	 */
	public EntityDefnInfo addProcessTempDefn( EntityDefnInfo entityDefnInfo ) throws WorkflowAdminException
	{							
		// Likewise returns the DAO's EntityDefnInfo and not a boolean.
		return workflowAdminDAO.addProcessTempDefn( entityDefnInfo );
	}

	/**
	 * This method calls the WorkflowAdminDAO.deleteProcessTempDefn() method
	 * to delete the ProcessTemplate Definitions from its underlying Data Source
	 *
	 * @param processTempDefnID of the ProcessTemplate Definition to be deleted
	 * @return boolean
	 * @throws WorkflowAdminException If there is any problem
	 */
	public boolean deleteProcessTempDefn( int processTempDefnID ) throws WorkflowAdminException
	{		
		return workflowAdminDAO.deleteProcessTempDefn( processTempDefnID );
	}

	/**
	 * This method calls the WorkflowAdminDAO.deleteProcessTemp() method
	 * to delete the ProcessTemplates from its underlying Data Source
	 *
	 * @param processTemp ID of the ProcessTemplate to be deleted
	 * @return boolean
	 * @throws WorkflowAdminException If there is any problem
	 */
	public boolean deleteProcessTemp( int processTemp ) throws WorkflowAdminException
	{		
		return workflowAdminDAO.deleteProcessTemp( processTemp );
	}

	/**
	 * Same signature as WorkflowStatusBO.getInstanceInfo, but it goes through WorkflowAdminDAO and
	 * throws WorkflowAdminException.
	 */
	public List getInstanceInfo( int processTemplateID, int processTemplateDefinitionID ) throws WorkflowAdminException
	{
		return workflowAdminDAO.getInstanceInfo( processTemplateID, processTemplateDefinitionID );		
	}

	/**
	 * Returns a Vector, while the other lookups here return a List.
	 */
	public Vector getXML( ) throws WorkflowAdminException
	{	
		return workflowAdminDAO.getXML( );	
	}

	public List getProcessTemplateDefnNames( ) throws WorkflowAdminException
	{	
		return workflowAdminDAO.getProcessTemplateDefnNames( );	
	}

	public List getProcessTemplateNames() throws WorkflowAdminException
	{
		return workflowAdminDAO.getProcessTemplateNames();
	}

	/**
	 * Looks up by definition name, while the isProcessTempDefn methods below look up by int
	 * definition ID.
	 */
	public List getTreeStructure( String processTemplateDefinitionName ) throws WorkflowAdminException
	{
		return workflowAdminDAO.getTreeStructure( processTemplateDefinitionName );
	}

	public Vector getProcessTempAndDefnIDs( String processTemplateDefinitionName ) throws WorkflowAdminException
	{
		return workflowAdminDAO.getProcessTempAndDefnIDs( processTemplateDefinitionName );
	}

	public boolean isProcessTempDefnActive( int processTemplDefID ) throws WorkflowAdminException
	{
		return workflowAdminDAO.isProcessTempDefnActive( processTemplDefID );
	}

	public boolean isProcessTempDefnManual( int processTemplDefnID ) throws WorkflowAdminException
	{
		return workflowAdminDAO.isProcessTempDefnManual( processTemplDefnID );
	}
	
	public boolean isProcessTempDefnCalled( int processTemplDefnID ) throws WorkflowAdminException
	{
		return workflowAdminDAO.isProcessTempDefnCalled( processTemplDefnID );
	}
	
	/**
	 * The overloads differ only in argument count. The single String is packId here, but
	 * tempDefName in the three-argument form.
	 */
	public boolean checkTemplateDefinitionName( String packId, EntityDefnInfo entityDefnInfo ) throws WorkflowAdminException
	{
		return workflowAdminDAO.checkTemplateDefinitionName( packId, entityDefnInfo );
	}
	
	public boolean checkTemplateDefinitionName( String tempDefName, String ID, EntityDefnInfo entityDefnInfo ) throws WorkflowAdminException
	{
		return workflowAdminDAO.checkTemplateDefinitionName( tempDefName, ID, entityDefnInfo );
	}
	
	public boolean checkTemplateName( BuilderEntityInfo builderEntityInfo ) throws WorkflowAdminException
	{
		return workflowAdminDAO.checkTemplateName( builderEntityInfo );
	}


}
