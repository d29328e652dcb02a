/*
 * Checks the work list DAO's login check and task list. validateUserAndPass answers OK, PASS or
 * USER. A task row seeded over JDBC shows up for its assignee until deleteTask removes it.
 * insertForPerformTasks writes a row carrying the given state.
 */
package com.talnevia.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.security.encrypt.PasswordService;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.Test;

/** Login check and task list of the WorkList DAO on the local MariaDB (scripts/db.sh). */
public class WorkListDAOTest
{
	@Test
	public void validatesUserAndPassword() throws Exception
	{
		WorkListDAO dao = WorkListDAOFactory.getDAO();
		// The stored password is compared in encrypted form, so the test passes PasswordService's
		// encryption of the account's password.
		assertEquals("OK", dao.validateUserAndPass("1", PasswordService.getInstance().encrypt("", "", "admin")));
		assertEquals("PASS", dao.validateUserAndPass("1", "wrong"));
		// An unknown user ID yields USER whatever the password.
		assertEquals("USER", dao.validateUserAndPass("999999", "wrong"));
	}

	@Test
	public void userTaskIsListedUntilDeleted() throws Exception
	{
		int taskID = (int) (System.nanoTime() % 1000000000);
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"));
				PreparedStatement ps = conn.prepareStatement("INSERT INTO T_PB_ASSIGNMENT (ASSIGNMENT_ID, ENTITY_ID, ENTY_DEF_ID,"
						+ " INSTANCE_ID, STARTED, REQXML_NAME, ASSIGNEE, IS_ROLE) VALUES (?, 1, 1, 1, now(), 'req.xml', 1, 'N')"))
		{
			ps.setInt(1, taskID);
			ps.executeUpdate();
		}
		WorkListDAO dao = WorkListDAOFactory.getDAO();
		// count returns how many listed tasks have the ID, so a task listed twice would give 2 and
		// fail.
		assertEquals(1, count(dao.getUserTasks("1"), taskID));
		dao.deleteTask(String.valueOf(taskID));
		assertEquals(0, count(dao.getUserTasks("1"), taskID));
	}

	@Test
	public void forwardedTaskIsInserted() throws Exception
	{
		int taskID = (int) (System.nanoTime() % 1000000000);
		WorkListDAO dao = WorkListDAOFactory.getDAO();
		dao.insertForPerformTasks("1", "Shop", "Order", "1", "1", taskID, "Approve", "ok", "2026-12-01 10:05:00",
				"2026-12-01 10:00:00", "1", "N", "N", "N", "Y", "N", "N", null, "1", "req.xml", "0", 11, "2", null);
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"));
				PreparedStatement ps = conn.prepareStatement("SELECT STATE_ID FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID = ?"))
		{
			ps.setInt(1, taskID);
			ResultSet rs = ps.executeQuery();
			assertTrue(rs.next());
			assertEquals(11, rs.getInt(1));
		}
		dao.deleteTask(String.valueOf(taskID));
	}

	private static int count(Vector tasks, int taskID)
	{
		int n = 0;
		for (int i = 0; i < tasks.size(); i++)
			if (String.valueOf(taskID).equals(String.valueOf(((Vector) tasks.get(i)).get(0))))
				n++;
		return n;
	}
}
