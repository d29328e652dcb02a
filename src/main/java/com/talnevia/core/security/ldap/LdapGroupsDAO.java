/*
 * Looks up the groups that list a user as a uniqueMember and returns their cn values.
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
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Gives the cn of every group below LDAP_DN_WITHOUT_UID_GR that lists the user (uid=...,
 * LDAP_DN_WITHOUT_UID) as a uniqueMember.
 */
public class LdapGroupsDAO {
	public static String INITCTX = ResourcePropertyManager.get("SUN_JNDI_CONTEXTFACTORY");

	public static Vector getGroupNameForUserID(String uid) throws Exception {
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, INITCTX);
		// The directory is always on port 389 of the local host's IPv4 address.
		env.put(Context.PROVIDER_URL, "ldap://" + Inet4Address.getLocalHost().getHostAddress() + ":389");
		DirContext ctx = new InitialDirContext(env);
		try {
		LdapName member = new LdapName(ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"));
		member.add(new Rdn("uid", uid));
		SearchControls constraints = new SearchControls();
		constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
		constraints.setReturningAttributes(new String[] {"cn"});
		Vector groups = new Vector();
		// The DN is passed as filter argument {0}, so the search escapes its special characters
		// instead of treating them as filter syntax.
		NamingEnumeration results = ctx.search(ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_GR"), "uniqueMember={0}",
				new Object[] {member.toString()}, constraints);
		while (results.hasMore()) {
			Attribute cn = ((SearchResult) results.next()).getAttributes().get("cn");
			// Entries with no cn are skipped, and only the first cn value of each entry is taken.
			if (cn != null)
				groups.add(cn.get());
		}
		return groups;
		} finally {
			// The context is closed even when the search throws. Exceptions reach the caller
			// unchanged.
			ctx.close();
		}
	}
}
