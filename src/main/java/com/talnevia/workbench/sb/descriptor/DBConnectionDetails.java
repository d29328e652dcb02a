/*
 * Holds database connection settings (driver, URL, user name, password, database name) together
 * with one query, a query-type character and a batch of queries. Every value goes in and out
 * through plain accessors with no validation or defaults, so each field is null until its setter
 * runs. toString reports the connection and hides the password.
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;
import java.util.Vector;

public class DBConnectionDetails implements Serializable
{
	// driver name
	private String _Driver;
	//the url
	private String _Url;
	//the user name
	private String _UserName;
	//the password
	private String _Pass;
	
	private String dbName;
	private String query;
	private Character queryType;
	
	/**
	 * Kept by reference: setBatchQuery stores the caller's Vector itself and getBatchQuery returns
	 * that same object, so later edits by either side show up here; it is null until set.
	 */
	private Vector batchQuery;
	
	/**
	 * @return Returns the query.
	 */
	public String getQuery() {
		return query;
	}
	/**
	 * @param query The query to set.
	 */
	public void setQuery(String query) {
		this.query = query;
	}
	/**
	 * @return Returns the queryType.
	 */
	public Character getQueryType() {
		return queryType;
	}
	/**
	 * @param queryType The queryType to set.
	 */
	public void setQueryType(Character queryType) {
		this.queryType = queryType;
	}
	//getters and setters
	public String getDriver()
	{
		return _Driver;
	}
	
	public void setDriver(String driver)
	{
		_Driver = driver;
	}
	
	public String getUserName()
	{
		return _UserName;
	}
	
	public void setUserName(String userName)
	{
		_UserName = userName;
	}
	
	public void setUrl(String url)
	{
		_Url = url;
		}
		
		public String getUrl()
		{
			return _Url;
		}
		
		public void setPass(String pass)
		{
			_Pass = pass;
		}
		
		public String getPass()
		{
			return _Pass;
		}
	
		 public String getDBName() {
			 
	         return dbName;
	     }
	 
	     public void setDBName(String name) {
	    	 
	         dbName = name;
	     }
	 
	     public Vector getBatchQuery() {
	    
	        return batchQuery;
		}
		public void setBatchQuery(Vector batchQuery) {
	        this.batchQuery = batchQuery;
		}
		
		  public String toString (){
		    	// A set password prints as "****" and an unset one as "null"; the driver, query,
		    	// query type and batch are left out. For example, URL "u", user "sa", any password
		    	// and database "d" give "...DBConnectionDetails Url: u, user name: sa, password:
		    	// ****, DB name:d".
		    	return this.getClass().getName() + " Url: " + _Url + ", user name: " + _UserName + ", password: " + (_Pass == null ? null : "****") +", DB name:" + dbName ;
		    }
	}
