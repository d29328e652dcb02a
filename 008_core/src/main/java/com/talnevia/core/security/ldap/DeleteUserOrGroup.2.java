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
import javax.naming.directory.NoSuchAttributeException;
import javax.naming.ldap.Rdn;

/**
 * Removes a user from the LDAP directory and from its groups.
 */
public class DeleteUserOrGroup {
	public static String INITCTX = ResourcePropertyManager.get("SUN_JNDI_CONTEXTFACTORY");
	public static String MY_SEARCHBASE = ResourcePropertyManager.get("LDAP_SEARCHBASE");
	public String rolesAr[];

	public DeleteUserOrGroup() {
		
		LdapDeleteDialog ldapDeleteDialog = new LdapDeleteDialog();
		String uid = (String) ldapDeleteDialog.hashTable.get("username");
		delete(uid);
	}
	
	public void delete(String uid){
		try {
			String MY_ENTRY = "uid=" + Rdn.escapeValue(uid) + "," + ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID");
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, INITCTX);
			String provURL = Inet4Address.getLocalHost().getHostAddress();
			env.put(Context.PROVIDER_URL, "ldap://" + provURL + ":389");
			DirContext ctx = new InitialDirContext(env);
			ctx.destroySubcontext(MY_ENTRY);
			LdapUserlist.vect.clear();

			javax.naming.directory.ModificationItem[] mods = new javax.naming.directory.ModificationItem[1];
			String MY_ENTRY1 = ResourcePropertyManager.get("LDAP_DN_MEM");
			Attribute mod0 = new BasicAttribute("uniqueMember", "uid="+Rdn.escapeValue(uid)+","+ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"));
			mods[0] = new javax.naming.directory.ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod0);
			ctx.modifyAttributes(MY_ENTRY1, mods);
			try {
				rolesAr=LdapRoles.getRolesForUserID(uid);
				for (int i = 0; i < rolesAr.length; i++) {
					if (rolesAr[i].equalsIgnoreCase("Administrator")) {
						javax.naming.directory.ModificationItem[] modItem = new javax.naming.directory.ModificationItem[1];
						String adminEntry = ResourcePropertyManager.get("LDAP_DN_ADM");
						Attribute attr = new BasicAttribute("uniqueMember", "uid="+Rdn.escapeValue(uid)+","+ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"));
						modItem[0] = new javax.naming.directory.ModificationItem(DirContext.REMOVE_ATTRIBUTE, attr);
						ctx.modifyAttributes(adminEntry, modItem);
						javax.naming.directory.ModificationItem[] mods1 = new javax.naming.directory.ModificationItem[1];
						String MY_ENTRY2 = ResourcePropertyManager.get("LDAP_DN_MEM");
						Attribute mod1 = new BasicAttribute("uniqueMember", "uid="+Rdn.escapeValue(uid)+","+ ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"));
						mods1[0] = new javax.naming.directory.ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod1);
						ctx.modifyAttributes(MY_ENTRY2, mods1);
					} else if (rolesAr[i].equalsIgnoreCase("Restricted")) {
						javax.naming.directory.ModificationItem[] moditem = new javax.naming.directory.ModificationItem[1];
						String resEntry = ResourcePropertyManager.get("LDAP_DN_RES");
						Attribute attr = new BasicAttribute("uniqueMember", "uid="+Rdn.escapeValue(uid)+","+ ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"));
						moditem[0] = new javax.naming.directory.ModificationItem(DirContext.REMOVE_ATTRIBUTE, attr);
						ctx.modifyAttributes(resEntry, moditem);
						javax.naming.directory.ModificationItem[] mods1 = new javax.naming.directory.ModificationItem[1];
						String MY_ENTRY2 = ResourcePropertyManager.get("LDAP_DN_MEM");
						Attribute mod1 = new BasicAttribute("uniqueMember", "uid="+Rdn.escapeValue(uid)+","+ ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"));
						mods1[0] = new javax.naming.directory.ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod1);
						ctx.modifyAttributes(MY_ENTRY2, mods1);
					}
				}
				javax.naming.directory.ModificationItem[] mods1 = new javax.naming.directory.ModificationItem[1];
				String MY_ENTRY2 = ResourcePropertyManager.get("LDAP_DN_MEM");
				Attribute mod1 = new BasicAttribute("uniqueMember", "uid="+Rdn.escapeValue(uid)+","+ ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"));
				mods1[0] = new javax.naming.directory.ModificationItem(DirContext.REMOVE_ATTRIBUTE, mod1);
				ctx.modifyAttributes(MY_ENTRY2, mods1);
				return;
			} catch (NullPointerException ne) {} 
		} catch (NoSuchAttributeException ne) {}
		catch(Exception e){
			e.printStackTrace();
		} finally {
			rolesAr = null;
		}
	}
}
