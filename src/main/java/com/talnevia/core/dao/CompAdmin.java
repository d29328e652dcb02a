/*
 * Adds, renames and removes Project, Module, Builder and Entity elements in the tree held by the
 * shared RepositoryHandler, which nests them Repository, Project, Module, Builder, Entity. Each
 * public method hands off to an X method. An add finds the parent element by the ID the info
 * object carries, takes the next ID for that tag, inserts the element and saves. Updates and
 * deletes start from the root and find the target by tag and ID. Builder types are read from
 * BuilderHandler's separate document, and the short-description lists are read straight from the
 * repository tree.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.CompAdminException;
import com.talnevia.workbench.studio.treedatahandler.DataHandler;
import com.talnevia.workbench.studio.treedatahandler.DistDataHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.sql.DataSource;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Keeps projects, modules, builders and entities in the repository XML. Every change writes the
 * file at once.
 */
public class CompAdmin extends SecurityDataServiceObject implements
		CompAdminDAO{

	private ProjectInfo projInfo;
	private ModuleInfo  moduleInfo;
	private BuilderInfo builderInfo;
	private BuilderEntityInfo builderEntityInfo;
	private ComponentPrivInfo compPrivInfo;
	private DataHandler dataHandler;
	private DistDataHandler distDataHandler;

	Connection conn ;
	
	String dbname;
	
	Statement stmt; 
	ResultSet rs;
	ResultSetMetaData mdata;
	DataSource ds;
	Vector outer;
	/**
	 * The tree every add, set and delete method edits and then writes out; it is shared with any
	 * other holder of the singleton.
	 */
	RepositoryHandler xmlHandler;
	/**
	 * Used only to list builder types, read from the BuilderType elements of the file
	 * BuilderHandler loaded.
	 */
	BuilderHandler builderHandler;
	
	
	/**
	 * Both handlers are shared singletons, so all CompAdmin instances see one in-memory tree. Any
	 * failure here is logged and rethrown unchecked.
	 */
	public CompAdmin() {
	
	try {			
			projInfo = new ProjectInfo();
			moduleInfo = new ModuleInfo();
			builderInfo = new BuilderInfo();
			builderEntityInfo = new BuilderEntityInfo();
			compPrivInfo = new ComponentPrivInfo();
			dataHandler = new DataHandler();
			distDataHandler = new DistDataHandler();
			xmlHandler = RepositoryHandler.getInstance();
			builderHandler = BuilderHandler.getInstance();
			
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);			
		}		
	}
	
	

	

	/**
	 * Public methods pass straight to their X forms; the boolean ones return true once the X call
	 * returns, as no result is reported back from it.
	 */
	public ProjectInfo addProject(ProjectInfo argProjInfo) {		
		return addProjectX(argProjInfo);
	}
	
	
	/**
	 * Projects are always attached under the Repository node with ID "1".
	 */
	public ProjectInfo addProjectX(ProjectInfo tmp) {	         	    	
		Element ele = xmlHandler.getRoot();
		ele = xmlHandler.findNode(ele, "Repository", "1");
		// The new ID is the largest existing Project ID plus one, for example 7 becomes 8. It must
		// be set on tmp before insertNode, which reads it back. The caller's object is changed and
		// returned.
		int projID = xmlHandler.getMaxId("Project")+1;
		tmp.setProjID(String.valueOf(projID));
		xmlHandler.insertNode("Project", ele, tmp.getProjID(), tmp.getShortDesc(), tmp.getDescription(), "");
		xmlHandler.writeFile();
		return tmp;
	}
	
	public void setProjInfoX(ProjectInfo tmp) {
		// updateNode gets the root rather than a parent, with the tag and ID naming the element
		// whose ShortDesc and Description are replaced.
		Element ele = xmlHandler.getRoot();
	    xmlHandler.updateNode("Project",ele, tmp.getProjID(), tmp.getShortDesc(), tmp.getDescription());
	    xmlHandler.writeFile();	  
	}

	
	public boolean setProjInfo(ProjectInfo argProInfo) {		
		setProjInfoX(argProInfo);
		return true;
	}
	
	public void deleteProjX(int argProjID) {
		Element ele = xmlHandler.getRoot();
	    // The int ID becomes the string form stored in the XML, so 12 is looked for as "12".
	    xmlHandler.deleteNode("Project", ele, String.valueOf(argProjID));
	    xmlHandler.writeFile();
	}
	
	public boolean deleteProj(int argProjID) {
		deleteProjX(argProjID);	
		return true;
	}

	
	public ModuleInfo addModule(ModuleInfo argModInfo) {
		return addModuleX(argModInfo) ;
	}
	
	/**
	 * Needs getParentProjID to name an existing Project; whatever findNode returns is passed to
	 * insertNode unchecked.
	 */
	public ModuleInfo addModuleX(ModuleInfo tmp) {
		Element ele = xmlHandler.getRoot();
		// The parent is found by the module's parentProjID. IDs come from the Module sequence,
		// kept apart from the Project sequence.
		ele = xmlHandler.findNode(ele, "Project", tmp.getParentProjID());
		int modID = xmlHandler.getMaxId("Module")+1;
		tmp.setModuleID(String.valueOf(modID));
		xmlHandler.insertNode("Module", ele, tmp.getModuleID(), tmp.getShortDesc(),tmp.getDescription(), "");
	    xmlHandler.writeFile();
	    return tmp;
	}
		
	public void setModInfoX(ModuleInfo tmp) {
		Element ele = xmlHandler.getRoot();
	    xmlHandler.updateNode("Module",ele,tmp.getModuleID(), tmp.getShortDesc(), tmp.getDescription());
	    xmlHandler.writeFile();}

	
	public void deleteModX(int tmpID) {
		Element ele = xmlHandler.getRoot();
	    xmlHandler.deleteNode("Module", ele, String.valueOf(tmpID));
	    xmlHandler.writeFile();
	}
	
	
	public boolean setModInfo(ModuleInfo argModInfo) {		
		setModInfoX(argModInfo);
		return true;
	}
	
	
	public boolean deleteMod(int argModID) {
	        deleteModX(argModID);
			return true;
		}
	
	
	public BuilderInfo addBuilder(BuilderInfo argBuilderInfo) {
		return addBuilderX(argBuilderInfo);
	}
	
	public BuilderInfo addBuilderX(BuilderInfo tmp) {
		Element ele = xmlHandler.getRoot();
		// The builder goes under the Module named by parentModuleID; with Builder IDs up to 5 the
		// new one gets 6.
		ele = xmlHandler.findNode(ele, "Module", tmp.getParentModuleID());
		int tmpID = xmlHandler.getMaxId("Builder")+1;
		tmp.setBuilderID(String.valueOf(tmpID));
		// Only builders store a type ID; other inserts pass an empty string.
		xmlHandler.insertNode("Builder", ele, tmp.getBuilderID(), tmp.getShortDesc(), tmp.getDescription(), tmp.getBuilderTypeID());
	    xmlHandler.writeFile();
		return tmp;
	}

		
	public void setBuilderInfoX(BuilderInfo tmp) {
		Element ele = xmlHandler.getRoot();
	    // updateNode takes no type ID, so a builder's type ID is left as it was stored at insert
	    // time.
	    xmlHandler.updateNode("Builder",ele,tmp.getBuilderID(), tmp.getShortDesc(), tmp.getDescription());
	    xmlHandler.writeFile();
	   }

	
	public void deleteBuilderX(int tmpID) {
		Element ele = xmlHandler.getRoot();
	    xmlHandler.deleteNode("Builder",ele,String.valueOf(tmpID));
	    xmlHandler.writeFile();
	}
	
	public boolean setBuilderInfo(BuilderInfo argBuilderInfo) {		
		setBuilderInfoX(argBuilderInfo);
		return true;
	}
	
	
	public boolean deleteBuilder(int argBuilderID) {
		  deleteBuilderX(argBuilderID);
		  return true;
	}
	

	/**
	 * Always returns a new empty Vector, whatever the arguments.
	 */
	public List getBldrEtyInfoCollection(int projectid, int moduleid,
			int builderid) throws CompAdminException {
		return new Vector();
	}

	
	public void setBuilderEntityInfoX(BuilderEntityInfo tmp) {
		Element ele = xmlHandler.getRoot();
		xmlHandler.updateNode("Entity", ele, tmp.getEntityID(),  tmp.getShortDesc(),tmp.getDescription()  );
		xmlHandler.writeFile();
	}
	
	public void deleteBuilderEntityX(int tmpID) {
		Element ele = xmlHandler.getRoot();
		xmlHandler.deleteNode("Entity", ele,String.valueOf(tmpID));
		xmlHandler.writeFile();
	}
	
	/**
	 * Entities sit under the Builder named by parentBuilderID and take IDs from the Entity
	 * sequence, so with Entity IDs up to 4 the new entity gets 5.
	 */
	public BuilderEntityInfo addEntityX(BuilderEntityInfo tmp) {
		Element ele = xmlHandler.getRoot();
		ele = xmlHandler.findNode(ele, "Builder", tmp.getParentBuilderID());
		int tmpID = xmlHandler.getMaxId("Entity")+1;
		tmp.setEntityID(String.valueOf(tmpID));
		xmlHandler.insertNode("Entity", ele, tmp.getEntityID(), tmp.getShortDesc(), tmp.getDescription(), "");
		xmlHandler.writeFile();
		return tmp;
	}


	public BuilderEntityInfo addEntity(BuilderEntityInfo argBuilderEntityInfo) {
		return addEntityX(argBuilderEntityInfo);
	}

	public boolean setBuilderEntityInfo(BuilderEntityInfo argBuilderEntityInfo) {
		setBuilderEntityInfoX(argBuilderEntityInfo);
		return true;
	}

	public boolean deleteBuilderEntity(int argEntityID) {
		deleteBuilderEntityX(argEntityID);
		return true;
	}

	/**
	 * Elements alternate TypeID and Description, so element 2k is a type ID and element 2k+1 is
	 * its description.
	 */
	public Vector listBuilderTypes() {
		Vector rows=null;
		rows = listBuilderTypesX();
		return rows;
	}

	
	public Vector listBuilderTypesX() {
		Vector vec_rows = new Vector();
		// The Vector made above is replaced by the handler's result, which is empty when
		// BuilderHandler loaded no document, for example when the Builder_Information file does
		// not exist.
		vec_rows = builderHandler.getEleAttrVal("BuilderType");
		return vec_rows;
	}
	
	
	private String getProjDesc(String projId){
		// Looks up the Project with this ID anywhere under the root and returns its ShortDesc.
		return getAttributeValue("Project", "ShortDesc", projId);
	}
	
	private String getModDesc(String modId){
		return getAttributeValue("Module", "ShortDesc", modId);
	}

	
	/**
	 * Works for any tag and attribute; DOM getAttribute gives an empty string, not null, when the
	 * element lacks the attribute.
	 */
	private String getAttributeValue(String tagName, String attributeName, String Id) {	
		// The value of findNode is used with no null check.
		Element e = xmlHandler.findNode(xmlHandler.getRoot(), tagName, Id);
		return e.getAttribute(attributeName);
	}
	
	public Vector getPrjShortDescs(){
		return getShortDescList("Project");
	}
	
	public Vector getModShortDescs(){
		return getShortDescList("Module");
	}
	
	/**
	 * Returns an empty Vector when no element has this tag; an element with no ShortDesc adds an
	 * empty string.
	 */
	public Vector getShortDescList(String tagName){
		Vector result = new Vector();
		NodeList nodeList = xmlHandler.getNodeLists(xmlHandler.getRoot(), tagName);
		// Values keep the order of the node list, one per element, duplicates included.
		for(int i=0; i<nodeList.getLength(); i++){
			result.add(((Element)nodeList.item(i)).getAttribute("ShortDesc"));
		}
		return result;
	}
	
	public Vector getEtyShortDescs(){
		return getShortDescList("Entity");
	}
	
	public Vector getbldShortDescs(){
		return getShortDescList("Builder");
	}
	
	public void setDatabaseMode(String argDatabaseMode)
			throws CompAdminException {
		// databaseMode is not declared here, so it is a field inherited from
		// SecurityDataServiceObject.
		this.databaseMode = argDatabaseMode;
	}

	/**
	 * This method and those below return constants and touch no storage.
	 */
	public int getPrjCVSStatus(int projectid) throws CompAdminException {
		return 0;
	}

	public String getCVSStatus(int userid, int projectid)
			throws CompAdminException {
		// Returns null, not an empty string, so a caller must test for null before using the
		// status.
		return null;
	}

	public boolean insertCVSStatus(int userid, int projectid, String cvsStatus)
			throws CompAdminException {
		return false;
	}

	public boolean updateCVSStatus(int userid, int projectid, String cvsStatus)
			throws CompAdminException {
		return false;
	}

	public boolean addSecurityForComp(Vector compPrivInfos)
			throws CompAdminException {
		return false;
	}

	public int deleteSecurity(ComponentPrivInfo privInfo) throws Exception {
		return 0;
	}

	/**
	 * Returns null rather than an empty Vector, so a caller that loops over the result must handle
	 * null.
	 */
	public Vector queryCompPriv(Vector compPrivInfo) throws CompAdminException {
		return null;
	}

}
