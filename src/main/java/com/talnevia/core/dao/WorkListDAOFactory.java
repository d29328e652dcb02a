package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.WorkListException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

import javax.naming.InitialContext;

/**
 * It a factory which creates DAO objects
 */

public class WorkListDAOFactory {

  /**
   * One static logger serves every getDAO call.
   */
  private static BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.WorkListDAOFactory");

  /**
   * Creates an instance of DAO.
   */
  private WorkListDAOFactory() {
  }


  /**
   * Get an instance of the WorkListDAO class.
   * The DAO class is specified in the resource properties.
   * The implemented DAO class should be WorkListDAO object.
   *
   * @return a class implementing the WorkListDAO interface.
   * @throws WorkListException
   */
  public static WorkListDAO getDAO() throws WorkListException {

    try {
          InitialContext ic = new InitialContext();
          ic.close();

          String daoClass = ResourcePropertyManager.get(
          "WORKLIST_DAO_CLASS");

          // Loads the class named by WORKLIST_DAO_CLASS; it needs a public no-argument constructor
          // and must implement WorkListDAO. Each call builds a new instance, and nothing is
          // cached.
          return (WorkListDAO) Class.forName(daoClass).
              newInstance();

    } catch (Exception se) {
            bpmsLogger.logException(se,Level.SEVERE);
            // Any failure, including a ClassCastException, becomes WorkListException carrying only
            // the message; the stack trace goes to the log above.
            throw new WorkListException(
          "WorkListDAOFactory.getDAO:  Exception while getting DAO type : \n" +
          se.getMessage());
    }
  }

  public static void main(String[] args) {
  }
}
