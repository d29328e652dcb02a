/*
 * Stores and edits a four-level tree of projects, modules, builders and builder entities in SQL
 * tables, along with component privilege rows and per-user CVS status rows, and reads short
 * descriptions from a repository XML. Each public database method opens a connection through
 * getConnection with auto-commit off and keeps it and its statement in the shared conn and stmt
 * fields. It then builds SQL text by concatenation, runs it, commits or rolls back, and closes
 * both in cleanup. Helpers such as getRowValues, the getValuesFor and getUpdateStr builders and
 * the getMax ID methods read those shared fields and the current-record fields. They therefore
 * work only inside a call that has already set them, and calls on one instance must not overlap.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.peldetia.platform.logger.BPMSLogger;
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

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.sql.DataSource;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Extends SecurityDataServiceObject, which supplies the databaseMode field read and written below,
 * since this class does not declare it.
 */
public class CompAdminDAOImpl_sql extends SecurityDataServiceObject implements CompAdminDAO {
	
	/**
	 * Current project record: addProject and setProjInfo store their argument here first, because
	 * getValuesForProj, getMaxProjID and getUpdateStrForProj read it and getMaxProjID writes the
	 * new ID into it.
	 */
	private ProjectInfo projInfo;					//	holds the Project Information
	
	/**
	 * Current module record, set by addModule and setModInfo before getValuesForModule,
	 * getMaxModuleID or getUpdateStrForModule read it.
	 */
	private ModuleInfo moduleInfo;					//	holds the Module Information
	
	/**
	 * Current builder record, set by addBuilder and setBuilderInfo before the builder value, ID
	 * and update-string helpers read it.
	 */
	private BuilderInfo builderInfo;				// 	holds the Builder Information
	
	/**
	 * Current entity record, set by addEntity and setBuilderEntityInfo before the entity value, ID
	 * and update-string helpers read it.
	 */
	private BuilderEntityInfo builderEntityInfo;	//  holds the Builder's Entity Information
	
	/**
	 * Current privilege row for getValuesForCompPriv; addSecurityForComp reassigns it once per
	 * element before building each INSERT.
	 */
	private ComponentPrivInfo compPrivInfo;			
	
	private DataHandler dataHandler;
	
	/**
	 * Turns the joined project-tree result set and the privilege table into the Vector that
	 * displayDistProjects returns.
	 */
	private DistDataHandler distDataHandler;
	

	BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.CompAdminDAOImpl_sql");
	/**
	 * Connection of the call in progress: getConnection assigns it, and commit and rollback act on
	 * it, so each public method calls getConnection before either of them.
	 */
	Connection conn;
	Connection con;
	String dbname;
	/**
	 * Statement of the call in progress: getRowValues runs every query on it, so a method must
	 * create it before calling any helper that queries.
	 */
	Statement stmt;
	/**
	 * Last result set and its metadata, written by getRowValues for each query it runs.
	 */
	ResultSet rs;
	ResultSetMetaData mdata;
	DataSource ds;
	/**
	 * Rows of the latest getRowValues call; it is replaced by a new Vector on each call, so a
	 * Vector returned earlier keeps its rows.
	 */
	Vector outer;
	/**
	 * Repository XML source that getShortDescList asks for nodes by tag name.
	 */
	RepositoryHandler xmlHandler;
	EBPACLogWriter logWriter = EBPACLogWriter.getInstance();
		
	public  CompAdminDAOImpl_sql(){	
			// Starts with empty info objects so the current-record fields hold objects before the
			// first add or set call; a failure here is only printed.
			try{
				projInfo = new ProjectInfo();
				moduleInfo = new ModuleInfo();
				builderInfo = new BuilderInfo();
				builderEntityInfo = new BuilderEntityInfo();
				compPrivInfo = new ComponentPrivInfo();
				dataHandler = new DataHandler();
				
				distDataHandler = new DistDataHandler();
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
	}
	
	// doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value){
		// null passes through, and the callers' concatenation then writes the four letters null
		// between the quotes. Example: O'Neil becomes O''Neil, which the database stores as
		// O'Neil.
		return value == null ? null : value.replace("'", "''");
	}
	
	// lets only plain integer values through into unquoted SQL positions
	private static String toSqlNumber(String value){
		// Surrounding spaces are trimmed and one leading minus is allowed: " 42 " gives 42 and
		// "-3" gives -3, while "4a", an empty string or null give NULL, and an equality test
		// against NULL matches no row.
		if(value != null && value.trim().matches("-?\\d+")){
			return value.trim();
		}
		return "NULL";
	}
	
	
	/**************************************************************************************************************************************************/
	/*	Start of Project COmponent Specific Methods																												
	/*																																			
	/**************************************************************************************************************************************************/
	
	// adds the project details
	public ProjectInfo addProject(ProjectInfo argProjInfo) throws CompAdminException { 
		
		try{
			// The field must hold the argument before the SQL is built, because getValuesForProj
			// and getMaxProjID read and update it; the returned object is this same argument, now
			// carrying the new PROJECT_ID.
			projInfo = argProjInfo;
			 conn = getConnection();
			stmt = conn.createStatement();
			// stmt must exist before this line, because getValuesForProj calls getMaxProjID, whose
			// COUNT and MAX queries run on it. Example result: INSERT INTO M_EBPAC_PRJ
			// (PROJECT_ID,...) VALUES (8,'Web','Portal',3,getDate()).
			String sql = " INSERT INTO M_EBPAC_PRJ  ("+getColumnsForProj()+") VALUES ("+getValuesForProj()+')';
			stmt.executeUpdate(sql);
			// A commit failure arrives as CompAdminException rather than SQLException, so the
			// general catch below handles it and the result is still null.
			commit();
		}catch(SQLException sqlEx){
			sqlEx.printStackTrace();
			bpmsLogger.logSevere(sqlEx.getMessage());
			// Undoes the failed insert on this connection before cleanup closes it.
			rollback();
			projInfo = null;
			sqlEx.printStackTrace();
		}
		catch(Exception ex){
			ex.printStackTrace();
			projInfo = null;
			bpmsLogger.logSevere(ex.getMessage());
			ex.printStackTrace();
		}finally{
			cleanup(conn,stmt);
		}
		// Any failure returns null.
		return projInfo;
	}
	
	// returns the column names for project
	public String getColumnsForProj(){
		// The order must match the five values that getValuesForProj produces.
		String columnNames = "PROJECT_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;
	}
	
	// returns the values for projects
	public String getValuesForProj(){
			String columnValues = "";
			try{
						// Values follow the column order of getColumnsForProj. CREATED_BY goes
						// through Integer.parseInt, so a non-numeric creator, like any other
						// exception here, leaves the empty string and the INSERT is sent with an
						// empty value list.
						int projID = getMaxProjID();
						// getDate() is sent as SQL text, so the creation time comes from the
						// database server's clock, not from this JVM.
						columnValues = "" +projID+','+'\''+escapeSql(projInfo.getShortDesc())+'\''+','+'\''+escapeSql(projInfo.getDescription())+'\''+','+Integer.parseInt(projInfo.getCreatedBy())+','+"getDate()";
			}	
			catch(Exception ex){
				ex.printStackTrace();
				bpmsLogger.logSevere(ex.getMessage());	
			}
		return columnValues;
	}
	
	// gets the next free Project ID to be provided for new Project Record
	public int getMaxProjID() throws CompAdminException{
		// The next ID is MAX(PROJECT_ID)+1, or 1 for an empty table: with rows 3 and 7, COUNT
		// gives 2 and MAX gives 7, so 8 is returned. COUNT is checked first because MAX over no
		// rows yields SQL NULL, whose toString call would throw.
		Vector rows = null;
		Vector inner = null;
		int projID = 0;	
		
		try{
				String sql = "SELECT COUNT(*) FROM M_EBPAC_PRJ";
				// Runs on the stmt field of the calling method, so this may only be called after
				// that method has created the statement.
				rows = getRowValues(sql);
				// If a query failed, getRowValues returns no rows and elementAt(0) throws; the
				// catch then returns whatever projID held at that point, which is 0 when the count
				// query failed.
				inner = (Vector)rows.elementAt(0);
				projID = Integer.parseInt(inner.elementAt(0).toString());
				// if no record - set current ID as 1
				if(projID ==0){
						projID = 1;
				}
				// if records exists
				else{
							String sql1 = "SELECT MAX(PROJECT_ID) FROM M_EBPAC_PRJ";
							rows = getRowValues(sql1);
							inner = (Vector)rows.elementAt(0);
							projID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
				}
				// Writes the ID into the current project as a side effect, which is how the caller
				// of addProject learns the new ID.
				projInfo.setProjID(String.valueOf(projID));
				
		}catch(Exception ex){
			ex.printStackTrace();
			logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		}
			
			return projID;
	}
	
	/**
	 * Updates the short description, description, updater and update time of the row whose
	 * PROJECT_ID is projInfo's ID. True means the statement ran and was committed, even if no row
	 * had that ID.
	 */
	public boolean setProjInfo(ProjectInfo argProInfo) throws CompAdminException{
		boolean isProj_set = false;
		
		try{
			 conn = getConnection();
			stmt = conn.createStatement();
			projInfo = argProInfo;
			// A non-numeric ID throws NumberFormatException here, before any SQL runs, and the
			// method returns false without a rollback.
			int projID = Integer.parseInt(projInfo.getProjID());
			
			// The SET list from getUpdateStrForProj ends in a space, which keeps the appended
			// WHERE apart from it.
			String sql = " UPDATE M_EBPAC_PRJ SET "+getUpdateStrForProj()+"WHERE PROJECT_ID="+projID;
			
			
			
			stmt.executeUpdate(sql);
			commit();
			isProj_set = true;
			
			
			
		}catch(SQLException sqlEx){
			bpmsLogger.logSevere(sqlEx.getMessage());
			sqlEx.printStackTrace();
			rollback();
		}catch(Exception ex){
			bpmsLogger.logSevere(ex.getMessage());
			ex.printStackTrace();
		}finally{
			cleanup(conn,stmt);
		}
		
		return isProj_set;
		
	}
	// returns the update string formed from the given fields
	private String getUpdateStrForProj(){
			// Every column is always written: a null or empty text clears its column to '' and an
			// empty updater sets NULL, so callers pass the full record, not only the changed
			// fields.
			String short_desc = projInfo.getShortDesc();
			String description = projInfo.getDescription();
			String updatedBy = projInfo.getUpdatedBy();
			String temp = "";
			String temp1;
			
			
				if( short_desc != null && !short_desc.equals("")){
						temp+="SHORT_DESC = '"+escapeSql(short_desc)+"'"+",";
				}
				else{
						temp+="SHORT_DESC = '',";					
				}
				
				if(description != null && !description.equals("")){
						temp+="DESCRIPTION = '"+escapeSql(description)+"'"+",";
				}
				else{
						temp+="DESCRIPTION = '',";				
				}
				
				if(updatedBy != null && !updatedBy.equals("")){
						// parseInt rejects a non-numeric updater with an exception that reaches
						// the catch in setProjInfo.
						temp+="UPDATED_BY = "+Integer.parseInt(updatedBy)+",";
				}
				else{
						temp+="UPDATED_BY = NULL,";				
				}

				// Every piece ends in a comma so the pieces stay uniform; the substring step then
				// drops the last comma.
				temp+="UPDATED_DATE = getDate() ,";



				// Cuts at the last comma and keeps the space after getDate(). Example: SHORT_DESC
				// = 'Web',DESCRIPTION = '',UPDATED_BY = 5,UPDATED_DATE = getDate() .
				temp1 = temp.substring(0,temp.lastIndexOf(","));
				
				return temp1;
	}
	
	// to check whether any child element exist before deleting the project
	public boolean isChildRecordForProject(int argProjectID)  throws CompAdminException
	{
		 
		// Returns true when at least one module row names this project. A failed query also gives
		// false, since getRowValues then returns no rows.
		boolean isChildForProj = false;
		try{
			// Opens its own connection and statement because getRowValues runs on the stmt field.
			conn = getConnection();
			stmt = conn.createStatement();	
			 
			// The integer ID is written as a quoted literal, e.g. PROJECT_ID = '8', and the
			// database compares it with the column.
			String sql=" SELECT MODULE_ID FROM M_EBPAC_MODULE WHERE PROJECT_ID = '"+argProjectID+"'";
			Vector rows=getRowValues(sql);
			 
			if(rows.size()>=1 ){
				isChildForProj = true;
			}else{
				isChildForProj = false;
			}
			
			 
			
		}catch(SQLException sqlEx){
			sqlEx.printStackTrace();
			logWriter.log(sqlEx.getMessage(),0);
		}catch(Exception ex){
			ex.printStackTrace();
			logWriter.log(ex.getMessage(),0);		
		}finally{
			cleanup(conn,stmt);
		}
		return isChildForProj;
	}
	
	// delete the project given its ID
	public boolean deleteProj(int argProjID) throws CompAdminException{
		// Returns true only after all four deletes and the commit succeed; a project ID with no
		// rows still gives true, since the delete counts are not read.
		boolean isProj_del = false;
		
		try{
			conn = getConnection();
			stmt = conn.createStatement();
			// Rows are removed from the deepest table upward: entities, builders, modules, then
			// the project. All steps are committed together, so the rollback in the catch block
			// undoes every step.
			String sql=" DELETE FROM M_EBPAC_BUILDER_ETY WHERE PROJECT_ID = "+argProjID;
			stmt.executeUpdate(sql);
			String sql1 = " DELETE FROM M_EBPAC_BUILDER WHERE PROJECT_ID = "+argProjID;
			stmt.executeUpdate(sql1);
			String sql2 = " DELETE FROM M_EBPAC_MODULE WHERE PROJECT_ID = "+argProjID;
			stmt.executeUpdate(sql2);
			String sql3 = " DELETE FROM M_EBPAC_PRJ WHERE PROJECT_ID = "+argProjID;
			stmt.executeUpdate(sql3);
			commit();
			// Set only after commit returns; a commit failure goes to the general catch and the
			// result stays false.
			isProj_del = true;
		}catch(SQLException sqlEx){
			sqlEx.printStackTrace();
			bpmsLogger.logSevere(sqlEx.getMessage());
			rollback();
			sqlEx.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
			bpmsLogger.logSevere(ex.getMessage());		
		}finally{
			cleanup(conn,stmt);
 		}
 		return isProj_del;
	}
	
	/*******************************************************************************************************************************************************/
	/*		End of Methods for Project Component																													
	/*		Start of Methods for Module Component																													
	/*																																								
	/*******************************************************************************************************************************************************/
	// adds the module
	public ModuleInfo addModule(ModuleInfo argModInfo) throws CompAdminException {
			
			try{
					// The field must hold the argument before the SQL is built, because
					// getMaxModuleID writes the new MODULE_ID into it; the same object is
					// returned, or null after any failure.
					moduleInfo = argModInfo;
					conn = getConnection();
					stmt = conn.createStatement();

					// Example result: INSERT INTO M_EBPAC_MODULE (PROJECT_ID,MODULE_ID,...) VALUES
					// (8,12,'Core','Core screens',3,getDate()).
					String sql = " INSERT INTO M_EBPAC_MODULE  ("+getColumnsForModule()+") VALUES ("+getValuesForModule()+')';
					stmt.executeUpdate(sql);
					commit();
					
			}
			catch(SQLException sqlEx){
				sqlEx.printStackTrace();
				bpmsLogger.logSevere(sqlEx.getMessage());
				rollback();
				moduleInfo = null;
			}
			catch(Exception ex){
				ex.printStackTrace();
				moduleInfo = null;
				bpmsLogger.logSevere(ex.getMessage());
				ex.printStackTrace();
			}finally{
				cleanup(conn,stmt);
			}
			return moduleInfo;
	}
	
	// returns the column names for module
	public String getColumnsForModule(){
		String columnNames = "PROJECT_ID,MODULE_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;
	}
	
	// returns the values for module
	public String getValuesForModule(){
			String columnValues = "";
			try{
						int modID = getMaxModuleID();
						// PROJECT_ID and CREATED_BY must parse as integers; otherwise the empty
						// string is returned and the INSERT carries an empty value list.
						columnValues = ""+Integer.parseInt(moduleInfo.getParentProjID())+','+modID+','+'\''+escapeSql(moduleInfo.getShortDesc())+'\''+','+'\''+escapeSql(moduleInfo.getDescription())+'\''+','+Integer.parseInt(moduleInfo.getCreatedBy())+','+"getDate()";
			}	
			catch(Exception ex){
				ex.printStackTrace();
				bpmsLogger.logSevere(ex.getMessage());	
			}
			return columnValues;		
	}
	
	// returns the next free Module ID
	public int getMaxModuleID(){
			// MODULE_ID is drawn from the whole table, not from one project, so modules are
			// numbered across all projects: with modules 4 and 11 anywhere, the next one is 12. An
			// empty table gives 1.
			int modID = 0;
			try{
					String sql = "SELECT COUNT(*) FROM M_EBPAC_MODULE";
					Vector rows = getRowValues(sql);
					Vector inner = (Vector)rows.elementAt(0);
					modID = Integer.parseInt(inner.elementAt(0).toString());
					
					// if no record
					if(modID ==0){
							modID = 1;
					}
					else{
							String sql1 = "SELECT MAX(MODULE_ID) FROM M_EBPAC_MODULE";
							rows = getRowValues(sql1);
							inner = (Vector)rows.elementAt(0);
							modID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
					}
					// Side effect that lets the caller of addModule read the new module ID from
					// its own object.
					moduleInfo.setModuleID(String.valueOf(modID));
			}catch(Exception ex){
					ex.printStackTrace();
					bpmsLogger.logSevere(ex.getMessage());
					ex.printStackTrace();
			}
			return modID;
	}
	
	// Set the values for the given Module ID
	public boolean setModInfo(ModuleInfo argModInfo) throws CompAdminException{
			
			boolean isMod_set = false;
			try{
				conn = getConnection();
				stmt = conn.createStatement();
				moduleInfo = argModInfo;
				// WHERE uses MODULE_ID alone, which matches how getMaxModuleID numbers modules
				// across all projects.
				int modID = Integer.parseInt(moduleInfo.getModuleID());
				// The SET list ends with the closing parenthesis of getDate(), which is what
				// separates it from the WHERE appended without a space.
				String sql = " UPDATE M_EBPAC_MODULE SET "+getUpdateStrForModule()+"WHERE MODULE_ID="+modID;
				stmt.executeUpdate(sql);
				commit();
				isMod_set = true;
			}
			catch(SQLException sqlEx){
					sqlEx.printStackTrace();
					bpmsLogger.logSevere(sqlEx.getMessage());
					rollback();
			}
			catch(Exception ex){
					ex.printStackTrace();
					bpmsLogger.logSevere(ex.getMessage());
			}finally{
				cleanup(conn,stmt);
				
			}
			return isMod_set;
	}
	
	// returns the update string formed from the given fields
	private String getUpdateStrForModule(){
			// Same rule as the project version: blank text clears the column, a blank updater sets
			// NULL, and UPDATED_DATE is refreshed on every update.
			String short_desc = moduleInfo.getShortDesc();
			String description = moduleInfo.getDescription();
			String updatedBy = moduleInfo.getUpdatedBy();
			String temp="";
			String temp1 = "";
	
				if(short_desc != null && !"".equals(short_desc)){
					temp+="SHORT_DESC = '"+escapeSql(short_desc)+'\''+',';
			
				}else{
					temp+="SHORT_DESC = '',";					
				}
				
				if(description != null && !"".equals(description)){
					temp+="DESCRIPTION = '"+escapeSql(description)+'\''+',';
			
				}else{
					temp+="DESCRIPTION = '',";				
				}
				
				if(updatedBy != null && !"".equals(updatedBy)){
					temp+="UPDATED_BY = "+Integer.parseInt(updatedBy)+',';
		
				}else{
					temp+="UPDATED_BY = NULL,";				
				}
				
				temp+="UPDATED_DATE = getDate(),";
			
				// Drops the trailing comma, e.g. leaving SHORT_DESC = 'Core',DESCRIPTION =
				// '',UPDATED_BY = NULL,UPDATED_DATE = getDate().
				temp1 = temp.substring(0,temp.lastIndexOf(","));
				
				return temp1;
	}
	
	// delete the module given its id
	public boolean deleteMod(int argModID) throws CompAdminException{
			
			// Removes entities, then builders, then the module itself, all matched by MODULE_ID,
			// and commits once so a failure in any step rolls all of them back; the project row is
			// not touched.
			boolean isModule_del = false;
			try{
					conn = getConnection();
					stmt = conn.createStatement();
					String sql = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE MODULE_ID = "+argModID;
					stmt.executeUpdate(sql);
					String sql1 = " DELETE FROM M_EBPAC_BUILDER WHERE MODULE_ID = "+argModID;
					stmt.executeUpdate(sql1);
					String sql2 = " DELETE FROM M_EBPAC_MODULE WHERE MODULE_ID = "+argModID;
					stmt.executeUpdate(sql2);
					commit();
					isModule_del = true;
			
			}
			catch(SQLException sqlEx){
					sqlEx.printStackTrace();
					bpmsLogger.logSevere(sqlEx.getMessage());
					rollback();
			}
			catch(Exception ex){
					ex.printStackTrace();
					bpmsLogger.logSevere(ex.getMessage());
			}finally{
				cleanup(conn,stmt);
			}
			return isModule_del;
	}
	
	/*******************************************************************************************************************************************************/
	/*		End of Methods for Module Component																															
	/*		Start of Methods for Builder Component																														
	/*																																								
	/*******************************************************************************************************************************************************/
	// Add the given builder
	public BuilderInfo addBuilder(BuilderInfo argBuilderInfo) throws CompAdminException{
			try{
					// The field must hold the argument before getValuesForBuilder runs, because
					// getMaxBuilderID writes the new BUILDER_ID into it; null is returned after
					// any failure.
					builderInfo = argBuilderInfo;
					conn = getConnection();
					stmt = conn.createStatement();

					// Example result: INSERT INTO M_EBPAC_BUILDER (PROJECT_ID,...) VALUES
					// ('8','12','FB',21,'Orders','Order screens',3,getDate()).
					String sql = " INSERT INTO M_EBPAC_BUILDER ("+getColumnsForBuilder()+") VALUES ("+getValuesForBuilder()+')';
					stmt.executeUpdate(sql);
					commit();
					
			}
			catch(SQLException sqlEx){
				sqlEx.printStackTrace();
				bpmsLogger.logSevere(sqlEx.getMessage());
				rollback();
				builderInfo = null;
			}
			catch(Exception ex){
				ex.printStackTrace();
				builderInfo = null;
				bpmsLogger.logSevere(ex.getMessage());
			}finally{
				cleanup(conn,stmt);
			}
			return builderInfo;
	}
	
	// returns the column names for builder
	public String getColumnsForBuilder(){
		String columnNames = "PROJECT_ID,MODULE_ID,BUILDER_TYPE_ID,BUILDER_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;
	}
	
	// returns the values for builder
	
	public String getValuesForBuilder()throws CompAdminException{
			String columnValues = "";
			try{
						int builderID = getMaxBuilderID();
						// Unlike the other value builders, the project, module and builder type
						// IDs go in as quoted text, while BUILDER_ID and CREATED_BY are numbers; a
						// non-numeric creator leaves the empty string.
						columnValues = "'"+escapeSql(builderInfo.getParentProjID())+'\''+','+'\''+escapeSql(builderInfo.getParentModuleID())+'\''+','+'\''+escapeSql(builderInfo.getBuilderTypeID())+'\''+','+builderID+','+'\''+escapeSql(builderInfo.getShortDesc())+'\''+','+'\''+escapeSql(builderInfo.getDescription())+'\''+','+Integer.parseInt(builderInfo.getCreatedBy())+','+"getDate()";
			}	
			catch(Exception ex){
				ex.printStackTrace();
				bpmsLogger.logSevere(ex.getMessage());	
			}
			return columnValues;
	}
	
	// returns the next free Builder ID
	public int getMaxBuilderID()throws CompAdminException{
			// Next ID is MAX(BUILDER_ID)+1 over all builders, or 1 when the table is empty:
			// builders 20 and 5 give 21.
			int builderID = 0;
			try{
					String sql = "SELECT COUNT(*) FROM M_EBPAC_BUILDER";
					Vector rows = getRowValues(sql);
					Vector inner = (Vector)rows.elementAt(0);
					builderID = Integer.parseInt(inner.elementAt(0).toString());
					
					// if no record
					if(builderID ==0){
							builderID = 1;
					}
					else{
							String sql1 = "SELECT MAX(BUILDER_ID) FROM M_EBPAC_BUILDER";
							rows = getRowValues(sql1);
							inner = (Vector)rows.elementAt(0);
							builderID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
					}
					// Side effect that hands the new ID back to the caller through builderInfo.
					builderInfo.setBuilderID(String.valueOf(builderID));
			}catch(Exception ex){
					ex.printStackTrace();
					bpmsLogger.logSevere(ex.getMessage());
					ex.printStackTrace();
			}
			return builderID;
	}
	
	// Set the values for the given Builder ID
	public boolean setBuilderInfo(BuilderInfo argBuilderInfo)throws CompAdminException{
		boolean isBuilder_set = false;
			try{
					conn = getConnection();
					stmt = conn.createStatement();
					builderInfo = argBuilderInfo;
					// The ID is parsed as an integer and then written back as a quoted literal,
					// e.g. BUILDER_ID='21'.
					int builderID = Integer.parseInt(builderInfo.getBuilderID());
					String sql = " UPDATE M_EBPAC_BUILDER SET "+getUpdateStrForBuilder()+"WHERE BUILDER_ID="+'\''+builderID+'\'';
					stmt.executeUpdate(sql);
					commit();
					isBuilder_set = true;
			}
			catch(SQLException sqlEx){
					sqlEx.printStackTrace();
					bpmsLogger.logSevere(sqlEx.getMessage());
					rollback();
			}
			catch(Exception ex){
					ex.printStackTrace();
					bpmsLogger.logSevere(ex.getMessage());
			}finally{
				cleanup(conn,stmt);
			}
			return isBuilder_set;
	}
	
	// returns the update string formed from the given fields
	private String getUpdateStrForBuilder(){
			// Same full-record rule as the other update strings; the closing parenthesis of
			// getDate() keeps the appended WHERE separate.
			String short_desc = builderInfo.getShortDesc();
			String description = builderInfo.getDescription();
			String updatedBy = builderInfo.getUpdatedBy();
			String temp = "";
			String temp1;
			
				if(short_desc != null && !"".equals(short_desc)){
						temp+="SHORT_DESC = '"+escapeSql(short_desc)+'\''+',';
		
				}else{
						temp+="SHORT_DESC = '',";					
				}
				if(description != null && !"".equals(description)){
						temp+="DESCRIPTION = '"+escapeSql(description)+'\''+',';
		
				}else{
						temp+= "DESCRIPTION = '',";				
				}
				if(updatedBy != null && !"".equals(updatedBy)){
						temp+= "UPDATED_BY = "+Integer.parseInt(updatedBy)+',';
				}else{
						temp+= "UPDATED_BY = NULL,";				
				}
				temp+="UPDATED_DATE = getDate(),";
				
				
				// Drops the final comma so the list ends with UPDATED_DATE = getDate().
				temp1 = temp.substring(0,temp.lastIndexOf(","));
				return temp1;
	}
	
	// delete the builder by giving its ID
	public boolean deleteBuilder(int argBuilderID)throws CompAdminException{
			// Removes the builder's entities before the builder, in one transaction, quoting the
			// ID as setBuilderInfo does; the result is true whenever both statements and the
			// commit run.
			boolean isBuilder_del = false;
			try{
					conn = getConnection();
					stmt = conn.createStatement();
					String sql = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE BUILDER_ID = "+'\''+argBuilderID+'\'';
					stmt.executeUpdate(sql);
					String sql1 = " DELETE FROM M_EBPAC_BUILDER WHERE BUILDER_ID = "+'\''+argBuilderID+'\'';
					stmt.executeUpdate(sql1);
					commit();
					isBuilder_del = true;
			
			}
			catch(SQLException sqlEx){
				sqlEx.printStackTrace();
				bpmsLogger.logSevere(sqlEx.getMessage());
				rollback();
				sqlEx.printStackTrace();
			}
			catch(Exception ex){
					ex.printStackTrace();
					bpmsLogger.logSevere(ex.getMessage());
					ex.printStackTrace();
			}finally{
				cleanup(conn,stmt);
			}
			return isBuilder_del;
	}
	
	
	/*******************************************************************************************************************************************************/
	/*		End of Methods for Builder Component																															
	/*		Start of Methods for Builder's Entities Component																											
	/*																																								
	/*******************************************************************************************************************************************************/
	
	// Add the given builder's entity
	public BuilderEntityInfo addEntity(BuilderEntityInfo argBuilderEntityInfo)  throws CompAdminException{
			
			try{
					// The field must hold the argument before getValuesForBuilderEty runs, because
					// getMaxBuilderEtyID writes the new ENTITY_ID into it; null is returned after
					// any failure.
					builderEntityInfo = argBuilderEntityInfo;
					conn = getConnection();
					stmt = conn.createStatement();

					// Example result: INSERT INTO M_EBPAC_BUILDER_ETY (ENTITY_ID,...) VALUES
					// (40,8,12,'FB',21,'Order','Order entity',3,getDate()).
					String sql = " INSERT INTO M_EBPAC_BUILDER_ETY ("+getColumnsForBuilderEty()+") VALUES ("+getValuesForBuilderEty()+')';
					stmt.executeUpdate(sql);
					commit();
					
			}
			catch(SQLException sqlEx){
				sqlEx.printStackTrace();
				bpmsLogger.logSevere(sqlEx.getMessage());
				rollback();
				builderEntityInfo = null;
				sqlEx.printStackTrace();
			}
			catch(Exception ex){
				ex.printStackTrace();
				builderEntityInfo = null;
				bpmsLogger.logSevere(ex.getMessage());
				ex.printStackTrace();
			}finally{
				cleanup(conn,stmt);
			}
			return builderEntityInfo;
	}
	
	// returns the columns for builder's entity
	public String getColumnsForBuilderEty(){
		String columnNames = "ENTITY_ID,PROJECT_ID,MODULE_ID,BUILDER_TYPE_ID,BUILDER_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;
	}
	
	// returns the values for builder's entity
	public String getValuesForBuilderEty()throws CompAdminException{
			String columnValues = "";
			try{
					int builderID = getMaxBuilderEtyID();		
					// Entity ID first, then parent project, module, builder type (quoted) and
					// builder. Each numeric parent ID and the creator must parse, or the empty
					// string is returned.
					columnValues = ""+builderID+','+Integer.parseInt(builderEntityInfo.getParentProjID())+','+Integer.parseInt(builderEntityInfo.getParentModuleID())+','+'\''+escapeSql(builderEntityInfo.getParentBuilderTypeID())+'\''+','+Integer.parseInt(builderEntityInfo.getParentBuilderID())+','+'\''+escapeSql(builderEntityInfo.getShortDesc())+'\''+','+'\''+escapeSql(builderEntityInfo.getDescription())+'\''+','+Integer.parseInt(builderEntityInfo.getCreatedBy())+','+"getDate()";
			}
			catch(Exception ex){
				ex.printStackTrace();
				bpmsLogger.logSevere(ex.getMessage());
			}
			return columnValues;
	}
	
	// returns the next free Builder Entity ID	
	public int getMaxBuilderEtyID(){
			// Next ID is MAX(ENTITY_ID)+1 over the whole entity table, or 1 when it is empty.
			int builderEtyID = 0;
			try{
					String sql = "SELECT COUNT(*) FROM M_EBPAC_BUILDER_ETY";
					Vector rows = getRowValues(sql);
					Vector inner = (Vector)rows.elementAt(0);
					builderEtyID= Integer.parseInt(inner.elementAt(0).toString());
					
					// if no record
					if(builderEtyID ==0){
							builderEtyID = 1;
					}
					else{
							String sql1 = "SELECT MAX(ENTITY_ID) FROM M_EBPAC_BUILDER_ETY";
							rows = getRowValues(sql1);
							inner = (Vector)rows.elementAt(0);
							builderEtyID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
					}
					// Side effect that hands the new entity ID back through builderEntityInfo.
					builderEntityInfo.setEntityID(String.valueOf(builderEtyID));
			}catch(Exception ex){
					ex.printStackTrace();
					bpmsLogger.logSevere(ex.getMessage());
			}
			return builderEtyID;
	} 
	
	// Set the values for the given builder's Entity ID
	public boolean setBuilderEntityInfo(BuilderEntityInfo argBuilderEntityInfo)throws CompAdminException{
			boolean isBuilderEty_set = false;
			try{
					conn = getConnection();
					stmt = conn.createStatement();
					builderEntityInfo = argBuilderEntityInfo;
					// A non-numeric entity ID throws before any SQL runs, so the method returns
					// false without a rollback.
					int builder_entity_ID = Integer.parseInt(builderEntityInfo.getEntityID());
					// The closing parenthesis of getDate() at the end of the SET list separates it
					// from the WHERE.
					String sql = " UPDATE M_EBPAC_BUILDER_ETY SET "+getUpdateStrForBuilderEty()+"WHERE ENTITY_ID="+builder_entity_ID;
					stmt.executeUpdate(sql);
					commit();
					isBuilderEty_set = true;
			}
			catch(SQLException sqlEx){
					sqlEx.printStackTrace();
					bpmsLogger.logSevere(sqlEx.getMessage());
					rollback();
			}
			catch(Exception ex){
					ex.printStackTrace();
					bpmsLogger.logSevere(ex.getMessage());
			}finally{
				cleanup(conn,stmt);
			}
			return isBuilderEty_set;
	}
	
	// returns the update string formed from the given fields
	private String getUpdateStrForBuilderEty(){
			// Blank description texts clear their columns and a blank updater sets NULL, so the
			// whole record must be supplied.
			String short_desc = builderEntityInfo.getShortDesc();
			String description = builderEntityInfo.getDescription();
			String updatedBy = builderEntityInfo.getUpdatedBy();
			String temp = "";
			String temp1;
			
				if(short_desc != null && !"".equals(short_desc)){
						temp+="SHORT_DESC = '"+escapeSql(short_desc)+'\''+',';
			
				}else{
						temp+="SHORT_DESC = '',";					
				}
				
				if(description != null && !"".equals(description)){
						temp+="DESCRIPTION = '"+escapeSql(description)+'\''+',';
			
				}else{
						temp+="DESCRIPTION = '',";				
				}
				
				if(updatedBy != null && !"".equals(updatedBy)){
						temp+="UPDATED_BY = "+Integer.parseInt(updatedBy)+',';
					
				}else{
						temp+="UPDATED_BY = NULL,";				
				}
				
				temp+= "UPDATED_DATE = getDate(),";
			
				// Drops the trailing comma after the getDate() piece.
				temp1 = temp.substring(0,temp.lastIndexOf(","));
				return temp1;
	}
	
	// delete the builder's entity by giving the entity id
	public boolean deleteBuilderEntity(int argEntityID)throws CompAdminException{
			// Deletes a single entity row by its ID, quoted as a literal; true whenever the
			// statement and commit run, even if no row matched.
			boolean isBuilderEty_del = false;
			try{
					conn = getConnection();
					stmt = conn.createStatement();
					String sql = " DELETE FROM M_EBPAC_BUILDER_ETY WHERE ENTITY_ID = "+'\''+argEntityID+'\'';
					stmt.executeUpdate(sql);
					commit();
					isBuilderEty_del = true;
			
			}
			catch(SQLException sqlEx){
				sqlEx.printStackTrace();
				bpmsLogger.logSevere(sqlEx.getMessage());
				rollback();
				sqlEx.printStackTrace();
			}
			catch(Exception ex){
					ex.printStackTrace();
					bpmsLogger.logSevere(ex.getMessage());
			}finally{
				cleanup(conn,stmt);
			}
			return isBuilderEty_del;
	}
	
	
	/*******************************************************************************************************************************************************/
	/*		End of Methods for Builder Entitie's Component																																															
	/*		Start of short description methods read from the repository XML																													    
	/*																																							
	/*******************************************************************************************************************************************************/
	public Vector getShortDescList(String tag){
		// Returns one single-element row Vector per node that xmlHandler finds for the tag from
		// the repository root, holding its ShortDesc attribute, so the result has the same row
		// shape as getRowValues.
		Vector result = new Vector();
		NodeList nodeList;
		String s;
		Element en;
		Vector inner;
		nodeList = xmlHandler.getNodeLists(xmlHandler.getRoot(), tag);
		for(int i=0; i < nodeList.getLength(); i=i+1){
			en=(Element)nodeList.item(i);
			// Under the DOM API an element without this attribute yields an empty string, not
			// null.
			s=en.getAttribute("ShortDesc");
			
				inner = new Vector();
				inner.add(s);				
			result.add(inner);
		}
		return result;
	}
	
	public Vector getPrjShortDescs(){
		// The four wrappers pass the tag names Project, Module, Builder and Entity, one per tree
		// level.
		return getShortDescList("Project");
	}
	public Vector getModShortDescs(){
		return getShortDescList("Module");
	}
	public Vector getbldShortDescs(){
		return getShortDescList("Builder");
	}
	public Vector getEtyShortDescs(){
		return getShortDescList("Entity");
	}
	
	/*******************************************************************************************************************************************************/
	/*		End of short description methods 																													        
	/*		Start of Java code for Database  																													    
	/*																																							
	/*******************************************************************************************************************************************************/
	public String getDatabaseMode(){
		 // getConnection reads this on every call; the value DISTRIBUTED, in any letter case,
		 // selects the remote settings.
		 return databaseMode;
	}
	//inserts the status returns true to indicate wether the insertion happened successfully or not
	public boolean insertCVSStatus(int userid,int projectid,String cvsStatus) throws CompAdminException{
		
		// Inserts one status row, with the IDs as numbers and the status quoted and escaped; true
		// means the INSERT and the commit ran. updateCVSStatus changes an existing row.
		boolean isCVSStatus = false;
		try{
			conn = getConnection();
			stmt = conn.createStatement();
			String sql = " INSERT INTO M_EBPAC_CVSSTATUS ("+getColumnsForCVSStatus()+") VALUES ("+userid+","+projectid+","+"'"+escapeSql(cvsStatus)+"'"+")";
			stmt.executeUpdate(sql);
			commit();
			isCVSStatus = true;
		}
		catch(SQLException sqlEx){
			isCVSStatus = false;
			rollback();
			sqlEx.printStackTrace();
		}
		catch(Exception ex){
			isCVSStatus = false;
			ex.printStackTrace();
		}finally{
			cleanup(conn,stmt);
		}
		return isCVSStatus;
	}
	
	public String getColumnsForCVSStatus(){
		// The column order matches the values insertCVSStatus appends: user, project, status.
		String columnNames =" USER_ID,PROJECT_ID,STATUS";
		return columnNames;
	}
	
	public void commit() throws CompAdminException{
		try{
			// Commits whatever connection getConnection last stored in conn; a failure is rethrown
			// as CompAdminException carrying the SQL message.
			conn.commit();
		}
		catch(SQLException sqlEx){
			sqlEx.printStackTrace();
			throw new CompAdminException(sqlEx.getMessage());
		}
	}
	
	public void rollback() throws CompAdminException{
		try{
			// Tolerates a call before any connection exists and only logs a failed rollback, so it
			// can run inside catch blocks without replacing the original error.
			if( conn != null)
				conn.rollback();
		}
		catch(SQLException sqlEx){
			logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
		}
	}
	
	public void setDatabaseMode(String argDatabaseMode) throws CompAdminException{
		// Takes effect at the next getConnection call; connections that are already open are not
		// changed.
		databaseMode= argDatabaseMode;
	}
	
	public boolean updateCVSStatus(int userid,int projectid,String argCvsStatus) throws CompAdminException{
		boolean cvsStatus = false;
		try{
			conn = getConnection();
			stmt = conn.createStatement();
			
			// The closing quote of the status separates it from the WHERE appended without a
			// space. The result is true once the statement and commit run, even when no row
			// matched the user and project.
			String sql = " UPDATE M_EBPAC_CVSSTATUS SET STATUS = '"+escapeSql(argCvsStatus)+"'"+"WHERE USER_ID = "+userid+" AND PROJECT_ID = "+projectid;
			   
			stmt.executeUpdate(sql);
			commit();
			cvsStatus = true;
		}
		catch(SQLException sqlEx){
			sqlEx.printStackTrace();
			rollback();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}finally{
			cleanup(conn,stmt);
		}
		return cvsStatus;
		
	}
	
	
	public String getCVSStatus(int userid,int projectid)throws CompAdminException{
		
		// Returns the first STATUS found for the user and project, or an empty string when there
		// is none or the query fails; it only reads, so nothing is committed.
		Vector inner = new Vector();
		String cvsStatus = "";
		try{
			conn = getConnection();
			stmt = conn.createStatement();
			String sql = "SELECT STATUS FROM M_EBPAC_CVSSTATUS WHERE USER_ID = "+userid+" AND PROJECT_ID = "+projectid;
			// This local result set is read fully here, before cleanup closes the statement and,
			// with it, the result set.
			ResultSet rs = stmt.executeQuery(sql);
			while(rs.next()){
				inner.add(rs.getString(1));  
			}
			
			if(inner.size()== 0){
				cvsStatus = "";
			}
				
			else
				cvsStatus = inner.elementAt(0).toString();	
			
			
			
		}
		catch(Exception ex){
			ex.printStackTrace();
			ex.printStackTrace();
		}finally{
			cleanup(conn,stmt);
		}
		
		return cvsStatus;
	}
	public int getPrjCVSStatus(int projectid)throws CompAdminException{
		// Counts the status rows of one project across all users by stepping through the result; 0
		// on failure.
		int count = 0;
		try{
			conn = getConnection();
			stmt = conn.createStatement();
			String sql = "SELECT STATUS FROM M_EBPAC_CVSSTATUS WHERE  PROJECT_ID = "+projectid;
			ResultSet rs = stmt.executeQuery(sql);
			while(rs.next()){
				count++;
			}
			
			
			
		}
		catch(Exception ex){
			ex.printStackTrace();
			ex.printStackTrace();
		}finally{
			cleanup(conn,stmt);
		}
		return count;
	}
	public Connection getConnection() throws SQLException,ClassNotFoundException,IOException {

		// A null mode makes the equalsIgnoreCase call throw NullPointerException out of this
		// method. In DISTRIBUTED mode the keys carry the INVOKED_BUILDER value as a suffix, e.g.
		// PB gives SQL_REMOTE_CONN_PB.
		String mode = getDatabaseMode();
		String driver = ResourcePropertyManager.get("SQL_DRIVER");		
		String calledFor = ResourcePropertyManager.get("INVOKED_BUILDER");
		if ( mode.equalsIgnoreCase("DISTRIBUTED")){
			// Loading the driver class lets DriverManager find it by the URL below.
			Class.forName(driver);
 			String remoteConn = ResourcePropertyManager.get("SQL_REMOTE_CONN_"+calledFor);
 			String usrName = ResourcePropertyManager.get("SQL_UID_REMOTE_"+calledFor);
 			String password = ResourcePropertyManager.get("SQL_PWD_REMOTE_"+calledFor);
 			// Credentials are passed only when both user name and password are non-null and
 			// non-empty; otherwise the URL alone is used.
 			if(usrName!=null && ( !usrName.equals("") &&password!=null && ( !password.equals("") )))
 					conn = DriverManager.getConnection(remoteConn,usrName,password);
 			else
 					conn = DriverManager.getConnection(remoteConn);
 					
			// Auto-commit is off, so nothing a caller writes persists until commit runs on this
			// connection.
			conn.setAutoCommit(false); 
		
		}
		else{
			Class.forName(driver);
			String localConn="",usrName="",password="";
			
			// Outside DISTRIBUTED mode, PB still reads the remote keys and any other
			// INVOKED_BUILDER value uses the local keys; a null INVOKED_BUILDER throws here.
			if(calledFor.equalsIgnoreCase("PB")){
 					localConn = ResourcePropertyManager.get("SQL_REMOTE_CONN_"+calledFor);
 					usrName = ResourcePropertyManager.get("SQL_UID_REMOTE_"+calledFor);
 					password = ResourcePropertyManager.get("SQL_PWD_REMOTE_"+calledFor);
 			}
 			else{
 				localConn = ResourcePropertyManager.get("SQL_LOCAL_CONN");
 				usrName = ResourcePropertyManager.get("SQL_UID_LOCAL");
 				password = ResourcePropertyManager.get("SQL_PWD_LOCAL");
 			}	
 			
 				if(usrName!=null && (!usrName.equals("") && password!=null && (!password.equals("") )))
 					conn = DriverManager.getConnection(localConn,usrName,password);
 			else
 					conn= DriverManager.getConnection(localConn);
			conn.setAutoCommit(false);
		}
		
		// The connection is also stored in the conn field, which commit and rollback use.
		return conn;
	}
	public void cleanup(Connection conn,Statement stmt) throws CompAdminException {
		 
		// Closes the statement before the connection; the parameters shadow the fields, but
		// callers pass the fields. Close errors are logged and not thrown.
		try{
			if(stmt !=null)
				stmt.close();
			if(conn !=null)
				conn.close();
		}
		catch(SQLException sqlEx){
			logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
		}
	}
	
	
	 public Vector displayDistProjects(String argUserID, boolean isAdmin) throws CompAdminException {

      	
      	// Returns the project tree that treeView builds, or an empty Vector when a step fails or a
      	// non-admin user holds no project privilege.
      	Vector result = new Vector();
         String sql = "";
         try{ 				
				conn = getConnection();
				stmt = conn.createStatement();
				 


				// Needs the statement created just above, because both helpers query through
				// getRowValues.
				Vector GrpDets = getOrgGrpDetails(argUserID) ;
				Hashtable compRoleDets = getCompPrivilegeDetails(GrpDets);


				// if the user is userAdmin
				if(isAdmin){ 
					// Administrators get every project. The left outer joins keep projects without
					// modules, modules without builders and builders without entities, with nulls
					// in the missing columns, and the rows reach treeView ordered by project,
					// module, builder and entity.
					sql = " SELECT PRJ.PROJECT_ID,PRJ.SHORT_DESC PRJSHDESC,PRJ.DESCRIPTION PRJDESC,MODULE.MODULE_ID,MODULE.SHORT_DESC MODSHDESC,MODULE.DESCRIPTION MODDESC,BUILDER.BUILDER_ID,BUILDER.BUILDER_TYPE_ID,BUILDER.SHORT_DESC BUILSH,ETY.ENTITY_ID,ETY.SHORT_DESC ETYSHDESC,ETY.DESCRIPTION ETYDESC FROM M_EBPAC_PRJ PRJ "+
					"left outer join M_EBPAC_MODULE MODULE on PRJ.PROJECT_ID = MODULE.PROJECT_ID "+
					"left outer join M_EBPAC_BUILDER BUILDER on MODULE.PROJECT_ID \t= \tBUILDER.PROJECT_ID AND  MODULE.MODULE_ID \t= \tBUILDER.MODULE_ID "+
					"left outer join M_EBPAC_BUILDER_ETY ETY on BUILDER.PROJECT_ID\t=  ETY.PROJECT_ID AND "+
					"BUILDER.MODULE_ID \t=  ETY.MODULE_ID "+
					"AND BUILDER.BUILDER_ID  =  ETY.BUILDER_ID "+
					"ORDER BY PRJ.PROJECT_ID,MODULE.MODULE_ID,BUILDER.BUILDER_ID,ETY.ENTITY_ID ";
				 
				  
					// treeView must finish reading this result set here, because cleanup in
					// finally closes the statement and, with it, the result set.
					ResultSet rs = stmt.executeQuery(sql);
					result = distDataHandler.treeView(rs,compRoleDets);
				}
			
				
				//for normal Users
				Vector projIDs= (Vector)compRoleDets.get("P");
				
				
				// Non-admins see only the projects in the P list of compRoleDets; with an empty
				// list no query runs. The !isAdmin test keeps an administrator from getting a
				// second, filtered result.
				if(projIDs.size() > 0 && !isAdmin ){
					int totalCount = projIDs.size();
					String proj_Ids = "";
					for(int i=0;i<totalCount;i++){
						Vector oneRowVec = (Vector)projIDs.elementAt(i);
						// Example: P rows [3, 2] and [8, 5] build 3,8, and the substring step
						// drops the final comma, giving IN (3,8).
						proj_Ids = proj_Ids+oneRowVec.elementAt(0).toString()+",";
					}

					String proj_idsFinal = proj_Ids.substring(0,proj_Ids.lastIndexOf(","));
					sql = " SELECT PRJ.PROJECT_ID,PRJ.SHORT_DESC PRJSHDESC,PRJ.DESCRIPTION PRJDESC,MODULE.MODULE_ID,MODULE.SHORT_DESC MODSHDESC,MODULE.DESCRIPTION MODDESC, BUILDER.BUILDER_ID,BUILDER.BUILDER_TYPE_ID,BUILDER.SHORT_DESC BUILSH,ETY.ENTITY_ID,ETY.SHORT_DESC ETYSHDESC,ETY.DESCRIPTION ETYDESC FROM M_EBPAC_PRJ PRJ "+
							"LEFT JOIN  "+ 
								"M_EBPAC_MODULE MODULE "+
							"ON PRJ.PROJECT_ID = MODULE.PROJECT_ID "+
							"LEFT JOIN   "+
								"M_EBPAC_BUILDER  BUILDER "+
							"ON ( MODULE.PROJECT_ID \t= \tBUILDER.PROJECT_ID AND  MODULE.MODULE_ID \t= \tBUILDER.MODULE_ID ) "+
							"LEFT JOIN  "+
								"M_EBPAC_BUILDER_ETY ETY "+
							"ON ( BUILDER.PROJECT_ID\t=  ETY.PROJECT_ID AND "+
							"BUILDER.MODULE_ID \t=  ETY.MODULE_ID "+
							"AND BUILDER.BUILDER_ID  =  ETY.BUILDER_ID ) "+
							"WHERE PRJ.PROJECT_ID IN ("+proj_idsFinal+") "+
							"ORDER BY PRJ.PROJECT_ID,MODULE.MODULE_ID,BUILDER.BUILDER_ID,ETY.ENTITY_ID";
					
					ResultSet rs = stmt.executeQuery(sql);
					result = distDataHandler.treeView(rs,compRoleDets);
				}
					
				
         }catch(SQLException sqlEx){
			sqlEx.printStackTrace();
			logWriter.log(sqlEx.getMessage(),0);
         }catch(Exception ex) {
			ex.printStackTrace();
			logWriter.log(ex.getMessage(),0);
         }finally{
			cleanup(conn,stmt);
		 }
         
         
    
         return result;
    }

	public Vector getOrgGrpDetails(String uid) throws CompAdminException {

			// Returns tag and ID rows for the user: GRP rows for each group the user belongs to,
			// one USR row holding the user ID itself, produced only while T_EBPAC_GRPUSER_DEF has
			// at least one row, and ORG rows for organizations linked to those groups. ORDER BY 1
			// sorts the rows by tag, and a non-numeric uid becomes NULL, so the GRP and ORG parts
			// match nothing.
			String sql = " SELECT DISTINCT 'GRP' ,GROUP_ID   FROM T_EBPAC_GRPUSER_DEF WHERE USER_ID="+toSqlNumber(uid)+
					" UNION ALL"+
					" SELECT DISTINCT 'USR' ,"+toSqlNumber(uid)+
					" FROM T_EBPAC_GRPUSER_DEF "+
					" UNION ALL"+
					" SELECT DISTINCT 'ORG', ORG_ID  FROM T_EBPAC_ORGGRPUSER_DEF , T_EBPAC_GRPUSER_DEF"+ 
					" WHERE GROUP_ID = GROUP_USER_ID AND ORG_TYPE_ID='GRP' AND USER_ID = "+toSqlNumber(uid)+" ORDER BY 1 ";
					
			// Runs on the caller's statement, so the caller must have created stmt first.
			return getRowValues(sql);
	}

	
	 public Hashtable getCompPrivilegeDetails(Vector v) throws CompAdminException {
		// Turns the holder rows from getOrgGrpDetails into a table keyed P, M, B and E, each
		// mapping to a Vector of [componentId, roleId] rows for projects, modules, builders and
		// entities.
		Hashtable outerHash = new Hashtable();
		
		int totalCount = v.size();
		String grpStr="",orgStr="",usrStr="";

		int count,i;

		// Splits the rows by tag into comma lists of IDs: GRP 4 and 9 with USR 17 give grpStr 4,9,
		// and usrStr 17, .
		for(i=0;i<totalCount;i++){
			 Vector oneRowVec = (Vector)v.elementAt(i);
			 String mode = oneRowVec.elementAt(0).toString();
			 if(mode.equals("ORG"))
				 orgStr = orgStr+oneRowVec.elementAt(1).toString()+",";
			 if(mode.equals("GRP"))
				 grpStr = grpStr+oneRowVec.elementAt(1).toString()+",";
			 if(mode.equals("USR"))
				 usrStr = usrStr+oneRowVec.elementAt(1).toString()+",";
		}


		// Appending 0 closes each list and keeps it valid when no rows had that tag: with no ORG
		// rows, orgStr is just 0, giving IN (0).
		orgStr +="0";
		grpStr +="0";
		usrStr +="0";

		

		// Three privilege queries, one per holder kind, joined with UNION. The fourth column is
		// sorted by ORDER BY 4 ASC and later read with its first character dropped and compared
		// with USR, GRP and ORG.
		String sql = " SELECT COMP_TYPE_ID  ,  COMPONENT_ID , ACCESS_ID  , 1&ORG_TYPE_ID , ROLE_ID  FROM  T_EBPAC_COMP_PRIV"+
		 " WHERE ORG_TYPE_ID = 'USR' AND  ACCESS_ID IN ("+usrStr+")"+
		 " UNION"+
		 " SELECT  COMP_TYPE_ID ,      COMPONENT_ID , ACCESS_ID  , 2&ORG_TYPE_ID , ROLE_ID  FROM   T_EBPAC_COMP_PRIV"+
		 " WHERE ORG_TYPE_ID = 'GRP' AND  ACCESS_ID IN ("+grpStr+")"+
		 " UNION"+
		 " SELECT  COMP_TYPE_ID ,COMPONENT_ID ,ACCESS_ID,3&ORG_TYPE_ID ,ROLE_ID  FROM   T_EBPAC_COMP_PRIV WHERE ORG_TYPE_ID = 'ORG' AND  ACCESS_ID IN ("+orgStr+") ORDER BY 4 ASC ";


		 // The loop below walks these rows in that sorted order, which decides which row wins for
		 // a repeated component.
		 Vector result = getRowValues(sql);
		 count = result.size();

		 Vector prjVec = new Vector();
		 Vector modVec = new Vector();
		 Vector buildVec= new Vector();
		 Vector etyVec= new Vector();

		 
		 for(i=0;i<count;i++){
			 Vector oneRowVec = (Vector)result.elementAt(i);

			 String mode=oneRowVec.elementAt(0).toString();
			 String type=oneRowVec.elementAt(3).toString();
			 // drop the leading ordering digit to get the org type
			 type = type.substring(1);

			 // Reset to true before each kind, so a row whose type is none of USR, GRP or ORG is
			 // never added.
			 boolean isGroupLevel=true;


			 // A component ID is kept only the first time it appears, with the role from that row,
			 // because checkForGrpOrgLevel reports IDs already listed. Example: rows for project 5
			 // with role 2 and then role 7 leave only [5, 2].
			 if(mode.equals("P")){
				 String id = oneRowVec.elementAt(1).toString();

				 if(type.equals("USR") || type.equals("GRP") || type.equals("ORG")){
					 isGroupLevel = checkForGrpOrgLevel(prjVec,id);
				 }

				 if(!isGroupLevel){
							
					Vector innerVect = new Vector();
					innerVect.addElement(oneRowVec.elementAt(1).toString());
					innerVect.addElement(oneRowVec.elementAt(4).toString());
					prjVec.addElement(innerVect);
				}
			 }

			 
			 isGroupLevel=true;
			 // Module rows follow the same first-wins rule as project rows.
			 if(mode.equals("M")){
				 String id = oneRowVec.elementAt(1).toString();

				 if(type.equals("USR") || type.equals("GRP") || type.equals("ORG")){
					 isGroupLevel = checkForGrpOrgLevel(modVec,id);
				 }

				 if(!isGroupLevel){
							
					Vector innerVect = new Vector();
					innerVect.addElement(oneRowVec.elementAt(1).toString());
					innerVect.addElement(oneRowVec.elementAt(4).toString());
					modVec.addElement(innerVect);
				}
			 }

			 isGroupLevel=true;
			 // Builder rows follow the same first-wins rule.
			 if(mode.equals("B")){
				 String id = oneRowVec.elementAt(1).toString();

				 if(type.equals("USR") || type.equals("GRP") || type.equals("ORG")){
					 isGroupLevel = checkForGrpOrgLevel(buildVec,id);
				 }

				 if(!isGroupLevel){
							
					Vector innerVect = new Vector();
					innerVect.addElement(oneRowVec.elementAt(1).toString());
					innerVect.addElement(oneRowVec.elementAt(4).toString());
					buildVec.addElement(innerVect);
				}
			 }

			 isGroupLevel=true;
			 // Entity rows follow the same first-wins rule; rows with any other component type are
			 // ignored.
			 if(mode.equals("E")){
				 String id = oneRowVec.elementAt(1).toString();

				 if(type.equals("USR") || type.equals("GRP") || type.equals("ORG")){
					 isGroupLevel = checkForGrpOrgLevel(etyVec,id);
				 }

				 if(!isGroupLevel){
							
					Vector innerVect = new Vector();
					innerVect.addElement(oneRowVec.elementAt(1).toString());
					innerVect.addElement(oneRowVec.elementAt(4).toString());
					etyVec.addElement(innerVect);
				}
			 }

		 }
		 


		 // All four keys are present even when their lists are empty, so callers such as
		 // displayDistProjects can read P without a null check.
		 outerHash.put("P",prjVec);
		 outerHash.put("M",modVec);
		 outerHash.put("B",buildVec);
		 outerHash.put("E",etyVec);

		 return (outerHash);
	 }
	public boolean checkForGrpOrgLevel(Vector v,String id){
		// Linear search comparing id, as text, with the first element of each [id, role] row; true
		// means the ID is already listed, and an empty list gives false.
		boolean flag = false;
		int count = v.size();
		String id1;

		for(int i=0;i<count;i++){
			Vector innerVec = (Vector)v.elementAt(i);
			id1 = innerVec.elementAt(0).toString();

			if(id.equals(id1)){
				flag = true;
				break;
			}
		}
		return flag;
	}

	public Vector getRowValues(String query) throws CompAdminException {
		
		
		try{
			// Cleared first so a failing query returns an empty Vector rather than the rows of an
			// earlier call.
			outer = new Vector();
			// Runs on the stmt field, so the calling method must have created it; running a new
			// query on the statement closes the result set of the previous one.
			rs = stmt.executeQuery(query);
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();
			outer = new	Vector();
			Vector inner;
			// Each row becomes a Vector of column objects 1 to colcount in select order; SQL NULL
			// stays null. Because rows are copied out here, callers may run further queries while
			// walking a returned Vector.
			for(int i;rs.next();){
				inner = new	Vector(); 
				for(i=1;i<=colcount;i++){
					inner.add(rs.getObject(i));
				}
				outer.add(inner);
			}
			
		}catch(SQLException sqlEx){
			sqlEx.printStackTrace();
			logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
			logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		}
		// After an error this is whatever was collected so far, possibly empty; the failure is
		// logged, not thrown.
		return outer;
	}
	
	/*	Inserts the component security entries.
		Input	-	Vector Containing ComponentPrivInfo Objects
	*/
	public boolean addSecurityForComp(Vector compPrivInfos) throws CompAdminException {
		// Inserts every ComponentPrivInfo of the Vector in one transaction: a failing insert rolls
		// back the ones before it. An empty Vector inserts nothing and returns true.
		boolean isSecAdd = false;
		String sql;
		int i=0;
		try{
			conn = getConnection();
			stmt = conn.createStatement();
			while(i < compPrivInfos.size()){
				// The field must be set before getValuesForCompPriv, which reads it.
				compPrivInfo = (ComponentPrivInfo)compPrivInfos.elementAt(i++);				
				sql = " INSERT INTO T_EBPAC_COMP_PRIV ("+getColumnsForCompPriv()+") VALUES ("+getValuesForCompPriv()+")";
				stmt.executeUpdate(sql);
			} 
			// One commit after the loop makes the whole batch persist together.
			commit();
			isSecAdd = true;
		}		
		catch(SQLException sqlEx){
			logWriter.log(sqlEx.getMessage(),0);
			isSecAdd = false;
			rollback();
			sqlEx.printStackTrace();
		}
		catch(Exception ex){
			isSecAdd = false;
			compPrivInfo = null;
			logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		}finally{
			cleanup(conn,stmt);
		}
		return isSecAdd;
	}
	
	// returns the column names for component privileges
	public String getColumnsForCompPriv(){
		// The order matches getValuesForCompPriv: component type, holder type, role, holder ID,
		// component, creator, date.
		String columnNames = " COMP_TYPE_ID,ORG_TYPE_ID,ROLE_ID,ACCESS_ID,COMPONENT_ID,CREATED_BY,CREATED_DATE";
		return columnNames;
	}
	
	// returns the values for component privileges
	public String getValuesForCompPriv()  throws CompAdminException{
			String columnValues;
			columnValues = "";
			try{	
						// Example: type P, holder GRP, role 2, access 4, component 9, creator 1
						// give 'P','GRP',2,4,9,1,getDate(). A non-numeric ID leaves the empty
						// string.
						columnValues = "'"+escapeSql(compPrivInfo.getCompTypeID())+"'"+","+"'"+escapeSql(compPrivInfo.getOrgTypeID())+"'"+","+(Integer.parseInt(compPrivInfo.getRoleID()))+","+(Integer.parseInt(compPrivInfo.getAccessID()))+","+(Integer.parseInt(compPrivInfo.getCompID()))+","+(Integer.parseInt(compPrivInfo.getCreatedBy()))+","+"getDate()";
			}	
			catch(Exception ex){
				logWriter.log(ex.getMessage(),0);
				ex.printStackTrace();
			}
			return columnValues;		
	}
	
	
	public int deleteSecurity(ComponentPrivInfo privInfo) throws Exception{
		
		// Returns the number of privilege rows removed, 0 when none matched or the delete failed.
		int delEntries = 0;
 
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// Deletes only rows that match all five fields; a non-numeric role, access or
			// component ID becomes NULL and so matches nothing.
			String sql = " DELETE FROM T_EBPAC_COMP_PRIV "
							+" WHERE COMP_TYPE_ID = '"+escapeSql(privInfo.getCompTypeID())+"'"
							+" AND ORG_TYPE_ID = '"+escapeSql(privInfo.getOrgTypeID())+"'"
							+" AND ROLE_ID = "+toSqlNumber(privInfo.getRoleID())
							+" AND ACCESS_ID = "+toSqlNumber(privInfo.getAccessID())
							+" AND COMPONENT_ID = "+toSqlNumber(privInfo.getCompID());

			delEntries = stmt.executeUpdate(sql);
			commit();
		}
		catch(SQLException sqlEx){
			rollback();
			sqlEx.printStackTrace();
		}
		catch(Exception ex)	{
			compPrivInfo = null;		
			ex.printStackTrace();
		}finally{
			cleanup(conn,stmt);
		}
		return delEntries;
	}
	
	public Vector queryCompPriv(Vector infoVec) throws CompAdminException{
		// Each criterion in infoVec selects rows by component when it has a component type,
		// otherwise by holder when it has a holder type. An empty infoVec returns every privilege
		// row. Each row becomes a ComponentPrivInfo with component, holder and role descriptions
		// looked up.
		Vector comPrivInfoVec = new Vector();
		try{
			ComponentPrivInfo comPrivInfo = null;
			conn = getConnection();
			stmt = conn.createStatement();
			int vecSize = infoVec.size();			
			for(int i = 0;i < vecSize;i++){
				ComponentPrivInfo info = (ComponentPrivInfo)infoVec.elementAt(i);
				String compTypId_test = info.getCompTypeID();
				String orgTypId_test = info.getOrgTypeID();
				boolean compTyp = false;
				boolean orgTyp = false;
				String sql = "";
				// With neither type set, sql stays empty, getRowValues logs the failed query, and
				// this criterion adds nothing.
				if(compTypId_test != null){
					sql = " SELECT COMPONENT_ID, COMP_TYPE_ID, ACCESS_ID, ORG_TYPE_ID, ROLE_ID FROM T_EBPAC_COMP_PRIV WHERE"+
								" COMPONENT_ID = " + toSqlNumber(info.getCompID()) +
								" AND COMP_TYPE_ID = '" + escapeSql(compTypId_test) +"'";
					compTyp = true;
				}
				else if(orgTypId_test != null){
					sql = " SELECT COMPONENT_ID, COMP_TYPE_ID,  ACCESS_ID, ORG_TYPE_ID, ROLE_ID FROM T_EBPAC_COMP_PRIV WHERE"+
								" ACCESS_ID = " + toSqlNumber(info.getAccessID()) +
								" AND ORG_TYPE_ID = '" + escapeSql(orgTypId_test) +"'";
					orgTyp = true;
				}
				
				// The rows are copied out first, so the description lookups below can reuse the
				// same statement.
				Vector value = getRowValues(sql);
				int noOfRec = value.size();
				for(int j=0;j < noOfRec;j++){
					comPrivInfo = new ComponentPrivInfo();
					Vector inner = (Vector)value.elementAt(j);
					String compId_temp = String.valueOf(inner.elementAt(0));
					compTypId_test = String.valueOf(inner.elementAt(1));
					// The types read back from the row replace the criterion's values, and they
					// choose which description table is queried.
					String compDesc_temp = getCompDesc(stmt,compId_temp,compTypId_test);
					String accessId_temp = String.valueOf(inner.elementAt(2));
					orgTypId_test = String.valueOf(inner.elementAt(3));
					String accessDesc_temp = getAccessDesc(stmt,accessId_temp,orgTypId_test);
					String roleId_temp = String.valueOf(inner.elementAt(4));
					String roleDesc_temp = getRoleDesc(stmt,roleId_temp);
					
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
			// The unfiltered query runs only when no criteria were given.
			if(vecSize == 0){
				String sql = " SELECT COMPONENT_ID, COMP_TYPE_ID, ACCESS_ID, ORG_TYPE_ID, ROLE_ID FROM T_EBPAC_COMP_PRIV";
				Vector value = getRowValues(sql);
				int noOfRec = value.size();
				for(int j = 0;j < noOfRec;j++){
					comPrivInfo = new ComponentPrivInfo();
					Vector inner = (Vector)value.elementAt(j);
					String compId_temp = String.valueOf(inner.elementAt(0));
					String compTypId_test = String.valueOf(inner.elementAt(1));
					String compDesc_temp = getCompDesc(stmt,compId_temp,compTypId_test);
					String accessId_temp = String.valueOf(inner.elementAt(2));
					String orgTypId_test = String.valueOf(inner.elementAt(3));
					String accessDesc_temp = getAccessDesc(stmt,accessId_temp,orgTypId_test);
					String roleId_temp = String.valueOf(inner.elementAt(4));
					String roleDesc_temp = getRoleDesc(stmt,roleId_temp);
					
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
		}
		catch(SQLException sqlEx){
			sqlEx.printStackTrace();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}finally{
			cleanup(conn,stmt);
		}
		return comPrivInfoVec;
	}
	
	// Get Description for Component Type ID and Component ID
	private String getCompDesc(Statement stmt,String compId,String compTyp) throws Exception{
		String compDesc = "";		
		// Component types P, M, B and E, in any case, choose the lookup; any other type yields an
		// empty description.
		if(compTyp.equalsIgnoreCase("P"))
			compDesc = getProjDesc(stmt,compId);
		else if(compTyp.equalsIgnoreCase("M"))
			compDesc = getModDesc(stmt,compId);
		else if(compTyp.equalsIgnoreCase("B"))
			compDesc = getBldrDesc(stmt,compId);
		else if(compTyp.equalsIgnoreCase("E"))
			compDesc = getEntyDesc(stmt,compId);
		return compDesc;
	}
	
	private String getAccessDesc(Statement stmt,String accessId,String orgTypId)throws Exception{
		String accessDesc = "";		
		// Holder types ORG, GRP and USR, in any case, choose the lookup; any other type yields an
		// empty description.
		if(orgTypId.equalsIgnoreCase("ORG"))
			accessDesc = this.getOrgDesc(stmt,accessId);
		else if(orgTypId.equalsIgnoreCase("GRP"))
			accessDesc = this.getGrpDesc(stmt,accessId);
		else if(orgTypId.equalsIgnoreCase("USR"))
			accessDesc = this.getUsrDesc(stmt,accessId);
		return accessDesc;
	}
	
	private String getProjDesc(Statement stmt,String projId) throws Exception{
		String projDesc = "";
		// The ID is inserted unquoted; it came from a numeric column of the privilege row.
		String sql = "SELECT SHORT_DESC FROM M_EBPAC_PRJ WHERE PROJECT_ID = "+ projId;
		Vector value = getRowValues(sql);
		if(value.size() > 0){
			Vector row = (Vector)value.elementAt(0);
			if(row.size() > 0)
				projDesc = String.valueOf(row.elementAt(0));
		}
		return projDesc;
	}
	
	private String getModDesc(Statement stmt,String modId)	throws Exception{
		String modDesc = "";
		String sql = "SELECT SHORT_DESC FROM M_EBPAC_MODULE WHERE MODULE_ID = "+ modId;
		Vector value = getRowValues(sql);
		if(value.size() > 0){
			Vector row = (Vector)value.elementAt(0);
			if(row.size() > 0)
				modDesc = String.valueOf(row.elementAt(0));
		}
		return modDesc;
	}
	
	private String getBldrDesc(Statement stmt,String bldrId)	throws Exception{
		String bldrDesc = "";		
		// For builders the description is BUILDER_TYPE_ID, not SHORT_DESC.
		String sql = "SELECT BUILDER_TYPE_ID FROM M_EBPAC_BUILDER WHERE BUILDER_ID = "+ bldrId;
		Vector value = getRowValues(sql);
		if(value.size() > 0){
			Vector row = (Vector)value.elementAt(0);
			if(row.size() > 0)
				bldrDesc = String.valueOf(row.elementAt(0));
		}
		return bldrDesc;
	}
	
	private String getEntyDesc(Statement stmt,String entyId)	throws Exception{
		String entyDesc = "";
		// Returns the entity's SHORT_DESC, or an empty string when no entity has that ID.
		String sql = "SELECT SHORT_DESC FROM M_EBPAC_BUILDER_ETY WHERE ENTITY_ID = "+ entyId;
		Vector value = getRowValues(sql);
		if(value.size() > 0){
			Vector row = (Vector)value.elementAt(0);
			if(row.size() > 0)
				entyDesc = String.valueOf(row.elementAt(0));
		}
		return entyDesc;
	}
	
	private String getOrgDesc(Statement stmt,String orgId)	throws Exception{
		String orgDesc = "";
		// Returns the organization's SHORT_DESC, or an empty string when no row matches.
		String sql = "SELECT SHORT_DESC FROM M_EBPAC_ORG WHERE ORG_ID = "+ orgId;
		Vector value = getRowValues(sql);
		if(value.size() > 0){
			Vector row = (Vector)value.elementAt(0);
			if(row.size() > 0)
				orgDesc = String.valueOf(row.elementAt(0));
		}
		return orgDesc;
	}
	
	private String getGrpDesc(Statement stmt,String grpId) throws Exception{
		String grpDesc = "";		
		// Returns the group's SHORT_DESC, or an empty string when no row matches.
		String sql = "SELECT SHORT_DESC FROM M_EBPAC_GRP WHERE GROUP_ID = "+ grpId;
		Vector value = getRowValues(sql);
		if(value.size() > 0){
			Vector row = (Vector)value.elementAt(0);
			if(row.size() > 0)
				grpDesc = String.valueOf(row.elementAt(0));
		}
		return grpDesc;
	}
	
	private String getUsrDesc(Statement stmt,String usrId)	throws Exception{
		String usrDesc = "";		
		// Returns the user's SHORT_DESC, or an empty string when no row matches.
		String sql = "SELECT SHORT_DESC FROM M_EBPAC_USER WHERE USER_ID = "+ usrId;
		Vector value = getRowValues(sql);
		if(value.size() > 0){
			Vector row = (Vector)value.elementAt(0);
			if(row.size() > 0)
				usrDesc = String.valueOf(row.elementAt(0));
		}
		return usrDesc;
	}
	
	private String getRoleDesc(Statement stmt,String roleId) throws Exception{
		String roleDesc = "";		
		// Returns the role's SHORT_DESC, or an empty string when no row matches; like the other
		// lookups it queries through getRowValues on the stmt field.
		String sql = "SELECT SHORT_DESC FROM M_EBPAC_ROLE WHERE ROLE_ID = "+ roleId;
		Vector value = getRowValues(sql);
		if(value.size() > 0){
			Vector row = (Vector)value.elementAt(0);
			if(row.size() > 0)
				roleDesc = String.valueOf(row.elementAt(0));
		}
		return roleDesc;
	}	
	
}
