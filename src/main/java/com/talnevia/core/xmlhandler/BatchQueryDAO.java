/*
 * Serializable holder for one table's batch settings: the table name, the insert, update and
 * delete query texts, their column alias lists, key column names, and a map of child DAOs that
 * forms a tree. Each field is set and read only through its accessor pair. Only the child map
 * starts initialised, so the strings and lists stay null until their setters run.
 */
package com.talnevia.core.xmlhandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class BatchQueryDAO implements Serializable
{
	private String referencialkey=null;
	private String sequencekey=null;
	private String name=null;
	private String tablename=null;
	/**
	 * Holds the Index text through setIndex and getIndex.
	 */
	private String childindex=null;
	private String query=null;
	private String updateQuery=null;
	private String deleteQuery=null;
	/**
	 * Child name to child DAO; it is created eagerly, so callers can put into it without a null
	 * check.
	 */
	private HashMap childquerydao =new HashMap();
	private ArrayList parentchildindex;
	private 	ArrayList insertcolumnalias;
	private ArrayList updatecolumnalias;
	private ArrayList deletecolumnalias;
	private ArrayList commoncolumn;
		
	public void setReferencialKey(String refkey){
		
		this.referencialkey=refkey;
	}
	public String getReferencialKey(){
		
		return referencialkey;
	}
	public void setSequenceKey(String seqkey){
		
		this.sequencekey=seqkey;
	}
	
	public String getSequenceKey(){
		
		return sequencekey;
	}

	
	
	/**
	 * Stores the given list reference, so later changes to that list show through the getter.
	 */
	public void setInsertColumnAlias(ArrayList colalias){
		
		this.insertcolumnalias=colalias;
	}
	public ArrayList getInsertColumnAlias(){
		
		return insertcolumnalias;
	}
	public void setUpdateColumnAlias(ArrayList colalias){
		
		this.updatecolumnalias=colalias;
	}
	
	public ArrayList getUpdateColumnAlias(){
		
		return updatecolumnalias;
	}
	public void setDeleteColumnAlias(ArrayList colalias){
		
		this.deletecolumnalias=colalias;
	}
	public ArrayList getDeleteColumnAlias(){
		
		return deletecolumnalias;
	}
	
	public void setCommonColumnAlias(ArrayList commoncol){
		
		this.commoncolumn=commoncol;
	}
	public ArrayList getCommonColumnAlias(){
		
		return commoncolumn;
	}
	
	/**
	 * Replaces the map reference; anyone still holding the old map no longer sees this DAO's
	 * children.
	 */
	public void setChildQueryDAO(HashMap childdao){
		
		this.childquerydao=childdao;
	}
	public HashMap getChildQueryDAO(){
		
		return childquerydao;
	}
	
	public void setName(String  parentname){
		
		this.name=parentname;
	}
	public String getName(){
		
		return name;
	}
	
	public void setTableName(String tabname){
		
		this.tablename=tabname;
	}
	
	public String getTableName(){
		
		return tablename;
	}
	
	public void setIndex(String index){
		
		this.childindex=index;
	}
	
	public String getIndex(){
		
		return childindex;
	}
	
	public void setQuery(String Query){
		
		this.query=Query;
	}
	
	public String getQuery(){
		
		return query;
	}
	
	public void setParentChildIndex(ArrayList parchdindex){
		this.parentchildindex=parchdindex;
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
