/*
 * Describes one module within a parent project: its ids, descriptions and creation and update
 * stamps as strings, a role id and a type, plus a Vector of BuilderInfo objects that
 * addBuilderInfo appends to. The builder list is created empty with the object and never replaced,
 * so getBuilderInfo always returns that same live list, and changes made through it show in the
 * module. toString prints the module id and the builders, each through its own toString.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;
import java.util.Vector;

////////////////////////////////////////
/// This class is a representation of 
/// Module object
////////////////////////////////////////
public final class ModuleInfo
implements Serializable {

	//member variables
	private String parent_proj_id;
	private String module_id;
	private String short_desc;
	private String description;
	private String created_by;
	private String created_date;
	private String updated_by;
	private String updated_date;

	/**
	 * Created here for both constructors; no method empties or replaces it, so removing builders
	 * has to go through the Vector from getBuilderInfo.
	 */
	private Vector builders = new Vector();
	private String roleID;
	private String type;
	
	//constructor
	public ModuleInfo() {
	}

	/**
	 * Sets the eight string fields only; roleID and type stay null until setRoleID and setTypeID
	 * run, and the builder list stays empty.
	 */
	public ModuleInfo(
					  String argParentProjID,
					  String argModuleID,
					  String argShortDesc,
					  String argDescription,
					  String argCreatedBy,
					  String argCreatedDate,
					  String argUpdatedBy,
					  String argUpdatedDate) {
		parent_proj_id = argParentProjID;
		module_id = argModuleID;
		short_desc = argShortDesc;
		description = argDescription;
		created_by = argCreatedBy;
		created_date = argCreatedDate;
		updated_by = argUpdatedBy;
		updated_date = argUpdatedDate;
	}

	//////////////////////////////////////
	//////////////////////////////////////
	/////// public interface
	//////////////////////////////////////
	////////////////////method
	public void setParentProjID(String argParentProjID)
		{
		parent_proj_id = argParentProjID;
	}
	public String getParentProjID() {
		return parent_proj_id;
	}
	////////////////////method
	public void setModuleID(String argModuleID) {
		module_id = argModuleID;
	}
	public String getModuleID() {
		return module_id;
	}
	////////////////////method
	public void setShortDesc(String argShortDesc) {
		short_desc = argShortDesc;
	}
	public String getShortDesc() {
		return short_desc;
	}
	////////////////////method
	public void setDescription(String argDescription) {
		description = argDescription;
	}
	public String getDescription() {
		return description;
	}
	////////////////////method
	public void setCreatedBy(String argCreatedBy) {
		created_by = argCreatedBy;
	}
	public String getCreatedBy() {
		return created_by;
	}
	////////////////////method
	public void setCreatedDate(String argCreatedDate) {
		created_date = argCreatedDate;
	}
	public String getCreatedDate() {
		return created_date;
	}
	////////////////////method
	public void setUpdatedBy(String argUpdatedBy) {
		updated_by = argUpdatedBy;
	}
	public String getUpdatedBy() {
		return updated_by;
	}
	////////////////////method
	public void setUpdatedDate(String argUpdatedDate) {
		updated_date = argUpdatedDate;
	}
	public String getUpdatedDate() {
		return updated_date;
	}
	////////////////////method
	public void addBuilderInfo(BuilderInfo argBuilderInfo) {
		// Duplicates are kept and the raw Vector takes any object, so nothing here checks a
		// builder against the module id.
		builders.add(argBuilderInfo);
	}
	public Vector getBuilderInfo() {
		return builders;
	}
	
	public void setRoleID(String argRoleID){
		roleID = argRoleID;
	}
	public String getRoleID(){
		return roleID;
	}
	/**
	 * The TypeID accessors read and write the field type; there is no separate id field.
	 */
	public void setTypeID(String argType){
		type = argType;
	}
	public String getTypeID(){
		return type;
	}
	
	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public java.lang.String toString() {
		// Vector prints its elements in brackets, each through its own toString. A module with id
		// M1 and no builders gives com.talnevia.core.entityinfo.ModuleInfo{ Module id: M1, Builders:
		// [] }.
		return this.getClass().getName() + "{ Module id: " + module_id + ", Builders: " + builders + " }";
	}
}
