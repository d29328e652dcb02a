/*
 * Holds one JDBC connection shared by the whole process, taken from a DataSource found in JNDI
 * under the name in the mysqlserver property. getConnection builds it lazily through the private
 * constructor, whose only effect is to set the static field. closeConnection closes it and clears
 * the field so the next request opens a new one. Both methods are synchronized on the class.
 */
package com.talnevia.core.server.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

class EngineConnection {
  private static Connection connection;
  private BPMSLogger bpmsLogger = BPMSLogger.getLogger(
      "com.peldetia.platform.coreservice.workflow.server.util.EngineConnection");

  /**
   * Constructs the class EngineConnection.
   */
  private EngineConnection() {
    String errorMessage = "";
    String dbName = ResourcePropertyManager.get("mysqlserver");
    try {
      InitialContext ic = new InitialContext();
      DataSource dataSource;
      try {
        // The naming context is closed in finally whether or not the lookup succeeds.
        dataSource = (DataSource) ic.lookup(dbName);
      }
      finally {
        ic.close();
      }
      connection = dataSource.getConnection();

    }
    catch (NamingException namingException) {
      namingException.printStackTrace();
      errorMessage = "[EngineConnection] Error in getting initial context." +
          namingException.getMessage();
      bpmsLogger.logSevere(namingException.toString());
    }
    catch (SQLException sqlException) {
      sqlException.printStackTrace();
      errorMessage = "[EngineConnection] Sql error getting data connection. " +
          sqlException.getMessage();
      bpmsLogger.logSevere(sqlException.toString());

    }
    catch (Exception exception) {
      exception.printStackTrace();
      errorMessage = "[EngineConnection] Exception in getting connection. " +
          exception.getMessage();
      bpmsLogger.logSevere(exception.toString());
    }
  }

  /***
   * method to get the engine connection
   * @return engine connection object
   */
  public static synchronized Connection getConnection() {
    if (connection == null) {
      // The new instance is dropped; if it failed, connection stays null, null is returned and the
      // next call tries again.
      new EngineConnection();
    }
    return connection;
  }

  /***
   * method to close the engine connection
   */
  public static synchronized void closeConnection() {
    //closing engine connection
    try {
      if (connection != null) {
        connection.close();
        // Cleared only after a successful close; if close throws, the old connection stays cached.
        connection = null;
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      BPMSLogger bpmsLogger = BPMSLogger.getLogger(
          "com.peldetia.platform.coreservice.workflow.server.util.EngineConnection");
      String errorMessage = "[EngineConnection] Error closing connection";
      bpmsLogger.logSevere(ex.toString());

    }
  }

}
