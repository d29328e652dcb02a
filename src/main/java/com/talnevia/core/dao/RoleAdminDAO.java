package com.talnevia.core.dao;

import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.core.exception.RoleAdminException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * RoleAdminDAOFactory creates implementations by reflection from the ROLEADMIN_DAO_CLASS property,
 * so each one needs an accessible no-argument constructor.
 */
public interface RoleAdminDAO{
	
	/**
		@return  Hashtable having key as short description of the role,
					then value is roleInfo instance.
		@throws RoleAdminException
	*/
	public Hashtable getRoleInfo() throws RoleAdminException;


	/**
		@return  Hashtable having key as short description of the privilege,
					then value is privilegeInfo instance.
		@throws RoleAdminException
	*/
	public Hashtable getPrivInfo() throws RoleAdminException;

	
	public Vector getRolePrivMapping() throws RoleAdminException;


	public boolean insertRolePriv(RoleInfo argRoleInfo)
											throws RoleAdminException;
	
	public boolean addRole(RoleInfo argRoleInfo) throws RoleAdminException;
	/**
		@return true if the role is updated in the database.
		@throws RoleAdminException
	*/
	public boolean setRoleInfo(RoleInfo argRoleInfo) 
									throws RoleAdminException;

	public boolean isChildRecordForRole(int argRoleID)
							throws RoleAdminException;

	public boolean deleteRole(int argRoleID)
							throws RoleAdminException;
							
	public void addPrivForRole(String argRoleID, Vector argNewPriv)
										throws RoleAdminException;
										
	public Vector getPrivsForRole(String argRoleID)
		throws RoleAdminException;
		
	public boolean addRoleMapping(String orgTypeId, String roleId,String accessId)
		throws RoleAdminException;
		
	public void deleteRoleMapping(String orgTypeId, String roleId,String accessId)
		throws RoleAdminException;

	public Vector getRoleMapping()
		       throws RoleAdminException;
								
}//end of interface RoleAdminDAO
