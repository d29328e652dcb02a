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

public class WorkflowAdminDAOImpl_DB2 extends com.peldetia.platform.coreservice.db.DataServiceObject implements WorkflowAdminDAO
{
	private EntityDefnInfo processTempDefnInfo;
	private BuilderEntityInfo builderEntityInfo;
	private EntityDefnInfo entityDefnInfo;
	private InstanceInfo instanceInfo;
	BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.WorkflowAdminDAOImpl_DB2");
	Connection conn;
	Statement stmt;
	ResultSet rs;
	ResultSetMetaData mdata;
	RepositoryHandler xmlHandler;
	/**
	 * WorkflowAdminDAOImpl_DB2 constructor.
	 */
	public WorkflowAdminDAOImpl_DB2()
	{

		builderEntityInfo = new BuilderEntityInfo();
		entityDefnInfo = new EntityDefnInfo();
		// The repository handler is obtained through getInstance, and all XML reads and writes in
		// this class go through it.
		xmlHandler = RepositoryHandler.getInstance();
	}

	/**
	 * the getRowValues method return a vector which contains rows & each row contains its columns
	 *
	 * @param query String query
	 * @return Vector
	 * @exception WorkflowAdminException
	 */
	public Vector getRowValues(String query) throws WorkflowAdminException
	{
		try
		{
			// This uses the shared stmt field, so a caller must have opened it first. The rs and
			// mdata fields are overwritten on each call.
			rs = stmt.executeQuery(query);

			mdata =   rs.getMetaData();
			int colcount = mdata.getColumnCount();
			Vector outer = new Vector();

			while(rs.next())
			{
				Vector inner = new Vector();

				// JDBC column indexes start at 1. Each inner Vector holds one row's values in
				// select order, and an empty result gives an empty outer Vector.
				for(int i=1;i<=colcount;i++)
				{
					inner.add(rs.getObject(i));
				}

				outer.add(inner);
			}

			return outer;
		}

		//Handling SQLException
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException (sqlEx, Level.SEVERE);
			throw new WorkflowAdminException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException (ex, Level.SEVERE);
			throw new WorkflowAdminException(ex.getMessage());
		}
	}

	/**
	 * Runs a prepared query and returns its rows in the same form as getRowValues(String).
	 */
	private Vector getRowValues(PreparedStatement pstmt) throws SQLException
	{
		// This gives the same row layout as the String version but leaves SQLException to the
		// caller.
		rs = pstmt.executeQuery();
		mdata = rs.getMetaData();
		int colcount = mdata.getColumnCount();
		Vector outer = new Vector();
		while(rs.next())
		{
			Vector inner = new Vector();
			for(int i=1;i<=colcount;i++)
			{
				inner.add(rs.getObject(i));
			}
			outer.add(inner);
		}
		return outer;
	}

	/**
	 * This method obtains a list of process template internal names.
	 * All the process template internal names of the given builder, module, and project are returned.
	 * @param projectid the int project ID.
	 * @param moduleid the int module ID.
	 * @param builderid the int builder ID.
	 * @return a List of BuilderEntityInfo objects.
	 */
	public List getTempDescriptionsX(int projectid, int moduleid,int builderid)
	{
		Element ele = xmlHandler.getRoot();
		ele = xmlHandler.findNode(ele,"Builder",String.valueOf(builderid));
		return xmlHandler.readPackageInfo(ele,projectid,moduleid,builderid);
	}

	public List getTempDescriptions(int projectid, int moduleid,int builderid)
{
		return getTempDescriptionsX(projectid,moduleid,builderid);
}

	/**
	* This method updates a process template in the repository.
	 * @param builderEntityInfo the BuilderEntityInfo.
	 * @return a boolean value.
	*/
	public boolean setProcessTemp(BuilderEntityInfo builderEntityInfo)
	{
		// This always returns true. Failures inside the handler are not reported through the
		// return value.
		setProcessTempX(builderEntityInfo);
		return true;
	}

	/* This Method is to check in the repository...Duplication of Process Template Internal
	  * @param builderEntityInfo, Newly Created Properties
	  * @return boolean true if dupilcate entry,otherwise false.
	  */

	public boolean checkTemplateName(BuilderEntityInfo builderEntityInfo)throws WorkflowAdminException{

		boolean duplicate= false;
		NodeList projectList=null;
		NodeList moduleList=null;
		NodeList builderList=null;
		NodeList packageList=null;
		Document document;

		String fileName = ResourcePropertyManager.get("Repository_Information");

		try {

		String prjDesc=null,modDesc=null,buildDesc=null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External general and parameter entities are switched off before parsing the repository
		// file. The same two settings are repeated in each method that parses it.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		document = builder.parse(new File(fileName));

		 projectList = document.getElementsByTagName("Project");

		 for(int i =0;i<projectList.getLength();i++){
			 String prjId = ((Element)projectList.item(i)).getAttribute("Id");
			 String prjName = ((Element)projectList.item(i)).getAttribute("ShortDesc");
			// prjDesc keeps the ShortDesc of the project whose Id matches. Any later project with
			// that same ShortDesc also enters the module search.
			if(prjId.equals(builderEntityInfo.getParentProjID())){
				prjDesc = ((Element)projectList.item(i)).getAttribute("ShortDesc");
			}
			 if(prjName.equals(prjDesc)){

				moduleList = document.getElementsByTagName("Module");

				for(int j=0;j< moduleList.getLength();j++){
					String modId = ((Element)moduleList.item(j)).getAttribute("Id");
					String modName = ((Element)moduleList.item(j)).getAttribute("ShortDesc");
					if(modId.equals(builderEntityInfo.getParentModuleID())){
						modDesc = ((Element)moduleList.item(j)).getAttribute("ShortDesc");
					}
					 if(modName.equals(modDesc)){

					 	 builderList= document.getElementsByTagName("Builder");

						 for(int k=0;k< builderList.getLength();k++){
							 Element ele1 = null;
							String buildId = ((Element)builderList.item(k)).getAttribute("Id");
							String buildName = ((Element)builderList.item(k)).getAttribute("ShortDesc");

							if(buildId.equals(builderEntityInfo.getParentBuilderID())){
								buildDesc = ((Element)builderList.item(k)).getAttribute("ShortDesc");

								if(buildName.equals(buildDesc)){

								 	 packageList = document.getElementsByTagName("Package");
								 	 for(int l=0;l< packageList.getLength();l++){
								 	 	ele1 = (Element)packageList.item(l).getParentNode();

								 	 	// A package counts only if its direct parent is the
								 	 	// matched builder by both Id and ShortDesc. Packages of
								 	 	// other builders with the same name are ignored.
								 	 	if(ele1.getAttribute("Id").equals(buildId) && ele1.getAttribute("ShortDesc").equals(buildDesc)){


								 	 		String packDesc = ((Element)packageList.item(l)).getAttribute("ShortDesc");
								 	 		// The comparison ignores case, so names differing only
								 	 		// in case are reported as duplicates.
								 	 		if(packDesc.equalsIgnoreCase(builderEntityInfo.getShortDesc())){
												duplicate=true;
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
		} catch(Exception e){
			 // Any failure, including a missing or unparsable repository file, is logged and
			 // rethrown as WorkflowAdminException.
			 bpmsLogger.logException(e, Level.SEVERE);
		    throw new WorkflowAdminException(e.getMessage());
		}

		


		 return duplicate;
	}

	public void setProcessTempX(BuilderEntityInfo tmp)
	{
		Element ele = xmlHandler.getRoot();
		// The Package node with the template's entity ID gets the new short and long descriptions,
		// and then the whole file is written back.
		xmlHandler.updateNode("Package",ele, tmp.getEntityID(),tmp.getShortDesc(),tmp.getDescription());
		xmlHandler.writeFile();
	}

	/**
	 * This method simply sets the name and descriptions.
	 * This will be frequently used call to allow refences to be set up to instances of that definition
	 *  once atleast one definition exists.
	 * @param tmp the EntityDefnInfo.
	 */
	public void setWorkflowDefX(EntityDefnInfo tmp)
	{
		Element ele = xmlHandler.getRoot();
		// The WorkflowDefinition node with the given ID gets the new name and description, and
		// then the file is written back.
		xmlHandler.updateWFNode("WorkflowDefinition",ele, tmp.getTempDefnID(),tmp.getName(),tmp.getDescription());
		xmlHandler.writeFile();
	}

	/**
	 * This method removes the process template with the given ID.
	 * @param tmpID the int template ID
	 */
	public void deleteProcessTempX(int tmpID)
	{

		Element ele = xmlHandler.getRoot();
		// The Package node with this ID is removed and the file is rewritten.
		xmlHandler.deleteNode("Package",ele, String.valueOf(tmpID));
		xmlHandler.writeFile();
	}

	/**
	 * This method is used to add process template.
	 * @param tmp the BuilderEntityInfo
	 * @return the BuilderEntityInfo with its new entity ID set
	 */
	public BuilderEntityInfo addProcessTempX(BuilderEntityInfo tmp)
	{
		Element ele = xmlHandler.getRoot();
		ele = xmlHandler.findNode(ele, "Builder",tmp.getParentBuilderID());
		// The new package ID is one above the largest existing Package ID. It is set on tmp before
		// insertion, so the caller receives the assigned ID.
		int tmpID = xmlHandler.getMaxId("Package")+1;
		tmp.setEntityID(String.valueOf(tmpID));
		// The new node is inserted under the Builder found by the parent builder ID. The file is
		// written only after the insertion.
		xmlHandler.insertNode("Package",ele, tmp.getEntityID(),tmp.getShortDesc(), tmp.getDescription(),"");
		xmlHandler.writeFile();
		return tmp;
	}

	public BuilderEntityInfo addProcessTemp(BuilderEntityInfo builderEntityInfo)
{
		return addProcessTempX(builderEntityInfo);
	}

	/**
	* This method obtains a list of workflow definition internal names.
	* All the workflow definition internal names for a given template (unique ID) are returned.
	 * @param tempId the int template Id
	 * @return a List of EntityDefnInfo objects.
	*/
	public List getTempDefnDescriptionsX(int tempId)
	{
		Element ele = xmlHandler.getRoot();
		ele = xmlHandler.findNode(ele, "Package",String.valueOf(tempId));
		Vector result = xmlHandler.readWorkflowDefInfo(ele);
		int i,j;
		// This is an in-place exchange sort by name, ignoring case, with quadratic cost. Every
		// definition must have a non-null name or compareToIgnoreCase throws.
		for( i=0; i<result.size(); i++ )
		{
			for( j = i+1; j < result.size(); j++ )
			{
				EntityDefnInfo obj1 = (EntityDefnInfo)result.get(i);
				EntityDefnInfo obj2 = (EntityDefnInfo)result.get(j);
				if (obj1.getName().compareToIgnoreCase(obj2.getName()) > 0)
				{
					EntityDefnInfo obj = obj1;
					result.set(i,obj2);
					result.set(j,obj);
				}
			}
		}
		return result;
	}

	public List getTempDefnDescriptions(int tempId)
	{
		return getTempDefnDescriptionsX(tempId);
	}

	/**
	 * This method updates the name and description of the given workflow definition.
	 * @exception WorkflowAdminException.
	 * @param entityDefnInfo the EntityDefnInfo.
	 * @return a boolean value.
	 */
	public boolean setProcessTempDefn(EntityDefnInfo entityDefnInfo) throws WorkflowAdminException
	{
		setWorkflowDefX(entityDefnInfo);
		return true;
	}

	/**
	 * This method is used to frame the update string for the columns
	 * @return String
	 */
	private String getUpdateStrForProcessTempDefn()
	{
		String data = entityDefnInfo.getData();
		String effectiveFrom = entityDefnInfo.getEffectiveFrom();
		String effectiveTo =entityDefnInfo.getEffectiveTo();
		String createBy = entityDefnInfo.getCreatedBy();
		String createdDate = entityDefnInfo.getCreatedDate();
		String lastChanged = entityDefnInfo.getLastUpdated();
		char active='N';
		char manual='N';
		char called='N';


		boolean active1 = entityDefnInfo.getActive();
		boolean manual1 = entityDefnInfo.getManual();
		boolean called1 = entityDefnInfo.getCalled();
		if(active1 == true)
		{
			active='Y';
		}
		if(manual1 == true)
		{
			manual='Y';
		}
		if(called1 == true)
		{
			called='Y';
		}
		String description = entityDefnInfo.getDescription();
		String name = entityDefnInfo.getName();

		String temp="";
		// Null fields are left out of the SET list, so only the supplied values are changed.
		if (data != null)
		{
			temp +="DATA"+" = "+'\''+data+'\''+',';
		}
		if (effectiveFrom != null)
		{
			// Dates arrive as day/month/year and are rewritten as year-month-day, so dd/mm/yyyy
			// becomes yyyy-mm-dd. Fewer than three '/'-separated parts makes nextToken throw.
			StringTokenizer effectivefrom = new StringTokenizer(effectiveFrom,"/");
			String days=effectivefrom.nextToken();
			String month=effectivefrom.nextToken();
			String year=effectivefrom.nextToken();
			String final_effectivefrom=year+'-'+month+'-'+days;
			temp +="EFFECTIVE_FROM"+" = "+'\''+final_effectivefrom+'\''+',';
		}
		if (effectiveTo != null)
		{
			StringTokenizer effectiveto = new StringTokenizer(effectiveTo,"/");
			String days=effectiveto.nextToken();
			String month=effectiveto.nextToken();
			String year=effectiveto.nextToken();
			String final_effectiveto=year+'-'+month+'-'+days;
			temp +="EFFECTIVE_TO"+" = "+'\''+final_effectiveto+'\''+',';
		}
		if (createBy != null)
		{
			temp +="CREATED_BY"+" = "+'\''+createBy+'\''+',';
		}
		if (createdDate != null)
		{
			StringTokenizer createddate = new StringTokenizer(createdDate,"/");
			String days=createddate.nextToken();
			String month=createddate.nextToken();
			String year=createddate.nextToken();
			String final_createddate=year+'-'+month+'-'+days;
			temp +="CREATED_DATE"+" = "+'\''+final_createddate+'\''+',';
		}
		if (lastChanged != null)
		{
			StringTokenizer lastchanged = new StringTokenizer(lastChanged,"/");
			String days=lastchanged.nextToken();
			String month=lastchanged.nextToken();
			String year=lastchanged.nextToken();
			String final_lastchanged=year+'-'+month+'-'+days;
			temp +="UPDATED_DATE"+" = "+'\''+final_lastchanged+'\''+',';
		}

			temp +="ACTIVE"+" = "+'\''+active+'\''+',';
			temp +="MANUAL"+" = "+'\''+manual+'\''+',';
			temp +="CALLED"+" = "+'\''+called+'\''+',';


		if (description != null)
		{
			temp +="DESCRIPTION" + " = " + '\''+description+'\''+',';
		}
		if (name != null)
		{
			temp +="NAME"+" = "+'\''+name+'\''+',';
		}
		// ACTIVE, MANUAL and CALLED are always appended, so temp always holds at least one comma;
		// cutting at the last comma drops only the trailing separator after the final assignment.
		String temp1 = temp.substring(0,temp.lastIndexOf(","));
		return temp1;
	}

	/**
	 * This method checks the workflow definition names of the given package against the name of entityInfo.
	 * @exception WorkflowAdminException.
	 * @param packId the String package ID.
	 * @param entityInfo the EntityDefnInfo.
	 * @return false if the name exists in the package, true otherwise.
	 */
	public boolean checkTemplateDefinitionName(String packId,EntityDefnInfo entityInfo)throws WorkflowAdminException{

		boolean duplicate = false;

		NodeList packageList=null;
		Document document;


		String fileName = ResourcePropertyManager.get("Repository_Information");

		try{

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(new File(fileName));

			packageList = document.getElementsByTagName("Package");

			for(int i=0; i < packageList.getLength(); i++){

				Node workFlowNode = null;

				Node packNode = packageList.item(i);
				String packageID = ((Element)packageList.item(i)).getAttribute("Id");

				// Only the package whose Id equals packId is examined. If none matches, the result
				// stays false, the same as "name exists".
				if(packageID.equals(packId)){

					NodeList workFlowNodeList = packNode.getChildNodes();
					duplicate = true;

					// A matched package with no child nodes reports true, meaning the name is
					// free.
					if(workFlowNodeList.getLength() <= 0)
					{
						duplicate = true;
						break;
					}
					for(int j=0; j < workFlowNodeList.getLength(); j++){

						workFlowNode = workFlowNodeList.item(j);

						// Whitespace between elements shows up as "#text" nodes. Those are skipped
						// and every other child is read as an Element.
						if(!workFlowNode.getNodeName().equalsIgnoreCase("#text")){

							String workFlowName = ((Element)workFlowNode).getAttribute("Name");
							if(workFlowName.equalsIgnoreCase(entityInfo.getName())){
								// A case-insensitive name match reports false and stops. Each
								// non-matching child sets true, so the result reflects whether any
								// child matched.
								duplicate = false;
								break;
							}
							duplicate = true;
						}
					}
				}
			}
		}catch(Exception e){
			// Parse and lookup failures are logged and rethrown as WorkflowAdminException.
			bpmsLogger.logException(e, Level.SEVERE);
			throw new WorkflowAdminException(e.getMessage());
		}
		return duplicate;
	}

	public boolean checkTemplateDefinitionName(String tempDefName,String ID, EntityDefnInfo entityDefnInfo)throws WorkflowAdminException{

		boolean duplicate = false;
		NodeList packageList=null;
		NodeList wfList=null;
		Document document;
		Node packNode= null;
		Node workFlowNode = null;

		String workflow_id = entityDefnInfo.getTempDefnID();
		String fileName = ResourcePropertyManager.get("Repository_Information");

		try{

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(new File(fileName));

			packageList = document.getElementsByTagName("Package");

			for(int i=0; i<packageList.getLength() ; i++){

				packNode = packageList.item(i);

				String packageID = ((Element)packNode).getAttribute("Id");

				// Only the package whose Id equals ID is examined. If none matches, the result
				// stays false.
				if(packageID.equals(ID)){

					wfList = packNode.getChildNodes();

					for(int j=0;j<wfList.getLength();j++){

						workFlowNode = wfList.item(j);

						if(!workFlowNode.getNodeName().equalsIgnoreCase("#text")){

							String wfName = ((Element)workFlowNode).getAttribute("Name");
							String wfid = ((Element)workFlowNode).getAttribute("Id");
							if(wfName.equalsIgnoreCase(tempDefName))
							{
								// A definition with the same name as tempDefName counts as free
								// (true) only when it is the definition being edited, identified
								// by workflow_id. The same name on a different definition gives
								// false.
								if(wfid.equals(workflow_id))
								{
									duplicate = true;
									break;
								}
								else
								{
									duplicate = false;
									break;
								}
							}
							else
							{
									// A different name sets true but does not stop the scan, so a
									// later same-name child still decides the result.
									duplicate = true;
							}

						}
					}



				}
			}






		}catch(Exception e){

			e.printStackTrace();
		    throw new WorkflowAdminException(e.getMessage());

		}
				return duplicate;
	}

	public EntityDefnInfo addProcessTempDefnX(EntityDefnInfo tmp)
	{
		Element ele = xmlHandler.getRoot();
		ele = xmlHandler.findNode(ele, "Package",tmp.getTempID());
		// WorkflowDefinition IDs are allocated the same way: one above the current maximum. The ID
		// is set on tmp before the node is inserted and the file is written.
		int tmpID = xmlHandler.getMaxId("WorkflowDefinition")+1;
		tmp.setTempDefnID(String.valueOf(tmpID));
		xmlHandler.insertWorkflowNode(ele,tmp);
		xmlHandler.writeFile();
		return tmp;
	}

	public EntityDefnInfo addProcessTempDefn(EntityDefnInfo entityDefnInfo)
{
		return addProcessTempDefnX(entityDefnInfo);
	}


	/**
	 * This method is used to frame the column names of the process template definition table
	 * @return String
	 */
	private String getColumnsForProcessTempDefn()
	{
		String columnNames = "ENTY_DEF_ID, ENTITY_ID, DATA, EFFECTIVE_FROM,EFFECTIVE_TO,CREATED_BY, CREATED_DATE,UPDATED_DATE,ACTIVE,MANUAL,CALLED,DESCRIPTION, NAME";
		return columnNames;
	}

	/**
	 * This method is used to frame values
	 * @return String
	 */
	private String getValuesForProcessTempDefn() throws WorkflowAdminException
	{
		char active='N';
		char manual='N';
		char called='N';

		boolean active1 = entityDefnInfo.getActive();
		boolean manual1 = entityDefnInfo.getManual();
		boolean called1 = entityDefnInfo.getCalled();
		if(active1 == true)
		{
			active='Y';
		}
		if(manual1 == true)
		{
			manual='Y';
		}
		if(called1 == true)
		{
			called='Y';
		}
		String effFrom = entityDefnInfo.getEffectiveFrom();
		// effectiveFrom and effectiveTo must be non-null with three '/'-separated parts. This
		// parsing sits before the try, so a failure here escapes as an unchecked exception, not as
		// WorkflowAdminException.
		StringTokenizer eff_From = new StringTokenizer(effFrom,"/");
		String days=eff_From.nextToken();
		String month=eff_From.nextToken();
		String year=eff_From.nextToken();
		String final_effFrom=year+'-'+month+'-'+days;


		String effTo = entityDefnInfo.getEffectiveTo();
		StringTokenizer eff_To = new StringTokenizer(effTo,"/");
		String days1=eff_To.nextToken();
		String month1=eff_To.nextToken();
		String year1=eff_To.nextToken();
		String final_effTo=year1+'-'+month1+'-'+days1;
		try
		{
			// The new ID is one above the current maximum read through the stmt field, so the
			// caller must have opened stmt before this runs.
			int proTempDefnID = getMaxProcessTempDefnID();
			String temp = "";
			// Value order must match getColumnsForProcessTempDefn: ID, template ID, DATA, the two
			// effective dates, creator, two CURDATE() calls for created and updated date, the
			// three Y/N flags, DESCRIPTION, NAME.
			temp += proTempDefnID + "," + entityDefnInfo.getTempID() + ',' + '\'' + entityDefnInfo.getData() + '\'' + ',' + '\'' + final_effFrom + '\'' + ',' + '\'' + final_effTo + '\'' + ',' + '\'' + entityDefnInfo.getCreatedBy() + '\'' + ',' + "CURDATE(), " + "CURDATE(), " + '\'' +active + '\'' + ',' + '\'' +manual + '\'' + ',' + '\'' +called + '\'' + ',' + '\'' + entityDefnInfo.getDescription() + '\'' + ',' + '\'' + entityDefnInfo.getName() + '\'';

			return temp;
		}
		catch(Exception ex)
		{
			bpmsLogger.logException (ex, Level.SEVERE);
			throw new WorkflowAdminException(ex.getMessage());
		}
	}

	/**
	 * This method is used to get the max process template definition id
	 * @return int processtempID
	 */
	public int getMaxProcessTempDefnID() throws WorkflowAdminException
	{
		int proTempDefnID = 0;
		int val = 0;
		int bigVal = 0;
		String sql_o = null;
		try
		{
			sql_o = "SELECT ENTY_DEF_ID FROM M_PB_ENTITY_DEF ";
			Vector rows = getRowValues(sql_o);
			// Every ENTY_DEF_ID must parse as an int. An empty table leaves bigVal at 0, so the
			// first ID handed out is 1.
			for (int i = 0; i < rows.size(); i++)
			{
				Vector inner = new Vector();
				inner = (Vector) rows.elementAt(i);
				val = Integer.parseInt((inner.elementAt(0)).toString());
				if(val > bigVal)
				bigVal = val;
			}
			Integer m = new Integer(bigVal+1);
			proTempDefnID = m.intValue();
			return proTempDefnID;
		}
		catch(Exception ex)
		{
			bpmsLogger.logException (ex, Level.SEVERE);
			throw new WorkflowAdminException(ex.getMessage());
		}
	}

	/**
	 * This method removes the workflow definition with the given ID.
	 * @exception WorkflowAdminException.
	 * @param processTempDefnID the int workflow definition ID
	 * @return boolean value true once the remove operation is done.
	 */
	public boolean deleteProcessTempDefn(int processTempDefnID) throws WorkflowAdminException
	{
		boolean value=false;;

		Element ele = xmlHandler.getRoot();
		xmlHandler.deleteNode("WorkflowDefinition",ele, String.valueOf(processTempDefnID));
		xmlHandler.writeFile();
		// The result is set to true unconditionally once the node is deleted and the file is
		// written.
		value = true;
		return value;

	}


	public boolean deleteProcessTemp(int processTemp)
	{
		 deleteProcessTempX(processTemp);
		 return true;
	}

	/**
	 * This method is used to get the instance information from the database
	 * @exception WorkflowAdminException
	 * @param templateID the int templateID
	 * @param templateDefinitionID the int templateDefinitionID
	 * @return a List of InstanceInfo objects.
	 */
	public List getInstanceInfo(int templateID, int templateDefinitionID) throws WorkflowAdminException
	{
		Vector result = new Vector();
		String sql_o = "";
		try
		{
			// Query methods reassign the shared conn and stmt fields, so calls on one instance
			// must not overlap. cleanup in finally closes both the statement and the connection.
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();
				sql_o ="SELECT " + getSelectColumnsForInstanceInfo() + " FROM T_PB_INSTANCE P, M_PB_STATE T, M_EBPAC_USER S " +
					"WHERE P.ENTITY_ID = " + templateID +
					" AND P.ENTY_DEF_ID = "+templateDefinitionID+
					" AND P.STATE_ID = T.STATE_ID" +
					" AND "+"P.INITIATOR = S.USER_ID";
			Vector rows = getRowValues(sql_o);
			for (int i = 0; i < rows.size(); i++)
			{
				instanceInfo = new InstanceInfo();
				Vector inner = (Vector) rows.elementAt(i);
				// Columns are read by position in the order of getSelectColumnsForInstanceInfo.
				// Index 7, PARENT_ID, is selected but not read.
				instanceInfo.setTemplateID((inner.elementAt(0)).toString());
				instanceInfo.setTemplateDefinitionID((inner.elementAt(1)).toString());
				instanceInfo.setInstanceID((inner.elementAt(2)).toString());
				String started = (inner.elementAt(3)).toString();
				// Started and completed values are split on '-' as year-month-day and stored as
				// day/month/year.
				StringTokenizer started_date = new StringTokenizer(started,"-");
				String year = started_date.nextToken();
				String month = started_date.nextToken();
				String days = started_date.nextToken();
				String final_started_date = days+'/'+month+'/'+year;
				instanceInfo.setStartDate(final_started_date);
				// Only NODE_ID and COMPLETED may be null here. A null in any other read column
				// throws and surfaces as WorkflowAdminException.
				if(inner.elementAt(4) != null)
				{
					String completed = (inner.elementAt(4)).toString();
					StringTokenizer completed_date = new StringTokenizer(completed,"-");
					String year1 = completed_date.nextToken();
					String month1 = completed_date.nextToken();
					String days1 = completed_date.nextToken();
					String final_completed_date = days1+'/'+month1+'/'+year1;
					instanceInfo.setCompletedDate(final_completed_date);
				}
				instanceInfo.setInitiator((inner.elementAt(5)).toString());
				instanceInfo.setState((inner.elementAt(6)).toString());
				if(((inner.elementAt(8)) != null))
				{
					instanceInfo.setNodeID((inner.elementAt(8)).toString());
				}
				instanceInfo.setData((inner.elementAt(9)).toString());
				result.addElement(instanceInfo);

			}
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException (sqlEx, Level.SEVERE);
			throw new WorkflowAdminException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException (ex, Level.SEVERE);
			throw new WorkflowAdminException(ex.getMessage());
		}
		finally
		{
			cleanup(stmt);
		}
		return result;
	}

	/**
	 * This method is used to fetch the column names needed for retrieving instance information.
	 */

	private String getSelectColumnsForInstanceInfo()
	{
		// The select list order fixes the positions read in getInstanceInfo. Reordering it
		// requires changing those indexes too.
		String columnNames = "P.ENTITY_ID, \tP.ENTY_DEF_ID, \tP.INSTANCE_ID, \tP.STARTED,"+
			"\t\tP.COMPLETED,\t\tS.NAME,\t\t\tT.DESCRIPTION, \tP.PARENT_ID, \tP.NODE_ID,"+
			" \t\tP.DATA ";
		return columnNames;
	}

	public Vector getXML() throws WorkflowAdminException
	{
		Vector rows = null;
		String sql_o = "";
		try
		{
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();
			sql_o = "SELECT DATA FROM M_PB_ENTITY_DEF";
			rows = getRowValues(sql_o);
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException (sqlEx, Level.SEVERE);
			throw new WorkflowAdminException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException (ex, Level.SEVERE);
			throw new WorkflowAdminException(ex.getMessage());
		}
		finally
		{
			cleanup(stmt);
		}
		return rows;
	}


	/**
	 * This method gets the template ID, ID and name of every workflow definition in the repository.
	 * @return a List of Vectors holding TempId, Id and Name.
	 */
	public List getProcessTemplateDefnNames()
	{
		return getMultipleAttributes();
	}

	public Vector getMultipleAttributes(){
		Vector result = new Vector();
		NodeList nodeList = xmlHandler.getNodeLists(xmlHandler.getRoot(),"WorkflowDefinition");
		for(int i=0;i<nodeList.getLength();i++){
			// Each row holds TempId, Id and Name in that order. DOM returns an empty string for an
			// absent attribute.
			String s1 = ((Element) nodeList.item(i)).getAttribute("TempId");
			String s2 = ((Element) nodeList.item(i)).getAttribute("Id");
			String s3 = ((Element) nodeList.item(i)).getAttribute("Name");
			Vector inner = new Vector();
			inner.add(s1);inner.add(s2);inner.add(s3);
			result.add(inner);
		}
		return result;
	}

	public Vector getShortDescList(String tagName){
		Vector result = new Vector();
		NodeList nodeList = xmlHandler.getNodeLists(xmlHandler.getRoot(),tagName);
		for(int i=0;i<nodeList.getLength();i++){
			// Each row is a one-element Vector holding the ShortDesc attribute, which is empty
			// when the attribute is absent.
			String s = ((Element) nodeList.item(i)).getAttribute("ShortDesc");
			Vector inner = new Vector();
			inner.add(s);
			result.add(inner);
		}
		return result;
	}

		/**
	* This method is used to get the internal names of the templates.
	* @return a List of Template internal names(String).
	*/
	public List getProcessTemplateNames()
	{
		return getShortDescList("Package");
	}

	public Vector getProcessTempAndDefnIDs(String processTempDefnName) throws WorkflowAdminException
	{
		Vector rows = null;
		String sql_o = "";
		try
		{
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();
			sql_o = "SELECT ENTY_DEF_ID,ENTITY_ID FROM M_PB_ENTITY_DEF WHERE NAME = ?";
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			// The plain statement is closed and stmt is pointed at the prepared one, so cleanup in
			// finally closes the statement that actually ran.
			stmt.close();
			stmt = pstmt;
			pstmt.setString(1, processTempDefnName);
			rows = getRowValues(pstmt);
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException (sqlEx, Level.SEVERE);
			throw new WorkflowAdminException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException (ex, Level.SEVERE);
			throw new WorkflowAdminException(ex.getMessage());
		}
		finally
		{
			cleanup(stmt);
		}

		
		return rows;
	}

	/**
	 * Returns the project, module, builder type and package of the named workflow definition.
	 */
	public List getTreeStructure(String processTempDefnName){
		Vector result = new Vector();
		Element ele = xmlHandler.getRoot();
		// The named definition is assumed to sit four levels below its project: Project, Module,
		// Builder, Package, WorkflowDefinition. Each step up casts the parent to Element.
		Element ele_w = xmlHandler.findNode(ele,"WorkflowDefinition","Name",processTempDefnName);
		Element ele_t = (Element)ele_w.getParentNode();
		Element ele_b = (Element)ele_t.getParentNode();
		Element ele_m = (Element)ele_b.getParentNode();
		Element ele_p = (Element)ele_m.getParentNode();
		String project = ele_p.getAttribute("ShortDesc");
		String module = ele_m.getAttribute("ShortDesc");
		// The builder is reported by its TypeID attribute, while the other three levels are
		// reported by ShortDesc.
		String builder = ele_b.getAttribute("TypeID");
		String pack = ele_t.getAttribute("ShortDesc");
		Vector inner = new Vector();
		inner.add(project);inner.add(module);
		inner.add(builder);inner.add(pack);
		result.add(inner);
		return result;
	}

	/**
	 * This method is used to clean up the resources used in this class.
	 */
	public void cleanup(Statement stmt) throws WorkflowAdminException
	{
		try
		{
			// The statement is closed before the shared connection. A SQLException here is logged
			// and printed but not rethrown.
			if(stmt != null)
			{
				stmt.close();
			}

			StudioConnection.closeConnection();

		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException (sqlEx, Level.SEVERE);
			sqlEx.printStackTrace();
		}
	}

	/**
	 * This method is used to rollback the transaction done during this operation.
	 * @exception WorkflowAdminException
	 */
	public void rollback() throws WorkflowAdminException
	{
		try
		{
			conn.rollback();
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException (sqlEx, Level.SEVERE);
			throw new WorkflowAdminException(sqlEx.getMessage());
		}
	}

	/**
	 * This method is used to commit the transaction done during this operation.
	 * @exception WorkflowAdminException
	 */
	public void commit() throws WorkflowAdminException
	{
		try
		{
			conn.commit();
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException (sqlEx, Level.SEVERE);
			throw new WorkflowAdminException(sqlEx.getMessage());
		}
	}

	/**
	 * This method returns the activity status of the template definition
	 * @param tempDefnID
	 * @return boolean
	 */
	public boolean isProcessTempDefnActive(int tempDefnID) throws WorkflowAdminException
	{
		boolean isActive = false;
		String sql_o = null;
		Vector row = null;
		Vector inner = null;
		String active = null;
		try
		{
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();
			// The ID is an int, so it is concatenated directly into the query text.
			sql_o = "SELECT ACTIVE FROM M_PB_ENTITY_DEF WHERE "+" ENTY_DEF_ID = "+tempDefnID;
			row = getRowValues(sql_o);
			if(row.size() > 0)
			{
				inner = (Vector) row.elementAt(0);
				active = (String)inner.elementAt(0);
				// Only a value equal to "y", ignoring case, counts as active. A missing row gives
				// false.
				isActive = ("y".equalsIgnoreCase(active));
			}
			else
			{
				isActive = false;
			}
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException (sqlEx, Level.SEVERE);
			throw new WorkflowAdminException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException (ex, Level.SEVERE);
			throw new WorkflowAdminException(ex.getMessage());
		}
		finally
		{
			cleanup(stmt);
		}
		return isActive;
	}

	/**
	 * This method returns the manual status of the template definition
	 * @param tempDefnID
	 * @return boolean
	 */
	public boolean isProcessTempDefnManual(int tempDefnID) throws WorkflowAdminException
	{
		boolean isManual = false;
		String sql_o = null;
		Vector row = null;
		Vector inner = null;
		String active = null;
		try
		{
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();
			sql_o = "SELECT MANUAL FROM M_PB_ENTITY_DEF WHERE "+" ENTY_DEF_ID = "+tempDefnID;
			row = getRowValues(sql_o);
			if(row.size() > 0)
			{
				inner = (Vector) row.elementAt(0);
				active = (String)inner.elementAt(0);
				// Only "y", ignoring case, counts as manual. A missing row gives false.
				isManual = ("y".equalsIgnoreCase(active));
			}
			else
			{
				isManual = false;
			}
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException (sqlEx, Level.SEVERE);
			throw new WorkflowAdminException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException (ex, Level.SEVERE);
			throw new WorkflowAdminException(ex.getMessage());
		}
		finally
		{
			cleanup(stmt);
		}
		return isManual;
	}

	/**
	 * This method returns the called status of the template definition
	 * @param tempDefnID
	 * @return boolean
	 */
	public boolean isProcessTempDefnCalled(int tempDefnID) throws WorkflowAdminException
	{
		boolean isCalled = false;
		String sql_o = null;
		Vector row = null;
		Vector inner = null;
		String active = null;
		try
		{
			conn = StudioConnection.getConnection();
			stmt = conn.createStatement();
			sql_o = "SELECT CALLED FROM M_PB_ENTITY_DEF WHERE "+" ENTY_DEF_ID = "+tempDefnID;
			row = getRowValues(sql_o);
			if(row.size() > 0)
			{
				inner = (Vector) row.elementAt(0);
				active = (String)inner.elementAt(0);
				// Only "y", ignoring case, counts as called. A missing row gives false.
				isCalled = ("y".equalsIgnoreCase(active));
			}
			else
			{
				isCalled = false;
			}
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException (sqlEx, Level.SEVERE);
			throw new WorkflowAdminException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException (ex, Level.SEVERE);
			throw new WorkflowAdminException(ex.getMessage());
		}
		finally
		{
			cleanup(stmt);
		}
		return isCalled;
	}
	
	
	public static void main(String sad[])
	{
		
		try
		{
			WorkflowAdminDAOImpl_mysql wfp = new WorkflowAdminDAOImpl_mysql();
			boolean i = wfp.isProcessTempDefnCalled(1);
			String message = "ed is "+i;
		}
		catch(Exception e)
		{
			String message = "exception is "+e;
		}
		
	}
}
