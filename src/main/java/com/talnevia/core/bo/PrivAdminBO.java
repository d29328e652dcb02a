package com.talnevia.core.bo;

import com.talnevia.core.dao.PrivAdminDAO;
import com.talnevia.core.dao.PrivAdminDAOFactory;
import com.talnevia.core.entityinfo.BusinessInfo;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.exception.PrivAdminException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The main bussiness object class for Privilege Admin
 * Information. It is a proxy object that delegates the calls
 * of the client to the <CODE>PrivAdminDAO</CODE>
 */
public class PrivAdminBO implements BusinessInfo
{
	/**
	 * Every method below returns the DAO's result unchanged and adds no checks of its own.
	 */
	private PrivAdminDAO privAdminDAO;

	/**
	 * Constructor to instantiate the DAO from the DAOFactory
	 */
	public PrivAdminBO() throws PrivAdminException
	{
		// A failure is printed and rethrown, so no object is created with a null DAO.
		try
		{
			privAdminDAO = PrivAdminDAOFactory.getDAO();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			if( ex instanceof PrivAdminException )
			{
				throw (PrivAdminException) ex;
			}
			throw new IllegalStateException( ex );
		}
	}

	/**
	 * This method calls the PrivAdminDAO.getPrivInfo() method
	 * that returns a Hashtable containing the List of all the Privileges
	 * 
	 * @return Hashtable with the PrivilegeInfo objects
	 * @throws PrivAdminException       If there is any problem
	 */
	public Hashtable getPrivInfo() throws PrivAdminException
	{
		// Returns a Hashtable, while getPrivileges returns a Vector; both come straight from the
		// DAO. RoleAdminBO.getPrivInfo has the same name but goes through RoleAdminDAO.
		return privAdminDAO.getPrivInfo();
	}

	/**
	 * This method calls the PrivAdminDAO.addPriv() method to add the
	 * Privileges in its underlying Data Source
	 * 
	 * @param argPrivInfo PrivilegeInfo object that is to be added
	 * @return boolean <code>true</code> if the PrivilegeInfo Added Successfully to its Data Source. false otherwise.
	 * @throws PrivAdminException       If there is any problem
	 */
	public boolean addPriv(PrivilegeInfo argPrivInfo) throws PrivAdminException
	{
		return privAdminDAO.addPriv( argPrivInfo );
	}

	/**
	 * This method calls the PrivAdminDAO.setPrivInfo() method
	 * to update the Privileges Information in its
	 * underlying Data Source
	 * 
	 * @param argPrivInfo PrivilegeInfo object that is to be updated
	 * @return boolean <code>true</code> if the PrivilegeInfo Updated Successfully to its Data Source. false otherwise.
	 * @throws PrivAdminException       If there is any problem
	 */
	public boolean setPrivInfo(PrivilegeInfo argPrivInfo)
																							 throws PrivAdminException
	{
		return privAdminDAO.setPrivInfo( argPrivInfo );
	}

	/**
	 * This method calls the PrivAdminDAO.deletePriv() method
	 * to delete the Privileges from its underlying Data Source
	 * 
	 * @param argPrivID identifier of the PrivilegeInfo object that is to be deleted
	 * @return boolean <code>true</code> if the Privilege deleted Successfully from its Data Source. false otherwise.
	 * @throws PrivAdminException       If there is any problem
	 */
	public boolean deletePriv(int argPrivID) throws PrivAdminException
	{
		// Takes an int ID, not the PrivilegeInfo that addPriv and setPrivInfo take.
		return privAdminDAO.deletePriv( argPrivID );
	}

	/**
	 * This method calls the PrivAdminDAO.getPrivileges() method
	 * to return all the Privileges
	 * 
	 * @return Vector of the Privileges
	 * @throws PrivAdminException       If there is any problem
	 */
	public Vector getPrivileges() throws PrivAdminException
	{
		return privAdminDAO.getPrivileges();
	}
}
