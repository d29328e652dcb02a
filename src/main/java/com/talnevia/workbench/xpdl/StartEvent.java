/*
 * Translates one XPDL start event element into a StartNode for the studio process model.
 * processEvent gives the node a unique id and a name, then reads the Trigger and Implementation
 * attributes. It branches on the trigger type to choose a call-select code and to fill a Hashtable
 * of trigger properties such as topic, queue, timer schedule or event name. Message and Signal
 * triggers with a web service implementation also add a "payLoadIn" local variable through
 * WorkflowProcess's static methods, but only when checkVariableExistance reports it absent. Any
 * failure other than a BPMSWorkbenchException is logged and wrapped in one that names the XPDL id.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.Variable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no state beyond its logger; each processEvent call builds and returns a new node.
 */
public class StartEvent {

    private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

    public StartEvent() {
        bpmsLogger.logInfo("StartEvent :: Constructor");
    }

    /**
     * Parses startNode, the XPDL StartEvent element, into a StartNode. nodeName becomes the
     * display name. extAttributes is read only for a Message trigger whose Implementation is
     * "Unspecified", and there it must be the ExtendedAttributes element. "Multiple" and any
     * unhandled trigger type yield a node with only its id and name set.
     */
    public NodeInf processEvent(Node startNode, String xpdlid, String nodeName, Node extAttributes) {
        // One property table is shared by every branch except Conditional, which builds its own;
        // each branch attaches it to the node.
        Hashtable triggerProperty = new Hashtable();
        StartNode node = new StartNode();
        try {
            // Create unique id for the start node.
            String ebPACID = WorkflowProcess.getUniqueebPACId(xpdlid, true);
            bpmsLogger.logInfo("StartEvent:::ebpacId :: " + ebPACID + " for XPDLID " + xpdlid);
            // The id comes back as a string. A non-numeric value throws NumberFormatException,
            // which the generic catch below wraps in a BPMSWorkbenchException.
            node.setID(Integer.parseInt(ebPACID));

            node.setName(getName(nodeName));
            NamedNodeMap startEventAttr = startNode.getAttributes();
            // These defaults apply when the attribute is absent: a missing Trigger is handled as
            // the "None" trigger, and a missing Implementation as "WebService". Every comparison
            // below ignores case.
            String triggerType = "None";
            String impleAttrValue = "WebService";

            if (startEventAttr != null) { // Start attributes

                Node triggerAttr = startEventAttr.getNamedItem("Trigger");
                if (triggerAttr != null) {
                    triggerType = triggerAttr.getNodeValue();
                }
                Node impleAttr = startEventAttr.getNamedItem("Implementation");
                if (impleAttr != null) {
                    impleAttrValue = impleAttr.getNodeValue();
                }
            }

            // Message trigger: the payload and the message name come from TriggerResultMessage
            // children. A later TriggerResultMessage overwrites the payload taken from an earlier
            // one.
            if ("Message".equalsIgnoreCase(triggerType)) {
                NodeList startNodeChilds = startNode.getChildNodes();
                String soapString = null;
                String msgName = null;

                if (startNodeChilds != null) {
                    for (int i = 0; i < startNodeChilds.getLength(); i++) {
                        Node startNodeChild = startNodeChilds.item(i);
                        String startNodeChildName = startNodeChild.getNodeName();

                        if ("TriggerResultMessage".equalsIgnoreCase(startNodeChildName)) {

                            NodeList triggerResMsgChilds = startNodeChild.getChildNodes();
                            ArrayList<DataMapping> dataMappingValues = null;
                            String operationName = null;
                            if (triggerResMsgChilds != null) {
                                for (int j = 0; j < triggerResMsgChilds.getLength(); j++) {
                                    Node triggerResMsgChild = triggerResMsgChilds.item(j);
                                    String triggerResMsgChildName = triggerResMsgChild.getNodeName();
                                    if ("Message".equalsIgnoreCase(triggerResMsgChildName)) {
                                        XpdlMessage xpdlMessage = new XpdlMessage();
                                        xpdlMessage.processMessageInfo(triggerResMsgChild);
                                        dataMappingValues = xpdlMessage.getMsgDataMappings();
                                        msgName = xpdlMessage.getMsgName();
                                    }
                                    if ("WebServiceOperation".equalsIgnoreCase(triggerResMsgChildName)) {
                                        XpdlWebservice xpdlWebservice = new XpdlWebservice();
                                        xpdlWebservice.processWebserviceInfo(triggerResMsgChild);
                                        operationName = xpdlWebservice.getOperationName();
                                    }
                                }
                                // Built after the inner loop, so it uses the mappings of the last
                                // Message child. dataMappingValues is still null when there is no
                                // Message child, and it is passed as null.
                                soapString = XpdlUtils.getPayloadString(dataMappingValues);
                            }
                        }
                    }
                }

                // Web service start: call select 7, the payload arrives in "payLoadIn", and the
                // message name becomes the topic. An Implementation other than "WebService" or
                // "Unspecified" leaves the node with no call select and no trigger properties.
                if ("WebService".equalsIgnoreCase(impleAttrValue)) {
                    node.setCallSelect(7);
                    // The variable is created only if none of that name exists yet, so an existing
                    // payLoadIn keeps its own expression instead of this soapString.
                    if (!WorkflowProcess.checkVariableExistance("payLoadIn")) {
                        Variable payLoadVar = new Variable();
                        payLoadVar.setName("payLoadIn");
                        payLoadVar.setType("java.lang.String");
                        payLoadVar.setExpression(soapString);
                        WorkflowProcess.addLocalVariable(payLoadVar);
                    }
                    if (msgName != null) {
                        triggerProperty.put("topic", msgName);
                    }
                    triggerProperty.put("input", "payLoadIn");
                    node.setTriggerProperty(triggerProperty);
                } else if ("Unspecified".equalsIgnoreCase(impleAttrValue)) {

                    // "Unspecified" implementation takes its queue settings from the extended
                    // attributes when the node passed in is an ExtendedAttributes element.
                    if (extAttributes != null) {
                        String startEventChild = extAttributes.getNodeName();
                        if ("ExtendedAttributes".equalsIgnoreCase(startEventChild)) {
                            NodeList extAttrs = extAttributes.getChildNodes();
                            if (extAttrs != null) {
                                for (int j = 0; j < extAttrs.getLength(); j++) {
                                    Node extAttrNode = extAttrs.item(j);
                                    String extAttbNodeAttrName = extAttrNode.getNodeName();
                                    if ("ExtendedAttribute".equalsIgnoreCase(extAttbNodeAttrName)) {
                                        NamedNodeMap extAttbNodeAttr = extAttrNode.getAttributes();
                                        if (extAttbNodeAttr != null) {
                                            Node extAttrNameNode = extAttbNodeAttr.getNamedItem("Name");
                                            String name = extAttrNameNode.getNodeValue();
                                            NodeList cbpmnNodeList = extAttrNode.getChildNodes();
                                            for (int cbpmnCount = 0; cbpmnCount < cbpmnNodeList.getLength();
                                                 cbpmnCount++) {
                                                Node cbpmnNode = cbpmnNodeList.item(cbpmnCount);
                                                if (cbpmnNode != null) {
                                                    String cbpmnTagName = cbpmnNode.getNodeName();
                                                    // An ExtendedAttribute named N is matched to a child
                                                    // element named "cbpmn:N", ignoring case. For
                                                    // example, Name="Q" matches a cbpmn:Q child that
                                                    // carries QueueName, Message and MessageType
                                                    // attributes.
                                                    String tempCbpmnName = "cbpmn:" + name;
                                                    if (!"".equalsIgnoreCase(cbpmnTagName) && cbpmnTagName != null &&
                                                        tempCbpmnName.equalsIgnoreCase(cbpmnTagName)) {
                                                        NamedNodeMap cbpmnAttrib = cbpmnNode.getAttributes();
                                                        if (cbpmnAttrib != null) {
                                                            String value = null;
                                                            Node queueNode = cbpmnAttrib.getNamedItem("QueueName");
                                                            if (queueNode != null) {
                                                                value = queueNode.getNodeValue();
                                                                // QueueName, Message and MessageType map to the
                                                                // "queue", "variable" and "type" properties. Absent
                                                                // attributes are skipped, and a later matching
                                                                // element overwrites earlier values.
                                                                triggerProperty.put("queue",
                                                                                    value);
                                                            }
                                                            Node msgNode = cbpmnAttrib.getNamedItem("Message");
                                                            if (msgNode != null) {
                                                                value = msgNode.getNodeValue();
                                                                triggerProperty.put("variable",
                                                                                    value);
                                                            }
                                                            Node typeNode =
                                                                cbpmnAttrib.getNamedItem("MessageType");
                                                            if (typeNode != null) {
                                                                value = typeNode.getNodeValue();
                                                                triggerProperty.put("type",
                                                                                    value);
                                                            }
                                                            // These three fixed entries are written for every
                                                            // matching element that has attributes, even when
                                                            // none of the three named attributes is present.
                                                            triggerProperty.put("queuetype",
                                                                                "CUSTOM");
                                                            triggerProperty.put("fromproperty",
                                                                                "no");
                                                            triggerProperty.put("services",
                                                                                "SERVER");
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
                    // Call select 5 and jmsType Queue are set even when extAttributes is null or
                    // has no matching element, so the table may hold only the jmsType entry.
                    node.setCallSelect(5);
                    triggerProperty.put("jmsType", "Queue");
                    node.setTriggerProperty(triggerProperty);
                }
            } else if ("Signal".equalsIgnoreCase(triggerType)) {
                // Signal trigger: the Name attribute of the last TriggerResultSignal child becomes
                // the topic.
                String triggerResSigNameValue = null;
                NodeList interNodeChilds = startNode.getChildNodes();
                for (int i = 0; i < interNodeChilds.getLength(); i++) {
                    Node triggerNode = interNodeChilds.item(i);
                    String interNodeChildName = triggerNode.getNodeName();
                    if ("TriggerResultSignal".equalsIgnoreCase(interNodeChildName)) {
                        NamedNodeMap triggerAttribs = triggerNode.getAttributes();
                        if (triggerAttribs != null) {
                            Node triggerResSigNameNode = triggerAttribs.getNamedItem("Name");
                            if (triggerResSigNameNode != null) {
                                triggerResSigNameValue = triggerResSigNameNode.getNodeValue();
                            }
                        }
                    }
                }
                // A "WebService" implementation follows the Message case (call select 7, input
                // "payLoadIn"), except that the payload variable gets no expression. Any other
                // value, including "Unspecified", takes call select 5 with a Topic instead of the
                // Queue used for Message triggers.
                if ("WebService".equalsIgnoreCase(impleAttrValue)) {
                    if (triggerResSigNameValue != null) {
                        triggerProperty.put("topic", triggerResSigNameValue);
                    }
                    XpdlUtils.getPayloadString(null);
                    if (!WorkflowProcess.checkVariableExistance("payLoadIn")) {
                        Variable payLoadVar = new Variable();
                        payLoadVar.setName("payLoadIn");
                        payLoadVar.setType("java.lang.String");
                        WorkflowProcess.addLocalVariable(payLoadVar);
                    }
                    node.setCallSelect(7);
                    triggerProperty.put("input", "payLoadIn");
                } else {
                    node.setCallSelect(5);
                    triggerProperty.put("jmsType", "Topic");
                }

                node.setTriggerProperty(triggerProperty);
            } else if (triggerType.equalsIgnoreCase("Timer")) {
                // Timer trigger: every TriggerTimer child writes into the same table. A later
                // child overwrites start-date and reschedule-every from an earlier one, but an
                // "ad-hoc" entry left by an earlier child stays.
                node.setCallSelect(2);
                NodeList startEventChild = startNode.getChildNodes();
                for (int i = 0; i < startEventChild.getLength(); i++) {
                    Node startEventChildNode = startEventChild.item(i);
                    String startEventChildName = startEventChildNode.getNodeName();
                    if (startEventChildNode != null && "TriggerTimer".equalsIgnoreCase(startEventChildName)) {
                        NamedNodeMap triggerTimerAttr = startEventChildNode.getAttributes();
                        String timeDateValue = null;
                        String timeCycleValue = null;
                        // Timer values come from TimeDate and TimeCycle attributes when the
                        // element has any attributes at all. Otherwise they come from child
                        // elements of those names, using the text of each one's first child. An
                        // element that has attributes but no timer attributes yields neither
                        // value.
                        if (triggerTimerAttr != null && triggerTimerAttr.getLength() > 0) {
                            Node timeDateNode = triggerTimerAttr.getNamedItem("TimeDate");
                            if (timeDateNode != null) {
                                timeDateValue = checkTimeDateFormat(timeDateNode.getNodeValue());
                            }
                            Node timeCycleNode = triggerTimerAttr.getNamedItem("TimeCycle");
                            if (timeCycleNode != null) {
                                timeCycleValue = timeCycleNode.getNodeValue();
                            }
                        } else {
                            NodeList triggerTimerChild = startEventChildNode.getChildNodes();
                            if (triggerTimerChild != null) {
                                for (int j = 0; j < triggerTimerChild.getLength(); j++) {
                                    Node triggerTimerChildNode = triggerTimerChild.item(j);
                                    String timeName = triggerTimerChildNode.getNodeName();
                                    if ("TimeDate".equalsIgnoreCase(timeName)) {
                                        Node dateNode = triggerTimerChildNode.getFirstChild();
                                        if (dateNode != null) {
                                            timeDateValue = checkTimeDateFormat(dateNode.getNodeValue());
                                        }
                                    }
                                    if ("TimeCycle".equalsIgnoreCase(timeName)) {
                                        Node cycleNode = triggerTimerChildNode.getFirstChild();
                                        if (cycleNode != null) {
                                            timeCycleValue = cycleNode.getNodeValue();
                                        }
                                    }
                                }

                            }
                        }
                        if (timeCycleValue != null) {
                            String units = "~Seconds";
                            // TimeCycle must be an integer count of milliseconds. Anything else
                            // throws NumberFormatException, which is wrapped below.
                            Integer time = new Integer(timeCycleValue);
                            // Integer division truncates at each step. 90000 gives "90~Seconds".
                            // 600000 gives 600 s, then "10~Minutes". 7200000 gives 7200 s, then
                            // 120 min, then "2~Hours". 150000 gives 150 s, then "2~Minutes", so
                            // the remaining 30 seconds are lost.
                            time = time / 1000;
                            //check if time value is greater than 100, to identify the time unit
                            if (time > 100) {
                                time = time / 60;
                                if (time > 100) {
                                    time = time / 60;
                                    units = "~Hours";
                                } else
                                    units = "~Minutes";
                            }
                            timeCycleValue = time.toString() + units;
                        }

                        // With both values, the timer starts at the given date and repeats. With a
                        // date only, it runs once, and the date is stored as both start-date and
                        // ad-hoc. With a cycle only, it starts now, formatted in local time as
                        // yyyy-MM-dd HH:mm:ss, and repeats. With neither, the table is attached
                        // with no timer entries.
                        if (timeDateValue != null && timeCycleValue != null) {
                            triggerProperty.put("start-date", timeDateValue);
                            triggerProperty.put("reschedule-every", timeCycleValue);
                        } else if (timeDateValue != null) {
                            triggerProperty.put("start-date", timeDateValue);
                            triggerProperty.put("ad-hoc", timeDateValue);
                        } else if (timeCycleValue != null) {
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String currentDate = sdf.format(date);
                            triggerProperty.put("start-date", currentDate);
                            triggerProperty.put("reschedule-every", timeCycleValue);
                        }
                        node.setTriggerProperty(triggerProperty);
                    }
                }
            } else if (triggerType.equalsIgnoreCase("None")) {
                // "None" trigger, also used when Trigger is absent: the node starts on an event
                // named after the current workflow.
                triggerProperty.put("event", XpdlProcessor.getCurrentWorkflowName());
                node.setTriggerProperty(triggerProperty);
                node.setCallSelect(3);
            } else if (triggerType.equalsIgnoreCase("Conditional")) {
                // Conditional trigger: for each child of TriggerConditional, the text of its first
                // child is stored as "directory" in a fresh table that replaces the node's trigger
                // properties, so only the last expression is kept. Whitespace text nodes have no
                // first child and are skipped.
                node.setCallSelect(6);
                NodeList startEventChild = startNode.getChildNodes();
                for (int i = 0; i < startEventChild.getLength(); i++) {
                    Node startEventChildNode = startEventChild.item(i);
                    String startEventChildName = startEventChildNode.getNodeName();
                    if ("TriggerConditional".equalsIgnoreCase(startEventChildName)) {
                        NodeList triggerCondChild = startEventChildNode.getChildNodes();
                        for (int j = 0; j < triggerCondChild.getLength(); j++) {
                            Node triggerCondChildNode = triggerCondChild.item(j);
                            if (triggerCondChildNode!=null) {
                                Node triggerCondExpr = triggerCondChildNode.getFirstChild();
                                if (triggerCondExpr!=null) {
                                    String expr = triggerCondExpr.getNodeValue();
                                    Hashtable triggerProp = new Hashtable();
                                    triggerProp.put("directory", expr);
                                    node.setTriggerProperty(triggerProp);
                                }
                            }
                        }
                    }
                }
                
            } else if (triggerType.equalsIgnoreCase("Multiple")) {

            }
            return node;
        } catch (BPMSWorkbenchException bpmsWorkbenchExec) {
            // Caught first so that an error which already carries context passes through unchanged
            // and is not wrapped again.
            throw bpmsWorkbenchExec;
        } catch (Exception e) {
            bpmsLogger.logSevere("StartEvent :: processEvent  ::" + e.getMessage());
            String message = "Error while parsing Start Event with XPDL ID :: " + xpdlid;
            throw new BPMSWorkbenchException(message, e);
        }
    }

    /**
     * Returns nodeName unless it is null or empty. A name made only of spaces is kept as given.
     */
    private String getName(String nodeName) {
        if (nodeName != null && (!"".equalsIgnoreCase(nodeName))) {
            return nodeName;
        } else {
            return "Start";
        }
    }

    /**
     * Pads each field of the time part to two digits, so a time part of 9:5:3 becomes 09:05:03;
     * the date part is kept as it is. The input must contain a space. When its time part is
     * shorter than eight characters, that part must have three colon-separated fields; otherwise
     * an ArrayIndexOutOfBoundsException is thrown and processEvent wraps it. Text after a second
     * space is dropped.
     */
    private String checkTimeDateFormat(String timeDateValue) {
        String[] yearDate = timeDateValue.split(" ");
        // Eight characters is the length of HH:mm:ss, so a time that is already padded is left
        // untouched.
        if (yearDate[1].length() < 8) {
            String[] date = yearDate[1].split(":");
            if (date[0].length() < 2)
                date[0] = "0" + date[0];
            if (date[1].length() < 2)
                date[1] = "0" + date[1];
            if (date[2].length() < 2)
                date[2] = "0" + date[2];
            yearDate[1] = date[0] + ":" + date[1] + ":" + date[2];
        }
        timeDateValue = yearDate[0] + " " + yearDate[1];
        return timeDateValue;
    }
}
