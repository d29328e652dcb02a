/*
 * Reads a workflow definition XML file through JaxpXmlHandler and turns its node elements into
 * node model objects, stored in a map keyed by node id. parseWorkflowXml handles one element kind
 * at a time and raises a flag that tells the recursive populateNodeModel which model to fill.
 * populateNodeModel walks each element depth first and uses its depth counter to tell direct id,
 * name and notes fields apart from nested next references. Text under an action element passes
 * through initializeActionVariable into one object per action kind, and populateActionSet appends
 * each finished action to the current model's shared actionSet. getWFNodes stays empty until
 * parseWorkflowXml runs.
 */
package com.talnevia.workbench.studio.metadata;

import com.talnevia.core.xmlhandler.JaxpXmlHandler;
import com.talnevia.workbench.studio.actions.ActionAssignVariables;
import com.talnevia.workbench.studio.actions.ActionBatchContainerMapper;
import com.talnevia.workbench.studio.actions.ActionBatchInsert;
import com.talnevia.workbench.studio.actions.ActionBlobInsert;
import com.talnevia.workbench.studio.actions.ActionCCBContainerToVariable;
import com.talnevia.workbench.studio.actions.ActionCCBtoVariables;
import com.talnevia.workbench.studio.actions.ActionCCBtoXML;
import com.talnevia.workbench.studio.actions.ActionCachedRowSetMapping;
import com.talnevia.workbench.studio.actions.ActionCallProgram;
import com.talnevia.workbench.studio.actions.ActionCallWorkflow;
import com.talnevia.workbench.studio.actions.ActionClientSocket;
import com.talnevia.workbench.studio.actions.ActionContainerToVariables;
import com.talnevia.workbench.studio.actions.ActionCustomAPI;
import com.talnevia.workbench.studio.actions.ActionDatabaseLogging;
import com.talnevia.workbench.studio.actions.ActionEJBInvocation;
import com.talnevia.workbench.studio.actions.ActionEval;
import com.talnevia.workbench.studio.actions.ActionFileUpload;
import com.talnevia.workbench.studio.actions.ActionGetGlobalVariable;
import com.talnevia.workbench.studio.actions.ActionGetXMLValue;
import com.talnevia.workbench.studio.actions.ActionInitialize;
import com.talnevia.workbench.studio.actions.ActionJCAInvocation;
import com.talnevia.workbench.studio.actions.ActionJMSInvocation;
import com.talnevia.workbench.studio.actions.ActionLoadProperties;
import com.talnevia.workbench.studio.actions.ActionORMapping;
import com.talnevia.workbench.studio.actions.ActionObjectCreation;
import com.talnevia.workbench.studio.actions.ActionPublishMessage;
import com.talnevia.workbench.studio.actions.ActionQueryBuilder;
import com.talnevia.workbench.studio.actions.ActionSendEmail;
import com.talnevia.workbench.studio.actions.ActionSendJSP;
import com.talnevia.workbench.studio.actions.ActionSendSMS;
import com.talnevia.workbench.studio.actions.ActionSendToDL;
import com.talnevia.workbench.studio.actions.ActionSendXml;
import com.talnevia.workbench.studio.actions.ActionServerSocketSender;
import com.talnevia.workbench.studio.actions.ActionSetGlobalVariable;
import com.talnevia.workbench.studio.actions.ActionSetParentVariable;
import com.talnevia.workbench.studio.actions.ActionSetPlugIn;
import com.talnevia.workbench.studio.actions.ActionSetValue;
import com.talnevia.workbench.studio.actions.ActionSocketListener;
import com.talnevia.workbench.studio.actions.ActionSocketSendMessage;
import com.talnevia.workbench.studio.actions.ActionSubscribeMessage;
import com.talnevia.workbench.studio.actions.ActionTaskAssignRole;
import com.talnevia.workbench.studio.actions.ActionTaskAssignUser;
import com.talnevia.workbench.studio.actions.ActionTimeStamp;
import com.talnevia.workbench.studio.actions.ActionVariablesToContainer;
import com.talnevia.workbench.studio.actions.ActionVariablestoCCB;
import com.talnevia.workbench.studio.actions.ActionWebServiceInvocation;
import com.talnevia.workbench.studio.actions.ActionWriteToFile;
import com.talnevia.workbench.studio.actions.ActionXMLtoVariables;
import com.talnevia.workbench.studio.actions.ActionXmlMapToVariables;

import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Every piece of walk state is an instance field, because populateNodeModel takes only the DOM
 * node and all helpers read and reset these fields between node elements. parseWorkflowXml never
 * clears startNodeModel, wfNodes or grandParentNodeName, so a second parse on the same instance
 * starts with what the first one left behind.
 */
public class MetaDataGenerator
{
    /**
     * True while the walk is inside a list of action elements. It is set on the first child whose
     * name starts with "Action" and cleared once the walk meets a non-Action child at a level
     * shallower than actionMarkerDepth.
     */
    private boolean _fActionMarkerSet;
    /**
     * Holds the input document. The constructor creates and initialises it with the file name, and
     * parseWorkflowXml asks it for its DOM Document.
     */
    private JaxpXmlHandler xmlHandler;
    
    /**
     * Name of the grandparent seen on the previous element visit in populateNodeModel; comparing
     * the current grandparent against it decides newGrandParent. It is null only before the first
     * element visit and is not reset between node elements.
     */
    private String grandParentNodeName;
    private boolean newGrandParent;
    /**
     * A 1000-slot array of grandparent names, filled from slot index onward; the first null slot
     * marks the end of the used part. It is dropped after each node element and reallocated
     * lazily. Only the two scans in populateNodeModel read it, so its contents never reach a
     * model.
     */
    private String[] grandparentNameArray;
    private boolean grandParentExists;
    /**
     * Next free slot in grandparentNameArray. It is reset to 0 after each node element, so a
     * single element can record at most 1000 new grandparent names before a store would run past
     * the array.
     */
    private int index;
    /**
     * Action kind code (1 to 49) of the action being read, chosen from the name of a text node's
     * grandparent element. It keeps its value while nested texts such as mapping pairs or
     * parameters are read, because their owners match no kind. It is reset to 0 right after each
     * flush.
     */
    private int actionNum;
    /**
     * Current recursion depth. The node element passed in by parseWorkflowXml sits at depth 1, its
     * direct child elements at 2 and their text at 3. Each populateNodeModel call raises it on
     * entry and lowers it before returning, so it is back to 0 between node elements.
     */
    private int depth;
    /**
     * Result map from an Integer node id to its node model. A later node whose id is already
     * present replaces the earlier entry, as HashMap.put does.
     */
    private HashMap wfNodes = new HashMap();
    
    /**
     * The NodeList and model fields come in pairs, one pair per node kind. The list holds every
     * element with that tag name, and the model field holds the object being filled for the
     * current element. parseWorkflowXml sets each model field except Start's back to null after
     * storing it, so populateNodeModel allocates a fresh one for the next element.
     */
    private NodeList startNodeList;
    private StartNodeModel startNodeModel;
    private NodeList processNodeList;
    private ProcessNodeModel processNodeModel;
    private NodeList taskNodeList;
    private TaskNodeModel taskNodeModel;
    private NodeList decisionNodeList;
    private DecisionNodeModel decisionNodeModel;
    private NodeList endNodeList;
    private EndNodeModel endNodeModel;
    private NodeList doneNodeList;
    private DoneNodeModel doneNodeModel;
     private NodeList loopBNodeList;
    private LoopBNodeModel loopBNodeModel;
     private NodeList loopENodeList;
    /**
     * Loop-end elements are filled into a LoopBNodeModel, the same class used for loop-begin
     * elements.
     */
    private LoopBNodeModel loopENodeModel;
    private NodeList continueNodeList;
    private ContinueNodeModel continueNodeModel;
     private NodeList breakNodeList;
    private BreakNodeModel breakNodeModel;
    private NodeList switchNodeList;
    private SwitchNodeModel switchNodeModel;
    private NodeList joinNodeList;
    private JoinNodeModel joinNodeModel;
    /**
     * Ordered list of finished action objects for the node being read. It starts as an empty
     * Vector so that the Start node can collect actions, and is set to null after each node.
     * Afterwards it is reallocated only for Process, Task, switch and Done elements, which with
     * Start are the kinds that populateActionSet attaches it to.
     */
    private Vector actionSet = new Vector();
    /**
     * Vector for one case of a switch element, holding the case name, the case value and the count
     * of child elements under that case's actions, in that order.
     */
    private Vector caseSet;
    
    /**
     * Position at which populateActionSet inserts the next finished action. It equals the number
     * of actions already added for the current node and is reset to 0 together with actionSet.
     */
    private int actionIndex;
    /**
     * Depth of the element whose children include the first Action-named element, that is, the
     * element holding the action list. Later non-Action siblings at this same depth trigger a
     * flush of the pending action.
     */
    private int actionMarkerDepth;
    /**
     * The custom API parameter being built, with its name at index 0, type at 1 and value at 2. It
     * is created when the name text arrives and set to null once the value completes it.
     */
    private Vector param;
    /**
     * Completed parameter vectors of the current custom API action, placed at paramIndex. The list
     * is set to null when that action is flushed and recreated lazily.
     */
    private Vector parameters = new Vector();
    /**
     * Insert position for the next parameter vector. It goes back to 0 whenever a text directly
     * under an ActionCustom element is read, and when a custom API action is flushed.
     */
    private int paramIndex;
    /**
     * Constructor argument vectors, shared by custom API and object creation actions. It is set to
     * null when a custom API, database logging or object creation action is flushed, and recreated
     * lazily.
     */
    private Vector constructor = new Vector();
    /**
     * The constructor argument being built, with name, type and value at indexes 0, 1 and 2.
     */
    private Vector object;
    /**
     * One from/to pair of an AssignVariables mapping (map) or a BatchContainerMapper mapping
     * (map1), with the source value at index 0 and the destination at index 1.
     */
    private Vector map;
    private Vector map1;
    /**
     * Completed mapping pairs of the current AssignVariables action (mapList) and
     * BatchContainerMapper action (mapList1). Each list is set to null when its action is flushed
     * and recreated lazily.
     */
    private Vector mapList = new Vector();
    private Vector mapList1 = new Vector();
    /**
     * Insert positions into mapList and mapList1. Each counts the pairs already added to the
     * current action and is reset to 0 when that action is flushed.
     */
    private int mapListIndex;
    private int mapListIndex1;
    
    /**
     * One flag per node kind. While parseWorkflowXml processes a kind, only that kind's flag is
     * true. populateNodeModel and populateActionSet read the flags to decide which model to
     * allocate, which model to fill and which model gets the action list.
     */
    private boolean startNodeFlag;
    private boolean processNodeFlag;
    private boolean taskNodeFlag;
    private boolean decisionNodeFlag;
     private boolean switchNodeFlag;
    private boolean endNodeFlag;
     private boolean doneNodeFlag;
     private boolean joinNodeFlag;
        private boolean loopBNodeFlag;
        private boolean loopENodeFlag;
        private boolean continueNodeFlag;
        private boolean breakNodeFlag;
    /**
     * Next-node map of the Decision element being read. Key 1 holds the true-branch target and key
     * 0 the false-branch target.
     */
    private HashMap nexts;
    
    /**
     * One slot per action kind. initializeActionVariable creates the object on the first text for
     * that kind and fills it. populateActionSet moves it into actionSet and sets the slot back to
     * null, so the next action of the same kind starts from a new object.
     */
    private ActionAssignVariables        _aAssignVar;
    private ActionCachedRowSetMapping    _aRowSetMap;
    private ActionCallProgram            _aCallPgm;
    private ActionCallWorkflow            _aCallWf;
    private ActionCCBtoVariables        _aCCBToVars;
    private ActionClientSocket            _aClientSocket;
    private ActionCustomAPI                _aCustomAPI;
    private ActionDatabaseLogging        _aDBLogging;
    private ActionEJBInvocation            _aEJBInvocation;
    private ActionEval                    _aEval;
    private ActionFileUpload            _aFileUpload;
    private ActionGetGlobalVariable        _aGetGlobalVar;
    private ActionInitialize            _aInit;
    private ActionJCAInvocation            _aJCAInvocation;
    private ActionJMSInvocation            _aJMSInvocation;
    private ActionObjectCreation        _aObjCreation;
    private ActionPublishMessage        _aPublishMsg;
    private ActionQueryBuilder            _aQueryBuilder;
    private ActionSendEmail                _aSendEmail;
    private ActionSendJSP                _aSendJsp;
    private ActionSendToDL                _aSendToDL;
    private ActionSendXml                _aSendXml;
    private ActionServerSocketSender    _aSrvSockSender;
    private ActionSetGlobalVariable        _aSetGlobalVar;
    private ActionSetParentVariable        _aSetParentVar;
    private ActionSetPlugIn                _aSetPlugIn;
    private ActionSetValue                _aSetValue;
    private ActionSubscribeMessage        _aSubscribeMsg;
    private ActionTaskAssignRole        _aTaskForRole;
    private ActionTaskAssignUser        _aUserForTask;
    private ActionTimeStamp                _aTimeStamp;
    private ActionVariablestoCCB        _aVarsToCCB;
    private ActionWriteToFile            _aWrite2File;
    private ActionXmlMapToVariables        _aXmlMap2Vars;
    private ActionWebServiceInvocation    _aWebServiceInvocation;
    private ActionCCBtoXML                _aCCBtoXML;
    private ActionCCBContainerToVariable _aCCBContainerToVariable;
    private ActionORMapping _aORMapping;
    private ActionLoadProperties _aLoadProperties;
    private ActionGetXMLValue _aGetXMLValue;
    private ActionContainerToVariables _aContainerToVar;
    private ActionSocketListener _aSocListener;
    private ActionSocketSendMessage _aSocSendMsg; 
    private ActionVariablesToContainer _aVar2Con;
     private ActionXMLtoVariables _aXml2Var;
      private ActionSendSMS _aSendSms;
       private ActionBlobInsert _ablobInsert;
     private ActionBatchInsert _aBatchInsert;
     private ActionBatchContainerMapper _aBatchMapper;


    /**
     * Creates the XML handler and gives it the file name. The DOM is requested only when
     * parseWorkflowXml runs.
     */
    public MetaDataGenerator(String xmlFileName)
    {
       xmlHandler = new JaxpXmlHandler();
       xmlHandler.initialize(xmlFileName);
    }

    /**
     * Processes the node kinds in a fixed order and stores each finished model in wfNodes. For
     * every element it sets the kind's flag, calls populateNodeModel, stamps the node type string
     * and stores the model under its id. It then clears the per-node walk state: grandparent
     * tracking and index always, actionSet and actionIndex for the kinds that carry actions.
     * Finally it clears the flag.
     */
    public void parseWorkflowXml()
    {
       // getElementsByTagName matches the exact, case-sensitive tag name anywhere in the document,
       // so elements of a kind nested inside other elements are collected too.
       Document theDocument = xmlHandler.getDomObject();

       // get Start node related information
       startNodeList = theDocument.getElementsByTagName("Start");
       startNodeFlag = true;
       // Only the first Start element is read. If the document has no Start element, item(0)
       // returns null and populateNodeModel fails when it asks that null node for its children.
       populateNodeModel(startNodeList.item(0));
       startNodeModel.setWFNodeType("Start");
       // The map key is built from the id that the walk stored in the model while reading the id
       // child.
       wfNodes.put(new Integer(startNodeModel.getWFNodeId()), startNodeModel);
       // Resets the per-node state so the next element starts with a fresh grandparent array, no
       // pending actions and slot 0.
       grandparentNameArray = null;
       grandParentExists = false;
       // Nulling the field means the next node that carries actions allocates its own Vector
       // instead of appending to the one handed to the Start model.
       actionSet = null;
       actionIndex = 0;
       index = 0;
       startNodeFlag = false;

       // get Decision node related information
       decisionNodeList = theDocument.getElementsByTagName("Decision");
       int numOfDecisionNodes = decisionNodeList.getLength();
       decisionNodeFlag = true;
       // Each Decision element gets its own nexts map, attached after the walk. The walk may
       // replace that map when it reads the true-branch target.
       for (int j = 0; j < numOfDecisionNodes; j++)
       {
          nexts = new HashMap();
          populateNodeModel(decisionNodeList.item(j));
          decisionNodeModel.setWFNodeType("Decision");
          // nexts starts empty for each decision and is replaced when a true-branch next is read,
          // so this attaches the map built for this element.
          decisionNodeModel.setNextNodeIds(nexts);
          wfNodes.put(new Integer(decisionNodeModel.getWFNodeId()), decisionNodeModel);
          grandparentNameArray = null;
          grandParentExists = false;
          index = 0;
          // Nulling the model makes populateNodeModel allocate a new DecisionNodeModel for the
          // next element. Without it, the object already stored in wfNodes would be overwritten.
          decisionNodeModel = null;
       }
       decisionNodeFlag = false;

       // get Process node related information
       processNodeList = theDocument.getElementsByTagName("Process");
       int numOfProcessNodes = processNodeList.getLength();
       processNodeFlag = true;
       for (int j = 0; j < numOfProcessNodes; j++)
       {
          // Process elements may carry actions, so each gets an action list before its walk.
          // populateActionSet appends to this list and passes it to the model.
          if (actionSet == null)
             actionSet = new Vector();
          populateNodeModel(processNodeList.item(j));
          processNodeModel.setWFNodeType("Process");
          wfNodes.put(new Integer(processNodeModel.getWFNodeId()), processNodeModel);
          // Dropping the list and restarting actionIndex at 0 keeps this node's actions out of the
          // next one.
          actionSet = null;
          actionIndex = 0;
          grandparentNameArray = null;
          grandParentExists = false;
          index = 0;
          processNodeModel = null;
       }
       processNodeFlag = false;

       // get Task node related information
       taskNodeList = theDocument.getElementsByTagName("Task");
       // Task elements are read exactly like Process elements, including their action list.
       int numOfTaskNodes = taskNodeList.getLength();
       taskNodeFlag = true;
       for (int j = 0; j < numOfTaskNodes; j++)
       {
          if (actionSet == null)
             actionSet = new Vector();
          populateNodeModel(taskNodeList.item(j));
          taskNodeModel.setWFNodeType("Task");
          wfNodes.put(new Integer(taskNodeModel.getWFNodeId()), taskNodeModel);
          actionSet = null;
          actionIndex = 0;
          grandparentNameArray = null;
          grandParentExists = false;
          index = 0;
          taskNodeModel = null;
       }
       taskNodeFlag = false;
       
       // get LoopBegin node related Information
       loopBNodeList = theDocument.getElementsByTagName("loopBegin");
       int numOfLoopBNodes = loopBNodeList.getLength();
       loopBNodeFlag = true;
       for(int j=0; j<numOfLoopBNodes; j++)
       {
       populateNodeModel(loopBNodeList.item(j));
       loopBNodeModel.setWFNodeType("LoopBegin");
       wfNodes.put(new Integer(loopBNodeModel.getWFNodeId()), loopBNodeModel );
       grandparentNameArray = null;
       grandParentExists = false;
       index=0;
       loopBNodeModel=null;
       }
       loopBNodeFlag=false;
       
       // get Loop end node information
       loopENodeList=theDocument.getElementsByTagName("loopEnd");
       int numOfLoopENodes = loopENodeList.getLength();
       loopENodeFlag = true;
       for(int j=0;j<numOfLoopENodes;j++)
       {
       populateNodeModel(loopENodeList.item(j));
       loopENodeModel.setWFNodeType("LoopEnd");
       wfNodes.put(new Integer(loopENodeModel.getWFNodeId()), loopENodeModel );
       grandparentNameArray = null;
       grandParentExists = false;
       index=0;
       loopENodeModel=null;
       }
       loopENodeFlag  = false;
       
       // get continue Node related Information
       continueNodeList =theDocument.getElementsByTagName("continueloop");
       int numOfcontinueNodes = continueNodeList.getLength();
       continueNodeFlag = true;
       for(int j=0; j<numOfcontinueNodes;j++)
       {
       populateNodeModel(continueNodeList.item(j));
       continueNodeModel.setWFNodeType("Continue");
       wfNodes.put(new Integer(continueNodeModel.getWFNodeId()), continueNodeModel );
       grandparentNameArray = null;
       grandParentExists = false;
       index=0;
       continueNodeModel=null;
       }
       continueNodeFlag=false;
       
       // get break node Related information
       breakNodeList =theDocument.getElementsByTagName("breakloop");
       int numOfbreakNodes = breakNodeList.getLength();
       breakNodeFlag= true;
       for(int j=0; j<numOfbreakNodes;j++)
       {
       populateNodeModel(breakNodeList.item(j));
       breakNodeModel.setWFNodeType("Break");
       wfNodes.put(new Integer(breakNodeModel.getWFNodeId()), breakNodeModel );
       grandparentNameArray = null;
       grandParentExists = false;
       index=0;
       breakNodeModel=null;
       }
       breakNodeFlag = false;
       
       // get Switch Node related Information
       switchNodeList=theDocument.getElementsByTagName("switch");
       int numOfSwitchNodes=switchNodeList.getLength();
        switchNodeFlag= true;
       for(int j=0; j<numOfSwitchNodes;j++)
       {
       // switch elements can carry actions, so they get an action list like Process and Task
       // elements.
       if(actionSet==null)
       actionSet=new Vector();
       populateNodeModel(switchNodeList.item(j));
       switchNodeModel.setWFNodeType("Switch");
       wfNodes.put(new Integer(switchNodeModel.getWFNodeId()), switchNodeModel );
       actionSet=null;
       actionIndex=0;
       grandparentNameArray = null;
       grandParentExists = false;
       index=0;
       switchNodeModel=null;
       } 
        switchNodeFlag=false;
      
                                                // get End Node related information
       endNodeList=theDocument.getElementsByTagName("End");
       int numOfEndNodes=endNodeList.getLength();
       endNodeFlag=true;
       for(int j=0;j<numOfEndNodes;j++)
       {
       populateNodeModel(endNodeList.item(j));
       endNodeModel.setWFNodeType("End");
       wfNodes.put(new Integer(endNodeModel.getWFNodeId()), endNodeModel);
       grandparentNameArray = null;
       grandParentExists = false;
       index=0;
       endNodeModel=null;
       }
       endNodeFlag=false;

      //get Done Node related information
        doneNodeList=theDocument.getElementsByTagName("Done");
       int numOfDoneNodes=doneNodeList.getLength();
       doneNodeFlag=true;
      for(int j=0;j<numOfDoneNodes;j++)
      {
        if(actionSet==null)
            actionSet=new Vector();
       populateNodeModel(doneNodeList.item(j));
       doneNodeModel.setWFNodeType("Done");
       wfNodes.put(new Integer(doneNodeModel.getWFNodeId()), doneNodeModel);
       grandparentNameArray = null;
       grandParentExists = false;
       actionSet=null;
       actionIndex=0;
       index=0;
       doneNodeModel=null;
      }
       doneNodeFlag=false;
       
       // Join node information
       joinNodeList=theDocument.getElementsByTagName("Join");
       int numOfJoinNodes=joinNodeList.getLength();
       joinNodeFlag=true;
       for(int j=0;j<numOfJoinNodes;j++)
       {
       populateNodeModel(joinNodeList.item(j));
       joinNodeModel.setWFNodeType("Join");
       wfNodes.put( new Integer(joinNodeModel.getWFNodeId()), joinNodeModel );
       grandparentNameArray = null;
       grandParentExists = false;
       index=0;
       joinNodeModel=null;
       }
       joinNodeFlag=false;
    }

   /**
    * Recursive depth-first walk over one DOM node. It first allocates the current kind's model if
    * needed, then splits on whether the node has children. Leaf nodes, mostly text, are treated as
    * values and routed by their parent and grandparent names into the model or the pending action.
    * Element nodes update the grandparent tracking, detect where action lists start and end, and
    * recurse into each child. depth is raised on entry and lowered before each return.
    */
   private void populateNodeModel(Node item)
   {
      // A model is allocated only while its field is null, which is the case on the first call for
      // each node element. Recursive calls find the field set and keep filling the same object.
      if (processNodeFlag && processNodeModel==null)
         processNodeModel = new ProcessNodeModel();
      else if (taskNodeFlag && taskNodeModel==null)
         taskNodeModel = new TaskNodeModel();
      else if (switchNodeFlag && switchNodeModel==null  )
         switchNodeModel = new SwitchNodeModel();
       else if (decisionNodeFlag && decisionNodeModel==null)
         decisionNodeModel = new DecisionNodeModel();
        else if (endNodeFlag && endNodeModel==null )
         endNodeModel = new EndNodeModel();
        else if(doneNodeFlag && doneNodeModel==null)
         doneNodeModel = new DoneNodeModel();
        else if(loopBNodeFlag && loopBNodeModel==null )
         loopBNodeModel = new LoopBNodeModel();
      else if(loopENodeFlag && loopENodeModel==null )
         loopENodeModel = new LoopBNodeModel();
       else if(startNodeFlag && startNodeModel==null)
         startNodeModel = new StartNodeModel();
       else if(continueNodeFlag && continueNodeModel==null )
         continueNodeModel=new ContinueNodeModel();
       else if(breakNodeFlag && breakNodeModel==null)
         breakNodeModel=new BreakNodeModel();
         else if(joinNodeFlag && joinNodeModel==null)
         joinNodeModel=new JoinNodeModel();

      // Example: a Process element is at depth 1, its id child at 2 and the id text at 3. The text
      // of a next element nested one level deeper is at 4. The depth==3 and depth==4 tests below
      // rely on this numbering.
      depth++;

      String prefix = "";
      for (int i=0; i<depth; i++)
         prefix = prefix.concat("  ");

      // Reallocated lazily because parseWorkflowXml sets the array to null after each node
      // element.
      if (grandparentNameArray == null)
         grandparentNameArray = new String[1000];

       NodeList nodeList = item.getChildNodes();
       int length = nodeList.getLength();
        
      // This scan runs on every call while a switch is being read. Only an element with a direct
      // child named cases yields anything, so the scan looks exactly three levels down: cases,
      // then case, then name, value and actions.
      if(switchNodeFlag!= false  )
      {
          NodeList sn=item.getChildNodes();
          for(int s=0;s<sn.getLength();s++)
          {
                Node no=sn.item(s);                     
                String pls=no.getNodeName();
                if("cases".equalsIgnoreCase(pls))
                {
                    NodeList nl=no.getChildNodes();
                    for(int k=0;k<nl.getLength();k++)
                    { 
                       Node no1=nl.item(k);                    
                       String pls1=no1.getNodeName();
                       if("case".equalsIgnoreCase(pls1))
                       {
                             NodeList nl1=no1.getChildNodes();
                             for(int k1=0;k1<nl1.getLength();k1++)
                             {
                          
                                Node no2=nl1.item(k1);
                                String pls2=no2.getNodeName();
                                if("name".equalsIgnoreCase(pls2))
                                {
                                    // A name element starts a new case vector, so within a case
                                    // the name must come before value and actions. The name and
                                    // value elements must contain text, because their first
                                    // child's value is read directly.
                                    caseSet=new Vector();
                                    String val1=no2.getFirstChild().getNodeValue();
                                    caseSet.addElement(val1);
                                }
                                else if("value".equalsIgnoreCase(pls2))
                                {
                                  String val2=no2.getFirstChild().getNodeValue();
                                  caseSet.addElement(val2);
                                }
                                else if("actions".equalsIgnoreCase(pls2))
                                {
                                    NodeList nl2=no2.getChildNodes();
                                    int l=nl2.getLength();
                                    // Counts only element children of actions and skips the
                                    // "#text" whitespace nodes. Example: an actions element
                                    // holding two action elements separated by line breaks has
                                    // five children, three of them text, so count is 2 and the
                                    // case vector becomes [name, value, "2"].
                                    int count=0;
                                   for(int fin=0;fin<l;fin++)
                                   {
                                    String text=nl2.item(fin).getNodeName();
                                    if(!"#text".equalsIgnoreCase(text))
                                    {
                                      count=count+1;
                                     }
                                    }
                                    caseSet.addElement(Integer.toString(count));
                                    // Called once per case, with that case's vector, after the
                                    // action count has been appended.
                                    switchNodeModel.setV(caseSet);
                                 }
                              } 
                            } 
                           }
                    }
          }
       }
            
        // Leaf branch: a node without children, usually a text node whose parent element names the
        // field and whose grandparent names the owner. The owner can be a node element, an action
        // or a nested group. Elements with no children also arrive here; their getNodeValue() is
        // null, so only the loop-type scans below act on them.
        if (length == 0)
        {
        	String value = item.getNodeValue();
        	Node parent = item.getParentNode();
        	String parentNodeName = parent.getNodeName();
        	// Text whose parent element is named x or y is ignored entirely.
        	if ("x".equals(parentNodeName) || "y".equals(parentNodeName))
        	{
        	}
        	else 
        	{
           // For a loop-begin element, every leaf scans its parent's children for an element named
           // for, do or while (any case) and records that name as the loop type. This runs before
           // the value filter, so an empty for element with no content is enough to set it.
           if(loopBNodeFlag!=false)
           {
               
               NodeList nn =parent.getChildNodes();
               for(int i=0;i<nn.getLength();i++)
               {
                   Node nname=nn.item(i);
                   String st=nname.getNodeName();
                   if("for".equalsIgnoreCase(st) ||  "do".equalsIgnoreCase(st) || "while".equalsIgnoreCase(st))
                   {
                       loopBNodeModel.setType(st);
                   }
               }
           }
           
           // Same loop-type detection for loop-end elements.
           if(loopENodeFlag!=false)
           {

               NodeList nn =parent.getChildNodes();
               for(int i=0;i<nn.getLength();i++)
               {
                   Node nname=nn.item(i);
                   String st=nname.getNodeName();
                   if("for".equalsIgnoreCase(st) ||  "do".equalsIgnoreCase(st) || "while".equalsIgnoreCase(st))
                   {
                       loopENodeModel.setType(st);
                   }
               }
           }
            
            // Only non-null, non-empty values that do not start with a space reach the models. A
            // value made of a newline followed by indentation passes this test, because it starts
            // with a newline rather than a space.
            if ((value != null) && (! "".equals(value)) && (! value.startsWith(" ")))
            {                    
               {
                  // Replaces with "" every grandparent-array entry equal to this field's element
                  // name. The loop stops at the first null slot.
                  for (int _ii = 0; _ii < grandparentNameArray.length && grandparentNameArray[_ii] != null; _ii++) 
                  {
                     if (grandparentNameArray[_ii].equals(parentNodeName))
                        grandparentNameArray[_ii] = "";
                  }
               }          

               if ((parent != null))
               {
                  // search for new actions only if the child has a value
                  Node _aParentNode = parent;
                  Node grandparent = _aParentNode.getParentNode();
                  // For a field text, this is the element that owns the field: an action element,
                  // the node element, or a nested group such as parameter, constructor or
                  // truenexts.
                  String grandParentName = grandparent.getNodeName(); // action node name

                  // Picks the action kind from the owner's name. The tests run in order and use
                  // prefixes and suffixes, so order matters where names overlap. Example:
                  // ActionCCBtoXML fails the ActionCCBtoVar prefix and reaches code 36, and
                  // ActionGetXMLValue passes the ActionGetG test without matching and reaches 40.
                  // When no test matches, actionNum keeps its previous value, which is how nested
                  // pair and parameter texts stay with their action.
                  if (grandParentName.endsWith("AssignVariables"))
                     actionNum = 1;
                  else if (grandParentName.endsWith("RowSetMapping"))
                     actionNum = 2;
                  else if (grandParentName.endsWith("CallProgram"))
                     actionNum=3;
                  else if (grandParentName.endsWith("CallWorkflow"))
                     actionNum=4;
                  else if (grandParentName.startsWith("ActionCCBtoVar"))
                     actionNum=5;
                  else if (grandParentName.equalsIgnoreCase("ActionClientSocket"))
                     actionNum=6;
                  else if (grandParentName.startsWith("ActionCustom"))
                  {
                     actionNum=7;
                     // The reset applies to direct field texts of a custom API element such as its
                     // class or method name. It does not apply to parameter texts, whose owner is
                     // the parameter element.
                     paramIndex = 0;
                  }
                  else if (grandParentName.startsWith("ActionDatabaseLog"))
                     actionNum=8;
                  else if (grandParentName.equalsIgnoreCase("ActionEJBInvocation"))
                     actionNum=9;
                  else if (grandParentName.startsWith("ActionEva"))
                     actionNum=10;
                  else if (grandParentName.startsWith("ActionFile"))
                     actionNum=11;
                  else if (grandParentName.startsWith("ActionGetG"))
                     actionNum=12;
                  else if (grandParentName.startsWith("ActionIni"))
                     actionNum=13;
                  else if (grandParentName.startsWith("ActionJCAInv"))
                     actionNum=14;
                  else if (grandParentName.startsWith("ActionJMSInv"))
                     actionNum=15;
                  else if (grandParentName.startsWith("ActionObj"))
                     actionNum=16;
                  else if (grandParentName.equalsIgnoreCase("ActionPublishMessage"))
                     actionNum=17;
                  else if (grandParentName.startsWith("ActionQuer"))
                     actionNum=18;
                  else if (grandParentName.startsWith("ActionSendEm"))
                     actionNum=19;
                  else if (grandParentName.startsWith("ActionSendJS"))
                     actionNum=20;
                  else if (grandParentName.endsWith("ToDL"))
                     actionNum=21;
                  else if (grandParentName.endsWith("SendXml"))
                     actionNum=22;
                  else if (grandParentName.equalsIgnoreCase("ActionServerSocketSender"))
                     actionNum=23;
                  else if (grandParentName.startsWith("ActionSetGlo"))
                     actionNum=24;
                  else if (grandParentName.startsWith("ActionSetPare"))
                     actionNum=25;
                  else if (grandParentName.endsWith("PlugIn"))
                     actionNum=26;
                  else if (grandParentName.endsWith("SetValue"))
                     actionNum=27;
                  else if (grandParentName.equalsIgnoreCase("ActionSubscribeMessage"))
                     actionNum=28;
                  else if (grandParentName.endsWith("AssignRole"))
                     actionNum=29;
                  else if (grandParentName.endsWith("AssignUser"))
                     actionNum=30;
                  else if (grandParentName.startsWith("ActionTime"))
                     actionNum=31;
                  else if (grandParentName.startsWith("ActionVariablestoCCB"))
                     actionNum=32;
                  else if (grandParentName.startsWith("ActionWrite"))
                     actionNum=33;
                  else if (grandParentName.equalsIgnoreCase("ActionXmlMapToVariables"))
                     actionNum=34;
                  else if (grandParentName.endsWith("WebServiceInvocation"))
                     actionNum=35;
                  else if (grandParentName.startsWith("ActionCCBtoXML"))
                     actionNum=36;
                  else if (grandParentName.equalsIgnoreCase("ActionCCBContainerToVariable"))
                     actionNum=37;
                  else if(grandParentName.equalsIgnoreCase("ActionORMapping"))
                     actionNum=38;
                  else if(grandParentName.equalsIgnoreCase("ActionLoadProperties"))
                     actionNum=39;
                  else if(grandParentName.equalsIgnoreCase("ActionGetXMLValue"))
                     actionNum=40;
                  else if(grandParentName.equalsIgnoreCase("ActionContainerToVariables"))
                     actionNum=41;
                  else if(grandParentName.equalsIgnoreCase("ActionSocketListener"))
                     actionNum=42;
                  else if(grandParentName.equalsIgnoreCase("ActionSocketSendMessage"))
                     actionNum=43;
                  else if(grandParentName.equalsIgnoreCase("ActionVariablesToContainer"))
                     actionNum=44;
                  else if(grandParentName.equalsIgnoreCase("ActionXMLtoVariables"))
                     actionNum=45;
                  else if(grandParentName.equalsIgnoreCase("ActionSendSMS"))
                     actionNum=46;
                   else if(grandParentName.equalsIgnoreCase("ActionBlobInsert"))
                     actionNum=47;
                  else if(grandParentName.equalsIgnoreCase("ActionBatchInsert"))
                     actionNum=48;
                  else if(grandParentName.equalsIgnoreCase("ActionBatchContainerMapper"))
                     actionNum=49;

                  // parent node is a Start node
                  if (startNodeFlag)
                  {
                     // depth==3 accepts only an id element that is a direct child of the Start
                     // element. Ids inside actions, whose text sits at depth 5 or deeper, are not
                     // mistaken for the node id.
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        startNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        startNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        startNodeModel.setNotes(value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && (depth==4))
                     {
                        // depth==4 selects the text of a next element one level below a direct
                        // child of the Start element. The name of that intermediate element is not
                        // checked.
                        startNodeModel.setNextNodeId(value);
                     }
                     // The same text is also offered to the pending action whenever an action kind
                     // is active. initializeActionVariable decides by field name what, if
                     // anything, it sets.
                     if (actionNum>0)
                         initializeActionVariable(actionNum, parentNodeName, grandParentName, value);
                  }
                  else if (processNodeFlag)
                  {
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        processNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        processNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        processNodeModel.setNotes(value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && (depth==4))
                     {
                        processNodeModel.setNextNodeId(value);
                     }
                     // Process nodes forward action text exactly as Start nodes do. The action
                     // list is attached to the model in populateActionSet.
                     if (actionNum>0)
                        initializeActionVariable(actionNum, parentNodeName, grandParentName, value);
                  }
                  // parent node is a Task node
                  else if (taskNodeFlag)
                  {
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        taskNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        taskNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        taskNodeModel.setNotes(value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && (depth==4))
                     {
                        taskNodeModel.setNextNodeId(value);
                     }
                     // Task nodes use the same field rules as Process nodes.
                     if (actionNum>0)
                        initializeActionVariable(actionNum, parentNodeName, grandParentName, value);
                  }
                  else if (continueNodeFlag)
                  {
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        continueNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        continueNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        continueNodeModel.setNotes(value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && (depth==4) )
                     {
                        continueNodeModel.setNextNodeId(value);
                     }
                     // Continue nodes also forward action text, but populateActionSet attaches no
                     // action list for this kind.
                     if (actionNum>0)
                        initializeActionVariable(actionNum, parentNodeName, grandParentName, value);
                  }
                   else if (breakNodeFlag)
                  {
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        breakNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        breakNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        breakNodeModel.setNotes(value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && (depth==4))
                     {
                        breakNodeModel.setNextNodeId(value);
                     }
                     // Break nodes follow the same rules as continue nodes.
                     if (actionNum>0)
                        initializeActionVariable(actionNum, parentNodeName, grandParentName, value);
                  }
                  else if(loopBNodeFlag)
                  {
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        loopBNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        loopBNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        loopBNodeModel.setNotes(value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && (depth==4))
                     {
                        loopBNodeModel.setNextNodeId(value);
                     }
                      else if ("iteratorName".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        // The loop-begin model also takes iteratorName, iteratorValue,
                        // conditionExpression and incrementValue, each accepted only as a direct
                        // child at depth 3. Loop-begin text is never forwarded to actions.
                        loopBNodeModel.setiteratorName(value);
                     }
                      else if ("iteratorValue".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        loopBNodeModel.setiteratorValue(value);
                     }
                       
                      else if ("conditionExpression".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        loopBNodeModel.setExpr(value);
                     }
                      else if ("incrementValue".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        loopBNodeModel.setIncr(value);
                     }
                  }
                 
                 else if(loopENodeFlag)
                  {
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        loopENodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        loopENodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        loopENodeModel.setNotes(value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && (depth==4))
                     {
                        loopENodeModel.setNextNodeId(value);
                     }
                     else if ("for".equalsIgnoreCase(parentNodeName) || "Do".equalsIgnoreCase(parentNodeName) || "while".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                         // A loop-end type can also be taken from text inside an element named
                         // for, do or while. The name is passed on as spelled in the file.
                         loopENodeModel.setType(parentNodeName);
                     }
                  }
                  else if (decisionNodeFlag)
                  {
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        decisionNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        decisionNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        decisionNodeModel.setNotes(value);
                     }
                     else if ("condition".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        // Each '#' in the condition text becomes a space and the result is
                        // trimmed. Example: "#amount#>#100#" becomes " amount > 100 " and then
                        // "amount > 100".
                        StringBuffer buffer = new StringBuffer(value);
                        int i = buffer.indexOf("#");
                        while (i >= 0)
                        {
                           buffer.setCharAt(i, ' ');
                           i = buffer.indexOf("#");
                        }
                        value = buffer.toString().trim();
                        decisionNodeModel.setCondition(value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && ("truenexts".equalsIgnoreCase(grandParentName)))
                     {
                        // A true-branch target replaces the map with a new one holding key 1,
                        // while a false-branch target is added under key 0 to whatever map is
                        // current. With truenexts before falsenexts, the map ends as {1=true
                        // target, 0=false target}; in the reverse order, the false target is lost.
                        // Neither test checks depth, and with several next elements in one group
                        // only the last one survives.
                        nexts = new HashMap();
                        nexts.put(new Integer(1), value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && ("falsenexts".equalsIgnoreCase(grandParentName)))
                        nexts.put(new Integer(0), value);
                  }
                  else if (switchNodeFlag)
                  {
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        switchNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        switchNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        switchNodeModel.setNotes(value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && (depth==4) )
                     {
                        switchNodeModel.setNextNodeId(value);

                     }
                       // Switch nodes take the same fields as Process nodes. Text inside the
                       // actions of a case also reaches the pending action through this call,
                       // because its owner is an action element.
                       if(actionNum>0)
                        initializeActionVariable(actionNum, parentNodeName, grandParentName, value);
                  }
                  else if (endNodeFlag)
                  {
                     // This branch reads no next reference and forwards nothing to actions.
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        endNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        endNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        endNodeModel.setNotes(value);
                     }
                  }
                   else if(doneNodeFlag)
                   {
                      if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        doneNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        doneNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        doneNodeModel.setNotes(value);
                     }
                     // Done nodes forward action text, and populateActionSet attaches the action
                     // list to the Done model.
                     if(actionNum>0)
                         initializeActionVariable(actionNum, parentNodeName, grandParentName, value);
                   }
                  else if(joinNodeFlag)
                  {
                     // Join nodes read a next reference at depth 4 but forward nothing to actions.
                     if ("id".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        joinNodeModel.setWFNodeId(value);
                     }
                     else if ("name".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        joinNodeModel.setWFNodeName();
                     }
                     else if ("notes".equalsIgnoreCase(parentNodeName) && (depth==3))
                     {
                        joinNodeModel.setNotes(value);
                     }
                     else if ("next".equalsIgnoreCase(parentNodeName) && (depth==4) )
                     {
                        joinNodeModel.setNextNodeId(value); 
                     }
                  }
               }
            }
         }
         // Lowering depth here balances the increment made on entry, because leaf nodes return
         // early.
         depth--;
         return;       
      }
        
       // Element branch. It tracks whether this element's grandparent differs from the one seen on
       // the previous element visit. When it does, the grandparent array is scanned for this
       // element's parent name, and if that name is absent the grandparent name is appended at
       // index.
       Node parent = item.getParentNode();
              
       if (parent != null)
      {
          // check if this is the first child of a Grand Parent
          String parentNodeName = parent.getNodeName();
          Node grandParent = parent.getParentNode();
          String grandparentNodeName;

          // An element directly under the Document has no grandparent, so its grandparent name
          // falls back to an empty string.
          if(grandParent != null)
          {
             grandparentNodeName = grandParent.getNodeName();
          }
          else grandparentNodeName = "";

          // is this a child node for a new grand parent
          if (grandParentNodeName == null)
          {
             grandParentNodeName = grandparentNodeName;
             newGrandParent = true;
          }
          else if (grandParentNodeName != null)
          {
             // The same grandparent as on the previous visit means the siblings of an element
             // already handled, so no array update is needed.
             if (grandParentNodeName.equals(grandparentNodeName))
                newGrandParent = false;
             else
             {
                grandParentNodeName = grandparentNodeName;
                newGrandParent = true;
             }
          }

          if (newGrandParent)
          {
             // Stops at the first empty slot (name absent) or at an entry equal to the parent's
             // name (name present). If all 1000 slots are filled without a match,
             // grandParentExists keeps its earlier value.
             for (int i = 0; i < grandparentNameArray.length; i++)
             {
                String name = grandparentNameArray[i];
                // grand parent doesn't exist
                if (name == null)
                {
                   grandParentExists = false;
                   break;
                }
                else if (name.equals(parentNodeName)) // grand parent node exists
                {
                   grandParentExists = true;
                   break;
                }
             }
             if (! grandParentExists)
                grandparentNameArray[index++] = grandparentNodeName;
          }

          // Visits the children in document order. Before recursing into each one, it checks
          // whether an action list starts, whether a pending action must be flushed, or whether
          // the walk has left the action list.
          for (int i=0; i<length; i++)
         {
            Node n = nodeList.item(i);
            String name = n.getNodeName(); // is this an action starting marker?

            if (name.startsWith("Action"))
            {
               // Only the first Action-named child sets the marker; later Action siblings leave it
               // as it is. actionMarkerDepth takes this element's depth, which is the depth of the
               // element holding the actions.
               if (_fActionMarkerSet == false)
               {
                  actionMarkerDepth = depth;
                 _fActionMarkerSet = true;
               }
            }
            else if (_fActionMarkerSet == true)
            {
               // A non-Action child at the marker depth, usually the whitespace text after an
               // action element, means the preceding action is complete. Example: with children
               // [text, ActionA, text, ActionB, text] at marker depth 2, the second child sets the
               // marker, the third flushes A and the fifth flushes B. A non-Action child at a
               // shallower depth clears the marker without flushing.
               if (depth == actionMarkerDepth)
               {
                  // The flush runs before recursing into the current child, so all fields of the
                  // previous sibling are already in place.
                  populateActionSet();
                  // Clearing actionNum stops later leaves from being sent to the action just
                  // flushed until a new action owner is recognised.
                  actionNum = 0;
               }
               else if (depth < actionMarkerDepth)
                  _fActionMarkerSet = false;
            }

            // depth first tree traversal
            populateNodeModel(n);
         }
         // Restores the caller's depth. Together with the early return for leaves, this keeps
         // depth balanced.
         depth--;
      }
    }

   /**
    * Routes one field value into the action object of the given kind. Each case allocates its
    * action object on first use, matches parentNodeName (the field element) against whole names or
    * prefixes in order, removes one leading "$" from some variable references, and calls the
    * matching setter. Unmatched names are ignored. Nested groups such as mapping pairs, parameters
    * and constructor arguments are recognised by grandparentNodeName and assembled over several
    * calls.
    */
   private void initializeActionVariable(int actionNum, String parentNodeName, String grandparentNodeName, String value)
   {
      switch (actionNum)
      {
         // AssignVariables: texts whose owner starts with "m" form mapping pairs, source ("s...")
         // followed by destination ("d..."). The whole mapList is handed to the action after every
         // completed pair. The direct fields are notes ("n...") and description ("d...").
         case 1:
            if (_aAssignVar == null)
               _aAssignVar = new ActionAssignVariables();

            if (grandparentNodeName.startsWith("m"))
            {
               // from
               if (parentNodeName.startsWith("s"))
               {
                  if (map == null)
                     map = new Vector();

                  // The source must come before the destination, because it creates map and fills
                  // index 0, and map.add(1, ...) needs that element in place. Example: source "a"
                  // and destination "b" give the pair ["a", "b"], appended to mapList.
                  map.add(0, value);
               }
               // to
               else if (parentNodeName.startsWith("d"))
               {
                  map.add(1, value);
                   if (mapList==null)
                    mapList=new Vector();
                   // mapListIndex equals the number of pairs already in the list, so the pair is
                   // appended. map is then nulled so that the next source starts a new pair.
                   mapList.add(mapListIndex, map);
                   _aAssignVar.setMapping(mapList);
                   mapListIndex++;
                   map=null;
               }
            }
            else if (parentNodeName.startsWith("n"))
               _aAssignVar.setNotes(value);
            else if (parentNodeName.startsWith("d"))
               _aAssignVar.setDescription(value);
            break;

         // Two-letter prefixes separate fields that share a first letter: "ro..." goes to setName
         // and "re..." to setrecordnumber, while "no..." is notes and "d..." the description.
         case 2:
            if (_aRowSetMap == null)
               _aRowSetMap = new ActionCachedRowSetMapping();

            if (parentNodeName.startsWith("no"))
               _aRowSetMap.setNotes(value);
            else if (parentNodeName.startsWith("d"))
               _aRowSetMap.setDescription(value);
            else if (parentNodeName.startsWith("ro"))
               _aRowSetMap.setName(value);
            else if (parentNodeName.startsWith("re"))
               _aRowSetMap.setrecordnumber(value);
            break;

         case 3:
               if (_aCallPgm == null)
               {
                  _aCallPgm = new ActionCallProgram();
               }

               // CallProgram recognises notes ("no..."), description ("d...") and method ("me...")
               // by prefix.
               if (parentNodeName.startsWith("no"))
               {
                  _aCallPgm.setNotes(value);
               }
               else if (parentNodeName.startsWith("d"))
               {
                  _aCallPgm.setDescription(value);
               }
               else if (parentNodeName.startsWith("me"))
               {
                  _aCallPgm.setMethod(value);
               }
               else if (parentNodeName.startsWith("??"))
               {
                  _aCallPgm.setReturnVar(value);
               }
               break;
            case 4:
               if (_aCallWf==null)
                  _aCallWf = new ActionCallWorkflow();
               
               if (parentNodeName.startsWith("t"))
               {
                  // Tells the two template fields apart by their characters at positions 7 and 8.
                  // Example: "templateName" has 'e','N' there and goes to setTemplateName, while
                  // "templateDefinitionName" has 'e','D' and goes to setTemplateDefinitionName.
                  if (parentNodeName.regionMatches(7, "eN", 0, 2))
                     _aCallWf.setTemplateName(value);
                  else
                     _aCallWf.setTemplateDefinitionName(value);
               }
               else if (parentNodeName.startsWith("m"))
                  _aCallWf.setMapMode(value);
               else if (parentNodeName.startsWith("x"))
                  _aCallWf.setXSLTLocation(value);
               else if (parentNodeName.startsWith("n"))
                  _aCallWf.setNotes(value);
               else if (parentNodeName.startsWith("d"))
                  _aCallWf.setDescription(value);
               break;
   
            // CCBtoVariables: name ("na...") and ccb string ("ccb...") values lose one leading
            // "$", so "$order" becomes "order". Notes and description are kept as written.
            case 5:
               if (_aCCBToVars == null)
                  _aCCBToVars = new ActionCCBtoVariables();
   
               if (parentNodeName.startsWith("na"))
               {
                   if (value.startsWith("$"))
                       value = value.substring(1);

                  _aCCBToVars.setName(value);
               }
               else if (parentNodeName.startsWith("ccb"))
               {
                   if (value.startsWith("$"))
                       value = value.substring(1);

                  _aCCBToVars.setCcbString(value);
               }
               else if (parentNodeName.startsWith("no"))
                  _aCCBToVars.setNotes(value);
               else if (parentNodeName.startsWith("d"))
                  _aCCBToVars.setDescription(value);
               break;

            // ClientSocket and ServerSocketSender (case 23) read the same five field names,
            // compared ignoring case. No "$" is removed.
            case 6:
               if (_aClientSocket == null)
                  _aClientSocket = new ActionClientSocket();

               if (parentNodeName.equalsIgnoreCase("serviceName"))
                  _aClientSocket.setServiceName(value);
               else if (parentNodeName.equalsIgnoreCase("sendQueueName"))
                  _aClientSocket.setQueueName(value);
               else if (parentNodeName.equalsIgnoreCase("receiveQueueName"))
                  _aClientSocket.setRecQueueName(value);
               else if (parentNodeName.equalsIgnoreCase("notes"))
                  _aClientSocket.setNotes(value);
               else if (parentNodeName.equalsIgnoreCase("description"))
                  _aClientSocket.setDescription(value);

               break;

            // CustomAPI: direct fields are matched by whole name, ignoring case, and classvariable
            // and return lose a leading "$". Parameters and constructor arguments arrive as name,
            // type and value triples under parameter or constructor elements.
            case 7:
               if (_aCustomAPI == null)
                  _aCustomAPI = new ActionCustomAPI();

               if (parentNodeName.equalsIgnoreCase("classname"))
                  _aCustomAPI.setClsName(value);
               else if (parentNodeName.equalsIgnoreCase("classvariable"))
               {
                  // Only the first "$" is removed, so "$$x" becomes "$x".
                  if (value.startsWith("$"))
                  {
                     value = value.substring(1);
                  }
                  _aCustomAPI.setClassVariable(value);
               }
               else if (parentNodeName.equalsIgnoreCase("description"))
                  _aCustomAPI.setDescription(value);
               else if (parentNodeName.equalsIgnoreCase("notes"))
                  _aCustomAPI.setNotes(value);
               else if (parentNodeName.equalsIgnoreCase("methodname"))
                  _aCustomAPI.setMethodName(value);
               else if (parentNodeName.equalsIgnoreCase("return"))
               {
                   if (value.startsWith("$"))
                       value = value.substring(1);

                  _aCustomAPI.setReturn(value);
               }
               else if (grandparentNodeName.equalsIgnoreCase("parameter"))
               {
                  if (parentNodeName.equalsIgnoreCase("name"))
                  {
                     if (param == null)
                        param = new Vector();
                     // The name must come first in each parameter, because it creates param, and
                     // the later adds at indexes 1 and 2 need the earlier slots filled.
                     param.add(0, value);
                  }
                  else if (parentNodeName.equalsIgnoreCase("type"))
                     param.add(1, value);
                  else if (parentNodeName.equalsIgnoreCase("value"))
                  {
                     if (value.startsWith("$"))
                         value = value.substring(1);

                     // The value completes the triple. Example: name "id", type "int" and value
                     // "$custId" give ["id", "int", "custId"]. The triple is inserted into
                     // parameters at paramIndex, and the whole list is handed to the action again.
                     param.add(2, value);

                     if (parameters == null)
                        parameters = new Vector();

                     parameters.add(paramIndex, param);
                     _aCustomAPI.setParameter(parameters);
                     paramIndex++;
                     param = null;
                  }
               }
               else if (grandparentNodeName.equalsIgnoreCase("constructor"))
               {
                  // Constructor arguments follow the same name, type, value order. The name test
                  // is a prefix match, while type and value must match exactly, ignoring case.
                  if (parentNodeName.startsWith("name"))
                  {
                     if (object == null)
                        object = new Vector();
                     object.add(0, value);
                  }
                  else if (parentNodeName.equalsIgnoreCase("type"))
                     object.add(1, value);
                  else if (parentNodeName.equalsIgnoreCase("value"))
                  {
                      if (value.startsWith("$"))
                          value = value.substring(1);

                     object.add(2, value);
                     if (constructor == null)
                        constructor = new Vector();
                     // Inserting at index 0 puts each completed argument ahead of the earlier
                     // ones, so arguments read as A then B end up as [B, A].
                     constructor.add(0, object);
                     object = null;
                     _aCustomAPI.setConstructors(constructor);
                  }
               }
               break;
               // DatabaseLogging: the prefixes are case-sensitive, so capitalised field names
               // ("D...", "C...", "Ta...", "I...", "Ti...") are distinct from lower-case ones.
               // "D..." goes to the data source, while "d..." is the description. Container name,
               // ismp number, flag and timestamp lose a leading "$".
               case 8:    //DatabaseLogging
                     if(_aDBLogging==null)
                      _aDBLogging= new ActionDatabaseLogging();

                     if(parentNodeName.startsWith("D"))
                        _aDBLogging.setDataSource(value);
                     else if(parentNodeName.startsWith("C") )
                     {
                         if (value.startsWith("$"))
                         {
                             value = value.substring(1);
                         }

                        _aDBLogging.setContainerName(value);
                     }
                     else if(parentNodeName.startsWith("Ta"))
                        _aDBLogging.setTableName(value);
                     else if(parentNodeName.startsWith("I") )
                     {
                         if (value.startsWith("$"))
                             value = value.substring(1);

                        _aDBLogging.setIsmpNo(value);
                     }

                     else if(parentNodeName.startsWith("f") )
                     {
                         if (value.startsWith("$"))
                             value = value.substring(1);

                        _aDBLogging.setFlag(value);
                     }
                     else if(parentNodeName.startsWith("Ti"))
                     {
                        if(value.startsWith("$"))
                        {
                           value = value.substring(1);
                        }

                        _aDBLogging.setTimeStamp(value);
                     }

                     else if(parentNodeName.startsWith("n"))
                         _aDBLogging.setNotes(value);
                     else if(parentNodeName.startsWith("d"))
                         _aDBLogging.setDescription(value);
                     break;
         // EJBInvocation: fields are matched by whole name, ignoring case. No "$" is removed, so a
         // return variable keeps any "$".
         case 9 :   // EJBInvocation
                    if(_aEJBInvocation==null)
                        _aEJBInvocation= new ActionEJBInvocation();

                    if(parentNodeName.equalsIgnoreCase("url"))
                        _aEJBInvocation.setURL(value);
                    else if(parentNodeName.equalsIgnoreCase("method"))
                        _aEJBInvocation.setMethod(value);
                    else if(parentNodeName.equalsIgnoreCase("jndiName"))
                        _aEJBInvocation.setJNDIName(value);
                    else if(parentNodeName.equalsIgnoreCase("return"))
                        _aEJBInvocation.setReturnVar(value);
                    else if(parentNodeName.equalsIgnoreCase("notes"))
                        _aEJBInvocation.setNotes(value);
                    else if(parentNodeName.equalsIgnoreCase("description"))
                        _aEJBInvocation.setDescription(value);

                    break;
         // Eval: variable, rettype, notes and description are matched by whole name; other fields
         // are ignored.
         case 10:    // Eval
                    if(_aEval==null)
                        _aEval= new ActionEval();
                    if(parentNodeName.equalsIgnoreCase("variable"))
                        _aEval.setVariable(value);
                    else if(parentNodeName.equalsIgnoreCase("rettype"))
                        _aEval.setRetType(value);
                    else if(parentNodeName.equalsIgnoreCase("notes"))
                        _aEval.setNotes(value);
                    else if(parentNodeName.equalsIgnoreCase("description"))
                        _aEval.setDescription(value);
                    break;
         // Only creates the object. No field of a FileUpload element is read, so it is flushed
         // with whatever its constructor set.
         case 11 :    // FileUpload
                    if(_aFileUpload==null)
                        _aFileUpload= new ActionFileUpload();

                    break;
        // GetGlobalVariable: the variable ("v...") loses a leading "$", while key, notes and
        // description are kept as written. SetGlobalVariable (case 24) follows the same rules.
        case 12 :   // GetGlobalVariable
                    if(_aGetGlobalVar==null)
                        _aGetGlobalVar=new ActionGetGlobalVariable();

                    if(parentNodeName.startsWith("v")) 
                    {
                        if(value.startsWith("$"))
                        {
                           value=value.substring(1);
                        }

                        _aGetGlobalVar.setVariable(value);
                    }
                    else if(parentNodeName.startsWith("k"))
                        _aGetGlobalVar.setKey(value);
                    else if(parentNodeName.startsWith("n"))
                        _aGetGlobalVar.setNotes(value);
                    else if(parentNodeName.startsWith("d"))
                        _aGetGlobalVar.setDescription(value);
                    break;
        // Initialize: "D" and "N" are tested in upper case, so description and notes fields are
        // picked up only when their names start with a capital letter. Variable and return type
        // lose a leading "$".
        case 13 :   // Initialize
                    if(_aInit==null)
                        _aInit= new ActionInitialize();
                    if(parentNodeName.startsWith("v"))
                    {
                        if(value.startsWith("$"))
                        {
                            value= value.substring(1);
                        }
                        _aInit.setVariable(value);
                    }
                    else if(parentNodeName.startsWith("i"))
                        _aInit.setInitValue(value);
                    else if(parentNodeName.startsWith("D"))
                        _aInit.setDescription(value);
                    else if(parentNodeName.startsWith("N"))
                        _aInit.setNotes(value);
                    else if(parentNodeName.startsWith("r"))
                    {
                        if(value.startsWith("$"))
                        {
                            value=value.substring(1);
                        }
                        _aInit.setRetType(value);
                 }
                    break;
        // As with FileUpload, only the object is created and no fields are read.
        case 14 :   // JCAInvocation
                    if(_aJCAInvocation==null)
                        _aJCAInvocation= new ActionJCAInvocation();
                    break;
        case 15 :   // JMSInvocation
 
                    break;    
        // ObjectCreation: names starting with "v" are split by their fourth character, so a field
        // named varType ('T') gives the class name and varName ('N') the variable name. A
        // constructor field named value has 'u' there, skips both tests and reaches the
        // constructor branch below.
        case 16:
                    if(_aObjCreation==null)
                       _aObjCreation=new ActionObjectCreation();
   
                    if(parentNodeName.startsWith("v") && parentNodeName.charAt(3)=='T')
                       _aObjCreation.setClsName(value);   
                    else if(parentNodeName.startsWith("v") && parentNodeName.charAt(3)=='N')   
                    {
                        if(value.startsWith("$"))
                        {
                         value=value.substring(1);
                         }   
                         _aObjCreation.setVarName(value);  
                    } 
                    else if(parentNodeName.startsWith("d"))
                       _aObjCreation.setDescription(value);
                    else if(parentNodeName.startsWith("no"))
                       _aObjCreation.setNotes(value);
                    else if(grandparentNodeName.startsWith("co") && parentNodeName.startsWith("na"))
                    {
                       // Constructor arguments belong to an owner starting with "co" and are
                       // assembled as in the custom API case, sharing the object and constructor
                       // fields.
                       if(object==null)
                           object= new Vector();
                       object.add(0,value);
                    }
                    else if(grandparentNodeName.startsWith("co") && parentNodeName.startsWith("t"))
                       object.add(1,value);
                    else if(grandparentNodeName.startsWith("co") && parentNodeName.startsWith("v"))
                    {
                        if(value.startsWith("$"))
                        {
                         value=value.substring(1);
                        }
                        object.add(2,value);
                        if(constructor==null)
                            constructor=new Vector();
                        constructor.add(0,object);
                        object=null;
                        _aObjCreation.setConstructors(constructor);                                   
                    }    
                    break;
        // PublishMessage and SubscribeMessage (case 28) read the same fields by whole name, and
        // SubscribeMessage also takes timeOut.
        case 17:    // PublishMessage
                    if(_aPublishMsg==null)
                       _aPublishMsg= new ActionPublishMessage();

                    if(parentNodeName.equalsIgnoreCase("destinationName"))                   
                        _aPublishMsg.setQueueName(value);
                    else if(parentNodeName.equalsIgnoreCase("message"))
                        _aPublishMsg.setMessage(value);
                    else if(parentNodeName.equalsIgnoreCase("id"))
                        _aPublishMsg.setId(value);
                    else if(parentNodeName.equalsIgnoreCase("jmsType"))
                        _aPublishMsg.setJmsType(value);    
                    else if(parentNodeName.equalsIgnoreCase("notes"))
                        _aPublishMsg.setNotes(value);
                    else if(parentNodeName.equalsIgnoreCase("description"))
                        _aPublishMsg.setDescription(value);
                    break;
        // QueryBuilder: the tests run in order, so "de..." (description) is checked before
        // "dataB..." and "dataS...". dataBaseName starts with "da", not "de", so it still reaches
        // its own test. The return type loses a leading "$".
        case 18 :    // QueryBuilder    
                    if(_aQueryBuilder==null)
                    {
                       _aQueryBuilder= new ActionQueryBuilder();
                    }
                    if(parentNodeName.startsWith("v"))
                    {
                       _aQueryBuilder.setQuery(value);
                    }
                    else if(parentNodeName.startsWith("r"))
                    {
                        if(value.startsWith("$"))
                        {
                         value=value.substring(1);
                        }
                         _aQueryBuilder.setReturnType(value); 
                    }
                    else if(parentNodeName.startsWith("de"))
                       _aQueryBuilder.setDescription(value);
                    else if(parentNodeName.startsWith("n"))
                       _aQueryBuilder.setNotes(value);
                    else if(parentNodeName.startsWith("dataB"))
                       _aQueryBuilder.setDataBaseName(value);
                    else if(parentNodeName.startsWith("dataS"))
                       _aQueryBuilder.setDataSource(value);
                    else if(parentNodeName.startsWith("us"))
                       _aQueryBuilder.setUserName(value);
                    else if(parentNodeName.startsWith("p"))
                       _aQueryBuilder.setPassword(value);
                    else if(parentNodeName.startsWith("ur"))
                       _aQueryBuilder.setUrl(value);
                    else if(parentNodeName.startsWith("q"))
                    {
                        // Only the first character of the query type text is kept, wrapped in a
                        // Character, so "SELECT" gives 'S'. An empty value never gets here,
                        // because empty values are filtered out earlier.
                        char c = value.charAt(0);
                        _aQueryBuilder.setQueryType(new Character(c));
                    }
                    break;
        // Only creates the object; the fields of a SendEmail element are not read.
        case 19 :   // SendEmail
                    if(_aSendEmail==null)
                    {
                        _aSendEmail = new ActionSendEmail(); 
                    }
                    break;
         // SendJSP: jspFileName, description and notes are matched by whole name, ignoring case.
         case 20 :   // SendJSP
                    if(_aSendJsp==null)
                        _aSendJsp= new ActionSendJSP();
                    if(parentNodeName.equalsIgnoreCase("jspFileName"))
                        _aSendJsp.setJSPFileName(value);
                    else if(parentNodeName.equalsIgnoreCase("description"))
                        _aSendJsp.setDescription(value);
                    else if(parentNodeName.equalsIgnoreCase("notes"))
                        _aSendJsp.setNotes(value);
                    break;
        case 21 :   // SendToDL
                    if(_aSendToDL==null)
                       _aSendToDL=new ActionSendToDL();
                    // SendToDL: the container name ("ccb...") loses a leading "$". Queue,
                    // accumulate, continue flag ("co..."), ismp number, multipart, notes and
                    // description are kept as written.
                    if(parentNodeName.startsWith("ccb"))
                    {
                        if(value.startsWith("$"))
                        {
                         value=value.substring(1);
                        }
                        _aSendToDL.setContainerName(value);
                    } 
                    else if(parentNodeName.startsWith("q"))
                       _aSendToDL.setQueueName(value);
                    else if(parentNodeName.startsWith("a"))
                       _aSendToDL.setAccumulate(value);
                    else if(parentNodeName.startsWith("co"))
                       _aSendToDL.setContinueFlag(value);
                    else if(parentNodeName.startsWith("i"))
                       _aSendToDL.setIsmpNo(value);
                    else if(parentNodeName.startsWith("m"))
                       _aSendToDL.setMultipart(value);   
                    else if(parentNodeName.startsWith("n"))
                       _aSendToDL.setNotes(value);
                    else if(parentNodeName.startsWith("d"))
                       _aSendToDL.setDescription(value);
                    break;
        // SendXml: XSLT name, return variable, notes and description are chosen by first letter.
        // The return variable keeps any "$".
        case 22 :   // SendXml

                    if(_aSendXml==null)
                    {
                       _aSendXml=new ActionSendXml();
                    }
                    if(parentNodeName.startsWith("x"))
                    {
                       _aSendXml.setXsltName(value);
                    }
                    else if(parentNodeName.startsWith("r"))
                    {
                       _aSendXml.setReturnVariable(value);
                    }
                    else if(parentNodeName.startsWith("n"))
                    {
                       _aSendXml.setNotes(value);
                    }
                    else if(parentNodeName.startsWith("d"))
                    {
                       _aSendXml.setDescription(value);
                    }
                    break;
         case 23 :  // ServerSocketSender
                    if(_aSrvSockSender==null)
                        _aSrvSockSender= new ActionServerSocketSender();
                    if(parentNodeName.equalsIgnoreCase("serviceName"))
                        _aSrvSockSender.setServiceName(value);
                    else if(parentNodeName.equalsIgnoreCase("sendQueueName"))
                        _aSrvSockSender.setQueueName(value);
                    else if(parentNodeName.equalsIgnoreCase("receiveQueueName"))
                        _aSrvSockSender.setRecQueueName(value);
                    else if(parentNodeName.equalsIgnoreCase("notes"))
                        _aSrvSockSender.setNotes(value);
                    else if(parentNodeName.equalsIgnoreCase("description"))
                        _aSrvSockSender.setDescription(value);
                    break;
         case 24 :  // SetGlobalVariable
                    if(_aSetGlobalVar==null)
                        _aSetGlobalVar=new ActionSetGlobalVariable();

                    if(parentNodeName.startsWith("v"))
                    {
                        if(value.startsWith("$"))
                        {
                           value = value.substring(1);
                        }
                        _aSetGlobalVar.setVariable(value);
                    }
                    else if(parentNodeName.startsWith("k"))
                        _aSetGlobalVar.setKey(value);
                    else if(parentNodeName.startsWith("n"))
                        _aSetGlobalVar.setNotes(value);
                    else if(parentNodeName.startsWith("d"))
                        _aSetGlobalVar.setDescription(value);
                    break;
        case 25:  // SetParentVariable
                    if(_aSetParentVar==null)
                        _aSetParentVar=new ActionSetParentVariable();
                    // "ma..." is tested before "m..." so that mappingFile reaches setMappingFile;
                    // in the reverse order it would go to setMode.
                    if(parentNodeName.startsWith("ma"))
                        _aSetParentVar.setMappingFile(value);
                    else if(parentNodeName.startsWith("m"))
                        _aSetParentVar.setMode(value);
                    else if(parentNodeName.startsWith("t"))
                        _aSetParentVar.setTempDefName(value);
                    else if(parentNodeName.startsWith("n"))
                        _aSetParentVar.setNotes(value);
                    else if(parentNodeName.startsWith("d"))
                        _aSetParentVar.setDescription(value);
                    break;
        // SetValue: sourceobject, methodName, valueVariable, description and notes are matched by
        // whole name, ignoring case.
        case 27 : // SetValue
                  if(_aSetValue==null)
                      _aSetValue= new ActionSetValue();
                   if(parentNodeName.equalsIgnoreCase("sourceobject"))
                       _aSetValue.setSourceObject(value);
                   else if (parentNodeName.equalsIgnoreCase("methodName"))
                       _aSetValue.setMethodName(value);
                   else if (parentNodeName.equalsIgnoreCase("valueVariable"))
                       _aSetValue.setValueVariable(value);
                   else if (parentNodeName.equalsIgnoreCase("description"))
                       _aSetValue.setDescription(value);
                   else if (parentNodeName.equalsIgnoreCase("notes"))
                       _aSetValue.setNotes(value);
                   break;
        case 28:    // subscribeMessage
                    if(_aSubscribeMsg==null)
                        _aSubscribeMsg= new ActionSubscribeMessage();
                    if(parentNodeName.equalsIgnoreCase("destinationName"))
                        _aSubscribeMsg.setQueueName(value);
                   else if(parentNodeName.equalsIgnoreCase("message"))
                        _aSubscribeMsg.setMessage(value);
                   else if(parentNodeName.equalsIgnoreCase("id"))
                        _aSubscribeMsg.setId(value);
                   else if(parentNodeName.equalsIgnoreCase("jmsType"))
                        _aSubscribeMsg.setJmsType(value);
                   else if(parentNodeName.equalsIgnoreCase("timeOut"))
                        _aSubscribeMsg.setTimeOut(value);
                   else if(parentNodeName.equalsIgnoreCase("notes"))
                        _aSubscribeMsg.setNotes(value);
                   else if(parentNodeName.equalsIgnoreCase("description"))
                        _aSubscribeMsg.setDescription(value);
                   break;
        case 30:    // TaskAssignUser
                    if(_aUserForTask==null)
                        _aUserForTask= new ActionTaskAssignUser();
                    // TaskAssignUser: "ap..." goes to the application and "as..." to assign-by.
                    // The other fields are chosen by first letter in the order shown, and the
                    // first matching prefix wins.
                    if(parentNodeName.startsWith("ap"))
                       _aUserForTask.setApplication(value);
                   else if(parentNodeName.startsWith("r"))
                       _aUserForTask.setReturnVar(value);
                   else if(parentNodeName.startsWith("j"))
                       _aUserForTask.setJspFileName(value);
                   else if(parentNodeName.startsWith("v"))
                       _aUserForTask.setVariableList(value);
                   else if(parentNodeName.startsWith("t"))
                       _aUserForTask.setTimePeriod(value);
                   else if(parentNodeName.startsWith("as"))
                       _aUserForTask.setAssignBy(value);
                   else if(parentNodeName.startsWith("m"))
                       _aUserForTask.setMode(value);
                   else if(parentNodeName.startsWith("n"))
                       _aUserForTask.setNotes(value);
                   else if(parentNodeName.startsWith("d"))
                       _aUserForTask.setDescription(value);
                  break;

         case 31 : // TimeStamp
                   if(_aTimeStamp==null)
                       _aTimeStamp=new ActionTimeStamp();
                   // "da..." is tested before "d...", so a dateFormat field sets the date format
                   // rather than the description. The upper-case "V..." variable name loses a
                   // leading "$".
                   if(parentNodeName.startsWith("da"))
                       _aTimeStamp.setDateFormat(value);
                   else if(parentNodeName.startsWith("V"))
                   {
                        if(value.startsWith("$"))
                        {
                            value = value.substring(1);
                        }
                       _aTimeStamp.setVariableName(value);
                   }
                   else if(parentNodeName.startsWith("n"))
                       _aTimeStamp.setNotes(value);
                   else if(parentNodeName.startsWith("d"))
                       _aTimeStamp.setDescription(value);
                   break;
        case 32 : // VariablestoCCB
                   if(_aVarsToCCB==null)
                       _aVarsToCCB=new ActionVariablestoCCB();
                   // VariablestoCCB: "ccbc..." and "ccbS..." differ only in their fourth letter
                   // and its case, so ccbcontainername sets the name and ccbString the ccb string.
                   // Both lose a leading "$".
                   if(parentNodeName.startsWith("ccbc"))
                   {
                      if(value.startsWith("$"))
                      {
                         value=value.substring(1);
                      }
                       _aVarsToCCB.setName(value);
                   }
                   else if(parentNodeName.startsWith("ccbS"))
                   {
                       if(value.startsWith("$"))
                       {
                         value= value.substring(1);
                       }
                       _aVarsToCCB.setCcbString(value);
                   }
                   else if(parentNodeName.startsWith("no"))
                       _aVarsToCCB.setNotes(value);
                   else if(parentNodeName.startsWith("d"))
                       _aVarsToCCB.setDescription(value);
                  break;
         case 33 : // WriteToFile
                  if(_aWrite2File==null)
                      _aWrite2File= new ActionWriteToFile();
                   // WriteToFile: capital "S", "W" and "D" are kept apart from lower-case fields,
                   // and "logT..." and "logF..." need four letters because both start with "log".
                   // Message, timestamp, ismp number and log flag lose a leading "$".
                   if(parentNodeName.startsWith("S"))
                       _aWrite2File.setBosName(value);
                   else if(parentNodeName.startsWith("W"))
                  {
                    if(value.startsWith("$"))
                      {
                        value= value.substring(1);
                      }
                   _aWrite2File.setMessage(value);
                  }
                  else if(parentNodeName.startsWith("D"))
                       _aWrite2File.setDlChannel(value);
                  else if(parentNodeName.startsWith("t"))
                  {
                    if(value.startsWith("$"))
                   {
                     value=value.substring(1);
                   }
                  _aWrite2File.setTimeStamp(value);
                 }
                  else if(parentNodeName.startsWith("logT"))
                     _aWrite2File.setLogType(value);
                 else if(parentNodeName.startsWith("m"))
                     _aWrite2File.setMessageType(value);
                 else if(parentNodeName.startsWith("i"))
               {
                 if(value.startsWith("$"))
                {
                   value=value.substring(1);
                 }
               _aWrite2File.setIsmpNo(value);
              }
                  else if(parentNodeName.startsWith("logF"))
              {
                 if(value.startsWith("$"))
                    {
                      value=value.substring(1);
                    }
                 _aWrite2File.setLogFlag(value);
                  }
                  else if(parentNodeName.startsWith("p"))
               {
                 _aWrite2File.setPath(value);
               }
                  else if(parentNodeName.startsWith("n"))
               {
                 _aWrite2File.setNotes(value);
                  }
                 else if(parentNodeName.startsWith("d"))
               {
                  _aWrite2File.setDescription(value);
               }

              break;
         // XmlMapToVariables: mapping file, XML string, description and notes are chosen by first
         // letter.
         case 34: // XmlMapToVariables
              if(_aXmlMap2Vars==null)
              {
                 _aXmlMap2Vars= new ActionXmlMapToVariables();
              }
              if(parentNodeName.startsWith("m"))
                 _aXmlMap2Vars.setMappingFile(value);
              else if(parentNodeName.startsWith("x"))
                 _aXmlMap2Vars.setXmlString(value);
              else if(parentNodeName.startsWith("d"))
                 _aXmlMap2Vars.setDescription(value);
              else if(parentNodeName.startsWith("n"))
                 _aXmlMap2Vars.setNotes(value);
              break;
        // WebServiceInvocation: fields are matched by whole name, ignoring case, and the return
        // variable keeps any "$".
        case 35 :    // WebServiceInvocation 

              if(_aWebServiceInvocation==null)
              {
                  _aWebServiceInvocation= new ActionWebServiceInvocation();
              }
              if(parentNodeName.equalsIgnoreCase("url"))
              {
                 _aWebServiceInvocation.setURL(value);
              }
              else if(parentNodeName.equalsIgnoreCase("namespaceuri"))
              {
                 _aWebServiceInvocation.setnamespaceURI(value);
              }
              else if(parentNodeName.equalsIgnoreCase("method"))
              {
                 _aWebServiceInvocation.setMethod(value);
              }
              else if(parentNodeName.equalsIgnoreCase("return"))
              {
                 _aWebServiceInvocation.setReturnVar(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                 _aWebServiceInvocation.setNotes(value);
              }
              else if(parentNodeName.equalsIgnoreCase("description"))
              {
                 _aWebServiceInvocation.setDescription(value);
              }
              break;
        // CCBtoXML and XMLtoVariables (case 45) read ccbcontainername into the name and xmlstring
        // into the XML string.
        case 36 : //CCBtoXML
              if(_aCCBtoXML==null)
              {
                  _aCCBtoXML=new ActionCCBtoXML();
              }
              if(parentNodeName.equalsIgnoreCase("ccbcontainername"))
              {
                 _aCCBtoXML.setName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("xmlstring"))
              {
                 _aCCBtoXML.setXMLString(value);
              }
              else if(parentNodeName.equalsIgnoreCase("description"))
              {
                 _aCCBtoXML.setDescription(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                _aCCBtoXML.setNotes(value);
              }
        break;
        // CCBContainerToVariable: ccbvariable, variable and containername are matched by whole
        // name, plus description and notes.
        case 37 : //ActionCCBContainerToVariable
              if(_aCCBContainerToVariable==null)
              {
                  _aCCBContainerToVariable=new ActionCCBContainerToVariable();
              }
              if(parentNodeName.equalsIgnoreCase("ccbvariable"))
              {
                 _aCCBContainerToVariable.setCcbContainerVariable(value);
              }
              else if(parentNodeName.equalsIgnoreCase("variable"))
              {
                 _aCCBContainerToVariable.setVariable(value);
              }
              else if(parentNodeName.equalsIgnoreCase("containername"))
              {
                 _aCCBContainerToVariable.setContainerName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("description"))
              {
                 _aCCBContainerToVariable.setDescription(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                _aCCBContainerToVariable.setNotes(value);
              }
              break;
        // ORMapping: model, class, method and query type names are matched by whole name, plus
        // notes and description.
        case 38 : //ActionORMapping
              if(_aORMapping==null)
              {
                  _aORMapping=new ActionORMapping();
              }
              if(parentNodeName.equalsIgnoreCase("modelname"))
              {
                 _aORMapping.setModelName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("classname"))
              {
                 _aORMapping.setClsName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("methodname"))
              {
                 _aORMapping.setMethodName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("querytype"))
              {
                 _aORMapping.setQueryType(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                 _aORMapping.setNotes(value);
              }
              else if(parentNodeName.equalsIgnoreCase("description"))
              {
                 _aORMapping.setDescription(value);
              }
        break;
        // LoadProperties reads mappingFile, description and notes.
        case 39: //ActionLoadProperties
              if(_aLoadProperties==null)
              {
                  _aLoadProperties=new ActionLoadProperties();
              }
              if(parentNodeName.equalsIgnoreCase("mappingFile"))
              {
                 _aLoadProperties.setMappingFile(value);
              }
              else if(parentNodeName.equalsIgnoreCase("description"))
              {
                 _aLoadProperties.setDescription(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                 _aLoadProperties.setNotes(value);
              }
        break;

        // GetXMLValue reads the tag name, XML message, return value, notes and description.
        case 40: //ActionGetXMLValue
              if(_aGetXMLValue==null)
              {
                  _aGetXMLValue=new ActionGetXMLValue();
              }
              if(parentNodeName.equalsIgnoreCase("tagname"))
              {
                 _aGetXMLValue.setTagName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("xmlmessage"))
              {
                 _aGetXMLValue.setXMLMessage(value);
              }
              else if(parentNodeName.equalsIgnoreCase("returnvalue"))
              {
                 _aGetXMLValue.setReturnValue(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                 _aGetXMLValue.setNotes(value);
              }
              else if(parentNodeName.equalsIgnoreCase("description"))
              {
                 _aGetXMLValue.setDescription(value);
              }
        break;    
              
        // ContainerToVariables and VariablesToContainer (case 44) read the container name and
        // notes, and take the description from an element named dsecription.
        case 41: //ActionContainerToVariables
              if(_aContainerToVar==null)
              {
                  _aContainerToVar=new ActionContainerToVariables();
              }
              if(parentNodeName.equalsIgnoreCase("containername"))
              {
                 _aContainerToVar.setContainerName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                 _aContainerToVar.setNotes(value);
              }
              else if(parentNodeName.equalsIgnoreCase("dsecription"))
              {
                 _aContainerToVar.setDescription(value);
              }
        break;  
              
          // SocketListener reads the child workflow, send and receive strings and notes, and takes
          // the description from an element named dsecription.
          case 42: //ActionSocketListener
              if(_aSocListener==null)
              {
                  _aSocListener=new ActionSocketListener();
              }
              if(parentNodeName.equalsIgnoreCase("childworkflow"))
              {
                 _aSocListener.setChildWorkflow(value);
              }
              else if(parentNodeName.equalsIgnoreCase("sendstring"))
              {
                 _aSocListener.setSendString(value);
              }
              else if(parentNodeName.equalsIgnoreCase("receivestring"))
              {
                 _aSocListener.setReceiveString(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                 _aSocListener.setNotes(value);
              }
              else if(parentNodeName.equalsIgnoreCase("dsecription"))
              {
                 _aSocListener.setDescription(value);
              }
        break;
           
              // SocketSendMessage reads the same fields as SocketListener, without the child
              // workflow.
              case 43: //ActionSocketSendMessage
              if(_aSocSendMsg==null)
              {
                  _aSocSendMsg=new ActionSocketSendMessage();
              }
              if(parentNodeName.equalsIgnoreCase("sendstring"))
              {
                 _aSocSendMsg.setSendString(value);
              }
              else if(parentNodeName.equalsIgnoreCase("receivestring"))
              {
                 _aSocSendMsg.setReceiveString(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                 _aSocSendMsg.setNotes(value);
              }
              else if(parentNodeName.equalsIgnoreCase("dsecription"))
              {
                 _aSocSendMsg.setDescription(value);
              }
        break;
           
           case 44: //ActionVariablesToContainer
              if(_aVar2Con==null)
              {
                  _aVar2Con=new ActionVariablesToContainer();
              }
              if(parentNodeName.equalsIgnoreCase("containername"))
              {
                 _aVar2Con.setContainerName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                 _aVar2Con.setNotes(value);
              }
              else if(parentNodeName.equalsIgnoreCase("dsecription"))
              {
                 _aVar2Con.setDescription(value);
              }
        break;

              case 45: //ActionXMLtoVariables
              if(_aXml2Var==null)
              {
                  _aXml2Var=new ActionXMLtoVariables();
              }
              if(parentNodeName.equalsIgnoreCase("ccbcontainername"))
              {
                 _aXml2Var.setName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("xmlstring"))
              {
                 _aXml2Var.setXMLString(value);
              }
              else if(parentNodeName.equalsIgnoreCase("notes"))
              {
                 _aXml2Var.setNotes(value);
              }
              else if(parentNodeName.equalsIgnoreCase("dsecription"))
              {
                 _aXml2Var.setDescription(value);
              }
              break;
              
              // SendSMS reads the mobile number, the message text and a description from
              // dsecription; notes are not read.
              case 46: //ActionSendSMS
              if(_aSendSms==null)
              {
                  _aSendSms=new ActionSendSMS();
              }
              if(parentNodeName.equalsIgnoreCase("mobileno"))
              {
                 _aSendSms.setMobileNo(value);
              }
              else if(parentNodeName.equalsIgnoreCase("smsmessage"))
              {
                 _aSendSms.setSmsMessage(value);
              }
              else if(parentNodeName.equalsIgnoreCase("dsecription"))
              {
                 _aSendSms.setDescription(value);
              }
              break;
              // BlobInsert reads the connection fields (data base name, user, password, url, data
              // source, driver), repository, project, query names and query type by whole name.
              case 47 :
                  if(_ablobInsert==null)
                      _ablobInsert = new ActionBlobInsert();
                               if(parentNodeName.equalsIgnoreCase("variable"))
               {
                 _ablobInsert.setQuery(value);  
              }
               else if(parentNodeName.equalsIgnoreCase("rettype"))
              {
                 _ablobInsert.setReturnType(value);
              }
               else if(parentNodeName.equalsIgnoreCase("dataBaseName"))
              {
                 _ablobInsert.setDataBaseName(value);
              }
               else if(parentNodeName.equalsIgnoreCase("userName"))
              {
                 _ablobInsert.setUserName(value);
              }
               else if(parentNodeName.equalsIgnoreCase("password"))
              {
                 _ablobInsert.setPassword(value);
              }
               else if(parentNodeName.equalsIgnoreCase("url"))
              {
                 _ablobInsert.setUrl(value);
              }
               else if(parentNodeName.equalsIgnoreCase("dataSource"))
              {
                 _ablobInsert.setDataSource(value);
              }
               else if(parentNodeName.equalsIgnoreCase("repository"))
              {
                 _ablobInsert.setRepository(value);
              }
              else if(parentNodeName.equalsIgnoreCase("projectname"))
              {
                 _ablobInsert.setProjectName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("queryname"))
              {
                 _ablobInsert.setQueryName(value);
              }
              else if(parentNodeName.equalsIgnoreCase("datasoureproperty"))
              {
                 _ablobInsert.setDSProperty(value);
              }
              else if(parentNodeName.equalsIgnoreCase("description"))
              {
                 _ablobInsert.setDescription(value);
              }
              // The notes, driver and queryType tests stand outside the else-if chain, so each is
              // checked even after an earlier match; the names differ, so at most one setter runs.
              if(parentNodeName.equalsIgnoreCase("notes"))
              {
                 _ablobInsert.setNotes(value);
              }
              if(parentNodeName.equalsIgnoreCase("driver"))
              {
                 _ablobInsert.setDriver(value);
              }
               if(parentNodeName.equalsIgnoreCase("queryType"))
              {
                 _ablobInsert.setQueryType(value);
              }
              break;
              
              // BatchInsert reads the input and output variables, data source, notes, description
              // and property by whole name.
              case 48 :              
                if(_aBatchInsert==null)
                      _aBatchInsert = new ActionBatchInsert();
               if(parentNodeName.equalsIgnoreCase("inputvar"))
               {
                 _aBatchInsert.setInputVariable(value);
               }
                 else if(parentNodeName.equalsIgnoreCase("outputvar"))
               {
                 _aBatchInsert.setOutPutVariable(value);
               }
                 else if(parentNodeName.equalsIgnoreCase("datasource"))
               {
                 _aBatchInsert.setDataSource(value);
               }
                 else if(parentNodeName.equalsIgnoreCase("notes"))
               {
                 _aBatchInsert.setNotes(value);
               }
                 else if(parentNodeName.equalsIgnoreCase("description"))
               {
                 _aBatchInsert.setDescription(value);
               }
               else if(parentNodeName.equalsIgnoreCase("property"))
               {
                   _aBatchInsert.setFromProperty(value);
               }
               break;
            // BatchContainerMapper: direct fields are matched by whole name. Texts whose owner
            // starts with "m" form source/destination pairs in map1 and mapList1, exactly as the
            // AssignVariables mapping does. After this case, control continues into default, which
            // only breaks.
            case 49 :              
                if(_aBatchMapper==null)
                      _aBatchMapper = new ActionBatchContainerMapper();
                 if(parentNodeName.equalsIgnoreCase("type"))
               {
                 _aBatchMapper.setType(value);
               }
                 else if(parentNodeName.equalsIgnoreCase("input"))
               {
                 _aBatchMapper.setInputContainer(value);
               }
                 else if(parentNodeName.equalsIgnoreCase("iterator"))
               {
                 _aBatchMapper.setIterator(value);
               }
                 else if(parentNodeName.equalsIgnoreCase("notes"))
               {
                 _aBatchMapper.setNotes(value);
               }
                 else if(parentNodeName.equalsIgnoreCase("description"))
               {
                 _aBatchMapper.setDescription(value);
               }
               else if(parentNodeName.equalsIgnoreCase("containername"))
               {
                   _aBatchMapper.setParentName(value);
               }
              
                 
                 else if(grandparentNodeName.startsWith("m"))
            {
                // from
               if (parentNodeName.startsWith("s"))
               {
                  if (map1 == null)
                     map1 = new Vector();

                  map1.add(0, value);
               }
               // to
               else if (parentNodeName.startsWith("d"))
               {
                  map1.add(1, value);
                   if (mapList1==null)
                    mapList1=new Vector();
                   // mapListIndex1 counts the pairs so far, so each pair is appended, and the
                   // whole list is handed over after each pair.
                   mapList1.add(mapListIndex1, map1);
                   _aBatchMapper.setMapping(mapList1);
                   mapListIndex1++;
                   map1=null;
               }
            }
        default:
            break;
      }
   }

   /**
    * Moves the pending action of kind actionNum into actionSet at actionIndex and nulls its slot
    * so the next action of that kind is built fresh. It also clears the helper lists that kind
    * owns, then hands actionSet to the model of the node kind being read. actionSet must be
    * non-null, which holds for Start, Process, Task, switch and Done elements.
    */
   private void populateActionSet()
   {
      switch (actionNum)
      {
         case 1:
            // Inserting at actionIndex appends, since actionIndex equals the number of actions
            // already added for this node.
            actionSet.add(actionIndex, _aAssignVar);
            _aAssignVar = null;
            actionIndex++;
            // Resetting the mapping index and list starts the next AssignVariables action with no
            // pairs.
            mapListIndex=0;
            mapList=null;
            break;
         case 2:
            actionSet.add(actionIndex, _aRowSetMap);
            _aRowSetMap = null;
            actionIndex++;
            break;
         case 3:
            actionSet.add(actionIndex, _aCallPgm);
            _aCallPgm = null;
            actionIndex++;
            break;
         case 4:
            actionSet.add(actionIndex, _aCallWf);
            _aCallWf = null;
            actionIndex++;
            break;
         
         case 5:
            actionSet.add(actionIndex, _aCCBToVars);
            _aCCBToVars = null;
            actionIndex++;
            break;
         
         case 6:
            actionSet.add(actionIndex, _aClientSocket);
            actionIndex++;
            _aClientSocket = null;
            break;

         case 7:
            actionSet.add(actionIndex, _aCustomAPI);
            _aCustomAPI = null;
            actionIndex++;
            paramIndex = 0;
            // Parameters and constructor arguments belong to one action; the next custom API
            // action starts with empty lists.
            parameters = null;
            constructor = null;
            break;
          
            case 8:
                actionSet.add(actionIndex, _aDBLogging);
                _aDBLogging = null;
                actionIndex++;
                // The constructor list is also nulled on a DatabaseLogging flush, which drops any
                // arguments left from an earlier action.
                constructor= null;
                break;
         case 9:
                actionSet.add(actionIndex, _aEJBInvocation);
                actionIndex++;
                _aEJBInvocation=null;
                break;
         case 10:	
                actionSet.add(actionIndex, _aEval);
                _aEval=null;
                actionIndex++;
                break;
         case 11:
                actionSet.add(actionIndex, _aFileUpload);
                actionIndex++;
                _aFileUpload=null;
                break;
         case 12:
                actionSet.add(actionIndex, _aGetGlobalVar);
                _aGetGlobalVar=null;
                actionIndex++;
                break;
         case 13:
                actionSet.add(actionIndex, _aInit);
                actionIndex++;
                _aInit=null;
                break;
        case 14 :
                actionSet.add(actionIndex, _aJCAInvocation);
                actionIndex++;
                _aJCAInvocation=null;
                break;
        case 15 :
                actionSet.add(actionIndex, _aJMSInvocation );
                actionIndex++;
                _aJMSInvocation=null;
                break;
        // Clearing constructor and object drops this object creation action's arguments, so the
        // next one starts empty.
        case 16 :
                actionSet.add(actionIndex, _aObjCreation );
                actionIndex++;
                _aObjCreation =null;
                constructor= null;
                object=null;
                break;
        case 17 :
                actionSet.add(actionIndex, _aPublishMsg );
                _aPublishMsg =null;
                actionIndex++;
                break;
        case 18 :
                actionSet.add(actionIndex, _aQueryBuilder );  
                actionIndex++;
                _aQueryBuilder =null;
                break;
        case 19 :  
                actionSet.add(actionIndex, _aSendEmail);
                actionIndex++;
                _aSendEmail=null;
                break;
        case 20 :
                actionSet.add(actionIndex, _aSendJsp);
                actionIndex++;
                _aSendJsp=null;
                break;
        case 21 :
                actionSet.add(actionIndex, _aSendToDL);
                actionIndex++;
                _aSendToDL=null;
                break;
        case 22 :
                actionSet.add(actionIndex, _aSendXml);
                actionIndex++;
                _aSendXml=null;
                break;
        case 23 :
                actionSet.add(actionIndex, _aSrvSockSender);
                actionIndex++;
                _aSrvSockSender=null;
                break;
        case 24 :
                actionSet.add(actionIndex, _aSetGlobalVar);
                _aSetGlobalVar=null;
                actionIndex++;
                break;
        case 25:
                actionSet.add(actionIndex, _aSetParentVar);
                _aSetParentVar=null;
                actionIndex++;
                break;
        case 26 :
                actionSet.add(actionIndex, _aSetPlugIn);
                actionIndex++;
                _aSetPlugIn=null;
                break;
        case 27 :
                actionSet.add(actionIndex, _aSetValue);
                actionIndex++;
                _aSetValue=null;
                break;
       case 28 :
                actionSet.add(actionIndex, _aSubscribeMsg);
                actionIndex++;
                _aSubscribeMsg=null;
                break;
       case 30 :
                actionSet.add(actionIndex, _aUserForTask);
                actionIndex++;
                _aUserForTask=null;
                break;
       case 31:
                actionSet.add(actionIndex, _aTimeStamp);
                actionIndex++;
                _aTimeStamp=null;
                break;
       case 32 :
                actionSet.add(actionIndex, _aVarsToCCB);
                actionIndex++;
                _aVarsToCCB=null;
                break;
       case 33 :
                actionSet.add(actionIndex, _aWrite2File);
                actionIndex++;
                _aWrite2File=null;
                break;
       case 34 :
                actionSet.add(actionIndex, _aXmlMap2Vars);
                actionIndex++;
                _aXmlMap2Vars=null;
                break;
       case 35 :    // WebServiceInvocation
                actionSet.add(actionIndex, _aWebServiceInvocation);
                actionIndex++;
                _aWebServiceInvocation=null;
                break;
       case 36 :    // CCBtoXML
                actionSet.add(actionIndex, _aCCBtoXML);
                actionIndex++;
                _aCCBtoXML=null;
                break;
       case 37 :    // ActionCCBContainerToVariable
                actionSet.add(actionIndex, _aCCBContainerToVariable);
                actionIndex++;
               _aCCBContainerToVariable=null;
                break;
       case 38 :    // ActionORMapping
                actionSet.add(actionIndex, _aORMapping);
                actionIndex++;
               _aORMapping=null;
                break;
       case 39 :    // ActionLoadProperties
                actionSet.add(actionIndex, _aLoadProperties);
                actionIndex++;
               _aLoadProperties=null;
                break;
        case 40 :    // ActionGetXMLValue
                actionSet.add(actionIndex, _aGetXMLValue);
                actionIndex++;
               _aGetXMLValue=null;
                break;
        case 41 :    // ActionContainerToVariables
                actionSet.add(actionIndex, _aContainerToVar);
                actionIndex++;
               _aContainerToVar=null;
                break;
        case 42 :    // ActionSocketListener
                actionSet.add(actionIndex, _aSocListener);
                actionIndex++;
               _aSocListener=null;
               break;
        case 43 :    // ActionSocketSendMessage
                actionSet.add(actionIndex, _aSocSendMsg);
                actionIndex++;
               _aSocSendMsg=null;
                break;
        case 44 :    // ActionVariablesToContainer
                actionSet.add(actionIndex, _aVar2Con);
                actionIndex++;
               _aVar2Con=null;
                break;
         case 45 :    // ActionXMLtoVariables
                actionSet.add(actionIndex, _aXml2Var);
                actionIndex++;
               _aXml2Var=null;
                break;
          case 46 :    // ActionSendSMS
                actionSet.add(actionIndex, _aSendSms);
                actionIndex++;
               _aSendSms=null;
                break;
              case 47 :
            actionSet.add(actionIndex, _ablobInsert);
                actionIndex++;
               _ablobInsert=null;
               break;
           case 48:
                actionSet.add(actionIndex, _aBatchInsert);
                actionIndex++;
                _aBatchInsert=null;
                 break;
           case 49:
                actionSet.add(actionIndex, _aBatchMapper);
                actionIndex++;
                _aBatchMapper=null;
                // Same reset as for AssignVariables, applied to mapListIndex1 and mapList1.
                mapListIndex1=0;
                mapList1=null;
                 break;
         default:
            break;
      }

      // The list is handed over after every flush. The flags are tested in order, and only one of
      // them is set while a given kind is read.
      if (startNodeFlag)
         startNodeModel.setActionSet(actionSet);
      else if (processNodeFlag)
         processNodeModel.setActionSet(actionSet);
      else if (taskNodeFlag)
         taskNodeModel.setActionSet(actionSet);
      else if (switchNodeFlag)
         switchNodeModel.setActionSet(actionSet);
      else if (doneNodeFlag)
         doneNodeModel.setActionSet(actionSet);
   }

   /**
    * Returns the map itself, keyed by Integer node id, so callers see any later changes and can
    * modify it. It is empty until parseWorkflowXml has run.
    */
   public HashMap getWFNodes()
   {
      return wfNodes;
   }

   /**
    * Parses one workflow file (the argument, else a fixed path) and discards the result.
    */
   public static void main(String[] args)
   {
      MetaDataGenerator generator = new MetaDataGenerator(args.length > 0 ? args[0] : "/temp/CC_300010.xml");
      generator.parseWorkflowXml();
   }
}
