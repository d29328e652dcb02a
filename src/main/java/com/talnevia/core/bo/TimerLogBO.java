package com.talnevia.core.bo;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.dao.TimerLogDAO;
import com.talnevia.core.dao.TimerLogDAOFactory;
import com.talnevia.core.entityinfo.BusinessInfo;

import java.util.HashMap;
import java.util.Vector;

/**
 * The main BO class for timer logging, delegating to the TimerLogDAO
 */

public class TimerLogBO implements BusinessInfo
{
	/**
	 * No method in this class declares a checked exception, so any DAO failure reaches callers
	 * unchecked.
	 */
	private TimerLogDAO timerLogDAO;

	/**
	 * Field initializers run before the constructor body, so this logger is already set when the
	 * catch below uses it.
	 */
	BPMSLogger bpmsLogger = BPMSLogger.getLogger( "com.talnevia.core.bo.TimerLogBO" );

	/**
	 * constructor to create the DAO From Factory
	 */

	public TimerLogBO()
	{
		try
		{
			timerLogDAO = TimerLogDAOFactory.getDAO();
		}
		catch( Exception ex )
		{
			// Only the message is logged, without the stack trace, and getMessage() may be null.
			// The failure is then rethrown, so no object is left without a DAO.
			bpmsLogger.logSevere( ex.getMessage() );
			throw new IllegalStateException( "Could not create the TimerLogDAO", ex );
		}
	}

	/**
	 * method for getting the maxi Instance id of the particular table
	 * @param tableName
	 */

	public int getMaxInstanceId( String tableName )
	{
		return timerLogDAO.getMaxInstanceId( tableName );
	}

	/**
	 * Inserting the History of the particular JSP
	 * @param instance_id
	 * @param jsp_path
	 * @param duration
	 * @param error_msg
	 * @param jsp_name
	 */

	public void InsertJSPHistory( int instance_id, String jsp_path, int duration, String error_msg, String jsp_name )
	{
		// duration is passed as a plain int; this class sets no unit for it.
		timerLogDAO.InsertJSPHistory( instance_id, jsp_path, duration, error_msg, jsp_name );
	}

	/**
	 * inserting the workflow execution details
	 * @param instance_id
	 * @param wf_instance_id
	 * @param duration
	 * @param mode
	 * @param status
	 * @param loadingTime
	 * @param workflow_name
	 * @param date
	 */

	public void InsertWFHistory( int instance_id, int wf_instance_id, int duration, String mode, String status, int loadingTime, String workflow_name, String date )
	{
		timerLogDAO.InsertWFHistory( instance_id, wf_instance_id, duration, mode, status, loadingTime, workflow_name, date );
	}

	/**
	 * Inserting the node execution details
	 * @param instance_id
	 * @param node_id
	 * @param wf_instance_id
	 * @param description
	 * @param duration
	 * @param error_msg
	 * @param nodeName
	 * @param node_type
	 */

	public void InsertNodeHistory( int instance_id, int node_id, int wf_instance_id, String description, int duration, String error_msg, String nodeName, String node_type )
	{
		timerLogDAO.InsertNodeHistory( instance_id, node_id, wf_instance_id, description, duration, error_msg, nodeName, node_type );
	}

	/**
	 * Inserting the action execution details
	 * @param action_instance_id
	 * @param description
	 * @param duration
	 * @param error_msg
	 * @param wf_instance_id
	 * @param node_id
	 * @param action_name
	 * @param query
	 */

	public void InsertActionHistory( int action_instance_id, String description, int duration, String error_msg, int wf_instance_id, int node_id, String action_name, String query )
	{
		timerLogDAO.InsertActionHistory( action_instance_id, description, duration, error_msg, wf_instance_id, node_id, action_name, query );
	}

	/**
	 * Inserting the details of the workflow in the workflow master table
	 * @param wf_instance_id
	 * @param wf_name
	 * @param wf_path
	 * @param wf_mode
	 */

	public void InsertWorkflowMaster( int wf_instance_id, String wf_name, String wf_path, String wf_mode )
	{
		// InsertWorkflowMaster and insertWorkflowMaster below differ only in the case of the first
		// letter and in their parameters. Java treats them as separate methods, so changing the
		// case calls the other one.
		timerLogDAO.InsertWorkflowMaster( wf_instance_id, wf_name, wf_path, wf_mode );
	}

	/**
	 * Inserting into the JSP master table
	 */

	public void InsertJSPMaster( String jsp_path )
	{
		// Differs from insertJSPMaster(HashMap) only in case and in parameter type; the two are
		// separate methods.
		timerLogDAO.InsertJSPMaster( jsp_path );
	}

	/**
	 * inserting the jsp master details to the table
	 */

	public void insertJSPMaster( HashMap hash )
	{
		timerLogDAO.insertJSPMaster( hash );
	}

	/**
	 * Inserting data into the workflow master table
	 */

	public void insertWorkflowMaster( HashMap hash )
	{
		timerLogDAO.insertWorkflowMaster( hash );
	}

	/**
	 * returns the Instance id associated with the JSP path
	 * @return jspInstanceid
	 * @param jsp_path
	 */

	public int SelectJspInstanceId( String jsp_path )
	{
		return timerLogDAO.SelectJspInstanceId( jsp_path );
	}

	/**
	 * Inserting the details into JSP-workflow detail table
	 */

	public void InsertJSPWorkflowDetail( int jsp_instance_id, int wf_instance_id )
	{
		timerLogDAO.InsertJSPWorkflowDetail( jsp_instance_id, wf_instance_id );
	}

	/**
	 * validating the entered user and password
	 * @return boolean
	 * @param userName
	 * @param passWord
	 */

	public boolean loginValidation( String userName, String passWord )
	{
		return timerLogDAO.loginValidation( userName, passWord );
	}

	/**
	 * Selecting the History of the JSP depending upon the date and the JSP name
	 * @return HashMap
	 * @param date
	 * @param jspName
	 */

	public HashMap getHistory( String date, String jspName )
	{
		// Dates travel as Strings; this class neither parses nor checks their format.
		return timerLogDAO.getHistory( date, jspName );
	}

	/**
	 * Selecting the History of the workflow depending upon the date and the workflow name
	 * @return HashMap
	 * @param date
	 * @param workFlowName
	 */

	public HashMap getWorkflowHistory( String date, String workFlowName )
	{
		// Overloaded by getWorkflowHistory(), which returns a Vector and not a HashMap.
		return timerLogDAO.getWorkflowHistory( date, workFlowName );
	}

	/**
	 * selects the dates and JSPs of the JSP history
	 * @return HashMap
	 */

	public HashMap getDateandJSP()
	{
		return timerLogDAO.getDateandJSP();
	}

	/**
	 * selects the dates and workflows of the workflow history
	 * @return HashMap
	 */

	public HashMap getDateandWorkflow()
	{
		return timerLogDAO.getDateandWorkflow();
	}

	/**
	 * retrieving the information of the workflows
	 * @return HashMap
	 */

	public HashMap getWorkFlowDetails()
	{
		return timerLogDAO.getWorkFlowDetails();
	}

	/**
	 * retrieving the information of the JSPs
	 * @return HashMap
	 */

	public HashMap getJSPDetails()
	{
		return timerLogDAO.getJSPDetails();
	}

	/**
	 * returns the Current date
	 * @return String
	 */

	public String getCurrentDate()
	{
		return timerLogDAO.getCurrentDate();
	}

	/**
	 * returns the JSP path name with the jsp given instance id & jspName
	 * @return String
	 * @param jspName
	 * @param jsp_instance_id
	 */

	public String getJSPPath( String jspName, int jsp_instance_id )
	{
		return timerLogDAO.getJSPPath( jspName, jsp_instance_id );
	}

	/**
	 * Gets the timer list
	 * @return HashMap
	 */

	public HashMap getTimerList()
	{
		return timerLogDAO.getTimerList();
	}

	/**
	 * To check the defined timer status of the workflow instance
	 * @param wf_instance_id
	 * @return String
	 */
	public String getDefinedTimerStatus( int wf_instance_id )
	{
		return timerLogDAO.getDefinedTimerStatus( wf_instance_id );
	}

	/**
	 * To fetch the workflow names depending upon the workflow mode
	 * @return Vector
	 * @param mode
	 */
	public Vector getWorkflowList( String mode )
	{
		return timerLogDAO.getWorkflowList( mode );
	}

	/**
	 * To fetch the workflow paths depending upon the workflow mode
	 * @return Vector
	 * @param mode
	 */
	public Vector getWorkflowPath( String mode )
	{
		return timerLogDAO.getWorkflowPath( mode );
	}

	/**
	 * To fetch the workflow history
	 * @return Vector
	 */
	public Vector getWorkflowHistory()
	{
		return timerLogDAO.getWorkflowHistory();
	}

	/**
	 * depending upon user input to fetch the history of a workflow
	 * @return Vector
	 * @param fromdate
	 * @param todate
	 * @param workflowname
	 * @param Duration
	 */
	public Vector getParticularWorkflowHistory( String fromdate, String todate, String workflowname, String Duration )
	{
		// All four filters are Strings, Duration included, and are passed on unchanged.
		return timerLogDAO.getParticularWorkflowHistory( fromdate, todate, workflowname, Duration );
	}

	/**
	 * clears the JSP and workflow history
	 */
	public void clearJSPandWorkflowHistory()
	{
		// No return value and no checked exception, so the caller cannot tell from here what was
		// removed.
		timerLogDAO.clearJSPandWorkflowHistory();
	}

	/**
	 * clears the JSP and workflow details
	 */
	public void clearJSPandWorkflowDetails()
	{
		timerLogDAO.clearJSPandWorkflowDetails();
	}
}
