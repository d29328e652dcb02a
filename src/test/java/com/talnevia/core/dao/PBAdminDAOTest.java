package com.talnevia.core.dao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import sun.jdbc.rowset.CachedRowSet;

/** The task-assignment user list of the process-builder admin DAO on the local MariaDB (scripts/db.sh). */
public class PBAdminDAOTest
{
	@Test
	public void ebpacUserListHoldsTheStudioUsers() throws Exception
	{
		CachedRowSet users = new PBAdminDAOImpl_mysql().getUsersList("EBPAC");
		assertNotNull(users);
		List names = new ArrayList();
		while (users.next())
			names.add(users.getString("SHORT_DESC"));
		assertTrue(names.toString(), names.contains("admin"));
	}
}
