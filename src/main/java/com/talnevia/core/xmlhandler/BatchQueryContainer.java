/*
 * Loads batch query definitions from config/BatchQuery.xml under the BPMS_HOME property and
 * arranges them into named trees of BatchQueryDAO objects. Construction parses the file.
 * getHeaderDetails then turns each TableDetail into a template DAO and stores it in parenthash
 * under its Name. Only after that, getHierarchies walks each Batch: it takes the template named by
 * ParentIndex as the root and hangs templates named by nested Child/Index elements under it
 * through getChildNodes. Finished trees go into batchQueryContainer, keyed by BatchName, which is
 * the map callers read; if the configuration or parse step fails, the failure is printed and both
 * maps stay empty.
 */
package com.talnevia.core.xmlhandler;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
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

public class BatchQueryContainer implements Serializable
{

	/**
	 * DOM objects used only while the constructor parses; being transient, they are left out of
	 * serialization and only the two maps below are carried.
	 */
	private transient DocumentBuilderFactory factory;
	private transient DocumentBuilder builder;
	private transient Document document;
 	/**
 	 * Template DAOs built from TableDetail elements, keyed by their Name text; addHierarchy and
 	 * getChildNodes look them up by index text, so those texts must equal a Name stored here.
 	 */
 	private HashMap parenthash=new HashMap();
 	/**
 	 * Result map from BatchName text to the root DAO of that batch's tree.
 	 */
 	private HashMap batchQueryContainer=new HashMap(); 
 	
	public BatchQueryContainer()
	{
		// All loading happens here, so an instance is populated, or left with empty maps, by the
		// time construction returns.
		batchQueryReader();
	}
	
	private void batchQueryReader()
	{
		try{	
			
			// Path is joined with '/' separators, e.g. BPMS_HOME=/opt/bpms gives
			// /opt/bpms/config/BatchQuery.xml.
			File file=new File(ResourcePropertyManager.get("BPMS_HOME")+"/"+"config"+"/"+"BatchQuery.xml");
			factory=DocumentBuilderFactory.newInstance();
			// Do not resolve external entities while parsing the configuration
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			builder=factory.newDocumentBuilder();
			document=builder.parse(file);
			// Merges adjacent text nodes so each getFirstChild().getNodeValue() below sees an
			// element's whole text in one node.
			document.normalize();
			// Order matters: the templates must be in parenthash before getHierarchies looks them
			// up.
			getHeaderDetails();
			getHierarchies();
				
		}catch(ParserConfigurationException pe){
			// Failures are only printed; the constructor still returns normally.
			pe.printStackTrace();
		}catch(SAXException se){
			se.printStackTrace();
		}catch(IOException ie){
			ie.printStackTrace();
		}
		
	}
	
	private void getHierarchies()
	{
		// Only the first BatchQueries element is read, and it must exist.
		NodeList nodelist=document.getElementsByTagName("BatchQueries");	
		NodeList hierarchies=nodelist.item(0).getChildNodes();
		
		for (int batchquerylen=0;batchquerylen<hierarchies.getLength();batchquerylen++)
		{
			Node batchquery=hierarchies.item(batchquerylen);	
			// Name checks are case-insensitive and also pass over whitespace text nodes, whose
			// node name is #text.
			if (batchquery.getNodeName().equalsIgnoreCase("Batches"))
			{
				NodeList headertabledetails=batchquery.getChildNodes();
				
				for (int headertablelen=0;headertablelen<headertabledetails.getLength();headertablelen++)
				{
					if(headertabledetails.item(headertablelen).getNodeName().equalsIgnoreCase("Batch"))
					{
						NodeList hierarchydetails=headertabledetails.item(headertablelen).getChildNodes();	
						addHierarchy(hierarchydetails);
					}
				}
			}
		}
	}
	
	/**
	 * Reads one Batch element in document order; Childs is handed parentDAO as it stands when that
	 * element is reached, so ParentIndex must come before Childs or parentDAO is still null there.
	 */
	private void addHierarchy(NodeList hierarchydetails)
	{
		String name=null;
		String tableIndex=null;
		BatchQueryDAO parentDAO=null;
		for (int tablelen=0;tablelen<hierarchydetails.getLength();tablelen++)
		{
			if(hierarchydetails.item(tablelen).getNodeName().equalsIgnoreCase("BatchName")) 
			{
				if(hierarchydetails.item(tablelen).getFirstChild()!=null)
				{
					name=hierarchydetails.item(tablelen).getFirstChild().getNodeValue();	
				}	
			}else if (hierarchydetails.item(tablelen).getNodeName().equalsIgnoreCase("ParentIndex"))
			{
				if (hierarchydetails.item(tablelen).getFirstChild()!=null)
				{
					tableIndex=hierarchydetails.item(tablelen).getFirstChild().getNodeValue();
					// The root is whatever DeepClone.deepClone returns for the template whose Name
					// equals the ParentIndex text.
					parentDAO=(BatchQueryDAO) DeepClone.deepClone(parenthash.get(tableIndex));
				}
			}else if (hierarchydetails.item(tablelen).getNodeName().equalsIgnoreCase("Childs"))
			{
				NodeList childs=hierarchydetails.item(tablelen).getChildNodes();
				getChildNodes(childs,parentDAO);	
			}
		}
		// A batch is stored only when both BatchName and ParentIndex had text; a later batch with
		// the same name replaces the earlier one.
		if(name != null && tableIndex != null)
		{
			batchQueryContainer.put(name,parentDAO);			
		}
	}
	
	/**
	 * Recursively puts each Child's template into parentDAO's child map under the child's name, so
	 * two children with the same name leave only the last.
	 */
	private void getChildNodes(NodeList childs,BatchQueryDAO parentDAO)
	{
		// Declared outside the loop so a nested Childs element attaches to the DAO from the most
		// recent Index seen, even one read under an earlier Child element.
		BatchQueryDAO childDAO = null;
		for (int innerChildlen=0;innerChildlen<childs.getLength();innerChildlen++)
		{
			String tableIndex=null;
			if(childs.item(innerChildlen).getNodeName().equalsIgnoreCase("Child"))
			{
				NodeList innerChilds=childs.item(innerChildlen).getChildNodes();
				for (int innerlen=0;innerlen<innerChilds.getLength();innerlen++)
				{
					if(innerChilds.item(innerlen).getNodeName().equalsIgnoreCase("Index"))
					{
					   
						if(innerChilds.item(innerlen).getFirstChild()!=null)
						{
							tableIndex=innerChilds.item(innerlen).getFirstChild().getNodeValue();
							// Index text is matched against parenthash names, e.g.
							// <Index>ORDER_LINE</Index> picks the template stored under Name
							// ORDER_LINE.
							childDAO=(BatchQueryDAO) DeepClone.deepClone(parenthash.get(tableIndex));
							parentDAO.getChildQueryDAO().put(childDAO.getName(),childDAO);
						}
					}
					else if (innerChilds.item(innerlen).getNodeName().equalsIgnoreCase("Childs"))
					{
						// Recursion depth follows the nesting of Childs/Child elements in the
						// file.
						getChildNodes(innerChilds.item(innerlen).getChildNodes(), childDAO);
					}
				}
			}
		}	
	}
	
	/**
	 * Builds one template per TableDetail under BatchQueries/TableDetails and stores it in
	 * parenthash under its Name text; a repeated Name replaces the earlier template, and a
	 * TableDetail with no Name text is stored under a null key.
	 */
	private void getHeaderDetails()
	{
		NodeList nodelist=document.getElementsByTagName("BatchQueries");	
		NodeList batchquerylist=nodelist.item(0).getChildNodes();		
		
		for (int batchquerylen=0;batchquerylen<batchquerylist.getLength();batchquerylen++)
		{
			Node batchquery=batchquerylist.item(batchquerylen);	
			if (batchquery.getNodeName().equalsIgnoreCase("TableDetails"))
			{
				NodeList headertabledetails=batchquery.getChildNodes();
				
				for (int headertablelen=0;headertablelen<headertabledetails.getLength();headertablelen++)
				{
					if(headertabledetails.item(headertablelen).getNodeName().equalsIgnoreCase("TableDetail"))
					{
						NodeList tabledetails=headertabledetails.item(headertablelen).getChildNodes();					
						BatchQueryDAO parentdao=new BatchQueryDAO();
						String index=null,name=null;
						// One list shared by the Insert, Update and Delete sections, so
						// CommonColumnAlias values from all three accumulate in document order.
						ArrayList commomcolumn=new ArrayList();
						for (int tablelen=0;tablelen<tabledetails.getLength();tablelen++)
						{
							if(tabledetails.item(tablelen).getNodeName().equalsIgnoreCase("Index"))
							{
								if(tabledetails.item(tablelen).getFirstChild()!=null)
								{
									index=tabledetails.item(tablelen).getFirstChild().getNodeValue();
									parentdao.setIndex(index);
								}	
							}else if (tabledetails.item(tablelen).getNodeName().equalsIgnoreCase("Name")){
								
								if(tabledetails.item(tablelen).getFirstChild()!=null)
								{
									name=tabledetails.item(tablelen).getFirstChild().getNodeValue();
									parentdao.setName(name);
								}	
							}else if (tabledetails.item(tablelen).getNodeName().equalsIgnoreCase("TableName")){
								
								if(tabledetails.item(tablelen).getFirstChild()!=null)
								{
									parentdao.setTableName(tabledetails.item(tablelen).getFirstChild().getNodeValue());
								}
							}else if(tabledetails.item(tablelen).getNodeName().equalsIgnoreCase("InsertQuery")){
								if(tabledetails.item(tablelen).getFirstChild()!=null)
								{
									// Insert/Query below calls the same setter, so whichever of
									// InsertQuery and Insert/Query comes later in the TableDetail
									// wins; the update and delete pairs behave the same way.
									parentdao.setQuery(tabledetails.item(tablelen).getFirstChild().getNodeValue());
								}
								
							}else if(tabledetails.item(tablelen).getNodeName().equalsIgnoreCase("UpdateQuery")){
								if(tabledetails.item(tablelen).getFirstChild()!=null)
								{
									parentdao.setUpdateQuery(tabledetails.item(tablelen).getFirstChild().getNodeValue());
								}
								
							}else if(tabledetails.item(tablelen).getNodeName().equalsIgnoreCase("DeletetQuery")){
								if(tabledetails.item(tablelen).getFirstChild()!=null)
								{
									parentdao.setDeleteQuery(tabledetails.item(tablelen).getFirstChild().getNodeValue());
								}
								
							}else if(tabledetails.item(tablelen).getNodeName().equalsIgnoreCase("PrimaryKey")){
								
								NodeList primarylist=tabledetails.item(tablelen).getChildNodes();
								for(int primarylen=0;primarylen<primarylist.getLength();primarylen++)
								{
									if(primarylist.item(primarylen).getNodeName().equalsIgnoreCase("SequenceKey"))
									{
										if(primarylist.item(primarylen).getFirstChild()!=null)
										{
											parentdao.setSequenceKey(primarylist.item(primarylen).getFirstChild().getNodeValue());
										}
									}else if (primarylist.item(primarylen).getNodeName().equalsIgnoreCase("ReferentialKey")) {
										
										if(primarylist.item(primarylen).getFirstChild()!=null)
										{
											parentdao.setReferencialKey(primarylist.item(primarylen).getFirstChild().getNodeValue());
										}
										
									}
								}
								
							}else if(tabledetails.item(tablelen).getNodeName().equalsIgnoreCase("Insert")){
								
								NodeList insertlist=tabledetails.item(tablelen).getChildNodes();
								// Fresh list per Insert element, so a second Insert element
								// replaces the first list rather than adding to it.
								ArrayList columnalias=new ArrayList();
								for (int insertlen=0;insertlen<insertlist.getLength();insertlen++)
								{
									if (insertlist.item(insertlen).getNodeName().equalsIgnoreCase("Query")){
										
										if(insertlist.item(insertlen).getFirstChild()!=null)
										{
											parentdao.setQuery(insertlist.item(insertlen).getFirstChild().getNodeValue());
										}
									}else if (insertlist.item(insertlen).getNodeName().equalsIgnoreCase("Columns")) 
									{
										NodeList columnslist=insertlist.item(insertlen).getChildNodes();
										for (int columnslen=0;columnslen<columnslist.getLength();columnslen++)
										{
											if(columnslist.item(columnslen).getNodeName().equalsIgnoreCase("ColumnAlias"))
											{	
												if(columnslist.item(columnslen).getFirstChild()!=null)
												{
													 columnalias.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												}
											}else if (columnslist.item(columnslen).getNodeName().equalsIgnoreCase("CommonColumnAlias")){
												if(columnslist.item(columnslen).getFirstChild()!=null)
												{
													 commomcolumn.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												}
											}
										}
									}
								}
								 parentdao.setInsertColumnAlias(columnalias);
								
							}else if(tabledetails.item(tablelen).getNodeName().equalsIgnoreCase("Update")){
								
								
								NodeList updatelist=tabledetails.item(tablelen).getChildNodes();
								ArrayList columnalias=new ArrayList();
								for (int updatelen=0;updatelen<updatelist.getLength();updatelen++)
								{
									if (updatelist.item(updatelen).getNodeName().equalsIgnoreCase("Query")){
										
										if(updatelist.item(updatelen).getFirstChild()!=null)
										{
											parentdao.setUpdateQuery(updatelist.item(updatelen).getFirstChild().getNodeValue());
										}
									}else if (updatelist.item(updatelen).getNodeName().equalsIgnoreCase("Columns")) 
									{
										NodeList columnslist=updatelist.item(updatelen).getChildNodes();
										for (int columnslen=0;columnslen<columnslist.getLength();columnslen++)
										{
											if(columnslist.item(columnslen).getNodeName().equalsIgnoreCase("ColumnAlias"))
											{	
												if(columnslist.item(columnslen).getFirstChild()!=null)
												{
													 columnalias.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												}
											}else if (columnslist.item(columnslen).getNodeName().equalsIgnoreCase("CommonColumnAlias")){
												if(columnslist.item(columnslen).getFirstChild()!=null)
												{
													 commomcolumn.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												}
											}
										}
									}
								}
								 parentdao.setUpdateColumnAlias(columnalias);
								
								
							}else if(tabledetails.item(tablelen).getNodeName().equalsIgnoreCase("Delete"))
							{
								
								NodeList deletelist=tabledetails.item(tablelen).getChildNodes();
								ArrayList columnalias=new ArrayList();
								for (int deletelen=0;deletelen<deletelist.getLength();deletelen++)
								{
									if (deletelist.item(deletelen).getNodeName().equalsIgnoreCase("Query")){
										
										if(deletelist.item(deletelen).getFirstChild()!=null)
										{
											parentdao.setDeleteQuery(deletelist.item(deletelen).getFirstChild().getNodeValue());
										}
									}else if (deletelist.item(deletelen).getNodeName().equalsIgnoreCase("Columns")) 
									{
										NodeList columnslist=deletelist.item(deletelen).getChildNodes();
										for (int columnslen=0;columnslen<columnslist.getLength();columnslen++)
										{
											if(columnslist.item(columnslen).getNodeName().equalsIgnoreCase("ColumnAlias"))
											{	
												if(columnslist.item(columnslen).getFirstChild()!=null)
												{
													 columnalias.add(columnslist.item(columnslen).getFirstChild().getNodeValue());
												}
											}else if (columnslist.item(columnslen).getNodeName().equalsIgnoreCase("CommonColumnAlias")){
												if(columnslist.item(columnslen).getFirstChild()!=null)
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
						 // Every template gets this list, even when it is empty, whereas the
						 // insert, update and delete alias lists stay null when their section is
						 // absent.
						 parentdao.setCommonColumnAlias(commomcolumn);
						 parenthash.put(name, parentdao);																			
					}						
				}
			}
		}
		// Reports how many distinct names were stored, which can be fewer than the TableDetail
		// count when names repeat.
		System.out.println("batchquerylist = "+parenthash.size());
	}
	
	/**
	 * Returns the live map rather than a copy, so changes by callers show in this container.
	 */
	public HashMap getBatchQueryContainer() {
		return batchQueryContainer;
	}

	public void setBatchQueryContainer(HashMap batchQueryContainer) {
		this.batchQueryContainer = batchQueryContainer;
	}

	/**
	 * Prints a DAO and then, depth-first, every DAO in its child map, with each child's subtree
	 * printed right after its own fields.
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
		Set set=dao.getChildQueryDAO().keySet();
		Iterator itr=set.iterator();
		
		while(itr.hasNext()){
			Object key=itr.next();
			BatchQueryDAO child=(BatchQueryDAO) dao.getChildQueryDAO().get(key);
			print(child);
		}
	}
	
}
