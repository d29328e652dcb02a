/*
 * RepositoryHandler keeps the project repository as an in-memory DOM document and writes it to the
 * XML file named by the Repository_Information property. getInstance builds the shared instance,
 * and its constructor runs initializeRepository. If the file exists, getRepository parses it and
 * sets root. If not, doDB2XMLConvertion runs a joined query and createDB2XML turns the ordered
 * rows into Repository, Project, Module, Builder, Entity or Package and WorkflowDefinition
 * elements, then writes the file. The insert, update, find, delete and getMaxId methods all work
 * on the shared document field, so one of getRepository, addRepository or createDB2XML must have
 * filled it first.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class : RepositoryHandler
 * handles Reading information from XML file and Caching it.
 *
 */
public class RepositoryHandler {

	/*
	 * XML parsing Related Objects
	 */
	DocumentBuilderFactory factory; 
	DocumentBuilder builder; 
	Document document; 
	String fileName;
	Element root;

	/**
	 * Built lazily by getInstance; the synchronized getter makes concurrent first calls share a
	 * single instance and so a single cached document.
	 */
	private static RepositoryHandler INSTANCE;
	
	// Method to return the singleton instance
	public static synchronized RepositoryHandler getInstance() {
		// Only the first call reads the file or the database; later callers get the same object,
		// so DOM edits made by one caller are seen by all.
		if(INSTANCE == null) {
			INSTANCE = new RepositoryHandler( true );
		}
		return INSTANCE;
	}

	 /**
	  * Instance field initializers run before the constructor body, so the logger is ready when
	  * the boolean constructor calls initializeRepository.
	  */
	 BPMSLogger bpmsLogger=BPMSLogger.getLogger("com.talnevia.core.dao.RepositoryHandler");

	
	/**
	 * Leaves fileName, document and root null; the caller must set them up before any method that
	 * reads the file or the document.
	 */
	public RepositoryHandler() {
	
		
	}
	
	public RepositoryHandler( boolean b ) {
		// The repository path comes from configuration; initializeRepository needs it before it
		// can test whether the file exists.
		this.fileName = ResourcePropertyManager.get( "Repository_Information" );
		initializeRepository();
	}
	
	public void initializeRepository(){
		File f = new File( fileName );
		Element ele = null;
		
		// An existing file wins; the database is read only when no file is present, and that read
		// also creates the file.
		if( f.exists() )
			this.root = getRepository();
		else {  // Create XML from Database
			doDB2XMLConvertion();
		}
	}
	/**
	 * Create the Repository root element in a new XML document.
	 */
	public Element addRepository(){

		// Replaces the factory, builder and document fields, so elements from an earlier document
		// can no longer take children made by this one.
		try{
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument(); // Create from whole cloth
		}catch(Exception e){  
		    bpmsLogger.logException(e,Level.SEVERE);  
		    throw new BPMSRuntimeException(e);
		}
		
		// The root always gets Id "1" and records the file path it will be saved to.
		Element e = document.createElement( "Repository" );
		e.setAttribute( "Id", "1" );
		e.setAttribute( "Location", fileName );

		document.appendChild(e);
		return e;
	}
	
	/**
	 * Uses the file pointer to access the Repository information.
	 */
	public Element getRepository(){

		Element ele = null;

		try{
			factory = DocumentBuilderFactory.newInstance();
			// Secure processing makes the parser apply its resource limits while it reads the
			// repository file.
			factory.setFeature( XMLConstants.FEATURE_SECURE_PROCESSING, true );
			builder = factory.newDocumentBuilder();
			document = builder.parse( new File(fileName) ); // Parse XML file
			document.normalize();

			// item(0) gives null when the file has no Repository element, and root is then null.
			NodeList repos = document.getElementsByTagName( "Repository" );
			ele = (Element)repos.item(0);
		}
		catch(Exception e){  
		    // Every parse or configuration failure is logged and rethrown unchecked, so callers
		    // need no checked exception handling.
		    bpmsLogger.logException(e,Level.SEVERE);  
		    throw new BPMSRuntimeException(e);
		}
		return ele;
	}

	public void test(){
		try
		{
			DocumentBuilderFactory factory1 = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder1 = factory1.newDocumentBuilder();
			
			builder1.parse(new File("c://bpms2.1//workflow//template//default.xml")); // Parse XML file
			
		}catch(Exception e) {  
		    bpmsLogger.logException(e,Level.SEVERE);  
		    throw new BPMSRuntimeException(e);
		}		
	}

	/**
	 * Allows to Insert tags into the XML Structure given a key value and other info.
	 */
	public Element insertNode( String tagName, Element parent, String id, 
							   String shortDesc, String description, String builderType ){

		// Null arguments become empty attributes through NZ, so the stored values are never null.
		Element e = document.createElement( tagName );	
		e.setAttribute( "Id", NZ( id ) );
		e.setAttribute( "ShortDesc", NZ( shortDesc ) );
		e.setAttribute( "Description", NZ( description ) );
		// builderType must not be null; an empty value omits TypeID, which is how createDB2XML
		// gives TypeID to Builder elements only.
		if( builderType.length() > 0 )
			e.setAttribute( "TypeID", NZ( builderType ) );
		parent.appendChild( e );
		
		return e;
	}

	
	/**
	 * Allows to Insert tags into the XML Structure given a key value and other info.
	 */
	public void insertWorkflowNode( Element parent, EntityDefnInfo edi ) {

		Element e = document.createElement( "WorkflowDefinition" );	
		e.setAttribute( "Id", NZ( edi.getTempDefnID() ));
		e.setAttribute( "TempId", NZ( edi.getTempID() ));
		e.setAttribute( "Data", NZ(edi.getData() ));
		e.setAttribute( "EffectiveFrom", NZ(edi.getEffectiveFrom() ));
		e.setAttribute( "EffectiveTo", NZ(edi.getEffectiveTo() ));
		// Flags are stored as text and read back by readWorkflowDefInfo with Boolean.valueOf,
		// which treats only "true" (in any case) as true.
		e.setAttribute( "Active", NZ(String.valueOf(edi.getActive() )));
		e.setAttribute( "Manual", NZ(String.valueOf(edi.getManual() )));
		e.setAttribute( "Called", NZ(String.valueOf(edi.getCalled() )));
		e.setAttribute( "Name", NZ(String.valueOf(edi.getName() )));
		e.setAttribute( "Description", NZ(String.valueOf(edi.getDescription() )));
		
		parent.appendChild( e );
	}

	/**
	 * Allows to Update tags in the XML Structure given a key value and other info.
	 */
	public void updateNode( String tagName, Element parent, String id, 
							String shortDesc, String description ){

		// The id must already exist: findNode gives null for an unknown id, and setting attributes
		// on null throws NullPointerException.
		Element ele = findNode( parent, tagName, id );
		ele.setAttribute( "Id", NZ( id ));
		ele.setAttribute( "ShortDesc", NZ(shortDesc ) );
		ele.setAttribute( "Description", NZ(description ) );
	}
	
	/**
	 * Allows to Update a WorkflowDefinition tag given its key value, name and description.
	 */
	public void updateWFNode( String tagName, Element parent, String id,
							String name, String description ){

		// Only Name and Description change; the Id used for lookup stays as it is.
		Element ele = findNode( parent, tagName, id );
		ele.setAttribute( "Name", NZ( name ) );
		ele.setAttribute( "Description", NZ( description ) );
	}

	/**
	 * Allows to Delete tags into the XML structure given a key value and other info.
	 */
	public void deleteNode( String tagName, Element parent, String id ){

		Element current = findNode( parent, tagName, id );
		// The element's own parent is used, so the node is removed wherever it sits, whatever
		// parent was passed.
		Element immediateParent = (Element)current.getParentNode();
		
		immediateParent.removeChild( current );
	}


	/**
	 * Allows to Find tags into the XML structure given a key value.
	 */
	public Element findNode( Element parent, String searchTag, String id ){

		
			Element ele = null;

			try{
			// The search covers every searchTag element in the whole document in document order;
			// the parent argument does not narrow it.
			NodeList nodeList = document.getElementsByTagName( searchTag );

			for( int i = 0; i < nodeList.getLength(); i++ ){
				if( ((Element)nodeList.item(i)).getAttribute( "Id" ).equals( id ) ){
					ele = (Element)nodeList.item(i);
					// Setting i to the length ends the loop at the first match. For example, if
					// two Module elements have Id "3" under different projects, the one that comes
					// first in the file is returned.
					i = nodeList.getLength();
				}
			}
			
			}catch(Exception e){  
			    bpmsLogger.logException(e,Level.SEVERE);  
			    throw new BPMSRuntimeException(e);
			}
			return ele;
	}
	
	
	/**
	 * Allows to Find tags into the XML structure given a key value.
	 */
	public Element findNode( Element parent, String searchTag, 
			                 String attributeName, String attributeValue  ){

		Element ele = null;
		
		try{
			NodeList nodeList = document.getElementsByTagName( searchTag );

			for( int i = 0; i < nodeList.getLength(); i++ ){
					// getAttribute gives "" for an absent attribute, so asking for the value ""
					// also matches elements that lack the attribute.
					if( ((Element)nodeList.item(i)).getAttribute( attributeName ).equals( attributeValue ) ){
						ele = (Element)nodeList.item(i);
						i = nodeList.getLength();
				}
			}
		}catch(Exception e){  
		    bpmsLogger.logException(e,Level.SEVERE);  
		    throw new BPMSRuntimeException(e);
		}
		
		return ele;
	}

	public Vector getElementList( String tag ){
		Vector v = new Vector();
		
		return v;
	}

	/**
	 * getNodeLists( Element, String )
	 */
	public NodeList getNodeLists( Element parent, String searchTag ){

		Element ele = null;
		NodeList nodeList = null;
		
		try{	
			// The returned list is live and spans the whole document, so later inserts and deletes
			// change its length.
			nodeList = document.getElementsByTagName( searchTag );
		}catch(Exception e){  
			    bpmsLogger.logException(e,Level.SEVERE);  
			    throw new BPMSRuntimeException(e);
		}
		
		return nodeList;
	}

	/**
	 * Gives the names of all workflow definitions in the repository.
	 */
	public Vector getWorkflowList(){
		Vector names = new Vector();
		// Names come back in document order; a definition without a Name attribute adds "".
		NodeList nodeList = getNodeLists( root, "WorkflowDefinition" );
		for( int i = 0; i < nodeList.getLength(); i++ )
			names.add( ((Element)nodeList.item(i)).getAttribute( "Name" ) );
		return names;
	}

	/**
	 * Gives the searchTag elements below the given element only.
	 */
	public NodeList getNodeListsforNode( Element parent, String searchTag ){
		// Unlike getNodeLists, this searches only the descendants of parent, at any depth.
		return parent.getElementsByTagName( searchTag );
	}

	/**
	 * Get Maximum of the ID numbers.
	 */
	public int getMaxId( String searchTag ){
		
		int max = 0;
		Element ele;
		
		// An empty list leaves max at 0, so a caller that adds one to it gets 1 for the first
		// element.
		NodeList nodeList = document.getElementsByTagName( searchTag );
		for( int i = 0; i < nodeList.getLength(); i++ ){
			ele = (Element)nodeList.item(i);
			// A missing or empty Id counts as 0 through the two-argument NZ. For Ids "", "7" and
			// "12" the comparisons see 0, 7 and 12 and the result is 12; a non-numeric Id throws
			// NumberFormatException.
			if( Integer.parseInt( NZ( ele.getAttribute( "Id" ), "0" ) ) > max )
				max = Integer.parseInt(ele.getAttribute("Id" ));
		
		}
		return max;
	}
	
	/**
	 * readProjectInfo( )
	 */
	public Vector readProjectInfo()
	{
		
		Vector v_allProjects = new Vector();
		
		// If File does not exist return empty list.
		if( !new File( fileName ).exists() )
			return v_allProjects;
					
		try {
		// Operate on XML Hierarchy.
		   
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Local factory, builder and document shadow the fields, so this reads the saved file; DOM
		// changes reach it only after writeFile.
		factory.setFeature( XMLConstants.FEATURE_SECURE_PROCESSING, true );
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse( new File(fileName) ); // Parse XML file
		
		NodeList projList = document.getElementsByTagName( "Project" );
		
		for(int i=0; i< projList.getLength(); i++)
		{
			Element e_project = (Element)projList.item(i);
			String ProjID = e_project.getAttribute( "Id" );
			String ShortDesc = e_project.getAttribute( "ShortDesc" );
			String Description = e_project.getAttribute( "Description" );

			ProjectInfo projectInfo = new ProjectInfo();
			projectInfo.setProjID( ProjID );
			projectInfo.setShortDesc( ShortDesc );
			projectInfo.setDescription( Description );
			
			// Each nested lookup searches the current element's subtree, so a builder is credited
			// to the module it sits in.
			NodeList moduleList = e_project.getElementsByTagName( "Module" );
		    for(int j=0; j< moduleList.getLength(); j++)
		    {
	    	   Element e_module = (Element)moduleList.item(j);
	    	   String ModuleID = e_module.getAttribute( "Id" );
	    	   ShortDesc = e_module.getAttribute( "ShortDesc" );
	    	   Description = e_module.getAttribute( "Description" );

				ModuleInfo moduleInfo = new ModuleInfo();
				moduleInfo.setModuleID( ModuleID );
				moduleInfo.setParentProjID( ProjID );
				moduleInfo.setShortDesc( ShortDesc );
		    	   
	    	   NodeList builderList = e_module.getElementsByTagName( "Builder" );
		       for(int k=0; k< builderList.getLength(); k++)
		       {
		    	   Element e_builder = (Element)builderList.item(k);
		    	   String BuilderID = e_builder.getAttribute( "Id" );
		    	   ShortDesc = e_builder.getAttribute( "ShortDesc" );
		    	   Description = e_builder.getAttribute( "Description" );
		    	   String TypeID = e_builder.getAttribute( "TypeID" );

					BuilderInfo builderInfo = new BuilderInfo();
					builderInfo.setBuilderID( BuilderID );
					builderInfo.setParentProjID( ProjID );
					builderInfo.setParentModuleID( ModuleID );
					builderInfo.setBuilderTypeID( TypeID );
					builderInfo.setShortDesc(ShortDesc);
					builderInfo.setDescription( Description );

					// Only Entity tags are gathered here; Package elements under non-SB builders
					// are read through readPackageInfo.
					NodeList builderEntityList = e_builder.getElementsByTagName( "Entity" );
				    for(int l=0; l< builderEntityList.getLength(); l++)
				    {
				 	   Element e_entity = (Element)builderEntityList.item(l);
				 	   String EntityID = e_entity.getAttribute( "Id" );
				 	   ShortDesc = e_entity.getAttribute( "ShortDesc" );
				 	   Description = e_entity.getAttribute( "Description" );
				 	   String ETypeID =  e_entity.getAttribute( "TypeID" );
				 	   
						BuilderEntityInfo builderEntityInfo = new BuilderEntityInfo();
						builderEntityInfo.setEntityID( EntityID );
						builderEntityInfo.setParentProjID( ProjID );
						builderEntityInfo.setParentModuleID( ModuleID );
						builderEntityInfo.setParentBuilderID( BuilderID );
						// Each entity carries its builder's TypeID as the parent type, next to its
						// own TypeID.
						builderEntityInfo.setParentBuilderTypeID( TypeID );
						builderEntityInfo.setShortDesc(ShortDesc);
						builderEntityInfo.setDescription( Description );
						builderEntityInfo.setTypeID( ETypeID );
						builderInfo.addBuilderEntyInfo( builderEntityInfo );
				    }
					moduleInfo.addBuilderInfo( builderInfo );
		       }
		       projectInfo.addModuleInfo( moduleInfo );
		    }
		    // One ProjectInfo is added per Project element, in file order, with its modules,
		    // builders and entities attached.
		    v_allProjects.addElement( projectInfo );
		 }
		}
		catch(Exception e){  
		    bpmsLogger.logException(e,Level.SEVERE);  
		    throw new BPMSRuntimeException(e);
		}
		
		return v_allProjects;
	}

	public Vector readWorkflowDefInfo( Element parent ){

		Vector workflows = new Vector();
		try{
		    // Every WorkflowDefinition at any depth below parent is returned, in document order.
		    NodeList workflowList = parent.getElementsByTagName( "WorkflowDefinition" );

		    for(int i=0; i < workflowList.getLength(); i++)
		    {
		 	   Element e_workflow = (Element)workflowList.item(i);
		 	   
		 	   String Id = e_workflow.getAttribute( "Id" );
		 	   String TempId = e_workflow.getAttribute( "TempId" );
		 	   String Data = e_workflow.getAttribute( "Data" );
		 	   String EffectiveFrom = e_workflow.getAttribute( "EffectiveFrom" );
		 	   String EffectiveTo = e_workflow.getAttribute( "EffectiveTo" );
		 	   String Active = e_workflow.getAttribute( "Active" );
		 	   String Manual = e_workflow.getAttribute( "Manual" );
		 	   String Called = e_workflow.getAttribute( "Called" );
		 	   String Name = e_workflow.getAttribute( "Name" );
		 	   String Description = e_workflow.getAttribute( "Description" );
		 	   
			   EntityDefnInfo edi = new EntityDefnInfo();
			   edi.setTempDefnID( Id );
			   edi.setTempID( TempId );
			   edi.setData( Data );
			   edi.setEffectiveFrom( EffectiveFrom );
			   edi.setEffectiveTo( EffectiveTo );
			   // Attribute text becomes a Boolean here; an absent attribute reads as "" and so
			   // gives false.
			   edi.setActive( Boolean.valueOf( Active ) );
			   edi.setManual( Boolean.valueOf( Manual ) );
			   edi.setCalled( Boolean.valueOf( Called ) );
			   edi.setName( Name );
			   edi.setDescription( Description );
			   
			   workflows.add( edi );
		    }
		    return workflows;
		}catch(Exception excp){
		    bpmsLogger.logException(excp,Level.SEVERE);  
		    throw new BPMSRuntimeException(excp);
		}
	}

	/**
	 * The parent ids are not read from the XML; the caller's numbers are copied onto each package
	 * as strings.
	 */
	public Vector readPackageInfo( Element parent, int projectid, int moduleid, int builderid ){

		Vector packages = new Vector();
		
		try{
		    NodeList packageList = parent.getElementsByTagName( "Package" );

		    for(int i=0; i< packageList.getLength(); i++)
		    {
		 	   Element e_package = (Element)packageList.item(i);
		 	   String Id = e_package.getAttribute( "Id" );
		 	   String ShortDesc = e_package.getAttribute( "ShortDesc" );
		 	   String Description = e_package.getAttribute( "Description" );

		 	   BuilderEntityInfo bdi = new BuilderEntityInfo();
		 	   bdi.setEntityID( Id );
		 	   bdi.setShortDesc( ShortDesc );
		 	   bdi.setParentModuleID( String.valueOf( moduleid ) );
		 	   bdi.setParentProjID( String.valueOf( projectid ) );
		 	   bdi.setParentBuilderID( String.valueOf( builderid ) );
		 	   
		 	   packages.add( bdi );
		    }
		}catch(Exception excp) {
		    bpmsLogger.logException(excp,Level.SEVERE);  
		    throw new BPMSRuntimeException(excp);
		  }		
		return packages;
	}


	/**
	 * doDB2XMLConvertion( )
	 */
	public void doDB2XMLConvertion() {
		
		String qryString = "";
		
		qryString = qryString +  " SELECT ";
		// The aliases here are the names createDB2XML reads back, so renaming one means changing
		// both places.
		qryString = qryString +  " m_ebpac_prj.PROJECT_ID AS PId, ";
		qryString = qryString +  " m_ebpac_prj.SHORT_DESC AS PSDesc, ";
		qryString = qryString +  " m_ebpac_prj.DESCRIPTION AS PDesc, ";
		qryString = qryString +  " m_ebpac_module.MODULE_ID AS Mid, ";
		qryString = qryString +  " m_ebpac_module.SHORT_DESC AS MSDesc, ";
		qryString = qryString +  " m_ebpac_module.DESCRIPTION AS MDesc, ";
		qryString = qryString +  " m_ebpac_builder.BUILDER_TYPE_ID, ";
		qryString = qryString +  " m_ebpac_builder.BUILDER_ID, ";
		qryString = qryString +  " m_ebpac_builder.SHORT_DESC AS BSDesc, ";
		qryString = qryString +  " m_ebpac_builder.DESCRIPTION AS BDesc, ";
		qryString = qryString +  " m_ebpac_builder_ety.SHORT_DESC AS BESDesc, ";
		qryString = qryString +  " m_ebpac_builder_ety.DESCRIPTION AS BEDesc, ";
		qryString = qryString +  " m_pb_entity_def.DATA, ";
		qryString = qryString +  " m_pb_entity_def.ENTY_DEF_ID, ";
		qryString = qryString +  " m_pb_entity_def.EFFECTIVE_TO, ";
		qryString = qryString +  " m_pb_entity_def.EFFECTIVE_FROM, ";
		qryString = qryString +  " m_pb_entity_def.DESCRIPTION AS EDesc, ";
		qryString = qryString +  " m_pb_entity_def.CALLED, ";
		qryString = qryString +  " m_pb_entity_def.MANUAL, ";
		qryString = qryString +  " m_pb_entity_def.ACTIVE, ";
		qryString = qryString +  " m_pb_entity_def.NAME, ";
		qryString = qryString +  " m_ebpac_builder_ety.ENTITY_ID ";
		
		qryString = qryString +  " FROM m_ebpac_prj ";
		
		// LEFT JOINs keep projects without modules, modules without builders and so on; the
		// missing columns come back null, which createDB2XML tests for.
		qryString = qryString +  " LEFT JOIN m_ebpac_module ON m_ebpac_prj.PROJECT_ID = m_ebpac_module.PROJECT_ID";
		qryString = qryString +  " LEFT JOIN m_ebpac_builder ON m_ebpac_module.MODULE_ID = m_ebpac_builder.MODULE_ID";
		qryString = qryString +  " LEFT JOIN m_ebpac_builder_ety ON  m_ebpac_builder.BUILDER_ID = m_ebpac_builder_ety.BUILDER_ID";
		qryString = qryString +  " LEFT JOIN m_pb_entity_def ON m_ebpac_builder_ety.ENTITY_ID = m_pb_entity_def.ENTITY_ID";
		
		// The ordering puts all rows of one project, module, builder and entity next to each
		// other; createDB2XML opens a new element only when an id differs from the previous row,
		// so other orders would create duplicate elements.
		qryString = qryString +  " ORDER BY m_ebpac_prj.PROJECT_ID, " +
								 " m_ebpac_module.MODULE_ID, " +
								 " m_ebpac_builder.BUILDER_ID, " +
								 " m_ebpac_builder_ety.ENTITY_ID, " +
								 " m_pb_entity_def.ENTY_DEF_ID " ;
		Connection con = null;
		ResultSet rst = null;
		Statement stmt = null;
		try{
			// getConnection turns autocommit off; this method only reads, so nothing is committed.
			con = getConnection();

			stmt = con.createStatement();
			rst = stmt.executeQuery( qryString );
			
			createDB2XML( rst );
		}catch(Exception e){  
		    bpmsLogger.logException(e,Level.SEVERE);  
		    throw new BPMSRuntimeException(e);
		}finally{
			// Resources close in reverse order of opening, and each close failure is only logged
			// so the later closes still run.
			try{ if( rst != null ) rst.close(); }catch(SQLException e){ bpmsLogger.logException(e,Level.SEVERE); }
			try{ if( stmt != null ) stmt.close(); }catch(SQLException e){ bpmsLogger.logException(e,Level.SEVERE); }
			try{ if( con != null ) con.close(); }catch(SQLException e){ bpmsLogger.logException(e,Level.SEVERE); }
		}
	}

	/**
	 * createDB2XML( ResultSet )
	 */
	public void createDB2XML( ResultSet rst ){

		// The new document replaces any earlier one, and root points at its Repository element.
		Element e_r = addRepository(); 
		root = e_r;
		
		String pid = "", mid = "", bid = "", eid = "", wid = "";
		// The p_ values hold the previous row's ids; an element is opened only when the current id
		// differs from them.
		String p_pid = "", p_mid = "", p_bid = "", p_eid = "", p_wid = "";
		
		Element e_p = null;
		Element e_m = null;
		Element e_b = null;
		Element e_e = null;
		Element e_w = null;
		
		try{
			while( rst.next() ){
				pid = rst.getString( "Pid" );
				String sdesc = rst.getString( "PSDesc" );
				String desc  = rst.getString( "PDesc" );
				// Resetting p_mid makes the first module of a new project always open, even when
				// its id equals the last module id of the project before. Rows (P1,M1,B1,E1,W1),
				// (P1,M1,B1,E1,W2) and (P1,M1,B2,E2,null) give one Project, one Module, two
				// Builders, E1 with two definitions, and E2 with none.
				if( !NZ( pid ).equals( NZ( p_pid ) ) ) {
					e_p = insertNode(  "Project", e_r, NZ( pid ), NZ( sdesc ), NZ( desc ), "" );
					p_mid = "";
				}
				
				mid = rst.getString( "Mid" );
				sdesc = rst.getString( "MSDesc" );
				desc  = rst.getString( "MDesc" );
				// A null module id comes from a project with no modules; no Module is made and e_m
				// keeps its earlier value.
				if( mid != null && !NZ( mid ).equals( NZ( p_mid ) ) ) {
					e_m = insertNode(  "Module", e_p, NZ( mid ), NZ( sdesc ), NZ( desc ), "" );
					p_bid = "";
				}
				
				bid = rst.getString( "Builder_Id" );
				sdesc = rst.getString( "BSDesc" );
				desc  = rst.getString( "BDesc" );
				String type_id = rst.getString( "Builder_Type_ID" );
				if( bid != null && !NZ( bid ).equals( NZ( p_bid )) ) {
					// bid has already been checked for null, so it is passed without NZ; the
					// builder's type becomes its TypeID.
					e_b = insertNode(  "Builder", e_m, bid, NZ( sdesc ), NZ( desc ), NZ( type_id ) );
					p_eid = "";
				}
	
				eid = rst.getString( "Entity_Id" );
				sdesc = rst.getString( "BESDesc" );
				desc  = rst.getString( "BEDesc" );
				// type_id comes from the current row: builders of type "SB" hold Entity children,
				// and all others hold Package children.
				if( eid != null && !NZ( eid ).equals( NZ( p_eid )) )
					if( "SB".equals( type_id ) )
						e_e = insertNode(  "Entity", e_b, eid, NZ( sdesc ), NZ( desc ), "" );
					else
						e_e = insertNode(  "Package", e_b, eid, NZ( sdesc ), NZ( desc ), "" );
	   
				// Workflow Definition Information.
				if( rst.getString( "Enty_Def_Id" ) != null ){
					// Every row with a definition id adds one WorkflowDefinition under the current
					// entity or package element e_e.
					wid = rst.getString( "Enty_Def_Id" );
				
					String Name = rst.getString( "Name" );
					String Data =rst.getString( "Data" );
					String EffectiveFrom =rst.getString( "Effective_From" );
					String EffectiveTo = rst.getString( "Effective_To" );
					String Called = rst.getString( "Called" );
					String Manual = rst.getString( "Manual" );
					String Active = rst.getString( "Active" );
					desc = rst.getString( "EDesc" );
					// The definition's TempId is the entity id from the same row.
					String TempId = rst.getString( "Entity_ID" );
					
					EntityDefnInfo edi = new EntityDefnInfo();
			
					edi.setTempDefnID( NZ(wid) );
					edi.setName( NZ(Name) );
					edi.setData( NZ(Data) );
					edi.setEffectiveFrom( NZ(EffectiveFrom) );
					edi.setEffectiveTo( NZ(EffectiveTo) );
					edi.setCalled( Boolean.valueOf( Called ) );
					edi.setManual( Boolean.valueOf( Manual ) );
					edi.setActive( Boolean.valueOf( Active ) );
					edi.setDescription( NZ(desc) );
					
					edi.setTempID( NZ(TempId) );
					
					insertWorkflowNode( e_e, edi );
				}
				// The ids are kept at the end of every row, whether or not an element was opened,
				// for the comparison on the next row.
				p_pid = pid;
				p_mid = mid;
				p_bid = bid;
				p_eid = eid;
				p_wid = wid;
			}
		} catch(Exception excp) {
		    bpmsLogger.logException(excp,Level.SEVERE);  
		    throw new BPMSRuntimeException(excp);
		}		
		// The file is written only after every row has been turned into elements; an exception in
		// the loop is thrown before anything is written.
		writeFile();
	}
	
	/**
	 * returns the database connection depending on mode of operation and invoked from.
	 * 
	 * @throws SQLException 
	 * @throws ClassNotFoundException 
	 */	
	public Connection getConnection() throws SQLException, ClassNotFoundException {
		Connection conn = null;
		String localConn = null, remoteConn = null;
		String usrName = null, password = null, mode = "LOCAL";
		// Class.forName loads the JDBC driver class named by MYSQL_DRIVER before DriverManager is
		// asked for a connection.
		String driver = ResourcePropertyManager.get( "MYSQL_DRIVER" );
		String calledFor = ResourcePropertyManager.get( "INVOKED_BUILDER" );
		
		if( "DISTRIBUTED".equalsIgnoreCase( mode ) ){
			Class.forName( driver );
			remoteConn = ResourcePropertyManager.get( "MYSQL_REMOTE_CONN_" + calledFor );
			
			usrName = ResourcePropertyManager.get( "MYSQL_UID_REMOTE" + calledFor );
			password = ResourcePropertyManager.get( "MYSQL_PWD_REMOTE" + calledFor );
			
			if( ( usrName == null || "".equals( usrName ) ) || ( password == null || "".equals( password ) ) )
				conn = DriverManager.getConnection( remoteConn );
			else
				conn = DriverManager.getConnection( remoteConn, usrName, password );
		}
		else if( "LOCAL".equalsIgnoreCase( mode ) ){ 
			Class.forName( driver );
			// In the LOCAL branch, a PB caller uses the MYSQL_REMOTE_CONN_PB URL and credentials,
			// and every other caller uses database_url with the local credentials.
			if( "PB".equalsIgnoreCase( calledFor ) ){
				localConn = ResourcePropertyManager.get( "MYSQL_REMOTE_CONN_" + calledFor );
				usrName = ResourcePropertyManager.get( "MYSQL_UID_REMOTE" + calledFor );
				password = ResourcePropertyManager.get( "MYSQL_PWD_REMOTE" + calledFor );
			}
			else{
				localConn = ResourcePropertyManager.get( "database_url" );
				usrName = ResourcePropertyManager.get( "MYSQL_UID_LOCAL" );
				password = ResourcePropertyManager.get( "MYSQL_PWD_LOCAL" );
			}				

			// A missing or empty user name or password leads to a connection from the URL alone;
			// both must be set for a credentialed connection.
			if( ( usrName == null || "".equals( usrName ) ) || ( password == null || "".equals( password ) ) )
				conn = DriverManager.getConnection( localConn );
			else
				conn = DriverManager.getConnection( localConn, usrName, password );
		}
		else if( "IMPORTED".equalsIgnoreCase( mode ) ){
			Class.forName( driver );
			if( "PB".equalsIgnoreCase( calledFor ) ){
				localConn = ResourcePropertyManager.get( "MYSQL_REMOTE_CONN_" + calledFor );
				usrName = ResourcePropertyManager.get( "MYSQL_UID_REMOTE" + calledFor );
				password = ResourcePropertyManager.get( "MYSQL_PWD_REMOTE" + calledFor );
			}
			else{
				localConn = ResourcePropertyManager.get( "MYSQL_IMPORTED_CONN" );
				usrName = ResourcePropertyManager.get( "MYSQL_UID_IMPORTED" );
				password = ResourcePropertyManager.get( "MYSQL_PWD_IMPORTED" );
			}				

			if( ( usrName == null || "".equals( usrName ) ) || ( password == null || "".equals( password ) ) )
				conn = DriverManager.getConnection( localConn );
			else
				conn = DriverManager.getConnection( localConn, usrName, password );
		}
			

        // Autocommit is off, so callers that write must commit before closing or their changes are
        // lost.
        conn.setAutoCommit( false );		
		return conn;
	}
	
	/**
	 * writeFile( )
	 */
	public void writeFile() {
		try{
			writeIntoXMLFile( );
		}catch(Exception e){  
		    bpmsLogger.logException(e,Level.SEVERE);  
		    throw new BPMSRuntimeException(e);
		}

	}
	
	/**
	 * NZ( String )
	 */
	public String NZ( String value ){
		
		// Turns null into an empty string; other values, including "", are returned unchanged.
		if( value == null)
			return "";
		else
			return value;
	}	

	/**
	 * NZ( String, String )
	 */
	public String NZ( String value1, String value2 ){

		// Unlike the one-argument form, both null and "" fall back to value2; NZ("", "0") gives
		// "0".
		if( value1 == null || value1.equals( "" ) )
			return value2;
		else
			return value1;
	}

	public Element getRoot(){
		return root;
	}
	
	/**
	 * trimFile();
	 */
	public void trimFile() {
		
		// Lines that are empty or only whitespace are dropped, and the rest are copied unchanged
		// with "\n" endings into fileName+"1"; a line "  <Module/>" keeps its indentation.
		try{
			File f = new File( fileName );
			if( f.exists() ){
				FileReader fr = new FileReader( fileName ); // Create an instance to read the XML file
				BufferedReader br = new BufferedReader( fr ); // Create an instance to read the XML file
				
				FileWriter fw = new FileWriter(fileName+"1"); // Create an instance to write to temp XML file
				BufferedWriter bw = new BufferedWriter(fw);  // Create an instance to write to temp XML file

				String data = null;
				// Read from actual XML and Write to trim XML file
				while( ( data = br.readLine() ) != null )					
					if( !data.trim().equals("") )
						bw.write(data+"\n" );

				// Closing the file streams.			
				br.close();
				bw.close();
				fr.close();
				fw.close();
					
				// The trimmed copy takes the original's place: the original is deleted, then the
				// temporary file is renamed to its name.
				File f1 = new File( fileName );
				if( f1.exists() )
					f1.delete();
				
				File f2 =  new File( fileName+"1" );
				f2.renameTo( f1 );
			}
		}catch(Exception e){  
		    bpmsLogger.logException(e,Level.SEVERE);  
		    throw new BPMSRuntimeException(e);
		}
	}
	
	

  void writeIntoXMLFile( ) throws TransformerConfigurationException, TransformerException,
	  FileNotFoundException  {
  
      // A default identity transformer writes the whole document, including any unsaved DOM edits,
      // over fileName.
      TransformerFactory tfactory = TransformerFactory.newInstance();
      Transformer transformer = tfactory.newTransformer();

      DOMSource source = new DOMSource(document);
      // The stream is opened before the try, so an unopenable path throws FileNotFoundException,
      // which writeFile wraps as an unchecked exception.
      FileOutputStream fos = new FileOutputStream(fileName);
      try{
      StreamResult result = new StreamResult(fos);

      transformer.transform(source, result);
      }finally{
          try{
              // The finally block closes the stream even when transform fails; a close failure is
              // logged and rethrown unchecked.
              fos.close();
          }catch(IOException e){
              bpmsLogger.logException(e,Level.SEVERE);
              throw new BPMSRuntimeException(e);
          }
      }
  }	
	
}
