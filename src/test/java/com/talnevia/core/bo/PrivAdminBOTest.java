/*
 * Exercises the privilege business object on a live database. One test reads the default list. The
 * other adds a uniquely named privilege, reads it back by name and deletes it.
 */
package com.talnevia.core.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.entityinfo.PrivilegeInfo;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** The privilege dialog's name list: the default privileges, name first, on the local MariaDB (scripts/db.sh). */
public class PrivAdminBOTest
{
	@Test
	public void defaultPrivilegesListNameThenDescription() throws Exception
	{
		Vector rows = new PrivAdminBO().getPrivileges();
		// Vector equality goes element by element, so the row must hold exactly the name and then
		// the description.
		assertTrue(rows.toString(), rows.contains(new Vector(Arrays.asList("Read", "Read access"))));
	}

	@Test
	public void addedPrivilegeReadsBackItsStoredType() throws Exception
	{
		PrivilegeInfo priv = new PrivilegeInfo();
		priv.setShortDesc("t" + System.nanoTime());
		priv.setDescription("test privilege");
		priv.setCreatedBy("1");
		priv.setUpdatedBy("1");
		PrivAdminBO bo = new PrivAdminBO();
		bo.addPriv(priv);
		// No type was set before adding, so C is what the add stored.
		assertEquals("C", ((PrivilegeInfo) bo.getPrivInfo().get(priv.getShortDesc())).getType());
		bo.deletePriv(Integer.parseInt(priv.getPrivID()));
	}
}
