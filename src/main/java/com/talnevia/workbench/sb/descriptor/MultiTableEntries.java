/*
 * Gathers the parts of a multi-table query: join parameters, where conditions, order-by and
 * group-by entries, selected columns, the SQL text and a dynamic-query flag. The constructor fills
 * every Vector with an empty one, the SQL with "" and the flag with false, so a new object has no
 * null fields. The setters replace whole Vectors by reference and can bring nulls back.
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;
import java.util.Vector;

public class MultiTableEntries implements Serializable {
	private Vector _TableJoinParams;
	private Vector _TableConds;
	private Vector _OrderByConds;
	private Vector _GroupByConds;
	private Vector _SelectedCols;
	private String _SqlQuery;
	private boolean _DynQuery;
	
	public MultiTableEntries()
	{
		_TableJoinParams = new Vector();
		_TableConds = new Vector();
		_OrderByConds = new Vector();
		_GroupByConds = new Vector();
		_SelectedCols = new Vector();
		_SqlQuery = "";
		_DynQuery = false;
	}
	
	public Vector getTableJoinParams() {
		return _TableJoinParams;
	}
	/**
	 * Stores the caller's Vector itself, so later edits by the caller show through
	 * getTableJoinParams; passing null makes that getter return null. The other Vector setters
	 * behave the same way.
	 */
	public void setTableJoinParams(Vector _TableJoinParams) {
		this._TableJoinParams = _TableJoinParams;
	}
	public Vector getTableConds() {
		return _TableConds;
	}
	public void setTableConds(Vector _TableConds) {
		this._TableConds = _TableConds;
	}
	public Vector getOrderByConds() {
		return _OrderByConds;
	}
	public void setOrderByConds(Vector _OrderByConds) {
		this._OrderByConds = _OrderByConds;
	}	
	public Vector getGroupByConds() {
		return _GroupByConds;
	}
	public void setGroupByConds(Vector _GroupByConds) {
		this._GroupByConds = _GroupByConds;
	}
	public Vector getSelectedCols() {
		return _SelectedCols;
	}
	public void setSelectedCols(Vector _SelectedCols) {
		this._SelectedCols = _SelectedCols;
	}
	public String getSqlQuery() {
		return _SqlQuery;
	}
	public void setSqlQuery(String _SqlQuery) {
		this._SqlQuery = _SqlQuery;
	}
	/**
	 * The flag is separate from _SqlQuery; setting one never changes the other.
	 */
	public void setDynQuery(boolean _DynQuery)
	{
		this._DynQuery = _DynQuery;
	}
	public boolean getDynQuery()
	{
		return _DynQuery;
	}
	/**
	 * For a new object this gives "class com.talnevia.workbench.sb.descriptor.MultiTableEntries =>
	 * Join Condition = [], ... Query = ". The group-by entries and the dynamic flag are left out.
	 */
	public String toString()
	{
		return getClass() + " => Join Condition = " + _TableJoinParams + ", Where Clause = " + 
		_TableConds + ", Selected Colums = " + _SelectedCols + 
		", Order By = " + _OrderByConds + ", Query = " + _SqlQuery;
	}
}
