/*
 * Finds a user's roles in two steps. First it gets the user's groups from LdapGroups. Then, for
 * each group, it searches the role base LDAP_DN_WITHOUT_UID_RO for entries that list that group as
 * a uniqueMember and collects their cn values. Results are gathered in the static vect, which is
 * shared by all callers, and then copied to a new array.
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

public class LdapRoles {
	public static String INITCTX=ResourcePropertyManager.get("SUN_JNDI_CONTEXTFACTORY");
	public static String MY_SEARCHBASE=ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_RO");
	public static String[] MY_ATTRS = { "cn"};
	public static Hashtable ht=new Hashtable();
	public static Vector vect=new Vector();
	public static String[] userNames=null;
	public static String[] passwords=null;
	public static Hashtable has=new Hashtable();
	public LdapRoles(){	
	}
	public static String[] getRolesForUserID(String uid){
		try{			
			// vect is cleared at the start of each call, so roles from an earlier call are not
			// returned.
			vect.clear();
			Vector grpName=new Vector();
			grpName.clear();
			// getGroupNameForUserID is the static method LdapGroups inherits from LdapGroupsDAO.
			grpName=LdapGroups.getGroupNameForUserID(uid);			
			String [] roles=new String[grpName.size()];
			for(int k=0;k<grpName.size();k++){
				roles[k]=(String)grpName.get(k);
			}
			for(int j=0;j<roles.length;j++){				
				String MY_FILTER = "uniqueMember={0}";
				// The filter argument is the group DN with a leading space. For example, group
				// "Admins" and base "ou=groups" give " cn=Admins,ou=groups".
				Object[] filterArgs = { " cn="+roles[j]+","+ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_GR") };
				Hashtable env = new Hashtable();
				String provURL=Inet4Address.getLocalHost().getHostAddress();
				env.put(Context.PROVIDER_URL, "ldap://"+provURL+":389");
				env.put(Context.INITIAL_CONTEXT_FACTORY, INITCTX);				
				// A new context is opened for each group and closed in the finally below.
				DirContext ctx = new InitialDirContext(env);				
				// Create the search controls		
				try{
				SearchControls constraints = new SearchControls();
				// Set the search scope
				constraints.setSearchScope(SearchControls.SUBTREE_SCOPE);
				NamingEnumeration results = ctx.search(MY_SEARCHBASE,MY_FILTER,filterArgs,constraints);
				while(results != null && results.hasMore()){
					SearchResult sr = (SearchResult) results.next();
					// getName is relative to the search base, so the base is appended to form the
					// full DN needed by getAttributes.
					String dn = sr.getName()+","+MY_SEARCHBASE;
					Attributes ar = ctx.getAttributes(dn, MY_ATTRS);			
					if(ar == null){
						System.out.println("Entry" + dn+"has none of the " +"specified Attriburtes\n");
						continue;
					}
					else{
						for(int i = 0;i < MY_ATTRS.length;i++){
							Attribute attr=ar.get(MY_ATTRS[i]);
							if(attr != null){
								for(Enumeration vals = attr.getAll();vals.hasMoreElements();){
									// Every cn value of a matching entry is added, so an entry
									// with two cn values gives two roles.
									vect.addElement(vals.nextElement());
								}
							}
						}
					}				
				}
				}finally{
					ctx.close();
				}
			}
		}catch(Exception e){    		
    	    // Errors are printed, and the roles collected before the failure are still returned.
    	    e.printStackTrace();    		 		
    	}   	  	
		// With no groups or no matches, the result is an empty array, not null.
		String [] rolesAr=new String[vect.size()];
		for(int k=0;k<vect.size();k++){
			rolesAr[k]=(String)vect.get(k);
		}
		return rolesAr;
	}
}
