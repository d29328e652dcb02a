/*
 * Describes one project: its id, descriptions and creation and update stamps as strings, a role id
 * and a type, plus a Vector of ModuleInfo objects appended through addModuleInfo. The module list
 * is created with the object and never replaced, so getModulesInfo hands out that same live list.
 * toString nests each module's own toString, giving a project, its modules and their builders in
 * one string.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;
import java.util.Vector;

////////////////////////////////////////
/// This class is a representation of 
/// Project object
////////////////////////////////////////
public final class ProjectInfo
implements Serializable {

	//member variables
	private String proj_id;
	private String short_desc;
	private String description;
	private String created_by;
	private String created_date;
	private String updated_by;
	private String updated_date;

	/**
	 * Both constructors start with this empty list; no method clears it, so removing modules must
	 * go through the Vector from getModulesInfo.
	 */
	private Vector modules = new Vector();
	private String roleID;
	private String type;
	
	//constructor
	public ProjectInfo() {
	}

	/**
	 * Sets the seven string fields only; roleID and type stay null until their setters run.
	 */
	public ProjectInfo(
				String argProjID,
				String argShortDesc,
				String argDescription,
				String argCreatedBy,
				String argCreatedDate,
				String argUpdatedBy,
				String argUpdatedDate) {
		proj_id = argProjID;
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
	public void setProjID(String argProjID) {
		proj_id = argProjID;
	}
	public String getProjID() {
		return proj_id;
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
	public void addModuleInfo(ModuleInfo argModuleInfo) {
		// The same ModuleInfo added twice is kept twice, and its parent project id is not compared
		// with proj_id.
		modules.add(argModuleInfo);
	}
	public Vector getModulesInfo() {
		return modules;
	}
	public void setRoleID(String argRoleID){
		roleID = argRoleID;
	}
	public String getRoleID(){
		return roleID;
	}
	/**
	 * Stored in the field type; the TypeID names are the only accessors for it.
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
		// Each module prints through ModuleInfo.toString. A project P1 holding one module M1 with
		// no builders gives com.talnevia.core.entityinfo.ProjectInfo{ Project id: P1, Moudles :
		// [com.talnevia.core.entityinfo.ModuleInfo{ Module id: M1, Builders: [] }] }.
		return this.getClass().getName() + "{ Project id: " + proj_id + ", Moudles : " + modules + " }";
	}
}
