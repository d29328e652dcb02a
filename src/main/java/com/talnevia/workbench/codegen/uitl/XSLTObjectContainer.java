/*
 * Lazily created single instance whose construction asks the workflow loader for the mapping files
 * in the WORKFLOW_DEPLOYED_DIR directory.
 */
package com.talnevia.workbench.codegen.uitl;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.workflow.loader.WorkflowLoaderFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class XSLTObjectContainer {
	private static XSLTObjectContainer INSTANCE = null;
	private HashMap xsltContainer =new HashMap();

	private XSLTObjectContainer() {
		this.CreateXSLTFile();
	}
	private void CreateXSLTFile(){
		try {
			
			String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
			ArrayList xml=(ArrayList)(WorkflowLoaderFactory.getWorkflowLoader()).getmappingfiles(xmllocation);
		
		} catch (Exception e) {
			// Any failure is printed, and construction still completes.
			e.printStackTrace();
		}
	}

	public static XSLTObjectContainer getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new XSLTObjectContainer();
		} 
		return INSTANCE;
	}
	
}
