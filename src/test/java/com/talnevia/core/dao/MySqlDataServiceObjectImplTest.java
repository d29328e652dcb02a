/*
 * Inserts one row through the data service object's Vector-based executeUpdate, then reads it back
 * over a second connection and deletes it.
 */
package com.talnevia.core.dao;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/** Vector-based statements of the MySQL data service object on the local MariaDB (scripts/db.sh). */
public class MySqlDataServiceObjectImplTest
{
	@Test
	public void vectorUpdateBindsIntAndDatetimeColumns() throws Exception
	{
		int id = (int) (System.nanoTime() % 1000000000);
		Vector values = new Vector();
		// Each entry pairs a table-qualified column name with its value as a string; the object
		// has to bind the first as an int and the second as a datetime.
		values.add(new Vector(Arrays.asList("M_PB_REASSIGN.REASSIGN_ID", String.valueOf(id))));
		values.add(new Vector(Arrays.asList("M_PB_REASSIGN.EFFECTIVE_FROM", "2024-01-31 10:15:00")));
		// The check connection is separate, so it sees the row only once the object's connection
		// has committed it.
		try (Connection conn = connect(); Connection check = connect())
		{
			MySqlDataServiceObjectImpl dso = new MySqlDataServiceObjectImpl();
			dso.setConnection(conn);
			assertEquals(1, dso.executeUpdate(values, "INSERT INTO M_PB_REASSIGN (REASSIGN_ID, EFFECTIVE_FROM) VALUES (?, ?)"));
			ResultSet rs = check.createStatement().executeQuery("SELECT EFFECTIVE_FROM FROM M_PB_REASSIGN WHERE REASSIGN_ID = " + id);
			rs.next();
			// Timestamp.toString always shows fractional seconds, so a whole-second value reads
			// back with a trailing .0.
			assertEquals("2024-01-31 10:15:00.0", rs.getTimestamp(1).toString());
			check.createStatement().executeUpdate("DELETE FROM M_PB_REASSIGN WHERE REASSIGN_ID = " + id);
		}
	}

	private static Connection connect() throws Exception
	{
		return DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"));
	}
}
