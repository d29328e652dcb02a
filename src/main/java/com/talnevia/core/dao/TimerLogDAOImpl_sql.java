/*
 * Records execution history for JSP pages, workflows, nodes and actions in a relational database,
 * and reads it back as nested reports, timer listings and workflow lists. Each public method takes
 * a connection from a DataSource that the no-argument constructor looks up through JNDI, runs its
 * SQL, and closes the connection before it returns. The shared fields con, stmt and rs are
 * reassigned by every query method, so calling one of them from inside another closes the caller's
 * connection. For that reason, helpers such as SelectJspInstanceId and getMaxInstanceId run before
 * the caller opens its own connection. SQL failures are logged and rethrown as
 * BPMSRuntimeException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.engine.bo.WFProcessorBO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class TimerLogDAOImpl_sql implements TimerLogDAO {
    /**
     * Logger shared by all methods; every SQLException is logged here at SEVERE before it is
     * wrapped and rethrown.
     */
    private BPMSLogger bpmsLogger = BPMSLogger
            .getLogger("com.talnevia.engine.dao.TimerLogDAOImpl_sql");
 
    /**
     * JNDI name of the DataSource, read from the "portalserver" resource property in the
     * no-argument constructor; it stays empty if the other constructor is used.
     */
    private String dbName = "";
    /**
     * Connection currently in use. getDBConnection replaces it on every call and each method
     * closes it in its finally block, so calls on one instance must run one at a time.
     */
    private Connection con;   
    private DataSource ds;
    /**
     * Statement and result set shared across methods; each query method overwrites them, and some
     * finally blocks close them from these fields rather than from locals.
     */
    private Statement stmt;    
    private ResultSet rs;
    
    /**
     * Builds an instance without a JNDI lookup, so ds stays null and any method that calls
     * getDBConnection cannot obtain a connection; only the no-argument constructor prepares the
     * object for database work.
     */
    public TimerLogDAOImpl_sql(boolean isNoArgsRequired)
    {
    	
    }

    /**
     * Resolves the DataSource once per instance: the JNDI name comes from the "portalserver"
     * property and the looked-up object is cast to DataSource.
     */
    public TimerLogDAOImpl_sql() { 
        try {
            dbName = ResourcePropertyManager.get("portalserver");               
            InitialContext ic = new InitialContext();
            // The DataSource is kept for the object's lifetime; connections are drawn from it per
            // call by getDBConnection.
            ds= (DataSource) ic.lookup(dbName);
			
        } catch (NamingException e) {
            // A failed lookup leaves the object unusable, so construction fails with a runtime
            // exception instead of returning a half-built instance.
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
    }

    /**
     * Opens a fresh connection into the shared con field, replacing any earlier one without
     * closing it; every caller is expected to close con in its own finally block.
     */
    public void getDBConnection() {
        try {            
            con=ds.getConnection();
        } catch (SQLException sqe) {
            bpmsLogger.logException(sqe,Level.SEVERE);
            throw new BPMSRuntimeException(sqe);            
        }
    }
    
    /**
     * Returns the largest instance_id in the named table, or 0 when the table has no rows. An
     * aggregate without GROUP BY yields one row, and on an empty table getInt reads the SQL NULL
     * as 0.
     */
    public int getMaxInstanceId(String tableName) {
        int instanceid=0;
        getDBConnection();
        try {            
        	// The table name is concatenated into the SQL text because identifiers cannot be bound
        	// as parameters.
        	String selectQuery="select max(instance_id) from "+tableName+"";
        	stmt=con.createStatement();
        	rs=stmt.executeQuery(selectQuery);
            // The loop runs once for the single aggregate row; if the table's maximum is 41,
            // instanceid becomes 41.
            while(rs.next())
            {
                instanceid=rs.getInt(1);             
            }
        } catch (Exception e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                stmt.close();
                rs.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
        // InsertActionHistory adds 1 to this value, so 41 leads to 42 and an empty table leads to
        // 1.
        return instanceid;
    }
    
    /**
     * Writes one row to jsp_exec_history, resolving the page path to its jsp_master id first. The
     * date is stored as the caller's string, unlike the other history inserts, which use the
     * database's sysdate.
     */
    public void InsertJSPHistory(int instance_id,String jsp_path,int duration,String error_msg,String date) {
        try {            
            // Backslashes become forward slashes so that a Windows path such as
            // "web\\pages\\a.jsp" is looked up as "web/pages/a.jsp", matching how insertJSPMaster
            // stores paths.
            jsp_path=jsp_path.replace('\\','/');
            // The lookup runs before getDBConnection because SelectJspInstanceId opens and closes
            // con itself; opening first would leave this method holding a closed connection. An
            // unknown path gives id 0, which is then inserted as is.
            int jsp_instance_id=SelectJspInstanceId(jsp_path);
            getDBConnection();
            String insertStmt="INSERT into jsp_exec_history(instance_id,jsp_instance_id,duration,error_msg,date) VALUES(?,?,?,?,?)";
            bpmsLogger.logInfo("instance_id=="+instance_id+"jsp_instance_id=="+jsp_instance_id+"duration=="+duration+"error_msg=="+error_msg+"date=="+date);
            bpmsLogger.logInfo(insertStmt);
            PreparedStatement prepStmt=con.prepareStatement(insertStmt);
            prepStmt.setInt(1,instance_id);
            prepStmt.setInt(2,jsp_instance_id);
            prepStmt.setInt(3,duration);
            prepStmt.setString(4,error_msg);
            // Column 5 is bound from the date string without parsing, so its format must be one
            // the database accepts for the date column.
            prepStmt.setString(5,date);
            prepStmt.executeUpdate();
            prepStmt.close();            
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * Reports whether workflow_master holds a row with the given wf_instance_id by reading every
     * id in the table and comparing it in Java; it returns true if any row matches.
     */
    public boolean selectWFInstanceId(int wf_instance_id) {
    	int w_id=0;    	
    	Statement st=null;
    	boolean flag=false;
    	getDBConnection();
    	try {
    		st = con.createStatement();
            rs = st.executeQuery("select wf_instance_id from workflow_master");            
            // The loop does not stop at the first match, so the whole table is read on every call.
            while(rs.next()) {
            	w_id=rs.getInt(1);
            	if(w_id==wf_instance_id){                            
                    flag=true;
            	}                    
            }
            
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                rs.close();
                st.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
    	return flag;  
    }
    
    /**
     * Upserts workflow_master rows from a map whose keys are workflow instance ids (any object
     * whose toString is an integer) and whose values are Vectors holding the path at index 0 and
     * the mode at index 1.
     */
    public void insertWorkflowMaster(HashMap hash) {
    	boolean flag=false;
    	Vector vector=new Vector();        
    	int wf_instance_id=0;
    	String wf_path = null;
    	String wf_mode = null;
            Set set1 = hash.entrySet();
            Iterator it1 = set1.iterator();
            while (it1.hasNext()) {
                Map.Entry e = (Map.Entry) it1.next();
                // A key whose text is not an integer throws NumberFormatException, which is not
                // caught here and ends the loop.
                wf_instance_id = Integer.parseInt(e.getKey().toString());
                       
                // The existence check runs before the null-value check, so even a skipped entry
                // costs one query.
                flag=selectWFInstanceId(wf_instance_id);
                vector=(Vector)e.getValue();                
                // Entries with a null Vector are ignored, so such a workflow is neither inserted
                // nor updated.
                if(vector==null)
                	continue;
                if(vector!=null)
                {
                	wf_path=vector.elementAt(0).toString();
                	wf_mode=vector.elementAt(1).toString();
                }                
                // The name is everything after the last backslash: "C:\\flows\\order.xml" gives
                // "order.xml". With no backslash, lastIndexOf returns -1, the start index is 0 and
                // the whole path is the name.
                String wf_name=wf_path.substring(wf_path.lastIndexOf("\\")+1);                
                // Insert when the id is new, otherwise overwrite name, path and mode. Each branch
                // opens and closes its own connection.
                if(!flag)                    
                        InsertWorkflowMaster(wf_instance_id,wf_name,wf_path,wf_mode);                
                else                    
                        updateWorkflowMaster(wf_instance_id,wf_name,wf_path,wf_mode);                 
            }
    }
    
    /**
     * Overwrites name, path and mode of the workflow_master row with the given id. If no row has
     * that id, executeUpdate changes nothing and no error is raised.
     */
    public void updateWorkflowMaster(int wf_instance_id,String wf_name,String wf_path,String wf_mode) {
    getDBConnection();
        PreparedStatement st=null;
        try {
            st=con.prepareStatement("update workflow_master set wf_name=?,wf_path=?,wf_mode=? where wf_instance_id=?");
            st.setString(1,wf_name);
            st.setString(2,wf_path);
            st.setString(3,wf_mode);
            st.setInt(4,wf_instance_id);
            st.executeUpdate();
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                st.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
    
    }
    
    /**
     * Writes one row to workflow_exec_history. The date column is filled by the database's sysdate
     * rather than a parameter, so only seven values are bound.
     */
    public void InsertWFHistory(int instance_id,int wf_instance_id,int duration,String mode,String status,int loadingTime,String workflow_name,String date) {
        PreparedStatement prepStmt=null;
        getDBConnection();
        try {            
            // The placeholders follow the column list with date skipped: the sixth placeholder is
            // loadingTime and the seventh is workflow_name.
            String insertStmt="INSERT into workflow_exec_history(instance_id,wf_instance_id,duration,mode,status,date,loadingTime,workflow_name) VALUES(?,?,?,?,?,sysdate,?,?)";
            bpmsLogger.logInfo("instance_id=="+instance_id +"wf_instance_id=="+wf_instance_id+"duration=="+duration+"mode=="+mode+"status=="+status+"loadingtime=="+loadingTime+"workflow_name=="+workflow_name);
            bpmsLogger.logInfo(insertStmt);
            prepStmt=con.prepareStatement(insertStmt);            
            prepStmt.setInt(1,instance_id);
            prepStmt.setInt(2,wf_instance_id);
            prepStmt.setInt(3,duration);
            prepStmt.setString(4,mode);
            prepStmt.setString(5,status);
            prepStmt.setInt(6,loadingTime);
            prepStmt.setString(7,workflow_name);
            prepStmt.executeUpdate();            
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                prepStmt.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }   
    }
    
    /**
     * Inserts a new workflow_master row with the caller's id. insertWorkflowMaster calls it only
     * after selectWFInstanceId found no row with that id.
     */
    public void InsertWorkflowMaster(int wf_instance_id,String wf_name,String wf_path,String wf_mode) {
        PreparedStatement prepStmt=null;
        getDBConnection();
        try {            
            String insertStmt="INSERT into workflow_master(wf_instance_id,wf_name,wf_path,wf_mode) VALUES(?,?,?,?)";
            bpmsLogger.logInfo("wf_name=="+wf_name+"wf_instance_id=="+wf_instance_id);
            bpmsLogger.logInfo(insertStmt);
            prepStmt=con.prepareStatement(insertStmt);              
            prepStmt.setInt(1,wf_instance_id);
            prepStmt.setString(2,wf_name);
            prepStmt.setString(3,wf_path);
            prepStmt.setString(4,wf_mode);  
            prepStmt.executeUpdate();            
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                prepStmt.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }   
    }
    
    /**
     * Looks up a page's jsp_master id by exact path and returns 0 when no row matches. Callers
     * treat 0 as "not registered".
     */
    public int SelectJspInstanceId(String jsp_path) {
        PreparedStatement st=null;
        int jsp_instance_id=0;
        getDBConnection();
        String str="select jsp_instance_id from jsp_master where jsp_path=?";
        try {
            st = con.prepareStatement(str);
            st.setString(1,jsp_path);
            rs = st.executeQuery();
            // Only the first matching row is read; if duplicate paths exist, the database's row
            // order decides which id is returned.
            if(rs.next()) {
                jsp_instance_id=rs.getInt(1);
            }
            else if(jsp_instance_id==0) {
                jsp_instance_id=0;
            }
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                st.close();
                rs.close();
                con.close();
            } catch (SQLException e1) {
                bpmsLogger.logException(e1,Level.SEVERE);
                e1.printStackTrace();
            }
        }
        return jsp_instance_id;
    }
    
    
    /**
     * Registers a page in jsp_master under the next id after the current maximum, naming it by the
     * text after the last forward slash. For example, "app/pages/login.jsp" is named "login.jsp".
     */
    public void InsertJSPMaster(String jsp_path) {        
        PreparedStatement prepStmt=null;
        int jsp_ins_id=0;        
        String jsp_name=jsp_path.substring(jsp_path.lastIndexOf("/")+1);
        Statement sta=null;
        getDBConnection();
         try {
            // The new id is read and inserted on the same connection in two steps, so it is
            // max(jsp_instance_id)+1 as seen at read time.
            String str="select max(jsp_instance_id) from jsp_master";
            sta=con.createStatement();
            rs=sta.executeQuery(str);
           // An aggregate query always returns one row, so rs.next() is true; on an empty table
           // getInt reads NULL as 0 and the first id is 0+1 = 1. With a maximum of 5, the new id
           // is 6.
           if(rs.next())
                jsp_ins_id=rs.getInt(1)+1;
           else if(jsp_ins_id==0) 
            jsp_ins_id=1;
            // Column order matches the bound values: id, short name, full path.
            String insertStmt="INSERT into jsp_master(jsp_instance_id,jsp_name,jsp_path) VALUES(?,?,?)";
            bpmsLogger.logInfo("jsp_instance_id=="+jsp_ins_id+"jsp_name=="+jsp_name+"jsp_path=="+jsp_path);
            bpmsLogger.logInfo(insertStmt);
            prepStmt=con.prepareStatement(insertStmt);
            prepStmt.setInt(1,jsp_ins_id);
            prepStmt.setString(2,jsp_name);
            prepStmt.setString(3,jsp_path);
            prepStmt.executeUpdate();            
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                prepStmt.close();
                rs.close();
                sta.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
    }
    
    
    /**
     * Links one page id to one workflow id in jsp_workflow_dtl. No duplicate check is made here;
     * insertJSPMaster deletes a page's old links before it adds links again.
     */
    public void InsertJSPWorkflowDetail(int jsp_instance_id,int wf_instance_id) {
        PreparedStatement prepStmt=null;        
        getDBConnection();
        try {            
            String insertStmt="INSERT into jsp_workflow_dtl(jsp_instance_id,wf_instance_id) VALUES(?,?)";
            bpmsLogger.logInfo("jsp_instance_id=="+ jsp_instance_id+ "wf_instance_id=="+ wf_instance_id);
            bpmsLogger.logInfo(insertStmt);
            prepStmt=con.prepareStatement(insertStmt);            
            prepStmt.setInt(1,jsp_instance_id);
            prepStmt.setInt(2,wf_instance_id);
            prepStmt.executeUpdate();            
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                prepStmt.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Returns true if any jsp_master path equals jsp_path ignoring case. It compares every stored
     * path in Java, so "App/A.jsp" matches "app/a.jsp". A null jsp_path makes the comparison
     * throw.
     */
    public boolean selectJSPPath(String jsp_path) {
        String j_path=null;
        boolean flag=false;
        getDBConnection();
        Statement st=null;
        try {
            String selectstmt="select jsp_path from jsp_master";
            st=con.createStatement();
            rs=st.executeQuery(selectstmt);
            while(rs.next()) {
                j_path=rs.getString(1);                
                // The loop keeps scanning after a match; flag only ever changes from false to
                // true.
                if(jsp_path.equalsIgnoreCase(j_path)){                   
                    flag=true;
                }
                
            }
        } catch (Exception e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                st.close();
                rs.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }        
        return flag;
    }
    
    
    
    /**
     * Registers pages and rebuilds their workflow links from a map keyed by page path. Each value
     * is a Vector of HashMaps, and the keys of those HashMaps are the workflow instance ids linked
     * to that page; their values are not read.
     */
    public void insertJSPMaster(HashMap hm) {
        Statement st = null;
        int wf_ins_id=0;
        String jsp_path=null;
        Set set = hm.entrySet();
        Iterator it = set.iterator();       
        while (it.hasNext()) {
            Map.Entry m = (Map.Entry) it.next();
            jsp_path = m.getKey().toString();
            // Paths are normalised to forward slashes before lookup so they match what
            // InsertJSPMaster stores and what InsertJSPHistory looks up.
            jsp_path=jsp_path.replace('\\','/');
            // Id 0 is the "not found" result of SelectJspInstanceId, so a nonzero id means the
            // page is already registered.
            int stored_id=SelectJspInstanceId(jsp_path);
            boolean flag=stored_id!=0;
            if(!flag)
            {
                // New page: insert it first, then read its id back, because InsertJSPMaster
                // computes the id internally and does not return it.
                InsertJSPMaster(jsp_path);
                // This second lookup is needed for the detail rows; it returns the id
                // InsertJSPMaster just stored for this exact path.
                int jsp_instance_id=SelectJspInstanceId(jsp_path);
                // Every key in every HashMap of the Vector becomes one jsp_workflow_dtl row; a
                // Vector with two maps of three keys each yields six inserts.
                Vector v=(Vector)m.getValue();
                for(int i=0;i<v.size();i++) {
                    HashMap w=(HashMap)v.elementAt(i);
                    Set s1 = w.entrySet();
                    Iterator wit = s1.iterator();
                    while (wit.hasNext()) {
                        Map.Entry me = (Map.Entry) wit.next();
                        // Keys must be integer text, otherwise parseInt throws and the rest of the
                        // map is not processed.
                        wf_ins_id = Integer.parseInt(me.getKey().toString());
                        InsertJSPWorkflowDetail(jsp_instance_id,wf_ins_id);
                    }
                }
            }
            else
            {
                // Existing page: its id is reused, and all its links are replaced rather than
                // merged.
                int jsp_instance_id=stored_id;
                // SelectJspInstanceId above closed con when it returned, so a fresh one is taken.
                getDBConnection();
                try {                    
                    st=con.createStatement();
                    // Removing every existing link for the page first means the following loop
                    // leaves exactly the workflows in the current map, with no duplicates from
                    // earlier runs.
                    st.executeUpdate("delete from jsp_workflow_dtl where jsp_instance_id="+jsp_instance_id);
                } catch (SQLException e) {
                    bpmsLogger.logException(e,Level.SEVERE);
                    throw new BPMSRuntimeException(e);            
                }
                finally {
                    try {
                        st.close();
                        con.close();
                    } catch (SQLException e) {
                        bpmsLogger.logException(e,Level.SEVERE);
                        e.printStackTrace();
                    }
                }
                // Same link-building loop as for a new page, run against the existing id.
                Vector v=(Vector)m.getValue();
                for(int i=0;i<v.size();i++) {
                    HashMap w=(HashMap)v.elementAt(i);
                    Set s1 = w.entrySet();
                    Iterator wit = s1.iterator();
                    while (wit.hasNext()) {
                        Map.Entry me = (Map.Entry) wit.next();
                        wf_ins_id = Integer.parseInt(me.getKey().toString());
                        InsertJSPWorkflowDetail(jsp_instance_id,wf_ins_id);
                    }
                }
            }
        }
    }
    
    /**
     * Accepts a Vector and does nothing; the HashMap overload does the registration work.
     */
    public void insertJSPMaster(Vector vec) {
    }
    
    /**
     * Writes one row to node_exec_history, with the date taken from the database's sysdate.
     */
    public void InsertNodeHistory(int instance_id,int node_id,int wf_instance_id,String description,int duration,String error_msg,String nodeName,String node_type) {
        getDBConnection();
        // A null error_msg is stored as an empty string.
        if(error_msg==null)
            error_msg="";
        try {
            // Nine columns but eight placeholders: date is filled by sysdate, so the binding runs
            // from instance_id through node_type.
            String insertStmt="INSERT into node_exec_history(instance_id,node_id,wf_instance_id,description,duration,error_msg,node_name,node_type,date) VALUES(?,?,?,?,?,?,?,?,sysdate)";
            bpmsLogger.logInfo("instance_id=="+instance_id+"node_id=="+node_id+"wf_instance_id=="+wf_instance_id+"description=="+description+"duration=="+duration+"error_msg=="+error_msg+"nodeName=="+nodeName+"node_type=="+node_type);
            bpmsLogger.logInfo(insertStmt);
            PreparedStatement prepStmt=con.prepareStatement(insertStmt);            
            prepStmt.setInt(1,instance_id);
            prepStmt.setInt(2,node_id);
            prepStmt.setInt(3,wf_instance_id);
            prepStmt.setString(4,description);
            prepStmt.setInt(5,duration);
            prepStmt.setString(6,error_msg);
            prepStmt.setString(7,nodeName);            
            prepStmt.setString(8,node_type);
            prepStmt.executeUpdate();            
            prepStmt.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Writes one row to action_exec_history, generating its own instance_id as the table's current
     * maximum plus one. Null description and error_msg are stored as empty strings.
     */
    public void InsertActionHistory(int action_instance_id,String description,int duration,String error_msg,int wf_instance_id,int node_id,String action_name,String query) {
        // Runs before getDBConnection because getMaxInstanceId opens and closes con itself. An
        // empty table gives 0+1 = 1.
        int instance_id=getMaxInstanceId("action_exec_history")+1;
        getDBConnection();
        // Normalising nulls here means the later setString calls bind empty strings, never NULL,
        // for these two columns.
        if(description==null)
            description="";
        if(error_msg==null)
            error_msg="";
        try {
            String insertStmt="INSERT into action_exec_history(instance_id,action_instance_id,description,duration,error_msg,wf_instance_id,node_id,action_name,query,date) VALUES(?,?,?,?,?,?,?,?,?,sysdate)";
            bpmsLogger.logInfo("action_instance_id=="+ action_instance_id+"\ndescription=="+description+"\nduration=="+duration+"\nerror_msg=="+ error_msg+"\nwf_instance_id=="+wf_instance_id+"\nnode_id=="+ node_id+"\naction_name=="+ action_name+"query=="+ query );
            bpmsLogger.logInfo(insertStmt);
            PreparedStatement prepStmt=con.prepareStatement(insertStmt);            
            prepStmt.setInt(1,instance_id);
            prepStmt.setInt(2,action_instance_id);
            prepStmt.setString(3,description);
            prepStmt.setInt(4,duration);
            prepStmt.setString(5,error_msg);
            prepStmt.setInt(6,wf_instance_id);
            prepStmt.setInt(7,node_id);
            prepStmt.setString(8,action_name);
            prepStmt.setString(9,query);
            prepStmt.executeUpdate();            
            prepStmt.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
    }
    
    /* Login Validation
     */    
    public boolean loginValidation(String userName,String passWord)
    {
    	// Returns true when some row of the login table matches both the user name and the
    	// password exactly, with case-sensitive String.equals. Every row is read and compared in
    	// Java.
    	boolean flag=false;
    	try {		
            getDBConnection();
            stmt = con.createStatement();
            rs= stmt.executeQuery("select userName,passWord from login");
            
            while (rs.next()) {
            	String username = rs.getString(1);
            	String password = rs.getString(2);
            	// A row whose stored user name is null would throw here, because equals is called
            	// on the column value.
            	if(username.equals(userName)&& password.equals(passWord))
            		flag=true;
            	}
    	} catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }  
    	finally {
            try {
            	stmt.close();
            	con.close();
            	rs.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        } 
    	return flag;
    }
    
    /**
     * Builds a four-level report for one page name and one date: page runs, then their workflow
     * runs, node runs and action runs. Each level is a flat HashMap whose keys chain back to the
     * parent level, and the result also holds the latest run date of every page under "JSPDATE".
     */
    public HashMap getHistory(String date, String jspName)
    {
    	HashMap history = new HashMap();
    	HashMap jsp = new HashMap();
    	HashMap wf = new HashMap();
    	HashMap node = new HashMap();
    	HashMap action = new HashMap();
    	
    	try {		
            getDBConnection();
          
            // Page runs are matched on jsp_name and on an exact date equal to the caller's string.
            PreparedStatement preparedStatement = con.prepareStatement("SELECT a.instance_id as instance_id, a.jsp_instance_id as jsp_instance_id, a.date as jsp_date, b.jsp_name as jsp_name, duration, error_msg FROM jsp_exec_history a, jsp_master b WHERE a.jsp_instance_id = b.jsp_instance_id and b.jsp_name=? and a.date=?");
            preparedStatement.setString(1,jspName);
            preparedStatement.setString(2, date);
            rs = preparedStatement.executeQuery();

            while (rs.next()) {
            	
            	// Page entry layout: [Integer execution instance_id, jsp_name, Integer duration,
            	// error_msg]; display reads these positions.
            	Vector v = new Vector();
            	
            	Integer jsp_instance_id= new Integer(rs.getInt("instance_id"));
            	String jsp_name = rs.getString("jsp_name");
            	
            	v.addElement(jsp_instance_id);
            	v.addElement(jsp_name);
            	v.addElement(new Integer(rs.getInt("duration")));
            	v.addElement(rs.getString("error_msg"));
            	// The map is keyed by the caller's date, so when several runs match, each one
            	// overwrites the last and only the final row remains in jsp.
            	jsp.put(date, v);
            	
            	// Workflows linked to the page through jsp_workflow_dtl, limited to runs on or
            	// after the date, in execution order.
            	preparedStatement = con.prepareStatement("SELECT instance_id,a.wf_instance_id as wf_instance_id, a.workflow_name as workflow_name,a.duration, a.description as description,a.status as status, error_msg FROM workflow_exec_history a, jsp_workflow_dtl b WHERE b.wf_instance_id=a.wf_instance_id and b.jsp_instance_id=? and date>=? ORDER BY a.instance_id");
            	preparedStatement.setInt(1,rs.getInt("jsp_instance_id"));
    	        preparedStatement.setString(2, date);
    	        ResultSet rs1 = preparedStatement.executeQuery();
    	        // i numbers the workflows within this page run from 1, so keys are unique per page
    	        // run.
    	        int i=0;
    	        
    	        while (rs1.next()) {
    	        	
    	        	// Workflow entry layout: [Integer instance_id, workflow_name, description,
    	        	// status, Integer duration, error_msg]; display reads these positions.
    	        	Vector v1 = new Vector();
    	        	Integer wf_instance_id= new Integer(rs1.getInt("instance_id"));
    	        	String wf_name = rs1.getString("workflow_name");
    	        	v1.addElement(wf_instance_id);
    	        	v1.addElement(wf_name);
    	        	v1.addElement(rs1.getString("description"));
    	        	v1.addElement(rs1.getString("status"));
    	        	v1.addElement(new Integer(rs1.getInt("duration")));
    	        	v1.addElement(rs1.getString("error_msg"));
    	        	// Key is "<page execution id> <i>": the second workflow under page execution 7
    	        	// is "7 2". display finds a page's workflows by the prefix "7 ".
    	        	wf.put(jsp_instance_id + " " + ++i, v1);
    	        	
    	        	// Node runs for this workflow id on or after the date, in execution order.
    	        	// Reassigning preparedStatement is fine because the outer result sets keep
    	        	// their own statements.
    	        	preparedStatement = con.prepareStatement("SELECT instance_id, node_id,  node_name,  duration,  description, error_msg FROM node_exec_history  WHERE wf_instance_id=? and date>=? ORDER BY instance_id");
    	        	preparedStatement.setInt(1,rs1.getInt("wf_instance_id"));
        	        preparedStatement.setString(2, date);    
        	        ResultSet rs2 = preparedStatement.executeQuery();
        	        int j=0;
        	        
        	        while (rs2.next()) {
        	        	
        	        	Vector v2 = new Vector();
        	        	Integer node_instance_id= new Integer(rs2.getInt("instance_id"));
        	        	String node_name = rs2.getString("node_name");
        	        	
        	        	v2.addElement(node_instance_id);
        	        	v2.addElement(node_name);
        	        	v2.addElement(rs2.getString("description"));
        	        	// Duration is read as a String at this level, while the other levels store
        	        	// an Integer.
        	        	v2.addElement(rs2.getString("duration"));
        	        	v2.addElement(rs2.getString("error_msg"));
        	        	// Key is "<workflow execution id> <j>", for example "12 1", so each node
        	        	// can be traced back to its workflow run.
        	        	node.put(wf_instance_id + " " + ++j, v2);
        	        	// Action runs are matched on both the workflow id from rs1 and the node id
        	        	// from this node row.
        	        	preparedStatement = con.prepareStatement("SELECT instance_id, action_name, duration, description, error_msg FROM action_exec_history WHERE wf_instance_id =? and node_id =? and date>=? ORDER BY instance_id");
        	        	preparedStatement.setInt(1,rs1.getInt("wf_instance_id"));
        	        	preparedStatement.setInt(2,rs2.getInt("node_id"));
            	        preparedStatement.setString(3, date);            	        
            	        ResultSet rs3 = preparedStatement.executeQuery();
            	        int k=0;
            	        
            	        while (rs3.next()) {
            	        	
            	        	Vector v3 = new Vector();
            	        	Integer action_instance_id = new Integer(rs3.getInt("instance_id"));
            	        	    	        	
            	        	v3.addElement(action_instance_id);
            	        	v3.addElement(rs3.getString("action_name"));
            	        	v3.addElement(rs3.getString("description"));
            	        	v3.addElement(new Integer(rs3.getInt("duration")));
            	        	v3.addElement(rs3.getString("error_msg"));
            	        	// Key is "<node execution id> <k>"; display finds a node's actions by
            	        	// the prefix "<node execution id> ".
            	        	action.put(node_instance_id + " " + ++k, v3);
            	        }
            	        // Each inner result set is released by closing the statement that produced
            	        // it, once its loop finishes.
            	        rs3.getStatement().close();
            	        
            	        
        	        }
        	        rs2.getStatement().close();
    	        }
    	        rs1.getStatement().close();
    	        
    	        
    		}
            
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
        // Called after the finally block because getDateandJSPDet opens and closes its own
        // connection through the shared con field.
        history.put("JSPDATE", getDateandJSPDet());
        history.put("JSP", jsp);
        history.put("WF", wf);
        history.put("NODE", node);
        history.put("ACTION", action);
        return history;
     }
    
    /**
     * Returns null; the workflow-based history lookup has no query here.
     */
    public HashMap getWorkflowHistory(String date, String wfName)
    {
    	return null;
    }
    
    /**
     * Walks a map produced by getHistory and concatenates one bracketed entry per row into a local
     * string. The number of leading pipe characters marks the depth: | for a page, || for a
     * workflow, ||| for a node and |||| for an action.
     */
    public void display(HashMap history)
    {
    	
    	// The string starts with a title entry, and every later entry ends in a comma.
    	String data = "[[\"+Performance Analysis Report\", \"\", \"xpicon1.gif\",\"\",\"\", \"XP Title Tip\",,\"0\"],";
    	HashMap jsp = (HashMap) history.get("JSP");
    	HashMap wf = (HashMap) history.get("WF");
    	HashMap node = (HashMap) history.get("NODE");
    	HashMap action = (HashMap) history.get("ACTION");
    	Set jspSet = jsp.keySet();
    	
    	for(Iterator jspItr = jspSet.iterator(); jspItr.hasNext();)
    	{
    		// getHistory keys the page map by date string, so the cast to String holds for its
    		// output.
    		String jspKey = (String) jspItr.next();
    		Vector jspValue = (Vector)jsp.get(jspKey);
    		String jsp_instance_id = ((Integer)jspValue.get(0)).toString();
    		// Label is the page name and Integer duration from indexes 1 and 2, separated by four
    		// spaces, for example "login.jsp    120".
    		String jspDetails = (String) jspValue.get(1) + "    " + (Integer) jspValue.get(2);
    		data = data + "[\"|" + jspDetails + "\", \"testlink.htm\", \"icon1.gif\", \"icon1o.gif\", \"\", \"Home Page Tip\"],";
    		 
    		Set wfSet = wf.keySet();
            	for(Iterator wfItr = wfSet.iterator(); wfItr.hasNext();)
            	{
            		String wfKey = (String) wfItr.next();
            		
            		// The trailing space in the prefix keeps page id 7 from matching keys of page
            		// 17: "17 1" does not start with "7 ".
            		if(wfKey.startsWith(jsp_instance_id + " "))
            		{
            			
            			Vector wfValue = (Vector)wf.get(wfKey);
            			String wf_instance_id = ((Integer)wfValue.get(0)).toString();
            			// Indexes follow getHistory's workflow layout: name, description, status,
            			// duration (cast to Integer) and error message.
            			String wfDetails = (String) wfValue.get(1) + "    " + (String) wfValue.get(2) + "    " + wfValue.get(3) + "    " + (Integer) wfValue.get(4) + "    " + wfValue.get(5);
            			data = data + "[\"||" + wfDetails + "\", \"testlink.htm\", \"iconarr.gif\"],";
            			Set nodeSet = node.keySet();
            			for(Iterator nodeItr = nodeSet.iterator(); nodeItr.hasNext();)
            			{
            				String nodeKey = (String) nodeItr.next();
            				// Nodes are chosen by the workflow execution id stored at index 0 of
            				// the workflow entry, which is the same value getHistory used to build
            				// the node keys.
            				if(nodeKey.startsWith(wf_instance_id + " "))
            				{
            					Vector nodeValue = (Vector)node.get(nodeKey);
            					String node_instance_id = ((Integer)nodeValue.get(0)).toString();
            					String nodeDetails = (String) nodeValue.get(1) + "    " + nodeValue.get(2) + "    " + (String) nodeValue.get(3) + "   " + nodeValue.get(4);
            					data = data + "[\"|||" + nodeDetails +"\", \"testlink.htm\", \"iconarr.gif\"],";
            					Set actionSet = action.keySet();
            					for(Iterator actionItr = actionSet.iterator(); actionItr.hasNext();)
            					{	
            						String actionKey = (String ) actionItr.next();
            						if(actionKey.startsWith(node_instance_id + " "))
                    				{
            							Vector actionValue = (Vector)action.get(actionKey);
                						// The value is looked up again by its own key, so it is
                						// non-null for any map built by getHistory; the check only
                						// skips null values.
                						if(actionValue != null) {
                							String actionDetails = (String) actionValue.get(1) + "    " + actionValue.get(2) + "    "+ (Integer) actionValue.get(3) + "   " + actionValue.get(4) ;
                							data = data + "[\"||||" + actionDetails +"\", \"testlink.htm\", \"iconarr.gif\"],";
                						}
                    				}
            					}
            				}
            			}
            		}
            	}
    	}
    }
    
    /**
     * Wraps the per-page latest run dates from getDateandJSPDet under the key "JSPDATE".
     */
    public HashMap getDateandJSP()
    {
     	HashMap hm = new HashMap();
     	hm.put("JSPDATE", getDateandJSPDet());
    	return hm;
    }
    
    /**
     * Returns null; no query backs the date-and-workflow listing here.
     */
    public HashMap getDateandWorkflow()
    {
    	return null;
    }
    
    /**
     * Wraps the page list from getJSPDet under the key "JSPDetails".
     */
    public HashMap getJSPDetails()
    {
    	HashMap hm = new HashMap();
     	hm.put("JSPDetails", getJSPDet());
    	return hm;
    }
    
    /**
     * Maps each workflow name to its path. If two rows share a name, the later row read overwrites
     * the earlier one.
     */
    public HashMap getWorkFlowDetails()
    {
    	HashMap hm = new HashMap();
    	try {		
            getDBConnection();
            stmt = con.createStatement();
            rs= stmt.executeQuery("SELECT wf_path,wf_name FROM workflow_master");
            
            while (rs.next()) {
            	hm.put(rs.getString("wf_name"),rs.getString("wf_path"));
            	}
            
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            // The original exception is only logged; callers receive a fixed message without the
            // cause attached.
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of workflow Details.Please refer the log for the Detailed Exception.");
        }
    	finally
    	{
    		try
    		{
    			if(con != null) con.close();
    		}
    		catch (SQLException se) 
    		{ 
    			bpmsLogger.logException(se,Level.SEVERE);
    			throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of workflow Details.Please refer the log for the Detailed Exception.");
    		}
    	}
    	return hm;
    }
    
    /**
     * Lists every page that has at least one run, as "name   latestDate" with three spaces between
     * them. The latest date comes from max(date) grouped by page name.
     */
    private Vector getDateandJSPDet()
    {
    	Vector jsp = new Vector();
    	try {		
            getDBConnection();
            stmt = con.createStatement();
            rs= stmt.executeQuery("SELECT a.jsp_name as jsp_name,  max(b.date) as jsp_date FROM jsp_master a, jsp_exec_history b WHERE a.jsp_instance_id = b.jsp_instance_id  GROUP BY a.jsp_name");
            
            while (rs.next()) {
            	// Pages that have never run are absent because the join requires a
            	// jsp_exec_history row.
            	jsp.addElement(rs.getString("jsp_name") + "   " + rs.getString("jsp_date"));
            	}
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }    	
    	return jsp;
    }
    
    private Vector getJSPDet()
    {
    	Vector jsp = new Vector();
    	try {		
            getDBConnection();
            stmt = con.createStatement();
            // concat and SPACE are evaluated by the database, so this query depends on the SQL
            // dialect providing them.
            rs= stmt.executeQuery("SELECT concat(jsp_name,SPACE(100),'@', jsp_instance_id)FROM jsp_master");
            
            while (rs.next()) {
            	jsp.addElement(rs.getString(1));
            	}
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }    	
    	return jsp;
    }
    
    /**
     * Returns the stored path for a page name and id pair, or null when no row matches.
     */
    public String getJSPPath(String jsp_name,int jsp_instance_id)
    {
    	String jsp_path =null;
    	try {		
            getDBConnection();
            PreparedStatement ps = con.prepareStatement("SELECT jsp_path from jsp_master where jsp_name=? and jsp_instance_id=?");
            stmt = ps;
            ps.setString(1,jsp_name);
            ps.setInt(2,jsp_instance_id);
          
            rs= ps.executeQuery();
            
            // If several rows match, the last one read wins.
            while (rs.next()) {
            	jsp_path = rs.getString(1);
            	}
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
    	return jsp_path;
    }
    
    /**
     * Returns the database's current date and time as the driver renders it in string form, using
     * the same sysdate the history inserts store.
     */
    public String getCurrentDate()
    {
    	String date = null;
    	try {		
            getDBConnection();
            stmt = con.createStatement();
          
            rs= stmt.executeQuery("SELECT sysdate");
            
            while (rs.next()) {
            	date = rs.getString(1);
            	}
        } catch (SQLException e) {
            bpmsLogger.logException(e,Level.SEVERE);
            throw new BPMSRuntimeException(e);            
        }
        finally {
            try {
                con.close();
                stmt.close();
                rs.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
    	return date;
    }
    
    /**
	 * Collects the timed workflows of the deployed directory with their
	 * timer status and defined status, keyed by workflow instance id.
	 */
    public HashMap getTimerList()
    {
    	// Workflows outside the configured deployed directory, and workflows whose mode is not
    	// "timed", are left out of the result.
    	HashMap timerList=new HashMap();
    	try
    	{	   
    	   int wf_instance_id=0;
    	   String wf_name=null,wf_path=null,workflow_deployed=null,wf_mode=null,wf_curr_mode=null,defined_status = null;
    	   getDBConnection();
           stmt = con.createStatement();
           rs=stmt.executeQuery("select wf_name,wf_instance_id,wf_mode,wf_path from workflow_master");
           while(rs.next())
           {
        	   wf_name=rs.getString(1);
        	   wf_instance_id=rs.getInt(2);
        	   wf_mode=rs.getString(3);
        	   // Reset on each row so a mode without "~" yields a null defined status instead of
        	   // the previous row's value.
        	   defined_status=null;
        	   wf_path=rs.getString(4);
        	   // Cuts the path just after the marker. For example,
        	   // "/opt/app/workflow_deployed/order.xml" gives "/opt/app/workflow_deployed/". A
        	   // path without "workflow_deployed" is skipped.
        	   if(wf_path.indexOf("workflow_deployed")==-1)
        		   continue;
        	   workflow_deployed = wf_path.substring(0,wf_path.indexOf("workflow_deployed"))+"workflow_deployed/".trim();
        	   // Both sides are compared ignoring case, with the configured WORKFLOW_DEPLOYED_DIR
        	   // trimmed; a path under another copy of the directory does not match.
        	   if(workflow_deployed.equalsIgnoreCase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR").trim()))
        	   {
        	   // A mode may carry a suffix after "~": "timed~enabled" gives defined_status
        	   // "enabled" and mode "timed". Only the first "~" splits.
        	   if(wf_mode.indexOf("~")!=-1)
           		{
           			defined_status= wf_mode.substring(wf_mode.indexOf("~")+1);
           			wf_curr_mode=wf_mode.substring(0,wf_mode.indexOf("~"));
           			wf_mode=wf_curr_mode; 
           		}
        	   // Only timed workflows get a timer entry; the comparison ignores case, so "Timed"
        	   // also qualifies.
        	   if(wf_mode.equalsIgnoreCase("timed"))
        	   {
	       	   Vector timerVec=new Vector();
	       	   
	           WFProcessorBO wfProcessorBO=new WFProcessorBO();
	           // The live status comes from a new WFProcessorBO for each workflow, separate from
	           // the defined status stored in the mode column.
	           String status=wfProcessorBO.getTimerStatus(wf_instance_id);
	           timerVec.add(wf_name);
	           timerVec.add(status);
	           timerVec.add(defined_status);
	           // Value layout: [wf_name, live timer status, defined status or null], keyed by the
	           // id as a String.
	           timerList.put(String.valueOf(wf_instance_id),timerVec);
        	   }
        	   }
           }
    	}
    	catch(SQLException e)
    	{
    		bpmsLogger.logException(e,Level.SEVERE);
    		throw new BPMSRuntimeException(e); 
    	}finally {
            try {
                con.close();
                stmt.close();
                rs.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e,Level.SEVERE);
                e.printStackTrace();
            }
        }
    	return timerList;
    }
    
    /**
     * Returns the raw wf_mode column for one workflow, including any "~" suffix, so a mode of
     * "timed~enabled" is returned whole. The result is null when the id has no row.
     */
    public String getDefinedTimerStatus(int wf_instance_id)
    {
    	getDBConnection();
    	String status=null;
    	try
    	{
    		stmt=con.createStatement();
    		// The int id is concatenated into the SQL, so it can only ever add digits and a
    		// possible minus sign to the query.
    		rs=stmt.executeQuery("select wf_mode from workflow_master where wf_instance_id="+wf_instance_id);
    		while(rs.next())
    		{
    			status=rs.getString(1);
    		}
    	}
    	catch(SQLException e)
    	{
    		bpmsLogger.logException(e,Level.SEVERE);
    		throw new BPMSRuntimeException(e); 
    	}finally
    	{
    		try
    		{
    			stmt.close();
    			rs.close();
    			con.close();
    		}
    		catch(SQLException e)
    		{
    			bpmsLogger.logException(e,Level.SEVERE);
    			e.printStackTrace();
    		}
    	}
    	return status;
    }
    
    /**
     * Lists the names of deployed workflows whose mode starts with the given text, for example
     * mode "timed" matches "timed" and "timed~enabled".
     */
    public Vector getWorkflowList(String mode)
    {
    	getDBConnection();
        Vector v=new Vector();
        try
        {
	        PreparedStatement ps = con.prepareStatement("select wf_name,wf_path from workflow_master where wf_mode like ?");
	        stmt = ps;
	        // The prefix becomes a LIKE pattern; any % or _ inside mode also acts as a wildcard.
	        ps.setString(1,mode+"%");
	        rs=ps.executeQuery();
	        while(rs.next()){
	        String wf_path=rs.getString(2);
	        // The same deployed-directory rule as getTimerList applies. A wf_path without
	        // "workflow_deployed" is skipped.
	        if(wf_path.indexOf("workflow_deployed")==-1)
	        	continue;
	        String workflow_deployed = wf_path.substring(0,wf_path.indexOf("workflow_deployed"))+"workflow_deployed/".trim();
	        // Here the derived directory is trimmed and the configured value is not, the reverse
	        // of getTimerList, so stray spaces in the property stop every match.
	        if(workflow_deployed.trim().equalsIgnoreCase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")))
	        {
        	String wf_name=rs.getString(1);
        	// A name containing ".xml" is cut at its first dot: "order.xml" gives "order", and
        	// "order.v2.xml" also gives "order".
        	if(wf_name.indexOf(".xml")!=-1)
        		wf_name=wf_name.substring(0,wf_name.indexOf("."));
        	v.add(wf_name);
	        }
	        }
        }
        catch(Exception e)
        {
        	bpmsLogger.logException(e,Level.SEVERE);
    		throw new BPMSRuntimeException(e); 
        }
        finally
        {
        	try{
        		 con.close();
                 stmt.close();
                 rs.close();
        	}
        	catch(SQLException e)
        	{
        		bpmsLogger.logException(e,Level.SEVERE);
    			e.printStackTrace();
        	}
        }
         return v;
    }
    
    /**
     * Same selection and name trimming as getWorkflowList, but each entry keeps the full path
     * after a "~", for example "order~/opt/app/workflow_deployed/order.xml".
     */
    public Vector getWorkflowPath(String mode)
    {
    	Vector v=new Vector();
        try
        {
	    	getDBConnection();
	        PreparedStatement ps = con.prepareStatement("select wf_name,wf_path from workflow_master where wf_mode like ?");
	        stmt = ps;
	        ps.setString(1,mode+"%");
	        rs=ps.executeQuery();
	        while(rs.next()){
	        String wf_path=rs.getString(2);
	        if(wf_path.indexOf("workflow_deployed")==-1)
	        	continue;
	        String workflow_deployed = wf_path.substring(0,wf_path.indexOf("workflow_deployed"))+"workflow_deployed/".trim();
	        if(workflow_deployed.trim().equalsIgnoreCase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")))
	        {
        	String wf_name=rs.getString(1);
        	if(wf_name.indexOf(".xml")!=-1)
        		wf_name=wf_name.substring(0,wf_name.indexOf("."));
        	// The "~" separator lets callers split name and path; a path that itself contains "~"
        	// makes that split ambiguous.
        	v.add(wf_name+"~"+wf_path);
	        }
	        }
        }
        catch(Exception e)
        {
        	bpmsLogger.logException(e,Level.SEVERE);
    		throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow List. Please refer the Log for the Detailed Exception."); 
        }finally
        {
        	try
        	{
        		if(con != null) con.close();
        		if(stmt != null) stmt.close();
        		if(rs != null) rs.close();
        	}
        	catch(SQLException e) 
        		{
        			bpmsLogger.logException(e,Level.SEVERE);
        			throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow List. Please refer the Log for the Detailed Exception.");
        		}
        }
    	return v;
    }
    /**
     * Returns every workflow_exec_history row as a three-element Vector of [curr_date as text,
     * workflow_name, Integer duration], in the order the database returns them.
     */
    public Vector getWorkflowHistory()
    {  	
    		Vector workflowhash=new Vector();		
    	    try
    	    {	     
    	    getDBConnection();
    	    stmt = con.createStatement();
    	    rs=stmt.executeQuery("select curr_date,workflow_name,duration from workflow_exec_history");        
    	   
    	    while(rs.next())
    	    {    	
    	    	Vector v=new Vector();   	
    	    	// The timestamp is rendered with Timestamp.toString, giving the form yyyy-mm-dd
    	    	// hh:mm:ss.fffffffff.
    	    	v.add(rs.getTimestamp("curr_date").toString());
    	    	v.add(rs.getString("workflow_name"));  	    	
    	    	v.add(new Integer(rs.getInt("duration")));    	    	
    	    	workflowhash.add(v);
    	    	}
    	    }
    	    catch(SQLException e)
    	    {
    	    	bpmsLogger.logException(e);
    		    throw new BPMSRuntimeException(e);
    	    }
    	    finally
    	    {
    	        try 
                {                       
                    if(con != null) 
                    { 
                            con.close(); 
                    }
                    if(stmt != null) 
                    { 
                    	stmt.close(); 
                    }
                    if(rs != null) 
                    { 
                    	rs.close(); 
                    }               
                } 
                catch(SQLException se) 
                { 
                	bpmsLogger.logException(se);
        		    throw new BPMSRuntimeException(se);
                }
    	    }
    	    return workflowhash;  
    	}
    /**
     * Returns workflow runs between two dates, optionally narrowed to one workflow name and one
     * duration, as Vectors of [date, workflow_name, Integer duration]. A null or empty filter
     * argument drops that condition.
     */
    public Vector getParticularWorkflowHistory(String fromdate,String todate,String workflowname,String Duration)
    {  	
    		Vector workflowhash=new Vector();		
    	    try
    	    {	
    	    // Each filter fragment is either a single space or a condition ending in "and", so the
    	    // date range can always follow. With only a name given, the clause reads
    	    // "workflow_name=? and  date between ? and ?".
    	    String filterWF=" ";
    	    String filterDuration=" ";
    	    if ((workflowname!=null)&&(!workflowname.equals("")))
    	    {
    	    	filterWF="workflow_name=?"+" and";
    	    }
    	    
    	    if ((Duration!=null)&&(!Duration.equals("")))
    	    {
    	    	 filterDuration=" duration=?"+" and";
    	    }
    	    	    	
    	    getDBConnection();
    	    PreparedStatement ps = con.prepareStatement("select date,workflow_name,duration from workflow_exec_history where "+filterWF+filterDuration+"  date between ? and ? ");
    	    stmt = ps;
    	    // Placeholder positions shift with the filters: with name and duration set, they are 1
    	    // name, 2 duration, 3 from and 4 to; with neither set, from and to are 1 and 2.
    	    int paramIndex=1;
    	    if ((workflowname!=null)&&(!workflowname.equals("")))
    	    {
    	    	ps.setString(paramIndex++,workflowname);
    	    }
    	    if ((Duration!=null)&&(!Duration.equals("")))
    	    {
    	    	ps.setString(paramIndex++,Duration);
    	    }
    	    // BETWEEN includes both ends, and the two date strings are passed as given for the
    	    // database to convert.
    	    ps.setString(paramIndex++,fromdate);
    	    ps.setString(paramIndex,todate);
    	    rs=ps.executeQuery();       
    	    System.out.println("dfhdghdfdfh"+rs);
    	                 
    	    while(rs.next())
    	    {    	
    	    	Vector v=new Vector();   	
    	    	v.add(rs.getString("date"));
    	    	System.out.println("exeution"+v);
    	    	v.add(rs.getString("workflow_name"));  	    	
    	    	v.add(new Integer(rs.getInt("duration")));    	    	
    	    	workflowhash.add(v);
    	    	}
    	    }
    	    catch(SQLException e)
    	    {
    	    	bpmsLogger.logException(e);
    		    throw new BPMSRuntimeException(e);
    	    }
    	    finally
    	    {
    	        try 
                {                       
                    if(con != null) 
                    { 
                            con.close(); 
                    }
                    if(stmt != null) 
                    { 
                            stmt.close(); 
                    }
                    if(rs != null) 
                    { 
                            rs.close(); 
                    }               
                } 
                catch(SQLException se) 
                { 
                	bpmsLogger.logException(se);
        		    throw new BPMSRuntimeException(se);
                }
    	    }
    	    return workflowhash;  
    	}
    /**
     * Deletes all rows from the four execution history tables while keeping page and workflow
     * registrations and their links. The deletes run one after another on one connection, with no
     * explicit transaction opened here.
     */
    public void clearJSPandWorkflowHistory()
    {
    try 
    {
		getDBConnection();
		String clearActionStmt="delete from action_exec_history";
		String clearJSPStmt="delete from jsp_exec_history";
		String clearNodeStmt="delete from node_exec_history";
		String clearWorkflowStmt="delete from workflow_exec_history";
		Statement stmt=null;
		// A local stmt shadows the field, so the shared stmt is not touched by this method.
		stmt=con.createStatement();
		stmt.executeUpdate(clearActionStmt);
		stmt.executeUpdate(clearJSPStmt);
		stmt.executeUpdate(clearNodeStmt);
		stmt.executeUpdate(clearWorkflowStmt);		
		stmt.close();
	} 
	catch (SQLException e) 
	{
		bpmsLogger.logSevere(e.getMessage());
		throw new BPMSRuntimeException("\n\n=Problem with the Deletion of Project History due to : "+e.getMessage());
	}	
	finally
    {
        try 
        {                       
            if(con != null) 
            { 
                    con.close(); 
            }                               
        } 
        catch(SQLException se) 
        { 
        	bpmsLogger.logException(se,Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Deletion of Project History due to : "+se.getMessage());
        }
    }	
    }
    /**
     * Deletes every registration, link and history row in seven statements, leaving all seven
     * tables empty.
     */
    public void clearJSPandWorkflowDetails()
    {
    try 
    {
		getDBConnection();
		String clearJSPs="delete from jsp_master";
		String clearWorkflows="delete from workflow_master";
		String clearJSPandWorkflows="delete from jsp_workflow_dtl";
		String clearActionStmt="delete from action_exec_history";
		String clearJSPStmt="delete from jsp_exec_history";
		String clearNodeStmt="delete from node_exec_history";
		String clearWorkflowStmt="delete from workflow_exec_history";
		Statement stmt=null;
		stmt=con.createStatement();
		// The master tables are deleted before the link and history tables; the shown code sets no
		// order constraint, so any foreign keys in the schema would decide whether this order
		// succeeds.
		stmt.executeUpdate(clearJSPs);
		stmt.executeUpdate(clearWorkflows);
		stmt.executeUpdate(clearJSPandWorkflows);
		stmt.executeUpdate(clearActionStmt);
		stmt.executeUpdate(clearJSPStmt);
		stmt.executeUpdate(clearNodeStmt);
		stmt.executeUpdate(clearWorkflowStmt);		
		stmt.close();
	} 
	catch (SQLException e) 
	{
		bpmsLogger.logSevere(e.getMessage());
		throw new BPMSRuntimeException("\n\n=Problem with the Deletion of ProjectInformation due to : "+e.getMessage());
	}	
	finally
    {
        try 
        {                       
            if(con != null) 
            { 
                    con.close(); 
            }                               
        } 
        catch(SQLException se) 
        { 
        	bpmsLogger.logException(se,Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Deletion of ProjectInformation due to : "+se.getMessage());
        }
    }	
    }
}
