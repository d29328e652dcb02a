/*
 * Checks two workflow-processor DAO writes against rows seeded over JDBC. updateTimedTrigger must
 * leave the trigger time of a waiting row that is not yet due alone. updateProcessInstance must
 * store a serialized object in the instance row. assertInstanceObjectStored holds the seeding,
 * reading and cleanup, so any update call can be checked the same way.
 */
package com.talnevia.core.dao;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.function.IntConsumer;

import org.junit.Test;

/** Timer rows of the workflow processor DAO on the local MariaDB (scripts/db.sh). */
public class WFProcessorDAOTest
{
	@Test
	public void dueTimerMovesOnlyItsOwnRow() throws Exception
	{
		int instanceID = (int) (System.nanoTime() % 1000000000);
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"));
				PreparedStatement ps = conn.prepareStatement("INSERT INTO T_PB_SCHEDULERWATCH (ENTITY_ID, ENTY_DEF_ID, INSTANCE_ID,"
						+ " NODE_ID, TRIGGER_TIME, STATUS, ENTITY_NAME, ENTITY_DEF_NAME, RESCHEDULE_TIME) VALUES (1, 1, ?, 'n1', ?, ?, 'e', 'd', '5~Minutes')"))
		{
			ps.setInt(1, instanceID);
			// The first row is overdue and not triggered; the second, under the next instance ID,
			// is waiting and due far in the future.
			ps.setString(2, "2000-01-01 00:00:00");
			ps.setString(3, "NOTTRIGGERED");
			ps.executeUpdate();
			// The prepared statement is reused, and all three parameters are bound again for the
			// second row.
			ps.setInt(1, instanceID + 1);
			ps.setString(2, "2099-01-01 00:00:00");
			ps.setString(3, "WAITING");
			ps.executeUpdate();
			WFProcessorDAOFactory.getDAO().updateTimedTrigger();
			try (PreparedStatement q = conn.prepareStatement("SELECT TRIGGER_TIME FROM T_PB_SCHEDULERWATCH WHERE INSTANCE_ID = ?"))
			{
				q.setInt(1, instanceID + 1);
				ResultSet rs = q.executeQuery();
				rs.next();
				// Only the first row may change; the waiting row keeps the exact time it was
				// inserted with.
				assertEquals("2099-01-01 00:00:00", rs.getString(1));
			}
		}
	}

	@Test
	public void updatedInstanceObjectIsStored() throws Exception
	{
		final WFProcessorDAO dao = WFProcessorDAOFactory.getDAO();
		assertInstanceObjectStored(new IntConsumer()
		{
			public void accept(int instanceID)
			{
				dao.updateProcessInstance(instanceID, 1, 1, "state");
			}
		});
	}

	/** Runs update on a new T_PB_INSTANCE row (entity 1, definition 1) and checks that it stored the object "state". */
	public static void assertInstanceObjectStored(IntConsumer update) throws Exception
	{
		int instanceID = (int) (System.nanoTime() % 1000000000);
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword")))
		{
			// DATA_OBJ starts empty, so if the update writes nothing, ObjectInputStream fails at
			// once on the missing stream header.
			conn.createStatement().executeUpdate("INSERT INTO T_PB_INSTANCE (ENTITY_ID, ENTY_DEF_ID, INSTANCE_ID, DATA_OBJ)"
					+ " VALUES (1, 1, " + instanceID + ", '')");
			try
			{
				update.accept(instanceID);
				ResultSet rs = conn.createStatement().executeQuery("SELECT DATA_OBJ FROM T_PB_INSTANCE WHERE INSTANCE_ID = " + instanceID);
				rs.next();
				// readObject must yield the String state, so the column has to hold a
				// Java-serialized object rather than plain text.
				assertEquals("state", new ObjectInputStream(rs.getBinaryStream(1)).readObject());
			}
			finally
			{
				conn.createStatement().executeUpdate("DELETE FROM T_PB_INSTANCE WHERE INSTANCE_ID = " + instanceID);
			}
		}
	}
}
