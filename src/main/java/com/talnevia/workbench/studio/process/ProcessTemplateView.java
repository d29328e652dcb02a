/*
 * Runs the interactive canvas of a process template editor. It places new workflow nodes in the
 * document, handles mouse, key and popup input, opens the editing dialog that matches each node
 * type, and keeps links and port states consistent when nodes or links are deleted. Copy, cut and
 * paste go through the ClipBoard singleton: copyWorkflow records the selection, cutWorkflowObject
 * sets the cut flag first so that copyWorkflow also removes the source, and pasteWorkflow
 * deep-clones the stored node, registers it and collects the variables its actions use. After an
 * XML load, DisplayHelper lays out nodes and links later on the Swing event thread. Node fields
 * such as taskNode or startNode keep the latest node of their type that this view inserted or
 * pasted.
 */
package com.talnevia.workbench.studio.process;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BPMSPropertyTable;
import com.talnevia.workbench.studio.actions.ActionBlobInsert;
import com.talnevia.workbench.studio.actions.ActionCallProgram;
import com.talnevia.workbench.studio.actions.ActionCustomAPI;
import com.talnevia.workbench.studio.actions.ActionEval;
import com.talnevia.workbench.studio.actions.ActionGetGlobalVariable;
import com.talnevia.workbench.studio.actions.ActionInitialize;
import com.talnevia.workbench.studio.actions.ActionObjectCreation;
import com.talnevia.workbench.studio.actions.ActionPublishMessage;
import com.talnevia.workbench.studio.actions.ActionQueryBuilder;
import com.talnevia.workbench.studio.actions.ActionSendError;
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
import com.talnevia.workbench.studio.figures.ProcessDialog;
import com.talnevia.workbench.studio.figures.ProcessNode;
import com.talnevia.workbench.studio.figures.ResolutionDialog;
import com.talnevia.workbench.studio.figures.ResolutionNode;
import com.talnevia.workbench.studio.figures.SendJSPDialog;
import com.talnevia.workbench.studio.figures.SendJSPNode;
import com.talnevia.workbench.studio.figures.SplitterDialog;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.figures.StartDialog;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.SwitchDialog;
import com.talnevia.workbench.studio.figures.SwitchNode;
import com.talnevia.workbench.studio.figures.TaskDialog;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.figures.TransactionEndDialog;
import com.talnevia.workbench.studio.figures.TransactionEndNode;
import com.talnevia.workbench.studio.figures.TransactionStartDialog;
import com.talnevia.workbench.studio.figures.TransactionStartNode;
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
 * Acts as its own view listener once initialize has run. Its node fields are shared state between
 * the insert methods, pasteWorkflow and insertConditionalJoin, which reads splitNode.
 */
public class ProcessTemplateView
        extends TemplateViewArea implements TemplateViewListener, ProcessView, Serializable {

    /**
     * NORMAL and DEBUG are compared with printStatus. Only NORMAL (0) lets deleteSelection()
     * remove anything, so a view built with the print constructor and DEBUG (1) ignores delete
     * requests.
     */
    public static final int NORMAL = 0;
    public static final int DEBUG = 1;
    /**
     * setBreakPoint acts on only these two status values. They reuse the numbers 0 and 1, so a
     * status from one pair of constants must not be passed where the other pair is expected.
     */
    public static final int ADDBREAKPOINT = 0;
    public static final int REMOVEBREAKPOINT = 1;
    /**
     * Returned by getDefaultLocation. insertBegin and every paste branch place their node at this
     * point, so two pastes in a row land on the same spot, (10, 10) unless setDefaultLocation
     * replaced it.
     */
    private Point myDefaultLocation = new Point(10, 10);
    private ProcessDrawing myApp;
    private JInternalFrame myInternalFrame;
    /**
     * Static, so every caller of getMyFrame gets the frame recorded by the most recently
     * constructed view.
     */
    private static Frame myFrame;
    /**
     * When true, doMouseDown and doMouseUp process input, and deleteSelection(TemplateComponent)
     * frees the target port of a removed link. The two-argument constructor can set it to false,
     * and then mouse handling returns false at once.
     */
    private boolean mode = true;
    /**
     * Read by getErrorFreeXML. Each loadFromXML call resets it to false before loading.
     */
    private boolean errorFreeXML;
    private List statusData;
    /**
     * Zero (NORMAL) by default. Only the print constructor sets it.
     */
    private int printStatus;
    /**
     * Set by insertEvent to the template ID of the most recent event node placed in this view.
     */
    private String templateDefinitionId = "";
    /**
     * Static, so a single property table dialog is shared by every view. showPropertyTable
     * disposes it before opening a new one.
     */
    public static JDialog dialog;
    public ArrayList tc = new ArrayList();
    public Vector vector = new Vector();
    public ActionPanel actionPanel;
    public boolean flag;    
    public boolean copied;
    public StartDialog startDialogCP;
    public StartDialog startDialogPa;
    public StartDialog startDialogPaste;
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
    public TaskNode taskNode;
    public TaskNode tn;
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
    public boolean cutFlag;
    TemplateComponent objCut;
    /**
     * Point of the last mouse press in document coordinates. doMouseDown records it, and
     * enableIcon and disableIcon use it to pick the task node whose icon they swap.
     */
    private Point mousePoint;
    /**
     * Static, so it records the last enable or disable of any task node in any view, not the state
     * of one particular node.
     */
    public static boolean isDisabled = false;
    /**
     * Variables gathered from the actions of pasted nodes, keyed by name. Code here only adds to
     * it, so entries from earlier pastes are still present when a later paste opens
     * VariableCopierDialog.
     */
    private HashMap variables = new HashMap<String, String>();
    /**
     * Popup taken from the ProcessDrawing. Component index 2 is the paste item, which initialize,
     * doPopupMenu and copyWorkflow enable or disable.
     */
    JPopupMenu popup;
    private BPMSPropertyTable propertyTable;
    private JInternalFrame propInternalFrame;
    public ConnectorStart connNode;
    public ConnectorStart conn;
    public ConnectorEnd connEnd;
    public ConnectorEnd connE;
    /**
     * Numbers connector labels. insertConnectStart increments it before use and insertConnectorEnd
     * reuses the current value, so a start and the end placed after it share a number.
     */
    private int connectorCount;
    

    /**
     * Finishes layout after an XML load. It walks the document's objects, lets each node recompute
     * its top-left corner and each flow link recalculate its stroke. loadFromXML runs it through
     * SwingUtilities.invokeLater, so the work happens on the event thread.
     */
    public class DisplayHelper
            implements Runnable {

        ProcessTemplateDocument doc;

        public DisplayHelper(ProcessTemplateDocument doc) {
            this.doc = doc;
        }

        public void run() {
            // Starts from the first position of the document given to the constructor, not of the
            // view's current document, although loadFromXML passes the same one.
            TemplateComponentFlow pos = doc.getFirstObjectPos();
            while (pos != null) {
                TemplateComponent obj = doc.getObjectAtPos(pos);
                // Gets the next position from the enclosing view's getNextObjectPosAtTop before
                // the current object is updated. The walk ends when that returns null.
                pos = getNextObjectPosAtTop(pos);
                // Objects that are neither nodes nor flow links are passed over unchanged.
                if (obj instanceof NodeInf) {
                    ((NodeInf) obj).setTopLeft();
                } else if (obj instanceof NodeFlowLink) {
                    ((NodeFlowLink) obj).calculateStroke();
                }
            }
        }
    }

    /**
     * Leaves document creation to the superclass. Each constructor records getFrame() in the
     * static myFrame.
     */
    public ProcessTemplateView() {
        myFrame = getFrame();
    }

    /**
     * Every other constructor chains to this one, so each of them wraps the given document and
     * updates myFrame.
     */
    public ProcessTemplateView(TemplateDocument doc) {
        super(doc);
        myFrame = getFrame();
    }

    /**
     * Chains through the document constructor, then sets mode. Passing false gives a view that
     * ignores mouse editing and the popup.
     */
    public ProcessTemplateView(TemplateDocument doc, boolean argMode) {
        this(doc);
        mode = argMode;
    }

    /**
     * Print views always keep mode true. The print value goes to printStatus, and any value other
     * than NORMAL turns deleteSelection() into a no-op.
     */
    public ProcessTemplateView(TemplateDocument doc, int print) {
        this(doc, true);
        printStatus = print;
    }

    /**
     * Must run before any popup or clipboard method, because it fetches the popup from the
     * ProcessDrawing that copyWorkflow and doPopupMenu use. myInternalFrame is assigned before
     * updateTitle, so the title reaches the frame. Registering as view listener routes viewChanged
     * calls back to this view.
     */
    public void initialize(ProcessDrawing app, JInternalFrame frame) {
        myApp = app;
        setProcessDrawing(myApp);
        popup = myApp.getPopup();
        popup.getComponent(2).setEnabled(false);//If Paste option is not selected then disabling it
        myInternalFrame = frame;
        addViewListener(this);
        updateTitle();
    }

    /**
     * Dereferences myApp, so it only works once initialize has stored the ProcessDrawing.
     */
    public TemplateDocument createDefaultModel() {
        return new ProcessTemplateDocument(myApp.getApplication());
    }

    /**
     * Casts the document held by the superclass. A document that is not a ProcessDocument makes
     * this throw ClassCastException, and nearly every method here goes through it.
     */
    public ProcessDocument getDoc() {
        return (ProcessDocument) getDocument();
    }

    public JInternalFrame getInternalFrame() {
        return myInternalFrame;
    }

    /**
     * Each insert method asks the document to create the node for the given template definition,
     * then moves it to the spot from insertAllNode. This one also keeps the new node in startNode.
     */
    public void insertStart(String tempDefID) {
        startNode = (StartNode) getDoc().newStartNode(tempDefID);
        startNode.setTopLeft(insertAllNode());
    }
    /**
     * Kept in TSNode. Its matching end node, from insertTransactionEnd, goes to the same spot next
     * to the view position and has no offset of its own.
     */
    public void insertTransactionStart(String tempDefID) {
        TSNode = (TransactionStartNode) getDoc().newTransactionStartNode(tempDefID);
        TSNode.setTopLeft(insertAllNode());
    }

    public void insertTransactionEnd(String tempDefID) {
        TENode = (TransactionEndNode) getDoc().newTransactionEndNode(tempDefID);
        TENode.setTopLeft(insertAllNode());
    }
    
    /**
     * Continue and break nodes follow the common pattern. Their dialogs later receive only the
     * frame and the node.
     */
    public void insertContinue(String tempDefID) {
        contNode = (ContinueNode) getDoc().newContinueNode(tempDefID);
        contNode.setTopLeft(insertAllNode());
    }

    public void insertBreak(String tempDefID) {
        brNode = (BreakNode) getDoc().newBreakNode(tempDefID);
        brNode.setTopLeft(insertAllNode());
    }

    /**
     * Placed 30 to the right of and 10 below the view position, and labelled from the incremented
     * counter. The first start in a new view is "CTRS1" and the next is "CTRS2".
     */
    public void insertConnectStart(String tempDefID) {

        Point loc = getViewPosition();

        int x = loc.x;
        int y = loc.y;

        if (loc == null) {
            loc = new Point(100, 70);
        }
        connNode = (ConnectorStart) getDoc().newConnectionNode(tempDefID);
        connNode.setTopLeft(new Point(x + 30, y + 10));
        connNode.setText("CTRS" + String.valueOf(++connectorCount));
    }

    /**
     * Placed 100 to the right of the view position, on the same row as a connector start at 30.
     * The counter is not incremented, so after "CTRS2" this end gets "CTRE2" and the pair matches
     * by number.
     */
    public void insertConnectorEnd(String tempDefID) {
        Point loc = getViewPosition();

        int x = loc.x;
        int y = loc.y;

        if (loc == null) {
            loc = new Point(100, 70);
        }
        connEnd = (ConnectorEnd) getDoc().newConnectorEndNode(tempDefID);
        connEnd.setTopLeft(new Point(x + 100, y + 10));
        connEnd.setText("CTRE" + String.valueOf(connectorCount));
    }

    /**
     * Switch, end, task, resolution, done, and, or, decision, process and send-JSP nodes all use
     * insertAllNode for placement.
     */
    public void insertSwitch(String tempDefID) {
        switNode = (SwitchNode) getDoc().newSwitchNode(tempDefID);
        switNode.setTopLeft(insertAllNode());
    }

    /**
     * Unlike the other inserts, a begin node goes to the default location, not next to the view
     * position. The new node is not kept in any field.
     */
    public void insertBegin(String tempDefID) {
        Point loc = getDefaultLocation();
        if (loc == null) {
            loc = new Point(100, 70);
        }
        BeginNode snode = (BeginNode) getDoc().newBeginNode(tempDefID);
        snode.setTopLeft(loc);
    }

    /**
     * The new end node is only placed, not stored in a field.
     */
    public void insertEnd(String tempDefID) {
        EndNode snode = (EndNode) getDoc().newEndNode(tempDefID);
        snode.setTopLeft(insertAllNode());
    }

    public void insertTask(String tempDefID) {
        taskNode = (TaskNode) getDoc().newTaskNode(tempDefID);
        taskNode.setTopLeft(insertAllNode());
    }

    public void insertResolution(String tempDefID) {
        resolNode = (ResolutionNode) getDoc().newResolutionNode(tempDefID);
        resolNode.setTopLeft(insertAllNode());
    }

    /**
     * Records the template ID before creating the node, so templateDefinitionId always names the
     * template of the newest event node.
     */
    public void insertEvent(String tempDefID) {
        templateDefinitionId = tempDefID;
        eveNode = (EventNode) getDoc().newEventNode(tempDefID);
        eveNode.setTopLeft(insertAllNode());

    }

    public void insertDone(String tempDefID) {
        dNode = (DoneNode) getDoc().newDoneNode(tempDefID);
        dNode.setTopLeft(insertAllNode());
    }

    public void insertAnd(String tempDefID) {
        aNode = (AndNode) getDoc().newAndNode(tempDefID);
        aNode.setTopLeft(insertAllNode());
    }

    public void insertOr(String tempDefID) {
        orNode = (OrNode) getDoc().newOrNode(tempDefID);
        orNode.setTopLeft(insertAllNode());
    }

    public void insertDecision(String tempDefID) {
        deciNode = (DecisionNode) getDoc().newDecisionNode(tempDefID);
        deciNode.setTopLeft(insertAllNode());
    }

    /**
     * The new process node is not stored. Later edits find it through the selection.
     */
    public void insertProcess(String tempDefID) {
        ProcessNode snode = (ProcessNode) getDoc().newProcessNode(tempDefID);
        snode.setTopLeft(insertAllNode());
    }

    /**
     * Loop begin and loop end use offsets of 30 and 100 from the view position on one row. With
     * the view at (200, 50), the begin lands at (230, 60) and an end inserted next lands at (300,
     * 60).
     */
    public void insertForBegin(String tempDefID) {

        Point loc = getViewPosition();

        int x = loc.x;
        int y = loc.y;

        if (loc == null) {
            loc = new Point(100, 70);
        }
        loopBNode = (LoopBeginNode) getDoc().newLoopBeginNode(tempDefID);
        loopBNode.setTopLeft(new Point(x + 30, y + 10));
    }

    /**
     * Kept in loopENode. deleteSelection pairs it with its begin through the document's
     * loopBeginCheck.
     */
    public void insertForEnd(String tempDefID) {
        Point loc = getViewPosition();

        int x = loc.x;
        int y = loc.y;

        if (loc == null) {
            loc = new Point(100, 70);
        }
        loopENode = (LoopEndNode) getDoc().newLoopEndNode(tempDefID);
        loopENode.setTopLeft(new Point(x + 100, y + 10));

    }

    /**
     * Splitter and conditional join use the same 30/100 pairing as the loop nodes. The splitter is
     * kept in splitNode for insertConditionalJoin.
     */
    public void insertSplitter(String tempDefID) {
        Point loc = getViewPosition();

        int x = loc.x;
        int y = loc.y;

        if (loc == null) {
            loc = new Point(100, 70);
        }
        splitNode = (SplitterNode) getDoc().newSplitterNode(tempDefID);
        splitNode.setTopLeft(new Point(x + 30, y + 10));
    }

    /**
     * The new join is registered as the next fork of splitNode, the splitter most recently
     * inserted or pasted in this view. A splitter therefore has to be placed before its join.
     */
    public void insertConditionalJoin(String tempDefID) {
        Point loc = getViewPosition();

        int x = loc.x;
        int y = loc.y;

        if (loc == null) {
            loc = new Point(100, 70);
        }
        cjoinNode = (ConditionalJoinNode) getDoc().newConditionalJoinNode(tempDefID);
        splitNode.setNextForkId(cjoinNode.getID());
        cjoinNode.setTopLeft(new Point(x + 100, y + 10));
    }

    /**
     * Kept in jspNode. editSendJSP opens its dialog through the fully qualified dialog class.
     */
    public void insertSendJSP(String tempDefID) {
        jspNode = (SendJSPNode) getDoc().newSendJSPNode(tempDefID);
        jspNode.setTopLeft(insertAllNode());
    }

    /**
     * Placement shared by most inserts: the view position shifted 30 right and 10 down. A view
     * scrolled to (0, 0) yields (30, 10).
     */
    public Point insertAllNode() {

        Point loc = getViewPosition();

        int x = loc.x;
        int y = loc.y;

        if (loc == null) {
            loc = new Point(100, 70);
        }
        return new Point(x + 30, y + 10);
    }
    
    /**
     * Records the press point in document coordinates before anything else, for enableIcon and
     * disableIcon. With mode false nothing more happens and false is returned.
     */
    public boolean doMouseDown(int modifiers, Point dc, Point vc) {
        mousePoint = new Point(dc);
        if (mode) {
            // special case for right mouse button, we need to change selection
            // before doMouseDown()
            TemplateComponent obj = pickDocObject(dc, true);
            // On a popup trigger over an object, the object is selected first so that menu actions
            // apply to it. Over a node the popup opens; any other object only changes the
            // selection and returns false. All other presses go to the superclass.
            if (obj != null && getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
                selectObject(obj);
                if (obj instanceof TemplateNode) {
                    return doPopupMenu(vc);
                }
                return false;

            } else {
                return super.doMouseDown(modifiers, dc, vc);
            }
        } else {
            return false;
        }
    }

    /**
     * Same popup handling as doMouseDown. MouseEvent.isPopupTrigger is true on press on some
     * platforms and on release on others, so both handlers check it. This handler does not update
     * mousePoint.
     */
    public boolean doMouseUp(int modifiers, Point dc, Point vc) {
        if (mode) {
            // special case for right mouse button, we need to change selection
            // before doMouseUp()
            {
                TemplateComponent obj = pickDocObject(dc, true);
                if (obj != null && getCurrentMouseEvent() != null && getCurrentMouseEvent().isPopupTrigger()) {
                    selectObject(obj);
                    if (obj instanceof TemplateNode) {
                        return doPopupMenu(vc);
                    }
                    return false;

                } else {
                    return super.doMouseUp(modifiers, dc, vc);
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Converts the event point to document coordinates before picking. The local mousePoint hides
     * the field, so this lookup leaves the point used by enableIcon unchanged. Only nodes are
     * selected and returned; a link or empty space gives null.
     */
    public TemplateComponent getNodeObject(MouseEvent evt) {

        Point point = evt.getPoint();

        Point mousePoint = new Point();
        mousePoint.setLocation(point);
        convertViewToDoc(mousePoint);

        TemplateComponent obj = pickDocObject(mousePoint, true);

        if (obj != null && obj instanceof TemplateNode) {
            selectObject(obj);
            return obj;
        }

        return null;
    }

    public String getToolTipText(MouseEvent mouseEvent) {
        return super.getToolTipText(mouseEvent);
    }

    public void setScale(double scale) {
        super.setScale(scale);
    }

    public double getScale() {
        return super.getScale();
    }

    /* Call the Handler Classes */
    // For Exception
    public void editObjectException(String tempDefID) {
        // Opens one ExceptionDialog for each selected top-level node, passing the caller's
        // template ID. Child objects and non-node objects such as links are skipped.
        TemplateGroup sel = getSelection();
        if (sel.isEmpty()) {
            return;
        }

        TemplateComponentFlow pos = sel.getFirstObjectPos();
        while (pos != null) {
            TemplateComponent obj = sel.getObjectAtPos(pos);
            // The position advances before the checks, so the continue below cannot stall the
            // loop. The other selection walks in this class follow the same order.
            pos = sel.getNextObjectPos(pos);

            if (!obj.isTopLevel() || !(obj instanceof NodeInf)) {
                continue;
            }

            new ExceptionDialog(myApp, tempDefID, ((NodeInf) obj), getDoc());
        }
    }

    //For Setting Break Point
    public void setBreakPoint(int status) {

        // Applies to every selected top-level node. A status other than ADDBREAKPOINT or
        // REMOVEBREAKPOINT leaves the nodes unchanged, and an empty selection returns at once.
        TemplateGroup sel = getSelection();
        if (sel.isEmpty()) {
            return;
        }

        TemplateComponentFlow pos = sel.getFirstObjectPos();
        while (pos != null) {
            TemplateComponent obj = sel.getObjectAtPos(pos);
            pos = sel.getNextObjectPos(pos);

            if (!obj.isTopLevel() || !(obj instanceof NodeInf)) {
                continue;
            }
            NodeInf node = (NodeInf) obj;
            if (status == ADDBREAKPOINT) {
                node.addBreakPoint();
            } else if (status == REMOVEBREAKPOINT) {
                node.removeBreakPoint();
            }

        }
    }

    /* For WorkFlow View to pickup the Nodes and edit them */
    // For cutWorkflowObject
    public void cutWorkflowObject(TemplateDefinitionTreeNode trn) {
        // The cut flag must be set before copyWorkflow runs, because copyWorkflow reads it to
        // decide whether to delete the source and then clears it. After a cut, only the copy flag
        // remains set in the clipboard.
        ClipBoard clipBoard = ClipBoard.getInstance();
        clipBoard.setCutFlag(true);
        copyWorkflow(trn);
    }

    // For Enabling Task Node
    public void enableIcon() {

        // Picks the object under the last mouse-down point and selects it, then uses the first
        // object of the selection. Only a TaskNode is changed; any other type leaves the canvas as
        // it is.
        Object object = pickDocObject(mousePoint, true);
        object = getSelection().selectObject(((TemplateComponent) object));

        TemplateGroup sel = getSelection();
        if (sel.isEmpty()) {
            return;
        }

        TemplateComponentFlow pos = sel.getFirstObjectPos();
        TemplateComponent obj = sel.getObjectAtPos(pos);
        pos = sel.getNextObjectPos(pos);

        if (obj instanceof TaskNode) {

            TaskNode snode = (TaskNode) obj;

            // Rebuilds the task node in place. Its current flow entry is removed, then initialize
            // runs again at the node's own coordinates with the standard size, the colour icon and
            // the node's existing ID. Children are laid out before the bounding box is repainted.
            TemplateCanvasArea canvas = (TemplateCanvasArea) obj;
            EBPACImage image = new EBPACImage(TaskNode.myStdPoint, TaskNode.getStdSize());
            image.loadNodeImage(".\\images\\Task.gif");
            canvas.removeObjectAtPos(((TemplateNode) canvas).getTemplateComponentFlow());
            Point p = ((NodeInf) obj).getCoOrdinates();
            ((TemplateNode) canvas).initialize(p, TaskNode.getStdSize(), image, null, false,
                    false, false, false, snode.getID(), snode, true);
            obj.setSize(TaskNode.getStdSize());
            ((TemplateNode) canvas).layoutChildren();
            super.repaint(canvas.getBoundingRect());
            // Static, so it records the most recent toggle of any task node, not the state of this
            // node.
            isDisabled = false;

        }
    }

    // For Disabling Task Node
    public void disableIcon() {

        // Picks and selects exactly as enableIcon does, then changes only a TaskNode.
        Object object = pickDocObject(mousePoint, true);
        object = getSelection().selectObject(((TemplateComponent) object));

        TemplateGroup sel = getSelection();
        if (sel.isEmpty()) {
            return;
        }

        TemplateComponentFlow pos = sel.getFirstObjectPos();
        TemplateComponent obj = sel.getObjectAtPos(pos);
        pos = sel.getNextObjectPos(pos);

        if (obj instanceof TaskNode) {
            TaskNode snode = (TaskNode) obj;
            TemplateCanvasArea canvas = (TemplateCanvasArea) obj;
            EBPACImage image = new EBPACImage(TaskNode.myStdPoint, TaskNode.getStdSize());
            // Same rebuild as enableIcon; only the grey image and the true value of isDisabled
            // differ.
            image.loadNodeImage(".\\images\\Task_grey.gif");
            canvas.removeObjectAtPos(((TemplateNode) canvas).getTemplateComponentFlow());
            Point p = ((NodeInf) obj).getCoOrdinates();
            ((TemplateNode) canvas).initialize(p, TaskNode.getStdSize(), image, null, false,
                    false, false, false, snode.getID(), snode, true);
            obj.setSize(TaskNode.getStdSize());
            ((TemplateNode) canvas).layoutChildren();
            super.repaint(canvas.getBoundingRect());
            isDisabled = true;
        }
    }

    /**
     * Start, task and done nodes carry action lists. For each selected one, a BPMSPropertyTable
     * lists the actions, with two column names and one header-style row as the first data row. A
     * null or empty list shows "No Actions to List!" instead. When several such nodes are
     * selected, each opens a table in turn and dialog keeps the last one.
     */
    public void showPropertyTable() {
        // Disposing the previous table first keeps at most one open through the static field.
        if (dialog != null) {
            dialog.dispose();
        }
        TemplateGroup sel = getSelection();
        if (sel.isEmpty()) {
            return;
        }

        TemplateComponentFlow pos = sel.getFirstObjectPos();
        while (pos != null) {
            TemplateComponent obj = sel.getObjectAtPos(pos);
            pos = sel.getNextObjectPos(pos);

            if (!obj.isTopLevel()) {
                continue;
            }

            if (obj instanceof StartNode) {
                Vector vector = ((StartNode) obj).getAction();
                Vector data = new Vector();
                Vector columnNames = new Vector();
                Vector row = new Vector();
                columnNames.add("VARIABLE TYPE ");
                columnNames.add("VALUE");
                row.add("VARIABLE ");
                row.add("VALUE");
                data.add(row);
                if (((StartNode) obj).getAction() != null) {
                    if (((StartNode) obj).getAction().size() != 0) {
                        dialog = new BPMSPropertyTable(new JDialog(), data, columnNames, ((StartNode) obj).getAction(), myApp, obj, "Start");

                    } else {
                        JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert", JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (obj instanceof TaskNode) {
                // Task nodes list getActivatedActions, while start and done nodes use getAction.
                Vector vector = ((TaskNode) obj).getActivatedActions();
                Vector data = new Vector();
                Vector columnNames = new Vector();
                Vector row = new Vector();
                columnNames.add("VARIABLE TYPE ");
                columnNames.add("VALUE");
                row.add("VARIABLE ");
                row.add("VALUE");
                data.add(row);
                if (((TaskNode) obj).getActivatedActions() != null) {
                    if (((TaskNode) obj).getActivatedActions().size() != 0) {
                        dialog = new BPMSPropertyTable(new JDialog(), data, columnNames, ((TaskNode) obj).getActivatedActions(), myApp, obj, "Task");
                    } else {
                        JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert", JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (obj instanceof DoneNode) {
                Vector vector = ((DoneNode) obj).getAction();
                Vector data = new Vector();
                Vector columnNames = new Vector();
                Vector row = new Vector();
                columnNames.add("VARIABLE TYPE ");
                columnNames.add("VALUE");
                row.add("VARIABLE ");
                row.add("VALUE");
                data.add(row);
                if (((DoneNode) obj).getAction() != null) {
                    if (((DoneNode) obj).getAction().size() != 0) {
                        dialog = new BPMSPropertyTable(new JDialog(), data, columnNames, ((DoneNode) obj).getAction(), myApp, obj, "Done");
                    } else {
                        JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }
    // copyWorkflow

    public void appcopyWorkflow(ApplicationTemplateDefinitionTreeNode treeNodecopy) {
    }

    // pasteWorkflow

    public void apppasteWorkflow(ApplicationTemplateDefinitionTreeNode treenode) {
    }

    //For Cutting Object
    public void appcutWorkflowObject(ApplicationTemplateDefinitionTreeNode treenode) {
    }

    public void bfbcopyWorkflow(BusinessFlowTemplateDefinitionTreeNode treeNodecopy) {
    }

    public void bfbpasteWorkflow(BusinessFlowTemplateDefinitionTreeNode treenode) {
    }

    //For Cutting Object
    public void bfbcutWorkflowObject(BusinessFlowTemplateDefinitionTreeNode treenode) {
    }

    public BPMSPropertyTable getTable() {
        return propertyTable;
    }

    public JInternalFrame getPropFrame() {
        return propInternalFrame;
    }

    //For Setting Editable Properties
    public void editObjectProperties() {
        // Opens the editor that matches the type of each top-level selected object. Because this
        // is an instanceof chain, the first matching branch wins, so a class extending an earlier
        // one is edited by the earlier branch. Other types, such as links, open nothing.
        TemplateGroup sel = getSelection();
        if (sel.isEmpty()) {
            return;
        }

        TemplateComponentFlow pos = sel.getFirstObjectPos();
        while (pos != null) {
            TemplateComponent obj = sel.getObjectAtPos(pos);
            pos = sel.getNextObjectPos(pos);

            if (!obj.isTopLevel()) {
                continue;
            }

            if (obj instanceof StartNode) {
                editStart(((StartNode) obj), false);
            } else if (obj instanceof TaskNode) {
                editTask(((TaskNode) obj));
            } else if (obj instanceof ResolutionNode) {
                editResolution(((ResolutionNode) obj));
            } else if (obj instanceof BeginNode) {
                editBegin(((BeginNode) obj));
            } else if (obj instanceof EndNode) {
                editEnd(((EndNode) obj));
            } else if (obj instanceof DoneNode) {
                editDone(((DoneNode) obj));
            } else if (obj instanceof AndNode) {
                editAnd(((AndNode) obj));
            } else if (obj instanceof OrNode) {
                editOr(((OrNode) obj));
            } else if (obj instanceof TransactionStartNode) {
                editTransactionStart(((TransactionStartNode) obj));
            } else if (obj instanceof TransactionEndNode) {
                editTransactionEnd(((TransactionEndNode) obj));
            } else if (obj instanceof DecisionNode) {
                editDecision(((DecisionNode) obj));
            } else if (obj instanceof EventNode) {
                editEvent(((EventNode) obj));
            } else if (obj instanceof ProcessNode) {
                editProcess(((ProcessNode) obj));
            } else if (obj instanceof LoopBeginNode) {
                editLoopBegin(((LoopBeginNode) obj));
            } else if (obj instanceof LoopEndNode) {
                editLoopEnd(((LoopEndNode) obj));
            } else if (obj instanceof ContinueNode) {
                editContinue(((ContinueNode) obj));
            } else if (obj instanceof BreakNode) {
                editBreak(((BreakNode) obj));
            } else if (obj instanceof SwitchNode) {
                editSwitch(((SwitchNode) obj));
            } else if (obj instanceof SplitterNode) {
                editSplitter(((SplitterNode) obj));
            } else if (obj instanceof ConditionalJoinNode) {
                editConditionalJoin(((ConditionalJoinNode) obj));
            } else if (obj instanceof SendJSPNode) {
                editSendJSP(((SendJSPNode) obj));
            }
        }
    }

    // For Deleting Object
    public void deleteObject() {
        // Goes through deleteSelection(), so the printStatus check applies here too.
        deleteSelection();
    }

    /**
     * Each editor opens by constructing its dialog with the view's frame and the node. The view
     * keeps no reference to the dialog.
     */
    private void editBegin(BeginNode snode) {
        new BeginDialog(getFrame(), snode, getApp());
    }

    private void editEnd(EndNode snode) {
        new EndDialog(getFrame(), snode, getApp());
    }

    public void editStart(StartNode snode, boolean flag) {
        new StartDialog(getFrame(), snode, getApp());
    }

    private void editTask(TaskNode snode) {
        new TaskDialog(getFrame(), snode, getApp());
    }

    private void editResolution(ResolutionNode snode) {
        new ResolutionDialog(getFrame(), snode, getApp());
    }

    /**
     * Break, continue, and, or and transaction-start dialogs are built without the application
     * argument that the other dialogs receive.
     */
    private void editBreak(BreakNode snode) {
        new BreakDialog(getFrame(), snode);
    }

    private void editContinue(ContinueNode snode) {
        new ContinueDialog(getFrame(), snode);
    }

    private void editSwitch(SwitchNode snode) {
        new SwitchDialog(getFrame(), snode, getApp());
    }

    private void editProcess(ProcessNode snode) {
        new ProcessDialog(getFrame(), snode, getApp());
    }

    private void editLoopBegin(LoopBeginNode snode) {
        new LoopBeginDialog(getFrame(), snode, getApp());
    }

    private void editLoopEnd(LoopEndNode snode) {
        new LoopEndDialog(getFrame(), snode, getApp());
    }

    private void editDone(DoneNode snode) {
        new DoneDialog(getFrame(), snode, getApp());
    }

    private void editEvent(EventNode snode) {
        // The event dialog also receives the node's own template ID.
        new EventDialog(getFrame(), snode, snode.getTempDefID(), getApp());
    }
    private void editSendJSP(SendJSPNode snode) {
        new com.talnevia.workbench.studio.figures.SendJSPDialog(getFrame(), snode, getApp());

    }
    private void editAnd(AndNode snode) {
        new AndDialog(getFrame(), snode);

    }

    private void editOr(OrNode snode) {
        new OrDialog(getFrame(), snode);
    }

    void editTransactionStart(TransactionStartNode snode) {
        new TransactionStartDialog(getFrame(), snode);
    }

    void editTransactionEnd(TransactionEndNode snode) {
        new TransactionEndDialog(getFrame(), snode, getApp());
    }
    
    private void editDecision(DecisionNode snode) {
        new DecisionDialog(getFrame(), snode, getApp());
    }

    private void editSplitter(SplitterNode snode) {
        new SplitterDialog(getFrame(), snode, getApp());
    }

    private void editConditionalJoin(ConditionalJoinNode snode) {
        new ConditionalJoinDialog(getFrame(), snode, getApp());
    }

    /**
     * Fetches the popup from myApp on every call. Paste (component 2) is enabled only while the
     * clipboard holds a copy or a cut. The menu then shows at the view point, and true tells the
     * caller the event was handled.
     */
    public boolean doPopupMenu(Point vc) {
        popup = myApp.getPopup();
        //Enabling Paste option in Popup Menu
        ClipBoard c = ClipBoard.getInstance();
        if (c.isCopyFlag() || c.isCutFlag()) {
            popup.getComponent(2).setEnabled(true);
        } else {
            popup.getComponent(2).setEnabled(false);//If Paste option is not selected then disabling it
        }
        popup.show(this, vc.x, vc.y);
        return true;
    }

    /**
     * Loads in up to two attempts: first with the boolean argument false, and again with true only
     * if the first throws FileNotFoundException. Any other exception from either attempt is
     * printed and leaves errorFreeXML false.
     */
    public void loadFromXML(Hashtable table, Vector varList) {
        final ProcessTemplateDocument doc = (ProcessTemplateDocument) getDoc();
        errorFreeXML = false;
        try {
            errorFreeXML = doc.loadFromXML(table, varList, false, this);
        } catch (FileNotFoundException ex) {
            try {
                errorFreeXML = doc.loadFromXML(table, varList, true, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // errorFreeXML stays false when both load attempts throw, and the layout pass runs only
        // while it is true.
        if(errorFreeXML) {
        // The layout pass is queued with invokeLater, so it runs on the Swing event thread after
        // events already queued there.
        DisplayHelper dispHelper = new DisplayHelper(doc);
        SwingUtilities.invokeLater(dispHelper);
        }
    }

    /**
     * Keeps the status list in statusData and hands both arguments to the document. Failures are
     * only printed, so the caller gets no sign of them.
     */
    public void loadStatusXML(List argStatusData, Hashtable tempDetails) {
        final ProcessTemplateDocument doc = (ProcessTemplateDocument) getDoc();
        statusData = argStatusData;
        try {
            doc.loadStatusXML(argStatusData, tempDetails);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Delegates to the document like loadStatusXML. An exception is printed and otherwise ignored.
     */
    public void loadPrintXML(Hashtable table) {
        final ProcessTemplateDocument doc = (ProcessTemplateDocument) getDoc();
        try {
            doc.loadPrintXML(table);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public boolean getErrorFreeXML() {
        return errorFreeXML;
    }

    /**
     * The document builds the link. If the document marks it for removal, the link is selected and
     * deleted with deleteSelection(false), which leaves the target port's free state as it was.
     */
    public void newLink(TemplateConnector from, TemplateConnector to) {
        NodeFlowLink flowLink = getDoc().newLink(from, to);
        if (flowLink.isRemove()) {
            getSelection().selectObject(flowLink);
            deleteSelection(false);
        }
    }

    /**
     * Only hint values 1, 5, 6 and 8 refresh every action through EBPACAction.updataAllActions.
     * Every other hint is ignored here.
     */
    public void viewChanged(TemplateViewEvent e) {
        switch (e.getHints()) {
            case 1:
            case 5:
            case 6:
            case 8:
                // refresh the state of all actions
                EBPACAction.updataAllActions();
                break;

            default:
                break;
        }
    }

    /**
     * A name or modifiability change updates the frame title first. The superclass still receives
     * every event.
     */
    public void documentChanged(TemplateDocumentEvent evt) {
        if (evt.getHint() == ProcessTemplateDocument.NAME_CHANGED
                || evt.getHint() == TemplateDocumentEvent.MODIFIABLE_CHANGED) {
            updateTitle();
        }
        super.documentChanged(evt);
    }

    /**
     * Does nothing until initialize has set the internal frame. A read-only document named
     * "Orders" is shown as "Orders (read-only)".
     */
    private void updateTitle() {
        if (getInternalFrame() != null) {
            String title = getDoc().getName();
            if (!getDocument().isModifiable()) {
                title += " (read-only)";
            }
            getInternalFrame().setTitle(title);
            getInternalFrame().repaint();
        }
    }

    /**
     * Returns the stored point itself, not a copy, after adding zero to each coordinate, so the
     * location does not move between pastes. A caller that changes the returned point changes it
     * for later callers as well.
     */
    private Point getDefaultLocation() {
        if (myDefaultLocation != null) {
            myDefaultLocation.x += 0;
            myDefaultLocation.y += 0;
        }
        return myDefaultLocation;
    }

    /**
     * After a null is stored here, insertBegin falls back to (100, 70) and the paste branches fall
     * back to (200, 170).
     */
    public void setDefaultLocation(Point loc) {
        myDefaultLocation = loc;
    }

    public static Frame getMyFrame(){
        return myFrame;
    }

    /**
     * Delete removes the selection only when the document is modifiable, Home scrolls to the
     * origin, and Escape clears the selection. Keys not handled here go to the superclass.
     */
    public void onKeyEvent(KeyEvent evt) {
        int keyCode = evt.getKeyCode();

        if (keyCode == KeyEvent.VK_DELETE) {
            if (getDoc().isModifiable()) {
                deleteSelection();
            }
        } else if (keyCode == KeyEvent.VK_HOME) {
            setViewPosition(0, 0);
        } else if (keyCode == KeyEvent.VK_RIGHT) {
            if (getDoc().isModifiable()) {
                // Right and down pass +10 in the second or third argument of doMoveSelection,
                // after the modifiable check. Left and up pass -10 in the same slots after their
                // bounds checks.
                doMoveSelection(0, 10, 0, 3);
            }
        } else if (keyCode == KeyEvent.VK_LEFT) {

            int posLeft2 = 0;
            int left = 0;
            TemplateGroup sel = getSelection();
            // Both arrays are sized to the selection. An empty selection gives zero-length arrays
            // and the check loop below makes no passes.
            TemplateComponentFlow[] nextPos = new TemplateComponentFlow[sel.getNumObjects()];
            TemplateComponent[] nextComp = new TemplateComponent[sel.getNumObjects()];
            if (sel != null) {
                TemplateComponentFlow firstPos = sel.getFirstObjectPos();
                TemplateComponent firstComp = sel.getObjectAtPos(firstPos);

                if (firstPos != null || firstComp != null) {

                    left = firstComp.getLeft();
                    // A selection with an object already at x <= 0 is not stepped further left,
                    // which keeps nodes off negative coordinates. It moves once per key press.
                    boolean canMoveLeft = left > 0;

                    // Every pass asks for the position after firstPos, so the objects checked are
                    // the first selected object and the one following it. A null next position
                    // adds no check.
                    for (int i = 0; i <= sel.getNumObjects() - 1; i++) {
                        nextPos[i] = sel.getNextObjectPosAtTop(firstPos);
                        if (nextPos[i] != null) {
                            nextComp[i] = sel.getObjectAtPos(nextPos[i]);
                            posLeft2 = nextComp[i].getLeft();
                        }
                        if (nextPos[i] != null && posLeft2 <= 0) {
                            canMoveLeft = false;
                        }
                    }

                    // The object chosen on mouse down, a field not declared in this class, also
                    // blocks the step when its left edge is at or below zero.
                    if (objectChoosenOnMouseDown != null && objectChoosenOnMouseDown.getLeft() <= 0) {
                        canMoveLeft = false;
                    }
                    if (canMoveLeft) {
                        doMoveSelection(0, -10, 0, 3);
                    } else {
                        // When the step is blocked, doMoveSelection is still called with all
                        // zeros, so each press reaches it.
                        doMoveSelection(0, 0, 0, 0);
                    }

                }
            }
        } else if (keyCode == KeyEvent.VK_DOWN) {
            if (getDoc().isModifiable()) {
                doMoveSelection(0, 0, 10, 3);
            }
        } else if (keyCode == KeyEvent.VK_UP) {

            int posRight = 0;
            int top = 0;
            TemplateGroup sel = getSelection();
            if (sel != null) {
                TemplateComponentFlow firstPos = sel.getFirstObjectPos();
                TemplateComponent firstComp = sel.getObjectAtPos(firstPos);


                if (firstPos != null || firstComp != null) {
                    top = firstComp.getTop();
                    TemplateComponentFlow[] nextPos = new TemplateComponentFlow[sel.getNumObjects()];
                    TemplateComponent[] nextComp = new TemplateComponent[sel.getNumObjects()];


                    // Mirrors the left-arrow check on top edges. A top edge at or above zero on
                    // the first selected object, the object after it, or the mouse-down object
                    // blocks the upward step.
                    boolean canMoveUp = top > 0;

                    for (int i = 0; i <= sel.getNumObjects() - 1; i++) {
                        nextPos[i] = sel.getNextObjectPosAtTop(firstPos);
                        if (nextPos[i] != null) {
                            nextComp[i] = sel.getObjectAtPos(nextPos[i]);
                            posRight = nextComp[i].getTop();
                        }

                        if (nextPos[i] != null && posRight <= 0) {
                            canMoveUp = false;
                        }
                    }

                    if (objectChoosenOnMouseDown != null && objectChoosenOnMouseDown.getTop() <= 0) {
                        canMoveUp = false;
                    }
                    if (canMoveUp) {
                        doMoveSelection(0, 0, -10, 3);
                    } else {
                        doMoveSelection(0, 0, 0, 0);
                    }

                }
            }
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            // Escape only clears the selection; nothing is removed from the document.
            getSelection().clearSelection();
        } else {
            super.onKeyEvent(evt);
        }
    }
    // For Deleting Workflow Selcetion

    public void deleteSelection(TemplateComponent component) {
        // Removes one component outside the selection walk; copyWorkflow uses it to finish a cut.
        // A child is lifted to its top-level object, which is then removed from its layer or, if
        // it has none, from its view.
        TemplateComponent workflowComponent = component;

        TemplateDocument doc = (TemplateDocument) getDoc();
        getSelection();

        if (workflowComponent.getParent() != null) {
            workflowComponent = workflowComponent.getTopLevelObject();
        }
        if (workflowComponent.getLayer() != null) {
            workflowComponent.getLayer().removeObject(workflowComponent);
        } else if (workflowComponent.getView() != null) {
            workflowComponent.getView().removeObject(workflowComponent);
        }

        // For a link, the target port is freed only when the field mode is true. The target's ID
        // is removed from the source's true list if the link leaves a decision's true port,
        // otherwise from its ordinary next list.
        if (workflowComponent instanceof NodeFlowLink) {
            TemplateNodeConnector from = (TemplateNodeConnector) ((NodeFlowLink) workflowComponent).getFromConnector();
            TemplateNodeConnector to = (TemplateNodeConnector) ((NodeFlowLink) workflowComponent).getToConnector();
            if (mode) {
                to.setFree(true);
            }
            NodeInf nodeFrom = from.getNodeRef();
            NodeInf nodeTo = to.getNodeRef();
            if (from.isTruePort()) {
                ((DecisionInf) nodeFrom).removeNextTrueID(nodeTo.getID());
            } else {
                nodeFrom.removeNextID(nodeTo.getID());
            }

        } else if (workflowComponent instanceof NodeInf) {

            // For a node, its ID leaves the document's list, and the input ports of each successor
            // on the normal and true branches are freed, except for join nodes, which keep their
            // ports here. A later pass strips the removed ID from every node.
            int removeID = ((NodeInf) workflowComponent).getID();
            getDoc().removeIDFromList(removeID);
            Vector temp = ((NodeInf) workflowComponent).getNextID();
            if (workflowComponent instanceof DecisionInf) {
                Vector temp1 = ((DecisionInf) workflowComponent).getNextTrueID();
                temp.addAll(temp1);
            }
            if (temp != null) {

                for (int i = 0; i < temp.size(); i++) {
                    Integer nodeID = (Integer) temp.elementAt(i);
                    TemplateComponentFlow pos = doc.getFirstObjectPos();
                    while (pos != null) {
                        TemplateComponent obj = doc.getObjectAtPos(pos);
                        pos = getNextObjectPosAtTop(pos);

                        if (!(obj instanceof JoinInf)) {
                            if (obj instanceof NodeInf) {
                                if (((NodeInf) obj).getID() == nodeID.intValue()) {
                                    ((NodeInf) obj).getInputPort().setFree(true);
                                    TemplateNodeConnector port = ((NodeInf) obj).getSecondInputPort();
                                    if (port != null) {
                                        port.setFree(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Second pass over every document object: decision true lists and ordinary next lists
            // drop removeID, so no node still refers to the deleted one.
            TemplateComponentFlow pos = doc.getFirstObjectPos();
            while (pos != null) {
                TemplateComponent obj = doc.getObjectAtPos(pos);
                pos = getNextObjectPosAtTop(pos);

                if (obj instanceof NodeInf) {
                    if (obj instanceof DecisionInf) {
                        ((DecisionInf) obj).removeNextTrueID(removeID);
                    }
                    ((NodeInf) obj).removeNextID(removeID);
                }
            }
        }
    }

    @Override
    public void deleteSelection() {
        // The Delete key and deleteObject come through here. newLink calls deleteSelection(false)
        // directly, so it bypasses this printStatus check.
        if (printStatus == NORMAL) {
            deleteSelection(true);
        }
    }

    /**
     * The parameter mode hides the field of the same name. true frees a removed link's target
     * port; newLink passes false so that the port keeps its state.
     */
    public void deleteSelection(boolean mode) {
        TemplateDocument doc = (TemplateDocument) getDoc();
        TemplateGroup workflowGroup = getSelection();

        TemplateComponent templateComponent = null;

        TemplateComponentFlow workflowPath = workflowGroup.getFirstObjectPos();
        // Objects on a non-modifiable layer are stepped over and stay selected. Every other object
        // is cleared from the selection, and the walk restarts from the first position because
        // removal changes the group. The loop ends once only skipped objects remain.
        while (workflowPath != null) {
            TemplateComponent workflowComponent = workflowGroup.getObjectAtPos(workflowPath);

            if ((workflowComponent.getLayer() != null && !workflowComponent.getLayer().isModifiable())) {
                workflowPath = workflowGroup.getNextObjectPos(workflowPath);
                continue;
            }
            workflowGroup.clearSelection(workflowComponent);
            templateComponent = null;

            if (workflowComponent.getParent() != null) {
                workflowComponent = workflowComponent.getTopLevelObject();
            }
            if (workflowComponent.getLayer() != null) {
                // Loop begin and end are removed as a pair. The partner comes from the document's
                // loopEndCheck or loopBeginCheck with this node's ID, is removed from its own
                // layer, and is kept in templateComponent so that its successors are freed below.
                if (workflowComponent instanceof LoopBeginNode) {
                    LoopBeginNode loopBegin = (LoopBeginNode) workflowComponent;
                    int linkId = loopBegin.getID();
                    templateComponent = getApplicationTemplateDocument().loopEndCheck(linkId);
                    workflowComponent.getLayer().removeObject(workflowComponent);
                    templateComponent.getLayer().removeObject(templateComponent);
                } else if (workflowComponent instanceof LoopEndNode) {
                    LoopEndNode loopEnd = (LoopEndNode) workflowComponent;
                    int linkId = loopEnd.getID();
                    templateComponent = getApplicationTemplateDocument().loopBeginCheck(linkId);
                    workflowComponent.getLayer().removeObject(workflowComponent);
                    templateComponent.getLayer().removeObject(templateComponent);
                } else {
                    workflowComponent.getLayer().removeObject(workflowComponent);
                }
            } else if (workflowComponent.getView() != null) {
                workflowComponent.getView().removeObject(workflowComponent);
            }

            if (workflowComponent instanceof NodeFlowLink) {
                TemplateNodeConnector from = (TemplateNodeConnector) ((NodeFlowLink) workflowComponent).getFromConnector();
                TemplateNodeConnector to = (TemplateNodeConnector) ((NodeFlowLink) workflowComponent).getToConnector();
                NodeInf nodeFrom = from.getNodeRef();
                NodeInf nodeTo = to.getNodeRef();
                // The port of a conditional join is not freed here. removeLink is called on the
                // join after the ID bookkeeping.
                if (mode && !(nodeTo instanceof ConditionalJoinNode)) {
                    to.setFree(true);
                }
                if (from.isTruePort()) {
                    ((DecisionInf) nodeFrom).removeNextTrueID(nodeTo.getID());
                } else {
                    nodeFrom.removeNextID(nodeTo.getID());
                }

                if (nodeTo instanceof ConditionalJoinNode) {
                    ((ConditionalJoinNode) nodeTo).removeLink();
                }
            } else if (workflowComponent instanceof NodeInf) {
                int removeID = ((NodeInf) workflowComponent).getID();
                getDoc().removeIDFromList(removeID);
                Vector temp = ((NodeInf) workflowComponent).getNextID();

                // Successors of the removed loop partner are added to the list, so their ports are
                // freed as well.
                if (templateComponent != null) {
                    Vector tempCompId = ((NodeInf) templateComponent).getNextID();
                    if (tempCompId != null) {
                        temp.addAll(tempCompId);
                    }
                }

                if (workflowComponent instanceof DecisionInf) {
                    Vector temp1 = ((DecisionInf) workflowComponent).getNextTrueID();
                    if (temp1 != null) {
                        temp.addAll(temp1);
                    }
                }
                if (temp != null) {

                    for (int i = 0; i < temp.size(); i++) {
                        Integer nodeID = (Integer) temp.elementAt(i);
                        TemplateComponentFlow pos = doc.getFirstObjectPos();
                        while (pos != null) {
                            TemplateComponent obj = doc.getObjectAtPos(pos);
                            pos = getNextObjectPosAtTop(pos);

                            // A join has two input ports. Each is freed only when alreadyLinked
                            // returns false for it, so a join still fed by another branch keeps
                            // that port taken.
                            if (obj instanceof JoinInf) {
                                if (((JoinInf) obj).getID() == nodeID.intValue()) {
                                    TemplateNodeConnector port1 = ((JoinInf) obj).getInputPort();
                                    if (!port1.alreadyLinked(port1)) {
                                        port1.setFree(true);
                                    }
                                    TemplateNodeConnector port2 = ((JoinInf) obj).getSecondInputPort();
                                    if (!port2.alreadyLinked(port2)) {
                                        port2.setFree(true);
                                    }
                                }
                            } else if (obj instanceof NodeInf) {
                                // Other nodes get their first input port freed unconditionally,
                                // and a second port too when they have one.
                                if (((NodeInf) obj).getID() == nodeID.intValue()) {
                                    ((NodeInf) obj).getInputPort().setFree(true);
                                    TemplateNodeConnector port = ((NodeInf) obj).getSecondInputPort();
                                    if (port != null) {
                                        port.setFree(true);
                                    }

                                    // A ConditionalJoinNode that reaches this branch also drops a
                                    // link through removeLink when its predecessor is deleted.
                                    if (obj instanceof ConditionalJoinNode) {
                                        ((ConditionalJoinNode) obj).removeLink();
                                    }
                                }
                            }
                        }
                    }
                }
                // As in the single-component version, every remaining node drops removeID from its
                // next list, and decisions also drop it from their true list.
                TemplateComponentFlow pos = doc.getFirstObjectPos();
                while (pos != null) {
                    TemplateComponent obj = doc.getObjectAtPos(pos);
                    pos = getNextObjectPosAtTop(pos);
                    if (obj instanceof NodeInf) {
                        if (obj instanceof DecisionInf) {
                            ((DecisionInf) obj).removeNextTrueID(removeID);
                        }

                        ((NodeInf) obj).removeNextID(removeID);
                    }
                }
            }

            // Restarting from the first position instead of advancing is needed because
            // clearSelection has just changed the group being walked.
            workflowPath = workflowGroup.getFirstObjectPos();
        }

    }

    /**
     * Returns the names of the variables that myApp defines for the template of startDialogPa's
     * node, so startDialogPa must be set before this is called. An empty vector comes back when
     * there are no variables.
     */
    public Vector getVariableList() {
        String tempDefID = startDialogPa.myObject.getTempDefID();
        startDialogPa.myObject.setTempDefID(tempDefID);
        Vector var = myApp.getVariableList(tempDefID);
        Vector temp = new Vector();
        if (var != null) {
            for (int j = 0; j < var.size(); j++) {
                Variable variable = (Variable) var.elementAt(j);
                temp.addElement(variable.getName());
            }
        }
        return temp;
    }
    /*

     * For Copy,Cut & Paste
     */

    public void copyWorkflow(TemplateDefinitionTreeNode treeNodecopy) {

        // Enables the paste item at once, so initialize must have run. For each selected top-level
        // object, the clipboard's copy flag, object and source tree node are set, so when several
        // are selected a paste gets the last top-level one.
        popup.getComponent(2).setEnabled(true);
        TemplateGroup sel = getSelection();
        TemplateComponent obj = null;
        ClipBoard clipBoard = ClipBoard.getInstance();

        if (!sel.isEmpty()) {
            TemplateComponentFlow pos = sel.getFirstObjectPos();
            while (pos != null) {
                obj = sel.getObjectAtPos(pos);
                pos = sel.getNextObjectPos(pos);

                if (!obj.isTopLevel()) {
                    continue;
                }

                clipBoard.setCopyFlag(true);
                clipBoard.setCopyObject(obj);
                clipBoard.setCopyNodeObj(treeNodecopy);

            }
        }
        // On a cut, the flag is cleared and the last object visited is removed with
        // deleteSelection(TemplateComponent), which lifts a child to its top-level node. Nothing
        // is removed when the selection was empty.
        if (clipBoard.isCutFlag()) {
            clipBoard.setCutFlag(false);
            if (obj != null) {
                deleteSelection(obj);
            }
        }
    }
    
    /**
     * Does nothing unless the clipboard has the copy or cut flag set. The stored node is
     * deep-cloned so the original is untouched, and the clone receives the target template's
     * "TemplateDefID" before the per-type handling below.
     */
    public void pasteWorkflow(TemplateDefinitionTreeNode treeNode) {

        ClipBoard clipBoard = ClipBoard.getInstance();
        TemplateDefinitionTreeNode tempobj = clipBoard.getCopyNodeObj();

        if (clipBoard.isCopyFlag() || clipBoard.isCutFlag()) {
            TemplateComponent object = clipBoard.getCopyObject();
            Object copiedObject = DeepClone.deepClone((Object) object);
            ((NodeInf) copiedObject).setTempDefID((String) treeNode.getTempDetails().get("TemplateDefID"));

            // For Task
            if (copiedObject instanceof TaskNode) {

                // Each branch follows the same steps: clear the label, drop the copied next IDs so
                // the pasted node starts with no links, register the clone with the document,
                // initialize its image at the standard point, move it to the default location, lay
                // out children, then give it a new ID and the standard size, repaint it and clear
                // the copy flag.
                taskNode = (TaskNode) copiedObject;
                taskNode.setText("");
                if (taskNode.getNextID() != null) {
                    taskNode.getNextID().removeAllElements();
                }

                // Task nodes are registered under treeNode.getTemplateDefinitionID(). The other
                // types use the clone's template ID, which was set just above from
                // "TemplateDefID".
                taskNode = (TaskNode) getDoc().newTaskNode(treeNode.getTemplateDefinitionID(),
                        (TaskNode) copiedObject);

                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(TaskNode.myStdPoint,
                        taskNode.getImage().getSize(),
                        taskNode.getImage(), taskNode.getLabelString(),
                        true, true, false, false,
                        0, (TaskNode) copiedObject, true);

                ((TaskNode) copiedObject).setTopLeft(loc);
                ((TaskNode) copiedObject).layoutChildren();
                // Only task, start and done nodes pass their actions to collectNodeVariables.
                // Other pasted types add nothing to variables.
                Vector actions = taskNode.getActivatedActions();
                collectNodeVariables(actions);
                taskNode.setSize(TaskNode.getStdSize());
                // The ID 0 passed to initialize is replaced here by the document's next node ID,
                // so the pasted node does not share an ID with its source.
                taskNode.setID(getDoc().getNextNodeID());
                TemplateCanvasArea canvas = taskNode;
                repaint(canvas.getBoundingRect());
                // The copy flag is cleared after each paste, so doPopupMenu disables paste until
                // something new is copied.
                clipBoard.setCopyFlag(false);

            } // For Resolution
            else if (copiedObject instanceof ResolutionNode) {

                resolNode = (ResolutionNode) copiedObject;
                // Resolution nodes are labelled "Resolution"; every other type is given an empty
                // label.
                resolNode.setText("Resolution");
                if (resolNode.getNextID() != null) {
                    resolNode.getNextID().removeAllElements();
                }

                resolNode = (ResolutionNode) getDoc().newResolutionNode(treeNode.getTemplateDefinitionID(),
                        (ResolutionNode) copiedObject);

                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(ResolutionNode.myStdPoint,
                        resolNode.getImage().getSize(),
                        resolNode.getImage(), resolNode.getLabelString(),
                        true, true, false, false,
                        0, (ResolutionNode) copiedObject, true);

                ((ResolutionNode) copiedObject).setTopLeft(loc);
                ((ResolutionNode) copiedObject).layoutChildren();
                resolNode.setSize(ResolutionNode.getStdSize());
                resolNode.setID(getDoc().getNextNodeID());
                TemplateCanvasArea canvas = resolNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For Copy of nodes Start */
            } else if (copiedObject instanceof StartNode) {

                startNode = (StartNode) copiedObject;
                startNode.setText("");
                if (startNode.getNextID() != null) {
                    startNode.getNextID().removeAllElements();
                }
                startNode = (StartNode) getDoc().newStartNode(
                        ((StartNode) copiedObject).getTempDefID(), (StartNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(StartNode.myStdPoint,
                        startNode.getImage().getSize(),
                        startNode.getImage(), startNode.getLabelString(),
                        false, true, false, false,
                        0, (StartNode) copiedObject, true);

                ((StartNode) copiedObject).setTopLeft(loc);
                (((StartNode) copiedObject)).layoutChildren();
                startNode.setSize(StartNode.getStdSize());
                startNode.setID(getDoc().getNextNodeID());
                TemplateCanvasArea canvas = startNode;
                repaint(canvas.getBoundingRect());
                Vector actions = startNode.getAction();
                collectNodeVariables(actions);
                clipBoard.setCopyFlag(false);

                /* For Done Node Start */
            } else if (copiedObject instanceof DoneNode) {
                dNode = (DoneNode) copiedObject;
                dNode.setText("");
                if (dNode.getNextID() != null) {
                    dNode.getNextID().removeAllElements();
                }
                dNode = (DoneNode) getDoc().newDoneNode(
                        ((DoneNode) copiedObject).getTempDefID(), (DoneNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(DoneNode.myStdPoint,
                        dNode.getImage().getSize(),
                        dNode.getImage(),
                        dNode.getLabelString(),
                        true, false, false, false,
                        0, (DoneNode) copiedObject, true);

                ((DoneNode) copiedObject).setTopLeft(loc);
                ((DoneNode) copiedObject).layoutChildren();
                Vector actions = dNode.getAction();
                collectNodeVariables(actions);
                dNode.setSize(DoneNode.getStdSize());
                dNode.setID(getDoc().getNextNodeID());
                TemplateCanvasArea canvas = dNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For And/Join Node Start */
            } else if (copiedObject instanceof AndNode) {
                aNode = (AndNode) copiedObject;
                aNode.setText("");
                if (aNode.getNextID() != null) {
                    aNode.getNextID().removeAllElements();
                }
                aNode = (AndNode) getDoc().newAndNode(
                        ((AndNode) copiedObject).getTempDefID(), (AndNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(AndNode.myStdPoint,
                        aNode.getImage().getSize(),
                        aNode.getImage(), aNode.getLabelString(),
                        true, true, true, false,
                        0, (AndNode) copiedObject, true);

                ((AndNode) copiedObject).setTopLeft(loc);
                (((AndNode) copiedObject)).layoutChildren();
                // The four boolean flags passed to initialize differ by type: start passes false,
                // true, false, false; done passes true, false, false, false; and/or pass true,
                // true, true, false; decision passes true, true, false, true.
                aNode.setID(getDoc().getNextNodeID());
                aNode.setSize(AndNode.getStdSize());
                TemplateCanvasArea canvas = aNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For Or/Join Node Start */
            } else if (copiedObject instanceof OrNode) {
                orNode = (OrNode) copiedObject;
                orNode.setText("");
                if (orNode.getNextID() != null) {
                    orNode.getNextID().removeAllElements();
                }
                orNode = (OrNode) getDoc().newOrNode(
                        ((OrNode) copiedObject).getTempDefID(), (OrNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(OrNode.myStdPoint,
                        orNode.getImage().getSize(),
                        orNode.getImage(), orNode.getLabelString(),
                        true, true, true, false,
                        0, (OrNode) copiedObject, true);

                ((OrNode) copiedObject).setTopLeft(loc);
                (((OrNode) copiedObject)).layoutChildren();
                orNode.setID(getDoc().getNextNodeID());
                orNode.setSize(OrNode.getStdSize());
                TemplateCanvasArea canvas = orNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For Decision Node Start */
            } else if (copiedObject instanceof DecisionNode) {
                deciNode = (DecisionNode) copiedObject;
                deciNode.setText("");
                if (deciNode.getNextID() != null) {
                    deciNode.getNextID().removeAllElements();
                }
                deciNode = (DecisionNode) getDoc().newDecisionNode(
                        ((DecisionNode) copiedObject).getTempDefID(),
                        (DecisionNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(DecisionNode.myStdPoint,
                        deciNode.getImage().getSize(),
                        deciNode.getImage(), deciNode.getLabelString(),
                        true, true, false, true,
                        0, (DecisionNode) copiedObject, true);

                ((DecisionNode) copiedObject).setTopLeft(loc);
                (((DecisionNode) copiedObject)).layoutChildren();
                deciNode.setID(getDoc().getNextNodeID());
                deciNode.setSize(DecisionNode.getStdSize());
                TemplateCanvasArea canvas = deciNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For Event Node Start */
            } else if (copiedObject instanceof EventNode) {
                eveNode = (EventNode) copiedObject;
                eveNode.setText("");
                if (eveNode.getNextID() != null) {
                    eveNode.getNextID().removeAllElements();
                }
                eveNode = (EventNode) getDoc().newEventNode(
                        ((EventNode) copiedObject).getTempDefID(), (EventNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(EventNode.myStdPoint,
                        eveNode.getImage().getSize(),
                        eveNode.getImage(), eveNode.getLabelString(),
                        true, true, false, false,
                        0, (EventNode) copiedObject, true);

                ((EventNode) copiedObject).setTopLeft(loc);
                (((EventNode) copiedObject)).layoutChildren();
                eveNode.setID(getDoc().getNextNodeID());
                eveNode.setSize(EventNode.getStdSize());
                TemplateCanvasArea canvas = eveNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For Splitter Node Start */
            } else if (copiedObject instanceof SplitterNode) {
                splitNode = (SplitterNode) copiedObject;
                splitNode.setText("");
                if (splitNode.getNextID() != null) {
                    splitNode.getNextID().removeAllElements();
                }
                splitNode = (SplitterNode) getDoc().newSplitterNode(
                        ((SplitterNode) copiedObject).getTempDefID(), (SplitterNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(SplitterNode.myStdPoint,
                        splitNode.getImage().getSize(),
                        splitNode.getImage(), splitNode.getLabelString(),
                        true, true, false, false,
                        0, (SplitterNode) copiedObject, true);

                ((SplitterNode) copiedObject).setTopLeft(loc);
                (((SplitterNode) copiedObject)).layoutChildren();
                splitNode.setID(getDoc().getNextNodeID());
                splitNode.setSize(SplitterNode.getStdSize());
                TemplateCanvasArea canvas = splitNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For ConditionalJoin Node Start */
            } else if (copiedObject instanceof ConditionalJoinNode) {
                cjoinNode = (ConditionalJoinNode) copiedObject;
                cjoinNode.setText("");
                if (cjoinNode.getNextID() != null) {
                    cjoinNode.getNextID().removeAllElements();
                }
                cjoinNode = (ConditionalJoinNode) getDoc().newConditionalJoinNode(
                        ((ConditionalJoinNode) copiedObject).getTempDefID(), (ConditionalJoinNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(ConditionalJoinNode.myStdPoint,
                        cjoinNode.getImage().getSize(),
                        cjoinNode.getImage(), cjoinNode.getLabelString(),
                        true, true, false, false,
                        0, (ConditionalJoinNode) copiedObject, true);

                ((ConditionalJoinNode) copiedObject).setTopLeft(loc);
                (((ConditionalJoinNode) copiedObject)).layoutChildren();
                cjoinNode.setID(getDoc().getNextNodeID());
                cjoinNode.setSize(ConditionalJoinNode.getStdSize());
                TemplateCanvasArea canvas = cjoinNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For ForBegin Node Start */
            } else if (copiedObject instanceof LoopBeginNode) {
                loopBNode = (LoopBeginNode) copiedObject;
                loopBNode.setText("");
                if (loopBNode.getNextID() != null) {
                    loopBNode.getNextID().removeAllElements();
                }
                loopBNode = (LoopBeginNode) getDoc().newLoopBeginNode(
                        ((LoopBeginNode) copiedObject).getTempDefID(), (LoopBeginNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(LoopBeginNode.myStdPoint,
                        loopBNode.getImage().getSize(),
                        loopBNode.getImage(), loopBNode.getLabelString(),
                        true, true, false, false,
                        0, (LoopBeginNode) copiedObject, true);

                ((LoopBeginNode) copiedObject).setTopLeft(loc);
                (((LoopBeginNode) copiedObject)).layoutChildren();
                // The iterator name is read before the ID changes. When it is present, a
                // VariableCopierDialog opens for that single name, recorded with the class name of
                // the name string itself, "java.lang.String".
                String variable = loopBNode.getIteratorName();
                loopBNode.setID(getDoc().getNextNodeID());
                loopBNode.setSize(LoopBeginNode.getStdSize());
                TemplateCanvasArea canvas = loopBNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* for Variable Dialog */
                if (variable != null) {
                    HashMap variableMap = new HashMap();
                    variableMap.put(variable, variable.getClass().getName());
                    new VariableCopierDialog(variableMap, treeNode, null);
                }

                /* For ForEnd Node Start */
            } else if (copiedObject instanceof LoopEndNode) {
                loopENode = (LoopEndNode) copiedObject;
                loopENode.setText("");
                if (loopENode.getNextID() != null) {
                    loopENode.getNextID().removeAllElements();
                }
                loopENode = (LoopEndNode) getDoc().newLoopEndNode(
                        ((LoopEndNode) copiedObject).getTempDefID(), (LoopEndNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(LoopEndNode.myStdPoint,
                        loopENode.getImage().getSize(),
                        loopENode.getImage(), loopENode.getLabelString(),
                        true, true, false, false,
                        0, (LoopEndNode) copiedObject, true);

                ((LoopEndNode) copiedObject).setTopLeft(loc);
                (((LoopEndNode) copiedObject)).layoutChildren();
                loopENode.setID(getDoc().getNextNodeID());
                loopENode.setSize(LoopEndNode.getStdSize());
                TemplateCanvasArea canvas = loopENode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For Continue Node Start */
            } else if (copiedObject instanceof ContinueNode) {
                contNode = (ContinueNode) copiedObject;
                contNode.setText("");
                if (contNode.getNextID() != null) {
                    contNode.getNextID().removeAllElements();
                }
                contNode = (ContinueNode) getDoc().newContinueNode(
                        ((ContinueNode) copiedObject).getTempDefID(), (ContinueNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(ContinueNode.myStdPoint,
                        contNode.getImage().getSize(),
                        contNode.getImage(), contNode.getLabelString(),
                        true, false, false, false,
                        0, (ContinueNode) copiedObject, true);

                ((ContinueNode) copiedObject).setTopLeft(loc);
                (((ContinueNode) copiedObject)).layoutChildren();
                contNode.setID(getDoc().getNextNodeID());
                contNode.setSize(ContinueNode.getStdSize());
                TemplateCanvasArea canvas = contNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For Break Node Start */
            } else if (copiedObject instanceof BreakNode) {
                brNode = (BreakNode) copiedObject;
                brNode.setText("");
                if (brNode.getNextID() != null) {
                    brNode.getNextID().removeAllElements();
                }
                brNode = (BreakNode) getDoc().newBreakNode(
                        ((BreakNode) copiedObject).getTempDefID(), (BreakNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(BreakNode.myStdPoint,
                        brNode.getImage().getSize(),
                        brNode.getImage(), brNode.getLabelString(),
                        true, false, false, false,
                        0, (BreakNode) copiedObject, true);

                ((BreakNode) copiedObject).setTopLeft(loc);
                (((BreakNode) copiedObject)).layoutChildren();
                brNode.setID(getDoc().getNextNodeID());
                brNode.setSize(BreakNode.getStdSize());
                TemplateCanvasArea canvas = brNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For Switch Node Start */
            } else if (copiedObject instanceof SwitchNode) {
                switNode = (SwitchNode) copiedObject;
                switNode.setText("");
                if (switNode.getNextID() != null) {
                    switNode.getNextID().removeAllElements();
                }
                switNode = (SwitchNode) getDoc().newSwitchNode(
                        ((SwitchNode) copiedObject).getTempDefID(), (SwitchNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(SwitchNode.myStdPoint,
                        switNode.getImage().getSize(),
                        switNode.getImage(), switNode.getLabelString(),
                        true, true, false, false,
                        0, (SwitchNode) copiedObject, true);

                ((SwitchNode) copiedObject).setTopLeft(loc);
                (((SwitchNode) copiedObject)).layoutChildren();
                switNode.setID(getDoc().getNextNodeID());
                switNode.setSize(SwitchNode.getStdSize());
                TemplateCanvasArea canvas = switNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For Send JSP Node Start */
            } else if (copiedObject instanceof SendJSPNode) {
                jspNode = (SendJSPNode) copiedObject;
                jspNode.setText("");
                if (jspNode.getNextID() != null) {
                    jspNode.getNextID().removeAllElements();
                }
                jspNode = (SendJSPNode) getDoc().newSendJSPNode(
                        ((SendJSPNode) copiedObject).getTempDefID(), (SendJSPNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(SendJSPNode.myStdPoint,
                        jspNode.getImage().getSize(),
                        jspNode.getImage(), jspNode.getLabelString(),
                        true, false, false, false,
                        0, (SendJSPNode) copiedObject, true);

                ((SendJSPNode) copiedObject).setTopLeft(loc);
                (((SendJSPNode) copiedObject)).layoutChildren();
                jspNode.setSize(SendJSPNode.getStdSize());
                jspNode.setID(getDoc().getNextNodeID());
                TemplateCanvasArea canvas = jspNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For ConnectorStart Node Start */
            } else if (copiedObject instanceof ConnectorStart) {
                connNode = (ConnectorStart) copiedObject;
                connNode.setText("");
                if (connNode.getNextID() != null) {
                    connNode.getNextID().removeAllElements();
                }
                connNode = (ConnectorStart) getDoc().newConnectionNode(
                        ((ConnectorStart) copiedObject).getTempDefID(), (ConnectorStart) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(ConnectorStart.myStdPoint,
                        connNode.getImage().getSize(),
                        connNode.getImage(), connNode.getLabelString(),
                        true, false, false, false,
                        0, (ConnectorStart) copiedObject, true);

                ((ConnectorStart) copiedObject).setTopLeft(loc);
                (((ConnectorStart) copiedObject)).layoutChildren();
                connNode.setID(getDoc().getNextNodeID());
                connNode.setSize(ConnectorStart.getStdSize());
                TemplateCanvasArea canvas = connNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

                /* For ConnectorEnd Node Start */
            } else if (copiedObject instanceof ConnectorEnd) {
                connEnd = (ConnectorEnd) copiedObject;
                connEnd.setText("");
                if (connEnd.getNextID() != null) {
                    connEnd.getNextID().removeAllElements();
                }
                connEnd = (ConnectorEnd) getDoc().newConnectorEndNode(
                        ((ConnectorEnd) copiedObject).getTempDefID(), (ConnectorEnd) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);

                }
                ((TemplateNode) copiedObject).initialize(ConnectorEnd.myStdPoint,
                        connEnd.getImage().getSize(),
                        connEnd.getImage(), connEnd.getLabelString(),
                        false, true, false, false,
                        0, (ConnectorEnd) copiedObject, true);

                ((ConnectorEnd) copiedObject).setTopLeft(loc);
                (((ConnectorEnd) copiedObject)).layoutChildren();
                connEnd.setID(getDoc().getNextNodeID());
                connEnd.setSize(ConnectorEnd.getStdSize());
                TemplateCanvasArea canvas = connEnd;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
            }
            // When the paste goes into a different tree node than the one copied from and
            // variables is not empty, the gathered variables are offered through
            // VariableCopierDialog. Pasting back into the source tree node skips the dialog.
            if (!tempobj.equals(treeNode) && variables.size() > 0) {
                new VariableCopierDialog(variables, treeNode, null);
            }
        }
    }

    /**
     * Collects the variables used by the given node actions.
     *
     * @param actions the actions of the pasted node
     */
    private void collectNodeVariables(Vector actions) {
        // A null action list is ignored. Each listed action type contributes its getVariables map,
        // and other actions add nothing. The checks are separate ifs, so an action matching
        // several types is merged once per match, with the same result because later puts
        // overwrite.
        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {
                Object ob = actions.get(i);
                if (ob instanceof ActionSendError) {
                    HashMap temp = ((ActionSendError) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionEval) {
                    HashMap temp = ((ActionEval) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionQueryBuilder) {
                    HashMap temp = ((ActionQueryBuilder) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionCustomAPI) {
                    HashMap temp = ((ActionCustomAPI) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionInitialize) {
                    HashMap temp = ((ActionInitialize) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionSendXml) {
                    HashMap temp = ((ActionSendXml) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionCallProgram) {
                    HashMap temp = ((ActionCallProgram) ob).getVariables();
                    addVariables(temp);
                }
               
                if (ob instanceof ActionGetGlobalVariable) {
                    HashMap temp = ((ActionGetGlobalVariable) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionSetGlobalVariable) {
                    HashMap temp = ((ActionSetGlobalVariable) ob).getVariables();
                    addVariables(temp);
                }
               
                if ((ob instanceof ActionTimeStamp)) {
                    HashMap temp = ((ActionTimeStamp) ob).getVariables();
                    addVariables(temp);
                }
                if ((ob instanceof ActionSetValue)) {
                    HashMap temp = ((ActionSetValue) ob).getVariables();
                    addVariables(temp);
                }
                if ((ob instanceof ActionPublishMessage)) {
                    HashMap temp = ((ActionPublishMessage) ob).getVariables();
                    addVariables(temp);
                }
                if ((ob instanceof ActionSubscribeMessage)) {
                    HashMap temp = ((ActionSubscribeMessage) ob).getVariables();
                    addVariables(temp);
                }
                if ((ob instanceof ActionWebServiceInvocation)) {
                    HashMap temp = ((ActionWebServiceInvocation) ob).getVariables();
                    addVariables(temp);
                }
                if ((ob instanceof ActionWriteToFile)) {
                    HashMap temp = ((ActionWriteToFile) ob).getVariables();
                    addVariables(temp);
                }
                if ((ob instanceof ActionObjectCreation)) {
                    HashMap temp = ((ActionObjectCreation) ob).getVariables();
                    addVariables(temp);
                }
                if ((ob instanceof ActionBlobInsert)) {
                    HashMap temp = ((ActionBlobInsert) ob).getVariables();
                    addVariables(temp);
                }
            }
        }
    }

    // Merges the given variables into the ones offered to the variable copier
    private void addVariables(HashMap temp) {
        // Existing keys take the newer value. Merging {a=int} and then {a=String} leaves a=String
        // in variables.
        Set set = temp.keySet();
        Iterator iterator = set.iterator();

        while (iterator.hasNext()) {
            Object key = iterator.next();
            Object value = temp.get(key);
            variables.put(key, value);
        }
    }

    /**
     * Checks whether any node is selected or not.
     *
     * @return true if any node selected else false
     */
    public boolean isNodeSelected() {
        // Returns true as soon as any non-null component is found, whether a link or a node. An
        // empty selection gives false.
        TemplateGroup templateGroup = getSelection();
        boolean flag = false;

        for (TemplateComponentFlow templatePath = templateGroup.getFirstObjectPos(); templatePath != null; templatePath = templateGroup.getNextObjectPos(templatePath)) {
            TemplateComponent templateComponent1 = templateGroup.getObjectAtPos(templatePath);
            if (templateComponent1 != null) {
                flag = true;
                break;
            }
        }

        return flag;
    }
    /*
     * End Of Copy Paste
     */
    /* End Of Node Copy/Paste */

    public ProcessTemplateDocument getApplicationTemplateDocument() {
        // Same cast as getDoc. The loop and connector lookups and deleteSelection depend on the
        // document being a ProcessTemplateDocument.
        return (ProcessTemplateDocument) getDoc();
    }

    /**
     * Finds the document object paired with the connector start whose character
     * getTextConnectorStart reports. connectorStartCheck does the reverse with the end character.
     */
    public TemplateComponent connectorEndCheck() {
        NodeInf nodeObj = null;
        char connectorChar = getTextConnectorStart();

        TemplateComponent templateComponent = getApplicationTemplateDocument().connectorEndCheck(connectorChar);

        return templateComponent;
    }

    public TemplateComponent connectorStartCheck() {
        NodeInf nodeObj = null;
        char connectorChar = getTextConnectorEnd();
        TemplateComponent templateComponent = getApplicationTemplateDocument().connectorStartCheck(connectorChar);

        return templateComponent;
    }

    /**
     * Finds the loop end paired with the loop begin at the given point, through that begin's ID.
     * deleteSelection(boolean) uses the same document lookup with a node's own ID.
     */
    public TemplateComponent loopEndCheck(Point point) {
        NodeInf nodeObj = null;
        int nodeId = getLoopBeginId(point);
        TemplateComponent templateComponent = getApplicationTemplateDocument().loopEndCheck(nodeId);
        return templateComponent;
    }

    /**
     * Reverse of loopEndCheck: finds the loop begin paired with the loop end at the given point.
     */
    public TemplateComponent loopBeginCheck(Point point) {
        NodeInf nodeObj = null;
        int nodeId = getLoopEndId(point);
        TemplateComponent templateComponent = getApplicationTemplateDocument().loopBeginCheck(nodeId);

        return templateComponent;
    }

    public void insertStrutsNode(String tempDefID){
    }
    
    /**
     * Handles each selected top-level task node. With at most one next ID and no attached event
     * details, the user is told to design the workflow first; otherwise AttachedEventDialog opens.
     * A task with two outgoing next IDs opens the dialog even with no details attached.
     */
    public void editAttachedEventDetails() {
        TemplateGroup sel = getSelection();
        if (sel.isEmpty()) {
            return;
        }

        TemplateComponentFlow pos = sel.getFirstObjectPos();
        while (pos != null) {
            TemplateComponent obj = sel.getObjectAtPos(pos);
            pos = sel.getNextObjectPos(pos);
            if (!obj.isTopLevel()) {
                continue;
            }
            if (obj instanceof TaskNode) {
                if(((TaskNode)obj).getNextID().size()<=1 && ((TaskNode) obj).getAttachedEventDetails().size()<=0){
                     JOptionPane.showMessageDialog(null, "Design the workFlow First", "Error", JOptionPane.ERROR_MESSAGE);
                }else{
                    editAttachedEvent(((TaskNode) obj));
                }
            }
        }
    }
    /**
     * The dialog receives the application's current template definition ID rather than the node's
     * own.
     */
    private void editAttachedEvent(TaskNode taskNode) {
        new AttachedEventDialog(getFrame(), taskNode, getApp(), getApp().getTemplateDefinitionId());
    }

}
