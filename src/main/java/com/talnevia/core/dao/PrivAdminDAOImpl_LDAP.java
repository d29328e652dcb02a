/*
 * Reads, adds, updates and deletes privilege entries in an LDAP directory through JNDI, with every
 * entry name built below the base DN held in dn. Each operation opens its own DirContext with
 * getConnection and releases it with closeConnection in a finally block, so no connection is
 * shared between calls. getValues flattens the children of a container into one Vector of
 * attribute strings per entry, and getPrivInfo and getPrivileges then read those vectors by fixed
 * position. addPriv numbers a new entry one past the highest existing privilegeID, and deletePriv
 * also removes the matching entries under the role-privilege mapping container. Failures are
 * logged with an LDAP code and rethrown as PrivAdminException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.exception.PrivAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.EBPACLogWriter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchResult;

/**
 * This class will perform all directory operations related to PrivilegeAdmin
 * module such as getting the available System privileges and modifying the
 * privileges.
 */

public class PrivAdminDAOImpl_LDAP extends SecurityDataServiceObject implements
		PrivAdminDAO {

	/**
	 * EbpacLogger object instantiated
	 */
	private EBPACLogWriter logWriter = new EBPACLogWriter();
	/**
	 * Base distinguished name that every entry name in this class is appended to, for example
	 * "ou=Privileges," + dn.
	 */
	private String dn = null;

	public PrivAdminDAOImpl_LDAP() {

		// Read once per instance, so every method of this object builds its names from this cached
		// copy.
		this.dn = ResourcePropertyManager.get("DistinguishedName");
	}

	private DirContext getConnection() throws PrivAdminException {
		DirContext ctx = null;
		try {
			// Hashtable rejects null values, so a null CONTEXT_FACTORY surfaces as a
			// NullPointerException and is reported as LDAP004, while a null host or port only
			// becomes the text "null" inside the URL.
			Hashtable env = new Hashtable();
			String ldapServerName = ResourcePropertyManager.get("ldapServerName");
			String factory = ResourcePropertyManager.get("CONTEXT_FACTORY");
			String port = ResourcePropertyManager.get("PortNo");

			env.put(Context.INITIAL_CONTEXT_FACTORY, factory);
			env.put(Context.PROVIDER_URL, "ldap://" + ldapServerName + ":"
					+ port);
			// The connection attempt happens here, and a NamingException from it is reported as
			// LDAP002.
			ctx = new InitialDirContext(env);

			return ctx;
		} catch (NamingException ne) {
			ne.printStackTrace();
			// bpmsLogger is not declared in this class and comes from the superclass; each failure
			// is both printed to standard error and logged at severe level.
			bpmsLogger
					.logSevere("LDAP001:Exception in getConnection()"
							+ this.getClass().getName()
							+ " Problem while Connecting to Server"
							+ ne.getMessage() + "Cause :: " + ne.getCause());
			// Only the message text is carried into PrivAdminException, so the original stack
			// trace survives only in the printStackTrace output. NamingException and
			// NullPointerException must be caught before Exception for their own codes to apply.
			throw new PrivAdminException(
					"LDAP002:Problem in Connection -getConnection() "
							+ ne.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getConnection()"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new PrivAdminException(
					"LDAP004:Value is NULL in getConnection()"
							+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in getConnection()"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new PrivAdminException(
					"LDAP006: General Exception in getConnection()"
							+ e.getMessage());

		}

	}

	/**
	 * A null ctx, left when getConnection failed, is skipped so the original error is kept.
	 */
	private void closeConnection(DirContext ctx) throws PrivAdminException {

		// Callers run this from finally blocks, so a PrivAdminException thrown here replaces any
		// exception the calling method was already throwing.
		try {
			if (ctx != null)
				ctx.close();
		} catch (NamingException ne) {
			ne.printStackTrace();
			bpmsLogger
					.logSevere("LDAP001:Exception in closeConnection"
							+ this.getClass().getName()
							+ " Problem while Connecting to Server"
							+ ne.getMessage() + "Cause :: " + ne.getCause());
			// The codes repeat those of getConnection, so a code alone does not tell whether
			// opening or closing the context failed.
			throw new PrivAdminException("LDAP002: start the server"
					+ ne.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("LDAP003:Exception in closeConnection"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new PrivAdminException("LDAP004: start the server"
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in closeConnection"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new PrivAdminException(
					"LDAP006: General Exception in -closeConnection() "
							+ e.getMessage());

		}
	}

	/**
	 * Formats the current local time with the given pattern; callers pass "dd-MM-yyyy", giving a
	 * two-digit day, a two-digit month and a four-digit year joined by hyphens. Creating the
	 * formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
	 */
	private String getDate(String dateformat) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		return sdf.format(cal.getTime());
	}

	/**
	 * Reads every entry below the given container and returns, per entry, the
	 * values of its attributes (the part after "name:"): for DefaultPrivileges in
	 * getAll() order, otherwise at the index of the attribute's name in privFields.
	 */
	@SuppressWarnings("unchecked")
	private Vector getValues(String ouName) throws PrivAdminException {
		DirContext ctx = null;
		Vector inner;
		Vector outer = new Vector();
		String[] value = null;
		NamingEnumeration result = null;

		try {
			ctx = this.getConnection();
			// DefaultPrivileges sits under a cn= container and every other container under ou=,
			// and only the ou branch places values at fixed positions.
			if (ouName.equalsIgnoreCase("DefaultPrivileges")) {
				// list returns only the immediate children with relative names, so each name is
				// joined back onto the container DN before its attributes are read.
				result = ctx.list("cn=" + ouName + "," + dn);
				while (result.hasMore()) {

					inner = new Vector();
					NameClassPair ncp = (NameClassPair) result.next();
					Attributes attrs = ctx.getAttributes(ncp.getName() + ","
							+ "cn=" + ouName + "," + dn);
					NamingEnumeration ne = attrs.getAll();

					while (ne.hasMore()) {
						// Each attribute's text form is "name: value". Index 1 is everything after
						// the first colon, so "privilegeDesc: Read" gives "Read", and any further
						// colon in the value is kept.
						value = ne.next().toString().split(":", 2);
						// Values are appended in getAll order with no attribute name kept, and
						// getPrivileges later reads them back by position.
						inner.add(value[1].trim());
					}
					outer.add(inner);
				}

			} else {
				result = ctx.list("ou=" + ouName + "," + dn);
				while (result.hasMore()) {

					inner = new Vector();
					NameClassPair ncp = (NameClassPair) result.next();
					Attributes attrs = ctx.getAttributes(ncp.getName() + ","
							+ "ou=" + ouName + "," + dn);
					NamingEnumeration ne = attrs.getAll();
					// A field's index in this array is its index in the returned vector:
					// PrivilegeName is 6 and privilegeID is 3, and getPrivInfo reads those slots.
					String[] privFields = { "UpdatedBy", "privilegeDesc",
							"CreatedBy", "privilegeID", "CreatedDate",
							"objectclass", "PrivilegeName", "UpdatedDate" };
					// Pre-fills all eight slots with null, so set(k) stays in range and an
					// attribute the entry lacks remains null.
					inner.setSize(privFields.length);

					while (ne.hasMore()) {
						Attribute attr = (Attribute) ne.next();
						value = attr.toString().split(":", 2);
						for (int k = 0; k < privFields.length; k++) {
							// The comparison ignores case, so an attribute returned as
							// privilegename still lands at index 6; an attribute not named in
							// privFields is dropped.
							if (privFields[k].equalsIgnoreCase(attr.getID()))
								inner.set(k, value[1].trim());
						}
					}
					outer.add(inner);
				}

			}
		} catch (NamingException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getValues()"
					+ this.getClass().getName()
					+ " Problem while Connecting to Server" + ne.getMessage()
					+ "Cause :: " + ne.getCause());
			throw new PrivAdminException(
					"LDAP002:Problem in Connection in getValues()"
							+ ne.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getValues()"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new PrivAdminException(
					"LDAP004:Value is NULL in getValues() " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in getValues()"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new PrivAdminException(
					"LDAP006: General Exception in getValues() "
							+ e.getMessage());
		} finally {

			// Runs on success as well as failure; a close failure after a complete read still
			// turns the call into a PrivAdminException.
			this.closeConnection(ctx);
		}
		return outer;
	}

	/**
	 * Returns a map from PrivilegeName (position 6) to its PrivilegeInfo. An entry without a
	 * PrivilegeName throws and is reported as LDAP002. When two entries share a name, the later
	 * one overwrites the earlier.
	 */
	public Hashtable getPrivInfo() throws PrivAdminException {

		Hashtable privHash = new Hashtable();
		try {
			Vector v = null;
			// Each element is an eight-slot vector laid out in the privFields order of getValues.
			v = getValues("Privileges");

			int count = v.size();
			for (int i = 0; i < count; i++) {
				String privName = ((Vector) v.elementAt(i)).elementAt(6)
						.toString();
				PrivilegeInfo privInfo = new PrivilegeInfo();
				// Slots copied are 1 as description, 6 as short description, 2 as createdBy, 0 as
				// updatedBy, 7 as updatedDate and 3 as privID; slots 4 and 5 are not read.
				Object val = ((Vector) v.elementAt(i)).elementAt(1);
				if (val != null)
					privInfo.setDescription(val.toString());
				val = ((Vector) v.elementAt(i)).elementAt(6);
				if (val != null)
					privInfo.setShortDesc(val.toString());
				val = ((Vector) v.elementAt(i)).elementAt(2);
				if (val != null)
					privInfo.setCreatedBy(val.toString());
				val = ((Vector) v.elementAt(i)).elementAt(0);
				if (val != null)
					privInfo.setUpdatedBy(val.toString());
				val = ((Vector) v.elementAt(i)).elementAt(7);
				if (val != null)
					privInfo.setUpdatedDate(val.toString());
				val = ((Vector) v.elementAt(i)).elementAt(3);
				if (val != null)
					privInfo.setPrivID(val.toString());
				privHash.put(privName, privInfo);
			}

			return privHash;

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getPrivInfo()"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new PrivAdminException(
					"LDAP002:Value is NULL getPrivInfo()" + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getPrivInfo()"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new PrivAdminException(
					"LDAP004: General Exception in getPrivInfo()"
							+ e.getMessage());
		}

	}

	/**
	 * Creates one entry under ou=Privileges whose ID is one more than the largest existing
	 * privilegeID, or 1 when the container has no children. Every catch rethrows, so the method
	 * either returns true or throws.
	 */
	public boolean addPriv(PrivilegeInfo argPrivInfo)
			throws PrivAdminException {

		boolean status = true;
		String new_dn = "ou=Privileges," + dn;
		DirContext ctx = null;
		try {

			ctx = this.getConnection();
			BasicAttributes privAtttribute = new BasicAttributes();

			int count = 0;
			// This only checks whether at least one child exists, so count ends as 0 or 1.
			NamingEnumeration result = ctx.list("ou=Privileges," + dn);
			if (result.hasMore()) {
				count++;
			}

			if (count == 0) {
				// The first entry in an empty container gets ID 1; both branches then write the
				// same set of attributes.
				String id = "1";

				String distName = "privilegeID=" + id + ",ou=Privileges," + dn;
				privAtttribute.put("privilegeID", id);
				privAtttribute.put("PrivilegeName", argPrivInfo.getShortDesc());
				privAtttribute.put("privilegeDesc", argPrivInfo.getDescription());
				privAtttribute.put("CreatedDate", this.getDate("dd-MM-yyyy"));
				privAtttribute.put("UpdatedDate", this.getDate("dd-MM-yyyy"));
				privAtttribute.put("UpdatedBy", argPrivInfo.getUpdatedBy());
				privAtttribute.put("CreatedBy", argPrivInfo.getCreatedBy());

				privAtttribute.put("objectclass", "top");
				// objectclass becomes a single attribute with the two values top and
				// PrivilegeObject, instead of a second put replacing the first.
				privAtttribute.get("objectclass").add("PrivilegeObject");
				ctx.createSubcontext(distName, privAtttribute);

			} else {

				// A case-insensitive set holding privilegeID with no value, so the search matches
				// every entry directly in new_dn that has a privilegeID at all.
				Attributes matchAttrs = new BasicAttributes(true);
				Vector v = new Vector();
				int max_num = 0;
				matchAttrs.put(new BasicAttribute("privilegeID"));

				NamingEnumeration answer = ctx.search(new_dn, matchAttrs);

				String privId = null;
				while (answer.hasMore()) {

					SearchResult sr1 = (SearchResult) answer.next();

					Attributes attrs = sr1.getAttributes();

					// The attribute prints as "privilegeID: 7", and splitting on the colon and
					// trimming leaves 7.
					privId = attrs.get("privilegeID").toString();
					String PrivilgeId1[] = privId.split(":");
					v.add(Integer.valueOf(PrivilgeId1[1].trim()));
				}
				// The elements are Integers, so the sort is numeric: IDs 2, 10 and 9 sort to 2, 9,
				// 10 and the new ID is 11, where text order would have ended on 9.
				Collections.sort(v);
				// If children exist but none has a privilegeID, v is empty and lastElement throws
				// NoSuchElementException, which is reported as LDAP006.
				max_num = Integer.parseInt(v.lastElement().toString());
				max_num = max_num + 1;
				int final_num = max_num;
				String id = Integer.toString(final_num);

				String distNames = "privilegeID=" + id + ",ou=Privileges,"
						+ dn;
				privAtttribute.put("privilegeID", id);
				privAtttribute.put("PrivilegeName", argPrivInfo.getShortDesc());
				privAtttribute.put("privilegeDesc", argPrivInfo.getDescription());
				privAtttribute.put("CreatedDate", this.getDate("dd-MM-yyyy"));
				privAtttribute.put("UpdatedDate", this.getDate("dd-MM-yyyy"));
				privAtttribute.put("UpdatedBy", argPrivInfo.getUpdatedBy());
				privAtttribute.put("CreatedBy", argPrivInfo.getCreatedBy());

				privAtttribute.put("objectclass", "top");
				privAtttribute.get("objectclass").add("PrivilegeObject");

				// A NamingException here, reported as LDAP002, results when an entry with this DN
				// already exists.
				ctx.createSubcontext(distNames, privAtttribute);

			}

		} catch (NamingException ne) {
			status = false;
			ne.printStackTrace();
			bpmsLogger
					.logSevere("LDAP001:Exception in addPriv()"
							+ this.getClass().getName()
							+ " Problem while Connecting to Server"
							+ ne.getMessage() + "Cause :: " + ne.getCause());
			throw new PrivAdminException(
					"LDAP002:Problem in Connection in addPriv()"
							+ ne.getMessage());
		} catch (NullPointerException nl) {
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in  addPriv()"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new PrivAdminException("LDAP004:Value is NULL in addPriv()"
					+ nl.getMessage());
		} catch (Exception e) {
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in addPriv()"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new PrivAdminException(
					"LDAP006: General Exception in addPriv() " + e.getMessage());
		} finally {
			this.closeConnection(ctx);
		}

		return status;
	}// End Of Method

	/**
	 * Deletes a privilege from the system based on privID, together with its
	 * role-privilege mappings.
	 * 
	 * @return true when the privilege was deleted
	 * @throw PrivAdminException if a directory related exception occurs
	 */

	@SuppressWarnings("unchecked")
	public boolean deletePriv(int argPrivID) throws PrivAdminException {

		boolean isPriv_del = true;
		DirContext ctx = null;
		try {

			ctx = this.getConnection();

			String privID = Integer.toString(argPrivID);
			// The privilege entry is removed first; if it does not exist, the NamingException ends
			// the call before any mapping is touched.
			ctx.destroySubcontext("privilegeID=" + privID + ","
					+ "ou=Privileges," + dn);
			/** delete role-privilege mapping */

			NamingEnumeration ne = ctx.list("cn=RolePrivilegeMapping," + dn);
			// Each child of RolePrivilegeMapping is a role entry, and its own children name the
			// privileges mapped to that role.
			while (ne.hasMore()) {
				NameClassPair ncp = (NameClassPair) ne.next();
				String role = ncp.getName();
				NamingEnumeration namesEnum = ctx.list(role + ","
						+ "cn=RolePrivilegeMapping," + dn);
				while (namesEnum.hasMore()) {
					NameClassPair ncp1 = (NameClassPair) namesEnum.next();
					String privid = ncp1.getName();
					// A child named "privilegeID=12" splits to "12", which is compared as text
					// with privID, so "12" does not match "1". A name without "=" throws
					// ArrayIndexOutOfBoundsException, reported as LDAP006.
					String[] privilegeID = privid.split("=");
					if (privilegeID[1].trim().equals(privID)) {
						// Only the matching mapping entry is removed; the role entry stays even
						// when it is left with no children.
						ctx.destroySubcontext(privid + "," + role + ","
								+ "cn=RolePrivilegeMapping," + dn);
					}
				}
			}

		} catch (NamingException ne) {
			isPriv_del = false;
			ne.printStackTrace();
			bpmsLogger
					.logSevere("LDAP001:Exception in deletePriv()"
							+ this.getClass().getName()
							+ " Problem while Connecting to Server"
							+ ne.getMessage() + "Cause :: " + ne.getCause());
			throw new PrivAdminException(
					"LDAP002:Problem in Connection deletePriv() "
							+ ne.getMessage());

		} catch (NullPointerException nl) {
			isPriv_del = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in deletePriv()"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new PrivAdminException(
					"LDAP004:Value is NULL in deletePriv() " + nl.getMessage());
		} catch (Exception e) {
			isPriv_del = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in deletePriv()"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new PrivAdminException(
					"LDAP006: General Exception in deletePriv()"
							+ e.getMessage());
		} finally {
			this.closeConnection(ctx);
		}

		return isPriv_del;
	}

	@SuppressWarnings("unchecked")
	public boolean setPrivInfo(PrivilegeInfo argPrivInfo)
			throws PrivAdminException {

		DirContext ctx = null;
		boolean status = true;
		// The target DN is built before the try, so a null argPrivInfo throws NullPointerException
		// to the caller without going through the logging catches.
		String new_dn = "privilegeID=" + argPrivInfo.getPrivID() + ","
				+ "ou=Privileges," + dn;
		try {
			// setting up the environment to connect

			ctx = this.getConnection();
			BasicAttributes updateAttrubute = new BasicAttributes();

			updateAttrubute.put("PrivilegeName", argPrivInfo.getShortDesc());
			updateAttrubute.put("privilegeDesc", argPrivInfo.getDescription());
			updateAttrubute.put("UpdatedBy", argPrivInfo.getUpdatedBy());
			updateAttrubute.put("UpdatedDate", this.getDate("dd-MM-yyyy"));

			// REPLACE_ATTRIBUTE overwrites just these four attributes; privilegeID, CreatedBy and
			// CreatedDate keep their stored values.
			ctx.modifyAttributes(new_dn, DirContext.REPLACE_ATTRIBUTE,
					updateAttrubute);
		} catch (NamingException ne) {
			status = false;
			ne.printStackTrace();
			bpmsLogger
					.logSevere("LDAP001:Exception in setPrivInfo()"
							+ this.getClass().getName()
							+ " Problem while Connecting to Server"
							+ ne.getMessage() + "Cause :: " + ne.getCause());
			throw new PrivAdminException(
					"LDAP002: General Exception in setPrivInfo()"
							+ ne.getMessage());

		} catch (NullPointerException nl) {
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in setPrivInfo()"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new PrivAdminException(
					"LDAP004: General Exception in setPrivInfo()"
							+ nl.getMessage());
		} catch (Exception e) {
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in setPrivInfo()"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new PrivAdminException(
					"LDAP006: General Exception in setPrivInfo()"
							+ e.getMessage());
		} finally {
			this.closeConnection(ctx);
		}

		return status;
	}

	/**
	 * Reads the DefaultPrivileges entries and returns, for each entry, a two-element vector
	 * holding the value at position 5 followed by the value at position 0 of that entry's getAll
	 * order.
	 */
	@SuppressWarnings("unchecked")
	public Vector getPrivileges() throws PrivAdminException {

		Vector outer = new Vector();
		Vector v;
		DirContext ctx = null;
		String[] value = null;
		Vector inner = null;
		try {
			v = new Vector();

			v = this.getValues("DefaultPrivileges");

			int count = v.size();
			for (int i = 0; i < count; i++) {
				inner = new Vector();
				// An entry with fewer than six attributes makes elementAt throw
				// ArrayIndexOutOfBoundsException, which the general catch reports as LDAP004.
				String roleName = ((Vector) v.elementAt(i)).elementAt(5)
						.toString();
				String roleDesc = ((Vector) v.elementAt(i)).elementAt(0)
						.toString();
				PrivilegeInfo privInfo = new PrivilegeInfo();
				Object val = ((Vector) v.elementAt(i)).elementAt(0);
				if (val != null)
					privInfo.setDescription(val.toString());
				val = ((Vector) v.elementAt(i)).elementAt(5);
				if (val != null)
					privInfo.setShortDesc(val.toString());
				val = ((Vector) v.elementAt(i)).elementAt(2);
				if (val != null)
					privInfo.setCreatedBy(val.toString());
				val = ((Vector) v.elementAt(i)).elementAt(3);
				if (val != null)
					privInfo.setCreatedDate(val.toString());
				val = ((Vector) v.elementAt(i)).elementAt(1);
				if (val != null)
					privInfo.setPrivID(val.toString());
				inner.add(roleName);
				inner.add(roleDesc);
				outer.add(inner);
			}
			return outer;
		}

		catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getPrivInfo()"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new PrivAdminException(
					"LDAP002:Value is NULL getPrivInfo()" + nl.getMessage());
		}

		catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getPrivInfo()"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new PrivAdminException(
					"LDAP004: General Exception in getPrivInfo()"
							+ e.getMessage());
		}

	}
}
