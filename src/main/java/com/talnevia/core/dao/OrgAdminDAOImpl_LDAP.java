/*
 * Stores users, groups and organizations as entries in an LDAP directory through JNDI, and reads
 * them back as the platform's info objects or as row vectors. Directory work runs on a context
 * opened by getConnection and closed by closeConnection in a finally block, and every caught
 * exception is rethrown as an OrgAdminException whose message starts with an LDAP-prefixed code.
 * New users, groups and organizations get the next number after the highest id already stored, and
 * adding a user or group then calls addMapping to copy it under its organization. getUserInfo,
 * getGroupInfo and getOrgInfo go through getValues, which parses each attribute's text form into a
 * positional vector. addOrgGrpUserMap passes its organization to subOrgGrpUserMap through the
 * orgInfo field, so that field is set before the call.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.exception.OrgAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.EBPACLogWriter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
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
 * Entries live under the configured base name in four branches: ou=Users holds id=N user entries,
 * ou=Groups holds groupID=N group entries, o=Organizations holds orgID=N entries whose own
 * ou=Users and ou=Groups hold copies of member users and groups, and cn=GroupUserMapping holds
 * groupID=N nodes whose id=M children link users to groups. A user's groupID attribute holds
 * NOTMAPPED or a comma-separated list of group ids. No method here creates the four branch nodes,
 * so listing or searching one that is absent raises a NamingException.
 */
public class OrgAdminDAOImpl_LDAP extends SecurityDataServiceObject implements OrgAdminDAO{

	/**
	 * Scratch holder that addGrpUsrMap and subOrgGrpUserMap overwrite on each loop pass; its value
	 * carries no meaning between calls.
	 */
	private UserInfo userInfo;

	/**
	 * Scratch holder that subOrgGrpUserMap overwrites for each group it writes under an
	 * organization.
	 */
	private GroupInfo groupInfo;

	/**
	 * Shared state between addOrgGrpUserMap and subOrgGrpUserMap: the first assigns it and the
	 * second reads the organization id only from here, so subOrgGrpUserMap fails with a
	 * NullPointerException, reported as LDAP004, if it runs before any assignment. Two overlapping
	 * calls on one instance would share this one value.
	 */
	private OrganizationInfo orgInfo;

	private EBPACLogWriter logWriter;

	/**
	 * Base name appended to every entry name built in this class, for example "id=4,ou=Users,"
	 * followed by this value.
	 */
	private String dn=null;
	

	/**
	 * Reads the base name once, when the object is built; every later call uses that stored value.
	 */
	public OrgAdminDAOImpl_LDAP(){
		dn = ResourcePropertyManager.get("DistinguishedName");
	}

	/**
	 * Builds a fresh JNDI environment from three configured properties and opens a new
	 * InitialDirContext with it. Every call returns a separate context that the caller must pass
	 * to closeConnection. Only the factory class and provider URL are set in the environment.
	 */
	private DirContext getConnection() throws OrgAdminException{
		DirContext ctx = null;
		try
		{
			Hashtable env = new Hashtable();
			
			String ldapServerName = ResourcePropertyManager.get("ldapServerName");
			String factory = ResourcePropertyManager.get("CONTEXT_FACTORY");
			String port = ResourcePropertyManager.get("PortNo");
			
			// Hashtable refuses null values, so a missing CONTEXT_FACTORY property ends here as a
			// NullPointerException and is reported as LDAP004.
			env.put(Context.INITIAL_CONTEXT_FACTORY, factory);
			env.put(Context.PROVIDER_URL, "ldap://"+ldapServerName+":"+port);
			ctx = new InitialDirContext(env);
			return ctx;
		}
		catch (NamingException ne)
		{
			// Each failure is printed, logged as severe and rethrown: NamingException as LDAP002,
			// NullPointerException as LDAP004 and anything else as LDAP006. The same three-way
			// mapping is repeated in most methods below.
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getConnection()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection-getConnection() "+ne.getMessage());

		}catch (NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getConnection()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL getConnection() "+nl.getMessage());
		}catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in getConnection()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in getConnection() "+e.getMessage());
		}
	}

	/**
	 * Closes the context when one was opened; a null context, left when getConnection threw, is
	 * skipped. Callers invoke this from finally blocks, so an exception thrown here replaces any
	 * exception already leaving the try block.
	 */
	private void closeConnection(DirContext ctx) throws OrgAdminException
	{
		try
		{
			if(ctx!=null)
				ctx.close();
		}
		catch (NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in closeConnection()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection-closeConnection() "+ne.getMessage());
		}catch (NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in closeConnection()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Problem in Connection-closeConnection() "+nl.getMessage());
		}catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in closeConnection()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause()+e.getMessage());
			throw new OrgAdminException("LDAP006:Problem in Connection-closeConnection() "+e.getMessage());
		}
	}

	//Returns system date
	private String getDate(String dateformat)
	{
		// Formats the current moment with the given pattern; the only pattern used in this class
		// is day-month-four-digit-year, separated by dashes.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		return sdf.format(cal.getTime());
	}

	/**
	 * Creates a user entry under ou=Users with the next free numeric id and then records the same
	 * user under its organization through addMapping. It returns true on success; a false value is
	 * never returned, because every failure path throws OrgAdminException.
	 */
	public boolean addUser(UserInfo argUserInfo) throws OrgAdminException
	{
		// Search base for finding the ids already taken by user entries.
		String new_dn = "ou=Users,"+dn;
		boolean status = true;
		DirContext ctx = null;
		String id=null;
		BasicAttributes userAttributes = new BasicAttributes();
		String username = argUserInfo.getName();
		String userid = argUserInfo.getShortDesc();
		String password = argUserInfo.getPassword();
		String mailId = argUserInfo.getEmailID();
		String orgId = argUserInfo.getOrgId();
		try
		{
			ctx = getConnection();
			//--*************Validation for checking the Root Node***************--//
			int count =0;
			// Lists the direct children of ou=Users only to learn whether any exist; count ends as
			// 0 or 1, never higher. A missing ou=Users node raises NameNotFoundException, reported
			// as LDAP002.
			NamingEnumeration result = ctx.list("ou=Users,"+dn);
			if(result.hasMore() && result!=null)
			{
				count++;
			}
			// With no children yet, the first user is given id 1 without searching.
			if(count==0)
			{
				id="1";
				String distName = "id="+id+",ou=Users,"+dn;
				userAttributes.put("id",id);
				userAttributes.put("UserName",username);
				userAttributes.put("UsersId",userid);
				userAttributes.put("Password",password);
				userAttributes.put("Email",mailId);
				userAttributes.put("orgID",orgId);
				// Marker meaning the user belongs to no group; addGrpUsrMap replaces it with the
				// first group id it assigns.
				userAttributes.put("groupID","NOTMAPPED");
				userAttributes.put("CreatedDate",getDate("dd-MM-yyyy"));
				// Placeholder texts stand in for update fields until setUserInfo replaces them.
				userAttributes.put("UpdatedDate","Not Yet Updated");
				userAttributes.put("UpdatedBy","Not Yet Updated");
				// A single space is stored so the attribute has a value; getValues trims it back
				// to an empty string.
				userAttributes.put("CreatedBy"," ");
				// The object class attribute is built with "top" and then given a second value, so
				// the entry carries both classes.
				userAttributes.put("objectclass","top");
				userAttributes.get("objectclass").add("UserObject");
				ctx.createSubcontext(distName,userAttributes);
			}
			else
			{
				// The true flag makes attribute ids match without regard to case.
				Attributes matchAttrs = new BasicAttributes(true);
				Vector v = new Vector();
				int max_num=0;
				// An attribute with no value matches any entry that has an id attribute at all,
				// whatever the value.
				matchAttrs.put(new BasicAttribute("id"));

				// This search form looks only one level below ou=Users, so only direct user
				// entries add ids.
				NamingEnumeration answer = ctx.search(new_dn,matchAttrs);
				String cnAttrib=null;
				while (answer.hasMore()) {
					SearchResult sr1 = (SearchResult)answer.next();
					Attributes attrs = sr1.getAttributes();
					// The attribute's text form is "id: value", so the part after the colon,
					// trimmed, is the number: "id: 7" yields 7. A non-numeric id fails in
					// Integer.valueOf and is reported as LDAP006.
					cnAttrib = attrs.get("id").toString();
					v.add(Integer.valueOf(cnAttrib.split(":")[1].trim()));
				}
				String arr=cnAttrib;
				String[] arr1=arr.split(":");
				// Sorting puts the largest id last: ids 1, 3 and 2 sort to 1, 2, 3, and the new
				// user gets 4. Gaps left by deletions are not reused.
				Collections.sort(v);
				// If ou=Users has children but none carries an id attribute, the vector is empty
				// and lastElement throws NoSuchElementException, reported as LDAP006.
				max_num= Integer.parseInt(v.lastElement().toString());
				max_num=max_num+1;
				int final_num=max_num;
				id = Integer.toString(final_num);

				String distNames = "id="+id+",ou=Users,"+dn;
				userAttributes.put("id",id);
				userAttributes.put("UserName",username);
				userAttributes.put("UsersId",userid);
				userAttributes.put("Password",password);
				userAttributes.put("Email",mailId);
				userAttributes.put("orgID",orgId);
				userAttributes.put("groupID","NOTMAPPED");
				userAttributes.put("CreatedDate",getDate("dd-MM-yyyy"));
				userAttributes.put("UpdatedDate","Not Yet Updated");
				userAttributes.put("UpdatedBy","Not Yet Updated");
				userAttributes.put("CreatedBy"," ");
				userAttributes.put("objectclass","top");
				userAttributes.get("objectclass").add("UserObject");
				ctx.createSubcontext(distNames,userAttributes);
			}

			// Runs after the user entry exists and on its own connection, while this one is still
			// open. If it fails, the user entry created above stays in the directory and the
			// exception propagates.
			addMapping(orgId,"Users",username,id);
		}
		catch (NamingException ne)
		{
			// Setting status here has no effect on the result, since the method throws straight
			// after.
			status = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in addUser()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection-addUser() "+ne.getMessage());
		}catch (NullPointerException nl)
		{
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in addUser()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in addUser() "+nl.getMessage());
		}
		catch (Exception e)
		{
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in addUser()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in addUser()"+e.getMessage());
		}finally{
			// Closes the connection on both the success and the failure path.
			closeConnection(ctx);
		}
		return status;
	}

	/**
	 * Copies a user or group, by id and name, under the given organization, creating that
	 * organization's ou=Groups and ou=Users containers first when the organization has no children
	 * yet. Any ouName other than Groups or Users (case ignored) creates no member entry.
	 */
	private void addMapping(String orgId,String ouName,String name,String id) throws OrgAdminException
	{
		DirContext ctx = null;
		Attributes groupAttributes = new BasicAttributes();
		Attributes userAttributes = new BasicAttributes();
		Attributes groupOU = new BasicAttributes();
		Attributes userOU = new BasicAttributes();
		NamingEnumeration orgEnum = null;
		int orgResult = 0;
		try
		{
			ctx = getConnection();
			//--*************Validation for checking the Organization for getting mapped***************--//
			orgEnum = ctx.list("orgID="+orgId+",o=Organizations,"+dn);
			// Any child at all counts as evidence that both containers already exist; the count
			// stays at 0 or 1.
			if(orgEnum.hasMore())
			{
				orgResult++;
			}
			//if organization is present in the directory service then do the following process to create user
			if(orgResult==1)
			{
				//--*************Creating individual entries for the Users and Groups inside their respective Organizational units***************--//
				if(ouName.equalsIgnoreCase("Groups"))
				{
					// Only the group id and name are copied; the full group record stays under the
					// top-level ou=Groups.
					groupAttributes.put("groupID",id);
					groupAttributes.put("GroupName",name);
					groupAttributes.put("objectclass","top");
					// Mapping copies carry their own object class, distinct from the ones on the
					// main entries.
					groupAttributes.get("objectclass").add("OrgGropUserMappingObject");
					ctx.createSubcontext("groupID="+id+",ou=Groups"+",orgID="+orgId+",o=Organizations,"+dn,groupAttributes);
				}
				else if(ouName.equalsIgnoreCase("Users"))
				{
					// User copies hold just the id and user name.
					userAttributes.put("id",id);
					userAttributes.put("UserName",name);
					userAttributes.put("objectclass","top");
					userAttributes.get("objectclass").add("OrgGropUserMappingObject");
					ctx.createSubcontext("id="+id+",ou=Users"+",orgID="+orgId+",o=Organizations,"+dn,userAttributes);
				}
			}
			else
			{
				//--*************Creating the Organizational units such as Users and Groups under the particular Organization***************--//
				groupOU.put("ou","Groups");
				groupOU.put("objectclass","top");
				groupOU.get("objectclass").add("organizationalunit");
				// Creating a container that already exists raises NameAlreadyBoundException, which
				// is why this branch runs only when the organization has no children.
				ctx.createSubcontext("ou=Groups"+",orgID="+orgId+",o=Organizations,"+dn,groupOU);
				userOU.put("ou","Users");
				userOU.put("objectclass","top");
				userOU.get("objectclass").add("organizationalunit");
				// The Users container is made second; if the Groups one was created but this call
				// fails, the organization keeps a lone Groups child and later calls take the first
				// branch.
				ctx.createSubcontext("ou=Users"+",orgID="+orgId+",o=Organizations,"+dn,userOU);
				//--*************Creating individual entries for the Users and Groups inside their respective Organizational units***************--//
				if(ouName.equalsIgnoreCase("Groups"))
				{
					groupAttributes.put("groupID",id);
					groupAttributes.put("GroupName",name);
					groupAttributes.put("objectclass","top");
					groupAttributes.get("objectclass").add("OrgGropUserMappingObject");
					ctx.createSubcontext("groupID="+id+",ou=Groups"+",orgID="+orgId+",o=Organizations,"+dn,groupAttributes);
				}
				else if(ouName.equalsIgnoreCase("Users"))
				{
					userAttributes.put("id",id);
					userAttributes.put("UserName",name);
					userAttributes.put("objectclass","top");
					userAttributes.get("objectclass").add("OrgGropUserMappingObject");
					ctx.createSubcontext("id="+id+",ou=Users"+",orgID="+orgId+",o=Organizations,"+dn,userAttributes);
				}
			}
		}
		catch (NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in addMapping()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection-addMapping() "+ne.getMessage());
		}catch (NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in addMapping()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Problem in Connection-addMapping() "+nl.getMessage());
		}catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in addMapping()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006:Problem in Connection-addMapping() "+e.getMessage());
		}finally{
			closeConnection(ctx);
		}
	}

	/**
	 * Checks whether a proposed user name clashes with an existing group name or organization
	 * name; user names are not compared. It returns true when no clash is found and false when one
	 * is.
	 */
	public boolean checkUserDuplication(String argUserName) throws OrgAdminException{
		Attributes groupAttr = new BasicAttributes(true);
		Attributes orgAttr = new BasicAttributes(true);
		NamingEnumeration groupEnum = null;
		NamingEnumeration orgEnum = null;
		int groupResult = 0;
		int orgResult = 0;
		DirContext ctx = null;

		try
		{
			ctx = getConnection();
			//--*************Validation for checking the duplication of User Name in Group level***************--//
			groupAttr.put(new BasicAttribute("GroupName",argUserName));
			// One-level search under ou=Groups for entries whose GroupName equals the given name;
			// attribute ids are matched ignoring case.
			groupEnum = ctx.search("ou=Groups,"+dn,groupAttr);
			if(groupEnum.hasMore())
			{
				groupResult++;
			}
			//--*************Validation for checking the duplication of User Name in Organization level***************--//
			if(groupResult==0)
			{
				// The organization search runs only when no group matched, since one clash is
				// enough to reject the name.
				orgAttr.put(new BasicAttribute("OrgName",argUserName));
				orgEnum = ctx.search("o=Organizations,"+dn,orgAttr);
				if (orgEnum.hasMore())
				{
					orgResult++;
				}
			}
		}
		catch (NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in checkUserDuplication()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection-checkUserDuplication() "+ne.getMessage());
		}catch (NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in checkUserDuplication()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in checkUserDuplication() "+nl.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in checkUserDuplication()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in checkUserDuplication()"+e.getMessage());
		}finally{
			closeConnection(ctx);}
		// False means the name is taken by a group or an organization; true means it is free in
		// both.
		if(groupResult==1 || orgResult==1)
			return false;
		else
			return true;
	}

	/**
	 * Returns every user keyed by user name, built from the positional rows that getValues
	 * produces for the Users branch. Each row is read by fixed index: 0 name, 1 UsersId, 2 id, 3
	 * password, 4 email, 5 orgID, 6 created by, 7 created date, 8 updated by, 9 updated date, 10
	 * groupID.
	 */
	public Hashtable getUserInfo() throws OrgAdminException{
		Hashtable userHash = new Hashtable();
		try
		{
			Vector v = null;
			v = getValues("Users");
			String name = null;
			// An empty ou=Users gives an empty row vector and therefore an empty table.
			int count = v.size();
			for(int i =0;i<count;i++)
			{
				// The table key is the user name; toString on a missing name would throw, but
				// getValues never stores null in a user row.
				name = ((Vector)v.elementAt(i)).elementAt(0).toString();
				UserInfo userInfo=new UserInfo();
				// The UsersId value becomes the short description and the numeric entry id becomes
				// the user id, so the two identifiers must not be swapped when editing these
				// lines.
				Object val = ((Vector)v.elementAt(i)).elementAt(2);
				if(val!=null)
					userInfo.setUserID(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(1);
				if(val!=null)
					userInfo.setShortDesc(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(0);
				if(val!=null)
					userInfo.setName(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(4);
				if(val!=null)
					userInfo.setEmailID(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(3);
				if(val!=null)
					userInfo.setPassword(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(7);
				if(val!=null)
					userInfo.setCreatedDate(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(6);
				if(val!=null)
					userInfo.setCreatedBy(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(8);
				if(val!=null)
					userInfo.setUpdatedBy(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(9);
				if(val!=null)
					userInfo.setUpdatedDate(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(5);
				if(val!=null)
					userInfo.setOrgId(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(10);
				if(val!=null)
					userInfo.setGroupId(val.toString());
				// Two users with the same name share one key, so the entry listed later replaces
				// the earlier one.
				userHash.put(name,userInfo);
			}

			return userHash;
		}catch (NullPointerException nl)
		{
			// Here the codes differ from the common pattern: a NullPointerException becomes
			// LDAP002 and anything else LDAP004.
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getUserInfo()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP002:Value is NULL in getUserInfo()"+nl.getMessage());
		}catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getUserInfo()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP004: General Exception in getUserInfo()"+e.getMessage());
		}
	}

	/*
	 *To Search User/Group/Organization Values in Directory Service.
	 */
	private Vector getValues(String ouName) throws OrgAdminException
	{
		// Returns one row vector per entry in the named branch, with columns in a fixed order that
		// depends on the branch; any other ouName returns an empty vector.
		Vector outer = new Vector();
		DirContext ctx = null;
		String[] value = null;
		try
		{
			ctx = getConnection();
			//--*************Getting Organization Values***************--//
			if(ouName.equalsIgnoreCase("Organizations"))
			{
				// Organizations sit under an o= node while users and groups sit under ou= nodes,
				// so this branch builds its name differently.
				NamingEnumeration result = ctx.list("o="+ouName+","+dn);
				while(result.hasMore())
				{
					Vector inner = new Vector();
					NameClassPair ncp = (NameClassPair)result.next();
					Attributes attrs = ctx.getAttributes(ncp.getName()+",o="+ouName+","+dn);
					NamingEnumeration ne = attrs.getAll();
					// Column order for organization rows: 0 CreatedBy, 1 OrgDesc, 2 UpdatedDate, 3
					// CreatedDate, 4 objectclass, 5 UpdatedBy, 6 OrgName, 7 orgID. getOrgInfo
					// reads these indexes.
					String[] orgFields = {"CreatedBy","OrgDesc","UpdatedDate","CreatedDate","objectclass","UpdatedBy","OrgName","orgID"};
					// Pre-sizing to eight slots leaves null in every column whose attribute the
					// entry lacks, so organization rows tolerate missing attributes.
					inner.setSize(orgFields.length);
					while(ne.hasMore())
					{
						Attribute attr = (Attribute)ne.next();
						// Splitting at the first colon only keeps any later colons inside the
						// value. A multi-valued attribute reads back as its values joined with
						// commas, as in the objectclass column.
						value = attr.toString().split(":", 2);
						for(int k=0;k<orgFields.length;k++)
						{
							// Attribute ids are compared ignoring case, so "orgid" would fill the
							// orgID column.
							if(orgFields[k].equalsIgnoreCase(attr.getID()))
								inner.set(k,value[1].trim());
						}
					}
					outer.add(inner);
				}
			}
			//--*************Getting User Values***************--//
			else if(ouName.equalsIgnoreCase("Users"))
			{
				// User rows are built with add, not by slot, so their columns follow the add order
				// below and every listed attribute must exist.
				NamingEnumeration result = ctx.list("ou="+ouName+","+dn);
				while(result.hasMore())
				{
					Vector inner = new Vector();
					NameClassPair ncp = (NameClassPair)result.next();
					Attributes atttributes = ctx.getAttributes(ncp.getName()+",ou="+ouName+","+dn);

					// A user entry lacking any of the eleven attributes makes get return null, and
					// toString then throws NullPointerException, reported as LDAP004 for the whole
					// read.
					String[] userName = atttributes.get("UserName").toString().split(":", 2);
					String[] useid =  atttributes.get("UsersId").toString().split(":", 2);
					// These fields are split at every colon and only the second piece is kept, so
					// for them any text after a second colon is dropped.
					String[] uniqueId = atttributes.get("id").toString().split(":");
					String[] password = atttributes.get("Password").toString().split(":");
					String[] eMail = atttributes.get("Email").toString().split(":");
					String[] orgID = atttributes.get("orgID").toString().split(":");
					String[] createdBy = atttributes.get("CreatedBy").toString().split(":");
					String[] createdDate = atttributes.get("CreatedDate").toString().split(":");
					String[] updatedBy = atttributes.get("UpdatedBy").toString().split(":");
					String[] updatedDate = atttributes.get("UpdatedDate").toString().split(":");
					String[] grpId = atttributes.get("groupID").toString().split(":");

					// Column order for user rows: 0 UserName, 1 UsersId, 2 id, 3 Password, 4
					// Email, 5 orgID, 6 CreatedBy, 7 CreatedDate, 8 UpdatedBy, 9 UpdatedDate, 10
					// groupID.
					inner.add(userName[1].trim());
					inner.add(useid[1].trim());
					inner.add(uniqueId[1].trim());
					inner.add(password[1].trim());
					inner.add(eMail[1].trim());
					inner.add(orgID[1].trim());
					inner.add(createdBy[1].trim());
					inner.add(createdDate[1].trim());
					inner.add(updatedBy[1].trim());
					inner.add(updatedDate[1].trim());
					inner.add(grpId[1].trim());
					outer.add(inner);
				}
			}
			//--*************Getting Group Values***************--//
			else if(ouName.equalsIgnoreCase("Groups"))
			{
				// Group rows follow the same add-in-order pattern, with every attribute required.
				NamingEnumeration result = ctx.list("ou="+ouName+","+dn);
				while(result.hasMore())
				{
					Vector inner = new Vector();
					NameClassPair ncp = (NameClassPair)result.next();
					Attributes atttributes = ctx.getAttributes(ncp.getName()+",ou="+ouName+","+dn);

					String[] grpId = atttributes.get("groupID").toString().split(":");
					String[] grpName =  atttributes.get("GroupName").toString().split(":", 2);
					// A description stored as a single space, as addGroup does for blank input,
					// trims to an empty string here.
					String[] grpDesc = atttributes.get("GroupDesc").toString().split(":", 2);
					String[] orgId = atttributes.get("orgID").toString().split(":");
					String[] createdBy = atttributes.get("CreatedBy").toString().split(":");
					String[] createdDate = atttributes.get("CreatedDate").toString().split(":");
					String[] updatedBy = atttributes.get("UpdatedBy").toString().split(":");
					String[] updatedDate = atttributes.get("UpdatedDate").toString().split(":");

					// Column order for group rows: 0 groupID, 1 GroupName, 2 GroupDesc, 3 orgID, 4
					// CreatedBy, 5 CreatedDate, 6 UpdatedBy, 7 UpdatedDate.
					inner.add(grpId[1].trim());
					inner.add(grpName[1].trim());
					inner.add(grpDesc[1].trim());
					inner.add(orgId[1].trim());
					inner.add(createdBy[1].trim());
					inner.add(createdDate[1].trim());
					inner.add(updatedBy[1].trim());
					inner.add(updatedDate[1].trim());

					outer.add(inner);
				}
			}
		}
		catch (NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getValues()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection- getValues() "+ne.getMessage());
		}catch (NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getValues()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Problem in Connection- getValues() "+nl.getMessage());
		}catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in getValues()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006:Problem in Connection- getValues() "+e.getMessage());
		}finally{
		closeConnection(ctx);}
		// Reached only when no exception was thrown, so the caller gets either the full row set or
		// an OrgAdminException.
		return outer;
	}

	/**
	 * Overwrites the editable attributes of one user entry, found by the user id inside the given
	 * object, and stamps the update date. It returns true or throws; false is never returned.
	 */
	public boolean setUserInfo(UserInfo argUserInfo) throws OrgAdminException
	{
		DirContext ctx = null;
		boolean status = true;
		// The entry is addressed directly by id, so a user id with no entry raises
		// NameNotFoundException, reported as LDAP002.
		String new_dn = "id="+argUserInfo.getUserID()+","+"ou=Users,"+dn;
		try{
			ctx = getConnection();
			BasicAttributes updateAttrubute = new BasicAttributes();
			updateAttrubute.put("UsersId",argUserInfo.getShortDesc());
			updateAttrubute.put("UserName",argUserInfo.getName());
			updateAttrubute.put("Password",argUserInfo.getPassword());
			updateAttrubute.put("Email",argUserInfo.getEmailID());
			updateAttrubute.put("orgID",argUserInfo.getOrgId());
			updateAttrubute.put("groupID",argUserInfo.getGroupId());
			// The updater name is stored as a single space, which reads back as an empty string.
			updateAttrubute.put("UpdatedBy"," ");
			updateAttrubute.put("UpdatedDate",getDate("dd-MM-yyyy"));
			// Operation code 2 is DirContext.REPLACE_ATTRIBUTE: each listed attribute's old values
			// are replaced, and attributes not listed, such as id and CreatedDate, stay as they
			// are.
			ctx.modifyAttributes(new_dn, 2, updateAttrubute);
		}
		catch (NamingException ne)
		{
			status = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in setUserInfo()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -setUserInfo()"+ne.getMessage());
		}catch (NullPointerException nl)
		{
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in setUserInfo()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in setUserInfo() "+nl.getMessage());
		}
		catch (Exception e)
		{
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in setUserInfo()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in setUserInfo() "+e.getMessage());
		}finally{
		closeConnection(ctx);}
		return status;
	}

	/**
	 * Deletes a user's main entry and then every copy of it: those under each organization's Users
	 * container and those under each group node in cn=GroupUserMapping. It returns true or throws;
	 * false is never returned.
	 */
	public boolean deleteUser(String argUserID) throws OrgAdminException
	{
		DirContext ctx = null;
		boolean status = true;
		try
		{
			// The main entry is removed before any copy; if that step fails, no copy is touched.
			// JNDI's destroySubcontext does not fail when the final name is unbound, so an unknown
			// id still goes on to scan the other branches.
			ctx = getConnection();
			//Deleting the selected user from User Node.
			ctx.destroySubcontext("id="+argUserID+","+"ou=Users,"+dn);
//			Deleting the selected user from OrgID Node.
			NamingEnumeration ne = ctx.list("o=Organizations,"+dn);
			// Walks every organization, because the user's organization is not looked up first.
			while(ne.hasMore())
			{
				NameClassPair ncp = (NameClassPair)ne.next();
				String ouName = ncp.getName();
				NamingEnumeration grpUser = ctx.list(ouName+",o=Organizations,"+dn);
				while(grpUser.hasMore())
				{
					NameClassPair ncp1 = (NameClassPair)grpUser.next();
					String grpUserid = ncp1.getName();
					// Child names are relative, such as "ou=Users", so the text after "=" decides
					// the container: "ou=Users" splits to "ou" and "Users".
					String grpUserid1[] = grpUserid.split("=");
					// Only the Users container is searched; the Groups container of the same
					// organization is skipped.
					if(grpUserid1[1].trim().equals("Users"))
					{
						NamingEnumeration grp = ctx.list(grpUserid+","+ouName+",o=Organizations,"+dn);
						while(grp.hasMore())
						{
							NameClassPair ncp2 = (NameClassPair)grp.next();
							String grp1 = ncp2.getName();
							String grp2[] = grp1.split("=");
		//					Deleting the selected user from OrgID Node.(OrgID--> orgID --> Users-->selected User)
							if(grp2[1].trim().equals(argUserID))
							{
								// The copy is matched by its id text: a child named "id=12" is
								// removed for argUserID "12", but not for "012".
								ctx.destroySubcontext(grp1+","+grpUserid+","+ouName+",o=Organizations,"+dn);
							}
						}
					}
				}
			}
//			Deleting the selected user from group mapping node.
			NamingEnumeration grpuser = ctx.list("cn=GroupUserMapping,"+dn);
			// Each child of cn=GroupUserMapping is a group node; every one is scanned because a
			// user may belong to several groups.
			while(grpuser.hasMore())
			{
				NameClassPair ncp3 = (NameClassPair)grpuser.next();
				String ouName = ncp3.getName();
				String grp[] = ouName.split("=");
				NamingEnumeration allUser = ctx.list(ouName+","+"cn=GroupUserMapping,"+dn);
				while(allUser.hasMore())
				{
					NameClassPair ncp4 = (NameClassPair)allUser.next();
					String userID = ncp4.getName();
					String userID1[] = userID.split("=");
//					Deleting the selected user from group mapping node.(GroupUserMapping--> groupID --> selected User)
					if(userID1[1].trim().equals(argUserID))
					{
						// Only the user's link under this group is removed; the group node itself
						// stays.
						ctx.destroySubcontext(userID+","+ouName+","+"cn=GroupUserMapping,"+dn);
					}
				}
			}
		}
		catch (NamingException ne)
		{
			status = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in deleteUser()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection- deleteUser() "+ne.getMessage());
		}catch(NullPointerException nl)
		{
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in deleteUser()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL  in deleteUser()"+nl.getMessage());
		}catch (Exception e)
		{
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in deleteUser()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in deleteUser() "+e.getMessage());
		}finally{
		closeConnection(ctx);}
		return status;
	}

	//Adding Group name
	public boolean addGroup(GroupInfo argGroupInfo) throws OrgAdminException
	{
		// Creates a group entry under ou=Groups with the next free numeric group id, then copies
		// it under its organization through addMapping. The id scheme matches addUser: 1 for an
		// empty container, otherwise the highest stored groupID plus 1.
		boolean status = true;
		String id=null;
		String grpName = argGroupInfo.getShortDesc();
		String grpDesc = argGroupInfo.getDescription();
		String orgId = argGroupInfo.getOrgId();
		BasicAttributes grpAttributes = null;
		// Search base for collecting the group ids already in use.
		String new_dn = "ou=Groups,"+dn;
		DirContext ctx = null;
		try
		{
			ctx = getConnection();
			//--*************Validation for checking the Root Node***************--//
			int count =0;
			// Only whether the Groups container has any child matters; count ends as 0 or 1.
			NamingEnumeration result = ctx.list("ou=Groups,"+dn);
			if(result.hasMore() && result!=null)
			{
				count++;
			}
			if(count==0)
			{
				id="1";
				String distName = "groupID="+id+",ou=Groups,"+dn;
				grpAttributes = new BasicAttributes();
				grpAttributes.put("groupID",id);
				grpAttributes.put("GroupName",grpName);
				// A null or empty description is stored as a single space so the GroupDesc
				// attribute always exists, which getValues requires for every group.
				if(grpDesc==null || "".equalsIgnoreCase(grpDesc))
					grpAttributes.put("GroupDesc"," ");
				else
					grpAttributes.put("GroupDesc",grpDesc);
				grpAttributes.put("orgID",orgId);
				grpAttributes.put("CreatedBy"," ");
				grpAttributes.put("UpdatedBy","Not Yet Updated");
				grpAttributes.put("CreatedDate",getDate("dd-MM-yyyy"));
				grpAttributes.put("UpdatedDate","Not yet Updated");
				grpAttributes.put("objectclass","top");
				grpAttributes.get("objectclass").add("GroupObject");
				ctx.createSubcontext(distName,grpAttributes);
			}
			else
			{
				Attributes matchAttrs = new BasicAttributes(true);
				Vector v = new Vector();
				int max_num=0;
				// A valueless match attribute selects every direct child that has a groupID
				// attribute.
				matchAttrs.put(new BasicAttribute("groupID"));
				NamingEnumeration answer = ctx.search(new_dn,matchAttrs);
				String grpId=null;
				while (answer.hasMore()) {
					SearchResult sr1 = (SearchResult)answer.next();
					Attributes attrs = sr1.getAttributes();
					grpId = attrs.get("groupID").toString();
					// The text "groupID: 5" yields 5; after sorting, the last element is the
					// maximum, so ids 2, 5 and 3 lead to new id 6.
					v.add(Integer.valueOf(grpId.split(":")[1].trim()));
				}
				String groupID=grpId;
				String[] groupID1=groupID.split(":");
				Collections.sort(v);
				// An empty id list, when the container has children but none with a groupID,
				// throws NoSuchElementException and is reported as LDAP006.
				max_num= Integer.parseInt(v.lastElement().toString());
				max_num=max_num+1;
				int final_num=max_num;
				id = Integer.toString(final_num);

				String distNames = "groupID="+id+",ou=Groups,"+dn;
				grpAttributes = new BasicAttributes();
				grpAttributes.put("groupID",id);
				grpAttributes.put("GroupName",grpName);
				if(grpDesc==null || "".equalsIgnoreCase(grpDesc))
					grpAttributes.put("GroupDesc"," ");
				else
					grpAttributes.put("GroupDesc",grpDesc);
				grpAttributes.put("orgID",orgId);
				grpAttributes.put("CreatedBy"," ");
				grpAttributes.put("UpdatedBy","Not Yet Updated");
				grpAttributes.put("CreatedDate",getDate("dd-MM-yyyy"));
				grpAttributes.put("UpdatedDate","Not yet Updated");
				grpAttributes.put("objectclass","top");
				grpAttributes.get("objectclass").add("GroupObject");
				ctx.createSubcontext(distNames,grpAttributes);
			}
			// Runs on a separate connection after the group entry exists; a failure there leaves
			// the new group entry in place.
			addMapping(orgId,"Groups",grpName,id);
		}
		catch (NamingException ne)
		{
			status = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in  addGroup()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -addGroup()"+ne.getMessage());
		}catch (NullPointerException nl)
		{
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in addGroup()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in addGroup()"+nl.getMessage());
		}
		catch (Exception e)
		{
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in addGroup()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in addGroup()"+e.getMessage());
		}finally{
		closeConnection(ctx);}
		return status;
	}

	/**
	 * Checks whether a proposed group name clashes with an existing user name or organization
	 * name; other group names are not compared. It returns true when no clash is found.
	 */
	public boolean checkGroupDuplication(String argGrpname) throws OrgAdminException
	{
		Attributes userAttr = new BasicAttributes(true);
		Attributes orgAttr = new BasicAttributes(true);
		NamingEnumeration userEnum = null;
		NamingEnumeration orgEnum = null;
		int userResult = 0;
		int orgResult = 0;
		DirContext ctx = null;

		try
		{
			ctx = getConnection();
			//--*************Validation for checking the duplication of Group Name in User level***************--//
			userAttr.put(new BasicAttribute("UserName",argGrpname));
			// One-level search under ou=Users for an entry whose UserName equals the proposed
			// name.
			userEnum = ctx.search("ou=Users,"+dn,userAttr);
			if(userEnum.hasMore() && userEnum!=null)
			{
				userResult++;
			}
			//--*************Validation for checking the duplication of Group Name in Organization level***************--//
			if(userResult==0)
			{
				// Reached only when no user matched, so at most one of the two counters ever
				// becomes 1.
				orgAttr.put(new BasicAttribute("OrgName",argGrpname));
				orgEnum = ctx.search("o=Organizations,"+dn,orgAttr);
				if(orgEnum.hasMore() && orgEnum!=null)
				{
					orgResult++;
				}
			}
		}
		catch (NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in checkGroupDuplication()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -checkGroupDuplication()"+ne.getMessage());
		}catch (NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in checkGroupDuplication()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in checkGroupDuplication() "+nl.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in  checkGroupDuplication()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in checkGroupDuplication()"+e.getMessage());
		}finally{
		closeConnection(ctx);}
		// False means a user or an organization already uses the name.
		if(userResult==1 || orgResult==1)
			return false;
		else
			return true;
	}

	/**
	 * Returns every group keyed by group name, read by fixed index from getValues rows: 0 groupID,
	 * 1 name, 2 description, 3 orgID, 4 created by, 5 created date, 6 updated by, 7 updated date.
	 */
	public Hashtable getGroupInfo() throws OrgAdminException{
		Hashtable groupHash = new Hashtable();
		try
		{
			Vector v = getValues("Groups");
			String shortDesc = null;
			int count = v.size();
			for(int i =0;i<count;i++)
			{
				// The group name at index 1 is both the key and the short description; two groups
				// with one name leave only the later one in the table.
				shortDesc =((Vector)v.elementAt(i)).elementAt(1).toString();
				GroupInfo groupInfo = new GroupInfo();
				Object val = ((Vector)v.elementAt(i)).elementAt(0);
				if(val!=null)
					groupInfo.setGroupID(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(1);
				if(val!=null)
					groupInfo.setShortDesc(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(2);
				if(val!=null)
					groupInfo.setDescription(val.toString());
				// Dates and creator are read from indexes 5 and 4, so the column order in
				// getValues and these indexes must change together.
				val = ((Vector)v.elementAt(i)).elementAt(5);
				if(val!=null)
					groupInfo.setCreatedDate(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(4);
				if(val!=null)
					groupInfo.setCreatedBy(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(6);
				if(val!=null)
					groupInfo.setUpdatedBy(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(7);
				if(val!=null)
					groupInfo.setUpdatedDate(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(3);
				if(val!=null)
					groupInfo.setOrgId(val.toString());
				groupHash.put(shortDesc, groupInfo);
			}
			return groupHash;
		}catch (NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getGroupInfo()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP002:Value is NULL in getGroupInfo() "+nl.getMessage());
		}catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getGroupInfo()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP004: General Exception in getGroupInfo() "+e.getMessage());
		}
	}

	/**
	 * Replaces the name, description and organization id of one group entry, found by the object's
	 * group id, and stamps the update date. It returns true or throws.
	 */
	public boolean setGroupInfo(GroupInfo argGroupInfo) throws OrgAdminException
	{
		DirContext ctx = null;
		boolean status = true;
		String new_dn = "groupID="+argGroupInfo.getGroupID()+","+"ou=Groups,"+dn;
		try
		{
			ctx = getConnection();
			BasicAttributes updateAttrubute = new BasicAttributes();
			updateAttrubute.put("GroupName",argGroupInfo.getShortDesc());
			// A null description is passed as an attribute with a null value instead of the single
			// space that addGroup stores.
			updateAttrubute.put("GroupDesc",argGroupInfo.getDescription());
			updateAttrubute.put("orgID",argGroupInfo.getOrgId());
			updateAttrubute.put("UpdatedBy"," ");
			updateAttrubute.put("UpdatedDate",getDate("dd-MM-yyyy"));
			// Operation code 2 is DirContext.REPLACE_ATTRIBUTE. The group's copy under its
			// organization is not touched here, so that copy keeps its old name and place.
			ctx.modifyAttributes(new_dn, 2, updateAttrubute);
		}
		catch (NamingException ne)
		{
			status = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in  setGroupInfo()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -setGroupInfo()"+ne.getMessage());
		}catch (NullPointerException nl)
		{
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in  setGroupInfo()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in setGroupInfo()"+nl.getMessage());
		}catch (Exception e)
		{
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in setGroupInfo()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in setGroupInfo()"+e.getMessage());
		}finally{
		closeConnection(ctx);}
		return status;
	}

	/**
	 * Deletes a group's main entry, every copy of it under any organization's Groups container,
	 * and its whole node in cn=GroupUserMapping, including the user links beneath it. It returns
	 * true or throws; false is never returned.
	 */
	public boolean deleteGroup(String argGroupID) throws OrgAdminException
	{
		DirContext ctx = null;
		String userID = null;
		boolean status = true;
		try
		{
			// The main entry goes first; because destroySubcontext tolerates an unbound final
			// name, an unknown group id still lets the other cleanup steps run.
			ctx = getConnection();
			//Deleting the selected group from GroupID Node.
			ctx.destroySubcontext("groupID="+argGroupID+","+"ou=Groups,"+dn);
			//Deleting the selected Group from OrgID Node.
			NamingEnumeration ne = ctx.list("o=Organizations,"+dn);
			while(ne.hasMore())
			{
				NameClassPair ncp = (NameClassPair)ne.next();
				String orgID = ncp.getName();
				NamingEnumeration ouName = ctx.list(orgID+",o=Organizations,"+dn);
				while(ouName.hasMore())
				{
					NameClassPair ncp1 = (NameClassPair)ouName.next();
					String orgGrp = ncp1.getName();
					String orgGrp1[] = orgGrp.split("=");
					// The text after "=" in a child name such as "ou=Groups" picks out the Groups
					// container; the Users container is skipped.
					if(orgGrp1[1].trim().equals("Groups"))
					{
						NamingEnumeration groups = ctx.list(orgGrp+","+orgID+",o=Organizations,"+dn);
						while(groups.hasMore())
						{
							NameClassPair ncp2 = (NameClassPair)groups.next();
							String grpID = ncp2.getName();
							String grpID1[] = grpID.split("=");
							if(grpID1[1].trim().equals(argGroupID))
							{
								// A copy named "groupID=5" is removed when argGroupID is exactly
								// "5".
								ctx.destroySubcontext(grpID+","+orgGrp+","+orgID+",o=Organizations,"+dn);
							}
						}
					}
				}
			}
			//Deleting the selected Group from group mapping node.
			NamingEnumeration grpID = ctx.list("cn=GroupUserMapping,"+dn);
			while(grpID.hasMore())
			{
				NameClassPair ncp3 = (NameClassPair)grpID.next();
				String grpName = ncp3.getName();
				String grpName1[] =grpName.split("=");
				// The children of every group node are listed, though they are used only for the
				// matching node.
				NamingEnumeration allUser = ctx.list(grpName+","+"cn=GroupUserMapping,"+dn);
				if(grpName1[1].trim().equals(argGroupID))
				{
					// All user links are removed before the group node itself, because an LDAP
					// directory refuses to delete an entry that still has children.
					while(allUser.hasMore())
					{
						NameClassPair ncp4 = (NameClassPair)allUser.next();
						userID = ncp4.getName();
						ctx.destroySubcontext(userID+","+grpName+","+"cn=GroupUserMapping,"+dn);
					}
					// The group node goes last, once it is a leaf.
					ctx.destroySubcontext(grpName+","+"cn=GroupUserMapping,"+dn);
				}
			}
		}
		catch (NamingException ne)
		{
			status = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in deleteGroup()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -deleteGroup()"+ne.getMessage());
		}catch (NullPointerException nl)
		{
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in deleteGroup()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in deleteGroup()"+nl.getMessage());
		}catch (Exception e)
		{
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in deleteGroup()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in deleteGroup() "+e.getMessage());
		}finally{
		closeConnection(ctx);}
		return status;
	}

	//Adding Organization name
	public boolean addOrganization(OrganizationInfo argOrgInfo) throws OrgAdminException
	{
		// Creates an organization entry under o=Organizations with the next free numeric orgID.
		// Its Users and Groups containers are not created here; addMapping creates them when the
		// first user or group is added to the organization.
		boolean status = true;
		String new_dn = "o=Organizations,"+dn;
		DirContext ctx = null;
		try
		{
			ctx = getConnection();
			//--*************Validation for checking the Root Node***************--//
			int count =0;
			// Only the presence of children matters; count ends as 0 or 1, and an absent
			// o=Organizations node is reported as LDAP002.
			NamingEnumeration result = ctx.list("o=Organizations,"+dn);
			if(result.hasMore() && result!=null)
			{
				count++;
			}
			if(count==0)
			{
				// The first organization is given id 1 without searching.
				String id="1";
				String distName = "orgID="+id+",o=Organizations,"+dn;
				BasicAttributes orgAttributes = new BasicAttributes();
				orgAttributes.put("orgID",id);
				orgAttributes.put("OrgName",argOrgInfo.getShortDesc());
				// A null or empty description becomes a single space so the OrgDesc attribute
				// always has a value.
				if(argOrgInfo.getDescription()==null || "".equalsIgnoreCase(argOrgInfo.getDescription()))
					orgAttributes.put("OrgDesc"," ");
				else
					orgAttributes.put("OrgDesc",argOrgInfo.getDescription());
				orgAttributes.put("CreatedBy"," ");
				orgAttributes.put("UpdatedBy","Not Yet Updated");
				orgAttributes.put("CreatedDate",getDate("dd-MM-yyyy"));
				orgAttributes.put("UpdatedDate","Not yet Updated");
				orgAttributes.put("objectclass","top");
				orgAttributes.get("objectclass").add("OrganizationObject");
				ctx.createSubcontext(distName,orgAttributes);
			}
			else
			{
				Attributes matchAttrs = new BasicAttributes(true);
				Vector v = new Vector();
				int max_num=0;
				// A valueless orgID attribute matches every direct child that has an orgID at all.
				matchAttrs.put(new BasicAttribute("orgID"));
				NamingEnumeration answer = ctx.search(new_dn,matchAttrs);
				String cnAttrib=null;
				while (answer.hasMore()) {
					SearchResult sr1 = (SearchResult)answer.next();
					Attributes attr8 = sr1.getAttributes();
					cnAttrib = attr8.get("orgID").toString();
					// The text "orgID: 3" yields 3; sorted ids 1, 3, 4 lead to new id 5, so gaps
					// from deleted organizations are not reused.
					v.add(Integer.valueOf(cnAttrib.split(":")[1].trim()));
				}
				String orgID=cnAttrib;
				String[] orgID1=orgID.split(":");
				Collections.sort(v);
				// An empty list here throws NoSuchElementException, reported as LDAP006.
				max_num= Integer.parseInt(v.lastElement().toString());
				max_num=max_num+1;
				int final_num=max_num;
				String id = Integer.toString(final_num);

				String distName = "orgID="+id+",o=Organizations,"+dn;
				BasicAttributes orgAttributes = new BasicAttributes();
				orgAttributes.put("orgID",id);
				orgAttributes.put("OrgName",argOrgInfo.getShortDesc());
				if(argOrgInfo.getDescription()==null || "".equalsIgnoreCase(argOrgInfo.getDescription()))
					orgAttributes.put("OrgDesc"," ");
				else
					orgAttributes.put("OrgDesc",argOrgInfo.getDescription());
				orgAttributes.put("CreatedBy"," ");
				orgAttributes.put("UpdatedBy","Not Yet Updated");
				orgAttributes.put("CreatedDate",getDate("dd-MM-yyyy"));
				orgAttributes.put("UpdatedDate","Not yet Updated");
				orgAttributes.put("objectclass","top");
				orgAttributes.get("objectclass").add("OrganizationObject");
				ctx.createSubcontext(distName,orgAttributes);
			}
		}
		catch (NamingException ne)
		{
			status = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in addOrganization()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -addOrganization()"+ne.getMessage());
		}catch(NullPointerException nl)
		{
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in addOrganization()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in addOrganization() "+nl.getMessage());
		}catch (Exception e)
		{
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in addOrganization()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in addOrganization()"+e.getMessage());
		}finally{
		closeConnection(ctx);}
		return status;
	}

	/**
	 * Returns every organization keyed by organization name, read from getValues rows whose
	 * columns are filled by attribute name, so an absent attribute arrives as null and is skipped
	 * below.
	 */
	public Hashtable getOrgInfo() throws OrgAdminException
	{
		Hashtable orgHash = new Hashtable();
		try
		{
			Vector v = getValues("Organizations");
			String orgName = null;
			int count = v.size();
			for(int i =0;i<count;i++)
			{
				// Unlike the other columns, the key is not null-checked: an organization without
				// OrgName throws NullPointerException here and is reported as LDAP002.
				orgName =((Vector)v.elementAt(i)).elementAt(6).toString();
				OrganizationInfo orgInfo = new OrganizationInfo();
				// Index 7 holds orgID, 6 OrgName, 1 OrgDesc, 3 CreatedDate, 0 CreatedBy, 5
				// UpdatedBy and 2 UpdatedDate; index 4, the object classes, is not copied.
				Object val = ((Vector)v.elementAt(i)).elementAt(7);
				if(val!=null)
					orgInfo.setOrgID(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(6);
				if(val!=null)
					orgInfo.setShortDesc(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(1);
				if(val!=null)
					orgInfo.setDescription(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(3);
				if(val!=null)
					orgInfo.setCreatedDate(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(0);
				if(val!=null)
					orgInfo.setCreatedBy(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(5);
				if(val!=null)
					orgInfo.setUpdatedBy(val.toString());
				val = ((Vector)v.elementAt(i)).elementAt(2);
				if(val!=null)
					orgInfo.setUpdatedDate(val.toString());
				// Organizations sharing a name share a key, so the later one wins.
				orgHash.put(orgName, orgInfo);
			}
			return orgHash;
		}catch (NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getOrgInfo()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP002:Value is NULL in getOrgInfo() "+nl.getMessage());
		}catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getOrgInfo()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP004: General Exception  in getOrgInfo()"+e.getMessage());
		}
	}

	/**
	 * Checks whether a proposed organization name clashes with an existing user name or group
	 * name; other organization names are not compared. It returns true when the name is free.
	 */
	public boolean checkOrgDuplication(String argOrgName) throws OrgAdminException
	{
		Attributes userAttr = new BasicAttributes(true);
		Attributes grpAttr = new BasicAttributes(true);
		NamingEnumeration userEnum = null;
		NamingEnumeration grpEnum = null;
		int userResult = 0;
		int grpResult = 0;
		DirContext ctx = null;
		try
		{
			ctx = getConnection();
			//--*************Validation for checking the duplication of Organization Name in User level***************--//
			userAttr.put(new BasicAttribute("UserName",argOrgName));
			// One-level search for a user entry whose UserName equals the proposed organization
			// name.
			userEnum = ctx.search("ou=Users,"+dn,userAttr);
			if(userEnum.hasMore())
			{
				userResult++;
			}
			//--*************Validation for checking the duplication of Organization Name in Group level***************--//
			if(userResult==0)
			{
				// The group check runs only when no user matched.
				grpAttr.put(new BasicAttribute("GroupName",argOrgName));
				grpEnum = ctx.search("ou=Groups,"+dn,grpAttr);
				if(grpEnum.hasMore())
				{
					grpResult++;
				}
			}
		}
		catch (NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in checkOrgDuplication()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -checkOrgDuplication()"+ne.getMessage());
		}catch(NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in checkOrgDuplication()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in checkOrgDuplication() "+nl.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in checkOrgDuplication()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in checkOrgDuplication()"+e.getMessage());
		}finally{
		closeConnection(ctx);}
		// False means a user or group already carries the name.
		if(userResult==1 || grpResult==1)
			return false;
		else
			return true;
	}

	/**
	 * Removes one organization together with its Groups and Users containers and all member copies
	 * inside them, deleting leaves first because the directory refuses to remove an entry that
	 * still has children.
	 */
	public boolean deleteOrg(String orgID) throws OrgAdminException
	{
		DirContext ctx = null;
		try
		{
			ctx = getConnection();
			// An organization id with no entry raises NameNotFoundException and is reported as
			// LDAP002.
			NamingEnumeration ouName = ctx.list("orgID="+orgID+",o=Organizations,"+dn);
			while(ouName.hasMore())
			{
				NameClassPair ncp1 = (NameClassPair)ouName.next();
				String orgGrp = ncp1.getName();
				String orgGrp1[] = orgGrp.split("=");
				// The text after "=" in a child name chooses the branch: "ou=Groups" gives
				// "Groups". A child that is neither Groups nor Users is not removed, and the final
				// delete of the organization then fails.
				if(orgGrp1[1].trim().equals("Groups"))
				{
					NamingEnumeration groups = ctx.list(orgGrp+","+"orgID="+orgID+",o=Organizations,"+dn);
					while(groups.hasMore())
					{
						NameClassPair ncp2 = (NameClassPair)groups.next();
						String grpID= ncp2.getName();
						// Every group copy is removed without checking its name or id.
						ctx.destroySubcontext(grpID+","+orgGrp+","+"orgID="+orgID+",o=Organizations,"+dn);
					}
					// The container is removed only after it has been emptied.
					ctx.destroySubcontext(orgGrp+","+"orgID="+orgID+",o=Organizations,"+dn);
				}
				else if(orgGrp1[1].trim().equals("Users"))
				{
					NamingEnumeration users = ctx.list(orgGrp+","+"orgID="+orgID+",o=Organizations,"+dn);
					while(users.hasMore())
					{
						NameClassPair ncp2 = (NameClassPair)users.next();
						String usrID= ncp2.getName();
						ctx.destroySubcontext(usrID+","+orgGrp+","+"orgID="+orgID+",o=Organizations,"+dn);
					}
					ctx.destroySubcontext(orgGrp+","+"orgID="+orgID+",o=Organizations,"+dn);
				}
			}
			// The organization entry goes last, once all its children are gone. Main user and
			// group entries that carry this orgID are not changed.
			ctx.destroySubcontext("orgID="+orgID+",o=Organizations,"+dn);
			// Returns true whenever the deletes succeed; the finally block still closes the
			// connection.
			return true;
		}
		catch (NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in deleteOrg()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -deleteOrg()"+ne.getMessage());
		}catch(NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in deleteOrg()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in deleteOrg() "+nl.getMessage());
		}catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in deleteOrg()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception  in deleteOrg()"+e.getMessage());
		}finally{
		closeConnection(ctx);}
	}

	/**
	 * Replaces the name and description of one organization entry, found by the object's orgID,
	 * and stamps the update date. It returns true or throws.
	 */
	public boolean setOrgInfo(OrganizationInfo argOrgInfo) throws OrgAdminException
	{
		DirContext ctx = null;
		boolean status = true;
		String new_dn = "orgID="+argOrgInfo.getOrgID()+","+"o=Organizations,"+dn;
		try
		{
			ctx = getConnection();
			BasicAttributes updateAttrubute = new BasicAttributes();
			updateAttrubute.put("OrgName",argOrgInfo.getShortDesc());
			// A null description is passed as an attribute with a null value instead of the single
			// space addOrganization stores.
			updateAttrubute.put("OrgDesc",argOrgInfo.getDescription());
			updateAttrubute.put("UpdatedBy"," ");
			updateAttrubute.put("UpdatedDate",getDate("dd-MM-yyyy"));
			// Operation code 2 is DirContext.REPLACE_ATTRIBUTE; orgID and the creation fields stay
			// unchanged.
			ctx.modifyAttributes(new_dn, 2, updateAttrubute);
		}
		catch (NamingException ne)
		{
			status = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in setOrgInfo()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection-setOrgInfo() "+ne.getMessage());
		}catch(NullPointerException nl)
		{
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in setOrgInfo()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in setOrgInfo() "+nl.getMessage());
		}
		catch (Exception e)
		{
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in setOrgInfo()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in setOrgInfo() "+e.getMessage());
		}finally{
		closeConnection(ctx);}
		return status;
	}

	/**
	 * Sets the complete list of users linked to one group in cn=GroupUserMapping and appends the
	 * group id to each listed user's groupID attribute. An existing group node is emptied and
	 * refilled; a missing one is created first. It returns true or throws.
	 */
	public boolean addGrpUsrMap(GroupInfo groupInfo) throws OrgAdminException
	{
		DirContext ctx = null;
		boolean status = true;
		Attributes groupAttributes = new BasicAttributes();
		Attributes userAttributes = new BasicAttributes();
		Attributes searchAttribute = new BasicAttributes();
		Attributes updateAttribute = new BasicAttributes();
		Attributes updateUser = new BasicAttributes();
		NamingEnumeration userEnum = null;
		Attributes searchUser = null;
		int userResult = 0;
		String grpId[]=null;
		String grpIds=null;
		// The user list is read before the connection opens; a null list makes isEmpty throw
		// below, which is reported as LDAP004.
		Vector usersInfos = groupInfo.getUsersInfo();
		try
		{
			ctx = getConnection();
			// The group id is matched as a value, so only a node with exactly this groupID counts
			// as existing.
			searchAttribute.put("groupID",groupInfo.getGroupID());
			//Checking whether the particular groupID is present in the GroupUserMapping node or not
			//if the groupID is not present in GroupUserMapping node then forming the sub node with groupID and get mapped with users.
			//if there is any values inside the selected groupID node then first deleting those values and then adding
			//the new set of users.
			userEnum = ctx.search("cn=GroupUserMapping,"+dn,searchAttribute);
			// The count ends as 0 or 1; a second node with the same groupID would not change which
			// branch runs.
			if(userEnum.hasMore())
			{
				userResult++;
			}
			if(userResult==1)
			{
				// Existing links are removed first, so after the call the group holds only the
				// users passed in this time.
				NamingEnumeration result = ctx.list("groupID="+groupInfo.getGroupID()+",cn=GroupUserMapping,"+dn);
				while(result.hasMore())
				{
					NameClassPair ncp = (NameClassPair)result.next();
					ctx.destroySubcontext(ncp.getName()+",groupID="+groupInfo.getGroupID()+",cn=GroupUserMapping,"+dn);
				}
				updateAttribute.put("UpdatedDate",getDate("dd-MM-yyyy"));
				updateAttribute.put("UpdatedBy"," ");
				// Operation code 2 is DirContext.REPLACE_ATTRIBUTE; only the update stamps of the
				// group node change.
				ctx.modifyAttributes("groupID="+groupInfo.getGroupID()+",cn=GroupUserMapping,"+dn,2,updateAttribute);
				// With an empty user list the group node stays, now without any user links.
				if(!(usersInfos.isEmpty()))
				{
					for(int i=0;i<usersInfos.size();i++)
					{
						userInfo =(UserInfo) usersInfos.elementAt(i);
						// The attribute set is reused across passes: put replaces an attribute
						// with the same id, and objectclass is rebuilt from "top" each pass, so no
						// values carry over from the previous user.
						userAttributes.put("id",userInfo.getUserID());
						userAttributes.put("UserName",userInfo.getName());
						userAttributes.put("objectclass","top");
						userAttributes.get("objectclass").add("GroupUserMappingObject");
						ctx.createSubcontext("id="+userInfo.getUserID()+",groupID="+groupInfo.getGroupID()+",cn=GroupUserMapping,"+dn,userAttributes);
						// The user's main entry is read to learn its current groups; a user id
						// with no main entry raises NameNotFoundException and is reported as
						// LDAP002, leaving earlier links in place.
						searchUser = ctx.getAttributes("id="+userInfo.getUserID()+",ou=Users,"+dn);
						grpId = searchUser.get("groupID").toString().split(":");
						// NOTMAPPED means no groups yet, so the list becomes just this group id.
						if(!grpId[1].trim().equalsIgnoreCase("NOTMAPPED"))
						{
							// Wrapping both sides in commas matches whole ids only: for a stored
							// list "2,5", adding 5 finds ",5," in ",2,5," and keeps "2,5", while
							// adding 7 gives "2,5,7". Without the commas, id 5 would also match
							// inside "15".
							if((","+grpId[1].trim()+",").indexOf(","+groupInfo.getGroupID()+",")>=0)
								grpIds = grpId[1].trim();
							else
								grpIds = grpId[1].trim()+","+groupInfo.getGroupID();
						}
						else
							grpIds = groupInfo.getGroupID();
						updateUser.put("groupID",grpIds);
						// Operation code 2 replaces the whole groupID value with the new
						// comma-separated text.
						ctx.modifyAttributes("id="+userInfo.getUserID()+",ou=Users,"+dn,2,updateUser);
					}
				}
			}
			else
			{
				// The new group node records the group's id and name; its update fields start as
				// single spaces.
				groupAttributes.put("groupID",groupInfo.getGroupID());
				groupAttributes.put("GroupName",groupInfo.getShortDesc());
				groupAttributes.put("CreatedDate",getDate("dd-MM-yyyy"));
				groupAttributes.put("CreatedBy"," ");
				groupAttributes.put("UpdatedDate"," ");
				groupAttributes.put("UpdatedBy"," ");
				groupAttributes.put("objectclass","top");
				groupAttributes.get("objectclass").add("GroupUserMappingObject");
				// The node is created before any user link, since each link is a child of it.
				ctx.createSubcontext("groupID="+groupInfo.getGroupID()+",cn=GroupUserMapping,"+dn,groupAttributes);
				if(!(usersInfos.isEmpty()))
				{
					for(int i=0;i<usersInfos.size();i++)
					{
						userInfo =(UserInfo) usersInfos.elementAt(i);
						userAttributes.put("id",userInfo.getUserID());
						userAttributes.put("UserName",userInfo.getName());
						userAttributes.put("objectclass","top");
						userAttributes.get("objectclass").add("GroupUserMappingObject");
						ctx.createSubcontext("id="+userInfo.getUserID()+",groupID="+groupInfo.getGroupID()+",cn=GroupUserMapping,"+dn,userAttributes);
						searchUser = ctx.getAttributes("id="+userInfo.getUserID()+",ou=Users,"+dn);
						grpId = searchUser.get("groupID").toString().split(":");
						if(!grpId[1].trim().equalsIgnoreCase("NOTMAPPED"))
						{
							// In this branch the group id is appended with no membership check, so
							// a list that already holds the id gets it a second time.
							grpIds = grpId[1].trim()+","+groupInfo.getGroupID();
						}
						else
							grpIds = groupInfo.getGroupID();
						updateUser.put("groupID",grpIds);
						ctx.modifyAttributes("id="+userInfo.getUserID()+",ou=Users,"+dn,2,updateUser);
					}
				}
			}
		}
		catch (NamingException ne)
		{
			status = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in addGrpUsrMap()"+ this.getClass().getName()+" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection-addGrpUsrMap() "+ne.getMessage());
		}catch(NullPointerException nl)
		{
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in addGrpUsrMap()"+ this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in addGrpUsrMap() "+nl.getMessage());
		}
		catch (Exception e)
		{
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in addGrpUsrMap()"+ this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in addGrpUsrMap() "+e.getMessage());
		}finally{
		closeConnection(ctx);}
		return status;
	}

	/**
	 * Returns one row per user link in cn=GroupUserMapping, each row holding group id, user id,
	 * group name and user name in that order. The user name comes from the main user entry, not
	 * from the copy stored with the link.
	 */
	public Vector getGrpUserMapping() throws OrgAdminException
	{
		Vector outer = new Vector();
		DirContext ctx = null;
		Vector inner = null;
		try{
			ctx = getConnection();
			NamingEnumeration result = ctx.list("cn=GroupUserMapping,"+dn);
			while(result.hasMore())
			{
				NameClassPair ncp = (NameClassPair)result.next();
				Attributes attrs = ctx.getAttributes(ncp.getName()+",cn=GroupUserMapping,"+dn);

				// Group node attributes are split at every colon and the second piece is kept, so
				// "GroupName: Sales" gives "Sales".
				String[] grpId = attrs.get("groupID").toString().split(":");
				String[] grpName = attrs.get("GroupName").toString().split(":");

				// Group nodes with no links add no rows, so an empty group does not appear in the
				// result.
				NamingEnumeration result1 = ctx.list(ncp.getName()+",cn=GroupUserMapping,"+dn);
				while(result1.hasMore())
				{
					inner = new Vector();
					NameClassPair ncp1 = (NameClassPair)result1.next();
					Attributes attrrs = ctx.getAttributes(ncp1.getName()+","+ncp.getName()+",cn=GroupUserMapping,"+dn);

					String[] usrId = attrrs.get("id").toString().split(":");
					// Each link needs a matching main user entry; a link whose user has been
					// deleted raises NameNotFoundException and is reported as LDAP002 for the
					// whole read.
					Attributes nameSearch = ctx.getAttributes("id="+usrId[1].trim()+",ou=Users,"+dn);
					String[] usrName = nameSearch.get("UserName").toString().split(":");

					// Column order: 0 group id, 1 user id, 2 group name, 3 user name.
					inner.add(grpId[1].trim());
					inner.add(usrId[1].trim());
					inner.add(grpName[1].trim());
					inner.add(usrName[1].trim());

					outer.add(inner);
				}
			}
		}
		catch (NamingException ne){
		ne.printStackTrace();
		bpmsLogger.logSevere("LDAP001:Exception in getGrpUserMapping()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
		throw new OrgAdminException("LDAP002:Problem in Connection-getGrpUserMapping() "+ne.getMessage());
	}catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("LDAP003:Exception in getGrpUserMapping()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new OrgAdminException("LDAP004:Value is NULL in getGrpUserMapping() "+nl.getMessage());
	}
	catch (Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("LDAP005:Exception in getGrpUserMapping()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new OrgAdminException("LDAP006: General Exception in getGrpUserMapping()"+e.getMessage());
	}finally{
	closeConnection(ctx);}
	return outer;
	}

	/**
	 * Builds the access descriptor for a group without touching the directory: a single-element
	 * vector holding a ComponentPrivInfo with the group id as access id and "GRP" as type.
	 */
	public Vector getGrpUserMapping(GroupInfo grpInfo) throws OrgAdminException
	{
		Vector grpUsrMapping = new Vector();
		ComponentPrivInfo info = new ComponentPrivInfo();
		info.setAccessID(grpInfo.getGroupID());
		String accType = "GRP";
		info.setOrgTypeID(accType);
		try
		{
			grpUsrMapping.addElement(info);
			// Clearing the local variable does not affect the vector, which still holds the
			// object.
			info = null;
			return grpUsrMapping;
		}catch(NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getGrpUserMapping(GroupInfo)"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP002:Value is NULL in getGrpUserMapping(GroupInfo) "+nl.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getGrpUserMapping(GroupInfo)"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP004: General Exception in getGrpUserMapping(GroupInfo)"+e.getMessage());
		}
	}

	/**
	 * Sets the full list of users and groups attached to one organization. An existing
	 * organization has every child container, and every entry inside them, removed and its update
	 * fields stamped, and a missing one is created; in both cases subOrgGrpUserMap then rebuilds
	 * the Groups and Users containers from the lists in the object.
	 */
	public void addOrgGrpUserMap(OrganizationInfo orgInfo) throws OrgAdminException
	{
		DirContext ctx = null;
		Attributes searchAttribute = new BasicAttributes();
		Attributes orgOU = new BasicAttributes();
		NamingEnumeration orgEnum = null;
		int orgResult = 0;
		// subOrgGrpUserMap reads the organization from the field
		this.orgInfo = orgInfo;
		Vector usersInfos = orgInfo.getUsersInfo();
		Vector groupinfos = orgInfo.getGroupsInfo();
		try
		{
			ctx = getConnection();
			// The organization is found by an exact orgID value in a one-level search under
			// o=Organizations.
			searchAttribute.put("orgID",orgInfo.getOrgID());
			//1)firstly checking for whether there any previous mapping is there or not for the particular organization and its sub nodes
			//2)if there any then we will destroy all the previous users and groups under the sub nodes and add the latest users and groups information
			orgEnum = ctx.search("o=Organizations,"+dn,searchAttribute);
			// The count ends as 0 or 1 and picks between the replace branch and the create branch.
			if(orgEnum.hasMore())
			{
				orgResult++;
			}
			//--*************If Organization is present then delete the sub nodes under organization************--//
			if(orgResult==1)
			{
				// Every child of the organization is treated as a container: its entries are
				// removed first and then the container itself, because the directory refuses to
				// delete an entry that has children.
				NamingEnumeration result = ctx.list("orgID="+orgInfo.getOrgID()+",o=Organizations,"+dn);
				while(result.hasMore())
				{
					NameClassPair ncp = (NameClassPair)result.next();
					NamingEnumeration result1 = ctx.list(ncp.getName()+",orgID="+orgInfo.getOrgID()+",o=Organizations,"+dn);
					while(result1.hasMore())
					{
						NameClassPair singlencp = (NameClassPair)result1.next();
						ctx.destroySubcontext(singlencp.getName()+","+ncp.getName()+",orgID="+orgInfo.getOrgID()+",o=Organizations,"+dn);
					}
					ctx.destroySubcontext(ncp.getName()+",orgID="+orgInfo.getOrgID()+",o=Organizations,"+dn);
				}
				orgOU.put("UpdatedDate",getDate("dd-MM-yyyy"));
				// The updater is stored as the text "current", unlike the single space used by the
				// other update methods.
				orgOU.put("UpdatedBy","current");
				// Operation code 2 is DirContext.REPLACE_ATTRIBUTE; only the two update fields
				// change.
				ctx.modifyAttributes("orgID="+orgInfo.getOrgID()+",o=Organizations,"+dn,2,orgOU);
				//--*************Updating the information and do the enrty again (if it is present)***************************--//
				subOrgGrpUserMap(usersInfos,groupinfos);
			}
			else
			{
				//--*************If organization is not present then add the new organization and do the entry in the directory service
				orgOU.put("orgID",orgInfo.getOrgID());
				orgOU.put("OrgName",orgInfo.getShortDesc());
				orgOU.put("CreatedDate",getDate("dd-MM-yyyy"));
				orgOU.put("CreatedBy"," ");
				orgOU.put("UpdatedDate"," ");
				orgOU.put("UpdatedBy"," ");
				orgOU.put("objectclass","top");
				orgOU.get("objectclass").add("OrganizationObject");
				// The new organization entry receives a name and stamps but no OrgDesc attribute,
				// so getOrgInfo reads its description column as null.
				ctx.createSubcontext("orgID="+orgInfo.getOrgID()+",o=Organizations,"+dn,orgOU);
				// The containers do not exist yet for a new organization, so subOrgGrpUserMap can
				// create them without a name clash.
				subOrgGrpUserMap(usersInfos,groupinfos);
			}
		}
		catch (NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in addOrgGrpUserMap()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection-addOrgGrpUserMap() "+ne.getMessage());
		}catch(NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in addOrgGrpUserMap()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in addOrgGrpUserMap()"+nl.getMessage());
		}catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in addOrgGrpUserMap()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in addOrgGrpUserMap()"+e.getMessage());
		}finally{
		closeConnection(ctx);}
	}

	/**
	 * Creates an organization's Groups and Users containers and fills them with one copy per group
	 * and per user from the given lists, using the organization id held in the orgInfo field. Both
	 * containers must be absent beforehand, or createSubcontext raises NameAlreadyBoundException,
	 * reported as LDAP002.
	 */
	private void subOrgGrpUserMap(Vector usersInfos,Vector groupinfos) throws OrgAdminException {
		DirContext ctx = null;
		Attributes userAttributes = new BasicAttributes();
		Attributes groupAttributes = new BasicAttributes();
		Attributes groupOU = new BasicAttributes();
		Attributes userOU = new BasicAttributes();
		try
		{
			// Opens a second connection while the caller's connection is still open; both are
			// closed in their own finally blocks.
			ctx = getConnection();
			//--************Creation of Groups,Users and its values under organization level******************--//
			//--*************Creating groups under the organization and appending with its respective values and do the entry in directory servide***************--//
			groupOU.put("ou","Groups");
			groupOU.put("objectclass","top");
			groupOU.get("objectclass").add("organizationalunit");
			// The Groups container is always created, even for an empty group list, so the
			// organization ends with both containers.
			ctx.createSubcontext("ou=Groups"+",orgID="+orgInfo.getOrgID()+",o=Organizations,"+dn,groupOU);
			if(!groupinfos.isEmpty())
			{
				for(int i=0;i<groupinfos.size();i++)
				{
					// Each list element is expected to be a GroupInfo; any other type makes this
					// cast fail, reported as LDAP006.
					groupInfo = (GroupInfo)groupinfos.elementAt(i);
					groupAttributes.put("groupID",groupInfo.getGroupID());
					groupAttributes.put("GroupName",groupInfo.getShortDesc());
					groupAttributes.put("objectclass","top");
					// Group copies written here carry the OrganizationObject class, while
					// addMapping writes OrgGropUserMappingObject for the same kind of copy.
					groupAttributes.get("objectclass").add("OrganizationObject");
					ctx.createSubcontext("groupID="+groupInfo.getGroupID()+",ou=Groups"+",orgID="+orgInfo.getOrgID()+",o=Organizations,"+dn,groupAttributes);
				}
			}
			//--*************Creating users under the organization level and appending with its respective values and do the entry in directory servide***************--//
			userOU.put("ou","Users");
			userOU.put("objectclass","top");
			userOU.get("objectclass").add("organizationalunit");
			// A failure while writing groups stops the method before this point, leaving the
			// organization with a Groups container but no Users container.
			ctx.createSubcontext("ou=Users"+",orgID="+orgInfo.getOrgID()+",o=Organizations,"+dn,userOU);
			if(!usersInfos.isEmpty())
			{
				for(int i=0;i<usersInfos.size();i++)
				{
					userInfo = (UserInfo)usersInfos.elementAt(i);
					userAttributes.put("id",userInfo.getUserID());
					userAttributes.put("UserName",userInfo.getName());
					userAttributes.put("objectclass","top");
					userAttributes.get("objectclass").add("OrganizationObject");
					// Each user copy is named by the user id, so two list entries with the same id
					// make the second create fail with NameAlreadyBoundException.
					ctx.createSubcontext("id="+userInfo.getUserID()+",ou=Users"+",orgID="+orgInfo.getOrgID()+",o=Organizations,"+dn,userAttributes);
				}
			}
		}
		catch (NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in subOrgGrpUserMap()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection-subOrgGrpUserMap() "+ne.getMessage());
		}catch(NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in subOrgGrpUserMap()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Problem in Connection-subOrgGrpUserMap() "+nl.getMessage());
		}catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in subOrgGrpUserMap()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006:Problem in Connection-subOrgGrpUserMap() "+e.getMessage());
		}
		finally{
			closeConnection(ctx);
		}
	}

	/**
	 * Returns one row per group copy and per user copy stored under any organization. Group rows
	 * are "GRP", organization name, group name, group id, organization id; user rows are "USR",
	 * organization name, user name, user id, organization id.
	 */
	public Vector getOrgGrpUserMapping() throws OrgAdminException
	{
		Vector outer = new Vector();
		DirContext ctx = null;
		Vector inner = null;
		try
		{
			ctx = getConnection();
			NamingEnumeration result = ctx.list("o=Organizations,"+dn);
			while(result.hasMore())
			{
				NameClassPair ncp = (NameClassPair)result.next();
				Attributes attrs = ctx.getAttributes(ncp.getName()+",o=Organizations,"+dn);

				String[] orgId = attrs.get("orgID").toString().split(":");
				// Split at every colon with the second piece kept, so "OrgName: North" gives
				// "North".
				String[] orgName = attrs.get("OrgName").toString().split(":");

				NamingEnumeration result1 = ctx.list(ncp.getName()+",o=Organizations,"+dn);
				while(result1.hasMore())
				{
					NameClassPair ncp1 = (NameClassPair)result1.next();
					// Container names are compared ignoring case, so "OU=Groups" also matches;
					// children with other names add no rows.
					if(ncp1.getName().equalsIgnoreCase("ou=Groups"))
					{
						inner = new Vector();
						NamingEnumeration result2 = ctx.list(ncp1.getName()+","+ncp.getName()+",o=Organizations,"+dn);
						while(result2.hasMore())
						{
							inner = new Vector();
							NameClassPair grpNCP = (NameClassPair)result2.next();
							Attributes grpAttributes = ctx.getAttributes(grpNCP.getName()+","+ncp1.getName()+","+ncp.getName()+",o=Organizations,"+dn);
							String[] grpId = grpAttributes.get("groupID").toString().split(":");
							String[] grpName = grpAttributes.get("GroupName").toString().split(":");

							// The first column tells group rows from user rows, since both use the
							// same five-column layout.
							inner.add("GRP");
							inner.add(orgName[1].trim());
							inner.add(grpName[1].trim());
							inner.add(grpId[1].trim());
							inner.add(orgId[1].trim());
							outer.add(inner);
						}
					}
					if(ncp1.getName().equalsIgnoreCase("ou=Users"))
					{
						NamingEnumeration results = ctx.list(ncp1.getName()+","+ncp.getName()+",o=Organizations,"+dn);
						while(results.hasMore())
						{
							inner = new Vector();
							NameClassPair grpNCP = (NameClassPair)results.next();
							Attributes grpAttributes = ctx.getAttributes(grpNCP.getName()+","+ncp1.getName()+","+ncp.getName()+",o=Organizations,"+dn);
							String[] userId = grpAttributes.get("id").toString().split(":");
							String[] userName = grpAttributes.get("UserName").toString().split(":");

							// User rows put the user name and id in the columns that hold group
							// name and id in group rows.
							inner.add("USR");
							inner.add(orgName[1].trim());
							inner.add(userName[1].trim());
							inner.add(userId[1].trim());
							inner.add(orgId[1].trim());
							outer.add(inner);
						}
					}
				}
			}
		}catch (NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getOrgGrpUserMapping()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -getOrgGrpUserMapping()"+ne.getMessage());
		}catch (NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getOrgGrpUserMapping()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in getOrgGrpUserMapping() "+nl.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in getOrgGrpUserMapping()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception  in getOrgGrpUserMapping()"+e.getMessage());
		}
		finally{
			closeConnection(ctx);}
		return outer;
	}

	/**
	 * Builds the access descriptor for an organization without touching the directory: a
	 * single-element vector holding a ComponentPrivInfo with the orgID as access id and "ORG" as
	 * type.
	 */
	public Vector getOrgGrpUserMapping(OrganizationInfo orgInfo) throws OrgAdminException{
		Vector orgGrpUsrMapping = new Vector();
		try
		{
			ComponentPrivInfo comPrivInfo = new ComponentPrivInfo();
			comPrivInfo.setAccessID(orgInfo.getOrgID());
			String accType = "ORG";
			comPrivInfo.setOrgTypeID(accType);
			orgGrpUsrMapping.addElement(comPrivInfo);
			return orgGrpUsrMapping;
		}catch(NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getOrgGrpUserMapping(orgInfo)"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP002:Value is NULL in getOrgGrpUserMapping(orgInfo) "+nl.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getOrgGrpUserMapping(orgInfo)"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP004: General Exception in getOrgGrpUserMapping(orgInfo) "+e.getMessage());
		}
	}

	/**
	 * Returns true when some direct child of ou=Users has both a UserName and a Password equal to
	 * the given values, and false when none does. A directory error throws OrgAdminException
	 * instead of returning false.
	 */
	public boolean validateUserAndPass(String argUserName,String argPassword) throws OrgAdminException
	{
		DirContext ctx = null;
		// The true flag makes attribute ids match without regard to case; value matching is left
		// to the directory server.
		Attributes userAttr = new BasicAttributes(true);
		NamingEnumeration userEnum = null;
		boolean isValUser = false;
		int userResult = 0;
		try
		{
			ctx=getConnection();
			//--*************Validation for vaildating the User Name and Password***************--//
			userAttr.put(new BasicAttribute("UserName",argUserName));
			userAttr.put(new BasicAttribute("Password",argPassword));
			// Both attributes must match on the same entry, because a search with a set of match
			// attributes requires every one of them.
			userEnum = ctx.search("ou=Users,"+dn,userAttr);
			if(userEnum.hasMore())
			{
				userResult++;
			}
			// One match is enough; further matching entries are not examined.
			if(userResult==1)
				isValUser = true;
			else
				isValUser = false;
		}
		catch (NamingException ne)
		{
			isValUser = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in validateUserAndPass()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -validateUserAndPass()"+ne.getMessage());
		}catch(NullPointerException nl)
		{
			isValUser = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in validateUserAndPass()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in validateUserAndPass() "+nl.getMessage());
		}
		catch (Exception e)
		{
			isValUser = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in validateUserAndPass()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in validateUserAndPass() "+e.getMessage());
		}finally{
			closeConnection(ctx);}
		return isValUser;
	}



	/**
	 * Finds the first user entry under ou=Users whose UserName matches and replaces its Password.
	 * It returns true when a user was found and updated, false when no user has that name, and
	 * throws on directory errors.
	 */
	public boolean updatePassword(String username,String Password) throws OrgAdminException
	{
		DirContext ctx = null;
		Attributes userAttr = new BasicAttributes(true);
		NamingEnumeration userEnum = null;
		NamingEnumeration userEnum1 = null;
		boolean isValUser = false;
		int userResult = 0;
		try
		{
			ctx=getConnection();
			//--*************Looking up the user by User Name and replacing the Password***************--//
			userAttr.put(new BasicAttribute("UserName",username));

			// The search set holds only the user name at this point; the password is added later.
			userEnum = ctx.search("ou=Users,"+dn,userAttr);
			if(userEnum.hasMore())
			{
				// Only the first match is changed; other entries with the same user name keep
				// their old password.
				NameClassPair grpNCP = (NameClassPair)userEnum.next();
				Attributes grpAttributes = ctx.getAttributes(grpNCP.getName()+",ou=Users,"+dn);
				// The entry's own id attribute, such as "id: 4", gives the id used to address the
				// entry for the update.
				String[] userId = grpAttributes.get("id").toString().split(":");

				// The same attribute set now holds both UserName and Password, so the replace
				// below rewrites the user name with its current value as well as the password.
				userAttr.put(new BasicAttribute("Password",Password));

				// Operation code 2 is DirContext.REPLACE_ATTRIBUTE. The id text is used without
				// trimming, so it keeps the space that follows the colon.
				ctx.modifyAttributes("id="+userId[1]+",ou=Users,"+dn, 2,userAttr);

				userResult++;
			}
			if(userResult==1)
				isValUser = true;
			else
				isValUser = false;
		}
		catch (NamingException ne)
		{
			isValUser = false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in validateUserAndPass()"+ this.getClass().getName() +" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new OrgAdminException("LDAP002:Problem in Connection -validateUserAndPass()"+ne.getMessage());
		}catch(NullPointerException nl)
		{
			isValUser = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in validateUserAndPass()"+ this.getClass().getName() +" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new OrgAdminException("LDAP004:Value is NULL in validateUserAndPass() "+nl.getMessage());
		}
		catch (Exception e)
		{
			isValUser = false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in validateUserAndPass()"+ this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("LDAP006: General Exception in validateUserAndPass() "+e.getMessage());
		}finally{
			closeConnection(ctx);}
		return isValUser;
	}

	/**
	 * Answers false for every input without consulting the directory.
	 */
	public boolean checkUserMapping(String shortdesc) throws OrgAdminException
	{
		return false;
	}
	/**
	 * Returns null for every call; no data set is built.
	 */
	public HashMap createRuleDataSet()
	{
		return null;
	}

}
