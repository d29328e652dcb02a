/*
 * Creates a CompAdminDAO by reflection from the class named in the COMPADMIN_DAO_CLASS property,
 * which needs a public no-argument constructor; each call returns a new instance.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.CompAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

public class CompAdminDAOFactory {

	private static BPMSLogger bpmsLogger = BPMSLogger
	.getLogger("com.talnevia.core.dao.CompAdminDAOFactory");
	
	
	private CompAdminDAOFactory(){
	
	}
	
	public static CompAdminDAO getDAO()throws CompAdminException{
		CompAdminDAO compAdminDao = null;
		try{
			String className = ResourcePropertyManager.get("COMPADMIN_DAO_CLASS");
			compAdminDao = (CompAdminDAO) Class.forName(className).newInstance();
		}catch(Exception e){
			// Lookup, loading, construction or cast failures are logged and rethrown as
			// BPMSRuntimeException.
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);	
		}
		return compAdminDao;
	}
}
