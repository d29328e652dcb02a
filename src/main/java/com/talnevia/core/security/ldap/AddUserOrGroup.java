/*
 * Creates a directory user from the values an LdapAddDlg collects and adds it to groups chosen by
 * its cn. The constructor does all the work: it opens a directory context at the local host's
 * address on port 389, binds an LdapAdminHelper under the user's DN, then adds the user's member
 * DN as a uniqueMember value to group entries named in the settings. Outcomes are shown in message
 * dialogs.
 */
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
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.swing.JOptionPane;

public class AddUserOrGroup {
	/**
	 * Both are read from the settings once, when the class loads, so later changes to the settings
	 * don't reach them.
	 */
	public static String INITCTX=ResourcePropertyManager.get("SUN_JNDI_CONTEXTFACTORY");
	public static String MY_SEARCHBASE=ResourcePropertyManager.get("LDAP_SEARCHBASE");
	/**
	 * LdapName.add puts each new RDN at the leftmost end, so base dc=ex,dc=com with ou staff and
	 * uid jd gives uid=jd,ou=staff,dc=ex,dc=com.
	 */
	private static String memberDn(String uid, String ou) throws NamingException {
		LdapName name=new LdapName(ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID_OU"));
		name.add(new Rdn("ou",ou));
		name.add(new Rdn("uid",uid));
		return name.toString();
	}
	public AddUserOrGroup(){
		DirContext ctx = null;
		try {
			LdapAddDlg ldapAddDlg=new LdapAddDlg();
			String uid=(String)ldapAddDlg.hashTable.get("userid");
			String gn=(String)ldapAddDlg.hashTable.get("givenname");
			String sn=(String)ldapAddDlg.hashTable.get("surname");
			// A missing password entry makes this line throw NullPointerException; the last catch
			// ignores it, so nothing is written and no dialog appears.
			String pass=new String((char[])ldapAddDlg.hashTable.get("password"));
			String ou=(String)ldapAddDlg.hashTable.get("ou");
			String email=(String)ldapAddDlg.hashTable.get("email");
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, INITCTX);
			//create the Directory Context(Initial Directory Services Context)
			String provURL=Inet4Address.getLocalHost().getHostAddress();
			env.put(Context.PROVIDER_URL, "ldap://"+provURL+":389");			
			ctx = new InitialDirContext(env);
			LdapAdminHelper adminHelper=new LdapAdminHelper(uid,gn,sn,pass,ou,email);
			// Binding an existing DN raises NameAlreadyBoundException, which shows the
			// duplicate-ID dialog.
			LdapName userDn=new LdapName(ResourcePropertyManager.get("LDAP_DN_WITHOUT_UID"));
			userDn.add(new Rdn("uid",uid));
			// The user is bound before any group update, so a failing update leaves the new entry
			// in place.
			ctx.bind(userDn,adminHelper);							
			String member=memberDn(uid,ou);
			String cn=(String)ldapAddDlg.hashTable.get("cn");
			// Administrator joins LDAP_DN_ADM and LDAP_DN_MEM, Authenticated_users joins
			// LDAP_DN_MEM only, and any other cn joins LDAP_DN_RES and LDAP_DN_MEM.
			if(cn.equalsIgnoreCase("Administrator")){				
				ModificationItem [] mods = new ModificationItem[1];
				String MY_ENTRY=ResourcePropertyManager.get("LDAP_DN_ADM");
				Attribute mod0=new BasicAttribute("uniqueMember",member);
				
				// ADD_ATTRIBUTE adds the member DN as one more uniqueMember value, keeping the
				// group's existing members.
				mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, mod0);
				ctx.modifyAttributes(MY_ENTRY, mods);
				ModificationItem [] mods1 = new ModificationItem[1];
				String MY_ENTRY1=ResourcePropertyManager.get("LDAP_DN_MEM");
				Attribute mod1=new BasicAttribute("uniqueMember",member);				
				mods1[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, mod1);
				ctx.modifyAttributes(MY_ENTRY1, mods1);		
							
			}
			else if(cn.equalsIgnoreCase("Authenticated_users")){
				ModificationItem [] mods = new ModificationItem[1];
				String MY_ENTRY=ResourcePropertyManager.get("LDAP_DN_MEM");
				Attribute mod0=new BasicAttribute("uniqueMember",member);
				mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, mod0);
				ctx.modifyAttributes(MY_ENTRY, mods);
				
			}
			else{
				System.out.println("Inside restricted add");
				ModificationItem [] mods = new ModificationItem[1];
				String MY_ENTRY=ResourcePropertyManager.get("LDAP_DN_RES");
				Attribute mod0=new BasicAttribute("uniqueMember",member);				
				mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, mod0);
				ctx.modifyAttributes(MY_ENTRY, mods);				
				ModificationItem [] modifI = new ModificationItem[1];
				String MY_ENTRY1=ResourcePropertyManager.get("LDAP_DN_MEM");
				Attribute mod1=new BasicAttribute("uniqueMember",member);							
				modifI[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, mod1);
				ctx.modifyAttributes(MY_ENTRY1, modifI);
			}
			 
			// Reached only after the bind and every group update succeed.
			JOptionPane.showMessageDialog(null, "User created successfully...", "Success", JOptionPane.INFORMATION_MESSAGE);
		}catch (NameAlreadyBoundException e) {
			JOptionPane.showMessageDialog(null, "UserID already exist!", "Error", JOptionPane.ERROR_MESSAGE);
		}catch (NamingException e) {
			e.printStackTrace();			
			JOptionPane.showMessageDialog(null, "User creation failed: "+e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}catch (UnknownHostException e) {
			e.printStackTrace();
		}
		catch(NullPointerException ne){
			
		}
		finally{
			if(ctx!=null){
				try {
					ctx.close();
				} catch (NamingException e) {
					e.printStackTrace();
				}
			}
		}
	}    
}
