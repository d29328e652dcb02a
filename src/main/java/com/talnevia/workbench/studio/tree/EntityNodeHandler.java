/*
 * Handles entity nodes, the leaves under builder, module and project nodes in the workbench tree.
 * Subclasses are created by reflection from a name prefix, and entity lookups use the four indexes
 * of the node and its ancestors, so the tree order must match the workbench's stored entity order.
 * Selecting a node enables the builder's tab for that entity, and the Deploy popup item copies the
 * generated jar or aar to the active application server. Edit and delete go through NodeDialog and
 * the workbench, then update the tree, the repository XML and the entity's own XML file.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.coreservice.objectdb.XmlDataStorage;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.core.xmlhandler.ServerXmlHandler;
import com.talnevia.workbench.studio.BuilderInstance;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public abstract class EntityNodeHandler extends EBPACTreeHandler {
	
	/**
	 * Wired in the constructor and handed out through getGenPopupMenu.
	 */
	JMenuItem deploy_popupItm = new JMenuItem("Deploy");
	
    Hashtable prevCheck = new Hashtable();
	/**
	 * Static and overwritten by each getInstance call, so it holds only the most recently created
	 * handler.
	 */
	private static EntityNodeHandler etyHandle;
	/**
	 * deleteBuilderEntityX edits this handler's XML root and writes it back.
	 */
	RepositoryHandler xmlHandler=RepositoryHandler.getInstance();
	
	protected EntityNodeHandler(Object obj){
		super(obj);
		// Any failure during deploy is logged and reported with a generic message instead of
		// reaching the Swing event thread.
		deploy_popupItm.addActionListener(
		        new ActionListener(){
		            public void actionPerformed(ActionEvent ae){
		               try{
		            	   deploy_popupItm_actionPerformed();
		               }catch(Exception e){
		            	   bpmsLogger.logException(e);
		            	   JOptionPane.showMessageDialog(workbench, ResourcePropertyManager.get("WorkflowAdminException"));
		            	   e.printStackTrace();
		               }
		         
		            }});
	}
	
	@Override
	public void alterChild() throws Exception{
		
		JTabbedPane tabbedPane = workbench.getTabbedPane();
		int tabCount = tabbedPane.getTabCount();
		// Starts at 1, so tab 0 stays enabled; every other tab is disabled before the builder
		// enables the one for this entity.
		for(int i=1;i<tabCount;i++){
			tabbedPane.setEnabledAt(i, false);
		}
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)treeNode.getParent();		
		enableChildTab(parent);
	}
	
	private void enableChildTab(DefaultMutableTreeNode parent) throws Exception{
		// The builder class is picked by the parent node's text, e.g. a builder node "SB" loads
		// com.talnevia.workbench.studio.SBBuilderInstance. A missing class throws to the caller.
		Class classObj=Class.forName("com.talnevia.workbench.studio."+parent.toString()+"BuilderInstance");
		// The builder class must have a public constructor taking the Workbench.
		Object instance=prepareInstance(classObj);		
		try{
		((BuilderInstance)instance).enableTab(getEntityId());
		} catch(IndexOutOfBoundsException arryExcp){
		    Method method=classObj.getMethod("addTab",null);
			method.invoke(instance,null);
			((BuilderInstance)instance).enableTab(getEntityId());
		}
	}
	
	  private Object prepareInstance(Class classObj) throws Exception{
		  Class[] classArg=new Class[1];		
			// The constructor is looked up by the exact Workbench class, so one declared with a
			// supertype parameter would not be found.
			classArg[0]=Class.forName("com.talnevia.workbench.studio.Workbench");
			Constructor c=classObj.getConstructor(classArg);
			Object obj[]=new Object[1];
			obj[0] =workbench;
		  return c.newInstance(obj);		  
	  } 
	  
	public static EntityNodeHandler getInstance(String identifier, Object desc){
		try{
		// Identifier "SB" resolves to SBEntityNodeHandler in this package, which needs a public
		// constructor taking Object.
		String name="com.talnevia.workbench.studio.tree."+identifier+"EntityNodeHandler";
		Class classObj=Class.forName(name);		
		Class[] classArg=new Class[1];		
		classArg[0]=Class.forName("java.lang.Object");
		Constructor c=classObj.getConstructor(classArg);
		Object obj[]=new Object[1];
		obj[0] =desc;
		etyHandle=(EntityNodeHandler)c.newInstance(obj);
	    return etyHandle;
		} catch (ClassNotFoundException e) {
			 e.printStackTrace();
			 JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("WorkflowAdminException"));
		  } catch (NoSuchMethodException e) {
			  e.printStackTrace();
		        JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("WorkflowAdminException"));
		    } catch (IllegalAccessException e) {
		    	e.printStackTrace();
		        JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("WorkflowAdminException"));
		    } catch (InstantiationException e) {
		    	e.printStackTrace();
		        JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("WorkflowAdminException"));
		    }catch (InvocationTargetException e) {
		    	e.printStackTrace();
		        JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("WorkflowAdminException"));
		    }
		return null;
	}
	
	public static EntityNodeHandler getInstance(TreeNode identifier) throws Exception{
		// Uses the no-argument constructor, and unlike the other overload lets every failure
		// propagate.
		Class classObj=Class.forName("com.talnevia.workbench.studio.tree."+identifier.toString()+"EntityNodeHandler");
		etyHandle=(EntityNodeHandler)classObj.newInstance();
		return etyHandle;
		}
	
	JComponent[] getGenPopupMenu()
	{
	 JComponent[] menuItems = new JComponent[1];
	 menuItems[0] = deploy_popupItm;
	 return menuItems;
	}
	
	@Override
	public JPopupMenu popupMenu(){
		return null;
	}

	private void deploy_popupItm_actionPerformed() throws IOException, TransformerException, ParserConfigurationException, SAXException{
		String mode=ResourcePropertyManager.get("Login_Mode");
        // Tries the jar first; for entity Cust under P1/M1/SB the path is
        // Jars_Loc/P1/M1/SB/Cust/jar/Cust.jar, while other builders add nothing after the entity
        // name.
        String entityPath = ResourcePropertyManager.get("Jars_Loc")+SystemProperty.fileSeparator
				+getEntityLocation()+SystemProperty.fileSeparator
				+treeNode.toString()+getEntityType();
        File existanceTest = new File(entityPath); 
        // If the jar is missing the .AAR name is tried; if neither exists deployment stops with a
        // message.
        if(!existanceTest.exists()){
        	entityPath = ResourcePropertyManager.get("Jars_Loc")+SystemProperty.fileSeparator
			+getEntityLocation()+SystemProperty.fileSeparator
			+treeNode.toString()+getEntityAARType();
        	 existanceTest = new File(entityPath);
			if(!existanceTest.exists()){
			String msg = "Bean not yet generated !"; 
			JOptionPane.showMessageDialog(workbench, msg);
				return;
		}
        }
        // Only LOCAL login mode deploys; in any other mode nothing happens after the existence
        // checks.
        if("LOCAL".equalsIgnoreCase(mode)){
		String fileLoc_repo= ResourcePropertyManager.get("RepositoryLocation_"+mode)+SystemProperty.fileSeparator;
		fileLoc_repo=fileLoc_repo+getEntityLocation();
        fileLoc_repo=fileLoc_repo+SystemProperty.fileSeparator+treeNode.toString();
         //To read XML file 
     	XmlDataStorage xmlDataStorage = new XmlDataStorage();
     	// The entity's repository XML lists its creation modes under bean-creation-mode; JAR or
     	// WEB take the first branch, AXIS2 the second, and any other mode copies nothing.
     	Hashtable beanDetails = (Hashtable)xmlDataStorage.readXML(fileLoc_repo+".xml");
     	Vector creation_mode = (Vector)beanDetails.get("bean-creation-mode");
     	String active_Server = ResourcePropertyManager.get("Active-AppServer");
     	 // Upper-cased because it forms the property key prefix, so "jboss" reads
     	 // JBOSS_DEPLOY_LOCATION.
     	 active_Server = active_Server.toUpperCase();
     	if(creation_mode.contains("JAR") || creation_mode.contains("WEB")){
     		String appSerLocation = ResourcePropertyManager.get(active_Server+"_DEPLOY_LOCATION");
     		CopyFiles cf = new CopyFiles();
     		bpmsLogger.logInfo("DEPLOY_LOCATION :: " + appSerLocation);
     		if(active_Server.equalsIgnoreCase("JBOSS")){
     				// JBoss receives the file as <name>.jar directly in its deploy location.
     				appSerLocation = appSerLocation +SystemProperty.fileSeparator+treeNode.toString()+".jar";
     		cf.copyFile(entityPath, appSerLocation);
     		}
     		else if(active_Server.equalsIgnoreCase("WEBLOGIC")){
     			String extn = ".jar";
     			if(creation_mode.contains("JAR"))
                     extn = ".jar";
     			else{
     				extn =".ear";
     				// In WEB mode on WebLogic the trailing "jar" is swapped for "ear", so
     				// .../Cust.jar becomes .../Cust.ear.
     				entityPath = entityPath.substring(0,entityPath.length()-3);
     				entityPath= entityPath+"ear";
     			}
     			bpmsLogger.logInfo("entityPath :: "+entityPath);
     			// The copy is made only when the location contains "domains"; otherwise no file is
     			// copied.
     			if(appSerLocation.indexOf("domains")!=-1){
     				appSerLocation = appSerLocation +SystemProperty.fileSeparator+treeNode.toString()+extn;
     				cf.copyFile(entityPath, appSerLocation);
     			}
     		}
     			cf = null;     			
     			// For servers other than JBoss with a _DEPLOY_ENTRY property set, a <name>.jar
     			// entry is added to application.xml in that folder and the file is written back.
     			if(!"JBOSS".equalsIgnoreCase(active_Server)) {
		     			 String appSerEntryLocation = ResourcePropertyManager.get(active_Server+"_DEPLOY_ENTRY");     			 
		     			 if(appSerEntryLocation !=null && !"".equals(appSerEntryLocation)){
		     				 ServerXmlHandler handler =  ServerXmlHandler.getServerXMLHandler(active_Server);
							 handler.initialize(appSerEntryLocation+'/'+"application.xml");
							 handler.createNewEntry(treeNode.toString()+".jar");
							 handler.writeIntoXMLFile();
		     			 }
     			}
     			String msg = "Jar File Successfully deployed !";
     			JOptionPane.showMessageDialog(workbench,msg);
     		
     	}
     	else if(creation_mode.contains("AXIS2")){
     		// AXIS2 services go under the services folder of axis2.war inside bpms.ear; only JBoss
     		// receives a copy, named <name>.aar.
     		String appSerLocation = ResourcePropertyManager.get(active_Server+"_DEPLOY_LOCATION")+"/bpms.ear/axis2.war/WEB-INF/services";
     		CopyFiles cf = new CopyFiles();
     		bpmsLogger.logInfo("DEPLOY_LOCATION :: " + appSerLocation);
     		if(active_Server.equalsIgnoreCase("JBOSS")){
     				appSerLocation = appSerLocation +SystemProperty.fileSeparator+treeNode.toString()+".aar";
     		cf.copyFile(entityPath, appSerLocation);
     		}
     		String msg = "Jar File Successfully deployed !";
     		JOptionPane.showMessageDialog(workbench,msg);
     		 
     	}
     	xmlDataStorage=null;beanDetails=null;creation_mode=null;
     }
	}
	
	void showEntityEditDialog()
	{
		BuilderEntityInfo entityInfo;
		
		NodeDialog nd = new NodeDialog("Edit Entity Details",this);
		// Opened in EDIT mode with the entity's current details from the workbench.
		nd.setMode("EDIT");
		entityInfo = getEntityDetails();
		nd.setEntityInfo(entityInfo);
		Point p = WindowAligner.alignWindow(nd);
		nd.setLocation(p);
		nd.setResizable(false);
		nd.setVisible(true);
	}
	
	public void setEntityEditDetails(BuilderEntityInfo entityInfo, String desc)
	{
	 // The tree node is renamed, then the workbench record at the same four indexes is updated.
	 renameChildNode(desc);
	 workbench.editEntityInfo(entityInfo, getNodeIndex(), getBuilderNodeIndex(), getModuleNodeIndex(), getProjectNodeIndex());
	}
	
	void deleteEntityDetails()
	{
		boolean confirm = getConfirm();
		
		if(confirm)
		{
			
			// Built before the node leaves the tree, because getEntityLocation walks the parent
			// chain that removal detaches.
			String fileLoc = getXMLLocation();
			//remove the entity from the repository
			deleteEntityFromDB();
			workbench.deleteEntityInfo(getNodeIndex(), getBuilderNodeIndex(), getModuleNodeIndex(), getProjectNodeIndex());
			deleteChildFromTree();
			removeEntityFromSystem(fileLoc);
			workbench.log("Deleted " + treeNode.toString() + " !");   
		}
	}
	
	private void deleteEntityFromDB(){
		      try{
		    	  // The entity id must parse as an integer; a failure is logged and reported, but
		    	  // the deletion steps that follow still run.
		    	  deleteBuilderEntityX(Integer.parseInt(getEntityId()));
		      }catch(Exception e){
		    	   bpmsLogger.logSevere(e.getMessage());
		    	   JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("NullPointerException"));
		      }
	 }
	
	public void deleteBuilderEntityX(int tmpID){
		Element ele= xmlHandler.getRoot();
		// Removes the Entity element with this id under the repository root, then writes the whole
		// file.
		xmlHandler.deleteNode("Entity",ele,String.valueOf(tmpID));
		xmlHandler.writeFile();
	}
	
	private String getXMLLocation()
	{
		String fileLoc = null;
		String login_mode=ResourcePropertyManager.get("Login_Mode");
		String repoLoc=ResourcePropertyManager.get("RepositoryLocation_"+login_mode);
		String folderLoc = getEntityLocation();
		// For entity Cust under P1/M1/SB this gives RepositoryLocation_<mode>/P1/M1/SB/Cust.xml.
		fileLoc = repoLoc+SystemProperty.fileSeparator+folderLoc+SystemProperty.fileSeparator+treeNode.toString()+".xml";
		return fileLoc;
	}
	
	private void removeEntityFromSystem(String fileLoc)
	{
		File xmlFile = new File(fileLoc);
		// The result of delete is not checked.
		xmlFile.delete();
		xmlFile = null;
	}
	
	private int getNodeIndex()
     {
     	DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)treeNode.getParent();
     	// Position of this entity among its builder's children.
     	return builderNode.getIndex(treeNode);
	}
	
	private int getBuilderNodeIndex()
	{
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)treeNode.getParent();
		DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode)builderNode.getParent();
		return moduleNode.getIndex(builderNode);
	}
		
	private int getModuleNodeIndex()
	{
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)treeNode.getParent();
		DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode)builderNode.getParent();
		DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode)moduleNode.getParent();
		return projectNode.getIndex(moduleNode);
	}
	
	private int getProjectNodeIndex()
	{
		// Walks four levels up and relies on the shape entity, builder, module, project, root; a
		// node placed higher fails with an exception.
		DefaultMutableTreeNode builderNode = (DefaultMutableTreeNode)treeNode.getParent();
		DefaultMutableTreeNode moduleNode = (DefaultMutableTreeNode)builderNode.getParent();
		DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode)moduleNode.getParent();
		DefaultMutableTreeNode ebPACNode = (DefaultMutableTreeNode)projectNode.getParent();
		return ebPACNode.getIndex(projectNode);
	}
	
	public String getEntityId(){
		// The four indexes locate the entity in the workbench's store, so reordering tree nodes
		// without the same change there would return another entity's id.
		int etyId = getNodeIndex();
		int bldrId = getBuilderNodeIndex();
		int modId = getModuleNodeIndex();
		int projId = getProjectNodeIndex(); 
		BuilderEntityInfo entityInfo =  workbench.getEntityDetails(etyId,bldrId,modId,projId);
		return entityInfo.getEntityID();
		
	}
	private BuilderEntityInfo getEntityDetails() {
		return workbench.getEntityDetails(getNodeIndex(), getBuilderNodeIndex(), getModuleNodeIndex(), getProjectNodeIndex());
	}
	
	  private String getEntityLocation(){
	   DefaultMutableTreeNode bldr =(DefaultMutableTreeNode) treeNode.getParent();
	   DefaultMutableTreeNode mod =(DefaultMutableTreeNode) bldr.getParent();
	   DefaultMutableTreeNode proj =(DefaultMutableTreeNode) mod.getParent();
	   // Folder path project/module/builder, such as P1/M1/SB, shared by the jar, repository and
	   // XML paths.
	   String entityLoc = proj.toString() +SystemProperty.fileSeparator
	                    +mod.toString() + SystemProperty.fileSeparator
	                    +bldr.toString();
	  return entityLoc;
	 }
    private String getDeploymentDescriptorpath(){
    	String entityType = "";
    	DefaultMutableTreeNode bldr =(DefaultMutableTreeNode) treeNode.getParent();
    	// Only SB builders get a descriptor path; the other listed builders and any unknown one
    	// give an empty string.
    	if("SB".equalsIgnoreCase(bldr.toString())){
    		entityType = SystemProperty.fileSeparator+"jar"
    		+SystemProperty.fileSeparator+"ejb-jar.xml";
    	}else  if("LB".equalsIgnoreCase(bldr.toString()) 
    			|| "LT".equalsIgnoreCase(bldr.toString())
    			||"AB".equalsIgnoreCase(bldr.toString())
    			||"PB".equalsIgnoreCase(bldr.toString())
    			||"BPEL".equalsIgnoreCase(bldr.toString())
    			||"AFB".equalsIgnoreCase(bldr.toString())
    			||"BFB".equalsIgnoreCase(bldr.toString())
    			){
    		 } 
        return entityType;
    } 
    private String getEntityType(){
    	String entityType = "";
    	DefaultMutableTreeNode bldr =(DefaultMutableTreeNode) treeNode.getParent();
    	// For entity Cust under an SB builder this gives /jar/Cust.jar; every other builder gives
    	// an empty string.
    	if("SB".equalsIgnoreCase(bldr.toString())){
    		entityType = SystemProperty.fileSeparator+"jar"
    		+SystemProperty.fileSeparator+treeNode.toString()+".jar";
    	}else  if("LB".equalsIgnoreCase(bldr.toString()) 
    			|| "LT".equalsIgnoreCase(bldr.toString())
    			||"AB".equalsIgnoreCase(bldr.toString())
    			||"PB".equalsIgnoreCase(bldr.toString())
    			||"BPEL".equalsIgnoreCase(bldr.toString())
    			||"AFB".equalsIgnoreCase(bldr.toString())
    			||"BFB".equalsIgnoreCase(bldr.toString())
    			){
    		 } 
        return entityType;
    } 
    private String getEntityAARType(){
    	String entityType = "";
    	DefaultMutableTreeNode bldr =(DefaultMutableTreeNode) treeNode.getParent();
    	// Same as getEntityType but with the upper-case .AAR extension.
    	if("SB".equalsIgnoreCase(bldr.toString())){
    		entityType = SystemProperty.fileSeparator+"jar"
    		+SystemProperty.fileSeparator+treeNode.toString()+".AAR";
    	}else  if("LB".equalsIgnoreCase(bldr.toString()) 
    			|| "LT".equalsIgnoreCase(bldr.toString())
    			||"AB".equalsIgnoreCase(bldr.toString())
    			||"PB".equalsIgnoreCase(bldr.toString())
    			||"BPEL".equalsIgnoreCase(bldr.toString())
    			||"AFB".equalsIgnoreCase(bldr.toString())
    			||"BFB".equalsIgnoreCase(bldr.toString())
    			){
    		 } 
        return entityType;
    } 
	
	  @Override
	  public void setBuilderRef(){
		  
	}
	  String getRoleId_Entity(){
		  // Role id of this entity, read from the workbench record located by the four indexes.
		  BuilderEntityInfo builderEntityInfo = workbench.getEntityDetails(getNodeIndex(), getBuilderNodeIndex(), getModuleNodeIndex(), getProjectNodeIndex());
			return builderEntityInfo.getRoleID();
	  }
   
}
