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

/**
 * Obtains the roles of a user from the LDAP directory.
 */
public class LdapRoles {
	public static String INITCTX = ResourcePropertyManager.get("SUN_JNDI_CONTEXTFACTORY");

	public static String MY_SEARCHBASE = ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_RO");

	public static String[] MY_ATTRS = { "cn" };

	public static Hashtable ht = new Hashtable();

	public static Vector vect = new Vector();

	public static String[] userNames = null;

	public static String[] passwords = null;

	public static Hashtable has = new Hashtable();

	/**
	 * Return String array of all roles for the specified userID.
	 * 
	 * @param uid
	 *            UserID of the particular user.
	 * @return String array of all roles associated with specified userID.
	 */
	public static String[] getRolesForUserID(String uid) {
		try {
			String MY_FILTER = null;
			String roles[];
			Vector grpName = new Vector();
			grpName.clear();
			grpName = LdapGroups.getGroupNameForUserID(uid);
			roles = new String[grpName.size()];
			for (int k = 0; k < grpName.size(); k++) {
				roles[k] = (String) grpName.get(k);
			}
			for (int j = 0; j < roles.length; j++) {
				MY_FILTER = "uniqueMember= cn={0},"+ ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_GR");
				Hashtable env = new Hashtable();

				String provURL = Inet4Address.getLocalHost().getHostAddress();
				env.put(Context.PROVIDER_URL, "ldap://" + provURL + ":389");
				env.put(Context.INITIAL_CONTEXT_FACTORY, INITCTX);
				DirContext ctx = new InitialDirContext(env);
				SearchControls constraints = new SearchControls();
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
				NamingEnumeration results = ctx.search(MY_SEARCHBASE, MY_FILTER,
						new Object[] { Rdn.escapeValue(roles[j]) }, constraints);
				while ((results != null) && (results.hasMore())) {
					SearchResult sr = (SearchResult) results.next();
					String dn = sr.getName() + "," + MY_SEARCHBASE;
					Attributes ar = ctx.getAttributes(dn, MY_ATTRS);
					if (ar == null) {
						System.out
								.println("Entry" + dn + "has none "
										+ "of the specified Attriburtes\n");
						continue;
					}
					for (int i = 0; i < MY_ATTRS.length; i++) {
						Attribute attr = ar.get(MY_ATTRS[i]);
					
						if (attr != null) {
							Enumeration vals = attr.getAll();
							while (vals.hasMoreElements()) {
								vect.addElement(vals.nextElement());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String rolesAr[] = new String[vect.size()];
		for (int k = 0; k < vect.size(); k++) {
			rolesAr[k] = (String) vect.get(k);
		}
		return rolesAr;
	}

}
