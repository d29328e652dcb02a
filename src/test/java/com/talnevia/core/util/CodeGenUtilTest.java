package com.talnevia.core.util;

import static org.junit.Assert.assertEquals;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.ObjectInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

/** The process instance rows that generated workflow code keeps through CodeGenUtil, on the local MariaDB (scripts/db.sh). */
public class CodeGenUtilTest
{
	@Test
	public void updatedInstanceObjectIsStored() throws Exception
	{
		int instanceID = (int) (System.nanoTime() % 1000000000);
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword")))
		{
			conn.createStatement().executeUpdate("INSERT INTO T_PB_INSTANCE (ENTITY_ID, ENTY_DEF_ID, INSTANCE_ID, DATA_OBJ)"
					+ " VALUES (1, 1, " + instanceID + ", '')");
			try
			{
				CodeGenUtil util = new CodeGenUtil();
				util.getConnection();
				util.updateProcessInstance(instanceID, 1, 1, "state");
				ResultSet rs = conn.createStatement().executeQuery("SELECT DATA_OBJ FROM T_PB_INSTANCE WHERE INSTANCE_ID = " + instanceID);
				rs.next();
				assertEquals("state", new ObjectInputStream(rs.getBinaryStream(1)).readObject());
			}
			finally
			{
				conn.createStatement().executeUpdate("DELETE FROM T_PB_INSTANCE WHERE INSTANCE_ID = " + instanceID);
			}
		}
	}
}
