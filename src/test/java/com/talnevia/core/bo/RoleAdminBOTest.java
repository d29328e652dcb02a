/*
 * Builds a privilege and a role whose names come from nanoTime, so reruns do not reuse a name,
 * then maps one to the other and reads the mapping back. A second test checks that deleting a role
 * reports whether a row was there.
 */
package com.talnevia.core.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.entityinfo.RoleInfo;

import java.util.Vector;

import org.junit.Test;

/** Privileges, roles and their mapping through PrivAdminBO and RoleAdminBO on the local MariaDB. */
public class RoleAdminBOTest
{
	@Test
	public void roleGetsThePrivilegesMappedToIt() throws Exception
	{
		PrivilegeInfo priv = new PrivilegeInfo();
		priv.setShortDesc("p" + System.nanoTime());
		priv.setDescription("test privilege");
		priv.setType("PB");
		priv.setCreatedBy("1");
		priv.setUpdatedBy("1");
		new PrivAdminBO().addPriv(priv);

		RoleInfo role = new RoleInfo();
		role.setShortDesc("r" + System.nanoTime());
		role.setDescription("test role");
		role.setCreatedBy("1");
		RoleAdminBO bo = new RoleAdminBO();
		bo.addRole(role);
		Vector privIDs = new Vector();
		// By now addPriv has filled in the new privilege's ID, and it is the only ID in the list
		// passed to the mapping.
		privIDs.add(priv.getPrivID());
		bo.addPrivForRole(role.getRoleID(), privIDs);

		Vector privs = bo.getPrivsForRole(role.getRoleID());
		assertEquals(1, privs.size());
		assertEquals(priv.getShortDesc(), ((PrivilegeInfo) privs.get(0)).getShortDesc());
	}

	@Test
	public void deleteRoleReportsWhetherTheRoleWasThere() throws Exception
	{
		RoleInfo role = new RoleInfo();
		role.setShortDesc("d" + System.nanoTime());
		role.setDescription("test role");
		role.setCreatedBy("1");
		RoleAdminBO bo = new RoleAdminBO();
		bo.addRole(role);
		// The first delete removes the role and returns true, while the second finds nothing and
		// returns false.
		assertTrue(bo.deleteRole(Integer.parseInt(role.getRoleID())));
		assertFalse(bo.deleteRole(Integer.parseInt(role.getRoleID())));
	}
}
