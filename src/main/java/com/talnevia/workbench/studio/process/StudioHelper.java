package com.talnevia.workbench.studio.process;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds cached studio data: query columns, container row sets and category data.
 */
public class StudioHelper{
	/**
	 * Stores QueryColumns Object in Hashtable
	 * key as index and QueryColumns Object as value
	 */
	private Hashtable queryColumn=new Hashtable();
	/**
	 * Stores CachedRowSet Object in Hashtable
	 * key as index and CachedRowSet Object as value
	 */
	private Hashtable containerCachedRowSet=new Hashtable();
	/**
	 * Used for Storing Category Data(Vector) as individual object.
	 */
	private Vector categoryData=new Vector();
	/**
	 * Constructor
	 */
	public StudioHelper()
	{
	}
	
	/**
	 * @param categoryData
	 */
	public void setCategoryData(Vector categoryData)
	{
		this.categoryData=categoryData;
	}
	
	/**
	 * Used to get CategoryData
	 */
	public Vector getCategoryData()
	{
		return categoryData;
	}
	
	/**
	 * Stores or updates the container name (value[0]) and column names (value[1]) for key.
	 */
	public void setQueryColumn(String key,String[] value)
	{
		if(queryColumn.containsKey(key))
		{
			QueryColumns qc=(QueryColumns)queryColumn.get(key);
			qc.setEbpacContainerName(value[0]);
			qc.setColumnNames(value[1]);
		}
		else
		{
			QueryColumns qc=new QueryColumns(value[0],value[1]);
			queryColumn.put(key,qc);
		}
	}
	
	/**
	 * Returns the column names for key, or an empty string if none are stored.
	 */
	public String getQueryColumns(String key)
	{
		QueryColumns qc=(QueryColumns)queryColumn.get(key);
		if(qc==null)
			return "";
		return qc.getColumnNames();
	}
	
	public void  setContainerCachedRowSet(Object key,Object value)
	{
		containerCachedRowSet.put(key,value);
	}
	
	public Object getContainerCachedRowSet(Object key)
	{
		return containerCachedRowSet.get(key);
	}
	
	/**
	 * Removes the CachedRowSet stored for key from containerCachedRowSet
	 */
	public void removeContainerCachedRowSet(Object key)
	{
		containerCachedRowSet.remove(key);
	}
	
	/**
	 * Clears the containerCachedRowSet Hashtable
	 */
	public void clearContainerCachedRowSet()
	{
		containerCachedRowSet.clear();
	}
	
	/**
	 * Returns containerCachedRowSet
	 */
	public Hashtable getContainerCachedRowSet()
	{
		return containerCachedRowSet;
	}
	/**
	 * This class is used to store EbpacContainerName and ColumnNames in an Object of this class.
	 * Objects of this class are stored in the queryColumn Hashtable
	 */
	
	class QueryColumns
	{
		private String ebpacContainerName;
		private String columnNames;
		
		/**
		 * Constructor
		 */
		QueryColumns()
		{}
		
		/**
		 * @param nam
		 * @param col
		 */
		QueryColumns(String nam,String col)
		{
			ebpacContainerName=nam;
			columnNames=col;
		}
		
		/**
		 * Used to get EbpacContainerName
		 */
		public String getEbpacContainerName()
		{
			return ebpacContainerName;
		}
		
		/**
		 * Used to get ColumnNames
		 */
		public String getColumnNames()
		{
			return columnNames;
		}
		
		/**
		 * Used to set EbpacContainerName
		 */
		public void setEbpacContainerName(String nam)
		{
			ebpacContainerName=nam;
		}
		
		/**
		 * Used to set ColumnNames
		 */
		public void setColumnNames(String col)
		{
			columnNames=col;
		}
	}
}
