/*
 * Checks that DistDataHandler.treeView, fed flat joined rows, keeps each module's and builder's
 * own values when siblings share a short text. A proxy-backed ResultSet supplies three rows for
 * one project. The test then reads the first project's modules and builders by position.
 */
package com.talnevia.workbench.studio.treedatahandler;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;

/** The project tree that displayDistProjects builds from its joined project rows. */
public class DistDataHandlerTest {

	/**
	 * Column labels reported by the fake metadata, in the same order as each row's cells, so array
	 * position i is JDBC column i+1.
	 */
	private static final String[] COLUMNS = { "PROJECT_ID", "PRJSHDESC", "PRJDESC", "MODULE_ID", "MODSHDESC",
			"MODDESC", "BUILDER_ID", "BUILDER_TYPE_ID", "BUILSH", "ENTITY_ID", "ETYSHDESC", "ETYDESC", "ENTY_DEF_ID",
			"DESCRIPTION", "NAME" };

	@Test
	public void modulesAndBuildersSharingATextKeepTheirOwnValues() throws Exception {
		// Both modules are short-named Sales and differ only in their descriptions, and builders 1
		// and 2 both have type PB; all entity and definition cells are null.
		String[][] rows = {
				{ "1", "Shop", "Shop project", "1", "Sales", "Sales one", "1", "PB", "Orders", null, null, null, null, null, null },
				{ "1", "Shop", "Shop project", "1", "Sales", "Sales one", "2", "PB", "Invoices", null, null, null, null, null, null },
				{ "1", "Shop", "Shop project", "2", "Sales", "Sales two", "3", "AFB", "Screens", null, null, null, null, null, null } };
		Hashtable roles = new Hashtable();
		for (String key : new String[] { "P", "M", "B", "E", "D" })
			roles.put(key, new Vector());

		Vector projects = new DistDataHandler().treeView(resultSet(rows), roles);

		Vector modules = ((ProjectInfo) projects.elementAt(0)).getModulesInfo();
		ModuleInfo second = (ModuleInfo) modules.elementAt(1);
		assertEquals("Sales", second.getShortDesc());
		assertEquals("Sales two", second.getDescription());
		// Invoices is the second builder under module 1, after Orders, matching row order.
		BuilderInfo invoices = (BuilderInfo) ((ModuleInfo) modules.elementAt(0)).getBuilderInfo().elementAt(1);
		assertEquals("PB", invoices.getBuilderTypeID());
		assertEquals("Invoices", invoices.getDescription());
	}

	/** A forward-only result set over the given rows; null cells read as SQL NULL. */
	private static ResultSet resultSet(final String[][] rows) {
		final ResultSetMetaData meta = (ResultSetMetaData) Proxy.newProxyInstance(DistDataHandlerTest.class.getClassLoader(),
				new Class[] { ResultSetMetaData.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getColumnCount"))
							return COLUMNS.length;
						// Any other metadata call is answered as a lookup by 1-based index, so
						// index 1 gives PROJECT_ID and index 15 gives NAME.
						return COLUMNS[(Integer) args[0] - 1];
					}
				});
		return (ResultSet) Proxy.newProxyInstance(DistDataHandlerTest.class.getClassLoader(), new Class[] { ResultSet.class },
				new InvocationHandler() {
					private int row = -1;

					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("getMetaData"))
							return meta;
						if (method.getName().equals("next"))
							return ++row < rows.length;
						// Every other call is served as a 1-based column read from the current
						// row, so only getters that take an index work, and a null cell comes back
						// as null.
						return rows[row][(Integer) args[0] - 1];
					}
				});
	}
}
