/*
 * Stores and reads roles and role-to-privilege mappings in an LDAP directory through JNDI, under a
 * base DN read from the properties when the object is built. Roles live as "roleID=<id>" entries
 * under "ou=Roles,<base>", and mappings as "roleID=<id>" entries under
 * "cn=RolePrivilegeMapping,<base>", each with "privilegeID=<id>" child entries. Each method that
 * touches the directory opens its own context through getConnection and closes it in a finally
 * block through closeConnection, so no connection is held between calls. Failures are logged and
 * rethrown as RoleAdminException with an LDAPnnn code prefix. Several public methods have no
 * directory behavior here and return false, null or nothing.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.core.exception.RoleAdminException;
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

public class RoleAdminDAOImpl_LDAP extends SecurityDataServiceObject implements RoleAdminDAO
{
	/**
	 * Set by each iteration of insertRolePriv's loops, so after a call it holds the last privilege
	 * written there; no other shown method reads it.
	 */
	private PrivilegeInfo privInfo;
	private EBPACLogWriter logWriter=new EBPACLogWriter();
	/**
	 * Base DN appended to every entry name built below, as in "ou=Roles,"+dn; set once by the
	 * constructor.
	 */
	private String dn=null;
	public RoleAdminDAOImpl_LDAP()
	{
		dn=ResourcePropertyManager.get("DistinguishedName");
	}
	/**
	 * Builds a fresh InitialDirContext from the ldapServerName, PortNo and CONTEXT_FACTORY
	 * properties, with no credentials in the environment. A null factory value makes Hashtable.put
	 * throw NullPointerException, reported as LDAP004, while a null host or port just becomes the
	 * text "null" in the URL. The caller owns the returned context and must hand it to
	 * closeConnection.
	 */
	private DirContext getConnection()throws RoleAdminException
	{
		DirContext ctx=null;
		try
		{	
			java.util.Hashtable env=new java.util.Hashtable();
			String ldapServerName=ResourcePropertyManager.get("ldapServerName");
			String factory=ResourcePropertyManager.get("CONTEXT_FACTORY");
			String port=ResourcePropertyManager.get("PortNo");
			env.put(Context.INITIAL_CONTEXT_FACTORY, factory);
			env.put(Context.PROVIDER_URL, "ldap://"+ldapServerName+":"+port);
			ctx = new InitialDirContext(env);
		}
		catch(NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getConnection"+this.getClass().getName()+
			" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new RoleAdminException("LDAP002: start the server   "+ne.getMessage());
		}
		catch(NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getConnection"+this.getClass().getName()+
			" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new RoleAdminException("LDAP004:Value is NULL "+nl.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in getConnection"+this.getClass().getName()+
			" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new RoleAdminException("LDAP006:General Exception in  "+e.getMessage());
		}
		return ctx;
	}
	/**
	 * Any close failure is rethrown as RoleAdminException; because callers run this in finally,
	 * such an exception replaces whatever their try block threw or was about to return.
	 */
	private void closeConnection(DirContext ctx)throws RoleAdminException
	{
		try
		{
			// Callers reach this from finally blocks even when getConnection threw. In that case
			// ctx is null and is skipped, so the original error is kept.
			if(ctx!=null)
				ctx.close();
		}
		catch(NamingException ne)
		{
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in closeConnection"+this.getClass().getName()+
			" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new RoleAdminException("LDAP002: start the server"+ne.getMessage());
		}
		catch(NullPointerException nl)
		{
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in closeConnection"+this.getClass().getName()+
			" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new RoleAdminException("LDAP004: start the server"+nl.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in closeConnection"+this.getClass().getName()+
			" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new RoleAdminException("LDAP006: start the serve  "+e.getMessage());
		}
	}
	/**
	 * Formats the current local time with the given SimpleDateFormat pattern; callers pass
	 * "dd-MM-yyyy", giving a two-digit day and month and a four-digit year joined by dashes.
	 */
	private String getDate(String dateformat)
	{
	Calendar cal = Calendar.getInstance();
	SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
	
	return sdf.format(cal.getTime());

	}	
  /**
    * Not supported for LDAP.
    * @param argRoleID the Role ID
    * @return always false
    * @exception RoleAdminException
    */
    public boolean isChildRecordForRole(int argRoleID) throws RoleAdminException
    {
	    return false;
    } 
    /**
     *
     * @return the hashtable of RoleInfo objects
     */
    public Hashtable getRoleInfo()throws RoleAdminException
    {
	    // Keyed by role name over every child of ou=Roles; two roles with the same RoleName
	    // collapse to the one read last, since put replaces the earlier value.
	    Hashtable roleHash=new Hashtable();
	    try
	    {			    
		 	Vector v=null;
		    v=getValues("Roles");
		    int count=v.size();
		    for(int i=0;i<count;i++)
		    {
		   		// Fields are read by position in the getValues row, where each attribute sits at
		   		// the index of its name in getValues' roleFields. A role without RoleName
		   		// throws, which surfaces as LDAP002.
		   		String roleName= ((Vector)v.elementAt(i)).elementAt(2).toString();
		   		RoleInfo roleInfo=new RoleInfo();
		   			// Index map from getValues' roleFields: 7 RoleDesc to description, 2 RoleName
		   			// to short description, 3 CreatedBy, 0 UpdatedBy, 6 UpdatedDate, 1 roleID.
		   			// CreatedDate (4) and objectclass (5) are read but not copied, and a null slot
		   			// leaves that RoleInfo field unset.
		   			Object val= ((Vector)v.elementAt(i)).elementAt(7);
		    			if(val!=null)
		   					roleInfo.setDescription(val.toString());
		    		val=  ((Vector)v.elementAt(i)).elementAt(2);
		    			if(val!=null)
		    				roleInfo.setShortDesc(val.toString());
		    		val=((Vector)v.elementAt(i)).elementAt(3);
		    			if(val!=null)
		    				roleInfo.setCreatedBy(val.toString());
		    		val=((Vector)v.elementAt(i)).elementAt(0);
		    		if(val!=null)
		    			roleInfo.setUpdatedBy(val.toString());
		    		val=((Vector)v.elementAt(i)).elementAt(6);
		    		if(val!=null)	
		    			roleInfo.setUpdatedDate(val.toString());
					val=((Vector)v.elementAt(i)).elementAt(1);	
					if(val!=null)	
						roleInfo.setRoleID(val.toString());
					roleHash.put(roleName,roleInfo);
				}
	    }
	    catch(NullPointerException nl)
	    {
	    	nl.printStackTrace();
			bpmsLogger.logSevere("LDAP001:Exception in getRoleInfo"+this.getClass().getName()+
			" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new RoleAdminException("LDAP002:Value is NULL in getRoleInfo"+nl.getMessage());
	    }
	    catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in getRoleInfo"+this.getClass().getName()+
			" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new RoleAdminException("LDAP004: General Exception in getRoleInfo"+e.getMessage());  
		}
	    return roleHash;
    }
    /**
     * Not supported for LDAP.
     *
     * @param argRoleID the Role ID
     *
     * @return always null
     */
    public Vector getPrivsForRole(String argRoleID)throws RoleAdminException
    {
	    return null;
    } 
    /**
      * Not supported for LDAP.
      *
      * @return always null
      *
      * @exception RoleAdminException
      */
     public Hashtable getPrivInfo()throws RoleAdminException
     {
	   return null;
     }
     	/**
     	 * Returns one inner Vector per child entry of "ou=<ouName>". It holds each role attribute's
     	 * value at the index of its name in roleFields, null where the entry lacks it.
     	 */
     	private Vector getValues(String ouName)throws RoleAdminException
	    {
		   // The connection is closed in finally before returning, so the vectors handed back are
		   // plain data usable after it ends.
		   Vector outer=new Vector();
		    DirContext ctx = null;
		    String value[] = null;
		    try
		    {
		    	ctx=getConnection();

			// list returns only the immediate children of the ou, with names relative to it, so
			// the next lookup appends the ou and base DN to reach each entry.
			NamingEnumeration result=ctx.list("ou="+ouName+","+dn);
			while(result.hasMore())
			{
				Vector inner = new Vector();
				NameClassPair ncp = (NameClassPair)result.next();
				Attributes attrs = ctx.getAttributes(ncp.getName()+",ou="+ouName+","+dn);
				NamingEnumeration ne = attrs.getAll();
				// The order of this array is the index contract getRoleInfo reads by; reordering
				// or inserting names shifts every position it uses.
				String[] roleFields = {"UpdatedBy","roleID","RoleName","CreatedBy","CreatedDate","objectclass","UpdatedDate","RoleDesc"};
				// setSize fills all eight slots with null so set(k) works on any index and absent
				// attributes stay null.
				inner.setSize(roleFields.length);
				while(ne.hasMore())
				{
						// Attribute.toString() gives "id: value", so index 1 is the value, with
						// any further ':' kept, and all values of a multi-valued attribute come
						// back as one comma-joined string.
						Attribute attr = (Attribute)ne.next();
						value= attr.toString().split(":", 2);
						for(int k=0;k<roleFields.length;k++)
						{
							// Matching ignores case, so an attribute returned as "roleid" still
							// lands at index 1; attributes not named in roleFields are dropped.
							if(roleFields[k].equalsIgnoreCase(attr.getID()))
								inner.set(k,value[1].trim());
						}
				}
					// A row is added even when none of the entry's attributes matched, giving
					// eight nulls, which makes getRoleInfo fail on the missing RoleName.
					outer.add(inner);
			}		
		    }
		    catch(NullPointerException nl)
		    {
		    	nl.printStackTrace();
			bpmsLogger.logSevere("LDAP001=:Exception in getValues()"+this.getClass().getName()+
			" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new RoleAdminException("LDAP002:Value is NULL in getValues()"+nl.getMessage());
		    }
		    catch(Exception e)
			{
				// NamingException has no handler of its own here, so directory errors are reported
				// through this general one with code LDAP004.
				e.printStackTrace();
				bpmsLogger.logSevere("LDAP003:Exception in getValues()"+this.getClass().getName()+
				" Exception"+e.getMessage()+"Cause :: "+e.getCause());
				throw new RoleAdminException("LDAP004:Value is NULL  in in getValues() "+e.getMessage());  
			}finally
		      {
		    	  closeConnection(ctx);
		      }
		    return outer;
	    }
     	
     	/**
	    * Deletes  the roles
	    *
	    * @param argRoleID the Role ID
	    * @return boolean values whether role deleted or not
	    * @exception RoleAdminException
	    */
	    public boolean deleteRole(int argRoleID) throws RoleAdminException
	    {
		    // Stays true on every normal return; each failure path throws, so callers see errors
		    // as RoleAdminException rather than false.
		    boolean isRole_del=true;
		    String roleid=null;
		    DirContext ctx = null;
		    try
		    {	    
		    	ctx=getConnection();
		    	// For example argRoleID 7 becomes "7", used both in the role DN and to match
		    	// mapping entry names.
		    	roleid=Integer.toString(argRoleID);
			Attributes matchAtts = new BasicAttributes(true);
			// The role entry under ou=Roles is removed first; if this throws, the mapping entries
			// below are left untouched.
			ctx.destroySubcontext("roleID="+roleid+",ou=Roles,"+dn);
			NamingEnumeration ne = ctx.list("cn=RolePrivilegeMapping,"+dn);
			while(ne.hasMore())
			{
				NameClassPair ncp = (NameClassPair)ne.next();
				String role = ncp.getName();
				// A child name such as "roleID=7" splits into "roleID" and "7"; a name with no '='
				// throws ArrayIndexOutOfBoundsException, reported as LDAP006.
				String[] role1 = role.split("=");

				if(role1[1].trim().equals(roleid)) 
				{
					// Privilege children are removed before their parent because LDAP refuses to
					// delete an entry that still has children.
					NamingEnumeration namesEnum = ctx.list(role+",cn=RolePrivilegeMapping,"+dn);
					while(namesEnum.hasMore())
					{
						NameClassPair ncp1 = (NameClassPair)namesEnum.next();
						String privid =ncp1.getName();
						ctx.destroySubcontext(privid+","+role+",cn=RolePrivilegeMapping,"+dn);
					}
						ctx.destroySubcontext(role+",cn=RolePrivilegeMapping,"+dn);
				}
			}
		    }
		    catch(NamingException ne)
		    {
		    	isRole_del=false;
		    	ne.printStackTrace();
				bpmsLogger.logSevere("LDAP001:Exception in deleteRole()"+this.getClass().getName()+
				" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
				throw new RoleAdminException("LDAP002:Problem in Connection "+ne.getMessage());
		    }
		    catch(NullPointerException nl)
		    {
		    	isRole_del=false;
		    	nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in deleteRole()"+this.getClass().getName()+
			" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new RoleAdminException("LDAP004:Value is NULL in deleteRole()"+nl.getMessage());
		    }
		    catch(Exception e)
			{
		    	isRole_del=false;
		    	e.printStackTrace();
				bpmsLogger.logSevere("LDAP005:Exception in deleteRole()"+this.getClass().getName()+
				" Exception"+e.getMessage()+"Cause :: "+e.getCause());
				throw new RoleAdminException("LDAP006: General Exception in deleteRole()"+e.getMessage());  
			}
		     finally
		     {
		    	 closeConnection(ctx);
		     }

		    return isRole_del;
	    } 
	    /**
	     *
	     * @return Vector that contains all the Role Privilege Mapping
	     *
	     * @exception RoleAdminException
	     */
	    public Vector getRolePrivMapping()throws RoleAdminException
	    {
		    DirContext ctx=null;
		    // Each row holds four strings in fixed order: role ID, privilege ID, role name,
		    // privilege name.
		    Vector outer=new Vector();
		    Vector inner=null;
		    try
		    {
		    	ctx=getConnection();
			NamingEnumeration result=ctx.list("cn=RolePrivilegeMapping,"+dn);
			while(result.hasMore())
			{
			inner=null;
				NameClassPair ncp = (NameClassPair)result.next();
				Attributes attrs = ctx.getAttributes(ncp.getName()+",cn=RolePrivilegeMapping,"+dn);
				// "roleID: 7" splits on every ':' into "roleID" and " 7", trimmed below to "7";
				// RoleName uses a limit of 2 so a name containing ':' stays whole. A missing
				// attribute makes get return null and the call throws NullPointerException,
				// reported as LDAP004.
				String roleId[]=attrs.get("roleID").toString().split(":");
				String roleName[]=attrs.get("RoleName").toString().split(":", 2);
				// A mapping entry with no privilege children adds no rows, so that role does not
				// appear in the result at all.
				NamingEnumeration results = ctx.list(ncp.getName()+",cn=RolePrivilegeMapping,"+dn);
				while(results.hasMore())
				{	
					inner = new Vector();
					NameClassPair ncp1=(NameClassPair)results.next();
					Attributes atttr = ctx.getAttributes(ncp1.getName()+","+ncp.getName()+",cn=RolePrivilegeMapping,"+dn);
					// privilegeID is split on every ':' like roleID, so index 1 is only the text
					// up to any second ':'; PrivilegeName keeps colons through the limit of 2.
					String privId[]=atttr.get("privilegeID").toString().split(":");
					String privName[]=atttr.get("PrivilegeName").toString().split(":", 2);
					inner.add(roleId[1].trim());
					inner.add(privId[1].trim());                                                                                                      
					inner.add(roleName[1].trim());
					inner.add(privName[1].trim());
					// A new inner vector is built for each privilege, so rows share no state.
					outer.add(inner);
				}
			}
		    }
		    catch(NamingException ne)
		    {
		    	ne.printStackTrace();
				bpmsLogger.logSevere("LDAP001=:Exception in getRolePrivMapping()"+this.getClass().getName()+
				" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
				throw new RoleAdminException("LDAP002:Problem in Connection in getRolePrivMapping()"+ne.getMessage());
		    }
		    catch(NullPointerException nl)
		    {
		    	nl.printStackTrace();
				bpmsLogger.logSevere("LDAP003:Exception in getRolePrivMapping()"+this.getClass().getName()+
				" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
				throw new RoleAdminException("LDAP004:Value is NULL  in getRolePrivMapping()"+nl.getMessage());
		    }
		    catch(Exception e)
			{
		    	e.printStackTrace();
				bpmsLogger.logSevere("LDAP005:Exception  in getRolePrivMapping()"+this.getClass().getName()+
				" Exception"+e.getMessage()+"Cause :: "+e.getCause());
				throw new RoleAdminException("LDAP006: General Excetion in getRolePrivMapping() "+e.getMessage());  
			}
			finally
		    	{
		    		closeConnection(ctx);
		    	}
		    	return outer;
	    }
	    
	     /**
	      * Not supported for LDAP; does nothing.
	      *
	      * @param argRoleID the Role ID
	      * @param argPrivIDs the Vector of Priv IDs
	      *
	      * @exception RoleAdminException
	      */
	      public void addPrivForRole(String argRoleID,Vector argPrivIDs)throws RoleAdminException
	      {
		      return;
	      }
	      /**
	       * Replaces or creates the mapping for roleInflo's role: when a mapping entry with its
	       * roleID exists, all its privilege children are deleted and rebuilt from getPrivInfo();
	       * otherwise the role mapping entry is created first, with CreatedBy "user" and today's
	       * date, then its children. The role entry under ou=Roles is not touched, and every
	       * normal return gives true.
	       */
	      public boolean insertRolePriv(RoleInfo roleInflo)throws RoleAdminException
	      {
	      boolean status=true;
	      DirContext ctx=null;
	      Attributes roleAttributes=new BasicAttributes();
	      Attributes privAttributes=new BasicAttributes();
	      Attributes searchAttribute=new BasicAttributes();
	      NamingEnumeration privEnum=null;
	      int privResult=0;
	      // Read before the try, so a null roleInflo throws a plain NullPointerException rather
	      // than RoleAdminException; a null vector fails later at isEmpty inside the try, reported
	      // as LDAP004.
	      Vector privInfos=roleInflo.getPrivInfo();
	      try
	      {	
	    	  	
	 	ctx=getConnection();
		searchAttribute.put("roleID",roleInflo.getRoleID()); 
		// Finds mapping entries carrying this roleID value; hasMore is checked once, so privResult
		// is only ever 0 or 1.
		privEnum=ctx.search("cn=RolePrivilegeMapping,"+dn,searchAttribute);
		if(privEnum.hasMore())
			privResult++;
		if(privResult==1)
		{
			NamingEnumeration result=ctx.list("roleID="+roleInflo.getRoleID()+",cn=RolePrivilegeMapping,"+dn);
			while(result.hasMore())
			{
				NameClassPair ncp=(NameClassPair)result.next();
				ctx.destroySubcontext(ncp.getName()+",roleID="+roleInflo.getRoleID()+",cn=RolePrivilegeMapping,"+dn);
			}
			// With an empty vector the old children are still cleared above and none are
			// re-created, so the call empties the role's privilege list.
			if(!privInfos.isEmpty())
			{	
				for(int i=0;i<privInfos.size();i++)
				{
					privInfo=(PrivilegeInfo)privInfos.elementAt(i);
					// privAttributes is reused across iterations; put replaces an attribute with
					// the same ID and objectclass is reset to "top" before the second class is
					// added, so each child gets only the current privilege's values.
					privAttributes.put("privilegeID",privInfo.getPrivID());
					privAttributes.put("PrivilegeName",privInfo.getShortDesc());
					privAttributes.put("objectclass","top"); 
					privAttributes.get("objectclass").add("RolePrivilegeMappingObject");
					ctx.createSubcontext("privilegeID="+privInfo.getPrivID()+",roleID="+roleInflo.getRoleID()+",cn=RolePrivilegeMapping,"+dn,privAttributes);	
				}
			}
		}
		else
		{
			// Runs when no mapping entry carries this roleID; the parent entry is created before
			// its children because a child DN needs an existing parent.
			roleAttributes.put("roleID",roleInflo.getRoleID());
			roleAttributes.put("RoleName",roleInflo.getShortDesc());	
			roleAttributes.put("CreatedBy","user"); 
			roleAttributes.put("CreatedDate",getDate("dd-MM-yyyy")); 
			roleAttributes.put("objectclass","top");
			roleAttributes.get("objectclass").add("RolePrivilegeMappingObject");
			ctx.createSubcontext("roleID="+roleInflo.getRoleID()+",cn=RolePrivilegeMapping,"+dn,roleAttributes);
			if(!privInfos.isEmpty())
			{
				for(int i=0;i<privInfos.size();i++)
				{
					privInfo=(PrivilegeInfo)privInfos.elementAt(i);
					privAttributes.put("privilegeID",privInfo.getPrivID());
					privAttributes.put("PrivilegeName",privInfo.getShortDesc());
					privAttributes.put("objectclass","top");  
					privAttributes.get("objectclass").add("RolePrivilegeMappingObject");
					ctx.createSubcontext("privilegeID="+privInfo.getPrivID()+",roleID="+roleInflo.getRoleID()+",cn=RolePrivilegeMapping,"+dn,privAttributes);	
				}
			}
		}
	      
	      }
	      catch(NamingException ne)
	      {
	    	   	status=false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001: Exception in insertRolePriv()"+this.getClass().getName()+
			" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new RoleAdminException("LDAP002:Problem in Connection in insertRolePriv()"+ne.getMessage());
	      }
	      catch(NullPointerException nl)
	      {
	    	  status=false;
	    	  nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in insertRolePriv()"+this.getClass().getName()+
			" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new RoleAdminException("LDAP004:Value is NULL in insertRolePriv() "+nl.getMessage());
	      }
	      catch(Exception e)
		{
	      status=false;
	      	e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in insertRolePriv()"+this.getClass().getName()+
			" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new RoleAdminException("LDAP006: General Exception in insertRolePriv()"+e.getMessage());  
		}
		finally
	      {
			closeConnection(ctx);
	      }
		return status;
	   }
	  
      /**
       * Updates the Role Info
       *
       * @param  argRoleInfo the RoleInfo object containing the information for
       * 		  update
       * @return status whether role info updated or not
       * @exception RoleAdminException
       */
       public boolean setRoleInfo(RoleInfo argRoleInfo)throws RoleAdminException
       {
    	   DirContext ctx=null;
    	   boolean	status=true;
    	   // Only the DN is built from getRoleID(), so this call cannot change a role's ID.
    	   String new_dn="roleID="+argRoleInfo.getRoleID()+",ou=Roles,"+dn;
	     try
	     {
	    	 ctx=getConnection();
	 	 BasicAttributes updateAttrubute=new BasicAttributes();
	 	 updateAttrubute.put("RoleName",argRoleInfo.getShortDesc());
         updateAttrubute.put("RoleDesc",argRoleInfo.getDescription());
         updateAttrubute.put("UpdatedBy","roleadmin");
         updateAttrubute.put("UpdatedDate",getDate("dd-MM-yyyy"));
         // REPLACE_ATTRIBUTE overwrites all values of each listed attribute and leaves the others,
         // such as CreatedBy and CreatedDate, as they were. The RoleName copy under
         // cn=RolePrivilegeMapping is not updated by this call.
         ctx.modifyAttributes(new_dn,DirContext.REPLACE_ATTRIBUTE,updateAttrubute);
	     }
	     catch(NamingException ne)
	     {
	    	 status=false;
	    	 ne.printStackTrace();
		bpmsLogger.logSevere("LDAP001:Exception in setRoleInfo()"+this.getClass().getName()+
		" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
		throw new RoleAdminException("LDAP002:Problem in Connection in setRoleInfo() "+ne.getMessage());
	     }
	     catch(NullPointerException nl)
	     {
	    	 status=false;
	    	 nl.printStackTrace();
		bpmsLogger.logSevere("LDAP003:Exception in setRoleInfo()"+this.getClass().getName()+
		" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new RoleAdminException("LDAP004:Value is NULL in setRoleInfo()"+nl.getMessage());
	     }
	     catch(Exception e)
		{
	    	 status=false;
	    	 e.printStackTrace();
		bpmsLogger.logSevere("LDAP005:Exception in setRoleInfo()"+this.getClass().getName()+
		" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new RoleAdminException("LDAP006: General Exception in setRoleInfo()"+e.getMessage());  
		}
	     finally
	     {
	    	 closeConnection(ctx);
	     }
	     return  status;
       }  
       /**
        * Creates a role entry under ou=Roles with the next numeric ID: "1" when the container has
        * no children, otherwise one above the highest existing roleID. Both branches write the
        * same attributes; an empty or null description becomes a single space, and UpdatedDate
        * starts as the text "Not yet Updated", which getRoleInfo then returns as the updated date.
        * The chosen ID is not returned to the caller.
        */
       public boolean addRole(RoleInfo argRoleInfo)throws RoleAdminException
       {
    	   boolean status=true;
    	   String new_dn="ou=Roles,"+dn;
    	   DirContext ctx=null;
       try{
		ctx=getConnection();
		BasicAttributes roleAttribute=new BasicAttributes();
		int count=0;
		NamingEnumeration result=ctx.list("ou=Roles,"+dn);
		// Only tells empty from non-empty: count never goes above 1.
		if(result.hasMore())
			count++;
		if(count==0)
		{
			String id="1";
			String distName="roleID="+id+",ou=Roles,"+dn;
			roleAttribute.put("roleID",id);
			roleAttribute.put("RoleName",argRoleInfo.getShortDesc());
			if(argRoleInfo.getDescription()!=null&&!"".equalsIgnoreCase(argRoleInfo.getDescription()))
			roleAttribute.put("RoleDesc",argRoleInfo.getDescription());
			else
			roleAttribute.put("RoleDesc"," ");
			roleAttribute.put("CreatedDate",getDate("dd-MM-yyyy"));
			roleAttribute.put("UpdatedDate","Not yet Updated"); 
			roleAttribute.put("UpdatedBy"," "); 
			roleAttribute.put("CreatedBy"," "); 
			roleAttribute.put("objectclass","top");
			roleAttribute.get("objectclass").add("RoleObject");
			ctx.createSubcontext(distName,roleAttribute);
		}
		else
		{
			String id=null;
			String distName;
			int max_num=0;
	         Attributes matchAttrs = new BasicAttributes(true);
			 Vector v = new Vector();
			 // A roleID attribute with no values in the match set selects entries that have roleID
			 // at all, whatever its value; the true argument makes attribute names match ignoring
			 // case.
			 matchAttrs.put(new BasicAttribute("roleID"));
             NamingEnumeration answer  = ctx.search(new_dn, matchAttrs);
             String roleIds=null;
             // collect every existing role ID so the new one is above the highest
             while(answer.hasMore())
             {
              SearchResult sr1=(SearchResult)answer.next();
			   Attributes attrs=sr1.getAttributes();
			   roleIds= attrs.get("roleID").toString();
			   String roleId1[] = roleIds.split(":");
			   // A non-numeric roleID throws NumberFormatException, reported as LDAP006.
			   v.add(Integer.valueOf(roleId1[1].trim()));
              }
			 // Sorting Integers rather than strings matters: IDs 2, 10, 9 sort to 2, 9, 10 and the
			 // next ID is 11, whereas string order would put "9" last and give 10, which exists.
			 // Gaps are never reused: IDs 1 and 4 give 5.
			 Collections.sort(v);
			 // If ou=Roles has children but none carries roleID, v is empty and lastElement throws
			 // NoSuchElementException, reported as LDAP006.
			 max_num=Integer.parseInt(v.lastElement().toString());
			 max_num++;
			 int final_num=max_num;
				id=Integer.toString(final_num);
				distName="roleID="+id+",ou=Roles,"+dn;
				roleAttribute.put("roleID",id);
				roleAttribute.put("RoleName",argRoleInfo.getShortDesc());
				if(argRoleInfo.getDescription()!=null&&!"".equalsIgnoreCase(argRoleInfo.getDescription()))
				roleAttribute.put("RoleDesc",argRoleInfo.getDescription());
				else
				roleAttribute.put("RoleDesc"," ");
				roleAttribute.put("CreatedDate",getDate("dd-MM-yyyy"));
				roleAttribute.put("UpdatedDate","Not yet Updated"); 
				roleAttribute.put("UpdatedBy"," "); 
				roleAttribute.put("CreatedBy"," ");
				roleAttribute.put("objectclass","top"); 
				roleAttribute.get("objectclass").add("RoleObject");
				ctx.createSubcontext(distName,roleAttribute);
				
			}
		} catch (NamingException ne) {
			status=false;
			ne.printStackTrace();
			bpmsLogger.logSevere("LDAP001:  Exception  in addRole()"+this.getClass().getName()+
			" Problem while Connecting to Server"+ne.getMessage()+"Cause :: "+ne.getCause());
			throw new RoleAdminException("LDAP002:  Problem in Connection addRole()"+ne.getMessage());
		}
		catch(NullPointerException nl)
		{
			status=false;
			nl.printStackTrace();
			bpmsLogger.logSevere("LDAP003:Exception in addRole()"+this.getClass().getName()+
			" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
			throw new RoleAdminException("LDAP004:Value is NULL in  addRole()  "+nl.getMessage());
		}
		catch(Exception e)
		{
			status=false;
			e.printStackTrace();
			bpmsLogger.logSevere("LDAP005:Exception in addRole()"+this.getClass().getName()+
			" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new RoleAdminException("LDAP006: General Exception in addRole()"+e.getMessage()); 
		}
		finally
		{
			closeConnection(ctx);
		}
		// True on every normal return; each failure path throws instead.
		return status;
	}

	/**
	 * Not supported for LDAP.
	 *
	 * @param org_type_id the Organization Type ID
	 * @param role_id the Role ID
	 * @param access_id the Domain ID
	 *
	 * @exception RoleAdminException
	 *
	 * @return always false
	 */
	 public boolean addRoleMapping(String org_type_id,String role_id,String access_id)throws RoleAdminException
	 {
		 return false;
	 }

	/**
	 * Not supported for LDAP; does nothing.
	 *
	 * @param org_type_id the Organization Type ID
	 * @param role_id the Role ID
	 * @param access_id the Domain ID
	 *  @exception RoleAdminException
	 */
	 public void deleteRoleMapping(String org_type_id,String role_id,String access_id)throws RoleAdminException
	 {
		 return;
	 }

	 /**
	  * Not supported for LDAP.
	  * @return always null
	  * @exception RoleAdminException
	  */
	 public Vector getRoleMapping()throws RoleAdminException
	 {
		 return null;
	 }
}
