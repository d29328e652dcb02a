/*
 * Reads the BPMS repository XML and turns it into either a map of package short descriptions to
 * workflow names or a file path for one deployed workflow. readXML walks a fixed depth of nested
 * children (project, module, builder, package, workflow) and fills an instance map.
 * getWorkFlowPath asks getTreeStructure for the path parts. getTreeStructure parses
 * BPMS_HOME/config/Repository.xml through getRepository, finds the WorkflowDefinition by Name with
 * findNode, and climbs four parents to collect those parts. getRepository and findNode share the
 * static document: the first sets it and the second reads it and then clears it, so each lookup
 * must parse again before searching.
 */
package com.peldetia.bpmn.workbench.datamapper;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.talnevia.core.properties.SystemProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** <b><u>Description:</u></b><br>
 ** This class helps to parse the downloaded BPMS Repository
 */
public class BPMSRepositoryParser {
	
	/**
	 * Parsed repository shared by getRepository, which sets it, and findNode, which reads it and
	 * sets it back to null when done; it holds a document only between those two calls.
	 */
	private static Document document = null;
	/**
	 * Maps a package's ShortDesc to its workflow Name list and is filled by readXML. It lives as
	 * long as the parser, so a second readXML call adds to or overwrites the entries left by the
	 * first rather than starting empty.
	 */
	private HashMap<String, ArrayList<String>> hashMap = null;
		
	/** desc <b>BPMS Repository Parser</b> constructor for the class */
	public BPMSRepositoryParser(){
		
		try {
			this.hashMap = new HashMap<String, ArrayList<String>>();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** desc <b>readXML</b> read the downloaded BPMS Repository 
	  * @param xmlFileName
	  * @return HashMap */
	public HashMap<String, ArrayList<String>> readXML(String xmlFileName){
		
		try{
			// The loops below assume fixed nesting under each returned node: module, builder,
			// package, then workflow children. Nodes at every level are visited whatever their
			// type; text nodes just yield empty child lists.
			NodeList childNodeList = BPMNUtils.readXML(xmlFileName, null);
			for (int i = 0; i < childNodeList.getLength(); i++) {
				Node project = childNodeList.item(i);
				NodeList moduleObject = project.getChildNodes();
				for (int j = 0; j < moduleObject.getLength(); j++) {
					Node module = moduleObject.item(j);
					NodeList builderObject = module.getChildNodes();
					for (int k = 0; k < builderObject.getLength(); k++) {
						Node builder = builderObject.item(k);
						NodeList packageObject = builder.getChildNodes();
						for (int l = 0; l < packageObject.getLength(); l++) {
							Node packag = packageObject.item(l);
							// A fresh list per package-level node; it is stored only if the node
							// turns out to be a Package with attributes, so lists built for other
							// nodes are dropped.
							ArrayList<String> arrayList = new ArrayList<String>();
							NodeList workflowObject = packag.getChildNodes();
							for (int w = 0; w < workflowObject.getLength(); w++) {
								Node workflow = workflowObject.item(w);
								if (workflow.getNodeName().equals("WorkflowDefinition") 
										&& workflow.hasAttributes()) {
									String workFlowName = ((Element) workflow).getAttribute(
											"Name");
									arrayList.add(workFlowName);
								}
							}
							// Keyed by ShortDesc, so two packages with the same ShortDesc keep
							// only the later one's workflows.
							if (packag.getNodeName().equals("Package") 
									&& packag.hasAttributes()) {
								String packageName = ((Element) packag).getAttribute(
										"ShortDesc");
								this.hashMap.put(packageName, arrayList);
							}
						}
					}
				}
			}
		}catch(Exception e){
			// Exceptions are only printed, so the caller gets the map as far as it was filled,
			// possibly empty.
			e.printStackTrace();
		}
		return this.hashMap;
	}

	/** desc <b>getWorkFlowPath</b> get the XML file path of the workflow 
	  * @param workFlowName
	  * @return String */
	public static String getWorkFlowPath(String workFlowName) {

		Vector<String> inner = null;
		// getTreeStructure returns either an empty list (workflow not found) or one entry of four
		// strings: project, module, builder type and package.
		Vector temp = (Vector) getTreeStructure(workFlowName);
		if (!temp.isEmpty())
			inner = (Vector<String>) temp.elementAt(0);
		if (inner == null)
			return null;
		// Example: project P, module M, builder type B, package K and workflow Order give P/M/B/K,
		// so the result is BPMS_HOME, workflow_deployed, P/M/B/K and Order.xml joined by
		// SystemProperty.fileSeparator.
		String actualDir = inner.elementAt(0) + "/" + inner.elementAt(1)
				+ "/" + inner.elementAt(2) + "/" + inner.elementAt(3);
		String xmlFileName = BPMNUtils.getResourceProperty("BPMS_HOME")
								+ SystemProperty.fileSeparator + "workflow_deployed"
								+ SystemProperty.fileSeparator + actualDir + SystemProperty.fileSeparator
								+ workFlowName + ".xml";
		return xmlFileName;
	}

	/** desc <b>getTreeStructure</b> get the entire structure path of workflow in repository xml 
	  * @param processTempDefnName
	  * @return List<Vector<String>> */
	public static List<Vector<String>> getTreeStructure(String processTempDefnName) {

		Vector<String> inner = null;
		Vector<Vector<String>> result = new Vector<Vector<String>>();
		// getRepository must run right before findNode, because findNode searches the static
		// document that getRepository sets and clears it afterwards.
		Element element = getRepository();
		Element element_workflow = findNode(element, "WorkflowDefinition", 
				"Name", processTempDefnName);
		// No matching WorkflowDefinition, or a failed parse, gives an empty list, which
		// getWorkFlowPath turns into null.
		if (element_workflow == null)
			return result;
		// The workflow's parent is its package; three more steps up reach builder, module and
		// project, and each cast needs those ancestors to be elements.
		Element element_tree = (Element) element_workflow.getParentNode();
		Element element_builder = (Element) element_tree.getParentNode();
		Element element_module = (Element) element_builder.getParentNode();
		Element element_project = (Element) element_module.getParentNode();
		String project = element_project.getAttribute("ShortDesc");
		String module = element_module.getAttribute("ShortDesc");
		// The builder contributes its TypeID, not a ShortDesc, to the path.
		String builder = element_builder.getAttribute("TypeID");
		String pack = element_tree.getAttribute("ShortDesc");
		inner = new Vector<String>();
		inner.add(project);
		inner.add(module);
		inner.add(builder);
		inner.add(pack);
		result.add(inner);
		return result;
	}

	/** desc <b>getRepository</b> get the repository xml file
	  * @return Element */
	public static Element getRepository() {

		Element element = null;
		NodeList repos = null;
		try {
			String fileName = BPMNUtils.getResourceProperty("BPMS_HOME") 
								+ SystemProperty.fileSeparator + "config"
								+ SystemProperty.fileSeparator + "Repository.xml";
			// Backslashes become forward slashes so a BPMS_HOME written with backslashes still
			// forms one path.
			fileName = fileName.replace("\\", "/");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			/* external entities are not resolved while parsing the repository */
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			BPMSRepositoryParser.document = builder.parse(new File(fileName));
			BPMSRepositoryParser.document.normalize();
			repos = BPMSRepositoryParser.document.getElementsByTagName("Repository");
			// Null when the file cannot be parsed or has no Repository element, because exceptions
			// here are caught and only printed.
			element = (Element) repos.item(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return element;
	}

	/** desc <b>findNode</b> find the required node in the repository file
	 * @param parent
	 * @param searchTag
	 * @param attributeName
	 * @param attributeValue
	 * @return Element */
	public static Element findNode(Element parent, String searchTag, String attributeName,
			String attributeValue) {
		Element element = null;
		try {
			// The parent argument is not used: the search covers every searchTag element in the
			// whole static document and stops at the first whose attribute equals attributeValue
			// exactly.
			NodeList nodeList = BPMSRepositoryParser.document.getElementsByTagName(searchTag);
			for (int i = 0; i < nodeList.getLength(); i++) {
				if (((Element) nodeList.item(i)).getAttribute(attributeName).equals(attributeValue)) {
					element = (Element) nodeList.item(i);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike, so each findNode call consumes the parsed
			// document; a call without a fresh getRepository meets a null document, the exception
			// is printed, and null is returned.
			BPMSRepositoryParser.document = null;
		}
		return element;
	}
}
