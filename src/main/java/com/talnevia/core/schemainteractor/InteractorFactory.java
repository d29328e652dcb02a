package com.talnevia.core.schemainteractor;

/**
 * Gives the SchemaInteractor of a database product by name (Oracle, MySql, SQLServer, DB2;
 * case is ignored), or null for any other name.
 */
public class InteractorFactory {

	public static SchemaInteractor getInteractor(String dbName) {
		if ("Oracle".equalsIgnoreCase(dbName))
			return new OracleSchemaInteractor();
		if ("MySql".equalsIgnoreCase(dbName))
			return new MySqlSchemaInteractor();
		if ("SQLServer".equalsIgnoreCase(dbName))
			return new SQLServerSchemaInteractor();
		if ("DB2".equalsIgnoreCase(dbName))
			return new DB2SchemaInteractor();
		return null;
	}
}
