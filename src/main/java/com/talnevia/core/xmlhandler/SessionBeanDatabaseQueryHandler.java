package com.talnevia.core.xmlhandler;

import java.io.File;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Finds the SQL of a session bean's database method: the Service Builder keeps each bean as
 * &lt;ejb-name&gt;.xml somewhere below the repository folder, with one cat-db-sql element per
 * command id (attribute cmdid), as QueryHandler reads them.
 */
public class SessionBeanDatabaseQueryHandler extends JaxpXmlHandler {

	private File repository;

	public SessionBeanDatabaseQueryHandler(String repositoryLocation) {
		repository = new File(repositoryLocation);
	}

	/**
	 * Gives the SQL of the command, or "" when the bean or the command is not found.
	 */
	public String getQuery(String beanName, String cmdId) {
		File beanFile = find(repository, beanName + ".xml");
		if (beanFile == null)
			return "";
		initialize(beanFile.getPath());
		NodeList nList = document.getElementsByTagName("cat-db-sql");
		for (int i = 0; i < nList.getLength(); i++) {
			Element queryNode = (Element) nList.item(i);
			if (queryNode.getAttribute("cmdid").equals(cmdId))
				return queryNode.getFirstChild().getNodeValue();
		}
		return "";
	}

	private File find(File dir, String name) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			File found = files[i].isDirectory() ? find(files[i], name) : files[i].getName().equals(name) ? files[i] : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
