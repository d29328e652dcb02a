package com.talnevia.core.security.ldap;

/**
 * The groups of a user, as LdapGroupsDAO reads them.
 */
public class LdapGroups extends LdapGroupsDAO {
}
