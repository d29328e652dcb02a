/*
 * Maps workflow names to XML file paths. The constructor reads the deployed directory from the
 * property manager and scans it recursively, keying each .xml file by its name before the first
 * dot. findWorkflow then resolves a name in one of three ways: as a path under that directory,
 * through this map, or through the loader from WorkflowLoaderFactory.
 */
package com.talnevia.core.workflow.loader;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class WorkflowDictionary {

	HashMap workflowLists;
	
	String xmlLocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
	
	public WorkflowDictionary()
	{
		workflowLists  = new HashMap();
		loadWorkflows(xmlLocation);
	}
	
	
	public void loadWorkflows(String xmlLocation)
	{
		File f = new File(xmlLocation);
		File fileList[] = f.listFiles();
		String path;
		int index=0;
		try
		{
		for (int i = 0; i < fileList.length; i++)
		{
			if (fileList[i].isDirectory())
			{
				loadWorkflows(fileList[i].getCanonicalPath());
			}
			else
			{
				if(fileList[i].getName().endsWith(".xml"))
				{
					
					
					fileList[i].getName().length();
					// A name ending in ".xml" always has a dot, so index is set here for every
					// such file; "order.v2.xml" gets the key "order", and a later file with the
					// same key replaces the earlier path.
					if(fileList[i].getName().indexOf(".") != -1)
					{
						index=fileList[i].getName().indexOf(".");
					}
					
					
					if(index!=-1)
					{
						path = fileList[i].getCanonicalPath();
						path = path.replace('\\','/');
						// key is the file name up to its first dot
						workflowLists.put(fileList[i].getName().substring(0,index),path);
					}
					
					   
				}
			}
		}

		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	
	public String findWorkflow(String processName)
	{
		String xmlPath = null;
		int index = processName.indexOf("/");
		// A slash after the first character marks a path relative to xmlLocation: "proj/order"
		// becomes xmlLocation + "proj/order.xml". No separator is inserted, so the setting must
		// end in one.
		if(index > 0)
		{
			if(hasParentReference(processName))
			{
				return null;
			}
			xmlPath = xmlLocation + processName+".xml";
		}
		else
		{
			if(workflowLists.containsKey(processName))
			{
				xmlPath = workflowLists.get(processName).toString();
			}
			else
			{
				String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
				xmlPath = WorkflowLoaderFactory.getWorkflowLoader().getWorkflow(xmllocation, processName);
			}
		}
		
		return xmlPath;
	}
	
	private boolean hasParentReference(String name)
	{
		// Splits on both forward and back slashes, so "a\..\b" is caught too; only whole trimmed
		// segments count, so "a/..b" passes.
		String[] segments = name.split("[/\\\\]");
		for (int i = 0; i < segments.length; i++)
		{
			if (segments[i].trim().equals(".."))
			{
				return true;
			}
		}
		return false;
	}

}
