/*
 * Gives the code generator its database and FTP helpers. getConnection() looks up a JNDI data
 * source named by configuration. Each database method then opens a connection from it, runs its
 * statements against the instance, user-mapping or reassignment tables, and closes that connection
 * before returning. Because getDBConnection reads the shared ds field, getConnection() must run
 * first, and each call overwrites the con, stmt and metaData fields. Other methods build comma-
 * and hash-separated request strings, turn query templates into quoted Java text, copy result sets
 * into lists, and upload, replace or download files through an FTPClient.
 */
package com.talnevia.core.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPTransferType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This is the Utility class with common functionalities like get the connection from local/server etc...This is basically for CodeGen Application.  
 * 
 * 
 */
public class CodeGenUtil{
    
    /**
     * JNDI name of the data source, chosen by getConnection() from the Active-Database property;
     * it stays empty when that property names none of the four known servers, and that empty value
     * is then the lookup name.
     */
    private String dbName = "";


    /**
     * This is for get the Connection.  
     * 
     */
    private Connection con;
    /**
     * Metadata of the last result set read by getProcessInstanceID.
     */
    private ResultSetMetaData metaData;
    /**
     * Statement last created by forOtherUser or getReassignedUser; getReassignedUser closes it in
     * its finally block.
     */
    private Statement stmt;
    /**
     * Data source found by getConnection(); getDBConnection draws every connection from it, so it
     * must be set before any query method runs.
     */
    private DataSource ds;


    /**
     * This is for the logger
     * 
     */
    private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.WFProcessorDAOImpl_mysql");

    /**
     * Credentials read by getConnection() and reused by getDBConnFromDriver, which sends empty
     * strings if getConnection() has not run.
     */
    private String userId = "";
    private String password = "";
    private String dateTimeStr = "";


    /**
     * This method for get the Connection.
     * 
     */
    public void getConnection() {

        try {
            userId = ResourcePropertyManager.get("uid");
            password = ResourcePropertyManager.get("pass");
            // The comparison ignores case, so "mysql" and "MySql" both pick the mysqlserver
            // property.
            String dbserver = ResourcePropertyManager.get("Active-Database");
            if (dbserver.equalsIgnoreCase("Oracle")) {
                dbName = ResourcePropertyManager.get("oracleserver");
            } else if (dbserver.equalsIgnoreCase("DB2")) {
                dbName = ResourcePropertyManager.get("DB2");
            } else if (dbserver.equalsIgnoreCase("SQLServer")) {
                dbName = ResourcePropertyManager.get("SQLServer");
            } else if (dbserver.equalsIgnoreCase("MySql")) {
                dbName = ResourcePropertyManager.get("mysqlserver");
            }

            // The lookup uses the default InitialContext environment; a failed lookup is rethrown
            // as IllegalStateException carrying the name tried, so the caller sees which entry was
            // not found.
            InitialContext ic = new InitialContext();
            ds = (DataSource) ic.lookup(dbName);
        } catch (NamingException e) {
            e.printStackTrace();
            throw new IllegalStateException("Data source lookup failed: " + dbName, e);
        }
    }


    /**
     * This method for get the DBConnection From Driver.
     * 
     */
    public void getDBConnFromDriver() {
        try {

            // Opens a direct driver connection to the URL in MYSQL_REMOTE_CONN_PB into the shared
            // con field; on SQLException the trace is printed and con keeps its previous value.
            con = DriverManager.getConnection(ResourcePropertyManager.get("MYSQL_REMOTE_CONN_PB"), userId, password);
        } catch (SQLException sqe) {
            sqe.printStackTrace();
        }

    }


    /**
     * This method for calculate the Process Instance ID & return the Instance ID.
     * 
     */
    public String getProcessInstanceID() {
        // Stays empty only when a SQLException stops the query; otherwise it holds the next
        // instance id as text.
        String result = "";
        PreparedStatement prepStmt = null;
        getDBConnection();
        try {
            String selectStatement = "SELECT INSTANCE_ID from T_PB_INSTANCE ";

            prepStmt = con.prepareStatement(selectStatement);
            ResultSet rs = prepStmt.executeQuery();
            metaData = rs.getMetaData();
            int colcount = metaData.getColumnCount();
            // Running maximum over every column of every row, starting at 0.
            int temp1 = 0;
            while (rs.next()) {

                for (int i = 1; i <= colcount; i++) {

                    // getInt returns 0 for a SQL NULL, so null ids never raise the maximum.
                    int temp = rs.getInt(i);
                    if (temp > temp1)
                        temp1 = temp;

                }

            }
            // The next id is one above the largest found: ids 3, 7 and 5 give "8", and an empty
            // table gives "1".
            temp1 += 1;
            result = new Integer(temp1).toString();
            rs.close();
        }

        catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            // Closing in finally releases the connection whether or not the query succeeded.
            closeStatement(prepStmt);
            closeConnection(con);
        }
        return result;

    }


    /**
     * This method for get the DBConnection.
     * 
     */
    public void getDBConnection() {
        try {

            con = ds.getConnection();

        } catch (SQLException sqe) {
            sqe.printStackTrace();
            throw new IllegalStateException("No database connection available", sqe);
        }
    }


    /**
     * This method for insert an InstanceID.
     * 
     */
    public void insertProcessInstance(int entityId, int entityDefId, int instanceId, int initiator, int state,
            String data, int parentId) {
        Statement sate = null;
        PreparedStatement prepStmt = null;
        // Opens a fresh connection; both the date query and the insert run on it, and the finally
        // block closes it with both statements.
        getDBConnection();
        try {

            String insertStmt = "INSERT into T_PB_INSTANCE (ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, STARTED,COMPLETED,"
                    + "INITIATOR,STATE_ID,DATA,PARENT_ID,DATA_OBJ) VALUES(?,?,?,?,?,?,?,?,?,?)";
            // The date comes from the database's CURDATE(), so STARTED and COMPLETED follow the
            // server clock. The query returns one row per M_PB_STATE row and only the first is
            // read. With an empty table, next() is false, getString throws SQLException, and the
            // insert is skipped after the trace is printed.
            String sql = " SELECT CURDATE() FROM M_PB_STATE";
            sate = con.createStatement();
            ResultSet rs = sate.executeQuery(sql);
            rs.next();
            String curdate = rs.getString(1);
            rs.close();
            // An empty Hashtable is passed to setObject for DATA_OBJ, leaving its conversion to
            // the driver; updateProcessInstance later overwrites that column with serialized
            // bytes.
            Hashtable empty_obj = new Hashtable();

            prepStmt = con.prepareStatement(insertStmt);

            prepStmt.setInt(1, entityId);
            prepStmt.setInt(2, entityDefId);
            prepStmt.setInt(3, instanceId);
            // The same date string fills both STARTED and COMPLETED.
            prepStmt.setString(4, curdate);
            prepStmt.setString(5, curdate);
            prepStmt.setInt(6, initiator);
            prepStmt.setInt(7, state);
            prepStmt.setString(8, data);
            prepStmt.setInt(9, parentId);
            prepStmt.setObject(10, empty_obj);

            prepStmt.executeUpdate();
        }

        catch (SQLException sqe) {
            sqe.printStackTrace();
        } finally {
            closeStatement(sate);
            closeStatement(prepStmt);
            closeConnection(con);
        }
    }


    /**
     * This function is used to update/persist the Instance object for a given InstanceId, EntityId and EntityDefId.
     * 
     */
    public void updateProcessInstance(int instanceID, int templateID, int templateDefID, Object obj) {

        // Unlike the other query methods, any failure here is rethrown as IllegalStateException,
        // so the caller learns the object was not stored; the connection is still closed in
        // finally.
        getDBConnection();
        try {

            Statement statement = con.createStatement();
            // FOR UPDATE locks the matching rows. Each row found triggers one serialize-and-update
            // pass, so when nothing matches, nothing is written.
            ResultSet rs = statement.executeQuery("SELECT DATA_OBJ FROM T_PB_INSTANCE  WHERE INSTANCE_ID = '"
                    + instanceID + "' and ENTITY_ID='" + templateID + "'" + " and ENTY_DEF_ID='" + templateDefID
                    + "' for update ");
            while (rs.next()) {

                // The object is serialised in memory and written with an UPDATE of the matched
                // row, which needs no driver's own BLOB type.
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Java serialization needs obj and everything it references to be Serializable;
                // otherwise writeObject throws NotSerializableException, an IOException caught
                // below.
                ObjectOutputStream oos = new ObjectOutputStream(os);

                oos.writeObject(obj);
                oos.close();
                os.close();
                PreparedStatement update = con.prepareStatement("UPDATE T_PB_INSTANCE SET DATA_OBJ = ? WHERE INSTANCE_ID = ?"
                        + " and ENTITY_ID = ? and ENTY_DEF_ID = ?");
                // The bytes are taken after the object stream is closed, so all buffered data has
                // reached os.
                update.setBytes(1, os.toByteArray());
                update.setInt(2, instanceID);
                update.setInt(3, templateID);
                update.setInt(4, templateDefID);
                update.executeUpdate();
                update.close();
            }

            statement.close();
        } catch (SQLException sqe) {
            sqe.printStackTrace();
            throw new IllegalStateException("Process instance was not saved", sqe);
        } catch (IOException e) {
            e.printStackTrace();
            throw new IllegalStateException("Process instance was not saved", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Process instance was not saved", e);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return;
    }


    /**
     * This function is used to get the connection information.
     * 
     */
    public Connection getConnection(String dataSource) {
        Connection connection = null;

        try {
            Context context = new InitialContext();
            // The local ds shadows the field, which stays unchanged. The caller owns the returned
            // connection and must close it; null comes back when the lookup or getConnection
            // fails.
            DataSource ds = (DataSource) context.lookup(dataSource);

            connection = ds.getConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connection;
    }
    
 

    /**
     * This is for getting the User Id.
     * 
     */
    public int forOtherUser(String applicationName, String assignee) {
        getDBConnection();
        int assign = 0;
        PreparedStatement prepStmt = null;
        try {
            String sql = "SELECT USER_ID FROM M_APPINTERFACE_USER WHERE APPLICATION_CODE=?"
                    + " and " + "APP_USR_CODE=?";
            prepStmt = con.prepareStatement(sql);
            // The prepared statement is also kept in the shared stmt field.
            stmt = prepStmt;
            prepStmt.setString(1, applicationName);
            prepStmt.setString(2, assignee);
            ResultSet rs = prepStmt.executeQuery();
            // When several rows match, the last row's USER_ID wins; with no match the method
            // returns 0.
            while (rs.next()) {
                assign = rs.getInt("USER_ID");
            }
            rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeStatement(prepStmt);
            closeConnection(con);
        }
        return assign;
    }

    
 

  
    /**
     * This method is for Reassigned the process to another user id.
     * 
     */
    public int getReassignedUser(int assignee) {
        int reassignedUserId = 0;
        ResultSet rs = null;

        try {
            getDBConnection();
            stmt = con.createStatement();
            // Only TYPE 'P' rows whose effective range includes the database's current date count,
            // and both ends of the range are inclusive.
            String userquery = "SELECT REASSIGN_TO FROM M_PB_REASSIGN WHERE REASSIGN_FROM = " + assignee
                    + " AND TYPE='P' AND CURDATE() >= EFFECTIVE_FROM AND CURDATE() <= EFFECTIVE_TO ";
            rs = stmt.executeQuery(userquery);
            if (rs != null) {
                // Only the first matching row is read. With no row, next() is false and getInt
                // throws SQLException, caught below, so the method returns 0.
                rs.next();
                reassignedUserId = rs.getInt(1);
            }
            con.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {

                stmt.close();
                con.close();
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
        return reassignedUserId;
    }


    /**
     * This function is used to format the data object.
     * 
     */
    public String formatRequest(String variablelist, String jspfilename, String rettype, String[] varNames,
            Object[] varValues, ArrayList customcolumnname, ArrayList customcolumnvalue) {

        // Builds six comma-joined fields: jsp name, variable list, its values, custom column
        // names, custom values, and rettype without its first character. For example, "a.jsp",
        // "x#y", varNames {"x~1","y~2"}, values {1,2}, no custom columns and "$int" give
        // "a.jsp,x#y,1#2,null,null,int".
        StringBuffer sb = new StringBuffer();
        String temp = "";

        sb.append(jspfilename);
        sb.append(',');
        // The four-letter string "null", not a Java null, marks "no variables", and the values
        // field is then written as null too.
        if ("null".equals(variablelist)) {
            sb.append(variablelist);
            sb.append(',');
            sb.append("null");
        } else {
            sb.append(variablelist);
            sb.append(',');
            bpmsLogger.logInfo(
                    "****************in Action Assigntask user in formValue method************ variablelist is :"
                            + variablelist + SystemProperty.lineSeparator);
            sb.append(formValue(varNames, varValues, variablelist));
        }
        sb.append(',');

        if (customcolumnname == null || customcolumnname.size() == 0) {
            sb.append("null,null");
        } else {
            // Names go straight into the buffer joined by '#'. Values collect in temp and are
            // passed to formValue as if they were variable names, so each custom value is replaced
            // by the varValues entry whose name matches it. customcolumnvalue must be at least as
            // long as customcolumnname.
            for (int i = 0; i < customcolumnname.size(); i++) {
                sb.append(customcolumnname.get(i) + "#");
                temp = temp + customcolumnvalue.get(i) + '#';
            }
            // Removes the '#' after the last column name.
            sb.deleteCharAt(sb.length() - 1);
            sb.append(',');
            sb.append(formValue(varNames, varValues, temp));
        }

        sb.append(',');
        // substring(1) drops the first character, so rettype must be non-empty.
        sb.append(rettype.substring(1));
        return sb.toString();

    }


    /**
     * This method return the values of the request object.
     * 
     */
    private String formValue(String[] varNames, Object[] varValues, String varlist) {

        // split drops trailing empty strings, so the trailing '#' that formatRequest leaves in
        // temp adds no empty name.
        String[] vars = varlist.split("#");
        String ret = "";
        for (int j = 0; j < vars.length; ++j) {
            for (int i = 0; i < varNames.length; ++i) {
                // Compares the part of each varNames entry before '~', so every entry must contain
                // '~'. The first match wins, values come out in varlist order, and names with no
                // match are skipped.
                if (varNames[i].substring(0, varNames[i].indexOf('~')).equals(vars[j])) {
                    ret = ret + varValues[i] + '#';
                    break;
                }
            }
        }
        bpmsLogger.logInfo("****************in Action Assigntask user in formValue method************:" + ret);
        // Strips the final '#'; an empty result is returned as it is.
        if (!"".equals(ret))
            return ret.substring(0, ret.length() - 1);
        return ret;
    }


    /**
     * This is for getting the connection information.
     * 
     */
    public Connection getConnection(String driverManager, String url, String userName, String password) {
        Connection connection = null;

        try {
            // Loads the driver class by name. The connection has auto-commit off, so the caller
            // must commit; null is returned on any failure.
            Class.forName(driverManager);
            connection = DriverManager.getConnection(url, userName, password);
            connection.setAutoCommit(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connection;
    }


    /**
     * This is for close the connection.
     * 
     */
    public void closeConnection(Connection con) {
        try {
            // Accepts null and prints failures instead of throwing, so it can run in finally
            // blocks without hiding an earlier exception.
            if (con != null) {
                con.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void closeStatement(Statement s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * This function is used to confirm the file details.
     * 
     */
    public boolean files(FTPClient fc, String serFileName, String fileName) {
        boolean boo = false;
        try {
            // Lists the FTP server's current directory. It looks for serFileName, or for fileName
            // when serFileName is null, and returns false when the listing fails or the name is
            // absent.
            String[] s1 = fc.dir();
            if (serFileName != null) {

                // Stops at the first exact, case-sensitive match.
                for (int i = 0; i <= s1.length - 1; i++) {
                    String s = s1[i];
                    if (serFileName.equals(s)) {
                        boo = true;
                        break;
                    } else {
                        boo = false;
                    }
                }
            } else {

                for (int i = 0; i <= s1.length - 1; i++) {
                    String s = s1[i];
                    if (fileName.equals(s)) {
                        boo = true;
                        break;
                    } else {
                        boo = false;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return boo;
    }


    /**
     * This function is used for commonly used functions of File transaction like Read/Write/Delete etc...
     * 
     */
    public void commonMethod(String tempoverload, String tempreadorwrite, String tempserverfilename, FTPClient fc,
            String temp_fileName, String tempfilename, String localpath)
            throws IOException, com.enterprisedt.net.ftp.FTPException {
        // Three outcomes in write mode: an existing file with overload "Yes" is deleted and
        // rewritten; a missing file is written; an existing file without "Yes" is left alone. The
        // second condition reduces to "not present and write". Each files() call lists the
        // directory again.
        if (files(fc, tempserverfilename, temp_fileName) && "Yes".equalsIgnoreCase(tempoverload)
                && "write".equalsIgnoreCase(tempreadorwrite)) {
            // Deletes whichever name files() checked, the server name when given, otherwise the
            // temporary name.
            if (tempserverfilename != null)
                fc.delete(tempserverfilename);
            else
                fc.delete(temp_fileName);
            writeToServer(temp_fileName, fc, tempfilename, tempserverfilename);
        } else if ((!files(fc, tempserverfilename, temp_fileName) || !"write".equalsIgnoreCase(tempreadorwrite))
                && !files(fc, tempserverfilename, temp_fileName) && "write".equalsIgnoreCase(tempreadorwrite)) {
            writeToServer(temp_fileName, fc, tempfilename, tempserverfilename);
        }

        // Read mode is checked on its own, so the download runs whatever the branches above did.
        if ("read".equalsIgnoreCase(tempreadorwrite))
            readFromServer(temp_fileName, fc, tempfilename, tempserverfilename, localpath);

    }


    /**
     * This function is used to Write the file into the server.
     * 
     */
    private void writeToServer(String temp_fileName, FTPClient fc, String tempfileName, String tempserverfilename)
            throws IOException, com.enterprisedt.net.ftp.FTPException {
        // Uploads local file tempfileName under the name temp_fileName, then renames it on the
        // server when a non-empty server name is given.
        fc.put(tempfileName, temp_fileName);
        if (tempserverfilename != null && !"".equals(tempserverfilename)) {
            fc.rename(temp_fileName, tempserverfilename);
        }
    }


    /**
     * This function is used for reading the file from the server.
     * 
     */
    private void readFromServer(String temp_fileName, FTPClient fc, String tempfileName, String tempserverfilename,
            String localpath) throws IOException, com.enterprisedt.net.ftp.FTPException {
        // Binary mode transfers bytes unchanged for any file type.
        fc.setType(FTPTransferType.BINARY);
        // Downloads server file temp_fileName to local path tempfileName; the server copy is then
        // renamed when a non-empty server name is given.
        fc.get(tempfileName, temp_fileName);
        if (tempserverfilename != null && !"".equals(tempserverfilename))
            fc.rename(temp_fileName, tempserverfilename);
        // The local copy is moved into localpath under the server file name, or the temporary name
        // when none is given.
        String s = localpath + SystemProperty.fileSeparator
                + (tempserverfilename != null ? tempserverfilename : temp_fileName);
        File oldname = new File(tempfileName);
        File newname = new File(s);
        // The move into localpath happens only when the download left a local file.
        if (oldname.exists()) {
            oldname.renameTo(newname);
        }
    }


    /**
     * This function is used for the column list details for a given result set.
     * 
     */
    public ArrayList getColumnList(ResultSet rs1) {
        ArrayList list = new ArrayList();
        try {
            // JDBC numbers columns from 1, so the names come out in column order. On SQLException,
            // the names gathered so far are returned.
            int i = rs1.getMetaData().getColumnCount();
            for (int j = 1; j <= i; j++) {
                String s = rs1.getMetaData().getColumnName(j);
                list.add(s);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * This method returns the row list.
     * 
     */
    public ArrayList getRowList(ResultSet rs1, ArrayList arrayList) {
        // Reads every remaining row, leaving rs1's cursor at the end, and returns one string list
        // per row ordered like arrayList: columns [ID, NAME] and two rows give [[1, a], [2, b]].
        ArrayList list = null;
        ArrayList outerList = new ArrayList();
        try {
            while (rs1.next()) {
                list = new ArrayList();
                for (int i = 0; i < arrayList.size(); i++) {
                    // Values are read by column name, so each entry of arrayList must name a
                    // column of rs1.
                    String s = rs1.getString(arrayList.get(i).toString());
                    list.add(s);
                }
                outerList.add(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return outerList;
    }


    /**
     * This function is used to replace the query with new entry.
     * 
     */
    public String replaceQuery(String iQuery) {

        StringBuffer varbuf = new StringBuffer();
        String replaced = null;
        varbuf.append(iQuery);
        // Reading the first character requires a non-empty iQuery.
        if ("$".equals(varbuf.substring(0, 1))) {
            // "$Name" becomes info.getName(); that text has no '#' and is then wrapped in double
            // quotes like any other input.
            replaced = "info.get" + varbuf.substring(1) + "();";
        } else {
            replaced = varbuf.substring(0);
        }

        int i = 0;
        int k = 0;
        StringBuffer variab = new StringBuffer();
        variab.append('"');
        String temp = replaced;
        String temp1 = null;
        // Each #name# pair becomes a concatenated getter call. For "select * from t where
        // id=#Id#", the text before the first '#' is appended, then "+info.getId()+", and the
        // final text is "select * from t where id="+info.getId()+"" wrapped in quotes.
        for (i = 0; temp.indexOf("#", i) >= 0; i = k + 1) {
            k = temp.indexOf('#', i);
            variab.append(temp.substring(i, k));
            k++;
            i = k;
            k = temp.indexOf('#', k);
            temp1 = temp.substring(i, k);
            // Names are trimmed, so "# Id #" also gives info.getId(); every '#' must have a
            // closing partner for the second indexOf to find.
            variab.append("\"+info.get" + temp1.trim() + "()+" + "\"");
        }
        variab.append(temp.substring(i));
        variab.append('"');
        String oQuery = variab.toString();
        String q = "\\'";
        oQuery = oQuery.replaceAll("'", q);
        // Newlines are removed so the generated literal stays on one line.
        oQuery = oQuery.replaceAll("\n", "");

        return oQuery;
    }

}
