package com.talnevia.core.schemainteractor;

import java.util.Vector;

/**
 * A query or procedure builder dialog that works on a database through a SchemaInteractor and
 * gives back the query the user built and the connection it was built on.
 */
public interface SchemaInteractorUser {

	public void setDatabaseHandle(SchemaInteractor schemaInteractor);

	public String getDatabaseName();

	public String getUrl();

	public String getUserName();

	public String getPass();

	public String getQueryBuffer();

	public void setQueryBuffer(String query);

	public Character getQueryType();

	public Object[] getSelectedColumns();

	public String getProcedureType();

	public boolean isBachQuery();

	public Vector getbactchQuery();

	public void show();
}
