/*
 * Serializable value object for one builder: parent project and module, builder type and ID,
 * descriptions, audit fields, role and type, plus a Vector of BuilderEntityInfo entries. Both
 * constructors start that Vector empty. toString prints the builder ID together with the Vector,
 * whose own toString calls each entry's toString. Values are stored and returned as given, with no
 * checks.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;
import java.util.Vector;

public final class BuilderInfo implements Serializable
{
	private String parent_proj_id;
	private String parent_module_id;
	private String builder_type_id;
	private String builder_id;
	private String short_desc;
	private String description;
	private String created_by;
	private String created_date;
	private String updated_by;
	private String updated_date;
	/**
	 * Filled by addBuilderEntyInfo in call order; getBuilderEntyInfo hands out this same Vector.
	 */
	private Vector builder_etys;
	/**
	 * roleID and type have no constructor parameter and stay null until their setters run.
	 */
	private String roleID;
	private String type;
	
	public BuilderInfo()
	{
		builder_etys =  new Vector();
	}
	
	/**
	 * 
	 * @param argParentProjID - String
	 * @param argParentModuleID - String
     * @param argBuilderTypeID - String
	 * @param argBuilderID - String
	 * @param argShortDesc - String
	 * @param argDescription - String
	 * @param argCreatedBy - String
	 * @param argCreatedDate - String
	 * @param argUpdatedBy - String
	 * @param argUpdatedDate - String
	 */
	public BuilderInfo(String argParentProjID,String argParentModuleID,String argBuilderTypeID,String argBuilderID,String argShortDesc, String argDescription,String argCreatedBy,String argCreatedDate,String argUpdatedBy,String argUpdatedDate)
	{
		// The ten arguments are stored in parameter order, with the builder type ID before the
		// builder ID; any of them may be null.
		this.parent_proj_id = argParentProjID;
		this.parent_module_id = argParentModuleID;
		this.builder_type_id = argBuilderTypeID;
		this.builder_id = argBuilderID;
		this.short_desc = argShortDesc;
		this.description = argDescription;
		this.created_by = argCreatedBy;
		this.created_date = argCreatedDate;
		this.updated_by = argUpdatedBy;
		this.updated_date = argUpdatedDate;
		
		builder_etys =  new Vector();
	}
	
	/**
	 * 
	 * @param argParentProjID - String
	 */
	public void setParentProjID(String argParentProjID)
	{
		this.parent_proj_id = argParentProjID;
	}
	
	public String getParentProjID()
	{
		return this.parent_proj_id;
	}
	
	
	/**
	 * 
	 * @param argParentModuleID - String
	 */
	public void setParentModuleID(String argParentModuleID)
	{
		this.parent_module_id = argParentModuleID;
	}
	
	public String getParentModuleID()
	{
		return this.parent_module_id;
	}
	
	
	/**
	 * 
	 * @param argBuilderTypeID - String
	 */
	public void setBuilderTypeID(String argBuilderTypeID)
	{
		this.builder_type_id = argBuilderTypeID;
	}
	
	public String getBuilderTypeID()
	{
		return this.builder_type_id;
	}
	
	/**
	 * 
	 * @param argBuilderID - String
	 */
	public void setBuilderID(String argBuilderID)
	{
		this.builder_id = argBuilderID;
	}
	
	public String getBuilderID()
	{
		return this.builder_id;
	}
	
	
	/**
	 * 
	 * @param argShortDesc - String
	 */
	public void setShortDesc(String argShortDesc)
	{
		this.short_desc = argShortDesc;
	}
	
	public String getShortDesc()
	{
		return this.short_desc;
	}
	
	
	/**
	 * 
	 * @param argDescription - String
	 */
	public void setDescription(String argDescription)
	{
		this.description = argDescription;
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	
	
	
	/**
	 * 
	 * @param argCreatedBy - String
	 */
	public void setCreatedBy(String argCreatedBy)
	{
		this.created_by = argCreatedBy;
	}
	
	public String getCreatedBy()
	{
		return this.created_by;
	}
	
	
	/**
	 * 
	 * @param argCreatedDate - String
	 */
	public void setCreatedDate(String argCreatedDate)
	{
		this.created_date = argCreatedDate;
	}
	
	public String getCreatedDate()
	{
		return this.created_date;
	}
	
	
	/**
	 * 
	 * @param argUpdatedBy - String
	 */
	public void setUpdatedBy(String argUpdatedBy)
	{
		this.updated_by = argUpdatedBy;
	}
	
	public String getUpdatedBy()
	{
		return this.updated_by;
	}
	
	
	/**
	 * 
	 * @param argUpdatedDate - String
	 */
	public void setUpdatedDate(String argUpdatedDate)
	{
		this.updated_date = argUpdatedDate;
	}
	
	public String getUpdatedDate()
	{	return this.updated_date;
	}
	
	/**
	 * 
	 * @param argBuilderEntyInfo - BuilderEntityInfo
	 */
	public void addBuilderEntyInfo(BuilderEntityInfo argBuilderEntyInfo)
	{
		// Appends without checking for null or duplicates, so an entity added twice is listed
		// twice.
		this.builder_etys.add(argBuilderEntyInfo);
	}
	
	public Vector getBuilderEntyInfo()
	{
		// Returns the live Vector, so a caller's changes show in this object and in toString.
		return builder_etys;
	}
	
	public void setRoleID(String argRoleID)
	{
		this.roleID = argRoleID;
	}

	public String getRoleID()
	{
		return this.roleID;
	}
	
	
	/**
	 * 
	 * @param argType - String
	 */
	public void setTypeID(String argType)
	{
		this.type = argType;
	}
	
	public String getTypeID()
	{
		return this.type;
	}
	
	
	public String toString()
	{
		// Vector's toString wraps its entries in brackets. A builder "3" holding entity "5" named
		// "Step" prints the class name, then { Builder id: 3,
		// Entities:[com.talnevia.core.entityinfo.BuilderEntityInfo{ Entity id: 5, Entity Name:
		// Step }] }.
		return this.getClass().getName() + "{ Builder id: " + builder_id + ", Entities:" + builder_etys +" }";
	}
}
