package com.peldetia.platform.logger;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * Wrapper around java.util.logging.Logger, which is final and cannot be
 * extended, providing convenience logging methods and dedicated file loggers.
 *
 */
public class BPMSLogger implements Serializable {

	private static LogManager logManager = LogManager.getLogManager();
	/**
	 * One BPMSLogger per requested name, so repeated requests for a name return the same object.
	 */
	private static HashMap loggers = new HashMap();
	/**
	 * Static and shared: every BPMSLogger instance writes through this single Logger, whatever
	 * name it was requested under.
	 */
	private static Logger logger = logManager
			.getLogger(BPMSLogger.class.getName());
	private static BPMSLogger instance;

	private BPMSLogger() {
	};

	/**
	 * Assigns the shared static field, so it changes the target of every existing instance as
	 * well.
	 */
	private BPMSLogger(Logger theLogger) {
		logger = theLogger;
	}

	/**
	 * Lazily creates the default instance under the class lock; it is also the cached entry for
	 * this class's name.
	 */
	public synchronized static BPMSLogger getInstance() {

		if (null == instance) {
			instance = getLogger(BPMSLogger.class.getName());
		}
		return instance;
	}

	/**
	 * While the shared logger is still null, the first name requested supplies it; after that, new
	 * entries take the no-argument constructor and write through the shared logger.
	 */
	public synchronized static BPMSLogger getLogger(String name) {
		BPMSLogger bpmsLogger = (BPMSLogger) loggers.get(name);
		if (bpmsLogger == null) {
			// Logger.getLogger creates or finds the named logger, so the manager lookup below can
			// find it.
			logManager.addLogger(Logger.getLogger(name));
			if (null == logger) {
				bpmsLogger = new BPMSLogger(logManager.getLogger(name));
			} else {
				bpmsLogger = new BPMSLogger();
			}
			loggers.put(name, bpmsLogger);
		}
		return bpmsLogger;
	}

	/**
	 * Returns the shared static logger, not one tied to the name this instance was requested
	 * under.
	 */
	public Logger getLogger() {
		return logger;
	}

	/*****
	 * This method is SYNCHRONIZED .. to be Thread Safe. Maps are logged entry
	 * by entry, other objects through their string form.
	 */

	public synchronized void log(Object message, Level level) {
		// A null message is reported at SEVERE, whatever level was requested.
		if (null == message) {
			logString("Message to be Logged is NULL", Level.SEVERE);
		} else {
			if (Map.class.isInstance(message)) {
				logMap((Map) message, level);
			} else {
				logString(message.toString(), level);
			}
		}
	}

	/*****
	 * This method is SYNCHRONIZED .. to be Thread Safe.
	 *
	 * @param message
	 *            Message to be logged
	 * @param level
	 *            Importance Level of Message to be logged
	 */
	public synchronized void logString(String message, Level level) {
		// Every record gets the ">> " prefix; the underlying Logger's level still decides whether
		// it is written.
		logger.log(level, ">> " + message);
	}

	/*****
	 * This method is SYNCHRONIZED .. to be Thread Safe.
	 *
	 * @param map
	 *            Map to be logged
	 *            
	 * @param level
	 * 
	 * Importance Level of Message to be logged
	 * 
	 */
	public synchronized void logMap(Map map, Level level) {
		// Each entry becomes its own record between start and end markers; a null key or value
		// is written as "null".
		logString(" --> Logging Map..", level);
		for (Iterator keys = map.keySet().iterator(); keys.hasNext();) {

			Object key = keys.next();
			Object val = map.get(key);
			logString(String.valueOf(key) + ": " + String.valueOf(val), level);
		}
		logString("--> Logging Map... Done!", level);
	}

	public synchronized void logInfo(String message) {
		log(message, Level.INFO);
	}

	public synchronized void logConfig(String message) {
		log(message, Level.CONFIG);

	}

	public synchronized void logSevere(String message) {
		log(message, Level.SEVERE);
	}

	public synchronized void logWarning(String message) {
		log(message, Level.WARNING);

	}

	public synchronized void logFine(String message) {
		log(message, Level.FINE);
	}

	public synchronized void logFiner(String message) {
		log(message, Level.FINER);

	}

	public synchronized void logFinest(String message) {
		log(message, Level.FINEST);

	}

	/*****
	 * Logs the stack trace of the given exception with the desired level.
	 *
	 * @param exception
	 *            Exception object whose stack trace needs to be logged
	 *
	 * @param logLevel
	 *            Importance level of logging
	 */
	public synchronized void logException(Exception exception, Level logLevel) {
		// Frames are appended directly after the exception text, each followed by the line
		// separator, giving one record for the whole trace.
		StackTraceElement[] stackTraceElements = exception.getStackTrace();
		StackTraceElement stackTraceElement;
		StringBuffer msg = new StringBuffer();
		msg.append(exception);
		for (int i = 0; i < stackTraceElements.length; i++) {
			stackTraceElement = stackTraceElements[i];
			msg.append(stackTraceElement.toString());
			msg.append(SystemProperty.lineSeparator);
		}
		// The StringBuffer is not a Map, so log writes it through toString.
		log(msg, logLevel);
	}

	/*****
	 * Logs the stack trace with Severe level
	 */
	public synchronized void logException(Exception exception) {
		// Start and end markers are separate SEVERE records around the trace.
		logSevere(dashS);
		logException(exception, Level.SEVERE);
		logSevere(dashE);
	}

	final static String dashS = "{==================STACK TRACE IS==========================";
	final static String dashE = "===========================================================}";

	/**
	 * Quick logging method: throwables are logged with their stack trace,
	 * anything else at INFO level.
	 *
	 * @param msg
	 *            Message to log at Level.INFO, or a Throwable.
	 *
	 */
	public static void logFast(Object msg) {
		// Throwables that are not Exceptions are carried in an Exception with their own stack
		// trace; msg must not be null.
		if (Throwable.class.isInstance(msg)) {
			Exception ex;
			if (msg instanceof Exception) {
				ex = (Exception) msg;
			} else {
				ex = new Exception(msg.toString());
				ex.setStackTrace(((Throwable) msg).getStackTrace());
			}
			getInstance().logException(ex);
		} else {
			// Goes straight to the shared logger at INFO, without the ">> " prefix.
			getInstance().getLogger().info(msg.toString());
		}
	}

	

	/**
	 * Stays null until the first workflow log call initializes it.
	 */
	private static Logger workflowLogger = null;

	/**
	 * This method initializes the workflow logger, which writes workflow run
	 * time exceptions to BPMSWorkflow.log.
	 */
	public static void initializeWorkflowLogger() {
		try {
			// Logger.getLogger returns the same named logger each time, so every call of this
			// method adds another file handler to it.
			workflowLogger = Logger.getLogger("Workflow");
			String bpms_home = ResourcePropertyManager.get("BPMS_HOME");
			// A missing BPMS_HOME is only logged; string concatenation then makes every path below
			// start with "null".
			if (bpms_home == null) {
				logger
						.log(Level.SEVERE, "BPMS HOME not found property files not in path");
			}
			File f = new File(bpms_home + SystemProperty.fileSeparator + "log"
					+ SystemProperty.fileSeparator + "BPMSWorkflow.log");
			// File.length is 0 when the file does not exist; a file over 10000 bytes is renamed to
			// a backup stamped dd-MMM-yyyy_kk-mm-ss, where kk is the hour 1-24.
			long lng = f.length();
			if (lng > 10000) {
				File newFile = new File(bpms_home + SystemProperty.fileSeparator
						+ "log" + SystemProperty.fileSeparator
						+ "BPMSWorkflowErrorBackup_"
						+ getDate("dd-MMM-yyyy_kk-mm-ss") + ".log");
				f.renameTo(newFile);
			}

			// The FileHandler appends to the log and keeps a lock file beside it.
			FileHandler fileHandler = new FileHandler(bpms_home
					+ SystemProperty.fileSeparator + "log"
					+ SystemProperty.fileSeparator + "BPMSWorkflow.log", true);
			fileHandler.setFormatter(new SimpleFormatter());
			workflowLogger.addHandler(fileHandler);
		} catch (Exception e) {
			// Any failure is only printed; the named logger is kept, possibly without a file
			// handler, and still passes records to its parent handlers.
			e.printStackTrace();
		}
	}

	/**
	 * Only "SEVERE" and "INFO" are written; any other level string is dropped.
	 */
	public static synchronized void logWorkflowInfo(String level, String info) {
		if (workflowLogger == null) {
			initializeWorkflowLogger();
		}
		if ("SEVERE".equals(level)) {
			workflowLogger.log(Level.SEVERE, info);
		} else if ("INFO".equals(level)) {
			workflowLogger.log(Level.INFO, info);
		}
	}

	public static void logWFError(String wfName, String nodeDesc, String actionName,
			String error) {
		String s = "";
		// Keeps the part after the last dot, e.g. "a.b.SendMail" becomes "SendMail"; a name
		// without dots stays whole, since lastIndexOf returns -1. actionName must not be null.
		actionName = actionName.substring(actionName.lastIndexOf(".") + 1);
		s = "Workflow Name->" + wfName + " ";
		s += "NodeName->" + nodeDesc + " ";
		s += "Action Name->" + actionName;
		// The error text starts on its own line below the header.
		s += SystemProperty.lineSeparator + error;
		logWorkflowInfo("SEVERE", s);
	}

	private static Logger actionLogger = null;

	/**
	 * This method initializes the BPMSRunTimeError.log which will log all
	 * Actions run time exceptions.
	 */

	public static void initializeActionsLogger() {
		// Same rotation and handler setup as initializeWorkflowLogger, on BPMSRunTimeError.log
		// under the "Action" logger.
		try {
			actionLogger = Logger.getLogger("Action");
			String bpms_home = ResourcePropertyManager.get("BPMS_HOME");
			if (bpms_home == null) {
				logger
						.log(Level.SEVERE, "BPMS HOME not found property files not in path");
			}
			File f = new File(bpms_home + SystemProperty.fileSeparator + "log"
					+ SystemProperty.fileSeparator + "BPMSRunTimeError.log");
			long lng = f.length();
			if (lng > 10000) {
				File newFile = new File(bpms_home + SystemProperty.fileSeparator
						+ "log" + SystemProperty.fileSeparator
						+ "BPMSRunTimeErrorBackup_"
						+ getDate("dd-MMM-yyyy_kk-mm-ss") + ".log");
				f.renameTo(newFile);
			}
			FileHandler fileHandler = new FileHandler(bpms_home
					+ SystemProperty.fileSeparator + "log"
					+ SystemProperty.fileSeparator + "BPMSRunTimeError.log", true);
			fileHandler.setFormatter(new SimpleFormatter());
			actionLogger.addHandler(fileHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized void logActionInfo(String level, String info) {
		if (actionLogger == null) {
			initializeActionsLogger();
		}
		// Only "SEVERE" is written; other level strings are dropped.
		if ("SEVERE".equals(level)) {
			actionLogger.log(Level.SEVERE, info);
		}
	}

	public static void logActionError(String actionName, String error) {
		String s = "";
		s = "Action Name->" + actionName;
		s += SystemProperty.lineSeparator + error;
		logActionInfo("SEVERE", s);
	}

	private static Logger xpdlMandatoryLogger = null;

	/**
	 * This methods logs informations into the XpdlMandatoryInfo.log file which
	 * will be used to inform the user about all the mandatory tags or
	 * attributes which are missing from the XPDL.
	 * 
	 * @param type
	 * @param id
	 * @param tagOrAttribute
	 */
	public static synchronized void logXpdlMandatoryInfo(String type, String id,
			String tagOrAttribute) {
		String info = "";
		if (xpdlMandatoryLogger == null) {
			initializeXpdlMandatoryLogger();
		}
		// The type is matched ignoring case; any other type writes nothing.
		if ("Tag".equalsIgnoreCase(type)) {
			info = "Element with Id \"" + id + "\" is missing the "
					+ "Mandatory Tag \"" + tagOrAttribute + "\"";
			xpdlMandatoryLogger.log(Level.WARNING, info);
		} else if ("Attribute".equalsIgnoreCase(type)) {
			info = "Element with Id \"" + id + "\" is missing the "
					+ "Mandatory Attribute \"" + tagOrAttribute + "\"";
			xpdlMandatoryLogger.log(Level.WARNING, info);
		}
	}

	private static Logger xpdlExecutionLogger = null;

	/**
	 * This methods logs informations into the XpdlExecutionLogger.log file
	 * about tags or attributes missing from the XPDL during execution, or
	 * execution errors.
	 * 
	 * @param type
	 * @param id
	 * @param tagOrAttribute
	 */
	public static synchronized void logXpdlExecutionInfo(String type, String id,
			String tagOrAttribute) {
		String info = "";
		if (xpdlExecutionLogger == null) {
			initializeXpdlExecutionLogger();
		}
		if ("Tag".equalsIgnoreCase(type)) {
			info = "Element with Id \"" + id + "\" is " + "Missing the Tag \""
					+ tagOrAttribute + "\"";
			xpdlExecutionLogger.log(Level.WARNING, info);
		} else if ("Attribute".equalsIgnoreCase(type)) {
			info = "Element with Id \"" + id + "\" is "
					+ "Missing the Attribute \"" + tagOrAttribute + "\"";
			xpdlExecutionLogger.log(Level.WARNING, info);
		} else if ("Error".equalsIgnoreCase(type)) {
			info = "Error in Element with Id \"" + id + "\": " + tagOrAttribute;
			xpdlExecutionLogger.log(Level.WARNING, info);
		}
	}

	/**
	 * Always logged at WARNING, through the same logger as logXpdlExecutionInfo.
	 */
	public static synchronized void logXpdlInfo(String info) {
		if (xpdlExecutionLogger == null) {
			initializeXpdlExecutionLogger();
		}
		xpdlExecutionLogger.log(Level.WARNING, info);
	}

	public static void initializeXpdlMandatoryLogger() {
		// Same rotation and handler setup as the other file loggers, on XpdlMandatoryInfo.log.
		try {
			xpdlMandatoryLogger = Logger.getLogger("MandatoryLog");
			String bpms_home = ResourcePropertyManager.get("BPMS_HOME");
			if (bpms_home == null) {
				logger.log(Level.SEVERE, "BPMS HOME not found property files not in path");
			}
			File f = new File(bpms_home + SystemProperty.fileSeparator + "log"
					+ SystemProperty.fileSeparator + "XpdlMandatoryInfo.log");
			long lng = f.length();
			if (lng > 10000) {
				File newFile = new File(bpms_home + SystemProperty.fileSeparator
						+ "log" + SystemProperty.fileSeparator
						+ "XpdlMandatoryInfoBackup_"
						+ getDate("dd-MMM-yyyy_kk-mm-ss") + ".log");
				f.renameTo(newFile);
			}

			FileHandler fileHandler = new FileHandler(bpms_home
					+ SystemProperty.fileSeparator + "log"
					+ SystemProperty.fileSeparator + "XpdlMandatoryInfo.log", true);
			fileHandler.setFormatter(new SimpleFormatter());
			xpdlMandatoryLogger.addHandler(fileHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void initializeXpdlExecutionLogger() {
		// Same rotation and handler setup as the other file loggers, on XpdlExecutionLogger.log.
		try {
			xpdlExecutionLogger = Logger.getLogger("NormalLog");
			String bpms_home = ResourcePropertyManager.get("BPMS_HOME");
			if (bpms_home == null) {
				logger.log(Level.SEVERE, "BPMS HOME not found property files not in path");
			}
			File f = new File(bpms_home + SystemProperty.fileSeparator + "log"
					+ SystemProperty.fileSeparator + "XpdlExecutionLogger.log");
			long lng = f.length();
			if (lng > 10000) {
				File newFile = new File(bpms_home + SystemProperty.fileSeparator
						+ "log" + SystemProperty.fileSeparator
						+ "XpdlExecutionLoggerBackup_"
						+ getDate("dd-MMM-yyyy_kk-mm-ss") + ".log");
				f.renameTo(newFile);
			}
			FileHandler fileHandler = new FileHandler(bpms_home
					+ SystemProperty.fileSeparator + "log"
					+ SystemProperty.fileSeparator + "XpdlExecutionLogger.log", true);
			fileHandler.setFormatter(new SimpleFormatter());
			xpdlExecutionLogger.addHandler(fileHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static Logger esbExecutionLogger = null;

	public static synchronized void logESBInfo(String info) {
		// This method is synchronized, so concurrent first calls through it initialize the ESB
		// logger only once.
		if (esbExecutionLogger == null) {
			intializeESbInfo();
		}
		esbExecutionLogger.log(Level.INFO, info);
	}

	public static void intializeESbInfo() {
		try {
			esbExecutionLogger = Logger.getLogger("Execution");
			String bpms_home = ResourcePropertyManager.get("BPMS_HOME");
			if (bpms_home == null) {
				logger.log(Level.SEVERE, "BPMS_HOME not found in property files");
			}
			File f = new File(bpms_home + SystemProperty.fileSeparator + "log"
					+ SystemProperty.fileSeparator + "ESB_Logger.log");
			long lng = f.length();
			if (lng > 10000) {
				File newFile = new File(bpms_home + SystemProperty.fileSeparator
						+ "log" + SystemProperty.fileSeparator
						+ "ESB_LoggerBackup_" + getDate("dd-MMM-yyyy_kk-mm-ss")
						+ ".log");
				f.renameTo(newFile);
			}
			FileHandler fileHandler = new FileHandler(bpms_home
					+ SystemProperty.fileSeparator + "log"
					+ SystemProperty.fileSeparator + "ESB_Logger.log", true);
			fileHandler.setFormatter(new SimpleFormatter());
			esbExecutionLogger.addHandler(fileHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String getDate(String format) {
		Date date = new Date();
		// A new format per call, since SimpleDateFormat instances are not thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		return dateFormat.format(date);
	}
}
