/*
 * Keeps one shared JDBC connection to the studio database, opened through DriverManager. The
 * driver class comes from the property named after the active database, and Login_Mode picks which
 * URL and credentials are read. getConnection opens it lazily through the private constructor, and
 * closeConnection closes and clears it. Both methods are synchronized on the class.
 */
package com.talnevia.core.server.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.sql.Connection;
import java.sql.DriverManager;

public class StudioConnection {
  private static Connection connection;
  private BPMSLogger bpmsLogger = BPMSLogger.getLogger(
      "com.peldetia.platform.coreservice.workflow.server.util.StudioConnection");

  /***
   * Constructs the class StudioConnection.Opens the studio connection for the
   * database
   */
  private StudioConnection() {
    String db = ResourcePropertyManager.get("Active-Database");
    // The database name is upper-cased to build the key, so Active-Database "mysql" reads
    // MYSQL_DRIVER.
    String driver = ResourcePropertyManager.get(db.toUpperCase() + "_DRIVER");
    String mode = ResourcePropertyManager.get("Login_Mode");

    String message = "[StudioConnection] The Login Mode is " + mode;
    bpmsLogger.logInfo(message + SystemProperty.lineSeparator);

    String url = "";
    String userName = "";
    String password = "";

    // Modes match case-insensitively; any other or missing mode leaves the URL and credentials
    // empty, so the connect below fails and connection stays null.
    if ("LOCAL".equalsIgnoreCase(mode)) {
      url = ResourcePropertyManager.get("database_url");
      userName = ResourcePropertyManager.get("studioLocalUserName");
      password = ResourcePropertyManager.get("studioLocalPassword");
    }
    else if ("DISTRIBUTED".equalsIgnoreCase(mode)) {
      url = ResourcePropertyManager.get("studioRemoteDriverURL");
      userName = ResourcePropertyManager.get("studioRemoteUserName");
      password = ResourcePropertyManager.get("studioRemotePassword");
    }
    else if ("IMPORTED".equalsIgnoreCase(mode)) {
      url = ResourcePropertyManager.get("studioImportedDriverURL");
      userName = ResourcePropertyManager.get("studioImportUserName");
      password = ResourcePropertyManager.get("studioImportPassword");
    }
    message = "[StudioConnection]  [driverName] " + driver + " [url] " + url +
        " [userName] " + userName + " [password] ********";
    bpmsLogger.logInfo(message + SystemProperty.lineSeparator);
    try {
      // Loading the driver class lets it register with DriverManager before the connection is
      // requested.
      Class.forName(driver);
      connection = DriverManager.getConnection(url, userName, password);
    }
    catch (Exception ex) {
      message = "[StudioConnection] error getting driver connection." +
          ex.getMessage();
      bpmsLogger.logSevere(ex.toString());
      ex.printStackTrace();
    }
  }

  /**
   * method to get the studio connection
   * @return  studio connection object
   */
  public static synchronized Connection getConnection() {
    if (connection == null) {
      // A failed open leaves connection null, so null is returned and the next call tries again.
      new StudioConnection();
    }
    return connection;
  }

  /**
   * method to close the studio connection
   */
  public static synchronized void closeConnection() {
    try {
      if (connection != null) {
        connection.close();
        // Reset only after a successful close, so the next getConnection opens a fresh connection.
        connection = null;
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
      BPMSLogger bpmsLogger = BPMSLogger.getLogger(
          "com.peldetia.platform.coreservice.workflow.server.util.StudioConnection");
      String message = "[StudioConnection] Error closing connection";
      bpmsLogger.logSevere(ex.toString());

    }
  }

}
