/*
 * Inserts two projects into the database, the first with one module and the second with none. It
 * then converts the database into the repository XML and checks each project's module count.
 */
package com.talnevia.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;
import org.w3c.dom.Element;

/** The repository tree built from the local MariaDB (scripts/db.sh) when the repository file is absent. */
public class RepositoryHandlerTest
{
	@Test
	public void projectWithoutModulesAfterOneWithModulesGetsNoModule() throws Exception
	{
		// Whatever nanoTime's sign, the ID falls between 810000001 and 989999999, so id + 1 still
		// fits an int.
		int id = 900000000 + (int) (System.nanoTime() % 90000000);
		File file = File.createTempFile("repository", ".xml");
		try (Connection conn = DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
				ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"));
				Statement st = conn.createStatement())
		{
			st.executeUpdate("INSERT INTO M_EBPAC_PRJ (PROJECT_ID, SHORT_DESC) VALUES (" + id + ", 'withModule'), (" + (id + 1) + ", 'empty')");
			st.executeUpdate("INSERT INTO M_EBPAC_MODULE (PROJECT_ID, MODULE_ID, SHORT_DESC) VALUES (" + id + ", " + id + ", 'M1')");
			try
			{
				RepositoryHandler handler = new RepositoryHandler();
				handler.fileName = file.getPath();
				handler.doDB2XMLConvertion();
				// findNode finds a Project element by its ID text. The empty project follows the
				// one with a module, so this checks that no module of the earlier project lands
				// under it.
				Element empty = handler.findNode(handler.getRoot(), "Project", String.valueOf(id + 1));
				assertNotNull(empty);
				assertEquals(0, empty.getElementsByTagName("Module").getLength());
				assertEquals(1, handler.findNode(handler.getRoot(), "Project", String.valueOf(id)).getElementsByTagName("Module").getLength());
			}
			finally
			{
				// Cleanup runs in finally, so the rows and the temp file are removed even when an
				// assertion fails.
				st.executeUpdate("DELETE FROM M_EBPAC_MODULE WHERE MODULE_ID = " + id);
				st.executeUpdate("DELETE FROM M_EBPAC_PRJ WHERE PROJECT_ID IN (" + id + ", " + (id + 1) + ")");
				file.delete();
			}
		}
	}
}
