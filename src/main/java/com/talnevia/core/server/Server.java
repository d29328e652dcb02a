package com.talnevia.core.server;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.component.workflow.debugger.Stepper;
import com.talnevia.component.workflow.debugger.StepperHome;
import com.talnevia.component.workflow.finder.EbpacFinder;
import com.talnevia.component.workflow.finder.EbpacFinderHome;
import com.talnevia.component.workflow.processbuilder.PBAdmin;
import com.talnevia.component.workflow.processbuilder.PBAdminHome;
import com.talnevia.component.workflow.workflowstatus.WorkflowStatus;
import com.talnevia.component.workflow.workflowstatus.WorkflowStatusHome;
import com.talnevia.core.bo.WorkflowAdminBO;
import com.talnevia.core.bo.WorkflowStatusBO;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
* Class Name: Server
*
* Description: This Class is to get the WorkflowAdmin,WorkflowStatus,
* 			   ProcessBuilder Admin, Stepper and Finder references
*/

public class Server {
	private InitialContext ic;
	InitialContext ic1;

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(
			"com.peldetia.platform.coreservice.workflow.server.Server");
	private String errorMessage = "";

	private WorkflowAdminBO workflowAdminBO;

	private WorkflowStatusHome workflowStatusHome;
	private WorkflowStatus workflowStatus;
	WorkflowStatusBO workflowStatusBO;

	private PBAdminHome adminHome;
	private PBAdmin admin;
	private StepperHome stepperHome;
	private Stepper stepper;
	private EbpacFinderHome finderHome;
	private EbpacFinder finder;

	private String url;

	/**
	* Constructs the class Server.
	*/
	public Server() {

		// The active server name picks the URL key, e.g. "Oracle10g" reads "ORACLE10Gurl".
		String appser = ResourcePropertyManager.get("Active-AppServer");
		url = ResourcePropertyManager.get(appser.toUpperCase() + "url");

	}
	/***
	* method to get the initial context.
	*/
	private void getInitialContext(String url) {
		/**
		* The context factory and credentials depend on the configured
		* application server.
		*/
		try {

			// Builds a fresh InitialContext on every call. The factory class comes from
			// "<SERVER>JNDILookup", and a principal and credentials are added only for Oracle10g.
			String appser = ResourcePropertyManager.get("Active-AppServer");
			String jndiLookup = ResourcePropertyManager.get(
					appser.toUpperCase() + "JNDILookup");

			Properties prop = new Properties();
			prop.put(Context.INITIAL_CONTEXT_FACTORY, jndiLookup);
			prop.put(Context.PROVIDER_URL, url);
			if (appser.equalsIgnoreCase("Oracle10g")) {
				String usr = ResourcePropertyManager.get("ORACLE10GUser");
				String pwd = ResourcePropertyManager.get("ORACLE10GPwd");
				bpmsLogger.logInfo("User Name ---------> " + usr);
				// Only a mask is logged so the password never reaches the log.
				bpmsLogger.logInfo("Password ----------> ********");
				prop.put("java.naming.security.principal", usr);
				prop.put("java.naming.security.credentials", pwd);
			}

			// If creation fails, ic keeps its earlier value (null before the first success), and
			// the caller's lookup then fails inside its own try.
			InitialContext oldIc = ic;
			ic = new InitialContext(prop);
			if (oldIc != null) {
				oldIc.close();
			}

		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	* method to get the WorkflowAdminBO reference from the bean
	* @return the WorkflowAdminBO reference
	*/

	public WorkflowAdminBO getWorkflowAdmin() {
		try {

			// Built locally with no JNDI lookup. On failure the previously returned BO, or null,
			// is returned.
			workflowAdminBO = new WorkflowAdminBO();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			errorMessage = "[Server] Error getting workflowAdminBO reference";
			bpmsLogger.logSevere(ex.toString());
		}
		return workflowAdminBO;
	}

	/**
	* method to get the WorkflowStatus reference from the bean
	* @return the WorkflowStatus reference
	*/

	public WorkflowStatus getWorkflowStatus() {
		// Each call makes a new context and a new bean via create(). On any failure the earlier
		// reference, or null, is returned and the error is recorded.
		try {
			getInitialContext(url);
			String workflowStatusLookup = ResourcePropertyManager.get(
					"WorkflowStatusSessionLookup");
			Object result = ic.lookup(workflowStatusLookup);
			// Remote homes must be narrowed for RMI-IIOP before the cast, or the cast may fail.
			workflowStatusHome = (WorkflowStatusHome) PortableRemoteObject.
					narrow(result, WorkflowStatusHome.class);
			workflowStatus = workflowStatusHome.create();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			errorMessage = "[Server] Error getting workflowstatus lookup";
			bpmsLogger.logSevere(ex.toString());
		}
		return workflowStatus;
	}
	/**
	* method to get the ProcessBuilder Admin reference from the bean
	* @return the ProcessBuilder Admin reference
	*/

	public PBAdmin getAdmin() {
		try {

			// Same lookup-narrow-create sequence as getWorkflowStatus. On failure errorMessage is
			// set and the last PBAdmin, or null, is returned.
			getInitialContext(url);
			String adminLookup = ResourcePropertyManager.get(
					"AdminSessionLookup");
			Object result = ic.lookup(adminLookup);
			adminHome = (PBAdminHome) PortableRemoteObject.narrow(result,
					PBAdminHome.class);
			admin = adminHome.create();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			errorMessage = "[Server] Error getting processbuilder lookup";
			bpmsLogger.logSevere(ex.toString());
		}
		return admin;
	}

	/**
	* method to get the Stepper reference from the bean
	* @return the Stepper reference
	*/
	public Stepper getStepper() {
		try {
			// On failure the last Stepper, or null, is returned.
			getInitialContext(url);
			String stepperLookup = ResourcePropertyManager.get(
					"StepperSessionLookup");
			Object result = ic.lookup(stepperLookup);
			stepperHome = (StepperHome) PortableRemoteObject.narrow(result,
					StepperHome.class);
			stepper = stepperHome.create();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			errorMessage = "[Server] Error getting stepper lookup";
			bpmsLogger.logSevere(ex.toString());

		}
		return stepper;
	}

	/**
	* method to get the Finder reference from the bean
	* @return the Finder reference
	*/

	public EbpacFinder getFinder() {
		try {
			getInitialContext(url);

			// The lookup name is read from "FinderJNDI", not a "...SessionLookup" key like the
			// other beans.
			String finderLookup = ResourcePropertyManager.get("FinderJNDI");
			Object result = ic.lookup(finderLookup);
			finderHome = (EbpacFinderHome) PortableRemoteObject.narrow(result,
					EbpacFinderHome.class);
			finder = finderHome.create();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			errorMessage = "[Server] Error getting finder lookup. "
					+ ex.getMessage();
			bpmsLogger.logSevere(ex.toString());
		}
		return finder;
	}

}
