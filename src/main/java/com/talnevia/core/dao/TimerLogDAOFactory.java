/*
 * Builds the TimerLogDAO implementation named by the TIMERLOG_DAO_CLASSNAME property, making a new
 * instance through its no-argument constructor on each getDAO call. Any failure, including a
 * missing class or a class that is not a TimerLogDAO, is logged and rethrown as TimerLogException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.exception.TimerLogException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

import javax.naming.InitialContext;

public class TimerLogDAOFactory
{

	private static BPMSLogger bpmsLogger =BPMSLogger.getLogger("com.talnevia.core.dao.TimerLogDAOFactory");

	/**
	 * Default Constructor - private
	 */
	private TimerLogDAOFactory()
	{
	}

	/**
	 * Method to get the DAO Object
	 * @return TimerLogDAO object
	 * @throws TimerLogException
	 */

	public static TimerLogDAO getDAO()
			throws TimerLogException
	{
		try {
			InitialContext ic = null;
			// The context is closed at once and nothing is looked up in it, but creating it can
			// still fail with NamingException.
			ic = new InitialContext();
			ic.close();
			String daoClass = null;
			daoClass = ResourcePropertyManager.get("TIMERLOG_DAO_CLASSNAME");
			TimerLogDAO timerLogDao = null;
			timerLogDao = (TimerLogDAO) Class.forName(daoClass).newInstance();
			return timerLogDao;

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new TimerLogException(e.getMessage());
		}
	}

}
