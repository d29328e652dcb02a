package com.talnevia.core.xmlhandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *  BatchQueryDAO class is used to maintain the set and get the Batch Query DAO properties 
 */
public class BatchQueryDAO implements Serializable {

	private String				referencialkey			= null;

	private String				sequencekey				= null;

	private String				name					= null;

	private String				tablename				= null;

	/**
	 * Holds the value passed to setIndex and returned by getIndex.
	 */
	private String				childindex				= null;

	private String				query					= null;

	private String				updateQuery				= null;

	private String				deleteQuery				= null;

	/**
	 * Starts empty and non-null, so children can be added without calling setChildQueryDAO first.
	 * Each child is keyed by its name.
	 */
	private HashMap				childquerydao			= new HashMap();

	private ArrayList			parentchildindex;

	/**
	 * The alias lists stay null until their setters run. BatchQueryContainer sets the insert,
	 * update or delete list only when that section is present.
	 */
	private ArrayList			insertcolumnalias;

	private ArrayList			updatecolumnalias;

	private ArrayList			deletecolumnalias;

	private ArrayList			commoncolumn;

	/**
	 * This method is to set the Referential key for the Batch Query
	 * @param refkey
	 */
	public void setReferencialKey(String refkey){
		this.referencialkey = refkey;
	}
	
	/**
	 * This method is to get the Referential key for the Batch Query
	 * 
	 *  
	 */
	public String getReferencialKey(){
		return referencialkey;
	}
	
	/**
	 * This method is to set the Sequence Key for the Batch Query
	 * 
	 *  @param seqkey
	 */
	public void setSequenceKey(String seqkey){
		this.sequencekey = seqkey;
	}
	
	/**
	 * This method is to get the Sequence Key for the Batch Query
	 * 
	 *  
	 */
	public String getSequenceKey(){
		return sequencekey;
	}
	
	/**
	 * This method is to set the Insert Column Alias for the Batch Query
	 * @param colalias
	 */
	public void setInsertColumnAlias(ArrayList colalias){
		this.insertcolumnalias = colalias;
	}
	
	/**
	 * This method is to get the Insert Column Alias for the Batch Query
	 * 
	 *  
	 */
	public ArrayList getInsertColumnAlias(){
		return insertcolumnalias;
	}
	
	/**
	 * This method is to set the Update Column Alias for the Batch Query
	 * 
	 *  @param colalias
	 */
	public void setUpdateColumnAlias(ArrayList colalias){
		this.updatecolumnalias = colalias;
	}
	
	/**
	 * This method is to get the Update Column Alias for the Batch Query
	 * 
	 *  
	 */
	public ArrayList getUpdateColumnAlias(){
		return updatecolumnalias;
	}
	
	/**
	 * This method is to set the Delete Column Alias for the Batch Query
	 * @param colalias
	 */
	public void setDeleteColumnAlias(ArrayList colalias){
		this.deletecolumnalias = colalias;
	}
	
	/**
	 * This method is to get the Delete Column Alias for the Batch Query
	 * 
	 *  
	 */
	public ArrayList getDeleteColumnAlias(){
		return deletecolumnalias;
	}
	/**
	 * This method is to set the Common Query Alias for the Batch Query
	 * @param commoncol
	 */
	
	public void setCommonColumnAlias(ArrayList commoncol){
		// Stores the list itself. BatchQueryContainer passes one list that is shared across the
		// Insert, Update and Delete sections.
		this.commoncolumn = commoncol;
	}
	
	/**
	 * This method is to get the Common Query Alias for the Batch Query
	 * 
	 *  
	 */
	public ArrayList getCommonColumnAlias(){
		return commoncolumn;
	}
	
	/**
	 * Replaces the held map rather than merging into it.
	 */
	public void setChildQueryDAO(HashMap childdao){
		this.childquerydao = childdao;
	}
	
	public HashMap getChildQueryDAO(){
		return childquerydao;
	}
	public void setName(String parentname){
		this.name = parentname;
	}
	public String getName(){
		return name;
	}
	public void setTableName(String tabname){
		this.tablename = tabname;
	}
	public String getTableName(){
		return tablename;
	}
	public void setIndex(String index){
		this.childindex = index;
	}
	public String getIndex(){
		return childindex;
	}
	public void setQuery(String Query){
	     this.query = Query;
	}
	public String getQuery(){
		 return query; 
	}
	public void setParentChildIndex(ArrayList parchdindex){
		this.parentchildindex = parchdindex;
	}
	public ArrayList getParentChildIndex(){
		return parentchildindex;
	}
	public String getDeleteQuery() {
		return deleteQuery;
	}
	public void setDeleteQuery(String deleteQuery) {
		this.deleteQuery = deleteQuery;
	}
	public String getUpdateQuery() {
		return updateQuery;
	}
	public void setUpdateQuery(String updateQuery) {
		this.updateQuery = updateQuery;
	}
}
