package com.peldetia.platform.coreservice.db;

/**
 * Base of the security data access objects (users, roles, privileges, components): adds the
 * database mode that the DAO works in.
 */
public class SecurityDataServiceObject extends DataServiceObject {

	protected String databaseMode = com.talnevia.core.properties.ResourcePropertyManager.get("Login_Mode");
}
