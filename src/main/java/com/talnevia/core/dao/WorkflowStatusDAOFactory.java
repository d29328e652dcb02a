/*
 * Creates a WorkflowStatusDAO by reflection in two steps: a resource property gives a JNDI name,
 * and the String bound under that name is the class to instantiate through its no-argument
 * constructor. Each failure is logged and rethrown as WorkflowStatusException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.exception.WorkflowStatusException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class WorkflowStatusDAOFactory {

	private WorkflowStatusDAOFactory() {
	}

	public static WorkflowStatusDAO getDAO() throws WorkflowStatusException {

		BPMSLogger bpmsLogger =BPMSLogger.getLogger("com.talnevia.core.dao.WorkflowStatusDAOFactory");
		try {
			InitialContext ic = new InitialContext();
			String daoClass = ResourcePropertyManager.get(
					"WORKFLOWSTATUS_DAO_CLASS");
			// The property holds a JNDI name, not the class name; the bound object must be a
			// String, or the cast fails and falls to the generic catch.
			String className = (String) ic.lookup(daoClass);
			ic.close();
			return (WorkflowStatusDAO) Class
					.forName(className).newInstance();
		} 
		catch (NamingException ne) {
			bpmsLogger.logException(ne,Level.SEVERE);
			throw new WorkflowStatusException(
					"WorkflowStatusDAOFactory.getDAO:  NamingException while getting DAO type : \n"
							+ ne.getMessage());
		} catch (Exception se) {
			bpmsLogger.logException(se,Level.SEVERE);
			throw new WorkflowStatusException(
					"WorkflowStatusDAOFactory.getDAO:  Exception while getting DAO type : \n"
							+ se.getMessage());
		}
	}
}
