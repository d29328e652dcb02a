package com.talnevia.workbench.studio.BFB;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.figures.BeginNode;
import com.talnevia.workbench.studio.figures.BreakNode;
import com.talnevia.workbench.studio.figures.ConnectorEnd;
import com.talnevia.workbench.studio.figures.ConnectorStart;
import com.talnevia.workbench.studio.figures.ContinueNode;
import com.talnevia.workbench.studio.figures.DecisionInf;
import com.talnevia.workbench.studio.figures.DecisionNode;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.EndNode;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.ForkInf;
import com.talnevia.workbench.studio.figures.JoinInf;
import com.talnevia.workbench.studio.figures.LoopBeginNode;
import com.talnevia.workbench.studio.figures.LoopEndNode;
import com.talnevia.workbench.studio.figures.ProcessNode;
import com.talnevia.workbench.studio.figures.SendJSPNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.figures.TransactionEndNode;
import com.talnevia.workbench.studio.figures.TransactionStartNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import com.talnevia.workbench.studio.standard.TemplateViewArea;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Builds a business flow template from an XML definition and its status data:
 * loads status and template XML, creates the node objects, and forms the links
 * between them.
 */
public class BusinessFlowTemplateDocument extends TemplateDocument implements ProcessDocument {

	private String application="";
	/**
	 * Maps the Integer node ID to its NodeInf. Filled before createLinks, which resolves link
	 * targets here.
	 */
	private HashMap dataSet;
	/**
	 * IDs of join nodes that already have one incoming link, used to route further links to the
	 * second input port.
	 */
	private Vector objVector;
	protected String fileSeparator = SystemProperty.getFileSeparator();
	private Vector idList;
	private Vector variableList;
	private NodeList list;
	private List statusData;
	private boolean errorFreeXML = true;
	private TemplateViewArea view;
	
	private String correlationVarId;

	/**
	 * Builds nodes from the template definition and gives each node a tooltip listing the
	 * variables from its status rows. tempDetails must supply FilePath, TemplateName and
	 * TemplateDefName.
	 */
	public void loadStatusXML(List argStatusData, Hashtable tempDetails) throws org.xml.sax.SAXException,ParserConfigurationException,java.io.IOException{

		Vector inner = new Vector();
		
		// FilePath is joined without a separator, so it must end with one. For example, FilePath
		// "/t/", TemplateName "Order", TemplateDefName "v1" and "/" as separator give
		// "/t/Order/v1.xml". A missing key contributes the text "null".
		String file = (String)tempDetails.get("FilePath")+
					  (String)tempDetails.get("TemplateName")+
					  fileSeparator+
					  (String)tempDetails.get("TemplateDefName")+
					  ".xml";

		initialize(file);

		statusData = argStatusData;

		for(int i=0;i<statusData.size();i++){
			inner = (Vector)statusData.get(i);
		}

		// Any exception while building nodes is printed and swallowed. createLinks still runs over
		// whatever nodes were stored before it.
		try{
			for(int i=0;i<list.getLength();i++){
				Node node1  = list.item(i);
				String nodeName1 = node1.getNodeName();

				if("nodes".equalsIgnoreCase(nodeName1)){
					NodeList nodes = node1.getChildNodes();
				// Unlike populateDataSet, this reads only direct children of a "nodes" element,
				// recognises fewer element names and sets no template definition ID.
				for(int k=0;k<nodes.getLength();k++){
					Node node = nodes.item(k);
					String nodeName = node.getNodeName();

					if("Start".equalsIgnoreCase(nodeName)){
						NodeInf startNode = getStartNode(node);
						createToolTipString(startNode);
						dataSet.put(new Integer(startNode.getID()),startNode);
					}
					else if ( "Task".equalsIgnoreCase(nodeName) ) {
						NodeInf taskNode = getTaskNode(node);
						createToolTipString(taskNode);
						dataSet.put(new Integer(taskNode.getID()),taskNode);
					}
					else if ( "Done".equalsIgnoreCase(nodeName) ) {
						NodeInf doneNode = getDoneNode(node);
						createToolTipString(doneNode);
						dataSet.put(new Integer(doneNode.getID()),doneNode);
					}
					else if ( "join".equalsIgnoreCase(nodeName) ) {
						NodeInf joinNode = getJoinNode(node);
						createToolTipString(joinNode);
						dataSet.put(new Integer(joinNode.getID()),joinNode);
					}
					else if ( "decision".equalsIgnoreCase(nodeName) ) {
						NodeInf decisionNode = getDecisionNode(node);
						createToolTipString(decisionNode);
						dataSet.put(new Integer(decisionNode.getID()),decisionNode);
					}
					else if ( "event".equalsIgnoreCase(nodeName) ) {
						NodeInf eventNode = getEventNode(node);
						createToolTipString(eventNode);
						dataSet.put(new Integer(eventNode.getID()),eventNode);
					}
					else if ( "begin".equalsIgnoreCase(nodeName) ) {
						NodeInf beginNode = getBeginNode(node);
						createToolTipString(beginNode);
						dataSet.put(new Integer(beginNode.getID()),beginNode);
					}
					else if ( "process".equalsIgnoreCase(nodeName) ) {
						NodeInf processNode = getProcessNode(node);
						createToolTipString(processNode);
						dataSet.put(new Integer(processNode.getID()),processNode);
					}
					else if ( "end".equalsIgnoreCase(nodeName) ) {
						NodeInf endNode = getEndNode(node);
						createToolTipString(endNode);
						dataSet.put(new Integer(endNode.getID()),endNode);
					}
					else if ( "loopBegin".equalsIgnoreCase(nodeName) ) {
						NodeInf loopBeginNode = getLoopBeginNode(node);
						createToolTipString(loopBeginNode);
						dataSet.put(new Integer(loopBeginNode.getID()),loopBeginNode);
					}
					else if ( "loopEnd".equalsIgnoreCase(nodeName) ) {
						NodeInf loopEndNode = getLoopEndNode(node);
						createToolTipString(loopEndNode);
						dataSet.put(new Integer(loopEndNode.getID()),loopEndNode);
					}
					else if ( "breakloop".equalsIgnoreCase(nodeName) ) {
						NodeInf breakNode = getBreakNode(node);
						createToolTipString(breakNode);
						dataSet.put(new Integer(breakNode.getID()),breakNode);
					}
					else if ( "continueloop".equalsIgnoreCase(nodeName) ) {
						NodeInf continueNode = getContinueNode(node);
						createToolTipString(continueNode);
						dataSet.put(new Integer(continueNode.getID()),continueNode);
					}
					else if ( "switch".equalsIgnoreCase(nodeName) ) {
						NodeInf switchNode = getSwitchNode(node);
						createToolTipString(switchNode);
						dataSet.put(new Integer(switchNode.getID()),switchNode);
					}
					else if ( "splitter".equalsIgnoreCase(nodeName) ) {
						NodeInf splitterNode = getSplitterNode(node);
						createToolTipString(splitterNode);
						dataSet.put(new Integer(splitterNode.getID()),splitterNode);
					}
					else if ( "conditionaljoin".equalsIgnoreCase(nodeName) ) {
						NodeInf conditionalNode = getConditionalNode(node);
						createToolTipString(conditionalNode);
						dataSet.put(new Integer(conditionalNode.getID()),conditionalNode);
					}
				}
				}
			}
			}
			catch(Exception ex){ex.printStackTrace();}


			createLinks(dataSet);


	}

	private void createToolTipString(NodeInf argNode){

		// The buffer is not reset between matching rows. If two status rows carry this node's ID,
		// the tooltip set for the second row also lists the first row's entries.
		StringBuffer buffer = new StringBuffer();
		String data = null;

		NodeInf node = argNode;

		int nodeId = node.getID();

		Vector temp = new Vector();
		for(int i=0;i<statusData.size();i++){
			temp = (Vector)statusData.get(i);

			// Each status row is a Vector. Element 3 holds the node ID as a decimal string, and
			// element 5 holds a HashMap of variable name to value. A non-numeric ID throws
			// NumberFormatException.
			int id = Integer.parseInt((String)temp.elementAt(3));

			if(id == nodeId){

				HashMap varList = (HashMap)temp.elementAt(5);

				String key = null;
				Object value = null;
				Set keys  = varList.keySet();
				Iterator iterator = keys.iterator();

				while(iterator.hasNext()){

					key = (String)iterator.next();
					value = varList.get(key);

					// Entries follow HashMap order. For example, {"amount"=5} gives
					// "<html><B>amount</B> : 5<br></html>".
					buffer.append("<B>");
					buffer.append(key);
					buffer.append("</B>");
					buffer.append(" : ");
					buffer.append(value);
					buffer.append("<br>");
				}

				node.setToolTipText("<html>"+buffer+"</html>");
			}
		}
	}

	/**
	 * Loads the template named in table, or the deployed default when defaultXML is true. Every
	 * node is stamped with the TemplateDefID from table, and the nodes are then linked. Returns
	 * errorFreeXML.
	 */
	public boolean loadFromXML(Hashtable table,Vector varList,boolean defaultXML,TemplateViewArea view) throws org.xml.sax.SAXException,java.io.IOException,javax.xml.parsers.ParserConfigurationException,Exception{

		this.view = view;
		variableList = varList;

		String tempDefID = (String)table.get("TemplateDefID");
		String file = null;

		if(defaultXML){
			// The property key is "defaultXML" followed by application, so each application value
			// selects its own default template file.
			file = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")+
				   ResourcePropertyManager.get("defaultXML"+application);
		}
		else{
			file = (String)table.get("FilePath")+
				   (String)table.get("TemplateName")+
				   fileSeparator+
				   (String)table.get("TemplateDefName")+
				   ".xml";
		}

		initialize(file);

		for(int i=0;i<list.getLength();i++){
			Node node1  = list.item(i);
			String nodeName1 = node1.getNodeName();

			if("correlationVarId".equalsIgnoreCase(nodeName1)){
				correlationVarId = getCorrelationVarId(node1);
			}

			if("nodes".equalsIgnoreCase(nodeName1)){
				populateDataSet(tempDefID,node1);
			}
		}

		// Hashtable rejects null values, hence the check. When several correlationVarId elements
		// exist, the last one read wins.
		if(correlationVarId != null){
			table.put("correlationVarId", correlationVarId);
		}

		createLinks(dataSet);

		return errorFreeXML;
	}


	private void populateDataSet(String tempDefID, Node node1){

		NodeList nodes = node1.getChildNodes();

		for(int k=0;k<nodes.getLength();k++){
			Node node = nodes.item(k);
			String nodeName = node.getNodeName();

			// Element names match case-insensitively.
			if("Start".equalsIgnoreCase(nodeName)){
				NodeInf startNode = getStartNode(node);
				startNode.setTempDefID(tempDefID);
				// Nodes are keyed by ID, so a later element with the same ID replaces the earlier
				// entry.
				dataSet.put(new Integer(startNode.getID()),startNode);
			}
			else if ( "Task".equalsIgnoreCase(nodeName) ) {
				NodeInf taskNode = getTaskNode(node);
				taskNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(taskNode.getID()),taskNode);
			}
			else if ( "Done".equalsIgnoreCase(nodeName) ) {
				NodeInf doneNode = getDoneNode(node);
				doneNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(doneNode.getID()),doneNode);
			}
			else if ( "join".equalsIgnoreCase(nodeName) ) {
				NodeInf joinNode = getJoinNode(node);
				joinNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(joinNode.getID()),joinNode);
			}
			else if ( "decision".equalsIgnoreCase(nodeName) ) {
				NodeInf decisionNode = getDecisionNode(node);
				decisionNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(decisionNode.getID()),decisionNode);
			}
			else if ( "event".equalsIgnoreCase(nodeName) ) {
				NodeInf eventNode = getEventNode(node);
				eventNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(eventNode.getID()),eventNode);
			}
			else if ( "begin".equalsIgnoreCase(nodeName) ) {
				NodeInf beginNode = getBeginNode(node);
				beginNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(beginNode.getID()),beginNode);
			}
			else if ( "process".equalsIgnoreCase(nodeName) ) {
				NodeInf processNode = getProcessNode(node);
				processNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(processNode.getID()),processNode);
			}
			else if ( "end".equalsIgnoreCase(nodeName) ) {
				NodeInf endNode = getEndNode(node);
				endNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(endNode.getID()),endNode);
			}
			else if ( "loopBegin".equalsIgnoreCase(nodeName) ) {
				NodeInf loopBeginNode = getLoopBeginNode(node);
				loopBeginNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(loopBeginNode.getID()),loopBeginNode);
			}
			else if ( "loopEnd".equalsIgnoreCase(nodeName) ) {
				NodeInf loopEndNode = getLoopEndNode(node);
				loopEndNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(loopEndNode.getID()),loopEndNode);
			}
			else if ( "breakloop".equalsIgnoreCase(nodeName) ) {
				NodeInf breakNode = getBreakNode(node);
				breakNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(breakNode.getID()),breakNode);
			}
			else if ( "continueloop".equalsIgnoreCase(nodeName) ) {
				NodeInf continueNode = getContinueNode(node);
				continueNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(continueNode.getID()),continueNode);
			}
			else if ( "switch".equalsIgnoreCase(nodeName) ) {
				NodeInf switchNode = getSwitchNode(node);
				switchNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(switchNode.getID()),switchNode);
			}
			else if ( "splitter".equalsIgnoreCase(nodeName) ) {
				NodeInf splitterNode = getSplitterNode(node);
				splitterNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(splitterNode.getID()),splitterNode);
			}
			else if ( "conditionaljoin".equalsIgnoreCase(nodeName) ) {
				NodeInf conditionalNode = getConditionalNode(node);
				conditionalNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(conditionalNode.getID()),conditionalNode);
			}
			else if ( "DBTransactionBegin".equalsIgnoreCase(nodeName) ) {
				NodeInf transactionStartNode = getTransactionStartNode(node);
				transactionStartNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(transactionStartNode.getID()),transactionStartNode);
			}
			else if ( "DBTransactionEnd".equalsIgnoreCase(nodeName) ) {
				NodeInf transactionEndNode = getTransactionEndNode(node);
				transactionEndNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(transactionEndNode.getID()),transactionEndNode);
			}
			else if ( "SendJSP".equalsIgnoreCase(nodeName) ) {
				NodeInf sendJSPNode = getSendJSPNode(node);
				sendJSPNode.setTempDefID(tempDefID);
				dataSet.put(new Integer(sendJSPNode.getID()),sendJSPNode);
			}

			else if ( "connectorstart".equalsIgnoreCase(nodeName) ) {
				NodeInf ConnectorStart = getConnectorStart(node);
				ConnectorStart.setTempDefID(tempDefID);
				dataSet.put(new Integer(ConnectorStart.getID()),ConnectorStart);
			}

			else if ( "connectorend".equalsIgnoreCase(nodeName) ) {
				NodeInf ConnectorEnd = getConnectorEnd(node);
				ConnectorEnd.setTempDefID(tempDefID);
				dataSet.put(new Integer(ConnectorEnd.getID()),ConnectorEnd);
			}

			// Recursion visits every child, including elements just turned into nodes. A
			// recognised element nested at any depth under "nodes" therefore also becomes a node.
			// Text and other leaf children have no children, so they end the recursion at once.
			populateDataSet(tempDefID,node);
		}
	}

	private NodeInf getConnectorStart(Node node) {
		ConnectorStart connectorStart = new ConnectorStart();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, connectorStart);
		processActionInfo(list, connectorStart);
		addObjectAtTail(connectorStart);
		return connectorStart;
	}

	private NodeInf getConnectorEnd(Node node) {
		ConnectorEnd connectorEnd = new ConnectorEnd();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, connectorEnd);
		processActionInfo(list, connectorEnd);
		addObjectAtTail(connectorEnd);
		return connectorEnd;
	}

	private NodeInf getSendJSPNode(Node node) {

		SendJSPNode sendJSPNode = new SendJSPNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, sendJSPNode);
		processActionInfo(list, sendJSPNode);
		// Send-JSP nodes read their own info after the common and action info.
		processSendJSPInfo(list,sendJSPNode);
		addObjectAtTail(sendJSPNode);
		return sendJSPNode;
	}

	/**
	 * Links are formed only after every node exists, because targets are looked up by ID in the
	 * dataSet field, not in this argument. ContinueNode, BreakNode and ConnectorStart get no
	 * outgoing links here. Decision nodes get both of their branches.
	 */
	private void createLinks(HashMap dataSet){

		Iterator iterator = dataSet.values().iterator();

		Object obj;
		NodeInf nodeInf = null;
		while(iterator.hasNext()){
			obj = (Object)iterator.next();
			nodeInf = (NodeInf)obj;

			if(nodeInf instanceof DecisionNode){
				formDecisionLinks((DecisionInf)nodeInf);
			}
			else if(nodeInf instanceof ContinueNode){}
			else if(nodeInf instanceof BreakNode){}
			else if(nodeInf instanceof ConnectorStart){}
			else{
				formLinks(nodeInf);
			}
		}
	}

	private void formSplitterLinks(ForkInf forkInf){
	}

	private void formLinks(NodeInf nodeInf){
		Object obj = null;
		NodeInf fromNode = nodeInf;
		while(fromNode.hasNext()){

			obj = (Object)fromNode.next();
			// Only Integer entries are target node IDs. Anything else returned by next() is
			// skipped.
			if(obj instanceof Integer){
				NodeInf toNode = (NodeInf)dataSet.get(obj);

				if(toNode instanceof JoinInf){
					// objVector is shared across all nodes. The first link that reaches a join
					// takes its main input port, and every later link to the same join takes its
					// second input port. Which source gets which port follows the iteration order
					// of the dataSet HashMap.
					if(objVector.contains(obj)){
						newLink(fromNode.getOutputPort(),toNode.getSecondInputPort(),false);
					}
					else{
						objVector.addElement(obj);
						newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
					}
				}
				else{
					newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
				}
			}
		}
	}

	private void formDecisionLinks(DecisionInf nodeInf){
		Object obj = null;
		DecisionInf fromNode = (DecisionInf)nodeInf;
		while(fromNode.hasNext()){

			obj = (Object)fromNode.next();
			if(obj instanceof Integer){
				NodeInf toNode = (NodeInf)dataSet.get(obj);

				if(toNode instanceof JoinInf){
					if(objVector.contains(obj)){
						newLink(fromNode.getOutputPort(),toNode.getSecondInputPort(),false);
					}
					else{
						objVector.addElement(obj);
						newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
					}
				}
				else{
					newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
				}
			}

		}

		// Targets from nextTrue() leave through the second output port, and targets from next()
		// through the main output port. Joins are handled as in formLinks.
		while(fromNode.hasNextTrue()){

			obj = (Object)fromNode.nextTrue();
			if(obj instanceof Integer){
				NodeInf toNode = (NodeInf)dataSet.get(obj);

				if(toNode instanceof JoinInf){
					if(objVector.contains(obj)){
						newLink(fromNode.getSecondOutputPort(),toNode.getSecondInputPort(),false);
					}
					else{
						objVector.addElement(obj);
						newLink(fromNode.getSecondOutputPort(),toNode.getInputPort(),false);
					}
				}
				else{
					newLink(fromNode.getSecondOutputPort(),toNode.getInputPort(),false);
				}
			}

		}
	}

	private NodeInf getStartNode(Node node){

		StartNode startNode = new StartNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, startNode);
		processTriggerInfo(list, startNode);
		processActionInfo(list,startNode);
		addObjectAtTail(startNode);
		return startNode;
	}

	private NodeInf getTransactionStartNode(Node node){

		TransactionStartNode transactionStartNode = new TransactionStartNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, transactionStartNode);
		processActionInfo(list,transactionStartNode);
		// Transaction start and end nodes both read transaction info after their action info.
		processTransactionInfo(list,transactionStartNode);
		addObjectAtTail(transactionStartNode);
		return transactionStartNode;

	}

	private NodeInf getTransactionEndNode(Node node){

		TransactionEndNode transactionEndNode = new TransactionEndNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, transactionEndNode);
		processActionInfo(list,transactionEndNode);
		processTransactionInfo(list,transactionEndNode);
		addObjectAtTail(transactionEndNode);

		return transactionEndNode;
	}

	private NodeInf getBeginNode(Node node){

		BeginNode beginNode = new BeginNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, beginNode);
		processActionInfo(list,beginNode);
		addObjectAtTail(beginNode);

		return beginNode;
	}

	private NodeInf getProcessNode(Node node){

		ProcessNode processNode = new ProcessNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, processNode);
		processActionInfo(list,processNode);
		addObjectAtTail(processNode);

		return processNode;
	}

	private NodeInf getEndNode(Node node){

		EndNode endNode = new EndNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, endNode);
		processActionInfo(list, endNode);
		addObjectAtTail(endNode);

		return endNode;
	}

	private NodeInf getTaskNode(Node node){

		TaskNode taskNode = new TaskNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, taskNode);
		// Task nodes read their action info through processTaskActionInfo in place of
		// processActionInfo.
		processTaskActionInfo(list,taskNode);
		addObjectAtTail(taskNode);

		return taskNode;
	}

	private NodeInf getEventNode(Node node){

		EventNode eventNode = new EventNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, eventNode);
		// Event nodes read event info and no plain action info.
		processEventInfo(list,eventNode);
		addObjectAtTail(eventNode);

		return eventNode;
	}

	private NodeInf getDoneNode(Node node){

		DoneNode doneNode = new DoneNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, doneNode);
		// Done nodes use processDoneTriggerInfo in place of the trigger handling used for start
		// nodes.
		processDoneTriggerInfo(list, doneNode);
		processActionInfo(list, doneNode);
		addObjectAtTail(doneNode);
		return doneNode;
	}

	private NodeInf getLoopBeginNode(Node node){

		LoopBeginNode loopBeginNode = new LoopBeginNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, loopBeginNode);
		processActionInfo(list, loopBeginNode);
		// Loop begin and loop end nodes read their loop-specific info after the action info.
		processLoopBeginInfo(list,loopBeginNode);
		addObjectAtTail(loopBeginNode);

		return loopBeginNode;
	}

	private NodeInf getLoopEndNode(Node node){

		LoopEndNode loopEndNode = new LoopEndNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, loopEndNode);
		processActionInfo(list, loopEndNode);
		processLoopEndInfo(list,loopEndNode);
		addObjectAtTail(loopEndNode);

		return loopEndNode;
	}

	private NodeInf getBreakNode(Node node){
		BreakNode breakNode = new BreakNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, breakNode);
		processActionInfo(list, breakNode);
		// Every break node is handed the idList field.
		breakNode.setIDList(idList);
		addObjectAtTail(breakNode);
		return breakNode;
	}

}
