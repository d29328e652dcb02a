/*
 * Stores and edits a four-level tree of projects, modules, builders and entities in MySQL tables
 * through JDBC, using SQL text built by string concatenation; it also keeps component privilege
 * rows and per-user, per-project status rows. Some lookups read an XML repository through
 * RepositoryHandler instead of the database. Each public database method opens its own connection
 * through getConnection with auto-commit off, stores it in conn, creates stmt, runs its SQL,
 * commits or rolls back, and closes both in cleanup. Helpers such as getRowValues and the
 * getMax…ID methods run on whatever stmt the caller already opened, so they only work inside such
 * a method. Insert and update methods first copy their argument into a shared info field that the
 * value and SET-clause builders then read, so calls on one instance must not overlap.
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
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.sql.DataSource;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 *<b> FILENAME</b> 	: CompAdminDAOImpl_mysql.java <p>
 * 
 *<b> DESCRIPTION</b>: Implementation of CompAdminDAO and all its methods declared here  <p>
 * 
 * 
 */
public class CompAdminDAOImpl_mysql extends SecurityDataServiceObject implements CompAdminDAO {

	private Properties m_adminProperty;

	/**
	 * Working project record. setProjInfo replaces it with the caller's object, getMaxProjID
	 * writes the newly computed ID into it, and getValuesForProj and getUpdateStrForProj read
	 * their column values from it.
	 */
	private ProjectInfo projInfo = new ProjectInfo();

	/**
	 * Working module record, used by setModInfo, getMaxModuleID, getValuesForModule and
	 * getUpdateStrForModule in the same way as projInfo.
	 */
	private ModuleInfo moduleInfo = new ModuleInfo();

	/**
	 * Working builder record. addBuilder and setBuilderInfo assign it, and getMaxBuilderID stores
	 * the new BUILDER_ID in it, so the object addBuilder returns carries that ID.
	 */
	private BuilderInfo builderInfo = new BuilderInfo();

	/**
	 * Working entity record. addEntity and setBuilderEntityInfo assign it, and getMaxBuilderEtyID
	 * stores the new ENTITY_ID in it.
	 */
	private BuilderEntityInfo builderEntityInfo = new BuilderEntityInfo();

	/**
	 * Current privilege item in addSecurityForComp's loop. getValuesForCompPriv reads it, so it
	 * must be assigned before that call. The general catch blocks set it to null.
	 */
	private ComponentPrivInfo compPrivInfo = new ComponentPrivInfo();

	private DataHandler dataHandler = new DataHandler();

	/**
	 * Turns the joined result set of displayDistProjects, together with the privilege table, into
	 * the nested Vector that method returns.
	 */
	private DistDataHandler distDataHandler = new DistDataHandler();

	private EBPACLogWriter logWriter;

	/**
	 * Connection of the operation in progress. getConnection overwrites it on every call, commit
	 * and rollback act on it, and cleanup closes it.
	 */
	private Connection conn;

	private String dbname;

	/**
	 * Statement of the operation in progress. getRowValues runs its queries on it, so each public
	 * method creates it right after getConnection and before any helper that queries.
	 */
	private Statement stmt;

	/**
	 * Result set of the latest getRowValues call. Several methods declare a local rs that hides
	 * this field.
	 */
	private ResultSet rs;

	/**
	 * Metadata of that result set. getRowValues uses it only to learn how many columns each row
	 * has.
	 */
	private ResultSetMetaData mdata;

	private DataSource ds;

	/**
	 * Row list built by getRowValues. Each call assigns a new Vector, so a result returned earlier
	 * is not changed by a later query.
	 */
	private Vector outer;

	/**
	 * Shared XML repository whose Project, Module, Builder and other elements carry ShortDesc
	 * attributes. addProjectX, getShortDescList and the single-argument description lookups read
	 * it instead of the tables.
	 */
	private RepositoryHandler xmlHandler = RepositoryHandler.getInstance();
	private BuilderHandler builderHandler = BuilderHandler.getInstance();

	/**
	 * Adds a project to the XML repository only, not to M_EBPAC_PRJ. It finds the Repository
	 * element with id "1", takes the largest Project id plus one (largest 7 gives "8"), writes
	 * that ID into tmp, inserts the Project node and saves the file. It returns the same object
	 * with its ID set.
	 */
	public ProjectInfo addProjectX(ProjectInfo tmp) {
		Element ele = xmlHandler.getRoot();
		ele = xmlHandler.findNode(ele, "Repository", "1");
		int projID = xmlHandler.getMaxId("Project") + 1;
		tmp.setProjID(String.valueOf(projID));
		xmlHandler.insertNode("Project", ele, tmp.getProjID(),
							   tmp.getShortDesc(), tmp.getDescription(), "");

		xmlHandler.writeFile();
		return tmp;
	}

	/**
	 * This method will return comma seperated String of Project column names<p>
	 * 
	 * 
	 * @param none
	 * @return columnNames comma separated String of Project column names
	 */
	public String getColumnsForProj() {

		// The column order must match the value order produced by getValuesForProj, position by
		// position.
		String columnNames = "PROJECT_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";

		return columnNames;
	}

	/**
	 * This method will return comma seperated String of Project column values<p>
	 * 
	 * 
	 * @param none
	 * @return comma separated String of Project column values
	 * @exception CompAdminException 
	 */
	public String getValuesForProj() throws CompAdminException {
		
		String columnValues = "";

		try {
			// Besides returning the next ID, getMaxProjID also writes it into projInfo. This call
			// queries on stmt, so a statement must already be open.
			int projID = getMaxProjID();
			// Text values are escaped and quoted, createdBy is parsed as an int, and the date
			// comes from the database. For example, ID 5, short desc "Bob's", description "x" and
			// createdBy "3" give 5,'Bob''s','x',3,CURDATE(). A null or non-numeric createdBy
			// throws NumberFormatException, which the general catch reports as MYSQL006.
			columnValues = "" + projID + ',' + '\''
					+ escapeLiteral(projInfo.getShortDesc()) + '\'' + ',' + '\''
					+ escapeLiteral(projInfo.getDescription()) + '\'' + ','
					+ Integer.parseInt(projInfo.getCreatedBy())
					+ ',' + "CURDATE()";
		} catch (NullPointerException nl) {
			
			// Every failure is printed, logged as severe and rethrown as CompAdminException. The
			// MYSQL codes only number the catch blocks within one method, so the same code appears
			// in many methods with different meanings.
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getValuesForProj"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "
					+ nl.getMessage());
		} catch (ClassCastException ce) {
			
			ce.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getValuesForProj"
					+ this.getClass().getName() + " Value is NULL"
					+ ce.getMessage() + "Cause :: " + ce.getCause());
			throw new CompAdminException(
					"MYSQL004: Exception while Typecasting" + ce.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getValuesForProj"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		}
		return columnValues;
	}

	/**
	 * Works out the next project ID as MAX(PROJECT_ID)+1, or 1 when the table is empty. For
	 * example, existing IDs 1, 2 and 9 give a count of 3, so MAX is read and 10 is returned. The
	 * result is also stored in projInfo, and both queries run on the caller's open stmt.
	 */
	public int getMaxProjID() throws CompAdminException {

		int projID = 0;

		try {
			String sql_o = "SELECT COUNT(*) FROM M_EBPAC_PRJ";
			Vector rows = getRowValues(sql_o);
			// COUNT(*) always yields exactly one row with one column. The value goes through
			// toString so any numeric object type the driver returns can be parsed.
			Vector inner = (Vector) rows.elementAt(0);
			projID = Integer.parseInt(inner.elementAt(0).toString());

			// The count is checked first because MAX over an empty table yields SQL NULL. That
			// null would make the toString below throw a NullPointerException.
			if (projID == 0) {
				projID = 1;
			} else {
				String sql_o1 = "SELECT MAX(PROJECT_ID) FROM M_EBPAC_PRJ";
				rows = getRowValues(sql_o1);
				inner = (Vector) rows.elementAt(0);
				projID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
			}
			projInfo.setProjID(String.valueOf(projID));
		} 
		catch (ClassCastException ce) {
			
			ce.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getMaxProjID"
					+ this.getClass().getName() + " Value is NULL"
					+ ce.getMessage() + "Cause :: " + ce.getCause());
			throw new CompAdminException(
					"MYSQL002:Exception while Typecasting " + ce.getMessage());
		} 
		catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getMaxProjID"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} 
		catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getMaxProjID"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} 
		return projID;
	}

	/**
	 * This method to set/update the given project details<p>
	 * 
	 * @param argProInfo with project id ,name and description<p>
	 * @exception CompAdminException to indicate a problem in setting project details<p>
	 * @return boolean
	 * 
	 */
	public boolean setProjInfo(ProjectInfo argProInfo)
			throws CompAdminException {
		boolean isProj_set = false;
		try {
        	// Opens a new connection with auto-commit off and stores it in conn, so the commit and
        	// rollback calls below act on this update.
        	conn = getConnection();
			stmt = conn.createStatement();
			// Replaces the shared record, because getUpdateStrForProj reads its values from
			// projInfo rather than from a parameter.
			projInfo = argProInfo;
			// The ID is parsed before any SQL is built, so a non-numeric ID fails without touching
			// the table.
			int projID = Integer.parseInt(projInfo.getProjID());
			String sql_o = " UPDATE M_EBPAC_PRJ SET "
					+ getUpdateStrForProj() + "WHERE PROJECT_ID="
					+ projID;

			stmt.executeUpdate(sql_o);
        	commit();
			isProj_set = true;
		} catch (SQLException se) {
			
			// Undoes the uncommitted update. rollback skips the call when conn is null.
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in setProjInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in setProjInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in setProjInfo"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			// Runs on success and after any throw, closing the statement and the connection opened
			// above.
			cleanup(conn, stmt);
		}
		// Returns true even when no row had that PROJECT_ID, because the row count from
		// executeUpdate is not checked. Every failure leaves through an exception instead.
		return true;
	}

	/**
	 * Builds the SET list from projInfo. Empty or null text becomes '', an empty or null updatedBy
	 * becomes NULL, and the date is always refreshed. For example, shortDesc "Alpha", description
	 * null and updatedBy "4" give SHORT_DESC = 'Alpha',DESCRIPTION = '',UPDATED_BY =
	 * 4,UPDATED_DATE = CURDATE() with a trailing space.
	 */
	private String getUpdateStrForProj() throws CompAdminException {
		
		String temp1 = "";

		try {
			String proj_Name = projInfo.getShortDesc();
			String description = projInfo.getDescription();
			String updatedBy = projInfo.getUpdatedBy();

			String temp = "";

			if ((proj_Name != null) && !proj_Name.equals(""))
				temp += "SHORT_DESC = '" + escapeLiteral(proj_Name) + "'" + ",";
			else
				temp += "SHORT_DESC = ''" + ",";

			if ((description != null) && !description.equals(""))
				temp += "DESCRIPTION = '" + escapeLiteral(description) + "'" + ",";
			else
				temp += "DESCRIPTION = ''" + ",";

			if ((updatedBy != null) && !updatedBy.equals(""))
				temp += "UPDATED_BY = "
						+ Integer.parseInt(updatedBy) + ",";
			else
				temp += "UPDATED_BY = NULL,";

			temp += "UPDATED_DATE = CURDATE() ,";
			// Every branch ends its part with a comma, so cutting at the last comma removes only
			// the trailing one and keeps the space before it.
			temp1 = temp.substring(0, (temp.lastIndexOf(",")));

		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in getUpdateStrForProj"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getUpdateStrForProj"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL004:General Exception in  " + e.getMessage());
		}
		return temp1;
	}

	/**
	 * Returns true when at least one M_EBPAC_MODULE row refers to the project, and false when none
	 * does. The query runs through getRowValues on the stmt opened here, and nothing is committed
	 * because the method only reads.
	 */
	public boolean isChildRecordForProject(int argProjectID)
			throws CompAdminException {
		boolean isChildForProj = false;

		try {
        	conn = getConnection();
			stmt = conn.createStatement();
			String sql_o = " SELECT MODULE_ID FROM M_EBPAC_MODULE WHERE PROJECT_ID = '"
					+ argProjectID + "'";
			Vector rows = getRowValues(sql_o);
			if (rows.size() >= 1) {
				isChildForProj = true;
			} else {
				isChildForProj = false;
			}
			
		} catch (SQLException se) {
			
			se.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in isChildRecordForProject"
							+ this.getClass().getName()
							+ " Value is NULL" + se.getMessage()
							+ "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL003:Exception in isChildRecordForProject"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL005:Exception in isChildRecordForProject"
							+ this.getClass().getName()
							+ " Exception" + e.getMessage()
							+ "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return isChildForProj;
	}

	/**
	 * Deletes the project and every module, builder and entity under it in one transaction. An ID
	 * that matches no rows still commits and returns true.
	 */
	public boolean deleteProj(int argProjID) throws CompAdminException {
		boolean isProj_del = false;
			try {
				
				conn = getConnection();
				stmt = conn.createStatement();
				// Rows are removed child before parent: entities, builders, modules, then the
				// project itself. This way no child row is left pointing at a removed parent. All
				// deletes are committed together, so the rollback in the catch undoes every step.
				String sql_o = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE PROJECT_ID = "
						+ argProjID;
				stmt.executeUpdate(sql_o);
				String sql_o1 = " DELETE FROM M_EBPAC_BUILDER WHERE PROJECT_ID = "
						+ argProjID;
				stmt.executeUpdate(sql_o1);
				String sql_o2 = " DELETE FROM M_EBPAC_MODULE WHERE PROJECT_ID = "
						+ argProjID;
				stmt.executeUpdate(sql_o2);
				String sql_o3 = " DELETE FROM M_EBPAC_PRJ WHERE PROJECT_ID = "
						+ argProjID;
				stmt.executeUpdate(sql_o3);
				commit();
				isProj_del = true;
				
			} catch (SQLException se) {
				
				rollback();
				se.printStackTrace();
				bpmsLogger.logSevere("MYSQL001:Exception in deleteProj"
						+ this.getClass().getName() + " Value is NULL"
						+ se.getMessage() + "Cause :: " + se.getCause());
				throw new CompAdminException(
						"MYSQL002:Problem while getting the  Connection "
								+ se.getMessage());
			} catch (NullPointerException nl) {
				
				nl.printStackTrace();
				bpmsLogger.logSevere("MYSQL003:Exception in deleteProj"
						+ this.getClass().getName() + " Value is NULL"
						+ nl.getMessage() + "Cause :: " + nl.getCause());
				throw new CompAdminException("MYSQL004:Value is NULL "
						+ nl.getMessage());
			} catch (Exception e) {
				
				e.printStackTrace();
				bpmsLogger.logSevere("MYSQL005:Exception in deleteProj"
						+ this.getClass().getName() + " Exception"
						+ e.getMessage() + "Cause :: " + e.getCause());
				throw new CompAdminException(
						"MYSQL006:General Exception in  " + e.getMessage());
			} finally {
				cleanup(conn, stmt);
			}
			return (isProj_del);
	}

	/**
	 * Column order matches the value order built by getValuesForModule.
	 */
	public String getColumnsForModule() {
		String columnNames = "PROJECT_ID,MODULE_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return (columnNames);
	}

	/**
	 * Builds the VALUES list for a module row: parent project as an int, new module ID, escaped
	 * texts, creator as an int, and the date. For example, project "2", new ID 6, "Core", "d" and
	 * creator "3" give 2,6,'Core','d',3,CURDATE().
	 */
	public String getValuesForModule() throws CompAdminException {

		String columnValues = "";
		try {
			// Also stores the new ID in moduleInfo, and needs stmt to be open already.
			int modID = getMaxModuleID();
			columnValues = ""
					+ Integer.parseInt(moduleInfo.getParentProjID())
					+ ','
					+ modID
					+ ','
					+ '\''
					+ escapeLiteral(moduleInfo.getShortDesc())
					+ '\''
					+ ','
					+ '\''
					+ escapeLiteral(moduleInfo.getDescription())
					+ '\''
					+ ','
					+ Integer.parseInt(moduleInfo.getCreatedBy())
					+ ',' + "CURDATE()";
		}
		catch (ClassCastException ce) {
			
			ce.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getValuesForModule"
					+ this.getClass().getName() + " Value is NULL"
					+ ce.getMessage() + "Cause :: " + ce.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while typecasting " + ce.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getValuesForModule"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getValuesForModule"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		}

		return (columnValues);
	}

	/**
	 * Same scheme as getMaxProjID, but over the whole module table. Module IDs therefore rise
	 * across all projects: modules 1 and 2 in one project and 3 in another give 4 next.
	 */
	public int getMaxModuleID() throws CompAdminException {

		int modID = 0;

		try {
			String sql_o = "SELECT COUNT(*) FROM M_EBPAC_MODULE";
			Vector rows = getRowValues(sql_o);
			Vector inner = (Vector) rows.elementAt(0);
			modID = Integer.parseInt(inner.elementAt(0).toString());
			if (modID == 0) {
				modID = 1;
			} else {
				String sql_o1 = "SELECT MAX(MODULE_ID) FROM M_EBPAC_MODULE";
				rows = getRowValues(sql_o1);
				inner = (Vector) rows.elementAt(0);
				modID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
			}
			moduleInfo.setModuleID(String.valueOf(modID));
		} 
		catch (ClassCastException ce) {
			
			ce.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getMaxModuleID"
					+ this.getClass().getName() + " Value is NULL"
					+ ce.getMessage() + "Cause :: " + ce.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while typecasting " + ce.getMessage());
		} 
		catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getMaxModuleID"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} 
		catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getMaxModuleID"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		}
		return (modID);
	}

	/**
	 * Updates one module's texts, updater and date by MODULE_ID in its own transaction. Like
	 * setProjInfo, it returns true without checking how many rows matched.
	 */
	public boolean setModInfo(ModuleInfo argModInfo)
			throws CompAdminException {

		boolean isMod_set = false;

		try {
        	conn = getConnection();
			stmt = conn.createStatement();

			// Must come before getUpdateStrForModule, which reads moduleInfo.
			moduleInfo = argModInfo;
			int modID = Integer.parseInt(moduleInfo.getModuleID());
			String sql_o = " UPDATE M_EBPAC_MODULE SET "
					+ getUpdateStrForModule() + "WHERE MODULE_ID="
					+ modID;
			stmt.executeUpdate(sql_o);
        	commit();
			isMod_set = true;

		} catch (SQLException se) {
			
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in setModInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in setModInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in setModInfo"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}

		return (isMod_set);
	}

	/**
	 * Same rules as getUpdateStrForProj, applied to moduleInfo. Here the trailing comma follows
	 * CURDATE() directly, so no space is left before the WHERE that setModInfo appends.
	 */
	private String getUpdateStrForModule() throws CompAdminException {

		String temp1 = "";

		try {
			String short_desc = moduleInfo.getShortDesc();
			String description = moduleInfo.getDescription();
			String updatedBy = moduleInfo.getUpdatedBy();

			String temp = "";

			if ( (short_desc != null) && !"".equals(short_desc))
				temp += "SHORT_DESC = '" + escapeLiteral(short_desc)
						+ '\'' + ',';
			else
				temp += "SHORT_DESC = '',";
			if ( (description != null) && !"".equals(description))
				temp += "DESCRIPTION = '"
						+ escapeLiteral(description) + '\'' + ',';
			else
				temp += "DESCRIPTION = '',";

			if ( (updatedBy != null) && !"".equals(updatedBy)) {
				temp += "UPDATED_BY = "
						+ Integer.parseInt(updatedBy) + ',';
			} else {
				temp += "UPDATED_BY = NULL,";
			}

			temp += "UPDATED_DATE = CURDATE(),";

			temp1 = temp.substring(0, (temp.lastIndexOf(",")));

		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getUpdateStrForModule"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getUpdateStrForModule"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL004:General Exception in  " + e.getMessage());
		}
		return (temp1);
	}

	/**
	 * Deletes by MODULE_ID only, so the rows removed do not depend on which project the module
	 * belongs to. An ID with no rows still commits and returns true.
	 */
	public boolean deleteMod(int argModID) throws CompAdminException {

		boolean isModule_del = false;

			try {
				
				conn = getConnection();
				stmt = conn.createStatement();

				// Same child-first order as deleteProj: entities, then builders, then the module
				// row. All steps are committed together.
				String sql_o = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE MODULE_ID = "
						+ argModID;
				stmt.executeUpdate(sql_o);
				String sql_o1 = " DELETE FROM M_EBPAC_BUILDER WHERE MODULE_ID = "
						+ argModID;
				stmt.executeUpdate(sql_o1);
				String sql_o2 = " DELETE FROM M_EBPAC_MODULE WHERE MODULE_ID = "
						+ argModID;
				stmt.executeUpdate(sql_o2);
				commit();
				isModule_del = true;
				
				
			} catch (SQLException se) {
				
				rollback();
				se.printStackTrace();
				bpmsLogger.logSevere("MYSQL001:Exception in deleteMod"
						+ this.getClass().getName() + " Value is NULL"
						+ se.getMessage() + "Cause :: " + se.getCause());
				throw new CompAdminException(
						"MYSQL002:Problem while getting the  Connection "
								+ se.getMessage());
			} catch (NullPointerException nl) {
				
				nl.printStackTrace();
				bpmsLogger.logSevere("MYSQL003:Exception in deleteMod"
						+ this.getClass().getName() + " Value is NULL"
						+ nl.getMessage() + "Cause :: " + nl.getCause());
				throw new CompAdminException("MYSQL004:Value is NULL "
						+ nl.getMessage());
			} catch (Exception e) {
				
				e.printStackTrace();
				bpmsLogger.logSevere("MYSQL005:Exception in deleteMod"
						+ this.getClass().getName() + " Exception"
						+ e.getMessage() + "Cause :: " + e.getCause());
				throw new CompAdminException(
						"MYSQL006:General Exception in  " + e.getMessage());
			} finally {
				cleanup(conn, stmt);
			}

		return (isModule_del);
	}

	/**
	 * This method to add the given builder details into
	 * M_EBPAC_BUILDER table<p>
	 * 
	 * @param argBuilderInfo reference of BuilderInfo<p>
	 * @return BuilderInfo 
	 * @exception CompAdminException to indicate a problem in
	 * builder data adding into the database<p>
	 * 
	 */
	public BuilderInfo addBuilder(BuilderInfo argBuilderInfo)
			throws CompAdminException {

		// Inserts one builder row. getValuesForBuilder picks the new BUILDER_ID and stores it in
		// builderInfo, so the object returned to the caller carries the assigned ID.
		try {
			builderInfo = argBuilderInfo;
        	conn = getConnection();
			// The statement must exist before the SQL is built, because building the values runs
			// the MAX query on stmt.
			stmt = conn.createStatement();
			String sql_o = " INSERT INTO M_EBPAC_BUILDER ("
					+ getColumnsForBuilder() + ") VALUES ("
					+ getValuesForBuilder() + ')';
			stmt.executeUpdate(sql_o);
		    commit();
		} catch (SQLException se) {
			
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in addBuilder"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in addBuilder"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in addBuilder"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		
			
		// Returns the caller's own object, now holding the generated builder ID.
		return builderInfo;
	}

	/**
	 * Column order matches the value order built by getValuesForBuilder.
	 */
	public String getColumnsForBuilder() {
		String columnNames = "PROJECT_ID,MODULE_ID,BUILDER_TYPE_ID,BUILDER_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return (columnNames);
	}

	/**
	 * Builds the VALUES list for a builder row. Parent project, module and type IDs are written as
	 * quoted text, unlike the int-parsed IDs of module and entity rows. For example, "2", "6",
	 * "T", new ID 11, "B", "" and creator "3" give '2','6','T',11,'B','',3,CURDATE().
	 */
	public String getValuesForBuilder() throws CompAdminException {

		String columnValues = "";
		try {
			int builderID = getMaxBuilderID();
			columnValues = '\''
					+ escapeLiteral(builderInfo.getParentProjID()) + '\''
					+ ',' + '\''
					+ escapeLiteral(builderInfo.getParentModuleID()) + '\''
					+ ',' + '\''
					+ escapeLiteral(builderInfo.getBuilderTypeID()) + '\''
					+ ',' + builderID + ',' + '\''
					+ escapeLiteral(builderInfo.getShortDesc()) + '\''
					+ ',' + '\''
					+ escapeLiteral(builderInfo.getDescription()) + '\''
					+ ','
					+ Integer.parseInt(builderInfo.getCreatedBy())
					+ ',' + "CURDATE()";

		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getValuesForBuilder"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getValuesForBuilder"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL004:General Exception in  " + e.getMessage());
		}

		return (columnValues);
	}

	/**
	 * Next builder ID: MAX(BUILDER_ID)+1 over the whole table, or 1 when it is empty. The value is
	 * stored in builderInfo, and the queries run on the caller's stmt.
	 */
	public int getMaxBuilderID() throws CompAdminException {

		int builderID = 0;

		try {
			String sql_o = "SELECT COUNT(*) FROM M_EBPAC_BUILDER";
			Vector rows = getRowValues(sql_o);
			Vector inner = (Vector) rows.elementAt(0);
			builderID = Integer.parseInt(inner.elementAt(0).toString());
			if (builderID == 0) {
				builderID = 1;
			} else {
				String sql_o1 = "SELECT MAX(BUILDER_ID) FROM M_EBPAC_BUILDER";
				rows = getRowValues(sql_o1);
				inner = (Vector) rows.elementAt(0);
				builderID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
			}
			builderInfo.setBuilderID(String.valueOf(builderID));
		} 
		catch (ClassCastException ce) {
			
			ce.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getMaxBuilderID"
					+ this.getClass().getName() + " Value is NULL"
					+ ce.getMessage() + "Cause :: " + ce.getCause());
			throw new CompAdminException(
					"MYSQL002:Exception while typecasting " + ce.getMessage());
		} 
		catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getMaxBuilderID"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} 
		catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getMaxBuilderID"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		}
		return (builderID);
	}

	/**
	 * Updates one builder by BUILDER_ID, which is parsed as an int and then written quoted in the
	 * WHERE clause. It returns true without checking the matched row count.
	 */
	public boolean setBuilderInfo(BuilderInfo argBuilderInfo)
			throws CompAdminException {

		boolean isBuilder_set = false;
		try {
        	conn = getConnection();
			stmt = conn.createStatement();
			builderInfo = argBuilderInfo;
			int builderID = Integer.parseInt(builderInfo
					.getBuilderID());
			String sql_o = " UPDATE M_EBPAC_BUILDER SET "
					+ getUpdateStrForBuilder() + "WHERE BUILDER_ID="
					+ '\'' + builderID + '\'';
			stmt.executeUpdate(sql_o);
        	commit();
			isBuilder_set = true;
		} catch (SQLException se) {
			
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in setBuilderInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in setBuilderInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in setBuilderInfo"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return (isBuilder_set);
	}

	/**
	 * Same SET-list rules as the project version, but with no try block. A non-numeric updatedBy
	 * throws NumberFormatException straight into setBuilderInfo's general catch.
	 */
	private String getUpdateStrForBuilder() {

		String temp1 = "";

		String short_desc = builderInfo.getShortDesc();
		String description = builderInfo.getDescription();
		String updatedBy = builderInfo.getUpdatedBy();

		String temp = "";

		if ((short_desc != null) && !short_desc.equals(""))
			temp += "SHORT_DESC = '" + escapeLiteral(short_desc) + "'" + ",";
		else
			temp += "SHORT_DESC = ''" + ",";

		if ((description != null) && !description.equals(""))
			temp += "DESCRIPTION = '" + escapeLiteral(description) + "'" + ",";
		else
			temp += "DESCRIPTION = ''" + ",";

		if ((updatedBy != null) && !updatedBy.equals(""))
			temp += "UPDATED_BY = "
					+ Integer.parseInt(updatedBy) + ",";
		else
			temp += "UPDATED_BY = NULL,";

		temp += "UPDATED_DATE = CURDATE(),";
		temp1 = temp.substring(0, (temp.lastIndexOf(",")));

		return (temp1);
	}

	public boolean deleteBuilder(int argBuilderID)
			throws CompAdminException {

		boolean isBuilder_del = false;

		try {
			conn = getConnection();
			stmt = conn.createStatement();

			// Entities under the builder go first, then the builder row, committed together.
			// The ID is quoted here although it is an int.
			String sql_o = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE BUILDER_ID = '"
					+ argBuilderID + '\'';
			stmt.executeUpdate(sql_o);
			
			String sql_o1 = " DELETE FROM M_EBPAC_BUILDER WHERE BUILDER_ID = '"
					+ argBuilderID + '\'';
			stmt.executeUpdate(sql_o1);
            commit();
			
			isBuilder_del = true;
			
			} catch (SQLException se) {
				
				rollback();
				se.printStackTrace();
				bpmsLogger.logSevere("MYSQL001:Exception in deleteBuilder"
						+ this.getClass().getName() + " Value is NULL"
						+ se.getMessage() + "Cause :: " + se.getCause());
				throw new CompAdminException(
						"MYSQL002:Problem while getting the  Connection "
								+ se.getMessage());
			} catch (NullPointerException nl) {
				
				nl.printStackTrace();
				bpmsLogger.logSevere("MYSQL003:Exception in deleteBuilder"
						+ this.getClass().getName() + " Value is NULL"
						+ nl.getMessage() + "Cause :: " + nl.getCause());
				throw new CompAdminException("MYSQL004:Value is NULL "
						+ nl.getMessage());
			} catch (Exception e) {
				
				e.printStackTrace();
				bpmsLogger.logSevere("MYSQL005:Exception in deleteBuilder"
						+ this.getClass().getName() + " Exception"
						+ e.getMessage() + "Cause :: " + e.getCause());
				throw new CompAdminException(
						"MYSQL006:General Exception in  " + e.getMessage());
			} finally {
			 cleanup(conn, stmt);
			}
		
		
		return (isBuilder_del);
	}

	/**
	 * This method to add the given builder entity data into
	 * M_EBPAC_BUILDER_ETY table<p>
	 * 
	 * @param argBuilderEntityInfo reference of BuilderEntityInfo<p>
	 * @return BuilderEntityInfo 
	 * @exception CompAdminException to indicate a problem in
	 * builder entity data adding<p>
	 * 
	 */
	public BuilderEntityInfo addEntity(
			BuilderEntityInfo argBuilderEntityInfo)
			throws CompAdminException {

		// Inserts one entity row in its own transaction. getValuesForBuilderEty assigns the new
		// ENTITY_ID into builderEntityInfo, which is the object returned.
		try {

			builderEntityInfo = argBuilderEntityInfo;
			conn = getConnection();
			stmt = conn.createStatement();
			String sql_o = " INSERT INTO M_EBPAC_BUILDER_ETY ("
					+ getColumnsForBuilderEty() + ") VALUES ("
					+ getValuesForBuilderEty() + ')';
			stmt.executeUpdate(sql_o);
			commit();
			

		} catch (SQLException se) {
			
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in deleteBuilder"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in deleteBuilder"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in deleteBuilder"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		
		return builderEntityInfo;
	}

	/**
	 * ENTITY_ID comes first here, and the order matches getValuesForBuilderEty.
	 */
	public String getColumnsForBuilderEty() {
		String columnNames = "ENTITY_ID,PROJECT_ID,MODULE_ID,BUILDER_TYPE_ID,BUILDER_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return (columnNames);
	}

	/**
	 * Builds the entity VALUES list: new ID, then the parent project, module and builder IDs as
	 * ints, the builder type as quoted text, the escaped texts, the creator and the date. For
	 * example, ID 4, parents 2/6/"T"/11, "E", "" and creator 3 give
	 * 4,2,6,'T',11,'E','',3,CURDATE().
	 */
	public String getValuesForBuilderEty() throws CompAdminException {

		String columnValues = "";

		try {
			int builderID = getMaxBuilderEtyID();
			columnValues = ""
					+ builderID
					+ ','
					+ Integer.parseInt(builderEntityInfo
							.getParentProjID())
					+ ','
					+ Integer.parseInt(builderEntityInfo
							.getParentModuleID())
					+ ','
					+ '\''
					+ escapeLiteral(builderEntityInfo.getParentBuilderTypeID())
					+ '\''
					+ ','
					+ Integer.parseInt(builderEntityInfo
							.getParentBuilderID())
					+ ','
					+ '\''
					+ escapeLiteral(builderEntityInfo.getShortDesc())
					+ '\''
					+ ','
					+ '\''
					+ escapeLiteral(builderEntityInfo.getDescription())
					+ '\''
					+ ','
					+ Integer.parseInt(builderEntityInfo
							.getCreatedBy())
					+ ',' + "CURDATE()";

		} catch (ClassCastException se) {
			
			se.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in getValuesForBuilderEty"
							+ this.getClass().getName()
							+ " Value is NULL" + se.getMessage()
							+ "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while typecasting" + se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL003:Exception in getValuesForBuilderEty"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL005:Exception in getValuesForBuilderEty"
							+ this.getClass().getName()
							+ " Exception" + e.getMessage()
							+ "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		}
		return (columnValues);
	}

	/**
	 * Next entity ID: MAX(ENTITY_ID)+1, or 1 for an empty table. The result is stored in
	 * builderEntityInfo, and the queries run on the caller's stmt.
	 */
	public int getMaxBuilderEtyID() throws CompAdminException {

		int builderEtyID = 0;
		
		try {
			String sql_o = "SELECT COUNT(*) FROM M_EBPAC_BUILDER_ETY";
			Vector rows = getRowValues(sql_o);
			Vector inner = (Vector) rows.elementAt(0);
			builderEtyID = Integer.parseInt(inner.elementAt(0).toString());
			if (builderEtyID == 0) {
				builderEtyID = 1;
			} else {
				String sql_o1 = "SELECT MAX(ENTITY_ID) FROM M_EBPAC_BUILDER_ETY";
				rows = getRowValues(sql_o1);
				inner = (Vector) rows.elementAt(0);
				builderEtyID = Integer
						.parseInt(inner.elementAt(0).toString()) + 1;
			}
			builderEntityInfo.setEntityID(String.valueOf(builderEtyID));
		} 
		catch (ClassCastException se) {
			
			se.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in getMaxBuilderEtyID"
							+ this.getClass().getName()
							+ " Value is NULL" + se.getMessage()
							+ "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while typecasting" + se.getMessage());
		} 
		catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL003:Exception in getMaxBuilderEtyID"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} 
		catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE005:Exception in getMaxBuilderEtyID"
							+ this.getClass().getName()
							+ " Exception" + e.getMessage()
							+ "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		}
		return (builderEtyID);
	}

	/**
	 * Updates one entity by ENTITY_ID in its own transaction. It returns true whether or not a row
	 * matched.
	 */
	public boolean setBuilderEntityInfo(
			BuilderEntityInfo argBuilderEntityInfo)
			throws CompAdminException {

		boolean isBuilderEty_set = false;

		try {

			conn = getConnection();
			stmt = conn.createStatement();

			builderEntityInfo = argBuilderEntityInfo;
			int builder_entity_ID = Integer
					.parseInt(builderEntityInfo.getEntityID());

			String sql_o = " UPDATE M_EBPAC_BUILDER_ETY SET "
					+ getUpdateStrForBuilderEty()
					+ "WHERE ENTITY_ID=" + builder_entity_ID;
			stmt.executeUpdate(sql_o);
            commit();
			isBuilderEty_set = true;
			

		} catch (SQLException se) {
			
			rollback();
			se.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in setBuilderEntityInfo"
							+ this.getClass().getName()
							+ " Value is NULL" + se.getMessage()
							+ "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL003:Exception in setBuilderEntityInfo"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL005:Exception in setBuilderEntityInfo"
							+ this.getClass().getName()
							+ " Exception" + e.getMessage()
							+ "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}

		return (isBuilderEty_set);
	}

	/**
	 * Same SET-list rules as getUpdateStrForModule, reading from builderEntityInfo.
	 */
	private String getUpdateStrForBuilderEty()
			throws CompAdminException {
		String temp1 = "";

		try {
			String short_desc = builderEntityInfo.getShortDesc();
			String description = builderEntityInfo.getDescription();
			String updatedBy = builderEntityInfo.getUpdatedBy();

			String temp = "";

			if ( (short_desc != null) && !"".equals(short_desc))
				temp += "SHORT_DESC = '" + escapeLiteral(short_desc)
						+ '\'' + ',';
			else
				temp += "SHORT_DESC = '',";
			if ( (description != null) && !"".equals(description))
				temp += "DESCRIPTION = '"
						+ escapeLiteral(description) + '\'' + ',';
			else
				temp += "DESCRIPTION = '',";

			if ( (updatedBy != null) && !"".equals(updatedBy)) {
				temp += "UPDATED_BY = "
						+ Integer.parseInt(updatedBy) + ',';
			} else {
				temp += "UPDATED_BY = NULL,";
			}

			temp += "UPDATED_DATE = CURDATE(),";
			temp1 = temp.substring(0, (temp.lastIndexOf(",")));

		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in getUpdateStrForBuilderEty"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL003:Exception in getUpdateStrForBuilderEty"
							+ this.getClass().getName()
							+ " Exception" + e.getMessage()
							+ "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL004:General Exception in  " + e.getMessage());
		}
		return (temp1);
	}

	/**
	 * Removes only the entity row with that ID, written as a quoted literal. Nothing else depends
	 * on it in this class.
	 */
	public boolean deleteBuilderEntity(int argEntityID)
			throws CompAdminException {

		boolean isBuilderEty_del = false;

			try {
				conn = getConnection();
				stmt = conn.createStatement();
				String sql_o = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE ENTITY_ID = '"
							+ argEntityID + '\'';
				stmt.executeUpdate(sql_o);
                commit();
				isBuilderEty_del = true;
				
			} catch (SQLException se) {
				
				rollback();
				se.printStackTrace();
				bpmsLogger.logSevere("MYSQL001:Exception in deleteBuilderEntity"
						+ this.getClass().getName() + " Value is NULL"
						+ se.getMessage() + "Cause :: " + se.getCause());
				throw new CompAdminException(
						"MYSQL002:Problem while getting the  Connection "
								+ se.getMessage());
			} catch (NullPointerException nl) {
				
				nl.printStackTrace();
				bpmsLogger.logSevere("MYSQL003:Exception in deleteBuilderEntity"
						+ this.getClass().getName() + " Value is NULL"
						+ nl.getMessage() + "Cause :: " + nl.getCause());
				throw new CompAdminException("MYSQL004:Value is NULL "
						+ nl.getMessage());
			} catch (Exception e) {
				
				e.printStackTrace();
				bpmsLogger.logSevere("MYSQL005:Exception in deleteBuilderEntity"
						+ this.getClass().getName() + " Exception"
						+ e.getMessage() + "Cause :: " + e.getCause());
				throw new CompAdminException(
						"MYSQL006:General Exception in  " + e.getMessage());
			} finally {
				cleanup(conn, stmt);
			}
		return (isBuilderEty_del);
	}

	/**
	 * The single-argument description lookups read ShortDesc attributes from the XML repository.
	 * The overloads that take a Statement query the tables instead.
	 */
	private String getProjDesc(String projId) {
		return getAttributeValue("Project", "ShortDesc", projId);
	}

	private String getModDesc(String modId) {
		return getAttributeValue("Module", "ShortDesc", modId);
	}

	private String getBldrDesc(String bldId) {
		return getAttributeValue("Builder", "ShortDesc", bldId);
	}

	/**
	 * Finds the element with the given tag and id anywhere under the root and returns one
	 * attribute. A missing attribute yields "" under DOM rules. If findNode returns null, the call
	 * throws NullPointerException, which getComp and getCompDesc convert to CompAdminException.
	 */
	private String getAttributeValue(String tagName, String attributeName,
			 String Id) {
		Element e = xmlHandler.findNode(xmlHandler.getRoot(),
										  tagName, Id);
		return e.getAttribute(attributeName);
	}

	/**
	 * Component type "E" resolves to a Package element here, while type "S" uses getEnty and the
	 * Entity element.
	 */
	private String getEntyDesc(String entyId) {
		return getAttributeValue("Package", "ShortDesc", entyId);
	}
	private String getEnty(String entyId) {
		return getAttributeValue("Entity", "ShortDesc", entyId);
	}

	/**
	 * Reads the Name attribute rather than ShortDesc.
	 */
	private String getEntyDefDesc(String entyDefId) {
		return getAttributeValue("WorkflowDefinition", "Name", entyDefId);
	}
	
	
	
	/**
	 * This method  used to return Project ShortDesc 
	 * <p>
	 * 
	 * 
	 * @param none<p>
	 * @return Vector<p>
	 */
	public Vector getPrjShortDescs() {
		return getShortDescList("Project");
	}

	/**
	 * This method  used to return Module shortDesc 
	 * <p>
	 * 
	 * @param none<p>
	 * @return Vector<p>
	 */
	public Vector getModShortDescs() {
		return getShortDescList("Module");
	}

	/**
	 * Collects the ShortDesc of every element with the given tag, in document order. Each value is
	 * wrapped in its own one-element Vector, giving the same row shape as getRowValues results. A
	 * tag with no elements gives an empty Vector.
	 */
	public Vector getShortDescList(String tagName) {
		Vector result = new Vector();
		NodeList nodeList = xmlHandler.getNodeLists(
										 xmlHandler.getRoot(), tagName);
		 for (int i = 0; i < nodeList.getLength(); i++) {
			 String s = ((Element) nodeList.item(i)).getAttribute("ShortDesc");
		     Vector inner = new Vector();
		     inner.add(s);
		     result.add(inner);
		 }
		 return result;
	}
	/**
	 * This method  used to return entity shortDesc 
	 * <p>
	 * 
	 * @param none<p>
	 * @return Vector<p>
	 */
	public Vector getEtyShortDescs() {
		return getShortDescList("Entity");
	}

	/**
	 * This method  used to return Builder shortdesc 
	 * <p>
	 * 
	 * @param none<p>
	 * @return Vector<p>
	 */
	public Vector getbldShortDescs() {
		return getShortDescList("Builder");
	}

	/**
	 * Method to return the Mode of the Database.
	 * The Mode will be LOCAL, DISTRIBUTED or IMPORTED<p>
	 * 
	 * @param none<p>
	 * @return databaseMode<p>
	 */
	public String getDatabaseMode() {
		// Returns the mode last set through setDatabaseMode. getConnection chooses its connection
		// settings from it.
		return (databaseMode);

	}

	/**
	 * This method will return comma seperated String of CVSStatus column names<p>
	 * 
	 * 
	 * @param none
	 * @return columnNames comma separated String of CVSStatus column names
	 */
	public String getColumnsForCVSStatus() {
		// Column order matches the values insertCVSStatus appends: user ID, project ID, then the
		// status text.
		String columnNames = " USER_ID,PROJECT_ID,STATUS";
		return (columnNames);
	}

	/**
	 * Commits on the shared conn, so it must run after getConnection within the same operation. A
	 * failure is printed and wrapped but not logged.
	 */
	public void commit() throws CompAdminException {
		try {
			conn.commit();
		} catch (SQLException sqlEx) {
			
			sqlEx.printStackTrace();
			throw new CompAdminException("MYSQL002:Problem while committing "
					+ sqlEx.getMessage());
		}
	}

	/**
	 * The null check lets catch blocks call this even when no connection was opened.
	 */
	public void rollback() throws CompAdminException {
		try {
			if (conn != null)
				conn.rollback();
		} catch (SQLException se) {
			
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in rollback"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in rollback"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in rollback"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		}
	}

	/**
	 * This method is used to insert data into CVSStatus table<p>
	 * 
	 * @param userid , projectid and cvsStatus<p>
	 * @return boolean<p>
	 * @throws CompAdminException to indicate problem while setting cvsStatus
	 * using call method <p>
	 */
	public boolean insertCVSStatus(int userid, int projectid,
			String cvsStatus) throws CompAdminException {

		// Inserts one status row, for example userid 4, projectid 9 and status "X" give VALUES
		// (4,9,'X'). The statement opened here is used once and committed.
		boolean isCVSStatus = false;

		try {
        	conn = getConnection();
			stmt = conn.createStatement();
			 
		String sql_o = " INSERT INTO M_EBPAC_CVSSTATUS ("
					+ getColumnsForCVSStatus() + ") VALUES ("
					+ userid + "," + projectid + "," + "'"
					+ escapeLiteral(cvsStatus) + "'" + ")";
		stmt.executeUpdate(sql_o);
		commit();
		isCVSStatus = true;
		}catch (SQLException se) {
			
			isCVSStatus = false;
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in insertCVSStatus"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			isCVSStatus = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in insertCVSStatus"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			isCVSStatus = false;
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in insertCVSStatus"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
	return (isCVSStatus);	
	}	

	/**
	 * getConnection only recognises LOCAL, DISTRIBUTED and IMPORTED, ignoring case. Any other
	 * value leaves conn as it was before setAutoCommit is called on it.
	 */
	public void setDatabaseMode(String argDatabaseMode)
			throws CompAdminException {
		databaseMode = argDatabaseMode;
	}

	/**
	 * Gets the CVS status of the given user and project.<p>
	 * 
	 *@param int,int
	 * @return String
	 */
	public String getCVSStatus(int userid, int projectid)
			throws CompAdminException {
		// Reads every STATUS for the user and project pair and returns the first one, or "" when
		// there is none. A SQL NULL status is stored as null, so its toString throws and is
		// reported as MYSQL004.
		Vector inner = new Vector();
		String cvsStatus = "";
		try {
        	conn = getConnection();
			stmt = conn.createStatement();
			String sql_o = "SELECT STATUS FROM M_EBPAC_CVSSTATUS WHERE USER_ID = "
					+ userid + " AND PROJECT_ID = " + projectid;
			ResultSet rs = stmt.executeQuery(sql_o);
			while (rs.next()) {
				inner.add(rs.getString(1));
			}
			if (inner.size() == 0) {
				cvsStatus = "";
			} else {
				cvsStatus = inner.elementAt(0).toString();
			}
		} catch (SQLException se) {
			
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getCVSStatus"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getCVSStatus"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getCVSStatus"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return (cvsStatus);
	}

	/**
	 * Returns the number of CVS status rows stored for the given project.
	 */
	public int getPrjCVSStatus(int projectid) throws CompAdminException {
		// Counts the status rows of a project by walking the result set. For example, rows for
		// three users on project 9 give 3, and no rows gives 0.
		int count = 0;
		try {
       		conn = getConnection();
			stmt = conn.createStatement();
			String sql_o = "SELECT STATUS FROM M_EBPAC_CVSSTATUS WHERE  PROJECT_ID = "
					+ projectid;
			ResultSet rs = stmt.executeQuery(sql_o);
			while (rs.next()) {
				count++;
			}
		} catch (SQLException se) {
			
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getPrjCVSStatus"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getPrjCVSStatus"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getPrjCVSStatus"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return count;
	}

	/**
	 * This method used to update StatusCVS details based on details<p>
	 * 
	 * @param int,int.String<p>
	 * @throws CompAdminException to indicate problem while Updating
	 * Updating CVS status using call method <p>
	 *  
	 */
	public boolean updateCVSStatus(int userid, int projectid,String argCvsStatus) throws CompAdminException {
		// Sets the status for one user and project pair. It returns true even when no row matched,
		// because the update count is not checked.
		boolean cvsStatus = false;
		try {
        	conn = getConnection();
			stmt = conn.createStatement();
			String sql_o = " UPDATE M_EBPAC_CVSSTATUS SET "
					+ "STATUS = "+"'"+escapeLiteral(argCvsStatus)+"'" + "WHERE USER_ID = " + userid
					+ " AND PROJECT_ID = " + projectid;
			stmt.executeUpdate(sql_o);
			commit();
			cvsStatus = true;
		} catch (SQLException se) {
			
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in updateCVSStatus"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in updateCVSStatus"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in updateCVSStatus"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return (cvsStatus);
	}

	/**
	 * Opens a connection chosen by databaseMode and the INVOKED_BUILDER property. DISTRIBUTED
	 * always uses the remote keys with that property as suffix. LOCAL and IMPORTED use the same
	 * remote keys when it equals "PB", and their own keys otherwise. Credentials are passed only
	 * when both user and password are non-empty; otherwise the URL alone is used.
	 */
	public Connection getConnection()
			throws CompAdminException {
		
		try {
			String mode = getDatabaseMode();
			String driver = ResourcePropertyManager.get("MYSQL_DRIVER");
			String calledFor = ResourcePropertyManager.get("INVOKED_BUILDER");
			// A null mode throws NullPointerException here, which is reported as MYSQL004.
			if (mode.equalsIgnoreCase("DISTRIBUTED")) {
				Class.forName(driver);
				// For example, INVOKED_BUILDER "PB" reads MYSQL_REMOTE_CONN_PB,
				// MYSQL_UID_REMOTE_PB and MYSQL_PWD_REMOTE_PB.
				String remoteConn = ResourcePropertyManager.get("MYSQL_REMOTE_CONN"+ "_" + calledFor);
				String usrName = ResourcePropertyManager.get("MYSQL_UID_REMOTE" + "_" + calledFor);
				String password = ResourcePropertyManager.get("MYSQL_PWD_REMOTE" + "_" + calledFor);
				if (((usrName != null) && !usrName.equals(""))
						&& ((password != null) && !password
								.equals(""))) {
					conn = DriverManager.getConnection(remoteConn,
							usrName, password);
				} 
				else{
					conn = DriverManager.getConnection(remoteConn);
				}
			}else if (mode.equalsIgnoreCase("LOCAL")) {
				Class.forName(driver);
				String localConn = "";
				String usrName = "";
				String password = "";
				if(calledFor.equalsIgnoreCase("PB")){
					localConn = ResourcePropertyManager.get("MYSQL_REMOTE_CONN"+ "_" + calledFor);
			   	    usrName = ResourcePropertyManager.get("MYSQL_UID_REMOTE" + "_" + calledFor);
			   	    password = ResourcePropertyManager.get("MYSQL_PWD_REMOTE" + "_" + calledFor);
				}else{
					localConn = ResourcePropertyManager.get("MYSQL_LOCAL_CONN");
					usrName = ResourcePropertyManager.get("MYSQL_UID_LOCAL");
					password = ResourcePropertyManager.get("MYSQL_PWD_LOCAL");
				}
				
				if (((usrName != null) && !usrName.equals(""))
						&& ((password != null) && !password
								.equals(""))) {
					conn = DriverManager.getConnection(localConn,
							usrName, password);
				} else
					conn = DriverManager.getConnection(localConn);
			}else if(mode.equalsIgnoreCase("IMPORTED")){
				Class.forName(driver);
				String localConn = "";
				String usrName = "";
				String password = "";
				if(calledFor.equalsIgnoreCase("PB")){
					localConn = ResourcePropertyManager.get("MYSQL_REMOTE_CONN"+ "_" + calledFor);
			   	    usrName = ResourcePropertyManager.get("MYSQL_UID_REMOTE" + "_" + calledFor);
			   	    password = ResourcePropertyManager.get("MYSQL_PWD_REMOTE" + "_" + calledFor);
				}else{
					localConn = ResourcePropertyManager.get("MYSQL_IMPORTED_CONN");
					usrName = ResourcePropertyManager.get("MYSQL_UID_IMPORTED");
					password = ResourcePropertyManager.get("MYSQL_PWD_IMPORTED");
				}
				
				if (((usrName != null) && !usrName.equals(""))
						&& ((password != null) && !password
								.equals(""))) {
					conn = DriverManager.getConnection(localConn,
							usrName, password);
				} else
					conn = DriverManager.getConnection(localConn);
			}
			
				// Turning auto-commit off makes each operation one transaction. Without it, each
				// delete in deleteProj would commit alone and the rollback could not undo the
				// earlier ones.
				conn.setAutoCommit(false);
		} catch (SQLException se) {
			
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getConnection"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem in getting Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getConnection"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getConnection"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		}
		return (conn);

	}

	/**
	 * Closes the statement first and then the connection. Closing a statement also closes its
	 * current result set under JDBC, which covers the local and field rs values.
	 */
	public void cleanup(Connection conn, Statement stmt)
			throws CompAdminException {
		try {
			if (stmt != null) {
				stmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		} catch (SQLException se) {
			
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in cleanup"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem in closing the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in cleanup"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in cleanup"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL001:General Exception in  " + e.getMessage());
		}
	}

	/**
	 * Builds the project tree visible to a user. Admins get every project. Other users get only
	 * projects listed under "P" in their privilege table, and get an empty Vector when that list
	 * is empty. The LEFT JOINs keep projects without modules or builders, and the ORDER BY keeps
	 * the rows of each branch together.
	 */
	public Vector displayDistProjects(
			String argUserID, boolean isAdmin)
			throws CompAdminException {
		Vector result = new Vector();
		String sql_o = "";
		try {
        	conn = getConnection();
			stmt = conn.createStatement();

			// Both calls query through stmt, so they must come after createStatement.
			Vector GrpDets = getOrgGrpDetails(argUserID);
			Hashtable compRoleDets = getCompPrivilegeDetails(GrpDets);

			if (isAdmin) {
				sql_o = "  SELECT  PRJ.PROJECT_ID,PRJ.SHORT_DESC PRJSHDESC,PRJ.DESCRIPTION PRJDESC,MODULE.MODULE_ID, MODULE.SHORT_DESC MODSHDESC,MODULE.DESCRIPTION MODDESC, BUILDER.BUILDER_ID,BUILDER.BUILDER_TYPE_ID, BUILDER.SHORT_DESC BUILSH,ETY.ENTITY_ID,ETY.SHORT_DESC ETYSHDESC,ETY.DESCRIPTION ETYDESC,ENTITY_DEF.ENTY_DEF_ID ,ENTITY_DEF.DESCRIPTION,ENTITY_DEF.NAME FROM M_EBPAC_PRJ PRJ LEFT JOIN  M_EBPAC_MODULE MODULE ON PRJ.PROJECT_ID = MODULE.PROJECT_ID  LEFT JOIN   M_EBPAC_BUILDER  BUILDER  ON ( MODULE.PROJECT_ID \t= \tBUILDER.PROJECT_ID AND  MODULE.MODULE_ID \t= \tBUILDER.MODULE_ID ) LEFT JOIN  M_EBPAC_BUILDER_ETY ETY ON ( BUILDER.PROJECT_ID\t=  ETY.PROJECT_ID AND BUILDER.MODULE_ID \t=  ETY.MODULE_ID  AND  BUILDER.BUILDER_ID  =  ETY.BUILDER_ID )  LEFT JOIN M_PB_ENTITY_DEF  ENTITY_DEF ON  ( ETY.ENTITY_ID = ENTITY_DEF.ENTITY_ID ) ORDER BY PRJ.PROJECT_ID,MODULE.MODULE_ID,BUILDER.BUILDER_ID, ETY.ENTITY_ID";
				ResultSet rs = stmt.executeQuery(sql_o);
				result = distDataHandler.treeView(rs, compRoleDets);
			}

			// Each "P" entry is a [projectId, roleId] pair. For example, [[3,1],[8,2]] builds
			// "3,8," and then "3,8" for the IN list.
			Vector projIDs = (Vector) compRoleDets.get("P");
			if ((projIDs.size() > 0) && !isAdmin) {

				int totalCount = projIDs.size();
				String proj_Ids = "";
				for (int i = 0; i < totalCount; i++) {
					Vector oneRowVec = (Vector) projIDs
							.elementAt(i);
					proj_Ids += oneRowVec.elementAt(0).toString()
							+ ",";
				}

				// The size check above guarantees at least one comma, so lastIndexOf never returns
				// -1 here.
				String proj_idsFinal = proj_Ids
						.substring(0, proj_Ids.lastIndexOf(","));
				sql_o = " SELECT PRJ.PROJECT_ID,PRJ.SHORT_DESC PRJSHDESC,PRJ.DESCRIPTION PRJDESC,MODULE.MODULE_ID, MODULE.SHORT_DESC MODSHDESC,MODULE.DESCRIPTION MODDESC, BUILDER.BUILDER_ID,BUILDER.BUILDER_TYPE_ID, BUILDER.SHORT_DESC BUILSH,ETY.ENTITY_ID,ETY.SHORT_DESC ETYSHDESC,ETY.DESCRIPTION ETYDESC,ENTITY_DEF.ENTY_DEF_ID,ENTITY_DEF.DESCRIPTION,ENTITY_DEF.NAME  FROM M_EBPAC_PRJ PRJ LEFT JOIN  M_EBPAC_MODULE MODULE ON PRJ.PROJECT_ID = MODULE.PROJECT_ID LEFT JOIN  M_EBPAC_BUILDER  BUILDER ON ( MODULE.PROJECT_ID \t= \tBUILDER.PROJECT_ID AND  MODULE.MODULE_ID \t= \tBUILDER.MODULE_ID ) LEFT JOIN  M_EBPAC_BUILDER_ETY ETY ON ( BUILDER.PROJECT_ID\t=  ETY.PROJECT_ID AND BUILDER.MODULE_ID \t=  ETY.MODULE_ID AND BUILDER.BUILDER_ID  =  ETY.BUILDER_ID )  LEFT JOIN M_PB_ENTITY_DEF  ENTITY_DEF ON  ( ETY.ENTITY_ID = ENTITY_DEF.ENTITY_ID ) WHERE PRJ.PROJECT_ID IN ("
						+ proj_idsFinal
						+ ") ORDER BY PRJ.PROJECT_ID,MODULE.MODULE_ID,BUILDER.BUILDER_ID,ETY.ENTITY_ID";
				ResultSet rs = stmt.executeQuery(sql_o);
				result = distDataHandler.treeView(rs, compRoleDets);
			}
		} catch (SQLException se) {
			
			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in displayDistProjects"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem while getting the  Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in displayDistProjects"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in displayDistProjects"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}

		return result;
	}

	/**
	 * Returns [kind, id] rows for a user: GRP with each group the user belongs to, USR with the
	 * user ID itself, and ORG with organisations linked to those groups. The USR row is selected
	 * from T_EBPAC_GRPUSER_DEF, so it only appears when that table has at least one row. It runs
	 * on the caller's stmt.
	 */
	public Vector getOrgGrpDetails(String uid)
			throws CompAdminException {

		String userId = escapeLiteral(uid);
		String sql = " SELECT DISTINCT 'GRP' ,GROUP_ID   FROM T_EBPAC_GRPUSER_DEF WHERE USER_ID='"
				+ userId
				+ "' UNION ALL"
				+ " SELECT DISTINCT 'USR' ,'" + userId + "' FROM T_EBPAC_GRPUSER_DEF "
				+ " UNION ALL"
				+ " SELECT DISTINCT 'ORG', ORG_ID  FROM T_EBPAC_ORGGRPUSER_DEF , T_EBPAC_GRPUSER_DEF"
				+ " WHERE GROUP_ID = GROUP_USER_ID AND ORG_TYPE_ID='GRP' AND USER_ID = '"
				+ userId + "' ORDER BY 1 ";

		return getRowValues(sql);
	}

	/**
	 * Turns membership rows into a table keyed P, M, B, E and D, with every key always present.
	 * Each value lists [componentId, roleId] pairs, and for each component the first privilege
	 * found wins. Rows are tagged "1USR", "2GRP" or "3ORG" and sorted on that tag, so a user-level
	 * role beats a group role, which beats an organisation role.
	 */
	public Hashtable getCompPrivilegeDetails(Vector v)
			throws CompAdminException {

		Hashtable outerHash = new Hashtable();

		int totalCount = v.size();
		
		String grpStr = "";
		String orgStr = "";
		String usrStr = "";

		for (int i = 0; i < totalCount; i++) {
			Vector oneRowVec = (Vector) v.elementAt(i);
			String mode = oneRowVec.elementAt(0).toString();
			if (mode.equals("ORG")) {
				orgStr += oneRowVec.elementAt(1).toString() + ",";
			}
			if (mode.equals("GRP")) {
				grpStr += oneRowVec.elementAt(1).toString() + ",";
			}
			if (mode.equals("USR")) {
				usrStr += "'" + escapeLiteral(oneRowVec.elementAt(1).toString()) + "',";
			}
		}
		// Appending 0 keeps every IN list non-empty. For example, rows [ORG,5], [GRP,2], [GRP,7]
		// and [USR,u1] give "5,0", "2,7,0" and "'u1',0".
		orgStr += "0";
		grpStr += "0";
		usrStr += "0";

		String sql = " SELECT COMP_TYPE_ID  ,\tCOMPONENT_ID , ACCESS_ID  , CONCAT(1,ORG_TYPE_ID) , ROLE_ID  FROM  T_EBPAC_COMP_PRIV WHERE ORG_TYPE_ID = 'USR' AND  ACCESS_ID IN ("
				+ usrStr
				+ ")"
				+ " UNION"
				+ " SELECT COMP_TYPE_ID ,\tCOMPONENT_ID , ACCESS_ID  , CONCAT(2,ORG_TYPE_ID) , ROLE_ID  FROM  T_EBPAC_COMP_PRIV WHERE ORG_TYPE_ID = 'GRP' AND  ACCESS_ID IN ("
				+ grpStr
				+ ")"
				+ " UNION"
				+ " SELECT COMP_TYPE_ID , \tCOMPONENT_ID , ACCESS_ID  , CONCAT(3,ORG_TYPE_ID ), ROLE_ID  FROM  T_EBPAC_COMP_PRIV WHERE ORG_TYPE_ID = 'ORG' AND  ACCESS_ID IN ("
				+ orgStr + ") ORDER BY 4 ASC ";

		Vector result = getRowValues(sql);

		int count = result.size();

		Vector prjVec = new Vector();
		Vector modVec = new Vector();
		Vector buildVec = new Vector();
		Vector etyVec = new Vector();
		Vector defVec = new Vector();

		for (int i = 0; i < count; i++) {

			Vector oneRowVec = (Vector) result.elementAt(i);
			String mode = oneRowVec.elementAt(0).toString();
			String type = oneRowVec.elementAt(3).toString();
			// Drops the priority digit, so "2GRP" becomes "GRP". The query only yields these three
			// org types, so the duplicate check below always runs.
			type = type.substring(1);
			// true means "already held, skip". It is reset before each type block so one block's
			// result does not leak into the next.
			boolean isGroupLevel = true;
			if (mode.equals("P")) {
				String id = oneRowVec.elementAt(1).toString();
				if (type.equals("USR")
						|| type.equals("GRP")
						|| type.equals("ORG")) {
					// For example, project 8 with USR role 2 (sorted first) and GRP role 5 keeps
					// only [8,2].
					isGroupLevel = checkForGrpOrgLevel(prjVec, id);
				}
				if (!isGroupLevel) {
					Vector innerVect = new Vector();
					innerVect.addElement(oneRowVec.elementAt(1)
							.toString());
					innerVect.addElement(oneRowVec.elementAt(4)
							.toString());
					prjVec.addElement(innerVect);
				}
			}
			isGroupLevel = true;
			if (mode.equals("M")) {
				String id = oneRowVec.elementAt(1).toString();
				if (type.equals("USR")
						|| type.equals("GRP")
						|| type.equals("ORG")) {
					isGroupLevel = checkForGrpOrgLevel(modVec, id);
				}
				if (!isGroupLevel) {
					Vector innerVect = new Vector();
					innerVect.addElement(oneRowVec.elementAt(1)
							.toString());
					innerVect.addElement(oneRowVec.elementAt(4)
							.toString());
					modVec.addElement(innerVect);
				}
			}
			isGroupLevel = true;
			if (mode.equals("B")) {
				String id = oneRowVec.elementAt(1).toString();
				if (type.equals("USR")
						|| type.equals("GRP")
						|| type.equals("ORG")) {
					isGroupLevel = checkForGrpOrgLevel(buildVec, id);
				}
				if (!isGroupLevel) {
					Vector innerVect = new Vector();
					innerVect.addElement(oneRowVec.elementAt(1)
							.toString());
					innerVect.addElement(oneRowVec.elementAt(4)
							.toString());
					buildVec.addElement(innerVect);
				}
			}
			isGroupLevel = true;
			if (mode.equals("E")) {
				String id = oneRowVec.elementAt(1).toString();
				if (type.equals("USR")
						|| type.equals("GRP")
						|| type.equals("ORG")) {
					isGroupLevel = checkForGrpOrgLevel(etyVec, id);
				}
				if (!isGroupLevel) {
					Vector innerVect = new Vector();
					innerVect.addElement(oneRowVec.elementAt(1)
							.toString());
					innerVect.addElement(oneRowVec.elementAt(4)
							.toString());
					etyVec.addElement(innerVect);
				}
			}
			isGroupLevel = true;
			if (mode.equals("D")) {
				String id = oneRowVec.elementAt(1).toString();
				if (type.equals("USR")
						|| type.equals("GRP")
						|| type.equals("ORG")) {
					isGroupLevel = checkForGrpOrgLevel(defVec, id);
				}
				if (!isGroupLevel) {
					Vector innerVect = new Vector();
					innerVect.addElement(oneRowVec.elementAt(1)
							.toString());
					innerVect.addElement(oneRowVec.elementAt(4)
							.toString());
					defVec.addElement(innerVect);
				}
			}
		}
		outerHash.put("P", prjVec);
		outerHash.put("M", modVec);
		outerHash.put("B", buildVec);
		outerHash.put("E", etyVec);
		outerHash.put("D", defVec);

		return outerHash;
	}

	/**
	 * Doubles backslashes, then single quotes, so O'Brien becomes O''Brien and a\b becomes a\\b
	 * inside a quoted literal. String.valueOf turns null into the text "null".
	 */
	private static String escapeLiteral(String value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Linear search comparing id with the first element of each [id, role] pair. It returns true
	 * at the first match and false for an empty Vector.
	 */
	public boolean checkForGrpOrgLevel(Vector v, String id) {
		boolean flag = false;
		int count = v.size();
		for (int i = 0; i < count; i++) {
			Vector innerVec = (Vector) v.elementAt(i);
			String id1 = innerVec.elementAt(0).toString();
			if (id.equals(id1)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Runs the query on the current stmt and copies every row into a Vector of column values in
	 * SELECT order, with SQL NULL kept as null. A query with no rows returns an empty Vector.
	 * Running it replaces the statement's previous result set.
	 */
	public Vector getRowValues(String query)
			throws CompAdminException {
		try {
			rs = stmt.executeQuery(query);
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();
			Vector inner;
			outer = new Vector();
			while (rs.next()) {
				inner = new Vector();
				for (int i = 1; i <= colcount; i++) {
					inner.add(rs.getObject(i));
				}
				outer.add(inner);
			}
		} catch (SQLException se) {
			
			se.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getRowValues"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new CompAdminException(
					"MYSQL002:Problem in getting Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getRowValues"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getRowValues"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006:General Exception in  " + e.getMessage());
		}

		return outer;
	}

	/**
	 * This method to add/update component security privilege.<p>
	 * @param compPrivInfos Vector<p>
	 * @return boolean<p>
	 * @throws CompAdminException to indicate problem while adding/updating
	 */
	public boolean addSecurityForComp(Vector compPrivInfos)
			throws CompAdminException {
		boolean isSecAdd = false;
		try{
        	conn = getConnection();
			stmt = conn.createStatement();

			String sql_o="";
			for (int i = 0; i < compPrivInfos.size(); i++) {
				 // Stored in the shared field because getValuesForCompPriv reads the current item
				 // from there rather than from a parameter.
				 compPrivInfo = (ComponentPrivInfo)compPrivInfos.elementAt(i);
			    String cmpTypeId = escapeLiteral(compPrivInfo.getCompTypeID());
			    String cmpOrgId = escapeLiteral(compPrivInfo.getOrgTypeID());
			    int roliId = Integer.parseInt(compPrivInfo.getRoleID());
				int accessID = Integer.parseInt(compPrivInfo.getAccessID());
				int compID = Integer.parseInt(compPrivInfo.getCompID());
			    
				boolean status=false;
				
				String sql_o1 = "SELECT * FROM T_EBPAC_COMP_PRIV WHERE ACCESS_ID = "+accessID +" AND ORG_TYPE_ID = '"+cmpOrgId+"' AND COMPONENT_ID = "+compID+" AND COMP_TYPE_ID = '" + cmpTypeId+"'";
				ResultSet rs = stmt.executeQuery(sql_o1);
				
				// If a privilege already exists for this access holder, org type, component and
				// type, the method returns false at once. Later items are not processed and commit
				// is not reached.
				if(rs.next()){
					
					rs.close();
					return isSecAdd;					
				}
				
				Vector rows = getRowValues(sql_o1);
				if (rows.size() > 1) {
					status = true;
				}
				
				if(status){
					
					sql_o = " UPDATE T_EBPAC_COMP_PRIV SET "+ "ROLE_ID = "+ "'" + roliId + "'" + 
					"WHERE ACCESS_ID = " +accessID  +" AND ORG_TYPE_ID = '"+cmpOrgId+"' AND COMPONENT_ID = "+compID+" AND COMP_TYPE_ID = '" + cmpTypeId+"'";
				}else{
					// The insert gets its first column, the component's short description, from
					// the XML repository through getComp. For example, type "P" and id "8" read
					// the ShortDesc of Project element 8. The remaining columns come from
					// getValuesForCompPriv.
					String q=compPrivInfo.getCompTypeID();
					String s=compPrivInfo.getCompID();
					sql_o = " INSERT INTO T_EBPAC_COMP_PRIV ("+
					getColumnsForCompPriv() + ") VALUES ("+ "'" 
					+ escapeLiteral(getComp(q, s)) + "',"
					+ getValuesForCompPriv() + ")";
				}
				
				stmt.executeUpdate(sql_o);	
			}
			
					// Reached only when every item was handled, so all the inserts are committed
					// together.
					commit();
			isSecAdd = true;
		}catch(SQLException nl){
			
			isSecAdd = false;
			rollback();
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in getConnection()"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException(
					"MYSQL002:Value is NULL in getConnection()"
							+ nl.getMessage());

		} catch(NullPointerException nl){
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL003:Exception in getConnection()"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException(
					"MYSQL004:Value is NULL in getConnection()"
							+ nl.getMessage());

		} catch(Exception e){
			
			isSecAdd = false;
			compPrivInfo = null;
			e.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL005:Exception in getConnection()"
							+ this.getClass().getName()
							+ " Exception" + e.getMessage()
							+ "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006: General Exception in getConnection() "
							+ e.getMessage());
		}finally
		{
			cleanup(conn, stmt);	
		}
  
		return isSecAdd;
	}

	/**
	 * COMP_SHORT_DESC is supplied by addSecurityForComp, and the remaining columns follow the
	 * order of getValuesForCompPriv.
	 */
	public String getColumnsForCompPriv()
	{
		String columnNames = " COMP_SHORT_DESC, COMP_TYPE_ID,ORG_TYPE_ID,ROLE_ID,ACCESS_ID,COMPONENT_ID,CREATED_BY,CREATED_DATE";	
		return columnNames;
	}

	/**
	 * Builds the rest of a privilege row from compPrivInfo. For example, type "P", org "USR", role
	 * "2", access "4", component "8" and creator "1" give 'P','USR',2,4,8,1,CURDATE(). Non-numeric
	 * IDs throw NumberFormatException into the general catch.
	 */
	public String getValuesForCompPriv()
			throws CompAdminException 
  {
    String columnValues ="";
    try
    { 
      columnValues = "'"+escapeLiteral(compPrivInfo.getCompTypeID()) 					+ 
      							"'"      + ","                     + 
      							"'"      + escapeLiteral(compPrivInfo.getOrgTypeID())             + "'"      + "," +  
                                Integer.parseInt(compPrivInfo.getRoleID())        + "," +
                                Integer.parseInt(compPrivInfo.getAccessID())      + "," +
                                Integer.parseInt(compPrivInfo.getCompID())        + "," +
                                Integer.parseInt(compPrivInfo.getCreatedBy()) + "," +
                                "CURDATE()";
                                
      return columnValues;
    } 
	    catch (ClassCastException nl) 
	    {
      
      nl.printStackTrace();
	    bpmsLogger.logSevere(
	    "MYSQL001:Exception in getValuesForCompPriv" + 
	    this.getClass().getName() + 
	    " Value is NULL" + nl.getMessage() + 
	    "Cause :: " + nl.getCause());
      throw new CompAdminException(
      "MYSQL002:ExceptionWhile typecasting" + nl.getMessage());
    } catch (NullPointerException nl) 
    {
      
      nl.printStackTrace();
	    bpmsLogger.logSevere(
	    "MYSQL003:Exception in getValuesForCompPriv" + 
	    this.getClass().getName() + 
	    " Value is NULL" + nl.getMessage() + 
	    "Cause :: " + nl.getCause());
      throw new CompAdminException(
      "MYSQL004:Value is NULL " + nl.getMessage());
    } catch (Exception e) 
    {
      
      e.printStackTrace();
	    bpmsLogger.logSevere(
	    "MYSQL005:Exception in getValuesForCompPriv" + 
	    this.getClass().getName() + 
	    " Exception" + e.getMessage() + 
	    "Cause :: " + e.getCause());
      throw new CompAdminException(
      "MYSQL006:General Exception in  " + e.getMessage());
    }

  }

    /**
     * Maps the component type letter, ignoring case, to its XML description lookup. An unknown
     * letter returns "".
     */
    private String getComp(String compTyp, String compId)
			throws CompAdminException{
		String compDesc = "";

		try {
			if (compTyp.equalsIgnoreCase("P")) {
				compDesc = getProjDesc(compId);
			} else if (compTyp.equalsIgnoreCase("M")) {
				compDesc = getModDesc(compId);
			} else if (compTyp.equalsIgnoreCase("B")) {
				compDesc = getBldrDesc(compId);
			} else if (compTyp.equalsIgnoreCase("E")) {
				compDesc = getEntyDesc(compId);
			} else if (compTyp.equalsIgnoreCase("D")) {
				compDesc = getEntyDefDesc(compId);
			}else if(compTyp.equalsIgnoreCase("S")){
				compDesc =getEnty(compId);
			}

			return compDesc;
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere(
					"MYSQL001:Exception in getComp" + this.getClass().getName() +
					" Value is NULL" + nl.getMessage() + 
					"Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere(
					"MYSQL003:Exception in getComp" + this.getClass().getName() + 
					" Exception" + e.getMessage() + 
					"Cause :: " + e.getCause());
			throw new CompAdminException("MYSQL004:General Exception in  "+ e.getMessage());
		}
	}
    
	/**
	 * Deletes privilege rows that match all five fields and returns how many were removed, 0 when
	 * none matched. The deletion is committed in its own transaction.
	 */
	public int deleteSecurity(ComponentPrivInfo privInfo)
			throws Exception {
		int delEntries = 0;
		try {
        	conn = getConnection();
			stmt = conn.createStatement();

			String sql = " DELETE FROM T_EBPAC_COMP_PRIV "
					+ " WHERE COMP_TYPE_ID = '"
					+ escapeLiteral(privInfo.getCompTypeID()) + "'"
					+ " AND ORG_TYPE_ID = '"
					+ escapeLiteral(privInfo.getOrgTypeID())
					+ "'" + " AND ROLE_ID = "
					+ Integer.parseInt(privInfo.getRoleID()) + " AND ACCESS_ID = "
					+ Integer.parseInt(privInfo.getAccessID()) + " AND COMPONENT_ID = "
					+ Integer.parseInt(privInfo.getCompID());
			delEntries = stmt.executeUpdate(sql);
			commit();
		} catch (SQLException nl) {
			
			rollback();
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in getConnection()"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException(
					"MYSQL002:Value is NULL in getConnection()"
							+ nl.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL003:Exception in getConnection()"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException(
					"MYSQL004:Value is NULL in getConnection()"
							+ nl.getMessage());

		} catch (Exception e) {
			
			compPrivInfo = null;
			e.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL005:Exception in getConnection()"
							+ this.getClass().getName()
							+ " Exception" + e.getMessage()
							+ "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006: General Exception in getConnection() "
							+ e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return delEntries;
	}

	/**
	 * Looks up privileges for each filter item: by component when its type is set, otherwise by
	 * access holder when its org type is set. An empty filter returns every privilege row. Each
	 * row is returned as a ComponentPrivInfo with component, access and role descriptions filled
	 * in.
	 */
	public Vector queryCompPriv(Vector infoVec)
			throws CompAdminException {
		Vector comPrivInfoVec = new Vector();

		try {
			ComponentPrivInfo comPrivInfo = null;
        	conn = getConnection();
			stmt = conn.createStatement();

			int vecSize = infoVec.size();

			for (int i = 0; i < vecSize; i++) {
				ComponentPrivInfo info = (ComponentPrivInfo) infoVec
						.elementAt(i);
				String compTypId_test = info.getCompTypeID();
				String orgTypId_test = info.getOrgTypeID();
				boolean compTyp = false;
				boolean orgTyp = false;
				String sql = "";
				if (compTypId_test != null) {
					sql = " SELECT COMPONENT_ID, COMP_TYPE_ID, ACCESS_ID, ORG_TYPE_ID, ROLE_ID "
							+ "FROM T_EBPAC_COMP_PRIV WHERE COMPONENT_ID = "
							+ Integer.parseInt(info.getCompID())
							+ " AND COMP_TYPE_ID = '"
							+ escapeLiteral(compTypId_test) + "'";

					compTyp = true;
				} else if (orgTypId_test != null) {
					sql = " SELECT COMPONENT_ID, COMP_TYPE_ID,  ACCESS_ID, ORG_TYPE_ID, ROLE_ID "
							+ "FROM T_EBPAC_COMP_PRIV WHERE ACCESS_ID = "
							+ Integer.parseInt(info.getAccessID())
							+ " AND ORG_TYPE_ID = '"
							+ escapeLiteral(orgTypId_test) + "'";

					orgTyp = true;
				}

				// The rows are copied into value before the description lookups below run their
				// own queries on the same stmt, so those lookups do not disturb this loop.
				Vector value = getRowValues(sql);
				int noOfRec = value.size();
				for (int j = 0; j < noOfRec; j++) {
					comPrivInfo = new ComponentPrivInfo();
					Vector inner = (Vector) value.elementAt(j);

					String compId_temp = String.valueOf(inner
							.elementAt(0));
					compTypId_test = String.valueOf(inner.elementAt(1));
					String compDesc_temp = getCompDesc(stmt,
							compId_temp, compTypId_test);

					String accessId_temp = String.valueOf(inner
							.elementAt(2));
					// The loop reuses the filter variables for row values, so later rows of the
					// same item see the previous row's type rather than the filter's.
					orgTypId_test = String.valueOf(inner.elementAt(3));
					String accessDesc_temp = getAccessDesc(stmt,
							accessId_temp, orgTypId_test);
					String roleId_temp = String.valueOf(inner
							.elementAt(4));
					String roleDesc_temp = getRoleDesc(stmt,
							roleId_temp);

					comPrivInfo.setCompTypeID(compTypId_test);
					comPrivInfo.setOrgTypeID(orgTypId_test);
					comPrivInfo.setRoleID(roleId_temp);
					comPrivInfo.setAccessID(accessId_temp);
					comPrivInfo.setCompID(compId_temp);
					comPrivInfo.setCompShDesc(compDesc_temp);
					comPrivInfo.setAccessShDesc(accessDesc_temp);
					comPrivInfo.setRoleShDesc(roleDesc_temp);

					comPrivInfoVec.addElement(comPrivInfo);
				}

			}

			// With no filter items the loop above does nothing, and this branch returns all
			// privilege rows.
			if (vecSize == 0) {
				String sql = " SELECT COMPONENT_ID, COMP_TYPE_ID, ACCESS_ID, ORG_TYPE_ID, ROLE_ID FROM T_EBPAC_COMP_PRIV";

				Vector value = getRowValues(sql);
				int noOfRec = value.size();
				for (int j = 0; j < noOfRec; j++) {
					comPrivInfo = new ComponentPrivInfo();
					Vector inner = (Vector) value.elementAt(j);

					String compId_temp = String.valueOf(inner
							.elementAt(0));
					String compTypId_test = String.valueOf(inner
							.elementAt(1));
					String compDesc_temp = getCompDesc(stmt,
							compId_temp, compTypId_test);

					String accessId_temp = String.valueOf(inner
							.elementAt(2));
					String orgTypId_test = String.valueOf(inner
							.elementAt(3));
					String accessDesc_temp = getAccessDesc(stmt,
							accessId_temp, orgTypId_test);
					String roleId_temp = String.valueOf(inner
							.elementAt(4));
					String roleDesc_temp = getRoleDesc(stmt,
							roleId_temp);

					comPrivInfo.setCompTypeID(compTypId_test);
					comPrivInfo.setOrgTypeID(orgTypId_test);
					comPrivInfo.setRoleID(roleId_temp);
					comPrivInfo.setAccessID(accessId_temp);
					comPrivInfo.setCompID(compId_temp);
					comPrivInfo.setCompShDesc(compDesc_temp);
					comPrivInfo.setAccessShDesc(accessDesc_temp);
					comPrivInfo.setRoleShDesc(roleDesc_temp);

					comPrivInfoVec.addElement(comPrivInfo);
				}
			}
		} catch (SQLException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in getConnection()"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException(
					"MYSQL002:Value is NULL in getConnection()"
							+ nl.getMessage());
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL003:Exception in getConnection()"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException(
					"MYSQL004:Value is NULL in getConnection()"
							+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL005:Exception in getConnection()"
							+ this.getClass().getName()
							+ " Exception" + e.getMessage()
							+ "Cause :: " + e.getCause());
			throw new CompAdminException(
					"MYSQL006: General Exception in getConnection() "
							+ e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return comPrivInfoVec;
	}

	/**
	 * Same type-letter mapping as getComp, used for display in queryCompPriv. It resolves through
	 * the XML repository, not the tables.
	 */
	private String getCompDesc(Statement stmt, String compId,
			String compTyp) throws CompAdminException {
		String compDesc = "";

		try {
			if (compTyp.equalsIgnoreCase("P")) {
				compDesc = getProjDesc(compId);
				compDesc = getProjDesc(compId);
			} else if (compTyp.equalsIgnoreCase("M")) {
				compDesc = getModDesc(compId);
			} else if (compTyp.equalsIgnoreCase("B")) {
				compDesc = getBldrDesc(compId);
			} else if (compTyp.equalsIgnoreCase("E")) {
				compDesc = getEntyDesc(compId);
			} else if (compTyp.equalsIgnoreCase("D")) {
				compDesc = getEntyDefDesc(compId);
			}else if(compTyp.equalsIgnoreCase("S")){
				compDesc =getEnty(compId);
			}

			return compDesc;
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere(
					"MYSQL001:Exception in getCompDesc" + this.getClass().getName() + 
					" Value is NULL" + nl.getMessage() + 
					"Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere(
					"MYSQL003:Exception in getCompDesc" + this.getClass().getName() + 
					" Exception" + e.getMessage() + 
					"Cause :: " + e.getCause());
			throw new CompAdminException("MYSQL004:General Exception in  "+ e.getMessage());
		}
	}

	/**
	 * Picks the table by org type: ORG reads M_EBPAC_ORG, GRP reads M_EBPAC_GRP and USR reads
	 * M_EBPAC_USER, ignoring case. Any other type gives "".
	 */
	private String getAccessDesc(Statement stmt, String accessId,
			String orgTypId) throws CompAdminException {
		String accessDesc = "";

		try {
			if (orgTypId.equalsIgnoreCase("ORG")) {
				accessDesc = getOrgDesc(stmt, accessId);
			} else if (orgTypId.equalsIgnoreCase("GRP")) {
				accessDesc = getGrpDesc(stmt, accessId);
			} else if (orgTypId.equalsIgnoreCase("USR")) {
				accessDesc = getUsrDesc(stmt, accessId);
			}

			return accessDesc;
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere(
					"MYSQL001:Exception in getAccessDesc" + this.getClass().getName() + 
					" Value is NULL" + nl.getMessage() + 
					"Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere(
					"MYSQL003:Exception in getAccessDesc" + this.getClass().getName() + 
					" Exception" + e.getMessage() + 
					"Cause :: " + e.getCause());
			throw new CompAdminException("MYSQL004:General Exception in  "+ e.getMessage());
		}
	}

	/**
	 * Returns the first SHORT_DESC for the role, "" when no row exists, and the text "null" when
	 * the column is SQL NULL, through String.valueOf.
	 */
	private String getRoleDesc(Statement stmt, String roleId)
			throws CompAdminException {
		String roleDesc = "";

		try {
				String sql = "SELECT SHORT_DESC FROM M_EBPAC_ROLE WHERE ROLE_ID = "
					+ roleId;

			Vector value = getRowValues(sql);
			if (value.size() > 0) {
				Vector row = (Vector) value.elementAt(0);
				if (row.size() > 0) {
					roleDesc = String.valueOf(row.elementAt(0));
				}
			}
			return roleDesc;
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in getRoleDesc"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getRoleDesc"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException("MYSQL004:General Exception in  "
					+ e.getMessage());
		}
	}

	/**
	 * Table-based counterpart of the XML lookup: the first SHORT_DESC for the project, or "" when
	 * there is no row. The ID is appended to the SQL unquoted.
	 */
	private String getProjDesc(Statement stmt, String projId)
			throws Exception {
		String projDesc = "";

		String sql = "SELECT SHORT_DESC FROM M_EBPAC_PRJ WHERE PROJECT_ID = "
				+ projId;

		Vector value = getRowValues(sql);
		if (value.size() > 0) {
			Vector row = (Vector) value.elementAt(0);
			if (row.size() > 0) {
				projDesc = String.valueOf(row.elementAt(0));
			}
		}
		return projDesc;
	}

	private String getModDesc(Statement stmt, String modId)
			throws Exception {
		String modDesc = "";

		String sql = "SELECT SHORT_DESC FROM M_EBPAC_MODULE WHERE MODULE_ID = "
				+ modId;

		Vector value = getRowValues(sql);
		if (value.size() > 0) {
			Vector row = (Vector) value.elementAt(0);
			if (row.size() > 0) {
				modDesc = String.valueOf(row.elementAt(0));
			}
		}
		return modDesc;
	}

	/**
	 * Returns the builder's BUILDER_TYPE_ID rather than a description, or "" when the builder is
	 * missing.
	 */
	private String getBldrDesc(Statement stmt, String bldrId)
			throws Exception {
		String bldrDesc = "";

		String sql = "SELECT BUILDER_TYPE_ID FROM M_EBPAC_BUILDER WHERE BUILDER_ID = "
				+ bldrId;

		Vector value = getRowValues(sql);
		if (value.size() > 0) {
			Vector row = (Vector) value.elementAt(0);
			if (row.size() > 0) {
				bldrDesc = String.valueOf(row.elementAt(0));
			}
		}

		return bldrDesc;
	}

	/**
	 * First SHORT_DESC of the entity row, or "" when none exists.
	 */
	private String getEntyDesc(Statement stmt, String entyId)
			throws Exception {
		String entyDesc = "";
		String sql = "SELECT SHORT_DESC FROM M_EBPAC_BUILDER_ETY WHERE ENTITY_ID = "
				+ entyId;
		Vector value = getRowValues(sql);

		if (value.size() > 0) {
			Vector row = (Vector) value.elementAt(0);
			if (row.size() > 0) {
				entyDesc = String.valueOf(row.elementAt(0));
			}
		}
		return entyDesc;
	}

	/**
	 * Returns the NAME column of the definition row, or "" when none exists.
	 */
	private String getEntyDefDesc(Statement stmt, String entyDefId)
			throws Exception {
		String entyDefDesc = "";

		String sql = "SELECT NAME FROM M_PB_ENTITY_DEF WHERE ENTY_DEF_ID = "
				+ entyDefId;

		Vector value = getRowValues(sql);

		if (value.size() > 0) {
			Vector row = (Vector) value.elementAt(0);
			if (row.size() > 0) {
				entyDefDesc = String.valueOf(row.elementAt(0));
			}
		}
		

		return entyDefDesc;
	}

	/**
	 * First SHORT_DESC of the organisation, or "" when none exists. Failures are wrapped as
	 * CompAdminException.
	 */
	private String getOrgDesc(Statement stmt, String orgId)
			throws CompAdminException {
		String orgDesc = "";

		try {
			String sql = "SELECT SHORT_DESC FROM M_EBPAC_ORG WHERE ORG_ID = "
					+ orgId;

			Vector value = getRowValues(sql);
			if (value.size() > 0) {
				Vector row = (Vector) value.elementAt(0);
				if (row.size() > 0) {
					orgDesc = String.valueOf(row.elementAt(0));
				}
			}
			return orgDesc;
		} catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger.logSevere(
					"MYSQL001:Exception in getOrgDesc" + this.getClass().getName() + 
					" Value is NULL" + nl.getMessage() + 
					"Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere(
					"MYSQL003:Exception in getOrgDesc" + this.getClass().getName() + 
					" Exception" + e.getMessage() + 
					"Cause :: " + e.getCause());
			throw new CompAdminException("MYSQL004:General Exception in  "+ e.getMessage());
		}
	}

	/**
	 * First SHORT_DESC of the group, or "" when none exists.
	 */
	private String getGrpDesc(Statement stmt, String grpId)throws Exception {
		
		String grpDesc = "";
		try
		{
			String sql = "SELECT SHORT_DESC FROM M_EBPAC_GRP WHERE GROUP_ID = "
					+ grpId;
	
			Vector value = getRowValues(sql);
	
			if (value.size() > 0) {
				Vector row = (Vector) value.elementAt(0);
				if (row.size() > 0) {
					grpDesc = String.valueOf(row.elementAt(0));
				}
			}
	
			return grpDesc;
		}
		catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in getGrpDesc"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getGrpDesc"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException("MYSQL004:General Exception in  "
					+ e.getMessage());
		}
	}

	/**
	 * Returns the NAME of the user, or "" when no user row has that ID. The ID is appended to the
	 * SQL as given.
	 */
	private String getUsrDesc(Statement stmt, String usrId)
			throws Exception {
		
		String usrDesc = "";

		try
		{
				String sql = "SELECT NAME FROM M_EBPAC_USER WHERE USER_ID = "
						+ usrId;
		
				Vector value = getRowValues(sql);
		
				if (value.size() > 0) {
					Vector row = (Vector) value.elementAt(0);
					if (row.size() > 0) {
						usrDesc = String.valueOf(row.elementAt(0));
					}
				}
		
			return usrDesc;
		}
		catch (NullPointerException nl) {
			
			nl.printStackTrace();
			bpmsLogger
					.logSevere("MYSQL001:Exception in getUsrDesc"
							+ this.getClass().getName()
							+ " Value is NULL" + nl.getMessage()
							+ "Cause :: " + nl.getCause());
			throw new CompAdminException("MYSQL002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getUsrDesc"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException("MYSQL004:General Exception in  "
					+ e.getMessage());
		}
	}

}
