package com.talnevia.core.dao;

import java.util.Vector;

/**
 * Query and update operations that take the values to bind as a Vector.
 * 
 * @see DataServiceObject
 * @see DataServiceObjectFactory
 */
public interface MySqlDataServiceObject {

	/**
	 * Same signatures as the Vector overloads of DataServiceObject, so one subclass method can
	 * serve both.
	 */
	public int executeUpdate(Vector argValues, String sql) throws Exception;

	public int executeUpdate(Vector argValues, int argCommandId, String argBeanName)
	throws Exception;

	public Vector executeQuery(Vector argValues, int argCommandId, String argBeanName)
	throws Exception;

	public Vector executeQuery(Vector argValues, String sql)
	throws Exception;
}
