package com.talnevia.workbench.studio.BFB;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.figures.AndNode;
import com.talnevia.workbench.studio.figures.CaseNode;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
import com.talnevia.workbench.studio.figures.ContinueNode;
import com.talnevia.workbench.studio.figures.DecisionInf;
import com.talnevia.workbench.studio.figures.DecisionNode;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.JoinInf;
import com.talnevia.workbench.studio.figures.LoopBeginNode;
import com.talnevia.workbench.studio.figures.LoopEndNode;
import com.talnevia.workbench.studio.figures.OrNode;
import com.talnevia.workbench.studio.figures.SendJSPNode;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.SwitchNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.figures.TransactionEndNode;
import com.talnevia.workbench.studio.figures.TransactionStartNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import java.awt.Point;
import java.util.Vector;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads business flow template XML and builds the matching workflow nodes.
 */
public class BusinessFlowTemplateDocument extends TemplateDocument implements ProcessDocument {
	/**
	 * Highest node ID read so far. processCommonInfo updates it from each node's ID.
	 */
	private int myLastNodeID;

	private Vector idList;

	/**
	 * Set to false when an ID element has no text. Reading continues after that.
	 */
	private boolean errorFreeXML = true;
	 /**
	  * Static, so one flag is shared by every instance and every document read. A "disabled" value
	  * of yes sets it, and only reading the ID of a TaskNode clears it. If "disabled" comes after
	  * "ID", or sits on a node that is not a TaskNode, the flag stays set and the next TaskNode
	  * read gets shape 3.
	  */
	 private static boolean isCommented=false;  
    /**
     * Builds a ContinueNode from the element's children and appends it. The ID list is attached
     * only after common info has been read.
     */
    private NodeInf getContinueNode(Node node) {
        ContinueNode continueNode = new ContinueNode();

        NodeList list = node.getChildNodes();
        processCommonInfo(list, continueNode);
        processActionInfo(list, continueNode);
        continueNode.setIDList(idList);

        addObjectAtTail(continueNode);

        return continueNode;
    }

    /**
     * Builds a SplitterNode and appends it after its common and splitter info are read.
     */
    private NodeInf getSplitterNode(Node node) {
        SplitterNode splitterNode = new SplitterNode();

        NodeList list = node.getChildNodes();
        processCommonInfo(list, splitterNode);
        processSplitterInfo(list, splitterNode);
        splitterNode.setIDList(idList);

        addObjectAtTail(splitterNode);

        return splitterNode;
    }

    /**
     * Builds a ConditionalJoinNode and appends it. Unlike the continue and splitter nodes, it is
     * given no ID list here.
     */
    private NodeInf getConditionalNode(Node node) {
        ConditionalJoinNode conditionalNode = new ConditionalJoinNode();

        NodeList list = node.getChildNodes();
        processCommonInfo(list, conditionalNode);
        processConditionalJoinInfo(list, conditionalNode);

	addObjectAtTail(conditionalNode);

        return conditionalNode;
    }

    /**
     * Returns an AndNode or OrNode chosen by the "and" child, or null when that child is missing
     * or undecided.
     */
    private NodeInf getJoinNode(Node node) {
        NodeInf joinNode = null;
	
        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            // Only the first "and" child holding true or false decides the type: true gives an
            // AndNode, false gives an OrNode. Any other value, or no "and" child, returns null and
            // adds nothing.
            if ("and".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    String value = ((CharacterData) node1.getFirstChild()).getData().trim();
					
					if ("true".equalsIgnoreCase(value)) {
                        joinNode = new AndNode();
                        // Common info is read from the siblings of the "and" element, i.e. the
                        // join element's own children.
                        processCommonInfo(list, joinNode);
						
                        addObjectAtTail(joinNode);
						
						return joinNode;
                    } else if ("false".equalsIgnoreCase(value)) {
                        joinNode = new OrNode();
                        processCommonInfo(list, joinNode);

                        addObjectAtTail(joinNode);

						return joinNode;
                    }
                }
            } 
        }

        return null;
    }

    /**
     * Common info is read before the true and false branch targets.
     */
    private NodeInf getDecisionNode(Node node) {
        DecisionNode decisionNode = new DecisionNode();

        NodeList list = node.getChildNodes();
        processCommonInfo(list, decisionNode);
        processDecisionNextInfo(list, decisionNode);

        addObjectAtTail(decisionNode);

        return decisionNode;
    }

    /**
     * The expression, cases and default are read after common info. The node is appended only once
     * all of them are set.
     */
    private NodeInf getSwitchNode(Node node) {
        SwitchNode switchNode = new SwitchNode();

        NodeList list = node.getChildNodes();
        processCommonInfo(list, switchNode);
        processSwitchInfo(list, switchNode);
        
        addObjectAtTail(switchNode);

        return switchNode;
    }

    private void processTransactionInfo(NodeList list, NodeInf nodeInf) {
        boolean dragMode = true;
        String x = null;
        String y = null;
        String temp = null;

        for (int i = 0; i < list.getLength(); i++) {
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            if ("dataSource".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    ((TransactionStartNode) nodeInf).setDataSource(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("transactionOption".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    ((TransactionEndNode) nodeInf).setTransactionOption(Integer.parseInt(((CharacterData)node1.getFirstChild()).getData().trim()));
                }
            } else if ("errorFlagVariable".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    ((TransactionEndNode) nodeInf).setErrorFlagVariable(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("errorMessageVariable".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    ((TransactionEndNode) nodeInf).setErrorMessageVariable(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            }
        }
    }

    private void processSendJSPInfo(NodeList list, NodeInf nodeInf) {
        boolean dragMode = true;
        String x = null;
        String y = null;
        String temp = null;

        for (int i = 0; i < list.getLength(); i++) {
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            if ("jspName".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    ((SendJSPNode) nodeInf).setJspName(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("queryString".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    ((SendJSPNode) nodeInf).setQueryString(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            }
        }
    }

    /**
     * Reads the fields shared by all node types. Element names are matched without regard to case.
     * Each value is the trimmed text of the first child, so that child must be text or CDATA or
     * the cast fails.
     */
    private void processCommonInfo(NodeList list, NodeInf nodeInf) {
        boolean dragMode = true;
        String x = null;
        String y = null;
        String temp = null;

        for (int i = 0; i < list.getLength(); i++) {
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
			 if ("disabled".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
					// Only "yes", in any case, marks the node. Any other value leaves the flag
					// unchanged.
					if(((CharacterData)node1.getFirstChild()).getData().trim().equalsIgnoreCase("yes")){
						isCommented=true;
					}	
                }
            } else if ("ID".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    // Non-numeric ID text throws NumberFormatException and stops reading this
                    // node.
                    int id = Integer.parseInt(((CharacterData)node1.getFirstChild()).getData().trim());
					addIDList(id);
                    int shape = getShapeType(id);
					
					if (nodeInf instanceof TaskNode) {
					// The flag is consumed here, so "disabled" must come before "ID" among the
					// same node's children to affect that node.
					if(isCommented){
						nodeInf.setShape(3);
						isCommented=false;	
					}
					else	
                        nodeInf.setShape(shape);
					
                    
					} else {
						nodeInf.setShape(shape);
                    }

                    // dragMode stays true only when getShapeType returns 0 for this id.
                    if (shape != 0) {
                        dragMode = false;
                    }

                    // These node types are set up through Builderinitialize and all others through
                    // initialize. A new node type needs adding here if it needs the builder path.
                    if (nodeInf instanceof StartNode || nodeInf instanceof DoneNode || nodeInf instanceof DecisionNode || nodeInf instanceof TaskNode || nodeInf instanceof EventNode || nodeInf instanceof SplitterNode || nodeInf instanceof ConditionalJoinNode || nodeInf instanceof LoopBeginNode || nodeInf instanceof LoopEndNode) {
                        nodeInf.Builderinitialize(id, dragMode);
                    } else {
                        nodeInf.initialize(id, dragMode);
                    }

                    // Keeps the highest ID seen across all nodes. IDs only raise it, never lower
                    // it.
                    if (id > myLastNodeID) {
                        myLastNodeID = id;
                    }
                } else {
                    statusMessage("XML reading error", "XML file has been mofified, please check", 1);
                    errorFreeXML = false;
                }
            }                        
			else if ("bpmnid".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    nodeInf.setBpmnNodeId((((CharacterData)node1.getFirstChild()).getData().trim()));
                }
            } else if ("name".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    nodeInf.setName((((CharacterData)node1.getFirstChild()).getData().trim()));
                }
            } else if ("notes".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    nodeInf.setNotes((((CharacterData)node1.getFirstChild()).getData().trim()));
                }
            }  else if ("breakpoint".equalsIgnoreCase(nodeName)) {
                // The element's presence alone adds a breakpoint. Each "breakpoint" element calls
                // addBreakPoint again.
                nodeInf.addBreakPoint();
            } else if ("nexts".equalsIgnoreCase(nodeName)) {
                NodeList nexts = node1.getChildNodes();
                for (int j = 0; j < nexts.getLength(); j++) {
                    Node nextNode = nexts.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    // Every "next" child calls setNextID in document order, so several targets
                    // mean several calls.
                    if ("next".equalsIgnoreCase(nextNodeName)) {
                        if (nextNode.getFirstChild() != null) {
                            nodeInf.setNextID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                        }
                    }
                }
            } else if ("condition".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    // condition, isrule, rulegroupname and type are ignored for nodes that are not
                    // DecisionInf.
                    if (nodeInf instanceof DecisionInf) {
                        ((DecisionInf) nodeInf).setCondition((((CharacterData)node1.getFirstChild()).getData().trim()));
                    }
                }

                            
            } else if ("isrule".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    if (nodeInf instanceof DecisionInf) {
                        ((DecisionInf) nodeInf).setRule((((CharacterData)node1.getFirstChild()).getData().trim()));
                    }
                }
				}
			else if ("rulegroupname".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    if (nodeInf instanceof DecisionInf) {
                        ((DecisionInf) nodeInf).setRuleGroupName((((CharacterData)node1.getFirstChild()).getData().trim()));
                    }
                }
				}
            else if ("type".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    if (nodeInf instanceof DecisionInf) {
                        ((DecisionInf) nodeInf).setType((((CharacterData)node1.getFirstChild()).getData().trim()));
                    }
                }
				 
            }
			
			else if ("x".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    x = (((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("y".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    y = (((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("input".equalsIgnoreCase(nodeName)) {
                NodeList nodeList = node1.getChildNodes();
                for (int k = 0; k < nodeList.getLength(); k++) {
                    Node node = nodeList.item(k);
                    String nodeNm = node.getNodeName();
                    // "input" assumes a JoinInf node. On any other node, a first or second value
                    // throws ClassCastException.
                    if ("first".equalsIgnoreCase(nodeNm)) {
                        if (node.getFirstChild() != null) {
                            ((JoinInf) nodeInf).setFirstNode(Integer.parseInt(((CharacterData)node.getFirstChild()).getData().trim()));
                        }
                    } else if ("second".equalsIgnoreCase(nodeNm)) {
                        if (node.getFirstChild() != null) {
                            ((JoinInf) nodeInf).setSecondNode(Integer.parseInt(((CharacterData)node.getFirstChild()).getData().trim()));
                        }
                    }
                }
            } else if ("handler".equalsIgnoreCase(nodeName)) {
				NodeList handler = node1.getChildNodes();
				// Each "handler" element builds a new ExceptionHandlerData, so a later handler
				// replaces an earlier one on the node.
				ExceptionHandlerData exception = new ExceptionHandlerData();
				Vector commitActions = new Vector();
				for(int j=0; j<handler.getLength();j++) {
					Node nextNode = handler.item(j);
					String nextNodeName = nextNode.getNodeName();                    
					if("name".equalsIgnoreCase(nextNodeName)){
						if(nextNode.getFirstChild() != null){
							exception.setHandlerName(((CharacterData)nextNode.getFirstChild()).getData().trim());
						}
					}
					else if("category".equalsIgnoreCase(nextNodeName)){
						if(nextNode.getFirstChild() != null){
							exception.setCategoryString(((CharacterData)nextNode.getFirstChild()).getData().trim());
						}
					}
					else if("commitactions".equalsIgnoreCase(nextNodeName)){
						NodeList list1 = nextNode.getChildNodes();
						for(int k=0; k<list1.getLength(); k++){
							Node node2 = list1.item(k);
							String nodeName2 = node2.getNodeName();
							if("actions".equalsIgnoreCase(nodeName2)){
								NodeList node = (NodeList)node2.getChildNodes();
								for(int m=0; m<node.getLength(); m++) {
									Node action = node.item(m);
									String nodeName1 = action.getNodeName();
									// Whitespace between action elements arrives as "#text" nodes
									// and is skipped.
									if (!"#text".equalsIgnoreCase(nodeName1)){
										try {
											// A failure to instantiate or load an action only
											// prints a stack trace, so the handler keeps whatever
											// commit actions loaded before and after it.
											ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+nodeName1).newInstance();
											actionClass.loadXML(action);
											commitActions.add(actionClass);
										}catch(Exception ex) {
											ex.printStackTrace();
										}
									}
								}
							}
							else if("actiontype".equalsIgnoreCase(nodeName2)){
								if(node2.getFirstChild() != null){
									exception.setCommitActionType(((CharacterData)node2.getFirstChild()).getData().trim());
								}
							}
						}
					}						
					else if("rollbackactions".equalsIgnoreCase(nextNodeName)){
						NodeList list1 = nextNode.getChildNodes();
						for(int k=0; k<list1.getLength(); k++){
							Node node2 = list1.item(k);
							String nodeName2 = node2.getNodeName();
							if("actions".equalsIgnoreCase(nodeName2)){
								NodeList node = (NodeList)node2.getChildNodes();
								for(int n=0; n<node.getLength(); n++){
									Node action = node.item(n);
									String nodeName1 = action.getNodeName();
									if(!"#text".equalsIgnoreCase(nodeName1)){
										try {
											ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+nodeName1).newInstance();
											actionClass.loadXML(action);
										}catch(Exception ex) {
											ex.printStackTrace();
										}
									}
								}
							}
							else if("actiontype".equalsIgnoreCase(nodeName2)){
								if(node2.getFirstChild() != null){
									exception.setRollbackActionType(((CharacterData)node2.getFirstChild()).getData().trim());
								}
							}	
						}			
					}
				}
				// Only commit actions are handed to the handler here.
				exception.setCommitActions(commitActions);
				nodeInf.setException(exception);
			}

            // This runs on every pass of the loop once both x and y have been seen, so the point
            // is set again after each later child. The last x and y values win. Non-numeric text
            // throws NumberFormatException.
            if (x != null && y != null) {
                nodeInf.setCoOrdinates(new Point(Integer.parseInt(x), Integer.parseInt(y)));
            }
        }
    }

    /**
     * "truenexts" fill the true branch. "falsenexts" use the ordinary next setter.
     */
    private void processDecisionNextInfo(NodeList list, DecisionInf nodeInf) {
        for (int i = 0; i < list.getLength(); i++) {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("truenexts".equalsIgnoreCase(nodeName)) {
                NodeList nexts = nodes.getChildNodes();
                for (int j = 0; j < nexts.getLength(); j++) {
                    Node nextNode = nexts.item(j);
                    String nextNodeName = nextNode.getNodeName();

                    if ("next".equalsIgnoreCase(nextNodeName)) {
                        if (nextNode.getFirstChild() != null) {
                            nodeInf.setNextTrueID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                        }
                    }
                }
            } else if ("falsenexts".equalsIgnoreCase(nodeName)) {
                NodeList nexts = nodes.getChildNodes();

                for (int j = 0; j < nexts.getLength(); j++) {
                    Node nextNode = nexts.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    if ("next".equalsIgnoreCase(nextNodeName)) {
                        if (nextNode.getFirstChild() != null) {
                            // The false branch is stored through setNextID, the same setter that
                            // plain "next" elements use.
                            nodeInf.setNextID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                        }
                    }
                }

            }
        }
    }

    /**
     * The node must be a SwitchNode, or the cast throws ClassCastException.
     */
    private void processSwitchInfo(NodeList list, NodeInf nodeInf) {
        SwitchNode switchNode = (SwitchNode)nodeInf;

        for(int i=0; i<list.getLength(); i++) {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();					
            if("expression".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
                    switchNode.setExpression(temp);
                }
            }
            else if("cases".equalsIgnoreCase(nodeName)){
                NodeList caseList = nodes.getChildNodes();
                // Cases are added in document order. A "case" element is added even when it has no
                // name or value.
                for(int j=0;j<caseList.getLength();j++){
					CaseNode caseNode=null;
                    Node caseNodes = caseList.item(j);					
					String caseNodesName = caseNodes.getNodeName();
                    if("case".equalsIgnoreCase(caseNodesName)){
                        caseNode = new CaseNode();				
						NodeList lists = caseNodes.getChildNodes();				
						for(int k=0; k<lists.getLength(); k++){
							Node caseNode1 = lists.item(k);
							String name = caseNode1.getNodeName();
							if("name".equalsIgnoreCase(name)){
								if(caseNode1.getFirstChild() != null){
									String temp = ((CharacterData)caseNode1.getFirstChild()).getData().trim();
									caseNode.setName(temp);											
								}
							}else if("value".equalsIgnoreCase(name)){
								if(caseNode1.getFirstChild() != null){
									String temp = ((CharacterData)caseNode1.getFirstChild()).getData().trim();
									caseNode.setValue(temp);
								}								
							}else if("break".equalsIgnoreCase(name)){
								// Presence alone sets break; the element's text is not read.
								caseNode.setBreak(true);
							}else if("actions".equalsIgnoreCase(name)){
								NodeList actionNode = caseNode1.getChildNodes();
								for (int n=0; n<actionNode.getLength(); n++){
									Node action = actionNode.item(n);//can be text (null action) or action
									String actionName = action.getNodeName();
									// The element name is used as a simple class name in the
									// actions package. Unknown names or load failures are printed
									// and that action is dropped; parsing continues.
									if (!"#text".equalsIgnoreCase(actionName)) {
										try {
											ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+actionName).newInstance();
											actionClass.loadXML(action);
											caseNode.setAction(actionClass);
										}catch(Exception ex){
											ex.printStackTrace();
										}
									} 
								}
							}
						}
                    }
					if(caseNode != null){
						switchNode.setCase(caseNode);
					}
				}
            }
            else if("default".equalsIgnoreCase(nodeName)){	
				NodeList caseList = nodes.getChildNodes();
				CaseNode caseNode = new CaseNode();
				for(int j=0;j<caseList.getLength();j++){
					Node caseNodes = caseList.item(j);
					String caseNodesName = caseNodes.getNodeName();
					if("name".equalsIgnoreCase(caseNodesName)){
							if(caseNodes.getFirstChild() != null){
								String temp = ((CharacterData)caseNodes.getFirstChild()).getData().trim();
								caseNode.setName(temp);
							}													
					}else if("break".equalsIgnoreCase(caseNodesName)){
						caseNode.setBreak(true);
					}else if("actions".equalsIgnoreCase(caseNodesName)){
						NodeList actionNode = caseNodes.getChildNodes();
						for (int n=0; n<actionNode.getLength(); n++){
							Node action = actionNode.item(n);
							// Unlike the case branch, this skips entries by having no child rather
							// than by the "#text" name. Text nodes are skipped, and so are action
							// elements with no content.
							if (action.getFirstChild()!= null) {
								String actionName = action.getNodeName();							
								try {
									ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+actionName).newInstance();
									actionClass.loadXML(action);															
									caseNode.setAction(actionClass);
								}catch(Exception ex){
									ex.printStackTrace();
								}
							} 
						}
					}
				}
				// The default case is added only when it has a name
				if(caseNode.getName() != null){
					caseNode.setDefault(true);
					switchNode.setCase(caseNode);
				}
			}
        }
    }
	/**
	 * The node must be a LoopBeginNode, or the cast throws ClassCastException. Missing elements
	 * leave the node's values unchanged.
	 */
	private void processLoopBeginInfo(NodeList list, NodeInf nodeInf){
		LoopBeginNode loopBeginNode = (LoopBeginNode)nodeInf;
		for(int i=0; i<list.getLength(); i ++){
			Node nodes = list.item(i);
			String nodeName = nodes.getNodeName(); 
			if("iteratorName".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild() != null){
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					// Drops the first character of the trimmed text. Whitespace-only text trims to
					// an empty string, and substring(1) then throws
					// StringIndexOutOfBoundsException.
					loopBeginNode.setIteratorName(temp.substring(1));
				}
			}else if("iteratorValue".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild() != null) {
					loopBeginNode.setIteratorValue(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			}else if("conditionExpression".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild() != null){
					loopBeginNode.setConditionExpression(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			}else if("incrementValue".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild() != null){
					loopBeginNode.setIncrementValue(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			}else if("for".equalsIgnoreCase(nodeName)){
				// Loop kind: "for" maps to 0, "do" to 1 and "while" to 2. If several appear, the
				// last one read wins.
				loopBeginNode.setLoop(0);
			} else if("while".equalsIgnoreCase(nodeName)){
				loopBeginNode.setLoop(2);
			} else if("do".equalsIgnoreCase(nodeName)){
				loopBeginNode.setLoop(1);
			} else if("endnodeid".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild() != null) {
					loopBeginNode.setEndNodeID(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			}
		}

	}
}
