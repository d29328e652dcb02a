/*
 * Looks up a user's roles in LDAP. It takes the names of the groups the user belongs to from
 * LdapGroupsDAO. For each group it searches the role subtree for entries whose uniqueMember names
 * that group and gathers their cn values. Each group gets its own directory connection, opened and
 * closed in turn. Any exception ends the work early and is only printed, so the caller gets the
 * roles gathered before it, possibly an empty array.
 */
package com.talnevia.core.security.ldap;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.net.Inet4Address;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;

public class LdapRolesDAO {
	public static String INITCTX = ResourcePropertyManager.get("SUN_JNDI_CONTEXTFACTORY");
	public static String MY_SEARCHBASE = ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_RO");
	public static String[] MY_ATTRS = {"cn"};
	public static Hashtable ht = new Hashtable();
	public static Vector vect = new Vector();
	public static String[] userNames = null;
	public static String[] passwords = null;
	public static Hashtable has = new Hashtable();

	public static String[] getRolesForUserID(String uid) {
		// This local vector, not the static field of the same name, collects the role names, so
		// separate calls do not share results.
		Vector vect = new Vector();
		try {
			Vector grpName = new Vector();
			grpName.clear();

			grpName = LdapGroupsDAO.getGroupNameForUserID(uid); //all groups user uid is in

			String[] roles = new String[grpName.size()];
			for(int k = 0; k < grpName.size(); k++) {
				roles[k] = (String) grpName.get(k);
			}
			//LDAP code starts here:
			for(int j = 0; j < roles.length; j++) {
				// The search below fills {0} with the escaped group name, so group "admins" is
				// matched as uniqueMember= cn=admins followed by the group base.
				String MY_FILTER = "uniqueMember= cn={0}," +
					ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_GR");
				Hashtable env = new Hashtable();
				// The directory is reached at the local host's address on port 389, and a new
				// context is built for every group.
				String provURL = Inet4Address.getLocalHost().getHostAddress();
				env.put(Context.PROVIDER_URL, "ldap://" + provURL + ":389");
				env.put(Context.INITIAL_CONTEXT_FACTORY, INITCTX);
				DirContext ctx = new InitialDirContext(env);
				try {

				SearchControls constraints = new SearchControls();
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
				//get a handle to an enumeration of all the entries that list this group as a member
				NamingEnumeration results = ctx.search(MY_SEARCHBASE, MY_FILTER, new Object[] { Rdn.escapeValue(roles[j]) }, constraints);
				while(results != null && results.hasMore()) {
					SearchResult sr = (SearchResult)results.next();
					// The result name is relative to the search base, so the base is appended to
					// read the entry by its full name.
					String dn = sr.getName() + "," + MY_SEARCHBASE;
					Attributes ar = ctx.getAttributes(dn, MY_ATTRS);
					if(ar == null) { 
						System.out.println("Entry" + dn + "has none of the specified Attriburtes\n");
						continue;
					}
					for(int i = 0; i < MY_ATTRS.length; i++) {
						Attribute attr = ar.get(MY_ATTRS[i]);
						if(attr !=null) {
							Enumeration vals = attr.getAll();
							while(vals.hasMoreElements()) {
								// Every cn value is kept without removing repeats, so a role entry
								// that lists two of the user's groups appears twice in the result.
								vect.addElement(vals.nextElement());

							}		
						}	
					}
				}	
				} finally { ctx.close(); }
			}

		}
		catch(Exception e) {e.printStackTrace();}
		String[] rolesAr = new String[vect.size()];
		for(int k = 0; k < vect.size(); k++) {
			rolesAr[k] = (String) vect.get(k);
		}
		return rolesAr;	
	}
}
