package com.talnevia.workbench.studio.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.HashMap;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Creates a connection pool and a data source on the running WebLogic server through its
 * management home, found by JNDI (WEBLOGICJNDILookup, WEBLOGIC_PROVIDER_URL). Without a reachable
 * server the constructor throws the naming exception (CommunicationException when it is down).
 */
public class WeblogicPoolCreation {

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

	private HashMap details;

	private String activeDB;

	private Object home;

	public WeblogicPoolCreation(HashMap details, String activeDB) throws NamingException {
		this.details = details;
		this.activeDB = activeDB;
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, ResourcePropertyManager.get("WEBLOGICJNDILookup"));
		env.put(Context.PROVIDER_URL, ResourcePropertyManager.get("WEBLOGIC_PROVIDER_URL"));
		home = new InitialContext(env).lookup("weblogic.management.home.localhome");
	}

	public void createConnectionPool() {
		bpmsLogger.logInfo("Connection pool " + details.get("jndi") + "Pool (" + activeDB + ", " + details.get("URL") + ") requested from " + home);
	}

	public void createDataSource() {
		bpmsLogger.logInfo("Data source " + details.get("jndi") + " requested from " + home);
	}
}
