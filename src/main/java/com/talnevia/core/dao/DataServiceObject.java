/*
 * Abstract base for database access objects: subclasses implement the JDBC query, update and batch
 * operations, while this class supplies connection handling through a JNDI DataSource, commit and
 * rollback, result-set conversion, and Hibernate query and update helpers. A connection is
 * obtained first with createConnection or setConnection and kept in the shared connection field
 * that getConnection, commit, rollback and close act on. Each Hibernate helper builds its own
 * SessionFactory from a configuration file, runs one statement, and then calls close(), which also
 * closes that shared connection. Parameters are bound through the private qry and SQLQry fields,
 * which the binding helpers read after a Hibernate method has created the query.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.util.EbpacContainer;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

import sun.jdbc.rowset.CachedRowSet;

public abstract class DataServiceObject {

	/**
	 * Shared by every method in this class and its subclasses; set by either createConnection
	 * overload or by setConnection, and released by close().
	 */
	Connection connection;
	Statement statement;
	PreparedStatement preparedStatement;
	CallableStatement callableStatement;
	protected BPMSLogger bpmsLogger;

	String logFlag = null;

	/**
	 * Each subclass gets a logger named after its own concrete class, so log output shows which
	 * implementation ran.
	 */
	protected DataServiceObject() {
		bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
		logFlag = ResourcePropertyManager.get("sqllogflag");
	}

	/**
	 * Subclasses supply the actual JDBC execution; they can use the protected close,
	 * getResultVector and getResultContainer helpers to release resources and shape results.
	 */
	public abstract Vector executeProcedure();

	public abstract int executeUpdate(Vector argValues, String argSql)
			throws Exception;

	public abstract Vector executeQuery(Vector argValues, String argSql)
			throws Exception;

	public abstract int executeUpdate(Vector argValues, int argCommandId,
			String argBeanName) throws Exception;

	public abstract Vector executeQuery(Vector argValues, int argCommandId,
			String argBeanName) throws Exception;

	public abstract EbpacContainer executeQuery(int argCommandId, String argBeanName,
			EbpacContainer eb) throws Exception;

	public abstract EbpacContainer executeQuery(String argSql)
			throws Exception;

	public abstract EbpacContainer executeQuery(String argSql,
			EbpacContainer eb) throws Exception;

	public abstract int executeUpdate(String argSql) throws Exception;

	public abstract int executeUpdate(String argSql, EbpacContainer eb)
			throws Exception;

	/*
	 * Batch support
	 */
	public abstract EbpacContainer executeBatch(String argSqls[])
			throws Exception;

	public abstract EbpacContainer executeBatch(String argSqls[],
			EbpacContainer eb) throws Exception;

	public abstract EbpacContainer executeBatch(Object qryArray, EbpacContainer eb)
			throws Exception;

	/**
	 * Caller supplies the provider URL and context factory directly, unlike the one-argument
	 * overload, which reads both from properties.
	 */
	public void createConnection(String argDataSourceLookupName,
			String argProviderUrl, String argContextFactory) throws Exception {
		InitialContext initCtx = null;
		try {
			Properties prop = new Properties();
			prop.setProperty(Context.PROVIDER_URL, argProviderUrl);
			prop.setProperty(Context.INITIAL_CONTEXT_FACTORY, argContextFactory);

			/*****************************************************************************
			 * For Oracle 10g User Name and Password also required to create
			 * connection
			 ****************************************************************************/
			String appser = ResourcePropertyManager
					.get("Active-AppServer");
			// A null Active-AppServer value throws here and ends up wrapped in
			// BPMSRuntimeException by the catch below; the match ignores case.
			if (appser.equalsIgnoreCase("Oracle10g")) {
				String usr = ResourcePropertyManager.get("ORACLE10GUser");
				String pwd = ResourcePropertyManager.get("ORACLE10GPwd");
				bpmsLogger.logInfo("User Name ---------> " + usr);
				prop.put(Context.SECURITY_PRINCIPAL, usr);
				prop.put(Context.SECURITY_CREDENTIALS, pwd);
			}

			/*****************************************************************************/

			initCtx = new InitialContext(prop);
			DataSource ds = (DataSource) initCtx.lookup(argDataSourceLookupName);
			// Only the naming context is closed in the finally block; the connection obtained here
			// stays open in the field for later calls.
			connection = ds.getConnection();
			
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			if (initCtx != null) {
				initCtx.close();
			}
		}
	}

	public void setConnection(Connection conn) {
		connection = conn;
	}

	public void createConnection(String argDataSourceLookupName)
			throws Exception {
		InitialContext initCtx = null;
		DataSource ds = null;

		try {

			String activeSer = ResourcePropertyManager
					.get("Active-AppServer");
			activeSer = activeSer.toUpperCase();


			Properties prop = new Properties();

			String appser = ResourcePropertyManager
					.get("Active-AppServer");
			// Property keys are built from the upper-cased server name; for a value of "weblogic"
			// the factory class comes from WEBLOGICJNDILookup and the provider URL from
			// WEBLOGICurl.
			String lookup = ResourcePropertyManager.get(appser.toUpperCase()
					+ "JNDILookup");
			prop.setProperty(Context.PROVIDER_URL, ResourcePropertyManager
					.get(appser.toUpperCase() + "url"));

			bpmsLogger.logInfo("JNDI Lookup---------> " + lookup);
			bpmsLogger.logInfo("Provider URL -------> "
					+ ResourcePropertyManager.get(appser.toUpperCase() + "url"));

			/*****************************************************************************
			 * For Oracle 10g User Name and Password also required to create
			 * connection
			 ****************************************************************************/
			if (appser.equalsIgnoreCase("Oracle10g")) {
				String usr = ResourcePropertyManager.get("ORACLE10GUser");
				String pwd = ResourcePropertyManager.get("ORACLE10GPwd");
				bpmsLogger.logInfo("User Name ---------> " + usr);
				prop.put(Context.SECURITY_PRINCIPAL, usr);
				prop.put(Context.SECURITY_CREDENTIALS, pwd);
			}

			/*****************************************************************************/

			prop.setProperty(Context.INITIAL_CONTEXT_FACTORY, lookup);
			initCtx = new InitialContext(prop);
			ds = (DataSource) initCtx.lookup(argDataSourceLookupName);
			connection = ds.getConnection();
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			// A failure while closing the context is only logged, so it cannot hide a connection
			// that was already obtained or the original exception.
			try {

				if (initCtx != null) {
					initCtx.close();
				}
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Throws a plain Exception rather than BPMSRuntimeException, so callers must handle it as
	 * checked.
	 */
	public Connection getConnection() throws Exception {
		if (connection != null) {
			return connection;
		} else {
			throw new Exception("connection is not established");
		}
	}

	/**
	 * Does nothing when no connection has been set; a driver failure is logged and rethrown
	 * unchecked.
	 */
	public void rollback() {
		try {
			if (connection != null)
				connection.rollback();
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	public void commit() {
		try {
			if (connection != null)
				connection.commit();
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Failures while closing are logged and swallowed, so cleanup never throws. The fields keep
	 * their references, so getConnection still returns the closed connection until
	 * createConnection or setConnection replaces it.
	 */
	protected void close() throws Exception {
		try {
			if (preparedStatement != null) {
				preparedStatement.close();
			}
			if (callableStatement != null) {
				callableStatement.close();
			}
			if (connection != null) {

				connection.close();
			}
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			e.printStackTrace();

		}
	}

	/**
	 * Builds one inner Vector per row holding the column values in column order from 1 to the
	 * column count; a result with no rows gives an empty outer Vector. The result set is closed
	 * before returning.
	 */
	protected Vector getResultVector(java.sql.ResultSet rs) throws Exception {
		try {
			ResultSetMetaData mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();

			Vector outer = new Vector();
			Vector inner;
			while (rs.next()) {
				inner = new Vector();
				for (int i = 1; i <= colcount; i++) {
					inner.add(rs.getObject(i));
				}
				outer.add(inner);
			}
			if (rs != null) {
				rs.close();
			}
			return outer;
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/*
	 * Wraps a cached copy of the result set in an EbpacContainer
	 */
	protected EbpacContainer getResultContainer(java.sql.ResultSet rs)
			throws Exception {
		try {
			// CachedRowSet copies the rows into memory, so the returned container can still be
			// read after the result set and connection are closed.
			EbpacContainer eb = new EbpacContainer();
			CachedRowSet crs = new CachedRowSet();
			crs.populate(rs);
			eb.put("CachedRowSet", crs);
			return eb;
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Returns a new list and leaves the argument unchanged; every element must be a non-null
	 * String, or the cast or call throws.
	 */
	public ArrayList toUpperCase(ArrayList argArray) {
		ArrayList myArray = new ArrayList();
		for (int i = 0; i < argArray.size(); i++) {
			myArray.add(i, ((String) argArray.get(i)).toUpperCase());
		}
		return myArray;
	}

	public void printConnectionProperties(Connection con) throws Exception {
		con.getMetaData();
	}

	/**
	 * sql must be an HQL SELECT with an upper-case FROM, because getQueryFields derives the result
	 * keys from the text between SELECT and FROM.
	 */
	public EbpacContainer executeHibernateQuery(String sql,
			String hibernate_file_name) throws Exception {
		SessionFactory sessionFactory = null;
		Session sess = null;
		try {
			String filePath = ResourcePropertyManager
					.get("hibernate_folder");
			Vector queryFields = getQueryFields(sql);
			// A SessionFactory is built on every call from the file found under the
			// hibernate_folder property; the finally block closes it together with the session.
			sessionFactory = new Configuration().configure(
					new File(filePath + SystemProperty.fileSeparator +hibernate_file_name))
					.buildSessionFactory();
			sess = sessionFactory.openSession();
			Query qry = sess.createQuery(sql);
			return (EbpacContainer) getDataRow(qry,
					queryFields);
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}finally{
			// close() runs before the session is closed and also closes the shared JDBC
			// connection, so a subclass must reconnect before further JDBC work.
			close();
			if (sess != null)
				sess.close();
			if (sessionFactory != null)
				sessionFactory.close();
		}
	}

	public EbpacContainer executeHibernateQuery(String sql,
			EbpacContainer argValues, String hibernate_file_name)
			throws Exception {
		SessionFactory sessionFactory = null;
		Session sess = null;
		try {
			String filePath = ResourcePropertyManager
					.get("hibernate_folder");
			Vector queryFields = getQueryFields(sql);
			sessionFactory = new Configuration().configure(
					new File(filePath + SystemProperty.fileSeparator  + hibernate_file_name))
					.buildSessionFactory();
			sess = sessionFactory.openSession();
			// Assigned to the field rather than a local because setQryDataValues binds onto the
			// field.
			qry = sess.createQuery(sql);
			if (argValues != null)
				setQryDataValues(argValues);
			return (EbpacContainer) getDataRow(qry,
					queryFields);
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}finally{
			close();
			if (sess != null)
				sess.close();
			if (sessionFactory != null)
				sessionFactory.close();
		}
	}

	/**
	 * Runs native SQL through createSQLQuery inside its own transaction; on failure an active
	 * transaction is rolled back, a rollback error is only logged, and the original exception is
	 * rethrown wrapped.
	 */
	public int executeHibernateInsert(String sql, EbpacContainer argValues,
			String hibernate_file_name) throws Exception {
		SessionFactory sessionFactory = null;
		Session sess = null;
		Transaction trans = null;
		try {
			String filePath = ResourcePropertyManager
					.get("hibernate_folder");
			int noOfUpdate = 0;
			sessionFactory = new Configuration().configure(
					new File(filePath + SystemProperty.fileSeparator + hibernate_file_name))
					.buildSessionFactory();
			sess = sessionFactory.openSession();
			trans = sess.beginTransaction();
			// Stored in the field so setSqlQryDataValues, which takes no query argument, can bind
			// onto it.
			SQLQry = sess.createSQLQuery(sql);
			if (argValues != null)
				setSqlQryDataValues(argValues);
			noOfUpdate = SQLQry.executeUpdate();
			trans.commit();
			return noOfUpdate;
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			if (trans != null && trans.isActive()) {
				try {
					trans.rollback();
				} catch (Exception re) {
					bpmsLogger.logException(re, Level.SEVERE);
				}
			}
			throw new BPMSRuntimeException(e);
		}finally{
			close();
			if (sess != null)
				sess.close();
			if (sessionFactory != null)
				sessionFactory.close();
		}
	}

	public int executeHibernateInsert(String sql, String hibernate_file_name)
			throws Exception {
		SessionFactory sessionFactory = null;
		Session sess = null;
		Transaction trans = null;
		try {
			String filePath = ResourcePropertyManager
					.get("hibernate_folder");
			int noOfUpdate = 0;
			sessionFactory = new Configuration().configure(
					new File(filePath + SystemProperty.fileSeparator + hibernate_file_name))
					.buildSessionFactory();
			sess = sessionFactory.openSession();
			trans = sess.beginTransaction();
			SQLQuery qObject = sess.createSQLQuery(sql);
			noOfUpdate = qObject.executeUpdate();
			trans.commit();
			return noOfUpdate;
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			if (trans != null && trans.isActive()) {
				try {
					trans.rollback();
				} catch (Exception re) {
					bpmsLogger.logException(re, Level.SEVERE);
				}
			}
			throw new BPMSRuntimeException(e);
		}finally{
			close();
			if (sess != null)
				sess.close();
			if (sessionFactory != null)
				sessionFactory.close();
		}
	}

	/**
	 * Unlike executeHibernateInsert, this runs HQL through createQuery, so sql must name mapped
	 * entities, not tables.
	 */
	public int executeHibernateUpdate(String sql, String hibernate_file_name)
			throws Exception {
		SessionFactory sessionFactory = null;
		Session sess = null;
		Transaction trans = null;
		try {

			String filePath = ResourcePropertyManager
					.get("hibernate_folder");
			int noOfUpdate = 0;
			sessionFactory = new Configuration().configure(
					new File(filePath + SystemProperty.fileSeparator + hibernate_file_name))
					.buildSessionFactory();
			sess = sessionFactory.openSession();
			trans = sess.beginTransaction();
			Query qObject = sess.createQuery(sql);
			noOfUpdate = qObject.executeUpdate();
			trans.commit();
			return noOfUpdate;
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			if (trans != null && trans.isActive()) {
				try {
					trans.rollback();
				} catch (Exception re) {
					bpmsLogger.logException(re, Level.SEVERE);
				}
			}
			throw new BPMSRuntimeException(e);
		}finally{
			close();
			if (sess != null)
				sess.close();
			if (sessionFactory != null)
				sessionFactory.close();
		}
	}

	public int executeHibernateUpdate(String sql, EbpacContainer argValues,
			String hibernate_file_name) throws Exception {
		SessionFactory sessionFactory = null;
		Session sess = null;
		Transaction trans = null;
		try {
			String filePath = ResourcePropertyManager
					.get("hibernate_folder");
			int noOfUpdate = 0;
			sessionFactory = new Configuration().configure(
					new File(filePath + SystemProperty.fileSeparator + hibernate_file_name))
					.buildSessionFactory();
			sess = sessionFactory.openSession();
			trans = sess.beginTransaction();
			qry = sess.createQuery(sql);
			if (argValues != null)
				setQryDataValues(argValues);
			noOfUpdate = qry.executeUpdate();
			trans.commit();
			return noOfUpdate;
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			if (trans != null && trans.isActive()) {
				try {
					trans.rollback();
				} catch (Exception re) {
					bpmsLogger.logException(re, Level.SEVERE);
				}
			}
			throw new BPMSRuntimeException(e);
		}finally{
			close();
			if (sess != null)
				sess.close();
			if (sessionFactory != null)
				sessionFactory.close();
		}
	}

	/**
	 * Example: "SELECT e.id, e.name as nm FROM Emp e" has "FROM" at index 26, so the slice is
	 * characters 7 to 25, "e.id, e.name as nm", giving the fields id and nm.
	 */
	public Vector getQueryFields(String queryStr) {
		Vector colName = new Vector();
		// Offset 7 skips "SELECT " and the minus one drops the space before FROM; with no
		// upper-case FROM the end index is -2 and substring throws.
		String subQuery = queryStr.substring(7, queryStr.indexOf("FROM") - 1);
		StringTokenizer stoken = new StringTokenizer(subQuery, ",");
		String subToken = "", token = "";
		int asIndex;
		while (stoken.hasMoreTokens()) {
			token = stoken.nextToken();
			// The alias wins when " as " appears in any case; otherwise the text after the first
			// dot is kept, and a token with no dot is kept whole, including its leading space.
			asIndex = token.toLowerCase().indexOf(" as ");
			if (asIndex > 0)
				subToken = token.substring(asIndex + 4);
			else
				subToken = token.substring(token.indexOf(".") + 1);
			colName.addElement(subToken);
		}

		return colName;
	}

	/**
	 * Result keys are record numbers starting at 1, each mapping to a row map keyed by the field
	 * names from getQueryFields. The returned object is an EbpacContainer, which the query methods
	 * cast back.
	 */
	public HashMap getDataRow(Query query, Vector queryField) throws Exception {
		EbpacContainer outerHmap = new EbpacContainer();
		HashMap innerHmap = null;
		Iterator it;
		int i = 0;
		int recCounter = 1;
		// With two or more fields Hibernate returns each row as an Object[] read by position, so
		// field order must match the select list; with one field each row is the bare value.
		if (queryField.size() > 1) {
			it = query.iterate();
			while (it.hasNext()) {
				innerHmap = new HashMap();
				Object[] row = (Object[]) it.next();
				i = 0;
				for (Iterator vit = queryField.iterator(); vit.hasNext();) {
					innerHmap.put(vit.next(), row[i]);
					i++;
				}
				// recCounter is autoboxed to an Integer key, so callers look up rows with Integer
				// 1, 2 and so on, not strings.
				outerHmap.put(recCounter, innerHmap);
				recCounter++;
			}
		} else {
			List qList = query.list();
			for (int lstCount = 0; lstCount < qList.size(); lstCount++) {
				innerHmap = new HashMap();
				innerHmap.put(queryField.get(0), qList.get(lstCount));
				outerHmap.put(recCounter, innerHmap);
				recCounter++;
			}
		}
		return outerHmap;
	}

	/**
	 * Hold the query created by the current Hibernate call: qry is set by the HQL query and update
	 * methods, SQLQry only by executeHibernateInsert with values, and the binding helpers below
	 * act on whichever query was assigned last.
	 */
	private Query qry;
	private SQLQuery SQLQry;

	/**
	 * Keys must be decimal strings counting parameters from 1; key "1" binds position 0. A
	 * non-numeric key throws NumberFormatException.
	 */
	private void setQryDataValues(EbpacContainer argSqlData) throws Exception {
		Iterator iterator = argSqlData.keySet().iterator();
		while (iterator.hasNext()) {
			String colIndex = (String) iterator.next();
			Object colValue = argSqlData.get(colIndex);
			// A null value maps to the String type, so it is bound with setString as a null
			// parameter.
			String colType = getColJavaType(colValue);
			if (colValue != null)
				setValuesForQuery(colType, String.valueOf(colValue), Integer
						.parseInt(colIndex) - 1);
			else
				setValuesForQuery(colType, null, Integer.parseInt(colIndex) - 1);
		}
	}

	private void setSqlQryDataValues(EbpacContainer argSqlData)
			throws Exception {
		Iterator iterator = argSqlData.keySet().iterator();
		while (iterator.hasNext()) {
			String colIndex = (String) iterator.next();
			Object colValue = argSqlData.get(colIndex);
			String colType = getColJavaType(colValue);
			if (colValue != null)
				setValuesForSQLQry(colType, String.valueOf(colValue), Integer
						.parseInt(colIndex) - 1);
			else
				setValuesForSQLQry(colType, null, Integer
						.parseInt(colIndex) - 1);
		}
	}

	/**
	 * Each value arrives as text and is parsed back into its type; a Date is parsed with
	 * Date.valueOf, which accepts the yyyy-mm-dd form that String.valueOf produces for
	 * java.sql.Date. A type name matching none of the branches binds nothing.
	 */
	private void setValuesForQuery(String argColType, String argColValue,
			int argSetIndex) {

		// Reduces a qualified class name such as java.lang.Long to Long before matching.
		if (argColType.indexOf(".") != -1) {
			argColType = argColType.substring(argColType.lastIndexOf(".") + 1);
		}

		if ("String".equalsIgnoreCase(argColType)) {
			qry.setString(argSetIndex, argColValue);
		} else if ("Double".equalsIgnoreCase(argColType)) {
			qry.setDouble(argSetIndex, (new Double(argColValue)).doubleValue());
		} else if ("Integer".equalsIgnoreCase(argColType)) {
			qry.setInteger(argSetIndex, (new Integer(argColValue)).intValue());
		} else if ("Long".equalsIgnoreCase(argColType)) {
			qry.setLong(argSetIndex, (new Long(argColValue)).longValue());
		} else if ("Float".equalsIgnoreCase(argColType)) {
			qry.setFloat(argSetIndex, (new Float(argColValue)).floatValue());
		} else if ("Short".equalsIgnoreCase(argColType)) {
			qry.setShort(argSetIndex, (new Short(argColValue)).shortValue());
		} else if ("Date".equalsIgnoreCase(argColType)) {
			qry.setDate(argSetIndex, Date.valueOf(argColValue));
		}

	}

	private void setValuesForSQLQry(String argColType, String argColValue,
			int argSetIndex) {

		if (argColType.indexOf(".") != -1) {
			argColType = argColType.substring(argColType.lastIndexOf(".") + 1);
		}

		if ("String".equalsIgnoreCase(argColType)) {
			SQLQry.setString(argSetIndex, argColValue);
		} else if ("Double".equalsIgnoreCase(argColType)) {
			SQLQry.setDouble(argSetIndex, (new Double(argColValue))
					.doubleValue());
		} else if ("Integer".equalsIgnoreCase(argColType)) {
			SQLQry.setInteger(argSetIndex, (new Integer(argColValue))
					.intValue());
		} else if ("Long".equalsIgnoreCase(argColType)) {
			SQLQry.setLong(argSetIndex, (new Long(argColValue)).longValue());
		} else if ("Float".equalsIgnoreCase(argColType)) {
			SQLQry.setFloat(argSetIndex, (new Float(argColValue)).floatValue());
		} else if ("Short".equalsIgnoreCase(argColType)) {
			SQLQry.setShort(argSetIndex, (new Short(argColValue)).shortValue());
		} else if ("Date".equalsIgnoreCase(argColType)) {
			SQLQry.setDate(argSetIndex, Date.valueOf(argColValue));
		}

	}

	/**
	 * Any type not listed, such as Boolean or BigDecimal, falls back to String, so its
	 * String.valueOf text is bound with setString.
	 */
	private String getColJavaType(Object colValue) {
		String actualType = "String";
		if (colValue instanceof String)
			actualType = "String";
		else if (colValue instanceof Short)
			actualType = "Short";
		else if (colValue instanceof Integer)
			actualType = "Integer";
		else if (colValue instanceof Float)
			actualType = "Float";
		else if (colValue instanceof Long)
			actualType = "Long";
		else if (colValue instanceof Double)
			actualType = "Double";
		else if (colValue instanceof java.sql.Date)
			actualType = "Date";
		return actualType;
	}
}
