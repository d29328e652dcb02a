// Stand-in for the application server's JNDI naming (JBoss org.jnp.interfaces.NamingContextFactory): the
// context's lookup gives, for the name in WorkflowStatusSessionLookup (WorkflowStatusEJB), the workflow-status
// service's home (007's WorkflowStatusBean) and, for any other name, a DataSource on the studio's local database
// from BPMSConfig.properties (MYSQL_DRIVER, database_url, studioLocalUserName, studioLocalPassword). Use with
// -Djava.naming.factory.initial=org.jnp.interfaces.NamingContextFactory.
package org.jnp.interfaces;

import com.talnevia.component.workflow.workflowstatus.WorkflowStatusBean;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.lang.reflect.Proxy;
import java.sql.DriverManager;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.sql.DataSource;

public class NamingContextFactory implements InitialContextFactory
{
	public Context getInitialContext(Hashtable env)
	{
		return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class}, (p, m, a) -> {
			if (!m.getName().equals("lookup"))
				return null;
			if (String.valueOf(a[0]).equals(ResourcePropertyManager.get("WorkflowStatusSessionLookup")))
				return new WorkflowStatusBean();
			return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DataSource.class}, (p2, m2, a2) -> {
				if (!m2.getName().equals("getConnection"))
					return null;
				Class.forName(ResourcePropertyManager.get("MYSQL_DRIVER"));
				return DriverManager.getConnection(ResourcePropertyManager.get("database_url"),
						ResourcePropertyManager.get("studioLocalUserName"), ResourcePropertyManager.get("studioLocalPassword"));
			});
		});
	}
}
