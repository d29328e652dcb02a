/*
 * Declares the data operations for organizations, groups and users: adding, updating and deleting
 * each, checking names for duplicates, reading all records into Hashtables, reading
 * organization-group-user mappings, and checking or changing a user's password. Every method
 * except createRuleDataSet declares OrgAdminException. OrgAdminDAOFactory picks the implementing
 * class at run time from a property.
 */
package com.talnevia.core.dao;

import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.exception.OrgAdminException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public interface OrgAdminDAO
{

    HashMap createRuleDataSet();

	public void addOrgGrpUserMap(OrganizationInfo orgInfo) throws OrgAdminException;
	
	public boolean addGrpUsrMap(GroupInfo grpInfo) throws OrgAdminException;
	
	public boolean deleteOrg(String orgId)throws OrgAdminException;
	
	public boolean checkOrgDuplication(String orgName)throws OrgAdminException;
	
	public boolean deleteGroup(String groupId)throws OrgAdminException;
	
	public boolean checkGroupDuplication(String groupName)throws OrgAdminException;
	
	public boolean deleteUser(String userID)throws OrgAdminException;
	
	public boolean checkUserDuplication(String userName)throws OrgAdminException;
	
	public boolean addGroup(GroupInfo grpInfo) throws OrgAdminException;

	public boolean addUser(UserInfo usrInfo) throws OrgAdminException;
	
	public boolean addOrganization(OrganizationInfo orgInfo) throws OrgAdminException;
	
	public boolean setOrgInfo(OrganizationInfo orgInfo) throws OrgAdminException;

	public boolean setUserInfo(UserInfo userInfo) throws OrgAdminException;

	public boolean setGroupInfo(GroupInfo groupInfo) throws OrgAdminException;

	public Hashtable getUserInfo() throws OrgAdminException;

	public Hashtable getGroupInfo() throws OrgAdminException;

	public Hashtable getOrgInfo() throws OrgAdminException;

	/**
	 * The overloads that take an info object receive it as the subject of the mapping lookup; the
	 * no-argument forms take no such input.
	 */
	public Vector getOrgGrpUserMapping(OrganizationInfo orgInfo) throws OrgAdminException;

	public Vector getGrpUserMapping(GroupInfo groupInfo) throws OrgAdminException;

	public Vector getGrpUserMapping() throws OrgAdminException;

	public Vector getOrgGrpUserMapping() throws OrgAdminException ;

	public boolean validateUserAndPass(String userName, String passWord)throws OrgAdminException;
  	
	public boolean updatePassword(String userName, String passWord) throws OrgAdminException;
}
