package com.talnevia.core.security.ldap;

import com.talnevia.core.properties.ResourcePropertyManager;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Helper class to authenticate credentials through the JAAS login module.
 */
public class BpmsCallbackHelper {
	public BpmsCallbackHelper() {}
	
	/**
	 * Authenticates the given credentials through the JAAS login module.
	 * @param uName user name to be authenticated.
	 * @param passWd password to be authenticated.
	 * @return True if the login succeeded, false otherwise.
	 */
	public static boolean authenticate(String uName, String passWd) {
		boolean authenticated=false;
		try {
			BpmsCallbackHandler	pcbh = new BpmsCallbackHandler(uName,passWd);
			System.setProperty(ResourcePropertyManager.get("CORE_SECURITY_CONFIG"), ResourcePropertyManager.get("JBOSS_SECURITY_CONFIG"));
			LoginContext lc = new LoginContext("JAAS_Module", pcbh);
			lc.login();
			Subject subject = lc.getSubject();
			subject.getPrincipals().iterator().next();
			authenticated=true;
			lc.logout();
		} catch (LoginException lex) {
			System.out.println("User is not Authenticated....");
			authenticated=false;
		}
		return authenticated;
	}
}
