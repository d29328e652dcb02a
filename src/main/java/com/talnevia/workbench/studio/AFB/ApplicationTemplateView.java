/*
 * Edits an application flow diagram inside a Swing internal frame. Insert methods ask the
 * ProcessDocument to create each typed workflow node for a template definition id and place it at
 * a default location, and edit methods open the dialog that matches each selected node. Deleting a
 * link or node also keeps the ID graph consistent: next-ID lists of the remaining nodes are pruned
 * and the input ports of former successors are freed. Copy, cut and paste share the ClipBoard
 * singleton: paste clones the stored node, registers it with a fresh ID and gathers the variables
 * its actions use for a copier dialog. initialize must run before the popup, clipboard and title
 * code, because myApp, popup and the frame come from it. A successful XML load queues a
 * DisplayHelper on the event thread to place nodes and recompute link strokes.
 */
package com.talnevia.workbench.studio.AFB;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BPMSPropertyTable;
import com.talnevia.workbench.studio.actions.ActionBlobInsert;
import com.talnevia.workbench.studio.actions.ActionCallProgram;
import com.talnevia.workbench.studio.actions.ActionCreateStrutsDialog;
import com.talnevia.workbench.studio.actions.ActionCustomAPI;
import com.talnevia.workbench.studio.actions.ActionEval;
import com.talnevia.workbench.studio.actions.ActionGetGlobalVariable;
import com.talnevia.workbench.studio.actions.ActionInitialize;
import com.talnevia.workbench.studio.actions.ActionObjectCreation;
import com.talnevia.workbench.studio.actions.ActionPublishMessage;
import com.talnevia.workbench.studio.actions.ActionQueryBuilder;
import com.talnevia.workbench.studio.actions.ActionSendXml;
import com.talnevia.workbench.studio.actions.ActionSetGlobalVariable;
import com.talnevia.workbench.studio.actions.ActionSetValue;
import com.talnevia.workbench.studio.actions.ActionSubscribeMessage;
import com.talnevia.workbench.studio.actions.ActionTimeStamp;
import com.talnevia.workbench.studio.actions.ActionWebServiceInvocation;
import com.talnevia.workbench.studio.actions.ActionWriteToFile;
import com.talnevia.workbench.studio.figures.AndDialog;
import com.talnevia.workbench.studio.figures.AndNode;
import com.talnevia.workbench.studio.figures.BeginDialog;
import com.talnevia.workbench.studio.figures.BeginNode;
import com.talnevia.workbench.studio.figures.BreakDialog;
import com.talnevia.workbench.studio.figures.BreakNode;
import com.talnevia.workbench.studio.figures.ConditionalJoinDialog;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
import com.talnevia.workbench.studio.figures.ConnectorEnd;
import com.talnevia.workbench.studio.figures.ConnectorStart;
import com.talnevia.workbench.studio.figures.ContinueDialog;
import com.talnevia.workbench.studio.figures.ContinueNode;
import com.talnevia.workbench.studio.figures.DecisionDialog;
import com.talnevia.workbench.studio.figures.DecisionInf;
import com.talnevia.workbench.studio.figures.DecisionNode;
import com.talnevia.workbench.studio.figures.DoneAFBDialog;
import com.talnevia.workbench.studio.figures.DoneDialog;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.EndDialog;
import com.talnevia.workbench.studio.figures.EndNode;
import com.talnevia.workbench.studio.figures.EventDialog;
import com.talnevia.workbench.studio.figures.EventNode;
import com.talnevia.workbench.studio.figures.JoinInf;
import com.talnevia.workbench.studio.figures.LoopBeginDialog;
import com.talnevia.workbench.studio.figures.LoopBeginNode;
import com.talnevia.workbench.studio.figures.LoopEndDialog;
import com.talnevia.workbench.studio.figures.LoopEndNode;
import com.talnevia.workbench.studio.figures.OrDialog;
import com.talnevia.workbench.studio.figures.OrNode;
import com.talnevia.workbench.studio.figures.ProcessNode;
import com.talnevia.workbench.studio.figures.ResolutionDialog;
import com.talnevia.workbench.studio.figures.ResolutionNode;
import com.talnevia.workbench.studio.figures.SendJSPDialog;
import com.talnevia.workbench.studio.figures.SendJSPNode;
import com.talnevia.workbench.studio.figures.SplitterDialog;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.figures.StartAFBDialog;
import com.talnevia.workbench.studio.figures.StartDialog;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.StrutsConfigNode;
import com.talnevia.workbench.studio.figures.SwitchDialog;
import com.talnevia.workbench.studio.figures.SwitchNode;
import com.talnevia.workbench.studio.figures.TaskDialog;
import com.talnevia.workbench.studio.figures.TransactionEndDialog;
import com.talnevia.workbench.studio.figures.TransactionEndNode;
import com.talnevia.workbench.studio.figures.TransactionStartDialog;
import com.talnevia.workbench.studio.figures.TransactionStartNode;
import com.talnevia.workbench.studio.process.ActionPanel;
import com.talnevia.workbench.studio.process.ClipBoard;
import com.talnevia.workbench.studio.process.EBPACAction;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessView;
import com.talnevia.workbench.studio.process.TemplateNode;
import com.talnevia.workbench.studio.process.TemplateNodeConnector;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.EBPACImage;
import com.talnevia.workbench.studio.standard.NodeFlowLink;
import com.talnevia.workbench.studio.standard.TemplateCanvasArea;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.standard.TemplateConnector;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import com.talnevia.workbench.studio.standard.TemplateDocumentEvent;
import com.talnevia.workbench.studio.standard.TemplateGroup;
import com.talnevia.workbench.studio.standard.TemplateViewArea;
import com.talnevia.workbench.studio.standard.TemplateViewEvent;
import com.talnevia.workbench.studio.standard.TemplateViewListener;
import com.talnevia.workbench.studio.tree.AppVariableCopierDialog;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Acts as its own TemplateViewListener, registered in initialize, so viewChanged runs for this
 * view's own events.
 */
public class ApplicationTemplateView extends TemplateViewArea implements
		TemplateViewListener, ProcessView, Serializable {
	/**
	 * Start position that every insert method gets through getDefaultLocation; each method has its
	 * own fallback point for when setDefaultLocation has set this to null.
	 */
	private Point myDefaultLocation = new Point(10, 10);
	
	/**
	 * Drawing supplied by initialize; the popup menu, the application and the variable lists all
	 * come from it, so methods using it need initialize to have run.
	 */
	private ProcessDrawing myApp;
	
	private JInternalFrame myInternalFrame;
	
	/**
	 * Static, so every view sees the frame of the most recently constructed view; getMyFrame
	 * returns it.
	 */
	private static Frame myFrame;
	/**
	 * Compared against printStatus in deleteSelection(): only a printStatus equal to NORMAL lets
	 * the selection be deleted.
	 */
	public static final int NORMAL = 0;
	
	public static final int DEBUG = 1;
	
	/**
	 * When false, doMouseDown and doMouseUp return false at once, so clicks and popups are
	 * ignored; deleteSelection(TemplateComponent) also reads it to decide whether a removed link
	 * frees its target port. Only the constructor taking a boolean sets it.
	 */
	private boolean mode = true;
	/**
	 * Status codes for setBreakPoint; any other value leaves the selected nodes unchanged.
	 */
	public static final int ADDBREAKPOINT = 0;
	public static final int REMOVEBREAKPOINT = 1;
	/**
	 * Result of the last loadFromXML; it stays false until a load reports success.
	 */
	private boolean errorFreeXML;
	private List statusData;
	/**
	 * Zero (NORMAL) unless the print constructor sets it; any other value makes deleteSelection()
	 * do nothing, including for the Delete key.
	 */
	private int printStatus;
	/**
	 * Static property-table dialog opened by showPropertyTable and shared by all views; it is
	 * disposed before a new table opens.
	 */
	public static JDialog dialog;
	public ArrayList tc = new ArrayList();
	public Vector vector = new Vector();
	public ActionPanel actionPanel;
	public boolean flag;
	public boolean copied = false;
	public StartDialog startDialogCP;
	/**
	 * getVariableList reads the node held by this dialog for its template definition id, so it
	 * must be set before that call.
	 */
	public StartDialog startDialogPa;
	public StartDialog startDialogPaste;
	/**
	 * Like the other single-node fields below (dNode, aNode, orNode, deciNode and so on), holds
	 * the node last made by the matching insert method or by apppasteWorkflow.
	 */
	public StartNode startNode;
	public StartNode sn;
	public DoneNode dNode;
	public DoneDialog doneDialogCP;
	public DoneDialog doneDialogPa;
	public DoneDialog doneDialogPaste;
	public DoneNode dn;
	public TransactionStartNode TSNode;
	public TransactionEndNode TENode;
	
	public AndNode aNode;
	public AndNode an;			
	public AndDialog andDialogCP;
	public AndDialog andDialogPa;
	public AndDialog andDialogPaste;
	public OrNode orNode;
	public OrNode on;
	public OrDialog orDialogCP;
	public OrDialog orDialogPa;
	public OrDialog orDialogPaste;
	public DecisionNode deciNode;
	public DecisionNode den;
	public DecisionDialog decDialogCP;
	public DecisionDialog decDialogPa;
	public DecisionDialog decDialogPaste;
	public EventNode eveNode;
	public EventNode en;
	public EventDialog eventDialogCP;
	public EventDialog eventDialogPa;
	public EventDialog eventDialogPaste;
	public SplitterNode splitNode;
	public SplitterNode spn;
	public SplitterDialog splitterDialogCP;
	public SplitterDialog splitterDialogPa;			
	public SplitterDialog splitterDialogPaste;
	public ConditionalJoinNode cjoinNode;
	public ConditionalJoinNode cjn;
	public ConditionalJoinDialog conjoinDialogCP;
	public ConditionalJoinDialog conjoinDialogPa;
	public ConditionalJoinDialog conjoinDialogPaste;
	
	public ContinueNode contNode;
	public ContinueNode con;
	public ContinueDialog contDialogCP;
	public ContinueDialog contDialogPa;
	public ContinueDialog contDialogPaste;
	
	public BreakNode brNode;
	public BreakNode brn;
	public BreakDialog breakDialogCP;
	public BreakDialog breakDialogPa;
	public BreakDialog breakDialogPaste;
	
	public SwitchNode switNode;
	public SwitchNode swn;
	public SwitchDialog switchDialogCP;
	public SwitchDialog switchDialogPa;
	public SwitchDialog switchDialogPaste;	
	public Vector v = new Vector();
	public LoopBeginNode loopBNode;
	public LoopBeginNode lbn;
	public LoopBeginDialog loopBDialogCP;
	public LoopBeginDialog loopBDialogPa;
	public LoopBeginDialog loopBDialogPaste;
	
	public LoopEndNode loopENode;		
	public LoopEndNode len;
	public LoopEndDialog loopEDialogCP;
	public LoopEndDialog loopEDialogPa;
	public LoopEndDialog loopEDialogPaste;
	
	public StrutsConfigNode taskNode;
	public StrutsConfigNode tn;
	public TaskDialog taskDialogCP;
	public TaskDialog taskDialogPa;
	public TaskDialog taskDialogPaste;
	
	public ResolutionNode resolNode;
	public ResolutionDialog resolDialog;
	
    public SendJSPNode jspNode;
    public SendJSPNode sjspn;
    public SendJSPDialog jspDialogCP;
    public SendJSPDialog jspDialogPa;
    public SendJSPDialog jspDialogPaste;
    public StrutsConfigNode strutsConfigNode;
	public boolean cutFlag;
	TemplateComponent objCut;
	
	/**
	 * Document coordinates of the last mouse press, kept even when mode is false; enableIcon and
	 * disableIcon pick the node under this point.
	 */
	private Point mousePoint; 	
	/**
	 * Static flag, shared by all views: disableIcon sets it true and enableIcon sets it false.
	 */
	public static boolean isDisabled = false; 
	/**
	 * Maps variable names to values gathered from the actions of pasted nodes. Entries are only
	 * ever added, so a copier dialog can also list variables from earlier pastes.
	 */
	private  HashMap variables=new HashMap();
	/**
	 * Popup menu taken from myApp. Component 2 is the paste entry, enabled or disabled as the
	 * clipboard flags change.
	 */
	JPopupMenu popup;
	private BPMSPropertyTable propertyTable;
	private JInternalFrame propInternalFrame;
	public ConnectorStart connNode;
	public ConnectorStart conn;
	public ConnectorEnd connEnd;
	public ConnectorEnd connE;
	/**
	 * Shared counter for connector labels: insertConnectStart increments it before use, and
	 * insertConnectorEnd reads it without changing it.
	 */
	private int connectorCount;
	
	/**
	 * Both this and the document constructor overwrite the static myFrame with getFrame(), so the
	 * value follows the last view built.
	 */
	public ApplicationTemplateView() { myFrame = getFrame();}
	
	public ApplicationTemplateView(TemplateDocument doc) { super(doc); myFrame = getFrame();}
	
	/**
	 * Runs the document constructor first and then sets mode; passing false gives a view that
	 * ignores mouse clicks.
	 */
	public ApplicationTemplateView(TemplateDocument doc, boolean argMode){
		this(doc);
		mode = argMode;
	}
	
	/**
	 * Always passes true for mode; a print value other than NORMAL (0) disables deleteSelection().
	 */
	public ApplicationTemplateView(TemplateDocument doc, int print){
		this(doc,true);
		printStatus = print;
	}
	
	/**
	 * Must run before the popup or clipboard methods. It stores the drawing, takes its popup,
	 * stores the frame, registers this view as its own listener and sets the frame title.
	 */
	public void initialize(ProcessDrawing app, JInternalFrame frame) {
		myApp = app;
		setProcessDrawing(myApp); 
		popup = myApp.getPopup();		
		// Paste starts disabled; doPopupMenu and appcopyWorkflow turn it on once the ClipBoard
		// holds something.
		popup.getComponent(2).setEnabled(false);
		myInternalFrame = frame;		
		addViewListener(this);
			
		// Needs myInternalFrame set first, otherwise updateTitle skips the title.
		updateTitle();
	}
	
	/**
	 * Builds the document from myApp's application, so it depends on myApp already being set.
	 */
	public TemplateDocument createDefaultModel() {
		return new ApplicationTemplateDocument(myApp.getApplication());
	}
	
	/**
	 * Casts the base document; a document that isn't a ProcessDocument throws ClassCastException
	 * here, and every insert, delete and paste method goes through this cast.
	 */
	public ProcessDocument getDoc()
	{	return (ProcessDocument)getDocument(); }
	
	public JInternalFrame getInternalFrame() {
		return myInternalFrame;
	}
	
	/**
	 *  This method is called to create the Start Node
	 */
	public void insertStart(String tempDefId){
		
		// Each insert method follows this pattern: take the shared default location, fall back to
		// a fixed point only when it is null, have the document create the node for the template
		// definition id, then place it. With the default (10,10) untouched, each new node lands at
		// (10,10).
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(100, 70);
		// The document creates and registers the node; the cast assumes newStartNode returns a
		// StartNode.
		startNode = (StartNode) getDoc().newStartNode(tempDefId);
		startNode.setTopLeft(loc);
	}
	
	/**
	 *  This method is called to create the Transaction Start Node
	 */
	public void insertTransactionStart(String tempDefId){
		
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(100, 70);
		// apppasteWorkflow has no branch for transaction nodes, so TSNode and TENode only change
		// in their insert methods.
		TSNode = (TransactionStartNode) getDoc().newTransactionStartNode(tempDefId);
		TSNode.setTopLeft(loc);
	}
	
	/**
	 *  This method is called to create Transaction End Node
	 */
	public void insertTransactionEnd(String tempDefId){
		
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(100, 70);
		TENode = (TransactionEndNode) getDoc().newTransactionEndNode(tempDefId);
		TENode.setTopLeft(loc);
	}
	
	public void insertContinue(String tempDefId){
		
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(100, 70);
		contNode = (ContinueNode) getDoc().newContinueNode(tempDefId);
		contNode.setTopLeft(loc);
	}
	
	public void insertBreak(String tempDefId){
			
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(100, 70);
		brNode = (BreakNode) getDoc().newBreakNode(tempDefId);
		
		brNode.setTopLeft(loc);		
	}	
	
	/**
	 * Creates a Connector Start node with the next connector number
	 */
	public void insertConnectStart(String tempDefId){
		
		// Connector starts ignore the default location and are placed at the fixed point (50,10).
		Point loc = new Point(50,10);
		if (loc == null)
			loc = new Point(100, 70);
		connNode = (ConnectorStart) getDoc().newConnectionNode(tempDefId);
		 
		connNode.setTopLeft(loc);
        // The pre-increment makes the first label CTRS1: with connectorCount at 0 it becomes 1
        // before the text is built, and a second start gets CTRS2.
        connNode.setText("CTRS"+String.valueOf(++connectorCount));        
	}
	
	public void insertConnectorEnd(String tempDefId){
		
		// Connector ends are placed at (100,10), to the right of the starts at (50,10).
		Point loc1 = new Point(100,10);
		if (loc1 == null)
			loc1 = new Point(100, 70);
	    connEnd = (ConnectorEnd) getDoc().newConnectorEndNode(tempDefId);
	    
		connEnd.setTopLeft(loc1);
		// Reads connectorCount without changing it, so an end made after the start CTRS2 is
		// labelled CTRE2, and an end made before any start gets CTRE0.
		connEnd.setText("CTRE"+String.valueOf(connectorCount));
	}
	
	
	
	/**
	 *  This method is called to create the switch node
	 */
	public void insertSwitch(String tempDefId){
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(100, 70);
		switNode = (SwitchNode) getDoc().newSwitchNode(tempDefId);
		
		switNode.setTopLeft(loc);
	}
	
	/**
	 *  This method is called to create the Begin node in a Subflow
	 */
	public void insertBegin(String tempDefId){		
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(100, 70);
		BeginNode snode =(BeginNode) getDoc().newBeginNode(tempDefId);		
		snode.setTopLeft(loc);
	}
	/**
	 *  This method is called to create the End node in a Subflow
	 */
	public void insertEnd(String tempDefId){
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(100, 70);
		EndNode snode =(EndNode) getDoc().newEndNode(tempDefId);
		
		snode.setTopLeft(loc);
	}
	
	/**
	 *  This method is called to create the task node
	 */
	public void insertTask(String tempDefId){
		
		Point loc  = getDefaultLocation();
			
		// Task and Struts nodes fall back to (200,170) rather than (100,70).
		if (loc == null)
			loc = new Point(200, 170);		
		
		// A task node is a StrutsConfigNode made by newTaskNode; it differs from insertStrutsNode
		// only in the factory call and its "Process" label and tooltip.
		taskNode = (StrutsConfigNode)getDoc().newTaskNode(tempDefId);
		taskNode.setTopLeft(loc);
		taskNode.setText("Process");
		taskNode.setToolTipText("Process");
	}
	
	/**
	 *  This method is called to create the StrutsConfig node
	 */
	public void insertStrutsNode(String tempDefId){
		
		Point loc  = getDefaultLocation();
			
		if (loc == null)
			loc = new Point(200, 170);		
		
		strutsConfigNode = (StrutsConfigNode)getDoc().newStrutsConfigNode(tempDefId);
		strutsConfigNode.setTopLeft(loc);
		// Same node class as a task; the label "Struts Config" tells the two apart on the canvas.
		strutsConfigNode.setText("Struts Config");
		strutsConfigNode.setToolTipText("Struts Config Node");
	}
	
	/**
	 *  This method is called to create the Resolution node
	 */
	public void insertResolution(String tempDefId){
		Point loc  = getDefaultLocation();
		
		if (loc == null)
			loc = new Point(200, 170);		
		resolNode = (ResolutionNode)getDoc().newResolutionNode(tempDefId);
		resolNode.setTopLeft(loc);
		
	}
	
	/**
	 *  This method is called to create the Event node
	 */
	public void insertEvent(String tempDefId){
			
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(100, 70);
		eveNode =(EventNode) getDoc().newEventNode(tempDefId);				
		eveNode.setTopLeft(loc);
	}
	
	/**
	 *  This method is called to create the Done node
	 */
	public void insertDone(String tempDefId){
		Point loc = getDefaultLocation();
		// Done nodes fall back to (300,270).
		if (loc == null)
			loc = new Point(300, 270);		
		dNode =(DoneNode) getDoc().newDoneNode(tempDefId);	
		dNode.setTopLeft(loc);
	}
	
	/**
	 *  This method is called to create the And node
	 */	
	public void insertAnd(String tempDefId){
		Point loc = getDefaultLocation();		
		// And, Or, Decision, Process, loop, Splitter and Conditional Join nodes fall back to
		// (400,270).
		if (loc == null)
			loc = new Point(400, 270);		
		aNode =(AndNode) getDoc().newAndNode(tempDefId);	
		aNode.setTopLeft(loc);
	}
	
	/**
	 *  This method is called to create the Or node
	 */
	public void insertOr(String tempDefId){
		Point loc = getDefaultLocation();		
		if (loc == null)
			loc = new Point(400, 270);		
		orNode =(OrNode) getDoc().newOrNode(tempDefId);	
		orNode.setTopLeft(loc);
	}
	
	/**
	 *  This method is called to create the Decision node
	 */
	
	 public void insertDecision(String tempDefId){
		Point loc = getDefaultLocation();		
		if (loc == null)
			loc = new Point(400, 270);		
		deciNode =(DecisionNode) getDoc().newDecisionNode(tempDefId);	
		deciNode.setTopLeft(loc);
	 }
	 
	 /**
	  *  This method is called to create the Process node
	  */
	 public void insertProcess(String tempDefId){
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(400, 270);		
		// Unlike most inserts, this one stores the node in no field; Begin and End nodes are
		// likewise kept only by the document.
		ProcessNode snode = (ProcessNode)getDoc().newProcessNode(tempDefId);
		snode.setTopLeft(loc);			
	 }
	 
	 /**
	  *  This method is called to create the For Begin node
	  */
	 public void insertForBegin(String tempDefId){
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(400, 270);		
		loopBNode = (LoopBeginNode)getDoc().newLoopBeginNode(tempDefId);
		loopBNode.setTopLeft(loc);
	 }
	 
	 /**
	  *  This method is called to create the For End node
	  */
	 public void insertForEnd(String tempDefId){
		Point loc = getDefaultLocation();
		if (loc == null)
			loc = new Point(400, 270);		
		loopENode = (LoopEndNode)getDoc().newLoopEndNode(tempDefId);
		loopENode.setTopLeft(loc);
	 }
	  /**
	  *  This method is called to create the Splitter node
	  */
	 public void insertSplitter(String tempDefId){
		Point loc = getDefaultLocation();		 
		if (loc == null)
			loc = new Point(400, 270);		
		splitNode = (SplitterNode)getDoc().newSplitterNode(tempDefId);
		splitNode.setTopLeft(loc);
	 }
	 
	 public void insertSendJSP(String tempDefId){		
		 Point loc = getDefaultLocation();
		 // Send JSP nodes fall back to (100,70).
		 if(loc == null)
		 	loc = new Point(100,70);
		 jspNode = (SendJSPNode)getDoc().newSendJSPNode(tempDefId);
		jspNode.setTopLeft(loc);
	 }		 
	 
	 /**
	  *  This method is called to create the Conditional Join node
	  */
	 public void insertConditionalJoin(String tempDefId){
		Point loc = getDefaultLocation();		 
		if (loc == null)
			loc = new Point(400, 270);		
		cjoinNode = (ConditionalJoinNode)getDoc().newConditionalJoinNode(tempDefId);
		cjoinNode.setTopLeft(loc);
	 }
	
	/**
	 * Handles every press. It records the point and then stops in read-only mode (mode false). For
	 * a popup trigger on an object, the object is selected first so the menu acts on it; only a
	 * TemplateNode gets a menu, and a link takes the trigger without showing one. Any other press
	 * goes to the base view.
	 */
	public boolean doMouseDown(int modifiers, Point dc, Point vc)
	{
		// Saved before the mode check so enableIcon and disableIcon can find the node later.
		this.mousePoint = new Point(dc);
		
		if (!mode) return false;
		TemplateComponent obj = pickDocObject(dc, true);
				
		if (obj != null && getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger())
		{
		    selectObject(obj);
		    if(obj instanceof TemplateNode)
		    return doPopupMenu(vc);
		    return false;					   
		}
		return super.doMouseDown(modifiers, dc, vc);
		
	}	
		
	/**
	 * Repeats the popup check on release, because AWT reports the popup trigger on press on some
	 * platforms and on release on others. It does not update mousePoint.
	 */
	public boolean doMouseUp(int modifiers, Point dc, Point vc)
	{
		if (!mode) return false;
		TemplateComponent obj = pickDocObject(dc, true);		
		if (obj != null && getCurrentMouseEvent() != null &&
				getCurrentMouseEvent().isPopupTrigger())
		{
			selectObject(obj);
			if(obj instanceof TemplateNode)
			return doPopupMenu(vc);
			return false;
		}
		return super.doMouseUp(modifiers, dc, vc);
			   
	}
	
	public void copyWorkflow(TemplateDefinitionTreeNode treeNodecopy)
	{
	}
	
	public void pasteWorkflow(TemplateDefinitionTreeNode treenode)
	{
	}
	
	/**
	 * Works on a copy of the event point converted to document coordinates, so the event itself is
	 * untouched. Only TemplateNode hits are selected and returned; links and empty space give
	 * null.
	 */
	public TemplateComponent getNodeObject(MouseEvent evt){
		Point point = evt.getPoint();
		Point mousePoint = new Point();
		mousePoint.setLocation(point);
		convertViewToDoc(mousePoint);
		TemplateComponent obj = pickDocObject(mousePoint, true);
		if (obj != null && obj instanceof TemplateNode) 
		{				
			selectObject(obj);
			return obj;
		}
		return null;
	}
	
	public String getToolTipText(MouseEvent mouseEvent){
		return super.getToolTipText(mouseEvent);	
	}
	
	public void setScale(double d) {
		super.setScale(d);	
	}
	
	public double getScale(){
		return super.getScale();
	}
		
	/**
	 * Opens one ApplicationExceptionDialog for each top-level NodeInf in the selection, skipping
	 * links and child objects. With three nodes selected, three dialogs are constructed in
	 * selection order.
	 */
	public void editObjectException(String applicationId)
	{
		TemplateGroup sel = getSelection();
		if (sel.isEmpty()) return;
		TemplateComponentFlow pos;
		TemplateComponent obj;
		for (pos = sel.getFirstObjectPos() ; pos != null; pos = sel.getNextObjectPos(pos))
		{
			obj = sel.getObjectAtPos(pos);
			if (!obj.isTopLevel()  || !(obj instanceof NodeInf)) continue;
			new ApplicationExceptionDialog(myApp, applicationId, (NodeInf)obj, getDoc());
		}
	}
	
	/**
	 * Applies to each selected top-level NodeInf, skipping links and child components; an empty
	 * selection returns at once.
	 */
	public void setBreakPoint(int status)
	{
		TemplateGroup sel = getSelection();
		if (sel.isEmpty()) return;
		
		TemplateComponentFlow pos;
		TemplateComponent obj;
		
		for (pos = sel.getFirstObjectPos() ; pos != null; pos = sel.getNextObjectPos(pos))
		{
			obj = sel.getObjectAtPos(pos);
			if (!obj.isTopLevel()  || !(obj instanceof NodeInf)) continue;
			
			NodeInf node = (NodeInf)obj;
			if(status == ADDBREAKPOINT)	{
					node.addBreakPoint();
				}

			else if (status == REMOVEBREAKPOINT)
				node.removeBreakPoint();			
		}		
	}	
	
	public void bfbcopyWorkflow(BusinessFlowTemplateDefinitionTreeNode treeNodecopy)
	{
	}
	public void bfbpasteWorkflow(BusinessFlowTemplateDefinitionTreeNode treenode)
	{
	}
	
	public void cutWorkflowObject(TemplateDefinitionTreeNode treenode){
	}
	/**
	 * Sets the clipboard's cut flag before copying. appcopyWorkflow sees the flag, clears it and
	 * deletes the copied object, so a cut is a copy followed by a delete.
	 */
	public void appcutWorkflowObject(ApplicationTemplateDefinitionTreeNode trn){
		ClipBoard clipBoard = ClipBoard.getInstance();
		clipBoard.setCutFlag(true);
		appcopyWorkflow(trn);
	}
	public void bfbcutWorkflowObject(BusinessFlowTemplateDefinitionTreeNode trn){
	}
	/**
	 * Selects the object under the last mouse press again and works on the first selected object.
	 * Only a StrutsConfigNode is redrawn: it is rebuilt at its own coordinates with the standard
	 * size and the enabled image, then laid out and repainted. Any other object leaves isDisabled
	 * as it was.
	 */
	public void enableIcon(){
		Object object = pickDocObject(mousePoint,true);		
		object = getSelection().selectObject((TemplateComponent)object);			
		TemplateGroup sel = getSelection();		
		if (sel.isEmpty()) return;
		TemplateComponentFlow pos = sel.getFirstObjectPos();
		TemplateComponent obj = sel.getObjectAtPos(pos);				
		pos = sel.getNextObjectPos(pos);						
		if(obj instanceof StrutsConfigNode)
		{			
			StrutsConfigNode snode = (StrutsConfigNode)obj;
			TemplateCanvasArea canvas = (TemplateCanvasArea)obj;
			EBPACImage image = new EBPACImage(StrutsConfigNode.myStdPoint, StrutsConfigNode.getStdSize());			
			// The path is relative to the working directory, and its backslash separators are part
			// of the string.
			image.loadNodeImage(".\\images\\forbegin_32.jpg");			
			// The node's current content is removed at its flow position before initialize
			// rebuilds it with the new image.
			canvas.removeObjectAtPos((((TemplateNode)canvas).getTemplateComponentFlow()));			
			// Coordinates are read before initialize so the rebuilt node stays where it was.
			Point p = ((NodeInf)obj).getCoOrdinates();			
			((TemplateNode)canvas).initialize(p, StrutsConfigNode.getStdSize(), image, null, false,false, false, false, snode.getID(), snode,true);
			obj.setSize(StrutsConfigNode.getStdSize());	
			((TemplateNode)canvas).layoutChildren();			
			// Repaints only the node's bounding rectangle.
			super.repaint(canvas.getBoundingRect());
			isDisabled = false;			
		}		
	}
	/**
	 * Mirrors enableIcon, using the grey task image and setting isDisabled to true; both methods
	 * depend on mousePoint from an earlier doMouseDown.
	 */
	public void disableIcon(){
		Object object = pickDocObject(mousePoint,true);		
		object = getSelection().selectObject((TemplateComponent)object);			
		TemplateGroup sel = getSelection();		
		if (sel.isEmpty()) return;
		TemplateComponentFlow pos = sel.getFirstObjectPos();
		TemplateComponent obj = sel.getObjectAtPos(pos);				
		pos = sel.getNextObjectPos(pos);						
		if(obj instanceof StrutsConfigNode)
		{			
			StrutsConfigNode snode = (StrutsConfigNode)obj;
			TemplateCanvasArea canvas = (TemplateCanvasArea)obj;
			EBPACImage image = new EBPACImage(StrutsConfigNode.myStdPoint, StrutsConfigNode.getStdSize());			
			image.loadNodeImage(".\\images\\Task_grey.gif");			
			canvas.removeObjectAtPos((((TemplateNode)canvas).getTemplateComponentFlow()));
			Point p = ((NodeInf)obj).getCoOrdinates();			
			((TemplateNode)canvas).initialize(p, StrutsConfigNode.getStdSize(), image, null, false,false, false, false, snode.getID(), snode, true);
			obj.setSize(StrutsConfigNode.getStdSize());	
			((TemplateNode)canvas).layoutChildren();			
			super.repaint(canvas.getBoundingRect());
			isDisabled = true;			
		}		
	}
	/**
	 * Disposes the previous table first. For each top-level Start, StrutsConfig or Done node in
	 * the selection it opens a property table over the node's action list, or shows an information
	 * message when that list is null or empty; other node types are ignored. The title argument
	 * ("Start", "Task" or "Done") follows the node type.
	 */
	public void showPropertyTable(){
		
			if(dialog!=null)
				dialog.dispose();
			TemplateGroup sel = getSelection();
			if (sel.isEmpty()) return;
			TemplateComponentFlow pos = sel.getFirstObjectPos();
			while (pos != null) 
			{
				TemplateComponent obj = sel.getObjectAtPos(pos);
				pos = sel.getNextObjectPos(pos);
				if (!obj.isTopLevel()) continue;
				
				if (obj instanceof StartNode) 
				{
					((StartNode)obj).getAction();
					// v holds a single header row ("VARIABLE ", "VALUE") and v1 holds the column
					// names; each branch builds the same two vectors.
					Vector v = new Vector();
					Vector v1 = new Vector();
					Vector v2 = new Vector();
					v1.add("VARIABLE TYPE ");
					v1.add("VALUE");
					v2.add("VARIABLE ");
					v2.add("VALUE");
					v.add(v2);
					if(((StartNode)obj).getAction() != null){
						if(((StartNode)obj).getAction().size() != 0)
							dialog = new BPMSPropertyTable(new JDialog(),v,v1,((StartNode)obj).getAction(), myApp, obj, "Start");
						else
							JOptionPane.showMessageDialog(null,"No Actions to List!","Alert",JOptionPane.INFORMATION_MESSAGE);									
					}
					else
						JOptionPane.showMessageDialog(null,"No Actions to List!","Alert",JOptionPane.INFORMATION_MESSAGE);
					
				}
	
				else if (obj instanceof StrutsConfigNode) 
				{
					((StrutsConfigNode)obj).getActivatedActions();
					Vector v = new Vector();
					Vector v1 = new Vector();
					Vector v2 = new Vector();
					v1.add("VARIABLE TYPE ");
					v1.add("VALUE");
					v2.add("VARIABLE ");
					v2.add("VALUE");
					v.add(v2);
					if(((StrutsConfigNode)obj).getActivatedActions() != null){
						// Task nodes list their activated actions rather than all their actions.
						if(((StrutsConfigNode)obj).getActivatedActions().size() !=0)
							dialog = new BPMSPropertyTable(new JDialog(),v,v1, ((StrutsConfigNode)obj).getActivatedActions(), myApp, obj, "Task");
						else
							JOptionPane.showMessageDialog(null,"No Actions to List!","Alert",JOptionPane.INFORMATION_MESSAGE);
					}
					else
						JOptionPane.showMessageDialog(null,"No Actions to List!","Alert",JOptionPane.INFORMATION_MESSAGE);
					
				}
				else if(obj instanceof DoneNode)
				{
					((DoneNode)obj).getAction();
					Vector v = new Vector();
					Vector v1 = new Vector();
					Vector v2 = new Vector();
					v1.add("VARIABLE TYPE ");
					v1.add("VALUE");
					v2.add("VARIABLE ");
					v2.add("VALUE");
					v.add(v2);
					if(((DoneNode)obj).getAction() != null){
						if(((DoneNode)obj).getAction().size() !=0)
							dialog = new BPMSPropertyTable(new JDialog(),v,v1,((DoneNode)obj).getAction(), myApp, obj, "Done");
						else
							JOptionPane.showMessageDialog(null,"No Actions to List!","Alert",JOptionPane.INFORMATION_MESSAGE);
					}
					else
						JOptionPane.showMessageDialog(null,"No Actions to List!","Alert",JOptionPane.INFORMATION_MESSAGE);
						
				}
			}
	}
	
	public BPMSPropertyTable getTable(){
		
		return propertyTable;
		
	}
	
	public JInternalFrame getPropFrame(){
		return propInternalFrame;
	}
	
	/**
	 * Sends each selected top-level object to its edit method, skipping links and child objects.
	 * The first matching instanceof wins, so a node class that extends another listed class must
	 * be tested before it.
	 */
	public void editObjectProperties()
	{
		TemplateGroup sel = getSelection();
		if (sel.isEmpty()) return;
		TemplateComponentFlow pos;
		TemplateComponent obj;
		
		for (pos = sel.getFirstObjectPos() ; pos != null; pos = sel.getNextObjectPos(pos))
		{
			obj = sel.getObjectAtPos(pos);
			if (!obj.isTopLevel()) continue;
			if (obj instanceof StartNode) editStart((StartNode)obj, false);
			else if (obj instanceof StrutsConfigNode) editTask((StrutsConfigNode)obj);
			else if (obj instanceof StrutsConfigNode) editStrutsNode((StrutsConfigNode)obj);
			else if (obj instanceof ResolutionNode) editResolution((ResolutionNode)obj);
			else if (obj instanceof BeginNode) editBegin((BeginNode)obj);
			else if (obj instanceof EndNode) editEnd((EndNode)obj);
			else if (obj instanceof DoneNode) editDone((DoneNode)obj);
			else if (obj instanceof AndNode) editAnd((AndNode)obj);
			else if (obj instanceof OrNode) editOr((OrNode)obj);	
			else if (obj instanceof TransactionStartNode) editTransactionStart((TransactionStartNode)obj);
			else if (obj instanceof TransactionEndNode) editTransactionEnd((TransactionEndNode)obj);
			else if (obj instanceof DecisionNode) editDecision((DecisionNode)obj);
			else if (obj instanceof EventNode) editEvent((EventNode)obj);		
			else if (obj instanceof ProcessNode) editProcess((ProcessNode)obj);
			else if (obj instanceof LoopBeginNode) editLoopBegin((LoopBeginNode)obj);
			else if (obj instanceof LoopEndNode) editLoopEnd((LoopEndNode)obj);
			else if (obj instanceof ContinueNode) editContinue((ContinueNode)obj);
			else if (obj instanceof BreakNode) editBreak((BreakNode)obj);
			else if (obj instanceof SwitchNode) editSwitch((SwitchNode)obj);
			else if (obj instanceof SplitterNode) editSplitter((SplitterNode)obj);
			else if(obj instanceof ConditionalJoinNode) editConditionalJoin((ConditionalJoinNode)obj);
			else if (obj instanceof SendJSPNode) editSendJSP((SendJSPNode)obj);
		}
	}
	
	
		
	/**
	 *  This method is called to delete the selected Nodes
	 */
	public void deleteObject(){
				
		// Goes through deleteSelection(), so a print view (printStatus not NORMAL) ignores the
		// request.
		deleteSelection();
		
	}	
	
	private void editBegin(BeginNode snode){
		new BeginDialog(getFrame(), snode, getApp());	
	}	
	
	private void editEnd(EndNode snode){
		new EndDialog(getFrame(), snode, getApp());	
	}		
	/**
	 *  This method is called to show the dialog of StartNode 
	 */
	public void editStart(StartNode snode, boolean flag){			
		// Passes a null string as the dialog's last argument, as editDone does.
		String s=null;
		new StartAFBDialog(getFrame(), snode, getApp(), s);
	}
	
	private void editTask(StrutsConfigNode snode){
		String s=null;
		// The dialog gets the drawing's template definition id and the node's current label.
		new ActionCreateStrutsDialog(getApp().getTemplateDefinitionId(),getApp(), snode, snode.getLabelString());
	}
	
	private void editStrutsNode(StrutsConfigNode snode){
		new ActionCreateStrutsDialog(getApp().getTemplateDefinitionId(),getApp(), snode, snode.getLabelString());
	}
	
	private void editResolution(ResolutionNode snode){	
		new ResolutionDialog(getFrame(), snode,  getApp());
		
	}
	
	private void editBreak(BreakNode snode){	
		
		new BreakDialog(getFrame(), snode);	
	}
	
	
	private void editContinue(ContinueNode snode){	
		 
		new ContinueDialog(getFrame(), snode);	
	}	
	
	private void editSwitch(SwitchNode snode){	
		new SwitchDialog(getFrame(), snode, getApp());	
	}			
	
	
	private void editProcess(ProcessNode snode){
		String s=null;
	}
	
	private void editLoopBegin(LoopBeginNode snode){
		new LoopBeginDialog(getFrame(), snode, getApp());	
	}	
	
	private void editLoopEnd(LoopEndNode snode){
		new LoopEndDialog(getFrame(), snode, getApp());	
	}
	
	private void editDone(DoneNode snode){
		String s=null;
		new DoneAFBDialog(getFrame(),snode,getApp(), s);		
	}
	
	private void editEvent(EventNode snode){
		// The Event dialog takes the node's own template definition id rather than the drawing's.
		new EventDialog(getFrame(),snode, snode.getTempDefID(),getApp() );
	}
	
	private void editSendJSP(SendJSPNode snode)
	{
		new SendJSPDialog(getFrame(), snode, getApp());
	}
	
	private void editAnd(AndNode snode){		
		new AndDialog(getFrame(), snode);
	}
	
	private void editOr(OrNode snode){	
		new OrDialog(getFrame(), snode);
	}	
	void editTransactionStart(TransactionStartNode snode){
		new TransactionStartDialog(getFrame(), snode);
	}
	
	void editTransactionEnd(TransactionEndNode TENode){
		new TransactionEndDialog(getFrame(), TENode, getApp());
	}
	
	private void editDecision(DecisionNode snode){		
		new DecisionDialog(getFrame(), snode, getApp());
	}
	
	private void editSplitter(SplitterNode snode){	
		new SplitterDialog(getFrame(), snode, getApp());
	}
	
	private void editConditionalJoin(ConditionalJoinNode snode){	
		new ConditionalJoinDialog(getFrame(), snode, getApp());
	}

	/**
	 * Reads the popup from myApp again so the menu shown is the drawing's current one. The menu
	 * opens at the view coordinates vc, and returning true tells doMouseDown or doMouseUp the
	 * event was handled.
	 */
	public boolean doPopupMenu(Point vc) { 
		// the paste item is only enabled when something was copied or cut
		popup = myApp.getPopup();		
		ClipBoard c =ClipBoard.getInstance();
		if(!c.isCopyFlag() && !c.isCutFlag())
		{			
			popup.getComponent(2).setEnabled(false);
		}		
		else
		{
			popup.getComponent(2).setEnabled(true);
		}
		
		popup.show(this,vc.x,vc.y);
		return true;	 
    }
	
	/**
	 * Loads the drawing with the third argument false, and retries with true only when that throws
	 * FileNotFoundException. Any other exception is dropped, leaving errorFreeXML false.
	 */
	public void loadFromXML(Hashtable tempDetails, Vector varList){
		// The cast requires the view's document to be an ApplicationTemplateDocument.
		ApplicationTemplateDocument doc=(ApplicationTemplateDocument)getDoc();
		// Reset before the attempt so a load that throws reports false through getErrorFreeXML.
		errorFreeXML = false;
		try{
			errorFreeXML = doc.loadFromXML(tempDetails, varList,false,this);
			
		}catch (FileNotFoundException fnf) {
			try{errorFreeXML = doc.loadFromXML(tempDetails, varList,true,this);}
			catch(Exception e){}
		}catch(Exception e){}
		
		// Layout only follows a successful load. It is queued with SwingUtilities.invokeLater, so
		// it runs on the event dispatch thread after the current event finishes.
		if(errorFreeXML)
		{
			DisplayHelper dispHelper = new DisplayHelper(doc);
			SwingUtilities.invokeLater(dispHelper);
		}
		
	}
	
	/**
	 * Keeps the status list in statusData before loading it; failures are printed and not reported
	 * to the caller.
	 */
	public void loadStatusXML(List argStatusData,Hashtable tempDetails){
		ApplicationTemplateDocument doc=(ApplicationTemplateDocument)getDoc();
		statusData=argStatusData;
		try{
				doc.loadStatusXML(this.statusData,tempDetails);
		
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Failures are only printed, so the caller can't tell whether the print data loaded.
	 */
	public void loadPrintXML(Hashtable tempDetails){
		ApplicationTemplateDocument doc=(ApplicationTemplateDocument)getDoc();
		try{
				doc.loadPrintXML(tempDetails);
		
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	public boolean getErrorFreeXML(){
		
		return errorFreeXML;
	}
	
	/**
	 * The document builds the link. When the link comes back marked for removal, it is selected
	 * and deleted with mode false, which drops it from its source's next list but leaves the
	 * target port as it is; this path skips the printStatus check.
	 */
	public void newLink(TemplateConnector fromConnector, TemplateConnector toConnector)
	{
		NodeFlowLink flowLink = getDoc().newLink(fromConnector, toConnector);
		if (flowLink.isRemove())
		{
			getSelection().selectObject(flowLink);
			deleteSelection(false);
		}
	
	}

	/**
	 * Only hint values 1, 5, 6 and 8 refresh every action through EBPACAction.updataAllActions;
	 * any other hint does nothing here.
	 */
	public void viewChanged(TemplateViewEvent evt) {
		
		switch (evt.getHints())
		{
			case 1:
			case 5:
			case 6:
			case 8:
				EBPACAction.updataAllActions();
				break;
		}
		
	}

	/**
	 * Refreshes the title on a name or modifiable change, then always passes the event on so the
	 * base view's own handling still runs.
	 */
	public void documentChanged(TemplateDocumentEvent evt) {
		
		if (evt.getHint() == ApplicationTemplateDocument.NAME_CHANGED ||
				evt.getHint() == TemplateDocumentEvent.MODIFIABLE_CHANGED)
			updateTitle();
		super.documentChanged(evt);
		
	}
	
	/**
	 * Skipped until initialize has supplied a frame. Example: a document named Orders that is not
	 * modifiable gets the title "Orders (read-only)".
	 */
	private void updateTitle()
	{
		if (getInternalFrame() != null)
		{
			String title = getDoc().getName();
			if (!getDocument().isModifiable())
				title += " (read-only)";
			getInternalFrame().setTitle(title);
			getInternalFrame().repaint();
		}
		
	}
	
	/**
	 * Returns the field itself, not a copy, so every caller gets the same Point. The zero offsets
	 * leave it unchanged, so successive inserts land on the same spot. After
	 * setDefaultLocation(null) it returns null, which triggers each caller's fallback.
	 */
	private Point getDefaultLocation(){
		
		if (myDefaultLocation != null){
			myDefaultLocation.x+=0;
			myDefaultLocation.y+=0;
		}
		return myDefaultLocation;
		
	}
	
	public void setDefaultLocation(Point loc){
		
		myDefaultLocation = loc;
		
	}
	
	public static Frame getMyFrame(){
		
		return myFrame;
		
	}
	
	/**
	 * Delete removes the selection only on a modifiable document, and still goes through
	 * deleteSelection(), which also checks printStatus. Home scrolls to the origin. Right and Down
	 * move the selection by 10 on a modifiable document, while Left and Up first check whether
	 * anything sits at the edge. Escape clears the selection, and every other key goes to the base
	 * view.
	 */
	public void onKeyEvent(KeyEvent evt){
		
		int t  = evt.getKeyCode();
		if (t == KeyEvent.VK_DELETE){
			 if (getDoc().isModifiable())
				 deleteSelection();
		}else if (t == KeyEvent.VK_HOME)
			setViewPosition(0,0);			
		else if (t == KeyEvent.VK_RIGHT) {
			// The second argument carries the horizontal step and the third the vertical one,
			// matching the edge checks in the Left and Up branches.
			if (getDoc().isModifiable())
				doMoveSelection(0,10,0,3);
		}else if (t == KeyEvent.VK_LEFT){
			// nodes already at the left edge are not moved further
			int posLeft2=0;
			int p1=0;
			TemplateGroup sel = getSelection();
			// Both arrays are sized by the selection count, with one slot per loop pass.
			TemplateComponentFlow[] tempCompFlow1 = new TemplateComponentFlow[sel.getNumObjects()];
			TemplateComponent[] tempComp2 = new TemplateComponent[sel.getNumObjects()];
				
			if(sel != null) {
		    	  
				TemplateComponentFlow pos1 = sel.getFirstObjectPos();
				TemplateComponent tc1 = sel.getObjectAtPos(pos1);
		    	  
				if(pos1!= null || tc1!=null) {
					p1 = tc1.getLeft();
		      
					// The first selected object decides the starting value: a left coordinate of 0
					// or less blocks the move. Example: a left of 0 gives false and the zero-step
					// call below.
					boolean canMoveLeft = p1 > 0;
					// The edge check repeats once for each selected object. An object at or beyond
					// the edge (coordinate 0 or less) stops the move.
					for(int i = 0; i <= sel.getNumObjects()-1;i++) {
			
						tempCompFlow1[i] = sel.getNextObjectPosAtTop(pos1);
			
						if(tempCompFlow1[i] != null)
						{
							tempComp2[i] = sel.getObjectAtPos(tempCompFlow1[i]);
							posLeft2 = tempComp2[i].getLeft();
						}
						if(tempCompFlow1[i] != null && posLeft2 <= 0 )
							canMoveLeft = false;
					}
					// objectChoosenOnMouseDown, from the base view, is also checked; if it sits at
					// or beyond the left edge, the move is blocked.
					if(objectChoosenOnMouseDown !=null && objectChoosenOnMouseDown.getLeft() <= 0)
						canMoveLeft = false;
					// A blocked move still calls doMoveSelection, with all zeros, rather than
					// skipping the call.
					if(canMoveLeft)
						doMoveSelection(0,-10,0,3);
					else
						doMoveSelection(0,0,0,0);
				}
			}
		}
		else if (t == KeyEvent.VK_DOWN) {
			if (getDoc().isModifiable())
				doMoveSelection(0,0,10,3);
		}
		else if (t == KeyEvent.VK_UP){
			// nodes already at the top edge are not moved further
			int posRight = 0;
			int p1=0;
			     
			TemplateGroup sel = getSelection();
			      
			if(sel != null) {
			    	  
				TemplateComponentFlow pos1 = sel.getFirstObjectPos();
				TemplateComponent tc1 = sel.getObjectAtPos(pos1);
			    	  
				if(pos1!= null || tc1!=null) {
					p1 = tc1.getTop();
			      
					TemplateComponentFlow[] tempCompFlow1 = new TemplateComponentFlow[sel.getNumObjects()];
					TemplateComponent[] tempComp2 = new TemplateComponent[sel.getNumObjects()];
					
					// Same rule as the left move, using top coordinates: a top of 0 or less on the
					// first object, on a checked object, or on the object chosen at the last press
					// blocks the move.
					boolean canMoveUp = p1 > 0;
					for(int i = 0; i <= sel.getNumObjects()-1;i++) {
				
						tempCompFlow1[i] = sel.getNextObjectPosAtTop(pos1);
				
						if(tempCompFlow1[i] != null)
						{
							tempComp2[i] = sel.getObjectAtPos(tempCompFlow1[i]);
							posRight = tempComp2[i].getTop();
						}
						if(tempCompFlow1[i] != null && posRight <= 0 )
							canMoveUp = false;
					}
					if(objectChoosenOnMouseDown !=null && objectChoosenOnMouseDown.getTop() <=0)
						canMoveUp = false;
					if(canMoveUp)
						doMoveSelection(0,0,-10,3);
					else
						doMoveSelection(0,0,0,0);
				}
			}
		}
		else if (t == KeyEvent.VK_ESCAPE)	getSelection().clearSelection();
		else super.onKeyEvent(evt);
		
	}
	

	/**
	 * Same document as getDoc, cast to ApplicationTemplateDocument.
	 */
	public ApplicationTemplateDocument getApplicationTemplateDocument(){
		return (ApplicationTemplateDocument)getDoc();
	}

	
	
	
	/**
	 * Runnable queued by loadFromXML. It walks the document's objects in order, placing each node
	 * with setTopLeft() and recomputing each link's stroke.
	 */
	public class DisplayHelper implements Runnable{
		ApplicationTemplateDocument doc;
		public DisplayHelper(ApplicationTemplateDocument doc){
			this.doc=doc;
		}
		       
		public void run()
		{
			// Reads objects from doc but advances with the enclosing view's getNextObjectPosAtTop.
			for (TemplateComponentFlow pos = doc.getFirstObjectPos() ; pos != null; pos = getNextObjectPosAtTop(pos))
			{
				TemplateComponent obj = doc.getObjectAtPos(pos);
				if(obj instanceof NodeInf){
					
					((NodeInf)obj).setTopLeft();
				}
				else if(obj instanceof NodeFlowLink){
					((NodeFlowLink)obj).calculateStroke();
				}
			}
		}
	}
	
	/**
	 * Only a view whose printStatus is NORMAL deletes anything. Passing true makes removed links
	 * free their target ports.
	 */
	public void deleteSelection(){
		if(printStatus==NORMAL){
		deleteSelection(true);
		}
	}
	
	/**
	 * Deletes one given component, as a cut does through appcopyWorkflow, without walking or
	 * clearing the selection. Removing a link updates its source's next lists. Removing a node
	 * drops its ID from the document list, frees its successors' input ports and strips its ID
	 * from every remaining node's lists. Unlike deleteSelection(boolean), it does not call
	 * removeLink on conditional joins.
	 */
	public void deleteSelection(TemplateComponent workflowComponent1){
		TemplateComponent workflowComponent = workflowComponent1;
		TemplateDocument doc = (TemplateDocument)getDoc();

		TemplateGroup workflowGroup = getSelection();

		// Deleting a child part removes the whole top-level node it belongs to.
		if (workflowComponent.getParent() != null) {
			workflowComponent = workflowComponent.getTopLevelObject();
		}

		// The object is removed from its layer when it has one, otherwise from its view.
		if (workflowComponent.getLayer() != null) {
			workflowComponent.getLayer().removeObject(workflowComponent);
		} else if (workflowComponent.getView() != null) {
			workflowComponent.getView().removeObject(workflowComponent);
		}

		if (workflowComponent instanceof NodeFlowLink) {
			TemplateNodeConnector from = (TemplateNodeConnector)
					((NodeFlowLink)workflowComponent).getFromConnector();
			TemplateNodeConnector to = (TemplateNodeConnector)
					((NodeFlowLink)workflowComponent).getToConnector();
			
			// Uses the view's mode field, so a view built with mode false leaves the target port
			// occupied.
			if(mode)
				to.setFree(true);
			
			NodeInf nodeFrom = from.getNodeRef();
			NodeInf nodeTo = to.getNodeRef();
			
			// A link leaving a decision's true port is recorded in the true list, so it is removed
			// there; any other link is removed from the ordinary next list.
			if ( from.isTruePort() ) {
				((DecisionInf)nodeFrom).removeNextTrueID(nodeTo.getID());
			} else {
				nodeFrom.removeNextID(nodeTo.getID());
			}

		} else if ( workflowComponent instanceof NodeInf) {
		      int removeID = ((NodeInf)workflowComponent).getID();
		      
		      // remove the deleted node's ID from the global ID list
		      getDoc().removeIDFromList(removeID);
		      
		      // Successor IDs come from the ordinary list and, for decisions, also from the true
		      // list. Example: deleting node 7 with next [9] and true [12] frees the input ports
		      // of nodes 9 and 12.
		      Vector temp = ( (NodeInf)workflowComponent ).getNextID();

		      if ( workflowComponent instanceof DecisionInf ) {
		        Vector temp1 = ( (DecisionInf)workflowComponent ).getNextTrueID();
		        temp.addAll(temp1);
		      }

		      if ( temp != null ) {

		        for(int i = 0 ; i < temp.size() ; i++) {

		          Integer nodeID = (Integer)temp.elementAt(i);

		          for(TemplateComponentFlow pos=doc.getFirstObjectPos();pos != null;pos = getNextObjectPosAtTop(pos)) {
		            TemplateComponent obj = doc.getObjectAtPos(pos);

		            if ( obj instanceof JoinInf ) {
			                    // join nodes keep their input ports as they are
			            } else if ( obj instanceof NodeInf ) {
		              if ( ((NodeInf)obj).getID() == nodeID.intValue() ) {
		                      ((NodeInf)obj).getInputPort().setFree(true);
							  TemplateNodeConnector port = ((NodeInf)obj).getSecondInputPort(); 
							  if(port != null)
								  port.setFree(true);
			            }
			          }
			        }

		        }
			    }

			    // Second pass: each remaining node is asked to remove the deleted ID from its next
			    // list and, for decisions, from its true list, so no node keeps pointing at it.
			    for(TemplateComponentFlow pos=doc.getFirstObjectPos();pos != null;pos = getNextObjectPosAtTop(pos)) {
		      TemplateComponent obj = doc.getObjectAtPos(pos);

		      if (obj instanceof NodeInf)  {
		        if ( obj instanceof DecisionInf ) {
		          ((DecisionInf)obj).removeNextTrueID(removeID);
		        }
		        ((NodeInf)obj).removeNextID(removeID);

		      }


			    }
			  }
	}
	
	/**
	 * Deletes every selected object that is on a modifiable layer or has no layer. The parameter
	 * mode shadows the field, so the caller decides whether removed links free their target port:
	 * deleteSelection() passes true and newLink passes false.
	 */
	public void deleteSelection(boolean mode){
		ApplicationTemplateDocument doc = (ApplicationTemplateDocument)getDoc();
		
		TemplateGroup workflowGroup = getSelection();
		TemplateComponentFlow workflowPath = workflowGroup.getFirstObjectPos();
		
		while(workflowPath != null) {
			
			TemplateComponent workflowComponent = workflowGroup.getObjectAtPos(workflowPath);
			
			// Objects on read-only layers are stepped over without being cleared, so they stay
			// selected when the loop ends.
			if (workflowComponent.getLayer() != null && !workflowComponent.getLayer().isModifiable()){
				workflowPath = workflowGroup.getNextObjectPos(workflowPath);
				continue;
			}
			
			
			// Cleared from the selection first, so the restart from the first position below moves
			// on to another object; the loop ends when only read-only objects, or none, remain.
			workflowGroup.clearSelection(workflowComponent);
			if(workflowComponent.getParent() != null )
				workflowComponent = workflowComponent.getTopLevelObject();
			
			if( workflowComponent.getLayer()!= null )
				workflowComponent.getLayer().removeObject(workflowComponent);
			else if( workflowComponent.getView() != null){
				workflowComponent.getView().removeObject(workflowComponent);
			}
				
			
			
			if(workflowComponent instanceof NodeFlowLink){
				TemplateNodeConnector from = (TemplateNodeConnector)((NodeFlowLink)workflowComponent).getFromConnector();
				TemplateNodeConnector to = (TemplateNodeConnector)((NodeFlowLink)workflowComponent).getToConnector();
				
				NodeInf nodeFrom = from.getNodeRef();
				NodeInf nodeTo = to.getNodeRef();
				
				if(mode)
				{
					// A conditional join's port is not freed here; its link bookkeeping goes
					// through removeLink below instead.
					if(!(nodeTo instanceof com.talnevia.workbench.studio.figures.ConditionalJoinNode))					
						to.setFree(true);
				}
				
				// Same true-port rule as in deleteSelection(TemplateComponent).
				if(from.isTruePort() )
					((DecisionInf)nodeFrom).removeNextTrueID(nodeTo.getID());
				else
					nodeFrom.removeNextID(nodeTo.getID());
				
				if( nodeTo instanceof ConditionalJoinNode )
				{
					((ConditionalJoinNode)nodeTo).removeLink();
				}
				
			} else if( workflowComponent instanceof NodeInf ){
				int removeID = ((NodeInf)workflowComponent).getID();
				
				// remove the deleted node's ID from the global ID list
				getDoc().removeIDFromList(removeID);
				
				Vector temp = ((NodeInf)workflowComponent).getNextID();	
				
				if( workflowComponent instanceof DecisionInf ){
					Vector temp1 = ((DecisionInf)workflowComponent).getNextTrueID();
					temp.addAll(temp1);
				}
				
				if( temp != null ){
					for(int i = 0 ; i < temp.size() ; i++){
						Integer nodeID = (Integer)temp.elementAt(i);
						
						for(TemplateComponentFlow pos=doc.getFirstObjectPos();pos != null;pos = getNextObjectPosAtTop(pos)){
							TemplateComponent obj = doc.getObjectAtPos(pos);
							
							// Join nodes keep their ports. Any other successor has its input port
							// freed, plus its second input port when it has one, and a conditional
							// join successor also drops a link.
							if( !(obj instanceof JoinInf) && obj instanceof NodeInf ){
								if( ((NodeInf)obj).getID() == nodeID.intValue()){
									((NodeInf)obj).getInputPort().setFree(true);
									TemplateNodeConnector port = ((NodeInf)obj).getSecondInputPort(); 
									if(port != null)
										port.setFree(true);
									if( obj instanceof ConditionalJoinNode ){
										((ConditionalJoinNode)obj).removeLink();
									}
								}
							}
						}
					}
				}
				
				for(TemplateComponentFlow pos=doc.getFirstObjectPos();pos != null;pos = getNextObjectPosAtTop(pos)){
					TemplateComponent obj = doc.getObjectAtPos(pos);
					
					if( obj instanceof NodeInf ){
						if( obj instanceof DecisionInf ){
							((DecisionInf)obj).removeNextTrueID(removeID);
						}
						((NodeInf)obj).removeNextID(removeID);
					}
				}
			}
			// Restarts from the first position instead of advancing, since the object just handled
			// has left the selection.
			workflowPath = workflowGroup.getFirstObjectPos();
		}
	}
	
	
	/**
	 * Returns only the names, in the order the drawing lists the variables; a null list from myApp
	 * gives an empty vector. startDialogPa must be set, because its node supplies the template
	 * definition id; writing the same id back leaves it unchanged. Example: variables named count
	 * and total give ["count", "total"].
	 */
	public Vector getVariableList(){
		String tempDefId = startDialogPa.myObject.getTempDefID();
		startDialogPa.myObject.setTempDefID(tempDefId);
		Vector var = myApp.getVariableList(tempDefId);
		Vector temp  = new Vector();
		Variable variable1 = null;
		if( var != null ){
			for(int j=0; j < var.size(); j++){
				 variable1 = (Variable)var.elementAt(j);
				 temp.addElement(variable1.getName());
			}
		}
		return temp;
	}
	
	/**
	 * Turns on the paste entry, then stores each top-level selected object in the shared ClipBoard
	 * in selection order. Each one replaces the previous one, so the clipboard keeps only the
	 * last. The tree node is stored with it so apppasteWorkflow can compare against it later.
	 */
	public void appcopyWorkflow(ApplicationTemplateDefinitionTreeNode apptreeNodecopy)
	{
		// Uses popup directly, so initialize must have run.
		popup.getComponent(2).setEnabled(true);
		TemplateGroup sel = getSelection();
		TemplateComponent obj = null;
		ClipBoard clipBoard = ClipBoard.getInstance();
		if (!sel.isEmpty())
		{
			TemplateComponentFlow pos = sel.getFirstObjectPos();			
			while (pos  != null)
			{
				// obj is set before the top-level test, so after the loop it is the last object
				// visited even if that was a child; deleteSelection(TemplateComponent) then climbs
				// to its top-level object.
				obj = sel.getObjectAtPos(pos);
				pos = sel.getNextObjectPos(pos);
				if (!obj.isTopLevel()) continue;				
				clipBoard.setCopyFlag(true);
				clipBoard.setCopyObject(obj);
				clipBoard.appsetCopyNodeObj(apptreeNodecopy);
			}					
		}		
		// The cut flag set by appcutWorkflowObject is cleared here, and the copied object is
		// removed from the diagram.
		if(clipBoard.isCutFlag())
		{
			clipBoard.setCutFlag(false);
			if(obj != null)
				deleteSelection(obj);
		}
	}
	
	/**
	 * Pastes only when the clipboard holds a copy or a cut, and the copied tree node must then be
	 * non-null because it is compared at the end. The matching branch clears the clone's label and
	 * next IDs, registers it and places it at the default location. It then gives the clone a new
	 * node ID, repaints it and clears the copy flag. A type with no branch is not added and leaves
	 * the copy flag set.
	 */
	public void apppasteWorkflow(ApplicationTemplateDefinitionTreeNode treeNode)
	{
		ClipBoard clipBoard = ClipBoard.getInstance();
		ApplicationTemplateDefinitionTreeNode tempobj = clipBoard.appgetCopyNodeObj();
		if(clipBoard.isCopyFlag() || clipBoard.isCutFlag())
		{ 
			TemplateComponent object = clipBoard.getCopyObject();
			// The clone must be a NodeInf, or the cast below throws ClassCastException; it then
			// takes the target tree node's "TemplateDefID".
			Object copiedObject = DeepClone.deepClone(object);
			((NodeInf)copiedObject).setTempDefID((String)(treeNode.getTempDetails()).get("TemplateDefID"));
			//Struts Config Node
			if (copiedObject instanceof StrutsConfigNode)
			{
				taskNode = (StrutsConfigNode)copiedObject;
				taskNode.setText("");
				// The source node's links are not carried over: the next-ID list is emptied before
				// the clone is registered.
				if(taskNode.getNextID() != null)
					taskNode.getNextID().removeAllElements();
				// Struts and Resolution nodes are registered with the tree node's template
				// definition id; the other branches pass the id just set on the clone.
				taskNode = (StrutsConfigNode)getDoc().newStrutsConfigNode(treeNode.getTemplateDefinitionID(),(StrutsConfigNode)copiedObject);
				// The shared default location is used, so a pasted node lands where inserted nodes
				// do; the fallback here is (200,170).
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(StrutsConfigNode.myStdPoint,
						taskNode.BuildergetImage().getSize(), taskNode.BuildergetImage(), taskNode.getBuilderLabelString(),
						true, true, false, false, 0, (StrutsConfigNode)copiedObject, true);
				((StrutsConfigNode)copiedObject).setTopLeft(loc);
				((StrutsConfigNode)copiedObject).layoutChildren();	
				// Variables used by the pasted task's actions are merged into the variables map
				// for the copier dialog at the end.
				Vector actions = taskNode.getActivatedActions();
				collectNodeVariables(actions);
				taskNode.setSize(StrutsConfigNode.getStdSize());
				// A fresh ID from the document keeps the pasted node from sharing the source
				// node's ID.
				taskNode.setID(getDoc().getNextNodeID());
				TemplateCanvasArea canvas = taskNode;
				repaint(canvas.getBoundingRect());
				// Clearing the copy flag makes each copy good for one paste, since appcopyWorkflow
				// has already cleared the cut flag; a second paste needs a new copy.
				clipBoard.setCopyFlag(false);
			}
			//Resolution Node
			else  if (copiedObject instanceof ResolutionNode)
			{		
				
				resolNode = (ResolutionNode)copiedObject;
				// Resolution is the only branch that sets a label instead of clearing it.
				resolNode.setText("Resolution");
				if(resolNode.getNextID() != null)
					resolNode.getNextID().removeAllElements();
				resolNode = (ResolutionNode)getDoc().newResolutionNode(treeNode.getTemplateDefinitionID(),(ResolutionNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(ResolutionNode.myStdPoint,
						resolNode.getImage().getSize(), resolNode.getImage(), resolNode.getLabelString(),
						true, true, false, false, 0, (ResolutionNode)copiedObject, true);
				((ResolutionNode)copiedObject).setTopLeft(loc);
				((ResolutionNode)copiedObject).layoutChildren();
				resolNode.setSize(ResolutionNode.getStdSize());
				resolNode.setID(getDoc().getNextNodeID());
				TemplateCanvasArea canvas = resolNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
				
			// StartNode 
			else if (copiedObject instanceof StartNode)
			{
				startNode = (StartNode)copiedObject;
				startNode.setText("");
				if(startNode.getNextID() != null)
					startNode.getNextID().removeAllElements();
				startNode = (StartNode)getDoc().newStartNode(((StartNode)copiedObject).getTempDefID(),(StartNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(StartNode.myStdPoint,
						startNode.BuildergetImage().getSize(), startNode.BuildergetImage(), startNode.getLabelString(),
						false, true, false, false, 0, (StartNode)copiedObject, true);
				((StartNode)copiedObject).setTopLeft(loc);
				((StartNode)copiedObject).layoutChildren();
				
				startNode.setSize(StartNode.getStdSize());
				startNode.setID(getDoc().getNextNodeID());
				TemplateCanvasArea canvas = startNode;
				repaint(canvas.getBoundingRect());
				// Start and Done nodes, like tasks, feed their action variables into the copier
				// map.
				Vector actions = startNode.getAction();
				collectNodeVariables(actions);
				clipBoard.setCopyFlag(false);
			}
			//Done Node
			else if (copiedObject instanceof DoneNode)
			{
				dNode = (DoneNode)copiedObject;
				dNode.setText("");
				if(dNode.getNextID() != null)
					dNode.getNextID().removeAllElements();
				dNode = (DoneNode)getDoc().newDoneNode(((DoneNode)copiedObject).getTempDefID(),(DoneNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(DoneNode.myStdPoint,
						dNode.BuildergetImage().getSize(), dNode.BuildergetImage(), dNode.getLabelString(),
						true, false, false, false, 0, (DoneNode)copiedObject, true);
				((DoneNode)copiedObject).setTopLeft(loc);
				((DoneNode)copiedObject).layoutChildren();
				Vector actions = dNode.getAction();
				collectNodeVariables(actions);				
				dNode.setSize(DoneNode.getStdSize());
				dNode.setID(getDoc().getNextNodeID());
				TemplateCanvasArea canvas = dNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			
			//And Node
			else if (copiedObject instanceof AndNode)
			{
				aNode = (AndNode)copiedObject;
				aNode.setText("");
				if(aNode.getNextID() != null)
					aNode.getNextID().removeAllElements();
				aNode = (AndNode)getDoc().newAndNode(((AndNode)copiedObject).getTempDefID(),(AndNode)copiedObject);				
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(AndNode.myStdPoint,
						aNode.getImage().getSize(), aNode.getImage(), aNode.getLabelString(),
						true, true, true, false, 0, (AndNode)copiedObject, true);
				((AndNode)copiedObject).setTopLeft(loc);
				((AndNode)copiedObject).layoutChildren();
				aNode.setID(getDoc().getNextNodeID());
				aNode.setSize(AndNode.getStdSize());
				TemplateCanvasArea canvas = aNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			//Or Node
			else if (copiedObject instanceof OrNode)
			{
				orNode = (OrNode)copiedObject;
				orNode.setText("");
				if(orNode.getNextID() != null)
					orNode.getNextID().removeAllElements();
				orNode = (OrNode)getDoc().newOrNode(((OrNode)copiedObject).getTempDefID(),(OrNode)copiedObject);				
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(OrNode.myStdPoint,
						orNode.getImage().getSize(), orNode.getImage(), orNode.getLabelString(),
						true, true, true, false, 0, (OrNode)copiedObject, true);
				((OrNode)copiedObject).setTopLeft(loc);
				((OrNode)copiedObject).layoutChildren();
				orNode.setID(getDoc().getNextNodeID());
				orNode.setSize(OrNode.getStdSize());
				TemplateCanvasArea canvas = orNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			//Decision Node
			else if (copiedObject instanceof DecisionNode)
			{
				deciNode = (DecisionNode)copiedObject;
				deciNode.setText("");
				if(deciNode.getNextID() != null)
					deciNode.getNextID().removeAllElements();
				deciNode = (DecisionNode)getDoc().newDecisionNode(((DecisionNode)copiedObject).getTempDefID(),(DecisionNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(DecisionNode.myStdPoint,
						deciNode.BuildergetImage().getSize(), deciNode.BuildergetImage(),deciNode.getLabelString(),
						true, true, false, true, 0, (DecisionNode)copiedObject, true);
				((DecisionNode)copiedObject).setTopLeft(loc);
				((DecisionNode)copiedObject).layoutChildren();
				deciNode.setID(getDoc().getNextNodeID());
				deciNode.setSize(DecisionNode.getStdSize());
				TemplateCanvasArea canvas = deciNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);						
			}
			//Event
			else if (copiedObject instanceof EventNode)
			{
				eveNode = (EventNode)copiedObject;
				eveNode.setText("");
				if(eveNode.getNextID() != null)
					eveNode.getNextID().removeAllElements();
				eveNode = (EventNode)getDoc().newEventNode(((EventNode)copiedObject).getTempDefID(), (EventNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(EventNode.myStdPoint,	
						eveNode.getImage().getSize(), eveNode.getImage(), eveNode.getLabelString(),
						true, true, false, false, 0, (EventNode)copiedObject, true);
				((EventNode)copiedObject).setTopLeft(loc);
				((EventNode)copiedObject).layoutChildren();
				eveNode.setID(getDoc().getNextNodeID());
				eveNode.setSize(EventNode.getStdSize());
				TemplateCanvasArea canvas = eveNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			
			// Splitter Node
			else if (copiedObject instanceof SplitterNode)
			{
				splitNode = (SplitterNode)copiedObject;
				splitNode.setText("");
				if(splitNode.getNextID() != null)
					splitNode.getNextID().removeAllElements();
				splitNode = (SplitterNode)getDoc().newSplitterNode(((SplitterNode)copiedObject).getTempDefID(),(SplitterNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(SplitterNode.myStdPoint,
						splitNode.getImage().getSize(), splitNode.getImage(), splitNode.getLabelString(),
						true, true, false, false, 0, (SplitterNode)copiedObject, true);
				((SplitterNode)copiedObject).setTopLeft(loc);
				((SplitterNode)copiedObject).layoutChildren();
				splitNode.setID(getDoc().getNextNodeID());
				splitNode.setSize(SplitterNode.getStdSize());
				TemplateCanvasArea canvas = splitNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}			
			// Conditional Join Node
			else if (copiedObject instanceof ConditionalJoinNode)
			{				
				cjoinNode = (ConditionalJoinNode)copiedObject;
				cjoinNode.setText("");
				if(cjoinNode.getNextID() != null)
					cjoinNode.getNextID().removeAllElements();
				cjoinNode = (ConditionalJoinNode)getDoc().newConditionalJoinNode(((ConditionalJoinNode)copiedObject).getTempDefID(),(ConditionalJoinNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(ConditionalJoinNode.myStdPoint,
						cjoinNode.getImage().getSize(), cjoinNode.getImage(), cjoinNode.getLabelString(),
						true, true, false, false, 0, (ConditionalJoinNode)copiedObject, true);
				((ConditionalJoinNode)copiedObject).setTopLeft(loc);
				((ConditionalJoinNode)copiedObject).layoutChildren();
				cjoinNode.setID(getDoc().getNextNodeID());
				cjoinNode.setSize(ConditionalJoinNode.getStdSize());
				TemplateCanvasArea canvas = cjoinNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			// LoopBegin Node
			else if (copiedObject instanceof LoopBeginNode)
			{				
				loopBNode = (LoopBeginNode)copiedObject;
				loopBNode.setText("");
				if(loopBNode.getNextID() != null)
					loopBNode.getNextID().removeAllElements();
				loopBNode = (LoopBeginNode)getDoc().newLoopBeginNode(((LoopBeginNode)copiedObject).getTempDefID(),(LoopBeginNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(LoopBeginNode.myStdPoint,
						loopBNode.getImage().getSize(), loopBNode.getImage(), loopBNode.getLabelString(),
						true, true, false, false, 0, (LoopBeginNode)copiedObject, true);
				((LoopBeginNode)copiedObject).setTopLeft(loc);
				((LoopBeginNode)copiedObject).layoutChildren();					
				// The iterator name is read before the new ID is set.
				String variable = loopBNode.getIteratorName();
				loopBNode.setID(getDoc().getNextNodeID());
				loopBNode.setSize(LoopBeginNode.getStdSize());
				TemplateCanvasArea canvas = loopBNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
				// A loop iterator gets its own copier dialog at once, mapping the name to the
				// class name of the String itself. Example: the iterator "i" gives {"i":
				// "java.lang.String"}.
				if(variable != null){
					HashMap variableMap = new HashMap();
					variableMap.put(variable, variable.getClass().getName());
					new AppVariableCopierDialog(variableMap, treeNode, null);						
				}
			}
		    //LoopEnd  Node 
			else if (copiedObject instanceof LoopEndNode)
			{			 
				loopENode = (LoopEndNode)copiedObject;
				loopENode.setText("");
				if(loopENode.getNextID() != null)
					loopENode.getNextID().removeAllElements();
				loopENode = (LoopEndNode)getDoc().newLoopEndNode(((LoopEndNode)copiedObject).getTempDefID(),(LoopEndNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(LoopEndNode.myStdPoint,
						loopENode.getImage().getSize(), loopENode.getImage(), loopENode.getLabelString(),
						true, true, false, false, 0, (LoopEndNode)copiedObject, true);
				((LoopEndNode)copiedObject).setTopLeft(loc);
				((LoopEndNode)copiedObject).layoutChildren();
				loopENode.setID(getDoc().getNextNodeID());
				loopENode.setSize(LoopEndNode.getStdSize());
				TemplateCanvasArea canvas = loopENode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			//Continue node
			else if(copiedObject instanceof ContinueNode)
			{				
				contNode = (ContinueNode)copiedObject;
				contNode.setText("");
				if(contNode.getNextID() != null)
					contNode.getNextID().removeAllElements();
				contNode = (ContinueNode)getDoc().newContinueNode(((ContinueNode)copiedObject).getTempDefID(),(ContinueNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(ContinueNode.myStdPoint,
						contNode.getImage().getSize(), contNode.getImage(), contNode.getLabelString(),
						true, false, false, false, 0, (ContinueNode)copiedObject, true);
				((ContinueNode)copiedObject).setTopLeft(loc);
				((ContinueNode)copiedObject).layoutChildren();
				contNode.setID(getDoc().getNextNodeID());
				contNode.setSize(ContinueNode.getStdSize());
				TemplateCanvasArea canvas = contNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			//BreakNode
			else if(copiedObject instanceof BreakNode)
			{				
				brNode = (BreakNode)copiedObject;
				brNode.setText("");
				if(brNode.getNextID() != null)
					brNode.getNextID().removeAllElements();
				brNode = (BreakNode)getDoc().newBreakNode(((BreakNode)copiedObject).getTempDefID(),(BreakNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(BreakNode.myStdPoint,
						brNode.getImage().getSize(), brNode.getImage(), brNode.getLabelString(),
						true, false, false, false, 0, (BreakNode)copiedObject, true);
				((BreakNode)copiedObject).setTopLeft(loc);
				((BreakNode)copiedObject).layoutChildren();
				brNode.setID(getDoc().getNextNodeID());
				brNode.setSize(BreakNode.getStdSize());
				TemplateCanvasArea canvas = brNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			//Switch Node
			else if(copiedObject instanceof SwitchNode)
			{
				switNode = (SwitchNode)copiedObject;
				switNode.setText("");
				if(switNode.getNextID() != null)
					switNode.getNextID().removeAllElements();
				switNode = (SwitchNode)getDoc().newSwitchNode(((SwitchNode)copiedObject).getTempDefID(),(SwitchNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(SwitchNode.myStdPoint,
						switNode.BuildergetImage().getSize(), switNode.BuildergetImage(), switNode.getLabelString(),
						true, true, false,  false, 0, (SwitchNode)copiedObject, true);
				((SwitchNode)copiedObject).setTopLeft(loc);
				((SwitchNode)copiedObject).layoutChildren();
				switNode.setID(getDoc().getNextNodeID());
				switNode.setSize(SwitchNode.getStdSize());
				TemplateCanvasArea canvas = switNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			//SendJSP Node
			else if (copiedObject instanceof SendJSPNode)
			{				   
				jspNode = (SendJSPNode)copiedObject;
				jspNode.setText("");
				if(jspNode.getNextID() != null)
					jspNode.getNextID().removeAllElements();
				jspNode = (SendJSPNode)getDoc().newSendJSPNode(((SendJSPNode)copiedObject).getTempDefID(), (SendJSPNode)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(SendJSPNode.myStdPoint,jspNode.BuildergetImage().getSize(), jspNode.BuildergetImage(),
						jspNode.getLabelString(),true, false, false, false, 0, (SendJSPNode)copiedObject, true);
				((SendJSPNode)copiedObject).setTopLeft(loc);
				((SendJSPNode)copiedObject).layoutChildren();
				jspNode.setSize(SendJSPNode.getStdSize());
				jspNode.setID(getDoc().getNextNodeID());
				TemplateCanvasArea canvas = jspNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			//Connector Start 
			else if (copiedObject instanceof ConnectorStart)
			{
				connNode = (ConnectorStart)copiedObject;
				connNode.setText("");
				if(connNode.getNextID() != null)
					connNode.getNextID().removeAllElements();
				connNode = (ConnectorStart)getDoc().newConnectionNode(((ConnectorStart)copiedObject).getTempDefID(),(ConnectorStart)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(ConnectorStart.myStdPoint,
						connNode.getImage().getSize(), connNode.getImage(), connNode.getLabelString(),
						true, false, false, false, 0, (ConnectorStart)copiedObject, true);
				((ConnectorStart)copiedObject).setTopLeft(loc);
				((ConnectorStart)copiedObject).layoutChildren();
				connNode.setID(getDoc().getNextNodeID());
				connNode.setSize(ConnectorStart.getStdSize());
				TemplateCanvasArea canvas = connNode;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
			//Connector End
			else if (copiedObject instanceof ConnectorEnd)
			{
				connEnd = (ConnectorEnd)copiedObject;
				connEnd.setText("");
				if(connEnd.getNextID() != null)
					connEnd.getNextID().removeAllElements();
				connEnd = (ConnectorEnd)getDoc().newConnectorEndNode(((ConnectorEnd)copiedObject).getTempDefID(),(ConnectorEnd)copiedObject);
				Point loc  = getDefaultLocation();
				if (loc == null)
					loc = new Point(200, 170);
				((TemplateNode)copiedObject).initialize(ConnectorEnd.myStdPoint,
						connEnd.getImage().getSize(), connEnd.getImage(), connEnd.getLabelString(),
						false, true, false, false, 0, (ConnectorEnd)copiedObject, true);
				((ConnectorEnd)copiedObject).setTopLeft(loc);
				((ConnectorEnd)copiedObject).layoutChildren();
				connEnd.setID(getDoc().getNextNodeID());
				connEnd.setSize(ConnectorEnd.getStdSize());
				TemplateCanvasArea canvas = connEnd;
				repaint(canvas.getBoundingRect());
				clipBoard.setCopyFlag(false);
			}
		
			// When pasting into a different tree node from the one copied from, and some variables
			// were gathered, a copier dialog offers them; pasting into the same tree node offers
			// nothing.
			if(!tempobj.equals(treeNode) && variables.size() > 0) 
				new AppVariableCopierDialog(variables, treeNode, null);
		}		
		
	}
	/**
	 * Each action matching one of the listed action types adds its variable map. The tests are
	 * separate ifs, so an action matching more than one type merges its map more than once, with
	 * the same result. A null list adds nothing.
	 */
	private void collectNodeVariables(Vector actions){
		 if(actions != null){
			 for(int i=0; i < actions.size(); i++){
				 Object ob = actions.get(i);
				 if(ob instanceof ActionEval){
			     	HashMap temp = ((ActionEval)ob).getVariables();
			     	addVariables(temp);
			     }
				 if(ob instanceof ActionQueryBuilder){
					 HashMap temp = ((ActionQueryBuilder)ob).getVariables();
			        	addVariables(temp);
				 }
				 if(ob instanceof ActionCustomAPI){
					 HashMap temp = ((ActionCustomAPI)ob).getVariables();
			        addVariables(temp);
				 }
				 if(ob instanceof ActionInitialize){
						HashMap temp = ((ActionInitialize)ob).getVariables();
				        addVariables(temp);
				 }
				 if(ob instanceof ActionSendXml){
						HashMap temp = ((ActionSendXml)ob).getVariables();
				       addVariables(temp);
				 }
				 if(ob instanceof ActionCallProgram){
						HashMap temp = ((ActionCallProgram)ob).getVariables();
				       addVariables(temp);
				 }
				 if(ob instanceof ActionGetGlobalVariable){
						HashMap temp = ((ActionGetGlobalVariable)ob).getVariables();
				       addVariables(temp);			
				 }
				 if(ob instanceof ActionSetGlobalVariable){
						HashMap temp = ((ActionSetGlobalVariable)ob).getVariables();
				       addVariables(temp);
				 }
				 if(ob instanceof ActionTimeStamp){
						HashMap temp = ((ActionTimeStamp)ob).getVariables();
				       addVariables(temp);
				 }
				 if(ob instanceof ActionSetValue){
						HashMap temp = ((ActionSetValue)ob).getVariables();
				       addVariables(temp);
				 }
				 if(ob instanceof ActionPublishMessage){
						HashMap temp = ((ActionPublishMessage)ob).getVariables();
				       addVariables(temp);				 
			 }
				 if(ob instanceof ActionSubscribeMessage){
						HashMap temp = ((ActionSubscribeMessage)ob).getVariables();
				       addVariables(temp);		 
			 }
				 if(ob instanceof ActionWebServiceInvocation){
						HashMap temp = ((ActionWebServiceInvocation)ob).getVariables();
				       addVariables(temp);
			 }
				 if(ob instanceof ActionWriteToFile){
						HashMap temp = ((ActionWriteToFile)ob).getVariables();
				       addVariables(temp);
			 }
				 if(ob instanceof ActionObjectCreation){
						HashMap temp = ((ActionObjectCreation)ob).getVariables();
				       addVariables(temp);
			 }
				 if(ob instanceof ActionBlobInsert){
						HashMap temp = ((ActionBlobInsert)ob).getVariables();
				       addVariables(temp);
			 }
			}
		}
	}
	
	/**
	 * Copies every entry into variables, and a key already present takes the new value. Example:
	 * {x=int} followed by {x=String} leaves x mapped to String. The map passed in must be
	 * non-null.
	 */
	private void addVariables(HashMap temp){
		Set set = temp.keySet();
		Iterator iterator = set.iterator();
		while(iterator.hasNext()){
			Object key = iterator.next();
			Object value = temp.get(key);
			variables.put(key, value);
		}
	}
	
	public void editAttachedEventDetails(){
	}
	/**
	 * True as soon as the selection holds any non-null object, whether link or node; an empty
	 * selection gives false.
	 */
	public boolean isNodeSelected()
	{
		TemplateGroup templateGroup = getSelection();   
		boolean flag = false;
		for(TemplateComponentFlow templatePath=templateGroup.getFirstObjectPos();templatePath !=null;templatePath = templateGroup.getNextObjectPos(templatePath))
		{
			TemplateComponent templateComponent1 = templateGroup.getObjectAtPos(templatePath);
			if(templateComponent1 != null)
			{
				flag = true;
				break;
			}
		}	
		return flag;
	}
	
	/**
	 * Uses the character returned by getTextConnectorStart to ask the document for the matching
	 * connector end; connectorStartCheck does the reverse with getTextConnectorEnd.
	 */
	public TemplateComponent connectorEndCheck(){
		NodeInf nodeObj = null;
		char c1 = getTextConnectorStart();
		TemplateComponent templateComponent = getApplicationTemplateDocument().connectorEndCheck(c1);
		return templateComponent;
	}
	
	public TemplateComponent connectorStartCheck(){
		NodeInf nodeObj = null;
		char c1 = getTextConnectorEnd();
		TemplateComponent templateComponent = getApplicationTemplateDocument().connectorStartCheck(c1);
		return templateComponent;
	}
	
	public TemplateComponent loopEndCheck(Point point){
		return null;
	}
	
	public TemplateComponent loopBeginCheck(Point point){
		return null;
	}
	
}
