/*
 * Stores and edits a four-level hierarchy of projects, modules, builders and builder entities in a
 * relational database, keeps CVS status rows per user and project, and records which user, group
 * or organisation holds which role on each component. Each public database method opens its own
 * connection through getConnection with auto-commit off, keeps it in the shared conn field and its
 * statement in stmt, commits or rolls back, and closes both through cleanup in a finally block.
 * Helpers such as getRowValues and the next-ID methods run on whatever statement is in stmt, so
 * they work only while a caller has one open there. Privilege rows get their component
 * descriptions from an XML repository reached through RepositoryHandler, and their accessor and
 * role descriptions from lookup tables. Connection, statement and the current info objects all
 * live in instance fields, so calls on one instance must not overlap, since each call overwrites
 * them.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.exception.CompAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.treedatahandler.DataHandler;
import com.talnevia.workbench.studio.treedatahandler.DistDataHandler;
import com.talnevia.workbench.studio.util.EBPACLogWriter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.sql.DataSource;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Neither bpmsLogger nor databaseMode is declared in this class; both are reached through its
 * supertypes. Every failure is logged, printed and rethrown as CompAdminException, whose message
 * starts with an ORACLE code. Within one method the codes count up by catch block, so the same
 * code can mean an SQL failure in one method and a null value in another.
 */
public class CompAdminDAOImpl extends SecurityDataServiceObject implements CompAdminDAO {

	/**
	 * Current project record. getMaxProjID writes the new ID into it, and getValuesForProj and
	 * getUpdateStrForProj read from it, so setProjInfo swaps in the caller's object before it
	 * builds any SQL.
	 */
	private ProjectInfo projInfo;
	/**
	 * Current module record. getMaxModuleID stores the new ID here, and getValuesForModule and
	 * getUpdateStrForModule read from it once setModInfo has replaced it with the caller's object.
	 */
	private ModuleInfo moduleInfo;
	/**
	 * Current builder record. addBuilder and setBuilderInfo replace it with the caller's object,
	 * and getMaxBuilderID writes the new ID into it, which is how addBuilder hands the chosen ID
	 * back.
	 */
	private BuilderInfo builderInfo;
	/**
	 * Current builder entity record. addEntity and setBuilderEntityInfo replace it with the
	 * caller's object, and getMaxBuilderEtyID writes the new entity ID into it.
	 */
	private BuilderEntityInfo builderEntityInfo;
	/**
	 * Privilege being processed in addSecurityForComp, also read by getValuesForCompPriv. It is
	 * set to null when addSecurityForComp fails with a null value or a general exception.
	 */
	private ComponentPrivInfo compPrivInfo;
	private DataHandler dataHandler;
	private DistDataHandler distDataHandler;
	/**
	 * Connection used by commit, rollback and getPreparedRowValues, and closed through cleanup.
	 * Each public database method assigns the result of getConnection to it first, so these
	 * helpers act on whichever connection the latest such call opened.
	 */
	private Connection conn;
	/**
	 * Holds the last connection opened by getConnection; the same object is returned and then
	 * stored in conn by the caller.
	 */
	private Connection con;
	private String dbname;
	/**
	 * Statement shared with getRowValues: whatever statement sits here is the one getRowValues
	 * executes on. Methods point it at their prepared statements too, so cleanup closes the
	 * statement that was used last.
	 */
	private Statement stmt;
	/**
	 * Result set of the most recent getRowValues call; the next call replaces it.
	 */
	private ResultSet rs;
	/**
	 * Metadata of that result set, used only to learn how many columns each row holds.
	 */
	private ResultSetMetaData mdata;
	private DataSource ds;
	/**
	 * Row list built by getRowValues. A fresh Vector is assigned on every call, so a list returned
	 * earlier stays intact when a later lookup runs on the same statement.
	 */
	private Vector outer;
	/**
	 * Handler from RepositoryHandler.getInstance, used for the XML project insert, the
	 * short-description lists and the description lookups by component ID.
	 */
	private RepositoryHandler xmlHandler;
	private EBPACLogWriter logWriter;

	/**
	 * Creates the info holders, the data handlers and the repository handler.
	 */
	public CompAdminDAOImpl() {
		// Any exception here is only printed. A failure part way leaves the later fields null, and
		// the object is still created, so the first method that uses such a field fails instead.
		try {
			projInfo = new ProjectInfo();
			moduleInfo = new ModuleInfo();
			builderInfo = new BuilderInfo();
			builderEntityInfo = new BuilderEntityInfo();
			compPrivInfo = new ComponentPrivInfo();
			dataHandler = new DataHandler();
			distDataHandler = new DistDataHandler();
			xmlHandler = RepositoryHandler.getInstance();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This method is used for closing the Statement and Connection.
	 */
	public void cleanup(Connection conn, Statement stmt) throws CompAdminException {
		// The statement is closed before its connection. A null argument is skipped, so callers
		// can run cleanup in finally even when getConnection or createStatement failed before the
		// field was set.
		try {
			if (stmt != null) {
				stmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException se) {
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in cleanup"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
			// A closing failure reaches the caller as ORACLE002 with the driver message appended.
			throw new CompAdminException ("ORACLE002:Problem in closing the  Connection "
                        + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in cleanup"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
			throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in cleanup"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
			throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
	}

	/**
	 * Adds a project to the XML repository only, not to the database. The new ID is one above what
	 * xmlHandler.getMaxId returns for Project: if it returns 4, the project gets ID 5. The node
	 * goes under the Repository element with ID "1", and the caller's object is returned with the
	 * new ID set.
	 */
	public ProjectInfo addProjectX(ProjectInfo tmp) {
		Element ele = xmlHandler.getRoot();
		// The search starts from the document root for the Repository element with ID "1", the
		// parent for every project added this way.
		ele = xmlHandler.findNode(ele,"Repository","1");
		int projID= xmlHandler.getMaxId("Project")+1;
		tmp.setProjID(String.valueOf(projID));
		// The ID is read back from the object just set, so the node and the returned object carry
		// the same ID.
		xmlHandler.insertNode("Project", ele,tmp.getProjID() ,tmp.getShortDesc(),tmp.getDescription(),"");
		// The file is written after each insert, so every added project is saved at once rather
		// than batched.
		xmlHandler.writeFile();
		return tmp;
	}

	/**
	 * This method returns the columns names in project table for inserting the records 
	 * @return <i>String</i> object is returned 
	 */
	public String getColumnsForProj ()
    {
        // The column order must match the value order built by getValuesForProj. CREATED_DATE
        // comes last because the value side ends with CURDATE().
        String columnNames = "PROJECT_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
        return columnNames;
    }

	/**
	 * This method returns the values for the project table for inserting the records 
	 * @return <i>String</i> object is returned 
	 */
	public String getValuesForProj () throws CompAdminException
    {
		String columnValues = "";
	    try {
			// getMaxProjID reads through getRowValues on the stmt field, so the caller must
			// already have a statement open there. It also stores the ID in projInfo.
			int projID = getMaxProjID();
			// Values are joined as SQL literals, with the texts in single quotes. With ID 8, short
			// description Sales, description Orders and creator "4", the result is
			// 8,'Sales','Orders',4,CURDATE(). A creator that does not parse as an integer throws
			// NumberFormatException, which the general catch reports as ORACLE006.
			columnValues =projID + "," + "'" + projInfo.getShortDesc() + "'" + "," + "'" + projInfo.getDescription() + "'" + ","+ Integer.parseInt(projInfo.getCreatedBy()) + "," + "CURDATE()";
			return columnValues;
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getValuesForProj"
                    + this.getClass().getName() + " Value is NULL"
                    + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE002:Value is NULL "
                    + nl.getMessage());
		} catch (ClassCastException ce) {
			ce.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getValuesForProj"
                    + this.getClass().getName() + " Value is NULL"
                    + ce.getMessage() + "Cause :: " + ce.getCause ());
            throw new CompAdminException ("ORACLE004: Exception while Typecasting" + ce.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getValuesForProj"
                    + this.getClass().getName() + " Exception"
                    + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                    + e.getMessage());
		}
    }

	/**
	 * This method returns the next Project id value .
	 * @return <i>int</i> is returned 
	 */
	public int getMaxProjID () throws CompAdminException
    {
        // Starts at zero and is replaced by either the fixed first ID or the table maximum plus
        // one.
        int projID = 0;
        try {
            // COUNT(*) always returns exactly one row, so reading element 0 of the first row is
            // safe even on an empty table.
            String sql_o = "SELECT COUNT(*) FROM M_EBPAC_PRJ";
            Vector rows = getRowValues(sql_o);
            Vector inner = (Vector)rows.elementAt(0);
            // The count is read through toString, so whatever numeric type the driver returns
            // still parses.
            projID = Integer.parseInt(inner.elementAt(0).toString());
            // An empty table gives 1. Otherwise the largest PROJECT_ID plus one is used: rows with
            // IDs 3 and 7 give a count of 2, then MAX 7, so the result is 8. Gaps left by deleted
            // projects are not reused.
            if(projID==0){
                projID = 1;
            } else {
                String sql_o1 = "SELECT MAX(PROJECT_ID) FROM M_EBPAC_PRJ";
                rows = getRowValues(sql_o1);
                inner = (Vector)rows.elementAt(0);
                // If the largest ID were Integer.MAX_VALUE, the addition would wrap to a negative
                // number.
                projID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
            }
            // The chosen ID is also written into projInfo as text, so it is available there to
            // code that reads projInfo afterwards.
            projInfo.setProjID(String.valueOf(projID));
        } catch (ClassCastException ce) {
			ce.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getMaxProjID"
                    + this.getClass().getName() + " Value is NULL"
                    + ce.getMessage() + "Cause :: " + ce.getCause ());
            throw new CompAdminException ("ORACLE002:Exception while Typecasting "
                    + ce.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getMaxProjID"
                    + this.getClass().getName() + " Value is NULL"
                    + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                    + nl.getMessage());
        } catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getMaxProjID"
                    + this.getClass().getName() + " Exception"
                    + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                    + e.getMessage());
		}
        return projID;
    }

	/**
	 * This method updates the record in project table .
	 * @param argProInfo - A Project Info Object is passed .
	 * @return <i>boolean</i> is returned 
	 */
	public boolean setProjInfo (ProjectInfo argProInfo) throws CompAdminException
    {
        boolean isProj_set = false;
        try {
			// Opens a fresh connection with auto-commit off, so the update takes effect only when
			// commit succeeds.
			conn = getConnection();
            // Replaces the shared projInfo so that getUpdateStrForProj reads the caller's values,
            // including the updater.
            projInfo = argProInfo;
            // A missing or non-numeric project ID fails here, before any SQL runs, and is reported
            // as ORACLE004 or ORACLE006.
            int projID = Integer.parseInt(projInfo.getProjID());
            // For updater "4" and project 12 the text becomes UPDATE M_EBPAC_PRJ SET SHORT_DESC =
            // ?,DESCRIPTION = ?,UPDATED_BY = 4,UPDATED_DATE = CURDATE() WHERE PROJECT_ID=12. The
            // trailing space left by getUpdateStrForProj separates CURDATE() from WHERE.
            String sql_o = " UPDATE M_EBPAC_PRJ SET " + getUpdateStrForProj() + "WHERE PROJECT_ID=" + projID;
            PreparedStatement pstmt = conn.prepareStatement(sql_o);
            // Kept in the stmt field so that the finally block's cleanup closes this prepared
            // statement.
            stmt = pstmt;
            // Placeholders 1 and 2 are the short description and the description, in the fixed
            // order getUpdateStrForProj writes them. A null text is stored as an empty string, not
            // as SQL NULL.
            pstmt.setString(1, textOrEmpty(projInfo.getShortDesc()));
            pstmt.setString(2, textOrEmpty(projInfo.getDescription()));
            pstmt.executeUpdate();
            // commit acts on the conn field, which is the connection opened above.
            commit ();
            isProj_set = true;
		} catch (SQLException se) {
 			// Undoes the uncommitted update before the exception is rethrown. cleanup still runs
 			// afterwards in finally.
 			rollback ();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in setProjInfo"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
                throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in setProjInfo"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in setProjInfo"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
         finally
        {
            cleanup (conn, stmt);
        }
        // Reached only after a successful commit; every failure throws instead.
        return true;
    }

    /**
	 *  This method returns the update string for project table .
	 * @return <i>String</i> object is returned 
	 */
    private String getUpdateStrForProj() throws CompAdminException
    {
		// Returned as the empty string only if the try block is left early, which cannot happen
		// because every catch rethrows.
		String temp1="";
		try {
			// Read from the shared projInfo, which setProjInfo has just replaced with the caller's
			// object.
			String updatedBy = projInfo.getUpdatedBy();
			String temp = "";
			// The two texts are placeholders for the caller to bind. UPDATED_BY is written into
			// the SQL as a number or NULL, and UPDATED_DATE comes from the database's CURDATE().
			temp += "SHORT_DESC = ?,";
			temp += "DESCRIPTION = ?,";
			// A null or empty updater gives UPDATED_BY = NULL. A non-numeric one throws
			// NumberFormatException, which the general catch reports as ORACLE006.
			if ((updatedBy != null) && (!updatedBy.equals(""))) {
				temp += "UPDATED_BY = " + Integer.parseInt(updatedBy) + ",";
			} else {
				temp = temp + "UPDATED_BY = NULL,";
			}
			temp += "UPDATED_DATE = CURDATE()" + " ,";
			// Cuts at the last comma to drop the trailing separator. For updater "4" the result is
			// SHORT_DESC = ?,DESCRIPTION = ?,UPDATED_BY = 4,UPDATED_DATE = CURDATE() followed by
			// one space, which the caller relies on before WHERE.
			temp1 = temp.substring(0, temp.lastIndexOf(","));
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getUpdateStrForProj"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getUpdateStrForProj"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
        return temp1;
	}

    /**
	 * This method checks for child records under the given project Id .
	 * @return <i>boolean</i> is returned 
	 */
    public boolean isChildRecordForProject (int argProjectID) throws CompAdminException
    {
		boolean isChildForProj = false;

	    try {
			conn = getConnection();
			// The statement is created before the query because getRowValues executes on the stmt
			// field, not on a statement of its own.
			stmt = conn.createStatement();
			// The ID is written as a quoted literal, and the database compares it with PROJECT_ID.
			String sql_o = " SELECT MODULE_ID FROM M_EBPAC_MODULE WHERE PROJECT_ID = '" + argProjectID + "'";
			Vector rows = getRowValues(sql_o);
			// Any module row under the project makes the result true; an empty result gives false.
			if(rows.size()>=1)
			   isChildForProj =true;
			else
			   isChildForProj =false;

				return isChildForProj;
		}  catch (SQLException se) {
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in isChildRecordForProject"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
                throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in isChildRecordForProject"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in isChildRecordForProject"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		} finally {
			// Runs after the return value is fixed, so the statement and connection are closed on
			// both the normal and the failing path.
			cleanup (conn, stmt);
		}
    }

    /**
	 * This method deletes the project with all its modules, builders and entities.
	 * @param argProjID id of the project
	 * @return <i>boolean</i> is returned 
	 */
    public boolean deleteProj (int argProjID) throws CompAdminException
    {
        boolean isProj_del = false;
        try {
			// All deletes share one connection with auto-commit off, so they form a single
			// transaction.
			conn = getConnection();
			stmt = conn.createStatement();
            // Children are removed before their parents: entities, then builders, then modules,
            // then the project row itself, all through the one statement.
            String sql_o = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE PROJECT_ID = " + argProjID;
            stmt.executeUpdate(sql_o);
            String sql_o1 = " DELETE FROM M_EBPAC_BUILDER WHERE PROJECT_ID = " + argProjID;
            stmt.executeUpdate(sql_o1);
            String sql_o2 = " DELETE FROM M_EBPAC_MODULE WHERE PROJECT_ID = " + argProjID;
            stmt.executeUpdate(sql_o2);
            String sql_o3 = " DELETE FROM M_EBPAC_PRJ WHERE PROJECT_ID = " + argProjID;
            stmt.executeUpdate(sql_o3);
            // One commit covers all four deletes. If any delete fails, the catch rolls back the
            // deletes before it, so the hierarchy is never left half removed by this call.
            commit ();
            isProj_del = true;
		} catch (SQLException se) {
 			rollback ();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in deleteProj"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
                throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in deleteProj"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in deleteProj"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
         finally
        {
            cleanup (conn, stmt);
        }
        // True only after the commit; every failure throws instead of returning false.
        return isProj_del;
    }

	/**
	 * This method returns the columns names in module table for inserting the records 
	 * @return <i>String</i> object is returned 
	 */
	public String getColumnsForModule ()
    {
        // The column order must match getValuesForModule: parent project first, then module ID,
        // texts, creator and date.
        String columnNames = "PROJECT_ID,MODULE_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
        return columnNames;
    }

	/**
	 * This method returns the values for the module table for inserting the records 
	 * @return <i>String</i> object is returned 
	 */
	public String getValuesForModule () throws CompAdminException
    {
		String columnValues = "";
	    try {
			// Like getMaxProjID, this runs on the stmt field, so a statement must already be open,
			// and it stores the new ID in moduleInfo.
			int modID = getMaxModuleID();
			// The parent project and the creator must parse as integers. With parent "2", module
			// 5, Billing, Invoices and creator "4", the result is
			// 2,5,'Billing','Invoices',4,CURDATE().
			columnValues = Integer.parseInt(moduleInfo.getParentProjID()) + "," + modID + "," + "'" + moduleInfo.getShortDesc() + "'" + "," + "'" + moduleInfo.getDescription() + "'" + "," + Integer.parseInt(moduleInfo.getCreatedBy()) + "," + "CURDATE()";
			return columnValues;
		} catch (ClassCastException ce) {
			ce.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getValuesForModule"
                    + this.getClass().getName() + " Value is NULL"
                    + ce.getMessage() + "Cause :: " + ce.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while typecasting "
                    + ce.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getValuesForModule"
                    + this.getClass().getName() + " Value is NULL"
                    + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                    + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getValuesForModule"
                    + this.getClass().getName() + " Exception"
                    + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                    + e.getMessage());
		}
    }

	/**
	 * This method returns the next Module id value .
	 * @return <i>int</i> is returned 
	 */
	public int getMaxModuleID () throws CompAdminException
    {
        int modID = 0;
        try {
            // Module IDs are counted over the whole table, not per project. With modules 1 and 2
            // under one project and 3 under another, the next ID is 4 whatever the parent.
            String sql_o = "SELECT COUNT(*) FROM M_EBPAC_MODULE";
            Vector rows = getRowValues(sql_o);
            Vector inner = (Vector)rows.elementAt(0);
            modID = Integer.parseInt(inner.elementAt(0).toString());
            // An empty table gives 1; otherwise the largest MODULE_ID plus one is used.
            if(modID==0){
                modID = 1;
            } else {
                String sql_o1 = "SELECT MAX(MODULE_ID) FROM M_EBPAC_MODULE";
                rows = getRowValues(sql_o1);
                inner = (Vector)rows.elementAt(0);
                modID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
            }
            // The new ID is also stored as text in the shared moduleInfo.
            moduleInfo.setModuleID(String.valueOf(modID));
        } catch (ClassCastException ce) {
			ce.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getMaxModuleID"
                    + this.getClass().getName() + " Value is NULL"
                    + ce.getMessage() + "Cause :: " + ce.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while typecasting "
                    + ce.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getMaxModuleID"
                    + this.getClass().getName() + " Value is NULL"
                    + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                    + nl.getMessage());
        } catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getMaxModuleID"
                    + this.getClass().getName() + " Exception"
                    + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                    + e.getMessage());
		}
        return modID;
    }

	/**
	 * This method updates the record in module table .
	 * @param argModInfo - A Module Info Object is passed .
	 * @return <i>boolean</i> is returned 
	 */
	public boolean setModInfo (ModuleInfo argModInfo) throws CompAdminException
    {
        boolean isMod_set = false;
        try {
			// Opens a fresh connection with auto-commit off; the change becomes permanent only
			// after commit.
			conn = getConnection();
            // Replaces the shared moduleInfo so that getUpdateStrForModule reads the caller's
            // updater.
            moduleInfo = argModInfo;
            // A missing or non-numeric module ID fails here before any SQL runs.
            int modID = Integer.parseInt(moduleInfo.getModuleID());
            // Here the SET clause ends without a space, so for updater "4" and module 5 the text
            // reads ...UPDATED_DATE = CURDATE()WHERE MODULE_ID=5. The closing parenthesis keeps
            // the tokens apart.
            String sql_o = " UPDATE M_EBPAC_MODULE SET " + getUpdateStrForModule() + "WHERE MODULE_ID=" + modID;
            PreparedStatement pstmt = conn.prepareStatement(sql_o);
            // Kept in stmt so that cleanup closes the prepared statement.
            stmt = pstmt;
            // Binds the two placeholders in the order the SET clause lists them; null text is
            // stored as an empty string.
            pstmt.setString(1, textOrEmpty(moduleInfo.getShortDesc()));
            pstmt.setString(2, textOrEmpty(moduleInfo.getDescription()));
            pstmt.executeUpdate();
            commit ();
            isMod_set = true;
		} catch (SQLException se) {
 			// Rolls back the pending update before the exception is rethrown.
 			rollback ();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in setModInfo"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
                throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in setModInfo"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in setModInfo"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
         finally
        {
            cleanup (conn, stmt);
        }
        return isMod_set;
    }

    /**
	 *  This method returns the update string for module table .
	 * @return <i>String</i> object is returned 
	 */
    private String getUpdateStrForModule() throws CompAdminException
    {
		String temp1="";
		try {
			// Reads the updater from the shared moduleInfo set by setModInfo.
			String updatedBy = moduleInfo.getUpdatedBy();
			String temp = "";
			temp += "SHORT_DESC = ?,";
			temp += "DESCRIPTION = ?,";
			// The null or empty check is the same as for projects; writing the test as "".equals
			// keeps it from throwing on null.
			if ((updatedBy != null) && (!"".equals(updatedBy))) {
				temp += "UPDATED_BY = " + Integer.parseInt(updatedBy) + ",";
			} else {
				temp = temp + "UPDATED_BY = NULL,";
			}
			temp += "UPDATED_DATE = CURDATE()" + ",";
			// Drops the final comma. Unlike the project version, no space is left after CURDATE().
			temp1 = temp.substring(0, temp.lastIndexOf(","));
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getUpdateStrForModule"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getUpdateStrForModule"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
        return temp1;
	}

    /**
	 * This method deletes the module with all its builders and entities.
	 * @param argModID id of the module
	 * @return <i>boolean</i> is returned 
	 */
    public boolean deleteMod (int argModID) throws CompAdminException
    {
        boolean isModule_del = false;
        try {
			// The three deletes share one statement and one transaction.
			conn = getConnection();
			stmt = conn.createStatement();
            // Entities go first, then builders, then the module row. The parent project row is
            // left alone.
            String sql_o = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE MODULE_ID = " + argModID;
            stmt.executeUpdate(sql_o);
            String sql_o1 = " DELETE FROM M_EBPAC_BUILDER WHERE MODULE_ID = " + argModID;
            stmt.executeUpdate(sql_o1);
            String sql_o2 = " DELETE FROM M_EBPAC_MODULE WHERE MODULE_ID = " + argModID;
            stmt.executeUpdate(sql_o2);
            // A single commit covers all three deletes; a failure in any of them rolls back the
            // rest in the catch.
            commit ();
            isModule_del = true;
		} catch (SQLException se) {
 			rollback ();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in deleteMod"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
                throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in deleteMod"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in deleteMod"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
         finally
        {
            cleanup (conn, stmt);
        }
        return isModule_del;
    }

    /**
	 * This method inserts the record in builder table .
	 * @return <i>BuilderInfo</i> object is returned 
	 */
    public BuilderInfo addBuilder (BuilderInfo argBuilderInfo) throws CompAdminException
    {
		try {
			// Replaces the shared builderInfo so that getMaxBuilderID writes the new ID into the
			// caller's object.
			builderInfo = argBuilderInfo;
			conn = getConnection();
			// A plain statement is opened only because getMaxBuilderID reads through getRowValues
			// on the stmt field.
			stmt = conn.createStatement();
			// The ID is read on the same connection as the insert that follows.
			int builderID = getMaxBuilderID();
			// Closed once the ID is known. stmt is then pointed at the prepared insert so that
			// cleanup closes that one.
			stmt.close();
			// Eight columns and seven placeholders: CREATED_DATE is filled by CURDATE(). Parameter
			// positions follow getColumnsForBuilder exactly, so a change to one needs the same
			// change to the other.
			String sql_o = " INSERT INTO M_EBPAC_BUILDER (" + getColumnsForBuilder()+ ") VALUES (?,?,?,?,?,?,?,CURDATE())";
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			// Project, module and builder type are bound as text through String.valueOf. The
			// builder ID and the creator are bound as integers.
			pstmt.setString(1, String.valueOf(builderInfo.getParentProjID()));
			pstmt.setString(2, String.valueOf(builderInfo.getParentModuleID()));
			pstmt.setString(3, String.valueOf(builderInfo.getBuilderTypeID()));
			pstmt.setInt(4, builderID);
			pstmt.setString(5, String.valueOf(builderInfo.getShortDesc()));
			pstmt.setString(6, String.valueOf(builderInfo.getDescription()));
			// The creator must parse as an integer; otherwise NumberFormatException becomes
			// ORACLE006 after a rollback is skipped, since only SQLException triggers rollback
			// here.
			pstmt.setInt(7, Integer.parseInt(builderInfo.getCreatedBy()));
			pstmt.executeUpdate();
			// The commit makes the insert permanent.
			commit();
		} catch (SQLException se) {
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in addBuilder"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in addBuilder"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in addBuilder"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
  finally
        {
		  cleanup (conn, stmt);
        }
		// The caller's own object is returned, now carrying the new builder ID as text.
		return builderInfo;
}

    /**
	 * This method returns the columns names in builder table for inserting the records 
	 * @return <i>String</i> object is returned 
	 */
    public String getColumnsForBuilder ()
    {
        // The order serves both getValuesForBuilder and the prepared insert in addBuilder.
        String columnNames = "PROJECT_ID,MODULE_ID,BUILDER_TYPE_ID,BUILDER_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
        return columnNames;
    }

	/**
	 * This method returns the values for builder table for inserting the records 
	 * @return <i>String</i> object is returned 
	 */
	public String getValuesForBuilder () throws CompAdminException
        {
		    String columnValues = "";

		try {
			// Runs on the stmt field, so a statement must be open, and it writes the ID into
			// builderInfo.
			int builderID = getMaxBuilderID();
			// Project, module and type are quoted here, unlike in getValuesForModule. With project
			// "2", module "5", type "T1", builder 9, Main, Main builder and creator "4", the
			// result is '2','5','T1',9,'Main','Main builder',4,CURDATE().
			columnValues = "'" + builderInfo.getParentProjID() + "'" + "," + "'" + builderInfo.getParentModuleID() + "'" + "," + "'" + builderInfo.getBuilderTypeID() + "'" + "," + builderID + "," + "'" + builderInfo.getShortDesc() + "'" + "," + "'" + builderInfo.getDescription() + "'" + "," + Integer.parseInt(builderInfo.getCreatedBy()) + "," + "CURDATE()";
			return columnValues;
        } catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getValuesForBuilder"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE002:Value is NULL "
                        + nl.getMessage());
        } catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getValuesForBuilder"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE004:General Exception in  "
                        + e.getMessage());
        }
    }

	/**
	 * This method returns the next Builder id value .
	 * @return <i>int</i> is returned 
	 */
	public int getMaxBuilderID () throws CompAdminException
    {
        int builderID = 0;
        try {
		    // The count and the maximum cover every builder in the table, not just those of one
		    // module.
		    String sql_o = "SELECT COUNT(*) FROM M_EBPAC_BUILDER";
            Vector rows = getRowValues(sql_o);
            Vector inner = (Vector)rows.elementAt(0);
            builderID = Integer.parseInt(inner.elementAt(0).toString());
            // An empty table gives 1; otherwise the largest BUILDER_ID plus one, so IDs 4 and 6
            // give 7.
            if(builderID==0){
                builderID = 1;
            } else {
                String sql_o1 = "SELECT MAX(BUILDER_ID) FROM M_EBPAC_BUILDER";
                rows = getRowValues(sql_o1);
                inner = (Vector)rows.elementAt(0);
                builderID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
            }
            // The new ID is stored as text in builderInfo, which addBuilder returns to its caller.
            builderInfo.setBuilderID (String.valueOf (builderID));
        } catch (ClassCastException ce) {
			ce.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getMaxBuilderID"
                        + this.getClass().getName() + " Value is NULL"
                        + ce.getMessage() + "Cause :: " + ce.getCause ());
            throw new CompAdminException ("ORACLE002:Exception while typecasting "
                        + ce.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getMaxBuilderID"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
        } catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getMaxBuilderID"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
        }
        return builderID;
    }

	/**
	 * This method updates the record in builder table .
	 * @param argBuilderInfo - A Builder Info Object is passed .
	 * @return <i>boolean</i> is returned 
	 */
	public boolean setBuilderInfo (BuilderInfo argBuilderInfo) throws CompAdminException
    {
        boolean isBuilder_set = false;
        try {
			// Opens a fresh connection with auto-commit off for this update.
			conn = getConnection();
            // Replaces the shared builderInfo before getUpdateStrForBuilder reads its updater.
            builderInfo = argBuilderInfo;
            // The ID is parsed first so that a non-numeric value fails before any SQL runs.
            int builderID = Integer.parseInt(builderInfo.getBuilderID());
            // Here the ID is compared as a quoted literal, for example WHERE BUILDER_ID='9'.
            String sql_o = " UPDATE M_EBPAC_BUILDER SET " + getUpdateStrForBuilder() + "WHERE BUILDER_ID=" + "'" + builderID + "'";
            PreparedStatement pstmt = conn.prepareStatement(sql_o);
            stmt = pstmt;
            // Binds the short description and the description to the two placeholders; null text
            // becomes an empty string.
            pstmt.setString(1, textOrEmpty(builderInfo.getShortDesc()));
            pstmt.setString(2, textOrEmpty(builderInfo.getDescription()));
            pstmt.executeUpdate();
            // The update is kept only after this commit; on an SQLException the catch rolls it
            // back.
            commit ();
            isBuilder_set = true;
		} catch (SQLException se) {
 			rollback ();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in setBuilderInfo"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
                throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in setBuilderInfo"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in setBuilderInfo"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
         finally
        {
            cleanup (conn, stmt);
        }
        return isBuilder_set;
    }

    /**
	 *  This method returns the update string for builder table .
	 * @return <i>String</i> object is returned 
	 */
    private String getUpdateStrForBuilder()
    {
		// This builder variant has no try block, so a non-numeric updater's NumberFormatException
		// reaches setBuilderInfo's general catch and is reported there as ORACLE006.
		String updatedBy = builderInfo.getUpdatedBy();
		String temp = "";
		temp += "SHORT_DESC = ?,";
		temp += "DESCRIPTION = ?,";
		// A null or empty updater is written as UPDATED_BY = NULL.
		if ((updatedBy != null) && (!updatedBy.equals(""))) {
			temp += "UPDATED_BY = " + Integer.parseInt(updatedBy) + ",";
		} else {
			temp = temp + "UPDATED_BY = NULL,";
		}
		temp += "UPDATED_DATE = CURDATE()" + ",";
		// Drops the trailing comma, leaving no space after CURDATE().
		String temp1 = temp.substring(0, temp.lastIndexOf(","));
		return temp1;
	}

    /**
	 * This method deletes the builder with all its entities.
	 * @param argBuilderID id of the builder
	 * @return <i>boolean</i> is returned 
	 */
    public boolean deleteBuilder (int argBuilderID) throws CompAdminException
    {
        boolean isBuilder_del = false;
        try {
			// Both deletes run in one transaction on one statement.
			conn = getConnection();
			stmt = conn.createStatement();
            // Entity rows of the builder go first, then the builder row itself; the ID is compared
            // as a quoted literal.
            String sql_o = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE BUILDER_ID = '" + argBuilderID + "'";
            stmt.executeUpdate(sql_o);
            String sql_o1 = " DELETE FROM M_EBPAC_BUILDER WHERE BUILDER_ID = '" + argBuilderID + "'";
            stmt.executeUpdate(sql_o1);
            // One commit covers both deletes; a failure in either rolls back both.
            commit ();
            isBuilder_del = true;
		} catch (SQLException se) {
 			rollback ();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in deleteBuilder"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
                throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in deleteBuilder"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in deleteBuilder"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
         finally
        {
            cleanup (conn, stmt);
        }
        return isBuilder_del;
    }

    /**
	 * This method inserts the record in builder entity table .
	 * @return <i>BuilderEntityInfo</i> object is returned 
	 */
    public BuilderEntityInfo addEntity (BuilderEntityInfo argBuilderEntityInfo) throws CompAdminException
    {
		try {
			// Replaces the shared builderEntityInfo so that getMaxBuilderEtyID writes the new
			// entity ID into the caller's object.
			builderEntityInfo = argBuilderEntityInfo;
			conn = getConnection();
			// The plain statement exists only for getMaxBuilderEtyID, which reads through
			// getRowValues on stmt.
			stmt = conn.createStatement();
			int builderEtyID = getMaxBuilderEtyID();
			// Closed once the ID is known; stmt then holds the prepared insert for cleanup to
			// close.
			stmt.close();
			// Nine columns and eight placeholders, with CREATED_DATE from CURDATE(). The entity ID
			// comes first, matching getColumnsForBuilderEty.
			String sql_o = " INSERT INTO M_EBPAC_BUILDER_ETY (" + getColumnsForBuilderEty()+ ") VALUES (?,?,?,?,?,?,?,?,CURDATE())";
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			pstmt.setInt(1, builderEtyID);
			// The parent project, module and builder, and the creator, must each parse as an
			// integer. The builder type is bound as text.
			pstmt.setInt(2, Integer.parseInt(builderEntityInfo.getParentProjID()));
			pstmt.setInt(3, Integer.parseInt(builderEntityInfo.getParentModuleID()));
			pstmt.setString(4, String.valueOf(builderEntityInfo.getParentBuilderTypeID()));
			pstmt.setInt(5, Integer.parseInt(builderEntityInfo.getParentBuilderID()));
			pstmt.setString(6, String.valueOf(builderEntityInfo.getShortDesc()));
			pstmt.setString(7, String.valueOf(builderEntityInfo.getDescription()));
			pstmt.setInt(8, Integer.parseInt(builderEntityInfo.getCreatedBy()));
			pstmt.executeUpdate();
			// Commits the ID choice and the insert together.
			commit();
		} catch (SQLException se) {
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in deleteBuilder"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in deleteBuilder"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in deleteBuilder"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
  finally
        {
		  cleanup (conn, stmt);
        }
		// Returns the caller's object with the new entity ID set.
		return builderEntityInfo;
}

    /**
	 * This method returns the columns names in builder entity table for inserting the records 
	 * @return <i>String</i> object is returned 
	 */
    public String getColumnsForBuilderEty ()
    {
        // Order used by both getValuesForBuilderEty and the prepared insert in addEntity.
        String columnNames = "ENTITY_ID,PROJECT_ID,MODULE_ID,BUILDER_TYPE_ID,BUILDER_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
        return columnNames;
    }

	/**
	 * This method returns the values for builder entity table for inserting the records 
	 * @return <i>String</i> object is returned 
	 */
	public String getValuesForBuilderEty () throws CompAdminException
    {
		String columnValues = "";
		try {
			// Runs on the stmt field and stores the new ID in builderEntityInfo.
			int builderID = getMaxBuilderEtyID();
			// Only the builder type and the two texts are quoted. With entity 11, project "2",
			// module "5", type "T1", builder "9", Form, Entry form and creator "4", the result is
			// 11,2,5,'T1',9,'Form','Entry form',4,CURDATE().
			columnValues = builderID + "," + Integer.parseInt(builderEntityInfo.getParentProjID()) + "," + Integer.parseInt(builderEntityInfo.getParentModuleID()) + "," + "'" + builderEntityInfo.getParentBuilderTypeID() + "'" + "," + Integer.parseInt(builderEntityInfo.getParentBuilderID()) + "," + "'" + builderEntityInfo.getShortDesc() + "'" + "," + "'" + builderEntityInfo.getDescription() + "'" + "," + Integer.parseInt(builderEntityInfo.getCreatedBy()) + "," + "CURDATE()";
			return columnValues;
		} catch (ClassCastException se) {
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getValuesForBuilderEty"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while typecasting"
                        + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getValuesForBuilderEty"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getValuesForBuilderEty"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
    }

	/**
	 * This method returns the next builder entity id value .
	 * @return <i>int</i> is returned 
	 */
	public int getMaxBuilderEtyID () throws CompAdminException
    {
        int builderEtyID = 0;
        try {
		    // Entity IDs are unique over the whole table, not within one builder.
		    String sql_o = "SELECT COUNT(*) FROM M_EBPAC_BUILDER_ETY";
            Vector rows = getRowValues(sql_o);
            Vector inner = (Vector)rows.elementAt(0);
            builderEtyID = Integer.parseInt(inner.elementAt(0).toString());
            // An empty table gives 1; otherwise MAX(ENTITY_ID) plus one, so a maximum of 10 gives
            // 11.
            if(builderEtyID==0){
                builderEtyID = 1;
            } else {
                String sql_o1 = "SELECT MAX(ENTITY_ID) FROM M_EBPAC_BUILDER_ETY";
                rows = getRowValues(sql_o1);
                inner = (Vector)rows.elementAt(0);
                builderEtyID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
            }
            // The ID is stored as text in the shared builderEntityInfo.
            builderEntityInfo.setEntityID (String.valueOf (builderEtyID));
        } catch (ClassCastException se) {
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getMaxBuilderEtyID"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while typecasting"
                        + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getMaxBuilderEtyID"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
        } catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getMaxBuilderEtyID"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
        }
        return builderEtyID;
    }

	/**
	 * This method updates the record in builder entity table .
	 * @param argBuilderEntityInfo - A Builder Entity Info Object is passed .
	 * @return <i>boolean</i> is returned 
	 */
	public boolean setBuilderEntityInfo (BuilderEntityInfo argBuilderEntityInfo) throws CompAdminException
    {
        boolean isBuilderEty_set = false;
        try {
			// Opens a fresh connection with auto-commit off for this update.
			conn = getConnection();
            // Replaces the shared builderEntityInfo before getUpdateStrForBuilderEty reads its
            // updater.
            builderEntityInfo = argBuilderEntityInfo;
            // A missing or non-numeric entity ID fails here before any SQL runs.
            int builder_entity_ID = Integer.parseInt(builderEntityInfo.getEntityID());
            // The entity ID is appended unquoted, for example WHERE ENTITY_ID=11.
            String sql_o = " UPDATE M_EBPAC_BUILDER_ETY SET " + getUpdateStrForBuilderEty() + "WHERE ENTITY_ID=" + builder_entity_ID;
            PreparedStatement pstmt = conn.prepareStatement(sql_o);
            stmt = pstmt;
            // Placeholders 1 and 2 take the short description and the description; null text
            // becomes an empty string.
            pstmt.setString(1, textOrEmpty(builderEntityInfo.getShortDesc()));
            pstmt.setString(2, textOrEmpty(builderEntityInfo.getDescription()));
            pstmt.executeUpdate();
            commit ();
            isBuilderEty_set = true;
		} catch (SQLException se) {
 			// Rolls back the pending update before the exception is rethrown.
 			rollback ();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in setBuilderEntityInfo"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
                throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in setBuilderEntityInfo"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in setBuilderEntityInfo"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
         finally
        {
            cleanup (conn, stmt);
        }
        return isBuilderEty_set;
    }

    /**
	 *  This method returns the update string for builder entity table .
	 * @return <i>String</i> object is returned 
	 */
    private String getUpdateStrForBuilderEty() throws CompAdminException
    {
		String temp = "";
		String temp1="";
		try {
			// Reads the updater from the shared builderEntityInfo set by setBuilderEntityInfo.
			String updatedBy = builderEntityInfo.getUpdatedBy();
			temp += "SHORT_DESC = ?,";
			temp += "DESCRIPTION = ?,";
			// A null or empty updater gives UPDATED_BY = NULL; a non-numeric one throws and is
			// reported by the general catch.
			if ((updatedBy != null) && (!"".equals(updatedBy))) {
				temp += "UPDATED_BY = " + Integer.parseInt(updatedBy) + ",";
			} else {
				temp = temp + "UPDATED_BY = NULL,";
			}
			temp += "UPDATED_DATE = CURDATE()" + ",";
			// Drops the trailing comma, leaving no space after CURDATE().
			temp1 = temp.substring(0, temp.lastIndexOf(","));
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getUpdateStrForBuilderEty"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE002:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getUpdateStrForBuilderEty"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE004:General Exception in  "
                        + e.getMessage());
		}
        return temp1;
	}

    /**
	 * This method deletes the builder entity.
	 * @param argEntityID id of the entity
	 * @return <i>boolean</i> is returned 
	 */
    public boolean deleteBuilderEntity (int argEntityID) throws CompAdminException
    {
        boolean isBuilderEty_del = false;
        try {
			// A single delete on its own connection and transaction.
			conn = getConnection();
			stmt = conn.createStatement();
            // Removes only the entity row; the builder above it is untouched. The ID is compared
            // as a quoted literal.
            String sql_o = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE ENTITY_ID = '" + argEntityID + "'";
            stmt.executeUpdate(sql_o);
            // The delete becomes permanent here; an SQLException rolls it back in the catch.
            commit ();
            isBuilderEty_del = true;
		} catch (SQLException se) {
 			rollback ();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in deleteBuilderEntity"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
                throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        }catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in deleteBuilderEntity"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in deleteBuilderEntity"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
         finally
        {
            cleanup (conn, stmt);
        }
        return isBuilderEty_del;
    }

	    /**
		 * This method returns the Project short description from the repository.
	     * @param   projId Id  of the Project 
		 * @return  <i>String</i> object is returned 
		 */
	    private String getProjDesc(String projId) {
	        String result;
	        // Reads the ShortDesc attribute of the Project element whose ID matches.
	        result = getAttributeValue("Project", "ShortDesc", projId );
	        return result;
	    }

	    /**
		 * This method returns the Module short description from the repository.
	     * @param   modId Id  of the Module 
		 * @return <i>String</i> object is returned 
		 */
	    private String getModDesc(String modId) {
	        String result;
	        // Reads the ShortDesc attribute of the matching Module element.
	        result = getAttributeValue("Module", "ShortDesc", modId );
	        return result;
	    }

	    /**
		 * This method returns the Builder short description from the repository.
	     * @param   bldId Id  of the Builder 
		 * @return <i>String</i> object is returned 
		 */
	    private String getBldrDesc(String bldId) {
	        String result;
	        // Reads the ShortDesc attribute of the matching Builder element.
	        result =   getAttributeValue("Builder", "ShortDesc", bldId );
	        return result;
	    }

	    /**
		 * This method get an attribute of an element of XML file.
	     * @param   tagName  tag name 
	     * @param   attributeName  Name of attribute of an 
	     * @param   Id  id of element held
		 */
	    private String getAttributeValue(String tagName,String attributeName,String Id){
	    // Searches from the repository root for a tagName element with the given ID. DOM
	    // getAttribute returns an empty string when the element has no such attribute, so a
	    // missing ShortDesc gives "" rather than null.
	    Element e = xmlHandler.findNode(xmlHandler.getRoot(),tagName,Id);
	    return e.getAttribute(attributeName);
	        }

	    /**
		 * This method returns the Package short description from the repository.
	     * @param   entyId Id  of the Package
		 */
	    private String getEntyDesc(String entyId) {
	        String result;
	        // Component type E is resolved against Package elements, not Entity elements.
	        result =   getAttributeValue("Package", "ShortDesc", entyId );
	        return result;
	    }

	    /**
		 * This method returns the Entity short description from the repository.
	     * @param   entyId Id  of the specific Entity 
		 * @return <i>String</i> object is returned 
		 */
	     private String getEnty(String entyId) {
	        String result;
	        // Component type S is resolved against Entity elements.
	        result =   getAttributeValue("Entity", "ShortDesc", entyId );
	        return result;
	    }

	    /**
		 * This method returns the Workflow Definition name from the repository.
	     * @param   entyDefId Id  of the Entity Definition
		 * @return <i>String</i> object is returned 
		 */
	    private String getEntyDefDesc(String entyDefId) {
	        String result;
	        // Reads the Name attribute rather than ShortDesc.
	        result =   getAttributeValue("WorkflowDefinition", "Name", entyDefId );
	        return result;
	    }

	    /**
		 * This method returns the short descriptions of all Projects.
		 * @return <i>Vector</i> object is returned 
		 */
	    public Vector getPrjShortDescs() {
            String tagName="Project";
	    	        // Project descriptions come from the XML repository, not from M_EBPAC_PRJ.
	    	        return getShortDescList(tagName);
	    }

	    /**
		 * This method returns the short descriptions of all Modules.
		 * @return <i>Vector</i> object is returned 
		 */
	    public Vector getModShortDescs() {
            String tagName="Module";
	     	    // Module descriptions likewise come from the repository.
	     	    return getShortDescList(tagName);
	    }

	    /**
		 * This method returns the ShortDesc attribute of every element with the given tag name,
		 * each wrapped in its own Vector.
		 * @return <i>Vector</i> object is returned 
		 */
	    public Vector getShortDescList(String tagName) {
	    // Result rows keep the order getNodeLists returns the elements in.
	    Vector result = new Vector();
	    NodeList nodeList = xmlHandler.getNodeLists(xmlHandler.getRoot(),tagName);
	    for (int i=0;i<nodeList.getLength();i++){
	    	// Elements without a ShortDesc attribute contribute empty strings, as DOM getAttribute
	    	// returns "" for them.
	    	String s= ((Element)nodeList.item(i)).getAttribute("ShortDesc");
	    	Vector inner = new Vector();
	    	// Each value sits in a one-element Vector, giving the same row shape as getRowValues
	    	// output. Two Project elements with ShortDesc A and B give [[A], [B]].
	    	inner.add(s);
	    	result.add(inner);
	    }
	    	return result;
        }

	    /**
	     * Lists the ShortDesc of every Entity element, wrapped as one-element rows like
	     * getShortDescList.
	     */
	    public Vector getEtyShortDescs() {
            String tagName="Entity";
	    	    return getShortDescList(tagName);
	      }

	    /**
	     * Lists the ShortDesc of every Builder element in the same row shape.
	     */
	    public Vector getbldShortDescs() {
            String tagName="Builder";
	     	    return getShortDescList(tagName);
	       }

	/**
	 * This method gets the database mode .
	 * @return <i>String</i> object is returned 
	 */
    public String getDatabaseMode ()
    {
        // Returns the inherited databaseMode as last set through setDatabaseMode or by the
        // supertype.
        return databaseMode;
    }

    /**
	 * This method is used to get the columns for inserting the CVSStatus .
	 */
    public String getColumnsForCVSStatus ()
    {
        // The leading space is harmless inside the column list. The order matches the three
        // placeholders in insertCVSStatus.
        String columnNames = " USER_ID,PROJECT_ID,STATUS";
        return columnNames;
    }

	// Commit the transactions of the tables
	/**
	 * This method is used to commit  .
	 */
	public void commit () throws CompAdminException
    {
		try
        {
			// Acts on the conn field, so it commits the connection opened by the calling method's
			// getConnection. A failure becomes ORACLE002 without a bpmsLogger entry.
			conn.commit();
        } catch (SQLException sqlEx) {
			sqlEx.printStackTrace();
			throw new CompAdminException ("ORACLE002:Problem while committing "
                        + sqlEx.getMessage());
        }
	}

	// Rollback the transactions of the tables
	/**
	 * This method is used to Rollback the operations done so far .
	 */
	 public void rollback () throws CompAdminException
    {
		 try {
			// The null guard lets a catch block call rollback even when getConnection failed
			// before conn was set.
			if ((conn != null)) {
				conn.rollback();
			}
		} catch (SQLException se) {
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in rollback"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in rollback"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in rollback"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
         }
	}

	/**
	 * This method is used to insert the CVSStatus .
	 * @param  userid id of the user 
     * @param  projectid id of the project
     * @param  cvsStatus status of the cvs     
	 * @return <i>boolean</i> is returned 
	 */
    public boolean insertCVSStatus (int userid, int projectid, String cvsStatus) throws CompAdminException
    {
        boolean isCVSStatus = false;
        try
        {
            // Opens a fresh connection with auto-commit off for the insert.
            conn = getConnection ();
                // User, project and status are bound by position in the order
                // getColumnsForCVSStatus lists them.
                PreparedStatement pstmt = conn.prepareStatement (" INSERT INTO M_EBPAC_CVSSTATUS (" + getColumnsForCVSStatus () + ") VALUES (?,?,?)");
                stmt = pstmt;
                pstmt.setInt (1, userid);
                pstmt.setInt (2, projectid);
                pstmt.setString (3, cvsStatus);
                pstmt.executeUpdate ();
                // The insert becomes permanent only here; an SQLException rolls it back in the
                // catch.
                commit();
            isCVSStatus = true;
        }
        catch (SQLException se)
        {
            isCVSStatus = false;
            rollback ();
            se.printStackTrace();
            bpmsLogger.logSevere ("ORACLE001:Exception in insertCVSStatus"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
		} catch(NullPointerException nl){
			isCVSStatus = false;
			nl.printStackTrace();
            bpmsLogger.logSevere ("ORACLE003:Exception in insertCVSStatus"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
        }catch (Exception e) {
			isCVSStatus = false;
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in insertCVSStatus"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
        } finally {
	        cleanup (conn, stmt);
        }
        // True once the insert ran and was committed; the result does not report whether a row for
        // the same user and project existed before.
        return isCVSStatus;
    }

    /**
	 * This method is used to set the database mode .
	 * @param  argDatabaseMode database mode 
	 */
    public void setDatabaseMode (String argDatabaseMode) throws CompAdminException
    {
        // Sets the inherited field that getDatabaseMode returns; no check is made on the value.
        databaseMode = argDatabaseMode;
    }

    /**
	 * This method is used to get the CVS status .
	 * @param  userid id of the user 
     * @param  projectid id of the project    
	 * @return <i>String</i> object is returned 
	 */
    public String getCVSStatus (int userid, int projectid) throws CompAdminException
    {
		Vector inner = new  Vector();
        String cvsStatus = "";
         try
        {
			// Opens its own connection and statement, both closed by cleanup in finally.
			conn = getConnection ();
			stmt = conn.createStatement ();
			// The user and project IDs are ints, appended directly to the SQL text.
			String sql_o = "SELECT STATUS FROM M_EBPAC_CVSSTATUS WHERE USER_ID = " + userid + " AND PROJECT_ID = " + projectid;
			// This local result set is separate from the rs field; closing stmt in cleanup closes
			// it as well.
			ResultSet rs = stmt.executeQuery (sql_o);
			// Collects every status row for the user and project pair.
			while (rs.next ())
			{
				inner.add (rs.getString (1));
			}
			// Only the first status is returned; no row gives an empty string. With rows ok and
			// busy, the result is ok in the order the database returned them.
			if (inner.size () == 0)
			{
				cvsStatus = "";
			} else
			{
				cvsStatus = inner.elementAt (0).toString ();
			}
        }
         	catch (SQLException se)
         {
         	se.printStackTrace();
         	bpmsLogger.logSevere ("ORACLE001:Exception in getCVSStatus"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
         } catch (NullPointerException nl) {
         	nl.printStackTrace();
         	bpmsLogger.logSevere ("ORACLE003:Exception in getCVSStatus"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getCVSStatus"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}finally {
			cleanup (conn, stmt);
		}
        return cvsStatus;
    }

    /**
	 * This method is used to get the number of CVS status rows of a project .
	 * @param projectid id of the project    
	 * @return <i>int</i> is returned 
	 */
    public int getPrjCVSStatus ( int projectid) throws CompAdminException
    {
			int count = 0;
			try
			{
				// Opens its own connection and statement; cleanup closes both in finally.
				conn = getConnection ();
				stmt = conn.createStatement();
				// Selects every status row for the project, whatever the user.
				String sql_o = "SELECT STATUS FROM M_EBPAC_CVSSTATUS WHERE  PROJECT_ID = " + projectid;
				ResultSet rs = stmt.executeQuery(sql_o);

				// Counts by stepping through the rows, so three users with a row for project 4
				// give 3, and no rows give 0.
				while (rs.next())
				{
					count ++;
				}
			}
			catch (SQLException se) {
				rollback();
				se.printStackTrace();
				bpmsLogger.logSevere ("ORACLE001:Exception in getPrjCVSStatus"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
			} catch (NullPointerException nl) {
				nl.printStackTrace();
				bpmsLogger.logSevere ("ORACLE003:Exception in getPrjCVSStatus"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				bpmsLogger.logSevere ("ORACLE005:Exception in getPrjCVSStatus"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
			}
			finally {
				cleanup (conn, stmt);
			}

			return count;
    }

    /**
	 * This method is used to set CVS Status .
	 * @param  userid id of the user 
     * @param  projectid id of the project
     * @param  argCvsStatus status of the cvs     
	 * @return <i>boolean</i> is returned 
	 */
    public boolean updateCVSStatus (int userid, int projectid, String argCvsStatus) throws CompAdminException
    {
        boolean cvsStatus = false;
		try
        {
			// Opens a fresh connection with auto-commit off.
			conn = getConnection();
                // Status, user and project are bound as parameters in that order.
                PreparedStatement pstmt = conn.prepareStatement(" UPDATE M_EBPAC_CVSSTATUS SET STATUS = ? WHERE USER_ID = ? AND PROJECT_ID = ?");
                stmt = pstmt;
                pstmt.setString(1, argCvsStatus);
                pstmt.setInt(2, userid);
                pstmt.setInt(3, projectid);
                pstmt.executeUpdate();
				// The change becomes permanent here; an SQLException rolls it back in the catch.
				commit();
			cvsStatus = true;
        }catch (SQLException se) {
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in updateCVSStatus"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
		} catch(NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in updateCVSStatus"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in updateCVSStatus"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
        finally
        {
			cleanup (conn, stmt);
        }
        // True once the update ran and committed; the number of matched rows is not part of the
        // result.
        return cvsStatus;
    }

/**
 * Opens a new JDBC connection on every call from four properties: driver class name, URL, user
 * name and password. Class.forName loads the driver class so DriverManager can find it.
 * Auto-commit is turned off, so each writing method must call commit itself. The connection is
 * kept in con and returned, and callers store it in conn.
 */
public Connection getConnection()throws CompAdminException{

	try {
		Class.forName(ResourcePropertyManager.get("ORACLE_DRIVER"));
		String url = ResourcePropertyManager.get("database_url");
		String username = ResourcePropertyManager.get("studioLocalUserName");
		String password = ResourcePropertyManager.get("studioLocalPassword");
		con = DriverManager.getConnection(url, username, password);
		// With auto-commit off, changes made on this connection are kept only after an explicit
		// commit.
		con.setAutoCommit(false);
	} catch (SQLException se) {
		se.printStackTrace();
		bpmsLogger.logSevere ("ORACLE001:Exception in getConnection"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
                throw new CompAdminException ("ORACLE002:Problem in getting Connection "
                        + se.getMessage());
	} catch (NullPointerException nl) {
		nl.printStackTrace();
		bpmsLogger.logSevere ("ORACLE003:Exception in getConnection"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
                throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
	} catch (Exception e) {
		e.printStackTrace();
		bpmsLogger.logSevere ("ORACLE005:Exception in getConnection"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
	}

	return con;
}

	/**
	 * This method is to get the distributed projects tree .
	 * @param  argUserID  user id
     * @param  isAdmin user isAdmin flag 
	 * @return <i>Vector</i> object is returned 
	 */
    public Vector displayDistProjects (String argUserID, boolean isAdmin) throws CompAdminException
    {
        // Stays empty when a non-admin user has no project privileges, since neither query then
        // runs.
        Vector result = new Vector ();
        String sql_o = "";
        try {
            conn = getConnection ();
            // Created before the privilege lookup because getCompPrivilegeDetails reads through
            // getRowValues on this statement.
            stmt = conn.createStatement ();
            // First the user's group, organisation and user rows, then the privilege table built
            // from them with keys P, M, B, E and D.
            Vector GrpDets = getOrgGrpDetails (argUserID);
            Hashtable compRoleDets = getCompPrivilegeDetails (GrpDets);
            if (isAdmin)
            {
              // For admins, every project is outer-joined down through modules, builders, entities
              // and entity definitions, so a project with no modules still gives one row. Rows are
              // ordered by project, module, builder and entity IDs.
              sql_o = "  SELECT  PRJ.PROJECT_ID,PRJ.SHORT_DESC PRJSHDESC,PRJ.DESCRIPTION PRJDESC,MODULE.MODULE_ID, MODULE.SHORT_DESC MODSHDESC,MODULE.DESCRIPTION MODDESC, BUILDER.BUILDER_ID,BUILDER.BUILDER_TYPE_ID, BUILDER.SHORT_DESC BUILSH,ETY.ENTITY_ID,ETY.SHORT_DESC ETYSHDESC,ETY.DESCRIPTION ETYDESC,ENTITY_DEF.ENTY_DEF_ID ,ENTITY_DEF.DESCRIPTION,ENTITY_DEF.NAME FROM M_EBPAC_PRJ PRJ LEFT JOIN  M_EBPAC_MODULE MODULE ON PRJ.PROJECT_ID = MODULE.PROJECT_ID  LEFT JOIN   M_EBPAC_BUILDER  BUILDER  ON ( MODULE.PROJECT_ID \t= \tBUILDER.PROJECT_ID AND  MODULE.MODULE_ID \t= \tBUILDER.MODULE_ID ) LEFT JOIN  M_EBPAC_BUILDER_ETY ETY ON ( BUILDER.PROJECT_ID\t=  ETY.PROJECT_ID AND BUILDER.MODULE_ID \t=  ETY.MODULE_ID  AND  BUILDER.BUILDER_ID  =  ETY.BUILDER_ID )  LEFT JOIN M_PB_ENTITY_DEF  ENTITY_DEF ON  ( ETY.ENTITY_ID = ENTITY_DEF.ENTITY_ID ) ORDER BY PRJ.PROJECT_ID,MODULE.MODULE_ID,BUILDER.BUILDER_ID, ETY.ENTITY_ID";
              ResultSet rs = stmt.executeQuery (sql_o);
              // The rows and the privilege table are handed to distDataHandler.treeView, which
              // builds the returned tree.
              result=distDataHandler.treeView (rs, compRoleDets);
            }
            // Always present, because getCompPrivilegeDetails puts a P entry into every table it
            // returns.
            Vector projIDs = (Vector)compRoleDets.get ("P");
            // Non-admins see only the projects listed under P. Admins skip this block, so their
            // tree comes from the unfiltered query alone.
            if ( (projIDs.size () > 0) && (isAdmin == false))
            {
                int totalCount = projIDs.size ();
                Vector oneRowVec = null;
                String proj_Ids = "";
                String proj_idsFinal = "";
                for (int i = 0; i < totalCount; i++)
                {
                    oneRowVec = (Vector)projIDs.elementAt (i);
                    // Takes the first element of each P row, the project ID, and ignores the role.
                    proj_Ids += oneRowVec.elementAt (0).toString () + ",";
                }
                // Drops the final comma: rows [5, 2] and [9, 1] give 5,9, which becomes 5,9 inside
                // IN (5,9).
                proj_idsFinal = proj_Ids.substring (0, proj_Ids.lastIndexOf (","));
                sql_o = " SELECT PRJ.PROJECT_ID,PRJ.SHORT_DESC PRJSHDESC,PRJ.DESCRIPTION PRJDESC,MODULE.MODULE_ID, MODULE.SHORT_DESC MODSHDESC,MODULE.DESCRIPTION MODDESC, BUILDER.BUILDER_ID,BUILDER.BUILDER_TYPE_ID, BUILDER.SHORT_DESC BUILSH,ETY.ENTITY_ID,ETY.SHORT_DESC ETYSHDESC,ETY.DESCRIPTION ETYDESC,ENTITY_DEF.ENTY_DEF_ID,ENTITY_DEF.DESCRIPTION,ENTITY_DEF.NAME  FROM M_EBPAC_PRJ PRJ LEFT JOIN  M_EBPAC_MODULE MODULE ON PRJ.PROJECT_ID = MODULE.PROJECT_ID LEFT JOIN  M_EBPAC_BUILDER  BUILDER ON ( MODULE.PROJECT_ID \t= \tBUILDER.PROJECT_ID AND  MODULE.MODULE_ID \t= \tBUILDER.MODULE_ID ) LEFT JOIN  M_EBPAC_BUILDER_ETY ETY ON ( BUILDER.PROJECT_ID\t=  ETY.PROJECT_ID AND BUILDER.MODULE_ID \t=  ETY.MODULE_ID AND BUILDER.BUILDER_ID  =  ETY.BUILDER_ID )  LEFT JOIN M_PB_ENTITY_DEF  ENTITY_DEF ON  ( ETY.ENTITY_ID = ENTITY_DEF.ENTITY_ID ) WHERE PRJ.PROJECT_ID IN (" + proj_idsFinal + ") ORDER BY PRJ.PROJECT_ID,MODULE.MODULE_ID,BUILDER.BUILDER_ID,ETY.ENTITY_ID";
                // Running a new query on stmt closes the result set of the privilege query that
                // ran on it earlier.
                ResultSet rs = stmt.executeQuery (sql_o);
                result=distDataHandler.treeView (rs, compRoleDets);
            }
        }
        catch (SQLException se)
        {
            // Rolls back whatever the connection has pending before the exception is rethrown.
            rollback ();
            se.printStackTrace();
            bpmsLogger.logSevere ("ORACLE001:Exception in displayDistProjects"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem while getting the  Connection "
                        + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere ("ORACLE003:Exception in displayDistProjects"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere ("ORACLE005:Exception in displayDistProjects"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
        }
        finally
        {
            cleanup (conn, stmt);
        }
        return result;
    }

	/**
	 * This method gets the row values for org and grp.
	 * @param  uid user id
     * @return <i>Vector</i> object is returned 
	 */
    public Vector getOrgGrpDetails (String uid) throws CompAdminException
    {
        // Three branches joined by UNION ALL: the user's groups, one USR row carrying the user ID
        // itself, and the organisations reached through those groups. The USR branch needs
        // T_EBPAC_GRPUSER_DEF to hold at least one row, and DISTINCT reduces it to a single row.
        // ORDER BY 1 sorts by tag text, so user 12 in group 7 under org 3 gives [GRP, 7], [ORG,
        // 3], [USR, 12].
        String sql = " SELECT DISTINCT 'GRP' ,GROUP_ID   FROM T_EBPAC_GRPUSER_DEF WHERE USER_ID=?" + " UNION ALL" + " SELECT DISTINCT 'USR' ,? FROM T_EBPAC_GRPUSER_DEF " + " UNION ALL" + " SELECT DISTINCT 'ORG', ORG_ID  FROM T_EBPAC_ORGGRPUSER_DEF , T_EBPAC_GRPUSER_DEF" + " WHERE GROUP_ID = GROUP_USER_ID AND ORG_TYPE_ID='GRP' AND USER_ID = ?" + " ORDER BY 1 ";

        // The same user ID fills all three placeholders. The query runs on the conn field, so
        // getConnection must already have run.
        return getPreparedRowValues (sql, new String[] {uid, uid, uid});
    }

    /**
	 * This method collects the component privileges for the given org, group and user rows,
	 * keyed by component type (P, M, B, E, D).
	 * @param  v rows returned by getOrgGrpDetails
     * @return <i>Hashtable</i> object is returned 
	 */
	public Hashtable getCompPrivilegeDetails (Vector v) throws CompAdminException
    {
        Hashtable outerHash = new Hashtable ();
        int totalCount = v.size ();
        String grpStr = "";
        String orgStr = "";
        String usrStr = "";
        Vector oneRowVec = null;
        // Sorts the input rows by their tag into three comma-separated ID lists.
        for (int i = 0; i < totalCount; i++)
        {
            oneRowVec = (Vector)v.elementAt (i);
            String mode = oneRowVec.elementAt (0).toString ();
            if (mode.equals ("ORG"))
            {
                orgStr += oneRowVec.elementAt (1).toString () + ",";
            }
            if (mode.equals ("GRP"))
            {
                grpStr += oneRowVec.elementAt (1).toString () + ",";
            }
            if (mode.equals ("USR"))
            {
                usrStr += oneRowVec.elementAt (1).toString () + ",";
            }
        }
        // Appending 0 keeps each IN list non-empty: with no ORG rows, orgStr is just 0. With GRP 7
        // and USR 12, the lists are 7,0 and 12,0.
        orgStr += "0";
        grpStr += "0";
        usrStr += "0";
        // CONCAT puts 1, 2 or 3 before the org type, so ORDER BY 4 returns user rows first, then
        // group rows, then organisation rows. UNION also removes rows that match exactly.
        String sql = " SELECT COMP_TYPE_ID  ,\tCOMPONENT_ID , ACCESS_ID  , CONCAT(1,ORG_TYPE_ID) , ROLE_ID  FROM  T_EBPAC_COMP_PRIV WHERE ORG_TYPE_ID = 'USR' AND  ACCESS_ID IN (" + usrStr + ")" + " UNION" + " SELECT COMP_TYPE_ID ,\tCOMPONENT_ID , ACCESS_ID  , CONCAT(2,ORG_TYPE_ID) , ROLE_ID  FROM  T_EBPAC_COMP_PRIV WHERE ORG_TYPE_ID = 'GRP' AND  ACCESS_ID IN (" + grpStr + ")" + " UNION" + " SELECT COMP_TYPE_ID , \tCOMPONENT_ID , ACCESS_ID  , CONCAT(3,ORG_TYPE_ID ), ROLE_ID  FROM  T_EBPAC_COMP_PRIV WHERE ORG_TYPE_ID = 'ORG' AND  ACCESS_ID IN (" + orgStr + ") ORDER BY 4 ASC ";

        // Runs on the caller's open stmt through getRowValues.
        Vector result = getRowValues (sql);
        int count = result.size ();
        Vector prjVec = new Vector ();
        Vector modVec = new Vector ();
        Vector buildVec = new Vector ();
        Vector etyVec = new Vector ();
        Vector defVec = new Vector ();
        for (int i = 0; i < count; i++)
        {
            oneRowVec = (Vector)result.elementAt (i);
            String mode = oneRowVec.elementAt (0).toString ();
            String type = oneRowVec.elementAt (3).toString ();
            // Drops the leading digit, so 1USR becomes USR.
            type = type.substring (1);
            // Starts true, so a row is kept only when the check below finds its ID not yet listed.
            // It is reset to true before each component-type block.
            boolean isGroupLevel = true;
            Vector innerVect = null;
            if (mode.equals ("P"))
            {
                String id = oneRowVec.elementAt (1).toString ();
                if ( (type.equals ("USR")) || (type.equals ("GRP")) || (type.equals ("ORG")))
                {
                    // Because the more specific rows come first, the first row for a component ID
                    // wins. If project 5 grants role 2 to the user and role 4 to a group, only [5,
                    // 2] is kept; the group row later finds 5 already listed.
                    isGroupLevel = checkForGrpOrgLevel (prjVec, id);
                }
                if (isGroupLevel == false)
                {
                    innerVect = new Vector ();
                    // Each kept entry is [component ID, role ID] as text.
                    innerVect.addElement (oneRowVec.elementAt (1).toString ());
                    innerVect.addElement (oneRowVec.elementAt (4).toString ());
                    prjVec.addElement (innerVect);
                }
            }
            isGroupLevel = true;
            if (mode.equals ("M"))
            {
                String id = oneRowVec.elementAt (1).toString ();
                if ( (type.equals ("USR")) || (type.equals ("GRP")) || (type.equals ("ORG")))
                {
                    isGroupLevel = checkForGrpOrgLevel (modVec, id);
                }
                if (isGroupLevel == false)
                {
                    innerVect = new Vector ();
                    innerVect.addElement (oneRowVec.elementAt (1).toString ());
                    innerVect.addElement (oneRowVec.elementAt (4).toString ());
                    modVec.addElement (innerVect);
                }
            }
            isGroupLevel = true;
            if (mode.equals ("B"))
            {
                String id = oneRowVec.elementAt (1).toString ();
                if ( (type.equals ("USR")) || (type.equals ("GRP")) || (type.equals ("ORG")))
                {
                    isGroupLevel = checkForGrpOrgLevel (buildVec, id);
                }
                if (isGroupLevel == false)
                {
                    innerVect = new Vector ();
                    innerVect.addElement (oneRowVec.elementAt (1).toString ());
                    innerVect.addElement (oneRowVec.elementAt (4).toString ());
                    buildVec.addElement (innerVect);
                }
            }
            isGroupLevel = true;
            if (mode.equals ("E"))
            {
                String id = oneRowVec.elementAt (1).toString ();
                if ( (type.equals ("USR")) || (type.equals ("GRP")) || (type.equals ("ORG")))
                {
                    isGroupLevel = checkForGrpOrgLevel (etyVec, id);
                }
                if (isGroupLevel == false)
                {
                    innerVect = new Vector ();
                    innerVect.addElement (oneRowVec.elementAt (1).toString ());
                    innerVect.addElement (oneRowVec.elementAt (4).toString ());
                    etyVec.addElement (innerVect);
                }
            }
            isGroupLevel = true;
            if (mode.equals ("D"))
            {
                String id = oneRowVec.elementAt (1).toString ();
                if ( (type.equals ("USR")) || (type.equals ("GRP")) || (type.equals ("ORG")))
                {
                    isGroupLevel = checkForGrpOrgLevel (defVec, id);
                }
                if (isGroupLevel == false)
                {
                    innerVect = new Vector ();
                    innerVect.addElement (oneRowVec.elementAt (1).toString ());
                    innerVect.addElement (oneRowVec.elementAt (4).toString ());
                    defVec.addElement (innerVect);
                }
            }
        }
        // All five keys are always put, with empty Vectors when a type has no privileges, so
        // callers can read any key without a null check.
        outerHash.put ("P", prjVec);
        outerHash.put ("M", modVec);
        outerHash.put ("B", buildVec);
        outerHash.put ("E", etyVec);
        outerHash.put ("D", defVec);
        return outerHash;
    }

    /**
	 * This method checks whether the id is already the first element of one of the rows.
	 * @param  v - vector of rows
     * @param  id -Id 
	 * @return <i>boolean</i> is returned 
	 */
    public boolean checkForGrpOrgLevel (Vector v, String id)
    {
        // Scans the list in order and stops at the first match. An empty list gives false.
        boolean flag = false;
        Vector innerVec = null;
        int count = v.size ();
        String id1 = "";
        for (int i = 0; i < count; i++)
        {
            innerVec = (Vector)v.elementAt (i);
            id1 = innerVec.elementAt (0).toString ();
            // IDs are compared as strings, so 5 and 05 count as different.
            if (id.equals (id1))
            {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
	 * This method gets the row values for a query.
	 * @param  query query
     * @return <i>Vector</i> object is returned 
	 */
    public Vector getRowValues (String query) throws CompAdminException
    {
            try
		{
            // Executes on the stmt field, so a caller must have an open statement there. Running a
            // query again on that statement closes any result set it still had open.
            rs = stmt.executeQuery (query);
            mdata = rs.getMetaData ();
            // The column count is read once and applied to every row.
            int colcount = mdata.getColumnCount ();
            Vector inner = null;
            // A new Vector on each call, so earlier results held by callers are not changed.
            outer = new Vector ();
            // The loop adds each row after filling it: an empty result gives an empty Vector, and
            // n rows give n Vectors of column values in select order.
            for (; rs.next (); outer.add (inner))
            {
                inner = new Vector ();
                for (int i = 1; i <= colcount; i++)
                {
                    // Values are kept as the driver's objects, SQL NULL included, starting from
                    // JDBC column 1.
                    inner.add (rs.getObject (i));
                }
            }
        }
        catch (SQLException se)
        {
		 se.printStackTrace();
         bpmsLogger.logSevere ("ORACLE001:Exception in getRowValues"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
         throw new CompAdminException ("ORACLE002:Problem in getting Connection "
                        + se.getMessage());
        } catch (NullPointerException nl) {
        	nl.printStackTrace();
        	bpmsLogger.logSevere ("ORACLE003:Exception in getRowValues"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getRowValues"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}

        return outer;
    }

    /**
	 * This method is used to give privileges to the component.
	 * Returns false as soon as a privilege already exists.
	 * @param  compPrivInfos - Component Privilege Infomation
     * @return <i>boolean</i> is returned 
	 */
    public boolean addSecurityForComp (Vector compPrivInfos) throws CompAdminException
    {
        boolean isSecAdd=false;
            try
		{
            conn = getConnection ();
                stmt = conn.createStatement ();
                String sql_o = "";
                // Every privilege is checked and written inside one transaction that is committed
                // after the loop. An empty Vector commits nothing and returns true.
                for (int i = 0; i < compPrivInfos.size (); i++)
                {
                    // Stored in the shared field, which is cleared again if this method fails with
                    // a non-SQL exception.
                    compPrivInfo = (ComponentPrivInfo)compPrivInfos.elementAt (i);
                    String cmpTypeId = compPrivInfo.getCompTypeID ();
                    String cmpOrgId = compPrivInfo.getOrgTypeID ();
                    // Role, access and component IDs must parse as integers; otherwise the general
                    // catch reports ORACLE006.
                    int roliId = Integer.parseInt (compPrivInfo.getRoleID ());
                    int accessID = Integer.parseInt (compPrivInfo.getAccessID ());
                    int compID = Integer.parseInt (compPrivInfo.getCompID ());
                    boolean status = false;

                     // Matches on access ID, org type, component and component type, whatever the
                     // role.
                     String sql_o1 = "SELECT * FROM T_EBPAC_COMP_PRIV WHERE ACCESS_ID = ? AND ORG_TYPE_ID = ? AND COMPONENT_ID = ? AND COMP_TYPE_ID = ?";

					int rowCount = 0;
					PreparedStatement query = conn.prepareStatement(sql_o1);
					try
					{
						query.setInt(1, accessID);
						query.setString(2, cmpOrgId);
						query.setInt(3, compID);
						query.setString(4, cmpTypeId);
						ResultSet rs = query.executeQuery();

						// An existing match ends the method at once with false and no commit, so
						// rows written for earlier entries in this call are not committed by this
						// method; cleanup still closes the connection.
						if(rs.next())
						{
							rs.close();
							return isSecAdd;
						}
						rs.close();

						// Runs the same query again and counts the rows; that count decides below
						// between update and insert.
						rs = query.executeQuery();
						while (rs.next())
						{
							rowCount++;
						}
						rs.close();
					} finally {
						query.close();
					}

                    // A count above one selects the role update; otherwise a new row is inserted.
                    if (rowCount > 1)
                    {
                        status = true;
                    }
                    if (status == true)
                    {
                        // Sets the new role on every row that matches the four key fields.
                        sql_o = " UPDATE T_EBPAC_COMP_PRIV SET ROLE_ID = ? WHERE ACCESS_ID = ? AND ORG_TYPE_ID = ? AND COMPONENT_ID = ? AND COMP_TYPE_ID = ?";
                        PreparedStatement change = conn.prepareStatement(sql_o);
                        try
                        {
                            change.setString(1, String.valueOf(roliId));
                            change.setInt(2, accessID);
                            change.setString(3, cmpOrgId);
                            change.setInt(4, compID);
                            change.setString(5, cmpTypeId);
                            change.executeUpdate();
                        } finally {
                            change.close();
                        }
                    } else
                    {
                        String q = compPrivInfo.getCompTypeID ();
                        String s = compPrivInfo.getCompID ();
                        // Eight columns, with CREATED_DATE bound as text and converted by TO_DATE.
                        // The Java pattern dd-MM-yyyy and the SQL mask DD-MM-YYYY must describe
                        // the same layout.
                        sql_o = " INSERT INTO T_EBPAC_COMP_PRIV (" + getColumnsForCompPriv () + ") VALUES (?,?,?,?,?,?,?,TO_DATE(?,'DD-MM-YYYY'))";
                        PreparedStatement change = conn.prepareStatement(sql_o);
                        try
                        {
                            // The first column, COMP_SHORT_DESC, is looked up in the XML
                            // repository from the component type and ID through getComp.
                            change.setString(1, getComp (q, s));
                            change.setString(2, cmpTypeId);
                            change.setString(3, cmpOrgId);
                            change.setInt(4, roliId);
                            change.setInt(5, accessID);
                            change.setInt(6, compID);
                            change.setInt(7, Integer.parseInt (compPrivInfo.getCreatedBy ()));
                            change.setString(8, getDate ("dd-MM-yyyy"));
                            change.executeUpdate();
                        } finally {
                            change.close();
                        }
                    }
                }
                // One commit covers every insert and update made in the loop.
                commit ();

				isSecAdd = true;
				return isSecAdd;
		}catch (SQLException se) {
			isSecAdd = false;
			// Undoes all pending writes of this call before the exception is rethrown.
			rollback ();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in addSecurityForComp"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem in getting Connection "
                        + se.getMessage());
		} catch (NullPointerException nl) {
			isSecAdd = false;
			compPrivInfo = null;
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in addSecurityForComp"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			isSecAdd = false;
			compPrivInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in addSecurityForComp"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
        finally
        {
            cleanup (conn, stmt);
        }
    }

    /**
	 * This method returns the columns names in component privilege table for inserting the records 
	 * @return <i>String</i> object is returned 
	 */
    public String getColumnsForCompPriv ()
    {
        // Component short description first, then the keys, creator and date. getValuesForCompPriv
        // builds values for all of these except the first.
        String columnNames = " COMP_SHORT_DESC, COMP_TYPE_ID,ORG_TYPE_ID,ROLE_ID,ACCESS_ID,COMPONENT_ID,CREATED_BY,CREATED_DATE";
        return columnNames;
    }

    /**
	 * This method returns the current date in the given format.
	 * @param dateformat pattern for SimpleDateFormat
	 * @return <i>String</i> object is returned 
	 */
    private String getDate (String dateformat)
    {
        // Formats the current time in the default time zone; the pattern dd-MM-yyyy gives a
        // two-digit day and month and a four-digit year joined by hyphens.
        Calendar cal = Calendar.getInstance ();
        SimpleDateFormat sdf = new SimpleDateFormat (dateformat);
        return sdf.format (cal.getTime ());
    }

    /**
	 * This method returns the given text, or an empty string when it is null.
	 * @param text text value
	 * @return <i>String</i> object is returned 
	 */
    private String textOrEmpty (String text)
    {
        // Used so that a null text is stored as an empty string rather than SQL NULL.
        return (text == null) ? "" : text;
    }

    /**
	 * This method gets the row values for a query with bound text parameters.
	 * @param query query with placeholders
	 * @param params values for the placeholders
	 * @return <i>Vector</i> object is returned 
	 */
    private Vector getPreparedRowValues (String query, String[] params) throws CompAdminException
    {
        Vector rows = new Vector ();
        try
        {
            // Prepared on the conn field. Only its own statement and result set are closed here;
            // the connection stays open for the caller.
            PreparedStatement pstmt = conn.prepareStatement (query);
            try
            {
                // Parameters are bound as text from JDBC index 1 in array order, so the array
                // length must match the number of placeholders.
                for (int i = 0; i < params.length; i++)
                {
                    pstmt.setString (i + 1, params[i]);
                }
                ResultSet result = pstmt.executeQuery ();
                int colcount = result.getMetaData ().getColumnCount ();
                // Rows take the same Vector-of-values shape as getRowValues output, so callers can
                // treat both alike.
                while (result.next ())
                {
                    Vector inner = new Vector ();
                    for (int i = 1; i <= colcount; i++)
                    {
                        inner.add (result.getObject (i));
                    }
                    rows.add (inner);
                }
                result.close ();
            } finally {
                pstmt.close ();
            }
        }
        catch (SQLException se)
        {
            // Only SQLException is converted here; runtime exceptions pass through to the caller
            // unchanged.
            se.printStackTrace();
            throw new CompAdminException ("ORACLE002:Problem in getting Connection "
                        + se.getMessage());
        }
        return rows;
    }

    /**
	 * This method returns the values for component privilege table for inserting the records,
	 * without the leading short description.
	 * @return <i>String</i> object is returned 
	 */
    public String getValuesForCompPriv () throws CompAdminException
    {
        String columnValues = "";
		try {
			// Formatted as dd-MM-yyyy to match the DD-MM-YYYY mask in the TO_DATE call below.
			String currentDate = getDate ("dd-MM-yyyy");
			// Type P, org USR, role 2, access 12, component 5 and creator 4 give
			// 'P','USR',2,12,5,4,TO_DATE(<date>,'DD-MM-YYYY'), with the current date quoted. The
			// four IDs must parse as integers.
			columnValues = "'" + compPrivInfo.getCompTypeID () + "'" + "," + "'" + compPrivInfo.getOrgTypeID () + "'" + "," + Integer.parseInt (compPrivInfo.getRoleID ()) + "," + Integer.parseInt (compPrivInfo.getAccessID ()) + "," + Integer.parseInt (compPrivInfo.getCompID ()) + "," + Integer.parseInt (compPrivInfo.getCreatedBy ()) + "," + "TO_DATE('" + currentDate + "','DD-MM-YYYY')";
			return columnValues;
		} catch (ClassCastException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getValuesForCompPriv"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE002:ExceptionWhile typecasting"
                        + nl.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getValuesForCompPriv"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in getValuesForCompPriv"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
    }

    /**
	 * This method returns the description of a component by its type.
	 * @param compTyp component type (P, M, B, E, D or S)
	 * @param compId id of the component
	 * @return <i>String</i> object is returned 
	 */
	private String getComp (String compTyp, String compId) throws CompAdminException
    {
        // Stays empty when the type is none of P, M, B, E, D or S.
        String compDesc = "";
            try
        {
        // Type letters are matched case-insensitively: P project, M module, B builder, E Package
        // element, D WorkflowDefinition name, S Entity element. A null type throws and is reported
        // as ORACLE002.
        if (compTyp.equalsIgnoreCase ("P"))
        {
            compDesc = getProjDesc (compId);
        } else if (compTyp.equalsIgnoreCase ("M"))
        {
            compDesc = getModDesc (compId);
        } else if (compTyp.equalsIgnoreCase ("B"))
        {
            compDesc = getBldrDesc (compId);
        } else if (compTyp.equalsIgnoreCase ("E"))
        {
		 	compDesc = getEntyDesc (compId);
        } else if (compTyp.equalsIgnoreCase ("D"))
        {
		  	compDesc = getEntyDefDesc (compId);
        } else if (compTyp.equalsIgnoreCase ("S"))
        {
            compDesc = getEnty (compId);
        }
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getComp"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE002:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getComp"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE004:General Exception in  "
                        + e.getMessage());
		}

        return compDesc;
    }

    /**
	 * This method deletes the matching component privilege.
	 * @param privInfo Component Privilege Info
	 * @return <i>int</i> number of deleted rows
	 */
    public int deleteSecurity (ComponentPrivInfo privInfo) throws Exception
    {
        int delEntries = 0;
        try
        {
            conn = getConnection ();
            // All five fields must match, the role included, so a privilege with another role for
            // the same component and accessor is left in place.
            PreparedStatement pstmt = conn.prepareStatement (" DELETE FROM T_EBPAC_COMP_PRIV  WHERE COMP_TYPE_ID = ? AND ORG_TYPE_ID = ? AND ROLE_ID = ? AND ACCESS_ID = ? AND COMPONENT_ID = ?");
            stmt = pstmt;
            // Every value is bound as text, even the numeric IDs.
            pstmt.setString (1, privInfo.getCompTypeID ());
            pstmt.setString (2, privInfo.getOrgTypeID ());
            pstmt.setString (3, privInfo.getRoleID ());
            pstmt.setString (4, privInfo.getAccessID ());
            pstmt.setString (5, privInfo.getCompID ());
            // Gives the number of rows deleted; 0 when nothing matched.
            delEntries = pstmt.executeUpdate ();
            // Commits the delete; an SQLException rolls it back in the catch before the rethrow.
            commit ();
        } catch (SQLException se) {
			rollback ();
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in deleteSecurity"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem in getting Connection "
                        + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in deleteSecurity"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in deleteSecurity"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}
        finally
        {
            cleanup (conn, stmt);
        }
        // Declared to throw Exception, though failures leave this method as CompAdminException.
        return delEntries;
    }

     /**
	 * This method is used to query for the component security.
	 * @param infoVec information Vector
         * @return <i>Vector</i> vector of component privilege information
	 */
    public Vector queryCompPriv (Vector infoVec) throws CompAdminException
    {
        Vector comPrivInfoVec = new Vector ();
            try
		{
            ComponentPrivInfo comPrivInfo = null;

			conn = getConnection ();

                // The statement is needed for the empty-filter branch and for the description
                // lookups, which all run through getRowValues.
                stmt = conn.createStatement ();
                int vecSize = infoVec.size ();
                for (int i = 0; i < vecSize; i++)
                {
                    ComponentPrivInfo info = (ComponentPrivInfo)infoVec.elementAt (i);
                    String compTypId_test = info.getCompTypeID ();
                    String orgTypId_test = info.getOrgTypeID ();
                    boolean compTyp = false;
                    boolean orgTyp = false;
                    String sql="";
                    String[] params = new String[0];
                    // Filters by component when the component type is set, otherwise by accessor
                    // when the org type is set. When both are set, the component filter wins and
                    // the org type is not used.
                    if (compTypId_test != null)
                    {
                        sql = " SELECT COMPONENT_ID, COMP_TYPE_ID, ACCESS_ID, ORG_TYPE_ID, ROLE_ID FROM T_EBPAC_COMP_PRIV WHERE COMPONENT_ID = ? AND COMP_TYPE_ID = ?";
                        params = new String[] {info.getCompID (), compTypId_test};
                        compTyp = true;
                    } else if (orgTypId_test != null)
                    {
                        sql = " SELECT COMPONENT_ID, COMP_TYPE_ID,  ACCESS_ID, ORG_TYPE_ID, ROLE_ID FROM T_EBPAC_COMP_PRIV WHERE ACCESS_ID = ? AND ORG_TYPE_ID = ?";
                        params = new String[] {info.getAccessID (), orgTypId_test};
                        orgTyp = true;
                    }
                    // Runs on the conn field with the filter values bound as text.
                    Vector value = getPreparedRowValues (sql, params);
                    int noOfRec = value.size ();
                    for (int j = 0; j < noOfRec; j++)
                    {
                        comPrivInfo = new ComponentPrivInfo ();
                        Vector inner = (Vector)value.elementAt (j);
                        // String.valueOf turns a SQL NULL into the text null.
                        String compId_temp = String.valueOf (inner.elementAt (0));
                        compTypId_test = String.valueOf (inner.elementAt (1));
                        // Each row costs further lookups: the component description from the
                        // repository, and the accessor and role descriptions from the database
                        // through the shared statement. The row list already fetched stays intact,
                        // since getRowValues builds a new Vector each time.
                        String compDesc_temp = getCompDesc (stmt, compId_temp, compTypId_test);
                        String accessId_temp = String.valueOf (inner.elementAt (2));
                        orgTypId_test = String.valueOf (inner.elementAt (3));
                        String accessDesc_temp = getAccessDesc (stmt, accessId_temp, orgTypId_test);
                        String roleId_temp = String.valueOf (inner.elementAt (4));
                        String roleDesc_temp = getRoleDesc (stmt, roleId_temp);
                        comPrivInfo.setCompTypeID (compTypId_test);
                        comPrivInfo.setOrgTypeID (orgTypId_test);
                        comPrivInfo.setRoleID (roleId_temp);
                        comPrivInfo.setAccessID (accessId_temp);
                        comPrivInfo.setCompID (compId_temp);
                        comPrivInfo.setCompShDesc (compDesc_temp);
                        comPrivInfo.setAccessShDesc (accessDesc_temp);
                        comPrivInfo.setRoleShDesc (roleDesc_temp);
                        // Filters are processed in order, and results are appended in that order,
                        // so overlapping filters can add the same privilege twice.
                        comPrivInfoVec.addElement (comPrivInfo);
                    }
                }
                int vec_len = infoVec.size ();
                // no filter given: list every privilege
                if (vec_len == 0)
                {
                    String sql = " SELECT COMPONENT_ID, COMP_TYPE_ID, ACCESS_ID, ORG_TYPE_ID, ROLE_ID FROM T_EBPAC_COMP_PRIV";
                    // Runs on the statement created above.
                    Vector value = getRowValues(sql);
                    int noOfRec = value.size ();
                    for (int j = 0; j < noOfRec; j++)
                    {
                        comPrivInfo = new ComponentPrivInfo ();
                        Vector inner = (Vector)value.elementAt (j);
                        String compId_temp = String.valueOf (inner.elementAt (0));
                        String compTypId_test = String.valueOf (inner.elementAt (1));
                        // Same lookups and field mapping as the filtered branch.
                        String compDesc_temp = getCompDesc (stmt, compId_temp, compTypId_test);
                        String accessId_temp = String.valueOf (inner.elementAt (2));
                        String orgTypId_test = String.valueOf (inner.elementAt (3));
                        String accessDesc_temp = getAccessDesc (stmt, accessId_temp, orgTypId_test);
                        String roleId_temp = String.valueOf (inner.elementAt (4));
                        String roleDesc_temp = getRoleDesc (stmt, roleId_temp);
                        comPrivInfo.setCompTypeID (compTypId_test);
                        comPrivInfo.setOrgTypeID (orgTypId_test);
                        comPrivInfo.setRoleID (roleId_temp);
                        comPrivInfo.setAccessID (accessId_temp);
                        comPrivInfo.setCompID (compId_temp);
                        comPrivInfo.setCompShDesc (compDesc_temp);
                        comPrivInfo.setAccessShDesc (accessDesc_temp);
                        comPrivInfo.setRoleShDesc (roleDesc_temp);
                        comPrivInfoVec.addElement (comPrivInfo);
                    }
                }
        }
			catch (SQLException se) {
			se.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in queryCompPriv"
                        + this.getClass().getName() + " Value is NULL"
                        + se.getMessage() + "Cause :: " + se.getCause ());
            throw new CompAdminException ("ORACLE002:Problem in getting Connection "
                        + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in queryCompPriv"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE004:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE005:Exception in queryCompPriv"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
            throw new CompAdminException ("ORACLE006:General Exception in  "
                        + e.getMessage());
		}finally  {
			cleanup (conn, stmt);
		}

        return comPrivInfoVec;
    }

	/**
	 * Resolves descriptions through the repository lookups with the same type mapping as getComp:
	 * P, M, B, E, D and S; any other type gives an empty string.
	 */
	private String getCompDesc (Statement stmt, String compId, String compTyp) throws CompAdminException
    {
        String compDesc = "";
            try
        {
        if (compTyp.equalsIgnoreCase ("P"))
        {
            compDesc = getProjDesc (compId);
            compDesc = getProjDesc (compId);
        } else if (compTyp.equalsIgnoreCase ("M"))
        {
            compDesc = getModDesc (compId);
        } else if (compTyp.equalsIgnoreCase ("B"))
        {
            compDesc = getBldrDesc (compId);
        } else if (compTyp.equalsIgnoreCase ("E"))
        {
		 	compDesc = getEntyDesc (compId);
        } else if (compTyp.equalsIgnoreCase ("D"))
        {
		  	compDesc = getEntyDefDesc (compId);
        } else if (compTyp.equalsIgnoreCase ("S"))
        {
            compDesc = getEnty (compId);
        }
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getCompDesc"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE002:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getCompDesc"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE004:General Exception in  "
                        + e.getMessage());
		}

        return compDesc;
    }

	/**
	 * Picks the lookup table by org type, case-insensitively: ORG and GRP read SHORT_DESC from
	 * their tables, USR reads the user's NAME. Any other type gives an empty string.
	 */
	private String getAccessDesc (Statement stmt, String accessId, String orgTypId) throws CompAdminException
    {
        String accessDesc = "";
            try
        {
        if (orgTypId.equalsIgnoreCase ("ORG"))
        {
            accessDesc = getOrgDesc (stmt, accessId);
        } else if (orgTypId.equalsIgnoreCase ("GRP"))
        {
            accessDesc = getGrpDesc (stmt, accessId);
        } else if (orgTypId.equalsIgnoreCase ("USR"))
        {
            accessDesc = getUsrDesc (stmt, accessId);
        }
        } catch (NullPointerException nl) {
        	nl.printStackTrace();
        	bpmsLogger.logSevere ("ORACLE001:Exception in getAccessDesc"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE002:Value is NULL "
                        + nl.getMessage());
        } catch (Exception e) {
        	e.printStackTrace();
        	bpmsLogger.logSevere ("ORACLE003:Exception in getAccessDesc"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE004l:General Exception in  "
                        + e.getMessage());
        }
        return accessDesc;
    }

	/**
	 * Reads the first column of the first row; an empty string when the role has no row. The role
	 * ID is placed into the SQL text unquoted.
	 */
	private String getRoleDesc (Statement stmt, String roleId) throws CompAdminException
    {
        String roleDesc = "";
		try {
        String sql = "SELECT SHORT_DESC FROM M_EBPAC_ROLE WHERE ROLE_ID = " + roleId;

        Vector value = getRowValues(sql);

        if (value.size () > 0)
        {
            Vector row = (Vector)value.elementAt (0);
            if (row.size () > 0)
            {
                roleDesc = String.valueOf (row.elementAt (0));
            }
        }
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getRoleDesc"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE002:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getRoleDesc"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE004l:General Exception in  "
                        + e.getMessage());
		}
        return roleDesc;
    }

    /**
     * Database variant of the project lookup: SHORT_DESC from M_EBPAC_PRJ, or an empty string when
     * no row matches. It runs on the stmt field through getRowValues rather than on the passed
     * statement.
     */
    private String getProjDesc (Statement stmt, String projId) throws CompAdminException  {
        String projDesc = "";
        String sql = "SELECT SHORT_DESC FROM M_EBPAC_PRJ WHERE PROJECT_ID = " + projId;
        Vector value = getRowValues(sql);
        if ( value.size () > 0)
        {
            Vector row = (Vector)value.elementAt (0);
            if (row.size () > 0)
            {
                projDesc = String.valueOf (row.elementAt (0));
            }
        }
        return projDesc;
    }

	/**
	 * Reads SHORT_DESC from M_EBPAC_MODULE for the module ID through getRowValues on stmt; an
	 * empty string when no row matches.
	 */
	private String getModDesc (Statement stmt, String modId) throws CompAdminException {
        String modDesc = "";
        String sql = "SELECT SHORT_DESC FROM M_EBPAC_MODULE WHERE MODULE_ID = " + modId;
        Vector value = getRowValues(sql);
        if (value.size () > 0)
        {
            Vector row = (Vector)value.elementAt (0);
            if (row.size () > 0)
            {
                modDesc = String.valueOf (row.elementAt (0));
            }
        }
        return modDesc;
    }

	/**
	 * Returns the builder's BUILDER_TYPE_ID value, not a short description; an empty string when
	 * the builder has no row.
	 */
	private String getBldrDesc (Statement stmt, String bldrId) throws CompAdminException  {
        String bldrDesc = "";
        String sql = "SELECT BUILDER_TYPE_ID FROM M_EBPAC_BUILDER WHERE BUILDER_ID = " + bldrId;
        Vector value = getRowValues(sql);
        if (value.size () > 0)
        {
            Vector row = (Vector)value.elementAt (0);
            if (row.size () > 0)
            {
                bldrDesc = String.valueOf (row.elementAt (0));
            }
        }
        return bldrDesc;
    }

	/**
	 * Reads SHORT_DESC from the builder entity table by ENTITY_ID; an empty string when no row
	 * matches.
	 */
	private String getEntyDesc (Statement stmt, String entyId) throws CompAdminException  {
        String entyDesc = "";
        String sql = "SELECT SHORT_DESC FROM M_EBPAC_BUILDER_ETY WHERE ENTITY_ID = " + entyId;
        Vector value = getRowValues(sql);
        if (value.size () > 0)
        {
            Vector row = (Vector)value.elementAt (0);
            if (row.size () > 0)
            {
                entyDesc = String.valueOf (row.elementAt (0));
            }
        }
        return entyDesc;
    }

    /**
     * Reads the NAME of the entity definition by ENTY_DEF_ID; an empty string when no row matches.
     */
    private String getEntyDefDesc (Statement stmt, String entyDefId) throws CompAdminException {
        String entyDefDesc = "";
        String sql = "SELECT NAME FROM M_PB_ENTITY_DEF WHERE ENTY_DEF_ID = " + entyDefId;
        Vector value = getRowValues(sql);
        if (value.size () > 0)
        {
            Vector row = (Vector)value.elementAt (0);
            if (row.size () > 0)
            {
                entyDefDesc = String.valueOf (row.elementAt (0));
            }
        }
        return entyDefDesc;
    }

	/**
	 * Reads the organisation's SHORT_DESC through getRowValues on stmt; an empty string when no
	 * row matches.
	 */
	private String getOrgDesc (Statement stmt, String orgId) throws CompAdminException
    {
        String orgDesc = "";
		try {
        String sql = "SELECT SHORT_DESC FROM M_EBPAC_ORG WHERE ORG_ID = " + orgId;
        Vector value = getRowValues(sql);
        if (value.size () > 0)
        {
            Vector row = (Vector)value.elementAt (0);
            if (row.size () > 0)
            {
                orgDesc = String.valueOf (row.elementAt (0));
            }
        }
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getOrgDesc"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE002:Value is NULL "
                        + nl.getMessage());
        } catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getOrgDesc"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE004l:General Exception in  "
                        + e.getMessage());
		}
        return orgDesc;
    }

	/**
	 * Reads the group's SHORT_DESC by GROUP_ID; an empty string when no row matches.
	 */
	private String getGrpDesc (Statement stmt, String grpId) throws CompAdminException {
        String grpDesc = "";
		try {
        String sql = "SELECT SHORT_DESC FROM M_EBPAC_GRP WHERE GROUP_ID = " + grpId;
        Vector value = getRowValues(sql);
        if (value.size () > 0)
        {
            Vector row = (Vector)value.elementAt (0);
            if (row.size () > 0)
            {
                grpDesc = String.valueOf (row.elementAt (0));
            }
        }
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getGrpDesc"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE002:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getGrpDesc"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE004l:General Exception in  "
                        + e.getMessage());
		}
        return grpDesc;
    }

	/**
	 * Reads the user's NAME by USER_ID; an empty string when no row matches.
	 */
	private String getUsrDesc (Statement stmt, String usrId) throws CompAdminException {
        String usrDesc = "";
		try {
        String sql = "SELECT NAME FROM M_EBPAC_USER WHERE USER_ID = " + usrId;
        Vector value = getRowValues(sql);
        if (value.size () > 0)
        {
            Vector row = (Vector)value.elementAt (0);
            if (row.size () > 0)
            {
                usrDesc = String.valueOf (row.elementAt (0));
            }
        }
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere ("ORACLE001:Exception in getUsrDesc"
                        + this.getClass().getName() + " Value is NULL"
                        + nl.getMessage() + "Cause :: " + nl.getCause ());
            throw new CompAdminException ("ORACLE002:Value is NULL "
                        + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere ("ORACLE003:Exception in getUsrDesc"
                        + this.getClass().getName() + " Exception"
                        + e.getMessage() + "Cause :: " + e.getCause ());
                throw new CompAdminException ("ORACLE004l:General Exception in  "
                        + e.getMessage());
		}
        return usrDesc;
    }
}
