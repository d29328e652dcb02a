/*
 * Declares the contract that a database-specific schema backend fulfils. It covers connection
 * setup and teardown, listing tables, columns, keys, data types and join conditions, reading
 * records, and querying or creating stored procedures. The base class holds no state and leaves
 * every operation to a subclass, and its protected constructor means it is only ever created
 * through one.
 */
package com.talnevia.core.schemainteractor;

import com.talnevia.core.exception.DataServiceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public abstract class SchemaInteractor {

	protected SchemaInteractor(){}
	
	public abstract String getInteractorName();
	
	public abstract ArrayList getDependantEntities();

	public abstract ArrayList getIndependantEntities();

	public abstract ArrayList getPrimaryKeyDetails(String tableName);
	
	/**
	 * Unlike the other lookups, this one is protected and may throw any Exception, so a subclass
	 * that calls it must handle the failure itself.
	 */
	protected abstract ArrayList getNotNullFields(String tableName)throws Exception ;

    public abstract ArrayList getOtherDetails(String tableName);

    public abstract ArrayList getDependantTables();

	public abstract Vector getRecords();

	public abstract HashSet getJoinCondition();

	public abstract ArrayList getDataTypeForTable(String tableName);

	public abstract Vector getUserRecords();

	public abstract Hashtable getDetailedSchema();

	public abstract void getConnection();

	public abstract void closeConnection();

	/**
	 * Two overloads exist: this one takes the driver, URL, user name and password explicitly,
	 * while the no-argument one lets the subclass choose its own details.
	 */
	public abstract void setConDetails(String driver, String url, String userName, String password);

	public abstract void setConDetails();

	public abstract boolean connect();

	public abstract Vector getTables();

	public abstract HashSet getCond();

	public abstract ArrayList getColumNameForTable(String tableName);

	public abstract Vector getColumnNames(String query);

	public abstract String getProcedureSignature() throws DataServiceException;

    public abstract ArrayList getProcedureNames() throws DataServiceException;

	public abstract Vector getProcedures();

	public abstract Vector getProcedureDetails(String procName) ;

	public abstract void createProcedureForGettingProcedureList() throws DataServiceException ;

	public abstract Vector execute(String sql);


}
