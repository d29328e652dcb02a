package com.talnevia.core.dao;

import java.util.Vector;

/**
 * Each pair of overloads differs only by the extra int flag.
 */
public interface DB2DataServiceObject {

	public int executeUpdate(final Vector values,String query) throws Exception;

	public int executeUpdate(final Vector values, int flag,String query) throws Exception;

	public Vector executeQuery(final Vector values,int flag,String query) throws Exception;

	public Vector executeQuery(final Vector values,String query) throws Exception;
}
