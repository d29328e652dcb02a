/*
 * Seeds a definition row and an instance row over JDBC, each under a nanoTime-based definition ID,
 * and checks the workflow-admin DAO's lookups on them. The instance lookup is also checked through
 * the workflow-status DAO.
 */
package com.talnevia.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Vector;

import org.junit.Test;

/** Template definition queries of the workflow-admin DAO on the local MariaDB (scripts/db.sh). */
public class WorkflowAdminDAOTest
{
	@Test
	public void templateDefinitionQueries() throws Exception
	{
		WorkflowAdminDAO dao = WorkflowAdminDAOFactory.getDAO();
		int defID = (int) (System.nanoTime() % 1000000000);
		String name = "wf" + System.nanoTime();
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"));
				PreparedStatement ps = conn.prepareStatement("INSERT INTO M_PB_ENTITY_DEF (ENTITY_ID, ENTY_DEF_ID, NAME, ACTIVE,"
						+ " MANUAL, CALLED) VALUES (7, ?, ?, 'Y', 'N', 'y')"))
		{
			ps.setInt(1, defID);
			ps.setString(2, name);
			ps.executeUpdate();
		}
		Vector ids = dao.getProcessTempAndDefnIDs(name);
		assertEquals(1, ids.size());
		// Values are read as Number because the driver may return Integer, Long or BigDecimal for
		// numeric columns. The first value is the definition ID and the second the entity ID.
		assertEquals(defID, ((Number) ((Vector) ids.get(0)).get(0)).intValue());
		assertEquals(7, ((Number) ((Vector) ids.get(0)).get(1)).intValue());
		assertTrue(dao.isProcessTempDefnActive(defID));
		assertFalse(dao.isProcessTempDefnManual(defID));
		// The lowercase y stored in CALLED is expected to read as true.
		assertTrue(dao.isProcessTempDefnCalled(defID));
	}

	@Test
	public void runningInstanceIsListed() throws Exception
	{
		int defID = (int) (System.nanoTime() % 1000000000);
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword")))
		{
			PreparedStatement ps = conn.prepareStatement("INSERT INTO T_PB_INSTANCE (ENTITY_ID, ENTY_DEF_ID, INSTANCE_ID, STARTED,"
					+ " INITIATOR, STATE_ID, DATA, PARENT_ID, CORRELATION_ID) VALUES (8, ?, 1, '2026-12-01 10:00:00', 1, 2, 'qty=7', 0, 'c-1')");
			ps.setInt(1, defID);
			ps.executeUpdate();
			try
			{
				// Both DAOs must find exactly the one instance seeded under entity 8 and this
				// definition.
				assertEquals(1, WorkflowAdminDAOFactory.getDAO().getInstanceInfo(8, defID).size());
				assertEquals(1, new WorkflowStatusDAOImpl_mysql().getInstanceInfo(8, defID).size());
			}
			finally
			{
				// Deleting by definition ID removes the seeded row even though its instance ID is
				// a fixed 1.
				conn.createStatement().executeUpdate("DELETE FROM T_PB_INSTANCE WHERE ENTY_DEF_ID = " + defID);
			}
		}
	}
}
