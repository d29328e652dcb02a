/*
 * Checks BPMN diagram elements for required properties. Each check method looks at one element's
 * type and fields, adds a message for every missing value to a shared StringBuilder, and sets the
 * shared flag to false. Callers run the checks for all elements first, then call logMessage to
 * write the collected text to an HTML file, and then read isValid and logMsgPath. Messages and the
 * flag build up over the instance's whole life and are never reset, so a new instance is needed
 * for each independent check.
 */
package com.peldetia.bpmn.workbench.utils;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;

import org.apache.log4j.HTMLLayout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.WriterAppender;

public class MandatoryPropertyChecker{

	/**
	 * Set only by logMessage. Before that call both fields are null, and string concatenation
	 * turns each of them into the text "null" in logMsgPath.
	 */
	String SelectedFileName;
	String filePath;
	/**
	 * Starts true and is only ever set to false, so one failed check marks the whole run invalid.
	 */
	public boolean flag = true;
	/**
	 * Holds every message found so far, each one preceded by a newline, in the order the checks
	 * ran.
	 */
	StringBuilder append= new StringBuilder();

	public MandatoryPropertyChecker()
	{
		
	}

	/**
	 * Returns the participant at index, or null when index is negative or not below the array
	 * length; for example, index 2 with two participants gives null. The length test calls
	 * setParticipantsAsComboItem a second time instead of using arr.
	 */
	public String pars(int index,Activity activity)
	{
		String[] arr = activity.setParticipantsAsComboItem();
		if(activity.setParticipantsAsComboItem().length > index && index>=0)
		{
		return arr[index];
		}
	    return null;
	}
	
	/**
	 * Picks the rules by comparing the start event's type string case-insensitively, so getType
	 * must not return null. The message type can add up to two messages for one element.
	 */
	public void StartCheck(Start startObj)
	{


		String errorMessage = null;	

		if(startObj.getType().equalsIgnoreCase("TIMER_START_TEMPLATE"))
		{
			// A timer passes if it has either a date or a cycle. It is reported only when the date
			// is null and the cycle is the empty string, and a null cycle reaches equals here.
			if( startObj.getTimeDate() == null && startObj.getTimeCycle().equals("") )
			{
				errorMessage = getErrorMessage("timerErrorMessage",startObj);
				append.append("\n"+errorMessage);	
				flag=false;
			}
		}
		if(startObj.getType().equalsIgnoreCase("CONDITIONAL_START_TEMPLATE"))
		{
			if( startObj.getConditionalRef() == null || startObj.getConditionalRef().equals("") )
			{
				errorMessage = getErrorMessage("conditonalRefErrorMessage",startObj);
				append.append("\n"+errorMessage);
				flag=false;
			}
		}
		if(startObj.getType().equalsIgnoreCase("SIGNAL_START_TEMPLATE"))
		{
			if( startObj.getEventReference() == null || startObj.getEventReference().equals("") )
			{
				errorMessage = getErrorMessage("propertyErrorMessage",startObj);
				append.append("\n"+errorMessage);
				flag=false;
			}
		}
		if(startObj.getType().equalsIgnoreCase("MESSAGE_START_TEMPLATE"))
		{
			if( startObj.getEventReference() == null || startObj.getEventReference().equals("") )
			{
				errorMessage = getErrorMessage("propertyErrorMessage",startObj);
				append.append("\n"+errorMessage);
				flag=false;
			}
			// Implementation 0 means a web service is required, so a null or empty list is
			// reported.
			if(startObj.getImplementation() == 0)
			{
				if(startObj.getWebService() == null || startObj.getWebService().size()==0)
				{
					errorMessage = getErrorMessage("WebService",startObj);
					append.append("\n"+errorMessage);
					flag=false;
				}
			}
		
		}	
	}

	/**
	 * Follows the same rules as StartCheck, but for the intermediate types; the signal and message
	 * rules each accept both the throw type and the catch type.
	 */
	public void IntermediateCheck(Intermediate intermediate)
	{


		String errorMessage = null;	

		if(intermediate.getType().equalsIgnoreCase("TIMER_CATCH_INTER_TEMP"))
		{
			if( intermediate.getTimeDate() == null && intermediate.getTimeCycle().equals("") )
			{
				errorMessage = getErrorMessage("timerErrorMessage",intermediate);
				append.append("\n"+errorMessage);
				flag=false;
			}
		}
		if(intermediate.getType().equalsIgnoreCase("CONDITIONAL_CATCH_INTER_TEMP"))
		{
			if( intermediate.getConditionalRef() == null || intermediate.getConditionalRef().equals("") )
			{
				errorMessage = getErrorMessage("conditonalRefErrorMessage",intermediate);
				append.append("\n"+errorMessage);
				flag=false;
			}
		}
		if(intermediate.getType().equalsIgnoreCase("SIGNAL_THROW_INTER_TEMP")||intermediate.getType().equalsIgnoreCase("SIGNAL_CATCH_INTER_TEMP"))
		{
			if( intermediate.getEventReference() == null || intermediate.getEventReference().equals("") )
			{
				errorMessage = getErrorMessage("propertyErrorMessage",intermediate);
				append.append("\n"+errorMessage);
				flag=false;
			}
		}
		if(intermediate.getType().equalsIgnoreCase("MESSAGE_CATCH_INTER_TEMP")||intermediate.getType().equalsIgnoreCase("MESSAGE_THROW_INTER_TEMP"))
		{
			if( intermediate.getEventReference() == null || intermediate.getEventReference().equals("") )
			{
				errorMessage = getErrorMessage("propertyErrorMessage",intermediate);
				append.append("\n"+errorMessage);
				flag=false;
			}
			if(intermediate.getImplementation() == 0)
			{
				if(intermediate.getWebService() == null || intermediate.getWebService().size()==0)
				{
					errorMessage = getErrorMessage("WebService",intermediate);
					append.append("\n"+errorMessage);
					flag=false;
				}
			}
		}	
	}

	/**
	 * Chooses rules mainly by the numeric task type, then checks the loop and parallel templates
	 * by type string on their own. One task can therefore collect several messages: type 3 with
	 * implementation 0, no web service and an empty appId gives two.
	 */
	public void TaskCheck(Task task)
	{

		String errorMessage = null;	
		// Every task type except 0 and 4 needs a web service when the implementation is 0.
		if(task.getTaskType() != 0 && task.getTaskType() != 4)
		{
			if(task.getImplementation() == 0)
			{
				if(task.getWebService() == null || task.getWebService().size()==0)
				{
					errorMessage = getErrorMessage("WebService",task);
					append.append("\n"+errorMessage);
					flag=false;
				}
			}
		}

		// Types 1 and 2 need an event reference. With implementation 1 they also need a non-empty
		// extended send list (type 1) or receive list (type 2).
		if(task.getTaskType() == 1)
		{
		
				if(task.getImplementation() == 1)
				{
					if(task.getExtSendTask()==null || task.getExtSendTask().size()==0)
					{
						errorMessage = getErrorMessage("ExtendederrorMessage", task);
						append.append("\n"+errorMessage);
						flag=false;
					}
				}
				if(task.getEventReference() == null || task.getEventReference().equals("") )
				{
					errorMessage = getErrorMessage("propertyErrorMessage",task);
					append.append("\n"+errorMessage);
					flag=false;
				}
			
		}
		if(task.getTaskType() == 2)
		{
			
				if(task.getImplementation() == 1)
				{
					if(task.getExtRecTask()==null || task.getExtRecTask().size()==0)
					{
						errorMessage = getErrorMessage("ExtendederrorMessage", task);
						append.append("\n"+errorMessage);
						flag=false;
					}
				}
				if(task.getEventReference() == null || task.getEventReference().equals("") )
				{
					errorMessage = getErrorMessage("propertyErrorMessage",task);
					append.append("\n"+errorMessage);
					flag=false;
				}
			
		}
		if(task.getTaskType() == 3)
		{
	

			// getUserTask must not be null. Each of the four fields is tested on its own, so a
			// user task with all four missing adds four identical property messages.
			if( task.getUserTask().getAppId() == null || task.getUserTask().getAppId().equals("") )
			{
				errorMessage = getErrorMessage("propertyErrorMessage",task);
				append.append("\n"+errorMessage);
				flag=false;
			}
			if( task.getUserTask().getAppName() == null || task.getUserTask().getAppName().equals("") )
			{
				errorMessage = getErrorMessage("propertyErrorMessage",task);
				append.append("\n"+errorMessage);
				flag=false;
			}

			if( task.getUserTask().getEffFrom() == null || task.getUserTask().getEffFrom().equals("") )
			{
				errorMessage = getErrorMessage("propertyErrorMessage",task);
				append.append("\n"+errorMessage);
				flag=false;
			}

			if( task.getUserTask().getStatus() == null || task.getUserTask().getStatus().equals("") )
			{
				errorMessage = getErrorMessage("propertyErrorMessage",task);
				append.append("\n"+errorMessage);
				flag=false;
			}
			if( task.getUiInteraction() == 1 )
			{
				// Only checked when UI interaction is 1. The JSP URL is compared to the empty
				// string, so getJspUrl must not return null.
				if(task.getJspUrl().equals(""))
				{
					errorMessage = getErrorMessage("jspURLErrorMessage",task);
					append.append("\n"+errorMessage);
					flag=false;
				}
			}


		}
		if(task.getTaskType() == 5)
		{
			if( task.getUiInteraction() == 1 )
			{
				if(task.getJspUrl().equals(""))
				{
					errorMessage = getErrorMessage("jspURLErrorMessage",task);
					append.append("\n"+errorMessage);
					flag=false;
				}
			}
		}

		// Written as constant.equals, so a null type is safe here, unlike the equalsIgnoreCase
		// calls elsewhere, but the match is case-sensitive.
		if("LOOP_TASK_TEMPLATE".equals(task.getType()))
		{
			if(task.getLoopmaximum().equals(""))
			{							
				errorMessage = getErrorMessage("loopMaximumErrorMessage",task);
				append.append("\n"+errorMessage);
				flag=false;
			}

		}

		if("PARALLEL_TASK_TEMPLATE".equals(task.getType()))
		{
			if(task.getMultiInstanceCond() == null)
			{							
				errorMessage = getErrorMessage("errorMessageMultiInstance",task);
				append.append("\n"+errorMessage);
				flag=false;
			}


		}
	}

	/**
	 * Type matches are case-sensitive and safe for a null type. Both the multi-instance and loop
	 * subprocess types need a web service when the implementation is 0. The loop type also needs a
	 * loop maximum, and the multi-instance type needs a multi-instance condition.
	 */
	public void EmbeddedSubProcessCheck(EmbeddedSubprocess embeddedsubprocess)
	{

		String errorMessage = null;	

		if( "EMBEDD_MI_SUBPROC_TEMPLATE".equals(embeddedsubprocess.getType()) || "EMBEDD_LOOP_SUBPROC_TEMPLATE".equals(embeddedsubprocess.getType()))
		{
			if(embeddedsubprocess.getImplementation() == 0)
			{
				if(embeddedsubprocess.getWebService() == null || embeddedsubprocess.getWebService().size()==0)
				{
					errorMessage = getErrorMessage("WebService",embeddedsubprocess);
					append.append("\n"+errorMessage);
					flag=false;
				}
			}
		}

		if("EMBEDD_LOOP_SUBPROC_TEMPLATE".equals(embeddedsubprocess.getType()))
		{
			if(embeddedsubprocess.getLoopmaximum().equals(""))
			{							
				errorMessage = getErrorMessage("loopMaximumErrorMessage",embeddedsubprocess);
				append.append("\n"+errorMessage);
				flag=false;
			}

		}
		if("EMBEDD_MI_SUBPROC_TEMPLATE".equals(embeddedsubprocess.getType()))
		{
			if(embeddedsubprocess.getMultiInstanceCond() == null)
			{							
				errorMessage = getErrorMessage("errorMessageMultiInstance",embeddedsubprocess);
				append.append("\n"+errorMessage);
				flag=false;
			}


		}

	}

	public void IndependentSubProcessCheck(IndependentSubprocess independentsubprocess)
	{

		String errorMessage = null;	

		// This if has no braces, so it only controls the implementation test just below; the loop
		// and sequential types share the web service rule.
		if(independentsubprocess.getType().equalsIgnoreCase("INDEPEND_LOOP_SUBPROC_TEMPLATE") || independentsubprocess.getType().equalsIgnoreCase("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE"))
			if(independentsubprocess.getImplementation() == 0)
			{
				if(independentsubprocess.getWebService() == null || independentsubprocess.getWebService().size()==0)
				{
					errorMessage = getErrorMessage("WebService",independentsubprocess);
					append.append("\n"+errorMessage);
					flag=false;
				}
			}

		if(independentsubprocess.getType().equalsIgnoreCase("INDEPEND_LOOP_SUBPROC_TEMPLATE"))
		{
			if(independentsubprocess.getLoopmaximum().equals(""))
			{							
				errorMessage = getErrorMessage("loopMaximumErrorMessage",independentsubprocess);
				append.append("\n"+errorMessage);
				flag=false;
			}

		}
		// The sequential type, not the loop type, is the one held to the multi-instance condition
		// rule.
		if(independentsubprocess.getType().equalsIgnoreCase("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE"))
		{
			if(independentsubprocess.getMultiInstanceCond() == null)
			{							
				errorMessage = getErrorMessage("errorMessageMultiInstance",independentsubprocess);
				append.append("\n"+errorMessage);
				flag=false;
			}


		}
	}

	/**
	 * Checks each outgoing path of a gateway, then checks how many paths a complex gateway has. A
	 * message is added for each failing path, so three paths without expressions on a decision
	 * gateway give three lines.
	 */
	public void GatewayCheck(Gateway gateways)
	{

		String errorMessage = null;
		// The raw iterator and the size bound move together, so sources must not change during the
		// loop; each element is cast to Path.
		Iterator itr=gateways.sources.iterator();
		
		   
		for(int i=0;i<gateways.sources.size();i++)
		{
			Path paths=(Path)itr.next();
		if(gateways.getType().equalsIgnoreCase("INCLUSIVE_DECISION_TEMPLATE") || gateways.getType().equalsIgnoreCase("DECISION_TEMPLATE"))
		{
			
			if( paths.getGateExpression() == null )
			{

				errorMessage = getErrorMessage("GatesErrorMessage",gateways);
				append.append("\n"+errorMessage);
				flag=false;
			}
		}
		if(gateways.getType().equalsIgnoreCase("DATABASED_DECISION_TEMPLATE"))
		{
			
			if( paths.getGateExpression() == null )
			{

				errorMessage = getErrorMessage("GatesErrorMessage",gateways);
				append.append("\n"+errorMessage);
				flag=false;
			}
		}
		// The inclusive type is also matched by the expression rule above, so one inclusive path
		// with neither an expression nor a variable map adds two messages.
		if(gateways.getType().equalsIgnoreCase("INCLUSIVE_DECISION_TEMPLATE") || gateways.getType().equalsIgnoreCase("PARALLEL_DECISION_TEMPLATE"))
		{
			
			if(paths.getVariableMap().equals("") )
			{
				errorMessage = getErrorMessage("errorMessageVariableMap",gateways);
				append.append("\n"+errorMessage);
				flag=false;
			}
		}
		}
	     

		// A complex gateway with more than one source gives a single message, whatever the paths
		// contain.
		if(gateways.getType().equalsIgnoreCase("COMPLEX_DECISION_TEMPLATE"))
		{

		if(gateways.sources.size()>1)
		{
			errorMessage = getErrorMessage("CompulsoryForkErrorMessage",gateways);
			append.append("\n"+errorMessage);
			flag=false;
		}
		}


	}


	/**
	 * Signal and message end events need an event reference, and error end events need an error
	 * code. Both the error and message types also need a web service when the implementation is 0.
	 */
	public void EndCheck(End end)
	{

		String errorMessage = null;	

		if(end.getType().equalsIgnoreCase("SIGNAL_END_TEMPLATE"))
		{
			if( end.getEventReference() == null || end.getEventReference().equals("") )
			{
				errorMessage = getErrorMessage("propertyErrorMessage",end);
				append.append("\n"+errorMessage);
				flag=false;
			}
		}
		if(end.getType().equalsIgnoreCase("ERROR_END_TEMPLATE"))
		{
			if(end.getErrorCode() == null  )
			{
				errorMessage = getErrorMessage("ErrorcodeErrorMessage",end);
				append.append("\n"+errorMessage);
				flag=false;
			}
			if(end.getImplementation() == 0)
			{
				if(end.getWebService() == null || end.getWebService().size()==0)
				{
					errorMessage = getErrorMessage("WebService",end);
					append.append("\n"+errorMessage);
					flag=false;
				}
			}
		}
		if(end.getType().equalsIgnoreCase("MESSAGE_END_TEMPLATE"))
		{
			if( end.getEventReference() == null || end.getEventReference().equals("") )
			{
				errorMessage = getErrorMessage("propertyErrorMessage",end);
				append.append("\n"+errorMessage);
				flag=false;
			}
			if(end.getImplementation() == 0)
			{
				if(end.getWebService() == null || end.getWebService().size()==0)
				{
					errorMessage = getErrorMessage("WebService",end);
					append.append("\n"+errorMessage);
					flag=false;
				}
			}
		}
	}


	/**
	 * Joins the element name directly to the resource text looked up by the key, with nothing
	 * between them; any Activity subtype can be passed.
	 */
	public String getErrorMessage(String errorCode, Activity startObj)
	{
		String errorMessage = null;

			errorMessage = startObj.getName() + BPMNUtils.getResourceProperty(errorCode);
		
		return errorMessage;

		
	}
	/**
	 * Writes the whole buffer as one HTML log event to SelectedFileName+filepath+".html". The
	 * first argument is placed after the second one in the name, and it is also used as the page
	 * title.
	 */
	public void logMessage(String filepath,String SelectedFileName)
	{
		
	  Logger logger = Logger.getLogger("");
	  this.SelectedFileName=SelectedFileName;
	  this.filePath=filepath;
	  WriterAppender appender=null;
	  FileOutputStream output = null;
	  final HTMLLayout layout = new HTMLLayout();
	  layout.setTitle(filepath);
	  File file = new File(SelectedFileName+filepath+".html");
	   try 
	    {
		   // If the file can't be opened, the stack trace is printed and the method returns before
		   // any appender is attached, so no file path is logged to.
		   output = new FileOutputStream(file);
		  
		   appender = new WriterAppender(layout, output);
			
	    } 
	     catch (Exception e) 
	    {
	    	e.printStackTrace();
	    	return;
	    }
	   logger.addAppender(appender);
		// The DEBUG level stays set on the logger after this method, and the ERROR event below
		// passes that threshold.
		logger.setLevel(Level.DEBUG);
		// The StringBuilder is passed as the message object, so its text at this moment becomes
		// one event.
		logger.error(append);
		try 
		{
			// The appender is removed before it is closed, so the logger never keeps a closed
			// appender. Closing the stream finishes the HTML file.
			logger.removeAppender(appender);
			appender.close();
			output.close();
		} 
		catch (IOException e) {
			
			e.printStackTrace();
			
		}
		
	
	  }
  /**
   * True only if no check run on this instance since it was built has reported a missing property.
   */
  public boolean isValid()
  {
	  return flag;
 }
/**
 * Builds the same name that logMessage uses for its file, so call it after logMessage.
 */
public String logMsgPath()
{
	return SelectedFileName+filePath+".html";
}
}
