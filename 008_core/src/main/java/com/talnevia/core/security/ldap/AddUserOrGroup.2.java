package com.talnevia.core.security.ldap;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.action.LdapAddDlg;

import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.Rdn;
import javax.swing.JOptionPane;

/**
 * Adds a user to the LDAP directory and to the groups of the chosen role.
 */
public class AddUserOrGroup {
	public static String INITCTX = ResourcePropertyManager.get("SUN_JNDI_CONTEXTFACTORY");
	public static String MY_SEARCHBASE = ResourcePropertyManager.get("LDAP_SEARCHBASE");

	public AddUserOrGroup() {
		try {
			LdapAddDlg ldapAddDlg = new LdapAddDlg();
			// reading the user fields from the dialog
			String uid = (String) ldapAddDlg.hashTable.get("userid");
			String gn = (String) ldapAddDlg.hashTable.get("givenname");
			String sn = (String) ldapAddDlg.hashTable.get("surname");

			String pass = new String((char[]) (char[]) ldapAddDlg.hashTable.get("password"));
			String ou = (String) ldapAddDlg.hashTable.get("ou");
			String email = (String) ldapAddDlg.hashTable.get("email");

			// assuming it is run on localmachine
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, INITCTX);
			String provURL = Inet4Address.getLocalHost().getHostAddress();
			env.put(Context.PROVIDER_URL, "ldap://" + provURL + ":389");
			DirContext ctx = new InitialDirContext(env);
			LdapAdminHelper helper = new LdapAdminHelper(uid, gn, sn, pass, ou, email);
			// binding the user entry
			ctx.bind("uid=" + Rdn.escapeValue(uid) + "," + ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"), helper);
			String cn = (String) ldapAddDlg.hashTable.get("cn");
			if (cn.equalsIgnoreCase("Administrator")) {
				javax.naming.directory.ModificationItem[] mods = new javax.naming.directory.ModificationItem[1];
				String MY_ENTRY = ResourcePropertyManager.get("LDAP_DN_ADM");
				Attribute mod0 = new BasicAttribute("uniqueMember", "uid=" + Rdn.escapeValue(uid)+","+"ou="+Rdn.escapeValue(ou)+","
						+ ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_OU"));
				mods[0] = new javax.naming.directory.ModificationItem(
						DirContext.ADD_ATTRIBUTE, mod0);
				ctx.modifyAttributes(MY_ENTRY, mods);
				mods = new javax.naming.directory.ModificationItem[1];
				MY_ENTRY = ResourcePropertyManager.get("LDAP_DN_MEM");
				mod0 = new BasicAttribute("uniqueMember", "uid=" + Rdn.escapeValue(uid)+","+"ou="+Rdn.escapeValue(ou)+","
						+ ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_OU") );
				mods[0] = new javax.naming.directory.ModificationItem(
						DirContext.ADD_ATTRIBUTE, mod0);
				ctx.modifyAttributes(MY_ENTRY, mods);
			} else if (cn.equalsIgnoreCase("Authenticated_users")) {
				javax.naming.directory.ModificationItem[] mods = new javax.naming.directory.ModificationItem[1];
				String MY_ENTRY = ResourcePropertyManager.get("LDAP_DN_MEM");
				Attribute mod0 = new BasicAttribute("uniqueMember", "uid=" + Rdn.escapeValue(uid)+","+"ou="+Rdn.escapeValue(ou)+","
						+ ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_OU") );
				mods[0] = new javax.naming.directory.ModificationItem(
						DirContext.ADD_ATTRIBUTE, mod0);
				ctx.modifyAttributes(MY_ENTRY, mods);
			} else {
				System.out.println("Inside restricted add");
				javax.naming.directory.ModificationItem[] mods = new javax.naming.directory.ModificationItem[1];
				String MY_ENTRY = ResourcePropertyManager.get("LDAP_DN_RES");
				Attribute mod0 = new BasicAttribute("uniqueMember", "uid=" + Rdn.escapeValue(uid)+","+"ou="+Rdn.escapeValue(ou)+","
						+ ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_OU") );
				mods[0] = new javax.naming.directory.ModificationItem(
						DirContext.ADD_ATTRIBUTE, mod0);
				ctx.modifyAttributes(MY_ENTRY, mods);

				javax.naming.directory.ModificationItem[] modifI = new javax.naming.directory.ModificationItem[1];
				MY_ENTRY = ResourcePropertyManager.get("LDAP_DN_MEM");
				Attribute mod1 = new BasicAttribute("uniqueMember", "uid=" + Rdn.escapeValue(uid)+","+"ou="+Rdn.escapeValue(ou)+","
						+ ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_OU") );
				modifI[0] = new javax.naming.directory.ModificationItem(
						DirContext.ADD_ATTRIBUTE, mod1);
				ctx.modifyAttributes(MY_ENTRY, modifI);
			}

			JOptionPane.showMessageDialog(null, "User created successfully...",
					"Success", JOptionPane.INFORMATION_MESSAGE);
		} catch (NameAlreadyBoundException e) {
			JOptionPane.showMessageDialog(null, "UserID already exist!", "Error",
					JOptionPane.ERROR_MESSAGE);
		} catch (NamingException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (NullPointerException ne) {}
	}
}
