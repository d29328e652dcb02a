package com.talnevia.workbench.codegen.actions;

import com.peldetia.platform.logger.BPMSLogger;

import java.lang.reflect.Method;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Looks up EJB homes through JNDI. It uses the configured context properties, or the default
 * environment when none are set.
 */
public class EjbProxy {
	private Properties _prop;
	 private BPMSLogger bpmsLogger = BPMSLogger.getLogger(EjbProxy.class.getName());
	public EjbProxy() {
	}

	public EjbProxy(String initContextFactory, String providerUrl) {
		this.setContextProperties(initContextFactory, providerUrl, null, null);
	}

	public EjbProxy(Properties prop) {
		this.setContextProperties(prop);
	}

	public void setContextProperties(Properties prop) {
		this._prop = prop;
	}

	/**
	 * Replaces any earlier properties. Credentials are added only for a non-null user. A null
	 * password becomes "" because Properties, as a Hashtable, rejects null values.
	 */
	public void setContextProperties(String initContextFactory,
			String providerUrl, String user, String password) {

		this._prop = new Properties();
		this._prop.put(Context.INITIAL_CONTEXT_FACTORY, initContextFactory);
		this._prop.put(Context.PROVIDER_URL, providerUrl);

		if (user != null) {
			this._prop.put(Context.SECURITY_PRINCIPAL, user);
			if (password == null)
				password = "";
			this._prop.put(Context.SECURITY_CREDENTIALS, password);
		}
	}

	/**
	 * Adds to the existing properties. Unlike the four-argument setter, a null user or password
	 * here throws NullPointerException.
	 */
	public void setContextUserParam(String user, String password) {

		if (this._prop == null)
			this._prop = new Properties();

		this._prop.put(Context.SECURITY_PRINCIPAL, user);
		this._prop.put(Context.SECURITY_CREDENTIALS, password);
	}

	/**
	 * Creates a new InitialContext on every call. Naming failures are logged and rethrown as the
	 * unchecked EJBException.
	 */
	public EJBHome getHome(String beanJndiLookupName) throws EJBException {
		try {

			InitialContext ctx;

			if (this._prop != null) {
				ctx = new InitialContext(this._prop);
			} else {
				ctx = new InitialContext();
			}

			EJBHome obHome;
			try {
				// Get a reference from this to the Bean's Home interface
				Object home = ctx.lookup(beanJndiLookupName);

				// Cast the Home reference to the Bean's home interface
				obHome = (EJBHome) PortableRemoteObject.narrow(home,
						javax.ejb.EJBHome.class);
			} finally {
				try {
					ctx.close();
				} catch (NamingException ce) {
					bpmsLogger.logSevere(ce.toString());
				}
			}

			obHome.getClass().getMethods();

			return obHome;
		} // throw runtime exception in case of error
		catch (NamingException ne) 
		{
			bpmsLogger.logSevere(ne.toString());
			throw new EJBException(ne);
		}
	}

	/**
	 * obtains home based on jndi name and invokes create method on it to obtain
	 * remote object associated with the home.
	 **/
	public Object getObj(String beanJndiLookupName, Object[] argObj)
			throws EJBException {
		// getDeclaredMethod finds only methods declared on the home's own runtime class. Any
		// failure, including an exception thrown by create, is logged and rethrown as
		// EJBException.
		try {
			// get Home of EJB deployed through JNDI
			EJBHome obHome = getHome(beanJndiLookupName);
			// argument types of the non-session create method
			Class argClass[] = new Class[2];
			Class intclass = Class.forName("java.lang.Integer");
			Class strclass = Class.forName("java.lang.String");

			argClass[0] = intclass;
			argClass[1] = strclass;
			EJBMetaData metaData = obHome.getEJBMetaData();
			boolean isSession = metaData.isSession();
			Method m;
			Object obj;
			// session beans use the no-argument create, others create(Integer, String)
			if (isSession) {
				m = obHome.getClass().getDeclaredMethod("create", new Class[0]);
				obj = m.invoke(obHome, new Object[0]);
			} else {
				// For non-session beans, argObj must hold an Integer and then a String.
				m = obHome.getClass().getDeclaredMethod("create", argClass);
				obj = m.invoke(obHome, argObj);

			}
			return obj;
		} catch (Exception ie) 
		{
			bpmsLogger.logSevere(ie.toString());
			throw new EJBException(ie);
		}

	}
}
