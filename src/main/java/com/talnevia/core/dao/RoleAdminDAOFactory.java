/*
 * Creates the role-administration data-access object by reading a class name from the
 * ROLEADMIN_DAO_CLASS property and instantiating that class through its no-argument constructor.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.RoleAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

public class RoleAdminDAOFactory{

	private static BPMSLogger bpmsLogger = 
	 			BPMSLogger.getLogger("com.talnevia.core.dao.RoleAdminDAOFactory");

	private RoleAdminDAOFactory(){}

	/**
	 * Any failure, such as an unloadable class or one that does not implement RoleAdminDAO, is
	 * logged as SEVERE and rethrown as BPMSRuntimeException, so null is never returned.
	 */
	public static RoleAdminDAO getDAO() throws RoleAdminException{
		String className = null;
		RoleAdminDAO roleAdminDao = null;
		try{
			className = ResourcePropertyManager.get("ROLEADMIN_DAO_CLASS");
			roleAdminDao = (RoleAdminDAO)Class.forName(className).newInstance();
		}catch(Exception e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw(new BPMSRuntimeException(e));
		}
		return roleAdminDao;
	
	}//end of getDAO
	
}//end of class RoleAdminDAOFactory
