/*
 * Loads config/QueryConfig.xml under the BPMS_HOME property into nested maps: project name, then
 * query name, then a map of that query's setting names and text. getInstance creates the shared
 * object on its first call, which parses the file, and reLoad clears the maps and parses again.
 * createBackup edits the file itself, replacing the BakQueryString text of one query in one
 * project and writing the whole document back. It records in two flags whether the project and the
 * query were found. It does not touch the cached maps, so a reLoad is needed to see the new text.
 */
package com.talnevia.core.util;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class QueryConfig implements Serializable
{

	/**
	 * Maps each project name to its query map; each query map maps a query name to a map from
	 * element names such as "QueryString" or "TableName" to their text.
	 */
	private HashMap outerMap = new HashMap();

	/**
	 * Set to true by createBackup when a matching project is found and never set false there, so a
	 * true value can come from an earlier call unless cleared through setProject.
	 */
	private boolean isProject;

	/**
	 * Set to true by createBackup when a BakQueryString is replaced; like isProject it is only
	 * cleared through its setter.
	 */
	private boolean isQueryName;

	/**
	 * Computed once when the class loads, so a later change to BPMS_HOME does not move the file.
	 */
	private static String path = ResourcePropertyManager.get("BPMS_HOME") + "/config/QueryConfig.xml";

	public static QueryConfig instance = null;

	private QueryConfig()
	{
		createDataSet();
	}

	public static QueryConfig getInstance()
	{

		// The constructor parses the file, so the first call does the loading and later calls
		// return the stored object.
		if (instance == null)
		{
			instance = new QueryConfig();
		}
		return instance;
	}

	private void createDataSet()
	{
		File f = null;
		Document document = null;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			f = new File(path);
			document = builder.parse(f);
			document.normalize();
			NodeList nodeList = document.getElementsByTagName("Project");
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				// Whitespace text nodes between elements have no children, so this and the later
				// getFirstChild checks skip them.
				if (nodeList.item(i).getFirstChild() != null)
				{
					NodeList childNodes = nodeList.item(i).getChildNodes();
					String projectName = null;
					HashMap map = new HashMap();
					for (int j = 0; j < childNodes.getLength(); j++)
					{
						// The same map is stored under projectName for every child with content, so
						// later elements with content do not replace the Queries map.
						if (childNodes.item(j).getFirstChild() != null)
						{
							if ("ProjectName".equalsIgnoreCase(childNodes.item(j).getNodeName()))
							{
								projectName = childNodes.item(j).getFirstChild().getNodeValue();
							}
							else if ("Queries".equalsIgnoreCase(childNodes.item(j).getNodeName()))
							{
								NodeList queries = childNodes.item(j).getChildNodes();
								for (int k = 0; k < queries.getLength(); k++)
								{
									// Each child of Queries is treated as one query; a whitespace
									// text node gives an empty child list and adds nothing.
									NodeList query = queries.item(k).getChildNodes();
									HashMap inner = new HashMap();
									for (int l = 0; l < query.getLength(); l++)
									{
										// Elements with no child node are skipped here, so an
										// empty element such as an empty BakQueryString leaves no
										// key in the inner map.
										if (query.item(l).getFirstChild() != null)
										{
											// These locals are reset for each element, so at most
											// one of them is set per pass and written below.
											String name = null;
											String queryStr = null;
											String bakQuery = null;
											String blobColumnName = null;
											String otherColumnName = null;
											String tableName = null;
											String condition = null;
											String type = null;
											String dataType = null;
											if ("Name".equalsIgnoreCase(query.item(l).getNodeName()))
											{
												if (query.item(l).getFirstChild() != null)
												{
													name = query.item(l).getFirstChild().getNodeValue();
												}
											}
											else if ("QueryString".equalsIgnoreCase(query.item(l).getNodeName()))
											{
												if (query.item(l).getFirstChild() != null)
												{
													queryStr = query.item(l).getFirstChild().getNodeValue();
												}
											}
											else if ("BakQueryString".equalsIgnoreCase(query.item(l).getNodeName()))
											{
												if (query.item(l).getFirstChild() != null)
												{
													bakQuery = query.item(l).getFirstChild().getNodeValue();
												}
												else
												{
													bakQuery = "";
												}
											}
											else if ("BlobColumnName".equalsIgnoreCase(query.item(l).getNodeName()))
											{
												if (query.item(l).getFirstChild() != null)
												{
													blobColumnName = query.item(l).getFirstChild().getNodeValue();
												}
												else
												{
													blobColumnName = "";
												}
											}
											else if ("TableName".equalsIgnoreCase(query.item(l).getNodeName()))
											{
												if (query.item(l).getFirstChild() != null)
												{
													tableName = query.item(l).getFirstChild().getNodeValue();
												}
												else
												{
													tableName = "";
												}
											}
											else if ("Condition".equalsIgnoreCase(query.item(l).getNodeName()))
											{
												if (query.item(l).getFirstChild() != null)
												{
													condition = query.item(l).getFirstChild().getNodeValue();
												}
												else
												{
													condition = "";
												}
											}
											else if ("Type".equalsIgnoreCase(query.item(l).getNodeName()))
											{
												if (query.item(l).getFirstChild() != null)
												{
													type = query.item(l).getFirstChild().getNodeValue();
												}
												else
												{
													type = "";
												}
											}
											else if ("OtherColumnName".equalsIgnoreCase(query.item(l).getNodeName()))
											{
												if (query.item(l).getFirstChild() != null)
												{
													otherColumnName = query.item(l).getFirstChild().getNodeValue();
												}
												else
												{
													otherColumnName = "";
												}
											}
											else if ("DataType".equalsIgnoreCase(query.item(l).getNodeName()))
											{
												if (query.item(l).getFirstChild() != null)
												{
													dataType = query.item(l).getFirstChild().getNodeValue();
												}
												else
												{
													dataType = "";
												}
											}
											if (name != null)
											{
												// The inner map is stored by reference, so fields
												// read before or after Name in the same query all
												// end up under that name; a query without Name is
												// built but never stored, and a repeated name
												// replaces the earlier query.
												map.put(name, inner);
											}

											if (queryStr != null)
											{
												inner.put("QueryString", queryStr);
											}
											if (bakQuery != null)
											{
												inner.put("BakQueryString", bakQuery);
											}
											if (otherColumnName != null)
											{
												inner.put("OtherColumnName", otherColumnName);
											}
											if (tableName != null)
											{
												inner.put("TableName", tableName);
											}
											if (condition != null)
											{
												inner.put("Condition", condition);
											}
											if (type != null)
											{
												inner.put("Type", type);
											}
											if (blobColumnName != null)
											{
												inner.put("BlobColumnName", blobColumnName);
											}
											if (dataType != null)
											{
												inner.put("DataType", dataType);
											}

										}
									}
								}
							}
							// If Queries comes before ProjectName, the map is first stored under a
							// null key, which stays in outerMap; a repeated project name replaces
							// the earlier project's map.
							outerMap.put(projectName, map);

						}
					}
				}
			}

		}
		catch (Exception e)
		{
			// A failure is only printed, so outerMap keeps the projects read before it.
			e.printStackTrace();
		}
		finally
		{
			document = null;
		}
	}

	/**
	 * Matches a project when any child element's first text equals projectName ignoring case, not
	 * only ProjectName, then searches all its Queries. Within a query, Name must come before
	 * BakQueryString, since name is read in document order: with Name "q1", BakQueryString "old"
	 * and queryName "q1", "old" becomes queryStr. Only an existing BakQueryString is changed and
	 * none is created. The file is written back even when nothing matched, and any failure is
	 * rethrown as a RuntimeException.
	 */
	public void createBackup(String projectName, String queryName, String queryStr)
	{
		Document document = null;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			File f = new File(path);
			document = builder.parse(f);
			document.normalize();
			NodeList nodeList = document.getElementsByTagName("Project");
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				if (nodeList.item(i).getFirstChild() != null)
				{
					NodeList childNodes = nodeList.item(i).getChildNodes();
					for (int j = 0; j < childNodes.getLength(); j++)
					{
						if ((childNodes.item(j).getFirstChild() != null)
								&& (projectName.equalsIgnoreCase(childNodes.item(j).getFirstChild().getNodeValue())))
						{
							isProject = true;
							for (int k = 0; k < childNodes.getLength(); k++)
							{
								if ((childNodes.item(k).getFirstChild() != null) && ("Queries".equalsIgnoreCase(childNodes.item(k).getNodeName())))
								{
									NodeList innerNodeList = childNodes.item(k).getChildNodes();
									for (int l = 0; l < innerNodeList.getLength(); l++)
									{
										if (innerNodeList.item(l).getFirstChild() != null)
										{
											NodeList queries = innerNodeList.item(l).getChildNodes();
											String name = null;
											for (int m = 0; m < queries.getLength(); m++)
											{
												if ("Name".equalsIgnoreCase(queries.item(m).getNodeName()) && queries.item(m).getFirstChild() != null)
												{
													name = queries.item(m).getFirstChild().getNodeValue();
												}
												if ("BakQueryString".equalsIgnoreCase(queries.item(m).getNodeName()) && queryName.equalsIgnoreCase(name))
												{
													Node backupNode = queries.item(m);
													if (backupNode.getFirstChild() != null)
													{
														// Only the first child is removed before the new
														// text is appended, which replaces the value when
														// the element holds a single text node.
														backupNode.removeChild(backupNode.getFirstChild());
													}
													Text text = document.createTextNode(queryStr);
													backupNode.appendChild(text);
													isQueryName = true;
													// Stops scanning this query once its BakQueryString
													// is replaced; other queries with the same name are
													// still updated.
													break;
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
			writeIntoDocument(document);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		finally
		{
			document = null;
		}
	}

	/**
	 * Opening the FileOutputStream empties the file before the default Transformer copies the
	 * whole DOM into it. The stream is closed in finally whether or not transform succeeds, and
	 * errors come back as a RuntimeException.
	 */
	private org.w3c.dom.Document writeIntoDocument(org.w3c.dom.Document document)
	{
		try
		{
			document.normalize();
			File file = null;
			file = new File(path);
			FileOutputStream fstream = new FileOutputStream(file);
			if (document != null)
			{
				try
				{
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					DOMSource src = new DOMSource(document);
					StreamResult result = new StreamResult(fstream);
					transformer.transform(src, result);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					throw e;
				}
				finally
				{
					fstream.close();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return document;
	}

	public HashMap getOuterMap()
	{
		// Returns the field itself, so callers see the live map; reLoad clears whatever map is
		// set, including one passed to setOuterMap.
		return outerMap;
	}

	public void setOuterMap(HashMap outerMap)
	{
		this.outerMap = outerMap;
	}

	public boolean isProject()
	{
		return isProject;
	}

	public void setProject(boolean project)
	{
		isProject = project;
	}

	public boolean isQueryName()
	{
		return isQueryName;
	}

	public void setQueryName(boolean queryName)
	{
		isQueryName = queryName;
	}

	public void reLoad()
	{
		// Clears the map before parsing again, so projects removed from the file are dropped.
		outerMap.clear();
		createDataSet();
	}

}
