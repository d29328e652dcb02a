package com.talnevia.core.dao;

import java.util.Vector;

/**
 * In each pair of overloads, the form with the extra int takes a command id and a bean name the
 * SQL is looked up by, instead of the SQL.
 */
public interface DB2DataServiceObject {

	public int executeUpdate(final Vector values,String query) throws Exception;

	public int executeUpdate(final Vector values, int argCommandId,String argBeanName) throws Exception;

	public Vector executeQuery(final Vector values,int argCommandId,String argBeanName) throws Exception;

	public Vector executeQuery(final Vector values,String query) throws Exception;
}
