package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

/**
 * Builds a WorkflowAdminDAO from the class named by the WORKFLOWADMIN_DAO_CLASS property; the
 * private constructor leaves only the static getDAO.
 */
public class WorkflowAdminDAOFactory {


  /**
   * Creates an instance of DAO.
   */
  private WorkflowAdminDAOFactory() {
  }


  /**
   * Get an instance of the WorkflowAdminDAO class.
   * The DAO class is specified in the resource properties.
   * The implemented DAO class should be WorkflowAdminDAO object.
   *
   * @return a class implementing the WorkflowAdminDAO interface.
   * @throws WorkflowAdminException
   */
  public static WorkflowAdminDAO getDAO() throws WorkflowAdminException {

    BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.WorkflowAdminDAOFactory");
    try {

      String daoClass =
      ResourcePropertyManager.get("WORKFLOWADMIN_DAO_CLASS");
      // Logs the class name before loading it, so a failed load can be matched to the configured
      // name.
      bpmsLogger.logInfo(daoClass);
      return (WorkflowAdminDAO) Class.
          forName(daoClass).newInstance();
    }
    catch (Exception se) {
      bpmsLogger.logException(se,Level.SEVERE);
      // Reflection and cast failures are rewrapped with only their message.
      throw new WorkflowAdminException(
           "WorkflowAdminDAOFactory.getDAO:  Exception while getting DAO type : \n" +
           se.getMessage());
    }

 }


}
