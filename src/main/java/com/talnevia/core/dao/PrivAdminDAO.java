/*
 * Declares the privilege store's operations: read all privileges as a Hashtable or a Vector, and
 * add, update or delete one by ID, each of which may throw PrivAdminException.
 */
package com.talnevia.core.dao;

import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.exception.PrivAdminException;

import java.util.Hashtable;
import java.util.Vector;

public interface PrivAdminDAO {

	public Hashtable getPrivInfo()
		throws PrivAdminException;

	public boolean addPriv(PrivilegeInfo privInfo)
		throws PrivAdminException;

	public boolean setPrivInfo(PrivilegeInfo privInfo)
		throws PrivAdminException;

	public boolean deletePriv(int privId)
		throws PrivAdminException;

	public Vector getPrivileges()
		throws PrivAdminException;

}
