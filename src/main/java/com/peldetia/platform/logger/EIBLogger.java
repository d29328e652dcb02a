/*
 * Hands out one shared log4j Logger. The first call creates it for the class passed, and later
 * calls return that same logger whatever class they give.
 */
package com.peldetia.platform.logger;

import com.talnevia.core.properties.ResourcePropertyManager;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class EIBLogger
{

	private static Logger logger = null;

	private EIBLogger()
	{}

	private static synchronized Logger createInstance(Class clazz)
	{
		if (logger == null)
		{
			EIBLogger.logger = Logger.getLogger(clazz);
		}

		return EIBLogger.logger;

	}

	public static synchronized Logger getEIBLogger(Class clazz)
	{

		// Log4j is configured from the "log4j" property on every call, not just the first.
		PropertyConfigurator.configure(ResourcePropertyManager
				.get("log4j"));

		if (EIBLogger.logger == null)

		{

		EIBLogger.createInstance(clazz);
		}
		return EIBLogger.logger;

	}
}
