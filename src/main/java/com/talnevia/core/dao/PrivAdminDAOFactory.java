package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.PrivAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

/**
 * Creates the PrivAdminDAO implementation whose class name is set in the PRIVADMIN_DAO_CLASS
 * property, so configuration alone chooses the store; the private constructor leaves only static
 * use.
 */
public class PrivAdminDAOFactory {

	private static BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.PrivAdminDAOFactory");

	private PrivAdminDAOFactory() {
	}

	/**
	 * This method gets an implementation instance of PrivAdminDAO.
	 * @return Returns an implementation instance of the PrivAdminDAO interface.
	 */
	public static PrivAdminDAO getDAO()
		throws PrivAdminException {

		PrivAdminDAO privAdminDao = null;
		try{
			String className =
				ResourcePropertyManager.get("PRIVADMIN_DAO_CLASS");
			// A new instance is returned on each call. The named class needs a public no-argument
			// constructor and must implement PrivAdminDAO; otherwise the failure is rethrown as
			// the unchecked BPMSRuntimeException, not the declared PrivAdminException.
			privAdminDao = (PrivAdminDAO) Class.forName(className).newInstance();
		}catch(Exception e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		return privAdminDao;
	}
}
