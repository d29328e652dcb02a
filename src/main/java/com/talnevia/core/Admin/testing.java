/*
 * Looks up rows in t_ebpac_comp_priv that match a component, access level and role. display gets a
 * connection from getConnection, binds the three values into a prepared select, runs it, and
 * always closes the statement and connection through cleanup. getConnection picks its JDBC URL and
 * credentials from ResourcePropertyManager, based on the shared databaseMode and the
 * INVOKED_BUILDER property. The result set is never read, and any exception is only printed.
 */
package com.talnevia.core.Admin;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class testing{
	Connection conn;
	Statement stmt;
	/**
	 * Static, so one value is shared by every instance. It starts empty, which getConnection
	 * rejects, so it must be set to DISTRIBUTED, LOCAL or IMPORTED before display is called.
	 */
	public static String databaseMode = "";
	
	public String getDatabaseMode() {
		return databaseMode;
	}
	
	public testing(){}
	
	
	/**
	 * comp is bound to comp_id, level to access_id and role to role_id, in that order.
	 */
	public void display(String comp, String level, String role)
	{
		try{
     		 conn = getConnection();
    		 String role_id=" ";
		     String comp_id=" ";
   			 String access_id=" ";

    		 String component= comp;
    		 String Level= level;
			 String Role = role;

		     String sql = "select role_id,access_id,comp_id from t_ebpac_comp_priv " 	
			 				+"where comp_id=? and access_id=? "
							+"and role_id=?";
			String rolename=role_id;
			String compname=comp_id;
			String accessname=access_id;

			// values are bound as parameters instead of being concatenated into the query
			PreparedStatement pstmt = conn.prepareStatement(sql);
			// The statement is kept in the field so the finally block can pass it to cleanup.
			stmt = pstmt;
			pstmt.setString(1, component);
			pstmt.setString(2, Level);
			pstmt.setString(3, Role);
    		 pstmt.executeQuery();
     }

     catch(Exception e)
      {
  		e.printStackTrace();
  	}
  	finally
  	{
		// Runs after success or failure, so the connection opened by getConnection is released
		// either way.
		cleanup(conn,stmt);
  	}
	}// end of display


	public void cleanup(Connection conn, Statement stmt)
       {
            try
            {
                    if(stmt != null) stmt.close();
                    if(conn != null) conn.close();
            }
            catch(SQLException sqlEx) { sqlEx.printStackTrace(); }
       }

	public Connection getConnection() throws SQLException,ClassNotFoundException,IOException
	{
		// The mode is compared ignoring case. Only DISTRIBUTED, LOCAL and IMPORTED assign conn;
		// any other value raises an SQLException.
		String mode = getDatabaseMode();

		String driver = ResourcePropertyManager.get("MYSQL_DRIVER");
		// This value becomes the suffix of the remote property keys. In LOCAL and IMPORTED mode
		// the value PB selects those remote keys instead of the mode's own keys.
		String calledFor = ResourcePropertyManager.get("INVOKED_BUILDER");

		if (mode.equalsIgnoreCase("DISTRIBUTED"))
		{
			Class.forName(driver);
			String remoteConn = ResourcePropertyManager.get("MYSQL_REMOTE_CONN_"+ calledFor);
			String usrName = ResourcePropertyManager.get("MYSQL_UID_REMOTE_" + calledFor);
			String password = ResourcePropertyManager.get("MYSQL_PWD_REMOTE_"+ calledFor);
			// Credentials are passed only when both the user name and the password are non-empty.
			// Otherwise only the URL is used, so any login must be carried in the URL itself.
			if(usrName!=null && (!usrName.equals("")) && password!=null && (!password.equals(""))){

				conn = DriverManager.getConnection(remoteConn,usrName,password);
			}
			else{
				conn = DriverManager.getConnection(remoteConn);
			}
		}
	    else if (mode.equalsIgnoreCase("LOCAL"))
		{
			Class.forName(driver);
			String localConn = "";
			String usrName ="";
			String password ="";

			if(calledFor.equalsIgnoreCase("PB"))
			{
				localConn = ResourcePropertyManager.get("MYSQL_REMOTE_CONN_"+ calledFor);
				usrName = ResourcePropertyManager.get("MYSQL_UID_REMOTE_" + calledFor);
				password = ResourcePropertyManager.get("MYSQL_PWD_REMOTE_"+ calledFor);
			}
			else
			{
				localConn = ResourcePropertyManager.get("MYSQL_LOCAL_CONN");
				usrName = ResourcePropertyManager.get("MYSQL_UID_LOCAL");
				password = ResourcePropertyManager.get("MYSQL_PWD_LOCAL");
			}
			if(usrName!=null && (!usrName.equals("")) && password!=null && (!password.equals(""))){
				conn = DriverManager.getConnection(localConn,usrName,password);
			}
			else{
				conn = DriverManager.getConnection(localConn);
			}
		}
		else if (mode.equalsIgnoreCase("IMPORTED"))
		{
			Class.forName(driver);
			String localConn = "";
			String usrName ="";
			String password ="";
			/*
			 * Remote settings are used here for PB.
			 */
			if(calledFor.equalsIgnoreCase("PB"))
			{
				localConn = ResourcePropertyManager.get("MYSQL_REMOTE_CONN_"+ calledFor);
				usrName = ResourcePropertyManager.get("MYSQL_UID_REMOTE_" + calledFor);
				password = ResourcePropertyManager.get("MYSQL_PWD_REMOTE_"+ calledFor);
			}
			else
			{
				localConn = ResourcePropertyManager.get("MYSQL_IMPORTED_CONN");
				usrName = ResourcePropertyManager.get("MYSQL_UID_IMPORTED");
				password = ResourcePropertyManager.get("MYSQL_PWD_IMPORTED");
			}
			if(usrName!=null && (!usrName.equals("")) && password!=null && (!password.equals("")))
			{
				conn = DriverManager.getConnection(localConn,usrName,password);
			}
			else{
				conn = DriverManager.getConnection(localConn);
			}
		}
		else
		{
			throw new SQLException("Unsupported database mode: " + mode);
		}
		// disable auto commit
		conn.setAutoCommit(false);
		return conn;
	}

	public static void main(String args[])
	{
     	testing tester = new testing();
		// With databaseMode still at its empty default, getConnection throws, and display prints
		// the stack trace.
		tester.display("3","3","13");
    }
}
