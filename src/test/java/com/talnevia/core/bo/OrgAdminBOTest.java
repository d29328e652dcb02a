package com.talnevia.core.bo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.security.encrypt.PasswordService;

import org.junit.Test;

/** User, group and login checks through OrgAdminBO on the local MariaDB (scripts/db.sh). */
public class OrgAdminBOTest
{
	private static String encrypt(String password)
	{
		return PasswordService.getInstance().encrypt("", "", password);
	}

	@Test
	public void firstLoginUserIsValid() throws Exception
	{
		assertTrue(new OrgAdminBO().validateUserAndPass("admin", encrypt("admin")));
	}

	@Test
	public void addedUserLogsInOnlyWithItsPassword() throws Exception
	{
		String name = "u" + System.nanoTime();
		UserInfo user = new UserInfo();
		user.setShortDesc(name);
		user.setName(name);
		user.setEmailID(name + "@localhost");
		user.setPassword(encrypt("secret"));
		user.setCreatedBy("1");
		user.setOrgId("1");
		OrgAdminBO bo = new OrgAdminBO();
		assertTrue(bo.addUser(user));
		assertTrue(bo.validateUserAndPass(name, encrypt("secret")));
		assertFalse(bo.validateUserAndPass(name, encrypt("wrong")));
		assertFalse(bo.checkGroupDuplication(name));
	}

	@Test
	public void groupNameBlocksSameUserName() throws Exception
	{
		String name = "g" + System.nanoTime();
		GroupInfo group = new GroupInfo();
		group.setShortDesc(name);
		group.setDescription("test group");
		group.setCreatedBy("1");
		group.setOrgId("1");
		OrgAdminBO bo = new OrgAdminBO();
		assertTrue(bo.addGroup(group));
		assertFalse(bo.checkUserDuplication(name));
		assertTrue(bo.checkUserDuplication(name + "x"));
	}
}
