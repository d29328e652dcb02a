/*
 * Builds a JNDI environment from ResourcePropertyManager settings, looks up the "WorklistEJB" home
 * and returns a worklist created from it. If one of the caught IO, naming or creation exceptions
 * occurs, it is logged and null is returned.
 */
package com.talnevia.core.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.component.workflow.worklist.WorkList;
import com.talnevia.component.workflow.worklist.WorkListHome;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;
import java.util.logging.Level;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up the worklist EJB home through JNDI and returns a remote worklist
 * instance created from it.
 */

public class EJBLookup implements Serializable{
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass()
			.getName());

	public Object getEJBHome() {

		Properties p = new Properties();
		String argsJNDI = "WorklistEJB";
		WorkList WorkRemote = null;
		try {
			String appser = ResourcePropertyManager
					.get("Active-AppServer");
			// The context factory key is the upper-cased server name plus "JNDILookup", so a
			// server named "Oracle10g" reads the key "ORACLE10GJNDILookup".
			p.put(Context.INITIAL_CONTEXT_FACTORY, ResourcePropertyManager.get(appser.toUpperCase()
					+ "JNDILookup"));
			// Only this server adds a provider URL and credentials; for any other server the
			// environment holds just the context factory class.
			if (appser.equalsIgnoreCase("Oracle10g")) {
					String usr = ResourcePropertyManager.get(
							"ORACLE10GUser");
					String pwd = ResourcePropertyManager.get("ORACLE10GPwd");
					System.out.println("User Name ---------> " + usr);
					System.out.println("Password ----------> ********");
					p.put(Context.PROVIDER_URL,ResourcePropertyManager.get(appser.toUpperCase()
							+ "url"));
					p.put(Context.SECURITY_PRINCIPAL, usr);
					p.put(Context.SECURITY_CREDENTIALS, pwd);
				}
			InitialContext ic = new InitialContext(p);
			Object obj = ic.lookup(argsJNDI);
			WorkListHome WorkHome = (WorkListHome) obj;
			// The looked-up object is cast to WorkListHome, so a different object bound under that
			// name throws ClassCastException, which is not caught here.
			WorkRemote = WorkHome.create();
		} catch (IOException e) {
			bpmsLogger.logException(e, Level.SEVERE);
		} catch (NamingException e) {
			bpmsLogger.logException(e, Level.SEVERE);
		} catch (CreateException e) {
			bpmsLogger.logException(e, Level.SEVERE);
		}
		return WorkRemote;

	}
	

}
