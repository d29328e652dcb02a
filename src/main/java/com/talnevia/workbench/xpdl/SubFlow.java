/*
 * Converts an XPDL subflow activity into a TaskNode that carries an ActionCallWorkflow. It records
 * which subflow the activity refers to in a SubFlowDAO, which callers read through getSubFlowDao
 * after processTask. A BlockActivity is an embedded subflow, identified by its ActivitySetId. Any
 * other element is either a call to a named workflow, when an ExtendedAttribute CallWorkFlow has
 * the value True, or a reusable subflow, identified by its Id and PackageRef. In both of those
 * cases, data mappings are split into in and out lists and written as mapping XML files under the
 * current package path.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.actions.ActionCallWorkflow;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.process.NodeInf;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SubFlow {

    private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

    /**
     * Assigned only by processTask, which never clears it at the start, so a reused SubFlow
     * instance keeps the previous result when a later call assigns nothing.
     */
    private SubFlowDAO subFlowDao = null;

    public SubFlow() {
        bpmsLogger.logInfo("SubFlow :: Constructor :: ");
    }

    /**
     * The id is parsed outside the try, so a non-numeric id propagates as a NumberFormatException
     * and not as a BPMSWorkbenchException. A null subFlowNode returns a node with only its id and
     * name.
     */
    public NodeInf processTask(Node subFlowNode, String xpdlid, String activityName, Node extAttributes) {
        TaskNode node = new TaskNode();
        String ebPACID = WorkflowProcess.getUniqueebPACId(xpdlid, true);
        node.setID(Integer.parseInt(ebPACID));
        if (activityName != null) {
            node.setName(activityName);
        }
        try {
            if (subFlowNode != null) {
                String nodeName = subFlowNode.getNodeName();
                // For an embedded subflow the action is attached with no template and no mappings,
                // whether or not ActivitySetId is present. Without ActivitySetId no DAO is
                // created.
                if ("BlockActivity".equalsIgnoreCase(nodeName)) {// Embedded SubFlow
                    NamedNodeMap blockActAttrib = subFlowNode.getAttributes();
                    Node activitySetId = null;
                    if (blockActAttrib != null) {
                        activitySetId = blockActAttrib.getNamedItem("ActivitySetId");
                    }
                    if (activitySetId != null) {
                        String subFlowId = activitySetId.getNodeValue();
                        subFlowDao = new SubFlowDAO();
                        subFlowDao.setSubFlowId(subFlowId);
                        subFlowDao.setSubFlowType(XpdlConstants.SubFlowType.EMBEDED);
                    }
                    ActionCallWorkflow actCallWorkflow = new ActionCallWorkflow();
                    node.setAction(actCallWorkflow, 0);

                } else {
                    // templateName and templateDefName stay empty when the cbpmn:CallWorkFlow
                    // element lacks PackageName or WorkflowName.
                    boolean isCallWorkflow = false;
                    String templateDefName = "";
                    String templateName = "";
                    Node mappingNode = null;
                    ActionCallWorkflow actCallWorkflow = new ActionCallWorkflow();
                    if (extAttributes != null) {
                        NodeList xtendNodeList = extAttributes.getChildNodes();
                        for (int extendCout = 0; extendCout < xtendNodeList.getLength(); extendCout++) {
                            Node extendAttrNode = xtendNodeList.item(extendCout);
                            if ("ExtendedAttribute".equalsIgnoreCase(extendAttrNode.getNodeName())) {
                                NamedNodeMap attributes = extendAttrNode.getAttributes();
                                String callWF = null;
                                String booleanValue = null;
                                if (attributes != null) {
                                    Node attrName = attributes.getNamedItem("Name");
                                    if (attrName != null) {
                                        callWF = attrName.getNodeValue();
                                    }
                                    Node attrValue = attributes.getNamedItem("Value");
                                    if (attrValue != null) {
                                        booleanValue = attrValue.getNodeValue();
                                    }
                                }
                                // Both Name and Value are compared ignoring case, so Value="true"
                                // also marks a call-workflow activity. Other extended attributes
                                // are ignored.
                                if ("CallWorkFlow".equalsIgnoreCase(callWF) &&
                                    "True".equalsIgnoreCase(booleanValue)) {
                                    isCallWorkflow = true;
                                    NodeList xtendAttrNodeList = extendAttrNode.getChildNodes();
                                    if (xtendAttrNodeList != null) {
                                        for (int nodeListCount = 0; nodeListCount< xtendAttrNodeList.getLength(); nodeListCount++) {
                                            Node calWFNode = xtendAttrNodeList.item(nodeListCount);
                                            if (callWF != null) {
                                                String tempCbpmnName = "cbpmn:CallWorkFlow";
                                                // Inside the CallWorkFlow attribute,
                                                // cbpmn:CallWorkFlow supplies the target package and
                                                // workflow, and a DataMappings child supplies the
                                                // mappings. A later DataMappings child replaces an
                                                // earlier one.
                                                if (tempCbpmnName.equalsIgnoreCase(calWFNode.getNodeName())) {
                                                    NamedNodeMap cbmnWFMap = calWFNode.getAttributes();
                                                    if (cbmnWFMap != null) {
                                                        Node packageNode = cbmnWFMap.getNamedItem("PackageName");
                                                        if (packageNode != null) {
                                                            templateName =
                                                                    packageNode.getNodeValue();
                                                            actCallWorkflow.setTemplateName(templateName);
                                                        }
                                                        Node workflowNode =
                                                            cbmnWFMap.getNamedItem("WorkflowName");
                                                        if (workflowNode != null) {
                                                            templateDefName =
                                                                    workflowNode.getNodeValue();
                                                            actCallWorkflow.setTemplateDefinitionName(templateDefName);
                                                        }
                                                    }
                                                } else if ("DataMappings".equalsIgnoreCase(calWFNode.getNodeName())) {
                                                    mappingNode = calWFNode;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A reusable subflow is recorded only when the element has an Id. Its type
                    // becomes REUSE only when PackageRef is also present; otherwise the DAO keeps
                    // its default NONE.
                    if (!isCallWorkflow) { // Reusable Subflow
                        NamedNodeMap subflowAttrib = subFlowNode.getAttributes();
                        if (subflowAttrib != null) {
                            Node idNode = subflowAttrib.getNamedItem("Id");
                            if (idNode != null) {
                                String subFlowId = idNode.getNodeValue();
                                subFlowDao = new SubFlowDAO();
                                subFlowDao.setSubFlowId(subFlowId);
                                Node packageRefNode = subflowAttrib.getNamedItem("PackageRef");
                                if (packageRefNode != null) {
                                    String packageRefId = packageRefNode.getNodeValue();
                                    subFlowDao.setPackageRefId(packageRefId);
                                    subFlowDao.setSubFlowType(XpdlConstants.SubFlowType.REUSE);
                                }
                            }
                        }
                        // The last DataMappings child of the activity itself is used. In the
                        // call-workflow case only the one inside the extended attribute counts.
                        NodeList mappingsNodeList = subFlowNode.getChildNodes();
                        for (int i = 0; i < mappingsNodeList.getLength(); i++) {
                            Node tempNode = mappingsNodeList.item(i);
                            if (tempNode != null && "DataMappings".equalsIgnoreCase(tempNode.getNodeName())) {
                                mappingNode = tempNode;
                            }
                        }
                    }
                    // The action is attached to the node only when at least one mapping exists. A
                    // non-embedded activity without mappings therefore returns a node with no
                    // action, even when a target workflow was read.
                    if (mappingNode != null) {
                        ArrayList<DataMapping> dataMaps = XpdlUtils.readDataMapping(mappingNode);
                        actCallWorkflow.setMapMode("Variables");
                        // An empty mapping list clears subFlowDao, so getSubFlowDao then returns
                        // null even though a subflow id was read.
                        if (dataMaps.size() > 0) {
                            StringBuffer mappingTempPath = new StringBuffer();
                            mappingTempPath.append(XpdlProcessor.getCurrentPackagePath());
                            mappingTempPath.append("/");
                            mappingTempPath.append(XpdlProcessor.getPackageName());
                            mappingTempPath.append("/");
                            ArrayList<DataMapping> inMappings = new ArrayList<DataMapping>();
                            ArrayList<DataMapping> outMappings = new ArrayList<DataMapping>();
                            for (DataMapping aDataMapping : dataMaps) {
                                XpdlConstants.MappingDirection direction = aDataMapping.getMappingType();
                                // A mapping that is neither IN nor OUT goes into both lists.
                                if (direction == XpdlConstants.MappingDirection.IN) {
                                    inMappings.add(aDataMapping);
                                } else if (direction == XpdlConstants.MappingDirection.OUT) {
                                    outMappings.add(aDataMapping);
                                } else {
                                    // Any other direction goes to both IN and OUT
                                    inMappings.add(aDataMapping);
                                    outMappings.add(aDataMapping);
                                }
                            }
                            String mappingPath = null;
                            if (inMappings.size() > 0) {
                                // Files are named <workflow>_mapping_in_<nodeId>.xml. For example,
                                // workflow "Order" and node id 12 give Order_mapping_in_12.xml,
                                // written under <packagePath>/<packageName>/, while the action
                                // stores only the bare file name.
                                String fileNameIn = new StringBuilder().append(XpdlProcessor.getCurrentWorkflowName()).append("_").append("mapping").append("_in_").append(node.getID()).append(".xml").toString();
                                mappingPath = mappingTempPath.toString() + fileNameIn;
                                XpdlUtils.createMappingXMLFile(inMappings, "variables",
                                                              "variables", mappingPath);
                                actCallWorkflow.setXSLTLocation(fileNameIn);

                            }
                            // The out file follows the same scheme with _out_. Each file is
                            // written only when its list is non-empty.
                            if (outMappings.size() > 0) {
                                String fileNameOut = new StringBuilder().append(XpdlProcessor.getCurrentWorkflowName()).append("_").append("mapping").append("_out_").append(node.getID()).append(".xml").toString();
                                mappingPath = mappingTempPath.toString() + fileNameOut;
                                XpdlUtils.createMappingXMLFile(outMappings, "variables",
                                                              "variables", mappingPath);
                                actCallWorkflow.setXsltLocationOut(fileNameOut);
                            }
                            node.setAction(actCallWorkflow, 0);
                        } else {
                            // No mappings for SubFlow
                            subFlowDao = null;
                        }
                    }
                }

            }
            return node;
        } catch (BPMSWorkbenchException bpmsWorkbenchExec) {
            // Rethrown as it is, so only other exceptions get the wrapper that names the XPDL id.
            throw bpmsWorkbenchExec;
        } catch (Exception e) {
            bpmsLogger.logSevere("SubFlow :: processTask  ::" + e.getMessage());
            String message = "Error while parsing SubFlow Event with XPDL ID :: " + xpdlid;
            throw new BPMSWorkbenchException(message, e);
        }
    }

    /**
     * Null until some processTask call assigns a DAO, and null again after a call whose mappings
     * turn out empty.
     */
    public SubFlowDAO getSubFlowDao() {
        return subFlowDao;
    }
}
