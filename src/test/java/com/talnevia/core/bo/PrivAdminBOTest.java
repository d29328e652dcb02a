package com.talnevia.core.bo;

import static org.junit.Assert.assertTrue;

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
		assertTrue(rows.toString(), rows.contains(new Vector(Arrays.asList("Read", "Read access"))));
	}
}
