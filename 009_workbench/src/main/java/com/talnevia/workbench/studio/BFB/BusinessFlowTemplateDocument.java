package com.talnevia.workbench.studio.BFB;

import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.figures.AndNode;
import com.talnevia.workbench.studio.figures.BeginNode;
import com.talnevia.workbench.studio.figures.BreakNode;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
import com.talnevia.workbench.studio.figures.ConnectorEnd;
import com.talnevia.workbench.studio.figures.ConnectorStart;
import com.talnevia.workbench.studio.figures.ContinueNode;
import com.talnevia.workbench.studio.figures.DecisionInf;
import com.talnevia.workbench.studio.figures.DecisionNode;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.EndNode;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.LoopBeginNode;
import com.talnevia.workbench.studio.figures.LoopEndNode;
import com.talnevia.workbench.studio.figures.OrNode;
import com.talnevia.workbench.studio.figures.ProcessNode;
import com.talnevia.workbench.studio.figures.ResolutionNode;
import com.talnevia.workbench.studio.figures.SendJSPNode;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.SwitchNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.figures.TransactionEndNode;
import com.talnevia.workbench.studio.figures.TransactionStartNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.TemplateNodeConnector;
import com.talnevia.workbench.studio.standard.EBPACPen;
import com.talnevia.workbench.studio.standard.NodeFlowLink;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.standard.TemplateConnector;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import com.talnevia.workbench.studio.standard.TemplateViewArea;

import java.awt.Color;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BusinessFlowTemplateDocument extends TemplateDocument  implements ProcessDocument {
			private static final int ISCOMPLETE=0;
			private static final int STARTCHECK=1;
			private static final int DONECHECK=2;
			public static final int NAME_CHANGED = 0x10000;
			private static final int LOCATION_CHANGED = 0x10001;
			 private String myName = "";
			 private String myLocation = "";
			 private String application ="";    
	         private int myLastNodeID;
	         private boolean myIsLocationModifiable = true; 
			 private boolean myIsModified;
			 
			 private HashMap dataSet;
				private Document document;
				private Point p;
				private Vector objVector;
				protected String fileSeparator = SystemProperty
						.getFileSeparator();
              private Vector idList;
              private Vector variableList;
              private int errorMessage=-1;
              private String errorMessageString;
        private DocumentBuilderFactory factory;
		private DocumentBuilder builder;
		private Document doc;
		private Element rootElement;
		private NodeList list;
		private List statusData;
		private boolean errorFreeXML = true;
		private static boolean isCommented = false;
		private TemplateViewArea view;
		private String correlationVarId;
            
	/** Creates a new instance of BusinessFlowTemplateDocument */
	public BusinessFlowTemplateDocument( String application) {
		
		this.application = application;
		objVector=new Vector();
		idList=new Vector();
		p=new Point();
	}
	
	public String getName()
	{
		return myName; 
		
	}
		
	public void setName(String newname)
	{
		
		String oldName = getName();
		// No event fires when the name is unchanged.
		if (!oldName.equals(newname)){
			myName = newname;
			fireUpdate(NAME_CHANGED,0, null, 0, oldName);
		}
	}
	
	@Override
	public boolean isModifiable()
	{
		// Both the base rule and the file's writability must allow editing.
		return super.isModifiable() && isLocationModifiable();
	}

	private boolean isLocationModifiable()
	{
		return myIsLocationModifiable;
	}
	/* [public] void updateLocationModifiable()
	 *
	 * Sets myIsLocationModifiable depending on whether the location
	 * is a writable file
	 */
	public void updateLocationModifiable()
	{
		boolean canwrite = true;
		// An empty location, or a path with no file yet, counts as writable. Only an existing
		// read-only file makes the document unmodifiable.
		if(!BusinessFlowTemplateDocument.this.getLocation().equals("")) {
			File file = new File(BusinessFlowTemplateDocument.this.getLocation());
			if (file.exists() && !file.canWrite())
				canwrite = false;
		}
		// An event goes out only when the combined isModifiable() result flips, not just the
		// location flag. prevInt carries the old value as 1 or 0.
		if (isLocationModifiable() != canwrite) {
			boolean oldIsModifiable = isModifiable();
			myIsLocationModifiable = canwrite;
			if (oldIsModifiable != isModifiable()) {
				fireUpdate(8, 0, null, oldIsModifiable ? 1 : 0, null);
			}
		}
	}

	private String getLocation()
	{
		return myLocation;
	}

	public void setLocation(String newloc)
	{
		
		String oldLocation = getLocation();
		if (!oldLocation.equals(newloc)) {
			// The location event fires first. updateLocationModifiable may then fire a second
			// event with hint 8.
			myLocation = newloc;
			fireUpdate(LOCATION_CHANGED, 0, null, 0, oldLocation);
			updateLocationModifiable();
		}
	}
	/**
	 * update the paper color to indicate whether the document is editable
	 */

	private void updatePaperColor()
	{
		if (isModifiable()) {
			setPaperColor(Color.white);
		}
		else { 
			// Light grey paper marks a read-only document.
			setPaperColor(new Color(0xdd, 0xdd, 0xdd));
		}
	}
	
	public int getNextNodeID()
	{
		// IDs are pre-incremented, so the first one handed out is 1. Every ID handed out is also
		// recorded in idList.
		myLastNodeID++;
		idList.addElement(new Integer(myLastNodeID));
		return myLastNodeID;
	}
	public Vector getIDList()
	{
		return idList;
	}
    private void addIDList(int id)
    {
    	idList.addElement(new Integer(id));
    }
    
	public void removeIDFromList(int id)
	{
		// Wrapping the id in Integer selects remove(Object), which drops the first matching value
		// rather than the element at that index.
		idList.remove(new Integer(id));
	}
	
	public void save(Hashtable hashtable,Vector variableList,Vector mapList,Vector ccbList,Object[] exception){
		FileOutputStream fstream = null;
		FileOutputStream opstream = null;
	    BufferedInputStream bis = null; 
	    BufferedOutputStream bos = null; 
	    byte[] b=null;
		try{
			// FilePath and TemplateName are joined with no separator, so FilePath must end with
			// one. The XML is written as <TemplateDefName>.xml inside that directory.
			File file = new File((String) hashtable.get("FilePath")+(String) hashtable.get("TemplateName")); 
	     	
			file.mkdirs();
			
			String  filpath=(String) hashtable.get("FilePath")+(String) hashtable.get("TemplateName")+fileSeparator+(String) hashtable.get("TemplateDefName")+".xml";
			// Check if file <filpath> exists.  If so, then store it in a byte array in preparation to finishing the save operation.
			File file1 = new File(filpath);
			// An existing file's bytes are read into b before anything reopens it for writing,
			// because a FileOutputStream on the same path truncates it. Those bytes are the only
			// copy left for the restore offer below.
			if ( file1.exists() )
			{
				// open the file for reading
				bis = new BufferedInputStream(new FileInputStream(filpath));
			    // Available Method give number of remaining char
			    b = new byte[bis.available()]; 

			    bis.read(b, 0, b.length); 			    			    

			    // If the file already exists, then create the BufferedOutputStream bos now for writing to later (if necessary).
			    bos = new BufferedOutputStream(new FileOutputStream(filpath));
			}
			fstream = new FileOutputStream(new File((String) hashtable.get("FilePath")+(String) hashtable.get("TemplateName")+fileSeparator+(String) hashtable.get("TemplateDefName")+".xml"));
	        storeXML(fstream,hashtable,variableList,mapList,ccbList,exception);
		}catch(Exception x){
			String str = "Error occured while saving the template definition.";
			try{
				String msg = "Error in the design.On saving will retrieve older version, otherwise file will be lost.Do you want to save?";
				// Offer to write the previous contents back to the file
				if (  bis != null )
				{
				    int answer = JOptionPane.showConfirmDialog(null,msg," ",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			        if (answer == 0){
			        	bos.write(b, 0, b.length); 
			        	bos.flush();
			            bos.close();
			            bis.close();
			        }
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}	
		}finally{ 
           
                  try {
                    if (fstream != null) 
                    	fstream.close();
                  } catch (Exception x) {
                  }
			
		}
	}
	

	public NodeInf newStartNode(String tempDefID)
	{
		StartNode snode = new StartNode();
		snode.Builderinitialize(getNextNodeID(),true);
		snode.setTempDefID(tempDefID);
		
		addObjectAtTail(snode);
		return snode;
	}
	
	public NodeInf newStartNode(String tempDefID,StartNode snode)
	{
		
		snode.setTempDefID(tempDefID);
		addObjectAtTail(snode);
		return snode;
	}
	
	public NodeInf newTransactionStartNode(String tempDefID)
	{
		
		TransactionStartNode snode = new TransactionStartNode();		
		snode.initialize(getNextNodeID(),true);
		snode.setTempDefID(tempDefID);
		
		addObjectAtTail(snode);
		
		return snode;
	}
	
	public NodeInf newTransactionEndNode(String tempDefID)
	{
		
		TransactionEndNode snode = new TransactionEndNode();		
		snode.initialize(getNextNodeID(),true);
		snode.setTempDefID(tempDefID);
		
		addObjectAtTail(snode);
		
		return snode;
	}
	public NodeInf newBeginNode(String tempDefID)
	{
		
		BeginNode snode = new BeginNode();		
		snode.initialize(getNextNodeID(),true);
		snode.setTempDefID(tempDefID);
		
		addObjectAtTail(snode);
		
		return snode;
	}
	
	public NodeInf newEndNode(String tempDefID)
	{
		
		EndNode snode = new EndNode();		
		snode.initialize(getNextNodeID(),true);
		snode.setTempDefID(tempDefID);
		
		addObjectAtTail(snode);
		
		return snode;
	}
	public NodeInf newBreakNode(String tempDefID)
	{
		
		BreakNode snode = new BreakNode();		
		snode.initialize(getNextNodeID(),true);
		snode.setTempDefID(tempDefID);
		// The node is given the document's ID list.
		snode.setIDList(idList);
		addObjectAtTail(snode);
		
		return snode;
	}
	
	public NodeInf newBreakNode(String tempDefID,BreakNode snode)
	{
		
		snode.setTempDefID(tempDefID);
		snode.setIDList(idList);
		addObjectAtTail(snode);
		
		
		return snode;
	}
	
	public NodeInf newContinueNode(String tempDefID)
	{
		
		ContinueNode snode = new ContinueNode();		
		snode.initialize(getNextNodeID(),true);
		snode.setTempDefID(tempDefID);
		snode.setIDList(idList);
		addObjectAtTail(snode);
		
		return snode;
	}
	
	public NodeInf newContinueNode(String tempDefID,ContinueNode snode)
	{
		
		snode.setTempDefID(tempDefID);
		snode.setIDList(idList);
		addObjectAtTail(snode);
		
		return snode;
	}
	
	
	public NodeInf newSwitchNode(String tempDefID)
	{
		
		SwitchNode snode = new SwitchNode();		
		snode.initialize(getNextNodeID(),true);
		snode.setTempDefID(tempDefID);
		
		addObjectAtTail(snode);
		
		return snode;
	}
	
	public NodeInf newSendJSPNode(String tempDefID)
	{
		
		SendJSPNode snode = new SendJSPNode();		
		snode.initialize(getNextNodeID(),true);
		snode.setTempDefID(tempDefID);
		
		addObjectAtTail(snode);
		
		return snode;
	}
	
	public NodeInf newSendJSPNode(String tempDefID,SendJSPNode snode)
	{
		
		snode.setTempDefID(tempDefID);
		snode.setIDList(idList);
		addObjectAtTail(snode);
		
		return snode;
	}
	
	public NodeInf newSwitchNode(String tempDefID,SendJSPNode snode)
	{
		
		snode.setTempDefID(tempDefID);
		
		addObjectAtTail(snode);
		
		return snode;
	}
	
	public NodeInf newSwitchNode(String tempDefID,SwitchNode snode)
	{
		
		snode.setTempDefID(tempDefID);
		
		addObjectAtTail(snode);
		
		return snode;
	}
	
	public NodeInf newTaskNode(String tempDefID)
	{
	TaskNode snode = new TaskNode();
	snode.Builderinitialize(getNextNodeID(),true);
	snode.setTempDefID(tempDefID); 
	
	addObjectAtTail(snode);
	return snode;
	
	}
	
	public NodeInf newResolutionNode(String id)
	{
		ResolutionNode snode = new ResolutionNode();
		snode.initialize(getNextNodeID(),true);
		snode.setTempDefID(id);
		addObjectAtTail(snode);
		return snode;
	}

	public NodeInf newResolutionNode(String templateDefinitionID,ResolutionNode snode)
	{
		
		// Three fresh IDs are taken, one for the node and one for each port. With the last ID at
		// 5, the node gets 6, the input port 7 and the output port 8.
		snode.setID(getNextNodeID());
		snode.getInputPort().setPortID(getNextNodeID());
		snode.getOutputPort().setPortID(getNextNodeID());
		snode.setTempDefID(templateDefinitionID);
		addObjectAtTail(snode);
		return snode;
	}

	
	public NodeInf newTaskNode(String tempDefID,TaskNode snode)
	{
	
	// As with the resolution node, the node and both ports get new IDs in that order. Most other
	// overloads that take a ready node keep the IDs it already has.
	snode.setID(getNextNodeID());
	snode.getInputPort().setPortID(getNextNodeID());
	snode.getOutputPort().setPortID(getNextNodeID());
	snode.setTempDefID(tempDefID);
	addObjectAtTail(snode);
	return snode;
}
	
	public NodeInf newDoneNode(String tempDefID)
	{
	DoneNode snode = new DoneNode();
	snode.Builderinitialize(getNextNodeID(),true);
	snode.setTempDefID(tempDefID);
	addObjectAtTail(snode);
	return snode;
}
	
	public NodeInf newDoneNode(String tempDefID,DoneNode snode)
	{
	snode.setTempDefID(tempDefID);
	addObjectAtTail(snode);
	return snode;
}
	

public NodeInf newEventNode(String tempDefID)
{
	
EventNode snode = new EventNode(); 
snode.Builderinitialize(getNextNodeID(),true);
snode.setTempDefID(tempDefID);
addObjectAtTail(snode);
return snode;
}

public NodeInf newEventNode(String tempDefID,EventNode snode)
{
	
snode.setTempDefID(tempDefID);
addObjectAtTail(snode);
return snode;
}

public NodeInf newAndNode(String tempDefID)
{
	
AndNode snode = new AndNode();  
snode.initialize(getNextNodeID(),true);
snode.setTempDefID(tempDefID); 

addObjectAtTail(snode);
return snode;
}

public NodeInf newAndNode(String tempDefID,AndNode snode)
{
	
snode.setTempDefID(tempDefID); 

addObjectAtTail(snode);
return snode;
}

public NodeInf newOrNode(String tempDefID)
{
	
OrNode snode = new OrNode();  
snode.initialize(getNextNodeID(),true);
snode.setTempDefID(tempDefID); 
addObjectAtTail(snode);
return snode;
}

public NodeInf newOrNode(String tempDefID,OrNode snode)
{
	
snode.setTempDefID(tempDefID); 
addObjectAtTail(snode);
return snode;
}

public NodeInf newDecisionNode(String tempDefID)
{

DecisionNode snode = new DecisionNode();
snode.Builderinitialize(getNextNodeID(),true );
snode.setTempDefID(tempDefID); 


addObjectAtTail(snode);
return snode;
}

public NodeInf newDecisionNode(String tempDefID,DecisionNode snode)
{

snode.setTempDefID(tempDefID); 


addObjectAtTail(snode);
return snode;
}

public NodeInf newProcessNode(String tempDefID)
{

ProcessNode snode = new ProcessNode();  
snode.initialize(getNextNodeID(),true);
snode.setTempDefID(tempDefID);

addObjectAtTail(snode);
return snode;
}

public NodeInf newLoopBeginNode(String tempDefID)
{

LoopBeginNode snode = new LoopBeginNode();
snode.Builderinitialize(getNextNodeID(),true );
snode.setTempDefID(tempDefID); 

addObjectAtTail(snode);
return snode;
}

public NodeInf newLoopBeginNode(String tempDefID,LoopBeginNode snode)
{


snode.setTempDefID(tempDefID); 

addObjectAtTail(snode);
return snode;
}

public NodeInf newLoopEndNode(String tempDefID)
{

LoopEndNode snode = new LoopEndNode();
snode.Builderinitialize(getNextNodeID(),true );
snode.setTempDefID(tempDefID); 

addObjectAtTail(snode);
return snode;
}


public NodeInf newLoopEndNode(String tempDefID,LoopEndNode snode)
{


snode.setTempDefID(tempDefID); 

addObjectAtTail(snode);
return snode;
}

public NodeInf newSplitterNode(String tempDefID)
{

SplitterNode snode = new SplitterNode();
snode.Builderinitialize(getNextNodeID() ,true);
snode.setTempDefID(tempDefID); 
snode.setIDList(idList);
addObjectAtTail(snode);
return snode;
}


public NodeInf newSplitterNode(String tempDefID,SplitterNode snode)
{

snode.setTempDefID(tempDefID); 
snode.setIDList(idList);
addObjectAtTail(snode);
return snode;
}

public NodeInf newConditionalJoinNode(String tempDefID)
{

ConditionalJoinNode snode = new ConditionalJoinNode();
snode.Builderinitialize(getNextNodeID() ,true);
snode.setTempDefID(tempDefID); 

addObjectAtTail(snode);
return snode;
}

public NodeInf newConditionalJoinNode(String tempDefID,ConditionalJoinNode snode)
{



snode.setTempDefID(tempDefID); 

addObjectAtTail(snode);
return snode;
}

public NodeInf newConnectionNode(String tempDefID)
{

ConnectorStart snode = new ConnectorStart();
snode.initialize(getNextNodeID(),true);  
snode.setTempDefID(tempDefID);
addObjectAtTail(snode);
return snode;
} 

public NodeInf newConnectionNode(String tempDefID,ConnectorStart snode)
{

snode.setTempDefID(tempDefID);
addObjectAtTail(snode);
return snode;
} 

public NodeInf newConnectorEndNode(String tempDefID)
{

ConnectorEnd snode = new ConnectorEnd();
snode.initialize(getNextNodeID(),true);  
snode.setTempDefID(tempDefID);
addObjectAtTail(snode);
return snode;
} 

public NodeInf newConnectorEndNode(String tempDefID,ConnectorEnd snode)
{

snode.setTempDefID(tempDefID);
addObjectAtTail(snode);
return snode;
} 


	public NodeFlowLink newLink(TemplateConnector from, TemplateConnector to)
	{

		// The link is added to the document before validation. A rejected link stays in the list,
		// flagged for removal.
		NodeFlowLink link = new NodeFlowLink(from, to);
		link.setPen(EBPACPen.black);
		addObjectAtTail(link);
		
		if(!createNodeLink(from, to, true)){
			link.setRemove(true);
		}
		
		return link;
	}
	
	public NodeFlowLink newPrintLink(TemplateConnector from, 
									TemplateConnector to)
	{            
		// No link rule is checked and no port is marked busy, unlike newLink.
		NodeFlowLink link = new NodeFlowLink(from, to);
		link.setPen(EBPACPen.black);
		addObjectAtTail(link);
		
		return link;
	}
	
	private NodeFlowLink newLink(TemplateConnector from,
										TemplateConnector to, boolean isDraw)
	{
		NodeFlowLink link = new NodeFlowLink(from, to, isDraw);
		link.setPen(EBPACPen.black);
		addObjectAtTail(link);
		if(!createNodeLink(from, to, false)){
			link.setRemove(true);
		}

		return link;
	}
	
	/**
	 * This always returns false after showing the message.
	 */
	public boolean violatedLinkRuleDisplay(){
	    String title="Link Connection violation";
	    int messageType=1;
	    String message="This link is not possible";
	    statusMessage(title,message,messageType);
		return false;
	}

	
	
	private boolean checkLink(TemplateNodeConnector from, TemplateNodeConnector to){
	
		// A target port must be free unless it belongs to a ConditionalJoinNode, which may take
		// several incoming links. A direct Start-to-Done link is refused. On acceptance both ports
		// are marked busy, so a rejected link leaves them free.
		if(to.isFree() || to.getNodeRef() instanceof ConditionalJoinNode){
			
			if(from.getNodeRef() instanceof StartNode && to.getNodeRef() instanceof DoneNode){
				return false;
			}
			if(checkJoin()){
				return false;
			}

			to.setFree(false);
			from.setFree(false);
			
			return true;
		}else{
			if(to.getNodeRef() instanceof ConditionalJoinNode){
				return true;
			}else{
				return false;
			}
		}
	}

	// Join check is not enforced; always reports no conflict
	private boolean checkJoin()
	{
		return false;
	}
	private boolean createNodeLink(TemplateConnector from, TemplateConnector to, boolean state){
		
		// Both connectors must be TemplateNodeConnector instances, or these casts throw
		// ClassCastException.
		TemplateNodeConnector simplePortFrom =  (TemplateNodeConnector) from;
		TemplateNodeConnector simplePortTo = (TemplateNodeConnector) to;
		
		NodeInf nodeRefFrom = simplePortFrom.getNodeRef();
		NodeInf nodeRefTo 	= simplePortTo.getNodeRef();
		
		// The next ID is recorded only when state is true. The isDraw variant of newLink passes
		// false, so it validates and occupies ports but leaves the node chaining untouched. A
		// DecisionNode's true port sets nextTrueID, and any of its other ports sets the plain next
		// ID.
		if(checkLink(simplePortFrom, simplePortTo)){
			if(state){
				if(nodeRefFrom instanceof DecisionNode){
					if(simplePortFrom.isTruePort()){
						((DecisionInf)nodeRefFrom).setNextTrueID(nodeRefTo.getID());
					}else{
						nodeRefFrom.setNextID(nodeRefTo.getID());
					}
				}else{
					nodeRefFrom.setNextID(nodeRefTo.getID());
				}
			}
			return true;
		}
	
		return false;
	}
	/** is document "modified"?
	 */
	public boolean isModified()
	{
		return myIsModified;
	}

	/** set whether document is modified
	 */
	public void setModified(boolean b)
	{
		// Only the flag changes here, and no update event is fired.
		if (isModified() != b) {
			myIsModified = b;
		}
	}
	
	/** Updates the paper color or the modified flag, then publishes the update.
	 * @param	hint one of the view-specific hint constants
	 * @param	flags set of flags 
	 * @param	object additional information
	 */
	@Override
	public void fireUpdate(int hint, int flags, Object object, int prevInt,
							Object prevVal)
	{
		
		// Hint 8 (modifiability changed) only recolours the paper, and hint 6 changes nothing
		// here. Every other hint, including NAME_CHANGED and LOCATION_CHANGED, marks the document
		// modified. Local state is updated before listeners are notified through super.
		if (hint == 8) {
			updatePaperColor();
		}
		else if (hint != 6) {
			setModified(true);
		}
		super.fireUpdate(hint, flags, object, prevInt, prevVal);
	}  
	public List getStatusData(){
		return statusData;
	}
	public TemplateComponentFlow getFirstObjPos(){
    	return super.getFirstObjectPos();
    }
    public TemplateComponent getObjAtPos(TemplateComponentFlow flow){
    	return super.getObjectAtPos(flow);
    }
    public TemplateComponentFlow getNextObjPosAtTop(TemplateComponentFlow flow){
    	return super.getNextObjectPosAtTop(flow);
    }
	private boolean isComplete() {
		
		TemplateComponentFlow pos;
		
		pos = getFirstObjectPos();
		// The position is advanced before obj is examined. Non-node objects such as links are
		// skipped. The first free port found stops the scan.
		while( pos != null ) {
			TemplateComponent obj = getObjectAtPos(pos);
			
			pos = getNextObjectPosAtTop(pos);
		
            if ( obj instanceof NodeInf ) {
            	
			 	NodeInf nodeObj=(NodeInf)obj;
                TemplateNodeConnector port;  
                
                // Each port is tested for null because not every node kind has second input or
                // output ports.
                if ((port = nodeObj.getInputPort()) != null) {
                    if (!checkPort( port)) {
                        return false;
                    }
                }
                if ((port = nodeObj.getOutputPort()) != null) {
                    if (!checkPort( port)) {
                        return false;
                    }
                }
                if ((port = nodeObj.getSecondInputPort()) != null) {
                    if (!checkPort( port)) {
                        return false;
                    }
                } 
                if ((port = nodeObj.getSecondOutputPort()) != null) {
                    if (!checkPort( port)) {
                        return false;
                    }
                }
            }
        }  
			
		return true;
	}

	/**
	 * A free port is one with no link attached. The failing node's ID is stored in
	 * errorMessageString, and errorMessage is set to ISCOMPLETE.
	 */
	private boolean checkPort( TemplateNodeConnector port)  {
		if (port.isFree()) {
			  NodeInf node = port.getNodeRef();
			
			  this.errorMessageString="Vacant Node present in Node id = "+ node.getID();
			  this.errorMessage = ISCOMPLETE;
			return false;
		}
		return true;
		
	}
	
}
