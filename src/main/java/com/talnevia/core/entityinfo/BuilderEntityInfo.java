/*
 * Serializable value object for one builder entity: its parent project, module, builder type and
 * builder, its own ID and descriptions, audit fields, role and type, plus a Vector of
 * EntityDefnInfo template definitions. Each of the four constructors creates an empty template
 * Vector, so addBuilderTemplateDefInfo never meets a null list. Any field a constructor does not
 * take stays null. Setters and getters store and return values as given.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;
import java.util.Vector;

public final class BuilderEntityInfo implements Serializable
{
	private String parent_proj_id;
	private String parent_module_id;
	private String parent_builder_type_id;
	private String parent_builder_id;
	private String entity_id;
	private String short_desc;
	private String description;
	private String created_by;
	private String created_date;
	private String updated_by;
	private String updated_date;
	/**
	 * No constructor assigns roleID or type; they stay null until setRoleID or setTypeID runs.
	 */
	private String roleID;
	private String type;
	/**
	 * Filled through addBuilderTemplateDefInfo. getBuilderTemplateDefInfo returns this same
	 * Vector, so a caller's changes show up here.
	 */
	private Vector builder_templates;
	
	public BuilderEntityInfo()
	{
		builder_templates = new Vector();
	}

	/**
	 * 
	 * @param argParentProjID - String
	 * @param argParentModuleID - String
	 * @param argParentBuilderID - String
	 */
	public BuilderEntityInfo(String argParentProjID,String argParentModuleID,String argParentBuilderID)
	{
		// This form leaves parent_builder_type_id null; use the four-argument form or
		// setParentBuilderTypeID to fill it.
		this.parent_proj_id = argParentProjID;
		this.parent_module_id = argParentModuleID;
		this.parent_builder_id = argParentBuilderID;
		
		builder_templates = new Vector();
	}
	
	/**
	 * 
	 * @param argParentProjID - String
	 * @param argParentModuleID - String
	 * @param argParentBuilderID - String
	 * 
	 */
	public BuilderEntityInfo(String argParentProjID,String argParentModuleID,String argParentBuilderID,String argBuilderType)
	{
		this.parent_proj_id = argParentProjID;
		this.parent_module_id = argParentModuleID;
		this.parent_builder_id = argParentBuilderID;
		// The fourth argument fills parent_builder_type_id, even though it comes after the builder
		// ID in the argument list.
		this.parent_builder_type_id = argBuilderType;
		
		builder_templates = new Vector();
	}
	
	/**
	 * 
	 * @param argParentProjID - String
	 * @param argParentModuleID - String
	 * @param argParentBuilderID - String
	 * @param argEntityID - String
	 * @param argShortDesc - String
	 * @param argDescription - String
	 * @param argCreatedBy - String
	 * @param argCreatedDate - String
	 * @param argUpdatedBy - String
	 * @param argUpdatedDate - String
	 */
	public BuilderEntityInfo(String argParentProjID,String argParentModuleID,String argParentBuilderTypeID,String argParentBuilderID,String argEntityID,String argShortDesc, String argDescription,String argCreatedBy,String argCreatedDate,String argUpdatedBy,String argUpdatedDate)
	{
		// Here the builder type ID comes before the builder ID, the reverse of the four-argument
		// constructor, so arguments must be passed in this order.
		this.parent_proj_id = argParentProjID;
		this.parent_module_id = argParentModuleID;
		this.parent_builder_type_id = argParentBuilderTypeID;
		this.parent_builder_id = argParentBuilderID;
		this.entity_id = argEntityID;
		this.short_desc = argShortDesc;
		this.description = argDescription;
		this.created_by = argCreatedBy;
		this.created_date = argCreatedDate;
		this.updated_by = argUpdatedBy;
		this.updated_date = argUpdatedDate;
		
		builder_templates = new Vector();
	}
	public void setParentProjID(String argParentProjID)
	{
		this.parent_proj_id = argParentProjID;
	}
	
	public String getParentProjID()
	{
		return this.parent_proj_id;
	}
	
	public void setParentModuleID(String argParentModuleID)
	{
		this.parent_module_id = argParentModuleID;
	}
	
	public String getParentModuleID()
	{
		return this.parent_module_id;
	}
	
	public void setParentBuilderTypeID(String argBuilderTypeID)
	{
		this.parent_builder_type_id = argBuilderTypeID;
	}
	public String getParentBuilderTypeID()
	{
		return this.parent_builder_type_id;
	}
	public void setParentBuilderID(String argBuilderID)
	{
		this.parent_builder_id = argBuilderID;
	}
	
	public String getParentBuilderID()
	{
		return this.parent_builder_id;
	}
	
	public void setEntityID(String argEntityID)
	{
		this.entity_id = argEntityID;
	}
	
	public String getEntityID()
	{
		return this.entity_id;
	}
	
	public void setShortDesc(String argShortDesc)
	{
		this.short_desc = argShortDesc;
	}
	
	public String getShortDesc()
	{
		return this.short_desc;
	}
	
	public void setDescription(String argDescription)
	{
		this.description = argDescription;
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	public void setCreatedBy(String argCreatedBy)
	{
		this.created_by = argCreatedBy;
	}
	
	public String getCreatedBy()
	{
		return this.created_by;
	}
	
	public void setCreatedDate(String argCreatedDate)
	{
		this.created_date = argCreatedDate;
	}
	
	public String getCreatedDate()
	{
		return this.created_date;
	}
	
	public void setUpdatedBy(String argUpdatedBy)
	{
		this.updated_by = argUpdatedBy;
	}
	
	public String getUpdatedBy()
	{
		return this.updated_by;
	}
	
	public void setUpdatedDate(String  argUpdatedDate)
	{
		this.updated_date = argUpdatedDate;
	}
	public String getUpdatedDate()
	{	
		return this.updated_date;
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
		// Shows only entity_id and short_desc, and unset values print as null. For ID "7" and name
		// "Order" the output is the class name followed by { Entity id: 7, Entity Name: Order }.
		return this.getClass().getName() + "{ Entity id: " + entity_id + ", Entity Name: " + short_desc +" }";
	}
	
	public void addBuilderTemplateDefInfo(EntityDefnInfo argBuilderTemplateInfo)
	{
		// Appends in call order and, as Vector.add does, accepts duplicates and null.
		this.builder_templates.add(argBuilderTemplateInfo);
	}
	
	public Vector getBuilderTemplateDefInfo()
	{
		// Returns the live Vector, not a copy.
		return builder_templates;
	}
}
