/*
 * Lists the uid of each directory entry directly below LDAP_DN_WITHOUT_UID and keeps the list in a
 * shared static Vector.
 */
package com.talnevia.core.security.ldap;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.net.Inet4Address;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * The uids of the LDAP users below LDAP_DN_WITHOUT_UID, kept in vect for the LDAP dialogs.
 */
public class LdapUserlist {
	public static Vector vect = new Vector();

	/**
	 * This is synchronized and refills vect from scratch on each call. It returns the shared vect
	 * itself, so callers see later refills and clears.
	 */
	public static synchronized Vector dataRetrive() {
		vect.clear();
		try {
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, ResourcePropertyManager.get("SUN_JNDI_CONTEXTFACTORY"));
			env.put(Context.PROVIDER_URL, "ldap://" + Inet4Address.getLocalHost().getHostAddress() + ":389");
			DirContext ctx = new InitialDirContext(env);
			try {
				SearchControls constraints = new SearchControls();
				constraints.setReturningAttributes(new String[] {"uid"});
				// Default SearchControls use one-level scope, so only direct children of the base
				// are listed. Only uid is requested.
				NamingEnumeration results = ctx.search(ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"), "(uid=*)", constraints);
				while (results.hasMore()) {
					Attribute uid = ((SearchResult) results.next()).getAttributes().get("uid");
					if (uid != null)
						vect.add(uid.get());
				}
			} finally {
				ctx.close();
			}
		} catch (Exception e) {
			// On failure, vect keeps the uids added before the error and is still returned.
			e.printStackTrace();
		}
		return vect;
	}
}
