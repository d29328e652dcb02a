/*
 * Removes an LDAP user entry and then its uniqueMember values from the member group, the
 * administrator group and the restricted group. One DirContext is opened on port 389 of the local
 * host and used for each step. The user's DN is built once and used as the uniqueMember value
 * throughout. Roles come from LdapRoles and decide which role groups are touched. The cached user
 * list in LdapUserlist is cleared so it is rebuilt on its next read.
 */
package com.talnevia.core.security.ldap;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.action.LdapDeleteDialog;

import java.net.Inet4Address;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

public class DeleteUserOrGroup {
	
	public static String INITCTX=ResourcePropertyManager.get("SUN_JNDI_CONTEXTFACTORY");
	public static String MY_SEARCHBASE=ResourcePropertyManager.get("LDAP_SEARCHBASE");
	public String [] rolesAr;
	/**
	 * Constructing this class performs the delete right away, using the "username" value from the
	 * hashTable of a new LdapDeleteDialog.
	 */
	public DeleteUserOrGroup(){
		LdapDeleteDialog ldapDeleteDialog=new LdapDeleteDialog();		
		String uid=((String)ldapDeleteDialog.hashTable.get("username"));
		delete(uid);
	}

	public void delete(String uid){
		DirContext ctx = null;
		try {			
			// The uid RDN is added as the most specific part. For example, a base of "ou=people"
			// and uid "jo" give "uid=jo,ou=people", and Rdn escapes special characters in the uid.
			LdapName MY_ENTRY=new LdapName(ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"));
			MY_ENTRY.add(new Rdn("uid",uid));
			String member=MY_ENTRY.toString();
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, INITCTX);			
			// The LDAP server runs on the local host
			String provURL=Inet4Address.getLocalHost().getHostAddress();
			env.put(Context.PROVIDER_URL, "ldap://"+provURL+":389");						
			ctx = new InitialDirContext(env);
			// The entry is destroyed first. If this throws, the outer catch prints the error and
			// no group is changed.
			ctx.destroySubcontext(MY_ENTRY);
			// Empties the shared user list so LdapUserlist.dataRetrive fills it again on its next
			// call.
			LdapUserlist.vect.clear();
			ModificationItem [] mods = new ModificationItem[1];
			String MY_ENTRY1=ResourcePropertyManager.get("LDAP_DN_MEM");
			Attribute mod0=new BasicAttribute("uniqueMember",member);
			
			mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod0);
			// A NoSuchAttributeException from this removal goes to the empty outer catch, and the
			// role steps below are then skipped.
			ctx.modifyAttributes(MY_ENTRY1, mods);	
			try{
				// Roles are looked up after the member-group removal above, so they come from
				// whatever groups still list this DN.
				rolesAr=LdapRoles.getRolesForUserID(uid);
				for(int i=0;i<rolesAr.length;i++){
					// Role names are compared ignoring case, so "administrator" also matches.
					if (rolesAr[i].equalsIgnoreCase("Administrator")) {
						ModificationItem [] modItem = new ModificationItem[1];
						String adminEntry=ResourcePropertyManager.get("LDAP_DN_ADM");
						Attribute attr=new BasicAttribute("uniqueMember",member);
						
						modItem [0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, attr);
						ctx.modifyAttributes(adminEntry, modItem);	
										
						ModificationItem [] mods2 = new ModificationItem[1];
						String MY_ENTRY2=ResourcePropertyManager.get("LDAP_DN_MEM");
						Attribute mod2=new BasicAttribute("uniqueMember",member);
						
						mods2[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod2);
						// The member-group removal is repeated here with NoSuchAttributeException
						// ignored, so a value that is already gone does not stop the loop.
						try { ctx.modifyAttributes(MY_ENTRY2, mods2); } catch (NoSuchAttributeException nsae) { }
						
					}
					else if(rolesAr[i].equalsIgnoreCase("Restricted")){
						ModificationItem [] moditem = new ModificationItem[1];
						String str=ResourcePropertyManager.get("LDAP_DN_RES");
						Attribute attr=new BasicAttribute("uniqueMember",member);
						moditem[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, attr);
						ctx.modifyAttributes(str, moditem);	
						
						ModificationItem [] mods2 = new ModificationItem[1];
						String MY_ENTRY2=ResourcePropertyManager.get("LDAP_DN_MEM");
						Attribute mod2=new BasicAttribute("uniqueMember",member);
						
						mods2[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod2);
						try { ctx.modifyAttributes(MY_ENTRY2, mods2); } catch (NoSuchAttributeException nsae) { }
					}
				}
			
				ModificationItem [] mods1 = new ModificationItem[1];
				String MY_ENTRY2=ResourcePropertyManager.get("LDAP_DN_MEM");
				Attribute mod1=new BasicAttribute("uniqueMember",member);
				
				mods1[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod1);
				// A NoSuchAttributeException from this unguarded removal ends in the empty outer
				// catch.
				ctx.modifyAttributes(MY_ENTRY2, mods1);
				
			}catch(NullPointerException ne){
				
			}							
		} catch (NoSuchAttributeException ne) {
			
		}
		catch (Exception e) {
		   
			e.printStackTrace();			
		}
		finally{
			// rolesAr is reset on every path, so roles from one call do not remain on the instance
			// afterwards.
			rolesAr=null;
			if (ctx != null) {
				try { ctx.close(); } catch (Exception ce) { ce.printStackTrace(); }
			}
		}
	}
}
