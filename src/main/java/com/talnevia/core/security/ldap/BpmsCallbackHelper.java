/*
 * Checks a user name and password against the JAAS configuration entry "JAAS_Module" through
 * BpmsCallbackHandler. It returns true when login succeeds and false on a LoginException.
 */
package com.talnevia.core.security.ldap;

import com.talnevia.core.properties.ResourcePropertyManager;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class BpmsCallbackHelper{

	public BpmsCallbackHelper() {}

public static boolean authenticate(String uName,String passWd){

			boolean authenticated = false;
			try {
				BpmsCallbackHandler pcbh = new BpmsCallbackHandler(uName, passWd);
					// Before each login, a system property is set whose name and value come from
					// the ResourcePropertyManager keys CORE_SECURITY_CONFIG and
					// JBOSS_SECURITY_CONFIG.
					System.setProperty(ResourcePropertyManager.get("CORE_SECURITY_CONFIG"), ResourcePropertyManager.get("JBOSS_SECURITY_CONFIG"));
					LoginContext lc = new LoginContext("JAAS_Module", pcbh);
					lc.login();
					Subject subject = lc.getSubject();
					// The first principal is read but not kept. A subject with no principals makes
					// next() throw NoSuchElementException, which this method does not catch.
					subject.getPrincipals().iterator().next();
					authenticated = true;
					// authenticated is already true here, but a LoginException from logout still
					// goes to the catch and gives false.
					lc.logout();
					return authenticated;
				

			} 
			catch (LoginException  lex) {
				System.out.println("User is not Authenticated....");
				return false;
			}			
		}	
}
