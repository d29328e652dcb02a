/*
 * Stores and reads component access mappings as LDAP entries under cn=MasterMapping below a
 * configured base DN, using JNDI. Each public method opens its own DirContext through
 * getConnection and closes it in finally. The description lookups it calls open further
 * connections of their own. Every reader turns an attribute's "id: value" string into a value by
 * splitting on the colon and trimming. Component names come from an XML repository through
 * xmlHandler, while access, role, organisation, group and user names come from LDAP subtrees.
 * Failures are logged with an odd LDAP code and rethrown as CompAdminException carrying the next
 * even code.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.exception.CompAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.EBPACLogWriter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchResult;
import javax.swing.JOptionPane;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class represents the Component Administration Access in LDAP
 */
public class CompAdminDAOImpl_LDAP extends SecurityDataServiceObject implements
		CompAdminDAO {

	/**
	 * Holds the element that addSecurityForComp is working on. It is instance state, replaced on
	 * every pass of that loop, and no other method reads it.
	 */
	private ComponentPrivInfo compPrivInfo;
	/**
	 * Base DN read once in the constructor. Every name used here is a child RDN, a comma, then
	 * this value, so a missing property leaves the text "null" at the end of each name.
	 */
	private String dn = null;
	private EBPACLogWriter logWriter;
	/**
	 * Repository handle obtained once in the constructor. It serves component descriptions and
	 * ShortDesc lists from XML, which never need an LDAP connection.
	 */
	private RepositoryHandler xmlHandler;

	/**
	 * This Constructor reads the base distinguished name and gets the
	 * repository handler.
	 */
	public CompAdminDAOImpl_LDAP() {
		compPrivInfo = new ComponentPrivInfo();
		xmlHandler = RepositoryHandler.getInstance();
		// Must be set before any method runs, since every LDAP name in the class is built by
		// appending this value.
		dn = ResourcePropertyManager.get("DistinguishedName");		
	}
	
	/**
	 * This method creates the connection to the LDAP Server
	 * 
	 * @return
	 * @throws CompAdminException
	 */
	private DirContext getConnection() throws CompAdminException {
		// Opens a new connection on each call and keeps no reference to it. The caller owns the
		// returned context and must pass it to closeConnection.
		DirContext ctx = null;
		try {
			Hashtable env = new Hashtable();
			String ldapServerName = ResourcePropertyManager
					.get("ldapServerName");
			String factory = ResourcePropertyManager.get("CONTEXT_FACTORY");
			String port = ResourcePropertyManager.get("PortNo");

			env.put(Context.INITIAL_CONTEXT_FACTORY, factory);
			env.put(Context.PROVIDER_URL, "ldap://" + ldapServerName + ":"
					+ port);
			// The URL holds no base DN, so the names later passed to this context are used as full
			// DNs built from dn. A server that cannot be reached or a bad URL surfaces here as
			// NamingException and becomes LDAP002.
			ctx = new InitialDirContext(env);
			

		}

		catch (NamingException ne) {
			// The same three-step handler recurs throughout the class. It prints the stack trace,
			// logs through the inherited bpmsLogger with an odd code, and throws
			// CompAdminException with the next even code. Only the message text reaches the new
			// exception.
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:"
					+ "Exception in getConnection()" + this.getClass().getName()
					+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
			throw new CompAdminException("LDAP002:"
					+ "Problem in Connection-getConnection() " + ne.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:"
					+ "Exception in getConnection()" + this.getClass().getName()
					+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("LDAP004:"
					+ "Value is NULL in getConnection()" + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:"
					+ "Exception in getConnection()" + this.getClass().getName()
					+ " Exception" + e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException("LDAP006:"
					+ " General Exception in getConnection() " + e.getMessage());
		}
		return ctx;
	}
	
	/**
	 * This method closes the given LDAP context
	 */
	private void closeConnection(DirContext ctx) throws CompAdminException {
		// A null ctx, left when getConnection failed, is skipped so the original error is kept. Each
		// method here closes its own connection in finally.
		try {
			if (ctx != null)
				ctx.close();
		} catch (NamingException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:"
					+ "Exception in closeConnection()" + this.getClass().getName()
					+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
			throw new CompAdminException("LDAP002:"
					+ "Value is NULL in closeConnection()" + ne.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:"
					+ "Exception in closeConnection()" + this.getClass().getName()
					+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("LDAP004:"
					+ "Value is NULL in closeConnection()" + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:"
					+ "Exception in closeConnection()" + this.getClass().getName()
					+ " Exception" + e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException("LDAP006:"
					+ "Value is NULL in closeConnection()" + e.getMessage());
		}
	}
	
	// ******************Set Security in LDAP *************************************

	public boolean addSecurityForComp(Vector compPrivInfos)
			throws CompAdminException {

		// Used only as the search base when the next mastermapID is computed.
		String new_dn = "cn=MasterMapping"+","+ dn;
		// Stays true unless a duplicate is found. An exception never reaches the return, because
		// every catch rethrows.
		boolean isSecAdd = true;
		boolean duplication = false;

		String tempOrgTypeID = null;
		String orgTypeID1[] = null;
		String existingOrgTypeID = null;

		String tempAccId = null;
		String accID1[] = null;
		String existingAccID = null;

		String temp_Componenttypeid = null;
		String componentTypeId1[] = null;
		String existingCompTypeId = null;

		String tempRoleid = null;
		String roleId1[] = null;
		String existingRoleId = null;

		String tempComponentid = null;
		String compId1[] = null;
		String existingCompId = null;

		String tempComponentname = null;
		String compName1[] = null;
		String existingCompName = null;

		String tempRoleName = null;
		String roleName1[] = null;
		String existingRoleName = null;

		String tempLevelName = null;
		String levelName1[] = null;
		String existingLevelName = null;

		DirContext ctx = null;
		try {
			// A failed connection is only logged here. ctx then stays null, and the first list
			// call throws NullPointerException, which surfaces as LDAP004. With an empty input
			// vector the method returns true without touching LDAP.
			ctx = getConnection();
		} catch (Exception e) {
			bpmsLogger.logSevere("Exception in addSecurityForComp()" + e.getMessage());
		}
		try {
			// Declared outside the element loop, so it keeps counting across elements and only
			// reads 0 until some element finds an existing entry.
			int count = 0;

			// Elements are handled in order, and each is written as soon as it is checked. An
			// exception part way through leaves the entries already created in place.
			for (int i = 0; i < compPrivInfos.size(); i++) {
				duplication = false;

				compPrivInfo = (ComponentPrivInfo) compPrivInfos
						.elementAt(i);

				String compTypeId = compPrivInfo.getCompTypeID();
				String compOrgId = compPrivInfo.getOrgTypeID();
				// Role and access IDs are parsed and printed back, so stored values are
				// normalised. Worked: "007" becomes 7 and is stored as "7". A non-numeric ID
				// throws NumberFormatException, which is reported as LDAP006.
				int role = Integer.parseInt(compPrivInfo.getRoleID());
				int access = Integer.parseInt(compPrivInfo.getAccessID());
				String compID = compPrivInfo.getCompID();
				// The component description is looked up in the XML repository by type code and
				// ID. It is stored in the entry and takes part in the duplicate test.
				String compName = getComp(compTypeId, compID);
				String accessID = Integer.toString(access);
				String roleID = Integer.toString(role);
				String levelName = compPrivInfo.getAccessShDesc();
				String roleName = compPrivInfo.getRoleShDesc();

				// The container is listed again for each element, so an entry created for an
				// earlier element in the same call is seen by later ones.
				NamingEnumeration result = ctx.list("cn=MasterMapping,"+ dn);

				while (result.hasMore()) {
					count++;

					NameClassPair ncp = (NameClassPair) result.next();
					// NameClassPair names are relative to the listed container, so the container
					// DN is appended again to read the child's attributes.
					Attributes attrs = ctx.getAttributes(ncp.getName()+ ",cn=MasterMapping,"+ dn);

					// Attribute.toString() yields "id: value", so the value is the second piece of
					// the split on ":", trimmed. Worked: roleID holding 12 prints as "roleID: 12",
					// splits into "roleID" and " 12", and trims to "12". A value that itself
					// contains a colon keeps only the text before its own first colon; a
					// RoleName is kept whole.
					tempOrgTypeID = attrs.get("orgtypeID").toString();
					orgTypeID1 = tempOrgTypeID.split(":");
					existingOrgTypeID = orgTypeID1[1].trim();

					tempAccId = attrs.get("accessID").toString();
					accID1 = tempAccId.split(":");
					existingAccID = accID1[1].trim();

					temp_Componenttypeid = attrs.get("componenttype")
							.toString();
					componentTypeId1 = temp_Componenttypeid.split(":");
					existingCompTypeId = componentTypeId1[1].trim();

					tempRoleid = attrs.get("roleID").toString();
					roleId1 = tempRoleid.split(":");
					existingRoleId = roleId1[1].trim();

					tempComponentid = attrs.get("componentID").toString();
					compId1 = tempComponentid.split(":");
					existingCompId = compId1[1].trim();

					tempComponentname = attrs.get("componentname").toString();
					compName1 = tempComponentname.split(":");
					existingCompName = compName1[1].trim();

					tempLevelName = attrs.get("LevelName").toString();
					levelName1 = tempLevelName.split(":");
					existingLevelName = levelName1[1].trim();

					tempRoleName = attrs.get("RoleName").toString();
					roleName1 = tempRoleName.split(":", 2);
					existingRoleName = roleName1[1].trim();

					// An entry is a duplicate only when all eight fields match, each compared
					// ignoring case. A difference in any one field, such as the role name alone,
					// lets the mapping be added.
					if (compID.equalsIgnoreCase(existingCompId)
							&& compOrgId
									.equalsIgnoreCase(existingOrgTypeID)
							&& compTypeId
									.equalsIgnoreCase(existingCompTypeId)
							&& compName
									.equalsIgnoreCase(existingCompName)
							&& accessID.equalsIgnoreCase(existingAccID)
							&& roleID.equalsIgnoreCase(existingRoleId)
							&& levelName
									.equalsIgnoreCase(existingLevelName)
							&& roleName
									.equalsIgnoreCase(existingRoleName)) {
						// Shows a modal warning dialog with no parent window. The call returns
						// only after the user closes it. In a headless JVM Swing throws
						// HeadlessException here, which is reported as LDAP006.
						JOptionPane.showMessageDialog(null,
								"Mapping Duplication for " + compName
										+ "," + levelName + "," + roleName,
								"Error", JOptionPane.WARNING_MESSAGE);

						// With duplication set, neither branch below runs, so this element is
						// skipped. The loop still goes on to the remaining elements, and the
						// method returns false.
						duplication = true;
						isSecAdd = false;
						// Stops scanning existing entries as soon as one match is found.
						break;
					}
				}

				// Reached only when the container is empty. The entry gets id 1 and the loop
				// moves on to the next element of compPrivInfos.
				if ((count == 0)) {
					// Fixed, because no existing entry can clash in this branch.
					String id = "1";
					String distName = "mastermapID=" + id + ",cn=MasterMapping,"
							+ dn;
					BasicAttributes addAttribute = new BasicAttributes();

					addAttribute.put("componentname", compName);
					addAttribute.put("componenttype", compTypeId);
					addAttribute.put("componentID", compID);
					addAttribute.put("orgtypeID", compOrgId);
					addAttribute.put("accessID", accessID);
					addAttribute.put("roleID", roleID);
					addAttribute.put("LevelName", levelName);
					addAttribute.put("RoleName", roleName);
					// Only the creation date is filled in. The update fields hold placeholder
					// text, and CreatedBy holds a single space.
					addAttribute.put("CreatedDate", getDate("dd-MM-yyyy"));
					addAttribute.put("UpdatedDate", "Not yet Updated");
					addAttribute.put("UpdatedBy", "Not yet Updated");
					addAttribute.put("CreatedBy", " ");

					// Assign the objectclass attributes
					BasicAttribute objectClass = new BasicAttribute("objectclass");
					objectClass.add("top");
					objectClass.add("MasterMappingObject");
					addAttribute.put(objectClass);

					// Create the context

					ctx.createSubcontext(distName, addAttribute);
					continue;
				} else if (count > 0 && !duplication) {
					Attributes matchAttrs = new BasicAttributes(true);
					String masterMapId;
					int max_num = 0;

					matchAttrs.put(new BasicAttribute("mastermapID"));
					// A one-level search under cn=MasterMapping. An attribute with no value
					// matches every child that has mastermapID at all. The loop keeps the
					// highest id among the results, so the new id is built from it.
					NamingEnumeration answer = ctx.search(new_dn, matchAttrs);
					String cnAttrib = null;
					while (answer.hasMore()) {
						SearchResult sr1 = (SearchResult) answer.next();
						Attributes attrs = sr1.getAttributes();
						cnAttrib = attrs.get("mastermapID").toString();
						// Keeps the running maximum, so the order of the search results does not
						// matter. Worked: ids 3, 9 and 5 leave max_num at 9.
						max_num = Math.max(max_num, Integer.parseInt(cnAttrib.split(":")[1].trim()));
					}

					masterMapId = cnAttrib;
					String masterMapId1[] = masterMapId.split(":");

					// Worked: if the highest id returned is 7, the new entry is mastermapID=8. A
					// non-numeric id throws NumberFormatException, rethrown as LDAP006.
					String id = Integer.toString(max_num + 1);

					// Built the same way as in the empty-container branch, so both branches
					// produce mastermapID=<n> under the same container.
					String distName = "mastermapID=" + id + ",cn=MasterMapping,"
							+ dn;

					BasicAttributes addAttribute = new BasicAttributes();

					addAttribute.put("componentname", compName);
					addAttribute.put("componenttype", compTypeId);
					addAttribute.put("componentID", compID);
					addAttribute.put("orgtypeID", compOrgId);
					addAttribute.put("accessID", accessID);
					addAttribute.put("roleID", roleID);
					addAttribute.put("LevelName", levelName);
					addAttribute.put("RoleName", roleName);
					addAttribute.put("CreatedDate", getDate("dd-MM-yyyy"));
					addAttribute.put("UpdatedDate", "Not yet Updated");
					addAttribute.put("UpdatedBy", "Not yet Updated");
					addAttribute.put("CreatedBy", " ");

					// Assign the objectclass attributes
					BasicAttribute objectClass = new BasicAttribute("objectclass");
					objectClass.add("top");
					objectClass.add("MasterMappingObject");
					addAttribute.put(objectClass);

					// Create the context

					ctx.createSubcontext(distName, addAttribute);
				}	
			}

		} 
		catch (NamingException ne) {
			// The flag reset is never returned, because the handler rethrows.
			isSecAdd = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:"
					+ "Exception in addSecurityForComp()" + this.getClass().getName()
					+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
			throw new CompAdminException("LDAP002:"
					+ "Problem in Connection-addSecurityForComp() " + ne.getMessage());

		}

		catch (NullPointerException nl) {
			isSecAdd = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:"
					+ "Exception in addSecurityForComp()" + this.getClass().getName()
					+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("LDAP004:"
					+ "Value is NULL in addSecurityForComp() " + nl.getMessage());
		} catch (Exception e) {
			isSecAdd = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:"
					+ "Exception in addSecurityForComp()" + this.getClass().getName()
					+ " Exception" + e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException("LDAP006:"
					+ " General Exception  in addSecurityForComp()" + e.getMessage());

		}finally {
			// Runs on success and on failure. A close error thrown here replaces any exception
			// already in flight.
			closeConnection(ctx);
		}

		// Returns true only if every element was either created or reached no duplicate.
		return isSecAdd;

	}

		
		/**
		 * This method returns the system date
		 * @param dateformat
		 */
	private String getDate(String dateformat) {

		// Variable declaration
		Calendar cal = Calendar.getInstance();
		// A new formatter is built on each call, so nothing is shared between threads. An invalid
		// pattern throws IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);

		// getTime() return a Date Object of this Calendar Object
		return (sdf.format(cal.getTime()));
	}

	/**
	 * This method returns the full description of Project/Module/Entity/......
	 * @param compTyp
	 * @param compId
	 */
	private String getComp(String compTyp, String compId) {
		// Maps a one-letter type code, compared ignoring case, to an XML tag lookup: P Project, M
		// Module, B Builder, E Package, D WorkflowDefinition, S Entity. Any other code yields "".
		// A null code throws NullPointerException.
		String compDesc = "";
		if (compTyp.equalsIgnoreCase("P")) {
			compDesc = getProjDesc(compId); // retrieves project name
		} else if (compTyp.equalsIgnoreCase("M")) {
			compDesc = getModDesc(compId); // retrieves Module name
		} else if (compTyp.equalsIgnoreCase("B")) {
			compDesc = getBldrDesc(compId); // retrieves builder name
		} else if (compTyp.equalsIgnoreCase("E")) {
			compDesc = getEntyDesc(compId); // retrieves Package name
		} else if (compTyp.equalsIgnoreCase("D")) {
			compDesc = getEntyDefDesc(compId); // retrieves Work flow defination
												// name
		} else if (compTyp.equalsIgnoreCase("S")) {
			// "S" is the code that reads the Entity tag, while "E" above reads Package.
			compDesc = getEnty(compId); // retrieves Entity name
		}
		return compDesc;

	}
	/**
	 *  This method will delete the particular security details 
	 */

	public int deleteSecurity(ComponentPrivInfo privInfo) throws Exception {
		DirContext ctx = null;
		// Starts at 1 and is returned only on normal completion, so callers get 1 whether or not
		// any entry matched. Failures throw instead of returning 0.
		int delEntries = 1;
		try {

			ctx = getConnection();

			String compTypeID = privInfo.getCompTypeID();
			String orgTypesID = privInfo.getOrgTypeID();
			String roleID = privInfo.getRoleID();
			String accessID = privInfo.getAccessID();

			String componentID = privInfo.getCompID();

			
			// Scans every mapping entry, because matching is done in Java on the split attribute
			// values, not by an LDAP filter.
			NamingEnumeration ne = ctx.list("cn=MasterMapping,"+dn );
			
			while (ne.hasMore()) {
				NameClassPair ncp = (NameClassPair) ne.next();
				Attributes attrs = ctx.getAttributes(ncp.getName()+",cn=MasterMapping,"+ dn);

				String orgTypeID_temp = attrs.get("orgtypeID").toString();
				String orgTypeID[] = orgTypeID_temp.split(":");
				String accId_temp = attrs.get("accessID").toString();
				String accID[] = accId_temp.split(":");
				String componenttypeid = attrs.get("componenttype").toString();
				String componenttypeid1[] = componenttypeid.split(":");
				String roleid2 = attrs.get("roleID").toString();
				String roleid3[] = roleid2.split(":");
				String componentid = attrs.get("componentID").toString();
				String componentid1[] = componentid.split(":");

				// Five fields must match. accessID is compared ignoring case and the rest exactly.
				// The caller's IDs are not normalised as addSecurityForComp does. Worked: a roleID
				// of "07" does not match a stored "7".
				if (orgTypeID[1].trim().equals(orgTypesID)
						&& accID[1].trim().equalsIgnoreCase(accessID)
						&& componentid1[1].trim().equals(componentID)
						&& roleid3[1].trim().equals(roleID)
						&& componenttypeid1[1].trim().equals(compTypeID)) {
					
					// Deletes every entry that matches, not just the first, so duplicates with the
					// same five fields are all removed.
					ctx.destroySubcontext(ncp.getName() + ",cn=MasterMapping," + dn);
				}
			}

		} 
		catch (NamingException ne) {
			delEntries = 0;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:"
					+ "Exception in deleteSecurity()" + this.getClass().getName()
					+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
			throw new CompAdminException("LDAP002:"
					+ "Problem in Connection -deleteSecurity()" + ne.getMessage());
		}catch (NullPointerException nl) {
			delEntries = 0;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:"
					+ "Exception in deleteSecurity()" + this.getClass().getName()
					+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("LDAP004:"
					+ "Value is NULL  in deleteSecurity()" + nl.getMessage());
		} catch (Exception e) {
			delEntries = 0;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:"
					+ "Exception in deleteSecurity()" + this.getClass().getName()
					+ " Exception" + e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException("LDAP006:"
					+ " General Exception  in deleteSecurity()" + e.getMessage());

		} finally {
			closeConnection(ctx);
		}

		return delEntries;
	}

	/**
	 * This method queries the component privileges and returns
	 * the set of values 
	 */

	public Vector queryCompPriv(Vector infoVec) throws CompAdminException {
		// Returns one ComponentPrivInfo per matching entry, with access, role and component
		// descriptions filled in.
		DirContext ctx = null;
		Vector comPrivInfoVec = new Vector();

		try {

			// This ctx is used only to be closed in finally; every lookup below opens its own
			// connection. A failure here is passed on to the caller.
			ctx = getConnection();
		} catch (Exception e) {
			// getConnection has already logged the failure, and its message already carries an
			// LDAP code, so only that message is passed on.
			throw new CompAdminException(e.getMessage());
		}

		try {

			ComponentPrivInfo comPrivInfo = null;

			int vecSize;
			vecSize = infoVec.size();

			// Each element selects entries on its own, and the results of all elements are
			// appended to one vector, so the same entry can appear more than once.
			for (int i = 0; i < vecSize; i++) {

				ComponentPrivInfo info = (ComponentPrivInfo) infoVec
						.elementAt(i);
				String compTypId_test = info.getCompTypeID();
				String accessid = info.getAccessID();
				String compid = info.getCompID();
				String orgTypId_test = info.getOrgTypeID();

				boolean compTyp = false;
				boolean orgTyp = false;

				// A non-null component type selects by component type and ID. Otherwise a non-null
				// org type selects by org type and access ID. An element with both null adds
				// nothing.
				if (compTypId_test != null) {
					compTyp = true;
					
					// Each inner row holds, in order: accessID, orgtypeID, componentID, roleID,
					// componenttype, componentname. That order is why the indices below are 2, 4,
					// 5, 0, 1 and 3.
					Vector value = getViewMapValues(compTypId_test, compid,"MasterMapping");
					int noOfRec = value.size();

					for (int j = 0; j < noOfRec; j++) {

						comPrivInfo = new ComponentPrivInfo();
						Vector inner = (Vector) value.elementAt(j);

						String compId_temp = String.valueOf(inner.elementAt(2));
						compTypId_test = String.valueOf(inner.elementAt(4));
						String compDesc_temp = String
								.valueOf(inner.elementAt(5));
						String accessId_temp = String.valueOf(inner
								.elementAt(0));
						orgTypId_test = String.valueOf(inner.elementAt(1));
						// Each record triggers its own description lookups, and each lookup opens
						// and closes a separate LDAP connection. n records cost about 2n extra
						// connections.
						String accessDesc_temp = getAccessDesc(accessId_temp,
								orgTypId_test);
						String roleId_temp = String.valueOf(inner.elementAt(3));
						String roleDesc_temp = getRoleDesc(roleId_temp);

						comPrivInfo.setCompTypeID(compTypId_test);
						comPrivInfo.setOrgTypeID(orgTypId_test);
						comPrivInfo.setRoleID(roleId_temp);
						comPrivInfo.setAccessID(accessId_temp);
						comPrivInfo.setCompID(compId_temp);
						comPrivInfo.setCompShDesc(compDesc_temp);
						comPrivInfo.setAccessShDesc(accessDesc_temp);
						comPrivInfo.setRoleShDesc(roleDesc_temp);
						comPrivInfoVec.addElement(comPrivInfo);

					}
				} else if (orgTypId_test != null) {

					orgTyp = true;
				
					// Matches orgtypeID exactly and accessID ignoring case. The rows have the same
					// six-column layout as getViewMapValues.
					Vector value = getOrgMapValues(accessid, orgTypId_test,"MasterMapping");
					int noOfRec = value.size();

					for (int j = 0; j < noOfRec; j++) {

						comPrivInfo = new ComponentPrivInfo();
						Vector inner = (Vector) value.elementAt(j);

						String compId_temp = String.valueOf(inner.elementAt(2));
						compTypId_test = String.valueOf(inner.elementAt(4));
						String compDesc_temp = String
								.valueOf(inner.elementAt(5));
						String accessId_temp = String.valueOf(inner
								.elementAt(0));
						orgTypId_test = String.valueOf(inner.elementAt(1));
						String accessDesc_temp = getAccessDesc(accessId_temp,
								orgTypId_test);
						String roleId_temp = String.valueOf(inner.elementAt(3));
						String roleDesc_temp = getRoleDesc(roleId_temp);

						comPrivInfo.setCompTypeID(compTypId_test);
						comPrivInfo.setOrgTypeID(orgTypId_test);
						comPrivInfo.setRoleID(roleId_temp);
						comPrivInfo.setAccessID(accessId_temp);
						comPrivInfo.setCompID(compId_temp);
						comPrivInfo.setCompShDesc(compDesc_temp);
						comPrivInfo.setAccessShDesc(accessDesc_temp);
						comPrivInfo.setRoleShDesc(roleDesc_temp);
						comPrivInfoVec.addElement(comPrivInfo);

					}
				}

			}

			// An empty input vector means return every mapping entry.
			if (vecSize == 0) {
				Vector value = getMasterMapValues("MasterMapping");
				int noOfRec = value.size();

				for (int j = 0; j < noOfRec; j++) {

					comPrivInfo = new ComponentPrivInfo();
					Vector inner = (Vector) value.elementAt(j);

					// These positions index the attributes in the order getAll returned them for
					// each entry. The code relies on that order being fixed, with componentID at
					// 6, componenttype at 10, componentname at 2, accessID at 0, orgtypeID at 3
					// and roleID at 1.
					String compId_temp = String.valueOf(inner.elementAt(6));
					String compTypId_test = String.valueOf(inner.elementAt(10));
					String compDesc_temp = String.valueOf(inner.elementAt(2));
					String accessId_temp = String.valueOf(inner.elementAt(0));
					String orgTypId_test = String.valueOf(inner.elementAt(3));
					String accessDesc_temp = getAccessDesc(accessId_temp,
							orgTypId_test);
					String roleId_temp = String.valueOf(inner.elementAt(1));
					String roleDesc_temp = getRoleDesc(roleId_temp);

					comPrivInfo.setCompTypeID(compTypId_test);
					comPrivInfo.setOrgTypeID(orgTypId_test);
					comPrivInfo.setRoleID(roleId_temp);
					comPrivInfo.setAccessID(accessId_temp);
					comPrivInfo.setCompID(compId_temp);
					comPrivInfo.setCompShDesc(compDesc_temp);
					comPrivInfo.setAccessShDesc(accessDesc_temp);
					comPrivInfo.setRoleShDesc(roleDesc_temp);
					comPrivInfoVec.addElement(comPrivInfo);

				}
			}

		} catch (NamingException ne) {
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:"
					+ "Exception in queryCompPriv()" + this.getClass().getName()
					+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
			throw new CompAdminException("LDAP002:"
					+ "Problem in Connection-queryCompPriv() " + ne.getMessage());
		}catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:"
					+ "Exception in queryCompPriv()" + this.getClass().getName()
					+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
			throw new CompAdminException("LDAP004:"
					+ "Value is NULL in queryCompPriv() " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:"
					+ "Exception in queryCompPriv()" + this.getClass().getName()
					+ " Exception" + e.getMessage() + "Cause :: " + e.getCause());
			throw new CompAdminException("LDAP006:"
					+ " General Exception in queryCompPriv() " + e.getMessage());

		}
		finally {
			closeConnection(ctx);		
			}
		
		// Returns an empty vector when nothing matched. Rows are never null.
		return comPrivInfoVec;
	}

	/**
	 * This method returns a RoleDescription
	 * @param roleID
	 */
	private String getRoleDesc(String roleID) throws CompAdminException {
		 
		Vector v1 = new Vector();
		 
		 DirContext ctx = null;		 
		 String role[] = null;
		 String rolename = null;
		 
		try{

				ctx = getConnection();

				NamingEnumeration answer = null;
				Attributes matchAttrs = new BasicAttributes(true);
				matchAttrs.put(new BasicAttribute("roleID", roleID));
				// The search matches child entries of ou=Roles whose roleID equals the given
				// value.
				answer = ctx.search("ou=Roles,"+ dn, matchAttrs);

				// When several entries match, the last one returned wins. When none match, the
				// result stays null.
				while (answer.hasMore()) {
					SearchResult sr = (SearchResult) answer.next();
					Attributes attribute1 = sr.getAttributes();

					String roleName = attribute1.get("RoleName").toString();
					// The limit of 2 keeps colons inside the role name. Worked: "RoleName: Ops:
					// East" yields "Ops: East".
					role = roleName.split(":", 2);
					rolename = role[1].trim();
					
				}
			}catch (NamingException ne) {
				ne.printStackTrace();
				bpmsLogger.logSevere("LDAP001:"
						+ "Exception in getRoleDesc()" + this.getClass().getName()
						+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
				throw new CompAdminException("LDAP002:" + "Problem in Connection " + ne.getMessage());
			}
			catch (NullPointerException nl) {
				nl.printStackTrace();
				bpmsLogger.logSevere("LDAP003:"
						+ "Exception in getRoleDesc()" + this.getClass().getName()
						+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
				throw new CompAdminException("LDAP004:" + "Value is NULL " + nl.getMessage());
			}
			catch (Exception e) {
				e.printStackTrace();
				bpmsLogger.logSevere("LDAP005:"
						+ "Exception in"+this.getClass().getName()
						+ " Exception" + e.getMessage() + "Cause :: " + e.getCause());
				throw new CompAdminException("LDAP006:"
						+ " General Exception " + e.getMessage());
			}
			finally {
			closeConnection(ctx);
			}
			
		return rolename;

	}

	/**
	 * This method returns a AccessDesc
	 * @param accessId
	 * @param orgTypId
	 * @throws Exception
	 * 
	 */
	private String getAccessDesc(String accessId, String orgTypId)
			throws Exception {
		String accessDesc = "";

		// The org type code, compared ignoring case, picks the subtree: ORG organisations, GRP
		// groups, USR users. Any other code gives "". A null code throws NullPointerException.
		if (orgTypId.equalsIgnoreCase("ORG")) {
			accessDesc = getOrgDesc(accessId);
		} else if (orgTypId.equalsIgnoreCase("GRP")) {
			accessDesc = getGrpDesc(accessId);

		} else if (orgTypId.equalsIgnoreCase("USR")) {
			accessDesc = getUsrDesc(accessId);

		}

		return accessDesc;
	}

	/**
	 *  This method returns a Organisation Description
	 *  
	 * @param      orgID
	 * @throws     CompAdminException
	 */
	private String getOrgDesc(String orgID) throws CompAdminException {

		
		DirContext ctx = null;
		String org[] = null;	

		String orgname = null;
		try{

				ctx = getConnection();

				NamingEnumeration answer = null;
				Attributes matchAttrs = new BasicAttributes(true);
				matchAttrs.put(new BasicAttribute("orgID", orgID));
				// Matches entries under o=Organizations by orgID. As in getRoleDesc, the last
				// match wins and no match gives null.
				answer = ctx.search("o=Organizations,"+ dn, matchAttrs);

				while (answer.hasMore()) {
					SearchResult sr = (SearchResult) answer.next();
					Attributes attrs = sr.getAttributes();

					String orgName = attrs.get("OrgName").toString();
					// Splitting without a limit cuts a name that contains a colon. Worked:
					// "OrgName: A:B" yields "A".
					org = orgName.split(":");
					orgname = org[1].trim();
					
				}
			}catch (NamingException ne) {
				ne.printStackTrace();
				bpmsLogger.logSevere("LDAP001:"
						+ "Exception in getOrgDesc()" + this.getClass().getName()
						+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
				throw new CompAdminException("LDAP002:" + "Problem in Connection " + ne.getMessage());
			}
			catch (NullPointerException nl) {
				nl.printStackTrace();
				bpmsLogger.logSevere("LDAP003:"
						+ "Exception in  getOrgDesc()" + this.getClass().getName()
						+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
				throw new CompAdminException("LDAP004:" + "Value is NULL in  getOrgDesc()" + nl.getMessage());
			}
			catch (Exception e) {
				e.printStackTrace();
				bpmsLogger.logSevere("LDAP005:"
						+ "Exception in getOrgDesc()" + this.getClass().getName()
						+ " Exception" + e.getMessage() + "Cause :: " + e.getCause());
				throw new CompAdminException("LDAP006:"
						+ " General Exception in getOrgDesc()" + e.getMessage());
			}
			finally {
			closeConnection(ctx);
			}
	return orgname;
}

/**
 * This method returns the Group Description
 * @param groupID
 * @throws CompAdminException
 */
private String getGrpDesc(String groupID) throws CompAdminException {
	
	 DirContext ctx = null;
	 String grp[] = null;		

	String grpname = null;
		try{

				ctx = getConnection();

				NamingEnumeration answer = null;
				Attributes matchAttrs = new BasicAttributes(true);
				matchAttrs.put(new BasicAttribute("groupID", groupID));
				// Matches entries under ou=Groups by groupID. The last match wins, and no match
				// returns null.
				answer = ctx.search("ou=Groups,"+ dn, matchAttrs);

				while (answer.hasMore()) {
					SearchResult sr = (SearchResult) answer.next();
					Attributes attrs = sr.getAttributes();

					String grpName = attrs.get("GroupName").toString();
					grp = grpName.split(":");
					// As in getOrgDesc, a group name containing a colon keeps only the text before
					// it.
					grpname = grp[1].trim();
					
				}
			}catch (NamingException ne) {
				ne.printStackTrace();
				bpmsLogger.logSevere("LDAP001:"
						+ "Exception in getGrpDesc()" + this.getClass().getName()
						+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
				throw new CompAdminException("LDAP002:" + "Problem in Connection -getGrpDesc()" + ne.getMessage());
			}
			catch (NullPointerException nl) {
				nl.printStackTrace();
				bpmsLogger.logSevere("LDAP003:"
						+ "Exception in getGrpDesc()" + this.getClass().getName()
						+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
				throw new CompAdminException("LDAP004:" + "Value is NULL " + nl.getMessage());
			}
			catch (Exception e) {
				e.printStackTrace();
				bpmsLogger.logSevere("LDAP005:"
						+ "Exception in getGrpDesc()" + this.getClass().getName()
						+ " Exception" + e.getMessage() + "Cause :: " + e.getCause());
				throw new CompAdminException("LDAP006:"
						+ " General Exception in getGrpDesc()" + e.getMessage());
			}
			finally {
			closeConnection(ctx);
			}
		
	return grpname;
}

/**
 * This method returns the User Description
 * @param usrID
 * @throws CompAdminException
 */
private String getUsrDesc(String usrID) throws CompAdminException {
      
	 DirContext ctx = null;
	 String user[] = null;
	
	String username = null;
		try{

				ctx = getConnection();

				NamingEnumeration answer = null;
				Attributes matchAttrs = new BasicAttributes(true);
				// Users are matched on the attribute named id under ou=Users, not on a userID
				// attribute.
				matchAttrs.put(new BasicAttribute("id", usrID));
				answer = ctx.search("ou=Users,"+ dn, matchAttrs);

				while (answer.hasMore()) {
					SearchResult sr = (SearchResult) answer.next();
					Attributes attrs = sr.getAttributes();

					String userName = attrs.get("UserName").toString();
					user = userName.split(":");
					username = user[1].trim();
					
				}
			}catch (NamingException ne) {
				ne.printStackTrace();
				bpmsLogger.logSevere("LDAP001:"
						+ "Exception in getUsrDesc()" + this.getClass().getName()
						+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
				throw new CompAdminException("LDAP002:" + "Problem in Connection -getUsrDesc()" + ne.getMessage());
			}
			catch (NullPointerException nl) {
				nl.printStackTrace();
				bpmsLogger.logSevere("LDAP003:"
						+ "Exception in getUsrDesc()" + this.getClass().getName()
						+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
				throw new CompAdminException("LDAP004:" + "Value is NULL in getUsrDesc()" + nl.getMessage());
			}
			catch (Exception e) {
				e.printStackTrace();
				bpmsLogger.logSevere("LDAP005:"
						+ "Exception in getUsrDesc()" + this.getClass().getName()
						+ " Exception" + e.getMessage() + "Cause :: " + e.getCause());
				throw new CompAdminException("LDAP006:"
						+ " General Exception in getUsrDesc()" + e.getMessage());
			}
			finally {
			closeConnection(ctx);
			}
		
	return username;

}

/**
 * This method returns the MasterMapping Values which is present in LDAP 
 * @param ouName
 * @throws CompAdminException
 */
private Vector getMasterMapValues(String ouName) throws CompAdminException {
    
	Vector outer = new Vector();
	 
	String value[] = null;
	 
	 DirContext ctx = null;
	
	try{

        ctx = getConnection();
		
		// Lists the direct children of cn=<ouName>. Each child becomes one inner vector of its
		// attribute values.
		NamingEnumeration result = ctx.list("cn="+ouName+","+dn);
		
		while (result.hasMore()) {
			
			Vector inner = new Vector();
			NameClassPair ncp = (NameClassPair) result.next();
         
			
			Attributes attrs = ctx.getAttributes(ncp.getName()+ ",cn="+ouName+","+ dn);
		
			// Every attribute of the entry is taken, including objectclass and the date and update
			// fields, so rows have more columns than the fields a mapping holds.
			NamingEnumeration ne = attrs.getAll();
			
			while (ne.hasMore()) {
				
				// The limit of 2 keeps any colons in the value. An attribute with several values
				// is flattened into one string of its values joined by commas.
				value = (ne.next()).toString().split(":", 2);
				inner.add(value[1].trim());			
				
			}
	
			outer.add(inner);
		}

	} catch (NamingException ne) {
		ne.printStackTrace();
		bpmsLogger.logSevere("LDAP001:"
				+ "Exception in getMasterMapValues()" + this.getClass().getName()
				+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
		throw new CompAdminException("LDAP002:" + "Problem in Connection -getMasterMapValues()" + ne.getMessage());

	} catch (NullPointerException nl) {
		nl.printStackTrace();
		bpmsLogger.logSevere("LDAP003:"
				+ "Exception in getMasterMapValues()" + this.getClass().getName()
				+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
		throw new CompAdminException("LDAP002:" + "Problem in Connection -getMasterMapValues()" + nl.getMessage());

	} catch (Exception e) {
		e.printStackTrace();
		bpmsLogger.logSevere("LDAP005:"
				+ "Exception in getMasterMapValues()" + this.getClass().getName()
				+ " Exception" + e.getMessage() + "Cause :: " + e.getCause()
				+ e.getMessage());
		throw new CompAdminException("LDAP006:" + "Problem in Connection -getMasterMapValues()" + e.getMessage());

	}
	finally {
	closeConnection(ctx);
		
		
	}
	
	return outer;
}

/**
 * This method returns the all the ViewMapp values which is present in LDAP
 * @param comptye
 * @param compID
 * @param ouName
 * @throws CompAdminException
 */
private Vector getViewMapValues(String comptye, String compID, String ouName)
		throws CompAdminException {

	 DirContext ctx = null;
	
	Vector outer = new Vector();
	
	String value[] = null;
	try {

        ctx = getConnection();		
		// Each child is read back under cn=MasterMapping, not cn=<ouName>. queryCompPriv passes
		// MasterMapping as ouName, so both name the same container.
		NamingEnumeration result = ctx.list("cn="+ouName+","+dn);

		while (result.hasMore()) {

			NameClassPair ncp = (NameClassPair) result.next();

			Attributes attrs = ctx.getAttributes(ncp.getName()+ ",cn=MasterMapping,"+ dn);

			String compType = attrs.get("componenttype").toString();
			String name[] = compType.split(":");
			String compid = attrs.get("componentID").toString();
			String compid1[] = compid.split(":");

			// componenttype is compared exactly and componentID ignoring case. Worked: type "P"
			// with ID "ab1" matches a stored "P"/"AB1" but not "p"/"ab1".
			if ((name[1].trim().equals(comptye))
					&& ((compid1[1].trim()).equalsIgnoreCase(compID))) {

				Vector inner = new Vector();
				String acid = attrs.get("accessID").toString();
				String acid1[] = acid.split(":");
				String orgtype = attrs.get("orgtypeID").toString();
				String orgtype1[] = orgtype.split(":");
				String roleid = attrs.get("roleID").toString();
				String roleid1[] = roleid.split(":");
				String comptype1 = attrs.get("componenttype").toString();
				String comptype2[] = comptype1.split(":");
				String compname = attrs.get("componentname").toString();
				String compname1[] = compname.split(":");

				// Column order is fixed here and read by position in queryCompPriv: access, org
				// type, component ID, role, component type, component name.
				inner.add(acid1[1].trim());
				inner.add(orgtype1[1].trim());
				inner.add(compid1[1].trim());
				inner.add(roleid1[1].trim());
				inner.add(comptype2[1].trim());
				inner.add(compname1[1].trim());

				outer.add(inner);

			}
		}

	} catch (NamingException ne) {
		ne.printStackTrace();
		bpmsLogger.logSevere("LDAP001:"
				+ "Exception in getViewMapValues()" + this.getClass().getName()
				+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
		throw new CompAdminException("LDAP002:" + "Problem in Connection -getViewMapValues()" + ne.getMessage());

	} catch (NullPointerException nl) {
		nl.printStackTrace();
		bpmsLogger.logSevere("LDAP003:"
				+ "Exception in getViewMapValues()" + this.getClass().getName()
				+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
		throw new CompAdminException("LDAP004:" + "Problem in Connection -getViewMapValues()" + nl.getMessage());

	} catch (Exception e) {
		e.printStackTrace();
		bpmsLogger.logSevere("LDAP005:"
				+ "Exception in getViewMapValues()" + this.getClass().getName()
				+ " Exception" + e.getMessage() + "Cause :: " + e.getCause());
		throw new CompAdminException("LDAP006:" + "Problem in Connection -getViewMapValues()" + e.getMessage());

	}

	finally {
	closeConnection(ctx);
		
		
	}
	return outer;
}

/**
 * This method  returns the all the OrgMap values which is present in LDAP
 * 
 * @param accessid
 * @param comptye
 * @param ouName
 * @throws CompAdminException
 */
private Vector getOrgMapValues(String accessid, String comptye, String ouName)
		throws CompAdminException {

	Vector outer = new Vector();

	 DirContext ctx = null;
	String value[] = null;

	try {
        ctx = getConnection();
		
		NamingEnumeration result = ctx.list("cn="+ouName+","+dn);

		while (result.hasMore()) {

			NameClassPair ncp = (NameClassPair) result.next();

			Attributes attrs = ctx.getAttributes(ncp.getName()+ ",cn=MasterMapping,"+ dn);

			String orgTypeID_temp = attrs.get("orgtypeID").toString();
			String accId_temp = attrs.get("accessID").toString();

			String orgTypeID[] = orgTypeID_temp.split(":");
			String accID[] = accId_temp.split(":");

			// The argument named comptye holds an org type code. It is compared exactly with
			// orgtypeID, while the access ID is compared ignoring case.
			if ((orgTypeID[1].trim().equals(comptye))
					&& ((accID[1].trim()).equalsIgnoreCase(accessid))) {

				Vector inner = new Vector();
				String acid = attrs.get("accessID").toString();
				String acid1[] = acid.split(":");
				String orgtype = attrs.get("orgtypeID").toString();
				String orgtype1[] = orgtype.split(":");
				String compid = attrs.get("componentID").toString();
				String compid1[] = compid.split(":");
				String roleid = attrs.get("roleID").toString();
				String roleid1[] = roleid.split(":");
				String comptype1 = attrs.get("componenttype").toString();
				String comptype2[] = comptype1.split(":");
				String compname = attrs.get("componentname").toString();
				String compname1[] = compname.split(":");

				// Same column order as getViewMapValues, so queryCompPriv reads both results with
				// the same indices.
				inner.add(acid1[1].trim());
				inner.add(orgtype1[1].trim());
				inner.add(compid1[1].trim());
				inner.add(roleid1[1].trim());
				inner.add(comptype2[1].trim());
				inner.add(compname1[1].trim());

				outer.add(inner);

			}
		}
	} catch (NamingException ne) {
		ne.printStackTrace();
		bpmsLogger.logSevere("LDAP001:"
				+ "Exception in getOrgMapValues()" + this.getClass().getName()
				+ " Problem while Connecting to Server" + ne.getMessage() + "Cause :: " + ne.getCause());
		throw new CompAdminException("LDAP002:" + "Problem in Connection -getOrgMapValues()" + ne.getMessage());

	} catch (NullPointerException nl) {
		nl.printStackTrace();
		bpmsLogger.logSevere("LDAP003:"
				+ "Exception in getOrgMapValues()" + this.getClass().getName()
				+ " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
		throw new CompAdminException("LDAP004:" + "Problem in Connection -getOrgMapValues()" + nl.getMessage());

	} catch (Exception e) {
		e.printStackTrace();
		bpmsLogger.logSevere("LDAP005:"
				+ "Exception in getOrgMapValues()" + this.getClass().getName()
				+ " Exception" + e.getMessage() + "Cause :: " + e.getCause()
				+ e.getMessage());
		throw new CompAdminException("LDAP006:" + "Problem in Connection -getOrgMapValues()" + e.getMessage());

	}

	finally {
	closeConnection(ctx);
		
		
	}

	return outer;

}

/**
 * This method returns the Project description 
 */
private String getProjDesc(String projId) {
	// Looks up the Project element whose ID matches and returns its ShortDesc attribute. The same
	// pattern serves Module and Builder.
	return getAttributeValue("Project", "ShortDesc", projId);
}

/**
 * This method returns the Module description
 */
private String getModDesc(String modId) {
	return getAttributeValue("Module", "ShortDesc", modId);
}

/**
 * This method returns the Builder description
 * @param bldId
 */
private String getBldrDesc(String bldId) {
	return getAttributeValue("Builder", "ShortDesc", bldId);
}

// ///////////////////////////////////////////////////////////////
/**
 * This method returns the Specified an attribute in an XML
 * 
 * @param tagName
 * @param attributeName
 * @param Id
 */
private String getAttributeValue(String tagName, String attributeName,String Id) {
	
	// Searches from the repository root for a tagName element matching Id. The result is used
	// directly, so a lookup that finds no node fails here.
	Element e = xmlHandler.findNode(xmlHandler.getRoot(),tagName, Id);

	String attrNames = e.getAttribute(attributeName);

	return attrNames;
}

/**
 * This method returns the Package Description
 * @param entyId
 */
private String getEntyDesc(String entyId) {
	return getAttributeValue("Package", "ShortDesc", entyId);
}

/**
 * Returns the ShortDesc of the Entity element with this ID. getComp uses it for type code "S".
 */
private String getEnty(String entyId) {
	return getAttributeValue("Entity", "ShortDesc", entyId);
}

/**
 * This method returns the Workflow Definition name
 */
private String getEntyDefDesc(String entyDefId) {
	// Workflow definitions are described by their Name attribute instead of ShortDesc.
	return getAttributeValue("WorkflowDefinition", "Name", entyDefId);
}

/**
 * This method returns all Project shortdescription
 * 
 * 
 */
public Vector getPrjShortDescs() {
	return getShortDescList("Project");
}

/**
 * This method returns all Module ShortDescription
 */
public Vector getModShortDescs() {
	return getShortDescList("Module");
}

/**
 * Collects the ShortDesc of every tagName element under the root, in document order. Each value is
 * wrapped in its own one-element vector, so the result is a list of one-column rows.
 */
public Vector getShortDescList(String tagName) {
	Vector s = new Vector();
	NodeList nodeList = xmlHandler.getNodeLists(xmlHandler.getRoot(), tagName);
	for (int i = 0; i < nodeList.getLength(); i++) {
		// The node is cast to Element, so every node returned for tagName is expected to be an
		// element.
		String s1 = ((Element) nodeList.item(i)).getAttribute("ShortDesc");
		
			Vector inner = new Vector();

		    inner.add(s1);
			s.add(inner);
	}

	return s;
}



/**
 * This method returns the all Builder Values 
 */
public Vector getbldShortDescs() {
	return getShortDescList("Builder");
}

	public Vector getEtyShortDescs() {
	return getShortDescList( "Entity");
}


/**
 * Returns the databaseMode field inherited from SecurityDataServiceObject. Nothing in this class
 * assigns it.
 */
public String getDatabaseMode() {

	return databaseMode;
}

public void setDatabaseMode(String databaseMode) throws CompAdminException {
}

public boolean insertCVSStatus(int orgId, int projectId, String status)

	throws CompAdminException {
	return false;
}

public String getCVSStatus(int orgId, int projectId)
	throws CompAdminException {

	return null;
}


public int getPrjCVSStatus(int projectId) throws CompAdminException {

	return 0;
}


public boolean updateCVSStatus(int orgId, int projectId,
		String cvsStatus) throws CompAdminException {

	return false;
}

}
