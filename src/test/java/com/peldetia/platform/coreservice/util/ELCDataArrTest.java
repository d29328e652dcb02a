/*
 * An ELCDataArr is built from a proxy ResultSet over three fixed rows. The tests check three
 * things: an equality search on PROJECT_ID keeps every matching row in order, a null column reads
 * back as "NULL", and a search with no match throws ELCException with code 0.
 */
package com.peldetia.platform.coreservice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import org.junit.Test;

/** The table the studio's tree handlers build from a ResultSet and search by id. */
public class ELCDataArrTest {

	private static final String[] COLUMNS = { "PROJECT_ID", "NAME" };
	/**
	 * Two rows share PROJECT_ID "1", so the search has to keep both. The middle row's null NAME
	 * exercises the marker.
	 */
	private static final String[][] ROWS = { { "1", "alpha" }, { "2", null }, { "1", "gamma" } };

	/** A ResultSet over ROWS answering only what ELCDataArr asks. */
	private static ResultSet resultSet() {
		// One handler serves both the ResultSet and its metadata proxy. row is the cursor,
		// starting before the first row: next moves it on and reports whether a row is left, so
		// the fourth call sets row to 3 and returns false.
		InvocationHandler handler = new InvocationHandler() {
			int row = -1;

			public Object invoke(Object proxy, Method m, Object[] args) {
				String name = m.getName();
				if ("getMetaData".equals(name)) {
					return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ResultSetMetaData.class }, this);
				} else if ("getColumnCount".equals(name)) {
					return COLUMNS.length;
				} else if ("getColumnName".equals(name)) {
					return COLUMNS[(Integer) args[0] - 1];
				} else if ("next".equals(name)) {
					return ++row < ROWS.length;
				}
				// Any other call is treated as a column getter with a 1-based Integer index.
				return ROWS[row][(Integer) args[0] - 1];
			}
		};
		return (ResultSet) Proxy.newProxyInstance(ELCDataArrTest.class.getClassLoader(), new Class[] { ResultSet.class }, handler);
	}

	@Test
	public void equalSearchKeepsEveryMatchingRowAndNullReadsAsMarker() throws Exception {
		ELCDataArr table = new ELCDataArr(resultSet());
		ELCDataArr project1 = table.TsearchRecords("PROJECT_ID", "1", "=");
		// Row numbers passed to extractFieldValue start at 1: in the search result row 1 is alpha
		// and row 2 is gamma, and in the full table row 2 is the null one.
		assertEquals("alpha", project1.extractFieldValue("NAME", 1));
		assertEquals("gamma", project1.extractFieldValue("NAME", 2));
		assertEquals("NULL", table.extractFieldValue("NAME", 2));
	}

	@Test
	public void searchWithoutMatchThrowsCodeZero() throws Exception {
		try {
			new ELCDataArr(resultSet()).TsearchRecords("PROJECT_ID", "9", "=");
			fail();
		} catch (ELCException e) {
			assertEquals(0, e.getELCErrorCode());
		}
	}
}
