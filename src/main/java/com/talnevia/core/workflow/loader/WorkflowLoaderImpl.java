/*
 * Finds workflow and mapping files in a deployed tree laid out as
 * root/project/template/builder/workflow/file. getWorkflows, getWorkflowsforMapping and
 * getmappingfiles repeat the same five-level walk, differ only in their file-name filter, and
 * build each path by joining names onto the given root with "/". Every other method except
 * getProjects calls one of these walks on each request and filters the returned list by file name,
 * project or relative path. Each such lookup therefore rescans the disk.
 */
package com.talnevia.core.workflow.loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class WorkflowLoaderImpl implements WorkflowLoader {
	
	public WorkflowLoaderImpl() {
		System.out.println("WorkflowLoaderImpl.WorkflowLoaderImpl");
	}

	/**
	 * Only names found exactly five levels below xmlLocation are returned; entries at shallower
	 * levels are skipped because each level is listed only when isDirectory is true.
	 */
	public Collection getWorkflows(String xmlLocation) {
		ArrayList arrayList = new ArrayList();

		File xmlRoot = new File(xmlLocation);
		
		// list returns null when xmlLocation is not a directory, so the root must exist.
		String[] projectLists = xmlRoot.list();
		for(int y=0; y < projectLists.length; y++){
			String projectNames = projectLists[y];
			File rootFolder = new File(xmlLocation+"/"+projectNames);
			if(rootFolder.isDirectory()){
				
				String[] projectName = rootFolder.list();
				for(int i=0; i<projectName.length;i++){
					String templateNames = projectName[i]; 
					File subFolder = new File(xmlLocation+"/"+projectNames+"/"+templateNames);
					if(subFolder.isDirectory()){
						String[] templateName = subFolder.list();
						for(int j=0; j<templateName.length; j++){
							
							String builderList = templateName[j];
							File builderTemplate = new File(xmlLocation+"/"+projectNames+"/"+templateNames+"/"+builderList);
							if(builderTemplate.isDirectory()){
									String[] workflowList = builderTemplate.list();
									for(int k=0; k<workflowList.length; k++){
										String workflowName = workflowList[k];
										File xmlFile = new File(xmlLocation+"/"+projectNames+"/"+templateNames+"/"+builderList+"/"+workflowName);
										if(xmlFile.isDirectory()){
											String[] workflowNames = xmlFile.list();
											for(int l=0; l<workflowNames.length; l++){
												String workflname = workflowNames[l];
												// This test only checks that ".xml" occurs
												// somewhere, so "order.xml.bak" is kept as well as
												// "order.xml".
												if(workflname.lastIndexOf(".xml") != -1){
													arrayList.add(xmlLocation+"/"+projectNames+"/"+templateNames+"/"+builderList+"/"+workflowName+"/"+workflname);
												}
											}
											
										}
										
									}
									
									
								}
						

					}

				}
				
			}
			
			}
			
		}
		
		
		
		// Order follows File.list at each level, which is not guaranteed to be sorted, so which
		// match comes last in the lookups depends on the file system.
		return arrayList;
	}
	
	
	
	// lists every file with an extension, used to look up mapping files
	public Collection getWorkflowsforMapping(String xmlLocation) {
			ArrayList arrayList = new ArrayList();

			File xmlRoot = new File(xmlLocation);
			
			String[] projectLists = xmlRoot.list();
			for(int y=0; y < projectLists.length; y++){
				String projectNames = projectLists[y];
				File rootFolder = new File(xmlLocation+"/"+projectNames);
				if(rootFolder.isDirectory()){
					
					String[] projectName = rootFolder.list();
					for(int i=0; i<projectName.length;i++){
						String templateNames = projectName[i]; 
						File subFolder = new File(xmlLocation+"/"+projectNames+"/"+templateNames);
						if(subFolder.isDirectory()){
							String[] templateName = subFolder.list();
							for(int j=0; j<templateName.length; j++){
								
								String builderList = templateName[j];
								File builderTemplate = new File(xmlLocation+"/"+projectNames+"/"+templateNames+"/"+builderList);
								if(builderTemplate.isDirectory()){
										String[] workflowList = builderTemplate.list();
										for(int k=0; k<workflowList.length; k++){
											String workflowName = workflowList[k];
											File xmlFile = new File(xmlLocation+"/"+projectNames+"/"+templateNames+"/"+builderList+"/"+workflowName);
											if(xmlFile.isDirectory()){
												String[] workflowNames = xmlFile.list();
												for(int l=0; l<workflowNames.length; l++){
													String workflname = workflowNames[l];
													// Any name containing a dot passes, whatever its
													// extension, so non-XML files are listed too.
													if(workflname.lastIndexOf(".") != -1){
														arrayList.add(xmlLocation+"/"+projectNames+"/"+templateNames+"/"+builderList+"/"+workflowName+"/"+workflname);
													}
												}
												
											}
											
										}
										
										
									}
							

						}

					}
					
				}
				
				}
				
			}
			
			
			
			return arrayList;
		}
	
	
	/**
	 * Returns the root joined with each immediate subdirectory name; plain files at the root are
	 * left out.
	 */
	public Collection getProjects(String xmlLocation){
		ArrayList arrayList = new ArrayList();
		
		
		File xmlRoot = new File(xmlLocation);
		
		String[] projectLists = xmlRoot.list();
		for(int i=0; i < projectLists.length; i++){
			String projectName = projectLists[i];
			File rootFolder = new File(xmlLocation+"/"+projectName);
			if(rootFolder.isDirectory()){
				arrayList.add(xmlLocation+"/"+projectName);
			}
		
		}
		
		
		return arrayList;
	}
	
	
	
	/**
	 * Keeps overwriting xmlPath on each match, so when two workflow folders hold the same file
	 * name the last one listed wins; returns null if none matches.
	 */
	public String getWorkflow(String xmlLocation,String xmlFile){
		ArrayList arrayList = (ArrayList) getWorkflows(xmlLocation);

		String xmlPath = null;
		for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
			String relativePath = (String) iterator.next();
			
			
			int location = relativePath.lastIndexOf("/");
		     // For ".../w/order.xml", the substring from the last slash to the last dot is
		     // "/order", and the next line drops the slash to give "order".
		     String xmlFileName = relativePath.substring(location,relativePath.lastIndexOf("."));
		     xmlFileName = xmlFileName.substring(1);
		    if(xmlFileName.equals(xmlFile)){
		    	xmlPath = relativePath;
		    }
			
		}
		return xmlPath;
	}
	
	public Collection getProject(String xmlLocation, String xmlProject){
		ArrayList arrayList = (ArrayList) getWorkflows(xmlLocation);
		ArrayList projectList = new ArrayList();
		String xmlPath = null;
		String projectName = null;
		for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
			String relativePath = (String) iterator.next();
			
			// xmlLocation is quoted, so split matches it literally.
			String[] splitPath = relativePath.split(Pattern.quote(xmlLocation));
			// The part after the root starts with "/", which substring(1) removes; for root "/r"
			// and "/r/p/t/b/w/x.xml" this leaves "p/t/b/w/x.xml".
			xmlPath = splitPath[1].substring(1);
			// first path element below the root is the project
			StringTokenizer stringtokenizer=new StringTokenizer(xmlPath,"/");
			// The first token is the project directory, so the result holds every workflow under
			// that project, in walk order.
			if(stringtokenizer.nextToken().equals(xmlProject)){
				projectList.add(relativePath);
			}
		}
		
		return projectList;
	}	
	
	//getting mapping file
	public String getMappingFile(String xmlLocation,String xmlFile){
		ArrayList arrayList = (ArrayList) getWorkflowsforMapping(xmlLocation);
		String[] xmlPather = new String[2];
		String xmlPath = null;
		int i = 0;

		for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
			String relativePath = (String) iterator.next();
			
			
			int location = relativePath.lastIndexOf("/");
		     // The name keeps its leading slash here, so the stem below starts at index 1 and ends
		     // at the first dot: "/order.v2.xml" gives "order".
		     String xmlFileName = relativePath.substring(location);
		     
		     String xmlFileNames = xmlFileName.substring(1,xmlFileName.indexOf("."));
		     // xmlFile must contain a dot, and the names before it must be equal, so
		     // "order_mapping_1.xml" finds "order_mapping_1.xml" but not "order_mapping_10.xml" or
		     // "order.xml". Every branch below assigns the path, so the last match is returned.
		     if(xmlFileNames.equals(xmlFile.substring(0,xmlFile.indexOf(".")))){
		    	 int ind=xmlFileNames.indexOf("_mapping_");
		    	 int ind1=xmlFileNames.indexOf("_xslt_");
		    	if(ind!=-1){
		    		xmlPath = relativePath;
		    	}
		    	else if(ind1!=-1){
		    		xmlPath = relativePath;
		    	}
		    	 else{
		    		xmlPath = relativePath;
		    		
		    	}
		     }
			
		}
		return xmlPath;
	}
	
	public String getWorkflowName(String xmllocation, String executeWfPath){
		ArrayList arrayList = (ArrayList) getWorkflows(xmllocation);
		// Only the text after the first "workflow_deployed/" is kept, so executeWfPath must
		// contain it, or wfPathParts[1] does not exist.
		String [] wfPathParts = executeWfPath.split("workflow_deployed/");
		String wfRelativePath = wfPathParts[1].toString();
		for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
			String relativePath = (String) iterator.next();
			// Listed paths contain "workflow_deployed//" only when xmllocation ends in
			// "workflow_deployed/", because the walk appends another "/". The text after it is
			// compared with the caller's relative path.
			String [] prj = relativePath.split("workflow_deployed//");
			String prjname = prj[1].toString();
	        // Unlike the getWorkflow lookups, this returns on the first match.
	        if(prjname.equals(wfRelativePath)){
	        	// split takes a regex, so the dot is escaped. For example,
	        	// "p/t/b/w/order.xml" yields "p/t/b/w/order".
	        	String [] name = wfRelativePath.split("\\.xml");
	        	return name[0].toString();
	        }
			
		}
		return null;
	}
	
	// collects the xml files whose names contain "_mapping"
	public Collection getmappingfiles(String xmlLocation){
			ArrayList arrayList = new ArrayList();

			File xmlRoot = new File(xmlLocation);
			
			String[] projectLists = xmlRoot.list();
			for(int y=0; y < projectLists.length; y++){
				String projectNames = projectLists[y];
				File rootFolder = new File(xmlLocation+"/"+projectNames);
				if(rootFolder.isDirectory()){
					
					String[] projectName = rootFolder.list();
					for(int i=0; i<projectName.length;i++){
						String templateNames = projectName[i]; 
						File subFolder = new File(xmlLocation+"/"+projectNames+"/"+templateNames);
						if(subFolder.isDirectory()){
							String[] templateName = subFolder.list();
							for(int j=0; j<templateName.length; j++){
								
								String builderList = templateName[j];
								File builderTemplate = new File(xmlLocation+"/"+projectNames+"/"+templateNames+"/"+builderList);
								if(builderTemplate.isDirectory()){
										String[] workflowList = builderTemplate.list();
										for(int k=0; k<workflowList.length; k++){
											String workflowName = workflowList[k];
											File xmlFile = new File(xmlLocation+"/"+projectNames+"/"+templateNames+"/"+builderList+"/"+workflowName);
											if(xmlFile.isDirectory()){
												String[] workflowNames = xmlFile.list();
												for(int l=0; l<workflowNames.length; l++){
													String workflname = workflowNames[l];
													// Both substrings may appear anywhere in the name,
													// so "a_mapping_1.xml" and "a_mappings.xml" both
													// pass.
													if((workflname.lastIndexOf(".xml") != -1)&&(workflname.indexOf("_mapping") != -1)){
														arrayList.add(xmlLocation+"/"+projectNames+"/"+templateNames+"/"+builderList+"/"+workflowName+"/"+workflname);
													}
												}
												
											}
											
										}
										
										
									}
							

						}

					}
					
				}
				
				}
				
			}
			
			
			
			return arrayList;
		}
	// finds a workflow file by name within the given project and package
	public String getWorkflow(String xmlLocation, String xmlFile, String projectName, String packageName) {
		ArrayList arrayList = (ArrayList) getWorkflows(xmlLocation);
		String xmlPath = null;
		for (Iterator iterator = arrayList.iterator(); iterator.hasNext();) {
			String relativePath = (String) iterator.next();
			// Doubled slashes, which the walk produces when the root ends in "/", are collapsed,
			// so a returned path has single separators.
			relativePath = relativePath.replaceAll("//","/");
			// project and package are read from fixed positions in the path
			String [] s1 = relativePath.split("/");
			// For "/a/b/c/d/e/f/P/T/B/W/x.xml", P is fifth and W is second from the end, whatever
			// the number of components in the root.
			if(s1[s1.length-5].equalsIgnoreCase(projectName) && s1[s1.length-2].equalsIgnoreCase(packageName)){
			
			int location = relativePath.lastIndexOf("/");
		     String xmlFileName = relativePath.substring(location,relativePath.lastIndexOf("."));
		     xmlFileName = xmlFileName.substring(1);
		    if(xmlFileName.equals(xmlFile)){
		    	xmlPath = relativePath;
		    }
		    }
		}
		return xmlPath;
	}
}
