/*
 * Creates the OrgAdminDAO class named by the ORGADMIN_DAO_CLASS property, making a new instance by
 * reflection on each call through its accessible no-argument constructor. A failure to look up,
 * load or cast is logged at SEVERE and rethrown as BPMSRuntimeException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

public class OrgAdminDAOFactory
{
	private static BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.core.dao.OrgAdminDAOFactory");

	private OrgAdminDAOFactory()
	{
	}

	public static OrgAdminDAO getDAO()
	{
		OrgAdminDAO orgadminDao = null;
		try
		{
			String className = ResourcePropertyManager
					.get("ORGADMIN_DAO_CLASS");
			orgadminDao = (OrgAdminDAO) Class.forName(className).newInstance();
		} catch (Exception se)
		{
			bpmsLogger.logException(se, Level.SEVERE);
			throw new BPMSRuntimeException(se);
		}
		return orgadminDao;
	}
}
