package com.talnevia.workbench.codegen.uitl;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The connection of a database transaction in generated workflow code (DBTransactionBegin to
 * DBTransactionEnd): the query actions run on it and record their error here, and the end commits
 * or rolls it back.
 */
public class ConnectionPool {
	private Connection connection;
	private boolean error;
	private String errorFlg;
	private String errorMsg;

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	/** false keeps the statements uncommitted until commitConnection. */
	public void setCommitFlag(boolean commit) throws SQLException {
		connection.setAutoCommit(commit);
	}

	public void commitConnection() throws SQLException {
		connection.commit();
	}

	public void rollBackConnection() throws SQLException {
		connection.rollback();
	}

	public void closeConnection() throws SQLException {
		connection.close();
	}

	public boolean isError() {
		return error;
	}

	public void setError(boolean error) {
		this.error = error;
	}

	public String getErrorFlg() {
		return errorFlg;
	}

	public void setErrorFlg(String errorFlg) {
		this.errorFlg = errorFlg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
