/*
 * Users and groups are added through OrgAdminBO against the database at database_url, and the
 * tests check login, name clashes and the group-user mapping. Names end in System.nanoTime so they
 * don't meet rows left by earlier runs; only the mapping test deletes what it adds. Passwords are
 * encrypted by the same helper both before storing and before checking, so validateUserAndPass
 * always compares encrypted forms.
 */
package com.talnevia.core.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.security.encrypt.PasswordService;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/** User, group and login checks through OrgAdminBO on the local MariaDB (scripts/db.sh). */
public class OrgAdminBOTest
{
	/**
	 * Every call passes the same two leading arguments, so stored and checked passwords are
	 * encrypted in the same way.
	 */
	private static String encrypt(String password)
	{
		return PasswordService.getInstance().encrypt("", "", password);
	}

	@Test
	public void firstLoginUserIsValid() throws Exception
	{
		// This test needs an admin user with password admin to exist in the database already.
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
		// A user's name must also count against groups: false here means the name is taken, as the
		// group test below confirms.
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
		// The check runs the other way too: a group's name makes checkUserDuplication return
		// false, and a different name returns true.
		assertFalse(bo.checkUserDuplication(name));
		assertTrue(bo.checkUserDuplication(name + "x"));
	}

	@Test
	public void groupUserMappingStoresTheNewIds() throws Exception
	{
		String name = "m" + System.nanoTime();
		UserInfo user = new UserInfo();
		user.setShortDesc(name);
		user.setName(name);
		user.setPassword(encrypt("secret"));
		user.setCreatedBy("1");
		user.setOrgId("1");
		GroupInfo group = new GroupInfo();
		group.setShortDesc(name + "g");
		group.setCreatedBy("1");
		group.setOrgId("1");
		OrgAdminBO bo = new OrgAdminBO();
		// The user and the group are added before the mapping so that both have ids. With one user
		// in the group, the query below expects exactly one mapping row.
		assertTrue(bo.addUser(user));
		assertTrue(bo.addGroup(group));
		group.addUserInfo(user);
		assertTrue(bo.addGrpUsrMap(group));
		// A direct connection with the studio credentials from the resource properties checks the
		// stored row and removes the test's rows. Try-with-resources closes it even when the
		// assertion fails.
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword")))
		{
			PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM T_EBPAC_GRPUSER_DEF m JOIN M_EBPAC_GRP g ON"
					+ " g.GROUP_ID = m.GROUP_ID JOIN M_EBPAC_USER u ON u.USER_ID = m.USER_ID WHERE g.SHORT_DESC = ? AND u.SHORT_DESC = ?");
			ps.setString(1, name + "g");
			ps.setString(2, name);
			ResultSet rs = ps.executeQuery();
			rs.next();
			assertEquals(1, rs.getInt(1));
			// The mapping rows are deleted before the group and the user they join. The org rows
			// for both go last, in one statement that binds two ids.
			String[][] cleanup = { { "DELETE FROM T_EBPAC_GRPUSER_DEF WHERE GROUP_ID = ?", group.getGroupID() },
					{ "DELETE FROM M_EBPAC_GRP WHERE GROUP_ID = ?", group.getGroupID() },
					{ "DELETE FROM M_EBPAC_USER WHERE USER_ID = ?", user.getUserID() },
					{ "DELETE FROM T_EBPAC_ORGGRPUSER_DEF WHERE (GROUP_USER_ID = ? AND ORG_TYPE_ID = 'GRP')"
							+ " OR (GROUP_USER_ID = ? AND ORG_TYPE_ID = 'USR')", group.getGroupID(), user.getUserID() } };
			for (String[] row : cleanup)
			{
				ps = conn.prepareStatement(row[0]);
				// Each value after the SQL is bound in order as an int, so the group and user ids
				// must hold numeric strings after the adds.
				for (int i = 1; i < row.length; i++)
					ps.setInt(i, Integer.parseInt(row[i]));
				ps.executeUpdate();
			}
		}
	}
}
