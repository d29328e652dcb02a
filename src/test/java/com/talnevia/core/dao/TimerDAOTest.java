/*
 * Seeds T_PB_SCHEDULERWATCH rows directly over JDBC and drives them through the Timer DAO. Status
 * moves from new to waiting to triggered, an ad hoc run strips one time from its row's reschedule
 * list, and a row without a reschedule value still appears among new events. Rows are told apart
 * by a nanoTime-based instance ID, and find picks a row out of the DAO's Vector results.
 */
package com.talnevia.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.Test;

/** A timed event moves NOTTRIGGERED -> WAITING -> TRIGGERED through the Timer DAO on the local MariaDB. */
public class TimerDAOTest
{
	@Test
	public void timedEventGoesThroughItsStates() throws Exception
	{
		// nanoTime % 1000000000 has magnitude below 1000000000, so it fits an int.
		int instanceID = (int) (System.nanoTime() % 1000000000);
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"));
				PreparedStatement ps = conn.prepareStatement("INSERT INTO T_PB_SCHEDULERWATCH (ENTITY_ID, ENTY_DEF_ID, INSTANCE_ID,"
						+ " NODE_ID, TRIGGER_TIME, STATUS, ENTITY_NAME, ENTITY_DEF_NAME, RESCHEDULE_TIME) VALUES (1, 1, ?, 'n1', now(), 'NOTTRIGGERED', 'e', 'd', '15~MINUTE')"))
		{
			ps.setInt(1, instanceID);
			ps.executeUpdate();
		}
		TimerDAO dao = TimerDAOFactory.getDAO();
		// The same event Vector, read while the row was new, is passed to both status updates.
		Vector event = find(dao.getNewTimedEvents(), instanceID);
		dao.setStatusAsWaiting(event);
		// Once waiting, the row leaves the new list and joins the timed list; once triggered, it
		// leaves that list too.
		assertTrue(find(dao.getNewTimedEvents(), instanceID) == null);
		assertFalse(find(dao.getTimedEvents(), instanceID) == null);
		dao.setStatusAsTriggered(event);
		assertTrue(find(dao.getTimedEvents(), instanceID) == null);
	}

	@Test
	public void adhocRunRemovesItsTimeFromItsOwnRow() throws Exception
	{
		int defID = (int) (System.nanoTime() % 1000000000);
		try (Connection conn = connect())
		{
			// Both rows share the definition ID; only the first, whose instance ID equals defID,
			// carries the 09:00 time.
			insert(conn, defID, defID, "09:00,12:00");
			insert(conn, defID, defID + 1, "18:00");
			TimerDAO dao = TimerDAOFactory.getDAO();
			dao.ResetAdhocStatusAndTriggerTime(find(dao.getNewTimedEvents(), defID), "09:00");
			try (PreparedStatement ps = conn.prepareStatement("SELECT STATUS, RESCHEDULE_TIME FROM T_PB_SCHEDULERWATCH WHERE INSTANCE_ID = ?"))
			{
				ps.setInt(1, defID);
				ResultSet rs = ps.executeQuery();
				rs.next();
				// Removing 09:00 from 09:00,12:00 leaves 12:00, and the row goes back to
				// NOTTRIGGERED.
				assertEquals("NOTTRIGGERED 12:00", rs.getString(1) + " " + rs.getString(2));
			}
		}
	}

	@Test
	public void oneShotTimerIsListedBesideTheOthers() throws Exception
	{
		int instanceID = (int) (System.nanoTime() % 1000000000);
		try (Connection conn = connect())
		{
			insert(conn, instanceID, instanceID, null);
			try
			{
				assertNotNull(find(TimerDAOFactory.getDAO().getNewTimedEvents(), instanceID));
			}
			finally
			{
				// This delete matches every row with a null RESCHEDULE_TIME, not only the one
				// inserted here.
				conn.createStatement().executeUpdate("DELETE FROM T_PB_SCHEDULERWATCH WHERE RESCHEDULE_TIME IS NULL");
			}
		}
	}

	private static Connection connect() throws Exception
	{
		return DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"));
	}

	private static void insert(Connection conn, int defID, int instanceID, String reschedule) throws Exception
	{
		try (PreparedStatement ps = conn.prepareStatement("INSERT INTO T_PB_SCHEDULERWATCH (ENTITY_ID, ENTY_DEF_ID, INSTANCE_ID,"
				+ " NODE_ID, TRIGGER_TIME, STATUS, ENTITY_NAME, ENTITY_DEF_NAME, RESCHEDULE_TIME) VALUES (1, ?, ?, 'n1', now(), 'NOTTRIGGERED', 'e', 'd', ?)"))
		{
			ps.setInt(1, defID);
			ps.setInt(2, instanceID);
			ps.setString(3, reschedule);
			ps.executeUpdate();
		}
	}

	private static Vector find(Vector events, int instanceID)
	{
		// Matches on the third element of each event and compares string forms, so an Integer ID
		// and a String ID both match; returns null when no event has the ID.
		for (int i = 0; i < events.size(); i++)
			if (String.valueOf(instanceID).equals(String.valueOf(((Vector) events.get(i)).get(2))))
				return (Vector) events.get(i);
		return null;
	}
}
