package com.talnevia.core.bo;

import com.talnevia.core.dao.CompAdminDAO;
import com.talnevia.core.dao.CompAdminDAOFactory;
import com.talnevia.core.entityinfo.BusinessInfo;
import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.exception.CompAdminException;

import java.util.Vector;

/**
 * The main bussiness object class for comp Admin. It is a proxy object
 * that delegates the calls of the client to the <CODE>CompAdminDAO</CODE>
 */

public class CompAdminBO implements BusinessInfo
{
	/**
	 * Only state of this class. Every method below hands its arguments to this DAO unchanged and
	 * returns the DAO's result as is, with no checks, conversions or caching of its own.
	 */
	private CompAdminDAO compAdminDAO;

	/**
	 * Constructor to instantiate the DAO from the DAOFactory
	 */
	public CompAdminBO( ) throws CompAdminException
	{
		// A failure from the factory is printed and then rethrown, so no object is created with a
		// null DAO.
		try
		{
			compAdminDAO = CompAdminDAOFactory.getDAO( );
		}
		catch( Exception ex )
		{
			ex.printStackTrace( );
			if( ex instanceof CompAdminException )
			{
				throw ( CompAdminException ) ex;
			}
			throw new RuntimeException( ex );
		}
	}

	/**
	 * This method sets in the Dao which database mode should be used
	 * for the Sql Queries
	 *
	 * @param argDatabaseMode argument as string specifying the database mode
	 * @throws CompAdminException If there is any problem
	 */
	public void setDatabaseMode( String argDatabaseMode ) throws CompAdminException
	{
		compAdminDAO.setDatabaseMode( argDatabaseMode );
	}

	/**
	 * This method calls the CompAdminDAO.getCVSStatus method
	 * that checks the CVSEnabled Status in the Comp Table
	 *
	 * @param userid The userid of the user who owns the entity
	 * @param projectid The project id contains the enaity
	 * @return String The status of CVS enabled for this entity
	 * @throws <CODE>CompAdminException</CODE> If there is any problem
	 */
	public String getCVSStatus( int userid, int projectid ) throws CompAdminException
	{
		// Returns the status as a String, while getPrjCVSStatus returns an int, so the two results
		// cannot be compared directly.
		return compAdminDAO.getCVSStatus( userid, projectid );
	}

	/**
	 * This method calls the CompAdminDAO.getPrjCVSStatus method
	 * that checks the CVSEnabled Status in the Comp Table
	 *
	 * @return int This contains status of cvs enabled for that entity
	 * @param projectid The project id contains the enaity
	 */
	public int getPrjCVSStatus( int projectid ) throws CompAdminException
	{
		return compAdminDAO.getPrjCVSStatus( projectid );

	}

	/**
	 * This method calls the CompAdminDAO.insertCVSStatus for inserting a new record in the
	 * comp table for CVSuse of the particular component.
	 *
	 * @param userid This is the userid
	 * @param projectid This is projectid
	 * @param cvsStatus This contains status of cvs enabled for that entity
	 * @return boolean returning <code>true</code> if success otherwise <code>false</code>
	 * @throws <CODE>CompAdminException</CODE> If there is any problem
	 */
	public boolean insertCVSStatus( int userid, int projectid, String cvsStatus ) throws CompAdminException
	{

		// insertCVSStatus and updateCVSStatus take the same arguments. Nothing here checks whether
		// a record already exists, so the caller must pick the right one.
		return compAdminDAO.insertCVSStatus( userid, projectid, cvsStatus );

	}

	/**
	 * This method calls the CompAdminDAO.updateCVSStatus for updating the
	 * comp table for CVSStatus of the particular component.
	 *
	 * @param userid This is the userid
	 * @param projectid This is projectid
	 * @param cvsStatus This contains status of cvs enabled for that entity
	 * @return boolean returning <code>true</code> if success otherwise <code>false</code>
	 * @throws <CODE>CompAdminException</CODE> If there is any problem
	 */

	public boolean updateCVSStatus( int userid, int projectid, String cvsStatus ) throws CompAdminException
	{

		return compAdminDAO.updateCVSStatus( userid, projectid, cvsStatus );

	}

	/**
	 * This method calls the CompAdminDAO.getPrjShortDescs method
	 *
	 * @return Vector This Vector contains the ShortDescriptions of projects.
	 */
	public Vector getPrjShortDescs( ) throws CompAdminException
	{
		return compAdminDAO.getPrjShortDescs( );
	}

	/**
	 * This method calls the CompAdminDAO.getModShortDescs method
	 *
	 * @return Vector This Vector contains the ShortDescriptions of modules.
	 */
	public Vector getModShortDescs( ) throws CompAdminException
	{
		return compAdminDAO.getModShortDescs( );
	}

	/**
	 * This method calls the CompAdminDAO.getEtyShortDescs method
	 *
	 * @return Vector This Vector contains the ShortDescriptions of entities.
	 */
	public Vector getEtyShortDescs( ) throws CompAdminException
	{
		return compAdminDAO.getEtyShortDescs( );
	}

	/**
	 * This method calls the CompAdminDAO.getbldShortDescs method
	 *
	 * @return Vector This Vector contains the ShortDescriptions of builders.
	 */
	public Vector getbldShortDescs( ) throws CompAdminException
	{
		return compAdminDAO.getbldShortDescs( );
	}

	/**
	 * This method calls the CompAdminDAO.addSecurityForComp method
	 *
	 * @param componentPrivInfos
	 * @return boolean
	 * @throws CompAdminException  If there is any problem
	 */
	public boolean addSecurityForComp( Vector componentPrivInfos ) throws CompAdminException
	{
		// The Vector is raw, so its element type is not checked at compile time anywhere in this
		// class.
		return compAdminDAO.addSecurityForComp( componentPrivInfos );
	}

	/**
	 * This method calls the CompAdminDAO.deleteSecurity method
	 *
	 * @param argComponentPrivInfo Containing the componentPrivInfo to delete
	 * @return int
	 * @throws Exception if there is any problem
	 */
	public int deleteSecurity( ComponentPrivInfo argComponentPrivInfo ) throws Exception
	{
		// Declares plain Exception, unlike the other methods here, so callers must catch Exception
		// and not only CompAdminException.
		return compAdminDAO.deleteSecurity( argComponentPrivInfo );

	}

	/**
	 * This method calls the CompAdminDAO.queryCompPriv method
	 *
	 * @param argComponentPrivInfoVec
	 * @return Vector
	 * @throws CompAdminException If there is any problem
	 */
	public Vector queryCompPriv( Vector argComponentPrivInfoVec ) throws CompAdminException
	{
		// The argument and the result are both raw Vectors, handed over unchanged.
		return compAdminDAO.queryCompPriv( argComponentPrivInfoVec );
	}
}
