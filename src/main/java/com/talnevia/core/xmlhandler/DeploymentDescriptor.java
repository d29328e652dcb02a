/*
 * Contract for server-specific generators: setBeanDetails hands over a Hashtable of bean settings,
 * and the create methods then turn those settings into descriptor files, build files and an
 * archive.
 */
package com.talnevia.core.xmlhandler;

import java.util.Hashtable;

public interface DeploymentDescriptor
{

	public void setBeanDetails(Hashtable h)throws Exception;

	public void createEjbJarXml() throws Exception;	
		
	public void createServerXml() throws Exception;
	
    public void createDBMapperXml() 	throws Exception;

	public void createBuildWebEjbXml() throws Exception;

	public void createBuildWsXml() throws Exception;

	public void otherServerSpecificXml();

	public boolean createJarFile();

	public void createWebService();

	public void createBuild() throws Exception;

	public void destroyBuild();
	
	public void createWebserviceConfigValues() throws Exception;

}
