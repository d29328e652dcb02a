/*
 * Declares the set of calls an Oracle data service offers: setting a connection, and running
 * updates and queries with Vector values, given either as SQL text or as a command id with a bean
 * name.
 */
package com.talnevia.core.dao;

import java.sql.Connection;
import java.util.Vector;

public interface OracleDataServiceObject{
	public  void setConnection(Connection con);
	public int executeUpdate(Vector argData, String argSql) throws Exception ;
	public  int executeUpdate(Vector argSqlData, int argCmdId,
			String argBeanName)throws Exception ;

	public Vector executeQuery(Vector argData, String argSql)throws Exception ;
	public Vector executeQuery(Vector argData, int argCmdId, String argBeanName)
			throws Exception ; 
	
}
