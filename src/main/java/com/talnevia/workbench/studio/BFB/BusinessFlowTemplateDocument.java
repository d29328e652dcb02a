/*
 * Keeps a business-flow diagram as a document of node figures and links. Factory methods give each
 * new figure a fresh ID from one counter, stamp it with the template definition ID and add it to
 * the document, while newLink checks each connection against port rules and records the target as
 * the source's next node. Each loader calls initialize first, which parses the file and empties
 * dataSet, then builds a figure for each recognised element under nodes, keyed by ID, and finally
 * lets createLinks draw a link for every stored next ID. Saving checks node counts and free ports
 * before it builds the Workflow DOM and writes it, and a failure makes save offer to write the
 * file's previous bytes back. Node IDs, the idList shared with break, continue and splitter
 * figures, the join bookkeeping in objVector and the status rows that drive shapes and tooltips
 * are state shared across these methods, so the order of calls matters.
 */
package com.talnevia.workbench.studio.BFB;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.CCBAttributesDAO;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.BfbExceptionCategoryData;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.figures.AndNode;
import com.talnevia.workbench.studio.figures.BeginNode;
import com.talnevia.workbench.studio.figures.BreakNode;
import com.talnevia.workbench.studio.figures.CaseNode;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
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
import com.talnevia.workbench.studio.figures.OrNode;
import com.talnevia.workbench.studio.figures.ProcessNode;
import com.talnevia.workbench.studio.figures.ResolutionNode;
import com.talnevia.workbench.studio.figures.SendJSPNode;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.StrutsConfigNode;
import com.talnevia.workbench.studio.figures.SwitchNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.figures.TransactionEndNode;
import com.talnevia.workbench.studio.figures.TransactionStartNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.TemplateNodeConnector;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.EBPACPen;
import com.talnevia.workbench.studio.standard.NodeFlowLink;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.standard.TemplateConnector;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import com.talnevia.workbench.studio.standard.TemplateDocumentEvent;
import com.talnevia.workbench.studio.standard.TemplateViewArea;
import com.talnevia.workbench.studio.tree.BfbContainerMappingTreeNode;
import com.talnevia.workbench.studio.tree.BfbExceptionTreeNode;
import java.awt.Color;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * BFB implementation of TemplateDocument. Builds a business flow template from an XML definition
 * and its status data: loads status and template XML, creates the node objects, copies the
 * process-node settings read from DOM child elements onto the matching node figures (tag names
 * are matched case-insensitively, children with any other name are skipped), and forms the links
 * between them. saveXPDL writes one Workflow XML document to a stream, and importXpdl chooses the
 * file and offers to restore its old content when saving fails.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class BusinessFlowTemplateDocument extends TemplateDocument  implements ProcessDocument {
			// Error codes left in errorMessage by checkPort and nodeCheck. When a design check
			// fails, storeXML switches on them to pick the text of the dialog and of the exception
			// it throws.
			private static final int ISCOMPLETE=0;
			private static final int STARTCHECK=1;
			private static final int DONECHECK=2;
			// Update hint that setName passes to fireUpdate, with the old name as the previous
			// value. It is public, while LOCATION_CHANGED, one higher at 0x10001, is private and
			// used only by setLocation.
			public static final int NAME_CHANGED = 0x10000;
			private static final int LOCATION_CHANGED = 0x10001;
			 // Starts as an empty string rather than null, so the first setName can compare the
			 // old value with equals; myLocation starts empty for the same reason in setLocation.
			 private String myName = "";
			 private String myLocation = "";
			 // Appended to the property key "defaultXML" in loadFromXML to find the default
			 // template, so an application value of "Sales" makes it look up the property
			 // "defaultXMLSales".
			 private String application ="";    
	         // Highest node or port ID issued or read so far. getNextNodeID increments it before
	         // use, and processCommonInfo raises it to the largest ID it loads, so IDs issued
	         // after a load are larger than every loaded ID.
	         private int myLastNodeID;
	         // Stays true until updateLocationModifiable finds an existing file at the location
	         // that cannot be written; isModifiable combines it with the inherited flag.
	         private boolean myIsLocationModifiable = true; 
			 // Set by fireUpdate for most hints and changed otherwise only through setModified;
			 // changing it fires no event of its own.
			 private boolean myIsModified;
			 
			 // Maps an Integer node ID to the figure built from XML. initialize replaces it with
			 // an empty map before each load, the loaders fill it, and createLinks and the
			 // form*Links methods resolve next IDs through it. A repeated ID replaces the earlier
			 // entry here, though both figures have already been added to the document.
			 private HashMap dataSet;
				// DOM tree built by storeXML or saveXPDL. It is kept in a field so that the write
				// step after each building try block can reach it; every save replaces it with a
				// new tree.
				private Document document;
				private Point p;
				// IDs of join nodes that have already taken one incoming link while links are
				// rebuilt from XML; the next link to a listed join goes to its second input port.
				// It is created once in the constructor and only added to, so it carries over
				// between loads on the same instance.
				private Vector objVector;
				// Placed between TemplateName and TemplateDefName when save, importXpdl and the
				// loaders build the template file path.
				protected String fileSeparator = SystemProperty
						.getFileSeparator();
              // Every node and port ID issued by getNextNodeID or read from XML, in arrival order
              // and with repeats kept. Break, continue and splitter figures, and SendJSP figures
              // passed to the two-argument newSendJSPNode, receive this same Vector through
              // setIDList, and getIDList hands out the live instance.
              private Vector idList;
              private Vector variableList;
              // Holds -1 until a check fails. It is not reset between saves, and for any value
              // other than the three codes storeXML's switch falls to its default and leaves the
              // message empty.
              private int errorMessage=-1;
              // Filled by checkPort with the ID of the first node found with a free port, for
              // example "Vacant Node present in Node id = 12".
              private String errorMessageString;
        // Parsing state that initialize sets on each load: the factory and builder, the parsed
        // doc, its root element, and list, the root's direct children that the loaders scan. A
        // later load replaces all of them.
        private DocumentBuilderFactory factory;
		private DocumentBuilder builder;
		private Document doc;
		private Element rootElement;
		private NodeList list;
		// Status rows set by loadStatusXML. Each row is a Vector whose index 3 holds the node ID
		// as a String, index 4 an Integer shape and index 5 a HashMap of variable names to values.
		// While it is null, getShapeType reports shape 0, which keeps drag mode on in
		// processCommonInfo.
		private List statusData;
		// Cleared when an ID element has no text, and loadFromXML returns it. Nothing in this
		// class sets it back to true, so after one such file every later loadFromXML on the same
		// instance returns false.
		private boolean errorFreeXML = true;
		/**
		 * Static, so one flag is shared by every instance and every document read. A "disabled" value
		 * of yes sets it. It is cleared before each node is read and when the ID of a TaskNode is
		 * read.
		 */
		private static boolean isCommented = false;
		private TemplateViewArea view;
		// Text of the last correlationVarId element read by loadFromXML; it is not cleared between
		// loads.
		private String correlationVarId;
            
	/** Creates a new instance of BusinessFlowTemplateDocument */
	public BusinessFlowTemplateDocument( String application) {
		
		this.application = application;
		// Only objVector, idList and p are created here. dataSet and the parsing fields stay null
		// until initialize runs, so createLinks and the node readers depend on a load call having
		// parsed a file first.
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
		
		// Fires NAME_CHANGED only when the name really changes, with the old name as the previous
		// value. A null argument is stored, after which the next call fails on getName().equals.
		String oldName = getName();
		if (!oldName.equals(newname)){
			myName = newname;
			fireUpdate(NAME_CHANGED,0, null, 0, oldName);
		}
	}
	
	@Override
	public boolean isModifiable()
	{
		// A document counts as editable only when both the inherited flag and the location flag
		// allow it, so a read-only file at the location makes the whole document read-only.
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
		// An empty location, or a path where no file exists yet, counts as writable, so a template
		// that has not been saved stays editable.
		boolean canwrite = true;
		if(!BusinessFlowTemplateDocument.this.getLocation().equals("")) {
			File file = new File(BusinessFlowTemplateDocument.this.getLocation());
			if (file.exists() && !file.canWrite())
				canwrite = false;
		}
		// Nothing changes, and no event fires, unless the location flag actually flips.
		if (isLocationModifiable() != canwrite) {
			// The combined value is taken before the flag changes so that the event fires only
			// when the overall answer flips; if the inherited flag already says read-only, a
			// change in the location flag fires nothing. The old value travels as 1 or 0 in
			// prevInt.
			boolean oldIsModifiable = isModifiable();
			myIsLocationModifiable = canwrite;
			if (oldIsModifiable != isModifiable()) {
				fireUpdate(TemplateDocumentEvent.MODIFIABLE_CHANGED, 0, null, oldIsModifiable ? 1 : 0, null);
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
			// event with MODIFIABLE_CHANGED.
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
		// Reached from fireUpdate on MODIFIABLE_CHANGED, so the paper colour follows each change
		// in isModifiable: white when editable, and grey with 0xdd (221 of 255) in each channel
		// when not.
		if (isModifiable()) {
			setPaperColor(Color.white);
		}
		else { 
			setPaperColor(new Color(0xdd, 0xdd, 0xdd));
		}
	}
	
	public int getNextNodeID()
	{
		// Pre-increments, so with myLastNodeID at 7 the call returns 8 and records 8 in idList.
		// Nodes and their ports draw from this one sequence.
		myLastNodeID++;
		idList.addElement(new Integer(myLastNodeID));
		return myLastNodeID;
	}
	public Vector getIDList()
	{
		// Returns the live Vector, not a copy, so callers see IDs added later and any change they
		// make alters this document's list.
		return idList;
	}
    private void addIDList(int id)
    {
    	// Records an ID read from XML; an ID already in the list is appended again.
    	idList.addElement(new Integer(id));
    }
    
	public void removeIDFromList(int id)
	{
		// Boxing the argument selects Vector.remove(Object), which drops the first equal Integer,
		// instead of remove(int), which would treat the ID as a position. An ID that is not in the
		// list leaves it unchanged.
		idList.remove(new Integer(id));
	}
	
	// Writes the diagram through storeXML to
	// FilePath+TemplateName+separator+TemplateDefName+".xml". If the design checks or the write
	// fail and the file existed before, the user is asked whether to put the earlier bytes back.
	// Exceptions are reported through dialogs and printed stack traces and are not passed on to
	// the caller.
	public void save(Hashtable hashtable,Vector variableList,Vector mapList,Vector ccbList,Object[] exception){
		FileOutputStream fstream = null;
		FileOutputStream opstream = null;
	    BufferedInputStream bis = null; 
	    BufferedOutputStream bos = null; 
	    byte[] b=null;
		try{
			// Creates the template directory and any absent parents; when it already exists mkdirs
			// just returns false, which is ignored. No separator is inserted between FilePath and
			// TemplateName, so FilePath is expected to end with one.
			File file = new File((String) hashtable.get("FilePath")+(String) hashtable.get("TemplateName")); 
	     	
			file.mkdirs();
			
			// For example FilePath "/w/", TemplateName "Orders", separator "/" and TemplateDefName
			// "Main" give "/w/Orders/Main.xml".
			String  filpath=(String) hashtable.get("FilePath")+(String) hashtable.get("TemplateName")+fileSeparator+(String) hashtable.get("TemplateDefName")+".xml";
			// Check if file <filpath> exists.  If so, then store it in a byte array in preparation to finishing the save operation.
			File file1 = new File(filpath);
			if ( file1.exists() )
			{
				// open the file for reading
				bis = new BufferedInputStream(new FileInputStream(filpath));
			    // Available Method give number of remaining char
			    b = new byte[bis.available()]; 

			    // The old content is read before any output stream is opened on the path, because
			    // opening a FileOutputStream on it truncates the file to zero length.
			    bis.read(b, 0, b.length); 			    			    

			    // If the file already exists, then create the BufferedOutputStream bos now for writing to later (if necessary).
			    bos = new BufferedOutputStream(new FileOutputStream(filpath));
			}
			// A second output stream on the same path. storeXML writes the new document through
			// this one, while bos is kept only for the restore below.
			fstream = new FileOutputStream(new File((String) hashtable.get("FilePath")+(String) hashtable.get("TemplateName")+fileSeparator+(String) hashtable.get("TemplateDefName")+".xml"));
	        storeXML(fstream,hashtable,variableList,mapList,ccbList,exception);
		}catch(Exception x){
			x.printStackTrace();
			String str = "Error occured while saving the template definition.";
			try{
				String msg = "Error in the design.On saving will retrieve older version, otherwise file will be lost.Do you want to save?";
				// Offer to write the previous contents back to the file
				if (  bis != null )
				{
				    // Asked only when a previous file existed. Yes writes the saved bytes through
				    // bos; No leaves whatever storeXML managed to write, which after a failed
				    // design check is an empty file, since the check runs before anything is
				    // written.
				    int answer = JOptionPane.showConfirmDialog(null,msg," ",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			        if (answer == JOptionPane.YES_OPTION){
			        	bos.write(b, 0, b.length); 
			        	bos.flush();
			        }
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}	
		}finally{ 
           
                  // Each stream is closed in its own try so that one failing close does not skip
                  // the others; errors on close are ignored.
                  try {
                    if (fstream != null) 
                    	fstream.close();
                  } catch (Exception x) {
                  }
                  try {
                    if (bis != null)
                    	bis.close();
                  } catch (Exception x) {
                  }
                  try {
                    if (bos != null)
                    	bos.close();
                  } catch (Exception x) {
                  }
			
		}
	}
	

	// One-argument factories build a new figure, draw its ID from getNextNodeID, stamp the
	// template definition ID and add it to the document. The two-argument overloads take a figure
	// that already exists and, except for the task, resolution and StrutsConfig ones, leave its ID
	// as it is.
	public NodeInf newStartNode(String tempDefID)
	{
		StartNode snode = new StartNode();
		// Start, task, done, event, decision, loop begin and end, splitter, conditional join and
		// StrutsConfig figures are set up with Builderinitialize, the rest with initialize;
		// processCommonInfo makes the same choice for the nine of these types it loads.
		snode.Builderinitialize(getNextNodeID(),true);
		snode.setTempDefID(tempDefID);
		
		addObjectAtTail(snode);
		return snode;
	}
	
	// Registers a start figure built elsewhere without giving it a new ID.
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
		// Break, continue and splitter figures get the document's own idList, so the IDs they see
		// change as the document issues or removes IDs.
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
		// Unlike the one-argument SendJSP factory, this overload also shares idList with the
		// figure.
		snode.setIDList(idList);
		addObjectAtTail(snode);
		
		return snode;
	}
	
	// Takes a SendJSPNode despite its name and adds it as it is, without sharing idList.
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
		
		// Draws three IDs in a row: with myLastNodeID at 10 the node gets 11, its input port 12
		// and its output port 13, and all three go into idList.
		snode.setID(getNextNodeID());
		snode.getInputPort().setPortID(getNextNodeID());
		snode.getOutputPort().setPortID(getNextNodeID());
		snode.setTempDefID(templateDefinitionID);
		addObjectAtTail(snode);
		return snode;
	}

	
	public NodeInf newTaskNode(String tempDefID,TaskNode snode)
	{
	
	// Gives the supplied task figure three fresh IDs the same way as newResolutionNode, for
	// example 21, 22 and 23 after 20.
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


	// The link is added to the document before it is checked, and when createNodeLink rejects the
	// pair it is only flagged for removal. With state true, an accepted link also records the
	// target as the source's next node.
	public NodeFlowLink newLink(TemplateConnector from, TemplateConnector to)
	{

		NodeFlowLink link = new NodeFlowLink(from, to);
		link.setPen(EBPACPen.black);
		addObjectAtTail(link);
		
		if(!createNodeLink(from, to, true)){
			link.setRemove(true);
		}
		
		return link;
	}
	
	// Adds a black link without calling createNodeLink, so neither port's free flag nor any next
	// ID changes.
	public NodeFlowLink newPrintLink(TemplateConnector from, 
									TemplateConnector to)
	{            
		NodeFlowLink link = new NodeFlowLink(from, to);
		link.setPen(EBPACPen.black);
		addObjectAtTail(link);
		
		return link;
	}
	
	// Used while rebuilding links from XML. The port rules still run and mark ports occupied, but
	// state false keeps createNodeLink from writing next IDs, which the loaded figures already
	// carry from their nexts elements. isDraw goes to NodeFlowLink unchanged.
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
	
	// Shows an information dialog through statusMessage and returns false once it is closed.
	public boolean violatedLinkRuleDisplay(){
	    String title="Link Connection violation";
	    int messageType=JOptionPane.INFORMATION_MESSAGE;
	    String message="This link is not possible";
	    statusMessage(title,message,messageType);
		return false;
	}

	
	
	// Accepts a link when the target port is free or belongs to a ConditionalJoinNode, except a
	// direct start-to-done link. On acceptance both ports are marked occupied, so a second link
	// into the same ordinary input is refused, while a conditional join keeps accepting. The
	// source port's own flag is not consulted. For example, a task output into a free task input
	// passes and leaves both ports occupied.
	private boolean checkLink(TemplateNodeConnector from, TemplateNodeConnector to){
	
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
		
		// Both connectors must be TemplateNodeConnector; any other kind fails here with
		// ClassCastException.
		TemplateNodeConnector simplePortFrom =  (TemplateNodeConnector) from;
		TemplateNodeConnector simplePortTo = (TemplateNodeConnector) to;
		
		NodeInf nodeRefFrom = simplePortFrom.getNodeRef();
		NodeInf nodeRefTo 	= simplePortTo.getNodeRef();
		
		if(checkLink(simplePortFrom, simplePortTo)){
			if(state){
				// From a decision figure the port picks the branch: a link from its true port sets
				// the next-true ID, and a link from any other port sets the ordinary next ID.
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
		// Changes only the flag; no update event is fired for it.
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
		
		// MODIFIABLE_CHANGED only recolours the paper, and PAPER_COLOR_CHANGED changes nothing
		// here. Every other hint, including NAME_CHANGED and LOCATION_CHANGED, marks the document
		// modified. Local state is updated before listeners are notified through super.
		if (hint == TemplateDocumentEvent.MODIFIABLE_CHANGED) {
			updatePaperColor();
		}
		else if (hint != TemplateDocumentEvent.PAPER_COLOR_CHANGED) {
			setModified(true);
		}
		super.fireUpdate(hint, flags, object, prevInt, prevVal);
	}  
	public List getStatusData(){
		// Null until loadStatusXML has run.
		return statusData;
	}
	public TemplateComponentFlow getFirstObjPos(){
    	// Public wrappers over the inherited traversal: start with getFirstObjPos, read each
    	// object with getObjAtPos and move on with getNextObjPosAtTop until it returns null, as
    	// isComplete does internally.
    	return super.getFirstObjectPos();
    }
    public TemplateComponent getObjAtPos(TemplateComponentFlow flow){
    	return super.getObjectAtPos(flow);
    }
    public TemplateComponentFlow getNextObjPosAtTop(TemplateComponentFlow flow){
    	return super.getNextObjectPosAtTop(flow);
    }
	// Walks every object on the document and fails at the first node port still marked free,
	// leaving the reason in errorMessage and errorMessageString. Ports that a node type lacks come
	// back null and are skipped.
	private boolean isComplete() {
		
		TemplateComponentFlow pos;
		
		pos = getFirstObjectPos();
		while( pos != null ) {
			TemplateComponent obj = getObjectAtPos(pos);
			
			// The position advances before the object is examined, so the loop moves on the same
			// way whether or not obj is a node.
			pos = getNextObjectPosAtTop(pos);
		
            if ( obj instanceof NodeInf ) {
            	
			 	NodeInf nodeObj=(NodeInf)obj;
                TemplateNodeConnector port;  
                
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

	// A free port is one that checkLink never marked occupied, so any unconnected input or output,
	// including an unused second port, fails the save.
	private boolean checkPort( TemplateNodeConnector port)  {
		if (port.isFree()) {
			  NodeInf node = port.getNodeRef();
			
			  this.errorMessageString="Vacant Node present in Node id = "+ node.getID();
			  this.errorMessage = ISCOMPLETE;
			return false;
		}
		return true;
		
	}
	




        // Counts start, done, begin and end figures over the whole document for the save checks;
        // other types are ignored.
        private boolean nodeCheck()
    {

        int startNode = 0;
        int doneNode = 0;
        int beginNode = 0;
        int endNode = 0;
         
        
        TemplateComponentFlow pos = getFirstObjectPos();
		while (pos != null)
		{
			TemplateComponent obj = getObjectAtPos(pos);
			pos = getNextObjectPosAtTop(pos);
			if (obj instanceof NodeInf)
			{
			    NodeInf nodeObj = (NodeInf)obj;
				  if(nodeObj instanceof StartNode)  	startNode ++;
            	  if(nodeObj instanceof DoneNode)  	doneNode ++;
            	  
            	  if(nodeObj instanceof BeginNode)  	beginNode ++;
            	  if(nodeObj instanceof EndNode)  	endNode ++;

			}

		}

      // Fails only when neither count is exactly one: one start node with three begin nodes
      // passes, as do two start nodes with one begin node, while two start nodes with no begin
      // node fail.
      if(startNode != 1  && beginNode != 1 )
      {
      	errorMessage = STARTCHECK;
      	return false;
      }
        // Fails only when the document has neither a done node nor an end node.
        if(doneNode <1 && endNode <1)
        {
        	errorMessage = DONECHECK;
        	return false;
        }
        return true;

    }




    // Runs the design checks and, when they pass, builds the Workflow document and writes it to
    // outs. A failed check shows a dialog and then throws, so the caller's restore prompt runs for
    // both kinds of failure.
    private void storeXML(OutputStream outs,Hashtable tempDetail,Vector variableList,Vector mapList,Vector ccbList,Object[] exception) throws Exception
    {


              // nodeCheck runs first and && stops there when it fails, so a count problem is
              // reported in place of a free port and isComplete's message is not reached.
              if(nodeCheck() && isComplete())
            {

			
            try
			{


              //DOM xml doc
			  DocumentBuilderFactory factory = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
			  DocumentBuilder builder = factory.newDocumentBuilder();

			  // Replaces the tree left in the field by any earlier save.
			  document = builder.newDocument();

			   //workflow + version
			   Element workflow = document.createElement("Workflow");
			   // The version attributes are fixed at 1, 0 and 0.
			   workflow.setAttribute("major-version","1");
			   workflow.setAttribute("minor-version","0");
			   workflow.setAttribute("build-number","0");

			   document.appendChild(workflow);

			   //workflow name
			   Element workflowName = document.createElement("name");
			   // name, and the effective through active elements below, are written empty; only
			   // buildertype and the template and correlation fields take values from tempDetail.
			   workflow.appendChild(workflowName);


			  //buildertype
			   Element workflowType = document.createElement("buildertype");
			   // Values come from tempDetail by key: buildertype, TemplateID, TemplateName,
			   // TemplateDefID, TemplateDefName and correlationVarId.
			   Text text=document.createTextNode((String)tempDetail.get("buildertype"));
			   workflowType.appendChild(text);
       

			   workflow.appendChild(workflowType);

			   //effective
			   Element workflowEffective = document.createElement("effective");
			   workflow.appendChild(workflowEffective);

			   //changedby
			   Element workflowChangedBy = document.createElement("changedby");
			   workflow.appendChild(workflowChangedBy);

			   // changedDate
			   Element workflowChangedDate = document.createElement("changeddate");
			   workflow.appendChild(workflowChangedDate);

			   // notes
			   Element workflowNotes = document.createElement("notes");
			   workflow.appendChild(workflowNotes);

			   // idexpression
			   Element workflowIdExpression = document.createElement("idexpression");
			   workflow.appendChild(workflowIdExpression);

			   // active
			   Element workflowActive = document.createElement("active");
			   workflow.appendChild(workflowActive);

			    //templateid
			   Element templateid = document.createElement("templateid");
			   Text templateidText=document.createTextNode((String)tempDetail.get("TemplateID"));
			   templateid.appendChild(templateidText);
			   workflow.appendChild(templateid);

			   //templatename
			   Element templateName = document.createElement("templatename");
			   Text templateNameText=document.createTextNode((String)tempDetail.get("TemplateName"));
			   templateName.appendChild(templateNameText);
			   workflow.appendChild(templateName);

			   //templatedefid
			   Element templatedefid = document.createElement("templatedefid");
			   Text templatedefidText=document.createTextNode((String)tempDetail.get("TemplateDefID"));
			   templatedefid.appendChild(templatedefidText);
			   workflow.appendChild(templatedefid);

			    //templatedefname
			   Element templatedefName = document.createElement("templatedefname");
			   Text templatedefNameText=document.createTextNode((String)tempDetail.get("TemplateDefName"));
			   templatedefName.appendChild(templatedefNameText);
			   workflow.appendChild(templatedefName);


         //CorrelationVarId
  			   Element correlationVarId = document.createElement("correlationVarId");
  			   Text correlationVarIdText=document.createTextNode((String)tempDetail.get("correlationVarId"));
  			   correlationVarId.appendChild(correlationVarIdText);
  			   workflow.appendChild(correlationVarId);

			   //nodes
			   Element workflowNodes = document.createElement("nodes");
			   // The nodes element is placed here so that it follows correlationVarId in the
			   // output, although its children are appended only at the end of the method.
			   workflow.appendChild(workflowNodes);

			   //variables
			   Element workflowVariables = document.createElement("variables");
			   workflow.appendChild(workflowVariables);

			   // A null list leaves an empty variables element; otherwise each variable gets name,
			   // type, mode, uitype, expression and notes in that order.
			   if(variableList != null)
			   {
			   	for(int i=0;i<variableList.size();i++)
			   	{
			   		Element variableElement = document.createElement("variable");
			   		workflowVariables.appendChild(variableElement);
			   		Variable variable = (Variable)variableList.elementAt(i);
			   		//name
			   		Element name = document.createElement("name");
				    Text nameText = document.createTextNode(variable.getName());
				    name.appendChild(nameText);
				    variableElement.appendChild(name);
			   		//type
			   		Element type = document.createElement("type");
				    Text typeText = document.createTextNode(variable.getType());
				    type.appendChild(typeText);
				    variableElement.appendChild(type);
			   		//mode
			   		Element modeElement = document.createElement("mode");
				    Text modeText = document.createTextNode(variable.getMode());
				    modeElement.appendChild(modeText);
				    variableElement.appendChild(modeElement);
			   		//uitype
			   		Element uiTypeElement = document.createElement("uitype");
				    Text uiText = document.createTextNode(variable.getUiType());
				    uiTypeElement.appendChild(uiText);
				    variableElement.appendChild(uiTypeElement);
			   		//expression
			   		Element expression = document.createElement("expression");
				    Text expressionText = document.createTextNode(variable.getExpression());
				    expression.appendChild(expressionText);
				    variableElement.appendChild(expression);
			   		//notes
			   		Element notes = document.createElement("notes");
				    Text notesText = document.createTextNode(variable.getNotes());
				    notes.appendChild(notesText);
				    variableElement.appendChild(notes);
			   	}

			   }

			   //variablemapping
			   Element varMap = document.createElement("variablemapping");
			   workflow.appendChild(varMap);

			   if(mapList != null)
			   {
			   	for(int j=0;j<mapList.size();j++)
			   	{
			   		// Each mapping node becomes a name element holding a value with the node's
			   		// name, then one innervariable per data row. A row is a Vector of variable
			   		// name, type and assigned name at indexes 0, 1 and 2.
			   		BfbContainerMappingTreeNode treeNode = (BfbContainerMappingTreeNode)mapList.elementAt(j);
			   		//name
			   		Element name = document.createElement("name");
				    varMap.appendChild(name);
				    //value
				    Element value = document.createElement("value");
				    name.appendChild(value);
				    Text valueText = document.createTextNode(treeNode.getName());
				    value.appendChild(valueText);
				    //innervar
				    Vector temp = treeNode.getData();
				    for(int k=0;k<temp.size();k++)
				    {
				    	Vector inner = (Vector)temp.elementAt(k);
				    	//innervar tag
				    	Element innerVar = document.createElement("innervariable");
				        name.appendChild(innerVar);
				        //var name
				    	Element varName = document.createElement("variablename");
				        innerVar.appendChild(varName);
				        Text varNameValue = document.createTextNode((String)inner.elementAt(0));
				        varName.appendChild(varNameValue);
				        //var type
				    	Element type = document.createElement("type");
				        innerVar.appendChild(type);
				        String str = (String)inner.elementAt(1);
				        // Types are shortened ignoring case: "Individual" becomes "I",
				        // "cachedrowset" becomes "C", and any other text is written unchanged.
				        if("Individual".equalsIgnoreCase(str))
				        	str = "I";
				        else if("CachedRowSet".equalsIgnoreCase(str))
				        	str = "C";
				        Text typeValue = document.createTextNode(str);
				        type.appendChild(typeValue);
				        //var assignname
				    	Element assignName = document.createElement("assignname");
				        innerVar.appendChild(assignName);
				        Text assignNameValue = document.createTextNode((String)inner.elementAt(2));
				        assignName.appendChild(assignNameValue);
				    }
			   	}
			   }

			   //rowsetmapping
			   Element rowSetMap = document.createElement("rowsetmapping");
			   workflow.appendChild(rowSetMap);

			   //CCB mapping
			   Element ccbMap = document.createElement("ccbmapping");
			   workflow.appendChild(ccbMap);

			   if(ccbList != null)
			   {
			   	for(int j=0;j<ccbList.size();j++)
			   	{
			   		// Each CCB container becomes a name element with its name as value, followed
			   		// by comma lists of its attribute names, types and lengths in key order.
			   		CCBContainer ccbContainer = (CCBContainer)ccbList.elementAt(j);

			   		//name
			   		Element name = document.createElement("name");
				    ccbMap.appendChild(name);
				    //value
				    Element value = document.createElement("value");
				    Text nameText = document.createTextNode(ccbContainer.getName());
				    value.appendChild(nameText);
				    name.appendChild(value);

				    StringBuffer varName = new StringBuffer();
				    StringBuffer varType = new StringBuffer();
				    StringBuffer varLength = new StringBuffer();

				    // The container is read by Integer keys 1 through size, so its attributes must
				    // be numbered from 1 without gaps.
				    for(int m = 1; m <= ccbContainer.size(); m++)
				    {
				    	CCBAttributesDAO attribute = (CCBAttributesDAO)ccbContainer.get(new Integer(m));
				    	varName.append(attribute.getDataName()+',');
				    	varType.append(attribute.getDataType()+',');
				    	varLength.append(attribute.getDataLength()+',');
				    }
				    String varNameStr = varName.toString();
				    // Drops the trailing comma, so names A and B build "A,B," and end up "A,B". A
				    // container with no attributes leaves no comma; lastIndexOf then gives -1,
				    // substring throws, and the save ends through the catch below.
				    varNameStr = varNameStr.substring(0,varNameStr.lastIndexOf(","));
				    String varTypeStr = varType.toString();
				    varTypeStr = varTypeStr.substring(0,varTypeStr.lastIndexOf(","));
				    String varLengthStr = varLength.toString();
				    varLengthStr = varLengthStr.substring(0,varLengthStr.lastIndexOf(","));

				    //variablenames
				    Element varNameElement = document.createElement("variablenames");
				    Text varNameText = document.createTextNode(varNameStr);
				    varNameElement.appendChild(varNameText);
				    name.appendChild(varNameElement);

				    //variabletypes
				    Element varTypeElement = document.createElement("variabletypes");
				    Text varTypeText = document.createTextNode(varTypeStr);
				    varTypeElement.appendChild(varTypeText);
				    name.appendChild(varTypeElement);

				    //variableLength
				    Element varLengthElement = document.createElement("variableLength");
				    Text varLengthText = document.createTextNode(varLengthStr);
				    varLengthElement.appendChild(varLengthText);
				    name.appendChild(varLengthElement);
			   	}
			   }

			   //or var mapping
			   Element orvarMap = document.createElement("ormapping");
			   workflow.appendChild(orvarMap);

			    //custom
			   Element customMap = document.createElement("custom");
			   workflow.appendChild(customMap);

			    //exception
			   Element exceptionMap = document.createElement("exception");
			   workflow.appendChild(exceptionMap);

			   if(exception != null)
			   {
			   	// Index 0 holds the Vector of exception categories and index 1 the Vector of
			   	// handler tree nodes; both are read whenever the array itself is non-null.
			   	Vector categorys = (Vector)exception[0];
			   	//category list
			   	Element categoryList = document.createElement("categorylist");
			   	exceptionMap.appendChild(categoryList);
			   	for(int i=0;i<categorys.size();i++)
			   	{
			   		// Each category writes its id, name and exception text in that order.
			   		BfbExceptionCategoryData data = (BfbExceptionCategoryData)categorys.elementAt(i);
			   		Element categoryElement = document.createElement("category");
			   		categoryList.appendChild(categoryElement);
			   		//id
			   		Element id = document.createElement("id");
			   		Text idValue = document.createTextNode(data.getId());
			   		id.appendChild(idValue);
			   		categoryElement.appendChild(id);
			   		//name
			   		Element name = document.createElement("name");
			   		Text nameValue = document.createTextNode(data.getName());
			   		name.appendChild(nameValue);
			   		categoryElement.appendChild(name);
			   		//exception
			   		Element exceptionElement = document.createElement("exception");
			   		Text exceptionValue = document.createTextNode(data.getException());
			   		exceptionElement.appendChild(exceptionValue);
			   		categoryElement.appendChild(exceptionElement);
			   	}

			   	Vector handlers = (Vector)exception[1];
			   	//handlerlist
			   	Element handlerList = document.createElement("handlerlist");
			   	exceptionMap.appendChild(handlerList);
			   	for(int j=0;j<handlers.size();j++)
			   	{
			   		// Each handler writes its name, default flag and category, then a commit and a
			   		// rollback section, each an actions list followed by an action type.
			   		BfbExceptionTreeNode treeNode = (BfbExceptionTreeNode)handlers.elementAt(j);
			   		//handler
			   		Element handlerElement = document.createElement("handler");
			   		handlerList.appendChild(handlerElement);
			   		//name
			   		Element name = document.createElement("name");
			   		Text nameValue = document.createTextNode(treeNode.getName());
			   		name.appendChild(nameValue);
			   		handlerElement.appendChild(name);
			   		//default
			   		Element defaultException = document.createElement("default");
			   		// Written as the text "true" or "false".
			   		Text defaultValue = document.createTextNode(Boolean.valueOf(treeNode.isDefaultHandler()).toString());
			   		defaultException.appendChild(defaultValue);
			   		handlerElement.appendChild(defaultException);
			   		//category
			   		Element category = document.createElement("category");
			   		Text categoryValue = document.createTextNode(treeNode.getCategoryString());
			   		category.appendChild(categoryValue);
			   		handlerElement.appendChild(category);
			   		//commit actions
			   		Element commitActions = document.createElement("commitactions");
			   		handlerElement.appendChild(commitActions);
			   		//action list
			   		Element action = document.createElement("actions");
			   		commitActions.appendChild(action);
			   		Vector actions = treeNode.getCommitActions();
			   		// A null action list leaves the actions element empty.
			   		if(actions != null)
			   		{
			   			for(int i=0;i<actions.size();i++)
			   			{
			   				// Each action builds its own element from this document through
			   				// storeXML, and the elements are appended in list order.
			   				action.appendChild(((ActionInf)actions.elementAt(i)).storeXML(document));
			   			}
			   		}

			   		//action type
			   		Element actionType = document.createElement("actiontype");
			   		Text actionTypeValue = document.createTextNode(treeNode.getCommitActionType());
			   		actionType.appendChild(actionTypeValue);
			   		commitActions.appendChild(actionType);

			   		//rollback actions
			   		Element rollbackActions = document.createElement("rollbackactions");
			   		handlerElement.appendChild(rollbackActions);
			   		//action list
			   		Element action1 = document.createElement("actions");
			   		rollbackActions.appendChild(action1);
			   		Vector actions1 = treeNode.getRollbackActions();
			   		if(actions1 != null)
			   		{
			   			for(int i=0;i<actions1.size();i++)
			   			{
			   				action1.appendChild(((ActionInf)actions1.elementAt(i)).storeXML(document));
			   			}
			   		}

			   		//action type
			   		Element actionType1 = document.createElement("actiontype");
			   		Text actionTypeValue1 = document.createTextNode(treeNode.getRollbackActionType());
			   		actionType1.appendChild(actionTypeValue1);
			   		rollbackActions.appendChild(actionType1);
			   	}
			   }

			    //params
			   Element parameterMap = document.createElement("parameter");
			   workflow.appendChild(parameterMap);

			     // Only node figures are written; link objects on the document are skipped.
			     TemplateComponentFlow pos = getFirstObjectPos();
		         while (pos != null)
		         {
			     TemplateComponent obj = getObjectAtPos(pos);
			     pos = getNextObjectPosAtTop(pos);
				if (obj instanceof NodeInf)
				workflowNodes.appendChild( ((NodeInf)obj).storeXML(document));

			  }
		}
		catch(Exception e)
		{


			e.printStackTrace();
			// Rethrown after printing so that save's catch can offer the restore.
			throw e;
		}

             if (document != null)
	        {
	        	   try
		        {
			         // The document comes from Crimson's factory, so the cast holds.
			         XmlDocument xmlDoc = (org.apache.crimson.tree.XmlDocument)document ;
			         // The XML goes to outs and is then written again to standard output.
			         xmlDoc.write(outs);
			         xmlDoc.write(System.out);
			    }

	        	catch(Exception e)
			    {
			    	e.printStackTrace();
                    throw e;
			    }
		     }

    }
    else
    {
      String title = "Design Error";
      int messageType = JOptionPane.INFORMATION_MESSAGE;
    	String message = "";
    	// errorMessage still holds the code from whichever check failed; a value outside the three
    	// codes leaves the message empty.
    	switch(errorMessage)
    	{
    		case ISCOMPLETE:
    			message = "The workflow design is incomplete. "+errorMessageString;
    			break;
    		case STARTCHECK:
    			message = "There should be one Start Node in the design.";
    			break;
    		case DONECHECK:
    			message = "There should be atleast one done in the design.";
    			break;
    		default:
    			break;
    	}
    	 statusMessage(title,message,messageType);
    	 // Thrown after the dialog closes, so save treats a failed check like any other error.
    	 throw new Exception(message);
    }



   }




    // Prepares a load: parses the whole file with the default JAXP builder, keeps its root's
    // direct children in list and starts dataSet empty. Figures already on the document are left
    // alone. Parse and I/O errors pass to the caller.
    private void initialize(String file)  throws ParserConfigurationException, SAXException, IOException
    {



		    factory = DocumentBuilderFactory.newInstance();

                    builder = factory.newDocumentBuilder();

	                  // Logs the path of each template read.
	                  BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.BusinessFlowTemplateDocument");
                          bpmsLogger.logInfo("BusinessFlowTemplateDefinition : "+file);

		    doc = builder.parse(new File(file));

		    rootElement = doc.getDocumentElement();

		    list = rootElement.getChildNodes();

		    dataSet = new HashMap();

	}



    // Rebuilds the figures from the saved template file and draws their links. Only direct
    // children of the top-level nodes element are matched, the tag set is narrower than
    // populateDataSet's, and no template definition ID is stamped.
    public void loadPrintXML(Hashtable table)  throws ParserConfigurationException, SAXException, IOException
    {
    	String file = (String)table.get("FilePath")+(String)table.get("TemplateName")+fileSeparator+(String)table.get("TemplateDefName")+".xml";

    	initialize(file);

		 // An exception while building any node is printed and ends the scan, but createLinks
		 // still runs on the figures gathered so far.
		 try
		 {
			 for(int i=0;i<list.getLength();i++)
			{
				Node node1 = list.item(i);
				String nodeName1 = node1.getNodeName();

				// Tags match ignoring case here and in the inner chain, so "NODES" or "start" are
				// accepted too.
				if("nodes".equalsIgnoreCase(nodeName1))
				{
					NodeList nodes = node1.getChildNodes();
		            for(int k=0;k<nodes.getLength();k++)
				    {
					   Node node = nodes.item(k);
					   String nodeName = node.getNodeName();

					   if("Start".equalsIgnoreCase(nodeName))
			           {
						   NodeInf startNode = getStartNode(node);
					            dataSet.put(new Integer(startNode.getID()),startNode);
					   }
			           else if("Task".equalsIgnoreCase(nodeName))
			           {
						    NodeInf taskNode = getTaskNode(node);
					            dataSet.put(new Integer(taskNode.getID()),taskNode);
					   }
			           else if("Done".equalsIgnoreCase(nodeName))
			           {
						    NodeInf doneNode = getDoneNode(node);
					            dataSet.put(new Integer(doneNode.getID()),doneNode);
					   }
			           else if("join".equalsIgnoreCase(nodeName))
			           {
					            // getJoinNode returns null when no "and" child holds true or
					            // false; the getID call then throws and the catch below ends the
					            // scan.
					            NodeInf joinNode = getJoinNode(node);
                        dataSet.put(new Integer(joinNode.getID()),joinNode);
					   }
			           else if("decision".equalsIgnoreCase(nodeName))
			           {
					            NodeInf decisionNode = getDecisionNode(node);
					            dataSet.put(new Integer(decisionNode.getID()),decisionNode);
					   }
			           else if("event".equalsIgnoreCase(nodeName))
			           {
					            NodeInf eventNode = getEventNode(node);
					            dataSet.put(new Integer(eventNode.getID()),eventNode);
					   }
			           else if("begin".equalsIgnoreCase(nodeName))
			           {
					            NodeInf beginNode = getBeginNode(node);
					            dataSet.put(new Integer(beginNode.getID()),beginNode);
					   }
			           else if("process".equalsIgnoreCase(nodeName))
			           {
					            NodeInf processNode = getProcessNode(node);
					            dataSet.put(new Integer(processNode.getID()),processNode);
					   }
			           else if("end".equalsIgnoreCase(nodeName))
			           {
					            NodeInf endNode = getEndNode(node);
					            dataSet.put(new Integer(endNode.getID()),endNode);
					   }
			           else if("loopBegin".equalsIgnoreCase(nodeName))
			           {
					            NodeInf loopBeginNode = getLoopBeginNode(node);
					            dataSet.put(new Integer(loopBeginNode.getID()),loopBeginNode);
					   }
			           else if("loopEnd".equalsIgnoreCase(nodeName))
			           {
					            NodeInf loopEndNode = getLoopEndNode(node);
					            dataSet.put(new Integer(loopEndNode.getID()),loopEndNode);
					   }
			           else if("breakloop".equalsIgnoreCase(nodeName))
			           {
					            NodeInf breakNode = getBreakNode(node);
					            dataSet.put(new Integer(breakNode.getID()),breakNode);
					   }
				     else if("continueloop".equalsIgnoreCase(nodeName))
			           {
					            NodeInf continueNode = getContinueNode(node);
					            dataSet.put(new Integer(continueNode.getID()),continueNode);
					   }
			           else if("switch".equalsIgnoreCase(nodeName))
			           {
					            NodeInf switchNode = getSwitchNode(node);
					            dataSet.put(new Integer(switchNode.getID()),switchNode);
					   }
			           else if("splitter".equalsIgnoreCase(nodeName))
			           {
					            NodeInf splitterNode = getSplitterNode(node);
					            dataSet.put(new Integer(splitterNode.getID()),splitterNode);
					   }
			           else if("conditionaljoin".equalsIgnoreCase(nodeName))
			           {
					            NodeInf conditionalNode = getConditionalNode(node);
					            dataSet.put(new Integer(conditionalNode.getID()),conditionalNode);
					   }

				 }

			}

		 }

	}
	catch(Exception ex){
		ex.printStackTrace();
	}

	createLinks(dataSet);


    }


	// Loads the saved template to show run status: each matched figure also gets a tooltip of its
	// variables from argStatusData. Exceptions while building figures are printed, and links are
	// still formed for the figures built so far.
	public void loadStatusXML(List argStatusData, Hashtable tempDetails) throws org.xml.sax.SAXException,ParserConfigurationException,java.io.IOException{

		Vector inner = new Vector();
		
		String file = (String)tempDetails.get("FilePath")+
					  (String)tempDetails.get("TemplateName")+
					  fileSeparator+
					  (String)tempDetails.get("TemplateDefName")+
					  ".xml";

		initialize(file);

		// Must be set before any figure is built, because processCommonInfo asks getShapeType for
		// each shape and createToolTipString reads the rows.
		statusData = argStatusData;

		for(int i=0;i<statusData.size();i++){
			inner = (Vector)statusData.get(i);
		}

		try{
			for(int i=0;i<list.getLength();i++){
				Node node1  = list.item(i);
				String nodeName1 = node1.getNodeName();

				if("nodes".equalsIgnoreCase(nodeName1)){
					NodeList nodes = node1.getChildNodes();
				for(int k=0;k<nodes.getLength();k++){
					Node node = nodes.item(k);
					String nodeName = node.getNodeName();

					if("Start".equalsIgnoreCase(nodeName)){
						NodeInf startNode = getStartNode(node);
						// The tooltip is built after getStartNode has set the figure's ID, which
						// the status rows are matched against.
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


			// Runs even after a failure, for the figures built so far.
			createLinks(dataSet);


	}


	// Fills the tooltip from every status row whose ID matches the node: each variable becomes a
	// bold name, " : " and its value on its own HTML line, so {amount=5} gives
	// "<html><B>amount</B> : 5<br></html>". Entries appear in the HashMap's iteration order.
	private void createToolTipString(NodeInf argNode){

		StringBuffer buffer = new StringBuffer();
		String data = null;

		NodeInf node = argNode;

		int nodeId = node.getID();

		Vector temp = new Vector();
		for(int i=0;i<statusData.size();i++){
			temp = (Vector)statusData.get(i);

			// A non-numeric ID in any row throws NumberFormatException, which the load's catch
			// reports.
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

					buffer.append("<B>");
					buffer.append(key);
					buffer.append("</B>");
					buffer.append(" : ");
					buffer.append(value);
					buffer.append("<br>");
				}

				// The buffer is shared across matching rows, so when two rows match, the second
				// tooltip repeats the first row's entries before its own.
				node.setToolTipText("<html>"+buffer+"</html>");
			}
		}
	}


	// Loads a template for editing and returns false when some ID element was empty. Unlike the
	// print and status loaders, errors while building figures are not caught here and reach the
	// caller.
	public boolean loadFromXML(Hashtable table,Vector varList,boolean defaultXML,TemplateViewArea view) throws org.xml.sax.SAXException,java.io.IOException,javax.xml.parsers.ParserConfigurationException,Exception{

		this.view = view;
		variableList = varList;

		String tempDefID = (String)table.get("TemplateDefID");
		String file = null;

		// The default template lives at the WORKFLOW_DEPLOYED_DIR property followed by the value
		// of "defaultXML" plus the application name; otherwise the usual template path is used.
		if(defaultXML){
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

		// Both checks run on every child of the root, so correlationVarId may appear before or
		// after nodes.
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

		// An empty correlationVarId element yields "" and is still copied into the table; when the
		// element is absent, the value kept from an earlier load on this instance is copied.
		if(correlationVarId != null){
			table.put("correlationVarId", correlationVarId);
		}

		// Links are formed only after every figure is in dataSet, so a next ID can point to a node
		// that appears later in the file.
		createLinks(dataSet);

		return errorFreeXML;
	}



	// Builds a figure for each recognised tag, matched ignoring case, stamps it with tempDefID and
	// stores it in dataSet under its ID.
	private void populateDataSet(String tempDefID, Node node1){

		NodeList nodes = node1.getChildNodes();

		for(int k=0;k<nodes.getLength();k++){
			Node node = nodes.item(k);
			String nodeName = node.getNodeName();

			if("Start".equalsIgnoreCase(nodeName)){
				NodeInf startNode = getStartNode(node);
				startNode.setTempDefID(tempDefID);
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

			// Recurses into every child, including a node just built, so any descendant whose tag
			// matches one of these names is built as a figure too; text nodes have no children and
			// end the recursion.
			populateDataSet(tempDefID,node);
		}
	}


	// Each get* builder below follows one order: a new figure, processCommonInfo for ID, shape,
	// name, next IDs and coordinates, then the type-specific readers, then adding it to the
	// document.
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
		processSendJSPInfo(list,sendJSPNode);
		addObjectAtTail(sendJSPNode);
		return sendJSPNode;
	}


	// Draws links for the loaded figures in HashMap order, so when two nodes feed one join, which
	// of them reaches the first input port depends on that order. Decision figures use both branch
	// lists; continue, break and connector-start figures get no outgoing links here.
	private void createLinks(HashMap dataSet){

		Iterator iterator = dataSet.values().iterator();

		Object obj;
		NodeInf nodeInf = null;
		while(iterator.hasNext()){
			obj = iterator.next();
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


	// Walks the node's stored next IDs and skips entries that are not Integer. A join target takes
	// its first link on the input port and every later one on the second input port, so links from
	// 4 and then 6 into join 9 land on its input and second input.
	private void formLinks(NodeInf nodeInf){
		Object obj = null;
		NodeInf fromNode = nodeInf;
		while(fromNode.hasNext()){

			obj = fromNode.next();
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
	}


	// The false branch leaves the decision's first output port and the true branch its second
	// output port; IDs with no figure in dataSet are skipped. Join targets share objVector with
	// formLinks, so both methods together decide which input each join link uses.
	private void formDecisionLinks(DecisionInf nodeInf){
		Object obj = null;
		DecisionInf fromNode = nodeInf;
		while(fromNode.hasNext()){

			obj = fromNode.next();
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
				else if(toNode != null){
					newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
				}
			}

		}

		// Runs after the false branch, so a join reached by both branches gets its first link from
		// the false side.
		while(fromNode.hasNextTrue()){

			obj = fromNode.nextTrue();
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
				else if(toNode != null){
					newLink(fromNode.getSecondOutputPort(),toNode.getInputPort(),false);
				}
			}

		}
	}


	// Start figures read their trigger before their actions.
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
		// processTransactionInfo reads the same child list for begin and end figures; each tag it
		// finds is cast to the node type that owns it.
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
		// Task figures read their actions through processTaskActionInfo, which also collects
		// attached events, instead of processActionInfo.
		processTaskActionInfo(list,taskNode);
		addObjectAtTail(taskNode);

		return taskNode;
	}


	private NodeInf getEventNode(Node node){

		EventNode eventNode = new EventNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, eventNode);
		processEventInfo(list,eventNode);
		addObjectAtTail(eventNode);

		return eventNode;
	}


	private NodeInf getDoneNode(Node node){

		DoneNode doneNode = new DoneNode();
		NodeList list = node.getChildNodes();
		processCommonInfo(list, doneNode);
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
		// Shares idList with the break figure, as newBreakNode does.
		breakNode.setIDList(idList);
		addObjectAtTail(breakNode);
		return breakNode;
	}

  
    private NodeInf getContinueNode(Node node) {
        ContinueNode continueNode = new ContinueNode();

        NodeList list = node.getChildNodes();
        processCommonInfo(list, continueNode);
        processActionInfo(list, continueNode);
        continueNode.setIDList(idList);

        addObjectAtTail(continueNode);

        return continueNode;
    }


    private NodeInf getSplitterNode(Node node) {
        SplitterNode splitterNode = new SplitterNode();

        NodeList list = node.getChildNodes();
        processCommonInfo(list, splitterNode);
        processSplitterInfo(list, splitterNode);
        splitterNode.setIDList(idList);

        addObjectAtTail(splitterNode);

        return splitterNode;
    }


    private NodeInf getConditionalNode(Node node) {
        ConditionalJoinNode conditionalNode = new ConditionalJoinNode();

        NodeList list = node.getChildNodes();
        processCommonInfo(list, conditionalNode);
        processConditionalJoinInfo(list, conditionalNode);

	addObjectAtTail(conditionalNode);

        return conditionalNode;
    }


    // The text of the first "and" child holding true or false decides the figure: true builds an
    // AndNode, false an OrNode. Other values, or no such child, return null without adding a
    // figure.
    private NodeInf getJoinNode(Node node) {
        NodeInf joinNode = null;
	
        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); i++) {
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            if ("and".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    String value = ((CharacterData) node1.getFirstChild()).getData().trim();
					
					if ("true".equalsIgnoreCase(value)) {
                        joinNode = new AndNode();
                        // processCommonInfo receives the join element's whole child list, so its
                        // ID, name, next IDs and input sources are read as for any other node.
                        processCommonInfo(list, joinNode);
						
                        addObjectAtTail((TemplateComponent) joinNode);
						
						return joinNode;
                    } else if ("false".equalsIgnoreCase(value)) {
                        joinNode = new OrNode();
                        processCommonInfo(list, joinNode);

                        addObjectAtTail((TemplateComponent) joinNode);

						return joinNode;
                    }
                }
            } 
        }

        return null;
    }


    private NodeInf getDecisionNode(Node node) {
        DecisionNode decisionNode = new DecisionNode();

        NodeList list = node.getChildNodes();
        processCommonInfo(list, decisionNode);
        // Branch targets come from truenexts and falsenexts; processCommonInfo may already have
        // stored plain next IDs from a nexts element as well.
        processDecisionNextInfo(list, decisionNode);

        addObjectAtTail(decisionNode);

        return decisionNode;
    }


    private NodeInf getSwitchNode(Node node) {
        SwitchNode switchNode = new SwitchNode();

        NodeList list = node.getChildNodes();
        processCommonInfo(list, switchNode);
        processSwitchInfo(list, switchNode);
        
        addObjectAtTail(switchNode);

        return switchNode;
    }


    // dataSource is cast to TransactionStartNode and the other three tags to TransactionEndNode,
    // so each tag is expected only under its own node type or a ClassCastException results.
    // transactionOption is parsed as an int, so non-numeric text throws NumberFormatException.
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
            // jspName and queryString are trimmed before they are stored.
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


    // Reads the settings all node types share. Children are handled in document order, so a value
    // another one depends on must come first. Values come from the first child cast to
    // CharacterData and trimmed, so an element whose first child is another element throws
    // ClassCastException.
    private void processCommonInfo(NodeList list, NodeInf nodeInf) {
        isCommented = false;
        boolean dragMode = true;
        String x = null;
        String y = null;
        String temp = null;

        for (int i = 0; i < list.getLength(); i++) {
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
			 // The disabled flag affects a task only when its disabled element comes before its
			 // ID: disabled yes then ID 5 gives shape 3, while ID first takes getShapeType's
			 // shape.
			 if ("disabled".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
					if(((CharacterData)node1.getFirstChild()).getData().trim().equalsIgnoreCase("yes")){
						isCommented=true;
					}	
                }
            } else if ("ID".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    // A non-numeric ID throws NumberFormatException out of the builder.
                    int id = Integer.parseInt(((CharacterData)node1.getFirstChild()).getData().trim());
					addIDList(id);
                    // 0 when no status data is loaded, otherwise the shape from the node's status
                    // row, or 3 when the node has no row.
                    int shape = getShapeType(id);
					
					if (nodeInf instanceof TaskNode) {
					if(isCommented){
						nodeInf.setShape(3);
						isCommented=false;	
					}
					else	
                        nodeInf.setShape(shape);
					
                    
					} else {
						nodeInf.setShape(shape);
                    }

                    // dragMode follows getShapeType's result, not the shape set just above: it
                    // stays on only for 0, so a disabled task drawn with shape 3 is still
                    // draggable when no status data is loaded.
                    if (shape != 0) {
                        dragMode = false;
                    }

                    // The same nine types that the factories set up with Builderinitialize; the
                    // two lists must stay in step.
                    if (nodeInf instanceof StartNode || nodeInf instanceof DoneNode || nodeInf instanceof DecisionNode || nodeInf instanceof TaskNode || nodeInf instanceof EventNode || nodeInf instanceof SplitterNode || nodeInf instanceof ConditionalJoinNode || nodeInf instanceof LoopBeginNode || nodeInf instanceof LoopEndNode) {
                        nodeInf.Builderinitialize(id, dragMode);
                    } else {
                        nodeInf.initialize(id, dragMode);
                    }

                    // Keeps the counter at the highest loaded ID: reading 3, 17 and 9 leaves it at
                    // 17 if it started lower, so the next getNextNodeID returns 18.
                    if (id > myLastNodeID) {
                        myLastNodeID = id;
                    }
                } else {
                    // An empty ID element leaves the figure uninitialised, shows a dialog and
                    // marks the load as not error free.
                    statusMessage("XML reading error", "XML file has been mofified, please check", JOptionPane.INFORMATION_MESSAGE);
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
                // The element's presence alone adds a breakpoint; its content is ignored.
                nodeInf.addBreakPoint();
            } else if ("nexts".equalsIgnoreCase(nodeName)) {
                NodeList nexts = node1.getChildNodes();
                for (int j = 0; j < nexts.getLength(); j++) {
                    Node nextNode = nexts.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    if ("next".equalsIgnoreCase(nextNodeName)) {
                        if (nextNode.getFirstChild() != null) {
                            // setNextID is called once per next element, in document order;
                            // non-numeric text throws NumberFormatException.
                            nodeInf.setNextID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                        }
                    }
                }
            } else if ("condition".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    // Condition, rule, rule group and type apply only to decision figures; other
                    // nodes ignore these tags.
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
                    // x and y are kept as text until both are known.
                    x = (((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("y".equalsIgnoreCase(nodeName)) {
                if (node1.getFirstChild() != null) {
                    y = (((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("input".equalsIgnoreCase(nodeName)) {
                // The first and second source IDs are set through a cast to JoinInf, so an input
                // element is expected only on join figures.
                NodeList nodeList = node1.getChildNodes();
                for (int k = 0; k < nodeList.getLength(); k++) {
                    Node node = nodeList.item(k);
                    String nodeNm = node.getNodeName();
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
				// Builds one exception handler from its name, category and the commit and rollback
				// sections, each holding an actions list and an action type.
				NodeList handler = node1.getChildNodes();
				ExceptionHandlerData exception = new ExceptionHandlerData();
				Vector commitActions = new Vector();
				Vector rollbackActions = new Vector();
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
								NodeList node = node2.getChildNodes();
								for(int m=0; m<node.getLength(); m++) {
									Node action = node.item(m);
									String nodeName1 = action.getNodeName();
									// Whitespace between elements appears as #text nodes and is
									// skipped; any other child, a comment included, is loaded as
									// an action class.
									if (!"#text".equalsIgnoreCase(nodeName1)){
										try {
											// The tag names a class in the actions package, so a
											// tag Foo loads
											// com.talnevia.workbench.studio.actions.Foo. A class
											// that cannot be found, built or cast to ActionInf is
											// printed and that action dropped, while the rest
											// still load.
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
								NodeList node = node2.getChildNodes();
								for(int n=0; n<node.getLength(); n++){
									Node action = node.item(n);
									String nodeName1 = action.getNodeName();
									if(!"#text".equalsIgnoreCase(nodeName1)){
										try {
											ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+nodeName1).newInstance();
											actionClass.loadXML(action);
											rollbackActions.add(actionClass);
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
				// The commit and rollback actions are handed to the handler here.
				exception.setCommitActions(commitActions);
				exception.setRollbackActions(rollbackActions);
				nodeInf.setException(exception);
			}

            // Runs inside the loop, so once x and y have both been read setCoOrdinates is called
            // again for each later child with the same point; text that is not a whole number
            // throws NumberFormatException.
            if (x != null && y != null) {
                nodeInf.setCoOrdinates(new Point(Integer.parseInt(x), Integer.parseInt(y)));
            }
        }
    }


    // truenexts feed setNextTrueID and falsenexts setNextID, one call per next element;
    // formDecisionLinks later draws the false targets from the first output port and the true
    // targets from the second.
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
                            nodeInf.setNextID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                        }
                    }
                }

            }
        }
    }


    // Reads the switch expression, each case and the default case from the switch element's
    // children.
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
                for(int j=0;j<caseList.getLength();j++){
					// Reset for each child, so only case elements add a case; text nodes between
					// them leave it null.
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
								// The break element's presence alone marks the case as breaking.
								caseNode.setBreak(true);
							}else if("actions".equalsIgnoreCase(name)){
								NodeList actionNode = caseNode1.getChildNodes();
								for (int n=0; n<actionNode.getLength(); n++){
									Node action = actionNode.item(n);//can be text (null action) or action
									String actionName = action.getNodeName();
									if (!"#text".equalsIgnoreCase(actionName)) {
										try {
											ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+actionName).newInstance();
											actionClass.loadXML(action);
											// setAction is called once per action element in the
											// case.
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
							// The default branch keeps only action elements that have children, so
							// text nodes are skipped and so is an empty element such as <Foo/>,
							// which the case branch above would still load.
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

	private void processLoopBeginInfo(NodeList list, NodeInf nodeInf){
		LoopBeginNode loopBeginNode = (LoopBeginNode)nodeInf;
		for(int i=0; i<list.getLength(); i ++){
			Node nodes = list.item(i);
			String nodeName = nodes.getNodeName(); 
			if("iteratorName".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild() != null){
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					// substring(1) drops the first character, so "$i" is stored as "i".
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
				// Loop codes match processLoopEndInfo; when several loop elements appear, the last
				// one wins.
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


    private void processLoopEndInfo(NodeList list, NodeInf nodeInf) {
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

   
    // Picks the event kind from whichever recognised element comes last and stores that kind's
    // properties: Worklist 0, filedriven 1, PublishMessage 2, timed 3, WebServiceInvocation 4,
    // WebServicePublish 6, WebServiceSubscribe 7, SubscribeMessage 8. Unlike the CharacterData
    // reads elsewhere, most values here are taken raw and not trimmed.
    private void processEventInfo(NodeList list, NodeInf nodeInf) {

        EventNode eventNode = (EventNode) nodeInf;
        for (int i = 0; i < list.getLength(); i++) {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("Serialize".equalsIgnoreCase(nodeName)) {
                // The raw text is compared with "true" ignoring case, so surrounding whitespace
                // makes the flag false.
                if (nodes.getFirstChild() != null)
                    eventNode.setSerialize(nodes.getFirstChild().getNodeValue().equalsIgnoreCase("true") ? true : false);
            }else if ("Persistance".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    eventNode.setPersistance(nodes.getFirstChild().getNodeValue().equalsIgnoreCase("true") ? true : false);
            }else if ("SubscribeMessage".equalsIgnoreCase(nodeName)) {
                // Tags map to property keys: destinationName to QueueName, message to Message, id
                // to MessageID, jmsType to JmsType, Type to Type, timeOut to TimeOut, notes to
                // Notes and description to Description.
                eventNode.setCallSelect(8);
                NodeList subscribemessage = nodes.getChildNodes();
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
                eventNode.setSubscribeMessageProperties(messageproperties);
            } else if ("PublishMessage".equalsIgnoreCase(nodeName)) {
                // Publishing uses the same tag-to-key mapping as subscribing, without timeOut.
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
                // Tags map to keys: mode to Mode, url to URL, namespaceuri to NameSpaceURI, method
                // to method, return to returnvariable, payload to payload, plus Notes and
                // Description.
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
                        // Each argument becomes a Vector of name, type and value in document
                        // order; a value that is not a "$" reference is left out, so that Vector
                        // then has two entries.
                        NodeList arguments = webservice.item(m).getChildNodes();
                        Vector outer = new Vector();
                        for ( int arglen = 0;arglen < arguments.getLength(); arglen++) {
                            if ("argument".equalsIgnoreCase(arguments.item(arglen).getNodeName())) {
                                NodeList argument = arguments.item(arglen).getChildNodes();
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
                                outer.addElement(inner);
                            }
                        }
                        webserviceproperties.put("Arguments",outer);
                    }
                }
                
                eventNode.setWebServiceInvocationProperties(webserviceproperties);
            } else if ("timed".equalsIgnoreCase(nodeName)) {
                eventNode.setCallSelect(3);
                NodeList childs = nodes.getChildNodes();
                Hashtable table = new Hashtable();
                for (int j = 0; j < childs.getLength(); j++) {
                    Node childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    // "selected" records which of start-date and waitfor appeared last; waitfor's
                    // text is stored under reschedule-every.
                    if ("start-date".equalsIgnoreCase(childNodeName)) {
                        if (childNode.getFirstChild() != null) {
                            String str = ((CharacterData) childNode.getFirstChild()).getData().trim();
                            table.put("start-date", str);
                            table.put("selected", "start-date");
                        }
                    } else if ("waitfor".equalsIgnoreCase(childNodeName)) {
                        if (childNode.getFirstChild() != null) {
                            String str = ((CharacterData) childNode.getFirstChild()).getData().trim();
                            table.put("reschedule-every", str);
                            table.put("selected", "waitfor");
                        }
                    }
                }
                eventNode.setTimedEventProperties(table);
            } else if ("Worklist".equalsIgnoreCase(nodeName)) {
                // Tags map to keys: isVariable to VariableCheck, applicationname to
                // ApplicationName, applicationid to RecordKey, assignedby to AssignedBy, status to
                // Status, comments to Comments, priority to Priority; the remaining tags keep
                // their own names or capitalised forms.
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
                        if (worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("RecordKey",
                                    worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("assigneeto".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        // Inside assigneeto, assigneecategory is stored as AssignedTo and assignee
                        // as AssignedTo1.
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
                // directorypath is stored under directory and timecheck under its own name.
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
                // The tag names topicname, namespaceuri, url, methodname and payload are used
                // unchanged as keys.
                eventNode.setCallSelect(6);
                Hashtable<String, String> publishDetails = new Hashtable<String, String>();
                NodeList publishWSNodeList = nodes.getChildNodes();
                for (int j = 0; j < publishWSNodeList.getLength(); j++) {
                    Node publishWSChildNode = publishWSNodeList.item(j);
                    String childNodeName = publishWSChildNode.getNodeName();
                    if ("topicname".equalsIgnoreCase(childNodeName)) {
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
                // Same keys as publishing plus groupname, with returnvar stored as returnvariable.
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


	/**
	 * Process the DoneNode trigger information.
	 * 
	 * @param list the Node list
	 * @param nodeInf the NodeInf object
	 */
	private void processDoneTriggerInfo(NodeList list, NodeInf nodeInf) {
		// Done trigger codes: none 0, MessageDriven 1, publishwebservice 2, error 3, terminate 4;
		// as with events, the last recognised element sets the code.
		DoneNode doneNode = (DoneNode) nodeInf;

		for (int i = 0; i < list.getLength(); i++) {

			Node nodes = list.item(i);

			String nodeName = nodes.getNodeName();
			if ("none".equalsIgnoreCase(nodeName)) {
				doneNode.setCallSelect(0);

			} else if ("MessageDriven".equalsIgnoreCase(nodeName)) {

				// Tags map to keys queuename to QueueName, message to Message, messageid to
				// MessageID, jmsType to JmsType, notes to Notes and description to Description;
				// values are trimmed.
				doneNode.setCallSelect(1);

				NodeList childs = nodes.getChildNodes();

				Hashtable table = new Hashtable();
				int k = 0;
				while (k < childs.getLength()) {

					Node childNode = childs.item(k);
					String childNodeName = childNode.getNodeName();

					if ("queuename".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("QueueName",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("message".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("Message",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("messageid".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("MessageID",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("jmsType".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("JmsType",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}

					else if ("notes".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("Notes",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("description".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("Description",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}
					k++;

				}
				doneNode.setTriggerProperties(table);

			} else if ("publishwebservice".equalsIgnoreCase(nodeName)) {
				doneNode.setCallSelect(2);

				NodeList childs = nodes.getChildNodes();
				Hashtable<String, String> webserviceproperties =
				        new Hashtable<String, String>();
				for (int len = 0; len < childs.getLength(); len++) {
					if ("topicname".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							webserviceproperties.put("topicname",
							        childs.item(len).getFirstChild().getNodeValue());

						}
					} else if ("namespaceurl".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							webserviceproperties.put("namespaceuri",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					} else if ("url".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							webserviceproperties.put("url",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					} else if ("methodname".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							webserviceproperties.put("methodname",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					} else if ("payload".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							webserviceproperties.put("payload",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					}
				}
				doneNode.setTriggerProperties(webserviceproperties);

			} else if ("error".equalsIgnoreCase(nodeName)) {

				// Only errorcode is read, stored under the same name.
				doneNode.setCallSelect(3);

				NodeList childs = nodes.getChildNodes();
				Hashtable errorProperties = new Hashtable();
				for (int len = 0; len < childs.getLength(); len++) {
					if ("errorcode".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							errorProperties.put("errorcode",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					}

				}
				doneNode.setTriggerProperties(errorProperties);

			} else if ("terminate".equalsIgnoreCase(nodeName)) {

				// Terminate sets only the code and stores no properties.
				doneNode.setCallSelect(4);
			}

		}

	}


	/**
	 * Get the correlation variable id
	 * 
	 * @param node the correlation variable Node
	 * @return correlation variable id
	 */
	private String getCorrelationVarId(Node node) {
		// Returns "" for an empty element, never null.
		String corrId = "";

		// getting correlation variable name
		if (node.getFirstChild() != null) {
			corrId = ((CharacterData) node.getFirstChild()).getData().trim();

		}
		return corrId;

	}


	/**
	 * Process the trigger information.
	 * 
	 * @param list the Node list
	 * @param nodeInf the NodeInf object
	 */
	private void processTriggerInfo(NodeList list, NodeInf nodeInf) {
		// Start trigger codes: manual 0, called 1, timed 2, eventtrigger 3, MessageDriven 5,
		// filedriven 6, wsdriven 7; the last recognised element sets the code.
		StartNode startNode = (StartNode) nodeInf;

		for (int i = 0; i < list.getLength(); i++) {
			/**
			 * Assigning Trigger Values
			 */
			Node nodes = list.item(i);

			String nodeName = nodes.getNodeName();
			if ("manual".equalsIgnoreCase(nodeName)) {
				startNode.setCallSelect(0);

				NodeList childs = nodes.getChildNodes();

				for (int j = 0; j < childs.getLength(); j++) {
					Node childNode = childs.item(j);
					String childNodeName = childNode.getNodeName();

					if ("userid".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							// manual, called and eventtrigger pass a new one-entry table for each
							// matching child, while the other triggers gather all their entries
							// into one table.
							Hashtable table = new Hashtable();
							table.put("userid",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
							startNode.setTriggerProperty(table);
						}
					}
				}
			} else if ("called".equalsIgnoreCase(nodeName)) {
				startNode.setCallSelect(1);

				NodeList childs = nodes.getChildNodes();

				for (int j = 0; j < childs.getLength(); j++) {
					Node childNode = childs.item(j);
					String childNodeName = childNode.getNodeName();
					if ("root".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							Hashtable table = new Hashtable();
							table.put("called",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
							startNode.setTriggerProperty(table);
						}
					}
				}
			} else if ("timed".equalsIgnoreCase(nodeName)) {
				// start-date, reschedule-every and ad-hoc are trimmed and kept under their own tag
				// names.
				startNode.setCallSelect(2);

				NodeList childs = nodes.getChildNodes();
				Hashtable table = new Hashtable();

				for (int j = 0; j < childs.getLength(); j++) {

					Node childNode = childs.item(j);
					String childNodeName = childNode.getNodeName();

					if ("start-date".equalsIgnoreCase(childNodeName)) {

						if (childNode.getFirstChild() != null) {
							String str =
							        ((CharacterData) childNode.getFirstChild()).getData().trim();
							table.put("start-date", str);
						}
					} else if ("reschedule-every".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							String str =
							        ((CharacterData) childNode.getFirstChild()).getData().trim();
							table.put("reschedule-every", str);
						}

					} else if ("ad-hoc".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							String str =
							        ((CharacterData) childNode.getFirstChild()).getData().trim();
							table.put("ad-hoc", str);
						}

					}

				}
				startNode.setTriggerProperty(table);
			} else if ("eventtrigger".equalsIgnoreCase(nodeName)) {
				startNode.setCallSelect(3);

				NodeList childs = nodes.getChildNodes();

				for (int j = 0; j < childs.getLength(); j++) {
					Node childNode = childs.item(j);
					String childNodeName = childNode.getNodeName();
					if ("root".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							Hashtable table = new Hashtable();
							table.put("event",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
							startNode.setTriggerProperty(table);
						}
					}
				}
			} else if ("MessageDriven".equalsIgnoreCase(nodeName)) {

				startNode.setCallSelect(5);

				NodeList childs = nodes.getChildNodes();
				Hashtable table = new Hashtable();

				int k = 0;
				while (k < childs.getLength()) {

					Node childNode = childs.item(k);
					String childNodeName = childNode.getNodeName();

					// MessageDriven keys match the tag names except variableName, which is stored
					// as variable.
					if ("queue".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("queue",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("variableName".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("variable",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}

					else if ("type".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("type",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("jmsType".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("jmsType",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}

					else if ("queuetype".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("queuetype",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}

					else if ("fromproperty".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("fromproperty",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					} else if ("services".equalsIgnoreCase(childNodeName)) {
						if (childNode.getFirstChild() != null) {
							table.put("services",
							        ((CharacterData) childNode.getFirstChild()).getData().trim());
						}
					}
					k++;
				}
				startNode.setTriggerProperty(table);

			} else if ("filedriven".equalsIgnoreCase(nodeName)) {
				// directorypath is stored under directory and timecheck under its own name, both
				// raw.
				startNode.setCallSelect(6);

				NodeList childs = nodes.getChildNodes();
				Hashtable fileproperties =
				        new Hashtable();
				for (int len = 0; len < childs.getLength(); len++) {
					if ("directorypath".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							fileproperties.put("directory",
							        childs.item(len).getFirstChild().getNodeValue());

						}
					} else if ("timecheck".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							fileproperties.put("timecheck",
							        childs.item(len).getFirstChild().getNodeValue());
						}
					}
				}
				startNode.setTriggerProperty(fileproperties);
			}
			/**
			 * Start node 'Webservice Trigger' parsing of the XML file
			 */
			else if ("wsdriven".equalsIgnoreCase(nodeName)) {
				// topicname is stored under topic.
				startNode.setCallSelect(7);

				NodeList childs = nodes.getChildNodes();
				Hashtable fileproperties =
				        new Hashtable();
				for (int len = 0; len < childs.getLength(); len++) {
					if ("topicname".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							fileproperties.put("topic",
							        childs.item(len).getFirstChild().getNodeValue());

						}
					} else if ("input".equalsIgnoreCase(childs.item(len).getNodeName())) {
						if (childs.item(len).getFirstChild() != null) {
							// The input text is passed through EBPACUtility.removeVar before it is
							// stored.
							fileproperties
							        .put("input", EBPACUtility.removeVar(childs.item(len)
							                .getFirstChild().getNodeValue()));
						}
					}
				}
				startNode.setTriggerProperty(fileproperties);
			}
		}
	}


	/**
	 * Process the task and done node actions information.
	 * 
	 * @param list the Node list
	 * @param nodeInf the NodeInf object
	 */

	private void processTaskActionInfo(NodeList list, NodeInf nodeInf) {

		// Reads a task's actions and its attached events from the task element's children.
		for (int i = 0; i < list.getLength(); i++) {

			Node nodes = list.item(i);

			String nodeName = nodes.getNodeName();

			if ("actions".equalsIgnoreCase(nodeName)) {
				NodeList node = nodes.getChildNodes();

				for (int j = 0; j < node.getLength(); j++) {
					Node action = node.item(j);

					String nodeName1 = action.getNodeName();

					// Only actions inside activated are read, and each is stored with a second
					// argument of 1, where processActionInfo passes 0.
					if ("activated".equalsIgnoreCase(nodeName1)) {
						NodeList node1 = action.getChildNodes();

						for (int k = 0; k < node1.getLength(); k++) {
							Node nodes2 = node1.item(k);
							String nodeName2 = nodes2.getNodeName();

							if (!"#text".equalsIgnoreCase(nodeName2)) {
								try {
									ActionInf actionClass =
									        (ActionInf) Class.forName(
									                "com.talnevia.workbench.studio.actions." + nodeName2)
									                .newInstance();
									actionClass.loadXML(nodes2);
									nodeInf.setAction(actionClass, 1);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}

						}

					}
				}
			} else if ("attachedevents".equalsIgnoreCase(nodeName)) {

				NodeList events = nodes.getChildNodes();
				Vector attachedevent =
				        new Vector();
				HashMap attachHash = new HashMap();
				for (int k = 0; k < events.getLength(); k++) {

					if ("events".equalsIgnoreCase(events.item(k).getNodeName())) {

						// Any events child switches the task's shape to 10, replacing the shape
						// processCommonInfo set.
						nodeInf.setShape(10);
						NodeList eventchild = events.item(k).getChildNodes();
						Vector inner =
						        new Vector();

						// k is the position in the attachedevents child list with text nodes
						// counted, so with whitespace between events the stored positions run 1,
						// 3, 5; attachHash uses the same k as its key.
						inner.add(0, Integer.valueOf(k));

						for (int l = 0; l < eventchild.getLength(); l++) {

							if ("eventtype".equalsIgnoreCase(eventchild.item(l).getNodeName())) {

								if (eventchild.item(l).getFirstChild() != null) {
									// add(1) and add(2) insert by position, so eventtype must come
									// before nextnodeid; nextnodeid first, or no eventtype at all,
									// makes add(2) throw IndexOutOfBoundsException on a Vector of
									// size 1.
									inner.add(1, eventchild.item(l).getFirstChild().getNodeValue());
								}
							} else if ("nextnodeid".equalsIgnoreCase(eventchild.item(l)
							        .getNodeName())) {
								if (eventchild.item(l).getFirstChild() != null) {
									inner.add(2, eventchild.item(l).getFirstChild().getNodeValue());
								}
							}

							else if ("timed".equalsIgnoreCase(eventchild.item(l).getNodeName())) {

								NodeList childs = eventchild.item(l).getChildNodes();
								Hashtable table = new Hashtable();

								for (int j = 0; j < childs.getLength(); j++) {

									Node childNode = childs.item(j);
									String childNodeName = childNode.getNodeName();

									if ("start-date".equalsIgnoreCase(childNodeName)) {

										if (childNode.getFirstChild() != null) {
											String str =
											        ((CharacterData) childNode.getFirstChild())
											                .getData().trim();

											table.put("start-date", str);
											// Unlike the timed event node, which records
											// "start-date", an attached timed event marks its
											// selection as "start".
											table.put("selected", "start");
										}
									} else if ("waitfor".equalsIgnoreCase(childNodeName)) {
										if (childNode.getFirstChild() != null) {
											String str =
											        ((CharacterData) childNode.getFirstChild())
											                .getData().trim();
											table.put("reschedule-every", str);
											table.put("selected", "waitfor");
										}

									}

								}

								attachHash.put(k, table);
							}

							else if ("SubscribeMessage"
							        .equalsIgnoreCase(eventchild.item(l).getNodeName())) {
								NodeList subscribemessage = eventchild.item(l).getChildNodes();
								Hashtable messageproperties =
								        new Hashtable();
								for (int m = 0; m < subscribemessage.getLength(); m++) {
									if ("destinationName".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("QueueName", subscribemessage
											        .item(m).getFirstChild().getNodeValue());

										}
									} else if ("message".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("Message", subscribemessage.item(m)
											        .getFirstChild().getNodeValue());
										}
									} else if ("id".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("MessageID", subscribemessage
											        .item(m).getFirstChild().getNodeValue());
										}
									}

									else if ("jmsType".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("JmsType", subscribemessage.item(m)
											        .getFirstChild().getNodeValue());
										}
									}

									else if ("Type".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("Type", subscribemessage.item(m)
											        .getFirstChild().getNodeValue());
										}
									} else if ("timeOut".equalsIgnoreCase(subscribemessage
									        .item(m).getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("TimeOut", subscribemessage
											        .item(m).getFirstChild().getNodeValue());
										}
									}

									else if ("notes".equalsIgnoreCase(subscribemessage.item(m)
									        .getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("Notes", subscribemessage.item(m)
											        .getFirstChild().getNodeValue());
										}
									} else if ("description".equalsIgnoreCase(subscribemessage
									        .item(m).getNodeName())) {
										if (subscribemessage.item(m).getFirstChild() != null) {
											messageproperties.put("Description", subscribemessage
											        .item(m).getFirstChild().getNodeValue());
										}
									}

								}

								attachHash.put(k, messageproperties);
							}

							else if ("error".equalsIgnoreCase(eventchild.item(l).getNodeName())) {
								// The tag errorCode is stored under the key errorcode.
								NodeList errorNode = eventchild.item(l).getChildNodes();
								Hashtable errorproperties =
								        new Hashtable();
								for (int m = 0; m < errorNode.getLength(); m++) {
									if ("errorCode".equalsIgnoreCase(errorNode.item(m)
									        .getNodeName())) {
										if (errorNode.item(m).getFirstChild() != null) {
											errorproperties.put("errorcode",
											        errorNode.item(m).getFirstChild().getNodeValue());
										}
									}
								}
								attachHash.put(k, errorproperties);
							} else if ("condition".equalsIgnoreCase(eventchild.item(l)
							        .getNodeName())) {
								// conditionValue is stored under the key conditionvalue.
								NodeList condNodeList = eventchild.item(l).getChildNodes();
								Hashtable conditionProperties =
								        new Hashtable();

								for (int condCount = 0; condCount < condNodeList.getLength(); condCount++) {
									if ("conditionValue".equalsIgnoreCase(condNodeList
									        .item(condCount).getNodeName())) {
										if (condNodeList.item(condCount).getFirstChild() != null) {
											conditionProperties.put("conditionvalue", condNodeList
											        .item(condCount).getFirstChild().getNodeValue());
										}
									}
								}

								attachHash.put(k, conditionProperties);

							}
							/**
							 * Webservice attach events support for reading the XML
							 */
							else if ("WebServiceSubscribe".equalsIgnoreCase(eventchild.item(l).getNodeName()))
							{
								Hashtable<String, String> subscribeDetails =
								        new Hashtable<String, String>();

								NodeList subscribeWSNodeList = eventchild.item(l).getChildNodes();

								for (int j=0;j<subscribeWSNodeList.getLength();j++)
								{
									Node subscribeWSChildNode = subscribeWSNodeList.item(j);

									String childNodeName = subscribeWSChildNode.getNodeName();
									if ("groupname".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String groupname=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(groupname!=null)
												subscribeDetails.put("groupname", groupname);
										}
									}
									else if ("topicname".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String topicname=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(topicname!=null)
												subscribeDetails.put("topicname", topicname);
										}
									}
									else if ("namespaceuri".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String namespaceuri=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(namespaceuri!=null)
												subscribeDetails.put("namespaceuri", namespaceuri);
										}
									}
									else if ("url".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String url=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(url!=null)
												subscribeDetails.put("url", url);
										}
									}
									else if ("methodname".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String methodname=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(methodname!=null)
												subscribeDetails.put("methodname", methodname);
										}
									}
									else if ("returnvar".equalsIgnoreCase(childNodeName))
									{
										if (subscribeWSChildNode.getFirstChild() != null)
										{
											String returnVar=
											        subscribeWSChildNode.getFirstChild().getNodeValue();
											if(returnVar!=null)
												subscribeDetails.put("returnvariable",
												        returnVar);
										}
									}
								}
								attachHash.put(k, subscribeDetails);
							}

						}
						// The details and the map are set again after each event, so the task ends
						// up with every event read so far.
						attachedevent.add(inner);
						((TaskNode) nodeInf).setAttachedEventDetails(attachedevent);
						((TaskNode) nodeInf).setAttachedEvent(attachHash);
					}
				}

			}

		}
	}


    // Builds the splitter's variable table: a map from its type text to a Vector of condition
    // rows, each row holding nextid, expression and fork variables as strings in document order.
    private void processSplitterInfo(NodeList list, NodeInf nodeInf)
    {
        ForkInf inf = (ForkInf) nodeInf;
        String type = null;
        Vector outer = new Vector();
        HashMap map = new HashMap();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("type".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    type = nodes.getFirstChild().getNodeValue();
                    ((SplitterNode) inf).setType(nodes.getFirstChild().getNodeValue());
                    ((SplitterNode) inf).setTemp_type(nodes.getFirstChild().getNodeValue());
                }
            }
            else if ("conditions".equalsIgnoreCase(nodeName))
            {
                NodeList nextslist = nodes.getChildNodes();
                for (int j = 0; j < nextslist.getLength(); j++)
                {
                    Node nextnode = nextslist.item(j);
                    if ("condition".equalsIgnoreCase(nextnode.getNodeName()))
                    {
                        NodeList nextlist = nextnode.getChildNodes();
                        Vector inner = new Vector();
                        for (int k = 0; k < nextlist.getLength(); k++)
                        {
                            if ("nextid".equalsIgnoreCase(nextlist.item(k).getNodeName()))
                            {
                                if (nextlist.item(k).getFirstChild() != null)
                                {
                                    inner.add(nextlist.item(k).getFirstChild().getNodeValue());
                                }
                                else
                                {
                                    // An empty element still takes its place in the row as "".
                                    inner.add("");
                                }
                            }
                            else if ("expression".equalsIgnoreCase(nextlist.item(k).getNodeName()))
                            {
                                if (nextlist.item(k).getFirstChild() != null)
                                {
                                    inner.add(nextlist.item(k).getFirstChild().getNodeValue());
                                }
                                else
                                {
                                    inner.add("");
                                }
                            }
                            else if ("forkvariables".equalsIgnoreCase(nextlist.item(k).getNodeName()))
                            {

                                NodeList forkVariables = nextlist.item(k).getChildNodes();
                                String variables = "";
                                for (int m = 0; m < forkVariables.getLength(); m++)
                                {
                                    NodeList forkvariable = forkVariables.item(m).getChildNodes();
                                    String var = "";
                                    for (int n = 0; n < forkvariable.getLength(); n++)
                                    {
                                        if ("name".equalsIgnoreCase(forkvariable.item(n).getNodeName()))
                                        {
                                            if (forkvariable.item(n).getFirstChild() != null)
                                            {
                                                // Each fork variable becomes "name/type", and
                                                // variables are joined with "~", so (a, String) and
                                                // (b, int) give "a/String~b/int".
                                                var = var + forkvariable.item(n).getFirstChild().getNodeValue() + "/";
                                            }
                                        }
                                        else if ("type".equalsIgnoreCase(forkvariable.item(n).getNodeName()))
                                        {
                                            if (forkvariable.item(n).getFirstChild() != null)
                                            {
                                                var = var + forkvariable.item(n).getFirstChild().getNodeValue();
                                            }
                                        }

                                    }
                                    // Whitespace text between fork variables yields an empty var
                                    // and is skipped here.
                                    if (!"#Text".equalsIgnoreCase(forkVariables.item(m).getNodeName()))
                                    {
                                        if ("".equalsIgnoreCase(variables))
                                        {
                                            variables = variables + var;
                                        }
                                        else
                                        {
                                            String lastChar = variables.substring(variables.length() - 1, variables.length());
                                            if (!lastChar.equalsIgnoreCase("~"))
                                            {
                                                variables = variables + "~" + var;
                                            }
                                        }
                                    }
                                }
                                inner.add(variables);
                            }
                        }
                        // An Inclusive row with only two entries is padded to three. This relies
                        // on type appearing before conditions, since children are read in document
                        // order.
                        if ("Inclusive".equalsIgnoreCase(type) && inner.size() == 2)
                        {
                            inner.add("");
                        }
                        outer.add(inner);
                    }
                }
            }
            else if ("default".equalsIgnoreCase(nodeName))
            {
                // The raw text is converted with new Integer, so surrounding whitespace throws
                // NumberFormatException; joinnodeid below is parsed the same way.
                if (nodes.getFirstChild() != null)
                {
                    ((SplitterNode) inf).setDefaultNodeId(new Integer(nodes.getFirstChild().getNodeValue()));
                }
            }
            else if ("joinnodeid".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    ((SplitterNode) inf).setNextForkId(Integer.parseInt(nodes.getFirstChild().getNodeValue()));
                }
            }
        }
        // Without a type element the rows are stored under a null key.
        map.put(type, outer);
        inf.setVariableTable(map);
    }


    // Loads each child of actions as an action class from the actions package, named by its tag,
    // and stores it with a second argument of 0; a class that fails to load is printed and
    // skipped.
    private void processActionInfo(NodeList list, NodeInf nodeInf)
    {
        for (int i = 0; i < list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("actions".equalsIgnoreCase(nodeName))
            {
                NodeList node = nodes.getChildNodes();
                for (int j = 0; j < node.getLength(); j++)
                {
                    ActionInf actionClass;
                    Node action = node.item(j);
                    String nodeName1 = action.getNodeName();
                    if (!"#text".equalsIgnoreCase(nodeName1.toString()))
                    {
                        try
                        {
                            actionClass = (ActionInf) Class.forName("com.talnevia.workbench.studio.actions." + nodeName1).newInstance();
                            actionClass.loadXML(action);
                            nodeInf.setAction(actionClass, 0);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    // Returns 0 when no status data is loaded, the Integer at index 4 of the first row whose
    // index-3 ID matches, or 3 when rows exist but none matches.
    private int getShapeType(int node)
    {
        int nodeID = node;
        if (statusData != null)
        {
            // statusData must actually be a Vector; any other List type fails this cast.
            Vector temp = (Vector) statusData;
            for (int i = 0; i < temp.size(); i++)
            {
                Vector inner = (Vector) temp.elementAt(i);
                String noD = (String) inner.elementAt(3);
                int no = Integer.parseInt((String) inner.elementAt(3));
                if (no == nodeID)
                {
                    return (Integer) inner.elementAt(4);
                }
            }

        }
        else
        {
            return 0;
        }
        return 3;

    }


    // createDialog gives a modal dialog, so setVisible blocks until the user closes it; the parent
    // comes from BusinessFlowTemplateView.getMyFrame(). Errors are printed and the result is false
    // either way.
    private boolean statusMessage(String title,
            String message,
            int messageType)
    {
        try
        {
            int optionType = JOptionPane.DEFAULT_OPTION;
            JOptionPane pane = new JOptionPane(message, messageType, optionType);
            JDialog dialog = pane.createDialog(BusinessFlowTemplateView.getMyFrame(), title);
            dialog.setVisible(true);
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        return false;
    }


    // Returns the first connector-end figure whose text has mychar as its fifth character (index
    // 4), or null; a text shorter than five characters throws StringIndexOutOfBoundsException.
    public TemplateComponent connectorEndCheck(char mychar)
    {
        ConnectorEnd connectorEnd;
        NodeInf nodeObj = null;
        TemplateComponentFlow pos = getFirstObjectPos();
        while (pos != null)
        {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf)
            {
                nodeObj = (NodeInf) obj;
                if (nodeObj instanceof ConnectorEnd)
                {
                    connectorEnd = (ConnectorEnd) nodeObj;
                    char c = connectorEnd.getText().charAt(4);
                    if (c == mychar)
                    {
                        return (ConnectorEnd) nodeObj;
                    }
                }
            }
        }
        return null;
    }


    // Same search as connectorEndCheck, for connector-start figures.
    public TemplateComponent connectorStartCheck(char mychar)
    {
        ConnectorStart conectorStart;
        NodeInf nodeObj = null;
        TemplateComponentFlow pos = getFirstObjectPos();
        while (pos != null)
        {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf)
            {
                nodeObj = (NodeInf) obj;
                if (nodeObj instanceof ConnectorStart)
                {
                    conectorStart = (ConnectorStart) nodeObj;
                    char c = conectorStart.getText().charAt(4);
                    if (c == mychar)
                    {
                        return (ConnectorStart) nodeObj;
                    }
                }
            }
        }
        return null;
    }


    // Counts start figures only; unlike nodeCheck, begin figures are not counted.
    public int startNodeCheck()
    {
        int i = 0;
        NodeInf nodeObj = null;
        TemplateComponentFlow pos = getFirstObjectPos();
        while (pos != null)
        {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf)
            {
                nodeObj = (NodeInf) obj;
                if (nodeObj instanceof StartNode)
                {
                    i++;
                }
            }
        }
        return i;
    }


    // condition and type are stored raw; complextype, expectednodeids and count go through
    // setComplexType under the keys ruletype, forkids and count.
    private void processConditionalJoinInfo(NodeList list, NodeInf nodeinf)
    {
        ConditionalJoinNode conditionalnode = (ConditionalJoinNode) nodeinf;
        for (int i = 0; i < list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("condition".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    conditionalnode.setCondition(nodes.getFirstChild().getNodeValue());
                }
            }
            else if ("type".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    conditionalnode.setType(nodes.getFirstChild().getNodeValue());
                }
            }
            else if ("complextype".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    conditionalnode.setComplexType("ruletype", nodes.getFirstChild().getNodeValue());
                }
            }
            else if ("expectednodeids".equalsIgnoreCase(nodeName))
            {

                if (nodes.getFirstChild() != null)
                {
                    String expectednodeids = nodes.getFirstChild().getNodeValue();
                    // The IDs stay strings and are not trimmed: "4,7" gives "4" and "7", while "4,
                    // 7" keeps " 7" with its space.
                    String[] exStrings = expectednodeids.split(",");
                    Vector v = new Vector();
                    String exString = null;
                    for (int j = 0; j < exStrings.length; j++)
                    {
                        exString = exStrings[j];
                        v.add(exString);
                    }
                    conditionalnode.setComplexType("forkids", v);
                }

            }
            else if ("count".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    conditionalnode.setComplexType("count", nodes.getFirstChild().getNodeValue());
                }
            }
        }
    }


	// Builds the same Workflow layout as storeXML and writes it to outs, but runs no design checks
	// and takes its nodes from the values of nodeList instead of the figures on the document.
	private void saveXPDL(OutputStream outs, Hashtable tempDetail,
			Vector variableList, Vector mapList, Vector rowSet, Vector ccbList,
			Vector customColumn, Object[] exception, Map nodeList)
			throws Exception {
		try {
			DocumentBuilderFactory factory = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
			DocumentBuilder builder = factory.newDocumentBuilder();
			// Replaces the tree left in the field by any earlier save; the variables, mapping, CCB
			// and exception sections below follow storeXML element for element.
			document = builder.newDocument();

			Element workflow = document.createElement("Workflow");
			workflow.setAttribute("major-version", "1");
			workflow.setAttribute("minor-version", "0");
			workflow.setAttribute("build-number", "0");
			document.appendChild(workflow);

			Element workflowName = document.createElement("name");
			workflow.appendChild(workflowName);

			Element workflowType = document.createElement("buildertype");
			Text text = document.createTextNode((String) tempDetail
					.get("buildertype"));
			workflowType.appendChild(text);
			workflow.appendChild(workflowType);

			Element workflowEffective = document.createElement("effective");
			workflow.appendChild(workflowEffective);

			Element workflowChangedBy = document.createElement("changedby");
			workflow.appendChild(workflowChangedBy);

			Element workflowChangedDate = document.createElement("changeddate");
			workflow.appendChild(workflowChangedDate);

			Element workflowNotes = document.createElement("notes");
			workflow.appendChild(workflowNotes);

			Element workflowIdExpression = document
					.createElement("idexpression");
			workflow.appendChild(workflowIdExpression);

			Element workflowActive = document.createElement("active");
			workflow.appendChild(workflowActive);

			Element templateid = document.createElement("templateid");
			Text templateidText = document.createTextNode((String) tempDetail
					.get("TemplateID"));
			templateid.appendChild(templateidText);
			workflow.appendChild(templateid);

			Element templateName = document.createElement("templatename");
			Text templateNameText = document.createTextNode((String) tempDetail
					.get("TemplateName"));
			templateName.appendChild(templateNameText);
			workflow.appendChild(templateName);

			Element templatedefid = document.createElement("templatedefid");
			Text templatedefidText = document
					.createTextNode((String) tempDetail
							.get("TemplateDefID"));
			templatedefid.appendChild(templatedefidText);
			workflow.appendChild(templatedefid);

			Element templatedefName = document
					.createElement("templatedefname");
			Text templatedefNameText = document
					.createTextNode((String) tempDetail
							.get("TemplateDefName"));
			templatedefName.appendChild(templatedefNameText);
			workflow.appendChild(templatedefName);

			Element correlationVarName = document
					.createElement("correlationVarId");
			Text correlationVarNameText = document
					.createTextNode((String) tempDetail
							.get("correlationVarId"));
			correlationVarName.appendChild(correlationVarNameText);
			workflow.appendChild(correlationVarName);

			Element workflowNodes = document.createElement("nodes");
			workflow.appendChild(workflowNodes);

			Element workflowVariables = document.createElement("variables");
			workflow.appendChild(workflowVariables);

			if (variableList != null) {
				for (int i = 0; i < variableList.size(); i++) {
					Element variableElement = document.createElement("variable");
					workflowVariables.appendChild(variableElement);
					Variable var = (Variable) variableList.elementAt(i);

					Element name = document.createElement("name");
					Text t = document.createTextNode(var.getName());
					name.appendChild(t);
					variableElement.appendChild(name);

					Element type = document.createElement("type");
					t = document.createTextNode(var.getType());
					type.appendChild(t);
					variableElement.appendChild(type);

					Element in = document.createElement("mode");
					t = document.createTextNode(var.getMode());
					in.appendChild(t);
					variableElement.appendChild(in);

					Element ui = document.createElement("uitype");
					t = document.createTextNode(var.getUiType());
					ui.appendChild(t);
					variableElement.appendChild(ui);

					Element expression = document.createElement("expression");
					t = document.createTextNode(var.getExpression());
					expression.appendChild(t);
					variableElement.appendChild(expression);

					Element notes = document.createElement("notes");
					t = document.createTextNode(var.getNotes());
					notes.appendChild(t);

					variableElement.appendChild(notes);

				}

			}

			Element varMap = document.createElement("variablemapping");
			workflow.appendChild(varMap);
			if (mapList != null) {
				Element name;
				Element value;
				Element innerVar;
				Element varName;
				Element type;
				Element assignName;
				Vector temp;
				BfbContainerMappingTreeNode treeNode;

				for (int j = 0; j < mapList.size(); j++) {
					treeNode = (BfbContainerMappingTreeNode) mapList
							.elementAt(j);
					name = document.createElement("name");
					varMap.appendChild(name);
					value = document.createElement("value");
					name.appendChild(value);
					Text t = document.createTextNode(treeNode.getName());
					value.appendChild(t);
					temp = treeNode.getData();
					Vector inner;
					for (int k = 0; k < temp.size(); k++) {
						inner = (Vector) temp.elementAt(k);
						innerVar = document.createElement("innervariable");
						name.appendChild(innerVar);

						varName = document.createElement("variablename");
						innerVar.appendChild(varName);
						t = document.createTextNode((String) inner.elementAt(0));
						varName.appendChild(t);

						type = document.createElement("type");
						innerVar.appendChild(type);
						// variable type is stored as a one-letter code
						String str = (String) inner.elementAt(1);
						if ("Individual".equalsIgnoreCase(str)) {
							str = "I";
						} else if ("CachedRowSet".equalsIgnoreCase(str)) {
							str = "C";
						}
						t = document.createTextNode(str);
						type.appendChild(t);

						assignName = document.createElement("assignname");
						innerVar.appendChild(assignName);
						t = document.createTextNode((String) inner
								.elementAt(2));
						assignName.appendChild(t);
					}
				}

			}


			Element rowSetMap = document.createElement("rowsetmapping");
			workflow.appendChild(rowSetMap);

			// using "ccbmapping" Tag to store CCB MAPPING DATA
			Element ccbMap = document.createElement("ccbmapping");
			workflow.appendChild(ccbMap);

			if (ccbList != null) {

				Element name;
				Element value;
				Element varName;
				Element varType;
				Element varLength;
				for (int j = 0; j < ccbList.size(); j++) {
					CCBContainer ccbContainer = (CCBContainer) ccbList
							.elementAt(j);
					name = document.createElement("name");
					ccbMap.appendChild(name);
					value = document.createElement("value");
					Text t = document.createTextNode(ccbContainer.getName());
					value.appendChild(t);
					name.appendChild(value);

					StringBuffer varNameSb = new StringBuffer();
					StringBuffer varTypeSb = new StringBuffer();
					StringBuffer varLengthSb = new StringBuffer();
					CCBAttributesDAO var;
					for (int m = 1; m <= ccbContainer.size(); m++) {
						var = (CCBAttributesDAO) ccbContainer
								.get(new Integer(m));

						varNameSb.append(var.getDataName() + ',');
						varTypeSb.append(var.getDataType() + ',');
						varLengthSb.append(var.getDataLength() + ',');
					}

					String varNameStr = varNameSb.toString();
					varNameStr = varNameStr.substring(0, varNameStr
							.lastIndexOf(","));
					String varTypeStr = varTypeSb.toString();
					varTypeStr = varTypeStr.substring(0, varTypeStr
							.lastIndexOf(","));
					String varLengthStr = varLengthSb.toString();
					varLengthStr = varLengthStr.substring(0, varLengthStr
							.lastIndexOf(","));

					varName = document.createElement("variablenames");
					t = document.createTextNode(varNameStr);
					varName.appendChild(t);
					name.appendChild(varName);
					varType = document.createElement("variabletypes");
					t = document.createTextNode(varTypeStr);
					varType.appendChild(t);
					name.appendChild(varType);

					// saving length tag
					varLength = document.createElement("variableLength");
					t = document.createTextNode(varLengthStr);
					varLength.appendChild(t);
					name.appendChild(varLength);

				}

			}

			Element orvarMap = document.createElement("ormapping");
			workflow.appendChild(orvarMap);

			// not using right now
			Element customMap = document.createElement("custom");
			workflow.appendChild(customMap);

			Element exceptionMap = document.createElement("exception");
			workflow.appendChild(exceptionMap);

			if (exception != null) {

				{ // storing exception category list
					Vector categorys = (Vector) exception[0];
					Element categoryList = document.createElement("categorylist");
					exceptionMap.appendChild(categoryList);
					for (int i = 0; i < categorys.size(); i++) {
						BfbExceptionCategoryData data = (BfbExceptionCategoryData) categorys
								.elementAt(i);

						Element category = document.createElement("category");
						categoryList.appendChild(category);

						Element id = document.createElement("id");
						Text value = document.createTextNode(data.getId());
						id.appendChild(value);
						category.appendChild(id);

						Element name = document.createElement("name");
						value = document.createTextNode(data.getName());
						name.appendChild(value);
						category.appendChild(name);

						Element exceptionNode = document
								.createElement("exception");
						value = document.createTextNode(data.getException());
						exceptionNode.appendChild(value);
						category.appendChild(exceptionNode);

					}
				}

				{ // storing handler list
					Vector handlers = (Vector) exception[1];
					Element handlerList = document.createElement("handlerlist");
					exceptionMap.appendChild(handlerList);
					for (int j = 0; j < handlers.size(); j++) {
						BfbExceptionTreeNode treeNode = (BfbExceptionTreeNode) handlers.elementAt(j);
						Element handler = document.createElement("handler");
						handlerList.appendChild(handler);

						Element name = document.createElement("name");
						Text valueText = document.createTextNode(treeNode.getName());
						name.appendChild(valueText);
						handler.appendChild(name);

						Element defaultException = document.createElement("default");
						valueText =document.createTextNode(Boolean.valueOf(treeNode
								.isDefaultHandler()).toString());
						defaultException.appendChild(valueText);
						handler.appendChild(defaultException);

						Element category = document.createElement("category");
						valueText =  document
										.createTextNode(treeNode.getCategoryString());
						category.appendChild(valueText);
						handler.appendChild(category);

						Element commitActions = document
								.createElement("commitactions");
						handler.appendChild(commitActions);

						Element action = document.createElement("actions");
						commitActions.appendChild(action);
						{
							Vector actions = treeNode.getCommitActions();
							if (actions != null) {
								for (int i = 0; i < actions.size(); i++) {
									action
											.appendChild(((ActionInf) actions
													.elementAt(i))
													.storeXML(document));
								}
							}
						}

						Element actionType = document.createElement("actiontype");
						valueText = document.createTextNode(treeNode
										.getCommitActionType());
						actionType.appendChild(valueText);
						commitActions.appendChild(actionType);

						Element rollbackActions = document
								.createElement("rollbackactions");
						handler.appendChild(rollbackActions);
						{
							Element rollbackActionNode = document
									.createElement("actions");
							rollbackActions.appendChild(rollbackActionNode);
							Vector rollbackActionList = treeNode
									.getRollbackActions();
							if (rollbackActionList != null) {
								for (int i = 0; i < rollbackActionList.size(); i++) {
									rollbackActionNode
											.appendChild(((ActionInf) rollbackActionList
													.elementAt(i))
													.storeXML(document));
								}

							}

							Element rollbackActionTypeNode = document
									.createElement("actiontype");
							valueText =document
											.createTextNode(treeNode
													.getRollbackActionType());
							rollbackActionTypeNode.appendChild(valueText);
							rollbackActions.appendChild(rollbackActionTypeNode);
						}
					}
				}

			}

			// right now not using
			Element parameterMap = document.createElement("parameter");
			workflow.appendChild(parameterMap);

			// Nodes are written in the map's iteration order; values that are not NodeInf are
			// skipped.
			Iterator itr = nodeList.keySet().iterator();
			while (itr.hasNext()) {
				Object key = itr.next();
				Object obj = nodeList.get(key);
				if (obj instanceof NodeInf) {
					workflowNodes.appendChild(((NodeInf) nodeList.get(key))
							.storeXML(document));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		if (document != null) {
			try {
				// The document comes from Crimson's factory (saveXPDL), so the cast holds whatever
				// the JVM's default parser is. The same XML is also echoed to System.out.
				XmlDocument xmlDoc = (XmlDocument) document;
				xmlDoc.write(outs);
				xmlDoc.write(System.out);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
		}

	}


		// Writes through saveXPDL instead of storeXML, so no design check runs and the restore
		// prompt follows only DOM or I/O errors.
		public void importXpdl(Hashtable tempDetail, Vector variableList,
				Vector mapList, Vector rowSet,
				Vector ccbList, Vector customColumn, Object[] exception,
				Map nodeList) {

			FileOutputStream fstream = null;
			FileOutputStream opstream = null;
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			String filpath;

			byte[] oldBytes = null;
			try {
				File file = new File((String) tempDetail.get("FilePath")
						+ (String) tempDetail.get("TemplateName"));
					file.mkdirs();
				filpath = (String) tempDetail.get("FilePath")
						+ (String) tempDetail.get("TemplateName") + fileSeparator
						+ (String) tempDetail.get("TemplateDefName") + ".xml"; // default take .xml
				// keep the old file content so it can be restored if saving fails
				File file1 = new File(filpath);
				if (file1.exists()) {
					bis = new BufferedInputStream(new FileInputStream(filpath));
					oldBytes = new byte[bis.available()];
					// Read before bos is opened, since opening an output stream on the path
					// truncates the file.
					bis.read(oldBytes, 0, oldBytes.length);
					bos = new BufferedOutputStream(
							new FileOutputStream(filpath));
				}
				fstream = new FileOutputStream(new File(
						(String) tempDetail.get("FilePath")
								+ (String) tempDetail.get("TemplateName")
								+ fileSeparator
								+ (String) tempDetail.get("TemplateDefName")
								+ ".xml")); // default take .xml
				saveXPDL(fstream, tempDetail, variableList, mapList, rowSet,
						ccbList, customColumn, exception, nodeList);
			} catch (Exception x) {
				x.printStackTrace();
				String str = "Error occured while saving the template definition.";
				try {
					String msg = "Error in the design.On saving will retrieve older version, otherwise file will be lost.Do you want to save?";
					if (bis != null) {
						int answer = JOptionPane.showConfirmDialog(null, msg,
								" ", JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
						// Yes writes the old bytes back; No leaves whatever saveXPDL wrote.
						if (answer == JOptionPane.YES_OPTION) {
							bos.write(oldBytes, 0, oldBytes.length);
							bos.flush();
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			} finally {
				// fstream, bis and bos are all closed here, whether or not the restore path ran
				// above.
				try {
					if (fstream != null)
						fstream.close();
				} catch (Exception x) {
				}
				try {
					if (bis != null)
						bis.close();
				} catch (Exception x) {
				}
				try {
					if (bos != null)
						bos.close();
				} catch (Exception x) {
				}
			}

		}

    /**
     * Builder strutsconfig Node (the interface asks every document for it; see the AFB document)
     */
    public NodeInf newStrutsConfigNode( String tempDefID)
    {
        StrutsConfigNode strutsConfignode = new StrutsConfigNode();
        strutsConfignode.Builderinitialize(getNextNodeID(), true);
        strutsConfignode.setTempDefID(tempDefID);
        addObjectAtTail(strutsConfignode);
        return strutsConfignode;
    }

    /**
     * Loading strutsconfig Node: fresh IDs for the node and its input and output ports.
     */
    public NodeInf newStrutsConfigNode( String tempDefID, StrutsConfigNode snode)
    {
        snode.setID(getNextNodeID());
        snode.getInputPort().setPortID(getNextNodeID());
        snode.getOutputPort().setPortID(getNextNodeID());
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
}
