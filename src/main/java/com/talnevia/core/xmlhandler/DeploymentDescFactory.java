/*
 * Returns a new DeploymentDescriptor generator for one of five server names, matched without
 * regard to case; for example "jboss" yields JBossDeploymentDescGenerator, while an unmatched or
 * null name returns null.
 */
package com.talnevia.core.xmlhandler;

public class DeploymentDescFactory
{
	private DeploymentDescFactory()
	{

	}

	public static DeploymentDescriptor getDescInteractor(String name)
	{

		if ("Weblogic".equalsIgnoreCase(name))
		{
			return new WlsDeploymentDescGenerator();
		}

		if ("JBoss".equalsIgnoreCase(name))
		{
			return new JBossDeploymentDescGenerator();
		}

		if ("WebSphere".equalsIgnoreCase(name))
		{
			return new WebsphereWSDeploymentDescGenerator();
		}
		if ("Oracle9is".equalsIgnoreCase(name))
		{
			return new Oracle9isDeploymentDescGenerator();
		}
		if ("Oracle10g".equalsIgnoreCase(name))
		{
			return new Oracle10gDeploymentDescGenerator();
		}

		return null;
	}

}
