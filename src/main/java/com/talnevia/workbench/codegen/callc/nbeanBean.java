/*
 * Session bean that maps an opcode to a workflow class named in a classpath properties file, runs
 * that workflow on the given map and returns the workflow's result map. The container callbacks
 * only keep or clear the session context.
 */
package com.talnevia.workbench.codegen.callc;

import com.talnevia.workbench.codegen.callc.interfaces.CodeGenInterface;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

class nbeanBean implements SessionBean   {

	private SessionContext context;
	/**
	 * Shared across calls: each calls() loads the file again into this same object, so keys
	 * accumulate and later loads overwrite earlier values.
	 */
	private Properties prop=new Properties();	
	public void setSessionContext(SessionContext context)
	{
		this.context = context;
	}

	public void unsetSessionContext()
	{
		this.context = null;}

	public void ejbActivate() {}

	public void ejbRemove() {}

	public void ejbPassivate() {}

	public void ejbCreate() {}
	
	public Map calls(int opcode,Map map) throws Exception{
		Map infoMap=null;
		try{										
			InputStream in=this.getClass().getResourceAsStream("/properties/CodeGenProperties.properties");
			try{
				prop.load(in);
			}finally{
				if(in!=null) in.close();
			}
			// Opcode 5 looks up the key "opcode_5". A missing key makes Class.forName fail, and
			// that or any other failure is printed and null is returned.
			String workflowClassName=prop.getProperty("opcode_"+opcode);
			Class workflowClass=Class.forName(workflowClassName);
			Object className=workflowClass.newInstance();
			((CodeGenInterface)className).executeWorkflow(map);
			// The map returned by executeWorkflow is ignored, and the result is taken from getMap
			// afterwards.
			infoMap=((CodeGenInterface)className).getMap();								
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return infoMap;
	}

}
