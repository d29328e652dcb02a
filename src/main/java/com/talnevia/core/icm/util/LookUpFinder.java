package com.talnevia.core.icm.util;

import com.talnevia.component.workflow.finder.EbpacFinder;
import com.talnevia.component.workflow.finder.EbpacFinderHome;
import com.talnevia.core.common.properties.WorkflowProperties;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class is a utility class that looks up the JNDI for the Finder EJB.
 * It obtains the initial context using the settings from the resource properties,
 * then looks up the home interface of the EJB and creates the remote interface.
 */
public class LookUpFinder {
    private EbpacFinderHome home;
    private EbpacFinder finder;
    /**
     * Each call does a fresh lookup and creates a new remote object. Any failure is printed and
     * null is returned, so callers must check for null.
     */
    public EbpacFinder getFinder() {
    try {
    	
    	// The Home interface is created from JNDI lookup. 
        home = lookupHome();
        // The remote interface is create from the Home interface.
        finder  = (EbpacFinder) narrow(home.create(), EbpacFinder.class);
    } catch (Exception e) {
    	e.printStackTrace();
        finder = null;
    }
    return finder;
    }
    /**
     * @param ref
     * @param clazz
     * @return Object
     */
    private Object narrow(Object ref, Class clazz) {
        // RMI-IIOP stubs must be converted with narrow. A plain Java cast of the lookup result may
        // fail.
        return PortableRemoteObject.narrow(ref, clazz);
    }
    /**
     * This method looks up in the JNDI for 'Finder' EJB.
     */
    private EbpacFinderHome lookupHome() throws NamingException {
          Context ctx = getInitialContext();
          // The EJB is always looked up under the fixed name "Finder".
          String JNDI_NAME = "Finder";
        try {
  	        Object homeObj = ctx.lookup(JNDI_NAME);
            return (EbpacFinderHome) narrow(homeObj, EbpacFinderHome.class);
          } catch (NamingException ne) {
      	    throw ne;
          }
    }
    /**
     * This method creates the initial context JNDI environment for the
     * application server.
     * @return
     * @throws NamingException
     */
    private Context getInitialContext() throws NamingException{
      WorkflowProperties workflowProp = null;
      try{
        Properties env = new Properties();
        try{
          workflowProp = WorkflowProperties.getInstance();
        }catch (Exception e){
          e.printStackTrace();
        }
        // the Server URL is taken from properties file
        String url  = com.talnevia.core.properties.ResourcePropertyManager.get("url");
        //Looking for JNDI Lookup Name
        String jndiName = com.talnevia.core.properties.ResourcePropertyManager.get("JNDILookup");
        // The "JNDILookup" property holds the initial context factory class name, not a JNDI name.
        env.put(InitialContext.INITIAL_CONTEXT_FACTORY,jndiName);
        env.put(InitialContext.PROVIDER_URL,url);
        //Identifying the Instance of Application Server BPMS Setup is Currently Deployed
        String appser = ResourcePropertyManager.get("Active-AppServer");
        // A missing "Active-AppServer" property makes this throw NullPointerException, not
        // NamingException. getFinder then returns null. User and password are added only for the
        // server type matched here.
        if(appser.equalsIgnoreCase("Oracle10g")){
          //get the use and passwrd information from properties
          String  usr  = com.talnevia.core.properties.ResourcePropertyManager.get("ORACLE10GUser");
          String  pwd  = com.talnevia.core.properties.ResourcePropertyManager.get("ORACLE10GPwd");
          System.out.println("User Name ---------> "+usr);
          env.put(InitialContext.SECURITY_PRINCIPAL,usr);
          env.put(InitialContext.SECURITY_CREDENTIALS,pwd);
        }
        return new InitialContext(env);
      }catch (NamingException ne) {
        throw ne;
      }
    }
}
