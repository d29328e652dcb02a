package com.talnevia.core.bo;

import com.talnevia.core.dao.RoleAdminDAO;
import com.talnevia.core.dao.RoleAdminDAOFactory;
import com.talnevia.core.entityinfo.BusinessInfo;
import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.core.exception.RoleAdminException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The main bussiness object class for Role Admin
 * Information. It is a proxy object that delegates the calls
 * of the client to the <CODE>RoleAdminDAO</CODE>
 */
public class RoleAdminBO implements BusinessInfo
{
	/**
	 * Every method below returns the DAO's result unchanged and adds no checks of its own.
	 */
	private RoleAdminDAO roleAdminDAO;

	/**
	 * Constructor to instantiate the DAO from the DAOFactory
	 */
	public RoleAdminBO() 
	{
		// This constructor declares no checked exception. A factory failure is printed and
		// rethrown unchecked, with the original cause kept.
		try
		{
			roleAdminDAO = RoleAdminDAOFactory.getDAO();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			throw new RuntimeException( "Unable to obtain RoleAdminDAO", ex );
		}
	}

	/**
	 * This method calls the RoleAdminDAO.addRole() method to add the
	 * Roles in its underlying Data Source
	 * 
	 * @param argRole RoleInfo object that is to be added
	 * @return boolean <code>true</code> if the RoleInfo Added Successfully to its Data Source. false otherwise.
	 * @throws RoleAdminException       If there is any problem
	 */
	public boolean addRole(RoleInfo argRole) throws RoleAdminException
	{
		return roleAdminDAO.addRole( argRole );
	}

	/**
	 * This method calls the RoleAdminDAO.setRoleInfo() method
	 * to update the Role Information in its underlying Data Source
	 * 
	 * @param argRoleInfo RoleInfo object that is to be updated
	 * @return boolean <code>true</code> if the RoleInfo Updated Successfully to its Data Source. false otherwise.
	 * @throws RoleAdminException       If there is any problem
	 */
	public boolean setRoleInfo(RoleInfo argRoleInfo)
																						throws RoleAdminException
	{
		return roleAdminDAO.setRoleInfo( argRoleInfo );
	}

	/**
	 * This method calls the RoleAdminDAO.deleteRole() method
	 * to delete the Roles from its underlying Data Source
	 * 
	 * @param argRoleID identifier of the RoleInfo object that is to be deleted
	 * @return boolean <code>true</code> if the Role deleted Successfully from its Data Source. false otherwise.
	 * @throws RoleAdminException       If there is any problem
	 */
	public boolean deleteRole(int argRoleID) throws RoleAdminException
	{
		// Takes an int ID, while addPrivForRole, getPrivsForRole and the mapping methods take
		// String IDs. Callers convert between the two.
		return roleAdminDAO.deleteRole( argRoleID );
	}

	/**
	 * This method calls the RoleAdminDAO.addPrivForRole() method
	 * to add permissions to a Role in its underlying Data Source
	 * 
	 * @param argRoleID identifier of the role for which the permissions are to be added
	 * @param argPrivIDs Vector object containing the Privileges that are to be assosited to the Role
	 * @throws RoleAdminException       If there is any problem
	 */
	public void addPrivForRole( String argRoleID, Vector argPrivIDs )
					 throws RoleAdminException
	{
		// Returns nothing, so failure is seen only as RoleAdminException.
		roleAdminDAO.addPrivForRole(  argRoleID, argPrivIDs );
	}

	/**
	 * This method calls the RoleAdminDAO.getRolePrivMapping() method to
	 * get the Privileges for Role Mapping information contained in a
	 * <code>Vector</code> object
	 * 
	 * @return Vector object containing the Role Privilege Mapping
	 * @throws RoleAdminException       If there is any problem
	 */
	public Vector getRolePrivMapping() throws RoleAdminException
	{
		return roleAdminDAO.getRolePrivMapping();
	}

	/**
	 * This method calls the RoleAdminDAO.getPrivInfo() method
	 * that returns a Hashtable containing the List of all the Privileges
	 * 
	 * @return Hashtable with the PrivilegeInfo objects
	 * @throws RoleAdminException       If there is any problem
	 */
	public Hashtable getPrivInfo() throws RoleAdminException
	{
		// Same name as PrivAdminBO.getPrivInfo, but this one goes through RoleAdminDAO.
		return roleAdminDAO.getPrivInfo();
	}

	/**
	 * This method calls the RoleAdminDAO.getRoleInfo() method
	 * that returns a Hashtable containing the List of all the Roles
	 * 
	 * @return Hashtable with the RoleInfo objects
	 * @throws RoleAdminException       If there is any problem
	 */
	public Hashtable getRoleInfo() throws RoleAdminException
	{
		return roleAdminDAO.getRoleInfo();
	}

	/**
	 * This method calls the RoleAdminDAO.insertRolePriv(RoleInfo roleInflo) method
	 * @param roleInflo role being created
	 * @return boolean
	 * @throws RoleAdminException If there is any problem
	 */
	public boolean insertRolePriv(RoleInfo roleInflo) throws RoleAdminException
	{
		return roleAdminDAO.insertRolePriv( roleInflo );
	}

	/**
	 * This method returns the list of Privileges associated to a Role
	 * @param argRoleID ID of the role specifying the role being asked for its Privileges
	 * @return Vector object containing the list of Privileges associated to a Role
	 * @throws RoleAdminException If there is any problem
	 */
	public Vector getPrivsForRole(String argRoleID) throws RoleAdminException
	{
		return roleAdminDAO.getPrivsForRole( argRoleID );
	}

	/**
	 * This method adds a Role Mapping
	 * @param org_type_id ID of the organization type
	 * @param role_id ID of the Role for which it is been mapped
	 * @param access_id ID of the access to be assigned
	 * @return boolean <code>true</code> if mapping okay, <code>false</code> otherwise
	 * @throws RoleAdminException If there is any problem
	 */
	public boolean addRoleMapping(String org_type_id, String role_id, String access_id)
																																	 throws RoleAdminException
	{
		// The arguments run organization type, role, access, in the same order as
		// deleteRoleMapping. addRoleMapping returns a boolean; deleteRoleMapping returns nothing.
		return roleAdminDAO.addRoleMapping( org_type_id, role_id, access_id );
	}

	/**
	 * This method deletes a Role Mapping
	 * @param org_type_id ID of the organization type
	 * @param role_id ID of the Role for which it should be deleted
	 * @param access_id ID of the access
	 * @throws RoleAdminException If there is any problem
	 */
	public void deleteRoleMapping(String org_type_id, String role_id, String access_id)
																																			throws RoleAdminException
	{
		roleAdminDAO.deleteRoleMapping( org_type_id, role_id, access_id );
	}

	/**
	 * This method gets the Role Mapping from the underlying Data Source
	 * @return Vector Role Mapping
	 * @throws RoleAdminException If there is any problem
	 */
	public Vector getRoleMapping() throws RoleAdminException
	{
		return roleAdminDAO.getRoleMapping();
	}
}
