/*
 * Holds the settings of a worklist assignment action as mostly string fields and converts them to
 * and from a DOM element. storeXML creates an ActionWorklist element and lets the inherited
 * storeXML(doc, element) fill it first. It then appends one child element per field. loadXML first
 * hands the child list to the inherited loadXML(NodeList), then scans the same children and sets
 * the matching field for each one. The element names match in both directions, so a round trip
 * restores the scalar fields; the three Vectors and finalHash are reachable only through their
 * accessors and are neither written nor read as XML.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionWorklist extends ActionInf {

    private String url;
    private String appName;
    private String appId;
    private String assignCategory;
    private String assignedTo;
    private String assignedBy;
    private String priority;
    private String status;
    private String comments;
    private String notes;
    private String desc;
    private String effectiveFrm;
    /**
     * appNames, assigneeNames and assignedNames are only stored and returned by their accessors;
     * neither storeXML nor loadXML touches them.
     */
    private Vector appNames;
    private Vector assigneeNames;
    private Vector assignedNames;
    /**
     * Only stored and returned by its accessors; it takes no part in XML conversion.
     */
    private HashMap finalHash;
    /**
     * Kept as a string rather than a boolean, and always written as the isVariable element, even
     * when unset.
     */
    private String isVariable;
    private String recordName;
    private String detailURL;
    /**
     * Set only by loadXML from the isProcess element. storeXML never writes this field directly;
     * instead it writes isProcess true whenever processName is non-blank. A fresh object loaded
     * from storeXML output therefore ends with bfb true only if a non-blank processName was
     * stored.
     */
    private boolean bfb;
    private String processName;
    
    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public String getDetailURL() {
        return detailURL;
    }

    public void setDetailURL(String detailURL) {
        this.detailURL = detailURL;
    }

    public HashMap getFinalHash() {
        return finalHash;
    }

    public void setFinalHash(HashMap finalHash) {
        this.finalHash = finalHash;
    }

    public Vector getAssignedNames() {
        return assignedNames;
    }

    public void setAssignedNames(Vector assignedNames) {
        this.assignedNames = assignedNames;
    }

    public Vector getAssigneeNames() {
        return assigneeNames;
    }

    public void setAssigneeNames(Vector assigneeNames) {
        this.assigneeNames = assigneeNames;
    }

    public Vector getAppNames() {
        return appNames;
    }

    public void setAppNames(Vector appNames) {
        this.appNames = appNames;
    }

    /**
     * Accessor pair named isVariable/setVariable rather than get/set. It returns the raw string,
     * not a parsed boolean, and both XML methods go through it.
     */
    public String isVariable() {
        return isVariable;
    }

    public void setVariable(String variable) {
        this.isVariable = variable;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAssignCategory() {
        return assignCategory;
    }

    public void setAssignCategory(String assignCategory) {
        this.assignCategory = assignCategory;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public String getAssignedBy() {
        return assignedBy;
    }

    public void setAssignedBy(String assignedBy) {
        this.assignedBy = assignedBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isBfb() {
        return bfb;
    }

    public void setBfb(boolean bfb) {
        this.bfb = bfb;
    }

    public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	/**
	 * Sets the inherited toStr field to Worklist; every other field starts null and bfb starts
	 * false.
	 */
	public ActionWorklist() {
        toStr = "Worklist";
    }

    @Override
    public Element storeXML(Document doc) {
        try {
            Element worklist = doc.createElement("ActionWorklist");
            // The inherited storeXML adds the shared content, so those children come before the
            // worklist-specific ones appended below.
            storeXML(doc,worklist);
            
            // Takes a null or whitespace-only processName as absent; for example, "  " trims to
            // empty and skips both this block and the next. The isProcess marker and the
            // processName element are therefore emitted together or not at all.
            if(getProcessName()!=null && !"".equalsIgnoreCase(getProcessName().trim())){
                Element isProcess = doc.createElement("isProcess");
                Text isProcessText = doc.createTextNode("true");
                isProcess.appendChild(isProcessText);
                worklist.appendChild(isProcess);
            }
            
            if(getProcessName()!=null && !"".equalsIgnoreCase(getProcessName().trim())){
                Element processName = doc.createElement("processName");
                Text processNameText = doc.createTextNode(getProcessName());
                processName.appendChild(processNameText);
                worklist.appendChild(processName);
            }

            // Unlike processName, each remaining field is written without a null check, so its
            // element is always present in the output.
            Element isVariable = doc.createElement("isVariable");
            Text isVar = doc.createTextNode(isVariable());
            isVariable.appendChild(isVar);
            worklist.appendChild(isVariable);

            Element applicationName = doc.createElement("applicationname");
            Text appNameText = doc.createTextNode(appName);
            applicationName.appendChild(appNameText);
            worklist.appendChild(applicationName);
            
            Element applicationId = doc.createElement("applicationid");
            Text appIdText = doc.createTextNode(appId);
            applicationId.appendChild(appIdText);
            worklist.appendChild(applicationId);

            // Category and assignee are nested under one assigneeto element, and loadXML descends
            // into that element to read them back.
            Element assignto = doc.createElement("assigneeto");

            Element category = doc.createElement("assigneecategory");
            Text assigntocategoryText = doc.createTextNode(assignCategory);
            category.appendChild(assigntocategoryText);
            assignto.appendChild(category);

            Element assignee = doc.createElement("assignee");
            Text assigneeText = doc.createTextNode(assignedTo);
            assignee.appendChild(assigneeText);
            assignto.appendChild(assignee);


            worklist.appendChild(assignto);

            Element assignBy = doc.createElement("assignedby");
            Text assignBytext = doc.createTextNode(assignedBy);
            assignBy.appendChild(assignBytext);
            worklist.appendChild(assignBy);

            // Unlike the other elements, EffectiveFrom is capitalised. loadXML matches names
            // case-insensitively, so this still round-trips.
            Element EffectiveFrm = doc.createElement("EffectiveFrom");
            Text effectiveFrmtext = doc.createTextNode(effectiveFrm);
            EffectiveFrm.appendChild(effectiveFrmtext);
            worklist.appendChild(EffectiveFrm);

            Element statusEle = doc.createElement("status");
            Text statustext = doc.createTextNode(status);
            statusEle.appendChild(statustext);
            worklist.appendChild(statusEle);

            Element commentsEle = doc.createElement("comments");
            Text commentstext = doc.createTextNode(comments);
            commentsEle.appendChild(commentstext);
            worklist.appendChild(commentsEle);

            Element priorEle = doc.createElement("priority");
            Text priortext = doc.createTextNode(priority);
            priorEle.appendChild(priortext);
            worklist.appendChild(priorEle);

            Element recordNameElt = doc.createElement("recordName");
            Text recordNameTxt = doc.createTextNode(recordName);
            recordNameElt.appendChild(recordNameTxt);
            worklist.appendChild(recordNameElt);

            Element detailURLElt = doc.createElement("detailURL");
            Text detailURLTxt = doc.createTextNode(detailURL);
            detailURLElt.appendChild(detailURLTxt);
            worklist.appendChild(detailURLElt);

            Element urlElt = doc.createElement("url");
            Text urlTxt = doc.createTextNode(url);
            urlElt.appendChild(urlTxt);
            worklist.appendChild(urlElt);

            Element notesEle = doc.createElement("notes");
            Text notesText = doc.createTextNode(notes);
            notesEle.appendChild(notesText);
            worklist.appendChild(notesEle);

            Element descEle = doc.createElement("description");
            Text descText = doc.createTextNode(desc);
            descEle.appendChild(descText);
            worklist.appendChild(descEle);
            return worklist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void loadXML(Node node) {

        // The same child list feeds both the inherited loader and the loop below. Children meant
        // for the inherited loader match no name here and are skipped.
        NodeList nodeList = node.getChildNodes();
        Node nodes;
        loadXML(nodeList);
        // Each child is matched by name, ignoring case; names that match nothing are ignored. Only
        // the first child of an element is read, and it must be text or CDATA because it is cast
        // to CharacterData. Its data is trimmed before the setter runs. An empty element has no
        // first child, so the field keeps its previous value rather than being cleared.
        for (int i = 0; i < nodeList.getLength(); i++) {
            nodes = nodeList.item(i);

            String nodeName = nodes.getNodeName();
            if ("applicationname".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setAppName(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("applicationid".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setAppId(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("assigneeto".equalsIgnoreCase(nodeName)) {
                Node toNode;
                // Scans the nested children of assigneeto; only assigneecategory and assignee are
                // recognised, and any other child is ignored.
                NodeList toNodes = nodes.getChildNodes();
                for (int j = 0; j < toNodes.getLength(); j++) {
                    toNode = toNodes.item(j);
                    String toNodeName = toNode.getNodeName();
                    if ("assigneecategory".equalsIgnoreCase(toNodeName)) {
                        if (toNode.getFirstChild() != null) {
                            setAssignCategory(((CharacterData) toNode.getFirstChild()).getData().trim());
                        }
                    } else if ("assignee".equalsIgnoreCase(toNodeName)) {
                        if (toNode.getFirstChild() != null) {
                            setAssignedTo(((CharacterData) toNode.getFirstChild()).getData().trim());
                        }
                    }
                }
            } else if ("assignedby".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setAssignedBy(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("EffectiveFrom".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setEffectiveFrm(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("status".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setStatus(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("comments".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setComments(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("priority".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setPriority(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            }else if ("recordName".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setRecordName(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            }else if ("detailURL".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setDetailURL(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("url".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setUrl(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("notes".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("description".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    setDesc(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if ("isVariable".equalsIgnoreCase(nodeName)) {
                // Stores the trimmed text as-is; nothing validates that it is true or false.
                if (nodes.getFirstChild() != null) {
                    setVariable(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            } else if("isProcess".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null) {
                    // Boolean.parseBoolean yields true only for "true" in any letter case, so
                    // "TRUE" gives true while "yes" or "1" gives false. This is the only place bfb
                    // is set from XML.
                    setBfb(Boolean.parseBoolean(((CharacterData) nodes.getFirstChild()).getData().trim()));
                }
            } else if("processName".equalsIgnoreCase(nodeName)){
                if (nodes.getFirstChild() != null) {
                    // Read independently of isProcess, so a document carrying processName without
                    // isProcess still sets the name but leaves bfb unchanged.
                    setProcessName(((CharacterData) nodes.getFirstChild()).getData().trim());
                }
            }
        }
    }

    @Override
    public String getClassName() {
        // Fixed string that matches the root element name created in storeXML.
        return "ActionWorklist";
    }

    @Override
    public String getDescription() {
        // Always returns null. The desc field, written as the description element, is exposed
        // through getDesc instead.
        return null;
    }

    /**
     * @return the effectiveFrm
     */
    public String getEffectiveFrm()
    {
        // Written by storeXML as the EffectiveFrom element and read back by loadXML from it.
        return effectiveFrm;
    }

    /**
     * @param effectiveFrm the effectiveFrm to set
     */
    public void setEffectiveFrm(String effectiveFrm)
    {
        this.effectiveFrm = effectiveFrm;
    }
}
