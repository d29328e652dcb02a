/*
 * Serves workflow administration requests from two stores. One is an XML repository reached
 * through the RepositoryHandler held in xmlHandler, which holds projects, modules, builders,
 * packages and workflow definitions. The other is a SQL database reached through StudioConnection,
 * which holds the entity-definition and instance tables. XML writes take the root element, find,
 * insert, update or delete a node, and then call writeFile. The duplicate-name checks instead
 * parse the repository file named by the "Repository_Information" property again on every call.
 * SQL methods share the conn, stmt, rs and mdata fields: each gets a connection, puts a statement
 * in stmt, reads rows through getRowValues and calls cleanup in a finally block.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.server.util.StudioConnection;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The WorkflowAdminDAOImpl_mysql implements WorkflowAdminDAO.
 *
 */

public class WorkflowAdminDAOImpl_mysql extends com.peldetia.platform.coreservice.db.DataServiceObject implements WorkflowAdminDAO {

	private 	EntityDefnInfo 		processTempDefnInfo;

	private     BuilderEntityInfo 	builderEntityInfo;	
	/**
	 * The private SQL string builders read this field rather than any argument, so their output
	 * reflects whatever this object holds.
	 */
	private 	EntityDefnInfo 		entityDefnInfo;
	/**
	 * Replaced with a new object for every row that getInstanceInfo maps.
	 */
	private 	InstanceInfo 		instanceInfo;

	BPMSLogger bpmsLogger 		= BPMSLogger.getLogger("com.talnevia.core.dao.WorkflowAdminDAOImpl_mysql"); 

	/**
	 * These four JDBC fields are shared by every SQL method of an instance. They hold only the
	 * most recent call's connection, statement, result set and metadata.
	 */
	Connection conn;
	Statement stmt;
	ResultSet rs;
	ResultSetMetaData mdata;
	
	/**
	 * Obtained once per DAO from RepositoryHandler.getInstance and used by every XML read and
	 * write here.
	 */
	RepositoryHandler xmlHandler;
    
	public WorkflowAdminDAOImpl_mysql()
	{
	        // The constructor opens no database connection; each SQL method gets its own from
	        // StudioConnection.
	        builderEntityInfo 		= new BuilderEntityInfo();
		entityDefnInfo 			= new EntityDefnInfo();
                xmlHandler  = RepositoryHandler.getInstance();
	}
	/**
	 * Runs a query on the statement already stored in stmt, so the caller must set stmt first.
	 * Each row becomes a Vector of its column values, read with getObject from column 1 to the
	 * last, so the Java types are those the driver picks. For ENTY_DEF_ID values 1, 4 and 2 the
	 * result is [[1],[4],[2]], and an empty result gives an empty Vector. Neither rs nor stmt is
	 * closed here; the caller's cleanup closes stmt. Every failure is logged at SEVERE and
	 * rethrown carrying only its message.
	 */
	public Vector getRowValues(String query) throws WorkflowAdminException
	{
		
		try
		{		
			rs = stmt.executeQuery(query);
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();
			Vector outer = new Vector();
			while(rs.next())
			{
				Vector inner = new Vector();
				
				for(int i=1;i<=colcount;i=i+1)
				{
					inner.add(rs.getObject(i));
				}
				outer.add(inner);
			
			}
			return outer;
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE); 
			throw new WorkflowAdminException (sqlEx.getMessage ()); 
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE); 
			throw new WorkflowAdminException (ex.getMessage ()); 
		}
	}

	public List getTempDescriptionsX (int projectid, int moduleid, int builderid)
	{
		// Finds the Builder node whose id matches builderid written as a string. The handler then
		// reads that builder's package list, given all three ids.
		Element ele = xmlHandler.getRoot();
		ele=xmlHandler.findNode (ele,"Builder",""+builderid);
		return xmlHandler.readPackageInfo(ele, projectid, moduleid, builderid);
	}
	
	public List getTempDescriptions(int projectid, int moduleid, int builderid)
	{
		return  getTempDescriptionsX (projectid, moduleid, builderid);
	}

	/**
	 * Always returns true. A failure in the XML update can only reach the caller as an exception.
	 */
	public boolean setProcessTemp(BuilderEntityInfo builderEntityInfo) {

		setProcessTempX (builderEntityInfo);
		return true;
	}
    
	/**
	 * Returns true when the target builder already holds a Package whose ShortDesc equals the
	 * candidate's ShortDesc, ignoring case. The repository file is parsed fresh on each call.
	 * Projects, modules and builders are matched first by Id and then by ShortDesc. Each nested
	 * lookup uses getElementsByTagName on the whole document, so the scan covers every Module,
	 * Builder and Package element, not only those under the matched parent.
	 */
	public boolean checkTemplateName(BuilderEntityInfo builderEntityInfo)throws WorkflowAdminException{
		boolean duplicate = false;
		String fileName=ResourcePropertyManager.get("Repository_Information");
		try{
			String prjDesc=null,modDesc=null,buildDesc=null;
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Turns off resolution of external general and parameter entities while the repository
			// file is parsed.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse( new File(fileName) );
			NodeList projectList=document.getElementsByTagName("Project");
			for(int i=0;i<projectList.getLength();i++){
				String prjId=((Element)projectList.item(i)).getAttribute("Id");
				String prjName=((Element)projectList.item(i)).getAttribute("ShortDesc");
				if(prjId.equals(builderEntityInfo.getParentProjID())){
					prjDesc=((Element)projectList.item(i)).getAttribute("ShortDesc");
				}
				// prjDesc stays null until a project with the parent Id is seen, and equals(null)
				// is false, so projects before that one never open a module scan. After the match,
				// any project with the same ShortDesc triggers the scan again. The module and
				// builder levels work the same way with modDesc.
				if(prjName.equals(prjDesc)){
					NodeList modList=document.getElementsByTagName("Module");
					for(int j=0;j<modList.getLength();j++){
						String modId=((Element)modList.item(j)).getAttribute("Id");
						String modName=((Element)modList.item(j)).getAttribute("ShortDesc");
						if(modId.equals(builderEntityInfo.getParentModuleID())){
							modDesc=((Element)modList.item(j)).getAttribute("ShortDesc");
						}
						
						if(modName.equals(modDesc)){
							NodeList builderList=document.getElementsByTagName("Builder");
							for(int k=0;k<builderList.getLength();k++){
								String buildId=((Element)builderList.item(k)).getAttribute("Id");
								String buildName=((Element)builderList.item(k)).getAttribute("ShortDesc");
								if(buildId.equals(builderEntityInfo.getParentBuilderID())){
									buildDesc=((Element)builderList.item(k)).getAttribute("ShortDesc");
									if(buildName.equals(buildDesc)){
										NodeList packageList=document.getElementsByTagName("Package");
										for(int l=0;l<packageList.getLength();l++){
											// Each package's parent node is cast to Element and
											// must carry both the matched builder Id and its
											// ShortDesc, which ties the package to that builder.
											Element ele=(Element)(packageList.item(l).getParentNode());
											if(ele.getAttribute("Id").equals(buildId) && ele.getAttribute("ShortDesc").equals(buildDesc)){
												String packDesc=((Element)packageList.item(l)).getAttribute("ShortDesc");
												// The comparison ignores case, so "Approval" and
												// "approval" count as the same template name.
												if(packDesc.equalsIgnoreCase(builderEntityInfo.getShortDesc())){
													duplicate = true;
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
		}catch(Exception e){
			 // Any failure is logged and rethrown as WorkflowAdminException with its message: a
			 // missing property or file, a parse error, or a cast error on a non-element parent.
			 bpmsLogger.logException(e, Level.SEVERE);
		         throw new WorkflowAdminException(e.getMessage());
		}
		return duplicate;
	}
	
	public void setProcessTempX (BuilderEntityInfo tmp)
	{
		Element ele = xmlHandler.getRoot();
		// The Package node is chosen by the candidate's entity id. ShortDesc and description are
		// passed as the new values, and writeFile runs only after the node is changed.
		xmlHandler.updateNode ("Package",ele ,tmp.getEntityID(),tmp.getShortDesc(),tmp.getDescription());
		xmlHandler.writeFile ();

	}


	public void setWorkflowDefX (EntityDefnInfo tmp)
	{
		Element ele = xmlHandler.getRoot();
		// Same update-then-write sequence as for packages, keyed by the definition's TempDefnID
		// and carrying its name and description.
		xmlHandler.updateWFNode ("WorkflowDefinition",ele ,tmp.getTempDefnID(),tmp.getName(),tmp.getDescription());
		xmlHandler.writeFile ();

	}

	public void deleteProcessTempX (int tmpID)
	{
		Element ele = xmlHandler.getRoot();
		// The package id is turned into a string because the handler matches node ids as text.
		xmlHandler.deleteNode ("Package",ele, ""+tmpID);
		xmlHandler.writeFile ();
	}

	/**
	 * Finds the parent Builder by the object's parent builder id. The new Package id is one above
	 * the handler's current maximum, so a maximum of 7 gives "8". The id is set on tmp before the
	 * insert, so the returned object, which is the same one passed in, carries it.
	 */
	public BuilderEntityInfo addProcessTempX (BuilderEntityInfo tmp)
	{
		Element ele = xmlHandler.getRoot();
		ele=xmlHandler.findNode (ele,"Builder",tmp.getParentBuilderID());
		int tmpID = xmlHandler.getMaxId("Package")+1;
		tmp.setEntityID(""+tmpID);
		xmlHandler.insertNode ("Package", ele , tmp.getEntityID(), tmp.getShortDesc(), tmp.getDescription(), "");
		xmlHandler.writeFile ();
		return tmp;
	}
	
	public BuilderEntityInfo addProcessTemp(BuilderEntityInfo builderEntityInfo)
	{

		return  addProcessTempX (builderEntityInfo);
	}

	/**
	 * Reads the workflow definitions under the Package with id tempId, then sorts them in place by
	 * name, ignoring case, by comparing every pair (i, j) with j > i and swapping when item i
	 * sorts after item j. A null name throws NullPointerException.
	 */
	public List getTempDefnDescriptionsX(int tempId)
	{
		Element ele = xmlHandler.getRoot();

		ele=xmlHandler.findNode (ele,"Package",""+tempId);

		Vector result = xmlHandler.readWorkflowDefInfo(ele);
		for (int i = 0; i <result.size(); i++)
        	{
        	    for (int j = (i + 1); j < result.size(); j++)
        	    {
        	        // Both items are read again on each inner step, so after a swap obj1 is the
        	        // new smaller item. For "beta", "Alpha", "gamma", the pass with i = 0 swaps to
        	        // give "Alpha", "beta", "gamma", and no later pair swaps.
        	        EntityDefnInfo obj1 = (EntityDefnInfo)(result.get(i));
                EntityDefnInfo obj2 = (EntityDefnInfo)(result.get(j));
        	        if ((obj1.getName()).compareToIgnoreCase(obj2.getName()) > 0) 
                {
        			EntityDefnInfo obj = obj1;	
        			result.set( i, obj2);
        			result.set( j, obj);
        	        }
        	    }
        	}
		return result;
	}
    
	public List getTempDefnDescriptions(int tempId)
	{
		return  getTempDefnDescriptionsX (tempId);
	}

	/**
	 * Always returns true after the XML update. Only the name and description given to
	 * updateWFNode reach the repository.
	 */
	public boolean setProcessTempDefn(EntityDefnInfo entityDefnInfo)
	                throws WorkflowAdminException {
		setWorkflowDefX (entityDefnInfo);
		return true;
	}

	/**
	 * Builds the SET clause of an UPDATE from the entityDefnInfo field. Each non-null text value
	 * becomes COLUMN = 'value' followed by a comma, and the value is embedded as given. The three
	 * flags are always written as 'Y' or 'N'.
	 */
	private String getUpdateStrForProcessTempDefn(){
		String 	data 			= entityDefnInfo.getData();
		String 	effectiveFrom 	= entityDefnInfo.getEffectiveFrom();
		String 	effectiveTo 	= entityDefnInfo.getEffectiveTo();
		String 	createBy 		= entityDefnInfo.getCreatedBy();
		String 	createdDate 	= entityDefnInfo.getCreatedDate();
		String 	lastChanged		= entityDefnInfo.getLastUpdated();
		boolean activeFlag 		= entityDefnInfo.getActive();
		boolean manualFlag 		= entityDefnInfo.getManual();
		boolean calledFlag 		= entityDefnInfo.getCalled();
		char 	active,
				manual;
		        char called;	
			if(activeFlag)
				active = 'Y';
			else
				active = 'N';
			if(manualFlag)
				manual = 'Y';
			else
				manual = 'N';
			if(calledFlag)
				called = 'Y';
			else
				called = 'N';
		
		String description 	= entityDefnInfo.getDescription();
		String name 		= entityDefnInfo.getName();
		
		String temp = "";
		
		if (data != null){
			temp = temp+"DATA = '"+data+'\''+',';
		}


		if (effectiveFrom != null){
			// Each date must be at least three "/"-separated tokens in day/month/year order and is
			// rewritten year-month-day, so "a/b/c" becomes "c-b-a". Fewer tokens throw
			// NoSuchElementException, and extra tokens are ignored.
			StringTokenizer effectivefrom = new StringTokenizer(effectiveFrom,"/");
                        String days = effectivefrom.nextToken();
                        String month = effectivefrom.nextToken();
                        String year = effectivefrom.nextToken();
			String final_effectivefrom = year+'-'+month+'-'+days;
			temp = temp + "EFFECTIVE_FROM = '"+final_effectivefrom+'\'' +','; 
		}
		if (effectiveTo != null){
			StringTokenizer effectiveto = new StringTokenizer(effectiveTo,"/");
                        String days = effectiveto.nextToken();
                        String month = effectiveto.nextToken();
                        String year = effectiveto.nextToken();
			String final_effectiveto = year+'-'+month+'-'+days;
			temp = temp + "EFFECTIVE_TO = '"+final_effectiveto+'\''+ ','; 
		}
		if (createBy != null){
			temp = temp +"CREATED_BY = '"+createBy+'\''+','; 
		}
		if (createdDate != null)
		{
			StringTokenizer createddate = new StringTokenizer(createdDate,"/");
                        String days = createddate.nextToken();
                        String month = createddate.nextToken();
                        String year = createddate.nextToken();
                        String final_createddate = year+'-'+month+'-'+days;
			temp = temp+"CREATED_DATE = '"+final_createddate+'\''+','; 
		}
		if (lastChanged != null)
		{
			StringTokenizer lastchanged = new StringTokenizer(lastChanged,"/");
                        String days = lastchanged.nextToken();
                        String month = lastchanged.nextToken();
                        String year = lastchanged.nextToken();
			String final_lastchanged = year+'-'+month+'-'+days;
			temp = temp+"UPDATED_DATE = '"+final_lastchanged+'\''+',';
		}

			// The flag entries are appended whatever the other fields hold, so temp always
			// contains a comma and the lastIndexOf trim below always has one to cut.
			temp = temp +"ACTIVE = '"+active+'\''+','; 
			temp = temp +"MANUAL = '"+manual+'\''+','; 
			temp = temp +"CALLED = '"+called+'\''+','; 


		if (description != null){
			temp = temp+"DESCRIPTION = '"+description+'\''+','; 

		}
		if (name != null){
			temp = temp+"NAME = '"+name+'\''+','; 
		}

		// Only the final trailing comma is dropped, which leaves a comma-separated list with no
		// dangling separator.
		String temp1 = temp.substring(0,temp.lastIndexOf(","));
		return temp1;
	}
    
	/**
	 * Looks only at the Package whose Id equals packId. If that package has no child nodes at all,
	 * it returns true at once. Otherwise it starts at true and sets false, then stops, as soon as
	 * an element child's Name equals the candidate's name ignoring case. So false means the name
	 * is already present in that package. If no package matches packId, the result is false.
	 */
	public boolean checkTemplateDefinitionName(String packId,EntityDefnInfo entityInfo)throws WorkflowAdminException{
		boolean duplicate = false;
		String fileName=ResourcePropertyManager.get("Repository_Information");
		try{

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse( new File(fileName) );
			NodeList packageList=document.getElementsByTagName("Package");
			for(int i=0;i<packageList.getLength();i++){
				Node packNode = packageList.item(i);
				String packageID = ((Element)packageList.item(i)).getAttribute("Id");
				if(packageID.equals(packId)){
					NodeList workFlowNodeList = packNode.getChildNodes();
					if(workFlowNodeList.getLength()<=0){
							return true;	
					}else{
						duplicate = true;
						for(int j=0;j<workFlowNodeList.getLength();j++){
							Node workFlowNode = workFlowNodeList.item(j);
							// Only nodes named "#text" are skipped. Any other child is cast to
							// Element, so a comment node would raise a cast error, which is
							// rethrown as WorkflowAdminException.
							if(!workFlowNode.getNodeName().equalsIgnoreCase("#text")){
								String workFlowName = 	((Element)workFlowNode).getAttribute("Name");
								if(workFlowName.equalsIgnoreCase(entityInfo.getName())){
										duplicate = false;
										break;
								}else{
									duplicate = true;
								}
							}
							
						}
					}
				}

			}
		}catch(Exception e){
			 bpmsLogger.logException(e, Level.SEVERE);
		         throw new WorkflowAdminException(e.getMessage());
		}
		return duplicate;	
	}

	/**
	 * Scans the element children of the Package whose Id equals ID. The first child whose Name
	 * matches tempDefName, ignoring case, decides the result and stops the scan: true if its Id
	 * equals the definition's TempDefnID, false otherwise. With children {3, "Review"} and {5,
	 * "Approve"}, checking "approve" gives true for TempDefnID "5" and false for "9". A name that
	 * no child has gives true; a missing package gives false.
	 */
	public boolean checkTemplateDefinitionName(String tempDefName,String ID, EntityDefnInfo entityDefnInfo) throws WorkflowAdminException
	{
		boolean duplicate = false;	
		String workflow_id = entityDefnInfo.getTempDefnID();
		
		String fileName=ResourcePropertyManager.get("Repository_Information");
		try{

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse( new File(fileName) );
			NodeList packageList=document.getElementsByTagName("Package");
			for(int i=0;i<packageList.getLength();i++){
				Node packNode = packageList.item(i);
				String packageID = ((Element)packNode).getAttribute("Id");
				if(packageID.equals(ID)){
					NodeList wfList=packNode.getChildNodes();

					for(int j=0;j<wfList.getLength();j++){
						Node workFlowNode = wfList.item(j);
						if(!workFlowNode.getNodeName().equalsIgnoreCase("#text")){
                                                	String wfName = ((Element)workFlowNode).getAttribute("Name");
                                                	String wfid = ((Element)workFlowNode).getAttribute("Id");
							if(wfName.equalsIgnoreCase(tempDefName)){
								if(wfid.equals(workflow_id)){
									duplicate = true;
									break;
								}else{
									duplicate = false;
									break;
								}
							}else{
								duplicate = true;
							}
						}
						
					}
				}

			}
		}catch(Exception e){
			 bpmsLogger.logException(e, Level.SEVERE);
		         throw new WorkflowAdminException(e.getMessage());
		}
		return duplicate;	
	}
	
	/**
	 * Finds the parent Package by the definition's template id. The new definition id is one above
	 * the handler's largest WorkflowDefinition id, and it is stored on tmp before the whole object
	 * is handed to insertWorkflowNode.
	 */
	public EntityDefnInfo addProcessTempDefnX (EntityDefnInfo tmp)
	{
		Element ele = xmlHandler.getRoot();
		ele=xmlHandler.findNode (ele,"Package",tmp.getTempID());
		int tmpID = xmlHandler.getMaxId("WorkflowDefinition")+1;
		tmp.setTempDefnID(""+tmpID);
		xmlHandler.insertWorkflowNode (ele, tmp);
		xmlHandler.writeFile ();

		return tmp;
	}


	public EntityDefnInfo addProcessTempDefn(EntityDefnInfo entityDefnInfo)
				            {

		return  addProcessTempDefnX (entityDefnInfo);
	}
                           

	/**
	 * The 13 column names here must stay in the same order as the 13 values from
	 * getValuesForProcessTempDefn, because they are matched by position.
	 */
	private String getColumnsForProcessTempDefn(){
		String columnNames = "ENTY_DEF_ID, " +
							"ENTITY_ID, " +
							"DATA, " +
							"EFFECTIVE_FROM," +
							"EFFECTIVE_TO," +
							"CREATED_BY, " +
							"CREATED_DATE," +
							"UPDATED_DATE," +
							"ACTIVE," +
							"MANUAL," +
							"CALLED," +
							"DESCRIPTION, " +
							"NAME";
		return columnNames;
	}

	/**
	 * Builds the matching VALUES list from the entityDefnInfo field. Both effective dates must be
	 * non-null day/month/year text. They are converted before the try block, so a null or short
	 * date escapes as NullPointerException or NoSuchElementException rather than
	 * WorkflowAdminException. Null text fields are concatenated as the word null inside quotes.
	 */
	private String getValuesForProcessTempDefn() throws WorkflowAdminException {

		boolean activeFlag = entityDefnInfo.getActive();
		boolean manualFlag = entityDefnInfo.getManual();
		boolean calledFlag = entityDefnInfo.getCalled();
		char 	active,
				manual,
				called;	
			if(activeFlag)
				active = 'Y';
			else
				active = 'N';
			if(manualFlag)
				manual = 'Y';
			else
				manual = 'N';
			if(calledFlag)
				called = 'Y';
			else
				called = 'N';

			String effFrom = entityDefnInfo.getEffectiveFrom();

			StringTokenizer eff_From = new StringTokenizer(effFrom,"/");
			String days = eff_From.nextToken();
			String month = eff_From.nextToken();
			String year = eff_From.nextToken();
			String final_effFrom = year+'-'+month+'-'+days; 

			String effTo = entityDefnInfo.getEffectiveTo();

			StringTokenizer eff_To = new StringTokenizer(effTo,"/");
			String days1 = eff_To.nextToken();
			String month1 = eff_To.nextToken();
			String year1 = eff_To.nextToken();
			String final_effTo = year1+'-'+month1+'-'+days1; 

	
		try {
			
			// Getting the id runs its own query, which opens and then cleans up a connection.
			int	proTempDefnID	= 	getMaxProcessTempDefnID();
			String temp = ""+proTempDefnID+','
							+entityDefnInfo.getTempID()+','
							+'\''+entityDefnInfo.getData()+'\''+','
							+'\''+final_effFrom+'\''+','
							+'\''+final_effTo+'\''+','
                                            +'\''+entityDefnInfo.getCreatedBy()+'\''+','
							+"CURDATE(), "
							+"CURDATE(), "
                                      +'\''+active+'\'' +','
							+'\''+manual+'\'' +','
							+'\''+called+'\'' +','
							+'\''+entityDefnInfo.getDescription()+'\''+','
							+'\''+entityDefnInfo.getName()+'\'';

		return temp;
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE); 
			throw new WorkflowAdminException (ex.getMessage()); 
		}
	}

	/**
	 * Reads every ENTY_DEF_ID, keeps the largest, and adds one; ids 1, 4 and 2 give 5. An empty
	 * table gives 1, because bigVal starts at 0, which also means negative ids never raise it.
	 * Each value is parsed from its text form, so a non-integer id throws and is rethrown as
	 * WorkflowAdminException.
	 */
	public int getMaxProcessTempDefnID() throws WorkflowAdminException {

		int	proTempDefnID = 0;
		int bigVal = 0;
		String sql_o=null;
		try{
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();
			sql_o = "SELECT ENTY_DEF_ID FROM M_PB_ENTITY_DEF ";
			Vector rows = getRowValues (sql_o);
			
			for (int i = 0; i < rows.size(); i=i+1) 
			{
				Vector inner = new Vector ();
				inner = (Vector )rows.elementAt(i);
				int val = Integer.parseInt(inner.elementAt(0).toString());
                        
				if (val > bigVal)
					bigVal = val;
			}//End of for-loop
			Integer maxIdPlusOne = new Integer (bigVal+1);
			proTempDefnID = maxIdPlusOne.intValue();
		} catch (Exception ex) {
			// The logged message adds the SQL text after the exception message, but the thrown
			// exception carries only the exception message.
			String exceptionMessage="Exception in getMaxProcessTempDefnID***"+ex.getMessage()+sql_o;
			bpmsLogger.logSevere(exceptionMessage);
			throw new WorkflowAdminException (ex.getMessage());
		} finally {
			cleanup (stmt);
		}
		return proTempDefnID;
	}

	/**
	 * Removes the definition node from the XML repository only and always returns true; the
	 * database tables are not touched here.
	 */
	public boolean deleteProcessTempDefn(int processTempDefnID) throws WorkflowAdminException {
		boolean value = false;
		Element ele = xmlHandler.getRoot();
		xmlHandler.deleteNode ("WorkflowDefinition",ele, ""+processTempDefnID);
		xmlHandler.writeFile ();
		value = true;
		return value;
	}

	public boolean deleteProcessTemp(int processTemp)
	                 {

		deleteProcessTempX(processTemp);
		return true;
	}

	/**
	 * Joins instances with their state and initiating user for one template and one definition.
	 * Row cells are read by position in the order of getSelectColumnsForInstanceInfo. Start and
	 * completion dates are split on "-" as year-month-day and rebuilt as day/month/year.
	 * Completion date and node id may be null; a null start date, initiator, state or data throws
	 * and is rethrown as WorkflowAdminException.
	 */
	public List getInstanceInfo (int templateID, int templateDefinitionID)	
	     throws WorkflowAdminException
	{
		Vector result = new Vector ();
		try {
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();	
			
			String sql_o = "SELECT " 
							+ getSelectColumnsForInstanceInfo() 
							+ " FROM T_PB_INSTANCE P, M_PB_STATE T, M_EBPAC_USER S "
							+ "WHERE P.ENTITY_ID = " + templateID
							+ " AND P.ENTY_DEF_ID = " + templateDefinitionID
							+ " AND P.STATE_ID = T.STATE_ID"
							+ " AND " 
							+ "P.INITIATOR = S.USER_ID";

			Vector rows = getRowValues (sql_o);
			for (int i = 0; i < rows.size(); i=i+1) 
			{
				instanceInfo = new InstanceInfo ();
				Vector inner = (Vector )rows.elementAt(i);	
				instanceInfo.setTemplateID(inner.elementAt(0).toString());
				instanceInfo.setTemplateDefinitionID(inner.elementAt(1).toString());
				instanceInfo.setInstanceID(inner.elementAt(2).toString());
				String started = inner.elementAt(3).toString();//StartDate
				StringTokenizer started_date = new StringTokenizer(started,"-");
				String year = started_date.nextToken();
                        	String month = started_date.nextToken();
				String days = started_date.nextToken();
				String final_started_date = days+'/'+month+'/'+year;
				instanceInfo.setStartDate(final_started_date);//StartDate
				if (inner.elementAt(4) != null) {
				String completed = inner.elementAt(4).toString();//EndDate
				StringTokenizer completed_date = new StringTokenizer(completed,"-");
				String year1 = completed_date.nextToken();
                        	String month1 = completed_date.nextToken();
				String days1 = completed_date.nextToken();
				String final_completed_date = days1+'/'+month1+'/'+year1;
				instanceInfo.setCompletedDate(final_completed_date);//EndDate
				}
				instanceInfo.setInitiator(inner.elementAt(5).toString());
				instanceInfo.setState(inner.elementAt(6).toString());
				if(inner.elementAt(8) != null)
					instanceInfo.setNodeID(inner.elementAt(8).toString());
				instanceInfo.setData(inner.elementAt(9).toString());
				
                        	result.addElement(instanceInfo);
			}
		} catch (SQLException sqlEx) {
                        bpmsLogger.logException(sqlEx, Level.SEVERE); 
			throw new WorkflowAdminException (sqlEx.getMessage ()); 
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE); 
			throw new WorkflowAdminException (ex.getMessage ()); 
                } finally {

                       cleanup (stmt);
                }

		return result;
	}

	/**
	 * getInstanceInfo reads these columns by index (0 ENTITY_ID through 9 DATA), so inserting or
	 * reordering one shifts every later cell. The tabs are only whitespace inside the SQL.
	 */
	private String getSelectColumnsForInstanceInfo(){
		String columnNames = "P.ENTITY_ID, \t" +
							"P.ENTY_DEF_ID, \t" +
							"P.INSTANCE_ID, \t" +
							"P.STARTED,\t\t" +
							"P.COMPLETED,\t\t" +
							"S.NAME,\t\t\t" +
							"T.DESCRIPTION, \t" +
							"P.PARENT_ID, \t" +
							"P.NODE_ID, \t\t" +
							"P.DATA ";
		return columnNames;
	}

	/**
	 * Returns one single-cell row per entity-definition record, holding that record's DATA value.
	 */
	public Vector getXML () throws WorkflowAdminException
	{
		Vector rows;
		try {
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();
			String sql_o = "SELECT DATA FROM M_PB_ENTITY_DEF";
			rows = getRowValues (sql_o);
		} catch (SQLException sqlEx) {
                        bpmsLogger.logException(sqlEx, Level.SEVERE); 
			throw new WorkflowAdminException (sqlEx.getMessage ()); 
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE); 
			throw new WorkflowAdminException (ex.getMessage ()); 
                } finally {

                       cleanup (stmt);
                }
		return rows;
	}

	public List getProcessTemplateDefnNames() { 
		return getMultipleAttributes();
	}
	
	/**
	 * Returns one [TempId, Id, Name] row for each WorkflowDefinition node the handler finds. A
	 * missing attribute yields an empty string, as DOM getAttribute does.
	 */
	public Vector getMultipleAttributes()
	{
		Vector result = new Vector ();
		NodeList nodeList = xmlHandler.getNodeLists (xmlHandler.getRoot(),"WorkflowDefinition");
		
		for (int i = 0; i < nodeList.getLength(); i++)// start of for-loop
		{
				String s1 =((Element)nodeList.item(i)).getAttribute("TempId");
				String s2 =((Element)nodeList.item(i)).getAttribute("Id");
				String s3 =((Element)nodeList.item(i)).getAttribute("Name");

				Vector inner = new Vector ();
				inner.add (s1);
				inner.add (s2);
				inner.add (s3);
				result.add (inner);
		}// End of for-loop
			
		return result;
		
	}

	/**
	 * Returns one single-cell row per element with the given tag, holding its ShortDesc.
	 * getProcessTemplateNames uses it with "Package".
	 */
	public Vector getShortDescList (String tagName)
	{
		Vector result = new Vector ();
		
		NodeList nodeList = xmlHandler.getNodeLists (xmlHandler.getRoot(), tagName);
		
		for (int i = 0; i < nodeList.getLength(); i++)// start of for-loop
		{
			String s =((Element)nodeList.item(i)).getAttribute("ShortDesc");
			Vector inner = new Vector ();
			inner.add (s );
			result.add (inner);
		}// End of for-loop
		return result;
	}

	public List getProcessTemplateNames() { 
		return getShortDescList ("Package");
	}

	/**
	 * Binds the definition name as a query parameter. Because names are not checked for uniqueness
	 * here, several [ENTY_DEF_ID, ENTITY_ID] rows may come back.
	 */
	public Vector getProcessTempAndDefnIDs(String processTempDefnName)
	                 throws WorkflowAdminException {

		Vector rows = null;
		try {
			conn = StudioConnection.getConnection();

			String sql_o = "SELECT ENTY_DEF_ID,"
							+ "ENTITY_ID FROM M_PB_ENTITY_DEF "
							+ "WHERE NAME = ?";
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			// The prepared statement is put in stmt so the finally block's cleanup closes it.
			// getRowValues cannot serve here, because it passes a SQL string to executeQuery,
			// which JDBC rejects on a PreparedStatement.
			stmt = pstmt;
			pstmt.setString(1, processTempDefnName);
			rs = pstmt.executeQuery();
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();
			rows = new Vector();
			while(rs.next())
			{
				Vector inner = new Vector();
				for(int i=1;i<=colcount;i=i+1)
				{
					inner.add(rs.getObject(i));
				}
				rows.add(inner);
			}

		} catch (SQLException sqlEx) {
                        bpmsLogger.logException(sqlEx, Level.SEVERE); 
			throw new WorkflowAdminException (sqlEx.getMessage ()); 
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE); 
			throw new WorkflowAdminException (ex.getMessage ()); 
			}finally {
                      
                       cleanup (stmt);
                }
		return rows;
	}

	/**
	 * Finds the WorkflowDefinition by its Name attribute and walks up four parents, taken as
	 * package, builder, module and project. This depends on the repository nesting at exactly that
	 * depth. The single row returned holds the project and module ShortDesc, the builder's TypeID
	 * rather than its ShortDesc, and the package ShortDesc.
	 */
	public List getTreeStructure(String processTempDefnName)
	{
		Vector result = new Vector ();
		Element ele = xmlHandler.getRoot();
		Element ele_w = xmlHandler.findNode (ele,"WorkflowDefinition", "Name", processTempDefnName);
		Element ele_t = (Element)ele_w.getParentNode();
		Element ele_b = (Element)ele_t.getParentNode();
		Element ele_m = (Element)ele_b.getParentNode();
		Element ele_p = (Element)ele_m.getParentNode();

		String project = ele_p.getAttribute("ShortDesc");
		String module =  ele_m.getAttribute("ShortDesc");
		String builder = ele_b.getAttribute("TypeID");
		String pack    = ele_t.getAttribute("ShortDesc");

		Vector inner = new Vector ();
		inner.add (project);
		inner.add (module);
		inner.add (builder);
		inner.add (pack);
		result.add (inner);

		return result;
	}

        /**		
         * @param stmt Statement
         * @throws WorkflowAdminException
	 */

	public void cleanup (Statement stmt) throws WorkflowAdminException {
		// Closes the statement if there is one and then always asks StudioConnection to close its
		// connection. A SQLException here is logged and printed but not rethrown, so cleanup does
		// not replace an exception already in flight from the caller's try block.
		try {
			if (stmt != null)
				stmt.close();
			StudioConnection.closeConnection();
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE); 
			sqlEx.printStackTrace();	
		}
	}
	/**
	 * Acts on whatever connection the conn field last received from a SQL method. Before any such
	 * call conn is null, so a NullPointerException results, which this catch does not wrap.
	 */
	public void rollback() throws WorkflowAdminException {
		try {
			conn.rollback();
		} catch (SQLException sqlEx) {
                        bpmsLogger.logException(sqlEx, Level.SEVERE); 
			throw new WorkflowAdminException (sqlEx.getMessage ()); 

		}
	}
	/**
	 * Same dependence on the conn field as rollback.
	 */
	public void commit() throws WorkflowAdminException {
		try {
				conn.commit();
                } catch (SQLException sqlEx) {
                        bpmsLogger.logException(sqlEx, Level.SEVERE); 
			throw new WorkflowAdminException (sqlEx.getMessage ()); 
                }

	}

	/**
	 * Reads ACTIVE for one definition. "Y" or "y" gives true; no row, or any other text, gives
	 * false. The first cell is cast to String, so a non-text column value raises a cast error that
	 * is rethrown as WorkflowAdminException.
	 */
	public boolean isProcessTempDefnActive(int tempDefnID) 
	                 throws WorkflowAdminException {
	
		boolean isActive = false;	
		try {
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();	
			String sql_o = "SELECT ACTIVE FROM M_PB_ENTITY_DEF "
                                        +"WHERE  ENTY_DEF_ID = " + tempDefnID;
			Vector row = getRowValues(sql_o);	
			if (row.size() > 0)
			{
				Vector inner = (Vector)row.elementAt(0);
				String active = (String)inner.elementAt(0);
            	isActive = "y".equalsIgnoreCase(active); 
			}
			else
			{
				isActive = false;
			}
		} catch (SQLException sqlEx) {
                        bpmsLogger.logException(sqlEx, Level.SEVERE); 
			throw new WorkflowAdminException (sqlEx.getMessage ()); 
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE); 
			throw new WorkflowAdminException (ex.getMessage ()); 
		} finally {

	               cleanup (stmt);
        	}
		return isActive;
	}

	/**
	 * Same pattern as isProcessTempDefnActive, applied to the MANUAL column.
	 */
	public boolean isProcessTempDefnManual(int tempDefnID) throws WorkflowAdminException {

		boolean isManual = false;	
		try {
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();	
			String sql_o = "SELECT MANUAL FROM M_PB_ENTITY_DEF "
                                      +"WHERE  ENTY_DEF_ID = " + tempDefnID;
			Vector row = getRowValues(sql_o);	
			if (row.size() > 0)
			{
				Vector inner = (Vector)row.elementAt(0);
				String active = (String)inner.elementAt(0);
            	isManual = "y".equalsIgnoreCase(active); 
			}
			else
			{
				isManual = false;
			}
		} catch (SQLException sqlEx) {
                        bpmsLogger.logException(sqlEx, Level.SEVERE); 
			throw new WorkflowAdminException (sqlEx.getMessage ()); 
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE); 
			throw new WorkflowAdminException (ex.getMessage ()); 
		} finally {

	               cleanup (stmt);
        	}
		return isManual;
	}

	/**
	 * Same pattern as isProcessTempDefnActive, applied to the CALLED column.
	 */
	public boolean isProcessTempDefnCalled(int tempDefnID) throws WorkflowAdminException {
		
		boolean isCalled = false;	
		try {
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();	
			String sql_o = "SELECT CALLED " 
							+ "FROM M_PB_ENTITY_DEF "
							+ "WHERE  ENTY_DEF_ID = " + tempDefnID;
			Vector row = getRowValues(sql_o);	
			if (row.size() > 0)
			{
				Vector inner = (Vector)row.elementAt(0);
				String active = (String)inner.elementAt(0);
	           		isCalled = ("y".equalsIgnoreCase(active)); 
			}
			else
			{
				isCalled = false;
			}
		} catch (SQLException sqlEx) {
                        bpmsLogger.logException(sqlEx, Level.SEVERE); 
			throw new WorkflowAdminException (sqlEx.getMessage ()); 
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE); 
			throw new WorkflowAdminException (ex.getMessage ()); 
		} finally {

	               cleanup (stmt);
        	}
		return isCalled;
	}

	/**
	 * Builds a DAO and asks whether definition 1 is called. This needs a working StudioConnection,
	 * and any exception is caught and turned into text.
	 */
	public static void main(String[] args)
	{
		String output="";
		try{
			WorkflowAdminDAOImpl_mysql wfp = new WorkflowAdminDAOImpl_mysql();
			boolean i = wfp.isProcessTempDefnCalled(1);
			output = "ed is " + i;
		}catch(Exception e) {
			output="exception is "+e;
		}

	}

} //End of class
