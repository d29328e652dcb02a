/*
 * Starting from one XPDL file, builds a map from package Id to file path for that file and for
 * every package it reaches through SubFlow references. createSubProcess parses a file, records its
 * root Id, then walks each WorkflowProcess and its ActivitySets. processActivities picks out task
 * activities whose Implementation holds a SubFlow, finds the file for its PackageRef by scanning
 * the constructor's directory, and recurses into files not yet mapped. ifTaskActivity and
 * prepareTaskActivityInfo pass the nodes they find through the subActivityNode and subTaskNode
 * fields, so they must run in that order. A referenced package with no file ends the walk with
 * BPMSWorkbenchException.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;

import java.io.File;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CreateSubProcessDataSet {
    /**
     * Set by prepareTaskActivityInfo to the SubFlow element it found, and read straight afterwards
     * in processActivities for its PackageRef.
     */
    private Node subTaskNode;
    /**
     * Set by ifTaskActivity to the matching child of the activity just tested. It keeps the last
     * match across activities.
     */
    private Node subActivityNode;
    private String directoryPath;
    /**
     * Sorted by package Id. A path already present as a value is not parsed again, which stops
     * recursion when packages refer to each other.
     */
    private TreeMap subProcessPack = new TreeMap();
    private BPMSLogger  bpmsLogger = BPMSLogger.getLogger(getClass().getName());
    
	public CreateSubProcessDataSet(String directoryPath) {
		this.directoryPath=directoryPath;
	}
	
	/**
	 * Returns false only when an Activities child exists with no child nodes at all. Whitespace
	 * text counts as a child, and a process with no Activities element, or any exception, counts
	 * as having activities.
	 */
	private boolean checkforAcytivities(Node workFlowProcess)
	{
		try {
			NodeList processChilds=workFlowProcess.getChildNodes();
			for(int i=0; i < processChilds.getLength(); i++) {
				Node activities=processChilds.item(i);
				if("Activities".equalsIgnoreCase(activities.getNodeName())) {
					NodeList node=activities.getChildNodes();
					if(node.getLength() ==0) 
						return false;
				}
			}
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return true;			
		}
	}
	
	/**
	 * The file's Id is recorded before its processes are walked, so a sub-process that refers back
	 * to this file finds it in the map and does not parse it again. Failures other than
	 * BPMSWorkbenchException are logged and wrapped in one.
	 */
	public void createSubProcess(String xpdlFileName) {
		try {
			DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// A parser that does not recognise one of these feature names throws
			// ParserConfigurationException, which the catch below wraps.
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder=factory.newDocumentBuilder();
			Document document = builder.parse( new File(xpdlFileName));
			document.normalize();
			Node parentNode=document.getDocumentElement();
			NamedNodeMap attrMap=parentNode.getAttributes();
			// A root without an Id is never recorded, so the containsValue check cannot prevent
			// that file from being parsed again.
			if(attrMap !=null) {
				Node idNode=attrMap.getNamedItem("Id");
				if(idNode !=null) {
					String packageId=idNode.getNodeValue();
					subProcessPack.put(packageId,xpdlFileName);
				}
			}
			// getElementsByTagName matches this exact, case-sensitive name anywhere in the tree,
			// while the child-name checks below ignore case.
			NodeList list = document.getElementsByTagName("WorkflowProcesses");
		    for(int i=0;i < list.getLength();i++ )
		    {
		    	Node node=list.item(i);
		    	NodeList process=node.getChildNodes();
		    	for(int j=0; j< process.getLength(); j++) {
		    		Node workFlowProcess=process.item(j);
		    		String processName=workFlowProcess.getNodeName();
		    		// Skips children that are not WorkflowProcess, such as whitespace text, as
		    		// well as processes whose Activities element is empty.
		    		if(!("WorkflowProcess".equalsIgnoreCase(processName) && checkforAcytivities(workFlowProcess)))
		    			continue;
		    		processActivities(workFlowProcess); // process all activities inside process
		    		//process all block activities
		    		NodeList processChilds=workFlowProcess.getChildNodes();
					for(int z=0; z < processChilds.getLength(); z++) {
						Node activities=processChilds.item(z);
						if("ActivitySets".equalsIgnoreCase(activities.getNodeName())) {
							NodeList node1 = activities.getChildNodes();
							for(int k=0; k< node1.getLength(); k++) {
					    		Node childNodes = node1.item(k);
					    		String activityName = childNodes.getNodeName();
					    		if(!"ActivitySet".equalsIgnoreCase(activityName)) continue;
								processActivities(childNodes);
							}
						}
					}
				}
			}
		} catch(BPMSWorkbenchException bpmsWorkbenchExec){
			// Rethrown unchanged so that an error from deeper recursion keeps its own message
			// instead of being wrapped again.
			throw bpmsWorkbenchExec;
		} catch(Exception e) {
			bpmsLogger.logSevere("CreateSubProcessDataSet :: createSubProcess  ::" + e.getMessage());
			throw new BPMSWorkbenchException("CreateSubProcessDataSet :: createSubProcess  ::" + e.getMessage(),e);
		}
	}

	/**
	 * Works on the Activities children of a process or an activity set. An Activity qualifies when
	 * it is not a call workflow and has an Implementation or BlockActivity child. A BlockActivity
	 * child always gives an empty task type, so only Implementation with SubFlow leads on to
	 * recursion.
	 */
	private void processActivities(Node workFlowProcess)
	{
		try {
			NodeList nodeList=workFlowProcess.getChildNodes();
			if(null !=nodeList)
			{
				for(int b=0; b< nodeList.getLength(); b++) {
					Node activities=nodeList.item(b );
					String nodeName=activities.getNodeName();
					if("Activities".equalsIgnoreCase(nodeName)) {
						NodeList activityList=activities.getChildNodes();
						if(null !=activityList) {
							for(int  c=0;c < activityList.getLength(); c++) {
								Node activityNode=activityList.item( c);
								String activityName=activityNode.getNodeName();
								if("Activity".equalsIgnoreCase(activityName)) {
									if(!isCallWorkflow(activityNode) && ifTaskActivity(activityNode)) {
										// subActivityNode belongs to this activity, because &&
										// evaluates ifTaskActivity only after isCallWorkflow
										// returns false.
										String taskType=prepareTaskActivityInfo(subActivityNode);
										if(null !=taskType && taskType.equalsIgnoreCase("SubFlow")) {
											NamedNodeMap namedNodeMap=subTaskNode.getAttributes();
										    if(namedNodeMap !=null) {
										    	Node packageRef=namedNodeMap.getNamedItem("PackageRef");
										    	if(packageRef !=null) {
													String subPackageid=packageRef.getNodeValue();
													String filePath = findXPDLFileName(subPackageid);
													// A PackageRef with no matching file in the
													// directory stops the whole walk.
													if(filePath == null) 
														throw new BPMSWorkbenchException("Error in XPDL : The Sub-Process XPDL file is not avialable .");
													// Files already in the map, including the starting
													// file, are skipped.
													if(!subProcessPack.containsValue(filePath))
														createSubProcess(filePath);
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
		} catch(BPMSWorkbenchException bpmsWorkbenchExec){
			throw bpmsWorkbenchExec;
		} catch(Exception e) {
			bpmsLogger.logSevere("CreateSubProcessDataSet :: processActivities  ::" + e.getMessage());
			throw new BPMSWorkbenchException("CreateSubProcessDataSet :: processActivities  ::" + e.getMessage(),e);
		}
	}	
	
	/**
	 * Scans only the top level of directoryPath, and only non-empty files whose names end in the
	 * case-sensitive suffix .xpdl. It returns the first file whose root Id matches ignoring case,
	 * in listFiles order, and skips files that fail to parse. An unlistable directory gives a null
	 * array, and the resulting exception is caught, so the result is null just as when nothing
	 * matches.
	 */
	private String findXPDLFileName(String subPackageid) {
		try {
			File f=new File(directoryPath);
			File[] fileList=f.listFiles();
			for(int i=0;i< fileList.length; i++) {
				File file=fileList[i];
				if(file.isFile()) {
					String fileName=file.getName();
					if(!fileName.endsWith(".xpdl")) continue;
					if(file.length() <=0) continue;
					DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
					// do not resolve external entities or DTDs
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					DocumentBuilder builder=factory.newDocumentBuilder();
					Document document;
					try {
						document=builder.parse(file);
					} catch(Exception parseExec) {
						parseExec.printStackTrace();
						continue;
					}
					document.normalize();
					Node parentNode=document.getDocumentElement();
					NamedNodeMap attrMap=parentNode.getAttributes();
					if(attrMap !=null) {
						Node idNode=attrMap.getNamedItem("Id"); 
						if(idNode !=null) {
							String packageId=idNode.getNodeValue();
							if( null != packageId && packageId.equalsIgnoreCase(subPackageid)) 	
								return file.toString();
						}
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns SubFlow and stores that element in subTaskNode only for an Implementation node with
	 * a SubFlow child. Null, a BlockActivity or any other node gives an empty string and leaves
	 * subTaskNode unchanged.
	 */
	private String prepareTaskActivityInfo(Node taskActivityNode) {
		if(null == taskActivityNode) return "";
		try {
			String name = taskActivityNode.getNodeName();
			if ("Implementation".equalsIgnoreCase(name)) {
				NodeList taskActChilds = taskActivityNode.getChildNodes();
				if (null != taskActChilds) {
					for (int i = 0; i < taskActChilds.getLength(); i++) {
						Node taskActChild = taskActChilds.item(i);
						String taskActChildName = taskActChild.getNodeName();
						if ("SubFlow".equalsIgnoreCase(taskActChildName)) {
							subTaskNode = taskActChild;
							return "SubFlow";
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return "";
	}
	
	/**
	 * Each ExtendedAttribute overwrites the Name and Value kept so far, but only for the
	 * attributes it actually has. The test therefore sees the last Name and last Value found,
	 * matched ignoring case against CallWorkFlow and True.
	 */
	private boolean isCallWorkflow(Node activityNode) {
			String extAttrbValueValue = null;
			String extAttrbNameValue = null;
			NodeList actChildNodes = activityNode.getChildNodes();
			if (null != actChildNodes) {
				for (int i = 0; i < actChildNodes.getLength(); i++) {
					Node actChild = actChildNodes.item(i);
					if (null == actChild)continue;
					if ("ExtendedAttributes".equalsIgnoreCase(actChild.getNodeName())) {
						NodeList extAttbList = actChild.getChildNodes();
						if (null != extAttbList) {
							for (int j = 0; j < extAttbList.getLength(); j++) {
								Node extAttrbNode = extAttbList.item(j);
								if (null == extAttrbNode)continue;
								String extAttrbName = extAttrbNode.getNodeName();
								if (!"ExtendedAttribute".equalsIgnoreCase(extAttrbName)) continue;
								NamedNodeMap extAttrbs = extAttrbNode.getAttributes();
								if (null != extAttrbs) {
									if (extAttrbs.getNamedItem("Name") != null) {
										extAttrbNameValue = extAttrbs.getNamedItem("Name").getNodeValue();
									}
									if (extAttrbs.getNamedItem("Value") != null) {
										extAttrbValueValue = extAttrbs.getNamedItem("Value").getNodeValue();
									}
								}
							}
						}
					}
				}
			}
			if("CallWorkFlow".equalsIgnoreCase(extAttrbNameValue)
					&& "True".equalsIgnoreCase(extAttrbValueValue)) return true;
			return false;
	}
	
	/**
	 * Stores the first Implementation or BlockActivity child, matched ignoring case, in
	 * subActivityNode. Returning false leaves the node from an earlier activity in place.
	 */
	private boolean ifTaskActivity(Node activityNode) {
		try {
			NodeList actChildNodes = activityNode.getChildNodes();
			if (null != actChildNodes) {
				for (int i = 0; i < actChildNodes.getLength(); i++) {
					Node actChild = actChildNodes.item(i);
					if (null == actChild) continue;
					if( "Implementation".equalsIgnoreCase(actChild.getNodeName()) ||
						"BlockActivity".equalsIgnoreCase(actChild.getNodeName())) {
						subActivityNode = actChild;
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    /**
     * Returns the map itself, so later createSubProcess calls show up in it.
     */
    public TreeMap getSubProcessPack() {
        return subProcessPack;
     }
    
	/**
	 * Builds the map from one file in a fixed directory, then steps through its keys.
	 */
	public static  void main(String[] args) {
		CreateSubProcessDataSet c=new CreateSubProcessDataSet("C:\\Documents and Settings\\sampleuser\\Desktop\\BizAgiExamples\\ReuseSubProcess\\");
		c.createSubProcess("C:\\Documents and Settings\\sampleuser\\Desktop\\BizAgiExamples\\ReuseSubProcess\\Diagram 1.xpdl");
		TreeMap subProcessPack=c.getSubProcessPack();
		Set set=subProcessPack.keySet();
		for(Iterator itr=set.iterator();itr.hasNext();) {
			itr.next();
		}
	}
}
