package com.talnevia.workbench.studio.BFB;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.LoopEndNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import java.util.Hashtable;
import java.util.Vector;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Template document that reads process-node settings from DOM child elements and copies them onto
 * the matching node figures. Tag names are matched case-insensitively, and children with any other
 * name are skipped.
 */
public class BusinessFlowTemplateDocument  extends TemplateDocument implements ProcessDocument{

    /**
     * Sets the loop kind of a loop-end node from its child elements. If more than one of for, do
     * or while is present, the last one in document order wins. With none of them, the loop kind
     * stays as it was.
     */
    private void processLoopEndInfo(NodeList list, NodeInf nodeInf) {
        // The caller must pass a LoopEndNode; any other NodeInf makes this cast throw
        // ClassCastException.
        LoopEndNode loopEndNode = (LoopEndNode) nodeInf;
        for (int i = 0; i < list.getLength(); i++) {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            // loop kinds: 0 = for, 1 = do, 2 = while
            if ("for".equalsIgnoreCase(nodeName))
                loopEndNode.setLoop(0);
            else if ("while".equalsIgnoreCase(nodeName))
                loopEndNode.setLoop(2);
            else if ("do".equalsIgnoreCase(nodeName))
                loopEndNode.setLoop(1);
        }
    }
   
    /**
     * Copies event settings from the children of an event element onto an EventNode. Each
     * event-kind tag sets its own call-select code: Worklist 0, filedriven 1, PublishMessage 2,
     * timed 3, WebServiceInvocation 4, WebServicePublish 6, WebServiceSubscribe 7,
     * SubscribeMessage 8. If several kinds appear, the last one sets the code, but the property
     * maps of the earlier ones stay set on the node.
     */
    private void processEventInfo(NodeList list, NodeInf nodeInf) {

        // The caller must pass an EventNode, otherwise this cast throws ClassCastException.
        EventNode eventNode = (EventNode) nodeInf;
        for (int i = 0; i < list.getLength(); i++) {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            // Only the exact text "true", in any letter case, sets the flag. Untrimmed text such
            // as " true " or any other value clears it. A tag with no text leaves the flag as it
            // was.
            if ("Serialize".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    eventNode.setSerialize(nodes.getFirstChild().getNodeValue().equalsIgnoreCase("true") ? true : false);
            }else if ("Persistance".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    eventNode.setPersistance(nodes.getFirstChild().getNodeValue().equalsIgnoreCase("true") ? true : false);
            }else if ("SubscribeMessage".equalsIgnoreCase(nodeName)) {
                // Outside the timed and WebServicePublish/WebServiceSubscribe branches, text is
                // stored untrimmed. Indented XML therefore keeps its surrounding whitespace in the
                // stored values.
                eventNode.setCallSelect(8);
                NodeList subscribemessage = nodes.getChildNodes();
                // Hashtable rejects null values, so each recognised child is expected to have a
                // text node as its first child. An element there has a null node value, which this
                // put cannot accept. If a tag repeats, the later value overwrites the earlier one.
                Hashtable messageproperties = new Hashtable();
                for (int m = 0; m < subscribemessage.getLength(); m++) {
                    if ("destinationName".equalsIgnoreCase(
                            subscribemessage.item(m).getNodeName())) {
                        if (subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("QueueName",
                                    subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("message".equalsIgnoreCase(
                            subscribemessage.item(m).getNodeName())) {
                        if (subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("Message",
                                    subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("id".equalsIgnoreCase(
                            subscribemessage.item(m).getNodeName())) {
                        if (subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("MessageID",
                                    subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("jmsType".equalsIgnoreCase(
                            subscribemessage.item(m).getNodeName())) {
                        if (subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("JmsType",
                                    subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("Type".equalsIgnoreCase(
                            subscribemessage.item(m).getNodeName())) {
                        if (subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("Type",
                                    subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("timeOut".equalsIgnoreCase(
                            subscribemessage.item(m).getNodeName())) {
                        if (subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("TimeOut",
                                    subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("notes".equalsIgnoreCase(
                            subscribemessage.item(m).getNodeName())) {
                        if (subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("Notes",
                                    subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("description".equalsIgnoreCase(
                            subscribemessage.item(m).getNodeName())) {
                        if (subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("Description",
                                    subscribemessage.item(m).getFirstChild().getNodeValue());
                    }
                }
                // A fresh map is set even when no recognised child was found. This replaces any
                // map the node held before.
                eventNode.setSubscribeMessageProperties(messageproperties);
            } else if ("PublishMessage".equalsIgnoreCase(nodeName)) {
                // Uses the same keys as SubscribeMessage, except that timeOut is not read here, so
                // "TimeOut" never appears in a publish map.
                eventNode.setCallSelect(2);
                NodeList publishmessage = nodes.getChildNodes();
                Hashtable messageproperties = new Hashtable();
                for (int m = 0; m < publishmessage.getLength(); m++) {
                    if ("destinationName".equalsIgnoreCase(
                            publishmessage.item(m).getNodeName())) {
                        if (publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("QueueName",
                                    publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("message".equalsIgnoreCase(
                            publishmessage.item(m).getNodeName())) {
                        if (publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("Message",
                                    publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("id".equalsIgnoreCase(
                            publishmessage.item(m).getNodeName())) {
                        if (publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("MessageID",
                                    publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("jmsType".equalsIgnoreCase(
                            publishmessage.item(m).getNodeName())) {
                        if (publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("JmsType",
                                    publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("Type".equalsIgnoreCase(
                            publishmessage.item(m).getNodeName())) {
                        if (publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("Type",
                                    publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("notes".equalsIgnoreCase(
                            publishmessage.item(m).getNodeName())) {
                        if (publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("Notes",
                                    publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("description".equalsIgnoreCase(
                            publishmessage.item(m).getNodeName())) {
                        if (publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("Description",
                                    publishmessage.item(m).getFirstChild().getNodeValue());
                    }
                }
                eventNode.setpublishMessageProperties(messageproperties);
            } else if ("WebServiceInvocation".equalsIgnoreCase(nodeName)) {
                // Keys are case-sensitive and mixed: "Mode", "URL", "NameSpaceURI", "Notes",
                // "Description" and "Arguments" are capitalised, while "method", "returnvariable"
                // and "payload" are lower case. Readers of the map must use these exact spellings.
                eventNode.setCallSelect(4);
                NodeList webservice = nodes.getChildNodes();
                Hashtable webserviceproperties = new Hashtable();
                for (int m = 0; m < webservice.getLength(); m++) {
                    if ("mode".equalsIgnoreCase(
                            webservice.item(m).getNodeName())) {
                        if (webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("Mode",
                                    webservice.item(m).getFirstChild().getNodeValue());
                    } else if ("url".equalsIgnoreCase(
                            webservice.item(m).getNodeName())) {
                        if (webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("URL",
                                    webservice.item(m).getFirstChild().getNodeValue());
                    } else if ("namespaceuri".equalsIgnoreCase(
                            webservice.item(m).getNodeName())) {
                        if (webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("NameSpaceURI",
                                    webservice.item(m).getFirstChild().getNodeValue());
                    }else if ("method".equalsIgnoreCase(
                            webservice.item(m).getNodeName())) {
                        if (webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("method",
                                    webservice.item(m).getFirstChild().getNodeValue());
                    } else if ("return".equalsIgnoreCase(
                            webservice.item(m).getNodeName())) {
                        if (webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("returnvariable",
                                    webservice.item(m).getFirstChild().getNodeValue());
                    } else if ("payload".equalsIgnoreCase(
                            webservice.item(m).getNodeName())) {
                        if (webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("payload",
                                    webservice.item(m).getFirstChild().getNodeValue());
                    } else if ("notes".equalsIgnoreCase(
                            webservice.item(m).getNodeName())) {
                        if (webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("Notes",
                                    webservice.item(m).getFirstChild().getNodeValue());
                    } else if ("description".equalsIgnoreCase(
                            webservice.item(m).getNodeName())) {
                        if (webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("Description",
                                    webservice.item(m).getFirstChild().getNodeValue());
                    } else if ("arguments".equalsIgnoreCase(
                            webservice.item(m).getNodeName())) {
                        // Builds a Vector of argument Vectors in document order. Only children
                        // named argument are used. Whitespace text nodes report the name "#text"
                        // and never match.
                        NodeList arguments = webservice.item(m).getChildNodes();
                        Vector outer = new Vector();
                        for ( int arglen = 0;arglen < arguments.getLength(); arglen++) {
                            if ("argument".equalsIgnoreCase(arguments.item(arglen).getNodeName())) {
                                NodeList argument = arguments.item(arglen).getChildNodes();
                                // Each argument becomes a list of name, type and value in the
                                // order their tags appear. A part that is missing, empty or not a
                                // "$" reference is left out, so positions are not fixed. Example:
                                // name "x", type "string", value "$total" gives ["x", "string",
                                // "total"]. With value "42" instead, the result is ["x",
                                // "string"].
                                Vector inner = new Vector();
                                for (int len = 0; len < argument.getLength(); len++) {
                                    if ("name".equalsIgnoreCase(argument.item(len).getNodeName())) {
                                        if (argument.item(len).getFirstChild() != null)
                                            inner.addElement(argument.item(len).getFirstChild().getNodeValue());
                                    }else if ("type".equalsIgnoreCase(argument.item(len).getNodeName())) {
                                        if (argument.item(len).getFirstChild() != null)
                                            inner.addElement(argument.item(len).getFirstChild().getNodeValue());
                                    }else if ("value".equalsIgnoreCase(argument.item(len).getNodeName())) {
                                        if (argument.item(len).getFirstChild() != null){
                                            String value = argument.item(len).getFirstChild().getNodeValue();
                                            // only variable references ("$name") are kept, without the '$'
                                            if(value.startsWith("$")){
                                                inner.addElement(value.substring(1, value.length()));
                                            }
                                        }      
                                    }
                                }
                                // Every argument element adds an entry, even when the inner list
                                // ends up empty.
                                outer.addElement(inner);
                            }
                        }
                        // An arguments element with no argument children still stores an empty
                        // Vector under "Arguments". An earlier arguments element in the same
                        // invocation is replaced.
                        webserviceproperties.put("Arguments",outer);
                    }
                }
                
                eventNode.setWebServiceInvocationProperties(webserviceproperties);
            } else if ("timed".equalsIgnoreCase(nodeName)) {
                // The first child of start-date or waitfor must be character data (text, CDATA or
                // a comment), otherwise this cast throws ClassCastException. These values are
                // trimmed, unlike the other branches.
                eventNode.setCallSelect(3);
                NodeList childs = nodes.getChildNodes();
                Hashtable table = new Hashtable();
                for (int j = 0; j < childs.getLength(); j++) {
                    Node childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    if ("start-date".equalsIgnoreCase(childNodeName)) {
                        if (childNode.getFirstChild() != null) {
                            String str = ((CharacterData) childNode.getFirstChild()).getData().trim();
                            table.put("start-date", str);
                            // "selected" records which timing mode was read last. If both tags are
                            // present, the later one in document order decides, and both value
                            // keys remain in the table.
                            table.put("selected", "start-date");
                        }
                    } else if ("waitfor".equalsIgnoreCase(childNodeName)) {
                        if (childNode.getFirstChild() != null) {
                            String str = ((CharacterData) childNode.getFirstChild()).getData().trim();
                            // The waitfor text is stored under "reschedule-every", not under its
                            // own tag name.
                            table.put("reschedule-every", str);
                            table.put("selected", "waitfor");
                        }
                    }
                }
                eventNode.setTimedEventProperties(table);
            } else if ("Worklist".equalsIgnoreCase(nodeName)) {
                // All worklist settings, including those nested in assigneeto, go into one flat
                // map.
                eventNode.setCallSelect(0);
                NodeList worklist = nodes.getChildNodes();
                Hashtable worklistproperties = new Hashtable();
                for (int worklen = 0; worklen < worklist.getLength(); worklen++) {
                    if ("isVariable".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("VariableCheck",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("applicationname".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("ApplicationName",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("applicationid".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        // The application id is stored under "RecordKey", not under a key named
                        // after its tag.
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("RecordKey",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("assigneeto".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        // The category goes to "AssignedTo" and the assignee to "AssignedTo1". The
                        // assignedby tag at this level is stored separately under "AssignedBy".
                        NodeList assigneeto = worklist.item(worklen).getChildNodes();
                        for (int assignlen = 0; assignlen < assigneeto.getLength() ; assignlen++){
                            if ("assigneecategory".equalsIgnoreCase(
                                    assigneeto.item(assignlen).getNodeName())) {
                                if (assigneeto.item(assignlen).getFirstChild() != null)
                                    worklistproperties.put("AssignedTo",
                                            assigneeto.item(assignlen).getFirstChild().getNodeValue());
                            } else if ("assignee".equalsIgnoreCase(
                                    assigneeto.item(assignlen).getNodeName())) {
                                if (assigneeto.item(assignlen).getFirstChild() != null)
                                    worklistproperties.put("AssignedTo1",
                                            assigneeto.item(assignlen).getFirstChild().getNodeValue());
                            }
                        }
                    } else if ("assignedby".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("AssignedBy",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("EffectiveFrom".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("EffectiveFrom",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("status".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("Status",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    }else if ("recordName".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("recordName",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    }else if ("detailURL".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("detailURL",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("comments".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("Comments",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("priority".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("Priority",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("notes".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("Notes",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("description".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("Description",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    }
                }
                eventNode.setWorklistproperties(worklistproperties);
            } else if("filedriven".equalsIgnoreCase(nodeName)){
                // Only directorypath (stored as "directory") and timecheck are read. timecheck is
                // kept as raw text and not parsed as a number.
                eventNode.setCallSelect(1);
                NodeList childs = nodes.getChildNodes();
                Hashtable fileproperties = new Hashtable();
                for (int len = 0;len < childs.getLength();len++){
                    if ("directorypath".equalsIgnoreCase(
                            childs.item(len).getNodeName())) {
                        if (childs.item(len).getFirstChild() != null)
                            fileproperties.put("directory",
                                    childs.item(len).getFirstChild().getNodeValue());
                    } else if ("timecheck".equalsIgnoreCase(
                            childs.item(len).getNodeName())) {
                        if (childs.item(len).getFirstChild() != null)
                            fileproperties.put("timecheck",
                                    childs.item(len).getFirstChild().getNodeValue());
                    }
                }
                eventNode.setFileDrivenProperties(fileproperties);
            }else if ("WebServicePublish".equalsIgnoreCase(nodeName)) {
                // This map and the WebServiceSubscribe map use lower-case keys and are typed
                // Hashtable<String, String>. Null text values are checked before the put, so an
                // element as first child is skipped here instead of reaching Hashtable.put.
                eventNode.setCallSelect(6);
                Hashtable<String, String> publishDetails = new Hashtable<String, String>();
                NodeList publishWSNodeList = nodes.getChildNodes();
                for (int j = 0; j < publishWSNodeList.getLength(); j++) {
                    Node publishWSChildNode = publishWSNodeList.item(j);
                    String childNodeName = publishWSChildNode.getNodeName();
                    if ("topicname".equalsIgnoreCase(childNodeName)) {
                        // A missing first child or a null node value leaves the key absent, and a
                        // repeated tag overwrites the earlier value.
                        if (publishWSChildNode.getFirstChild() != null) {
                            String topicname = publishWSChildNode.getFirstChild().getNodeValue();
                            if (topicname != null) {
                                publishDetails.put("topicname", topicname);
                            }
                        }
                    } else if ("namespaceuri".equalsIgnoreCase(childNodeName)) {
                        if (publishWSChildNode.getFirstChild() != null) {
                            String namespaceuri = publishWSChildNode.getFirstChild().getNodeValue();
                            if (namespaceuri != null) {
                                publishDetails.put("namespaceuri", namespaceuri);
                            }
                        }
                    } else if ("url".equalsIgnoreCase(childNodeName)) {
                        if (publishWSChildNode.getFirstChild() != null) {
                            String url = publishWSChildNode.getFirstChild().getNodeValue();
                            if (url != null) {
                                publishDetails.put("url", url);
                            }
                        }
                    } else if ("methodname".equalsIgnoreCase(childNodeName)) {
                        if (publishWSChildNode.getFirstChild() != null) {
                            String methodname = publishWSChildNode.getFirstChild().getNodeValue();
                            if (methodname != null) {
                                publishDetails.put("methodname", methodname);
                            }
                        }
                    } else if ("payload".equalsIgnoreCase(childNodeName)) {
                        if (publishWSChildNode.getFirstChild() != null) {
                            String returnVar = publishWSChildNode.getFirstChild().getNodeValue();
                            if (returnVar != null) {
                                publishDetails.put("payload", returnVar);
                            }
                        }
                    }
                }

                eventNode.setPublishWebserviceDetails(publishDetails);
            } else if ("WebServiceSubscribe".equalsIgnoreCase(nodeName)) {
                // Same key rules as WebServicePublish, plus "groupname". It has no payload, and
                // the returned value is read from returnvar instead.
                eventNode.setCallSelect(7);
                Hashtable<String, String> subscribeDetails = new Hashtable<String, String>();
                NodeList subscribeWSNodeList = nodes.getChildNodes();
                for (int j = 0; j < subscribeWSNodeList.getLength(); j++) {
                    Node subscribeWSChildNode = subscribeWSNodeList.item(j);
                    String childNodeName = subscribeWSChildNode.getNodeName();
                    if ("groupname".equalsIgnoreCase(childNodeName)) {
                        if (subscribeWSChildNode.getFirstChild() != null) {
                            String groupname = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (groupname != null) {
                                subscribeDetails.put("groupname", groupname);
                            }
                        }
                    } else if ("topicname".equalsIgnoreCase(childNodeName)) {
                        if (subscribeWSChildNode.getFirstChild() != null) {
                            String topicname = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (topicname != null) {
                                subscribeDetails.put("topicname", topicname);
                            }
                        }
                    } else if ("namespaceuri".equalsIgnoreCase(childNodeName)) {
                        if (subscribeWSChildNode.getFirstChild() != null) {
                            String namespaceuri = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (namespaceuri != null) {
                                subscribeDetails.put("namespaceuri", namespaceuri);
                            }
                        }
                    } else if ("url".equalsIgnoreCase(childNodeName)) {
                        if (subscribeWSChildNode.getFirstChild() != null) {
                            String url = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (url != null) {
                                subscribeDetails.put("url", url);
                            }
                        }
                    } else if ("methodname".equalsIgnoreCase(childNodeName)) {
                        if (subscribeWSChildNode.getFirstChild() != null) {
                            String methodname = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (methodname != null) {
                                subscribeDetails.put("methodname", methodname);
                            }
                        }
                    } else if ("returnvar".equalsIgnoreCase(childNodeName)) {
                        // Stored under "returnvariable", the same key WebServiceInvocation uses
                        // for its return tag.
                        if (subscribeWSChildNode.getFirstChild() != null) {
                            String returnVar = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (returnVar != null) {
                                subscribeDetails.put("returnvariable", returnVar);
                            }
                        }
                    }

                }
                eventNode.setSubscribeWebserviceDetails(subscribeDetails);
            }
        }

    }

}
