/*
 * Builds the WFProcessorDAO implementation named by the WFPROCESSOR_DAO_CLASSNAME property,
 * creating a new instance by reflection on each getDAO call. Reflection failures are logged and
 * wrapped in the unchecked BPMSRuntimeException. A failure to create the InitialContext reaches
 * the caller as NamingException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class WFProcessorDAOFactory {

	/**
	 * Default Constructor - private
	 */
	private WFProcessorDAOFactory() {
	}

	/**
	 * Method to get the DAO Object
	 * @return WFProcessorDAO object
	 * @throws NamingException
	 */

	public static WFProcessorDAO getDAO() throws NamingException {

		BPMSLogger bpmsLogger = BPMSLogger
				.getLogger("com.talnevia.core.dao.WFProcessorDAOFactory");
		InitialContext ic = null;
		try {

			ic = new InitialContext();
			String daoClass = ResourcePropertyManager
					.get("WFPROCESSOR_DAO_CLASSNAME");
			WFProcessorDAO WFDao = null;
			// A class that is not a WFProcessorDAO throws ClassCastException, which none of the
			// catch blocks handle, so it reaches the caller unwrapped.
			WFDao = (WFProcessorDAO) Class.forName(daoClass).newInstance();
			return WFDao;
		}

		catch (IllegalAccessException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} catch (InstantiationException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (ClassNotFoundException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			// No lookup is made in the context, but it is closed on every path. A close failure is
			// only logged as a warning, so it cannot replace the returned DAO or the exception in
			// flight.
			if (ic != null) {
				try {
					ic.close();
				} catch (NamingException e) {
					bpmsLogger.logException(e, Level.WARNING);
				}
			}
		}

	}
}
