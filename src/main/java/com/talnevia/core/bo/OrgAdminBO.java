/*
 * Wraps one OrgAdminDAO, taken from OrgAdminDAOFactory in the constructor, and passes each call
 * for users, passwords, organizations, groups and their user mappings straight to it. Each method
 * returns the DAO's result unchanged and lets its exceptions propagate, so every rule and every
 * query lives in the DAO. The DAO field is the only state the methods share.
 */
package com.talnevia.core.bo;

import com.talnevia.core.dao.OrgAdminDAO;
import com.talnevia.core.dao.OrgAdminDAOFactory;
import com.talnevia.core.entityinfo.BusinessInfo;
import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.exception.OrgAdminException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the proxy class to
 * access the underlying implementation classes.
 */

public class OrgAdminBO implements BusinessInfo
{
	/**
	 * Set once in the constructor and read by every method; nothing here reassigns it.
	 */
	private OrgAdminDAO orgadminDAO;

	/**
	 * Constructor to instantiate the DAO from the DAOFactory
	 */
	public OrgAdminBO() throws OrgAdminException
	{

		// There is no try/catch here, so any OrgAdminException from the factory leaves the
		// constructor as is and no object is created.
		orgadminDAO = OrgAdminDAOFactory.getDAO();

	}
	public boolean addUser(UserInfo argUserInfo) throws OrgAdminException
	{
		return orgadminDAO.addUser(argUserInfo);
	}
	/**
	 * The credential check happens entirely in the DAO; this layer adds no check of its own, so
	 * null or empty arguments reach it as given.
	 */
	public boolean validateUserAndPass(String argShDesc,
									   String argPassword)
		throws OrgAdminException
	{
		return orgadminDAO.validateUserAndPass(argShDesc, argPassword);
	}
	public boolean updatePassword(String username,String Password) throws OrgAdminException
	{
		return orgadminDAO.updatePassword(username,Password);
	}
	/**
	 * Declares no checked exception, unlike the other methods here.
	 */
	public HashMap createRuleDataSet()
	{
		return orgadminDAO.createRuleDataSet ();
	
	}

	public Vector getOrgGrpUserMapping(OrganizationInfo orgInfo) throws OrgAdminException
	{
		return orgadminDAO.getOrgGrpUserMapping(orgInfo);
	}
	public Vector getGrpUserMapping(GroupInfo grpInfo)	throws OrgAdminException
	{
		return orgadminDAO.getGrpUserMapping(grpInfo);
	}
	public boolean addGrpUsrMap(GroupInfo groupInfo)	throws OrgAdminException
	{
		return orgadminDAO.addGrpUsrMap(groupInfo);

	}
	/**
	 * Returns nothing, so unlike addGrpUsrMap a caller sees failure only as an exception.
	 */
	public void addOrgGrpUserMap(OrganizationInfo orgInfo) throws OrgAdminException
	{
		orgadminDAO.addOrgGrpUserMap(orgInfo);
	}

	/**
	 * This no-argument overload and the one at 270 call the DAO's no-argument variants; how their
	 * results differ from the filtered versions is decided there.
	 */
	public Vector getGrpUserMapping()throws OrgAdminException
	{
		return orgadminDAO.getGrpUserMapping();
	}

	public Vector getOrgGrpUserMapping()throws OrgAdminException
	{
		return orgadminDAO.getOrgGrpUserMapping();
	}

	public Hashtable getOrgInfo( )
		throws OrgAdminException
	{
		return orgadminDAO.getOrgInfo( );
	}

	public Hashtable getGroupInfo( )
		throws OrgAdminException
	{
		return orgadminDAO.getGroupInfo( );
	}

	public Hashtable getUserInfo( )
		throws OrgAdminException
	{
		return orgadminDAO.getUserInfo( );
	}

	public boolean setOrgInfo( OrganizationInfo argOrgInfo )
		throws OrgAdminException
	{
		return orgadminDAO.setOrgInfo( argOrgInfo );
	}
	public boolean addOrganization( OrganizationInfo argOrgInfo )
		throws OrgAdminException
	{
		return orgadminDAO.addOrganization( argOrgInfo );
	}
	public boolean deleteOrg( String argOrgID )
	throws OrgAdminException
	{
		return orgadminDAO.deleteOrg(argOrgID);
	}
	/**
	 * The duplicate check and addOrganization are separate DAO calls that this class does not
	 * link, so a caller that must reject duplicates has to call this first.
	 */
	public boolean checkOrgDuplication(String orgName)
	throws OrgAdminException
	{
		return orgadminDAO.checkOrgDuplication(orgName);

	}
	
	public boolean addGroup(GroupInfo argGroupInfo)
	throws OrgAdminException
	{
		return orgadminDAO.addGroup(argGroupInfo);
	}

	public boolean setGroupInfo( GroupInfo argGroupInfo )
		throws OrgAdminException
	{
		return orgadminDAO.setGroupInfo(argGroupInfo) ;
	}
	public boolean deleteGroup( String argGroupID)
	throws OrgAdminException
	{
		return orgadminDAO.deleteGroup(argGroupID);
	}
	public boolean checkGroupDuplication(String grpName)
	throws OrgAdminException
	{
		 return orgadminDAO.checkGroupDuplication(grpName);
	}
	public boolean setUserInfo( UserInfo argUserInfo )
	throws OrgAdminException
{
	return orgadminDAO.setUserInfo(argUserInfo) ;
}
public boolean deleteUser( String argUserID)
throws OrgAdminException
{
	return orgadminDAO.deleteUser(argUserID);
}
	public boolean checkUserDuplication(String shortdesc)
	throws OrgAdminException
	{
		return orgadminDAO.checkUserDuplication(shortdesc);
	}	
}
