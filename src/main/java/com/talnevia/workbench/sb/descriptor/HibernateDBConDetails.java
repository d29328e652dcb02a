/*
 * Holds the same connection and query data as DBConnectionDetails (driver, URL, user, password,
 * database name, one query, a query-type character, a batch Vector) plus five Swing JTable
 * references for conditions, relations, selected columns, ordering and a single condition table.
 * Getters and setters store and return references as given, so a table or Vector read back is the
 * very object placed there, and edits by either side are shared. Nothing is initialised, so every
 * field is null until set.
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.JTable;

public class HibernateDBConDetails implements Serializable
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
	
	private Vector batchQuery;
	
	/**
	 * The four "Multi" tables and condJTable are separate fields: setcondJTable leaves
	 * condMultiJTable alone, and setCondMultiJTable leaves condJTable alone.
	 */
	private JTable condMultiJTable ;
	private JTable relMultiJTable;
	private JTable selMultiJTable ;
	private JTable orderMultiJTable;	
	private JTable condJTable;
	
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

		/**
		 * The accessors for condJTable start with a lower-case "c", so callers must use
		 * setcondJTable and getcondJTable exactly as spelled.
		 */
		public void setcondJTable(JTable jtable) {
	       this.condJTable=jtable;
		}
		
		public JTable getcondJTable() {
	      return this.condJTable;
		}

		public JTable getCondMultiJTable() {
			return condMultiJTable;
		}

		public void setCondMultiJTable(JTable condJTable) {
			this.condMultiJTable = condJTable;
		}

		public JTable getRelMultiJTable() {
			return relMultiJTable;
		}

		public void setRelMultiJTable(JTable relJTable) {
			this.relMultiJTable = relJTable;
		}

		public JTable getSelMultiJTable() {
			return selMultiJTable;
		}

		public void setSelMultiJTable(JTable selJTable) {
			this.selMultiJTable = selJTable;
		}

		public JTable getOrderMultiJTable() {
			return orderMultiJTable;
		}

		public void setOrderMultiJTable(JTable ordJTable) {
			this.orderMultiJTable = ordJTable;
		}
		
		  public String toString (){
		    	// Prints only the class name, URL and user name, so password, driver, database
		    	// name, queries and tables never appear; URL "u" and user "a" give
		    	// "...HibernateDBConDetails Url: u, user name: a".
		    	return this.getClass().getName() + " Url: " + _Url + ", user name: " + _UserName ;
		    }
		
	}
