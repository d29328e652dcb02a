/*
 * Wraps java.util.logging with a name-keyed cache of wrapper objects that all write through one
 * shared static Logger, plus four file loggers, opened on first use, for workflow, action and two
 * XPDL streams. The instance methods funnel into log, which turns null, a Map or any other object
 * into one or more ">> "-prefixed records on that shared logger. Each file logger is built by its
 * initialize method, which resolves BPMS_HOME/log, deletes a file already over 10000 bytes and
 * attaches a FileHandler with a SimpleFormatter. Synchronized instance methods lock on the wrapper
 * and synchronized static ones on the class, so the two groups don't exclude each other.
 */
package com.peldetia.platform.logger;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class BPMSLogger implements Serializable{
		
	private static LogManager logManager = LogManager.getLogManager();	
	/**
	 * Maps a requested name to its wrapper; it is only read and written inside the class-locked
	 * getLogger.
	 */
	private static HashMap loggers = new HashMap();
	/**
	 * LogManager.getLogger returns null when no logger of this name is registered yet, so this can
	 * start as null. Being static, every wrapper writes through this one Logger whatever name it
	 * was fetched under.
	 */
	private static Logger logger = logManager.getLogger(BPMSLogger.class.getName());
	private static BPMSLogger instance;
	
	//Loggers that capture workflow, action and XPDL errors into files
	 private static  Logger workflowLogger = null;
	 private static  Logger actionLogger = null;
	 private static  Logger xpdlMandatoryLogger = null;
	 private static  Logger xpdlExecutionLogger = null;
	 
	private BPMSLogger() {
		super();
	}
	
	/**
	 * Assigns the static field, so it rebinds the logger used by every existing wrapper, not only
	 * this one.
	 */
	private BPMSLogger(Logger theLogger){
		logger = theLogger;
	}
	
	public synchronized static BPMSLogger getInstance() {
		if(null == instance){
			// The first call through here fixes the shared logger as
			// "com.peldetia.platform.logger.BPMSLogger" if no other name was requested earlier.
			instance = BPMSLogger.getLogger("com.peldetia.platform.logger.BPMSLogger");
		}
		return instance;
	}
	
	public synchronized static BPMSLogger getLogger(String name) {
		BPMSLogger bpmsLogger =  (BPMSLogger) loggers.get(name);
		if (bpmsLogger == null) {
			// Logger.getLogger creates or fetches the named logger and registers it, so addLogger
			// usually returns false here; the result is ignored.
			logManager.addLogger(Logger.getLogger(name));
			// Only while the shared logger is still null does the requested name become it.
			// Example: getLogger("a") then getLogger("b") gives two wrappers, both logging to the
			// logger "a".
			if (null == logger) {
				bpmsLogger = new BPMSLogger(logManager.getLogger(name));
			} else {
				bpmsLogger = new BPMSLogger();
			}
			// Cached so a repeat call with the same name returns the same wrapper.
			loggers.put(name, bpmsLogger);
		}
		return bpmsLogger;
	}
	
	/**
	 * Returns the shared logger, not one named for this wrapper.
	 */
	public Logger getLogger(){
		return logger;
	}
	
	/**
	 * A null message is always logged at SEVERE, whatever level was passed.
	 */
	public synchronized void log(Object message, Level level){
		if(null == message){
			logString("Message to be Logged is NULL", Level.SEVERE);
		}else if(Map.class.isInstance(message)){
			logMap((Map)message, level);
		}else{
			logString(message.toString(), level);
		}
	}
	
	public synchronized void logString(String message, Level level){
		logger.log(level, ">> " + message);
	}
	
	/**
	 * A map with n entries yields n + 2 records: header, one "key: value" per entry in keySet
	 * order, then footer.
	 */
	public synchronized void logMap(Map map, Level level){
		logString(" --> Logging Map..", level);
		Iterator keys =  map.keySet().iterator();
		while(keys.hasNext()){
			Object key = keys.next();
			Object val = map.get(key);
			logString(key + ": " + val, level);
		}
		logString("--> Logging Map... Done!", level);
	}
	
	public synchronized void logInfo(String message){
			log(message, Level.INFO);
	}
	
	public synchronized void logConfig(String message){
		log(message, Level.CONFIG);
	}	
	
	public synchronized void logSevere(String message){
		log(message, Level.SEVERE);
	}
	
	public synchronized void logWarning(String message){
		log(message, Level.WARNING);
	}
	
	public synchronized void logFine(String message){
		log(message, Level.FINE);
	}
	
	public synchronized void logFiner(String message){
		log(message, Level.FINER);
	}

	public synchronized void logFinest(String message){
		log(message, Level.FINEST);
	}
	
	final static String dashS = "{==================STACK TRACE IS==========================";
	final static String dashE = "===========================================================}";
	
	/**
	 * Builds one record: the exception's toString, then each stack frame followed by the line
	 * separator. The StringBuffer is not a Map, so log falls through to its toString.
	 */
	public synchronized void logException(Exception exception, Level logLevel) {
			StackTraceElement[] stackTraceElements = exception.getStackTrace();
			StringBuffer msg = new StringBuffer();
			msg.append(exception);
			String lineSep  = SystemProperty.lineSeparator;
				for(int i = 0;i < stackTraceElements.length;i++) {
					StackTraceElement stackTraceElement = stackTraceElements[i];
					msg.append(stackTraceElement.toString());
					msg.append(lineSep);
				}
			log(msg, logLevel);
		}
	
	/**
	 * Writes three SEVERE records: the opening marker, the trace, then the closing marker.
	 */
	public synchronized void logException(Exception exception){
		logSevere(dashS);
		logException(exception, Level.SEVERE);
		logSevere(dashE);
	}
	/**
	 * Static, so callers need no wrapper; every branch goes through getInstance and may create the
	 * singleton.
	 */
	public static void logFast(Object msg){
		// Exceptions go through the singleton's framed trace. Other throwables are logged with
		// their trace at SEVERE. Any other message goes to the shared logger at INFO.
		if(Exception.class.isInstance(msg)){
			BPMSLogger.getInstance().logException((Exception)msg);
		}else if(Throwable.class.isInstance(msg)){
			BPMSLogger.getInstance().getLogger().log(Level.SEVERE, msg.toString(), (Throwable)msg);
		}else{
			BPMSLogger.getInstance().getLogger().info(msg.toString());
		}
	}
	
	/*
	 * Methods to Log the error occurred in the workflow into a seperate file
	 */
	public static void initializeWorkflowLogger() {
	 
    try {
       
       // Logger.getLogger returns the same JVM-wide logger for "Workflow". It is assigned before
       // the file setup, so the field is non-null even if the rest throws, and the lazy check in
       // logWorkflowInfo won't try again.
       workflowLogger = Logger.getLogger("Workflow");
       String bpms_home=ResourcePropertyManager.get("BPMS_HOME");
       if(bpms_home==null)
       {
           // The missing home is only reported; the method carries on with the null value.
           logger.log(Level.SEVERE,"BPMS HOME not found property files not in path");
       }
       
       File f=new File(bpms_home+SystemProperty.fileSeparator+"log"+SystemProperty.fileSeparator+"BPMSWorkflow.log");
       // File.length gives 0 for a missing file, so deletion only happens once an existing file
       // has passed 10000 bytes.
       long lng=f.length();
       if(lng>10000)
       {
           f.delete();
       }
       FileHandler fileHandler = new FileHandler(bpms_home+SystemProperty.fileSeparator+"log"+SystemProperty.fileSeparator+"BPMSWorkflow.log");
        fileHandler.setFormatter(new SimpleFormatter());
        workflowLogger.addHandler(fileHandler);
       
    } catch (Exception e) {
        // Any failure, such as an IOException from FileHandler when the log directory is absent,
        // is printed to stderr and swallowed; the logger then has no file handler.
        e.printStackTrace();
    }
}
 
/**
 * Log Info
 * @param level
 * @param info
 */
public static synchronized void logWorkflowInfo(String level, String info) {
    // The method is class-locked, so this lazy setup runs once even with concurrent callers.
    if(workflowLogger==null)
       initializeWorkflowLogger();
    
      // Matching is exact and case-sensitive; any level other than "SEVERE" or "INFO" logs
      // nothing.
      if ("SEVERE".equals(level)) {
           
            workflowLogger.log(Level.SEVERE, info);        
   }
   else if("INFO".equals(level)) {
        workflowLogger.log(Level.INFO,info);
    }
}

/*
 * Method specifically to log the error of the workflow
 */
public static void logWFError(String wfName,String nodeDesc,String actionName,String error) {
    String s="";
    // Keeps the text after the last dot: "com.x.SendMail" becomes "SendMail", and a name with no
    // dot gives index 0 and is kept whole.
    actionName=actionName.substring(actionName.lastIndexOf(".")+1);
    s="Workflow Name->"+wfName+" ";
    s=s+"NodeName->"+nodeDesc+" ";
    s=s+"Action Name->"+actionName;
    // The error text goes on its own line below the summary line.
    s=s+SystemProperty.lineSeparator+error;
    logWorkflowInfo("SEVERE", s);
}

 
/**Method to log Action errors into a seperate file
 * ********************Action logger*************************************
 */

public static void initializeActionsLogger() {
 
    try {
       
       // Same pattern as the workflow setup, writing to BPMSRunTimeError.log; the field is set
       // first, so a failed setup is not retried.
       actionLogger = Logger.getLogger("Action");
       String bpms_home=ResourcePropertyManager.get("BPMS_HOME");
       if(bpms_home==null)
       {
           logger.log(Level.SEVERE,"BPMS HOME not found property files not in path");
       }
       
       File f=new File(bpms_home+SystemProperty.fileSeparator+"log"+SystemProperty.fileSeparator+"BPMSRunTimeError.log");
       long lng=f.length();
       if(lng>10000)
       {
           f.delete();
       }
       FileHandler fileHandler = new FileHandler(bpms_home+SystemProperty.fileSeparator+"log"+SystemProperty.fileSeparator+"BPMSRunTimeError.log");
        fileHandler.setFormatter(new SimpleFormatter());
        actionLogger.addHandler(fileHandler);
       
    } catch (Exception e) {
        e.printStackTrace();
    }
}
 
/**
 * Log Info
 * @param level
 * @param info
 */
public static void logActionInfo(String level, String info) {
    // Unlike logWorkflowInfo, this method is not synchronized.
    if(actionLogger==null)
       initializeActionsLogger();
    
      // Only "SEVERE" is handled; any other level string, including "INFO", logs nothing.
      if ("SEVERE".equals(level)) {
           
            actionLogger.log(Level.SEVERE, info);        
   }  
}

/*
 * Method specifically to log the Action error
 */
public static void logActionError(String actionName,String error) {
    String s="";
    // Produces "Action Name->X", then the error on the next line.
    s="Action Name->"+actionName;
    s=s+SystemProperty.lineSeparator+error;
    logActionInfo("SEVERE", s);
}


/**
 * This method is for the errors that occur during execution
 * Pass the type Tag or Attribute and the Tag or Attribute
 */
public static void logXpdlMandatoryInfo(String type,String id,String tagOrAttribute) {
    
    String info="";
    if(xpdlMandatoryLogger==null)
        initializeXpdlMandatoryLogger();
    
    // Comparison ignores case, so "tag" and "TAG" both match; any other type logs nothing, though
    // the logger still gets initialized.
    if("Tag".equalsIgnoreCase(type)) {
        info="Element with Id \""+id+"\" is missing the Mandatory Tag \""+tagOrAttribute+"\"";
        xpdlMandatoryLogger.log(Level.WARNING,info);
    }
    else
    if("Attribute".equalsIgnoreCase(type)) {
         info="Element with Id \""+id+"\" is missing the Mandatory Attribute \""+tagOrAttribute+"\"";
        xpdlMandatoryLogger.log(Level.WARNING,info);
    }
}

/**
 * This method is for the errors that occur during execution
 * Pass the type Tag or Attribute and the Tag or Attribute
 */
public static void logXpdlExecutionInfo(String type,String id,String tagOrAttribute) {
    
    String info="";
    if(xpdlExecutionLogger==null)
        initializeXpdlExecutionLogger();
    
    if("Tag".equalsIgnoreCase(type)) {
        info="Element with Id \""+id+"\" is Missing the Tag \""+tagOrAttribute+"\"";
        xpdlExecutionLogger.log(Level.WARNING,info);
    }
    else
    if("Attribute".equalsIgnoreCase(type)) {
         info="Element with Id \""+id+"\" is Missing the Attribute \""+tagOrAttribute+"\"";
        xpdlExecutionLogger.log(Level.WARNING,info);
    }
    else
    if("Error".equalsIgnoreCase(type)) {
        info="Error in ";
        xpdlExecutionLogger.log(Level.WARNING,info);
    }
}


/**
 * This method is for the errors that occur during execution
 * Pass the info 
 */
public static void logXpdlInfo(String info) {
    // Shares the logger and file of logXpdlExecutionInfo.
    if(xpdlExecutionLogger==null)
       initializeXpdlExecutionLogger();
    
    // The text is written as given, always at WARNING.
    xpdlExecutionLogger.log(Level.WARNING, info);        
}

/**Method to log the Missing and violating  xpdl mandatory values and other fact 
 * ********************XPDL Logger*************************************
 */
public static void initializeXpdlMandatoryLogger() {
 
    try {
       
        // The "MandatoryLog" logger backs XpdlMandatoryInfo.log.
        xpdlMandatoryLogger = Logger.getLogger("MandatoryLog");
       String bpms_home=ResourcePropertyManager.get("BPMS_HOME");
       if(bpms_home==null)
       {
           logger.log(Level.SEVERE,"BPMS HOME not found property files not in path");
       }
       
       File f=new File(bpms_home+SystemProperty.fileSeparator+"log"+SystemProperty.fileSeparator+"XpdlMandatoryInfo.log");
       long lng=f.length();
       if(lng>10000)
       {
           f.delete();
       }
       FileHandler fileHandler = new FileHandler(bpms_home+SystemProperty.fileSeparator+"log"+SystemProperty.fileSeparator+"XpdlMandatoryInfo.log");
        fileHandler.setFormatter(new SimpleFormatter());
        xpdlMandatoryLogger.addHandler(fileHandler);
       
    } catch (Exception e) {
        e.printStackTrace();
    }
}

public static void initializeXpdlExecutionLogger() {
 
    try {
       
        // The "NormalLog" logger backs XpdlExecutionLogger.log, used by both logXpdlExecutionInfo
        // and logXpdlInfo.
        xpdlExecutionLogger = Logger.getLogger("NormalLog");
       String bpms_home=ResourcePropertyManager.get("BPMS_HOME");
       if(bpms_home==null)
       {
           logger.log(Level.SEVERE,"BPMS HOME not found property files not in path");
       }
       
       File f=new File(bpms_home+SystemProperty.fileSeparator+"log"+SystemProperty.fileSeparator+"XpdlExecutionLogger.log");
       long lng=f.length();
       if(lng>10000)
       {
           f.delete();
       }
       
       FileHandler fileHandler = new FileHandler(bpms_home+SystemProperty.fileSeparator+"log"+SystemProperty.fileSeparator+"XpdlExecutionLogger.log");
        fileHandler.setFormatter(new SimpleFormatter());        
        xpdlExecutionLogger.addHandler(fileHandler);
       
    } catch (Exception e) {
        e.printStackTrace();
    	
    }
}


}
