/*
 * Holds the attributes of a new inetOrgPerson entry so that binding the object into a directory
 * stores them.
 */
package com.talnevia.core.security.ldap;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.InitialDirContext;

/**
 * The entry of a new LDAP user (inetOrgPerson). Binding it into a directory context stores the
 * attributes that getAttributes("") gives.
 */
public class LdapAdminHelper extends InitialDirContext {

	private Attributes attrs = new BasicAttributes(true);

	public LdapAdminHelper(String uid, String givenName, String surName, String password, String ou, String email)
			throws NamingException {
		// A lazy InitialDirContext is built, so no directory connection is made when the object is
		// created.
		super(true);
		Attribute objectClass = new BasicAttribute("objectClass");
		objectClass.add("top");
		objectClass.add("person");
		objectClass.add("organizationalPerson");
		objectClass.add("inetOrgPerson");
		attrs.put(objectClass);
		attrs.put("uid", uid);
		attrs.put("givenName", givenName);
		attrs.put("sn", surName);
		// cn joins the given name and surname with a space, for example "Ann" and "Lee" give "Ann
		// Lee".
		attrs.put("cn", givenName + " " + surName);
		attrs.put("userPassword", password);
		attrs.put("ou", ou);
		attrs.put("mail", email);
	}

	public Attributes getAttributes(String name) throws NamingException {
		// A clone is returned, so callers cannot change the stored attribute set.
		return (Attributes) attrs.clone();
	}
}
