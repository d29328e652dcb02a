/*
 * Reads the rule-definition XML into a three-level nested map, keyed by project name, then
 * workflow name, then rule definition name. Parsing happens once, from the constructor, so a new
 * instance is already filled before its getter can be called. Each level loops over child nodes
 * and matches element names ignoring case; whitespace text nodes match no name and are passed
 * over. Any failure is logged and swallowed, leaving whatever entries were added before it.
 */
package com.talnevia.workbench.studio.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RuleDataGeneratorWorkbench implements Serializable {

	/**
	 * Project name to a map of workflow name to a map of definition name to that rule's fields.
	 * Each innermost map holds the Type, DefinitionID, TabelName and KeyName strings, plus the
	 * columnalias and columnname lists, each only when its element was present.
	 */
	private HashMap ruleDefinitionMap = new HashMap();
	
private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
		
	public RuleDataGeneratorWorkbench(){
		createRuleData();
	}	

	//Creating RuleData HashMap by parsing RuleDefinition.xml
	public void createRuleData() {
		bpmsLogger.logInfo("RuleDataGeneratorWorkbench ::: creating RuleData ::: ");
		try {                                          
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are switched off and entity references are
			// left unexpanded on the factory, so the builder created from it below carries these
			// settings.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The path is the BPMS_HOME property followed by /config/RuleDefinition.xml.
			File f = new File(ResourcePropertyManager.get("BPMS_HOME")+ "/config/RuleDefinition.xml");
			Document document = builder.parse(f);
			document.normalize();
			NodeList nodelist = document.getElementsByTagName("RuleDefinitions");
			// Only the first RuleDefinitions element is read. If there is none, item(0) is null,
			// the call on it throws, and the catch below logs the error, so the map stays empty.
			NodeList projectlist = nodelist.item(0).getChildNodes();
			for (int p = 0; p < projectlist.getLength(); p++) {
				Node projectNode = projectlist.item(p);
				// A fresh map is made for every top-level child, but it is stored only when a
				// ProjectName was found, so text nodes and other elements add nothing.
				HashMap projecthash = new HashMap();
				String projectname = null;
				if (projectNode.getNodeName().equalsIgnoreCase("Project")) {
					NodeList projectchildNodes = projectNode.getChildNodes();
					for (int pc = 0; pc < projectchildNodes.getLength(); pc++) {
						if (projectchildNodes.item(pc).getNodeName().equalsIgnoreCase("ProjectName")) {
							if (projectchildNodes.item(pc).getFirstChild() != null) {
								projectname = projectchildNodes.item(pc).getFirstChild().getNodeValue();
							}

						} else if (projectchildNodes.item(pc).getNodeName().equalsIgnoreCase("Workflow")) {
							NodeList workflowlist = projectchildNodes.item(pc).getChildNodes();
							HashMap workflowhash = new HashMap();
							String workflowname = null;
							for (int w = 0; w < workflowlist.getLength(); w++) {
			
								if (workflowlist.item(w).getNodeName().equalsIgnoreCase("WorkflowName")) {
									if (workflowlist.item(w).getFirstChild() != null) {
										workflowname = workflowlist.item(w).getFirstChild().getNodeValue();
									}

								} else if (workflowlist.item(w).getNodeName().equalsIgnoreCase("Rule")) {
									HashMap innerhash = new HashMap();
									String definitionname = null;
									NodeList childNodes = workflowlist.item(w).getChildNodes();
									for (int j = 0; j < childNodes.getLength(); j++) {
										if (childNodes.item(j).getNodeName().equalsIgnoreCase("Type")) {
											if (childNodes.item(j).getFirstChild() != null) {
												// Keys are stored under the canonical spelling,
												// because names are matched ignoring case.
												innerhash.put("Type", childNodes.item(j)
														.getFirstChild().getNodeValue());
											}
										} else if (childNodes.item(j).getNodeName().equalsIgnoreCase("DefinitionID")) {		
											if (childNodes.item(j).getFirstChild() != null) {
												innerhash.put("DefinitionID", childNodes.item(j)
														.getFirstChild().getNodeValue());
												
											}
										} else if (childNodes.item(j).getNodeName().equalsIgnoreCase("DefinitionName")) {
											if (childNodes.item(j).getFirstChild() != null) {
												definitionname = childNodes.item(j).getFirstChild().getNodeValue();
											}
										} else if (childNodes.item(j).getNodeName().equalsIgnoreCase("TabelName")) {
											if (childNodes.item(j).getFirstChild() != null) {
												innerhash.put("TabelName", childNodes.item(j)
														.getFirstChild().getNodeValue());
											}
										} else if (childNodes.item(j).getNodeName().equalsIgnoreCase("KeyName")) {
											if (childNodes.item(j).getFirstChild() != null) {
												innerhash.put("KeyName", childNodes.item(j)
														.getFirstChild().getNodeValue());
											}
										} else if (childNodes.item(j).getNodeName().equalsIgnoreCase("columns")) {
													NodeList columnlist = childNodes.item(j).getChildNodes();
													ArrayList columnname = new ArrayList();
													ArrayList columnalias = new ArrayList();
													// ColumnName and ColumnAlias go into two separate
													// lists. Index i in one pairs with index i in the
													// other only while every column has both elements;
													// an empty value is stored as "".
													for (int k = 0; k < columnlist.getLength(); k++) {
														Node columns = columnlist.item(k);
														if (columns.getNodeName().equalsIgnoreCase("column")) {
															NodeList column = columns.getChildNodes();
															for (int l = 0; l < column.getLength(); l++) {
																if (column.item(l).getNodeName().equalsIgnoreCase(
																		"ColumnAlias")) {
																	if (column.item(l).getFirstChild() != null) {
																		columnalias.add(column.item(l).getFirstChild()
																				.getNodeValue());
																	} else {
																		columnalias.add("");
																	}
																} else if (column.item(l).getNodeName()
																		.equalsIgnoreCase("ColumnName")) {
																	if (column.item(l).getFirstChild() != null) {
																		columnname.add(column.item(l).getFirstChild()
																				.getNodeValue());
																	} else {
																		columnname.add("");
																	}

																}
															}
						
														}
													}
													// Both lists are stored even when no column element
													// was found, so every columns element yields two
													// lists, possibly empty.
													innerhash.put("columnalias", columnalias);
													innerhash.put("columnname", columnname);
										}

									}
									// Rules without a DefinitionName are discarded, and a later
									// rule with the same name replaces an earlier one in the same
									// workflow.
									if (definitionname != null)
										workflowhash.put(definitionname, innerhash);
									
								}

								// This put runs at the end of every child once WorkflowName has
								// been seen. It stores the same map object each time, so rules
								// read later still show up through the entry. A Workflow with no
								// WorkflowName is dropped.
								if (workflowname != null) {
									projecthash.put(workflowname, workflowhash);
								}
								
							}
						}
					}
				}
				if (projectname != null) {
					// A later Project with the same name replaces the earlier one entirely.
					ruleDefinitionMap.put(projectname, projecthash);
				}
				// Logs the whole map built so far after each top-level child, text nodes included.
				bpmsLogger.logInfo("Rule Definition Map >>>>>>> "+ruleDefinitionMap);			
								
			}
		} catch (Exception e) {
			// A missing file, a missing property or a parse error all end here. Only the message
			// is logged and no exception reaches the caller.
			bpmsLogger.logSevere("Exception in  xmlreader " + e.getMessage());
		}
	}

	
	
	public HashMap getRuleDefinitionMap() {
		return ruleDefinitionMap;
	}

	/**
	 * Replaces the map wholesale; nothing re-reads the XML afterwards.
	 */
	public void setRuleDefinitionMap(HashMap ruleDefinitionMap) {
		this.ruleDefinitionMap = ruleDefinitionMap;
	}
	

}
