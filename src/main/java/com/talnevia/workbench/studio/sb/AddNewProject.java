/*
 * Registers a project directory tree in the database, with the constructor running every step.
 * getProjectDetails walks the directories first, pushing module names onto mStack. For each
 * builder package it also pushes onto bStack a one-entry map from the joined module, builder and
 * package names to that package's XML file base names. jbInit then pops those stacks to create the
 * project, modules, builders, entities, templates and template definitions through CompAdmin and
 * WorkflowAdminBO, and finally offers a reload that disposes the workbench and opens a new one.
 * The walk must finish before the stacks are read, because the builder loop relies on each
 * module's entries lying together on bStack.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.bo.WorkflowAdminBO;
import com.talnevia.core.dao.CompAdmin;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AddNewProject 
{
	private Workbench workbench;
	private String location;
	private String delimitor;
	/**
	 * Maps each module name to the names of the entries in its directory.
	 */
	private HashMap modHash; //modules and their files
	
	/* builderHash =key : modname, buildername, packagename joined by the file separator value : entityname(s) */
	
	private HashMap builderHash;//builders and their entities(SBs)
	private HashMap packageHash;
	/**
	 * moduleName is the module currently being walked; directories directly below it are filed
	 * under it.
	 */
	private String moduleName,bldrName,packageName;
	private Stack mStack,bStack,pStack;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.AddNewProject");
	
	public AddNewProject(String loc,Workbench wb)
	{
		super();
		location=loc;
		workbench=wb;
		delimitor=SystemProperty.fileSeparator;
		jbInit();
	}
	
	
	/**
	 * Shows an error and creates nothing when the project name is already known to the workbench.
	 */
	private	void jbInit()
	{
		mStack=new Stack();
		bStack=new Stack();		
		getProjectDetails();
		    ProjectInfo projInfo=new ProjectInfo();
		    CompAdmin compAdmin=new CompAdmin();
		    ModuleInfo modInfo=new ModuleInfo();
		      String builderId="";
		      String templateID="";
		      try
		       {
		       WorkflowAdminBO workflowAdminBO=new WorkflowAdminBO();
		       // The project name is the last path segment, so "/work/Sales" gives "Sales".
		       int index=location.lastIndexOf(delimitor);
		       String loc=location.substring(index+1,location.length());
		       String projectName=loc;
		       String projectdesc=loc;
		       
		       /** checking for Duplicate project name**/
		       boolean pDuplicate=checkDuplicationForProject(projectName);
			   
		       if(pDuplicate==true)
			   {		    				
				   String message = "Project Name already Exists.";
				   JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.ERROR_MESSAGE);
			       return;
			   }
			  
		      projInfo.setShortDesc(projectName);
		      projInfo.setDescription(""); 
		      projInfo.setUpdatedBy("1"); 
		      projInfo.setCreatedBy("1");
		      projInfo = compAdmin.addProject(projInfo);
		      String projId=projInfo.getProjID();
		      
		   // Both stacks are last in, first out. With modules A then B pushed, B is popped first,
		   // and B's builder entries, pushed after A's, sit on top of bStack.
		   while(!mStack.empty())
		   {
			   String modName=mStack.pop().toString();
			   String modDesc=modName;
			   modInfo.setParentProjID(projId);
			   modInfo.setShortDesc(modName);
			   modInfo.setDescription(""); 
			   modInfo.setCreatedBy("1");; 
			   modInfo.setUpdatedBy("1");
			   modInfo = compAdmin.addModule(modInfo);
			   String modId=modInfo.getModuleID();
			   String prev_bldr_name="";
			   
		       // Pops entries while the top one belongs to modName and breaks at the first that
		       // doesn't, leaving it for a later module.
		       while(!bStack.empty())
		       {
		    	   // Each bStack entry is a one-key map keyed by module, builder and package joined
		    	   // by the file separator, which no directory name contains. The key is split at
		    	   // its first and last separator.
		    	   builderHash =(HashMap)bStack.peek();
		    	   String name=getKeyFromHash(builderHash); 
		    	   String mod_name=name.substring(0,name.indexOf(delimitor));
		    	   bldrName=name.substring(name.indexOf(delimitor)+delimitor.length(),name.lastIndexOf(delimitor));
		    	   packageName=name.substring(name.lastIndexOf(delimitor)+delimitor.length(),name.length());
		    	   if(mod_name.equalsIgnoreCase(modName))
		    	   {
		    		   builderHash =(HashMap)bStack.pop();
		    		   // Packages of one builder directory are pushed one after another, so they
		    		   // pop together, and this creates one builder record per run of the same
		    		   // builder name.
		    		   if(!prev_bldr_name.equals(bldrName))
		    		   {
		    			    BuilderInfo builderInfo= new BuilderInfo();
			    			builderInfo.setParentProjID(projId);
			    			builderInfo.setParentModuleID(modId); 
			    			builderInfo.setBuilderTypeID(bldrName); 
			    			builderInfo.setShortDesc(bldrName);
			    			builderInfo.setCreatedBy("1");
			    			builderInfo.setUpdatedBy("1");
			    			builderInfo = compAdmin.addBuilder(builderInfo);						    				
			    			builderId = builderInfo.getBuilderID(); 
			    			bpmsLogger.logFine("inside builderId  " + builderId);
			    			prev_bldr_name=bldrName;
			    	   }			    	   
			    	  		    	   
		    		   // Each file name in an SB entry becomes one builder entity.
		    		   if("SB".equalsIgnoreCase(bldrName))
		    		   {
						   // For SB the package part is the SB directory's own name, so the
						   // builder and package parts of the key are both "SB".
						   String[] etyARR=(String[])builderHash.get(modName+delimitor+bldrName+delimitor+packageName);
						   for(int e=0;e<etyARR.length;e++)
						   {
							   // unused trailing slots of the name array are null
							   if(etyARR[e]==null)
								   continue;
							   BuilderEntityInfo builderEntity=new BuilderEntityInfo();
							   String sbName=etyARR[e];
							   String sbDesc=etyARR[e];
							   builderEntity.setParentProjID(projId);
							   builderEntity.setParentModuleID(modId);
							   builderEntity.setParentBuilderTypeID(bldrName);
							   builderEntity.setParentBuilderID(builderId);
							   builderEntity.setShortDesc(sbName);
							   builderEntity.setDescription("");
							   builderEntity.setCreatedBy("1");
							   builderEntity.setUpdatedBy("1");
							   builderEntity = compAdmin.addEntity(builderEntity);
		    				   builderId=builderEntity.getParentBuilderID();
						   }
		    		   }
		    		   
		    		   else if("PB".equalsIgnoreCase(bldrName)||"LB".equalsIgnoreCase(bldrName)||"BFB".equalsIgnoreCase(bldrName)||"AFB".equalsIgnoreCase(bldrName))
		    		   {
		    			   String[] tempDefArr=(String[])builderHash.get(modName+delimitor+bldrName+delimitor+packageName);  
		    			   // This list is local to each package, so the template named after
		    			   // packageName is created once, at the first non-null file name, and
		    			   // later files reuse templateID.
		    			   ArrayList oldTempDef=new ArrayList();
		    			   for(int t=0;t<tempDefArr.length;t++)
		    			   {
		    				   String tmplateName=tempDefArr[t];
		    				   if (tmplateName!=null)
		    				   {
		    				    String tempDefLoc=modName+delimitor+bldrName+delimitor+packageName+delimitor+tempDefArr[t]+".xml";
		    				    String tempName=packageName;
		    				    if(!oldTempDef.contains(tempName))
		    				    {
		    				    BuilderEntityInfo templateInf = new BuilderEntityInfo();
		    					templateInf.setParentProjID(projId);
		    					templateInf.setParentModuleID(modId);
		    					templateInf.setParentBuilderID(builderId);
		    					templateInf.setParentBuilderTypeID(bldrName);
		    					String tempDesc=tempName;
		    					templateInf.setShortDesc(tempName);
		    					templateInf.setDescription("");
		    					templateInf.setCreatedBy("1");		    					
		    					templateInf.setUpdatedBy("1");
		    					templateInf=workflowAdminBO.addProcessTemp(templateInf);
		    					templateID = templateInf.getEntityID();
		    					oldTempDef.add(tempName);
		    				    }
		    				    
		    					EntityDefnInfo templateDefInf  = new EntityDefnInfo();
		    					templateDefInf.setTempID(templateID);
		    					String templateName=tempDefArr[t];
		    					String tempDefdesc=templateName;
		    					templateDefInf.setName(templateName);
		    					templateDefInf.setDescription("");
		    					templateDefInf.setEffectiveFrom("1/1/1");
		    					templateDefInf.setEffectiveTo("1/1/1");
		    					templateDefInf.setCreatedBy("1");		    					
		    					String  templateType = ResourcePropertyManager.get("templateType");
		    					// The definition data is the file base name followed by the
		    					// templateType resource value.
		    					templateDefInf.setData(templateName+templateType);
		    					workflowAdminBO.addProcessTempDefn(templateDefInf);		    				   
		    				   }
		    			   }
		    		   
		    		   } 
		    	   }
		    	   else
		    		   break;  
		       }
		     }
		     //reload to view the project
		     int ans=JOptionPane.showConfirmDialog(workbench, "Reload to view the Project?", "Reload ?",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		    // Any answer other than Yes, including closing the prompt, leaves the current
		    // workbench open.
		    if(ans!=JOptionPane.YES_OPTION)  
		      	return;
		      workbench.dispose();
		      callCat();
		  } 
		 catch (WorkflowAdminException e) 
		 {
			// A WorkflowAdminException raised anywhere above gets the database message; any other
			// exception gets the opening message.
			String message = "Error in adding Project to Database.";
			JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.ERROR_MESSAGE);
			bpmsLogger.logException(e);  		 
		 }	
		 catch (Exception e) {
			    String message = "Error in Opening the Project.";
			   JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.ERROR_MESSAGE);
			   bpmsLogger.logException(e);
		 } 
	}
	
	/**
	 * Parses location joined with tempDefLoc and returns the text of the first templatename
	 * element: null when there is none, and unchanged "" when it has no child. Parse, I/O and
	 * configuration failures are logged and rethrown as BPMSRuntimeException.
	 */
	private String getTemplateName(String tempDefLoc)
	{
		String fullPath=location+delimitor+tempDefLoc;	
		String templateName="";
		try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// no external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(fullPath);		
				NodeList nodelist = doc.getElementsByTagName("templatename");
				
				if(nodelist.getLength()==0)
					templateName=null;
				else
					if(nodelist.item(0).getFirstChild()!=null)
						templateName=nodelist.item(0).getFirstChild().getNodeValue(); 		   
		} catch (SAXException e) {
			bpmsLogger.logException(e);	
			throw new BPMSRuntimeException(e);	
			
		} catch (IOException e) {
			bpmsLogger.logException(e);	
			throw new BPMSRuntimeException(e);	
			
		}catch (ParserConfigurationException e) {
			bpmsLogger.logException(e);	
			throw new BPMSRuntimeException(e);	
			
		}
		   
		return templateName;		
	}
	
	/* Populating with various
	 * project name,module names,builder names etc 
	 * */
	private void  getProjectDetails()
	{
		// Resets the maps before the walk fills them.
		delimitor=SystemProperty.fileSeparator;		
		modHash=new HashMap();
		builderHash=new HashMap();
		int index=location.lastIndexOf(delimitor);
		String projectName=location.substring(index+1,location.length());
		try 
		{	
			addAlldirectory(location,projectName);
			
			
		 } catch (FileNotFoundException e) {
			String message = "Error in Opening the Project.";
			JOptionPane.showMessageDialog(null,message,"Message",JOptionPane.ERROR_MESSAGE);
			bpmsLogger.logException(e);
		}
		
}

/**
 * Depth-first: every directory is scanned and then recursed into, so a module's subtree is
 * finished before its next sibling module is seen. location must name a directory, because list()
 * returns null otherwise.
 */
private void addAlldirectory(String location,String projectName)throws FileNotFoundException
{
	File f=new File(location);
	String[] files=f.list();
	for (int i = 0; i < files.length ; i++)
	{
		File fileObj=new File(location+delimitor+files[i]);
		if (fileObj.isDirectory())
		{
			/********************module directory directly under the project*********************/
			if (projectName.equalsIgnoreCase(fileObj.getParentFile().getName()))
			{
				File newfile=new File(location+delimitor+files[i]);
				String[] modFiles=newfile.list();
				moduleName=fileObj.getName();
				mStack.push(moduleName);
				modHash.put(moduleName,modFiles);
			}
			else if (moduleName.equalsIgnoreCase(fileObj.getParentFile().getName()))
			{
				File newfile=new File(location+delimitor+files[i]);
				// An SB builder directory holds its XML files directly, so its key repeats SB as
				// the package part.
				if ("SB".equalsIgnoreCase(fileObj.getName()))
				{
					File newfile1=new File(location+delimitor+files[i]);
					if(newfile1.isDirectory())
					{
						builderHash=new HashMap();
						String[] tempDefFiles=newfile1.list();
						// tDefFiles is sized for all entries, so the slots from ctr onward stay
						// null.
						String[] tDefFiles=new String[tempDefFiles.length];
						int ctr=0;
						for(int m=0;m<tempDefFiles.length;m++)
						{							 
							 // Keeps base names of files whose names contain ".xml", cut at the
							 // first dot, and skips names with "_mapping": "Order.xml" gives
							 // "Order", while "Order_mapping.xml" is dropped.
							 int xsltInd=tempDefFiles[m].indexOf(".xml");							 
							 if(xsltInd!=-1)
							 {
									String fileName=tempDefFiles[m].substring(0,tempDefFiles[m].indexOf("."));							 
									int mapInd=fileName.indexOf("_mapping");
										if(mapInd == -1)
										{
											tDefFiles[ctr]=fileName;
											ctr++;
									}
								}								
						}						
						builderHash.put(moduleName+delimitor+fileObj.getName()+delimitor+newfile1.getName(),tDefFiles);
						bStack.push(builderHash);
					}
				}
				else
				{
					// Every other builder directory is read one level deeper, and each of its
					// subdirectories is a package with its own stack entry.
					String[] packageList=newfile.list();
					for(int j=0;j<packageList.length;j++)					
					{
						File newfile1=new File(location+delimitor+files[i]+delimitor+packageList[j]);
						if(newfile1.isDirectory())
						{
							builderHash=new HashMap();
							String[] tempDefFiles=newfile1.list();
							String[] tDefFiles=new String[tempDefFiles.length];
							int ctr=0;
							for(int m=0;m<tempDefFiles.length;m++)
							{							 
								 int xsltInd=tempDefFiles[m].indexOf(".xml");							 
								 if(xsltInd!=-1)
								 {
									String fileName=tempDefFiles[m].substring(0,tempDefFiles[m].indexOf("."));							 
									int mapInd=fileName.indexOf("_mapping");
										if(mapInd == -1)
										{
										   tDefFiles[ctr]=fileName;
										   ctr++;
										}
								 }								 
							}							
							builderHash.put(moduleName+delimitor+fileObj.getName()+delimitor+newfile1.getName(),tDefFiles);
							bStack.push(builderHash);
						}
					}
				}
				
			}
			// Deeper directories are matched only by comparing their parent's name with the
			// project name and the current module name.
			this.addAlldirectory(location+delimitor+files[i],projectName);			
		}
		else if(fileObj.isFile()) 
		{
			
		}
		
	}
	
}

private void callCat()
{
	try{
		// Opens a fresh workbench in "LOCAL" mode, centred; failures are logged and rethrown.
		Workbench frame = new Workbench("LOCAL");
        frame.validate();
        
        //Center the window
        Point p = WindowAligner.alignWindow(frame);
        frame.setLocation(p);
        frame.setVisible(true);       
	  }
	  
	  catch(Exception e)
	  {	  
		  bpmsLogger.logException(e);  
		  throw new BPMSRuntimeException(e);
	  }
}

/**
 * Returns the last key the iteration yields, which for the one-entry maps on bStack is the only
 * key; returns null for an empty map.
 */
private String getKeyFromHash(HashMap namesHash)
{
	Iterator iterator=namesHash.keySet().iterator();
	String key=null;
	while(iterator.hasNext())
	{
		key=iterator.next().toString();
	}		
	return key;
}

/**
 * Exact, case-sensitive match through Vector.contains against the workbench's project short
 * descriptions; a failure fetching them is logged and rethrown.
 */
private boolean checkDuplicationForProject(String prjShDesc)
{
	boolean prjStatus=false;
	Vector allPrjShDesc=null;
	try{
		allPrjShDesc=workbench.getPrjShortDescs();
	}catch(Exception e){
		bpmsLogger.logException(e);		
		throw new BPMSRuntimeException(e);
	}
	if(allPrjShDesc.contains(prjShDesc))
		prjStatus=true;
	
	return prjStatus;
}



/**
 * Same check against the module short descriptions.
 */
public boolean checkDuplicationForMod(String modShDesc)
{
	boolean modStatus=false;
	Vector allModShDesc=null;
	try{
		allModShDesc=workbench.getModShortDescs();
	}catch(Exception e){
		bpmsLogger.logException(e);		
		throw new BPMSRuntimeException(e);
	}
	if(allModShDesc.contains(modShDesc))
		modStatus=true;
	
	return modStatus;
}

/**
 * Same check against the entity short descriptions.
 */
public boolean checkDuplicationForEty(String etyShDesc)
{
	boolean etyStatus=false;
	Vector allEtyShDesc=null;
	try{
		allEtyShDesc=workbench.getEtyShortDescs();
	}catch(Exception e){
		bpmsLogger.logException(e);		
		throw new BPMSRuntimeException(e);
	}
	if(allEtyShDesc.contains(etyShDesc))
		etyStatus=true;
	
	return etyStatus;
}

}
