/*
 * Creates the TimerDAO implementation named by the TIMER_DAO_CLASS property, using reflection. The
 * private constructor leaves getDAO as the only entry point. Any failure is logged and rethrown as
 * a TimerException carrying only the original message text.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.exception.TimerException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class TimerDAOFactory 
{
	private static BPMSLogger bpmsLogger = BPMSLogger.getLogger( "com.talnevia.core.dao.TimerDAOFactory" );
	
	private TimerDAOFactory() { };
	
	public static TimerDAO getDAO() throws TimerException
	{
		try
		{
			// A failure to create the naming context surfaces here as NamingException, before any
			// class is loaded.
			new InitialContext().close();
			String daoClass = ResourcePropertyManager.get( "TIMER_DAO_CLASS" );
						
			// The named class needs an accessible no-arg constructor and must implement TimerDAO.
			// A missing property makes Class.forName throw NullPointerException. Both problems end
			// up in the general Exception branch.
			return (TimerDAO) Class.forName(daoClass).newInstance();
		}
        catch (NamingException e) 
        {
			bpmsLogger.logException( e , Level.SEVERE );
			throw new TimerException ( "TimerDAOFactory.getDAO:  NamingException while getting DAO type : \n" + e.getMessage() );
		}
        catch (Exception e) 
        {
			bpmsLogger.logException( e , Level.SEVERE );
			throw new TimerException ( "TimerDAOFactory.getDAO:  Exception while getting DAO type : \n" + e.getMessage() );
		}		
	}

}
