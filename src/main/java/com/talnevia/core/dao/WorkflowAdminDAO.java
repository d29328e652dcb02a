package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;

import java.util.List;
import java.util.Vector;

/**
 * Implementations are chosen by WorkflowAdminDAOFactory from the WORKFLOWADMIN_DAO_CLASS property
 * and need a public no-argument constructor.
 */
public interface WorkflowAdminDAO {

  /**
   * Get the list of Template Descriptions and Process Token Ids
   *
   * @return A list of Template Descriptions and Process Token Ids.
   * @throws WorkflowAdminException if there is an error retrieving the data.
   */

  List getTempDescriptions(int projectId, int moduleId, int builderId) throws
      WorkflowAdminException;


  /**
   * Get the list of Process Template Definition Descriptions and Process Template Definition Ids
   *
   * @param tempId - The process template id
   * @return A list of Process Template Definition Descriptions and Process Template Definition Ids
   * @throws WorkflowAdminException if there is an error retrieving the data.
   */

  List getTempDefnDescriptions(int tempId) throws
      WorkflowAdminException;


  /**
   * Change the details about an existing process template
   * The details include:Description,State and EventName.
   *
   * @param entityInfo is the process template value object that contains the information
   * @throws WorkflowAdminException if there is an error retrieving the data.
   * @return the result of the update
   */

  boolean setProcessTemp(BuilderEntityInfo entityInfo) throws WorkflowAdminException;

  /**
   * Change the details about an existing Template definition
   * The details include:Description,State and EventName.
   *
   * @param entityDefInfo is the Process Template value object containing the information
   * @throws WorkflowAdminException if there is an error retrieving the data.
   * @return the result of the update
   */

  boolean setProcessTempDefn(EntityDefnInfo entityDefInfo) throws
      WorkflowAdminException;

  /**
   * adds a process template with value similar to the values provided by
   * the custom-data-type.
   *
   * @param entityInfo of the process template that is going to be added
   * @throws WorkflowAdminException if there is an error retrieving the data.
   * @return The value object which contains the inserted information after the
   *  Database allocates the oids so that interested parties can get it.
   */

  BuilderEntityInfo addProcessTemp(BuilderEntityInfo entityInfo) throws
      WorkflowAdminException;

  /**
   * add a process template definition
   *
   * @param entityDefInfo is the Process Template value object containing the informations
   * @throws WorkflowAdminException if there is an error retrieving the data.
   * @return the value object associated to the member
   */

  EntityDefnInfo addProcessTempDefn(EntityDefnInfo entityDefInfo) throws
      WorkflowAdminException;


  /**
   * deletes the particular process template definition represented by the
   * process template definition id.
   *
   * @param defID is the id of Process Template definition
   * @throws WorkflowAdminException if there is an error deleting the data.
   * @return the result of the delete
   */
  boolean deleteProcessTempDefn(int defID) throws WorkflowAdminException;

  /**
   * delete the particular process template definition represented by
   * the process template id.
   *
   * @param processTempID the id of the process template.
   * @throws WorkflowAdminException if there is an error deleting the data.
   * @return the result of the delete
   */
  boolean deleteProcessTemp(int processTempID) throws WorkflowAdminException;


  /**
   * obtains the list of instances associated to the process templates.
   *
   * @param entID is the process template id
   * @param entityDefID is the process template definition id
   * @throws WorkflowAdminException if there is an error retrieving the data.
   * @return The value object which contains information of the process template
   * instance
   */

  List getInstanceInfo(int entID, int entityDefID) throws
      WorkflowAdminException;



  /**
   * Takes no arguments and returns a Vector; every failure is reported as WorkflowAdminException.
   */
  Vector getXML()throws WorkflowAdminException;

  public List getProcessTemplateDefnNames() throws WorkflowAdminException;

  public List getProcessTemplateNames() throws WorkflowAdminException;

  /**
   * Looks up ids by a definition name rather than by an int id, so the result depends on how names
   * match in the store.
   */
  public Vector getProcessTempAndDefnIDs(String templateDefnName) throws
      WorkflowAdminException;

  /**
   * The tree is selected by a String processTempDefnName; the result is a List.
   */
  public List getTreeStructure(String processTempDefnName) throws
      WorkflowAdminException;


  /**
   * These three checks each take the int definition id and answer with a boolean, so an unknown id
   * must map to either true or false.
   */
  public boolean isProcessTempDefnActive(int entityDefId) throws WorkflowAdminException;

  public boolean isProcessTempDefnManual(int entityDefId) throws WorkflowAdminException;
  public boolean isProcessTempDefnCalled(int entityDefId) throws WorkflowAdminException;

  /**
   * Overloaded; the second form also takes the template id, but as a String, while other methods
   * in this interface take ids as int.
   */
  public boolean checkTemplateDefinitionName(String packId,EntityDefnInfo defInfo) throws WorkflowAdminException;

  public boolean checkTemplateDefinitionName(String entityDefName,String entityId,EntityDefnInfo defInfo) throws WorkflowAdminException;

  /**
   * Takes the whole BuilderEntityInfo instead of a name, so the implementation decides which of
   * its fields are checked.
   */
  public boolean checkTemplateName(BuilderEntityInfo entityInfo) throws WorkflowAdminException;
}
