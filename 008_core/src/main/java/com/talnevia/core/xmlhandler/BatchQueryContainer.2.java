package com.talnevia.core.xmlhandler;

import com.peldetia.platform.util.DeepClone;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * BatchQueryContainer class parse the value from the xml and sends to BatchQueryDAO  object
 */ 
public class BatchQueryContainer implements Serializable {

	private DocumentBuilderFactory factory;
	private DocumentBuilder builder;
	private Document document;
	private HashMap parenthash= new HashMap();
	private HashMap batchQueryContainer = new HashMap();

	public BatchQueryContainer(){
		batchQueryReader();
	}
	
  	/**
	 * This method is used to parse the XML file to read the Batch Query details
	 *  
	 */
	private void batchQueryReader(){
		// Only parser, SAX and I/O errors are caught. They are printed and leave the container
		// empty. A file with no BatchQueries element throws a runtime exception out of the
		// constructor instead.
		try{

			// The path is built from the BPMS_HOME property, and the file is read once, when the
			// object is constructed.
			File file = new File(ResourcePropertyManager.get("BPMS_HOME")+"/config/"+"BatchQuery.xml");
			factory=DocumentBuilderFactory.newInstance();
			// external entities are never resolved from the config file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			builder = factory.newDocumentBuilder();
			document=builder.parse(file);
			document.normalize();
			// Header details must be read first. getHierarchies resolves every ParentIndex and
			// child Index against parenthash, and only getHeaderDetails fills it.
			getHeaderDetails();
			getHierarchies();

		}catch(ParserConfigurationException pe){
			pe.printStackTrace();
		}catch(SAXException se){
			se.printStackTrace();
		}catch(IOException ie){
			ie.printStackTrace();
		}

	}

	private void getHierarchies() {
		NodeList nodelist=document.getElementsByTagName("BatchQueries");
		// Only the first BatchQueries element is read. Child lists include whitespace text nodes,
		// which the name checks skip.
		NodeList hierarchies = nodelist.item(0).getChildNodes();
		
		 for(int batchquerylen=0;batchquerylen<hierarchies.getLength();batchquerylen++){
			 Node batchquery = hierarchies.item(batchquerylen);
			 if(batchquery.getNodeName().equalsIgnoreCase("Batches")){
				NodeList headertabledetails = batchquery.getChildNodes();
				
				for(int headertablelen=0;headertablelen<headertabledetails.getLength();headertablelen++)
				 {
					if(headertabledetails.item(headertablelen).getNodeName().equalsIgnoreCase("Batch")){
						NodeList hierarchydetails = (headertabledetails.item(headertablelen)).getChildNodes();
						addHierarchy(hierarchydetails );
						 
					 }
				 }
				 
				
			 }
		 }
	}

	private void addHierarchy(NodeList hierarchydetails ) {
		 String name = null;
		 String tableIndex =null;
		 BatchQueryDAO parentDao		= null;
		 for(int tablelen=0;tablelen<hierarchydetails.getLength();tablelen++)
		 {
			 if((hierarchydetails.item(tablelen)).getNodeName().equalsIgnoreCase("BatchName")){
				 // Only the first child node's value is taken, and it is not trimmed. An empty
				 // element leaves the value null.
				 if((hierarchydetails.item(tablelen)).getFirstChild() != null){
					 name = (hierarchydetails.item(tablelen)).getFirstChild().getNodeValue();
				 }
			 }
			 else if((hierarchydetails.item(tablelen)).getNodeName().equalsIgnoreCase("ParentIndex") ){
				 if((hierarchydetails.item(tablelen)).getFirstChild() != null){
					 tableIndex= ((hierarchydetails.item(tablelen)).getFirstChild()).getNodeValue();
					 // Each batch works on its own deep copy, so attaching children never changes
					 // the entry in parenthash or another batch built from it. Children attach to
					 // whatever parentDao holds when Childs is read, so ParentIndex must come
					 // before Childs.
					 parentDao = (BatchQueryDAO) DeepClone.deepClone(parenthash.get(tableIndex));
				 }
				 
			 }
			 else if((hierarchydetails.item(tablelen)).getNodeName().equalsIgnoreCase("Childs")){
				 
				 NodeList childs=(hierarchydetails.item(tablelen)).getChildNodes();
				 getChildNodes(childs,parentDao);
			 }
		 }
		 // A batch is registered only when both BatchName and ParentIndex had text. A later batch
		 // with the same name replaces the earlier one.
		 if(name!=null && tableIndex!=null){
		 batchQueryContainer.put(name,parentDao);
		 }
	}

	/**
	 * Attaches a copy of each referenced table detail to the given parent, descending into nested Childs.
	 */
	private void getChildNodes(NodeList childs, BatchQueryDAO parentDao) {
		// Declared outside the loop, so a nested Childs attaches to the child most recently read
		// by Index, even one from an earlier Child element. Index must come before Childs for the
		// nesting to follow the XML.
		BatchQueryDAO childDao = null;
		for(int innerChildlen = 0 ;innerChildlen<childs.getLength();innerChildlen++){
			 String tableIndex = null;
			 if(childs.item(innerChildlen).getNodeName().equalsIgnoreCase("Child")){
				 NodeList innerChilds = childs.item(innerChildlen).getChildNodes();
				 for(int innerlen = 0 ; innerlen< innerChilds.getLength();innerlen++){
					 if(innerChilds.item(innerlen).getNodeName().equalsIgnoreCase("Index")){
						 if((innerChilds.item(innerlen)).getFirstChild() != null){
							 tableIndex= ((innerChilds.item(innerlen)).getFirstChild()).getNodeValue();
							 childDao = (BatchQueryDAO) DeepClone.deepClone(parenthash.get(tableIndex));
							 // Children are keyed by their own Name, so two children that resolve
							 // to the same table leave only the last one.
							 parentDao.getChildQueryDAO().put(childDao.getName(),childDao);
						 }
					 }
					 else if(innerChilds.item(innerlen).getNodeName().equalsIgnoreCase("Childs")){
						 getChildNodes(innerChilds.item(innerlen).getChildNodes(),childDao);
					 }
				 }
			 }
		 }
	}

	/**
	 * This method is to read the Batch Query from the repository of parsing the BatchQuery.xml config file.
	 * 
	 *  
	 */
	
	private void getHeaderDetails(){
		NodeList nodelist=document.getElementsByTagName("BatchQueries");
		 NodeList batchquerylist = nodelist.item(0).getChildNodes();
		 for(int batchquerylen=0;batchquerylen<batchquerylist.getLength();batchquerylen++){
			 Node batchquery = batchquerylist.item(batchquerylen);
			 
			 if(batchquery.getNodeName().equalsIgnoreCase("TableDetails")){
				NodeList headertabledetails = batchquery.getChildNodes();
				 
				for(int headertablelen=0;headertablelen<headertabledetails.getLength();headertablelen++)
				 {
					if(headertabledetails.item(headertablelen).getNodeName().equalsIgnoreCase("TableDetail"))
					{
						NodeList tabledetails = (headertabledetails.item(headertablelen)).getChildNodes();
						BatchQueryDAO parentdao = new BatchQueryDAO();
						String index = null;
						String name = null;
						// One list is shared by the Insert, Update and Delete sections, so their
						// CommonColumnAlias values collect, in file order, into a single list.
						ArrayList commomcolumn = new ArrayList();
						for(int tablelen=0;tablelen<tabledetails.getLength();tablelen++)
						{
							 if((tabledetails.item(tablelen)).getNodeName().equalsIgnoreCase("Index")){
								 if((tabledetails.item(tablelen)).getFirstChild() != null){
									 index = (tabledetails.item(tablelen)).getFirstChild().getNodeValue();
									 parentdao.setIndex(index);
								 }
							 }
							 else if((tabledetails.item(tablelen)).getNodeName().equalsIgnoreCase("Name")){
								 if((tabledetails.item(tablelen)).getFirstChild() != null){
									 name = (tabledetails.item(tablelen)).getFirstChild().getNodeValue();
									 parentdao.setName(name);
								 }
							 }
							 else if((tabledetails.item(tablelen)).getNodeName().equalsIgnoreCase("TableName")){
								 if((tabledetails.item(tablelen)).getFirstChild() != null) {
									 parentdao.setTableName((tabledetails.item(tablelen)).getFirstChild().getNodeValue());
								 }
							 }
							 else if((tabledetails.item(tablelen)).getNodeName().equalsIgnoreCase("InsertQuery")){
								 if((tabledetails.item(tablelen)).getFirstChild() != null){
									 parentdao.setQuery((tabledetails.item(tablelen)).getFirstChild().getNodeValue());
								 }
							 }
							 else if((tabledetails.item(tablelen)).getNodeName().equalsIgnoreCase("UpdateQuery")){
								 if((tabledetails.item(tablelen)).getFirstChild() != null){
									 parentdao.setUpdateQuery((tabledetails.item(tablelen)).getFirstChild().getNodeValue());
								 }
							 }
							 else if((tabledetails.item(tablelen)).getNodeName().equalsIgnoreCase("DeletetQuery")){
								 if((tabledetails.item(tablelen)).getFirstChild() != null){
									 parentdao.setDeleteQuery((tabledetails.item(tablelen)).getFirstChild().getNodeValue());
								 }
							 }
							 else if((tabledetails.item(tablelen)).getNodeName().equalsIgnoreCase("PrimaryKey")){
								 NodeList primarylist = (tabledetails.item(tablelen)).getChildNodes();
								 for(int primarylen=0;primarylen<primarylist.getLength();primarylen++)
								 {
									 if(primarylist.item(primarylen).getNodeName().equalsIgnoreCase("SequenceKey")){
										 if(primarylist.item(primarylen).getFirstChild()!= null)
										 {
											 parentdao.setSequenceKey(primarylist.item(primarylen).getFirstChild().getNodeValue());
										 }
									 }
									 else if(primarylist.item(primarylen).getNodeName().equalsIgnoreCase("ReferentialKey")){
										 if(primarylist.item(primarylen).getFirstChild()!= null)
										 {
											 parentdao.setReferencialKey(primarylist.item(primarylen).getFirstChild().getNodeValue());
										 }
									 }
								 }
							 }
							 else if((tabledetails.item(tablelen)).getNodeName().equalsIgnoreCase("Insert")){
								 NodeList insertlist = (tabledetails.item(tablelen)).getChildNodes();
								 ArrayList columnalias = new ArrayList();
								 for(int insertlen=0;insertlen<insertlist.getLength();insertlen++)
								 {
									 if(insertlist.item(insertlen).getNodeName().equalsIgnoreCase("Query")){
										 if(insertlist.item(insertlen).getFirstChild()!= null)
										 {
											 // A Query inside Insert and a top-level InsertQuery
											 // set the same field, and whichever comes later in
											 // the file wins. Update and Delete behave the same
											 // way.
											 parentdao.setQuery(insertlist.item(insertlen).getFirstChild().getNodeValue());
										 }
									 }
									 else if(insertlist.item(insertlen).getNodeName().equalsIgnoreCase("Columns")){
										 NodeList columnslist = insertlist.item(insertlen).getChildNodes();
										 for(int columnslen=0;columnslen<columnslist.getLength();columnslen++)
										 {
											 if(columnslist.item(columnslen).getNodeName().equalsIgnoreCase("ColumnAlias")){
												 if(columnslist.item(columnslen).getFirstChild()!= null)
												 {
													 columnalias.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												 }
											 }else if(columnslist.item(columnslen).getNodeName().equalsIgnoreCase("CommonColumnAlias")){
												 if(columnslist.item(columnslen).getFirstChild()!= null)
												 {
													 commomcolumn.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												 }
											 }
										 }
									 }
								 }
								 parentdao.setInsertColumnAlias(columnalias);
							 }
							 else if((tabledetails.item(tablelen)).getNodeName().equalsIgnoreCase("Update")){
								 NodeList updatelist = (tabledetails.item(tablelen)).getChildNodes();
								 ArrayList columnalias = new ArrayList();
								 for(int updatelen=0;updatelen<updatelist.getLength();updatelen++)
								 {
									 if(updatelist.item(updatelen).getNodeName().equalsIgnoreCase("Query")){
										 if(updatelist.item(updatelen).getFirstChild()!= null)
										 {
											 parentdao.setUpdateQuery(updatelist.item(updatelen).getFirstChild().getNodeValue());
										 }
									 }
									 else if(updatelist.item(updatelen).getNodeName().equalsIgnoreCase("Columns")){
										 NodeList columnslist = updatelist.item(updatelen).getChildNodes();
										 for(int columnslen=0;columnslen<columnslist.getLength();columnslen++)
										 {
											 if(columnslist.item(columnslen).getNodeName().equalsIgnoreCase("ColumnAlias")){
												 if(columnslist.item(columnslen).getFirstChild()!= null)
												 {
													 columnalias.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												 }
											 }else if(columnslist.item(columnslen).getNodeName().equalsIgnoreCase("CommonColumnAlias")){
												 if(columnslist.item(columnslen).getFirstChild()!= null)
												 {
													 commomcolumn.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												 }
											 }
										 }
									 }
								 }
								 parentdao.setUpdateColumnAlias(columnalias);
							 }
							 else if((tabledetails.item(tablelen)).getNodeName().equalsIgnoreCase("Delete")){
								 NodeList deletelist = (tabledetails.item(tablelen)).getChildNodes();
								 ArrayList columnalias = new ArrayList();
								 for(int deletelen=0;deletelen<deletelist.getLength();deletelen++)
								 {
									 if(deletelist.item(deletelen).getNodeName().equalsIgnoreCase("Query")){
										 if(deletelist.item(deletelen).getFirstChild()!= null)
										 {
											 parentdao.setDeleteQuery(deletelist.item(deletelen).getFirstChild().getNodeValue());
										 }
									 }
									 else if(deletelist.item(deletelen).getNodeName().equalsIgnoreCase("Columns")){
										 NodeList columnslist = deletelist.item(deletelen).getChildNodes();
										 for(int columnslen=0;columnslen<columnslist.getLength();columnslen++)
										 {
											 if(columnslist.item(columnslen).getNodeName().equalsIgnoreCase("ColumnAlias")){
												 if(columnslist.item(columnslen).getFirstChild()!= null)
												 {
													 columnalias.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												 }
											 }else if(columnslist.item(columnslen).getNodeName().equalsIgnoreCase("CommonColumnAlias")){
												 if(columnslist.item(columnslen).getFirstChild()!= null)
												 {
													 commomcolumn.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												 }
											 }
										 }
									 }
								 }
								 parentdao.setDeleteColumnAlias(columnalias);
							 }
						}
						parentdao.setCommonColumnAlias(commomcolumn);
						// The map is keyed by the TableDetail's Name, not its Index, so the
						// ParentIndex and Index values in a Batch must match a Name. A later
						// TableDetail with the same Name replaces the earlier one, and one without
						// a Name goes under a null key.
						parenthash.put(name, parentdao);
					}
				 }
			 }
		 }
		 // Counts distinct names, so duplicate TableDetail names count once.
		 System.out.println("batchquerylist = "+parenthash.size());
	}
	
	/**
	 * This method is used to return all the batch query from the config file.
	 *  
	 */
	public HashMap getBatchQueryContainer(){
		// Returns the live map, so changes made by the caller are seen here.
		return batchQueryContainer;
	}
	
	/**
	 * This method is to set the batch query.
	 * 
	 *  
	 */
	
	public void setBatchQueryContainer(HashMap batchQueryContainer) {
		this.batchQueryContainer = batchQueryContainer;
	}
	/**
	 * Prints this DAO, then each child's subtree depth first, in the child map's iteration order.
	 */
	public static void print(BatchQueryDAO dao)
	{
		System.out.println("###########################################################");
		System.out.println("Parent Index >>>>>"+dao.getIndex());
		System.out.println("Parent Name >>>>>"+dao.getName());
		System.out.println("Parent Table Name >>>>>"+dao.getTableName());
		System.out.println("Parent getQuery >>>>>"+dao.getQuery());
		System.out.println("parent insertcolalias>>>"+dao.getInsertColumnAlias());
		System.out.println("parent commoncolalias>>"+dao.getCommonColumnAlias());
		System.out.println("parent updatequery>>>>"+dao.getUpdateQuery());
		System.out.println("parent updatecolalias>>>"+dao.getUpdateColumnAlias());
		System.out.println("parent Deletequery>>>>"+dao.getDeleteQuery());
		System.out.println("parent deletecolalias>>>"+dao.getDeleteColumnAlias());
		System.out.println(" Parent Childs  >>>>> "+dao.getChildQueryDAO());
		 Set set =dao.getChildQueryDAO().keySet();
		 Iterator itr=set.iterator();
		 while(itr.hasNext())
		 {
			 Object key =itr.next();
			 BatchQueryDAO child = (BatchQueryDAO) dao.getChildQueryDAO().get(key);
			 print(child);
		 }
	}

}
