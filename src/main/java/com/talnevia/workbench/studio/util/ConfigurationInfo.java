package com.talnevia.workbench.studio.util;

/**
 * Plain holder for application server and database connection settings. Setters accept any value,
 * including null, without checks.
 */
public class ConfigurationInfo {
	
	/**
	 * Every field starts as null and stays null until its setter is called.
	 */
	private String activeAppServer;
	private String activeDatabase;
	private String appServerUsername;
	private String appServerPassword;
	private String appServerURL;
	private String dBUsername;
	private String dBPassword;
	private String dBURL;
	private String dBDriver;
	
	/**
	 * @return the activeAppServer
	 */
	public String getActiveAppServer() {
		return activeAppServer;
	}
	
	/**
	 * @param activeAppServer the activeAppServer to set
	 */
	public void setActiveAppServer(String activeAppServer) {
		this.activeAppServer = activeAppServer;
	}
	
	/**
	 * @return the activeDatabase
	 */
	public String getActiveDatabase() {
		return activeDatabase;
	}
	
	/**
	 * @param activeDatabase the activeDatabase to set
	 */
	public void setActiveDatabase(String activeDatabase) {
		this.activeDatabase = activeDatabase;
	}
	
	/**
	 * @return the appServerUsername
	 */
	public String getAppServerUsername() {
		return appServerUsername;
	}
	
	/**
	 * @param appServerUsername the appServerUsername to set
	 */
	public void setAppServerUsername(String appServerUsername) {
		this.appServerUsername = appServerUsername;
	}
	
	/**
	 * @return the appServerPassword
	 */
	public String getAppServerPassword() {
		return appServerPassword;
	}
	
	/**
	 * @param appServerPassword the appServerPassword to set
	 */
	public void setAppServerPassword(String appServerPassword) {
		this.appServerPassword = appServerPassword;
	}
	
	/**
	 * @return the appServerURL
	 */
	public String getAppServerURL() {
		return appServerURL;
	}
	
	/**
	 * @param appServerURL the appServerURL to set
	 */
	public void setAppServerURL(String appServerURL) {
		this.appServerURL = appServerURL;
	}
	
	/**
	 * @return the dBUsername
	 */
	public String getdBUsername() {
		return dBUsername;
	}
	
	/**
	 * @param dBUsername the dBUsername to set
	 */
	public void setdBUsername(String dBUsername) {
		this.dBUsername = dBUsername;
	}
	
	/**
	 * @return the dBPassword
	 */
	public String getdBPassword() {
		return dBPassword;
	}
	
	/**
	 * @param dBPassword the dBPassword to set
	 */
	public void setdBPassword(String dBPassword) {
		this.dBPassword = dBPassword;
	}
	
	/**
	 * @return the dBURL
	 */
	public String getdBURL() {
		return dBURL;
	}
	
	/**
	 * @param dBURL the dBURL to set
	 */
	public void setdBURL(String dBURL) {
		this.dBURL = dBURL;
	}
	
	/**
	 * @return the dBDriver
	 */
	public String getdBDriver() {
		return dBDriver;
	}
	
	/**
	 * @param dBDriver the dBDriver to set
	 */
	public void setdBDriver(String dBDriver) {
		this.dBDriver = dBDriver;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists every field in declaration order, passwords included, as "[name=value, ...]".
		// Nulls print as "null", e.g. "[activeAppServer=x, activeDatabase=null, ...]", ending with
		// dBDriver.
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append('[');
		stringbuilder.append("activeAppServer=");
		stringbuilder.append(activeAppServer);
		stringbuilder.append(", ");
		stringbuilder.append("activeDatabase=");
		stringbuilder.append(activeDatabase);
		stringbuilder.append(", ");
		stringbuilder.append("appServerUsername=");
		stringbuilder.append(appServerUsername);
		stringbuilder.append(", ");
		stringbuilder.append("appServerPassword=");
		stringbuilder.append(appServerPassword);
		stringbuilder.append(", ");
		stringbuilder.append("appServerURL=");
		stringbuilder.append(appServerURL);
		stringbuilder.append(", ");
		stringbuilder.append("dBUsername=");
		stringbuilder.append(dBUsername);
		stringbuilder.append(", ");
		stringbuilder.append("dBPassword=");
		stringbuilder.append(dBPassword);
		stringbuilder.append(", ");
		stringbuilder.append("dBURL=");
		stringbuilder.append(dBURL);
		stringbuilder.append(", ");
		stringbuilder.append("dBDriver=");
		stringbuilder.append(dBDriver);
		stringbuilder.append(']');
		return stringbuilder.toString();
	}

}
