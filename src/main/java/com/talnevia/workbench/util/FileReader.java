package com.talnevia.workbench.util;

import com.talnevia.core.properties.ResourcePropertyManager;

/**
 * Finds the application server's configuration file of a kind: 3 the JBoss JMS destinations
 * file, 4 the JBoss data source file, both under JBOSS_DEPLOY_LOCATION.
 */
public class FileReader {

	private int kind;

	private String filePath;

	public FileReader(int kind) {
		this.kind = kind;
	}

	public void getDetails() {
		String deploy = ResourcePropertyManager.get("JBOSS_DEPLOY_LOCATION");
		if (kind == 3)
			filePath = deploy + "/jms/jbossmq-destinations-service.xml";
		else if (kind == 4)
			filePath = deploy + "/" + ResourcePropertyManager.get("Active-Database").toLowerCase() + "-ds.xml";
	}

	public String getFilePath() {
		return filePath;
	}
}
