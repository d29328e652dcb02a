/*
 * Provides the editing canvas for a business flow diagram: it creates flow nodes through the
 * document, places them on the canvas, opens each node type's edit dialog and property table, and
 * reacts to mouse, popup and keyboard input. Copy, cut and paste share state through the ClipBoard
 * singleton. A cut sets the cut flag, a copy records the object and then deletes it when that flag
 * is set, and a paste inserts a clone and clears the copy flag. Deletion keeps the graph
 * consistent by updating every node's next-ID lists and freeing successor input ports. Loading
 * from XML hands work to a Runnable that lays the nodes out later on the Swing event thread.
 */
package com.talnevia.workbench.studio.BFB;

import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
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
import com.talnevia.workbench.studio.process.ActionPanel;
import com.talnevia.workbench.studio.process.AttachedEventDialog;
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
import com.talnevia.workbench.studio.tree.BfbVariableCopierDialog;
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
 * A Swing view over a TemplateDocument whose document is expected to be a
 * BusinessFlowTemplateDocument, since getDoc results are cast to it throughout. initialize
 * registers the view as its own view listener, so viewChanged below receives this view's events.
 * Most methods need initialize to have run first, because they use myApp or the popup it sets.
 */
public class BusinessFlowTemplateView extends TemplateViewArea implements TemplateViewListener,
        ProcessView, Serializable {

    /**
     * Values for printStatus. deleteSelection() only deletes anything while printStatus equals
     * NORMAL.
     */
    public static final int NORMAL = 0;

    public static final int DEBUG = 1;

    /**
     * Status codes for setBreakPoint. Any other value leaves the selected nodes unchanged.
     */
    public static final int ADDBREAKPOINT = 0;

    public static final int REMOVEBREAKPOINT = 1;

    /**
     * getDefaultLocation returns this Point object itself, so every insert method gets the same
     * instance unless setDefaultLocation replaces it.
     */
    private Point myDefaultLocation = new Point(10, 10);

    private ProcessDrawing myApp;

    private JInternalFrame myInternalFrame;

    /**
     * Static, so it is shared by all views. Each constructor overwrites it with its own
     * getFrame(), and getMyFrame returns whichever view was constructed last.
     */
    private static Frame myFrame;

    /**
     * When false, doMouseDown and doMouseUp return false without any picking or superclass
     * handling. deleteSelection(TemplateComponent) also reads it to decide whether a deleted link
     * frees its target connector.
     */
    private boolean mode = true;

    /**
     * Result of the last loadFromXML. It is reset to false at the start of each load, so it stays
     * false if both load attempts throw.
     */
    private boolean errorFreeXML;

    /**
     * Holds the list last passed to loadStatusXML. It is kept even when the document's status load
     * throws.
     */
    private List statusData;

    /**
     * Set only by the (doc, int) constructor and otherwise 0, which equals NORMAL. Any other value
     * makes deleteSelection() a no-op.
     */
    private int printStatus;

    /**
     * Recorded by insertEvent from its argument. No other insert method changes it.
     */
    private String templateDefinitionId = "";

    /**
     * Static and shared by all views. showPropertyTable disposes whatever dialog it currently
     * refers to before it may open a new one.
     */
    public static JDialog dialog;

    public ArrayList tc = new ArrayList();

    public Vector vector = new Vector();

    public ActionPanel actionPanel;

    public boolean flag;

    public boolean copied;

    public StartDialog startDialogCP, startDialogPa, startDialogPaste;

    /**
     * Fields of this kind hold the node of that type most recently inserted or pasted in this
     * view. Each insert or paste overwrites them.
     */
    public StartNode startNode, sn;

    public DoneNode dNode;

    public DoneDialog doneDialogCP, doneDialogPa, doneDialogPaste;

    public DoneNode dn;

    public TransactionStartNode TSNode;

    public TransactionEndNode TENode;

    public AndNode aNode, an;

    public AndDialog andDialogCP, andDialogPa, andDialogPaste;

    public OrNode orNode, on;

    public OrDialog orDialogCP, orDialogPa, orDialogPaste;

    public DecisionNode deciNode, den;

    public DecisionDialog decDialogCP, decDialogPa, decDialogPaste;

    public EventNode eveNode, en;

    public EventDialog eventDialogCP, eventDialogPa, eventDialogPaste;

    /**
     * insertConditionalJoin writes the new join's ID into this node, so a splitter must have been
     * inserted or pasted in this view first, or that call throws on a null reference.
     */
    public SplitterNode splitNode, spn;

    public SplitterDialog splitterDialogCP, splitterDialogPa, splitterDialogPaste;

    public ConditionalJoinNode cjoinNode, cjn;

    public ConditionalJoinDialog conjoinDialogCP, conjoinDialogPa, conjoinDialogPaste;

    public ContinueNode contNode, con;

    public ContinueDialog contDialogCP, contDialogPa, contDialogPaste;

    public BreakNode brNode, brn;

    public BreakDialog breakDialogCP, breakDialogPa, breakDialogPaste;

    public SwitchNode switNode, swn;

    public SwitchDialog switchDialogCP, switchDialogPa, switchDialogPaste;

    public Vector v = new Vector();

    public LoopBeginNode loopBNode, lbn;

    public LoopBeginDialog loopBDialogCP, loopBDialogPa, loopBDialogPaste;

    public LoopEndNode loopENode, len;

    public LoopEndDialog loopEDialogCP, loopEDialogPa, loopEDialogPaste;

    public TaskNode taskNode, tn;

    public TaskDialog taskDialogCP, taskDialogPa, taskDialogPaste;

    public ResolutionNode resolNode;

    public ResolutionDialog resolDialog;

    public SendJSPNode jspNode, sjspn;

    public SendJSPDialog jspDialogCP, jspDialogPa, jspDialogPaste;

    public boolean cutFlag;

    TemplateComponent objCut;

    /**
     * Press point in document coordinates, refreshed on every doMouseDown even when mode is false.
     * enableIcon and disableIcon pick the object under this point.
     */
    private Point mousePoint;

    /**
     * Static, so it is shared by all views. enableIcon sets it to false and disableIcon sets it to
     * true, and only when the first selected object is a TaskNode.
     */
    public static boolean isDisabled = false;

    /**
     * Variable name to value entries gathered from the actions of pasted nodes. It is only ever
     * added to here, so entries from earlier pastes in this view stay in it. bfbpasteWorkflow
     * offers them to a BfbVariableCopierDialog.
     */
    private HashMap variables = new HashMap();

    /**
     * Taken from myApp in initialize and again in every doPopupMenu. Its component at index 2 is
     * enabled only while the ClipBoard has its copy or cut flag set.
     */
    JPopupMenu popup;

    private BPMSPropertyTable propertyTable;

    private JInternalFrame propInternalFrame;

    public ConnectorStart connNode, conn;

    public ConnectorEnd connEnd, connE;

    /**
     * Numbering for connector labels. insertConnectStart increments it before building its label,
     * and insertConnectorEnd reuses the current value without incrementing.
     */
    private int connectorCount;

    /**
     * Builds a view without a document and captures the frame into the static myFrame.
     */
    public BusinessFlowTemplateView() {

        myFrame = getFrame();
    }

    public BusinessFlowTemplateView(TemplateDocument doc) {

        super(doc);
        myFrame = getFrame();
    }

    /**
     * Chains to the document constructor and then sets mode. Passing false makes the view ignore
     * mouse presses and releases.
     */
    public BusinessFlowTemplateView(TemplateDocument doc, boolean argMode) {

        this(doc);
        mode = argMode;
    }

    /**
     * Chains through (doc, true), so mouse handling stays on, and then stores the print status. A
     * non-zero value blocks deleteSelection().
     */
    public BusinessFlowTemplateView(TemplateDocument doc, int print) {

        this(doc, true);
        printStatus = print;
    }

    /**
     * Must run before popup or document-creation methods, because myApp and popup are null until
     * it does. The internal frame is stored before updateTitle, since updateTitle does nothing
     * while no frame is set.
     */
    public void initialize(ProcessDrawing app, JInternalFrame frame) {

        myApp = app;
        setProcessDrawing(myApp);

        popup = myApp.getPopup();

        // Starts with the index-2 popup item disabled. It matches the state doPopupMenu sets when
        // the clipboard holds neither a copy nor a cut.
        popup.getComponent(2).setEnabled(false);

        myInternalFrame = frame;
        addViewListener(this);
        updateTitle();
    }

    public TemplateDocument createDefaultModel() {

        // Uses myApp, so this throws if the superclass asks for a model before initialize has set
        // myApp.
        return new BusinessFlowTemplateDocument(myApp.getApplication());
    }

    public ProcessDocument getDoc() {

        return (ProcessDocument) getDocument();
    }

    public JInternalFrame getInternalFrame() {

        return myInternalFrame;
    }

    /**
     * Each insert method follows the same steps: get the shared default location, fall back to a
     * fixed point if it is null, have the document create the node for the template definition ID,
     * then place the node. The created node is also kept in the matching field.
     */
    public void insertStart(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(100, 70);
        startNode = (StartNode) getDoc().newStartNode(tempDefID);
        startNode.setTopLeft(loc);
    }

    public void insertTransactionStart(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(100, 70);
        TSNode = (TransactionStartNode) getDoc().newTransactionStartNode(tempDefID);
        TSNode.setTopLeft(loc);
    }

    public void insertTransactionEnd(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(100, 70);
        TENode = (TransactionEndNode) getDoc().newTransactionEndNode(tempDefID);
        TENode.setTopLeft(loc);
    }

    public void insertContinue(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(100, 70);
        contNode = (ContinueNode) getDoc().newContinueNode(tempDefID);
        contNode.setTopLeft(loc);
    }

    public void insertBreak(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(100, 70);
        brNode = (BreakNode) getDoc().newBreakNode(tempDefID);
        brNode.setTopLeft(loc);
    }

    /**
     * Uses a fixed point of (50, 10) instead of the default location. The counter is
     * pre-incremented, so the first connector start in a view is labelled "CTRS1", the next
     * "CTRS2", and so on.
     */
    public void insertConnectStart(String tempDefID) {

        Point loc = new Point(50, 10);
        if (loc == null)
            loc = new Point(100, 70);
        connNode = (ConnectorStart) getDoc().newConnectionNode(tempDefID);
        connNode.setTopLeft(loc);
        connNode.setText("CTRS" + String.valueOf(++connectorCount));

    }

    /**
     * Placed at (100, 10). It takes the current counter without incrementing it, so after three
     * connector starts an end is labelled "CTRE3", pairing it with the latest start.
     */
    public void insertConnectorEnd(String tempDefID) {

        Point loc1 = new Point(100, 10);
        if (loc1 == null)
            loc1 = new Point(100, 70);
        connEnd = (ConnectorEnd) getDoc().newConnectorEndNode(tempDefID);
        connEnd.setTopLeft(loc1);
        connEnd.setText("CTRE" + String.valueOf(connectorCount));
    }

    public void insertSwitch(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(100, 70);
        switNode = (SwitchNode) getDoc().newSwitchNode(tempDefID);
        switNode.setTopLeft(loc);
    }

    public void insertBegin(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(100, 70);
        BeginNode snode = (BeginNode) getDoc().newBeginNode(tempDefID);
        snode.setTopLeft(loc);
    }

    public void insertEnd(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(100, 70);
        EndNode snode = (EndNode) getDoc().newEndNode(tempDefID);
        snode.setTopLeft(loc);
    }

    /**
     * Uses (200, 170) as its fallback point and gives the new task the label and tooltip
     * "Process".
     */
    public void insertTask(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(200, 170);

        taskNode = (TaskNode) getDoc().newTaskNode(tempDefID);
        taskNode.setTopLeft(loc);
        taskNode.setText("Process");
        taskNode.setToolTipText("Process");
    }

    public void insertResolution(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(200, 170);
        resolNode = (ResolutionNode) getDoc().newResolutionNode(tempDefID);
        resolNode.setTopLeft(loc);
    }

    /**
     * Also stores the template definition ID in templateDefinitionId, which no other insert method
     * updates.
     */
    public void insertEvent(String tempDefID) {

        templateDefinitionId = tempDefID;
        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(100, 70);
        eveNode = (EventNode) getDoc().newEventNode(tempDefID);
        eveNode.setTopLeft(loc);
    }

    /**
     * Uses (300, 270) as its fallback point. The And, Or, Decision, Process, loop, splitter and
     * conditional-join inserts below use (400, 270).
     */
    public void insertDone(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(300, 270);
        dNode = (DoneNode) getDoc().newDoneNode(tempDefID);
        dNode.setTopLeft(loc);
    }

    public void insertAnd(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(400, 270);
        aNode = (AndNode) getDoc().newAndNode(tempDefID);
        aNode.setTopLeft(loc);
    }

    public void insertOr(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(400, 270);
        orNode = (OrNode) getDoc().newOrNode(tempDefID);
        orNode.setTopLeft(loc);
    }

    public void insertDecision(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(400, 270);
        deciNode = (DecisionNode) getDoc().newDecisionNode(tempDefID);
        deciNode.setTopLeft(loc);
    }

    public void insertProcess(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(400, 270);
        ProcessNode snode = (ProcessNode) getDoc().newProcessNode(tempDefID);
        snode.setTopLeft(loc);
    }

    public void insertForBegin(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(400, 270);
        loopBNode = (LoopBeginNode) getDoc().newLoopBeginNode(tempDefID);
        loopBNode.setTopLeft(loc);
    }

    public void insertForEnd(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(400, 270);
        loopENode = (LoopEndNode) getDoc().newLoopEndNode(tempDefID);
        loopENode.setTopLeft(loc);
    }

    public void insertSplitter(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(400, 270);
        splitNode = (SplitterNode) getDoc().newSplitterNode(tempDefID);
        splitNode.setTopLeft(loc);
    }

    public void insertSendJSP(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(100, 70);
        jspNode = (SendJSPNode) getDoc().newSendJSPNode(tempDefID);
        jspNode.setTopLeft(loc);
    }

    /**
     * The join's ID is read after the document creates it and is stored in splitNode's next fork
     * ID. This ties the join to the most recent splitter in this view, so splitNode must not be
     * null.
     */
    public void insertConditionalJoin(String tempDefID) {

        Point loc = getDefaultLocation();
        if (loc == null)
            loc = new Point(400, 270);
        cjoinNode = (ConditionalJoinNode) getDoc().newConditionalJoinNode(tempDefID);
        splitNode.setNextForkId(cjoinNode.getID());
        cjoinNode.setTopLeft(loc);
    }

    /**
     * Stores the press point in document coordinates even when mouse handling is off, because
     * enableIcon and disableIcon pick the object under it. A popup trigger over a node opens the
     * popup. Over any other object it returns false and the superclass never sees the press.
     */
    public boolean doMouseDown(int modifiers, Point dc, Point vc) {

        mousePoint = new Point(dc);
        // With mode off, no object is picked or selected and the superclass never sees the press.
        if (mode) {

            TemplateComponent obj = pickDocObject(dc, true);
            if (obj != null && getCurrentMouseEvent() != null
                    && getCurrentMouseEvent().isPopupTrigger()) {
                selectObject(obj);
                if (obj instanceof TemplateNode) {
                    return doPopupMenu(vc);
                } else {
                    return false;
                }
            }
            // Presses that are not popup triggers, or that hit no object, get the superclass's
            // default handling.
            return super.doMouseDown(modifiers, dc, vc);
        } else {
            return false;
        }
    }

    /**
     * Mirrors doMouseDown, because AWT may report the popup trigger on either press or release
     * depending on the platform. Unlike doMouseDown, it does not update mousePoint.
     */
    public boolean doMouseUp(int modifiers, Point dc, Point vc) {

        if (mode) {

            TemplateComponent obj = pickDocObject(dc, true);
            if (obj != null && getCurrentMouseEvent() != null
                    && getCurrentMouseEvent().isPopupTrigger()) {
                selectObject(obj);
                if (obj instanceof TemplateNode) {
                    return doPopupMenu(vc);
                } else {
                    return false;
                }
            }
            return super.doMouseUp(modifiers, dc, vc);

        } else {
            return false;
        }
    }

    /**
     * Works on a fresh Point converted from view to document coordinates. The local mousePoint
     * shadows the field, so the stored press point is not changed. Only a TemplateNode is selected
     * and returned; any other hit, or no hit, returns null.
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
        } else {

            return null;
        }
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

    /**
     * Opens one BusinessFlowExceptionDialog for each top-level NodeInf in the selection, with the
     * given template definition ID. Links and other objects are skipped.
     */
    public void editObjectException(String tempDefID) {

        TemplateGroup sel = getSelection();
        if (!sel.isEmpty()) {

            TemplateComponentFlow pos = sel.getFirstObjectPos();
            while (pos != null) {

                TemplateComponent obj = sel.getObjectAtPos(pos);
                // The position is advanced before the object is used, the same iteration pattern
                // the other selection loops in this class use.
                pos = sel.getNextObjectPos(pos);
                if (obj.isTopLevel() && obj instanceof NodeInf) {
                    new BusinessFlowExceptionDialog(myApp, tempDefID, (NodeInf) obj, getDoc());
                }
            }
        }
    }

    /**
     * Applies the add or remove to every top-level NodeInf in the selection. A status other than
     * ADDBREAKPOINT or REMOVEBREAKPOINT matches no case and changes nothing.
     */
    public void setBreakPoint(int status) {

        TemplateGroup sel = getSelection();
        if (!sel.isEmpty()) {

            TemplateComponentFlow pos = sel.getFirstObjectPos();
            while (pos != null) {

                TemplateComponent obj = sel.getObjectAtPos(pos);
                pos = sel.getNextObjectPos(pos);
                if (obj.isTopLevel() && obj instanceof NodeInf) {

                    NodeInf node = (NodeInf) obj;
                    switch (status) {

                    case ADDBREAKPOINT:
                        node.addBreakPoint();
                        break;
                    case REMOVEBREAKPOINT:
                        node.removeBreakPoint();
                        break;

                    }
                }
            }
        }
    }

    public void copyWorkflow(TemplateDefinitionTreeNode treeNodecopy) {

    }

    public void pasteWorkflow(TemplateDefinitionTreeNode treenode) {

    }

    public void cutWorkflowObject(TemplateDefinitionTreeNode treenode) {

    }

    public void appcopyWorkflow(ApplicationTemplateDefinitionTreeNode treeNodecopy) {

    }

    public void apppasteWorkflow(ApplicationTemplateDefinitionTreeNode treenode) {

    }

    public void appcutWorkflowObject(ApplicationTemplateDefinitionTreeNode treenode) {

    }

    /**
     * The cut flag must be set before bfbcopyWorkflow runs. That method checks the flag after
     * recording the copy, clears it, and deletes the copied object from this view.
     */
    public void bfbcutWorkflowObject(BusinessFlowTemplateDefinitionTreeNode trn) {

        ClipBoard clipBoard = ClipBoard.getInstance();
        clipBoard.setCutFlag(true);
        bfbcopyWorkflow(trn);
    }

    /**
     * Works on the object under the last mouse press, which it makes the selection. Only the first
     * selected object is examined, and only a TaskNode is changed: its image is rebuilt from
     * Task.gif at its current coordinates and standard size. Other object types leave the view and
     * isDisabled unchanged.
     */
    public void enableIcon() {

        Object object = pickDocObject(mousePoint, true);
        object = getSelection().selectObject((TemplateComponent) object);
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
            EBPACImage image = new EBPACImage(TaskNode.myStdPoint, TaskNode
                    .getStdSize());
            image.loadNodeImage(".\\images\\Task.gif");
            // Removes the object at the node's own flow position from the canvas before initialize
            // rebuilds the node with the new image.
            canvas.removeObjectAtPos(((TemplateNode) canvas).getTemplateComponentFlow());
            // The node's stored coordinates are reused so the rebuilt icon stays where it was.
            Point p = ((NodeInf) obj).getCoOrdinates();
            ((TemplateNode) canvas).initialize(p, TaskNode.getStdSize(), image, null, false, false,
                    false, false, snode.getID(), snode, true);
            obj.setSize(TaskNode.getStdSize());
            ((TemplateNode) canvas).layoutChildren();
            // Only the node's bounding rectangle is repainted, which is enough because the size is
            // reset to the standard task size.
            super.repaint(canvas.getBoundingRect());
            isDisabled = false;
        }

    }

    /**
     * Same steps as enableIcon, but loads Task_grey.gif and sets the shared isDisabled flag to
     * true. Both methods rely on mousePoint, so they act on whatever object was under the most
     * recent press.
     */
    public void disableIcon() {

        Object object = pickDocObject(mousePoint, true);
        object = getSelection().selectObject((TemplateComponent) object);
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
            EBPACImage image = new EBPACImage(TaskNode.myStdPoint, TaskNode
                    .getStdSize());
            image.loadNodeImage(".\\images\\Task_grey.gif");
            canvas.removeObjectAtPos(((TemplateNode) canvas).getTemplateComponentFlow());
            Point p = ((NodeInf) obj).getCoOrdinates();
            ((TemplateNode) canvas).initialize(p, TaskNode.getStdSize(), image, null, false, false,
                    false, false, snode.getID(), snode, true);
            obj.setSize(TaskNode.getStdSize());
            ((TemplateNode) canvas).layoutChildren();
            super.repaint(canvas.getBoundingRect());
            isDisabled = true;
        }
    }

    /**
     * For each selected top-level Start, Task or Done node, it builds two two-item label vectors
     * and opens a BPMSPropertyTable over that node's actions. Task nodes use getActivatedActions;
     * Start and Done nodes use getAction. A null or empty action list shows a "No Actions to
     * List!" alert instead, and other node types are ignored.
     */
    public void showPropertyTable() {

        // The previous property dialog is disposed even if nothing is selected, so calling this
        // with an empty selection just closes any open table.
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
            if (obj.isTopLevel()) {

                if (obj instanceof StartNode) {
                    Vector start_vec = ((StartNode) obj).getAction();
                    Vector start_vec1 = new Vector();
                    Vector start_v = new Vector();
                    Vector start_v1 = new Vector();
                    start_v.add("VARIABLE TYPE ");
                    start_v.add("VALUE");
                    start_v1.add("VARIABLE ");
                    start_v1.add("VALUE");
                    start_vec1.add(start_v1);
                    if (((StartNode) obj).getAction() != null) {
                        if (((StartNode) obj).getAction().size() != 0) {
                            // Each table opened replaces the static reference. With several
                            // selected nodes, only the last table is disposed on the next call.
                            dialog = new BPMSPropertyTable(new JDialog(), start_vec1, start_v,
                                    ((StartNode) obj).getAction(), myApp, obj, "Start");
                        } else {
                            JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert",
                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                } else if (obj instanceof TaskNode) {

                    Vector task_vec = ((TaskNode) obj).getActivatedActions();

                    Vector task_vec1 = new Vector();
                    Vector task_v = new Vector();
                    Vector task_v1 = new Vector();
                    task_v.add("VARIABLE TYPE ");
                    task_v.add("VALUE");
                    task_v1.add("VARIABLE ");
                    task_v1.add("VALUE");
                    task_vec1.add(task_v1);

                    if (((TaskNode) obj).getActivatedActions() != null) {
                        if (((TaskNode) obj).getActivatedActions().size() != 0) {
                            dialog = new BPMSPropertyTable(new JDialog(), task_vec1, task_v,
                                    ((TaskNode) obj).getActivatedActions(), myApp, obj, "Task");
                        } else {

                            JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert",
                                    JOptionPane.INFORMATION_MESSAGE);
                        }

                    } else {
                        JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert",
                                JOptionPane.INFORMATION_MESSAGE);
                    }

                } else if (obj instanceof DoneNode) {

                    Vector done_vec = ((DoneNode) obj).getAction();
                    Vector done_vec1 = new Vector();
                    Vector done_v = new Vector();
                    Vector done_v1 = new Vector();
                    done_v.add("VARIABLE TYPE ");
                    done_v.add("VALUE");
                    done_v1.add("VARIABLE ");
                    done_v1.add("VALUE");
                    done_vec1.add(done_v1);
                    if (((DoneNode) obj).getAction() != null) {
                        if (((DoneNode) obj).getAction().size() != 0) {
                            dialog = new BPMSPropertyTable(new JDialog(), done_vec1, done_v,
                                    ((DoneNode) obj).getAction(), myApp, obj, "Done");
                        } else {
                            JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert",
                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "No Actions to List!", "Alert",
                                JOptionPane.INFORMATION_MESSAGE);
                    }

                }

            }
        }

    }

    public BPMSPropertyTable getTable() {

        return propertyTable;
    }

    public JInternalFrame getPropFrame() {

        return propInternalFrame;
    }

    /**
     * Opens the edit dialog for each top-level selected object, chosen by the first matching
     * instanceof in this chain. Object types not listed, such as links, are skipped.
     */
    public void editObjectProperties() {

        TemplateGroup sel = getSelection();
        if (sel.isEmpty()) {
            return;
        }
        TemplateComponentFlow pos = sel.getFirstObjectPos();

        while (pos != null) {

            TemplateComponent obj = sel.getObjectAtPos(pos);
            pos = sel.getNextObjectPos(pos);
            if (obj.isTopLevel()) {

                if (obj instanceof StartNode) {
                    editStart((StartNode) obj, false);
                } else if (obj instanceof TaskNode) {
                    editTask((TaskNode) obj);
                } else if (obj instanceof ResolutionNode) {
                    editResolution((ResolutionNode) obj);
                } else if (obj instanceof BeginNode) {
                    editBegin((BeginNode) obj);
                } else if (obj instanceof EndNode) {
                    editEnd((EndNode) obj);
                } else if (obj instanceof DoneNode) {
                    editDone((DoneNode) obj);
                } else if (obj instanceof AndNode) {
                    editAnd((AndNode) obj);
                } else if (obj instanceof OrNode) {
                    editOr((OrNode) obj);
                } else if (obj instanceof TransactionStartNode) {
                    editTransactionStart((TransactionStartNode) obj);
                } else if (obj instanceof TransactionEndNode) {
                    editTransactionEnd((TransactionEndNode) obj);
                } else if (obj instanceof DecisionNode) {
                    editDecision((DecisionNode) obj);
                } else if (obj instanceof EventNode) {
                    editEvent((EventNode) obj);
                } else if (obj instanceof ProcessNode) {
                    editProcess((ProcessNode) obj);
                } else if (obj instanceof LoopBeginNode) {
                    editLoopBegin((LoopBeginNode) obj);
                } else if (obj instanceof LoopEndNode) {
                    editLoopEnd((LoopEndNode) obj);
                } else if (obj instanceof ContinueNode) {
                    editContinue((ContinueNode) obj);
                } else if (obj instanceof BreakNode) {
                    editBreak((BreakNode) obj);
                } else if (obj instanceof SwitchNode) {
                    editSwitch((SwitchNode) obj);
                } else if (obj instanceof SplitterNode) {
                    editSplitter((SplitterNode) obj);
                } else if (obj instanceof ConditionalJoinNode) {
                    editConditionalJoin((ConditionalJoinNode) obj);
                } else if (obj instanceof SendJSPNode) {
                    editSendJSP((SendJSPNode) obj);
                }

            }
        }
    }

    public void deleteObject() {

        // Goes through deleteSelection(), so the printStatus check applies here as well.
        deleteSelection();
    }

    /**
     * The edit methods construct their dialog with this view's frame and keep no reference to it.
     * Any result is applied by the dialog to the node it was given.
     */
    private void editBegin(BeginNode snode) {

        new BeginDialog(getFrame(), snode, getApp());
    }

    private void editEnd(EndNode snode) {

        new EndDialog(getFrame(), snode, getApp());
    }

    public void editStart(StartNode snode, boolean flag) {

        String s = null;
        // Both string arguments are passed as null. The same applies in editTask and editDone.
        new StartDialog(getFrame(), snode, getApp(), s, s);
    }

    private void editTask(TaskNode snode) {

        String s = null;
        new TaskDialog(getFrame(), snode, getApp(), s, s);
    }

    private void editResolution(ResolutionNode snode) {

        new ResolutionDialog(getFrame(), snode, getApp());
    }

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

        String s = null;
    }

    private void editLoopBegin(LoopBeginNode snode) {

        new LoopBeginDialog(getFrame(), snode, getApp());
    }

    private void editLoopEnd(LoopEndNode snode) {

        new LoopEndDialog(getFrame(), snode, getApp());
    }

    private void editDone(DoneNode snode) {

        String s = null;
        new DoneDialog(getFrame(), snode, getApp(), s, s);
    }

    private void editEvent(EventNode snode) {

        // Passes the node's own template definition ID, not this view's templateDefinitionId
        // field.
        new EventDialog(getFrame(), snode, snode.getTempDefID(), getApp());
    }

    private void editSendJSP(SendJSPNode snode) {

        new SendJSPDialog(getFrame(), snode, getApp());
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
     * Fetches the popup from myApp on every call, so it always uses the application's current
     * menu. The true return value becomes the result of doMouseDown or doMouseUp for popup
     * triggers on nodes.
     */
    public boolean doPopupMenu(Point vc) {

        popup = myApp.getPopup();
        ClipBoard c = ClipBoard.getInstance();
        // The index-2 item is enabled if either the copy or the cut flag is set, and disabled only
        // when both are clear.
        if (!c.isCopyFlag() && !c.isCutFlag()) {
            popup.getComponent(2).setEnabled(false);
        } else {
            popup.getComponent(2).setEnabled(true);
        }

        popup.show(this, vc.x, vc.y);
        return true;

    }

    /**
     * Loads with the last boolean argument false first, and retries once with true only when that
     * attempt throws FileNotFoundException. Any other exception, or a failed retry, is printed and
     * leaves errorFreeXML false. Only a successful load queues DisplayHelper.
     */
    public void loadFromXML(Hashtable table, Vector varList) {

        BusinessFlowTemplateDocument doc = (BusinessFlowTemplateDocument) getDoc();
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
        if (errorFreeXML) {
            DisplayHelper dispHelper = new DisplayHelper(doc);
            // invokeLater runs the layout pass on the Swing event thread after the current event
            // finishes, so nodes are positioned only once the whole document has been loaded.
            SwingUtilities.invokeLater(dispHelper);
        }
    }

    /**
     * Stores the status list before delegating, so statusData is updated even if the document's
     * status load throws. Exceptions are printed, not passed on.
     */
    public void loadStatusXML(List argStatusData, Hashtable tempDetails) {

        BusinessFlowTemplateDocument doc = (BusinessFlowTemplateDocument) getDoc();
        statusData = argStatusData;
        try {
            doc.loadStatusXML(argStatusData, tempDetails);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void loadPrintXML(Hashtable table) {

        BusinessFlowTemplateDocument doc = (BusinessFlowTemplateDocument) getDoc();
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
     * The document creates the link. If the link reports isRemove, it is selected and deleted
     * right away through deleteSelection(false), so its target connector is not marked free again.
     */
    public void newLink(TemplateConnector from, TemplateConnector to) {

        NodeFlowLink flowLink = getDoc().newLink(from, to);
        if (flowLink.isRemove()) {
            getSelection().selectObject(flowLink);
            deleteSelection(false);
        }
    }

    public void viewChanged(TemplateViewEvent e) {

        // Hint values 1, 5, 6 and 8 trigger a refresh of all actions through
        // EBPACAction.updataAllActions. Every other hint is ignored.
        switch (e.getHints()) {

        case 1:
        case 5:
        case 6:
        case 8:
            EBPACAction.updataAllActions();
            break;
        }

    }

    /**
     * The title is refreshed before the superclass handles the event. Any exception from either
     * step is caught and dropped, so the caller never sees it.
     */
    public void documentChanged(TemplateDocumentEvent evt) {

        try {
            if (evt.getHint() == BusinessFlowTemplateDocument.NAME_CHANGED
                    || evt.getHint() == TemplateDocumentEvent.MODIFIABLE_CHANGED) {
                updateTitle();
            }
            super.documentChanged(evt);
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing until initialize supplies an internal frame. A document named "Order Flow" that
     * is not modifiable is shown as "Order Flow (read-only)".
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
     * The zero offsets leave the point unchanged, so this returns the shared myDefaultLocation
     * object as it is. It returns null only after setDefaultLocation(null), in which case each
     * insert or paste uses its own fallback point.
     */
    private Point getDefaultLocation() {

        if (myDefaultLocation != null) {

            myDefaultLocation.x += 0;
            myDefaultLocation.y += 0;
        }

        return myDefaultLocation;
    }

    public void setDefaultLocation(Point loc) {

        myDefaultLocation = loc;
    }

    public static Frame getMyFrame() {

        return myFrame;
    }

    /**
     * Delete removes the selection only in a modifiable document, and deleteSelection() then also
     * requires printStatus NORMAL. Home scrolls to the origin and Escape clears the selection.
     * Keys not handled here go to the superclass.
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
                // Right passes 10 as the second argument, as Left passes -10. Down and Up pass 10
                // and -10 as the third argument, and all four pass 3 as the last.
                doMoveSelection(0, 10, 0, 3);
            }
        } else if (keyCode == KeyEvent.VK_LEFT) {

            int posLeft2 = 0;

            int p1 = 0;
            TemplateGroup sel = this.getSelection();
            TemplateComponentFlow[] tempCompFlow1 = new TemplateComponentFlow[sel
                    .getNumObjects()];
            TemplateComponent tc1[] = new TemplateComponent[sel.getNumObjects()];

            if (sel != null) {

                TemplateComponentFlow pos1 = sel.getFirstObjectPos();

                TemplateComponent obj1 = sel.getObjectAtPos(pos1);
                if (pos1 != null || obj1 != null) {

                    p1 = (obj1.getLeft());
                    // The left move happens only when the first selected object's left edge is
                    // above 0. An object at left 0 does not move, and one at left 25 moves by -10.
                    if (p1 <= 0) {
                        doMoveSelection(0, 0, 0, 0);
                    } else {
                        doMoveSelection(0, -10, 0, 3);
                    }
                    for (int i = 0; i <= (sel.getNumObjects() - 1); i++) {

                        tempCompFlow1[i] = sel.getNextObjectPosAtTop(pos1);

                        if (tempCompFlow1[i] != null) {

                            tc1[i] = sel.getObjectAtPos(tempCompFlow1[i]);
                            posLeft2 = tc1[i].getLeft();
                        }
                        if (posLeft2 <= 0) {
                            doMoveSelection(0, 0, 0, 0);
                        } else {
                            doMoveSelection(0, 0, 0, 0);
                        }
                    }

                    if (objectChoosenOnMouseDown != null) {

                        if (objectChoosenOnMouseDown.getLeft() <= 0) {
                            doMoveSelection(0, 0, 0, 0);
                        } else {
                            if (getDoc().isModifiable()) {
                                doMoveSelection(0, 0, 0, 0);
                            }
                        }
                    }
                }
            }
        } else if (keyCode == KeyEvent.VK_DOWN) {
            if (getDoc().isModifiable()) {
                doMoveSelection(0, 0, 10, 3);
            }
        } else if (keyCode == KeyEvent.VK_UP) {
            int posRight = 0;
            int p1 = 0;
            TemplateGroup sel = this.getSelection();

            if (sel != null) {
                TemplateComponentFlow pos1 = sel.getFirstObjectPos();

                TemplateComponent obj1 = sel.getObjectAtPos(pos1);
                if (pos1 != null || obj1 != null) {

                    p1 = (obj1.getTop());
                    TemplateComponentFlow[] tempCompFlow1 = new TemplateComponentFlow[sel
                            .getNumObjects()];
                    TemplateComponent tc1[] = new TemplateComponent[sel.getNumObjects()];
                    // Up follows the same rule on the top edge. A first selected object with top 0
                    // stays put, and one with top 40 moves by -10.
                    if (p1 <= 0) {
                        doMoveSelection(0, 0, 0, 0);
                    } else {
                        doMoveSelection(0, 0, -10, 3);
                    }
                    for (int i = 0; i <= (sel.getNumObjects() - 1); i++) {

                        tempCompFlow1[i] = sel.getNextObjectPosAtTop(pos1);

                        if (tempCompFlow1[i] != null) {

                            tc1[i] = sel.getObjectAtPos(tempCompFlow1[i]);
                            posRight = tc1[i].getTop();
                        }
                        if (posRight <= 0) {
                            doMoveSelection(0, 0, 0, 0);
                        } else {
                            doMoveSelection(0, 0, 0, 0);
                        }
                    }

                    if (objectChoosenOnMouseDown != null) {

                        if (objectChoosenOnMouseDown.getTop() <= 0) {
                            doMoveSelection(0, 0, 0, 0);
                        } else {
                            if (getDoc().isModifiable()) {
                                doMoveSelection(0, 0, 0, 0);
                            }
                        }
                    }
                }
            }
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            // Clears the selection without touching the document.
            getSelection().clearSelection();
        } else {
            super.onKeyEvent(evt);
        }
    }

    /**
     * Runs after a successful loadFromXML. It walks every top-level object of the document, calls
     * each node's no-argument setTopLeft, and recalculates the stroke of each NodeFlowLink.
     */
    public class DisplayHelper implements Runnable {

        BusinessFlowTemplateDocument doc;

        public DisplayHelper(BusinessFlowTemplateDocument doc) {

            this.doc = doc;
        }

        public void run() {

            TemplateComponentFlow pos = doc.getFirstObjectPos();
            while (pos != null) {
                TemplateComponent obj = doc.getObjectAtPos(pos);
                if (obj instanceof NodeInf) {
                    ((NodeInf) obj).setTopLeft();
                } else if (obj instanceof NodeFlowLink) {
                    ((NodeFlowLink) obj).calculateStroke();
                }

                // Advances with the enclosing view's getNextObjectPosAtTop, while objects are read
                // from the document.
                pos = getNextObjectPosAtTop(pos);
            }
        }
    }

    /**
     * Deletion goes ahead only in NORMAL print status and always passes true, so input connectors
     * at the ends of removed links are freed.
     */
    public void deleteSelection() {

        if (printStatus == NORMAL) {
            deleteSelection(true);
        }
    }

    /**
     * Removes one given component, the path bfbcopyWorkflow takes for a cut. It does not go
     * through the selection or the printStatus check, and it reads the mode field to decide
     * whether a removed link frees its target connector.
     */
    public void deleteSelection(TemplateComponent workflowComponent1) {

        TemplateComponent workflowComponent = workflowComponent1;
        TemplateDocument doc = (TemplateDocument) getDoc();

        TemplateGroup workflowGroup = getSelection();
        // A component with a parent is replaced by its top-level object, so the whole node or link
        // is removed rather than a child part.
        if (workflowComponent.getParent() != null)
        // If this object is connected to others, it must be removed separately
        {
            workflowComponent = workflowComponent.getTopLevelObject();
        }
        // Remove the object from it's parent
        if (workflowComponent.getLayer() != null) {

            workflowComponent.getLayer().removeObject(workflowComponent);
        } else if (workflowComponent.getView() != null) {

            workflowComponent.getView().removeObject(workflowComponent);
        }

        // Gracefully handle NodeFlowLinks
        if (workflowComponent instanceof NodeFlowLink) {

            TemplateNodeConnector from = (TemplateNodeConnector) ((NodeFlowLink) workflowComponent)
                    .getFromConnector();
            TemplateNodeConnector to = (TemplateNodeConnector) ((NodeFlowLink) workflowComponent)
                    .getToConnector();
            if (mode)
                to.setFree(true);
            NodeInf nodeFrom = from.getNodeRef();
            NodeInf nodeTo = to.getNodeRef();

            // A link leaving a decision's true port is recorded in that node's true-branch list,
            // so it must be removed there and not from the ordinary next-ID list.
            if (from.isTruePort()) {
                ((DecisionInf) nodeFrom).removeNextTrueID(nodeTo.getID());
            } else {
                nodeFrom.removeNextID(nodeTo.getID());
            }
        } else if (workflowComponent instanceof NodeInf) {

            // For a node, its ID is first dropped from the document's list. Then each successor's
            // input ports are freed, and finally the ID is removed from every node's next lists.
            // For example, deleting node 7 with next IDs 9 and 12 frees the inputs of nodes 9 and
            // 12, and erases 7 from any node that pointed to it.
            int removeID = ((NodeInf) workflowComponent).getID();
            getDoc().removeIDFromList(removeID);

            Vector temp = ((NodeInf) workflowComponent).getNextID();
            // A decision's true-branch successors are added so their input ports are freed too.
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
                        // Successors that are JoinInf are skipped, so their input ports stay
                        // occupied.
                        if (!(obj instanceof JoinInf)) {
                            if (obj instanceof NodeInf) {
                                if (((NodeInf) obj).getID() == nodeID.intValue()) {
                                    ((NodeInf) obj).getInputPort().setFree(true);
                                    TemplateNodeConnector port = ((NodeInf) obj)
                                            .getSecondInputPort();
                                    if (port != null) {
                                        port.setFree(true);
                                    }
                                }

                            }
                        }
                        pos = getNextObjectPosAtTop(pos);
                    }
                }
            }

            // Removing the ID of the current Node
            TemplateComponentFlow pos = doc.getFirstObjectPos();
            while (pos != null) {

                TemplateComponent obj = doc.getObjectAtPos(pos);
                if (obj instanceof NodeInf) {
                    if (obj instanceof DecisionInf) {
                        ((DecisionInf) obj).removeNextTrueID(removeID);
                    }
                    ((NodeInf) obj).removeNextID(removeID);
                }
                pos = getNextObjectPosAtTop(pos);
            }

        }

    }

    /**
     * Deletes every selected object on a modifiable layer, or with no layer, using the same graph
     * clean-up as the single-object overload. The mode parameter shadows the field and controls
     * whether link targets are freed.
     */
    public void deleteSelection(boolean mode) {

        BusinessFlowTemplateDocument doc = (BusinessFlowTemplateDocument) getDoc();

        TemplateGroup workflowGroup = getSelection();
        TemplateComponentFlow workflowPath = workflowGroup.getFirstObjectPos();
        while (workflowPath != null) {

            TemplateComponent workflowComponent = workflowGroup.getObjectAtPos(workflowPath);
            if (workflowComponent.getLayer() != null) {
                // Objects on non-modifiable layers are stepped past and remain selected. Later
                // restarts from the first position step past them again, so the loop still ends
                // once every deletable object is gone.
                if (!workflowComponent.getLayer().isModifiable()) {
                    workflowPath = workflowGroup.getNextObjectPos(workflowPath);
                    continue;
                }
            }

            // Removing the object from the selection before deleting it makes the restart at the
            // end of the loop move forward instead of picking the same object again.
            workflowGroup.clearSelection(workflowComponent);
            if (workflowComponent.getParent() != null)
            // If this object is connected to others, it must be removed
            // separately
            {
                workflowComponent = workflowComponent.getTopLevelObject();
            }
            // Remove the object from it's parent
            if (workflowComponent.getLayer() != null) {

                workflowComponent.getLayer().removeObject(workflowComponent);
            } else if (workflowComponent.getView() != null) {

                workflowComponent.getView().removeObject(workflowComponent);
            }

            // Gracefully handle NodeFlowLinks
            if (workflowComponent instanceof NodeFlowLink) {

                TemplateNodeConnector from = (TemplateNodeConnector) ((NodeFlowLink) workflowComponent)
                        .getFromConnector();
                TemplateNodeConnector to = (TemplateNodeConnector) ((NodeFlowLink) workflowComponent)
                        .getToConnector();
                NodeInf nodeFrom = from.getNodeRef();
                NodeInf nodeTo = to.getNodeRef();
                // A ConditionalJoinNode target keeps its connector occupied. Its removeLink is
                // called instead, after the next-ID update.
                if (mode && !(nodeTo instanceof ConditionalJoinNode))
                    to.setFree(true);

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
                            if (!(obj instanceof JoinInf)) {
                                if (obj instanceof NodeInf) {
                                    if (((NodeInf) obj).getID() == nodeID.intValue()) {
                                        ((NodeInf) obj).getInputPort().setFree(true);
                                        TemplateNodeConnector port = ((NodeInf) obj)
                                                .getSecondInputPort();
                                        if (port != null) {
                                            port.setFree(true);
                                        }
                                        // A ConditionalJoinNode successor of a deleted node also
                                        // gets removeLink, in addition to having its input ports
                                        // freed.
                                        if (obj instanceof ConditionalJoinNode) {
                                            ((ConditionalJoinNode) obj).removeLink();
                                        }
                                    }

                                }
                            }
                            pos = getNextObjectPosAtTop(pos);
                        }
                    }
                }

                // Removing the ID of the current Node
                TemplateComponentFlow pos = doc.getFirstObjectPos();
                while (pos != null) {

                    TemplateComponent obj = doc.getObjectAtPos(pos);
                    if (obj instanceof NodeInf) {
                        if (obj instanceof DecisionInf) {
                            ((DecisionInf) obj).removeNextTrueID(removeID);
                        }
                        ((NodeInf) obj).removeNextID(removeID);
                    }
                    pos = getNextObjectPosAtTop(pos);
                }
            }
            // The walk restarts from the first position each time, because deleting changes the
            // selection being walked.
            workflowPath = workflowGroup.getFirstObjectPos();
        }
    }

    /**
     * Reads the template definition ID from startDialogPa's node, so startDialogPa must be set
     * before this is called. It returns only the names of the variables myApp lists for that ID,
     * and an empty Vector when myApp returns null.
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

    /**
     * Uses popup, so initialize must have run. Each top-level selected object overwrites the
     * clipboard's object, so with several selected only the last top-level one is kept. The copy
     * flag is set only if at least one top-level object exists.
     */
    public void bfbcopyWorkflow(BusinessFlowTemplateDefinitionTreeNode bfbtreeNodecopy) {

        popup.getComponent(2).setEnabled(true);
        TemplateGroup sel = getSelection();
        TemplateComponent obj = null;
        ClipBoard clipBoard = ClipBoard.getInstance();
        if (!sel.isEmpty()) {

            TemplateComponentFlow pos = sel.getFirstObjectPos();
            while (pos != null) {

                obj = sel.getObjectAtPos(pos);
                pos = sel.getNextObjectPos(pos);
                if (obj.isTopLevel()) {

                    clipBoard.setCopyFlag(true);
                    clipBoard.setCopyObject(obj);
                    clipBoard.bfbsetCopyNodeObj(bfbtreeNodecopy);

                }
            }
        }
        // On a cut, the flag is cleared and the last object visited is deleted, lifted to its
        // top-level object inside deleteSelection. The copy flag set above is what lets a later
        // paste insert the clone.
        if (clipBoard.isCutFlag()) {
            clipBoard.setCutFlag(false);
            if (obj != null) {
                deleteSelection(obj);
            }

        }
    }

    /**
     * Pastes a clone of the clipboard object, not the object itself, into the template of the
     * given tree node. For the matching type it clears the label and next IDs, registers the clone
     * with the document, rebuilds its figure at the default location, and gives it a fresh ID from
     * getNextNodeID. Each branch clears the copy flag, so a second paste needs a new copy.
     */
    public void bfbpasteWorkflow(BusinessFlowTemplateDefinitionTreeNode treeNode) {

        ClipBoard clipBoard = ClipBoard.getInstance();
        BusinessFlowTemplateDefinitionTreeNode tempobj = clipBoard.bfbgetCopyNodeObj();
        if (clipBoard.isCopyFlag() || clipBoard.isCutFlag()) {
            TemplateComponent object = clipBoard.getCopyObject();
            // The clone gets the target tree node's "TemplateDefID" before the type branches run.
            // The non-task branches then pass that value back to the document.
            Object copiedObject = DeepClone.deepClone(object);
            ((NodeInf) copiedObject).setTempDefID((String) treeNode.getTempDetails().get(
                    "TemplateDefID"));
            // The Task branch alone takes the template definition ID from
            // treeNode.getTemplateDefinitionID rather than from the clone.
            if (copiedObject instanceof TaskNode) {

                taskNode = (TaskNode) copiedObject;
                taskNode.setText("");
                if (taskNode.getNextID() != null) {
                    taskNode.getNextID().removeAllElements();
                }
                taskNode = (TaskNode) getDoc().newTaskNode(treeNode.getTemplateDefinitionID(),
                        taskNode);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(TaskNode.myStdPoint, taskNode
                        .BuildergetImage().getSize(), taskNode.BuildergetImage(), taskNode
                        .getBuilderLabelString(), true, true, false, false, 0, (TaskNode) copiedObject,
                        true);
                ((TaskNode) copiedObject).setTopLeft(loc);
                ((TaskNode) copiedObject).layoutChildren();
                Vector temp = taskNode.getActivatedActions();
                // Task, Start and Done nodes add their actions' variables to the variables map,
                // which the check at the end of this method offers for copying.
                collectNodeVariables(temp);
                taskNode.setSize(TaskNode.getStdSize());
                taskNode.setID(getDoc().getNextNodeID());
                TemplateCanvasArea canvas = taskNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
            }

            else if (copiedObject instanceof ResolutionNode) {
                resolNode = (ResolutionNode) copiedObject;
                // The Resolution branch is the only one that sets a fixed label, "Resolution",
                // instead of an empty one.
                resolNode.setText("Resolution");
                if (resolNode.getNextID() != null) {
                    resolNode.getNextID().removeAllElements();
                }
                resolNode = (ResolutionNode) getDoc().newResolutionNode(
                        treeNode.getTemplateDefinitionID(), resolNode);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(ResolutionNode.myStdPoint, resolNode
                        .getImage().getSize(), resolNode.getImage(), resolNode.getLabelString(),
                        true, true, false, false, 0, (ResolutionNode) copiedObject,
                        true);
                ((ResolutionNode) copiedObject).setTopLeft(loc);
                ((ResolutionNode) copiedObject).layoutChildren();
                resolNode.setSize(ResolutionNode.getStdSize());
                resolNode.setID(getDoc().getNextNodeID());
                TemplateCanvasArea canvas = resolNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
            } else if (copiedObject instanceof StartNode) {

                startNode = (StartNode) copiedObject;
                startNode.setText("");
                if (startNode.getNextID() != null) {
                    startNode.getNextID().removeAllElements();
                }
                startNode = (StartNode) getDoc().newStartNode(
                        ((StartNode) copiedObject).getTempDefID(),
                        (StartNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(StartNode.myStdPoint, startNode
                        .BuildergetImage().getSize(), startNode.BuildergetImage(), startNode
                        .getLabelString(), false, true, false, false, 0, (StartNode) copiedObject,
                        true);
                ((StartNode) copiedObject).setTopLeft(loc);
                ((StartNode) copiedObject).layoutChildren();
                startNode.setSize(StartNode.getStdSize());
                startNode.setID(getDoc().getNextNodeID());
                TemplateCanvasArea canvas = startNode;
                repaint(canvas.getBoundingRect());
                Vector temp = startNode.getAction();
                collectNodeVariables(temp);
                clipBoard.setCopyFlag(false);

            } else if (copiedObject instanceof DoneNode) {

                dNode = (DoneNode) copiedObject;
                dNode.setText("");
                if (dNode.getNextID() != null) {
                    dNode.getNextID().removeAllElements();
                }
                dNode = (DoneNode) getDoc().newDoneNode(((DoneNode) copiedObject).getTempDefID(),
                        (DoneNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(DoneNode.myStdPoint, dNode.BuildergetImage()
                        .getSize(), dNode.BuildergetImage(), dNode.getLabelString(), true, false,
                        false, false, 0, (DoneNode) copiedObject, true);
                ((DoneNode) copiedObject).setTopLeft(loc);
                ((DoneNode) copiedObject).layoutChildren();
                Vector temp = dNode.getAction();
                collectNodeVariables(temp);
                dNode.setSize(DoneNode.getStdSize());
                dNode.setID(getDoc().getNextNodeID());
                TemplateCanvasArea canvas = dNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
            } else if (copiedObject instanceof AndNode) {

                aNode = (AndNode) copiedObject;
                aNode.setText("");
                if (aNode.getNextID() != null) {
                    aNode.getNextID().removeAllElements();
                }
                aNode = (AndNode) getDoc().newAndNode(((AndNode) copiedObject).getTempDefID(),
                        (AndNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(AndNode.myStdPoint, aNode.getImage()
                        .getSize(), aNode.getImage(), aNode.getLabelString(), true, true,
                        true, false, 0, (AndNode) copiedObject, true);
                ((AndNode) copiedObject).setTopLeft(loc);
                ((AndNode) copiedObject).layoutChildren();
                aNode.setID(getDoc().getNextNodeID());
                aNode.setSize(AndNode.getStdSize());
                TemplateCanvasArea canvas = aNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

            } else if (copiedObject instanceof OrNode) {

                orNode = (OrNode) copiedObject;
                orNode.setText("");
                if (orNode.getNextID() != null) {
                    orNode.getNextID().removeAllElements();
                }
                orNode = (OrNode) getDoc().newOrNode(((OrNode) copiedObject).getTempDefID(),
                        (OrNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(OrNode.myStdPoint, orNode.getImage()
                        .getSize(), orNode.getImage(), orNode.getLabelString(), true, true, true,
                        false, 0, (OrNode) copiedObject, true);
                ((OrNode) copiedObject).setTopLeft(loc);
                ((OrNode) copiedObject).layoutChildren();
                orNode.setID(getDoc().getNextNodeID());
                orNode.setSize(OrNode.getStdSize());
                TemplateCanvasArea canvas = orNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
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
                ((TemplateNode) copiedObject).initialize(DecisionNode.myStdPoint, deciNode
                        .BuildergetImage().getSize(), deciNode.BuildergetImage(), deciNode
                        .getLabelString(), true, true, false, true, 0, (DecisionNode) copiedObject,
                        true);
                ((DecisionNode) copiedObject).setTopLeft(loc);
                ((DecisionNode) copiedObject).layoutChildren();
                deciNode.setID(getDoc().getNextNodeID());
                deciNode.setSize(DecisionNode.getStdSize());
                TemplateCanvasArea canvas = deciNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

            } else if (copiedObject instanceof EventNode) {

                eveNode = (EventNode) copiedObject;
                eveNode.setText("");
                if (eveNode.getNextID() != null) {
                    eveNode.getNextID().removeAllElements();
                }
                eveNode = (EventNode) getDoc().newEventNode(
                        ((EventNode) copiedObject).getTempDefID(),
                        (EventNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(EventNode.myStdPoint, eveNode.getImage()
                        .getSize(), eveNode.getImage(), eveNode.getLabelString(), true, true,
                        false, false, 0, (EventNode) copiedObject, true);
                ((EventNode) copiedObject).setTopLeft(loc);
                ((EventNode) copiedObject).layoutChildren();
                eveNode.setID(getDoc().getNextNodeID());
                eveNode.setSize(EventNode.getStdSize());
                TemplateCanvasArea canvas = eveNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
            } else if (copiedObject instanceof SplitterNode) {

                splitNode = (SplitterNode) copiedObject;
                splitNode.setText("");
                if (splitNode.getNextID() != null) {
                    splitNode.getNextID().removeAllElements();
                }
                splitNode = (SplitterNode) getDoc().newSplitterNode(
                        ((SplitterNode) copiedObject).getTempDefID(),
                        (SplitterNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(SplitterNode.myStdPoint, splitNode
                        .getImage().getSize(), splitNode.getImage(), splitNode.getLabelString(),
                        true, true, false, false, 0, (SplitterNode) copiedObject,
                        true);
                ((SplitterNode) copiedObject).setTopLeft(loc);
                ((SplitterNode) copiedObject).layoutChildren();
                splitNode.setID(getDoc().getNextNodeID());
                splitNode.setSize(SplitterNode.getStdSize());
                TemplateCanvasArea canvas = splitNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
            } else if (copiedObject instanceof ConditionalJoinNode) {

                cjoinNode = (ConditionalJoinNode) copiedObject;
                cjoinNode.setText("");
                if (cjoinNode.getNextID() != null) {
                    cjoinNode.getNextID().removeAllElements();
                }
                cjoinNode = (ConditionalJoinNode) getDoc().newConditionalJoinNode(
                        ((ConditionalJoinNode) copiedObject).getTempDefID(),
                        (ConditionalJoinNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(ConditionalJoinNode.myStdPoint, cjoinNode
                        .getImage().getSize(), cjoinNode.getImage(),
                        cjoinNode.getLabelString(), true, true, false, false, 0,
                        (ConditionalJoinNode) copiedObject, true);
                ((ConditionalJoinNode) copiedObject).setTopLeft(loc);
                ((ConditionalJoinNode) copiedObject).layoutChildren();
                cjoinNode.setID(getDoc().getNextNodeID());
                cjoinNode.setSize(ConditionalJoinNode.getStdSize());
                TemplateCanvasArea canvas = cjoinNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
            } else if (copiedObject instanceof LoopBeginNode) {

                loopBNode = (LoopBeginNode) copiedObject;
                loopBNode.setText("");
                if (loopBNode.getNextID() != null) {
                    loopBNode.getNextID().removeAllElements();
                }
                loopBNode = (LoopBeginNode) getDoc().newLoopBeginNode(
                        ((LoopBeginNode) copiedObject).getTempDefID(),
                        (LoopBeginNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(LoopBeginNode.myStdPoint, loopBNode
                        .getImage().getSize(), loopBNode.getImage(), loopBNode.getLabelString(),
                        true, true, false, false, 0, (LoopBeginNode) copiedObject,
                        true);
                ((LoopBeginNode) copiedObject).setTopLeft(loc);
                ((LoopBeginNode) copiedObject).layoutChildren();
                String variable = loopBNode.getIteratorName();
                loopBNode.setID(getDoc().getNextNodeID());
                loopBNode.setSize(LoopBeginNode.getStdSize());
                TemplateCanvasArea canvas = loopBNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
                if (variable != null) {
                    HashMap vari = new HashMap();
                    // The value stored is the iterator name's class name. Since the name is a
                    // String, a name "row" maps to "java.lang.String", and a copier dialog is
                    // opened for that single variable.
                    vari.put(variable, variable.getClass().getName());
                    BfbVariableCopierDialog varCopier = new BfbVariableCopierDialog(vari, treeNode,
                            null);

                }

            } else if (copiedObject instanceof LoopEndNode) {

                loopENode = (LoopEndNode) copiedObject;
                loopENode.setText("");
                if (loopENode.getNextID() != null) {
                    loopENode.getNextID().removeAllElements();
                }
                loopENode = (LoopEndNode) getDoc().newLoopEndNode(
                        ((LoopEndNode) copiedObject).getTempDefID(),
                        (LoopEndNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(LoopEndNode.myStdPoint, loopENode
                        .getImage().getSize(), loopENode.getImage(), loopENode.getLabelString(),
                        true, true, false, false, 0, (LoopEndNode) copiedObject, true);
                ((LoopEndNode) copiedObject).setTopLeft(loc);
                ((LoopEndNode) copiedObject).layoutChildren();
                loopENode.setID(getDoc().getNextNodeID());
                loopENode.setSize(LoopEndNode.getStdSize());
                TemplateCanvasArea canvas = loopENode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
            } else if (copiedObject instanceof ContinueNode) {

                contNode = (ContinueNode) copiedObject;
                contNode.setText("");
                if (contNode.getNextID() != null) {
                    contNode.getNextID().removeAllElements();
                }
                contNode = (ContinueNode) getDoc().newContinueNode(
                        ((ContinueNode) copiedObject).getTempDefID(),
                        (ContinueNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }

                ((TemplateNode) copiedObject).initialize(ContinueNode.myStdPoint, contNode
                        .getImage().getSize(), contNode.getImage(), contNode.getLabelString(),
                        true, false, false, false, 0, (ContinueNode) copiedObject,
                        true);
                ((ContinueNode) copiedObject).setTopLeft(loc);
                ((ContinueNode) copiedObject).layoutChildren();
                contNode.setID(getDoc().getNextNodeID());
                contNode.setSize(ContinueNode.getStdSize());
                TemplateCanvasArea canvas = contNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

            } else if (copiedObject instanceof BreakNode) {

                brNode = (BreakNode) copiedObject;
                brNode.setText("");
                if (brNode.getNextID() != null) {
                    brNode.getNextID().removeAllElements();
                }
                brNode = (BreakNode) getDoc().newBreakNode(
                        ((BreakNode) copiedObject).getTempDefID(),
                        (BreakNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(BreakNode.myStdPoint, brNode.getImage()
                        .getSize(), brNode.getImage(), brNode.getLabelString(), true, false, false,
                        false, 0, (BreakNode) copiedObject, true);
                ((BreakNode) copiedObject).setTopLeft(loc);
                ((BreakNode) copiedObject).layoutChildren();
                brNode.setID(getDoc().getNextNodeID());
                brNode.setSize(BreakNode.getStdSize());
                TemplateCanvasArea canvas = brNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
            } else if (copiedObject instanceof SwitchNode) {

                switNode = (SwitchNode) copiedObject;
                switNode.setText("");
                if (switNode.getNextID() != null) {
                    switNode.getNextID().removeAllElements();
                }
                switNode = (SwitchNode) getDoc().newSwitchNode(
                        ((SwitchNode) copiedObject).getTempDefID(),
                        (SwitchNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(SwitchNode.myStdPoint, switNode
                        .BuildergetImage().getSize(), switNode.BuildergetImage(), switNode
                        .getLabelString(), true, true, false, false, 0,
                        (SwitchNode) copiedObject, true);
                ((SwitchNode) copiedObject).setTopLeft(loc);
                ((SwitchNode) copiedObject).layoutChildren();
                switNode.setID(getDoc().getNextNodeID());
                switNode.setSize(SwitchNode.getStdSize());
                TemplateCanvasArea canvas = switNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);
            } else if (copiedObject instanceof SendJSPNode) {

                jspNode = (SendJSPNode) copiedObject;
                jspNode.setText("");
                if (jspNode.getNextID() != null) {
                    jspNode.getNextID().removeAllElements();
                }
                jspNode = (SendJSPNode) getDoc().newSendJSPNode(
                        ((SendJSPNode) copiedObject).getTempDefID(),
                        (SendJSPNode) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(SendJSPNode.myStdPoint, jspNode
                        .BuildergetImage().getSize(), jspNode.BuildergetImage(), jspNode
                        .getLabelString(), true, false, false, false, 0,
                        (SendJSPNode) copiedObject, true);
                ((SendJSPNode) copiedObject).setTopLeft(loc);
                ((SendJSPNode) copiedObject).layoutChildren();
                jspNode.setSize(SendJSPNode.getStdSize());
                jspNode.setID(getDoc().getNextNodeID());
                TemplateCanvasArea canvas = jspNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

            } else if (copiedObject instanceof ConnectorStart) {

                connNode = (ConnectorStart) copiedObject;
                connNode.setText("");
                if (connNode.getNextID() != null) {
                    connNode.getNextID().removeAllElements();
                }
                connNode = (ConnectorStart) getDoc().newConnectionNode(
                        ((ConnectorStart) copiedObject).getTempDefID(),
                        (ConnectorStart) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }

                ((TemplateNode) copiedObject).initialize(ConnectorStart.myStdPoint, connNode
                        .getImage().getSize(), connNode.getImage(), connNode.getLabelString(),
                        true, false, false, false, 0, (ConnectorStart) copiedObject,
                        true);
                ((ConnectorStart) copiedObject).setTopLeft(loc);
                ((ConnectorStart) copiedObject).layoutChildren();
                connNode.setID(getDoc().getNextNodeID());
                connNode.setSize(ConnectorStart.getStdSize());
                TemplateCanvasArea canvas = connNode;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

            } else if (copiedObject instanceof ConnectorEnd) {

                connEnd = (ConnectorEnd) copiedObject;
                connEnd.setText("");
                if (connEnd.getNextID() != null) {
                    connEnd.getNextID().removeAllElements();
                }
                connEnd = (ConnectorEnd) getDoc().newConnectorEndNode(
                        ((ConnectorEnd) copiedObject).getTempDefID(),
                        (ConnectorEnd) copiedObject);
                Point loc = getDefaultLocation();
                if (loc == null) {
                    loc = new Point(200, 170);
                }
                ((TemplateNode) copiedObject).initialize(ConnectorEnd.myStdPoint, connEnd
                        .getImage().getSize(), connEnd.getImage(), connEnd.getLabelString(),
                        false, true, false, false, 0, (ConnectorEnd) copiedObject,
                        true);
                ((ConnectorEnd) copiedObject).setTopLeft(loc);
                ((ConnectorEnd) copiedObject).layoutChildren();
                connEnd.setID(getDoc().getNextNodeID());
                connEnd.setSize(ConnectorEnd.getStdSize());
                TemplateCanvasArea canvas = connEnd;
                repaint(canvas.getBoundingRect());
                clipBoard.setCopyFlag(false);

            }
            // Variables are offered for copying only when the paste target differs from the tree
            // node recorded at copy time and the collected map is not empty.
            if (!tempobj.equals(treeNode)) {
                if (variables.size() > 0) {

                    BfbVariableCopierDialog varCopier = new BfbVariableCopierDialog(variables,
                            treeNode, null);
                }
            }

        }

    }

    /**
     * Merges the variables of every action that is one of the sixteen listed action types. Other
     * objects contribute nothing, and a null list is ignored. The checks are separate ifs, so an
     * object matching more than one type is merged again, which only rewrites the same keys.
     */
    private void collectNodeVariables(Vector actions) {

        if (actions != null) {
            for (int i = 0; i < actions.size(); i++) {

                Object ob = actions.get(i);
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
                if (ob instanceof ActionTimeStamp) {
                    HashMap temp = ((ActionTimeStamp) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionSetValue) {
                    HashMap temp = ((ActionSetValue) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionPublishMessage) {
                    HashMap temp = ((ActionPublishMessage) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionSubscribeMessage) {
                    HashMap temp = ((ActionSubscribeMessage) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionWebServiceInvocation) {
                    HashMap temp = ((ActionWebServiceInvocation) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionWriteToFile) {
                    HashMap temp = ((ActionWriteToFile) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionObjectCreation) {
                    HashMap temp = ((ActionObjectCreation) ob).getVariables();
                    addVariables(temp);
                }
                if (ob instanceof ActionBlobInsert) {
                    HashMap temp = ((ActionBlobInsert) ob).getVariables();
                    addVariables(temp);
                }

            }
        }

    }

    /**
     * Copies every entry of the given map into variables, so a key seen again later replaces the
     * earlier value. The map must not be null.
     */
    private void addVariables(HashMap temp) {

        Set set = temp.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {

            Object key = iterator.next();
            Object value = temp.get(key);
            variables.put(key, value);
        }
    }

    /**
     * Returns true as soon as one non-null component is found in the selection. Links count as
     * well as nodes, and an empty selection gives false.
     */
    public boolean isNodeSelected() {

        TemplateGroup templateGroup = getSelection();

        boolean flag = false;
        for (TemplateComponentFlow templatePath = templateGroup.getFirstObjectPos(); templatePath != null; templatePath = templateGroup
                .getNextObjectPos(templatePath)) {

            TemplateComponent templateComponent = templateGroup.getObjectAtPos(templatePath);

            if (templateComponent != null) {
                flag = true;
                break;
            }

        }
        return flag;
    }

    public BusinessFlowTemplateDocument getBusinessFlowTemplateDocument() {

        return (BusinessFlowTemplateDocument) getDoc();
    }

    /**
     * Passes the char from getTextConnectorStart to the document's connectorEndCheck and returns
     * whatever component the document finds, possibly null.
     */
    public TemplateComponent connectorEndCheck() {

        NodeInf nodeObj = null;
        char text = getTextConnectorStart();
        TemplateComponent templateComponent = getBusinessFlowTemplateDocument()
                .connectorEndCheck(text);

        return templateComponent;

    }

    /**
     * The mirror of connectorEndCheck: the char from getTextConnectorEnd goes to the document's
     * connectorStartCheck.
     */
    public TemplateComponent connectorStartCheck() {

        NodeInf nodeObj = null;
        char text = getTextConnectorEnd();
        TemplateComponent templateComponent = getBusinessFlowTemplateDocument()
                .connectorStartCheck(text);

        return templateComponent;

    }

    public TemplateComponent loopEndCheck(Point point) {

        return null;
    }

    public TemplateComponent loopBeginCheck(Point point) {

        return null;
    }

    public void insertStrutsNode(String tempDefID) {

    }

    /**
     * Only top-level TaskNodes in the selection are handled. A task opens the attached-event
     * dialog when it has more than one next ID or at least one attached event detail; otherwise an
     * error message is shown. A task with one outgoing link and no events gets the error.
     */
    public void editAttachedEventDetails() {

        TemplateGroup sel = getSelection();
        if (!sel.isEmpty()) {

            TemplateComponentFlow pos = sel.getFirstObjectPos();
            while (pos != null) {

                TemplateComponent obj = sel.getObjectAtPos(pos);
                pos = sel.getNextObjectPos(pos);
                if (obj.isTopLevel()) {
                    if (obj instanceof TaskNode) {

                        if ((((TaskNode) obj).getNextID().size() > 1)
                                || (((TaskNode) obj).getAttachedEventDetails().size() > 0)) {

                            editAttachedEvent((TaskNode) obj);
                        } else {

                            JOptionPane.showMessageDialog(null, "Design the workFlow First",
                                    "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            }
        }
    }

    private void editAttachedEvent(TaskNode taskNode) {

        // The template definition ID comes from the application, not from this view's
        // templateDefinitionId field.
        new AttachedEventDialog(getFrame(), taskNode, getApp(), getApp().getTemplateDefinitionId());
    }
}
