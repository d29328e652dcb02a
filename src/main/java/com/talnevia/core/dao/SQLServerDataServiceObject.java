/*
 * Contract for running parameterized SQL over a JDBC Connection supplied through setConnection.
 * Updates return row counts and queries return Vectors, and the SQL is given either as text or as
 * a command id plus bean name.
 */
package com.talnevia.core.dao;

import java.sql.Connection;
import java.util.Vector;

public interface SQLServerDataServiceObject {

	public int executeUpdate(Vector argValues, String argSql) throws Exception;

	public int executeUpdate(Vector argValues, int argCommandId, String argBeanName) throws Exception;

	public Vector executeQuery(Vector argValues, int argCommandId, String argBeanName) throws Exception;

	public Vector executeQuery(Vector argValues, String argSql) throws Exception;

	public void setConnection(Connection argConnection);

}
